/*
 * Writes a password file and config into a scratch directory, launches mosquitto with its output
 * sent to a log, then polls the port until it accepts a TCP connection. The returned handle's stop
 * kills the broker and waits for it. Any startup failure surfaces as an IOException.
 */
package com.quaralia.app;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Debian's MQTT broker (mosquitto, a program of its own) run for the message push on this
 * machine: on 127.0.0.1 at the port of the message-mqtt-uri that the platform gives, taking only
 * the one account given (the message module's client's). Its config, password file and log are in
 * target/mqtt-broker/.
 */
final class MqttBroker {

    /**
     * The broker's process, ended by stop.
     */
    private final Process process;

    private MqttBroker(Process process) {
        this.process = process;
    }

    /**
     * Starts the broker and waits (10 s at most) until it takes connections.
     */
    static MqttBroker start(String uri, String username, String password) throws Exception {
        File dir = new File("target/mqtt-broker").getAbsoluteFile();
        dir.mkdirs();
        File passwords = new File(dir, "passwd");
        // -c creates the file anew at each start, so only this one account is left from earlier
        // runs; a nonzero exit aborts start.
        run("mosquitto_passwd", "-b", "-c", passwords.getPath(), username, password);
        int port = URI.create(uri).getPort();
        File config = new File(dir, "mosquitto.conf");
        // run as root, mosquitto would otherwise change to its own user, which can't read the file
        Files.write(config.toPath(), ("listener " + port + " 127.0.0.1\nallow_anonymous false\npassword_file "
                + passwords + "\nuser " + System.getProperty("user.name") + "\n").getBytes(StandardCharsets.UTF_8));
        // Debian puts it in /usr/sbin, which a user's PATH may not hold
        String mosquitto = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process process = new ProcessBuilder(mosquitto, "-c", config.getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "mosquitto.log")).start();
        // Up to 100 tries 100 ms apart give the 10 s limit; a dead process ends the loop early
        // instead of waiting out the time.
        for (int i = 0; i < 100; i++) {
            // The connection is closed at once; success only shows that something listens on the
            // port.
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return new MqttBroker(process);
            } catch (IOException notYet) {
                if (!process.isAlive()) {
                    break;
                }
                Thread.sleep(100);
            }
        }
        // Reached on timeout or early exit; the process is destroyed so a late start can't linger.
        process.destroy();
        throw new IOException("mosquitto did not start on port " + port + "; see " + new File(dir, "mosquitto.log"));
    }

    void stop() throws InterruptedException {
        process.destroy();
        // Waiting means the process has ended before stop returns.
        process.waitFor();
    }

    private static void run(String... command) throws Exception {
        // inheritIO shows the tool's output in the test console.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException(String.join(" ", command) + " failed");
        }
    }
}
