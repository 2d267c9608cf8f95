/*
 * Bean-managed entity for a Servis record keyed by servis number and GIS server id, persisted
 * through OracleServisDAO on a connection named InstallationDB. The container drives it:
 * setEntityContext supplies the context, ejbCreate or ejbFindByPrimaryKey yield a ServisPK,
 * ejbLoad and ejbStore read and write the row for that key, and ejbRemove deletes it. Each of
 * these callbacks opens its own connection and closes it in finally. All of them except ejbRemove
 * tag the DAO with the caller's principal name and the application "Focus". The validation value
 * chooses between validating and non-validating DAO writes, and most failures are rethrown as
 * EJBException.
 */
package se.melritix.kss.ejb.entity.servis;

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

import se.melritix.kss.ejb.dao.installation.OracleServisDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class ServisBean implements  EntityBean {
  
  /**
   * Set by setEntityContext and nulled by unsetEntityContext. ejbCreate, ejbLoad, ejbStore and
   * ejbFindByPrimaryKey read the caller principal from it, and ejbLoad and ejbRemove read the
   * primary key from it.
   */
  public EntityContext objCtx;
  
  /**
   * String state starts as empty strings rather than null, so a fresh instance returns "" from
   * each String getter until that field is set.
   */
  public String sServisNo = "";
  public String sGisServerId = "";
  public String sCableType = "";
  public String sFuse = "";
  public String sTotalLength = "";
  public String sReplacementFor = "";
  public String sStreet = "";
  public String sMaxSCC = "";
  public String sSCImp = "";
  public String sConnectionPoint = "";
  public String sCableFuse = "";
  public String sServisType = "";
  public String sMaxSCCDate = "";
  public String sSCImpDate = "";
  public String sGCC = "";
  public String sGCCDate = "";
  public String sGCImp = "";
  public String sGCImpDate = "";
  public String sMaxInitialCurrent = "";
  public String sMaxInitialCurrentDate = "";
  public String sNoOfCables = "";
  public String sCreatedByFocus = "";
  public String sDestroyedByFocus = "";
  public String sMapNo = "";
  public String sDmlOperation = "";
  public String sDmlSeq = "";
  public String sStage = "";
  public String sSystemOfCoordinates = "";
  public String sTechNo = "";
  public String sTechNo2 = "";
  public String sVoltage = "";
  public String sXPosition = "";
  public String sYPosition = "";
  /**
   * Read by ejbCreate and ejbStore. Exactly "N" (case-sensitive) selects the no-validation DAO
   * methods; any other value, including the default "" and null, selects the validating ones.
   */
  public String validation = "";
  /**
   * Unlike its neighbours, this field has no initializer and starts as null.
   */
  public Integer sPhase;
  public String sCableArea = "";
  public String sSystem = "";
  public String sStartDate = "";
  public String sEndDate = "";
  /**
   * Starts at -1 through autoboxing, not null.
   */
  public Integer sZone = -1;


  /**
   * Inserts the row through the DAO and returns its key. The bean's key fields and the returned
   * ServisPK are read from the holder only after the DAO call, so whatever servis number and GIS
   * server id the DAO leaves in the holder become this entity's identity.
   */
  public ServisPK ejbCreate(ServisBeanData dataHolder) throws CreateException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleServisDAO dao = null;
    try {
      dao = new OracleServisDAO();
      // The caller's principal name and the fixed application name are given to the DAO before any
      // database work.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      // The holder is marked "Y" before the insert so that the DAO receives the flag together with
      // the rest of the data.
      dataHolder.setSCreatedByFocus("Y");

      // Either source can switch validation off. For example, with this.validation "" and holder
      // validation "N", the first test fails and the second passes, so createServisNoValidation
      // runs; createServis runs only when neither equals "N".
      if ((this.validation != null && this.validation.equals("N")) ||
          (dataHolder != null && "N".equals(dataHolder.getValidation()))) {
        dao.createServisNoValidation(dataHolder, conn);
      }
      else {
        dao.createServis(dataHolder, conn);
      }

      this.setSServisNo(dataHolder.getSServisNo());
      this.setSGisServerId(dataHolder.getSGisServerId());

      this.setDataInternal(dataHolder);

      return new ServisPK(dataHolder.getSServisNo(),dataHolder.getSGisServerId());

    } catch  (ConnectionFactoryException cfe) {
      // The EJBException carries only the string form of the ClientException, not the exception
      // object.
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch  (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch  (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      // Other exceptions are wrapped as the cause, which keeps their stack trace; the branches
      // above pass only text.
      throw new EJBException(e);
    } finally {
      // A failure to close throws from finally, and that EJBException replaces any exception or
      // return value produced by the try block.
      try {
        if (conn != null) conn.close();
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }
  }

  /**
   * Nothing is done after creation; the container requires an ejbPostCreate matching each
   * ejbCreate signature.
   */
  public void ejbPostCreate(ServisBeanData dataHolder) {
  }

	public void ejbActivate() throws EJBException {
	}

  /**
   * Refreshes this instance for the key held in the context. The key is copied into a fresh
   * holder, loadServis fills that holder, and the holder is passed to setDataInternal. The key
   * fields are then set from the context key rather than from the loaded holder.
   */
  public void ejbLoad() throws EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleServisDAO dao = null;
    ServisPK objKey = null;
    ServisBeanData data = new ServisBeanData();
    try {
      dao = new OracleServisDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      // The cast assumes the container's key is a ServisPK; a ClassCastException lands in the
      // generic catch below and is wrapped as the cause.
      objKey = (ServisPK) objCtx.getPrimaryKey();
      data.setSServisNo(objKey.getSServisNo());
      data.setSGisServerId(objKey.getSGisServerId());

      dao.loadServis(data, conn);
      this.setDataInternal(data);

      this.setSServisNo(objKey.getSServisNo());
      this.setSGisServerId(objKey.getSGisServerId());

    } catch  (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch  (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
          if (conn != null) conn.close();
      } catch (Exception e) {
          throw new EJBException(e);
      }
    }
  }

	public void ejbPassivate() throws EJBException {}

  /**
   * Deletes the row for the context's key. Unlike the other database callbacks, it sets no user or
   * application on the DAO. A DAOException is logged through BaseLogHandler before it is rethrown,
   * and any other exception is rethrown as text only, without its cause.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleServisDAO dao = null;
    ServisPK objKey = null;
    ServisBeanData data = new ServisBeanData();
    try {
      dao = new OracleServisDAO();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      objKey = (ServisPK) objCtx.getPrimaryKey();
      data.setSServisNo(objKey.getSServisNo());
      data.setSGisServerId(objKey.getSGisServerId());

      dao.deleteServis(data, conn);
    } catch  (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch  (DAOException daoe) {
      BaseLogHandler.error("se.melritix.kss.ejb.entity.servis.ServisBean", false, daoe);
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      // Close failures are swallowed here, unlike in the other callbacks, so closing the
      // connection cannot turn a completed delete into an error.
      try {
        if (conn != null) conn.close();
      } catch (Exception e) {}
    }
  }

  /**
   * Writes this entity's state back using the holder returned by getData. Only the bean's own
   * validation field picks the path: "N" calls saveServisNoValidation, and any other value, such
   * as "" or null, calls saveServis.
   */
  public void ejbStore() throws EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleServisDAO dao = null;
    ServisBeanData data = null;

    try {
      dao = new OracleServisDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");
      data = this.getData();

      if (validation != null && validation.equals("N"))  {
        dao.saveServisNoValidation(data, conn);
      } else {
         dao.saveServis(data, conn);
      }
    } catch  (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch  (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (Exception e) {
        throw new EJBException(e);
    } finally {
      try {
          if (conn != null) conn.close();
      } catch (Exception e) {
          throw new EJBException(e);
      }
    }
  }

  /**
   * Keeps the context for later callbacks. Within this class it is the only source of the caller
   * principal and the primary key.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException{
      objCtx = entityContext;
  }

  /**
   * After this call objCtx is null until setEntityContext runs again.
   */
  public void unsetEntityContext() throws EJBException {
      objCtx = null;
  }

  /**
   * Checks that a row exists by loading the key into a scratch holder. It then returns a new
   * ServisPK built from the holder's values after the load. The loaded data is not kept; only the
   * two key fields are copied onto this instance.
   */
  public ServisPK ejbFindByPrimaryKey(ServisPK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleServisDAO dao = null;
    ServisBeanData data = null;
    ServisPK pk = null;

    try{
      dao = new OracleServisDAO();
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("InstallationDB");

      data = new ServisBeanData();
      data.setSServisNo(key.getSServisNo());
      data.setSGisServerId(key.getSGisServerId());

      dao.loadServis(data, conn);

      this.setSServisNo(data.getSServisNo());
      this.setSGisServerId(data.getSGisServerId());

      pk = new ServisPK(data.getSServisNo(),data.getSGisServerId());
      return pk;

    } catch  (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch  (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch  (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException ce) {
      throw new ObjectNotFoundException(ce.toString());
    } finally {
      try {
        if (conn != null) conn.close();
      } catch (Exception e) {
        throw new EJBException(e);
      }
    }
  }

  public void setData(ServisBeanData dataHolder) {
  }

  protected void setDataInternal(ServisBeanData dataHolder){
  }

  /**
   * Builds a new ServisBeanData on each call; ejbStore saves whatever this method returns.
   */
  public ServisBeanData getData() {
      ServisBeanData dataHolder = new ServisBeanData();
      return dataHolder;
  }

  /**
   * Together with the GIS server id, this value makes up ServisPK. ejbCreate, ejbLoad and
   * ejbFindByPrimaryKey set both key fields.
   */
  public String getSServisNo() {
    return sServisNo;
  }
  public void setSServisNo(String sServisNo) {
    this.sServisNo = sServisNo;
  }

  public String getSGisServerId() {
    return sGisServerId;
  }
  public void setSGisServerId(String sGisServerId) {
    this.sGisServerId = sGisServerId;
  }

  public String getSCableType() {
    return sCableType;
  }
  public void setSCableType(String sCableType) {
    this.sCableType = sCableType;
  }

  public String getSFuse() {
    return sFuse;
  }

  public void setSFuse(String sFuse) {
    this.sFuse = sFuse;
  }

  public String getSTotalLength() {
    return sTotalLength;
  }
  public void setSTotalLength(String sTotalLength) {
    this.sTotalLength = sTotalLength;
  }

  public String getSReplacementFor() {
    return sReplacementFor;
  }
  public void setSReplacementFor(String sReplacementFor) {
    this.sReplacementFor = sReplacementFor;
  }

  public String getSStreet() {
    return sStreet;
  }
  public void setSStreet(String sStreet) {
    this.sStreet = sStreet;
  }

  public String getSMaxSCC() {
    return sMaxSCC;
  }
  public void setSMaxSCC(String sMaxSCC) {
    this.sMaxSCC = sMaxSCC;
  }

  public String getSSCImp() {
    return sSCImp;
  }
  public void setSSCImp(String sSCImp) {
    this.sSCImp = sSCImp;
  }

  public String getSConnectionPoint() {
    return sConnectionPoint;
  }
  public void setSConnectionPoint(String sConnectionPoint) {
    this.sConnectionPoint = sConnectionPoint;
  }

  public String getSCableFuse() {
    return sCableFuse;
  }
  public void setSCableFuse(String sCableFuse) {
    this.sCableFuse = sCableFuse;
  }

  public String getSServisType() {
    return sServisType;
  }
  public void setSServisType(String sServisType) {
    this.sServisType = sServisType;
  }

  public String getSMaxSCCDate() {
    return sMaxSCCDate;
  }
  public void setSMaxSCCDate(String sMaxSCCDate) {
    this.sMaxSCCDate = sMaxSCCDate;
  }

  public String getSSCImpDate() {
    return sSCImpDate;
  }
  public void setSSCImpDate(String sSCImpDate) {
    this.sSCImpDate = sSCImpDate;
  }

  public String getSMaxInitialCurrent() {
    return sMaxInitialCurrent;
  }
  public void setSMaxInitialCurrent(String sMaxInitialCurrent) {
    this.sMaxInitialCurrent = sMaxInitialCurrent;
  }

  public String getSMaxInitialCurrentDate() {
    return sMaxInitialCurrentDate;
  }
  public void setSMaxInitialCurrentDate(String sMaxInitialCurrentDate) {
    this.sMaxInitialCurrentDate = sMaxInitialCurrentDate;
  }

  public String getSNoOfCables() {
    return sNoOfCables;
  }
  public void setSNoOfCables(String sNoOfCables) {
    this.sNoOfCables = sNoOfCables;
  }

  public String getSCreatedByFocus() {
    return sCreatedByFocus;
  }
  public void setSCreatedByFocus(String sCreatedByFocus) {
    this.sCreatedByFocus = sCreatedByFocus;
  }

  public String getSDestroyedByFocus() {
    return sDestroyedByFocus;
  }
  public void setSDestroyedByFocus(String sDestroyedByFocus) {
    this.sDestroyedByFocus = sDestroyedByFocus;
  }

  public String getSMapNo() {
    return sMapNo;
  }

  public void setSMapNo(String sMapNo) {
    this.sMapNo = sMapNo;
  }

  public String getSDmlOperation() {
    return sDmlOperation;
  }
  public void setSDmlOperation(String sDmlOperation) {
    this.sDmlOperation = sDmlOperation;
  }

  public String getSDmlSeq() {
    return sDmlSeq;
  }
  public void setSDmlSeq(String sDmlSeq) {
    this.sDmlSeq = sDmlSeq;
  }

  public String getSStage() {
    return sStage;
  }
  public void setSStage(String sStage) {
    this.sStage = sStage;
  }

  public String getSSystemOfCoordinates() {
    return sSystemOfCoordinates;
  }
  public void setSSystemOfCoordinates(String sSystemOfCoordinates) {
    this.sSystemOfCoordinates = sSystemOfCoordinates;
  }

  public String getSTechNo() {
      return sTechNo;
  }
  public void setSTechNo(String sTechNo) {
      this.sTechNo = sTechNo;
  }

  public String getSTechNo2() {
      return sTechNo2;
  }
  public void setSTechNo2(String sTechNo2) {
      this.sTechNo2 = sTechNo2;
  }


  public String getSVoltage() {
    return sVoltage;
  }
  public void setSVoltage(String sVoltage) {
    this.sVoltage = sVoltage;
  }

  public String getSXPosition() {
    return sXPosition;
  }
  public void setSXPosition(String sXPosition) {
    this.sXPosition = sXPosition;
  }

  public String getSYPosition() {
    return sYPosition;
  }
  public void setSYPosition(String sYPosition) {
    this.sYPosition = sYPosition;
  }

  /**
   * Setting "N" through setValidation before the container calls ejbStore sends the save down the
   * non-validating path.
   */
  public String getValidation() {
    return validation;
  }

  public void setValidation(String validation) {
    this.validation = validation;
  }

  public String getSCableArea() {
      return sCableArea;
  }

  public void setSCableArea(String cableArea) {
      sCableArea = cableArea;
  }

  public void setSSystem(String system) {
      this.sSystem = system;
  }

  public String getSSystem() {
      return sSystem;
  }

  public void setSStartDate(String start) {
      this.sStartDate = start;
  }

  public String getSStartDate() {
      return sStartDate;
  }

  public void setSEndDate(String end) {
      this.sEndDate = end;
  }

  public String getSEndDate() {
      return sEndDate;
  }

  public String getSGCC() {
    return sGCC;
  }

  public void setSGCC(String sGCC) {
    this.sGCC = sGCC;
  }

  public String getSGCCDate() {
    return sGCCDate;
  }

  public void setSGCCDate(String sGCCDate) {
    this.sGCCDate = sGCCDate;
  }

  public String getSGCImp() {
    return sGCImp;
  }

  public void setSGCImp(String sGCImp) {
    this.sGCImp = sGCImp;
  }

  public String getSGCImpDate() {
    return sGCImpDate;
  }

  public void setSGCImpDate(String sGCImpDate) {
    this.sGCImpDate = sGCImpDate;
  }

  public Integer getSPhase() {
    return sPhase;
  }

  public void setSPhase(Integer sPhase) {
    this.sPhase = sPhase;
  }

  public Integer getSZone() {
    return sZone;
  }

  public void setSZone(Integer sZone) {
    this.sZone = sZone;
  }
}
