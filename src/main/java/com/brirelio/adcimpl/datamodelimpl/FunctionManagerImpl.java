/*
 * Keeps an application's functions in an ordered table that can be read by name or by position,
 * and keeps the EVS in step with that table. Creating a function builds a FunctionImpl, names it,
 * registers it with the EVS (at a position if one is given) and only then adds it to the table.
 * Moves and removals first ask the functions validator to check the change, then update the EVS,
 * then the table. validate, toXML and getReferences walk the table in its stored order.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.datamodel.Function;
import com.brirelio.adc.datamodel.FunctionManager;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCOrderedHashTable;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation of FunctionManager
 */
public class FunctionManagerImpl extends ADCObjectImpl implements FunctionManager
{
	/**
	 * Keyed by function name; an entry's place in this table is the function's position, which
	 * findFunctionByPosition, getFunctionIndex and moveFunction use.
	 */
	private ADCOrderedHashTable _functions = new ADCOrderedHashTable();

	public FunctionManagerImpl (ApplicationImpl s, ADCObject p)
	{
		super(s, p);
	}
	
	/**
	 * These lookups can yield null; getFunction(String) and getFunction(int) wrap them to throw
	 * ADCSystemException instead.
	 */
	public Function findFunctionByName(String name)
	{
		return (Function)_functions.get(name);
	}

	public Function findFunctionByPosition(int position)
	{
		return (Function)_functions.get(position);
	}
	
	public int getFunctionIndex (String function)
	{
		// containsName is checked first so that an unknown name raises ADCSystemException rather
		// than reaching getPosition.
		if (_functions.containsName(function))
			return _functions.getPosition(function);
		else
			throw new ADCSystemException("Function " + function + " not found!!.");
	}

	public String getFunctionName (int index)
	{				
		String functionName = _functions.getName(index);

		// A null name for the index means nothing sits at that position, so it becomes an
		// ADCSystemException.
		if (functionName == null)
			throw new ADCSystemException("Function at " + index + " not found!!.");			

		return functionName;		
	}

	public String[] getFunctionNames ()
	{		
		return _functions.getNames();
	}


	/**
	 * Throwing variant used by moveFunction and removeFunction, so an unknown name or position
	 * fails before any EVS or table change.
	 */
	protected Function getFunction(String functionName)
	{
		Function function = findFunctionByName(functionName);
		if (function == null)
			throw new ADCSystemException("Function " + functionName + " not found!!.");
		return function;
	}

	protected Function getFunction(int functionPosition)
	{				
		Function function = findFunctionByPosition(functionPosition);
		if (function == null)
			throw new ADCSystemException("Function at " + functionPosition + " not found!!.");
		return function;
	}

	public Function createFunction(String functionName)
	throws InvalidApplicationException
	{
		// The name is set before addToEVS, and the table insert comes last, so a throw from naming
		// or registration leaves _functions unchanged.
		FunctionImpl function = new FunctionImpl(_application, this);
		function.setName(functionName);
		function.addToEVS();
		_functions.add(function);
		return function;
	}

	public Function createFunction(String functionName, int functionPosition)
	throws InvalidApplicationException
	{
		FunctionImpl function = new FunctionImpl(_application, this);
		function.setName(functionName);
		function.addToEVS(functionPosition);
		// The EVS and the table receive the same position, which keeps their orderings aligned.
		_functions.add(functionPosition, function);
		return function;
	}

	public Function createFunction(String functionName, String functionDefinition)
	throws InvalidApplicationException
	{
		// This delegates to createFunction(String), so the function is already in EVS and in
		// _functions before its definition is set. If setText throws InvalidApplicationException,
		// the function is taken out of EVS and _functions, and the exception is rethrown.
		FunctionImpl function = (FunctionImpl)createFunction(functionName);
		try
		{
			function.getFunctionDefinition().setText(functionDefinition);
		}
		catch (InvalidApplicationException exception)
		{
			function.removeFromEVS();
			_functions.remove(functionName);
			throw exception;
		}
		return function;
	}

	public Function createFunction(String functionName, String functionDefinition, int functionPosition)
	throws InvalidApplicationException
	{
		// Same rollback as the variant above, but the function was inserted at functionPosition;
		// the rollback still removes it by name.
		FunctionImpl function = (FunctionImpl)createFunction(functionName, functionPosition);
		try
		{
			function.getFunctionDefinition().setText(functionDefinition);
		}
		catch (InvalidApplicationException exception)
		{
			function.removeFromEVS();
			_functions.remove(functionName);
			throw exception;
		}
		return function;
	}

	public void moveFunction(int functionPosition, int offset)
	throws InvalidApplicationException
	{
		FunctionImpl function = (FunctionImpl)getFunction(functionPosition);
		// The target is position plus offset, for example 2 with offset -1 gives 1, checked
		// against the current size. It is tested before the EVS update so that a bad target fails
		// with nothing changed.
		getValidator().getFunctionsValidator().testUpdateFunction(function.getName(), functionPosition+offset, _functions.size());
		getValidator().getFunctionsValidator().updateFunction(function.getName(), functionPosition+offset, _functions.size());
		_functions.move(functionPosition, offset);
	}

	public void removeFunction(String functionName)
	throws InvalidApplicationException
	{
		// The validator test runs first and rejects a function that still has referrers;
		// getFunction then throws if the name is absent from the table.
		getValidator().getFunctionsValidator().testRemoveFunction(functionName);
		((FunctionImpl)getFunction(functionName)).removeFromEVS();
		_functions.remove(functionName);
	}

	public boolean validate() throws InvalidApplicationException
	{
		boolean valid = true;

		Iterator it = _functions.iterator();
		while (it.hasNext())
		{
			FunctionImpl function = (FunctionImpl)it.next();
			// The non-short-circuit &= lets every function run its own validation even after one
			// has failed.
			valid &= function.validate();
		}

		return valid;
	}

	public void toXML(Document document, Element element)
	{
		Iterator it = _functions.iterator();
		while (it.hasNext())
		{
			// Each function gets its own "function" child element, written in table order.
			Element child = ADCXMLHelper.createChildElement(document, element, "function");
			((FunctionImpl)it.next()).toXML(document, child);
		}
	}

	public void fromXML(Element element) throws InvalidXMLException, InvalidApplicationException
	{
		for (Element child : (List<Element>)ADCXMLHelper.getChildElements(element, "function"))
		{
			FunctionImpl function = new FunctionImpl(_application, this);
			// Each function is appended before its own fromXML runs, so document order becomes
			// table order.
			_functions.add(function);
			function.fromXML(child);
		}
	}

	/**
	 * The manager has no EVS entry of its own; each function registers itself when it is created.
	 */
	public void addToEVS()
	{
		/* intentionally left blank */
	}
	
	public void removeFromEVS()
	{
		/* intentionally left blank */
	}

	public ADCObject[] getReferences(boolean recursive)
	{
		// Only the recursive form gathers anything. For each function that reports itself
		// referenced, its referrers are collected, and null is returned when none are found.
		if ( recursive )
		{
			ADCObject[] references = null;
			Vector vect = new Vector();
			
			String[] functionNames = _functions.getNames();
			for ( int i=0; i < functionNames.length; i++ )
			{
				Function function = (Function)_functions.get(functionNames[i]);
				if ( function.isReferenced(recursive) )
				{
					ADCObject[] funcRefs = function.getReferences();
					for ( int j=0; j < funcRefs.length; j++)
					{
						vect.addElement(funcRefs[j]);
					}
				}
			}
			
			if ( vect.size() > 0 )
			{
				references = (ADCObject[])vect.toArray(new ADCObject[vect.size()]);
			}
			return references;			
		}
		else
		{
			return null;
		}
	}
}
