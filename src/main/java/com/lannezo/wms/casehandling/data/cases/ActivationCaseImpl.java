/*
 * Implements the activation case on the base contract case. The old customer and address live in
 * plain fields. The disconnection date and old customer id are misc-info entries under keys "6"
 * and "5", read and written through the inherited getMiscInfoValue and setMiscInfoValue.
 */
package com.lannezo.wms.casehandling.data.cases;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

class ActivationCaseImpl extends BaseContractCaseImpl implements ActivationCase
{
   /**
    * These fields are public, so callers can set them directly without the setters.
    */
   public CustomerBeanData oldCustomer;
   public AddressBeanData oldCustomerAddress;

   public CustomerBeanData getOldCustomer()
   {
      return oldCustomer;
   }

   public void setOldCustomer(CustomerBeanData pOldCustomer)
   {
      this.oldCustomer = pOldCustomer;
   }

   public AddressBeanData getOldCustomerAddress()
   {
      return oldCustomerAddress;
   }

   public void setOldCustomerAddress(AddressBeanData pOldCustomerAddress)
   {
      this.oldCustomerAddress = pOldCustomerAddress;
   }

   /**
    * Reads the same key "6" that setDisconnectionDate writes. Unlike the batch getters, a missing
    * entry is passed back without an empty-string default.
    */
   public String getDisconnectionDate()
   {
      return getMiscInfoValue("6");
   }

   public void setDisconnectionDate(String disconnectionDate)
   {
     setMiscInfoValue("6", disconnectionDate);
   }
   
   public String getOldCustomerId()
   {
      return getMiscInfoValue("5");
   }

   public void setOldCustomerId(String oldCustomerId)
   {
     setMiscInfoValue("5", oldCustomerId);
   }

}
