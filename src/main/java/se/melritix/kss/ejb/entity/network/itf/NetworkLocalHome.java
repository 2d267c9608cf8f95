/*
 * Local home for the network entity, the in-process counterpart of NetworkHome: the same create
 * and findByPrimaryKey, but returning NetworkLocal and without RemoteException.
 */
package se.melritix.kss.ejb.entity.network.itf;

import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.network.NetworkPK;

/**
 * Local Home interface for Enterprise Bean: NetworkBean
 * @ejb.home local-extends="javax.ejb.EJBLocalHome"
 * local-class="se.melritix.kss.ejb.entity.network.itf.NetworkLocalHome"
 */
public interface NetworkLocalHome extends javax.ejb.EJBLocalHome {

    /**
     * Both names differ from the ones in NetworkHome, so local and remote lookups resolve to
     * separate bindings.
     */
    public static final String COMP_NAME="java:comp/env/ejb/NetworkBeanLocal";
    public static final String JNDI_NAME="ejb/entity/network/NetworkLocal";

    public NetworkLocal create(NetworkBeanData data)
            throws javax.ejb.CreateException;

    public NetworkLocal findByPrimaryKey(NetworkPK primaryKey)
            throws javax.ejb.FinderException;

}
