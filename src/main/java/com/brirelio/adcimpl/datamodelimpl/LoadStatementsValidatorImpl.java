/*
 * Forwards load statement operations to the ExpressionValidationService, picking the master or the
 * detail call from the isMaster flag and addressing each statement by format name and position.
 * When useEVS() is false every method does nothing, the test methods return true and the reference
 * lookup returns null. EVS lookup failures such as ItemNotFoundException,
 * ItemAlreadyDefinedException and ItemDoesNotSupportMasterDetailException are rethrown as
 * ADCEVSOutOfSyncException with the same message. Position checks go through
 * validateLoadStatementPosition, which turns a range failure into an
 * InvalidLoadStatementException.
 */
package com.brirelio.adcimpl.datamodelimpl;

import com.brirelio.adc.ADCEVSOutOfSyncException;
import com.brirelio.adc.ADCObject;
import com.brirelio.adc.CannotCreateOrMovePositionOutOfRangeException;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.datamodel.InvalidLoadStatementException;
import com.brirelio.adc.datamodel.LoadStatementsValidator;
import com.brirelio.adcimpl.ADCValidatorImpl;
import com.brirelio.adcimpl.ApplicationImpl;
import com.brirelio.adcimpl.ValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;
import com.brirelio.apicore.evscore.ItemAlreadyDefinedException;
import com.brirelio.apicore.evscore.ItemDoesNotSupportMasterDetailException;
import com.brirelio.apicore.evscore.ItemNotFoundException;
import com.brirelio.apicore.evscore.ReferenceElement;
import com.brirelio.apicore.parserjni.ParseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class LoadStatementsValidatorImpl extends ValidatorImpl implements
    LoadStatementsValidator {

  public LoadStatementsValidatorImpl(ApplicationImpl application,
      ExpressionValidationService evs, ADCValidatorImpl adcValidator) {
    super(application, evs, adcValidator);
  }

  /**
   * Tests a statement's text at a position without changing the EVS. Each parse error becomes an
   * InvalidLoadStatementException, and the collected list goes to handleApplicationConflicts,
   * whose result is returned.
   */
  public boolean testLoadStatement(
      String text,
      String formatName,
      int position,
      boolean isMaster,
      int collectionSize)
      throws InvalidApplicationException {
    if (useEVS()) {
      // The range check throws before the EVS is asked anything.
      validateLoadStatementPosition(position, formatName, isMaster, collectionSize);
      Collection result = new ArrayList();
      Collection parseExceptions = null;
      InvalidLoadStatementException ilse;
      ParseException pe = null;
      try {
        if (isMaster)
          parseExceptions = _evs.testMasterStatement(formatName, position, text);
        else
          parseExceptions =
              _evs.testDetailStatement(formatName, position, text);
      } catch (ItemNotFoundException e) {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      } catch (ItemDoesNotSupportMasterDetailException e) {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      // One InvalidLoadStatementException is built per ParseException returned by the test call.
      for (Iterator i = parseExceptions.iterator(); i.hasNext();) {
        pe = (ParseException) i.next();
        ilse =
            new InvalidLoadStatementException(
                _application.getName(),
                this.translateEVSException(text, pe).getMessage(),
                text,
                formatName, position);
        result.add(ilse);
      }

      return handleApplicationConflicts(result);
    } else
      return true;
  }
  /**
   * Replaces the text held by the EVS for the statement at the position.
   */
  public void updateLoadStatement(String text, String formatName, int position, boolean isMaster) 
  throws InvalidApplicationException
  {
    if (useEVS())
    {
      try
      {
        if (isMaster)
          _evs.updateMasterStatement(formatName, position, text);
        else
          _evs.updateDetailStatement(formatName, position, text);
      }
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
     
    }
  }
  
  /**
   * Appends a statement at the end without any position check; format name, text and master flag
   * are all taken from the statement itself.
   */
  public void addLoadStatement(LoadStatementImpl loadStatement)
  {
    if(useEVS())
    {
      try
      {
        if(loadStatement.isMaster())
        {
          _evs.addMasterStatement(loadStatement, loadStatement.getTransactionMessageFormatName(), loadStatement.getText());        
        }
        else
        {
          _evs.addDetailStatement(loadStatement, loadStatement.getTransactionMessageFormatName(), loadStatement.getText());            
        }
      }
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemAlreadyDefinedException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
    }    
  }
 
  /**
   * Inserts at a given position after a range check against collectionSize.
   */
  public void addLoadStatement(LoadStatementImpl loadStatement, int position, int collectionSize)
  {
    if(useEVS()) 
    {
      try
      {
        validateLoadStatementPosition(position, loadStatement.getTransactionMessageFormatName(), loadStatement.isMaster(), collectionSize);
        if(loadStatement.isMaster())
        {
          _evs.addMasterStatement(loadStatement, loadStatement.getTransactionMessageFormatName(), loadStatement.getText(), position);        
        }
        else
        {
          _evs.addDetailStatement(loadStatement, loadStatement.getTransactionMessageFormatName(), loadStatement.getText(), position);            
        }
      }      
      catch(InvalidApplicationException e)
      {
        // A range failure here also surfaces as ADCEVSOutOfSyncException, not as
        // InvalidLoadStatementException.
        throw new ADCEVSOutOfSyncException(e.getMessage());      
      }
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemAlreadyDefinedException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
    }    
  }
  
  /**
   * Drops the statement at the position from the EVS, as master or detail according to isMaster.
   */
  public void removeLoadStatement(String formatName, int position, boolean isMaster)
  {
    if(useEVS()) 
    {
      try
      {
        if(isMaster)
        {
          _evs.removeMasterStatement(formatName, position);       
        }
        else
        {
          _evs.removeDetailStatement(formatName, position);            
        }
      }      
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
    }    
  }
  /**
   * Returns the objects that refer to the statement at the position, or null when the EVS is off
   * or nothing refers to it.
   */
  public ADCObject[] getLoadStatementReferences(String formatName, int position, boolean isMaster)
  {
    ADCObject[] references = null;
    if(useEVS())
    {
      ReferenceElement referenceElement = null;
      try
      {
        if(isMaster)
        {
          referenceElement = _evs.findMasterStatementReferenceElement(formatName, position);
        }
        else
        {
          referenceElement = _evs.findDetailStatementReferenceElement(formatName, position);
        } 
      }
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }            
      // A missing reference element and one with no referrers both leave the result null.
      if (referenceElement != null && !referenceElement.getReferrers().isEmpty())
      {
        references = new ADCObject[referenceElement.getReferrers().size()];
        Iterator referrers = referenceElement.getReferrers().iterator();
        int i = 0;
        while( referrers.hasNext())
        {                
          // The array is filled in referrer iteration order, using each referrer's user data cast
          // to ADCObject.
          references[i] = ((ADCObject)((ReferenceElement)referrers.next()).getUserData());
          i++;
        }
      } 
    }
    return references;
  }
  /**
   * Throws InvalidLoadStatementException when the position fails the range check; it returns at
   * once when the EVS is not used.
   */
  private void validateLoadStatementPosition(int position, String formatName, boolean isMaster, int collectionSize) throws InvalidApplicationException
  {
    if (!useEVS())
      return;
    String keyName = "com.brirelio.adcimpl.datamodelimpl.LoadStatementImpl.Position";
    // Display name for the position, looked up by key in _adcClassNames and used in the error
    // message.
    String positionName =
        _adcClassNames.getString(keyName);
    try
    {
      // collectionSize and 0 are passed as the bounds for the position.
      checkRange(new Integer(position), new Integer(collectionSize), new Integer(0));
    }    
    catch(IntegerValueOutOfRangeException e)
    {
      CannotCreateOrMovePositionOutOfRangeException msg =
          new CannotCreateOrMovePositionOutOfRangeException(
    		   positionName, 
              e.getMessage());
      // The statement text is passed as an empty string because only the position is being
      // reported.
      InvalidLoadStatementException ivle =
          new InvalidLoadStatementException(
              _application.getName(),
              msg.getMessage(), 
              "", formatName, position);
      throw ivle;      
    }
  }
  public boolean testRepositionLoadStatement(int fromIndex, int toIndex, String formatName, boolean isMaster, int collectionSize) throws InvalidApplicationException
  {
		if (useEVS()) 
		{
		  // Only the target index is range-checked; the method either returns true or throws.
		  validateLoadStatementPosition(toIndex, formatName, isMaster, collectionSize);
		  return true;
		}
		else
		  return true;
  }
  /**
   * Moves a statement from one position to another in the EVS, choosing master or detail.
   */
  public void repositionLoadStatement(int fromIndex, int toIndex, String formatName, boolean isMaster, int collectionSize)
  {
    if(useEVS())
    {
      try
      {
        if(isMaster)
        {
          _evs.repositionMasterStatement(formatName, fromIndex, toIndex);        
        }
        else
        {
          _evs.repositionDetailStatement(formatName, fromIndex, toIndex);            
        }
      }
      catch (ItemNotFoundException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());
      }
      catch (ItemDoesNotSupportMasterDetailException e)
      {
        throw new ADCEVSOutOfSyncException(e.getMessage());        
      }
    }
  }
}
