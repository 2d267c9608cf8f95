/*
 * Keeps one contact-role row of the installation database in sync with an EJB entity bean instance
 * whose persistence is managed by the bean itself. Every lifecycle method follows the same
 * pattern. It sets the caller's principal name and a fixed application name on a fresh
 * OracleContactRoleDAO, opens the "InstallationDB" connection, makes one DAO call, and closes the
 * connection in finally. DAO and connection failures are rethrown as EJBException. The data-copy
 * hooks setData, setDataInternal and getData are empty here and are overridden by
 * ContactRoleBeanBMP, which supplies the caching and dirty tracking that ejbStore relies on.
 */
package se.melritix.kss.ejb.entity.contactrole;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleContactRoleDAO;

public class ContactRoleBean implements EntityBean
{
	/**
	 * Set by the container through setEntityContext. Every database method reads the caller
	 * principal from it first, so setEntityContext must have run before any of them.
	 */
	public EntityContext objCtx;
	/**
	 * The persistent fields start as empty strings rather than null until a create or load fills
	 * them.
	 */
	public String croleContactId = ""; 
	public String croleRoleId = ""; 
	public String croleActive = ""; 
	public String croleActiveTimestamp = ""; 

	public ContactRoleBean()
	{
	}

	/**
	 * Inserts the row through the DAO, then copies the new values into this instance and returns
	 * the key built from the two ids in data.
	 */
	public ContactRolePK ejbCreate(ContactRoleBeanData data) throws CreateException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.createContactRole(data, conn);
			// The ids go in through their own setters because setDataInternal copies only the
			// non-key fields in the subclass.
			setCroleContactId(data.getCroleContactId());
			setCroleRoleId(data.getCroleRoleId());
			// Copies the values without triggering a store. In the subclass this also marks the
			// instance clean again after the id setters marked it dirty.
			setDataInternal(data);
			return new ContactRolePK(data.getCroleContactId(), data.getCroleRoleId());
		}
		catch (ConnectionFactoryException cfe)
		{
			// The EJBException receives the ClientException's string form, not the exception
			// object, so callers see only its text.
			ClientException ce = new ClientException( "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningsdatabas / KSS", cfe );
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConstraintException ce)
		{
			throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			// Any other failure, including a missing context or a runtime error from the DAO, is
			// wrapped with its cause kept.
			throw new EJBException(e);
		}
		finally
		{
			try 
			{
				// A failure while closing is ignored so it cannot hide the result or the exception
				// from the try block.
				if(conn!=null)conn.close();
			} 
			catch (Exception ignore) {}
		}
	}

	public void ejbPostCreate(ContactRoleBeanData data)
	{
	}

	public void ejbActivate() throws EJBException
	{
	}
 
	/**
	 * Refreshes this instance from the database using the primary key held by the context. The ids
	 * are set from the key first, and the other fields are copied from what loadContactRole leaves
	 * in data.
	 */
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory connFty = null;
		Connection  conn = null;
		ContactRolePK objKey = null;
		ContactRoleBeanData data = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new ContactRoleBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactRolePK)objCtx.getPrimaryKey();
			setCroleContactId(objKey.getCroleContactId());
			setCroleRoleId(objKey.getCroleRoleId());
			// The data object carries the key into loadContactRole and is then copied into the
			// bean.
			data.setCroleContactId(objKey.getCroleContactId());
			data.setCroleRoleId(objKey.getCroleRoleId());
			dao.loadContactRole(data, conn);
			setDataInternal(data);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe );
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
				if(conn!=null)conn.close();
			} 
			catch (Exception ignore) {}
		}
	}

	public void ejbPassivate() throws EJBException
	{
	}

	/**
	 * Deletes the row identified by the context's key. The ids are set from the key first so that
	 * getData builds its snapshot with the right key.
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactRolePK objKey = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactRolePK)objCtx.getPrimaryKey();
			setCroleContactId(objKey.getCroleContactId());
			setCroleRoleId(objKey.getCroleRoleId());
			dao.deleteContactRole(getData(), conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try 
			{
				if(conn!=null)conn.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Saves the current snapshot from getData and then calls ejbLoad, so after a successful store
	 * the fields reflect what the database now holds.
	 */
	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.saveContactRole(getData(), conn);
			// This is a virtual call, so in the subclass it also marks the instance clean and
			// drops the cached snapshot.
			ejbLoad();
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningdatabasen eller KSS", cfe );
			throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try 
			{
				if(conn!=null)conn.close();
			}
			catch (Exception e) {}
		}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}

	/**
	 * Returns the given key unchanged once findContactRoleByPK completes without an exception. A
	 * missing row or a bad parameter becomes ObjectNotFoundException, the FinderException the
	 * container expects, and any other failure becomes EJBException.
	 */
	public ContactRolePK ejbFindByPrimaryKey(ContactRolePK key) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactRoleBeanData data = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new ContactRoleBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setCroleContactId(key.getCroleContactId());
			data.setCroleRoleId(key.getCroleRoleId());
			dao.findContactRoleByPK(key, conn);
			return key;
		}
		catch (DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ParameterException pe)
		{
			throw new ObjectNotFoundException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe);
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		catch (ConstraintException ce) 
		{
			throw new EJBException(ce);
		}
		finally
		{
			try 
			{
				if(conn!=null)conn.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Looks up the row that matches the caller's data object and builds the key from that object's
	 * ids after loadContactRole has run on it.
	 */
	public ContactRolePK ejbFindByData(ContactRoleBeanData obj) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactRoleBeanData data = null;
		OracleContactRoleDAO dao = new OracleContactRoleDAO();
		try
		{
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.loadContactRole(obj, conn);
			return new ContactRolePK(obj.getCroleContactId(), obj.getCroleRoleId());
		}
		catch (DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			throw new EJBException(cfe);
		}
		catch (ConstraintException ce) 
		{
			throw new EJBException(ce);
		}
		catch (DAOException ce) 
		{
			throw new EJBException(ce);
		}
		finally
		{
			try 
			{
				if(conn!=null)conn.close();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * In this class the hook does nothing, as does setDataInternal below. getData returns a new
	 * object with every field empty, so real copying happens only through the subclass.
	 */
	public void setData(ContactRoleBeanData dataHolder)
	{
	}

	protected void setDataInternal(ContactRoleBeanData dataHolder)
	{
	}

	public ContactRoleBeanData getData()
	{
		return new ContactRoleBeanData();
	}

	public String getCroleContactId()
	{
		return croleContactId;
	}

	public void setCroleContactId(String croleContactId)
	{
		this.croleContactId = croleContactId;
	}

	public String getCroleRoleId()
	{
		return croleRoleId;
	}

	public void setCroleRoleId(String croleRoleId)
	{
		this.croleRoleId = croleRoleId;
	}

	public String getCroleActive()
	{
		return croleActive;
	}

	public void setCroleActive(String croleActive)
	{
		this.croleActive = croleActive;
	}

	public String getCroleActiveTimestamp()
	{
		return croleActiveTimestamp;
	}

	public void setCroleActiveTimestamp(String croleActiveTimestamp)
	{
		this.croleActiveTimestamp = croleActiveTimestamp;
	}

}
