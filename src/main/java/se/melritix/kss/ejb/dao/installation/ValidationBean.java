/*
 * Plain mutable holder of nine String properties, each with one getter and one setter; no method
 * checks, parses or converts a value.
 */
package se.melritix.kss.ejb.dao.installation;

public class ValidationBean{
	
	private String objectName = null;
	/**
	 * Held as a String, so any reader must parse it before using it as a number.
	 */
	private String maxLength = null;
	private String isNumeric = null;
	private String realName = null;
	private String isValidDate = null;
	private String isCreateMandatory = null;
	private String isLoadMandatory = null;
	private String isSaveMandatory = null;
	private String isValidPostCode = null;
	
	/**
	 * Starts every property as an empty string except isSaveMandatory, which stays null until its
	 * setter is called.
	 */
	public ValidationBean(){
		isNumeric = "";
		isValidDate = "";	
		objectName = "";	
		maxLength = "";	
		isCreateMandatory  = "";
		isLoadMandatory = "";
		realName = "";
		isValidPostCode = "";
	}
	
	public void setIsValidPostCode(String isValidPostCode){
		this.isValidPostCode = isValidPostCode;
	}
	
	public String getIsValidPostCode(){
		return isValidPostCode;
	}
	
	public void setIsSaveMandatory(String isSaveMandatory){
			this.isSaveMandatory = isSaveMandatory;	
	}
	
	public String getIsSaveMandatory(){
			return isSaveMandatory;	
	}
	
	public void setObjectName(String objectName){
		this.objectName = objectName;	
	}
	
	public String getObjectName(){
		return objectName;	
	}
	
	public void setMaxLength(String maxLength){
		this.maxLength = maxLength;	
	}
	
	public String getMaxLength(){
		return maxLength;	
	}
			
	public void setIsCreateMandatory(String isCreateMandatory){
		this.isCreateMandatory = isCreateMandatory;	
	}
	
	public String getIsCreateMandatory(){
		return isCreateMandatory;	
	}
	
	public void setIsLoadMandatory(String isLoadMandatory){
		this.isLoadMandatory = isLoadMandatory;	
	}
	
	public String getIsLoadMandatory(){
		return isLoadMandatory;	
	}	
	
	public void setIsValidDate(String isValidDate){
		this.isValidDate = isValidDate;	
	}
	
	public String getIsValidDate(){
		return isValidDate;	
	}
	
	public void setIsNumeric(String isNumeric){
		this.isNumeric = isNumeric;	
	}
	
	public String getIsNumeric(){
		return isNumeric;	
	}
	
	public void setRealName(String realName){
		this.realName = realName;	
	}
	
	public String getRealName(){
		return realName;	
	}
}
