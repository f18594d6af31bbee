package com.brirelio.adc.runutils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A Simple Date Parser for use with the field parser.  
 * This parser processes an XML Schema date field, which is of the form:
 * YYYY-MM-DD.  It also treats all datetime as date only, so the normal 
 * XML ending characters (T, Z, etc.) are not necessary.
 */
public class DateProcessor implements FieldProcessor {
  
  /** at the start of the date field, nothing yet parsed. */
  protected static final int DP_START = 0;
 
  /** The processor is processing the year field. */
  protected static final int DP_IN_YEAR = 1;
  
  /** The processor has finished processing the year field. */
  protected static final int DP_END_YEAR = 2;
  
  /** The processor is processing the month field. */
  protected static final int DP_IN_MONTH = 3;
  
  /** The processor has finished processing the month field. */
  protected static final int DP_END_MONTH = 4;
  
  /** The processor is processing the day field. */
  protected static final int DP_IN_DAY = 5;
  
  /** The processor has finished processing the day field. */
  protected static final int DP_END_DAY = 6;
  
  /** The processor is processing the hour field. */
  protected static final int DP_IN_HOUR = 7;
  
  /** The processor has finished processing the hour field. */
  protected static final int DP_END_HOUR = 8;
  
  /** The processor is processing the minute field. */
  protected static final int DP_IN_MINUTE = 9;
  
  /** The processor has finished processing the minute field. */
  protected static final int DP_END_MINUTE = 10;
  
  /** The processor is processing the seconds field. */
  protected static final int DP_IN_SECONDS = 11;
  
  /** The processor has finished processing the seconds field. */
  protected static final int DP_END_SECONDS = 12;
  
  /** The processor is processing the milliseconds field. */
  protected static final int DP_IN_MILLISECONDS = 13;
  
  /** The processor has finished processing the millisecond field. */
  protected static final int DP_END_MILLISECONDS = 14;
  
  /** The fields must be sent to a subprocessor. */
  protected FieldProcessor _nextProcessor = null;
  
  /** The parser */
  protected FieldParser _parser;
  
  /** The current field # */
  private int _fieldNo;
  
  /** The character being processed. */
  private char _c;
  
  /** Where the processor is in the date processing. */
  private int _dpState;
  
  /** Set to true if the 1000's of the year is 0 (e.g. 0002-01-01). */
  private boolean _zeroStart;
  
  /** Holds the field's current size. */
  private int _fieldSize;
  
  /** The put int representation of the year */
  private int _year;
  
  /** The put int representation of the month */
  private int _month;
  
  /** The put int representation of the day */
  private int _day;
  
  /** The date that was parsed.  Null if the field was empty. */
  private Date _date;
  
  /** Initializes a DateProcessor that uses the passed in parser
   * 
   */
  public DateProcessor(FieldParser parser){
    // chain must be called before beginField, put or endField, since _nextProcessor starts as null
    // and they forward to it.
    _parser = parser;
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#init()
   */
  public void init() {
    // no initializations needed.
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#chain(com.brirelio.adc.runutils.FieldProcessor)
   */
  public void chain(FieldProcessor nextProcessor) {
    _nextProcessor = nextProcessor;
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#put(char)
   */
  public void put(char c) throws InvalidLineException {
    _c = c;
    // Each accepted character is forwarded as soon as it is validated, so the next processor may
    // hold part of a field when an exception stops the parse.
    switch(_dpState) {
    
      case DP_START:
        // needs to be the start of the initial digits in the year field.
        if (!Character.isDigit(c)) {
          // not a digit that is allowed here
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        // A leading zero pins the year to exactly four digits, as in 0002; without one, longer
        // years such as 12345 are accepted.
        if (c == '0') {
          _zeroStart = true;
        }
        _dpState = DP_IN_YEAR;
        _fieldSize = 1;
        // Character.isDigit accepts any Unicode digit and getNumericValue gives its value, so
        // non-ASCII digits are parsed too.
        _year = Character.getNumericValue(c);
        _nextProcessor.put(c);  // send char to string output
        break;
    
      case DP_IN_YEAR: 
        // could be the next digit of year or a '-'
        if (Character.isDigit(c)) {
          _fieldSize++;  
          if (_fieldSize > 4 && _zeroStart) {
            // original first digit was a zero, and we have more than 4 chars.
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          _year = _year * 10 + Character.getNumericValue(c);
          _nextProcessor.put(c);  // send char to string output
        } else if (c == '-') {
          // Checked at the '-': year 0000 and years shorter than four digits, such as 999, are
          // rejected.
          if (_year == 0) {
            // year 0 is not allowed
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          if (_fieldSize < 4) {
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          _dpState = DP_END_YEAR;
          _nextProcessor.put(c);   // send char to string output
        } else {
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        break;
      
      
      case DP_END_YEAR: 
        // just got the '-'.  This is the first digit of the month.  It must be parsed out.
        if (!Character.isDigit(c)) {
          // not a digit that is allowed here
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        _dpState = DP_IN_MONTH;
        _fieldSize = 1;
        _month = Character.getNumericValue(c);
        _nextProcessor.put(c);  // send char to string output
        break;
        
      
      case DP_IN_MONTH:
        // could be another digit of the month or a '-'
        if (Character.isDigit(c)) {
          _fieldSize++;
          if (_fieldSize > 2) {
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          _month = _month * 10 + Character.getNumericValue(c);
          _nextProcessor.put(c);  // send char to string output
        } else if (c == '-') {
          // The month must be exactly two digits in 01..12; 2004-3- fails here.
          if (_fieldSize < 2) {
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          if (_month < 1 || _month > 12) {
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          _dpState = DP_END_MONTH;
          _nextProcessor.put(c);   // send char to string output
        } else {
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        break;
      
      
      case DP_END_MONTH:
        // just got the '-'.  This is the first digit of the day.  It must be parsed out.
        if (!Character.isDigit(c)) {
          // not a digit that is allowed here
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        _dpState = DP_IN_DAY;
        _fieldSize = 1;
        _day = Character.getNumericValue(c);
        _nextProcessor.put(c);  // send char to string output
        break;
      
      
      // Nothing may follow the day. A one-digit day is rejected in endField, and the day's range
      // is left to the calendar there.
      case DP_IN_DAY:
        // could be the next digit of day.
        if (Character.isDigit(c)) {
          _fieldSize++;
          if (_fieldSize > 2) {
            throw new InvalidDateFieldException(_parser.getSourceName(),
                _parser.getLineNo(), _fieldNo);
          }
          _day = _day * 10 + Character.getNumericValue(c);
          _nextProcessor.put(c);  // send char to string output
        } else {
          throw new InvalidDateFieldException(_parser.getSourceName(),
              _parser.getLineNo(), _fieldNo);
        }
        break;
    }
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#beginField(int)
   */
  public void beginField(int fieldNo) throws InvalidLineException {
    _fieldNo = fieldNo;
    // Resets every per-field value so nothing carries over from the previous field.
    _dpState = DP_START;
    _zeroStart = false;
    _fieldSize = 0;
    _year = 0;
    _month = 0;
    _day = 0;
    _nextProcessor.beginField(fieldNo);
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#endField()
   */
  public void endField() throws InvalidLineException {
    // _fieldSize is only the length of the last component read, so it is nonzero once the first
    // character was accepted. A field cut short, such as 2004 or 2004-02-, leaves month or day at
    // 0, which the strict calendar rejects. An empty field only clears _date and does not call the
    // next processor's endField.
    if (_fieldSize > 0) {
      if (_dpState == DP_IN_DAY && _fieldSize < 2) {
        throw new InvalidDateFieldException(_parser.getSourceName(),
            _parser.getLineNo(), _fieldNo);
      }
      try {
        // build the date from the parsed year, month and day
        TimeZone tz = new SimpleTimeZone(0, "IMZone");
        Calendar c = new GregorianCalendar(tz);
        // Strict mode makes impossible dates such as 2003-02-29 throw IllegalArgumentException
        // from getTime instead of rolling over.
        c.setLenient(false);
        // Clears the time fields so the result is midnight in the zero-offset zone, matching the
        // T00:00:00.000Z suffix sent below.
        c.clear();
        // Calendar months are zero-based: 2004-03-15 is set as (2004, 2, 15).
        c.set(_year, _month - 1, _day);
        _date = c.getTime();
        // send through the date time, which is just 0 time GMT.
        _nextProcessor.put('T');
        _nextProcessor.put('0');
        _nextProcessor.put('0');
        _nextProcessor.put(':');
        _nextProcessor.put('0');
        _nextProcessor.put('0');
        _nextProcessor.put(':');
        _nextProcessor.put('0');
        _nextProcessor.put('0');
        _nextProcessor.put('.');
        _nextProcessor.put('0');
        _nextProcessor.put('0');
        _nextProcessor.put('0');
        _nextProcessor.put('Z');
        _nextProcessor.endField();
      } catch (IllegalArgumentException e) {
        throw new InvalidDateFieldException(_parser.getSourceName(),
            _parser.getLineNo(), _fieldNo);
      }
    } else {
      // field was just empty.
      _date = null;
    }
  }

  /* (non-Javadoc)
   * @see com.brirelio.adc.runutils.FieldProcessor#endNullField()
   */
  public void endNullField() throws InvalidLineException {
    _date = null;
    _nextProcessor.endNullField();
  }
  
  /**
   * Retrieve the time corresponding to the parsed field.  In this case, it is always
   * set to 0 GMT.  If the result is null, the value for the field was null.
   * @return The date of the field that was parsed, and null if the field was empty.
   */
  public Date getTime() {
    // Holds the date from the most recent endField or endNullField; beginField does not clear it.
    return _date;
  }
  
}
