/*
 * Remote home for the network entity: create builds one from a NetworkBeanData, and
 * findByPrimaryKey locates one by NetworkPK.
 */
package se.melritix.kss.ejb.entity.network.itf;

import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.network.NetworkPK;

/** 
 * @model-name Network
 */
public interface NetworkHome extends javax.ejb.EJBHome {

    /**
     * COMP_NAME is looked up in the component's own environment, JNDI_NAME in the global naming
     * tree.
     */
    public static final String COMP_NAME="java:comp/env/ejb/NetworkBean";
    public static final String JNDI_NAME="ejb/entity/network/Network";

    public Network create(NetworkBeanData data)
            throws java.rmi.RemoteException,javax.ejb.CreateException;

    public Network findByPrimaryKey(NetworkPK pk)
            throws java.rmi.RemoteException, javax.ejb.FinderException;
}
