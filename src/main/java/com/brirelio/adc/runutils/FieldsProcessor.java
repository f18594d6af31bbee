/*
 * Routes each character of a data line to a per-field sub-processor picked from the header flags:
 * date fields go through a DateProcessor and all other fields through an XMLCharEncoder, both
 * chained to the transaction parser. beginField sets the route, put feeds it and endField closes
 * it, while endLine checks that the line had exactly as many fields as the header.
 */
package com.brirelio.adc.runutils;

public class FieldsProcessor implements LineProcessor {
    public FieldsProcessor(HeaderBuffer header, TransactionParser transactionParser, FieldParser parser) {
        _header = header;
        // Index of the last header field: a 5-field header gives 4.
        _maxField = _header.getNumFields() - 1;
        _transactionParser = transactionParser;
        _parser = parser;
        _xmlEncoder = new XMLCharEncoder(parser);
        _dateProcessor = new DateProcessor(parser);
        
        _xmlEncoder.chain(_transactionParser);
        _dateProcessor.chain(_transactionParser);
    }

    public void beginField(int fieldNo) throws InvalidLineException {
    	
    	// isDate reads the header's flag array, so a field number past the header throws
    	// ArrayIndexOutOfBoundsException, reported here as a field-count mismatch.
    	try {
    	    if (_header.isDate(fieldNo)) {
	            _subProcessor = _dateProcessor;
	            _dateProcessor.beginField(fieldNo);
	        } else {
	            _subProcessor = _xmlEncoder;
	            _transactionParser.beginField(fieldNo);
	        }    	
	    }catch (ArrayIndexOutOfBoundsException e){
	    	// More fields in the line than in the header
	    	throw new NumberOfFieldsDoNotMatchHeaderException(
	    		    _parser.getSourceName(), _parser.getLineNo(),
					fieldNo + 1, _maxField + 1);
	    }
        _fieldNo = fieldNo;
    }

    public void endField() throws InvalidLineException {
        if (_subProcessor == _dateProcessor) {
            _dateProcessor.endField();
            
            // Only the header's transaction date-time column sets the line date, using the time
            // just parsed.
            if (_header.isTxDateTime(_fieldNo)) {
                _transactionParser.setLineDate(_dateProcessor.getTime());
            }
        } else {
            _transactionParser.endField();
        }
    }

    public void endNullField() throws InvalidLineException {
        if (_subProcessor == _dateProcessor) {
            _dateProcessor.endNullField();
        } else {
            _transactionParser.endNullField();
        }
    }

    /**
     * _subProcessor is only set in beginField, so put must come after beginField.
     */
    public void put(char c) throws InvalidLineException {
        _subProcessor.put(c);
    }

    public void beginLine(int lineNo) throws InvalidLineException {
        _transactionParser.beginLine(lineNo);
    }

    public void endLine() throws InvalidLineException {
        // A line ending at field index 2 under a 4-field header reports 3 fields against 4.
        if (_fieldNo != _maxField) {
            throw new NumberOfFieldsDoNotMatchHeaderException(
                _parser.getSourceName(), _parser.getLineNo(),
                _fieldNo + 1, _maxField + 1);
        }
        _transactionParser.endLine();
    }

    protected HeaderBuffer _header;
    protected TransactionParser _transactionParser;

    protected int _fieldNo;
    protected int _maxField;
    private FieldParser _parser;

    private CharProcessor _subProcessor;
    private XMLCharEncoder _xmlEncoder;
    private DateProcessor _dateProcessor;
    
}
