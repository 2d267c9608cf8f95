/*
 * In-process counterpart of FunctionCounterHome with the same create and finder methods. They
 * return FunctionCounterLocal views, throw no RemoteException and use their own COMP_NAME and
 * JNDI_NAME.
 */
package se.melritix.kss.ejb.entity.functioncounter.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;

public interface FunctionCounterHomeLocal extends EJBLocalHome 
{
	static public final String COMP_NAME="java:comp/env/ejb/FunctionCounterBeanLocal";
	static public final String JNDI_NAME="ejb/entity/functioncounter/FunctionCounterLocal";

	public FunctionCounterLocal create (FunctionCounterBeanData data) throws CreateException;

	public FunctionCounterLocal findByPrimaryKey(FunctionCounterPK key) throws FinderException;

	/**
	 * Returns a raw Collection of every counter sharing the given function id.
	 */
	public Collection findByFunctionId(String fcFunctionId) throws FinderException;

}
