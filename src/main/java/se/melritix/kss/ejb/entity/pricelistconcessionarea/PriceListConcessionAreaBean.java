package se.melritix.kss.ejb.entity.pricelistconcessionarea;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OraclePriceListConcessionAreaDAO;

/**
 * Bean-managed entity keyed by price list id, concession area and start date. The end date is the
 * only non-key field. Here setData, setDataInternal and getData do no copying;
 * PriceListConcessionAreaBeanBMP overrides them with the real copy, caching and dirty tracking.
 */
public class PriceListConcessionAreaBean implements EntityBean {

	// Internal reference to EntityContext
	public EntityContext objCtx;

	// Persistent fields
	public String plcaPriceListId = "";
	/**
	 * Key fields start as empty strings rather than null until set from a dataholder or the
	 * primary key.
	 */
	public String plcaConcessionArea = "";
	public String plcaStartDate = "";
	/**
	 * The only persistent field outside the primary key.
	 */
	public String plcaEndDate = "";

	/**
	 * Create new instance of the object in the database.
	 * 
	 * @return PrimaryKey Instance PK of the new object in the database
	 */
	public PriceListConcessionAreaPK ejbCreate(
			PriceListConcessionAreaBeanData data) throws EJBException {
		Connection conn = null;
		try {
			// Create the data access object
			OraclePriceListConcessionAreaDAO dao = new OraclePriceListConcessionAreaDAO();
			// Set the user
			dao.setUser(objCtx.getCallerPrincipal().getName());

			// Set the application
			dao.setApplication("Focus");

			// Get a Connection from the ConnectionFactory
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			// Each lifecycle method opens its own connection and closes it in finally. No
			// connection is held between calls.
			conn = connFty.getConnection("InstallationDB");

			// Create in db
			dao.createPriceListConcessionArea(data, conn);

			// Set private variables from the dataholder
			this.setPlcaPriceListId(data.getPlcaPriceListId());
			// In the BMP subclass each key setter marks the bean dirty and drops the cached
			// dataholder.
			this.setPlcaConcessionArea(data.getPlcaConcessionArea());
			this.setPlcaStartDate(data.getPlcaStartDate());
			// This must follow the key setters. It copies the end date without storing and, in the
			// subclass, clears the dirty flag they set, so the row just inserted is not written
			// again on the next ejbStore.
			setDataInternal(data);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Anläggningsdatabasen", cfe);
			// Only the message text goes into the EJBException, and the cause chain is lost. The
			// final catch instead keeps the exception as the cause.
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			// Constraint failures become system exceptions, so the caller gets an EJBException,
			// never a CreateException.
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Any other exception, including runtime ones, is wrapped with its cause kept.
			throw new EJBException(e);
		} finally {
			try {
				// Close failures are swallowed so they cannot replace the result or exception from
				// the try block.
				if (conn != null)
					conn.close();
			} catch (Exception exception) {
			}
		}

		// Return pk
		return new PriceListConcessionAreaPK(data.getPlcaPriceListId(), data
				.getPlcaConcessionArea(), data.getPlcaStartDate());
	}

	/**
	 * Method called next on completion of a ejbCreate() in order to do any more
	 * post creation stuff. Dummy method for use in BMP.
	 */
	public void ejbPostCreate(PriceListConcessionAreaBeanData data) {
	}

	/**
	 * Attempt to find a instance in the database based on the supplied primary
	 * key which should be an unique identifier.
	 * 
	 * @param key
	 *            Instance Primary Key
	 * @return PrimaryKey Instance PK of object in the database if found
	 */
	public PriceListConcessionAreaPK ejbFindByPrimaryKey(
			PriceListConcessionAreaPK key) throws FinderException {
		// Setup for a connection
		Connection conn = null;
		ConnectionFactory connFty = null;
		// Only checks that the row exists. Nothing is loaded into this bean, and the key passed in
		// is returned unchanged.
		try {
			OraclePriceListConcessionAreaDAO dao = new OraclePriceListConcessionAreaDAO();

			// Set the user
			dao.setUser(objCtx.getCallerPrincipal().getName());

			// Set the application
			dao.setApplication("Focus");

			// Get a Connection from the ConnectionFactory
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			// Try to load by the primary key
			dao.findPriceListConcessionAreaByPK(key, conn);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen", cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// ObjectNotFoundException is a FinderException, so a missing row reaches the client as
			// the declared finder failure rather than a system exception.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception exception) {
			}
		}
		// Return the key if found.
		return key;
	}

	/**
	 * Reads the bean's persistent data
	 */
	public void ejbLoad() {
		ConnectionFactory connFty = null;
		Connection conn = null;
		PriceListConcessionAreaPK objKey = null;
		PriceListConcessionAreaBeanData data = null;
		try {
			OraclePriceListConcessionAreaDAO dao = new OraclePriceListConcessionAreaDAO();

			// Set the user
			dao.setUser(objCtx.getCallerPrincipal().getName());

			// Set the application
			dao.setApplication("Focus");

			// Get a Connection from the ConnectionFactory
			connFty = ConnectionFactory.getFactory();

			conn = connFty.getConnection("InstallationDB");

			// Grab the primarykey
			data = new PriceListConcessionAreaBeanData();
			// The identity comes from the context, not from the fields, because the instance may
			// have served a different entity before this load.
			objKey = (PriceListConcessionAreaPK) objCtx.getPrimaryKey();

			// Set the private fields from the primary key
			this.setPlcaPriceListId(objKey.getPlcaPriceListId());
			this.setPlcaConcessionArea(objKey.getPlcaConcessionArea());
			this.setPlcaStartDate(objKey.getPlcaStartDate());

			// Set the fields in the dataholder
			data.setPlcaPriceListId(objKey.getPlcaPriceListId());
			data.setPlcaConcessionArea(objKey.getPlcaConcessionArea());
			// The dataholder passed to the DAO carries the key, so the key must be set before the
			// load call.
			data.setPlcaStartDate(objKey.getPlcaStartDate());

			// Load the data from the db
			dao.loadPriceListConcessionArea(data, conn);
			// Applies the loaded values without a store. In the subclass this also clears the
			// dirty flag set by the key setters above.
			setDataInternal(data);
		} // Catch any exception and raise within an EJBException
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Anläggningsdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Close the database connection
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Writes the bean's persistent data.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PriceListConcessionAreaPK objKey = null;
		try {
			// Create the data access object
			OraclePriceListConcessionAreaDAO dao = new OraclePriceListConcessionAreaDAO();
			// Set the user
			dao.setUser(objCtx.getCallerPrincipal().getName());

			// Set the application
			dao.setApplication("Focus");

			// Get a Connection from the ConnectionFactory
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// Key fields are reset from the context before getData, so the saved dataholder always
			// carries this entity's key.
			objKey = (PriceListConcessionAreaPK) objCtx.getPrimaryKey();

			// Set private variables from the primary key
			this.setPlcaPriceListId(objKey.getPlcaPriceListId());
			this.setPlcaConcessionArea(objKey.getPlcaConcessionArea());
			this.setPlcaStartDate(objKey.getPlcaStartDate());

			// In the subclass the key setters above drop the cached dataholder, so getData
			// rebuilds it from the current fields.
			dao.savePriceListConcessionArea(this.getData(), conn);
		}

		// Catch any exception and raise within an EJBException
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbStore()",
					"Anläggningdatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Close the database connection
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Remove the object from the datastore.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		// Setup a connection
		Connection conn = null;
		PriceListConcessionAreaPK objKey = null;
		try {
			// Get a Connection from the ConnectionFactory
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OraclePriceListConcessionAreaDAO dao = new OraclePriceListConcessionAreaDAO();

			// Set the user
			dao.setUser(objCtx.getCallerPrincipal().getName());

			// Set the application
			dao.setApplication("Focus");
			// As in ejbStore, the delete uses a dataholder built from the context's key.
			objKey = (PriceListConcessionAreaPK) objCtx.getPrimaryKey();

			// Set private variables from the primary key
			this.setPlcaPriceListId(objKey.getPlcaPriceListId());
			this.setPlcaConcessionArea(objKey.getPlcaConcessionArea());
			this.setPlcaStartDate(objKey.getPlcaStartDate());

			dao.deletePriceListConcessionArea(this.getData(), conn);
		} // Catch any exception and raise within an EJBException
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbRemove()",
					"Kunddatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			// Close the database connection
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Called when the bean is activated. Dummy method for use in BMP.
	 */
	public void ejbActivate() {
	}

	/**
	 * Called when the bean is passivated. Dummy method for use in BMP.
	 */
	public void ejbPassivate() {
	}

	/**
	 * Associates an EntityContext with this EntityBean.
	 */
	public void setEntityContext(EntityContext entityContext) {
		// objCtx must be set before any lifecycle or finder method runs. All of them read the
		// caller principal from it, and load, store and remove also read the primary key. It is
		// null again after unsetEntityContext.
		objCtx = entityContext;
	}

	/**
	 * Disassociates the EntityBean from its current context.
	 */
	public void unsetEntityContext() {
		objCtx = null;
	}

	/**
	 * Update all data in one shot
	 * 
	 * @param dataHolder
	 *            holds the persistent data
	 */
	public void setData(PriceListConcessionAreaBeanData dataHolder) {
	}

	/**
	 * Sets the data without storing it; used by ejbCreate and ejbLoad.
	 * 
	 * @param dataHolder
	 *            holds the persistent data
	 */
	protected void setDataInternal(PriceListConcessionAreaBeanData dataHolder) {
	}

	/**
	 * Returns the bean's data
	 * 
	 * @return PriceListConcessionAreaBeanData containing the data fields for
	 *         this bean
	 */
	public PriceListConcessionAreaBeanData getData() {
		// The base version returns an empty dataholder. The subclass overrides it.
		return new PriceListConcessionAreaBeanData();
	}

	/**
	 * Get field plcaPriceListId
	 * 
	 * @return String plcaPriceListId
	 */
	public String getPlcaPriceListId() {
		return plcaPriceListId;
	}

	/**
	 * Sets field plcaPriceListId of type String.
	 */
	public void setPlcaPriceListId(String plcaPriceListId) {
		this.plcaPriceListId = plcaPriceListId;
	}

	/**
	 * Get field plcaConcessionArea
	 * 
	 * @return String plcaConcessionArea
	 */
	public String getPlcaConcessionArea() {
		return plcaConcessionArea;
	}

	/**
	 * Sets field plcaConcessionArea of type String.
	 */
	public void setPlcaConcessionArea(String plcaConcessionArea) {
		this.plcaConcessionArea = plcaConcessionArea;
	}

	/**
	 * Get field plcaStartDate
	 * 
	 * @return String plcaStartDate
	 */
	public String getPlcaStartDate() {
		return plcaStartDate;
	}

	/**
	 * Sets field plcaStartDate of type String.
	 */
	public void setPlcaStartDate(String plcaStartDate) {
		this.plcaStartDate = plcaStartDate;
	}

	/**
	 * Get field plcaEndDate
	 * 
	 * @return String plcaEndDate
	 */
	public String getPlcaEndDate() {
		return plcaEndDate;
	}

	/**
	 * Sets field plcaEndDate of type String.
	 */
	public void setPlcaEndDate(String plcaEndDate) {
		this.plcaEndDate = plcaEndDate;
	}

}
