/*
 * Bean-managed persistence entity bean for an error report record. Each container callback builds
 * a new data access object, tags it with the caller's principal name and a fixed application name,
 * and opens a connection from the connection factory. It then does one create, load, store, delete
 * or existence check and closes the connection in a finally block. The key (ErrorReportPK wrapping
 * errId) comes from the data holder on create and from the EntityContext on load, store and
 * remove, and each of these four copies it into errId. Connection failures become ClientException
 * text inside an EJBException, DAO failures become an EJBException, and a missing row on find
 * becomes an ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.nora.errorreport;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.nora.errorreport.ErrorReportDAO;
import se.melritix.kss.ejb.dao.nora.errorreport.OracleErrorReportDAO;

/**
 * ErrorReport entitybean class. This bean contains a number of
 * error report properties.
 *
 * This entity bean has bean managed persistence (BMP).
 * The persistence in this bean is handled by <code>ErrorReportDAO</code>
 */
public class ErrorReportBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every lifecycle and finder method
     * reads the caller principal from it, and load, store and remove also read the primary key, so
     * all of them need it to be non-null. With a null context they fail with a
     * NullPointerException, which their catch-all turns into an EJBException.
     */
    public EntityContext objCtx;

    /**
     * The instance's identity. ejbCreate, ejbLoad, ejbRemove and ejbStore each set it to the errId
     * of the current primary key. The report fields that follow, up to errCustContactLetter, start
     * as null.
     */
    public String errId = null;
    public String errErtId = null;
    public String errBorId = null;
    public String errErpId = null;
    public String errArcId = null;
    public String errErsId = null;
    public String errCkbId = null;
    public String errPropertyNo = null;
    public String errAddressSeq = null;
    public String errBlock = null;
    public String errPlot = null;
    public String errKeeperPhone = null;
    public String errStreet = null;
    public String errStreetNo = null;
    public String errLetter = null;
    public String errStairs = null;
    public String errEntrance = null;
    public String errKeyNumber = null;
    public String errMeterStreet = null;
    public String errMeterStreetNo = null;
    public String errMeterLetter = null;
    public String errMeterStairs = null;
    public String errMeterEntrance = null;
    public String errInstallationId = null;
    public String errMeterNo = null;
    public String errMeterboard = null;
    public String errMeasurandNo = null;
    public String errOrgNo = null;
    public String errComment = null;
    public String errMessage = null;
    public String errCustContactPhone = null;
    public String errCustContactLetter = null;
    /**
     * The audit, external case and customer fields from here on start as empty strings, so their
     * getters return "" instead of null until they are set.
     */
    public String errChanged = "";
    public String errChangedUserId = "";
    public String errCreated = "";
    public String errCreatedUserId = "";
    public String errExternalCaseId = "";
    public String errExternalReplyDate = "";
    public String errExsId = "";
    public String errCustomerId = "";
    public String errCFirstName = "";
    public String errCLastName = "";

    /**
     * Creates instance of ErrorReport EntityBean.
     *
     * @param dh data holder containing details to store in database.
     * @return primary key.
     * @throws CreateException if creation fails.
     */
    public ErrorReportPK ejbCreate(ErrorReportBeanData dh) throws CreateException {

        // Declared outside the try so the finally block can see them. conn stays null if
        // getConnection fails or is never reached, and in that case the close is skipped.
        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportDAO dao = null;
        ErrorReportPK pk = null;

        try {
            // create data access object; the creating user is the caller
            connFty = ConnectionFactory.getFactory();
            dao = new OracleErrorReportDAO();
            // Before any data call, the DAO is told who is acting (the caller's principal name)
            // and which application is calling; every callback in this bean does the same.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            // A new connection is taken from the named data source for this one call and released
            // in the finally block.
            conn = connFty.getConnection("NoraDB");
            // put it in the database and p.k. string
            dao.createErrorReport(dh, conn);
            // errId and the returned key are both read from dh after createErrorReport has run, so
            // they take whatever id the holder carries at that point.
            setErrId(dh.getErrId());
            setDataInternal(dh);

            return new ErrorReportPK(dh.getErrId());
        } catch (DAOException daoe) {
            // Only the DAO exception's text reaches the EJBException. Because this is a system
            // exception, the container rolls back the transaction and discards the instance.
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // exception occurred getting connection. Make writing to log easier with this.
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                                     getClass().getName() + ".metod ejbCreate()",
                                                     "Nyckelservicedatabasen / NORA", cfe);
            // The ClientException bundles a user-facing message, a category, the failing class and
            // method, and a database label; only its string form is passed on.
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            // Anything else, such as a NullPointerException from a null dh or a null context, is
            // wrapped whole as the cause.
            throw new EJBException(e);
        } finally {
            // Failures while closing are swallowed, so they cannot replace the result or an
            // exception that is already being thrown.
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Called after ejbCreate. Nothing to do here.
     */
    public void ejbPostCreate(ErrorReportBeanData dh) {
    }

    /**
     * Called when bean is activated.
     *
     * @throws EJBException
     */
    public void ejbActivate() throws EJBException {
        // do nothing
    }

    /**
     * Loads object's state/properties from persistent storage(a database).
     *
     * @throws EJBException thrown when load fails.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        ErrorReportDAO dao = null;
        ErrorReportPK objKey = null;
        ErrorReportBeanData dh = null;
        try {
            // set up DataAccessObject
            dao = new OracleErrorReportDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            // get our object state
            dh = new ErrorReportBeanData();
            // The id comes from the key the container has bound to this instance, not from field
            // values left over from an entity this pooled instance served earlier.
            objKey = (ErrorReportPK) objCtx.getPrimaryKey();
            setErrId(objKey.getErrId());
            // dh is new, so when it reaches the DAO call the only value set on it here is the id
            // taken from the key.
            dh.setErrId(objKey.getErrId());
            dao.loadErrorReport(dh, conn);
            setDataInternal(dh);
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // exception occured with getting connection
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                                     getClass().getName() + ".metod ejbLoad()",
                                                     "Nyckelservicedatabasen / NORA", cfe);
            // Same mapping as in ejbCreate, but with this method's name in the ClientException, so
            // the log shows which callback failed.
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
                //do nothing
            }
        }
    }

    /**
     * This method is called when bean instance is passivated from memory to a persistent condition
     *
     * @throws EJBException thrown at error
     */
    public void ejbPassivate() throws EJBException {
        // do nothing
    }

    /**
     * Remove this bean's state from the persistent storage.
     *
     * @throws RemoveException thrown if bean cannot be removed.
     * @throws EJBException    thrown if any error.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ErrorReportDAO dao = null;
        ErrorReportPK objKey = null;
        try {
            // Unlike the other callbacks, remove opens the connection before it builds the DAO, so
            // a connection failure happens before any DAO is created.
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            // remove this instance from the database.
            dao = new OracleErrorReportDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            objKey = (ErrorReportPK) objCtx.getPrimaryKey();
            // errId is taken from the key the container supplies for this removal, not from
            // earlier state of the instance.
            setErrId(objKey.getErrId());
            dao.deleteErrorReport(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                                     getClass().getName() + ".ejbRemove()",
                                                     "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * Stores the object's current state to the persistent storage.
     *
     * @throws EJBException thrown if failure to store.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportDAO dao = null;
        ErrorReportPK objKey = null;
        ErrorReportBeanData dh = null;
        try {
            // set up DataAccessObject
            dao = new OracleErrorReportDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            // get the object state(data bean) and store it in the database
            objKey = (ErrorReportPK) objCtx.getPrimaryKey();
            // As in ejbRemove, errId is refreshed from the context's key before the DAO call.
            setErrId(objKey.getErrId());
            dao.storeErrorReport(getData(), conn);
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConnectionFactoryException cfe) {
            // exception occured with getting connection
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                                     getClass().getName() + ".metod ejbStore()",
                                                     "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * The container calls this once, after it creates the instance and before that instance serves
     * any create, find or load.
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    /**
     * Called before the instance is discarded. After this the lifecycle methods can no longer read
     * a caller or a key.
     */
    public void unsetEntityContext() throws EJBException {
        objCtx = null;
    }

    /**
     * Delegates to DAO for finding object.
     */
    public ErrorReportPK ejbFindByPrimaryKey(ErrorReportPK pk) throws FinderException {
        // Runs on a pooled instance that has no identity, so it sets no fields. It only checks
        // that the key exists and hands the same pk back.
        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportDAO dao = null;
        try {
            // set up DataAccessObject
            dao = new OracleErrorReportDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");
            // try to load object to verify it exists
            dao.findErrorReportByPK(pk, conn);
        } catch (ConnectionFactoryException cfe) {
            // exception occured with getting connection
            ClientException ce =
                    new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                        getClass().getName() + ".ejbFindByPrimaryKey()",
                                        "Nyckelservicedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (DataNotFoundException dnfe) {
            // A missing row becomes an ObjectNotFoundException, the FinderException subtype that
            // tells the client no entity has this key. Other DAO failures fall through to the next
            // catch and become an EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception e) {
                // do nothing
            }
        }
        // Reached only when the DAO call returned normally; the container turns this key into the
        // entity reference it gives the caller.
        return pk;
    }

    public void setData(ErrorReportBeanData dh) {
    }

    public ErrorReportBeanData getData() {
        ErrorReportBeanData data_holder = new ErrorReportBeanData();
        return data_holder;
    }

    /**
     * Internal method for setting data, instead of externally
     */
    protected void setDataInternal(ErrorReportBeanData dh) {
    }

    /**
     * @return Error Report Id
     */
    public String getErrId() {
        return errId;
    }

    /*
    * @param id Error Report Id
    */
    public void setErrId(String errId) {
        // Changes only the field. The key the container holds for this instance comes from the
        // EntityContext and does not change.
        this.errId = errId;
    }

    /*
    * @param Borrower ID
    */
    public String getErrBorId() {
        return errBorId;
    }

    /**
     * Plain setters like this one only assign a field; none of them opens a connection or calls
     * the DAO.
     */
    public void setErrBorId(String borId) {
        this.errBorId = borId;
    }

    /*
    * @param Error Type ID
    */
    public String getErrErtId() {
        return errErtId;
    }

    public void setErrErtId(String ertId) {
        this.errErtId = ertId;
    }

    /*
    * @param Error Priority ID
    */
    public String getErrErpId() {
        return errErpId;
    }

    public void setErrErpId(String erpId) {
        this.errErpId = erpId;
    }

    /*
    * @param Area ID
    */
    public String getErrArcId() {
        return errArcId;
    }

    public void setErrArcId(String arcId) {
        this.errArcId = arcId;
    }

    /*
    * @param Error Status ID
    */
    public String getErrErsId() {
        return errErsId;
    }

    public void setErrErsId(String ersId) {
        this.errErsId = ersId;
    }

    public String getErrCkbId() {
        // Returns null until set, like the other report fields declared with a null default.
        return errCkbId;
    }

    public void setErrCkbId(String errCkbId) {
        this.errCkbId = errCkbId;
    }

    /*
    * @param Property No
    */
    public String getErrPropertyNo() {
        return errPropertyNo;
    }

    public void setErrPropertyNo(String pPropertyNo) {
        this.errPropertyNo = pPropertyNo;
    }

    /*
    * @param Address Sequence
    */
    public String getErrAddressSeq() {
        return errAddressSeq;
    }

    public void setErrAddressSeq(String paAddressSeq) {
        this.errAddressSeq = paAddressSeq;
    }

    /*
    * @param Block
    */
    public String getErrBlock() {
        return errBlock;
    }

    public void setErrBlock(String errBlock) {
        this.errBlock = errBlock;
    }

    /*
    * @param Plot
    */
    public String getErrPlot() {
        return errPlot;
    }

    public void setErrPlot(String errPlot) {
        this.errPlot = errPlot;
    }

    /*
    * @param Street
    */
    public String getErrStreet() {
        return errStreet;
    }

    public void setErrStreet(String errStreet) {
        this.errStreet = errStreet;
    }

    /*
    * @param Street No
    */
    public String getErrStreetNo() {
        return errStreetNo;
    }

    public void setErrStreetNo(String errStreetNo) {
        this.errStreetNo = errStreetNo;
    }

    /*
    * @param Letter
    */
    public String getErrLetter() {
        return errLetter;
    }

    public void setErrLetter(String errLetter) {
        this.errLetter = errLetter;
    }

    /*
    * @param Stairs
    */
    public String getErrStairs() {
        return errStairs;
    }

    public void setErrStairs(String errStairs) {
        this.errStairs = errStairs;
    }

    /*
    * @param Entrance
    */
    public String getErrEntrance() {
        return errEntrance;
    }

    public void setErrEntrance(String errEntrance) {
        this.errEntrance = errEntrance;
    }

    /*
    * @param Key Number
    */
    public String getErrKeyNumber() {
        return errKeyNumber;
    }

    public void setErrKeyNumber(String errKeyNumber) {
        this.errKeyNumber = errKeyNumber;
    }


    /*
    * @param Meter Street
    */
    public String getErrMeterStreet() {
        return errMeterStreet;
    }

    public void setErrMeterStreet(String errMeterStreet) {
        this.errMeterStreet = errMeterStreet;
    }

    /*
    * @param Meter Street No
    */
    public String getErrMeterStreetNo() {
        return errMeterStreetNo;
    }

    public void setErrMeterStreetNo(String errMeterStreetNo) {
        this.errMeterStreetNo = errMeterStreetNo;
    }

    /*
    * @param Meter Letter
    */
    public String getErrMeterLetter() {
        return errMeterLetter;
    }

    public void setErrMeterLetter(String errMeterLetter) {
        this.errMeterLetter = errMeterLetter;
    }

    /*
    * @param Meter Stairs
    */
    public String getErrMeterStairs() {
        return errMeterStairs;
    }

    public void setErrMeterStairs(String errMeterStairs) {
        this.errMeterStairs = errMeterStairs;
    }

    /*
    * @param Meter Entrance
    */
    public String getErrMeterEntrance() {
        return errMeterEntrance;
    }

    public void setErrMeterEntrance(String errMeterEntrance) {
        this.errMeterEntrance = errMeterEntrance;
    }

    /*
    * @param Installation ID
    */
    public String getErrInstallationId() {
        return errInstallationId;
    }

    public void setErrInstallationId(String iInstallationId) {
        this.errInstallationId = iInstallationId;
    }

    /*
    * @param Meter No
    */
    public String getErrMeterNo() {
        return errMeterNo;
    }

    public void setErrMeterNo(String mMeterNo) {
        this.errMeterNo = mMeterNo;
    }

    /*
    * @param Meterboard
    */
    public String getErrMeterboard() {
        return errMeterboard;
    }

    public void setErrMeterboard(String iMeterboard) {
        this.errMeterboard = iMeterboard;
    }

    /*
    * @param Organization No
    */
    public String getErrOrgNo() {
        return errOrgNo;
    }

    public void setErrOrgNo(String errOrgNo) {
        this.errOrgNo = errOrgNo;
    }

    /*
    * @param Comment
    */
    public String getErrComment() {
        return errComment;
    }

    public void setErrComment(String errComment) {
        this.errComment = errComment;
    }

    /*
    * @return Message
    */
    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    /*
    * @param Customer contact phone(telephone) number
    */
    public String getErrCustContactPhone() {
        return errCustContactPhone;
    }

    public void setErrCustContactPhone(String errCustContactPhone) {
        this.errCustContactPhone = errCustContactPhone;
    }

    /*
    * @param Customer contact letter
    */
    public String getErrCustContactLetter() {
        return errCustContactLetter;
    }

    public void setErrCustContactLetter(String errCustContactLetter) {
        this.errCustContactLetter = errCustContactLetter;
    }

    public String getErrChanged() {
        // Starts as "" instead of null, unlike the report fields declared above it.
        return errChanged;
    }

    public void setErrChanged(String errChanged) {
        this.errChanged = errChanged;
    }

    public String getErrChangedUserId() {
        return errChangedUserId;
    }

    public void setErrChangedUserId(String errChangedUserId) {
        this.errChangedUserId = errChangedUserId;
    }

    /**
     * @param Date for creation of this object
     */
    public String getErrCreated() {
        return errCreated;
    }

    public void setErrCreated(String errCreated) {
        this.errCreated = errCreated;
    }

    /**
     * @return User ID for creator of this object
     */
    public String getErrCreatedUserId() {
        return errCreatedUserId;
    }

    public void setErrCreatedUserId(String errCreatedUserId) {
        this.errCreatedUserId = errCreatedUserId;
    }

    /**
     * @return Measurand Number
     */
    public String getErrMeasurandNo() {
        return errMeasurandNo;
    }

    public void setErrMeasurandNo(String errMeasurandNo) {
        this.errMeasurandNo = errMeasurandNo;
    }

    /**
     * @return External Case Id
     */
    public String getErrExternalCaseId() {
        return errExternalCaseId;
    }

    public void setErrExternalCaseId(String errExternalCaseId) {
        this.errExternalCaseId = errExternalCaseId;
    }

    /**
     * @return External Reply Date
     */
    public String getErrExternalReplyDate() {
        return errExternalReplyDate;
    }

    public void setErrExternalReplyDate(String errExternalReplyDate) {
        this.errExternalReplyDate = errExternalReplyDate;
    }

    /**
     * @return External Status Id
     */
    public String getErrExsId() {
        return errExsId;
    }

    public void setErrExsId(String errExsId) {
        this.errExsId = errExsId;
    }

    /**
     * @return Keeper Phone
     */
    public String getErrKeeperPhone() {
        return errKeeperPhone;
    }

    public void setErrKeeperPhone(String errKeeperPhone) {
        this.errKeeperPhone = errKeeperPhone;
    }

    /**
     * @return Customer Id
     */
    public String getErrCustomerId() {
        // Returns "" until set, because of its field default.
        return errCustomerId;
    }

    public void setErrCustomerId(String errCustomerId) {
        this.errCustomerId = errCustomerId;
    }

    /**
     * @return Customer First Name
     */
    public String getErrCFirstName() {
        return errCFirstName;
    }

    public void setErrCFirstName(String errCFirstName) {
        this.errCFirstName = errCFirstName;
    }

    /**
     * @return Customer Last Name
     */
    public String getErrCLastName() {
        return errCLastName;
    }

    public void setErrCLastName(String errCLastName) {
        // Like the other customer fields, it accepts null, and null then replaces the "" default.
        this.errCLastName = errCLastName;
    }
}
