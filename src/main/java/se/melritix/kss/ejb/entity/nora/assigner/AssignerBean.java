/*
 * Keeps one Assigner row in the "NoraDB" database in step with an entity bean whose persistence
 * the bean itself manages. Each container callback (create, load, store, remove, find) builds an
 * OracleAssignerDAO tagged with the caller's principal name and the application "Nora", takes a
 * connection from ConnectionFactory, makes one DAO call and closes the connection in finally. The
 * public asg* fields hold the row's state, and before load, store and remove the key is copied
 * from the entity context into asgId. AssignerBeanBMP overrides setData, getData and
 * setDataInternal to copy between these fields and an AssignerBeanData holder. Failures surface as
 * EJBException, except a missing row in the finder, which becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.nora.assigner;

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

import se.melritix.kss.ejb.dao.nora.assigner.AssignerDAO;
import se.melritix.kss.ejb.dao.nora.assigner.OracleAssignerDAO;

public class AssignerBean implements EntityBean 
{
    /**
     * Set by the container in setEntityContext and cleared in unsetEntityContext; every callback
     * reads the caller principal and the primary key from it.
     */
    public EntityContext objCtx;

    public String       asgId             = "";
    public String       asgName             = "";
    public String       asgActive                 = "";
    public String       asgChanged             = "";
    public String       asgChangedUserId    = "";
    public String       asgCreated             = "";
    public String       asgCreatedUserId    = "";

    /**
     * Inserts the row through the DAO first and only then copies the key and data into the bean,
     * so a failed insert leaves the bean's fields as they were; the returned key is built from the
     * data's asgId.
     */
    public AssignerPK ejbCreate( AssignerBeanData ejbData ) throws CreateException 
    {
        Connection         conn   = null;
        ConnectionFactory connFty = null;
        AssignerDAO        dao    = null;
        AssignerPK          pk     = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            dao = new OracleAssignerDAO();
            // The same user and application tagging is repeated before the DAO call in every
            // callback below.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            // allokera resurser
            conn = connFty.getConnection("NoraDB");

            dao.createAssigner( ejbData, conn );

            // Set on its own because AssignerBeanBMP's setData copies every field except the id.
            setAsgId( ejbData.getAsgId());

            // setDataInternal rather than setData: in AssignerBeanBMP this fills the fields
            // without calling ejbStore, so the row just inserted is not written a second time, and
            // the dirty flag is cleared instead.
            setDataInternal( ejbData );

            pk = new AssignerPK( ejbData.getAsgId());
        }
        catch( DAOException daoe )
        {
            // Only the DAOException's toString text goes into the EJBException; the exception
            // itself is not attached as a cause.
            throw new EJBException( daoe.toString());
        }
        catch( ConnectionFactoryException cfe )
        {
            // The ClientException is never thrown; it only formats a message that, through its
            // toString, becomes the EJBException text.
            ClientException ce = new ClientException(
                "Systemet kunde inte komma \u00e5t databasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".metod ejbCreate()",
                "Nyckelservicedatabasen / NORA",
                cfe);

            throw new EJBException( ce.toString());
        }
        catch( Exception e )
        {
            // Any other failure is attached as the EJBException's cause.
            throw new EJBException( e );
        }
        finally
        {
            try
            {
                // A failure while closing is swallowed, so it cannot replace an exception already
                // leaving the try block.
                if ( conn != null ) conn.close();
            }
            catch( Exception ignore ) {}
        }
        return pk;
    }

    /**
     * Takes the same argument as ejbCreate, as the container requires; there is nothing to do once
     * the row exists.
     */
    public void ejbPostCreate( AssignerBeanData ejbData ) {
        return;
    }
    public void ejbActivate() throws EJBException
    {

    }
    /**
     * Builds an empty holder that carries only the key, lets loadAssigner fill it from the
     * database, then copies it into the bean's fields.
     */
    public void ejbLoad() throws EJBException
    {
        ConnectionFactory connFty = null;
        Connection        conn = null;
        AssignerDAO        ass = null;
        AssignerPK         objKey = null;
        AssignerBeanData   assData    = null;

        try
        {
            ass = new OracleAssignerDAO();
            ass.setUser(objCtx.getCallerPrincipal().getName());
            ass.setApplication("Nora");

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            // struktur att ladda till
            assData = new AssignerBeanData();

            // The key comes from the context, which holds the identity the container has given
            // this instance, not from whatever asgId currently holds.
            objKey = (AssignerPK)objCtx.getPrimaryKey();

            setAsgId( objKey.getAsgId());

            assData.setAsgId( objKey.getAsgId());

            // ladda innehållet
            ass.loadAssigner( assData, conn );

            // In AssignerBeanBMP, ejbLoad then also clears the dirty flag and drops the cached
            // holder, so a fresh load is not treated as a change.
            setDataInternal( assData );
        }
        catch( DAOException daoe )
        {
            throw new EJBException( daoe.toString());
        }
        catch( ConnectionFactoryException cfe )
        {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma \u00e5t databasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".metod ejbLoad()",
                "Nyckelservicedatabasen / NORA",
                cfe);

            throw new EJBException( ce.toString());
        }
        catch( Exception e ) {
            throw new EJBException( e );
        }
        finally
        {
            try
            {
                if ( conn != null ) conn.close();
            }
            catch( Exception ignore ) {}
        }
    }
    public void ejbPassivate() throws EJBException
    {

    }
    public void ejbRemove() throws RemoveException, EJBException
    {
        Connection        conn = null;
        AssignerDAO        ass = null;
        AssignerPK         objKey = null;

        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("NoraDB");

            ass = new OracleAssignerDAO();
            ass.setUser(objCtx.getCallerPrincipal().getName());
            ass.setApplication("Nora");

            // The key is written to asgId first so that the getData() passed to deleteAssigner
            // carries the right id; in AssignerBeanBMP, setAsgId also drops the cached holder, so
            // getData() rebuilds it.
            objKey = (AssignerPK)objCtx.getPrimaryKey();
            setAsgId( objKey.getAsgId());

            // ta bort posten
            ass.deleteAssigner( getData(), conn );
        }
        catch( ConnectionFactoryException cfe )
        {
            ClientException ce = new ClientException
                (
                "Systemet kunde inte komma \u00e5t databasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".ejbRemove()",
                "Nyckelservicedatabasen / NORA",
                cfe);

            throw new EJBException( ce.toString());
        }
        catch( DAOException daoe )
        {
            throw new EJBException( daoe.toString());
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
        finally
        {
            try
            {
                if ( conn != null ) conn.close();
            }
            catch( Exception ignore ) {}
        }
    }
    /**
     * Writes getData() through storeAssigner; AssignerBeanBMP calls this only after one of its
     * setters has marked the bean dirty.
     */
    public void ejbStore() throws EJBException
    {
        Connection         conn   = null;
        ConnectionFactory connFty = null;
        AssignerDAO        ass    = null;
        AssignerPK         objKey = null;
        AssignerBeanData   assData    = null;

        try
        {
            ass = new OracleAssignerDAO();
            ass.setUser(objCtx.getCallerPrincipal().getName());
            ass.setApplication("Nora");

            // allokera resurser
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            objKey = (AssignerPK)objCtx.getPrimaryKey();
            // Re-setting the id from the key makes AssignerBeanBMP rebuild its holder from the
            // current fields, so the stored data uses the context's id.
            setAsgId( objKey.getAsgId());

            ass.storeAssigner( getData(), conn );
        }
        catch( DAOException daoe )
        {
            throw new EJBException( daoe.toString());
        }
        catch( ConnectionFactoryException cfe )
        {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma \u00e5t databasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".metod ejbStore()",
                "Nyckelservicedatabasen / NORA",
                cfe);

            throw new EJBException( ce.toString());
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
        finally
        {
            try
            {
                if ( conn != null ) conn.close();
            }
            catch( Exception ignore ) {}
        }
    }
    public void setEntityContext(EntityContext entityContext) throws EJBException
    {
        this.objCtx = entityContext;
    }
    public void unsetEntityContext() throws EJBException
    {
        this.objCtx = null;
    }
    /**
     * Only checks that the row exists: a DataNotFoundException from findAssignerByPK becomes
     * ObjectNotFoundException, a FinderException, and on success the argument itself is returned
     * as the key.
     */
    public AssignerPK ejbFindByPrimaryKey (AssignerPK pk)
        throws FinderException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        AssignerDAO dao = null;

        try
        {
            dao = new OracleAssignerDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Nora");

            // allokera resurser
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("NoraDB");

            dao.findAssignerByPK( pk, conn );
        }
        catch( ConnectionFactoryException cfe )
        {
            ClientException ce = new ClientException(
                "Systemet kunde inte komma \u00e5t databasen.",
                "Databas\u00e5tkomst",
                getClass().getName() + ".ejbFindByPrimaryKey()",
                "Nyckelservicedatabasen",
                cfe);

            throw new EJBException( ce.toString());
        }
        catch( DataNotFoundException dnfe )
        {
            // The finder's only checked failure, so "no such row" reaches the caller as a finder
            // error rather than as an EJBException.
            throw new ObjectNotFoundException( dnfe.toString() );
        }
        catch( DAOException daoe )
        {
            throw new EJBException( daoe.toString());
        }
        catch( Exception e )
        {
            throw new EJBException( e );
        }
        finally
        {
            try
            {
                if ( conn != null ) conn.close();
            }
            catch( Exception e ) { }
        }

        return pk;
    }
    /**
     * Overridden in AssignerBeanBMP, which copies each non-key field from the holder and then
     * stores it or marks the bean clean.
     */
    public void setData( AssignerBeanData dataHolder ) {

    }

    /**
     * The callbacks pass this result to the DAO; AssignerBeanBMP overrides it to build and cache a
     * holder from the fields.
     */
    public AssignerBeanData getData() {
        return new AssignerBeanData();
    }

    /**
     * ejbCreate and ejbLoad call this hook to fill the fields; AssignerBeanBMP fills them through
     * setData without calling ejbStore.
     */
    protected void setDataInternal( AssignerBeanData dataHolder ) { }

    public String getAsgId() {
        return asgId;
    }

    /**
     * A plain assignment here; AssignerBeanBMP's override also marks the bean dirty and drops its
     * cached holder, which the callbacks above rely on.
     */
    public void setAsgId(String pAsgId) {
        this.asgId = pAsgId;
    }

    public String getAsgName() {
        return asgName;
    }

    public void setAsgName(String pAsgName) {
        this.asgName = pAsgName;
    }

    public String getAsgActive() {
        return asgActive;
    }

    public void setAsgActive(String pAsgActive) {
        this.asgActive = pAsgActive;
    }

    public String getAsgChanged() {
        return asgChanged;
    }

    public void setAsgChanged(String pAsgChanged) {
        this.asgChanged = pAsgChanged;
    }

    public String getAsgChangedUserId() {
        return asgChangedUserId;
    }

    public void setAsgChangedUserId(String pAsgChangedUserId) {
        this.asgChangedUserId = pAsgChangedUserId;
    }

    public String getAsgCreated() {
        return asgCreated;
    }

    public void setAsgCreated(String pAsgCreated) {
        this.asgCreated = pAsgCreated;
    }

    public String getAsgCreatedUserId() {
        return asgCreatedUserId;
    }

    public void setAsgCreatedUserId(String pAsgCreatedUserId) {
        this.asgCreatedUserId = pAsgCreatedUserId;
    }

}
