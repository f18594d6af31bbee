package com.brirelio.adc.runutils;

import java.io.IOException;
import java.io.Reader;

/**
 * Character-driven CSV parser that feeds a chained LineProcessor.
 */
public class CSVParser implements FieldParser {
//
// constants
//
    protected static final char CSV_DELIMITER = ',';
    /**
     * A doubled quote inside a quoted field stands for one literal quote.
     */
    protected static final char CSV_QUOTE = '\"';
    protected static final char CSV_CR = '\r';
    protected static final char CSV_LF = '\n';
    /**
     * Reader.read() returns -1 at end of input, which casts to this value. A literal U+FFFF
     * character in the input is therefore also treated as end of input.
     */
    protected static final char CSV_EOF = (char)-1;
    protected static final int CSV_START_LINE = 0; //Anything
    protected static final int CSV_IN_FIELD = 1; //A,
    protected static final int CSV_IN_QUOTED_FIELD = 2; //"A,,,"
    protected static final int CSV_QUOTE_IN_QUOTED_FIELD = 3; //"A,"
    protected static final int CSV_END_FIELD = 4; //just received a ,
    protected static final int CSV_END_LINE_CR = 5; //just read a CR
    protected static final int CSV_END_LINE = 6; //just read a LF

//
// members
//
    /** State of CSV state machine */
    protected int _csvState;

    /** char read */
    protected char _c;

    /** Index of the current field in the line */
    protected int _fieldNo;

    /** Number of the current line */
    protected int _lineNo;

    /** The next parser in the chain */
    protected LineProcessor _nextProcessor = null;

    /** Reader used */
    protected Reader _rdr;

    /** A moniker that describes the source */
    protected String _sourceName;

//
// ctors
//
    public CSVParser (Reader rdr, String sourceName) {
        _rdr = rdr;
        _sourceName = sourceName;
        // Reads one character ahead, so _c always holds the next unprocessed character and
        // hasMoreLines works before the first parse.
        _c = getChar();
        _lineNo = 0;
    }

//
// interface FieldParser
//
    public void chain (LineProcessor nextProcessor) {
        _nextProcessor = nextProcessor;
    }

    public String getSourceName() {
        return _sourceName;
    }

    public int getLineNo() {
        return _lineNo;
    }

    public int getFieldNo() {
        return _fieldNo;
    }

//
// others
//
    /** Gets a char from the input stream */
    private char getChar() {
        // IOException is wrapped unchecked, so parse callers see only InvalidLineException as
        // checked.
        try {
            return (char)_rdr.read();
        } catch (IOException e) {
            throw new RuntimeException("Internal error while reading file.", e);
        }
    }

    /** Process the single char */
    private void process() throws InvalidLineException {
        switch (_csvState) {
            case CSV_START_LINE:
				// End of input at a line start ends the line without calling beginLine, so no line
				// is emitted.
				if (_c == CSV_EOF) {
					_csvState = CSV_END_LINE;
				} else if (_c == CSV_CR) {
					_lineNo++;
					_nextProcessor.beginLine(_lineNo);
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_LINE_CR;
					_nextProcessor.endNullField();
					_nextProcessor.endLine();
				} else if (_c == CSV_LF) {
					_lineNo++;
					_nextProcessor.beginLine(_lineNo);
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_LINE;
					_nextProcessor.endNullField();
					_nextProcessor.endLine();
				} else if (_c == CSV_DELIMITER) {
					_lineNo++;
					_nextProcessor.beginLine(_lineNo);
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_FIELD;
					_nextProcessor.endNullField();
				} else if (_c == CSV_QUOTE) {
					_lineNo++;
					_nextProcessor.beginLine(_lineNo);
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_IN_QUOTED_FIELD;
				} else { //start a field
					_lineNo++;
					_nextProcessor.beginLine(_lineNo);
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_IN_FIELD;
					_nextProcessor.put(_c);
				}
				break;

		   case CSV_IN_FIELD:
				if (_c == CSV_EOF) { //end of field
					_csvState = CSV_END_LINE;
					_nextProcessor.endField();
					_nextProcessor.endLine();
				} else if (_c == CSV_CR) {
					_csvState = CSV_END_LINE_CR;
					_nextProcessor.endField();
					_nextProcessor.endLine();
				} else if (_c == CSV_LF) {
					_csvState = CSV_END_LINE;
					_nextProcessor.endField();
					_nextProcessor.endLine();
				} else if (_c == CSV_DELIMITER) { //end of field
					_csvState = CSV_END_FIELD;
					_nextProcessor.endField();
				} else if (_c == CSV_QUOTE) {
					// A quote is only allowed as the first character of a field.
					throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
				} else { //accumulate
					_nextProcessor.put(_c);
				}
				break;

		   case CSV_IN_QUOTED_FIELD:
				 // Quoted fields may not span lines, and an unterminated quote is an error. When a
				 // throw happens, _c is not advanced.
				 if (_c == CSV_EOF) {
					_csvState = CSV_END_LINE;
					throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
				} else if (_c == CSV_CR) {
					_csvState = CSV_END_LINE_CR;
					throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
				} else if (_c == CSV_LF) {
					_csvState = CSV_END_LINE;
					throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
				} else if (_c == CSV_QUOTE) { //don't emit, flag a quote
					_csvState = CSV_QUOTE_IN_QUOTED_FIELD;
				} else {
					_nextProcessor.put(_c);
				}
				break;

			case CSV_QUOTE_IN_QUOTED_FIELD:
					 if (_c == CSV_EOF) {
						_csvState = CSV_END_LINE;
						_nextProcessor.endField();
						_nextProcessor.endLine();
					} else if (_c == CSV_CR) {
						_csvState = CSV_END_LINE_CR;
						_nextProcessor.endField();
						_nextProcessor.endLine();
					} else if (_c == CSV_LF) {
						_csvState = CSV_END_LINE;
						_nextProcessor.endField();
						_nextProcessor.endLine();
					} else if (_c == CSV_DELIMITER) {
						_csvState = CSV_END_FIELD;
						_nextProcessor.endField();
					} else if (_c == CSV_QUOTE) { //doubled quote, semi-end field
						_nextProcessor.put(_c); //put only one to represent pair
						_csvState = CSV_IN_QUOTED_FIELD;
					} else {
						// After a closing quote only a delimiter, a line end or another quote may
						// follow.
						throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
					}
				break;


            // A trailing delimiter yields a final null field; for example, "a," gives "a" and a
            // null field.
            case CSV_END_FIELD:
                if (_c == CSV_EOF) {
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_LINE;
					_nextProcessor.endNullField();
					_nextProcessor.endLine();
				} else if (_c == CSV_CR) {
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_LINE_CR;
					_nextProcessor.endNullField();
					_nextProcessor.endLine();
				} else if (_c == CSV_LF) {
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_LINE;
					_nextProcessor.endNullField();
					_nextProcessor.endLine();
				} else if (_c == CSV_DELIMITER) { //usual
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_csvState = CSV_END_FIELD;
					_nextProcessor.endNullField();
					break;
				} else if (_c == CSV_QUOTE) {
					_csvState = CSV_IN_QUOTED_FIELD;
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
				} else { //start a field
					_csvState = CSV_IN_FIELD;
					_fieldNo++;
					_nextProcessor.beginField(_fieldNo);
					_nextProcessor.put(_c);
				}
				break;

            case CSV_END_LINE_CR:
                // CR must be followed by LF; a bare CR, including CR at end of input, is rejected.
                if (_c==CSV_LF) {
					_csvState = CSV_END_LINE;
				} else {
					throw new InvalidCharException(_sourceName, _lineNo, _fieldNo, _c);
				}
				break;

			default:
				break;
        }

        //pull out next char
        _c = getChar();
    }

// public
    /** Resets the field counter and parses the next line */
    public void parseLine() throws InvalidLineException {
        _csvState = CSV_START_LINE;
        // Every field increments before beginField, so the first field on a line is number 0.
        _fieldNo = -1;

		//process all the stuff up to the next line (inclusive)
        while (_csvState != CSV_END_LINE) {
            process();
        }
    }

	/** True while the input has not reached its end */
    public boolean hasMoreLines() {
		return _c != CSV_EOF;
	}

	/** True while the current line has not ended */
    public boolean hasMoreFields() {
		return _csvState != CSV_END_LINE;
	}
}
