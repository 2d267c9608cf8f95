/*
 * Base implementation of a main connection case, adding fields for service, inspection, orderer,
 * installer, contacts and installation notification data to BaseMainCaseImpl. Its string
 * properties have no fields of their own. The service performer lives in the inherited
 * performerUnitId, and the meter performer, authorizing installer details, contact company,
 * workorder text and customer reference address go into the inherited misc info under fixed keys.
 * The meter performer falls back to the service performer when its own value is empty.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Package-private, so only classes in this package, such as DismantleMainCaseImpl, can extend it.
 */
class MainConnectionCaseImpl extends BaseMainCaseImpl implements MainConnectionCase {

    /**
     * DismantleMainCaseImpl reads the service number through getCaseServisInfo, so this field must
     * be set before those checks run.
     */
    protected CaseServisInfoData caseServisInfo;

    protected CaseInspectionInfoData caseInspectionInfo;
    
	protected CompositeCustomerVO orderer;
	protected InstallerBeanData installer;

	protected ContactBeanData contactInstaller;
	
	protected ContactBeanData contactFirm;
	
	protected CaseInstNotificationData caseInstNotificationData;

    public CaseServisInfoData getCaseServisInfo() {
        return caseServisInfo;
    }

    public void setCaseServisInfo(CaseServisInfoData caseServisInfo) {
        this.caseServisInfo = caseServisInfo;
    }
    

    public CaseInspectionInfoData getCaseInspectionInfo() {
        return caseInspectionInfo;
    }

    public void setCaseInspectionInfo(CaseInspectionInfoData caseInspectionInfo) {
        this.caseInspectionInfo = caseInspectionInfo;
    }

    
	public CompositeCustomerVO getOrderer() {
		return orderer;
	}

	public void setOrderer(CompositeCustomerVO orderer) {
		this.orderer = orderer;
	}

	public InstallerBeanData getInstaller() {
		return installer;
	}

	public void setInstaller(InstallerBeanData installer) {
		this.installer = installer;
	}

	public ContactBeanData getContactInstaller() {
		return contactInstaller;
	}

	public void setContactInstaller(ContactBeanData contactInstaller) {
		this.contactInstaller = contactInstaller;
	}
	
	public ContactBeanData getContactFirm() {
		return contactFirm;
	}

	public void setContactFirm(ContactBeanData contactFirm) {
		this.contactFirm = contactFirm;
	}

	public CaseInstNotificationData getCaseInstNotificationData() {
		return caseInstNotificationData;
	}

	public void setCaseInstNotificationData(
			CaseInstNotificationData caseInstNotificationData) {
		this.caseInstNotificationData = caseInstNotificationData;
	}

	public void setPerformerServis(String performerServis) {
		// Stored in the inherited performerUnitId, so setting the service performer also changes
		// what getPerformerMeter returns while key 18 is empty.
		this.performerUnitId = performerServis;
	}

	public String getPerformerServis() {
		return this.performerUnitId;
	}

	public void setPerformerMeter(String performerMeter) {
		this.setMiscInfoValue("18", performerMeter);
	}

	public String getPerformerMeter() {
		String perfMeter = this.getMiscInfoValue("18");
		// Falls back when the value under key 18 is null or empty; for example, with key 18 unset
		// and performerUnitId set through setPerformerServis, the meter performer equals the
		// service performer. A string of spaces counts as set.
		if (perfMeter != null && !perfMeter.equals("")) {
			return perfMeter;
		} else {
			return this.performerUnitId;
		}
	}

	
	public void setAuthorizingInstaller(String authorizingInstaller)
	{
		// Each of these setters writes misc info under its own key (10, 27, 28, 71, 36, 45), and
		// the matching getter reads the same key back with no fallback.
		setMiscInfoValue("10",authorizingInstaller);
	}
	
	public String getAuthorizingInstaller()
	{
		return this.getMiscInfoValue("10");
	}

	public void setAuthorizingInstallerPhone(String phone)
	{
		setMiscInfoValue("27",phone);
	}
	
	public String getAuthorizingInstallerPhone()
	{
		return this.getMiscInfoValue("27");
	}
	
	
	public void setAuthorizingInstallerMobile(String mobile)
	{
		setMiscInfoValue("28",mobile);
	}
	
	public String getAuthorizingInstallerMobile()
	{
		return this.getMiscInfoValue("28");
	}
	
	
	public void setContactCompanyId(String id)
	{
		setMiscInfoValue("71",id);
	}
	
	public String getContactCompanyId()
	{
		return this.getMiscInfoValue("71");
	}
	
	
	
	public void setWorkorderInformation(String woInfo)
	{
		setMiscInfoValue("36",woInfo);
	}
	
	public String getWorkorderInformation()
	{
		return this.getMiscInfoValue("36");
	}


	  public String getCustomerRefAddress()
	  {
	    return this.getMiscInfoValue("45");
	  }
	  public void setCustomerRefAddress(String custRefAddress)
	  {
	    setMiscInfoValue("45", custRefAddress);
	  }
		
}
