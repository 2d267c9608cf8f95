/*
 * Bean-managed persistence entity for a product validation record. Each lifecycle callback opens a
 * connection named "InstallationDB" from ConnectionFactory, stamps a new DAO with the caller's
 * principal name and a fixed application name, makes one DAO call and closes the connection.
 * Creation and loading push the resulting values into the bean through setDataInternal, while
 * store and remove read them back through getData. In this class those hooks are stubs, so syncing
 * the fields depends on an overriding subclass such as ProductValidationBeanBMP. Failures reach
 * the container as EJBException, except a missing record in the finder.
 */
package se.melritix.kss.ejb.entity.productvalidation;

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

import se.melritix.kss.ejb.dao.installation.OracleProductValidationDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class ProductValidationBean implements EntityBean {

    /**
     * Set by the container in setEntityContext. Every DAO setup reads the caller principal from it
     * and ejbLoad reads the primary key from it, so it must be set before any lifecycle method
     * runs.
     */
    public EntityContext objCtx;

    public ProductValidationBean() {
    }

    /**
     * Inserts a new record from dataHolder and returns a key built from the id the holder carries
     * after the DAO call, so an id the DAO writes into the holder becomes the key.
     * ConstraintException and DAOException are logged and rethrown as EJBException carrying only
     * their text. A connection failure is first wrapped in a ClientException, and anything else is
     * wrapped whole.
     */
    public ProductValidationPK ejbCreate(ProductValidationBeanData dataHolder)
            throws CreateException {
        ProductValidationPK pk = null;
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            OracleProductValidationDAO dao = new OracleProductValidationDAO();
            // The DAO is told who is making the change: the caller principal's name plus a fixed
            // application name. The same two setters precede every DAO call in this class.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            // Each callback opens its own connection and closes it in finally; no connection is
            // kept between calls.
            conn = connFty.getConnection("InstallationDB");
            dao.createProductValidation(dataHolder, conn);
            // The id is assigned directly because the subclass setData copies every field except
            // the id, so setDataInternal alone would leave it unset.
            pvProductValidationId = dataHolder.getPvProductValidationId();
            // Copies the remaining values into the bean without triggering a store, since the
            // record was just written.
            this.setDataInternal(dataHolder);
            pk = new ProductValidationPK(dataHolder.getPvProductValidationId());
            return pk;
        } catch (ConstraintException ce) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productvalidation.ProductValidationBean", false, ce);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productvalidation.ProductValidationBean", false, daoe);
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productvalidation.ProductValidationBean", false, cfe);
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".create()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productvalidation.ProductValidationBean", false, e);
            throw new EJBException(e);
        } finally {
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Required counterpart of ejbCreate with the same parameter list; there is no post-insert
     * work.
     */
    public void ejbPostCreate(ProductValidationBeanData dataHolder) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Reloads state for the key held by the context. A holder seeded with only the id goes to the
     * DAO load call, and its contents are then copied into the bean with setDataInternal, so the
     * load is not written straight back. Unlike ejbCreate, failures here are rethrown without
     * logging.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ProductValidationPK objKey = null;
        ProductValidationBeanData data = null;
        try {
            OracleProductValidationDAO dao = new OracleProductValidationDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (ProductValidationPK) objCtx.getPrimaryKey();
            // Set separately for the same reason as in ejbCreate: the subclass setDataInternal
            // does not copy the id.
            pvProductValidationId = objKey.getPvProductValidationId();
            data = new ProductValidationBeanData();
            data.setPvProductValidationId(objKey.getPvProductValidationId());
            dao.loadProductValidation(data, conn);
            this.setDataInternal(data);
        } catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".load()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the record described by the snapshot that getData returns for the current fields.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleProductValidationDAO dao = new OracleProductValidationDAO();
        ProductValidationPK objKey = null;
        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (ProductValidationPK) objCtx.getPrimaryKey();
            dao.deleteProductValidation(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",
                    "Ärendedatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.productvalidation.ProductValidationBean", false, daoe);
            objCtx.setRollbackOnly();
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                conn.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Writes the current state, taken from getData, back through the DAO save call. The subclass
     * invokes this only when a setter has marked the bean dirty.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            OracleProductValidationDAO dao = new OracleProductValidationDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            final ProductValidationBeanData objState = getData();

            dao.saveProductValidation(objState, conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbCreate()", "Anläggningdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ParameterException pe) {
            throw new EJBException(pe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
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
     * Confirms a record exists for key and returns that same key object. The DAO's
     * DataNotFoundException becomes ObjectNotFoundException, a FinderException subclass, so
     * clients see an ordinary not-found result; other failures become EJBException.
     */
    public ProductValidationPK ejbFindByPrimaryKey(ProductValidationPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            OracleProductValidationDAO dao = new OracleProductValidationDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findProductValidationByPK(key, conn);
            return key;
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConstraintException ce) {
            throw new EJBException(ce);
        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe);
        } catch (DAOException de) {
            throw new EJBException(de);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Does nothing here; ProductValidationBeanBMP overrides it to copy holder values into the
     * fields and then persist them.
     */
    public void setData(ProductValidationBeanData dataHolder) {

    }

    /**
     * Does nothing here; the subclass overrides it to copy values without storing, which ejbCreate
     * and ejbLoad rely on.
     */
    protected void setDataInternal(ProductValidationBeanData dataHolder) {

    }

    /**
     * Returns an empty holder here, so in this class alone ejbStore and ejbRemove would pass no
     * field values to the DAO; the subclass returns a filled snapshot.
     */
    public ProductValidationBeanData getData() {
        return new ProductValidationBeanData();
    }

    /**
     * Entity state is held as one public string per attribute. Each starts as an empty string
     * rather than null until it is loaded or set.
     */
    public String pvProductValidationId = "";
    public String pvProductId = "";
    public String pvGridPriceAreaId = "";
    public String pvSniCode = "";
    public String pvFuseClassId = "";
    public String pvStartDate = "";
    public String pvEndDate = "";
    public String pvEndDateNewContract = "";
    public String pvPermanent = "";
    public String pvTemporary = "";
    public String pvApartment = "";
    public String pvApartmentFuseExemption = "";

    /**
     * These are plain accessors. The subclass overrides every one of them so that each setter also
     * marks the bean dirty.
     */
    public String getPvProductValidationId() {
        return pvProductValidationId;
    }

    public void setPvProductValidationId(String pvProductValidationId) {
        this.pvProductValidationId = pvProductValidationId;
    }

    public String getPvProductId() {
        return pvProductId;
    }

    public void setPvProductId(String pvProductId) {
        this.pvProductId = pvProductId;
    }

    public String getPvGridPriceAreaId() {
        return pvGridPriceAreaId;
    }

    public void setPvGridPriceAreaId(String pvGridPriceAreaId) {
        this.pvGridPriceAreaId = pvGridPriceAreaId;
    }

    public String getPvSniCode() {
        return pvSniCode;
    }

    public void setPvSniCode(String pvSniCode) {
        this.pvSniCode = pvSniCode;
    }

    public String getPvFuseClassId() {
        return pvFuseClassId;
    }

    public void setPvFuseClassId(String pvFuseClassId) {
        this.pvFuseClassId = pvFuseClassId;
    }

    public String getPvStartDate() {
        return pvStartDate;
    }

    public void setPvStartDate(String pvStartDate) {
        this.pvStartDate = pvStartDate;
    }

    public String getPvEndDate() {
        return pvEndDate;
    }

    public void setPvEndDate(String pvEndDate) {
        this.pvEndDate = pvEndDate;
    }

    /**
     * @return the pvEndDateNewContract
     */
    public String getPvEndDateNewContract() {
        return pvEndDateNewContract;
    }

    /**
     * @param pvEndDateNewContract the pvEndDateNewContract to set
     */
    public void setPvEndDateNewContract(String pvEndDateNewContract) {
        this.pvEndDateNewContract = pvEndDateNewContract;
    }

    /**
     * @return the pvPermanent
     */
    public String getPvPermanent() {
        return pvPermanent;
    }

    /**
     * @param pvPermanent the pvPermanent to set
     */
    public void setPvPermanent(String pvPermanent) {
        this.pvPermanent = pvPermanent;
    }

    /**
     * @return the pvTemporary
     */
    public String getPvTemporary() {
        return pvTemporary;
    }

    /**
     * @param pvTemporary the pvTemporary to set
     */
    public void setPvTemporary(String pvTemporary) {
        this.pvTemporary = pvTemporary;
    }

    /**
     * @return the pvApartment
     */
    public String getPvApartment() {
        return pvApartment;
    }

    /**
     * @param pvApartment the pvApartment to set
     */
    public void setPvApartment(String pvApartment) {
        this.pvApartment = pvApartment;
    }

    /**
     * @return the pvApartmentFuseExemption
     */
    public String getPvApartmentFuseExemption() {
        return pvApartmentFuseExemption;
    }

    /**
     * @param pvApartmentFuseExemption the pvApartmentFuseExemption to set
     */
    public void setPvApartmentFuseExemption(String pvApartmentFuseExemption) {
        this.pvApartmentFuseExemption = pvApartmentFuseExemption;
    }
}
