/*
 * Remote home that creates a product validation entity from a data object or finds one by its key,
 * returning the remote interface. COMP_NAME and JNDI_NAME hold the names used to look it up.
 */
package se.melritix.kss.ejb.entity.productvalidation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.productvalidation.ProductValidationBeanData;
import se.melritix.kss.ejb.entity.productvalidation.ProductValidationPK;

public interface ProductValidationHome extends EJBHome {
	public static final String COMP_NAME = "java:comp/env/ejb/ProductValidationBean";
	public static final String JNDI_NAME = "ejb/entity/productvalidation/ProductValidation";

	public ProductValidation create(ProductValidationBeanData aData)
		throws java.rmi.RemoteException, CreateException;

	public ProductValidation findByPrimaryKey(ProductValidationPK pk)
		throws FinderException, java.rmi.RemoteException;

}
