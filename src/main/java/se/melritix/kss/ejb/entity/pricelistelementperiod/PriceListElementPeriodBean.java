/*
 * Bean-managed persistence entity bean for a price list element period, keyed by plepPeriodId and
 * holding four more string properties. Each persistence callback builds an
 * OraclePriceListElementPeriodDAO given the caller's principal name and the application "Focus".
 * It then opens an "InstallationDB" connection from ConnectionFactory, lets the DAO do the
 * database work and closes the connection in finally. Failures become EJBException, except a
 * missing row in the finder, which becomes ObjectNotFoundException. setData, setDataInternal and
 * getData here carry no data; PriceListElementPeriodBeanBMP overrides them to copy properties to
 * and from the holder.
 */
package se.melritix.kss.ejb.entity.pricelistelementperiod;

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

import se.melritix.kss.ejb.dao.installation.OraclePriceListElementPeriodDAO;

/**
 * Bean implementation for Enterprise Bean: PriceListElementPeriod
 */
public class PriceListElementPeriodBean
    implements EntityBean {
    //~ Fields ---------------------------------------------------------------------------

    public EntityContext objCtx;

    /**
     * Properties start as empty strings, not null, and are filled by ejbCreate or ejbLoad through
     * setDataInternal as overridden in PriceListElementPeriodBeanBMP.
     */
    public String plepPeriodId = "";
    public String plepPeriodCode = "";
    public String plepPeriodDesc = "";
    public String plepCounterCode = "";
    public String plepComments = "";


    //~ Methods --------------------------------------------------------------------------

    //~ Create
    public PriceListElementPeriodPK ejbCreate(PriceListElementPeriodBeanData data) throws EJBException {
        // Kept null until a connection is obtained, so the finally block closes only a connection
        // that was actually opened.
        Connection conn = null;
        try {
            //setup data access
            OraclePriceListElementPeriodDAO dao = new OraclePriceListElementPeriodDAO();
            // Needs the EntityContext given to setEntityContext; the caller's principal name is
            // handed to the DAO with each operation.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            ConnectionFactory connFty = ConnectionFactory.getFactory();

            //open connection
            conn = connFty.getConnection("InstallationDB");

            //perform actual creation
            dao.createPriceListElementPeriod(data,conn);

            //assign primary key
            setPlepPeriodId(data.getPlepPeriodId());

            //assign data
            setDataInternal(data);

            //return the PK (NOTE: NOT the data !)
            return new PriceListElementPeriodPK(data.getPlepPeriodId());
        }
        catch (ConnectionFactoryException cfe) {
            // The factory failure is wrapped in a ClientException with a user-facing Swedish
            // message, the method name and the affected database, but only its toString text
            // reaches the EJBException, so the original exception is not chained as a cause.
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen."
                                                  ,"Databasåtkomst",getClass().getName() + ".ejbCreate()","Anläggningsdatabasen",cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            // Any other exception is wrapped with its cause kept.
            throw new EJBException(e);
        }

        finally {
            //close connection
            try {
                // Errors while closing are swallowed so they cannot replace the created key or an
                // exception already being thrown.
                if (conn != null)
                    conn.close();

            }
            catch (Exception ignore) {}
        }
    }


    /**
     * Must exist with the same parameter list as ejbCreate; nothing needs doing once the key has
     * been assigned.
     */
    public void ejbPostCreate(PriceListElementPeriodBeanData data) {
        //do nothing, required by ejb specs

    }


    //~ Finders --------------------------------------------------------------------------

    public PriceListElementPeriodPK ejbFindByPrimaryKey(PriceListElementPeriodPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try {
            //setup data access
            OraclePriceListElementPeriodDAO dao = new OraclePriceListElementPeriodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();

            //open connection
            conn = connFty.getConnection("InstallationDB");

            //find
            dao.findPriceListElementPeriodByPK(key,conn);

        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen."
                                                   ,"Databasåtkomst",
                                                     getClass().getName() + ".ejbFindByPrimaryKey()",
                                                     "Anläggningsdatabasen",
                                                     cfe);

            throw new EJBException(ce.toString());
        }
        catch (DataNotFoundException dnfe) {
            // DataNotFoundException from the DAO means no row has this key;
            // ObjectNotFoundException is the FinderException subtype that reports a missing entity
            // to the client.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException pe) {
            throw new EJBException(pe.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }

        finally {
            //close connection
            try {
                if (conn != null)
                    conn.close();

            }
            catch (Exception e) {}
        }

        // Reached only when the DAO lookup threw nothing, and returns the caller's key unchanged
        // as the found identity.
        return key;
    }


    //~ Business Methods -----------------------------------------------------------------

    public void ejbLoad() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PriceListElementPeriodPK objKey = null;
        PriceListElementPeriodBeanData data = null;

        try {
            //get data access
            OraclePriceListElementPeriodDAO dao = new OraclePriceListElementPeriodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();

            //open connection
            conn = connFty.getConnection("InstallationDB");

            //holder data
            data = new PriceListElementPeriodBeanData();

            //set primary key
            objKey  = (PriceListElementPeriodPK) objCtx.getPrimaryKey();
            // The identity comes from the context's primary key, not from the fields, and is
            // copied both into the bean and into the holder so the DAO knows which row to read.
            setPlepPeriodId(objKey.getPlepPeriodId());
            // The DAO reads into this holder, which setDataInternal then copies into the bean
            // without triggering a store in the BMP subclass.
            data.setPlepPeriodId(objKey.getPlepPeriodId());

            //load data
            dao.loadPriceListElementPeriod(data,conn);

            //set data
            setDataInternal(data);

        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen."
                                                  ,"Databasåtkomst",getClass().getName() + ".ejbLoad()","Anläggningsdatabasen eller KSS",cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }

        finally {
            //close
            try {
                if (conn != null)
                    conn.close();

            }
            catch (Exception ignore) {}
        }
    }

    public void ejbStore() throws EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PriceListElementPeriodPK objKey = null;

        try {
            //setup data access
            OraclePriceListElementPeriodDAO dao = new OraclePriceListElementPeriodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            connFty = ConnectionFactory.getFactory();

            //open connection
            conn = connFty.getConnection("InstallationDB");

            //set primary key
            objKey  = (PriceListElementPeriodPK) objCtx.getPrimaryKey();
            // The id is reset from the context key before getData builds the snapshot passed to
            // savePriceListElementPeriod; in the BMP subclass this setter also drops the cached
            // holder, so the snapshot reflects the current fields.
            setPlepPeriodId(objKey.getPlepPeriodId());

            //save
            dao.savePriceListElementPeriod(getData(),conn);
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningdatabasen."
                                                  ,"Databasåtkomst",getClass().getName() + ".ejbStore()","Anläggningdatabasen eller KSS",cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();

            }
            catch (Exception ignore) {}
        }
    }


    public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        PriceListElementPeriodPK objKey = null;
        try {
            //setup data access
            ConnectionFactory connFty = ConnectionFactory.getFactory();

            //open connection
            conn = connFty.getConnection("InstallationDB");

            //setup data access
            OraclePriceListElementPeriodDAO dao = new OraclePriceListElementPeriodDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");

            //get primary key
            objKey  = (PriceListElementPeriodPK) objCtx.getPrimaryKey();
            // As in ejbStore, the key comes from the context so the holder given to
            // deletePriceListElementPeriod names the row being removed.
            setPlepPeriodId(objKey.getPlepPeriodId());

            //delete
            dao.deletePriceListElementPeriod(getData(),conn);
        }
        catch (ConnectionFactoryException cfe) {
            ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen."
                                                  ,"Databasåtkomst",getClass().getName() + ".ejbRemove()","Kunddatabasen eller KSS",cfe);
            throw new EJBException(ce.toString());
        }
        catch (ConstraintException cone) {
            throw new EJBException(cone.toString());
        }
        catch (DAOException daoe) {
            throw new EJBException(daoe.toString());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }

        finally {
            //close
            try {
                if (conn != null)
                    conn.close();

            }
            catch (Exception ignore) {}
        }
    }

    /**
     * Every callback opens and closes its own connection, so nothing is held between calls and
     * activation and passivation have nothing to restore or release.
     */
    public void ejbActivate() {
        //do nothing, required by ejb specs

    }

    public void ejbPassivate() {
        //do nothing, required by ejb specs

    }


    //~ Other Methods --------------------------------------------------------------------

    public void setEntityContext(EntityContext entityContext) {
        // Every callback reads the caller principal and the primary key from this context, so it
        // must be set before any of them runs.
        objCtx = entityContext;
    }

    public void unsetEntityContext() {
        // Cleared when the container detaches the instance; callbacks need a new context before
        // they can run again.
        objCtx = null;
    }

    /**
     * The BMP subclass overrides this to copy the holder's four non-key properties and then call
     * ejbStore.
     */
    public void setData(PriceListElementPeriodBeanData dataHolder) {
        //is empty, use setDataInternal instead
    }

    /**
     * Called by ejbCreate and ejbLoad with data that already matches the database; the BMP
     * override copies the holder while suppressing the store.
     */
    protected void setDataInternal(PriceListElementPeriodBeanData dataHolder) {


    }

    /**
     * Here each call returns a new holder with its own defaults; the BMP override copies the five
     * properties into it and caches it until a setter, ejbLoad or ejbPassivate clears it.
     */
    public PriceListElementPeriodBeanData getData() {
        PriceListElementPeriodBeanData dataHolder = new PriceListElementPeriodBeanData();
        return dataHolder;
    }

    public java.lang.String getPlepPeriodId() {
        return plepPeriodId;
    }

    /**
     * Every persistence callback writes the key through this setter; the BMP override also marks
     * the bean modified and discards the cached holder.
     */
    public void setPlepPeriodId(java.lang.String plepPeriodId) {
        this.plepPeriodId = plepPeriodId;
    }


    public java.lang.String getPlepPeriodCode() {
        return plepPeriodCode;
    }

    public void setPlepPeriodCode(java.lang.String plepPeriodCode) {
        this.plepPeriodCode = plepPeriodCode;
    }

    public java.lang.String getPlepPeriodDesc() {
        return plepPeriodDesc;
    }

    public void setPlepPeriodDesc(java.lang.String plepPeriodDesc) {
        this.plepPeriodDesc = plepPeriodDesc;
    }

    public java.lang.String getPlepCounterCode() {
        return plepCounterCode;
    }

    public void setPlepCounterCode(java.lang.String plepCounterCode) {
        this.plepCounterCode = plepCounterCode;
    }

    public java.lang.String getPlepComments() {
        return plepComments;
    }

    /**
     * A plain field write; the subclass overrides of the property setters are what mark the bean
     * modified, so that ejbStore saves it.
     */
    public void setPlepComments(java.lang.String plepComments) {
        this.plepComments = plepComments;
    }}
