/*
 * Holds the filter values for a support-case search as strings, plus a SupportBeanData that
 * carries further criteria such as the support id. The no-argument constructor gives every string
 * a default: "0" for the type, status and priority flags, and "" for the free text, dates, file
 * name and ids. It also builds a bean whose arguments are all "0". The other constructor keeps
 * those defaults but swaps in the caller's bean. validate() inspects only the bean's support id
 * and reports a problem through ParameterException.
 */
package se.melritix.support.dao;

import com.lannezo.exception.ParameterException;

import java.io.Serializable;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;
import se.melritix.support.ejb.SupportBeanData;

/**
 * Serializable, so every non-transient field, sb included, is written with the object, and
 * serialization fails at runtime if that SupportBeanData is not itself serializable.
 */
public class SupportCriteria implements Serializable{

	/**
	 * The initializers leave these null, but both constructors overwrite every String field, so
	 * getters return null only after a setter has stored null.
	 */
	private String type_fel = null;
	private String type_onske = null;
	private String type_utveckling = null;
	private String status_new = null;
	private String status_analyze = null;
	private String status_done = null;
	private String status_dorment = null;
	private String error_reason = null;
	private String prio_hog = null;
	private String prio_medel = null;
	private String prio_lag = null;
	private String reg_from_date = null;
	private String reg_to_date = null;
	private String criteriaErrorSourceId = null;
	/**
	 * Stays false until setReportSearch changes it, because neither constructor sets it.
	 */
	private boolean reportSearch = false;
	private String filename = null;

	private String iConcessionArea = null;
	
	/**
	 * Read and written through getVersionList and setVersionList rather than accessors named after
	 * the field.
	 */
	private String versionId = null;
	private String adminSign = null;

	/**
	 * validate dereferences this bean, so it must be non-null when validate runs.
	 */
	private SupportBeanData sb = null;

	
	public SupportCriteria(){
		this.type_fel = "0";
		this.type_onske = "0";
		this.type_utveckling = "0";
		this.status_new = "0";
		this.status_analyze = "0";
		this.status_done = "0";
		this.status_dorment = "0";
		this.prio_hog = "0";
		this.prio_medel = "0";
		this.prio_lag = "0";
		this.error_reason = "";
		this.reg_from_date = "";
		this.reg_to_date = "";
		this.filename = "";
		this.criteriaErrorSourceId = "";
		this.iConcessionArea = "";
		this.versionId = "";
		this.adminSign = "";
		
		// Fills all 23 constructor arguments with "0", so sb is non-null after the no-argument
		// constructor.
		this.sb = 
			new SupportBeanData(
				/*String support_id*/ "0",
				/*String created_by*/ "0",
				/*String support_person*/ "0",
				/*String type_fel*/ "0",
				/*String type_onske*/ "0",
				/*String type_utveckling*/ "0",
				/*String status_new*/ "0",
				/*String status_analyze*/ "0",
				/*String status_done*/ "0",
				/*String status_dorment*/ "0",
				/*String prio_hog*/ "0",
				/*String prio_medel*/ "0",
				/*String prio_lag*/ "0",
				/*String affected_systems*/ "0",
				/*String recepient_id*/ "0",
				/*String fb_recepient_id*/ "0",
				/*String errorSourceId*/ "0",
				/*String raport*/ "0",
				/*String iConcessionArea*/ "0",
				/*String versionId*/ "0",
				/*String prognosis*/ "0",
				/*String adminSign*/ "0",
				/*String kundNr*/ "0");
		
	}
	
	public SupportCriteria(SupportBeanData sb){
		// Runs the no-argument constructor first so every string field gets its default, then
		// discards the bean built there in favour of the caller's, which may be null.
		this();
		this.sb = sb;
	}
	
	
	public void setTypeFel(String type_fel){
	
		this.type_fel = type_fel;
	}
	
	public String getTypeFel(){
	  	return  this.type_fel;
	} 
	
	public void setTypeOnske(String type_onske){
	
		this.type_onske = type_onske;
	}
	
	public String getTypeOnske(){
	  	return this.type_onske;
	} 
	
	public void setTypeUtveckling(String type_utveckling){
		this.type_utveckling = type_utveckling;
	}
	
	public String getTypeUtveckling(){
	  	return this.type_utveckling;
	} 
	
	public void setStatusNew(String status_new){
		this.status_new = status_new;
	}
	
	public String getStatusNew(){
	  	return this.status_new;
	} 
	
	public void setStatusAnalyze(String status_analyze){
		this.status_analyze = status_analyze;
	}
	
	public String getStatusAnalyze(){
	  	return this.status_analyze;
	} 
	
	public void setStatusDone(String status_done){
		this.status_done = status_done;
	}
	
	public String getStatusDone(){
	  	return this.status_done;
	} 
	
	public void setStatusDorment(String status_dorment){
		this.status_dorment = status_dorment;
	}
	
	public String getStatusDorment(){
	  	return this.status_dorment;
	} 
		
	public void setPrioHog(String prio_hog){
		this.prio_hog = prio_hog;
	}
	
	public String getPrioHog(){
	  	return this.prio_hog;
	} 
	
	public void setPrioMedel(String prio_medel){
		this.prio_medel = prio_medel;
	}
	
	public String getPrioMedel(){
	  	return this.prio_medel;
	} 
	
	public void setPrioLag(String prio_lag){
		this.prio_lag = prio_lag;
	}
	
	public String getPrioLag(){
	  	return this.prio_lag;
	} 
	
	
	public void setErrorReason(String error_reason){
		this.error_reason = error_reason;
	}
	
	public String getErrorReason(){
	  	return this.error_reason;
	} 

	public void setRegFromDate(String reg_from_date){
		this.reg_from_date = reg_from_date;
	}
	
	public String getRegFromDate(){
	  	return this.reg_from_date;
	} 
	
	public void setRegToDate(String reg_to_date){
		this.reg_to_date = reg_to_date;
	}
	
	public String getRegToDate(){
	  	return this.reg_to_date;
	} 

	public SupportBeanData getSb() {
		return sb;
	}

	public void setSb(SupportBeanData sb) {
		this.sb = sb;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public boolean isReportSearch() {
		return reportSearch;
	}

	public void setReportSearch(boolean reportSearch) {
		this.reportSearch = reportSearch;
	}

	public String getCriteriaErrorSourceId() {
		return criteriaErrorSourceId;
	}

	public void setCriteriaErrorSourceId(String criteriaErrorSourceId) {
		this.criteriaErrorSourceId = criteriaErrorSourceId;
	}

	public void validate() throws ParameterException {
		// Gathers messages so that several failures could be reported in one exception; 2 is only
		// the initial capacity.
		Vector errVec = new Vector(2);
		// A null or empty support id passes, so a search without an id is valid, and only a
		// non-empty value that KSSUtil.isNumeric rejects adds the message.
		if (sb.getSupportId() != null &&
			!sb.getSupportId().equalsIgnoreCase("") && 
			!KSSUtil.isNumeric(sb.getSupportId())){
			errVec.add("Support-id m\u00e5ste vara ett tal.");
		}
		
		// Throws only when at least one message was added, handing the whole vector to
		// ParameterException; otherwise validate returns normally.
		if (!errVec.isEmpty()) {
			throw new ParameterException(errVec);
		}		
	}

	public String getIConcessionArea() {
		return iConcessionArea;
	}

	public void setIConcessionArea(String string) {
		iConcessionArea = string;
	}

	public String getVersionList() {
		return versionId;
	}
/**
 * @param versionId The versionId to set.
 */
public void setVersionList(String versionId) {
	this.versionId = versionId;
}

/**
 * Returns the adminSign.
 * @return String
 */
public String getAdminSign() {
	return adminSign;
}


/**
 * Sets the adminSign.
 * @param adminSign The adminSign to set
 */
public void setAdminSign(String adminSign) {
	this.adminSign = adminSign;
}

}
