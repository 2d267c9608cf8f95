/*
 * Persists borrower rows through the entity-bean lifecycle. Each create, load, store, remove and
 * finder call builds an OracleBorrowerDAO tagged with the caller's principal name and the
 * application "Nora", opens a "NoraDB" connection from ConnectionFactory, delegates to one DAO
 * method and closes the connection in finally. ejbCreate and ejbLoad copy a BorrowerBeanData into
 * the public String fields via setDataInternal, while ejbStore and ejbRemove read them back via
 * getData; in this class those hooks copy nothing, and BorrowerBeanBMP overrides them. Failures
 * become EJBException, and a finder's DataNotFoundException becomes ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.nora.borrower;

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

import se.melritix.kss.ejb.dao.nora.borrower.BorrowerDAO;
import se.melritix.kss.ejb.dao.nora.borrower.OracleBorrowerDAO;

public class BorrowerBean  implements EntityBean
{
   /**
    * Set by the container through setEntityContext and cleared in unsetEntityContext. Every
    * database method reads the caller principal or primary key from it, so none can work while it
    * is null.
    */
   public EntityContext objCtx;
   /**
    * Column fields start as empty strings rather than null, so getters on a fresh instance return
    * "" until a load or create fills them. borId mirrors the BorrowerPK identity.
    */
   public String borId = "";
   public String borDepartment = "";
   public String borAsgId = "";
   public String borAuthGrantDate = "";
   public String borAuthEndDate = "";
   public String borTypeProduction = "";
   public String borTypeCustomer = "";
   public String borActive = "";
   public String borChanged = "";
   public String borChangedUserId = "";
   public String borCreated = "";
   public String borCreatedUserId = "";
   public String borExternal = "";


   /**
    * Inserts a new borrower row through the DAO, copies the holder into the fields, and returns a
    * BorrowerPK built from whatever borId the holder carries after createBorrower runs.
    */
   public BorrowerPK ejbCreate(BorrowerBeanData dataHolder) throws CreateException
   {
      Connection conn = null;
      ConnectionFactory connFty = null;
      BorrowerDAO dao = null;
      BorrowerPK pk = null;

      try
      {
         connFty = ConnectionFactory.getFactory();
         dao = new OracleBorrowerDAO();
         // Tags DAO work with the calling principal's name and the application label; every
         // lifecycle method below repeats this step.
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Nora");

         //Get database connection
         conn = connFty.getConnection("NoraDB");

         // The insert runs before any field is touched, so a failed insert leaves this instance's
         // fields as they were.
         dao.createBorrower(dataHolder, conn);
         setBorId( dataHolder.getBorId() );
         // Uses setDataInternal rather than setData, so in BorrowerBeanBMP the copied values are
         // not written straight back to the row just inserted.
         setDataInternal( dataHolder );
      	  
         // The return value is computed before the finally block closes the connection.
         return new BorrowerPK(dataHolder.getBorId());      	   

      }
      catch(DAOException daoe)
      {
         throw new EJBException( daoe.toString()  );
      }
      catch(ConnectionFactoryException cfe)
      {
         // A connection-factory failure is wrapped in a ClientException carrying descriptive text,
         // the failing method and the cause. Only that exception's toString text reaches the
         // EJBException.
         ClientException ce = new ClientException(
               "Systemet kunde inte komma åt databasen.",
               "Databasåtkomst",
               this.getClass().getName()+".metod ejbCreate()",
               "Nyckelservicedatabasen / NORA",
               cfe);
         throw new EJBException(ce.toString());
      }
      catch (Exception e)
      {
         // Anything else, including a NullPointerException when no context is set, is wrapped
         // whole so its cause is kept.
         throw new EJBException(e);
      }
      finally {
          try {
             // Close errors are swallowed so they cannot replace the result or an exception
             // already being thrown.
             if (conn != null) conn.close();
          }
          catch (Exception e) {}
       }

   }

   /**
    * Receives the same holder that ejbCreate got; once the row and key exist, nothing is left to
    * do.
    */
   public void ejbPostCreate(BorrowerBeanData pk)
   {
      // No implementation required
   }

   public void ejbActivate() throws EJBException
   {
	  }

   /**
    * Reloads the instance from the row named by the context's primary key. The key's borId goes
    * into both the bean and a fresh holder, the DAO fills the holder, and setDataInternal copies
    * it into the fields.
    */
   public void ejbLoad() throws EJBException
   {
      ConnectionFactory connFty = null;
      Connection conn = null;
      BorrowerDAO dao = null;
      BorrowerPK objKey = null;
      BorrowerBeanData dataHolder = null;

      try
      {
         dao = new OracleBorrowerDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Nora");

	 connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("NoraDB");

          dataHolder = new BorrowerBeanData();
          objKey = (BorrowerPK)objCtx.getPrimaryKey();

          setBorId(objKey.getBorId() );  //Important ... persistence
          dataHolder.setBorId(objKey.getBorId() );
          
          // The holder enters with only borId set, so that id is all the DAO receives to identify
          // the row.
          dao.loadBorrower(dataHolder, conn);       
          setDataInternal(dataHolder);
      }
      catch(DAOException daoe)
      {
         throw new EJBException( daoe.toString()  );
      }
      catch(ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
               "Systemet kunde inte komma åt databasen.",
               "Databasåtkomst",
               this.getClass().getName()+".metod ejbLoad()",
               "Nyckelservicedatabasen / NORA",
               cfe);
         throw new EJBException(ce.toString());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
      finally {
          try {
             if (conn != null) conn.close();
          }
          catch (Exception e) {}
       }
   }

   public void ejbPassivate() throws EJBException
   {
   }

   /**
    * Deletes the row for the context's primary key. borId is reset from the key before getData, so
    * the holder passed to deleteBorrower carries that id.
    */
   public void ejbRemove() throws RemoveException, EJBException
   {
      Connection conn = null;
      BorrowerDAO dao = null;
      BorrowerPK objKey = null;

      try
      {
          ConnectionFactory connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("NoraDB");

          dao = new OracleBorrowerDAO();
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Nora");

          objKey = (BorrowerPK)objCtx.getPrimaryKey();
          setBorId(objKey.getBorId() );
          // In BorrowerBeanBMP, setBorId also clears the cached holder, so getData here builds a
          // new one from the current field values.
          dao.deleteBorrower(getData(), conn);
          
          
      }
      catch(ConnectionFactoryException cfe)
      {
          ClientException ce = new ClientException(
          "Systemet kunde inte komma åt databasen.",
           "Databasåtkomst",
           this.getClass().getName()+".ejbRemove()",
           "Nyckelservicedatabasen / NORA",
            cfe);
          throw new EJBException(ce.toString());
      }
      catch(DAOException daoe)
      {
          throw new EJBException( daoe.toString()  );
      }
      catch (Exception e)
      {
          throw new EJBException(e);
      }
      finally {
          try {
             if (conn != null) conn.close();
          }
          catch (Exception e) {}
       }
   }

   /**
    * Writes the current field values to the row named by the primary key; BorrowerBeanBMP calls
    * this only when its dirty flag is set.
    */
   public void ejbStore() throws EJBException
   {
      Connection conn = null;
      ConnectionFactory connFty = null;
      BorrowerDAO dao = null;
      BorrowerPK objKey = null;
      BorrowerBeanData dataHolder = null;

      try
      {

         dao = new OracleBorrowerDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Nora");
	 
	 connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("NoraDB");
      	 
         objKey = (BorrowerPK)objCtx.getPrimaryKey();
         // Re-asserting borId from the key keeps the stored id equal to the entity's identity,
         // even if the field was changed through setBorId.
         setBorId(objKey.getBorId() );         
         dao.storeBorrower(getData(), conn);   
      }
      catch(DAOException daoe)
      {
         throw new EJBException( daoe.toString()  );
      }
      catch(ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            this.getClass().getName()+".metod ejbStore()",
            "Nyckelservicedatabasen / NORA",
            cfe);
         throw new EJBException(ce.toString());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
      finally {
          try {
             if (conn != null) conn.close();
          }
          catch (Exception e) {}
       }
   }

   public void setEntityContext(EntityContext entityContext) throws EJBException
   {
      this.objCtx = entityContext;
   }

   public void unsetEntityContext() throws EJBException
   {
      this.objCtx = null;
   }

   /**
    * Checks through findBorrowerByPK that a row exists for the key; only success or an exception
    * matters, and the same key is handed back.
    */
   public BorrowerPK ejbFindByPrimaryKey(BorrowerPK key) throws FinderException
   {
      Connection conn = null;
      ConnectionFactory connFty = null;
      BorrowerDAO dao = null;

      try {

         dao = new OracleBorrowerDAO();
         dao.setUser(objCtx.getCallerPrincipal().getName());
         dao.setApplication("Nora");

         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("NoraDB");

         dao.findBorrowerByPK(key, conn);
      }
      catch(ConnectionFactoryException cfe)
      {
         ClientException ce = new ClientException(
         "Systemet kunde inte komma åt databasen.",
         "Databasåtkomst",
         this.getClass().getName()+".ejbFindByPrimaryKey()",
         "Nyckelservicedatabasen",
          cfe);
         throw new EJBException(ce.toString());
      }
      /**
       * A missing row is reported as ObjectNotFoundException.
       */
      catch(DataNotFoundException dnfe) {
         throw new ObjectNotFoundException(dnfe.toString());
      }
      catch(DAOException daoe)
      {
          throw new EJBException( daoe.toString()  );
      }
      catch (Exception e)
      {
          throw new EJBException(e);
      }
      finally {
          try {
             if (conn != null) conn.close();
          }
          catch (Exception e) {}
      }

      // Reached only when findBorrowerByPK threw nothing, so the caller's own key is returned as
      // the entity identity.
      return key;
   }

   /**
    * Returns whatever key findBorrowerByOrgNo yields for orgno. Unlike ejbFindByPrimaryKey, the
    * identity here comes from the database rather than from the caller.
    */
   public BorrowerPK ejbFindByOrgNo(String orgno) throws FinderException
   {
      Connection conn = null;
      ConnectionFactory connFty = null;
      BorrowerDAO dao = null;
       BorrowerPK key = null;

       try {

          dao = new OracleBorrowerDAO();
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Nora");

          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("NoraDB");

          key = dao.findBorrowerByOrgNo(orgno, conn);
       }
       catch(ConnectionFactoryException cfe)
       {
          ClientException ce = new ClientException(
               "Systemet kunde inte komma åt databasen.",
               "Databasåtkomst",
               this.getClass().getName()+".ejbFindByOrgNo()",
               "Nyckelservicedatabasen",
               cfe);
          throw new EJBException(ce.toString());
       }
       /**
        * A missing row is reported as ObjectNotFoundException.
        */
       catch(DataNotFoundException dnfe) {
       throw new ObjectNotFoundException(dnfe.toString());
       }
       catch(DAOException daoe)
       {
           throw new EJBException( daoe.toString()  );
       }
       catch (Exception e)
       {
           throw new EJBException(e);
       }
       finally {
           try {
              if (conn != null) conn.close();
           }
           catch (Exception e) {}
       }

       return key;
    }

 
   /**
    * Does nothing in this class. BorrowerBeanBMP overrides it to copy every non-key field from the
    * holder and then store them.
    */
   public void setData(BorrowerBeanData dataHolder)
   {

   }

   /**
    * Returns a new BorrowerBeanData on each call with none of this bean's field values copied in.
    * BorrowerBeanBMP overrides it to build and cache a holder from the fields, which ejbStore and
    * ejbRemove rely on.
    */
   public BorrowerBeanData getData()
   {
      return new BorrowerBeanData();
   }

   /**
    * Does nothing here. ejbCreate and ejbLoad call it to copy a holder into the fields, and
    * BorrowerBeanBMP's override does that copy with storing switched off.
    */
   protected void setDataInternal(BorrowerBeanData dataHolder)
   {

   }

  
   public String getBorId()
   {
      return borId;
   }

   /**
    * Plain assignment. BorrowerBeanBMP overrides each setter to also mark the bean dirty and drop
    * its cached holder.
    */
   public void setBorId(String s)
   {
      borId = s;
   }

   public String getBorDepartment()
   {
      return borDepartment;
   }

   public void setBorDepartment(String s)
   {
      borDepartment = s;
   }

   public String getBorAsgId()
   {
      return borAsgId;
   }

   public void setBorAsgId(String s)
   {
      borAsgId = s;
   }

   public String getBorAuthGrantDate()
   {
      return borAuthGrantDate;
   }

   public void setBorAuthGrantDate(String s)
   {
      borAuthGrantDate = s;
   }

   public String getBorAuthEndDate()
   {
      return borAuthEndDate;
   }

   public void setBorAuthEndDate(String s)
   {
      borAuthEndDate = s;
   }

   public String getBorTypeProduction()
   {
      return borTypeProduction;
   }

   public void setBorTypeProduction(String s)
   {
      borTypeProduction = s;
   }

   public String getBorTypeCustomer()
   {
      return borTypeCustomer;
   }

   public void setBorTypeCustomer(String s)
   {
      borTypeCustomer = s;
   }

   public String getBorActive()
   {
      return borActive;
   }

   public void setBorActive(String s)
   {
      borActive = s;
   }

   public String getBorChanged()
   {
      return borChanged;
   }

   public void setBorChanged(String s)
   {
      borChanged = s;
   }

   public String getBorChangedUserId()
   {
      return borChangedUserId;
   }

   public void setBorChangedUserId(String s)
   {
      borChangedUserId = s;
   }

   public String getBorCreated()
   {
      return borCreated;
   }

   public void setBorCreated(String s)
   {
      borCreated = s;
   }

   public String getBorCreatedUserId()
   {
      return borCreatedUserId;
   }

   public void setBorCreatedUserId(String s)
   {
      borCreatedUserId = s;
   }

   public String getBorExternal()
   {
      return borExternal;
   }

   public void setBorExternal(String s)
   {
      borExternal = s;
   }
   
}
