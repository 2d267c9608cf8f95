/*
 * Runs the SMR delivery. getData interpolates for today with a day offset, 1 when scheduled or the
 * smr.dayOffset parameter when manual, and loads the results as one collection. When the SMR save
 * flag is "Y", each reading's case gets timestamp "27" or "89" depending on its case type; the
 * timestamp is created if missing and skipped if already set. handleSuccessEntries removes
 * duplicates and exports one file only if some reading has a value. Timestamp and delivery
 * failures are kept in two flags that postProcess turns into a failed result.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManager;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServices;

public class DeliverSMRBatchJob extends DeliverMissingReadingBatchJob {
    
    /**
     * Set when setting any case timestamp throws.
     */
    private boolean atLeastOneTimestampFailed = false;

    /**
     * Set when the delivery of the success entries fails. BatchJobBase.execute sets the status
     * after handleSuccessEntries returns, so the failure is applied in postProcess.
     */
    private boolean deliveryFailed = false;
    
    @Override
    protected void postProcess(BatchResultCompositeVO result) {
        // Either failure flag marks the whole batch as failed.
        if (atLeastOneTimestampFailed == true || deliveryFailed) {
            result.setStatus("FAIL");
            result.getBatchResult().setBrStatus(BatchJob.ERROR); 
        }
    }

	@Override
	protected void logSingleEntryErrorMessage(Object o, Throwable t) throws Exception { 
	    String logInfo = buildLogInfo(o);
        MeterReadingVO mrvo = (MeterReadingVO)o;
        
        String reasonForFail = t.getMessage();
        if (t instanceof EJBException) {
            Exception ex = ((EJBException)t).getCausedByException();
            if (ex instanceof LogicException) {
                reasonForFail = ex.getMessage();
            }
            if (ex instanceof ParameterException) {
                reasonForFail = ex.getMessage();
            }
            if (ex instanceof ClientException) {
                reasonForFail = ((ClientException) ex).getClientMessage(); 
            }
        }
        
        logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "ERROR", null, null, " " + logInfo + " " + mrvo.getErrorMsg() + "\n# " + reasonForFail + " #");           
        setLogRowNum(getLogRowNum() + 1);
	}
	
	@Override
	protected void logSingleEntryMessage(Object o) throws Exception {
		String logInfo = buildLogInfo(o);
        MeterReadingVO mrvo = (MeterReadingVO)o;
		logMessage(getBatchTxId(), String.valueOf(getLogRowNum()), "OK", null, null, " " + logInfo + " " + mrvo.getErrorMsg());           
        setLogRowNum(getLogRowNum() + 1);
	}

	@Override
	public Collection getData() throws Exception {
		MeterReadingServices mrs = edmsJobBase.retrieveMeterReadingService();
        Properties  props = getParametersAsProperties();
		// Integer.decode below accepts decimal, hex or octal text; a missing smr.dayOffset
		// parameter on a manual run gives null, and decode throws.
		String smrDayOffset = (isTriggeredManually()) ? props.getProperty("smr.dayOffset") : "1";
		String saveFlag = WMSConfig.getBatchProperty().getSmrSaveFlag();
		mrs.doInterpolation("SMR", XDINUtil.getCurrentDateSQL(), Integer.decode(smrDayOffset), "N", saveFlag);
		// Passes -1, -1 where the MMR job passes a 1-based window.
		return mrs.loadInstallationsForInterpolation("SMR", -1, -1);
	}

	@Override
	public void logExcludedData() throws Exception {
		ImportsManager impMgr = edmsJobBase.retrieveImportsManangerService();
		List<ImportExcludedInstallationVO> excludedInstallations = impMgr.getExcludedInstallations(new ImportExcludedInstallationVO(), true, false);
		
        String transId = getBatchTxId();
		for(ImportExcludedInstallationVO excludedInstallation : excludedInstallations) {
			logMessage(transId, String.valueOf(getLogRowNum()), "EXCLUDED", null, null, "Installation " + excludedInstallation.getInstallationId() + " excluded with reason: " + excludedInstallation.getExclusionReason());
            setLogRowNum(getLogRowNum() + 1);
		}
	}

	@Override
	public void handleSingleEntry(Object o) throws Exception {
	    // With any other flag value nothing is done, and the reading still goes through without an
	    // error.
	    String saveFlag = WMSConfig.getBatchProperty().getSmrSaveFlag();
	    if ("Y".equalsIgnoreCase(saveFlag)) {
	        handleEntry(o);    
	    }
	}
	
    private void handleEntry(Object o) throws Exception {
        
    	MeterReadingVO mrvo = (MeterReadingVO)o;
		
    	String caseId = mrvo.getCaseId();
		
    	CaseHandlingServiceLocal caseService = edmsJobBase.retrieveCaseHandlingServiceLocal();
		final BaseCaseData caseData = caseService.getCaseDataAll(caseId);

		TimestampData ts = null;
		
		// Each supported case type looks up the latest timestamp of its type and creates one only
		// when none exists. Any other case type throws without touching atLeastOneTimestampFailed.
		if ((182 == Integer.decode(caseData.getCaseTypeId()).intValue())
				|| (181 == Integer.decode(caseData.getCaseTypeId()).intValue())
				|| (224 == Integer.decode(caseData.getCaseTypeId()).intValue())) {

			ts = caseData.getTimestampList().getLatestTimestampOfType("27");
			
			if(ts == null) {
				ts = createNewTS(caseData, "27");
			}
			
		} else if (123 == Integer.decode(caseData.getCaseTypeId()).intValue()) {

			ts = caseData.getTimestampList().getLatestTimestampOfType("89");
			
			if(ts == null) {
				ts = createNewTS(caseData, "89");
			}
			
		} else {
			getLog().debug("Case type " + caseData.getCaseTypeId() + " is not supported by SMR batch. CaseId = " + caseData.getCaseId());
			throw new Exception("DeliverSMRBatchJob.handleSingleEntry. Case type " + caseData.getCaseTypeId() + " is not supported by SMR batch");
		}

		//Skip if timestamp is already set
		if (CaseUtil.isTimestampSet(ts)) {
			getLog().debug("Timestamp already set - skipping... CaseId = " + caseData.getCaseId());
			return;
		}
	
		//Set timestamp
		try {
		    mrvo.setCaseId(caseData.getCaseId());
		    caseService.setTimestamp(caseData, ts);
		}
		catch (Exception ex) {
		    // Appends to any existing message. "X" becomes "X - Failed to set timestamp", and a
		    // blank one becomes just "Failed to set timestamp". The rethrow hands the failure on
		    // to the caller.
		    String newErrMsg = StringUtil.isBlank(mrvo.getErrorMsg()) ? "" : mrvo.getErrorMsg() + " - ";
		    mrvo.setErrorMsg(newErrMsg + "Failed to set timestamp");
		    getLog().error(ex.getMessage());
		    atLeastOneTimestampFailed = true;
		    throw ex;
		}
	}

	@Override
	protected Collection handleSuccessEntries(Collection successEntries, BatchResultCompositeVO result) {
	    
	    // Deduplicates in place, before both the value check and the export.
	    removeDuplicateReadings(successEntries);
	    
	    try {
            String saveFlag = WMSConfig.getBatchProperty().getSmrSaveFlag();
            if (shouldFileBeSentToEDMS(successEntries)) {
                handleSuccessEntriesAux(successEntries, result);
                if  ("Y".equalsIgnoreCase(saveFlag)) {
                    handleUTILTSMessages(successEntries);
                }
            }
	    } catch (Exception e) {
	        // Errors while logging are swallowed, so this method always returns null.
	        deliveryFailed = true;
	        try {
	            logError(e.getMessage());	
	        } catch (Exception ex) {
	        	//Swallow exception
			}
	    }
		return null;
	}
	
	private TimestampData createNewTS(BaseCaseData caseData, String timestampId) throws Exception {
		
		// The factory is given null, and the timestamp type id is set before the command runs
		// against the case.
		CreateTimestampCommand ctc = new CreateTimestampCommand();
		// tsToCreate is configured and passed to the command; the returned timestamp comes
		// from ctc.
		TimestampData tsToCreate = TimestampDataFactory.getInstance().getTimestampData(null);
		tsToCreate.setTimestampId(timestampId);
		ctc.setCaseData(caseData);
		ctc.setTimestampToCreate(tsToCreate);
		ctc.execute();
		return ctc.getTimestampToCreate();
	}
	
	private String buildLogInfo(Object o) {
	    MeterReadingVO mrvo = (MeterReadingVO)o;
        String infoAboutInterpolation = "";
        // Only error code "0" adds the reading, and an empty reading string is shown as "Already
        // exists".
        if ("0".equals(mrvo.getErrorCode())) {
            infoAboutInterpolation = " Reading: " + ((mrvo.getMeterReading().length() > 0) ? mrvo.getMeterReading() : "Already exists");
        }
        String logInfo = " Case: " + mrvo.getCaseId() + " Inst: " + mrvo.getInstallationId() + " RD: " + mrvo.getReadDt() + infoAboutInterpolation; 
        return logInfo;
	}
	
	/**
	 * Returns true as soon as one reading has a non-blank value; an empty collection or one with
	 * only blank values sends nothing.
	 */
	private boolean shouldFileBeSentToEDMS(Collection successEntries) {
		if (successEntries.size() == 0) {
			return false;
        }
		Iterator i = successEntries.iterator();
		while(i.hasNext()) {
			MeterReadingVO mrvo = (MeterReadingVO)i.next();
			if ( ! StringUtil.isBlank(mrvo.getMeterReading())) {
				return true;
			}
		}
        return false;
	}
}
