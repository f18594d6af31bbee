package com.brirelio.adc.runutils;

import com.brirelio.adc.datamodel.FieldDefinition;
import com.brirelio.adc.datamodel.FieldDefinitionManager;
import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TxOperationTypes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Struct that represents the list of fields in the header record
 */
public class HeaderBuffer extends FieldedLineBuffer {
	/**
	 * Creates a header for the header record
	 *
	 * @param parser Parser associated with the header record
	 */
	public HeaderBuffer(FieldParser parser) {
		// Starts with no fields; the arrays grow as header fields are read.
		super(0, parser);	// 0 is the initial number of fields
	}

	/**
	 * Begins the next header field. This includes adding a new field to the struct if necessary.
	 * @param fieldNo The field that beginField() will be called with
	 */
	public void beginField(int fieldNo) throws InvalidLineException {
		// Grows by one field, which covers fields arriving in order 0, 1, 2 and so on.
		if (fieldNo >= _numFields) {
			addFields(1);
		}

		super.beginField(fieldNo);
	}

	/**
	 * Validate the field definitions in the header, map the names of the fields to the 
	 * FieldDefinition objects in the TransactionMessageFormat, and set many of the flags
	 * in this class describing the header fields.
	 *
	 * @exception  InvalidHeaderException When the headerBuffer is invalid
	 */
	public void validateAndPopulateFlags(TransactionMessageFormat transactionMessageFormat) throws InvalidHeaderException {

		_transactionMessageFormatName = transactionMessageFormat.getName();
		
		// An empty header fails before the flag arrays are built.
		if (_numFields == 0) {
			throw new MissingHeaderException(_parser.getSourceName());
		}

		// Master Record
		FieldDefinitionManager masterFields =
			transactionMessageFormat.getMasterRecordDefinition().getFieldDefinitionManager();
		_numMasterFields = masterFields.size();

		// Create the map of field names to FieldDefinition objects for the master record
		String[] masterFieldNames = masterFields.getFieldDefinitionNames();
		// Header names are looked up exactly and case-sensitively, unlike the date-time and
		// primary key checks below, which ignore case.
		Map<String, FieldDefinition> masterFieldsMap = new HashMap<String, FieldDefinition>();

		for (int i = 0; i < _numMasterFields; i++) {
			// Get the field name
			String fieldName = masterFieldNames[i];
			masterFieldsMap.put(fieldName, masterFields.findFieldByName(fieldName));
		}

		// Detail Records
		_hasMasterDetail = transactionMessageFormat.hasDetail();

		FieldDefinitionManager detailFields = null;
		String[] detailFieldNames = null;
		Map<String, FieldDefinition> detailFieldsMap = new HashMap<String, FieldDefinition>();

		if (_hasMasterDetail) {
			detailFields =
				transactionMessageFormat.getDetailRecordDefinition().getFieldDefinitionManager();
			_numDetailFields =
				transactionMessageFormat.getDetailRecordDefinition().getFieldDefinitionManager().size();

			// Create the map of field names to FieldDefinition objects for the detail record
			detailFieldNames = detailFields.getFieldDefinitionNames();

			for (int i = 0; i < _numDetailFields; i++) {
				// Get the field name
				String fieldName = detailFieldNames[i];
				detailFieldsMap.put(fieldName, detailFields.findFieldByName(fieldName));
			}
		}
		
		// Build the flag arrays corresponding to this header
		_isMaster = new boolean[_numFields];
		_isDate = new boolean[_numFields];
		_isOptional = new boolean[_numFields];

		// For each header field, find the corresponding FieldDefinition object and set
		// the corresponding flags
		for (int i = 0; i < _numFields; i++) {
			FieldBuffer fb = _fields[i];
			// Only the first size() chars of the buffer hold the name.
			String fieldName = new String(fb.getArray(), 0, fb.size());
			FieldDefinition fd;

			// First check against the master fields
			fd = masterFieldsMap.get(fieldName);

			// Master fields are matched first, so a name defined in both records counts as master.
			if (fd != null) {
				_isMaster[i] = true;
				// Removing matched names makes a repeated header name fall through to the detail
				// map, and fail as undefined if it is not there. It also leaves in the map only
				// the fields the header lacks.
				masterFieldsMap.remove(fieldName);
			}
			else {
				// If not found check the detail fields
				if (_hasMasterDetail) {
					fd = detailFieldsMap.get(fieldName);

					if (fd != null) {
						_isMaster[i] = false;
						detailFieldsMap.remove(fieldName);
					}
				}
				// Otherwise we have a header field that is undefined
			}

			if (fd == null) {
				throw new UndefinedFieldInHeaderException(_parser.getSourceName(),
															_transactionMessageFormatName,
															fieldName);
			}

			// Set the _isOptional flag
			_isOptional[i] = fd.isOptional();

			// Set the _isDate flag
			if (fd.getType().equalsIgnoreCase("DateTime")) {
				_isDate[i] = true;
			}
			else {
				_isDate[i] = false;
			}

            if (fieldName.equalsIgnoreCase(transactionMessageFormat.getTxDateTimeFieldName())) {
				_txDateTimeFieldPosition = i;
            }

			if (fieldName.equalsIgnoreCase(transactionMessageFormat.getPrimaryKeyFieldName())) {
				_primaryKeyFieldPosition = i;
			}
		}

		// The date-time field may be missing only for NEW and GLOBALUPDATE operations.
		if (_txDateTimeFieldPosition == -1 &&
			! transactionMessageFormat.getTxOperation().equals(TxOperationTypes.NEW) &&
			! transactionMessageFormat.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
			throw new MissingTransactionDateTimeFieldInHeaderException(_parser.getSourceName(),
																	_transactionMessageFormatName, 
																	transactionMessageFormat.getTxDateTimeFieldName());
		}

		// The primary key field may be missing only for GLOBALUPDATE.
		if (_primaryKeyFieldPosition == -1 && ! transactionMessageFormat.getTxOperation().equals(TxOperationTypes.GLOBALUPDATE)) {
			throw new MissingPrimaryKeyFieldInHeaderException(_parser.getSourceName(),
																	_transactionMessageFormatName, 
																	transactionMessageFormat.getPrimaryKeyFieldName());
		}
		
		// All header fields have been processed.
		// Now check to see that all required master fields are present
		Iterator it = masterFieldsMap.keySet().iterator();

		// Fields left in the map were not in the header, and only optional ones may be absent.
		while (it.hasNext()) {
			String fieldName = (String) (it.next());
			FieldDefinition fd = masterFieldsMap.get(fieldName);

			if (! fd.isOptional()) {
				throw new MissingRequiredFieldInHeaderException(_parser.getSourceName(),
															_transactionMessageFormatName, fieldName);
															
			}
		}
		
		// Detail fields are checked only when the format has a detail record.
		if (_hasMasterDetail) {
			// All header fields have been processed.
			// Now check to see that all required detail fields are present
			it = detailFieldsMap.keySet().iterator();
	
			while (it.hasNext()) {
				String fieldName = (String) (it.next());
				FieldDefinition fd = detailFieldsMap.get(fieldName);
	
				if (! fd.isOptional()) {
					throw new MissingRequiredFieldInHeaderException(_parser.getSourceName(),
																_transactionMessageFormatName, fieldName);
																
				}
			}
		}
	}

	public String getTransactionMessageFormatName() {
		return _transactionMessageFormatName;
	}

	public boolean isMaster(int fieldNo) {
		return _isMaster[fieldNo];
	}

	public boolean isDate(int fieldNo) {
		return _isDate[fieldNo];
	}

	public boolean isOptional(int fieldNo) {
		return _isOptional[fieldNo];
	}

	public boolean isPrimaryKey(int fieldNo) {
		return fieldNo == _primaryKeyFieldPosition;
	}

	public boolean isTxDateTime(int fieldNo) {
		return fieldNo == _txDateTimeFieldPosition;
	}

	public boolean hasMasterDetail() {
		return _hasMasterDetail;
	}
	
    public int primaryKeyFieldPosition(){
    	return _primaryKeyFieldPosition;
    }

    public int txDateTimeFieldPosition(){
    	return _txDateTimeFieldPosition;
    }

	private String _transactionMessageFormatName;

	private boolean _hasMasterDetail = false;

	private int _numMasterFields = 0;
	private int _numDetailFields = 0;

	/**
	 * -1 means the field is not in the header, so isTxDateTime and isPrimaryKey are then false for
	 * every valid field number.
	 */
	private int _txDateTimeFieldPosition = -1;
	private int _primaryKeyFieldPosition = -1;

	/**
	 * Sized to the header's field count in validateAndPopulateFlags, so the isX lookups fail until
	 * that method has run. Past the last field they throw ArrayIndexOutOfBoundsException, which
	 * FieldsProcessor relies on.
	 */
	protected boolean[] _isMaster;
	protected boolean[] _isDate;
	protected boolean[] _isOptional;
}
