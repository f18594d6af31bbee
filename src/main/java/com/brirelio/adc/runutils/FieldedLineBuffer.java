package com.brirelio.adc.runutils;

/**
 * Struct that contains a number of field buffers, plus convenience methods for easier
 * access and manipulation of the fields of a line.
 * Used to implement Header
 */
public class FieldedLineBuffer implements LineProcessor {
	/**
	 * Creates the struct for a given number of fields. Additional 
	 * fields may be added later.
	 *
	 * @param numFields number of fields (can be zero)
	 * @param parser    parser associated with the fields
	 */
	public FieldedLineBuffer(int numFields, FieldParser parser) {
		// With zero fields, _fields and _nulls stay null until addFields allocates them.
		if (numFields > 0) {
			_fields = new FieldBuffer[numFields];

			for(int i = 0; i < numFields; i++) {
				_fields[i] = new FieldBuffer();
			}
			
			_nulls = new boolean[numFields];			
		}
		
		_numFields = numFields;
		_parser = parser;
	}

	/**
	 * Resets the content of the fields.
	 */
	protected void init() {
		// Only the char content is reset; each null flag is overwritten when its field ends.
		for (int i = 0; i < _numFields; i++) {
			_fields[i].clear();
		}
	}
	
	/**
	 * Adds an additional number of fields to the current list.
	 *
	 * @param additionalFields number of additional fields
	 */
	public void addFields(int additionalFields) {
		// Existing buffers and null flags are carried over by reference, and only the new slots
		// get fresh FieldBuffers.
		FieldBuffer[] tmp = new FieldBuffer[_numFields + additionalFields];
		boolean[] tmpNulls = new boolean[_numFields + additionalFields];
		
		// Skipped when empty because the arrays are still null after the zero-field constructor.
		if (_numFields > 0) {
			System.arraycopy(_fields, 0, tmp, 0, _numFields);
			System.arraycopy(_nulls, 0, tmpNulls, 0, _numFields);
		}
		
		_fields= tmp;
		
		for (int i = 0; i < additionalFields; i++) {
			_fields[_numFields + i] = new FieldBuffer();
		}
		
		_nulls = tmpNulls;
		
		_numFields += additionalFields;
	}
	
	/**
	 * Returns the number of fields in the struct.
	 */
	public int getNumFields() {
		return _numFields;
	}
	
	/**
	 * Returns the field corresponding to the fieldNo.
	 *
	 * @param fieldNo the field number to get the field for
	 */
	public FieldBuffer getField(int fieldNo) {
		return _fields[fieldNo];
	}

	/**
	 * Implements the beginField method in FieldProcessor interface.
	 *
	 * @param fieldNo the field number of the field that corresponds
	 * to the inputted data
	 */
	public void beginField(int fieldNo) throws InvalidLineException {
		// A fieldNo at or beyond the field count throws ArrayIndexOutOfBoundsException here, which
		// is why HeaderBuffer grows the arrays first.
		_currentField = _fields[fieldNo];
		_fieldNo = fieldNo;
	}

	/**
	 * Implements the endField method in FieldProcessor interface.
	 */
	public void endField() throws InvalidLineException {
		// The null flag is set per line, so a field's flag is only current for a line on which
		// that field was ended.
		_nulls[_fieldNo] = false;		
	}

	/**
	 * Implements the endNullField method in FieldProcessor interface.
	 */
	public void endNullField() throws InvalidLineException {
		_nulls[_fieldNo] = true;
	}

	/**
	 * Implements the put method in CharProcessor interface.
	 */
	public void put(char c) throws InvalidLineException {
		_currentField.put(c);
	}

	/**
	 * Implements the beginLine method in the LineProcessor interface.
	 *
	 * @param lineNo line number next to be read
	 */
	public void beginLine(int lineNo) throws InvalidLineException {
		init();
	}
	
	/**
	 * Implements the endLine method in the LineProcessor interface.
	 */
	public void endLine() throws InvalidLineException {}

	protected FieldParser _parser;

	/**
	 * number of fields
	 */
	protected int _numFields;
	
	/**
	 * buffers containing the input field data
	 */
	protected FieldBuffer[] _fields;
	
	/**
	 * boolean array marking which fields are null
	 */
	protected boolean[] _nulls;

	/**
	 * FieldBuffer of the current field
	 */
	protected FieldBuffer _currentField;
	
	/**
	 * Number of the current field
	 */
	protected int _fieldNo;
}
