/*
 * Bean-managed persistence for one price list element row. Each container callback creates a DAO,
 * tags it with the caller principal's name and a fixed application name, opens the
 * "InstallationDB" connection from the connection factory, runs one DAO operation and closes the
 * connection in a finally block. Nine string fields hold the row, and each starts as an empty
 * string. Data moves between the DAO's holder and the fields through setDataInternal and getData,
 * which are empty here and overridden in PriceListElementBeanBMP. DAO and factory exceptions
 * become EJBException, except in the finder, where a missing row becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.pricelistelement;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OraclePriceListElementDAO;

public class PriceListElementBean implements EntityBean
{
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. Every database method reads the
	 * caller principal from it, and load, store and remove also read the primary key, so none of
	 * them can run while it is null.
	 */
	public EntityContext objCtx;
	/**
	 * Fields start as empty strings rather than null, so an instance that was never loaded reports
	 * "" for every column.
	 */
	public String plePriceListElementId = "";
	public String plePriceListId = "";
	public String pleElementTypeId = "";
	public String pleStartDate = "";
	public String pleEndDate = "";
	public String pleFuse = "";
	public String pleUnitId = "";
	public String plePeriodId = "";
	public String plePrice = "";

	/**
	 * Inserts the row through the DAO, then reads the id from data after the DAO call returns and
	 * uses it both as the field value and as the returned key.
	 */
	public PriceListElementPK ejbCreate(PriceListElementBeanData data)
			 throws EJBException
	{
		Connection conn = null;
		try
		{
			OraclePriceListElementDAO dao = new OraclePriceListElementDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.createPriceListElement(data, conn);
			// The id is set on its own because setData in the subclass copies every column except
			// the id; setDataInternal then fills the remaining fields without writing them back.
			setPlePriceListElementId(data.getPlePriceListElementId());
			setDataInternal(data);
			return new PriceListElementPK(data.getPlePriceListElementId());
		}
		catch(ConnectionFactoryException cfe)
		{
			// This EJBException carries only the string form of the wrapped exception, so no cause
			// object is attached; the catch-all at the end wraps the exception itself instead.
			com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch(com.lannezo.exception.ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch(com.lannezo.exception.DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			// A failure while closing is swallowed, so it cannot replace the value returned or the
			// exception thrown by the try block.
			try
			{
				if(conn != null)
					conn.close();
			}
			catch(Exception ignore)
			{
			}
		}
	}

	public void ejbPostCreate(PriceListElementBeanData data)
	{
	}

	/**
	 * Looks the key up through the DAO and, when no exception escapes, returns the same key object
	 * it was given.
	 */
	public PriceListElementPK ejbFindByPrimaryKey(PriceListElementPK key)
			 throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		try
		{
			OraclePriceListElementDAO dao = new OraclePriceListElementDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Any result of this call is ignored; the outcome is signalled only by whether it
			// throws, and DataNotFoundException is turned into ObjectNotFoundException below.
			dao.findPriceListElementByPK(key, conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch(com.lannezo.exception.DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(com.lannezo.exception.ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch(com.lannezo.exception.DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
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
			catch(Exception e)
			{
			}
		}
		return key;
	}

	/**
	 * Reloads the fields from the database: a fresh holder gets only the id from the context's
	 * primary key, the DAO fills it over the connection, and setDataInternal copies it into the
	 * fields without writing back.
	 */
	public void ejbLoad()
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		PriceListElementPK objKey = null;
		PriceListElementBeanData data = null;
		try
		{
			OraclePriceListElementDAO dao = new OraclePriceListElementDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data = new PriceListElementBeanData();
			objKey = (PriceListElementPK)objCtx.getPrimaryKey();
			// The field id is set from the key as well, since setDataInternal does not copy the
			// id.
			setPlePriceListElementId(objKey.getPlePriceListElementId());
			data.setPlePriceListElementId(objKey.getPlePriceListElementId());
			dao.loadPriceListElement(data, conn);
			setDataInternal(data);
		}
		catch(com.lannezo.util.ConnectionFactoryException cfe)
		{
			com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(com.lannezo.exception.ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch(com.lannezo.exception.DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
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
			{
			}
		}
	}

	/**
	 * Writes the snapshot returned by getData; the id is reset from the primary key first, so the
	 * snapshot built afterwards carries it.
	 */
	public void ejbStore()
			 throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		PriceListElementPK objKey = null;
		try
		{
			OraclePriceListElementDAO dao = new OraclePriceListElementDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PriceListElementPK)objCtx.getPrimaryKey();
			setPlePriceListElementId(objKey.getPlePriceListElementId());
			dao.savePriceListElement(getData(), conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(com.lannezo.exception.ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch(com.lannezo.exception.DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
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
			{
			}
		}
	}

	/**
	 * Deletes the row described by getData, again with the id first taken from the context's
	 * primary key.
	 */
	public void ejbRemove()
			 throws RemoveException, EJBException
	{
		Connection conn = null;
		PriceListElementPK objKey = null;
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OraclePriceListElementDAO dao = new OraclePriceListElementDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			objKey = (PriceListElementPK)objCtx.getPrimaryKey();
			setPlePriceListElementId(objKey.getPlePriceListElementId());
			dao.deletePriceListElement(getData(), conn);
		}
		catch(ConnectionFactoryException cfe)
		{
			com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		}
		catch(com.lannezo.exception.ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch(com.lannezo.exception.DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(Exception e)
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
			{
			}
		}
	}

	/**
	 * Nothing to release or restore here, because each database method opens and closes its own
	 * connection.
	 */
	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setEntityContext(EntityContext entityContext)
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext()
	{
		objCtx = null;
	}

	/**
	 * No-op here; the subclass copies the columns into the fields and may store them.
	 */
	public void setData(PriceListElementBeanData dataHolder)
	{
	}

	protected void setDataInternal(PriceListElementBeanData dataHolder)
	{
	}

	/**
	 * Returns a new holder with only default values here; the subclass builds it from the fields.
	 */
	public PriceListElementBeanData getData()
	{
		return new PriceListElementBeanData();
	}

	public String getPlePriceListElementId()
	{
		return plePriceListElementId;
	}

	/**
	 * Plain field setter; when the instance is the subclass, the calls from ejbCreate, ejbLoad,
	 * ejbStore and ejbRemove reach its override, which also marks the bean modified.
	 */
	public void setPlePriceListElementId(String plePriceListElementId)
	{
		this.plePriceListElementId = plePriceListElementId;
	}

	public String getPlePriceListId()
	{
		return plePriceListId;
	}

	public void setPlePriceListId(String plePriceListId)
	{
		this.plePriceListId = plePriceListId;
	}

	public String getPleElementTypeId()
	{
		return pleElementTypeId;
	}

	public void setPleElementTypeId(String pleElementTypeId)
	{
		this.pleElementTypeId = pleElementTypeId;
	}

	public String getPleStartDate()
	{
		return pleStartDate;
	}

	public void setPleStartDate(String pleStartDate)
	{
		this.pleStartDate = pleStartDate;
	}

	public String getPleEndDate()
	{
		return pleEndDate;
	}

	public void setPleEndDate(String pleEndDate)
	{
		this.pleEndDate = pleEndDate;
	}

	public String getPleFuse()
	{
		return pleFuse;
	}

	public void setPleFuse(String pleFuse)
	{
		this.pleFuse = pleFuse;
	}

	public String getPleUnitId()
	{
		return pleUnitId;
	}

	public void setPleUnitId(String pleUnitId)
	{
		this.pleUnitId = pleUnitId;
	}

	public String getPlePeriodId()
	{
		return plePeriodId;
	}

	public void setPlePeriodId(String plePeriodId)
	{
		this.plePeriodId = plePeriodId;
	}

	public String getPlePrice()
	{
		return plePrice;
	}

	public void setPlePrice(String plePrice)
	{
		this.plePrice = plePrice;
	}
}
