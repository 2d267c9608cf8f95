/*
 * Remote home for the product case type entity: create builds a new entity from a filled data
 * holder, and findByPrimaryKey locates an existing one by key. COMP_NAME is the
 * component-environment lookup name and JNDI_NAME is the global binding.
 */
package se.melritix.kss.ejb.entity.productcasetype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;

public interface ProductCaseTypeHome extends EJBHome {

    String COMP_NAME = "java:comp/env/ejb/ProductCaseTypeBean";
    String JNDI_NAME = "ejb/entity/productcasetype/ProductCaseType";

    ProductCaseType create(ProductCaseTypeBeanData dataHolder) throws RemoteException, CreateException;

    ProductCaseType findByPrimaryKey(ProductCaseTypePK key) throws RemoteException, FinderException;
}
