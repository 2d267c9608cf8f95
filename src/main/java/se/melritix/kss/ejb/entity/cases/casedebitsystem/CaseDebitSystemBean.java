/*
 * Entity bean that persists its own state for a case debit system record, keyed by caseId and
 * callOrder and carrying callName. Each lifecycle callback and finder takes an ArendeDB connection
 * from ConnectionFactory and runs an OracleCaseDebitSystemDAO tagged with the caller's name. It
 * closes the connection in finally and wraps failures in EJBException. getData, setData and
 * setDataInternal do nothing here, and CaseDebitSystemBeanBMP overrides them to move data in and
 * out and to track changes.
 */
package se.melritix.kss.ejb.entity.cases.casedebitsystem;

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

import se.melritix.kss.ejb.dao.cases.casedebitsystem.OracleCaseDebitSystemDAO;

public class CaseDebitSystemBean implements EntityBean
{

	/* Instance variables hold the primary key values and data for this instance */
	public String caseId = "";
	/**
	 * Together with caseId this forms the primary key, and callName is the only field outside the
	 * key.
	 */
	public String callOrder = "";
	public String callName = "";
	/**
	 * Set by setEntityContext and read by each database method for the caller name, so it must be
	 * in place before any of them runs.
	 */
	public EntityContext objCtx;

	/**
	 * Inserts the row through the DAO, then copies the key and the holder's data into this
	 * instance. It returns a key built from the holder's caseId and callOrder.
	 */
	public CaseDebitSystemPK ejbCreate(CaseDebitSystemBeanData cldata)
		throws CreateException
	{
		Connection conn = null;
		try
		{

			ConnectionFactory connFty = ConnectionFactory.getFactory();
			OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();

			// Each method that talks to the database tags the DAO with the caller's principal name
			// and the fixed application name Focus.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			conn = connFty.getConnection("ArendeDB");
			dao.createCaseDebitSystem(cldata, conn);

			// These fields are set only after the insert succeeds, so a failed insert leaves the
			// instance unchanged.
			caseId = cldata.getCaseId();
			callOrder = cldata.getCallOrder();

			// A no-op in this class, while the BMP subclass uses it to copy callName in without
			// triggering a store.
			setDataInternal(cldata);

			CaseDebitSystemPK pk = new CaseDebitSystemPK(
							cldata.getCaseId(),
							cldata.getCallOrder());
			
			return pk;

		} 
		catch (ConnectionFactoryException cfe)
		{
			// A factory failure becomes a ClientException carrying Swedish user texts and the
			// method name, and only its string form reaches the EJBException.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbCreate()",
					"Ärendesdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			// Any other exception is wrapped whole, so its cause is kept.
			throw new EJBException(e);
		}
		finally 
		{
			try
			{
				if (conn != null)
				{
					// Close failures are swallowed so they cannot replace the result or an
					// exception already being thrown.
					conn.close();
				}	
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Nothing is left to do, because ejbCreate has already filled the instance.
	 */
	public void ejbPostCreate(CaseDebitSystemBeanData data)
	{
	}

	public void ejbActivate() throws EJBException
	{
		/* Called when a bean is taken out of the pool and
		   is ready to be associated with a specific entity.
		   set values for any resource managers
	
		   This method executes in an unspecified transaction context.
	
		   Allowed operations are the same as ejbCreate.
		*/
	}

	/**
	 * Rebuilds state from the container's primary key. The key fields are set directly and copied
	 * into a fresh holder, the DAO receives that holder, and setDataInternal then copies whatever
	 * it holds without storing.
	 */
	public void ejbLoad() throws EJBException
	{

		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();
		CaseDebitSystemPK objKey = null;
		CaseDebitSystemBeanData data = null;

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			// The cast expects the same key type that ejbCreate and ejbFindByPrimaryKey return.
			objKey = (CaseDebitSystemPK)objCtx.getPrimaryKey();
			data = new CaseDebitSystemBeanData();
			setCaseId(objKey.getCaseId());
			setCallOrder(objKey.getCallOrder());
			data.setCaseId(objKey.getCaseId());
			data.setCallOrder(objKey.getCallOrder());
			dao.loadCaseDebitSystem(data, conn);

			setDataInternal(data);

		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbLoad()",
					"Ärendesdatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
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
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}

	public void ejbPassivate() throws EJBException
	{
		/* Called when an entity object is taken out of service
		   and placed back in a pool.
		   Release any resources that were set in ejbActivate.
	
		   This method executes in an unspecified transaction context.
	
		   A ctx.getPrimaryKey exception may be thrown
		   Allowed operations are the same as ejbActivate.
		*/
	}

	/**
	 * Deletes the row described by getData(). The base version returns an empty holder, and the
	 * subclass builds one from the current fields.
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();
	
		try
		{	
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			
			dao.deleteCaseDebitSystem(getData(), conn);

		} 
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbRemove()",
					"Ärendedatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConstraintException cone)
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
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Writes the state from getData() through the DAO, then calls ejbLoad so the instance reflects
	 * what the database holds after the write.
	 */
	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			dao.storeCaseDebitSystem(getData(), conn);
			// Dispatches to the subclass's ejbLoad, which also clears its dirty flag and cached
			// holder.
			ejbLoad();

		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbStore()",
					"Ärendedatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConstraintException cone)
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
          		if (conn != null)
          		{
          			conn.close();
          		}
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * The container calls this before any other callback, and the context supplies the caller name
	 * and the primary key.
	 */
	public void setEntityContext(EntityContext entityContext)
		throws EJBException
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException
	{
		/*
		   A ctx.getPrimaryKey exception may be thrown
		   Allowed operations are:
			  ctx.getEJBHome()
			  ctx.getEJBLocalHome()
			  ctx.getTimerService()
		*/
		objCtx = null;
	}

	/**
	 * Asks the DAO to find the row for the key and returns the key unchanged. A
	 * DataNotFoundException becomes ObjectNotFoundException, the finder exception for a missing
	 * entity.
	 */
	public CaseDebitSystemPK ejbFindByPrimaryKey(CaseDebitSystemPK key)
		throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		CaseDebitSystemBeanData data = null;
		OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
				
			data = new CaseDebitSystemBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

			data.setCaseId(key.getCaseId());
			data.setCallOrder(key.getCallOrder());

			dao.findCaseDebitSystemByPrimaryKey(key, conn);
			return key;

		}
		catch (DataNotFoundException dnfe)
		{
		   throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbFindByPrimaryKey()",
					"Ärendedatabasen",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch (DAOException daoe)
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
          		if (conn != null)
          		{
          			conn.close();
          		}
			}
			catch (Exception ignore) {}
		}
	}
	
	/**
	 * Returns the DAO's collection for one caseId as it is, and a DataNotFoundException from the
	 * DAO becomes ObjectNotFoundException.
	 */
	public Collection ejbFindByCaseId(String caseId) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseDebitSystemDAO dao = new OracleCaseDebitSystemDAO();
		
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
					
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			return dao.findCaseDebitSystemByCaseId(caseId, conn);
		}
		catch (DataNotFoundException dnfe)
		{
		   throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".ejbFindByCaseId()",
					"Ärendedatabasen",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch (DAOException daoe)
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
          		if (conn != null)
          		{
          			conn.close();
          		}
			}
			catch (Exception ignore) {}
		}
	}
	
	/**
	 * Set method for data holder; overridden by the BMP subclass.
	 * @see CaseDebitSystemBeanData
	 * 
	 */
	public void setData(CaseDebitSystemBeanData dataHolder)
	{
	}

	/**
	 * Hook that ejbCreate and ejbLoad call to apply loaded data. It is empty here, and the
	 * subclass applies the data without storing.
	 */
	protected void setDataInternal(CaseDebitSystemBeanData dataHolder) {}

	/**
	 * Get method for data holder; overridden by the BMP subclass.
	 * @see CaseDebitSystemBeanData
	 * 
	 */
	public CaseDebitSystemBeanData getData()
	{
		// Returns a fresh empty holder on every call, while the subclass returns one built from
		// the fields.
		return new CaseDebitSystemBeanData();
	}
	public EntityContext getObjCtx() {
		return objCtx;
	}

	public void setObjCtx(EntityContext objCtx) {
		this.objCtx = objCtx;
	}

	public String getCaseId() {
		return caseId;
	}

	public String getCallOrder() {
		return callOrder;
	}

	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public void setCallOrder(String callOrder) {
		this.callOrder = callOrder;
	}

}
