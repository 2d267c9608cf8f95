package se.melritix.kss.ejb.entity.searchtemplate;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

import se.melritix.kss.ejb.dao.search.OracleSearchTemplateDAO;

/**
 * Entity bean to SearchTemplate - a case template.
 */
public class SearchTemplateBean implements EntityBean {
  /**
   * Set by the container through setEntityContext; every persistence method reads the caller
   * principal from it, so those methods need it non-null.
   */
  public EntityContext objCtx;

  /**
   * Sign, type and name mirror the primary key, while searchXML is the only non-key state.
   */
  public String sign = "";
  public String type = "";
  public String name = "";
  public String searchXML = "";

  public SearchTemplateBean() {
    super();
  }

  /**
   * Creates a new instance of this entity bean, and initializes its values.
   *
   * @param data the data to initialize this object with
   */
  public SearchTemplatePK ejbCreate(SearchTemplateBeanData data) throws CreateException {
    // Declared outside the try so the finally block can close whatever connection was opened.
    Connection conn = null;

    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();

      // The DAO is tagged with the calling user's principal name and the fixed application name
      // before any database call.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      conn = connFty.getConnection("ArendeDB");

      // The row is inserted first, so if the DAO throws, no fields are set and the container gets
      // an EJBException.
      dao.createSearchTemplate(data, conn);

      sign = data.getSign();
      type = data.getType();
      name = data.getName();

      // In this class this is a no-op; a subclass override copies the remaining state without
      // writing it back.
      setDataInternal(data);

      SearchTemplatePK pk = new SearchTemplatePK(data.getSign(), data.getType(), data.getName());
      return pk;

    } catch (ConnectionFactoryException cfe) {
      // The message text and location go into a ClientException whose toString becomes the
      // EJBException message, so the cause reaches the container only as text.
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbCreate()",
        "Ärendesdatabasen",
        cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      // Unexpected exceptions keep their cause object, unlike the typed ones above.
      throw new EJBException(e);
    } finally {
      // A failure to close is swallowed so it cannot replace the exception already being thrown.
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Performs any additional operations required by the subclass.
   *
   * @param data the data to initialize this object from
   */
  public void ejbPostCreate(SearchTemplateBeanData data) {
  }

  /**
   * Called when this object is activated.
   */
  public void ejbActivate() throws EJBException {
  }

  /**
   * Ensures the object state data is synchronized with the persistence store.
   * 
   */
  public void ejbLoad() throws EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();
    SearchTemplatePK objKey = null;
    SearchTemplateBeanData data = null;

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // The key fields come from the container's primary key, not from the database row.
      objKey = (SearchTemplatePK) objCtx.getPrimaryKey();
      data = new SearchTemplateBeanData();

      // In a subclass that tracks changes, these setters mark the bean dirty, so the caller must
      // clear that flag after loading.
      setSign(objKey.getSign());
      setType(objKey.getType());
      setName(objKey.getName());

      data.setSign(objKey.getSign());
      data.setType(objKey.getType());
      data.setName(objKey.getName());

      // The DAO fills the holder's remaining fields, looked up by the key fields set just above.
      dao.loadSearchTemplate(data, conn);

      setDataInternal(data);

    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbLoad()",
        "Ärendedatabasen eller KSS",
        cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Called if this transaction is identified as not will to use this particular object.
   */
  public void ejbPassivate() throws EJBException {
  }

  /**
   * Removes this object form the persistence store.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // getData() here supplies the key of the row to delete; this class returns an empty holder,
      // and a subclass builds one from the current fields.
      dao.deleteSearchTemplate(getData(), conn);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbRemove()",
        "Ärendedatabasen eller KSS",
        cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Synchronized in-memory data with persistant store - updates persistance mechanism.
   */
  public void ejbStore() throws EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao.storeSearchTemplate(getData(), conn);

      // Reloads after writing so fields and any cached holder reflect the stored row; a subclass's
      // ejbLoad runs here too.
      ejbLoad();
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbStore()",
        "Ärendedatabasen eller KSS",
        cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Set or reset the associated entity contex for this EJB.
   *
   * @param entityContext context for this EJB.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    objCtx = entityContext;
  }

  /**
   * Removes the current entity context for this EJB.
   */
  public void unsetEntityContext() throws EJBException {
    objCtx = null;
  }

  /**
   * finds the primary key based on sign, type and name.
   *
   * @param key SearchTemplatePK
   */
  public SearchTemplatePK ejbFindByPrimaryKey(SearchTemplatePK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    SearchTemplateBeanData data = null;
    OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      data = new SearchTemplateBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      data.setSign(key.getSign());
      data.setType(key.getType());
      data.setName(key.getName());

      // The given key is returned unchanged unless the DAO throws; DataNotFoundException becomes
      // ObjectNotFoundException, a FinderException, not a system error.
      dao.findSearchTemplateByPrimaryKey(key, conn);

      return key;
    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbFindByPrimaryKey()",
        "Ärendedatabasen",
        cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * finds the search templates based on sign and type.
   */
  public Collection ejbFindBySignAndType(String sign, String type) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleSearchTemplateDAO dao = new OracleSearchTemplateDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // No match is not reported as an empty collection if the DAO throws DataNotFoundException;
      // the caller then gets ObjectNotFoundException.
      return dao.findSearchTemplatesBySignAndType(sign, type, conn);

    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt ärendedatabasen.",
        "Databasåtkomst",
        this.getClass().getName()
          + ".ejbFindByCaseId()",
        "Ärendedatabasen",
        cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Sets the bean state from a SearchTemplateBeanData object; implemented by subclasses.
   *
   * @param dataHolder the data holder with initalied data.
   */
  public void setData(SearchTemplateBeanData dataHolder) {
  }
  /**
  * This method is for internal use only. It is used to set the actual data holder,
  * without beeing stored as with the "setData()" method.
  *
  * @param dataHolder the data holder with initalied data.
  */
  protected void setDataInternal(SearchTemplateBeanData dataHolder) {
  }
  /**
   * This method is a factory for a SearchTemplateBeanData object holding the bean state information.
   *
   * @return search template data holder.
   */
  public SearchTemplateBeanData getData() {
    // Returns a fresh empty holder on every call; subclasses override this with their real state.
    return new SearchTemplateBeanData();
  }

  /**
   * @return Returns the objCtx.
   */
  public EntityContext getObjCtx() {
    return objCtx;
  }
  /**
   * @param objCtx The objCtx to set.
   */
  public void setObjCtx(EntityContext objCtx) {
    this.objCtx = objCtx;
  }

  public String getSign() {
    return sign;
  }

  public void setSign(String string) {
    sign = string;
  }

  public String getType() {
    return type;
  }

  public void setType(String string) {
    type = string;
  }

  public String getName() {
    return name;
  }

  public void setName(String string) {
    name = string;
  }

  public String getSearchXML() {
    return searchXML;
  }

  public void setSearchXML(String string) {
    searchXML = string;
  }

}
