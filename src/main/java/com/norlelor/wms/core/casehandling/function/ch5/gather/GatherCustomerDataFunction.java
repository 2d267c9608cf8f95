/*
 * Finds the customer of a case's single active contract and returns it as a one-element list. The
 * from-side delivery site id goes to the PSL contract integration service. When exactly one match
 * comes back, its customer id becomes the search filter for the customer EJB obtained through
 * getCustomerService, and the composite result is converted into a Customer. Every other outcome
 * returns null rather than a list.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.core.model.converter.customer.CompositeCustomerToCustomerConverter;
import com.norlelor.wms.ext.psl.service.handling.impl.psl.PSLContractIntegrationServiceImpl;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ClientException;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;

/**
 * Gathers customer data. Uses the case's service delivery point id to find
 * the active contract and its customer.
 */
public class GatherCustomerDataFunction extends BaseGatherCaseFunction<Customer> {

	public GatherCustomerDataFunction() {
	}

	@Override
	public List<Customer> getGatheredData(ErrandInfo caseData) throws Exception {

		ErrandServiceDeliveryPoint deliverySite = (caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom());

		PSLContractIntegrationServiceImpl contractIntegrationService = new PSLContractIntegrationServiceImpl();

		List<DistrictHeatingServiceDeliveryPoint> delSiteList = contractIntegrationService
				.searchActiveContractsByDeliverySite(deliverySite.getDeliverySiteId());

		// Zero or several active contracts are treated alike, and no customer is gathered.
		if (delSiteList != null && delSiteList.size() == 1) {
			DistrictHeatingServiceDeliveryPoint foundDelSiteContract = delSiteList.iterator().next();

			Customer customerFromContract = foundDelSiteContract.getCustomer();
			CustomerServiceLocal customerServiceLocal = getCustomerService();

			CustomerBeanData customerSearchFilter = new CustomerBeanData();
			// Only the customer id is taken from the contract's customer; the rest of that object
			// is not used.
			customerSearchFilter.setCCustomerId(customerFromContract.getCustomerId());

			CompositeCustomerVO customerComposite = customerServiceLocal.getCustomerAddresses(customerSearchFilter);

			// A null composite falls through to the null return below.
			if (customerComposite != null) {
				CompositeCustomerToCustomerConverter customerConverter = new CompositeCustomerToCustomerConverter();
				Customer customer = customerConverter.convert(customerComposite);

				ArrayList<Customer> customers = new ArrayList<Customer>();
				customers.add(customer);
				return customers;
			}
		}
		// Callers receive null here when no customer is found, whereas GatherContractDataFunction
		// returns an empty list.
		return null;

	}

	/**
	 * Looks up the local home under java:comp/env/ejb/CustomerServiceBeanLocal and calls create on
	 * it on every call. Any lookup or create failure is wrapped in a ClientException that keeps
	 * the original as its cause.
	 */
	@SuppressWarnings("unchecked")
	private CustomerServiceLocal getCustomerService() throws ClientException {
		CustomerServiceLocal customerServiceLocal = null;
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
			customerServiceLocal = home.create();
		} catch (Exception e) {
			throw new ClientException("Error when trying to look up CustomerService", "", "", "", e);
		}

		return customerServiceLocal;
	}
}
