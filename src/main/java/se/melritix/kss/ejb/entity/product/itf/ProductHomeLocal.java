/*
 * Local home counterpart of ProductHome for callers in the same container: the same create and
 * findByPrimaryKey operations return ProductLocal views and declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.product.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;

public interface ProductHomeLocal
        extends EJBLocalHome
{

    public ProductLocal create(ProductBeanData productBeanData)
        throws EJBException, CreateException;

    public ProductLocal findByPrimaryKey(ProductPK productPK)
        throws FinderException;

    /**
     * Both names differ from the remote home's, so a local and a remote lookup each reach their
     * own view.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ProductBeanLocal";
    public static final String JNDI_NAME="ejb/entity/product/ProductLocal";

}
