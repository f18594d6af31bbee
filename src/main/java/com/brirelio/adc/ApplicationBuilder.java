package com.brirelio.adc;

import java.io.File;
import java.net.URL;

import org.w3c.dom.Element;

/**
 * Factory for building Applications.  Can build an application either from scratch or from XML.
 * Also handles standards compliance testing of an Application name.
 * 
 * <p>
 * The implementation classes are loaded by name, so that they can be isolated in the ADC plugin.
 * 
 * @see com.brirelio.adc.Application
 * 
 */
public class ApplicationBuilder
{
   /**
    * Private ConfilictHandler instance.
    *
    */
	private static ADCConflictHandler _currentConflictHandler = new ADCDefaultConflictHandler();

    /**
    * Private Application Implementation class instantiating name.
    *
    */
	private static final String APPLICATION_IMPLEMENTATION_CLASS_NAME = "com.brirelio.adcimpl.ApplicationImpl";
    
    /**
    * Private AppNameValidator Implementation class instantiating name.
    *
    */
	private static final String APPLICATION_NAME_VALIDATOR_CLASS_NAME = "com.brirelio.adcimpl.AppNameValidatorImpl";
	
	/**
    * Private AppNameValidator Implementation class instance handle.
    *
    */
	private static AppNameValidator _appNameValidator = createApplicationNameValidatorInstance();




    /**
     * Tests if the name is acceptable.
     *
     */
    public static boolean testApplicationName(String name) throws InvalidApplicationException {
	    // The validator was loaded by name once, during class initialization. If that load failed,
	    // this class cannot be initialized at all.
	    return _appNameValidator.testApplicationName(name);
	}





    /**
     * Builds an <I>Application</I>.
     *
     */
	public static Application createApplication(String applicationName
	) throws InvalidApplicationException
    {
        // From-scratch builds use the EVS unless the two-argument form is called.
        return createApplication(applicationName, true);
    }

    /**
     * @undocumented
     * 
     * Builds an <I>Application</I>.
     * 
     */
    public static Application createApplication(String applicationName
    , boolean use_evs
    ) throws InvalidApplicationException
    {
        // Null is rejected before any implementation object is loaded.
        if (applicationName==null) throw new NullPointerException("application name was null!!");
        Application retval = createApplicationInstance();
        // The EVS choice must be set before initialize, which sets the application up from the
        // current EVS settings.
        retval.setEVS(use_evs);
        retval.setName(applicationName);
        // Only the from-scratch path calls initialize. The XML paths rely on fromXML alone.
        retval.initialize();  
        return retval;
    }
	

    /**
     * Builds an <I>Application</I>.
     * @param applicationElement The application XML DOM element to create application from.
     * @return Application instance built from XML DOM element. 
     */
	public static Application createApplicationFromXMLDOM (Element applicationElement)
	 throws InvalidXMLException, InvalidApplicationException
   	{
   	    // XML DOM builds use the EVS by default.
   	    return createApplicationFromXMLDOM(applicationElement, true);
   	}


    /**
     * Builds an <I>Application</I>.
     *
     */
	public static Application createApplicationFromXMLDOM (Element applicationElement, boolean use_evs)
			 throws InvalidXMLException, InvalidApplicationException
    {
        if (applicationElement==null) throw new NullPointerException("application Element was null!!");
        Application retval = createApplicationInstance();
        // As in createApplication, the EVS choice is applied before the XML is loaded.
        retval.setEVS(use_evs);
        retval.fromXML(applicationElement);
        return retval;
    }
    
	
    /**
     * Builds an <I>Application</I>.
     *
     */
	public static Application createApplicationFromXMLString(String applicationXML
	)     throws InvalidXMLException, InvalidApplicationException
    {
        return createApplicationFromXMLString(applicationXML, true);
    }

    /**
     * @undocumented
     * 
     * Builds an <I>Application</I>.
     * 
     */
    public static Application createApplicationFromXMLString(String applicationXML
    , boolean use_evs
    )     throws InvalidXMLException, InvalidApplicationException
    {
        // A null string is rejected here, before an implementation instance is created.
        if (applicationXML==null) throw new NullPointerException("application XML was null!!");
        Application retval = createApplicationInstance();
        retval.setEVS(use_evs);
        retval.fromXML(applicationXML);
        return retval;
    }
    
	
    /**
     * Builds an <I>Application</I>.
     *
     */
	public static Application createApplicationFromXMLFile(File applicationXMLFile
	) throws InvalidXMLException, InvalidApplicationException
    {
        return createApplicationFromXMLFile(applicationXMLFile, true);
    }

    /**
     * @undocumented
     * 
     * Builds an <I>Application</I>.
     * 
     */
    public static Application createApplicationFromXMLFile(File applicationXMLFile
    , boolean use_evs
    ) throws InvalidXMLException, InvalidApplicationException
    {
        // A null File is rejected before an instance is created or any reading starts.
        if (applicationXMLFile==null) throw new NullPointerException("File was null!!");
        Application retval = createApplicationInstance();
        retval.setEVS(use_evs);
        retval.fromXML(applicationXMLFile);
        return retval;
    }
    
	
    /**
     * Builds an <I>Application</I>.
     *
     */
	public static Application createApplicationFromXMLURL(URL applicationXMLurl
	) throws InvalidXMLException, InvalidApplicationException
    {
        return createApplicationFromXMLURL(applicationXMLurl, true);
    }

    /**
     * @undocumented
     * 
     * Builds an <I>Application</I>.
     * 
     */
    public static Application createApplicationFromXMLURL(URL applicationXMLurl
    , boolean use_evs
	) throws InvalidXMLException, InvalidApplicationException
    {
        // A null URL is rejected before an instance is created or any resource is opened.
        if (applicationXMLurl==null) throw new NullPointerException("URL was null!!");
        Application retval = createApplicationInstance();
        retval.setEVS(use_evs);
        retval.fromXML(applicationXMLurl);
        return retval;
    }
	
	
    /**
     * Assignes the ADCConflictHandler parameter as current ConflictHandler for
     * collecting application conflict errors.
     *
     */
	public static void setConflictHandler(ADCConflictHandler adcConflictHandler)
    {
		// The handler is static, so one handler is shared by every caller in the process. Null is
		// stored as given.
		_currentConflictHandler = adcConflictHandler;
	}
	

    /**
     * Returns the ADCConflictHandler a user may use to resolve conflicts that could not be
     * determined otherwise
     *
     */
	public static ADCConflictHandler getConflictHandler()
    {
		return _currentConflictHandler;
	}


    /**
     * @undocumented
     * 
     * Instantiator.
     * 
     */
	private static Application createApplicationInstance()
	{
        try
        {
            // The class is loaded by name so the implementation can stay in the plugin. It needs
            // an accessible no-argument constructor. Every call returns a new instance.
            return (Application) Class.forName(APPLICATION_IMPLEMENTATION_CLASS_NAME).newInstance();
        }
        catch (IllegalAccessException e)
        {
            // Each of the three reflective failures is wrapped in the unchecked
            // ADCSystemException, with the original exception chained as cause.
            throw new ADCSystemException("Cannot load class " + APPLICATION_IMPLEMENTATION_CLASS_NAME, e);
        }
        catch (InstantiationException e)
        {
            throw new ADCSystemException("Cannot load class " + APPLICATION_IMPLEMENTATION_CLASS_NAME, e);
        }
        catch (ClassNotFoundException e)
        {
            throw new ADCSystemException("Cannot load class " + APPLICATION_IMPLEMENTATION_CLASS_NAME, e);
        }
	}


    /**
     * @undocumented
     * 
     * Instantiator.
     * 
     */
	private static AppNameValidator createApplicationNameValidatorInstance()
	{
        try
        {
            // This runs once, from the static field initializer, when ApplicationBuilder is first
            // initialized.
            return (AppNameValidator) Class.forName(APPLICATION_NAME_VALIDATOR_CLASS_NAME).newInstance();
        }
        catch (IllegalAccessException e)
        {
            throw new ADCSystemException("Cannot load class " + APPLICATION_NAME_VALIDATOR_CLASS_NAME, e);
        }
        catch (InstantiationException e)
        {
            throw new ADCSystemException("Cannot load class " + APPLICATION_NAME_VALIDATOR_CLASS_NAME, e);
        }
        catch (ClassNotFoundException e)
        {
            throw new ADCSystemException("Cannot load class " + APPLICATION_NAME_VALIDATOR_CLASS_NAME, e);
        }
	}


    /**
     * @undocumented
     * 
     * Test entry point: builds a test application and prints its XML.
     * 
     */
	public static void main(String args[]) throws Exception
	{
        // This goes through the default path, so the EVS is enabled.
        Application app = ApplicationBuilder.createApplication("test");

		String xml = app.toXMLTextFormat();
		System.out.println(xml);
	}
	
}
