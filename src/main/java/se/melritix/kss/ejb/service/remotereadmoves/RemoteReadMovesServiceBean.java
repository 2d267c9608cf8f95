/*
 * Stateless session bean that validates a move-case search and runs it through
 * OracleRemoteReadMovesDAO against two databases. getCases requires both dates and rewrites them
 * through KSSUtil.formatDate in the caller's own search object. It then opens one connection to
 * InstallationDB and one to ArendeDB and passes both to the DAO; the finally block closes them
 * whether the search succeeds or fails.
 */
package se.melritix.kss.ejb.service.remotereadmoves;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.remotereadmoves.OracleRemoteReadMovesDAO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * @ejb.bean name="ejb/service/remotereadmoves/RemoteReadMovesService"
 *           jndi-name="ejb/service/remotereadmoves/RemoteReadMovesService"
 *           type="Stateless"
 *           local-jndi-name="ejb/service/remotereadmoves/RemoteReadMovesServiceLocal"
 *           view-type="remote"
 *           transaction-type="Container"
 */
public class RemoteReadMovesServiceBean implements SessionBean
{
	public SessionContext objCtxt = null;
	
	/**
	 * @ejb.interface-method
	 */
	public List getCases(RemoteReadMovesSearchData data) throws ApplicationException
	{		
		ConnectionFactory connFty = null;
		Connection instConn = null;
		Connection caseConn = null;
		OracleRemoteReadMovesDAO dao = null;

		try
		{
			// Empty dates stop the search with a ParameterException before any connection is
			// opened.
			if (data.getDateFrom().equals("") || data.getDateTo().equals(""))
				throw new ParameterException("Du m\u00e5ste ange datum f\u00f6r s\u00f6kningen!");
			
			try
			{
				// Each date is replaced on the passed object itself, so after the call the
				// caller's search data holds the formatted dates; an invalid date becomes a
				// ParameterException.
				data.setDateFrom(KSSUtil.formatDate(data.getDateFrom()));
				data.setDateTo(KSSUtil.formatDate(data.getDateTo()));
			}
			catch (NotValidDateException de)
			{
				throw new ParameterException("Du m\u00e5ste ange korrekta datum!");
			}
			
			dao = new OracleRemoteReadMovesDAO();
			
			connFty = ConnectionFactory.getFactory();			
			instConn = connFty.getConnection("InstallationDB");
			// Connections are opened only after validation passes, and the DAO receives both in
			// one call.
			caseConn = connFty.getConnection("ArendeDB");

			return dao.getCases(data, instConn, caseConn);
		}
		catch(ConnectionFactoryException cfe)
		{
			// A failure to get either connection becomes a ClientException that keeps the original
			// cause.
			throw new ClientException(
					"The system could not contact it's database.", 
					"DatabaseError", 
					this.getClass().getName() + ".RemoteReadMovesServiceBean()",
					"InstallationDB",
					cfe);
		}
		catch (ApplicationException e) 
		{			
			// ApplicationException is rethrown unchanged, so it skips the general catch below that
			// would wrap it in EJBException.
			throw e;			
		} 
		catch(Exception ce)
		{
			// Other exceptions are logged twice, their message at debug level and the exception
			// itself at error level, then wrapped in EJBException.
			BaseLogHandler.debug(RemoteReadMovesServiceBean.class.getName(), true,
							"Exception f\u00e5ngat i serviceBean: " + ce.getMessage());
			BaseLogHandler.error(RemoteReadMovesServiceBean.class.getName(), true, ce);
			throw new EJBException(ce);
		}
		finally
		{
			// Each connection is closed only if it was opened, and an exception while closing is
			// swallowed so it cannot replace the method's result or its exception.
			try
			{				
				if (instConn != null) instConn.close();
				if (caseConn != null) caseConn.close();
			}
			catch(Exception e)
			{
			}
		}
	}
		
	
	/**
	 * The bean holds no resources between calls, so the lifecycle callbacks have nothing to do.
	 */
	public void ejbActivate() throws RemoteException 
	{
	}
	
	public void ejbPassivate() throws EJBException, RemoteException
	{
		
	}
	
	public void ejbRemove() throws EJBException, RemoteException
	{
		
	}
	
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		objCtxt = sessionContext;
	}
}
