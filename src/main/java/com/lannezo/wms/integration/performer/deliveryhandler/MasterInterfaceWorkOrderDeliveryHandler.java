/*
 * Exchanges work orders with a Master Interface: outgoing orders and cancellations are built as
 * OperationWorkOrder objects, marshalled with Castor and queued, while incoming reports, requests
 * and acknowledges are parsed, validated and answered with AcknowledgeWorkOrder messages. An
 * outgoing order goes through getOperationWorkorder, then composeMessage, which sets the dispatch
 * id and marshals, then an event handler. An incoming report goes through receiveWorkorderReport,
 * saveToMessageLog and handleWorkorderReport, which marks the case, delegates to a receiver,
 * acknowledges, resends if needed and unmarks the case. Manual handling, read from
 * ManualWorkOrderThread, stops acknowledges from being sent and turns failures into
 * InvalidWorkorderException. The inherited objCtxt supplies rollback and the caller identity.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.norlelor.wms.core.util.CaseUtils;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.psl.service.handling.container.ServiceContainer;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;
import com.lannezo.util.CastorUtil;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.WMSCaseTimestampComparator;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.FindMessagesCommand;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;
import com.lannezo.wms.integration.command.SendMessageToQueueCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorder.OperationWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.converter.GeneralToOperationWorkOrderReportConverter;
import com.lannezo.wms.integration.messagehandler.data.converter.WorkorderConverter;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.BaseWorkOrderStatusHolder;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.acknowledgehandler.MasterInterfaceAcknowledgeHandlerFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver.IOperationWorkOrderReceiver;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.receiver.OperationWorkOrderReceiverFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.validator.OperationWorkOrderValidator;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.validator.WorkOrderValidatorFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.workorder.util.ManualWorkOrderThread;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.util.WorkOrderUtils;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Delivery handler for the Master Interface path. It overrides the timestamp selection, close
 * handling and acknowledge building of AmmWorkOrderDeliveryHandler and adds report and message-log
 * handling of its own.
 */
public class MasterInterfaceWorkOrderDeliveryHandler extends
    AmmWorkOrderDeliveryHandler implements
    WorkOrderDeliveryHandler<BaseCaseData> {

  private static BaseLogHandler logger = BaseLogHandler
                                           .getInstance(MasterInterfaceWorkOrderDeliveryHandler.class);
  /**
   * Used as the messageType of every acknowledge header built in createAcknowledgeWorkOrder. The
   * messageName is set to the same literal separately there.
   */
  private static final String ACKNOWLEDGE_MESSAGE_TYPE = "AcknowledgeWorkOrder";
  /**
   * Shared helper for marshallers, event handler lookup and error comment text. It is protected
   * and mutable, so a subclass can replace it before any send or report path runs.
   */
  protected BaseWorkOrderDataUtil baseWorkOrderDataUtil = new BaseWorkOrderDataUtil();

  /**
   * Answers false for every work order: this handler does not close a work order because it was
   * reported manually.
   */
  @Override
  public boolean closeWorkorderWhenReportedManually() {
    return false;
  }

  @Override
  protected boolean includeTimestampToTimestampList(CasePerformerTimestampData controlTS,
                                                    BaseTimestampData woTS) {
    // && binds tighter than ||. A control timestamp counts as mandatory when mandatory-to-activate
    // is "1", or when the work order already has that timestamp and mandatory-if-exists is "1".
    // Example: with flags "0" and "1", a null woTS gives false and a present woTS gives true.
    // getMandatoryTimestampsForWorkorder keeps the timestamps that pass this test and
    // getOptionalTimestampsForWorkorder keeps those that fail it.
    return "1".equals(controlTS.getMandatoryToActivate())
        || woTS != null && "1".equals(controlTS.getMandatoryIfExists());

  }

  @Override
  protected void handleCloseTS(BaseWorkOrderStatusHolder statusHolder, BaseCaseData caseData,
                               BaseCaseData woCase, CaseHandlingServiceLocal caseService)
      throws ApplicationException {
    // The service derives the error-comment flag from the holder's current value. The result
    // overwrites the holder flag before it chooses between the normal branch and the error branch
    // below.
    WorkOrderDeliveryHandlerService woDeliveryHandlerService = ServiceContainer
        .get(WorkOrderDeliveryHandlerService.class);
    statusHolder.setHasErrorComment(woDeliveryHandlerService.hasErrorComment(statusHolder
        .isHasErrorComment()));
    // Item 12 is forced to 2 on the main case before any branching, so it is set even when the
    // cancelled-work-order exception below is thrown.
    caseData.forceItem(12, 2);
    BaseTimestampData closeWoTS = null;

    // Normal close path: there is no error comment and the performer timestamp is not "444". Here
    // the work order's closing timestamp is the latest "25". Otherwise the error branch uses the
    // latest "444" instead.
    if (!statusHolder.isHasErrorComment()
        && !statusHolder.getPerfTS().getTimestampId().equals("444")) {

      closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("25");
      // For an activation timestamp the mandatory timestamps are checked against the performer's
      // list before any closing timestamp is set.
      if (statusHolder.isActivationTimestamp()) {
        checkMandatoryTimestampsToActivate(statusHolder.getControlTSList(),
            statusHolder.getTimestampsFromPerformer(), woCase);
      }

      // An InstallationChangeCase main case never gets the close-main-case flag from this method,
      // even when closeMainCase returns true.
      boolean forceCloseMainCase = closeMainCase(caseData);

      if (forceCloseMainCase) {
        if (!(caseData instanceof InstallationChangeCase)) {
          statusHolder.setCloseMainCaseTimestamp(true);
        }
      }
    } else {

      // Error path. A work order with status "4" or "3" is not closed here. Status "4", which
      // sendCancelWorkorder also sets, throws. Status "3" falls through with closeWoTS null, so
      // nothing is set.
      if (!woCase.getStatusId().equals("4") && !woCase.getStatusId().equals("3")) {
        closeWoTS = (BaseTimestampData) woCase.getLatestTimestamp("444");

        boolean forceCloseMainCase = closeMainCase(caseData);

        if (forceCloseMainCase) {
          if (!(caseData instanceof InstallationChangeCase)) {
            // The error-comment flag is cleared because handleCloseMainCaseTS acts only when the
            // flag is false. Without this line the main case would stay open after an error close.
            statusHolder.setHasErrorComment(false);
            statusHolder.setCloseMainCaseTimestamp(true);
            if (caseData instanceof CustomerContactCase) {
              // For a CustomerContactCase, the timestamps that depend on "25" are cleared on the
              // main case before handleCloseMainCaseTS sets that "25" timestamp.
              clearDependentTimestampsOnTimestamp("25", caseData);
            }
          }
        }

      } else if (woCase.getStatusId().equals("4")) {
        throw new InvalidWorkorderException("Unable to close WO with timestamp "
            + statusHolder.getControlTS().getTimestampId() + ", WO is cancelled");
      }
    }

    // The closing timestamp is written only when it exists on the work order and is not already
    // set. If the write in its own transaction fails, returnFlag true and returnValue false tell
    // the caller to stop.
    if (closeWoTS != null) {
      if (!CaseUtil.isTimestampSet(closeWoTS)) {
        if (!setTimestampInNewTxHandleException(caseData, woCase, closeWoTS, statusHolder,
            caseService)) {
          statusHolder.setReturnFlag(true);
          statusHolder.setReturnValue(false);
        }
      }
    }
  }

  /**
   * Runs after handleCloseTS and acts only on the flag that method sets. It also needs none of
   * return-to-user, error comment, revised-by-handler or in-alteration, and the main case must be
   * a CustomerContactCase.
   */
  @Override
  protected void handleCloseMainCaseTS(BaseWorkOrderStatusHolder statusHolder,
                                       BaseCaseData caseData, BaseCaseData woCase,
                                       CaseHandlingServiceLocal caseService)
      throws ApplicationException {

    if (statusHolder.isCloseMainCaseTimestamp()) {
      if (!statusHolder.isReturnToUser() && !statusHolder.isHasErrorComment()
          && !statusHolder.isRevisedByHandler() && !statusHolder.isWoInAlteration()) {
        if (caseData instanceof CustomerContactCase) {

          BaseTimestampData closeCaseTS = (BaseTimestampData) caseData.getLatestTimestamp("25");
          // A main case without a "25" timestamp is skipped.
          if (closeCaseTS != null && !setTimestampInNewTxHandleException(caseData, woCase, closeCaseTS, statusHolder,
              caseService)) {
            // A failed write of the main-case "25" timestamp is reported through the holder the
            // same way handleCloseTS does it.
            statusHolder.setReturnFlag(true);
            statusHolder.setReturnValue(false);

          }
        }
      }
    }
  }

  @Override
  protected void getClosedTimestampForWorkorder(BaseCaseData woCase) {
  }

  @Override
  public void sendCancelWorkorder(BaseCaseData caseData) throws ApplicationException {
    // The fully populated work order is fetched first. Only its status ("4"), its status text and
    // its task info are changed before it is queued.
    OperationWorkOrder wo = getOperationWorkorder(caseData.getCaseId(), this);
    wo.getData().setStatusId("4");
    wo.getData().setStatusText(Lang.getText("Cancelled"));

    // The comment of the latest "470" timestamp on the main case is put before the existing task
    // info, separated by one space. Example: comment "A" and task info "B" give "A B".
    TimestampData recalledTS = caseData.getTimestampList().getLatestTimestampOfType("470");

    if (null != recalledTS) {
      wo.getData().setTaskInfo(recalledTS.getComment() + " " + wo.getData().getTaskInfo());
    }

    // The installation id comes from the first delivery site, or stays null without a site list.
    // It goes into the queue command together with batch id, task id and header message id, and
    // the whole work order object is the payload.
    String installationId = null;
    if (wo.getData().getDeliverySiteList() != null
        && wo.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null) {
      installationId = wo.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
          .getDeliverySiteId();
    }
    ((SendMessageToQueueCommand) SendMessageToQueueCommand.getInstance(
        SendMessageToQueueCommand.class, 1))
        .setBatchId(wo.getData().getBatchId())
        .setCaseId(String.valueOf(wo.getData().getTaskId()))
        .setEventName("SEND_CANCEL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE")
        .setInstallationId(installationId).setMessageId(wo.getHeader().getMessageId())
        .setObjectToSend(wo).execute();
  }

  /**
   * Every outgoing path (send, cancel, XML export) builds its OperationWorkOrder here. The
   * populator gets the case id, the delegating handler and the inherited objCtxt. The method is
   * protected so a subclass can change how the work order is built.
   */
  protected OperationWorkOrder getOperationWorkorder(String workorderCaseId,
                                                     BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

    OperationWorkOrderPopulator operationWorkOrderPopulator = new OperationWorkOrderPopulator(
        workorderCaseId, delHandler, objCtxt);

    return operationWorkOrderPopulator.getOperationWorkorder();
  }

  @Override
  public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException {
    super.sendWorkOrderCancellation(workOrderData);
  }

  @Override
  public void populateAndSaveCase(Object workorder, BaseCaseData caseData)
      throws ApplicationException {
  }

  @Override
  public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException {
    // The factory picks the acknowledge handler from this handler and the message, and that
    // handler processes it. Any object that is not an AcknowledgeWorkOrder fails the cast with
    // ClassCastException.
    MasterInterfaceAcknowledgeHandlerFactory.getInstance()
        .getMasterInterfaceAcknowledgeHandler(this, (AcknowledgeWorkOrder) acknowledgeObject)
        .handleWorkOrderAcknowledge((AcknowledgeWorkOrder) acknowledgeObject);
  }

  /**
   * Sends WOs to the Master interface.
   */
  @Override
  public void sendWorkorder(BaseCaseData workOrder) throws ApplicationException {

    // The configuration switch is checked before anything is composed, so while sending is
    // disabled no message is built, handed over or logged.
    if (WMSConfig.getAmmProperty().isSendWorkOrdersDisabled()) {
      throw new ClientException(
          "Not allowed to send any messages, using Master Interface, according to current configuration!");
    }
    Message message;
    try {
      // The composed message is passed to the event handler chosen for it. ApplicationException is
      // rethrown unchanged. Any other failure, including the NumberFormatException composeMessage
      // can raise, is logged and wrapped in a ClientException.
      message = composeMessage(workOrder, "SEND_WORKORDERS_FROM_WMS_TO_MASTER_INTERFACE");

      baseWorkOrderDataUtil.getEventHandler(message).processMessage(message);
      logger.debug("WORK ORDER SENT! Message id: '" + message.getMessageId()
          + "', Work order id: '" + workOrder.getCaseId() + "'.");

    } catch (ApplicationException e) {
      logger.error("sendWorkorder", e);
      throw e;
    } catch (Exception ve) {
      logger.error("sendWorkorder", ve);
      throw new ClientException("Unable to send workorder. ", "", "", "", ve);
    }
  }

  /**
   * Builds the outgoing message for one work order case under the given event name. The same
   * method serves any event whose payload is the marshalled OperationWorkOrder.
   */
  public Message composeMessage(BaseCaseData caseData, String eventName)
      throws ApplicationException {
    try {

      OperationWorkOrder wo = getOperationWorkorder(caseData.getCaseId(), this);

      // The task type id is parsed as an int, so non-numeric text throws NumberFormatException,
      // which none of the catches below handle. For non-performer task types setDispatchId looks
      // the dispatch id up. For other types the case's performer unit id is used.
      if (WorkOrderUtils.isWorkorderNonPerformer(Integer.parseInt(wo.getData().getTaskTypeId()))) {
        setDispatchId(wo);
      } else {
        wo.getHeader().setDispatchId(caseData.getPerformerUnitId());
      }

      StringWriter xmlWriter = new StringWriter();
      Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);
      // XSI type attributes are suppressed. Validation stays at the marshaller's setting, unlike
      // saveToMessageLog which turns it off, so an invalid work order surfaces here as a
      // ClientException.
      marshaller.setSuppressXSIType(true);
      marshaller.marshal(wo);
      String installationId = null;
      if (wo.getData().getDeliverySiteList() != null
          && wo.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null) {
        installationId = wo.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getDeliverySiteId();
      }
      // Message fields in order: the XML text, the event name, the header message id, the task id
      // as text, the installation id from the first delivery site or null, the batch id as text,
      // and null.
      return new Message(xmlWriter.toString(), eventName, wo.getHeader().getMessageId(),
          String.valueOf(wo.getData().getTaskId()), installationId,
          String.valueOf(wo.getData().getBatchId()), null);
    } catch (ApplicationException e) {
      logger.error("composeWorkorder", e);
      throw e;
    } catch (MarshalException me) {
      logger.error("composeWorkorder", me);
      throw new ClientException("Unable to compose workorder. ", "", "", "", me);
    } catch (ValidationException ve) {
      logger.error("composeWorkorder", ve);
      throw new ClientException("Unable to compose workorder. ", "", "", "", ve);
    } catch (IOException e) {
      logger.error("composeWorkorder", e);
      throw new ClientException("Unable to compose workorder. ", "", "", "", e);
    }
  }

  @Override
  public void receiveWorkorderReport(Object woReport) throws ApplicationException {
    // Manual reports are logged before they are handled. This also rewrites their header message
    // id, which handleWorkorderReport then uses for correlation.
    saveToMessageLog((OperationWorkOrderReport) woReport);
    handleWorkorderReport((OperationWorkOrderReport) woReport, this);
  }

  private void saveToMessageLog(OperationWorkOrderReport woReport) throws ApplicationException {
    // Only manually handled reports are written to the message log here
    if (ManualWorkOrderThread.isManualHandling()) {
      try {
        EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(
            "GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)");

        // The header gets a fresh message id, a fixed message type and the current time before it
        // is marshalled, so the logged XML and the Message agree. These changes stay on the report
        // object that is handled afterwards.
        woReport.getHeader().setMessageId(getWorkorderMessageId());
        woReport.getHeader().setMessageType("http://schemas.energy.example/amm/OperationWorkOrderReport");
        woReport.getHeader().setMessageCreatedTimestamp(new Date());

        StringWriter xmlWriter = new StringWriter();
        Marshaller marshaller = baseWorkOrderDataUtil.getMarshaller(xmlWriter);
        // Validation is off because manually entered reports may be incomplete.
        // findWorkorderMessagesListForWorkorder reads these entries back with validation off as
        // well.
        marshaller.setValidation(false);
        marshaller.setSuppressXSIType(true);
        marshaller.marshal(woReport);
        // If no delivery site id can be read, the failure is only logged and the message is still
        // logged with an empty site id.
        String delSite = "";
        try {
          delSite = woReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
              .getDeliverySiteId();
        } catch (Exception e) {
          logger.error("Couldnt find deliverySiteId!", e);
        }

        Message message = new Message(xmlWriter.toString(), eventHandler.getEventName(),
            woReport.getHeader().getMessageId(), String.valueOf(woReport.getData().getTaskId()),
            delSite, String.valueOf(woReport.getData().getBatchId()), null);

        eventHandler.logMessage(message);
      } catch (ApplicationException e) {
        logger.error("saveToMessageLog", e);
        throw new ApplicationException(e);
      } catch (MarshalException e) {
        logger.error("saveToMessageLog", e);
        throw new ApplicationException(e);
      } catch (ValidationException e) {
        logger.error("saveToMessageLog", e);
        throw new ApplicationException(e);
      } catch (IOException e) {
        logger.error("saveToMessageLog", e);
        throw new ApplicationException(e);
      }
    }
  }

  @Override
  public Collection<BaseTimestampData> getMandatoryTimestampsForWorkorder(BaseCaseData caseData,
                                                                          BaseCaseData woCase, String latestWorkorderVersion) throws ApplicationException {

    TimestampData cancelTS = caseData.getLatestTimestamp("456");
    TimestampData invoicePaidTS = caseData.getLatestTimestamp("12");
    TimestampData newCustomerFoundTS = caseData.getLatestTimestamp("492");
    TimestampData closeWithoutActivateTS = caseData.getLatestTimestamp("557");

    TimestampData activateChangesTS = caseData.getLatestTimestamp("336");
    TimestampData activateReconnectTS = caseData.getLatestTimestamp("495");
    TimestampData activateDisconnectTS = caseData.getLatestTimestamp("111");
    TimestampData activateNoContractTS = caseData.getLatestTimestamp("42");

    if ((cancelTS != null && CaseUtil.isTimestampSet(cancelTS))
        || (invoicePaidTS != null && CaseUtil.isTimestampSet(invoicePaidTS))
        || (newCustomerFoundTS != null && CaseUtil.isTimestampSet(newCustomerFoundTS))
        || (closeWithoutActivateTS != null && CaseUtil.isTimestampSet(closeWithoutActivateTS))) {

      if (activateReconnectTS != null && !CaseUtil.isTimestampSet(activateReconnectTS)) {
        getClosedTimestampForWorkorder(woCase);
      } else if (activateDisconnectTS != null && !CaseUtil.isTimestampSet(activateDisconnectTS)) {
        getClosedTimestampForWorkorder(woCase);
      } else if (activateNoContractTS != null && !CaseUtil.isTimestampSet(activateNoContractTS)) {
        getClosedTimestampForWorkorder(woCase);
      } else if (activateChangesTS != null && !CaseUtil.isTimestampSet(activateChangesTS)) {
        getClosedTimestampForWorkorder(woCase);
      }
    }

    BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
        "woCase.caseId = '" + woCase.getCaseId() + "' woCase.caseTypeId = '"
            + woCase.getCaseTypeId() + "' woCase.performerUnitId = '"
            + woCase.getPerformerUnitId() + "' latestWorkorderVersion = " + latestWorkorderVersion);
    BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
        "pugData.performerUnitGroupId = '3' pugData.performerUnitId = '"
            + woCase.getPerformerUnitId());

    // The control timestamps for the work order case type and version are fetched with flag true,
    // while handlePerformerTimestamps passes false. The list is a raw Collection, so each element
    // is cast to CasePerformerTimestampData.
    Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(),
        latestWorkorderVersion, true);

    BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
        "controlTSList = '" + controlTSList.size() + "'");

    Iterator it = controlTSList.iterator();
    List<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
    while (it.hasNext()) {
      CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();
      // A control whose multiple flag is "1" may match several instances on the work order.
      // Otherwise only the latest instance of its id is considered.
      boolean multipleTimestamps = controlTS.getMutlipleTimestamps().equals("1");
      if (multipleTimestamps) {
        BaseTimestampData woTS = (BaseTimestampData) woCase
            .getLatestTimestamp(controlTS.getTimestampId());
        // When the work order has no instance of the id, a placeholder built from the control is
        // added. This needs mandatory-to-activate "1" (the include rule with a null woTS) and both
        // send-only-if-exists and send-only-if-set at "0".
        if (woTS == null) {
          if (includeTimestampToTimestampList(controlTS, woTS)) {
            if (controlTS.getSendOnlyIfExists().equals("0")) {
              if (controlTS.getSendOnlyIfSet().equals("0")) {
                BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
                timestamps.add(tsData);

              }
            }
          }

        } else {
          // Every timestamp in the work order list with the control's id is tested and added
          // separately. Example: two "X" entries on the work order give two entries in the result
          // when the rule passes. Because each tsd is non-null, mandatory-if-exists "1" is enough.
          Collection<BaseTimestampData> timeStampsData = woCase.getTimestampList().getList();
          for (BaseTimestampData tsd : timeStampsData) {
            if (tsd.getTimestampId().equals(controlTS.getTimestampId())) {
              if (includeTimestampToTimestampList(controlTS, tsd)) {
                BaseTimestampData tsData = getTimestampData(woCase, controlTS, tsd);
                timestamps.add(tsData);
                BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
                    "tsData = '" + tsData.getTimestampId() + "'");

              }
            }
          }
        }
      } else {
        // For a single-instance control the send-only flags are not checked. A mandatory timestamp
        // is listed even when it is missing from the work order, built only from the control.
        BaseTimestampData woTS = (BaseTimestampData) woCase
            .getLatestTimestamp(controlTS.getTimestampId());
        if (includeTimestampToTimestampList(controlTS, woTS)) {

          BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
          timestamps.add(tsData);
          BaseLogHandler.debug(getClass().getName(), "getMandatoryTimestampsForWorkorder",
              "tsData = '" + tsData.getTimestampId() + "'");

        }

      }
    }
    // The result is ordered by WMSCaseTimestampComparator for the work order case type.
    // getTimestampData also copies the control's sort order into each entry.
    Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getCaseTypeId()));
    return timestamps;
  }

  @Override
  public void receiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException {
    // The request is handled by the AMM service's _recieveWorkOrderRequest, with this handler as
    // the delivery handler.
    getAmmService()._recieveWorkOrderRequest((WorkOrderRequest) workOrderRequestObject, this);
  }

  @Override
  public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException {
    // Returns null for any report object.
    return null;
  }

  @Override
  public byte[] getWorkOrderAsXML(String workorderCaseId) throws ApplicationException {
    // The populator runs outside the try, so its ApplicationException reaches the caller
    // unchanged. Only failures while marshalling are logged and wrapped in a ClientException with
    // a fixed message.
    OperationWorkOrder workOrder = getOperationWorkorder(workorderCaseId, this);
    try {
      byte[] resultXML = baseWorkOrderDataUtil.marshal(workOrder);
      return resultXML;

    } catch (Exception e) {
      BaseLogHandler.log(getClass().getName(), "getWorkOrderAsXML",
          "Error trying to Marshal xml object", e);
      throw new ClientException("Det gick inte att skapa XML av arbetsordern. ", "", "", "", e);
    }

  }

  /**
   * Chooses the key for the dispatch lookup from the first delivery site. For task type 235 the
   * new meter's id is tried first, then the current meter's id, and if both are blank the delivery
   * site id with an empty meter number. Example: type 235 with new meter "M1" gives meterNo "M1"
   * and installationId "". Without any meter id, meterNo stays "" and installationId is the site
   * id. Nothing changes when the work order, its data or the site list is null.
   */
  private void setDispatchId(OperationWorkOrder workOrder) throws ApplicationException {

    if (workOrder != null && workOrder.getData() != null
        && workOrder.getData().getDeliverySiteList() != null) {
      String meterNo = "";
      String installationId = "";
      if (235 == Integer.parseInt(workOrder.getData().getTaskTypeId())) {

        if (workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getNewMeterConfig() != null) {
          meterNo = workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
              .getNewMeterConfig().getMeterId();

        }
      }
      if (StringUtil.isBlank(meterNo)
          && workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
              .getCurrentMeterConfig() != null) {
        meterNo = workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getCurrentMeterConfig().getMeterId();

      }
      if (StringUtil.isBlank(meterNo)
          && workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null) {
        installationId = workOrder.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getDeliverySiteId();
        BaseLogHandler.debug(getClass(),
            "setDispatchId - No meterNo found using installaitonId instead "
                + workOrder.getHeader().getMessageId());

      }
      // The command is created with objCtxt and run through WMSCommandManager. The dispatch id is
      // read from the instance that executeCommand returns, and written into the work order
      // header.
      GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand) GetDispatchIdCommand
          .getInstance(GetDispatchIdCommand.class, objCtxt);
      dispatchIdCommand.setMeterNo(meterNo);
      dispatchIdCommand.setInstallationId(installationId);
      dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.getInstance().executeCommand(
          dispatchIdCommand);
      workOrder.getHeader().setDispatchId(dispatchIdCommand.getDispatchId());
    }
  }

  /**
   * Collects the logged messages of one case from four events: sent and manually sent work orders
   * are parsed as OperationWorkOrder, reports and manual reports as OperationWorkOrderReport. Log
   * entries with exception text are skipped. Each remaining message is loaded, unmarshalled and
   * converted to a WorkOrder stamped with its log date. Results follow HashMap key order, not log
   * order.
   */
  @Override
  public Collection<WorkOrder> findWorkorderMessagesListForWorkorder(String caseId)
      throws ApplicationException {

    Collection<WorkOrder> results = new ArrayList<WorkOrder>();

    Collection<MessageLogData> foundMessagesWithWOs = loadWorkorderMessages(
        "SEND_WORKORDERS_FROM_WMS_TO_MASTER_INTERFACE", caseId);
    Collection<MessageLogData> foundMessagesWithWORs = loadWorkorderMessages(
        "GET_WORKORDER_REPORT_FROM_MASTER_INTERFACE", caseId);

    Collection<MessageLogData> foundMessagesWithWOsManually = loadWorkorderMessages(
        "MANUAL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE", caseId);
    // The manual lists are merged into the main ones. foundMessagesWithWORsManually is also kept
    // on its own because it decides below which messages are read without validation.
    foundMessagesWithWOs.addAll(foundMessagesWithWOsManually);

    Collection<MessageLogData> foundMessagesWithWORsManually = loadWorkorderMessages(
        "GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)", caseId);
    foundMessagesWithWORs.addAll(foundMessagesWithWORsManually);

    // Maps each error-free log entry to the class its XML is parsed into. A key that equals an
    // entry from both lists ends up with the report class, because the second loop writes last.
    Map<MessageLogData, Class> messagesMap = new HashMap<MessageLogData, Class>();
    for (MessageLogData messageLogData : foundMessagesWithWOs) {
      if (StringUtil.isBlank(messageLogData.getException())) {
        messagesMap.put(messageLogData, OperationWorkOrder.class);
      }
    }
    for (MessageLogData messageLogData : foundMessagesWithWORs) {
      if (StringUtil.isBlank(messageLogData.getException())) {
        messagesMap.put(messageLogData, OperationWorkOrderReport.class);
      }
    }
    try {
      Collection<MessageLogData> foundMessages = messagesMap.keySet();
      for (MessageLogData message : foundMessages) {
        WorkOrder workorder = null;
        // The stored message bytes are decoded as UTF-8 before parsing.
        String stringMessage = new String(getMessageHandlingService().loadMessage(
            message.getLogId()), "UTF-8");
        Class<?> c;
        c = Class.forName(messagesMap.get(message).getName());

        Unmarshaller unm = new Unmarshaller(c);
        // The resolver comes from CastorUtil so that the generated descriptors of the message
        // classes are used.
        unm.setResolver(CastorUtil.getInstance().getClassDescriptorResolver());
        try {
          // Manual reports were logged with validation off in saveToMessageLog, so they are read
          // back without validation too. The contains check depends on MessageLogData equality.
          if (foundMessagesWithWORsManually.contains(message)) {
            unm.setValidation(false);
          }
          // The log date string must match yyyy-MM-dd HH:mm:ss for XDINUtil to turn it into the
          // work order date.
          Object object = unm.unmarshal(new StringReader(stringMessage));
          WorkorderConverter workorderConverter = new WorkorderConverter();

          if (object instanceof OperationWorkOrder) {
            workorder = workorderConverter.populateWorkorder((OperationWorkOrder) object,
                XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss"));
          }
          if (object instanceof OperationWorkOrderReport) {
            workorder = workorderConverter.populateWorkorder((OperationWorkOrderReport) object,
                XDINUtil.formatStringToDateByPattern(message.getLogDate(), "yyyy-MM-dd HH:mm:ss"));
          }
        } catch (Exception e) {
          // A message that fails to parse or convert is skipped, and the remaining messages are
          // still processed.
          continue;
        }
        results.add(workorder);

      }
      return results;
    } catch (Exception E) {
      // Any failure outside the per-message parse, such as loading the bytes or looking up the
      // class, ends the whole call with this ApplicationException.
      throw new ApplicationException("Error while loading workorder messages!!");
    }

  }

  /**
   * A blank case id returns a new empty list without running a query.
   * findWorkorderMessagesListForWorkorder calls addAll on the returned collections, so they must
   * accept additions.
   */
  private Collection<MessageLogData> loadWorkorderMessages(String eventName, String workorderId)
      throws ApplicationException {

    if (!StringUtil.isBlank(workorderId)) {
      MessageLogData data = new MessageLogData();
      data.setCaseId(workorderId);
      data.setEventName(eventName);

      // The query is filtered by case id and one event name and is created through
      // WMSEJBCommandBase with argument 1.
      FindMessagesCommand command = (FindMessagesCommand) ((FindMessagesCommand) WMSEJBCommandBase
          .getInstance(FindMessagesCommand.class, 1)).setCaseId(workorderId)
          .addEventName(eventName).execute();

      return command.getMessages();
    }
    return new ArrayList<MessageLogData>();
  }

  /**
   * Processes one incoming report inside the container transaction. It loads the work order with
   * timestamps, marks it in process, lets the chosen receiver apply the report, acknowledges, and
   * resends the work order when its state calls for it. On failure it rolls back and either throws
   * (manual) or sends a negative acknowledge (automatic).
   */
  public void handleWorkorderReport(OperationWorkOrderReport workOrderReport,
                                    BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {

    // The time is taken before any work, so acknowledges sent by the receiver during processing
    // count when the code checks for a correlated acknowledge.
    Date processingStartTime = new Date();
    boolean nackSendFailed = false;
    try {

      FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
      caseFilter.setGetTimestampList(true);

      BaseCaseData originalWorkOrder = (BaseCaseData) getCaseHandlingService().getCaseData(
          String.valueOf(workOrderReport.getData().getTaskId()), caseFilter);

      // The case is marked before the receiver runs. The finally block unmarks it by the report's
      // task id on every outcome.
      markCaseInProcess(originalWorkOrder);

      // The factory picks the receiver implementation from the report, the delegating handler and
      // objCtxt.
      IOperationWorkOrderReceiver operationWorkOrderReceiver = OperationWorkOrderReceiverFactory
          .getInstance().getOperationWorkOrderReceiver(workOrderReport, delHandler, objCtxt);
      operationWorkOrderReceiver.handleWorkOrderReport(workOrderReport);

      // In automatic handling an OK acknowledge, built from an empty exception list, is sent with
      // transaction type 1. It is skipped if the receiver already sent an acknowledge correlated
      // to this report.
      if (!ManualWorkOrderThread.isManualHandling()) {
        if (!isCorelatedMessageSent(workOrderReport.getHeader().getMessageId(),
            "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE",
            processingStartTime)) {
          AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workOrderReport,
              new ArrayList<Exception>());
          sendWorkOrderAcknowledge(ack, 1);
        }
      }

      // The resend runs after the acknowledge, so a positive acknowledge goes out before any new
      // work order message for the same case.
      resendWorkOrderWhenReportProcessed(originalWorkOrder);
    } catch (Exception e) {
      // The transaction is marked for rollback before anything else in the failure path, so the
      // receiver's changes are not committed.
      objCtxt.setRollbackOnly();

      // Only automatic reports are marshalled into the error log text. If that fails, the error is
      // logged with an empty string.
      String woString = "";
      if (!ManualWorkOrderThread.isManualHandling()) {
        try {
          StringWriter writer = new StringWriter();
          workOrderReport.marshal(writer);
          woString = writer.toString();
        } catch (Exception e2) {
          logger.error("Couldn't generate string from XML to write to error log: " + woString, e2);
        }
      }
      logger.error("Error handling work order report: " + woString, e);

      // Manual handling propagates the failure as an InvalidWorkorderException, wrapping any other
      // type by its message, and sends no NACK. The finally block's acknowledge check skips manual
      // handling as well.
      if (ManualWorkOrderThread.isManualHandling()) {
        if (e instanceof InvalidWorkorderException) {
          throw (InvalidWorkorderException) e;
        } else {
          throw new InvalidWorkorderException(e.getLocalizedMessage());
        }
      } else if (!isCorelatedMessageSent(workOrderReport.getHeader().getMessageId(),
          "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE",
          processingStartTime)) {
        // In automatic handling the failure is answered with a NACK built from the exception, sent
        // with transaction type 3, and not rethrown. The method then returns normally after the
        // rollback mark.
        try {
          AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workOrderReport, e);
          sendWorkOrderAcknowledge(ack, 3);
        } catch (ApplicationException e1) {
          // This logs e1, the failure to send the NACK.
          nackSendFailed = true;
          logger.error("Error trying to send NACK!", e1);
        }
      }

    } finally {
      // This runs on success and on failure alike. It sends a positive acknowledge (transaction
      // type 3) when no acknowledge correlated to this report has been sent since
      // processingStartTime. If sending the NACK in the catch block failed, no OK acknowledge
      // goes out here.
      if (!nackSendFailed) {
        secureThatAcknowledgeIsSent(workOrderReport, processingStartTime);
      }
      unmarkCaseInProcess(workOrderReport.getData().getTaskId());
    }
  }

  /**
   * The work order is reloaded without timestamps. It is sent again when its status became "2"
   * during processing, or whenever misc info "63" is set on it. && binds before ||. Example:
   * status "1" before and "2" after leads to a resend, while "2" before and after without "63"
   * does not.
   */
  private void resendWorkOrderWhenReportProcessed(BaseCaseData originalWorkOrder)
      throws ApplicationException {
    BaseCaseData workOrder = null;
    workOrder = (BaseCaseData) getCaseHandlingService().getCaseData(originalWorkOrder.getCaseId(),
        FocusGetCaseFilter.getInstanceNone());
    if (workOrder.getStatusId().equals("2")
        && !workOrder.getStatusId().equals(originalWorkOrder.getStatusId())
        || CaseUtils.isCaseMiscInfoDataSetOnCase(workOrder, "63")) {

      sendWorkorder(workOrder);
    }
  }

  /**
   * Counterpart of getMandatoryTimestampsForWorkorder: it keeps the control timestamps that fail
   * includeTimestampToTimestampList, and applies the send-only flags to each case below.
   */
  @Override
  public Collection<BaseTimestampData> getOptionalTimestampsForWorkorder(BaseCaseData caseData,
                                                                         BaseCaseData woCase, String latestWorkorderVersion) throws ApplicationException {

    Collection controlTSList = getCasePerformerTimestamps(woCase.getCaseTypeId(),
        latestWorkorderVersion, true);

    BaseLogHandler.debug(getClass().getName(), "getOptionalTimestampsForWorkorder",
        "controlTSList = '" + controlTSList.size() + "'");

    Iterator it = controlTSList.iterator();
    List<BaseTimestampData> timestamps = new ArrayList<BaseTimestampData>();
    while (it.hasNext()) {
      CasePerformerTimestampData controlTS = (CasePerformerTimestampData) it.next();
      boolean multipleTimestamps = controlTS.getMutlipleTimestamps().equals("1");
      // Unlike the mandatory variant, the latest instance is looked up once, before the multiple
      // and single branches.
      BaseTimestampData woTS = (BaseTimestampData) woCase.getLatestTimestamp(controlTS
          .getTimestampId());
      if (multipleTimestamps) {
        // For an absent multiple-instance timestamp, a placeholder is added only when both
        // send-only flags are "0".
        if (woTS == null) {
          if (!includeTimestampToTimestampList(controlTS, woTS)) {
            if (controlTS.getSendOnlyIfExists().equals("0")) {
              if (controlTS.getSendOnlyIfSet().equals("0")) {
                BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
                timestamps.add(tsData);

              }
            }
          }

        } else {

          Collection<BaseTimestampData> timeStampsData = woCase.getTimestampList().getList();
          for (BaseTimestampData tsd : timeStampsData) {
            if (tsd.getTimestampId().equals(controlTS.getTimestampId())) {
              if (!includeTimestampToTimestampList(controlTS, tsd)) {
                // With send-only-if-set "1", an instance is listed only when it is set. Any other
                // value lists it regardless.
                if (!controlTS.getSendOnlyIfSet().equals("1") || CaseUtil.isTimestampSet(tsd)) {
                  BaseTimestampData tsData = getTimestampData(woCase, controlTS, tsd);
                  timestamps.add(tsData);
                }
              }
            }
          }
        }
      } else {
        if (!includeTimestampToTimestampList(controlTS, woTS)) {

          // For a single-instance control, send-only-if-exists "1" requires the timestamp on the
          // work order, and send-only-if-set "1" requires it to be set. Example: flags "1" and "0"
          // with woTS missing give no entry.
          if (!controlTS.getSendOnlyIfExists().equals("1") || woTS != null) {

            if (!controlTS.getSendOnlyIfSet().equals("1") || CaseUtil.isTimestampSet(woTS)) {

              BaseTimestampData tsData = getTimestampData(woCase, controlTS, woTS);
              timestamps.add(tsData);
            }
          }
        }
      }

    }
    Collections.sort(timestamps, new WMSCaseTimestampComparator(woCase.getCaseTypeId()));
    return timestamps;
  }

  /**
   * Builds a fresh timestamp record for the sent work order. It copies date, signature, id,
   * comment and comment id from the existing instance when there is one. Otherwise the case
   * timestamp id becomes the control's timestamp id, so a placeholder still carries an id.
   */
  private BaseTimestampData getTimestampData(BaseCaseData woCase,
                                             CasePerformerTimestampData controlTS, BaseTimestampData woTS)
      throws ParameterException {
    BaseTimestampData tsData = TimestampDataFactory.getInstance().getTimestampData(null);
    tsData.setCaseId(woCase.getCaseId());
    if (woTS != null && woTS.getTimestampDate() != null) {
      tsData.setTimestampDate(woTS.getTimestampDate());
    }
    tsData.setTimestampId(controlTS.getTimestampId());

    if (woTS != null) {
      tsData.setTimestampSignature(woTS.getTimestampSignature());
      tsData.setCaseTimestampId(woTS.getCaseTimestampId());
      tsData.setComment(woTS.getComment());
      tsData.setCommentId(woTS.getCommentId());
    } else {
      tsData.setCaseTimestampId(controlTS.getTimestampId());
    }

    // The control's sort order must be numeric text. Integer.parseInt throws NumberFormatException
    // otherwise.
    tsData.setOverriddenSortOrder(Integer.parseInt(controlTS.getSortOrder()));

    // The target date is the work order case date rolled by the control's offset, and it is set
    // only when both values are present. Otherwise it is cleared to null.
    if (!StringUtil.isBlank(controlTS.getTargetDateOffset())
        && !StringUtil.isBlank(woCase.getCaseDate())) {
      tsData
          .setTargetDate(KSSUtil.formatStringToDate(KSSUtil.rollDateString(woCase.getCaseDate(),
              Integer.parseInt(controlTS.getTargetDateOffset()))));
    } else {
      tsData.setTargetDate(null);
    }
    // A non-empty AMM timestamp name becomes the header. Otherwise CaseUtil derives the header
    // from the record itself, after its id has been set above.
    if (controlTS.getAmmTimestampName() != null && !controlTS.getAmmTimestampName().equals("")) {
      tsData.setHeader(controlTS.getAmmTimestampName());
    } else {
      tsData.setHeader(CaseUtil.getTimestampHeader(tsData));
    }
    if (controlTS.getMutlipleTimestamps() != null
        && controlTS.getMutlipleTimestamps().equals("1")) {
      tsData.setMultipleTimestamps(controlTS.getMutlipleTimestamps());
    }

    // A control with a can-not-be-updated-after value gets it as a single-element
    // prohibited-dependents array.
    if (controlTS.getCanNotBeUpdatedAfter() != null) {
      String[] prohibitedDependentTimestamps = { controlTS.getCanNotBeUpdatedAfter() };
      tsData.setProhibitedDependentTimestamps(prohibitedDependentTimestamps);
    }
    return tsData;
  }

  /**
   * Searches the cases under the same main case whose status is not in the listed set. Activation
   * is refused if any of them other than this work order belongs to the same work order group as
   * its case type. Example: a second open work order of the same group under the main case gives
   * false.
   */
  @Override
  protected boolean isActivationAllowed(BaseCaseData workorderCase) throws ApplicationException {
    BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
    filter.setMainCaseId(workorderCase.getMainCaseId());
    filter.setCaseStatusNotIn("4,3,15,16,14");
    Collection<BaseSearchCaseData> foundCases = getCaseHandlingService().searchCase(filter);

    String woCaseGroupId = CaseUtil.getWorkorderGroupByCaseType(workorderCase.getCaseTypeId());
    for (BaseSearchCaseData foundCase : foundCases) {

      if (!foundCase.getCaseId().equals(workorderCase.getCaseId())) {
        String foundCaseGroupId = CaseUtil.getWorkorderGroupByCaseType(foundCase.getCaseTypeId());
        if (foundCaseGroupId.equals(woCaseGroupId)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * The transaction type is passed straight to the queue command. Case id, installation id,
   * message id, batch id and correlation id are all taken from the acknowledge itself.
   */
  @Override
  public void sendWorkOrderAcknowledge(Object ackObj, int transactionType)
      throws ApplicationException {
    AcknowledgeWorkOrder ack = (AcknowledgeWorkOrder) ackObj;
    String event = "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE";

    ((SendMessageToQueueCommand) WMSEJBCommandBase.getInstance(SendMessageToQueueCommand.class,
        transactionType)).setCaseId(String.valueOf(ack.getData().getTaskId())).setEventName(event)
        .setInstallationId(ack.getData().getDeliverySiteId()).setObjectToSend(ack)
        .setMessageId(ack.getHeader().getMessageId())
        .setBatchId(String.valueOf(ack.getData().getBatchId()))
        .setCorrelationId(ack.getHeader().getCorrelationId()).execute();
  }

  @Override
  public Object getWorkOrder(String workorderCaseId) throws ApplicationException {
    return super.getWorkOrder(workorderCaseId);
  }

  @Override
  public void validateOnSend(BaseCaseData woCase) throws ApplicationException {
    // The validator is chosen with a null report, since only the outgoing case is checked.
    OperationWorkOrderValidator validator = WorkOrderValidatorFactory.getOperationWorkOrderValidator(
        woCase, null);
    validator.validateOnSend(woCase);
  }

  @Override
  public void validateOnSendCancelation(BaseCaseData woCase) throws ApplicationException {
    OperationWorkOrderValidator validator = WorkOrderValidatorFactory.getOperationWorkOrderValidator(
        woCase, null);
    validator.validateOnSendCancellation(woCase);
  }

  /**
   * Validates an incoming report against its work order case. Validation errors are collected
   * instead of thrown at once. If the case cannot be found, nothing is validated and the method
   * returns normally.
   */
  @Override
  public void validateOnReceiveWorkorderReport(Object workOrderReportObject)
      throws ApplicationException {
    OperationWorkOrderReport operationWorkOrderReport = (OperationWorkOrderReport) workOrderReportObject;
    Date processingStartTime = new Date();
    List<InvalidWorkorderException> validationExceptions = new ArrayList<InvalidWorkorderException>();
    FocusGetCaseFilter focusGetCaseFilter = FocusGetCaseFilter.getInstanceNone();
    focusGetCaseFilter.setGetTimestampList(true);
    BaseCaseData workOrderCase = (BaseCaseData) getCaseHandlingService().getCaseData(
        String.valueOf(operationWorkOrderReport.getData().getTaskId()), focusGetCaseFilter);
    if (workOrderCase != null) {
      OperationWorkOrderValidator<OperationWorkOrderReport> operationWorkOrderValidator = WorkOrderValidatorFactory.getOperationWorkOrderValidator(
          workOrderCase, operationWorkOrderReport);
      operationWorkOrderValidator.validateOnReceive(this, operationWorkOrderReport, workOrderCase,
          validationExceptions);
    }
    // Example: two errors build "Validation errors found:\n1. A\n2. B\n". Every error is also
    // logged, one NACK carrying all of them is sent, and then InvalidWorkorderException is thrown.
    if (!validationExceptions.isEmpty()) {
      StringBuilder message = new StringBuilder();
      message.append("Validation errors found:\n");
      int i = 0;
      for (InvalidWorkorderException validationException : validationExceptions) {
        BaseLogHandler.log(getClass().getName(), "validateOnReceive", "Validation exception",
            validationException);
        ++i;
        message.append(i).append(". ").append(validationException.getLocalizedMessage()).append("\n");
      }

      try {
        AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workOrderReportObject,
            validationExceptions);
        if (!ManualWorkOrderThread.isManualHandling()) {
          // The acknowledge's correlation id is the report's message id, so this matches the check
          // handleWorkorderReport makes with the same event.
          if (!isCorelatedMessageSent(ack.getHeader().getCorrelationId(),
              "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE",
              processingStartTime)) {
            sendWorkOrderAcknowledge(ack, 1);
          }
        }
      } catch (ApplicationException e) {
        // If the NACK cannot be built or sent, the wrapped ApplicationException is thrown in place
        // of the validation exception.
        BaseLogHandler.error(getClass().getName(), "validateOnReceive", "Error sending NACK");
        throw new ApplicationException(e);
      }
      throw new InvalidWorkorderException("Validation exception! \n" + message);
    }
  }

  @Override
  public void validateOnReceiveWorkorderRequest(Object workOrderRequestObject) {
  }

  /**
   * A null exception becomes an empty list, which produces a single OK reason.
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object wo, Exception e)
      throws ApplicationException {
    List<Exception> exceptions = new ArrayList<Exception>();
    if (e != null) {
      exceptions.add(e);
    }
    return createAcknowledgeWorkOrder(wo, exceptions);
  }

  /**
   * Only an OperationWorkOrderReport fills correlation id, task id, batch id, the first site's id,
   * grid area and EAN code, and supplier task id. Any other object gives a header without a
   * correlation id and data with batch id "".
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object o,
                                                         List<? extends Exception> exceptions)
      throws ApplicationException {
    AcknowledgeWorkOrder ack = new AcknowledgeWorkOrder();

    String correlationId = null;
    String taskId = null;
    String batchId = "";
    String deliverySiteId = null;
    boolean supplierTaskIdExists = false;
    String supplierTaskId = null;
    String gridArea = null;
    String eanCode = null;
    if (o instanceof OperationWorkOrderReport) {
      OperationWorkOrderReport workOrderReport = (OperationWorkOrderReport) o;
      correlationId = workOrderReport.getHeader().getMessageId();
      taskId = workOrderReport.getData().getTaskId();
      batchId = workOrderReport.getData().getBatchId();
      if (workOrderReport.getData().getDeliverySiteList() != null
          && workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0) != null) {
        deliverySiteId = workOrderReport.getData().getDeliverySiteList()
            .getDeliverySiteInfoList(0).getDeliverySiteId();
        gridArea = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getGridArea();
        eanCode = workOrderReport.getData().getDeliverySiteList().getDeliverySiteInfoList(0)
            .getDeliverySiteEANCode();
      }
      supplierTaskIdExists = workOrderReport.getData().getSupplierTaskId() != null
          && !workOrderReport.getData().getSupplierTaskId().equals("");
      if (supplierTaskIdExists) {
        supplierTaskId = workOrderReport.getData().getSupplierTaskId();
      }
    }
    Header header = new Header();
    header.setCorrelationId(correlationId);
    header.setMessageId(getWorkorderMessageId());
    header.setCountryCode("SE");
    header.setLanguageCode("sv_SE");
    header.setMessageName("AcknowledgeWorkOrder");
    header.setMessageType(ACKNOWLEDGE_MESSAGE_TYPE);
    header.setRecordCount(1);
    header.setRequestingSystem("WMS");
    // The requesting user is the caller principal of objCtxt, so this needs an active EJB context.
    header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
    header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
    // The message version is the configured current work order version, the same value
    // getCurrentWorkorderVersion returns.
    header.setMessageVersion(WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion());
    Data data = new Data();

    // The acknowledge carries either the task id or the batch id, never both. Example: task id
    // "123" sends only "123", and a blank task id sends the batch id instead.
    if (!StringUtil.isBlank(taskId)) {
      data.setTaskId(taskId);
    } else {
      data.setBatchId(batchId);
    }
    data.setDeliverySiteId(deliverySiteId);
    if (supplierTaskIdExists) {
      data.setSupplierTaskId(supplierTaskId);
    }
    data.setGridArea(gridArea);
    data.setDeliverySiteEANCode(eanCode);

    // Without exceptions a single OK reason is added, otherwise one reason per exception
    ResponseReasonList responseReasonList = new ResponseReasonList();

    if (exceptions == null || exceptions.size() == 0) {
      responseReasonList.addResponseReason(createACK(0, "OK"));
    } else {
      int responseReasonId;
      String responseReasonMessage;
      for (Exception exception : exceptions) {
        // A ClientException is replaced by its cause before mapping, so the wrapped error decides
        // the reason code and text.
        if (exception instanceof ClientException) {
          exception = ((ClientException) exception).getCausedByException();
        }
        // An InvalidWorkorderException keeps its own message and its response code, except that -1
        // maps to 999910000. Example: code 5 gives reason id 5.
        if (exception instanceof InvalidWorkorderException) {
          InvalidWorkorderException invalidWorkorderException = (InvalidWorkorderException) exception;
          responseReasonMessage = invalidWorkorderException.getLocalizedMessage();
          if (invalidWorkorderException.getResponseErrorCode() == -1) {
            responseReasonId = 999910000;
          } else {
            responseReasonId = invalidWorkorderException.getResponseErrorCode();
          }
        } else if (exception instanceof LogicException || exception instanceof BusinessLogicException) {
          responseReasonMessage = Lang.getText("Unspecifed logic exception. Message from system: '")
              + exception.getLocalizedMessage() + "'.";
          responseReasonId = 999910000;
        } else if (exception instanceof DAOException) {
          // A DAOException is reported as reason id 0 with text "OK".
          responseReasonMessage = "OK";
          responseReasonId = 0;
        } else {
          responseReasonMessage = Lang.getText("Unknown system exception. Message from system: '")
              + exception.getLocalizedMessage() + "'.";
          responseReasonId = 999930000;
        }

        responseReasonList.addResponseReason(createACK(responseReasonId, responseReasonMessage));
      }

    }

    data.setResponseReasonList(responseReasonList);
    ack.setData(data);
    ack.setHeader(header);
    return ack;
  }

  @Override
  public boolean okToHandle(BaseCaseData workOrderCase, String timestampId,
                            TimestampList timestampList) {
    // Timestamps "25" and "905" are always accepted. A work order with status "2" or "10" accepts
    // every timestamp. Other statuses accept only "807", "784", "1202", or any timestamp once a
    // "2" timestamp is set in the given list. Example: status "5", id "300" and no set "2"
    // timestamp gives false.
    if ("25".equals(timestampId)) {
      return true;
    } else if ("905".equals(timestampId)) {
      return true;
    } else if (!(workOrderCase.getStatusId().equals("2") || workOrderCase.getStatusId()
        .equals("10"))) {
      if ("807".equals(timestampId)) {
        return true;
      }

      if (timestampList != null) {
        TimestampData timestampData = timestampList.getLatestTimestampOfType("2");
        if (timestampData != null && CaseUtil.isTimestampSet(timestampData)) {
          return true;
        }
      }
      if ("784".equals(timestampId)) {
        return true;
      }
      if ("1202".equals(timestampId)) {
        return true;
      }
      return false;
    }
    return true;
  }

  private ResponseReason createACK(int responseReasonId, String responseReasonText) {
    ResponseReason responseReason = new ResponseReason();
    responseReason.setResponseReason(responseReasonText);
    responseReason.setResponseReasonId(responseReasonId);
    return responseReason;
  }

  @Override
  protected String getErrorCommentForClosedTimestamp(String errorMessage, String originalMessage) {
    return baseWorkOrderDataUtil.getErrorCommentForClosedTimestamp(errorMessage, originalMessage);
  }

  /**
   * Items 2 to 22 get fixed values. Item 50 is 1 when timestamp "225" exists and is set on the
   * case, and 2 otherwise.
   */
  @Override
  public void forceItems(BaseCaseData icCase) {
    icCase.forceItem(2, 1);
    icCase.forceItem(5, 2);
    icCase.forceItem(10, 2);
    icCase.forceItem(1, 2);
    icCase.forceItem(22, 2);
    icCase.forceItem(7, 2);
    icCase.forceItem(8, 2);
    if (icCase.getLatestTimestamp("225") != null
        && CaseUtil.isTimestampSet(icCase.getLatestTimestamp("225"))) {
      icCase.forceItem(50, 1);
    } else {
      icCase.forceItem(50, 2);
    }
  }

  private void secureThatAcknowledgeIsSent(OperationWorkOrderReport workOrderReport,
                                           Date processingStartTime) throws ApplicationException {
    // In automatic handling, an OK acknowledge built from an empty exception list is sent with
    // transaction type 3. Manual handling sends nothing.
    if (!ManualWorkOrderThread.isManualHandling()) {
      if (!isCorelatedMessageSent(workOrderReport.getHeader().getMessageId(),
          "SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE",
          processingStartTime)) {
        AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(workOrderReport,
            new ArrayList<Exception>());
        sendWorkOrderAcknowledge(ack, 3);
      }
    }
  }

  @Override
  public Object convertToSpecificFormat(Object woReport) {
    // A general-format WorkOrder is converted to an OperationWorkOrderReport, and if conversion
    // fails it is logged and null is returned. Every other object is returned unchanged.
    if (woReport instanceof com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder) {
      try {
        GeneralToOperationWorkOrderReportConverter converter = new GeneralToOperationWorkOrderReportConverter(
            woReport);
        return converter.convertToOperationWorkOrderReport();
      } catch (Exception e) {
        BaseLogHandler.error(getClass(), e);
        return null;
      }
    }
    return woReport;
  }

  @Override
  public void handlePerformerTimestamps(BaseCaseData caseData, BaseCaseData woCase,
                                        TimestampList timestampsFromPerformer,
                                        String workOrderVersion) throws Exception {
    // The control timestamps are fetched with flag false. Each control is processed in list order,
    // and the first handleTimestamp call that returns false stops the loop for all later controls.
    Collection<CasePerformerTimestampData> controlsTSList = getCasePerformerTimestamps(woCase
        .getCaseTypeId(), workOrderVersion, false);
    for (CasePerformerTimestampData casePerformerTimestampData : controlsTSList) {
      if (casePerformerTimestampData.getMutlipleTimestamps().equals("1")) {
        List<TimestampData> timestamps = timestampsFromPerformer
            .getTimestampsById(casePerformerTimestampData.getTimestampId());
        // A single performer timestamp of a multiple-instance id is handled only when it has a
        // date.
        if (timestamps.size() == 1) {
          BaseTimestampData timestampData = (BaseTimestampData) timestamps.get(0);
          if (timestampData.getTimestampDate() != null) {
            if (!handleTimestamp(caseData, woCase, timestampsFromPerformer,
                casePerformerTimestampData, timestampData, controlsTSList)) {
              break;
            }
          }
        } else if (timestamps.size() > 1) {
          // Only the latest one is handled; any timestamp without date skips them all
          BaseTimestampData latestTimestampData = null;
          for (TimestampData timestampData : timestamps) {
            if (timestampData.getTimestampDate() == null) {
              latestTimestampData = null;
              break;
            }
            // The first dated element starts the search, and only a strictly later date replaces
            // it. Example: dates d1 < d2 handle the d2 entry, and two equal dates keep the one
            // earlier in the list.
            if (latestTimestampData == null
                || timestampData.getTimestampDate().after(latestTimestampData.getTimestampDate())) {
              latestTimestampData = (BaseTimestampData) timestampData;
            }
          }
          if (latestTimestampData != null) {
            if (!handleTimestamp(caseData, woCase, timestampsFromPerformer,
                casePerformerTimestampData, latestTimestampData, controlsTSList)) {
              break;
            }
          }
        }
      } else {
        // For a single-instance control the latest performer timestamp of that id is passed on
        // even when it is null, and handleTimestamp decides what to do with it.
        BaseTimestampData performerTimestamp = (BaseTimestampData) timestampsFromPerformer
            .getLatestTimestampOfType(casePerformerTimestampData.getTimestampId());
        if (!handleTimestamp(caseData, woCase, timestampsFromPerformer,
            casePerformerTimestampData, performerTimestamp, controlsTSList)) {
          break;
        }
      }
    }
  }

  @Override
  public String getCurrentWorkorderVersion() {
    return WMSConfig.getMasterInterfaceProperty().getCurrentWorkOrderVersion();
  }
  
  @Override
  public void isErrorOnMeter(Object checkedObject, Object workorder) {
    
    // Only the String "7" matches. In that case an action with type and id 812, the current time
    // and user "WMS" is added to the report's action list. Any other value leaves the report
    // unchanged.
    if (String.valueOf(7).equals(checkedObject)) {
      ActionInfo tsErrorOnMeter = new ActionInfo();
      tsErrorOnMeter.setActionTypeId(Integer.parseInt("812"));
      tsErrorOnMeter.setActionId(Integer.parseInt("812"));
      tsErrorOnMeter.setActionDate(DateUtil.getNow());
      tsErrorOnMeter.setActionUser("WMS");

      ((OperationWorkOrderReport) workorder).getData().getActionList().addActionInfo(tsErrorOnMeter);

    }
    
    
  }

  @Override
  public String getPerformerUnitGroupId() {
    // Same value that getMandatoryTimestampsForWorkorder writes as performerUnitGroupId in its
    // debug log.
    return "3";
  }

}
