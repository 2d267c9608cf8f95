/*
 * Remote component interface of the case meter reading entity. A client obtains it from
 * CaseMeterReadingHome and reads or writes the entity's fields either one at a time or all
 * together through CaseMeterReadingBeanData. Every field travels as a String. Every method may
 * throw RemoteException, because each call crosses a remote boundary to the container.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;

public interface CaseMeterReading extends EJBObject
{
	/**
	 * Each getter and setter is its own remote call, so reading many fields this way costs one
	 * round trip per field.
	 */
	abstract public String getCaseId () throws RemoteException;
	abstract public String getReadingType () throws RemoteException;
	abstract public String getMeterNo () throws RemoteException;
	abstract public String getCounterNo () throws RemoteException;
	abstract public String getCounterCode () throws RemoteException;
	abstract public String getVolumeReading () throws RemoteException;
	abstract public String getStartDate () throws RemoteException;
	abstract public String getMeasurandId () throws RemoteException;
	abstract public String getFunctionId () throws RemoteException;
	abstract public String getNumberOfLaps () throws RemoteException;
	abstract public String getMeterStartDate () throws RemoteException;
	abstract public String getMeterReading () throws RemoteException;
	abstract public String getDone () throws RemoteException;

	abstract public void setCaseId (String caseId) throws RemoteException;
	abstract public void setReadingType (String readingType) throws RemoteException;
	abstract public void setMeterNo (String meterNo) throws RemoteException;
	abstract public void setCounterNo (String counterNo) throws RemoteException;
	abstract public void setCounterCode (String counterCode) throws RemoteException;
	abstract public void setVolumeReading (String volumeReading) throws RemoteException;
	abstract public void setStartDate (String startDate) throws RemoteException;
	abstract public void setMeasurandId (String measurandId) throws RemoteException;
	abstract public void setFunctionId (String functionId) throws RemoteException;
	abstract public void setNumberOfLaps (String numberOfLaps) throws RemoteException;
	abstract public void setMeterStartDate (String meterStartDate) throws RemoteException;
	abstract public void setMeterReading(String meterReading) throws RemoteException;
	abstract public void setDone(String done) throws RemoteException;

	/**
	 * setData and getData move every field in one remote call through the data holder instead of
	 * one call per field.
	 */
	abstract public void setData(CaseMeterReadingBeanData dataHolder) throws RemoteException;
	abstract public CaseMeterReadingBeanData getData() throws RemoteException;

}
