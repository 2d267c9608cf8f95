/*
 * Bean-managed persistence for one voltage transformer manufacturer record. Each lifecycle
 * callback opens a connection named InstallationDB from the connection factory, passes the record
 * to a DAO to insert, look up, load, update or delete, and closes the connection in a finally
 * block. In this class getData returns an empty holder, and setData and setDataInternal do
 * nothing. When the bean runs as VoltageTransfManufBeanBMP, create, load, store and remove reach
 * that subclass's overrides and so its caching and dirty tracking. DAO and connection failures
 * surface as EJBException, except a missing row in the finder.
 */
package se.melritix.kss.ejb.entity.voltagetransfmanuf;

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

import se.melritix.kss.ejb.dao.installation.OracleVoltageTransfManufDAO;

public class VoltageTransfManufBean implements EntityBean {
    /**
     * Assigned in setEntityContext; create, store and remove read the caller principal from it,
     * and load, store and remove read the primary key.
     */
    public EntityContext objCtx;
    public String vtmManufId = "";
    public String vtmManufCode = "";
    public String vtmTypeName = "";

    public String getVtmManufId() {
        return vtmManufId;
    }

    public void setVtmManufId(String vtmManufId) {
        this.vtmManufId = vtmManufId;
    }

    /**
     * Inserts a row from dataHolder and returns its key. The id is read from dataHolder only after
     * createVoltageTransfManuf returns, so the key reflects the holder as the DAO left it.
     */
    public VoltageTransfManufPK ejbCreate(VoltageTransfManufBeanData dataHolder) throws EJBException {
        Connection conn = null;
        try {
            OracleVoltageTransfManufDAO dao = new OracleVoltageTransfManufDAO();
            // The caller's principal name and an application tag go to the DAO before the insert;
            // this reads objCtx, so setEntityContext must already have run.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.createVoltageTransfManuf(dataHolder, conn);
            // The id is set on its own because setData takes only the other fields from a holder.
            // In the BMP subclass, setDataInternal then copies those fields and marks the bean
            // clean without a store, since the row was just written.
            setVtmManufId(dataHolder.getVtmManufId());
            setDataInternal(dataHolder);
            return new VoltageTransfManufPK(dataHolder.getVtmManufId());
        } catch (ConnectionFactoryException cfe) {
            // A connection failure is wrapped in a ClientException carrying a user-facing message
            // and context. Only that exception's string form goes into the EJBException, not the
            // exception object itself.
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // Errors from close are swallowed so they cannot replace the returned key or an
            // exception already on its way out.
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Nothing to do after creation, but the container requires an ejbPostCreate with the same
     * arguments for each ejbCreate.
     */
    public void ejbPostCreate(VoltageTransfManufBeanData dataHolder) {
    }

    /**
     * Looks up the row for key and returns that same key object. The DAO call serves only as a
     * lookup; its result is not used, and no fields are loaded into this instance here.
     */
    public VoltageTransfManufPK ejbFindByPrimaryKey(VoltageTransfManufPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleVoltageTransfManufDAO dao = new OracleVoltageTransfManufDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findVoltageTransfManufByPK(key, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, which is a FinderException, so the
            // caller of findByPrimaryKey gets a normal not-found result rather than a system
            // error.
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
            } catch (Exception e) {
            }
        }
        return key;
    }

    /**
     * Refreshes this instance for the key the container bound to it. The id is taken from
     * objCtx.getPrimaryKey and put into a new holder, the DAO fills the holder, and
     * setDataInternal applies it, so the freshly read values are not written straight back.
     */
    public void ejbLoad() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleVoltageTransfManufDAO dao = new OracleVoltageTransfManufDAO();
        VoltageTransfManufPK objKey = null;
        VoltageTransfManufBeanData data = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            data = new VoltageTransfManufBeanData();
            objKey = (VoltageTransfManufPK) objCtx.getPrimaryKey();
            setVtmManufId(objKey.getVtmManufId());
            data.setVtmManufId(objKey.getVtmManufId());
            dao.loadVoltageTransfManuf(data, conn);
            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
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

    /**
     * Writes the current state to the row of this instance's key, using the holder returned by
     * getData. In the BMP subclass this runs only when a field has changed since the last load or
     * store.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleVoltageTransfManufDAO dao = new OracleVoltageTransfManufDAO();
        VoltageTransfManufPK objKey = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (VoltageTransfManufPK) objCtx.getPrimaryKey();
            // The id is reset from the primary key before getData, so the update targets this
            // instance's row. In the BMP subclass the setter also drops the cached holder, so
            // getData rebuilds it from the current fields.
            setVtmManufId(objKey.getVtmManufId());
            dao.saveVoltageTransfManuf(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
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

    /**
     * Deletes the row for this instance's key. As in ejbStore, the id is first reset from the
     * primary key and the holder comes from getData, and the caller is recorded on the DAO as in
     * create and store.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        OracleVoltageTransfManufDAO dao = null;
        VoltageTransfManufPK objKey = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao = new OracleVoltageTransfManufDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (VoltageTransfManufPK) objCtx.getPrimaryKey();
            setVtmManufId(objKey.getVtmManufId());
            dao.deleteVoltageTransfManuf(getData(), conn);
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
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext entityContext) {
        objCtx = entityContext;
    }

    public void unsetEntityContext() {
        objCtx = null;
    }

    public void setData(VoltageTransfManufBeanData dataHolder) {
    }

    /**
     * Returns a new empty holder here. When the BMP subclass is in use, its override builds the
     * holder from the fields, and that holder is what ejbStore and ejbRemove pass to the DAO.
     */
    public VoltageTransfManufBeanData getData() {
        VoltageTransfManufBeanData dataHolder = null;
        dataHolder = new VoltageTransfManufBeanData();
        return dataHolder;
    }

    /**
     * Lets create and load apply a holder without triggering a store; it does nothing in this
     * class and is overridden in the BMP subclass.
     */
    protected void setDataInternal(VoltageTransfManufBeanData dataHolder) {
    }

    public String getVtmManufCode() {
        return vtmManufCode;
    }

    public void setVtmManufCode(String vtmManufCode) {
        this.vtmManufCode = vtmManufCode;
    }

    public String getVtmTypeName() {
        return vtmTypeName;
    }

    public void setVtmTypeName(String vtmTypeName) {
        this.vtmTypeName = vtmTypeName;
    }
}
