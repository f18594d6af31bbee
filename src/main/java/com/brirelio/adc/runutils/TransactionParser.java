package com.brirelio.adc.runutils;

import java.util.Date;

/**
 * Parses tp from the specified FieldedLineBuffer and creates an XML string for each individual txn.
 *
 */
public class TransactionParser extends FieldedLineBuffer
{
    /**
     * Create a new TransactionParser
     *
     * @param   parser  The parser that supplies the fields of the input data.
     * @param   headerBuffer    The access to the information in the header row of the input file.
     */
    public TransactionParser(FieldParser parser, HeaderBuffer headerBuffer)
    {
        // The field count comes from the header, so field, null-flag and header positions share
        // one index (pos).
        super(headerBuffer.getNumFields(), parser);
        
        _header = headerBuffer;
        // The format name is both the opening and the closing tag of the root element, so it is
        // cached once as chars.
        _transactionName = _header.getTransactionMessageFormatName().toCharArray();
        _source = _parser.getSourceName();
        // -1 marks that no line has been started yet.
        _lineNo = -1;
        _location = -1;
        _transaction = null;
    }

    /**
     * do whatever is appropriate when beginning to construct a new
     * transaction.  The current line number is stored.  Its date is
     * initialized based upon this line's date.  The primary key is
     * taken from the primary key field if there is one and it is not null.
     */
    protected void beginTransaction()
    {
        // The message's location is the line number on which the transaction began.
        _location = _lineNo;
        _transactionDate = _lineDate;

        //
        // The primary key for error logging if necessary
        //
        _primaryKey = null;
        int primaryKeyPos = _header.primaryKeyFieldPosition();
        // -1 means the header has no primary key field. A null key field leaves _primaryKey null.
        if( primaryKeyPos != -1 && !_nulls[primaryKeyPos] )
        {
            FieldBuffer primaryKeyBuffer = _fields[primaryKeyPos];
            _primaryKey = new String(primaryKeyBuffer.getArray(), 0, primaryKeyBuffer.size());
        }
    }

    /**
     * set the date of the line.
     * 
     * @param   lineDate  The date of the line.
     */
    protected void setLineDate(Date lineDate)
    {
        _lineDate = lineDate;
    }


    /**
     * flush the remaining tp in the buffer.
     */
    protected void flushBuffer()
    {
        // Order matters. The root must be closed before the buffer is copied into the message, and
        // createTransactionMessage clears the buffer afterwards.
        generateEndTransactionXML();
        createTransactionMessage();
    }

    /**
     * Initialize the line buffer after a new line is found in the transaction
     * file.
     *
     * @param   lineNo  The number of the line.
     */
    public void beginLine(int lineNo)
    {
        init();

        _lineNo = lineNo;
        // A line with no date set yields a transaction with a null date.
        setLineDate(null);

        //
        // new line - discard the previous transaction
        //
        _transaction = null;
    }

    /**
     * Build the transaction message for the line just parsed.
     *
     * @exception   InvalidLineException
     */
    public void endLine() throws InvalidLineException
    {
        // Location, date and key are captured from the current line before any XML is written.
        // flushBuffer must run last because it closes the root and empties the buffer.
        beginTransaction();
        generateMasterFieldsXML();
        flushBuffer();
    }


    
    /**
     * The XML document
     */
    protected FieldBuffer _transactionXML = new FieldBuffer();

    /**
     * The one master record of this transaction
     */
    protected TransactionMessage _transaction;

    protected char[] _transactionName;


    protected String _source;
    protected int _lineNo;
    protected int _location;
    protected HeaderBuffer _header;
    protected Date _lineDate;

    protected String _primaryKey;
    protected Date _transactionDate;

    protected final static char[] XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>".toCharArray();
    protected final static char[] XML_XSI = " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"".toCharArray();
    protected final static char[] XML_BEGIN_BEGIN = "<".toCharArray();
    protected final static char[] XML_END_BEGIN = "</".toCharArray();
    protected final static char[] XML_END = ">".toCharArray();
    /**
     * The self-closing nil form needs the xsi namespace that XML_XSI declares on the root element.
     */
    protected final static char[] XML_NULL = " xsi:nil=\"true\"/>".toCharArray();

    protected final static int XML_HEADER_LEN = XML_HEADER.length;
    protected final static int XML_XSI_LEN = XML_XSI.length;
    protected final static int XML_BEGIN_BEGIN_LEN = XML_BEGIN_BEGIN.length;
    protected final static int XML_END_BEGIN_LEN = XML_END_BEGIN.length;
    protected final static int XML_END_LEN = XML_END.length;
    protected final static int XML_NULL_LEN = XML_NULL.length;

    protected void generateBeginElement(char[] elementName, int elementNameLen)
    {
        _transactionXML.put(XML_BEGIN_BEGIN, XML_BEGIN_BEGIN_LEN);
        _transactionXML.put(elementName, elementNameLen);
        _transactionXML.put(XML_END, XML_END_LEN);
    }

    protected void generateEndElement(char[] elementName, int elementNameLen)
    {
        _transactionXML.put(XML_END_BEGIN, XML_END_BEGIN_LEN);
        _transactionXML.put(elementName, elementNameLen);
        _transactionXML.put(XML_END, XML_END_LEN);
    }

    protected void generateNullElement(char[] elementName, int elementNameLen)
    {
        _transactionXML.put(XML_BEGIN_BEGIN, XML_BEGIN_BEGIN_LEN);
        _transactionXML.put(elementName, elementNameLen);
        _transactionXML.put(XML_NULL, XML_NULL_LEN);
    }

    protected void generateFieldXML(int pos)
    {
        FieldBuffer fieldName = _header.getField(pos);

        // A null field becomes a self-closed element, e.g. <Amount xsi:nil="true"/>, rather than
        // an empty one.
        if( _nulls[pos] )
        {
            generateNullElement(fieldName.getArray(), fieldName.size());
        }
        else
        {
            FieldBuffer fieldValue = _fields[pos];

            generateBeginElement(fieldName.getArray(), fieldName.size());
            // The value is copied as-is, with no escaping in this method.
            _transactionXML.put(fieldValue.getArray(), fieldValue.size());
            generateEndElement(fieldName.getArray(), fieldName.size());
        }
    }

    protected void generateMasterFieldsXML()
    {
        // This produces, e.g., <?xml ...?><Fmt xmlns:xsi="..."><A>1</A><B xsi:nil="true"/>. Only
        // master fields are written, in header order, and the root is left open.
        _transactionXML.put(XML_HEADER, XML_HEADER_LEN);
        _transactionXML.put(XML_BEGIN_BEGIN, XML_BEGIN_BEGIN_LEN);
        _transactionXML.put(_transactionName, _transactionName.length);
        _transactionXML.put(XML_XSI, XML_XSI_LEN);
        _transactionXML.put(XML_END, XML_END_LEN);
        for( int i = 0; i < _numFields; i++ )
        {
            if( _header.isMaster(i) )
            {
                generateFieldXML(i);
            }
        }
    }

    protected void generateEndTransactionXML()
    {
        generateEndElement(_transactionName, _transactionName.length);
    }

    protected void createTransactionMessage()
    {
        _transaction = new TransactionMessage(_primaryKey, _transactionDate,
          new String(_transactionXML.getArray(), 0, _transactionXML.size()),
          _source,
          _location);
        // The String copy is made before clear(), so the next line starts with an empty document.
        _transactionXML.clear();
    }

    /**
     * Load one tp and return a TransactionMessage.
     * 
     * If no transaction was completed by the parsed line return null.
     * @return TransactionMessage
     */
    public TransactionMessage loadOneTransaction() throws InvalidLineException
    {
        // _transaction is handed out at most once and then reset, so a line that completes no
        // transaction returns null.
        _parser.parseLine();

        TransactionMessage txnMessage = _transaction;
        _transaction = null;
        return txnMessage;
    }

    /**
     * Returns true if there are more tp to be read from the file, false
     * if the file has been exhausted.
     * 
     * @return boolean
     */
    public boolean hasMoreTransactions()
    {
        return _parser.hasMoreLines();
    }

}
