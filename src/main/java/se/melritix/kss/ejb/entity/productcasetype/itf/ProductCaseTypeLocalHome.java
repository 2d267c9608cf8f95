/*
 * Local home for the product case type entity, mirroring the remote home: create builds an entity
 * from a data holder, findByPrimaryKey locates one by key, and the two names give its environment
 * and global lookup paths.
 */
package se.melritix.kss.ejb.entity.productcasetype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBeanData;
import se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypePK;

public interface ProductCaseTypeLocalHome extends EJBLocalHome {

    String COMP_NAME = "java:comp/env/ejb/ProductCaseTypeBeanLocal";
    String JNDI_NAME = "ejb/entity/productcasetype/ProductCaseTypeLocal";

    ProductCaseTypeLocal create(ProductCaseTypeBeanData dataHolder) throws CreateException;

    ProductCaseTypeLocal findByPrimaryKey(ProductCaseTypePK key) throws FinderException;
}
