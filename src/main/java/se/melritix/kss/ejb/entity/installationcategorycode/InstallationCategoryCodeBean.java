/*
 * Bean-managed persistence for an installation category code, a key code with a description.
 * Create, load, store, remove and the finder each follow one pattern: get a connection named
 * InstallationDB from ConnectionFactory, tag a fresh OracleInstallationCategoryCodeDAO with the
 * caller's principal name and the application name, delegate the database work to it, then close
 * the connection in finally. Checked failures surface as EJBException, except that a missing row
 * in the finder becomes ObjectNotFoundException. getData, setData and setDataInternal are empty or
 * return an empty holder here; InstallationCategoryCodeBeanBMP overrides them, and ejbStore and
 * ejbRemove rely on that override to hand real values to the DAO.
 */
package se.melritix.kss.ejb.entity.installationcategorycode;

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

import se.melritix.kss.ejb.dao.installation.OracleInstallationCategoryCodeDAO;

/**
 * Entity EJB Class<br><br>
 */
public class InstallationCategoryCodeBean
        implements EntityBean {
    /** The entity context for this entity bean */

    public EntityContext objCtx;
    /**
      * Implements category code for Installation<br>
      * This field is the persistent field.
      */
    public String iccCategoryCode = "";
    /**
      * Implements category code description Installation<br>
      * This field is the persistent field.
      */
    public String iccCategoryCodeDesc = "";

    /**
     * Inserts through the DAO first and only then copies the key and other values into the fields,
     * so a failed insert leaves the fields untouched. The returned key is built from data's code,
     * so a holder with code A1 yields InstallationCategoryCodePK("A1").
     */
    public InstallationCategoryCodePK ejbCreate(InstallationCategoryCodeBeanData data)
            throws CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstallationCategoryCodeDAO dao = new OracleInstallationCategoryCodeDAO();
        InstallationCategoryCodePK pk = null;
        try {
            connFty = ConnectionFactory.getFactory();
            // The principal name and application name are handed to the DAO before any call; the
            // same two setters precede every DAO use in this class.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            conn = connFty.getConnection("InstallationDB");
            dao.createInstallationCategoryCode(data, conn);

            setIccCategoryCode(data.getIccCategoryCode());
            setDataInternal(data);
            return new InstallationCategoryCodePK(data.getIccCategoryCode());

        } catch (ConstraintException ce) {
            // Specific failures are rethrown using only toString, so the message survives but the
            // original stack trace and cause do not; the final catch-all passes the exception
            // itself as cause.
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // Connection failures are wrapped in a ClientException carrying a user message, a
            // category, the reporting method and the affected system, and only its text goes into
            // the EJBException.
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    (this.getClass().getName()) + ".metod ejbCreate()",
                    "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // Close failures are swallowed so they cannot replace the result or the exception
            // already on its way out.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Nothing to do after insert; ejbCreate has already filled the fields.
     */
    public void ejbPostCreate(InstallationCategoryCodeBeanData data) {
    }

    /**
     * @see EntityBean#ejbActivate
     */
    public void ejbActivate()
            throws EJBException {}

    /**
     * Called by EJB container to load data into EJB
     * from database
     * @see EntityBean#ejbLoad
     */
    public void ejbLoad()
            throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleInstallationCategoryCodeDAO dao = new OracleInstallationCategoryCodeDAO();
        InstallationCategoryCodePK objKey = null;
        InstallationCategoryCodeBeanData data = null;

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            data = new InstallationCategoryCodeBeanData();
            objKey = (InstallationCategoryCodePK)objCtx.getPrimaryKey();
            //Need to set at least the String that is primary key
            setIccCategoryCode(objKey.getIccCategoryCode());
            data.setIccCategoryCode(objKey.getIccCategoryCode());
            // The DAO receives a holder with only the key set; whatever it puts into data is then
            // copied into the bean by setDataInternal.
            dao.loadInstallationCategoryCode(data, conn);
            setDataInternal(data);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    (this.getClass().getName()) + ".metod ejbCreate()",
                    "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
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
     * @see EntityBean#ejbPassivate
     */
    public void ejbPassivate()
            throws EJBException {}

    /**
     * @see EntityBean#ejbRemove
     */
    public void ejbRemove()
            throws RemoveException, EJBException {
        Connection conn = null;
        OracleInstallationCategoryCodeDAO dao = new OracleInstallationCategoryCodeDAO();
        InstallationCategoryCodePK objKey = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (InstallationCategoryCodePK)objCtx.getPrimaryKey();
            setIccCategoryCode(objKey.getIccCategoryCode());
            // The key field is reset from the context before getData, so the holder sent to the
            // delete carries the current key; in this class getData returns an empty holder, so
            // real values reach the DAO only through the BMP override.
            dao.deleteInstallationCategoryCode(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt kunddatabasen.",
                    "Databasåtkomst",
                    (this.getClass().getName()) + ".ejbRemove()",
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
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * @see EntityBean#ejbStore
     */
    public void ejbStore()
            throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstallationCategoryCodeDAO dao = new OracleInstallationCategoryCodeDAO();
        InstallationCategoryCodePK objKey = null;
        InstallationCategoryCodeBeanData data = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (InstallationCategoryCodePK)objCtx.getPrimaryKey();
            //Need to set at least the String that is primary key
            setIccCategoryCode(objKey.getIccCategoryCode());
            // As in ejbRemove, the DAO receives getData(); with the BMP subclass, resetting the
            // key just above also drops its cached holder, so getData rebuilds it from the current
            // fields.
            dao.saveInstallationCategoryCode(getData(), conn);
            data = getData();
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    (this.getClass().getName()) + ".metod ejbCreate()",
                    "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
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
     * @see EntityBean#setEntityContext
     */
    public void setEntityContext(EntityContext entityContext)
            throws EJBException {
        // The lifecycle methods read the caller principal and primary key through this context, so
        // it must be set before any of them runs.
        objCtx = entityContext;
    }

    /**
     * @see EntityBean#unsetEntityContext
     */
    public void unsetEntityContext()
            throws EJBException {
        // After this, no callback that uses objCtx may run on this instance.
        objCtx = null;
    }

    /**
     * Only checks that the row exists; any value the DAO returns is ignored and the key passed in
     * is returned as-is for the container to bind.
     */
    public InstallationCategoryCodePK ejbFindByPrimaryKey(InstallationCategoryCodePK key)
            throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstallationCategoryCodeDAO dao = new OracleInstallationCategoryCodeDAO();

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findInstallationCategoryCodeByPK(key, conn);

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    (this.getClass().getName()) + ".ejbFindByPrimaryKey()",
                    "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, the FinderException subtype the EJB
            // contract uses when a single-object finder finds nothing; other failures become
            // EJBException.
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
            } catch (Exception e) {}
        }
        return key;
    }

    /**
     * Business calls from the client
     */
    public String getIccCategoryCode() {
        return iccCategoryCode;
    }

    public void setIccCategoryCode(String iccCategoryCode) {
        this.iccCategoryCode = iccCategoryCode;
    }

    public String getIccCategoryCodeDesc() {
        return iccCategoryCodeDesc;
    }

    public void setIccCategoryCodeDesc(String iccCategoryCodeDesc) {
        this.iccCategoryCodeDesc = iccCategoryCodeDesc;
    }

    /**
     * Empty here; the BMP subclass overrides it to copy the description and store.
     */
    public void setData(InstallationCategoryCodeBeanData dataHolder) {}

    public InstallationCategoryCodeBeanData getData() {
        // Returns a new empty holder, not the fields' values; the BMP subclass replaces this with
        // a holder built from the fields.
        return new InstallationCategoryCodeBeanData();
    }

    /**
     * Empty here; the subclass uses it to copy values in without storing.
     */
    protected void setDataInternal(InstallationCategoryCodeBeanData dataHolder) {}
}
