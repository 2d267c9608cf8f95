/*
 * Remote view of a manufacturer entity that exposes each field through a setter and a getter, and
 * moves the whole record through getData and setData; every call can fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.clockmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;

public interface ClockManuf extends EJBObject {
    /**
     * cmManufCode
     */
    public void setCmManufCode(String inCmManufCode) throws RemoteException;

    public String getCmManufCode() throws RemoteException;

    /**
     * cmTypeName
     */
    public void setCmTypeName(String inCmTypeName) throws RemoteException;

    public String getCmTypeName() throws RemoteException;

    public ClockManufBeanData getData() throws RemoteException;

    public void setData( ClockManufBeanData data ) throws RemoteException;

}
