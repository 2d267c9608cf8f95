/*
 * Implements a bean-managed entity for one order-to-key link, identified by an order id plus a key
 * id. Its create, load, store, remove and find callbacks each get a new "NoraDB" connection from
 * ConnectionFactory, hand it to a new OracleOrderKeyDAO and close it in a finally block. All of
 * them except ejbFindByOrdId first pass the caller principal's name and the application name
 * "Nora" to the DAO, so the container must have called setEntityContext beforehand. The getData,
 * setData and setDataInternal hooks do nothing here; OrderKeyBeanBMP overrides them to build and
 * apply the data holder that ejbStore and ejbRemove pass to the DAO.
 */
package se.melritix.kss.ejb.entity.nora.orderkey;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.nora.orderkey.OracleOrderKeyDAO;
import se.melritix.kss.ejb.dao.nora.orderkey.OrderKeyDAO;

public class OrderKeyBean implements EntityBean 
{
	/**
	 * Entity context given by the container, used for the primary key and the caller principal; it
	 * is null before setEntityContext and after unsetEntityContext.
	 */
	public EntityContext objCtx;
	/**
	 * Persistent attributes start as empty strings, not null; ordId and ckeId are overwritten from
	 * the primary key before each load, store and remove.
	 */
	public String ordId = "";
	public String ckeId = "";
	public String orkCreated = "";
	public String orkCreatedUserId = "";

	/**
	 * Create method for Bean Managed persistence functionality
	 */
	public OrderKeyPK ejbCreate(OrderKeyBeanData dataBean) throws CreateException 
	{
		// The row is inserted through the DAO first, and only then are the ids and other
		// attributes copied into the bean, so a DAO failure leaves the fields untouched and no key
		// is returned.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OrderKeyDAO dao = null;
		OrderKeyPK pk = null;
		try 
		{
			connFty = ConnectionFactory.getFactory();
			dao = new OracleOrderKeyDAO();
			// Needs objCtx to be set; the DAO gets the caller's principal name and the fixed
			// application name before any database call.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			conn = connFty.getConnection("NoraDB");
			dao.createOrderKey(dataBean, conn);
			setOrdId(dataBean.getOrdId());
			setCkeId(dataBean.getCkeId());
			// Does nothing in this class; in OrderKeyBeanBMP it copies the created and user
			// attributes from dataBean without starting a store.
			setDataInternal(dataBean);
			// The key is built from the holder's ids, so ordId "A" and ckeId "B" give
			// OrderKeyPK("A", "B"), which the container uses to identify this instance.
			return new OrderKeyPK(dataBean.getOrdId(), dataBean.getCkeId());
		}
		catch (DAOException daoe) 
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe) 
		{
			// A connection failure is wrapped in a ClientException built from fixed message texts,
			// this class and method name, and the cause; only its toString() text goes into the
			// EJBException.
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.", "Databas\u00e5tkomst", this.getClass().getName()+".metod ejbCreate()", "Nyckelservicedatabasen / NORA", cfe);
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
				// Errors from closing are swallowed so they never replace the result or the
				// exception from the try block.
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
	}

	/**
	 * Nothing runs after creation, because all persistence already happened in ejbCreate.
	 */
	public void ejbPostCreate(OrderKeyBeanData dataBean) 
	{
		// Nothing is done in this method
	}

	public void ejbActivate() throws EJBException 
	{
		// Nothing is done in this method
	}

	public void ejbLoad() throws EJBException 
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OrderKeyDAO dao = null;
		OrderKeyPK objKey = null;
		OrderKeyBeanData dataBean = null;
		try 
		{
			dao = new OracleOrderKeyDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dataBean = new OrderKeyBeanData();
			// The key is read from the context rather than the fields, because the container can
			// reuse a pooled instance for another row before calling ejbLoad.
			objKey = (OrderKeyPK) objCtx.getPrimaryKey();
			setOrdId(objKey.getOrdId());
			setCkeId(objKey.getCkeId());
			// loadOrderKey receives a holder that carries only the two ids, and whatever it fills
			// in is then applied through setDataInternal.
			dataBean.setOrdId(objKey.getOrdId()); 
			dataBean.setCkeId(objKey.getCkeId()); 
			dao.loadOrderKey(dataBean, conn);
			setDataInternal(dataBean);
		}
		catch (DAOException daoe) 
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.", "Databas\u00e5tkomst", this.getClass().getName()+".metod ejbLoad()", "Nyckelservicedatabasen / NORA", cfe);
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
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
	}

	public void ejbPassivate() throws EJBException 
	{
		// Nothing is done in this method
	}

	public void ejbRemove() throws RemoveException, EJBException 
	{
		Connection conn = null;
		OrderKeyDAO dao = null;
		OrderKeyPK objKey = null;
		try 
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao = new OracleOrderKeyDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			// The ids are refreshed from the key before getData is called; here getData returns an
			// empty holder, while OrderKeyBeanBMP's override builds the holder from these fields.
			objKey = (OrderKeyPK) objCtx.getPrimaryKey();
			setOrdId(objKey.getOrdId());
			setCkeId(objKey.getCkeId());
			dao.deleteOrderKey(getData(), conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbRemove()", "Nyckelservicedatabasen / NORA", cfe);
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
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
	}

	public void ejbStore() throws EJBException 
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OrderKeyDAO dao = null;
		OrderKeyPK objKey = null;
		try 
		{
			dao = new OracleOrderKeyDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			// As in ejbRemove, the ids are set from the key so that the holder passed to
			// storeOrderKey names the row this instance belongs to.
			objKey = (OrderKeyPK) objCtx.getPrimaryKey();
			setOrdId(objKey.getOrdId());
			setCkeId(objKey.getCkeId());
			dao.storeOrderKey(getData(), conn);
		}
		catch (DAOException daoe) 
		{
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.", "Databas\u00e5tkomst", this.getClass().getName()+".metod ejbStore()", "Nyckelservicedatabasen / NORA", cfe);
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
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
	}

	/**
	 * Stores the context for later callbacks; the create, load, store, remove and primary-key find
	 * methods all dereference it.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException 
	{
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException 
	{
		objCtx = null;
	}

	/**
	 * Only checks that the row exists: findOrderKeyByPK either returns normally, in which case the
	 * given key is returned unchanged, or it throws.
	 */
	public OrderKeyPK ejbFindByPrimaryKey(OrderKeyPK key) throws FinderException 
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OrderKeyDAO dao = null;
		try 
		{
			dao = new OracleOrderKeyDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Nora");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			dao.findOrderKeyByPK(key, conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.", "Databas\u00e5tkomst", this.getClass().getName()+".ejbFindByPrimaryKey()", "Nyckelservicedatabasen", cfe);
			throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe) 
		{
			// A missing row becomes ObjectNotFoundException, a FinderException subclass, so the
			// client gets the standard not-found result instead of a system exception.
			throw new ObjectNotFoundException(dnfe.toString());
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
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
		return key;
	}

	/**
	 * Sets no user or application on the DAO and does not use the entity context; the argument is
	 * passed as the order id, and the DAO's collection is returned as it comes for the container
	 * to turn into bean references.
	 */
	public Collection ejbFindByOrdId(String errId) 
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OrderKeyDAO dao = new OracleOrderKeyDAO();
		try 
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("NoraDB");
			return dao.findOrderKeyByOrdId(errId, conn);
		}
		catch (ConnectionFactoryException cfe) 
		{
			throw new EJBException(cfe.toString());
		}
		catch (DAOException de) 
		{
			throw new EJBException(de.toString());
		} finally 
		{
			try 
			{
				if (conn != null) conn.close();
			} catch (Exception e) 
			{}
		}
	}

	/**
	 * Does nothing here; OrderKeyBeanBMP overrides it to copy the attributes and then store or
	 * clean the bean.
	 */
	public void setData(OrderKeyBeanData dataHolder)
	{
	}

	public OrderKeyBeanData getData()
	{
		// Returns a new holder with empty-string attributes, not the bean's fields; ejbStore and
		// ejbRemove get real data only through OrderKeyBeanBMP's override.
		return new OrderKeyBeanData();
	}

	protected void setDataInternal(OrderKeyBeanData dataHolder) 
	{
	}

	/**
	 * Get accessor for persistent attribute: Beställnings-id f&ouml;r bor&auml;renden.<p>
	 */
	public String getOrdId() 
	{
		return ordId;
	}

	/**
	 * Set accessor for persistent attribute: Beställnings-id f&ouml;r bor&auml;renden.<p>
	 */
	public void setOrdId(String newOrdId) 
	{
		ordId = newOrdId;
	}

	/**
	 * Get accessor for persistent attribute: Nycke-id.<p>
	 */
	public String getCkeId() 
	{
		return ckeId;
	}

	/**
	 * Set accessor for persistent attribute: Nycke-id.<p>
	 */
	public void setCkeId(String newCkeId) 
	{
		ckeId = newCkeId;
	}

	/**
	 * Get accessor for persistent attribute: Datum och tid när beställning-nycke-kopplingen skapades.<p>
	 */
	public String getOrkCreated() 
	{
		return orkCreated;
	}

	/**
	 * Set accessor for persistent attribute: Datum och tid när beställning-nycke-kopplingen skapades.<p>
	 */
	public void setOrkCreated(String newOrkCreated) 
	{
		orkCreated = newOrkCreated;
	}

	/**
	 * Get accessor for persistent attribute: Skapad av användare.<p>
	 */
	public String getOrkCreatedUserId() 
	{
		return orkCreatedUserId;
	}

	/**
	 * Set accessor for persistent attribute: Skapad av användare.<p>
	 */
	public void setOrkCreatedUserId(String newOrkCreatedUserId) 
	{
		orkCreatedUserId = newOrkCreatedUserId;
	}
}
