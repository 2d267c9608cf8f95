/*
 * Bean-managed persistence base for an entity that relates two cases, keyed by two case ids, a
 * creation timestamp and a relation type id. Each persistence callback (create, load, store,
 * remove and the two finders) gets a connection from ConnectionFactory, gives an
 * OracleCaseRelationDAO the caller's principal name and a fixed application name, hands the SQL
 * work to it, and closes the connection in finally. Checked failures become EJBException, and a
 * missing row in a finder becomes ObjectNotFoundException. The data the DAO sees comes from
 * getData, and loaded data enters through setDataInternal; here both are stubs that
 * CaseRelationBeanBMP overrides. ejbStore reloads the row right after writing it.
 */
package se.melritix.kss.ejb.entity.cases.caserelation;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;

import se.melritix.kss.ejb.dao.cases.caserelation.OracleCaseRelationDAO;

public class CaseRelationBean implements javax.ejb.EntityBean
{
	/**
	 * Set by the container through setEntityContext. Every persistence method reads the caller
	 * principal from it, and ejbLoad also reads the primary key, so none of them can run while it
	 * is null.
	 */
	public EntityContext  objCtx;

	/**
	 * The four primary-key parts. They start as empty strings and are filled from the create data
	 * or, in ejbLoad, from the context's primary key.
	 */
	public String caseId1 = "";
	public String caseId2 = "";
	public String createdOnTimestamp = "";
	public String caseRelationTypeId = "";
	/**
	 * Non-key attributes. The callbacks in this class fill them only through setDataInternal.
	 */
	public String onCancel1 = "";
	public String onCancel2 = "";
	public String onClose1 = "";
	public String onClose2 = "";


	public se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationPK ejbCreate(
			CaseRelationBeanData data) throws CreateException
	{
		// Declared outside the try so the finally block can close whatever connection was
		// obtained, even when a later step fails.
		java.sql.Connection conn = null;

		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			OracleCaseRelationDAO dao = new OracleCaseRelationDAO();
			// The DAO is told the calling user and the application before any database call; every
			// method in this class repeats this step.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			conn = connFty.getConnection("ArendeDB");

			// The row is inserted before any bean field changes, so a failed insert throws before
			// the key fields are assigned.
			dao.create(data, conn);
				
			// Key fields are assigned directly rather than through the setters, which in
			// CaseRelationBeanBMP would also mark the bean dirty.
			this.caseId1 = data.getCaseId1();
			this.caseId2 = data.getCaseId2();
			this.createdOnTimestamp = data.getCreatedOnTimestamp();
			this.caseRelationTypeId = data.getCaseRelationTypeId();
            // Applies the onCancel and onClose values without a store, because the row was just
            // written by dao.create.
            this.setDataInternal(data);
          

			// The returned key is built from the same four values that were handed to dao.create,
			// so it identifies the inserted row.
			CaseRelationPK pk = new CaseRelationPK(data.getCaseId1(), data.getCaseId2(), data.getCreatedOnTimestamp(), data.getCaseRelationTypeId());

			return pk;
		}
		catch (ConnectionFactoryException cfe)
		{
			// The class name and method name are passed into the ClientException, and only that
			// exception's string form goes into the EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendesdatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
		catch (ConstraintException pe)
		{
			throw new javax.ejb.EJBException(pe.toString());
		}
        finally
        {
        	// Runs on success and on every failure. Any error from close is swallowed, so it
        	// cannot replace the returned value or the exception already being thrown.
        	try
        	{
        		if (conn != null)
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
        }
	}


	/**
	 * The container calls this after an ejbCreate with the same parameters. Nothing is left to do
	 * once the insert has run.
	 */
	public void ejbPostCreate(CaseRelationBeanData data)
	{
		// No processing
	}


	public void ejbActivate() throws javax.ejb.EJBException
	{
		// This method is implemented in subclass
	}



	/**
	 * Rebuilds the bean's state from the context's primary key. The four key parts go into both
	 * the bean and a new data object, the DAO fills the rest of that object from the row, and
	 * setDataInternal copies it into the bean without writing it back.
	 */
	public void ejbLoad() throws javax.ejb.EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleCaseRelationDAO dao = new OracleCaseRelationDAO();
		CaseRelationPK objKey = null;
		CaseRelationBeanData data = null;
		
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			// The cast requires the container's key to be a CaseRelationPK. Any other type throws
			// ClassCastException, which the generic handler below wraps.
			objKey = (CaseRelationPK)objCtx.getPrimaryKey();
			data = new CaseRelationBeanData();
			// These calls go through the setters, so in CaseRelationBeanBMP they also mark the
			// bean dirty. That subclass's ejbLoad clears the flag after this method returns.
			this.setCaseId1(objKey.getCaseId1());
			this.setCaseId2(objKey.getCaseId2());
			this.setCreatedOnTimestamp(objKey.getCreatedOnTimestamp());
			this.setCaseRelationTypeId(objKey.getCaseRelationTypeId());
			data.setCaseId1(objKey.getCaseId1());
			data.setCaseId2(objKey.getCaseId2());
			data.setCreatedOnTimestamp(objKey.getCreatedOnTimestamp());
			data.setCaseRelationTypeId(objKey.getCaseRelationTypeId());
			dao.load(data, conn);
			this.setDataInternal(data);
			
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendesdatabasen eller KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
		}
        catch (Exception e)
        {
            // Unlike the handlers above, this one keeps the original exception as the cause
            // instead of passing only its text.
            throw new EJBException(e);
        }
		finally
		{
        	try
        	{
        		if (conn != null)
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
		}
	}


	public void ejbPassivate() throws javax.ejb.EJBException
	{
		// This method is implemented in subclass
	}


	/**
	 * Deletes using the snapshot from getData, so the bean's key fields must still hold the loaded
	 * key when the container calls this.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseRelationDAO dao = new OracleCaseRelationDAO();

        try
        {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
    		dao.delete(this.getData(), conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe)
        {
        	throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ConstraintException cone)
        {
        	throw new javax.ejb.EJBException(cone.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e.toString());
        }
        finally
        {
        	try
        	{
        		if (conn != null)
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
        }
	}


	/**
	 * Writes the getData snapshot and then calls ejbLoad. Because the call is dispatched
	 * dynamically, CaseRelationBeanBMP's override runs, so the bean ends up holding what the
	 * database returns, with a clean flag and no cached snapshot.
	 */
	public void ejbStore() throws javax.ejb.EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseRelationDAO dao = new OracleCaseRelationDAO();
		
        try
        {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
    		// getData is read before the reload below, so the values written are the ones the bean
    		// held when the store began.
    		dao.store(this.getData(), conn);
    		this.ejbLoad();
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen eller KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe)
        {
        	throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ConstraintException cone)
        {
        	throw new javax.ejb.EJBException(cone.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e.toString());
        }
        finally
        {
        	try
        	{
        		if (conn != null)
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
        }
	}


	public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException
	{
		this.objCtx = entityContext;
	}


	public void unsetEntityContext() throws javax.ejb.EJBException
	{
		this.objCtx = null;
	}


	/**
	 * Extra ejb methods
	 */
	public se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationPK ejbFindByPrimaryKey(
			CaseRelationPK key) throws FinderException
	{
		// Succeeds when dao.findByPrimaryKey returns without throwing, and then hands the same key
		// back to the container.
		Connection conn = null;
		ConnectionFactory connFty = null;
		CaseRelationBeanData data = null;
		OracleCaseRelationDAO dao = new OracleCaseRelationDAO();

		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new CaseRelationBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			data.setCaseId1(key.getCaseId1());
			data.setCaseId2(key.getCaseId2());
			data.setCreatedOnTimestamp(key.getCreatedOnTimestamp());
			data.setCaseRelationTypeId(key.getCaseRelationTypeId());
			dao.findByPrimaryKey(key, conn);
			return key;
		}
		catch (DataNotFoundException dnfe)
		{
			// DataNotFoundException is handled first, so a missing row reaches the caller as
			// ObjectNotFoundException, the FinderException subtype for an entity that does not
			// exist.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}
		catch (ConstraintException pe)
		{
			throw new javax.ejb.EJBException(pe.toString());
		}
        catch (DAOException daoe)
        {
        	throw new javax.ejb.EJBException(daoe.toString());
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
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
        }
	}


	/**
	 * Returns the DAO's collection unchanged. For a multi-object finder the container treats each
	 * element as a primary key and turns it into an entity reference.
	 */
	public java.util.Collection ejbFindByData(CaseRelationBeanData data) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleCaseRelationDAO dao = new OracleCaseRelationDAO();

        try
        {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");

            return dao.findByData(data, conn);
        }
        catch (DataNotFoundException dnfe)
        {
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
        }
        catch (ConnectionFactoryException cfe)
        {
			ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByData()", "Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
        }
		catch (ConstraintException pe)
		{
			throw new javax.ejb.EJBException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new javax.ejb.EJBException(daoe.toString());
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
        			conn.close();
        	}
        	catch (Exception ignore)
        	{
        		// Ignore exceptions here. They should not happen.
        	}
        }
	}


	public void setData(CaseRelationBeanData dataHolder)
	{
		// This method is implemented in subclass
	}


	protected void setDataInternal(CaseRelationBeanData dataHolder)
	{
		// This method is implemented in subclass
	}
		

	/**
	 * Returns a new empty object here. CaseRelationBeanBMP overrides this to mirror the bean's
	 * fields, and ejbStore and ejbRemove pass that result to the DAO.
	 */
	public CaseRelationBeanData getData()
	{
		return new CaseRelationBeanData();
	}


	/**
	 *  Getters and setters below
	 */
	public javax.ejb.EntityContext getObjCtx() 
	{
		return objCtx;
	}

	/**
	 * Replaces the context the container set, so every later persistence call reads the caller and
	 * the key from the context given here.
	 */
	public void setObjCtx(javax.ejb.EntityContext objCtx) 
	{
		this.objCtx = objCtx;
	}


	public String getCaseId1() 
	{
		return caseId1;
	}

	/**
	 * A plain assignment in this class. CaseRelationBeanBMP overrides every setter to also mark
	 * the bean dirty and drop its cached snapshot.
	 */
	public void setCaseId1(String caseId1) 
	{
		this.caseId1 = caseId1;
	}


	public String getCaseId2() 
	{
		return caseId2;
	}

	public void setCaseId2(String caseId2) 
	{
		this.caseId2 = caseId2;
	}


	public String getCreatedOnTimestamp() 
	{
		return createdOnTimestamp;
	}

	public void setCreatedOnTimestamp(String createdOnTimestamp) 
	{
		this.createdOnTimestamp = createdOnTimestamp;
	}


	public String getCaseRelationTypeId() 
	{
		return caseRelationTypeId;
	}

	public void setCaseRelationTypeId(String caseRelationTypeId) 
	{
		this.caseRelationTypeId = caseRelationTypeId;
	}


	public String getOnCancel1() 
	{
		return onCancel1;
	}

	public void setOnCancel1(String onCancel1) 
	{
		this.onCancel1 = onCancel1;
	}


	public String getOnCancel2() 
	{
		return onCancel2;
	}

	public void setOnCancel2(String onCancel2) 
	{
		this.onCancel2 = onCancel2;
	}


	public String getOnClose1() 
	{
		return onClose1;
	}

	public void setOnClose1(String onClose1) 
	{
		this.onClose1 = onClose1;
	}


	public String getOnClose2() 
	{
		return onClose2;
	}

	public void setOnClose2(String onClose2) 
	{
		this.onClose2 = onClose2;
	}
}
