/*
 * Bean-managed persistence entity bean for a five-field product/case-type record. Each callback
 * that touches storage opens a connection named InstallationDB from ConnectionFactory, hands the
 * work to an OracleProductCaseTypeDAO stamped with the caller's principal name and the application
 * name Focus, and closes the connection in a finally block. Values pass between bean and DAO as
 * ProductCaseTypeBeanData: ejbCreate and ejbLoad push DAO results in through setDataInternal,
 * while ejbStore and ejbRemove read the state out through getData. Here those data methods do
 * nothing or return an empty holder, and ProductCaseTypeBeanBMP overrides them. Checked failures
 * leave as EJBException.
 */
package se.melritix.kss.ejb.entity.productcasetype;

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

import se.melritix.kss.ejb.dao.installation.OracleProductCaseTypeDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * ProductCaseType EJB Entity Bean
 * 
 */
public class ProductCaseTypeBean implements EntityBean {

   /**
    * Set by setEntityContext and cleared by unsetEntityContext; create, load, store, remove and
    * find all read the caller principal from it, and load also reads the primary key from it, so
    * none of them may run while it is null. The resulting NullPointerException would surface as an
    * EJBException, or in the finder propagate unchecked.
    */
   public EntityContext objCtx;
   /**
    * Persistent fields start as empty strings rather than null, so a bean read before create or
    * load reports empty values; the BMP subclass only notices changes made through the setters,
    * not direct writes to these public fields.
    */
   public String pctProductCaseTypeId = "";
   public String pctProductId = "";
   public String pctCaseTypeId = "";
   public String pctStartDate = "";
   public String pctEndDate = "";

   /**
     * Default constructor
    */
    public ProductCaseTypeBean() {
        super();
    }

   /**
     * Create ProductCaseType
    */
    public ProductCaseTypePK ejbCreate(ProductCaseTypeBeanData data)
        throws CreateException {

        ProductCaseTypePK pk = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            // InstallationDB is the connection name used by every method here; if the factory or
            // the connection cannot be obtained, conn stays null and the finally block skips the
            // close.
            conn    = connFty.getConnection("InstallationDB");

            // The row is inserted before any bean field is touched, so if the DAO throws, the
            // instance keeps its previous values and no key is returned.
            dao.createProductCaseType(data, conn);

            // Store values from data in bean properties
            pctProductCaseTypeId = data.getPctProductCaseTypeId();

            // Copies the remaining fields from data; in the BMP subclass this runs setData with
            // storing disabled, so the freshly inserted row is not written a second time and the
            // bean ends clean. The id is assigned separately above because setData copies only the
            // four non-key fields.
            setDataInternal(data);

            // The key is built from the id in data, which must be the id the DAO inserted under,
            // since the container uses it as the entity's identity.
            pk = new ProductCaseTypePK(data.getPctProductCaseTypeId());
            return pk;
        }
        catch (ConstraintException ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBean", false, ce);
            // The EJBException carries only the text of the original exception, not the exception
            // object, as in the DAOException branch below.
            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (DAOException daoe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBean", false, daoe);
            EJBException ee = new EJBException(daoe.toString());
            throw ee;
        }
        catch (ConnectionFactoryException cfe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBean", false, cfe);
            // A connection failure is described as a ClientException holding a user message, a
            // category, the origin create(), a system name and the cause, and only its string form
            // goes into the EJBException.
            ClientException ce =
                new ClientException(
                "Systemet kunde inte komma åt Anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".create()",
                "Anläggningsdatabasen / KSS",
                cfe);

            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBean", false, e);
            // Any other exception, runtime ones included, is chained as the cause of the
            // EJBException.
            EJBException ee = new EJBException(e);
            throw ee;
        }
        finally {
            // Runs on success and failure alike; an error while closing is ignored so it cannot
            // replace the returned key or the exception already being thrown.
            try {
                if (conn!= null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }
    
    /**
     * Post create actions
     */
    public void ejbPostCreate(ProductCaseTypeBeanData data) {
    }

    /**
     * Activate
     */
    public void ejbActivate()
        throws EJBException
    {
    }

    /**
     * Load ProductCaseType
     */
    public void ejbLoad()
        throws EJBException
    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductCaseTypePK objKey = null;
        ProductCaseTypeBeanData data = null;

        try {

            OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("InstallationDB");

            // The container has already tied this instance to a key; its id is copied into the
            // bean field and into a fresh data holder, which is the query input the DAO fills with
            // the other four columns.
            objKey = (ProductCaseTypePK)objCtx.getPrimaryKey();
            pctProductCaseTypeId = objKey.getPctProductCaseTypeId();

            data = new ProductCaseTypeBeanData();
            data.setPctProductCaseTypeId(objKey.getPctProductCaseTypeId());

            dao.loadProductCaseType(data, conn);
            // In the BMP subclass this applies the loaded values without triggering a store.
            setDataInternal(data);
        }
        catch (ConstraintException ce) {
            // Unlike in ejbCreate, the failure branches of ejbLoad do not log before rethrowing.
            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (DAOException daoe) {
            EJBException ee = new EJBException(daoe.toString());
            throw ee;
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce =
                new ClientException(
                "Systemet kunde inte komma åt Anläggningsdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".load()",
                "Anläggningsdatabasen / KSS",
                cfe);

            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (Exception e) {
            EJBException ee = new EJBException(e);
            throw ee;
        }
        finally {
            try {
                if (conn!= null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Passivate 
     */
    public void ejbPassivate()
        throws EJBException
    {
    }

    /**
     * Remove ProductCaseType
     */
    public void ejbRemove()
        throws RemoveException, EJBException
    {

        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
        ProductCaseTypePK objKey = null;

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("InstallationDB");

            objKey = (ProductCaseTypePK)objCtx.getPrimaryKey();
            // The row to delete is described by getData(); in the BMP subclass that is a snapshot
            // of the current fields, whose id was set by ejbCreate or ejbLoad.
            dao.deleteProductCaseType(getData(), conn);
        }
        catch (ConnectionFactoryException cfe) {
            // Connection failures are not logged here before being wrapped.
            ClientException ce =
                new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbRemove()",
                "Ärendedatabasen eller KSS",
                cfe);
            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (DAOException daoe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productcasetype.ProductCaseTypeBean", false, daoe);
            // Only a DAO failure marks the current transaction rollback-only before the
            // EJBException is thrown.
            objCtx.setRollbackOnly();
            EJBException ee = new EJBException(daoe.toString());
            throw ee;
        }
        catch (ConstraintException cone) {
            EJBException ee = new EJBException(cone.toString());
            throw ee;
        }
        catch (Exception e) {
            EJBException ee = new EJBException(e.toString());
            throw ee;
        }
        finally {
            try {
                if (conn!= null) conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Store ProductCaseType
     */
    public void ejbStore()
        throws EJBException
    {

        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("InstallationDB");

            // getData supplies the state to save; in the BMP subclass it is built from the fields,
            // and that subclass only reaches this method when a setter has marked the bean dirty.
            ProductCaseTypeBeanData objState = getData();

            // Save ProductCaseType using DAO
            dao.saveProductCaseType(objState, conn);
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce =
                new ClientException(
                "Systemet kunde inte komma åt anläggningdatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbCreate()",
                "Anläggningdatabasen eller KSS",
                cfe);

            EJBException ee = new EJBException(ce.toString());
            throw ee;
        }
        catch (DAOException daoe) {
            EJBException ee = new EJBException(daoe.toString());
            throw ee;
        }
        catch (ParameterException pe) {
            EJBException ee = new EJBException(pe.toString());
            throw ee;
        }
        catch (Exception e) {
            EJBException ee = new EJBException(e);
            throw ee;
        }
        finally {
            try {
                if (conn!= null) conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set EntityContext
     */
    public void setEntityContext(EntityContext entityContext)
        throws EJBException {

        // The container calls this before any other callback on the instance, which is what makes
        // objCtx usable in the persistence methods.
        objCtx = entityContext;
    }

    /**
     * Unset EntityContext
     */
    public void unsetEntityContext()
        throws EJBException {

        objCtx = null;
    }

    /**
     * Find ProductCaseType
     */
    public ProductCaseTypePK ejbFindByPrimaryKey(ProductCaseTypePK key)
        throws FinderException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        
        try {
            OracleProductCaseTypeDAO dao = new OracleProductCaseTypeDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn    = connFty.getConnection("InstallationDB");
    
            // The lookup only checks that the row exists; the passed key is returned as the entity
            // identity and nothing is loaded into the bean, which is left to ejbLoad.
            dao.findProductCaseTypeByPK(key, conn);
            return key;
        }
        catch(DataNotFoundException dnfe) {
            // Bean instance not found
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException ce) {
            // Other failures become EJBException with the cause chained, so the container treats
            // them as system errors rather than a missing entity.
            throw new EJBException(ce);
        }
        catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        }
        catch (DAOException de) {
            throw new EJBException(de);
        }
        finally {
            try {
                if (conn!= null) conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Set Data
     */
    public void setData(ProductCaseTypeBeanData dataHolder) {
    }

    /**
     * Set Data internal
     */
    protected void setDataInternal(ProductCaseTypeBeanData dataHolder) {
    }

    /**
     * Get Data
     */
    public ProductCaseTypeBeanData getData() {
        // Returns a new empty holder on every call, so callers of this class see empty strings
        // rather than the bean fields; the BMP subclass overrides this to build the holder from
        // the fields.
        return (new ProductCaseTypeBeanData());
    }

    /**
     * Get pctProductCaseTypeId
     */
    public String getPctProductCaseTypeId() {
        // Plain accessors for the persistent fields; the BMP subclass wraps the setters to record
        // that the state changed.
        return this.pctProductCaseTypeId;
    }
    /**
     * Set pctProductCaseTypeId
     */
    public void setPctProductCaseTypeId(String pctProductCaseTypeId) {
        this.pctProductCaseTypeId = pctProductCaseTypeId;
    }
    /**
     * Get pctProductId
     */
    public String getPctProductId() {
        return this.pctProductId;
    }
    /**
     * Set pctProductId
     */
    public void setPctProductId(String pctProductId) {
        this.pctProductId = pctProductId;
    }
    /**
     * Get pctCaseTypeId
     */
    public String getPctCaseTypeId() {
        return this.pctCaseTypeId;
    }
    /**
     * Set pctCaseTypeId
     */
    public void setPctCaseTypeId(String pctCaseTypeId) {
        this.pctCaseTypeId = pctCaseTypeId;
    }
    /**
     * Get pctStartDate
     */
    public String getPctStartDate() {
        return this.pctStartDate;
    }
    /**
     * Set pctStartDate
     */
    public void setPctStartDate(String pctStartDate) {
        this.pctStartDate = pctStartDate;
    }
    /**
     * Get pctEndDate
     */
    public String getPctEndDate() {
        return this.pctEndDate;
    }
    /**
     * Set pctEndDate
     */
    public void setPctEndDate(String pctEndDate) {
        this.pctEndDate = pctEndDate;
    }
}
