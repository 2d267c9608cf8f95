package se.melritix.kss.ejb.service.cases;

import java.util.Vector;

/**
 * <p> <code>CaseTimestampTypeVO</code>. </p> <p> VO class for CaseTimestampType. </p>
 */
public class CaseTimestampTypeVO implements java.io.Serializable{
  public CaseTimestampTypeVO(){
  }
  
  /**
   * Starts as null, not as an empty Vector, so callers must check for null before iterating.
   */
  private Vector caseIdVec       =null; 
  /**
   * Starts as "", while caseIdVec starts as null.
   */
  private String caseTypeId    ="";
  private String timestampId   ="";


  /**
   * @return Returns the caseIdVec.
   */
  public Vector getCaseIdVec(){
    return caseIdVec;
  }
  /**
   * @param caseIdVec The caseIdVec to set.
   */
  public void setCaseIdVec(Vector caseIdVec){
    this.caseIdVec =caseIdVec;
  }

	/**
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId(){
		return caseTypeId;
	}
	/**
	 * @param caseTypeId The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId){
		this.caseTypeId =caseTypeId;
	}
	/**
	 * @return Returns the timestampId.
	 */
	public String getTimestampId(){
		return timestampId;
	}
	/**
	 * @param timestampId The timestampId to set.
	 */
	public void setTimestampId(String timestampId){
		this.timestampId =timestampId;
	}
}
