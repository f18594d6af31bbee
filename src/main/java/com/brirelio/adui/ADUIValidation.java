package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ApplicationBuilder;

import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.regex.PatternSyntaxException;

/**
 * Validates the input atom fields. The static methods in this class provides
 * the tools which the user interface can use to validate the input values.
 */
public class ADUIValidation {

/**
 * Cached conflict handler. handleConflict fills it on first use and reuses it for every later
 * notification.
 */
private static ADUIConflictHandler handler;
/**
 * Holds the detail text left by the single-argument isInteger and isPositiveInteger. It is shared
 * by all callers, so it must be read right after the check that set it.
 */
protected static String message = "";

/**
 * Checks if the input string is empty
 *
 * @param str String to be evaluated.
 * @return true if the string is empty
 */
public static boolean isEmpty (String str)
{
    // Whitespace-only strings count as empty, so "   " is treated like null.
    if (( str==null ) || ( str.trim().length()==0 ))
        return true;
    else
        return false;
} /* end isEmpty */

/*
 * Check if the input string is empty. If the string is empty then notify the
 * conflict handler which should display an appropriate message to the user.
 *
 * @param str String to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isEmpty(String str, String[] fieldNames)
{
    String mesg;
    
    if (isEmpty(str)) {
        
        // One field name selects the plain message. Any other count, including zero, selects the
        // table variant, which receives all the names.
        if (fieldNames.length == 1)
            mesg = createMessage("emptyField", fieldNames);
        else
            mesg = createMessage("tableEmptyField", fieldNames);
        ADUIRequiredDataException e = new ADUIRequiredDataException(mesg);
        handleConflict(e);
        return true;
    }
    else
        return false;
} /* end isEmpty */

/**
 * Same check as above, but the caller supplies the finished message text.
 */
public static boolean isEmpty(String str, String mesg)
{
    if (isEmpty(str)) {
        ADUIRequiredDataException e = new ADUIRequiredDataException(mesg);
        handleConflict(e);
        return true;
    }
    else
        return false;
} /* end isEmpty */

/*
 * Check if the input string represent a <date, time> 
 *
 * @param value String to be evaluated.
 */
public static boolean isDateTime(String value)
{
    Date date = null;
    
    try {
        // A thrown exception and a null result both leave date null, and both give false.
        date = ADUIUtil.parseDate(value);
    } catch (ADUIInvalidDateTimeException e) {}
    
    if (date != null)
        return true;
    else
        return false;
} /* end isDateTime */

/*
 * Accepts any <date, time> field value.
 *
 * @param value String to be evaluated.
 */
public static boolean isDateTime(String value, String[] fieldNames)
{
    // Always accepts; the field names are not used.
    return true;
} /* end isDateTime */

/*
 * Check if the input value is a boolean 
 *
 * @param value String to be evaluated.
 */
public static boolean isBoolean(String value)
{
    // Case is ignored for "true" and "false". Any accepted integer, such as "0", "1" or "42", also
    // counts as a boolean.
    if (value.equalsIgnoreCase("true") ||
        value.equalsIgnoreCase("false") ||
        isInteger(value) ) {
            return true;
    }
    else
        return false;
}


/*
 * Check if the input field value is a boolean. If the field value is not a
 * boolean then notify the conflict handler which should display an appropriate
 * message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isBoolean(String value, String[] fieldNames)
{
    if (isBoolean(value))
        return true;
    else {
        String mesg = createMessage("invalidBoolean", fieldNames);
        ADUIValueWrongTypeException e =
                new ADUIValueWrongTypeException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isBoolean */

/*
 * Check if the input value is a float 
 *
 * @param value String to be evaluated.
 */
public static boolean isFloat(String value)
{
    boolean flag = true;
    
    try {
        // Only whether the parse succeeds matters. Double accepts forms such as "1e3", "NaN" or
        // "2.5f", so these count as floats too.
        Double obj = new Double(value);
    } catch (NumberFormatException numE) {
        flag = false;
    }
    
    return flag;
} /* end isFloat */

/*
 * Check if the input field value is a float. If the field value is not a
 * float then notify the conflict handler which should display an appropriate
 * message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isFloat(String value, String[] fieldNames)
{
    if (isFloat(value))
        return true;
    else {
        String mesg = createMessage("invalidFloat", fieldNames);
        ADUIValueWrongTypeException e =
                new ADUIValueWrongTypeException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isFloat */

/**
 * Check if the input string is an integer
 *
 * @param value String to be evaluated.
 */
public static boolean isInteger(String value)
{
    boolean flag = true;
    
    // Cleared first so that a successful check leaves no earlier detail behind for
    // isInteger(value, fieldNames).
    message = "";
    
    try {
        Integer obj = new Integer(value);
        // Integer.MAX_VALUE itself is rejected. The largest accepted value is MAX_VALUE - 1
        // (2147483646), which the message reports.
        if (obj.compareTo(new Integer(Integer.MAX_VALUE)) == 0 ){
            message = "(" + createMessage("largeInteger", new String[0]) +
            	" " + (Integer.MAX_VALUE -1) + ")";
            flag = false;
        }
        else
          if ((value.charAt(0) == '-') &&
              (obj.compareTo(new Integer(- (Integer.MAX_VALUE -1))) <  0 )) {
              message = "(" + createMessage("smallInteger", new String[0]) +
              " " + (- (Integer.MAX_VALUE -1))  + ")";
              flag = false;
          }
    } catch (NumberFormatException numE) {
        // A parse failure on an all-digit string means the value is too large for int, e.g.
        // "3000000000".
        if (value.length() > 0 && isDigit(value)) {
            message = "(" + createMessage("largeInteger", new String[0]) +
            " " + (Integer.MAX_VALUE -1)  + ")";
            flag = false;
        }
        else if (value.startsWith("-") && isDigit(value.substring(1))) {
            message = "(" + createMessage("smallInteger", new String[0]) +
            " " + (- (Integer.MAX_VALUE -1))  + ")";
            flag = false;
        }
        else {
            // Anything else is not an integer at all, and the value itself is placed in the
            // message.
            message = "(" + createMessage("notInteger", new String[]{value}) + ")";
            flag = false;
        }
    }
    
    return flag;
} /* end isInteger */

public static boolean isDigit(String value)
{
    // Null is rejected. Character.isDigit also accepts digits from other scripts, not just 0 to 9.
    if (value == null)
        return false;
        
    for (int i = 0; i < value.length(); i++) {
        if (!Character.isDigit(value.charAt(i)))
            return false;
    }

    return true;
}

/*
 * Check if the input field value is an integer. If the field value is not an
 * integer then notify the conflict handler which should display an appropriate
 * message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isInteger (String value, String[] fieldNames)
{
    if (isInteger(value))
        return true;
    else {
        String mesg = createMessage("invalidInteger", fieldNames);
        // Appends the detail that isInteger just left in message, so the isInteger call must come
        // before this line.
        mesg += message;
        ADUIValueWrongTypeException e = new ADUIValueWrongTypeException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isInteger */

/*
 * Check if the input value is smaller than a maximum number 
 *
 * @param value String to be evaluated.
 * @param max  Maximun number
 */
public static boolean isSmallerThanMax (String value, String[] fieldNames, int max)
{
    boolean flag = true;
    
    String mesg;
    
    try {
        // Parsed as a long so that values beyond int range are still compared with max.
        // Non-numbers return false without notifying the handler.
        Long obj = new Long(value);
        // A value equal to max passes. The table message is used whatever the number of field
        // names.
        if (obj > max) {
            mesg = createMessage("tableInvalidInteger", fieldNames);
            ADUIValueWrongTypeException e =
                    new ADUIValueWrongTypeException(mesg);
            handleConflict(e);
            flag = false;
        }
    } catch (NumberFormatException numE) {
        flag = false;
    }
    
    return flag;
} /* end isSmallerThanMax */

/**
 * Check if the input string is a positive integer
 *
 * @param value String to be evaluated.
 */
public static boolean isPositiveInteger(String value)
{
    boolean flag = true;
    
    try {
        Integer obj = new Integer(value);
        // Same upper bound as isInteger: MAX_VALUE itself is rejected.
        if (obj.compareTo(new Integer(Integer.MAX_VALUE)) == 0 ){
            message = "(" + createMessage("largeInteger", new String[0]) +
            	" " + (Integer.MAX_VALUE -1) + ")";
            flag = false;
        }
        // Zero passes; only negative values are rejected.
        if (obj.compareTo(new Integer(0)) <  0 ) {
            message = "(" + createMessage("positiveInteger", new String[]{value}) + ")";
            flag = false;
        }
    } catch (NumberFormatException numE) {
        // Values too large or too small for int are told apart from non-numbers, as in isInteger.
        if (isDigit(value)) 
            message = "(" + createMessage("largeInteger", new String[0]) +
            " " + (Integer.MAX_VALUE -1)  + ")";
        else if ((value.charAt(0) == '-') && isDigit(value.substring(1))) 
            message = "(" + createMessage("smallInteger", new String[0]) +
            " " + (- (Integer.MAX_VALUE -1))  + ")";
        else 
            message = "(" + createMessage("positiveInteger", new String[]{value}) + ")";
        flag = false;
    } 
    return flag;
} /* end isPositiveInteger */

/*
 * Check if the input field value is a positive integer. If the field value is not a 
 * positive integer then notify the conflict handler which should display an appropriate
 * message to the user.
 * 
 * @param value Value to be evaluated. 
 * @param fieldNames Fields to be displayed if an error occurs. 
 */
public static boolean isPositiveInteger (String value, String[] fieldNames)
{
    String mesg;
    
    // The detail left in message is not appended here. The text depends only on how many field
    // names are given.
    if (isPositiveInteger(value))
        return true;
    else {
        if (fieldNames.length == 1)
            mesg = createMessage("positiveInteger", fieldNames);
        else
            mesg = createMessage("tablePositiveInteger", fieldNames);
        ADUIValueWrongTypeException e = new ADUIValueWrongTypeException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isPositiveInteger */

/*
 * Check if the input valaue is a number 
 *
 * @param value String to be evaluated.
 */
public static boolean isNumber(String value)
{
    // Any value that Double accepts counts as a number.
    return isFloat (value);
} /* end isNumber */

/*
 * Check if the input field value is a number. If the field value is not a 
 * number then notify the conflict handler which should display an appropriate
 * message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isNumber (String value, String[] fieldNames)
{
    if (isNumber (value))
        return true;
    else {
        String mesg = createMessage("invalidNumber", fieldNames);
        ADUIValueWrongTypeException e = new ADUIValueWrongTypeException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isNumber */

/**
 * Returns 1 if the string name is null, or if it contains 0 or more than 24 characters.
 *         2 if it contains invalid characters.
 *         0 otherwise.
 * 
 * @param name Name to be validated.
 */
public static int isValidName(String name)
{
    String pattern;     /* Regular expression pattern */
    
    // Code 1 means missing, empty or too long; code 2 means bad characters.
    if (name == null)
        return 1;
    
    // Length and pattern are checked on the trimmed name, so surrounding spaces neither count nor
    // fail.
    name = name.trim();
    
    // For example, a 25-character name gives 1.
    if (( name.length() == 0 ) || ( name.length() > 24 ))
        return 1;
    
    /* The first character must be alphabetic, the others may be
       alphanumeric or underscore */
    pattern = "^[a-zA-Z][a-zA-Z0-9_]*$";
    
    int valid = 0;
    try {
        // matches() tests the whole string: "a_1" passes, while "1a" and "a-b" give 2.
        if (!name.matches(pattern)) {
            valid = 2;
        }
    } catch (PatternSyntaxException e) {
        valid = 2;
    }
    return valid;
} /* end isValidName */

/**
 * If the name is invalid then the conflict handler is notified with a
 * message telling the user that:
 *   The name is not provided or is longer than 24 characters.
 *   The name does not start with a letter or contains characters other than
 *   letters, digits and '_'.
 * 
 * @param name Name to be validated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isValidName (String name, String[] fieldNames)
{
    String mesg=null;
    String[] fields;
    int code;
    
    
    code = isValidName(name);

    // The length shown to the user is that of the untrimmed name.
    int len = (name == null) ? 0 : name.length();
    
    if (code == 0)
        return true;
    else {
        switch (code) {
            case 1:
                // With one name the arguments are {field, length}. Otherwise the first two names
                // plus the length are used, so fieldNames needs at least two entries.
                if (fieldNames.length == 1) {
                    fields = new String[]{fieldNames[0], String.valueOf(len)};
                    mesg = createMessage("invalidNameLength", fields);
                } else {
                    fields = new String[]{fieldNames[0], fieldNames[1], String.valueOf(len)};
                    mesg = createMessage("tableInvalidNameLength", fields);
                }
                break;
            case 2:
                if (fieldNames.length == 1)
                    mesg = createMessage("invalidName", fieldNames);
                else
                    mesg = createMessage("tableInvalidName", fieldNames);
                break;
            
        }
        
        ADUIInvalidNameException e = new ADUIInvalidNameException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isValidName */

public static boolean isValidDescription(String name)
{
    // Always accepts.
    return true;
} /* end isValidDescription */

/*
 * Check if the input string represent a valid expression 
 *
 * @param value String to be evaluated.
 */
public static boolean isValidExpression(String value)
{
    
    // Trimmed and lowercased, so "IF (" and "Set x" are matched too.
    String str = value.trim().toLowerCase();
    // An if passes only when followed directly by " (". "if x" and any "set " statement fail.
    // Everything else passes, including empty text.
    if (str.startsWith("if ("))
        return true;
    else
        if (str.startsWith("if "))
           return false;
        else
          if (str.startsWith("set "))
              return false; 
    
    return true;
} /* end isValidExpression */

/*
 * Check if the input field value is valid expression. If the field value is not 
 * valid expression then notify the conflict handler which should display an appropriate
 * message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isValidExpression (String value, String[] fieldNames)
{
    if (isValidExpression(value))
        return true;
    else {
        String mesg = createMessage("invalidExpression", fieldNames);
        ADUIInvalidExpressionException e = new ADUIInvalidExpressionException(mesg);
        handleConflict(e);
        return false;
    }
} /* end isValidExpression */

/*
 * Check if the input field value is valid load statement. If the field value 
 * is not valid load statement then notify the conflict handler which should 
 * display an appropriate message to the user.
 *
 * @param value Value to be evaluated.
 * @param fieldNames Fields to be displayed if an error occurs.
 */
public static boolean isValidLoadStatement (String value, String[] fieldNames)
{
    boolean valid;
    
    valid = true;
    
    if (!ADUIUtil.isEmpty(value)) {
        value = value.trim().toLowerCase();
        value = ADUIUtil.removeSemicolon(value);
        // The block keywords if, begin and end are rejected, both alone and followed by a space.
        if (value.startsWith("if ") || value.equals("if") ||
            value.startsWith("begin ") || value.equals("begin") ||
            value.equals("end"))
            valid = false;
        else {
            // Only the presence of "set " and "=" anywhere in the text is required; their order
            // and position are not checked.
            int indexSet = value.indexOf("set ");
            if (indexSet == -1)
              valid = false;
            else {
                int indexEqual = value.indexOf("=");
                if (indexEqual == -1)
                  valid = false;
            }    
         }   
    }
    else
        valid = false;
        
    // Every invalid case, including empty input, is reported through the conflict handler.
    if (!valid) {
        String mesg = createMessage("invalidLoadStatement", fieldNames);
        ADUIInvalidExpressionException e = new ADUIInvalidExpressionException(mesg);
        handleConflict(e);
    }
    
    return valid;
} /* end isValidLoadStatement */

/*
 * Validate the directory parameter. If no directory name is provided then
 * return false without notifying the user. If directory name is provided,
 * then check for the existence of the directory or parent directory.
 *
 * @param str Directory name to be evaluated
 */
public static boolean validateDirectory (String str, String[] fieldNames)
{
    File fileObj = null;
    boolean existed = false;
    String mesg;
    
    // Empty input leaves fileObj null, so false is returned without any message.
    if (!ADUIUtil.isEmpty(str)) {
        fileObj = new File(str);
        // A path that is not an existing directory passes if its parent exists, so a new name
        // under an existing directory is accepted. A bare name with no parent is accepted
        // outright.
        if (fileObj.isDirectory()) {
            existed = fileObj.exists();
        }
        else {
            String dir = fileObj.getParent();
            if (dir != null) {
              fileObj = new File(dir);
              existed = fileObj.exists();
            }
            else
                existed = true;
        }
    }
    
    if (!existed) {
        if (fileObj != null) {
          // The message names the path that was actually checked, which is the parent when the
          // fallback was taken.
          String[] fields = new String[]{fileObj.toString(), fieldNames[0]};
          mesg = createMessage("dirNotFound", fields);
          ADUIIOException e = new ADUIIOException(mesg);
          handleConflict(e);
        }
    }
    
    return existed;
} /* end validateDirectory */

/*
 * Validate the file parameter. If no file name is provided then
 * return false without notifying the user. If file name is provided, then
 * check for the existence of it.
 *
 * @param str File name to be evaluated
 */
public static boolean validateFile (String str, String[] fieldNames)
{
    File fileObj = null;
    boolean existed = false;
    String mesg;
    
    if (!ADUIUtil.isEmpty(str)) {
        fileObj = new File(str);
        // isFile is true only for an existing regular file, so directories fail.
        if (fileObj.isFile()) {
            existed = fileObj.exists();
        }
    }
    
    if (!existed) {
        if (fileObj != null) {
          String[] fields = new String[]{fileObj.toString(), fieldNames[0]};  
          mesg = createMessage("fileNotFound", fields);
          ADUIIOException e = new ADUIIOException(mesg);
          handleConflict(e);
        }
    }
    
    return existed;
} /* end validateFile */

/**
 * The conflict handler is the established mechanism which notifies the user of
 * any errors.
 *
 * @param e Exception object thrown by the calling method.
 */
public static void handleConflict (ADCException e)
{
    ADUIConflictHandler handler;
    
    try {
        // The application-wide handler is looked up once. If none is registered, a new
        // ADUIConflictHandler is registered first so that all later lookups share it.
        if (ADUIValidation.handler == null) {
            handler = (ADUIConflictHandler)
                ApplicationBuilder.getConflictHandler();
            
            if (handler == null) {
                ApplicationBuilder.setConflictHandler(new ADUIConflictHandler());
                handler = (ADUIConflictHandler) ApplicationBuilder.getConflictHandler();
            }
        ADUIValidation.handler = handler;
        }
        ADUIValidation.handler.handleConflict (e);
    } catch (ADCException ex) {
        System.out.println (ex);
    }
} /* end handleConflict */

/**
 * Create a message string containing field names and an error message,
 * and return it to the caller. This routine is called only to create
 * error messages.
 * The message body is looked up by a key; the field names are substituted
 * into it with MessageFormat. If the key cannot be found, the key itself is
 * returned.
 *
 * @param mesgBody A unique key that identifies the error message to create.
 * @param fieldNames All field names to be touched by this error message.
 */
public static String createMessage(String mesgBody, String[] fieldNames)
{
    String mesg;
    int numFields;
    
    // A null key or null field array gives null instead of a message.
    if (mesgBody == null)
        return null;
    
    if (fieldNames == null)
        return null;
    
    numFields = fieldNames.length;
    
    /* If key is not in properties file, then print what you can */
    try {
        // With no fields the text is used as is, bypassing MessageFormat, so apostrophes and
        // braces in it stay literal.
        if (numFields == 0)
            mesg = ADUIUtil.getMessageString(mesgBody);
        else {
            
            /* Copy over the field names into a single array; object array is
               necessary because of MessageFormat behavior */
            Object[] args = new Object[numFields];
            for (int i=0; i<numFields; i++)
                args[i] = fieldNames[i];
            
            mesg = MessageFormat.format(ADUIUtil.getMessageString(mesgBody), args);
        }
    } catch (MissingResourceException e) {
        // For a missing key the key itself becomes the message, e.g. "invalidFloat".
        mesg = mesgBody;
    }
    return mesg;
} /* end createMessage */

} /* end ADUIValidation */
