package se.melritix.kss.ejb.entity.customersnicode.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodeBeanData;
import se.melritix.kss.ejb.entity.customersnicode.CustomerSniCodePK;

/**
 * Remote home for the SNI code entity. The lookup names below must match the names the bean is
 * bound under at deployment.
 */
public interface CustomerSniCodeHome extends EJBHome {
	/**
	 * Find value for specific instance in database.
	 */
	CustomerSniCode findByPrimaryKey(CustomerSniCodePK key)	throws RemoteException,	FinderException;

	/**
	 * Create new instance in database with data from beandata.
	 */
	CustomerSniCode create(CustomerSniCodeBeanData beandata)throws RemoteException, CreateException;

	/**
	 * COMP_NAME is looked up in the caller's own java:comp/env environment; JNDI_NAME is the
	 * global binding.
	 */
	String COMP_NAME = "java:comp/env/ejb/CustomerSniCodeBean";
	String JNDI_NAME = "ejb/entity/customersnicode/CustomerSniCode";
}
