/*
 * Declares what an activation contract case adds: the previous customer and that customer's
 * address as bean objects, plus a disconnection date and the old customer's id as strings.
 */
package com.lannezo.wms.casehandling.data.cases;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public interface ActivationCase extends ContractCase
{
   public CustomerBeanData getOldCustomer();
   public void setOldCustomer(CustomerBeanData oldCustomer);

   public AddressBeanData getOldCustomerAddress();
   public void setOldCustomerAddress(AddressBeanData oldCustomerAddress);

   public String getDisconnectionDate();
   public void setDisconnectionDate(String latestDocumentDate);
   
   
   public String getOldCustomerId();
   public void setOldCustomerId(String ooldCustomerId);
}
