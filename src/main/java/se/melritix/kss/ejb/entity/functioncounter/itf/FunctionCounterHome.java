/*
 * Remote home for the function counter entity. Clients look it up under JNDI_NAME, or under
 * COMP_NAME within a component environment, then create entities or find them.
 */
package se.melritix.kss.ejb.entity.functioncounter.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;

public interface FunctionCounterHome extends EJBHome 
{
	static public final String COMP_NAME="java:comp/env/ejb/FunctionCounterBean";
	static public final String JNDI_NAME="ejb/entity/functioncounter/FunctionCounter";

	public FunctionCounter create (FunctionCounterBeanData data) throws RemoteException, CreateException;

	public FunctionCounter findByPrimaryKey(FunctionCounterPK key) throws RemoteException, FinderException;

	/**
	 * Can return several counters for one function id, because a key also needs a counter number;
	 * the raw Collection declares no element type.
	 */
	public Collection findByFunctionId(String fcFunctionId) throws RemoteException, FinderException ;

}
