package com.lannezo.dsm.command.customer;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.external.cab.CABConverter;

/**
 * Command to create/update a customer
 */
public class CreateOrUpdateCustomerCommand extends WMSEJBCommandBase implements Serializable {
	protected CustomerBeanData customerInfo;
	protected AddressBeanData customerAddressInfo;
	protected CommunicationBeanData[] communicationBeanDataArray;
    
	/**
	 * Creates or updates an existing customer.
	 */
	protected void myExecute() throws ApplicationException {
		// The stored customerInfo is replaced by the value the service returns, so any later step
		// sees that value.
		if (customerInfo != null) {
			CustomerBeanData customer = customerInfo;
			// The "N" argument is passed as is to the service on every call.
			customer = getCustomerService().updateOrCreateCustomer(customer, "N");
			customerInfo = customer;
		}
		
		if (customerAddressInfo != null){

	        // customer services return value for addresses a vector of
	        // Addresses which does not contain the address sequence number.
	        // There for the sequence number has to be fetched from the existing
	        // addresses
		    CompositeCustomerVO compositeCustomerV0 = getCustomerService().getCustomerAddresses(customerInfo);
	        
	        AddressBeanData currentAddressBeanData = null;
	        try{
	            // Any failure here leaves currentAddressBeanData null, and the address is then
	            // saved with whatever sequence it already carries.
	            currentAddressBeanData = compositeCustomerV0.getCustomerAddressByTypeName(CABConverter.getFocusAddressType(customerAddressInfo.getAAddressType()));
	        } catch (Exception e){
	            // Very likely an object not found exception.
	        }
	        
	        if (currentAddressBeanData != null){
	            // Copying the existing sequence number makes the service update the stored address
	            // of that type instead of adding another.
	            customerAddressInfo.setAAddressSeq(currentAddressBeanData.getAAddressSeq());
	        }
	        
            customerAddressInfo = getCustomerService().updateOrCreateAddress(customerAddressInfo);
		}
		if (communicationBeanDataArray != null) {
			for (int i = 0; i < communicationBeanDataArray.length; i++) {
				CommunicationBeanData communicationBeanData = communicationBeanDataArray[i];
				// Each array element is replaced in place by the service result, so the caller's
				// array is modified.
				communicationBeanDataArray[i] = getCustomerService().updateCommunication(communicationBeanData);
			}
		}
	}
	/**
	 * @return CustomerBeanData
	 */
	public CustomerBeanData getCustomerInfo() {
		return customerInfo;
	}

	/**
	 * @param customer
	 */
	public void setCustomerInfo(CustomerBeanData customer) {
		this.customerInfo = customer;
	}

	/**
	 * @return AddressBeanData
	 */
	public AddressBeanData getCustomerAddressInfo() {
		return customerAddressInfo;
	}

	/**
	 * @param address
	 */
	public void setCustomerAddressInfo(AddressBeanData address) {
		this.customerAddressInfo = address;
	}

	/**
	 * @param communicationBeanDataArray
	 */
	public void setCommunicationBeanDataArray(CommunicationBeanData[] communicationBeanDataArray) {
		this.communicationBeanDataArray = communicationBeanDataArray;
	}

}
