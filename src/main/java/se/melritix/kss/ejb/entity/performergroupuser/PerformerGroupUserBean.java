/*
 * Bean-managed persistence entity for one user in a performer group, keyed by performer unit,
 * district, case type and user. Each callback gets a fresh connection to "ArendeDB" from
 * ConnectionFactory, hands the SQL to OraclePerformerGroupUserDAO, and closes the connection in
 * finally. Failures are rethrown as EJBException, with connection failures first wrapped in a
 * ClientException carrying a Swedish message. getData, setData and setDataInternal are hooks that
 * PerformerGroupUserBeanBMP overrides; here they do nothing or return an empty holder.
 */
package se.melritix.kss.ejb.entity.performergroupuser;

import com.lannezo.exception.ApplicationException;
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

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;

/**
 * BMP entity bean for a user in a performer group.
 */
public class PerformerGroupUserBean implements EntityBean {
    /**
     * Container-supplied context; ejbLoad, ejbStore and storePerformerGroupUserByOldVal read the
     * primary key from it, so it must be set first.
     */
    public EntityContext objCtx;
    /**
     * Fields start as empty strings, not null; ejbCreate and ejbLoad overwrite the key parts.
     */
    public String performerUnitId = "";
    public String districtId = "";
    public String caseTypeId = "";
    public String userId = "";
    public String sortOrder = "";
    public String oldSortOrder = "";
    public String preferedContactId = "";

    /**
     * Inserts the entity into the database and initializes this bean with the
     * primary key.
     *
     * @param   data the initial data to store for the entity
     * @return  the primary key of the created entity
     * @exception   javax.ejb.CreateException Is thrown if the create fails.
     */
    public PerformerGroupUserPK ejbCreate(PerformerGroupUserBeanData data) throws
            CreateException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // The DAO returns the holder used from here on, so the key comes from what was stored
            // rather than from the caller's input. oldSortOrder and preferedContactId are not
            // copied here.
            data = dao.createPerformerGroupUser(data, conn);
            performerUnitId = data.getPerformerUnitId();
            districtId = data.getDistrictId();
            caseTypeId = data.getCaseTypeId();
            userId = data.getUserId();
            sortOrder = data.getSortOrder();

            // The container calls ejbPostCreate with the same data after this returns, and that
            // method does nothing.
            return new PerformerGroupUserPK(data.getPerformerUnitId(),
                                            data.getDistrictId(),
                                            data.getCaseTypeId(),
                                            data.getUserId());
        
        } catch (ApplicationException ae) {
            // Create failures surface as EJBException rather than CreateException.
            throw new EJBException(ae.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.","Databasåtkomst", getClass().getName() +".ejbCreate()","Ärendedatabasen",cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
        	// Errors from close are ignored, so they cannot replace the returned key or the
        	// exception already being thrown.
        	try {
        		if(conn != null)
        			conn.close();
        	} catch (Exception ignore) {
        	}
        }
    }

    public void ejbPostCreate(PerformerGroupUserBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     *   Load the bean from persistent data, looked up by the primary key of
     *   the entity context.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PerformerGroupUserPK objKey = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            objKey = (PerformerGroupUserPK) objCtx.getPrimaryKey();

            OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
            // The key fields are taken from the context key, not from the loaded row, and written
            // onto the holder so it carries the same key the container uses.
            PerformerGroupUserBeanData data = dao.findPerformerGroupUserByPK(
                    objKey, conn);
            performerUnitId = objKey.getPerformerUnitId();
            districtId = objKey.getDistrictId();
            caseTypeId = objKey.getCaseTypeId();
            userId = objKey.getUserId();
            data.setPerformerUnitId(performerUnitId);
            data.setDistrictId(districtId);
            data.setCaseTypeId(caseTypeId);
            data.setUserId(userId);

            // In the subclass this applies the non-key values and marks the bean clean without
            // calling ejbStore.
            setDataInternal(data);
        } catch (ApplicationException ae) {
            throw new EJBException(ae.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.","Databasåtkomst", getClass().getName() +".ejbLoad()","Ärendedatabasen",cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try{
                if(conn != null)
                    conn.close();
            } catch (Exception ignore) {}
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The row to delete is described by getData; this class returns an empty holder, and
            // the subclass builds one from the fields.
            dao.deletePerformerGroupUser(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.","Databasåtkomst", getClass().getName() +".ejbRemove()","Ärendedatabasen",cfe);
            throw new EJBException(ce.toString());
        } catch (ApplicationException ae) {
            throw new EJBException(ae.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if(conn != null)
                    conn.close();
            } catch (Exception ignore) {}
        }
    }

    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PerformerGroupUserPK objKey = null;
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (PerformerGroupUserPK)objCtx.getPrimaryKey();
            // Writes the values from getData; a DAOException keeps only its text, while other
            // exceptions are wrapped whole.
            dao.storePerformerGroupUser(getData(), conn);
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.","Databasåtkomst", getClass().getName() +".ejbStore()","Ärendedatabasen / KSS",cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try{
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {}
        }
    }

    public void setEntityContext(EntityContext entityContext) throws
            EJBException {
        // Stored for the bean's lifetime and cleared by unsetEntityContext.
        objCtx = entityContext;
    }

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Purpose
     * This method is used to make certain that a primary key of a specific
     * type is given back.
     */
    public PerformerGroupUserPK ejbFindByPrimaryKey(PerformerGroupUserPK key) throws
          FinderException {
        Connection conn = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
            // The lookup only proves the row exists; its result is discarded and the given key is
            // returned unchanged.
            dao.findPerformerGroupUserByPK(key, conn);

            return key;
        } catch (DataNotFoundException dnfe) {
         	// Not-found becomes ObjectNotFoundException, a FinderException, so callers see a
         	// normal finder failure. Other application errors become EJBException, and runtime
         	// exceptions propagate as they are.
         	throw new ObjectNotFoundException(dnfe.getMessage());
        } catch (ApplicationException daoex) {
        	throw new EJBException(daoex.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbRemove()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {}
        }
    }

    /**
    Stores the given data using the old values to locate the persistent
    record, then loads the data into this bean.
     */
    public void storePerformerGroupUserByOldVal(PerformerGroupUserBeanData data) throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PerformerGroupUserPK objKey = null;
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();        
        
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            objKey = (PerformerGroupUserPK) objCtx.getPrimaryKey();
            // Key fields are reset from the context key before storing, so the bean matches the
            // container's identity even if setters changed them.
            performerUnitId = objKey.getPerformerUnitId(); 
            caseTypeId = objKey.getCaseTypeId();
            districtId = objKey.getDistrictId();
            userId = objKey.getUserId();
            // ConstraintException is caught before DAOException, so a constraint failure keeps its
            // own message.
            dao.storePerformerGroupUserByOldVal(data, conn);
            // Applies the written values to the bean without triggering another store.
            setDataInternal(data);        
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());            
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbStore()", "Ärendedatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Hooks overridden by PerformerGroupUserBeanBMP; here setData ignores its argument and getData
     * returns a new empty holder on every call.
     */
    public void setData(PerformerGroupUserBeanData dataHolder) {}
    protected void setDataInternal(PerformerGroupUserBeanData dataHolder) {}

    public PerformerGroupUserBeanData getData() {
        return new PerformerGroupUserBeanData();
    }

    /**
     * Plain accessors; the subclass overrides each setter to mark the bean dirty and drop its
     * cached holder.
     */
    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getOldSortOrder() {
        return oldSortOrder;
    }

    public void setOldSortOrder(String oldSortOrder) {
        this.oldSortOrder = oldSortOrder;
    }

    public String getPreferedContactId() {
        return preferedContactId;
    }

    public void setPreferedContactId(String preferedContactId) {
        this.preferedContactId = preferedContactId;
    }
}
