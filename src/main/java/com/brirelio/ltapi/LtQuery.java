package com.brirelio.ltapi;

import java.rmi.RemoteException;

/**
 * LtQuery represents the public querying interface for a single running application.
 *  
 */
public interface LtQuery
{
	/**
	 * Return the model definition of the platform and current application.
	 */
	public String modelElementQuery()
													throws LtException,RemoteException;
	/**
	 * Return a result containing query values for elements relating to
	 * a known customer.
	 * @param segmentGroupName  the name of a segmentation group in the application in question, all segments in
	 * the group are returned in the results.
	 * @param customerId id of the customer to query
	 * @return a result
	 */
	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId)
													throws LtException,RemoteException;
	/**
	 * Return a result containing query values for elements relating to
	 * a known customer.
	 * @param segmentGroupName  the name of a segmentation group in the application in question, all segments in
	 * the group are returned in the results.
	 * @param customerId id of the customer to query
	 * @param outputVarName the name of the single output variable of interest 
	 * @return a result
	 */
	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId, String outputVarName)
													throws LtException,RemoteException;   
	/**
	 * Return a result containing query values for elements relating to the segmentation set.
	 * @param segmentGroupName  the name of a segmentation group in the application in question
	 * @param segment1 name of a segment in the group
	 * @param segment2 name of a segment in the group
	 * @return the number of targets that meet the segment group selection criteria
	 */
   public int segmentQuery(String segmentGroupName, String segment1, String segment2)
													throws LtException,RemoteException; 
													
	/**
	 * Run a segment query for the segmentation set in XML form.
	 * @param segmentGroupName  the name of a segmentation group in the application in question
	 * @param segment1 name of a segment in the group
	 * @param segment2 name of a segment in the group
	 * @return the query result
	 */                                                 
   public int segmentXMLQuery( String segmentGroupName, String segment1, String segment2)
													throws LtException,RemoteException;                                             
}
