/*
 * Holds the data of one case as a serializable bean in which almost every value is a String
 * defaulting to "", while the case date is kept as a Date and converted to and from text through
 * DateUtil. Instances are built empty, from one String per field, or as a copy of another
 * instance, and are then read and changed through getter and setter pairs. toString calls the
 * public get methods by reflection, optionally limited by the names given to setMehodMapping, and
 * objectToString turns each result into text. equals compares every data field with null-aware
 * checks, and hashCode uses only caseId.
 */
package se.melritix.kss.ejb.entity.cases;

import com.norlelor.wms.core.util.DateUtil;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Vector;

/**
 * Implements Serializable with a fixed serialVersionUID, so every non-static field is written out
 * with the object, including the method filter held in patternVec.
 */
public class CaseBeanData implements Serializable {
  static final long serialVersionUID = 6225792736203129575L;
  /**
   * Each String field starts as "", so a fresh instance returns "" rather than null from its
   * getters; null appears only when a constructor argument, a copied object or a setter supplies
   * it, and equals treats that case separately.
   */
  protected String caseId = "";
  protected String parentCaseId = "";
  protected String caseTypeId = "";
  protected String caseTypeName = "";
  protected String iNetwork = "";
  protected String caseName = "";
  protected String cCustomerId = "";
  protected String statusId = "";
  protected String regionId = "";
  protected String districtId = "";
  protected String iInstallationId = "";
  protected String caseInfo = "";
  protected String aAddressType = "";
  protected String aAddressSeq = "";
  protected String installerNr = "";
  /**
   * The only data field not stored as a String; it stays null until a constructor or setter fills
   * it, the String getter and setter convert it through DateUtil, and getCaseDateTime and
   * setCaseDateTime pass the Date as is.
   */
  protected Date caseDate = null;
  protected String ordererId = "";
  protected String statusName = "";
  protected String caseTypeGroupId = "";
  protected String destroyUserName = "";
  protected String destroyUserDate = "";
  protected String caseReasonId = "";
  protected String userName = "";
  protected String caseTypeGroupName = "";
  protected String copyCaseId = "";
  protected String caseTimeConsumption = "";
  protected String performerUnitId = "";
  protected String newCustomerId = "";
  protected String contactId = "";
  protected String meterNo = "";
  protected String startDate = "";
  protected String endDate = "";
  protected String parentCaseTypeId = "";
  protected String firmContactId = "";
  protected String externalSignature = "";
  protected String parentCaseTypeName = "";
  protected String sendMailSms = "";
  protected String agreedCaseDate = "";
  protected String createdByCaseId = "";

  /**
   * Leaves every field at its initial value: "" for the Strings, and null for caseDate and
   * patternVec.
   */
  public CaseBeanData() {
  }

  /**
   * Takes one String per field in declaration order; every argument is stored unchanged except
   * caseDate, which is parsed into a Date.
   */
  public CaseBeanData(String caseId, String parentCaseId, String caseTypeId, String caseTypeName,
      String iNetwork, String caseName, String cCustomerId, String statusId, String regionId,
      String districtId, String iInstallationId, String caseInfo, String aAddressType,
      String aAddressSeq, String installerNr, String caseDate, String ordererId, String statusName,
      String caseTypeGroupId, String destroyUserName, String destroyUserDate, String caseReasonId,
      String userName, String caseTypeGroupName, String copyCaseId, String caseTimeConsumption,
      String performerUnitId, String newCustomerId, String contactId, String meterNo, String startDate,
      String endDate, String parentCaseTypeId, String firmContactId, String externalSignature,
      String parentCaseTypeName, String sendMailSms, String agreedCaseDate, String createdByCaseId) {
    // Arguments are stored without null checks, so a null argument gives a field that its getter
    // returns as null and that equals matches only against null.
    this.caseId = caseId;
    this.parentCaseId = parentCaseId;
    this.caseTypeId = caseTypeId;
    this.caseTypeName = caseTypeName;
    this.iNetwork = iNetwork;
    this.caseName = caseName;
    this.cCustomerId = cCustomerId;
    this.statusId = statusId;
    this.regionId = regionId;
    this.districtId = districtId;
    this.iInstallationId = iInstallationId;
    this.caseInfo = caseInfo;
    this.aAddressType = aAddressType;
    this.aAddressSeq = aAddressSeq;
    this.installerNr = installerNr;
    // Only parsed here; unlike setCaseDate, no DateUtil.addCurrentTimeToDate step follows, so the
    // stored Date is exactly what parseSimpleDate returns.
    this.caseDate = DateUtil.parseSimpleDate(caseDate);
    this.ordererId = ordererId;
    this.statusName = statusName;
    this.caseTypeGroupId = caseTypeGroupId;
    this.destroyUserName = destroyUserName;
    this.destroyUserDate = destroyUserDate;
    this.caseReasonId = caseReasonId;
    this.userName = userName;
    this.caseTypeGroupName = caseTypeGroupName;
    this.copyCaseId = copyCaseId;
    this.caseTimeConsumption = caseTimeConsumption;
    this.performerUnitId = performerUnitId;
    this.newCustomerId = newCustomerId;
    this.contactId = contactId;
    this.meterNo = meterNo;
    this.startDate = startDate;
    this.endDate = endDate;
    this.parentCaseTypeId = parentCaseTypeId;
    this.firmContactId = firmContactId;
    this.externalSignature = externalSignature;
    this.parentCaseTypeName = parentCaseTypeName;
    this.sendMailSms = sendMailSms;
    this.agreedCaseDate = agreedCaseDate;
    this.createdByCaseId = createdByCaseId;
  }

  /**
   * Copies every data field from cbd, which must not be null or the first read throws
   * NullPointerException; patternVec is not copied, so the new object has no method filter and its
   * toString prints all getters.
   */
  public CaseBeanData(CaseBeanData cbd) {
    caseId = cbd.caseId;
    parentCaseId = cbd.parentCaseId;
    caseTypeId = cbd.caseTypeId;
    caseTypeName = cbd.caseTypeName;
    iNetwork = cbd.iNetwork;
    caseName = cbd.caseName;
    cCustomerId = cbd.cCustomerId;
    statusId = cbd.statusId;
    regionId = cbd.regionId;
    districtId = cbd.districtId;
    iInstallationId = cbd.iInstallationId;
    caseInfo = cbd.caseInfo;
    aAddressType = cbd.aAddressType;
    aAddressSeq = cbd.aAddressSeq;
    installerNr = cbd.installerNr;
    // The Date reference is shared, not cloned, so mutating the Date obtained from getCaseDateTime
    // on either object changes the case date of both; the String fields are immutable and need no
    // copy.
    caseDate = cbd.caseDate;
    ordererId = cbd.ordererId;
    statusName = cbd.statusName;
    caseTypeGroupId = cbd.caseTypeGroupId;
    destroyUserName = cbd.destroyUserName;
    destroyUserDate = cbd.destroyUserDate;
    caseReasonId = cbd.caseReasonId;
    userName = cbd.userName;
    caseTypeGroupName = cbd.caseTypeGroupName;
    copyCaseId = cbd.copyCaseId;
    caseTimeConsumption = cbd.caseTimeConsumption;
    performerUnitId = cbd.performerUnitId;
    newCustomerId = cbd.newCustomerId;
    contactId = cbd.contactId;
    meterNo = cbd.meterNo;
    startDate = cbd.startDate;
    endDate = cbd.endDate;
    parentCaseTypeId = cbd.parentCaseTypeId;
    firmContactId = cbd.firmContactId;
    externalSignature = cbd.externalSignature;
    parentCaseTypeName = cbd.parentCaseTypeName;
    sendMailSms = cbd.sendMailSms;
    agreedCaseDate = cbd.agreedCaseDate;
    createdByCaseId = cbd.createdByCaseId;
  }

  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getParentCaseId() {
    return parentCaseId;
  }

  public void setParentCaseId(String parentCaseId) {
    this.parentCaseId = parentCaseId;
  }

  public String getCaseTypeId() {
    return caseTypeId;
  }

  public void setCaseTypeId(String caseTypeId) {
    this.caseTypeId = caseTypeId;
  }

  public String getCaseTypeName() {
    return caseTypeName;
  }

  public void setCaseTypeName(String caseTypeName) {
    this.caseTypeName = caseTypeName;
  }

  public String getINetwork() {
    return iNetwork;
  }

  public void setINetwork(String iNetwork) {
    this.iNetwork = iNetwork;
  }

  public String getCaseName() {
    return caseName;
  }

  public void setCaseName(String caseName) {
    this.caseName = caseName;
  }

  public String getCCustomerId() {
    return cCustomerId;
  }

  public void setCCustomerId(String cCustomerId) {
    this.cCustomerId = cCustomerId;
  }

  public String getStatusId() {
    return statusId;
  }

  public void setStatusId(String statusId) {
    this.statusId = statusId;
  }

  public String getRegionId() {
    return regionId;
  }

  public void setRegionId(String regionId) {
    this.regionId = regionId;
  }

  public String getDistrictId() {
    return districtId;
  }

  public void setDistrictId(String districtId) {
    this.districtId = districtId;
  }

  public String getIInstallationId() {
    return iInstallationId;
  }

  public void setIInstallationId(String iInstallationId) {
    this.iInstallationId = iInstallationId;
  }

  public String getCaseInfo() {
    return caseInfo;
  }

  public void setCaseInfo(String caseInfo) {
    this.caseInfo = caseInfo;
  }

  public String getAAddressType() {
    return aAddressType;
  }

  public void setAAddressType(String aAddressType) {
    this.aAddressType = aAddressType;
  }

  public String getAAddressSeq() {
    return aAddressSeq;
  }

  public void setAAddressSeq(String aAddressSeq) {
    this.aAddressSeq = aAddressSeq;
  }

  public String getInstallerNr() {
    return installerNr;
  }

  public void setInstallerNr(String installerNr) {
    this.installerNr = installerNr;
  }

  public String getCaseDate() {

    // Formats the stored Date through DateUtil.formatDate on every call; the Date itself is
    // available unformatted from getCaseDateTime.
    return DateUtil.formatDate(caseDate);
  }

  public void setCaseDate(String caseDate) {
    // Parses the text first; the next line then passes the parsed Date to
    // DateUtil.addCurrentTimeToDate and keeps its result, so these two assignments must stay in
    // this order.
    this.caseDate = DateUtil.parseSimpleDate(caseDate);
    this.caseDate = DateUtil.addCurrentTimeToDate(this.caseDate);
  }

  public Date getCaseDateTime() {
    // Returns the stored Date itself, not a copy, so mutating it changes this bean's case date
    // without any setter.
    return caseDate;
  }

  public void setCaseDateTime(Date CaseDateTime) {
    // Stores the given Date directly, bypassing both the parsing and the
    // DateUtil.addCurrentTimeToDate step used by setCaseDate; null is accepted and then equals
    // requires a null caseDate in the other object.
    caseDate = CaseDateTime;
  }

  public String getOrdererId() {
    return ordererId;
  }

  public void setOrdererId(String ordererId) {
    this.ordererId = ordererId;
  }

  public String getStatusName() {
    return statusName;
  }

  public void setStatusName(String statusName) {
    this.statusName = statusName;
  }

  public String getCaseTypeGroupId() {
    return caseTypeGroupId;
  }

  public void setCaseTypeGroupId(String caseTypeGroupId) {
    this.caseTypeGroupId = caseTypeGroupId;
  }

  public String getDestroyUserName() {
    return destroyUserName;
  }

  public void setDestroyUserName(String destroyUserName) {
    this.destroyUserName = destroyUserName;
  }

  public String getDestroyUserDate() {
    return destroyUserDate;
  }

  public void setDestroyUserDate(String destroyUserDate) {
    this.destroyUserDate = destroyUserDate;
  }

  public String getCaseReasonId() {
    return caseReasonId;
  }

  public void setCaseReasonId(String caseReasonId) {
    this.caseReasonId = caseReasonId;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getCaseTypeGroupName() {
    return caseTypeGroupName;
  }

  public void setCaseTypeGroupName(String caseTypeGroupName) {
    this.caseTypeGroupName = caseTypeGroupName;
  }

  public String getCopyCaseId() {
    return copyCaseId;
  }

  public void setCopyCaseId(String copyCaseId) {
    this.copyCaseId = copyCaseId;
  }

  public String getCaseTimeConsumption() {
    return caseTimeConsumption;
  }

  public void setCaseTimeConsumption(String caseTimeConsumption) {
    this.caseTimeConsumption = caseTimeConsumption;
  }

  public String getPerformerUnitId() {
    return performerUnitId;
  }

  public void setPerformerUnitId(String performerUnitId) {
    this.performerUnitId = performerUnitId;
  }

  public String getNewCustomerId() {
    return newCustomerId;
  }

  public void setNewCustomerId(String newCustomerId) {
    this.newCustomerId = newCustomerId;
  }

  public String getContactId() {
    return contactId;
  }

  public void setContactId(String contactId) {
    this.contactId = contactId;
  }

  public String getMeterNo() {
    return meterNo;
  }

  public void setMeterNo(String meterNo) {
    this.meterNo = meterNo;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getParentCaseTypeId() {
    return parentCaseTypeId;
  }

  public void setParentCaseTypeId(String parentCaseTypeId) {
    this.parentCaseTypeId = parentCaseTypeId;
  }

  public String getFirmContactId() {
    return firmContactId;
  }

  public void setFirmContactId(String firmContactId) {
    this.firmContactId = firmContactId;
  }

  public String getExternalSignature() {
    return externalSignature;
  }

  public void setExternalSignature(String externalSignature) {
    this.externalSignature = externalSignature;
  }

  public String getParentCaseTypeName() {
    return parentCaseTypeName;
  }

  public void setParentCaseTypeName(String parentCaseTypeName) {
    this.parentCaseTypeName = parentCaseTypeName;
  }

  public String getSendMailSms() {
    return sendMailSms;
  }

  public void setSendMailSms(String sendMailSms) {
    this.sendMailSms = sendMailSms;
  }

  public String getAgreedCaseDate() {
    return agreedCaseDate;
  }

  public void setAgreedCaseDate(String agreedCaseDate) {
    this.agreedCaseDate = agreedCaseDate;
  }

  public String getCreatedByCaseId() {
    return createdByCaseId;
  }

  public void setCreatedByCaseId(String createdByCaseId) {
    this.createdByCaseId = createdByCaseId;
  }

  /** Contains the metods to be used to create return string. */
  private Vector patternVec = null;

  /**
   * Set which methods that should be used to create the return string
   * 
   * @param myMapping
   *          The vectore containing the list of metods
   */
  public void setMehodMapping(Vector myMapping) {
    // Keeps the caller's Vector itself, so later changes to it alter what toString prints, and
    // passing null returns to printing every getter. Entries are matched against getter names
    // without the "get" prefix: "CaseId" selects getCaseId, while "caseId" selects nothing.
    patternVec = myMapping;
  }

  /**
   * Returns the string representation of this object.
   *
   * @return This object as a string.
   */
  public String toString() {

    // Uses the runtime class, so getters declared by a subclass are printed as well and the START
    // and END lines carry the subclass name.
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    // The START line is written before any getter runs and the END line after the loop, so both
    // frame the output even when a getter fails.
    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    try {
      // Get information about the class.
      beanMethods = beanClass.getMethods();
      // Class.getMethods returns public methods, inherited ones included, in no particular order,
      // so the order of lines in the output is not fixed.
      for (int i = 0; i < beanMethods.length; i++) {
        // This name test also matches getClass inherited from Object, which is why objectToString
        // has a branch for Class values.
        if (beanMethods[i].getName().startsWith("get")) {
          // With no filter every get method qualifies; with a filter, only those whose name after
          // the first three characters is contained in the Vector, compared with equals.
          if (patternVec == null // Append method if vector not defined

              // Append method if its name without "get" is listed in the vector
              || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {

            // Failures are caught per method, so a failing getter is reported on standard output
            // and left out while the loop continues with the rest.
            try {

              // Getters that take arguments cannot be invoked without values and are skipped
              // without any message.
              if (beanMethods[i].getParameterTypes().length == 0) {
                // The method have no parameters

                // Invoke the getter and keep its result
                value = beanMethods[i].invoke(this, null);
                // Convert the object to a string.
                valueString = "" + objectToString(value);
                // Set boolean to append the value string.
                append = true;

                // Each entry is the getter name without "get", two tabs, the converted value and a
                // newline; a caseId of "42" gives CaseId, two tabs, 42.
                beanString.append(beanMethods[i].getName().substring(3));
                // For results other than a String, String array or Class, the value text already
                // starts with a line break, so such values appear on the line after the name.
                beanString.append("\t\t").append(valueString).append("\n");
              }
            } catch (IllegalAccessException e) {
              // Occurs if the using method does not have public access.
              System.out.println("IllegalAccessException: The method " + beanMethods[i].toString()
                  + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
            } catch (IllegalArgumentException e) {
              // Occurs if the using method have parameters
              System.out.println("IllegalArgumentException: The method " + beanMethods[i].toString()
                  + " threw an exception: " + e.getMessage());
            } catch (InvocationTargetException e) {
              // Reached when the getter itself throws; the failure is reported and that getter is
              // left out of the output.
              System.out.println("InvocationTargetException: The method " + beanMethods[i].toString()
                  + " threw an exception: " + e.getMessage());
            }
          }
        }
      }
    } catch (Exception ex) {
      // Catches anything thrown outside the per-method handlers; the text built so far is still
      // closed with the END line and returned.
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

    return beanString.toString();
  }

  /**
   * Convert an object to a string.
   * 
   * @param o
   *          Contains the object that should be converted.
   * @return The string representation of this object
   */
  private String objectToString(Object o) {
    // Stays "" only if the conversion below throws, since every branch otherwise assigns a value.
    String returnString = "";
    try {
      // A String result is used as is, so an empty field prints as nothing after the tabs.
      if (o instanceof String) {
        returnString = (String) o;
      } else if (o instanceof String[]) {

        // Joins a String array as {a, b}: every element but the last is followed by a comma and a
        // space, an empty array gives {} and a null element prints as null.
        String[] array = (String[]) o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          if (i == array.length - 1) {
            buff.append(array[i]).append("");
          } else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();

      } else if (o instanceof Class) {
        // A Class value, such as the one getClass returns, prints through Class.toString, giving
        // the word class followed by the qualified name.
        returnString = o.toString();
      } else {
        // Any other value, including a Date from getCaseDateTime and null, is put on the next
        // line; null fails every instanceof test above, so a null result shows as a line break
        // followed by null.
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      // Reached if the value's own toString throws; the message is printed and the method returns
      // the empty string it started with.
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  /**
   * Evaluates if the passed object is equal to this object. All fields of the two are compared; a null field only
   * matches a null field in the other object.
   * 
   * @param pOther
   *          the other object to compare with.
   * @return true if passed object is equal to this object.
   */
  public boolean equals(Object pOther) {
    // The instanceof test rejects null and other types but accepts subclasses, whose extra fields
    // are then not compared.
    if (pOther instanceof CaseBeanData) {
      CaseBeanData lTest = (CaseBeanData) pOther;
      // Starts true and is combined with one check per field; once it is false, the && skips the
      // remaining comparisons, though each if still runs.
      boolean lEquals = true;
      // Every field follows this pattern: a null field matches only a null field in the other
      // object, while a non-null field uses String.equals, so "" and null count as different
      // values.
      if (caseId == null) {
        lEquals = lEquals && lTest.caseId == null;
      } else {
        lEquals = lEquals && (caseId.equals(lTest.caseId));
      }

      if (parentCaseId == null) {
        lEquals = lEquals && lTest.parentCaseId == null;
      } else {
        lEquals = lEquals && (parentCaseId.equals(lTest.parentCaseId));
      }

      if (caseTypeId == null) {
        lEquals = lEquals && lTest.caseTypeId == null;
      } else {
        lEquals = lEquals && (caseTypeId.equals(lTest.caseTypeId));
      }

      if (caseTypeName == null) {
        lEquals = lEquals && lTest.caseTypeName == null;
      } else {
        lEquals = lEquals && (caseTypeName.equals(lTest.caseTypeName));
      }

      if (iNetwork == null) {
        lEquals = lEquals && lTest.iNetwork == null;
      } else {
        lEquals = lEquals && (iNetwork.equals(lTest.iNetwork));
      }

      if (caseName == null) {
        lEquals = lEquals && lTest.caseName == null;
      } else {
        lEquals = lEquals && (caseName.equals(lTest.caseName));
      }

      if (cCustomerId == null) {
        lEquals = lEquals && lTest.cCustomerId == null;
      } else {
        lEquals = lEquals && (cCustomerId.equals(lTest.cCustomerId));
      }

      if (statusId == null) {
        lEquals = lEquals && lTest.statusId == null;
      } else {
        lEquals = lEquals && (statusId.equals(lTest.statusId));
      }

      if (regionId == null) {
        lEquals = lEquals && lTest.regionId == null;
      } else {
        lEquals = lEquals && (regionId.equals(lTest.regionId));
      }

      if (districtId == null) {
        lEquals = lEquals && lTest.districtId == null;
      } else {
        lEquals = lEquals && (districtId.equals(lTest.districtId));
      }

      if (iInstallationId == null) {
        lEquals = lEquals && lTest.iInstallationId == null;
      } else {
        lEquals = lEquals && (iInstallationId.equals(lTest.iInstallationId));
      }

      if (caseInfo == null) {
        lEquals = lEquals && lTest.caseInfo == null;
      } else {
        lEquals = lEquals && (caseInfo.equals(lTest.caseInfo));
      }

      if (aAddressType == null) {
        lEquals = lEquals && lTest.aAddressType == null;
      } else {
        lEquals = lEquals && (aAddressType.equals(lTest.aAddressType));
      }

      if (aAddressSeq == null) {
        lEquals = lEquals && lTest.aAddressSeq == null;
      } else {
        lEquals = lEquals && (aAddressSeq.equals(lTest.aAddressSeq));
      }

      if (installerNr == null) {
        lEquals = lEquals && lTest.installerNr == null;
      } else {
        lEquals = lEquals && (installerNr.equals(lTest.installerNr));
      }

      // The case date is compared with Date.equals, so dates that differ by even one millisecond
      // make the objects unequal.
      if (caseDate == null) {
        lEquals = lEquals && lTest.caseDate == null;
      } else {
        lEquals = lEquals && (caseDate.equals(lTest.caseDate));
      }

      if (ordererId == null) {
        lEquals = lEquals && lTest.ordererId == null;
      } else {
        lEquals = lEquals && (ordererId.equals(lTest.ordererId));
      }

      if (statusName == null) {
        lEquals = lEquals && lTest.statusName == null;
      } else {
        lEquals = lEquals && (statusName.equals(lTest.statusName));
      }

      if (caseTypeGroupId == null) {
        lEquals = lEquals && lTest.caseTypeGroupId == null;
      } else {
        lEquals = lEquals && (caseTypeGroupId.equals(lTest.caseTypeGroupId));
      }

      if (destroyUserName == null) {
        lEquals = lEquals && lTest.destroyUserName == null;
      } else {
        lEquals = lEquals && (destroyUserName.equals(lTest.destroyUserName));
      }

      if (destroyUserDate == null) {
        lEquals = lEquals && lTest.destroyUserDate == null;
      } else {
        lEquals = lEquals && (destroyUserDate.equals(lTest.destroyUserDate));
      }

      if (caseReasonId == null) {
        lEquals = lEquals && lTest.caseReasonId == null;
      } else {
        lEquals = lEquals && (caseReasonId.equals(lTest.caseReasonId));
      }

      if (userName == null) {
        lEquals = lEquals && lTest.userName == null;
      } else {
        lEquals = lEquals && (userName.equals(lTest.userName));
      }

      if (caseTypeGroupName == null) {
        lEquals = lEquals && lTest.caseTypeGroupName == null;
      } else {
        lEquals = lEquals && (caseTypeGroupName.equals(lTest.caseTypeGroupName));
      }

      if (copyCaseId == null) {
        lEquals = lEquals && lTest.copyCaseId == null;
      } else {
        lEquals = lEquals && (copyCaseId.equals(lTest.copyCaseId));
      }

      if (caseTimeConsumption == null) {
        lEquals = lEquals && lTest.caseTimeConsumption == null;
      } else {
        lEquals = lEquals && (caseTimeConsumption.equals(lTest.caseTimeConsumption));
      }

      if (performerUnitId == null) {
        lEquals = lEquals && lTest.performerUnitId == null;
      } else {
        lEquals = lEquals && (performerUnitId.equals(lTest.performerUnitId));
      }

      if (newCustomerId == null) {
        lEquals = lEquals && lTest.newCustomerId == null;
      } else {
        lEquals = lEquals && (newCustomerId.equals(lTest.newCustomerId));
      }

      if (contactId == null) {
        lEquals = lEquals && lTest.contactId == null;
      } else {
        lEquals = lEquals && (contactId.equals(lTest.contactId));
      }

      if (meterNo == null) {
        lEquals = lEquals && lTest.meterNo == null;
      } else {
        lEquals = lEquals && (meterNo.equals(lTest.meterNo));
      }

      if (startDate == null) {
        lEquals = lEquals && lTest.startDate == null;
      } else {
        lEquals = lEquals && (startDate.equals(lTest.startDate));
      }

      if (endDate == null) {
        lEquals = lEquals && lTest.endDate == null;
      } else {
        lEquals = lEquals && (endDate.equals(lTest.endDate));
      }

      if (parentCaseTypeId == null) {
        lEquals = lEquals && lTest.parentCaseTypeId == null;
      } else {
        lEquals = lEquals && (parentCaseTypeId.equals(lTest.parentCaseTypeId));
      }

      if (firmContactId == null) {
        lEquals = lEquals && lTest.firmContactId == null;
      } else {
        lEquals = lEquals && (firmContactId.equals(lTest.firmContactId));
      }

      if (externalSignature == null) {
        lEquals = lEquals && lTest.externalSignature == null;
      } else {
        lEquals = lEquals && (externalSignature.equals(lTest.externalSignature));
      }

      if (parentCaseTypeName == null) {
        lEquals = lEquals && lTest.parentCaseTypeName == null;
      } else {
        lEquals = lEquals && (parentCaseTypeName.equals(lTest.parentCaseTypeName));
      }

      if (sendMailSms == null) {
        lEquals = lEquals && lTest.sendMailSms == null;
      } else {
        lEquals = lEquals && (sendMailSms.equals(lTest.sendMailSms));
      }

      if (agreedCaseDate == null) {
        lEquals = lEquals && lTest.agreedCaseDate == null;
      } else {
        lEquals = lEquals && (agreedCaseDate.equals(lTest.agreedCaseDate));
      }

      if (createdByCaseId == null) {
        lEquals = lEquals && lTest.createdByCaseId == null;
      } else {
        lEquals = lEquals && (createdByCaseId.equals(lTest.createdByCaseId));
      }

      // patternVec is not compared, so two beans with the same data but different method filters
      // are equal.
      return lEquals;
    }
    return false;
  }

  /**
   * Returns a hash code consistent with equals. Only caseId is used, since equals compares it
   * along with every other field.
   *
   * @return the hash code of this object.
   */
  public int hashCode() {
    // A null caseId hashes to 0; two beans with caseId "42" but different case names share a hash
    // yet are not equal, which the hash contract allows.
    return caseId == null ? 0 : caseId.hashCode();
  }

}
