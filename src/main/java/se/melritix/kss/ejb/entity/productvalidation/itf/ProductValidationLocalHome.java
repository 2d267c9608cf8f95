/*
 * Local home for callers in the same JVM that creates an entity from a data object or finds one by
 * its key, returning the local interface. COMP_NAME and JNDI_NAME hold its lookup names.
 */
package se.melritix.kss.ejb.entity.productvalidation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationPK;

public interface ProductValidationLocalHome extends EJBLocalHome {
	public static final String COMP_NAME =
		"java:comp/env/ejb/ProductValidationBeanLocal";
	public static final String JNDI_NAME =
		"ejb/entity/productvalidation/ProductValidationLocal";

	public ProductValidationLocal create(ProductValidationBeanData data)
		throws CreateException;

	public ProductValidationLocal findByPrimaryKey(ProductValidationPK pk)
		throws FinderException;

}
