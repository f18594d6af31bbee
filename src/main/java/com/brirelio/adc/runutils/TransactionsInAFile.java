/*
 * Presents the transactions of one CSV file as a read-only Collection that reparses the file each
 * time it is iterated. The constructor walks the whole file once with a private iterator just to
 * count messages and then closes it, so size() and isEmpty() answer from that count without
 * keeping the file open. Each iterator opens its own reader, reads and checks the header row
 * against the message format, picks a master/detail or plain TransactionParser, and chains a
 * FieldsProcessor behind the CSV parser so every later call pulls the next line through that
 * chain. The Collection methods that modify the collection, search it or copy it to an array throw
 * UnsupportedOperationException.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.datamodel.TransactionMessageFormat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.Iterator;

/**
 * A Collection of tp found in a single file.
 *
 */
public class TransactionsInAFile implements Collection
{
    /**
     * Create a new TransactionsInAFile
     * 
     */
    public TransactionsInAFile(String fileName, TransactionMessageFormat
      transactionMessageFormat) throws InvalidCSVFileException
    {
        _fileName = fileName;
        _transactionMessageFormat = transactionMessageFormat;
        // The counting iterator is built before the loop so that the finally block below always
        // has a reader to close.
        TransactionsInAFileIterator iterator = new TransactionsInAFileIterator();
        try
        {
            while( iterator.hasNext() )
            {
                iterator.nextMessage();
                // This counts calls to nextMessage, one for each true hasNext(), including calls
                // that return null because no transaction was completed on that line.
                _size++;
            }
        }
        finally
        {
            // The reader is closed even when parsing a line throws, and that exception then leaves
            // the constructor.
            iterator.close();
        }
    }

    
    private String _fileName;
    private TransactionMessageFormat _transactionMessageFormat;
    /**
     * Fixed at construction: size() and isEmpty() never re-read the file, so later changes to the
     * file do not show up here.
     */
    private int _size = 0;
    
    public String getFileName()
    {
        return _fileName;
    }
    

    /* (non-Javadoc)
     * @see java.util.Collection#remove(java.lang.Object)
     */
    public boolean remove(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#removeAll(java.util.Collection)
     */
    public boolean removeAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#size()
     */
    public int size()
    {
        return _size;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray()
     */
    public Object[] toArray()
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#toArray(java.lang.Object[])
     */
    public Object[] toArray(Object[] obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    public Iterator iterator()
    {
        try
        {
            // Each call opens and parses the file again from its header row; the caller owns the
            // returned iterator and its open reader.
            return new TransactionsInAFileIterator();
        }
        catch (InvalidCSVFileException e)
        {
            // Collection.iterator() cannot throw the checked InvalidCSVFileException, so it is
            // rethrown as an unchecked exception carrying only its message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /* (non-Javadoc)
     * @see java.util.Collection#add(java.lang.Object)
     */
    public boolean add(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#addAll(java.util.Collection)
     */
    public boolean addAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#clear()
     */
    public void clear()
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#contains(java.lang.Object)
     */
    public boolean contains(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#containsAll(java.util.Collection)
     */
    public boolean containsAll(Collection collection)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty()
    {
        // Uses the count taken at construction, not a fresh read of the file.
        return _size == 0;
    }

    /**
     * The reader stays open from construction until close() is called; reaching the end of the
     * file does not close it in this class.
     */
    protected class TransactionsInAFileIterator implements Iterator
    {
        protected TransactionsInAFileIterator() throws InvalidCSVFileException
        {
            //
            // create a reader to pull the file into memory fast
            //
            try
            {
                // BUFFER_SIZE lets the BufferedReader pull large blocks of the file per read; any
                // IOException while opening, such as a missing file, becomes
                // CouldNotOpenFileException.
                _rdr = new BufferedReader(new FileReader(_fileName), BUFFER_SIZE);
            }
            catch (IOException e)
            {
                throw new CouldNotOpenFileException(_fileName);
            }

            CSVParser csvParser = new CSVParser(_rdr, _fileName);
            HeaderBuffer headerBuffer = new HeaderBuffer(csvParser);
            // The HeaderBuffer is chained first, so the parseLine() call below fills it with the
            // header row's fields.
            csvParser.chain(headerBuffer);

            //
            // read the header row
            //
            try
            {
                csvParser.parseLine();
                headerBuffer.validateAndPopulateFlags(_transactionMessageFormat);
            }
            catch (InvalidCSVFileException e)
            {
                // No iterator reaches the caller when the header is invalid, so the reader is
                // closed here; a failure while closing is ignored so that the header exception is
                // the one reported.
                try
                {
                    _rdr.close();
                }
                catch (IOException ignored)
                {
                }
                throw e;
            }

            // The header's flags, set by validateAndPopulateFlags, decide which parser turns the
            // following lines into messages.
            if( headerBuffer.hasMasterDetail() )
            {
                _transactionParser = new MasterDetailTransactionParser(csvParser, headerBuffer);
            }
            else
            {
                _transactionParser = new TransactionParser(csvParser, headerBuffer);
            }

            //
            // add the field processor
            //
            FieldsProcessor fieldsProcessor = new FieldsProcessor(headerBuffer, _transactionParser, csvParser);

            // Chained only after the header has been parsed and the transaction parser built,
            // because the FieldsProcessor is constructed with both.
            csvParser.chain(fieldsProcessor);
        }
        
        /* (non-Javadoc)
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext()
        {
            // Delegates to the CSV parser's hasMoreLines(), so it reports whether lines remain,
            // not whether the next line will yield a message.
            return _transactionParser.hasMoreTransactions();
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#next()
         */
        public Object next()
        {
            try
            {
                return nextMessage();
            }
            catch (InvalidLineException e)
            {
                // Iterator.next() declares no checked exceptions, so InvalidLineException is
                // wrapped; on success the result can be null when the line completed no
                // transaction.
                throw new RuntimeException(e.getMessage());
            }
        }

        protected TransactionMessage nextMessage() throws InvalidLineException
        {
            return _transactionParser.loadOneTransaction();
        }
        
        /* (non-Javadoc)
         * @see java.util.Iterator#remove()
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        public void close()
        {
            try
            {
                _rdr.close();
            }
            catch (IOException e)
            {
                // A close failure becomes an unchecked exception naming the file.
                throw new RuntimeException("Cannot close file:" + _fileName);
            }
        }

        private Reader _rdr = null;
        private TransactionParser _transactionParser = null;
    }

    /**
     * 1048576 chars, that is 1024 × 1024.
     */
    private static final int BUFFER_SIZE = 1048576;
}
