/*
 * Remote home for the production key type entity. create makes a new entity from a filled data
 * holder, and findByPrimaryKey returns the existing one for a key; both return remote references.
 */
package se.melritix.kss.ejb.entity.nora.productionkeytype.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypeBeanData;
import se.melritix.kss.ejb.entity.nora.productionkeytype.ProductionKeyTypePK;

public interface ProductionKeyTypeHome extends EJBHome {
    /**
     * Name for lookup in the component's own java:comp/env environment; JNDI_NAME is the global
     * binding name.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ProductionKeyTypeBean";
    public static final String JNDI_NAME = "ejb/entity/productionkeytype/ProductionKeyType";

    public ProductionKeyType create(ProductionKeyTypeBeanData dataHolder)
            throws RemoteException, CreateException;

    public ProductionKeyType findByPrimaryKey(ProductionKeyTypePK primaryKey)
            throws RemoteException, FinderException;
}
