/*
 * Models one action statement on a transition and gets its transition name, index and list length
 * from the parent, which must be an ActionStatementManagerImpl or the casts fail. Text changes,
 * validation, references and EVS registration all go to the map validator, keyed by transition
 * name and current index.
 */
package com.brirelio.adcimpl.mapimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.map.ActionStatement;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.StatementImpl;

/**
 * The implementation of the ActionStatement interface. This interface allows for specific
 * actions to be associated with transitions.
 * 
 * Responsible for: 1) calling the MapValidator to check validity 2) adding its own statement to the
 * EVS and updating it
 */
public class ActionStatementImpl extends StatementImpl implements ActionStatement {
    public ActionStatementImpl(ApplicationImpl application, ADCObject parent) {
        super(application, parent);
    }

    public String getTransitionName() {
        return ((ActionStatementManagerImpl) _parent).getTransitionName();
    }

    /**
     * The index is looked up in the parent's list on every call, so it changes when earlier
     * statements are added, moved or removed.
     */
    public int getPosition() {
        return ((ActionStatementManagerImpl) _parent).getPosition(this);
    }

    public int getSize() {
        return ((ActionStatementManagerImpl) _parent).size();
    }

    public void setText(String text) throws InvalidApplicationException {
        // The text is stored locally first, and then the validator entry at the current position
        // is updated with the same text.
        setTextInternal(text);
        getValidator().getMapValidator().updateActionStatement(text, getTransitionName(),
            getPosition());
    }

    protected boolean validateText(String text) throws InvalidApplicationException {
        // The list size is passed so the validator can judge the position against the number of
        // statements.
        return getValidator().getMapValidator().testActionStatement(text, getTransitionName(),
            getPosition(), getSize());
    }

    public ADCObject[] getReferences(boolean refClass) {
        return getValidator().getMapValidator().getActionStatementReferences(getTransitionName(),
            getPosition());
    }

    /**
     * Interface callback methods
     */
    public void addToEVS() {
        getValidator().getMapValidator().addActionStatement(this);
    }

    public void addToEVS(int position) {
        // The manager adds this statement to its list before calling here, so the size passed
        // already counts it.
        getValidator().getMapValidator().addActionStatement(this, position, getSize());
    }

    public void removeFromEVS() {
        // This must run while the statement is still in the parent's list, because getPosition
        // searches that list; the manager unregisters before it removes.
        getValidator().getMapValidator().removeActionStatement(getTransitionName(), getPosition());
    }
}
