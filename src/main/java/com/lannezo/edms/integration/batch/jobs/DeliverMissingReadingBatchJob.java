/*
 * Shared base for the meter reading delivery jobs. The constructor turns on collection of entries
 * for post-processing and creates an anonymous EdmsBaseBatchJob, used only for its service
 * lookups, sequence numbers and file export. handleSuccessEntriesAux builds one
 * DeliverMeterReading message from a set of readings and stores the exported file as the only
 * element of the result's file list, where subclasses read it. Per-reading EDIFACT dispatch and
 * duplicate removal are shared here as well.
 */
package com.lannezo.edms.integration.batch.jobs;

import com.lannezo.container.SimpleContainer;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DeliverMeterReading;
import com.lannezo.wms.integration.services.EdifactService;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public abstract class DeliverMissingReadingBatchJob extends BatchJobBase {

    EdmsBaseBatchJob edmsJobBase;

    protected DeliverMissingReadingBatchJob() {
    	setCollectionEntriesForPostProcessing();
    	// This instance is never run as a job; its execute returns null and only its helper
    	// methods are called.
    	edmsJobBase = new EdmsBaseBatchJob() {
			@Override
			public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
				return null;
			}
		};
    }
    protected void handleSuccessEntriesAux(Collection deliverMRData, BatchResultCompositeVO result) throws Exception {
        
        try {
        	DeliverMeterReading deliverMeterReading = new DeliverMeterReading();
            // The same sequence value goes into the header and into the export, so the message and
            // the file match.
            String deliverMRMessageSequence = edmsJobBase.getNextEDMSSequence();
            // The header count covers only readings with a non-blank value, not the collection's
            // size.
            deliverMeterReading.setHeader(edmsJobBase.getDeliverMRHeader(deliverMRMessageSequence, getCountOfInterpolatedValues(deliverMRData)));
            deliverMeterReading.setDataRows(edmsJobBase.getDeliverMRData(deliverMRData));

            ArrayList resultFiles = new ArrayList();
            // The export gets a fresh composite; only the returned file reaches the caller's
            // result.
            BatchResultFile batchResultFile = edmsJobBase.generateAndExportFiles(getBatchTxId(),
            		deliverMeterReading, new BatchResultCompositeVO(), getParametersAsProperties(), deliverMRMessageSequence, "SEND_METER_READING_TO_EDMS");
            resultFiles.add(batchResultFile);

            // Replaces any earlier file list on the result.
            result.setBatchFiles(resultFiles);
        } catch (Exception e) {
            throw e;
        }
    }
    
    protected void handleUTILTSMessages(Collection successEntries) {
        EdifactService ediService = SimpleContainer.getObject(EdifactService.class);
        Iterator it = successEntries.iterator();
        while (it.hasNext()) {
            MeterReadingVO mrvo = (MeterReadingVO)it.next();
            try {
                ediService.handleMeterReading(mrvo, true);
            }
            catch (Exception ex) {
                getLog().debug(ex.getMessage()); // EDIFACT message error. Do not let this fail our batch job.
            }
        }
    }

	private int getCountOfInterpolatedValues(Collection deliverMRData) {
		int counter = 0;
		Iterator i = deliverMRData.iterator();
		while (i.hasNext()) {
			MeterReadingVO mrvo = (MeterReadingVO)i.next();
			if ( ! StringUtil.isBlank(mrvo.getMeterReading())) {
				counter++;
			}
		}
		return counter;
	}
	
	/**
	 * Keeps the first reading for each installation, read date and measurand key, then removes the
	 * collected duplicates from the given collection in place. Callers ignore the return value and
	 * rely on that in-place change.
	 */
	protected Collection removeDuplicateReadings(Collection allReadings) {
		Set<String> readingsSet = new HashSet<String>();
		Collection<MeterReadingVO> duplicateReadings = new ArrayList<MeterReadingVO>();

		for(MeterReadingVO reading : (Collection<MeterReadingVO>)allReadings) {
			// Set.add returns false when the key is already present. For example, installation 42
			// and measurand 7 give "42 <readDt> 7".
			if (!readingsSet.add(reading.getInstallationId() + " " + reading.getReadDt() + " " + reading.getMeasurandId())) {
				duplicateReadings.add(reading);
			}
		}

		allReadings.removeAll(duplicateReadings);
		return allReadings;
	}

}
