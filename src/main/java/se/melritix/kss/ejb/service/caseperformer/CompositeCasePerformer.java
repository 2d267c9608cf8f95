/*
 * Serializable holder that groups a case, its timestamp, a work-order sub-case and a
 * verification-order sub-case with two parent ids, so CasePerformerService methods can take and
 * return them as one argument. Getters and setters only read and write the fields with no checks.
 * The case and timestamp fields start null and the parent ids start as empty strings, so a caller
 * reading an unset case field must test for null before using it.
 */
package se.melritix.kss.ejb.service.caseperformer;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;

public class CompositeCasePerformer  implements Serializable{

	protected CaseBeanData caseBeanData = null;

	protected TimeStampBeanData timeStampBeanData = null;	

	protected CaseBeanData subCaseWorkOrderData = null;
	
	protected CaseBeanData subCaseVerificationOrderData = null;

	/**
	 * Defaults to an empty string rather than null, so string comparisons on it need no null check
	 * unless a setter later stores null.
	 */
	protected String parentDistrictId = "";

	protected String parentCaseTypeId = "";

	/**     * CaseBeanData
	* @param none
	* @return se.melritix.kss.ejb.entity.cases.CaseBeanData
	*/
	public CaseBeanData getCaseBeanData() {
		return caseBeanData;
	}

	/**     * set CaseBeanData
	* @param CaseBeanData
	* @return none
	*/
	public void setCaseBeanData(CaseBeanData caseBeanData) {
		// Keeps the passed reference itself, so later changes to that CaseBeanData object show
		// through this holder.
		this.caseBeanData = caseBeanData;
	}

	/**     * TimeStampBeanData
	* @param none
	* @return se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData
	*/	
	public TimeStampBeanData getTimeStampBeanData() {
		return timeStampBeanData;
	}
	/**     * set TimeStampBeanData
	* @param TimeStampBeanData
	* @return none
	*/
	public void setTimeStampBeanData(TimeStampBeanData cTimeStampBeanData) {
		this.timeStampBeanData = cTimeStampBeanData;
	}
	/**     * SubCaseWorkOrderData
	* @param none
	* @return se.melritix.kss.ejb.entity.cases.CaseBeanData
	*/
	public CaseBeanData getSubCaseWorkOrderData() {
		return subCaseWorkOrderData;
	}

	/**     * Set SubCaseWorkOrderData
	* @param CaseBeanData
	* @return none
	*/
	public void setSubCaseWorkOrderData(CaseBeanData subCaseWorkOrder) {
		this.subCaseWorkOrderData = subCaseWorkOrder;
	}

	/**     * SubCaseVerificationOrderData
	* @param none
	* @return se.melritix.kss.ejb.entity.cases.CaseBeanData
	*/
	public CaseBeanData getSubCaseVerificationOrderData() {
		return subCaseVerificationOrderData;
	}

	/**     * Set SubCaseVerificationOrderData
	* @param CaseBeanData
	* @return none
	*/
	public void setSubCaseVerificationOrderData(CaseBeanData subCaseVerificationOrderData) {
		this.subCaseVerificationOrderData = subCaseVerificationOrderData;
	}

	public String getParentDistrictId() {
		return parentDistrictId;
	}

	/**
	 * Accepts null, which replaces the empty-string default.
	 */
	public void setParentDistrictId(String parentDistrictId) {
		this.parentDistrictId = parentDistrictId;
	}

	public String getParentCaseTypeId() {
		return parentCaseTypeId;
	}

	public void setParentCaseTypeId(String parentCaseTypeId) {
		this.parentCaseTypeId = parentCaseTypeId;
	}
}
