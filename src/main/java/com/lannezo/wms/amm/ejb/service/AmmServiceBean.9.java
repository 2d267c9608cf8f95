package com.lannezo.wms.amm.ejb.service;
import com.norlelor.wms.core.model.meterreading.WorkOrderMeterReadingVO;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;
import java.sql.Connection;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that applies AMM work order reports and acknowledgements to WMS cases.
 */
public class AmmServiceBean implements SessionBean {
    public SessionContext objCtxt;

    protected void validateNewMeter(WorkOrderReport woReport, BaseCaseData caseData) throws InvalidWorkorderException {
        // A new meter id that is null or empty is rejected like a missing new meter.
        if (woReport.getData().getNewMeter() == null
            || woReport.getData().getNewMeter().getMeterId() == null
            || woReport.getData().getNewMeter().getMeterId().equals("")) {
            InvalidWorkorderException iex = new InvalidWorkorderException(
                                                                          "Timestamp 202 'Meter changed' is set but there is no new meter information in the work order report.");
            iex.setResponseErrorCode(999920000);
            throw iex;
        }
    }

    /**
     * Blank fields in the report leave the stored value untouched. A missing communication type is
     * created with an empty value and then filled. The full map, changed or not, is passed to
     * updateOrCreateCommunication.
     */
    protected void populateAndSaveCustomerInfo(WorkOrderReport woReport, BaseCaseData caseData)
        throws InvalidWorkorderException, ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CustomerData woCustData = woReport.getData().getCustomerData();
        if (woCustData == null) {
            InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + "462"
                                                                          + " 'Change customer data' is "
                                                                          + "set but there is no new customer data in the work order report.");
            iex.setResponseErrorCode(999920000);
            throw iex;
        }
        // get, change, save, and commit.
        CustomerBeanData filter = new CustomerBeanData();
        filter.setCCustomerId(woCustData.getCustomerId());
        CompositeCustomerVO cust = this.getCustomerService().getCustomerAddresses(filter);

        // The lookups use the same keys as the puts below, so newly created entries end up in the
        // map that is saved.
        CommunicationBeanData mobile = (CommunicationBeanData) cust.getCommunicationTypes().get("MOBIL");
        CommunicationBeanData home = (CommunicationBeanData) cust.getCommunicationTypes().get("HEM");
        CommunicationBeanData work = (CommunicationBeanData) cust.getCommunicationTypes().get("ARBETE");
        CommunicationBeanData email = (CommunicationBeanData) cust.getCommunicationTypes().get("E-POST");

        if (!StringUtil.isBlank(woCustData.getMobileTelephone())) {
            if (mobile == null) {
                mobile = new CommunicationBeanData(woCustData.getCustomerId(), "MOBIL", "");
                cust.getCommunicationTypes().put("MOBIL", mobile);
            }
            mobile.setCoCommunication(woCustData.getMobileTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getHomeTelephone())) {
            if (home == null) {
                home = new CommunicationBeanData(woCustData.getCustomerId(), "HEM", "");
                cust.getCommunicationTypes().put("HEM", home);
            }
            home.setCoCommunication(woCustData.getHomeTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getOfficeTelephone())) {
            if (work == null) {
                work = new CommunicationBeanData(woCustData.getCustomerId(), "ARBETE", "");
                cust.getCommunicationTypes().put("ARBETE", work);
            }
            work.setCoCommunication(woCustData.getOfficeTelephone());
        }
        if (!StringUtil.isBlank(woCustData.getEmailAddress())) {
            if (email == null) {
                email = new CommunicationBeanData(woCustData.getCustomerId(), "E-POST", "");
                cust.getCommunicationTypes().put("E-POST", email);
            }
            email.setCoCommunication(woCustData.getEmailAddress());
        }

        this.getCustomerService().updateOrCreateCommunication(cust.getCommunicationTypes(), woCustData.getCustomerId());
    }

    /**
     * Group "6" cases take a separate path: timestamps are not handled one by one, and material
     * and service lists are processed instead. Any exception marks the transaction for rollback
     * and is rethrown.
     */
    public void _populateAndSaveCase(WorkOrderReport workorder, String ammUser, BaseCaseData caseData, Collection performerTimestamps)
        throws Exception {
        try {
            Date performedDate = null;
            if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                // handle each performer timestamp of the report and collect the performed date
                Iterator it = performerTimestamps.iterator();
                // When several timestamps give a date, the last non-null one in the collection's
                // iteration order wins.
                while (it.hasNext()) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();
                    handleWorkorderTimestamp(workorder, ammUser, caseData, perfTS, performerTimestamps);
                    Date tmp = getPerformedDate(perfTS, workorder);
                    if (tmp != null) {
                        performedDate = tmp;
                    }
                }
            }
            else {
                Iterator it = performerTimestamps.iterator();
                while (it.hasNext()) {
                    CasePerformerTimestampData perfTS = (CasePerformerTimestampData) it.next();
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ammTS = getTimestampOnAMMWorkorder(workorder,
                                                                                                                                      perfTS.getTimestampId());
                    // A date counts only if the timestamp is on the report with a date, its fixed
                    // comment is positive, and the performer timestamp closes the work order.
                    // getCloseWorkorder must not return null here. The last match wins.
                    if (ammTS != null && ammTS.getTimestampDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(ammTS.getTimestampFixedComment())
                        && perfTS.getCloseWorkorder().equals("1") == true) {
                        performedDate = ammTS.getTimestampDate();
                    }
                }
                // Material and service lists are handled only for group "6" cases.
                handleMaterialList(workorder, caseData);
                handleServiceList(workorder, caseData);
            }

            if (caseData.isActiveInstallationChangeCase()) {
                TimestampData activateTS = caseData.getTimestampList().getLatestTimestampOfType("336");
                // The performed date becomes the case date only when no dated "336" timestamp
                // exists, so a recorded activation date is never overwritten.
                if ((activateTS == null || activateTS.getTimestampDate() == null) && performedDate != null) {
                    caseData.setCaseDateTime(performedDate);
                }

                // add meter reading when the first register holds a new reading
                if (workorder.getData().getCurrentRegisterList() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 0
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading().getReadingCategory() != null
                    && workorder.getData().getCurrentRegisterList().getCurrentRegister()[0].getMeterReading().getReadingCategory().getType() == ReadingCategoryType.NEW.getType()) {

                    // also add ordinary meter reading
                    TimestampData timestamp = caseData.getLatestTimestamp("225");

                    saveOrdinaryMeterReading(caseData, workorder);

                    if (timestamp != null) {
                        getCaseService().setTimestampInNewTransaction(caseData, timestamp);
                    }
                    else {
                        CreateTimestampCommand command = (CreateTimestampCommand) CreateTimestampCommand.getInstance(CreateTimestampCommand.class,
                                                                                                                     3);
                        command.setCaseData(caseData);
                        timestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
                        timestamp.setTimestampId("225");
                        command.setCaseServiceHandler(WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,
                                                                                                         this.objCtxt.getCallerPrincipal().getName(),
                                                                                                         "WMS",
                                                                                                         this.objCtxt));
                        command.setTimestampToCreate(timestamp);
                        CommandManagerProvider.getDefaultCommandManager().executeCommand(command);
                        // The timestamp stored is the one the command holds after execution.
                        timestamp = command.getTimestampToCreate();
                        getCaseService().setTimestampInNewTransaction(caseData, timestamp);
                    }
                }

                // Force items
                forceItems((InstallationChangeCase) caseData);

            }
            else {
                // The group is derived here from the case type id, while the other branches use
                // caseData.getCaseTypeGroupId(). Both this test and the disconnection test may set
                // the same date.
                if (performedDate != null
                    && CaseUtil.getCaseTypeGroupId(caseData.getCaseTypeId()).equals(String.valueOf(6))) {
                    caseData.setCaseDateTime(performedDate);
                }

                if (performedDate != null && caseData.isDisconnectionCase()) {
                    caseData.setCaseDateTime(performedDate);
                }

                if (!caseData.getCaseTypeGroupId().equals(String.valueOf(6))) {
                    // Group "6" cases never get an ordinary meter reading on this path.
                    saveOrdinaryMeterReading(caseData, workorder);
                }
            }

            // Set before the save so the external user is stored with the case.
            caseData.setExternalUser(ammUser);
            // save the handled case
            caseData = (BaseCaseData) getCaseService().updateOrCreateCase(caseData);
        }
        catch (Exception e) {
            // Marking the transaction rollback-only before rethrowing means the container rolls
            // back everything done in this transaction, even if a caller catches the exception.
            objCtxt.setRollbackOnly();
            throw e;
        }
    }

    /**
     * Register 0 is the main reading, and it must have a reading date or nothing is added. An
     * empty register list also adds nothing. A missing reading type becomes "", which
     * addMeterReadingToCase then skips.
     */
    private void saveOrdinaryMeterReading(BaseCaseData caseData, WorkOrderReport workorder) throws ApplicationException,
                                                                                                   NotValidDateException, ParseException {
        if (workorder.getData().getCurrentRegisterList() != null
            && workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 0) {
            com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister reg1 = workorder.getData().getCurrentRegisterList().getCurrentRegister()[0];
            if (reg1.getMeterReading() != null) {
                if (reg1.getMeterReading().getReadingDate() != null) {

                    String meterReadingLL = ""; // default is no LL;
                    if (workorder.getData().getCurrentRegisterList().getCurrentRegisterCount() > 1) {
                        // found second register on wo. check if contains  meter
                        // reading
                        if (workorder.getData().getCurrentRegisterList().getCurrentRegister()[1].getMeterReading() != null) {
                            // The second register, when it has a reading, supplies the LL value.
                            // Both values are rounded to whole numbers, e.g. a reading of 1234.5
                            // becomes "1235".
                            meterReadingLL = String.valueOf(Math.round(workorder.getData().getCurrentRegisterList().getCurrentRegister()[1].getMeterReading().getReading()));
                        }
                    }

                    addMeterReadingToCase(caseData,
                                          reg1.getMeterReading().getReadingDate(),
                                          String.valueOf(Math.round(reg1.getMeterReading().getReading())),
                                          meterReadingLL,
                                          reg1.getMeterReading().getReadingType() != null ? reg1.getMeterReading().getReadingType().toString()
                                                                                          : "");
                }
            }
        }
    }

    private void resetAndSaveFuse(BaseCaseData caseData) {
        // reset and save fuse
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            // The item is forced before the fuse is cleared. The "CHANGED" installation info must
            // exist or this throws.
            caseData.forceItem(23);
            changedInst.setFuse("");
        }
    }

    private void resetAndSavePhase(BaseCaseData caseData) {
        // reset and save phase
        if (caseData.isActiveInstallationChangeCase()) {
            InstallationChangeCase icCase = (InstallationChangeCase) caseData;
            CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
            // The "CHANGED" installation info must exist or this throws.
            changedInst.setPhaseno("");
        }
    }

    private void validateEndReading(WorkOrderReport workorder,
                                    String ammUser,
                                    BaseCaseData caseData,
                                    Collection performerTimestamps) throws ApplicationException, InvalidWorkorderException {
        // Requires a dated "502" timestamp on the report. For active installation change cases,
        // every current register must also carry a reading of category type 2. An empty register
        // list passes.
        InvalidWorkorderException exception = null;
        com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo ts = getTimestampOnAMMWorkorder(workorder,
                                                                                                                        "502");
        if (ts != null && ts.getTimestampDate() != null) {
            // The next section is only for active installation change cases
            if (caseData.isActiveInstallationChangeCase()) {

                InstallationChangeCase icCase = (InstallationChangeCase) caseData;
                // validate current registers on current meter in work order
                if (workorder.getData().getCurrentRegisterList() == null) {
                    // A missing register list is rejected with the same response code as a missing
                    // end reading.
                    exception = new InvalidWorkorderException("Register(s) are missing for current meter");
                    exception.setResponseErrorCode(999920010);
                    throw exception;
                }
                Enumeration en = workorder.getData().getCurrentRegisterList().enumerateCurrentRegister();
                while (en.hasMoreElements()) {
                    com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister) en.nextElement();
                    if (currRegister.getMeterReading() == null || currRegister.getMeterReading().getReadingCategory() == null
                        || (currRegister.getMeterReading().getReadingCategory().getType() != 2)) {
                        exception = new InvalidWorkorderException("End reading(s) for current register(s) are missing");
                        exception.setResponseErrorCode(999920010);
                        throw exception;
                    }
                }

            }

        }
        else {
            // Unlike the other rejections, no response error code is set here.
            throw new InvalidWorkorderException("Timestamp <L\u00e4s av slutm\u00e4tarst\u00e4llning> (502) must be set in order to activate this work order");
        }
    }

    private void addMeterReadingToCase(BaseCaseData caseData, Date readingDate, String meterReading, String meterReadingLL,
                                       String readingType) throws NotValidDateException, ApplicationException, ParseException {
        // only add the reading when its date passes the comparison with the latest meter reading
        if (readingDate == null || meterReading == null || meterReading.equals("") || readingType == null || readingType.equals("")
            || KSSUtil.compareDate(KSSUtil.formatDate(readingDate), caseData.getLatestMeterReading().getReadDt()) == false) {
        }
        else {
            MeterReadingVO mvoNew = new WorkOrderMeterReadingVO();
            mvoNew.setReadDateTime(readingDate);
            // readingType must hold an integer. Any other text throws NumberFormatException.
            mvoNew.setIdReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(readingType)));
            mvoNew.setMeterReading(meterReading);
            mvoNew.setMeterReadingLL(meterReadingLL);
            // Measurand ids are taken from the case's latest reading, not from the report.
            mvoNew.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
            mvoNew.setMeasurandIdLL(caseData.getLatestMeterReading().getMeasurandIdLL());
            mvoNew.setInstallationId(caseData.getInstallationInfo().getIInstallationId());
            mvoNew.setNetwork(caseData.getInstallationInfo().getINetwork());
            mvoNew.setIgnoreValidation("Y");
            mvoNew.setExternalSystemName("AMM");
            caseData.setNewMeterReading(mvoNew);
        }
    }

    /**
     * Force items in case data.
     * 
     * @param icCase case to force items in
     */
    protected void forceItems(InstallationChangeCase icCase) {
        icCase.forceItem(2, 1);
        icCase.forceItem(5, 2);
        icCase.forceItem(10, 2);
        icCase.forceItem(1, 2);
        icCase.forceItem(22, 2);
    }

    /**
     * Creation of support cases is disabled; only logs that fact.
     * 
     * @param message XML of current message
     * @param errorMessage error that has ocurred
     * @param workOrderReport the work order report
     */
    public void _createSupportCase(String message, String errorMessage, WorkOrderReport workOrderReport) {
        BaseLogHandler.debug(this.getClass(), "Creation of support case is disabled.");
    }

    /**
     * Gets the first function id for a counter code.
     * 
     * @param counterCode counter code
     * @return first function id
     * @throws ApplicationException in case of error
     */
    private String getFirstFunctionId(String counterCode) throws ApplicationException, ObjectNotFoundException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setApplication("Focus");
            dao.setUser(this.objCtxt.getCallerPrincipal().getName());
            return dao.getFirstFunctionId(counterCode, conn);
        }
        catch (ConnectionFactoryException e) {
            // Only connection failures are wrapped. ApplicationException and
            // ObjectNotFoundException from the DAO pass through unchanged.
            throw new ClientException("Ett resursfel uppstod n\u00e4r functionsID skulle h\u00e4mtas", "", "", "", e);
        }
        finally {
            try {
                // If getConnection throws, conn is still null here. The exception from close is
                // swallowed, so the ClientException built above is the one that propagates.
                conn.close();
            }
            catch (Exception e) {
                ;
            }
        }
    }

    public void _recieveAcknowledgeWorkOrderFromAmmQueue(AcknowledgeWorkOrder ack) throws ApplicationException {
        try {
            com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.Data data = ack.getData();
            if (data != null) {
                if (!StringUtil.isBlank(data.getBatchId())) {
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for batchId= '" + data.getBatchId() + "'. Messageid '"
                                             + ack.getHeader().getMessageId() + "'.");
                }
                else {
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for taskId= '" + data.getTaskId() + "'. Messageid '"
                                             + ack.getHeader().getMessageId() + "'.");
                }

                // Determined once per message from the correlated log entry, and shared by all
                // response reasons.
                boolean isWoAck = getIsWorkorderAcknowledge(ack);
                ResponseReasonList responseReasonList = data.getResponseReasonList();
                ResponseReason[] responseReasons = responseReasonList.getResponseReason();
                for (int k = 0; k < responseReasons.length; k++) {

                    ResponseReason responseReason = responseReasons[k];
                    BaseLogHandler.debug(this.getClass().getName(),
                                         "receiveAcknowledgeWorkOrderFromAmmQueue",
                                         "Acknowledge received for taskId= '" + data.getTaskId() + "'. ResponseId="
                                             + responseReason.getResponseReasonId() + ". Response = "
                                             + responseReason.getResponseReason());

                    String taskId = data.getTaskId();
                    CaseHandlingServiceLocal service = this.getCaseService();
                    if (StringUtil.isBlank(taskId)) {
                        throw new LogicException("ID f\u00f6r arbetsorder saknas");
                    }
                    // The case is read again for each response reason, so each handler sees the
                    // state left by the previous one.
                    BaseCaseData caseData = service.getCaseDataAll(taskId);

                    // Reason id 0 is treated as an acknowledge; any other id is a nack.
                    if (responseReason.getResponseReasonId() == 0) {
                        handleAcknowledge(isWoAck, caseData, service);
                    }
                    else {
                        handleNack(isWoAck, caseData, responseReason, ack, service);
                    }
                }
            }
        }
        catch (Exception ex) {
            // Every failure, including a blank task id or a missing response reason list, ends
            // here and is only logged at debug level. Nothing reaches the caller despite the
            // throws clause. A failure on one reason skips the reasons after it.
            BaseLogHandler.debug(this.getClass().getName(),
                                 "receiveAcknowledgeWorkOrderFromAmmQueue",
                                 "Exception for message'" + ack.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Check if the last message sent for this message header Correlation id was
     * a work order or a cancel message
     * 
     * @param ack - message with correlation id
     * @return false if the correlated message is a cancel message, otherwise true
     * @throws ApplicationException
     */
    private boolean getIsWorkorderAcknowledge(AcknowledgeWorkOrder ack) throws ApplicationException {
        boolean isWoAck = true;
        String correlationId = ack.getHeader().getCorrelationId();
        MessageLogData mlData = new MessageLogData();
        mlData.setMessageId(correlationId);
        MessageLogData messages = this.getMessageHandlerService().searchMessageLog(mlData);
        // Only the first row of the search result is inspected. With no rows the answer stays
        // true. A row with a null event name throws.
        if (messages.getResultTable() != null && messages.getResultTable().size() != 0) {
            mlData = (MessageLogData) messages.getResultTable().iterator().next();
            if (mlData.getEventName().equals("SEND_CANCEL_WORKORDER_FROM_WMS")) {
                isWoAck = false;
            }
        }
        return isWoAck;
    }

}
