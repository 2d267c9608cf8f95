/*
 * Asks AMM for the installation status of installations that PODIS lists as awaiting a status
 * request. execute fetches that list through a command and converts each entry with a status
 * request id into a Data row of an InstallationStatusRequest. It sends the marshalled XML through
 * the SEND_INSTALLATION_STATUS_REQUEST_TO_AMM event handler. A second command then timestamps the
 * sent entries, and the XML is attached as a batch result file. Progress and failures are written
 * as numbered log rows. Any exception inside the main try sets the batch status to ERROR and is
 * not rethrown, so callers always receive the result composite.
 */
package com.lannezo.wms.amm.batch.jobs;

import com.lannezo.command.CommandManagerProvider;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.interruption.GetInterruptionFromPodisCommand;
import com.lannezo.wms.amm.command.interruption.SetTimestampOnPodisRequestCommand;
import com.lannezo.wms.amm.data.interruption.PodisInterruptionData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.InstallationStatusRequest;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.properties.WMSConfig;

import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.CreateException;

import org.exolab.castor.xml.Marshaller;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.actions.exports.ExportUtil;
import se.melritix.kss.util.KSSUtil;

/**
 * This job requests installation status from AMM for installations that have been registered in WMS for interruption purposes.
 * The request is sent with the SEND_INSTALLATION_STATUS_REQUEST_TO_AMM event.
 * 
 */
public class GetInstallationStatusBatchJob extends BatchJob
{
    /**
     * Incremented before each log row, so the first row of a run is 1. Because it is an instance
     * field, it continues from its previous value if execute runs again on the same object.
     */
    protected int logRowNum 					= 0;

    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
        logger.debug("GetInstallationStatusBatchJob.execute");
        
        String messageType = "InstallationStatusRequestToAMM"; 
        BatchResultFile batchFile = null;
        ArrayList batchResultFiles = new ArrayList(1);
        // This id is taken outside the try, so a failure here propagates to the caller instead of
        // being logged as a FAILED row.
        String batchTxId = getNextTransactionId();
        // Set transaction ID on batch result
        resultComposite.getBatchResult().setBrTransactionId(batchTxId);
        resultComposite.getBatchResult().setBrDatabase("SUCCEL_DRIFT");
        // Status starts as OK and is only ever lowered to ERROR below, either for an invalid entry
        // or for an exception.
        resultComposite.getBatchResult().setBrStatus(BatchJob.OK);

        try
        {
            String msg = " Batchen börjar.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            
            // The command is created for the configured integration user and executed directly.
            // Its execute returns the command holding the fetched list.
            GetInterruptionFromPodisCommand getInterruptionFromPodisCommand = (GetInterruptionFromPodisCommand) WMSEJBCommandBase
                    .getInstance(GetInterruptionFromPodisCommand.class, 2, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
            getInterruptionFromPodisCommand = (GetInterruptionFromPodisCommand) getInterruptionFromPodisCommand.execute();
            List podisInstallationList = getInterruptionFromPodisCommand.getPodisInstallationList();
            
            InstallationStatusRequest statusRequest = new InstallationStatusRequest();
            
            Header header = new Header();
            // The message id joins the configured prefix and the transaction id with an
            // underscore; for example, prefix P and id 100 give P_100.
            header.setMessageId(WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + batchTxId);
            header.setMessageType(messageType);
            header.setMessageCreatedTimestamp(XDINUtil.getCurrentDate());
            header.setRequestingSystem("WMS");
            statusRequest.setHeader(header);

            List<PodisInterruptionData> invalidRequests = new ArrayList();
            
            // Entries with a status request id are added to the request. Entries without one are
            // collected, logged as FAILED and mark the batch ERROR, but the loop continues with
            // the next entry, and the id shown in that log text is always null.
            for (PodisInterruptionData podisInterruptionData : ((List<PodisInterruptionData>)podisInstallationList))
            {
                if (podisInterruptionData.getStatusRequestId() != null)
                {
                    statusRequest.addData(convertPodisInstallationData(podisInterruptionData));
                }
                else
                {
                    invalidRequests.add(podisInterruptionData);
                    String errorMsg = "Error processing getInstallationStatusBatchJob: Invalid request - missing mandatory data for request with id '" + podisInterruptionData.getStatusRequestId() + "'.";
                    logger.error(errorMsg);
                    logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + " " + errorMsg);
                    resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);
                }
            }
            // Remove invalid requests from result list received from PODIS. 
            podisInstallationList.removeAll(invalidRequests);
            
            // The logged count is taken after removal; for example, five fetched entries with one
            // invalid give four.
            msg = " Antal anläggningar: " + podisInstallationList.size();
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            
            // Handle the remaining valid requests.
            if (podisInstallationList.size() > 0)
            {
                // Publish the installations to the AMM system
                EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_INSTALLATION_STATUS_REQUEST_TO_AMM");
                // This block runs only when at least one valid entry remains. Otherwise nothing is
                // sent, no entry is timestamped and no batch file is attached.
                StringWriter xmlWriter = new StringWriter();
                Marshaller marshaller = new Marshaller(xmlWriter);
                
                marshaller.setEncoding("UTF-8");
                marshaller.setSuppressXSIType(true);
                marshaller.marshal(statusRequest);
    
                // The message carries the XML, the event name and the header message id, and the
                // statusRequest object is attached next to the XML text.
                Message message = new Message(xmlWriter.toString(), "SEND_INSTALLATION_STATUS_REQUEST_TO_AMM", header.getMessageId(), null, null , null, null);
                message.setRequestingSystem(header.getRequestingSystem());
                message.setMessageAsObject(statusRequest);
                // Publishing happens before timestamping, so if sending throws, the catch runs and
                // no PODIS entry is marked as requested.
                eventHandler.processMessage(message);
                
                // set time stamp for requests from PODIS
                SetTimestampOnPodisRequestCommand setTimestampOnPodisRequestCommand = (SetTimestampOnPodisRequestCommand) WMSEJBCommandBase
                        .getInstance(SetTimestampOnPodisRequestCommand.class, 2, 2, WMSConfig.getEdmsProperty().getIntegrationUser());
                setTimestampOnPodisRequestCommand.setRequestedPodisInstallationList(podisInstallationList);
                // Unlike the fetch command, this command runs through the default command manager
                // rather than through its own execute call.
                CommandManagerProvider.getDefaultCommandManager().executeCommand(setTimestampOnPodisRequestCommand);                
    
                // The name follows the pattern InstallationStatusRequestToAMM_yyyyMMdd_HHmmss.xml,
                // and both parts come from separate clock reads.
                String fileName = messageType + "_" + KSSUtil.getCurrentDateAsPattern("yyyyMMdd") + "_" + KSSUtil.getCurrentDateAsPattern("HHmmss") + ".xml";            
                batchFile = new BatchResultFile();
                batchFile.setFile(xmlWriter.toString().getBytes("ISO-8859-1"));
                // The transaction id is also stored as the file's sequence number.
                batchFile.setBrSequenceNr(batchTxId);
                batchFile.setBrFileName(fileName);
                batchFile.setBrFileMime(ExportUtil.getExportFileMimeTypeForFileName(fileName));
                batchFile.setBrFileType(fileName);
                
                batchResultFiles.add(batchFile);
                resultComposite.setBatchFiles(batchResultFiles);
            }  
            // The closing OK row is written only when no exception occurred, even if invalid
            // entries already set the status to ERROR.
            msg = " Batch klar.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);

        }
        catch (Exception e)
        {
            // set error code
            resultComposite.getBatchResult().setBrStatus(BatchJob.ERROR);

            // The exception is logged both to the logger and as a FAILED batch row. Any batch file
            // attached before the failure stays on the composite.
            logger.error("Error processing getInstallationStatusBatchJob " + e);
            String errorMsg = " Error processing getInstallationStatusBatchJob " + e.getMessage();
            logMessage(batchTxId, String.valueOf(++logRowNum), "FAILED", null, null, KSSUtil.getDateTimeAsString() + errorMsg);
        }

        return resultComposite;
    }
    
    /**
     * Looks up the remote case handling home under its JNDI name and creates a new service
     * instance on every call.
     */
    protected CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException
    {
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,
                "ejb/service/caseservice/CaseHandlingService");
        return home.create();
    }
    
    /**
     * Converts PodisInterruptionData to a type that can be used by the message hub.
     * @param podisInterruptionData
     * @return
     */
    private Data convertPodisInstallationData(PodisInterruptionData podisInterruptionData )
    {
        // Maps PODIS fields onto the message format: the concession area becomes the concession
        // code, the EAN code the delivery site EAN, the old installation id the delivery site id,
        // and the network the grid area.
        Data data = new Data();
        
        data.setConcessionCode(podisInterruptionData.getConcessionArea());
        data.setDeliverySiteEANCode(podisInterruptionData.getEanCode());
        data.setDeliverySiteId(podisInterruptionData.getInstallationIdOld());
        data.setGridArea(podisInterruptionData.getNetwork());
        
        if(podisInterruptionData.getStatusRequestId() != null)
            data.setStatusRequestId(podisInterruptionData.getStatusRequestId());

        return data;
    }
    
}
