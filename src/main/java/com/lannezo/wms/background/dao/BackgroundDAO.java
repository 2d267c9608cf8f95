/*
 * Declares the persistence operations for background jobs: create, update, fetch, search and
 * delete job records, write log messages and job status, and purge old jobs. Every method takes a
 * Connection from the caller, so the transaction and closing the connection remain the caller's
 * concern.
 */
package com.lannezo.wms.background.dao;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundLogMessage;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

public interface BackgroundDAO {
	public BackgroundJobVO createBackgroundJob(BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException,ConstraintException;
	public void deleteBackgroundJob(BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException,ConstraintException;
	public void logMessage(BackgroundLogMessage msg,Connection conn) throws DAOException,ConstraintException;
	public BackgroundJobVO updateBackgroundJob(BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException,ConstraintException;
	public void updateBackgroundStatus(BackgroundJobMonitor backgroundJobMonitor,Connection conn) throws DAOException,ConstraintException;
	/**
	 * Unlike the other methods, this one reports failures as a raw SQLException rather than
	 * DAOException.
	 */
	public int getBackgroundJobSequenceId(Connection conn) throws SQLException;
	public ArrayList viewBackgroundLog(BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException,ConstraintException;
	/**
	 * Searches jobs without limiting them to one user, unlike searchBackgroundJob.
	 */
	public ArrayList searchBackgroundJobForAllUsers( BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException, ConstraintException;
	public ArrayList searchBackgroundJob( BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException, ConstraintException;	
	public BackgroundJobVO getBackgroundJob( BackgroundJobVO backgroundJobVO,Connection conn) throws DAOException,ConstraintException;
	public void removeOldBackgroundJob(Connection conn) throws DAOException, ConstraintException;
	/**
	 * Reports whether a job matching the given record is already running.
	 */
	public boolean isBackgroundJobRunning(BackgroundJobVO newBackgroundJobVO, Connection conn) throws DAOException, ConstraintException;
}
