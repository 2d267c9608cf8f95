/*
 * Replaces each delivery site's customer object with the customer record the DAO loads, matched by
 * customer id. The DAO gets the whole site list and returns a collection of customers. These are
 * put in a map by id, and each site whose own customer has a non-blank id takes the matching
 * entry. The same list is changed in place and returned.
 */
package com.norlelor.wms.ext.service.impl;

import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.model.DeliverySiteDetailedInfo;
import com.norlelor.wms.ext.service.CustomerDetailedInfoService;
import com.norlelor.wms.ext.service.CustomerDetailedInfoServiceRemote;
import com.norlelor.wms.ext.service.dao.CustomerDetailedInfoDAO;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;

/**
 * Implements the service commands for the class 
 * @see se.melritix.kss.ejb.service.customer.CompositeCustomerVO.
 */
@Stateless(name = "ejb3/CustomerDetailedInfoService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CustomerDetailedInfoServiceImpl implements CustomerDetailedInfoService, CustomerDetailedInfoServiceRemote {

	@EJB
	private CustomerDetailedInfoDAO customerDetailedInfoDAO;

	/**
	 * Complements deliverySites with customer data from database
	 */
	@SuppressWarnings("unchecked")
	public List<DeliverySiteDetailedInfo> fillCustomerInfoForDeliverySites(List<DeliverySiteDetailedInfo> deliverySites) throws ApplicationException {
		// The DAO receives the full list of sites in a single call rather than one call per site.
		Collection<CompositeCustomerVO> customerCollection = customerDetailedInfoDAO.findCollection(deliverySites);

		// A null result leaves every site unchanged, and the list is returned as it came in.
		if (customerCollection != null) {
			Map<String, CompositeCustomerVO> customerMap = new HashMap<String, CompositeCustomerVO>();

			for (CompositeCustomerVO customer : customerCollection) {
				if (customer != null && customer.getCustomerBeanData() != null) {
					// If two customers share an id, the one later in the collection wins the map
					// entry.
					customerMap.put(customer.getCustomerBeanData().getCCustomerId(), customer);
				}
			}

			for (DeliverySiteDetailedInfo deliverySiteDetailedInfo : deliverySites) {
				// Sites with no customer, no customer bean data or a blank customer id are skipped
				// and keep what they have.
				if (deliverySiteDetailedInfo.getCompositeCustomerVO() != null &&
						deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData() != null &&
						!StringUtil.isBlank(deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId())) {

					CompositeCustomerVO customerFromMap = customerMap.get(deliverySiteDetailedInfo.getCompositeCustomerVO().getCustomerBeanData().getCCustomerId());
					// For example, a site whose customer id is absent from the loaded collection
					// keeps its original customer object.
					if (customerFromMap != null) {
						deliverySiteDetailedInfo.setCompositeCustomerVO(customerFromMap);
					}
				}
			}
		}
		return deliverySites;
	}

}
