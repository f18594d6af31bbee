/*
 * Keeps the ordered list of load statements that belongs to a transaction record definition and
 * keeps the EVS in step with that list. Positions in the local list are the positions used for the
 * EVS, so each create, move and remove changes the list and makes the matching EVS call through
 * the statement or the load statements validator. The master flag given at construction is handed
 * to every statement created here. toXML and fromXML write and read one "loadStatement" child
 * element per statement, in list order.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCSystemException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidXMLException;
import com.brirelio.adc.Statement;
import com.brirelio.adc.datamodel.LoadStatement;
import com.brirelio.adc.datamodel.LoadStatementManager;
import com.brirelio.adcimpl.ADCList;
import com.brirelio.adcimpl.ADCObjectImpl;
import com.brirelio.adcimpl.ADCXMLHelper;
import com.brirelio.adcimpl.ApplicationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LoadStatementManagerImpl extends ADCObjectImpl implements LoadStatementManager
{

/**
 * Creates the load statement manager of a transaction record definition.
 * @param parent the owning transaction record definition
 */
public LoadStatementManagerImpl(ApplicationImpl app, ADCObject parent, boolean isMaster)
{
  super(app, parent);
  // Fixed for the manager's lifetime and passed to each LoadStatementImpl built here, so every
  // statement in one manager is either master or detail.
  _isMaster = isMaster;
}


private boolean _isMaster;
/**
 * Index in this list is the statement's position, and that position is what the validator and EVS
 * calls use to address it.
 */
private ADCList _loadStatements = new ADCList();
public LoadStatement findLoadStatementByPosition(int position)
{
  return (LoadStatement)_loadStatements.get(position);
}

public int size()
{
  return _loadStatements.size();
}

public int getPosition(Statement statement)
{
  return _loadStatements.getPosition(statement);
}
protected LoadStatement getLoadStatement(int index) throws InvalidApplicationException
{
  // A null result is how a missing index is detected here, and it becomes an ADCSystemException
  // rather than the declared InvalidApplicationException.
  LoadStatement loadStatement = findLoadStatementByPosition(index);
  if (loadStatement == null)
    throw new ADCSystemException("Load statement at " + String.valueOf(index) + " not found!!.");
  return loadStatement;
}
public String getTransactionMessageFormatName()
{
  // The parent must be a TransactionRecordDefinitionImpl, otherwise this cast throws
  // ClassCastException.
  return ((TransactionRecordDefinitionImpl)_parent).getTransactionMessageFormatName();
}
public boolean isMaster()
{
  return _isMaster;
}
public boolean isGlobal()
{
  return ((TransactionRecordDefinitionImpl)_parent).isGlobal();
}
public LoadStatement createLoadStatement() throws InvalidApplicationException
{
  LoadStatementImpl newLoadStatement;

  newLoadStatement = new LoadStatementImpl(_application, this, isMaster());
  // The statement is put in the list before addToEVS, so if registration throws it stays in the
  // list anyway.
  _loadStatements.add(newLoadStatement);
  newLoadStatement.addToEVS();
  return newLoadStatement;
}
public LoadStatement createLoadStatement(int index) throws InvalidApplicationException
{
  LoadStatementImpl newLoadStatement;

  newLoadStatement = new LoadStatementImpl(_application, this, isMaster());
  // Inserts at index, shifting later statements up by one, and then registers the new statement at
  // that same index.
  _loadStatements.add(index, newLoadStatement);
  newLoadStatement.addToEVS(index);
  return newLoadStatement;
}
public void moveLoadStatement(int fromIndex, int relativePos) throws InvalidApplicationException
{
  // Looked up only so that a bad fromIndex fails with ADCSystemException before the validator or
  // the list is touched.
  LoadStatementImpl loadStatement = (LoadStatementImpl)getLoadStatement(fromIndex);
  // The target is fromIndex + relativePos, for example 2 + (-1) gives 1. It is range-checked
  // against size() first, then moved in the EVS, and only then moved in the local list.
  getValidator().getLoadStatementsValidator().testRepositionLoadStatement(fromIndex, fromIndex + relativePos, getTransactionMessageFormatName(), isMaster(), size());
  getValidator().getLoadStatementsValidator().repositionLoadStatement(fromIndex, fromIndex + relativePos, getTransactionMessageFormatName(), isMaster(), size());
  _loadStatements.move(fromIndex, relativePos);
}
public void removeLoadStatement(int index) throws InvalidApplicationException
{
  ((LoadStatementImpl)getLoadStatement(index)).removeFromEVS();
  _loadStatements.remove(index);
}
public boolean validate() throws InvalidApplicationException
{
  boolean isValid = true;
  for(Iterator stmts = _loadStatements.iterator(); stmts.hasNext();)
  {
    LoadStatementImpl stmt = (LoadStatementImpl)stmts.next();
    // Uses & rather than &&, so every statement is validated even after one fails.
    isValid &= stmt.validate(); 
  }  
  return isValid;
}
public void toXML(Document doc, Element parent)
{
  for(Iterator loadStmts = _loadStatements.iterator(); loadStmts.hasNext();)
  {
    Element loadStatementElem;
    // One child element per statement, which the statement then fills in.
    loadStatementElem = ADCXMLHelper.createChildElement(doc, parent, "loadStatement");
    ((LoadStatementImpl)loadStmts.next()).toXML(doc, loadStatementElem);
  }
}
public void fromXML(Element xmlNode) throws InvalidXMLException, InvalidApplicationException
{
  for(Iterator elems = ((List)ADCXMLHelper.getChildElements(xmlNode, "loadStatement")).iterator(); elems.hasNext();)
  {
    LoadStatementImpl newLoadStatement;
    Element loadStatementElem;
    loadStatementElem = (Element)elems.next();
    // Each statement is appended and registered before its content is read from its element, so it
    // is already in the list when fromXML runs.
    newLoadStatement = new LoadStatementImpl(_application, this, isMaster());
    _loadStatements.add(newLoadStatement);
    newLoadStatement.addToEVS();
    newLoadStatement.fromXML(loadStatementElem);
  }
}
  /**
   * Collects the references of all referenced load statements.
   * @param recurseChildren boolean
   */
  public ADCObject[] getReferences(boolean recurseChildren)
  {
    // Stays null when recurseChildren is false or no statement has references; an empty array is
    // never returned.
    ADCObject[] references = null;

    if(recurseChildren)
    {
      Vector objects = new Vector();

      // Get all of the statements' references

      Statement stmt;

      for(int i = 0; i < _loadStatements.size(); i++)
      {
        try
        {
          stmt = (Statement)_loadStatements.get(i);

          // Only statements reporting themselves as referenced add their references, in list
          // order.
          if(stmt.isReferenced(recurseChildren))
          {
            ADCObject[] stmtObjects = stmt.getReferences();
  
            for(int j = 0; j < stmtObjects.length; j++)
            {
              objects.addElement(stmtObjects[j]);
            }
          }
        }
        catch (Exception e)
        {
          // Any exception is rethrown as a RuntimeException carrying only its message.
          throw new RuntimeException(e.getMessage());
        }
      }

      if(objects.size() > 0) references = (ADCObject[])objects.toArray(new ADCObject[objects.size()]);
    }
    return references;
  }
  public void addToEVS()
  {
    // Registers every statement again in list order.
    for (Iterator loadStatements = _loadStatements.iterator(); loadStatements.hasNext();) 
    {
      ((ADCObjectImpl)loadStatements.next()).addToEVS();
      
    }
  }
  public void removeFromEVS()
  {
    // Always takes index 0, since each removal shifts the rest down; each statement is
    // unregistered before it leaves the list, and the loop ends when the list is empty.
    while(_loadStatements.size() > 0)
    {
      ((ADCObjectImpl)_loadStatements.get(0)).removeFromEVS();
      _loadStatements.remove(0);
    }
  }
}
