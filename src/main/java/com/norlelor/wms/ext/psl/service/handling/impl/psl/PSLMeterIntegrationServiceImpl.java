/*
 * Turns a SimpleMeterVO into an electricity delivery-site model and sends it as a
 * "SEND_METER_INFO" JMS event through the PSL client bean. writeMeter fills the delivery point
 * from the VO and from configuration, attaches one meter and one register per counter code, then
 * wraps the whole tree as the event payload. Any failure while sending is rethrown as
 * PSLIntegrationException. Failures while building the model, such as an unparsable capacity,
 * surface before anything is sent. deleteMeterValue does nothing.
 */
package com.norlelor.wms.ext.psl.service.handling.impl.psl;

import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.MeasureMethod;
import com.norlelor.utility.model.Register;
import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.SettlementMethod;
import com.norlelor.utility.model.electricity.ElectricityMeter;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.ext.psl.exception.PSLIntegrationException;
import com.norlelor.wms.ext.psl.model.PSLSpringContextHolder;
import com.norlelor.wms.ext.psl.service.handling.MeterIntegrationService;
import com.norlelor.wms.psl.jmsclient.model.jmsevents.DeliverySiteJMSEvent;
import com.norlelor.wms.psl.jmsclient.service.PSLJMSClient;
import com.norlelor.wms.psl.jmsclient.service.exception.PSLException;
import com.norlelor.wms.psl.model.event.EventType;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.cab.SimpleMeterVO;

public class PSLMeterIntegrationServiceImpl implements MeterIntegrationService {

	private String user;

	@Override
	public void writeMeter(SimpleMeterVO mvo, String startDate) throws ApplicationException {

		ServiceDeliveryPoint deliverySite = new ElectricityServiceDeliveryPoint();
		deliverySite.setDeliverySiteId(mvo.getInstallationId());
		deliverySite.setGridArea(mvo.getNetwork());
		// The grid owner code comes from the actor configuration, not from the VO, so every site
		// sent carries the configured owner code.
		deliverySite.setGridOwnerCode(WMSConfig.getActorProperty().getNetOwnerEDIELId());

		// Measure and settlement methods are set only when the VO holds a non-blank code;
		// otherwise they stay as the new ElectricityServiceDeliveryPoint leaves them.
		if (!StringUtil.isBlank(mvo.getMeasureMethod())){
			deliverySite.setMeasureMethod(MeasureMethod.getMeasureMethod(mvo.getMeasureMethod()));
		}

		// A fresh Address is created and only its country is filled, from the installation
		// configuration; no address data from the VO is sent.
		deliverySite.setAddress(new Address());
		deliverySite.getAddress().setCountry(WMSConfig.getInstallationProperty().getCountryCode());

		if (!StringUtil.isBlank(mvo.getCalculateMethod())){
			deliverySite.setSettlementMethod(SettlementMethod.getSettlementMethod(mvo.getCalculateMethod()));	
		}

		ElectricityMeter meter = new ElectricityMeter();            
		meter.setMeterNo(mvo.getMeterNo());
		meter.setStartDate(XDINUtil.formatStringToDate(startDate));
		// Integer.parseInt throws NumberFormatException for a null or non-numeric capacity such as
		// "16A", which aborts before any event is built or sent; "16" becomes 16.
		meter.setCapacity(Integer.parseInt(mvo.getCapacity()));

		deliverySite.addMeter(meter);

		// One Register is added per value in the counter code map, so two keys mapping to the same
		// code give two registers. All registers share the VO's single debit constant and its
		// start date.
		for(String counterCode: mvo.getCounterCodeMap().values()){
			Register counter = new Register();
			counter.setConstant(Integer.valueOf(mvo.getDebitConstant()));
			counter.setStartDate(XDINUtil.formatStringToDate(mvo.getDebitConstantStartDate()));
			counter.setCounterTypeCode(counterCode);
			meter.addRegister(counter);
		}

		DeliverySiteJMSEvent deliverySiteJMSEvent = new DeliverySiteJMSEvent();
		deliverySiteJMSEvent.setPayLoad(deliverySite);
		deliverySiteJMSEvent.setInstallationId(mvo.getInstallationId());
		EventType eventType = new EventType("SEND_METER_INFO");
		eventType.setExternalSystem("WMS");
		deliverySiteJMSEvent.setEventType(eventType);

		// The client is looked up by bean name from the Spring context on every call rather than
		// held in a field.
		PSLJMSClient psljmsClient = (PSLJMSClient) PSLSpringContextHolder
				.getBean("PSLJMSDelSiteIntegrator");

		// Both catch branches wrap the cause in PSLIntegrationException, so callers see one
		// exception type whatever the client throws.
		try {
			psljmsClient.sendRequest(deliverySiteJMSEvent);
		}
		catch (PSLException e) {
			throw new PSLIntegrationException(e);
		}
		catch (Exception e) {
			throw new PSLIntegrationException(e);
		}		
	}

	@Override
	public void deleteMeterValue(MeterReadingVO mrVO) throws ApplicationException {
	}

	public void setUser(String user) {
		this.user = user;
	}

}
