package se.melritix.kss.ejb.entity.pricelist.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListPK;

/**
 * Remote home. create inserts a row from the dataholder. findByPrimaryKey throws a FinderException
 * when no row matches the key.
 */
public interface PriceListHome extends EJBHome {

	/**
	 * Lookup name relative to java:comp/env, for components that declare this EJB reference in
	 * their deployment descriptor.
	 */
	final String COMP_NAME = "java:comp/env/ejb/PriceListBean";
	/**
	 * Global JNDI name of the remote home. The local home is bound under a different name.
	 */
	final String JNDI_NAME = "ejb/entity/pricelist/PriceList";

	/**
	 * Creates a new row in the underlying datastorage specified be the data in
	 * the dataholder, returns a handle to a bean object wrapping this entity.
	 * 
	 * @param dataHolder
	 *            dataholder specifying values for the data fields in the
	 *            underlying datastorage
	 * @return a EJBObject wrapping the created entity
	 */
	public PriceList create(PriceListBeanData dataHolder)
			throws RemoteException, CreateException;

	/**
	 * Returns a handle to an EJB instance wrapping data in the underlying
	 * datastorage matching the primarykey argument.
	 * 
	 * @param primKey
	 *            primarykey containing the values that we'd like to search for.
	 * @return EJBObject wrapping the specified entity if it was found
	 */
	public PriceList findByPrimaryKey(PriceListPK primKey)
			throws RemoteException, FinderException;
}
