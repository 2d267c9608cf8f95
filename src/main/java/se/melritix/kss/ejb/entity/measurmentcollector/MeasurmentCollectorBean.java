package se.melritix.kss.ejb.entity.measurmentcollector;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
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

import se.melritix.kss.ejb.dao.installation.OracleMeasurmentCollectorDAO;

/** 
 * This bean represents the entity MeasurmentCollectorBean. 
 * The MeasurmentCollectorBean bean uses OracleMeasurmentCollectorDAO
 * for reading and writing. 
 */

public class MeasurmentCollectorBean implements EntityBean
{

	/**
	 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every
	 * persistence method reads the caller principal and primary key from it, so it must be set
	 * before any of them runs.
	 */
	public EntityContext objCtx;

	/** 
	 * 	Holds value of Measurment Collector Id.
	 * 	Primary key.
	 *  @see #getMcoMeasurmentCollectorId
	 *  @see #setMcoMeasurmentCollectorId()
	 */
	public String mcoMeasurmentCollectorId = "";

	/** 
	 * 	Holds value of Measurment Collector Name.
	 *  @see #getMcoMeasurmentCollectorName
	 *  @see #setMcoMeasurmentCollectorName()
	 */
	public String mcoMeasurmentCollectorName = "";

	/** 
	 * This method initiates a new entity bean.
	 * @param lValData data for the new entity bean.
	 * @return PK that belongs to the BE record.
	 * @throws EJBException Thrown if creation fails.
	 */
	public MeasurmentCollectorPK ejbCreate(MeasurmentCollectorBeanData lValData)
		throws CreateException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeasurmentCollectorDAO myDAO =
			new OracleMeasurmentCollectorDAO();

		// Open connection & DAO.
		try
		{
			connFty = ConnectionFactory.getFactory();
			// The DAO is given the caller name and the application before any database call is
			// made.
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
                        // The row is inserted before the id is copied onto the bean, so a failed
                        // insert leaves the bean's fields as they were.
                        myDAO.createMeasurmentCollector(lValData, conn);
			setMcoMeasurmentCollectorId(lValData.getMcoMeasurmentCollectorId());
			// The subclass overrides this to copy the values without triggering ejbStore, because
			// the row was just written.
			setDataInternal(lValData);
		}
		catch (ConstraintException ce)
		{
			// DAO failures are rethrown as EJBException, a system exception, so the container
			// rolls back the transaction and discards the instance.
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			// Only the text of this ClientException travels on inside the EJBException.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName()
						+ ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			// This catch-all keeps the original exception as the cause.
			throw new EJBException(e);
		}
		finally
		{
			// Close failures are ignored so they cannot replace the exception or result already
			// produced.
			try{if(conn!=null)conn.close();}catch(Exception ignore){}
		}

		// The key is built from the same id that was stored on the bean above.
		return new MeasurmentCollectorPK(lValData.getMcoMeasurmentCollectorId());
	}
	/** 
	 * This method is empty.
	 */
	public void ejbPostCreate(MeasurmentCollectorBeanData lValData)
	{
	}
	/** 
	 * This method implements ejbActivate() from the EJB-specification. It is empty.
	 */
	public void ejbActivate() throws EJBException
	{
	}
	/**
	 * This method loads an object from database using the PK object
	 * @see javax.ejb.EntityBean#ejbLoad
	 * @throws EJBException
	 */
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleMeasurmentCollectorDAO myDAO =
			new OracleMeasurmentCollectorDAO();

		MeasurmentCollectorPK objKey = null;
		MeasurmentCollectorBeanData myVal = null;
		try
		{
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			myVal = new MeasurmentCollectorBeanData();

			// The key comes from the context rather than from the bean's fields, because a pooled
			// instance may still hold another entity's values.
			objKey = (MeasurmentCollectorPK) objCtx.getPrimaryKey();
			setMcoMeasurmentCollectorId(objKey.getMcoMeasurmentCollectorId());
			myVal.setMcoMeasurmentCollectorId(objKey.getMcoMeasurmentCollectorId());
			
			// The DAO fills myVal in place, using the id set just above as the lookup key.
			myDAO.loadMeasurmentCollector(myVal, conn);
			setDataInternal(myVal);
		}
		catch (ConstraintException ce)
		{
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName()
						+ ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
		finally
		{
			try{if(conn!=null)conn.close();}catch(Exception ignore){}
		}
	}
	/** 
	 * This method implements ejbPassivate() from the EJB-specification. It is empty.
	 */
	public void ejbPassivate() throws EJBException
	{
	}
	/** 
	 * This method deletes the object from the database.
	 * @throws EJBException throws when it fails to remove the entity bean.
	 */
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		OracleMeasurmentCollectorDAO myDAO =
			new OracleMeasurmentCollectorDAO();
		MeasurmentCollectorPK objKey = null;

		//Get connections and set up DAO.
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus");
			// The id is taken from the context first so that getData() carries the key of the row
			// to delete.
			objKey = (MeasurmentCollectorPK) objCtx.getPrimaryKey();
			setMcoMeasurmentCollectorId(objKey.getMcoMeasurmentCollectorId());
			
			myDAO.deleteMeasurmentCollector(getData(),conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName()
						+ ".ejbRemove()",
					"Kunddatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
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
			//Clean up
			try{if(conn!=null)conn.close();}catch(Exception ignore){}
		}
	}
	/**
	 * This method stores the object in the database using the PK object
	 * @see javax.ejb.EntityBean#ejbStore
	 */
	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeasurmentCollectorDAO myDAO =
			new OracleMeasurmentCollectorDAO();

		MeasurmentCollectorPK objKey = null;

		try
		{
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// The id is refreshed from the context so that getData() describes the row this
			// instance belongs to.
			objKey = (MeasurmentCollectorPK) objCtx.getPrimaryKey();
			setMcoMeasurmentCollectorId(objKey.getMcoMeasurmentCollectorId());
			myDAO.saveMeasurmentCollector(getData(), conn);
		}
		catch (ConstraintException ce)
		{
			throw new EJBException(ce.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName()
						+ ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			// In case something went wrong with EJB/EJBContainer etc.
			throw new EJBException(e);
		}
		finally
		{
			try{if(conn!=null)conn.close();}catch(Exception ignore){}
		}
	}
	/** 
	 * This method associates a context with the bean.
	 * @param ctx Context associated to the bean.
	 */
	public void setEntityContext(EntityContext ctx) throws EJBException
	{
		objCtx = ctx;
	}
	/** 
	 * This method unsets the context by setting it to null
	 */
	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}
	/**
	 * This method should be used in order to check existence of an entity
	 * within the EJB Server.
	 * @param objKey Key that should be used in order to find the entity.
	 * @return Returns the key that correspondes to the key we passed in
	 * if the entity exists. 
	 * @throws FinderException
	 */
	public MeasurmentCollectorPK ejbFindByPrimaryKey(MeasurmentCollectorPK objKey)
		throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeasurmentCollectorDAO myDAO =
			new OracleMeasurmentCollectorDAO();

		try
		{
			myDAO.setUser(objCtx.getCallerPrincipal().getName());
			myDAO.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			myDAO.findMeasurmentCollectorByPK(objKey, conn);
		}
		catch (ConnectionFactoryException cfe)
		{
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName()
						+ ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe)
		{
			// A missing row is reported as ObjectNotFoundException, the FinderException subclass
			// that single-object finders use to signal absence.
			throw new ObjectNotFoundException(dnfe.toString());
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
			try{if(conn!=null)conn.close();}catch(Exception e){}
		}
		// When the row exists, the caller's key object is returned unchanged.
		return objKey;
	}
	/** 
	 * This method returns a unique value identifying this BE instance.
	 * @return a value representing this BE instance.
	 */
	public java.lang.String getMcoMeasurmentCollectorId()
	{
		return mcoMeasurmentCollectorId;
	}
	/** 
	 * This method sets a unique value identifying this BE instance.
	 * @param lValMcoMeasurmentCollectorId a value representing this BE instance.
	 */
	public void setMcoMeasurmentCollectorId(
		java.lang.String lValMcoMeasurmentCollectorId)
	{
		mcoMeasurmentCollectorId = lValMcoMeasurmentCollectorId;
	}
	/** 
	 * This method returns the name of the measurment collector.
	 * @return the measurment collector name.
	 */
	public java.lang.String getMcoMeasurmentCollectorName()
	{
		return mcoMeasurmentCollectorName;
	}
	/** 
	 * This method sets the name of the measurment collector.
	 * @param lValMcoMeasurmentCollectorName the measurment collector name.
	 */
	public void setMcoMeasurmentCollectorName(
		java.lang.String lValMcoMeasurmentCollectorName)
	{
		mcoMeasurmentCollectorName = lValMcoMeasurmentCollectorName;
	}
	/** 
	 * This method sets attributes for this entity bean from a data transfer object.
	 * @param lValData the data transfer object containing new value for this entity bean.
	 */
	public void setData(MeasurmentCollectorBeanData lValData)
	{
	
	}
	/** 
	 * This method returns a data transfer object corresponding to the bean. 
	 * @return data transfer object
	 */
	public MeasurmentCollectorBeanData getData()
	{
		MeasurmentCollectorBeanData ret = new MeasurmentCollectorBeanData();
		
		return ret;
	}
	/** 
	 * This method sets attributes without invoking ejbStore.
	 * @param lValData the data transfer object containing values.
	 */
	protected void setDataInternal(MeasurmentCollectorBeanData lValData)
	{
	}
}
