package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.CannotAddNameNotUniqueException;
import com.brirelio.adc.CannotCreateOrMovePositionOutOfRangeException;
import com.brirelio.adc.CannotDeleteNamedItemInUseException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.map.Atleast2SubmapsRequiredInConcurrentSubmapException;
import com.brirelio.adc.map.EmptySubmapException;
import com.brirelio.adc.map.EntryStateNotInThisSubmapException;
import com.brirelio.adc.map.EntryStateNotSetException;
import com.brirelio.adc.map.EntryStateNotSimpleException;
import com.brirelio.adc.map.FromStateAndToStateAreSameException;
import com.brirelio.adc.map.FromStateNotInThisSubmapException;
import com.brirelio.adc.map.FromStateNotSetException;
import com.brirelio.adc.map.InvalidActionStatementException;
import com.brirelio.adc.map.InvalidStateException;
import com.brirelio.adc.map.InvalidTransitionException;
import com.brirelio.adc.map.InvalidTransitionRuleException;
import com.brirelio.adc.map.MapValidator;
import com.brirelio.adc.map.NonConcurrentSubmap;
import com.brirelio.adc.map.State;
import com.brirelio.adc.map.StateHasNoInboundTransitionsException;
import com.brirelio.adc.map.StateTypes;
import com.brirelio.adc.map.ToStateNotInThisSubmapException;
import com.brirelio.adc.map.ToStateNotSetException;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.IllegalNameException;
import com.brirelio.apicore.parserjni.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Validation methods for states, transitions and action statements,
 * together with methods that update the underlying EVS tree and remove
 * and add ReferenceElements for these objects in the EVS tree.
 */

public class MapValidatorImpl extends ValidatorImpl implements MapValidator {

	public static final String ENTRY_STATE_NAME = "Entry";
	public static final String SUB_MAP_NAME = "Submap";

	public MapValidatorImpl(
		ApplicationImpl applicationObject,
		ExpressionValidationService evs,
		ADCValidatorImpl aValidator) {
		super(applicationObject, evs, aValidator);
	}

	/**
	* This method is used to validate the state name. The name passed in by the parameter <code>stateName</code>
	* is validated to determine that:<br><br>
	* <list>
	* <li>The name is valid.
	* </list>
	* <br><br>
	* The parameter <code>stateName</code> must not be null.
	* <code>true</code> is returned if no exceptions are generated.
	*
	* @param stateName Name of the state to validate
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation of the name fails.
	* <list>
	* <li><a href="../../../../com/brirelio/adc/map/InvalidStateException.html"><code>InvalidStateException</code></a>
	* </list>
	*/
	public boolean testStateName(String stateName) throws InvalidApplicationException {

		// With the EVS not in use, every name test passes without any checking.
		if (!useEVS())
			return true;
			
		try {
			testName(stateName);
			return true;
		} catch (InvalidNameException e) {
			// The name error is rewrapped with the state name, so the caller sees an
			// InvalidStateException and not the generic InvalidNameException.
			throw new InvalidStateException(_application.getName(), e.getMessage(), stateName);
		}
	}

	/**
	* This method is used to validate the state name passed into this method, for addition
	* to the set of name objects in the EVS tree. The name passed in by the parameter
	* <code>stateName</code> is validated to determine that:<br><br>
	* <list>
	* <li>The name is valid.
    * <li>That it does not duplicate a name in the set of name objects.
	* </list>
	* <br><br>
	*  <code>stateName</code> must not be null.
	*  <code>true</code> is returned if no exceptions are generated.
	*
	* @param stateName Name of the state to validate
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation of the name fails, as an
	*    <a href="../../../../com/brirelio/adc/map/InvalidStateException.html"><code>InvalidStateException</code></a>
	*
	* @exception ADCEVSOutOfSyncException If the EVS rejects the name as illegal.
	*/
	public boolean testAddStateName(String stateName) throws InvalidApplicationException {

		if (!useEVS())
			return true;
		try {
			testName(stateName);
		} catch (InvalidNameException e) {
			throw new InvalidStateException(_application.getName(), e.getMessage(), stateName);
		}

		String className = _adcClassNames.getString("com.brirelio.adcimpl.mapimpl.StateImpl");

		try {
			// The name already passed the local check above. If the EVS still rejects it as
			// illegal, the local and EVS name rules disagree, and this is reported as out of sync,
			// not as a user error.
			_evs.testState(stateName);
			return true;
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new InvalidStateException(
				_application.getName(),
				new CannotAddNameNotUniqueException(stateName, className).getMessage(),
				stateName);
		}
		
	}

	/**
	* This method is used to validate the removal of a state. The name passed in by the parameter
	* <code>stateName</code> is validated to determine that:<br><br>
	* <list>
	* <li>The name is valid.
	* <li>The state exists in the EVS tree and in the given submap.
	* <li>The state is not referenced.
	* </list>
	* <br><br>
	*  <code>stateName</code> must not be null.
	*  <code>true</code> is returned if no exceptions are generated.
	*
	* @param stateName Name of the state to validate
	* @param submap The object to which the state removed by this operation belongs.
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails, as an
	*    <a href="../../../com/brirelio/adc/map/InvalidStateException.html"><code>InvalidStateException</code></a>
	*
	* @exception ADCSystemException If the state cannot be found.
	*/

	public boolean testRemoveState(String stateName, SubMapImpl submap) throws InvalidApplicationException {
		if (!useEVS())
			return true;
		Collection applicationExceptions = new ArrayList();
			
		try {
			testName(stateName);
		} catch (InvalidNameException e) {
			throw new InvalidStateException(_application.getName(), e.getMessage(), stateName);
		}

		// now test application for limits
		
		String className = _adcClassNames.getString("com.brirelio.adcimpl.mapimpl.StateImpl");

		// The EVS lookup comes before the submap null check. The state must therefore exist in the
		// EVS tree even when no submap is given, or an ADCSystemException is thrown.
		ReferenceElement referenceElement = _evs.findStateReferenceElement(stateName);
		if (referenceElement == null)
			throw new ADCSystemException("State " + stateName + " not found!! Cannot remove.");
			
		StateImpl stateObject = (StateImpl)referenceElement.getUserData();

		// With no submap, the in-submap check and the in-use check are both skipped, and the
		// removal passes.
		if (submap == null)
			return true; // nothing to test
			
		State dirtyState = submap.findStateByName(stateName);
		if (dirtyState == null)
			throw new ADCSystemException("State " + stateName + " not found!! Cannot remove.");
					
		// Only the in-use check becomes an application conflict. A state missing from the EVS or
		// from the submap is raised at once as an ADCSystemException.
		if (stateObject.isReferenced(true)) {
			applicationExceptions.add(
			new InvalidStateException(_application.getName(),
				new CannotDeleteNamedItemInUseException(stateObject.getName(), className).getMessage(),
				stateObject.getName()));			 
		}
		
		return (handleApplicationConflicts(applicationExceptions));
	}

	/**
	* This method is used to validate that a state in a non-concurrent submap, other than its
	* entry state, has at least one inbound transition.
	* <code>true</code> is returned if no exceptions are generated.
	*
	* @param state The state object that will be tested for inbound transititons.
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails. <code>getCauses()</code>
	*    returns the following exceptions:<br><br>
	* <list>
	 * <li><a href="../../../com/brirelio/adc/map/StateHasNoInboundTransitionsException.html"><code>StateHasNoInboundTransitionsException</code></a>
	* </list>
	*/

	public boolean testStateInboundTransitions(State state) throws InvalidApplicationException {


		if (!useEVS())
			return true;
		Collection applicationExceptions = new ArrayList();			

		// Only states whose parent is a non-concurrent submap are checked. States in a concurrent
		// submap always pass.
		if (state.getParent() instanceof NonConcurrentSubmapImpl) {
			NonConcurrentSubmapImpl nonConcurrentSubMap = (NonConcurrentSubmapImpl)state.getParent();
			
			// The submap's entry state is exempt, because it needs no inbound transition to be
			// reached.
			if (!nonConcurrentSubMap.getEntryState().equals(state))	{
				Collection invs =  nonConcurrentSubMap.findInboundTransitionsByState(state);
				if (invs.size()==0) {
					applicationExceptions.add(new StateHasNoInboundTransitionsException(_application.getName(), state.getName()));
				}				 
			}
		}

		return (handleApplicationConflicts(applicationExceptions));
	}

	/**
	* This method is used to validate the conditions for removing a state from a concurrent
	* submap. After the removal, there must still be at least 2 submaps.
	*
	* <code>true</code> is returned if no exceptions are generated.
	*
	* @param SubmapToRemoveFrom The Submap parent of the state being deleted
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails. <code>getCauses()</code>
	*    returns the following exceptions:<br><br>
	* <list>
	* <li><a href="../../../../com/brirelio/adc/map/Atleast2SubmapsRequiredInConcurrentSubmapException.html"><code>Atleast2SubmapsRequiredInConcurrentSubmapException</code></a>
	* </list>
	*/

	public boolean testRemoveStateFromConcurrentSubmap(ConcurrentSubmapImpl SubmapToRemoveFrom) throws InvalidApplicationException {

		if (!useEVS())
			return true;

		Collection applicationExceptions = new ArrayList();

		// The size is taken before the removal, so 2 or fewer means at most one would remain. For
		// example, a size of 3 passes and leaves 2, while a size of 2 fails.
		if (SubmapToRemoveFrom.size() <= 2)
			applicationExceptions.add(new Atleast2SubmapsRequiredInConcurrentSubmapException(_application.getName(), SubmapToRemoveFrom.getName()));

		return (handleApplicationConflicts(applicationExceptions));
	}

	/**
	* This method is used to validate that a concurrent submap holds at least 2 submaps.
	*
	* <code>true</code> is returned if no exceptions are generated.
	*
	* @param SubmapToAddTo The concurrent submap to check
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails. <code>getCauses()</code>
	*    returns the following exceptions:<br><br>
	* <list>
	* <li><a href="../../../../com/brirelio/adc/map/Atleast2SubmapsRequiredInConcurrentSubmapException.html"><code>Atleast2SubmapsRequiredInConcurrentSubmapException</code></a>
	* </list>
	*/

	public boolean testConcurrentSubmapMinStates(ConcurrentSubmapImpl SubmapToAddTo) throws InvalidApplicationException {


		if (!useEVS())
			return true;
		Collection applicationExceptions = new ArrayList();


		// Unlike the removal test, this checks the current size as it stands. A size of 2 passes
		// and a size of 1 fails.
		if (SubmapToAddTo.size() < 2)
			applicationExceptions.add(new Atleast2SubmapsRequiredInConcurrentSubmapException(_application.getName(), SubmapToAddTo.getName()));

		return (handleApplicationConflicts(applicationExceptions));
	}

	/**
	* This method is used to validate the conditions for removing a state from a non-concurrent
	* submap. If no states are left after the removal, an EmptySubmapException is generated.
	*
	* The parameter <code>SubmapToValidate</code> must not be null.
	* <code>true</code> is returned if no exceptions are generated.
	*
	*
	* @param SubmapToValidate The Submap to remove the state from
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails. <code>getCauses()</code>
	*    returns the following exceptions:<br><br>
	* <list>
	* <li><a href="../../../../com/brirelio/adc/map/EmptySubmapException.html"><code>EmptySubmapException</code></a>
	* </list>
	*/

	public boolean testRemoveStateFromNonConcurrentSubmap(NonConcurrentSubmapImpl SubmapToValidate) throws InvalidApplicationException {
		Collection applicationExceptions = new ArrayList();


		if (SubmapToValidate.size() <= 1)
			applicationExceptions.add(new EmptySubmapException(_application.getName(), SubmapToValidate.getName()));

		return (handleApplicationConflicts(applicationExceptions));
	}
	
	/**
	* This method is used to validate that a non-concurrent submap holds at least one state.
	*
	* The parameter <code>SubmapToValidate</code> must not be null.
	* <code>true</code> is returned if no exceptions are generated.
	*
	*
	* @param SubmapToValidate The Submap to check
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation fails. <code>getCauses()</code>
	*    returns the following exceptions:<br><br>
	* <list>
	* <li><a href="../../../../com/brirelio/adc/map/EmptySubmapException.html"><code>EmptySubmapException</code></a>
	* </list>
	*/

	public boolean testNonConcurrentSubmapMinStates(NonConcurrentSubmapImpl SubmapToValidate) throws InvalidApplicationException {
		Collection applicationExceptions = new ArrayList();

		if (SubmapToValidate.size() < 1)
			applicationExceptions.add(new EmptySubmapException(_application.getName(),SubmapToValidate.getName()));

		return (handleApplicationConflicts(applicationExceptions));
	}

	/**
	* This method is used to validate if the entry state set for this submap is valid.  If the
	 * Entry state is set to null, an exception is thrown to prohibit clearing the Entry state.
	 * 
	* <code>true</code> is returned if no exceptions are generated.
	*
	*
	* @param stateToValidate The proposed entry state
	* @param theSubmap The submap whose entry state is set
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If an application conflict occurs:
	 * <br>
	 * <list>
	 * <li><a href="../../../com/brirelio/adc/map/EntryStateNotSetException.html">EntryStateNotSetException</a>
	 * <li><a href="../../../com/brirelio/adc/map/EntryStateNotInThisSubmapException.html">EntryStateNotInThisSubmapException</a>
	 * <li><a href="../../../com/brirelio/adc/map/EntryStateNotSimpleException.html">EntryStateNotSimpleException</a>
	 * </list>
	*/

	public boolean testEntryState(State stateToValidate, NonConcurrentSubmap theSubmap) 
		throws InvalidApplicationException {

		Collection applicationExceptions = new ArrayList();

		// The null check comes before the useEVS() guard, so clearing the entry state is refused
		// even when the EVS is not in use.
		if (stateToValidate == null)
			throw new EntryStateNotSetException(_application.getName(),theSubmap.getName());

		if (!useEVS())
			return true;

		// Membership is looked up by name, not by object identity. Both this check and the
		// SIMPLE-type check are collected, so one call can report both conflicts together.
		if (theSubmap.findStateByName(stateToValidate.getName()) == null)
			applicationExceptions.add(
				new EntryStateNotInThisSubmapException(_application.getName(), theSubmap.getName(),
				stateToValidate.getName()));

		if (!stateToValidate.getStateType().equals(StateTypes.SIMPLE)) 
			applicationExceptions.add(
				new EntryStateNotSimpleException(_application.getName(), theSubmap.getName(), stateToValidate.getName()));

		return (handleApplicationConflicts(applicationExceptions));
	}
	
	/**
	 * Retrieves all ADCObjects that reference the given state, taken from the
	 * referrers of the state's reference element in the EVS tree.
	 *	
	 * @param stateName the state to search for
	 * @return ADCObject[] list of Object that reference the state, or <code>null</code> if there are none
	 */
	public ADCObject[] getStateReferences(String stateName) {

		if (!useEVS())
			return null;

		ADCObject foundObjects[] = null;
		ReferenceElement refElement = _evs.findStateReferenceElement(stateName);
		
		// An unknown state and a state with no referrers both give null, not an empty array, so
		// callers must check for null.
		if (refElement != null && !refElement.getReferrers().isEmpty()) {
			foundObjects = new ADCObject[refElement.getReferrers().size()];
			Iterator it = refElement.getReferrers().iterator();
			int i=0;
			while (it.hasNext()) {
				// Each referrer's user data is cast to ADCObject. Every referrer element is
				// expected to carry an ADC object.
				foundObjects[i++] = (ADCObject)
           			((ReferenceElement)it.next()).getUserData();
			}
		}
		return foundObjects;
	}


	/**
	 * Every candidate from generateUniqueStateName is checked here. A name counts as taken
	 * whenever this EVS query reports it in use.
	 */
	private boolean stateNameExists(String name) {
	
		return _evs.variableStateTransitionNameInUse(name);
	}

   /**
	 * Use this method if client needs a unique name for a state or transition.
	 * When the EVS is used, a number is appended to a prefix of the name passed in
	 * until the result is not in use. Otherwise a timestamp is appended as a
	 * best-effort unique name.
	 * @return the generated name
	 */
	public String generateUniqueStateName(String baseName) {

		// Without the EVS there is no name table to check, so uniqueness is only best effort. Up
		// to 17 characters of baseName get the current time in milliseconds appended.
		if (!useEVS()) {
			// attempt to create unique name with best effort using timestamp

			long now = System.currentTimeMillis();
			String testname = baseName.substring(0,Math.min(17,baseName.length())) + Long.toString(now);

			// delay so that consecutive calls get different timestamps

			try {
				// The 10 ms pause makes the next call read a later clock value, so two quick calls
				// do not build the same name. An interrupt during the pause is ignored and the
				// name is still returned.
				Thread.sleep(10);
			} catch (InterruptedException e) {
			};
			
			return testname;
		}
		
		// With the EVS in use, the name is the first 25 characters of baseName plus a counter
		// tried from 1 upward until the name is free. For example, "Waiting" gives "Waiting1", or
		// "Waiting2" if "Waiting1" is taken. The loop has no upper bound, and baseName must not be
		// null.
		String WinBaseName = baseName.substring(0,Math.min(25,baseName.length()));

		int i = 1;
		while (stateNameExists(WinBaseName + i)) i++;

		return WinBaseName + i;
	}


	/**
	* This method is used to validate the transition rule passed in by the <code>rule</code> parameter.
	* The  <code>rule</code> is validated to determine that:<br><br>
	* <list>
	* <li>The rule is valid.
	* </list>
	* <br><br>
	* <code>true</code> is returned if no exceptions are generated.
	*
	* @param rule The transition rule to validate
	* @param transitionName The name of the transition
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the application conflict is generated. <code>getCauses()</code>
	* 			  returns the following exceptions:<br><br>
	* <list>
	* <li><a href="../../../com/brirelio/adc/map/InvalidTransitionRuleException.html"><code>InvalidTransitionRuleException</code></a>
	* </list>
	*
	* @exception ADCEVSOutOfSyncException If the transition is not found in the EVS.
	*/

	public boolean testTransitionRule(String rule, String transitionName) throws InvalidApplicationException {

		if (!useEVS()) 
			return true;
			
		Collection errors = new ArrayList();
		Collection evsExceptions = null;

		try {
			// The EVS returns a collection of ParseExceptions, which is empty when the rule
			// parses. Each entry becomes one InvalidTransitionRuleException, and all of them are
			// passed to handleApplicationConflicts in one call.
			evsExceptions = (Collection)_evs.testTransitionRule(transitionName, rule);
		} catch(ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

		// The iteration assumes a collection was returned. An ItemNotFoundException has already
		// been turned into ADCEVSOutOfSyncException above.
		Iterator it = evsExceptions.iterator();
		while (it.hasNext()) {
			ParseException pe = (ParseException)it.next();

			// translateEVSException receives the rule text together with the parse error, so the
			// message can refer to the rule as written.
			errors.add(new InvalidTransitionRuleException(_application.getName(), translateEVSException(rule,pe).getMessage(),transitionName));
		}

		return handleApplicationConflicts(errors);
	}

	/**
	 * This method is used to store the rule of the transition specified by
     * <code>transitionName</code> in the <code>EVS</code>.
	 * 
	 * @param rule The expression to be specified as the transition rule. This must not be <code>null</code>
	 * @param transitionName The name of the transition to which the rule is to be applied. This must not be <code>null</code>
	 * 
	 * @exception ADCEVSOutOfSyncException If the EVS rejects the update.
	*/
	public void updateTransitionRule (String rule, String transitionName)  {
		
		// The rule is stored without parsing. testTransitionRule is the step that validates it.
		if (!useEVS())
			return;

		try {
			_evs.updateTransition(transitionName, rule);
		} catch(IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch(ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}


	/**
	* This method is used to validate the transition name passed in by the <code>transitionName</code> parameter,
	* for addition to the set of name objects in the EVS tree. The name is validated to determine that:<br><br>
	* <list>
	* <li>The name is valid.
	* <li>That it does not duplicate a name in the set of name objects.
	* </list>
	* <br><br>
	*  <code>transitionName</code> must not be null.
	*  <code>true</code> is returned if no exceptions are generated.
	*
	* @param transitionName Name of the transition to validate
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the validation of the name fails, as an
	*    <a href="../../../com/brirelio/adc/map/InvalidTransitionException.html"><code>InvalidTransitionException</code></a>
	*
	* @exception ADCEVSOutOfSyncException If the EVS rejects the name as illegal.
	*/
	public boolean testAddTransitionName(String transitionName) throws InvalidApplicationException {

		if (!useEVS())
			return true;

		try {
			testName(transitionName);
		} catch (InvalidNameException e) {
			e.printStackTrace();
			// The stack trace is printed before the name error is rewrapped as an
			// InvalidTransitionException.
			throw new InvalidTransitionException(_application.getName(), e.getMessage(), transitionName);
		}

		String className = _adcClassNames.getString("com.brirelio.adcimpl.mapimpl.TransitionImpl");

		try {
			// As for states, an EVS illegal-name rejection after the local check means the two are
			// out of sync. A duplicate name is a user-facing InvalidTransitionException.
			_evs.testAddTransitionName(transitionName);
			return true;
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new InvalidTransitionException(
				_application.getName(),
				new CannotAddNameNotUniqueException(transitionName, className).getMessage(),
				transitionName);
		}
		
	}

	/**
	* This method is used to validate the removal of the transition named by the <code>transitionName</code> parameter.
	* The name is validated to determine that:<br><br>
	* <list>
	* <li>The name is valid.
	* <li>The transition exists in the EVS tree and in the given submap.
	* </list>
	* <br><br>
	*  <code>transitionName</code> must not be null.
	*  <code>true</code> is returned if no exceptions are generated.
	*
	* @param transitionName Name of the transition to validate
	* @param submap The submap the transition belongs to
	*
	*
	* @return <code>true</code> if no exceptions are generated
	*
	* @exception InvalidApplicationException If the name is invalid, as an
	* 			  <a href="../../../com/brirelio/adc/map/InvalidTransitionException.html"><code>InvalidTransitionException</code></a>
	* 
	* @exception ADCSystemException If the transition cannot be found.
	*/
	public boolean testRemoveTransition(String transitionName, NonConcurrentSubmapImpl submap) 
		throws InvalidApplicationException {

		if (!useEVS())
			return true;

		try {
			testName(transitionName);
		} catch (InvalidNameException e) {
			throw new InvalidTransitionException(_application.getName(), e.getMessage(), transitionName);
		}

		String className = _adcClassNames.getString("com.brirelio.adcimpl.mapimpl.TransitionImpl");

		// A transition missing from the EVS tree or from the submap is a system error. It is
		// thrown at once and never collected as a conflict.
		ReferenceElement referenceElement = (ReferenceElement)_evs.findTransitionReferenceElement(transitionName);
		if (referenceElement == null)
			throw new ADCSystemException("Transition " + transitionName + " not found!!. Cannot delete.");

		TransitionImpl transitionObject = (TransitionImpl)referenceElement.getUserData();

		// The submap is dereferenced here, so unlike testRemoveState it must not be null.
		if (submap.findTransitionByName(transitionName) == null)
			throw new ADCSystemException("Transition " + transitionName + " not found!!. Cannot delete.");

		return true;
	}

	/**
	 * Any EVS failure while renaming means the model and the EVS tree disagree. It is surfaced as
	 * ADCEVSOutOfSyncException.
	 */
	public void renameTransition(String oldname, String newname) {

		if (!useEVS())
			return;

		try {
			_evs.renameTransition(oldname, newname);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}
	
	/**
	 * Only the object and its name are registered here. The states reach the EVS through
	 * updateTransitionStates and the rule through updateTransitionRule.
	 */
	public void addTransition(TransitionImpl referenceTransition) {
		if (!useEVS())
			return;
		try {
			_evs.addTransition(referenceTransition, referenceTransition.getName(), null,null,null); 
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}
	
	public void removeTransition(String transname) {
		if (!useEVS())
			return;
		try {
			_evs.removeTransition(transname);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}
	
	/**
	 * The StateImpl is registered as the user data of its reference element. testRemoveState later
	 * reads that element back and casts it to StateImpl.
	 */
	public void addState(StateImpl referenceState) {
		if (!useEVS())
			return;
		try {
			_evs.addState(referenceState, referenceState.getName());
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}
	
	/**
	 * EVS errors here mean the state was already gone or never registered. They are reported as
	 * out of sync.
	 */
	public void removeState(String statename) {
		if (!useEVS())
			return;
		try {
			_evs.removeState(statename);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * A missing original name or a taken new name both mean the model and the EVS tree disagree.
	 */
	public void renameState(String originalStateName, String newname) {

		if (!useEVS())
			return;
		try {
			_evs.renameState(originalStateName, newname);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/**
	 * From and to states are passed by name. The EVS is expected to know the transition already.
	 */
	public void updateTransitionStates(String fromstate, String tostate, String transname) {

		if (!useEVS())
			return;
		try {
			_evs.updateTransition(transname, fromstate, tostate);
		} catch (IllegalNameException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

	}
	
	public boolean testFromState(TransitionImpl transitionObject, State newFromState)
		throws InvalidApplicationException {


		if (!useEVS())
			return true;;

		Collection applicationExceptions = new ArrayList();			
		/*
		 * Validating the FromState.
		 * 	A FromState must be set and must be a state within the
		 *   submap the transition belongs to.
		 */

		if (newFromState == null) {
			applicationExceptions.add(
				new FromStateNotSetException(_application.getName(), transitionObject.getName()));
			return(handleApplicationConflicts(applicationExceptions));				
		}

		// The transition's parent is cast to NonConcurrentSubmapImpl. A transition whose parent is
		// any other type fails here with a ClassCastException instead of a conflict.
		State foundState = ((NonConcurrentSubmapImpl)transitionObject.getParent()).findStateByName(
			newFromState.getName());

		if (foundState == null) {
			applicationExceptions.add(
					new FromStateNotInThisSubmapException(_application.getName(), transitionObject.getName(),
						newFromState.getName()));
		}

		return(handleApplicationConflicts(applicationExceptions));				
	}
		
	public boolean testToState(TransitionImpl transitionObject, State newToState)
		throws InvalidApplicationException {
		
		if (!useEVS())
			return true;


		Collection applicationExceptions = new ArrayList();			
		/*
		 * Validating the ToState.
		 * 	A ToState must be set and must be a state within the
		 *   submap the transition belongs to.
		 */

		if (newToState == null) {
			applicationExceptions.add(
				new ToStateNotSetException(_application.getName(), transitionObject.getName()));
			return(handleApplicationConflicts(applicationExceptions));				
		}

		// The transition's parent is cast to NonConcurrentSubmapImpl. The state is then looked up
		// by name within that submap.
		State foundState = ((NonConcurrentSubmapImpl)transitionObject.getParent()).findStateByName(
			newToState.getName());

		if (foundState == null) {
			applicationExceptions.add(
					new ToStateNotInThisSubmapException(_application.getName(), transitionObject.getName(),
						newToState.getName()));
		}

		return(handleApplicationConflicts(applicationExceptions));				
	}

	public boolean testFromAndToStates(TransitionImpl transitionObject, State newFromState, State newToState)
		throws InvalidApplicationException {
		
		if (!useEVS())
			return true;

		// A missing FromState or ToState gives false without any conflict. Those cases are
		// reported by testFromState and testToState.
		if (newFromState == null)
			return false;
		if (newToState == null)
			return false;
		
		Collection applicationExceptions = new ArrayList();			
		
		// States are compared by name, so two distinct objects with the same name count as the
		// same state.
		if (newFromState.getName().equals(newToState.getName())) {

			applicationExceptions.add(
				new FromStateAndToStateAreSameException(_application.getName(), transitionObject.getName(),
					newFromState.getName()));
		}
			
		return(handleApplicationConflicts(applicationExceptions));				
	}

	public boolean testActionStatement(String statement, String transitionName, int actionStatementPosition, int maxActionStatementPosition) 
		throws InvalidApplicationException {

		if (!useEVS())	
			return true;

		// The position is checked first, and a bad position is thrown straight away as an
		// InvalidActionStatementException. The statement is then never parsed by the EVS.
		validateActionStatementPosition(actionStatementPosition, transitionName, maxActionStatementPosition);

		Collection errors = new ArrayList();
		Collection evsExceptions = null;

		try {
			// The EVS returns every parse problem at once. Each one becomes its own
			// InvalidActionStatementException carrying the transition name and position, and all
			// of them are handled together.
			evsExceptions = (Collection)_evs.testTransitionAction(transitionName, actionStatementPosition, statement);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

		Iterator it = evsExceptions.iterator();
		while (it.hasNext()) {
		
			ParseException pe = (ParseException)it.next();
			
			errors.add(new InvalidActionStatementException(_application.getName(), 
					translateEVSException(statement, pe).getMessage(),
					transitionName, actionStatementPosition));
					
		}

		return handleApplicationConflicts(errors);
	}

	/**
	 * The statement is stored without parsing. testActionStatement is the step that validates it.
	 */
	public void updateActionStatement(String statement, String transitionName, int actionStatementPosition) 
		throws InvalidApplicationException {

		if (!useEVS())	
			return;

		try {
			_evs.updateTransitionAction(transitionName, actionStatementPosition, statement);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}


	/**
	 * Without a position, where the statement is placed is left to the EVS. The overload below
	 * checks a given position first.
	 */
	public void addActionStatement(ActionStatementImpl actionStatementObject) {

		if (!useEVS())	
			return;

		try {
		
		_evs.addTransitionAction(actionStatementObject,
				actionStatementObject.getTransitionName(),actionStatementObject.getText());
			
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

	}
	
	public void addActionStatement(ActionStatementImpl actionStatementObject, int actionStatementPosition, int maxLocation) {

		if (!useEVS())	
			return;

		try {
			// A bad position here is rethrown as ADCEVSOutOfSyncException, not as an application
			// conflict. Callers are expected to have checked the position with testActionStatement
			// first.
			validateActionStatementPosition(actionStatementPosition, actionStatementObject.getTransitionName(), maxLocation);
			_evs.addTransitionAction(actionStatementObject,
					actionStatementObject.getTransitionName(),actionStatementObject.getText(),actionStatementPosition);

		} catch (InvalidApplicationException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		} catch (ItemAlreadyDefinedException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}

		
	}

	/**
	 * The position is passed as given. An ItemNotFoundException from the EVS is reported as out of
	 * sync.
	 */
	public void removeActionStatement(String transitionName, int actionStatementPosition) {

		if (!useEVS())	
			return;

		try {
			_evs.removeTransitionAction(transitionName,actionStatementPosition);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
	}

	/** Retrieves all ADCObjects that reference the action statement at the given position
	 * 			of the given transition, taken from the referrers of its reference element in the EVS tree.
	 * @param transitionName the transition holding the action statement
	 * @param position the position of the action statement
	 * @return list of objects that reference the action statement, or <code>null</code> if there are none
	 */
 	public ADCObject[] getActionStatementReferences(String transitionName, int position){

		if (!useEVS())	
			return null;
		ADCObject foundObjects[] = null;
		ReferenceElement refElement = null;
		
		try {
			refElement = _evs.findTransitionActionReferenceElement(transitionName, position);
		} catch (ItemNotFoundException e) {
			throw new ADCEVSOutOfSyncException(e.getMessage());
		}
		
		// As with state references, both no element and no referrers give null. An unknown
		// transition or position instead raises ADCEVSOutOfSyncException.
		if (refElement != null && !refElement.getReferrers().isEmpty()) {
			foundObjects = new ADCObject[refElement.getReferrers().size()];
			Iterator it = refElement.getReferrers().iterator();
			int i=0;
			while (it.hasNext()) {
				foundObjects[i++] = (ADCObject)((ReferenceElement)it.next()).getUserData();
			}
		}
		return foundObjects;
	}

	private void validateActionStatementPosition(int actionStatementPosition, String transitionName, int maxLocation) 
		throws InvalidApplicationException {

		if (!useEVS())	
			return;

		/*
		 * Validate that the position for the action statement lies
		 * within the range from 0 to maxLocation.
		 */

		String rangePositionClassPropertyName = _adcClassNames.getString("com.brirelio.adcimpl.mapimpl.ActionStatementImpl.Position");
		try {
			// The arguments are the value, then the upper bound, then the lower bound 0. An
			// out-of-range value is reported under the position property's class name from
			// _adcClassNames.
			checkRange(new Integer(actionStatementPosition), new Integer(maxLocation), new Integer(0));
		} catch (IntegerValueOutOfRangeException e) {
			throw new InvalidActionStatementException(_application.getName(), 
					new CannotCreateOrMovePositionOutOfRangeException(
							rangePositionClassPropertyName,e.getMessage()).getMessage(),
					transitionName,
					actionStatementPosition);
		}
	}

	public boolean testRepositionActionStatement(int actionStatementFromPosition, int actionStatementToPosition, String transitionName, int maxActionStatementPosition) 
		throws InvalidApplicationException {

		if (!useEVS())	
			return true;

		// Only the destination position is range-checked. The source position is passed to the EVS
		// unchecked by this method.
		validateActionStatementPosition(actionStatementToPosition, transitionName, maxActionStatementPosition);

		return true;
	
	}
	
	/**
	 * Neither position is checked here. testRepositionActionStatement checks the destination
	 * beforehand.
	 */
	public void repositionActionStatement(int fromPosition, int toPosition, String transitionName, int maxlocation)  {

		if (!useEVS())	
			return;

		try {
            _evs.repositionTransitionAction(transitionName, fromPosition, toPosition);
        } catch (ItemNotFoundException e) {
            throw new ADCEVSOutOfSyncException(e.getMessage());
        }
	}
	
}
