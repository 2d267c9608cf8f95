/*
 * Remote component interface of the case meter entity bean. Clients get it from CaseMeterHome,
 * through create or one of the finders, and then read or change a meter's fields one at a time or
 * all together through CaseMeterBeanData. Every method declares RemoteException because each call
 * may cross a process boundary to the container that holds the bean.
 */
package se.melritix.kss.ejb.entity.cases.casemeter.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;

public interface CaseMeter extends EJBObject {
  public String getCapacity() throws RemoteException;
  public String getCapacityDecimal() throws RemoteException;
  public String getConstant() throws RemoteException;
  public String getCounters() throws RemoteException;
  public String getDone() throws RemoteException;
  public String getEndMeter() throws RemoteException;
  public String getCaseId() throws RemoteException;
  public String getMeterNo() throws RemoteException;
  public String getMeterSort() throws RemoteException;
  public String getNewMeterNo() throws RemoteException;
  public String getPhaseNo() throws RemoteException;
  public String getStartDate() throws RemoteException;
  public String getStatus() throws RemoteException;
  /**
   * Returns all fields in one CaseMeterBeanData value, so a remote client needs one round trip
   * instead of one per getter.
   */
  public CaseMeterBeanData getData() throws RemoteException;
  public String getFunctionId() throws RemoteException;
  public String getPresent() throws RemoteException;
  public void setCapacity(String capacity) throws RemoteException;
  public void setCapacityDecimal(String capacityDecimal) throws RemoteException;
  public void setConstant(String constant) throws RemoteException;
  public void setCounters(String counters) throws RemoteException;
  public void setDone(String done) throws RemoteException;
  public void setEndMeter(String endMeter) throws RemoteException;
  public void setCaseId(String caseId) throws RemoteException;
  public void setMeterNo(String meterNo) throws RemoteException;
  public void setMeterSort(String meterSort) throws RemoteException;
  public void setNewMeterNo(String newMeterNo) throws RemoteException;
  public void setPhaseNo(String phaseNo) throws RemoteException;
  public void setStartDate(String startDate) throws RemoteException;
  public void setStatus(String status) throws RemoteException;
  public void setFunctionId(String functionId) throws RemoteException;
  public void setPresent(String present) throws RemoteException;
  /**
   * Counterpart of getData: it passes a whole CaseMeterBeanData in a single remote call instead of
   * the fifteen separate setters above.
   */
  public void setData(CaseMeterBeanData data) throws RemoteException;
}
