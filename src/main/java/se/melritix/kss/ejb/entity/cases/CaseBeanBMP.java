/*
 * Adds change tracking and a cached data snapshot on top of the case fields held by CaseBean, for
 * a bean-managed persistence entity. Every overridden setter passes the value to the superclass,
 * raises the xdirty flag and drops the cached CaseBeanData. The next getData call then rebuilds
 * the snapshot from the current field values. setData copies a whole CaseBeanData into the bean
 * through those setters, then either writes through ejbStore or, when reached via setDataInternal,
 * only clears the flag. ejbStore calls the superclass write only while the flag is raised. ejbLoad
 * and ejbPassivate discard the cache when the instance's state is reloaded or passivated.
 */
package se.melritix.kss.ejb.entity.cases;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The fields live in the superclass and are reached only through its accessors. Its ejbLoad and
 * ejbStore do the actual persistence, and the lifecycle overrides near the end wrap them with flag
 * and cache handling.
 */
public class CaseBeanBMP extends CaseBean implements EntityBean {



/**
 * Each getter only forwards to the superclass and neither reads nor fills the dataHolder cache, so
 * it returns the current field value even while a stale snapshot could exist elsewhere.
 */
public String getCaseId() {
    return super.getCaseId();
}


/**
 * Each setter follows the same pattern: forward the value, mark the bean modified so the next
 * ejbStore writes it, and drop the cached snapshot. Without the flag the change would be skipped
 * at store time. Without clearing dataHolder, getData would keep returning the old values.
 */
public void setCaseId(String caseId) {
    super.setCaseId(caseId);
    // The flag is raised even when the new value equals the old one, so setting an identical value
    // still causes a write at the next ejbStore.
    makeXDirty();
    // For example, getData, then setStatusName("x"), then getData again returns a newly built
    // CaseBeanData whose status name is "x", not the first instance.
    dataHolder = null;
}


public String getParentCaseId() {
    return super.getParentCaseId();
}


public void setParentCaseId(String parentCaseId) {
    super.setParentCaseId(parentCaseId);
    makeXDirty();
    dataHolder = null;
}


public String getCaseTypeId() {
    return super.getCaseTypeId();
}


public void setCaseTypeId(String caseTypeId) {
    super.setCaseTypeId(caseTypeId);
    makeXDirty();
    dataHolder = null;
}


public String getCaseTypeName() {
    return super.getCaseTypeName();
}


public void setCaseTypeName(String caseTypeName) {
    super.setCaseTypeName(caseTypeName);
    makeXDirty();
    dataHolder = null;
}


public String getINetwork() {
    return super.getINetwork();
}


public void setINetwork(String iNetwork) {
    super.setINetwork(iNetwork);
    makeXDirty();
    dataHolder = null;
}


public String getCaseName() {
    return super.getCaseName();
}


public void setCaseName(String caseName) {
    super.setCaseName(caseName);
    makeXDirty();
    dataHolder = null;
}


public String getCCustomerId() {
    return super.getCCustomerId();
}


public void setCCustomerId(String cCustomerId) {
    super.setCCustomerId(cCustomerId);
    makeXDirty();
    dataHolder = null;
}


public String getStatusId() {
    return super.getStatusId();
}


public void setStatusId(String statusId) {
    super.setStatusId(statusId);
    makeXDirty();
    dataHolder = null;
}


public String getRegionId() {
    return super.getRegionId();
}


public void setRegionId(String regionId) {
    super.setRegionId(regionId);
    makeXDirty();
    dataHolder = null;
}


public String getDistrictId() {
    return super.getDistrictId();
}


public void setDistrictId(String districtId) {
    super.setDistrictId(districtId);
    makeXDirty();
    dataHolder = null;
}


public String getIInstallationId() {
    return super.getIInstallationId();
}


public void setIInstallationId(String iInstallationId) {
    super.setIInstallationId(iInstallationId);
    makeXDirty();
    dataHolder = null;
}


public String getCaseInfo() {
    return super.getCaseInfo();
}


public void setCaseInfo(String caseInfo) {
    super.setCaseInfo(caseInfo);
    makeXDirty();
    dataHolder = null;
}


public String getAAddressType() {
    return super.getAAddressType();
}


public void setAAddressType(String aAddressType) {
    super.setAAddressType(aAddressType);
    makeXDirty();
    dataHolder = null;
}


public String getAAddressSeq() {
    return super.getAAddressSeq();
}


public void setAAddressSeq(String aAddressSeq) {
    super.setAAddressSeq(aAddressSeq);
    makeXDirty();
    dataHolder = null;
}


public String getInstallerNr() {
    return super.getInstallerNr();
}


public void setInstallerNr(String installerNr) {
    super.setInstallerNr(installerNr);
    makeXDirty();
    dataHolder = null;
}


public String getCaseDate() {
    return super.getCaseDate();
}


/**
 * setData and getData move the case date through setCaseDateTime and getCaseDateTime, which this
 * class does not override, rather than through this pair.
 */
public void setCaseDate(String caseDate) {
    super.setCaseDate(caseDate);
    makeXDirty();
    dataHolder = null;
}


public String getOrdererId() {
    return super.getOrdererId();
}


public void setOrdererId(String ordererId) {
    super.setOrdererId(ordererId);
    makeXDirty();
    dataHolder = null;
}


public String getStatusName() {
    return super.getStatusName();
}


public void setStatusName(String statusName) {
    super.setStatusName(statusName);
    makeXDirty();
    dataHolder = null;
}


public String getCaseTypeGroupId() {
    return super.getCaseTypeGroupId();
}


public void setCaseTypeGroupId(String caseTypeGroupId) {
    super.setCaseTypeGroupId(caseTypeGroupId);
    makeXDirty();
    dataHolder = null;
}


public String getDestroyUserName() {
    return super.getDestroyUserName();
}


public void setDestroyUserName(String destroyUserName) {
    super.setDestroyUserName(destroyUserName);
    makeXDirty();
    dataHolder = null;
}


public String getDestroyUserDate() {
    return super.getDestroyUserDate();
}


public void setDestroyUserDate(String destroyUserDate) {
    super.setDestroyUserDate(destroyUserDate);
    makeXDirty();
    dataHolder = null;
}


public String getCaseReasonId() {
    return super.getCaseReasonId();
}


public void setCaseReasonId(String caseReasonId) {
    super.setCaseReasonId(caseReasonId);
    makeXDirty();
    dataHolder = null;
}


public String getUserName() {
    return super.getUserName();
}


public void setUserName(String userName) {
    super.setUserName(userName);
    makeXDirty();
    dataHolder = null;
}


public String getCaseTypeGroupName() {
    return super.getCaseTypeGroupName();
}


public void setCaseTypeGroupName(String caseTypeGroupName) {
    super.setCaseTypeGroupName(caseTypeGroupName);
    makeXDirty();
    dataHolder = null;
}


public String getCopyCaseId() {
    return super.getCopyCaseId();
}


public void setCopyCaseId(String copyCaseId) {
    super.setCopyCaseId(copyCaseId);
    makeXDirty();
    dataHolder = null;
}


public String getCaseTimeConsumption() {
    return super.getCaseTimeConsumption();
}


public void setCaseTimeConsumption(String caseTimeConsumption) {
    super.setCaseTimeConsumption(caseTimeConsumption);
    makeXDirty();
    dataHolder = null;
}


public String getPerformerUnitId() {
    return super.getPerformerUnitId();
}


public void setPerformerUnitId(String performerUnitId) {
    super.setPerformerUnitId(performerUnitId);
    makeXDirty();
    dataHolder = null;
}


public String getNewCustomerId() {
    return super.getNewCustomerId();
}


public void setNewCustomerId(String newCustomerId) {
    super.setNewCustomerId(newCustomerId);
    makeXDirty();
    dataHolder = null;
}


public String getContactId() {
    return super.getContactId();
}


public void setContactId(String contactId) {
    super.setContactId(contactId);
    makeXDirty();
    dataHolder = null;
}


public String getMeterNo() {
    return super.getMeterNo();
}


public void setMeterNo(String meterNo) {
    super.setMeterNo(meterNo);
    makeXDirty();
    dataHolder = null;
}


public String getStartDate() {
    return super.getStartDate();
}


public void setStartDate(String startDate) {
    super.setStartDate(startDate);
    makeXDirty();
    dataHolder = null;
}


public String getEndDate() {
    return super.getEndDate();
}


public void setEndDate(String endDate) {
    super.setEndDate(endDate);
    makeXDirty();
    dataHolder = null;
}


public String getParentCaseTypeId() {
    return super.getParentCaseTypeId();
}


public void setParentCaseTypeId(String parentCaseTypeId) {
    super.setParentCaseTypeId(parentCaseTypeId);
    makeXDirty();
    dataHolder = null;
}


public String getFirmContactId() {
    return super.getFirmContactId();
}


public void setFirmContactId(String firmContactId) {
    super.setFirmContactId(firmContactId);
    makeXDirty();
    dataHolder = null;
}


public String getExternalSignature() {
    return super.getExternalSignature();
}


public void setExternalSignature(String externalSignature) {
    super.setExternalSignature(externalSignature);
    makeXDirty();
    dataHolder = null;
}


public String getParentCaseTypeName() {
    return super.getParentCaseTypeName();
}


public void setParentCaseTypeName(String parentCaseTypeName) {
    super.setParentCaseTypeName(parentCaseTypeName);
    makeXDirty();
    dataHolder = null;
}


public String getSendMailSms() {
    return super.getSendMailSms();
}


public void setSendMailSms(String sendMailSms) {
    super.setSendMailSms(sendMailSms);
    makeXDirty();
    dataHolder = null;
}


public String getAgreedCaseDate() {
    return super.getAgreedCaseDate();
}


public void setAgreedCaseDate(String agreedCaseDate) {
    super.setAgreedCaseDate(agreedCaseDate);
    makeXDirty();
    dataHolder = null;
}


public String getCreatedByCaseId() {
    return super.getCreatedByCaseId();
}


/**
 * A new field needs a getter and setter here in this same pattern, plus an entry in both setData
 * and getData. Otherwise it is neither copied in nor included in the snapshot.
 */
public void setCreatedByCaseId(String createdByCaseId) {
    super.setCreatedByCaseId(createdByCaseId);
    makeXDirty();
    dataHolder = null;
}
  
  
/**
 * Change flag consulted by ejbStore. It starts false, is raised by every setter in this class, and
 * is lowered by ejbLoad, ejbStore and the no-store path of setData.
 */
private boolean xdirty;
  /**
   *
   * Specifies if some attribute has been changed in this Entity Bean.
   * @return <code>true</code> if a field has been changed.
   *
   */
  public boolean isXModified() {
    return xdirty;
  }
  
  /**
   *
   * Used to set the <code>xdirty</code> variable to true.
   *
   */
  protected void makeXDirty() {
    xdirty = true;
  }
  
  /**
   * Used to set the <code>xdirty</code> variable to false.
   */
  protected void makeXClean() {
    xdirty = false;
  }


    /**
     * When false, setData ends by only clearing the change flag instead of calling ejbStore.
     * setDataInternal sets it false just for the length of one setData call.
     */
    private boolean doStore = true;

    /**
     * Fixed serialization version, so instances serialized from this class stay readable after
     * recompiling it.
     */
    static final long serialVersionUID = -2696189573603988679L;


    
  /**
   *
   *The dataHolder field holds the current values of the data fields.
   *
   */
  private CaseBeanData dataHolder;
  
  /**
   * Calls the setter for every field.
   *
   * @param   dataHolder the bean that contain the dataholder
   */
  public void setData(CaseBeanData dataHolder) {
    // A null argument or any exception from the data object's getters or the setters is wrapped in
    // an unchecked EJBException. Fields already copied before the failure keep their new values,
    // since nothing is rolled back here.
    try {

      // The copy starts at parentCaseId; caseId is not taken from the argument, so copying a data
      // object into the bean leaves the case id unchanged.
      setParentCaseId(dataHolder.getParentCaseId());
      setCaseTypeId(dataHolder.getCaseTypeId());
      setCaseTypeName(dataHolder.getCaseTypeName());
      setINetwork(dataHolder.getINetwork());
      setCaseName(dataHolder.getCaseName());
      setCCustomerId(dataHolder.getCCustomerId());
      setStatusId(dataHolder.getStatusId());
      setRegionId(dataHolder.getRegionId());
      setDistrictId(dataHolder.getDistrictId());
      setIInstallationId(dataHolder.getIInstallationId());
      setCaseInfo(dataHolder.getCaseInfo());
      setAAddressType(dataHolder.getAAddressType());
      setAAddressSeq(dataHolder.getAAddressSeq());
      setInstallerNr(dataHolder.getInstallerNr());
      setCaseDateTime(dataHolder.getCaseDateTime());
      setOrdererId(dataHolder.getOrdererId());
      setStatusName(dataHolder.getStatusName());
      setCaseTypeGroupId(dataHolder.getCaseTypeGroupId());
      setDestroyUserName(dataHolder.getDestroyUserName());
      setDestroyUserDate(dataHolder.getDestroyUserDate());
      setCaseReasonId(dataHolder.getCaseReasonId());
      setUserName(dataHolder.getUserName());
      setCaseTypeGroupName(dataHolder.getCaseTypeGroupName());
      setCopyCaseId(dataHolder.getCopyCaseId());
      setCaseTimeConsumption(dataHolder.getCaseTimeConsumption());
      setPerformerUnitId(dataHolder.getPerformerUnitId());
      setNewCustomerId(dataHolder.getNewCustomerId());
      setContactId(dataHolder.getContactId());
      setMeterNo(dataHolder.getMeterNo());
      setStartDate(dataHolder.getStartDate());
      setEndDate(dataHolder.getEndDate());
      setParentCaseTypeId(dataHolder.getParentCaseTypeId());
      setFirmContactId(dataHolder.getFirmContactId());
      setExternalSignature(dataHolder.getExternalSignature());
      setParentCaseTypeName(dataHolder.getParentCaseTypeName());
      setSendMailSms(dataHolder.getSendMailSms());
      setAgreedCaseDate(dataHolder.getAgreedCaseDate());
      setCreatedByCaseId(dataHolder.getCreatedByCaseId());
        
        // The parameter shadows the field, so this. is needed to clear the cached snapshot rather
        // than the local reference. The setters have already nulled it, and this keeps the cache
        // empty after the copy.
        this.dataHolder = null;
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    // With doStore true, the flag raised by the setters makes ejbStore call the superclass write
    // and then clear the flag. With doStore false, the copied values are accepted as unchanged and
    // the flag is simply cleared, so no write happens.
    try {
	    if (doStore){
	      ejbStore();
	    }else{
	    	makeXClean();
	    }
	}catch (Exception re){
      // A RemoteException from ejbStore is wrapped as well, so callers of setData only ever see
      // unchecked EJBException.
      throw new EJBException(re);
	}
  }

    /**
     * Loads values into the bean without a write. Because doStore is false during the call,
     * setData ends in makeXClean, and the next ejbStore finds no change and skips the superclass
     * write.
     */
    protected void setDataInternal(CaseBeanData cd) {

        doStore = false;
        setData(cd);
        // Restores the default, so later public setData calls write again.
        doStore = true;
    }
    
  /**
   *
   * Calls the getter for every field.
   * @return the bean that contain the dataholder
   */
  public CaseBeanData getData() {
    // The snapshot is built lazily and kept until a setter, setData, ejbLoad or ejbPassivate
    // clears it. Two getData calls with no change in between return the same CaseBeanData
    // instance, shared by both callers.
    if (dataHolder == null) {
      try{
      dataHolder = new CaseBeanData();
        // Unlike setData, the snapshot includes caseId, so getData followed by setData on the same
        // bean round-trips every field except the key.
        dataHolder.setCaseId(getCaseId());
        dataHolder.setParentCaseId(getParentCaseId());
        dataHolder.setCaseTypeId(getCaseTypeId());
        dataHolder.setCaseTypeName(getCaseTypeName());
        dataHolder.setINetwork(getINetwork());
        dataHolder.setCaseName(getCaseName());
        dataHolder.setCCustomerId(getCCustomerId());
        dataHolder.setStatusId(getStatusId());
        dataHolder.setRegionId(getRegionId());
        dataHolder.setDistrictId(getDistrictId());
        dataHolder.setIInstallationId(getIInstallationId());
        dataHolder.setCaseInfo(getCaseInfo());
        dataHolder.setAAddressType(getAAddressType());
        dataHolder.setAAddressSeq(getAAddressSeq());
        dataHolder.setInstallerNr(getInstallerNr());
        dataHolder.setCaseDateTime(getCaseDateTime());
        dataHolder.setOrdererId(getOrdererId());
        dataHolder.setStatusName(getStatusName());
        dataHolder.setCaseTypeGroupId(getCaseTypeGroupId());
        dataHolder.setDestroyUserName(getDestroyUserName());
        dataHolder.setDestroyUserDate(getDestroyUserDate());
        dataHolder.setCaseReasonId(getCaseReasonId());
        dataHolder.setUserName(getUserName());
        dataHolder.setCaseTypeGroupName(getCaseTypeGroupName());
        dataHolder.setCopyCaseId(getCopyCaseId());
        dataHolder.setCaseTimeConsumption(getCaseTimeConsumption());
        dataHolder.setPerformerUnitId(getPerformerUnitId());
        dataHolder.setNewCustomerId(getNewCustomerId());
        dataHolder.setContactId(getContactId());
        dataHolder.setMeterNo(getMeterNo());
        dataHolder.setStartDate(getStartDate());
        dataHolder.setEndDate(getEndDate());
        dataHolder.setParentCaseTypeId(getParentCaseTypeId());
        dataHolder.setFirmContactId(getFirmContactId());
        dataHolder.setExternalSignature(getExternalSignature());
        dataHolder.setParentCaseTypeName(getParentCaseTypeName());
        dataHolder.setSendMailSms(getSendMailSms());
        dataHolder.setAgreedCaseDate(getAgreedCaseDate());
        dataHolder.setCreatedByCaseId(getCreatedByCaseId());
     
      }
      catch(Exception e){
        // Any failure while reading fields reaches the caller as an unchecked EJBException instead
        // of a checked exception.
        throw new EJBException(e);
      }
    }

    return dataHolder;
  }

  /**
   * Clearing the flag after the superclass load makes the freshly loaded state count as unchanged,
   * so an ejbStore right after a load writes nothing until a setter runs. Dropping the cache keeps
   * getData from returning values from before the reload.
   */
  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    makeXClean();
    dataHolder = null;
  }

  /* Stores the entity in the database if any field has been changed. */
  public void ejbStore() throws EJBException, RemoteException {
    // An unchanged bean skips the superclass write entirely. For example, ejbLoad followed
    // directly by ejbStore performs no store, while ejbLoad, setCaseName, ejbStore performs one.
    if (isXModified()) {
      super.ejbStore();
  	}
    // Reached only if the superclass store returns normally. If it throws, the flag stays raised,
    // so a later ejbStore call attempts the write again.
    makeXClean();
  }
  

  public void ejbActivate() throws EJBException {
    // Only delegates; the cache needs no clearing here because ejbPassivate already drops it
    // before an instance is passivated.
    super.ejbActivate();
  }
  
  /* Passivates the instance */
  public void ejbPassivate() throws EJBException {
    super.ejbPassivate();
    // Dropping the snapshot means a passivated instance carries no cached copy, and the first
    // getData after reuse rebuilds it from the fields.
    dataHolder = null;
  }


  /**
   * Context handling is left entirely to the superclass; neither the change flag nor the cache is
   * touched.
   */
  public void setEntityContext(EntityContext ctx) throws EJBException {
    super.setEntityContext(ctx);
  }
  

    public void unsetEntityContext() throws EJBException {
        super.unsetEntityContext();
    }


  
  public void ejbRemove() throws EJBException, RemoveException {
   // Removal is handled by the superclass alone; the change flag and cached snapshot are left as
   // they are.
   super.ejbRemove();
  }


}
