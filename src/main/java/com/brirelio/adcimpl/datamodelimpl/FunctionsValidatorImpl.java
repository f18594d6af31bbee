/*
 * Checks and applies function changes against the EVS for the data model. The test methods check a
 * proposed change and report problems as InvalidFunctionException, either thrown directly or
 * gathered and passed to handleApplicationConflicts, whose result they return. The matching
 * mutators apply the change and turn any EVS error into ADCEVSOutOfSyncException, since a change
 * that passed its test but then fails means the EVS and the model disagree. Each method that
 * reaches the EVS first checks useEVS() and does nothing (returning true or null where a value is
 * due) when it is false.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotCreateOrMovePositionOutOfRangeException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.datamodel.FunctionsValidator;
import com.brirelio.adc.datamodel.InvalidFunctionException;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.NamedAndOrderedLtScriptObject;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;
import com.brirelio.apicore.parserjni.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implementation of FunctionsValidator
 */
public class FunctionsValidatorImpl extends ValidatorImpl implements FunctionsValidator
{
    public FunctionsValidatorImpl(ApplicationImpl s, ExpressionValidationService evs, ADCValidatorImpl validator)
    {
        super(s, evs, validator);
    }

    /**
     * The name's syntax is checked locally first, then its uniqueness in the EVS. An
     * IllegalNameException from the EVS after testName has passed means the two checks disagree,
     * so it is reported as out of sync. A duplicate name yields a CannotAddNameNotUniqueException
     * message.
     */
    public boolean testAddFunctionName(String functionName)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return true;

        // test name components
        try
        {
            testName(functionName);
        }
        catch(InvalidNameException exception)
        {
            throw new InvalidFunctionException(_application.getName(), exception.getMessage(), functionName);
        }

        // test name uniqueness
        String className = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FunctionImpl");
        try
        {
            _evs.testAddFunctionName(functionName);
        }
        catch(IllegalNameException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        catch(ItemAlreadyDefinedException exception)
        {
            throw new InvalidFunctionException(_application.getName(), new CannotAddNameNotUniqueException(functionName, className).getMessage(), functionName);
        }

        return true;
    }

    /**
     * A function the EVS does not know is a system error and is thrown at once. A function that
     * still has referrers is a conflict: it is collected and left to handleApplicationConflicts.
     */
    public boolean testRemoveFunction(String functionName)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return true;

        Collection evsExceptions = new ArrayList();

        // test name components
        try
        {
            testName(functionName);
        }
        catch(InvalidNameException exception)
        {
            throw new InvalidFunctionException(_application.getName(), exception.getMessage(), functionName);
        }

        // test for references
        String className = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FunctionImpl");
        ReferenceElement rootRef = _evs.findFunctionReferenceElement(functionName);
        if (rootRef == null)
            throw new ADCSystemException("Function " + functionName + " not found!!. Cannot delete.");
        else if (rootRef.getReferrers().size() > 0)
            evsExceptions.add(new InvalidFunctionException(_application.getName(), new CannotDeleteNamedItemInUseException(functionName, className).getMessage(), functionName));

        return handleApplicationConflicts(evsExceptions);
    }

    /**
     * Same check by position; the name for the message is read from the found EVS element, which
     * is cast to NamedAndOrderedLtScriptObject.
     */
    public boolean testRemoveFunction(int functionPosition)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return true;

        Collection evsExceptions = new ArrayList();

        // test for references
        String functionName = null;
        String className = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FunctionImpl");
        ReferenceElement rootRef = _evs.findFunctionReferenceElement(functionPosition);
        if (rootRef == null)
            throw new ADCSystemException("Function at " + functionPosition + " not found!!. Cannot delete.");
        else
        {
            functionName = ((NamedAndOrderedLtScriptObject)rootRef).getName();
            if (rootRef.getReferrers().size() > 0)
                evsExceptions.add(new InvalidFunctionException(_application.getName(), new CannotDeleteNamedItemInUseException(functionName, className).getMessage(), functionName));
        }

        return handleApplicationConflicts(evsExceptions);
    }

    public boolean testRenameFunction(String oldFunctionName, String newFunctionName)
        throws InvalidApplicationException
    {
        // The comparison ignores case, so renaming "Foo" to "FOO" skips all checks and returns
        // true, as does a null old name. Otherwise a rename must pass as removal of the old name
        // (no referrers) and addition of the new one, and the non-short-circuit & runs both.
        if(oldFunctionName != null && !oldFunctionName.equalsIgnoreCase(newFunctionName))
            return testRemoveFunction(oldFunctionName) & testAddFunctionName(newFunctionName);
        else
            return true;
    }

    /**
     * The EVS entry is built from the function's current name and definition text. Name errors and
     * duplicates both become out-of-sync errors, because testAddFunctionName should already have
     * ruled them out.
     */
    public void addFunction(FunctionImpl function)
    {
        if(!useEVS())
            return;

        try
        {
            _evs.addFunction(function, function.getName(), function.getFunctionDefinition().getText());
        }
        catch(IllegalNameException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        catch(ItemAlreadyDefinedException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }

    /**
     * Positional form of the method above; it raises the same out-of-sync errors.
     */
    public void addFunction(FunctionImpl function, int functionPosition)
    {
        if(!useEVS())
            return;

        try
        {
            _evs.addFunction(function, function.getName(), function.getFunctionDefinition().getText(), functionPosition);
        }
        catch(IllegalNameException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        catch(ItemAlreadyDefinedException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }

    /**
     * The name must exist in the EVS; a missing or illegal name here means the two sides have
     * diverged.
     */
    public void removeFunction(String functionName)
    {
        if(!useEVS())
            return;

        try
        {
            _evs.removeFunction(functionName);
        }
        catch(IllegalNameException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }

    /**
     * Both an unknown old name and a taken new name are out-of-sync conditions, because
     * testRenameFunction should have caught them.
     */
    public void renameFunction(String oldFunctionName, String newFunctionName)
    {
        if(!useEVS())
            return;

        try
        {
            _evs.renameFunction(oldFunctionName, newFunctionName);
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        catch(ItemAlreadyDefinedException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }

    public boolean testUpdateFunction(String functionName, String functionDefinition)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return true;

        Collection evsExceptions = new ArrayList();
        Collection parseExceptions = null;
        ParseException parseException = null;
        try
        {
            // The EVS returns the parse problems the new definition would cause; an unknown
            // function is an out-of-sync error rather than a user error.
            parseExceptions = _evs.testUpdateFunction(functionName, functionDefinition);
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        for(Iterator it = parseExceptions.iterator(); it.hasNext();)
        {
            parseException = (ParseException)it.next();
            // Each parse problem is translated against the proposed definition text, so the
            // message refers to positions in that text.
            evsExceptions.add(new InvalidFunctionException(_application.getName(), translateEVSException(functionDefinition, parseException).getMessage(), functionName));
        }

        return handleApplicationConflicts(evsExceptions);
    }

    /**
     * checkRange is given the position, maxFunctionPosition and 0. A failure becomes a
     * CannotCreateOrMovePositionOutOfRangeException message inside InvalidFunctionException. This
     * test returns nothing and reports only by throwing; moveFunction passes the table size as the
     * maximum.
     */
    public void testRepositionFunction(String functionName, int functionPosition, int maxFunctionPosition)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return;

        // test position range
        String className = _adcClassNames.getString("com.brirelio.adcimpl.datamodelimpl.FunctionImpl.Position");
        try
        {
            checkRange(new Integer(functionPosition), new Integer(maxFunctionPosition), new Integer(0));
        }
        catch(IntegerValueOutOfRangeException exception)
        {
            throw new InvalidFunctionException(_application.getName(), new CannotCreateOrMovePositionOutOfRangeException(className, exception.getMessage()).getMessage(), functionName);
        }
    }

    public boolean testUpdateFunction(String functionName, int functionPosition, int maxFunctionPosition)
        throws InvalidApplicationException
    {
        if(!useEVS())
            return true;

        // The range test runs first and throws, so the EVS is asked about the move only for an
        // in-range position.
        testRepositionFunction(functionName, functionPosition, maxFunctionPosition);
        Collection evsExceptions = new ArrayList();
        Collection parseExceptions = null;
        ParseException parseException = null;
        try
        {
            parseExceptions = _evs.testUpdateFunction(functionName, functionPosition);
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        // No new text is given for a move, so parse messages are mapped against the function's
        // current script as held by the EVS.
        NamedAndOrderedLtScriptObject nloso = (NamedAndOrderedLtScriptObject)_evs.findFunctionReferenceElement(functionName);
        for(Iterator it = parseExceptions.iterator(); it.hasNext();)
        {
            parseException = (ParseException)it.next();
            evsExceptions.add(new InvalidFunctionException(_application.getName(), translateEVSException(nloso.getLtScript(), parseException).getMessage(), functionName));
        }

        return handleApplicationConflicts(evsExceptions);
    }

    public void updateFunction(String functionName, String functionDefinition)
    {
        if(!useEVS())
            return;

        try
        {
            _evs.updateFunction(functionName, functionDefinition);
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }

    public void updateFunction(String functionName, int functionPosition, int maxFunctionPosition)
    {
        if(!useEVS())
            return;

        try
        {
            // A range failure here is reported as out of sync, because the matching
            // testUpdateFunction should already have rejected that position.
            testRepositionFunction(functionName, functionPosition, maxFunctionPosition);
        }
        catch(InvalidApplicationException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
        try
        {
            _evs.updateFunction(functionName, functionPosition);
        }
        catch(ItemNotFoundException exception)
        {
            throw new ADCEVSOutOfSyncException(exception.getMessage());
        }
    }
    
    public ADCObject[] getFunctionReferences(String functionName)
    {
    	if(!useEVS())
            return null;

        ADCObject[] refs = null;
        ReferenceElement refEl = _evs.findFunctionReferenceElement(functionName);
        // Returns null both when there are no referrers and when the EVS is off, never an empty
        // array. Otherwise each referrer's user data is cast to ADCObject, in the referrers'
        // iteration order.
        if((refEl != null) && !refEl.getReferrers().isEmpty())
        {
            refs = new ADCObject[refEl.getReferrers().size()];
            int count = 0;
            for(Iterator itRef = refEl.getReferrers().iterator(); itRef.hasNext();)
            	refs[count++] = (ADCObject)((ReferenceElement)itRef.next()).getUserData();
        }

        return refs;
    }    
}
