/*
 * Implements the persistence callbacks of a contact entity bean against the InstallationDB
 * connection. Each create, load, store, remove and finder call follows the same path: it
 * configures an OracleContactDAO with the caller's principal name and the application name Focus,
 * takes a connection from ConnectionFactory, delegates to one DAO call, and closes the connection
 * in finally. Failures become EJBException, except that finders turn a missing row into
 * ObjectNotFoundException. The contact's fields live in public members with plain accessors, while
 * setData, setDataInternal and getData are empty here and get their behaviour from ContactBeanBMP.
 */
package se.melritix.kss.ejb.entity.contact;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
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

import se.melritix.kss.ejb.dao.installation.OracleContactDAO;

/**
 * EJB Entity Class for a contact, t.ex person eller företag.
 */
public class ContactBean implements EntityBean {

	/**
	 * Set by setEntityContext and nulled by unsetEntityContext; every database method reads the
	 * caller principal from it, so they all need it to be set.
	 */
	public EntityContext objCtx;

	/**
	 * Fields default to empty strings, and conOrgValidate to true, so a fresh instance returns no
	 * null from its getters before data is copied in.
	 */
	public String conContactId = "";

	public String conContactType = "";

	public String conOrgNo = "";

	public String conFirstName = "";

	public String conLastName = "";

	public String conCenturyCode = "";

	public String conSniCode = "";

	public boolean conOrgValidate = true;

	public String conOrgNoFormated = "";

	public boolean isExtranet = false;

	public boolean external = false;

	public ContactBean() {

	}

	/**
	 * Inserts the contact through createContact and returns its key; the id is read from obj after
	 * the DAO call, so an id filled in by createContact becomes the primary key.
	 */
	public ContactPK ejbCreate(ContactBeanData obj) throws CreateException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactPK objKey = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.createContact(obj, conn);
			// The id is set separately because ContactBeanBMP.setData copies every field except
			// the id.
			setConContactId(obj.getConContactId());
			// In ContactBeanBMP this copies the fields without calling ejbStore, since the row was
			// just written.
			setDataInternal(obj);
			objKey = new ContactPK(obj.getConContactId());
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException first, so its descriptive text
			// ends up in the EJBException message.
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", getClass().getName()
							+ ".ejbCreate()", "Anläggningsdatabas / KSS", (Exception) cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				// Errors while closing are swallowed so they cannot hide the outcome of the try
				// block.
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
		return objKey;
	}

	public void ejbPostCreate(ContactBeanData obj) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Refreshes the fields from the row named by the context's primary key: the id goes into both
	 * the bean and an empty ContactBeanData, which loadContact fills before setDataInternal copies
	 * it back without storing.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		ContactPK objKey = null;
		ContactBeanData data = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new ContactBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactPK) objCtx.getPrimaryKey();
			setConContactId(objKey.getConContactId());
			data.setConContactId(objKey.getConContactId());
			dao.loadContact(data, conn);
			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", getClass().getName()
							+ ".ejbLoad()", "Anläggningsdatabasen eller KSS", (Exception) cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Deletes the row using the holder from getData; setting the id first also clears
	 * ContactBeanBMP's cached holder, so getData rebuilds it with the key's id.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactPK objKey = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactPK) objCtx.getPrimaryKey();
			setConContactId(objKey.getConContactId());
			dao.deleteContact(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			// Unlike the other callbacks, a connection failure here is wrapped directly, without a
			// ClientException.
			throw new EJBException((Exception) cfe);
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Writes the current fields through saveContact; ContactBeanBMP calls this only when a setter
	 * has marked the entity dirty.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactPK objKey = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (ContactPK) objCtx.getPrimaryKey();
			dao.saveContact(getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", getClass().getName()
							+ ".ejbCreate()", "Anläggningdatabasen eller KSS", (Exception) cfe);
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		this.objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}

	/**
	 * Confirms the key exists by calling findContactByPK and returns the same key object.
	 * DataNotFoundException and ParameterException become ObjectNotFoundException, a
	 * FinderException the client can handle, while other failures become EJBException.
	 */
	public ContactPK ejbFindByPrimaryKey(ContactPK primaryKey) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		ContactBeanData data = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			data = new ContactBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data.setConContactId(primaryKey.getConContactId());
			dao.findContactByPK(primaryKey, conn);
			return primaryKey;
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ParameterException pe) {
			throw new ObjectNotFoundException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException((Exception) daoe);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException((Exception) cfe);
		} catch (ConstraintException ce) {
			throw new EJBException((Exception) ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Finds a contact by example: loadContact fills the caller's search object, whose resulting id
	 * becomes the key, so the argument is changed as a side effect.
	 */
	public ContactPK ejbFindByData(ContactBeanData search) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.loadContact(search, conn);
			return new ContactPK(search.getConContactId());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException((Exception) cfe);
		} catch (ConstraintException ce) {
			throw new EJBException((Exception) ce);
		} catch (DAOException ce) {
			throw new EJBException((Exception) ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Returns the DAO's collection unchanged; for a multi-object finder the container treats its
	 * elements as primary keys.
	 */
	public Collection ejbFindByOrgNo(String org) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleContactDAO dao = new OracleContactDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			return dao.findContactByOrgNo(org, conn);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException((Exception) cfe);
		} catch (ConstraintException ce) {
			throw new EJBException((Exception) ce);
		} catch (DAOException ce) {
			throw new EJBException((Exception) ce);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * The callbacks above call these three methods through dynamic dispatch, so in a
	 * ContactBeanBMP instance they reach its copying and caching versions.
	 */
	public void setData(ContactBeanData dataHolder) {
	}

	protected void setDataInternal(ContactBeanData dataHolder) {
	}

	/**
	 * Returns a new holder that is not filled from these fields, so on a plain ContactBean,
	 * ejbStore and ejbRemove pass the DAO no current values.
	 */
	public ContactBeanData getData() {
		return new ContactBeanData();
	}

	/**
	 * ContactBeanBMP overrides each setter below to mark the entity dirty and clear its cached
	 * holder, which is how its ejbStore skips unchanged entities.
	 */
	public String getConContactId() {
		return conContactId;
	}

	public void setConContactId(String conContactId) {
		this.conContactId = conContactId;
	}

	public String getConContactType() {
		return conContactType;
	}

	public void setConContactType(String conContactType) {
		this.conContactType = conContactType;
	}

	public String getConOrgNo() {
		return conOrgNo;
	}

	public void setConOrgNo(String conOrgNo) {
		this.conOrgNo = conOrgNo;
	}

	public String getConFirstName() {
		return conFirstName;
	}

	public void setConFirstName(String conFirstName) {
		this.conFirstName = conFirstName;
	}

	public String getConLastName() {
		return conLastName;
	}

	public void setConLastName(String conLastName) {
		this.conLastName = conLastName;
	}

	public String getConCenturyCode() {
		return conCenturyCode;
	}

	public void setConCenturyCode(String conCenturyCode) {
		this.conCenturyCode = conCenturyCode;
	}

	public String getConSniCode() {
		return conSniCode;
	}

	public void setConSniCode(String conSniCode) {
		this.conSniCode = conSniCode;
	}

	public boolean isConOrgValidate() {
		return conOrgValidate;
	}

	public void setConOrgValidate(boolean conOrgValidate) {
		this.conOrgValidate = conOrgValidate;
	}

	public String getConOrgNoFormated() {
		return conOrgNoFormated;
	}

	public void setConOrgNoFormated(String conOrgNoFormated) {
		this.conOrgNoFormated = conOrgNoFormated;
	}

	public boolean isExtranet() {
		return isExtranet;
	}

	public void setExtranet(boolean extranet) {
		isExtranet = extranet;
	}

	public boolean getExternal() {
		return external;
	}

	public void setExternal(boolean b) {
		external = b;
	}

}
