/*
 * Bean-managed persistence for a record entity keyed by case id and record number (ConRecordPK).
 * Most database methods follow the same path: get an "ArendeDB" connection from ConnectionFactory,
 * call an OracleConRecordDAO with it, copy the result into the bean through setDataInternal, and
 * close the connection in finally. setData, setDataInternal and getData are empty here and are
 * overridden by ConRecordBeanBMP, which adds dirty tracking and a cached holder; the lifecycle
 * methods move state between fields and DAO only through those overrides. DAO and connection
 * failures mostly surface as EJBException carrying the wrapped exception's text.
 */
package se.melritix.kss.ejb.entity.cases.conrecord;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.cases.conrecord.ConRecordDAO;
import se.melritix.kss.ejb.dao.cases.conrecord.OracleConRecordDAO;

public class ConRecordBean implements EntityBean {
  /**
   * Set by the container in setEntityContext; ejbLoad reads the primary key from it, so it must be
   * set before loading.
   */
  public EntityContext objCtx = null;
  /**
   * caseId and recordNr together form the ConRecordPK; they start empty and are filled in
   * ejbCreate or ejbLoad.
   */
  public String caseId = "";
  public String recordNr = "";
  public String inspectionDate = "";
  public String meterDesc = "";
  public String reportTitle = "";
  public java.util.Vector recordRowVec = null;
  public Hashtable hash = null;

  /**
   * Inserts a new record and returns its key. The record number always comes from
   * dao.getNextRecordNr, overwriting any recordNr the caller put in data, and the returned key is
   * built from the fields set after the insert.
   */
  public ConRecordPK ejbCreate(ConRecordBeanData data) throws CreateException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ConRecordDAO dao = new OracleConRecordDAO();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      // Must run before createConRecord so the inserted row carries the new number.
      String nextRecordNr = dao.getNextRecordNr(data, conn);
      data.setRecordNr(nextRecordNr);
      dao.createConRecord(data, conn);
      caseId = data.getCaseId();
      recordNr = data.getRecordNr();
      // Copies the inserted values into the bean; in ConRecordBeanBMP this copy does not trigger a
      // store.
      setDataInternal(data);
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt XXXXXdatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbCreate()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
    return new ConRecordPK(caseId, recordNr);
  }

  /**
   * Nothing to do after the insert; the container requires a matching ejbPostCreate for each
   * ejbCreate.
   */
  public void ejbPostCreate(ConRecordBeanData data) {}

  /**
   * Checks that a row exists for the key and returns that same key; no state is loaded into the
   * bean here, which is left to ejbLoad.
   */
  public ConRecordPK ejbFindByPrimaryKey(ConRecordPK key) throws FinderException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ConRecordBeanData data = null;
    ConRecordPK pk = null;
    ConRecordDAO dao = new OracleConRecordDAO();
    try {
      data = new ConRecordBeanData();
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      data.setCaseId(key.getCaseId());
      data.setRecordNr(key.getRecordNr());
      dao.findConRecordByPrimaryKey(key, conn);
      return key;
    } catch (DataNotFoundException dnfe) {
      throw new ObjectNotFoundException(dnfe.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Refreshes the bean for the key held by the entity context. The DAO gets a holder pre-filled
   * with the key, and that holder is then copied into the bean, so the bean reflects whatever the
   * DAO set on it.
   */
  public void ejbLoad() throws EJBException {
    ConnectionFactory connFty = null;
    Connection conn = null;
    ConRecordPK objKey = null;
    ConRecordBeanData data = null;

    ConRecordDAO dao = new OracleConRecordDAO();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      objKey = (ConRecordPK) objCtx.getPrimaryKey();
      data = new ConRecordBeanData();
      data.setCaseId(objKey.getCaseId());
      data.setRecordNr(objKey.getRecordNr());
      dao.loadConRecord(data, conn);
      caseId = objKey.getCaseId();
      recordNr = objKey.getRecordNr();
      setDataInternal(data);
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbLoad()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Writes current state: getData snapshots the fields, the DAO stores them, and the same snapshot
   * is copied back through setDataInternal. In ConRecordBeanBMP that copy-back runs with storing
   * switched off, which stops the store from calling itself again.
   */
  public void ejbStore() throws EJBException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ConRecordBeanData data = null;

    ConRecordDAO dao = new OracleConRecordDAO();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      data = getData();
      dao.storeConRecord(data, conn);
      setDataInternal(data);
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbStore()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Deletes the record using the state from getData, then replaces the non-key fields with those
   * of a fresh ConRecordBeanData; caseId and recordNr are left as they were.
   */
  public void ejbRemove() throws RemoveException {
    Connection conn = null;
    ConnectionFactory connFty = null;
    ConRecordDAO dao = new OracleConRecordDAO();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      dao.removeRecord(getData(), conn);
      setDataInternal(new ConRecordBeanData());
    } catch (ConstraintException ce) {
      throw new EJBException(ce.toString());
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt XXXXXdatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".metodXXXX()", "XXXXdatabasen / KSS",
          cfe);
      throw new EJBException(ce.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void setEntityContext(EntityContext entityContext) {
    this.objCtx = entityContext;
  }

  public void unsetEntityContext() {
    objCtx = null;
  }
  
  /**
   * Deletes one row and then reloads the whole record, so the fields show the rows that remain.
   * The case id and record number for the reload come from the row, not from the bean's own key.
   */
  public void removeRowFromRecord(ConRecordRowData row) throws ConstraintException, DAOException{
    ConnectionFactory connFty = null;
    Connection conn = null;
    ConRecordDAO dao = new OracleConRecordDAO();
    ConRecordBeanData data = new ConRecordBeanData();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      // Rejects a null row or one with an empty row number before the DAO is called; the
      // connection is already open here and finally closes it either way.
      if (row == null || row.getRecordrowNr().equals("")){
        throw new LogicException("Du kan ej ta bort detta anmärkningsnummer.");
      }
      data.setCaseId(row.getCaseId());
      data.setRecordNr(row.getRecordNr());
      dao.removeRowFromRecord(row, conn);
      dao.loadConRecord(data, conn);
      setDataInternal(data);
    } catch (ConstraintException ce) {
      throw (ce);
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbLoad()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }
  
  /**
   * Renumbers a row through the DAO and reloads the record the same way removeRowFromRecord does,
   * so the bean ends up with the renumbered rows.
   */
  public void changeProtocolRowNr(ConRecordRowData row) throws ConstraintException, DAOException{
    ConnectionFactory connFty = null;
    Connection conn = null;
    ConRecordDAO dao = new OracleConRecordDAO();
    ConRecordBeanData data = new ConRecordBeanData();
    try {
      connFty = ConnectionFactory.getFactory();
      conn = connFty.getConnection("ArendeDB");
      if (row == null || row.getRecordrowNr().equals("")){
        throw new LogicException("Protokollrad är ej giltig " + row);
      }
      data.setCaseId(row.getCaseId());
      data.setRecordNr(row.getRecordNr());
      dao.changeProtocolRowNr(row, conn);
      dao.loadConRecord(data, conn);
      setDataInternal(data);
    } catch (ConstraintException ce) {
      throw (ce);
    } catch (DAOException daoe) {
      throw new EJBException(daoe.toString());
    } catch (ConnectionFactoryException cfe) {
      ClientException ce = new ClientException("Systemet kunde inte komma åt Ärendedatabasen.",
          "Databaståtkomst", this.getClass().getName() + ".ejbLoad()",
          "Ärendedatabasen / KSS", cfe);
      throw new EJBException(ce.toString());
    } finally {
      try {
        if (conn != null)
          conn.close();
      } catch (Exception ignore) {
      }
    }
  }
  

  /**
   * Empty in this class; ConRecordBeanBMP overrides setData, setDataInternal and getData, and the
   * lifecycle methods above move data only through those overrides.
   */
  public void setData(ConRecordBeanData dataHolder) {

  }

  protected void setDataInternal(ConRecordBeanData dataHolder) {

  }

  /**
   * Here this is a fresh holder carrying none of the bean's fields; ConRecordBeanBMP builds the
   * holder from the fields instead.
   */
  public ConRecordBeanData getData() {
    return new ConRecordBeanData();
  }

  /**
   * Plain field accessors; ConRecordBeanBMP wraps each setter to mark the bean modified and drop
   * its cached holder.
   */
  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getRecordNr() {
    return recordNr;
  }

  public void setRecordNr(String recordNr) {
    this.recordNr = recordNr;
  }

  public String getInspectionDate() {
    return inspectionDate;
  }

  public void setInspectionDate(String inspectionDate) {
    this.inspectionDate = inspectionDate;
  }

  public String getMeterDesc() {
    return meterDesc;
  }

  public void setMeterDesc(String meterDesc) {
    this.meterDesc = meterDesc;
  }

  public String getReportTitle() {
    return reportTitle;
  }

  public void setReportTitle(String reportTitle) {
    this.reportTitle = reportTitle;
  }

  public Vector getRecordRowVec() {
    return recordRowVec;
  }

  public void setRecordRowVec(Vector recordRowVec) {
    this.recordRowVec = recordRowVec;
  }

  public Hashtable getHash() {
    return hash;
  }

  public void setHash(Hashtable hash) {
    this.hash = hash;
  }
}
