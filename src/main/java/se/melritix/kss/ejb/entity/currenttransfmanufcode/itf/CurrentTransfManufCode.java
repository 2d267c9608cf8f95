/*
 * Declares the remote client view of the manufacturer-code entity: reading and changing its name,
 * and moving all its fields in or out at once as a CurrentTransfManufCodeBeanData. Every call can
 * throw RemoteException.
 */
package se.melritix.kss.ejb.entity.currenttransfmanufcode.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;

/**
 * This is the interface for CurrentTransfManufCode.
 * This interface extends javax.ejb.EJBObject.
 */

public interface CurrentTransfManufCode extends EJBObject {


	public String getCtmcManufName() throws RemoteException;

	public void setCtmcManufName(String ctmcManufNameNew) throws RemoteException;

	public CurrentTransfManufCodeBeanData getData() throws RemoteException;

	public void setData(CurrentTransfManufCodeBeanData data) throws RemoteException;

}
