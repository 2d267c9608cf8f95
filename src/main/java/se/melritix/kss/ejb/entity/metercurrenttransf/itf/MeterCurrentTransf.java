/*
 * Remote client view of one entity: it reads the three key fields and the end date, changes the
 * end date, and copies all fields in or out at once through a MeterCurrentTransfBeanData holder.
 * Every call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.metercurrenttransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;

public interface MeterCurrentTransf extends EJBObject
{
   public String getMctMeterNo() throws RemoteException;
   public String getMctCurrentTransfId() throws RemoteException;
   public String getMctStartDate() throws RemoteException;
   public String getMctEndDate() throws RemoteException;
   public void setMctEndDate(String newValue) throws RemoteException;
   public void setData(MeterCurrentTransfBeanData dataHolder) throws RemoteException;
   public MeterCurrentTransfBeanData getData() throws RemoteException;

}
