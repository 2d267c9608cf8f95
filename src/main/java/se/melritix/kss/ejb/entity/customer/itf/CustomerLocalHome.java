/*
 * Declares the local home that returns CustomerLocal references, with the same create,
 * findByPrimaryKey and findByData operations as CustomerHome but without RemoteException. Its
 * COMP_NAME and JNDI_NAME differ from the remote home's, so each view is looked up under its own
 * name.
 */
package se.melritix.kss.ejb.entity.customer.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerPK;

public interface CustomerLocalHome extends EJBLocalHome {

	/** The component environment name for this EJB */
	public static final String COMP_NAME	= "java:comp/env/ejb/CustomerBeanLocal";

	/** The JNDI name for this EJB */
	public static final String JNDI_NAME =
			"ejb/entity/customer/CustomerLocal";

	public CustomerLocal create(CustomerBeanData data)
		throws CreateException;

	public CustomerLocal findByPrimaryKey(CustomerPK key)
		throws FinderException;

	public CustomerLocal findByData(CustomerBeanData data)
		throws FinderException;
}
