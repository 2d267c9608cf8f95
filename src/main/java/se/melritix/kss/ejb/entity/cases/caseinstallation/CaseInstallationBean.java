/*
 * Keeps the installation data of one case as an entity bean that does its own persistence, keyed
 * by case id. ejbCreate, ejbLoad, ejbStore, ejbRemove, ejbFindByPrimaryKey and getNumOfCounters
 * each get a connection named ArendeDB from ConnectionFactory. Each then builds an
 * OracleCaseInstallationDAO tagged with the caller's principal name and the application name
 * Focus, hands the work to the DAO, and closes the connection in a finally block. The container
 * must call setEntityContext first, since each of them reads objCtx. Failures leave as
 * EJBException, except that the finder reports DAO lookup failures as ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.cases.caseinstallation;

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

import se.melritix.kss.ejb.dao.cases.caseinstallation.OracleCaseInstallationDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseInstallationBean
  implements EntityBean {
  /**
   * Set by the container in setEntityContext and cleared in unsetEntityContext; while it is null,
   * every database method fails at getCallerPrincipal.
   */
  public EntityContext objCtx;

  //attribute variables
  public String caseId = "";
  /**
   * Each field starts as an empty string, so a getter returns "" rather than null for any field
   * never set.
   */
  public String meterboard = "";
  public String fuse = "";
  public String meterPlacement = "";
  public String readingInterval = "";
  public String readingMethod = "";
  public String calculationMethod = "";
  public String measureMethod = "";
  public String thread = "";
  public String tariff = "";
  public String meterStreet = "";
  public String meterStreetNo = "";
  public String meterLetter = "";
  public String meterStairs = "";
  public String meterEntrance = "";
  public String terminalId = "";
  public String terminalOwner = "";
  public String terminalPhoneOwner = "";
  public String netcontractMail = "";
  public String verificationId = "";
  public String street = "";
  public String streetNo = "";
  public String letter = "";
  public String stairs = "";
  public String entrance = "";
  public String apartmentNo = "";
  public String selfReading = "";
  public String phaseNo = "";
  public String fuseClass = "";
  public String apartmentExemption = "";
  public String apartmentFuseExemption = "";

  /**
   * Called when a client uses the home's create. It inserts the row through the DAO first and only
   * then records caseId, so a failed insert leaves the instance without an id. The returned key
   * wraps the same case id as the data holder.
   */
  public CaseInstallationPK ejbCreate( CaseInstallationBeanData cidata )
      throws
      CreateException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseInstallationDAO dao = null;

    try {
      connFty = ConnectionFactory.getFactory();
      dao = new OracleCaseInstallationDAO();
      // Each method builds its own DAO, so the caller name and application name must be set again
      // on every call.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      // A fresh connection is taken for each call and closed in finally, so the bean never keeps a
      // connection between callbacks.
      conn = connFty.getConnection("ArendeDB");

      // Tell the dao to persist the data.
      dao.createCaseInstallation(cidata,conn);
      caseId = cidata.getCaseId();
      setDataInternal(cidata);
      // Create and return the new primary key.
      CaseInstallationPK pk = new CaseInstallationPK(cidata.getCaseId());
      return pk;
    }
    catch (ConnectionFactoryException cfe) {
      // Only ce.toString() reaches the EJBException, so callers get the text of ce and not the
      // exception object itself.
      ClientException ce
          = new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbCreate()",
          "Ärendesdatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    finally {
      // Runs on success and on failure alike; an error while closing is dropped so it cannot
      // replace the key being returned or the exception being thrown.
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Takes the same parameter as ejbCreate, as the EJB contract requires; nothing remains to do
   * after the insert.
   */
  public void ejbPostCreate( CaseInstallationBeanData data ) {}

  /**
   * There is nothing to acquire here, because connections are opened and closed inside each
   * database method and the instance holds no resources across activation or passivation.
   */
  public void ejbActivate()
      throws
      EJBException {}

  /**
   * Refreshes the instance from the row named by the primary key in objCtx. The key's case id is
   * copied into both caseId and a fresh data holder, and the DAO fills that holder from the
   * database.
   */
  public void ejbLoad()
      throws EJBException{
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseInstallationDAO dao = new OracleCaseInstallationDAO();
    CaseInstallationPK objKey = null;
    CaseInstallationBeanData data = null;

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // Get the primary key.
      objKey = (CaseInstallationPK) objCtx.getPrimaryKey();

      // Tell the dao to load the data.
      data = new CaseInstallationBeanData();
      // caseId comes from the key, not from earlier state, so an instance reused for another row
      // picks up the new case id before getNumOfCounters reads it.
      setCaseId(objKey.getCaseId());
      data.setCaseId(objKey.getCaseId());
      dao.loadCaseInstallation(data,conn);
      setDataInternal(data);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce =
          new ClientException(
          "Systemet kunde inte komma åt anläggningsdatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbLoad()",
          "Ärendesdatabasen eller KSS",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  public void ejbPassivate()
      throws
      EJBException {}

  /**
   * Deletes the row through the DAO. On a DAO failure the error is logged and the transaction is
   * marked rollback-only before the EJBException leaves, so the caller's transaction cannot
   * commit.
   */
  public void ejbRemove()
      throws
      RemoveException,
      EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseInstallationDAO dao = new OracleCaseInstallationDAO();
    CaseInstallationPK objKey = null;

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty =  ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // Get the primary key.
      objKey = (CaseInstallationPK) objCtx.getPrimaryKey();

      // Tell the dao to delete the data.
      dao.deleteCaseInstallation(getData(),conn);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce
          = new ClientException(
          "Systemet kunde inte komma åt ärendedatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbRemove()",
          "Ärendedatabasen eller KSS",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBean",
                           false,daoe);
      objCtx.setRollbackOnly();
      throw new EJBException(daoe.toString());
    }
    catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    }
    catch (Exception e) {
      // Any other exception, including a NullPointerException, becomes an EJBException that
      // carries only its text.
      throw new EJBException(e.toString());
    }
    finally {
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Writes the instance to its row and then calls ejbLoad, so the fields match what the database
   * now holds.
   */
  public void ejbStore()
      throws
      EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseInstallationDAO dao = new OracleCaseInstallationDAO();
    CaseInstallationPK objKey = null;

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      // Get the primary key.
      objKey = (CaseInstallationPK) objCtx.getPrimaryKey();
      // Tell the dao to store the data.
      dao.storeCaseInstallation(getData(),conn);
      // ejbLoad opens its own second connection while this one is still open. If it fails, the
      // last catch below catches its EJBException and wraps it again by text.
      ejbLoad();
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce
          = new ClientException(
          "Systemet kunde inte komma åt ärendedatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbStore()",
          "Ärendedatabasen eller KSS",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBean",
                           false,daoe);
      objCtx.setRollbackOnly();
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
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * The container calls this before any other callback on the instance, and the context stays
   * valid until unsetEntityContext.
   */
  public void setEntityContext( EntityContext entityContext )
      throws
      EJBException {
    objCtx = entityContext;
  }

  public void unsetEntityContext()
      throws
      EJBException {
    objCtx = null;
  }

  /**
   * Runs on a pooled instance with no identity, so the key comes from the argument and not from
   * objCtx. A DataNotFoundException from the DAO becomes ObjectNotFoundException; otherwise the
   * same key is returned unchanged.
   */
  public CaseInstallationPK ejbFindByPrimaryKey( CaseInstallationPK key )
      throws
      FinderException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    CaseInstallationBeanData data = null;
    OracleCaseInstallationDAO dao = new OracleCaseInstallationDAO();

    try {
      // The caller's principal is still available in a finder even though the primary key in
      // objCtx is not.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      data = new CaseInstallationBeanData();

      connFty =  ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // Ask the dao whether the row exists.
      data.setCaseId(key.getCaseId());
      dao.findCaseInstallationByPrimaryKey(key,conn);

      return key;
    }
    catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce
          = new ClientException(
          "Systemet kunde inte komma åt ärendedatabasen.",
          "Databasåtkomst",
          this.getClass().getName() + ".ejbFindByPrimaryKey()",
          "Ärendedatabasen",
          cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException ce) {
      // ConstraintException and DAOException are also reported as ObjectNotFoundException, so
      // callers see them as a missing row, while a connection failure stays an EJBException.
      throw new ObjectNotFoundException(ce.toString());
    }
    catch (DAOException de) {
      throw new ObjectNotFoundException(de.toString());
    }
    finally {
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  /**
   * Business method that asks the DAO, over a new connection, for a count for the current caseId.
   * caseId is set by ejbCreate, ejbLoad or setCaseId. On an instance where none of those ran,
   * caseId is "", and that empty id is what goes to the DAO.
   */
  public int getNumOfCounters()
      throws
      EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseInstallationDAO dao = null;

    try {
      dao = new OracleCaseInstallationDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      return dao.getNumOfCounters(caseId,conn);
    } catch (ConnectionFactoryException cfe) {
        ClientException ce
            = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen.",
            "Databasåtkomst",
            this.getClass().getName() + ".getNumOfCounters()",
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
    catch (Exception e) {
      // Anything not caught above, for example a NullPointerException from a null objCtx, is
      // wrapped with its cause kept.
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null)
          conn.close();
      }
      catch (Exception ignore) {}
    }
  }

  public void setData(CaseInstallationBeanData dataHolder){
  }

  protected void setDataInternal(CaseInstallationBeanData dataHolder){
  }

  public CaseInstallationBeanData getData(){
    return new CaseInstallationBeanData();
  }

  /**
   * Plain access to the context field. setObjCtx replaces it outside the container, so later
   * database methods use whatever context was set last.
   */
  public EntityContext getObjCtx() {
    return objCtx;
  }

  public void setObjCtx(EntityContext objCtx) {
    this.objCtx = objCtx;
  }

  public String getCaseId() {
    return caseId;
  }

  /**
   * Only the in-memory id changes here. getNumOfCounters uses the new value until ejbLoad
   * overwrites it from the primary key.
   */
  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getMeterboard() {
    return meterboard;
  }

  /**
   * Setters change only the in-memory field. This class reaches the database only in ejbCreate,
   * ejbLoad, ejbStore, ejbRemove, the finder and getNumOfCounters.
   */
  public void setMeterboard(String meterboard) {
    this.meterboard = meterboard;
  }

  public String getFuse() {
    return fuse;
  }

  public void setFuse(String fuse) {
    this.fuse = fuse;
  }

  public String getMeterPlacement() {
    return meterPlacement;
  }

  public void setMeterPlacement(String meterPlacement) {
    this.meterPlacement = meterPlacement;
  }

  public String getReadingInterval() {
    return readingInterval;
  }

  public void setReadingInterval(String readingInterval) {
    this.readingInterval = readingInterval;
  }

  public String getReadingMethod() {
    return readingMethod;
  }

  public void setReadingMethod(String readingMethod) {
    this.readingMethod = readingMethod;
  }

  public String getCalculationMethod() {
    return calculationMethod;
  }

  public void setCalculationMethod(String calculationMethod) {
    this.calculationMethod = calculationMethod;
  }

  public String getMeasureMethod() {
    return measureMethod;
  }

  public void setMeasureMethod(String measureMethod) {
    this.measureMethod = measureMethod;
  }

  public String getThread() {
    return thread;
  }

  public void setThread(String thread) {
    this.thread = thread;
  }

  public String getTariff() {
    return tariff;
  }

  public void setTariff(String tariff) {
    this.tariff = tariff;
  }

  public String getMeterStreet() {
    return meterStreet;
  }

  public void setMeterStreet(String meterStreet) {
    this.meterStreet = meterStreet;
  }

  public String getMeterStreetNo() {
    return meterStreetNo;
  }

  public void setMeterStreetNo(String meterStreetNo) {
    this.meterStreetNo = meterStreetNo;
  }

  public String getMeterLetter() {
    return meterLetter;
  }

  public void setMeterLetter(String meterLetter) {
    this.meterLetter = meterLetter;
  }

  public String getMeterStairs() {
    return meterStairs;
  }

  public void setMeterStairs(String meterStairs) {
    this.meterStairs = meterStairs;
  }

  public String getMeterEntrance() {
    return meterEntrance;
  }

  public void setMeterEntrance(String meterEntrance) {
    this.meterEntrance = meterEntrance;
  }

  public String getTerminalId() {
    return terminalId;
  }

  public void setTerminalId(String terminalId) {
    this.terminalId = terminalId;
  }

  public String getTerminalOwner() {
    return terminalOwner;
  }

  public void setTerminalOwner(String terminalOwner) {
    this.terminalOwner = terminalOwner;
  }

  public String getTerminalPhoneOwner() {
    return terminalPhoneOwner;
  }

  public void setTerminalPhoneOwner(String terminalPhoneOwner) {
    this.terminalPhoneOwner = terminalPhoneOwner;
  }

  public String getNetcontractMail() {
    return netcontractMail;
  }

  public void setNetcontractMail(String netcontractMail) {
    this.netcontractMail = netcontractMail;
  }

  public String getVerificationId() {
    return verificationId;
  }

  public void setVerificationId(String verificationId) {
    this.verificationId = verificationId;
  }

  public String getStreet() {
    return street;
  }

  public void setStreet(String street) {
    this.street = street;
  }

  public String getStreetNo() {
    return streetNo;
  }

  public void setStreetNo(String streetNo) {
    this.streetNo = streetNo;
  }

  public String getLetter() {
    return letter;
  }

  public void setLetter(String letter) {
    this.letter = letter;
  }

  public String getStairs() {
    return stairs;
  }

  public void setStairs(String stairs) {
    this.stairs = stairs;
  }

  public String getEntrance() {
    return entrance;
  }

  public void setEntrance(String entrance) {
    this.entrance = entrance;
  }

  public String getApartmentNo() {
    return apartmentNo;
  }

  public void setApartmentNo(String apartmentNo) {
    this.apartmentNo = apartmentNo;
  }

  public String getSelfReading() {
    return selfReading;
  }

  public void setSelfReading(String selfReading) {
    this.selfReading = selfReading;
  }

  public String getPhaseNo() {
    return phaseNo;
  }

  public void setPhaseNo(String phaseNo) {
    this.phaseNo = phaseNo;
  }

  public String getFuseClass() {
    return fuseClass;
  }

  public void setFuseClass(String fuseClass) {
    this.fuseClass = fuseClass;
  }

  public String getApartmentExemption() {
    return apartmentExemption;
  }

  public void setApartmentExemption(String apartmentExemption) {
    this.apartmentExemption = apartmentExemption;
  }

  public String getApartmentFuseExemption() {
    return apartmentFuseExemption;
  }

  /**
   * Like every setter here, it stores null as given, replacing the empty-string default.
   */
  public void setApartmentFuseExemption(String apartmentFuseExemption) {
    this.apartmentFuseExemption = apartmentFuseExemption;
  }
}
