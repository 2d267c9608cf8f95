/*
 * Remote client view of one manufacturer-code entity. Callers read or replace its whole state as a
 * MeterManufCodeBeanData, or read and change only MmcManufName, and each call may throw
 * RemoteException.
 */
package se.melritix.kss.ejb.entity.metermanufcode.itf;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;

public interface MeterManufCode extends EJBObject {

	public MeterManufCodeBeanData getData() throws java.rmi.RemoteException;

	public void setData(MeterManufCodeBeanData data) throws java.rmi.RemoteException;

	public String getMmcManufName() throws java.rmi.RemoteException;

	public void setMmcManufName(String mmcManufName) throws java.rmi.RemoteException;


}
