/*
 * Remote EJB interface of the InstPostCode entity: callers read or replace its whole state as one
 * InstPostCodeBeanData, or get and set the post code and post address one at a time, and each call
 * can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.instpostcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instpostcode.InstPostCodeBeanData;

public interface InstPostCode extends EJBObject {
    public InstPostCodeBeanData getData() throws RemoteException;
    public void setData(InstPostCodeBeanData data) throws RemoteException;
    public String getIpcPostCode() throws RemoteException;
    public void setIpcPostCode(String ipcPostCode) throws RemoteException;
    public String getIpcPostAddress() throws RemoteException;
    public void setIpcPostAddress(String ipcPostAddress) throws RemoteException;
}
