/*
 * Local counterpart of the function home: the same create and primary-key lookup, but returning
 * FunctionsLocal views, with no RemoteException, and bound under its own environment and JNDI
 * names.
 */
package se.melritix.kss.ejb.entity.functions.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;

public interface FunctionsHomeLocal extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/FunctionsBeanLocal";

	public static final String JNDI_NAME = "ejb/entity/functions/FunctionsLocal";

	public FunctionsLocal create(FunctionsBeanData data) throws CreateException;

	public FunctionsLocal findByPrimaryKey(FunctionsPK pk) throws FinderException;
}
