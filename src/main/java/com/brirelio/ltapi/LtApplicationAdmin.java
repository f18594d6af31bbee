package com.brirelio.ltapi;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * LtApplicationAdmin is the remote interface for administering a single
 * loaded application: its deployment, its time, starting and stopping it,
 * and access to its query interface.
 */
public interface LtApplicationAdmin  
{
	
	/**
	 * Get the name of the application, also referred to as the application id.
	 * @return Name of the application.
	 * @throws RemoteException
	 */
   String getApplicationName() throws RemoteException;

	/**
	 * Return the loaded application as an XML document.
	 * @return An XML document representing the application.
	 * @throws RemoteException
	 */
   String getApplication() throws RemoteException;

  /**
  * Get an XML document which contains the loaded application's deployment information.
  * @return An XML document representing the current deployment of the application.
  * @throws RemoteException
  */
   String getDeployment() throws RemoteException;

	/**
	 * Set the current deployment to that indicated by the supplied XML document.
	 * @param xmlDocument  An XML document containing the deployment
	 * @exception LtException
	 * @throws RemoteException
	 */
   void setDeployment(String xmlDocument) throws RemoteException, LtException;

	/**
	 * Return the status information for the instance of the application represented by this
	 * ApplicationAdmin instance.
	 * @return the application status
	 * @throws RemoteException
	 */
   LtApplicationStatus getStatus() throws RemoteException;

	/**
	 * Validate the current loaded application.
	 * @throws RemoteException
	 * @throws LtException
	 */
   void checkConfiguration() throws RemoteException, LtException;

	/**
	 * Get the object which provides the querying interfaces for the instance of the application represented by this
	 * <b>ApplicationAdmin</b> object.
	 *@return A <b>LtQuery</b> object which provides the querying interfaces into this
	 * <b>ApplicationAdmin</b> object.
	 */
   LtQuery getQuery() throws RemoteException, LtException;

	/**
	 * Start the application represented by this <b>ApplicationAdmin</b> object.
	 * @return the index of this application's segmentation.
	 * @throws LtException
	 * @throws RemoteException
	 */
   int start() throws RemoteException, LtException;

	/**
	 * Start the application represented by this <b>ApplicationAdmin</b> object.
	 * @param validate if <b>true</b>, verify the consistency of the elements in the
	 * database (platform, application, deployment) before starting.
	 * @return the index of this application's segmentation.
	 * @throws LtException
	 * @throws RemoteException
	 */
   int start(boolean validate) throws RemoteException, LtException;
  
	/**
	 * Stop the application represented by this <b>ApplicationAdmin</b> object.
	 * @throws LtException
	 * @throws RemoteException
	 */
   void stop() throws RemoteException, LtException;
	
	/**
	 * Get the current time associated with the application.
	 * 
	 * @return the current time value for this application.
	 * @throws RemoteException
	 */
   Date getTime() throws RemoteException;
	
	/**
	 * Set the current time associated with the application.
	 * @param newTime  the new time value for this application.
	 * @throws RemoteException
	 * @throws LtException
	 */
   void setTime(Date newTime) throws RemoteException, LtException;
	
	/**
	 * Return <b>true</b> if a time evaluation is in progress.
	 * @return <b>true</b> if time evaluation is in progress, <b>false</b> otherwise.
	 * @throws RemoteException
	 * @throws LtException
	 */	
   boolean timeEvalIsProcessing() throws RemoteException, LtException;

	/**
	 * Wait for the completion of time evaluations.
	 * @throws RemoteException
	 * @throws LtException
	 */		
	void waitForTimeEvals() throws RemoteException, LtException;
	
}
