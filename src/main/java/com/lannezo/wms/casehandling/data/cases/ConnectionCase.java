/*
 * Extends installation change case data with a new customer id and its customer record, plus a
 * firm contact id, as getter and setter pairs.
 */
package com.lannezo.wms.casehandling.data.cases;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * Case info för ConnectionCase.
 *
 */
public interface ConnectionCase extends InstallationChangeCase {
  
  void setNewCustomerId(String newCustomerId);
  String getNewCustomerId();

  CustomerBeanData getNewCustomerInfo();
  void setNewCustomerInfo(CustomerBeanData newCustomerInfo);
  
  String getFirmContactId();
  void setFirmContactId(String firmContactIdIn);  
  

}
