package com.brirelio.adc.runutils;

/**
 * Consecutive lines with unchanged master field values form one transaction. Each line adds a
 * txDetailRecord element.
 */
public class MasterDetailTransactionParser extends TransactionParser
{

	public MasterDetailTransactionParser(FieldParser parser, HeaderBuffer header)
	{
		super(parser, header);

		for (int i = 0; i < _numFields; ++i)
		{
			if (_header.isMaster(i))
			{
				// Master fields use comparing buffers so that a change from the previous line can
				// be detected.
				_fields[i] = new ComparingFieldBuffer();
			}
		}

		return;
	}


	private final static char[] XML_DETAIL_NAME = "txDetailRecord".toCharArray();

	private final static int XML_DETAIL_NAME_LEN = XML_DETAIL_NAME.length;

	private boolean _masterChanged;

	private void generateDetailFieldsXML()
	{
		this.generateBeginElement(XML_DETAIL_NAME, XML_DETAIL_NAME_LEN);

		for (int i = 0; i < _numFields; ++i)
		{
			if (!_header.isMaster(i))
			{
				this.generateFieldXML(i);
			}
		}

		this.generateEndElement(XML_DETAIL_NAME, XML_DETAIL_NAME_LEN);
		return;
	}


	private void updateMasterChanged()
	{
		if (!_masterChanged)
		{
			// Once any master field on the line has changed, the flag stays set until the next
			// line begins.
			if (_header.isMaster(_fieldNo) && ((ComparingFieldBuffer) _currentField).hasChanged())
			{
				_masterChanged = true;
			}
		}
		return;
	}


	public void endField() throws InvalidLineException
	{
		super.endField();

		updateMasterChanged();

		return;
	}


	public void endNullField() throws InvalidLineException
	{
		super.endNullField();

		updateMasterChanged();

		return;
	}


	public void beginLine(int lineNo)
	{
		super.beginLine(lineNo);
		_masterChanged = false;
		return;
	}


	public void endLine() throws InvalidLineException
	{
		if (_masterChanged)
		{
			// A master change means the buffered transaction is complete. It is flushed before the
			// new one begins. On the first line the buffer is empty.
			if (_transactionXML.size() > 0)
			{
				this.flushBuffer();
			}

			this.beginTransaction();
			this.generateMasterFieldsXML();
			this.generateDetailFieldsXML();
		}
		else
		{
			this.generateDetailFieldsXML();
		}

		return;
	}


	public TransactionMessage loadOneTransaction() throws InvalidLineException
	{
		// Lines are parsed until either a transaction is created or the end of the data source
		// is reached. At the end of the data source an incomplete transaction may still be in
		// the buffer; in that case the buffer is flushed and the remains are returned to the
		// caller as a transaction.

		while (_parser.hasMoreLines() && null == _transaction)
		{
			_parser.parseLine();
		}

		// At end of input, the transaction still in the buffer is flushed and returned.
		if (!_parser.hasMoreLines() && null == _transaction && _transactionXML.size() > 0)
		{
			this.flushBuffer();
		}

		TransactionMessage result = _transaction;
		_transaction = null;

		return result;
	}


	public boolean hasMoreTransactions()
	{
		// Stays true while lines remain or a buffered transaction still awaits flushing.
		return _parser.hasMoreLines() || _transactionXML.size() > 0;
	}
}
