package se.melritix.kss.ejb.entity.pricelist.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListPK;

/**
 * Local home. It has the same create and find contract as PriceListHome, without RemoteException.
 */
public interface PriceListLocalHome extends EJBLocalHome {
	/**
	 * Lookup name relative to java:comp/env for components that declare the local reference.
	 */
	final String COMP_NAME = "java:comp/env/ejb/PriceListBeanLocal";
	/**
	 * Global JNDI name of the local home. It differs from the remote home's name.
	 */
	final String JNDI_NAME = "ejb/entity/pricelist/PriceListLocal";

	/**
	 * Creates a new row in the underlying datastorage specified be the data in
	 * the dataholder, returns a handle to a bean object wrapping this entity.
	 * 
	 * @param dataHolder
	 *            dataholder specifying values for the data fields in the
	 *            underlying datastorage
	 * @return a EJBObject wrapping the created entity
	 */
	public PriceListLocal create(PriceListBeanData dataHolder)
			throws CreateException;

	/**
	 * Returns a handle to an EJB instance wrapping data in the underlying
	 * datastorage matching the primarykey argument.
	 * 
	 * @param primKey
	 *            primarykey containing the values that we'd like to search for.
	 * @return EJBObject wrapping the specified entity if it was found
	 */
	public PriceListLocal findByPrimaryKey(PriceListPK primKey)
			throws FinderException;
}
