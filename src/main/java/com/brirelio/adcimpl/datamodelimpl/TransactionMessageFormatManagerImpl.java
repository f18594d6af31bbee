package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adcimpl.ADCHashTable;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Class is responsible for keeping track of all the defined Transaction Message Formats.
 */
public class TransactionMessageFormatManagerImpl extends ADCObjectImpl implements TransactionMessageFormatManager
{
  /**
   * Hash table of all Transaction Message Formats.
   */
  private ADCHashTable _transactionMessageFormats;

  /**
   * Constructs an empty TransactionMessageFormatManagerImpl.
   *
   * @param application Application.
   * @param parent Parent.
   */
  public TransactionMessageFormatManagerImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);
    _transactionMessageFormats = new ADCHashTable();
  }

  /**
   * Finds an Transaction Message Format by name.
   * @param name The name of the Transaction Message Format to find.
   * @return The Transaction Message Format found, null otherwise.
   */
  public TransactionMessageFormat findTransactionMessageFormatByName(String name)
  {
    return((TransactionMessageFormat)_transactionMessageFormats.get(name));
  }

  /**
   * Returns an list of the names of Transaction Message Formats.
   * @return list of the names of Transaction Message Formats.
   */
  public String[] getTransactionMessageFormatNames()
  {
    return _transactionMessageFormats.getNames();
  }

  /**
   * Finds an Transaction Message Format of a given name.
   * @param name Name of the Transaction Message Format.
   * @return TransactionMessageFormat.
   */
  protected TransactionMessageFormat getTransactionMessageFormat(String name)
  {
    // Unlike findTransactionMessageFormatByName, an unknown name throws an unchecked
    // ADCSystemException instead of returning null.
    TransactionMessageFormat out = findTransactionMessageFormatByName(name);

    if(out == null)
    {
      throw new ADCSystemException("TransactionMessageFormat " + name + " not found!!.");
    }

    return out;
  }

  /**
   * Creates an Transaction Message Format which will have the named name.
   * @param name The name of the Transaction Message Format.
   * @return TransactionMessageFormat.
   * @throws InvalidApplicationException
   */
  public TransactionMessageFormat createTransactionMessageFormat(String name) throws InvalidApplicationException
  {
    // The name is set before addToEVS because the EVS registers the format under it. The format is
    // registered before initialize adds the default fields to its master record, and the table
    // receives it only after these steps return.
    TransactionMessageFormatImpl out = new TransactionMessageFormatImpl(_application, this);
    out.setName(name);

    out.addToEVS();
    out.initialize();
    _transactionMessageFormats.add(out);

    return out;
  }

  /**
   * Removes a Transaction Message Format from the List of Transaction Message Formats based on name.
   * @param name Name of the Transaction Message Format to remove.
   * @throws InvalidApplicationException
   */
  public void removeTransactionMessageFormat(String name) throws InvalidApplicationException
  {
    // An unknown name throws before anything changes; the EVS entries are removed before the table
    // entry.
    TransactionMessageFormatImpl transactionMessageFormat = (TransactionMessageFormatImpl)getTransactionMessageFormat(name);
    transactionMessageFormat.removeFromEVS();
    _transactionMessageFormats.remove(name);
  }

  /**
   * Validates the TransactionMessageFormatManagerImpl.
   * @return true if the TransactionMessageFormatManagerImpl is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean validate() throws InvalidApplicationException
  {
    boolean out = true;

    // &= keeps validating the remaining formats after one fails.
    for(Iterator iter = _transactionMessageFormats.iterator(); iter.hasNext();)
    {
      TransactionMessageFormatImpl transactionMessageFormat = (TransactionMessageFormatImpl)iter.next();
      out &= transactionMessageFormat.validate();
    }

    return out;
  }

  /**
   * Saves the Object to XML.
   * @param document The document.
   * @param element  The parent element.
   */
  public void toXML(Document document, Element element)
  {
    for(Iterator iter = _transactionMessageFormats.iterator(); iter.hasNext();)
    {
      // One transactionMessageFormat child element per format; fromXML reads them back by that
      // tag.
      Element transactionMessageFormatElt = ADCXMLHelper.createChildElement(document, element, "transactionMessageFormat");
      TransactionMessageFormatImpl transactionMessageFormat = (TransactionMessageFormatImpl)iter.next();
      transactionMessageFormat.toXML(document, transactionMessageFormatElt);
    }
  }

  /**
   * Loads the Object from XML.
   * @param element The element.
   * @throws InvalidXMLException
   * @throws InvalidApplicationException
   */
  public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException
  {
     List children = ADCXMLHelper.getChildElements(element, "transactionMessageFormat");

     for(Iterator iter = children.iterator(); iter.hasNext();)
     {
       Element transactionMessageFormatElt = (Element)iter.next();
       // Each loaded format registers itself in the EVS inside its own fromXML, and it joins the
       // table only after loading completes.
       TransactionMessageFormatImpl transactionMessageFormat = new TransactionMessageFormatImpl(_application, this);
       transactionMessageFormat.fromXML(transactionMessageFormatElt);
       _transactionMessageFormats.add(transactionMessageFormat);
     }
  }

  /**
   * Returns the references if the Object is referenced, null otherwise.
   * @param includeRecords If records are to be included or excluded.
   * @return Object[] If referenced, null otherwise.
   */
  public ADCObject[] getReferences(boolean includeRecords)
  {
    // With includeRecords false this always returns null. With true, the references of every
    // referenced format are concatenated, and an empty result is returned as null rather than an
    // empty array.
    if(includeRecords)
    {
      ADCObject[] out = null;

      Vector referenceContainer = new Vector();
      String[] names = _transactionMessageFormats.getNames();

      for(int i = 0; i < names.length; i++)
      {
        TransactionMessageFormat transactionMessageFormat = (TransactionMessageFormat)_transactionMessageFormats.get(names[i]);

        if(transactionMessageFormat.isReferenced(includeRecords))
        {
          ADCObject[] references = transactionMessageFormat.getReferences();

          for(int r = 0; r < references.length; r++)
          {
            referenceContainer.addElement(references[r]);
          }
        }
      }

      if(referenceContainer.size() > 0)
        out = (ADCObject[])referenceContainer.toArray(new ADCObject[referenceContainer.size()]);

      return out;
    }

    return null;
  }

  /**
   * Adds the TransactionMessageFormats to the EVS only.
   */
  public void addToEVS()
  {

  }

  /**
   * Removes the TransactionMessageFormats from the EVS only.
   */
  public void removeFromEVS()
  {

  }
}
