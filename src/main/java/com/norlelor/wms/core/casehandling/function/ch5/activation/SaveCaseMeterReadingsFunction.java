package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.integration.MeterReadingServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.Collection;

/**
 * Saves added meter readings on the errand date when timestamp 225 is set and no meter change
 * timestamp is set.
 */
public class SaveCaseMeterReadingsFunction extends BaseCaseFunction {

	/**
     * {@inheritDoc}
     */
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp)  throws Exception  {
		// If changes to a meter are requested then do not perform this activation step.
		if(!CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("202"))) &&
		   !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("459"))) &&
		   !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("460"))) &&
		   !CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("461")))) {
			// Readings are saved only when timestamp 225 is set.
			if(CaseUtil.isTimestampSet(caseData.getLatestTimestamp(Integer.valueOf("225")))) {
				MeterReadingServiceInterface meterReadingService = ServiceLocator.getLocalService(MeterReadingServiceInterface.class);
				Collection<ErrandMeterReadingInfo> caseReadings = caseData.getAddDataList(ErrandMeterReadingInfo.class);
				if(caseReadings != null && !caseReadings.isEmpty()) {				
	        		// Loop over each given meter reading and save them
	        		UnreasonableMeterReadingException unreasonableMeterReadingException = null;
		        	for (ErrandMeterReadingInfo caseReading : caseReadings) {
		        		try {
		        			// Readings without a value are skipped and keep their date.
		        			if(caseReading.getReadingValue() != null) {
		        				caseReading.setReadingDate(caseData.getErrandDate());
		        				meterReadingService.saveMeterReading(caseReading, caseData);
		        			}
		        		} catch (Exception e) {
		        			if(e instanceof UnreasonableMeterReadingException) {
		        				// Reset the meter's delivery point to the original one
		        				if(caseReading.getRegister() != null && caseReading.getRegister().getMeter() != null)
		        					caseReading.getRegister().getMeter().setServiceDeliveryPoint(caseData.getOriginalData(ServiceDeliveryPoint.class));
		        				// Only the last unreasonable reading is kept; the loop goes on so
		        				// the other readings are still saved.
		        				unreasonableMeterReadingException = (UnreasonableMeterReadingException)e;
		        			}else {			        		
		        				// Any other failure aborts the loop, leaving readings already
		        				// saved in place.
		        				throw e;
		        			}
		        			
		        		}
		        		// UnreasonableMeterReadingException handled below
		                // Any other exception should have been thrown before this point - not prohibiting that at this point
		        	}
		        		
		        	// Timestamp 988 and the rewritten exception come once, after all readings have
		        	// been tried.
		        	if(unreasonableMeterReadingException != null) {
		        		// If there is unreasonable meter reading, then create an incorrect meter reading errand
		        		caseServiceHandler.setTimestamp(caseData, caseData.getLatestTimestamp(Integer.valueOf("988")));
		                
		        		// and preparing an exception with errand details embedded
		        		String message = "Invalid meter reading. ";
		        		if(StringUtil.isNotBlank(unreasonableMeterReadingException.getLocalizedMessage()))
		        			message = message + unreasonableMeterReadingException.getLocalizedMessage() + " ";
		        		message = message + "Incorrect meter reading errand was created.";
		        		throw new UnreasonableMeterReadingException(unreasonableMeterReadingException.getClassName(), unreasonableMeterReadingException.getMethodName(), message, unreasonableMeterReadingException.getReasonableLevel());
		        	}		
				}
			}			
		}
	}
}
