/*
 * Builds and sends one JMS event for a case, with its setup chosen by event type name. Each
 * constructor ends in the main one, which looks up the setup in a static map, creates the event
 * from the event type, case id and installation id, and fetches the setup's named client from a
 * shared client service. send then reshapes the payload through populateJMSEvent and either fires
 * the event or waits for all responses, as the setup's send type decides.
 */
package com.norlelor.wms.ext.psl.service.core.impl.generalservice;

import com.norlelor.utility.model.BaseCaseInfo;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataCompositeCH5;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.ext.psl.JMSEventSetup;
import com.norlelor.wms.ext.psl.service.PSLJMSClientService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.model.ExtendedErrand;
import com.norlelor.wms.psl.model.GeneralProcessInfo;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.EventTypes;
import com.norlelor.wms.psl.model.event.JMSEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTypeBasedJMSProvider implements JMSProvider {

	/**
	 * Maps event type names to non-default setups; it is filled once in the static block and only
	 * read afterwards.
	 */
	private static final Map<String, JMSEventSetup> JMS_EVENT_SETUP_MAP = new HashMap<String, JMSEventSetup>();
	
	private static final JMSEventSetup DEFAULT_JMS_EVENT_SETUP = JMSEventSetup.GENERAL;
	
	static {
		// Custom event configurations goes here
		JMS_EVENT_SETUP_MAP.put(EventTypes.GeneralProcess.GENERAL_PROCESS.getEventType(), JMSEventSetup.PHASE_HANDLING_CH4);
	}
	
	/**
	 * Shared by every instance; the main constructor reads it to fetch the client for its setup.
	 */
	private static PSLJMSClientService clientService = new PSLJMSClientService();
	
	private JMSEvent jmsEvent;
	private PSLJMSClient jmsClient;
	private JMSEventSetup jmsEventSetup;
	
	/**
	 * Constructor. 
	 * 
	 * @param eventTypeName The name of the event type. If no specific configuration is found the default configuration will be used.
	 * @param caseId
	 * @param installationId
	 * @param userName
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public EventTypeBasedJMSProvider(String eventTypeName, Long caseId, String installationId, String userName) throws IllegalAccessException, InstantiationException {
		
		// A blank name stops construction before any setup lookup, event creation or client fetch.
		if (StringUtil.isBlank(eventTypeName)) {
			throw new IllegalAccessError("Event type name must be specified!");
		}
		
		// The setup must be resolved first, because it creates the event and names the client used
		// below.
		this.jmsEventSetup = findJMSSetUp(eventTypeName);
		EventType eventType = new EventType(eventTypeName);
		eventType.setUserName(userName);
		
		this.jmsEvent = jmsEventSetup.createNewJMSEvent(eventType, caseId, installationId);
		this.jmsClient = clientService.getJMSClient(jmsEventSetup.getClientName());
	}

	/**
	 * Constructor. 
	 * 
	 * @param integrationComposite
	 * @param userName
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	public EventTypeBasedJMSProvider(FunctionDataComposite integrationComposite, String userName) throws IllegalAccessException, InstantiationException {
		// The event type name comes from the composite's EVENT_TYPE parameter, and the case id
		// from the case data is converted to a Long.
		this(integrationComposite.getParameters().get("EVENT_TYPE"), Long.valueOf(integrationComposite.getCaseData().getCaseId()), integrationComposite.getCaseData().getInstallationId(), userName);
	}
	
	/**
	 * CH5 constructor
	 */
	public EventTypeBasedJMSProvider(FunctionDataCompositeCH5 integrationComposite, String userName) throws Exception, IllegalAccessException {
		// The installation id here is the delivery site id of the service delivery point that
		// getServiceDeliveryPoint picks from the cleaned case data.
		this(integrationComposite.getParameters().get("EVENT_TYPE"), integrationComposite.getCaseData().getId(), getServiceDeliveryPoint(integrationComposite.getCaseData().clean()).getDeliverySiteId(), userName);
	}
	
	private JMSEventSetup findJMSSetUp(String eventTypeName) {
		// Example: the general process event type name maps to PHASE_HANDLING_CH4, while any name
		// not in the map gets the GENERAL setup.
		JMSEventSetup jmsEventSetup = JMS_EVENT_SETUP_MAP.get(eventTypeName);
		if (jmsEventSetup != null) {
			return jmsEventSetup;
		}
		return DEFAULT_JMS_EVENT_SETUP;
	}
	
	@Override
	public JMSEvent getJMSEvent() {
		return jmsEvent;
	}

	@Override
	public void populateJMSEvent(JMSEvent jmsEvent, Object payload) {
		// A payload whose type doesn't match one of these pairs is set on the event unchanged.
		if ((jmsEvent instanceof DeliverySiteJMSEvent) && (payload instanceof BaseCaseInfo)) {
			// Delivery site events carry the first service delivery point found on the case
			payload = getServiceDeliveryPoint((BaseCaseInfo) payload);
		} else if ((jmsEvent instanceof GeneralProcessJMSEvent) && (payload instanceof ExtendedErrand)) {
			List<GeneralProcessInfo> processEventInfoList = ((ExtendedErrand) payload).getProcessEventInfoList();
			// Only the first process entry is sent; a null or empty list leaves the event with a
			// null payload.
			if ((processEventInfoList != null) && (!processEventInfoList.isEmpty())) {
				payload = processEventInfoList.get(0);
			} else {
				payload = null;
			}
		}
		jmsEvent.setPayLoad(payload);
	}

	@Override
	public PSLJMSClient getJMSClient() {
		return jmsClient;
	}
	
	@Override
	public Object send(Object payload) throws Exception {
		populateJMSEvent(jmsEvent, payload);
		
		// EVENT setups send without waiting and return null; any other send type blocks until all
		// responses arrive and returns them.
		if (JMSEventSetup.SendType.EVENT == jmsEventSetup.getSendType()) {
			jmsClient.sendEvent(jmsEvent);
			return null;
		} else {
			return jmsClient.sendRequestAndWaitForAllResponses(jmsEvent);
		}
	}

	/**
	 * Checks original data before added or changed data, and electricity before district heating
	 * within each, returning the first point whose delivery site id is not blank; returns null
	 * when none qualifies.
	 */
	private static ServiceDeliveryPoint getServiceDeliveryPoint(BaseCaseInfo errand) {
		if ((errand.getOriginalData(ElectricityServiceDeliveryPoint.class) != null) && (!StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()))) {
			return (ServiceDeliveryPoint)errand.getOriginalData(ElectricityServiceDeliveryPoint.class);
		} else if ((errand.getOriginalData(DistrictHeatingServiceDeliveryPoint.class) != null) && (!StringUtil.isBlank(errand.getOriginalData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId()))) {
			return (ServiceDeliveryPoint)errand.getOriginalData(DistrictHeatingServiceDeliveryPoint.class);
		} else if ((errand.getAddChangeData(ElectricityServiceDeliveryPoint.class) != null) && (!StringUtil.isBlank(errand.getAddChangeData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()))) {
			return (ServiceDeliveryPoint)errand.getAddChangeData(ElectricityServiceDeliveryPoint.class);
		} else if ((errand.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class) != null) && (!StringUtil.isBlank(errand.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class).getDeliverySiteId()))) {
			return (ServiceDeliveryPoint)errand.getAddChangeData(DistrictHeatingServiceDeliveryPoint.class);
		} else {
			return null;
		}
	}
	
	/**
	 * Replaces the client service for instances constructed afterwards; existing providers keep
	 * the client they already fetched.
	 */
	public static void setClientService(PSLJMSClientService clientService) {
		EventTypeBasedJMSProvider.clientService = clientService;
	}
}
