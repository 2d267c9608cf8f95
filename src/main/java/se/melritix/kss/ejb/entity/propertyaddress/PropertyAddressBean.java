/*
 * Persists one property address, keyed by property number and address sequence, through
 * OraclePropertyAddressDAO on the InstallationDB connection. Each callback builds a new DAO, tags
 * it with the caller's principal name and a fixed application name, opens a connection, makes one
 * DAO call and closes the connection in finally. Key fields are kept on the bean directly. The
 * other fields come in through setDataInternal and go out through getData, which do nothing here
 * and are filled in by the BMP subclass. DAO and connection failures become EJBException, or
 * ObjectNotFoundException in the finders.
 */
package se.melritix.kss.ejb.entity.propertyaddress;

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

import se.melritix.kss.ejb.dao.installation.OraclePropertyAddressDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 *
 * Entity bean for a property address, persisted through OraclePropertyAddressDAO.
 */
public class PropertyAddressBean implements EntityBean {

	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext; every
	 * DAO-calling method except ejbFindByPropertyNo reads the caller principal from it, so they
	 * need it set.
	 */
	public EntityContext objCtx;

	/**
	 * Persistent fields start as empty strings, so getters return a string rather than null until
	 * something sets them; the first two form the primary key.
	 */
	public String paPropertyNo = "";
	public String paAddressSeq = "";
	public String paStreet = "";
	public String paStreetNo = "";
	public String paLetter = "";
	public String paPostCode = "";
	public String paPostAddress = "";
	public String paCounty = "";
	public String paMunicipality = "";

	public PropertyAddressBean() {
		super();
	}

	/**
	 * Creates a new property address in the database.
	 */
	public PropertyAddressPK ejbCreate(PropertyAddressBeanData data) throws CreateException {
		Connection conn = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
			// The insert runs before any bean field is assigned, so if it throws, the bean's
			// fields are left unchanged and no key is returned.
			dao.createPropertyAddress(data, conn);
			// init persistent fields before setDataInternal.

			paPropertyNo = data.getPaPropertyNo();
			// Key fields are assigned directly because the subclass setData copies only the seven
			// non-key fields; without this the bean's key would stay empty.
			paAddressSeq = data.getPaAddressSeq();

			// Does nothing in the base class; in the BMP subclass it copies the non-key fields
			// with storing turned off, so the insert is not followed by an ejbStore write.
			setDataInternal(data);
			// create keys
			PropertyAddressPK pk =
				new PropertyAddressPK(data.getPaPropertyNo(), data.getPaAddressSeq());
			// Built from the same two holder values just put on the bean, so the returned identity
			// matches the bean's fields.
			return pk;
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Anl\u00e4ggningsdatabasen",
					cfe);
			// EJBException is a system exception, so the container sees a failed create as a
			// system failure rather than a CreateException.
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} finally {
			try {
				if (conn != null) {
					// Closing is best-effort: a failure here is swallowed so it cannot replace the
					// result or the exception from the try block.
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * PostCreate. Called when ejbCreate() has returned successfully it must not throw any application exception
	 */
	public void ejbPostCreate(PropertyAddressBeanData data) {
	}

	/**
	 * Activate. Called after an instance has been moved out of its "passive"
	 * state and into its "ready" state, the instance has been assigned an
	 * identity but is not yet ready to recieve method calls. Don't rollback
	 * on exceptions.
	 */
	public void ejbActivate() throws EJBException {
	}

	/**
	 * Loads the bean's state
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		PropertyAddressPK objKey = null;
		PropertyAddressBeanData data = null;

		try {
			OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The key comes from the context, so loading depends on the container having given the
			// instance an identity first.
			objKey = (PropertyAddressPK) objCtx.getPrimaryKey();

			data = new PropertyAddressBeanData();
			// The key goes onto the bean and into the holder because the holder is the only input
			// given to the DAO, and setDataInternal never copies key fields.
			setPaPropertyNo(objKey.getPaPropertyNo());
			data.setPaPropertyNo(objKey.getPaPropertyNo());
			setPaAddressSeq(objKey.getPaAddressSeq());
			data.setPaAddressSeq(objKey.getPaAddressSeq());

			dao.loadPropertyAddress(data, conn);
			// For the BMP subclass the setters this triggers mark the bean dirty, but
			// setDataInternal ends with makeXClean, and the subclass ejbLoad cleans it again.
			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Anl\u00e4ggningsdatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Any other failure, such as a null principal or a key of another type, is wrapped
			// whole as the cause.
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Passivate. Called after an instance has been moved out of its "ready"
	 * state and into its "passive" state. It is about to loose its identity but not ready to recieve method calls. Don't rollback on exceptions.
	 */
	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Removes the property address from the database
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		PropertyAddressPK objKey = null;
		ConnectionFactory connFty = null;
		Connection conn = null;

		try {
			OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PropertyAddressPK) objCtx.getPrimaryKey();
			// The key is put on the bean first because the subclass getData builds its holder from
			// these fields; the base getData would send an empty holder.
			setPaPropertyNo(objKey.getPaPropertyNo());
			setPaAddressSeq(objKey.getPaAddressSeq());

			// delete data
			dao.deletePropertyAddress(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbRemove()",
					"Anl\u00e4ggningsdatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Unexpected failures are passed on with the exception itself as the cause.
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Stores the bean's state to the database and reloads it
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyAddressPK objKey = null;
		try {
			OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (PropertyAddressPK) objCtx.getPrimaryKey();

			// Writes whatever getData returns; in the base class that is a fresh holder carrying
			// none of the bean's fields.
			dao.savePropertyAddress(getData(), conn);

			// Rereads the row right after saving. This is a virtual call, so in the BMP subclass
			// it runs that ejbLoad, which refreshes the fields, clears the dirty flag and drops
			// the cached holder. setDataInternal turns storing off during that reload, which keeps
			// it from calling ejbStore again in a loop.
			ejbLoad();
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbStore()",
					"\u00c4rendedatabasen eller KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			BaseLogHandler.error("se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBean", false, daoe);
			// Only this branch logs and marks the transaction for rollback before rethrowing.
			objCtx.setRollbackOnly();
			throw new EJBException(daoe.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Sets the EJB context
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		// Kept for later calls to getCallerPrincipal, getPrimaryKey and setRollbackOnly.
		objCtx = entityContext;
	}

	/**
	 * Removes the context
	 */
	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Finders
	 */
	public PropertyAddressPK ejbFindByPrimaryKey(PropertyAddressPK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.findPropertyAddressByPK(key, conn);
			// The DAO's result is discarded; once the call completes without exception, the key
			// that was passed in is returned as the identity.
			return key;
		} catch (DataNotFoundException dnfe) {
			// Not-found, constraint and DAO failures all become ObjectNotFoundException, a
			// FinderException subclass, so callers see an ordinary failed lookup; only connection
			// failures become EJBException.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"\u00c4rendedatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException ce) {
			throw new ObjectNotFoundException(ce.toString());
		} catch (DAOException de) {
			throw new ObjectNotFoundException(de.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Finds the property addresses of a property number
	 */
	public Collection ejbFindByPropertyNo(String propertyNo) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		PropertyAddressBeanData data = null;
		OraclePropertyAddressDAO dao = new OraclePropertyAddressDAO();

		try {
			connFty = ConnectionFactory.getFactory();
			// Unlike the other callbacks, this DAO is given no user or application before the
			// query runs.
			conn = connFty.getConnection("InstallationDB");

			// The DAO's collection is returned as it is; for a multi-object finder the container
			// expects it to contain primary keys.
			return dao.findPropertyAddressByPropertyNo(propertyNo, conn);
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
					"Databas\u00e5tkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"\u00c4rendedatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException ce) {
			throw new ObjectNotFoundException(ce.toString());
		} catch (DAOException de) {
			throw new ObjectNotFoundException(de.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	// Overridden by the BMP subclass
	public void setData(PropertyAddressBeanData dataHolder) {
	}

	/**
	 * A no-op here, so with the base class alone create and load leave the non-key fields as they
	 * were; the BMP subclass overrides it to copy them without storing.
	 */
	protected void setDataInternal(PropertyAddressBeanData dataHolder) {
	}

	public PropertyAddressBeanData getData() {
		// Returns a new default holder on each call instead of the bean's fields; ejbRemove and
		// ejbStore depend on the subclass override to send real values.
		return new PropertyAddressBeanData();
	}

	public String getPaPropertyNo() {
		return paPropertyNo;
	}

	public void setPaPropertyNo(String paPropertyNo) {
		// Called by ejbLoad and ejbRemove to put the primary key on the bean; the subclass
		// override also marks the bean dirty and drops its cached holder.
		this.paPropertyNo = paPropertyNo;
	}

	public String getPaAddressSeq() {
		return paAddressSeq;
	}

	public void setPaAddressSeq(String paAddressSeq) {
		// Called alongside setPaPropertyNo so both key parts are on the bean before a DAO call
		// reads them.
		this.paAddressSeq = paAddressSeq;
	}

	public String getPaStreet() {
		return paStreet;
	}

	public void setPaStreet(String paStreet) {
		this.paStreet = paStreet;
	}

	public String getPaStreetNo() {
		return paStreetNo;
	}

	public void setPaStreetNo(String paStreetNo) {
		this.paStreetNo = paStreetNo;
	}

	public String getPaLetter() {
		return paLetter;
	}

	public void setPaLetter(String paLetter) {
		this.paLetter = paLetter;
	}

	public String getPaPostCode() {
		return paPostCode;
	}

	public void setPaPostCode(String paPostCode) {
		this.paPostCode = paPostCode;
	}

	public String getPaPostAddress() {
		return paPostAddress;
	}

	public void setPaPostAddress(String paPostAddress) {
		this.paPostAddress = paPostAddress;
	}

	public String getPaCounty() {
		return paCounty;
	}

	public void setPaCounty(String paCounty) {
		this.paCounty = paCounty;
	}

	public String getPaMunicipality() {
		return paMunicipality;
	}

	public void setPaMunicipality(String paMunicipality) {
		// Like the other setters, the subclass override marks the bean dirty, so its next ejbStore
		// writes to the database instead of skipping.
		this.paMunicipality = paMunicipality;
	}

}
