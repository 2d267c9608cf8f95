/*
 * Bean-managed persistence for a fuse class row in the InstallationDB database. Each persistence
 * callback opens its own connection from ConnectionFactory, hands it to a new OracleFuseClassDAO
 * tagged with the caller's name and the application "Focus", and closes it in a finally block.
 * ejbCreate and ejbLoad push a FuseClassBeanData into the bean through setDataInternal, and
 * ejbStore writes whatever getData returns, so these hooks decide what is persisted;
 * FuseClassBeanBMP overrides them to copy the fields and to skip stores when nothing changed.
 * Connection failures become ClientException text inside an EJBException, and a missing row in a
 * finder becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.fuseclass;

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

import se.melritix.kss.ejb.dao.installation.OracleFuseClassDAO;

public class FuseClassBean implements EntityBean {
	/**
	 * Set in setEntityContext and cleared in unsetEntityContext; every callback reads the primary
	 * key or the caller principal from it, so it must be non-null while they run.
	 */
	public EntityContext objCtx;

	/**
	 * Every persistent field is initialised, so a getter returns a non-null string until a setter
	 * or a load replaces it.
	 */
	public String fclFuseClassId = "";

	public String fclFuseClassCode = "";

	public String fclFuseClassName = "";

	public String fclPhaseNo = "";

	public String fclMinFuse = "";

	public java.lang.String fclMaxFuse = "";

	public java.lang.String fclStartDate = "";

	public java.lang.String fclEndDate = "";

	public java.lang.String fclEndDateNewContract = "";

	/**
	 * Inserts the row before touching the bean, so a failed insert leaves the bean's fields as
	 * they were; the key is built from data's id as read after createFuseClass.
	 */
	public FuseClassPK ejbCreate(FuseClassBeanData data)
		throws CreateException {
		FuseClassPK key = null;
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			// Reads the caller from objCtx; if no context was set, the NullPointerException is
			// wrapped by the catch-all below.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.createFuseClass(data, conn);
			// In FuseClassBeanBMP this copies the fields with storing switched off, since the row
			// was just written.
			setDataInternal(data);
			// Set directly because FuseClassBeanBMP's setData copies every field except the id.
			fclFuseClassId = data.getFclFuseClassId();
			key = new FuseClassPK(data.getFclFuseClassId());
			return key;
		} catch (ConnectionFactoryException cfe) {
			// Only the ClientException's string form, which includes the method name, goes into
			// the EJBException, so the cause is not chained as an exception.
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbCreate()",
				"Anläggningsdatabasen / KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			// Any other failure, DAO errors included, becomes a system exception, so the container
			// rolls back the transaction and discards the instance.
			throw new EJBException(e);
		} finally {
			// Closing in finally returns the connection on every path, and a failure while closing
			// is swallowed so it cannot replace the result or the exception already thrown.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}

	}

	/**
	 * Must exist with the same parameters as ejbCreate; it does no work.
	 */
	public void ejbPostCreate(FuseClassBeanData data) {
		return;
	}

	/**
	 * Only checks existence: findFuseClassByPK is called for its exceptions and the given key is
	 * returned unchanged, while ejbLoad fills the fields later.
	 */
	public FuseClassPK ejbFindByPrimaryKey(FuseClassPK key)
		throws FinderException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.findFuseClassByPK(key, conn);
			return key;
		} catch (DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, a FinderException subclass, so the
			// client gets a finder error rather than a system error.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbFindByPrimaryKey()",
				"Anläggningsdatabasen / KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}

	}

	/**
	 * Unlike the primary-key finder, the returned key comes from the DAO's lookup by code rather
	 * than from the argument.
	 */
	public FuseClassPK ejbFindByCode(String fuseClassCode)
		throws FinderException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			return dao.findFuseClassByCode(fuseClassCode, conn);
		} catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbFindByPrimaryKey()",
				"Anläggningsdatabasen / KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}

	}

	/**
	 * The context's primary key is the only input. Its id goes into the field and into a fresh
	 * data holder, loadFuseClass fills the rest, and setDataInternal copies the result into the
	 * bean.
	 */
	public void ejbLoad() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		FuseClassPK key = null;
		FuseClassBeanData data = null;
		try {
			data = new FuseClassBeanData();
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The container's key must be a FuseClassPK; any other type fails with
			// ClassCastException, which is wrapped below.
			key = (FuseClassPK) objCtx.getPrimaryKey();
			// Set here because FuseClassBeanBMP's setData, reached through setDataInternal, does
			// not copy the id.
			fclFuseClassId = key.getFclFuseClassId();
			data.setFclFuseClassId(key.getFclFuseClassId());
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.loadFuseClass(data,conn);
			setDataInternal(data);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbLoad()",
				"Anläggningsdatabasen / KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}
	}

	/**
	 * Writes the snapshot from getData; FuseClassBeanBMP builds it from the current fields and
	 * calls this only when a setter has marked the bean modified.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		FuseClassPK key = null;
		FuseClassBeanData data = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			data = getData();
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.saveFuseClass(data,conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbStore()",
				"Anläggningsdatabasen / KSS",
				cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}
	}

	/**
	 * Deletes by id alone: the data holder handed to deleteFuseClass carries only the key's id,
	 * and its other fields are left unset.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		FuseClassPK key = null;
		FuseClassBeanData data = null;
		try {
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			key = (FuseClassPK) objCtx.getPrimaryKey();
			data = new FuseClassBeanData();
			data.setFclFuseClassId(key.getFclFuseClassId());
			OracleFuseClassDAO dao = new OracleFuseClassDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			dao.deleteFuseClass(data,conn);
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".ejbStore()",
				"Anläggningsdatabasen",
				cfe);
			throw new EJBException(ce.toString());
		} finally {
			// As in the other callbacks, the connection is closed on every path and close errors
			// are ignored.
			try {
				if (conn != null)
					conn.close();
			} catch (Exception ignore) {
				// Ignore
			}
		}
	}

	/**
	 * FuseClassBeanBMP overrides this to copy every field but the id and then store them.
	 */
	public void setData(FuseClassBeanData dataHolder) {
	}

	/**
	 * FuseClassBeanBMP overrides this to build, and cache, a snapshot of the current fields for
	 * ejbStore.
	 */
	public FuseClassBeanData getData() {
		FuseClassBeanData dataHolder = new FuseClassBeanData();
		return dataHolder;
	}

	/**
	 * Hook called by ejbCreate and ejbLoad after the row is written or read. FuseClassBeanBMP
	 * turns storing off around setData here, so loading does not write the row back.
	 */
	protected void setDataInternal(FuseClassBeanData dataHolder) {
		return;
	}

	/**
	 * Nothing to acquire here; FuseClassBeanBMP only adds work on passivate.
	 */
	public void ejbActivate() {
		return;
	}

	/**
	 * FuseClassBeanBMP drops its cached data holder here, so a reactivated instance rebuilds it
	 * from the fields.
	 */
	public void ejbPassivate() {
		return;
	}

	/**
	 * The container calls this before any other callback; the context supplies the primary key and
	 * the caller used throughout.
	 */
	public void setEntityContext(EntityContext entityContext) {
		objCtx = entityContext;
	}

	/**
	 * After this every persistence callback fails until a new context is set.
	 */
	public void unsetEntityContext() {
		objCtx = null;
		return;
	}

	/**
	 * Returnerar fclFuseClassId.
	 * @return String
	 */
	public String getFclFuseClassId() {
		return fclFuseClassId;
	}

	/**
	 * Sätter fclFuseClassId.
	 * @param fclFuseClassId fclFuseClassId att sätta
	 */
	public void setFclFuseClassId(String fclFuseClassId) {
		// Plain assignment with no change tracking; FuseClassBeanBMP overrides each setter to
		// clear its cached holder and mark the bean modified, so that ejbStore writes the change.
		this.fclFuseClassId = fclFuseClassId;
	}

	/**
	 * Returnerar fclFuseClassCode.
	 * @return String
	 */
	public String getFclFuseClassCode() {
		return fclFuseClassCode;
	}

	/**
	 * Sätter fclFuseClassCode.
	 * @param fclFuseClassCode fclFuseClassCode att sätta
	 */
	public void setFclFuseClassCode(String fclFuseClassCode) {
		this.fclFuseClassCode = fclFuseClassCode;
	}

	/**
	 * Returnerar fclFuseClassName.
	 * @return String
	 */
	public String getFclFuseClassName() {
		return fclFuseClassName;
	}

	/**
	 * Sätter fclFuseClassName.
	 * @param fclFuseClassName fclFuseClassName att sätta
	 */
	public void setFclFuseClassName(String fclFuseClassName) {
		this.fclFuseClassName = fclFuseClassName;
	}

	/**
	 * Returnerar fclPhaseNo.
	 * @return String
	 */
	public String getFclPhaseNo() {
		return fclPhaseNo;
	}

	/**
	 * Sätter fclPhaseNo.
	 * @param fclPhaseNo fclPhaseNo att sätta
	 */
	public void setFclPhaseNo(String fclPhaseNo) {
		this.fclPhaseNo = fclPhaseNo;
	}

	/**
	 * Returnerar fclMinFuse.
	 * @return String
	 */
	public String getFclMinFuse() {
		return fclMinFuse;
	}

	/**
	 * Sätter fclMinFuse.
	 * @param fclMinFuse fclMinFuse att sätta
	 */
	public void setFclMinFuse(String fclMinFuse) {
		this.fclMinFuse = fclMinFuse;
	}

	/**
	 * Returnerar fclMaxFuse.
	 * @return java.lang.String
	 */
	public java.lang.String getFclMaxFuse() {
		return fclMaxFuse;
	}

	/**
	 * Sätter fclMaxFuse.
	 * @param fclMaxFuse fclMaxFuse att sätta
	 */
	public void setFclMaxFuse(java.lang.String fclMaxFuse) {
		this.fclMaxFuse = fclMaxFuse;
	}

	/**
	 * Returnerar fclStartDate.
	 * @return java.lang.String
	 */
	public java.lang.String getFclStartDate() {
		return fclStartDate;
	}

	/**
	 * Sätter fclStartDate.
	 * @param fclStartDate fclStartDate att sätta
	 */
	public void setFclStartDate(java.lang.String fclStartDate) {
		this.fclStartDate = fclStartDate;
	}

	/**
	 * Returnerar fclEndDate.
	 * @return java.lang.String
	 */
	public java.lang.String getFclEndDate() {
		return fclEndDate;
	}

	/**
	 * Sätter fclEndDate.
	 * @param fclEndDate fclEndDate att sätta
	 */
	public void setFclEndDate(java.lang.String fclEndDate) {
		this.fclEndDate = fclEndDate;
	}

	/**
	 * Returnerar fclEndDateNewContract.
	 * @return java.lang.String
	 */
	public java.lang.String getFclEndDateNewContract() {
		return fclEndDateNewContract;
	}

	/**
	 * Sätter fclEndDateNewContract.
	 * @param fclEndDateNewContract fclEndDateNewContract att sätta
	 */
	public void setFclEndDateNewContract(java.lang.String fclEndDateNewContract) {
		// Like the other setters, this does not reach the database; the value is written only when
		// ejbStore runs.
		this.fclEndDateNewContract = fclEndDateNewContract;
	}
}
