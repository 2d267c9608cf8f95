/*
 * Declares the data-access contract for batch processing: batch programs, their parameters,
 * execution patterns, execution descriptors for periodic and exact-time runs, and lookup lists for
 * intervals and statuses. Nearly every method takes a Connection per call instead of holding one.
 * Failures surface as DAOException, and DataNotFoundException, LogicException or
 * ConstraintException are declared where a missing row, a rule violation or a create conflict must
 * be told apart. Collections are returned as untyped Vector or ArrayList.
 */
package se.melritix.kss.ejb.dao.batch;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;

public interface BatchDAO extends BaseDAOItf{

    /*BatchProgram-----------------------------------------------------------*/
    
    public void findBatchProgramByPK(BatchProgramPK batchProgramPK, Connection conn) throws DAOException, DataNotFoundException;
    
    /** Ladda val BatchProgram med angivet pk */
    public void loadBatchProgram(BatchProgramBeanData batchProgramData, Connection conn) throws DAOException, DataNotFoundException;
    
    /**
    * Lagrar BatchProgram med angivna värden */
    public void storeBatchProgram(BatchProgramBeanData batchProgramData, Connection conn) throws DAOException, LogicException;
    
    /*Param------------------------------------------------------------------*/
    public void findParamByPK(ParamPK paramPK, Connection conn) throws DAOException, DataNotFoundException;
    
    /** Ladda val Param med angivet pk */
    public void loadParam(ParamBeanData paramData, Connection conn) throws DAOException, DataNotFoundException;
    
    /**
    * Lagrar Param med angivna värden */
    public void storeParam(ParamBeanData paramData, Connection conn) throws DAOException, LogicException;
    
    
    /*ExecutionPattern-------------------------------------------------------*/
    /** Hämtar data ur ExecutionPattern **/
    public void findExecutionPatternByPK(ExecutionPatternPK executionPatternPK, Connection conn) 
    											throws DAOException, ApplicationException, DataNotFoundException;
   /**
    * Hämta alla körmönster för ett batchprogram.
    * 
    * @param batchProgramId
    * @return ArrayList
    * @throws DAOException
    */
    
    public ArrayList getAllExecutionPattern(String batchProgramId, Connection conn) 
		throws DAOException, ApplicationException, DataNotFoundException;
    
    /**
     * Like the other load methods it returns nothing and declares DataNotFoundException; its
     * parameter is named paramData although it takes execution-pattern data.
     */
    public void loadExecutionPattern(ExecutionPatternBeanData paramData, Connection conn) throws DAOException, DataNotFoundException;
    
    /*BatchExecutionDescriptor-----------------------------------------------*/
    public BatchExecutionDescriptor getEveryFiveMin( String interval, String batchId, Connection conn) throws DAOException;
    /**
     * The four periodic lookups share one shape: interval and batch id in, a
     * BatchExecutionDescriptor out, and only DAOException declared, so no DataNotFoundException
     * separates an empty result from a failure.
     */
    public BatchExecutionDescriptor getEveryHalfHour( String interval, String batchId, Connection conn) throws DAOException;
    public BatchExecutionDescriptor getEveryHour( String interval, String batchId, Connection conn) throws DAOException;
    public BatchExecutionDescriptor getEverySecondHour( String interval, String batchId, Connection conn) throws DAOException;
    /**
     * Adds an executionTime string to the periodic shape; this signature does not fix its format.
     */
    public BatchExecutionDescriptor getExactTime(String interval, String batchId, String executionTime, Connection conn) throws DAOException;
    
    
	/**
	 * Returns a raw Vector, so callers must know the element type from the implementation.
	 */
	public Vector getToDaysApplication(Connection conn) throws DAOException;
	
    public Vector getParamPKVector(String id, Connection conn) throws DAOException;
    
    /**
     * Keyed by batch id, whereas the next method is keyed by an execution pattern id.
     */
    public Vector getExecutionPatternsById(String batchId, Connection conn) throws DAOException;
    
    public Vector getActiveAndFutureExecutionPatterns(String execPatternId, Connection conn) throws DAOException;
    
    /**
     * Create methods declare ConstraintException where store and remove declare LogicException, so
     * callers must handle a different checked exception when creating.
     */
    public void createExecutionPattern(ExecutionPatternBeanData data, Connection conn) throws DAOException, ConstraintException;
    
    public void createBatchProgram(BatchProgramBeanData data, Connection conn) throws DAOException, ConstraintException;
    
    public void storeExecutionPattern(ExecutionPatternBeanData data, Connection conn) throws DAOException,LogicException;
    
    public void removeExecutionPattern(ExecutionPatternBeanData data, Connection conn) throws DAOException,LogicException;
    
    /**
     * Deletes by an id string alone rather than by a bean, unlike removeExecutionPattern.
     */
    public void deleteBatchprogram(String id, Connection conn) throws DAOException,LogicException;
    
    
    /**
     * This and the lookup lists below need only the Connection and take no filter.
     */
    public Vector getAllBatchPrograms(Connection conn) throws DAOException;
    
    public Vector getDayIntervalls(Connection conn)throws DAOException;
    public Vector getHourIntervalls(Connection conn)throws DAOException;
    public Vector getBatchStatusList(Connection conn)throws DAOException;
    
    /**
     * The only method with no Connection parameter, so the caller hands it no connection. Its int
     * result has a meaning that the signature leaves open.
     */
    public int importMeterreading(String meterreadingFile) throws DAOException;
	    /**
	     * Takes four separate connections and reduces their status to one boolean.
	     */
	    public boolean checkDataBaseStatus(Connection rdcConn,Connection arcConn,Connection historyConn,Connection useConn)throws DAOException;
	    
}
