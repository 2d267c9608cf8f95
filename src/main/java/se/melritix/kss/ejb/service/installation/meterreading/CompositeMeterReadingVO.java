/*
 * Bundles what a meter reading view needs for one installation: installation, meter, composite
 * meter, customer and case data, notes, and tables of function counters, annual consumptions,
 * measurands, statuses and reading histories. It only stores references: every setter replaces the
 * held object and every getter hands back that same object, so callers share it and may change it.
 * The no-argument constructor seeds the four core data objects and an empty customer name, while
 * the seven-argument one takes them as given. toString reads installation, meter and customer data
 * from these objects.
 */
package se.melritix.kss.ejb.service.installation.meterreading;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.notes.CompositeNotesVO;

public class CompositeMeterReadingVO implements Serializable {
	
	/**
	 * The no-argument constructor creates these four objects empty, so toString can read them.
	 * After the seven-argument constructor or a setter they may be null, and toString then throws
	 * NullPointerException.
	 */
	private InstallationBeanData instBean;
	private InstMeterBeanData instMeterBean;
	private CompositeMeterVO compMeterBean;
	private InstCustomerBeanData instCustomerBean;
	private String customerName;
	/**
	 * caseBean may stay null, because the no-argument constructor leaves it unset; toString prints
	 * the CASE line only when it is set.
	 */
	private CaseBeanData caseBean;
	private CompositeNotesVO compNotes;
	private String activeUnreasonableMeterReadingCaseId;

	/**
	 * These tables and collections are package-visible and start as null under both constructors,
	 * except functionCounters, which the seven-argument constructor sets. Their getters return
	 * null until a matching setter runs.
	 */
	Hashtable functionCounters;
	Hashtable fcAnnualConsumptionTable;
	Hashtable fcFullAnnualConsumptionTable;
	Hashtable instMeasurands;
	
	Collection inactiveMeterReadings;
	HashMap msconsStatus;
	HashMap utiltsStatuses;
	
	HashMap meterReadingHistories;
	Collection activeInstMeterReadingHistories;

	public CompositeMeterReadingVO() {
		instBean = new InstallationBeanData();
		instMeterBean = new InstMeterBeanData();
		compMeterBean = new CompositeMeterVO();
		instCustomerBean = new InstCustomerBeanData();
		customerName = "";
	}

	/**
	 * Stores each argument as passed, without copying or null checks. compNotes, the other tables
	 * and collections, and the case id stay null.
	 */
	public CompositeMeterReadingVO(InstallationBeanData installation,
			InstMeterBeanData instMeter, CompositeMeterVO compMeter,
			InstCustomerBeanData instCustomer, CaseBeanData caseBean,
			String customerName, Hashtable functionCounters) {
		this.instBean = installation;
		this.instMeterBean = instMeter;
		this.compMeterBean = compMeter;
		this.instCustomerBean = instCustomer;
		this.caseBean = caseBean;
		this.customerName = customerName;
		this.functionCounters = functionCounters;
	}

	/**
	 * Prints a framed summary of the case id (only when caseBean is set), installation id,
	 * network, meter number and customer id. It needs instBean, instMeterBean and instCustomerBean
	 * to be non-null.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(1000);
		sb.append("\n\n::::::::::::::::::::EQUIP INSTALLATION:::::::::::::::::::::::\n");
		if (this.caseBean != null) {
			sb.append("CASE: " + this.caseBean.getCaseId() + "\n");
		}
		sb.append("INSTALLATION: " + this.instBean.getIInstallationId() + "\n");
		sb.append("NETWORK: " + this.instBean.getINetwork() + "\n");
		sb.append("METER: " + this.instMeterBean.getImMeterNo() + "\n");
		sb.append("CUSTOMER: " + this.instCustomerBean.getIcCustomerId() + "\n");
		sb.append("-------------------------------------------------------------\n");
		sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
		return sb.toString();
	}

	public CaseBeanData getCaseBean() {
		return caseBean;
	}

	public void setCaseBean(CaseBeanData caseBean) {
		this.caseBean = caseBean;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * The table is stored raw, so the String-to-FunctionCounterVO view holds only if whoever set
	 * it filled it that way. A wrong entry surfaces as a ClassCastException where a value is read
	 * as FunctionCounterVO.
	 */
	public Hashtable<String, FunctionCounterVO> getFunctionCounters() {
		return functionCounters;
	}

	/**
	 * Accepts any Hashtable; no key or value type is checked.
	 */
	public void setFunctionCounters(Hashtable functionCounters) {
		this.functionCounters = functionCounters;
	}

	/**
	 * @return Returns the instBean.
	 */
	public InstallationBeanData getInstBean() {
		return instBean;
	}

	/**
	 * @param instBean
	 *            The instBean to set.
	 */
	public void setInstBean(InstallationBeanData instBean) {
		this.instBean = instBean;
	}

	/**
	 * @return Returns the instCustomerBean.
	 */
	public InstCustomerBeanData getInstCustomerBean() {
		return instCustomerBean;
	}

	/**
	 * @param instCustomerBean
	 *            The instCustomerBean to set.
	 */
	public void setInstCustomerBean(InstCustomerBeanData instCustomerBean) {
		this.instCustomerBean = instCustomerBean;
	}

	public Hashtable getInstMeasurands() {
		return instMeasurands;
	}

	public void setInstMeasurands(Hashtable instMeasurands) {
		this.instMeasurands = instMeasurands;
	}

	/**
	 * @return Returns the instMeterBean.
	 */
	public InstMeterBeanData getInstMeterBean() {
		return instMeterBean;
	}

	/**
	 * @param instMeterBean
	 *            The instMeterBean to set.
	 */
	public void setInstMeterBean(InstMeterBeanData instMeterBean) {
		this.instMeterBean = instMeterBean;
	}

	/**
	 * @return the compMeterBean
	 */
	public CompositeMeterVO getCompMeterBean() {
		return compMeterBean;
	}

	/**
	 * @param compMeterBean
	 *            the compMeterBean to set
	 */
	public void setCompMeterBean(CompositeMeterVO compMeterBean) {
		this.compMeterBean = compMeterBean;
	}

	public HashMap getMeterReadingHistories() {
		return meterReadingHistories;
	}

	public void setMeterReadingHistories(HashMap meterReadingHistories) {
		this.meterReadingHistories = meterReadingHistories;
	}

	/**
	 * @return Returns the fcAnnualConsumptionTable.
	 */
	public Hashtable<String, String> getFcAnnualConsumptionTable() {
		// Like getFunctionCounters, this returns the raw table under a String-to-String view,
		// which the setter does not enforce.
		return fcAnnualConsumptionTable;
	}

	/**
	 * @param fcAnnualConsumptionTable
	 *            The fcAnnualConsumptionTable to set.
	 */
	public void setFcAnnualConsumptionTable(Hashtable fcAnnualConsumptionTable) {
		this.fcAnnualConsumptionTable = fcAnnualConsumptionTable;
	}

	/**
	 * @return Returns the inactiveMeterReadings.
	 */
	public Collection getInactiveMeterReadings() {
		return inactiveMeterReadings;
	}

	/**
	 * @param inactiveMeterReadings
	 *            The inactiveMeterReadings to set.
	 */
	public void setInactiveMeterReadings(Collection inactiveMeterReadings) {
		this.inactiveMeterReadings = inactiveMeterReadings;
	}

	public HashMap getMsconsStatus() {
		return msconsStatus;
	}

	public void setMsconsStatus(HashMap msconsStatus) {
		this.msconsStatus = msconsStatus;
	}

	public Hashtable getFcFullAnnualConsumptionTable() {
		return fcFullAnnualConsumptionTable;
	}

	public void setFcFullAnnualConsumptionTable(
			Hashtable fcFullAnnualConsumptionTable) {
		this.fcFullAnnualConsumptionTable = fcFullAnnualConsumptionTable;
	}

	public Collection getActiveInstMeterReadingHistories() {
		return activeInstMeterReadingHistories;
	}

	public void setActiveInstMeterReadingHistories(
			Collection activeInstMeterReadingHistories) {
		this.activeInstMeterReadingHistories = activeInstMeterReadingHistories;
	}

	/**
	 * @return the compNotes
	 */
	public CompositeNotesVO getCompNotes() {
		return compNotes;
	}

	/**
	 * @return the activeUnreasonableMeterReadingCaseId
	 */
	public String getActiveUnreasonableMeterReadingCaseId() {
		return activeUnreasonableMeterReadingCaseId;
	}

	/**
	 * @param compNotes
	 *            the compNotes to set
	 */
	public void setCompNotes(CompositeNotesVO compNotes) {
		this.compNotes = compNotes;
	}

	/**
	 * @param activeUnreasonableMeterReadingCaseId
	 *            the activeUnreasonableMeterReadingCaseId to set
	 */
	public void setActiveUnreasonableMeterReadingCaseId(
			String activeUnreasonableMeterReadingCaseId) {
		this.activeUnreasonableMeterReadingCaseId = activeUnreasonableMeterReadingCaseId;
	}

	/**
	 * @return the utiltsStatuses
	 */
	public HashMap getUtiltsStatuses() {
		return utiltsStatuses;
	}

	/**
	 * @param utiltsStatuses
	 *            the utiltsStatuses to set
	 */
	public void setUtiltsStatuses(HashMap utiltsStatuses) {
		this.utiltsStatuses = utiltsStatuses;
	}

}
