/*
 * Local component interface of the case meter reading entity, for callers in the same JVM. It has
 * the same field accessors and data holder transfer as the remote CaseMeterReading. Its methods
 * declare no RemoteException. Under EJB local semantics, arguments and results are passed by
 * reference rather than copied through serialization.
 */
package se.melritix.kss.ejb.entity.cases.casemeterreading.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;

public interface CaseMeterReadingLocal extends EJBLocalObject
{
	/**
	 * Same String fields as the remote interface; a caller holding a local reference can switch
	 * between the two views without converting values.
	 */
	abstract public String getCaseId ();
	abstract public String getReadingType ();
	abstract public String getMeterNo ();
	abstract public String getCounterNo ();
	abstract public String getCounterCode ();
	abstract public String getVolumeReading ();
	abstract public String getStartDate ();
	abstract public String getMeasurandId ();
	abstract public String getFunctionId ();
	abstract public String getNumberOfLaps ();
	abstract public String getMeterStartDate ();
	abstract public String getMeterReading ();
	abstract public String getDone ();

	abstract public void setCaseId (String caseId);
	abstract public void setReadingType (String readingType);
	abstract public void setMeterNo (String meterNo);
	abstract public void setCounterNo (String counterNo);
	abstract public void setCounterCode (String counterCode);
	abstract public void setVolumeReading (String volumeReading);
	abstract public void setStartDate (String startDate);
	abstract public void setMeasurandId (String measurandId);
	abstract public void setFunctionId (String functionId);
	abstract public void setNumberOfLaps (String numberOfLaps);
	abstract public void setMeterStartDate (String meterStartDate);
	abstract public void setMeterReading(String meterReading);
	abstract public void setDone(String done);

	/**
	 * Same bulk transfer as the remote setData, but the holder is handed over in-process without
	 * being serialized.
	 */
	abstract public void setData(CaseMeterReadingBeanData dataHolder);
	abstract public CaseMeterReadingBeanData getData();
}
