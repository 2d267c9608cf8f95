/*
 * Persists one manufacturer-code record, identified by ctmcManufCode, as a bean-managed entity.
 * Each persistence callback gets a connection named InstallationDB from ConnectionFactory. It tags
 * a new OracleCurrentTransfManufCodeDAO with the caller's principal name and the application name
 * Focus, runs one DAO call, and closes the connection. Failures are wrapped in EJBException, or in
 * ObjectNotFoundException for a missing row in the finder. ejbCreate and ejbLoad pass the record
 * through setDataInternal, and ejbStore saves what getData returns. In this class those hooks do
 * nothing or return a newly built holder, and the BMP subclass replaces them to carry the field
 * values.
 */
package se.melritix.kss.ejb.entity.currenttransfmanufcode;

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

import se.melritix.kss.ejb.dao.installation.OracleCurrentTransfManufCodeDAO;

/**
 * Entity bean for a current transformer manufacturer code,
 * persisted through OracleCurrentTransfManufCodeDAO.
 */
public class CurrentTransfManufCodeBean implements EntityBean
{

    /**
     * ejbCreate-method. Inserts one record in the underlying data source.
     *
     */
    public CurrentTransfManufCodePK ejbCreate(CurrentTransfManufCodeBeanData dataholder)
        throws EJBException
    {
        // Declared outside the try so the finally block can close it on every path.
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleCurrentTransfManufCodeDAO dao = new OracleCurrentTransfManufCodeDAO();
            // The caller principal is read from objCtx, so setEntityContext must have run before
            // this method.
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );
            // Inserts the row; if this throws, the catches below map the failure and no key is
            // returned.
            dao.createCurrentTransfManufCode(dataholder, conn);

            // Passes the holder to the setDataInternal hook; the key field is set separately next,
            // and the returned key is built from it, e.g. a holder with code T1 yields a key whose
            // ctmcManufCode is T1.
            setDataInternal(dataholder);
            this.ctmcManufCode=dataholder.getCtmcManufCode();
            CurrentTransfManufCodePK pk = new CurrentTransfManufCodePK(ctmcManufCode);
            return pk;
        }
        catch(ConnectionFactoryException cfe)
        {
            // A failed connection lookup becomes a ClientException naming the database and this
            // method, and only its string form goes into the EJBException.
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    getClass().getName() + ".ejbCreate()",
                    "Anläggningsdatabasen",
                    cfe);

            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone)
        {
            // Constraint and DAO failures are passed on as their string form inside an
            // EJBException, which the container treats as a system error.
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            // Anything not matched above, runtime exceptions included, is wrapped whole as the
            // cause.
            throw new EJBException(e);
        }
        finally
        {
            // Close errors are swallowed so they cannot replace the returned key or an exception
            // already being thrown.
            try
            {
                if(conn != null ) conn.close();
            }
            catch(Exception ignore) {}
        }

    }

    /**
     * ejbPostCreate-method.
     *
     */
    public void ejbPostCreate(CurrentTransfManufCodeBeanData dataholder) {}


    /**
     * ejbFindByPrimaryKey-method
     *
     */
    public CurrentTransfManufCodePK ejbFindByPrimaryKey(CurrentTransfManufCodePK pk)
        throws FinderException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleCurrentTransfManufCodeDAO dao = new OracleCurrentTransfManufCodeDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );
            // Any value the DAO call produces is not used; the given key is returned unchanged
            // unless the call throws.
            dao.findCurrentTransfManufCodeByPK(pk, conn);
            return pk;
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    getClass().getName() + ".ejbFindByPrimaryKey()",
                    "Anläggningsdatabasen",
                    cfe);

            throw new EJBException(ce.toString());
        }
        catch(DataNotFoundException  dnfe)
        {
            // A missing row becomes ObjectNotFoundException, a FinderException the caller can
            // treat as not found, while other failures become EJBException.
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(ConstraintException pe)
        {
            throw new EJBException(pe.toString());
        }
        catch(DAOException  daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null ) conn.close();
            }
            catch(Exception ignore) {}
        }

    }



    /**
     * ejbLoad-method. Loads one record from the underlying data source.
     *
     */
    public void ejbLoad()
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleCurrentTransfManufCodeDAO dao = new OracleCurrentTransfManufCodeDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );
            // The key is taken from the context, where the container has bound it to this
            // instance; the ctmcManufCode field is only updated after the load below.
            CurrentTransfManufCodePK pk =
                ((CurrentTransfManufCodePK) objCtx.getPrimaryKey());
            CurrentTransfManufCodeBeanData dataholder =  new CurrentTransfManufCodeBeanData();
            // The holder carries just the key into the DAO call, which reads the row for it; the
            // same holder is then handed to setDataInternal.
            dataholder.setCtmcManufCode(pk.getCtmcManufCode());
            dao.loadCurrentTransfManufCode(dataholder, conn);
            setDataInternal(dataholder);
            // Keeps the key field in step with the loaded holder.
            this.ctmcManufCode=dataholder.getCtmcManufCode();
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    getClass().getName() + ".ejbLoad()",
                    "Anläggningsdatabasen",
                    cfe);

            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null ) conn.close();
            }
            catch(Exception ignore) {}

        }
    }

    /**
     * ejbStore-method. Stores this bean to the underlying data source.
     *
     */
    public void ejbStore()throws EJBException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleCurrentTransfManufCodeDAO dao = new OracleCurrentTransfManufCodeDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );
            // Saves whatever getData returns; here that is a newly built holder, so the stored
            // values depend on the subclass's getData.
            dao.saveCurrentTransfManufCode(getData(), conn);
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    getClass().getName() + ".ejbStore()",
                    "Anläggningsdatabasen",
                    cfe);

            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null ) conn.close();
            }
            catch(Exception ignore) {}
        }

    }

    /**
     * ejbRemove-method.
     * Deletes this bean and the data it represents from the underlying
     * data source.
     *
     */
    public void ejbRemove()
        throws RemoveException, EJBException
    {
        Connection conn = null;
        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            OracleCurrentTransfManufCodeDAO dao = new OracleCurrentTransfManufCodeDAO();
            dao.setUser( objCtx.getCallerPrincipal().getName() );
            dao.setApplication( "Focus" );
            CurrentTransfManufCodePK pk =
            ((CurrentTransfManufCodePK) objCtx.getPrimaryKey());
            CurrentTransfManufCodeBeanData dataholder =  new CurrentTransfManufCodeBeanData();
            // Deleting needs only the key, so the holder carries nothing else.
            dataholder.setCtmcManufCode(pk.getCtmcManufCode());
            dao.deleteCurrentTransfManufCode(dataholder, conn);
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce =
                new ClientException(
                    "Systemet kunde inte komma åt Anläggningsdatabasen.",
                    "Databasåtkomst",
                    getClass().getName() + ".ejbRemove()",
                    "Anläggningsdatabasen",
                    cfe);

            throw new EJBException(ce.toString());
        }
        catch(ConstraintException cone)
        {
            throw new EJBException(cone.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null ) conn.close();
            }
            catch(Exception ignore) {}
        }

    }


    /**
     * ejbActivate-method
     *
     */
    public void ejbActivate() {}


    /**
     * ejbPassivate-method
     *
     */
    public void ejbPassivate() {}

    /**
     * setEntityContext-method
     *
     */

    public void setEntityContext(EntityContext entityContext)
    {
        // The persistence methods read the caller principal from this context, and ejbLoad and
        // ejbRemove also read the primary key from it; it is null again after unsetEntityContext.
        objCtx = entityContext;
    }

    /**
     * unsetEntityContext-method
     *
     */

    public void unsetEntityContext()
    {
        objCtx = null;
    }

    /**
     * The context for this bean.
     */
    public EntityContext objCtx;


    /** Field ctmcManufCode, the primary key. */
    public String ctmcManufCode = "";

    /**
     * Gets the ctmcManufCode.
     * @return ctmcManufCode
     */
    public String getCtmcManufCode()
    {
        return ctmcManufCode;
    }

    /**
     * Sets the ctmcManufCode.
     * @param ctmcManufCode the new ctmcManufCode
     */
    public void setCtmcManufCode( String ctmcManufCode )
    {
        this.ctmcManufCode = ctmcManufCode;
    }

    /**
     * Set the data holder object.
     * @param dataholder a data holder object.
     */
    public void setData(CurrentTransfManufCodeBeanData dataholder)
    {

            }
    /**
     * Set the internaldata holder object.
     * @param dataholder a data holder object.
     */
    protected void setDataInternal(CurrentTransfManufCodeBeanData dataholder)
    {

    }
    /**
     * Get the data a data holder object.
     * @return a data holder object.
     */
    public CurrentTransfManufCodeBeanData getData()
    {

        // Builds a new holder on each call and copies no field values into it.
        return new CurrentTransfManufCodeBeanData();
            }
    
    /**
     * Field ctmcManufName. 
     */
    public String ctmcManufName = "";
    
    /**
     * Gets the ctmcManufName. 
     * @return ctmcManufName
     */
    public String getCtmcManufName() 
    {
        return ctmcManufName;
    }

    /**
     * Sets the ctmcManufName. 
     * @param ctmcManufName the new ctmcManufName
     */
    public void setCtmcManufName( String ctmcManufName )
    {
        this.ctmcManufName = ctmcManufName;
    }

}
