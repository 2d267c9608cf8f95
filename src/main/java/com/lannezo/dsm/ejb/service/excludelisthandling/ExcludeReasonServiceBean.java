/*
 * Server-side session bean that reads and writes exclude reason records. Each business method gets
 * a Connection named ArendeDB from ConnectionFactory, creates a new OracleExcludeReasonDAO, runs
 * one DAO call with that connection and closes the connection in finally. No connection or DAO is
 * kept between calls, so the bean holds no state besides the session context. The create, update
 * and remove methods also reload the WMS_ROLLOUT_EXCLUDE_REASON_LIST cache in ListBoxCacheManager
 * after the DAO call succeeds. Errors are sorted by type into ClientException, EJBException or the
 * ApplicationException that ExceptionParser.parse builds.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling;

import com.lannezo.dsm.dao.excludelisthandling.ExcludeReasonDAO;
import com.lannezo.dsm.dao.excludelisthandling.OracleExcludeReasonDAO;
import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.ListBoxCacheManager;

public class ExcludeReasonServiceBean implements SessionBean{

	public SessionContext objCtxt;

	public ExcludeReasonData findExcludeReasonByPrimaryKey( String id ) throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			// The DAO result is evaluated before the finally block closes the connection, so
			// whatever it returns must not need the connection afterwards.
			return dao.findExcludeReasonByPrimaryKey( id, conn );
		}
		catch( DataNotFoundException daoex )
		{
			// Rethrown as is so a missing record reaches the caller as its own exception type
			// rather than being wrapped.
			throw daoex;
		}
		catch( ConnectionFactoryException cfe )
		{
			// A failure to get a connection becomes a ClientException with the ArendeDB label and
			// the original cause attached.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findExcludeReasonByPrimaryKey()", "ArendeDB",cfe );
		}
		catch( ConstraintException cone )
		{
			// Thrown from a catch clause, this EJBException is not caught by the EJBException
			// clause of the same try, so it leaves the method to the container; only the cause's
			// toString text goes with it.
			throw new EJBException(cone.toString());
		}
		catch( DAOException daoe )
		{
			throw new EJBException(daoe.toString());
		}
		catch( EJBException ejbe )
		{
		    // Catches an EJBException raised inside the try itself, for example from the DAO, and
		    // converts it to an ApplicationException before it leaves the bean.
		    ApplicationException appe = ExceptionParser.parse( ejbe );
		    throw appe;
		}
		catch( Exception ce )
		{
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				// Closing errors are swallowed so they cannot replace the result or the exception
				// already on its way out.
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
	}

	public List findExcludeReasonsByData( ExcludeReasonData data ) throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			return dao.findExcludeReasonsByData( data, conn );
		}
		catch( DataNotFoundException daoex )
		{
			throw daoex;
		}
		catch( ConnectionFactoryException cfe )
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".findExcludeReasonsByData()", "WAMMRegisterHantering",cfe );
		}
		catch( ConstraintException cone )
		{
			throw new EJBException( cone.toString() );
		}
		catch( DAOException daoe )
		{
			throw new EJBException(daoe.toString());
		}
		catch( EJBException ejbe )
		{
		    ApplicationException appe = ExceptionParser.parse( ejbe );
		    throw appe;
		}
		catch( Exception ce )
		{
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
	}


	public ExcludeReasonData updateExcludeReason( ExcludeReasonData data ) throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			data = dao.updateExcludeReason( data, conn );
			// Runs only when the DAO call succeeded, so the cached list is left as it was if the
			// update fails; a failure in the reload itself falls to the catch clauses below.
			ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_ROLLOUT_EXCLUDE_REASON_LIST");
		}
		catch( ConnectionFactoryException cfe )
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".updateExcludeReason()", "WAMMRegisterHantering",cfe );
		}
		catch( EJBException ejbe )
		{
			ApplicationException appe = ExceptionParser.parse( ejbe );
			throw appe;
		}
		catch( Exception ce )
		{
			// Unlike the lookups, this method has no DAOException or DataNotFoundException
			// clauses, so DAO errors other than EJBException end here and leave wrapped in an
			// EJBException that keeps the cause.
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
		return data;
	}


	public ExcludeReasonData createExcludeReasonData( ExcludeReasonData data ) throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			data = dao.createExcludeReason( data, conn );
			ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_ROLLOUT_EXCLUDE_REASON_LIST");
		}
		catch( ConnectionFactoryException cfe )
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".createExcludeReason()", "WAMMRegisterHantering",cfe );
		}
		catch( EJBException ejbe )
		{
		    ApplicationException appe = ExceptionParser.parse( ejbe );
		    throw appe;
		}
		catch( Exception ce )
		{
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
	return data;
	}


	public void removeExcludeReason( ExcludeReasonData data ) throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			dao.removeExcludeReason( data, conn );
			ListBoxCacheManager.getInstance().reloadCacheInstance("WMS_ROLLOUT_EXCLUDE_REASON_LIST");
		}
		catch( ConnectionFactoryException cfe )
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName() + ".removeExcludeReason()", "WAMMRegisterHantering",cfe );
		}
		catch( EJBException ejbe )
		{
		     ApplicationException appe = ExceptionParser.parse( ejbe );
             throw appe;
		}
		catch( Exception ce )
		{
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
	}

	/**
	 * Declares no checked exception, so every failure, including a missing connection, is logged
	 * at debug level and rethrown as an EJBException holding the cause.
	 */
	public List getExcludeReasonList()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ExcludeReasonDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao = new OracleExcludeReasonDAO();

			return dao.getExcludeReasonList( conn );
		}
		catch( Exception ce )
		{
			BaseLogHandler.debug( "com.lannezo.dsm.ejb.service.excludelisthandling.ExcludeReasonServiceBean", false, this.getClass().getName() + ": " + ce.getMessage() );
			throw new EJBException( ce );
		}
		finally
		{
			try
			{
				if ( conn != null ) conn.close();
			}
			catch ( Exception e ) { }
		}
	}

	/**
	 * The lifecycle callbacks do nothing; each business call opens and closes its own connection,
	 * leaving nothing to release on passivation or removal.
	 */
	public void ejbActivate() throws RemoteException {	}

	public void ejbPassivate() throws EJBException, RemoteException {  }

	public void ejbRemove() throws EJBException, RemoteException {  }

	public void setSessionContext(SessionContext sessioncontext) throws EJBException, RemoteException
	{
		this.objCtxt = sessioncontext;
	}
}
