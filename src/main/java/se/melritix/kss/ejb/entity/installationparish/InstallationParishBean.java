/*
 * Bean-managed persistence for an installation parish keyed by county, municipality and parish.
 * The container calls setEntityContext first and then the create, find, load, store and remove
 * callbacks. Each of these five callbacks builds a fresh DAO, tags it with the caller principal's
 * name and the application name Focus, and opens a connection to InstallationDB. It then delegates
 * to the DAO and closes the connection in finally. Load, store and remove first refresh the key
 * fields from the context's primary key, and checked DAO and connection errors reach the caller as
 * EJBException.
 */
package se.melritix.kss.ejb.entity.installationparish;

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

import se.melritix.kss.ejb.dao.installation.OracleInstallationParishDAO;

public class InstallationParishBean implements EntityBean
{
/**
 * Set by the container in setEntityContext and cleared in unsetEntityContext. Every persistence
 * callback reads the caller principal and the primary key from it, so a null context ends as an
 * EJBException through the generic catch.
 */
public EntityContext objCtx;

    /**
     * The persistent fields start as empty strings; create, load, store and remove overwrite the
     * three key fields.
     */
    public String ipCounty = "";

    public String ipMunicipality = "";

    public String ipParish = "";

    public String ipParishName = "";

    public String ipDistrict = "";

    public String ipDistrictName = "";


  /**
  * Skapar socknen i databasen och returnerar dess primärnyckel.
  *
  * @param data
  * @exception javax.ejb.CreateException
  */
  public InstallationParishPK ejbCreate(
  InstallationParishBeanData data) throws CreateException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstallationParishDAO dao = new OracleInstallationParishDAO();
    InstallationParishPK pk = null;

    try
    {
      connFty = ConnectionFactory.getFactory();
      // The DAO is tagged with the caller's principal name and the fixed application name before
      // any database call.
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication("Focus");
      conn = connFty.getConnection("InstallationDB" );

      // The insert runs first, and the key fields are copied onto the bean only after it returns,
      // so a failed insert leaves them untouched.
      dao.createInstallationParish(
            data, conn );

      this.setIpCounty( data.getIpCounty() );
      this.setIpParish( data.getIpParish() );
      this.setIpMunicipality( data.getIpMunicipality() );

      this.setDataInternal(data);

      // The returned key takes county, municipality and parish from the data argument in that
      // constructor order, which differs from the order of the setter calls above.
      return (new InstallationParishPK(data.getIpCounty(), data.getIpMunicipality(), data.getIpParish()));

    }
    catch( ConstraintException ce )
    {
      throw new EJBException( ce.toString() );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
      // A connection failure becomes a ClientException carrying a user message, a category, the
      // origin and a system label. Only its toString text goes into the EJBException, not the
      // exception object.
      ClientException ce = new ClientException ( "Systemet kunde inte komma åt Anläggningsdatabasen.",
                                                 "Databasåtkomst", getClass().getName() + ".metod ejbCreate()",
                                                 "Anläggningsdatabasen / KSS", cfe );
      throw new EJBException( ce.toString() );
    }
    catch( Exception e )
    {
      // Any other exception is wrapped as the cause, including a NullPointerException from a
      // missing context or principal.
      throw new EJBException(e);
    }
    finally
    {
      // The close runs on success and on failure alike. A failing close is swallowed so it cannot
      // replace the returned key or the exception already in flight.
      try
      {
        if( conn != null ) conn.close();
      }
      catch( Exception ignore )
      {
      }
    }
  }

  public void ejbPostCreate(InstallationParishBeanData dataHolder)
  {

  }

  public void ejbActivate() throws EJBException
  {
  }


  /**
  * Laddar upp bönan.
  *
  * @exception javax.ejb.EJBException
  */
  public void ejbLoad() throws EJBException
  {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleInstallationParishDAO dao = new OracleInstallationParishDAO();
    InstallationParishPK objKey = null;
    InstallationParishBeanData data = null;

    try
    {
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      data = new InstallationParishBeanData();
      // The key comes from the context rather than from the bean fields, because a pooled instance
      // can be given a different identity before each load. A key of another type fails the cast
      // and ends as an EJBException.
      objKey = (InstallationParishPK) objCtx.getPrimaryKey();

      this.setIpCounty( objKey.getIpCounty() );
      this.setIpMunicipality( objKey.getIpMunicipality() );
      this.setIpParish( objKey.getIpParish() );

      // The same three key values are copied into the data holder that the DAO receives with the
      // connection.
      data.setIpCounty( objKey.getIpCounty() );
      data.setIpMunicipality( objKey.getIpMunicipality() );
      data.setIpParish( objKey.getIpParish() );

      dao.loadInstallationParish( data, conn );

      setDataInternal( data );
    }

    catch( ConstraintException ce )
    {
      throw new EJBException( ce.toString() );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
      ClientException ce = new ClientException ( "Systemet kunde inte komma åt Anläggningsdatabasen.",
                                                 "Databasåtkomst", getClass().getName() + ".metod ejbCreate()",
                                                 "Anläggningsdatabasen / KSS", cfe );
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
        if( conn != null ) conn.close();
      }
      catch( Exception ignore )
      {
      }
    }
  }

  public void ejbPassivate() throws EJBException
  {

  }

  /**
  * Tar bort bönan från databasen.
  *
  * @exception javax.ejb.EJBException
  */
  public void ejbRemove() throws RemoveException, EJBException
  {
    Connection conn = null;
    OracleInstallationParishDAO dao = new OracleInstallationParishDAO();
    InstallationParishPK objKey = null;

    try
    {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection( "InstallationDB" );

      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication("Focus");

      // The key fields are refreshed from the context's primary key before the result of getData()
      // is passed to the DAO for deletion.
      objKey = (InstallationParishPK) objCtx.getPrimaryKey();

      this.setIpCounty( objKey.getIpCounty() );
      this.setIpMunicipality( objKey.getIpMunicipality() );
      this.setIpParish( objKey.getIpParish() );


      dao.deleteInstallationParish( this.getData(), conn );

    }
    catch( ConnectionFactoryException cfe )
    {
      ClientException ce = new ClientException( "Systemet kunde inte komma åt kunddatabasen.",
                                                "Databasåtkomst", getClass().getName() + ".ejbRemove()",
                                                "Kunddatabasen eller KSS", cfe );

      throw new EJBException( ce.toString() );
    }
    catch( ConstraintException cone )
    {
      throw new EJBException( cone.toString() );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( Exception e )
    {
      throw new EJBException(e);
    }
    finally
    {
      try
      {
        if( conn != null ) conn.close();
      }
      catch( Exception ignore )
      {
      }
    }
  }

  /**
  * Sparar bönan.
  *
  * @exception javax.ejb.EJBException
  */
  public void ejbStore() throws EJBException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstallationParishDAO dao = new OracleInstallationParishDAO();
    InstallationParishPK objKey = null;
    InstallationParishBeanData data = null;

    try
    {
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // As in ejbLoad, the key is read from the context so that the bean's key fields match the
      // identity being stored.
      objKey = (InstallationParishPK) objCtx.getPrimaryKey();

      this.setIpCounty( objKey.getIpCounty() );
      this.setIpMunicipality( objKey.getIpMunicipality() );
      this.setIpParish( objKey.getIpParish() );

      dao.saveInstallationParish( getData(), conn );
    }

    catch( ConstraintException ce )
    {
      throw new EJBException( ce.toString() );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( ConnectionFactoryException cfe )
    {
      ClientException ce = new ClientException ( "Systemet kunde inte komma åt Anläggningsdatabasen.",
                                                 "Databasåtkomst", getClass().getName() + ".metod ejbCreate()",
                                                 "Anläggningsdatabasen / KSS", cfe );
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
        if( conn != null ) conn.close();
      }
      catch( Exception ignore )
      {
      }
    }
  }

  /**
  * Denna metod applicerar entitybeans context
  *
  * @throws    javax.ejb.EJBException
  */
  public void setEntityContext(EntityContext entityContext) throws EJBException
  {
    // The container calls this before any other callback; the context stays with the instance
    // until unsetEntityContext.
    objCtx = entityContext;
  }

  /**
  * Denna metod oapplicerar entitybeans context
  *
  * @throws    javax.ejb.EJBException
  */
  public void unsetEntityContext() throws EJBException
  {
    // After this call the instance cannot serve persistence callbacks, because each one
    // dereferences objCtx.
    objCtx = null;
  }

  /**
  * Finds an object given its primary key.
  *
  * @param key
  * @exception javax.ejb.FinderException
  */
  public InstallationParishPK ejbFindByPrimaryKey(
  InstallationParishPK key) throws FinderException
  {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstallationParishDAO dao = new OracleInstallationParishDAO();

    try
    {
      dao.setUser( objCtx.getCallerPrincipal().getName() );
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // The DAO call matters only for the exceptions it throws; its return value, if any, is not
      // used.
      dao.findInstallationParishByPK(key, conn);
    }
    catch( ConnectionFactoryException cfe )
    {
      ClientException ce = new ClientException ( "Systemet kunde inte komma åt Anläggningsdatabasen.",
                                                 "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()",
                                                 "Anläggningsdatabasen", cfe );
      throw new EJBException( ce.toString() );
    }
    catch( DataNotFoundException dnfe )
    {
      // This ObjectNotFoundException, which is a FinderException, reaches the caller as is. An
      // exception thrown inside a catch block is not caught by the sibling catch Exception clause.
      throw new ObjectNotFoundException( dnfe.toString() );
    }
    catch( ConstraintException pe )
    {
      throw new EJBException( pe.toString() );
    }
    catch( DAOException daoe )
    {
      throw new EJBException( daoe.toString() );
    }
    catch( Exception e )
    {
      throw new EJBException( e );
    }
    finally
    {
      try { if( conn != null ) conn.close(); }
      catch( Exception e ) {}
    }

    // The found key is the argument itself, returned unchanged once the lookup has completed
    // without throwing.
    return key;
  }

  public String getIpCounty() {
    return ipCounty;
  }

  public void setIpCounty(String ipCounty) {
    this.ipCounty = ipCounty;
  }

  public String getIpMunicipality() {
    return ipMunicipality;
  }

  public void setIpMunicipality(String ipMunicipality) {
    this.ipMunicipality = ipMunicipality;
  }

  public String getIpParish() {
    return ipParish;
  }

  public void setIpParish(String ipParish) {
    this.ipParish = ipParish;
  }

  public String getIpParishName() {
    return ipParishName;
  }

  public void setIpParishName(String ipParishName) {
    this.ipParishName = ipParishName;
  }

  public String getIpDistrict() {
    return ipDistrict;
  }

  public void setIpDistrict(String ipDistrict) {
    this.ipDistrict = ipDistrict;
  }

  public String getIpDistrictName() {
    return ipDistrictName;
  }

  public void setIpDistrictName(String ipDistrictName) {
    this.ipDistrictName = ipDistrictName;
  }

  public void setData (InstallationParishBeanData dataHolder)
  {
  }

  public InstallationParishBeanData getData()
  {
    return new InstallationParishBeanData();
  }

  protected void setDataInternal(InstallationParishBeanData dataHolder)
  {
  }
}
