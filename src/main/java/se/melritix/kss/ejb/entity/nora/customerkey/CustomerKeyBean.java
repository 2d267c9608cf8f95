/*
 * Entity bean that holds one Nora customer key record in thirteen string fields and moves it to
 * and from the database through an OracleCustomerKeyDAO. Each lifecycle and finder method follows
 * the same pattern. It builds a DAO, tags it with the caller's principal name and the application
 * name, takes a "NoraDB" connection from ConnectionFactory, makes one DAO call, and closes the
 * connection in finally. The EntityContext stored by setEntityContext supplies both the caller
 * principal and the primary key, so it must be set before any database method runs. Every failure
 * leaves as EJBException, except that the finders turn DataNotFoundException into
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.nora.customerkey;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.nora.customerkey.CustomerKeyDAO;
import se.melritix.kss.ejb.dao.nora.customerkey.OracleCustomerKeyDAO;

/**
 *
 * Entitet som kommer att synkroniseras mot, och representera, kundnyckelinformation för NORA.

 */
@SuppressWarnings("unused")
public class CustomerKeyBean implements EntityBean {

    /**
     * Inserts the record through createCustomerKey, then sets the id, copies data into the fields
     * with setDataInternal, and returns a key built from data.getCkeId(). The id is read only
     * after the DAO call returns. Any failure, including one after the insert, surfaces as
     * EJBException rather than CreateException.
     */
    public CustomerKeyPK ejbCreate(CustomerKeyBeanData data) throws CreateException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        CustomerKeyDAO dao = null;
        CustomerKeyPK pk = null;
        try {

            connFty = ConnectionFactory.getFactory();
            dao = new OracleCustomerKeyDAO();
            // objCtx must already be set; if it is null, the NullPointerException here is caught
            // by the generic catch and rethrown as EJBException.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            conn = connFty.getConnection("NoraDB");
            dao.createCustomerKey(data, conn);

            // The id is set separately because setData in CustomerKeyBeanBMP copies every field
            // except the id.
            this.setCkeId(data.getCkeId());
            setDataInternal(data);

            pk = new CustomerKeyPK(data.getCkeId());
            return (pk);

        } catch (DAOException daoe) {

            // Only the DAO error's text is kept; the DAOException itself is not attached as the
            // cause.
            throw (new EJBException(daoe.toString()));

        } catch (ConnectionFactoryException cfe) {

            // The ClientException is built only to format a message; its toString() becomes the
            // EJBException message, and cfe survives only inside that text.
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".metod ejbCreate()", "Nyckelservicedatabasen / NORA", cfe);
            throw (new EJBException(ce.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

        } finally {

            // Close failures are swallowed so they cannot replace the returned key or the
            // exception already on its way out.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPostCreate(CustomerKeyBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Reloads the fields for the key the container holds. A fresh holder carrying only the id goes
     * to loadCustomerKey, and the holder is then copied into the fields through setDataInternal.
     * In the subclass that copy does not write back.
     */
    public void ejbLoad() throws EJBException {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CustomerKeyDAO dao = null;
        CustomerKeyPK objKey = null;
        CustomerKeyBeanData data = null;
        try {

            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            data = new CustomerKeyBeanData();
            objKey = (CustomerKeyPK) objCtx.getPrimaryKey();

            // The instance's id is taken from the context key rather than from its current field,
            // so the load follows the key the container assigned.
            this.setCkeId(objKey.getCkeId());

            data.setCkeId(objKey.getCkeId());

            // Only the id is placed in data before this call; the holder is then copied into the
            // fields as it stands after the DAO returns.
            dao.loadCustomerKey(data, conn);
            setDataInternal(data);

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".metod ejbLoad()", "Nyckelservicedatabasen / NORA", cfe);
            throw (new EJBException(ce.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

        } finally {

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
     * Deletes the record. setCkeId runs before getData() so that the subclass's snapshot, which
     * setCkeId clears, is rebuilt with this key's id before it reaches deleteCustomerKey.
     */
    public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {

        Connection conn = null;
        CustomerKeyDAO dao = null;
        CustomerKeyPK objKey = null;

        try {

            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            objKey = (CustomerKeyPK) objCtx.getPrimaryKey();
            this.setCkeId(objKey.getCkeId());
            dao.deleteCustomerKey(this.getData(), conn);

        } catch (ConnectionFactoryException cfe) {

            // Same message building as in ejbCreate, tagged with this method's name.
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".ejbRemove()", "Nyckelservicedatabasen / NORA", cfe);
            throw (new EJBException(ce.toString()));

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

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
     * Writes the current field values through storeCustomerKey. As in ejbRemove, the id is
     * refreshed from the context key before getData() is called, so the snapshot carries it. The
     * subclass calls this only when a field has changed.
     */
    public void ejbStore() throws EJBException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        CustomerKeyDAO dao = null;
        CustomerKeyPK objKey = null;
        CustomerKeyBean data = null;
        try {

            /* Hitta PK, koppla mot db och lagra data där. */
            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            objKey = (CustomerKeyPK) objCtx.getPrimaryKey();
            this.setCkeId(objKey.getCkeId());

            dao.storeCustomerKey(this.getData(), conn);

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".metod ejbStore()", "Nyckelservicedatabasen / NORA", cfe);
            throw (new EJBException(ce.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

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
     * Kontexthantering start
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        // Kept for the caller principal and primary key lookups made by every database method in
        // this class.
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        // Until a new context is set, every database method fails with EJBException.
        objCtx = null;
    }

    /**
     * Kontexthantering slut
     */
    /** Finder method: findByPrimaryKey start */
    public CustomerKeyPK ejbFindByPrimaryKey(CustomerKeyPK key) throws FinderException {

        // Only checks that the key exists: the DAO call's result is ignored. When it returns
        // without an exception, the same key object passed in is returned at the end.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CustomerKeyDAO dao = null;
        try {

            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            dao.findCustomerKeyByPK(key, conn);

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".ejbFindByPrimaryKey()", "Nyckelservicedatabasen", cfe);

            throw (new EJBException(ce.toString()));

        } catch (DataNotFoundException dnfe) {

            // Caught ahead of DAOException. ObjectNotFoundException is a FinderException, so a
            // missing row reaches the caller as a normal not-found rather than a system error.
            throw (new ObjectNotFoundException(dnfe.toString()));

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

        } finally {
            // A close error is ignored so it cannot override the return value or a finder
            // exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

        return (key);
    }

    /** Finder method: findPrimaryKeyNotInUse start */
    public CustomerKeyPK ejbFindPrimaryKeyNotInUse(String arcId) throws FinderException {

        // Returns a key wrapping the single id string that findCustomerKeyNotInUse yields for
        // arcId. Failures are mapped as in ejbFindByPrimaryKey.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CustomerKeyDAO dao = null;
        String ckeId = null;
        CustomerKeyPK key = null;
        try {

            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            ckeId = dao.findCustomerKeyNotInUse(arcId, conn);
            key = new CustomerKeyPK(ckeId);
        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".ejbFindPrimaryKeyNotInUse()", "Nyckelservicedatabasen", cfe);

            throw (new EJBException(ce.toString()));

        } catch (DataNotFoundException dnfe) {

            // A missing match becomes ObjectNotFoundException, as in the other finders.
            throw (new ObjectNotFoundException(dnfe.toString()));

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

        return (key);
    }

    /**
     *
     *	Finder method: findByKeyNumber
     *
     */
    public CustomerKeyPK ejbFindByKeyNumber(String keyNumber) throws FinderException {

        // Returns the key the DAO builds for keyNumber directly from inside the try block. The
        // finally block still closes the connection after that value is computed.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CustomerKeyDAO dao = null;
        try {

            dao = new OracleCustomerKeyDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            return (dao.findCustomerKeyByKeyNumber(keyNumber, conn));

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt databasen.",
                    "Databasåtkomst", this.getClass().getName()
                    + ".ejbFindByPrimaryKey()", "Nyckelservicedatabasen", cfe);

            throw (new EJBException(ce.toString()));

        } catch (DataNotFoundException dnfe) {

            // No match for keyNumber becomes ObjectNotFoundException.
            throw (new ObjectNotFoundException(dnfe.toString()));

        } catch (DAOException daoe) {

            throw (new EJBException(daoe.toString()));

        } catch (Exception e) {

            throw (new EJBException(e));

        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing in this class; CustomerKeyBeanBMP overrides it to copy the holder into the
     * fields and store.
     */
    public void setData(CustomerKeyBeanData dataHolder) {
    }

    /**
     * Returns a new empty holder here. ejbRemove and ejbStore pass whatever this returns to the
     * DAO, and CustomerKeyBeanBMP overrides it with a snapshot of the fields.
     */
    public CustomerKeyBeanData getData() {
        return new CustomerKeyBeanData();
    }

    /**
     * Does nothing here. ejbCreate and ejbLoad call it after their DAO step, and the subclass
     * override copies the holder into the fields without storing.
     */
    protected void setDataInternal(CustomerKeyBeanData dataHolder) {
    }

    /**
     * Getters och setters start
     */
    public String getCkeId() {
        return ckeId;
    }

    public void setCkeId(String ckeId) {
        this.ckeId = ckeId;
    }

    public String getCkeArcId() {
        return ckeArcId;
    }

    public void setCkeArcId(String ckeArcId) {
        this.ckeArcId = ckeArcId;
    }

    public String getCkeKeyNumber() {
        return ckeKeyNumber;
    }

    public void setCkeKeyNumber(String ckeKeyNumber) {
        this.ckeKeyNumber = ckeKeyNumber;
    }

    public String getCkeNumber() {
        return ckeNumber;
    }

    public void setCkeNumber(String ckeNumber) {
        this.ckeNumber = ckeNumber;
    }

    public String getCkeNotInUse() {
        return ckeNotInUse;
    }

    public void setCkeNotInUse(String ckeNotInUse) {
        this.ckeNotInUse = ckeNotInUse;
    }

    public String getCkeInformation() {
        return ckeInformation;
    }

    public void setCkeInformation(String ckeInformation) {
        this.ckeInformation = ckeInformation;
    }

    public String getCkeNotAddressed() {
        return ckeNotAddressed;
    }

    public void setCkeNotAddressed(String ckeNotAddressed) {
        this.ckeNotAddressed = ckeNotAddressed;
    }

    public String getCkeNotAddressedCompany() {
        return ckeNotAddressedCompany;
    }

    public void setCkeNotAddressedCompany(String ckeNotAddressedCompany) {
        this.ckeNotAddressedCompany = ckeNotAddressedCompany;
    }

    public String getCkeNotAddressedPhone() {
        return ckeNotAddressedPhone;
    }

    public void setCkeNotAddressedPhone(String ckeNotAddressedPhone) {
        this.ckeNotAddressedPhone = ckeNotAddressedPhone;
    }

    public String getCkeChanged() {
        return ckeChanged;
    }

    public void setCkeChanged(String ckeChanged) {
        this.ckeChanged = ckeChanged;
    }

    public String getCkeChangedUserId() {
        return ckeChangedUserId;
    }

    public void setCkeChangedUserId(String ckeChangedUserId) {
        this.ckeChangedUserId = ckeChangedUserId;
    }

    public String getCkeCreated() {
        return ckeCreated;
    }

    public void setCkeCreated(String ckeCreated) {
        this.ckeCreated = ckeCreated;
    }

    public String getCkeCreatedUserId() {
        return ckeCreatedUserId;
    }

    public void setCkeCreatedUserId(String ckeCreatedUserId) {
        this.ckeCreatedUserId = ckeCreatedUserId;
    }

    /**
     * Getters och setters slut
     */
    public EntityContext objCtx;
    /**
     * The record's columns, kept as strings and read into or out of a CustomerKeyBeanData by the
     * subclass's setData and getData.
     */
    public String ckeId, ckeArcId, ckeKeyNumber, ckeNumber, ckeNotInUse, ckeInformation, ckeNotAddressed, ckeNotAddressedCompany, ckeNotAddressedPhone, ckeChanged, ckeChangedUserId, ckeCreated, ckeCreatedUserId;

    /**
     * Starts every field as an empty string, so a new instance's getters return non-null values
     * until it is loaded or set.
     */
    public CustomerKeyBean() {
        ckeId = "";
        ckeArcId = "";
        ckeKeyNumber = "";
        ckeNumber = "";
        ckeNotInUse = "";
        ckeInformation = "";
        ckeNotAddressed = "";
        ckeNotAddressedCompany = "";
        ckeNotAddressedPhone = "";
        ckeChanged = "";
        ckeChangedUserId = "";
        ckeCreated = "";
        ckeCreatedUserId = "";
    }
}
