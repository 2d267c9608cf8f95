package se.melritix.kss.ejb.service.handleradmin;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Vector;

/**
 * Plain holder for handler admin values. No setter validates its input.
 */
public class CompositeHandlerAdminVO extends KSSSerializer implements Serializable
{
  /**
   * Unlike the String fields, userVec starts as null, so callers must check for null before
   * iterating. When this object is serialized, every element of the Vector must be Serializable or
   * writing fails with NotSerializableException.
   */
  protected Vector userVec = null;
  /**
   * The String fields start as empty strings, so an unset value reads as "" rather than null. The
   * setters accept null and replace this default.
   */
  protected String regionId= "";
  protected String districtId= "";
  protected String caseTypeId= "";
  protected String caseTypeGroupId= "";
  protected String handlingGroupId= "";
  protected String userId= "";
  protected String userName= "";
  protected String firstName = "";
  protected String lastName = "";
  /**
   * sortOrder, oldSortOrder and maxOrder are stored as strings. Nothing here parses or checks
   * them, so the number format is up to the caller.
   */
  protected String sortOrder = "";
  protected String oldSortOrder = "";
  protected String maxOrder = "";
	protected String preferedContactId = "";
   
  /**
   * Constructor 
   */
  public CompositeHandlerAdminVO()
  {
      super();
  }

/**
 * Returns the userVec.
 * @return Vector
 */
public Vector getUserVec() {
	// Returns the stored Vector itself, so changes the caller makes to it show up in this object.
	return userVec;
}

/**
 * Sets the userVec.
 * @param userVec The userVec to set
 */
public void setUserVec(Vector userVec) {
	// Keeps the caller's Vector by reference, so the caller's later changes to it are seen here.
	this.userVec = userVec;
}

/**
 * Returns the regionId.
 * @return String
 */
public String getRegionId() {
	return regionId;
}

/**
 * Sets the regionId.
 * @param regionId The regionId to set
 */
public void setRegionId(String regionId) {
	this.regionId = regionId;
}

/**
 * Returns the districtId.
 * @return String
 */
public String getDistrictId() {
	return districtId;
}

/**
 * Sets the districtId.
 * @param districtId The districtId to set
 */
public void setDistrictId(String districtId) {
	this.districtId = districtId;
}

/**
 * Returns the caseTypeId.
 * @return String
 */
public String getCaseTypeId() {
	return caseTypeId;
}

/**
 * Sets the caseTypeId.
 * @param caseTypeId The caseTypeId to set
 */
public void setCaseTypeId(String caseTypeId) {
	this.caseTypeId = caseTypeId;
}

/**
 * Returns the caseTypeGroupId.
 * @return String
 */
public String getCaseTypeGroupId() {
	return caseTypeGroupId;
}

/**
 * Sets the caseTypeGroupId.
 * @param caseTypeGroupId The caseTypeGroupId to set
 */
public void setCaseTypeGroupId(String caseTypeGroupId) {
	this.caseTypeGroupId = caseTypeGroupId;
}

/**
 * Returns the userId.
 * @return String
 */
public String getUserId() {
	return userId;
}

/**
 * Sets the userId.
 * @param userId The userId to set
 */
public void setUserId(String userId) {
	this.userId = userId;
}

/**
 * Returns the firstName.
 * @return String
 */
public String getFirstName() {
	return firstName;
}

/**
 * Sets the firstName.
 * @param firstName The firstName to set
 */
public void setFirstName(String firstName) {
	this.firstName = firstName;
}

/**
 * Returns the lastName.
 * @return String
 */
public String getLastName() {
	return lastName;
}

/**
 * Sets the lastName.
 * @param lastName The lastName to set
 */
public void setLastName(String lastName) {
	this.lastName = lastName;
}

/**
 * Returns the sortOrder.
 * @return String
 */
public String getSortOrder() {
	return sortOrder;
}

/**
 * Sets the sortOrder.
 * @param sortOrder The sortOrder to set
 */
public void setSortOrder(String sortOrder) {
	this.sortOrder = sortOrder;
}

/**
 * Returns the userName.
 * @return String
 */
public String getUserName() {
	return userName;
}

/**
 * Sets the userName.
 * @param userName The userName to set
 */
public void setUserName(String userName) {
	this.userName = userName;
}

/**
 * Returns the maxOrder.
 * @return String
 */
public String getMaxOrder() {
	return maxOrder;
}

/**
 * Sets the maxOrder.
 * @param maxOrder The maxOrder to set
 */
public void setMaxOrder(String maxOrder) {
	this.maxOrder = maxOrder;
}

/**
 * Returns the handlingGroupId.
 * @return String
 */
public String getHandlingGroupId() {
	return handlingGroupId;
}

/**
 * Sets the handlingGroupId.
 * @param handlingGroupId The handlingGroupId to set
 */
public void setHandlingGroupId(String handlingGroupId) {
	this.handlingGroupId = handlingGroupId;
}

/**
 * Returns the oldSortOrder.
 * @return String
 */
public String getOldSortOrder() {
	return oldSortOrder;
}

/**
 * Sets the oldSortOrder.
 * @param oldSortOrder The oldSortOrder to set
 */
public void setOldSortOrder(String oldSortOrder) {
	this.oldSortOrder = oldSortOrder;
}
/**
 * @return the preferedContactId
 */
public String getPreferedContactId()
{
	return preferedContactId;
}


/**
 * @param preferedContactId the preferedContactId to set
 */
public void setPreferedContactId(String preferedContactId)
{
	this.preferedContactId = preferedContactId;
}

}
