/*
 * Imports work-order XML files into the case system. Each file matching the configured prefix is
 * unmarshalled into a header and data rows, and each row becomes a case that the case handling
 * service updates or creates. The installation id comes from the row's EAN code and the network
 * from the row's grid area. When the grid area is empty, the network is looked up from the
 * installation found by delivery site id. A failing row is counted and logged without stopping the
 * run, a failure outside a row ends the file loop, and any throwable turns the whole result into
 * ERROR, with the inherited logRowNum numbering every log message.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.edms.integration.xml.createworkorder.CreateWorkOrder;
import com.lannezo.edms.integration.xml.createworkorder.Data;
import com.lannezo.edms.integration.xml.createworkorder.DataRows;
import com.lannezo.edms.integration.xml.createworkorder.Header;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CreateWorkOrderBatchJob extends EdmsBaseBatchJob {

    /***
     * Batch job -  Registrerar arbetsorder motsvarande Processvision ärenden.
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception 
    {
        
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
        logger.debug("CreateWorkOrderBatchJob.execute");
        
        // The transaction id is put on the result before any work, so every log row and the
        // returned result share it, including the early return when no files are found.
        String batchTxId = this.getNextTransactionId();
        resultComposite.getBatchResult().setBrTransactionId(batchTxId);
        resultComposite.getBatchResult().setBrDatabase("ARENDEDB");
        resultComposite.getBatchResult().setBrStatus(BatchJob.OK);

        Properties properties = this.getParametersAsProperties();
        String msg = "";
        File processVisionFile = null;
        try
        {
            msg = " Batchen börjar.";              
            
            // logRowNum is pre-incremented for every message, so the start message takes the next
            // row number and later messages follow in order.
            this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg); 
            
            // This is the default prefix for the filename filter; a non-empty
            // processvision.filePrefix parameter replaces it, while a missing or empty one keeps
            // WORKORDER.
            String filePrefix = "WORKORDER";
            if (properties.getProperty("processvision.filePrefix") != null && !properties.getProperty("processvision.filePrefix").equals("")) {
                filePrefix = properties.getProperty("processvision.filePrefix");
            }
            File[] workOrders = this.getFilesToImport(properties, batchTxId, new EDMSImportFilenameFilter(filePrefix, null));
            
            // Null and an empty array both mean there is nothing to do, so the result returns
            // still marked OK and with no batch files set.
            if(workOrders == null || workOrders.length == 0)
            {
              msg = " Batch klar. Inga filer att importera.";              
              this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
              logger.debug(msg);
              return resultComposite;
            }
            // Collects the files already consumed, so even an aborted run reports which files were
            // processed.
            ArrayList importedFiles = new ArrayList();
            int numberOfWorkOrders = 0;
            int numberOfFailedWorkOrders = 0;
    
            try
            {
                // Both services are fetched once and reused for every row of every file; a failure
                // here jumps to the catch below before any file is read.
                CaseHandlingService caseService = this.retrieveCaseHandlingService();
                InstallationService installationService = retrieveInstallationService();
                for(int i=0;i<workOrders.length;++i)
                {                          
                  File workingFile = workOrders[i]; 
                  // The reader is closed once the file has been unmarshalled, before the file is
                  // deleted at the end of the iteration.
                  FileReader fr = new FileReader(workingFile);
                  CreateWorkOrder createWorkOrder;
                  try
                  {
                    createWorkOrder = CreateWorkOrder.unmarshal(fr);
                  }
                  finally
                  {
                    fr.close();
                  }
    
                  // The header supplies the requesting user, which is written as the external user
                  // on every case from this file.
                  Header header= createWorkOrder.getHeader();
                  DataRows rows = createWorkOrder.getDataRows();            
                  Enumeration dataEnumeration = rows.enumerateData();
                  while(dataEnumeration.hasMoreElements())
                  {
                    Data data = (Data)dataEnumeration.nextElement();
                    try
                    {
    
                      BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(data.getTaskTypeId());
                      // The task type id is compared as the string "36"; only that type gets case
                      // reason "33", and other types keep what the factory set. Because equals is
                      // called on the id, a row without one ends in the row's catch block.
                      if(data.getTaskTypeId().equals(String.valueOf(36)))
                      {
                        caseData.setCaseReasonId("33");
                      }
                      // The EAN code is converted by the inherited helper; if that throws, the row
                      // fails before the case service is called.
                      caseData.setInstallationId(convertEanCodeToInstallationId(data.getDeliverySiteEANCode()));
                      
                      // The case time is the moment of import, not a date taken from the file.
                      caseData.setCaseDateTime(DateUtil.getNow());
    
                      // A missing or empty grid area is resolved from the installation register,
                      // using the delivery site id as the installation id.
                      if(data.getGridArea() == null || data.getGridArea().equals(""))
                      {
                        InstallationBeanData ibd = new InstallationBeanData();
                        ibd.setIInstallationId(data.getDeliverySiteId());                    
                        Collection instColl = installationService.searchInstallationById(ibd);                    
                        // Exactly one installation must match. Zero raises DataNotFoundException
                        // and two or more raise a plain Exception, and both end in the row's catch
                        // block. For example, a site id matching 2 installations gives one failed
                        // row, and the loop moves on.
                        if(instColl.size() == 0)
                        {
                          throw new DataNotFoundException("Couldn't find an installation with id =" + data.getDeliverySiteId());
                        }
                        else if(instColl.size() > 1)
                        {
                          throw new Exception("Installation with id =" + data.getDeliverySiteId() + " is not unique. " + instColl.size() + " installations exists with same installationId");
                        }                    
                        // The single element is the match; its network is written back into the
                        // row, so the step below reads one field however it was filled.
                        CompositeInstCustomerVO cicVO = (CompositeInstCustomerVO)instColl.iterator().next();
                        data.setGridArea(cicVO.getInstallationBeanData().getINetwork());
                      }
                      caseData.setNetwork(data.getGridArea());
                      
                      // Case info is the fixed prefix followed by the task name, or the prefix
                      // alone when the task name is null.
                      caseData.setCaseInfo("Skapad från EDMS. " +(data.getTaskName() != null ? data.getTaskName() : ""));
                      caseData.setExternalUser(header.getRequestingUser());
                      
                      // Each call that returns counts as one work order, whether the service
                      // updated an existing case or created a new one.
                      caseService.updateOrCreateCase(caseData);
                      numberOfWorkOrders++;            
                    
                    }
                    catch(Exception e)
                    {
                      // A failed row is counted and logged with row status "OK", and the inherited
                      // helper marks the batch result as failed; processing then continues with
                      // the next row.
                      numberOfFailedWorkOrders++;                        
                      msg = "Fel när arbetsorder skulle registreras. Fil '" + workingFile.getName() + "'. "
                      + "Anläggning med EAN kod '" + data.getDeliverySiteId() + "'. "
                      + "Felmeddelande =" + e.toString();
                      this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
                      logger.error(msg, e);            
                      this.markBatchJobAsFailedLogAndSetNotification(resultComposite, batchTxId, logRowNum, "Ett fel uppstod!" + " Fel: " + e.getMessage());                    
                    }
                  }
    
                  // The file is recorded and deleted after all its rows have been tried, even if
                  // some failed, so a later run will not pick it up again.
                  this.addFileToArray(importedFiles, workingFile, batchTxId);
                  workingFile.delete();
                  
                }                  
                          
              }
              catch(Exception e)
              {
                // Reached when a service lookup, file open, unmarshal or file bookkeeping throws;
                // the file in progress stays in place and only the files finished so far are
                // reported.
                this.markBatchJobAsFailedLogAndSetNotification(resultComposite, batchTxId, logRowNum, "Ett fel uppstod!" + " Fel: " + e.getMessage());
                logger.error("Ett fel uppstod!", e);
                resultComposite.setBatchFiles(importedFiles);
                return resultComposite;
              }
                              
              // The totals count rows, not files: 2 files holding 5 rows, one of which fails, log
              // files=2, created=4, failed=1.
              msg = " Batch klar. Antal filer=" + workOrders.length + ". Antal skapade ärenden =" + numberOfWorkOrders + ". Antal felaktiga = " + numberOfFailedWorkOrders;              
              this.logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
              logger.debug(msg);
    
              resultComposite.setBatchFiles(importedFiles);
              
              return resultComposite;        
        }
        catch (Throwable e) 
        {
            // Catches any throwable not handled above and sets ERROR on both the batch result bean
            // and the composite before returning.
            msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
            logger.error(msg, e);
            this.logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
            BatchResultBeanData resultData = resultComposite.getBatchResult();
            resultData.setBrTransactionId(batchTxId);
            resultData.setBrResult("Fel i batch");
            resultData.setBrDatabase("ARENDEDB");
            resultData.setBrStatus(BatchJob.ERROR);
            resultComposite.setStatus(BatchJob.ERROR);
            return resultComposite;
        }
        finally
        {
            // The file is deleted only when the reference is non-null, and deletion errors are
            // swallowed so they cannot replace the returned result.
            if (processVisionFile != null)
            {
                try
                {
                    processVisionFile.delete();
                }
                catch (Exception e) {};
            }
        }      
      }   
      
      
      
}
