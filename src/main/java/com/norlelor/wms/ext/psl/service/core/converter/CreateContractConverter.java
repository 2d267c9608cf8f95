/*
 * Builds a ServiceDeliveryPoint from case data and an optional invoice address for contract
 * creation. convertData copies installation and customer fields first. Then the latest contract
 * gives the start date, and its product gives the product code. The InstActor EJB gives the grid
 * owner code, with the configured net owner EDIEL id as a fallback when it stays blank. Each
 * lookup is wrapped in its own catch-all that only logs at info level. A failed lookup leaves its
 * fields unset, and the rest of the conversion still runs.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.config.StringUtil;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.itf.InstActor;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateContractConverter {
    /**
     * Used only for info-level messages about failed lookups.
     */
    BaseLogHandler logger = BaseLogHandler.getInstance(CreateContractConverter.class);
    
  	/**
  	 * The EJB home is looked up on every call. A HomeFactoryException is wrapped in the unchecked
  	 * EJBException, which convert's grid-owner catch block absorbs.
  	 */
  	private InstActorHome getInstActorService() throws EJBException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			return (InstActorHome) hFact.lookUpHome(InstActorHome.class, "ejb/entity/instactor/InstActor");
		} catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		}
	}
    
    
    /**
     * The result is always an ElectricityServiceDeliveryPoint. A Customer is always attached. When
     * customer info is null, only the customer id is set.
     */
    private ServiceDeliveryPoint convertData(BaseCaseData caseData) {
    	ServiceDeliveryPoint serviceDeliveryPoint = new ElectricityServiceDeliveryPoint();
    	serviceDeliveryPoint.setDeliverySiteId(caseData.getInstallationId());
    	// Installation and customer info are optional sub-objects and are read only when present.
    	if(caseData.getInstallationInfo() != null) {
    		serviceDeliveryPoint.setDeliverySiteType(caseData.getInstallationInfo().getIInstallationType());
    	}
    	serviceDeliveryPoint.setGridArea(caseData.getNetwork());
    	
    	Customer customer = new Customer();
    	customer.setCustomerId(caseData.getCustomerId());
    	if(caseData.getCustomerInfo() != null) {
    		customer.setCustomerType(caseData.getCustomerInfo().getCCustomerType());
    		customer.setFirstName(caseData.getCustomerInfo().getCFirstName());
    		customer.setLastName(caseData.getCustomerInfo().getCLastName());
    		customer.setOrganizationNo(caseData.getCustomerInfo().getCOrgNo());
    	}
    	serviceDeliveryPoint.setCustomer(customer);
    	return serviceDeliveryPoint;
    } 
    
    public ServiceDeliveryPoint convert(BaseCaseData caseData, InvoiceAddress invoiceAddress) throws RemoteException{
    	ServiceDeliveryPoint serviceDeliveryPoint = convertData(caseData);
    	
    	try {
	    	// If this lookup throws, or returns a contract whose date cannot be used, control
	    	// jumps to the outer catch. Neither the contract nor the product code is set then.
	    	ContractVO contractVO = ServiceProvider.getContractService().getLatestContract(caseData.getInstallationId(), caseData.getNetwork());
	    	Contract contract =  new Contract();
	    	contract.setContractCategory("0"); // constant category: 0
	    	// The contract is attached only after its start date parses, so a failed parse leaves
	    	// no contract on the result.
	    	contract.setContractStartDate(DateUtil.parseSimpleDate(contractVO.getStartDate()));
	    	serviceDeliveryPoint.setContract(contract);
    	
	    	try {
	    		// Nested in the contract block because it needs the contract's product id. Its own
	    		// catch keeps the contract when only the product lookup fails.
	    		ProductBeanData productBeanData = ServiceProvider.getProductServiceForBatches().getProduct(contractVO.getProductId());
	    		serviceDeliveryPoint.setProductCode(productBeanData.getPrProductCode());
	    	} catch (Exception e) {
	    		logger.info("Unable to find product.", e);
	    	}
    	} catch (Exception e) {
    		// Catches every Exception, including runtime ones, so a missing contract never stops
    		// the conversion.
    		logger.info("Unable to find contract.", e);
    	}
    	
    	try {
	    	// The InstActor is looked up by example, matching installation id and network.
	    	InstActorBeanData instActorBeanData = new InstActorBeanData();
	    	instActorBeanData.setIaInstallationId(caseData.getInstallationId());
	    	instActorBeanData.setIaNetwork(caseData.getNetwork());
	    	InstActor instActor = this.getInstActorService().findByData(instActorBeanData);
	    	// A missing actor leaves the grid owner unset for the fallback below.
	    	if(instActor != null) {
	    			serviceDeliveryPoint.setGridOwnerCode(instActor.getIaActorIdNet());
	    	}
    	} catch (Exception e) {
    		logger.info("Unable to find grid owner. Maybe Ediel has not assigned it yet.", e);
    	}
    	
    	// if grid owner is still blank, fall back to the configured net owner EDIEL id
    	if(StringUtil.isBlank(serviceDeliveryPoint.getGridOwnerCode())) {
    		// This covers all three cases: the lookup threw, it found no actor, or the actor's net
    		// actor id was blank.
    		serviceDeliveryPoint.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());
    	}
    	
    	// The invoice address is optional. A new converter is created only when there is an
    	// address to convert.
    	if(invoiceAddress != null) {
    		InvoiceAddressToAddressConverter converter = new InvoiceAddressToAddressConverter();
    		serviceDeliveryPoint.setInvoiceAddress(converter.convert(invoiceAddress));
    	}
    	
    	return serviceDeliveryPoint;
    }
}
