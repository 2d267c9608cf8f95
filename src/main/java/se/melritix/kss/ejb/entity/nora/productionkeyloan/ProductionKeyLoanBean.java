/*
 * Bean-managed-persistence entity for a production key loan, whose row is reached through a
 * ProductionKeyLoanDAO over the NoraDB connection. Each database callback follows one pattern:
 * build an Oracle DAO tagged with the caller's principal name and the application name, open a
 * connection, make one DAO call, and close the connection in finally. Columns are held as String
 * fields with plain accessors. Whole-record transfer goes through getData, setData and
 * setDataInternal, which ProductionKeyLoanBeanBMP overrides. Checked failures become EJBException,
 * except a missing row in the primary-key finder.
 */
package se.melritix.kss.ejb.entity.nora.productionkeyloan;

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

import se.melritix.kss.ejb.dao.nora.productionkeyloan.OracleProductionKeyLoanDAO;
import se.melritix.kss.ejb.dao.nora.productionkeyloan.ProductionKeyLoanDAO;

public class ProductionKeyLoanBean implements EntityBean
{
  /**
   * Set by setEntityContext and cleared by unsetEntityContext. Every database callback reads the
   * caller principal and the primary key from it, so those callbacks need a context to be set.
   */
  public EntityContext objCtx;
  /**
   * Every column field starts as an empty string rather than null, so a getter returns "" for
   * anything not yet loaded or set.
   */
  public String pklId = "";
  public String pklBorId = "";
  public String pklPltId = "";
  public String pklPktId = "";
  public String pklStartDate = "";
  public String pklPlannedEndDate = "";
  public String pklEndDate = "";
  public String pklKeyNumber = "";
  public String pklAntiTheftBadge = "";
  public String pklAttId = "";
  public String pklChanged = "";
  public String pklChangedUserId = "";
  public String pklCreated = "";
  public String pklCreatedUserId = "";

  /**
   * Inserts the row through the DAO, then copies the data into this instance and returns a key
   * read from the holder's pklId. Because the DAO call comes first, a failed insert leaves the
   * bean fields untouched.
   */
  public ProductionKeyLoanPK ejbCreate(ProductionKeyLoanBeanData dataHolder) throws CreateException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ProductionKeyLoanDAO dao = null;
    ProductionKeyLoanPK pk = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      dao = new OracleProductionKeyLoanDAO();
      // Tags the DAO with the calling user's name. A null context makes this throw, and the
      // generic catch wraps that failure in an EJBException.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Nora");

      conn = connFty.getConnection("NoraDB");

	  dao.createProductionKeyLoan(dataHolder, conn);

      // The id is set on its own because the subclass's setData copies every field except pklId.
      setPklId(dataHolder.getPklId());
      // In the subclass, setDataInternal applies the values without triggering a store, because
      // the row was just written.
      setDataInternal(dataHolder);
      return new ProductionKeyLoanPK(dataHolder.getPklId());
    }
    catch(DAOException daoe)
    {
      // DAO failures are passed on only as text inside an unchecked EJBException, which the
      // container treats as a system exception that rolls back the transaction.
      throw new EJBException(daoe.toString());
    }
    catch(ConnectionFactoryException cfe)
    {
      // A connection-factory failure is wrapped in a ClientException that carries a user message,
      // a category, the failing method and the affected database; its string form becomes the
      // EJBException message.
      ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.",
        "Databas\u00e5tkomst",
        this.getClass().getName()+".metod ejbCreate()",
        "Nyckelservicedatabasen / NORA",
        cfe);
      throw new EJBException(ce.toString());
    }
    catch (Exception ex)
    {
      // Any other failure, including a missing context, is wrapped with its cause kept.
      throw new EJBException(ex);
    }
    finally
    {
      // Errors from closing are swallowed so they cannot replace the result or an exception
      // already in flight.
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Does nothing; EJB requires an ejbPostCreate that matches each ejbCreate signature.
   */
  public void ejbPostCreate(ProductionKeyLoanBeanData dataHolder)
  {
  }

  public void ejbActivate() throws EJBException
  {
  }

  /**
   * Refreshes the fields from the row named by the context's primary key. A new holder seeded with
   * only the id goes to the DAO, and the holder is then applied through setDataInternal, so
   * loading never writes back.
   */
  public void ejbLoad() throws EJBException
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    ProductionKeyLoanDAO dao = null;
    ProductionKeyLoanPK objKey = null;
    ProductionKeyLoanBeanData data = null;

    try
    {
      dao = new OracleProductionKeyLoanDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Nora");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("NoraDB");

      data = new ProductionKeyLoanBeanData();
      objKey = (ProductionKeyLoanPK) objCtx.getPrimaryKey();
      // The id field is set from the key here, because setDataInternal leaves pklId unchanged in
      // the subclass.
      setPklId(objKey.getPklId());
      data.setPklId(objKey.getPklId());

	  dao.loadProductionKeyLoan(data, conn);

      setDataInternal(data);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (ConnectionFactoryException cfe)
    {
      ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.",
        "Databas\u00e5tkomst",
        this.getClass().getName()+".metod ejbLoad()",
        "Nyckelservicedatabasen / NORA",
        cfe);
      throw new EJBException(ce.toString());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  public void ejbPassivate() throws EJBException
  {
  }

  /**
   * Deletes the row for the context's key. The id is set first so that getData carries it into the
   * DAO call. For example, key "42" leads to setPklId("42"), which in the subclass clears the
   * cached holder; getData then rebuilds a holder with pklId "42" and the other current fields.
   */
  public void ejbRemove() throws RemoveException, EJBException
  {
    Connection conn = null;
    ProductionKeyLoanDAO dao = null;
    ProductionKeyLoanPK objKey = null;

    try
    {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("NoraDB");
      dao = new OracleProductionKeyLoanDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Nora");
      objKey = (ProductionKeyLoanPK)objCtx.getPrimaryKey();
      setPklId(objKey.getPklId());
      dao.deleteProductionKeyLoan(getData(), conn);
    }
    catch (ConnectionFactoryException cfe)
    {
      ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.",
        "Databas\u00e5tkomst",
        this.getClass().getName()+".ejbRemove()",
        "Nyckelservicedatabasen / NORA",
        cfe);
      throw new EJBException(ce.toString());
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
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Writes the current field values to the row named by the primary key, using the same getData
   * snapshot as ejbRemove. In the subclass this runs only when a field has changed.
   */
  public void ejbStore() throws EJBException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ProductionKeyLoanDAO dao = null;
    ProductionKeyLoanPK objKey = null;
    ProductionKeyLoanBean data = null;

    try
    {
      dao = new OracleProductionKeyLoanDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Nora");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("NoraDB");
      objKey = (ProductionKeyLoanPK) objCtx.getPrimaryKey();
      setPklId(objKey.getPklId());
	  dao.storeProductionKeyLoan(getData(), conn);
    }
    catch (DAOException daoe)
    {
      throw new EJBException(daoe.toString());
    }
    catch (ConnectionFactoryException cfe)
    {
	    ClientException ce = new ClientException("Systemet kunde inte komma \u00e5t databasen.",
        "Databas\u00e5tkomst",
        this.getClass().getName()+".metod ejbStore()",
        "Nyckelservicedatabasen / NORA",
        cfe);
      throw new EJBException(ce.toString());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    finally
    {
      try
      {
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  public void setEntityContext(EntityContext entityContext) throws EJBException
  {
    objCtx = entityContext;
  }

  public void unsetEntityContext() throws EJBException
  {
    objCtx = null;
  }

  /**
   * Confirms the row exists and returns the same key the caller passed in. Only whether the DAO
   * call throws matters; its result is not used.
   */
  public ProductionKeyLoanPK ejbFindByPrimaryKey(ProductionKeyLoanPK key) throws FinderException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ProductionKeyLoanDAO dao = null;

    try
    {
      dao = new OracleProductionKeyLoanDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Nora");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("NoraDB");

      dao.findProductionKeyLoanByPK(key, conn);
    }
    catch (ConnectionFactoryException cfe)
    {
      ClientException ce = new ClientException ("Systemet kunde inte komma \u00e5t databasen.",
        "Databas\u00e5tkomst",
        this.getClass().getName()+".ejbFindByPrimaryKey()",
        "Nyckelservicedatabasen",
        cfe);
      throw new EJBException(ce.toString());
    }
    catch (DataNotFoundException dnfe)
    {
      // A missing row is caught before the general DAO handler and becomes
      // ObjectNotFoundException, the FinderException subtype for an absent entity.
      throw new ObjectNotFoundException(dnfe.toString());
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
        if (conn != null)
          conn.close();
      }
      catch (Exception e)
      {
      }
    }
    return key;
  }



  /**
   * ProductionKeyLoanBeanBMP overrides setData, getData and setDataInternal. The callbacks above
   * call them, so on an instance of that subclass they copy real field values.
   */
  public void setData(ProductionKeyLoanBeanData dataHolder)
  {
  }

  public ProductionKeyLoanBeanData getData()
  {
    return new ProductionKeyLoanBeanData();
  }

  protected void setDataInternal(ProductionKeyLoanBeanData dataHolder)
  {
  }

  public String getPklId()
  {
    return pklId;
  }

  public void setPklId(String pklId)
  {
    this.pklId = pklId;
  }

  public String getPklBorId()
  {
    return pklBorId;
  }

  public void setPklBorId(String pklBorId)
  {
    this.pklBorId = pklBorId;
  }

  public String getPklStartDate()
  {
    return pklStartDate;
  }

  public void setPklStartDate(String pklStartDate)
  {
    this.pklStartDate = pklStartDate;
  }

  public String getPklPlannedEndDate()
  {
    return pklPlannedEndDate;
  }

  public void setPklPlannedEndDate(String pklPlannedEndDate)
  {
    this.pklPlannedEndDate = pklPlannedEndDate;
  }

  public String getPklEndDate()
  {
    return pklEndDate;
  }

  public void setPklEndDate(String pklEndDate)
  {
    this.pklEndDate = pklEndDate;
  }

  public String getPklChanged()
  {
    return pklChanged;
  }

  public void setPklChanged(String pklChanged)
  {
    this.pklChanged = pklChanged;
  }

  public String getPklChangedUserId()
  {
    return pklChangedUserId;
  }

  public void setPklChangedUserId(String pklChangedUserId)
  {
    this.pklChangedUserId = pklChangedUserId;
  }

  public String getPklCreated()
  {
    return pklCreated;
  }
  public void setPklCreated(String pklCreated)
  {
    this.pklCreated = pklCreated;
  }

  public String getPklCreatedUserId()
  {
    return pklCreatedUserId;
  }

  public void setPklCreatedUserId(String pklCreatedUserId)
  {
    this.pklCreatedUserId = pklCreatedUserId;
  }

  public String getPklPltId()
  {
    return pklPltId;
  }

  public void setPklPltId(String pklPltId)
  {
    this.pklPltId = pklPltId;
  }

  public String getPklPktId()
  {
    return pklPktId;
  }

  public void setPklPktId(String pklPktId)
  {
    this.pklPktId = pklPktId;
  }

  public String getPklKeyNumber()
  {
    return pklKeyNumber;
  }

  public void setPklKeyNumber(String pklKeyNumber)
  {
    this.pklKeyNumber = pklKeyNumber;
  }

  public String getPklAntiTheftBadge()
  {
    return pklAntiTheftBadge;
  }

  public void setPklAntiTheftBadge(String pklAntiTheftBadge)
  {
    this.pklAntiTheftBadge = pklAntiTheftBadge;
  }

  public String getPklAttId()
  {
    return pklAttId;
  }

  public void setPklAttId(String pklAttId)
  {
    this.pklAttId = pklAttId;
  }
}
