/*
 * Bean-managed entity logic for property-key rows in the "NoraDB" database, identified by ckeId,
 * proId and start date together. Each lifecycle callback opens its own connection through
 * ConnectionFactory, creates an OraclePropertyKeyDAO, makes one DAO call and closes the connection
 * in a finally block. The key setters, setDataInternal, setData and getData are hooks that
 * PropertyKeyBeanBMP overrides, so create, load, store and remove move data through that
 * subclass's cached holder and dirty flag. Create, load, store, remove and the primary-key finder
 * read the caller principal from objCtx, so setEntityContext must run before them.
 */
package se.melritix.kss.ejb.entity.nora.propertykey;

import com.lannezo.exception.ClientException;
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

import se.melritix.kss.ejb.dao.nora.propertykey.OraclePropertyKeyDAO;
import se.melritix.kss.ejb.dao.nora.propertykey.PropertyKeyDAO;

/**
 * Entity bean for property keys.
 *
 */
public class PropertyKeyBean
  implements EntityBean
{
    /**
     * Set by setEntityContext and cleared by unsetEntityContext. It supplies the caller principal
     * that becomes the DAO user, and in load, store and remove it also supplies the primary key.
     */
    public EntityContext objCtx;

    /**
     * Method ejbCreate
     * @param dataHolder Some data to store in the data base.
     * @return A primary key
     * @throws CreateException
     */
    public PropertyKeyPK ejbCreate(PropertyKeyBeanData dataHolder) throws
        CreateException {
      // Assigned only after the DAO insert has succeeded; every failure path throws, so the return
      // statement is reached only with a built key.
      PropertyKeyPK key = null;

      Connection conn = null;
      ConnectionFactory connFty = null;
      PropertyKeyDAO dao = null;

      try {

        connFty = ConnectionFactory.getFactory();
        // A new DAO is created on every call, so callbacks share nothing except the bean fields
        // and objCtx.
        dao = new OraclePropertyKeyDAO();

        // The caller principal's name goes to the DAO as the acting user. A missing context or
        // principal causes a NullPointerException, which the generic catch turns into an
        // EJBException.
        dao.setUser( objCtx.getCallerPrincipal().getName() );

        dao.setApplication( "Nora" );
        // Obtained after the DAO setup, so a failure before or here leaves conn null and the
        // finally block skips the close.
        conn = connFty.getConnection("NoraDB");

        // The row is inserted before any bean field changes, so a DAO failure leaves the
        // instance's fields untouched.
        dao.createPropertyKey(dataHolder,conn);
        // Copies the key fields from the holder into the bean. In the BMP subclass each of these
        // setters also sets the dirty flag and drops the cached holder.
        setPkCkeId(dataHolder.getPkCkeId());
        setPkProId(dataHolder.getPkProId());
        setPkStartDate(dataHolder.getPkStartDate());
        // Applies the non-key values. This is a no-op here, but the BMP subclass copies the end
        // date and key number without writing them back to the database.
        setDataInternal(dataHolder);

        // Built from the same three holder values that were just inserted. For example, a holder
        // with ckeId "A", proId "B" and start date "C" yields PropertyKeyPK("A", "B", "C").
        key = new se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK(dataHolder.
            getPkCkeId(), dataHolder.getPkProId(), dataHolder.getPkStartDate());

      } catch (DAOException daoe) {
        // A DAO failure becomes a system exception that carries only the DAO exception's text and
        // no exception cause.
        throw new EJBException(daoe.toString());
      } catch (ConnectionFactoryException cfe) {
        // A connection failure is wrapped in a ClientException built from fixed Swedish text, the
        // class and method name, and the cause. The EJBException receives only its string form,
        // not an exception object.
        ClientException clientExc = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            getClass().getName() + ".metod ejbCreate()",
            "Nyckelservicedatabasen / NORA",
            cfe);
        throw new EJBException(clientExc.toString());
      } catch (Exception e) {
        // Any other exception, including a NullPointerException from a missing context, is wrapped
        // with its cause kept.
        throw new EJBException(e);
      } finally {
        // Close failures are swallowed so they never replace the exception or result of the try
        // block.
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {
        }
      }

      return key;

    }


    /**
     * Method ejbPostCreate
     *
     * @param dataHolder
     */
    public void ejbPostCreate(PropertyKeyBeanData dataHolder) {

    }

    /**
     * Method ejbActivate
     *
     * EJB-Container should call this method when a instance of the
     * Bean is reused from the instance pool or assembliance the Bena for
     * a EJBObject.
     *
     */
    public void ejbActivate() throws javax.ejb.EJBException {
    }

    /**
     * Method ejbLoad
     *
     * EJB-Container should call this method when the Beans data should be
     * loaded from the DB to the Bean through the DAO.
     * The method should create a BeanDataholder that should be initiated
     * with appropritate data from the DB.
     */
    public void ejbLoad() throws javax.ejb.EJBException {
      ConnectionFactory connFty = null;
      Connection conn = null;
      PropertyKeyDAO dao = null;
      PropertyKeyPK objKey = null;
      PropertyKeyBeanData dataHolder = null;

      try {
        dao = new OraclePropertyKeyDAO();
        dao.setUser( objCtx.getCallerPrincipal().getName() );
        dao.setApplication( "Nora" );

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");

        // The holder starts empty, with only the three key parts filled in from the container's
        // key, so the DAO load call receives a holder that identifies the row.
        dataHolder = new PropertyKeyBeanData();
        // The container supplies the key. A key of another type raises ClassCastException, which
        // the generic catch reports as EJBException.
        objKey = (PropertyKeyPK) objCtx.getPrimaryKey();
        // Setting the bean's own key fields from the context makes them match the identity being
        // loaded, whatever the instance held before.
        setPkCkeId(objKey.getPkCkeId());
        setPkProId(objKey.getPkProId());
        setPkStartDate(objKey.getPkStartDate());
        dataHolder.setPkCkeId(objKey.getPkCkeId());
        dataHolder.setPkProId(objKey.getPkProId());
        dataHolder.setPkStartDate(objKey.getPkStartDate());
        // After the DAO call, setDataInternal applies whatever the holder then carries to the
        // bean's fields.
        dao.loadPropertyKey(dataHolder, conn);
        setDataInternal(dataHolder);

      } catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
      } catch (ConnectionFactoryException cfe) {
        ClientException clientExc = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            getClass().getName() + ".metod ejbLoad()",
            "Nyckelservicedatabasen / NORA",
            cfe);
        throw new EJBException(clientExc.toString());
      } catch (Exception e) {
        throw new EJBException(e);
      } finally {
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {}
      }

    }


    /**
     * Method ejbPassivate
     *
     * EJB-Container should call this method when the the Bean is returned
     * the instance pool
     *
     */
    public void ejbPassivate() throws javax.ejb.EJBException {
    }

    /**
     * Method ejbRemove
     *
     * Calling this method should remove the Bean instance from the DB
     */
    public void ejbRemove() throws
        javax.ejb.RemoveException, javax.ejb.EJBException {

      Connection conn = null;
      PropertyKeyDAO dao = null;
      PropertyKeyPK objKey = null;

      try {
        ConnectionFactory connFty = ConnectionFactory.
            getFactory();
        conn = connFty.getConnection("NoraDB");

        dao = new OraclePropertyKeyDAO();
        dao.setUser( objCtx.getCallerPrincipal().getName() );
        dao.setApplication( "Nora" );
        // The key comes from the context, not from the bean fields.
        objKey = (PropertyKeyPK)objCtx.getPrimaryKey();

        //set the primary key
        setPkCkeId(objKey.getPkCkeId());
        // The key is copied into the fields before getData runs, so the holder passed to the DAO
        // names this entity. In the BMP subclass these setters also clear the cached holder, which
        // forces getData to rebuild it.
        setPkProId(objKey.getPkProId());
        setPkStartDate(objKey.getPkStartDate());

        // In this class getData returns an empty holder; only the BMP override fills it from the
        // fields.
        dao.deletePropertyKey(getData(), conn);

      } catch (ConnectionFactoryException cfe) {
        ClientException clientExc = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            getClass().getName() + ".ejbRemove()",
            "Nyckelservicedatabasen / NORA",
            cfe);
        throw new EJBException(clientExc.toString());
      } catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
      } catch (Exception e) {
        throw new EJBException(e);
      } finally {
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {}
      }

    };


    /**
     * Method ejbStore
     *
     * Calling this method should store the Bean in to the DB
     */
    public void ejbStore() throws javax.ejb.EJBException  {
      Connection conn = null;
      ConnectionFactory connFty = null;
      PropertyKeyDAO dao = null;
      PropertyKeyPK objKey = null;
      PropertyKeyBeanData dataHolder = null;

      try {
        dao = new OraclePropertyKeyDAO();
        dao.setUser( objCtx.getCallerPrincipal().getName() );
        dao.setApplication( "Nora" );

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");
        // As in ejbRemove, the fields are refreshed from the context key before getData builds the
        // holder that the DAO writes.
        objKey = (PropertyKeyPK)objCtx.getPrimaryKey();

        //set the primary key
        setPkCkeId(objKey.getPkCkeId());
        setPkProId(objKey.getPkProId());
        setPkStartDate(objKey.getPkStartDate());

        //Create an dataholder and send it to the DAO
        dao.storePropertyKey(getData(), conn);

      } catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
      } catch (ConnectionFactoryException cfe) {
        ClientException clientExc = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            getClass().getName() + ".metod ejbStore()",
            "Nyckelservicedatabasen / NORA",
            cfe);
        throw new EJBException(clientExc.toString());
      } catch (Exception e) {
        throw new EJBException(e);
      } finally {
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {}
      }
    };

    /**
     * Method setEntityContext
     * Stores the entity context given by the EJB-Container.
     *
     * @param entityContext
     */
    public void setEntityContext(EntityContext entityContext) throws
        EJBException {
      // Must be called before any callback that reads the caller principal or the primary key.
      objCtx = entityContext;
    }

    /**
     * Method unsetEntityContext
     *
     */
    public void unsetEntityContext() throws EJBException {
      objCtx = null;
    }




    /**
     * Checks that a row exists for the key and returns the same key object to the container. The
     * DAO's return value is not used; only whether the call throws matters.
     */
    public se.melritix.kss.ejb.entity.nora.propertykey.PropertyKeyPK
      ejbFindByPrimaryKey(PropertyKeyPK key) throws FinderException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        PropertyKeyDAO dao = null;

      try {
        dao = new OraclePropertyKeyDAO();
        dao.setUser( objCtx.getCallerPrincipal().getName() );
        dao.setApplication( "Nora" );

        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");

        //throws DataNotFoundException if the row doesnt exist
        dao.findPropertyKeyByPK(key, conn);
      } catch (ConnectionFactoryException cfe) {
        ClientException clientExc = new ClientException(
            "Systemet kunde inte komma åt databasen.",
            "Databasåtkomst",
            getClass().getName() + ".ejbFindByPrimaryKey()",
            "Nyckelservicedatabasen",
            cfe);
        throw new EJBException(clientExc.toString());
      } catch (DataNotFoundException dnfe) {
        // A missing row is reported as ObjectNotFoundException, a FinderException subtype, so
        // callers see an ordinary finder failure rather than a system EJBException.
        throw new ObjectNotFoundException(dnfe.toString());
      } catch (DAOException daoe) {
        throw new EJBException(daoe.toString());
      } catch (Exception e) {
        throw new EJBException(e);
      } finally {
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {}
      }
      // Reached only when the DAO lookup returned without throwing.
      return key;
    }

    /**
     * Multi-object finder: the container receives the DAO's collection as is. Here the DAO gets no
     * setUser or setApplication call. Only connection and DAO exceptions are translated, so other
     * runtime exceptions propagate unwrapped.
     */
    public java.util.Collection ejbFindByCkeId(java.lang.String ckeId) {

      Connection conn = null;
      ConnectionFactory connFty = null;
      PropertyKeyDAO dao = new OraclePropertyKeyDAO();

      try{
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");

        // The return value is computed before the finally block closes the connection.
        return dao.findPropertyKeyByCkeId(ckeId,conn);

      }catch (ConnectionFactoryException cfe){
        // The connection failure text goes straight into the EJBException, without the
        // ClientException wrapping used in the other callbacks.
        throw new EJBException(cfe.toString());
      }catch (DAOException de){
        throw new EJBException(de.toString() );
      }finally{
        try{if(conn!=null)conn.close();}catch(Exception e){}
      }

    }

    /**
     * Same pattern as ejbFindByCkeId, but the DAO filters by proId.
     */
    public java.util.Collection ejbFindByProId(java.lang.String proId) {

      Connection conn = null;
      ConnectionFactory connFty = null;
      PropertyKeyDAO dao = new OraclePropertyKeyDAO();

      try{
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("NoraDB");

        return dao.findPropertyKeyByProId(proId, conn);

      }catch(ConnectionFactoryException cfe){
        throw new EJBException(cfe.toString());
      }catch(DAOException de){
        throw new EJBException(de.toString() );
      }finally{
        try{if(conn!=null)conn.close();}catch(Exception e){}
      }
    }

    /**
     * A no-op in this class; the BMP subclass replaces it to copy the end date and key number and
     * then store them.
     */
    public void setData(PropertyKeyBeanData dataHolder) {
    }

    /**
     * This method returns a dataholder object containing the Beans current data.
     */
    public PropertyKeyBeanData getData() {
      // Returns a fresh, empty holder on each call, so the base-class ejbStore and ejbRemove pass
      // the DAO default values unless the BMP override is in effect.
      return new PropertyKeyBeanData();
    }

    /* Protected methods *********************************************************/

    /**
     * Protected method used to initiate the entity in a Bean Managed
     * implementation. In container managed oersistance this method should be
     * empty.
     *
     * @param dataHolder A data holder containing the current data.
     */
    protected void setDataInternal(PropertyKeyBeanData dataHolder) {
    }


  /**
   * Persistant field
   */
  public String pkCkeId = "";

  /**
   * Overridden in PropertyKeyBeanBMP; calls made from this class dispatch to the override when the
   * instance is that subclass.
   */
  public String getPkCkeId() {
    return pkCkeId;
  }

  /**
   * Part of the composite key together with pkProId and pkStartDate. The BMP override adds dirty
   * marking and holder invalidation to each setter.
   */
  public void setPkCkeId(String pkCkeId) {
    this.pkCkeId = pkCkeId;
  }

  /**
   * Persistant field
   */
  public String pkProId = "";

  public String getPkProId() {
    return pkProId;
  }

  public void setPkProId(String pkProId) {
    this.pkProId = pkProId;
  }

  /**
   * Persistant field
   */
  public String pkStartDate = "";

  public String getPkStartDate() {
    return pkStartDate;
  }

  public void setPkStartDate(String pkStartDate) {
    this.pkStartDate = pkStartDate;
  }

  /**
   * Persistant field
   */
  public String pkEndDate = "";

  /**
   * The end date and key number are not part of the key. The BMP setData sets them from a holder;
   * the primary key never supplies them.
   */
  public String getPkEndDate() {
    return pkEndDate;
  }

  public void setPkEndDate(String pkEndDate) {
    this.pkEndDate = pkEndDate;
  }

  /**
   * Persistant field
   */
  public String pkKeyNo = "";

  public String getPkKeyNo() {
    return pkKeyNo;
  }

  public void setPkKeyNo(String pkKeyNo) {
    this.pkKeyNo = pkKeyNo;
  }




}
