/*
 * Persists one fuse class alternative row through OracleFuseClassAlternativeDAO under the EJB
 * entity bean lifecycle, with the public fields holding its column values as strings. Each
 * database method (create, load, store, remove, find) builds a fresh DAO tagged with the caller's
 * principal name and a fixed application name, opens an InstallationDB connection from
 * ConnectionFactory, makes one DAO call and closes the connection in finally. Failures are wrapped
 * into EJBException, or into ObjectNotFoundException when the finder's row is missing. Copying
 * between the fields and FuseClassAlternativeBeanData goes through setDataInternal and getData,
 * which here are a no-op and a fresh empty holder, and which FuseClassAlternativeBeanBMP
 * overrides.
 */
package se.melritix.kss.ejb.entity.fuseclassalternative;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleFuseClassAlternativeDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class FuseClassAlternativeBean implements javax.ejb.EntityBean {

	/**
	 * Set by setEntityContext and cleared by unsetEntityContext; every database method reads the
	 * caller principal from it, and load and remove also read the primary key, so those methods
	 * need a context to be set.
	 */
	public EntityContext objCtx;

	/**
	 * Column values start as empty strings, so getters return "" rather than null until a create
	 * or load fills them.
	 */
	public String fcaFuseClassAlternativeId = "";
	public String fcaFuseClassId = "";
	public String fcaGridPriceAreaId = "";
	public String fcaStartDate = "";
	public String fcaEndDate = "";
	public String fcaAlternativeFuseClassId = "";
	public String fcaConsumptionBreakpoint = "";
	public String fcaConsumptionOperator = "";

	public FuseClassAlternativePK ejbCreate(FuseClassAlternativeBeanData data)
			throws javax.ejb.CreateException {
		FuseClassAlternativePK pk = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			// The DAO is tagged with the caller's principal name and the fixed application name
			// before any database work; the other lifecycle methods repeat the same setup.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			// The connection is closed in finally on both success and failure, and close failures
			// are swallowed so they cannot replace the exception already being thrown.
			conn = connFty.getConnection("InstallationDB");
			dao.createFuseClassAlternative(data, conn);
			// The id is set directly because the copy done by the subclass's setData skips the id
			// field; it is read after the insert, so it is whatever id data holds once
			// createFuseClassAlternative returns.
			this.fcaFuseClassAlternativeId = data.getFcaFuseClassAlternativeId();
			// In FuseClassAlternativeBeanBMP this copies the remaining columns into the fields
			// without writing them again, leaving the instance marked clean.
			this.setDataInternal(data);
			pk = new FuseClassAlternativePK(data
					.getFcaFuseClassAlternativeId());
		} catch (ConstraintException ce) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBean",
					false, ce);
			// Only the exception text is kept and no cause is chained, unlike the catch-all below,
			// which passes the exception itself.
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBean",
					false, daoe);
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBean",
					false, cfe);
			// Connection failures become a ClientException describing the database access problem;
			// its toString text is all that reaches the EJBException.
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst", this.getClass().getName() + ".create()",
					"Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			BaseLogHandler.error(
					"se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBean",
					false, e);
			throw new javax.ejb.EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception xe) {
			}
		}
		return pk;
	}

	public void ejbPostCreate(FuseClassAlternativeBeanData data) {
	}

	public void ejbActivate() throws javax.ejb.EJBException {
	}

	public void ejbLoad() throws javax.ejb.EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		FuseClassAlternativePK objKey = null;
		FuseClassAlternativeBeanData data = null;

		try {
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The primary key from the context drives the load: its id goes into both the field
			// and a fresh data holder, which loadFuseClassAlternative fills by that id before the
			// values are copied into the fields.
			objKey = (FuseClassAlternativePK) objCtx.getPrimaryKey();
			this.fcaFuseClassAlternativeId = objKey.getFcaFuseClassAlternativeId();
			data = new FuseClassAlternativeBeanData();
			data.setFcaFuseClassAlternativeId(objKey.getFcaFuseClassAlternativeId());
			dao.loadFuseClassAlternative(data, conn);
			// Copied without a write-back; FuseClassAlternativeBeanBMP's ejbLoad then also marks
			// the instance clean and drops its cached snapshot.
			setDataInternal(data);
		} catch (ConstraintException ce) {
			// Unlike ejbCreate, failures here are wrapped without being logged first.
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst", this.getClass().getName() + ".load()",
					"Anläggningsdatabasen / KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void ejbPassivate() throws javax.ejb.EJBException {
	}

	public void ejbRemove() throws RemoveException, EJBException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
		FuseClassAlternativePK objKey = null;
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			objKey = (FuseClassAlternativePK) objCtx.getPrimaryKey();
			// The delete receives the current field snapshot from getData rather than the context
			// key; in the BMP subclass that snapshot carries the id set during create or load.
			dao.deleteFuseClassAlternative(this.getData(), conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt ärendedatabasen.",
					"Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
					"Ärendedatabasen eller KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			// Only a DAO failure marks the transaction rollback-only before rethrowing; the other
			// failures are just wrapped.
			BaseLogHandler.error("se.melritix.kss.ejb.entity.fuseclassalternative.FuseClassAlternativeBean", false, daoe);
			// Mark Transaction for Rollback
			objCtx.setRollbackOnly();
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ConstraintException cone) {
			throw new javax.ejb.EJBException(cone.toString());
		} catch (Exception e) {
			throw new EJBException(e.toString());
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void ejbStore() throws javax.ejb.EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			// The whole field set is sent to saveFuseClassAlternative; FuseClassAlternativeBeanBMP
			// calls this only when a setter has changed a field since the last load or store.
			FuseClassAlternativeBeanData objState = this.getData();
			dao.saveFuseClassAlternative(objState, conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt anläggningdatabasen.",
					"Databasåtkomst", this.getClass().getName() + ".ejbCreate()",
					"Anläggningdatabasen eller KSS", cfe);
			throw new javax.ejb.EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new javax.ejb.EJBException(daoe.toString());
		} catch (ParameterException pe) {
			throw new javax.ejb.EJBException(pe.toString());
		} catch (Exception e) {
			throw new javax.ejb.EJBException(e);
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void setEntityContext(javax.ejb.EntityContext entityContext)
			throws javax.ejb.EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws javax.ejb.EJBException {
		objCtx = null;
	}

	/**
	 * The caller's key is returned as given once findFuseClassAlternativeByPK completes, so
	 * whether the row exists is signalled only by whether the DAO throws.
	 */
	public FuseClassAlternativePK ejbFindByPrimaryKey(FuseClassAlternativePK key) throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try {
			OracleFuseClassAlternativeDAO dao = new OracleFuseClassAlternativeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			dao.findFuseClassAlternativeByPK(key, conn);
			return key;
		} catch (DataNotFoundException dnfe) {
			// A missing row becomes ObjectNotFoundException, the FinderException subtype for a
			// not-found entity; the other failures become EJBException with the cause chained.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException ce) {
			throw new EJBException(ce);
		} catch (ConnectionFactoryException cfe) {
			throw new EJBException(cfe);
		} catch (DAOException de) {
			throw new EJBException(de);
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Empty here; FuseClassAlternativeBeanBMP overrides it to copy the holder's values into the
	 * fields and store them.
	 */
	public void setData(FuseClassAlternativeBeanData dataHolder) {
	}

	protected void setDataInternal(FuseClassAlternativeBeanData dataHolder) {
	}

	/**
	 * Returns a new empty holder on every call here; the BMP subclass overrides it with a cached
	 * snapshot of the fields.
	 */
	public FuseClassAlternativeBeanData getData() {
		FuseClassAlternativeBeanData data = new FuseClassAlternativeBeanData();
		return data;
	}

	public String getFcaFuseClassAlternativeId() {
		return fcaFuseClassAlternativeId;
	}

	/**
	 * Plain setters with no change tracking; FuseClassAlternativeBeanBMP overrides each one to
	 * mark the instance dirty and drop its cached snapshot.
	 */
	public void setFcaFuseClassAlternativeId(String fcaFuseClassAlternativeId) {
		this.fcaFuseClassAlternativeId = fcaFuseClassAlternativeId;
	}

	public String getFcaFuseClassId() {
		return fcaFuseClassId;
	}

	public void setFcaFuseClassId(String fcaFuseClassId) {
		this.fcaFuseClassId = fcaFuseClassId;
	}

    public String getFcaGridPriceAreaId() {
        return fcaGridPriceAreaId;
    }

    public void setFcaGridPriceAreaId(String fcaGridPriceAreaId) {
        this.fcaGridPriceAreaId = fcaGridPriceAreaId;
    }

    public String getFcaStartDate() {
        return fcaStartDate;
    }

    public void setFcaStartDate(String fcaStartDate) {
        this.fcaStartDate = fcaStartDate;
    }

    public String getFcaEndDate() {
        return fcaEndDate;
    }

    public void setFcaEndDate(String fcaEndDate) {
        this.fcaEndDate = fcaEndDate;
    }

    public String getFcaAlternativeFuseClassId() {
        return fcaAlternativeFuseClassId;
    }

    public void setFcaAlternativeFuseClassId(String fcaAlternativeFuseClassId) {
        this.fcaAlternativeFuseClassId = fcaAlternativeFuseClassId;
    }

    public String getFcaConsumptionBreakpoint() {
        return fcaConsumptionBreakpoint;
    }

    public void setFcaConsumptionBreakpoint(String fcaConsumptionBreakpoint) {
        this.fcaConsumptionBreakpoint = fcaConsumptionBreakpoint;
    }

    public String getFcaConsumptionOperator() {
        return fcaConsumptionOperator;
    }

    public void setFcaConsumptionOperator(String fcaConsumptionOperator) {
        this.fcaConsumptionOperator = fcaConsumptionOperator;
    }
}
