/*
 * Stores and reads rows of one table through an entity bean whose persistence is handled by the
 * bean itself, with every database step passed to a DAO. ejbCreate inserts a row and returns its
 * seven-part key. The finders turn a key, an installation, a measurand id, a date or a counter
 * into keys, and ejbLoad, ejbStore and ejbRemove act on the key held by the entity context. Each
 * of these methods opens its own connection to "InstallationDB" and closes it in a finally block,
 * so no connection is kept between calls. Failures are rethrown as EJBException, except where a
 * finder reports a missing row as ObjectNotFoundException. setEntityContext must run before any
 * method that reads objCtx.
 */
package se.melritix.kss.ejb.entity.instmeasurand;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO;
import se.melritix.kss.ejb.dao.search.SearchInstallationDAO;

/**
 * Instmeasurand bean.
 */
public class InstMeasurandBean implements EntityBean
{

    /**
     * Context for this bean.
     */
    public EntityContext objCtx;

    /**
     * Domain core attributes.
     */
    // Primary key fields (except imdMeasurandId)
    /** Installation Id */
    public java.lang.String imdInstallationId = "";
    /** Network Id */
    public java.lang.String imdNetwork = "";
    /** Meter start date */
    public java.lang.String imdMeterStartDate = "";
    /** Meter number */
    public java.lang.String imdMeterNo = "";
    /** Function ID */
    public java.lang.String imdFunctionId = "";
    /** Counter number */
    public java.lang.String imdCounterNo = "";
    /** Measurand ID */
    public java.lang.String imdMeasurandId = "";
    /** Start date */
    public java.lang.String imdStartDate = "";

    // Non-PK fields
    /** End date */
    public java.lang.String imdEndDate = "";
    /** Sum Id */
    public java.lang.String imdSumId = "";
    /** Impulse value */
    public java.lang.String imdImpulseValue = "";
    /** Debit constant */
    public java.lang.String imdDebitConstant = "";

    /**
     * ejbCreate
     */
    public InstMeasurandPK ejbCreate(InstMeasurandBeanData dataHolder) throws CreateException
    {
        // Declared outside the try so the finally block can close it; it stays null if the factory
        // fails, and the close is then skipped.
        Connection conn = null;

        try
        {
            // A ConnectionFactoryException from either of these two calls is caught below and
            // rethrown as an EJBException.
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // Copies only the key fields onto the bean. The measurand id and the non-key fields
            // (end date, sum id, impulse value, debit constant) keep their earlier values.
            imdInstallationId = dataHolder.getImdInstallationId();
            imdNetwork = dataHolder.getImdNetwork();
            imdMeterStartDate = dataHolder.getImdMeterStartDate();
            imdMeterNo = dataHolder.getImdMeterNo();
            imdFunctionId = dataHolder.getImdFunctionId();
            imdCounterNo = dataHolder.getImdCounterNo();
            imdStartDate = dataHolder.getImdStartDate();
            
            // Store the data in the database
            InstMeasurandDAO dao = getInstMeasurandDAO();
            // The insert runs before the key is built, so if it throws, no key is returned and the
            // container receives the EJBException from one of the catch blocks.
            dao.createInstMeasurand(dataHolder, conn);
            setDataInternal(dataHolder);

            // Return the primary key
            InstMeasurandPK key = new InstMeasurandPK();
            // The key is built from the same holder fields as the bean fields above. A blank start
            // date is kept as it is here; ejbLoad and ejbFindByPrimaryKey are the methods that
            // replace it with the meter start date.
            key.setImdInstallationId(dataHolder.getImdInstallationId());
            key.setImdNetwork(dataHolder.getImdNetwork());
            key.setImdMeterStartDate(dataHolder.getImdMeterStartDate());
            key.setImdMeterNo(dataHolder.getImdMeterNo());
            key.setImdFunctionId(dataHolder.getImdFunctionId());
            key.setImdCounterNo(dataHolder.getImdCounterNo());
            key.setImdStartDate(dataHolder.getImdStartDate());
            return key;
        }
        catch (ConnectionFactoryException cfe)
        {
            // The ClientException is used only for its toString() text. The EJBException carries
            // that text, not the exception, so the original stack trace is not kept.
            ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen / KSS", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            // Any other exception is passed on as the EJBException's cause, unlike the typed
            // catches above, which keep only its text.
            throw new javax.ejb.EJBException(e);
        }
        finally
        {
            // Errors from close are ignored so that they cannot replace the key already returned
            // or the exception already being thrown.
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * ejbPostCreate
     */
    public void ejbPostCreate(InstMeasurandBeanData dataHolder)
    {
    }

    /**
     * ejbFindByPrimaryKey
     */
    public InstMeasurandPK ejbFindByPrimaryKey(InstMeasurandPK primaryKey) throws FinderException
    {
        ConnectionFactory connFty = null;
        Connection conn = null;

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            InstMeasurandDAO dao = getInstMeasurandDAO();
            // A blank start date stands for the meter start date, as in ejbLoad.
            if (StringUtil.isBlank(primaryKey.getImdStartDate()))
                primaryKey.setImdStartDate(primaryKey.getImdMeterStartDate());
            // Called only for its exception: any data the lookup finds is discarded, and the given
            // key is returned.
            dao.findInstMeasurandByPK(primaryKey, conn);
            // Returns the caller's own key object, which may have been changed above. For example,
            // a key with a blank start date and meter start date D comes back with start date D.
            return primaryKey;
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DataNotFoundException dnfe)
        {
            // A missing row becomes ObjectNotFoundException, the checked "not found" result of a
            // finder. Connection, constraint and DAO failures become EJBException instead.
            throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException ce)
        {
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * ejbLoad
     */
    public void ejbLoad() throws EJBException
    {
        Connection conn = null;

        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // The key comes from the context, so ejbLoad works only after setEntityContext, with
            // the context bound to an identity.
            InstMeasurandPK key = (InstMeasurandPK) objCtx.getPrimaryKey();
            InstMeasurandBeanData data = new InstMeasurandBeanData();
            // The holder starts with only the key fields set. The DAO reads the row through it,
            // and the fields are then read back from the same holder.
            data.setImdCounterNo(key.getImdCounterNo());
            data.setImdFunctionId(key.getImdFunctionId());
            data.setImdInstallationId(key.getImdInstallationId());
            data.setImdMeterNo(key.getImdMeterNo());
            data.setImdNetwork(key.getImdNetwork());
            data.setImdMeterStartDate(key.getImdMeterStartDate());
            data.setImdStartDate(key.getImdStartDate());

            // Same rule as in ejbFindByPrimaryKey: a blank start date is replaced with the meter
            // start date before the lookup, so the two methods look up the same row.
            if (StringUtil.isBlank(key.getImdStartDate()))
                data.setImdStartDate(key.getImdMeterStartDate());

            InstMeasurandDAO dao = getInstMeasurandDAO();
            dao.loadInstMeasurand(data, conn);

            // The bean fields are refreshed from the holder after the DAO call. imdStartDate may
            // now hold the meter start date rather than the blank value from the key.
            imdInstallationId = data.getImdInstallationId();
            imdNetwork = data.getImdNetwork();
            imdMeterStartDate = data.getImdMeterStartDate();
            imdMeterNo = data.getImdMeterNo();
            imdFunctionId = data.getImdFunctionId();
            imdCounterNo = data.getImdCounterNo();
            imdStartDate = data.getImdStartDate();
            setDataInternal(data);

        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * ejbStore
     * 
     * @throws EJBException
     */
    public void ejbStore() throws EJBException
    {
        Connection conn = null;

        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            InstMeasurandDAO dao = getInstMeasurandDAO();
            // Writes the holder returned by getData(). The key fields set on this bean in
            // ejbCreate and ejbLoad are not passed to the DAO here.
            dao.saveInstMeasurand(getData(), conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Anläggningsdatabasen", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * ejbRemove
     * 
     * @throws EJBException
     */
    public void ejbRemove() throws RemoveException, EJBException
    {
        Connection conn = null;

        try
        {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            // Unlike ejbLoad, this method does not replace a blank start date, so the delete gets
            // the key's start date exactly as it is stored in the key.
            InstMeasurandPK key = (InstMeasurandPK) objCtx.getPrimaryKey();
            InstMeasurandBeanData data = new InstMeasurandBeanData();
            data.setImdCounterNo(key.getImdCounterNo());
            data.setImdFunctionId(key.getImdFunctionId());
            data.setImdInstallationId(key.getImdInstallationId());
            data.setImdMeterNo(key.getImdMeterNo());
            data.setImdNetwork(key.getImdNetwork());
            data.setImdMeterStartDate(key.getImdMeterStartDate());
            data.setImdStartDate(key.getImdStartDate());

            InstMeasurandDAO dao = getInstMeasurandDAO();
            dao.deleteInstMeasurand(data, conn);
        }
        catch (ConnectionFactoryException cfe)
        {
            ClientException ce = new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Anläggningsdatabasen", cfe);
            throw new javax.ejb.EJBException(ce.toString());
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (DAOException daoe)
        {
            throw new javax.ejb.EJBException(daoe.toString());
        }
        catch (Exception e)
        {
            throw new javax.ejb.EJBException(e);
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception ignore)
            {
            }
        }
    }

    /**
     * ejbFindByInstallation
     * 
     * @param installationId Installation ID
     * @param network Network ID
     * 
     * @return the primary keys of the active measurands for the installation
     * 
     * @throws EJBException when a connection can't be established or the search fails
     */
    public Collection ejbFindByInstallation(java.lang.String installationId, java.lang.String network)
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        // The search DAO is created directly rather than through getInstMeasurandDAO, so
        // populateDAO is not called on it: no user or application is set on it.
        SearchInstallationDAO dao = new OracleSearchInstallationDAO();

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // Only installation and network are set as search criteria on an otherwise new holder.
            InstMeasurandBeanData imbd = new InstMeasurandBeanData();
            imbd.setImdInstallationId(installationId);
            imbd.setImdNetwork(network);
            // The cast requires the DAO to return a Vector. A ClassCastException, or any other
            // runtime exception, is not caught here and reaches the caller without being wrapped.
            Vector searchResults = (Vector) dao.searchActiveInstMeasurand(imbd, conn);
            // An empty result is returned as it is. For a multi-row finder, "no match" is an empty
            // collection, not an exception.
            if (searchResults.isEmpty())
            {
                return searchResults;
            }

            // Each row found becomes a seven-part key, matching the key built in ejbCreate. For
            // example, three rows found give three keys in the same order.
            Vector keys = new Vector(searchResults.size());
            Enumeration keyEnum = searchResults.elements();
            while (keyEnum.hasMoreElements())
            {
                InstMeasurandBeanData foundBean = (InstMeasurandBeanData) keyEnum.nextElement();
                InstMeasurandPK key = new InstMeasurandPK(foundBean.getImdInstallationId(), foundBean.getImdNetwork(), foundBean.getImdMeterStartDate(), foundBean.getImdMeterNo(),
                        foundBean.getImdFunctionId(), foundBean.getImdCounterNo(), foundBean.getImdStartDate());
                keys.add(key);
            }
            return keys;
        }
        catch (ConnectionFactoryException cfe)
        {
            // Unlike ejbCreate and ejbLoad, a connection failure here is not wrapped in a
            // ClientException; only its text is passed on.
            throw new javax.ejb.EJBException(cfe.toString());
        }
        catch (DAOException de)
        {
            throw new javax.ejb.EJBException(de.toString());
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * ejbFindByMeasurandId
     * 
     * @param measurandId Measurand ID
     * 
     * @return the primary keys of the active measurands with the given measurand ID
     * 
     * @throws EJBException when a connection can't be established or the search fails
     */
    public Collection ejbFindByMeasurandId(java.lang.String measurandId)
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        SearchInstallationDAO dao = new OracleSearchInstallationDAO();

        try
        {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            InstMeasurandBeanData imbd = new InstMeasurandBeanData();
            // The measurand id is the only search criterion. Installation and network are left as
            // the holder's defaults.
            imbd.setImdMeasurandId(measurandId);
            Vector searchResults = (Vector) dao.searchActiveInstMeasurand(imbd, conn);
            if (searchResults.isEmpty())
            {
                return searchResults;
            }

            Vector keys = new Vector(searchResults.size());
            Enumeration keyEnum = searchResults.elements();
            while (keyEnum.hasMoreElements())
            {
                InstMeasurandBeanData foundBean = (InstMeasurandBeanData) keyEnum.nextElement();
                InstMeasurandPK key = new InstMeasurandPK(foundBean.getImdInstallationId(), foundBean.getImdNetwork(), foundBean.getImdMeterStartDate(), foundBean.getImdMeterNo(),
                        foundBean.getImdFunctionId(), foundBean.getImdCounterNo(), foundBean.getImdStartDate());
                keys.add(key);
            }
            return keys;
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new javax.ejb.EJBException(cfe.toString());
        }
        catch (DAOException de)
        {
            throw new javax.ejb.EJBException(de.toString());
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Finds the measurands of a meter valid at the given date.
     * 
     * @param installationId Installation ID
     * @param network Network ID
     * @param meterNo Meter no
     * @param date Date
     * @return the matching measurands
     */
    public Collection ejbFindByDate(java.lang.String installationId, java.lang.String network, java.lang.String meterNo, java.lang.String date)
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try
        {
            // The DAO is obtained before the connection. If populateDAO fails, for example because
            // the context is unset, no connection has been opened yet.
            InstMeasurandDAO dao = getInstMeasurandDAO();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // The DAO's collection is returned unchanged, so the DAO decides its element type, and
            // whether it holds keys or data holders.
            return dao.findInstMeasurandByDate(installationId, network, meterNo, date, conn);
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new javax.ejb.EJBException(cfe.toString());
        }
        catch (DAOException de)
        {
            throw new javax.ejb.EJBException(de.toString());
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * 
     * @param installationId Installation ID
     * @param network Network ID
     * @param meterStartDate Meter start date
     * @param meterNo Meter no
     * @param functionId Function ID
     * @param counterNo Counter no
     * 
     * @return the primary key for the measurand with the matching arguments
     * 
     * @throws FinderException when no matching measurand is found
     */
    public InstMeasurandPK ejbFindByCounter(java.lang.String installationId, java.lang.String network, java.lang.String meterStartDate, java.lang.String meterNo, java.lang.String functionId,
            java.lang.String counterNo) throws FinderException
    {
        Connection conn = null;
        ConnectionFactory connFty = null;
        try
        {
            InstMeasurandDAO dao = getInstMeasurandDAO();

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            // Returns the key built by the DAO. If no counter matches, the DAO throws
            // DataNotFoundException, which becomes ObjectNotFoundException below.
            return dao.findInstMeasurandByCounter(installationId, network, meterStartDate, meterNo, functionId, counterNo, conn);
        }
        catch (DataNotFoundException dnfe)
        {
            throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
        }
        catch (ConstraintException cone)
        {
            throw new javax.ejb.EJBException(cone.toString());
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new javax.ejb.EJBException(cfe.toString());
        }
        catch (DAOException de)
        {
            throw new javax.ejb.EJBException(de.toString());
        }
        finally
        {
            try
            {
                if (conn != null)
                {
                    conn.close();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * ejbActivate
     */
    public void ejbActivate()
    {
    }

    /**
     * ejbPassivate
     */
    public void ejbPassivate()
    {
    }

    /**
     * setEntityContext
     */
    public void setEntityContext(javax.ejb.EntityContext entityContext)
    {
        // ejbLoad, ejbRemove and populateDAO all read this field, so each of them needs the
        // context to be set first.
        this.objCtx = entityContext;
    }

    /**
     * unsetEntityContext
     */
    public void unsetEntityContext()
    {
        // After this, any call that reaches objCtx fails with a NullPointerException, which the
        // catch-all blocks rethrow as an EJBException.
        this.objCtx = null;
    }

    /**
     * setData
     */
    public void setData(InstMeasurandBeanData dataHolder)
    {
        /*
         * 
         * No implementation required at this point ...
         */
    }

    /**
     * getData
     */
    public InstMeasurandBeanData getData()
    {
        return new InstMeasurandBeanData();
    }

    /**
     * setDataInternal
     */
    protected void setDataInternal(InstMeasurandBeanData dataHolder)
    {
        /*
         * 
         * No implementation required at this point ...
         */
    }

    /**
     * These accessors read and write the public fields directly. They do no validation and do not
     * touch the database.
     */
    public java.lang.String getImdInstallationId()
    {
        return imdInstallationId;
    }

    public void setImdInstallationId(java.lang.String imdInstallationId)
    {
        this.imdInstallationId = imdInstallationId;
    }

    public java.lang.String getImdNetwork()
    {
        return imdNetwork;
    }

    public void setImdNetwork(java.lang.String imdNetwork)
    {
        this.imdNetwork = imdNetwork;
    }

    public java.lang.String getImdMeterStartDate()
    {
        return imdMeterStartDate;
    }

    public void setImdMeterStartDate(java.lang.String imdMeterStartDate)
    {
        this.imdMeterStartDate = imdMeterStartDate;
    }

    public java.lang.String getImdMeterNo()
    {
        return imdMeterNo;
    }

    public void setImdMeterNo(java.lang.String imdMeterNo)
    {
        this.imdMeterNo = imdMeterNo;
    }

    public java.lang.String getImdFunctionId()
    {
        return imdFunctionId;
    }

    public void setImdFunctionId(java.lang.String imdFunctionId)
    {
        this.imdFunctionId = imdFunctionId;
    }

    public java.lang.String getImdCounterNo()
    {
        return imdCounterNo;
    }

    public void setImdCounterNo(java.lang.String imdCounterNo)
    {
        this.imdCounterNo = imdCounterNo;
    }

    public java.lang.String getImdMeasurandId()
    {
        return imdMeasurandId;
    }

    public void setImdMeasurandId(java.lang.String imdMeasurandId)
    {
        this.imdMeasurandId = imdMeasurandId;
    }

    public java.lang.String getImdStartDate()
    {
        return imdStartDate;
    }

    public void setImdStartDate(java.lang.String imdStartDate)
    {
        this.imdStartDate = imdStartDate;
    }

    public java.lang.String getImdEndDate()
    {
        return imdEndDate;
    }

    public void setImdEndDate(java.lang.String imdEndDate)
    {
        this.imdEndDate = imdEndDate;
    }

    public java.lang.String getImdSumId()
    {
        return imdSumId;
    }

    public void setImdSumId(java.lang.String imdSumId)
    {
        this.imdSumId = imdSumId;
    }

    public java.lang.String getImdImpulseValue()
    {
        return imdImpulseValue;
    }

    public void setImdImpulseValue(java.lang.String imdImpulseValue)
    {
        this.imdImpulseValue = imdImpulseValue;
    }

    public java.lang.String getImdDebitConstant()
    {
        return imdDebitConstant;
    }

    public void setImdDebitConstant(java.lang.String imdDebitConstant)
    {
        this.imdDebitConstant = imdDebitConstant;
    }

    private InstMeasurandDAO getInstMeasurandDAO()
    {
        // A DAO instance is looked up by class on every call and stamped with the caller's details
        // before use. The four lifecycle methods, ejbFindByPrimaryKey, ejbFindByDate and
        // ejbFindByCounter get their DAO here.
        InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
        populateDAO(dao);
        return dao;
    }

    private void populateDAO(BaseDAOItf dao)
    {
        // Records the calling principal's name on the DAO. This needs an active context with a
        // caller, so the method fails with an exception if objCtx is null.
        dao.setUser(objCtx.getCallerPrincipal().getName());
        // A fixed application label is set on every DAO obtained through getInstMeasurandDAO.
        dao.setApplication("Focus");
    }
}
