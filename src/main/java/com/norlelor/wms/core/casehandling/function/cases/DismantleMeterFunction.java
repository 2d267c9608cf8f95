package com.norlelor.wms.core.casehandling.function.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.util.List;

/**
 * ends the original meter of every changed meter once timestamp 291 is set
 */
public class DismantleMeterFunction extends WMSBaseCaseFunction
{


    @Override
    public void process(BaseCaseData caseDataTmp, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        // Throws ClassCastException if the case is not an InstallationChangeCase.
        InstallationChangeCase caseData = (InstallationChangeCase) caseDataTmp;
        
        //checks that the timestamp is set.
        if (!CaseUtil.isTimestampSet("291", caseData)) 
            return;
        
        //for each changed meter
        for (CaseMeterInfoData caseMeterChanged : (List<CaseMeterInfoData>) caseData.getCaseMeterList("CHANGED")) {
            //get the original meter filled
            CaseMeterInfoData caseMeterOriginal = caseData.getCaseMeter("ORIGINAL", caseMeterChanged.getMeterno());
            // The original meter is looked up by the changed meter's number; each changed meter
            // ends exactly one original meter.
            getInstallationChangeService().performEndMeter(caseData, caseMeterOriginal); // end original (changed) meter              
        }
    }

}
