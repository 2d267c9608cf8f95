/*
 * Exposes background-job persistence as session bean methods. Each business method builds a fresh
 * OracleBackgroundDAO, opens its own connection named "ArendeDB" from the ConnectionFactory, makes
 * one DAO call and closes the connection in a finally block. No connection or DAO is kept between
 * calls. The only state is the session context stored by setSessionContext, which
 * saveBackgroundJob reads to fill in a missing sign. DAO and connection failures leave as the
 * unchecked EJBException, while runImmediately runs the job's own preExecute without touching the
 * database.
 */
package com.lannezo.wms.background.ejb;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundLogMessage;
import com.lannezo.wms.background.dao.BackgroundDAO;
import com.lannezo.wms.background.dao.OracleBackgroundDAO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.logging.BaseLogHandler;

public class BackgroundServiceBean implements javax.ejb.SessionBean  {

	/**
	 * Set by the container through setSessionContext and read only in saveBackgroundJob for the
	 * caller principal, so that method relies on the context having been set first.
	 */
	private javax.ejb.SessionContext objCtxt;

	/**
	 * Writes one log entry through the DAO. Unlike the other methods it also catches any other
	 * Exception, so every failure leaves as an EJBException. A connection failure is first logged
	 * at debug level and wrapped in a ClientException, whose text becomes the EJBException
	 * message.
	 */
	public void logMessage(BackgroundLogMessage message) throws ApplicationException {				
		
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		try {
					
			BackgroundDAO dao = new OracleBackgroundDAO();

			//Hämta anslutningen till ArendeDB
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.logMessage(message, conn);			
				
		} catch (ConnectionFactoryException cfe) {
			BaseLogHandler.debug(this.getClass().getName(), true, cfe.getMessage());			
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "ärendedatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());		
		} catch (DAOException daoe) {			
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
		    throw new EJBException(e);
		} finally {			
			try {
				// Closing here covers both success and failure. Errors from close are swallowed so
				// they cannot replace the exception already being thrown.
				if (conn != null) conn.close();
			} catch (Exception ignore) {}			
		} //finally		
	} //logMessage()
	
	/**
	 * Chooses between create and update by the job id: a null or "" id means a new job. For
	 * example, jobId "" goes to createBackgroundJob and jobId "42" goes to updateBackgroundJob.
	 * The DAO's returned object is handed back to the caller.
	 */
	public BackgroundJobVO saveBackgroundJob(BackgroundJobVO job) throws ApplicationException, ObjectNotFoundException{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
						
			// A null or empty sign is replaced by the caller principal's name before saving, which
			// changes the passed-in job object itself.
			if(job.getSign() == null || job.getSign().equals("")){
				job.setSign(objCtxt.getCallerPrincipal().getName());
			}
			if (job.getJobId() == null || job.getJobId().equals("")) {				
			    return dao.createBackgroundJob(job, conn);
			} else {			    
			    return dao.updateBackgroundJob(job, conn);
			} //if else
		} catch (DAOException daoe){			
			throw new EJBException(daoe);					
		}catch(ConnectionFactoryException cfe){			
			throw new EJBException(cfe);			
		}finally{
			try { if(conn != null) conn.close(); } catch(Exception e) {}
		} //finally		
	} //saveBackgroundJob()

	/**
	 * Deletes the given job through the DAO on a connection opened and closed within this call.
	 */
	public void removeBackgroundJob(BackgroundJobVO job) throws ApplicationException, ObjectNotFoundException{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.deleteBackgroundJob(job, conn);
		} catch (DAOException daoe){			
			throw new EJBException(daoe);
		} catch (ConnectionFactoryException cfe){			
			throw new EJBException(cfe);
		}finally{
			try{if (conn != null) {conn.close();}}catch(Exception e){}
		}
	} //removeBackgroundJob()
	
	/**
	 * Takes no job; which rows count as old is decided entirely by the DAO.
	 */
	public void removeOldBackgroundJob() throws ApplicationException{
		
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.removeOldBackgroundJob(conn);
		} catch (DAOException daoe){
			throw new EJBException(daoe);			
		} catch (ConnectionFactoryException cfe){
			throw new EJBException(cfe);
		}finally{
			try{ if (conn != null) {conn.close();}} catch(Exception e){}
		}		
	} //removeOldBackgroundJob()

	/**
	 * Answers from the DAO's database query, not from any state held by this bean.
	 */
	public boolean isBackgroundJobRunning(BackgroundJobVO job) throws ApplicationException{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			return dao.isBackgroundJobRunning(job, conn);
		} catch(DAOException daoe){			
			throw new EJBException(daoe);			
		} catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe);			
		}finally{
			try{ if (conn != null) {conn.close();}} catch(Exception e){}
		}
	
	} //isBackgroundJobRunning()
	
	/**
	 * Returns the DAO's log list for the job unchanged.
	 */
	public List viewBackgroundLog(BackgroundJobVO job) throws ApplicationException, ObjectNotFoundException{		
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			return dao.viewBackgroundLog(job, conn);			
		}catch (DAOException daoe){			
			throw new EJBException(daoe);
		}catch(ConnectionFactoryException cfe){			
			throw new EJBException(cfe);
		}finally {
			try{ if (conn != null ) {conn.close();}} catch(Exception e) {}
		}		
	} //viewBackgroundLog
	
	/**
	 * Persists the monitor's state through the DAO's updateBackgroundStatus.
	 */
	public void storeBackgroundState(BackgroundJobMonitor monitor) throws ApplicationException, ObjectNotFoundException{
		Connection conn = null;		
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.updateBackgroundStatus(monitor, conn);			
		}catch (DAOException daoe){
			throw new EJBException(daoe);
		}catch(ConnectionFactoryException cfe){
			throw new EJBException(cfe);			
		}finally{
			try {if (conn != null) {conn.close();}} catch(Exception e){} 
		}		
	} //storeBackgroundState
	
	public BackgroundJobVO getBackgroundJobById(BackgroundJobVO job) throws ApplicationException, ObjectNotFoundException{
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			//Hämta anslutningen till ArendeDB
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");			
			
			return dao.getBackgroundJob(job, conn);						
		} catch (DAOException daoe){
			throw new EJBException(daoe);
		} catch(ConnectionFactoryException cfe){			
			throw new EJBException(cfe);			
		}finally{
			try{
				if (conn != null) conn.close();
			}catch (Exception e) {}						
		}		
	} //getBackgroundJobById
	
	/**
	 * The given VO serves as the search criteria, and the DAO's result list is returned as is.
	 */
	public ArrayList searchBackgroundJob(BackgroundJobVO job) throws ApplicationException, ObjectNotFoundException{
		
	    Connection conn = null;
        ConnectionFactory connFty = null;
        
		try{
			BackgroundDAO dao = new OracleBackgroundDAO();
			
			//Hämta anslutningen till ArendeDB
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");			
			
			return dao.searchBackgroundJob(job, conn);						
						
		}catch (DAOException daoe){			
			throw new EJBException(daoe);
		}catch(ConnectionFactoryException cfe){			
			throw new EJBException(cfe);			
		}finally{
			try{				
				if (conn != null) {conn.close();}
			} catch (Exception e) {}						
		}
	} //searchBackgroundJob()
	
	/**
	 * Calls the job's preExecute on the caller's thread with no database connection. Any exception
	 * is logged as an error and rethrown as the checked ApplicationException rather than an
	 * EJBException.
	 */
	public void runImmediately(BackgroundJobVO job) throws ApplicationException {
		try {
		    job.preExecute();	
		} catch (Exception e) {
		    BaseLogHandler.error(this.getClass().getName(), true, e);
		    throw new ApplicationException(e);
		} //try catch
	} //runImmediately()
	
	/**
	 * The lifecycle callbacks are empty because the bean holds no resources between calls.
	 */
	public void ejbActivate() throws EJBException, java.rmi.RemoteException {
	}

	public void ejbPassivate() throws EJBException, java.rmi.RemoteException {
	}

	public void ejbRemove() throws EJBException, java.rmi.RemoteException {
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext) throws EJBException, java.rmi.RemoteException {
		objCtxt = sessionContext;
	}

}
