/*
 * Implements a bean-managed-persistence entity bean for one function counter row, keyed by a
 * function id and a counter number. Each lifecycle callback for create, find by key, load, store
 * and remove opens its own connection named "InstallationDB" from ConnectionFactory. It then hands
 * the work to OracleFunctionCounterDAO, tagged with the caller principal's name, and closes the
 * connection in a finally block. ejbFindByFunctionId instead runs its own query over JDBC. In this
 * class setData, getData and setDataInternal leave the bean's fields untouched, so the copying
 * between fields and FunctionCounterBeanData comes from the subclass that overrides them.
 */
package se.melritix.kss.ejb.entity.functioncounter;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;

public class FunctionCounterBean implements EntityBean
{
    /**
     * The four non-key fields start as empty strings, while the two key fields stay null until
     * create or load assigns them.
     */
    public FunctionCounterBean()
    {
        fcNoDebit = "";
        fcCounterNoDesc = "";
        fcCounterId = "";
        fcMeasurandUnit = "";
    }

    /**
     * Inserts the row through the DAO, then copies the holder onto the bean through
     * setDataInternal, which in the subclass fills the fields without writing back. Returns a key
     * built from the holder's function id and counter number. Every failure, including DAO and
     * connection errors, surfaces as EJBException rather than CreateException.
     */
    public FunctionCounterPK ejbCreate(FunctionCounterBeanData dataHolder)
        throws CreateException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        FunctionCounterPK key = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            // getCallerPrincipal reads the context stored by setEntityContext, so objCtx must
            // already be set here.
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.createFunctionCounter(dataHolder, conn);
            // The copy runs only after createFunctionCounter returns, so a failed insert leaves
            // the bean's fields untouched.
            setDataInternal(dataHolder);
            // The key fields are assigned directly because the subclass's setData copies only the
            // four non-key columns.
            fcFunctionId = dataHolder.getFcFunctionId();
            fcCounterNo = dataHolder.getFcCounterNo();
            key = new FunctionCounterPK(dataHolder.getFcFunctionId(), dataHolder.getFcCounterNo());
        }
        catch(DAOException daoe)
        {
            // Only the DAO exception's text is carried into the EJBException; the exception object
            // itself is not chained as a cause.
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
            // Connection-factory failures are wrapped in a ClientException built from fixed
            // message text, a category, the failing method name and a source label, and its text
            // becomes the EJBException message.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e)
        {
            // Any other exception, runtime ones included, is chained as the cause.
            throw new EJBException(e);
        }
        finally
        {
            // Errors while closing are swallowed so they cannot replace the result or the
            // exception already thrown.
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
        return key;
    }

    public void ejbPostCreate(FunctionCounterBeanData data)
    {
    }

    /**
     * Only checks that the row exists: the DAO lookup's outcome is used just for its exceptions,
     * and on success the same key object passed in is returned. DataNotFoundException becomes
     * ObjectNotFoundException, which is a FinderException; other failures become EJBException.
     */
    public FunctionCounterPK ejbFindByPrimaryKey(FunctionCounterPK key)
        throws FinderException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.findFunctionCounterByPK(key, conn);
        }
        catch(DataNotFoundException dnfe)
        {
            throw new ObjectNotFoundException(dnfe.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
        return key;
    }

    /**
     * Returns one FunctionCounterPK per row with the given function id, sorted by counter number
     * ascending, or an empty Vector when no row matches. Unlike the other methods it uses plain
     * JDBC and does not read the caller principal.
     */
    public Collection ejbFindByFunctionId(String functionId)
        throws FinderException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // The single placeholder is bound to functionId, so the value is sent as a parameter and
        // never spliced into the SQL text.
        String listQuery = "SELECT " + "info_function_counter.function_id, " + "info_function_counter.counterno " + " FROM " + "anladm.info_function_counter " + "WHERE function_id = ?" + " ORDER BY counterno ASC";
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery);
            stmt.setString(1, functionId);
            rs = stmt.executeQuery();
            // Initial capacity is 2; the Vector grows as more rows are added.
            Vector keyList = new Vector(2);
            while(rs.next()) 
            {
                FunctionCounterPK key = new FunctionCounterPK();
                key.setFcFunctionId(rs.getString(1));
                key.setFcCounterNo(rs.getString(2));
                keyList.add(key);
            }
            // The finally block still runs after this return, closing the result set, the
            // statement and the connection in that order.
            return keyList;
        }
        catch(SQLException sqlEx)
        {
            // SQL errors are wrapped as a DAOException with the driver's message as detail, and
            // that exception's text becomes the EJBException message.
            DAOException daoe = new DAOException("Ett databasfel uppstod när sökning efter funktionsräkneverk på funktionsidutfördes.", sqlEx.getMessage(), getClass().getName() + ".ejbFindByFunctionId()", "Anläggningsdatabasen", sqlEx);
            throw new EJBException(daoe.toString());
        }
        catch(Exception e)
        {
            DAOException daoe = new DAOException("Ett oväntat fel uppstod när sökning efter funktionsräkneverk på funktionsidutfördes.", "Oväntat fel", getClass().getName() + ".ejbFindByFunctionId()", "KSS", e);
            throw new EJBException(daoe.toString());
        }
        finally
        {
            // Each resource is closed in its own try, so a failure closing one does not stop the
            // others from closing.
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception ignore) { }
            try
            {
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception ignore) { }
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
    }

    /**
     * Reloads state for the primary key held in the entity context. The key fields are copied onto
     * the bean and into a fresh holder, the DAO fills in the other columns, and setDataInternal
     * copies them onto the bean.
     */
    public void ejbLoad()
        throws EJBException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        FunctionCounterPK key = null;
        FunctionCounterBeanData data = null;
        try
        {
            data = new FunctionCounterBeanData();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // The key is taken from the context rather than from the bean's fields, so the load
            // targets the entity the container has bound this instance to.
            key = (FunctionCounterPK)objCtx.getPrimaryKey();
            fcFunctionId = key.getFcFunctionId();
            fcCounterNo = key.getFcCounterNo();
            data.setFcFunctionId(key.getFcFunctionId());
            data.setFcCounterNo(key.getFcCounterNo());
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.loadFunctionCounter(data, conn);
            setDataInternal(data);
        }
        catch(ConstraintException ce)
        {
            throw new EJBException(ce.toString());
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
    }

    /**
     * Saves the holder returned by getData through the DAO. In this class getData returns a holder
     * with every field empty, so the values written come from the subclass override.
     */
    public void ejbStore()
        throws EJBException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        FunctionCounterPK key = null;
        FunctionCounterBeanData data = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            data = getData();
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.saveFunctionCounter(data, conn);
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbStore()", "Anläggningsdatabasen / KSS", cfe);
            throw new EJBException(ce.toString());
        }
        catch(Exception e)
        {
            throw new EJBException(e);
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
    }

    /**
     * Deletes the row for the context's primary key, passing a holder with only the two key fields
     * set. This method has no catch-all, so runtime exceptions propagate as they are.
     */
    public void ejbRemove()
        throws RemoveException, EJBException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        FunctionCounterPK key = null;
        FunctionCounterBeanData data = null;
        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            key = (FunctionCounterPK)objCtx.getPrimaryKey();
            data = new FunctionCounterBeanData();
            data.setFcFunctionId(key.getFcFunctionId());
            data.setFcCounterNo(key.getFcCounterNo());
            OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            dao.deleteFunctionCounter(data, conn);
        }
        catch(DAOException daoe)
        {
            throw new EJBException(daoe.toString());
        }
        catch(ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbStore()", "Anläggningsdatabasen", cfe);
            throw new EJBException(ce.toString());
        }
        catch(ConstraintException ce)
        {
            throw new EJBException(ce.toString());
        }
        finally
        {
            try
            {
                if(conn != null)
                    conn.close();
            }
            catch(Exception ignore) { }
        }
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * The stored context supplies the primary key and caller principal to the other callbacks;
     * unsetEntityContext clears it.
     */
    public void setEntityContext(EntityContext entityContext)
    {
        objCtx = entityContext;
    }

    public void unsetEntityContext()
    {
        objCtx = null;
    }

    /**
     * In this class setData, getData and setDataInternal do not touch the bean's fields; the
     * lifecycle methods above call them, and the subclass overrides supply the behaviour.
     */
    public void setData(FunctionCounterBeanData dataHolder)
    {
    }

    public FunctionCounterBeanData getData()
    {
        return new FunctionCounterBeanData();
    }

    protected void setDataInternal(FunctionCounterBeanData dataHolder)
    {
    }

    public String getFcFunctionId()
    {
        return fcFunctionId;
    }

    public void setFcFunctionId(String fcFunctionId)
    {
        this.fcFunctionId = fcFunctionId;
    }

    public String getFcCounterNo()
    {
        return fcCounterNo;
    }

    public void setFcCounterNo(String fcCounterNo)
    {
        this.fcCounterNo = fcCounterNo;
    }

    public String getFcNoDebit()
    {
        return fcNoDebit;
    }

    public void setFcNoDebit(String fcNoDebit)
    {
        this.fcNoDebit = fcNoDebit;
    }

    public String getFcCounterNoDesc()
    {
        return fcCounterNoDesc;
    }

    public void setFcCounterNoDesc(String fcCounterNoDesc)
    {
        this.fcCounterNoDesc = fcCounterNoDesc;
    }

    public String getFcCounterId()
    {
        return fcCounterId;
    }

    public void setFcCounterId(String fcCounterId)
    {
        this.fcCounterId = fcCounterId;
    }

    public String getFcMeasurandUnit()
    {
        return fcMeasurandUnit;
    }

    public void setFcMeasurandUnit(String fcMeasurandUnit)
    {
        this.fcMeasurandUnit = fcMeasurandUnit;
    }

    /**
     * Public fields hold the row's current column values; objCtx is the container's context.
     */
    public EntityContext objCtx;
    public String fcFunctionId;
    public String fcCounterNo;
    public String fcNoDebit;
    public String fcCounterNoDesc;
    public String fcCounterId;
    public String fcMeasurandUnit;
}
