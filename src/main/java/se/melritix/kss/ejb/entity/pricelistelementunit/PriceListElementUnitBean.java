/*
 * Persists one price-list element unit row through a DAO with bean-managed persistence. Each
 * lifecycle callback creates a DAO stamped with the caller's principal name, takes a named
 * connection from ConnectionFactory, makes one DAO call and closes the connection in finally. The
 * primary key is a unit id, and ejbLoad, ejbStore and ejbRemove read it from the entity context
 * into pleuUnitId before touching the database. Factory and DAO failures are rethrown as
 * EJBException, and a missing row in the finder becomes ObjectNotFoundException. Record transfer
 * goes through setDataInternal, setData and getData, which PriceListElementUnitBeanBMP replaces
 * with field copying and dirty tracking.
 */
package se.melritix.kss.ejb.entity.pricelistelementunit;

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

import se.melritix.kss.ejb.dao.installation.OraclePriceListElementUnitDAO;

public class PriceListElementUnitBean implements EntityBean {
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. Every callback below reads the
     * caller principal from it, and ejbLoad, ejbStore and ejbRemove also read the primary key from
     * it.
     */
    public EntityContext objCtx;
    /**
     * Column values default to empty strings, not null, until they are loaded or set.
     */
    public String pleuUnitId = "";
    public String pleuUnitDesc = "";
    public String pleuDecimals = "";
    /**     
     * Ejb create called before any insert statements are made in the database.
     * All fields are set to a corresponding bean attribute.<br><br>
     *
     * @param data  bean attribute
     * @exception EJBException error creating entity bean
     * @see PriceListElementUnitBeanData
     */
    public PriceListElementUnitPK ejbCreate(PriceListElementUnitBeanData data) throws EJBException
    {
      // Declared outside try so that finally can close whatever connection was opened, including
      // when the DAO call fails.
      Connection conn = null;

      try
      {
        OraclePriceListElementUnitDAO dao = new OraclePriceListElementUnitDAO();
        // The DAO is given the calling user's principal name and a fixed application name before
        // every operation.
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        ConnectionFactory connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("InstallationDB");

        // The row is inserted first, and the fields and key are set only after the insert
        // succeeds, so a failed insert leaves the bean unchanged.
        dao.createPriceListElementUnit(data, conn);
        this.setPleuUnitId(data.getPleuUnitId());
        // In the BMP subclass this copies description and decimals without writing them back,
        // since the row was just inserted.
        setDataInternal(data);
        // The key handed to the container is built from the record's id, which matches the
        // pleuUnitId set above.
        return new PriceListElementUnitPK(data.getPleuUnitId());

      }
      catch (ConnectionFactoryException cfe)
      {
        // A factory failure is wrapped in a ClientException carrying a Swedish user message, a
        // title, the failing method and the affected database, and only its text reaches the
        // EJBException.
        ClientException ce =
            new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                                "Databasåtkomst",
                                this.getClass().getName() + ".ejbCreate()",
                                "Anläggningsdatabasen", cfe);
        throw new EJBException(ce.toString());
      }
      catch (ConstraintException cone)
      {
        // Constraint and DAO errors are passed on as text only, so their stack trace is dropped,
        // while the generic case below wraps the exception itself.
        throw new EJBException(cone.toString());
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        // Closing errors are ignored so that they cannot hide the outcome or the exception of the
        // try block.
        try
        {
          if (conn != null) conn.close();
        }
        catch (Exception ignore)
        {
        }
      }
    }

    /**
     *
     * @param data PriceListElementUnitBeanData
     */
    public void ejbPostCreate(PriceListElementUnitBeanData data)
    {
      // Do nothing.
    }


    /**
     * Called when a request for a stored primary key is found.
     *
     * @param key Primary key of entity bean to be found
     *
     * @return values of primary key searched for if found
     *
     * @exception FinderException
     */
    public PriceListElementUnitPK ejbFindByPrimaryKey(PriceListElementUnitPK key) 
	throws FinderException
    {
      Connection conn = null;
      ConnectionFactory connFty = null;

      try
      {
        OraclePriceListElementUnitDAO dao = new OraclePriceListElementUnitDAO();
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("InstallationDB");

        // Acts as an existence check: a normal return means the row exists, and absence is
        // signalled by DataNotFoundException.
        dao.findPriceListElementUnitByPK(key, conn);

      }
      catch (ConnectionFactoryException cfe)
      {
        ClientException ce =
            new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                                "Databasåtkomst",
                                this.getClass().getName() + ".ejbFindByPrimaryKey()",
                                "Anläggningsdatabasen", cfe);
        throw new EJBException(ce.toString());
      }
      catch (DataNotFoundException dnfe)
      {
        // Mapped to ObjectNotFoundException, the FinderException subtype that signals a missing
        // entity. Because it is thrown from a catch block, the later catch clauses do not catch
        // it.
        throw new ObjectNotFoundException(dnfe.toString());
      }
      catch (ConstraintException pe)
      {
        throw new EJBException(pe.toString());
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        try
        {
          if (conn != null) conn.close();
        }
        catch (Exception e) {}
      }
      // Reached only when no exception was thrown, and the caller's key is returned unchanged as
      // the found identity.
      return key;
    }

    /**
     * ejbLoad
     * Called when the entity is to be loaded from the database
     *
     * @exception EJBException Error read from database.
     */
    public void ejbLoad()
    {
      ConnectionFactory connFty = null;
      Connection conn = null;

      PriceListElementUnitPK objKey = null;
      PriceListElementUnitBeanData data = null;

      try
      {
        OraclePriceListElementUnitDAO dao = new OraclePriceListElementUnitDAO();
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("InstallationDB");
        data = new PriceListElementUnitBeanData();
        // The container has already tied the key to this instance before calling ejbLoad, so the
        // row to read comes from the context, not from the fields.
        objKey = (PriceListElementUnitPK) objCtx.getPrimaryKey();

        this.setPleuUnitId(objKey.getPleuUnitId());
        // The record carries the id into loadPriceListElementUnit, which receives only the record
        // and the connection.
        data.setPleuUnitId(objKey.getPleuUnitId());
        dao.loadPriceListElementUnit(data, conn);

        // Copies the loaded values into the bean; without this, the fields would keep their
        // previous values.
        setDataInternal(data);
      }
      catch (ConnectionFactoryException cfe)
      {
        ClientException ce =
            new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                                "Databasåtkomst",
                                this.getClass().getName() + ".ejbLoad()",
                                "Anläggningsdatabasen eller KSS", cfe);
        throw new EJBException(ce.toString());
      }
      catch (ConstraintException cone)
      {
        throw new EJBException(cone.toString());
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        try
        {
          if (conn != null) conn.close();
        }
        catch (Exception ignore)
        {
        }
      }
    }

    /**
     * Writes the current data of the entity to the database.
     *
     * @exception EJBException Error writing to database.
     */
    public void ejbStore() throws EJBException
    {
      Connection conn = null;
      ConnectionFactory connFty = null;

      PriceListElementUnitPK objKey = null;

      try
      {
        OraclePriceListElementUnitDAO dao = new OraclePriceListElementUnitDAO();
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("InstallationDB");
        // Re-reads the id from the context so the saved record is keyed by the container's
        // identity even if pleuUnitId was changed through its setter.
        objKey = (PriceListElementUnitPK) objCtx.getPrimaryKey();
        this.setPleuUnitId(objKey.getPleuUnitId());
        // getData builds the record to write; here it is a fresh default record, and the BMP
        // subclass supplies one built from the fields.
        dao.savePriceListElementUnit(getData(), conn);
      }
      catch (ConnectionFactoryException cfe)
      {
        ClientException ce =
            new ClientException("Systemet kunde inte komma åt anläggningdatabasen.",
                                "Databasåtkomst",
                                this.getClass().getName() + ".ejbCreate()",
                                "Anläggningdatabasen eller KSS", cfe);
        throw new EJBException(ce.toString());
      }
      catch (ConstraintException cone)
      {
        throw new EJBException(cone.toString());
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        try
        {
          if (conn != null) conn.close();
        }
        catch (Exception ignore)
        {
        }
      }
    }

    /**
     * Remove PriceListElementUnit bean
     *
     * @exception RemoveException
     * @exception EJBException
     */
    public void ejbRemove()
	throws RemoveException, EJBException
    {
      Connection conn = null;
      PriceListElementUnitPK objKey = null;
      try
      {
        ConnectionFactory connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("InstallationDB");
        OraclePriceListElementUnitDAO dao = new OraclePriceListElementUnitDAO();
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");

        objKey = (PriceListElementUnitPK) objCtx.getPrimaryKey();
        this.setPleuUnitId(objKey.getPleuUnitId());
        // The delete receives the record from getData, whose id was just set from the primary key.
        dao.deletePriceListElementUnit(getData(), conn);
      }
      catch (ConnectionFactoryException cfe)
      {
        ClientException ce =
            new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                                "Databasåtkomst",
                                this.getClass().getName() + ".ejbRemove()",
                                "Kunddatabasen eller KSS", cfe);
        throw new EJBException(ce.toString());
      }
      catch (ConstraintException cone)
      {
        throw new EJBException(cone.toString());
      }
      catch (DAOException daoe)
      {
        throw new EJBException(daoe.toString());
      }
      catch (Exception e)
      {
        throw new EJBException(e);
      }
      finally
      {
        try
        {
          if (conn != null) conn.close();
        }
        catch (Exception ignore)
        {
        }
      }
    }

    /**
     * Activate bean
     */
    public void ejbActivate()
    {}

    /**
     * Passivate bean
     */
    public void ejbPassivate()
    {}

    /**
     * setEntityContext
     *
     * @param entityContext EntityContext
     */
    public void setEntityContext(EntityContext entityContext)
    {
      // The context is kept for the life of the instance, across pooling, until
      // unsetEntityContext.
      objCtx = entityContext;
    }

    /**
     * unsetEntityContext
     */
    public void unsetEntityContext()
    {
      objCtx = null;
    }

    /**
     * Use this method to set a complete data holder bean.
     *
     * @param dataHolder The data holder bean
     * @exception EJBException .
     * @see PriceListElementUnitBeanData
     */
    public void setData(PriceListElementUnitBeanData dataHolder) {

    }

    /**
     * This method is only used internally by ejbCreate and ejbLoad.
     */
    protected void setDataInternal(PriceListElementUnitBeanData dataHolder) {

    }

    /**
     * Use this method to get a complete data holder bean.
     *
     * @exception EJBException .
     */
    public PriceListElementUnitBeanData getData() {
      // Returns a new record with default values on every call; the BMP subclass overrides this to
      // cache a record built from the fields.
      return new PriceListElementUnitBeanData();
    }

    /**
     * getPleuUnitId
     *
     * @return String
     */
    public String getPleuUnitId() {
        return pleuUnitId;
    }

    /**
     *
     * @param val String
     */
    public void setPleuUnitId(String val) {
        // A plain assignment here; the BMP subclass overrides every setter to also mark the bean
        // dirty.
        this.pleuUnitId = val;
    }

    /**
     * getPleuUnitDesc
     *
     * @return String
     */
    public String getPleuUnitDesc() {
        return pleuUnitDesc;
    }

    /**
     *
     * @param val String
     */
    public void setPleuUnitDesc(String val) {
        this.pleuUnitDesc = val;
    }

    /**
     * getPleuDecimals
     *
     * @return String
     */
    public String getPleuDecimals() {
        return pleuDecimals;
    }

    /**
     *
     * @param val String
     */
    public void setPleuDecimals(String val) {
        this.pleuDecimals = val;
    }


}
