/*
 * Receives an hourly consumption message, stores each data row's values as annual consumption
 * records through the annual consumption service, and answers with an acknowledgement task. The
 * acknowledgement counts the accepted values and lists warnings and fatal errors for each value.
 * process drives the work. generateAcknowledgement walks the rows and dispatches each one by
 * delivery format to the consumption or max-effect routine. If it throws,
 * generateErrorAcknowledgement builds a single fatal-error acknowledgement instead, and either
 * result is sent with a SendAcknowledgeTaskCommand. The acknowledgement's one Data element is
 * built from the first non-null row and shared by all later rows, so errors and the accepted count
 * accumulate across rows.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler.edms;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.utils.DeliverySiteUtils;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.edms.integration.command.SendAcknowledgeTaskCommand;
import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.edms.integration.xml.acknowledgetask.DataRows;
import com.lannezo.edms.integration.xml.acknowledgetask.Header;
import com.lannezo.edms.integration.xml.hourlyconsumption.Data;
import com.lannezo.edms.integration.xml.hourlyconsumption.HourlyConsumption;
import com.lannezo.edms.integration.xml.hourlyconsumption.Value;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.converter.HourlyConsumptionConverter;
import com.lannezo.wms.integration.messagehandler.data.converter.PomaxProductCodeToFunctionCounterConverter;
import com.lannezo.wms.integration.messagehandler.eventhandler.WMSEventHandler;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandService;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * getMeasurandService, getInstallationChangeService and getMessageId are not defined here and come
 * from the WMSEventHandler superclass.
 */
public class EdmsHourlyConsumptionEventHandler extends WMSEventHandler {
	
	/**
	 * Compared with equals against each row's delivery format. A row with any other format is
	 * skipped with no error and no accepted count. A null format throws out of the row loop, so
	 * process sends the fatal error acknowledgement instead.
	 */
	public static String DELIVERY_FORMAT_CONSUMPTION = "C";
	public static String DELIVERY_FORMAT_MAX_EFFECT = "M";
	
	/**
	 * WARNING marks rows or values that are skipped: no values, unknown installation, a failed
	 * conversion or a failed population. FATAL marks failed service calls, missing measurands and
	 * the whole-message error acknowledgement.
	 */
	public static String ERROR_CODE_WARNING = "WARNING";
	public static String ERROR_CODE_FATAL = "FATAL";

	private static BaseLogHandler logger = BaseLogHandler.getInstance(EdmsHourlyConsumptionEventHandler.class);
	/**
	 * Both converters are instance fields, shared by every call made on this handler.
	 */
	private HourlyConsumptionConverter hourlyConsumptionConverter = new HourlyConsumptionConverter();
	private PomaxProductCodeToFunctionCounterConverter pomaxProductCodeToFunctionCounterConverter = new PomaxProductCodeToFunctionCounterConverter();

	/**
	 * The two try blocks are kept apart so that a failure while building the acknowledgement still
	 * leads to an attempt to send an error acknowledgement. Nothing escapes this method; send
	 * failures are only logged.
	 */
	public void process(HourlyConsumption hourlyConsumption) {
		AnnualConsumptionService annualConsumptionService = null;
		AcknowledgeTask acknowledgeTask = null;
		try{
			annualConsumptionService = ServiceProvider.getAnnualConsumptionService();
			acknowledgeTask = generateAcknowledgement(hourlyConsumption, annualConsumptionService);
		}catch(Throwable t){
			logger.error("Cannot generate the acknowledgement of the hourly consumption data.", t);
			acknowledgeTask = generateErrorAcknowledgement(hourlyConsumption, t);
		}
		try{
			// generateErrorAcknowledgement returns null when it fails itself, and throwing here
			// routes that case to the send-failure log.
			if(acknowledgeTask == null){
				throw new NullPointerException("The acknowledgement of the hourly consumption data has not been generated.");
			}
			SendAcknowledgeTaskCommand sendAckCommand = (SendAcknowledgeTaskCommand) WMSEJBCommandBase.getInstance(SendAcknowledgeTaskCommand.class, 2, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
			sendAckCommand.setAcknowledgement(acknowledgeTask);
			// Both acknowledgement builders always set a header. Its correlation id is the
			// incoming message id, or empty or null when that is unavailable.
			sendAckCommand.setMessageId(acknowledgeTask.getHeader().getMessageId());
			sendAckCommand.setCorrelationId(acknowledgeTask.getHeader().getCorrelationId());
			sendAckCommand.setMessageType("SEND_ACKNOWLEDGE_TASK");
			CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);
		}catch(Throwable t){
			logger.error("Cannot send the acknowledgement of the hourly consumption data.", t);
		}
	}
	
	/**
	 * Will generate the AcknowledgeTask object. If error occurs, only some validation error messages will be added to the object.
	 * 
	 * If any Throwable is thrown, then something went wrong and the AcknowledgeTask object can not be sent to the integration
	 * end-point.
	 * 
	 * @param hourlyConsumption
	 * @param annualConsumptionService
	 * @return
	 * @throws Exception
	 */
	private AcknowledgeTask generateAcknowledgement(HourlyConsumption hourlyConsumption, AnnualConsumptionService annualConsumptionService) throws Exception{
		// A missing message, missing rows or zero rows throws here. process turns that into a
		// FATAL acknowledgement whose text carries this message.
		if(hourlyConsumption == null || hourlyConsumption.getDataRows() == null || hourlyConsumption.getDataRows().getDataCount() < 1){
			throw new Exception("The HourlyConsumption object does not contain any data.");
		}
		AcknowledgeTask acknowledgeTask = createAcknowledgeTask(hourlyConsumption);
		InstallationBeanData installationBeanData = null;
		// position is the zero-based index of the row and is counted for null rows too. It serves
		// as the error position for row-level errors, while value-level errors use
		// value.getPosition().
		int position = -1;
		for(Data data : hourlyConsumption.getDataRows().getData()){
			position++;
			if(data != null){
				// Only the first non-null row creates the acknowledgement Data. Every later row
				// reports its errors under that row's task id.
				setDataToAcknowledgeTaskIfNotSet(acknowledgeTask, data);
				if(data.getValues() == null || data.getValues().getValueCount() < 1){
					acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_WARNING, "The HourlyConsumption object does not contain any values inside the data.", position));
				}else{
					// Reset for each row so that a previous row's installation is never reused
					// when the lookup fails.
					installationBeanData = null;
					try{
						// The row's EAN code is used as the installation id. A lookup exception is
						// treated the same as a null result, a WARNING that skips the row.
						installationBeanData = DeliverySiteUtils.findInstallationById(data.getDeliverySiteEANCode());
					}catch(Exception e){
						//If exception occurs, the installationBeanData is already set to null
					}
					if(installationBeanData == null){
						acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_WARNING, "Cannot find installation with id " + data.getDeliverySiteEANCode() + ".", position));
						continue;
					}
					if(data.getDeliveryFormat().equals(DELIVERY_FORMAT_CONSUMPTION)){
						processDeliveryFormatConsumption(acknowledgeTask, data, hourlyConsumption, installationBeanData, annualConsumptionService);
					}else if(data.getDeliveryFormat().equals(DELIVERY_FORMAT_MAX_EFFECT)){
						processDeliveryFormatMaxEffect(acknowledgeTask, data, installationBeanData, annualConsumptionService);
					}
				}
			}
		}
		return acknowledgeTask;
	}
	
	/**
	 * Make sure that it will not generate any Throwable exception.
	 * 
	 * If it will generate a Throwable exception, then the error acknowledgement will not be sent.
	 * 
	 * @param hourlyConsumption
	 * @param throwable
	 * @return
	 */
	public AcknowledgeTask generateErrorAcknowledgement(HourlyConsumption hourlyConsumption, Throwable throwable){
		try{
			//Create the Acknowledgement object
			AcknowledgeTask acknowledgeTask = null;
			if(hourlyConsumption != null){
				acknowledgeTask = createAcknowledgeTask(hourlyConsumption);
			}else{
				acknowledgeTask = new AcknowledgeTask();
				// Without an incoming message the header has an empty correlation id and the
				// current date as its received timestamp.
				acknowledgeTask.setHeader(createHeader("", XDINUtil.getCurrentDate(), ""));
				acknowledgeTask.setDataRows(new DataRows());
			}
			//Create the Acknowledgement Data object
			com.lannezo.edms.integration.xml.acknowledgetask.Data acknowledgeTaskData = new com.lannezo.edms.integration.xml.acknowledgetask.Data();
			acknowledgeTaskData.setTaskId(1);
			acknowledgeTaskData.setAccepted(0);
			acknowledgeTaskData.addError(createError(1, ERROR_CODE_FATAL, "An error occurred when trying to process the hourly consumption data. Exception: " + throwable.getMessage(), 0));
			acknowledgeTask.getDataRows().setData(acknowledgeTaskData);
			return acknowledgeTask;
		}catch(Throwable t){
			logger.error("Cannot generate the AcknowledgeTask object for the hourly consumption data. Exception: " + throwable, t);
		}
		return null;
	}
	
	/**
	 * Looks up the installation's active measurands once, then for each value either updates an
	 * existing annual consumption record or inserts a new one. Each stored value adds one to the
	 * accepted count.
	 */
	private void processDeliveryFormatConsumption(AcknowledgeTask acknowledgeTask, Data data, HourlyConsumption hourlyConsumption, InstallationBeanData installationBeanData, AnnualConsumptionService annualConsumptionService){
		int numberAccepted = 0;
		//Find measurands
		Collection<InstMeasurandBeanData> measurands = null;
		try{
			MeasurandService measurandService = getMeasurandService();
			InstMeasurandBeanData instMeasurandBeanData = new InstMeasurandBeanData();
			instMeasurandBeanData.setImdInstallationId(installationBeanData.getIInstallationId());
			instMeasurandBeanData.setImdNetwork(installationBeanData.getINetwork());
			measurands = measurandService.searchActiveInstMeasurands(instMeasurandBeanData);
			if(measurands == null || measurands.size() < 1){
				// Thrown deliberately so that an empty result reaches the same catch as a failed
				// lookup. Because it has no message, the error text ends in "Exception: null".
				// Processing of the values continues after the catch.
				throw new NullPointerException();
			}
		}catch(Exception e){
			// One FATAL error is added per value, each at that value's position, not a single
			// error for the row.
			for(Value value : data.getValues().getValue()){
				acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_FATAL, "Cannot process data value because system cannot find measurands. Exception: " + e.getMessage(), value.getPosition()));
			}
		}
		AnnualConsumptionVO annualConsumptionVO = null;
		MeterReadingVO meterReadingVO = null;
		for(Value value : data.getValues().getValue()){
			annualConsumptionVO = null;
			String cannotFindErrorMessage = null;
			meterReadingVO = null;
			try{
				String fromDate = XDINUtil.formatDate(value.getValueDate());
				// meterReadingVO is declared outside the loop and cleared for each value. If this
				// call throws, it stays null and the insert below reports the value as an error.
				meterReadingVO = getMeterReadingVO(value, measurands);
				// The date string formatted from the value date is the key for finding an existing
				// record for this meter reading.
				annualConsumptionVO = annualConsumptionService.getAnnualConsumptionByDate(meterReadingVO, fromDate);
				if(annualConsumptionVO != null){
					// When XDINUtil.compareDate returns true for the value date and the found
					// record's from date, the record is dropped, and the value goes down the
					// insert path instead of the update path.
					if(XDINUtil.compareDate(fromDate, annualConsumptionVO.getFromDate())){
						annualConsumptionVO = null;
					}
				}
			}catch(Exception e){
				// Kept so that a later insert failure can report why no existing record was found,
				// as an "Inner exception" suffix.
				cannotFindErrorMessage = e.getMessage();
			}
			if(annualConsumptionVO == null){
				//Create annual consumption
				annualConsumptionVO = new AnnualConsumptionVO();
				String message = null;
				// The two nested try blocks give different codes. A failure while populating the
				// record, such as a null meterReadingVO after a failed lookup, is a WARNING, while
				// a failure of the insert service call is FATAL.
				try{
					populateAnnualConsumptionVO(annualConsumptionVO, meterReadingVO, value, hourlyConsumption);
					try{
						ArrayList<AnnualConsumptionVO> annualConsumptionVOList = new ArrayList<AnnualConsumptionVO>();
						annualConsumptionVOList.add(annualConsumptionVO);
						// A one-element list is inserted under the installation id and network,
						// with the value's formatted date. The requesting user is null when the
						// message has no header.
						annualConsumptionService.insertAnnualConsumptionForHourly(installationBeanData.getIInstallationId(), installationBeanData.getINetwork(), annualConsumptionVO.getCreatedDate(), annualConsumptionVOList, null != hourlyConsumption.getHeader() ? hourlyConsumption.getHeader().getRequestingUser():null);
						numberAccepted++;
					}catch(Exception e){
						message = "Cannot insert the annual consumption. Exception: " + e.getMessage();
						if(cannotFindErrorMessage != null){
							message += " Inner exception: " + cannotFindErrorMessage;
						}
						acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_FATAL, message, value.getPosition()));
					}
				}catch(Exception e){
					message = "Cannot insert the annual consumption. Exception: " + e.getMessage();
					if(cannotFindErrorMessage != null){
						message += " Inner exception: " + cannotFindErrorMessage;
					}
					acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_WARNING, message, value.getPosition()));
				}
			}else{
				//Update annual consumption
				try{
					populateAnnualConsumptionVO(annualConsumptionVO, meterReadingVO, value, hourlyConsumption);
					// The update passes the consumption string set by populateAnnualConsumptionVO,
					// so the stored value is the truncated integer form.
					annualConsumptionService.updateAnnualConsumption(meterReadingVO, annualConsumptionVO.getCreatedDate(), annualConsumptionVO.getConsumption());
					numberAccepted++;
				}catch(Exception e){
					acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_FATAL, "Cannot update the annual consumption. Exception: " + e.getMessage(), value.getPosition()));
				}
			}
		}
		// The count already on the shared Data is added, so totals accumulate across rows. For
		// example, a first row with 3 accepted values and a second row with 2 leave accepted at 5.
		numberAccepted += acknowledgeTask.getDataRows().getData().getAccepted();
		acknowledgeTask.getDataRows().getData().setAccepted(numberAccepted);
	}
	
	/**
	 * An empty MeterReadingVO is returned when the product code is blank or when no measurand
	 * matches it. Otherwise the matching measurand supplies the measurand id and counter number,
	 * and the meter time frame is the counter code fetched from the installation change service.
	 */
	public MeterReadingVO getMeterReadingVO(com.lannezo.edms.integration.xml.hourlyconsumption.Value value, Collection<InstMeasurandBeanData> measurands) throws ApplicationException{
		MeterReadingVO meterReadingVO = new MeterReadingVO();
		if(StringUtil.isBlank(value.getProdcode())){
			return meterReadingVO;
		}
		InstMeasurandBeanData instMeasurandBeanData = pomaxProductCodeToFunctionCounterConverter.getCounterNumber(measurands, value.getProdcode());
		if(instMeasurandBeanData != null){
			meterReadingVO.setMeasurandId(instMeasurandBeanData.getImdMeasurandId());
			meterReadingVO.setCounterNo(instMeasurandBeanData.getImdCounterNo());
			try {
				meterReadingVO.setMeterTimeFrame(getInstallationChangeService().getCounterCode(instMeasurandBeanData.getImdFunctionId(), instMeasurandBeanData.getImdCounterNo()));
			} catch (RemoteException e) {
				// The remote failure is rethrown wrapped in a ClientException. In the consumption
				// routine this leaves meterReadingVO null for that value.
				throw new ClientException(e);
			}
		}
		return meterReadingVO;
	}
	
	/**
	 * Converts each value to AnnualConsumptionData and updates or creates it in a single service
	 * call. A failed conversion is a WARNING, a failed service call is FATAL, and a null
	 * conversion result is skipped silently without being counted.
	 */
	private void processDeliveryFormatMaxEffect(AcknowledgeTask acknowledgeTask, Data data, InstallationBeanData installationBeanData, AnnualConsumptionService annualConsumptionService){
		int numberAccepted = 0;
		AnnualConsumptionData annualConsumptionData = null;
		for(Value value : data.getValues().getValue()){
			annualConsumptionData = null;
			try{
				annualConsumptionData = hourlyConsumptionConverter.convertToAnnualConsumptionData(value, data, installationBeanData);
			}catch(Exception e){
				acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_WARNING, "Cannot convert a value. Exception: " + e.getMessage(), value.getPosition()));
			}
			if(annualConsumptionData != null){
				try{
					annualConsumptionService.updateOrCreateAnnualConsumptionData(annualConsumptionData);
					numberAccepted++;
				}catch(Exception e){
					acknowledgeTask.getDataRows().getData().addError(createError(acknowledgeTask.getDataRows().getData().getTaskId(), ERROR_CODE_FATAL, "Cannot update the annual consumption. Exception: " + e.getMessage(), value.getPosition()));
				}
			}
		}
		// Same accumulation into the shared accepted count as in the consumption routine.
		numberAccepted += acknowledgeTask.getDataRows().getData().getAccepted();
		acknowledgeTask.getDataRows().getData().setAccepted(numberAccepted);
	}
	
	private void setDataToAcknowledgeTaskIfNotSet(AcknowledgeTask acknowledgeTask, Data data){
		// Acts only while the shared Data is still unset, so the first non-null row wins and later
		// rows leave it untouched.
		if(acknowledgeTask != null && acknowledgeTask.getDataRows() != null && acknowledgeTask.getDataRows().getData() == null){
			acknowledgeTask.getDataRows().setData(createData(data));
		}
	}
	
	/**
	 * The DataRows starts without a Data element, which setDataToAcknowledgeTaskIfNotSet or
	 * generateErrorAcknowledgement supplies later.
	 */
	private AcknowledgeTask createAcknowledgeTask(HourlyConsumption hourlyConsumption) throws ApplicationException{
		AcknowledgeTask acknowledgeTask = new AcknowledgeTask();
		Header header = null;
		if(hourlyConsumption != null && hourlyConsumption.getHeader() != null){
			// The incoming message id becomes the correlation id, and the acknowledgement gets its
			// own message id in createHeader.
			header = createHeader(hourlyConsumption.getHeader().getMessageId(), hourlyConsumption.getHeader().getMessageReceivedTimestamp(), hourlyConsumption.getHeader().getRequestingUser());
		}else{
			header = createHeader(null, null, null);
		}
		acknowledgeTask.setHeader(header);
		acknowledgeTask.setDataRows(new DataRows());
		return acknowledgeTask;
	}
	
	/**
	 * Country, language, message type, name and requesting system are fixed values. The version
	 * comes from the AMM properties, and the created timestamp is the current date on each call.
	 */
	private Header createHeader(String correlationId, Date messageReceivedTimestamp, String requestingUser) throws ApplicationException{
		Header header = new Header();
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageId(getMessageId());
		header.setCorrelationId(correlationId);
		header.setMessageType("AcknowledgeTask");
		header.setMessageName("AcknowledgeTask");
		header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
		header.setRequestingSystem("WMS");
		header.setRequestingUser(requestingUser);
		header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
		header.setMessageReceivedTimestamp(messageReceivedTimestamp);
		return header;
	}
	
	private com.lannezo.edms.integration.xml.acknowledgetask.Data createData(Data data){
		com.lannezo.edms.integration.xml.acknowledgetask.Data acknowledgeTaskData = new com.lannezo.edms.integration.xml.acknowledgetask.Data();
		// Task id starts at 0. If the row's task id is missing or not numeric, parseInt throws and
		// it stays 0.
		acknowledgeTaskData.setTaskId(0);
		try{
			// If the task id is missing or not numeric, it is left at 0 instead of failing the
			// row.
			acknowledgeTaskData.setTaskId(Integer.parseInt(data.getTaskId()));
		}catch(Exception e){
			//Don't set it
		}
		// The delivery site id and the EAN code are both filled from the row's EAN code.
		acknowledgeTaskData.setDeliverySiteId(data.getDeliverySiteEANCode());
		acknowledgeTaskData.setDeliverySiteEANCode(data.getDeliverySiteEANCode());
		acknowledgeTaskData.setDeliveryFormat(data.getDeliveryFormat());
		acknowledgeTaskData.setReadingStartDate(data.getStartDate());
		acknowledgeTaskData.setReadingEndDate(data.getEndDate());
		acknowledgeTaskData.setResolution(data.getResolution());
		acknowledgeTaskData.setAccepted(0);
		return acknowledgeTaskData;
	}
	
	private com.lannezo.edms.integration.xml.acknowledgetask.Error createError(int taskId, String code, String text, int position){
		com.lannezo.edms.integration.xml.acknowledgetask.Error error = new com.lannezo.edms.integration.xml.acknowledgetask.Error();
		error.setTaskId(taskId);
		error.setCode(code);
		error.setText(text);
		error.setPosition(position);
		return error;
	}
	
	/**
	 * Copies the meter reading identifiers and the value's consumption and date into the record. A
	 * null meterReadingVO throws a NullPointerException here, which the insert and update paths
	 * report as errors on the value.
	 */
	private void populateAnnualConsumptionVO(AnnualConsumptionVO annualConsumptionVO, MeterReadingVO meterReadingVO, Value value, HourlyConsumption hourlyConsumption) throws Exception{
		if(annualConsumptionVO == null){
			annualConsumptionVO = new AnnualConsumptionVO();
		}
		// A blank measurand id falls back to getMeasurandIdLL.
		annualConsumptionVO.setMeasurandId( StringUtil.isBlank(meterReadingVO.getMeasurandId()) ? meterReadingVO.getMeasurandIdLL() : meterReadingVO.getMeasurandId() );
		annualConsumptionVO.setCounterNo(meterReadingVO.getCounterNo());
		annualConsumptionVO.setSvkCode(meterReadingVO.getMeterTimeFrame());
		annualConsumptionVO.setFromDate(meterReadingVO.getFromDt());
		// The cast truncates a fractional consumption toward zero, so 12.9 becomes "12" and -3.7
		// becomes "-3".
		annualConsumptionVO.setConsumption(Integer.toString((int)value.getConsumption()));
		annualConsumptionVO.setCreatedDate(XDINUtil.formatDate(value.getValueDate()));
		// Without a header, the created-by user and the external system name are left unset.
		if(hourlyConsumption.getHeader() != null){
			annualConsumptionVO.setCreatedBy(hourlyConsumption.getHeader().getRequestingUser());	
			annualConsumptionVO.setExternalSystemName(hourlyConsumption.getHeader().getRequestingSystem());
		}
	}
	
}
