/*
 * Bean-managed persistence for a municipality record keyed by a county code and a municipality
 * code. Each database callback gets the connection named "InstallationDB" from ConnectionFactory
 * and tags an OracleInstallationMunicipalityDAO with the caller's principal name and the
 * application "Focus". It then hands the create, load, store, delete or lookup to the DAO and
 * closes the connection in a finally block. Failures are rethrown as EJBException, except a
 * missing row on lookup, which becomes ObjectNotFoundException. getData, setData and
 * setDataInternal carry no data in this class, so the callbacks that use them rely on overrides
 * such as the BMP subclass.
 */
package se.melritix.kss.ejb.entity.installationmunicipality;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.dao.installation.OracleInstallationMunicipalityDAO;

public class InstallationMunicipalityBean implements javax.ejb.EntityBean {
	
  /**
   * Set by setEntityContext; every database callback reads the caller principal and usually the
   * primary key from it, so none of them works after unsetEntityContext sets it to null.
   */
  public EntityContext objCtx;

  /**
   * County and municipality together form the key, and the name is the only non-key field.
   */
  public String imuCounty = "";
  public String imuMunicipality = "";
  public String imuMunicipalityName = "";

  /**
   * Create method
   *
   */
  public se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK ejbCreate(InstallationMunicipalityBeanData data)
          throws javax.ejb.CreateException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    InstallationMunicipalityPK pk = null;
    // The DAO inserts the row before any field is set, so if the insert throws, the bean's fields
    // stay as they were.
    OracleInstallationMunicipalityDAO dao = new OracleInstallationMunicipalityDAO();
    try {

      // ---------------------------------------- //
      //               S E C U R I T Y            //
      // ---------------------------------------- //

      connFty = ConnectionFactory.getFactory();

      // set user and application on DAOS
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      conn = connFty.getConnection("InstallationDB");
      // set an object here
      dao.createInstallationMunicipality(data, conn);
      setImuCounty(data.getImuCounty());
      setImuMunicipality(data.getImuMunicipality());
      // Lets an override copy the name in without another store; in the BMP subclass this also
      // clears the dirty flag set by the two setters above.
      setDataInternal(data);

      // The returned key is built from the same two codes that were inserted, so the data holder
      // must carry both.
      return new InstallationMunicipalityPK(data.getImuCounty(), data.getImuMunicipality());

    } catch (ConstraintException ce) {
      // The DAO failure is passed on as message text only, without the original exception as
      // cause; the catch-all below keeps the cause.
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      // ClientException pairs user-facing text, a category, a method label and the affected system
      // with the original exception, but only its toString text reaches the EJBException.
      ClientException ce = new ClientException(
      		"Systemet kunde inte komma åt Anläggningsdatabasen.",
      		"Databasåtkomst",
      		this.getClass().getName() + ".metod ejbCreate()",
      		"Anläggningsdatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch(Exception e) {
      throw new EJBException(e);
    } finally {
      // Close errors are swallowed so they cannot replace a returned key or an exception already
      // on its way out.
      try {
        if(conn != null) {
          conn.close();
        }
      } catch(Exception ignore) {}
    }
  }


  /**
   * ejbPostCreate method
   *
   * @param data data class object
   */
  public void ejbPostCreate(se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData data) {
  }


  /**
   * activate method
   *
   */
  public void ejbActivate() throws javax.ejb.EJBException {}


  /** P1 - fetch bean data */
  public void ejbLoad() throws javax.ejb.EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleInstallationMunicipalityDAO dao = new OracleInstallationMunicipalityDAO();
    InstallationMunicipalityPK objKey = null;
    InstallationMunicipalityBeanData data = null;
    try {

      // SECURITY
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      data = new InstallationMunicipalityBeanData();

      // Fetch PK fields from PrimaryKey object...
      // fetch previous key and fetch object with that key
      objKey = (InstallationMunicipalityPK) objCtx.getPrimaryKey();
      setImuCounty(objKey.getImuCounty());
      setImuMunicipality(objKey.getImuMunicipality());
      data.setImuCounty(objKey.getImuCounty());
      data.setImuMunicipality(objKey.getImuMunicipality());
      // The DAO receives a holder with only the key codes set; setDataInternal then copies
      // whatever name the holder has into the bean.
      dao.loadInstallationMunicipality(data, conn);
      setDataInternal(data);

    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
      		"Systemet kunde inte komma åt Anläggningsdatabasen.",
      		"Databasåtkomst",
      		this.getClass().getName() + ".metod ejbCreate()",
      		"Anläggningsdatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch(Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if(conn != null) {
          conn.close();
        }
      } catch(Exception ignore) {}
    }
  }


  /**
   * passivate method
   */
  public void ejbPassivate() throws javax.ejb.EJBException {
  }


  /**
   * remove method
   */
  public void ejbRemove() throws javax.ejb.RemoveException, javax.ejb.EJBException {

    String methodName = "ejbRemove()";
    Connection conn = null;
    OracleInstallationMunicipalityDAO dao = new OracleInstallationMunicipalityDAO();
    InstallationMunicipalityPK objKey = null;
    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // fetch previous key and delete object with that key
      objKey = (InstallationMunicipalityPK) objCtx.getPrimaryKey();
      setImuCounty(objKey.getImuCounty());
      setImuMunicipality(objKey.getImuMunicipality());

      dao.deleteInstallationMunicipality(this.getData(), conn);

    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
      		"Systemet kunde inte komma åt kunddatabasen.",
      		"Databasåtkomst",
      		this.getClass().getName() + "." + methodName,
      		"Kunddatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){}
    }
  }


  /** P2 - stores bean data */
  public void ejbStore() throws javax.ejb.EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstallationMunicipalityDAO dao = new OracleInstallationMunicipalityDAO();
    InstallationMunicipalityPK objKey = null;
    InstallationMunicipalityBeanData data = null;
    try {
      // SECURITY
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // get an objectinformation from bean
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // Only the county code is refreshed from the key; the municipality code and the name go to
      // the DAO from the current fields through getData.
      objKey = (InstallationMunicipalityPK) objCtx.getPrimaryKey();
      this.setImuCounty(objKey.getImuCounty());

      dao.saveInstallationMunicipality(this.getData(), conn);

    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
      		"Systemet kunde inte komma åt Anläggningsdatabasen.",
      		"Databasåtkomst",
      		this.getClass().getName() + ".metod ejbCreate()",
      		"Anläggningsdatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch(Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if(conn != null) {
          conn.close();
        }
      } catch(Exception ignore) {}
    }
  }



  /**
   * setEntityContext method
   *
   * @param entityContext javax.ejb.EntityContext
   */
  public void setEntityContext(javax.ejb.EntityContext entityContext) throws javax.ejb.EJBException {
    // Kept until unsetEntityContext, and used by every database callback here.
    objCtx = entityContext;
  }


  /**
   * unsetEntityContext method
   */
  public void unsetEntityContext() throws javax.ejb.EJBException {
    objCtx = null;
  }


  /** P3 - find */
  public  InstallationMunicipalityPK ejbFindByPrimaryKey(InstallationMunicipalityPK key) throws javax.ejb.FinderException {

    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleInstallationMunicipalityDAO dao = new OracleInstallationMunicipalityDAO();
    try {
      // SECURITY
      // set user and application on DAOS
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // The DAO only has to confirm that the key exists; a DataNotFoundException is turned into
      // ObjectNotFoundException, which is a FinderException and so fits this method's throws
      // clause.
      dao.findInstallationMunicipalityByPK(key, conn);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
      		"Systemet kunde inte komma åt Anläggningsdatabasen.",
      		"Databasåtkomst",
      		this.getClass().getName() + ".ejbFindByPrimaryKey()",
      		"Anläggningsdatabasen", cfe);
      throw new EJBException(ce.toString());
    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }  catch(Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if(conn != null) {
          conn.close();
        }
      } catch(Exception e) {}
    }
    // On success the key object the caller passed in is returned as the found identity.
    return key;
  }

  
	public String getImuCounty() {
		return imuCounty;
	}
	  
	public void setImuCounty(String imuCounty) {
		this.imuCounty = imuCounty;
	}
	  
	public String getImuMunicipality() {
		return imuMunicipality;
	}
	
	public void setImuMunicipality(String imuMunicipality) {
		this.imuMunicipality = imuMunicipality;
	}
	  
	public String getImuMunicipalityName() {
		return imuMunicipalityName;
	}
	
	public void setImuMunicipalityName(String imuMunicipalityName) {
		this.imuMunicipalityName = imuMunicipalityName;
	}

	/**
	 * Empty here; subclasses override it to copy a holder into the fields.
	 */
	public void setData(InstallationMunicipalityBeanData dataHolder) {
	}

	/**
	 * Returns a new holder with default values on every call; the BMP subclass overrides it to
	 * fill the holder from the fields.
	 */
	public InstallationMunicipalityBeanData getData() {
	  return new InstallationMunicipalityBeanData();	
	}

	/**
	 * Hook through which ejbCreate and ejbLoad copy loaded data into the bean; empty in this
	 * class.
	 */
	protected void setDataInternal(InstallationMunicipalityBeanData dataHolder) {
	}  
}
