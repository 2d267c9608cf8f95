/*
 * Implements the BatchDAO contract without touching any database: every method ignores its
 * arguments, including each Connection, and either returns at once or hands back a fixed empty
 * result. Finder, load, store, create, remove and delete methods leave the passed beans unchanged
 * and never throw their declared exceptions, so a caller never sees DataNotFoundException or
 * ConstraintException from this class. Queries return a fresh empty ArrayList or Vector on each
 * call. Schedule lookups return a descriptor built from three empty strings. The application and
 * user accessors keep no state, so a value that is set is never read back.
 */
package com.lannezo.wms.dummies;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;

public class DummyBatchDAO  implements se.melritix.kss.ejb.dao.batch.BatchDAO{

    /**
     * Returns normally for any key, null included, so no DataNotFoundException is raised for a key
     * that has no row.
     */
    public void findBatchProgramByPK(BatchProgramPK beanPK, Connection conn) throws DAOException, DataNotFoundException {
    }

    /**
     * The bean is left exactly as the caller built it; no fields are filled in.
     */
    public void loadBatchProgram(BatchProgramBeanData bean, Connection conn) throws DAOException, DataNotFoundException {
    }

    /**
     * Nothing is persisted, and neither the bean nor the connection is read.
     */
    public void storeBatchProgram(BatchProgramBeanData bean, Connection conn) throws DAOException, LogicException {
    }

    public void findParamByPK(ParamPK beanPK, Connection conn) throws DAOException, DataNotFoundException {
    }

    public void loadParam(ParamBeanData bean, Connection conn) throws DAOException, DataNotFoundException {
    }

    public void storeParam(ParamBeanData bean, Connection conn) throws DAOException, LogicException {
    }

    public void findExecutionPatternByPK(ExecutionPatternPK beanPK, Connection conn) throws DAOException, ApplicationException, DataNotFoundException {
    }

    /**
     * A new list is built on each call, so a caller may add to it without affecting what later
     * calls return.
     */
    public ArrayList getAllExecutionPattern(String application, Connection conn) throws DAOException, ApplicationException, DataNotFoundException {
        return new ArrayList();
    }

    public void loadExecutionPattern(ExecutionPatternBeanData bean, Connection conn) throws DAOException, DataNotFoundException {
    }

    /**
     * The three empty strings go straight to the BatchExecutionDescriptor constructor. Because the
     * date and appId are not consulted, every interval lookup below yields the same empty-valued
     * descriptor.
     */
    public BatchExecutionDescriptor getEveryFiveMin(String date, String appId, Connection conn) throws DAOException {
        return new BatchExecutionDescriptor( "", "", "");
    }

    public BatchExecutionDescriptor getEveryHalfHour(String date, String appId, Connection conn) throws DAOException {
        return new BatchExecutionDescriptor( "", "", "");
    }

    public BatchExecutionDescriptor getEveryHour(String date, String appId, Connection conn) throws DAOException {
        return new BatchExecutionDescriptor( "", "", "");
    }

    public BatchExecutionDescriptor getEverySecondHour(String date, String appId, Connection conn) throws DAOException {
        return new BatchExecutionDescriptor( "", "", "");
    }

    /**
     * This lookup takes an hourId as well, but its result is the same three-empty-string
     * descriptor as the interval lookups.
     */
    public BatchExecutionDescriptor getExactTime(String date, String appId, String hourId, Connection conn) throws DAOException {
        return new BatchExecutionDescriptor("", "", "");
    }

    /**
     * Each Vector query returns an empty Vector, so a loop over the result runs zero times.
     */
    public java.util.Vector getToDaysApplication(java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getParamPKVector(String application, java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getExecutionPatternsById(String application, java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getActiveAndFutureExecutionPatterns(String application, java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public void createExecutionPattern(ExecutionPatternBeanData b, java.sql.Connection conn) throws DAOException, ConstraintException {
    }

    public void createBatchProgram(BatchProgramBeanData b, java.sql.Connection conn) throws DAOException, ConstraintException {
    }

    public void storeExecutionPattern(ExecutionPatternBeanData b, java.sql.Connection conn) throws DAOException, LogicException {
    }

    public void removeExecutionPattern(ExecutionPatternBeanData b, java.sql.Connection conn) throws DAOException, LogicException {
    }

    /**
     * Nothing is deleted; par is not examined, so null or an unknown name also returns normally.
     */
    public void deleteBatchprogram(String par, java.sql.Connection conn) throws DAOException, LogicException {
    }

    public java.util.Vector getAllBatchPrograms(java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getDayIntervalls(java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getHourIntervalls(java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    public java.util.Vector getBatchStatusList(java.sql.Connection conn) throws DAOException {
        return new Vector();
    }

    /**
     * The named file is never opened; 0 comes back for any filename, null included.
     */
    public int importMeterreading(java.lang.String filename) throws com.lannezo.exception.DAOException{
        return 0;
    }

    /**
     * Returns false whatever the four connections are, including null.
     */
    public boolean checkDataBaseStatus(Connection conn_arende, Connection conn_inst, Connection conn_cust, Connection conn_nora) throws com.lannezo.exception.DAOException {
        return false;
    }

    /**
     * The value is dropped, so getApplication below still returns an empty string.
     */
    @Override
    public void setApplication(String Application) {
    }
    @Override
    public void setUser(String User) {
    }
    @Override
    public String getApplication() {
        // Always the empty string, never null; the same holds for getUser.
        return "";
    }
    @Override
    public String getUser() {
        return "";
    }
    
}
