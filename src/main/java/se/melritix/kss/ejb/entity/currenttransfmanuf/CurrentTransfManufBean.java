/*
 * Entity bean for a manufacturer record of three string fields, persisted through an
 * OracleCurrentTransfManufDAO on a new InstallationDB connection for each create, find, load,
 * store and remove. Each of these follows the same steps: get a connection, give the DAO the
 * caller's principal name and a fixed application tag, make one DAO call, turn failures into
 * EJBException, and close the connection in finally. Here setData and setDataInternal are empty
 * and getData returns an empty holder. CurrentTransfManufBeanBMP overrides them to copy fields and
 * cache a holder, so the data that load and store move comes from that subclass.
 */
package se.melritix.kss.ejb.entity.currenttransfmanuf;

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

import se.melritix.kss.ejb.dao.installation.OracleCurrentTransfManufDAO;

/**
 * Bean implementation class for Enterprise Bean: CurrentTransfManuf
 */
public class CurrentTransfManufBean implements EntityBean {

	/**
	 * Set by setEntityContext and cleared by unsetEntityContext; every DAO path reads the caller
	 * principal from it, so it must be set before any lifecycle method runs.
	 */
	public EntityContext objCtx;
	/**
	 * Fields start as empty strings rather than null until create or load fills them.
	 */
	public String ctmManufId = "";
	public String ctmManufCode = "";
	public String ctmTypeName = "";

	/**
	 * ejbCreate - fill in the primary key field of the class with the correct value based on the input parameters *
	 *
	 * @throws EJBException
	 */
	public CurrentTransfManufPK ejbCreate(CurrentTransfManufBeanData dataHolder) throws javax.ejb.EJBException {

		CurrentTransfManufPK pk = null;
		Connection con = null;

		try {
			ConnectionFactory cf = ConnectionFactory.getFactory();
			con = cf.getConnection("InstallationDB");
			OracleCurrentTransfManufDAO ctmd = new OracleCurrentTransfManufDAO();
			// Fails if objCtx has not been set, since the caller principal is read from it.
			ctmd.setUser(objCtx.getCallerPrincipal().getName());
			ctmd.setApplication("Focus");
			ctmd.createCurrentTransfManuf(dataHolder, con);
			// In the BMP subclass this copies code and type name with storing turned off, so
			// creation does not cause a second write through ejbStore.
			setDataInternal(dataHolder);
			// The key is read from dataHolder after the DAO call. The field is assigned directly,
			// which skips the subclass setter that would mark the bean dirty.
			this.ctmManufId = dataHolder.getCtmManufId();
			pk = new CurrentTransfManufPK(ctmManufId);
		} catch (ConnectionFactoryException cfe) {
			// Connection failures are wrapped in a ClientException that names this method and the
			// database. Only its string form is passed on in the EJBException.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databaståtkomst",
					this.getClass().getName() + ".ejbCreate()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			// Any other failure is kept as the cause, so its stack trace survives.
			throw new EJBException(e);
		} finally {
			// Errors on close are swallowed so they cannot replace the result or the exception
			// already leaving the method.
			try {
				if (con != null)
					con.close();
			} catch (Exception ignore) {
			}
		}

		return pk;

	}

	/**
	 * Needed to match ejbCreate's parameters; no post-creation work is done.
	 */
	public void ejbPostCreate(CurrentTransfManufBeanData dataHolder) {

	}

	public CurrentTransfManufPK ejbFindByPrimaryKey(CurrentTransfManufPK key) throws FinderException {
		/* Called at findByPrimaryKey in home */
		Connection conn = null;
		try {
			ConnectionFactory cf = ConnectionFactory.getFactory();
			conn = cf.getConnection("InstallationDB");
			OracleCurrentTransfManufDAO ctmd = new OracleCurrentTransfManufDAO();
			ctmd.setUser(objCtx.getCallerPrincipal().getName());
			ctmd.setApplication("Focus");
			// The DAO call is only an existence check. Its result is ignored, and the given key is
			// returned unchanged when nothing is thrown.
			ctmd.findCurrentTransfManufByPK(key, conn);
			return key;
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databaståtkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, a FinderException, so callers can
			// tell not-found apart from other failures.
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
			} catch (Exception ignore) {
			}
		}

	}

	public void ejbLoad() {

		Connection con = null;

		try {
			ConnectionFactory cf = ConnectionFactory.getFactory();
			con = cf.getConnection("InstallationDB");
			OracleCurrentTransfManufDAO ctmd = new OracleCurrentTransfManufDAO();
			ctmd.setUser(objCtx.getCallerPrincipal().getName());
			ctmd.setApplication("Focus");
			// The identity comes from the container context. The holder is seeded with its id so
			// the DAO knows which row to read.
			CurrentTransfManufPK key = (CurrentTransfManufPK) objCtx.getPrimaryKey();
			CurrentTransfManufBeanData dataHolder = new CurrentTransfManufBeanData();
			dataHolder.setCtmManufId(key.getCtmManufId());
			ctmd.loadCurrentTransfManuf(dataHolder, con);
			// Runs before the id is assigned; in the subclass it copies code and type name and
			// leaves the bean marked clean.
			setDataInternal(dataHolder);
			this.ctmManufId = key.getCtmManufId();
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databaståtkomst",
					this.getClass().getName() + ".ejbLoad()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (con != null)
					con.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbStore() throws javax.ejb.EJBException {
		Connection con = null;
		try {
			ConnectionFactory cf = ConnectionFactory.getFactory();
			con = cf.getConnection("InstallationDB");
			OracleCurrentTransfManufDAO ctmd = new OracleCurrentTransfManufDAO();
			ctmd.setUser(objCtx.getCallerPrincipal().getName());
			ctmd.setApplication("Focus");
			// getData resolves to the subclass version when one is present, which builds or reuses
			// a holder from the current fields.
			ctmd.saveCurrentTransfManuf(getData(), con);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databaståtkomst",
					this.getClass().getName() + ".ejbStore()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (con != null)
					con.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbRemove() throws RemoveException, javax.ejb.EJBException {
		Connection con = null;
		try {
			ConnectionFactory cf = ConnectionFactory.getFactory();
			con = cf.getConnection("InstallationDB");
			OracleCurrentTransfManufDAO ctmd = new OracleCurrentTransfManufDAO();
			ctmd.setUser(objCtx.getCallerPrincipal().getName());
			ctmd.setApplication("Focus");
			CurrentTransfManufPK key = (CurrentTransfManufPK) objCtx.getPrimaryKey();
			CurrentTransfManufBeanData dataHolder = getData();
			// The context key's id is written onto the holder from getData before deleting; in the
			// subclass this is the cached holder, so later getData calls see the same id.
			dataHolder.setCtmManufId(key.getCtmManufId());
			ctmd.deleteCurrentTransfManuf(dataHolder, con);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databaståtkomst",
					this.getClass().getName() + ".ejbRemove()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (con != null)
					con.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbActivate() {
	}

	/**
	 * No resources are held between calls, so there is nothing to release; the subclass clears its
	 * cached holder here.
	 */
	public void ejbPassivate() {
	}

	/**
	 * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
	 */
	public void setEntityContext(EntityContext ctx) {
		objCtx = ctx;
	}

	/**
	 * @see javax.ejb.EntityBean#unsetEntityContext()
	 */
	public void unsetEntityContext() {
		objCtx = null;
	}

	/**
	 * Get accessor for persistent attribute: ctmManufId
	 */
	public java.lang.String getCtmManufId() {
		return ctmManufId;
	}

	/**
	 * Set accessor for persistent attribute: ctmManufId
	 */
	public void setCtmManufId(java.lang.String newCtmManufId) {
		ctmManufId = newCtmManufId;
	}

	public void setData(CurrentTransfManufBeanData newData) {
	}

	protected void setDataInternal(CurrentTransfManufBeanData newData) {
	}

	/**
	 * Returns a new empty holder on every call, so store and remove depend on the subclass
	 * override to get field values.
	 */
	public CurrentTransfManufBeanData getData() {
		CurrentTransfManufBeanData retData = new CurrentTransfManufBeanData();
		return retData;
	}

	public String getCtmManufCode() {
		return ctmManufCode;
	}

	public void setCtmManufCode(String string) {
		ctmManufCode = string;
	}

	public String getCtmTypeName() {
		return ctmTypeName;
	}

	public void setCtmTypeName(String string) {
		ctmTypeName = string;
	}

}
