/*
 * Entity bean for a case whose persistence is handled by the bean itself. Each container callback
 * and finder opens its own connection named "ArendeDB", gets a CaseDAO from the FocusDAOFactory
 * registered as "CASE_DAO_FACTORY", delegates the SQL work to it and closes the connection in a
 * finally block. ejbLoad, ejbStore and ejbRemove take the case key from the entity context, so the
 * container must call setEntityContext before them. Connection failures are wrapped in a
 * ClientException and every failure reaches the container as an EJBException, except that a
 * missing row in the finder becomes an ObjectNotFoundException. The public fields hold the case
 * state that the getters and setters expose, and ejbStore hands the bean itself to the DAO.
 */
package se.melritix.kss.ejb.entity.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Date;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Entity EJB-bean representing a Case.
 */
public class CaseBean
    implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext; if it is null when ejbLoad,
     * ejbRemove or ejbStore run, the NullPointerException from getPrimaryKey is caught by their
     * generic handler and surfaces as an EJBException.
     */
    public EntityContext objCtx;               // The Entity Context

    /**
     * The string fields start as empty strings rather than null, so their getters return "" until
     * something sets them; caseId is refreshed from the primary key in ejbCreate, ejbLoad and
     * ejbStore.
     */
    public String caseId = "";
    public String parentCaseId = "";
    public String caseTypeId = "";
    public String caseTypeName = "";
    public String iNetwork = "";
    public String caseName = "";
    public String cCustomerId = "";
    public String statusId = "";
    public String statusName = "";
    public String districtId = "";
    public String regionId = "";
    public String iInstallationId = "";
    public String caseInfo = "";
    public String aAddressType = "";
    public String aAddressSeq = "";
    public String installerNr = "";
    public String firmContactId = "";
    /**
     * The only Date field, null by default; it is read and written both as a Date through the
     * CaseDateTime accessors and as a string through the CaseDate accessors.
     */
    public Date caseDate = null;
    public String ordererId = "";
    public String caseTypeGroupId = "";
    public String caseTypeGroupName = "";
    public String destroyUserName = "";
    public String destroyUserDate = "";
    public String caseReasonId = "";
    public String userName = "";
    public String copyCaseId = "";
    public String caseTimeConsumption = "";
    public String performerUnitId = "";
    public String newCustomerId = "";
    public String contactId = "";
    public String meterNo = "";
    public String startDate = "";
    public String endDate = "";
    public String parentCaseTypeId = "";
    public String parentCaseTypeName = "";
    public String agreedCaseDate = "";
    public String createdByCaseId = "";
    public String externalSignature = "";

    public String sendMailSms = "";

    /**
     * Creates a new case and inserts it into the database.
     *
     * @return Returns the <code>CasePK</code> for the created case.
     */
    public CasePK ejbCreate(CaseBeanData objAddMe)
        throws CreateException {
        // Stays null only while the DAO insert has not returned; any failure throws before the
        // return, so a returned key always comes from newCase.
        CasePK objPk = null;
        Connection conn = null;

        try {
            // Get a connection to the case database
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // Each call gets its own connection, which the finally block below releases whether
            // the insert succeeds or not.
            conn = connFty.getConnection("ArendeDB");

            // A case without status is created as new
            if (objAddMe.getStatusId() == null || objAddMe.getStatusId().equals(""))
                objAddMe.setStatusId("1");

            // The status name is set only for status "1"; for example, a caller passing status "3"
            // keeps whatever status name it supplied, while a null or empty status becomes "1"
            // with name "Nytt". These changes are made on the caller's data object itself.
            if (objAddMe.getStatusId().equals("1"))
                objAddMe.setStatusName("Nytt");

            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();

            // The DAO inserts the case and returns its key; the new id is then copied into this
            // bean and back into the caller's data object, so the caller sees the id it was given.
            objPk = caseDao.newCase(objAddMe, conn);

            // Update the values for this bean with the new case data.
            this.caseId = objPk.getCaseId();
            objAddMe.setCaseId(objPk.getCaseId());
            setDataInternal(objAddMe);
        }
        catch (ConnectionFactoryException cfe) {
            // The four message texts and the cause go into a ClientException, but only its
            // toString is carried by the EJBException, so the original exception is not attached
            // as a cause.
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbCreate()";
            String ds = "Ärendedatabasen eller KSS";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            // Caught separately from the generic handler below and must stay above it, although
            // both produce an EJBException from the exception text.
            throw new EJBException(cone.toString());
        }
        catch (Exception daoe) {
            // Also catches a NullPointerException when objAddMe is null, since it is dereferenced
            // at the status check.
            throw new EJBException(daoe.toString());
        }
        finally {
            // Close failures are swallowed so they cannot replace the exception already being
            // thrown or the key about to be returned.
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
        return objPk;
    }

    /*
     * The bean should perform the necessary initialization
     * after container executes <code>ejbCreate</code>.
     * @see javax.ejb.EntityBean#ejbPostCreate()
     */
    public void ejbPostCreate(CaseBeanData objAddMe) {
    }

    /*
     * The EJB-container invokes this when the EJB then enters the
     * active state. No specific actions are taken here.
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate()throws EJBException {
        // No state is kept between activations; ejbLoad fills the bean afterwards.
        return;
    }

    /*
     * Called by the EJB-container to ask the EJB Bean to synchronize
     * its state with the database. Loads the case for the primary key
     * of the entity context.
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad()  throws EJBException {
        // Reads the case for the context's key; each failure becomes an EJBException, so the
        // container never sees a partly loaded bean reported as success.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CasePK objKey = null;

        try {
            // Get All data regarding this case.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // The key comes from the container, not from the caseId field, which may still hold
            // values from a previous identity of this pooled instance.
            objKey = (CasePK) objCtx.getPrimaryKey();
            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();
            CaseBeanData objFindMe = new CaseBeanData();

            objFindMe.setCaseId(objKey.getCaseId());
            // The DAO is given a data object that carries only the case id, and the bean's id is
            // set from the key after the DAO call returns.
            caseDao.getCase(objFindMe, conn);
            caseId = objKey.getCaseId();
            setDataInternal(objFindMe);
        }
        catch (ConnectionFactoryException cfe) {
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbLoad()";
            String ds = "Ärendedatabasen";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception daoe) {
            // Unlike ejbStore and the finder, only the exception text is kept here, not the
            // exception as a cause.
            throw new EJBException(daoe.toString());
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /*
     * Passivation is the process of transfering an EJB object from
     * the active state to the inactive state. This is performed by
     * the EJB container; no specific actions are taken here.
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException{
        // Nothing is released on passivation, because each method opens and closes its own
        // connection.
        return;
    }

    /*
     * Called by the EJB-container to tell the EJB Bean that it is
     * about to be removed. Deletes the case from the database.
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove()
        throws RemoveException, EJBException {
        // Deletes the row for the context's key and then resets the bean with an empty data
        // object.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CasePK objKey = null;

        try {
            // Here the DAO is obtained before the connection, so a DAO factory failure happens
            // while conn is still null and the finally block has nothing to close.
            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            objKey = (CasePK) objCtx.getPrimaryKey();

            caseDao.deleteCase(objKey, conn);

            // Reached only if deleteCase returned without throwing, so the bean is reset only
            // after a successful delete.
            setDataInternal(new CaseBeanData());
        }
        catch (ConnectionFactoryException cfe) {
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbRemove()";
            String ds = "Ärendedatabasen eller KSS";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            // Only DAO failures are logged, under this class name, before being rethrown;
            // connection and other failures go straight to EJBException.
            BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.CaseBean", false, daoe);
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e.toString());
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /*
     * Called by the EJB-container to tell the EJB Bean to synchronize
     * its state with the database. Updates the case from this bean.
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore()
        throws EJBException, RemoteException {
        // Writes this bean's state back for the context's key; the container calls it to
        // synchronize the bean with the database.
        Connection conn = null;
        ConnectionFactory connFty = null;
        CasePK objKey = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            objKey = (CasePK) objCtx.getPrimaryKey();
            // caseId is reset from the primary key before the DAO sees the bean, so the update
            // targets the entity's own key even if setCaseId was called with another value.
            caseId = objKey.getCaseId();

            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();
            // The bean itself is passed rather than a CaseBeanData, so the DAO reads whatever
            // values the fields hold at this moment.
            caseDao.updateCase(this, conn);
        }
        catch (ConnectionFactoryException cfe) {
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbStore()";
            String ds = "Ärendedatabasen eller KSS";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch (Exception daoe) {
            // Here the exception is passed as the cause, so its stack trace stays attached, unlike
            // the toString-based wrapping elsewhere.
            throw new EJBException(daoe);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception ignore) {
            }
        }
    }

    /**
     * Set the associated <code>entityContext</code>.
     * @param ctx An <code>EntityContext</code> interface for the instance.
     */
    public void setEntityContext(EntityContext ctx)
        throws EJBException{
        // Must run before ejbLoad, ejbStore or ejbRemove, which all read the primary key through
        // this context.
        objCtx = ctx;
    }

    /**
     * Unset the associated entity context.
     */
    public void unsetEntityContext()
        throws EJBException{
        // After this, callbacks that need the primary key cannot succeed until a new context is
        // set.
        objCtx = null;
    }

    /**
     * Find an existing case by its primary key.
     *
     * @return A <code>CasePK</code> containing the primary key
     *          for the case.
     */
    public CasePK ejbFindByPrimaryKey(CasePK objKey)
        throws FinderException {
        // Confirms through the DAO that the key exists and returns the key the DAO gives back,
        // which replaces the argument.
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();
            // The parameter is overwritten, so the key returned to the container is the DAO's, not
            // necessarily the instance the caller passed.
            objKey = caseDao.findCaseByPrimaryKey(objKey, conn);
        }
        catch (ConnectionFactoryException cfe) {
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbFindByPrimaryKey()";
            String ds = "Ärendedatabasen eller KSS";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (DataNotFoundException dnfe) {
            // A missing case becomes ObjectNotFoundException, a FinderException subclass, so
            // callers of findByPrimaryKey get the declared finder error; it must be caught before
            // the generic handler, which would turn it into an EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException ce) {
            throw new EJBException(ce.toString());
        }
        catch (Exception daoe) {
            throw new EJBException(daoe);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception e) {
            }
        }
        // Reached only when the DAO call succeeded.
        return objKey;
    }

    /**
     * Builds a composite view from the given data object through the DAO; it uses its own
     * connection and does not read the entity context or the bean's fields.
     */
    public CompositeCaseVO getCompositeCaseVO(CaseBeanData objAddMe)
        throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            FocusDAOFactory focusDAOFactory = FocusDAOFactory.getInstance("CASE_DAO_FACTORY");
            CaseDAO caseDao = (CaseDAO) focusDAOFactory.getDAO();

            CompositeCaseVO objCompositeCaseVO = caseDao.getCompositeCaseVO(objAddMe, conn);
            // Returning from inside the try still runs the finally block, so the connection is
            // closed before the value reaches the caller.
            return objCompositeCaseVO;

        }
        catch (ConnectionFactoryException cfe) {
            String ftxt = "Systemet kunde inte komma åt ärendedatabasen.";
            String ltxt = "Databasåtkomst";
            String mod = "" + this.getClass().getName() + ".ejbLoad()";
            String ds = "Ärendedatabasen";
            ClientException ce = new ClientException(ftxt, ltxt, mod, ds, cfe);
            throw new EJBException(ce.toString());
        }
        catch (Exception daoe) {
            // Any DAO failure is wrapped with its cause kept.
            throw new EJBException(daoe);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception ignore) {
            }
        }
    }
    /**
     * The method is meant for EJBs to be able to handle find requests
     * using other criteria than the primary key. Always returns an
     * empty collection.
     */
    public Collection ejbFindByCriteria()
        throws FinderException {
        // Returns a new empty TreeSet on every call, so any finder mapped to this method finds no
        // cases.
        return new TreeSet();
    }

    /**
     * Returns a new CaseBeanData object.
     */
    public CaseBeanData getData() {
        // Each call returns a fresh CaseBeanData; the bean's fields are not copied into it.
        return new CaseBeanData();
    }

    /**
     * Does nothing.
     */
    public void setData(CaseBeanData dataHolder) {

    }

    /**
     * Does nothing.
     */
    protected void setDataInternal(CaseBeanData objAddMe) {

    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getParentCaseId() {
        return parentCaseId;
    }

    public void setParentCaseId(String parentCaseId) {
        this.parentCaseId = parentCaseId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getINetwork() {
        return iNetwork;
    }

    public void setINetwork(String iNetwork) {
        this.iNetwork = iNetwork;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getCCustomerId() {
        return cCustomerId;
    }

    public void setCCustomerId(String cCustomerId) {
        this.cCustomerId = cCustomerId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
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

    public String getIInstallationId() {
        return iInstallationId;
    }

    public void setIInstallationId(String iInstallationId) {
        this.iInstallationId = iInstallationId;
    }

    public String getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(String caseInfo) {
        this.caseInfo = caseInfo;
    }

    public String getAAddressType() {
        return aAddressType;
    }

    public void setAAddressType(String aAddressType) {
        this.aAddressType = aAddressType;
    }

    public String getAAddressSeq() {
        return aAddressSeq;
    }

    public void setAAddressSeq(String aAddressSeq) {
        this.aAddressSeq = aAddressSeq;
    }

    public String getInstallerNr() {
        return installerNr;
    }

    public void setInstallerNr(String installerNr) {
        this.installerNr = installerNr;
    }

    /**
     * Returns a date object.
     */
    public Date getCaseDateTime() {
        // Returns the stored Date itself, the same field that getCaseDate formats.
        return caseDate;
    }

    /**
     * Sets the case date
     */
    public void setCaseDateTime(Date caseDateTime) {
        this.caseDate = caseDateTime;
    }

    /**
     * Returns the case date formatted as a string.
     */
    public String getCaseDate() {
        // Formats the same field that getCaseDateTime returns, through DateUtil, so both getters
        // always reflect one value.
        return DateUtil.formatDate(caseDate);
    }

    /**
     * Sets the case date from a date string.
     */
    public void setCaseDate(String caseDate) {
        // Parses the string through DateUtil and replaces the Date, so a later getCaseDateTime
        // returns the parsed value.
        this.caseDate = DateUtil.parseSimpleDate(caseDate);
    }

    public String getOrdererId() {
        return ordererId;
    }

    public void setOrdererId(String ordererId) {
        this.ordererId = ordererId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(String caseTypeGroupId) {
        this.caseTypeGroupId = caseTypeGroupId;
    }

    public String getDestroyUserName() {
        return destroyUserName;
    }

    public void setDestroyUserName(String destroyUserName) {
        this.destroyUserName = destroyUserName;
    }

    public String getDestroyUserDate() {
        return destroyUserDate;
    }

    public void setDestroyUserDate(String destroyUserDate) {
        this.destroyUserDate = destroyUserDate;
    }

    public String getCaseReasonId() {
        return caseReasonId;
    }

    public void setCaseReasonId(String caseReasonId) {
        this.caseReasonId = caseReasonId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCaseTypeGroupName() {
        return caseTypeGroupName;
    }

    public void setCaseTypeGroupName(String caseTypeGroupName) {
        this.caseTypeGroupName = caseTypeGroupName;
    }

    public String getCopyCaseId() {
        return copyCaseId;
    }

    public void setCopyCaseId(String copyCaseId) {
        this.copyCaseId = copyCaseId;
    }

    public String getCaseTimeConsumption() {
        return caseTimeConsumption;
    }

    public void setCaseTimeConsumption(String caseTimeConsumption) {
        this.caseTimeConsumption = caseTimeConsumption;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getNewCustomerId() {
        return newCustomerId;
    }

    public void setNewCustomerId(String newCustomerId) {
        this.newCustomerId = newCustomerId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * Start and end dates, like the other date-named string fields apart from caseDate, are stored
     * as given, with no parsing or checking.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getParentCaseTypeId() {
        return parentCaseTypeId;
    }

    public void setParentCaseTypeId(String parentCaseTypeId) {
        this.parentCaseTypeId = parentCaseTypeId;
    }

    public String getFirmContactId() {
        return firmContactId;
    }

    public void setFirmContactId(String firmContactId) {
        this.firmContactId = firmContactId;
    }

    public String getExternalSignature() {
        return externalSignature;
    }

    public void setExternalSignature(String externalSignature) {
        this.externalSignature = externalSignature;
    }

    public String getParentCaseTypeName() {
        return parentCaseTypeName;
    }

    public void setParentCaseTypeName(String parentCaseTypeName) {
        this.parentCaseTypeName = parentCaseTypeName;
    }

    public String getSendMailSms() {
        return sendMailSms;
    }

    public void setSendMailSms(String sendMailSms) {
        this.sendMailSms = sendMailSms;
    }

    /**
     * Kept as a plain string, unlike caseDate, so no DateUtil conversion happens on either side.
     */
    public String getAgreedCaseDate() {
        return agreedCaseDate;
    }

    public void setAgreedCaseDate(String agreedCaseDate) {
        this.agreedCaseDate = agreedCaseDate;
    }

    public String getCreatedByCaseId() {
        return createdByCaseId;
    }

    public void setCreatedByCaseId(String createdByCaseId) {
        this.createdByCaseId = createdByCaseId;
    }
}
