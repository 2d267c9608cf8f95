/*
 * Holds one field's validation rules as strings. CustomerValidationDAO.validate reads lists of
 * these, grouped by bean class, from CustomerErrorHandling, and treats a flag as set only when it
 * equals "Y".
 */
package se.melritix.kss.ejb.dao.customer;

public class CustomerValidationBean {

	/**
	 * Name of the no-argument getter that validate calls by reflection; it finds the setter by
	 * replacing the first letter with "s".
	 */
	private String objectName = null;    
	/**
	 * Maximum length as decimal text; validate reads "" as 0 and skips a limit of 0, so both turn
	 * the check off.
	 */
	private String maxLength = null; 
	private String isNumeric = null;
	private	String realName  = null;
	private String isValidDate = null;
	private String isCreateMandatory = null;
	/**
	 * Used for load and findByPK; with "N", findByPK checks the field only if the key class has
	 * its getter.
	 */
	private String isLoadMandatory = null;
	private String isSaveMandatory = null;
	private String isValidPostCode = null;
   
	/**
	 * Each field starts empty except isSaveMandatory, which stays null, so no rule is active until
	 * a setter stores "Y".
	 */
	public CustomerValidationBean() {
		isNumeric = "";
		isValidDate = "";		
		objectName = "";		
		maxLength = "";
		isCreateMandatory = "";
		isLoadMandatory = "";
		realName = "";
		isValidPostCode ="";
	}
	
	public void setIsValidPostCode(String isValidPostCode) {
		this.isValidPostCode = isValidPostCode;
	}
	
	public String getIsValidPostCode() {
		return isValidPostCode;
	}

	
	public void setIsSaveMandatory( String isSaveMandatory ) {
		this.isSaveMandatory = isSaveMandatory;
	}
		
	public String getIsSaveMandatory() {
		return isSaveMandatory;
	}
	
	public void setObjectName( String objectName ) {
		this.objectName = objectName;
	}
		
	public String getObjectName() {
		return objectName;
	}
	
	public void setMaxLength( String maxLength ) {
		this.maxLength = maxLength;
	}
		
	public String getMaxLength() {
		return maxLength;
	}
	
	public void setIsCreateMandatory( String isCreateMandatory ) {
		this.isCreateMandatory = isCreateMandatory;
	}
		
	public String getIsCreateMandatory() {
		return isCreateMandatory;
	}
	
	public void setIsLoadMandatory( String isLoadMandatory ) {
		this.isLoadMandatory = isLoadMandatory;
	}
		
	public String getIsLoadMandatory() {
		return isLoadMandatory;
	}
	
	public void setIsValidDate( String isValidDate ) {
		this.isValidDate = isValidDate;
	}
		
	public String getIsValidDate() {
		return isValidDate;
	}
	
  	public void setIsNumeric( String isNumeric ) {
		this.isNumeric = isNumeric;
	}
		
	public String getIsNumeric() {
		return isNumeric;
	}
	
  	public void setRealName( String realName ) {
		this.realName = realName;
	}
		
	public String getRealName() {
		return realName;
	}
}
