/*
 * Bean-managed persistence entity bean for one case counter row, identified by case id, meter
 * number, function id and counter number together. Create, load, store, remove and the three
 * finders each build a fresh OracleCaseCounterDAO, tag it with the caller's principal name and a
 * fixed application label, and take a connection named "ArendeDB" from ConnectionFactory. Each
 * then makes its DAO call and closes the connection in a finally block. Every one of them reads
 * the caller principal from the entity context, so setEntityContext must have run first. Failures
 * reach the container as EJBException, except not-found results in the finders, which become
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.cases.casecounter;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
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

import se.melritix.kss.ejb.dao.cases.casecounter.OracleCaseCounterDAO;

/**
 * CaseCounterBean
 *
 */
public class CaseCounterBean implements EntityBean {

  /**
   * Set by setEntityContext and cleared by unsetEntityContext. Every persistence method reads the
   * caller principal from it, and ejbLoad also reads the primary key, so none of them can run
   * while it is null.
   */
  public EntityContext objCtx;

  /**
   * State is held as public strings that start empty rather than null. The first four fields form
   * the primary key, and they are the only fields that ejbCreate and ejbLoad assign.
   */
  public String caseId = "";
  public String meterNo = "";
  public String functionId = "";
  public String counterNo = "";
  public String measurandId = "";
  public String meterReading = "";
  public String startReading = "";
  public String endReading = "";
  public String volumeReading = "";
  public String consumption = "";
  public String consmptPatt = "";
  public String debitConstant = "";
  public String measurandName = "";
  public String readingType = "";
  public String counterNoDesc = "";
  public String measureUnit = "";
  public String measurandUnit = "";
  public String counterCode = "";
  /**
   * Flags and counts such as done, ignoreValidation and numberOfLaps are strings too, so nothing
   * in this class parses or range-checks them.
   */
  public String done = "";
  public String ignoreValidation = "";
  public String startDate = "";
  public String numberOfLaps = "";  

  public CaseCounterBean() {
  }

  /**
   * Inserts the row through the DAO before touching any field, so a failed insert leaves the
   * instance unchanged. The returned key holds the four key values of cmdata; for example, caseId
   * "A1", meterNo "M2", functionId "F3" and counterNo "1" give CaseCounterPK("A1", "M2", "F3",
   * "1").
   */
  public CaseCounterPK ejbCreate(CaseCounterBeanData cmdata) throws CreateException {
    Connection conn = null;
    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
      // The principal is read before the connection is taken, so a missing context fails while no
      // connection exists yet.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      conn = connFty.getConnection("ArendeDB");

      // The insert runs with the caller's name and the application label already set on the DAO.
      dao.createCaseCounter(cmdata, conn);

      caseId = cmdata.getCaseId();
      meterNo = cmdata.getMeterNo();
      functionId = cmdata.getFunctionId();
      counterNo = cmdata.getCounterNo();

      setDataInternal(cmdata);

      // The key is built from cmdata rather than from the bean fields, although both hold the same
      // four values at this point.
      CaseCounterPK pk = new CaseCounterPK(cmdata.getCaseId(), cmdata.getMeterNo(),
              cmdata.getFunctionId(), cmdata.getCounterNo());

      return pk;
    } catch (ConnectionFactoryException cfe) {
      // Only the text of the ClientException is carried in the EJBException, so callers see the
      // message string and not the exception object.
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbCreate()", "Ärendesdatabasen", cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } finally {
      // Closing in finally returns the connection on success and on failure alike. A failure while
      // closing is swallowed so it cannot replace the result or the exception already in flight.
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Nothing remains to do after creation because ejbCreate has already set the key fields.
   */
  public void ejbPostCreate(CaseCounterBeanData data) {
  }

  /**
   * There are no per-instance resources to acquire because every method opens and closes its own
   * connection.
   */
  public void ejbActivate() throws EJBException {
  }

  /**
   * Reloads state using the key held by the entity context rather than the bean's fields, so the
   * four key fields are reset to the context's key on every load. The same four values go into a
   * new holder, which is handed to the DAO together with the connection.
   */
  public void ejbLoad() throws EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    CaseCounterPK objKey = null;
    CaseCounterBeanData data = null;
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      // The cast assumes the container's key is a CaseCounterPK, which holds for keys returned by
      // ejbCreate and ejbFindByPrimaryKey.
      objKey = (CaseCounterPK) objCtx.getPrimaryKey();
      data = new CaseCounterBeanData();

      setCaseId(objKey.getCaseId());
      setMeterNo(objKey.getMeterNo());
      setFunctionId(objKey.getFunctionId());
      setCounterNo(objKey.getCounterNo());

      data.setCaseId(objKey.getCaseId());
      data.setMeterNo(objKey.getMeterNo());
      data.setFunctionId(objKey.getFunctionId());
      data.setCounterNo(objKey.getCounterNo());

      // The holder goes in with only its key fields set.
      dao.loadCaseCounter(data, conn);

      setDataInternal(data);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst",
              getClass().getName() + ".ejbLoad()", "Ärendesdatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Passivation releases nothing for the same reason activation acquires nothing.
   */
  public void ejbPassivate() throws EJBException {
  }

  /**
   * Deletes through the DAO using the holder returned by getData(). A DAO or constraint failure
   * surfaces as EJBException rather than RemoveException, so the container treats it as a system
   * failure.
   */
  public void ejbRemove() throws RemoveException, EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao.deleteCaseCounter(getData(), conn);
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }

    }
  }

  /**
   * Writes the holder from getData() and then calls ejbLoad, so after a successful store the
   * fields reflect what ejbLoad reads back. ejbLoad takes its own connection while this one is
   * still open, so two connections are held briefly.
   */
  public void ejbStore() throws EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao.storeCaseCounter(getData(), conn);

      // ejbLoad runs inside this try, so an EJBException it throws lands in the last catch and is
      // wrapped again as text.
      ejbLoad();

    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbStore()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConstraintException cone) {
      throw new EJBException(cone.toString());
    } catch (Exception e) {
      throw new EJBException(e.toString());
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }

    }
  }

  /**
   * The container calls this before any other callback, and the stored context supplies the caller
   * principal and the primary key.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    this.objCtx = entityContext;
  }

  /**
   * After this call the instance cannot run any persistence method until a new context is set.
   */
  public void unsetEntityContext() throws EJBException {
    objCtx = null;
  }

  /**
   * Checks the key against the database and returns the caller's own key object unchanged. A
   * DataNotFoundException from the DAO becomes ObjectNotFoundException, the FinderException
   * subtype that reaches the client, so an unknown key yields that exception and never a null
   * result.
   */
  public CaseCounterPK ejbFindByPrimaryKey(CaseCounterPK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    CaseCounterBeanData data = null;
    CaseCounterPK pk = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      data = new CaseCounterBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      data.setCaseId(key.getCaseId());
      data.setMeterNo(key.getMeterNo());
      data.setFunctionId(key.getFunctionId());
      data.setCounterNo(key.getCounterNo());

      dao.findCaseCounterByPrimaryKey(key, conn);
      return key;
    } catch (DataNotFoundException dnfe) {
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Returns the DAO's collection unchanged. For a multi-object finder the container expects its
   * elements to be primary keys, which it converts into component references for the client.
   */
  public java.util.Collection ejbFindByData(CaseCounterBeanData data) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      // The connection is closed in finally right after this return, so the collection must
      // already be fully built when the DAO hands it back.
      return dao.findCaseCounterByData(data, conn);
    } catch (DataNotFoundException dnfe) {
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbFindByCaseId()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Uses the same connection and exception handling as ejbFindByData, with the case id as the only
   * filter. A DataNotFoundException from the DAO reaches the client as ObjectNotFoundException
   * rather than as an empty collection.
   */
  public java.util.Collection ejbFindByCaseId(String caseId) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseCounterDAO dao = new OracleCaseCounterDAO();
    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      return dao.findCaseCounterByCaseId(caseId, conn);
    } catch (DataNotFoundException dnfe) {
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", getClass().
              getName() + ".ejbFindByCaseId()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    } catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null) {
          conn.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  public void setData(CaseCounterBeanData dataHolder) {  }

  protected void setDataInternal(CaseCounterBeanData dataHolder) {
  }

  /**
   * Builds a new holder on each call without copying any bean field into it. ejbStore and
   * ejbRemove pass this holder to the DAO.
   */
  public CaseCounterBeanData getData() {
    CaseCounterBeanData data = new CaseCounterBeanData();
    return data;
  }

  /**
   * @return the objCtx
   */
  public EntityContext getObjCtx() {
    return objCtx;
  }

  /**
   * @param objCtx the objCtx to set
   */
  public void setObjCtx(EntityContext objCtx) {
    // Writes the same field as setEntityContext, so it replaces the context that every persistence
    // method reads.
    this.objCtx = objCtx;
  }

  /**
   * @return the caseId
   */
  public String getCaseId() {
    // This is a key field, and ejbLoad overwrites it from the context's primary key. A value set
    // through setCaseId therefore lasts only until the next load and does not change the key held
    // by the context.
    return caseId;
  }

  /**
   * @param caseId the caseId to set
   */
  public void setCaseId(String caseId) {
    // Assigns without checks, so null is accepted and replaces the empty default.
    this.caseId = caseId;
  }

  /**
   * @return the meterNo
   */
  public String getMeterNo() {
    // Like caseId, this value is reset from the primary key on each ejbLoad.
    return meterNo;
  }

  /**
   * @param meterNo the meterNo to set
   */
  public void setMeterNo(String meterNo) {
    this.meterNo = meterNo;
  }

  /**
   * @return the functionId
   */
  public String getFunctionId() {
    // Like caseId, this value is reset from the primary key on each ejbLoad.
    return functionId;
  }

  /**
   * @param functionId the functionId to set
   */
  public void setFunctionId(String functionId) {
    this.functionId = functionId;
  }

  /**
   * @return the counterNo
   */
  public String getCounterNo() {
    // Like caseId, this value is reset from the primary key on each ejbLoad.
    return counterNo;
  }

  /**
   * @param counterNo the counterNo to set
   */
  public void setCounterNo(String counterNo) {
    this.counterNo = counterNo;
  }

  /**
   * @return the measurandId
   */
  public String getMeasurandId() {
    // Only its own setter assigns this field, so it stays empty unless a caller sets it.
    return measurandId;
  }

  /**
   * @param measurandId the measurandId to set
   */
  public void setMeasurandId(String measurandId) {
    this.measurandId = measurandId;
  }

  /**
   * @return the meterReading
   */
  public String getMeterReading() {
    // Held as text, like every reading in this bean, so any numeric form is left to callers.
    return meterReading;
  }

  /**
   * @param meterReading the meterReading to set
   */
  public void setMeterReading(String meterReading) {
    this.meterReading = meterReading;
  }

  /**
   * @return the startReading
   */
  public String getStartReading() {
    return startReading;
  }

  /**
   * @param startReading the startReading to set
   */
  public void setStartReading(String startReading) {
    this.startReading = startReading;
  }

  /**
   * @return the endReading
   */
  public String getEndReading() {
    return endReading;
  }

  /**
   * @param endReading the endReading to set
   */
  public void setEndReading(String endReading) {
    this.endReading = endReading;
  }

  /**
   * @return the volumeReading
   */
  public String getVolumeReading() {
    return volumeReading;
  }

  /**
   * @param volumeReading the volumeReading to set
   */
  public void setVolumeReading(String volumeReading) {
    this.volumeReading = volumeReading;
  }

  /**
   * @return the consumption
   */
  public String getConsumption() {
    // Returned as stored text; this class computes nothing from the readings.
    return consumption;
  }

  /**
   * @param consumption the consumption to set
   */
  public void setConsumption(String consumption) {
    this.consumption = consumption;
  }

  /**
   * @return the consmptPatt
   */
  public String getConsmptPatt() {
    return consmptPatt;
  }

  /**
   * @param consmptPatt the consmptPatt to set
   */
  public void setConsmptPatt(String consmptPatt) {
    this.consmptPatt = consmptPatt;
  }

  /**
   * @return the debitConstant
   */
  public String getDebitConstant() {
    return debitConstant;
  }

  /**
   * @param debitConstant the debitConstant to set
   */
  public void setDebitConstant(String debitConstant) {
    this.debitConstant = debitConstant;
  }

  /**
   * @return the measurandName
   */
  public String getMeasurandName() {
    return measurandName;
  }

  /**
   * @param measurandName the measurandName to set
   */
  public void setMeasurandName(String measurandName) {
    this.measurandName = measurandName;
  }

  /**
   * @return the readingType
   */
  public String getReadingType() {
    return readingType;
  }

  /**
   * @param readingType the readingType to set
   */
  public void setReadingType(String readingType) {
    this.readingType = readingType;
  }

  /**
   * @return the counterNoDesc
   */
  public String getCounterNoDesc() {
    return counterNoDesc;
  }

  /**
   * @param counterNoDesc the counterNoDesc to set
   */
  public void setCounterNoDesc(String counterNoDesc) {
    this.counterNoDesc = counterNoDesc;
  }

  /**
   * @return the measureUnit
   */
  public String getMeasureUnit() {
    return measureUnit;
  }

  /**
   * @param measureUnit the measureUnit to set
   */
  public void setMeasureUnit(String measureUnit) {
    this.measureUnit = measureUnit;
  }

  /**
   * @return the measurandUnit
   */
  public String getMeasurandUnit() {
    // Only its own setter assigns this field, so it stays empty unless a caller sets it.
    return measurandUnit;
  }

  /**
   * @param measurandUnit the measurandUnit to set
   */
  public void setMeasurandUnit(String measurandUnit) {
    this.measurandUnit = measurandUnit;
  }

  /**
   * @return the counterCode
   */
  public String getCounterCode() {
    return counterCode;
  }

  /**
   * @param counterCode the counterCode to set
   */
  public void setCounterCode(String counterCode) {
    this.counterCode = counterCode;
  }

  /**
   * @return the done
   */
  public String getDone() {
    return done;
  }

  /**
   * @param done the done to set
   */
  public void setDone(String done) {
    // Any string is accepted, including null, because this class never interprets the flag.
    this.done = done;
  }

  /**
   * @return the ignoreValidation
   */
  public String getIgnoreValidation() {
    return ignoreValidation;
  }

  /**
   * @param ignoreValidation the ignoreValidation to set
   */
  public void setIgnoreValidation(String ignoreValidation) {
    // Any string is accepted, including null, because this class never interprets the flag.
    this.ignoreValidation = ignoreValidation;
  }

  /**
   * @return the startDate
   */
  public String getStartDate() {
    // The date is kept as text, so its format is whatever the caller supplies.
    return startDate;
  }

  /**
   * @param startDate the startDate to set
   */
  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  /**
   * @return the numberOfLaps
   */
  public String getNumberOfLaps() {
    // A count still arrives as text, so no parsing or range check happens here.
    return numberOfLaps;
  }

  /**
   * @param numberOfLaps the numberOfLaps to set
   */
  public void setNumberOfLaps(String numberOfLaps) {
    // Assigns without checks, so null is accepted and replaces the empty default.
    this.numberOfLaps = numberOfLaps;
  }

}
