/*
 * Turns one MeterReadingVO into an EDIEL meter reading event and hands it to a queue sender bean.
 * handleMeterReading drops incomplete AMM readings and T7 installations, and can reload the full
 * reading from MeasurandDAO. It then builds one MeterReading for each non-blank reading value
 * (main and LL) through populateMeasurePoint, and sends the event only when at least one was
 * built. The sender is looked up in the context field inherited from EdifactServiceBase.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.te.ediel.model.event.Event;
import com.te.ediel.model.event.eventdetail.MeterReadingEvent;
import com.te.ediel.model.meter.MeasurePoint;
import com.te.ediel.model.meter.Meter;
import com.te.ediel.model.meter.MeterReading;
import com.te.ediel.service.event.queue.impl.QueueSender;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.MeterReadingUtils;
import com.lannezo.container.SimpleContainer;
import com.lannezo.edms.integration.command.ImportSingleMeterReadingCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.util.InstallationDesignationTypeUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.util.MeterReadingUtil;
import se.melritix.kss.logging.BaseLogHandler;

public class Ediel2_0_MeterReadingService extends EdifactServiceBase
{
	BaseLogHandler LOGGER = BaseLogHandler.getInstance(Ediel2_0_MeterReadingService.class);

	@Override
	public void handleMeterReading(MeterReadingVO mrvo, boolean findNewMrvo) throws ApplicationException
	{
		//Don't send if it's flagged to be sent directly from MG and the import info isn't complete
		if (mrvo.isMeterReadingDirectlyFromAMM() && !MeterReadingUtil.hasAllMeterReadings(mrvo))
			return;

		try
		{
			InstallationBeanData InstallationBeanData = ServiceProvider.getInstallationService().getInstallation(mrvo.getInstallationId(), mrvo.getNetwork());
			// A null installation passes this check; only an installation that
			// InstallationDesignationTypeUtil marks as T7 ends the call, without any log entry.
			if(InstallationBeanData != null && InstallationDesignationTypeUtil.isT7(InstallationBeanData))
			{
				//no exportable installation
				//no logging or exception to avoid logfiles, logging would be allawed if more is needed
				return;
			}

			LOGGER.info("Handling Meter reading for " + mrvo.getMeasurandId() + " and " + mrvo.getMeasurandIdLL() + " date " + mrvo.getReadDt());
			if(findNewMrvo)
			{
				MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
				LOGGER.info("Find Data for " + mrvo.getMeasurandId());
				try
				{
					// Start and end readings are reloaded with a lookup that also matches the
					// meter reason, and every other reading uses the plain lookup; either way mrvo
					// is replaced by the DAO result.
					if(MeterReadingUtils.isStartReading(mrvo) || MeterReadingUtils.isEndReading(mrvo))
					{
						mrvo = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrvo);
					}
					else
					{
						mrvo = dao.getMeterReading(mrvo);
					}
				}
				catch(Exception e)
				{
					LOGGER.error(e);
					// The original exception is only logged; the outer catch below logs this
					// one as well and passes it on to the caller.
					throw new ApplicationException("Edifact handling is enabled and not able to perform its duties, this is a serious exception and needs handling");
				}
			}

			//Don't send if it's not flagged to be sent directly from MG and the reading info isn't complete
			if (!mrvo.isMeterReadingDirectlyFromAMM() && !MeterReadingUtil.hasAllMeterReadings(mrvo))
				return;

			ImportSingleMeterReadingCommand command = new ImportSingleMeterReadingCommand();
			boolean isCaseMeterreading = false;
			// The flag is passed to convertReason for each reading built below, so a case on the
			// installation at the read date can change the reason code sent.
			if(command.hasMeterReadingCase(mrvo.getInstallationId(), mrvo.getReadDt()))
				isCaseMeterreading = true;

			LOGGER.info("Preparing Sending for " + mrvo.getMeasurandId());

			// The cast fails with ClassCastException if the "sender" bean is not a QueueSender;
			// the generic catch at the end logs it and does not rethrow it.
			QueueSender sender = (QueueSender) context.getBean("sender");

			List<MeterReading> meterReadings = new ArrayList<MeterReading>();

			//we always send installation id that can have more than one meters

			Meter meter = new Meter();
			// Both readings share this one Meter, whose delivery site is the installation id.
			meter.setDeliverySiteId(mrvo.getInstallationId());
			meter.setMeterId(mrvo.getMeterNo());

			if(!StringUtil.isBlank(mrvo.getMeterReading()))
			{
				LOGGER.info("Looking for Reading - " + mrvo.getCounterNo());
				// A blank counter number falls back to "1", so a reading with a null counterNo is
				// sent with counter id 1.
				meterReadings.add(populateMeasurePoint(getNo(mrvo.getCounterNo(),"1"), mrvo.getMeterReading(), mrvo.getConsumption(), mrvo,meter,isCaseMeterreading));
			}
			if(!StringUtil.isBlank(mrvo.getMeterReadingLL()))
			{
				LOGGER.info("Looking for Reading 2 - " + mrvo.getCounterNoLL());
				meterReadings.add(populateMeasurePoint(getNo(mrvo.getCounterNoLL(),"1"), mrvo.getMeterReadingLL(), mrvo.getConsumptionLL(), mrvo, meter,isCaseMeterreading));
			}

			Event event = new Event();
			MeterReadingEvent eventObject = new MeterReadingEvent();
			eventObject.setMeterReadings(meterReadings);
			event.setEvent(eventObject);
			event.setEventType(Event.EventType.METER_READING);
			event.setEventDate(mrvo.getReadDateTime());
			event.setDeliverySiteId(mrvo.getInstallationId());
			event.setTransactionReferenceNumber("");
			event.setExternalErrandId(mrvo.getCaseId());
			LOGGER.info("Sending for installation: " + mrvo.getInstallationId() + " meterno: " + mrvo.getMeterNo() + " measurandid: " + mrvo.getMeasurandId() + " date: " + mrvo.getReadDt() +
					" size: " + eventObject.getMeterReadings().size());
			// With both reading values blank the list is empty, nothing is sent, and the call
			// still returns normally.
			if (eventObject.getMeterReadings().size() > 0)
				sender.sendMessage(event);

		}
		catch(ApplicationException e)
		{
			LOGGER.error(e);
			throw e;
		}
		catch(Exception e)
		{
			// Other failures, such as a NumberFormatException from populateMeasurePoint, are only
			// logged, so the caller sees no error.
			LOGGER.error(e);
		}
	}

	private String getNo(String counterNo,String defaultValue)
	{
		return StringUtil.isBlank(counterNo) == true ? defaultValue : counterNo;
	}

	@Override
	public void exceptionHandling(int exceptionStrategy)
	{

	}

	/**
	 * counterNo must parse as an int and meterReading as a double, or a NumberFormatException is
	 * thrown. A blank consumption is sent as 0. The new MeasurePoint is linked to the reading and
	 * the shared meter, but only the reading is returned.
	 */
	private MeterReading populateMeasurePoint(String counterNo,String meterReading, String consumption, MeterReadingVO mrvo, Meter meter, boolean isCaseMeterReading) throws ParameterException
	{
		MeasurePoint measurePoint = new MeasurePoint();
		measurePoint.setCounterId(Integer.valueOf(counterNo));

		MeterReading reading = new MeterReading();
		reading.setReadDate(mrvo.getReadDateTime());
		if(!StringUtil.isBlank(mrvo.getRegistrationDate()))
		{
			// The registration date must match the pattern yyyy-MM-dd HH:mm:ss, for example
			// 13:05:00 after the date part.
			reading.setRegistrationDate(XDINUtil.formatStringToDateByPattern(mrvo.getRegistrationDate(), "yyyy-MM-dd HH:mm:ss"));
		}
		reading.setReason(convertReason(mrvo,isCaseMeterReading));
		reading.setReadingType(convertReadingType(mrvo));
		reading.setMeasureUnit("");
		reading.setMeterReading(Double.valueOf(meterReading));
		if(StringUtil.isBlank(consumption))
			consumption = "0";
		reading.setConsumption(Double.valueOf(consumption));


		measurePoint.addMeterReading(reading);
		measurePoint.setMeter(meter);
		return reading;
	}

	@Override
	public boolean handleMeterReadings() {
		return true;
	}
	
	/**
	 * Manual entry point that fills a MeterReadingVO with sample values and calls
	 * handleMeterReading with findNewMrvo true, so the DAO reload path runs.
	 */
	public static void main(String[] args) throws Exception
	{
		Ediel2_0_MeterReadingService service =  new Ediel2_0_MeterReadingService();
		MeterReadingVO mrvo = new MeterReadingVO();
		
		mrvo.setReadDt("2008-12-24");
		mrvo.setReadingType("B");
		mrvo.setConsumption("1000");
		mrvo.setMeterReading("23453");
		mrvo.setInstallationId("1122334455");
		mrvo.setCaseId("11223344");
		service.handleMeterReading(mrvo, true);
	}
}
