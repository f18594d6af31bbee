/*
 * Top-level validator for one application. It creates a single ExpressionValidationService and
 * hands it, with itself as parent, to eight section validators, so all of them work against one
 * service: variables, functions, fields, load statements, transaction message formats, map,
 * segments and event triggers. Each section validator is exposed twice: once with its
 * implementation type and once with its interface type for ADCValidator callers. Application-level
 * checks cover the name, descriptions and version numbers; failures are either thrown directly or
 * collected and passed to handleApplicationConflicts. The _useEVS flag, settable from outside,
 * records whether expression validation is in use.
 */
package com.brirelio.adcimpl;

import com.brirelio.adc.ADCObject;
import com.brirelio.adc.ADCValidator;
import com.brirelio.adc.IntegerValueOutOfRangeException;
import com.brirelio.adc.InvalidApplicationException;
import com.brirelio.adc.InvalidApplicationMajorVersionException;
import com.brirelio.adc.InvalidApplicationMinorVersionException;
import com.brirelio.adc.InvalidApplicationNameException;
import com.brirelio.adc.InvalidApplicationRevisionVersionException;
import com.brirelio.adc.InvalidNameException;
import com.brirelio.adc.InvalidSoftwareMajorVersionException;
import com.brirelio.adc.InvalidSoftwareMinorVersionException;
import com.brirelio.adc.InvalidSoftwareRevisionVersionException;
import com.brirelio.adc.datamodel.FieldsValidator;
import com.brirelio.adc.datamodel.FunctionsValidator;
import com.brirelio.adc.datamodel.LoadStatementsValidator;
import com.brirelio.adc.datamodel.TransactionMessageFormatsValidator;
import com.brirelio.adc.datamodel.VariablesValidator;
import com.brirelio.adc.map.MapValidator;
import com.brirelio.adc.segments.SegmentsValidator;
import com.brirelio.adc.triggers.EventTriggersValidator;
import com.brirelio.adcimpl.datamodelimpl.FieldsValidatorImpl;
import com.brirelio.adcimpl.datamodelimpl.FunctionsValidatorImpl;
import com.brirelio.adcimpl.datamodelimpl.LoadStatementsValidatorImpl;
import com.brirelio.adcimpl.datamodelimpl.TransactionMessageFormatsValidatorImpl;
import com.brirelio.adcimpl.datamodelimpl.VariablesValidatorImpl;
import com.brirelio.adcimpl.mapimpl.MapValidatorImpl;
import com.brirelio.adcimpl.segmentsimpl.SegmentsValidatorImpl;
import com.brirelio.adcimpl.triggersimpl.EventTriggersValidatorImpl;
import com.brirelio.apicore.evs.ExpressionValidationService;

import java.util.ArrayList;
import java.util.Collection;

public class ADCValidatorImpl extends ValidatorImpl implements ADCValidator
{

	/**
	 * Selector values for the versionPart argument of testVersion: 0 picks the major part, 1 the
	 * minor part and 2 the revision.
	 */
	public static final int VERSION_MAJOR = 0;
	public static final int VERSION_MINOR = 1;
	public static final int VERSION_REVISION = 2;

  
  private VariablesValidatorImpl    _variablesValidator;
  private FunctionsValidatorImpl    _functionsValidator;
  private FieldsValidatorImpl       _fieldsValidator;
  private LoadStatementsValidatorImpl _loadStatementsValidator;
  private TransactionMessageFormatsValidatorImpl _transactionMessageFormatsValidator;
  private MapValidatorImpl          _mapValidator;
  private SegmentsValidatorImpl     _segmentsValidator;
  private EventTriggersValidatorImpl _eventTriggersValidator;

  /**
   * Starts true, is changed only through setUseEVS and is read back by usesEVS.
   */
  private boolean           _useEVS = true;

  /**
   * application may be null, as in AppNameValidatorImpl, which builds this validator only to check
   * names.
   */
  public ADCValidatorImpl(ApplicationImpl application)
  {
    // _evs and _parent are assigned below rather than passed here, because the service is created
    // inside this constructor and the root validator is its own parent.
    super(application, null, null);
    // The service must exist before the section validators are built, because each of them
    // receives this same instance; reset is called once before any of them gets it.
    _evs        = new ExpressionValidationService();
    _evs.reset();
    // The root validator is its own parent, and each section validator below gets this object as
    // its parent.
    _parent       = this; 
    // All eight receive the same application, the same service and this object, so they share one
    // validation service.
    _variablesValidator    = new VariablesValidatorImpl     (application, _evs, this);
    _functionsValidator    = new FunctionsValidatorImpl     (application, _evs, this);
    _fieldsValidator       = new FieldsValidatorImpl        (application, _evs, this);
    _loadStatementsValidator = new LoadStatementsValidatorImpl(application, _evs, this);
    _transactionMessageFormatsValidator  = new TransactionMessageFormatsValidatorImpl (application, _evs, this);
    _mapValidator          = new MapValidatorImpl           (application, _evs, this);
    _segmentsValidator     = new SegmentsValidatorImpl      (application, _evs, this);
    _eventTriggersValidator  = new EventTriggersValidatorImpl(application, _evs, this);
  }
  
  public VariablesValidatorImpl getVariablesValidator()
  {
    return _variablesValidator;
  }
  public FunctionsValidatorImpl getFunctionsValidator()
  {
    return _functionsValidator;
  }
  public FieldsValidatorImpl getFieldsValidator()
  {
    return _fieldsValidator;
  }
  public LoadStatementsValidatorImpl getLoadStatementsValidator()
  {
    return _loadStatementsValidator;
  }
  public TransactionMessageFormatsValidatorImpl getTransactionMessageFormatsValidator()
  {
    return _transactionMessageFormatsValidator;
  }

  public MapValidatorImpl getMapValidator()
  {
    return _mapValidator;
  }
  public SegmentsValidatorImpl getSegmentsValidator()
  {
    return _segmentsValidator;
  }
  public EventTriggersValidatorImpl getEventTriggersValidator()
  {
    return _eventTriggersValidator;
  }

  /**
   * Interface-typed views of the same eight instances, returned by the ADCValidator methods; the
   * getters above return the implementation types.
   */
  public VariablesValidator getADCVariablesValidator() { return _variablesValidator; }
  public FunctionsValidator getADCFunctionsValidator() { return _functionsValidator; }
  public FieldsValidator getADCFieldsValidator() { return _fieldsValidator; }
  public LoadStatementsValidator getADCLoadStatementsValidator() { return _loadStatementsValidator; }
  public TransactionMessageFormatsValidator getADCTransactionMessageFormatsValidator() { return _transactionMessageFormatsValidator; }

  public MapValidator getADCMapValidator() { return _mapValidator; } 
  public SegmentsValidator getADCSegmentsValidator() { return _segmentsValidator; }
  public EventTriggersValidator getADCEventTriggersValidator() { return _eventTriggersValidator; }

  /**
   * Returns true when testName accepts the name. A rejected name is rethrown as
   * InvalidApplicationNameException carrying the name and the original message, so callers see an
   * application-level error type.
   */
  public boolean testApplicationName(String applicationName) throws InvalidApplicationException
  {
    try
    {
      testName(applicationName);
      return true;
    }
    catch (InvalidNameException e)
    {
      throw new InvalidApplicationNameException(applicationName, e.getMessage());
    }
  }

  public boolean testDescription(String description, ADCObject object) throws InvalidApplicationException
  {
    // When useEVS reports false, descriptions are accepted without any check.
    if (!useEVS()) return true;
    
    // The list starts empty, and nothing is added to it before it is passed to
    // handleApplicationConflicts.
    Collection exceptions = new ArrayList();
    _adcClassNames.getString(object.getClass().getName());
    return handleApplicationConflicts(exceptions);
  }

  public boolean testVersion(
    Integer version, 
    boolean applicationVersionIfTrue_softwareVersionIfFalse, 
    int versionPart) throws InvalidApplicationException
  {
    // A null version is reported with a NullPointerException rather than as a validation conflict.
    if( version == null ) throw new NullPointerException( "version is null!!" );
    
    if( version > Integer.MAX_VALUE || version < Integer.MIN_VALUE )
    {
      Collection exceptions = new ArrayList();
      // re supplies only the message text; its bounds are the full int range.
      IntegerValueOutOfRangeException re = new IntegerValueOutOfRangeException(
        Integer.MAX_VALUE, Integer.MIN_VALUE, version.intValue());

      // The flag chooses between application and software exception types, and versionPart chooses
      // major, minor or revision. For example, true with VERSION_MINOR (1) adds
      // InvalidApplicationMinorVersionException. A versionPart outside 0 to 2 matches no case and
      // leaves the list empty.
      if( applicationVersionIfTrue_softwareVersionIfFalse )
      {
        switch( versionPart )
        {
          case VERSION_MAJOR:
      		  exceptions.add(
      			  new InvalidApplicationMajorVersionException(_application.getName(), 
      				                                            re.getMessage()) );
      		  break;
          case VERSION_MINOR:
      		  exceptions.add(
      			  new InvalidApplicationMinorVersionException(_application.getName(),
      				                                            re.getMessage()) );
      		  break;
          case VERSION_REVISION:
      		  exceptions.add(
      			  new InvalidApplicationRevisionVersionException(_application.getName(),
      				                                               re.getMessage()) );
      		  break;
        }      
      }
      else
      {
        switch( versionPart )
        {
          case VERSION_MAJOR:
    		    exceptions.add(
    			    new InvalidSoftwareMajorVersionException(_application.getName(), 
    				                                           re.getMessage()) );
    		    break;
          case VERSION_MINOR:
    		    exceptions.add(
    			    new InvalidSoftwareMinorVersionException(_application.getName(),
    				                                           re.getMessage()) );
    		    break;
          case VERSION_REVISION:
    		    exceptions.add(
    			    new InvalidSoftwareRevisionVersionException(_application.getName(),
    				                                              re.getMessage()) );
    		    break;
        }
      }
      return handleApplicationConflicts(exceptions);
    }
    // Versions inside the int range pass without touching the conflict handler.
    return true;
  }
  
  /**
   * Called from ApplicationImpl.setEVS.
   */
  public void setUseEVS(boolean useEVS)
  {
    _useEVS = useEVS;
  }
  
  public boolean usesEVS()
  {
    return _useEVS;
  }
}
