/*
 * Reads and rewrites simple name=value property files through a Hashtable. read adds one entry per
 * non-blank, non-comment line. write keeps the file's lines and their order, replaces only the
 * values of names found in the table, and adds no new names.
 */
package com.brirelio.adc.runutils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class PropertyIO
{
    public File propertyFile;

    public PropertyIO (File file)
    {
        propertyFile = file;
    }

    public void write (Hashtable table) throws Exception
    {
         String      proOut = "", line;
         BufferedReader d;
         StringTokenizer tokenizer;
         String      name;
         String      value;

         // The whole file is buffered in proOut before the FileOutputStream below truncates it.
         d = new BufferedReader (new FileReader (propertyFile));

         while (d.ready())
         { // while there are data
             line = d.readLine();
             // Blank lines and '#' lines are copied unchanged, and every line written ends in
             // "\r\n".
             if (line.trim().length() == 0)
                 proOut = proOut + line + "\r\n";
             else if (line.trim().charAt (0) == '#')
                 proOut = proOut + line + "\r\n";
             else
             {
                 tokenizer = new StringTokenizer (line, "=");
                 // No token remains only when the line is made entirely of '=' characters.
                 if (tokenizer.countTokens() < 1)
                     proOut = proOut + line + "\r\n";
                 else
                 {
                     name = tokenizer.nextToken().trim();
                     value = (String)table.get (name);
                     // A matched line is rebuilt, so "  port = 80" with port mapped to 8080
                     // becomes "port=8080".
                     if (value != null)
                         proOut = proOut + name + "=" + value + "\r\n";
                     else
                         proOut = proOut + line + "\r\n";
                 }
             }
         }
        d.close();

        PrintWriter p = new PrintWriter (new FileOutputStream (propertyFile));
        p.print (proOut);
        p.close();
    }

    public void read (Hashtable table) throws Exception
    {
         String      line;
         BufferedReader d;

         URL url = propertyFile.toURL();
         InputStream in = url.openStream();

         d = new BufferedReader (new InputStreamReader (in));
         try
         {
             while (d.ready())
             { // while there are data
                 line = d.readLine();
                 setPropertyInLine (line, table);
             }
         }
         finally
         {
             d.close();
         }
    }

    private void setPropertyInLine (String line, Hashtable table)
    {
        if (line.trim().length() == 0)
            return;
        else if (line.trim().charAt (0) == '#')
            return;
        else
        {
            // StringTokenizer skips empty tokens, and only the first two tokens are used. So
            // "a=b=c" stores a as b, "=x" stores x with an empty value, and a later line with the
            // same name replaces an earlier one.
            StringTokenizer tokenizer = new StringTokenizer (line, "=");
            String name = null, value = null;
            if (tokenizer.countTokens() < 1)
                return;
            if (tokenizer.countTokens() >= 2)
            {
                name = tokenizer.nextToken().trim();
                value = tokenizer.nextToken().trim();
            }
            else
            {
                name = tokenizer.nextToken().trim();
                // A name with no value, as in "flag" or "flag=", is stored with an empty string.
                value = "";
            }
            table.put (name, value);
        }
    }
}
