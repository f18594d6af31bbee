// Stand-in for JHotDraw 5.3's CH.ifa.draw.util.StorableInput, written from the designer's callers.
package CH.ifa.draw.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads what StorableOutput wrote: storables are created by class name through
 * their public no-argument constructor and then read their own fields.
 */
public class StorableInput {

    private Reader fReader;
    private Vector fRead = new Vector();
    private int fPeek = -2;

    public StorableInput(InputStream stream) {
        fReader = new BufferedReader(new InputStreamReader(stream));
    }

    public Storable readStorable() throws IOException {
        String token = readToken(false);
        if (token.equals("NULL"))
            return null;
        if (token.equals("REF")) {
            int ref = readInt();
            if (ref < 0 || ref >= fRead.size())
                throw new IOException("unknown reference " + ref);
            return (Storable)fRead.elementAt(ref);
        }
        Storable storable;
        try {
            storable = (Storable)Class.forName(token).getDeclaredConstructor().newInstance();
        }
        catch (Exception e) {
            IOException io = new IOException("cannot create " + token + ": " + e);
            io.initCause(e);
            throw io;
        }
        fRead.addElement(storable);
        storable.read(this);
        return storable;
    }

    public int readInt() throws IOException {
        String token = readToken(false);
        try {
            return Integer.parseInt(token);
        }
        catch (NumberFormatException e) {
            throw new IOException("number expected: " + token);
        }
    }

    public double readDouble() throws IOException {
        String token = readToken(false);
        try {
            return Double.parseDouble(token);
        }
        catch (NumberFormatException e) {
            throw new IOException("number expected: " + token);
        }
    }

    public String readString() throws IOException {
        return readToken(true);
    }

    private String readToken(boolean quoted) throws IOException {
        int c = next();
        while (c != -1 && Character.isWhitespace((char)c))
            c = next();
        if (c == -1)
            throw new IOException("unexpected end of input");
        // A string must be quoted here and a number must not be, unlike JHotDraw's StorableInput,
        // whose readString also accepts an unquoted word.
        if ((c == '"') != quoted)
            throw new IOException(quoted ? "string expected" : "unexpected string");
        StringBuffer b = new StringBuffer();
        if (quoted) {
            for (c = next(); c != '"'; c = next()) {
                if (c == -1)
                    throw new IOException("unterminated string");
                if (c == '\\') {
                    c = next();
                    if (c == 'n')
                        c = '\n';
                    else if (c == 'r')
                        c = '\r';
                    else if (c == -1)
                        throw new IOException("unterminated string");
                }
                b.append((char)c);
            }
            return b.toString();
        }
        while (c != -1 && !Character.isWhitespace((char)c) && c != '"') {
            b.append((char)c);
            c = next();
        }
        fPeek = c;
        return b.toString();
    }

    private int next() throws IOException {
        if (fPeek != -2) {
            int c = fPeek;
            fPeek = -2;
            return c;
        }
        return fReader.read();
    }
}
