/*
 * Implements an entity bean that persists one case record keyed by a case id and a
 * currentTransfId. Each container callback (create, load, store, remove and the finders) takes a
 * connection from ConnectionFactory under the name "ArendeDB" and hands it to a new
 * OracleCaseCurrentTransfDAO. That DAO is given the caller principal's name and the application
 * "Focus", and the connection is closed in a finally block. State lives in public String fields
 * plus the entity context, which setEntityContext must supply before any callback runs. setData,
 * setDataInternal and getData are hooks with no effect here, and the data objects that load,
 * create, store and remove pass to the DAO come from them. Checked failures are rethrown as
 * EJBException, with connection failures first wrapped in a ClientException.
 */
package se.melritix.kss.ejb.entity.cases.casecurrenttransf;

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

import se.melritix.kss.ejb.dao.cases.casecurrenttransf.OracleCaseCurrentTransfDAO;

public class CaseCurrentTransfBean implements EntityBean {

    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every callback reads the caller
     * principal from it and ejbLoad reads the primary key from it, so a call while it is null
     * fails with an EJBException from the generic catch.
     */
    public EntityContext objCtx;
    /**
     * caseId and currentTransfId are the two key fields that together form CaseCurrentTransfPK.
     * The fields after them hold the non-key values. All start as empty strings rather than null.
     */
    public String caseId = "";
    public String currentTransfId = "";
    public String meterNo = "";
    public String startDate = "";
    public String endCurrentTransf = "";
    public String primaryCurrent = "";
    public String measureConstant = "";
    public String status = "";
    public String done = "";

    /**
     * Inserts the row through the DAO, then copies the keys into this bean and the other values
     * through setDataInternal, so the bean matches what was written without a second write. It
     * returns a key built from the data's two ids: caseId "C1" and currentTransfId "T1" give the
     * container CaseCurrentTransfPK("C1", "T1").
     */
    public CaseCurrentTransfPK ejbCreate(CaseCurrentTransfBeanData data) throws CreateException {
        Connection conn = null;
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();

            OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            conn = connFty.getConnection("ArendeDB");
            dao.createCaseCurrentTransf(data, conn);
            // The key fields are assigned directly because the subclass's setData copies only the
            // non-key values.
            this.caseId = data.getCaseId();
            this.currentTransfId = data.getCurrentTransfId();
            setDataInternal(data);
            CaseCurrentTransfPK pk = new CaseCurrentTransfPK(data.getCaseId(), data.getCurrentTransfId());
            return pk;
        } catch (ConnectionFactoryException cfe) {
            // A connection failure is wrapped in a ClientException that carries a message, a
            // category, the failing method and the affected store. Only its string form goes into
            // the EJBException, not the exception object itself.
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendesdatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            // Any other failure, runtime ones included, is wrapped with its cause kept.
            throw new EJBException(e);
        } finally {
            // Errors from close are swallowed so they cannot replace the exception thrown from the
            // try block or the key being returned.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Nothing to do after insert, because ejbCreate has already filled the bean.
     */
    public void ejbPostCreate(CaseCurrentTransfBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Refreshes the bean from the database using the container's primary key. The key fields are
     * set on both the bean and a fresh data object before the DAO fills in the rest of that
     * object. setDataInternal then copies the loaded values into the bean without starting a
     * store.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;

        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        CaseCurrentTransfPK objKey = null;
        CaseCurrentTransfBeanData data = null;
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The cast requires the container to hold a CaseCurrentTransfPK; any other key type
            // ends in the generic catch as an EJBException.
            objKey = (CaseCurrentTransfPK) objCtx.getPrimaryKey();
            data = new CaseCurrentTransfBeanData();
            this.setCaseId(objKey.getCaseId());
            this.setCurrentTransfId(objKey.getCurrentTransfId());
            data.setCaseId(objKey.getCaseId());
            data.setCurrentTransfId(objKey.getCurrentTransfId());
            dao.loadCaseCurrentTransf(data, conn);
            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendesdatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row described by getData(). Through dynamic dispatch a subclass's getData
     * supplies the current field values; this class's own version returns an empty data object.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao.deleteCaseCurrentTransf(getData(), conn);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbRemove()",
                    "Ärendedatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e);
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
     * Writes getData() through the DAO and then calls ejbLoad on this same bean, so the fields are
     * read back from the database after the write. ejbLoad opens its own connection while this one
     * is still open, so two connections are held at once. An EJBException from the reload is
     * caught by the generic catch and wrapped again.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao.storeCaseCurrentTransf(getData(), conn);
            ejbLoad();
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbStore()",
                    "Ärendedatabasen eller KSS", cfe);
            throw new EJBException(ce.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ignore) {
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
     * Checks through the DAO that the row exists and returns the given key unchanged. A
     * DataNotFoundException becomes ObjectNotFoundException, the FinderException subtype EJB uses
     * for a missing single entity.
     */
    public CaseCurrentTransfPK ejbFindByPrimaryKey(CaseCurrentTransfPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        CaseCurrentTransfBeanData data = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            data = new CaseCurrentTransfBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            data.setCaseId(key.getCaseId());
            data.setCurrentTransfId(key.getCurrentTransfId());
            // Passing the key here is the whole lookup; the DAO's result is not used beyond
            // raising an exception when the row is missing.
            dao.findCaseCurrentTransfByPrimaryKey(key, conn);
            return key;
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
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
     * Returns the DAO's collection for the case id straight to the container. When the DAO reports
     * DataNotFoundException, the caller gets ObjectNotFoundException instead of an empty
     * collection.
     */
    public Collection ejbFindByCaseId(String caseId) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            return dao.findCaseCurrentTransfByCaseId(caseId, conn);
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByCaseId()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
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
     * Works like ejbFindByCaseId with the meter number as a second filter, and handles errors the
     * same way.
     */
    public Collection ejbFindByCaseIdAndMeterNo(String caseId, String meterNo) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            return dao.findCaseCurrentTransfByCaseIdAndMeterNo(caseId, meterNo, conn);
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByCaseId()", "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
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
     * Looks up a row that matches the supplied data and returns the key the DAO builds; the
     * container then binds that key to a bean instance. No match becomes ObjectNotFoundException.
     */
    public CaseCurrentTransfPK ejbFindByData(CaseCurrentTransfBeanData data) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseCurrentTransfDAO dao = new OracleCaseCurrentTransfDAO();
        try {
            dao.setUser((objCtx.getCallerPrincipal().getName()));
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            return dao.findCaseCurrentTransfByData(data, conn);
        } catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbFindByPrimaryKey()",
                    "Ärendedatabasen", cfe);
            throw new EJBException(ce.toString());
        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (Exception e) {
            throw new EJBException(e);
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
     * Has no effect in this class; the subclass overrides it to copy the values in and then store
     * them.
     */
    public void setData(CaseCurrentTransfBeanData dataHolder) {
    }

    /**
     * Has no effect here. ejbCreate and ejbLoad call it, so without an override the loaded or
     * created values never reach the bean's fields.
     */
    protected void setDataInternal(CaseCurrentTransfBeanData dataHolder) {
    }

    /**
     * Returns a new empty data object on each call. ejbStore and ejbRemove pass that object to the
     * DAO unless a subclass overrides this method.
     */
    public CaseCurrentTransfBeanData getData() {
        return new CaseCurrentTransfBeanData();
    }

    /**
     * @return the objCtx
     */
    public EntityContext getObjCtx() {
        return objCtx;
    }

    /**
     * @param objCtx the objCtx to set
     */
    public void setObjCtx(EntityContext objCtx) {
        this.objCtx = objCtx;
    }

    /**
     * @return the caseId
     */
    public String getCaseId() {
        return caseId;
    }

    /**
     * @param caseId the caseId to set
     */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * @return the currentTransfId
     */
    public String getCurrentTransfId() {
        return currentTransfId;
    }

    /**
     * @param currentTransfId the currentTransfId to set
     */
    public void setCurrentTransfId(String currentTransfId) {
        this.currentTransfId = currentTransfId;
    }

    /**
     * @return the meterNo
     */
    public String getMeterNo() {
        return meterNo;
    }

    /**
     * @param meterNo the meterNo to set
     */
    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * @return the startDate
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * @param startDate the startDate to set
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endCurrentTransf
     */
    public String getEndCurrentTransf() {
        return endCurrentTransf;
    }

    /**
     * @param endCurrentTransf the endCurrentTransf to set
     */
    public void setEndCurrentTransf(String endCurrentTransf) {
        this.endCurrentTransf = endCurrentTransf;
    }

    /**
     * @return the primaryCurrent
     */
    public String getPrimaryCurrent() {
        return primaryCurrent;
    }

    /**
     * @param primaryCurrent the primaryCurrent to set
     */
    public void setPrimaryCurrent(String primaryCurrent) {
        this.primaryCurrent = primaryCurrent;
    }

    /**
     * @return the measureConstant
     */
    public String getMeasureConstant() {
        return measureConstant;
    }

    /**
     * @param measureConstant the measureConstant to set
     */
    public void setMeasureConstant(String measureConstant) {
        this.measureConstant = measureConstant;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the done
     */
    public String getDone() {
        return done;
    }

    /**
     * @param done the done to set
     */
    public void setDone(String done) {
        this.done = done;
    }

}
