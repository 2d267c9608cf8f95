/*
 * Collects every ongoing and paused background job, for all users, over the "ArendeDB" connection,
 * then swaps each search hit for its full record. DAO and connection failures leave as
 * EJBException, and the connection is closed in every case.
 */
package com.lannezo.wms.background;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.background.dao.BackgroundDAO;
import com.lannezo.wms.background.dao.OracleBackgroundDAO;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;

/**
 * Fetches all ongoing and paused background jobs, for all users, with their details.
 */
public class GetAllBackgroundJobsCommand extends WMSEJBCommandBase{
	private Collection<BackgroundJobVO> backgroundJobs = new ArrayList<BackgroundJobVO>();

	public Collection<BackgroundJobVO> getBackgroundJobs() {
		return backgroundJobs;
	}
	
	@Override
	protected void myExecute() throws ApplicationException{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		// Serves only as a search template whose status is set before each query.
		BackgroundJobVO job = new BackgroundJobVO();
		
		Collection<BackgroundJobVO> backgroundJobsWithDetails = new ArrayList<BackgroundJobVO>();
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			//First all ongoing jobs
			job.setStatus(BackgroundJobVO.STATUS_ONGOING);
			// Both searches append to the same list, ongoing jobs first, then paused ones.
			backgroundJobs.addAll(dao.searchBackgroundJobForAllUsers(job, conn));
			//Then all paused jobs
			job.setStatus(ResumableBackgroundJobVO.STATUS_PAUSED);
			backgroundJobs.addAll(dao.searchBackgroundJobForAllUsers(job, conn));
			//Get all details
			for (BackgroundJobVO backgroundJobVO : backgroundJobs) {
				backgroundJobsWithDetails.add(dao.getBackgroundJob(backgroundJobVO, conn)); 
			}
			// The field now points at the detailed list, so callers get the full records rather
			// than the search hits.
			backgroundJobs = backgroundJobsWithDetails;
		}catch (DAOException daoe) {
			throw new EJBException(daoe);
		}catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		}finally{
			// Close errors are ignored so they cannot replace the result or the exception already
			// thrown.
			try{
				if (conn != null){
					conn.close();
				}
			} catch (Exception ee){
			}
		}
	}
}
