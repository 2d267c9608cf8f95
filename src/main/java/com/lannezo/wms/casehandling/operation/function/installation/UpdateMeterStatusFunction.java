/*
 * Sets the status of the meters on the case's installation to a configured value, gated by the
 * case's timestamps. process reads the STATUS, MANDATORY_TS_LIST and MANDATORY_NOT_SET_TS_LIST
 * parameters. It requires every timestamp type in the first list to be set and every type in the
 * second to be unset. Only then does it fetch the installation's equipment from the installation
 * change service and update each meter in turn. A blank STATUS is treated as a configuration
 * error.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.List;
import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Function which update the status of the metres on an installation. 
 * The status is provided as a parameter and the installation to be changed comes from the case. 
 */
public class UpdateMeterStatusFunction extends WMSBaseCaseFunction implements CaseFunction {

    public UpdateMeterStatusFunction() {
        super();
    }

    public UpdateMeterStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }

    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        coInfo.getParameters();
        String status = getParameter("STATUS");
        String mandatoryTSList = getParameter("MANDATORY_TS_LIST");
        String mandatoryNotSetTSList = getParameter("MANDATORY_NOT_SET_TS_LIST");
        // A null or empty STATUS throws LogicException before any timestamp check, so a
        // misconfigured case type fails loudly instead of skipping.
        if (null != status && !"".equals(status)) {
            // Kontrollerar om det finns en ts der and om inte skall bytet ej genomföras
            boolean tsSet = this.checkMandatoryTimestamp(mandatoryTSList, caseData);
            boolean tsNotSet = this.checkNotSetTimestamp(mandatoryNotSetTSList, caseData);
            
            // If either timestamp gate fails, the method returns without changing any meter and
            // without raising an error.
            if (tsSet && tsNotSet){

            	InstallationChangeServiceLocal service = getInstallationChangeService();
            	
                CompositeEquipmentVO equipmentVO =
                    service.getInstallationEquipment(caseData.getInstallationId(), caseData.getNetwork(), null);

                List meterList = equipmentVO.getMeters();

                // Each meter gets its own updateMeter call, so the status is written per meter
                // rather than in one batch call.
                for (int i = 0; i < meterList.size(); i++) {
                    CompositeMeter compMeter = (CompositeMeter)meterList.get(i);
                    MeterBeanData meterData = compMeter.getMeterBeanData();
                    meterData.setMStatus(status);
                    service.updateMeter(meterData);
                    meterData = null;
                }
            }
        } else {
            throw new LogicException("Ärendetyp " + caseData.getCaseTypeId() +
                    " är felkonfigurerat. Kan ej ändra status på mätare, ny status är ej vald");
        }
    }
    
    /**
     * Returns true when the list is null or when every '#'-separated type has a latest timestamp
     * with a date; it returns false on the first type that lacks one. For example, with "A#B", if
     * only A is dated the result is false. An empty string yields no tokens and so passes.
     */
    private boolean checkMandatoryTimestamp(String mandatoryTsList, BaseCaseData caseData){
    	if(mandatoryTsList != null){
    		StringTokenizer st = new StringTokenizer(mandatoryTsList, "#");
    		while(st.hasMoreElements()){
    			String mandatoryTS = (String)st.nextElement();
    			// A timestamp that exists but has no date counts as not set.
    			if(caseData.getLatestTimestamp(mandatoryTS) == null || caseData.getLatestTimestamp(mandatoryTS).getTimestampDate() == null)
    				return false;
    		}
    	}
    	return true;
    }
    
    /**
     * Mirrors checkMandatoryTimestamp: returns false as soon as any listed type has a dated latest
     * timestamp. A null or empty list passes.
     */
    private boolean checkNotSetTimestamp(String mandatoryTSNotSet, BaseCaseData caseData){
    	if(mandatoryTSNotSet != null){
    		StringTokenizer st = new StringTokenizer(mandatoryTSNotSet, "#");
    		while(st.hasMoreElements()){
    			String tsNotSet = (String)st.nextElement();
    			if(caseData.getLatestTimestamp(tsNotSet) != null && caseData.getLatestTimestamp(tsNotSet).getTimestampDate() != null)
    				return false;
    		}
    	}
    	return true;
    }
}
