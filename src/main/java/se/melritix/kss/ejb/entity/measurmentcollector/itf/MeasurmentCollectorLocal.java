/*
 * Same-JVM counterpart of MeasurmentCollector with the same holder-based and name-only accessors,
 * which for that reason declare no RemoteException.
 */
package se.melritix.kss.ejb.entity.measurmentcollector.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;

public interface MeasurmentCollectorLocal extends EJBLocalObject {
  public void setData(MeasurmentCollectorBeanData dataHolder);

  public MeasurmentCollectorBeanData getData();

  public void setMcoMeasurmentCollectorName(String mcoMeasurmentCollectorName);

  public String getMcoMeasurmentCollectorName();

}
