/*
 * Local component interface of the case meter entity bean, obtained from CaseMeterLocalHome. It
 * has the same getters and setters as the remote CaseMeter, but it serves callers inside the same
 * container, so no method declares RemoteException.
 */
package se.melritix.kss.ejb.entity.cases.casemeter.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;

public interface CaseMeterLocal extends EJBLocalObject {
	public String getCapacity();
	public String getCapacityDecimal();
	public String getConstant();
	public String getCounters();
	public String getDone();
	public String getEndMeter();
	public String getCaseId();
	public String getMeterNo();
	public String getMeterSort();
	public String getNewMeterNo();
	public String getPhaseNo();
	public String getStartDate();
	public String getStatus();
	/**
	 * Returns the whole record as a CaseMeterBeanData, the same holder type that the local home's
	 * create takes, so a value read here can be changed and passed back through setData.
	 */
	public CaseMeterBeanData getData();
	public String getFunctionId();
	public String getPresent();
	public void setCapacity(String capacity);
	public void setCapacityDecimal(String capacityDecimal);
	public void setConstant(String constant);
	public void setCounters(String counters);
	public void setDone(String done);
	public void setEndMeter(String endMeter);
	public void setCaseId(String caseId);
	public void setMeterNo(String meterNo);
	public void setMeterSort(String meterSort);
	public void setNewMeterNo(String newMeterNo);
	public void setPhaseNo(String phaseNo);
	public void setStartDate(String startDate);
	public void setStatus(String status);
	public void setFunctionId(String functionId);
	public void setPresent(String present);
	public void setData(CaseMeterBeanData data);
}
