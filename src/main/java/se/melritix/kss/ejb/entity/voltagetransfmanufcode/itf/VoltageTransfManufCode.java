/*
 * Remote client view of the VoltageTransfManufCode entity: callers read or replace its whole state
 * as one VoltageTransfManufCodeBeanData value, or touch only the name field, and every call can
 * fail with RemoteException.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;

public interface VoltageTransfManufCode extends EJBObject {
	public VoltageTransfManufCodeBeanData getData() throws RemoteException;

	public String getVtmcManufName() throws RemoteException;

	public void setData(VoltageTransfManufCodeBeanData data) throws RemoteException;

	public void setVtmcManufName(String vtmcManufName) throws RemoteException;
}
