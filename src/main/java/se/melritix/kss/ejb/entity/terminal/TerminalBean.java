package se.melritix.kss.ejb.entity.terminal;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleTerminalDAO;

/**
 * Entity bean with bean-managed persistence; every lifecycle method opens its own "InstallationDB"
 * connection through OracleTerminalDAO and closes it in finally.
 */
public class TerminalBean implements EntityBean {
  public EntityContext objCtx;
  /**
   * Fields start as empty strings, not null, so getters return "" until loaded.
   */
  public String tTerminalId = "";
  public String tGroupId = "";
  public String tTelephoneNo = "";
  public String tStatus = "";
  public String tManufId = "";
  public String tManufactureDate = "";
  public String tPurchasePrice = "";
  public String tStartDate = "";
  public String tEndDate = "";
  public String tProgVersion = "";
  public String tTransfSubstation = "";
  public String tNoOfInputs = "";
  public String tNoOfOutputs = "";
  public String tBatteryChange = "";
  public String tNextBatteryChange = "";
  public String tSuperCondensator = "";
  public String tPhoneSubscriptionOwner = "";
  public String tFactoryId = "";

  public TerminalBean() {
  }

//------------------------------------------------------------------------------
// Create
//------------------------------------------------------------------------------
  public TerminalPK ejbCreate(TerminalBeanData aData)
      throws EJBException {

    Connection connection = null;
    try {
      // A missing data source raises ConnectionFactoryException, which is wrapped in a
      // ClientException text and then an EJBException.
      ConnectionFactory cnf = ConnectionFactory.getFactory();
      connection = cnf.getConnection("InstallationDB");
      OracleTerminalDAO dao = new OracleTerminalDAO();
      // The DAO records the caller's name and the application label "Focus" with each change.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.createTerminal(aData,connection);
      // The key field is set before setDataInternal, so the bean has its identity even though
      // setDataInternal stores no other values.
      tTerminalId = aData.getTTerminalId();

      setDataInternal(aData);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          getClass().getName() + ".ejbCreate()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception ex) {
      throw new EJBException(ex);
    }
    finally {
      // Close errors are swallowed so they do not hide an exception already thrown from the try
      // block.
      try {
        if (connection != null) {
          connection.close();
        }
      }
      catch (Exception ex) {}
    }
    // The key is built from the input data, so it matches whatever id the DAO was given.
    return new TerminalPK(aData.getTTerminalId());
  }

  public void ejbPostCreate(TerminalBeanData aData){
  }

//------------------------------------------------------------------------------
// Funna ett objekt
//------------------------------------------------------------------------------
  public TerminalPK ejbFindByPrimaryKey(TerminalPK key) throws FinderException {
    Connection connection = null;
    try {
      ConnectionFactory cnf = ConnectionFactory.getFactory();
      connection = cnf.getConnection("InstallationDB");
      OracleTerminalDAO dao = new OracleTerminalDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      dao.findTerminalByPK(key,connection);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          getClass().getName() + ".ejbFindByPrimaryKey()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception ex) {
      throw new EJBException(ex);
    }
    finally {
      try {
        if (connection != null) {
          connection.close();
        }
      }
      catch (Exception ex) {}
    }
    return key;
  }

//------------------------------------------------------------------------------
// Ladda ett objekt
//------------------------------------------------------------------------------
  public void ejbLoad() throws EJBException {
    Connection connection = null;
    try {
      ConnectionFactory cnf = ConnectionFactory.getFactory();
      connection = cnf.getConnection("InstallationDB");
      OracleTerminalDAO dao = new OracleTerminalDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // The container supplies the primary key; only the id is copied in before the DAO fills in
      // the rest of the data.
      TerminalPK key =
          (TerminalPK) objCtx.getPrimaryKey();

      TerminalBeanData bData = new TerminalBeanData();
      bData.setTTerminalId(key.getTTerminalId());

      dao.loadTerminal(bData,connection);
      setDataInternal(bData);
      // The id is taken from the key and set after setDataInternal, so loaded data cannot change
      // the bean's identity.
      tTerminalId = key.getTTerminalId();
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          getClass().getName() + ".ejbLoad()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception ex) {
      throw new EJBException(ex);
    }
    finally {
      try {
        if (connection != null) {
          connection.close();
        }
      }
      catch (Exception ex) {}
    }
  }

//------------------------------------------------------------------------------
// Lagra ett objekt
//------------------------------------------------------------------------------
  public void ejbStore() throws EJBException {
    Connection connection = null;
    try {
      ConnectionFactory cnf = ConnectionFactory.getFactory();
      connection = cnf.getConnection("InstallationDB");
      OracleTerminalDAO dao = new OracleTerminalDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // Saves what getData returns, which is always a new empty TerminalBeanData, not these
      // fields.
      dao.saveTerminal(this.getData(),connection);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          getClass().getName() + ".ejbStore()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception ex) {
      throw new EJBException(ex);
    }
    finally {
      try {
        if (connection != null) {
          connection.close();
        }
      }
      catch (Exception ex) {}
    }
  }

//------------------------------------------------------------------------------
// Ta bort ett objekt
//------------------------------------------------------------------------------
  public void ejbRemove() throws EJBException, RemoveException {
    Connection connection = null;
    try {
      ConnectionFactory cnf = ConnectionFactory.getFactory();
      connection = cnf.getConnection("InstallationDB");
      OracleTerminalDAO dao = new OracleTerminalDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      TerminalPK key =
          (TerminalPK) objCtx.getPrimaryKey();

      TerminalBeanData bData = new TerminalBeanData();
      bData.setTTerminalId(key.getTTerminalId());

      dao.deleteTerminal(bData,connection);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException(
          "Systemet kunde inte komma åt Anläggningsdatabasen.",
          "Databasåtkomst",
          getClass().getName() + ".ejbRemove()",
          "Anläggningsdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (Exception ex) {
      throw new EJBException(ex);
    }
    finally {
      try {
        if (connection != null) {
          connection.close();
        }
      }
      catch (Exception ex) {}
    }
  }

//------------------------------------------------------------------------------
// Bönlivcykel
//------------------------------------------------------------------------------
  public void ejbActivate() {
  }

  public void ejbPassivate() {
  }

  /**
   * The context is needed by every lifecycle method for the caller name and primary key; it is
   * null after unsetEntityContext.
   */
  public void setEntityContext(EntityContext ctx) {
    objCtx = ctx;
  }

  public void unsetEntityContext() {
    objCtx = null;
  }

//------------------------------------------------------------------------------
// Primärnyckelns åtkomstmetod
//------------------------------------------------------------------------------
  public String getTTerminalId() {
    return tTerminalId;
  }

  /**
   * Changes the in-memory id only; the container's primary key stays the same.
   */
  public void setTTerminalId(String toker) {
    tTerminalId = toker;
  }

//------------------------------------------------------------------------------
// Initialisera med data
//------------------------------------------------------------------------------
  public void setData(TerminalBeanData dataHolder) {
  }

//------------------------------------------------------------------------------
// Initialisera med data
//------------------------------------------------------------------------------
  protected void setDataInternal(TerminalBeanData dataHolder) {
  }

//------------------------------------------------------------------------------
// Hämta data
//------------------------------------------------------------------------------
 public TerminalBeanData getData() {
return new TerminalBeanData();
  }

/**
   * Get-metod för attributet TGroupId
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Terminalen tillhör en grupp.
   */
  public String getTGroupId() {
    return tGroupId;
  }

  /**
   * Set-metod för attributet TGroupId.
   * @treatAs Terminalen tillhör en grupp.
   */
  public void setTGroupId(String source){
    tGroupId = source;
  }

  /**
   * Get-metod för attributet TTelephoneNo
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Telefonnumret som är kopplat till terminalen.
   */
  public String getTTelephoneNo() {
    return tTelephoneNo;
  }

  /**
   * Set-metod för attributet TTelephoneNo.
   * @treatAs Telefonnumret som är kopplat till terminalen.
   */
  public void setTTelephoneNo(String source){
    tTelephoneNo = source;
  }

  /**
   * Get-metod för attributet TStatus
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Visar vilken status Terminalen har.
   */
  public String getTStatus() {
    return tStatus;
  }

  /**
   * Set-metod för attributet TStatus.
   * @treatAs Visar vilken status Terminalen har.
   */
  public void setTStatus(String source){
    tStatus = source;
  }

  /**
   * Get-metod för attributet TManufId
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Tillverkar ID på Terminalen.
   */
  public String getTManufId() {
    return tManufId;
  }

  /**
   * Set-metod för attributet TManufId.
   * @treatAs Tillverkar ID på Terminalen.
   */
  public void setTManufId(String source){
    tManufId = source;
  }

  /**
   * Get-metod för attributet TManufactureDate
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Tillverkningsdatumet.
   */
  public String getTManufactureDate() {
    return tManufactureDate;
  }

  /**
   * Set-metod för attributet TManufactureDate.
   * @treatAs Tillverkningsdatumet.
   */
  public void setTManufactureDate(String source){
    tManufactureDate = source;
  }

  /**
   * Get-metod för attributet TPurchasePrice
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Inköpspris.
   */
  public String getTPurchasePrice() {
    return tPurchasePrice;
  }

  /**
   * Set-metod för attributet TPurchasePrice.
   * @treatAs Inköpspris.
   */
  public void setTPurchasePrice(String source){
    tPurchasePrice = source;
  }

  /**
   * Get-metod för attributet TStartDate
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Installationsdatum.
   */
  public String getTStartDate() {
    return tStartDate;
  }

  /**
   * Set-metod för attributet TStartDate.
   * @treatAs Installationsdatum.
   */
  public void setTStartDate(String source){
    tStartDate = source;
  }

  /**
   * Get-metod för attributet TEndDate
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Avpaketeringsdatum.
   */
  public String getTEndDate() {
    return tEndDate;
  }

  /**
   * Set-metod för attributet TEndDate.
   * @treatAs Avpaketeringsdatum.
   */
  public void setTEndDate(String source){
    tEndDate = source;
  }

  /**
   * Get-metod för attributet TProgVersion
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Programversion.
   */
  public String getTProgVersion() {
    return tProgVersion;
  }

  /**
   * Set-metod för attributet TProgVersion.
   * @treatAs Programversion.
   */
  public void setTProgVersion(String source){
    tProgVersion = source;
  }

  /**
   * Get-metod för attributet TTransfSubstation
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Transformatorstation.
   */
  public String getTTransfSubstation() {
    return tTransfSubstation;
  }

  /**
   * Set-metod för attributet TTransfSubstation.
   * @treatAs Transformatorstation.
   */
  public void setTTransfSubstation(String source){
    tTransfSubstation = source;
  }

  /**
   * Get-metod för attributet TNoOfInputs
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Antal inputs.
   */
  public String getTNoOfInputs() {
    return tNoOfInputs;
  }

  /**
   * Set-metod för attributet TNoOfInputs.
   * @treatAs Antal inputs.
   */
  public void setTNoOfInputs(String source){
    tNoOfInputs = source;
  }

  /**
   * Get-metod för attributet TNoOfOutputs
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Antal outputs.
   */
  public String getTNoOfOutputs() {
    return tNoOfOutputs;
  }

  /**
   * Set-metod för attributet TNoOfOutputs.
   * @treatAs Antal outputs.
   */
  public void setTNoOfOutputs(String source){
    tNoOfOutputs = source;
  }

  /**
   * Get-metod för attributet TBatteryChange
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Periodicitet batteribyte.
   */
  public String getTBatteryChange() {
    return tBatteryChange;
  }

  /**
   * Set-metod för attributet TBatteryChange.
   * @treatAs Periodicitet batteribyte.
   */
  public void setTBatteryChange(String source){
    tBatteryChange = source;
  }

  /**
   * Get-metod för attributet TNextBatteryChange
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Nästa batteribyte.
   */
  public String getTNextBatteryChange() {
    return tNextBatteryChange;
  }

  /**
   * Set-metod för attributet TNextBatteryChange.
   * @treatAs Nästa batteribyte.
   */
  public void setTNextBatteryChange(String source){
    tNextBatteryChange = source;
  }

  /**
   * Get-metod för attributet TSuperCondensator
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Indikerar om terminalen är försedd med en superkondensator.
   */
  public String getTSuperCondensator() {
    return tSuperCondensator;
  }

  /**
   * Set-metod för attributet TSuperCondensator.
   * @treatAs Indikerar om terminalen är försedd med en superkondensator.
   */
  public void setTSuperCondensator(String source){
    tSuperCondensator = source;
  }

  /**
   * Get-metod för attributet TPhoneSubscriptionOwner
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Ägare av telefonabonnemanget.
   */
  public String getTPhoneSubscriptionOwner() {
    return tPhoneSubscriptionOwner;
  }

  /**
   * Set-metod för attributet TPhoneSubscriptionOwner.
   * @treatAs Ägare av telefonabonnemanget.
   */
  public void setTPhoneSubscriptionOwner(String source){
    tPhoneSubscriptionOwner = source;
  }

  /**
   * Get-metod för attributet TFactoryId
   *
   * @return <code>java.lang.String</code> Datatyp.
   * @treatAs Tillverkarens ID.
   */
  public String getTFactoryId() {
    return tFactoryId;
  }

  /**
   * Set-metod för attributet TFactoryId.
   * @treatAs Tillverkarens ID.
   */
  public void setTFactoryId(String source){
    tFactoryId = source;
  }
}
