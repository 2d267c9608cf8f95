/*
 * Implements bean-managed persistence for one installation clock row, keyed by installation id,
 * network and start date. Each lifecycle callback and business method follows the same pattern:
 * build an OracleInstClockDAO, give it the caller's principal name and the application label
 * "Focus", open the "InstallationDB" connection from ConnectionFactory, run one DAO operation, and
 * close the connection in finally. Store, remove and change first copy the three key parts from
 * the context's primary key into the fields, then pass getData() to the DAO. In this class setData
 * and setDataInternal do nothing and getData returns a blank object; InstClockBeanBMP overrides
 * them to keep the non-key fields and a cached snapshot. Failures are rethrown as EJBException,
 * except that the finders report a missing row as ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.instclock;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleInstClockDAO;

/**
 * Describes a clock corresponding to a specific installation.
 */

public class InstClockBean implements EntityBean {
    /**
     * The bean context.
     */
    public EntityContext objCtx;

    /**
     * State mirrored from the row. The first three fields are the parts of InstClockPK and are
     * reset from the context key before every store, remove and change, while clock id and end
     * date are the non-key columns. Each starts as an empty string, not null.
     */
    public String iclInstallationId = "";
    public String iclNetwork = "";
    public String iclStartDate = "";
    public String iclEndDate = "";
    public String iclClockId = "";

    /**
     * Constructs/persists a instance.
     *
     * @param  pData the data to construct/initialize with.
     */
    public InstClockPK ejbCreate(InstClockBeanData pData) throws EJBException {
        // Declared outside the try so the finally block can close it whichever path is taken; it
        // stays null if getFactory or getConnection fails.
        Connection lConnection = null;

        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            // The DAO gets the caller name and the application label before its first call; every
            // data-access method here opens with these same two calls.
            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            ConnectionFactory lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            // The row is written first and the fields are set only after the insert returns, so a
            // failing insert leaves this instance's state untouched.
            lDAO.createInstClock(pData, lConnection);

            // Key parts go through the setters, which the BMP subclass overrides to mark the bean
            // dirty. setDataInternal then applies the remaining columns without triggering a
            // store.
            this.setIclInstallationId(pData.getIclInstallationId());
            this.setIclNetwork(pData.getIclNetwork());
            this.setIclStartDate(pData.getIclStartDate());
            this.setDataInternal(pData);
            // The returned key is built from the same three values just inserted, so the container
            // identifies the new entity by installation id, network and start date.
            return new InstClockPK(pData.getIclInstallationId(),
                                   pData.getIclNetwork(),
                                   pData.getIclStartDate());
        } catch (ConnectionFactoryException cfe) {
            // A connection failure is wrapped in a ClientException that holds a user-facing
            // message, a category, the failing method and the affected resource; only its toString
            // text reaches the EJBException.
            ClientException lCexc =
                new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbCreate()",
                                    "Anläggningsdatabasen", cfe);
            throw new EJBException(lCexc.toString());
        } catch (ConstraintException cone) {
            // Constraint and DAO failures pass on only their message text, whereas the final
            // catch-all keeps the original exception as the cause.
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // Close errors are swallowed so they never replace the return value or an exception
            // already on its way out.
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * No post-create work is done, because ejbCreate has already set the key fields and applied
     * the data.
     */
    public void ejbPostCreate(InstClockBeanData pData) {
    }

    /**
     * Checks that the row exists and returns the given key unchanged; nothing the DAO call might
     * return is read here.
     */
    public InstClockPK ejbFindByPrimaryKey(InstClockPK pKey) throws FinderException {
        Connection lConnection = null;
        ConnectionFactory lFactory = null;
        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");

            lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            lDAO.findInstClockByPK(pKey, lConnection);
        } catch (ConnectionFactoryException cfe) {
            ClientException lCexc =
                new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbFindByPrimaryKey()",
                                    "Anläggningsdatabasen", cfe);

            throw new EJBException(lCexc.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, the finder exception the EJB contract
            // uses when no entity matches; every other failure is treated as a system error.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception e) {
            }
        }
        // Reached only when the DAO call returned normally, since every catch branch throws.
        return pKey;
    }

    /**
     * Loads data into the instance.
     */
    public void ejbLoad() {
        ConnectionFactory lFactory = null;
        Connection lConnection = null;
        InstClockPK lKey = null;
        InstClockBeanData lData = null;

        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            lData = new InstClockBeanData();
            // The primary key is taken from the context and copied both into the fields and into
            // lData, so lData carries the key into loadInstClock.
            lKey = (InstClockPK)objCtx.getPrimaryKey();
            this.setIclInstallationId(lKey.getIclInstallationId());
            this.setIclNetwork(lKey.getIclNetwork());
            this.setIclStartDate(lKey.getIclStartDate());
            lData.setIclInstallationId(lKey.getIclInstallationId());
            lData.setIclNetwork(lKey.getIclNetwork());
            lData.setIclStartDate(lKey.getIclStartDate());
            // Whatever lData holds after loadInstClock returns is applied through setDataInternal,
            // which sets the non-key fields without storing them again.
            lDAO.loadInstClock(lData, lConnection);
            this.setDataInternal(lData);
        } catch (ConnectionFactoryException cfe) {
            ClientException lCexc =
                new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbLoad()",
                                    "Anläggningsdatabasen eller KSS", cfe);
            throw new EJBException(lCexc.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores data from the object in the context.
     */
    public void ejbStore() throws EJBException {
        Connection lConnection = null;
        ConnectionFactory lFactory = null;
        InstClockPK lKey = null;

        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            // The key fields are refreshed from the context before getData, so the saved object
            // carries this entity's identity. In the BMP subclass these setters also drop the
            // cached snapshot, so getData rebuilds it from the current fields.
            lKey = (InstClockPK)objCtx.getPrimaryKey();
            this.setIclInstallationId(lKey.getIclInstallationId());
            this.setIclNetwork(lKey.getIclNetwork());
            this.setIclStartDate(lKey.getIclStartDate());

            lDAO.saveInstClock(this.getData(), lConnection);
        } catch (ConnectionFactoryException cfe) {
            ClientException lCexc =
                new ClientException("Systemet kunde inte komma åt anläggningdatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbCreate()",
                                    "Anläggningdatabasen eller KSS", cfe);
            throw new EJBException(lCexc.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Deletes a row in the store.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection lConnection = null;
        InstClockPK lKey = null;

        try {
            ConnectionFactory lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            // As in ejbStore, the key parts come from the context so that the object passed to
            // deleteInstClock names this entity's row.
            lKey = (InstClockPK)objCtx.getPrimaryKey();
            this.setIclInstallationId(lKey.getIclInstallationId());
            this.setIclNetwork(lKey.getIclNetwork());
            this.setIclStartDate(lKey.getIclStartDate());

            lDAO.deleteInstClock(this.getData(), lConnection);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce =
                new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbRemove()",
                                    "Kunddatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Runs the same load as ejbLoad against the caller's object and builds the returned key from
     * pData's three key parts, read after the DAO call.
     */
    public InstClockPK ejbFindByData(InstClockBeanData pData) throws ObjectNotFoundException {
        Connection lConnection = null;
        ConnectionFactory lFactory = null;

        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();

            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            lDAO.loadInstClock(pData, lConnection);
            return new InstClockPK(pData.getIclInstallationId(),
                                    pData.getIclNetwork(),
                                    pData.getIclStartDate());
        } catch (ParameterException pe) {
            // A rejected parameter and a missing row both count as no match. Connection,
            // constraint and DAO failures are wrapped with the exception itself as cause, and
            // there is no catch-all here, so unchecked exceptions leave unchanged.
            throw new ObjectNotFoundException(pe.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        } catch (ConstraintException ce) {
            throw new EJBException(ce);
        } catch (DAOException de) {
            throw new EJBException(de);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ends the current clock period at the start date of the given data
     * and creates a new period from that data.
     */
    public InstClockPK changeInstClock(InstClockBeanData pData) throws EJBException {
        // Splits the clock history in two steps on one connection. Example: if this entity's row
        // starts at S1 and pData starts at S2, the S1 row is saved with end date S2, then a new
        // row keyed by pData's installation id, network and S2 is inserted and that key is
        // returned.
        Connection lConnection = null;
        InstClockPK lKey = null;        
        try {
            OracleInstClockDAO lDAO = new OracleInstClockDAO();
            lDAO.setUser(objCtx.getCallerPrincipal().getName());
            lDAO.setApplication("Focus");
            ConnectionFactory lFactory = ConnectionFactory.getFactory();
            lConnection = lFactory.getConnection("InstallationDB");
            
            // Key fields are reset from the context first, so the save below targets the current
            // row rather than whatever the fields last held.
            lKey = (InstClockPK)objCtx.getPrimaryKey();
            this.setIclInstallationId(lKey.getIclInstallationId());
            this.setIclNetwork(lKey.getIclNetwork());
            this.setIclStartDate(lKey.getIclStartDate());
            // The new period's start date becomes the old period's end date, so the two periods
            // meet at the same value.
            this.setIclEndDate(pData.getIclStartDate());
            // getData is read after the setters above. In the BMP subclass those setters have
            // cleared the cached snapshot, so the saved object includes the new end date.
            lDAO.saveInstClock(this.getData(), lConnection);
            
            // The insert runs only if the save succeeded, because any exception from saveInstClock
            // jumps straight to the catch blocks.
            lDAO.createInstClock(pData, lConnection);

            // From here on the fields describe the new row, and setDataInternal applies pData's
            // remaining columns without storing.
            this.setIclInstallationId(pData.getIclInstallationId());
            this.setIclNetwork(pData.getIclNetwork());
            this.setIclStartDate(pData.getIclStartDate());
            this.setDataInternal(pData);
            return new InstClockPK(pData.getIclInstallationId(),
                                   pData.getIclNetwork(),
                                   pData.getIclStartDate());
        } catch (ConnectionFactoryException cfe) {
            ClientException lCexc =
                new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                                    "Databasåtkomst",
                                    this.getClass().getName() +
                                    ".ejbCreate()",
                                    "Anläggningsdatabasen", cfe);
            throw new EJBException(lCexc.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (lConnection != null)
                    lConnection.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * implementation of ejbActivate(), required by the EntityBean contract.
     */
    public void ejbActivate() {
    }

    /**
     * implementation of ejbPassivate(), required by the EntityBean contract.
     */
    public void ejbPassivate() {
    }

    /**
     * Implementation of setEntityContext(), required by the EntityBean contract.
     */
    public void setEntityContext(EntityContext entityContext) {
        // The context supplies the caller principal and the primary key to every data-access
        // method, so it must be set before any of them runs.
        objCtx = entityContext;
    }

    /**
     * implementation of unsetEntityContext(), required by the EntityBean
     *              contract.
     */
    public void unsetEntityContext() {
        // After this, any data-access method fails on the null context until a new one is set.
        objCtx = null;
    }

    /**
     * Set the beans data
     */
    public void setData(InstClockBeanData pData) {
    }

    /**
     * Set the beans data
     */
    protected void setDataInternal(InstClockBeanData pData) {
    }

    /**
     * Returns a fresh blank object on every call, not the fields' values; InstClockBeanBMP
     * overrides it to build and cache a snapshot from the fields.
     */
    public InstClockBeanData getData() {
        return new InstClockBeanData();
    }

    public String getIclInstallationId() {
        return iclInstallationId;
    }

    /**
     * The BMP subclass overrides each of these setters to mark the bean dirty and drop its cached
     * snapshot, so a change made through the subclass decides whether ejbStore writes.
     */
    public void setIclInstallationId(String iclInstallationId) {
        this.iclInstallationId = iclInstallationId;
    }

    public String getIclNetwork() {
        return iclNetwork;
    }

    public void setIclNetwork(String iclNetwork) {
        this.iclNetwork = iclNetwork;
    }

    public String getIclStartDate() {
        return iclStartDate;
    }

    public void setIclStartDate(String iclStartDate) {
        this.iclStartDate = iclStartDate;
    }

    public String getIclClockId() {
        return iclClockId;
    }

    public void setIclClockId(String iclClockId) {
        this.iclClockId = iclClockId;
    }

    public String getIclEndDate() {
        return iclEndDate;
    }

    public void setIclEndDate(String iclEndDate) {
        this.iclEndDate = iclEndDate;
    }
}
