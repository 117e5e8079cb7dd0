/*
 * Pretty-prints XML with two-space indentation and logs it at debug level, one entry per line,
 * after the header. Lines are skipped when LogBox reports them as filtered. If formatting throws,
 * the original text is logged unchanged.
 */
package cn.renrador.utils.log;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlLogger {

    public static void printXml(String tag, String msg, String head) {

        String message;
        // A null message prints the header followed by the null-object notice instead of calling
        // the formatter.
        if (msg != null) {
            message = head + "\n" + formatXml(msg);
        } else {
            message = head + CLog.NULL_OBJECT_MSG;
        }

        LogBox.setBoxOpen(tag, true);

        // The header is joined with "\n" but lines are split on the system separator; both are the
        // same on Android.
        String[] lines = message.split(CLog.LINE_SEPARATOR);

        for (String line : lines) {
            if (!LogBox.isFiltered(line)) {
                Log.d(tag, "\u2551 " + line);
            }
        }
        LogBox.setBoxOpen(tag, false);
    }

    public static String formatXml(String xml) {
        String formatted = null;
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());

            // An identity transformer copies the input unchanged. The two output properties add
            // indentation, and the namespaced key sets its width to two spaces on transformers
            // that honor it.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            // Puts a line break after the first ">" of the output, so the first tag stands on its
            // own line.
            transformer.transform(xmlInput, xmlOutput); formatted = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            // Any parse or transform failure falls back to the unformatted input, so the method
            // returns a string whenever the input is not null.
            e.printStackTrace(); formatted = xml;
        }

        return formatted;
    }
}
