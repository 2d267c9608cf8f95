/*
 * Reads the errand's latest timestamps for four codes and runs at most one meter operation on the
 * installation meter service: the first, in a fixed order, whose timestamp has both a date and a
 * non-blank signature. If that operation fails with an unreasonable meter reading, a further
 * timestamp is set on the errand and the failure is rethrown with an extended message. Any other
 * exception passes through unchanged.
 */
package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.service.integration.InstallationMeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.UnreasonableMeterReadingException;

/**
 * A redirector for different meter functionality
 */
public class ActivateMeterChangesFunction extends BaseCaseFunction {
	
    public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
    	
    	// The service is looked up on every call rather than cached in a field.
    	InstallationMeterServiceInterface instMeterService = ServiceLocator.getLocalService(InstallationMeterServiceInterface.class);
    	ErrandTimestampInfo changeMeterTS = caseData.getLatestTimestamp(Integer.parseInt("202"));
        ErrandTimestampInfo addMeterTS = caseData.getLatestTimestamp(Integer.parseInt("459"));
        ErrandTimestampInfo changeMeterDetailsTS = caseData.getLatestTimestamp(Integer.parseInt("460"));
        ErrandTimestampInfo dismantleMeterTS = caseData.getLatestTimestamp(Integer.parseInt("201"));

        try {
        	// The first set timestamp decides which meter operation is run
        	if(changeMeterTS != null && changeMeterTS.getTimestampDate() != null && !StringUtil.isBlank(changeMeterTS.getTimestampSignature()) ) {
        		// Wins over every other branch, so when both changeMeterTS and addMeterTS are set,
        		// only changeMeters runs.
        		instMeterService.changeMeters(caseData);
        	} else if(addMeterTS != null && addMeterTS.getTimestampDate() != null && !StringUtil.isBlank(addMeterTS.getTimestampSignature())) {
        		instMeterService.addMeters(caseData);
        	} else if(changeMeterDetailsTS != null && changeMeterDetailsTS.getTimestampDate() != null && !StringUtil.isBlank(changeMeterDetailsTS.getTimestampSignature())) {
        		instMeterService.changeMeterFunction(caseData);
        	} else if(dismantleMeterTS != null && dismantleMeterTS.getTimestampDate() != null && !StringUtil.isBlank(dismantleMeterTS.getTimestampSignature())) {
        		// If none of the four timestamps is set, nothing runs and the method returns
        		// normally.
        		instMeterService.removeMeters(caseData);
        	}
        } catch(Exception e) {
        	// Only this exception type gets the errand timestamp and rewritten message; the
        	// timestamp is set before the rethrow.
        	if(e instanceof UnreasonableMeterReadingException) {
        		// If there is unreasonable meter reading, then create an incorrect meter reading errand
        		caseServiceHandler.setTimestamp(caseData, caseData.getLatestTimestamp(Integer.valueOf("988")));
        		
        		// and preparing an exception with errand details embedded
                UnreasonableMeterReadingException umre = (UnreasonableMeterReadingException)e;
        		String message = "Invalid meter reading. ";
        		if(StringUtil.isNotBlank(umre.getLocalizedMessage()))
        			message = message + umre.getLocalizedMessage() + " ";
        		message = message + "Incorrect meter reading errand was created.";
        		// A message of "X" gives "Invalid meter reading. X Incorrect meter reading errand
        		// was created."; a blank one drops the middle part.
        		e = new UnreasonableMeterReadingException(umre.getClassName(), umre.getMethodName(), message, umre.getReasonableLevel());
        	}
        	// Rethrows the rebuilt exception in the unreasonable case, otherwise the caught one.
        	throw e;
        }
    }
}
