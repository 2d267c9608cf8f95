/*
 * Implements a bean-managed persistence entity for one case meter row, identified by case id plus
 * meter number. Each container callback and finder builds an OracleCaseMeterDAO, stamps it with
 * the caller's principal name and a fixed application label, opens a connection to the ArendeDB
 * source through ConnectionFactory, delegates the SQL work, and closes the connection in a finally
 * block. Connection and DAO failures are rethrown as EJBException, and DataNotFoundException
 * inside a finder becomes ObjectNotFoundException. The EntityContext set by the container is the
 * shared state every database method depends on: it supplies the caller identity and, in ejbLoad,
 * the primary key.
 */
package se.melritix.kss.ejb.entity.cases.casemeter;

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

import se.melritix.kss.ejb.dao.cases.casemeter.OracleCaseMeterDAO;

/**
 * Bean implementation class for Enterprise Bean: CaseMeter
 */
public class CaseMeterBean implements EntityBean {
  /**
   * Set by setEntityContext before any other callback and cleared by unsetEntityContext. Every
   * database method dereferences it for the caller principal, so none of them can run while it is
   * null.
   */
  public EntityContext objCtx; //Entity Context
  /**
   * Attribute fields start as empty strings, so getters return "" rather than null until something
   * sets them. caseId and meterNo together make up the primary key.
   */
  public String caseId = "";
  public String phaseNo = "";
  public String counters = "";
  public String meterSort = "";
  public String meterNo = "";
  public String capacity = "";
  public String capacityDecimal = "";
  public String constant = "";
  public String functionId = "";
  public String startDate = "";
  public String endMeter = "";
  public String status = "";
  public String present = "";
  public String newMeterNo = "";
  public String done = "";

  /**
   * ejbCreate
   */
  public CaseMeterPK ejbCreate(CaseMeterBeanData cmdata) throws CreateException {
    // Declared outside the try so the finally block can reach it. It stays null if the factory or
    // the lookup fails, which the null check in finally handles.
    Connection conn = null;

    try {
      ConnectionFactory connFty = ConnectionFactory.getFactory();
      OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

      // The DAO is tagged with the calling user's principal name and a fixed application label
      // before any SQL runs. The same two calls come before every DAO use in this class.
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      conn = connFty.getConnection("ArendeDB");

      // The insert runs first, so if it throws, the key fields below are never assigned and no
      // primary key is returned.
      dao.createCaseMeter(cmdata, conn);

      // Copies the key parts into the bean fields, so the instance already holds its identity when
      // the container ties it to the new key.
      caseId = cmdata.getCaseId();
      meterNo = cmdata.getMeterNo();
      
      setDataInternal(cmdata);

      // The container uses this returned key as the entity's identity. It is built from the same
      // two values just stored in the fields.
      CaseMeterPK pk = new CaseMeterPK(cmdata.getCaseId(), cmdata.getMeterNo());

      return pk;
    }
    catch (ConnectionFactoryException cfe) {
      // A connection failure is wrapped in a ClientException built with this class and method
      // name. Only its string form goes into the EJBException, so the original exception is not
      // chained as a cause.
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendesdatabasen", cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      // DAO and constraint failures are rethrown as EJBException, a system exception, so a
      // container-managed transaction is rolled back instead of a CreateException being reported.
      throw new EJBException(daoe.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    finally {
      // Close failures are swallowed so they cannot replace the returned key or an exception
      // already in flight.
      try {
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }

  }

  /**
   * ejbPostCreate
   */
  public void ejbPostCreate(CaseMeterBeanData data) {
  }

  /**
   * Nothing is restored on activation. Field values come from ejbLoad, which the container calls
   * before business methods run on the activated instance.
   */
  public void ejbActivate() throws EJBException {
  }

  /**
   * Refreshes the instance for the key held in the entity context. The key parts go into both the
   * bean fields and a fresh data object, then the DAO fills that data object from its row, and the
   * result is handed to setDataInternal.
   */
  public void ejbLoad() throws EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();
    CaseMeterPK objKey = null;
    CaseMeterBeanData data = null;

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      // The key is read from the context rather than from the fields, because a pooled instance
      // may now stand for a different entity than the one it last held.
      objKey = (CaseMeterPK) objCtx.getPrimaryKey();
      data = new CaseMeterBeanData();
      
      setCaseId ( objKey.getCaseId() );
      setMeterNo ( objKey.getMeterNo() );
      data.setCaseId(objKey.getCaseId());
      data.setMeterNo(objKey.getMeterNo());
      dao.loadCaseMeter(data, conn);

      setDataInternal(data);
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt anläggningsdatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendesdatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      // Unlike the specific catches above it, this one chains the original exception as the cause,
      // so unexpected runtime failures keep their stack trace.
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null){
          conn.close();
        }

      } catch (Exception ignore){};

    }

  }

  public void ejbPassivate() throws EJBException {
  }

  /**
   * @see javax.ejb.EntityBean#ejbRemove()
   */
  public void ejbRemove() throws RemoveException, EJBException {
    // Deletes the row for this entity through the DAO. A failure of any kind, whether connection,
    // DAO, constraint or other, surfaces as an EJBException.
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao.deleteCaseMeter(getData(), conn);

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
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
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }

  }

  /**
   * @see javax.ejb.EntityBean#ejbStore()
   */
  public void ejbStore() throws EJBException {
    // Writes the instance through the DAO and then calls ejbLoad, so after a successful store the
    // fields are refreshed from the database.
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");

      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      dao.storeCaseMeter(getData(), conn);
      // ejbLoad opens and closes its own connection while this method's connection is still open,
      // so a store briefly holds two connections. Any EJBException it throws is caught by the last
      // catch below and rewrapped from its string form.
      ejbLoad();

    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen eller KSS", cfe);
      throw new EJBException(ce.toString());
    }
    catch (DAOException daoe) {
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
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }

  }

  /**
   * The container calls this once per instance before any other callback. The context then stays
   * in place for the instance's pooled life and is used by every database method here.
   */
  public void setEntityContext(EntityContext entityContext) throws EJBException {
    objCtx = entityContext;
  }

  public void unsetEntityContext() throws EJBException {
    objCtx = null;
  }

  /**
   * Checks that a row exists for the given key and returns that same key object. When the DAO
   * signals absence with DataNotFoundException, it becomes ObjectNotFoundException, the standard
   * finder failure clients expect.
   */
  public CaseMeterPK ejbFindByPrimaryKey(CaseMeterPK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    CaseMeterBeanData data = null;
    CaseMeterPK pk = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      data = new CaseMeterBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      data.setCaseId(key.getCaseId());
      data.setMeterNo(key.getMeterNo());

      dao.findCaseMeterByPrimaryKey(key, conn);
      return key;
    }
    catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }

  }

  /**
   * Single-object finder filtered by case id and a present value. The DAO returns the matching
   * primary key directly, and a missing match surfaces as ObjectNotFoundException.
   */
  public CaseMeterPK ejbFindByCaseIdAndPresent(String caseId, String present) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      return dao.findPresentCaseMeterByCaseId(caseId, present,conn);
    }
    catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbPresentFindByCaseId()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }
  }

  /**
   * Multi-object finder that returns the DAO's Collection, which the container treats as primary
   * keys of the case's meter rows. A DataNotFoundException from the DAO is reported as
   * ObjectNotFoundException.
   */
  public Collection ejbFindByCaseId(String caseId) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    OracleCaseMeterDAO dao = new OracleCaseMeterDAO();

    try {
      dao.setUser(objCtx.getCallerPrincipal().getName());
      dao.setApplication("Focus");
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");

      return dao.findCaseMeterByCaseId(caseId, conn);
    }
    catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    }
    catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databaståtkomst", this.getClass().getName() + ".ejbFindByCaseId()", "Ärendedatabasen", cfe);
      throw new EJBException(ce.toString());
    }
    catch (ConstraintException pe) {
      throw new EJBException(pe.toString());
    }
    catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    }
    catch (Exception e) {
      throw new EJBException(e);
    }
    finally {
      try {
        if (conn != null){
          conn.close();
        }
      } catch (Exception ignore){};

    }
  }

  /**************************************************************************
   * Local Methods -  these deal with how the bean maps from setters and getters
   * in the interfaces to the actual data storage.
   **************************************************************************/
public void setData(CaseMeterBeanData dataHolder) {
  }

  /**
   * Hook for setting the bean's internal values; currently does nothing.
   *
   */
  protected void setDataInternal(CaseMeterBeanData dataHolder) {

  }

  /**
   * Returns a new, empty CaseMeterBeanData object.
   */
  public CaseMeterBeanData getData() {
    CaseMeterBeanData dataHolder = new CaseMeterBeanData();
   
    return dataHolder;
  }

  /**
   * Exposes the context field directly. A value passed to setObjCtx replaces the context the
   * container installed, and every database method then uses that replacement.
   */
  public EntityContext getObjCtx() {
    return objCtx;
  }

  public void setObjCtx(EntityContext objCtx) {
    this.objCtx = objCtx;
  }

  
  

  /**
   * Get caseId.
   * @return caseId as java.lang.String
   */
  public java.lang.String getCaseId() {
    return caseId;
  
  }

  /**
   * Set caseId.
   * @param caseId The caseId to set
   */
  public void setCaseId(java.lang.String caseId) {
    // Changing caseId here does not change the key in the entity context. ejbLoad reads the key
    // afresh from the context and overwrites this field.
    this.caseId = caseId;
  }

  /**
   * Get meterNo.
   * @return meterNo as java.lang.String
   */
  public java.lang.String getMeterNo() {
    return meterNo;
  }

  /**
   * Set meterNo.
   * @param meterNo The meterNo to set
   */
  public void setMeterNo(java.lang.String meterNo) {
    // Like caseId, meterNo is overwritten from the context's key on every ejbLoad, so setting it
    // does not move the entity to another row.
    this.meterNo = meterNo;
  }

  /**
   * Get phaseNo.
   * @return phaseNo as java.lang.String
   */
  public java.lang.String getPhaseNo() {
    return phaseNo;
  }

  /**
   * Set phaseNo.
   * @param phaseNo The phaseNo to set
   */
  public void setPhaseNo(java.lang.String phaseNo) {
    this.phaseNo = phaseNo;
  }

  /**
   * Get counters.
   * @return counters as java.lang.String
   */
  public java.lang.String getCounters() {
    return counters;
  }

  /**
   * Set counters.
   * @param counters The counters to set
   */
  public void setCounters(java.lang.String counters) {
    this.counters = counters;
  }

  /**
   * Get meterSort.
   * @return meterSort as java.lang.String
   */
  public java.lang.String getMeterSort() {
    return meterSort;
  }

  /**
   * Set meterSort.
   * @param meterSort The meterSort to set
   */
  public void setMeterSort(java.lang.String meterSort) {
    this.meterSort = meterSort;
  }

  /**
   * Get capacity.
   * @return capacity as java.lang.String
   */
  public java.lang.String getCapacity() {
    return capacity;
  }

  /**
   * Set capacity.
   * @param capacity The capacity to set
   */
  public void setCapacity(java.lang.String capacity) {
    this.capacity = capacity;
  }

  /**
   * Get constant.
   * @return constant as java.lang.String
   */
  public java.lang.String getConstant() {
    return constant;
  }

  /**
   * Set constant.
   * @param constant The constant to set
   */
  public void setConstant(java.lang.String constant) {
    this.constant = constant;
  }

  /**
   * Get capacityDecimal.
   * @return capacityDecimal as java.lang.String
   */
  public java.lang.String getCapacityDecimal() {
    return capacityDecimal;
  }

  /**
   * Set capacityDecimal.
   * @param capacityDecimal The capacityDecimal to set
   */
  public void setCapacityDecimal(java.lang.String capacityDecimal) {
    this.capacityDecimal = capacityDecimal;
  }

  /**
   * Get startDate.
   * @return startDate as java.lang.String
   */
  public java.lang.String getStartDate() {
    return startDate;
  }

  /**
   * Set startDate.
   * @param startDate The startDate to set
   */
  public void setStartDate(java.lang.String startDate) {
    // Held as a plain String, with no parsing or format check in this class.
    this.startDate = startDate;
  }

  /**
   * Get endMeter.
   * @return endMeter as java.lang.String
   */
  public java.lang.String getEndMeter() {
    return endMeter;
  }

  /**
   * Set endMeter.
   * @param endMeter The endMeter to set
   */
  public void setEndMeter(java.lang.String endMeter) {
    this.endMeter = endMeter;
  }

  /**
   * Get status.
   * @return status as java.lang.String
   */
  public java.lang.String getStatus() {
    return status;
  }

  /**
   * Set status.
   * @param status The status to set
   */
  public void setStatus(java.lang.String status) {
    this.status = status;
  }

  /**
   * Get functionId.
   * @return functionId as java.lang.String
   */
  public java.lang.String getFunctionId() {
    return functionId;
  }

  /**
   * Set functionId.
   * @param functionId The functionId to set
   */
  public void setFunctionId(java.lang.String functionId) {
    this.functionId = functionId;
  }

  /**
   * Get present.
   * @return present as java.lang.String
   */
  public java.lang.String getPresent() {
    return present;
  }

  /**
   * Set present.
   * @param present The present to set
   */
  public void setPresent(java.lang.String present) {
    this.present = present;
  }

  /**
   * Get newMeterNo.
   * @return newMeterNo as java.lang.String
   */
  public java.lang.String getNewMeterNo() {
    return newMeterNo;
  }

  /**
   * Set newMeterNo.
   * @param newMeterNo The newMeterNo to set
   */
  public void setNewMeterNo(java.lang.String newMeterNo) {
    // Independent of meterNo: setting it leaves the primary key and the key fields untouched.
    this.newMeterNo = newMeterNo;
  }

  /**
   * Get done.
   * @return done as java.lang.String
   */
  public java.lang.String getDone() {
    return done;
  }

  /**
   * Set done.
   * @param done The done to set
   */
  public void setDone(java.lang.String done) {
    // Like every attribute here, stored as a String without any check on which values are allowed.
    this.done = done;
  }


}
