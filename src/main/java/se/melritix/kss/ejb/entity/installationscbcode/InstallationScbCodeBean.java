/*
 * Implements a bean-managed persistence entity bean whose persistent state is an iscbScbCode (the
 * key) and an iscbScbDesc. Each lifecycle callback follows the same steps: it gets a connection
 * named "InstallationDB" from ConnectionFactory, creates a DAO tagged with the caller's principal
 * name and an application name, calls the DAO, and closes the connection in a finally block.
 * Checked failures are rethrown as EJBException, except that the primary-key finder turns
 * DataNotFoundException into ObjectNotFoundException. ejbLoad, ejbStore and ejbRemove first copy
 * the key from the entity context into the iscbScbCode field. They then rely on getData, setData
 * and setDataInternal, which do nothing here and are overridden in InstallationScbCodeBeanBMP.
 */
package se.melritix.kss.ejb.entity.installationscbcode;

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

import se.melritix.kss.ejb.dao.installation.OracleInstallationScbCodeDAO;

public class InstallationScbCodeBean implements EntityBean {
	/**
	 * Assigned by setEntityContext. Every persistence method reads the caller principal or the
	 * primary key from it, so those methods only work between setEntityContext and
	 * unsetEntityContext.
	 */
	public EntityContext objCtx;
	/**
	 * Both fields start as empty strings rather than null, so getData gives non-null values before
	 * any load.
	 */
	public String iscbScbCode = "";
	public String iscbScbDesc = "";

	/**
	 * The DAO insert runs first. If it throws, no field is set and the container receives an
	 * EJBException instead of a key.
	 */
	public InstallationScbCodePK ejbCreate(InstallationScbCodeBeanData data)
		throws CreateException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationScbCodeDAO dao = null;
		try {
			connFty = ConnectionFactory.getFactory();
			dao = new OracleInstallationScbCodeDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			conn = connFty.getConnection("InstallationDB");
			//Create the scb code in DB.
			dao.createInstallationScbCode(data, conn);
			//Setup internal values.
			setIscbScbCode(data.getIscbScbCode());
			// Copies the remaining values without a database write; in the BMP subclass doStore is
			// false while this runs.
			setDataInternal(data);

			// The key is built from the same data code just stored in the field. For example, code
			// "A1" gives a key whose toString is "[.A1.]".
			return new InstallationScbCodePK(data.getIscbScbCode());
		} catch (ConstraintException ce) {
			// Only the exception's toString text goes into the EJBException, so the original stack
			// trace is not kept as a cause.
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			// A connection failure is wrapped in a ClientException that carries a user message, a
			// category, the failing location and a system name. Only its text is then passed on.
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			// Any other exception is kept as the cause of the EJBException.
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try {
				// Runs on both success and failure. Errors from close are swallowed so they cannot
				// replace the result or the exception already being thrown.
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbPostCreate(InstallationScbCodeBeanData data) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Rebuilds the state from the primary key held by the context, not from the current field
	 * values. The data object passed to the DAO's load carries only the code. Whatever it holds
	 * afterwards is copied into the bean through setDataInternal.
	 */
	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleInstallationScbCodeDAO dao = new OracleInstallationScbCodeDAO();
		InstallationScbCodePK objKey = null;
		InstallationScbCodeBeanData data = null;
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			//Load data transfer object with correct primary key
			data = new InstallationScbCodeBeanData();
			// The context's key is authoritative, because an instance may be reused for a
			// different entity between loads.
			objKey = (InstallationScbCodePK) objCtx.getPrimaryKey();
			// Set internal field
			setIscbScbCode(objKey.getIscbScbCode());
			data.setIscbScbCode(objKey.getIscbScbCode());
			// Load the data from the database.
			dao.loadInstallationScbCode(data, conn);
			setDataInternal(data);

		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Sets the code field from the context key before calling getData. This makes the snapshot
	 * handed to the DAO's delete carry the right key.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
		Connection conn = null;
		OracleInstallationScbCodeDAO dao = new OracleInstallationScbCodeDAO();
		InstallationScbCodePK objKey = null;
		try {
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			objKey = (InstallationScbCodePK) objCtx.getPrimaryKey();
			// Set internal field
			setIscbScbCode(objKey.getIscbScbCode());
			// In this class getData returns a new empty object. With the BMP subclass it returns
			// the current code and description.
			dao.deleteInstallationScbCode(getData(), conn);

		} catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
                    "Kunddatabasen eller KSS", cfe);
			throw new EJBException(ce.toString());
		} catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Uses the same key-first order as ejbRemove, then passes the getData snapshot to the DAO's
	 * save.
	 */
	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationScbCodeDAO dao = new OracleInstallationScbCodeDAO();
		InstallationScbCodePK objKey = null;
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			//Get the primary key of this entity
			objKey = (InstallationScbCodePK) objCtx.getPrimaryKey();
			// Set internal field
			setIscbScbCode(objKey.getIscbScbCode());
			dao.saveInstallationScbCode(getData(), conn);
		} catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".metod ejbCreate()",
					"Anläggningsdatabasen / KSS",
					cfe);
			throw new EJBException(ce.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	public void setEntityContext(EntityContext entityContext) throws EJBException {
		this.objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		this.objCtx = null;
	}

	/* -----------------------------------------------------
	 *
	 * F I N D E R S
	 * 
	 *
	 -----------------------------------------------------*/

	/**
			 * 
			 * @return Primary key for the bean found.
			 * @param key InstallationScbCodePK
			 */
	public InstallationScbCodePK ejbFindByPrimaryKey(InstallationScbCodePK key)
		throws FinderException {
		// Returns the key it was given once the DAO lookup completes without
		// DataNotFoundException. The finder does not load any state itself.
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleInstallationScbCodeDAO dao = new OracleInstallationScbCodeDAO();
		try {
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");
			//Does PK point to an existing scb code ?
			dao.findInstallationScbCodeByPK(key, conn);
		} catch (ConnectionFactoryException cfe) {
			ClientException ce =
				new ClientException(
					"Systemet kunde inte komma åt Anläggningsdatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbFindByPrimaryKey()",
					"Anläggningsdatabasen",
					cfe);
			throw new EJBException(ce.toString());
		} catch (DataNotFoundException dnfe) {
			// The container treats ObjectNotFoundException as "no such entity" rather than as a
			// system failure.
			throw new ObjectNotFoundException(dnfe.toString());
		} catch (ConstraintException pe) {
			throw new EJBException(pe.toString());
		} catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		} catch (Exception e) {
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (Exception e) {
			}
		}
		return key;
	}
	/**
	 * Builds the key directly from the data's code and makes no DAO call. For example, code "B2"
	 * yields the key "[.B2.]" even if no such row exists. A connection is still fetched and
	 * closed, so a connection failure makes this finder fail with an EJBException.
	 */
	public InstallationScbCodePK ejbFindByData(InstallationScbCodeBeanData data) {

		Connection conn = null;
		ConnectionFactory connFty = null;
		try
		{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");	
			// Just return the key.
			return new InstallationScbCodePK(data.getIscbScbCode());
		}
		catch (ConnectionFactoryException cfe)
		{			
			ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                    																"Databasåtkomst",
                    																this.getClass().getName() + ".ejbFindByData()",
                    																"Anläggningsdatabasen / KSS",
                    																cfe);
     		throw new EJBException(ce.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		} finally {
			//CLOSE CONNECTION
			try
			{
				if (conn != null)
				{
					conn.close();
				}
			}
			catch (Exception ignore){}			
		}
	}

	
	/************************************************************************************************************************
	 * H E L P     M E T H O D S      A N D     S A V E     &     L O A D     M E T H O D S
	 *************************************************************************************************************************/

	public String getIscbScbCode() {
		return this.iscbScbCode;
	}

	/**
	 * Called by every lifecycle method to realign the field with the context key; the BMP override
	 * also marks the bean dirty.
	 */
	public void setIscbScbCode(String iscbScbCode) {
		this.iscbScbCode = iscbScbCode;
	}

	public String getIscbScbDesc() {
		return this.iscbScbDesc;
	}

	public void setIscbScbDesc(String iscbScbDesc) {
		this.iscbScbDesc = iscbScbDesc;
	}

	/**
	 * The create, load, store and remove paths reach these three methods through dynamic dispatch,
	 * so the subclass versions are the ones that take effect.
	 */
	public void setData(InstallationScbCodeBeanData dataHolder) {
	}

	public InstallationScbCodeBeanData getData() {
		return new InstallationScbCodeBeanData();
	}

	/**
	 * Called by ejbCreate and ejbLoad to apply freshly persisted values without writing them back.
	 */
	protected void setDataInternal(InstallationScbCodeBeanData dataHolder) {
	}
}
