package se.melritix.kss.ejb.entity.acsadmin.acsuser;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.norlelor.utility.model.UtilityType;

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

import se.melritix.kss.ejb.dao.acsadmin.AcsUserGroupDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserDAO;
import se.melritix.kss.ejb.dao.acsadmin.OracleAcsUserGroupDAO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.AcsUserGroupVO;

/**
 * Bean-managed entity bean for an ACS user (ARENDEADM.ACS_USER). Each lifecycle method opens its
 * own "ArendeDB" connection, makes its DAO calls as the caller principal, and closes the connection
 * in finally. Change tracking and the data holder are added by AcsUserBeanBMP.
 */
public class AcsUserBean implements EntityBean {

    /**
     * Set by the container in setEntityContext and nulled in unsetEntityContext. Every DAO call
     * reads the caller principal from it, so no lifecycle or group method works without a context.
     */
    public EntityContext objCtx;

    /**
     * Fields start as empty strings, and the group list and utility type as null. Apart from
     * userId, this class fills them only through setDataInternal, which does nothing here.
     */
    public String userId = "";
    public String userName = "";
    public String email = "";
    public String workPhone = "";
    public String cellPhone = "";
    public String faxPhone = "";
    public String external = "";
    public String startPageId = "";
    public String startTabId = "";
    public String firstName = "";
    public String lastName = "";
    public String preferedContactId = "";
    public String company = "";
    public String active = "";
    public String regionId = "";
    public String districtId = "";
    public String okInLdap = "";
    /**
     * Copied with the other data, but getUserGroup and setUserGroup go to the database and never
     * read or write this field.
     */
    public Vector userGroupList = null;
    public String personalPage = "";
    public UtilityType preferredUtilityType = null;

    /**
     * Finds a user by its primary key.
     *
     * @param key the primary key to look up
     * @return the primary key of the found user
     * @throws FinderException if the user does not exist
     */
    public AcsUserPK ejbFindByPrimaryKey(AcsUserPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AcsUserPK pk = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // find
            OracleAcsUserDAO dao = new OracleAcsUserDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // The return value is not used. A missing row is detected only by the DAO throwing.
            dao.findAcsUserByPK(key, conn);

            pk = new AcsUserPK(key.getUserId());
        } catch (DataNotFoundException dnfe) {
            // ObjectNotFoundException is a FinderException, so a missing user reaches the caller
            // as a finder error. It is not treated as a system failure, which would roll back the
            // transaction.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (DAOException dao) {
            throw new EJBException(dao);
        } catch (ConnectionFactoryException cfe) {
            // Only the text of the ClientException is kept. The EJBException carries its toString,
            // not the cause chain.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } finally {
            // close connection
            try {
                // Closing errors are swallowed so they cannot replace the result or exception of
                // the try block.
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
        AcsUserBeanData data = null;

        ConnectionFactory connFty = null;
        Connection conn = null;
        AcsUserPK objKey = null;
        data = new AcsUserBeanData();

        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key and use it to call the reader object
            objKey = (AcsUserPK) objCtx.getPrimaryKey();

            // Id from the pk to construct the data object
            data.setUserId(objKey.getUserId());

            // get the bean data
            OracleAcsUserDAO dao = new OracleAcsUserDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // The holder must already carry the key's id, because the DAO reads the row for that
            // id.
            dao.loadAcsUser(data, conn);

            // In AcsUserBeanBMP this copies every field except userId and leaves the bean clean,
            // without a store.
            setDataInternal(data);

            // Set after setDataInternal because setData never copies userId. Writing the field
            // rather than calling the setter keeps the bean from being marked dirty.
            userId = objKey.getUserId();
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Any other failure, such as a primary key of the wrong type in the cast, also ends as
            // a system exception.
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
     * Creates an instance from Bean data; the DAO takes the new user id from the sequence and
     * writes it into data.
     *
     * @param data the data of the new user
     * @return the primary key of the new user
     */
    public AcsUserPK ejbCreate(AcsUserBeanData data) throws CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // create the user
            OracleAcsUserDAO dao = new OracleAcsUserDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // The DAO assigns the new id and writes it into data, so data.getUserId() is valid
            // only after this call.
            dao.createAcsUser(data, conn);

            // Set before setDataInternal, which does not copy userId, so the instance knows its
            // own key.
            userId = data.getUserId();

            // With doStore false this fills the fields without issuing an update right after the
            // insert.
            setDataInternal(data);

            return new AcsUserPK(data.getUserId());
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

    public void ejbPostCreate(AcsUserBeanData data) {
    }

    //-- EJBStore ----------------------------------------
    @Override
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AcsUserPK objKey = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key
            objKey = (AcsUserPK) objCtx.getPrimaryKey();

            // Key Id from the pk to construct the data object
            userId = objKey.getUserId();

            // store the bean data
            OracleAcsUserDAO dao = new OracleAcsUserDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // In AcsUserBeanBMP this is reached only when the bean is dirty.
            dao.storeAcsUser(getData(), conn);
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
        AcsUserPK objKey = null;
        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            //get the primary key
            objKey = (AcsUserPK) objCtx.getPrimaryKey();

            // Key Id from the pk to construct the data object
            setUserId(objKey.getUserId());

            // remove the user
            OracleAcsUserDAO dao = new OracleAcsUserDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // The key was set through setUserId, which in AcsUserBeanBMP drops the cached holder.
            // getData here is therefore rebuilt carrying the key's id.
            dao.removeAcsUser(getData(), conn);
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

    @Override
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    @Override
    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Does nothing here; AcsUserBeanBMP overrides it together with setDataInternal and getData.
     */
    public void setData(AcsUserBeanData dataHolder) {
    }

    /**
     * Helper method to set the data bean.
     */
    protected void setDataInternal(AcsUserBeanData dataHolder) {
    }

    /**
     * Returns a data holder object.
     */
    public AcsUserBeanData getData() {
        // A new holder not filled from this bean. ejbStore and ejbRemove pass the bean's state
        // only through AcsUserBeanBMP's override.
        return new AcsUserBeanData();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }

    public String getStartPageId() {
        return startPageId;
    }

    public void setStartPageId(String startPageId) {
        this.startPageId = startPageId;
    }

    public String getStartTabId() {
        return startTabId;
    }

    public void setStartTabId(String startTabId) {
        this.startTabId = startTabId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPreferedContactId() {
        return preferedContactId;
    }

    public void setPreferedContactId(String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getOkInLdap() {
        return okInLdap;
    }

    public void setOkInLdap(String okInLdap) {
        this.okInLdap = okInLdap;
    }

    public Vector getUserGroupList() {
        return userGroupList;
    }

    public void setUserGroupList(Vector userGroupList) {
        this.userGroupList = userGroupList;
    }

    public String getPersonalPage() {
        return personalPage;
    }

    public void setPersonalPage(String personalPage) {
        this.personalPage = personalPage;
    }

    public UtilityType getPreferredUtilityType() {
        return preferredUtilityType;
    }

    public void setPreferredUtilityType(UtilityType preferredUtilityType) {
        this.preferredUtilityType = preferredUtilityType;
    }

    /**
     * Reads the groups of this user (AcsUserGroupVO, ordered by group name) from the database.
     */
    public Vector getUserGroup() {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            // open connection
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // get data
            AcsUserGroupDAO dao = new OracleAcsUserGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            // Read from the database on every call, keyed by the userId field, not taken from
            // userGroupList. The connection is closed in finally after this returns.
            return dao.getUserGroups(userId, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".getUserGroup()", "Ärendedatabasen / KSS", cfe);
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
     * Replaces the groups of this user with the given AcsUserGroupVOs; a null collection leaves
     * the user in no group.
     */
    public void setUserGroup(Collection selectedgroups) {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            AcsUserGroupDAO dao = new OracleAcsUserGroupDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());

            // remove old group memberships
            dao.removeAcsUserFromGroups(userId, conn);

            // All memberships are deleted before any insert. An empty collection also leaves the
            // user in no group. A failure inside the loop leaves only the groups stored so far,
            // unless the surrounding transaction is rolled back.
            if (selectedgroups != null) {
                Iterator i = selectedgroups.iterator();
                while (i.hasNext()) {
                    // Elements must be AcsUserGroupVO. Anything else fails the cast and ends as an
                    // EJBException.
                    AcsUserGroupVO augvo = (AcsUserGroupVO) i.next();

                    // The caller's objects are changed in place to carry this user's id, whatever
                    // id they held before.
                    augvo.setUserId(userId);

                    dao.storeAcsUserInGroup(augvo, conn);
                }
            }
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".setUserGroup()", "Ärendedatabasen / KSS", cfe);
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
