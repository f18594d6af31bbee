/*
 * Holds the ordered action statements of one transition (the parent is cast to TransitionImpl) and
 * keeps that list and the map validator in step. On creation a statement is added to the list and
 * then registered with the EVS. On removal it is unregistered and then dropped, because each
 * statement finds its validator entry by its current index. A move is tested and applied in the
 * validator before the list itself is reordered. The class also validates, writes each statement
 * in its own transitionAction element, rebuilds from XML and gathers references.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.Statement;
import com.brirelio.adc.map.ActionStatement;
import com.brirelio.adc.map.ActionStatementManager;
import com.brirelio.adcimpl.ADCList;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionStatementManagerImpl extends ADCObjectImpl implements ActionStatementManager {
    /**
     * List order is the statements' position order, with index 0 first.
     */
    private ADCList _actionStatements = new ADCList();

    public ActionStatementManagerImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
    }

    public ActionStatement findActionStatementByPosition(int position) {
        return (ActionStatement) _actionStatements.get(position);
    }

    public int size() {
        return _actionStatements.size();
    }

    /**
     * Returns the position of the statement in the _actionStatements list.
     * 
     * @param action the statement to look up
     * @return its position in the list
     */
    public int getPosition(Statement action) {
        return _actionStatements.getPosition(action);
    }

    protected ActionStatement getActionStatement(int position) throws InvalidApplicationException {
        ActionStatement stmt = findActionStatementByPosition(position);
        // A null result is treated as a missing position and reported as a system error, so move
        // and remove never work on null.
        if (stmt == null) {
            throw new ADCSystemException("Action statement at " + position + " not found!!.");
        }
        return stmt;
    }

    public String getTransitionName() {
        return ((TransitionImpl) _parent).getName();
    }

    public ActionStatement createActionStatement() throws InvalidApplicationException {
        ActionStatementImpl assStmt = new ActionStatementImpl(_application, this);
        // The statement joins the list before addToEVS, so its position and the size it reports
        // include itself.
        _actionStatements.add(assStmt);
        assStmt.addToEVS();
        return assStmt;
    }

    public ActionStatement createActionStatement(int position) throws InvalidApplicationException {
        ActionStatementImpl assStmt = new ActionStatementImpl(_application, this);
        _actionStatements.add(position, assStmt);
        assStmt.addToEVS(position);
        return assStmt;
    }

    public void moveActionStatement(int position, int distance) throws InvalidApplicationException {
        ActionStatementImpl action = (ActionStatementImpl) getActionStatement(position);
        // The move target is relative: position 2 with distance -1 aims at index 1. The test runs
        // before the reposition, and the list is reordered only after both validator calls.
        getValidator().getMapValidator().testRepositionActionStatement(position,
            position + distance, getTransitionName(), size());
        getValidator().getMapValidator().repositionActionStatement(position, position + distance,
            getTransitionName(), size());
        _actionStatements.move(position, distance);
    }

    public void removeActionStatement(int position) throws InvalidApplicationException {
        ActionStatementImpl action = (ActionStatementImpl) getActionStatement(position);
        // Unregister first, because removeFromEVS finds the statement's position in this list.
        action.removeFromEVS();
        _actionStatements.remove(position);
    }

    public boolean validate() throws InvalidApplicationException {
        boolean allOK = true;
        for (Iterator it = _actionStatements.iterator(); it.hasNext();) {
            ActionStatementImpl action = (ActionStatementImpl) it.next();
            // &= keeps validating the remaining statements after a failure, so every statement is
            // checked.
            allOK &= action.validate();
        }
        return allOK;
    }

    /**
     * <transitionAction> ... </transitionAction> <transitionAction> ... </transitionAction>
     */
    public void toXML(Document doc, Element parent) {
        for (Iterator it = _actionStatements.iterator(); it.hasNext();) {
            // Each statement gets its own wrapper element, and an empty list writes nothing.
            Element actionParent = ADCXMLHelper.createChildElement(doc, parent, "transitionAction");
            ActionStatementImpl action = (ActionStatementImpl) it.next();
            action.toXML(doc, actionParent);
        }
    }

    public void fromXML(Element parent) throws InvalidXMLException, InvalidApplicationException {
        List actions = ADCXMLHelper.getChildElements(parent, "transitionAction");
        for (Iterator it = actions.iterator(); it.hasNext();) {
            Element action = (Element) it.next();
            ActionStatementImpl stmt = new ActionStatementImpl(_application, this);
            // The statement is added and registered before its XML is read, so its position and
            // transition name resolve while its content loads.
            _actionStatements.add(stmt);
            stmt.addToEVS();
            stmt.fromXML(action);
        }
    }

    /**
     * ReferenceProvider interface
     */
    public ADCObject[] getReferences(boolean refClass) {
        // References are collected only when refClass is true; otherwise the result is null.
        if (refClass == true) {
        	ADCObject[] referencedStates = null;
            Vector v = new Vector();
            int size = _actionStatements.size();
            for (int i = 0; i < size; i++) {
                try {
                    Statement s = (Statement) _actionStatements.get(i);
                    // Only statements that report themselves referenced for refClass add their
                    // references.
                    if (s.isReferenced(refClass)) {
                        ADCObject[] refs = s.getReferences();
                        for (int j = 0; j < refs.length; j++) {
                            v.addElement(refs[j]);
                        }
                    }
                }
                catch (Exception e) {
                    // Any failure is rethrown unchecked and carries only the original message.
                    throw new RuntimeException(e.getMessage());
                }
            }

            //Clear vector to array
            if (v.size() > 0) {
                referencedStates = new ADCObject[v.size()];
                referencedStates = (ADCObject[]) v.toArray(referencedStates);
            }
            
            return referencedStates;
        }
        return null;
    }

    /**
     * ADCObjectImpl interface
     */
    public void addToEVS() {
        // Statements are re-registered in list order, using the form of addToEVS that takes no
        // position.
        for (Iterator it = _actionStatements.iterator(); it.hasNext();) {
            ADCObjectImpl action = (ADCObjectImpl) it.next();
            action.addToEVS();
        }
    }

    public void removeFromEVS() {
        // Index 0 is always taken, so each statement is unregistered while its computed position
        // is 0. The loop ends when the list is empty.
        while (_actionStatements.size() > 0) {
            ADCObjectImpl action = (ADCObjectImpl) _actionStatements.get(0);
            action.removeFromEVS();
            _actionStatements.remove(0);
        }
    }
}
