/*
 * Turns contract-related case actions into PSL JMS events: move-in fees, invoice stops and their
 * regrets, product changes and their regrets, and one-time and delivery obligation products. It
 * also runs contract searches over the same channel. Write methods build or take a service
 * delivery point, fill grid owner and country from WMSConfig where needed, and attach a Contract
 * and usually a Customer. They wrap these in a OneTimeProduct, BaseCaseInfo or DeliverySiteLetter
 * payload and hand the event to a client bean fetched from PSLSpringContextHolder. Move-in fees,
 * invoice stops, regrets and one-time products go out through sendRequest, while product changes,
 * obligation products and searches use sendRequestAndWaitForAllResponses. The user set through
 * setUser is the only shared state and is stamped on write events as the requesting user.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.psl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.ExtendedBeanUtils;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.core.converter.AddressTypeConverter;
import com.norlelor.wms.ext.psl.service.core.converter.DeliverySiteToBaseCaseDataConverter;
import com.norlelor.wms.ext.psl.service.core.converter.util.DeliverySiteUtil;
import com.norlelor.wms.ext.psl.service.handling.ContractIntegrationService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteLetterJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.OneTimeProductJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.DeliverySiteLetter;
import com.norlelor.wms.psl.model.OneTimeProduct;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.service.management.itf.ManagementService;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHome;
import se.melritix.kss.ejb.service.product.CaseOneTimeProductVO;
import se.melritix.kss.ejb.service.product.OneTimeProductVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Implementation of {@link ContractIntegrationService} based om PSL JMS
 * 
 */
public class PSLContractIntegrationServiceImpl implements
		ContractIntegrationService {

	/**
	 * Requesting user written onto every write event this class sends; it stays null until setUser
	 * is called, and the search methods do not use it.
	 */
	private String user;

	/**
	 * Must be called before any write method, since every event built afterwards copies the value
	 * current at that moment.
	 */
	public void setUser(String user) {
		this.user = user;
	}

	public PSLContractIntegrationServiceImpl() {
	}

	/**
	 * Sends a one-time move-in fee for the case's installation as an electricity delivery site
	 * with a fixed product code, charged from the case date. The event goes out through
	 * sendRequest, not the waiting variant used by the product-change methods.
	 */
	@Override
	public void sendMoveInDebitFee(CaseBeanData cbd, String moveInFee)
			throws ApplicationException {
		// The client is fetched before the try block, so a failing bean lookup surfaces as it is
		// rather than as PSLIntegrationException.
		PSLJMSClient client = getClient();

		ElectricityServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();

		// The installation id serves both as the delivery site id here and as the event's
		// installation id below.
		deliverySite.setDeliverySiteId(cbd.getIInstallationId());
		// The grid owner code comes from the actor configuration, not from the case, so it is the
		// same for all cases.
		deliverySite.setGridOwnerCode(WMSConfig
				.getActorProperty().getNetOwnerEDIELId());
		deliverySite.setProductCode("FD_Flyttavgift");

		// Customer
		Customer customer = new Customer();
		customer.setCustomerId(cbd.getCCustomerId());
		deliverySite.setCustomer(customer);

		// Contract
		Contract contract = new Contract();
		// Fixed category "0", the same value the electricity product-change, regret and one-time
		// product paths set.
		contract.setContractCategory("0");
		deliverySite.setContract(contract);

		OneTimeProduct oneTimeProduct = new OneTimeProduct();
		oneTimeProduct.setAmount(moveInFee);
		oneTimeProduct.setFrom(cbd.getCaseDate());
		oneTimeProduct.setServiceDeliveryPoint(deliverySite);

		// The concrete event class is cast through the raw JMSEvent type so the payload can be
		// typed as OneTimeProduct; this is an unchecked conversion.
		JMSEvent<OneTimeProduct> event = (JMSEvent) new OneTimeProductJMSEvent();
		event.setEventType(EventTypes.Installation.MOVE_IN_DEBIT_FEE);
		event.setRequestingUser(user);
		event.setPayLoad(oneTimeProduct);
		// No case id is set on this event, unlike the invoice stop and product change paths.
		event.setInstallationId(cbd.getIInstallationId());

		// Any failure from the send, whether PSLException or another exception, is rethrown as
		// PSLIntegrationException with the cause attached.
		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Sends an invoice stop for an electricity installation with start, end and reason on the
	 * contract. The delivery point lives inside a fresh BaseCaseInfo errand, which becomes the
	 * event payload; caseData is optional and only supplies a case id.
	 */
	@Override
	public void sendInvoiceStop(String installationId, String network,
			String invoiceStopStart, String invoiceStopEnd,
			String invoiceStopReason, BaseCaseData caseData)
			throws ApplicationException {

		PSLJMSClient client = getClient();
		BaseCaseInfo errand = new BaseCaseInfo();
		// The site is never attached to errand afterwards, so the values set below reach the
		// payload only through the instance getChangeData returns from errand.
		final ElectricityServiceDeliveryPoint deliverySite = errand
				.getChangeData(ElectricityServiceDeliveryPoint.class);

		deliverySite.setDeliverySiteId(installationId);
		deliverySite.setGridOwnerCode(WMSConfig
				.getActorProperty().getNetOwnerEDIELId());
		// A new Address holding only the configured country code; no street data is sent.
		deliverySite.setAddress(new Address());
		deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
		deliverySite.setGridArea(network);

		Contract contract = new Contract();
		contract.setInvoiceStopStart(invoiceStopStart);
		contract.setInvoiceStopEnd(invoiceStopEnd);
		contract.setInvoiceStopReason(invoiceStopReason);
		deliverySite.setContract(contract);

		JMSEvent<BaseCaseInfo> event = (JMSEvent) new BaseCaseInfoJMSEvent();
		event.setEventType(EventTypes.Installation.INVOICE_STOP);
		event.setRequestingUser(user);
		event.setPayLoad(errand);
		event.setInstallationId(installationId);

		// Without caseData neither the event nor the errand carries a case id. A non-numeric case
		// id makes Long.valueOf throw NumberFormatException here, outside the try, so it is not
		// wrapped.
		if (caseData != null) {
			event.setCaseId(Long.valueOf(caseData.getCaseId()));
			errand.setId(Long.valueOf(caseData.getCaseId()));
		}

		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Builds the same payload as sendInvoiceStop; only the event type differs, here
	 * REGRET_INVOICE_STOP.
	 */
	@Override
	public void regretInvoiceStop(String installationId, String network,
			String invoiceStopStart, String invoiceStopEnd,
			String invoiceStopReason, BaseCaseData caseData)
			throws ApplicationException {
		PSLJMSClient client = getClient();
		BaseCaseInfo errand = new BaseCaseInfo();
		final ElectricityServiceDeliveryPoint deliverySite = errand
				.getChangeData(ElectricityServiceDeliveryPoint.class);

		deliverySite.setDeliverySiteId(installationId);
		deliverySite.setGridOwnerCode(WMSConfig
				.getActorProperty().getNetOwnerEDIELId());
		deliverySite.setAddress(new Address());
		deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
		deliverySite.setGridArea(network);

		Contract contract = new Contract();
		contract.setInvoiceStopStart(invoiceStopStart);
		contract.setInvoiceStopEnd(invoiceStopEnd);
		contract.setInvoiceStopReason(invoiceStopReason);
		deliverySite.setContract(contract);

		JMSEvent<BaseCaseInfo> event = (JMSEvent) new BaseCaseInfoJMSEvent();
		event.setEventType(EventTypes.Installation.REGRET_INVOICE_STOP);
		event.setRequestingUser(user);
		event.setPayLoad(errand);
		event.setInstallationId(installationId);

		if (caseData != null) {
			event.setCaseId(Long.valueOf(caseData.getCaseId()));
			errand.setId(Long.valueOf(caseData.getCaseId()));

		}
		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Delegates with a null blocked system, so the event is not kept from any external system.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void changeProduct(ErrandInfo caseData, String productCode,
			String productFrom, String productTo,
			AddressBeanData invoiceAddress, Map<String, String> errandParameters)
			throws ApplicationException {
		changeProduct(caseData, productCode, productFrom, productTo,
				invoiceAddress, errandParameters, null);
	}

	/**
	 * District heating product change driven by an ErrandInfo. The cleaned BaseCaseInfo supplies
	 * the delivery point, a new contract with the product dates is attached, and a
	 * DeliverySiteLetter is sent as WRITE_CONTRACT, waiting for all responses. The whole body sits
	 * inside the try, so failures from clean, findProduct or the send all surface as
	 * PSLIntegrationException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void changeProduct(ErrandInfo caseData, String productCode,
			String productFrom, String productTo,
			AddressBeanData invoiceAddress,
			Map<String, String> errandParameters, String blockedExternalSystem)
			throws ApplicationException {
		try {
			BaseCaseInfo baseCaseInfo = caseData.clean();
			DistrictHeatingServiceDeliveryPoint deliverySite;

			// The check runs on the uncleaned errand, but the site is then read from the cleaned
			// copy; added sites use add-change data, existing sites use change data.
			if (caseData.getAddChangeData(ErrandServiceDeliveryPoint.class) != null) {
				deliverySite = baseCaseInfo.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class);
			} else {
				deliverySite = baseCaseInfo
						.getChangeData(DistrictHeatingServiceDeliveryPoint.class);

				// take consumption type from original data when not changed
				if (StringUtil
						.isBlank(baseCaseInfo
								.getChangeData(DistrictHeatingServiceDeliveryPoint.class)
								.getConsumptionType())
						&& baseCaseInfo
								.getOriginalData(DistrictHeatingServiceDeliveryPoint.class) != null) {
					// Example: change data with a blank consumption type and original data with a
					// set one ends up carrying the original's value; if no original data exists
					// the blank value is sent as it is.
					baseCaseInfo
							.getChangeData(DistrictHeatingServiceDeliveryPoint.class)
							.setConsumptionType(baseCaseInfo
									.getOriginalData(DistrictHeatingServiceDeliveryPoint.class)
									.getConsumptionType());
				}
			}
			
			// Contract
			Contract contract = new Contract();
			// The category is derived from the site by DeliverySiteUtil, whereas the electricity
			// paths set a fixed value.
			contract.setContractCategory(DeliverySiteUtil
					.getContractCategory(deliverySite));
			contract.setProductCode(productCode);
			contract.setProductFrom(productFrom);
			// A blank end date leaves productTo unset instead of sending an empty value.
			if (!StringUtil.isBlank(productTo)) {
				contract.setProductTo(productTo);
			}
			// Product type "1" is set on every product-change, regret and obligation contract in
			// this class.
			contract.setProductType("1");
			deliverySite.setContract(contract);

			// When a tariff matches, the site's product name receives the tariff's product code
			// and the site's product code receives the tariff's product id; when none matches both
			// fields keep their earlier values.
			ProductBeanData product = findProduct(productCode);
			if (product != null) {
				deliverySite.setProductName(product.getPrProductCode());
				deliverySite.setProductCode(product.getPrProductId());
			}
			
			// Invoice Address
			if(invoiceAddress != null) {
				// Copies the bean fields one by one: post code goes to zip code and post address
				// to city. A null invoiceAddress leaves the site's invoice address untouched.
				Address tempInvoiceAddress = new Address();
				tempInvoiceAddress.setCo(invoiceAddress.getACo());
				tempInvoiceAddress.setCountry(invoiceAddress.getACountry());
				tempInvoiceAddress.setApartmentNo(invoiceAddress.getAApartmentNo());
				tempInvoiceAddress.setFloorNo(invoiceAddress.getAFloorNo());
				tempInvoiceAddress.setZipCode(invoiceAddress.getAPostCode());
				tempInvoiceAddress.setCity(invoiceAddress.getAPostAddress());
				tempInvoiceAddress.setStreet(invoiceAddress.getAStreet());
				tempInvoiceAddress.setStreetNo(invoiceAddress.getAStreetNo());
				deliverySite.setInvoiceAddress(tempInvoiceAddress);
			}
			
			// DeliverySiteLetter
			JMSEvent<DeliverySiteLetter> event = (JMSEvent) new DeliverySiteLetterJMSEvent();
			event.setEventType(EventTypes.Installation.WRITE_CONTRACT);
			event.setRequestingUser(user);

			DeliverySiteLetter deliverySiteLetter = new DeliverySiteLetter();
			deliverySiteLetter.setDeliverySite(deliverySite);
			deliverySiteLetter.setErrandAttributes(errandParameters);
			// The letter carries the site, the caller's errand attribute map and the full errand;
			// the event takes its installation id from the site and its case id from the cleaned
			// errand.
			deliverySiteLetter.setErrand(baseCaseInfo);
			event.setPayLoad(deliverySiteLetter);
			event.setInstallationId(deliverySite.getDeliverySiteId());
			event.setCaseId(baseCaseInfo.getId());

			// Only a non-blank name is added, and it goes into the list held by the event type
			// object this event returns.
			if (!StringUtil.isBlank(blockedExternalSystem)) {
				// don't send event to the source system that initiated the event
				event.getEventType().getBlockedSystems().add(blockedExternalSystem);
			}

			PSLJMSClient client = this.getClient();
			// Unlike the invoice stop paths this waits for all responses; the returned value is
			// not used.
			client.sendRequestAndWaitForAllResponses(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Electricity product change driven by BaseCaseData. An InstallationChangeCase is converted
	 * back into a full errand; any other case gets a minimal errand built from its ids, network
	 * and customer. Yearly consumption, contract, tariff product and invoice address are then
	 * added, and a WRITE_CONTRACT letter is sent, waiting for all responses.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void changeProduct(BaseCaseData caseData, String productCode,
			String productFrom, String productTo,
			AddressBeanData invoiceAddress, Map<String, String> errandParameters)
			throws ApplicationException {
		BaseCaseInfo errand = new BaseCaseInfo();
		ElectricityServiceDeliveryPoint deliverySite;
		if (caseData instanceof InstallationChangeCase) {
			// Replaces the empty errand created above with the converted one, so the site comes
			// from the converter's output.
			errand = new DeliverySiteToBaseCaseDataConverter()
					.convertBack(caseData);
			deliverySite = errand
					.getChangeData(ElectricityServiceDeliveryPoint.class);
		} else {
			// In this branch the case id must be numeric; Long.valueOf throws
			// NumberFormatException otherwise, outside any try.
			errand.setId(Long.valueOf(caseData.getCaseId()));
			deliverySite = errand
					.getChangeData(ElectricityServiceDeliveryPoint.class);
			deliverySite.setDeliverySiteId(caseData.getInstallationId());
			deliverySite.setGridArea(caseData.getNetwork());
			deliverySite.setGridOwnerCode(WMSConfig
					.getActorProperty().getNetOwnerEDIELId());
			deliverySite.setAddress(new Address());
			deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
			
			// Customer
			Customer customer = new Customer();
			customer.setCustomerId(caseData.getCustomerId());
			deliverySite
					.setCustomer(customer);
		}
		

		// Yearly Consumption
		if (caseData.getLatestMeterReading() != null) {
			String annualConsumption = ServiceContainer.get(
					AnnualConsumptionService.class).getLatestAnnualConsumption(
					caseData.getLatestMeterReading());
			if (!StringUtil.isBlank(annualConsumption)) {
				deliverySite.setYearlyConsumption(Double
						.valueOf(annualConsumption));
			}
		}

		// Contract
		Contract contract = new Contract();
		contract.setContractCategory("0");
		contract.setProductCode(productCode);
		contract.setProductFrom(productFrom);
		if (!StringUtil.isBlank(productTo)) {
			contract.setProductTo(productTo);
		}
		contract.setProductType("1");
		deliverySite.setContract(contract);

		// A failing lookup throws ApplicationException directly here, since this method builds the
		// payload outside the try block.
		ProductBeanData product = findProduct(productCode);
		if (product != null) {
			deliverySite.setProductName(product.getPrProductCode());
			deliverySite.setProductCode(product.getPrProductId());
		}

		// Invoice Address
		if(invoiceAddress != null) {
			Address tempInvoiceAddress = new Address();
			tempInvoiceAddress.setCo(invoiceAddress.getACo());
			tempInvoiceAddress.setCountry(invoiceAddress.getACountry());
			tempInvoiceAddress.setApartmentNo(invoiceAddress.getAApartmentNo());
			tempInvoiceAddress.setFloorNo(invoiceAddress.getAFloorNo());
			tempInvoiceAddress.setZipCode(invoiceAddress.getAPostCode());
			tempInvoiceAddress.setCity(invoiceAddress.getAPostAddress());
			tempInvoiceAddress.setStreet(invoiceAddress.getAStreet());
			tempInvoiceAddress.setStreetNo(invoiceAddress.getAStreetNo());
			deliverySite.setInvoiceAddress(tempInvoiceAddress);
		}

		// DeliverySiteLetter
		JMSEvent<DeliverySiteLetter> event = (JMSEvent) new DeliverySiteLetterJMSEvent();
		event.setEventType(EventTypes.Installation.WRITE_CONTRACT);
		event.setRequestingUser(user);

		DeliverySiteLetter deliverySiteLetter = new DeliverySiteLetter();
		deliverySiteLetter.setDeliverySite(deliverySite);
		deliverySiteLetter.setErrandAttributes(errandParameters);
		deliverySiteLetter.setErrand(errand);
		event.setPayLoad(deliverySiteLetter);
		event.setInstallationId(deliverySite.getDeliverySiteId());

		// The case id is added only when non-blank, so a blank one leaves the event without a case
		// id.
		if (!StringUtil.isBlank(caseData.getCaseId())) {
			event.setCaseId(Long.valueOf(caseData.getCaseId()));
		}

		try {
			// The client lookup sits inside the try here, so a failing lookup is wrapped in
			// PSLIntegrationException, unlike the invoice stop methods.
			PSLJMSClient client = this.getClient();
			client.sendRequestAndWaitForAllResponses(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Finds the tariff product with the given product code.
	 * 
	 * @return the matching product, or null if none is found
	 */
	private ProductBeanData findProduct(String productCode)
			throws ApplicationException {
		try {
			// The filter carries only the product code; every other field stays at its default.
			ProductBeanData filter = new ProductBeanData();
			filter.setPrProductCode(productCode);

			// A new ManagementService is obtained on each call through getManagementService.
			Collection<ProductBeanData> tariffList = getManagementService()
					.getTariffList(filter);
			if (tariffList != null && !tariffList.isEmpty()) {

				// Only an entry whose product code equals the requested one exactly,
				// case-sensitive, is returned, and the first such entry wins. Null entries are
				// skipped, and an empty or null list yields null.
				for (ProductBeanData productBeanData : tariffList) {
					if (productBeanData != null
							&& productBeanData.getPrProductCode().equals(
									productCode)) {
						return productBeanData;
					}
				}
			}
			return null;
		} catch (Exception e) {
			// Any failure, including the ClientException from getManagementService, is rethrown
			// wrapped in a new ApplicationException.
			throw new ApplicationException(e);
		}
	}

	/**
	 * Regrets an electricity product change built purely from the given values, with no errand and
	 * no case id. productTo is set even when blank, unlike changeProduct, and the event goes out
	 * through sendRequest.
	 */
	@Override
	public void regretChangeProduct(String customerCode, String installationId,
			String network, String productCode, String productFrom,
			String productTo) throws ApplicationException {

		// Declared as the ServiceDeliveryPoint base type, so only its setters are used on it here.
		ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();
		Contract contract = new Contract();

		deliverySite.setDeliverySiteId(installationId);

		Customer customer = new Customer();
		customer
				.setCustomerId(customerCode);

		deliverySite.setCustomer(customer);
		deliverySite.setGridArea(network);
		deliverySite.setGridOwnerCode(WMSConfig
				.getActorProperty().getNetOwnerEDIELId());
		deliverySite.setAddress(new Address());
		deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());

		contract.setContractCategory("0");
		contract.setProductCode(productCode);
		contract.setProductFrom(productFrom);
		contract.setProductTo(productTo);
		contract.setProductType("1");

		deliverySite.setContract(contract);

		PSLJMSClient client = getClient();

		JMSEvent<DeliverySiteLetter> event = (JMSEvent) new DeliverySiteLetterJMSEvent();
		event.setEventType(EventTypes.Installation.REGRET_CHANGE_CONTRACT);
		event.setRequestingUser(user);

		DeliverySiteLetter deliverySiteLetter = new DeliverySiteLetter();
		deliverySiteLetter.setDeliverySite(deliverySite);

		event.setPayLoad(deliverySiteLetter);
		event.setInstallationId(deliverySite.getDeliverySiteId());

		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}

	}

	/**
	 * Sends a regret of the changed contract and, when original data exists,
	 * resends the original contract.
	 * 
	 * @param errandInfo
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void regretChangeProduct(ErrandInfo errandInfo) throws ApplicationException {
		// Declared outside the try because the sends after it need them; originalDeliverySite
		// stays null when the site was added, which skips the resend.
		BaseCaseInfo baseCaseInfo;
		ServiceDeliveryPoint deliverySite;
		ServiceDeliveryPoint originalDeliverySite = null;

		try {
			baseCaseInfo = errandInfo.clean();
			// The add-change data from the uncleaned errand only decides the branch; when present,
			// the site is replaced by the cleaned copy's add-change data.
			deliverySite = (ServiceDeliveryPoint) errandInfo
					.getAddChangeData(ErrandServiceDeliveryPoint.class);
			if (deliverySite == null) {
				deliverySite = (ServiceDeliveryPoint) baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class);
				String originalConsumptionType = baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getConsumptionType();
				DistrictHeatingServiceDeliveryPoint resultServiceDeliveryPoint = ExtendedBeanUtils
						.mergePropertiesIntoNewTargetObject(
								baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class),
								baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class),
								new String[] { "Address", "Customer", "Contract" });
				resultServiceDeliveryPoint.setAddress(ExtendedBeanUtils
						.mergePropertiesIntoNewTargetObject(
								baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class).getAddress(),
								baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getAddress()));
				resultServiceDeliveryPoint.setContract(ExtendedBeanUtils
						.mergePropertiesIntoNewTargetObject(
								baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class).getContract(),
								baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getContract()));
				resultServiceDeliveryPoint.setCustomer(ExtendedBeanUtils
						.mergePropertiesIntoNewTargetObject(
								baseCaseInfo.getChangeData(DistrictHeatingServiceDeliveryPoint.class).getCustomer(),
								baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getCustomer()));
				// Capturing the original site here is what triggers the WRITE_CONTRACT resend at
				// the end.
				originalDeliverySite = (ServiceDeliveryPoint) baseCaseInfo.getOriginalData(DistrictHeatingServiceDeliveryPoint.class);

				// Add consumption type if needed
				if (deliverySite instanceof DistrictHeatingServiceDeliveryPoint && StringUtil
						.isBlank(((DistrictHeatingServiceDeliveryPoint) deliverySite)
								.getConsumptionType())) {
					((DistrictHeatingServiceDeliveryPoint) deliverySite).setConsumptionType(originalConsumptionType);
				}
			} else {
				deliverySite = (ServiceDeliveryPoint) baseCaseInfo.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class);
			}

			// Fill missing contractCategory and productType
			Contract contract = deliverySite.getContract();
			contract.setContractCategory(DeliverySiteUtil
					.getContractCategory(deliverySite));
			if (StringUtil.isBlank(contract.getProductFrom())) {
				contract.setProductFrom(XDINUtil.formatDate(baseCaseInfo.getErrandDate()));
			}
			if (StringUtil.isBlank(contract.getProductCode())) {
				contract.setProductCode(deliverySite.getProductCode());
			}
			contract.setProductType("1");
		} catch (Exception e) {
			throw new ApplicationException(e);
		}

		// Outside the try, so a failure of DeliverySiteUtil here propagates without the
		// ApplicationException wrapper.
		Contract contract = deliverySite.getContract();
		contract.setContractCategory(DeliverySiteUtil.getContractCategory(deliverySite));
		contract.setProductType("1");

		// The regret is sent before the original contract is rewritten; both go out through
		// sendRequest, with the event type passed by name.
		sendContractMessage(baseCaseInfo, deliverySite, EventTypes.Installation.REGRET_CHANGE_CONTRACT.getEventType());

		// Resend original data
		if (originalDeliverySite != null) {
			// The original site's contract is changed in place. A blank product code takes
			// ErrandContractInfo's product type, and a blank product start takes its contract
			// start date formatted by DateUtil rather than XDINUtil; without that info the blanks
			// stay.
			contract = originalDeliverySite.getContract();
			// use original errand contract data when available
			if(StringUtil.isBlank(contract.getProductCode()) && errandInfo.getOriginalData(ErrandContractInfo.class) != null) {
				contract.setProductCode(errandInfo.getOriginalData(ErrandContractInfo.class).getProductType());
			}
			if (StringUtil.isBlank(contract.getProductFrom()) && errandInfo.getOriginalData(ErrandContractInfo.class) != null) {
				contract.setProductFrom(DateUtil.formatDate(errandInfo.getOriginalData(ErrandContractInfo.class).getContractStartDate()));
			}
			contract.setContractCategory(DeliverySiteUtil
					.getContractCategory(originalDeliverySite));
			contract.setProductType("1");

			sendContractMessage(baseCaseInfo, originalDeliverySite,
					EventTypes.Installation.WRITE_CONTRACT.getEventType());
		}
	}

	/**
	 * Convenience method for creating a send a JMS event containing a contract message
	 * @param baseCaseInfo
	 * @param deliverySite
	 * @param eventName
	 * @throws PSLIntegrationException
	 */
	private void sendContractMessage(BaseCaseInfo baseCaseInfo, ServiceDeliveryPoint deliverySite, String eventName)
			throws PSLIntegrationException {
		PSLJMSClient client = getClient();

		JMSEvent<DeliverySiteLetter> event = (JMSEvent) new DeliverySiteLetterJMSEvent();
		// The event type is rebuilt from its name, so callers pass a plain string; no case id or
		// errand attributes are set on this event.
		event.setEventType(new EventType(eventName));
		event.setRequestingUser(user);

		DeliverySiteLetter deliverySiteLetter = new DeliverySiteLetter();
		deliverySiteLetter.setErrand(baseCaseInfo);
		deliverySiteLetter.setDeliverySite(deliverySite);
		event.setPayLoad(deliverySiteLetter);
		event.setInstallationId(deliverySite.getDeliverySiteId());

		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Returns without sending any event, as do regretChangeExternalSuppliers and
	 * endExternalSupplier below.
	 */
	@Override
	public void changeExternalSuppliers(String installationId, String network,
			String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate,
			String balanceEdielNo) throws ApplicationException {
		// intentionally left empty
	}

	@Override
	public void regretChangeExternalSuppliers(String installationId,
			String network, String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate)
			throws ApplicationException {
		// intentionally left empty
	}

	@Override
	public void endExternalSupplier(String installationId, String network,
			String supplierEdielNo, String supplierOrgNo,
			String supplierFromDate, String supplierToDate, String balanceEdielNo)
			throws ApplicationException {
		// intentionally left empty
	}

	/**
	 * Sends a one-time product from the value object, with the chosen price as amount and an
	 * optional percentage, to the site's grid area.
	 */
	@Override
	public void sendOneTimeProduct(OneTimeProductVO otpIn) throws ApplicationException {
		PSLJMSClient client = getClient();

		ElectricityServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();
		deliverySite.setDeliverySiteId(otpIn.getInstallationId());

		deliverySite.setGridOwnerCode(WMSConfig
				.getActorProperty().getNetOwnerEDIELId());
		deliverySite.setProductCode(otpIn.getProductCode());
		deliverySite.setGridArea(otpIn.getNetwork());

		// Customer
		Customer customer = new Customer();
		customer.setCustomerId(otpIn.getCustomerId());
		deliverySite.setCustomer(customer);

		// Contract
		Contract contract = new Contract();
		contract.setContractCategory("0");
		deliverySite.setContract(contract);

		OneTimeProduct oneTimeProduct = new OneTimeProduct();
		oneTimeProduct.setAmount(otpIn.getChoosenPrice());
		
		// The percentage is sent only when non-null and not blank after trimming; a value with
		// surrounding spaces is sent untrimmed.
		if (otpIn.getPercentage() != null
				&& otpIn.getPercentage().trim().equals("") == false) {
			oneTimeProduct.setPercentage(otpIn.getPercentage());
		}
		
		//If pull date is not set use now as date
		if(otpIn.getProductDebitDate() == null || KSSUtil.isDate(otpIn.getProductDebitDate()) == false) {
			// A null debit date, or one KSSUtil.isDate rejects, falls back to the current date
			// from KSSUtil; a valid one is sent unchanged.
			oneTimeProduct.setFrom(KSSUtil.getCurrentDateAsString());
		} else {
			oneTimeProduct.setFrom(otpIn.getProductDebitDate());
		}

		oneTimeProduct.setServiceDeliveryPoint(deliverySite);

		JMSEvent<OneTimeProduct> event = (JMSEvent) new OneTimeProductJMSEvent();
		event.setEventType(EventTypes.Installation.ONE_TIME_PRODUCT);
		event.setRequestingUser(user);
		event.setPayLoad(oneTimeProduct);
		event.setInstallationId(otpIn.getInstallationId());
		// Only the case variant of the value object carries a case id; it must be numeric, and the
		// parse runs outside the try.
		if (otpIn instanceof CaseOneTimeProductVO) {
			event.setCaseId(Long.valueOf(((CaseOneTimeProductVO) otpIn).getCaseId()));
		}

		try {
			client.sendRequest(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	@Override
	public void writeContracts(Collection contracts)
			throws ApplicationException {
		
		/* NOT IMPLEMENTED */

	}

	/**
	 * A simple convenience method for obtaining a bean with {@link PSLJMSClient} interface.
	 * 
	 * @return A bean with {@link PSLJMSClient} interface
	 */
	private PSLJMSClient getClient() {
		// The bean is fetched by name on every call, not cached; a bean of another type fails with
		// ClassCastException.
		return (PSLJMSClient) PSLSpringContextHolder
				.getBean("PSLJMSDelSiteIntegrator");
	}

	/**
	 * Get the ManagementService remote reference
	 * 
	 * @return the remote reference to management service
	 * @exception ApplicationException
	 *                if unable to create ManagementServiceLocal object
	 */
	protected ManagementService getManagementService()
			throws ApplicationException {
		// Looks up the home under a fixed name and calls create on each invocation; being
		// protected, a subclass can supply another instance. Any failure becomes ClientException
		// with the cause attached.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();

			ManagementServiceHome home = (ManagementServiceHome) hFact
					.lookUpHome(
							ManagementServiceHome.class,
							"ejb/service/management/ManagementService");

			return home.create();
		} catch (Exception e) {
			throw new ClientException(
					"Unable to create ManagementServiceLocal", "", "", "", e);
		}
	}
	
	/**
	 * Sends a delivery obligation contract for an electricity site, building the errand and site
	 * the same way as changeProduct(BaseCaseData). The invoice address comes from the customer's
	 * main address and the product from the argument without a tariff lookup. The event waits for
	 * all responses.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void sendDeliveryObligationProduct(BaseCaseData caseData,
			ProductBeanData deliveryObligationProduct) throws ApplicationException {
		BaseCaseInfo errand = new BaseCaseInfo();
		ElectricityServiceDeliveryPoint deliverySite;
		
		if (caseData instanceof InstallationChangeCase) {
			errand = new DeliverySiteToBaseCaseDataConverter()
					.convertBack(caseData);
			deliverySite = errand
					.getChangeData(ElectricityServiceDeliveryPoint.class);
		} else {
			errand.setId(Long.valueOf(caseData.getCaseId()));
			deliverySite = errand
					.getChangeData(ElectricityServiceDeliveryPoint.class);
			deliverySite.setDeliverySiteId(caseData.getInstallationId());
			deliverySite.setGridArea(caseData.getNetwork());
			deliverySite.setGridOwnerCode(WMSConfig
					.getActorProperty().getNetOwnerEDIELId());
			deliverySite.setAddress(new Address());
			deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());
			
			// Customer
			Customer customer = new Customer();
			customer.setCustomerId(caseData.getCustomerId());
			deliverySite.setCustomer(customer);
		}
		
		// Invoice Address
		Collection<AddressBeanData> mainAddressList = null;
		try {
			// A RemoteException from the customer service becomes ApplicationException; other
			// exceptions are not caught here.
			mainAddressList = ServiceProvider.getCustomerService().getAddresses(caseData.getCustomerId(), AddressTypeConverter.MAIN_ADDRESS_CONSTANT);
		} catch (RemoteException e) {
			throw new ApplicationException(e);
		}
		AddressBeanData mainAddress = new AddressBeanData();
		// Only the first address the collection iterates is used; an empty or null collection
		// leaves the invoice address unset.
		if(mainAddressList != null && mainAddressList.isEmpty() == false) {
			mainAddress = mainAddressList.iterator().next();
			Address outInvoiceAddress = new Address();
			outInvoiceAddress.setCo(mainAddress.getACo());
			outInvoiceAddress.setCountry(mainAddress.getACountry());
			outInvoiceAddress.setApartmentNo(mainAddress.getAApartmentNo());
			outInvoiceAddress.setFloorNo(mainAddress.getAFloorNo());
			outInvoiceAddress.setZipCode(mainAddress.getAPostCode());
			outInvoiceAddress.setCity(mainAddress.getAPostAddress());
			outInvoiceAddress.setStreet(mainAddress.getAStreet());
			outInvoiceAddress.setStreetNo(mainAddress.getAStreetNo());
			deliverySite.setInvoiceAddress(outInvoiceAddress);
		}
		
		// Contract
		Contract contract = new Contract();
		// Fixed category "22" differs from the "0" used by ordinary electricity product changes;
		// the product starts on the case date.
		contract.setContractCategory("22");
		contract.setProductType("1");
		contract.setProductCode(deliveryObligationProduct.getPrProductCode());
		contract.setProductFrom(caseData.getCaseDate());
		deliverySite.setContract(contract);
		
		// As in changeProduct, the name takes the product code and the code takes the product id;
		// deliveryObligationProduct must not be null.
		deliverySite.setProductName(deliveryObligationProduct.getPrProductCode());
		deliverySite.setProductCode(deliveryObligationProduct.getPrProductId());
		
		// DeliverySiteLetter
		JMSEvent<DeliverySiteLetter> event = (JMSEvent) new DeliverySiteLetterJMSEvent();
		event.setEventType(EventTypes.Installation.WRITE_OBLIGATION_CONTRACT);
		event.setRequestingUser(user);

		DeliverySiteLetter deliverySiteLetter = new DeliverySiteLetter();
		deliverySiteLetter.setDeliverySite(deliverySite);
		deliverySiteLetter.setErrand(errand);
		event.setPayLoad(deliverySiteLetter);
		event.setInstallationId(deliverySite.getDeliverySiteId());

		if (!StringUtil.isBlank(caseData.getCaseId())) {
			event.setCaseId(Long.valueOf(caseData.getCaseId()));
		}

		try {
			PSLJMSClient client = this.getClient();
			client.sendRequestAndWaitForAllResponses(event);
		} catch (PSLException e) {
			throw new PSLIntegrationException(e);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Searches a customer's active contracts by example: the payload carries only the customer id
	 * and contract status "ACT", sent as SEARCH_CONTRACT. The response list is returned as it is
	 * through an unchecked cast; no requesting user or installation id is set.
	 */
	@Override
	public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByCustomer(String customerCode) throws ApplicationException {

		DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
		deliverySiteJMSEvent.setEventType(new EventType(EventTypes.Customer.SEARCH_CONTRACT));

		DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();

		districtHeatingServiceDeliveryPoint.setCustomer(new Customer());
		districtHeatingServiceDeliveryPoint.getCustomer().setCustomerId(customerCode);
		districtHeatingServiceDeliveryPoint.setContract(new Contract());
		districtHeatingServiceDeliveryPoint.getContract().setStatus("ACT");

		deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);
		JMSEvent<DistrictHeatingServiceDeliveryPoint> event = (JMSEvent) deliverySiteJMSEvent;

		try {
			PSLJMSClient client = this.getClient();
			return (List<DistrictHeatingServiceDeliveryPoint>) client.sendRequestAndWaitForAllResponses(event);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	@Override
	@SuppressWarnings({"unchecked", "ConstantConditions"})
	public List<DistrictHeatingServiceDeliveryPoint> searchAllDHContractsByCustomer(String customerCode) throws ApplicationException {
		// Asks SEARCH_CONTRACTS for every contract of the customer, with no status set, and
		// filters the result locally.
		List<DistrictHeatingServiceDeliveryPoint> districtHeatingSiteList = new ArrayList<DistrictHeatingServiceDeliveryPoint>();

		DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
		deliverySiteJMSEvent.setEventType(new EventType(EventTypes.Customer.SEARCH_CONTRACTS));
		
		DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();
		districtHeatingServiceDeliveryPoint.setContract(new Contract());
		districtHeatingServiceDeliveryPoint.setCustomer(new Customer());
		districtHeatingServiceDeliveryPoint.getCustomer().setCustomerId(customerCode);
		
		deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);
		JMSEvent<DistrictHeatingServiceDeliveryPoint> event = (JMSEvent) deliverySiteJMSEvent;
		try {
			PSLJMSClient client = this.getClient();
			List<DistrictHeatingServiceDeliveryPoint> delSiteList = (List<DistrictHeatingServiceDeliveryPoint>) client.sendRequestAndWaitForAllResponses(event);
			
			for (DistrictHeatingServiceDeliveryPoint delSite : delSiteList) {
				if(delSite.getContract() != null) {//Filter out contracts other then district heating
					// Example: responses with categories "13", "0" and "7" yield the first and
					// third sites; sites without a contract are dropped.
					if (delSite.getContract().getContractCategory().equals("13") || delSite.getContract().getContractCategory().equals("7")) {
						districtHeatingSiteList.add(delSite);
					}
				}
			}
			
			return districtHeatingSiteList;
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Same query as searchActiveContractsByCustomer but keyed by delivery site id, with an empty
	 * customer.
	 */
	@Override
	public List<DistrictHeatingServiceDeliveryPoint> searchActiveContractsByDeliverySite(String deliverySiteId) throws ApplicationException {

		DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
		deliverySiteJMSEvent.setEventType(new EventType(EventTypes.Customer.SEARCH_CONTRACT));

		DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();

		districtHeatingServiceDeliveryPoint.setCustomer(new Customer());
		districtHeatingServiceDeliveryPoint.setDeliverySiteId(deliverySiteId);
		districtHeatingServiceDeliveryPoint.setContract(new Contract());
		districtHeatingServiceDeliveryPoint.getContract().setStatus("ACT");

		deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);
		JMSEvent<DistrictHeatingServiceDeliveryPoint> event = (JMSEvent) deliverySiteJMSEvent;
		try {
			PSLJMSClient client = this.getClient();
			return (List<DistrictHeatingServiceDeliveryPoint>) client.sendRequestAndWaitForAllResponses(event);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}

	/**
	 * Returns every contract for the delivery site with no category filter, unlike
	 * searchAllDHContractsByCustomer, so contracts of any category in the response are returned.
	 */
	@Override
	public List<DistrictHeatingServiceDeliveryPoint> searchAllContractsByDeliverySite(String deliverySiteId) throws ApplicationException {

		DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
		deliverySiteJMSEvent.setEventType(new EventType(EventTypes.Customer.SEARCH_CONTRACTS));

		DistrictHeatingServiceDeliveryPoint districtHeatingServiceDeliveryPoint = new DistrictHeatingServiceDeliveryPoint();
		districtHeatingServiceDeliveryPoint.setCustomer(new Customer());
		districtHeatingServiceDeliveryPoint.setContract(new Contract());
		districtHeatingServiceDeliveryPoint.setDeliverySiteId(deliverySiteId);

		deliverySiteJMSEvent.setPayLoad(districtHeatingServiceDeliveryPoint);

		JMSEvent<DistrictHeatingServiceDeliveryPoint> event = (JMSEvent) deliverySiteJMSEvent;
		try {
			PSLJMSClient client = this.getClient();
			return (List<DistrictHeatingServiceDeliveryPoint>) client.sendRequestAndWaitForAllResponses(event);
		} catch (Exception e) {
			throw new PSLIntegrationException(e);
		}
	}
}
