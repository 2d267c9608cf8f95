/*
 * Sets an installation's annual consumption to zero from the case date. It resolves the measurand
 * id and network through the imports manager and builds a single zero-consumption value object. It
 * then checks whether an annual consumption row starts exactly on the case date. If so, that row
 * is updated to zero through the measurand service; otherwise a new row holding the zero value is
 * inserted. Every ApplicationException or other exception ends as a new ApplicationException with
 * a fixed message that does not carry the cause.
 */
package com.lannezo.wms.casehandling.operation.function.consumption;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Vector;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;

public class SetAnnualConsumptionToZeroFunction extends WMSBaseCaseFunction implements CaseFunction {

    public SetAnnualConsumptionToZeroFunction() {
        super();
    }
    
    public SetAnnualConsumptionToZeroFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
     
    public void process(BaseCaseData caseData,TimestampData initiatedByTimestamp) throws ApplicationException {
          
        String installation_id = caseData.getInstallationId();
        String date = caseData.getCaseDate();
        
        MeterReadingServicesLocal readingService = getMeterReadingService();
        Vector annualConsVec = new Vector();
        // Only the installation id is set on this VO; the network used for the insert is taken
        // from it after the imports manager fills it.
        MeterReadingVO mrvo = new MeterReadingVO();
        AnnualConsumptionVO annualConsumptionVO = null;
        AnnualConsumptionVO checkAnnualConsumption = null;
        String network = null;
        String annualConsDate = null;
        String newAnnualConsumption = null;
        
        try{
            //get network, annual consumption date and consumption value
            mrvo.setInstallationId(installation_id);
            ImportsManagerLocal importsService = getImportsManager();
            importsService.getInstMeasurandInfo(mrvo);
            annualConsumptionVO = new AnnualConsumptionVO();
            // The consumption is the string "0", matching the literal used by the update path, so
            // both paths store the same value.
            annualConsumptionVO.setConsumption("0");
            annualConsumptionVO.setMeasurandId(mrvo.getMeasurandId());
            annualConsDate = date;
            newAnnualConsumption = annualConsumptionVO.getConsumption();
            network = mrvo.getNetwork();
            // The vector holds exactly this one VO, carrying the measurand id, and is what the
            // insert path writes.
            annualConsVec.add(annualConsumptionVO);
            //Annual Consumption
            try{
                checkAnnualConsumption = new AnnualConsumptionVO();
                try{
                    // DataNotFoundException here is not an error; it means no row exists and
                    // forces the insert path.
                    checkAnnualConsumption = readingService.getAnnualConsumptionByDate(mrvo.getMeasurandId(),annualConsDate);
                }catch(DataNotFoundException dnfe){
                    //no annual consumption yet, a new row is inserted below
                    checkAnnualConsumption = null;
                }
                // An update is chosen only when a row came back, has a consumption, and its
                // from-date string equals the case date; a returned row with a different from-date
                // leads to an insert instead.
                if(checkAnnualConsumption != null && checkAnnualConsumption.getConsumption() != null && annualConsDate.equals(checkAnnualConsumption.getFromDate()) ){
                    getMeasurandService().updateAnnualConsumption( mrvo.getMeasurandId(), annualConsDate, "0");
                }else{
                    // A new row starting on the case date is inserted for the installation and
                    // network, holding the zero value from the vector.
                    readingService.insertAnnualConsumption(installation_id, network, annualConsDate, annualConsVec);
                }
            }catch(Exception ae){
                //pass the exception on to the outer handler
                throw ae;
            }
        } catch (ApplicationException e) {
            // The original exception and its message are replaced here, so callers only see this
            // fixed text naming the class.
            throw new ApplicationException("Ett oväntat fel uppstod när årsförbrukning skulle sparas i " + getClass().getName() + ".process()");         
        }catch (Exception e) {
            throw new ApplicationException("Ett oväntat fel uppstod när årsförbrukning skulle sparas i " + getClass().getName() + ".process()");
        }
    }
}
