package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionRecordDefinition;
import com.brirelio.adc.datamodel.TxOperationTypes;
import com.brirelio.adcimpl.ADCNamedObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents a transaction message format.
 */
public class TransactionMessageFormatImpl extends ADCNamedObjectImpl implements TransactionMessageFormat
{
  /**
   * Names of the two master fields that initialize creates. The primary key is made a string field
   * and the date-time field a DateTime field, which are the types the validator requires for each
   * role.
   */
  private static final String DEFAULT_CUSTOMER_PRIMARY_KEY_FIELD_NAME = "PrimaryKey";
  private static final String DEFAULT_CUSTOMER_DATETIME_FIELD_NAME = "DateKey";

  /**
   * Transaction Operation
   */
  private TxOperationTypes _txOperationType;
  /**
   * Master Record Definition.
   */
  private TransactionRecordDefinitionImpl _masterRecord;
  /**
   * Optional Detail Record Definition.
   */
  private TransactionRecordDefinitionImpl _detailRecord;
  /**
   * Primary Key Field Name.
   */
  private String _primaryKeyFieldName;
  /**
   * Transaction DateTime Field Name.
   */
  private String _dateTimeFieldName;

  /**
   * Constructs an empty Transaction Message Format.
   *
   * @param application Application.
   * @param parent Parent.
   */
  public TransactionMessageFormatImpl(ApplicationImpl application, ADCObject parent)
  {
    super(application, parent);

    // A new format is an UPDATE with only a master record. The master always exists, while the
    // detail is created on demand and null means there is none. The master is built with true and
    // the detail with false.
    _txOperationType = TxOperationTypes.UPDATE;
    _masterRecord = new TransactionRecordDefinitionImpl(_application, this, true);
    _detailRecord = null;
  }

  /**
   * Initialize the Transaction Message Format with the appropriate defaults.
   */
  public void initialize()
  {
    try
    {
      // Resets the operation, adds the default fields to the master, then points both key names at
      // them. A freshly initialized non-global format therefore has fields of the types the key
      // checks require.
      _txOperationType = TxOperationTypes.UPDATE;

      _masterRecord.getFieldDefinitionManager().createStringField(DEFAULT_CUSTOMER_PRIMARY_KEY_FIELD_NAME);
      _masterRecord.getFieldDefinitionManager().createDateTimeField(DEFAULT_CUSTOMER_DATETIME_FIELD_NAME);

      _primaryKeyFieldName = DEFAULT_CUSTOMER_PRIMARY_KEY_FIELD_NAME;
      _dateTimeFieldName = DEFAULT_CUSTOMER_DATETIME_FIELD_NAME;
    }
    catch (InvalidApplicationException e)
    {
      // The checked failure is rethrown unchecked, so callers of initialize declare nothing.
      throw new ADCSystemException(e.getMessage());
    }
  }

  /**
   * Returns the Transaction Operation.
   * @return the Transaction Operation
   */
  public TxOperationTypes getTxOperation()
  {
    return _txOperationType;
  }

  /**
   * Returns if this Transaction Message Format has a Detail Record Definition
   * @return true if this Transaction Message Format has a Detail Record Definition
   */
  public boolean hasDetail()
  {
    return _detailRecord != null;
  }

  /**
   * Returns the Master Record Definition.
   * @return the Master Record Definition
   */
  public TransactionRecordDefinition getMasterRecordDefinition()
  {
    return _masterRecord;
  }

  /**
   * Returns the Detail Record Definition
   * @return the Detail Record Definition or null if one does not exist.
   */
  public TransactionRecordDefinition getDetailRecordDefinition()
  {
    return _detailRecord;
  }

  /**
   * Returns the Primary Key Field Name.
   * @return the Primary Key Field Name
   */
  public String getPrimaryKeyFieldName()
  {
    return _primaryKeyFieldName;
  }

  /**
   * Returns the Transaction DateTime Field Name.
   * @return the Transaction DateTime Field Name
   */
  public String getTxDateTimeFieldName()
  {
    return _dateTimeFieldName;
  }

  /**
   * Returns if this Transaction Message Format is a GlobalUpdate.
   *
   * @return true if this is a GlobalUpdate, false otherwise.
   */
  public boolean isGlobal()
  {
    return _txOperationType.equals(TxOperationTypes.GLOBALUPDATE);
  }

  /**
   * Sets the name of the Transaction Message Format.
   * @param newName The name of the Transaction Message Format.
   * @throws InvalidApplicationException
   */
  public void setName(String newName) throws InvalidApplicationException
  {
    // The old name is captured before renaming so the EVS entry can still be found under it. The
    // EVS rename is skipped for a first naming (old name null) and for a change of letter case
    // only, since the names are compared case-insensitively.
    String name = getName();

    setNameInternal(newName);

    if(name != null && !name.equalsIgnoreCase(newName))
    {
      getValidator().getTransactionMessageFormatsValidator().renameTransactionMessageFormat(name, newName);
    }
  }

  /**
   * Sets the Transaction Operation.
   * @param txOperation Transaction Operation.
   * @throws InvalidApplicationException
   */
  public void setTxOperation(TxOperationTypes txOperation) throws InvalidApplicationException
  {
    // The primary key field is checked against the proposed operation before it is stored. A
    // GLOBALUPDATE requires that no primary key field is set.
    validateTxOperation(txOperation);

    _txOperationType = txOperation;

    // Runs after the assignment so isGlobal() reports the new operation to the EVS.
    getValidator().getTransactionMessageFormatsValidator().updateTransactionMessageFormat(getName(), hasDetail(), isGlobal());
  }

  /**
   * Sets the Primary Key field name.
   * @param fieldName Primary Key field name
   * @throws InvalidApplicationException
   */
  public void setPrimaryKeyFieldName(String fieldName) throws InvalidApplicationException
  {
    validatePrimaryKeyFieldName(fieldName);

    _primaryKeyFieldName = fieldName;
  }

  /**
   * Sets the Transaction DateTime Field Name.
   * @param fieldName Transaction DateTime field name
   * @throws InvalidApplicationException
   */
  public void setTxDateTimeFieldName(String fieldName) throws InvalidApplicationException
  {
    validateDateTimeFieldName(fieldName);

    _dateTimeFieldName = fieldName;
  }

  /**
   * Creates a Detail Record Definition.
   * @throws InvalidApplicationException
   */
  public TransactionRecordDefinition createDetailRecordDefinition() throws InvalidApplicationException
  {
    // At most one detail record may exist; a second create throws an unchecked exception.
    if(_detailRecord != null)
    {
      throw new ADCSystemException("Detail record already created!! Cannot create.");
    }

    _detailRecord = new TransactionRecordDefinitionImpl(_application, this, false);

    // The EVS entry is updated after the field is set, so hasDetail() reports true, and only then
    // are the detail record's own entries added.
    getValidator().getTransactionMessageFormatsValidator().updateTransactionMessageFormat(getName(), hasDetail(), isGlobal());

    _detailRecord.addToEVS();

    return _detailRecord;
  }

  /**
   * Removes the Detail Record Definition
   * @throws InvalidApplicationException
   */
  public void removeDetailRecordDefinition() throws InvalidApplicationException
  {
    if(_detailRecord == null)
    {
      throw new ADCSystemException("Detail record does not exist!! Cannot remove.");
    }

    // The detail record's entries leave the EVS, then the reference is dropped before the format
    // entry is updated, so hasDetail() reports false.
    _detailRecord.removeFromEVS();

    _detailRecord = null;

    getValidator().getTransactionMessageFormatsValidator().updateTransactionMessageFormat(getName(), hasDetail(), isGlobal());
  }

  /**
   * Validates the name of the Transaction Message Format.
   * @param newName The name of the Transaction Message Format.
   * @return true if name is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  protected boolean validateName(String newName) throws InvalidApplicationException
  {
    // Renaming to the same name, ignoring case, always succeeds. Otherwise the old name must be
    // removable, meaning nothing refers to it, and the new name must be addable; &= runs both
    // checks.
    boolean out = true;
    String name = getName();

    if(name != null)
    {
      // Same name. No action needed.
      if(name.equalsIgnoreCase(newName))
        return true;

      out &= getValidator().getTransactionMessageFormatsValidator().testRemoveTransactionMessageFormat(name);
    }

    out &= getValidator().getTransactionMessageFormatsValidator().testAddTransactionMessageFormatName(newName);

    return out;
  }

  /**
   * Validates the Transaction Operation.
   * @param txOperation Transaction Operation.
   * @return true if this is a valid Transaction Operation, false otherwise.
   * @throws InvalidApplicationException
   */
  protected boolean validateTxOperation(TxOperationTypes txOperation) throws InvalidApplicationException
  {
    // A null operation is treated as a programming error, not as a validation conflict.
    if(txOperation == null)
    {
      throw new NullPointerException("TxOperationType is null!!");
    }

    // Tests the current primary key field under the given operation rather than the stored one, so
    // setTxOperation can check before changing state.
    return getValidator().getTransactionMessageFormatsValidator().testTransactionMessageFormatPrimaryKeyField(getName(),
         _primaryKeyFieldName, hasDetail(), txOperation.equals(TxOperationTypes.GLOBALUPDATE));
  }

  /**
    * Validates the PrimaryKeyFieldName.
    * @param fieldName The PrimaryKeyFieldName to validate.
    * @return true if fieldName is valid, false otherwise.
    * @throws InvalidApplicationException
    */
  protected boolean validatePrimaryKeyFieldName(String fieldName) throws InvalidApplicationException
  {
    return getValidator().getTransactionMessageFormatsValidator().testTransactionMessageFormatPrimaryKeyField(
         getName(), fieldName, hasDetail(), isGlobal());
  }

  /**
    * Validates the DateTimeFieldName.
    * @param fieldName The DateTimeFieldName to validate.
    * @return true if fieldName is valid, false otherwise.
    * @throws InvalidApplicationException
    */
  protected boolean validateDateTimeFieldName(String fieldName) throws InvalidApplicationException
  {
    return getValidator().getTransactionMessageFormatsValidator().testTransactionMessageFormatDateTimeField(getName(),
        fieldName, hasDetail());
  }

  /**
   * Validates the Master and Detail Record Definitions.
   * @return true if the Master and Detail Record Definitions are valid, false otherwise.
   * @throws InvalidApplicationException
   */
  protected boolean validateRecordDefinitions() throws InvalidApplicationException
  {
    boolean out = true;

    // &= does not short-circuit, so the detail record is validated even when the master fails.
    out &= _masterRecord.validate();

    if(_detailRecord != null)
      out &= _detailRecord.validate();

    return out;
  }

  /**
   * Validates the Transaction Message Format.
   * @return true if Transaction Message Format is valid, false otherwise.
   * @throws InvalidApplicationException
   */
  public boolean validate() throws InvalidApplicationException
  {
    boolean out = true;

    // Every check runs even after one fails, so all conflicts are reported in one pass.
    out &= super.validate();
    out &= validateTxOperation(_txOperationType);
    out &= validateRecordDefinitions();
    out &= validatePrimaryKeyFieldName(_primaryKeyFieldName);
    out &= validateDateTimeFieldName(_dateTimeFieldName);

    return out;
  }

  /**
   * Saves the Object to XML.
   * @param document The document.
   * @param element  The parent element.
   */
  public void toXML(Document document, Element element)
  {
    super.toXML(document, element);

    ADCXMLHelper.setChildElementValue(document, element, "txOperation", getTxOperation());
    Element txRecordDefinitionParentElement = ADCXMLHelper.createChildElement(document, element, "masterRecordDefinition");
    _masterRecord.toXML(document, txRecordDefinitionParentElement);

    // The detail element is written only when a detail record exists; fromXML treats its absence
    // as no detail.
    if(_detailRecord != null)
    {
      txRecordDefinitionParentElement = ADCXMLHelper.createChildElement(document, element, "detailRecordDefinition");
      _detailRecord.toXML(document, txRecordDefinitionParentElement);
    }

    // Key field names are stored as attributes of the format element, not as child elements.
    ADCXMLHelper.setAttributeValue(element, "primaryKeyFieldName", getPrimaryKeyFieldName());
    ADCXMLHelper.setAttributeValue(element, "txDateTimeFieldName", getTxDateTimeFieldName());
  }

  /**
   * Loads the Object from XML.
   * @param element The element.
   * @throws InvalidXMLException
   * @throws InvalidApplicationException
   */
  public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException
  {
    super.fromXML(element);

    // The operation is read before addToEVS so the EVS entry is registered with the right global
    // flag.
    _txOperationType = ADCXMLHelper.getTxOperationTypesChildElementValue(element,"txOperation", false, null);

    // add in the item into the EVS so that is ready for validation.
    addToEVS();

    Element txRecordDefinitionParentElement = ADCXMLHelper.getChildElement(element, "masterRecordDefinition", false);
    _masterRecord.fromXML(txRecordDefinitionParentElement);

    Element detailRecordElt = ADCXMLHelper.getChildElement(element, "detailRecordDefinition", true);

    if(detailRecordElt != null)
    {
      // Created through createDetailRecordDefinition so the EVS entry is updated and the detail
      // record registered before its fields are loaded.
      TransactionRecordDefinitionImpl detailRecord = (TransactionRecordDefinitionImpl)createDetailRecordDefinition();
      detailRecord.fromXML(detailRecordElt);
    }

    // The key field names are set last, after both records are loaded, because their validation
    // looks the named fields up in the EVS.
    setPrimaryKeyFieldName(ADCXMLHelper.getStringAttributeValue(element, "primaryKeyFieldName", true, null));
    setTxDateTimeFieldName(ADCXMLHelper.getStringAttributeValue(element, "txDateTimeFieldName", true, null));
  }

  /**
   * Returns the references if the Object is referenced, null otherwise.
   * @param includeRecords If records are to be included or excluded.
   * @return Object[] If referenced, null otherwise.
   */
  public ADCObject[] getReferences(boolean includeRecords)
  {
    return getValidator().getTransactionMessageFormatsValidator().getTransactionMessageFormatReferences(getName(),includeRecords);
  }

  /**
   * Adds the Transaction Message Format to the EVS only.
   */
  public void addToEVS()
  {
    // Registration order is format, then master, then detail; removeFromEVS undoes them in
    // reverse.
    getValidator().getTransactionMessageFormatsValidator().addTransactionMessageFormat(this);
    _masterRecord.addToEVS();

    if(_detailRecord != null)
    {
      _detailRecord.addToEVS();
    }
  }

  /**
   * Removes the Transaction Message Format from the EVS only.
   */
  public void removeFromEVS()
  {
    // Reverse of addToEVS: the records are removed before the format that owns them.
    if(_detailRecord != null)
    {
      _detailRecord.removeFromEVS();
    }

    _masterRecord.removeFromEVS();
    getValidator().getTransactionMessageFormatsValidator().removeTransactionMessageFormat(this);
  }
}
