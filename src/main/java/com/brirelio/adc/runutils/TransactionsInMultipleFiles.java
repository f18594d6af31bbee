/*
 * Merges the transactions of every file of every data source in a TpSpec into one read-only
 * Collection. The constructor requires at least one data source and at least one file per source,
 * looks up each source's message format by the source name, and builds one TransactionsInAFile per
 * file, summing their counts into _size. Each iterator opens one per-file iterator for every file
 * and keeps that file's next message; next() returns the head whose date is earliest, with undated
 * messages first, then refills only that file's slot. Callers should call close() on the iterator
 * to release the per-file readers.
 */
package com.brirelio.adc.runutils;

import com.brirelio.adc.datamodel.TransactionMessageFormat;
import com.brirelio.adc.datamodel.TransactionMessageFormatManager;
import com.brirelio.adc.runutils.exceptions.CouldNotFindTransactionMessageFormat;
import com.brirelio.adc.runutils.exceptions.RunModeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * A Collection of tp found in multiple files.  The tp 
 * will be returned in ascending order by date by the iterator(); tp
 * without a date come first.  If tp have the same date, those
 * from earlier files are returned first, and tp within one file
 * keep their order in that file.
 */
public class TransactionsInMultipleFiles implements Collection
{
    /**
     * Create a new TransactionsInMultipleFiles
     * @param tpSpec TpSpec
     * @param transactionMessageFormatManager TransactionMessageFormatManager
     * @throws RunModeException
     * @throws InvalidCSVFileException
     * @throws CouldNotFindTransactionMessageFormat
     */
    public TransactionsInMultipleFiles(final TpSpec tpSpec, final TransactionMessageFormatManager
      transactionMessageFormatManager) throws RunModeException, InvalidCSVFileException,
      CouldNotFindTransactionMessageFormat
    {
        _tpSpec = tpSpec;
        _transactionMessageFormatManager = transactionMessageFormatManager;
        int i, j;
        String fileName;
        DataSpec dataSpec;
        
        //
        // Validate that the number of data sources is nonzero.
        //
        if( _tpSpec.numDataSpecs() < 1 )
        {
            // A spec with no data sources is rejected before any format lookup or file access.
            throw new RunModeException("No data sources specified");
        }

        for( i = 0; i < _tpSpec.numDataSpecs(); i++ )
        {
            dataSpec = _tpSpec.getDataSpec(i);

            //
            // Validate a non-zero number of files exist in the data source
            //
            if( dataSpec.numFiles() < 1 )
            {
                throw new RunModeException("No data file specified for " +
                  dataSpec.getSource() + " data source");
            }

            //
            // Find the transaction message format.
            //
            TransactionMessageFormat transactionMessageFormat
              = _transactionMessageFormatManager.findTransactionMessageFormatByName(
                 dataSpec.getSource());
            // A null from the manager means no format has this source name; it is reported before
            // any file of this source is opened, though files of earlier sources have already been
            // parsed.
            if( transactionMessageFormat == null )
            {
                throw new CouldNotFindTransactionMessageFormat("No format found"
                  + " for data source " + dataSpec.getSource());
            }

            for( j = 0; j < dataSpec.numFiles(); j++ )
            {
                fileName = dataSpec.getFile(j);
                
                // Each TransactionsInAFile parses its whole file once here to count it, so
                // construction costs one full parse of every file, and the first bad file aborts
                // the constructor.
                TransactionsInAFile tiaf = new TransactionsInAFile(fileName, transactionMessageFormat);
                _transactionsInFiles.add(tiaf);
                _size += tiaf.size();

                // Counts files across all sources in listing order; that order is the index order
                // the merge uses to break ties.
                _numFiles++;
            }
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
    public boolean addAll(Collection obj)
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
    public boolean containsAll(Collection obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#isEmpty()
     */
    public boolean isEmpty()
    {
        // Equivalent to size() == 0, because _size is the sum of these same per-file counts.
        TransactionsInAFile txns;
        
        Iterator iter = _transactionsInFiles.iterator();
        while( iter.hasNext() )
        {
            txns = (TransactionsInAFile)iter.next();
            if( !txns.isEmpty() )
            {
                return false;
            }
        }
        
        return true;
    }

    /* (non-Javadoc)
     * @see java.util.Collection#iterator()
     */
    public Iterator iterator()
    {
        // Each call opens every file again; the caller should call close() on the result when
        // done.
        TransactionsInMultipleFilesIterator iterator = new TransactionsInMultipleFilesIterator();
        return iterator;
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
    public boolean removeAll(Collection obj)
    {
        throw new UnsupportedOperationException();
    }

    /* (non-Javadoc)
     * @see java.util.Collection#retainAll(java.util.Collection)
     */
    public boolean retainAll(Collection obj)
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

    /**
     * _iterators[i] and _messages[i] hold file i's iterator and its next unreturned message, or
     * null once that file yields nothing more; _message and _currentFile hold the head that next()
     * will return. The field initialisers run before the constructor body, so the arrays are sized
     * from the list at that point.
     */
    protected class TransactionsInMultipleFilesIterator implements Iterator
    {
        protected TransactionsInMultipleFilesIterator()
        {
            int i;
            Iterator iter;
            TransactionsInAFile txns;
            TransactionMessage message;

            for( i = 0; i < _numFiles; i++ )
            {
                txns = (TransactionsInAFile)_transactionsInFiles.get(i);
                iter = txns.iterator();
                _iterators[i] = iter;
                // A file with no transactions gets a null slot, which the merge treats as
                // exhausted.
                if( iter.hasNext() )
                {
                    message = (TransactionMessage)iter.next();
                    // A null message also leaves the slot null; a null slot is never selected, so
                    // that file's iterator is not advanced again.
                    _messages[i] = message;
                }
                else
                {
                    _messages[i] = null;
                }
            }
            
            loadNextOldestMessage();
        }

        /**
         * Linear scan over every file's head on each call. It starts with file 0, and a later head
         * replaces the current one only when the current has a date and the later one is undated
         * or strictly earlier. Example: heads dated 5, 3, 3 pick file 1, because equal dates keep
         * the lower index; heads dated 5, undated, 2 pick file 1, because once an undated head is
         * chosen no dated one can replace it.
         */
        private void loadNextOldestMessage()
        {
            _message = _messages[0];
            _currentFile = 0;
            for( int i = 1; i < _numFiles; i++ )
            {
                // Null slots are passed over; if every slot is null, _message stays null and
                // hasNext() returns false.
                if( _message == null )
                {
                    _message = _messages[i];
                    _currentFile = i;
                }
                else if( _messages[i] != null )
                {
                    Date d1 = _message.getDate();
                    Date d2 = _messages[i].getDate();
                    
                    if( ( d1 != null ) && 
                        ( ( d2 == null ) ||
                          ( d2.before(d1) ) ) )
                    {
                        _message = _messages[i];
                        _currentFile = i;
                    }
                }
            }
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext()
        {
            return _message != null;
        }

        /* (non-Javadoc)
         * @see java.util.Iterator#next()
         */
        public Object next()
        {
            // The head is saved before its slot is refilled, then the next head is chosen, so the
            // iterator always holds one message per file ahead. Callers must check hasNext()
            // first; unlike getNextDate(), this method does not throw NoSuchElementException.
            TransactionMessage retVal = _message;
            
            Iterator iter = _iterators[_currentFile];
            if( iter.hasNext() )
            {
                TransactionMessage message = (TransactionMessage)iter.next();
                _messages[_currentFile] = message;
            }
            else
            {
                _messages[_currentFile] = null;
            }

            loadNextOldestMessage();
            
            return retVal;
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
            //
            // Close the iterators of all files.
            //
            int i = 0;
            TransactionsInAFile.TransactionsInAFileIterator iterator;

            for( i = 0; i < _numFiles; i++ )
            {
                // The cast holds because every slot was filled from TransactionsInAFile.iterator()
                // in the constructor.
                iterator = (TransactionsInAFile.TransactionsInAFileIterator)_iterators[i];
                iterator.close();
            }
        }

        /**
         * Returns the date of the message next() will return without using it up; the date itself
         * can be null for an undated message.
         */
        public Date getNextDate()
        {
            if( !hasNext() )
            {
                throw new NoSuchElementException();
            }
            
            return _message.getDate();
        }

        /**
         * Copied from the outer list when the iterator is created; it equals the outer _numFiles,
         * since both count the same files.
         */
        private int _numFiles = _transactionsInFiles.size();
        private int _currentFile = 0;
        private TransactionMessage _message;
        private Iterator[] _iterators    = new Iterator[_numFiles];
        private TransactionMessage[] _messages = new TransactionMessage[_numFiles];
    }
    
    private TpSpec _tpSpec;
    private TransactionMessageFormatManager _transactionMessageFormatManager;
    private int _numFiles = 0;

    /**
     * One entry per file, sources in spec order and files in list order within each source; index
     * i here is slot i in the iterator.
     */
    private List _transactionsInFiles = new ArrayList();
    private int _size = 0;
}
