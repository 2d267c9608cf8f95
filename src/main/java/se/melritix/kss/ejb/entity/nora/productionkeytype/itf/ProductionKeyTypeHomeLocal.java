/*
 * Local home for the production key type entity, with the same create and findByPrimaryKey as the
 * remote home. It returns local references, and its methods declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;

public interface ProductionKeyTypeHomeLocal extends EJBLocalHome {
    /**
     * Component-environment name; it differs from the remote home's names by the Local suffix.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ProductionKeyTypeBeanLocal";
    public static final String JNDI_NAME = "ejb/entity/productionkeytype/ProductionKeyTypeLocal";

    public ProductionKeyTypeLocal create(ProductionKeyTypeBeanData dataHolder)
            throws CreateException;

    public ProductionKeyTypeLocal findByPrimaryKey(ProductionKeyTypePK primaryKey)
            throws FinderException;
}
