/*
 * Bean-managed-persistence entity for a customer key bunch record, identified by a composite key
 * of ckbId and ckbCkeId. The container drives the lifecycle methods. Each data method builds an
 * OracleCustomerKeyBunchDAO, opens a "NoraDB" connection from ConnectionFactory, makes one DAO
 * call and closes the connection in a finally block. All of them except ejbFindByCkeId first tag
 * the DAO with the caller's principal name and the application name "Nora". Database failures
 * surface as EJBException, while a missing row in the primary-key finder surfaces as
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.nora.customerkeybunch;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.nora.customerkeybunch.CustomerKeyBunchDAO;
import se.melritix.kss.ejb.dao.nora.customerkeybunch.OracleCustomerKeyBunchDAO;

public class CustomerKeyBunchBean implements javax.ejb.EntityBean
{

  /**
   * Set by setEntityContext and cleared by unsetEntityContext. ejbCreate, ejbLoad, ejbStore,
   * ejbRemove and ejbFindByPrimaryKey read the caller and the key from it, so they need it set. A
   * null here throws NullPointerException, which their catch-all rethrows as EJBException.
   */
  public javax.ejb.EntityContext objCtx = null;
  /**
   * Every attribute is held as a String that starts as "" rather than null. ckbId and ckbCkeId
   * together form the primary key.
   */
  public String ckbId = "";
  public String ckbCkeId = "";
  public String ckbNoOfKeys = "";
  public String ckbPolicereport = "";
  public String ckbDiscarded = "";
  public String ckbDeregistred = "";
  public String ckbLost = "";
  public String ckbSealed = "";
  public String ckbComment = "";
  public String ckbKeyIdentity = "";
  public String ckbChanged = "";
  public String ckbChangedUserId = "";
  public String ckbCreated = "";
  public String ckbCreatedUserId = "";
  public String ckbSecurityTag = "";

  /**
   * Inserts the record through the DAO, then copies the two key parts into this instance and
   * returns them as the new primary key. The key fields are read from data after
   * createCustomerKeyBunch returns, so they reflect whatever data holds at that point. Every
   * failure, connection failures included, is rethrown as EJBException, not as the declared
   * CreateException.
   */
  public CustomerKeyBunchPK ejbCreate(CustomerKeyBunchBeanData data) throws javax.ejb.CreateException 
  {
    java.sql.Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerKeyBunchDAO dao = null;
    CustomerKeyBunchPK pk = null;

    try 
    {
      connFty = ConnectionFactory.getFactory();
      dao = new OracleCustomerKeyBunchDAO();
      // The DAO receives the caller's principal name and the application name before any database
      // call runs.
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication( "Nora" );
      conn = connFty.getConnection( "NoraDB" );
      dao.createCustomerKeyBunch( data, conn );
      setCkbId( data.getCkbId() );
      setCkbCkeId( data.getCkbCkeId() );
      setDataInternal( data );

      return new CustomerKeyBunchPK(data.getCkbId(), data.getCkbCkeId() );
    }
    catch( DAOException daoe )
    {
      // Only the DAO exception's text is carried forward; the exception itself is not attached as
      // a cause.
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
       // A connection failure is wrapped in a ClientException that names this class and method as
       // the source, and only that wrapper's text reaches the EJBException.
       com.lannezo.exception.ClientException ce = 
       new com.lannezo.exception.ClientException(  "Systemet kunde inte komma åt databasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbCreate()",  "Nyckblservicedatabasen / NORA", cfe  );
       throw new EJBException( ce.toString() );
    }
    catch(Exception e)
    {
      // Any other exception, including a NullPointerException from an unset context, is attached
      // as the cause of the EJBException.
      throw new EJBException(e);
    }
    finally
    {
      try
      {
        // Errors while closing are swallowed, so they cannot replace the exception or the result
        // of the try block.
        if (conn != null)
          conn.close();
      }
      catch (Exception ign)
      {
      }
    }

  }


  /**
   * Container callback paired with the ejbCreate of the same parameter list. It runs after the
   * insert and has nothing to add.
   */
  public void ejbPostCreate(CustomerKeyBunchBeanData data)
  {
  }


  public void ejbActivate() throws EJBException
  {
  }


  /**
   * Refreshes this instance from the database for the key held by the entity context. The key
   * parts are copied into this bean's fields and into a fresh data holder. That holder is passed
   * to loadCustomerKeyBunch and then to setDataInternal.
   */
  public void ejbLoad() throws EJBException
  {
    ConnectionFactory connFty = null;
    java.sql.Connection conn = null;
    CustomerKeyBunchDAO dao = null;
    CustomerKeyBunchPK objKey = null;
    CustomerKeyBunchBeanData data = null;

    try 
    {    
      dao = new OracleCustomerKeyBunchDAO();
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication( "Nora" );
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "NoraDB" );
      data = new CustomerKeyBunchBeanData();
      // The cast expects the CustomerKeyBunchPK that ejbCreate or a finder returned. Any other key
      // type throws ClassCastException, which ends as EJBException.
      objKey = (CustomerKeyBunchPK)objCtx.getPrimaryKey();
      setCkbId( objKey.getCkbId() );
      setCkbCkeId( objKey.getCkbCkeId() );
      data.setCkbId( objKey.getCkbId() );
      data.setCkbCkeId( objKey.getCkbCkeId() );
      dao.loadCustomerKeyBunch( data, conn );
      setDataInternal( data );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
       com.lannezo.exception.ClientException ce = 
       new com.lannezo.exception.ClientException(  "Systemet kunde inte komma åt databasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbLoad()",  "Nyckblservicedatabasen / NORA", cfe  );
       throw new EJBException( ce.toString() );
    }
    catch( Exception e )
    {
      throw new EJBException(e);
    }
    finally
    {
      try
      {
        if( conn != null )
          conn.close();
      }
      catch( Exception ign )
      {
      }
    }

  }


  public void ejbPassivate() throws EJBException
  {
  }


  /**
   * Deletes the record for the current key. Only ckbId is refreshed from the context key before
   * deleteCustomerKeyBunch is called with the object that getData returns.
   */
  public void ejbRemove() throws javax.ejb.RemoveException, EJBException
  {   
    java.sql.Connection conn = null;
    CustomerKeyBunchDAO dao = null;
    CustomerKeyBunchPK objKey = null;

    try 
    {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "NoraDB" );
      dao = new OracleCustomerKeyBunchDAO();
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication( "Nora" );
      objKey = (CustomerKeyBunchPK)objCtx.getPrimaryKey();
      setCkbId( objKey.getCkbId() );
      dao.deleteCustomerKeyBunch( getData(), conn );
    }
    catch( ConnectionFactoryException cfe )
    {
       com.lannezo.exception.ClientException ce = 
       new com.lannezo.exception.ClientException(  "Systemet kunde inte komma åt databasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()",  "Nyckblservicedatabasen / NORA", cfe  );
       throw new EJBException( ce.toString() );
    }
    catch( DAOException daoe )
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
      catch (Exception ign)
      {
      }
    }

  }


  /**
   * Writes the state back through storeCustomerKeyBunch. It first sets both key fields from the
   * context key, so they match the container's identity for this instance before the write.
   */
  public void ejbStore() throws EJBException
  {    
    java.sql.Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerKeyBunchDAO dao = null;
    CustomerKeyBunchPK objKey = null;
    CustomerKeyBunchBean data = null;

    try 
    {
      dao = new OracleCustomerKeyBunchDAO();
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication( "Nora" );
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "NoraDB" );
      objKey = (CustomerKeyBunchPK)objCtx.getPrimaryKey();
      setCkbId( objKey.getCkbId() );
      setCkbCkeId( objKey.getCkbCkeId() );
      dao.storeCustomerKeyBunch( getData(), conn );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
       com.lannezo.exception.ClientException ce = 
       new com.lannezo.exception.ClientException(  "Systemet kunde inte komma åt databasen.", "Databasåtkomst", this.getClass().getName() + ".metod ejbStore()",  "Nyckblservicedatabasen / NORA", cfe  );
       throw new EJBException( ce.toString() );
    }
    catch( Exception e )
    {
      throw new EJBException( e );
    }
    finally
    {
      try
      {
        if( conn != null )
          conn.close();
      }
      catch( Exception ign )
      {
      }
    }

  }


  /**
   * Keeps the container's context for the instance's pooled life; the lifecycle methods read the
   * caller and the primary key from it.
   */
  public void setEntityContext(javax.ejb.EntityContext entityContext) throws EJBException
  {
    objCtx = entityContext;
  }


  public void unsetEntityContext() throws EJBException
  {
    objCtx = null;
  }


  /**
   * Confirms that a row exists for key and returns the same key object unchanged. The DAO's result
   * is not used, so only an exception from findCustomerKeyBunchByPK stops the key from being
   * returned.
   */
  public CustomerKeyBunchPK ejbFindByPrimaryKey(  CustomerKeyBunchPK key  ) throws FinderException 
  {
    java.sql.Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerKeyBunchDAO dao = null;
    
    try
    {
      dao = new OracleCustomerKeyBunchDAO();
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication( "Nora" );
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "NoraDB" );
      dao.findCustomerKeyBunchByPK( key, conn );
    }
    catch( ConnectionFactoryException cfe )
    {
       com.lannezo.exception.ClientException ce = 
       new com.lannezo.exception.ClientException(  "Systemet kunde inte komma åt databasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()",  "Nyckblservicedatabasen", cfe  );
       throw new EJBException( ce.toString() );
    }
    catch( DataNotFoundException dnfe )
    {
      throw new ObjectNotFoundException( dnfe.toString() );
    }   
    catch( DAOException daoe )
     {
       throw new EJBException( daoe.toString()  );
     }
    catch( Exception e )
     {
       throw new EJBException( e );
     }
    finally
    {
      try
      {
        if( conn != null )
        conn.close();
      }
      catch( Exception e )
      {
      }
    }
    return key;
  }


  /**
   * Multi-object finder that returns the DAO's collection for ckeId as it is, so an empty result
   * reaches the container unchanged. It reads no entity context and sets no user or application on
   * the DAO. Only connection and DAO exceptions are caught here; any other exception propagates as
   * it is.
   */
  public Collection ejbFindByCkeId( String ckeId )
  {
    java.sql.Connection conn = null;
    ConnectionFactory connFty = null;
    CustomerKeyBunchDAO dao = new OracleCustomerKeyBunchDAO();

    try
    {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "NoraDB" );
      // The collection is obtained before the finally block closes the connection, so it must not
      // need the connection after this method returns.
      return dao.findCustomerKeyBunchByCkeId( ckeId, conn );
    }
    catch( ConnectionFactoryException cfe )
    {
      // Unlike the other methods, a connection failure here is not wrapped in a ClientException;
      // only its own text is kept.
      throw new EJBException( cfe.toString() );
    }
    catch( DAOException de )
    {
      throw new EJBException( de.toString() );
    }
    finally
    {
      try
      { 
        if( conn != null )
          conn.close();
      }
      catch( Exception e )
      {
      }
    }

  }    


  public void setData( CustomerKeyBunchBeanData dataHolder )
  {
  }


  public CustomerKeyBunchBeanData getData()
  {
    return new CustomerKeyBunchBeanData();
  }


  protected void setDataInternal( CustomerKeyBunchBeanData dataHolder )
  {
  }




  /**
   * Plain accessors follow for each field. They do no validation, so null or any string is stored
   * exactly as given.
   */
  public String getCkbId() { 
    return this.ckbId;
  }

  public void setCkbId( String v ) { 
    this.ckbId = v;
  }


  public String getCkbCkeId() { 
    return this.ckbCkeId;
  }

  public void setCkbCkeId( String v ) { 
    this.ckbCkeId = v;
  }


  public String getCkbNoOfKeys() { 
    return this.ckbNoOfKeys;
  }

  public void setCkbNoOfKeys( String v ) { 
    this.ckbNoOfKeys = v;
  }


  public String getCkbPolicereport() { 
    return this.ckbPolicereport;
  }

  public void setCkbPolicereport( String v ) { 
    this.ckbPolicereport = v;
  }


  public String getCkbDiscarded() { 
    return this.ckbDiscarded;
  }

  public void setCkbDiscarded( String v ) { 
    this.ckbDiscarded = v;
  }


  public String getCkbDeregistred() { 
    return this.ckbDeregistred;
  }

  public void setCkbDeregistred( String v ) { 
    this.ckbDeregistred = v;
  }


  public String getCkbLost() { 
    return this.ckbLost;
  }

  public void setCkbLost( String v ) { 
    this.ckbLost = v;
  }


  public String getCkbSealed() { 
    return this.ckbSealed;
  }

  public void setCkbSealed( String v ) { 
    this.ckbSealed = v;
  }


  public String getCkbComment() { 
    return this.ckbComment;
  }

  public void setCkbComment( String v ) { 
    this.ckbComment = v;
  }


  public String getCkbKeyIdentity() { 
    return this.ckbKeyIdentity;
  }

  public void setCkbKeyIdentity( String v ) { 
    this.ckbKeyIdentity = v;
  }


  public String getCkbChanged() { 
    return this.ckbChanged;
  }

  public void setCkbChanged( String v ) { 
    this.ckbChanged = v;
  }


  public String getCkbChangedUserId() { 
    return this.ckbChangedUserId;
  }

  public void setCkbChangedUserId( String v ) { 
    this.ckbChangedUserId = v;
  }


  public String getCkbCreated() { 
    return this.ckbCreated;
  }

  public void setCkbCreated( String v ) { 
    this.ckbCreated = v;
  }


  public String getCkbCreatedUserId() { 
    return this.ckbCreatedUserId;
  }

  public void setCkbCreatedUserId( String v ) { 
    this.ckbCreatedUserId = v;
  }


  /**
   * ckbSecurityTag is the last of the plain String accessors; like the others, it accepts null in
   * place of the "" default.
   */
  public String getCkbSecurityTag() { 
    return this.ckbSecurityTag;
  }

  public void setCkbSecurityTag( String v ) { 
    this.ckbSecurityTag = v;
  }



}
