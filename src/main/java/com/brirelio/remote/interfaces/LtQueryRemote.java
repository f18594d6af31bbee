package com.brirelio.remote.interfaces;

import com.brirelio.ltapi.LtCustomerQueryResult;
import com.brirelio.ltapi.LtException;
import com.brirelio.ltapi.LtQuery;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The query interface as a remote object. It has no rmic stub, so it is served through a dynamic
 * proxy, which calls only methods declared in a Remote interface: each method is declared again
 * here.
 */
public interface LtQueryRemote extends LtQuery, Remote
{
	public String modelElementQuery()
													throws LtException,RemoteException;
	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId)
													throws LtException,RemoteException;
	public LtCustomerQueryResult customerQuery(String segmentGroupName, String customerId, String outputVarName)
													throws LtException,RemoteException;
	public int segmentQuery(String segmentGroupName, String segment1, String segment2)
													throws LtException,RemoteException;
	public int segmentXMLQuery(String segmentGroupName, String segment1, String segment2)
													throws LtException,RemoteException;
}
