/*
 * Finds cases with the code "483", builds an export file of meter-reading deletions for them and
 * exports it; after a successful export it sets timestamps on the same cases. execute records the
 * transaction on the batch result and calls searchCases,
 * generateXMLFileRequestedMeterReadingDeletes, exportFile and setTimestamps in that order. The
 * temporary file is deleted in the finally block whatever the outcome. generateXMLFile builds a
 * CISEDM02 message from the latest registers of each case and marshals it to a given file with
 * Castor. logRowNum, total, numberOfExported and numberOfFailed are counters inherited from the
 * base class.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.edms.integration.data.MeasurandData;
import com.lannezo.edms.integration.ejb.service.itf.EdmsIntegrationService;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm02.DATA;
import com.lannezo.edms.integration.xml.cisedm02.HEADER;
import com.lannezo.edms.integration.xml.cisedm02.types.MEASTYPEType;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;

import javax.ejb.CreateException;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class RequestDeleteMeterReadingBatchJob extends EdmsBaseBatchJob{

	/**
	 * Returns the composite it was given, with status OK unless a step fails. An export failure
	 * returns early through markBatchJobAsFailedLogAndSetNotification, and any other Throwable
	 * sets ERROR on both the batch result and the composite.
	 */
	public BatchResultCompositeVO execute(BatchResultCompositeVO batchResultCompositeVO) throws Exception {
		
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "execute");
		
		logger.debug("RequestDeleteMeterReadingBatchJob.execute");
        
		// One transaction id is fetched per run and reused for the batch result and every log row
		// below, which ties all of the run's messages together.
		String transactionId = getNextTransactionId();
		
        //retrieve the batch result data from batch result wrapper
        batchResultCompositeVO.getBatchResult().setBrTransactionId(transactionId);
        batchResultCompositeVO.getBatchResult().setBrDatabase("ARENDEDB");
        batchResultCompositeVO.getBatchResult().setBrStatus(BatchJob.OK);
        
        Properties params = getParametersAsProperties();
        
        String msg = "";
        File processVisionFile = null;

        try{
        	msg = " Batchen börjar.";
        	// logRowNum is pre-incremented, so each log row of the run gets the next number after
        	// the last one used.
        	logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
        	
        	CaseHandlingService caseHandlingService = retrieveCaseHandlingService();
        	Collection casesWithUpdatedRegisters = searchCases("483", transactionId , params);
        	
        	
        	
        	logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Antal avläsningar att ta bort= " + casesWithUpdatedRegisters.size());
        	// total grows by the number of cases found in this run.
        	total+=casesWithUpdatedRegisters.size();
        	
        	//files to be set in BatchResultComposite
            ArrayList resultFiles = new ArrayList();
            
            //Start bygge av export
			try{            
                // The file is added to resultFiles only after exportFile returns, so a failed
                // generation or export leaves the run with no batch files.
                processVisionFile = generateXMLFileRequestedMeterReadingDeletes(transactionId,params,casesWithUpdatedRegisters);
                logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + " Tempfil genererad " + processVisionFile.getAbsolutePath());
                exportFile(params,processVisionFile, transactionId,batchResultCompositeVO);
                addFileToArray(resultFiles,processVisionFile,transactionId);
            }
            catch(Exception e){
            	//Avstå från att sätta tidsstämplar på ärendena om exporten inte gått bra
            	markBatchJobAsFailedLogAndSetNotification(batchResultCompositeVO, transactionId, logRowNum, "Ett fel uppstod när exportfilen skulle genereras! Fel: " + e.getMessage());
            	// Returning here still runs the finally block, which removes any temporary file
            	// that was already generated.
            	return batchResultCompositeVO;
            }
			
			// setTimestamps receives the same case collection that was written to the export file.
			setTimestamps("483","EDMSINTEGRATION",casesWithUpdatedRegisters,transactionId,caseHandlingService);
				
            
            msg = " Batch klar. Antal exporterade ="+numberOfExported +". Antal felaktiga = " +numberOfFailed;
            logMessage(transactionId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
            batchResultCompositeVO.setBatchFiles(resultFiles);
            return batchResultCompositeVO;
        }
        catch (Throwable ex) {
            msg = " Fel vid körning av Batch "+this.getClass().getName() + ". " + ex.getMessage();
            logger.error(msg, ex);
            logMessage(transactionId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
            //Adding information as a BatchResultBeanData object
            BatchResultBeanData batchResultBeanData = batchResultCompositeVO.getBatchResult();
            batchResultBeanData.setBrTransactionId(transactionId);
            batchResultBeanData.setBrResult("Fel i batch");
            batchResultBeanData.setBrDatabase("ARENDEDB");
            batchResultBeanData.setBrStatus(BatchJob.ERROR);
            batchResultCompositeVO.setStatus(BatchJob.ERROR);
            return batchResultCompositeVO;
        }
        finally {
            /** Delete temporary files **/
            if(processVisionFile != null){
                try{
                	processVisionFile.delete();
                }
                catch(Exception e){
                }
            }
        }
	}
	
	/**
	 * Sets fixed header values and, for each case, asks the EDMS service for the latest registers
	 * of its installation and network. Each register becomes a MEASURED row; registers with
	 * settlement id "Z31" also get an ESTIMATED row whose series name ends in "_F". For example,
	 * measurand 7 on time frame "101" with settlement "Z31" yields the series "7_101" and
	 * "7_101_F". A null or empty case collection produces a message that holds only the header.
	 */
	private void generateXMLFile(String usecaseId, Collection<SimpleCaseData> cases, File out)  throws Exception,RemoteException,HomeFactoryException, CreateException{
				
				    CISEDM02 msg_out = new CISEDM02();
				    HEADER ht = new HEADER();
				
				    ht.setCLIENT("WMS");
				    ht.setREFERENCEID("123");
				    ht.setSECTOR("23");
				    ht.setUSECASEID(usecaseId);
				    msg_out.setHEADER(ht);

				    DateFormat dt = DateFormat.getDateTimeInstance(); 
				    Calendar cal = Calendar.getInstance();

					retrieveInstallationService();
					
					new ArrayList();

					EdmsIntegrationService edmsIntegrationService = retrieveEdmsIntegrationService();
					
					
					if(cases!=null && cases.size()>0){
						Iterator<SimpleCaseData> iterator = cases.iterator();
						while(iterator.hasNext()){
							SimpleCaseData simpleCaseData=iterator.next();
							Collection<MeasurandData> latestRegisters = edmsIntegrationService.getLatestMeasurandInfo(simpleCaseData.getInstallationId(), simpleCaseData.getNetwork());
							Iterator<MeasurandData> latestRegsIterator = latestRegisters.iterator();
							while(latestRegsIterator.hasNext()){

								MeasurandData measurandData = latestRegsIterator.next();

					    		DATA data = new DATA();
					    		data.setMPID(simpleCaseData.getInstallationId());
					    		data.setMEASID(measurandData.getMeterTimeFrameId());
					    		data.setVALIDFROM(measurandData.getFromDate());
					    		data.setVALIDTO(measurandData.getStopDate());
					    		
					    		data.setCALENDARID(null);
					    		data.setTIMEOFDAY(null);
					    		data.setUNIT(null);
					    		// equalsIgnoreCase makes "z32" match as well; "Z32" gives a step
					    		// of 60 and any other settlement id gives 0.
					    		data.setSTEP(measurandData.getMeasSettlementId().equalsIgnoreCase("Z32")?60:0);
					    		
					    		data.setMEASTYPE(MEASTYPEType.MEASURED);
					    		data.setSERIESNAME(measurandData.getMeasurandId() + "_" + measurandData.getMeterTimeFrameId());
					    		msg_out.addDATA(data);
					    		
					    		// Inside this branch the settlement id is "Z31", so the step below
					    		// always evaluates to 0.
					    		if(measurandData.getMeasSettlementId().equalsIgnoreCase("Z31")){
						    		data = new DATA();
						    		data.setMPID(simpleCaseData.getInstallationId());
						    		data.setMEASID(measurandData.getMeterTimeFrameId());
						    		data.setVALIDFROM(measurandData.getFromDate());
						    		data.setVALIDTO(measurandData.getStopDate());
						    		
						    		data.setCALENDARID(null);
						    		data.setTIMEOFDAY(null);
						    		data.setUNIT(null);
						    		data.setSTEP(measurandData.getMeasSettlementId().equalsIgnoreCase("Z32")?60:0);
						    		
						    		data.setMEASTYPE(MEASTYPEType.ESTIMATED);
						    		data.setSERIESNAME(measurandData.getMeasurandId() + "_" + measurandData.getMeterTimeFrameId() + "_F");
						    		msg_out.addDATA(data);
					    		}

							}
						}
					}
		    		
					// Every IOException, ValidationException and MarshalException is printed and
					// rethrown, so the caller's export catch receives it. The writer is flushed
					// before it is closed so that the whole marshalled document reaches the file.
					FileWriter writer = null;
					try
					{
						writer = new FileWriter(out);
						Marshaller.marshal(msg_out, writer);
						writer.flush();
						writer.close();
					} catch (IOException e)
					{
						e.printStackTrace();
						throw e;
					} catch (ValidationException e)
					{
						e.printStackTrace();
						throw e;
					} catch (MarshalException e)
					{
						e.printStackTrace();
						throw e;
					}
	}
}
