package se.melritix.kss.ejb.service.product.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Home interface for Enterprise Bean: ProductService
 */
public interface ProductServiceHomeLocal extends EJBLocalHome {

	/**
	 * Name under which a component that declares a local EJB reference finds the local home in its
	 * own environment.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/ProductServiceBeanLocal";

	/**
	 * Global name the local home is bound under, kept apart from the remote one.
	 */
	public static final String JNDI_NAME="ejb/service/product/ProductServiceLocal";

	/**
	 * Create method for a session bean .
	 * @throws CreateException the create exception
	 * @return the product service local
	 */
	public ProductServiceLocal create() throws CreateException;

}
