/*
 * Remote EJB view of WMSCustomerService. It inherits every local method and redeclares both
 * installation lookups with the same signatures, so remote clients get the full set.
 */
package com.norlelor.wms.core.service;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.Remote;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;

@Remote
public interface WMSCustomerServiceRemote extends WMSCustomerService{

    Collection<CompositeInstCustomerVO> getAllCustomerInstallations(CustomerBeanData cbd) throws ApplicationException;

    public Collection<CompositeInstCustomerVO> getAllCustomerInstallations(CustomerBeanData cbd, boolean includeRemovedCustomers) throws ApplicationException;

}
