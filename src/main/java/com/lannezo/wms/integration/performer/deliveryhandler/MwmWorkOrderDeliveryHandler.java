/*
 * Exchanges work orders with MWM. Outgoing work orders and cancellations are built from case data
 * through _getWorkorder, converted to the MWM message model, filled in, marshalled to XML with
 * Castor and handed to an event handler. Incoming work order reports are converted to the general
 * model, validated, marked in process around handleWorkorder and written back as case timestamps.
 * Every report path tries to answer MWM with an acknowledge, and skips the send when
 * isCorelatedMessageSent finds one already logged for the report's message id since processing
 * started. Incoming acknowledges set or comment timestamps, depending on whether the correlated
 * logged message was a cancellation.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.command.GetCaseDocumentsCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.DismantleMainCase;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.casehandling.util.WMSHandler;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;
import com.lannezo.wms.integration.messagehandler.dao.MessageLoggerDAO;
import com.lannezo.wms.integration.messagehandler.dao.OracleBaseMessageLoggerDAO;
import com.lannezo.wms.integration.messagehandler.data.converter.GeneralToMwmConverter;
import com.lannezo.wms.integration.messagehandler.data.converter.MwmToGeneralConverter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Customer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySite;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Document;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DocumentList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.ElectricianInformation;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Orderer;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.Header;
import com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.mwm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Coordinates;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.MeterReadingHistoryList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Performer;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.PerformerList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Servis;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampList;
import com.lannezo.wms.integration.messagehandler.data.mwm.workorder.types.TaskStatusType;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.itf.MeterCurrentTransfHomeLocal;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHomeLocal;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Specialises the base delivery handler for MWM messages. Several hooks are overridden as no-ops
 * or with MWM-specific rules. The service getters, objCtxt and timestamp helpers it calls are
 * inherited.
 */
public class MwmWorkOrderDeliveryHandler extends BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {

	/**
	 * Supplies the Castor marshaller that sendWorkorder and sendWorkOrderCancellation create for
	 * each message around a fresh StringWriter.
	 */
	private BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();

	/**
	 * The cancellation check runs once per acknowledge, then each response reason is handled on
	 * its own and the case is reloaded for each. A reason id of 0 is a positive acknowledge; any
	 * other id goes to handleNack.
	 */
	public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException {
		try {
			AcknowledgeWorkOrder ack = (AcknowledgeWorkOrder)acknowledgeObject;
			Data data = ack.getData();
			// An acknowledge without data is ignored without any error.
			if (data != null) {
				// Decided before the loop because it depends only on the header's correlation id,
				// not on the individual reason.
				boolean isAckForCancellation = isAckForCancellation(ack);
				ResponseReasonList responseReasonList = data.getResponseReasonList();
				ResponseReason[] responseReasons = responseReasonList.getResponseReason();
				for (int k = 0; k < responseReasons.length; k++) {
					ResponseReason responseReason = responseReasons[k];
					BaseLogHandler.debug(this.getClass().getName(), "receiveWorkorderAcknowledge", "Acknowledge received for taskId= '" + data.getTaskId() + "'. ResponseId=" + responseReason.getResponseReasonId() + ". Response = " + responseReason.getResponseReason());
					
					int taskId = data.getTaskId();
					CaseHandlingServiceLocal service = getCaseHandlingService();
					// Task id 0 means the acknowledge names no work order; the LogicException is
					// wrapped below like every other failure.
					if (taskId == 0) throw new LogicException("ID för arbetsorder saknas");
					
					BaseCaseData caseData = service.getCaseDataAll(String.valueOf(taskId));
					
					if (responseReason.getResponseReasonId() == 0) {
						handleAcknowledge(isAckForCancellation, caseData, service, ack.getHeader().getRequestingUser());
					} else {
						handleNack(isAckForCancellation, caseData, responseReason, ack, service);
					}
				}
			}
		} catch (Exception ex) {
			// Every failure, including the LogicException above, leaves as an ApplicationException
			// that carries only the class name and the text of the original exception.
			throw new ApplicationException(this.getClass().getName() + ".receiveWorkorderAcknowledge: " + ex.toString());
		}
	}

	/**
	 * Kollar om ack gäller en cancellation, dvs. om det loggade meddelandet med samma
	 * korrelationsid som ack var ett cancellmeddelande.
	 * @param ack
	 * @return
	 * @throws Exception
	 */
	private boolean isAckForCancellation(AcknowledgeWorkOrder ack) throws Exception {
		Connection conn = null;
		try {
			boolean isAckForCancellation = false;
			// The message log is read through an AmmArendeDB connection, which is closed in
			// finally; a failing close is only logged at debug level.
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB"); 
			MessageLoggerDAO dao = new OracleBaseMessageLoggerDAO();
			MessageLogData message = dao.getMessageLogByCorrelationId(ack.getHeader().getCorrelationId(), conn);
			// Only a logged message with the event that sendWorkOrderCancellation sends makes this
			// true; no log entry, or any other event, counts as an acknowledge of an ordinary work
			// order.
			if (message != null && message.getEventName().equals("SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM")) {
				isAckForCancellation = true;
			} 
			return isAckForCancellation;
		} finally {
			if (conn != null) {
				try {	conn.close(); } catch (Exception e) { BaseLogHandler.debug(this.getClass(), e); }
			}
		}
	}

	/**
	 * Task types that WMSHandler recognises go to the base class. Task type 60 is handled here by
	 * walking the performer timestamps configured for the order and acting on the WMS timestamp
	 * each one maps to; any other type does nothing. Every failure marks the container transaction
	 * rollback-only before it is rethrown, so partial timestamp updates are not committed.
	 */
	@Override
	protected void handleWorkorder(WorkOrder workorder) throws ApplicationException {
		try {
			if (WMSHandler.getInstance().isWMSCaseType(String.valueOf(workorder.getData().getTaskTypeId()))) {
				super.handleWorkorder(workorder);
			} else if (workorder.getData().getTaskTypeId() == 60) {
				// The sub case is loaded once before the loop and shared by all branches.
				BaseCaseData subCase = getCaseHandlingService().getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
				Collection performerTimestamps = getPerformerTimestamps(workorder);
				Iterator it = performerTimestamps.iterator();
				while (it.hasNext()) {
					CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();
					TimestampInfo ts = getTimestampOnWorkorder(workorder, perfTS.getTimestampId());
					// Only timestamps that pass the inherited fixedCommentOk check are acted on.
					// Each entry has a single WMS timestamp id, so at most one of the three
					// branches below runs for it.
					if (fixedCommentOk(ts)) {
						// For 444 the report's date and user are copied onto the latest 444
						// timestamp of the sub case; nothing happens if the case has none.
						if (perfTS.getWmsOkTimestampId().equals("444")) {
							TimestampData tsData = subCase.getTimestampList().getLatestTimestampOfType("444");
							if (tsData != null) {
								tsData.setTimestampDate(ts.getTimestampDate());
								tsData.setTimestampSignature(ts.getTimestampUser());
								getCaseHandlingService().setTimestamp(subCase, tsData);
							}
						}
						if (perfTS.getWmsOkTimestampId().equals("303")) {
							// Update timestamp 2, clear 303 and send the work order again
							TimestampData tsData = subCase.getTimestampList().getLatestTimestampOfType("2");
							// Nothing happens unless timestamp 2 already has a date. Its signature
							// comes from the report's forward user, not the timestamp user, and
							// the re-send uses the same sub case object.
							if (tsData != null && tsData.getTimestampDate() != null) {
								tsData.setTimestampDate(ts.getTimestampDate());
								tsData.setTimestampSignature(ts.getForwardUser());
								getCaseHandlingService().setTimestamp(subCase, tsData);
								tsData = subCase.getTimestampList().getLatestTimestampOfType("303");
								getCaseHandlingService().clearTimestamp(subCase, tsData);
								sendWorkorder(subCase);
							}
						}
						// For 225 the reading is validated (validateNewReading is a no-op in this
						// class) and stored through saveMeterReading, and then the latest 27
						// timestamp of the sub case is set.
						if (perfTS.getWmsOkTimestampId().equals("225")) {
							validateNewReading(workorder);
							saveMeterReading(workorder, ts);
							TimestampData tsData27 = subCase.getTimestampList().getLatestTimestampOfType("27");
							getCaseHandlingService().setTimestamp(subCase, tsData27);
						}
					}
				}
			}
		} catch (ApplicationException e) {
			// ApplicationExceptions pass through unchanged and anything else is wrapped; both are
			// rethrown only after rollback-only is set.
			objCtxt.setRollbackOnly();
			throw e;
		} catch (Exception e) {
			objCtxt.setRollbackOnly();
			throw new ApplicationException(e);
		}
	}

	/**
	 * Builds one MeterReadingVO for the delivery site from the current meter's registers and saves
	 * it. It then uses the measurands on the same VO to sum annual consumption and possibly update
	 * the alternative fuse class.
	 */
	private void saveMeterReading(WorkOrder workorder, TimestampInfo ts) throws ApplicationException, NotValidDateException {
		MeterReadingVO meterReading = new MeterReadingVO();
		meterReading.setInstallationId(workorder.getData().getDeliverySite().getDeliverySiteId());
		meterReading.setNetwork(workorder.getData().getDeliverySite().getGridArea());
		
		Enumeration en = workorder.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().enumerateRegister();
		while (en.hasMoreElements()) {
			Register register = (Register) en.nextElement();
			// Each register's SVK code is mapped to a counter number through
			// SVKCounterMappingCache. Counter 1 carries the main reading and its metadata, counter
			// 2 carries only the LL reading, and registers that map to any other counter are
			// skipped.
			String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(register.getSvkCode());
			// The double reading is rounded half up to a whole number: 1234.5 becomes "1235" and
			// 1234.4 becomes "1234".
			String reading = String.valueOf(Math.round(register.getMeterReading().getReading()));
			if (counterNo.equals("1")) {
				meterReading.setMeterReading(reading);
				meterReading.setReadDt(XDINUtil.formatDate(register.getMeterReading().getReadingDate()));
				// The reading type is turned from its string form into an int and mapped to the
				// WMS reading type by AmmDataConverter.
				meterReading.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(register.getMeterReading().getReadingType().toString())));
				meterReading.setExternalReadBySign(ts.getTimestampUser());
				meterReading.setExternalSystemName(workorder.getHeader().getRequestingSystem());
				meterReading.setIgnoreValidation(register.getMeterReading().getForceReading());
				// A missing or empty force flag defaults to "Y", so the reading is saved with
				// validation ignored unless the report says otherwise.
				if (meterReading.getIgnoreValidation() == null || meterReading.getIgnoreValidation().equals("")) {
					meterReading.setIgnoreValidation("Y");
				}
			} else if (counterNo.equals("2")) {
				meterReading.setMeterReadingLL(reading);
			}
		}
		// The measurand ids checked below are read from this same VO after the save call.
		getImportsManager().saveMeterReading(meterReading, true);
		
		// Sum the annual consumption of both counters
		int totalAnnualconsumption = 0;
		// A counter with a blank measurand id adds nothing. For example, consumptions "4000" and
		// "1500" give 5500, or 4000 when only counter 1 has a measurand.
		if (meterReading.getMeasurandId() != null && !meterReading.getMeasurandId().equals("")) {
			AnnualConsumptionVO annualConsumption = getMeasurandService().getLatestAnnualConsumption(meterReading.getMeasurandId());
			totalAnnualconsumption += Integer.parseInt(annualConsumption.getConsumption());
		}
		if (meterReading.getMeasurandIdLL() != null && !meterReading.getMeasurandIdLL().equals("")) {
			AnnualConsumptionVO annualConsumption = getMeasurandService().getLatestAnnualConsumption(meterReading.getMeasurandIdLL());
			totalAnnualconsumption += Integer.parseInt(annualConsumption.getConsumption());
		}
		// The fuse class check needs a read date and a positive total; a total of 0 skips it.
		if (meterReading.getReadDt() != null && !"".equals(meterReading.getReadDt()) && totalAnnualconsumption > 0) {
			getFuseClassService().checkAndUpdateAlternativeFuseClass(meterReading.getInstallationId(), meterReading.getNetwork(), KSSUtil.formatStringToDate(meterReading.getReadDt()), totalAnnualconsumption);
		}
	}

	/**
	 * Handle the normal ack, sets timestamp 456 if it's an ack for a cancellation, otherwise does nothing.
	 * 
	 * @param isAckForCancellation
	 * @param caseData
	 * @param service
	 * @param userName
	 * @throws ApplicationException
	 */
	private void handleAcknowledge(boolean isAckForCancellation, BaseCaseData caseData, CaseHandlingServiceLocal service, String userName) throws ApplicationException {
		if (isAckForCancellation) {
			TimestampData cancelTS = caseData.getLatestTimestamp("456");
			// If the case has no 456 timestamp, the acknowledge changes nothing.
			if (cancelTS != null) {
				cancelTS.setTimestampSignature(userName);
				service.setTimestamp(caseData, cancelTS);
			}
		}
	}
	
	/**
	 * Handle nacks, when ack for cancellation set timestamp 470 comment, otherwise
	 * set timestamp 529 with the nack as comment.
	 * 
	 * @param isAckForCancellation
	 * @param caseData
	 * @param responseReason
	 * @param ack
	 * @param service
	 * @throws ApplicationException
	 */
	private void handleNack(boolean isAckForCancellation, BaseCaseData caseData, ResponseReason responseReason, AcknowledgeWorkOrder ack, CaseHandlingServiceLocal service) throws ApplicationException {
		  if (isAckForCancellation) {
			  // The cast gives access to setCommentId. The 470 timestamp goes to updateTimestamp,
			  // not setTimestamp, and no signature is set on it here.
			  BaseTimestampData recallTS = (BaseTimestampData) caseData.getLatestTimestamp("470");
			  if (recallTS != null) {
				  recallTS.setComment("Återkallning godkändes ej av MobileWorkforce");
				  recallTS.setCommentId("1503");
				  service.updateTimestamp(caseData, recallTS);
			  }
		  } else {
			  TimestampData notRecTS = caseData.getLatestTimestamp("529");
			  // Only an undated 529 takes the nack, so a later nack does not overwrite one already
			  // recorded. The comment joins the reason id and text, e.g. id 5 gives "Nack från AMM
			  // med kod:5, meddelande: " followed by the reason.
			  if (notRecTS != null && notRecTS.getTimestampDate() == null) {
				  notRecTS.setComment("Nack från AMM med kod:"+ responseReason.getResponseReasonId() + ", meddelande: " + responseReason.getResponseReason());
				  notRecTS.setTimestampSignature("AMM/"+ack.getHeader().getRequestingUser());
				  service.setTimestamp(caseData, notRecTS);
			  }
		  }
			
	}
	
	/**
	 * Appends the original comment to the error message: "Bad value" and "Old text" give "Bad
	 * value, Ursprunglig kommentar: Old text". Results longer than 1000 characters are cut to
	 * their first 999, and a null original returns the error message unchanged.
	 */
	@Override
	protected String getErrorCommentForClosedTimestamp(String errorMessage, String originalMessage) {
		if (originalMessage != null) {
			String comment = errorMessage + ", Ursprunglig kommentar: " + originalMessage;
			if (comment.length() > 1000) {
				comment = comment.substring(0, 999);
			}
			return comment;
		} else {
			return errorMessage;
		}
		
	}

	/**
	 * Builds the general work order for a work order case, adds MWM-only data to the converted
	 * message, marshals it and hands it to the SEND_WORKORDER_FROM_WMS_TO_MWM event handler. It
	 * then stores the XML on a timestamp of the main case through saveMessageOnTimestamp.
	 * ParameterExceptions pass through; any other failure is wrapped in ApplicationException.
	 */
	public void sendWorkorder(BaseCaseData woCaseData) throws ApplicationException {
		try {
			BaseLogHandler.debug(this.getClass().getName(), "sendWorkorder", "woCaseData.caseId = " + woCaseData.getCaseId());
			
			// The main case is taken from the cases already related to the work order case, and is
			// loaded from the service only when absent.
			BaseCaseData caseData = (BaseCaseData)woCaseData.getRelatedCase(woCaseData.getMainCaseId());
			if (caseData == null) {
				caseData = getCaseHandlingService().getCaseDataAll(woCaseData.getMainCaseId());
			}
			
			WorkOrder workOrder = _getWorkorder(woCaseData.getCaseId(), caseData, woCaseData, WMSConfig.getMwmProperty().getMessageVersionWorkorder());
			
			// A blank case date stops the send with a ParameterException that reaches the caller
			// unwrapped. The check runs after the work order has been built.
			if (StringUtil.isBlank(woCaseData.getCaseDate())) {
				throw new ParameterException("Ärendedatum måste anges för att arbetsorden skall kunna skickas.");
			}

			//Lägg till linje och nätstationsnummer i taskInfo
			if (caseData instanceof CustomerContactCase && ((CustomerContactCase)caseData).getReparationData() != null) {
					CaseReparationData reparationData = ((CustomerContactCase)caseData).getReparationData();
					String taskInfo = workOrder.getData().getTaskInfo();
					taskInfo = taskInfo 
						+ " Line:" + reparationData.getLine()
						+ " Substation:" + reparationData.getNetStation()
						+ " Group:" + reparationData.getInstGroup()
						+ " HSP:" + reparationData.getHsp()
						+ " LSP:" + reparationData.getLsp()
						+ " Prioritize:" + reparationData.getPriority();
					workOrder.getData().setTaskInfo(taskInfo);
			}

			// Checked against the main case's type, not the work order's; only type 198 has a
			// rule.
			validateOutgoingParameters(caseData.getMainCaseTypeId(), workOrder);
				
			//Hämta deliverysiteid för wms-felhantering
			String deliverySite = workOrder.getData().getDeliverySite() != null ? workOrder.getData().getDeliverySite().getDeliverySiteId() : woCaseData.getInstallationInfo().getIInstallationId();
			
			GeneralToMwmConverter converter = new GeneralToMwmConverter(workOrder);
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwmWorkOrder = converter.getMwmWorkOrder();
			
			// The fill-in steps below work on the converted MWM object.
			// handleMissingServisInformation dereferences its delivery site and current
			// installation configuration, so both must exist after conversion.
			handleMissingServisInformation(workOrder, mwmWorkOrder);

			handleEmptyTimestampList(mwmWorkOrder);
			
			populateMeterReadings(mwmWorkOrder, workOrder);
			
			populatePerformerList(mwmWorkOrder, caseData);
			
			addTemporaryMeter(mwmWorkOrder, workOrder);
			
			// A blank or "mwm" delivery site id means no real installation, so both installation
			// configurations are dropped, including the servis filled in above.
			if (mwmWorkOrder.getData().getDeliverySite() != null
				&& (StringUtil.isBlank(mwmWorkOrder.getData().getDeliverySite().getDeliverySiteId())
					|| "mwm".equalsIgnoreCase(mwmWorkOrder.getData().getDeliverySite().getDeliverySiteId()))
				) {
				mwmWorkOrder.getData().getDeliverySite().setCurrentInstallationConfiguration(null);
				mwmWorkOrder.getData().getDeliverySite().setNewInstallationConfiguration(null);
			}
			
			StringWriter xmlWriter = new StringWriter();
			// A new marshaller writes into the StringWriter whose text becomes the message body,
			// with xsi:type attributes suppressed.
			Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);
	
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(mwmWorkOrder);
			
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_WORKORDER_FROM_WMS_TO_MWM");
			// The message carries the work order's message id, task id, the resolved delivery site
			// id and the batch id. It is processed before the XML is saved on a timestamp, so a
			// failing send skips the save.
			Message message = new Message(xmlWriter.toString(), eventHandler.getEventName(), workOrder.getHeader().getMessageId(), String.valueOf(workOrder.getData().getTaskId()), deliverySite, String.valueOf(workOrder.getData().getBatchId()), null);
			eventHandler.processMessage(message);
			
			saveMessageOnTimestamp(caseData, xmlWriter);
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new ApplicationException(e);
		}
	}

	/**
	 * Fills in empty servis and coordinate information when missing
	 * @param workOrder
	 * @param mwmWorkOrder
	 */
	private void handleMissingServisInformation(WorkOrder workOrder, com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwmWorkOrder) {
		// fake servis if missing
		if (mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis() == null) {
			// fake servis node
			Servis fakeServis = new Servis();
			// Without a servis, an empty placeholder with an empty servis number and empty
			// coordinates is added, so the node is always present.
			fakeServis.setServisNumber("");
			fakeServis.setCoordinates(new Coordinates());
			fakeServis.getCoordinates().setXCoordinate("");
			fakeServis.getCoordinates().setYCoordinate("");
			
			mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().setServis(fakeServis);
		}
		
		// Also fake coordinates if any of them is missing
		if (mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates() == null
			|| StringUtil.isBlank(mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates().getXCoordinate())
			|| StringUtil.isBlank(mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates().getYCoordinate())) 
		{
			// A missing or blank coordinate replaces both coordinates with empty strings, so a
			// half-filled pair is never sent; X "1234" with a blank Y becomes two empty strings.
			Servis servis = mwmWorkOrder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis();
			servis.setCoordinates(new Coordinates());
			servis.getCoordinates().setXCoordinate("");
			servis.getCoordinates().setYCoordinate("");				
		}
	}

	/**
	 * An empty timestamp array is removed by nulling the list; a null list or a non-empty one is
	 * left as it is.
	 */
	private void handleEmptyTimestampList(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwmWorkOrder) {
		// If timestamp list is an empty list remove it
		if (mwmWorkOrder.getData().getTimestampList() != null
			&& mwmWorkOrder.getData().getTimestampList().getTimestampInfo() != null
			&& mwmWorkOrder.getData().getTimestampList().getTimestampInfo().length == 0) 
		{
			mwmWorkOrder.getData().setTimestampList(null);
		}
	}

	/**
	 * Asks the performer service for the users of the order's performer unit, filtered by the
	 * case's district and main case type, and adds each one by user name. An empty result still
	 * sets an empty PerformerList.
	 */
	private void populatePerformerList(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, BaseCaseData caseData) throws ApplicationException {
		PerformerList performerList = new PerformerList();
		
		Iterator performers = getPerformerService().getPerformerGroupUsersForGroup(dest.getData().getPerformerUnit().getPerformerUnitId(), caseData.getDistrictId(), caseData.getMainCaseTypeId()).iterator();
		while (performers.hasNext()) {
			CompositePerformerVO origPerformer = (CompositePerformerVO) performers.next();
			Performer performer = new Performer();
			performer.setPerformerSign(origPerformer.getUserName());
			performerList.addPerformer(performer);
		}
		dest.getData().setPerformerList(performerList);		
	}

	/**
	 * Collects the reading history of every register on the current meter into one list. Without a
	 * delivery site or current meter, nothing is set.
	 */
	private void populateMeterReadings(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig) throws ApplicationException {
		if (orig.getData().getDeliverySite() != null && orig.getData().getDeliverySite().getCurrentMeter() != null) {
			
			MeterReadingHistoryList meterReadingHistoryList = new MeterReadingHistoryList();
			Enumeration meterEnum = orig.getData().getDeliverySite().getCurrentMeter().getRegisterConfigurationList().enumerateRegister();
			while (meterEnum.hasMoreElements()) {
				RegisterConfigurationType register = (RegisterConfigurationType) meterEnum.nextElement();
				// Each register's measurand id is passed with 5 to getMeterReadings; each returned
				// reading keeps its value, date and reason.
				Iterator meterReadings = getMeasurandService().getMeterReadings(String.valueOf(register.getMeasurandId()), 5).iterator();
				while (meterReadings.hasNext()) {
					MeterReadingVO origMeterReading = (MeterReadingVO) meterReadings.next();
					
					//Write to MeterReading 
					MeterReading destMeterReading = new MeterReading();
					// Double.valueOf parses the reading string and throws NumberFormatException on
					// a non-numeric value; KSSUtil converts the read date string.
					destMeterReading.setReading(Double.valueOf(origMeterReading.getMeterReading()));
					destMeterReading.setReadingDate(KSSUtil.formatStringToDate(origMeterReading.getReadDt()));
					destMeterReading.setReadingReason(origMeterReading.getIdMeterReason());
					
					//Write to MeterReadingHistoryList
					meterReadingHistoryList.addMeterReading(destMeterReading);
				}
				// The same list object is set again after every register, so the final value holds
				// the readings of all registers. With no registers, no list is set.
				dest.getData().setMeterReadingHistoryList(meterReadingHistoryList);
			}
		}
	}

	/**
	 * Used by getOptionalTimestampsForWorkorder below; timestamps for which it returns false are
	 * the ones that method builds.
	 */
	@Override
	protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS, BaseTimestampData woTS) {
		return super.includeTimestampToTimestampList(controlTS, woTS);
	}

	/**
	 * Processes a work order report, which is either an MWM message or an already general
	 * WorkOrder. The steps are: convert, validate, mark the case in process, set timestamp 2 if
	 * unsigned, run handleWorkorder, unmark, then resend the order (general input) or send a
	 * positive acknowledge (MWM input). Error paths try to send a nack. For MWM input the outer
	 * finally sends a positive acknowledge if no correlated one has gone out.
	 */
	@Override
	public void receiveWorkorderReport(Object woReport) throws ApplicationException {
		// Lower bound for isCorelatedMessageSent: only acknowledges logged after this moment count
		// as already sent for this report.
		Date processingStartTime = new Date();
		boolean reportedManually = false;
		try {
			WorkOrder generalWorkOrder;
			
			try {
				// A general WorkOrder as input is treated as reported manually. It is answered by
				// resending the order instead of an acknowledge, and the final acknowledge check
				// is skipped.
				if (woReport instanceof WorkOrder) {
					reportedManually = true;
				}
				//Convert type
				generalWorkOrder = convertToGeneralWorkOrder(woReport);

			} catch (ParameterException e) {
				// ParameterExceptions from conversion, such as a missing task date found by
				// handleFinishedTimestamp, are logged and rethrown unchanged.
				BaseLogHandler.log(this.getClass().getName(), "receiveWorkorderReport", "Error trying to convert to general type!", e);
				throw e;
			} catch (ApplicationException e) {
				// Other conversion failures end processing without an error. For converter errors,
				// convertToGeneralWorkOrder has already sent the nack, and the outer finally still
				// runs.
				BaseLogHandler.log(this.getClass().getName(), "receiveWorkorderReport", "Error trying to convert to general type!", e);
				// Acknowledge will be sent in convertToGeneralWorkOrder method
				return;
			}
			
			//Validate info from MWM
			ArrayList validationExceptions = validateWorkOrderReport(generalWorkOrder);
			// Validation problems are collected, not thrown. All are logged, one nack listing all
			// of them is sent, and the report is not processed further.
			if (validationExceptions != null && validationExceptions.size() != 0) {
				Iterator it = validationExceptions.iterator();
				while (it.hasNext()) {
			        Throwable t = (Throwable)it.next();
					BaseLogHandler.log(this.getClass().getName(), "receiveWorkorderReport", "Validation exception", t);
			    }
				
				AcknowledgeWorkOrder acknowledgeWorkOrder = createAcknowledgeWorkOrder(generalWorkOrder, validationExceptions);
				if (!isCorelatedMessageSent(generalWorkOrder.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS", processingStartTime)) {
					sendWorkOrderAcknowledge(acknowledgeWorkOrder, 1);
				}
				
				// The reported timestamp is 444 when it is dated and signed. It is replaced by 25
				// when 25 is dated and signed too, so a report carrying both is treated as 25.
				TimestampInfo finishedTimestamp = getTimestampInfo(generalWorkOrder, "25");
				TimestampInfo notPerformedTimestamp = getTimestampInfo(generalWorkOrder, "444");				
				
				TimestampInfo reportedTimestamp = null;
				if (notPerformedTimestamp != null && notPerformedTimestamp.getTimestampDate() != null && !StringUtil.isBlank(notPerformedTimestamp.getTimestampUser())) {
					reportedTimestamp = notPerformedTimestamp;
				}
				if (finishedTimestamp != null && finishedTimestamp.getTimestampDate() != null && !StringUtil.isBlank(finishedTimestamp.getTimestampUser())) {
					reportedTimestamp = finishedTimestamp;
				}
				
				// if we get validation exception 
				// add a not reported timestamp on the case  
				if (reportedTimestamp != null && !StringUtil.isBlank(reportedTimestamp.getTimestampUser()) && reportedTimestamp.getTimestampDate() != null) {
					
					// Both cases are loaded so that setTimestampAndHandleErrors can report
					// failures against the main case.
					BaseCaseData woCase = getCaseHandlingService().getCaseDataAll(String.valueOf(generalWorkOrder.getData().getTaskId()));
					BaseCaseData mainCase = getCaseHandlingService().getCaseDataAll(String.valueOf(woCase.getMainCaseId()));
					
					BaseTimestampData timestamp = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("25");
					
					//Set comment from NACK
					StringBuffer errrorComment = new StringBuffer();
					// The nack reasons are joined without a separator: "A" and "B" give "AB".
					ResponseReasonList responseReasonList = acknowledgeWorkOrder.getData().getResponseReasonList();
					for (int i = 0; i < responseReasonList.getResponseReasonCount(); i++) {
						errrorComment.append(responseReasonList.getResponseReason(i).getResponseReason());
					}
					
					// Only an unset 25 on the work order case is changed. It gets a single empty
					// dependent-timestamp entry, the nack text (cut to 999 characters when over
					// 1000), and the reported timestamp's user and date.
					if (timestamp != null
							&& timestamp.getTimestampDate() == null && StringUtil.isBlank(timestamp.getTimestampSignature())) {
	
						String error = errrorComment.toString();
						if (!StringUtil.isBlank(error) && error.length() > 1000) {
							error = error.substring(0, 999);
						}
						
						timestamp.setDependentTimestamps(new String[] { "" });
						timestamp.setComment(error);
						
						setTimestampAndHandleErrors(woCase, mainCase, timestamp, reportedTimestamp);
					}
				}
				
				// Returning here skips normal processing; for MWM input the outer finally still
				// checks the acknowledge.
				return;
			}
			
			// Mark the case as been processed - continuing with the  regular logic
			markCaseInProcess(getCaseHandlingService().getCaseDataAll(String.valueOf(generalWorkOrder.getData().getTaskId())));
				
			try {
				// Timestamp 2 is signed from the report's own 2 entry, or with the current date
				// and "WMS", before any other processing.
				setReceivedTimestampIfNotAlreadySet(String.valueOf(generalWorkOrder.getData().getTaskId()), "2", generalWorkOrder);

				// Reports without a message version get the configured MWM version.
				if (StringUtil.isBlank(generalWorkOrder.getHeader().getMessageVersion())) {
					generalWorkOrder.getHeader().setMessageVersion(WMSConfig.getMwmProperty().getMessageVersionWorkorder());
				}
				
				handleWorkorder(generalWorkOrder);
			} catch (LogicException e) {
				ArrayList exceptions = new ArrayList();
				exceptions.add(e);
				
				if (!isCorelatedMessageSent(generalWorkOrder.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS", processingStartTime)) {
					sendWorkOrderAcknowledge(createAcknowledgeWorkOrder(generalWorkOrder, exceptions), 1);
				}
				
				throw e;
			} catch (Exception e) {
				// Other errors also try to send a nack, but a failing nack is only logged, so the
				// original exception is the one rethrown.
				try {
					ArrayList exceptions = new ArrayList();
					exceptions.add(e);
					
					if (!isCorelatedMessageSent(generalWorkOrder.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS", processingStartTime)) {
						sendWorkOrderAcknowledge(createAcknowledgeWorkOrder(generalWorkOrder, exceptions), 1);
					}
				} catch (Exception e1) {
					// Only write to log, the acknowledge will still be sent in finally
					BaseLogHandler.log(this.getClass().getName(), "receiveWorkorderReport", "Error trying to send nack!", e1);
				}
				
				throw e;
			} finally {
				// Always unmarks the task, even when handleWorkorder or the nack attempt failed.
				unmarkCaseInProcess(String.valueOf(generalWorkOrder.getData().getTaskId()));
			}
			
			// On success, manual reports resend the reloaded work order case to MWM. MWM reports
			// get a positive acknowledge (no exceptions gives reason "OK" with id 0) unless one
			// was already sent.
			if (reportedManually) {
				BaseCaseData workorderCaseData = getCaseHandlingService().getCaseDataAll(String.valueOf(generalWorkOrder.getData().getTaskId()));
				sendWorkorder(workorderCaseData);	
			} else {
				if (!isCorelatedMessageSent(generalWorkOrder.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS", processingStartTime)) {
					sendWorkOrderAcknowledge(createAcknowledgeWorkOrder(generalWorkOrder, null), 1);
				}
			}
		} catch (LogicException e) {
			// Logic errors from any step reach the caller as ParameterException, and
			// ParameterException itself passes through. Anything else is logged and wrapped with
			// the class name.
			throw new ParameterException(e.getLocalizedMessage());
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler.log(this.getClass().getName(), "receiveWorkorderReport", "Error receiving work order! ", e);
			throw new ApplicationException(this.getClass().getName() + ".receiveWorkorderReport: " + e.toString());
		} finally {
			// Make sure an acknowledge is sent for reports from MWM
			if (!reportedManually) {
				secureThatAcknowledgeIsSent((com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder)woReport, processingStartTime);
			}
		}
	}
	
	/**
	 * Returns a general WorkOrder. General input only passes through handleFinishedTimestamp, MWM
	 * input is converted by MwmToGeneralConverter, and any other type raises ApplicationException.
	 */
	private WorkOrder convertToGeneralWorkOrder(Object woReport) throws Exception, ParameterException {
		// Its own start time, taken after the caller's, bounds the duplicate-acknowledge check
		// below.
		Date processingStartTime = new Date();
		WorkOrder generalWorkOrder = null;
		if (woReport instanceof WorkOrder) {
			BaseLogHandler.debug(this.getClass().getName(), "convertToGeneralWorkOrder", "No conversion was made!");
			handleFinishedTimestamp((WorkOrder)woReport);
			generalWorkOrder = (WorkOrder) woReport;
			
		}  else if (woReport instanceof com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder) {
			MwmToGeneralConverter converter = new MwmToGeneralConverter((com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder)woReport);
			
			// A delivery site with id "mwm" is treated as no delivery site
			if ("mwm".equalsIgnoreCase(((com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder)woReport).
					getData().getDeliverySite().getDeliverySiteId())) {
				((com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder)woReport).
				getData().setDeliverySite(null);
			}
			
			generalWorkOrder = converter.getGeneralWorkOrder();
			// Any converter exception sends one nack listing all of them and then raises
			// ApplicationException, which receiveWorkorderReport treats as already acknowledged.
			if (converter.getExceptions().size() > 0) {
				if (!isCorelatedMessageSent(generalWorkOrder.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS", processingStartTime)) {
					sendWorkOrderAcknowledge(createAcknowledgeWorkOrder((com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder)woReport, converter.getExceptions()), 1);
				}
				
				throw new ApplicationException("Fel uppstod när MWM-arbetsorder skulle konverteras till den generella arbetsordern!");
			}
			BaseLogHandler.debug(this.getClass().getName(), "convertToGeneralWorkOrder", "Convert in general");
		} else {
			throw new ApplicationException("Received an incompatible workordertype!");
		}
		return generalWorkOrder;
	}

	/**
	 * Completes the 25 timestamp of a general report unless 444 is present with a user. When the
	 * list holds several entries of 444, 25 or 592, the last one of each type is used.
	 */
	private void handleFinishedTimestamp(WorkOrder generalWorkOrder) throws ParameterException {
		TimestampInfo notFinishedTS = null;
		TimestampInfo finishedTS = null;
		TimestampInfo returnToHandlerTS = null;
		
		Enumeration timestampList = generalWorkOrder.getData().getTimestampList().enumerateTimestampInfo();
		while (timestampList.hasMoreElements()) {
			TimestampInfo timestampInfo = (TimestampInfo)timestampList.nextElement();
			
			if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("444")) {
				notFinishedTS = timestampInfo;
				
			} else if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("25")) {
				finishedTS = timestampInfo;
				
			} else if (String.valueOf(timestampInfo.getTimestampTypeId()).equals("592")) {
				returnToHandlerTS = timestampInfo;
			}
		}
		
		// Applies when 444 is missing or unsigned and 25 exists; a report with an unsigned 444 and
		// a 25 still gets its 25 completed.
		if (notFinishedTS == null || StringUtil.isBlank(notFinishedTS.getTimestampUser())) {
			if (finishedTS != null) {
				// Kolla utförandedatum finns
				if (generalWorkOrder.getData().getTaskDate() == null) {
					throw new ParameterException("Utförandedatum är obligatoriskt.");
				}
				
				if (returnToHandlerTS != null && !StringUtil.isBlank(returnToHandlerTS.getTimestampUser())) {
					// Sätt fast kommentar 1016 och kommentaren från ts592 på ts25
					finishedTS.setTimestampFixedComment("1016");
					finishedTS.setTimestampComment(returnToHandlerTS.getTimestampComment());
				}
				// The date is always the current time and the user is the header's requesting
				// user, replacing whatever the report had on 25.
				finishedTS.setTimestampDate(new Date());
				finishedTS.setTimestampUser(generalWorkOrder.getHeader().getRequestingUser());
			}
		}
	}
	
	/**
	 * Runs every check and returns all problems as InvalidWorkorderExceptions with response codes;
	 * an empty list means the report passed. The codes are 999920004 for an unknown installation,
	 * 999920001 for an unknown task, 999920003 for an unknown new meter and 999920002 for an
	 * unknown SVK code.
	 */
	private ArrayList validateWorkOrderReport(WorkOrder workOrderReport) throws ApplicationException {
		
		ArrayList exceptions = new ArrayList();
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		InstallationServiceLocal installationService = getInstallationService();
		getPerformerService();
		
		//kolla existans installId
		if (workOrderReport.getData().getDeliverySite() != null 
				&& !workOrderReport.getData().getDeliverySite().getDeliverySiteId().equalsIgnoreCase("MWM")) {
			// The installation check is skipped when there is no delivery site or its id is "MWM"
			// in any letter case.
			InstallationBeanData ibd = new InstallationBeanData();
			ibd.setIInstallationId(workOrderReport.getData().getDeliverySite().getDeliverySiteId());
			Collection installations = installationService.searchInstallationById(ibd);
			if (installations == null || installations.size() == 0) {
				InvalidWorkorderException iex = new InvalidWorkorderException("Unknown InstallationId(DeliverySiteId). InstallationId '" + workOrderReport.getData().getDeliverySite().getDeliverySiteId() + "' doesn't exist in WMS.");
				iex.setResponseErrorCode(999920004);
				exceptions.add(iex);
			}
		}
		
		//kolla existans taskId
		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		searchData.setCaseId(String.valueOf(workOrderReport.getData().getTaskId()));
		Collection cases = caseService.searchCase(searchData);
		if (cases == null || cases.size() == 0) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Unknown TaskId. Taskid '" + workOrderReport.getData().getTaskId() + "' doesn't exist in WMS.");
			iex.setResponseErrorCode(999920001);
			exceptions.add(iex);
		}
	
		//Kolla om mätaren existerar om det är ny mätare
		SimpleCaseData mainCaseData = CaseDataFactory.getInstance().getCaseData(workOrderReport.getData().getParentTaskTypeId());
		boolean isOnMainCase = (mainCaseData instanceof MainConnectionCase) ? true : false;
		
		// The new meter must already exist among the equipment, except for task type 203 and main
		// connection cases.
		if (workOrderReport.getData().getDeliverySite() != null && workOrderReport.getData().getDeliverySite().getNewMeter() != null && 203 != workOrderReport.getData().getTaskTypeId() && !isOnMainCase) {
			EquipmentServiceLocal equipmentService = getEquipmentService();
			MeterBeanData meterBeanData = new MeterBeanData();
			meterBeanData.setMMeterNo(workOrderReport.getData().getDeliverySite().getNewMeter().getMeterId());
			Vector meters = equipmentService.searchMeter(meterBeanData);
			if (meters == null || meters.size() == 0) {
				InvalidWorkorderException iex = new InvalidWorkorderException("Unknown meter. MeterId '" + workOrderReport.getData().getDeliverySite().getNewMeter().getMeterId() + "' doesn't exist in WMS.");
				iex.setResponseErrorCode(999920003);
				exceptions.add(iex);
			}
		}
		
		//kolla om SVK-koder finns
		if (workOrderReport.getData().getDeliverySite() != null && workOrderReport.getData().getDeliverySite().getNewMeter() != null && !isOnMainCase){
			RegisterConfigurationList registerConfigurationList = workOrderReport.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList();
			if (registerConfigurationList != null) {
				for (int i=0; i<registerConfigurationList.getRegisterCount(); i++) {
					// Each register whose SVK code is missing from SVKCounterMappingCache adds its
					// own exception, so two unknown codes give two entries.
					if (!SVKCounterMappingCache.getInstance().getSVKCounterMap().containsKey(registerConfigurationList.getRegister(i).getSvkCode())) {
						InvalidWorkorderException iex =new InvalidWorkorderException("Unknown SvK code. SvK code '" + registerConfigurationList.getRegister(i).getSvkCode() + "' doesn't exist.");
						iex.setResponseErrorCode(999920002);
						exceptions.add(iex);
					}
				}
			}
		}
		
		return exceptions;
	}

	/**
	 * Builds an acknowledge for a general report. The correlation id is the report's message id,
	 * which lets isCorelatedMessageSent find it later. A missing delivery site is sent as "mwm"
	 * without a grid area, and populateAcknowledge fills in the rest.
	 */
	private AcknowledgeWorkOrder createAcknowledgeWorkOrder(WorkOrder workOrderReport, ArrayList exceptions)  throws ApplicationException {
		AcknowledgeWorkOrder ack = new AcknowledgeWorkOrder();
		Header header = new Header();
		header.setCorrelationId(workOrderReport.getHeader().getMessageId());
		
		Data data = new Data();
		data.setTaskId(workOrderReport.getData().getTaskId());
		if (workOrderReport.getData().getDeliverySite() == null) {
			data.setDeliverySiteId("mwm");
		} else {
			data.setDeliverySiteId(workOrderReport.getData().getDeliverySite().getDeliverySiteId());
			data.setGridArea(workOrderReport.getData().getDeliverySite().getGridArea());
		}
		data.setSupplierTaskId(workOrderReport.getData().getSupplierTaskId());

		ack.setData(data);
		ack.setHeader(header);
		
		populateAcknowledge(exceptions, ack);
		return ack;
	}

	/**
	 * Same construction as the general overload, read from the MWM message model; used for
	 * converter errors and the final acknowledge check.
	 */
	private AcknowledgeWorkOrder createAcknowledgeWorkOrder(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder workOrderReport, ArrayList exceptions) throws ApplicationException {
		AcknowledgeWorkOrder ack = new AcknowledgeWorkOrder();
		Header header = new Header();
		header.setCorrelationId(workOrderReport.getHeader().getMessageId());
		
		Data data = new Data();
		data.setTaskId(workOrderReport.getData().getTaskId());
		if (workOrderReport.getData().getDeliverySite() == null) {
			data.setDeliverySiteId("mwm");
		} else {
			data.setDeliverySiteId(workOrderReport.getData().getDeliverySite().getDeliverySiteId());
			data.setGridArea(workOrderReport.getData().getDeliverySite().getGridArea());
		}
		data.setSupplierTaskId(workOrderReport.getData().getSupplierTaskId());

		ack.setData(data);
		ack.setHeader(header);
		
		populateAcknowledge(exceptions, ack);
		return ack;
	}

	/**
	 * Fills the header with a new message id, fixed routing values, the caller principal as
	 * requesting user and the current date, then builds one response reason per exception.
	 */
	private void populateAcknowledge(ArrayList exceptions, AcknowledgeWorkOrder ack) throws ApplicationException {
		Header header = ack.getHeader();
		Data data = ack.getData();
		
		header.setMessageId(getWorkorderMessageId());
		header.setCountryCode("SE");
		header.setLanguageCode("sv_SE");
		header.setMessageType("http://schemas.fortum.com/mwm/AcknowledgeWorkOrder");
		header.setMessageName("AcknowledgeWorkOrder");
		header.setRecordCount(1);
		header.setRequestingSystem("WMS");
		header.setRequestingUser(objCtxt.getCallerPrincipal().getName()); 
		header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());	
		
		ResponseReasonList responseReasonList = new ResponseReasonList();
		//Populate acknowledge
		if (exceptions == null || exceptions.size() == 0) {
			// no error - Postive acknowledge.
			ResponseReason responseReason = new ResponseReason();
			// A null or empty list yields a single "OK" reason with id 0, the positive
			// acknowledge.
			responseReason.setResponseReason("OK");
			responseReason.setResponseReasonId(0);
			responseReasonList.addResponseReason(responseReason);
			
		} else {
			// error
			for (int i=0; i<exceptions.size(); i++) {
				String responseReasonMessage = null;
				int responseReasonId = -1;
	
				// The branches are tried in this order. An InvalidWorkorderException keeps its own
				// code, except that -1 is replaced by 999910000 and written back to the exception.
				if (exceptions.get(i) instanceof InvalidWorkorderException) {
					InvalidWorkorderException invalidWorkorderException = (InvalidWorkorderException)exceptions.get(i);
					responseReasonMessage = invalidWorkorderException.getLocalizedMessage();
					if (invalidWorkorderException.getResponseErrorCode() == -1) {
						invalidWorkorderException.setResponseErrorCode(999910000);
					}
					responseReasonId = invalidWorkorderException.getResponseErrorCode();
									
				} else if (exceptions.get(i) instanceof LogicException) {
					LogicException exception = (LogicException)exceptions.get(i);
					responseReasonMessage = "Unspecifed logic exception. Message from system: '" + exception.getLocalizedMessage() + "'.";
					// LogicException gets 999910000 and any other Exception gets 999930000, both
					// with the system message quoted.
					responseReasonId = 999910000;
					
				} else if (exceptions.get(i) instanceof Exception) {
					Exception exception = (Exception)exceptions.get(i);
					responseReasonMessage = "Unknown system exception. Message from system: '" + exception.getLocalizedMessage() + "'.";
					responseReasonId = 999930000;
				}
				
				ResponseReason responseReason = new ResponseReason();
				responseReason.setResponseReason(responseReasonMessage);
				
				// A list element that is not an Exception leaves the message null and the id -1,
				// which becomes 999910000 here.
				if (responseReasonId == -1) {
					responseReasonId = 999910000;
				}
				responseReason.setResponseReasonId(responseReasonId);
				responseReasonList.addResponseReason(responseReason);
			}
		}
		data.setResponseReasonList(responseReasonList);
	}
	
	/**
	 * Queues the acknowledge through SendMessageToQueueCommand under the
	 * SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS event, passing transactionType to the command factory. The
	 * report path passes 1; secureThatAcknowledgeIsSent builds its own command with 3.
	 */
	public void sendWorkOrderAcknowledge(Object ackObj, int transactionType) throws ApplicationException {
		AcknowledgeWorkOrder ack = (AcknowledgeWorkOrder) ackObj;
		String event = "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS";
			
		SendMessageToQueueCommand command = (SendMessageToQueueCommand)(WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, transactionType));
		command.setCaseId(String.valueOf(ack.getData().getTaskId()))
		 	   .setEventName(event)
		 	   .setInstallationId(ack.getData().getDeliverySiteId())
		 	   .setObjectToSend(ack)
		 	   .setMessageId(ack.getHeader().getMessageId())
		 	   .setBatchId(String.valueOf(ack.getData().getBatchId()))
		 	   .setCorrelationId(ack.getHeader().getCorrelationId())
		 	   .execute();		
		
	}

	/**
	 * Sends a cancelled copy of the work order to MWM, unless case misc info 46 has the value "1",
	 * in which case nothing is sent. The status becomes VALUE_4 with text "Cancelled", 444
	 * timestamps get default values, and timestamp 456 is set on the case before the message goes
	 * out. The event SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM is the one isAckForCancellation later
	 * matches acknowledges against.
	 */
	public void sendWorkOrderCancellation(BaseCaseData caseData) throws ApplicationException {
		try {
			boolean workorderInProgressMWM = false;
			if (caseData.getCaseMiscInfoMap().get("46") != null) {
				workorderInProgressMWM = caseData.getCaseMiscInfoMap().get("46").getValue().equals("1");
			}
			if (workorderInProgressMWM) return;
			// Without installation info the case gets a placeholder with id "mwm", so
			// _getWorkorder finds installation info already present on the work order case.
			if (caseData.getInstallationInfo() == null) {
				// Fejka installationsinfo om den saknas
				InstallationBeanData fakeIBeanData = new InstallationBeanData();
				fakeIBeanData.setIInstallationId("mwm");
				caseData.setInstallationInfo(fakeIBeanData);
			}
			
			// Passing null as the main case lets _getWorkorder resolve it from the case's
			// relations.
			WorkOrder workOrder = _getWorkorder(caseData.getCaseId(), null, caseData, WMSConfig.getMwmProperty().getMessageVersionWorkorder());
			
			GeneralToMwmConverter converter = new GeneralToMwmConverter(workOrder);
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwmWorkOrder = converter.getMwmWorkOrder();
			
			populateMeterReadings(mwmWorkOrder, workOrder);

			populatePerformerList(mwmWorkOrder, caseData);

			handleMissingServisInformation(null, mwmWorkOrder);

			// Must run after conversion because it edits the MWM timestamp list; it also writes
			// timestamp 456 through the case service.
			setNotFinishedTimestamp(mwmWorkOrder);
			
			//Cancelled status.
			mwmWorkOrder.getData().setStatusId(TaskStatusType.VALUE_4);
			mwmWorkOrder.getData().setStatusText("Cancelled");
			
			StringWriter xmlWriter = new StringWriter();
			Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);

			marshaller.setSuppressXSIType(true);
			marshaller.marshal(mwmWorkOrder);
			
			EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_CANCEL_WORKORDER_FROM_WMS_TO_MWM");
			// Unlike in sendWorkorder, the message is built from the XML as UTF-8 bytes, and the
			// message id and case id are set separately.
			Message message = new Message(xmlWriter.toString().getBytes("UTF-8"));
			message.setMessageId(mwmWorkOrder.getHeader().getMessageId());
			message.setCaseId(String.valueOf(mwmWorkOrder.getData().getTaskId()));
			eventHandler.processMessage(message);
			
			BaseLogHandler.debug(this.getClass().getName(), "sendWorkOrderCancellation", "Finish");
		} catch (Exception e) {
			// Every failure becomes an ApplicationException with the class name and the original
			// text.
			throw new ApplicationException(this.getClass().getName() + ".sendWorkOrderCancellation: " + e.toString());
		}
	}

	/**
	 * Fills gaps on every 444 entry of the MWM timestamp list: fixed comment "1020", the current
	 * date and user "unknown", each only when missing or empty. It then reloads the case and sets
	 * its latest 456 timestamp.
	 */
	private void setNotFinishedTimestamp(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwmWorkOrder) throws ApplicationException {
		TimestampList timestampList = mwmWorkOrder.getData().getTimestampList();
		// Set notfinished Timestamp
		for (int i=0; i<timestampList.getTimestampInfoCount(); i++) {
			com.lannezo.wms.integration.messagehandler.data.mwm.workorder.TimestampInfo ts = timestampList.getTimestampInfo(i);
			if (ts.getTimestampTypeId() == Integer.parseInt("444")) {
				if (ts.getTimestampFixedComment() == null || ts.getTimestampFixedComment().equals("")) {
					ts.setTimestampFixedComment("1020");
				}
				// An existing date is kept; only a null date, or one whose text is empty, is
				// replaced.
				if (ts.getTimestampDate() == null || ts.getTimestampDate().toString().equals("")) {
					ts.setTimestampDate(XDINUtil.getCurrentDate());
				}
				if (ts.getTimestampUser() == null || ts.getTimestampUser().equals("")) {
					ts.setTimestampUser("unknown");
				}					
			}
		}
		
		BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(String.valueOf(mwmWorkOrder.getData().getTaskId()));
		TimestampData cancelTS = caseData.getTimestampList().getLatestTimestampOfType("456");
		getCaseHandlingService().setTimestamp(caseData, cancelTS);
	}

	/**
	 * Returns null for every report.
	 */
	public WorkorderData getWorkorderDataFromReport(Object woReport) throws ApplicationException {
		return null;
	}

	/**
	 * Incoming work order requests are accepted and ignored.
	 */
	public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
	}

	/**
	 * Passes when either 225 or 502 has a date and throws only when neither does; 225 dated with
	 * 502 missing passes.
	 */
	@Override
	protected void validateEndReading(WorkOrder workorder) throws ApplicationException, InvalidWorkorderException {
		TimestampInfo ts = getTimestampOnWorkorder(workorder, "225"); // Meter read
		TimestampInfo tsEnd = getTimestampOnWorkorder(workorder, "502"); // End meter reading

		if (ts == null || ts.getTimestampDate() == null) {
			if (tsEnd == null || tsEnd.getTimestampDate() == null) {
				throw new InvalidWorkorderException("Timestamp <Meter read> (225) or <End meter reading> (502) must be set in order to activate this work order");
			}
		}
	}

	/**
	 * Task type 190 ends on timestamp 502; every other type ends on 225.
	 */
	protected String getEndMeterReadingTimestampName(WorkOrder workorder) {
		if (workorder.getData().getTaskTypeId() == 190) 
			return "502";
		else 
			return "225";
	}

	@Override
	protected void validateNewReading(WorkOrder workorder) throws ApplicationException, InvalidWorkorderException {
		// No validation for MWM
	}

	@Override
	protected void validateStartReading(WorkOrder workorder) throws ApplicationException, InvalidWorkorderException {
		// No validation for MWM
	}

	/**
	 * Returns true when any register in the enumeration has a reading category of the given type.
	 * The enumeration is read to its end even after a match, and an empty one gives false.
	 */
	private boolean validateReadingType(Enumeration en, int type) {
		boolean retVal = false;
		while (en.hasMoreElements()) {
			Register register = (Register)en.nextElement();
			if (register.getMeterReading() != null && register.getMeterReading().getReadingCategory() != null && register.getMeterReading().getReadingCategory().getType() == type) {
				retVal = true;
			}
		}
		return retVal;
	}
	
	/**
	 * Requires a new meter with a non-empty id on the delivery site and otherwise throws with
	 * response code 999920000; the delivery site itself must not be null.
	 */
	@Override
	protected void validateNewMeter(WorkOrder workorder) throws InvalidWorkorderException {
		if (workorder.getData().getDeliverySite().getNewMeter() == null
			|| workorder.getData().getDeliverySite().getNewMeter().getMeterId() == null 
			|| workorder.getData().getDeliverySite().getNewMeter().getMeterId().equals("")) 
		{
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp 336 'Meter changed' is set but there is no new meter information in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;
		}		
	}

	/**
	 * Same rule as validateNewMeter, applied to the new clock and its clock id, with the same
	 * response code.
	 */
	@Override
	protected void validateNewClock(WorkOrder workorder) throws InvalidWorkorderException {
		if (workorder.getData().getDeliverySite().getNewClock() == null
			|| workorder.getData().getDeliverySite().getNewClock().getClockId() == null 
			|| workorder.getData().getDeliverySite().getNewClock().getClockId().equals("")) 
		{
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp 210 'Clock changed' is set but there is no new clock information in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;
		}		
	}

	/**
	 * The case type id must be numeric because of Integer.parseInt. Type 198 requires a current
	 * meter with a non-empty meter id; every other type passes.
	 */
	private void validateOutgoingParameters(String caseTypeId, WorkOrder workOrder) throws ParameterException {
		int id = Integer.parseInt(caseTypeId);
		switch (id) {
		case 198:
			if (workOrder.getData().getDeliverySite().getCurrentMeter() == null || workOrder.getData().getDeliverySite().getCurrentMeter().getMeterId() == null || workOrder.getData().getDeliverySite().getCurrentMeter().getMeterId().equals("")) {
				throw new ParameterException("Det saknas mätare på anläggning " + workOrder.getData().getDeliverySite().getDeliverySiteId() + "när ett mätarbyte skulle beställas.");
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Lägger till en tillfällig mätare (TEMP) med register 101 på ordern om timestamp 202 finns.
	 * @param dest
	 * @param orig
	 */
	private void addTemporaryMeter(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder dest, WorkOrder orig){
		if(orig.getData().getDeliverySite() != null ){
		    com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampList timestampList = orig.getData().getTimestampList();
			NewMeter newMeter = null;
			if(timestampList != null){
				// Only the first 202 entry matters and its date and signature are not checked, so
				// an unset 202 also adds the meter.
				for(int i = 0; i < timestampList.getTimestampInfo().length; i++){
					TimestampInfo tsi = timestampList.getTimestampInfo(i);
					if(tsi.getTimestampTypeId() != Integer.parseInt("202")){
						continue;
					}
					
					newMeter = new NewMeter();
					newMeter.setMeterId("TEMP");
					com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList registerCongList = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.RegisterConfigurationList();
					com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register register1 = new com.lannezo.wms.integration.messagehandler.data.mwm.workorder.Register();
					register1.setSvkCode("101");
					registerCongList.addRegister(register1);
					newMeter.setRegisterConfigurationList(registerCongList);
					break;
				}
				if(newMeter != null){
					// Replaces any new meter the converter put on the MWM delivery site, which
					// must exist whenever the general order has one.
					dest.getData().getDeliverySite().setNewMeter(newMeter);
				}
			}
		}
	}

	/**
	 * Returns null for every case id.
	 */
	@Override
	public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException {
		return null;
	}

	/**
	 * Callers may pass null for either case and a blank version; each is resolved here. The base
	 * class builds the general work order, then documents and case-specific data are added to it.
	 */
	@Override
	public WorkOrder _getWorkorder(String workorderCaseId, BaseCaseData caseData, BaseCaseData workorderCase, String latestWorkorderVersion) throws ApplicationException {
		if (workorderCase == null) {
			workorderCase = getCaseHandlingService().getCaseDataAll(workorderCaseId);
		}
		
		if (StringUtil.isBlank(latestWorkorderVersion)) {
			latestWorkorderVersion = WMSConfig.getMwmProperty().getMessageVersionWorkorder();
		}
		
		// The main case comes from the work order case's related cases first, and from the service
		// only when it is not loaded.
		if (caseData == null) {
			caseData = (BaseCaseData)workorderCase.getRelatedCase(workorderCase.getMainCaseId());
			if (caseData == null) {
				caseData = getCaseHandlingService().getCaseDataAll(workorderCase.getMainCaseId());
			}		
		}
		
		// Workorders without installation get installation info from a sub case, the installation
		// or a fake one with id "mwm". The added info is cleared again after the workorder is built.
		boolean fakeInstInfoAddedToCase = false;
		boolean fakeInstInfoAddedToWO = false;
		if (workorderCase.getInstallationInfo() == null) {
			InstallationBeanData fakeIBeanData = null; 
			
			// Case type 152, type 154 under a main connection case, and any dismantle main case
			// take installation and customer from getFirstNonWOSuberrand. If it finds nothing, or
			// its installation is null, the placeholder below is used.
			if (workorderCase.getCaseTypeId().equals(String.valueOf(152)) 
				|| (workorderCase.getCaseTypeId().equals(String.valueOf(154)) && caseData instanceof MainConnectionCase)
				|| caseData instanceof DismantleMainCase) 
			{
					// Sätt installationsinfo från första underärendet även på ärendet
					BaseCaseData firstSubCase = getFirstNonWOSuberrand(caseData);
					if (firstSubCase != null) {
						fakeIBeanData = firstSubCase.getInstallationInfo();
						caseData.setCustomerId(firstSubCase.getCustomerId());
						caseData.setInstallationInfo(fakeIBeanData);
						fakeInstInfoAddedToCase = true;					
					}				
			}
			
			// Type 154 under any other main case instead loads the installation named on the main
			// case, overriding anything set above.
			if ((workorderCase.getCaseTypeId().equals(String.valueOf(154)) && !(caseData instanceof MainConnectionCase))) {
				fakeIBeanData = getInstallationService().getInstallation(caseData.getInstallationId(), caseData.getNetwork());
				caseData.setInstallationInfo(fakeIBeanData);
				fakeInstInfoAddedToCase = true;
			}
			
			// The chosen installation is also set on the work order case, with the "mwm"
			// placeholder as last resort; the two flags record which cases to clear afterwards.
			if (fakeIBeanData == null) {
				fakeIBeanData = new InstallationBeanData();
				fakeIBeanData.setIInstallationId("mwm");		
			}
			workorderCase.setInstallationInfo(fakeIBeanData);
			fakeInstInfoAddedToWO = true;
		}
		
		// Använd ordens fejkade installationsinfo även på ärendet om det saknar installationsinfo
		if (workorderCase.getInstallationInfo() != null && workorderCase.getInstallationInfo().getIInstallationId().equals("mwm")) {
			if (caseData.getInstallationInfo() == null) {
				caseData.setInstallationInfo(workorderCase.getInstallationInfo());
				fakeInstInfoAddedToCase = true;
			}
		}
		
		// The base class builds from the borrowed data, so clearing must wait until documents and
		// case-specific data have also been added.
		WorkOrder mwmWorkOrder = super._getWorkorder(workorderCaseId, caseData, workorderCase, latestWorkorderVersion);
		
		populateDocuments(caseData, mwmWorkOrder);
		
		addCaseSpecificData(caseData, workorderCase, mwmWorkOrder);
		
		// clearInstallationInfo runs only on the cases flagged above.
		if (fakeInstInfoAddedToCase) {
			caseData.clearInstallationInfo();
		}
		
		if (fakeInstInfoAddedToWO) {
			workorderCase.clearInstallationInfo();
		}		
		
		return mwmWorkOrder;
	}

	/**
	 * Sets the given timestamp from the work order data, or with current date and user WMS,
	 * if it has no signature yet.
	 */
	protected void setReceivedTimestampIfNotAlreadySet(String caseId, String timestampToSet, WorkOrder workorder) throws ApplicationException {
		
		//get caseData
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// The filter asks for the case's timestamp list.
		filter.setGetTimestampList(true);// med timestamp
		CaseHandlingServiceLocal caseService = getCaseHandlingService();
		
		BaseCaseData caseData = (BaseCaseData) caseService.getCaseData(caseId, filter);
		// The latest timestamp of the requested type must exist on the case.
		TimestampData ts2 = caseData.getLatestTimestamp(timestampToSet);
		
		//checking ts already set if not then set from WORKORDER Data otherwise leave it as is.
		if (ts2.getTimestampSignature() == null || ts2.getTimestampSignature().equals("")) {

			// Date and user come from the report's entry of the same type. No entry gives the
			// current date and "WMS"; an entry with a date but a blank user gives that date and
			// "WMS".
			TimestampInfo timestampInfo = getTimestampInfo(workorder, timestampToSet);
			//getting Data to set in TimeStamp
			Date timestampDate = null;
			String timestampUser = null;
			if (timestampInfo != null){
				timestampDate = timestampInfo.getTimestampDate();
				timestampUser = timestampInfo.getTimestampUser();
			}
			
			//settig the TimeStampData from workorder data.
			if ( timestampDate != null ) {
				ts2.setTimestampDate( timestampDate );
			} else {
				//If no date recived we will set it has current date.
				ts2.setTimestampDate(KSSUtil.getCurrentDate());
			}
			
			//if user not null set userWorkorderData else set WMS
			if (StringUtil.isBlank(timestampUser)){
				timestampUser = "WMS";
			} 
				ts2.setTimestampSignature(timestampUser);
					
			// Saved with setTimestampInNewTransaction, not with setTimestamp as elsewhere in this
			// class.
			caseService.setTimestampInNewTransaction(caseData, ts2);
		}
	}

	/**
	 * 
	 * Direkt lagt data in på Workorder
	 * @param caseData - the core case
	 * @param workorderCaseData - workorder case
	 * @param workorder - the general workorder
	 * @throws ApplicationException
	 */
	private void addCaseSpecificData(BaseCaseData caseData, BaseCaseData workorderCaseData, WorkOrder workorder)
			throws ApplicationException {

		// Decisions use the work order's task type id; the tariff is added for every type.
		int caseTypeId = workorder.getData().getTaskTypeId();

		populateTariff(caseData, workorder);

		// Types 175, 152 and 177 send the installation thread.
		if (caseTypeId == 175) {
			populateThread(caseData, workorder);
		}

		// When a current installation configuration exists, type 152 expects caseData to be a
		// MainConnectionCase, because populateServisData casts to it.
		if (caseTypeId == 152) {
			populateThread(caseData, workorder);
			populateOrderer(caseData, workorder);
			populateInstaller(caseData, workorder);
			if (workorder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null)
				populateServisData(caseData, workorder);
			populateCategoryLevel(caseData, workorder);
		}
		
		if (caseTypeId == 154) {
			// For type 154, caseData is replaced by its main case, and that main case is also used
			// for the main task id and the servis step below.
			caseData = getCaseHandlingService().getCaseDataAll(caseData.getMainCaseId());
			if (workorder.getData().getDeliverySite().getCurrentInstallationConfiguration() != null)
				populateServisData(caseData, workorder);
		}
		
		if (caseTypeId == 177) {
			populateThread(caseData, workorder);		
		}

		// The main task id is the main case id for MainCase instances and for cases pointing to
		// another main case, otherwise the case's own id. Case 500 with main case 400 gives 400,
		// and case 400 with main case 400 gives 400; both ids must be numeric.
		if (caseData instanceof MainCase || (!StringUtil.isBlank(caseData.getMainCaseId()) && !caseData.getMainCaseId().equals(caseData.getCaseId()))) {
			workorder.getData().setMainTaskId(Integer.parseInt(caseData.getMainCaseId()));
		} else {
			workorder.getData().setMainTaskId(Integer.parseInt(caseData.getCaseId()));
		}
			
		// skicka med serviceinfo på main.
		if (!StringUtil.isBlank(caseData.getMainCaseId()) && !caseData.getMainCaseId().equals(caseData.getCaseId())) {
			BaseCaseData mainCase = getCaseHandlingService().getCaseDataAll(caseData.getMainCaseId());
			if (mainCase instanceof MainConnectionCase) {
				populateServisData(mainCase, workorder);
			}
		}
	}

	/**
	 * Copies the installation's thread onto the current installation configuration, which must
	 * exist whenever installation info is present.
	 */
	private void populateThread(BaseCaseData caseData, WorkOrder workorder) {
		InstallationBeanData installationBeanData = caseData.getInstallationInfo();
		if (installationBeanData != null) {
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().setThread(installationBeanData.getIThread());
		}
	}

	/**
	 * Always sets an Orderer. It stays empty without an orderer id or when no customer addresses
	 * are found, and phone numbers are copied only when present.
	 */
	private void populateOrderer(BaseCaseData caseData, WorkOrder workorder) throws ApplicationException {
		String ordererId = caseData.getOrdererId();
		Orderer orderer = new Orderer();
		if (!StringUtil.isBlank(ordererId)) {
			CustomerBeanData filter = new CustomerBeanData();
			filter.setCCustomerId(ordererId);
			CompositeCustomerVO compositeCustomer = getCustomerService().getCustomerAddresses(filter);
			if (compositeCustomer != null) {
				Customer customer = getCustomerData(compositeCustomer);
				orderer.setCustomerId(customer.getCustomerId());
				orderer.setFirstName(customer.getFirstName());
				orderer.setLastName(customer.getLastName());
				orderer.setAddress(customer.getAddress());
				if (customer.getMobileTelephone() != null) orderer.setMobileTelephone(customer.getMobileTelephone());
				if (customer.getHomeTelephone() != null) orderer.setHomeTelephone(customer.getHomeTelephone());
				if (customer != null) orderer.setOfficeTelephone(customer.getOfficeTelephone());
			}
			
		} 
		workorder.getData().setOrderer(orderer);
	}

	/**
	 * Sets the delivery site's category level from the installation; without installation info
	 * nothing happens.
	 */
	private void populateCategoryLevel(BaseCaseData caseData, WorkOrder workorder) {
		InstallationBeanData installationBeanData = caseData.getInstallationInfo();
		if (installationBeanData != null) {
			workorder.getData().getDeliverySite().setCategoryLevel(installationBeanData.getICategoryLevel());
		}
	}
	
	/**
	 * Looks up the installation's tariff through the contract service and sends the product's
	 * external name. No tariff row, or a blank tariff id, leaves the tariff unset, and
	 * ObjectNotFoundException from the lookups is caught and ignored.
	 */
	private void populateTariff(BaseCaseData caseData, WorkOrder workorder) throws ApplicationException {
		InstallationBeanData installationBeanData = caseData.getInstallationInfo();
		if (installationBeanData != null) {
			InstTariffBeanData filter = new InstTariffBeanData();
			filter.setItInstallationId(installationBeanData.getIInstallationId());
			filter.setItNetwork(installationBeanData.getINetwork());
			try {
				InstTariffBeanData instTariffBeanData = getContractService().findInstTariffByData(filter);
				if (instTariffBeanData != null && !StringUtil.isBlank(instTariffBeanData.getItTariffId())) {
					ProductBeanData productBeanData = getProductService().getProduct(instTariffBeanData.getItTariffId());
					workorder.getData().getDeliverySite().setTariff(productBeanData.getPrProductNameExternal());
				}
			} catch (ObjectNotFoundException e) {
				// If the tariff does not exist no tariff is set
			}
		}
	}
	
	/**
	 * Local EJB lookup through EJBHomeFactory; every failure, including create errors, becomes a
	 * ClientException.
	 */
	protected ContractServiceLocal getContractService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHomeLocal home = (ContractServiceHomeLocal) hFact.lookUpLocalHome(ContractServiceHomeLocal.class, "java:comp/env/ejb/ContractServiceBeanLocal");
			return home.create();
		} catch(Exception e) {
			throw new ClientException("Fel när ServisServiceLocal skulle hämtas", "", "", "", e);
		}
	}
	
	/**
	 * Same lookup pattern for the product service.
	 */
	protected ProductServiceLocal getProductService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ProductServiceHomeLocal home = (ProductServiceHomeLocal) hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal");
			return home.create();
		} catch(Exception e) {
			throw new ClientException("Fel när ServisServiceLocal skulle hämtas", "", "", "", e);
		}
	}
	
	/**
	 * Returns what the MeterCurrentTransfHomeLocal finder returns for the meter number; lookup or
	 * finder errors become ClientException.
	 */
	protected Collection getCurrentTrafoForMeter(String meterNo) throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			MeterCurrentTransfHomeLocal home = (MeterCurrentTransfHomeLocal) hFact.lookUpLocalHome(MeterCurrentTransfHomeLocal.class, "java:comp/env/ejb/MeterCurrentTransfBeanLocal");
			return home.findByMeterNo(meterNo);
		} catch(Exception e) {
			throw new ClientException("Fel när ServisServiceLocal skulle hämtas", "", "", "", e);
		}	
	}
	

	/**
	 * Fills electrician information only for main connection cases, and sets an empty object when
	 * no installer is found; other case types get no electrician information.
	 */
	private void populateInstaller(BaseCaseData mainCase, WorkOrder workorder) throws ApplicationException {
		// Communication types in priority order; the first with a non-blank value becomes the
		// installer phone, so with INSTTELE3 empty and INSTTELE1 set, INSTTELE1 is used.
		String[] communicationTypesPriority = new String[] {"INSTTELE3", "INSTTELE1", "INSTTELE2", "INSTTELE4"};

		ElectricianInformation electricianInformation = new ElectricianInformation();
		if (mainCase instanceof MainConnectionCase) {
			MainConnectionCase mainConnCase = (MainConnectionCase) mainCase;
			CompositeInstallerVO compInstaller = getConnectionCaseService().getCompositeInstallerVO(mainConnCase.getInstallerNr(), mainConnCase.getFirmContactId());
			if (compInstaller != null) {
				String installerFirstName = null;
				String installerLastName = null;
				String installerCompanyName = null;
				String installerPhoneNumber = null;

				if (compInstaller.getContactInstallerBeanData() != null) {
					installerFirstName = compInstaller.getContactInstallerBeanData().getConFirstName();
					installerLastName = compInstaller.getContactInstallerBeanData().getConLastName();
				}

				if (compInstaller.getContactFirmBeanData() != null) {
					// The firm contact's last name field is used as the company name.
					installerCompanyName = compInstaller.getContactFirmBeanData().getConLastName();
				}

				if (compInstaller.getInstallerCommunicationTypes() != null) {
					// Get the first matching work number
					for (int i = 0; i < communicationTypesPriority.length; i++) {
						ContactCommunicationBeanData contactCommunicationBeanData = (ContactCommunicationBeanData) compInstaller.getInstallerCommunicationTypes().get(communicationTypesPriority[i]);
						if (contactCommunicationBeanData != null && !StringUtil.isBlank(contactCommunicationBeanData.getCcCommunication())) {
							installerPhoneNumber = contactCommunicationBeanData.getCcCommunication();
							break;
						}
					}
				}
				electricianInformation.setInstallerName(installerFirstName + " " + installerLastName);
				electricianInformation.setCompanyName(installerCompanyName);
				electricianInformation.setInstallerPhoneNumber(installerPhoneNumber);

				// The case's authorizing installer fields are sent as the electrician's name and
				// phone numbers.
				String electricianName = mainConnCase.getAuthorizingInstaller();
				String electricianCellPhoneNumber = mainConnCase.getAuthorizingInstallerMobile();
				String electricianWorkPhoneNumber = mainConnCase.getAuthorizingInstallerPhone();
				electricianInformation.setName(electricianName);
				electricianInformation.setCellPhoneNumber(electricianCellPhoneNumber);
				electricianInformation.setWorkPhoneNumber(electricianWorkPhoneNumber);
			}
			workorder.getData().setElectricianInformation(electricianInformation);
		}
	}

	/**
	 * Expects a MainConnectionCase. It creates the delivery site if missing, gives the current
	 * configuration a fresh empty servis on every call and makes sure the new configuration has
	 * one. Both are filled only when the case has a servis number and the servis lookup returns a
	 * servis with a number.
	 */
	private void populateServisData(BaseCaseData caseData, WorkOrder workorder) throws ApplicationException {
		CaseServisInfoData caseServisInfoData = ((MainConnectionCase) caseData).getCaseServisInfo();
		if (workorder.getData().getDeliverySite() == null) {
			workorder.getData().setDeliverySite(new DeliverySite());
		}

		ServisBeanData servisBeanData = null;
		if (caseServisInfoData != null) {
			ServisBeanData filter = new ServisBeanData();
			filter.setSServisNo(caseServisInfoData.getServisNo());
			filter.setSGisServerId(caseServisInfoData.getGisServerId());
			// The servis is looked up by the servis number and GIS server id from the case's
			// servis info.
			servisBeanData = getServisService().getServis(filter);
		}

		workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().setServis(new com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis());
		if (workorder.getData().getDeliverySite().getNewInstallationConfiguration() == null) {
			workorder.getData().getDeliverySite().setNewInstallationConfiguration(new NewInstallationConfiguration());
		}
		if (workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis() == null) {
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().setServis(new com.lannezo.wms.integration.messagehandler.data.general.workorder.Servis());
		}

		if (caseServisInfoData != null && !StringUtil.isBlank(caseServisInfoData.getServisNo()) && servisBeanData != null && !StringUtil.isBlank(servisBeanData.getSServisNo())) {

			if (workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates() == null) {
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCoordinates(new com.lannezo.wms.integration.messagehandler.data.general.workorder.Coordinates());
			}

			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates().setXCoordinate(servisBeanData.getSXPosition());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().getCoordinates().setYCoordinate(servisBeanData.getSYPosition());

			// New configuration values come from the case's planned servis info and current
			// configuration values from the looked-up servis; the looked-up servis number is used
			// for both.
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setServisAddress(caseServisInfoData.getNewStreet());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setServisAddress(servisBeanData.getSStreet());

			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setServisNumber(servisBeanData.getSServisNo());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setServisNumber(servisBeanData.getSServisNo());

			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setNumberOfCables(caseServisInfoData.getNewNoOfCables());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCableType(caseServisInfoData.getNewCableType());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCableArea(caseServisInfoData.getNewCableArea());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setCableFuse(caseServisInfoData.getNewCableFuse());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setMeterFuse(caseServisInfoData.getNewFuse());
			workorder.getData().getDeliverySite().getNewInstallationConfiguration().getServis().setMeasurementPoint(caseServisInfoData.getNewConnectionPoint());

			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setNumberOfCables(servisBeanData.getSNoOfCables());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCableType(servisBeanData.getSCableType());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCableArea(servisBeanData.getSCableArea());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setCableFuse(servisBeanData.getSCableFuse());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setMeterFuse(servisBeanData.getSFuse());
			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setMeasurementPoint(servisBeanData.getSConnectionPoint());

			if (caseData.getProjectNo() != null) {
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setPcsNo(caseData.getProjectNo());
			}

			workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setWorkingInstructions(caseServisInfoData.getNote());

			if (!StringUtil.isBlank(caseServisInfoData.getConnectionDate())) {
				// Date strings are parsed by XDINUtil and wrapped in Castor date types; blank
				// strings leave the date unset.
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setPrefferedConnectionDate(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(caseServisInfoData.getConnectionDate())));
			}

			if (!StringUtil.isBlank(caseServisInfoData.getVoltageDate())) {
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setVoltageConnectionDate(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(caseServisInfoData.getVoltageDate())));
			}

			if (!StringUtil.isBlank(caseServisInfoData.getReportedFinishDate())) {
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setReadyForInspection(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(caseServisInfoData.getReportedFinishDate())));
			}
			
			// A dismantle date is sent only for dismantle main cases.
			if (caseData instanceof DismantleMainCase && !StringUtil.isBlank(((DismantleMainCase) caseData).getDismantleDate())) {
				workorder.getData().getDeliverySite().getCurrentInstallationConfiguration().getServis().setDismantleDate(new org.exolab.castor.types.Date(XDINUtil.formatStringToDate(((DismantleMainCase) caseData).getDismantleDate())));
			}
		}
	}

	/**
	 * Lists document metadata, without contents, from the work order case, then the case, then the
	 * main case when the case is not its own main case.
	 */
	private void populateDocuments(BaseCaseData caseData, WorkOrder workorder) throws ApplicationException {
		Collection mainCaseDocuments = null;

		GetCaseDocumentsCommand documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class, objCtxt);
		documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(String.valueOf(workorder.getData().getTaskId())).setLoadDocuments(false).execute();
		Collection caseDocuments = documentsCommand.getDocumentList();

		documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class, objCtxt);
		documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(caseData.getCaseId()).setLoadDocuments(false).execute();
		// The case's documents are appended to the list returned for the work order case.
		caseDocuments.addAll(documentsCommand.getDocumentList());

		if (!caseData.getCaseId().equals(caseData.getMainCaseId())) {
			documentsCommand = (GetCaseDocumentsCommand) CommandUtil.getCommand(GetCaseDocumentsCommand.class, objCtxt);
			documentsCommand = (GetCaseDocumentsCommand) documentsCommand.setErrandId(caseData.getMainCaseId()).setLoadDocuments(false).execute();
			mainCaseDocuments = documentsCommand.getDocumentList();
		}

		if (mainCaseDocuments != null) {
			caseDocuments.addAll(mainCaseDocuments);
		}

		Iterator i = caseDocuments.iterator();
		DocumentList documentList = new DocumentList();
		while (i.hasNext()) {
			CaseTimestampDocumentData documentData = (CaseTimestampDocumentData) i.next();
			Document document = new Document();
			// Document ids must be numeric; the link name serves as both name and description.
			document.setDocId(Integer.parseInt(documentData.getDocumentId()));
			document.setName(documentData.getLinkName());
			document.setMimeType(documentData.getContentType());
			document.setSize(documentData.getDocumentSize());
			document.setDescription(documentData.getLinkName());
			documentList.addDocument(document);
		}
		workorder.getData().setDocumentList(documentList);
	}

	/**
	 * Returns the timestamps sorted with WMSCaseTimestampComparator
	 */
	@Override
	public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(BaseCaseData caseData, BaseCaseData woCase, String latestWorkorderVersion) throws ApplicationException {

		// Builds a new timestamp for each configured performer timestamp of the work order case
		// type that includeTimestampToTimestampList rejects. Date, signature, ids and comments are
		// copied from the case's latest timestamp with that id when one exists.
		Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(), latestWorkorderVersion, true);
		Iterator it = controlTSList.iterator();
		List<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
		while (it.hasNext()) {
			
			CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();
			BaseTimestampData woTS = (BaseTimestampData) woCase.getLatestTimestamp(controlTS.getTimestampId());
			if (!includeTimestampToTimestampList(controlTS, woTS)) {
				BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);
				tsData.setCaseId(woCase.getCaseId());
				
				if (woTS!=null && woTS.getTimestampDate() != null) {
					tsData.setTimestampDate(woTS.getTimestampDate());
				}
				tsData.setTimestampId(controlTS.getTimestampId());
				if (woTS != null) {
					tsData.setTimestampSignature(woTS.getTimestampSignature());
					tsData.setCaseTimestampId(woTS.getCaseTimestampId());
					tsData.setComment(woTS.getComment());
					tsData.setCommentId(woTS.getCommentId());
				} else {
					// Without a case timestamp, the control timestamp id also serves as the case
					// timestamp id.
					tsData.setCaseTimestampId(controlTS.getTimestampId());
				}
				
				// The configured sort order overrides the timestamp's own; the sort order and the
				// target offset must be numeric.
				tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));
				
				if (!StringUtil.isBlank(controlTS.getTargetDateOffset()) && !StringUtil.isBlank(woCase.getCaseDate())) {
					// The target date is the case date rolled by the configured offset through
					// KSSUtil.rollDateString; a blank offset or case date gives no target date.
					tsData.setTargetDate(KSSUtil.formatStringToDate(KSSUtil.rollDateString(woCase.getCaseDate(), Integer.parseInt(controlTS.getTargetDateOffset()))));
				} else {
					tsData.setTargetDate(null);
				}
				
				// The header is the AMM timestamp name when one is configured, otherwise
				// CaseUtil's header for the timestamp.
				if (controlTS.getAmmTimestampName() != null && !controlTS.getAmmTimestampName().equals("")) {
					tsData.setHeader(controlTS.getAmmTimestampName());
				} else {
					tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
				}
				
				timestamps.add(tsData);
			}
		}
		// Sorted with the comparator for the work order's case type before returning.
		Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getCaseTypeId()));
		return timestamps;
	}

	/**
	 * Returns true only for case type group "3" when timestamp 216 is not set. 216 counts as set
	 * only with both a date and a non-blank signature, so a dated but unsigned 216 still allows
	 * closing.
	 */
	@Override
	protected boolean closeMainCase(BaseCaseData caseData) throws ApplicationException {
		TimestampData returnCaseTS = caseData.getTimestampList().getLatestTimestampOfType("216");
		
		boolean returnCaseTSSet = false;
		if (returnCaseTS != null && returnCaseTS.getTimestampDate() != null && !StringUtil.isBlank(returnCaseTS.getTimestampSignature())) {
			returnCaseTSSet = true;
		}

		if (!returnCaseTSSet && caseData.getCaseTypeGroupId().equals(String.valueOf(3))) {
			return true;
		}
		return false;		
	}
	
	/**
	 * Sets an unset timestamp with the report's user and date, and saves it only when it belongs
	 * to the work order case. A failing save is passed to handleSystemException2 with both cases,
	 * and an already set timestamp is left unchanged.
	 */
	private void setTimestampAndHandleErrors(BaseCaseData woCaseData, BaseCaseData mainCaseData, BaseTimestampData timestamp, TimestampInfo perfTS) throws Exception {

		if (!CaseUtil.isTimestampSet(timestamp)) {
			
			timestamp.setTimestampSignature(perfTS.getTimestampUser());
			timestamp.setTimestampDate(perfTS.getTimestampDate()); 
			
			try {
				if (timestamp.getCaseId().equals(woCaseData.getCaseId())) {
					getCaseHandlingService().setTimestampInNewTransaction(woCaseData, timestamp);
				}
			} catch (Exception e) {
				handleSystemException2(woCaseData, mainCaseData, timestamp, e);
			}
		}
	}

	/**
	 * Main connection cases always get new installation info populated; every other case returns
	 * false.
	 */
	@Override
	protected boolean forceNewInstallationInfoPopulating(BaseCaseData caseData) {
		if (caseData instanceof MainConnectionCase) return true;
		return false;
	}

	/**
	 * Skickar ett positivt acknowledge korrelerat med workordern om inget acknowledge
	 * har skickats sedan behandlingen startade.
	 * @param workOrderReport
	 * @param processingStartTime
	 * @throws ApplicationException
	 */
	private void secureThatAcknowledgeIsSent(com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder workOrderReport, Date processingStartTime) throws ApplicationException {
		String event = "SEND_ACKNOWLEDGE_TO_MWM_FROM_WMS";
		// Built with an empty exception list, so it is the "OK" acknowledge; transaction type 3 is
		// passed here, where the other sends pass 1.
		if (!isCorelatedMessageSent(workOrderReport.getHeader().getMessageId(), event, processingStartTime)) {
			AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workOrderReport, new ArrayList());
			SendMessageToQueueCommand command = (SendMessageToQueueCommand)(WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class, 3));
			command.setCaseId(String.valueOf(ack.getData().getTaskId()))
			 	   .setEventName(event)
			 	   .setInstallationId(ack.getData().getDeliverySiteId())
			 	   .setObjectToSend(ack)
			 	   .setMessageId(ack.getHeader().getMessageId())
			 	   .setBatchId(String.valueOf(ack.getData().getBatchId()))
			 	   .setCorrelationId(ack.getHeader().getCorrelationId())
			 	   .execute();		
		}		
	}

	@Override
	public String getCurrentWorkorderVersion() {
		return WMSConfig.getMwmProperty().getMessageVersionWorkorder();
	}

	@Override
	public String getPerformerUnitGroupId() {
		return "2";
	}

	@Override
	public void isErrorOnMeter(Object checkedObject, Object workorder) {
		//Do nothing for MWM.
		return;
	}
}
