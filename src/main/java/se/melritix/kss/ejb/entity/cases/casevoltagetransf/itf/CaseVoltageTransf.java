/*
 * Remote component interface. Through it a client reads and writes the eight fields one call at a
 * time, and any call can fail with RemoteException. It can also move all eight fields at once
 * through getData and setData, using the serializable data object.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;

public interface CaseVoltageTransf extends EJBObject {

  public String getCaseId() throws RemoteException;
  public void setCaseId(String caseId) throws RemoteException;
  public String getVoltageTransfId() throws RemoteException;
  public void setVoltageTransfId(String voltageTransfId) throws RemoteException;
  public String getMeterNo() throws RemoteException;
  public void setMeterNo(String meterNo) throws RemoteException;
  public String getStartDate() throws RemoteException;
  public void setStartDate(String startDate) throws RemoteException;
  public String getEndVoltageTransf() throws RemoteException;
  public void setEndVoltageTransf(String endVoltageTransf) throws RemoteException;
  public String getPrimaryVoltage() throws RemoteException;
  public void setPrimaryVoltage(String primaryVoltage) throws RemoteException;
  public String getStatus() throws RemoteException;
  public void setStatus(String status) throws RemoteException;
  public String getDone() throws RemoteException;
  public void setDone(String done) throws RemoteException;
  /**
   * One remote call returns every field as a CaseVoltageTransfBeanData instead of eight separate
   * getter calls.
   */
  public CaseVoltageTransfBeanData getData() throws RemoteException;
  public void setData(CaseVoltageTransfBeanData data) throws RemoteException;

}
