/*
 * Contract for a main case that handles a connection, joining the subcase handling of MainCase
 * with ServisCase. It exposes linked objects: inspection info, the ordering customer, contact firm
 * and contact installer, the installer and installation notification data. It also declares string
 * properties for the service and meter performers, the authorizing installer and that installer's
 * phone and mobile, the contact company, workorder text, project name and customer reference
 * address.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;
import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;

import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

public interface MainConnectionCase extends MainCase, ServisCase {
    public CaseInspectionInfoData getCaseInspectionInfo();

    public void setCaseInspectionInfo(CaseInspectionInfoData caseInspectionInfo);

    /**
     * The orderer is a composite customer value from the customer service package, not a contact
     * record.
     */
    public CompositeCustomerVO getOrderer();

    public void setOrderer(CompositeCustomerVO orderer);

    public ContactBeanData getContactFirm();

    public void setContactFirm(ContactBeanData contactFirm);

    public ContactBeanData getContactInstaller();

    public void setContactInstaller(ContactBeanData contactInstaller);

    public InstallerBeanData getInstaller();

    public void setInstaller(InstallerBeanData installer);

    public String getFirmContactId();

    public void setFirmContactId(String firmContactId);
    
	public CaseInstNotificationData getCaseInstNotificationData();
	public void setCaseInstNotificationData(CaseInstNotificationData caseInstNotificationData);

	/**
	 * Performers are kept as separate strings for service work and meter work.
	 */
	public void setPerformerServis(String performerServis);

	public String getPerformerServis();
	
	public void setPerformerMeter(String performerMeter);
	public String getPerformerMeter();
	
	  public void setAuthorizingInstaller(String authorizingInstaller);
	  public String getAuthorizingInstaller();

	   
	public void setAuthorizingInstallerPhone(String phone);
	  public String getAuthorizingInstallerPhone();

	   
	  public void setAuthorizingInstallerMobile(String mobile);
	  public String getAuthorizingInstallerMobile();

	   
	  public void setContactCompanyId(String id);
	  public String getContactCompanyId();

	  public void setWorkorderInformation(String woInfo);
	  public String getWorkorderInformation();
	  
	  public String getProjectName();
	  public String getCustomerRefAddress();
	  public void setProjectName(String project);
	  public void setCustomerRefAddress(String custRefAdress);
	  
	  
  }
