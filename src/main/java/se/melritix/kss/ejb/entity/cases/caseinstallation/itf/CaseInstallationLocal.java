/*
 * Local, in-JVM counterpart of CaseInstallation, with the same bulk getData/setData and per-field
 * string accessors. It has no RemoteException, since calls never leave the server's process.
 * Callers reach it through CaseInstallationLocalHome.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation.itf;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;

/**
 * Extending EJBLocalObject means the container implements these methods and only clients in the
 * same server can call them.
 */
public interface CaseInstallationLocal extends EJBLocalObject 
{

	/**
	 * Returns all fields in one holder, saving a method call per field.
	 */
	public CaseInstallationBeanData getData();


	public void setData(CaseInstallationBeanData data);

	
	/**
	 * EJBException is unchecked, so listing it here names a possible failure without forcing
	 * callers to catch it.
	 */
	public int getNumOfCounters() throws EJBException;

	public String getVerificationId();

	public void setVerificationId(String aNewVerificationId);

	public String getTerminalId();

	public void setTerminalId(String aNewTerminalId);

	public String getTerminalOwner();

	public void setTerminalOwner(String aNewTerminalOwner);

	public String getTerminalPhoneOwner();

	public void setTerminalPhoneOwner(String aNewTerminalPhoneOwner);

	public String getMeterboard();

	public void setMeterboard(String aNewMeterboard);

	public String getMeterStreet();

	public void setMeterStreet(String aNewMeterStreet);

	public String getMeterStreetNo();

	public void setMeterStreetNo(String aNewMeterStreetNo);

	public String getMeterLetter();

	public void setMeterLetter(String aNewMeterLetter);

	public String getMeterEntrance();

	public void setMeterEntrance(String aNewMeterEntrance);

	public String getMeterStairs();

	public void setMeterStairs(String aNewMeterStairs);

	public String getMeterPlacement();

	public void setMeterPlacement(String aNewMeterPlacement);

	public String getCalculationMethod();

	public void setCalculationMethod(String aNewCalculationMethod);

	public String getMeasureMethod();

	public void setMeasureMethod(String aNewMeasureMethod);

	public String getReadingMethod();

	public void setReadingMethod(String aNewReadingMethod);

	public String getReadingInterval();

	public void setReadingInterval(String aNewReadingInterval);

	public String getTariff();

	public void setTariff(String aNewTariff);

	public String getSelfReading();

	public void setSelfReading(String aNewSelfReading);

	public String getPhaseNo();

	public void setPhaseNo(String aNewPhaseNo);

	public String getFuse();

	public void setFuse(String aNewFuse);

	public String getFuseClass();

	public void setFuseClass(String aNewFuseClass);

	public String getApartmentFuseExemption();

	public void setApartmentFuseExemption(String aNewApartmentFuseExemption);

	public String getApartmentExemption();

	public void setApartmentExemption(String aNewApartmentExemption);

	public String getCaseId();
	
	public void setCaseId(String caseId);

	public String getStreet();

	public void setStreet(String aNewStreet);

	public String getStreetNo();

	public void setStreetNo(String aNewStreetNo);

	public String getLetter();

	public void setLetter(String aNewLetter);

	public String getEntrance();

	public void setEntrance(String aNewEntrance);

	public String getStairs();

	public void setStairs(String aNewStairs);

	public String getThread();

	public void setThread(String aNewThread);

	public String getApartmentNo();

	public void setApartmentNo(String aNewApartmentNo);

	/**
	 * NetcontractMail is declared last here but sits among the reading and tariff fields in the
	 * remote interface. The two views expose the same accessors, so a field added to one should
	 * also be added to the other.
	 */
	public String getNetcontractMail();
	
	public void setNetcontractMail(String aNewNetcontractMail);

}
