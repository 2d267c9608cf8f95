/*
 * Implements a customer entity bean with bean-managed persistence. Creation, loading, storing and
 * both finders each get a customer DAO from FocusDAOFactory, tag it with the caller's principal
 * name and the application name, and open a connection to the DAO's customer database where
 * needed. Each then runs one DAO call and closes the connection in a finally block. The entity
 * context set by the container is the state they all share: it supplies the caller principal, and
 * in ejbLoad and ejbStore the primary key. Failures become EJBException, except that finders
 * report missing customers as ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.customer;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.CustomerDAOItf;

/**
 * This is the ejbean class for entity bean Customer.
 * This ejbean class implements
 * javax.ejb.EntityBean
 */

public class CustomerBean implements javax.ejb.EntityBean {

  /** Entity context used to access bean container*/
  public javax.ejb.EntityContext objCtx;
  /** Primary key for the Customer*/
  public String cCustomerId = "";
  /**
   * Customer fields start as empty strings rather than null, and the accessors below read and
   * write them directly.
   */
  public String cCustomerType = "";
  public String cOrgNo = "";
  public String cFirstName = "";
  public String cLastName = "";
  public String cCenturyCode = "";
  public String cSniCode = "";
  public String cSniCodeName = "";
  public String cCustomerStatus = "";
  public String cCustomerBusinessCode = "";
  public String cContactCentre = "";
  public String verified = "";
  public String workplaceNo = "";

  /**
   * After the DAO has created the customer, the customer id from data becomes both this instance's
   * id and the returned primary key.
   */
  public CustomerPK ejbCreate(CustomerBeanData data) throws javax.ejb.CreateException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    CustomerDAOItf dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      dao = (CustomerDAOItf) FocusDAOFactory.getInstance("CUSTOMER_DAO_FACTORY").getDAO();
      // objCtx must already be set, since the caller principal name is read from it; the container
      // calls setEntityContext before ejbCreate.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // the CAB DAO manages its own connection
      if(!dao.isCABDAO()){
        // For a CAB DAO, conn stays null and createCustomer receives null.
        conn = connFty.getConnection(dao.getCustomerDBName());
      }

      // createCustomer runs before the id is copied, so if it fails, this bean's id stays
      // unchanged and no key is returned.
      dao.createCustomer(data,conn);
      setCCustomerId(data.getCCustomerId());
      setDataInternal(data);

      return new CustomerPK(data.getCCustomerId());
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe) {
      // A connection failure is wrapped in a ClientException, and only its text, not the exception
      // object, becomes the EJBException message.
      ClientException ce = new ClientException("Systemet kunde inte komma åt Kunddatabas.",
                                               "Databasåtkomst",
                                               this.getClass().getName() + ".ejbCreate()",
                                               "Kunddatabas / KSS",
                                               cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (com.lannezo.exception.ConstraintException ce) {
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (Exception e) {
      // Other failures are chained as the cause, unlike the branches above, which keep only the
      // text.
      throw new javax.ejb.EJBException(e);
    }
    finally {
      // Errors from closing are ignored so they cannot replace the return value or an exception
      // already being thrown.
      try {if (conn != null) conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  public void ejbPostCreate(CustomerBeanData data) {
  }

  public void ejbActivate() throws javax.ejb.EJBException {
  }

  /**
   * Loads the customer for the key held by the entity context: the id is copied into this bean and
   * into a fresh data holder, which goes to loadCustomer and then to setDataInternal.
   */
  public void ejbLoad() throws javax.ejb.EJBException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    CustomerPK objKey = null;
    CustomerDAOItf dao = null;
    CustomerBeanData data = null;

    try {
      dao = (CustomerDAOItf) FocusDAOFactory.getInstance("CUSTOMER_DAO_FACTORY").getDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      data = new CustomerBeanData();

      connFty = ConnectionFactory.getFactory();
      // Unlike ejbCreate and ejbStore, this opens a connection whatever isCABDAO reports.
      conn = connFty.getConnection(dao.getCustomerDBName());
      // The cast assumes the container holds a CustomerPK as this entity's key, the type that
      // ejbCreate and both finders return.
      objKey = (CustomerPK) objCtx.getPrimaryKey();
      setCCustomerId(objKey.getCCustomerId());

      data.setCCustomerId(objKey.getCCustomerId());
      dao.loadCustomer(data, conn);

      setDataInternal(data);

    }
    catch (com.lannezo.util.ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                                               "Databasåtkomst",
                                               this.getClass().getName() + ".ejbLoad()",
                                               "Kunddatabasen eller KSS",
                                               cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  public void ejbPassivate() throws javax.ejb.EJBException {
  }

  public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {
  }

  /**
   * Writes the bean's state back: the id is reset from the context's primary key, and getData's
   * result goes to saveCustomer with a connection that stays null for a CAB DAO.
   */
  public void ejbStore() throws javax.ejb.EJBException {

    Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerPK objKey = null;
    CustomerDAOItf dao = null;

    try {
      dao = (CustomerDAOItf) FocusDAOFactory.getInstance("CUSTOMER_DAO_FACTORY").getDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      if(!dao.isCABDAO()){
        conn = connFty.getConnection(dao.getCustomerDBName());
      }
      objKey = (CustomerPK) objCtx.getPrimaryKey();
      cCustomerId = objKey.getCCustomerId();

      dao.saveCustomer(this.getData(), conn);
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.",
                                               "Databasåtkomst",
                                               this.getClass().getName() + ".ejbCreate()",
                                               "Kunddatabasen eller KSS",
                                               cfe);
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (com.lannezo.exception.DAOException daoe) {
      throw new javax.ejb.EJBException(daoe.toString());
    }
    catch (com.lannezo.exception.ConstraintException ce) {
      throw new javax.ejb.EJBException(ce.toString());
    }
    catch (Exception e) {
      throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Every persistence method and finder reads the caller principal from this context; after
   * unsetEntityContext clears it, those calls fail and end in EJBException.
   */
  public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException {
    objCtx = entityContext;
  }

  public void unsetEntityContext() throws javax.ejb.EJBException {
    objCtx = null;
  }

  // Finder
  public CustomerPK ejbFindByPrimaryKey(CustomerPK key) throws javax.ejb.FinderException{

    // Checks that the key exists by letting findCustomerByPK throw if it does not, and returns the
    // same key object on success.
    Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerDAOItf dao = null;
    CustomerBeanData data = null;

    try {
      connFty = ConnectionFactory.getFactory();
      dao = (CustomerDAOItf) FocusDAOFactory.getInstance("CUSTOMER_DAO_FACTORY").getDAO();
      conn = connFty.getConnection(dao.getCustomerDBName());

      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      data = new CustomerBeanData();
      data.setCCustomerId( key.getCCustomerId());

      dao.findCustomerByPK(key,conn);

      return key;
    }
    catch (DataNotFoundException dnfe) {
      // A missing customer or a rejected key maps to ObjectNotFoundException, a FinderException,
      // so callers see the customer as not found; every other failure becomes EJBException.
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }
    catch (ParameterException pe) {
      throw new javax.ejb.ObjectNotFoundException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new javax.ejb.EJBException(daoe);
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe) {
      throw new javax.ejb.EJBException(cfe);
    }
    catch (com.lannezo.exception.ConstraintException ce) {
      throw new javax.ejb.EJBException(ce);
    }
    catch (Exception ce) {
      throw new javax.ejb.EJBException(ce);
    }
    finally {
      try {if (conn != null) conn.close(); } catch (Exception e) {}
    }
  }

  //Finder
  public CustomerPK ejbFindByData(CustomerBeanData obj) throws javax.ejb.FinderException{
    // Looks the customer up from the values in obj through loadCustomer; the returned key is built
    // from obj's customer id as it stands after that call.
    Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerDAOItf dao = null;
    try {
      dao = (CustomerDAOItf) FocusDAOFactory.getInstance("CUSTOMER_DAO_FACTORY").getDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection(dao.getCustomerDBName());
      dao.loadCustomer(obj, conn);
      // return the primary key
      return new CustomerPK(obj.getCCustomerId());
    }
    catch (DataNotFoundException dnfe) {
      // Only DataNotFoundException maps to ObjectNotFoundException here; every other failure
      // becomes EJBException with the original as its cause.
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    }
    catch (com.lannezo.util.ConnectionFactoryException cfe) {
      throw new javax.ejb.EJBException(cfe);
    }
    catch (com.lannezo.exception.ConstraintException ce) {
      throw new javax.ejb.EJBException(ce);
    }
    catch (DAOException ce) {
      throw new javax.ejb.EJBException(ce);
    }
    catch (Exception e) {
      throw new javax.ejb.EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception e) {
      }
    }
  }

  /***********************************************************************************************
   * Get and set methods
   ***********************************************************************************************/
  public String getCCustomerId() {
    return cCustomerId;
  }

  /**
   * ejbCreate and ejbLoad set the entity's id through this setter, while ejbStore assigns the
   * field directly.
   */
  public void setCCustomerId(String cCustomerId) {
    this.cCustomerId = cCustomerId;
  }

  public String getCCustomerType() {
    return cCustomerType;
  }

  public void setCCustomerType(String cCustomerType) {
    this.cCustomerType = cCustomerType;
  }

  public String getCFirstName() {
    return cFirstName;
  }

  public void setCFirstName(String cFirstName) {
    this.cFirstName = cFirstName;
  }

  public String getCLastName() {
    return cLastName;
  }

  public void setCLastName(String cLastName) {
    this.cLastName = cLastName;
  }

  public void setData(CustomerBeanData dataHolder){
  }

  protected void setDataInternal(CustomerBeanData dataHolder){
  }

  public CustomerBeanData getData(){
    return new CustomerBeanData();
  }

  public String getCOrgNo() {
    return cOrgNo;
  }

  public void setCOrgNo(String cOrgNo) {
    this.cOrgNo = cOrgNo;
  }

  public String getVerified() {
    return verified;
  }

  public void setVerified(String verified) {
    this.verified = verified;
  }

  public String getWorkplaceNo() {
    return workplaceNo;
  }

  public void setWorkplaceNo(String workplaceNo) {
    this.workplaceNo = workplaceNo;
  }

  public String getCCenturyCode() {
    return cCenturyCode;
  }

  public void setCCenturyCode(String cCenturyCode) {
    this.cCenturyCode = cCenturyCode;
  }

  public String getCSniCode() {
    return cSniCode;
  }

  public void setCSniCode(String cSniCode) {
    this.cSniCode = cSniCode;
  }

  public String getCSniCodeName() {
    return cSniCodeName;
  }

  public void setCSniCodeName(String cSniCodeName) {
    this.cSniCodeName = cSniCodeName;
  }

  public String getCCustomerStatus() {
    return cCustomerStatus;
  }

  public void setCCustomerStatus(String cCustomerStatus) {
    this.cCustomerStatus = cCustomerStatus;
  }

  public String getCCustomerBusinessCode() {
    return cCustomerBusinessCode;
  }

  public void setCCustomerBusinessCode(String cCustomerBusinessCode) {
    this.cCustomerBusinessCode = cCustomerBusinessCode;
  }

  public String getCContactCentre() {
    return cContactCentre;
  }

  public void setCContactCentre(String cContactCentre) {
    this.cContactCentre = cContactCentre;
  }

}
