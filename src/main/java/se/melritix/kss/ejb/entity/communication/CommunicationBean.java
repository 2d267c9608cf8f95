package se.melritix.kss.ejb.entity.communication;

import com.lannezo.exception.ApplicationException;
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

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.CommunicationDAOItf;

/**
 * A basic JavaBean as the superclass for the EJB 2.0 bean class of a customer's communication
 * (phone number, e-mail, ...). The DAO comes from the communication DAO factory, which picks the
 * customer database in use; the connection is taken from that DAO's customer database name.
 */
public class CommunicationBean implements EntityBean {

	/**
	 * Set by setEntityContext; every DAO call reads the caller principal from it.
	 */
	public EntityContext objCtx;

	/**
	 * Fields start as empty strings, so a getter returns "" rather than null until data is loaded.
	 */
	public String coCustomerId = "";
	/**
	 * These start as "" rather than null, so the key fields read "" until create or load sets
	 * them.
	 */
	public String coCommunicationType = "";
	public String coCommunication = "";

	/**
	 * Creates the communication in the customer database.
	 * @param data data holder object that wraps all bean attributes
	 * @return CommunicationPK the primary key for the bean
	 */
	public CommunicationPK ejbCreate(CommunicationBeanData data) throws CreateException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			// getDAO must come first, since the DAO names the customer database this connection is
			// opened on.
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());

			dao.createCommunication(data, conn);

			// The key fields are set directly because setDataInternal copies only the
			// communication value, never the key.
			setCoCustomerId(data.getCoCustomerId());
			setCoCommunicationType(data.getCoCommunicationType());
			setDataInternal(data);
			// The key is the customer id plus the communication type, so one customer has at most
			// one entry per type.
			return new CommunicationPK(data.getCoCustomerId(), data.getCoCommunicationType());
		} catch (ConnectionFactoryException cfe) {
			// EJBException is a system exception, so the container rolls back and the caller sees
			// only the ClientException text, not a chained cause.
			throw new EJBException(noDatabase("ejbCreate", cfe).toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			// Only a DAOException becomes CreateException, an application exception the caller can
			// catch and handle.
			throw new CreateException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			// Runs on success and on every failure path; close swallows its own errors so they
			// never replace the exception thrown here.
			close(conn);
		}
	}

	public void ejbPostCreate(CommunicationBeanData data) {
		// Do nothing
	}

	public void ejbActivate() throws EJBException {
		// Do nothing
	}

	/**
	 * Loads the communication named by the context's primary key.
	 */
	public void ejbLoad() throws EJBException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			// The key comes from the context, so objCtx must already be set and bound to a
			// CommunicationPK.
			CommunicationPK objKey = (CommunicationPK) objCtx.getPrimaryKey();
			setCoCustomerId(objKey.getCoCustomerId());
			setCoCommunicationType(objKey.getCoCommunicationType());

			CommunicationBeanData data = new CommunicationBeanData();
			data.setCoCustomerId(objKey.getCoCustomerId());
			data.setCoCommunicationType(objKey.getCoCommunicationType());
			// Only the customer id and the type are filled in; the DAO uses them to select the row
			// and fill in the rest.
			dao.loadCommunication(data, conn);

			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(noDatabase("ejbLoad", cfe).toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			close(conn);
		}
	}

	public void ejbPassivate() throws EJBException {
		// Do nothing
	}

	/**
	 * Deletes the communication named by the context's primary key.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			dao.deleteCommunication((CommunicationPK) objCtx.getPrimaryKey(), conn);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(noDatabase("ejbRemove", cfe).toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			close(conn);
		}
	}

	/**
	 * Saves the current data and reloads it, so the bean holds what the database now has.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			// In the BMP subclass getData may return its cached holder, built from the current
			// fields.
			dao.saveCommunication(getData(), conn);
			// Reloads after the write so the bean holds what the database now has. This opens a
			// second connection while conn is still open.
			ejbLoad();
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(noDatabase("ejbStore", cfe).toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			close(conn);
		}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		this.objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}

	/**
	 * Finder method; checks that the communication exists.
	 */
	public CommunicationPK ejbFindByPrimaryKey(CommunicationPK key) throws FinderException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			dao.findCommunicationByPK(key, conn);
			// A new key object is returned, not the caller's own key.
			return new CommunicationPK(key.getCoCustomerId(), key.getCoCommunicationType());
		} catch (DataNotFoundException dnfe) {
			// This catch must stay ahead of the broader ones, so a missing row reaches the caller
			// as ObjectNotFoundException rather than EJBException.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			close(conn);
		}
	}

	/**
	 * Finder method; loads the communication the data holder's customer and type name and returns
	 * its key.
	 */
	public CommunicationPK ejbFindByData(CommunicationBeanData data) throws FinderException {
		Connection conn = null;
		try {
			CommunicationDAOItf dao = getDAO();
			conn = ConnectionFactory.getFactory().getConnection(dao.getCustomerDBName());
			// The same load as ejbLoad, so only the customer id and the type in data select the
			// row.
			dao.loadCommunication(data, conn);
			return new CommunicationPK(data.getCoCustomerId(), data.getCoCommunicationType());
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException de) {
			throw new EJBException(de.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			close(conn);
		}
	}

	/**
	 * Accessor for the data holder. Implemented in CommunicationBeanBMP.
	 */
	public void setData(CommunicationBeanData dataHolder) {
		// Implemented in CommunicationBeanBMP
	}

	/**
	 * Sets data to the entity bean level without storing. Implemented in CommunicationBeanBMP.
	 */
	protected void setDataInternal(CommunicationBeanData dataHolder) {
		// Implemented in CommunicationBeanBMP
	}

	/**
	 * Accessor for the data holder; the real snapshot comes from CommunicationBeanBMP.
	 */
	public CommunicationBeanData getData() {
		// Returns an empty holder; only the BMP subclass builds a real snapshot.
		return new CommunicationBeanData();
	}

	public String getCoCustomerId() {
		return coCustomerId;
	}

	public void setCoCustomerId(String coCustomerId) {
		this.coCustomerId = coCustomerId;
	}

	public String getCoCommunicationType() {
		return coCommunicationType;
	}

	public void setCoCommunicationType(String coCommunicationType) {
		this.coCommunicationType = coCommunicationType;
	}

	public String getCoCommunication() {
		return coCommunication;
	}

	public void setCoCommunication(String coCommunication) {
		this.coCommunication = coCommunication;
	}

	/**
	 * The DAO of the customer database in use, stamped with the calling user and the application.
	 */
	private CommunicationDAOItf getDAO() throws ApplicationException {
		CommunicationDAOItf dao =
			(CommunicationDAOItf) FocusDAOFactory
				.getInstance("COMMUNICATION_DAO_FACTORY")
				.getDAO();
		// Needs setEntityContext to have run, or objCtx is null here and this throws.
		dao.setUser(objCtx.getCallerPrincipal().getName());
		dao.setApplication("Focus");
		return dao;
	}

	/**
	 * Only builds the exception; callers throw its toString, so the cause survives only in that
	 * text.
	 */
	private ClientException noDatabase(String method, Exception cause) {
		return new ClientException(
			"Systemet kunde inte komma åt kunddatabasen.",
			"Databasåtkomst",
			this.getClass().getName() + "." + method + "()",
			"Kunddatabasen eller KSS",
			cause);
	}

	/**
	 * Close errors are ignored so they never mask an exception already in flight from the try
	 * block.
	 */
	private static void close(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (Exception e) {
		}
	}
}
