/*
 * Bean-managed persistence entity for one record keyed by installation id, network and start date,
 * holding an end date, a calculation method, a measure method and change audit fields. Each
 * lifecycle callback (create, load, store, remove and both finders) follows the same pattern:
 * build an OracleInstCalcMethodDAO tagged with the caller's principal name and a fixed application
 * name, open the InstallationDB connection from ConnectionFactory, hand the work to the DAO, and
 * close the connection in finally. Failures become EJBException, or ObjectNotFoundException when a
 * finder gets DataNotFoundException. getData, setData and setDataInternal copy no fields here;
 * InstCalcMethodBeanBMP overrides them, and the callbacks reach the DAO through those overrides.
 */
package se.melritix.kss.ejb.entity.instcalcmethod;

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

import se.melritix.kss.ejb.dao.installation.OracleInstCalcMethodDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class InstCalcMethodBean implements EntityBean
{
    /**
     * Container-supplied context set by setEntityContext; every DAO callback reads the caller
     * principal from it, and ejbLoad and ejbRemove also read the primary key, so it must be set
     * before any callback runs.
     */
    public EntityContext objCtx;

    /**
     * Together with icmNetwork and icmStartDate this forms InstCalcMethodPK; the three are taken
     * from the data in ejbCreate and from the context's key in ejbLoad.
     */
    public java.lang.String icmInstallationId;

    public java.lang.String icmNetwork;

    public java.lang.String icmStartDate;

    /**
     * Non-key values; in ejbStore and ejbRemove they reach the DAO only through the getData
     * snapshot.
     */
    public java.lang.String icmEndDate;
    
    public java.lang.String icmCalculationMethod;

    public java.lang.String icmMeasureMethod;
    
    /**
     * Change audit values carried like the other non-key fields; the DAO user for each call comes
     * from the caller principal, not from icmChangeUserId.
     */
    public java.lang.String icmChangeDate;
    
    public java.lang.String icmChangeUserId;

    /**
     * Starts every field non-null, so an instance not yet created or loaded has no null fields.
     */
    public InstCalcMethodBean() {
        this.icmInstallationId = "";
        this.icmNetwork = "";
        this.icmStartDate = "";
        this.icmEndDate = "";
        this.icmCalculationMethod = "";
        this.icmMeasureMethod = "";
        this.icmChangeDate = "";
        this.icmChangeUserId = "";
    }
    

    /**
     * Inserts the record through the DAO, then copies it into the bean: the three key fields
     * directly, the rest through setDataInternal, which in InstCalcMethodBeanBMP sets them without
     * a store and leaves the bean unmodified. The key is built from the data's own key fields:
     * data with installation id A, network N and start date D yields InstCalcMethodPK(A, N, D).
     */
    public InstCalcMethodPK ejbCreate(InstCalcMethodBeanData data)
        throws CreateException {

        InstCalcMethodPK pk = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
            // The caller's principal name becomes the DAO user, so objCtx must already be set,
            // which the container does through setEntityContext before any callback.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // The insert runs before any bean field changes, so a failed insert leaves the
            // instance's fields as they were.
            dao.createInstCalcMethod(data, conn);

            icmInstallationId = data.getIcmInstallationId();
            icmNetwork = data.getIcmNetwork();
            icmStartDate = data.getIcmStartDate();

            setDataInternal(data);
            pk = new InstCalcMethodPK(data.getIcmInstallationId(), data.getIcmNetwork(), data.getIcmStartDate());

            return pk;
        }
        catch (ConstraintException ce) {
            // Each failure is logged and rethrown as EJBException, a system exception that makes
            // the container roll back the transaction; for constraint and DAO errors only the
            // original exception's text is kept.
            BaseLogHandler.error(
                "se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBean", false, ce);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            BaseLogHandler.error(
                "se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBean", false,
                daoe);
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ConnectionFactoryException cfe) {
            BaseLogHandler.error(
                "se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBean", false, cfe);
            // Connection failures are wrapped in a ClientException built with client-facing text
            // and the failing method's name, and its string form becomes the EJBException message.
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".create()",
                    "Anläggningsdatabasen / KSS",
                    cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (Exception e) {
            BaseLogHandler.error(
                "se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBean", false, e);
            // The catch-all keeps the original exception as the EJBException cause, unlike the
            // typed catches above.
            throw new javax.ejb.EJBException(e);
        }
        finally {
            // Closing is tried on every path and any close error is swallowed, so it cannot
            // replace the return value or the exception already being thrown.
            try {
                if (conn != null)
                    conn.close();
            }
            catch (Exception ignore) {
            }
        }
    }
    
    public void ejbPostCreate(InstCalcMethodBeanData data) {
    }

    public void ejbActivate() throws EJBException {
    }

    /**
     * Rebuilds state from the database for the key the container has assigned to this instance:
     * the key fields are copied into both the bean and a fresh data holder, the DAO fills in the
     * stored values, and setDataInternal puts them into the fields without a store. Unlike
     * ejbCreate, failures here are rethrown without logging.
     */
    public void ejbLoad() throws EJBException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        InstCalcMethodPK objKey = null;
        InstCalcMethodBeanData data = null;
        
        try {
            OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // The key comes from the context rather than from the bean's fields, because a pooled
            // instance may still hold another record's values when it is loaded for this key.
            objKey = (InstCalcMethodPK) objCtx.getPrimaryKey();

            this.icmInstallationId = objKey.getIcmInstallationId();
            this.icmNetwork = objKey.getIcmNetwork();
            this.icmStartDate = objKey.getIcmStartDate();
            
            data = new InstCalcMethodBeanData();
            data.setIcmInstallationId(objKey.getIcmInstallationId());
            data.setIcmNetwork(objKey.getIcmNetwork());
            data.setIcmStartDate(objKey.getIcmStartDate());

            dao.loadInstCalcMethod(data, conn);
            
            setDataInternal(data);
        }
        catch (ConstraintException ce) {
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".load()",
                    "Anläggningsdatabasen / KSS",
                    cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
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

    public void ejbPassivate() throws EJBException {
    }

    /**
     * Deletes the row described by getData's snapshot of the bean's current fields, not by the
     * context's key.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
        InstCalcMethodPK objKey = null;

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            objKey = (InstCalcMethodPK) objCtx.getPrimaryKey();
            dao.deleteInstCalcMethod(this.getData(), conn);
        }
        catch (ConnectionFactoryException cfe) {
            // Connection failure is wrapped as in ejbCreate but is not logged.
            ClientException ce = new ClientException(
                "Systemet kunde inte komma åt ärendedatabasen.",
                "Databasåtkomst",
                this.getClass().getName() + ".ejbRemove()",
                "Ärendedatabasen eller KSS",
                cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            BaseLogHandler.error("se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBean", false, daoe);
            /**
             * Three things to remember when writing code to handle SQLExceptions from ejbRemove() :
             *
             *  1) use setRollbackOnly()
             *  2) throw new javax.ejb.EJBException();
             *  3) be aware that after a call to setRollbackOnly(), the container may not call ejbStore()
             *  and a subsequent call to ejbLoad() will result in ejbRemove() being called). This will
             *  result in the same problem being seen again and thus will need to be handled in ejbLoad()
             *  and ejbFind???() methods
            **/
            objCtx.setRollbackOnly();
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ConstraintException cone) {
            // Constraint errors and any other exception are rethrown with only their text, without
            // logging and without the explicit setRollbackOnly used for DAO errors.
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e.toString());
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
     * Writes the current state by passing getData's snapshot to saveInstCalcMethod;
     * InstCalcMethodBeanBMP calls it only when a setter has marked the bean modified.
     */
    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            InstCalcMethodBeanData objState = this.getData();
            dao.saveInstCalcMethod(objState, conn);
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt anläggningdatabasen.",
                    "Databasåtkomst",
                    this.getClass().getName() + ".ejbCreate()",
                    "Anläggningdatabasen eller KSS",
                    cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe) {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (ParameterException pe) {
            throw new javax.ejb.EJBException(pe.toString());
        }
        catch (Exception e) {
            throw new javax.ejb.EJBException(e);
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

    /**
     * Stores the context that every DAO callback reads; the container calls this before any other
     * callback on the instance.
     */
    public void setEntityContext(EntityContext entityContext)
        throws EJBException {
        this.objCtx = entityContext;
    }

    /**
     * After this no DAO callback can run on the instance, since each one reads objCtx.
     */
    public void unsetEntityContext() throws EJBException {
        this.objCtx = null;
    }

    /**
     * Returns the given key unchanged once the DAO confirms the row exists; DataNotFoundException
     * becomes ObjectNotFoundException, the FinderException that tells the client no entity
     * matches, and other failures become EJBException with the original as cause. The bean's own
     * fields are not touched.
     */
    public InstCalcMethodPK ejbFindByPrimaryKey(InstCalcMethodPK key) throws FinderException  {
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            dao.findInstCalcMethodByPK(key, conn);
            return key;
        }
        catch (DataNotFoundException dnfe) {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException ce) {
            throw new javax.ejb.EJBException(ce);
        }
        catch (ConnectionFactoryException cfe) {
            throw new javax.ejb.EJBException(cfe);
        }
        catch (DAOException de) {
            throw new javax.ejb.EJBException(de);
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
    
    /**
     * The DAO is given the caller's InstCalcMethodBeanData itself, and the key is built from that
     * object's key fields after the call: a holder with installation id A, network N and start
     * date D returns InstCalcMethodPK(A, N, D) when the row exists, otherwise
     * ObjectNotFoundException.
     */
    public InstCalcMethodPK ejbFindByData(InstCalcMethodBeanData obj) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleInstCalcMethodDAO dao = new OracleInstCalcMethodDAO();

        try {
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao.loadInstCalcMethod(obj, conn);
            return new InstCalcMethodPK(obj.getIcmInstallationId(), obj.getIcmNetwork(), obj.getIcmStartDate());
        }
        catch (DataNotFoundException dnfe) {
        throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConnectionFactoryException cfe) {
            throw new javax.ejb.EJBException(cfe);
        }
        catch (ConstraintException ce) {
            throw new javax.ejb.EJBException(ce);
        }
        catch (DAOException ce) {
            throw new javax.ejb.EJBException(ce);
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

    /**
     * Empty here; InstCalcMethodBeanBMP overrides it to copy the non-key fields without storing,
     * which ejbCreate and ejbLoad depend on.
     */
    protected void setDataInternal(InstCalcMethodBeanData dataHolder) {
    }

    /**
     * Returns a new holder without copying any field; the subclass overrides it with a cached
     * snapshot of the fields, which is what ejbStore and ejbRemove pass to the DAO.
     */
    public InstCalcMethodBeanData getData() {
        return new InstCalcMethodBeanData();
    }

    /**
     * Empty here; the subclass copies the non-key fields and stores them.
     */
    public void setData(InstCalcMethodBeanData dataHolder) {
    }

    /**
     * Plain accessors; InstCalcMethodBeanBMP overrides each setter to mark the bean modified and
     * drop its cached snapshot.
     */
    public java.lang.String getIcmInstallationId()
    {
      return icmInstallationId;
    }

    public void setIcmInstallationId(java.lang.String icmInstallationId)
    {
        this.icmInstallationId = icmInstallationId;
    }

    public java.lang.String getIcmNetwork()
    {
        return icmNetwork;
    }

    public void setIcmNetwork(java.lang.String icmNetwork)
    {
        this.icmNetwork = icmNetwork;
    }        

    public java.lang.String getIcmStartDate()
    {
        return icmStartDate;
    }

    public void setIcmStartDate(java.lang.String icmStartDate)
    {
        this.icmStartDate = icmStartDate;
    }    
    
    public java.lang.String getIcmEndDate()
    {
        return icmEndDate;
    }

    public void setIcmEndDate(java.lang.String icmEndDate)
    {
        this.icmEndDate = icmEndDate;
    }

    public java.lang.String getIcmCalculationMethod()
    {
        return icmCalculationMethod;
    }

    public void setIcmCalculationMethod(java.lang.String icmCalculationMethod)
    {
        this.icmCalculationMethod = icmCalculationMethod;
    }

    public java.lang.String getIcmMeasureMethod()
    {
        return icmMeasureMethod;
    }

    public void setIcmMeasureMethod(java.lang.String icmMeasureMethod)
    {
        this.icmMeasureMethod = icmMeasureMethod;
    }       
    
    public void setIcmChangeDate(java.lang.String icmChangeDate) {
    	this.icmChangeDate = icmChangeDate;
    }
    
    public java.lang.String getIcmChangeDate() {
    	return this.icmChangeDate;
    }
    
    public void setIcmChangeUserId(java.lang.String icmChangeUserId) {
    	this.icmChangeUserId = icmChangeUserId;
    }
    
    public java.lang.String getIcmChangeUserId() {
    	return this.icmChangeUserId;
    }

}
