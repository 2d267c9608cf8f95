/*
 * Implements the bean-managed persistence of a mailing-list entity. The create, find, load, store
 * and remove callbacks, and the two recipient methods, each open a connection through
 * ConnectionFactory, use a MailingListDAO for the database work, and close the connection in a
 * finally block. The public fields hold the entity state between ejbLoad and ejbStore. getData and
 * setData are left abstract, so a subclass such as MailingListBeanBMP decides how values are
 * copied and when a store happens. Checked failures from the factory or the DAO are rethrown as
 * EJBException, which the container treats as a system error.
 */
package se.melritix.support.ejb.mailinglist;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;

import se.melritix.support.dao.mailinglist.MailingListDAO;
import se.melritix.support.dao.mailinglist.OracleMailingListDAO;

/**
 * Entity bean base class. It has all the APIs needed for 
 * ejbLoad(), ejbStore() etc.
 *
 */
public abstract class MailingListBean extends Object implements EntityBean {
	/** The EJB entity context. */
	public EntityContext objCtx;
	/** Attributes table */
	public Integer listId;
	/**
	 * Value fields are public and written directly by the setters below. ejbStore reads them back
	 * through getData, while ejbLoad hands the loaded data to setDataInternal, which a subclass
	 * must override for these fields to be filled.
	 */
	public String listName;
	public String listDescription;
	public Vector listApplications;
	public Vector listCategories;

	/**
	 * The DAO objects
	 */
	private transient MailingListDAO listDao = null;
	
	
	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// CREATE
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Create method
	 * @param mlData  the MailingListBeanData bean
	 * @exception javax.ejb.CreateException
	 *                if there might be an sql exception or a construction
	 *                exception
	 * @return java.lang.Integer
	 */
	public java.lang.Integer ejbCreate(MailingListBeanData mlData) throws CreateException {
		// The connection is declared outside the try so that the finally block can close it
		// whether the DAO call succeeds or throws.
		Connection xdinConn = null;

		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			// Every method that opens a connection asks for this same named connection; a lookup
			// failure arrives as ConnectionFactoryException.
			xdinConn = factory.getConnection("ArendeDB");
			
			// The DAO is created lazily because the field is transient and ejbPassivate clears it,
			// so it may be null on any entry.
			if (listDao == null) {
				listDao = new OracleMailingListDAO();
			}
			// createList returns the key of the new list. That key becomes both listId and the
			// primary key this method hands back to the container.
			Integer key = listDao.createList(mlData, xdinConn);
			listId = key;
			// The key is assigned before setDataInternal because setData in MailingListBeanBMP
			// copies name, description, applications and categories, but not the id.
			// setDataInternal also keeps that copy from calling ejbStore during create.
			setDataInternal(mlData);
			
			return key;
						
		} catch (ConnectionFactoryException cfe) {
			// Only the ClientException's toString text is placed in the EJBException, so the cause
			// object itself is not chained to what the container sees.
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbCreate()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} finally {
			// Close failures are swallowed so they cannot replace the returned key or an exception
			// already in flight.
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Post-create method.
	 * @param mlData  the MailingListBeanData bean
	 */
	public void ejbPostCreate(MailingListBeanData mlData) {
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// FIND
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * This method finds a list.
	 * @param pk the list id
	 * @return the list id
	 * @exception javax.ejb.FinderException
	 *                if the list is not found
	 */
	public java.lang.Integer ejbFindByPrimaryKey(java.lang.Integer pk) throws FinderException {

		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");

			if (listDao == null) {
				listDao = new OracleMailingListDAO();
			}

			// Returns the key the DAO reports for pk; the container uses it to bind an instance to
			// that list.
			return listDao.findListByPK(pk, xdinConn);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbLoad()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// A missing list becomes ObjectNotFoundException, the FinderException subclass a
			// single-object finder reports. Other DAO errors become EJBException.
			throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// LOAD
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * ejbLoad method.
	 */
	public void ejbLoad() {
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");
			// The key comes from the entity context, so setEntityContext must have run before the
			// container calls ejbLoad.
			java.lang.Integer key = (java.lang.Integer) objCtx.getPrimaryKey();

			if (listDao == null) {
				listDao = new OracleMailingListDAO();
			}
			MailingListBeanData mlData = listDao.loadList(key, xdinConn);

			listId = key;

			// setDataInternal fills the fields without triggering a store. In this base class it
			// is a no-op, so the loaded values are applied only where a subclass overrides it, as
			// MailingListBeanBMP does.
			setDataInternal(mlData);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbLoad()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// STORE
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * ejbStore method.
	 */
	public void ejbStore() throws java.rmi.RemoteException 
	{
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");
			if (listDao == null) {
				listDao = new OracleMailingListDAO();
			}
			// getData is abstract, so what gets saved is the value holder the subclass builds from
			// the current fields; in MailingListBeanBMP that holder also carries listId.
			listDao.saveList(getData(), xdinConn);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbStore()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		}  catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// DELETE
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * ejbRemove method.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException 
	{
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");
			// The list to remove is identified by the context's primary key, not by the listId
			// field.
			java.lang.Integer pk = (java.lang.Integer) objCtx
					.getPrimaryKey();
			listDao.removeList(pk, xdinConn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".ejbRemove()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// FIND BY ALL
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * This method finds the keys of all lists.
	 * @return java.util.Collection
	 */ 
	@SuppressWarnings({"unchecked","rawtypes"})
	public java.util.Collection ejbFindByAll() {
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");
			// Unlike the other methods, this finder always replaces listDao with a new instance
			// instead of reusing an existing one.
			listDao = new OracleMailingListDAO();
			// Returns the keys of all lists as a Collection; the container turns each key into an
			// entity reference.
			return listDao.findAllKeys(xdinConn);

		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName() + ".findAll()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// APPLICATION LEVEL
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public Collection getRecipientBeans() throws ApplicationException {
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");

			// Uses the DAO the instance already holds together with the current listId. Only
			// connection failures are wrapped here; anything else the DAO throws reaches the
			// caller unchanged.
			return listDao.getRecipientBeans(xdinConn, this.getListId());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", getClass().getName()
							+ ".getRecipientBeans()", "Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void saveRecipients(Vector recipientIds) throws ApplicationException {
		Connection xdinConn = null;
		try {
			ConnectionFactory factory = ConnectionFactory.getFactory();
			xdinConn = factory.getConnection("ArendeDB");
			// Passes the recipient ids together with getData(), so the save sees the list's
			// current field values and not only its key.
			listDao.saveRecipients(xdinConn, recipientIds, this.getData());

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst",
					getClass().getName() + ".saveRecipients()",
					"Ärendedatabasen", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} finally {
			try {
				if (xdinConn != null) {
					xdinConn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// OTHER INTERFACE METHODS IMPLEMENTATION
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * ejbActivate method.
	 */
	public void ejbActivate() 
	{
		// Rebuilds the DAO that ejbPassivate dropped, since the transient field does not survive
		// passivation.
		if (listDao == null) {
			listDao = new OracleMailingListDAO();
		}
	}

	/**
	 * ejbPassivate method.
	 */
	public void ejbPassivate() 
	{
		// Cleared so a passivated instance holds no DAO; the lazy null checks elsewhere recreate
		// it when needed.
		listDao =null;
	}

	/**
	 * setEntityContext method.
	 */
	public void setEntityContext(javax.ejb.EntityContext entityContext) {
		// The stored context supplies the primary key to ejbLoad and ejbRemove.
		objCtx = entityContext;
	}

	/**
	 * unsetEntityContext method.
	 */
	public void unsetEntityContext() {
		objCtx = null;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// NOT CMR-Methods
	//
	// ///////////////////////////////////////////////////////////////////////////////////
	public java.lang.Integer getListId() {
		return listId;
	}

	/**
	 * This is a plain setter. In MailingListBeanBMP, the overrides of these setters also mark the
	 * bean as modified and drop its cached value holder.
	 */
	public void setListId(java.lang.Integer listId) {
		this.listId = listId;
	}

	public java.lang.String getListName() {
		return listName;
	}

	public void setListName(java.lang.String listName) {
		this.listName = listName;
	}

	public java.lang.String getListDescription() {
		return listDescription;
	}

	public void setListDescription(java.lang.String listDescription) {
		this.listDescription = listDescription;
	}

	public Vector getListApplications() {
		return listApplications;
	}

	public void setListApplications(Vector listApplications) {
		this.listApplications = listApplications;
	}

	public Vector getListCategories() {
		return listCategories;
	}

	public void setListCategories(Vector listCategories) {
		this.listCategories = listCategories;
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	//
	// UTILITIES
	//
	// ///////////////////////////////////////////////////////////////////////////////////

	/**
	 * Set the field values from the data-object
	 */
	public abstract void setData(MailingListBeanData data);

	/**
	 * Get the data-object holding the field values
	 */
	public abstract MailingListBeanData getData();

	/**
	 * Set the values in the fields from the data-object without storing
	 */
	protected void setDataInternal(MailingListBeanData data) {
		// NOP
	}

}
