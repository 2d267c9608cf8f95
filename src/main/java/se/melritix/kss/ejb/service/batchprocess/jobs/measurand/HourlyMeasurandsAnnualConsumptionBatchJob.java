/*
 * Computes and stores an annual consumption for each hourly-metered measurand that the hourly
 * measurand service reports as lacking one for today's date. execute fetches the measurand ids
 * once, then calls the service for each id with today as end date. It writes one numbered batch
 * log entry per outcome, plus start and summary lines. A failure on one id is logged and counted
 * while the loop continues. A failure outside the loop sets status ERROR, and the composite is
 * returned instead of the exception being thrown.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.measurand;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHome;
import se.melritix.kss.util.KSSUtil;

/**
 * Beräknar och sparar årsförbrukning för timmätta mätpunkter som saknar årsförbrukning för dagens datum.
 */
public class HourlyMeasurandsAnnualConsumptionBatchJob extends BatchJob {
    /**
     * Exekverar batch job.
     * @param composite batchresultatet som uppdateras och returneras.
     */
    public BatchResultCompositeVO execute(BatchResultCompositeVO composite) throws Exception {
        // The transaction id and database name are set before the try, so they are present on the
        // result even when a later step fails.
        String transactionId = getNextTransactionId();
        composite.getBatchResult().setBrTransactionId(transactionId);
        composite.getBatchResult().setBrDatabase("MATVDB");
        
        getParametersAsProperties();
        // Log row numbers start at 1 and increase by one for each logMessage call in this run.
        int lineNumber = 1;
        
        // Today's date serves both to find measurands missing an annual consumption and as the end
        // date for each calculation, so one run uses a single date throughout.
        String maxEndDate = KSSUtil.getCurrentDateAsString();
        
        try {
            logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Startar batchjobb för beräkna årsförbrukning för effektkunder för datumet "+maxEndDate+".");
            
            Collection hourlyMeasurands = null;
            HourlyMeasurandService service = getHourlyMeasurandService();
            hourlyMeasurands = service.getHourlyMeasurandIdsForAnnualConsumptionCalculation(maxEndDate);
            
            // A null or empty collection ends the run early with status OK after one extra log
            // line, so no summary line is written.
            if (hourlyMeasurands == null || hourlyMeasurands.size() < 1) {
                logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Inga aktiva timmätta mätpunkter saknar årsförbrukning för det aktuella datumet.");
                composite.getBatchResult().setBrStatus(BatchJob.OK);
                return composite;
            }
            
            logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, hourlyMeasurands.size()+" timmätta mätpunkter saknar årsförbrukning för det aktuella datumet.");
            
            int measurandsOK = 0;
            int measurandsFailed = 0;
            // Ids are cast to String outside the per-id try, so a non-string element would escape
            // to the outer catch and end the loop.
            for (Iterator iterator = hourlyMeasurands.iterator(); iterator.hasNext();) {
                String measurandId = (String)iterator.next();
                AnnualConsumptionVO newAnnualConsumption = new AnnualConsumptionVO();
                // Each id gets its own try, so one failure only adds to measurandsFailed; for 5
                // ids with one throwing, the summary reports 4 OK of 5 with 1 failed.
                try {
                    newAnnualConsumption = service.calculateAndInsertAnnualConsumption(measurandId, maxEndDate);
                    logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Ny årsförbrukning skapad på mätpunkt "+measurandId+". Årsförbrukning fr.o.m. "+maxEndDate+": "+newAnnualConsumption.getConsumption()+".");
                    measurandsOK++;
                } catch (Exception e) {
                    measurandsFailed++;
                    logMessage(transactionId, String.valueOf(lineNumber++), "FAILED", null, null, "Ett fel uppstod när årsförbrukningen för mätpunkt "+measurandId+" skulle räknas ut och sparas. Felmeddelande: "+e.getMessage()+"("+e.getClass().getName()+").");
                }
            }
            
            logMessage(transactionId, String.valueOf(lineNumber++), "OK", null, null, "Batchjobbet klart. "+measurandsOK+" mätpunkter gick bra av totalt "+hourlyMeasurands.size()+" ("+measurandsFailed+" gick fel).");
            composite.getBatchResult().setBrStatus(BatchJob.OK);
        } catch (Exception e) {
            // Errors outside the per-id handling, such as the service lookup or the id query, are
            // recorded as ERROR and logged, not rethrown.
            composite.getBatchResult().setBrStatus(BatchJob.ERROR);
            logMessage(transactionId, String.valueOf(lineNumber++), "FAILED", null, null, "Ett ohanterat fel uppstod när årsförbrukningar för timmätta mätpunkter skulle räknas ut och sparas. Felmeddelande: "+e.getMessage()+"("+e.getClass().getName()+").");
        }
        
        return composite;
    }
    
    /**
     * Looks up the hourly measurand service home through a factory obtained with fixed credentials
     * and creates a new service instance on each call.
     */
    private HourlyMeasurandService getHourlyMeasurandService() throws HomeFactoryException, RemoteException, CreateException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory("batchadmin", "<PASSWORD>");
        HourlyMeasurandService hMeasService = null;
        HourlyMeasurandServiceHome  home = (HourlyMeasurandServiceHome) 
            hFact.lookUpHome(HourlyMeasurandServiceHome.class, "ejb/service/measurand/HourlyMeasurandService");
        hMeasService = home.create();
        return hMeasService;
    }
    
}
