/*
 * Exposes create, find, update and remove operations on ReqTimestampForTermination records, plus a
 * read of the save-filter timestamp composite. Each public method takes its own connection from
 * the ArendeDB pool and hands it to a newly built Oracle DAO. It then closes the connection in a
 * finally block, so no connection or DAO outlives a call. After each DAO write returns, the
 * SAVE_FILTER_FOR_TIMESTAMPS list-box cache is reloaded. Every method repeats one catch pattern
 * that turns failures into a ClientException, an EJBException or a parsed ApplicationException.
 */
package se.melritix.kss.ejb.service.management;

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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.management.OracleReqTimestampForTerminationDAO;
import se.melritix.kss.ejb.dao.management.OracleRequiredTimestampDAO;
import se.melritix.kss.ejb.dao.management.ReqTimestampForTerminationDAO;
import se.melritix.kss.ejb.dao.management.RequiredTimestampDAO;
import se.melritix.kss.util.ListBoxCacheManager;

/**
 * The ReqTimestampForTerminationServiceBean class is the actual service bean
 * implementation. All logic is handled here and requests for data is sent to
 * the OracleDAO.
 */
public class ReqTimestampForTerminationServiceBean implements SessionBean
{

	/**
	 * Holds the SessionContext the container passes to setSessionContext; the service methods here
	 * do not consult it.
	 */
	public SessionContext objCtxt;

	/**
	 * Finds a ReqTimestampForTermination by a given key.
	 * 
	 * @param propertyId
	 *            The primary key.
	 * @return The instance data for the ReqTimestampForTermination.
	 */
	public ReqTimestampForTerminationData findReqTimestampForTerminationByPrimaryKey(String propertyId)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		// Declared outside the try and null until a connection is obtained, so the finally block
		// closes only a connection that was actually opened.
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			// Each call takes a fresh connection from the ArendeDB source and passes it to the
			// DAO, so no connection is shared between calls.
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			return dao.findReqTimestampForTerminationByPrimaryKey(propertyId, conn);

		}
		catch (DataNotFoundException daoex)
		{
			// Not-found is rethrown unchanged, so callers can tell a missing key from a system
			// error; it sits ahead of the broader handlers, which would otherwise wrap it.
			throw daoex;

		}
		catch (ConnectionFactoryException cfe)
		{
			// A failure to get a connection becomes a ClientException tagged DatabaseError, with
			// this class and method as location and the factory exception as cause.
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".findReqTimestampForTerminationByPrimaryKey()", "ArendeDB", cfe);
		}
		catch (ConstraintException cone)
		{
			// An EJBException thrown inside a catch block is not seen by the sibling EJBException
			// handler below, so constraint and DAO failures leave as a plain EJBException carrying
			// only the exception's text.
			throw new EJBException(cone.toString());

		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());

		}
		catch (EJBException ejbe)
		{
			// Only an EJBException thrown from the try body reaches here; ExceptionParser turns it
			// into the ApplicationException it returns, which is then thrown.
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		}
		catch (Exception ce)
		{
			// Anything not matched above, including runtime errors such as a NullPointerException,
			// is wrapped as the cause of an EJBException.
			throw new EJBException(ce);

		}
		finally
		{
			try
			{
				if (conn != null)
				{
					// Close errors are caught and dropped, so they cannot replace the return value
					// or an exception already on its way out.
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * List of ReqTimestampForTermination found by params in
	 * ReqTimestampForTerminationData.
	 * 
	 * @param reqTimestampForTerminationData
	 *            Params to find by.
	 * @return A List with ReqTimestampForTermination data.
	 */
	public List findReqTimestampForTerminationsByData(ReqTimestampForTerminationData reqTimestampForTerminationData)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			// Returns the List the DAO builds from the fields of the passed data; not-found and
			// other failures are handled as in the primary-key lookup.
			return dao.findReqTimestampForTerminationsByData(reqTimestampForTerminationData, conn);

		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;

		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".findReqTimestampForTerminationsByData()", "FocusRegisterHantering", cfe);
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
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Find ReqTimestampForTermination by CaseTypeId
	 * 
	 * @param caseTypeId
	 *            The case type to find by.
	 * @return A List with ReqTimestampForTermination data.
	 */
	public List findReqTimestampForTerminationByCaseTypeId(
			String caseTypeId)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			// Same connection and exception handling as the other finders, with the case type id
			// as the only criterion.
			return dao.findReqTimestampForTerminationByCaseTypeId( caseTypeId, conn);

		}
		catch (DataNotFoundException daoex)
		{
			throw daoex;

		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".findReqTimestampForTerminationByCaseTypeId()", "FocusRegisterHantering", cfe);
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
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * Updates the passed in
	 * {@link ReqTimestampForTerminationData}
	 * to the underlying datastore.
	 * 
	 * @param reqTimestampForTerminationData
	 *            The data to be updated.
	 */
	public ReqTimestampForTerminationData updateReqTimestampForTermination(ReqTimestampForTerminationData reqTimestampForTerminationData)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			// The DAO's returned object replaces the argument, and that instance is what the
			// method returns after the finally block.
			reqTimestampForTerminationData = dao.updateReqTimestampForTermination(reqTimestampForTerminationData, conn);

			// If this go down we want to reload the cache!
			clearSaveFilterForTimestamps();
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".updateReqTimestampForTermination()", "FocusRegisterHantering", cfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;

		}
		catch (Exception ce)
		{
			// Write methods have no separate DataNotFoundException, ConstraintException or
			// DAOException handlers, so such DAO failures land here and arrive wrapped in an
			// EJBException.
			throw new EJBException(ce);

		}
		finally
		{
			try
			{
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}

		return reqTimestampForTerminationData;
	}

	/**
	 * Replaces the entries for the case type of the first element with the
	 * passed in list.
	 */
	public List updateReqTimestampForTerminations(List reqTimestampForTerminationDatas)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;
		// Collects what the DAO returns for each created row, in input order; an empty input list
		// leaves it empty and it is returned as such.
		List datas = new ArrayList();
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
            // Probe object given only the first element's case type id, used as the criterion for
            // the DAO removal before any inserts.
            ReqTimestampForTerminationData rtftd = new ReqTimestampForTerminationData();
			int i=0;
			for (Iterator it = reqTimestampForTerminationDatas.iterator(); it.hasNext(); )
			{
				ReqTimestampForTerminationData reqTimestampForTerminationData = (ReqTimestampForTerminationData) it.next();
                // Only the first element triggers the removal; for example, with [A(case 7),
                // B(case 9)], removal runs for case 7 and both A and B are then created.
                if(i==0)
                {
                    rtftd.setCaseTypeId(reqTimestampForTerminationData.getCaseTypeId());
                    try            
                    {
                        // DataNotFoundException here means nothing matched the removal criterion
                        // and is ignored, so a first save for a case type still goes on to the
                        // inserts.
                        dao.removeReqTimestampForTermination(rtftd, conn);
                    }
                    catch(DataNotFoundException e)
                    {
                        //No datafound
                    }
                }
				// Each element is created on the same connection; if one fails, the loop stops,
				// and this method issues no rollback for rows already written.
				datas.add(dao.createReqTimestampForTermination(reqTimestampForTerminationData, conn));
				// The cache is reloaded after every insert, so a list of n elements causes n
				// reloads and an empty list causes none.
				clearSaveFilterForTimestamps();
				i++;
			}

		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".updateReqTimestampForTerminations()", "FocusRegisterHantering", cfe);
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
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}

		return datas;
	}

	/**
	 * Reload the cached save filter for timestamps.
	 */
	private void clearSaveFilterForTimestamps()
	{
		// Called only after a DAO write returns. It runs inside the caller's try block, so an
		// exception from the reload is translated like a DAO failure even though the write has
		// completed.
		ListBoxCacheManager cache = ListBoxCacheManager.getInstance();

		cache.reloadCacheInstance("SAVE_FILTER_FOR_TIMESTAMPS");
	}

	/**
	 * Creates a new ReqTimestampForTermination by passing a
	 * {@link ReqTimestampForTerminationData}.
	 * 
	 * @param reqTimestampForTerminationData
	 *            The instance data.
	 * @return The data returned by the DAO after creation.
	 */
	public ReqTimestampForTerminationData createReqTimestampForTermination(ReqTimestampForTerminationData reqTimestampForTerminationData)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			// The DAO's result replaces the argument and is returned after the connection is
			// closed.
			reqTimestampForTerminationData = dao.createReqTimestampForTermination(reqTimestampForTerminationData, conn);

			// If this go down we want to reload the cache!
			clearSaveFilterForTimestamps();
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".createReqTimestampForTermination()", "FocusRegisterHantering", cfe);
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
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}

		return reqTimestampForTerminationData;
	}

	/**
	 * Deletes a ReqTimestampForTermination described by a
	 * {@link ReqTimestampForTerminationData}.
	 * 
	 * @param reqTimestampForTerminationData
	 *            The reqTimestampForTermination to remove.
	 */
	public void removeReqTimestampForTermination(ReqTimestampForTerminationData reqTimestampForTerminationData)
			throws ApplicationException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		ReqTimestampForTerminationDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao = new OracleReqTimestampForTerminationDAO();
			// The removal criterion comes entirely from the passed data; the cache is reloaded
			// only if the DAO call returns without throwing.
			dao.removeReqTimestampForTermination(reqTimestampForTerminationData, conn);

			// If this go down we want to reload the cache!
			clearSaveFilterForTimestamps();
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new ClientException("The system could not contact it's database.", "DatabaseError", this.getClass().getName()
					+ ".removeReqTimestampForTermination()", "FocusRegisterHantering", cfe);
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
				if (conn != null)
				{
					conn.close();

				}

			}
			catch (Exception e)
			{

			}
		}

	}

    /**
	 * Returns the save filter for timestamps.
     * @return The save filter composite.
     * @throws ApplicationException
     */
    public ReadingSaveFilterTimestampComposite getSaveFilterForTimestamps()
        throws ApplicationException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        RequiredTimestampDAO dao = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // Reads through the RequiredTimestampDAO rather than the termination DAO, and does not
            // read the list-box cache that the write methods reload.
            dao = new OracleRequiredTimestampDAO();
            ReadingSaveFilterTimestampComposite vf = dao.getSaveFilterForTimestamps(conn);

            return vf;
        }

        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("The system could not contact it's database.", "DatabaseError",
                this.getClass().getName() + ".getSaveFilterForTimestamps()", "FocusRegisterHantering", cfe);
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
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

	/**
	 * SessionBean implementation.
	 */
	public void ejbActivate() throws RemoteException
	{
	}

	/**
	 * Passivation and removal need no work because the bean keeps no connection or DAO between
	 * calls.
	 */
	public void ejbPassivate() throws EJBException, RemoteException
	{
	}

	public void ejbRemove() throws EJBException, RemoteException
	{
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException
	{
		// The session subclass overrides this method and delegates here, so this is where the
		// context is stored.
		this.objCtxt = sessionContext;
	}
}
