// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.StorableOutput, written from the designer's callers.
package CH.ifa.draw.util;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * Writes storables as text in the platform's default charset. A storable is
 * written as its class name followed by its fields; one written before is
 * written as "REF n" (n counts storables from 0 in writing order), a missing one
 * as "NULL". Strings are quoted with backslash escapes.
 */
public class StorableOutput {

    private PrintWriter fStream;
    private Vector fWritten = new Vector();

    public StorableOutput(OutputStream stream) {
        fStream = new PrintWriter(stream);
    }

    public void writeStorable(Storable storable) {
        if (storable == null) {
            fStream.print("NULL ");
            return;
        }
        for (int i = 0; i < fWritten.size(); i++) {
            if (fWritten.elementAt(i) == storable) {
                fStream.print("REF " + i + " ");
                return;
            }
        }
        fWritten.addElement(storable);
        fStream.println();
        fStream.print(storable.getClass().getName() + " ");
        storable.write(this);
    }

    public void writeInt(int i) {
        fStream.print(i + " ");
    }

    public void writeDouble(double d) {
        fStream.print(d + " ");
    }

    public void writeString(String s) {
        StringBuffer b = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\')
                b.append('\\').append(c);
            else if (c == '\n')
                b.append("\\n");
            else if (c == '\r')
                b.append("\\r");
            else
                b.append(c);
        }
        fStream.print(b.append("\" ").toString());
    }

    public void close() {
        fStream.close();
    }
}
