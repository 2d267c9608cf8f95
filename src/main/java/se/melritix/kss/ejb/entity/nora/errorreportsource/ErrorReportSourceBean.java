/*
 * Persists one error-report-source row, keyed by the pair errId and eesId, as a
 * bean-managed-persistence entity bean. Each container callback (create, load, store, remove and
 * the two finders) gets a connection named "NoraDB" from ConnectionFactory, makes a fresh
 * OracleErrorReportSourceDAO, runs one DAO call and closes the connection in finally. Failures
 * reach the container as EJBException, except a missing row in ejbFindByPrimaryKey, which becomes
 * ObjectNotFoundException. Here getData, setData and setDataInternal do no copying; a subclass
 * supplies the copying between fields and data holder, and ejbStore and ejbRemove hand the DAO
 * whatever getData returns.
 */
package se.melritix.kss.ejb.entity.nora.errorreportsource;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.nora.errorreportsource.ErrorReportSourceDAO;
import se.melritix.kss.ejb.dao.nora.errorreportsource.OracleErrorReportSourceDAO;

/**
 * BMP Entity bean ErrorReportSourceBean - the common code for BMP
 */
public class ErrorReportSourceBean implements EntityBean{
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Create, load, store, remove and
     * ejbFindByPrimaryKey read the caller principal through it, and load, store and remove also
     * read the primary key, so it must be set before those run.
     */
    public EntityContext objCtx;

    /**
     * The key fields and the one data field start as empty strings, not null, until create or load
     * fills them.
     */
    public String errId="";
    public String eesId="";
    public String essComment="";

    /**
     * Create the bean in persistent storage
     */
    public ErrorReportSourcePK ejbCreate(ErrorReportSourceBeanData data)
                                  throws CreateException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportSourceDAO dao = null;
        ErrorReportSourcePK pk = null;

        try {
            connFty = ConnectionFactory.getFactory();
            dao = new OracleErrorReportSourceDAO();
            // Each fresh DAO is given the caller's principal name and the application name before
            // its first call.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");
            conn = connFty.getConnection("NoraDB");

            // The row is written before any field is set, so a DAOException here leaves the bean's
            // fields unchanged.
            dao.createErrorReportSource(data, conn);
            this.setErrId(data.getErrId());
            this.setEesId(data.getEesId());
            // Does nothing in this class; in the subclass it copies the comment with storing
            // switched off, so creation does not cause a second write.
            this.setDataInternal(data);

            // The returned key is built from the data holder, not read back from the DAO.
            return new ErrorReportSourcePK(data.getErrId(), data.getEesId());

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());

        } catch (ConnectionFactoryException cfe) {

            // A connection-factory failure is wrapped in a ClientException that carries a user
            // message, a category, the failing method and the system name; its text becomes the
            // EJBException message.
            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
            this.getClass().getName()+".metod ejbCreate()", "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {

            throw new EJBException(e);

        } finally {

            // Close errors are swallowed so they cannot replace an exception already on its way
            // out.
            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Called after ejbCreate
     */
    public void ejbPostCreate(ErrorReportSourceBeanData data) {
    }

    /**
     * Called when the bean is activated
     */
    public void ejbActivate()
                     throws EJBException {
    }

    /**
     * Load bean from persistent storage
     */
    public void ejbLoad()
                 throws EJBException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportSourceDAO dao = null;
        ErrorReportSourcePK objKey = null;
        ErrorReportSourceBeanData data = null;

        try {
            dao = new OracleErrorReportSourceDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            data = new ErrorReportSourceBeanData();
            // The container's primary key is the only source of which row to load; both key parts
            // go onto the bean and onto the holder the DAO fills.
            objKey = (ErrorReportSourcePK)objCtx.getPrimaryKey();
            this.setErrId(objKey.getErrId());
            this.setEesId(objKey.getEesId());
            data.setErrId(objKey.getErrId());
            data.setEesId(objKey.getEesId());

            dao.loadErrorReportSource(data, conn);
            // Does nothing in this class; the subclass copies the loaded comment into its field
            // without writing it back.
            this.setDataInternal(data);

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
            this.getClass().getName()+".metod ejbLoad()", "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {

            throw new EJBException(e);

        } finally {

            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Called when the bean is passivated
     */
    public void ejbPassivate()
                      throws EJBException {
    }

    /**
     * Remove from persistent storage
     */
    public void ejbRemove()
                   throws RemoveException, EJBException {
        
        Connection conn = null;
        ErrorReportSourceDAO dao = null;
        ErrorReportSourcePK objKey = null;

        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            dao = new OracleErrorReportSourceDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            objKey = (ErrorReportSourcePK)objCtx.getPrimaryKey();
            this.setErrId(objKey.getErrId());
            this.setEesId(objKey.getEesId());

            // The delete gets getData(), which in this class is a new, unfilled holder; in the
            // subclass it is rebuilt from the fields, so the key must be set on the bean first.
            dao.deleteErrorReportSource(this.getData(), conn);

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
            this.getClass().getName()+".ejbRemove()", "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());

        } catch (Exception e) {

            throw new EJBException(e);

        } finally {

            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Store the bean in persistent storage
     */
    public void ejbStore()
                  throws EJBException {


        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportSourceDAO dao = null;
        ErrorReportSourcePK objKey = null;

        try {
            dao = new OracleErrorReportSourceDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            objKey = (ErrorReportSourcePK)objCtx.getPrimaryKey();
            this.setErrId(objKey.getErrId());
            this.setEesId(objKey.getEesId());

            // Setting the key first matters in the subclass: each setter drops the cached holder,
            // so getData rebuilds it with the current key and comment.
            dao.storeErrorReportSource(this.getData(), conn);

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
            this.getClass().getName()+".metod ejbStore()", "Nyckelservicedatabasen / NORA", cfe);
            throw new EJBException(ce.toString());

        } catch (Exception e) {

            throw new EJBException(e);

        } finally {

            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Set the entity context for the bean
     */
    public void setEntityContext(EntityContext entityContext)
                          throws EJBException {


        objCtx = entityContext;
    }

    /**
     * Unset the entity context for the bean
     */
    public void unsetEntityContext()
                            throws EJBException {

        objCtx = null;
    }

    /**
     * Finder method ejbFindByPrimaryKey
     */
    public ErrorReportSourcePK ejbFindByPrimaryKey(ErrorReportSourcePK key)
                                     throws FinderException {

        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportSourceDAO dao = null;

        try {
            dao = new OracleErrorReportSourceDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            // The DAO call only checks that the row exists; the key passed in is returned
            // unchanged.
            dao.findErrorReportSourceByPK(key, conn);

        } catch (ConnectionFactoryException cfe) {

            ClientException ce = new ClientException("Systemet kunde inte komma åt databasen.", "Databasåtkomst",
                                                     this.getClass().getName()+".ejbFindByPrimaryKey()", "Nyckelservicedatabasen", cfe);
            throw new EJBException(ce.toString());

        } catch (DataNotFoundException dnfe) {

            // A missing row is caught ahead of the general DAOException handler, so the caller
            // gets the finder's ObjectNotFoundException rather than an EJBException.
            throw new ObjectNotFoundException(dnfe.toString());

        } catch (DAOException daoe) {

            throw new EJBException(daoe.toString());

        } catch (Exception e) {

            throw new EJBException(e);

        } finally {

            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }

        return key;
    }

    /**
     * Finder method ejbFindByErrId
     */
    public Collection ejbFindByErrId(String errId) {

        // Unlike the other callbacks, this DAO gets no user or application name and objCtx is not
        // read.
        Connection conn = null;
        ConnectionFactory connFty = null;
        ErrorReportSourceDAO dao = new OracleErrorReportSourceDAO();

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            // Returns the DAO's collection as it is; the container turns it into the matching bean
            // references.
            return(dao.findErrorReportSourceByErrId(errId, conn));

        } catch (ConnectionFactoryException cfe) {
            throw new EJBException(cfe.toString());
        } catch (DAOException de) {
            throw new EJBException(de.toString());
        } finally {
            try {
                if ( conn != null )
                    conn.close();
            }
            catch (Exception e) {}
        }
    }

    /**
     * Method setData
     *
     * @param      dataHolder Data holder object
    */
    public void setData(ErrorReportSourceBeanData dataHolder) {}

    /**
     * Method getData
     *
     * @return     Data holder object
    */
    public ErrorReportSourceBeanData getData() {
        // Returns a new, unfilled holder on every call; the subclass overrides this with a cached
        // snapshot of the fields.
        return new ErrorReportSourceBeanData();
    }

    /**
     * Method setDataInternal
     *
     * @param      dataHolder Data holder object
    */
    protected void setDataInternal(ErrorReportSourceBeanData dataHolder) {}

    /**
     * Plain field access; the subclass overrides these setters to mark the bean changed.
     */
    public String getErrId() {
        return this.errId;
    }
    public void setErrId(String errId) {
        this.errId = errId;
    }

    public String getEesId() {
        return this.eesId;
    }
    public void setEesId(String eesId) {
        this.eesId = eesId;
    }

    public String getEssComment() {
        return this.essComment;
    }
    public void setEssComment(String essComment) {
        this.essComment = essComment;
    }

}
