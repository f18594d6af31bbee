package com.brirelio.adui;

import java.util.StringTokenizer;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * <code>StyledDocument</code> with append functionality and line limit.
 */
public class TextDocument extends DefaultStyledDocument {
    
    /**
     * This separator is used both to split incoming text and to end each stored line.
     */
    private static String LINE_SEPARATOR = System.getProperty("line.separator");
    private static int DEFAULT_LIMIT = 2000;
    /**
     * Longer lines are cut to 110 characters plus " ...". For example, a 150-character line is
     * stored as 114 characters.
     */
    private static int LINE_LENGTH = 110;
    
    private int lineLimit;
         
    /**
     * Constructs an empty <code>TextDocument</code> with 2000 lines limit.
     */
    public TextDocument() {
        this(DEFAULT_LIMIT);
    }
         
    /**
     * Constructs an empty <code>TextDocument</code> with given lines limit.
     * In case <code>limit <= 0</code>, it sets to 2000 lines.
     *
     * @param limit Given number of lines limit.
     * @see #insertString(int, String, AttributeSet)
     */
    public TextDocument(int limit) {
        // A limit of zero or less becomes 2000 lines.
        if (limit <= 0) limit = DEFAULT_LIMIT;
        lineLimit = limit;
    }
    

    /**
     * Constructs an <code>TextDocument</code> with default 2000 lines limit
     * and set its initial content to given <code>String</code>.
     *
     * @param  str Initial content of the document
     */
    public TextDocument(String str) {
        this(str, DEFAULT_LIMIT);
    }

    /**
     * Constructs an <code>TextDocument</code> with given lines limit
     * and set its initial content to given <code>String</code>.
     *
     * @param  str Initial content of the document
     * @param limit Given number of lines limit.
     * @see #TextDocument(int)
     */
    public TextDocument(String str, int limit) {
        if (limit <= 0) limit = DEFAULT_LIMIT;
        lineLimit = limit;
        appendString(str);
    }
             
       
    /**
     * Append given <code>String</code> to the end of the document.
     *
     * @param str The string to insert
     * @see #insertString(int, String, AttributeSet) 
     */        
    public void append(String str){
        appendString(str);   
    }

    // append string and keep document lines <= line limit lines
    private void appendString(String str){
        // Every character of the separator acts as a delimiter and runs of delimiters collapse, so
        // empty lines are dropped.
        StringTokenizer st = new StringTokenizer(str, LINE_SEPARATOR);
        while (st.hasMoreTokens()) {
            String line = st.nextToken();
            if (line.length() > LINE_LENGTH) {
                    line = line.substring(0, LINE_LENGTH) + " ...";
                }
            try {
                // Each token gets a separator, so the document always ends with one. A
                // BadLocationException is only printed.
                insertString(getLength(), line+LINE_SEPARATOR, null);
            } catch(BadLocationException e) {
                System.out.println(e);
            }       
        }
        
        // remove extra lines
        try {
            // count lines in document
            String docStr = getText(0, getLength());
            st = new StringTokenizer(docStr, LINE_SEPARATOR);
            // Lines are counted with the same tokenizer, so empty lines do not count toward the
            // limit.
            int numLines = st.countTokens();
            // exceed limit?
            if (numLines > lineLimit) {
                int lineDiff = numLines - lineLimit;
                // get the length of lines which need to be cut
                int counter = 0, index = 0;
                while (st.hasMoreTokens()) {
                    // Sums the lengths of the oldest lines plus one separator each. For example,
                    // with a limit of 2000 and 2003 lines, the first 3 lines are removed.
                    index += (st.nextToken()).length() + LINE_SEPARATOR.length();
                    if (++counter >= lineDiff) break;
                }
                // now remove old (unneeded) lines
                    remove(0, index); 
                }
            } catch(BadLocationException e) {
                    System.out.println(e);
        }     
    }
         
}
