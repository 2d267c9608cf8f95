/*
 * Remote home for the product entity: create builds a new entity from a ProductBeanData and
 * returns its remote Product view, and findByPrimaryKey looks up an existing one by ProductPK.
 */
package se.melritix.kss.ejb.entity.product.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;

public interface ProductHome 
        extends EJBHome 
{
        
    public Product create(ProductBeanData productBeanData)
        throws EJBException, RemoteException, CreateException;
    
    public Product findByPrimaryKey(ProductPK productPK)
        throws RemoteException, FinderException;
            
    /**
     * COMP_NAME is the lookup name under the caller's java:comp/env environment; JNDI_NAME is the
     * global JNDI name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ProductBean";
    public static final String JNDI_NAME="ejb/entity/product/Product";
    
}
