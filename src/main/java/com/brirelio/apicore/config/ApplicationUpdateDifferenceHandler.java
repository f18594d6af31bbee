package com.brirelio.apicore.config;

import com.brirelio.apicore.xml.XMLDifferenceAdditionException;
import com.brirelio.apicore.xml.XMLDifferenceDeletionException;
import com.brirelio.apicore.xml.XMLDifferenceException;
import com.brirelio.apicore.xml.XMLDifferenceHandler;
import com.brirelio.apicore.xml.XMLDifferenceModificationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A DifferenceHandler for the primary application XML update.  This class handles
 * modifications made to the manually created schema and is primarily used to ensure
 * that any modifications made to the schema are valid.  The static initializer is
 * where supported/unsupported modifications are defined.
 */
public class ApplicationUpdateDifferenceHandler extends XMLDifferenceHandler
{
  //--------------------------------------------------------
  // DifferenceHandler methods
  //--------------------------------------------------------

  public void handle(XMLDifferenceAdditionException difference)
  {
    // The boolean from checkAndHandle is ignored here; a rejected difference counts only through
    // addDifference.
    checkAndHandle(difference, _supportedAdds, _unsupportedAdds);
  }

  public void handle(XMLDifferenceDeletionException difference)
  {
    checkAndHandle(difference, _supportedDeletes, _unsupportedDeletes);
  }

  public void handle(XMLDifferenceModificationException difference)
  {
    checkAndHandle(difference, _supportedChanges, _unsupportedChanges);
  }

  /**
   * Returns a copy, so callers cannot change the handler's list. Names keep the order found, and
   * duplicates are kept.
   */
  public List getAddedCustomerVariables()
  {
    return new ArrayList(_addedCustomerVariables);
  }

  public List getAddedGlobalVariables()
  {
    return new ArrayList(_addedGlobalVariables);
  }

  //--------------------------------------------------------
  // Private methods
  //--------------------------------------------------------

  /**
   * Checks to see if the difference is supported, and adds the difference to
   * the handler's list if its not support (returning true).  Performs any
   * miscellaneous tracking of the modifications when a supported modification
   * is found.
   *
   * @param difference the difference being evaluated
   * @param supported the list of supported Patterns to match against
   * @param unsupported the list of unsupported Patterns to match against
   * @return true if the modification was unsupported or invalid.
   *
   */
  private boolean checkAndHandle(XMLDifferenceException difference, List supported,
      List unsupported)
  {
    // Supported patterns are tried first, so an xpath matching both a supported and an unsupported
    // pattern is accepted.
    for (Iterator it = supported.iterator(); it.hasNext();)
    {
      Pattern re = (Pattern)it.next();

      // find() matches anywhere in the xpath. A pattern without $ also accepts everything below
      // the named element, e.g. ".../function[@name='f1']/body".
      if (re.matcher(difference._xpath).find())
      {
        processSupportedChange(difference);
        return false;
      }
    }

    // A match here has the same outcome as no match at all; only which return is taken differs.
    for (Iterator it = unsupported.iterator(); it.hasNext();)
    {
      Pattern re = (Pattern)it.next();

      if (re.matcher(difference._xpath).find())
      {
        addDifference(difference);
        return true;
      }
    }

    // Auto-fail the difference if its neither supported nor unsupported
    addDifference(difference);
    return true;
  }

  /**
   * Processes miscellaneous tracking information when a supported difference is
   * identified.
   *
   * @param difference the supported difference found.
   */
  private void processSupportedChange(XMLDifferenceException difference)
  {
    String reString = "customerVariables/variableDefinition\\[@name='\\([\\w_]+\\)'\\]$";
    // The customer pattern is tried before the global one, so each difference records at most one
    // name. For ".../customerVariables/variableDefinition[@name='limit_1']", group(1) is
    // "limit_1".
    Matcher matcher = _reAddedCustomerVarable.matcher(difference._xpath);

    if (matcher.find())
      _addedCustomerVariables.add(matcher.group(1));
    else
    {
      matcher = _reAddedGlobalVarable.matcher(difference._xpath);

      if (matcher.find())
      {
        _addedGlobalVariables.add(matcher.group(1));
      }
    }
  }

  //--------------------------------------------------------
  // Instance variables
  //--------------------------------------------------------
  private List _addedCustomerVariables = new ArrayList();
  /**
   * These lists grow across all handle calls on this instance and are never cleared.
   */
  private List _addedGlobalVariables = new ArrayList();

  // Static variables
  private static List _supportedAdds = new ArrayList();
  private static List _supportedDeletes = new ArrayList();
  private static List _supportedChanges = new ArrayList();
  private static List _unsupportedAdds = new ArrayList();
  private static List _unsupportedDeletes = new ArrayList();
  private static List _unsupportedChanges = new ArrayList();
  /**
   * The name group takes only word characters. A name holding '-' or '.' is not matched and is not
   * recorded.
   */
  private static Pattern _reAddedCustomerVarable =
      Pattern.compile("customerVariables/variableDefinition\\[@name='([\\w_]+)'\\]$");
  private static Pattern _reAddedGlobalVarable =
      Pattern.compile("globalVariables/variableDefinition\\[@name='([\\w_]+)'\\]$");

  //--------------------------------------------------------
  // Static initializers
  //--------------------------------------------------------
  static
  {
    // Patterns ending in $ match only when that element is the last step of the xpath.
    _supportedAdds.add(Pattern.compile("/description$"));
    // Variable definitions appear only in the add list, so deleting or changing one falls through
    // to addDifference.
    _supportedAdds.add(Pattern.compile("variableDefinition\\[@name='[\\w_]+'\\]$"));
    _supportedAdds.add(Pattern.compile("function\\[@name='[\\w_]+'\\]"));
    _supportedAdds.add(Pattern.compile("transactionMessageFormat\\[@name='[\\w_]+'\\]"));
    _supportedAdds.add(Pattern.compile("eventTriggerDefinition\\[@name='[\\w_]+'\\]"));
    _supportedAdds.add(Pattern.compile("segmentDefinition\\[@name='[\\w_]+'\\]"));


    _supportedDeletes.add(Pattern.compile("/description$"));
    _supportedDeletes.add(Pattern.compile("function\\[@name='[\\w_]+'\\]"));
    _supportedDeletes.add(Pattern.compile("transactionMessageFormat\\[@name='[\\w_]+'\\]"));
    _supportedDeletes.add(Pattern.compile("eventTriggerDefinition\\[@name='[\\w_]+'\\]"));
    _supportedDeletes.add(Pattern.compile("segmentDefinition\\[@name='[\\w_]+'\\]"));

    _supportedChanges.add(Pattern.compile("/description$"));
    _supportedChanges.add(Pattern.compile("function\\[@name='[\\w_]+'\\]"));
    _supportedChanges.add(Pattern.compile("transactionMessageFormat\\[@name='[\\w_]+'\\]"));
    _supportedChanges.add(Pattern.compile("eventTriggerDefinition\\[@name='[\\w_]+'\\]"));
    _supportedChanges.add(Pattern.compile("segmentDefinition\\[@name='[\\w_]+'\\]"));

  }
}
