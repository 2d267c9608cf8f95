package com.lannezo.wms.casehandling.ejb.service.caseservice;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.dao.caseoverview.OracleCaseOverviewDAO;

import java.rmi.RemoteException;
import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless bean that rebuilds the case overview table (WMS_CASE_OVERVIEW) from the open cases.
 * Started by CaseOverviewBatchJob through SyncCaseOverviewServiceHome.
 */
public class SyncCaseOverviewServiceBean implements SessionBean
{

	private SessionContext objCtx;

	public SyncCaseOverviewServiceBean()
	{
		super();
	}

	/**
	 * Runs OracleCaseOverviewDAO.doSync on an ArendeDB connection. doSync commits after every
	 * 1000 cases itself; the rest is committed here, and everything not yet committed is rolled
	 * back if the sync fails.
	 */
	public void processSync()
	{
		Connection conn = null;
		try
		{
			conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
			// With auto-commit off, only the commits of doSync and the one below end a
			// transaction. Without this, every statement would commit and the rollback would undo
			// nothing.
			conn.setAutoCommit(false);
			new OracleCaseOverviewDAO().doSync(conn);
			conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				if (conn != null)
				{
					// Only work done since the last commit is undone; batches already committed by
					// doSync stay.
					conn.rollback();
				}
			}
			catch (Exception e2)
			{
			}
			// Thrown after the rollback attempt. A failed rollback is swallowed, so the sync error
			// is what surfaces.
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if (conn != null)
				{
					// A failure on close is swallowed, so it cannot replace the result or the
					// exception of the sync.
					conn.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	public void ejbActivate() throws EJBException, RemoteException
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
		this.objCtx = sessionContext;
	}
}
