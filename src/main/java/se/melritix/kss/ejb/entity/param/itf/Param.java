/*
 * Remote component interface for a parameter entity: each property has a getter and a setter, and
 * every call can fail with RemoteException because it goes through the container's remote proxy.
 */
package se.melritix.kss.ejb.entity.param.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.param.ParamBeanData;

public interface Param extends EJBObject {

    public abstract String getAppId () throws RemoteException;

    /**
     * Returns all properties at once as a ParamBeanData, so a remote client can read them in one
     * round trip instead of one call per getter.
     */
    public abstract ParamBeanData getData () throws RemoteException;

    public abstract String getPdesc () throws RemoteException;

    public abstract String getPname () throws RemoteException;

    public abstract String getPtype () throws RemoteException;

    public abstract String getPvalue () throws RemoteException;

    public abstract void setAppId (String appId) throws RemoteException;

    public abstract void setData (ParamBeanData dataHolder) throws RemoteException;

    public abstract void setPdesc (String pdesc) throws RemoteException;

    public abstract void setPname (String pname) throws RemoteException;

    public abstract void setPtype (String ptype) throws RemoteException;

    public abstract void setPvalue (String pvalue) throws RemoteException;
}
