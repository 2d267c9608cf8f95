/*
 * Looks up one customer by id. setCustomerId must be called before execute, and getCustomerInfo is
 * read afterwards; until then it returns null.
 */
package com.lannezo.dsm.command.customer;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * Command to locate Customer information by customerid  
 * 
 */
public class GetCustomerInfoCommand extends WMSEJBCommandBase implements Serializable {

    protected String customerId;
    protected int test;
    protected CustomerBeanData customerInfo;

    /**
     * Looks up the customer with the given customer id.
     */
    protected void myExecute() throws ApplicationException {
        // Builds a lookup bean in which only the customer id is set and passes it to the customer
        // service.
        CustomerBeanData customer = new CustomerBeanData();
        customer.setCCustomerId(customerId);
        customerInfo = getCustomerService().getCustomer(customer);
    } 
    
    public void setTest(int test){
        this.test = test;
    }
    
    /**
     * @param customerId
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * @return CustomerBeanData
     */
    public CustomerBeanData getCustomerInfo() {
        return this.customerInfo;
    }

}
