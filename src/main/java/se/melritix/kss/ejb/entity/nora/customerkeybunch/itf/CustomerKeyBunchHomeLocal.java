/*
 * Local counterpart of CustomerKeyBunchHome for callers in the same container: the same create and
 * find operations return CustomerKeyBunchLocal references and declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch.itf;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchBeanData;
import se.melritix.kss.ejb.entity.nora.customerkeybunch.CustomerKeyBunchPK;

public interface CustomerKeyBunchHomeLocal extends EJBLocalHome {

	public final static String COMP_NAME="java:comp/env/ejb/CustomerKeyBunchBeanLocal";
	public final static String JNDI_NAME="ejb/entity/customerkeybunch/CustomerKeyBunchLocal";
	public CustomerKeyBunchLocal create(CustomerKeyBunchBeanData dataHolder) throws CreateException; 
	public CustomerKeyBunchLocal findByPrimaryKey(CustomerKeyBunchPK primaryKey) throws FinderException;
	/**
	 * As a multi-object finder, this yields a Collection of CustomerKeyBunchLocal objects, which
	 * is empty rather than an exception when nothing matches.
	 */
	public Collection findByCkeId(String ckeId) throws FinderException;

}
