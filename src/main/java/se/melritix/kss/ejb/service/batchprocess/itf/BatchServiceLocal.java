/*
 * Same-JVM view of the batch service. It declares the same twenty-nine operations as BatchService
 * without RemoteException, and callers get it from BatchServiceHomeLocal.create(). Two
 * declarations differ in form: setNextPlannedExecutionForBatchProgram returns void, and
 * addExecutionPatterns lacks the public modifier, which changes nothing since interface methods
 * are public anyway. A change to either interface's signatures needs a matching change in the
 * other.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.BatchLogCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.BatchResultSearchCriteriaVO;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.ProcessExecutor;

public interface BatchServiceLocal extends EJBLocalObject
{

    public CompositeBatchAdminVO createCompositeBatchAdminVO( CompositeBatchAdminVO compBatchAdminVO ) throws ApplicationException;

    /**
     * Declares CreateException and HomeFactoryException instead of ApplicationException; the
     * caller must cast the Object result.
     */
    public Object execute( ProcessExecutor jobProcess ) throws CreateException, HomeFactoryException;

    public Vector getAllBatchPrograms() throws ApplicationException;

    public Vector getApplicationToSchedule( String lookupType ) throws ApplicationException;

    public BatchResultFile getBatchFile( BatchResultFile data ) throws ApplicationException;

    public BatchLogCompositeVO getBatchLogs( BatchResultBeanData data ) throws ApplicationException;

    public BatchProgramBeanData getBatchProgramBeanData( String name ) throws ApplicationException;

    public BatchResultBeanData getBatchResultBeanData( BatchResultBeanData data ) throws ApplicationException, ObjectNotFoundException;

    /**
     * Raw HashMap result: neither the key nor the value type is fixed, so callers cast both.
     */
    public HashMap getBatchResultByAppTimespan( BatchResultSearchCriteriaVO data ) throws ApplicationException;

    public Vector getBatchResultByJDOM( BatchResultSearchCriteriaVO searchCriteria ) throws ApplicationException;

    public Vector getBatchStatusList() throws ApplicationException;

    public CompositeBatchAdminVO getCompositeBatchAdminVO( String batchName ) throws ApplicationException;

    public Vector getDayIntervalls() throws ApplicationException;

    /**
     * One pattern per application and operation pair; ObjectNotFoundException signals a pair with
     * no stored pattern.
     */
    public ExecutionPatternBeanData getExecutionPatternBeanData( String application, String operation ) throws ApplicationException,
            ObjectNotFoundException;

    public Vector getExecutionPatternBeanDataVec( String batchProgramName ) throws ApplicationException;

    public Vector getHourIntervalls() throws ApplicationException;

    public Date getLastSuccessMMRBatchDate() throws ApplicationException;

    /**
     * Unlike getBatchResultBeanData, this declares no ObjectNotFoundException, so a caller cannot
     * rely on that exception for a missing result.
     */
    public BatchResultBeanData getLatestBatchResultWithSpecifiedStatus( BatchResultBeanData batchResultBeanData ) throws ApplicationException;

    public ParamBeanData getParamBeanData( String app, String key ) throws ApplicationException, ObjectNotFoundException;

    public Vector getParamBeanDataVec( String app ) throws ApplicationException;

    /**
     * messageCategory is the only int among seven arguments, so two swapped String arguments still
     * compile.
     */
    public void logMessage( String application, String objectName, String messageCode, int messageCategory, String messageText, String userName,
            String stateWhenLogged ) throws Exception;

    public void processBatchProgram( BatchExecutionDescriptor batchExecutionDescr ) throws ApplicationException;

    public void processBatchProgram( BatchExecutionDescriptor batchExecutionDescr, String recreateSorting ) throws ApplicationException;

    /**
     * Declares plain Exception, so every caller must catch or rethrow Exception itself.
     */
    public void runEntryInNewTransaction( Object pBatchResult, BatchJobBase pBatchJob ) throws Exception;

    public void saveBatchFile( BatchResultFile data, String compress ) throws ApplicationException;

    /**
     * FinderException is the only checked exception declared here, not ApplicationException.
     */
    public String setLastExecutedForBatchProgram( BatchExecutionDescriptor batchExecutionDescriptor ) throws FinderException;

    /**
     * Returns void, so a local caller gets no descriptor back from this call.
     */
    public void setNextPlannedExecutionForBatchProgram( BatchExecutionDescriptor value ) throws FinderException;

    public CompositeBatchAdminVO updateCompositeBatchAdminVO( CompositeBatchAdminVO compBatchAdminVO ) throws ApplicationException;

    /**
     * The only method typed with generics: a list of ExecutionPatternBeanData goes in and a list
     * of the same element type comes back.
     */
    List<ExecutionPatternBeanData> addExecutionPatterns( List<ExecutionPatternBeanData> executionPatterns ) throws ApplicationException;

}
