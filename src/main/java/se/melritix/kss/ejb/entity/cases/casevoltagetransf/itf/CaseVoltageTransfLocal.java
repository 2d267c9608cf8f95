/*
 * In-JVM counterpart of the remote component interface, with the same eight getter and setter
 * pairs plus getData and setData. None of these methods declares RemoteException, so callers in
 * the same JVM need no remote error handling.
 */
package se.melritix.kss.ejb.entity.cases.casevoltagetransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casevoltagetransf.CaseVoltageTransfBeanData;

/**
 * Local interface.
 */
public interface CaseVoltageTransfLocal extends EJBLocalObject{

  public String getCaseId();
  public void setCaseId(String caseId);
  public String getVoltageTransfId();
  public void setVoltageTransfId(String voltageTransfId);
  public String getMeterNo();
  public void setMeterNo(String meterNo);
  public String getStartDate();
  public void setStartDate(String startDate);
  public String getEndVoltageTransf();
  public void setEndVoltageTransf(String endVoltageTransf);
  public String getPrimaryVoltage();
  public void setPrimaryVoltage(String primaryVoltage);
  public String getStatus();
  public void setStatus(String status);
  public String getDone();
  public void setDone(String done);
  public CaseVoltageTransfBeanData getData();
  public void setData(CaseVoltageTransfBeanData data);

}
