package com.lannezo.wms.amm.ejb.service;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.command.UpdateTimestampCommentOnCasesCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.incidentworkorderreport.IncidentWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.integration.performer.deliveryhandler.AmmWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Imports AMM work order reports into their work order and master cases and answers each report
 * with an acknowledgement.
 */
public class AmmServiceBean implements SessionBean {
	/**
	 * Replaced by the handler passed to each _handleWorkorder call.
	 */
	private WorkOrderDeliveryHandler delHandler = new AmmWorkOrderDeliveryHandler();
	public SessionContext objCtxt;

	/**
	 * Sets the changed phase number only for active installation change cases that have a new
	 * configuration in the report.
	 */
	protected void populateAndSavePhase(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;

            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration newInstConf = workorder.getData().getNewInstallationConfiguration();
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

			if (newInstConf != null) {
				changedInst.setPhaseno(newInstConf.getPhaseNo());
			}

		}
	}

	/**
	 * Only active installation change cases are touched. An AMM fuse that is blank or "0" leaves
	 * the changed fuse as it is. Any accepted value replaces it, and a value above the changed or
	 * original fuse also forces item 20, e.g. original "16", AMM "20". Non-numeric fuses throw
	 * NumberFormatException.
	 */
	protected void populateAndSaveFuse(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		int numChngFuse = 0;
		int numAmmFuse = 0;
		int numOrgFuse = 0;
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewInstallationConfiguration newInstConf = workorder.getData().getNewInstallationConfiguration();

			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

			if (newInstConf != null) {
				String ammFuse = String.valueOf(newInstConf.getFuse());
				if(!StringUtil.isBlank(ammFuse) && !"0".equals(ammFuse)) {
					CaseInstallationInfoData orgInst = icCase.getCaseInstallationInfo("ORIGINAL");
					if (ammFuse != null && !ammFuse.equals("") && !ammFuse.equals("0") &&
							!ammFuse.equals(orgInst.getFuse()) && !ammFuse.equals(changedInst.getFuse()) &&
							!changedInst.getFuse().equals("")){
							numChngFuse = Integer.parseInt(changedInst.getFuse());
					}
					if (!orgInst.getFuse().equals("")){
						numOrgFuse = Integer.parseInt(orgInst.getFuse());
					}
					numAmmFuse = Integer.parseInt(ammFuse);
					// numChngFuse is parsed only when the AMM fuse differs from both stored fuses
					// and stays 0 otherwise. With original "16", changed "25" and AMM "16", 16 > 0
					// still forces item 20.
					if ((!changedInst.getFuse().equals("") && (numAmmFuse > numChngFuse)) ||
					 (!orgInst.getFuse().equals("")  && (numAmmFuse > numOrgFuse))){
						caseData.forceItem(20);
						changedInst.setFuse(ammFuse);
					}else{
						changedInst.setFuse(ammFuse);
					}
				}
			}
		}
	}
	/*
	 * Copies the self-reading flag from the AMM delivery site to the changed installation info.
	 */
	protected void populateAndSaveSelfRead(WorkOrderReport workOrder, BaseCaseData caseData) {
		InstallationChangeCase icCase = (InstallationChangeCase) caseData;
		CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();

		if (newDeliverySiteConf != null) {
			String isSelfRead = Boolean.toString(newDeliverySiteConf.getSelfReading());
			changedInst.setSelfReading(isSelfRead);
		}
	}

	public void _handleWorkorder(WorkOrderReport workorder, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
		this.delHandler = delHandler;
		BaseCaseData mainCase = null;
		CaseHandlingServiceLocal caseService = null;
		Date processingStartTime = new Date();
		try {
			caseService = getCaseService();

			//Handle close cases first
			if (235 == Integer.parseInt(workorder.getData().getTaskTypeId())) {
				BaseCaseData wo = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
				TimestampData close = wo.getTimestampList().getLatestTimestampOfType("25");
				// If the close fails, the case is reloaded so that only stored state is changed.
				// The failure text is written on timestamp 25, that timestamp is saved on its own,
				// and the status is set to "3" before acknowledging.
				try {
					caseService.setTimestampInNewTransaction(wo, close);
				} catch (Exception e) {
					Collection cases = new ArrayList();
					wo = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
					cases.add(wo);
					UpdateTimestampCommentOnCasesCommand commentCommand =
							(UpdateTimestampCommentOnCasesCommand) WMSEJBCommandBase.getInstance(UpdateTimestampCommentOnCasesCommand.class, 1, "WMS");
					commentCommand.setCases(cases);
					commentCommand.setTimestampId("25");
					commentCommand.setComment("Error while trying to close the case: " + e.getMessage());
					commentCommand.execute();
					//Save the close timestamp without its operations and detached from its parent
					BaseTimestampData closedTS = (BaseTimestampData) wo.getTimestampList().getLatestTimestampOfType("25");
					closedTS.setIgnoreOperations(true);
					closedTS.setParentCaseTimestampId("");
					caseService.setTimestamp(wo, closedTS);
					wo.setStatus("3");
					caseService.updateOrCreateCase(wo);

					// Every send is guarded by a check for an acknowledgement already sent for
					// this message id since processing began, so repeated paths never answer AMM
					// twice.
					if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
							"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
						getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
					return;
				}
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
				return;
			}

			// Invalid reports change no case. Each problem is logged, and one acknowledgement
			// carrying all of them is sent with code 3.
			ArrayList validationExceptions = validateWorkOrderReport(workorder);
			if (validationExceptions != null && validationExceptions.size() != 0) {
				for (Iterator it = validationExceptions.iterator(); it.hasNext();) {
					Throwable t = (Throwable) it.next();
					BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Validation exception", t);
				}
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)) {
					AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workorder, validationExceptions, delHandler);
					delHandler.sendWorkOrderAcknowledge(ack,3);
				}
				return;
			}

			BaseCaseData woCase = caseService.getCaseDataAll(String.valueOf(workorder.getData().getTaskId()));
			//Master should always exist

			mainCase = caseService.getCaseDataAll(woCase.getMainCaseId());
			// The relation is added in both directions so each case can reach the other while
			// populating and handling timestamps.
			mainCase.addRelatedCase(woCase);
			woCase.addRelatedCase(mainCase);

			String woVersion = null;
			com.lannezo.casehandling.data.TimestampList timestampsFromPerfomer = delHandler.getTimestampListFromWorkorderReport(workorder);

			woVersion = workorder.getHeader().getMessageVersion();
			// A missing or empty message version is treated as "1.0" when looking up performer
			// timestamps.
			if (woVersion == null || woVersion.equals(""))
				woVersion = "1.0";

			PerformerUnitGroupData pugData = (PerformerUnitGroupData)Cache.getInstance().getCachedItem(PerformerUnitGroupCacheLoader.class, woCase.getPerformerUnitId());

			Collection performerTimestamps = delHandler.getCasePerformerTimestamps(woCase.getCaseTypeId(), woVersion, false);

			//Master
			getAmmService()._populateAndSaveCase(workorder, "AMM/" + workorder.getHeader().getRequestingUser(), mainCase, performerTimestamps);
			//Work order
			getAmmService()._populateAndSaveCase(workorder, "AMM/" + workorder.getHeader().getRequestingUser(), woCase, performerTimestamps);

			timestampsFromPerfomer = delHandler.getTimestampListFromWorkorderReport(workorder);
			delHandler.handlePerformerTimestamps(mainCase, woCase, timestampsFromPerfomer, woVersion);

			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				_sendAcknowledgeWorkOrderReportToAmmQueue(workorder, null, delHandler);

		} catch (InvalidWorkorderException e) {
			// Once the transaction is marked rollback-only, anything sent in it is lost, so from
			// here on acknowledgements and support cases go through the InNewTx variants.
			objCtxt.setRollbackOnly();
			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				getAmmService()._sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, e, delHandler);
			throw e;
		} catch (ApplicationException e) {
			objCtxt.setRollbackOnly();

			// Starts empty so the log lines still work if marshalling the report fails.
			String woString = "";
			try {
				StringWriter writer = new StringWriter();
				workorder.marshal(writer);
				woString = writer.toString();
			} catch (Exception e2) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Couldnt generate string from XML to write to errorlog: " + woString, e2);
			}

			BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error handling workorder: " + woString, e);
			try {
				getAmmService()._createSupportCase("Fel vid import av AMM-arbetsorder", XDINUtil.getStackTrace(e), workorder);
			} catch (Exception e3) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Error trying to create support case workorder: " + woString, e3);
			}
			try {
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workorder, e, delHandler);
			} catch (IOException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (ValidationException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (MarshalException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			}
			throw e;
		} catch (Exception e) {
			objCtxt.setRollbackOnly();
			String woString = "";
			try {
				StringWriter writer = new StringWriter();
				workorder.marshal(writer);
				woString = writer.toString();
			} catch (Exception e2) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Couldnt generate string from XML to write to errorlog: " + woString, e2);
			}
			BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error handling workorder: " + woString, e);
			try {
				getAmmService()._createSupportCase("Fel vid import av AMM-arbetsorder", XDINUtil.getStackTrace(e), workorder);
			} catch (Exception e3) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder",
						"Error trying to create support case workorder: " + woString, e3);
			}

			try {
				if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
						"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
					getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workorder, e, delHandler);
			} catch (IOException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (ValidationException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			} catch (MarshalException e1) {
				BaseLogHandler.log(this.getClass().getName(), "_handleWorkorder", "Error trying to send nack!", e);
			}

			// Exceptions that are not ApplicationException are wrapped in a ClientException
			// carrying the original as its cause.
			throw new ClientException("Fel uppstod när AMM-arbetsorder skulle aktiveras", "", "", "", e);
		} finally {
			// The acknowledgement check runs again here, so a message that reached none of the
			// sends above still gets exactly one reply, whichever path was taken.
			if (!isCorelatedMessageSent(workorder.getHeader().getMessageId(),
					"SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime))
				_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(workorder, null, delHandler);
			//Returning here discards any exception thrown above
			return;
		}
	}

	/**
	 * Incident reports are converted and then follow exactly the same path as ordinary work order
	 * reports.
	 */
	public void _handleWorkorder(IncidentWorkOrderReport workorder, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

		_handleWorkorder(convertIncidentWorkOrderReport(workorder), delHandler);

	}

	private void handleSystemExceptionOnActivateTimestamp1(WorkOrderReport workorder, BaseCaseData woCase, BaseCaseData mainCase, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS, Exception e) throws Exception {
		// Marks the work order's close timestamp with the failure, stamping it now as "WMS" if it
		// is still open, and copies the comment to the master's type 108 timestamp whose parent is
		// the timestamp the work order was created on.
		BaseTimestampData closedTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("25");
		closedTS.setComment("Fel uppstod vid hantering av AMM-arbetsorder när aktivitet: " + ammTS.getTimestampName() + " skulle sparas.\n" + e.getMessage());
		closedTS.setCommentId("1501");
		//if not finished we finish it here
		if (closedTS.getTimestampDate() == null) {
			closedTS.setTimestampDate(new Date());
			closedTS.setTimestampSignature("WMS");
		}

		String createdOnCaseTimestampId = woCase.getCreatedOnCaseTimestamp();
		// The master is loaded here when the caller does not have it.
		if (mainCase == null) {
			mainCase = getCaseService().getCaseDataAll(woCase.getMainCaseId());
		}
		BaseTimestampData tsToSet = (BaseTimestampData) mainCase.getTimestampList().getLatestTimestampOfTypeAndParent("108", createdOnCaseTimestampId);
		tsToSet.setComment(closedTS.getComment());
		tsToSet.setCommentId(closedTS.getCommentId());
		// Both updates run in new transactions so the error comments persist even when the
		// surrounding work is rolled back.
		getCaseService().updateTimestampInNewTX(woCase, closedTS);
		getCaseService().updateTimestampInNewTX(mainCase, tsToSet);

		//Activate the error-in-WMS timestamp if the case has one
		BaseTimestampData errorInWMSTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("515");
		if (errorInWMSTS != null) {
			getCaseService().setTimestampInNewTransaction(woCase, errorInWMSTS);
		}
	}

	private void handleSystemExceptionOnActivateTimestamp2(BaseCaseData caseToSet, BaseCaseData woCase, BaseTimestampData tsToSet, Exception e) throws ApplicationException {
		// Clearing date and signature leaves the timestamp unactivated, with the comment
		// explaining why.
		tsToSet.setTimestampDate(null);
		tsToSet.setTimestampSignature("");
		// Checked in this order: LogicException gives 1501, ParameterException gives 1502,
		// anything else gives 1500.
		if (e instanceof LogicException) {
			tsToSet.setCommentId("1501");
		} else if (e instanceof ParameterException) {
			tsToSet.setCommentId("1502");
		} else {
			tsToSet.setCommentId("1500");
		}
		tsToSet.setComment("Ett fel uppstod vid aktivering: " + e.getMessage());

		getCaseService().updateTimestampInNewTX(caseToSet, tsToSet);

		//Activate the error-in-WMS timestamp if the case has one
		BaseTimestampData errorInWMSTS = (BaseTimestampData) woCase.getTimestampList().getLatestTimestampOfType("515");
		if (errorInWMSTS != null) {
			getCaseService().setTimestampInNewTransaction(woCase, errorInWMSTS);
		}

	}

	/**
	 * Returns the first entry whose type matches, or null when the report has no timestamp list or
	 * no match. A non-numeric type id throws NumberFormatException.
	 */
	private com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo getTimestampOnAMMWorkorder(WorkOrderReport workorder, String timestampTypeId) throws ApplicationException {
		if (workorder.getData().getTimestampList() == null) return null;

		Enumeration en = workorder.getData().getTimestampList().enumerateTimestampInfo();
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo tmp = null;
		while (en.hasMoreElements()) {
			tmp = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo) en.nextElement();
			if (tmp.getTimestampTypeId() == Integer.parseInt(timestampTypeId)) {
				return tmp;
			}
		}
		return null;
	}
}
