/*
 * Remote home for the function entity. It creates an entity from a FunctionsBeanData value or
 * finds one by FunctionsPK. COMP_NAME is the component-environment name and JNDI_NAME the global
 * name under which this home is looked up.
 */
package se.melritix.kss.ejb.entity.functions.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsPK;

public interface FunctionsHome extends EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/FunctionsBean";

	public static final String JNDI_NAME = "ejb/entity/functions/Functions";

	public Functions create(FunctionsBeanData data) throws CreateException, java.rmi.RemoteException;

	public Functions findByPrimaryKey(FunctionsPK pk) throws FinderException, java.rmi.RemoteException;
}
