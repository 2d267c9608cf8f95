package se.melritix.kss.ejb.entity.counters;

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

import se.melritix.kss.ejb.dao.installation.OracleCountersDAO;

/**
 * <!-- begin-xdoclet-definition -->
 * Java source for the entity bean Counters. Contains methods
 * that implement the logic handling the persistence of the object
 * against the datastore.
 * @see javax.ejb.EntityBean
 * @generated
 */
public class CountersBean 
	implements EntityBean 
{
	public EntityContext objCtx;

	 
	 // Persistent fields 

	/**
	 * Counter Id defined by the Energy Company.
	 * @ejb:persistent-field field-name="couCounterId"
	 * @see #getCouCounterId()
	 */
	public String couCounterId = "";
	/**
	 * An alphanumeric identifier that states the counter the Energy Company uses.
	 * @ejb:persistent-field field-name="couCounterCode"
	 * @see #getCouCounterCode()
	 */
	public String couCounterCode = "";
	/**
	 * First two characters of couCountCode, referencing an Energy Code that in a hierarchy from top to bottom describes if the Energy is Hydro Power, Wind Power, Grid Power, Heat etc.
	 * @ejb:persistent-field field-name="couEnergyType"
	 * @see #getCouEnergyType()
	 */
	public String couEnergyType = "";
	/**
	 * A semantic identifier that states the vartype of counter the Energy Company uses.
	 * @ejb:persistent-field field-name="couMeasureUnit"
	 * @see #getCouMeasureUnit()
	 */
	public String couMeasureUnit = "";

	/**
	 * @param data
	 */
	public CountersPK ejbCreate(CountersBeanData data)
		throws CreateException
	{
		String connPool = "InstallationDB";

		ConnectionFactory connFty = null;
		Connection conn = null;
		CountersPK key = null;

		try 
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection(connPool);

			OracleCountersDAO dao = new OracleCountersDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createCounters(data, conn);

			this.setDataInternal(data);

			this.couCounterId = data.getCouCounterId();
			key = new CountersPK(data.getCouCounterId());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", // ConnectionFactory exception
				"Databasåtkomst", this.getClass().getName() + ".ejbCreate()",
				"Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
        }
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConstraintException pe)
		{
			throw new EJBException(pe.toString());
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
				{
					conn.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}
		return key;
	}

	/**
	 * @param data
	 */
	public void ejbPostCreate(CountersBeanData data)
	{
	}

	/**
	 * @param key
	 * @return The located key.
	 * @throws javax.ejb.FinderException
	 */
	public CountersPK ejbFindByPrimaryKey(CountersPK key) throws FinderException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");


			OracleCountersDAO dao = new OracleCountersDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.findCountersByPK(key, conn);
		}
		catch(DataNotFoundException dnfe)
		{
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", // ConnectionFactory exception
					"Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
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
				{
					conn.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}

		return key;
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Loads the bean's state from the datastore using its primary key.
	 * @see javax.ejb.EntityBean#ejbLoad()
	 * @generated
	 */
	public void ejbLoad()
		throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		CountersPK key = null;
		CountersBeanData data = null;
		
		try
		{
			data = new CountersBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");


			key = (CountersPK)objCtx.getPrimaryKey();
			this.couCounterId = key.getCouCounterId();
			data.setCouCounterId(key.getCouCounterId());

			OracleCountersDAO dao = new OracleCountersDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.loadCounters(data, conn);

            this.setDataInternal(data);
		}
		catch(ConstraintException ce)
		{
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", // ConnectionFactory exception
					"Databasåtkomst", this.getClass().getName() + ".ejbLoad()",
					"Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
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
				{
					conn.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Stores the bean's state to the datastore.
	 * @see javax.ejb.EntityBean#ejbStore()
	 * @generated
	 */
	public void ejbStore()
		throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		CountersPK key = null;
		CountersBeanData data = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");


			data = getData();

			OracleCountersDAO dao = new OracleCountersDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.saveCounters(data, conn);
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", // ConnectionFactory exception
					"Databasåtkomst", this.getClass().getName() + ".ejbStore()",
					"Anläggningsdatabasen / KSS", cfe);
			throw new EJBException(ce.toString());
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
				{
					conn.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Deletes the entity from the datastore using its primary key.
	 * @see javax.ejb.EntityBean#ejbRemove()
	 * @generated
	 */
	public void ejbRemove()
		throws RemoveException, EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		CountersPK key = null;
		CountersBeanData data = null;

		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");


			key = (CountersPK)objCtx.getPrimaryKey();
			data = new CountersBeanData();
			data.setCouCounterId(key.getCouCounterId());

			OracleCountersDAO dao = new OracleCountersDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.deleteCounters(data, conn);
		}
		catch(DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch(ConnectionFactoryException cfe)
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", // ConnectionFactory exception
					"Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
					"Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
          }
		catch(ConstraintException ce)
		{
			throw new EJBException(ce.toString());
		}
		finally
		{
			try
			{
				if(conn != null)
				{
					conn.close();
				}
			}
			catch(Exception ignore)
			{
			}
		}
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Does nothing.
	 * @see javax.ejb.EntityBean#ejbActivate()
	 * @generated
	 */
	public void ejbActivate()
	{
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Does nothing.
	 * @see javax.ejb.EntityBean#ejbPassivate()
	 * @generated
	 */
	public void ejbPassivate()
	{
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Pass in the entity context, so the bean knows how to communicate with the EJB container.
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 * @generated
	 */
	public void setEntityContext(EntityContext entityContext)
	{
		this.objCtx = entityContext;
	}

	/**
	 * <!-- begin-xdoclet-definition -->
	 * Sets the entity context to null.
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 * @generated
	 */
	public void unsetEntityContext()
	{
		this.objCtx = null;
	}

	/**
	 * Sets all of the data attributes for this bean as represented by the {@link CountersBeanData} argument.
	 */
	public void setData(CountersBeanData dataHolder)
	{
	}

	/**
	* Get a databucket representation of all attributes of this bean.
	*/
	public CountersBeanData getData()
	{
		return new CountersBeanData();
	}

	/**
	 * Used internally, helperclass for ejbCreate() method
	 */
	protected void setDataInternal(CountersBeanData dataHolder)
	{
	}

	public String getCouCounterId()
	{
		return couCounterId;
	}

	public void setCouCounterId(String couCounterId)
	{
		this.couCounterId = couCounterId;
	}

	public String getCouCounterCode()
	{
		return couCounterCode;
	}

	public void setCouCounterCode(String couCounterCode)
	{
		this.couCounterCode = couCounterCode;
	}

	public String getCouEnergyType()
	{
		return couEnergyType;
	}

	public void setCouEnergyType(String couEnergyType)
	{
		this.couEnergyType = couEnergyType;
	}

	public String getCouMeasureUnit()
	{
		return couMeasureUnit;
	}

	public void setCouMeasureUnit(String couMeasureUnit)
	{
		this.couMeasureUnit = couMeasureUnit;
	}

}
