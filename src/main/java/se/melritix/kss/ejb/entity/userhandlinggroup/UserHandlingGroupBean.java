/*
 * Implements the persistence side of a bean-managed entity bean for one row that links a user to a
 * handling group, keyed by UserHandlingGroupPK (handling group id plus user id). Each container
 * callback opens a connection named ArendeDB from ConnectionFactory, hands the SQL work to
 * OracleUserHandlingGroupDAO with a UserHandlingGroupBeanData holder, and closes the connection in
 * a finally block. The bulk methods setData, setDataInternal and getData are empty or return a
 * blank holder here. UserHandlingGroupBeanBMP overrides them, as well as ejbLoad and ejbStore, so
 * when the instance is that subclass the calls made from this class reach the subclass's versions.
 */
package se.melritix.kss.ejb.entity.userhandlinggroup;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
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

import se.melritix.kss.ejb.dao.handleradmin.OracleUserHandlingGroupDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class handles a user handling group record from the database.
 * 
 */
public class UserHandlingGroupBean implements EntityBean {

    /**
     * Context set by the container in setEntityContext; its getPrimaryKey supplies the row key in
     * ejbLoad, ejbStore, ejbRemove and storeUserHandlingGroupByOldVal.
     */
    public EntityContext objCtx;
    /**
     * Property fields start as empty strings, so the getters return "" rather than null before the
     * first create or load.
     */
    public java.lang.String handlingGroupId = "";
    public java.lang.String userId = "";
    public java.lang.String sortOrder = "";
    public java.lang.String oldSortOrder = "";
    public java.lang.String preferedContactId = "";

    /**
     * Inserts the row through the DAO, copies the key fields and the other properties from the
     * holder into this instance, and returns a key built from the holder's group and user ids.
     * Every failure, a constraint violation included, is rethrown as EJBException and never as
     * CreateException, so the container treats it as a system exception.
     */
    public UserHandlingGroupPK ejbCreate(UserHandlingGroupBeanData dataHolder) throws CreateException {
        UserHandlingGroupPK entityKey = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao.createUserHandlingGroup(dataHolder, conn);

            this.handlingGroupId = dataHolder.getHandlingGroupId();
            this.userId = dataHolder.getUserId();
            // In the BMP subclass this copies sort order, old sort order and preferred contact
            // into the fields without writing them back, since the row was just inserted.
            setDataInternal(dataHolder);
            entityKey = new UserHandlingGroupPK(dataHolder.getHandlingGroupId(), dataHolder.getUserId());

        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // The connection failure is wrapped in a ClientException carrying a user-facing
            // message, a category and the failing method. Only its toString text is passed on, so
            // the EJBException has no chained cause.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbCreate()",
                    "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // Closing happens in finally and any close error is swallowed, so a failed close never
            // replaces the result or the exception already in flight.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
        return (entityKey);
    }

    /**
     * Nothing to do after the insert; the key fields were already set in ejbCreate.
     */
    public void ejbPostCreate(UserHandlingGroupBeanData dataHolder) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Reloads the row named by the context's primary key. The key goes into a fresh holder, the
     * holder is passed to the DAO to be filled in, and setDataInternal copies the values into the
     * fields.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        UserHandlingGroupPK objKey = null;
        UserHandlingGroupBeanData dataHolder = null;
        OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
        try {
            dataHolder = new UserHandlingGroupBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (UserHandlingGroupPK) objCtx.getPrimaryKey();
            dataHolder.setHandlingGroupId(objKey.getHandlingGroupId());
            dataHolder.setUserId(objKey.getUserId());
            dao.loadUserHandlingGroup(dataHolder, conn);
            setDataInternal(dataHolder);
            // The key fields are taken from the primary key last, overriding any value a caller
            // set through setHandlingGroupId or setUserId.
            this.handlingGroupId = objKey.getHandlingGroupId();
            this.userId = objKey.getUserId();

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbLoad()",
                    "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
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
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row described by getData(). In the BMP subclass that holder is built from the
     * current field values; in this class it is a blank holder.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        UserHandlingGroupPK objKey = null;
        OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (UserHandlingGroupPK) objCtx.getPrimaryKey();
            dao.deleteUserFromHandlignGroup(this.getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
                    "Ärendedatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            // Only DAO failures are logged and mark the transaction for rollback before being
            // rethrown; the other branches just rethrow.
            BaseLogHandler.error("se.melritix.kss.ejb.entity.userhandlinggroup.UserHandlingGroupBean", false,
                    daoe);
            objCtx.setRollbackOnly();
            throw new EJBException(daoe.toString());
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

    /**
     * Writes the holder from getData() through the DAO, then calls ejbLoad so the fields show what
     * the database now holds. In the subclass that reload ends in setDataInternal, which clears
     * the dirty flag and the cached holder instead of starting another store.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        UserHandlingGroupPK objKey = null;
        OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (UserHandlingGroupPK) objCtx.getPrimaryKey();
            // Only the group id is refreshed from the primary key here; userId keeps its field
            // value until the following ejbLoad.
            this.handlingGroupId = objKey.getHandlingGroupId();
            dao.storeUserHandlingGroup(this.getData(), conn);
            ejbLoad();

        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbStore()",
                    "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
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
    }

    /**
     * Works like ejbStore but writes the caller's holder instead of this bean's data, using the
     * DAO's by-old-value update, and then reloads this instance from its primary key.
     */
    public void storeUserHandlingGroupByOldVal(UserHandlingGroupBeanData dataHolder) throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        UserHandlingGroupPK objKey = null;
        OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (UserHandlingGroupPK) objCtx.getPrimaryKey();
            this.handlingGroupId = objKey.getHandlingGroupId();
            dao.storeUserHandlingGroupByOldVal(dataHolder, conn);
            ejbLoad();

        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbStore()",
                    "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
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
    }

    /**
     * The context is kept until unsetEntityContext and is needed by every callback that reads the
     * primary key.
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Returns the key the DAO gives back when the row exists. A ParameterException or
     * DataNotFoundException becomes ObjectNotFoundException, the FinderException the container
     * expects for a missing entity. DAO and connection failures become EJBException.
     */
    public UserHandlingGroupPK ejbFindByPrimaryKey(UserHandlingGroupPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OracleUserHandlingGroupDAO dao = new OracleUserHandlingGroupDAO();
            key = dao.findUserHandlingGroupByPrimaryKey(key, conn);
        } catch (ParameterException pe) {
            // object not found if parameter exception
            throw new ObjectNotFoundException(pe.toString());
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (DAOException dao) {
            throw new EJBException(dao);
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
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
     * Empty here; bulk setting has an effect only in UserHandlingGroupBeanBMP.
     */
    public void setData(UserHandlingGroupBeanData dataHolder) {

    }

    protected void setDataInternal(UserHandlingGroupBeanData dataholder) {

    }

    /**
     * Returns a new, empty holder on each call in this class; the subclass returns one built from
     * the fields.
     */
    public UserHandlingGroupBeanData getData() {

        return new UserHandlingGroupBeanData();

    }

    /**
     * Getter for property HandlingGroupId.
     * 
     * @return Value of property HandlingGroupId.
     */
    public java.lang.String getHandlingGroupId() {
        return handlingGroupId;
    }

    /**
     * Setter for property HandlingGroupId.
     * 
     * @param handlingGroupId
     *            New value of property HandlingGroupId.
     */
    public void setHandlingGroupId(java.lang.String handlingGroupId) {
        // Changing a key field does not move the row, because load and store take the key from the
        // entity context.
        this.handlingGroupId = handlingGroupId;
    }

    /**
     * Getter for property UserId.
     * 
     * @return Value of property UserId.
     */
    public java.lang.String getUserId() {
        return userId;
    }

    /**
     * Setter for property UserId.
     * 
     * @param userId
     *            New value of property UserId.
     */
    public void setUserId(java.lang.String userId) {
        this.userId = userId;
    }

    /**
     * Getter for property SortOrder.
     * 
     * @return Value of property SortOrder.
     */
    public java.lang.String getSortOrder() {
        return sortOrder;
    }

    /**
     * Setter for property SortOrder.
     * 
     * @param sortOrder
     *            New value of property SortOrder.
     */
    public void setSortOrder(java.lang.String sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Getter for property OldSortOrder.
     * 
     * @return Value of property OldSortOrder.
     */
    public java.lang.String getOldSortOrder() {
        return oldSortOrder;
    }

    /**
     * Setter for property OldSortOrder.
     * 
     * @param oldSortOrder
     *            New value of property OldSortOrder.
     */
    public void setOldSortOrder(java.lang.String oldSortOrder) {
        this.oldSortOrder = oldSortOrder;
    }

    /**
     * Getter for property preferedContactId.
     * 
     * @return Value of property preferedContactId.
     */
    public java.lang.String getPreferedContactId() {
        return preferedContactId;
    }

    /**
     * Setter for property preferedContactId.
     * 
     * @param preferedContactId
     *            New value of property preferedContactId.
     */
    public void setPreferedContactId(java.lang.String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }

}
