/*
 * Remote client view of the manufacturer entity: getters and setters for the manufacturer code and
 * the type name, plus getData and setData to move all fields at once in a
 * VoltageTransfManufBeanData. Every call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;

/**
 * <p>
 * This interface is the remote interface for the VoltageTransfManuf bean.
 * </p>
 */
public interface VoltageTransfManuf extends EJBObject {
	public VoltageTransfManufBeanData getData() throws RemoteException;
	public String getVtmManufCode() throws RemoteException;
	public String getVtmTypeName() throws RemoteException;
	public void setData(VoltageTransfManufBeanData dataHolder) throws RemoteException;
	public void setVtmManufCode(String vtmManufCode) throws RemoteException;
	public void setVtmTypeName(String vtmTypeName) throws RemoteException;
}//VoltageTransfManuf
