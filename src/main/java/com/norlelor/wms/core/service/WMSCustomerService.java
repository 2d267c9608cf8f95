/*
 * Local EJB contract for reading a customer by customer number and then that customer's addresses,
 * contacts and installations. Most lookups take a CustomerBeanData, such as one returned by
 * findCustomer.
 */
package com.norlelor.wms.core.service;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

@Local
public interface WMSCustomerService {
    CustomerBeanData findCustomer(String customerNumber);
    /**
     * The single-result lookups take a type code string to pick one address or contact, while the
     * plural forms return all of them.
     */
    AddressBeanData findCustomerAddress(CustomerBeanData customer, String addressTypeNo);
    Collection<AddressBeanData> findCustomerAddresses(CustomerBeanData customer);
    CommunicationBeanData findCustomerContact(CustomerBeanData customer, String communicationType);
    Collection<CommunicationBeanData> findCustomerContacts(CustomerBeanData customer);
    CompositeCustomerVO findCompleteCustomer(String customerNumber);
    /**
     * Only the two installation lookups declare the checked ApplicationException; the other
     * methods declare none.
     */
    Collection<CompositeInstCustomerVO> getAllCustomerInstallations(CustomerBeanData cbd) throws ApplicationException;

    /**
     * If includeRemovedCustomers is true then information for removedCustomers are also included.
     */
    Collection<CompositeInstCustomerVO> getAllCustomerInstallations(CustomerBeanData cbd, boolean includeRemovedCustomers) throws ApplicationException;
    
}
