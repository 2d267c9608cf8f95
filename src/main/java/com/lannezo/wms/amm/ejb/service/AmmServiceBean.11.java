package com.lannezo.wms.amm.ejb.service;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHomeLocal;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceLocal;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.dao.caseperformertimestamp.OracleCasePerformerTimestampDAO;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.command.GetDispatchIdCommand;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.CancelWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;
import com.lannezo.wms.properties.WMSConfig;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import org.exolab.castor.xml.Marshaller;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that builds AMM work order messages and sends them through event handlers. Its only
 * state is the session context, which is used for the caller name and for command lookup.
 */
public class AmmServiceBean
    implements SessionBean {

  public SessionContext objCtxt;

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param wo   WorkOrderRequest or WorkOrderReport message
   * @param re   An exception keeping the reason for the failure of the
   *             work order processing.
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object wo,
      Exception re, BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {
    // A null exception becomes an empty list, which produces an OK acknowledgement.
    ArrayList exceptions = new ArrayList();
    if (re != null) {
      exceptions.add(re);
    }
    return createAcknowledgeWorkOrder(wo, exceptions, delHandler);
  }

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param wo   WorkOrderRequest or WorkOrderReport message
   * @param iwoe  An exception keeping the reason for work order rejected
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object wo,
      InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler)
      throws ApplicationException {
    // A null exception becomes an empty list, which produces an OK acknowledgement.
    ArrayList exceptions = new ArrayList();
    if (iwoe != null) {
      exceptions.add(iwoe);
    }
    return createAcknowledgeWorkOrder(wo, exceptions, delHandler);
  }

  /**
   * Creates a AcknowledgeWorkOrder message according to the variables
   * provided.
   *
   * @param o  WorkOrderRequest or WorkOrderReport message
   * @param exceptions  An arraylist of exceptions (e.g. InvalidWorkorderException)
   *             keeping the reason for work order rejected
   * @param delHandler The handler business logic for working with this
   *                   message
   * @return an AcknowledgeWorkOrder message
   * @throws ApplicationException
   */
  public AcknowledgeWorkOrder createAcknowledgeWorkOrder(Object o,
      ArrayList exceptions, BaseWorkOrderDeliveryHandler delHandler)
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
    String dispatchId = "";
    Date messageReceived = null;

    // For any other type of o, all fields stay at their initial values and only the header
    // defaults and response reasons are filled.
    if (o instanceof WorkOrderReport) {
      WorkOrderReport workOrderReport = (WorkOrderReport) o;
      correlationId = workOrderReport.getHeader().getMessageId();
      // pick dispatch id from work order report
      dispatchId = workOrderReport.getHeader().getDispatchId();
      messageReceived = workOrderReport.getHeader().
          getMessageReceivedTimestamp();

      taskId = workOrderReport.getData().getTaskId();
      batchId = workOrderReport.getData().getBatchId();

      deliverySiteId = workOrderReport.getData().getDeliverySite().
          getDeliverySiteId();
      // An empty supplier task id counts as absent, the same as null.
      supplierTaskIdExists = (workOrderReport.getData().getSupplierTaskId()
          != null && !workOrderReport.getData().getSupplierTaskId().equals(
          ""));
      if (supplierTaskIdExists) {
        supplierTaskId = workOrderReport.getData().getSupplierTaskId();
      }

      gridArea = workOrderReport.getData().getDeliverySite().getGridArea();
      eanCode = workOrderReport.getData().getDeliverySite().
          getDeliverySiteEANCode();
    }
    else if (o instanceof WorkOrderRequest) {
      WorkOrderRequest workOrderRequest = (WorkOrderRequest) o;
      correlationId = workOrderRequest.getHeader().getMessageId();
      messageReceived = workOrderRequest.getHeader().
          getMessageReceivedTimestamp();

      // Without a task id, taskId stays null and the batch id identifies the order in the
      // acknowledgement.
      if (workOrderRequest.getData().hasTaskId()) {
        taskId = String.valueOf(workOrderRequest.getData().getTaskId());
      }
      if (workOrderRequest.getData().hasBatchId()) {
        batchId = String.valueOf(workOrderRequest.getData().getBatchId());
      }
      // A blank batch id is sent as null rather than as an empty string.
      batchId = StringUtil.isBlank(batchId) ? null : batchId;
      // dispatchId is still "" here, so a WorkOrderRequest always gets a null dispatch id in the
      // header. The report branch keeps its dispatch and batch ids as received, even when blank.
      dispatchId = StringUtil.isBlank(dispatchId) ? null : dispatchId;

      deliverySiteId = workOrderRequest.getData().getDeliverySiteId();
      supplierTaskIdExists = workOrderRequest.getData().hasSupplierTaskId();
      if (supplierTaskIdExists) {
        supplierTaskId = String.valueOf(workOrderRequest.getData().
                                        getSupplierTaskId());
      }
      gridArea = workOrderRequest.getData().getGridArea();
      eanCode = workOrderRequest.getData().getDeliverySiteEANCode();
    }

    com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Header();
    header.setCorrelationId(correlationId);
    // Each call draws a new sequence value, so every acknowledgement gets its own message id. The
    // incoming message id travels only as the correlation id.
    header.setMessageId(getWorkorderMessageId());
    header.setCountryCode("SE");
    header.setLanguageCode("sv_SE");
    header.setMessageName("AcknowledgeWorkOrder");
    header.setMessageType("AcknowledgeWorkOrder");
    header.setRecordCount(1);
    header.setRequestingSystem("WMS");
    // Requires setSessionContext to have been called; objCtxt is read without a null check.
    header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
    header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
    header.setMessageReceivedTimestamp(messageReceived);
    header.setMessageVersion(getLatestWorkorderVersion());
    header.setDispatchId(dispatchId);

    com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data();
    // a task id is preferred, otherwise the batch id identifies the order
    if(!StringUtil.isBlank(taskId)) {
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

    // create Error messages in Response Reason list
    ResponseReasonList responseReasonList = new ResponseReasonList();
    // A null or empty list gives a single OK reason with id 0.
    if (exceptions == null || exceptions.size() == 0) {
      // no error, set OK message
      responseReasonList.addResponseReason(this.createACK(0, "OK"));
    }
    else {
      // Each element yields exactly one response reason, so three exceptions give three entries in
      // the list.
      for (int i = 0; i < exceptions.size(); i++) {
        // extract response reason message and ID
        String responseReasonMessage = null;
        int responseReasonId = -1;

        // Only the first matching branch applies, so InvalidWorkorderException must stay ahead of
        // the generic Exception branch. An element that is not an Exception leaves the message
        // null and the id -1, which becomes 999910000 below.
        if (exceptions.get(i) instanceof InvalidWorkorderException) {
          InvalidWorkorderException invalidWorkorderException = (
              InvalidWorkorderException)
              exceptions.get(i);
          responseReasonMessage = invalidWorkorderException.getMessage();
          // A code of -1 means none was set; the default is written back into the caller's
          // exception object, so it carries that code after this call returns.
          if (invalidWorkorderException.getResponseErrorCode() == -1) {
            // no code set, use the unknown reason code
            invalidWorkorderException.setResponseErrorCode(999910000);
          }
          responseReasonId = invalidWorkorderException.getResponseErrorCode();
        }
        else if (exceptions.get(i) instanceof LogicException) {
          // LogicException and DAOException are acknowledged as "OK" with id 0, the same as an
          // empty exception list, so the sender sees no rejection for them.
          responseReasonMessage = "OK";
          responseReasonId = 0;
        }
        else if (exceptions.get(i) instanceof DAOException) {
          responseReasonMessage = "OK";
          responseReasonId = 0;
        }
        else if (exceptions.get(i) instanceof Exception) {
          // unexpected exception
          Exception exception = (Exception) exceptions.get(i);
          responseReasonMessage = "Unknown system exception. Message from system: '" +
              exception.getMessage() + "'.";
          responseReasonId = 999930000;
        }

        // create the Response reason 
        ResponseReason responseReason = new ResponseReason();
        responseReason.setResponseReason(responseReasonMessage);
        if (responseReasonId == -1) {
          // no reason id found, use the unknown reason code
          responseReasonId = 999910000;
        }
        responseReason.setResponseReasonId(responseReasonId);
        // add responseReason to responseReasonList
        responseReasonList.addResponseReason(this.createACK(responseReasonId,
            responseReasonMessage));
      }
    }
    data.setResponseReasonList(responseReasonList);

    ack.setData(data);
    ack.setHeader(header);

    return ack;
  }

  /**
   * Sends a CancelWorkOrder message for the given work order id
   *
   * @param workOrderId
   * @param delHandler
   * @throws ApplicationException
   */
  public void _sendCancelWorkOrderToAmmQueue(String workOrderId,
      BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Start");
    CaseHandlingServiceLocal service = null;
    BaseCaseData workOrder = null;

    try {
      service = getCaseService();
      // Loads the complete case data, because the cancel message needs installation, network,
      // status and case type fields.
      workOrder = service.getCaseDataAll(workOrderId);

      _sendCancelWorkOrderToAmmQueue(workOrder, delHandler);
    }
    catch (javax.ejb.EJBException ejbe) {
      // Container exceptions are converted to the application exception they carry. Any other
      // failure is wrapped in an EJBException.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    finally {}
    // Reached only when sending succeeded; every failure path throws before this line.
    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Finnished");
  }

  /**
   * Sends a CancelWorkOrder message for the given work order
   *
   * @param workOrderData
   * @param delHandler
   * @throws ApplicationException
   */
  public void _sendCancelWorkOrderToAmmQueue(BaseCaseData workOrderData,
      BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {

    BaseLogHandler.debug(this.getClass().getName(),
        "sendCancelWorkOrderToAmmQueue", "Start");
    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseHandlingServiceLocal service = null;
    BaseTimestampData tsData = null;
    EventHandler eventHandler = null;
    StringWriter xmlWriter = new StringWriter();

    try {
      CancelWorkOrder cancelWorkorder = new CancelWorkOrder();
      com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Header();
      com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data data = new com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.Data();

      header.setCountryCode("SE");
      header.setLanguageCode("sv_SE");
      header.setMessageId(getWorkorderMessageId());
      header.setMessageType("CancelWorkOrder");
      header.setMessageName("CancelWorkOrder");
      header.setMessageCreatedTimestamp(new Date());
      header.setRecordCount(1);
      header.setRequestingSystem("WMS");
      header.setMessageVersion(getLatestWorkorderVersion());

      header.setRequestingUser(objCtxt.getCallerPrincipal().getName());
      data.setDeliverySiteId(workOrderData.getInstallationId());
      // The four EAN parts are concatenated with no separator; parts "1", "2", "3" and "4" give
      // "1234".
      data.setDeliverySiteEANCode(workOrderData.getInstallationInfo().
                                  getIEanCountryCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanIndustryCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanCompanyCode()
                                  + workOrderData.getInstallationInfo().
                                  getIEanInstallationId());
      data.setGridArea(workOrderData.getNetwork());
      data.setStatusDate(KSSUtil.getCurrentDate());
      com.lannezo.wms.integration.messagehandler.data.amm.cancelworkorder.
          types.TaskStatusType.
          valueOf(workOrderData.getStatusId());
      data.setStatusText(workOrderData.getStatus());
      data.setTaskId(workOrderData.getCaseId());
      data.setTaskTypeId(workOrderData.getCaseTypeId());

      cancelWorkorder.setHeader(header);
      cancelWorkorder.setData(data);

      // This must run after setDeliverySiteId, because the lookup reads the delivery site id from
      // the message data. If the lookup fails, the message is still sent, without a dispatch id.
      setDispatchId(cancelWorkorder);

      // map xml Document
      Marshaller marshaller = new Marshaller(xmlWriter);
      marshaller.setEncoding("UTF-8");
      // Leaves xsi:type attributes out of the generated XML.
      marshaller.setSuppressXSIType(true);
      marshaller.marshal(cancelWorkorder);

      BaseLogHandler.debug(this.getClass().getName(),
                           "sendCancelWorkOrderToAmmQueue",
                           "Start adding message with messageId'"
                           + cancelWorkorder.getHeader().getMessageId()
                           + "' to message queue.");
      // The event name selects the handler and also labels the message, so both strings must stay
      // identical.
      eventHandler = EventHandlerFactory.getInstance().getEventHandler(
          "SEND_CANCEL_WORKORDER_FROM_WMS");
      // The bytes must use the same encoding that the marshaller declares in the XML prolog, or
      // non-ASCII characters will not match the declaration.
      Message message = new Message(xmlWriter.toString().getBytes("UTF-8"),
                                    "SEND_CANCEL_WORKORDER_FROM_WMS");
      message.setMessageId(cancelWorkorder.getHeader().getMessageId());
      message.setCaseId(String.valueOf(cancelWorkorder.getData().getTaskId()));
      message.setInstallationId(cancelWorkorder.getData().getDeliverySiteId());
      // The header correlation id is not set anywhere in this method, so this copies whatever
      // value the header holds by default.
      message.setCorrelationId(header.getCorrelationId());
      eventHandler.processMessage(message);
      BaseLogHandler.debug(this.getClass().getName(),
                           "sendCancelWorkOrderToAmmQueue", "Finish");

    }
    catch (DataNotFoundException daoex) {
      throw daoex;
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
    // Rensar upp och städar
    finally {
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception closeex) {
      }
    }
  }

  // Looks up the dispatch id for the delivery site; a failure is only logged.
  private void setDispatchId(CancelWorkOrder cancelWorkOrder) {
    // Only ApplicationException is caught here; runtime exceptions from the command still
    // propagate to the caller.
    try {
      GetDispatchIdCommand dispatchIdCommand = (GetDispatchIdCommand)
          WMSEJBCommandBase.getInstance(GetDispatchIdCommand.class, objCtxt);
      dispatchIdCommand.setInstallationId(cancelWorkOrder.getData().
                                          getDeliverySiteId());
      dispatchIdCommand = (GetDispatchIdCommand) WMSCommandManager.
          getInstance().executeCommand(dispatchIdCommand);

      cancelWorkOrder.getHeader().setDispatchId(dispatchIdCommand.
          getDispatchId());
    }
    catch (ApplicationException e) {
      // On failure the header keeps no dispatch id; the message is only logged.
      BaseLogHandler.error(this.getClass(),
                           "Error when finding dispatchId for CancelWorkorder! " +
                           cancelWorkOrder);
    }
  }

  /**
   * Returnerar workordertypens utförartidslägen
   *
   * @param caseTypeId String
   * @param orderBySortorder boolean
   * @return Collection
   * @throws ApplicationException
   */
  public Collection _getCasePerformerTimestamps(String caseTypeId,
      boolean orderBySortorder) throws ApplicationException {
    Connection conn = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      CasePerformerTimestampData filter = new CasePerformerTimestampData();
      filter.setCaseTypeId(caseTypeId);
      // The clause is passed verbatim to the DAO: sort_order for display order, otherwise
      // execution_order.
      if (orderBySortorder) {
        return new OracleCasePerformerTimestampDAO().
            findCasePerformerTimestampsByData(filter, "order by sort_order",
                                              conn);
      }
      else {
        return new OracleCasePerformerTimestampDAO().
            findCasePerformerTimestampsByData(filter, "order by execution_order",
                                              conn);
      }

    }
    catch (ApplicationException e) {
      // Application exceptions pass through unchanged; anything else is wrapped in a
      // ClientException.
      throw e;
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod när tidslägen för utförare skulle hämtas",
                                "", "", "", e);
    }
    finally {
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Returnerar ett meddelande som WMS ska hantera
   *
   * @return
   * @throws ApplicationException
   */
  public String _getNextMessageFromQueue() throws ApplicationException {
    Message message = null;
    try {
      EventHandler eventHandler = EventHandlerFactory.getInstance().
          getEventHandler("GET_NEXT_MESSAGE_ON_QUEUE");
      message = eventHandler.recieveMessage();
      // An empty receive is signalled as DataNotFoundException instead of returning null or an
      // empty string.
      if (!message.hasMessage()) {
        throw new DataNotFoundException();
      }
      return message.getMessageAsString();
    }
    catch (javax.ejb.EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception ce) {
      throw new EJBException(ce);
    }
  }

  private String getWorkorderMessageId() throws ApplicationException {
    Connection conn = null;
    Statement stat = null;
    ResultSet rs = null;
    try {
      conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
      stat = conn.createStatement();
      rs = stat.executeQuery("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL");
      // DUAL returns exactly one row, so the return value of next() is not checked.
      rs.next();
      // The id is the configured prefix, an underscore and the sequence value; prefix P with value
      // 42 gives "P_42". A value drawn here is consumed even if the caller later fails.
      return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" +
          rs.getString(1);
    }
    catch (Exception e) {
      throw new ClientException("Fel uppstod när messageID skulle hämtas från sekvens",
                                "", "", "", e);
    }
    finally {
      // Each close has its own try so that a failure closing one resource does not skip the
      // others.
      try {
        rs.close();
      }
      catch (Exception e) {
      }
      try {
        stat.close();
      }
      catch (Exception e) {
      }
      try {
        conn.close();
      }
      catch (Exception e) {
      }
    }

  }

  public void ejbActivate() throws EJBException, java.rmi.RemoteException {}

  public void ejbPassivate() throws EJBException, java.rmi.RemoteException {}

  public void ejbRemove() throws EJBException, java.rmi.RemoteException {}

  /**
   *
   * @param sessionContext SessionContext
   * @throws EJBException
   * @throws RemoteException
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException,
      RemoteException {
    // Kept for the caller principal and for creating commands in setDispatchId.
    this.objCtxt = sessionContext;
  }

  /**
   * Every lookup or create failure is wrapped in a ClientException, so callers only see
   * ApplicationException.
   */
  protected CaseHandlingServiceLocal getCaseService() throws ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.
          lookUpLocalHome(CaseHandlingServiceHomeLocal.class,
                          "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas",
                                "", "", "", e);
    }
  }

  protected AmmServiceLocal getAmmService() throws ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      AmmServiceHomeLocal home = (AmmServiceHomeLocal) hFact.lookUpLocalHome(
          AmmServiceHomeLocal.class, "java:comp/env/ejb/AmmServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när AmmServiceLocal skulle hämtas",
                                "", "", "", e);
    }
  }

  protected MessageHandlerServiceLocal getMessageHandlerService() throws
      ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      MessageHandlerServiceHomeLocal home =
          (MessageHandlerServiceHomeLocal) hFact.
          lookUpLocalHome(MessageHandlerServiceHomeLocal.class,
                          "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när MessageHandlerServiceHomeLocal skulle hämtas",
                                "",
                                "", "", e);
    }
  }

  protected EquipmentServiceLocal getEquipmentService() throws
      ApplicationException {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      EquipmentServiceHomeLocal home =
          (EquipmentServiceHomeLocal) hFact.
          lookUpLocalHome(EquipmentServiceHomeLocal.class,
                          "java:comp/env/ejb/EquipmentServicesBeanLocal");
      return home.create();
    }
    catch (Exception e) {
      throw new ClientException("Fel när EquipmentServiceHomeLocal skulle hämtas",
                                "",
                                "", "", e);
    }
  }

}
