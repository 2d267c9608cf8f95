/*
 * Bean-managed persistence entity for a network record, keyed by the network string held in
 * NetworkPK. The create, load, store, remove and find-by-key callbacks each build an
 * OracleNetworkDAO tagged with the caller's principal name and a fixed application name. Each then
 * opens an "InstallationDB" connection from ConnectionFactory, makes one DAO call and closes the
 * connection in finally. Values move between the fields and NetworkBeanData holders through
 * getData, setData and setDataInternal, which here ignore their input or return an empty holder;
 * NetworkBeanBMP overrides them. DAO and connection failures are rethrown as EJBException.
 */
package se.melritix.kss.ejb.entity.network;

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

import se.melritix.kss.ejb.dao.installation.OracleNetworkDAO;

public class NetworkBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every DAO call reads the caller
     * principal through it, and ejbLoad, ejbStore and ejbRemove also read the primary key from it.
     */
    public EntityContext objCtx;

    /**
     * Key value; it stays an empty string until create, load, store or remove copies a key into
     * it.
     */
    public String nwNetwork = "";

    public String nwNetworkDesc = "";

    public NetworkBean() {
    }

    /**
     * Inserts the record through createNetwork, then copies the key and the other values from data
     * into the bean. It returns a NetworkPK built from data's network value, which becomes the new
     * entity's identity. If createNetwork throws, no field is set.
     */
    public NetworkPK ejbCreate(NetworkBeanData data) throws CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleNetworkDAO dao = new OracleNetworkDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            conn = connFty.getConnection("InstallationDB");
            dao.createNetwork(data, conn);
            this.setNwNetwork(data.getNwNetwork());
            setDataInternal(data);
            return new NetworkPK(data.getNwNetwork());
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // A connection failure is wrapped in a ClientException with user text, category,
            // location and system, and only its string form reaches the EJBException.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPostCreate(NetworkBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Takes the key from the entity context, seeds a fresh holder with it and lets loadNetwork
     * work on that holder. The holder is then handed to setDataInternal, which on this class
     * leaves every field except nwNetwork untouched.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleNetworkDAO dao = new OracleNetworkDAO();
        NetworkPK objKey = null;
        NetworkBeanData data = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            data = new NetworkBeanData();
            objKey = (NetworkPK) objCtx.getPrimaryKey();
            // The key is copied into the field before the DAO call, so nwNetwork is current even
            // if loading fails.
            this.setNwNetwork(objKey.getNwNetwork());
            data.setNwNetwork(objKey.getNwNetwork());
            dao.loadNetwork(data, conn);
            setDataInternal(data);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the record described by getData(). The key is reset from the context first, so the
     * holder built by an overriding getData carries the right network value.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        OracleNetworkDAO dao = new OracleNetworkDAO();
        NetworkPK objKey = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (NetworkPK) objCtx.getPrimaryKey();
            this.setNwNetwork(objKey.getNwNetwork());
            dao.deleteNetwork(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the holder from getData() through saveNetwork; as in ejbRemove, nwNetwork is reset
     * from the context key before getData() runs.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleNetworkDAO dao = new OracleNetworkDAO();
        NetworkPK objKey = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (NetworkPK) objCtx.getPrimaryKey();
            this.setNwNetwork(objKey.getNwNetwork());
            dao.saveNetwork(getData(), conn);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Asks the DAO to look up the key and returns the same key object unchanged when no exception
     * is thrown.
     */
    public NetworkPK ejbFindByPrimaryKey(NetworkPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleNetworkDAO dao = new OracleNetworkDAO();
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findNetworkByPK(key, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
            }
        }
        return key;
    }

    public String getNwNetwork() {
        return nwNetwork;
    }

    public void setNwNetwork(String nwNetwork) {
        this.nwNetwork = nwNetwork;
    }

    public String getNwNetworkDesc() {
        return nwNetworkDesc;
    }

    public void setNwNetworkDesc(String nwNetworkDesc) {
        this.nwNetworkDesc = nwNetworkDesc;
    }

    /**
     * This version ignores the holder; NetworkBeanBMP overrides it to copy the description and
     * store it.
     */
    public void setData(NetworkBeanData dataHolder) {
    }

    /**
     * This version returns a new holder with both values empty rather than the bean's fields;
     * NetworkBeanBMP overrides it.
     */
    public NetworkBeanData getData() {
        return new NetworkBeanData();
    }

    /**
     * Called from ejbCreate and ejbLoad to fill the fields without writing back; empty here.
     */
    protected void setDataInternal(NetworkBeanData dataHolder) {
    }

}
