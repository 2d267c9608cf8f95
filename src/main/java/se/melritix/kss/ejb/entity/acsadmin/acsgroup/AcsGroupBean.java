/*
 * Runs the EJB entity lifecycle for one access group row. It hands each database step to
 * OracleAcsGroupDAO, and the group's rights to OracleAcsGroupRightDAO. Each method that reaches
 * the database takes its own ArendeDB connection from ConnectionFactory, passes the caller
 * principal from objCtx to the DAO, and closes the connection in a finally block, so
 * setEntityContext must run first. Failures become EJBException, except a missing row during
 * lookup. setData, setDataInternal and getData do nothing here; AcsGroupBeanBMP overrides them to
 * copy values between these fields and an AcsGroupBeanData holder.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsgroup;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.acsadmin.AcsGroupRightDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsGroupDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsGroupRightDAO;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;

public class AcsGroupBean implements EntityBean {

    /**
     * Supplies the caller principal and the primary key to every database method; it is null
     * before setEntityContext and after unsetEntityContext.
     */
    public EntityContext objCtx;

    /**
     * String fields start as empty strings, so getters return "" rather than null before any load;
     * groupRightList stays null until it is set.
     */
    public String groupId = "";
    public String groupName = "";
    public String description = "";
    public String active = "";
    public Vector groupRightList = null;

    /**
     * Finds a group by its primary key.
     *
     * @param key the primary key to look up
     * @return the primary key of the found group
     * @throws FinderException if the group does not exist
     */
    public AcsGroupPK ejbFindByPrimaryKey(AcsGroupPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AcsGroupPK pk = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // find
            OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // The DAO is used only to confirm that the row exists; its result is never read, and a
            // DataNotFoundException signals absence.
            dao.findAcsGroupByPK(key, conn);

            // Returns a new key built from the requested groupId rather than the object passed in.
            pk = new AcsGroupPK(key.getGroupId());
        } catch (DataNotFoundException dnfe) {
            // ObjectNotFoundException is a FinderException, so it fits the throws clause and tells
            // the client that no such group exists.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (DAOException dao) {
            throw new EJBException(dao);
        } catch (ConnectionFactoryException cfe) {
            // The ClientException only supplies context; only its toString text is placed in the
            // EJBException.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } finally {
            // close connection
            try {
                // The null check covers a failure before a connection was obtained, and errors
                // from close are swallowed so they cannot replace the exception already in flight.
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

        return pk;
    }

    //-- EJBLoad ----------------------------------------
    /**
     * Loads an instance of this object from an underlying data source.
     */
    @Override
    public void ejbLoad() throws EJBException {
        AcsGroupBeanData data = null;

        ConnectionFactory connFty = null;
        Connection conn = null;
        AcsGroupPK objKey = null;
        data = new AcsGroupBeanData();

        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key and use it to call the reader object
            objKey = (AcsGroupPK) objCtx.getPrimaryKey();

            // Id from the pk to construct the data object
            data.setGroupId(objKey.getGroupId());

            // get the bean data

            OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.loadAcsGroup(data, conn);

            // In AcsGroupBeanBMP this copies the loaded values into the fields with doStore off,
            // so loading never triggers a write back.
            setDataInternal(data);

            // Assigns the field directly instead of calling setGroupId, so a subclass setter that
            // marks the bean modified is not run here.
            groupId = objKey.getGroupId();
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // The catch-all wraps runtime failures too, such as a ClassCastException if the
            // context key is not an AcsGroupPK.
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Creates an instance from Bean data
     *
     * @param data the data of the new group
     * @return the primary key of the new group
     */
    public AcsGroupPK ejbCreate(AcsGroupBeanData data) throws CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // create the group
            OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.createAcsGroup(data, conn);

            // The key comes from data after createAcsGroup has run, so the id the data object
            // carries at that point becomes the bean's identity.
            groupId = data.getGroupId();

            setDataInternal(data);

            // The container uses this returned key as the new entity's identity.
            return new AcsGroupPK(data.getGroupId());
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }

    }

    /**
     * Paired with ejbCreate by the same parameter list, as the EJB contract requires; no work is
     * needed after creation.
     */
    public void ejbPostCreate(AcsGroupBeanData data) {
    }

    //-- EJBStore ----------------------------------------
    @Override
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AcsGroupPK objKey = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key
            objKey = (AcsGroupPK) objCtx.getPrimaryKey();

            // Key Id from the pk to construct the data object
            groupId = objKey.getGroupId();

            // store the bean data
            OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // In this class getData returns an empty holder; AcsGroupBeanBMP builds the holder
            // from the current field values instead.
            dao.storeAcsGroup(getData(), conn);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AcsGroupPK objKey = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key
            objKey = (AcsGroupPK) objCtx.getPrimaryKey();

            // Key Id from the pk to construct the data object
            setGroupId(objKey.getGroupId());

            // remove the group
            OracleAcsGroupDAO dao = new OracleAcsGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.removeAcsGroup(getData(), conn);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void ejbActivate() throws EJBException {
    }

    @Override
    public void ejbPassivate() throws EJBException {
    }

    //-- setEntityContext ----------------------------------------
    /**
     * Associates this Entity bean with an EntityContext instance.
     *
     * @param entityContext		The EntityContext object to be associated with this entity bean.
     */
    @Override
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        // Stored for later use by every database method, which read the caller name and primary
        // key from it.
        objCtx = entityContext;
    }

    @Override
    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Does nothing in this class; AcsGroupBeanBMP overrides it to copy the holder's values into
     * the fields.
     */
    public void setData(AcsGroupBeanData dataHolder) {
    }

    /**
     * Helper method to set the data bean.
     */
    protected void setDataInternal(AcsGroupBeanData dataHolder) {
    }

    /**
     * Returns a data holder object.
     */
    public AcsGroupBeanData getData() {
        // Each call returns a new default holder with empty strings and a null list.
        return new AcsGroupBeanData();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public Vector getGroupRightList() {
        return groupRightList;
    }

    public void setGroupRightList(Vector groupRightsList) {
        groupRightList = groupRightsList;
    }

    /**
     * Reads the rights assigned to this group from the database.
     */
    public Vector getGroupRight() {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // get data
            AcsGroupRightDAO dao = new OracleAcsGroupRightDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // Reads the rights of the current groupId field, so the bean must already be loaded or
            // created. The DAO's Vector is returned as is, and the finally block still closes the
            // connection.
            return dao.getGroupRight(groupId, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".getGroupRight()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Replaces the rights assigned to this group with the given ones.
     */
    public void setGroupRight(Collection selectedservices) {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            AcsGroupRightDAO dao = new OracleAcsGroupRightDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());

            // remove old assigned rights
            dao.removeAcsGroupRight(groupId, conn);

            // Set the rights assigned to the group
            Iterator i = selectedservices.iterator();
            while (i.hasNext()) {
                // Every element must be an AcsGroupRightVO; any other type throws a
                // ClassCastException, which is wrapped in an EJBException.
                AcsGroupRightVO agrvo = (AcsGroupRightVO) i.next();

                /* Set the correct header information*/
                agrvo.setGroupId(groupId);

                dao.setGroupRight(this.groupId, agrvo, conn);
            }
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".setGroupRight()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // close connection
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

}
