/*
 * Template for batch jobs. execute registers the job in a static map keyed by its class, takes a
 * transaction id, then runs preProcess, a start log row, the entry loop, a results row, the
 * success and failure hooks, a status, and postProcess, in that order. The loop fetches the
 * entries with getData. Each entry is handled directly, or through the BatchRunner with NEW_TX.
 * The loop counts successes and errors and applies the exception policy. Any Exception in execute
 * turns the result into FAIL, and the map entry is always removed at the end.
 */
package com.lannezo.wms.util.batchjob;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BatchJobBase<T> extends BatchJob {

	private final BaseLogHandler log = BaseLogHandler.getInstance(getClass());

	/**
	 * RESUME keeps going and marks the run WARN, RESUME_NOWARN keeps going without marking, BREAK
	 * stops the loop and marks the run FAIL.
	 */
	public static final int EXCEPTION_RESUME = 1;
	public static final int EXCEPTION_RESUME_NOWARN = 2;
	public static final int EXCEPTION_BREAK = 3;

	/**
	 * NEW_TX is the default, so setRunner must be called before execute; without a runner each
	 * entry fails with a NullPointerException that is counted as an entry error.
	 */
	public static final int NEW_TX = 10;
	public static final int SAME_TX = 11;

    private int transactionEntry = NEW_TX;
	private int exceptionHandling = EXCEPTION_RESUME;
	private BatchRunner batchRunner = null;
	private String batchTxId = null;
	/**
	 * Each log row post-increments this, so rows under one transaction id are numbered 1, 2, 3 in
	 * write order.
	 */
	private int logRowNum = 1;
	
	 /**
	  * Must not return null: its size is logged and it is then iterated.
	  */
	 public abstract Collection<T> getData() throws Exception;
	 public void logExcludedData() throws Exception{
	    	
	    }
	 public abstract void handleSingleEntry(T entry) throws Exception;

	    private int successful = 0;
	    private int errors = 0;
	    private boolean breakDueToSingleEntryErrors = false;
	    private boolean warnDueToSingleEntryErrors = false;
	    /**
	     * Only after setCollectionEntriesForPostProcessing are entries gathered into the two
	     * lists; otherwise both hooks receive empty lists.
	     */
	    private boolean handleResultsAfterProcessing = false;
	    private Collection<T> successEntries = new ArrayList<T>();
	    private Collection<T> failedEntries = new ArrayList<T>();
	    
	 
	 
	 private static boolean interruptAll = false;
    /**
     * Static and keyed by concrete class, so two running instances of one job class share a slot,
     * and the first to finish removes it.
     */
    private static Map runningBatches = new HashMap();
    private boolean interrupted = false;
    private boolean triggeredManually = false;
    
    

	@Override
	public final  BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception{
		try {

		    // Registering first makes the job reachable by setInterruptAll for the whole run.
		    runningBatches.put(getClass(), this);
			batchTxId = getNextTransactionId();
			setTriggeredManually(result);
						
	    	preProcess(result);
            logBeforeBatch();
			exexuteBatchJob();
			logBatchResults();
			saveBatchResults();
			
	          // Both hooks run even when the loop stopped on BREAK or an interrupt; flags changed
	          // here still count, because the status is chosen after.
	          handleSuccessEntries(successEntries, result);
		        
		        handleFailedEntries(failedEntries);
		        
			result.getBatchResult().setBrTransactionId(batchTxId);
			result.getBatchResult().setBrDatabase("DATABASE");
			
			// BREAK takes precedence over WARN; errors under RESUME_NOWARN still end with OK.
			if(breakDueToSingleEntryErrors){
				result.setStatus("FAIL");
				result.getBatchResult().setBrStatus(BatchJob.ERROR);
			}
			else if(warnDueToSingleEntryErrors){
				result.setStatus("WARN");
				result.getBatchResult().setBrStatus(BatchJob.WARN);
			}
			else{
				result.setStatus("OK");
				result.getBatchResult().setBrStatus(BatchJob.OK);
				}		
	        	postProcess(result);
				return result;
			} catch (Exception e) {
			    // log e in one way or the other (log file or table)

	        	log.error(e);
			// Catches failures from every step, including the hooks and postProcess.
			// OutOfMemoryError is not an Exception, so it leaves execute after the finally block
			// runs.
			logBatchError(e);
			result.setStatus("FAIL");
			result.getBatchResult().setBrStatus(BatchJob.ERROR);
			return result;
		} finally {
		  // Runs on success, on failure and on a thrown Error, so getRunningBatches stops listing
		  // the job.
		  runningBatches.remove(getClass());
		}
	}
	
	protected Collection handleSuccessEntries(Collection successEntries, BatchResultCompositeVO result) {
		return successEntries;
	}

    protected Collection handleFailedEntries(Collection failedEntries) {
	return failedEntries;
}
	
	protected void postProcess(BatchResultCompositeVO result) throws Exception{}

	protected void preProcess(BatchResultCompositeVO result) throws Exception{}

	private void saveBatchResults(){
		//TODO save data in db
	}


	private final void exexuteBatchJob() throws Exception{
    	Collection<T> data = getData();
    	
    	logFoundDataBatch(data);
    	logExcludedData();
    	
		Iterator<T> i = data.iterator();
		
		while(i.hasNext()){
			 // Checked before each entry, so an entry already running completes; execute then
			 // still logs results and sets a status normally.
			 if(interrupted){
			        log("Batch has been Interrupted");
				return;
			}
			T o = null;

			try{
				 o = i.next();
				 if(transactionEntry == NEW_TX){
					batchRunner.runEntryInNewTransaction(o, this);
				}
				else{
					handleSingleEntry(o);
				}
				// Counted only when handling returned without throwing.
				successful++;
				logSingleEntryMessage(o);
				
				if (handleResultsAfterProcessing)
                    successEntries.add(o);
			}
	        catch(OutOfMemoryError me){
	        	// Counted, logged and rethrown, so the run ends without handling any further
	        	// entries.
	        	errors++;

	        	log.error(me);
	        	
	        	//Just log and throw it forward
                throw me;
	        }
	        catch(Throwable e){
	        	errors++;

	        	log.error(e);
	        	
	        	// Error row first, then the handleError hook, then the policy; an exception thrown
	        	// by handleError leaves the loop and execute marks FAIL.
	        	logSingleEntryErrorMessage(o, e);
	        	
	        	handleError(o, e);        	
	        	
	            // The entry is not added to failedEntries on this path, because the method returns
	            // first.
	            if(exceptionHandling == EXCEPTION_BREAK){
	            	breakDueToSingleEntryErrors = true;
	                // it is the responsibility of the implementor to handle errorous
	                // "o", for example save to some log table, send by mail etc
	                // - or just throw an exception af the end of the job and let
	                // batch handling take care of it
	            	return;
	            }
	        	
	        	// RESUME_NOWARN leaves the warn flag as it was.
	        	if(exceptionHandling == EXCEPTION_RESUME)
	        		warnDueToSingleEntryErrors = true;
        
		        if (handleResultsAfterProcessing)
		        		failedEntries.add(o);
 		}
	}		
	}
	
	protected void handleError(T o, Throwable e) throws Exception{
		//Default empty - override for extra log mechanism
	}
	
	/**
	 * By default output status OK
	 */
	protected final void log(String message) throws Exception{
		log(message, "OK");
	}

    protected final void logError(String message) throws Exception{
        log(message, "ERROR");
    }

    protected final void logWarning(String message) throws Exception{
        log(message, "WARNING");
    }
    
    private final void log(String message, String status) throws Exception{
	    
	    // Every row carries the transaction id, the next row number, the status and a timestamp
	    // prefixed to the message.
	    logMessage(batchTxId, String.valueOf(logRowNum++), status,
	            null, null, KSSUtil.getDateTimeAsString() + " " + message );
	}

	protected void logBeforeBatch() throws Exception{
        logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Job start.");
    }

	protected void logFoundDataBatch(Collection<T> collection) throws Exception{
	    logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Found " + collection.size() +" entries to handle");
	}

	protected void logSingleEntryErrorMessage(T o, Throwable t) throws Exception{
        logMessage(batchTxId, String.valueOf(logRowNum++), "ERROR", null, null, KSSUtil.getDateTimeAsString() + " Object: "+ o.toString() + " Error: " + t.getMessage());
	}

	protected void logSingleEntryMessage(T o) throws Exception{
        logMessage(batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " Object " + o.toString());
	}
	
	public void logBatchError(Throwable e) throws Exception{
	    log.error(e);
        // Writes to both the class logger and the batch log table rows.
        logMessage(batchTxId, String.valueOf(logRowNum++), "ERROR", null, null, KSSUtil.getDateTimeAsString() + " Fatal error " + e.toString());
	}

	protected void logBatchResults() throws Exception{
	    logMessage( batchTxId, String.valueOf(logRowNum++), "OK", null, null, KSSUtil.getDateTimeAsString() + " successful=" + successful + " errors=" + errors);
		
	}
	
	public final void setRunner(BatchRunner batchRunner) {
		this.batchRunner = batchRunner;
	}

	public final void setTransactionEntry(int transactionEntry) {
		this.transactionEntry = transactionEntry;
	}

	public final void setExceptionHandling(int exceptionHandling) {
		this.exceptionHandling = exceptionHandling;
	}

	public final void setCollectionEntriesForPostProcessing() {
	  this.handleResultsAfterProcessing = true;
	}
	public final void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}

        public static Collection getRunningBatches() {
 
    		return runningBatches.values();
 	}
        
         /**
          * True sets interrupted on every job now in the map; false only clears the static flag
          * and does not reset jobs already interrupted.
          */
         public static final void setInterruptAll(boolean interrupt) {
                
 		interruptAll = interrupt;
 		if(interruptAll) {
 			Iterator i = runningBatches.keySet().iterator();
 			while ( i.hasNext() ) {
 				Object o = i.next();
 				BatchJobBase job = (BatchJobBase) runningBatches.get(o);
 				job.setInterrupted(true);
 			}
 		}
 	}

 	public static final boolean getInterruptAll() {
 		return interruptAll;
 	}


	public String getBatchTxId() {
		return batchTxId;
	}

	public boolean isTriggeredManually() {
	  return triggeredManually;
	}
	
	public void setTriggeredManually(BatchResultCompositeVO res){
      // Only "Y" in either case gives true; any other value, null included, gives false.
      triggeredManually = "Y".equalsIgnoreCase( res.getRunManually() );
	}

	protected BaseLogHandler getLog() {
        return log;
    }
    public int getLogRowNum() {
        return logRowNum;
    }

    protected void setLogRowNum(int logRowNum) {
        this.logRowNum = logRowNum;
    }

    public int getSuccessful() {
        return successful;
    }

    public int getErrors() {
        return errors;
    }

    /**
     * Setting this from handleSuccessEntries still affects the status; setting it from postProcess
     * does not, since the status is already set.
     */
    public void setBreakDueToSingleEntryErrors(boolean breakDueToSingleEntryErrors) {
        this.breakDueToSingleEntryErrors = breakDueToSingleEntryErrors;
    }

    public void setWarnDueToSingleEntryErrors(boolean warnDueToSingleEntryErrors) {
        this.warnDueToSingleEntryErrors = warnDueToSingleEntryErrors;
    }
}
