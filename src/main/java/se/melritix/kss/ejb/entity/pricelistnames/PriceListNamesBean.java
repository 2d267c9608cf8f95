/*
 * Keeps one price-list-name row in step with the installation database through bean-managed
 * persistence. Each container callback opens an "InstallationDB" connection from ConnectionFactory
 * and hands it to a fresh OraclePriceListNamesDAO, which is given the caller's principal name and
 * the application "Focus"; the connection is closed in a finally block. ejbCreate inserts the row,
 * ejbFindByPrimaryKey checks that it exists, ejbLoad reads it, ejbStore saves it and ejbRemove
 * deletes it. Persistent state lives in the two public fields, while getData, setData and
 * setDataInternal are empty here and are overridden by PriceListNamesBeanBMP. Exceptions reach the
 * container as EJBException, except a missing row in the finder.
 */
package se.melritix.kss.ejb.entity.pricelistnames;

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

import se.melritix.kss.ejb.dao.installation.OraclePriceListNamesDAO;

/**
 * Entity bean for price list names that manages its own persistence through
 * OraclePriceListNamesDAO.
 */
public class PriceListNamesBean implements EntityBean {
    /** The EntityContext */
    public EntityContext objCtx;

    /** Creates a new instance of the PriceListNamesBean bean */
    public PriceListNamesBean() {
    }

    /**
     * Inserts the row described by data and returns its key. The key and the bean's id are both
     * read from data after the DAO call, so they reflect data as it stands once
     * createPriceListNames returns.
     */
    public PriceListNamesPK ejbCreate(PriceListNamesBeanData data)
            throws EJBException {
        Connection conn = null;

        try {
            OraclePriceListNamesDAO dao = new OraclePriceListNamesDAO();
            // objCtx is read here, so setEntityContext must already have run; the same holds for
            // every persistence callback below.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.createPriceListNames(data, conn);

            // This call comes after createPriceListNames on purpose, so the id stored on the bean
            // matches the key returned below.
            setPlnPriceListNameId(data.getPlnPriceListNameId());

            // setDataInternal is used rather than setData, so in the BMP subclass the name is
            // copied in without an immediate ejbStore, and the new bean ends up clean.
            setDataInternal(data);

            return new PriceListNamesPK(data.getPlnPriceListNameId());
        } catch (ConnectionFactoryException cfe) {
            // The ClientException only formats the failure. Its toString text becomes the
            // EJBException message, and cfe itself is not chained as a cause.
            ClientException ce = new ClientException(
                                                     "Systemet kunde inte komma åt anläggningsdatabasen.",
                                                     "Databasåtkomst",
                                                     ((Object)this).getClass().getName() +
                                                     ".ejbCreate()",
                                                     "Anläggningsdatabasen", cfe);

            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Anything not matched above, including runtime errors from the DAO, is wrapped with
            // its cause kept.
            throw new EJBException(e);
        } finally {
            // The connection is closed on success and failure alike. A failing close is swallowed,
            // so it cannot replace the returned key or an exception already in flight.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Left empty, because ejbCreate has already set the id and the data.
     */
    public void ejbPostCreate(PriceListNamesBeanData data) {
    }

    /**
     * Existence check only. If findPriceListNamesByPK returns normally, the same key object is
     * handed back to the container; no fields are loaded here, since that is ejbLoad's job.
     */
    public PriceListNamesPK ejbFindByPrimaryKey(PriceListNamesPK key)
            throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OraclePriceListNamesDAO dao = new OraclePriceListNamesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao.findPriceListNamesByPK(key, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                                                     "Systemet kunde inte komma åt Anläggningsdatabasen.",
                                                     "Databasåtkomst",
                                                     ((Object)this).getClass().getName() +
                                                     ".ejbFindByPrimaryKey()",
                                                     "Anläggningsdatabasen", cfe);

            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, which is a FinderException, so
            // findByPrimaryKey callers get an application-level not-found result rather than a
            // system exception.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

        // This is reached only when the DAO call did not throw, because every catch above
        // rethrows.
        return key;
    }

    /**
     * Reloads state for the key the container has bound to this instance. The id is set on both
     * the bean and a fresh holder, the DAO fills the holder, and setDataInternal copies it into
     * the bean without writing back.
     */
    public void ejbLoad() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PriceListNamesPK objKey = null;
        PriceListNamesBeanData data = null;

        try {
            OraclePriceListNamesDAO dao = new OraclePriceListNamesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            data = new PriceListNamesBeanData();
            objKey = (PriceListNamesPK)(objCtx.getPrimaryKey());

            setPlnPriceListNameId(objKey.getPlnPriceListNameId());
            // The holder must carry the id before loadPriceListNames runs, because the DAO
            // receives only the holder and the connection, not the key.
            data.setPlnPriceListNameId(objKey.getPlnPriceListNameId());
            dao.loadPriceListNames(data, conn);

            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                                                     "Systemet kunde inte komma åt anläggningsdatabasen.",
                                                     "Databasåtkomst",
                                                     ((Object)this).getClass().getName() +
                                                     ".ejbLoad()",
                                                     "Anläggningsdatabasen eller KSS", cfe);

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
     * Writes the bean's current state. The id is taken again from the context key, and getData
     * then supplies the holder that savePriceListNames writes. Here getData returns an empty
     * holder; the BMP subclass builds it from the fields.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PriceListNamesPK objKey = null;

        try {
            OraclePriceListNamesDAO dao = new OraclePriceListNamesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            objKey = (PriceListNamesPK)(objCtx.getPrimaryKey());

            // The id must be set before getData is called. In the subclass this setter clears the
            // cached holder, so the holder rebuilt next carries this id.
            setPlnPriceListNameId(objKey.getPlnPriceListNameId());

            dao.savePriceListNames(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                                                     "Systemet kunde inte komma åt anläggningdatabasen.",
                                                     "Databasåtkomst",
                                                     ((Object)this).getClass().getName() +
                                                     ".ejbStore()",
                                                     "Anläggningdatabasen eller KSS", cfe);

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
     * Deletes the row for the context key, setting the id before calling getData in the same order
     * as ejbStore. Here the connection is opened before the DAO is built.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        PriceListNamesPK objKey = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OraclePriceListNamesDAO dao = new OraclePriceListNamesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            objKey = (PriceListNamesPK)(objCtx.getPrimaryKey());

            setPlnPriceListNameId(objKey.getPlnPriceListNameId());

            dao.deletePriceListNames(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                                                     "Systemet kunde inte komma åt kunddatabasen.",
                                                     "Databasåtkomst",
                                                     ((Object)this).getClass().getName() +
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
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Left empty: no resources are held between calls, since each callback opens and closes its
     * own connection.
     */
    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * The stored context supplies the caller principal and the primary key to every persistence
     * callback. It must be set before any of them run, and unsetEntityContext clears it again.
     */
    public void setEntityContext(EntityContext entityContext) {
        objCtx = entityContext;
    }

    public void unsetEntityContext() {
        objCtx = null;
    }

    /**
     * Empty here; PriceListNamesBeanBMP overrides setData, setDataInternal and getData.
     */
    public void setData(PriceListNamesBeanData dataHolder) {
    }

    protected void setDataInternal(PriceListNamesBeanData dataHolder) {
    }

    /**
     * Returns a new, empty holder on every call, with both fields at their initial values.
     */
    public PriceListNamesBeanData getData() {
        return new PriceListNamesBeanData();
    }

    /** Getter for property plnPriceListNameId.
     * @return Value of property plnPriceListNameId.
     */
    public String getPlnPriceListNameId() {
        return plnPriceListNameId;
    }

    /** Setter for property plnPriceListNameId.
     * @param plnPriceListNameId New value of property plnPriceListNameId.
     */
    public void setPlnPriceListNameId(String plnPriceListNameId) {
        this.plnPriceListNameId = plnPriceListNameId;
    }

    /** Getter for property plnPriceListName.
     * @return Value of property plnPriceListName.
     */
    public String getPlnPriceListName() {
        return plnPriceListName;
    }

    /** Setter for property plnPriceListName.
     * @param plnPriceListName New value of property plnPriceListName.
     */
    public void setPlnPriceListName(String plnPriceListName) {
        this.plnPriceListName = plnPriceListName;
    }

    /**
     * Starts as an empty string, not null, until create or load sets it. The id is also reset from
     * the primary key at the start of load, store and remove.
     */
    public String plnPriceListNameId = "";

    public String plnPriceListName = "";
}
