/*
 * Restores an installation's annual consumption on the case date to the value that held one day
 * before the installation's status date. It fills a MeterReadingVO with installation id and
 * network, and the imports manager resolves the measurand id into it. The consumption valid on the
 * computed date is then read from the meter-reading service and written back through the measurand
 * service.
 */
package com.lannezo.wms.casehandling.operation.function.consumption;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.util.KSSUtil;

public class RestoreAnnualConsumptionFunction extends WMSBaseCaseFunction implements CaseFunction {

    public RestoreAnnualConsumptionFunction() {
    }
    
    public RestoreAnnualConsumptionFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException {    
        
        // Get the measurand id via the installation id
        MeterReadingVO mrvo = new MeterReadingVO();
        mrvo.setInstallationId(caseData.getInstallationId());
        mrvo.setNetwork(caseData.getNetwork()); 
        
        // Rolling by -1 gives the day before the installation status date; the consumption valid
        // on that day is the one restored.
        String disconnectionDate = KSSUtil.rollDateString(caseData.getInstallationInfo().getIStatusDate(), -1);       
        
        ImportsManagerLocal importsService = getImportsManager();
        
        try {
            // The measurand id read from mrvo afterwards comes from this call; any failure here
            // becomes a LogicException.
            importsService.getInstMeasurandInfo(mrvo);
        } 
        catch (Exception e){
            throw new LogicException(e);
        }
        
        AnnualConsumptionVO consumption = getMeterReadingService().getAnnualConsumptionForMeasurandIdAndDate(mrvo.getMeasurandId(), disconnectionDate );
        // Read and write use different dates: the value found for the day before the status date
        // is stored under the case date.
        getMeasurandService().updateAnnualConsumption(mrvo.getMeasurandId(), caseData.getCaseDate(), consumption.getConsumption());
    }
}
