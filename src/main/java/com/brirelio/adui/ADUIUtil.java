package com.brirelio.adui;

import com.brirelio.adc.ADCException;
import com.brirelio.adc.ADCFormatter;
import com.brirelio.adc.Application;
import com.brirelio.adc.ApplicationBuilder;
import com.brirelio.adc.InvalidDateTimeFormatException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Static helpers for dialogs, resource lookup, expression quoting and date formatting.
 */
public class ADUIUtil {

  private static ResourceBundle dataProp = null;
  private static ResourceBundle mesgProp = null;
  private static ResourceBundle adeProp = null;
  private static String appXML = null;
  private static boolean evsOn = false;
  
  static {
  
    // Read once when the class loads. Only a case-insensitive "true" turns EVS on, and a missing
    // property leaves it off. The flag is passed to ApplicationBuilder for temporary applications.
    String evsStr = getAdeProperty("EVS.On");
    if (evsStr != null) {
      evsOn = evsStr.compareToIgnoreCase("True") == 0;
    }
  }
  
  public static Frame getOwnerFrame(Component component) {
  
    // Walks up the parent chain. Returns null when no ancestor is a Frame.
    while ( (component != null) && !(component instanceof Frame))
      component = component.getParent();

    return (Frame)component;
  }

  public static void showConflictMessage(Component parent, Vector conflictList) {

    StringBuffer buffer = new StringBuffer();
    buffer.append("<HTML>");

    String mesg;
    ADCException exp;
    for (int i = 0; i < conflictList.size(); i++) {
      // Every entry must be an ADCException. Each one is shown as "ClassName: message" in its own
      // bullet paragraph.
      exp = (ADCException)conflictList.get(i);
      mesg = exp.getClass().getName();
      mesg = mesg + ": " + exp.getMessage();
      buffer.append("<P>* ").append(mesg).append("</P>");
    }

    messageDialog(parent, buffer.toString());
  }
  
  public static void showErrorMessage(Component parent, List mesgList) {

    StringBuffer buffer = new StringBuffer();
    buffer.append("<HTML>");

    for (int i = 0; i < mesgList.size(); i++) {
      // Every entry must be a String.
      buffer.append("<P>* ").append((String)mesgList.get(i)).append("</P>");
    }

    messageDialog(parent, buffer.toString());
  }
  
  public static void showErrorMessage(Component parent, String mesg) {
      
    StringBuffer buffer = new StringBuffer();
    buffer.append("<HTML>");
    // StringTokenizer skips empty tokens, so blank lines in the message produce no bullets.
    StringTokenizer st = new StringTokenizer(mesg, "\n");
    while (st.hasMoreTokens()) {
      buffer.append("<P>* ").append(st.nextToken()).append("</P>");
    }
    messageDialog(parent, buffer.toString());
  }

  /**
   * The message is rendered as HTML in a fixed 350x150 scroll pane with an always-visible vertical
   * scrollbar.
   */
  public static void messageDialog(Component parent, String mesg){
    
    /* create the dialog instance and show it */
    JEditorPane textArea = new JEditorPane("text/html",mesg);
    textArea.setAlignmentX(Component.RIGHT_ALIGNMENT);
    textArea.setBackground(Color.lightGray);
    textArea.setEditable(false);
    
    JScrollPane mesgPane = new JScrollPane(textArea);
    mesgPane.setPreferredSize(new Dimension(350, 150));
    mesgPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS) ;

    JOptionPane.showMessageDialog(parent, mesgPane, 
                                  getMessageString("popupDialogTitle"),
                                  JOptionPane.ERROR_MESSAGE);
  }
  
  /**
   * This overload only writes to standard output; no dialog is shown.
   */
  public static void showErrorMessage(String mesg) {
      
    System.out.println(mesg);
  }


/*
 * Determines if a string is empty or null.
 * returns true if empty or null.
 * returns false if not null and not only containing white space
 */
  
  public static boolean isEmpty(String text){
  
    // Whitespace-only text counts as empty.
    if (text == null || text.trim().length() == 0)
      return true;
      
    return false;
  }

/*
 * Determines if a string only contains a single line of text.
 * returns true if it is single line.
 * returns false if it contains more then a single line of text.
 */  
  public static boolean isSingle(String text) {

    // Only '\n' is checked, and text must not be null.
    if (text.indexOf('\n') == -1) {
      return true;
    }
    return false;
  }
  
/* 
 * Determines if a string is either a constant or a reference
 * to an attribute, etc ?
 * If the string is empty, returns true.
 * If the first character is a letter then it is not a constant
 * Otherwise it is a constant and returns true.
 */
  public static boolean isConstant(String text){
  
    // Empty or null text counts as a constant. For example, "abc" gives false, while "'abc'" and
    // "12" give true.
    boolean flag = true;
    
   if (!isEmpty(text)){
     text = text.trim();
     char ch = text.charAt(0);
     flag = !(Character.isLetter(ch));
   }
   
    return flag;
    
  }
  
 /**
   * load the properties file in given directory
   */
  public static Properties loadProperties(String dir, String filename)
        throws IOException{

    File        inFile = null;
    Properties  prop = null;

    inFile = new File(dir, filename);
    // A missing file raises IOException rather than returning null.
    if (inFile.exists()) {

      prop = new Properties();
      FileInputStream in = new FileInputStream(inFile);
      try {
        prop.load(in);
      } finally {
        in.close();
      }
    }
    else{
      throw new IOException("* Error in finding " + inFile.toString());      
     }

    return prop;
  }
  
  /*
   * Load the resource bundle from the given directory. The directory must be 
   * in the CLASSPATH.
   */ 
  public static ResourceBundle loadResourceBundle(String dir, String name)
    throws MissingResourceException{
    
    // The base name joins dir and name, for example "com/brirelio/adui/ADUIResource".
    return ResourceBundle.getBundle(dir + "/" + name);
  }
  
  public static String getMessageString(String name){
    try{
      // The bundle is loaded on first use and cached for later calls.
      if(mesgProp == null)
        mesgProp = loadResourceBundle("com/brirelio/adui", "ADUIResource");
    
    }catch(Exception e) { System.out.println(e); }
    
    String value = mesgProp.getString(name);
    
    if(value == null)
       System.out.println("Could not find value for property '" + name + "'");
  
    return value;
  }

  /**
   * Get the vector of strings from ADUIData resource file for the 
   * given property name. If the parameter doSort is true, then
   * sort the vector first.
   */
  public static Vector getDataStrings(String name, boolean doSort){
  
    String value;
  
    try{
      if(dataProp == null)
        dataProp = loadResourceBundle("com/brirelio/adui", "ADUIData");
    
    }catch(Exception e) { System.out.println(e); }
    
    value = dataProp.getString(name);    
    
    Vector vect = new Vector();
    StringTokenizer st;
    
    if(value == null){
      System.out.println("Could not find value for property '" + name + "'");
      return vect;
    }
    
    // Values are comma-separated and trimmed, and empty items are dropped. For example, "b, a,,c"
    // gives [a, b, c] when sorted.
    st = new StringTokenizer(value, ",");
    while(st.hasMoreTokens())
      vect.add(st.nextToken().trim());
    
    if(doSort)
      Collections.sort(vect);             
      
    return vect;
  }
  
 /**
   * Get the vector of strings from ADUIData resource file for the 
   * given property name. Always sort the vector first.
   */
  public static Vector getDataStrings(String name){
    return getDataStrings(name, true);
  }
  
  public static String getAdeProperty(String name){
    return ADUI.getProperty(name);
  }
  
    /**
     * Get the current date in string format:
     * MM-dd-yyyy HH:mm:ss z
     */
    public static String getCurrentDateString(){

       SimpleDateFormat formatter = new SimpleDateFormat ();
       // z prints the default time zone's name; the date uses the JVM default zone.
       formatter.applyPattern("MM-dd-yyyy HH:mm:ss z");

      return formatter.format(new Date());
    }
    
   public static Vector arrayToVector(String []strs){

    Vector vect = new Vector();
    
    // strs must not be null. The result is always sorted.
    for(int i = 0; i < strs.length; i++)
      vect.add(strs[i]);
   
    Collections.sort(vect);
        
    return vect;
    }
  
 public static String addSemicolon(String expression){
   
   // Null or blank input is returned unchanged. For example, " x = 1 " gives "x = 1;".
   if(!isEmpty(expression)){
     expression = expression.trim();
     if(!expression.endsWith(";"))
       expression  = expression + ";";    
   }
   return expression;
 } 
  
 public static String removeSemicolon(String expression){

   if(!isEmpty(expression)){
     
     int index;
     
     expression = expression.trim();
     // Only one trailing semicolon is removed, and the rest is not re-trimmed. For example, "a ;;"
     // gives "a ;".
     if(expression.endsWith(";")){
       index = expression.lastIndexOf(';');      
       expression = expression.substring(0, index);
     }
   }
   return expression;
 }  
  
 public static String addSingleQuote(String text){  
   
   // Missing quotes are added on either side, so "abc" and "'abc" both give "'abc'".
   if(!isEmpty(text)){
     text = text.trim();
     if(!text.startsWith("'"))
       text  = "'" + text;    
                                                                                                                                                                                                                                                                 
     if(!text.endsWith("'"))
       text  = text  + "'";    

   }
   
   return text;
 }

  public static String removeSingleQuote(String text){  
    if(!isEmpty(text)){
      text = text.trim();    
      int beginIndex = 0;
      int endIndex = text.length();
      
      // Each end loses at most one quote, so "''abc''" gives "'abc'".
      if(text.startsWith("'"))                     
      beginIndex = 1;    
                         
      if(text.endsWith("'") && endIndex > beginIndex)
        endIndex  = endIndex  - 1;
      

      text = text.substring(beginIndex, endIndex);
    }

  return text;
  }
  
  public static String removeFunctionClosure(String text, String func){  
  if(!isEmpty(text)){
    text = text.trim();    
   int beginIndex = 0;
   int endIndex = text.length();
      
    // The function name matches case-insensitively, and the text must also end with ")". The name
    // is assumed to be followed directly by "(". For example, ("UPPER('abc')", "upper") gives
    // "abc". Text that doesn't match is only trimmed and unquoted.
    if(text.toUpperCase().startsWith(func.toUpperCase()) && text.endsWith(")")){
      beginIndex = func.length()+1;
      endIndex = endIndex -1;
    }
              
      text = text.substring(beginIndex, endIndex);
     text = text.trim();
     text = removeSingleQuote(text);
  }

  return text;
  }  
    
  public static String addDoubleQuote(String text){  
   
    if(!isEmpty(text)){
      text = text.trim();
      
      if(!text.startsWith("\""))
        text  = "\"" + text;    
                                                                                                                                                                                                                                                                      
      if(!text.endsWith("\""))
        text  = text  + "\"";    

    }
   
    return text;
  }
  
  
  public static void storeApplication(Application app){
    
    // Only one snapshot is held; each store replaces the previous XML.
    appXML = app.toXML();
  }
  
  public static boolean restoreApplication(){
    
    boolean flag = false;
    
    // Returns false when nothing has been stored.
    if(!isEmpty(appXML))
      flag = ADUI.setApplication(appXML);
    
    return flag;
  }
  
  public static Application createTempApplication() throws Exception{
    
    Application newApp = null;
    
    // Returns null when nothing has been stored.
    if(!isEmpty(appXML))   
      newApp = ApplicationBuilder.createApplicationFromXMLString(appXML, evsOn);                                               
      
    return newApp;
  }
  
  public static Application createTempApplication(Component parent){
    
    Application newApp = null;
    
    try{      
      // Any failure is printed and shown in a dialog, and null is returned.
      newApp = createTempApplication();
    }
    catch(Exception e){
 e.printStackTrace();
      showErrorMessage(parent, e.toString());
    }
      
    return newApp;
  }
  
/**
 * Format a Date to a UTC time formatted string (CCYY-MM-DDTHH:MM:SSZ)
 */
public static String formatDate(Date date){

  return ADCFormatter.format(date);
}

public static String formatLocalDate(Date date){

  // The trailing Z is a literal, while the time is formatted in the JVM default zone.
  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");  
  return format.format(date);
}  
  
/**
 * Parse a UTC time formatted string to a Date object.
 * The String must be in the format of CCYY-MM-DDTHH:MM:SSZ
 * If the string does not represent a valid datetime value, throw 
 * ADUIInvalidDateTimeFormatException.
 */
public static Date parseDate(String dateString)
  throws ADUIInvalidDateTimeException {

  try {
    return ADCFormatter.parseDateTime(dateString);
  }
  catch (InvalidDateTimeFormatException e) {
    // The format exception is replaced by one that carries the input and the expected pattern.
    throw new ADUIInvalidDateTimeFormatException(
      dateString,
      "ccyy-MM-ddThh:mm:ssZ",
      ADUIValidation.createMessage(
        "invalidDateTimeFormat",
        new String[]{dateString, "ccyy-MM-ddThh:mm:ssZ"}));
  }
}

public static String convertToLtScriptDateTime(String customDateTimeString)
  throws ADUIInvalidDateTimeException{
  
  // The argument is wrapped in single quotes unless already quoted. For example, "abc" gives
  // "ToTime('abc')".
  return "ToTime(" + addSingleQuote(customDateTimeString) + ")";
  
  }
}
