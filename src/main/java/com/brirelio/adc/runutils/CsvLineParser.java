package com.brirelio.adc.runutils;

import com.brirelio.adc.runutils.exceptions.CouldNotWriteToLogException;
import com.brirelio.adc.runutils.exceptions.MalformedTransactionRecordException;

import java.util.LinkedList;
import java.util.List;

/**
 * This class contains methods to read and write transaction spec files in a
 * CSV format:
 * <ul>
 * <li>The function of quotes is to allow data to contain the delimiter
 * character. Quotes must delimit the entire field and will be stripped off it.
 * <li>If a quoted field contains quotes, they must be escaped by doubling them.
 * For example, "Che said, ""How are you doing?""" would come out as Che said,
 * "How are you doing?"
 * <li>Leading and trailing spaces within quoted fields are preserved.
 * <li>Unquoted fields should not contain quote characters, except in the
 * repeated quotes case indicated above; if they do, the result is undefined.
 * </ul>
 */
public class CsvLineParser {
  static final char mDELIMITER = ',';
  static final char mQUOTE_CHAR = '"';
  static final String mESCAPED_QUOTE_CHAR = "\"\"";
  Log mLog = null;

  /**
   * Instantiates the CsvLineParser class.
   *
   */
  public CsvLineParser(Log log) throws CouldNotWriteToLogException {
    mLog = log;
    mLog.trace("CsvLineParser.CsvLineParser");
  }

  /**
   * Converts a line of the transaction spec table to a list. Each string of the
   * list contains a token. Note that the string fields are de-escaped, as
   * explained above.
   */
  public LinkedList toList(String line, int lineNumber,
    int numFields) throws CouldNotWriteToLogException,
    MalformedTransactionRecordException {
    // Returns exactly numFields entries. An empty unquoted field becomes null, while a quoted
    // empty field becomes an empty string: a,,"" gives "a", null, "".
    mLog.txTrace("CsvLineParser.toList");
    LinkedList escapedFields = new LinkedList();
    LinkedList de_escapedFields = null;
    try {
      int fieldBeginning = 0;
      int fieldEnd = 0;
      boolean emptyField = false;
      int position = 0;
      for (; position < line.length(); position++) {
        if (line.charAt(position) == mQUOTE_CHAR) {
          boolean foundClosingQuote = false;
          // Skip the opening quote; the field text starts after it.
          fieldBeginning = ++position;
          while (!foundClosingQuote) {
            // A doubled quote is escaped text and is stepped over; any other quote closes the
            // field. A missing closing quote runs charAt past the end, which the catch below
            // reports as a malformed line.
            if (line.charAt(position) == mQUOTE_CHAR) {
              if (position + 1 < line.length()) {
                if (line.charAt(position + 1) == mQUOTE_CHAR) {
                  position++;
                } else {
                  foundClosingQuote = true;
                }
              } else {
                foundClosingQuote = true;
              }
            }
            position++;
          }
          // position is now one past the closing quote, normally on the delimiter the for loop
          // steps over; fieldEnd leaves out the closing quote.
          fieldEnd = position - 1;
        } else {
          boolean foundEndOfField = false;
          fieldBeginning = position;
          if (line.charAt(position) == mDELIMITER) {
            emptyField = true;
          } else {
            // Stops with position on the next delimiter or at line.length(), so the for loop's
            // increment skips that delimiter.
            while (!foundEndOfField) {
              if (position + 1 < line.length()) { // not at end of line yet.
                if (line.charAt(position + 1) == mDELIMITER) {
                  foundEndOfField = true;
                }
              } else { // at end of line
                foundEndOfField = true;
              }
              position++;
            }
          }
          fieldEnd = position;
        }
        if (emptyField) {
          escapedFields.add(null);
          emptyField = false;
        } else {
          escapedFields.add(line.substring(fieldBeginning, fieldEnd));
        }
        // A delimiter as the last character means one more empty field follows, which the loop
        // would never reach: "a," gives "a" and null.
        if (position == line.length() - 1
          && line.charAt(position) == mDELIMITER) {
          escapedFields.add(null);
        }
      } // end for
      // Counted before de-escaping, so the error reports the raw field count.
      if (escapedFields.size() != numFields) {
        throw new MalformedTransactionRecordException(0, lineNumber,
          "Wrong number of fields. Wanted " + numFields + " but got "
          + escapedFields.size());
      }
      /* Now de-escape fields if needed.Field is still in escaped form. */
      de_escapedFields = new LinkedList();
      for (int i = 0; i < numFields; i++) {
        String field = (String) escapedFields.get(i);
        if (field != null) {
          int len = field.length();
          int endPosition = 0, startPosition = 0;
          StringBuffer buf = new StringBuffer(len);

          // Doubled quotes collapse to one in every field, quoted or not: a""b becomes a"b.
          while ((endPosition = field.indexOf(mESCAPED_QUOTE_CHAR,
              startPosition)) != -1) {
            buf.append(field.substring(startPosition, endPosition));
            buf.append(mQUOTE_CHAR);
            startPosition = endPosition + 2; // "".length() = 2
          }
          if (startPosition < len) {
            buf.append(field.substring(startPosition, len));
          }
          de_escapedFields.add(buf.toString());
        } else {
          de_escapedFields.add(null);
        }
      }
    } catch (MalformedTransactionRecordException e) {
      throw e;
    } catch (Exception e) {
      throw new MalformedTransactionRecordException(0, lineNumber,
        "Could not process CSV line. Check syntax of transaction.");
    }
    return de_escapedFields;
  }

  /**
   * Converts a list of unescaped fields to a single line of transaction spec
   * table.
   */
  public String toLine(List unescapedFieldList) throws
    CouldNotWriteToLogException {
    mLog.txTrace("CsvLineParser.toLine");
    // Inverse of toList. A field is quoted only if it holds a quote or comma. Null and empty
    // fields both write nothing between delimiters, so toList reads both back as null.
    int numFields = unescapedFieldList.size();
    StringBuffer escapedLine = new StringBuffer();
    for (int i = 0; i < numFields; i++) {
      String field = (String) unescapedFieldList.get(i);
      if (field != null) {
        int endPosition = 0, startPosition = 0;
        boolean containsDoubleQuote = false, containsComma = false;
        if (field.indexOf(mQUOTE_CHAR) != -1) {
          containsDoubleQuote = true;
        }
        if (field.indexOf(mDELIMITER) != -1) {
          containsComma = true;
        }
        if (containsDoubleQuote || containsComma) {
          escapedLine.append(mQUOTE_CHAR);
          for (int j = 0; j < field.length(); j++) {
            char currentChar = field.charAt(j);
            if (currentChar == mQUOTE_CHAR) {
              escapedLine.append(mESCAPED_QUOTE_CHAR);
            } else {
              escapedLine.append(currentChar);
            }
          }
          escapedLine.append(mQUOTE_CHAR);
        } else {
          escapedLine.append(field);
        }
      } // end if
      // The last field does not need a delimiter after it
      // Otherwise, end field with delimiter.
      if (i != (numFields - 1)) {
        escapedLine.append(mDELIMITER);
      }
    }
    return escapedLine.toString();
  }

}
