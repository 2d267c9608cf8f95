/*
 * Reports changed general metering point fields of a case to EDMS. handleSendingGenMetPointInfo
 * compares selected installation fields on the case date with the earlier date derived from it,
 * and appends a GOF entry for each differing field. Which fields are checked depends on the case
 * type. If no entry is flagged, createMessageObject returns null and process stops. Otherwise one
 * DATA record is built, marshalled with Castor, sent through the event handler for its event name,
 * and that same handler then records a message log detail.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.edms.integration.xml.edmmpa01.DATA;
import com.lannezo.edms.integration.xml.edmmpa01.EDMMPA01;
import com.lannezo.edms.integration.xml.edmmpa01.GOFVALUES;
import com.lannezo.edms.integration.xml.edmmpa01.HEADER;
import com.lannezo.edms.integration.xml.edmmpa01.MPGOF;
import com.lannezo.edms.integration.xml.edmmpa01.VALUE;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Date;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class SendGenMetPointInfoToEdmsFunction extends EDMSBaseCaseFunction implements CaseFunction {

	public static final String CONCESSION_AREA_ID = "LCONCESSIONAREA";
	public static final String TARIFF_ID = "STARIF";
	public static final String FUSE_SIZE = "SMAINFUSESIZE";
	public static final String CUSTOMER_STATUS = "SCUSTOMERSTATUS";
	public static final String SETTLEMENT_TYPE = "SSETTLEMENTTYPE";
	public static final String SITE_STATUS_ID = "LSITESTATUSID";
	public static final String HOUSE_TYPE = "SCATEGORY";
	public static final String MILESTONE_AREA_ID = "SMILESTONEAREAID";
	
	public static final String TASK_ID = "TaskId";

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// The sequence is requested before it is known whether anything changed, so it is also
		// taken when the method returns early.
		String sequence = getNextEDMSSequence();
		EDMMPA01 edmmpa01 = createMessageObject(caseData, sequence );
		// Null means either that no tracked field changed or that a lookup failed; the two cases
		// are not told apart here.
		if(edmmpa01 == null) {
			return;	// Nothing of interest
		}
		
		String xmlMessage = marshalObjectToString(edmmpa01);
			
		// Send the message
		Message message = createMessage(xmlMessage, caseData, sequence);
		// The handler is returned from sending so that the log detail is added on the same
		// handler, after processMessage has run.
		EventHandler eventHandler = sendMessageRet(message);
		eventHandler.addMessageLogDetail(message, caseData.getInstallationId(), caseData.getCaseId());
	}

	
	/**
	 * Prepares the EDMS message by creating the queue message object.
	 * @param xmlMessage
	 * @param caseData
	 * @param sequence
	 * @throws ApplicationException
	 */
	private Message createMessage(String xmlMessage, BaseCaseData caseData,
			String sequence) throws ApplicationException {
		Message message = null;
		try {
			// This event name selects the handler in sendMessageRet and must match a name
			// registered with EventHandlerFactory.
			message = new Message(xmlMessage, "SEND_GEN_MET_POINT_INFO_TO_EDMS",
					sequence, caseData.getCaseId(), caseData.getInstallationId(), null, null);
		} catch (IOException e) {
			BaseLogHandler.debug(getClass().getName(), "getMessage", "Error creating a message.", e);
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		}
		return message;
	}
	
	/** Sends the message, discarding the event handler used. */
	private void sendMessage(Message message) throws ApplicationException {

		sendMessageRet(message);
	}

	/** Hands the message to the event handler registered for its event name and returns that handler. */
	private EventHandler sendMessageRet(Message message) throws ApplicationException {

		EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());
	    eventHandler.processMessage(message);
	    
	    return eventHandler;
	}
	
	/** Builds the proper EDMS XML Object for sending changed general metering point info, or null if nothing changed */
	private EDMMPA01 createMessageObject(BaseCaseData caseData, String sequence) throws ApplicationException {
		EDMMPA01 edmmpa01 = new EDMMPA01();
		HEADER header = new HEADER();
		DATA data = new DATA();
		MPGOF mpgof = new MPGOF();

		// The change check runs first, so header and DATA are only filled when there is something
		// to send; mpgof is filled in place by the check.
		boolean changed = handleSendingGenMetPointInfo(caseData, mpgof);
		if (! changed) {
			return null;
		}

		header.setCLIENT("WMS");
		header.setREFERENCEID( sequence );
		header.setSECTOR("23"); 
		
		edmmpa01.setHEADER(header);

		// MPID comes from the installation info of the case, while the queue message uses
		// caseData.getInstallationId.
		data.setMPID(caseData.getInstallationInfo().getIInstallationId());
		data.setVALIDFROM(XDINUtil.formatStringToDate(caseData.getCaseDate()));
		data.setTYPE("-1");
		
		data.setMPGOF(mpgof);
		
		edmmpa01.addDATA(data);
		
		return edmmpa01;
	}
	

	/** Marshals an object to the string output. */
	private String marshalObjectToString(Object objToExport) throws ApplicationException {
		
		try {
			StringWriter sw = new StringWriter();
			Marshaller marshaller = new Marshaller(sw);
			marshaller.setEncoding("UTF-8");
			marshaller.setSuppressXSIType(true);
			marshaller.marshal(objToExport);
	
			sw.flush();
		
			return sw.getBuffer().toString();
		}
		catch (IOException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error adding StringWriter Castor Marshaller object.", e);
			throw new ApplicationException("Error marshaling EDMS object to XML.");
		}
		catch (ValidationException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error validating EDMS XML.", e);
			throw new ApplicationException("Error validating EDMS XML.");
		}
		catch (MarshalException e) {
			BaseLogHandler.debug(getClass().getName(), "marshalObjectToString",
					"Error marshalling EDMS object XML.", e);
			throw new ApplicationException("Error marshalling EDMS object XML.");
		}	
	}

	/**
	 * Returns true if at least one flag is set. Each block runs only for its listed case types,
	 * except settlement type, which is checked for every case. Each block looks up the value at
	 * earlierDate and at currDate and appends the new value when they differ. For example, case
	 * type 186 appears in the customer status, tariff and installation status lists, so it
	 * triggers three comparisons plus settlement type. Because the status entry is unconditional,
	 * 186 always returns true.
	 */
	private boolean handleSendingGenMetPointInfo(BaseCaseData caseData,	MPGOF mpgof) {

		boolean custStatusChanged = false;
		boolean concAreaChanged = false;
		boolean tariffChanged = false;
		boolean fuseSizeChanged = false;
		boolean settlementTypeChanged = false;
		boolean instalationStatusChanged = false;
		
		try {

			String installationId = caseData.getInstallationInfo().getIInstallationId();
			// Date.valueOf accepts only a yyyy-[m]m-[d]d string; any other format throws
			// IllegalArgumentException, which the catch below turns into false.
			Date currDate = Date.valueOf(caseData.getCaseDate());
			Date earlierDate = KSSUtil.formatStringToSQLDate(KSSUtil.rollDateString(currDate.toString(),-1));

			InstallationServiceLocal is = getInstallationService();
			
			////////////////////////////////
			// Customer status
			////////////////////////////////
			if( caseData.isCaseType(183) ||
				caseData.isCaseType(184) ||
				caseData.isCaseType(185) ||
				caseData.isCaseType(186) ||
				caseData.isCaseType(187) ||
				caseData.isCaseType(188) ||
				caseData.isCaseType(237) ||
				caseData.isCaseType(399) ||
				caseData.isCaseType(162)
			){
				String oldCustStatus = is.findCustStatusByDate(installationId, earlierDate);
				String newCustStatus = is.findCustStatusByDate(installationId, currDate);
				// An old value of null with a non-null new value counts as a change; a null new
				// value throws here and ends in the catch below.
				if (! newCustStatus.equals(oldCustStatus) ) {
					custStatusChanged = true;
					setGOFStringValue(mpgof, CUSTOMER_STATUS, newCustStatus);
				}
			}
			
			////////////////////////////////
			// Tariff ID
			////////////////////////////////
			if( caseData.isCaseType(181) ||
				caseData.isCaseType(186) ||
				caseData.isCaseType(187) ||
				caseData.isCaseType(188) ||
				caseData.isCaseType(399) ||
				caseData.isCaseType(166) ||
				caseData.isCaseType(168) ||
				caseData.isCaseType(170) ||
				caseData.isCaseType(172) ||
				caseData.isCaseType(209) ||
				caseData.isCaseType(223)
			) {
				String oldTariff = is.findTariffByDate(installationId, earlierDate);
				String newTariff = is.findTariffByDate(installationId, currDate);
				if (! newTariff.equals(oldTariff) ) {
					tariffChanged = true;
					setGOFStringValue(mpgof, TARIFF_ID, newTariff);
				}
			}
			
			////////////////////////////////
			// Fuse size
			////////////////////////////////
			if( caseData.isCaseType(166) ||
				caseData.isCaseType(168) ||
				caseData.isCaseType(170) ||
				caseData.isCaseType(172) ||
				caseData.isCaseType(209) ||
				caseData.isCaseType(223)
			) {
				String oldFuseSize = is.findFuseSizeByDate(installationId, earlierDate);
				String newFuseSize = is.findFuseSizeByDate(installationId, currDate);
				if (! newFuseSize.equals(oldFuseSize) ) {
					fuseSizeChanged = true;
					setGOFStringValue(mpgof, FUSE_SIZE, newFuseSize);
				}
			}
			
			////////////////////////////////
			// Settlementtype
			////////////////////////////////
			String oldSettlementType = is.findSettlementTypeByDate(installationId, earlierDate);
			String newSettlementType = is.findSettlementTypeByDate(installationId, currDate);
			if (! newSettlementType.equals(oldSettlementType) ) {
				settlementTypeChanged = true;
				setGOFStringValue(mpgof, SETTLEMENT_TYPE, newSettlementType);
			}
			
			/////////////////////////////////////////
			// Installation Status
			/////////////////////////////////////////
			if( caseData.isCaseType(186) ||
				caseData.isCaseType(187) ||
				caseData.isCaseType(188) ||
				caseData.isCaseType(399) ||
				caseData.isCaseType(183) ||
				caseData.isCaseType(237) ||
				caseData.isCaseType(184) ||
				caseData.isCaseType(185) ||
				caseData.isCaseType(160) ||
				caseData.isCaseType(170) ||
				caseData.isCaseType(162)
			){
				// The status id is taken from the current installation info and is not compared
				// with an earlier value.
				setGOFNumberValue(mpgof, SITE_STATUS_ID,
						InstallationUtil.getInstallationStatusId(caseData
								.getInstallationInfo().getIStatus()));
				// Setting the flag without a comparison means these case types always produce a
				// message.
				instalationStatusChanged = true;
			}

		}
		catch (Exception ex) {
			// Errors are not propagated; nothing is sent
			BaseLogHandler.debug(getClass().getName(), "handleSendingGenMetPointInfo",
					"Error checking changed metering point fields, case " + caseData.getCaseId() + ".", ex);
			// Entries already appended to mpgof are discarded along with it, because
			// createMessageObject returns null on false.
			return false;
		}
		return custStatusChanged || concAreaChanged || tariffChanged ||
				fuseSizeChanged  || settlementTypeChanged || instalationStatusChanged ;
	}

	/**
	 * Each call appends a new GOFVALUES entry; nothing here replaces an earlier entry for the same
	 * column.
	 */
	private void setGOFStringValue(MPGOF mpgof, String fieldName, String fieldValue) {
		GOFVALUES gofvalues = new GOFVALUES();
		gofvalues.setCOLUMN(fieldName);
		VALUE value = new VALUE();
		value.setSTRING( fieldValue );
		gofvalues.setVALUE(value);
		mpgof.addGOFVALUES(gofvalues);
	}
	
	private void setGOFNumberValue(MPGOF mpgof, String fieldName, int fieldValue) {
		GOFVALUES gofvalues = new GOFVALUES();
		gofvalues.setCOLUMN(fieldName);
		VALUE value = new VALUE();
		// BigDecimal.valueOf on an int is exact, so a status id such as 3 is sent as the number 3.
		value.setNUMBER(BigDecimal.valueOf( fieldValue ) );
		gofvalues.setVALUE(value);
		mpgof.addGOFVALUES(gofvalues);
	}

}
