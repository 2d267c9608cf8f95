package se.melritix.kss.ejb.entity.property;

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

import se.melritix.kss.ejb.dao.installation.OraclePropertyDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Entity JavaBean base class.
 *
 * Information about a property (fastighet).
 *
 */
public class PropertyBean implements EntityBean {

  public EntityContext objCtx;

  /** PropertyNo: Alias Anläggningsnummer */
  public String pPropertyNo = "";
  /** Block: Alias Blocknamn */
  public String pBlock = "";
  /** Plot: Alias Fastighet */
  public String pPlot = "";
  /** County: Alias Län */
  public String pCounty = "";
  /** Municipality: Alias Kommun */
  public String pMunicipality = "";
  /** Parish: Alias Socken */
  public String pParish = "";
  /** Information: Alias F i Block */
  public String pInformation = "";
  /** InformationSupervisor: Alias BA i Block */
  public String pInformationSupervisor = "";
  /** Electricity: Alias El på fastigheten */
  public String pElectricity = "";
  /** DistrictHeating: Alias Fjärrvärme */
  public String pDistrictHeating = "";
  /** Gas: Alias Gas */
  public String pGas = "";
  /** NearHeat: Alias Närvärme */
  public String pNearHeat = "";
  /** DistrictChill: Alias Fjärrkyla */
  public String pDistrictChill = "";
  /** HighVoltage: Alias Högspänning */
  public String pHighVoltage = "";

  /**
   * Skapar nya Properties.
   *
   * @param data PropertyBeanData
   * @return PropertyPK
   * @throws CreateException
   */
  public PropertyPK ejbCreate(PropertyBeanData data) throws CreateException {

    Connection conn = null;

    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      OraclePropertyDAO dao = new OraclePropertyDAO();
      dao.setUser(this.objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      conn = connFty.getConnection("InstallationDB");
      dao.createProperty(data, conn);
      // The key is set on the bean first because setDataInternal copies every field except the
      // property number.
      this.pPropertyNo = data.getPPropertyNo();  // Primary Key interface
      // In the BMP subclass this copies the fields without calling ejbStore and leaves the bean
      // clean, so a fresh entity is not written a second time.
      this.setDataInternal(data);
      PropertyPK pk = new PropertyPK(data.getPPropertyNo());
      return pk;
    }
    catch (ConnectionFactoryException cfe) {
      // unable to get a connection to the installation database
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbCreate()",
          "Anläggningsdatabasen", cfe);

      // Only the text of the ClientException goes into the EJBException, not the exception object
      // itself.
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    finally {
      // Close failures are swallowed so they never hide the result or the exception of the try
      // block.
      try {
        if (conn != null) conn.close();
      }
      catch (Exception ignore) {}
    }
  }  // end ejbCreate

  /**
   * PostCreate-metoden.
   *
   * @param data PropertyBeanData
   */
  public void ejbPostCreate(PropertyBeanData data) {}

  /**
   * Metoden ejbActivate anropas av kontainern när beanen skall aktiveras.
   */
  public void ejbActivate() throws EJBException {
    // Do nothing!
  }

  /**
   * Metoden ejbLoad anropas av kontainern när värdena i fälten i beanen
   * skall laddas in från databasen. Primärnyckeln finns i
   * EntityContext.getPrimaryKey().
   */
  public void ejbLoad() throws EJBException {

    ConnectionFactory connFty = null;
    Connection conn = null;
    PropertyPK objKey = null;
    PropertyBeanData data = null;

    try {
      OraclePropertyDAO dao = new OraclePropertyDAO();
      dao.setUser(this.objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      objKey = (PropertyPK) this.objCtx.getPrimaryKey();

      data = new PropertyBeanData();
      // In the BMP subclass this setter marks the bean dirty and drops the cached data. The
      // setDataInternal call below marks it clean again, so this order must be kept.
      this.setPPropertyNo(objKey.getPPropertyNo());
      data.setPPropertyNo(objKey.getPPropertyNo());
      // The DAO fills data in place, using the property number set just above as the key.
      dao.loadProperty(data, conn);

      // The fields are copied without a store because the values have just come from the database.
      this.setDataInternal(data);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbLoad()",
          "Anläggningsdatabasen eller KSS", cfe);

      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      // Any other failure, such as a cast error on the primary key, is wrapped whole rather than
      // as text.
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Metoden ejbPassivate anropas av kontainern när beanen skall
   * deaktiveras.
   */
  public void ejbPassivate() throws EJBException {
    // Do nothing
  }

  /**
   * Metoden ejbRemove anropas av kontainern när Remove anropas i beanen.
   */
  public void ejbRemove() throws RemoveException, EJBException {

    PropertyPK objKey = null;
    ConnectionFactory connFty = null;
    Connection conn = null;

    try {
      OraclePropertyDAO dao = new OraclePropertyDAO();
      dao.setUser(this.objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      // Ladda original nyckeln från entitetskontexten
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      objKey = (PropertyPK) this.objCtx.getPrimaryKey();
      // This reads the key from the context into the bean, and the property is deleted by it.
      this.setPPropertyNo(objKey.getPPropertyNo());
      dao.deleteProperty(this.getData(), conn);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbRemove()",
          "Anläggningsdatabasen eller KSS", cfe);

      throw new EJBException(ce.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null) conn.close();
      }
      catch (Exception ignore) {}
    }
  }  // end ejbRemove

  /**
   * Metoden ejbStore anropas av kontainern när värdena i beanen skall
   * lagras i databasen.
   */
  public void ejbStore() throws EJBException {

    Connection conn = null;
    ConnectionFactory connFty = null;
    PropertyPK objKey = null;

    try {
      OraclePropertyDAO dao = new OraclePropertyDAO();
      dao.setUser(this.objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      objKey = (PropertyPK) this.objCtx.getPrimaryKey();

      // getData() is the overridable hook. The base version returns an empty PropertyBeanData; the
      // BMP subclass returns its cached or rebuilt value object.
      dao.saveProperty(this.getData(), conn);
      // This dispatches to the subclass ejbLoad when there is one. The fields are reread from the
      // database, so values the DAO changed on save become visible and the bean ends clean.
      this.ejbLoad();
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt ärendedatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbStore()",
          "Ärendedatabasen eller KSS", cfe);

      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      BaseLogHandler.error(
          "se.melritix.kss.ejb.entity.property.PropertyBean",
          false,
          daoe);
      // Only a DAO failure explicitly marks the transaction for rollback and is logged. The other
      // branches only rethrow.
      this.objCtx.setRollbackOnly();
      throw new EJBException(daoe.toString());
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (Exception e) {
      throw new EJBException(e.toString());
    }
    finally {
      try {
        if (conn != null) conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Metoden setEntityContext anropas av kontainern då beanen skall
   * sättas till det givna EntityContext.
   */
  public void setEntityContext(EntityContext entityContext)
      throws EJBException {
    this.objCtx = entityContext;
  }

  /**
   * Metoden unsetEntityContext anropas av kontainern då beanen skall
   * avkopplas från det givna EntityContext.
   */
  public void unsetEntityContext() throws EJBException {
    this.objCtx = null;
  }

  /**
   * Finder
   *
   * @param key PropertyPK
   * @return PropertyPK
   * @throws FinderException
   */
  public PropertyPK ejbFindByPrimaryKey(PropertyPK key) throws FinderException {

    Connection conn = null;
    ConnectionFactory connFty = null;
    PropertyBeanData data = null;
    OraclePropertyDAO dao = new OraclePropertyDAO();

    try {
      data = new PropertyBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      data.setPPropertyNo(key.getPPropertyNo());
      // Only existence is checked. The key passed in is returned as is, and data is not used
      // further.
      dao.findPropertyByPK(key, conn);

      return key;
    }
    catch (DataNotFoundException dnfe) {
      // A missing row becomes ObjectNotFoundException, the finder's way of saying no such entity.
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt ärendedatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbFindByPrimaryKey()",
          "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException ce) {
      // Constraint and DAO errors are also reported as not found rather than as system errors.
      // Only a connection failure surfaces as EJBException.
      throw new ObjectNotFoundException(ce.toString());
    }
    catch (DAOException de) {
      throw new ObjectNotFoundException(de.toString());
    }
    finally {
      try {
        if (conn != null) conn.close();
      }
      catch (Exception ignore) {}
    }
  }  // end ejbFindByPrimaryKey

  /**
   * Uppdaterar värden i beanen. Basimplementationen gör ingenting;
   * subklasser överskuggar metoden.
   *
   * @param dataHolder PropertyBeanData
   */
  public void setData(PropertyBeanData dataHolder) {
  }

  /**
   * Metod för att sätta data.
   *
   * @param dataHolder PropertyBeanData
   */
  protected void setDataInternal(PropertyBeanData dataHolder) {
  }

  /**
   * Hämtar data. Basimplementationen returnerar ett tomt dataobjekt;
   * subklasser överskuggar metoden.
   *
   * @return PropertyBeanData
   */
  public PropertyBeanData getData() {
    // Each call returns a new empty object, so the base class never caches.
    return new PropertyBeanData();
  }

  /**
   * Getters / setters.
   */
  public String getPPropertyNo() {
    return this.pPropertyNo;
  }

  public void setPPropertyNo(String pPropertyNo) {
    this.pPropertyNo = pPropertyNo;
  }

  public String getPBlock() {
    return this.pBlock;
  }

  public void setPBlock(String pBlock) {
    this.pBlock = pBlock;
  }

  public String getPPlot() {
    return this.pPlot;
  }

  public void setPPlot(String pPlot) {
    this.pPlot = pPlot;
  }

  public String getPCounty() {
    return this.pCounty;
  }

  public void setPCounty(String pCounty) {
    this.pCounty = pCounty;
  }

  public String getPMunicipality() {
    return this.pMunicipality;
  }

  public void setPMunicipality(String pMunicipality) {
    this.pMunicipality = pMunicipality;
  }

  public String getPParish() {
    return this.pParish;
  }

  public void setPParish(String pParish) {
    this.pParish = pParish;
  }

  public String getPInformation() {
    return this.pInformation;
  }

  public void setPInformation(String pInformation) {
    this.pInformation = pInformation;
  }

  public String getPInformationSupervisor() {
    return this.pInformationSupervisor;
  }

  public void setPInformationSupervisor(String pInformationSupervisor) {
    this.pInformationSupervisor = pInformationSupervisor;
  }

  public String getPElectricity() {
    return this.pElectricity;
  }

  public void setPElectricity(String pElectricity) {
    this.pElectricity = pElectricity;
  }

  public String getPDistrictHeating() {
    return this.pDistrictHeating;
  }

  public void setPDistrictHeating(String pDistrictHeating) {
    this.pDistrictHeating = pDistrictHeating;
  }

  public String getPGas() {
    return this.pGas;
  }

  public void setPGas(String pGas) {
    this.pGas = pGas;
  }

  public String getPNearHeat() {
    return this.pNearHeat;
  }

  public void setPNearHeat(String pNearHeat) {
    this.pNearHeat = pNearHeat;
  }

  public String getPDistrictChill() {
    return this.pDistrictChill;
  }

  public void setPDistrictChill(String pDistrictChill) {
    this.pDistrictChill = pDistrictChill;
  }

  public String getPHighVoltage() {
    return this.pHighVoltage;
  }

  public void setPHighVoltage(String pHighVoltage) {
    this.pHighVoltage = pHighVoltage;
  }
}  // end PropertyBean
