/*
 * Serves MRP process records and callcenter case handling through a session bean. Each database
 * method gets a fresh connection from ConnectionFactory by pool name ("ArendeDB", plus
 * "InstallationDB" and a customer database for searches) and passes it to a new
 * OracleMrpProcessDAO. The connection is closed in finally, so no connection or DAO outlives a
 * call. Taking and releasing a case goes instead through a CaseHandlingService that is looked up
 * on every call, and sets or clears timestamp type "339" on the case. Connection failures surface
 * as ClientException, and EJBExceptions from the DAO are turned into ApplicationException by
 * ExceptionParser.
 */
package se.melritix.kss.ejb.service.mrp;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.casehandling.util.CustomCaseTitleUtil;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.mrp.MrpProcessDAO;
import se.melritix.kss.ejb.dao.mrp.OracleMrpProcessDAO;
import se.melritix.kss.ejb.dao.search.BaseSearchCustomerDAO;
import se.melritix.kss.servlets.actions.mrp.MRPCallcenterSearchAttributes;

public class MrpProcessServiceBean implements SessionBean
{
	/**
	 * Holds the context the container passes to setSessionContext.
	 */
	public SessionContext objCtxt;

	/**
	 * Loads one process by id from "ArendeDB". The return inside try is evaluated before finally
	 * runs, so the connection is closed only after the DAO has built its result.
	 * DataNotFoundException is rethrown as it is, so a missing row reaches callers as that type
	 * instead of being wrapped by the catch-all below.
	 */
	public MrpProcessData findMrpProcessByPrimaryKey(String id) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			return (mrpProcesssDAO.findMrpProcessByPrimaryKey(id, conn));
		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  this.getClass().getName()+".findMrpProcessByPrimaryKey()",
									  "ArendeDB",
									  cfe);
		}
		catch (ConstraintException cone)
		{
			// ConstraintException and DAOException become EJBException carrying only their
			// toString text. Because they are thrown from a catch clause, the EJBException clause
			// below does not catch them; that clause only sees EJBExceptions raised inside the
			// try.
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe)
		{
			// The DAO's EJBException is converted into the declared ApplicationException.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			// Failures on close are swallowed so they cannot replace the result or an exception
			// already propagating.
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
	}

	/**
	 * Returns the list the DAO finds for the example data, with the same connection and exception
	 * handling as the lookup by primary key.
	 */
	public List findMrpProcesssByData(MrpProcessData data) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			return (mrpProcesssDAO.findMrpProcesssByData(data, conn));
		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  this.getClass().getName()+".findMrpProcesssByData()",
									  "FocusRegisterHantering",
									  cfe);
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
	}

	/**
	 * Writes the data through the DAO and returns whatever object the DAO hands back, after the
	 * connection is closed. There are no DataNotFound, Constraint or DAO clauses here, so every
	 * exception other than ConnectionFactoryException and EJBException is wrapped in an
	 * EJBException by the catch-all.
	 */
	public MrpProcessData updateMrpProcess(MrpProcessData data) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			data = mrpProcesssDAO.updateMrpProcess(data, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
										"DatabaseError",
										this.getClass().getName()+".updateMrpProcess()",
										"FocusRegisterHantering",
										cfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
		return data;
	}

	/**
	 * Inserts through the DAO and returns the object the DAO hands back, which need not be the
	 * argument instance; exception handling is the same as in updateMrpProcess.
	 */
	public MrpProcessData createMrpProcess(MrpProcessData data) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			data = mrpProcesssDAO.createMrpProcess(data, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
										"DatabaseError",
										this.getClass().getName()+".createMrpProcess()",
										"FocusRegisterHantering",
										cfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
		return data;
	}

	/**
	 * Deletes through the DAO and returns nothing; a failure surfaces only as an exception.
	 */
	public void removeMrpProcess(MrpProcessData data) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			mrpProcesssDAO.removeMrpProcess(data, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
										"DatabaseError",
										this.getClass().getName()+".removeMrpProcess()",
										"FocusRegisterHantering",
										cfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
	}
	
	/**
	 * Needs two open connections at once: "ArendeDB" for the cases and "InstallationDB", which the
	 * DAO also uses. compVO goes in with the network, and the view object the DAO returns is the
	 * result.
	 */
	public CompositeMrpCaseViewVO findMrpCallcenterCasesByNetwork(String network, CompositeMrpCaseViewVO compVO) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          connInst = null;
		Connection          connInstallation = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			connInst = connFty.getConnection("ArendeDB");
			connInstallation = connFty.getConnection("InstallationDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			return (mrpProcesssDAO.findMrpCallcenterCasesByNetwork(network, connInst, compVO, connInstallation));
		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  this.getClass().getName() + ".findMrpProcesssByData()",
									  "FocusRegisterHantering",
									  cfe);
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (connInst != null) connInst.close();
				if (connInstallation != null) connInstallation.close();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Returns true when this call marked the case as taken, and false when the latest "339"
	 * timestamp was already set. The case is read first, then marked in a second remote call.
	 */
	public boolean takeCallcenterCase(String caseId) throws ApplicationException
	{
		try
		{
			CaseHandlingService caseHandlingService = retrieveCaseService();
			// The filter is configured to fetch the timestamp list, because the "339" check below
			// reads nothing else from the case.
			FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
			caseFilter.setGetTimestampList(true);
			BaseCaseData baseCaseData = (BaseCaseData) caseHandlingService.getCaseData(caseId, caseFilter);

			// "339" is the timestamp type that marks a case as taken
			if (CaseUtil.isTimestampSet(baseCaseData.getLatestTimestamp("339")))
			{
				return false;
			}
			else
			{
				// Passes the unset latest "339" timestamp back to the case service to be set.
				caseHandlingService.setTimestamp(baseCaseData, baseCaseData.getLatestTimestamp("339"));
				return true;
			}
		}
		catch (RemoteException e)
		{
			// Only RemoteException is wrapped here; an ApplicationException from
			// retrieveCaseService propagates as it is.
			throw new ApplicationException(e);
		}
	}
	
	/**
	 * Clears the latest "339" timestamp whatever its current state, so releasing a case that was
	 * never taken still makes the remote call.
	 */
	public void releaseCallcenterCase(String caseId) throws ApplicationException
	{
		try
		{
			CaseHandlingService caseHandlingService = retrieveCaseService();
			FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
			caseFilter.setGetTimestampList(true);
			BaseCaseData baseCaseData = (BaseCaseData) caseHandlingService.getCaseData(caseId, caseFilter);

			caseHandlingService.clearTimestamp(baseCaseData, baseCaseData.getLatestTimestamp("339"));
		}
		catch (RemoteException e)
		{
			throw new ApplicationException(e);
		}
	}
	
	/**
	 * Looks up the case service home under its JNDI name and creates a new service on every call.
	 * Lookup, remote and create failures are each wrapped in ApplicationException.
	 */
	protected CaseHandlingService retrieveCaseService() throws ApplicationException
	{
		CaseHandlingServiceHome home = null;
		try
		{
			home = (CaseHandlingServiceHome)EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			return home.create();
		}
		catch (HomeFactoryException e)
		{
			throw new ApplicationException(e);
		}
		catch (RemoteException e)
		{
			throw new ApplicationException(e);
		}
		catch (CreateException e)
		{
			throw new ApplicationException(e);
		}
	}
	
	/**
	 * Runs the search on "ArendeDB" and "InstallationDB", then rewrites the titles of the found
	 * cases using the installation and customer databases. All three connections stay open until
	 * the titles are replaced and are closed together in finally.
	 */
	public CompositeMrpCaseViewVO findMrpCallcenterCasesBySearchCriterias(MRPCallcenterSearchAttributes searchAttributes, CompositeMrpCaseViewVO compVO) throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          connInst = null;
		Connection          connInstallation = null;
		Connection          connCustomer = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			connInst = connFty.getConnection("ArendeDB");
			connInstallation = connFty.getConnection("InstallationDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			
			CustomCaseTitleUtil util = new CustomCaseTitleUtil();
			
			// The customer DAO is fetched before the customer connection is opened, because the
			// name of that connection's database comes from the DAO.
			BaseSearchCustomerDAO cdao = (BaseSearchCustomerDAO) FocusDAOFactory.getInstance("SEARCH_CUSTOMER_DAO_FACTORY").getDAO();
			 
			connCustomer     = connFty.getConnection(cdao.getCustomerDBName());
			CompositeMrpCaseViewVO data = mrpProcesssDAO.findMrpCallcenterCasesBySearchCriterias(searchAttributes, connInst, compVO, connInstallation);
			// The case list the DAO returned is replaced by the list with rewritten titles, and
			// the same view object is returned.
			data.setCaseList(util.replaceUsingAdvancedTitle(data.getCaseList(), connInstallation, connCustomer, cdao));
			
			return data;
		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
									  "DatabaseError",
									  this.getClass().getName() + ".findMrpProcesssByData()",
									  "FocusRegisterHantering",
									  cfe);
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try
			{
				if (connInst != null) connInst.close();
				if (connInstallation != null) connInstallation.close();
				if (connCustomer != null) connCustomer.close();
			}
			catch (Exception e){}
		}
	}

	/**
	 * Returns the DAO's per-network case counts from "ArendeDB".
	 */
	public List getNetworkCaseCounts() throws ApplicationException
	{
		ConnectionFactory   connFty=null;
		Connection          conn = null;
		MrpProcessDAO mrpProcesssDAO = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			mrpProcesssDAO = new OracleMrpProcessDAO();
			return mrpProcesssDAO.getNetworkCaseCounts(conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.",
										"DatabaseError",
										this.getClass().getName()+".removeMrpProcess()",
										"FocusRegisterHantering",
										cfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			throw new EJBException(ce);
		}
		finally
		{
			try { if (conn != null) conn.close(); } catch (Exception e){}
		}
    }

    /**
     * The lifecycle hooks do nothing, because connections and services are obtained and released
     * within each call and no state is kept between calls.
     */
    public void ejbActivate() throws java.rmi.RemoteException { }

    public void ejbPassivate() throws EJBException, java.rmi.RemoteException { }

    public void ejbRemove() throws EJBException, java.rmi.RemoteException { }

    public void setSessionContext(SessionContext sessionContext) throws EJBException, java.rmi.RemoteException
	{
		objCtxt = sessionContext;
	}
}
