package com.lannezo.wms.casehandling.operation.function.edms;

import com.norlelor.config.StringUtil;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Class to create request meter reading to EDMS. It creates request for both meters
 */
public class SendMeterReadingRequestForTimeIntervalFunction extends EDMSBaseCaseFunction {
	
	/**
	 * Work order type for the first work order, whose TS_ID_1 timestamp gives the reading start
	 * date. Mandatory.
	 */
	protected static final String PARAM_WO_TYPE_ID_1 = "WO_TYPE_ID_1";
	/**
	 * Work order type for the second work order. Falls back to WO_TYPE_ID_1 when blank, so both
	 * work orders may be of the same type.
	 */
	protected static final String PARAM_WO_TYPE_ID_2 = "WO_TYPE_ID_2";
	/**
	 * Timestamp type that must exist on the first work order and be absent from it.
	 */
	protected static final String PARAM_TS_ID_1 = "TS_ID_1";
	protected static final String PARAM_TS_ID_2 = "TS_ID_2";
	protected static final String PARAM_RESOLUTION = "RESOLUTION";
	

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		String woTypeId1 = getParameter(PARAM_WO_TYPE_ID_1);
		String woTypeId2 = getParameter(PARAM_WO_TYPE_ID_2);
		// Both timestamp types are mandatory, since the reading interval is taken from them.
		String ts1 = getParameter(PARAM_TS_ID_1);
		String ts2 = getParameter(PARAM_TS_ID_2);
		String resolution = getParameter(PARAM_RESOLUTION);
		BaseCaseData wo1 = null;
		BaseCaseData wo2 = null;
		
		if (StringUtil.isBlank(woTypeId1)) {
			throw new ApplicationException("Mandatory parameter " + PARAM_WO_TYPE_ID_1 + " is not set!");
		}
		
		if (StringUtil.isBlank(ts1) || StringUtil.isBlank(ts2)) {
			throw new ApplicationException("Mandatory parameter " + PARAM_TS_ID_1 + " or " + PARAM_TS_ID_2 + " is not set!");
		}
		
		if (StringUtil.isBlank(woTypeId2)) {
			woTypeId2 = woTypeId1;
		}

		// get work orders
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetWorkorders(true);
		Collection<BaseCaseData> workorders = getCaseService().getSubCases(caseData.getCaseId(), filter);

		// With no work orders, wo1 and wo2 stay null, no end date is derived and nothing is sent.
		if (workorders.size() != 0) {
		
			// Only the first matching work order of each kind is kept. A work order taken as wo1
			// skips the wo2 check through continue, so one work order never fills both roles.
			for (BaseCaseData workorder : workorders) {
				
				if (woTypeId1.equals(workorder.getCaseTypeId())) {
					// Candidate for wo1: status "3", timestamps 444 and 529 not set, ts1 present
					// and ts2 not yet present.
					if (null == wo1 && workorder.getStatus().equals("3")
						&& !CaseUtil.isTimestampSet(workorder.getTimestampList().getLatestTimestampOfType("444"))
						&& !CaseUtil.isTimestampSet(workorder.getTimestampList().getLatestTimestampOfType("529"))
						&& ((workorder.getTimestampList().getLatestTimestampOfType(ts1) != null)
						&& (workorder.getTimestampList().getLatestTimestampOfType(ts2) == null))) {
						wo1 = workorder;
						continue;
					}
				}
					
				if (woTypeId2.equals(workorder.getCaseTypeId())) {
					// Candidate for wo2: same status and 444/529 conditions, and ts2 present.
					if (null == wo2 && workorder.getStatus().equals("3")
						&& !CaseUtil.isTimestampSet(workorder.getTimestampList().getLatestTimestampOfType("444"))
						&& !CaseUtil.isTimestampSet(workorder.getTimestampList().getLatestTimestampOfType("529"))
						&& ((workorder.getTimestampList().getLatestTimestampOfType(ts2) != null)
						&& (workorder.getTimestampList().getLatestTimestampOfType(ts2) != null))) {
						wo2 = workorder;
					
					}
				}
				
				// Stop scanning once both work orders are found.
				if (null != wo1 && null != wo2) {
					break;
				}
			}	
		}
		
		Date date1 = null;
		Date date2 = null;
		// Dates stay null unless both work orders were found. The helper then returns null and the
		// method ends without sending.
		if (null != wo1 && null != wo2) {
			TimestampData tsData1 = wo1.getTimestampList().getLatestTimestampOfType(ts1);
			TimestampData tsData2 = wo2.getTimestampList().getLatestTimestampOfType(ts2);
			
			// A timestamp object can exist without being set, so presence in the filter above is
			// not enough to read a date.
			if (!CaseUtil.isTimestampSet(tsData1)) {
				throw new ApplicationException("Cannot obtain date, ts " + ts1 + " is not set on wo " + wo1.getCaseId() + " !");
			}
			if (!CaseUtil.isTimestampSet(tsData2)) {
				throw new ApplicationException("Cannot obtain date, ts " + ts2 + " is not set on wo " + wo2.getCaseId() + " !");
			}
			
			date1 = tsData1.getTimestampDate();
			date2 = tsData2.getTimestampDate();
		}
		
		// The request is only made when the two dates are far enough apart. Otherwise endDate is
		// null and the function quietly does nothing.
		Date endDate = prepareEndDateForRequest(date1, date2);
		if (endDate == null) return;
		
		// Two sequence numbers are always drawn, one per possible message, even though a message is
		// only sent when it has rows.
		String messageSequenceAMM = this.getNextEDMSSequence();
		String messageSequenceREJ = this.getNextEDMSSequence();

		// Get message headers
		Header headerAMM = getHeader(messageSequenceAMM, "AMM");
		Header headerREJ = getHeader(messageSequenceREJ, "REJ");
		
		// Create object based on message data
		RequestMeterReading requestMeterReadingAMM = new RequestMeterReading();
		RequestMeterReading requestMeterReadingREJ = new RequestMeterReading();
		DataRows dataRowsAMM = new DataRows();
		DataRows dataRowsREJ = new DataRows();
		
		try {
			// Every failure in this block, including the bare Exceptions thrown for missing
			// registers, ends up wrapped in an ApplicationException with no message of its own.
			Collection measurandIds = getEdmsIntegrationService().getLatestInstMeasurandIds(caseData.getInstallationId(), caseData.getNetwork());
			// If we do not have any register at all for this installation.. Something is wrong!
			if ((measurandIds == null) || (measurandIds.isEmpty()))
				throw new Exception();
			
			Collection latestRegisters = getEdmsIntegrationService().getMeasurandInfo(measurandIds);
			
			for ( Object latestRegister : latestRegisters ) {
				MeasurandData measData = (MeasurandData) latestRegister;
				
				// A register without an inst measurand aborts the whole request, not just that
				// row.
				InstMeasurandBeanData imbd = getInstMeasurand(caseData, measData);
				// This is to catch if there is a register data (MeasurandData) that does not
				// have any InstMeasurandBeanData.
				if (imbd == null) throw new Exception();
				
				try {
					
					InstallationBeanData ibd = getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork());
					// Meters whose dispatch id is "REJ" go to the REJ rows and all others to the
					// AMM rows. When the lookup fails, the empty string sends the meter to AMM.
					if ("REJ".equalsIgnoreCase(getDispatchId(imbd.getImdMeterNo()))) {
						// The reading interval runs from the first work order's date to the
						// adjusted end date. Rows are never marked as deleted here.
						dataRowsREJ.addData(getRequestMeterReadingData(caseData, measData, imbd, ibd, date1, endDate, resolution, false));
					}
					else {
						dataRowsAMM.addData(getRequestMeterReadingData(caseData, measData, imbd, ibd, date1, endDate, resolution, false));
					}
				} catch (Exception e) {
					throw new ApplicationException(e);
				}
				
			}
			
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
		requestMeterReadingAMM.setDataRows(dataRowsAMM);
		requestMeterReadingREJ.setDataRows(dataRowsREJ);
		
		// The record count in each header must equal the number of data rows it carries.
		headerAMM.setRecordCount(dataRowsAMM.getDataCount());
		headerREJ.setRecordCount(dataRowsREJ.getDataCount());
		requestMeterReadingAMM.setHeader(headerAMM);
		requestMeterReadingREJ.setHeader(headerREJ);
		
		
		// Send meter request via the Integration layer
		SendMessageToQueueCommand sendCommand = (SendMessageToQueueCommand) 
		WMSEJBCommandBase.getInstance(
			SendMessageToQueueCommand.class,
			3, 2, caseServiceHandler.getUser());
		// Each message is sent when it has rows, the AMM rows first and then the REJ rows. Both
		// use the same message and event type, with the matching message id.
		if (requestMeterReadingAMM.getDataRows().getDataCount() > 0) {
			sendCommand.setMessageType("SEND_METER_READING_REQUEST_TO_AMM");
			sendCommand.setObjectToSend(requestMeterReadingAMM);
			sendCommand.setEventName("SEND_METER_READING_REQUEST_TO_AMM");
			sendCommand.setMessageId(messageSequenceAMM);
			sendCommand.execute();
		}
		if (requestMeterReadingREJ.getDataRows().getDataCount() > 0) {
			SendMessageToQueueCommand sendCommandREJ = (SendMessageToQueueCommand) 
			WMSEJBCommandBase.getInstance(
				SendMessageToQueueCommand.class,
				3, 2, caseServiceHandler.getUser());
			sendCommandREJ.setMessageType("SEND_METER_READING_REQUEST_TO_AMM");
			sendCommandREJ.setObjectToSend(requestMeterReadingREJ);
			sendCommandREJ.setEventName("SEND_METER_READING_REQUEST_TO_AMM");
			sendCommandREJ.setMessageId(messageSequenceREJ);
			sendCommandREJ.execute();
		}

	}

	/**
	 * Returns endDate minus one calendar day when DateUtil reports a gap of 1 between the dates,
	 * otherwise null. For example, with a start of the 3rd and an end of the 10th, a gap yields an
	 * end of the 9th. A null input always gives null.
	 */
	private Date prepareEndDateForRequest(Date startDate, Date endDate) {
		if ((startDate != null) && (endDate != null)) {
			if (DateUtil.isGapBetweenDates(startDate, endDate, 1)) {
				Calendar calendar = Calendar.getInstance(Locale.GERMANY);
				calendar.setTime(endDate);
				calendar.add(Calendar.DAY_OF_MONTH, -1);
				return calendar.getTime();
			}
		}
		return null;
	}

	/**
	 * Assembles the header object.
	 * 
	 * @param messageSequence the message id of the header
	 * @param dispatchId the dispatch id of the header
	 * @return the header object
	 */
	private Header getHeader(String messageSequence,String dispatchId) {
		Header header = new Header();
		// Fixed header values identify the message format and the sending system. The message name
		// repeats the message id.
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageId(messageSequence);
		header.setMessageName(header.getMessageId());
		header.setMessageType("REQUESTMETERREADING");
		header.setMessageVersion("2.0");
		header.setRequestingSystem("WMS");
		header.setMessageCreatedTimestamp(DateUtil.getNow());
		
		header.setDispatchId(dispatchId);
		return header;
	}


	/**
	 * Get the inst measurand for a measurand of the case's installation
	 * 
	 * @param caseData
	 * @param measData
	 *   
	 * @return the inst measurand, or null if none is found
	 */
	private InstMeasurandBeanData getInstMeasurand( BaseCaseData caseData, MeasurandData measData) throws Exception {
		EdmsIntegrationServiceLocal edmsIntegrationService = getEdmsIntegrationService();
		// Get inst measurand for specific measurand and meter no.
		
		InstMeasurandBeanData imbd = edmsIntegrationService.searchInstMeasurandData(caseData.getInstallationId(), caseData.getNetwork(), String.valueOf(measData.getMeasurandId()), KSSUtil.getCurrentDate());
		// No inst measurand is valid today. Retry on the day before timestamp 336, or on the day
		// before the case date when 336 is missing or has no date.
		if (imbd == null) {
			// Fall back to the day before timestamp 336, or before the case date
			TimestampData trTs1 = caseData.getLatestTimestamp("336");
			Date adoptionDate;
			if (trTs1 != null && trTs1.getTimestampDate() != null) {
				adoptionDate = trTs1.getTimestampDate();
			}
			else {
				adoptionDate = DateUtil.parseSimpleDate(caseData.getCaseDate());
			}
			// For example, a 336 date of the 15th is searched as the 14th.
			adoptionDate = DateUtil.rollDays(adoptionDate, -1);
			imbd = edmsIntegrationService.searchInstMeasurandData(caseData.getInstallationId(), caseData.getNetwork(), String.valueOf(measData.getMeasurandId()), adoptionDate);
		}
		
		return imbd;
		
	}

	/**
	 * Get object containing data for queue message.
	 * 
	 * @param caseData
	 *            the case that the request is based on
	 * @param measData
	 * @param imbd
	 *            inst-measurand object to be used in the request message
	 * @param ibd
	 * 	 	      installation object to be used in the request message
	 * @param delete 
	 *            whether the trigger is deleted instead of set
	 * 
	 * @return the data object for queue message
	 */
	private Data getRequestMeterReadingData(SimpleCaseData caseData, MeasurandData measData, InstMeasurandBeanData imbd, InstallationBeanData ibd,
			Date startDate, Date endDate, String resolution, boolean delete) throws ParameterException {
		
		Data data = new Data();
		data.setTaskTypeId(caseData.getCaseTypeId());
		// The case id must be numeric, otherwise NumberFormatException is thrown.
		data.setTaskId(Integer.parseInt(caseData.getCaseId()));
		data.setDeliverySiteId(caseData.getInstallationId());
		data.setSvkCode(measData.getMeterTimeFrameId());
		data.setMeterId(imbd.getImdMeterNo());
		// The EAN code is the concatenation of the four parts, in this order.
		data.setDeliverySiteEANCode(ibd.getIEanCountryCode() + ibd.getIEanIndustryCode() + ibd.getIEanCompanyCode() + ibd.getIEanInstallationId());
		
		// Type -1 marks a set trigger and -2 a deleted one.
		if (delete) {
			data.setType(-2);
		}
		else {
			data.setType(-1);
		}
		
		data.setReadingStartDate(startDate);
		data.setReadingEndDate(endDate);
		data.setGridArea(caseData.getNetwork());
		data.setDeliveryRequirement("1");
		data.setDeliveryFormat("A");
		data.setSupplierTaskId(0);
		data.setResolution(resolution);
		
		return data;
	}

	/**
	 * Fetch the dispatch id for the given meter number
	 * 
	 * @return the dispatch id, or an empty string on failure
	 */
	private String getDispatchId(String imdMeterNo) {
		try {
			GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand) WMSEJBCommandBase.getInstance(GetDispatchIdCommand.class);
			dispatchIdCommand.setMeterNo(imdMeterNo);
			dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.getInstance().executeCommand(dispatchIdCommand);
			
			return dispatchIdCommand.getDispatchId();
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), "getDispatchId", e);
			// The empty string makes the caller treat the meter as non-REJ.
			return "";
		}
	}
	
}
