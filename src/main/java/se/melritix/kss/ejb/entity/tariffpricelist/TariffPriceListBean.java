/*
 * Entity bean with bean-managed persistence for one tariff price list row, held as nine string
 * fields that start as empty strings. Each persistence method opens a connection named
 * "InstallationDB" from ConnectionFactory and builds an OracleTariffPriceListDAO tagged with the
 * caller's principal name and the application name "Focus". It then makes one DAO call and closes
 * the connection in finally. Values pass between the bean and the DAO as TariffPriceListBeanData
 * objects through getData and setDataInternal, which TariffPriceListBeanBMP overrides.
 * setEntityContext must run before any persistence method, since each reads the caller, and most
 * read the primary key, from the context.
 */
package se.melritix.kss.ejb.entity.tariffpricelist;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

import se.melritix.kss.ejb.dao.installation.OracleTariffPriceListDAO;

public class TariffPriceListBean implements EntityBean {
  /**
   * Context set by the container; every persistence method reads the caller principal from it, so
   * with a null context each fails with an EJBException through its generic catch.
   */
  public EntityContext objCtx;
  
  /**
   * Public persistent fields initialised to "", so a bean that was never filled returns empty
   * strings rather than null.
   */
  public String tplTariffPriceListId = "";
  public String tplTariffId = "";
  public String tplPriceListId = "";
  public String tplStartDate = "";
  public String tplEndDate = "";
  public String tplMinFuseThreePhase = "";
  public String tplMaxFuseThreePhase = "";
  public String tplMaxFuseSinglePhase = "";
  public String tplShowOnExtranet = "";

  public TariffPriceListBean() {
    super();
  }

  /**
   * Inserts a new row through the DAO and returns its key. The key is read from tplBeanData after
   * createTariffPriceList, so an id the DAO writes into the data object is the one used.
   * setDataInternal then copies the values into the fields; in TariffPriceListBeanBMP this happens
   * without a store.
   */
  public TariffPriceListPK ejbCreate(TariffPriceListBeanData tplBeanData) throws CreateException {
    // Handle to database
    Connection conn = null;
    // Handle to connection pool manager
    ConnectionFactory connFty = null;
    // Handle to tariff price list data access object
    OracleTariffPriceListDAO tplDAO = null;

    try {
      connFty = ConnectionFactory.getFactory();
      tplDAO = new OracleTariffPriceListDAO();
      tplDAO.setUser(objCtx.getCallerPrincipal().getName());
      tplDAO.setApplication("Focus");
      // If getting the connection fails, conn stays null and finally skips the close.
      conn = connFty.getConnection("InstallationDB");
      tplDAO.createTariffPriceList(tplBeanData, conn);
      // Set returned values to class variables
      setTplTariffPriceListId(tplBeanData.getTplTariffPriceListId());
      setDataInternal(tplBeanData);
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      // Pool failures are wrapped in a ClientException with user text, a category, an origin label
      // and the affected system, and only its string form reaches the EJBException.
      ClientException ce =
          new ClientException(
              "Systemet kunde inte komma åt Anläggningsdatabasen.",
              "Databasåtkomst",
              getClass().getName() + ".metod ejbCreate()",
              "Anläggningsdatabasen / KSS",
              cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      // Close errors are swallowed so they never replace the result or an exception thrown from
      // the try block.
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {
      }
    }
    // Return tariff pricelist primary key
    return new TariffPriceListPK(tplBeanData.getTplTariffPriceListId());
  }

  /**
   * Nothing is left to do after creation; ejbCreate has already filled the fields.
   */
  public void ejbPostCreate(TariffPriceListBeanData tplBeanData) {
  }

  public void ejbActivate() throws EJBException {
  }

  /**
   * Reloads the row for the primary key held in the context. The key's id goes onto both the bean
   * and a fresh data object, the DAO fills that data object from the database, and setDataInternal
   * copies it into the fields.
   */
  public void ejbLoad() throws EJBException {
    // Database connection factory connection pool manager
    ConnectionFactory connFty = null;
    // Database connection
    Connection conn = null;
    // Primary key
    TariffPriceListPK tplKey = null;
    // Tariff price list data object
    TariffPriceListBeanData tplBeanData = null;
    // Tariff price list data access object
    OracleTariffPriceListDAO tplDAO = new OracleTariffPriceListDAO();

    try {
      tplDAO.setUser(objCtx.getCallerPrincipal().getName());
      tplDAO.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      tplBeanData = new TariffPriceListBeanData();
      // If this is a load for a entity identity
      tplKey = (TariffPriceListPK) objCtx.getPrimaryKey();
      setTplTariffPriceListId(tplKey.getTplTariffPriceListId());
      // The DAO reads the id from the data object to pick the row to load.
      tplBeanData.setTplTariffPriceListId(tplKey.getTplTariffPriceListId());
      tplDAO.loadTariffPriceList(tplBeanData, conn);
      setDataInternal(tplBeanData);
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce =
          new ClientException(
              "Systemet kunde inte komma åt Anläggningsdatabasen.",
              "Databasåtkomst",
              getClass().getName() + ".metod ejbCreate()",
              "Anläggningsdatabasen / KSS",
              cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {
      }
    }
  }

  public void ejbPassivate() throws EJBException {
  }

  /**
   * Deletes the row for the context's key. The id is set on the bean first so that getData builds
   * the object passed to deleteTariffPriceList with that id; in TariffPriceListBeanBMP the setter
   * also drops the cached data object so it is rebuilt.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    Connection conn = null;
    OracleTariffPriceListDAO tplDAO = new OracleTariffPriceListDAO();
    TariffPriceListPK tplKey = null;

    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      tplDAO.setUser(objCtx.getCallerPrincipal().getName());
      tplDAO.setApplication("Focus");
      // If this is a remove for an entity identity
      tplKey = (TariffPriceListPK) objCtx.getPrimaryKey();
      setTplTariffPriceListId(tplKey.getTplTariffPriceListId());
      tplDAO.deleteTariffPriceList(getData(), conn);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce =
          new ClientException(
              "Systemet kunde inte komma åt kunddatabasen.",
              "Databasåtkomst",
              getClass().getName() + ".ejbRemove()",
              "Kunddatabasen eller KSS",
              cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Writes the current field values for the context's key through saveTariffPriceList; as in
   * ejbRemove, the id is refreshed from the key before getData builds the object to save.
   */
  public void ejbStore() throws EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleTariffPriceListDAO tplDAO = new OracleTariffPriceListDAO();
    TariffPriceListPK tplKey = null;

    try {
      tplDAO.setUser(objCtx.getCallerPrincipal().getName());
      tplDAO.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // If this is a store for a entity identity
      tplKey = (TariffPriceListPK) objCtx.getPrimaryKey();
      setTplTariffPriceListId(tplKey.getTplTariffPriceListId());
      tplDAO.saveTariffPriceList(getData(), conn);
    } 
    catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } 
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } 
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
          new ClientException(
              "Systemet kunde inte komma åt Anläggningsdatabasen.",
              "Databasåtkomst",
              getClass().getName() + ".metod ejbCreate()",
              "Anläggningsdatabasen / KSS",
              cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } 
    finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {
      }
    }
  }

  /**
   * Only keeps the container's context; no connection or DAO is touched here.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    objCtx = entityContext;
  }

  public void unsetEntityContext() throws EJBException {
    objCtx = null;
  }

  /**
   * Checks that a row exists for key and returns that same key. Any return value of the DAO call
   * is ignored; only its exceptions matter. A DataNotFoundException becomes
   * ObjectNotFoundException, a FinderException that reports the entity as not found, and other
   * failures become EJBException.
   */
  public TariffPriceListPK ejbFindByPrimaryKey(TariffPriceListPK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleTariffPriceListDAO tplDAO = new OracleTariffPriceListDAO();

    try {
      tplDAO.setUser(objCtx.getCallerPrincipal().getName());
      tplDAO.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      tplDAO.findTariffPriceListByPK(key, conn);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce =
          new ClientException(
              "Systemet kunde inte komma åt Anläggningsdatabasen.",
              "Databasåtkomst",
              getClass().getName() + ".ejbFindByPrimaryKey()",
              "Anläggningsdatabasen",
              cfe);
      throw new EJBException(ce.toString());
    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception e) {
      }
    }
    // Reached only when the DAO raised nothing.
    return key;
  }
  /**
   * @return Returns the tplTariffPriceListId.
   */
  public String getTplTariffPriceListId() {
    return tplTariffPriceListId;
  }
  /**
   * @param tplTariffPriceListId The tplTariffPriceListId to set.
   */
  public void setTplTariffPriceListId(String tplTariffPriceListId) {
    this.tplTariffPriceListId = tplTariffPriceListId;
  }
  /**
   * @return Returns the tplTariffId.
   */
  public String getTplTariffId() {
    return tplTariffId;
  }
  /**
   * @param tplTariffId The tplTariffId to set.
   */
  public void setTplTariffId(String tplTariffId) {
    this.tplTariffId = tplTariffId;
  }
  /**
   * @return Returns the tplPriceListId.
   */
  public String getTplPriceListId() {
    return tplPriceListId;
  }
  /**
   * @param tplPriceListId The tplPriceListId to set.
   */
  public void setTplPriceListId(String tplPriceListId) {
    this.tplPriceListId = tplPriceListId;
  }
  /**
   * @return Returns the tplStartDate.
   */
  public String getTplStartDate() {
    return tplStartDate;
  }
  /**
   * @param tplStartDate The tplStartDate to set.
   */
  public void setTplStartDate(String tplStartDate) {
    this.tplStartDate = tplStartDate;
  }
  /**
   * @return Returns the tplEndDate.
   */
  public String getTplEndDate() {
    return tplEndDate;
  }
  /**
   * @param tplEndDate The tplEndDate to set.
   */
  public void setTplEndDate(String tplEndDate) {
    this.tplEndDate = tplEndDate;
  }
  /**
   * @return Returns the tplMinFuseThreePhase.
   */
  public String getTplMinFuseThreePhase() {
    return tplMinFuseThreePhase;
  }
  /**
   * @param tplMinFuseThreePhase The tplMinFuseThreePhase to set.
   */
  public void setTplMinFuseThreePhase(String tplMinFuseThreePhase) {
    this.tplMinFuseThreePhase = tplMinFuseThreePhase;
  }
  /**
   * @return Returns the tplMaxFuseThreePhase.
   */
  public String getTplMaxFuseThreePhase() {
    return tplMaxFuseThreePhase;
  }
  /**
   * @param tplMaxFuseThreePhase The tplMaxFuseThreePhase to set.
   */
  public void setTplMaxFuseThreePhase(String tplMaxFuseThreePhase) {
    this.tplMaxFuseThreePhase = tplMaxFuseThreePhase;
  }
  /**
   * @return Returns the tplMaxFuseSinglePhase.
   */
  public String getTplMaxFuseSinglePhase() {
    return tplMaxFuseSinglePhase;
  }
  /**
   * @param tplMaxFuseSinglePhase The tplMaxFuseSinglePhase to set.
   */
  public void setTplMaxFuseSinglePhase(String tplMaxFuseSinglePhase) {
    this.tplMaxFuseSinglePhase = tplMaxFuseSinglePhase;
  }
  /**
   * @return Returns the tplShowOnExtranet.
   */
  public String getTplShowOnExtranet() {
    return tplShowOnExtranet;
  }
  /**
   * @param tplShowOnExtranet The tplShowOnExtranet to set.
   */
  public void setTplShowOnExtranet(String tplShowOnExtranet) {
    this.tplShowOnExtranet = tplShowOnExtranet;
  }
  
  /* *********************************
   * METHODS FOR accessor design
   * *********************************
   */
  public void setData(TariffPriceListBeanData dataHolder) {
    // Implemented by entity bean varible accessor design
  }
  /**
   * The base setData, getData and setDataInternal do nothing or return a fresh empty data object.
   * The persistence methods above pass values only through these calls, so in this class alone
   * ejbLoad changes no field but the id, and ejbStore and ejbRemove hand the DAO an empty data
   * object.
   */
  public TariffPriceListBeanData getData() {
    // Implemented by entity bean varible accessor design
    return new TariffPriceListBeanData();
  }
  /**
   * Called by ejbCreate and ejbLoad to fill the fields from a data object read or written by the
   * DAO.
   */
  protected void setDataInternal(TariffPriceListBeanData dataHolder) {
    // Implemented by entity bean varible accessor design
  }
}
