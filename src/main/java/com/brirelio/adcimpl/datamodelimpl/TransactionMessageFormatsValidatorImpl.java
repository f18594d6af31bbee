package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.LtScriptTypes;
import com.brirelio.adc.datamodel.DateTimeFieldNotFoundException;
import com.brirelio.adc.datamodel.DateTimeFieldNotOfTypeDateTimeException;
import com.brirelio.adc.datamodel.DateTimeFieldNotSpecifiedException;
import com.brirelio.adc.datamodel.InvalidTransactionMessageFormatException;
import com.brirelio.adc.datamodel.PrimaryKeyFieldNotFoundException;
import com.brirelio.adc.datamodel.PrimaryKeyFieldNotOfTypeStringException;
import com.brirelio.adc.datamodel.PrimaryKeyFieldNotSpecifiedException;
import com.brirelio.adc.datamodel.PrimaryKeyFieldOptionalException;
import com.brirelio.adc.datamodel.PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException;
import com.brirelio.adc.datamodel.TransactionMessageFormatsValidator;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemDoesNotSupportMasterDetailException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 *
 * Validator class for Transaction Message Formats.
 */
public class TransactionMessageFormatsValidatorImpl extends ValidatorImpl implements TransactionMessageFormatsValidator
{
  /**
   * Constructs a TransactionMessageFormatsValidatorImpl.
   *
   * @param application Application.
   * @param evs EVS.
   * @param validator Application Validator.
   */
  public TransactionMessageFormatsValidatorImpl(ApplicationImpl application, ExpressionValidationService evs,
                                                ADCValidatorImpl validator)
  {
    super(application, evs, validator);
  }

  /**
   * Tests if the name of the Transaction Message Format is valid when added to the Application.
   * @param name Name of the Transaction Message Format.
   * @return true if the name is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean testAddTransactionMessageFormatName(String name) throws InvalidApplicationException
  {
    // With the EVS disabled every test here passes and every update is a no-op.
    if(!useEVS()) return true;

    try
    {
      // Name syntax is checked first, and its failure is rethrown as a conflict naming the format.
      testName(name);
    }
    catch (InvalidNameException nme)
    {
      throw new InvalidTransactionMessageFormatException(_application.getName(), nme.getMessage(), name);
    }

    // name not unique test
    String typeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.TransactionMessageFormatImpl");

    try
    {
      // IllegalNameException here means the EVS rejected a name that testName accepted, so the two
      // are treated as out of sync. An existing item of that name means the name is not unique.
      _evs.testTransactionMessageFormat(name, true, false);
      return true;
    }
    catch (IllegalNameException ine)
    {
      throw new ADCEVSOutOfSyncException(ine.getMessage());
    }
    catch (ItemAlreadyDefinedException iade)
    {
      throw new InvalidTransactionMessageFormatException(_application.getName(), (new CannotAddNameNotUniqueException(name, typeName)).getMessage(), name);
    }
  }

  /**
   * Tests if the name of the Transaction Message Format is valid when removed from the Application.
   * @param name Name of the Transaction Message Format.
   * @return true if the name is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean testRemoveTransactionMessageFormat(String name) throws InvalidApplicationException
  {
    if(!useEVS()) return true;

    Collection messages = new ArrayList();

    InvalidApplicationException exception = null;

    try
    {
      testName(name);
    }
    catch (InvalidNameException nme)
    {
      throw new InvalidTransactionMessageFormatException(_application.getName(), nme.getMessage(), name);
    }

    //cannot delete if in use
    String typeName = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.TransactionMessageFormatImpl");

    // A missing reference element means the format was never registered, which is a system error
    // rather than a conflict. Any referrer blocks removal.
    ReferenceElement elt = _evs.findTransactionMessageFormatReferenceElement(name);

    if (elt == null)
    {
      throw new ADCSystemException("TransactionMessageFormat " + name + " not found!! Cannot remove.");
    }
    else if (elt.getReferrers().size() > 0)
    {
      exception = new InvalidTransactionMessageFormatException(_application.getName(),(new CannotDeleteNamedItemInUseException(name, typeName)).getMessage(), name);
      messages.add(exception);
    }

    return handleApplicationConflicts(messages);
  }

  /**
   * Returns the list of References for a particular Transaction Message Format.
   * @param name Name of the Transaction Message Format.
   * @param includeFieldReferences Whether fields should also be searched.
   * @return the list of References for a particular Transaction Message Format.
   */
  public ADCObject[] getTransactionMessageFormatReferences(String name, boolean includeFieldReferences)
  {
    // Returns null when the EVS is off, the format is unknown, or nothing refers to it.
    if(!useEVS()) return null;

    ADCObject[] out = null;

    // NOTE: getting references requires getting the Transaction Message Format reference element
    ReferenceElement elt = _evs.findTransactionMessageFormatReferenceElement(name);

    // Field references from the records are gathered whether or not the format itself has
    // referrers. Example: 2 referrers of the format, 3 from master fields and 1 from detail fields
    // give an array of 6, with format referrers first, then master, then detail.
    if(elt != null)
    {
      out = elt.getReferrers().isEmpty() ? null : new ADCObject[elt.getReferrers().size()];
      Iterator iter = elt.getReferrers().iterator();
      int i = 0;

      while(iter.hasNext())
      {
        out[i] = (ADCObject)((ReferenceElement)iter.next()).getUserData();
        i++;
      }

      // The format object is the user data stored on its reference element by
      // addTransactionMessageFormat.
      TransactionMessageFormatImpl txMessageFormat = (TransactionMessageFormatImpl)elt.getUserData();

      if(includeFieldReferences)
      {
        ADCObject[] tmpRefs = ((TransactionRecordDefinitionImpl)txMessageFormat.getMasterRecordDefinition()).getReferences(true);

        if(tmpRefs != null)
        {
          if(out == null)
          {
            out = tmpRefs;
          }
          else
          {
            ADCObject[] combinedOut = new ADCObject[out.length + tmpRefs.length];
            System.arraycopy(out, 0, combinedOut, 0, out.length);
            System.arraycopy(tmpRefs, 0, combinedOut, out.length, tmpRefs.length);
            out = combinedOut;
          }
        }

        // the detail record is optional
        tmpRefs = txMessageFormat.hasDetail() ? ((TransactionRecordDefinitionImpl)txMessageFormat.getDetailRecordDefinition()).getReferences(true) : null;

        if(tmpRefs != null)
        {
          if(out == null)
          {
            out = tmpRefs;
          }
          else
          {
            ADCObject[] combinedOut = new ADCObject[out.length + tmpRefs.length];
            System.arraycopy(out, 0, combinedOut, 0, out.length);
            System.arraycopy(tmpRefs, 0, combinedOut, out.length, tmpRefs.length);
            out = combinedOut;
          }
        }
      }
    }

    return out;
  }

  /**
   * Renames a TransactionMessageFormat name.
   * @param name Name of the Transaction Message Format.
   * @param newName New name of the Transaction Message Format.
   */
  public void renameTransactionMessageFormat(String name, String newName)
  {
    if(!useEVS()) return;

    try
    {
      // Callers validate the new name first, so any EVS failure here means the EVS disagrees with
      // the model.
      _evs.renameTransactionMessageFormat(name, newName);
    }
    catch (IllegalNameException ine)
    {
      throw new ADCEVSOutOfSyncException(ine.getMessage());
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }
    catch (ItemAlreadyDefinedException iade)
    {
      throw new ADCEVSOutOfSyncException(iade.getMessage());
    }
  }

  /**
   * Checks if a Transaction Message Format is valid.
   * @param name The name of the Transaction Message Format to validate.
   * @returns true if the Transaction Message Format is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean validateTransactionMessageFormat(String name) throws InvalidApplicationException
  {
    if(!useEVS()) return true;

    try
    {
      // Returns true whenever the EVS raises no exception; a format the EVS does not know is an
      // out-of-sync error.
      _evs.validateTransactionMessageFormat(name);
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }

    return true;
  }

  /**
   * Adds a Transaction Message Format to the EVS.
   * @param transactionMessageFormat The Transaction Message Format to add.
   */
  public void addTransactionMessageFormat(TransactionMessageFormatImpl transactionMessageFormat)
  {
    if(!useEVS()) return;

    try
    {
      // The format object is passed as user data, which getTransactionMessageFormatReferences
      // later reads back from the reference element.
      _evs.addTransactionMessageFormat(transactionMessageFormat,
                                       transactionMessageFormat.getName(),
                                       transactionMessageFormat.hasDetail(),
                                       transactionMessageFormat.isGlobal());
    }
    catch (IllegalNameException ine)
    {
      throw new ADCEVSOutOfSyncException(ine.getMessage());
    }
    catch (ItemAlreadyDefinedException iade)
    {
      throw new ADCEVSOutOfSyncException(iade.getMessage());
    }
  }

  /**
   * Removes a Transaction Message Format from the EVS.
   * @param transactionMessageFormat The Transaction Message Format to remove.
   */
  public void removeTransactionMessageFormat(TransactionMessageFormatImpl transactionMessageFormat)
  {
    if(!useEVS()) return;

    try
    {
      _evs.removeTransactionMessageFormat(transactionMessageFormat.getName(),
                                          transactionMessageFormat.isGlobal());
    }
    catch (IllegalNameException ine)
    {
      throw new ADCEVSOutOfSyncException(ine.getMessage());
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }
  }

  /**
   * Updates a Transaction Message Format from the EVS. Used when either the
   * Detail Record Definition has been added or removed, or the
   * TxOperation has changed.
   * @param name Name of the Transaction Message Format.
   * @param hasDetail If the Tx Msg Format has a DetailRecordDefinition
   * @param isGlobal If the Tx Msg Format is GlobalUpdate
   */
  public void updateTransactionMessageFormat(String name, boolean hasDetail, boolean isGlobal)
  {
    if(!useEVS()) return;

    try
    {
      // Needed whenever the detail record or the operation changes, so the EVS flags match the
      // model.
      _evs.updateTransactionMessageFormat(name, hasDetail, isGlobal);
    }
    catch (IllegalNameException ine)
    {
      throw new ADCEVSOutOfSyncException(ine.getMessage());
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }
  }

  /**
   * Tests if the Primary Key field is valid for the Transaction Message Format.
   * @param name Name of the Transaction Message Format.
   * @param fieldName The Primary Key field name
   * @param hasDetail If the Tx Msg Format has a DetailRecordDefinition
   * @param isGlobal If the Tx Msg Format is GlobalUpdate
   * @return true if the Primary Key field is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean testTransactionMessageFormatPrimaryKeyField(String name, String fieldName, boolean hasDetail, boolean isGlobal) throws InvalidApplicationException
  {
    Collection messages = new ArrayList();

    // The global rule runs even with the EVS disabled: a global format must have no primary key
    // field, so any non-null name is a conflict.
    if(isGlobal)
    {
      if(fieldName != null)
      {
        messages.add(new PrimaryKeyFieldSpecifiedForGlobalTransactionMessageFormatException(_application.getName(), name));

        return handleApplicationConflicts(messages);
      }

      return true;
    }

    if(!useEVS()) return true;

    // A non-global format must name a primary key field.
    if(fieldName == null)
    {
      messages.add(new PrimaryKeyFieldNotSpecifiedException(_application.getName(), name));

      return handleApplicationConflicts(messages);
    }

    try
    {
      ReferenceElement element = null;

      // The master record is searched first, and the detail record only when the format has one. A
      // miss in both reports the field as not found.
      element = _evs.findMasterFieldReferenceElement(name, fieldName);

      if(element == null)
      {
        messages.add(new PrimaryKeyFieldNotFoundException(_application.getName(), name, fieldName));

        if(hasDetail)
        {
          element = _evs.findDetailFieldReferenceElement(name, fieldName);

          if(element == null) return handleApplicationConflicts(messages);

          messages.clear();
        }
        else
        {
          return handleApplicationConflicts(messages);
        }
      }

      // The key must be a STRING field that is not optional. Both failures are collected so they
      // are reported together.
      FieldDefinitionImpl _fieldDefinition = (FieldDefinitionImpl)element.getUserData();

      if(!_fieldDefinition.getTypeInternal().equals(LtScriptTypes.STRING))
      {
        messages.add(new PrimaryKeyFieldNotOfTypeStringException(_application.getName(), name, fieldName));
      }

      if(_fieldDefinition.isOptional() && !isGlobal)
      {
        messages.add(new PrimaryKeyFieldOptionalException(_application.getName(), name, fieldName));
      }

      return handleApplicationConflicts(messages);
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }
    catch (ItemDoesNotSupportMasterDetailException idndsmd)
    {
      throw new ADCEVSOutOfSyncException(idndsmd.getMessage());
    }
  }

  /**
   * Tests if the DateTime field is valid for the Transaction Message Format.
   * @param name Name of the Transaction Message Format.
   * @param fieldName The DateTime field name
   * @param hasDetail If the Tx Msg Format has a DetailRecordDefinition
   * @return true if the DateTime field is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean testTransactionMessageFormatDateTimeField(String name, String fieldName, boolean hasDetail) throws InvalidApplicationException
  {
    // Unlike the primary key check, this one is skipped entirely when the EVS is off.
    if(!useEVS()) return true;

    Collection messages = new ArrayList();

    if(fieldName == null)
    {
      messages.add(new DateTimeFieldNotSpecifiedException(_application.getName(), name));

      return handleApplicationConflicts(messages);
    }

    try
    {
      ReferenceElement element = null;

      // Same lookup order as the primary key check: master first, then detail only when one
      // exists.
      element = _evs.findMasterFieldReferenceElement(name, fieldName);

      if(element == null)
      {
        messages.add(new DateTimeFieldNotFoundException(_application.getName(), name, fieldName));

        if(hasDetail)
        {
          element = _evs.findDetailFieldReferenceElement(name, fieldName);

          if(element == null) return handleApplicationConflicts(messages);

          messages.clear();
        }
        else
        {
          return handleApplicationConflicts(messages);
        }
      }

      // The date-time field must be of type DATETIME; optional fields are not rejected here.
      FieldDefinitionImpl _fieldDefinition = (FieldDefinitionImpl)element.getUserData();

      if(!_fieldDefinition.getTypeInternal().equals(LtScriptTypes.DATETIME))
      {
        messages.add(new DateTimeFieldNotOfTypeDateTimeException(_application.getName(), name, fieldName));
      }

      return handleApplicationConflicts(messages);
    }
    catch (ItemNotFoundException infe)
    {
      throw new ADCEVSOutOfSyncException(infe.getMessage());
    }
    catch (ItemDoesNotSupportMasterDetailException idndsmd)
    {
      throw new ADCEVSOutOfSyncException(idndsmd.getMessage());
    }
  }
}
