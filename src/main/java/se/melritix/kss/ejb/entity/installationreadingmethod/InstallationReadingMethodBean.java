package se.melritix.kss.ejb.entity.installationreadingmethod;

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

import se.melritix.kss.ejb.dao.installation.OracleInstallationReadingMethodDAO;

/**
 * Bean-managed persistence base: each persistence callback opens its own InstallationDB
 * connection, stamps the DAO with the caller's name and application "Focus", and closes the
 * connection in finally.
 */
public class InstallationReadingMethodBean implements EntityBean {
  
  /**
   * Set by the container before any callback runs; every callback reads the caller principal and
   * primary key from it.
   */
  public   EntityContext objCtx;
  /**
   * Holds the primary key value; ejbCreate and ejbLoad assign it from the data holder or the
   * context.
   */
  public String irmReadingMethod = "";
  public String irmReadingMethodDesc = "";
  
  public InstallationReadingMethodBean() {
  }

  /**Method to create a new Installation Reading Method with data supplied
   *from the specified InstallationReadingMethodBeanData.
   *@param dataHolder The InstallationReadingMethodBeanData object to use
   *when creating the bean.
   *@return InstallationReadingMethodPK The created bean's primary key.
   */
   public InstallationReadingMethodPK ejbCreate(
                  InstallationReadingMethodBeanData dataHolder)
                  throws CreateException {
     ConnectionFactory connFty = null;
     Connection conn = null;
     InstallationReadingMethodPK key = null;
     OracleInstallationReadingMethodDAO dao = null;
     try {
       connFty = ConnectionFactory.getFactory();
       conn = connFty.getConnection("InstallationDB");
       if (dao == null) {
         dao = new OracleInstallationReadingMethodDAO();
       }
       // getCallerPrincipal needs the context, so this must follow setEntityContext; the DAO
       // records this name with its changes.
       dao.setUser(objCtx.getCallerPrincipal().getName());
       dao.setApplication("Focus");
       dao.createInstallationReadingMethod(dataHolder ,conn);
       // The key field is set before setDataInternal so the instance already carries its key while
       // the rest is copied.
       irmReadingMethod = dataHolder.getIrmReadingMethod();
       // The row was just written, so the BMP subclass copies the values without calling ejbStore
       // again.
       setDataInternal(dataHolder);
       // The key is the reading method code alone, so the code must be unique among rows.
       key = new InstallationReadingMethodPK( dataHolder.getIrmReadingMethod() );
       return key;
     }catch (DAOException daoe) {
       // Only the text of the cause is kept; throwing EJBException makes the container treat the
       // failure as a system error.
       throw new EJBException(daoe.toString());
     }catch (ConnectionFactoryException cfe) {
       ClientException ce = new ClientException(
         "Systemet kunde inte komma åt Ärendedatabasen.", 
         "Databasåtkomst",
         getClass().getName() + ".ejbCreate()", 
         "Ärendedatabasen / KSS", 
         cfe);
       throw new EJBException(ce.toString());
     }catch (ConstraintException ce) {
       throw new EJBException(ce.toString());
     } finally {
        try {
          if (conn != null) {
            // Close failures are swallowed so they neither replace the original exception nor
            // discard the returned key.
            conn.close();
          }
        } catch (Exception ignore) {
        }
     }
   }

  public void ejbPostCreate(InstallationReadingMethodBeanData dataHolder)                                              
  { 
  }

  /**Method used to verify an entry in the data store referenced by
  *the primary key instance passed.
  *@exception FinderException If no entry matches the primary key.
  *@return The primary key for the verified entity bean.
  */
  public InstallationReadingMethodPK ejbFindByPrimaryKey(
         InstallationReadingMethodPK key)throws FinderException{
    ConnectionFactory connFty = null;
    Connection conn = null;
    try {
      OracleInstallationReadingMethodDAO dao = new OracleInstallationReadingMethodDAO();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      if (dao == null) {
        dao = new OracleInstallationReadingMethodDAO();
      }
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // Used only as an existence check; the loaded values are discarded, and ejbLoad reads them
      // later.
      dao.findInstallationReadingMethodByPK(key,conn);
      return key;

    }catch ( ConnectionFactoryException cfe ) {
      ClientException ce = new ClientException( 
        "Systemet kunde inte komma åt Ärendedatabasen.",
        "Databasåtkomst",
        getClass().getName() + ".ejbFindByPrimaryKey()", 
        "Ärendedatabasen / KSS", 
        cfe );
      throw new EJBException( ce.toString() );
    }catch (DataNotFoundException dnfe) {
       // A missing row reaches the client as ObjectNotFoundException, which is a FinderException,
       // not as a system error.
       throw new ObjectNotFoundException(dnfe.toString());
    }catch (DAOException daoe) {
       throw new EJBException(daoe.toString());
    }catch (ConstraintException ce) {
       throw new EJBException(ce.toString());
    } catch (Exception e) {
      ClientException cle = 
        new ClientException(
          "Ett oväntat fel uppstod när en sökning efter en Funktion på dess primärnyckel utfördes.", 
          "Oväntat fel", 
          getClass().getName() + ".ejbFindByPrimaryKey()", 
          "KSS", 
          e);
      throw new EJBException(cle.toString());
    } finally {
        try {
          if (conn != null) {
            conn.close();
          }
        } catch (Exception ignore) {
        }
     }
  }
  
  /** Method used to load an entity bean with data from the data store.
  */      
  public void ejbLoad() throws EJBException {
    Connection conn=null;
    ConnectionFactory connFty = null;
    InstallationReadingMethodPK key = null;
    InstallationReadingMethodBeanData data = null;
    try {
      OracleInstallationReadingMethodDAO dao = new OracleInstallationReadingMethodDAO();
      data = new InstallationReadingMethodBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // The key comes from the context, not from the fields, because a pooled instance may still
      // hold values from another entity.
      key = (InstallationReadingMethodPK)objCtx.getPrimaryKey();
      irmReadingMethod = key.getIrmReadingMethod();
      // Only the key is filled in; the DAO fills the remaining fields from the row.
      data.setIrmReadingMethod(key.getIrmReadingMethod());
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.loadInstallationReadingMethod(data,conn);
      setDataInternal(data);
    } catch (DataNotFoundException dfe) {
        // Unlike the finder, a missing row while loading is a system error, since the entity was
        // already found.
        throw new EJBException(dfe.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
        "Systemet kunde inte komma åt Ärendedatabasen.", 
        "Databasåtkomst",
        getClass().getName() + ".ejbLoad()", 
        "Ärendedatabasen / KSS", 
        cfe);
      throw new EJBException(ce.toString());
    } finally {
        try {
          if (conn != null) {
            conn.close();
          }
        } catch (Exception ignore) {
        }
     }
  }

  /** Method used to store the state of the entity bean in the volatile data
  *store to the persistant one.
  */
  public void ejbStore() throws EJBException { 
    Connection conn=null;
    ConnectionFactory connFty = null;
    InstallationReadingMethodPK key = null;
    InstallationReadingMethodBeanData data = null;
    try{
      OracleInstallationReadingMethodDAO dao = new OracleInstallationReadingMethodDAO();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // In the BMP subclass this snapshot is built from the current fields; this base method
      // writes without checking whether anything changed.
      data = getData();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.saveInstallationReadingMethod(data,conn);
    }catch (DAOException daoe){
      throw new EJBException(daoe.toString());
    }catch (ConstraintException ce){
      throw new EJBException(ce.toString());
    }catch (ConnectionFactoryException cfe){
      ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", "Databasåtkomst",
        getClass().getName() + ".ejbStore()", "Arendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    }finally{
        try{
          if (conn != null) {
            conn.close();
          }
        }catch (Exception ignore){
        }
     }
  }

  /** Method used to physically remove the entity from the database
  */
  public void ejbRemove() throws RemoveException,EJBException 
  {
    Connection conn=null;
    ConnectionFactory connFty = null;
    InstallationReadingMethodPK key = null;
    InstallationReadingMethodBeanData data = null;
    try {
      OracleInstallationReadingMethodDAO dao = new OracleInstallationReadingMethodDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      key = (InstallationReadingMethodPK)objCtx.getPrimaryKey();
      data = new InstallationReadingMethodBeanData();
      // The delete needs nothing but the key, so only that field is set.
      data.setIrmReadingMethod(key.getIrmReadingMethod());
      dao.deleteInstallationReadingMethod(data,conn);
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch ( ConnectionFactoryException cfe ) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Arendedatabasen.", "Databasåtkomst",
        getClass().getName() + ".ejbRemove()", "Arendedatabasen / KSS", cfe);
        throw new EJBException(ce.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } finally {
        try {
          if (conn != null) {
            conn.close();
          }
        } catch (Exception ignore) {
        }
    }
  }

  /** Method used to instruct the entity bean to wake up.
  */
  public void ejbActivate()
  {
  }

  /** Method used to instruct the entity bean to go to sleep.
  */
  public void ejbPassivate()
  {
  }

  /** Method used by the factory to set the context and associate the 
  *instance with its Primary Key.
  *@param entityContext The context for this instance.
  */
  public void setEntityContext(EntityContext entityContext) 
  {
     objCtx = entityContext;
  }

  /** Method used to de-associate the instance from the the Primary Key
  *and factory.
  */
  public void unsetEntityContext() 
  {
     objCtx = null;
  }

  /** Method used to inject a set of values into the InstallationReadingMethodBean.
  *These will be comming from the InstallationReadingMethodBeanData instance.
  *@param dataHolder The InstallationReadingMethodBeanData containing values
  *to inject into this bean instance.
  */
  public void setData(InstallationReadingMethodBeanData dataHolder) {
  }
  
  /** Method used to get a set of values from the InstallationReadingMethodBean.
  *These will be repackaged into the InstallationReadingMethodBeanData instance.
  *@return The InstallationReadingMethodBeanData containing values
  *retrived from this bean instance.
  */
  public InstallationReadingMethodBeanData getData () {
    InstallationReadingMethodBeanData dataHolder = new InstallationReadingMethodBeanData();
    return dataHolder;
  }

  /**
   * No-op here; the BMP subclass overrides it to copy values without triggering a store.
   */
  protected void setDataInternal(InstallationReadingMethodBeanData dataHolder) {
  }

 /** Getters and setters**/
 public String getIrmReadingMethod()
  {
    return irmReadingMethod;
  }
  
  public void setIrmReadingMethod(String irmReadingMethod)
  {
    this.irmReadingMethod = irmReadingMethod;
  }
 public String getIrmReadingMethodDesc()
  {
    return irmReadingMethodDesc;
  }
  
  public void setIrmReadingMethodDesc(String irmReadingMethodDesc)
  {
    this.irmReadingMethodDesc = irmReadingMethodDesc;
  }

}
