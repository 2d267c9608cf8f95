/*
 * Declares the remote home that hands out Customer references. create builds a new entity from a
 * CustomerBeanData holder, findByPrimaryKey locates one by CustomerPK, and findByData locates one
 * from a data holder. The lookup names are held in COMP_NAME and JNDI_NAME.
 */
package se.melritix.kss.ejb.entity.customer.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;

public interface CustomerHome extends EJBHome {

	/** The component environment name for this EJB */
	public static final String COMP_NAME	= "java:comp/env/ejb/CustomerBean";

	/** The JNDI name for this EJB */
	public static final String JNDI_NAME =
			"ejb/entity/customer/Customer";

	public Customer create(CustomerBeanData data)
		throws RemoteException, CreateException;

	public Customer findByPrimaryKey(CustomerPK key)
		throws RemoteException, FinderException;

	public Customer findByData(CustomerBeanData data)
		throws RemoteException, FinderException;
}
