/*
 * Declares the remote client view of a case-installation entity bean. Clients obtain it through
 * CaseInstallationHome, and each call crosses RMI, so every method declares RemoteException. State
 * can be moved in bulk through getData and setData with a CaseInstallationBeanData holder. It can
 * also be moved field by field through the paired string accessors, which cover terminal, meter
 * location, reading and tariff settings, fuse data and the installation address.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;

/**
 * Because it extends EJBObject, the container, not application code, supplies the implementation.
 * Arguments and results travel by value over RMI, so changing a returned object does not alter the
 * bean until it is sent back through a setter.
 */
public interface CaseInstallation extends EJBObject 
{

	/**
	 * Returns the bean's state as one CaseInstallationBeanData holder, so a client can read every
	 * field in a single remote round trip instead of one call per getter.
	 */
	public CaseInstallationBeanData getData() throws RemoteException;


	/**
	 * Writes a whole holder back in one remote call. Paired with getData, it gives a
	 * read-modify-write of several fields at once.
	 */
	public void setData(CaseInstallationBeanData data) throws RemoteException;

	
	/**
	 * Also lists EJBException, which is unchecked, so callers are not forced to catch it even
	 * though it may surface alongside RemoteException.
	 */
	public int getNumOfCounters() throws EJBException, 
		java.rmi.RemoteException;

	/**
	 * Each get/set pair below reads or replaces one string field. Every call is a separate remote
	 * invocation, so updating many fields costs one round trip each, unlike a single setData.
	 */
	public String getVerificationId() throws RemoteException;

	public void setVerificationId(String aNewVerificationId) throws RemoteException;

	public String getTerminalId() throws RemoteException;

	public void setTerminalId(String aNewTerminalId) throws RemoteException;

	public String getTerminalOwner() throws RemoteException;

	public void setTerminalOwner(String aNewTerminalOwner) throws RemoteException;

	public String getTerminalPhoneOwner() throws RemoteException;

	public void setTerminalPhoneOwner(String aNewTerminalPhoneOwner) throws RemoteException;

	public String getMeterboard() throws RemoteException;

	public void setMeterboard(String aNewMeterboard) throws RemoteException;

	public String getMeterStreet() throws RemoteException;

	public void setMeterStreet(String aNewMeterStreet) throws RemoteException;

	public String getMeterStreetNo() throws RemoteException;

	public void setMeterStreetNo(String aNewMeterStreetNo) throws RemoteException;

	public String getMeterLetter() throws RemoteException;

	public void setMeterLetter(String aNewMeterLetter) throws RemoteException;

	public String getMeterEntrance() throws RemoteException;

	public void setMeterEntrance(String aNewMeterEntrance) throws RemoteException;

	public String getMeterStairs() throws RemoteException;

	public void setMeterStairs(String aNewMeterStairs) throws RemoteException;

	public String getMeterPlacement() throws RemoteException;

	public void setMeterPlacement(String aNewMeterPlacement) throws RemoteException;

	public String getCalculationMethod() throws RemoteException;

	public void setCalculationMethod(String aNewCalculationMethod) throws RemoteException;

	public String getMeasureMethod() throws RemoteException;

	public void setMeasureMethod(String aNewMeasureMethod) throws RemoteException;

	public String getReadingMethod() throws RemoteException;

	public void setReadingMethod(String aNewReadingMethod) throws RemoteException;

	public String getReadingInterval() throws RemoteException;

	public void setReadingInterval(String aNewReadingInterval) throws RemoteException;

	public String getNetcontractMail() throws RemoteException;

	public void setNetcontractMail(String aNewNetcontractMail) throws RemoteException;

	public String getTariff() throws RemoteException;

	public void setTariff(String aNewTariff) throws RemoteException;

	public String getSelfReading() throws RemoteException;

	public void setSelfReading(String aNewSelfReading) throws RemoteException;

	public String getPhaseNo() throws RemoteException;

	public void setPhaseNo(String aNewPhaseNo) throws RemoteException;

	public String getFuse() throws RemoteException;

	public void setFuse(String aNewFuse) throws RemoteException;

	public String getFuseClass() throws RemoteException;

	public void setFuseClass(String aNewFuseClass) throws RemoteException;

	public String getApartmentFuseExemption() throws RemoteException;

	public void setApartmentFuseExemption(String aNewApartmentFuseExemption) throws RemoteException;

	public String getApartmentExemption() throws RemoteException;

	public void setApartmentExemption(String aNewApartmentExemption) throws RemoteException;

	public String getCaseId() throws RemoteException;
	
	public void setCaseId(String caseId) throws RemoteException;

	public String getStreet() throws RemoteException;

	public void setStreet(String aNewStreet) throws RemoteException;

	public String getStreetNo() throws RemoteException;

	public void setStreetNo(String aNewStreetNo) throws RemoteException;

	public String getLetter() throws RemoteException;

	public void setLetter(String aNewLetter) throws RemoteException;

	public String getEntrance() throws RemoteException;

	public void setEntrance(String aNewEntrance) throws RemoteException;

	public String getStairs() throws RemoteException;

	public void setStairs(String aNewStairs) throws RemoteException;

	public String getThread() throws RemoteException;

	public void setThread(String aNewThread) throws RemoteException;

	public String getApartmentNo() throws RemoteException;

	public void setApartmentNo(String aNewApartmentNo) throws RemoteException;

}
