/*
 * Bean-managed persistence for a fuse record in the database reached through the "InstallationDB"
 * connection. Each callback that touches the database opens a connection, and most also build an
 * OracleFuseDAO tagged with the caller's principal name and the application "Focus". Each makes at
 * most one DAO call and closes the connection in finally. The key is fuFuse; ejbLoad, ejbStore and
 * ejbRemove copy it from the EntityContext primary key before the DAO call. Here getData, setData
 * and setDataInternal only return a blank object or do nothing, and FuseBeanBMP overrides all
 * three to move whole records. Failures are rethrown as EJBException, and connection failures are
 * first wrapped in a ClientException.
 */
package se.melritix.kss.ejb.entity.fuse;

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

import se.melritix.kss.ejb.dao.installation.OracleFuseDAO;

public class FuseBean implements EntityBean {

	/**
	 * Set by the container through setEntityContext. ejbCreate, ejbLoad, ejbStore, ejbRemove and
	 * ejbFindByPrimaryKey read the caller principal from it, and the middle three also read the
	 * primary key, so it must be set before any of them runs.
	 */
	public EntityContext objCtx;

	/**
	 * Persistent fields start as empty strings rather than null, and fuFuse holds the primary key
	 * value.
	 */
	public String fuFuse = "";
	public String fuFuseDesc = "";
	public String fuActive = "";


	public FuseBean() {
	}

	/**
	 * Inserts first and fills the bean only after createFuse returns, so a failed insert leaves
	 * the bean fields untouched. The returned key is built from data.getFuFuse().
	 */
	public FusePK ejbCreate(FuseBeanData data) throws CreateException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleFuseDAO dao = null;
		FusePK pk = null;

		try {

			// Get a connection factory
			connFty = ConnectionFactory.getFactory();

			// Instantiate a new dao
			dao = new OracleFuseDAO();

			// The DAO gets the caller's principal name and a fixed application name before any DAO
			// call, as in every DAO-using method here.
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// Get a connection to dest database
			conn = connFty.getConnection("InstallationDB");

			// Errors from the insert are mapped to EJBException by the catch blocks below.
			dao.createFuse(data, conn);

			// setDataInternal, through FuseBeanBMP.setData, copies only the description and the
			// active flag, so the key field must be set here on its own.
			setFuFuse(data.getFuFuse());
			setDataInternal(data);

			return new FusePK(data.getFuFuse());

		// Constraint preventing create
		}
		catch (ConstraintException ce) {
			// Constraint and DAO errors are passed on only as their toString text, not as a
			// chained cause.
			throw new EJBException(ce.toString());
		}
		// DAO Error
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		// Error regarding connection to dest db
		catch (ConnectionFactoryException cfe) {

			// A connection failure becomes a ClientException carrying a Swedish user message, a
			// category, the failing method and the affected system. Its text then becomes the
			// EJBException message.
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".metod ejbCreate()",
				"Anläggningsdatabasen / KSS",
				cfe
			);

			throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			// Any other failure, including runtime ones, is wrapped with its cause kept.
			throw new EJBException(e);
		}
		finally {

			// Close the connection
			try {
				// Closing is best effort: a failure here is swallowed, so it cannot replace the
				// result or the exception from the try block.
				if (conn != null) conn.close();
			}
			catch (Exception ignore) {}
		}
	}



	/**
	 * Nothing to do after creation, because ejbCreate has already filled the bean.
	 */
	public void ejbPostCreate(FuseBeanData data) {
	}

	public void ejbActivate() throws EJBException {
	}

	/**
	 * Refreshes the bean for the container's current key. A fresh FuseBeanData carrying only that
	 * key goes to loadFuse and is then handed to setDataInternal.
	 */
	public void ejbLoad() throws EJBException {

		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleFuseDAO dao = new OracleFuseDAO();
		FusePK objKey = null;
		FuseBeanData data = null;

		try {

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// Get a connection factory
			connFty = ConnectionFactory.getFactory();

			// Get a connection to dest db
			conn = connFty.getConnection("InstallationDB");

			data = new FuseBeanData();
			// The key is read from the container rather than the bean fields, because a pooled
			// instance can be bound to a different identity between calls.
			objKey = (FusePK)objCtx.getPrimaryKey();

			setFuFuse(objKey.getFuFuse());
			data.setFuFuse(objKey.getFuFuse());

			dao.loadFuse(data, conn);
			setDataInternal(data);

		}
		// Constraint preventing create
		catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		}

		// DAO Error
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		// Error regarding connection to dest db
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".metod ejbCreate()",
				"Anläggningsdatabasen / KSS",
				cfe
			);
			throw new EJBException(ce.toString());
		}
		// Serious error, thow a EJBException
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally {
			// Close the connection
			try {
				if (conn != null) conn.close();
			}
			catch (Exception ignore) {}
		}
	}

	public void ejbPassivate() throws EJBException {
	}

	/**
	 * Deletes the row for the current primary key. The record passed to deleteFuse comes from
	 * getData, so fuFuse is first reset from the context key.
	 */
	public void ejbRemove() throws RemoveException, EJBException {

		Connection conn = null;
		OracleFuseDAO dao = null;
		FusePK objKey = null;

		try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("InstallationDB");

			dao = new OracleFuseDAO();
			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			objKey = (FusePK)objCtx.getPrimaryKey();

			setFuFuse(objKey.getFuFuse());
			// In FuseBeanBMP, setFuFuse clears the cached record, so getData rebuilds it here with
			// the key just set.
			dao.deleteFuse(getData(), conn);


		} // Error regarding connection to dest db
        catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt kunddatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbRemove()",
                "Kunddatabasen eller KSS",
                cfe
                );

                throw new EJBException(ce.toString());

        }
		// Constraint preventing remove
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		}
		// DAO Error
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		// Other errors
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally
		{

			// Close the connection
			try {
				if (conn != null) conn.close();
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Writes the bean state back through saveFuse. FuseBeanBMP calls this only when a field has
	 * changed since the last load or store.
	 */
	public void ejbStore() throws EJBException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleFuseDAO dao = new OracleFuseDAO();
		FusePK objKey = null;

		// Incoming persistent data
		FuseBeanData data = null;

		try {

			dao.setUser(objCtx.getCallerPrincipal().getName());
			dao.setApplication("Focus");

			// Get a connection factory
			connFty = ConnectionFactory.getFactory();

			// Get a connection to dest db
			conn = connFty.getConnection("InstallationDB");

			// Get primary key from context
			objKey = (FusePK)objCtx.getPrimaryKey();
			setFuFuse(objKey.getFuFuse());

			// What gets saved is whatever getData returns, so the FuseBeanBMP override decides the
			// content; fuFuse was reset above so the record carries the right identity.
			dao.saveFuse(getData(), conn);

		}
		// Constraint preventing create
		catch (ConstraintException ce) {
			throw new EJBException(ce.toString());
		}

		// DAO Error
		catch (DAOException daoe) {
			throw new EJBException(daoe.toString());
		}
		// Error regarding connection to dest db
		catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName() + ".metod ejbCreate()",
				"Anläggningsdatabasen / KSS",
				cfe
			);
			throw new EJBException(ce.toString());
		}
		// Serious error, thow a EJBException
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally {
			// Close the connection
			try {
				if (conn != null) conn.close();
			}
			catch (Exception ignore) {}
		}
	}

	/**
	 * Kept for the persistence methods, and cleared again in unsetEntityContext.
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	/**
	 * Checks that the row exists by asking the DAO for the key. A DataNotFoundException becomes
	 * ObjectNotFoundException, the FinderException subtype for a missing entity, and other
	 * failures become EJBException.
	 */
	public FusePK ejbFindByPrimaryKey(FusePK key) throws FinderException {

		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleFuseDAO dao = new OracleFuseDAO();

        try {

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Get a connection factory
            connFty = ConnectionFactory.getFactory();

            // Get a connection to dest db
            conn = connFty.getConnection("InstallationDB");

            // Find selected item using selected dao
			dao.findFuseByPK(key, conn);

        }
        // Error regarding connection to anläggningsdatabasen
		catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt Anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbFindByPrimaryKey()",
                "Anläggningsdatabasen",
                cfe
            );
            throw new EJBException(ce.toString());
        }
        // Requested data object not found
        catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        // Constraint preventing operation
        catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
        // DAO Error
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        // Other errors
        catch (Exception e) {
            throw new EJBException(e);
        }
		finally
		{
            // Close the connection
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {}
        }

        // Reached only if findFuseByPK threw nothing, since every catch rethrows; the caller's key
        // object itself is returned.
        return key;
    }

	/**
	 * Derives the key from data's fuFuse with no DAO call, though a connection to InstallationDB
	 * is opened and closed around it. A connection failure is reported before any key is returned.
	 */
	public FusePK ejbFindByData(FuseBeanData data)  {

 		Connection conn = null;
        ConnectionFactory connFty = null;

		try {

            // Get a connection factory
            connFty = ConnectionFactory.getFactory();

            // Get a connection to dest db
            conn = connFty.getConnection("InstallationDB");

			// A null data throws NullPointerException here, which the generic catch turns into an
			// EJBException.
			return new FusePK(data.getFuFuse());

		}
		catch (ConnectionFactoryException cfe)
		{

            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt Anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbFindByData()",
                "Anläggningsdatabasen / KSS",
                cfe
            );

            throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
		}
		finally {
			// Close the connection
            try {
                if (conn != null) conn.close();
            }
            catch (Exception ignore) {}

		}
	}

	public String getFuFuse() {
		return fuFuse;
	}

	public void setFuFuse(String fuFuse) {
		this.fuFuse = fuFuse;
	}

	public String getFuFuseDesc() {
		return fuFuseDesc;
	}

	public void setFuFuseDesc(String fuFuseDesc) {
		this.fuFuseDesc = fuFuseDesc;
	}

	public String getFuActive() {
		return fuActive;
	}

	public void setFuActive(String fuActive) {
		this.fuActive = fuActive;
	}

	/**
	 * Does nothing here. The methods above call setData, getData and setDataInternal virtually, so
	 * the FuseBeanBMP versions run instead.
	 */
	public void setData(FuseBeanData dataHolder) {
	}

	/**
	 * Returns a new FuseBeanData with all fields empty, not the bean state; ejbStore and ejbRemove
	 * hand this result to the DAO.
	 */
	public FuseBeanData getData() {
		FuseBeanData tmpData = new FuseBeanData();


		return tmpData;
	}


	protected void setDataInternal(FuseBeanData dataHolder) {

	}
}
