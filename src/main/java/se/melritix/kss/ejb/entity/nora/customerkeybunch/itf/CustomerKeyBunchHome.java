/*
 * Remote home interface for the customer key bunch entity: clients look it up by name, then create
 * an entity from a CustomerKeyBunchBeanData holder or find existing ones by primary key or by
 * CkeId.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;

public interface CustomerKeyBunchHome extends EJBHome {

	/**
	 * COMP_NAME is the lookup path through the caller's own java:comp/env reference, and JNDI_NAME
	 * is the global binding.
	 */
	public final static String COMP_NAME="java:comp/env/ejb/CustomerKeyBunchBean";
	public final static String JNDI_NAME="ejb/entity/customerkeybunch/CustomerKeyBunch";
	public CustomerKeyBunch create(CustomerKeyBunchBeanData dataHolder) throws CreateException, RemoteException; 
	public CustomerKeyBunch findByPrimaryKey(CustomerKeyBunchPK primaryKey) throws FinderException, RemoteException;
	public Collection findByCkeId(String ckeId) throws FinderException, RemoteException;

}
