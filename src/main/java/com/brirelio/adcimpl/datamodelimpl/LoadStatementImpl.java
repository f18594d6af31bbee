/*
 * A load statement that gets its message format name, global flag, position and sibling count from
 * its parent LoadStatementManagerImpl. It passes these, with its own master flag, to the load
 * statements validator to check, store, find references for, add and remove its EVS entry. The EVS
 * entry is located by format name, position and master flag, so these calls depend on where the
 * statement currently sits in its parent.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.datamodel.LoadStatement;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.StatementImpl;

/**
 * Implementation of LoadStatement
 */
public class LoadStatementImpl extends StatementImpl implements LoadStatement
{
	private boolean _isMaster;

	public LoadStatementImpl (ApplicationImpl s, ADCObject p, boolean isMaster)
	{
		super(s, p);
		_isMaster = isMaster;
	}

	public String getTransactionMessageFormatName()
	{
		// The cast requires the parent to be a LoadStatementManagerImpl; the other parent-based
		// getters below make the same cast.
		return ((LoadStatementManagerImpl)_parent).getTransactionMessageFormatName();
	}
	
	public boolean isMaster()
	{
		return _isMaster;
	}
	
	public boolean isGlobal()
	{
		return ((LoadStatementManagerImpl)_parent).isGlobal();
	}
	
	public int getPosition()
	{
		return ((LoadStatementManagerImpl)_parent).getPosition(this);
	}

	public int getSize()
	{
		return ((LoadStatementManagerImpl)_parent).size();
	}

	public void setText (String text)
	throws InvalidApplicationException
	{
		// The text is stored locally first and then sent to the EVS entry found at this
		// statement's current position.
		setTextInternal(text);
		getValidator().getLoadStatementsValidator().updateLoadStatement(text, getTransactionMessageFormatName(), getPosition(), isMaster());
	}

	protected boolean validateText (String text)
	throws InvalidApplicationException
	{
		// The sibling count is passed so the validator can judge the position against the list's
		// current size.
		return getValidator().getLoadStatementsValidator().testLoadStatement(text, getTransactionMessageFormatName(), getPosition(), isMaster(), getSize());
	}

	public ADCObject[] getReferences(boolean recursive)
    {
    	return getValidator().getLoadStatementsValidator().getLoadStatementReferences(getTransactionMessageFormatName(), getPosition(), isMaster());

    }

	public void addToEVS()
	{
		getValidator().getLoadStatementsValidator().addLoadStatement(this);
	}

	public void addToEVS(int loadStatementPosition)
	{
		getValidator().getLoadStatementsValidator().addLoadStatement(this, loadStatementPosition, getSize());
	}

	public void removeFromEVS()
	{
		// The position is read from the parent at call time, so the EVS entry removed is the one
		// at this statement's current place in the parent.
		getValidator().getLoadStatementsValidator().removeLoadStatement(getTransactionMessageFormatName(), getPosition(), isMaster());
	}
}
