/*
 * Remote client view of a network entity: callers read or replace its state as one
 * NetworkBeanData, or only its description, and each call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.network.itf;

import se.melritix.kss.ejb.entity.network.NetworkBeanData;

/** 
 * @model-name Network
 */
public interface Network extends javax.ejb.EJBObject {
    public NetworkBeanData getData()
        throws java.rmi.RemoteException;
    public void setData(NetworkBeanData data)
        throws java.rmi.RemoteException;
    public String getNwNetworkDesc()
					throws java.rmi.RemoteException;
    public void setNwNetworkDesc(String nwNetworkDesc)
					throws java.rmi.RemoteException;
}
