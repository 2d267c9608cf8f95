/*
 * Answers a customer and delivery-site search request and sends back an XML search result. When
 * the configured event is the request event, the incoming message is read as a
 * SearchCustomerFacility, its search fields become criteria for the case service, and each hit is
 * filled out with customer address and contact data, installation details, meters with estimated
 * readings, property keys and servis coordinates. The result is marshalled to UTF-8 XML and passed
 * to the handler that the factory returns for the response event. When the configured event is the
 * response event, the message is forwarded through sendMessage instead.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.configuration.EndpointConfiguration;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Address;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.ContactInfo;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Customer;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Header;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.InstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Key;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.KeyList;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Meter;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RealEstate;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.RegisterConfiguration;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchCustomerFacility;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResult;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.SearchResultRow;
import com.lannezo.wms.integration.messagehandler.data.mwm.searchcustomerfacility.Servis;
import com.lannezo.wms.integration.messagehandler.endpoint.EndpointHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.nora.customerkey.CustomerKeyBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.SearchResultComposite;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.InstallationStatusConstantsUtil;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyKeyVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Holds no per-message state of its own. The branch taken depends only on the event name in the
 * configuration given to the constructor, not on the message content.
 */
public class SearchEventHandler extends WMSEventHandler {

	/**
	 * Both names are compared with the configured event name in processMessages. The response name
	 * is also the key used to fetch the handler that receives every reply built here.
	 */
	public static final String GET_SEARCH_CUSTOMER_INSTALLATION_REQUEST = "GET_SEARCH_CUSTOMER_INSTALLATION_REQUEST";
	public static final String SEND_SEARCH_CUSTOMER_INSTALLATION_RESPONSE = "SEND_SEARCH_CUSTOMER_INSTALLATION_RESPONSE";

	public SearchEventHandler(EventConfiguration config) {
		super();
		setEventConfiguration(config);
	}

	@Override
	public void processMessage(Message message) throws ApplicationException {
		// The superclass handling runs before the event-specific branch.
		super.processMessage(message);
		String eventName = getEventConfiguration().getEventName();
		EndpointConfiguration endpointConfig = getEventConfiguration().getEndpoint();
		// Any exception from either branch is logged with its stack trace and rethrown as an
		// ApplicationException carrying e.toString() as its text.
		try {
			processMessages(eventName, message, endpointConfig);
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "processMessage", "Stacktrace", e);
			throw new ApplicationException(e.toString());
		}
	}

	/**
	 * Utför de åtgärder som ska göras när meddelandet når WMS. Svaret skickas vidare via
	 * processMessage i händelsehanteraren för svarsmeddelandet.
	 * @param eventName String
	 * @param message Message
	 * @param endpointConfig EndpointConfiguration
	 * @throws Exception
	 */
	private void processMessages(String eventName, Message message, EndpointConfiguration endpointConfig) throws Exception {
		if (eventName.equals(GET_SEARCH_CUSTOMER_INSTALLATION_REQUEST)) {
			CustomerInstallationSearchVO searchCriteria = null;
			SearchResultComposite result = null;
			InstallationBeanData installation = null;
			ServisBeanData servis = null;
			RegisterConfiguration register = null;
			CompositeCustomerVO cVo = null;
			AddressBeanData address = null;
			
			Message responseMessage = null;
			SearchCustomerFacility data = null;
			// The response handler is looked up before the request is parsed, so the parse-failure
			// path can also reply.
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(SEND_SEARCH_CUSTOMER_INSTALLATION_RESPONSE);

			try {
				// A payload that is not a SearchCustomerFacility, or that has no header, throws
				// here and falls to the catch below. On success, the request's header id replaces
				// the message id, so the request id is what the reply later correlates to.
				data = (SearchCustomerFacility) message.getMessageAsObject();
				message.setMessageId(data.getHeader().getMessageId());
			} catch (Exception e) {
				// The error reply holds only a freshly generated header carrying the error text.
				// The method returns without throwing, so processMessage neither logs nor wraps
				// this failure.
				data = new SearchCustomerFacility();
				data.setHeader(getHeader(message));
				data.getHeader().setErrorMessage("Error: The search request data could not be handled. Exception: " + e.toString());
				responseMessage = new Message(marshalMessage(data));
				responseMessage.setCorrelationId(message.getMessageId());
				eventHandler.processMessage(responseMessage);
				return;
			}

			try {
				searchCriteria = new CustomerInstallationSearchVO();
				// Each search field is passed through XDINUtil.NVL before being copied, and the
				// status filter below compares the servis and technical numbers with the empty
				// string.
				searchCriteria.setIInstallationId(XDINUtil.NVL(data.getSearchData().getDeliverySiteId()));
				searchCriteria.setMMeterNo(XDINUtil.NVL(data.getSearchData().getMeterId()));
				searchCriteria.setIServisNo(XDINUtil.NVL(data.getSearchData().getServisNumber()));
				searchCriteria.setITechnicalNo(XDINUtil.NVL(data.getSearchData().getTechnicalNumber()));
				searchCriteria.setCFirstName(XDINUtil.NVL(data.getSearchData().getFirstName()));
				searchCriteria.setCLastName(XDINUtil.NVL(data.getSearchData().getLastName()));
				searchCriteria.setCOrgNo(XDINUtil.NVL(data.getSearchData().getOrgNo()));
				searchCriteria.setIStreet(XDINUtil.NVL(data.getSearchData().getStreet()));
				searchCriteria.setIStreetNo(XDINUtil.NVL(data.getSearchData().getStreetNo()));
				searchCriteria.setIPostCode(XDINUtil.NVL(data.getSearchData().getZipCode()));
				searchCriteria.setIPostAddress(XDINUtil.NVL(data.getSearchData().getCity()));
				searchCriteria.setOnlyActiveCustomers(true);
				// Only active customers are searched in every case. When a servis or technical
				// number is given, installations are also limited to the status that
				// convertInstStatusLanguage returns for "Active".
				if (!searchCriteria.getIServisNo().equals("") || !searchCriteria.getITechnicalNo().equals("")){
					searchCriteria.setIStatus(InstallationStatusConstantsUtil.convertInstStatusLanguage("Active"));
				}
				// The customer view is chosen only when searchingFor is present and its string
				// form is not "DeliverySite". A request without searchingFor gets the installation
				// view.
				searchCriteria.setCustomerView((data.getSearchData().getSearchingFor() != null && !data.getSearchData().getSearchingFor().toString().equals("DeliverySite")));
				// The service returns the criteria object with the hits in its getSearchResult
				// vector, so the variable is reassigned and read from there.
				searchCriteria = getCaseService().searchCustomerInstallation(searchCriteria);

				data.setSearchResult(new SearchResult());
				// The hit count is set before the size check, so both the full reply and the
				// warning reply report it.
				data.getSearchResult().setSearchResultCount(searchCriteria.getSearchResult().size());
				data.getHeader().setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
				SearchResultRow[] searchResultList = new SearchResultRow[searchCriteria.getSearchResult().size()];
				SearchResultRow resultRow = null;
				// The boundary is inclusive. With the fixed limit of 100, 100 hits produce full
				// rows, while 150 hits produce only the warning and a count of 150.
				if (searchCriteria.getSearchResult().size() <= getFetchSize(data.getHeader().getRequestingSystem())) {
					for (int i = 0; i < searchCriteria.getSearchResult().size(); i++) {
						result = (SearchResultComposite) searchCriteria.getSearchResult().elementAt(i);
						
						/* Create Customer data */
						Customer customer = new Customer();
						customer.setOrgNo(result.getCustomer().getCOrgNo());
						customer.setFirstName(result.getCustomer().getCFirstName());
						customer.setLastName(result.getCustomer().getCLastName());
						CustomerBeanData cust = new CustomerBeanData();
						cust.setCCustomerId(result.getCustomer().getCCustomerId());
						// Addresses are fetched using only the customer id. Every address of type
						// "HA" overwrites the previous one, so the last one found wins. If there
						// is none, the customer address stays null. The stairs field is filled
						// from the floor number.
						cVo = getCustomerService().getCustomerAddresses(cust);
						Iterator adressIter = cVo.getAddresses().iterator();
						while (adressIter.hasNext()) {
							address = (AddressBeanData) adressIter.next();
							if (address.getAAddressType().equals("HA")) {
								customer.setAddress(new Address());
								customer.getAddress().setStreet(address.getAStreet());
								customer.getAddress().setStreetNo(address.getAStreetNo());
								customer.getAddress().setZipCode(address.getAPostCode());
								customer.getAddress().setCity(address.getAPostAddress());
								customer.getAddress().setApartmentNo(address.getAApartmentNo());
								customer.getAddress().setStairs(address.getAFloorNo());
							}
						}
						// ContactInfo is created only when at least one communication type exists.
						// The keys "E-POST", "HEM", "MOBIL" and "ARBETE" fill email, home, mobile
						// and office phone in that order, and any key that is absent leaves its
						// field null.
						if(cVo.getCommunicationTypes().size()>0) {
							customer.setContactInfo(new ContactInfo());
							customer.getContactInfo().setEmail(cVo.getCommunicationTypes().get("E-POST")!=null ? cVo.getCommunicationTypes().get("E-POST").getCoCommunication() : null);
							customer.getContactInfo().setHomeTelephone(cVo.getCommunicationTypes().get("HEM")!=null ? cVo.getCommunicationTypes().get("HEM").getCoCommunication() : null);
							customer.getContactInfo().setMobileTelephone(cVo.getCommunicationTypes().get("MOBIL")!=null ? cVo.getCommunicationTypes().get("MOBIL").getCoCommunication() : null);
							customer.getContactInfo().setOfficeTelephone(cVo.getCommunicationTypes().get("ARBETE")!=null ? cVo.getCommunicationTypes().get("ARBETE").getCoCommunication(): null);
						}
						
						/* Create DeliverySite data */
						DeliverySite deliverySite = new DeliverySite();
						// The full installation is reloaded by id and network. Street, letter,
						// stairs, postcode and apartment come from the search row, while
						// concession area, meterboard, entrance, meter address, property number
						// and servis number come from this reloaded record.
						installation = getInstallationService().getInstallation(result.getInstallation().getIInstallationId(), result.getInstallation().getINetwork());
						deliverySite.setConcessionCode(installation.getIConcessionArea());
						deliverySite.setDeliverySiteId(result.getInstallation().getIInstallationId());
						deliverySite.setMeterBoard(installation.getIMeterboard());
						deliverySite.setMeterPlacement(installation.getIMeterPlacement());
						deliverySite.setSelfReading(installation.getISelfReading());
						deliverySite.setTechnicalNumber(installation.getITechnicalNo());
						deliverySite.setAddress(new Address());
						deliverySite.getAddress().setStreet(result.getInstallation().getIStreet());
						deliverySite.getAddress().setStreetNo(result.getInstallation().getIStreetNo());
						deliverySite.getAddress().setEntrance(installation.getIEntrance());
						deliverySite.getAddress().setLetter(result.getInstallation().getILetter());
						deliverySite.getAddress().setStairs(result.getInstallation().getIStairs());
						deliverySite.getAddress().setZipCode(result.getInstallation().getIPostCode());
						deliverySite.getAddress().setCity(result.getInstallation().getIPostAddress());
						deliverySite.getAddress().setApartmentNo(result.getInstallation().getIApartmentNo());
						deliverySite.setInstallationConfiguration(new InstallationConfiguration());
						deliverySite.getInstallationConfiguration().setFuse(installation.getIFuse());
						InstMeterBeanData instMeter = new InstMeterBeanData();
						instMeter.setImInstallationId(result.getInstallation().getIInstallationId());
						instMeter.setImNetwork(result.getInstallation().getINetwork());
						Vector meters = getInstallationService().searchInstMeters(instMeter);
						// The meter array is sized to the number of meters found, and every slot
						// is filled in the loop.
						deliverySite.setMeter(new Meter[meters.size()]);
						for (int j = 0; j < meters.size(); j++) {
							instMeter = (InstMeterBeanData) meters.elementAt(j);
							Meter meter = new Meter();
							meter.setMeterId(instMeter.getImMeterNo());
							// Hitta mätarens register och beräkna uppskattad mätarställning för dagens datum
							InstMeasurandBeanData imData = new InstMeasurandBeanData();
							imData.setImdInstallationId(instMeter.getImInstallationId());
							imData.setImdNetwork(instMeter.getImNetwork());
							imData.setImdMeterNo(instMeter.getImMeterNo());
							imData.setImdStartDate(instMeter.getImStartDate());
							// Only the first measurand returned is used. An empty result makes
							// next() throw, and the outer catch then turns the whole search into
							// an error reply.
							imData = (InstMeasurandBeanData) getMeasurandService().searchInstMeasurands(imData).iterator().next();

							MeterReadingVO mrVo = new MeterReadingVO();
							mrVo.setMeasurandId(imData.getImdMeasurandId());
							// The estimate is requested for today's date with reason code "1".
							mrVo.setReadDt(KSSUtil.getCurrentDateAsString());
							mrVo.setIdMeterReason("1");
							MeterReadingEstimationVO mreVo = getMeasurandService().calculateMeterReading(mrVo);
							// Slot 0 holds the HL estimate and slot 1 the LL estimate. A null or
							// empty reading leaves its slot null. A reading that is not numeric
							// makes the Double constructor throw NumberFormatException, which ends
							// in the outer catch.
							meter.setRegisterConfiguration(new RegisterConfiguration[2]);
							if (mreVo.getMeterReadingHL() != null && !mreVo.getMeterReadingHL().equals("")){
								register = new RegisterConfiguration();
								register.setEstimatedConsumption(new Double(mreVo.getMeterReadingHL()));
								meter.setRegisterConfiguration(0, register);
							}
							if (mreVo.getMeterReadingLL() != null && !mreVo.getMeterReadingLL().equals("")){
								register = new RegisterConfiguration();
								register.setEstimatedConsumption(new Double(mreVo.getMeterReadingLL()));
								meter.setRegisterConfiguration(1, register);
							}
							deliverySite.setMeter(j, meter);
						}
						deliverySite.setMeterAddress(new MeterAddress());
						deliverySite.getMeterAddress().setStreet(installation.getIMeterStreet());
						deliverySite.getMeterAddress().setStreetNo(installation.getIMeterStreetNo());
						deliverySite.getMeterAddress().setEntrance(installation.getIMeterEntrance());
						deliverySite.getMeterAddress().setLetter(installation.getIMeterLetter());
						deliverySite.getMeterAddress().setStairs(installation.getIMeterStairs());
						deliverySite.setRealEstate(new RealEstate());
						KeyList keyList = new KeyList();
						Key key = null;
						Vector keys = (Vector) getPropertyKeyService().getPropertyKeys(installation.getIPropertyNo());
						for (int k = 0; k < keys.size(); k++) {
							CustomerKeyBeanData tmpKey = ((PropertyKeyVO) keys.elementAt(k)).getCustomerKeyBeanData();
							key = new Key();
							key.setKeyNumber(tmpKey.getCkeKeyNumber());
							keyList.addKey(key);
						}
						// The key list is attached only when the property has at least one key.
						// Otherwise RealEstate is sent without one.
						if (keyList.getKeyCount() > 0)
							deliverySite.getRealEstate().setKeyList(keyList);
						// Servis data is looked up by the installation's servis number and GIS
						// server id, and only its X and Y positions are copied.
						servis = getInstallationService().getServisData(installation.getIServisNo(), installation.getIGisServerId());
						deliverySite.setServis(new Servis());
						deliverySite.getServis().setServisNumber(installation.getIServisNo());
						deliverySite.getServis().setCoordinates(new Coordinates());
						deliverySite.getServis().getCoordinates().setXCoordinate(servis.getSXPosition());
						deliverySite.getServis().getCoordinates().setYCoordinate(servis.getSYPosition());

						resultRow = new SearchResultRow();
						resultRow.setCustomer(customer);
						resultRow.setDeliverySite(deliverySite);
						// Rows are stored at the hit's own index, so the reply keeps the order the
						// service returned.
						searchResultList[i] = resultRow;
					}
					data.getSearchResult().setSearchResultRow(searchResultList);
					// The request header is replaced by a new one whose correlation id is the
					// request's message id. The transport message id is then set from this header,
					// so the transport id and the XML id match.
					data.setHeader(getHeader(message));
					responseMessage = new Message(marshalMessage(data));
					responseMessage.setCorrelationId(message.getMessageId());
					responseMessage.setMessageId(data.getHeader().getMessageId());
					eventHandler.processMessage(responseMessage);
				} else {
					// The warning reply contains no rows. It keeps the request's own header, with
					// only the timestamp refreshed, and no message id is set on the transport
					// message.
					data.getSearchResult().setSearchResultMessage("Warning: The search result gave " + searchCriteria.getSearchResult().size() + " hits. Refine your search!");
					data.getSearchResult().setSearchResultCount(searchCriteria.getSearchResult().size());
					responseMessage = new Message(marshalMessage(data));
					responseMessage.setCorrelationId(message.getMessageId());
					eventHandler.processMessage(responseMessage);
				}
			} catch (Exception e) {
				// The error reply is built from scratch, so no partial rows are sent, and its
				// correlation id travels only inside the header. The exception is then rethrown,
				// so processMessage logs it and wraps it again. If sending the reply throws, that
				// exception replaces e.
				EndpointHandler.getLogger().logException(endpointConfig, message, e);
				data = new SearchCustomerFacility();
				data.setHeader(getHeader(message));
				data.getHeader().setErrorMessage("Error: An exception occured while searching for installation and customer. Exception: " + e.toString());
				responseMessage = new Message(marshalMessage(data));
				eventHandler.processMessage(responseMessage);
				throw e;
			}

		} else if (eventName.equals(SEND_SEARCH_CUSTOMER_INSTALLATION_RESPONSE)) {
			// The response event does no processing of its own and hands the message unchanged to
			// the superclass send.
			super.sendMessage(message);
		} 	
	}
	
	/**
	 * Castor writes into a StringWriter with UTF-8 declared, xsi:type attributes suppressed and
	 * validation turned off, so the object is not checked before it is written. The text is then
	 * encoded as UTF-8 to match the declared encoding.
	 */
	private byte[] marshalMessage(Object data) throws IOException, MarshalException, ValidationException {
		StringWriter xmlWriter = new StringWriter();
		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		marshaller.setSuppressXSIType(true);
		marshaller.setValidation(false);
		marshaller.marshal(data);
		return xmlWriter.toString().getBytes("UTF-8");		
	}
	
	/**
	 * Only a requesting system of exactly "MWM" uses the configured fetch size, and every other
	 * value gets 100. A null requesting system throws here, which ends in the outer catch.
	 */
	private int getFetchSize(String requestingSystem){
		if (requestingSystem.equals("MWM")) {
			return WMSConfig.getMwmProperty().getSearchFetchSize();
		}else{
			return 100;
		}
	}
	
	/**
	 * Each call generates a new message id. It fills the fixed country, language, type and name
	 * values, marks "WMS" as the requesting system, copies the requesting user, and sets the
	 * correlation id to the incoming message's id.
	 */
	private Header getHeader(Message message) throws Exception {
		Header header = new Header();
		header.setMessageId(getMessageId());
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageType("http://schemas.fortum.com/mwm/SearchCustomerFacility");
		header.setMessageName("SearchCustomerFacility");
		header.setRequestingSystem("WMS");
		header.setRequestingUser(message.getRequestingUser());
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
		header.setCorrelationId(message.getMessageId());
		return header;
	}
}
