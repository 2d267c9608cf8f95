/*
 * Drives meter-change and meter-activation tests for a batch and tracks their progress in the
 * anladm.TEMP_AMM_METERS table. The two AsThread methods wrap their arguments in a
 * TestAmmBatchData and hand a single process to a ThreadHandler. For meter change, that process
 * (AmmBatchTestThread) obtains this bean again and calls startMeterChangeTest. The two start
 * methods fan work out as one process per sub case or per meter, passing numOfThreads to
 * startProcesses. The public update methods write STATUS, ACTIVE and error text per row, and
 * getBatchInstallationsOk reads ACTIVE back to decide which meters are still pending.
 */
package com.lannezo.wms.tests.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.threadhandling.ThreadHandler;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.tests.data.TestAmmBatchData;
import com.lannezo.wms.tests.data.TestAmmMetersData;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHomeLocal;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceLocal;
import com.lannezo.wms.tests.threads.AmmMeterActivateProcess;
import com.lannezo.wms.tests.threads.AmmMeterActivateProcessData;
import com.lannezo.wms.tests.threads.AmmMeterChangeProcess;
import com.lannezo.wms.tests.threads.AmmMeterChangeProcessData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;

public class AmmBatchTestServiceBean implements SessionBean {
  /**
   * Holds the context passed to setSessionContext.
   */
  public SessionContext objCtxt;
  
  /**
   * Packs the arguments into a TestAmmBatchData and hands it to an AmmBatchTestThread, which calls
   * startMeterChangeTest on a bean created through the local home. numOfThreads travels as an
   * unparsed string and is only parsed there.
   */
  public void startMeterChangeTestAsThread(String batchId, 
                                            String performerUnitId, 
                                            String rolloutDate,
                                            String numOfThreads) throws ApplicationException {
    
    ThreadHandler threadHandler = new ThreadHandler();
    
    // Create the data for the process
    TestAmmBatchData testAmmBatchData = new TestAmmBatchData();
    testAmmBatchData.setBatchId(batchId);
    testAmmBatchData.setPerformerUnitId(performerUnitId);
    testAmmBatchData.setRolloutDate(rolloutDate);
    testAmmBatchData.setNumOfThreads(numOfThreads);
    
    // Add the process running the whole test
    threadHandler.addProcess(new AmmBatchTestThread(), testAmmBatchData);    
    
    // Run the test in a single background thread
    threadHandler.startProcesses(1, 1);
  }
 
  /**
   * Searches the sub cases of batch batchId with case type 157 and reason 72 and queues one
   * AmmMeterChangeProcess per sub case. It then runs them and asks for the result list before
   * setting BATCHSTATUS 'OK'. A NumberFormatException from a non-integer numOfThreads is wrapped
   * in an EJBException.
   */
  public void startMeterChangeTest(String batchId, 
                                   String performerUnitId,
                                   String rolloutDate,
                                   String numOfThreads) throws ApplicationException {
    try {
      CaseHandlingServiceLocal caseService = getCaseService();
      
      // The factory and the filter both receive type 157, and the filter limits the search to
      // children of the batch case with reason 72.
      BaseSearchCaseData subCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(157));
      subCaseFilter.setMainCaseId(batchId);
      subCaseFilter.setCaseTypeId(String.valueOf(157));
      subCaseFilter.setCaseReasonId("72");
      
      Collection subCases = caseService.searchCase(subCaseFilter);
      Iterator subCasesIter = subCases.iterator();  
      
      ThreadHandler threadHandler = new ThreadHandler();
      
      // An empty search result queues no process, yet the batch status update below still runs.
      while (subCasesIter.hasNext()) {
        BaseSearchCaseData searchCaseData = (BaseSearchCaseData)subCasesIter.next();        
        
        // Create the data for the process
        AmmMeterChangeProcessData ammMeterChangeProcessData = new AmmMeterChangeProcessData();
        ammMeterChangeProcessData.setSearchCaseData(searchCaseData);
        ammMeterChangeProcessData.setBatchId(batchId);
        ammMeterChangeProcessData.setPerformerUnitId(performerUnitId);
        ammMeterChangeProcessData.setRolloutDate(rolloutDate);
        
        // Add a process for each sub case
        threadHandler.addProcess(new AmmMeterChangeProcess(), ammMeterChangeProcessData);
      }
      
      // numOfThreads is parsed only here, so a value such as "abc" fails after the case search has
      // already run.
      threadHandler.startProcesses(Integer.parseInt(numOfThreads), 1);
      // The returned results are discarded; success is signalled only by reaching
      // updateBatchStatus without an exception.
      threadHandler.getResultList();
    
      // Marks only the rows of this batch whose STATUS is already 'OK'; rows with any other status
      // keep their BATCHSTATUS.
      updateBatchStatus(batchId, "OK");
    } 
    catch (EJBException ejbe) {
      // EJBException is a RuntimeException, so this handler must come before the general one below
      // or that handler would wrap it again.
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e){
      throw new EJBException(e);
    }  
  }  
  
  /**
   * Same hand-off as startMeterChangeTestAsThread, but only batchId and numOfThreads are set, and
   * the process is an AmmBatchActivateTestThread.
   */
  public void startMeterActivateTestAsThread(String batchId,
                                             String numOfThreads) throws ApplicationException {      
    
    ThreadHandler threadHandler = new ThreadHandler();
    
    // Create the data for the process    
    TestAmmBatchData testAmmBatchData = new TestAmmBatchData();
    testAmmBatchData.setBatchId(batchId);
    testAmmBatchData.setNumOfThreads(numOfThreads);

    // Add the process running the whole test
    threadHandler.addProcess(new AmmBatchActivateTestThread(), testAmmBatchData);    
    
    // Run the test in a single background thread
    threadHandler.startProcesses(1, 1);    
    
  } 
  
  /**
   * Loads the meters of the batch still waiting for activation and queues one
   * AmmMeterActivateProcess per meter, each carrying its TestAmmMetersData and the batch id.
   * Unlike the meter-change path, no batch status is written afterwards.
   */
  public void startMeterActivateTest(String batchId,
                                     String numOfThreads) throws ApplicationException {    
    try {
      // Get a list with meters that are to be activated
      Vector metersToActivate = (Vector)getBatchInstallationsOk(batchId);
      
      ThreadHandler threadHandler = new ThreadHandler();
      
      // The cast to Vector holds because getBatchInstallationsOk always builds a Vector; an empty
      // batchId selects pending meters of every batch.
      for (int i=0; i<metersToActivate.size(); i++) {
        TestAmmMetersData testAmmMetersData = (TestAmmMetersData)metersToActivate.elementAt(i);        
              
        // Create the data for the process
        AmmMeterActivateProcessData ammMeterActivateProcessData = new AmmMeterActivateProcessData();
        ammMeterActivateProcessData.setTestAmmMetersData(testAmmMetersData);
        ammMeterActivateProcessData.setBatchId(batchId);
        
        // Add a process for each meter
        threadHandler.addProcess(new AmmMeterActivateProcess(), ammMeterActivateProcessData);        
      }
      
      // As in the change test, a non-numeric numOfThreads surfaces here, after the database read.
      threadHandler.startProcesses(Integer.parseInt(numOfThreads), 1);
      threadHandler.getResultList();     
    } 
    catch (EJBException ejbe) {
      ApplicationException appe = ExceptionParser.parse(ejbe);
      throw appe;
    }
    catch (Exception e){
      throw new EJBException(e);
    }  
  }
  
  /**
   * Returns the first timestamp in the work order's list whose type id equals timestampTypeId
   * parsed as an int, or null when the list is absent or nothing matches. Example: with types 3,
   * 5, 5 and timestampTypeId "5", the first type-5 entry is returned. The id is parsed inside the
   * loop, so a non-numeric id only throws when at least one timestamp exists.
   */
  private TimestampInfo getTimestampOnAMMWorkorder(WorkOrderReport workorder, 
                                                   String timestampTypeId) throws ApplicationException {
    if(workorder.getData().getTimestampList() == null) {
      return null;
    } else {
      Enumeration timestamps = workorder.getData().getTimestampList().enumerateTimestampInfo();  
      TimestampInfo timestamp;
      while(timestamps.hasMoreElements()) {
        timestamp = (TimestampInfo)timestamps.nextElement();
        if(timestamp.getTimestampTypeId() == Integer.parseInt(timestampTypeId)) {
          return timestamp;
        }
      }
    }
    return null;   
  }  
  
  /**
   * Draws the next value of the METER_NO_TEST_SEQ sequence from DUAL and returns it as a string.
   * The connection belongs to the caller and is not closed here, and an empty result throws a
   * plain Exception.
   */
  private String getNewMeterSeqNr(Connection conn) throws Exception, SQLException {
    String  sql =  "SELECT arendeadm.METER_NO_TEST_SEQ.NEXTVAL FROM DUAL";
    Statement stmt = null;
    int     seqnr = 0;
    boolean found = false;

    try {
      stmt = conn.createStatement();
      ResultSet rs = stmt.executeQuery(sql);
      // DUAL yields one row; if more arrived, the last value would be kept.
      while (rs.next()) {
        seqnr = rs.getInt(1);
        found = true;
      }
      rs.close();
      stmt.close();
    } catch (SQLException e) {
      throw e;
    } finally {
      try {
        // Reached also when executeQuery throws, so the statement is released on every path; a
        // second close after the normal path is a no-op under JDBC.
        if(stmt != null) {
          stmt.close();
        } 
      } catch (SQLException e) {
      }
    }
    if(!found) throw new Exception("Unable to retrive sequencenumber");
    return Integer.toString(seqnr);
  }
    
  /**
   * Reads every row of arendeadm.performance_view over the ArendeDB connection and returns one
   * single-entry map per row, mapping measure point to average duration, both as strings. Example:
   * rows (A, 1.5) and (B, 2) give [{A=1.5}, {B=2}]. Without ORDER BY, row order is whatever the
   * database returns, and no rows give an empty collection.
   */
  public Collection getAmmBatchTestResult() throws ApplicationException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    Connection connArende = null;
    Collection resultColl = null;

    try {
      resultColl = new Vector();
      connArende = ConnectionFactory.getFactory().getConnection("ArendeDB");

      StringBuffer sql = new StringBuffer("select measure_point, average_duration_time from arendeadm.performance_view ");

      pstmt = connArende.prepareStatement(sql.toString());
      rs = pstmt.executeQuery();

      while (rs.next()) {
        Map result = new HashMap();
        result.put(rs.getString(1),rs.getString(2));
        resultColl.add(result);        
      }
    }
    catch (SQLException sqlEx) {
      // SQL errors become a DAOException carrying the driver message and the method name; any
      // other exception becomes an ApplicationException with its toString text.
      throw new DAOException("Ett databasfel uppstod när testresultat skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getAmmBatchTestResult()", "Ärendedatabasen", sqlEx);
    }
    catch (Exception e) {
      throw new ApplicationException(e.toString());
    }
    finally {
      // Each resource is closed in its own try, so a failure closing one still lets the others
      // close.
      try { if (rs != null) rs.close();
      } catch (Exception ignore) {;}

      try { if (pstmt != null) pstmt.close();
      } catch (Exception ignore) {;}
      
      try { if (connArende != null) connArende.close();
      } catch (Exception ignore) {;}      
    }

    return resultColl;
  }  
  
  /**
   * Finds the meter number recorded for installationId in TEMP_AMM_METERS and joins it to METER
   * for capacity and capacity decimals. Returns null when no row matches. If several rows match,
   * each overwrites the previous MeterBeanData and the last one is returned.
   */
  private MeterBeanData getAmmMeter(String installationId) throws ApplicationException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    Connection connAnl = null;
    MeterBeanData meter = null;

      try
      {
          connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");

          StringBuffer sql = new StringBuffer("select tmp.METERNO, m.CAPACITY, m.CAPACITY_DECIMAL from anladm.TEMP_AMM_METERS tmp, anladm.METER m where tmp.METERNO = m.METERNO " +
                                              "  and tmp.INSTALLATION_ID = ?");

          pstmt = connAnl.prepareStatement(sql.toString());
          pstmt.setString(1, installationId);

          rs = pstmt.executeQuery();

          while (rs.next())
          {
              meter = new MeterBeanData();
              meter.setMMeterNo((rs.getString(1)));
              meter.setMCapacity(rs.getString(2));
              meter.setMCapacityDecimal(rs.getString(3));
          }
      }
      catch (SQLException sqlEx)
      {
          throw new DAOException("Ett databasfel uppstod när ny mätare skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getAmmMeter()", "Anläggningsdatabasen", sqlEx);
      }
      catch (Exception e)
      {
          throw new ApplicationException(e.toString());
      }
      finally
      {
          try
          {
              if (rs != null)
                  rs.close();
          }
          catch (Exception ignore)
          {
          }

          try
          {
              if (pstmt != null)
                  pstmt.close();
          }
          catch (Exception ignore)
          {
          }

          try
          {
              if (connAnl != null)
                  connAnl.close();
          }
          catch (Exception ignore)
          {
          }
      }

    return meter;
  }
  
  /**
   * Lists TEMP_AMM_METERS rows with ACTIVATE='YES' whose ACTIVE is null or anything other than
   * 'YES' or 'ERROR', so a rerun skips meters already marked through updateAmmMeterActive.
   * Example: ACTIVE values null, 'NO', 'YES' and 'ERROR' keep only the first two.
   */
  private Collection getBatchInstallationsOk(String batchId) throws ApplicationException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    Connection connAnl = null;
    Collection resultColl = null;   
    StringBuffer sql = new StringBuffer();
    
    try {
      resultColl = new Vector();
      
      connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");

      sql.append("SELECT BATCH_ID, CASE_ID, WORKORDER_ID, INSTALLATION_ID, METERNO, ACTIVE ");
      sql.append(" FROM ANLADM.TEMP_AMM_METERS ");
      sql.append(" WHERE ACTIVATE='YES' ");
      sql.append("   AND (ACTIVE IS NULL OR (ACTIVE != 'YES' AND ACTIVE != 'ERROR')) ");
      // An empty batchId drops the batch condition and returns pending meters of all batches. A
      // null batchId is not treated as empty and is bound as the parameter, which under SQL
      // equality matches no row.
      boolean filterOnBatch = !"".equals(batchId);
      if (filterOnBatch) {
        sql.append(" AND BATCH_ID = ?");
      }    

      // The parameter is bound only when the placeholder was appended, keeping index 1 in step
      // with the SQL.
      pstmt = connAnl.prepareStatement(sql.toString());
      if (filterOnBatch) {
        pstmt.setString(1, batchId);
      }
      
      rs = pstmt.executeQuery();

      while (rs.next()) {
        TestAmmMetersData result = new TestAmmMetersData();
        result.setBatchId(rs.getString(1));
        result.setCaseId(rs.getString(2));
        result.setWorkorderId(rs.getString(3));
        result.setInstallationId(rs.getString(4));
        result.setMeterNo(rs.getString(5));
        result.setActive(rs.getString(6));
        resultColl.add(result);        
      }
    }
    catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod när ny batch installation info skulle hämtas från databasen.", sqlEx.getMessage(), this.getClass().getName() + ".getBatchInstallationsOk()", "Anläggningsdatabasen", sqlEx);
    }
    catch (Exception e) {
      throw new ApplicationException(e.toString());
    }
    finally {
      try { if (rs != null) rs.close();
      } catch (Exception ignore) {;}

      try { if (pstmt != null) pstmt.close();
      } catch (Exception ignore) {;}
      
      try { if (connAnl != null) connAnl.close();
      } catch (Exception ignore) {;}      
    }

    return resultColl;
  } 
  
  /**
   * Updates the row keyed by InstallationId with batch, case, work order, status and error text,
   * stamping CHANGED with the database sysdate. Null case or work order ids are written as SQL
   * NULL of type INTEGER. The updated row count is not checked, so an unknown installation id
   * changes nothing and reports no error.
   */
  public void updateAmmMeterStatus(String batchId, 
                                   String caseId, 
                                   String workorderId, 
                                   String InstallationId, 
                                   String status, 
                                   String errorMessage) throws DAOException {
      
      PreparedStatement pstmt = null;      
      Connection connAnl = null;
      
      try {        
        connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");        
        
        StringBuffer sql = new StringBuffer("update anladm.TEMP_AMM_METERS set ");        
        sql.append(" BATCH_ID = ?");
        sql.append(", CASE_ID = ?");
        sql.append(", WORKORDER_ID = ?");
        sql.append(", STATUS = ?");
        sql.append(", CHANGED = sysdate");
        sql.append(", ERROR_MESSAGE = ?");
        sql.append(" WHERE INSTALLATION_ID = ?");      
        pstmt = connAnl.prepareStatement(sql.toString());          
        pstmt.setString(1, batchId);
        if (caseId == null)
          pstmt.setNull(2, Types.INTEGER);
        else
          pstmt.setString(2, caseId);
        if (workorderId == null)
          pstmt.setNull(3, Types.INTEGER);        
        else
          pstmt.setString(3, workorderId);
        pstmt.setString(4, status);
        if (errorMessage == null)
          pstmt.setNull(5, Types.VARCHAR);
        else {          
          // Error text is capped at 2000 characters; a 2500-character message stores its first
          // 2000.
          int errLength = errorMessage.length() < 2000 ? errorMessage.length() : 2000;
          pstmt.setString(5, errorMessage.substring(0, errLength));
        }
        pstmt.setString(6, InstallationId);
        pstmt.executeUpdate(); 
      } 
      catch (Exception e){
        // Every failure, including a failed connection lookup, is reported as a DAOException.
        throw new DAOException("A technical error occurred when a Amm meter status was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateAmmMeterStatus()", "InstallationDB", e);        
      }
      finally { 
        try { if (pstmt != null) pstmt.close(); 
        } catch (Exception e) {;}
        
        try { if (connAnl != null) connAnl.close(); } 
        catch (Exception ignore) {;}
      }  
  }
    
  /**
   * Stamps BATCHSTATUS on the rows of the batch whose STATUS is 'OK', leaving its other rows
   * unchanged.
   */
  private void updateBatchStatus(String batchId, String status) throws DAOException {    
    PreparedStatement pstmt = null;      
    Connection connAnl = null;
    
    try {        
      connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");        
      
      StringBuffer sql = new StringBuffer("update anladm.TEMP_AMM_METERS set ");      
      sql.append(" BATCHSTATUS = ? ");      
      sql.append(" WHERE BATCH_ID = ? ");
      sql.append("   AND STATUS='OK'");      
      pstmt = connAnl.prepareStatement(sql.toString());  
      pstmt.setString(1, status);
      pstmt.setString(2, batchId);
      pstmt.executeUpdate();
    } 
    catch (Exception e){
      throw new DAOException("A technical error occurred when a batch status was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateBatchStatus()", "InstallationDB", e);        
    }
    finally { 
      try { if (pstmt != null) pstmt.close(); 
      } catch (Exception e) {;}
      
      try { if (connAnl != null) connAnl.close(); } 
      catch (Exception ignore) {;}
    }    
  }
  
  /**
   * Sets ACTIVE, CHANGED and the error text on the rows of case caseId; these ACTIVE values decide
   * whether getBatchInstallationsOk picks a meter up again. The error text is cut to 2000
   * characters, as in updateAmmMeterStatus.
   */
  public void updateAmmMeterActive(String caseId, String active, String errorMessage) throws DAOException {    
    PreparedStatement pstmt = null;      
    Connection connAnl = null;
    
    try {        
      connAnl = ConnectionFactory.getFactory().getConnection("InstallationDB");        
      
      StringBuffer sql = new StringBuffer("update anladm.TEMP_AMM_METERS set ");      
      sql.append(" ACTIVE = ?");      
      sql.append(", CHANGED = sysdate");
      sql.append(", ERROR_MESSAGE = ?");
      sql.append(" WHERE CASE_ID = ?");      
      pstmt = connAnl.prepareStatement(sql.toString());  
      pstmt.setString(1, active);
      if (errorMessage == null)
        pstmt.setNull(2, Types.VARCHAR);
      else {
        int errLength = errorMessage.length() < 2000 ? errorMessage.length() : 2000;
        pstmt.setString(2, errorMessage.substring(0, errLength));
      }
      // caseId is bound as an int, so a null or non-numeric id throws before the update and is
      // reported as a DAOException.
      pstmt.setInt(3, Integer.parseInt(caseId));
      pstmt.executeUpdate();
    } 
    catch (Exception e){
      throw new DAOException("A technical error occurred when a Amm meter active was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateAmmMeterActive()", "InstallationDB", e);        
    }
    finally { 
      try { if (pstmt != null) pstmt.close(); 
      } catch (Exception e) {;}
      
      try { if (connAnl != null) connAnl.close(); } 
      catch (Exception ignore) {;}
    }    
  }
  
  /**
   * Obtains a local reference to this same bean type through its JNDI name; lookup and create
   * failures are rethrown unchecked as EJBException.
   */
  private AmmBatchTestServiceLocal getAmmBatchTestService() {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      
      AmmBatchTestServiceHomeLocal home = (AmmBatchTestServiceHomeLocal) hFact.lookUpLocalHome(AmmBatchTestServiceHomeLocal.class, "java:comp/env/ejb/AmmBatchTestServiceBeanLocal");
      AmmBatchTestServiceLocal ammBatchTestServiceBean = home.create();
      
      return ammBatchTestServiceBean;
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);    
    }
    catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }    
  }  
  
  /**
   * Same lookup pattern for the case handling service that startMeterChangeTest searches with.
   */
  private CaseHandlingServiceLocal getCaseService() {
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      
      CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
      CaseHandlingServiceLocal caseHandlingServiceBean = home.create();
      
      return caseHandlingServiceBean;
    }
    catch (HomeFactoryException hfe) {
      throw new EJBException(hfe);    
    }
    catch (CreateException ejbe) {
      throw new EJBException(ejbe);
    }    
  }  
  
  /**
   * Unlike the two lookups above, any failure here becomes a checked ClientException.
   */
  private PerformerIntegrationServiceLocal getPerformerIntegrationService() 
    throws ApplicationException {
 
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      
      PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact.lookUpLocalHome(PerformerIntegrationServiceHomeLocal.class, "java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");

      return home.create();
    }
    catch(Exception e) {
      throw new ClientException(
        "Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
    }
  }
  
  /**
   * Same lookup pattern for the measurand service, with failures also wrapped in a
   * ClientException.
   */
  private MeasurandServiceLocal getMeasurandService() 
    throws ApplicationException {
 
    try {
      EJBHomeFactory hFact = EJBHomeFactory.getFactory();
      
      MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");

      return home.create();
    }
    catch (Exception e) {
      throw new ClientException(
        "Fel när MeasurandServiceLocal skulle hämtas", "", "", "", e);
    }
  }
  
  /**
   * No state is held beyond objCtxt, so activation, passivation and removal need no work.
   */
  public void ejbActivate() throws EJBException, RemoteException {
    
  }

  public void ejbPassivate() throws EJBException, RemoteException {
    
  }

  public void ejbRemove() throws EJBException, RemoteException {
    
  }

  /**
   * Keeps the container-supplied context in objCtxt.
   */
  public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
    objCtxt = sessionContext;
  }
}
