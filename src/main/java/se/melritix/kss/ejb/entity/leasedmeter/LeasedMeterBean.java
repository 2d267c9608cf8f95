/*
 * Bean-managed entity bean for a leased meter, keyed by meter number plus start date, whose state
 * is held in ten public String fields that start as empty strings. Each persistence callback opens
 * its own InstallationDB connection through ConnectionFactory, builds an OracleLeasedMeterDAO
 * labelled with the caller's principal name and the application name Focus, makes one DAO call and
 * closes the connection in finally. ejbCreate and ejbLoad copy DAO data into the fields via
 * setDataInternal, ejbStore saves whatever getData returns, and ejbRemove deletes by key. In this
 * class setData and setDataInternal are empty and getData returns a fresh object;
 * LeasedMeterBeanBMP overrides all three so that values actually move between fields and data
 * objects.
 */
package se.melritix.kss.ejb.entity.leasedmeter;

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

import se.melritix.kss.ejb.dao.installation.OracleLeasedMeterDAO;

public class LeasedMeterBean implements EntityBean {

    /**
     * Set by the container in setEntityContext and cleared in unsetEntityContext; every
     * persistence method reads the caller principal from it, and ejbLoad and ejbRemove also take
     * the primary key from it, so they only work between those two calls.
     */
    public EntityContext objCtx;

    /**
     * This field and lmStartDate make up the primary key; ejbCreate and ejbLoad assign both
     * directly instead of through setData, which does not copy them.
     */
    public String lmMeterNo = "";

    public String lmStartDate = "";

    public String lmContactId = "";

    public String lmRoleId = "";

    public String lmEndDate = "";

    public String lmInstallationId = "";

    public String lmNetwork = "";

    public String lmCategory = "";

    public String lmNewInclude = "";

    public String lmRegulated = "";

    public LeasedMeterBean() {
    }

    /***************************************************************************
     * <p> EJB Create method. </p>
     **************************************************************************/

    public LeasedMeterPK ejbCreate(LeasedMeterBeanData data) throws EJBException {
        // Inserts the row through the DAO before any field is touched, then records the key and
        // the other values; if the insert throws, the fields stay unchanged and the container gets
        // an EJBException instead of a key.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // Each call gets a fresh connection, and the finally block closes it whether or not
            // the DAO call succeeds.
            conn = connFty.getConnection("InstallationDB");
    
            OracleLeasedMeterDAO dao = new OracleLeasedMeterDAO();
            // Reading the caller principal needs objCtx, so setEntityContext must already have
            // run; the caller's name goes to the DAO together with the fixed application label.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createLeasedMeter(data, conn);
    
            // The key fields are assigned directly rather than through the setters, so in
            // LeasedMeterBeanBMP this does not mark the bean dirty.
            lmMeterNo = data.getLmMeterNo();
            lmStartDate = data.getLmStartDate();
            // In LeasedMeterBeanBMP this copies the eight non-key values without writing them
            // back; in this class it does nothing.
            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            // Only the ClientException's toString text is carried into the EJBException, so the
            // connection failure is not attached as a cause object.
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Any other exception is wrapped as the EJBException's cause instead of being turned
            // into text.
            throw new EJBException(e);
        } finally {
            // Errors from close are swallowed so they cannot replace the result or an exception
            // that is already propagating.
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception ignore) {}
        }
        // Reached only when the try block finished normally; for example, data with meter number M
        // and start date S yields LeasedMeterPK(M, S), the key the container then ties to this
        // instance.
        return new LeasedMeterPK(lmMeterNo, lmStartDate);
    }

    /***************************************************************************
     * <p> EJB Post Create method. </p>
     **************************************************************************/

    public void ejbPostCreate(LeasedMeterBeanData data) {
    }

    /***************************************************************************
     * <p> EJB Activate method. </p>
     **************************************************************************/

    public void ejbActivate() throws EJBException {
    }

    /***************************************************************************
     * <p> EJB Load method. </p>
     **************************************************************************/

    public void ejbLoad() throws EJBException {
        // Rebuilds state for the key the container assigned: a data object seeded with the two key
        // parts is filled by loadLeasedMeter and copied into the fields by setDataInternal, and
        // only after that are the key fields set from the key.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
    
            OracleLeasedMeterDAO dao = new OracleLeasedMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
    
            // The cast relies on the container's key being a LeasedMeterPK, which is the type
            // ejbCreate and ejbFindByPrimaryKey return.
            LeasedMeterPK key = (LeasedMeterPK) objCtx.getPrimaryKey();
            LeasedMeterBeanData data = new LeasedMeterBeanData();
            data.setLmMeterNo(key.getLmMeterNo());
            data.setLmStartDate(key.getLmStartDate());
            // setDataInternal then reads this same data object, so the loaded values have to
            // arrive by being written into it; any value the call returns is not used.
            dao.loadLeasedMeter(data, conn);
            setDataInternal(data);
    
            // The key fields are taken from the container's key, not from the loaded data.
            lmMeterNo = key.getLmMeterNo();
            lmStartDate = key.getLmStartDate();
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen", cfe);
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
            } catch (Exception ignore) {}
        }
    }

    /***************************************************************************
     * <p> EJB Passivate method. </p>
     **************************************************************************/

    public void ejbPassivate() throws EJBException {
    }

    /***************************************************************************
     * <p> EJB Remove method. </p>
     **************************************************************************/

    public void ejbRemove() throws RemoveException, EJBException {
        // Deletes the row for the container's primary key; only the two key parts are set on the
        // data object passed to deleteLeasedMeter, and this instance's fields keep their values.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
    
            OracleLeasedMeterDAO dao = new OracleLeasedMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
    
            LeasedMeterPK key = (LeasedMeterPK) objCtx.getPrimaryKey();
            LeasedMeterBeanData data = new LeasedMeterBeanData();
            data.setLmMeterNo(key.getLmMeterNo());
            data.setLmStartDate(key.getLmStartDate());
            dao.deleteLeasedMeter(data, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbRemove()", "Anläggningsdatabasen", cfe);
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
            } catch (Exception ignore) {}
        }
    }

    /***************************************************************************
     * <p> EJB Store method. </p>
     **************************************************************************/

    public void ejbStore() throws EJBException {
        // Saves whatever getData returns; in this class that is a new LeasedMeterBeanData from its
        // no-arg constructor, while the LeasedMeterBeanBMP override supplies the field values and
        // calls this only when a setter has run.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleLeasedMeterDAO dao = new OracleLeasedMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.saveLeasedMeter(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbStore()", "Anläggningsdatabasen", cfe);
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
            } catch (Exception ignore) {}
        }
    }

    /***************************************************************************
     * <p> EJB Find By Primary Key method. </p>
     **************************************************************************/

    public LeasedMeterPK ejbFindByPrimaryKey(LeasedMeterPK key) throws FinderException {
        // Checks that the key exists via findLeasedMeterByPK and returns the same key object
        // unchanged, which the container turns into the entity reference.
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleLeasedMeterDAO dao = new OracleLeasedMeterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findLeasedMeterByPK(key, conn);

            return key;
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst",
                    getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, the FinderException subtype that
            // findByPrimaryKey callers get for an unknown key; every other failure becomes an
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
            } catch (Exception ignore) {}
        }
    }

    /***************************************************************************
     * <p> Method that sets the entity context. </p>
     **************************************************************************/

    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    /***************************************************************************
     * <p> Method that removes the entity context. </p>
     **************************************************************************/

    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Empty in this class, so calling it on a plain LeasedMeterBean changes nothing;
     * LeasedMeterBeanBMP overrides it.
     */
    public void setData(LeasedMeterBeanData dataHolder) {
    }

    /**
     * Hook called by ejbCreate and ejbLoad; it does nothing here.
     */
    protected void setDataInternal(LeasedMeterBeanData dataHolder) {
    }

    /**
     * Returns a new object on each call that does not reflect the fields, and ejbStore passes it
     * to the DAO unless a subclass overrides this method.
     */
    public LeasedMeterBeanData getData() {
        return new LeasedMeterBeanData();
    }

    /**
     * Plain accessors that neither track changes nor touch the database; LeasedMeterBeanBMP adds
     * change tracking by overriding the setters.
     */
    public String getLmMeterNo() {
        return lmMeterNo;
    }
    public void setLmMeterNo(String lmMeterNo) {
        this.lmMeterNo = lmMeterNo;
    }

    public String getLmStartDate() {
        return lmStartDate;
    }
    public void setLmStartDate(String lmStartDate) {
        this.lmStartDate = lmStartDate;
    }

    public String getLmContactId() {
        return lmContactId;
    }
    public void setLmContactId(String lmContactId) {
        this.lmContactId = lmContactId;
    }

    public String getLmRoleId() {
        return lmRoleId;
    }
    public void setLmRoleId(String lmRoleId) {
        this.lmRoleId = lmRoleId;
    }

    public String getLmEndDate() {
        return lmEndDate;
    }
    public void setLmEndDate(String lmEndDate) {
        this.lmEndDate = lmEndDate;
    }

    public String getLmInstallationId() {
        return lmInstallationId;
    }
    public void setLmInstallationId(String lmInstallationId) {
        this.lmInstallationId = lmInstallationId;
    }

    public String getLmNetwork() {
        return lmNetwork;
    }
    public void setLmNetwork(String lmNetwork) {
        this.lmNetwork = lmNetwork;
    }

    public String getLmCategory() {
        return lmCategory;
    }
    public void setLmCategory(String lmCategory) {
        this.lmCategory = lmCategory;
    }

    public String getLmNewInclude() {
        return lmNewInclude;
    }
    public void setLmNewInclude(String lmNewInclude) {
        this.lmNewInclude = lmNewInclude;
    }

    public String getLmRegulated() {
        return lmRegulated;
    }
    public void setLmRegulated(String lmRegulated) {
        this.lmRegulated = lmRegulated;
    }
}
