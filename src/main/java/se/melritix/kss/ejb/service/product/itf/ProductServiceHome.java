package se.melritix.kss.ejb.service.product.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: ProductService
 */
public interface ProductServiceHome extends EJBHome {

	/**
	 * Name under which a component that declares an EJB reference to this bean finds the remote
	 * home in its own environment.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ProductServiceBean";

	/**
	 * Global name the remote home is bound under.
	 */
	public static final String JNDI_NAME="ejb/service/product/ProductService";

	/**
	 * Create method for a session bean .
	 *
	 * @return the product service
	 * @throws CreateException the create exception
	 * @throws RemoteException the remote exception
	 */
	public ProductService create() throws CreateException, RemoteException;

}
