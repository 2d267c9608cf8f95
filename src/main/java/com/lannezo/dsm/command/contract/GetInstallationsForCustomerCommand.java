/*
 * Turns a customer id into an array of installation ids. setCustomerId must be called before
 * execution: myExecute sends a CustomerBeanData holding only that id to the customer service's
 * active-installation search, then copies each result's installation id into installationIds in
 * iteration order.
 */
package com.lannezo.dsm.command.contract;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Finds and returns an array of installationID's for a specified customerID.
 */
public class GetInstallationsForCustomerCommand extends WMSEJBCommandBase implements Serializable{
	protected String customerId;
	protected String[] installationIds;
	/**
	 * Collects the ids of the customer's active installations.
	 */
	protected void myExecute() throws ApplicationException {

		CustomerBeanData customerBeanData = new CustomerBeanData();
		customerBeanData.setCCustomerId(this.customerId);
		Collection instColl = getCustomerService().searchActiveInstallationForCustomer(customerBeanData);
		// For a null or empty result the array is never created, so getInstallationIds returns
		// null rather than an empty array.
		if(instColl != null && instColl.size() > 0) {
			// Sized to the collection, so for three installations indexes 0 to 2 are filled by the
			// loop.
			installationIds = new String[instColl.size()];
			Iterator it = instColl.iterator();
			int i=0;
			while(it.hasNext()) {
				InstallationBeanData iData = (InstallationBeanData)it.next();
				installationIds[i] = iData.getIInstallationId();
				i++;
			}
		}		
	}

	/**
	 * Sets the customer id.
	 * @param custId
	 */
	public void setCustomerId(String custId) {
		this.customerId = custId;
		
	}
	
	public String[] getInstallationIds() {
		return installationIds;
	}

}
