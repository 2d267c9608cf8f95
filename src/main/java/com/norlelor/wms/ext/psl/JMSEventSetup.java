/*
 * Lists the kinds of JMS events the integration can send. Each constant binds a setup name, an
 * integrator client name, a concrete JMSEvent class and a send type. createNewJMSEvent
 * instantiates that class reflectively and stamps it with the event type, case id and installation
 * id, and the getters expose the remaining settings.
 */
package com.norlelor.wms.ext.psl;

import com.norlelor.wms.psl.jmsclient.model.jmsevents.BaseCaseInfoJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.GeneralProcessJMSEvent;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.MeterJMSEvent;
import com.norlelor.wms.psl.model.event.EventType;
import com.norlelor.wms.psl.model.event.JMSEvent;

public enum JMSEventSetup {

	/**
	 * GENERAL and ERRAND share one client name and differ only in the event class they create.
	 */
	GENERAL("general", "PSLJMSErrandIntegrator", JMSEvent.class),
	ERRAND("errand", "PSLJMSErrandIntegrator", BaseCaseInfoJMSEvent.class),

	DELIVERY_SITE("deliverySite", "PSLJMSDelSiteIntegrator", DeliverySiteJMSEvent.class),
	METER("meter", "PSLJMSMeterIntegrator", MeterJMSEvent.class),
	/**
	 * The only constant that passes SendType.EVENT; the others get REQUEST from the three-argument
	 * constructor.
	 */
	PHASE_HANDLING_CH4("phase_ch4", "PSLJMSCasePhaseHandlingIntegrator", GeneralProcessJMSEvent.class, SendType.EVENT);

	public enum SendType {
		REQUEST, EVENT;
	}

	private String JMSEventSetupName;
	private String clientName;
	private Class<? extends JMSEvent> JMSEventClass;
	private SendType sendType;

	JMSEventSetup(String JMSEventSetupName, String clientName, Class<? extends JMSEvent> JMSEventClass) {
		this(JMSEventSetupName, clientName, JMSEventClass, SendType.REQUEST);
	}

	JMSEventSetup(String JMSEventSetupName, String clientName, Class<? extends JMSEvent> JMSEventClass, SendType sendType) {
		this.JMSEventSetupName = JMSEventSetupName;
		this.clientName = clientName;
		this.JMSEventClass = JMSEventClass;
		this.sendType = sendType;
	}

	public JMSEvent createNewJMSEvent(EventType eventType, Long caseId, String installationId) throws IllegalAccessException,
			InstantiationException {
		// Class.newInstance needs an accessible no-argument constructor on the event class or
		// throws the declared exceptions. Each call returns a new object.
		JMSEvent jmsEvent = JMSEventClass.newInstance();

		jmsEvent.setCaseId(caseId);
		jmsEvent.setInstallationId(installationId);
		jmsEvent.setEventType(eventType);

		return jmsEvent;
	}

	public String getClientName() {
		return clientName;
	}

	public String getJMSEventSetupName() {
		return JMSEventSetupName;
	}

	public SendType getSendType() {
		return sendType;
	}

}
