/*
 * Remote client view of a MeasurmentCollector entity: its whole state moves as one
 * MeasurmentCollectorBeanData holder, or the collector name is read and written alone, and every
 * call may throw RemoteException.
 */
package se.melritix.kss.ejb.entity.measurmentcollector.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;

public interface MeasurmentCollector extends EJBObject {
  public void setData(MeasurmentCollectorBeanData dataHolder) throws RemoteException;

  public MeasurmentCollectorBeanData getData() throws RemoteException;

  public void setMcoMeasurmentCollectorName(String mcoMeasurmentCollectorName) throws RemoteException;

  public String getMcoMeasurmentCollectorName() throws RemoteException;

}
