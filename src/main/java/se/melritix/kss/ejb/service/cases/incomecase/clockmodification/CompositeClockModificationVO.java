/*
 * Carries the records behind one clock-modification case as a single serializable object, so they
 * can be passed whole through the service interfaces. It holds case, case-installation,
 * case-clock, customer, installation, clock and installation-clock data. The no-argument
 * constructor starts every part as a fresh empty instance. The other constructor then overwrites
 * every part except the case-clock data. Getters and setters hand out and store the same object
 * references, without copying.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;

public class CompositeClockModificationVO implements Serializable {

	/**
	 * Non-transient, so serializing this object serializes every referenced data object too.
	 */
	protected CaseBeanData caseBeanData;
	protected CaseInstallationBeanData caseInstallationBeanData;
	protected CaseClockBeanData caseClockBeanData;
	protected CustomerBeanData customerBeanData;
	protected InstallationBeanData installationBeanData;
	protected ClockBeanData clockBeanData;
	protected InstClockBeanData instClockBeanData;
	
	public CompositeClockModificationVO() {
		
		super();
		// Filling every field here means getters return a non-null object on a default-built
		// instance.
		caseBeanData = new CaseBeanData();
		caseInstallationBeanData = new CaseInstallationBeanData();
		caseClockBeanData = new CaseClockBeanData();
		customerBeanData = new CustomerBeanData();
		installationBeanData = new InstallationBeanData();
		clockBeanData = new ClockBeanData();
		instClockBeanData =new InstClockBeanData();
	}
	
	public CompositeClockModificationVO(CaseBeanData cdata, 
		CaseInstallationBeanData cidata,
		CustomerBeanData cudata,
		InstallationBeanData idata,
		ClockBeanData cldata,
		InstClockBeanData icldata) 
	{
		// Runs the default constructor first, so caseClockBeanData, which has no parameter here,
		// keeps its fresh empty instance.
		this();
		// Stores the arguments as given, including any nulls, and keeps shared references to them.
		this.caseBeanData = cdata;
		this.caseInstallationBeanData = cidata;
		this.customerBeanData = cudata;
		this.installationBeanData = idata;
		this.clockBeanData = cldata;
		this.instClockBeanData = icldata;
	}
	
	/**
	 * @return Returns the caseBeanData.
	 */
	public CaseBeanData getCaseBeanData() {
		// Returns the live reference, so changes made through it change this object's state.
		return caseBeanData;
	}
	/**
	 * @param caseBeanData The caseBeanData to set.
	 */
	public void setCaseBeanData(CaseBeanData caseBeanData) {
		this.caseBeanData = caseBeanData;
	}
	/**
	 * @return Returns the caseInstallationBeanData.
	 */
	public CaseInstallationBeanData getCaseInstallationBeanData() {
		return caseInstallationBeanData;
	}
	/**
	 * @param caseInstallationBeanData The caseInstallationBeanData to set.
	 */
	public void setCaseInstallationBeanData(
		CaseInstallationBeanData caseInstallationBeanData) {
			this.caseInstallationBeanData = caseInstallationBeanData;
	}
	/**
	 * @return Returns the customerBeanData.
	 */
	public CustomerBeanData getCustomerBeanData() {
		return customerBeanData;
	}
	/**
	 * @param customerBeanData The customerBeanData to set.
	 */
	public void setCustomerBeanData(CustomerBeanData customerBeanData) {
		this.customerBeanData = customerBeanData;
	}
	/**
	 * @return Returns the installationBeanData.
	 */
	public InstallationBeanData getInstallationBeanData() {
		return installationBeanData;
	}
	/**
	 * @param installationBeanData The installationBeanData to set.
	 */
	public void setInstallationBeanData(InstallationBeanData installationBeanData) {
		this.installationBeanData = installationBeanData;
	}
	/**
	 * @return Returns the clockBeanData.
	 */
	public ClockBeanData getClockBeanData() {
		return clockBeanData;
	}
	/**
	 * @param clockBeanData The clockBeanData to set.
	 */
	public void setClockBeanData(ClockBeanData clockBeanData) {
		this.clockBeanData = clockBeanData;
	}
	/**
	 * @return Returns the instClockBeanData.
	 */
	public InstClockBeanData getInstClockBeanData() {
		return instClockBeanData;
	}
	/**
	 * @param instClockBeanData The instClockBeanData to set.
	 */
	public void setInstClockBeanData(InstClockBeanData instClockBeanData) {
		this.instClockBeanData = instClockBeanData;
	}
	
	
	/**
	 * @return Returns the caseClockBeanData.
	 */
	public CaseClockBeanData getCaseClockBeanData() {
		return caseClockBeanData;
	}
	/**
	 * @param caseClockBeanData The caseClockBeanData to set.
	 */
	public void setCaseClockBeanData(CaseClockBeanData caseClockBeanData) {
		this.caseClockBeanData = caseClockBeanData;
	}
}
