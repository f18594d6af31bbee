package com.brirelio.apicore.xml;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * A Java {@link java.text.DateFormat DateFormat} implementation which
 * supports the full ISO8601 date and time standard.
 *
 * <blockquote>
 *   ISO8601 format: yyyy-MM-dd'T'HH:mm:ss'.DDD'[Z or (+ or -)HH:mm]<br>
 *   Formatting is handed off to a SimpleDateFormat object in UTC.
 *   When parsing, milliseconds are optional and the ISO8601 format may
 *   also have time zone offsets.
 * </blockquote>
 *
 * @see java.text.DateFormat
 * @see java.text.SimpleDateFormat
 */
public class ExtendedISO8601DateTimeFormat extends DateFormat {
    //-------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------//
    private static final String DATE_TIME_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'";
    private static final String DATE_TIME_FORMAT_STRING_WITH_NO_MILLISECONDS = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final char UTC_CHAR = 'Z';
    private static final char DASH = '-';
    private static final char PLUS = '+';
    private static final char COLON = ':';
    private static final char DOT = '.';
    private static final char ZERO = '0';
    private static final char TIME_SEPARATOR = 'T';

    //-------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------//

    /**
     * Default constructor for a <code>ExtendedISO8601DateTimeFormat</code>
     * object.
     *
     */
    public ExtendedISO8601DateTimeFormat() {
        this(true);
    }

    /**
     * Constructor for a <code>ExtendedISO8601DateTimeFormat</code>
     * object.
     *
     * @param withMilliseconds flag to display/parse milliseconds
     */
    public ExtendedISO8601DateTimeFormat(boolean withMilliseconds) {
        // One non-lenient calendar backs every parse and format call on this instance. Each call
        // clears it first, so calls must not overlap.
        Calendar calendar = new GregorianCalendar();
        calendar.setLenient(false);
        setCalendar(calendar);
        // Overriding the decimal format behavior
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Integer-only parsing makes the number parser stop at '.', so "05.250" yields seconds 5
        // and leaves the index on the dot for the fraction branch.
        numberFormat.setParseIntegerOnly(true);
        numberFormat.setGroupingUsed(false);
        setNumberFormat(numberFormat);
        // The flag only chooses the output pattern; parse accepts text with or without
        // milliseconds either way. This assignment replaces the field's initial formatter.
        if (withMilliseconds) {
            _dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_STRING);
        } else {
            _dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_STRING_WITH_NO_MILLISECONDS);
        }
    }

    //-------------------------------------------------------------//

    /**
     * Formats a <code>Date</code> object into a <code>String</code>.
     *
     * @param date the time value to be formatted into a time value
     * @param toAppendTo the string buffer for the returning time string
     * @param fieldPosition keeps track on the position of the field within the returned string
     * @return the string buffer passed in as <code>toAppendTo</code>
     */
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        // Set the calendar to GMT-00:00
        Calendar calendar = getCalendar();
        calendar.clear();
        // The pattern prints a literal 'Z', so the calendar must be in UTC for that suffix to
        // hold.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT-00:00"));
        _dateFormat.setCalendar(calendar);
        return toAppendTo.append(_dateFormat.format(date));
    }

    //-------------------------------------------------------------//

    /**
     * Parses text from the beginning of the given string to produce a date.
     * The method may not use the entire text of the given string.
     *
     * @param text the date string to be parsed
     * @param pos  on input, the position at which to start parsing; on
     *             output, the position at which parsing terminated, or the
     *             start position if the parse failed
     * @return a <code>Date</code>, or null if the input could not be parsed
     */
    public Date parse(String text, ParsePosition pos) {
        int beginIndex = 0;
        int endIndex = 0;
        int era = 1;
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int millisecond = 0;
        int timeZoneDir = 1;
        int timeZoneHour = 0;
        int timeZoneMin = 0;

        Calendar calendar = getCalendar();
        calendar.clear();
        // Offset zero is the default, so text with no zone or with 'Z' is read as UTC. An explicit
        // offset replaces this zone later.
        calendar.setTimeZone(new SimpleTimeZone(0, "LifeTimeZone"));
        calendar.set(Calendar.MILLISECOND, 0);
        // Work on a copy so the caller's index only moves on success; a failure sets just its
        // error index.
        ParsePosition position = new ParsePosition(pos.getIndex());

        beginIndex = endIndex = position.getIndex();

        // Nothing is left to parse, so fail at the start index.
        if (beginIndex == text.length()) // The end of input text reached
            return returnError(pos, endIndex);

        // Determine if the date is BC
        if (text.charAt(beginIndex) == DASH) {
            era = -1;
            endIndex = ++beginIndex;
        } else if (text.charAt(beginIndex) == PLUS) {
            endIndex = ++beginIndex;
        }

        position.setIndex(endIndex);
        if (era == -1)
            calendar.set(Calendar.ERA, 0);

        // Parse Year
        year = parseUnsignedIntegerField(text, position, -1, 4);
        if (year == -1)
            return returnError(pos, position.getErrorIndex());
        // Check if year has 4+ digits and leading digit is a zero
        else if (position.getIndex() - endIndex > 4 && text.charAt(endIndex) == ZERO)
            return returnError(pos, endIndex);

        // Check if year is zero.
        else if (year == 0)
            return returnError(pos, endIndex);
        endIndex = position.getIndex();
        calendar.set(Calendar.YEAR, year);

        // Parse separator between year and month
        endIndex = parseSeparator(text, position, DASH);
        if (endIndex == -1)
            return returnError(pos, position.getErrorIndex());

        endIndex = position.getIndex();

        // Parse Month
        month = parseUnsignedIntegerField(text, position, 2, 2);
        if (month == -1)
            return returnError(pos, position.getErrorIndex());
        // Validate Month
        else if (month - 1 < calendar.getActualMinimum(Calendar.MONTH) || month - 1 > calendar.getActualMaximum(Calendar.MONTH)) {
            return returnError(pos, endIndex);
        }
        endIndex = position.getIndex();
        calendar.set(Calendar.MONTH, month - 1);

        // Parse separator between month and day
        endIndex = parseSeparator(text, position, DASH);
        if (endIndex == -1)
            return returnError(pos, position.getErrorIndex());

        endIndex = position.getIndex();

        // Parse Day
        day = parseUnsignedIntegerField(text, position, 2, 2);
        if (day == -1)
            return returnError(pos, position.getErrorIndex());
        // Validate Day
        else if (day < calendar.getActualMinimum(Calendar.DAY_OF_MONTH) || day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return returnError(pos, endIndex);
        }
        endIndex = position.getIndex();
        calendar.set(Calendar.DATE, day);

        endIndex = parseSeparator(text, position, TIME_SEPARATOR);
        if (endIndex == -1)
            return returnError(pos, position.getErrorIndex());

        endIndex = position.getIndex();

        // Parse Hour
        hour = parseUnsignedIntegerField(text, position, 2, 2);
        if (hour == -1)
            return returnError(pos, position.getErrorIndex());
        // Validate Hour
        else if (hour < calendar.getActualMinimum(Calendar.HOUR_OF_DAY) || hour > calendar.getActualMaximum(Calendar.HOUR_OF_DAY)) {
            return returnError(pos, endIndex);
        }
        endIndex = position.getIndex();
        calendar.set(Calendar.HOUR_OF_DAY, hour);

        // Parse separator between hour and minute
        endIndex = parseSeparator(text, position, COLON);
        if (endIndex == -1)
            return returnError(pos, position.getErrorIndex());

        endIndex = position.getIndex();

        // Parse minutes
        minute = parseUnsignedIntegerField(text, position, 2, 2);
        if (minute == -1)
            return returnError(pos, position.getErrorIndex());
        // Validate Minutes
        else if (minute < calendar.getActualMinimum(Calendar.MINUTE) || minute > calendar.getActualMaximum(Calendar.MINUTE)) {
            return returnError(pos, endIndex);
        }
        endIndex = position.getIndex();
        calendar.set(Calendar.MINUTE, minute);

        // Parse separator
        endIndex = parseSeparator(text, position, COLON);
        if (endIndex == -1)
            return returnError(pos, position.getErrorIndex());

        endIndex = position.getIndex();

        // Parse seconds
        second = parseUnsignedIntegerField(text, position, 2, 2);
        // Seconds are held to the calendar range, so a leap second "60" is rejected.
        if (second == -1)
            return returnError(pos, position.getErrorIndex());
        // Validate seconds
        else if (second < calendar.getActualMinimum(Calendar.SECOND) || second > calendar.getActualMaximum(Calendar.SECOND)) {
            return returnError(pos, endIndex);
        }
        endIndex = position.getIndex();
        calendar.set(Calendar.SECOND, second);
        endIndex = position.getIndex();

        // If the length of the text into this date is consumed, then
        // success.
        if (text.length() == endIndex) {
            // Text that ends right after the seconds is a complete UTC time.
            pos.setIndex(position.getIndex());
            return calendar.getTime();
        }

        char timeZoneMarker = text.charAt(endIndex);

        if (timeZoneMarker == DOT) {
            position.setIndex(position.getIndex() + 1);
            beginIndex = endIndex = position.getIndex();

            // Only attempt to parse 3 chars into milliseconds.
            String microMilliParsed = text.substring(0, Math.min(endIndex + 3, text.length()));
            // The cut text lets at most three fraction digits be read, and their value, scaled to
            // thousandths, becomes the millisecond field.
            millisecond = parseUnsignedIntegerField(microMilliParsed, position, 3, 0);

            if (millisecond == -1)
                return returnError(pos, position.getErrorIndex());
            for (int digits = position.getIndex() - beginIndex; digits < 3; digits++)
                millisecond *= 10;

            calendar.set(Calendar.MILLISECOND, millisecond);

            // Skip any further fraction digits. A zone marker ends the loop with the position on
            // it; any other non-digit ends parsing there with no offset.
            for (int microMilliIndex = position.getIndex(); microMilliIndex < text.length(); microMilliIndex++) {
                timeZoneMarker = text.charAt(microMilliIndex);
                position.setIndex(microMilliIndex);
                // The fraction part of second ends and
                // the time zone is parsed
                if (timeZoneMarker == UTC_CHAR || timeZoneMarker == PLUS || timeZoneMarker == DASH)
                    break;
                else if (!Character.isDigit(timeZoneMarker)) {
                    pos.setIndex(position.getIndex());
                    return calendar.getTime();
                }
            }
        }

        // An offset needs two-digit hours, a colon and two-digit minutes. The compact "+0530"
        // fails because four digits exceed the two-digit limit.
        if (timeZoneMarker == DASH || timeZoneMarker == PLUS) {
            timeZoneDir = (timeZoneMarker == DASH ? -1 : 1);

            endIndex = position.getIndex() + 1;
            position.setIndex(endIndex);
            beginIndex = endIndex;

            endIndex = position.getIndex();

            // Parse hour
            timeZoneHour = parseUnsignedIntegerField(text, position, 2, 2);
            // Offset hours are limited to 0..14 and minutes to 0..59.
            if (timeZoneHour == -1)
                return returnError(pos, position.getErrorIndex());
            // Validate Hour
            else if (timeZoneHour < 0 || timeZoneHour > 14) {
                return returnError(pos, endIndex);
            }
            endIndex = position.getIndex();

            // Parse separator between hours and minutes
            endIndex = parseSeparator(text, position, COLON);
            if (endIndex == -1)
                return returnError(pos, position.getErrorIndex());

            endIndex = position.getIndex();

            // Parse timezone minute
            timeZoneMin = parseUnsignedIntegerField(text, position, 2, 2);
            if (timeZoneMin == -1)
                return returnError(pos, position.getErrorIndex());
            // Validate timezone minute
            else if (timeZoneMin < 0 || timeZoneMin > 59) {
                return returnError(pos, endIndex);
            }
            endIndex = position.getIndex();

            // Offset in milliseconds: +05:30 gives (5*60+30)*60*1000 = 19800000, and '-' negates
            // it. The largest, 14:59, still fits an int.
            long millis = (timeZoneHour * 60 + timeZoneMin) * 60 * 1000;
            millis *= timeZoneDir;
            // Setting the zone after the fields makes them local time at that offset, so
            // "10:00:00+02:00" becomes 08:00 UTC.
            calendar.setTimeZone(new SimpleTimeZone((int) millis, "LifeTimeZone"));

            pos.setIndex(position.getIndex());
            return calendar.getTime();
        }

        // UTC time zone detected
        if (timeZoneMarker == UTC_CHAR) {
            // Increment the index to point at the end of time zone
            position.setIndex(position.getIndex() + 1);
            endIndex = position.getIndex();
        }

        // Any character after the time other than an offset or 'Z' is left unread, and the date is
        // returned with the index on it.
        pos.setIndex(position.getIndex());
        return calendar.getTime();
    }

    /**
     * A <code>pos.index</code> pointing to the next field (assuming the current configuration 
     * has the same number of characters in both the start and end indexes and below).
     * The <code>pos</code> parameter is not valid if the field was not parsed successfully.
     *
     * @param text the string to parse
     * @param pos the parsing address
     * @param maxDigits the maximum number of digits in the field
     * @param minDigits the minimum number of digits in the field
     * @return the value parsed for this field. If the field was not parsed successfully, -1 is returned
     */
    private int parseUnsignedIntegerField(String text, ParsePosition pos, int maxDigits, int minDigits) {
        // A bound of -1 turns that limit off. The digit count is how far the number parser moved
        // the index.
        int beginIndex = pos.getIndex();
        Number number = getNumberFormat().parse(text, pos);
        if (pos.getIndex() == beginIndex || number == null) {
            pos.setErrorIndex(beginIndex);
            return -1;
        }
        else if ((minDigits != -1 && pos.getIndex() - beginIndex < minDigits) || (maxDigits != -1 && pos.getIndex() - beginIndex > maxDigits)) {
            pos.setErrorIndex(beginIndex);
            return -1;
        }
        return number.intValue();
    }

    /**
     * 'Eats' the next separator in the string.  Returns an integer between the two fields. The result
     * which is returned is where to start next.
     *
     * @param text the string to parse
     * @param pos the parsing address
     * @param separator the separator to search for
     * @return the integer which separates the two fields. If the separator was not found, -1 is returned.
     */
    private int parseSeparator(String text, ParsePosition pos, char separator) {
        // Moves past the next occurrence of the separator at or after the current index, not only
        // one found right there.
        int result = text.indexOf(separator, pos.getIndex());
        if (result == -1) {
            pos.setErrorIndex(pos.getIndex());
        } else {
            pos.setIndex(result + 1);
        }
        return result;
    }

    /**
     * Null signals failure; the caller's index stays unchanged and only its error index is set.
     */
    private Date returnError(ParsePosition parsePosition, int endIndex) {
        parsePosition.setErrorIndex(endIndex);
        return null;
    }
    //-------------------------------------------------------------
    // Instance Data
    //-------------------------------------------------------------//

    /** The <code>DateFormat</code> which does the work. */
    private DateFormat _dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT_STRING);
}
