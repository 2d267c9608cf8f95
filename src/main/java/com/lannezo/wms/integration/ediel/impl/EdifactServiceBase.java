/*
 * Base EdifactService that turns meter reading values into Ediel model types and sends consumption
 * prognoses as events. A Spring context is loaded once per class from a classpath XML file and
 * shared by all instances. Its "sender" bean puts events on a queue. handleConsumptionPrognosis
 * turns each prognosis reading into a monthly MeterReading. It then looks up the site's latest
 * active meter through the InstMeter home and sends a CONSUMPTION_PROGNOSIS event. The converters
 * are protected so that subclasses can reuse them. The meter reading handlers here do nothing.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.te.ediel.model.event.Event;
import com.te.ediel.model.event.eventdetail.MeterConsumptionProgonsisEvent;
import com.te.ediel.model.meter.MeasurePoint;
import com.te.ediel.model.meter.Meter;
import com.te.ediel.model.meter.MeterReading;
import com.te.ediel.service.event.queue.impl.QueueSender;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.data.ConsumptionPrognosisData;
import com.lannezo.wms.integration.data.ConsumptionPrognosisMeterReading;
import com.lannezo.wms.integration.services.EdifactService;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Base service for Edifact actions
 */
public class EdifactServiceBase implements EdifactService {

	BaseLogHandler LOGGER = BaseLogHandler.getInstance(Ediel2_0_MeterReadingService.class);

	/**
	 * Built when the class is first loaded, so a missing or broken config file fails class
	 * initialisation rather than a single call.
	 */
	protected static ApplicationContext context = new ClassPathXmlApplicationContext(new String[]{"classpath:/com/lannezo/wms/integration/ediel/impl/config/spring-config.xml"});
	
	/**
	 * Does nothing in the base class; handleMeterReadings always returns false.
	 */
	public void handleMeterReading(MeterReadingVO readings, boolean shouldCreateNew)
	throws ApplicationException {
	}

	public boolean handleMeterReadings() {
		return false;
	}

	public void exceptionHandling(int scope) {
	}

	/**
	 * Maps the reading type code. "A" becomes READ, "S" becomes SELFREAD, and "E" and "B" both
	 * become CALCULATED. Any other value, including null, falls back to READ.
	 */
	protected MeterReading.ReadingType convertReadingType(MeterReadingVO readingVo) {

		if("A".equals(readingVo.getReadingType())) {
			return MeterReading.ReadingType.READ;
		} else if("S".equals(readingVo.getReadingType())) {
			return MeterReading.ReadingType.SELFREAD;
		} else if("E".equals(readingVo.getReadingType())) {
			return MeterReading.ReadingType.CALCULATED;
		} else if("B".equals(readingVo.getReadingType())) {
			return MeterReading.ReadingType.CALCULATED;
		}
		return MeterReading.ReadingType.READ;
	}

	/**
	 * Codes are checked in the order "4", "2", "5", matching either reason field. For example, a
	 * "2" reading with a read date on the first of a month gives PROCESS when it is a case reading
	 * and REGULAR when it is not. Unmatched codes give PROCESS for case readings and REGULAR
	 * otherwise.
	 */
	protected MeterReading.Reason convertReason(MeterReadingVO readingVo, boolean isCaseMeterReading) {
		if ("4".equals(readingVo.getIdMeterReason()) || "4".equals(readingVo.getMeterReason())) {
			return MeterReading.Reason.PROCESS;
		}
		if ("2".equals(readingVo.getIdMeterReason()) || "2".equals(readingVo.getMeterReason())) {
			Date readDate = DateUtil.parseSimpleDate(readingVo.getReadDt());
			if(isCaseMeterReading && readDate != null && DateUtil.isFirstInMonth(readDate)){
				return MeterReading.Reason.PROCESS;
			}
			return MeterReading.Reason.REGULAR;
		}
		if ("5".equals(readingVo.getIdMeterReason()) || "5".equals(readingVo.getMeterReason())) {
			return MeterReading.Reason.START;
		}
		if (isCaseMeterReading) {
			return MeterReading.Reason.PROCESS;
		}
		return MeterReading.Reason.REGULAR;
	}

	/**
	 * Only "E" gives CALCULATED here; "B" and every other status give READ, unlike
	 * convertReadingType.
	 */
	protected MeterReading.ReadingType convertReadingTypeForConsumptionPrognosis(MeterReadingVO readingVo) {

		if("E".equals(readingVo.getReadingType())) {
			return MeterReading.ReadingType.CALCULATED;
		}

		return MeterReading.ReadingType.READ;
	}

	
	/**
	 * Lookup or finder failures are wrapped in ClientException. An empty or null result gives an
	 * ApplicationException. Otherwise the first meter in the collection is returned.
	 */
	protected InstMeterLocal getInstallationMeter(String delSiteId, String netId) throws ApplicationException {
		Collection instmtrs;
		try {
			EJBHomeFactory hFact;
			hFact = EJBHomeFactory.getFactory();
			Object home = hFact.lookUpLocalHome(InstMeterHomeLocal.class,"java:comp/env/ejb/InstMeterBeanLocal");
			InstMeterHomeLocal imhome = (InstMeterHomeLocal) home;
			instmtrs = imhome.findLatestActive(delSiteId, netId);
		} catch(Exception e) {
			throw new ClientException(e);
		}

		if(instmtrs == null || instmtrs.size() == 0){
			throw new ApplicationException("Error while handling consumption prognosis - no active meter found for installation: " + delSiteId);
		}
		else{
			return (InstMeterLocal) instmtrs.iterator().next();		
		}


	}
	
	public boolean handleConsumptionPrognosis(ConsumptionPrognosisData prognosisData, Date caseDate) throws ApplicationException {

		LOGGER.debug("Start handleConsumptionPrognosis() for delivery site " + prognosisData.getDeliverySiteEANCode());
		
		QueueSender sender = (QueueSender) context.getBean("sender");
		
		Event event = new Event();
		
		MeasurePoint measurePoint = new MeasurePoint();
		MeterConsumptionProgonsisEvent eventObject = new MeterConsumptionProgonsisEvent();
		eventObject.setFromDate(prognosisData.getStartDate());
		eventObject.setToDate(prognosisData.getEndDate());
		
		// Returns false before any meter lookup or send when there are no prognosis readings.
		if(prognosisData.getMeterReadingsPrognosis() == null || prognosisData.getMeterReadingsPrognosis().size() == 0){
			return false;
		}
		
		Iterator meterReadingIterator = prognosisData.getMeterReadingsPrognosis().iterator();
		// The start date is assigned to the first reading and then rolled one month per reading.
		// For example, a start of 1 January with three readings gives read dates of 1 January, 1
		// February and 1 March.
		Date readDate = prognosisData.getStartDate();
		
		// One reading per month, starting at the prognosis start date
		while(meterReadingIterator.hasNext()){
			
			ConsumptionPrognosisMeterReading cpMeterReading = (ConsumptionPrognosisMeterReading) meterReadingIterator.next();
			MeterReading meterReading = new MeterReading();
			meterReading.setConsumption(cpMeterReading.getConsumption());
			meterReading.setRegistrationDate(cpMeterReading.getRegistrationDate());
			meterReading.setReadDate(readDate);
			readDate = XDINUtil.rollDateMonth(readDate, 1);
			MeterReadingVO mrvo = new MeterReadingVO();
			// Each reading's status is wrapped in a MeterReadingVO only so that the prognosis
			// converter can map it.
			mrvo.setReadingType(cpMeterReading.getStatus());

			meterReading.setReadingType(convertReadingTypeForConsumptionPrognosis(mrvo));
			measurePoint.addMeterReading(meterReading);

		}
		
		// Any failure here is logged and rethrown as a new ApplicationException, including the one
		// getInstallationMeter throws when no active meter is found. True is returned only after
		// sendMessage has returned.
		try{
			InstMeterLocal instMeter = getInstallationMeter(prognosisData.getDeliverySiteEANCode(),prognosisData.getGridArea());
			Meter meter = new Meter();
			meter.setDeliverySiteId(prognosisData.getDeliverySiteEANCode());
			meter.setMeterId(instMeter.getImMeterNo());
			measurePoint.setMeter(meter);
			eventObject.setMeterReadings((List<MeterReading>)measurePoint.getReadings());
			event.setEvent(eventObject);
			event.setEventType(Event.EventType.CONSUMPTION_PROGNOSIS);
			event.setEventDate(caseDate);
			event.setDeliverySiteId(prognosisData.getDeliverySiteEANCode());
			event.setTransactionReferenceNumber("");
			event.setExternalErrandId(prognosisData.getErrandId());
			LOGGER.debug("Sending Consumption Prognosis for delivery site " + prognosisData.getDeliverySiteEANCode());
			sender.sendMessage(event);
			LOGGER.debug("End handleConsumptionPrognosis() for delivery site " + prognosisData.getDeliverySiteEANCode());
			return true;
		} catch(Exception e){
			LOGGER.error(e);
			throw new ApplicationException(e);
		}
	}
}
