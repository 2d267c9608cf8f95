/*
 * Bean-managed entity for a postal code and its post address, persisted through a DAO obtained
 * from FocusDAOFactory. Each lifecycle callback fetches the DAO, opens a connection to the
 * database the DAO names, calls one DAO operation and closes the connection in finally. Before
 * every operation except load, the caller's name and the application tag "Focus" are set on the
 * DAO. The data-holder methods are empty here, so copying between holder and fields happens only
 * in the AddressPostCodeBeanBMP subclass that overrides them.
 */
package se.melritix.kss.ejb.entity.addresspostcode;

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

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressPostCodeDAOItf;

  public class AddressPostCodeBean implements EntityBean
{
   /**
    * Set and cleared by the container through setEntityContext and unsetEntityContext; the
    * callbacks read the caller principal and the primary key from it.
    */
   public EntityContext objCtx = null;
   /**
    * Both fields start as empty strings rather than null until they are loaded or set.
    */
   public String            apcPostCode    = "";
   public String            apcPostAddress = "";

   /**
    * Inserts the row through the DAO, then copies the data into the instance and returns a key
    * built from the data's post code, which the container binds to the new entity.
    */
   public AddressPostCodePK ejbCreate(AddressPostCodeBeanData data)
      throws CreateException
   {
      ConnectionFactory connFty = null;
      Connection conn = null;

      try {
         connFty = ConnectionFactory.getFactory();
         AddressPostCodeDAOItf dao = (AddressPostCodeDAOItf)FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
         conn = connFty.getConnection(dao.getCustomerDBName());

         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Focus");

         dao.createAddressPostCode(data, conn); 
         // The key field is set here on its own because the subclass's setData, reached through
         // setDataInternal, copies only the post address.
         setApcPostCode(data.getApcPostCode());
         
         setDataInternal(data); // Set instance vars
         
         return new AddressPostCodePK(data.getApcPostCode()); // create primarykey
      }
      catch (ConnectionFactoryException cfe) {
         // A connection failure is wrapped in a ClientException carrying a Swedish user-facing
         // message, and only that exception's text goes into the EJBException, so the original
         // stack trace is not chained.
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbCreate()"
            , "Anläggningsdatabasen", cfe);

         throw new EJBException(ce.toString());
      } catch (ConstraintException cone) {
         // Constraint and DAO failures are also passed on as text only, while any other exception
         // is chained as the cause.
         throw new EJBException(cone.toString());
      } catch (DAOException daoe) {
         throw new EJBException(daoe.toString());
      } catch (Exception e) {
         throw new EJBException(e);
      } finally {
         // Errors on close are swallowed so they cannot replace an exception already being thrown
         // from the try block.
         try {
            if (conn != null)
               conn.close();
         } catch (Exception ignore) {}
      }
   }

   public void ejbPostCreate(AddressPostCodeBeanData data)
   {

   }

   public void ejbActivate() throws EJBException
   {
   }

   /**
    * Reloads state for the key the container holds. The key's post code goes into the field and
    * into a fresh holder, that holder is passed to the DAO's load, and setDataInternal then copies
    * it into the instance without triggering a store.
    */
   public void ejbLoad() throws EJBException
   {
      ConnectionFactory  connFty   = null;
      Connection         conn      = null;
      AddressPostCodePK objKey    = null;
      AddressPostCodeBeanData data         = null;

      try
      {
         AddressPostCodeDAOItf dao = (AddressPostCodeDAOItf)FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
         data    = new AddressPostCodeBeanData();
         connFty = ConnectionFactory.getFactory();
         conn    = connFty.getConnection(dao.getCustomerDBName());

         objKey = (AddressPostCodePK)objCtx.getPrimaryKey();
         setApcPostCode(objKey.getApcPostCode());

         data.setApcPostCode( objKey.getApcPostCode() );
         
         dao.loadAddressPostCode( data, conn );
     
         setDataInternal( data );
      }
      catch (ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbLoad()"
            , "Anläggningsdatabasen eller KSS", cfe);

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
         catch (Exception ignore)
         {}
      }
   }

   public void ejbPassivate() throws EJBException
   {
   }

   /**
    * Deletes through the DAO with getData(), which is called only after the key's post code has
    * been put into the field, so the holder passed on carries the right key.
    */
   public void ejbRemove() throws RemoveException, EJBException
   {
      Connection         conn      = null;
      AddressPostCodePK objKey      = null;

      try
      {
         AddressPostCodeDAOItf dao = (AddressPostCodeDAOItf)FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Focus");
         
         ConnectionFactory connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection(dao.getCustomerDBName());
 
         objKey = (AddressPostCodePK)objCtx.getPrimaryKey();
         setApcPostCode( objKey.getApcPostCode() );
 
         dao.deleteAddressPostCode( getData(),conn );
        }
      catch (ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbRemove()"
            , "Kunddatabasen eller KSS", cfe);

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
            if (conn != null)
               conn.close();
         }
         catch (Exception ignore)
         {}
      }
   }

   /**
    * Writes the current state with saveAddressPostCode. The post code is first reset from the
    * container's key, so the holder passed to the DAO always carries the key's post code.
    */
   public void ejbStore() throws EJBException
   {
      Connection conn = null;
      ConnectionFactory connFty = null;
      AddressPostCodePK objKey = null;

      try
      {
         AddressPostCodeDAOItf dao = (AddressPostCodeDAOItf)FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Focus"); 
         
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection(dao.getCustomerDBName());
 
         objKey = (AddressPostCodePK)objCtx.getPrimaryKey();
         setApcPostCode( objKey.getApcPostCode() );
 
         dao.saveAddressPostCode(getData(), conn);
      }
      catch (ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbCreate()"
            , "Anläggningdatabasen eller KSS", cfe);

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
            if (conn != null)
               conn.close();
         }
         catch (Exception ignore)
         {}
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
    * Returns the given key unchanged when findAddressPostCodeByPK completes. A
    * DataNotFoundException becomes ObjectNotFoundException, the FinderException subtype that
    * reports a missing entity to the caller.
    */
   public AddressPostCodePK ejbFindByPrimaryKey(AddressPostCodePK key) throws FinderException
   {
      Connection conn  = null;
      ConnectionFactory connFty = null;

      try
      {
         AddressPostCodeDAOItf dao = (AddressPostCodeDAOItf)FocusDAOFactory.getInstance("ADDRESS_POST_CODE_DAO_FACTORY").getDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Focus"); 
         
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection(dao.getCustomerDBName());
 
         dao.findAddressPostCodeByPK(key, conn);

         // return the key if found
      }
      catch (ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt Anläggningsdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbFindByPrimaryKey()"
            , "Anläggningsdatabasen", cfe);

         throw new EJBException(ce.toString());
      }
      catch (DataNotFoundException dnfe)
      {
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
            if (conn != null)
               conn.close();
         }
         catch (Exception e)
         {}
      }

      return key;
   }

   /**
    * Empty in this class; the subclass overrides this method, getData and setDataInternal.
    */
   public void setData(AddressPostCodeBeanData dataHolder){}

   public AddressPostCodeBeanData getData()
   {
      // This version returns a new empty holder on each call, not the current field values.
      return new AddressPostCodeBeanData(); 
   }
   
   protected void setDataInternal( AddressPostCodeBeanData dataHolder )
   {
   }

   public String getApcPostCode()
   { return apcPostCode; }
      
   public void setApcPostCode( String apcPostCode )
   { this.apcPostCode = apcPostCode; }
      
   public String getApcPostAddress()
   { return apcPostAddress; }
      
   public void setApcPostAddress( String apcPostAddress )
   { this.apcPostAddress = apcPostAddress; }

}
