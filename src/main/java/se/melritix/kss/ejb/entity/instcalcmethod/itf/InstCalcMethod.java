/*
 * Remote component interface of the installation calculation method entity. Clients read or write
 * the whole record through getData and setData, or one field at a time through the paired
 * accessors. Every method declares RemoteException, since each call may cross the network.
 */
package se.melritix.kss.ejb.entity.instcalcmethod.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;

public interface InstCalcMethod extends EJBObject {
    /**
     * Returns the record as a serializable InstCalcMethodBeanData; over RMI the caller receives a
     * copy, so changing it does not change the entity until setData is called.
     */
    public InstCalcMethodBeanData getData() throws RemoteException;

    public String getIcmInstallationId() throws RemoteException;

    public String getIcmNetwork() throws RemoteException;

    public String getIcmStartDate() throws RemoteException;

    public String getIcmEndDate() throws RemoteException;

    public String getIcmCalculationMethod() throws RemoteException;

    public String getIcmMeasureMethod() throws RemoteException;

    public String getIcmChangeDate() throws RemoteException;

    public String getIcmChangeUserId() throws RemoteException;

    /**
     * Replaces the entity's state with the given record in one remote call instead of eight setter
     * calls.
     */
    public void setData(InstCalcMethodBeanData data) throws RemoteException;

    public void setIcmInstallationId(String icmInstallationId) throws
            RemoteException;

    public void setIcmNetwork(String icmNetwork) throws RemoteException;

    public void setIcmStartDate(String icmStartDate) throws RemoteException;

    public void setIcmEndDate(String icmEndDate) throws RemoteException;

    public void setIcmCalculationMethod(String icmCalculationMethod) throws
            RemoteException;

    public void setIcmMeasureMethod(String icmMeasureMethod) throws
            RemoteException;

    public void setIcmChangeDate(String icmChangeDate) throws RemoteException;

    public void setIcmChangeUserId(String icmChangeUserId) throws
            RemoteException;

}
