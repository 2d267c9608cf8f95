/*
 * Bean-managed persistence for a product row in the installation database, driven by the
 * container's lifecycle callbacks. Create, find, load, store and remove each build an
 * OracleProductDAO tagged with the caller's principal name and an application name, open their own
 * connection from the ConnectionFactory, make one DAO call and close the connection in finally.
 * Product state lives in public fields and passes to and from the DAO through ProductBeanData.
 * getData, setData and setDataInternal are hooks that ProductBeanBMP overrides to copy between the
 * fields and the holder. Every failure leaves as an EJBException, or as ObjectNotFoundException
 * when a find misses.
 */
package se.melritix.kss.ejb.entity.product;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleProductDAO;

/**
 * Holds one product's state between callbacks; prProductId is refreshed from the entity context
 * key before each load, store and remove.
 */
public class ProductBean implements javax.ejb.EntityBean {
  /**
   * Set by setEntityContext and cleared by unsetEntityContext; every persistence method reads the
   * caller principal from it inside its try block, so a missing context ends as an EJBException
   * from the catch-all.
   */
  public EntityContext objCtx;
  /**
   * String fields start as empty strings rather than null, so getters return "" until a load or
   * setter fills them; prNoMoveLetter defaults to false.
   */
  public String prProductId = "";
  public String prProductCode = "";
  public String prProductNameInternal = "";
  public String prDebitSystemId = "";
  public String prTimeDivisionId = "";
  public String prStartDate = "";
  public String prEndDate = "";
  public String prEndDateNewContract = "";
  public String prGroupId = "";
  public String prProductNameExternal = "";
  public boolean prNoMoveLetter;

  /**
   * Inserts the product through the DAO, copies the holder into this bean without writing it back,
   * and returns a key built from the holder's product id.
   */
  public ProductPK ejbCreate(ProductBeanData dataHolder)
    throws javax.ejb.EJBException {
    Connection conn = null;
    try {
      OracleProductDAO dao = new OracleProductDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      // Each callback opens its own connection by this name; the finally block closes it whether
      // the DAO call succeeds or throws.
      conn = connFty.getConnection("InstallationDB");
      dao.createProduct(dataHolder, conn);
      // Set on its own because setDataInternal in ProductBeanBMP copies every field except the
      // product id.
      setPrProductId(dataHolder.getPrProductId());
      this.setDataInternal(dataHolder);
      return new ProductPK(dataHolder.getPrProductId());
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
        new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                            "Databasåtkomst", this.getClass().getName()
                            + ".ejbCreate()", "Anläggningsdatabasen", cfe);
      // The connection failure survives only as text: ce.toString() becomes the EJBException
      // message, not its cause.
      throw new javax.ejb.EJBException(ce.toString());

    }
    catch (ConstraintException cone) {
      throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
      // Unlike the typed catches above, this one keeps the original exception as the
      // EJBException's cause instead of flattening it to text.
      throw new javax.ejb.EJBException(e);
    }
    finally {
      // Close failures are swallowed so they cannot replace an exception already thrown from the
      // try or catch blocks.
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {
      }
    }

  }

  public void ejbPostCreate(ProductBeanData dataHolder) {
  }

  /**
   * Checks existence only: if the DAO lookup returns normally, the same key object comes back
   * unchanged, and the fields are filled later by ejbLoad.
   */
  public ProductPK ejbFindByPrimaryKey(ProductPK objKey)
    throws javax.ejb.FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;

    try {
      OracleProductDAO dao = new OracleProductDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao.findProductByPK(objKey, conn);

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
        new ClientException("Systemet kunde inte komma åt Anläggningsdatabasen.",
                            "Databasåtkomst", this.getClass().getName()
                            + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen",
                            cfe);
      throw new javax.ejb.EJBException(ce.toString());

    }
    catch (DataNotFoundException dnfe) {

      // A missing row becomes ObjectNotFoundException, the FinderException subtype for not found;
      // every other failure becomes an EJBException.
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }
    catch (ConstraintException pe) {
      throw new javax.ejb.EJBException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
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
    return objKey;
  }

  /**
   * Takes the key from the entity context, puts its id into a fresh holder, lets the DAO fill the
   * rest of the holder, then copies the holder into the fields without storing.
   */
  public void ejbLoad() {
    ConnectionFactory connFty = null;
    Connection conn = null;
    ProductPK objKey = null;
    ProductBeanData data = null;

    try {
      OracleProductDAO dao = new OracleProductDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      data = new ProductBeanData();
      objKey = (ProductPK) objCtx.getPrimaryKey();
      setPrProductId(objKey.getPrProductId());
      data.setPrProductId(objKey.getPrProductId());
      dao.loadProduct(data, conn);
      // Goes through setDataInternal rather than setData because in ProductBeanBMP setData would
      // write straight back to the database through ejbStore.
      setDataInternal(data);

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
        new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.",
                            "Databasåtkomst", this.getClass().getName()
                            + ".ejbLoad()",
                            "Anläggningsdatabasen eller KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone) {
      throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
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

  /**
   * Writes the current state through saveProduct, using the getData snapshot taken after the id is
   * restored from the context key.
   */
  public void ejbStore() throws javax.ejb.EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ProductPK objKey = null;
    try {
      OracleProductDAO dao = new OracleProductDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      objKey = (ProductPK) objCtx.getPrimaryKey();
      // Set before getData so the snapshot carries the context's key; in ProductBeanBMP this
      // setter also drops the cached holder, so getData rebuilds it.
      setPrProductId(objKey.getPrProductId());
      dao.saveProduct(this.getData(), conn);

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst",
        this.getClass().getName() + ".ejbCreate()",
        "Anläggningdatabasen eller KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (ConstraintException cone) {
      throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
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

  /**
   * Deletes the row for the context key, handing the DAO a getData snapshot built after the id is
   * refreshed, as in ejbStore.
   */
  public void ejbRemove() throws RemoveException, javax.ejb.EJBException {
    Connection conn = null;
    ProductPK objKey = null;
    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      OracleProductDAO dao = new OracleProductDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      objKey = (ProductPK) objCtx.getPrimaryKey();
      setPrProductId(objKey.getPrProductId());
      dao.deleteProduct(this.getData(), conn);

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
        new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                            "Databasåtkomst", this.getClass().getName()
                            + ".ejbRemove()", "Kunddatabasen eller KSS", cfe);
      throw new javax.ejb.EJBException(ce.toString());

    }
    catch (ConstraintException cone) {
      throw new javax.ejb.EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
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

  /**
   * Every callback opens and closes its own connection, so nothing is held between calls and
   * activation and passivation have nothing to release.
   */
  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  public void setEntityContext(EntityContext entityContext) {
    objCtx = entityContext;
  }

  public void unsetEntityContext() {
    objCtx = null;
  }

  /**
   * Empty in this class; ProductBeanBMP overrides these hooks to copy between a ProductBeanData
   * and the fields.
   */
  public void setData(ProductBeanData dataHolder) {
  }

  protected void setDataInternal(ProductBeanData dataHolder) {
  }

  /**
   * Returns a new, empty holder here; ejbStore and ejbRemove call it virtually, so the subclass
   * override decides what the DAO receives.
   */
  public ProductBeanData getData() {
    return new ProductBeanData();
  }

  public String getPrProductId() {
    return prProductId;
  }

  public void setPrProductId(String prProductId) {
    this.prProductId = prProductId;
  }

  public String getPrProductCode() {
    return prProductCode;
  }

  public void setPrProductCode(String prProductCode) {
    this.prProductCode = prProductCode;
  }

  public String getPrProductNameInternal() {
    return prProductNameInternal;
  }

  public void setPrProductNameInternal(String prProductNameInternal) {
    this.prProductNameInternal = prProductNameInternal;
  }

  public String getPrDebitSystemId() {
    return prDebitSystemId;
  }

  public void setPrDebitSystemId(String prDebitSystemId) {
    this.prDebitSystemId = prDebitSystemId;
  }

  public String getPrTimeDivisionId() {
    return prTimeDivisionId;
  }

  public void setPrTimeDivisionId(String prTimeDivisionId) {
    this.prTimeDivisionId = prTimeDivisionId;
  }

  public String getPrStartDate() {
    return prStartDate;
  }

  public void setPrStartDate(String prStartDate) {
    this.prStartDate = prStartDate;
  }

  public String getPrEndDate() {
    return prEndDate;
  }

  public void setPrEndDate(String prEndDate) {
    this.prEndDate = prEndDate;
  }

  public String getPrEndDateNewContract() {
    return prEndDateNewContract;
  }

  public void setPrEndDateNewContract(String prEndDateNewContract) {
    this.prEndDateNewContract = prEndDateNewContract;
  }

  public String getPrGroupId() {
    return prGroupId;
  }

  public void setPrGroupId(String prGroupId) {
    this.prGroupId = prGroupId;
  }

  public String getPrProductNameExternal() {
    return prProductNameExternal;
  }

  public void setPrProductNameExternal(String prProductNameExternal) {
    this.prProductNameExternal = prProductNameExternal;
  }

  public boolean isPrNoMoveLetter() {
    return prNoMoveLetter;
  }

  public void setPrNoMoveLetter(boolean prNoMoveLetter) {
    this.prNoMoveLetter = prNoMoveLetter;
  }

}
