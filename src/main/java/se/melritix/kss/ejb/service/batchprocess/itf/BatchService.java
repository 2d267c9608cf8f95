/*
 * Remote EJB interface for batch administration and execution. Callers read and update batch
 * program setup through CompositeBatchAdminVO, ExecutionPatternBeanData and ParamBeanData, and
 * query batch results, logs and stored result files. Runs are driven through a
 * BatchExecutionDescriptor, a ProcessExecutor or a BatchJobBase. Lookup lists such as statuses and
 * intervals come back as raw Vectors. Every method declares RemoteException; logMessage and
 * runEntryInNewTransaction also declare plain Exception, so callers of those two must catch
 * Exception itself.
 */
package se.melritix.kss.ejb.service.batchprocess.itf;

import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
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

public interface BatchService extends EJBObject
{

    /**
     * Like updateCompositeBatchAdminVO, this takes a CompositeBatchAdminVO and returns one, so
     * callers should carry on with the returned object.
     */
    public CompositeBatchAdminVO createCompositeBatchAdminVO( CompositeBatchAdminVO compBatchAdminVO ) throws ApplicationException, RemoteException;

    /**
     * Returns a plain Object, so callers cast it to whatever the run produces. Failures surface as
     * CreateException or HomeFactoryException, not as ApplicationException.
     */
    public Object execute( ProcessExecutor jobProcess ) throws CreateException, HomeFactoryException, RemoteException;

    public Vector getAllBatchPrograms() throws ApplicationException, RemoteException;

    public Vector getApplicationToSchedule( String lookupType ) throws ApplicationException, RemoteException;

    public BatchResultFile getBatchFile( BatchResultFile data ) throws ApplicationException, RemoteException;

    public BatchLogCompositeVO getBatchLogs( BatchResultBeanData data ) throws ApplicationException, RemoteException;

    public BatchProgramBeanData getBatchProgramBeanData( String name ) throws ApplicationException, RemoteException;

    /**
     * Declares ObjectNotFoundException, so a caller can tell a missing result apart from other
     * ApplicationException failures.
     */
    public BatchResultBeanData getBatchResultBeanData( BatchResultBeanData data ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public HashMap getBatchResultByAppTimespan( BatchResultSearchCriteriaVO data ) throws ApplicationException, RemoteException;

    public Vector getBatchResultByJDOM( BatchResultSearchCriteriaVO searchCriteria ) throws ApplicationException, RemoteException;

    public Vector getBatchStatusList() throws ApplicationException, RemoteException;

    public CompositeBatchAdminVO getCompositeBatchAdminVO( String batchName ) throws ApplicationException, RemoteException;

    public Vector getDayIntervalls() throws ApplicationException, RemoteException;

    /**
     * Looks up one pattern by an application and operation pair; ObjectNotFoundException marks a
     * pair with no stored entry.
     */
    public ExecutionPatternBeanData getExecutionPatternBeanData( String application, String operation ) throws ApplicationException,
            ObjectNotFoundException, RemoteException;

    public Vector getExecutionPatternBeanDataVec( String batchProgramName ) throws ApplicationException, RemoteException;

    public Vector getHourIntervalls() throws ApplicationException, RemoteException;

    /**
     * Returns java.sql.Date like BatchResultService.getLastSuccessMMRBatchDate, but declares
     * ApplicationException where that method declares DAOException.
     */
    public Date getLastSuccessMMRBatchDate() throws ApplicationException, RemoteException;

    public BatchResultBeanData getLatestBatchResultWithSpecifiedStatus( BatchResultBeanData batchResultBeanData ) throws ApplicationException, RemoteException;

    public ParamBeanData getParamBeanData( String app, String key ) throws ApplicationException, ObjectNotFoundException, RemoteException;

    public Vector getParamBeanDataVec( String app ) throws ApplicationException, RemoteException;

    /**
     * Seven positional arguments, six of them String; messageCategory is the only int, so swapped
     * String arguments compile without error.
     */
    public void logMessage( String application, String objectName, String messageCode, int messageCategory, String messageText, String userName,
            String stateWhenLogged ) throws Exception, RemoteException;

    public void processBatchProgram( BatchExecutionDescriptor batchExecutionDescr ) throws ApplicationException, RemoteException;

    /**
     * Same as the one-argument form plus a recreateSorting string, whose accepted values this
     * signature does not fix.
     */
    public void processBatchProgram( BatchExecutionDescriptor batchExecutionDescr, String recreateSorting ) throws ApplicationException, RemoteException;

    public void runEntryInNewTransaction( Object pBatchResult, BatchJobBase pBatchJob ) throws Exception, RemoteException;

    public void saveBatchFile( BatchResultFile data, String compress ) throws ApplicationException, RemoteException;

    public String setLastExecutedForBatchProgram( BatchExecutionDescriptor value ) throws FinderException, RemoteException;

    /**
     * Returns a BatchExecutionDescriptor, whereas the local interface declares void for the same
     * call.
     */
    public BatchExecutionDescriptor setNextPlannedExecutionForBatchProgram( BatchExecutionDescriptor bed ) throws FinderException, RemoteException;

    public CompositeBatchAdminVO updateCompositeBatchAdminVO( CompositeBatchAdminVO compBatchAdminVO ) throws ApplicationException, RemoteException;

    public List<ExecutionPatternBeanData> addExecutionPatterns( List<ExecutionPatternBeanData> ejbData ) throws ApplicationException, RemoteException;

}
