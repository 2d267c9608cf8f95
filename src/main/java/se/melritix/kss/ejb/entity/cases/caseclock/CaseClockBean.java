/*
 * Bean-managed persistence entity for a case clock, identified by a case id plus a clock id. Each
 * container callback gets a connection to the case database, gives a new OracleCaseClockDAO the
 * caller's name and the application tag, runs one DAO operation and closes the connection in
 * finally. Create inserts the row and then records state; load takes the key from the context and
 * fills the fields from the DAO; store writes getData() and then reloads; remove deletes by
 * getData(). Values move between the fields and CaseClockBeanData through setDataInternal and
 * getData, which CaseClockBeanBMP overrides to copy the fields and track changes. Checked failures
 * become EJBException, except that missing rows in finders become ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.cases.caseclock;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.cases.caseclock.OracleCaseClockDAO;

/**
 * 
 * Description: Bean-managed entity bean for a case clock.
 *
 */

public class CaseClockBean implements EntityBean
{
	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext. Every
	 * database method reads the caller principal from it. If it is null, the resulting
	 * NullPointerException is caught by the generic handler and rethrown as EJBException.
	 */
	public EntityContext objCtx;

	// Database attributes
	public String caseId = "";
	/**
	 * The two key fields together make up CaseClockPK. Every field starts as an empty string, so
	 * the getters return "" rather than null until create or load assigns a value.
	 */
	public String clockId = "";
	
	/**
	 * These non-key columns are set by the public setters or by a subclass's setDataInternal; this
	 * class's own setDataInternal leaves them untouched.
	 */
	public String functionId = "";
	public String startDate = "";
	public String endClock = "";
	public String newClockId = "";

	// Constructors
	public CaseClockBean()
	{}

	/**
	 * Creates the case clock in the database.
	 * @return the primary key of the created case clock
	 * @param cldata the case clock data
	 */
	public CaseClockPK ejbCreate(CaseClockBeanData cldata) throws CreateException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleCaseClockDAO dao = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			dao = new OracleCaseClockDAO();
			// The DAO learns the caller and the application before any statement runs. This needs
			// setEntityContext to have been called first.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("ArendeDB");
				

			// The row is inserted before any field changes. If createCaseClock throws, the
			// instance keeps its previous state and no key is returned.
			dao.createCaseClock(cldata, conn);
 
			// Set internal state
			caseId = cldata.getCaseId();
			clockId = cldata.getClockId();
			setDataInternal(cldata);

			// The key is built from the same two ids that were just inserted, and the container
			// uses it as this entity's identity.
			return new CaseClockPK(cldata.getCaseId(), cldata.getClockId());
		}
		catch(ConnectionFactoryException cfe)
		{
			// A connection failure is wrapped in a ClientException that carries a user message and
			// the failing method's name. Only its toString text is passed on to the EJBException.
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbCreate()",
									"Ärendesdatabasen",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(ConstraintException pe)
		{
			// Constraint and DAO failures from the insert reach the caller as EJBException
			// carrying their text, not as CreateException.
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			// This catch-all comes last so the specific handlers above take precedence. Anything
			// else, a NullPointerException included, is wrapped with its cause kept.
			throw new EJBException(e);
		}
		finally
		{
			// Close errors are swallowed so they cannot replace the return value or an exception
			// already being thrown.
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	/**
	 * Nothing is needed after the insert, because ejbCreate has already set the key fields.
	 */
	public void ejbPostCreate(CaseClockBeanData cldata)
	{}

	public void ejbActivate() throws EJBException
	{}

	/**
	 * Rebuilds state from the primary key held by the context. The ids go into both the bean and a
	 * new data object, the DAO fills the rest of that object, and setDataInternal applies it.
	 */
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();
		CaseClockPK objKey = null;
		CaseClockBeanData data = null;

		try
		{
			// Get all variables for the requested database object
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			objKey = (CaseClockPK)objCtx.getPrimaryKey();

			data = new CaseClockBeanData();
			// The key fields are assigned directly because CaseClockBeanBMP's setDataInternal
			// copies only the four non-key fields.
			setCaseId(objKey.getCaseId());
			setClockId(objKey.getClockId());
			
			data.setCaseId(objKey.getCaseId());
			data.setClockId(objKey.getClockId());

			dao.loadCaseClock(data, conn);
			
			setDataInternal(data);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbLoad()",
									"Ärendesdatabasen eller KSS",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	public void ejbPassivate() throws EJBException
	{}

	/**
	 * Deletes the row described by getData(), so the DAO receives whatever key and values that
	 * method returns for this instance.
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			dao.deleteCaseClock(getData(), conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbRemove()",
									"Ärendedatabasen eller KSS",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The ejbLoad call that follows re-reads the row, so the fields match the database
			// after the write. It opens a second connection while this one is still open, and a
			// subclass override of ejbLoad runs through that call.
			dao.storeCaseClock(getData(), conn);

			// Load data back from database
			ejbLoad();
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbStore()",
									"Ärendedatabasen eller KSS",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	/**
	 * The container calls this before any other callback, and every DAO call depends on the stored
	 * context.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}

	public CaseClockPK ejbFindByPrimaryKey(CaseClockPK key) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		CaseClockBeanData data = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			data = new CaseClockBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			data.setCaseId(key.getCaseId());
			data.setClockId(key.getClockId());

			// This call only confirms that the row exists; the caller's key object is returned
			// unchanged. A missing row arrives as DataNotFoundException and becomes
			// ObjectNotFoundException, the FinderException subtype for single-object finders.
			dao.findCaseClockByPrimaryKey(key, conn);

			return key;
		}
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbFindByPrimaryKey()",
									"Ärendedatabasen",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	/**
	 * Returns the DAO's collection as it is. In a multi-object BMP finder the container expects
	 * its elements to be primary keys. A DataNotFoundException raised by the DAO reaches the
	 * caller as ObjectNotFoundException, not as an empty collection.
	 */
	public Collection ejbFindByCaseId(String caseId) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			return dao.findCaseClockByCaseId(caseId, conn);
		}
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbFindByCaseId()",
									"Ärendedatabasen",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	/**
	 * Looks up a key from the values in data and maps exceptions the same way as the other
	 * finders.
	 */
	public CaseClockPK ejbFindByData(CaseClockBeanData data) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseClockDAO dao = new OracleCaseClockDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			return dao.findCaseClockByData(data, conn);
		}
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
									"Databasåtkomst",
									getClass().getName() + ".ejbFindByPrimaryKey()",
									"Ärendedatabasen",
									cfe);
			throw new EJBException(ce.toString());
		}
		catch(ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{}
		}
	}

	/**
	 * Does nothing in this class; CaseClockBeanBMP overrides it to copy the non-key fields and
	 * then store them.
	 */
	public void setData(CaseClockBeanData dataHolder)
	{}

	/**
	 * Does nothing here. ejbCreate and ejbLoad depend on a subclass override to apply loaded data
	 * without a database write.
	 */
	protected void setDataInternal(CaseClockBeanData dataHolder)
	{}

	/**
	 * Returns a new, empty value object here. ejbStore and ejbRemove pass that object to the DAO
	 * unless a subclass overrides this method, as CaseClockBeanBMP does with a cached copy of the
	 * fields.
	 */
	public CaseClockBeanData getData()
	{
		return new CaseClockBeanData();
	}

	public EntityContext getObjCtx()
	{
		return objCtx;
	}

	public String getCaseId()
	{
		return caseId;
	}

	public String getClockId()
	{
		return clockId;
	}

	public void setObjCtx(EntityContext context)
	{
		objCtx = context;
	}

	/**
	 * These setters only assign the field. The CaseClockBeanBMP versions also mark the bean dirty
	 * and drop its cached data object.
	 */
	public void setCaseId(String string)
	{
		caseId = string;
	}

	public void setClockId(String string)
	{
		clockId = string;
	}

	public String getFunctionId()
	{
		return functionId;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setFunctionId(String string)
	{
		functionId = string;
	}

	public void setStartDate(String string)
	{
		startDate = string;
	}

	public String getEndClock()
	{
		return endClock;
	}

	public void setEndClock(String string)
	{
		endClock = string;
	}

	public String getNewClockId()
	{
		return newClockId;
	}

	public void setNewClockId(String string)
	{
		newClockId = string;
	}

}
