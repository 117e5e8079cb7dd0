// Replacement for ftp4j's FTPClient (it.sauronsoftware.ftp4j): an FTP client (RFC 959) over a socket, with
// passive-mode data connections.
package it.sauronsoftware.ftp4j;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Here data connections are only passive, and a server refusal is thrown as a plain IOException.
 * ftp4j's FTPClient can switch to active mode, and it reports refusals as FTPException.
 */
public class FTPClient {

    private static final Charset CHARSET = Charset.forName("UTF-8");
    private static final Pattern PASV_REPLY = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)");
    // Unix "ls -l": type and permissions, links, owner, group, size, three date fields, name.
    private static final Pattern UNIX_ENTRY =
            Pattern.compile("^([-dlbcps])\\S*\\s+\\S+\\s+\\S+\\s+\\S+\\s+\\d+\\s+\\S+\\s+\\S+\\s+\\S+\\s(.+)$");
    // DOS/IIS: date, time, "<DIR>" or size, name.
    private static final Pattern DOS_ENTRY =
            Pattern.compile("^\\d{2}-\\d{2}-\\d{2,4}\\s+\\d{1,2}:\\d{2}(?:[AaPp][Mm])?\\s+(<DIR>|\\d+)\\s+(.+)$");

    private Socket socket;
    private BufferedReader reader;
    private Writer writer;

    /** Opens the control connection to the host on port 21 and reads its greeting. */
    public String[] connect(String host) throws IOException {
        socket = new Socket(host, 21);
        reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), CHARSET));
        writer = new OutputStreamWriter(socket.getOutputStream(), CHARSET);
        Reply reply = readReply();
        if (reply.code / 100 != 2) {
            socket.close();
            socket = null;
            throw new IOException("FTP connect refused: " + reply);
        }
        return reply.lines.toArray(new String[0]);
    }

    public void login(String user, String password) throws IOException {
        Reply reply = command("USER " + user);
        if (reply.code == 331 || reply.code == 332) {
            reply = command("PASS " + password);
        }
        expect(reply, 2);
    }

    public void changeDirectory(String path) throws IOException {
        expect(command("CWD " + path), 2);
    }

    public void createDirectory(String name) throws IOException {
        expect(command("MKD " + name), 2);
    }

    /** Lists the current remote directory. */
    public FTPFile[] list() throws IOException {
        expect(command("TYPE A"), 2);
        Socket data = openDataConnection();
        List<FTPFile> files = new ArrayList<>();
        try {
            expect(command("LIST"), 1);
            BufferedReader lines = new BufferedReader(new InputStreamReader(data.getInputStream(), CHARSET));
            String line;
            while ((line = lines.readLine()) != null) {
                // Lines that match neither layout are skipped. ftp4j tries more listing parsers
                // and throws FTPListParseException when none of them fits.
                FTPFile file = parseEntry(line);
                if (file != null) {
                    files.add(file);
                }
            }
        } finally {
            data.close();
        }
        expect(readReply(), 2);
        return files.toArray(new FTPFile[0]);
    }

    /** Stores the file in the current remote directory under its own name. */
    public void upload(File file, FTPDataTransferListener listener) throws IOException {
        // This always sends binary type. ftp4j's default automatic type chooses text or binary
        // from the file's extension.
        expect(command("TYPE I"), 2);
        Socket data = openDataConnection();
        InputStream in = null;
        try {
            expect(command("STOR " + file.getName()), 1);
            if (listener != null) {
                listener.started();
            }
            in = new FileInputStream(file);
            OutputStream out = data.getOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (listener != null) {
                    listener.transferred(n);
                }
            }
            out.flush();
        } catch (IOException e) {
            if (listener != null) {
                listener.failed();
            }
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            data.close();
        }
        Reply reply = readReply();
        if (reply.code / 100 != 2) {
            if (listener != null) {
                listener.failed();
            }
            throw new IOException("FTP upload failed: " + reply);
        }
        if (listener != null) {
            listener.completed();
        }
    }

    private Socket openDataConnection() throws IOException {
        Reply reply = command("PASV");
        expect(reply, 2);
        Matcher m = PASV_REPLY.matcher(reply.toString());
        if (!m.find()) {
            throw new IOException("FTP passive reply not understood: " + reply);
        }
        String host = m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4);
        int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
        return new Socket(host, port);
    }

    static FTPFile parseEntry(String line) {
        Matcher unix = UNIX_ENTRY.matcher(line);
        if (unix.matches()) {
            char kind = unix.group(1).charAt(0);
            String name = unix.group(2);
            if (kind == 'l') {
                int arrow = name.indexOf(" -> ");
                return new FTPFile(arrow < 0 ? name : name.substring(0, arrow), FTPFile.TYPE_LINK);
            }
            return new FTPFile(name, kind == 'd' ? FTPFile.TYPE_DIRECTORY : FTPFile.TYPE_FILE);
        }
        Matcher dos = DOS_ENTRY.matcher(line);
        if (dos.matches()) {
            return new FTPFile(dos.group(2), "<DIR>".equals(dos.group(1)) ? FTPFile.TYPE_DIRECTORY : FTPFile.TYPE_FILE);
        }
        return null;
    }

    private Reply command(String command) throws IOException {
        if (socket == null) {
            throw new IllegalStateException("Client not connected");
        }
        writer.write(command + "\r\n");
        writer.flush();
        return readReply();
    }

    private static void expect(Reply reply, int group) throws IOException {
        if (reply.code / 100 != group) {
            throw new IOException("FTP server replied " + reply);
        }
    }

    /** Reads one reply, following a multi-line reply ("123-...") to its last line ("123 ..."). */
    private Reply readReply() throws IOException {
        Reply reply = new Reply();
        String line = reader.readLine();
        if (line == null || line.length() < 3) {
            throw new IOException("FTP connection closed");
        }
        reply.code = Integer.parseInt(line.substring(0, 3));
        reply.lines.add(line.length() > 4 ? line.substring(4) : "");
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            do {
                line = reader.readLine();
                if (line == null) {
                    throw new IOException("FTP connection closed");
                }
                reply.lines.add(line.startsWith(end) ? line.substring(4) : line);
            } while (!line.startsWith(end));
        }
        return reply;
    }

    private static class Reply {
        int code;
        final List<String> lines = new ArrayList<>();

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder().append(code);
            for (String line : lines) {
                text.append(' ').append(line);
            }
            return text.toString();
        }
    }
}
