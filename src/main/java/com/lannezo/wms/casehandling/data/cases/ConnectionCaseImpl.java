package com.lannezo.wms.casehandling.data.cases;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * Connection case data; the new customer id lives in the misc info under key "2", while the
 * customer details are held only in this object.
 */
class ConnectionCaseImpl extends BaseInstallationChangeCaseImpl implements ConnectionCase {
    public CustomerBeanData newCustomerInfo;
  
    public void setNewCustomerId(String newCustomerId){
    	// Stored as misc info so it is kept with the case's other misc values; the KSS case reads it as CASE_INFO.NEW_CUSTOMER_ID.
    	if (!java.util.Objects.equals(getNewCustomerId(), newCustomerId)) changedFields.put("new_customer_id", newCustomerId);
    	setMiscInfoValue("2",newCustomerId);
    }
    
    public String getNewCustomerId(){
    	return getMiscInfoValue("2");    	
    }
    
    public CustomerBeanData getNewCustomerInfo(){
    	return newCustomerInfo;
    }
    
    public void setNewCustomerInfo(CustomerBeanData newCustomerInfo){
    	this.newCustomerInfo = newCustomerInfo;
    }
}
