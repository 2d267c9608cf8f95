/*
 * Holds the bean-managed persistence logic for a relation between two case types, stored in the
 * database reached through the connection name "ArendeDB". Each finder and lifecycle callback
 * opens its own connection from ConnectionFactory. It creates an OracleCaseTypeRelationDAO tagged
 * with the caller's principal name and the application name "Focus", performs its DAO work, and
 * closes the connection in a finally block. Data moves between the bean and the DAO in
 * CaseTypeRelationBeanData holders through setData, setDataInternal and getData. These are
 * placeholders here that CaseTypeRelationBeanBMP overrides. Failures become EJBException, except a
 * missing row in the finders, which becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.cases.casetyperelation;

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

import se.melritix.kss.ejb.dao.cases.casetyperelation.OracleCaseTypeRelationDAO;

public class CaseTypeRelationBean implements EntityBean{

    /**
     * Supplied by the container in setEntityContext and cleared in unsetEntityContext. Every
     * database method reads the caller principal from it and ejbLoad reads the primary key, so it
     * must be set before any of them runs.
     */
    public EntityContext objCtx;

    /**
     * caseTypeId1, caseTypeId2, createOnTimestamp and caseRelationTypeId are the four values that
     * form CaseTypeRelationPK, and the onCancel and onClose fields are the non-key attributes. All
     * of them start as empty strings rather than null.
     */
    public String caseTypeId1              = "";
    public String caseTypeId2              = "";
    public String createOnTimestamp        = "";
    public String caseRelationTypeId       = "";
    public String onCancel1                = "";
    public String onCancel2                = "";
    public String onClose1                 = "";
    public String onClose2                 = "";

    //----------------------
    // ejbFindByPrimaryKey()
    //----------------------
    public CaseTypeRelationPK ejbFindByPrimaryKey(CaseTypeRelationPK key) throws FinderException
    {

        Connection conn = null;
        ConnectionFactory connFty = null;
        CaseTypeRelationBeanData data = null;
        OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();

        try {

            // The DAO is told which user and which application act before any database work, in
            // the same way in every method below.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            data = new CaseTypeRelationBeanData();
            connFty = ConnectionFactory.getFactory();
            // Each method obtains a connection by the logical name ArendeDB and closes it in
            // finally. Errors on close are swallowed so they cannot replace the method's own
            // result or exception.
            conn = connFty.getConnection("ArendeDB");

            data.setCaseTypeId1(key.getCaseTypeId1());
            data.setCaseTypeId2(key.getCaseTypeId2());
            data.setCreateOnTimestamp(key.getCreateOnTimestamp());
            data.setCaseRelationTypeId(key.getCaseRelationTypeId());

            // Success is signalled by this call returning without an exception. The method then
            // returns the key it was given, which the container uses as the entity's identity.
            dao.findByPrimaryKey(key, conn);


        } catch (DataNotFoundException dnfe) {
            // A missing row becomes ObjectNotFoundException, a FinderException subtype, so callers
            // can tell "not found" from a system failure. An exception thrown inside a catch
            // clause is not caught again by the later catch (Exception) of the same try.
            throw new ObjectNotFoundException(dnfe.toString());

        } catch ( ConnectionFactoryException cfe ) {
            // A connection failure is wrapped in a ClientException with descriptive texts and the
            // failing method's name. Only that exception's toString text travels on in the
            // EJBException, not the object itself.
            ClientException ce = new ClientException( "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
                    "Databas\u00e5tkomst",
                    this.getClass().getName() + ".ejbFindByPrimaryKey()",
                    "\u00c4rendedatabasen",
                    cfe);
            throw new EJBException(ce.toString());

        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            // Anything not matched above, including runtime exceptions, is kept as the cause of
            // the EJBException.
            throw new javax.ejb.EJBException(e);

        } finally {
            // Close the Connection.
            try { if (conn != null) conn.close(); } catch (Exception ignore) { }

        } // finally

        // The key was found in the data source.
        return key;

    }


    //---------------------
    // ejbFindByData()
    //---------------------
    public Collection ejbFindByData(CaseTypeRelationBeanData data)
            throws FinderException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();

        try {

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            // Get connection.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // The DAO's collection is returned as is. For a multi-entity finder the EJB container
            // treats each element as a primary key and builds an entity reference from it, so the
            // elements must be CaseTypeRelationPK objects.
            return dao.findByData(data, conn);

        } catch (DataNotFoundException dnfe) {
            // If the DAO signals no data, the finder fails with ObjectNotFoundException instead of
            // returning a collection.
            throw new ObjectNotFoundException(dnfe.toString());

        } catch ( ConnectionFactoryException cfe ) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen.",
                    "Databas\u00e5tkomst",
                    this.getClass().getName() + ".ejbFindByData()",
                    "\u00c4rendedatabasen",
                    cfe);
            throw new EJBException(ce.toString());

        } catch (ConstraintException pe) {
            throw new EJBException(pe.toString());

        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());

        } catch (Exception e) {
            throw new javax.ejb.EJBException(e);

        } finally {
            // Close the Connection.
            try { if (conn != null) conn.close(); } catch (Exception ignore) { }

        } // finally
    }


    //-----------
    // ejbCreate
    //-----------
    public CaseTypeRelationPK ejbCreate(CaseTypeRelationBeanData data)
            throws CreateException
    {
        Connection conn = null;
        try {
            // Create the object using the DAO implementation.
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            conn = connFty.getConnection("ArendeDB");

            // The row is inserted first, and the bean's fields are set only after the insert
            // succeeds, so a failed insert leaves the instance unchanged.
            dao.create(data, conn);

            // Set primary key fields
            caseTypeId1 = data.getCaseTypeId1();
            caseTypeId2 = data.getCaseTypeId2();
            createOnTimestamp = data.getCreateOnTimestamp();
            caseRelationTypeId = data.getCaseRelationTypeId();

            // The key fields above are assigned directly, not through the setters, so a subclass
            // that tracks changes in its setters sees no change for them. setDataInternal then
            // copies the non-key attributes, and in CaseTypeRelationBeanBMP it does so without a
            // store, because the row was just written.
            setDataInternal(data);

            // The key is built from the same four holder values in constructor order caseTypeId1,
            // caseTypeId2, createOnTimestamp, caseRelationTypeId. The container then ties this
            // instance to that key.
            CaseTypeRelationPK pk = new CaseTypeRelationPK(data.getCaseTypeId1(),
                    data.getCaseTypeId2(),
                    data.getCreateOnTimestamp(),
                    data.getCaseRelationTypeId());
            return pk;

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen."
                            ,"Databas\u00e5tkomst"
                            ,this.getClass().getName() + ".ejbCreate()"
                            ,"\u00c4rendesdatabasen"
                            ,cfe);
            throw new EJBException(ce.toString());

        } catch (DAOException daoe) {
                throw new EJBException(daoe.toString());

        } catch (ConstraintException pe) {
                throw new EJBException(pe.toString());

        } finally {
            try {if (conn != null) conn.close();
            } catch (Exception ignore) {}
        } // end finally

    }

    //-----------------
    // ejbPostCreate()
    //-----------------
    public void ejbPostCreate(CaseTypeRelationBeanData data) { }

    //--------------
    // ejbActivate()
    //--------------
    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() throws EJBException { }

    //----------
    // ejbLoad()
    //----------
    /**
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() throws EJBException {

        // Database handling objects
        ConnectionFactory connFty = null;
        Connection conn = null;
        OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();
        CaseTypeRelationPK objKey = null;
        CaseTypeRelationBeanData data = null;

        try {

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // The identity is taken from the context, not from the fields, because the container
            // can assign a pooled instance to a different entity between loads.
            objKey = (CaseTypeRelationPK) objCtx.getPrimaryKey();
            data = new CaseTypeRelationBeanData();
            // The key fields go through the setters, which subclasses may override. In
            // CaseTypeRelationBeanBMP each of these calls marks the bean modified and drops its
            // cached holder.
            setCaseTypeId1(objKey.getCaseTypeId1());
            setCaseTypeId2(objKey.getCaseTypeId2());
            setCreateOnTimestamp(objKey.getCreateOnTimestamp());
            setCaseRelationTypeId(objKey.getCaseRelationTypeId());

            // The holder carries only the key into dao.load. The holder is then handed to
            // setDataInternal, which copies the non-key attributes into the bean.
            data.setCaseTypeId1(objKey.getCaseTypeId1());
            data.setCaseTypeId2(objKey.getCaseTypeId2());
            data.setCreateOnTimestamp(objKey.getCreateOnTimestamp());
            data.setCaseRelationTypeId(objKey.getCaseRelationTypeId());

            dao.load(data,conn);

            setDataInternal(data);
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t anl\u00e4ggningsdatabasen."
                    ,"Databas\u00e5tkomst"
                    ,this.getClass().getName() + ".ejbLoad()"
                    ,"\u00c4rendesdatabasen eller KSS"
                    ,cfe);
            throw new EJBException(ce.toString());


        } catch (DAOException daoe) {
                throw new EJBException(daoe.toString());

        } catch (Exception e) {
               // Unlike ejbRemove and ejbStore, which pass on only the exception text, this keeps
               // the original exception as the cause.
               throw new EJBException(e);

        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {};
        } // finally
    }

    //------------------
    // ejbPassivate()
    //------------------
    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public  void ejbPassivate() throws EJBException { }

    //------------------
    // ejbRemove()
    //------------------
    /**
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn=null;
        ConnectionFactory connFty = null;
        OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();

        try {

            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            // getData supplies the row to delete. The base version returns a new empty holder,
            // while the BMP subclass builds the holder from the current field values, including
            // the four key fields.
            dao.delete(getData(), conn);

        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen."
                    ,"Databas\u00e5tkomst"
                    ,this.getClass().getName() + ".ejbRemove()"
                    ,"\u00c4rendedatabasen eller KSS"
                    ,cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (Exception e) {
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {};
        }
    }


    //------------------
    // ejbStore()
    //------------------
    /**
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() throws EJBException {

        Connection conn=null;
        ConnectionFactory connFty = null;
        OracleCaseTypeRelationDAO dao = new OracleCaseTypeRelationDAO();

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // getData provides the values to write, and the following ejbLoad reads the row back
            // so the fields match the database. Because ejbLoad is called virtually, an overriding
            // version such as the BMP one runs here and clears its change flag and cache. The
            // reload opens its own connection while this one is still open.
            dao.store(getData(), conn);
            ejbLoad(); //make it clean
        } catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException(
                    "Systemet kunde inte komma \u00e5t \u00e4rendedatabasen."
                    ,"Databas\u00e5tkomst"
                    ,this.getClass().getName() + ".ejbStore()"
                    ,"\u00c4rendedatabasen eller KSS"
                    ,cfe);
            throw new EJBException(ce.toString());
        } catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        } catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        } catch (Exception e) {
            // A failure in the reload, which arrives as an EJBException, also lands here and is
            // rewrapped with only its text.
            throw new EJBException(e.toString());
        } finally {
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {};
        }
    } //ejbStore

    //----------------------
    // setEntityContext(ctx)
    //----------------------
    /**
     * @see javax.ejb.EntityBean#setEntityContext(EntityContext)
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        objCtx = entityContext;
    }

    //----------------------
    // unsetEntityContext()
    //----------------------
    /**
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() throws EJBException {
        // After this the instance has no context, so none of the database methods can run until a
        // new context is set.
        objCtx = null;
    }

    /**
     * In this class setData and setDataInternal ignore the holder and getData returns a new empty
     * one. CaseTypeRelationBeanBMP overrides all three, and the lifecycle methods above call them
     * virtually, so the overrides decide what is loaded, stored and deleted.
     */
    public void setData(CaseTypeRelationBeanData dataHolder) {  }
    protected void setDataInternal(CaseTypeRelationBeanData dataHolder) {  }

    public CaseTypeRelationBeanData getData() {
        return new CaseTypeRelationBeanData();
    }

    public EntityContext getObjCtx() {
        return objCtx;
    }

    public void setObjCtx(EntityContext objCtx) {
        this.objCtx = objCtx;
    }

    /**
     * These are plain field accessors. The BMP subclass overrides each setter so that it also
     * marks the bean modified.
     */
    public String getCaseTypeId1() {
        return caseTypeId1;
    }

    public void setCaseTypeId1(String caseTypeId1) {
        this.caseTypeId1 = caseTypeId1;
    }

    public String getCaseTypeId2() {
        return caseTypeId2;
    }

    public void setCaseTypeId2(String caseTypeId2) {
        this.caseTypeId2 = caseTypeId2;
    }

    public String getCreateOnTimestamp() {
        return createOnTimestamp;
    }

    public void setCreateOnTimestamp(String createOnTimestamp) {
        this.createOnTimestamp = createOnTimestamp;
    }

    public String getCaseRelationTypeId() {
        return caseRelationTypeId;
    }

    public void setCaseRelationTypeId(String caseRelationTypeId) {
        this.caseRelationTypeId = caseRelationTypeId;
    }

    public String getOnCancel1() {
        return onCancel1;
    }

    public void setOnCancel1(String onCancel1) {
        this.onCancel1 = onCancel1;
    }

    public String getOnCancel2() {
        return onCancel2;
    }

    public void setOnCancel2(String onCancel2) {
        this.onCancel2 = onCancel2;
    }

    public String getOnClose1() {
        return onClose1;
    }

    public void setOnClose1(String onClose1) {
        this.onClose1 = onClose1;
    }

    public String getOnClose2() {
        return onClose2;
    }

    public void setOnClose2(String onClose2) {
        this.onClose2 = onClose2;
    }
}
