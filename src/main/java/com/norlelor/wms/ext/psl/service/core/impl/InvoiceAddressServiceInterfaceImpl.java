/*
 * Implements the invoice-address integration by sending delivery-site JMS events to an external
 * system through a client bean looked up from a Spring context. Both public methods build an
 * ElectricityServiceDeliveryPoint from the case data, attach it as the payload of a
 * DeliverySiteJMSEvent, and stamp the event type with the caller's principal name. Reading an
 * address sends an INVOICE_ADDRESS event and converts the reply back into an InvoiceAddress.
 * Sending an address sends a CREATE_CONTRACT event whose payload is also filled with contract,
 * product, grid owner and the address. Any failure in either method reaches the caller as a
 * PSLIntegrationException.
 */
package com.norlelor.wms.ext.psl.service.core.impl;

import com.norlelor.config.StringUtil;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.integration.InvoiceAddressServiceInterface;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.InvoiceAddressToAddressConverter;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.ExtendedAddress;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.itf.InstActor;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorHome;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.logging.BaseLogHandler;

@Stateless(name = "ejb3/InvoiceAddressServiceInterface")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class InvoiceAddressServiceInterfaceImpl implements
		InvoiceAddressServiceInterface {

	BaseLogHandler logger = BaseLogHandler
			.getInstance(InvoiceAddressServiceInterfaceImpl.class);

	/**
	 * Injected by the container; its caller principal name becomes the user name on every event
	 * type this bean sends.
	 */
	@Resource
	private SessionContext context;

	@Override
	public InvoiceAddress getInvoiceAddress(BaseCaseData caseData)
			throws ApplicationException {

		try {
			// Only the installation id goes on the event; unlike sendInvoiceAddress, no case id is
			// set here.
			DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
			deliverySiteJMSEvent.setInstallationId(caseData.getInstallationId());
			deliverySiteJMSEvent.setPayLoad(convertData(caseData));
			EventType eventType = new EventType("INVOICE_ADDRESS");
			eventType.setUserName(context.getCallerPrincipal().getName());
			deliverySiteJMSEvent.setEventType(eventType);

			Object response = getClient().sendRequest((JMSEvent) deliverySiteJMSEvent);

			// A null reply means no address is known, and the caller gets null rather than an
			// exception.
			if (response == null) {
				return null;
			}

			InvoiceAddressToAddressConverter converter = new InvoiceAddressToAddressConverter();

			// A non-null reply is cast to ExtendedAddress, so a reply of any other type fails the
			// cast and is rethrown as PSLIntegrationException.
			return converter.convertBack((ExtendedAddress) response);

		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	@Override
	public void sendInvoiceAddress(BaseCaseData caseData,
			InvoiceAddress invoiceAddress) throws ApplicationException {
		try {
			DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
			// Long.valueOf needs a numeric case id; a non-numeric or null value throws, and the
			// catch below wraps it as PSLIntegrationException before any request is sent.
			deliverySiteJMSEvent.setCaseId(Long.valueOf(caseData.getCaseId()));
			deliverySiteJMSEvent.setInstallationId(caseData.getInstallationId());
			deliverySiteJMSEvent.setPayLoad(convertData(caseData, invoiceAddress));
			EventType eventType = new EventType("CREATE_CONTRACT");
			eventType.setUserName(context.getCallerPrincipal().getName());
			deliverySiteJMSEvent.setEventType(eventType);

			// The reply is discarded; only an exception from sendRequest tells the caller that
			// sending failed.
			getClient().sendRequest((JMSEvent) deliverySiteJMSEvent);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	private PSLJMSClient getClient() {
		return (PSLJMSClient) PSLSpringContextHolder
				.getBean("PSLJMSDelSiteIntegrator");
	}

	/**
	 * Looks up the InstActor entity home by its JNDI name, turning a lookup failure into an
	 * unchecked EJBException.
	 */
	private InstActorHome getInstActorService() throws EJBException {

		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			return (InstActorHome) hFact
					.lookUpHome(InstActorHome.class, "ejb/entity/instactor/InstActor");
		}

		catch (HomeFactoryException hfe) {
			throw new EJBException(hfe);
		}

	}

	/**
	 * Builds the basic payload shared by both requests: site id, grid area and a customer carrying
	 * only the customer id. Installation type and customer name and type fields are copied only
	 * when the matching info object on the case is present.
	 */
	private ServiceDeliveryPoint convertData(BaseCaseData caseData) {
		ServiceDeliveryPoint serviceDeliveryPoint = new ElectricityServiceDeliveryPoint();
		serviceDeliveryPoint.setDeliverySiteId(caseData.getInstallationId());
		if (caseData.getInstallationInfo() != null) {
			serviceDeliveryPoint.setDeliverySiteType(caseData
					.getInstallationInfo().getIInstallationType());
		}
		serviceDeliveryPoint.setGridArea(caseData.getNetwork());
		Customer customer = new Customer();
		customer.setCustomerId(caseData.getCustomerId());
		if (caseData.getCustomerInfo() != null) {
			customer.setCustomerType(caseData.getCustomerInfo().getCCustomerType());
			customer.setFirstName(caseData.getCustomerInfo().getCFirstName());
			customer.setLastName(caseData.getCustomerInfo().getCLastName());
			customer.setOrganizationNo(caseData.getCustomerInfo().getCOrgNo());
		}
		serviceDeliveryPoint.setCustomer(customer);

		return serviceDeliveryPoint;

	}

	/**
	 * Extends the basic payload with enrichment steps that are each allowed to fail. A failure is
	 * logged at info level and the payload is sent without that part instead of aborting the
	 * request.
	 */
	private ServiceDeliveryPoint convertData(BaseCaseData caseData,
			InvoiceAddress invoiceAddress) throws RemoteException {
		ServiceDeliveryPoint serviceDeliveryPoint = convertData(caseData);
		try {

			// The contract and product lookups are nested: if this lookup or the date parse fails,
			// no contract is set and the product lookup is skipped as well.
			ContractVO contractVO = ServiceProvider
					.getContractService()
					.getLatestContract(caseData.getInstallationId(),
							caseData.getNetwork());
			Contract contract = new Contract();
			contract.setContractCategory("0");
			contract.setContractStartDate(DateUtil.parseSimpleDate(contractVO
					.getStartDate()));
			// The contract is attached before the product lookup, so a failed product lookup still
			// leaves the contract on the payload.
			serviceDeliveryPoint.setContract(contract);
			try {
				ProductBeanData productBeanData = ServiceProvider
						.getProductServiceForBatches().getProduct(
								contractVO.getProductId());
				serviceDeliveryPoint.setProductCode(productBeanData
						.getPrProductCode());
			} catch (Exception e) {
				logger.info("Unable to find product.", e);
			}
		} catch (Exception e) {
			logger.info("Unable to find contract.", e);
		}

		// The grid owner comes from the installation actor found by installation id and network; a
		// missing actor or a failed lookup leaves the code unset for the fallback below.
		try {
			InstActorBeanData instActorBeanData = new InstActorBeanData();
			instActorBeanData.setIaInstallationId(caseData.getInstallationId());
			instActorBeanData.setIaNetwork(caseData.getNetwork());
			InstActor instActor = getInstActorService().findByData(
					instActorBeanData);
			if (instActor != null) {
				serviceDeliveryPoint.setGridOwnerCode(instActor
						.getIaActorIdNet());
			}
		} catch (Exception e) {
			logger.info(
					"Unable to find grid owner. Maybe Ediel has not assigned it yet.",
					e);
		}

		// Falls back to the configured net owner id whenever no grid owner code was found, so the
		// payload carries a non-blank code as long as that property is set.
		if (StringUtil.isBlank(serviceDeliveryPoint.getGridOwnerCode())) {
			serviceDeliveryPoint.setGridOwnerCode(WMSConfig.getActorProperty()
					.getNetOwnerEDIELId());
		}

		// A null address leaves the payload's invoice address unset instead of failing.
		if (invoiceAddress != null) {
			InvoiceAddressToAddressConverter converter = new InvoiceAddressToAddressConverter();
			serviceDeliveryPoint.setInvoiceAddress(converter
					.convert(invoiceAddress));
		}

		return serviceDeliveryPoint;
	}

}
