/*
 * Adds the activation members to the base installation-change case, repeating ActivationCaseImpl.
 * It uses public fields for the old customer and address, and misc-info keys "6" and "5" for the
 * disconnection date and old customer id. Both classes must keep the same keys so that both case
 * kinds read the same entries.
 */
package com.lannezo.wms.casehandling.data.cases;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

public class ActivationInstallationChangesCaseImpl extends BaseInstallationChangeCaseImpl implements ActivationInstallationChangesCase
{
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
	    * Key "6" must stay in step with setDisconnectionDate below and with ActivationCaseImpl;
	    * there is no null-to-empty conversion here.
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
