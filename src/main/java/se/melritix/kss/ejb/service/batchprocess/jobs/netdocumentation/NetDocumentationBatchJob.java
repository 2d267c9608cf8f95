package se.melritix.kss.ejb.service.batchprocess.jobs.netdocumentation;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;

/**
 * Batch job that runs the installation service's import from the map system and logs one
 * transaction row with its outcome.
 */
public class NetDocumentationBatchJob extends BatchJob
{
    /**
     * A failure inside the import is logged as FAILED and sets ERROR on the composite instead of
     * being thrown; failures in lookup or in logging still propagate to the caller.
     */
    public BatchResultCompositeVO execute(BatchResultCompositeVO resultComposite) throws Exception
    {
        BatchResultFile              file                          = null;
        InstallationService          installationService           = null;
        String transactionId = getNextTransactionId();
        resultComposite.getBatchResult().setBrTransactionId(transactionId);
        // Set attributes to be logged by parent.
        resultComposite.getBatchResult().setBrDatabase("ANLDB"); // Specify in what db the job is run so standardized log can print it
    
        // The lookup runs outside the try, so a lookup failure is thrown without a FAILED log row.
        installationService = retrieveInstallationService();
        
        String message = null;
        try
        {
            // The returned message is logged as the value of the OK row; it may be null.
            message = installationService.importServisFromMapSystem();
            logTransactions(transactionId, message, "OK");
        }
        catch (Exception e)
        {
            // The exception message may be null, in which case a null value is logged.
            logTransactions(transactionId, e.getMessage(), "FAILED");    
            resultComposite.setStatus(BatchJob.ERROR);
        }
        
        // No result files are produced by this job.
        ArrayList resultFiles = new ArrayList(0);
        // An empty list is set rather than null, so callers always get a list back.
        resultComposite.setBatchFiles(resultFiles);

        return resultComposite;
    }

    /**
     * Uses the transaction id as the row id too, so it must be called only once per transaction or
     * rows would share an id.
     */
    private void logTransactions(String transactionId, String value,
            String status) throws Exception {
        // All transactions done within this method was logged with just one row per call so we only need one row id
        logMessage(
                transactionId, transactionId,
                status, "", "", value);
    }

    /**
     * Looks up the installation home by its JNDI name and creates a fresh service instance on
     * every call.
     */
    private InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException,
            RemoteException {
        InstallationServiceHome home = null;
        // The returned factory is discarded; the next line fetches it again.
        EJBHomeFactory.getFactory();
        home = (InstallationServiceHome) EJBHomeFactory.getFactory().lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
        InstallationService service = home.create();
        return service;
    }

}
