/*
 * Runs a batch job that reads each distinct installation and network pair from the installation
 * database whose fuse class id is at most 7. For each pair it asks the measurand service for the
 * total latest annual consumption. Progress, per-row failures and a final summary go to the batch
 * log through logMessage, under a transaction id taken at the start, and also to the debug logger.
 * A failing row is counted and skipped so the loop goes on. Any other failure, including the
 * ClientException raised inside, is caught at the outer level, logged, and turned into an ERROR
 * status on the returned result instead of being thrown.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.installation;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINLogger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassService;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHome;
import se.melritix.kss.util.KSSUtil;

public class AlternativeFuseClassBatch extends BatchJob {
	
	/**
	 * Row number for logMessage entries; being an instance field, it keeps counting across calls
	 * on the same instance.
	 */
	int logRowNum = 0;
	/**
	 * Transaction id of the current run, set at the start of execute and reused for every log
	 * entry and for the batch result.
	 */
	String batchTxId = "";
	String user = "CAB";
	
	public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {
		
		XDINLogger logger = XDINCommonLogHandler.getLogger(this.getClass().getName(), "execute");
		logger.debug("AlternativeFuseClassBatch .execute");	
		batchTxId = getNextTransactionId();
		result.getBatchResult().setBrTransactionId(batchTxId);
		result.getBatchResult().setBrDatabase("ARENDEDB");
		// The result is marked OK before any work, so only the outer catch, which sets ERROR,
		// changes it; both paths return the same result object.
		result.getBatchResult().setBrStatus(BatchJob.OK);
	    
		int totalCounter = 0;
	    int updatedCounter = 0;
	    int failedCounter = 0;
	    String installationId = null;
	    String network = null;
	    String msg = "";
				
		try{	        
	       
			msg = " Batchen startar.";
	        logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
	        logger.debug(msg);
	        
	        // Both services are looked up before the connection is opened, so a lookup failure
	        // reaches the outer catch without a connection to close.
	        this.retrieveFuseClassService();
	        MeasurandService measurandService = this.retrieveMeasurandService();
	        
	        
	        Connection conn = null;
	        PreparedStatement pstmt = null;
	        ResultSet rs = null;

			try {
			    ConnectionFactory connFact = ConnectionFactory.getFactory();
			    conn = connFact.getConnection("InstallationDB");
			
				StringBuffer sql = new StringBuffer();
				// distinct keeps each installation and network pair once even if it has several
				// fuse class rows; the 1=1 term does not change the filter.
				sql.append("select distinct iifc.INSTALLATION_ID, iifc.NETWORK  from ANLADM.INFO_INST_FUSE_CLASS iifc where 1=1 and iifc.FUSE_CLASS_ID <=7  ");

			    pstmt = conn.prepareStatement(sql.toString());
			    rs = pstmt.executeQuery();	            
			    while(rs.next()){
			    	totalCounter++;
			    	// The per-row try keeps one failing installation from stopping the loop: each
			    	// row counts toward totalCounter, then toward either updatedCounter or
			    	// failedCounter, so 10 rows with 2 failures give 8, 2 and 10 in the summary.
			    	try {	
			    		installationId = rs.getString(1);
			    		network = rs.getString(2);
			    		// Only completion of this call matters here; its return value is not kept,
			    		// so a row counts as updated whenever the call throws nothing.
			    		measurandService.getTotalLatestAnnualConsumption(installationId, network);
			    		updatedCounter++;
			    	} catch (Exception e) {
			    		//Ett fel upptäcktes för uppdateringen av denna mätpunkt, det uppdateringen fortsätter i loopen.
			    		failedCounter++;
			    		msg = " Fel vid kontrolla av säkringsklass för installtion '" +
			    				installationId + ". Iteration '" + totalCounter  + "'. " +
			    				e.getMessage();
				        logMessage(batchTxId, String.valueOf(logRowNum++), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
				        logger.debug(msg);
			    	}
	
			    }
			    
		        msg = " Batch klar. Kontrollerade totalt: " + updatedCounter + ", Fel: " + failedCounter + ", Totalt: " + totalCounter;
	            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null, KSSUtil.getDateTimeAsString() + msg);
	            logger.debug(msg);
			        
			    return result;
			
			} catch (ConnectionFactoryException cfe) {
			    // These catches wrap any failure not handled per row, such as opening the
			    // connection or running the query, in a ClientException, which the outer catch
			    // then logs and converts to an ERROR result.
			    throw new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.", "Applikationsfel", this.getClass().getName() + ".getTotalLatestAnnualConsumption()", "Mätvärdesdatabasen", cfe);
			} catch (Exception e) {
			    throw new ClientException("Ett oväntat fel uppstod när total årlig förbrukning skulle hämtas.", "Oväntat fel", this.getClass().getName() + ".getTotalLatestAnnualConsumption()", "KSS", e);
			} finally {
			    // The connection is closed whether the block returned or threw; any close error is
			    // swallowed so it cannot replace the outcome already reached.
			    try {if (conn != null) {conn.close();};} catch (Exception ignore) {}
			}
		} catch (Throwable e) {
			
			msg = " Fel vid körning av Batch för att kontrollera alternativ säkringsklass. " + e.getMessage();
			  
			logger.error(msg, e);
			logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
            	
			// installationId holds the last value read from the result set, so this extra line is
			// written only when at least one row was reached before the failure.
			if (installationId != null) {
				msg = " Felet uppträdde för installation " + installationId;
				logger.error(msg);
				logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null, KSSUtil.getDateTimeAsString() + msg);
			}

			// The batch result fields are set again with status ERROR and a fixed result text, and
			// the composite itself also gets ERROR, so callers see the failure on either object.
			BatchResultBeanData resultData = result.getBatchResult();
			resultData.setBrTransactionId(batchTxId);
			resultData.setBrResult("Fel i batch");
			resultData.setBrDatabase("ARENDEDB");
			resultData.setBrStatus(BatchJob.ERROR);
			
			// Set status on the BatchResultCompositeVO also
			result.setStatus(BatchJob.ERROR);
			return result;
		}	
	}

    private Collection getInstallationsToUpdate(String createdDate) throws Exception {
		return null;
	}
    
    /**
     * Builds a query bean with the given app id and status "1", asks the batch service for the
     * latest batch result with that status, and returns that result's start date.
     */
    private String getLastDate(String appId) throws Exception {
    	BatchService batchService = this.retrieveBatchService();
    	
    	BatchResultBeanData brbd = new BatchResultBeanData();
    	brbd.setBrAppid(appId);
    	brbd.setBrStatus("1");
    	
    	brbd = batchService.getLatestBatchResultWithSpecifiedStatus(brbd);
    	
    	return brbd.getBrStartDate();
    }
	
    /**
     * Each retrieve method looks up the EJB home under its JNDI name through the shared
     * EJBHomeFactory and creates a new service instance on every call; lookup or create errors
     * propagate to the caller.
     */
    private FuseClassService retrieveFuseClassService() throws HomeFactoryException, CreateException, RemoteException {
		FuseClassServiceHome home = (FuseClassServiceHome)
			EJBHomeFactory.getFactory().lookUpHome(FuseClassServiceHome.class, "ejb/service/fuse/FuseClassService");
		return home.create();
	}
    
    private MeasurandService retrieveMeasurandService() throws HomeFactoryException, CreateException, RemoteException {
		MeasurandServiceHome home = (MeasurandServiceHome)
			EJBHomeFactory.getFactory().lookUpHome(MeasurandServiceHome.class, "ejb/service/measurand/MeasurandService");
		return home.create();
	}
    
    private InstallationService retrieveInstallationService() throws HomeFactoryException, CreateException, RemoteException {
		InstallationServiceHome home = (InstallationServiceHome)
			EJBHomeFactory.getFactory().lookUpHome(InstallationServiceHome.class, "ejb/service/installation/InstallationService");
		return home.create();
	}
    
    private BatchService retrieveBatchService() throws HomeFactoryException, CreateException, RemoteException {
		BatchServiceHome home = (BatchServiceHome)
			EJBHomeFactory.getFactory().lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");
		return home.create();
	}
    
    private ContractService retrieveContractService() throws HomeFactoryException, CreateException, RemoteException {
		ContractServiceHome home = (ContractServiceHome)
			EJBHomeFactory.getFactory().lookUpHome(ContractServiceHome.class, "ejb/service/contract/ContractService");
		return home.create();
	}
}
