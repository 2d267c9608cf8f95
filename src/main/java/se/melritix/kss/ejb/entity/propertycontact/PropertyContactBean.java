/*
 * Persists one property-contact row, keyed by property number, contact id and role id, using
 * bean-managed persistence. Each lifecycle callback and finder opens the "InstallationDB"
 * connection, hands the work to OraclePropertyContactDAO and closes the connection in a finally
 * block, ignoring close failures. Create, load, store and remove share the instance's key and data
 * fields and the EntityContext in objCtx, so setEntityContext must run before any of them.
 * setData, setDataInternal and getData do nothing useful here; the subclass overrides them and the
 * setters. Checked DAO and connection errors leave as EJBException, or as ObjectNotFoundException
 * in the finders.
 */
package se.melritix.kss.ejb.entity.propertycontact;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OraclePropertyContactDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class PropertyContactBean implements EntityBean {
    /**
     * Set only by setEntityContext and cleared by unsetEntityContext; create, load, store and
     * remove read the caller principal or the primary key from it, so a null context makes them
     * throw.
     */
    public EntityContext objCtx;
    
    //Primary key fields 
    public String pcPropertyNo = "";
    /**
     * Together with pcPropertyNo and pcRoleId this forms the key; ejbCreate copies all three from
     * the data, and ejbLoad and ejbRemove copy them from the context's primary key.
     */
    public String pcContactId = "";
    public String pcRoleId = "";
    
    // Other persistent fields 
    public String pcStartDate = "";
    public String pcEndDate = "";
    public String pcOwnerShare = "";
    
    /**
     * Inserts the row through the DAO, tagging it with the caller's principal name and the fixed
     * application name. It then copies the three key fields into the instance and returns them as
     * a new PropertyContactPK for the container. If the insert throws, the fields stay unchanged,
     * because they are assigned only after createPropertyContact returns.
     */
    public PropertyContactPK ejbCreate(PropertyContactBeanData data)  throws CreateException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            conn = connFty.getConnection("InstallationDB");
            dao.createPropertyContact(data, conn);
            pcPropertyNo = data.getPcPropertyNo();
            pcContactId = data.getPcContactId();
            pcRoleId = data.getPcRoleId();
            // Copies the non-key values into the instance without a write back to the database;
            // this is a no-op in this class.
            setDataInternal(data);
            PropertyContactPK pk = new PropertyContactPK(
            data.getPcPropertyNo(),
            data.getPcContactId(),
            data.getPcRoleId()
            );
            return pk;
        } 
        catch (ConnectionFactoryException cfe) {
            // A connection failure is wrapped in a ClientException that names the failing method,
            // and only the string form of that exception travels in the EJBException.
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst",
            getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } finally {
            // Close failures are swallowed so they cannot replace the result or the exception of
            // the try block.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * The EJB contract requires a matching ejbPostCreate for each ejbCreate signature; nothing is
     * needed once the key is assigned.
     */
    public void ejbPostCreate(PropertyContactBeanData data) {
    }
    
    public void ejbActivate() throws EJBException {
    }
    
    /**
     * Refreshes the instance from the row named by the container's primary key. The key is copied
     * into the instance fields and into a fresh data object, that object is passed to
     * loadPropertyContact, and setDataInternal then copies it into the instance without triggering
     * a store. ejbStore calls this method after saving, so a reload follows each write.
     */
    public void ejbLoad() throws EJBException {        
        ConnectionFactory connFty = null;
        Connection conn = null;
        PropertyContactPK objKey = null;
        PropertyContactBeanData data = null;
        try {
        
            OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (PropertyContactPK) objCtx.getPrimaryKey();
            data = new PropertyContactBeanData();
            setPcPropertyNo(objKey.getPcPropertyNo());
            data.setPcPropertyNo(objKey.getPcPropertyNo());
            setPcContactId(objKey.getPcContactId());
            data.setPcContactId(objKey.getPcContactId());
            setPcRoleId(objKey.getPcRoleId());
            data.setPcRoleId(objKey.getPcRoleId());
            dao.loadPropertyContact(data, conn);
            setDataInternal(data);
            
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst",
            getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
    
    public void ejbPassivate() throws EJBException{
    }
    
    /**
     * Deletes the row for the container's primary key. The key fields are set first, and getData()
     * is called only afterwards, so in the subclass the data object sent to deletePropertyContact
     * is rebuilt from those key fields. Every failure, constraint violations included, becomes an
     * EJBException rather than a RemoveException.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        PropertyContactPK objKey = null;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (PropertyContactPK) objCtx.getPrimaryKey();
            setPcPropertyNo(objKey.getPcPropertyNo());
            setPcContactId(objKey.getPcContactId());
            setPcRoleId(objKey.getPcRoleId());
            dao.deletePropertyContact(getData(), conn);
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst",
            getClass().getName() + ".ejbRemove()", "Anläggningsdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Saves getData() through the DAO, then calls ejbLoad to re-read the row so the instance
     * matches the database after the write. In the subclass, that call dispatches to the
     * subclass's own ejbLoad, which also clears the dirty flag. The reload opens its own
     * connection while this one is still open.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PropertyContactPK objKey = null;
        
        try {       
            OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (PropertyContactPK) objCtx.getPrimaryKey();
            dao.savePropertyContact(getData(), conn);
            // An EJBException thrown by the reload is caught by the general Exception handler
            // below and rethrown carrying only its string.
            ejbLoad();        
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().getName() + ".ejbStore()", "Ärendedatabasen eller KSS",cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            // Only DAO failures are logged and mark the transaction for rollback; the other
            // handlers just rethrow.
            BaseLogHandler.error("se.melritix.kss.ejb.entity.propertycontact.PropertyContactBean", false, daoe);
            objCtx.setRollbackOnly();
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } 
        catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
    }
    
    public void setEntityContext(EntityContext entityContext) throws EJBException{
        objCtx = entityContext;
    } 
    
    public void unsetEntityContext() throws EJBException{
        objCtx = null;
    } 
    
    /**
     * Returns the given key unchanged once findPropertyContactByPK completes without throwing, so
     * only the absence of an exception signals that the row exists. Unlike the lifecycle methods,
     * it sets no user or application on the DAO and does not touch objCtx.
     */
    public PropertyContactPK ejbFindByPrimaryKey(PropertyContactPK key) throws FinderException {
                          
        Connection              conn = null;
        ConnectionFactory       connFty = null;
        PropertyContactBeanData data = null;
        
        OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
        try {
            data = new PropertyContactBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            
            data.setPcPropertyNo(key.getPcPropertyNo());
            data.setPcContactId(key.getPcContactId());
            data.setPcRoleId(key.getPcRoleId());
            
            dao.findPropertyContactByPK(key, conn);
            return key;
        } 
        catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst",
            getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException ce)  {
            throw new ObjectNotFoundException(ce.toString());
        }
        catch (DAOException de)  {
            throw new ObjectNotFoundException(de.toString());
        }
        finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Returns the DAO's collection as it is; for a bean-managed multi-object finder, the container
     * expects that collection to hold primary keys. DataNotFoundException becomes
     * ObjectNotFoundException, and other DAO and constraint errors are mapped the same way.
     */
    public Collection ejbFindByPropertyNoAndRoleId(String propertyNo, String roleId) throws FinderException  {
        
        
        Connection              conn = null;
        ConnectionFactory       connFty = null;
        PropertyContactBeanData data = null;
        
        OraclePropertyContactDAO dao = new OraclePropertyContactDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            return dao.findPropertyContactByPropertyNoAndRoleId(propertyNo, roleId, conn);
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
            "Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst",
            getClass().getName() + ".ejbFindByPropertyNoAndRoleId()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException ce) {
            throw new ObjectNotFoundException(ce.toString());
        } catch (DAOException de) {
            throw new ObjectNotFoundException(de.toString());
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
     * These hooks are empty here: setData and setDataInternal change nothing, and getData returns
     * a new, empty data object. The subclass overrides all three, and the lifecycle methods above
     * rely on those overrides.
     */
    public void setData(PropertyContactBeanData dataHolder){
    }
    
    protected void setDataInternal(PropertyContactBeanData dataHolder){
    }
    
    public PropertyContactBeanData getData() {
        return new PropertyContactBeanData();
    }
    
    public String getPcPropertyNo() {
        return this.pcPropertyNo;
    }
    
    /**
     * This is a plain field write; the subclass overrides each setter to also mark the bean dirty
     * and drop its cached data object.
     */
    public void setPcPropertyNo(String pcPropertyNo) {
        this.pcPropertyNo = pcPropertyNo;
    }
    
    public String getPcContactId() {
        return this.pcContactId;
    }
    
    public void setPcContactId(String pcContactId) {
        this.pcContactId = pcContactId;
    }
    
    public String getPcRoleId() {
        return this.pcRoleId;
    }
    
    public void setPcRoleId(String pcRoleId) {
        this.pcRoleId = pcRoleId;
    }
    
    public String getPcStartDate() {
        return this.pcStartDate;
    }
    
    public void setPcStartDate(String pcStartDate) {
        this.pcStartDate = pcStartDate;
    }
    
    public String getPcEndDate() {
        return this.pcEndDate;
    }
    
    public void setPcEndDate(String pcEndDate) {
        this.pcEndDate = pcEndDate;
    }
    
    public String getPcOwnerShare() {
        return this.pcOwnerShare;
    }
    
    public void setPcOwnerShare(String pcOwnerShare) {
        this.pcOwnerShare = pcOwnerShare;
    }
    
}
