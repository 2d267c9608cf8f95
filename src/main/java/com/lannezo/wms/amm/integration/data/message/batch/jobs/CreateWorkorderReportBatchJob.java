/*
 * Runs a batch job that creates work-order statistics reports for every AMM area that has at least
 * one qualifying case. execute opens one case-database connection and gets the distinct area
 * values from getMsaIds. For each of three report kinds (daily for yesterday, monthly progress and
 * monthly quality for the previous month), it keeps only the values with no matching stored report
 * and issues one CreateReportCommand per remaining value. Progress and failures are written
 * through logMessage under one transaction id and numbered by the shared logRowNum counter. The
 * logger field is assigned in execute and also used by createReport, so the private methods rely
 * on execute having started.
 */
package com.lannezo.wms.amm.integration.data.message.batch.jobs;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.command.workorderstatistics.CreateReportCommand;
import com.lannezo.wms.amm.dao.workorderstatistics.OracleWorkorderReportsDAO;
import com.lannezo.wms.amm.dao.workorderstatistics.WorkorderReportsDAO;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Relies on inherited members for getNextTransactionId, logMessage, getExecutingUser and the OK
 * and ERROR status constants.
 */
public class CreateWorkorderReportBatchJob extends BatchJob
{
   /**
    * Written as the created-by value into every report lookup in getMsaIdsWithMissingReport.
    */
   protected String   systemId         = "WMS";
   /**
    * Pre-incremented before each logMessage call, so the first row of a run is 1; it is never
    * reset, so a reused instance continues numbering from the previous run.
    */
   protected int      logRowNum        = 0;
   /**
    * Null until execute assigns it.
    */
   protected XDINLogger logger           = null;

   /**
    * Fetched once per run, stamped on the batch result and passed with every log row, including
    * the rows from createReport.
    */
   protected String      batchTxId;

   @Override
   public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception
   {
      logger = BaseLogHandler.getLogger(this.getClass(), "execute");
      logger.debug("CreateWorkorderReportBatchJob.execute");
      
      batchTxId = this.getNextTransactionId();
      result.getBatchResult().setBrTransactionId(batchTxId);
      result.getBatchResult().setBrDatabase("ARENDEDB");
      // Status starts as OK and is changed only by the catch block below. Per-area failures inside
      // createReport are caught there and never reach it, so a run where some reports fail still
      // ends OK.
      result.getBatchResult().setBrStatus(BatchJob.OK);

      String msg = "";
      Date today = XDINUtil.getCurrentDate();
      Connection caseDBConnection = null;
      try
      {
         msg = " Batchen börjar.";
         logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
               XDINUtil.getDateTimeAsString() + msg);
         
         //Create daily, monthly quality and monthly progress
         caseDBConnection = getConnection("ArendeDB");
         // The single connection opened just above is shared by every DAO query in the run and
         // closed in finally. The values returned here are AMM areas, and every later step filters
         // them and passes them on as msa ids.
         Collection msaIds = getMsaIds(caseDBConnection);
         //Daily report
         Collection msaIdsForDailyReport = getMsaIdsForDailyReport(today, msaIds, caseDBConnection);
         // An empty collection (no qualifying areas, or every area already has yesterday's report)
         // skips the daily block without logging anything.
         if (msaIdsForDailyReport.size() > 0 )
         {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            // Subtracting one DATE rolls over month and year boundaries; on the first of a month,
            // yesterday is the last day of the previous month.
            calendar.add(Calendar.DATE, -1);
            Date yesterday = calendar.getTime();
            msg = " Skapar dagsrapporter för " + XDINUtil.getDateAsString(yesterday);
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
            // createReport prefixes each name with the area value and an underscore, giving
            // "<msaId>_DailyReport_<yesterday>".
            String reportName = "DailyReport_"+XDINUtil.getDateAsString(yesterday);
            // Uses report type "2" with the same day as start and end, which matches the period
            // that getMsaIdsForDailyReport checked.
            createReport(msaIdsForDailyReport, reportName, "2", "1", yesterday, yesterday);
            msg = " Klar med dagsrapporter.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
         }
         //Monthly progress report
         Collection msaIdsForMonthlyReport = getMsaIdsForMonthlyProgressReport(today, msaIds, caseDBConnection);
         if (msaIdsForMonthlyReport.size() > 0)
         {
            // Uses the same previous-month arithmetic as getMsaIdsForMonthlyReport, so the period
            // created matches the period checked for existing reports.
            Date startDate = getStartDateForMonthlyReport(today);
            Date endDate = getEndDateForMonthlyReport(today);
            msg = " Skapar månadsrapporter med start datum " + XDINUtil.getDateAsString(startDate) + " " +
                  " och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
            String reportName = "MonthlyReport_"+
                                XDINUtil.getDateAsString(startDate)+
                                "_"+
                                XDINUtil.getDateAsString(endDate);
            // Progress reports share report type "2" with daily reports; only the period (a whole
            // month instead of one day) separates them in the existence check.
            createReport(msaIdsForMonthlyReport, reportName, "2", "1", startDate, endDate);
            msg = " Klar med månadsrapporter.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
         }
         //Monthly quality report
         Collection msaIdsForMonthlyQualityReport = getMsaIdsForMonthlyQualityReport(today, msaIds, caseDBConnection);
         if (msaIdsForMonthlyQualityReport.size() > 0)
         {
            Date startDate = getStartDateForMonthlyReport(today);
            Date endDate = getEndDateForMonthlyReport(today);
            msg = " Skapar kvalitetsrapporter med start datum " + XDINUtil.getDateAsString(startDate) + " " +
                  " och slut datum " + XDINUtil.getDateAsString(endDate) + ".";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
            String reportName = "QualityReport_"+
                                XDINUtil.getDateAsString(startDate)+
                                "_"+
                                XDINUtil.getDateAsString(endDate);
            // Type "4" here matches the type that getMsaIdsForMonthlyQualityReport checked.
            createReport(msaIdsForMonthlyQualityReport, reportName, "4", "1", startDate, endDate);
            msg = " Klar med kvalitetsrapporter.";
            logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
                  XDINUtil.getDateTimeAsString() + msg);
            logger.debug(msg);
         }
         
         msg = " Batch klar.";
         logMessage(batchTxId, String.valueOf(++logRowNum), "OK", null, null,
               XDINUtil.getDateTimeAsString() + msg);
         logger.debug(msg);
      }//try
      catch (Throwable e)
      {
         // Reached by any failure outside the per-area command loop, such as connection, DAO, case
         // search or EJB lookup errors; the remaining report kinds are then skipped.
         msg = " Fel vid körning av Batch " + this.getClass().getName() + ". " + e.getMessage();
         logger.error(msg, e);
         logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null,
               XDINUtil.getDateTimeAsString() + msg);
         
         
         // Marks both the inner batch result and the composite as ERROR. The early return still
         // runs the finally block, so the connection is closed.
         BatchResultBeanData resultData = result.getBatchResult();
         resultData.setBrTransactionId(batchTxId);
         resultData.setBrResult("Fel i batch.");
         resultData.setBrDatabase("ARENDEDB");
         resultData.setBrStatus(BatchJob.ERROR);
         result.setStatus(BatchJob.ERROR);
        
         
         return result;
      }
      finally
      {
         try
         {
           // Null when getConnection itself failed.
           if (caseDBConnection != null)
           {
              caseDBConnection.close();
           }
         }
         catch (SQLException e1)
         {
         }
      }
      
      return result;

   }

   /**
    * Issues one CreateReportCommand per value in the collection, for all three report kinds
    * despite the parameter name. A failing command is logged with its area value and the loop
    * moves on, so one area does not stop the others. A failed daily report is not selected again,
    * because later runs check a newer yesterday. A failed monthly report is selected again on
    * later runs in the same month while no matching report is found.
    */
   private void createReport(Collection msaIdsForDailyReport, String reportName, String reportTypeId, 
         String serviceTypeId, Date startDate, Date endDate) throws ApplicationException
   {
      for (Iterator it = msaIdsForDailyReport.iterator(); it.hasNext();)
      {
         String msaId = (String) it.next();
         // A fresh command per area, created for the job's executing user; the two numeric
         // arguments are passed through unchanged.
         CreateReportCommand createReportCommand = (CreateReportCommand) WMSEJBCommandBase
               .getInstance(CreateReportCommand.class, 3, 3, 
                     this.getExecutingUser());
         
         createReportCommand.setMsaId(msaId);
         createReportCommand.setReportName(msaId +"_"+ reportName);
         createReportCommand.setReportTypeId(reportTypeId);
         createReportCommand.setServiceTypeId(serviceTypeId);
         createReportCommand.setPeriodStartDate(startDate);
         createReportCommand.setPeriodEndDate(endDate);
         
         try
         {
         WMSCommandManager.getInstance().executeCommand(createReportCommand);
         }
         catch (Exception e)
         {
            String msg = " Fel vid skapande av rapport för MSA-Id = " + msaId + " "+this.getClass().getName() + ". " + e.getMessage();
            logger.error(msg, e);
            try
            {
               // A failure while writing this log row is ignored so the loop can continue.
               logMessage(batchTxId, String.valueOf(++logRowNum), "FAILD", null, null,
                     XDINUtil.getDateTimeAsString() + msg);
            }
            catch (Exception e1)
            {
            }
         }
         
      }
   }

   /**
    * Moves today back one month and passes that month's zero-based Calendar index to XDINUtil; for
    * example, a date in January becomes December of the prior year and the value 11 is passed.
    */
   private Date getEndDateForMonthlyReport(Date today)
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(today);
      calendar.add(Calendar.MONTH, -1);
      return XDINUtil.getLastDateOfMonth(calendar.get(Calendar.MONTH));
   }

   /**
    * Uses the same month arithmetic as the end date but asks XDINUtil for the first date of that
    * month.
    */
   private Date getStartDateForMonthlyReport(Date today)
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(today);
      calendar.add(Calendar.MONTH, -1);
      return XDINUtil.getFirstDateOfMonth(calendar.get(Calendar.MONTH));
   }

   private Collection getMsaIdsForMonthlyQualityReport(Date today, 
         Collection msaIds, Connection caseDBConnection) throws ParameterException, DataNotFoundException, DAOException
   {
      // Checks report type "4", the type execute uses for quality reports.
      return getMsaIdsForMonthlyReport("4", today, msaIds, caseDBConnection);
   }

   private Collection getMsaIdsForMonthlyProgressReport(Date today, 
         Collection msaIds, Connection caseDBConnection) throws ParameterException, DataNotFoundException, DAOException
   {
      // Checks report type "2", the type execute also uses for daily reports.
      return getMsaIdsForMonthlyReport("2", today, msaIds, caseDBConnection);
   }
   
   /**
    * Gets the msa ids that do not have a report of the given report type
    * created for the previous month, based on the input msa ids.
    * 
    * @param reportType
    * @param today
    * @param msaIds
    * @param caseDBConnection
    * @return
    * @throws ParameterException
    * @throws DataNotFoundException
    * @throws DAOException 
    */
   private Collection getMsaIdsForMonthlyReport(String reportType, Date today, 
         Collection msaIds, Connection caseDBConnection) throws ParameterException, DataNotFoundException, DAOException
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(today);
      calendar.add(Calendar.MONTH, -1);
      // Both period bounds come from the same zero-based month index, exactly as
      // getStartDateForMonthlyReport and getEndDateForMonthlyReport compute them.
      Date firstDayOfPreviousMonth = XDINUtil.getFirstDateOfMonth(calendar.get(Calendar.MONTH));
      Date lastDayOfPreviousMonth = XDINUtil.getLastDateOfMonth(calendar.get(Calendar.MONTH));
      
      // A new criteria object per call; getMsaIdsWithMissingReport then adds the creator and, for
      // each value, the msa id.
      WorkorderReportsData woReportsData = new WorkorderReportsData();
      woReportsData.setReportTypeId(reportType);
      woReportsData.setPeriodStart(firstDayOfPreviousMonth);
      woReportsData.setPeriodEnd(lastDayOfPreviousMonth);
      
      return getMsaIdsWithMissingReport(woReportsData, msaIds, caseDBConnection);
   }

   /**
    * Gets the msa ids that do not have a daily report created for yesterday.
    * 
    * @param today
    * @param msaIds
    * @param caseDBConnection
    * @return
    * @throws DAOException 
    * @throws ParameterException 
    * @throws DataNotFoundException 
    */
   private Collection getMsaIdsForDailyReport(Date today, 
         Collection msaIds, Connection caseDBConnection) throws DAOException, ParameterException, DataNotFoundException
   {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(today);
      calendar.add(Calendar.DATE, -1);
      // Yesterday keeps whatever time of day today carries, and that exact value is used as both
      // period start and end.
      Date startDate = calendar.getTime();
      
      WorkorderReportsData woReportsData = new WorkorderReportsData();
      woReportsData.setReportTypeId("2");
      woReportsData.setPeriodStart(startDate);
      woReportsData.setPeriodEnd(startDate);
      
      return getMsaIdsWithMissingReport(woReportsData, msaIds, caseDBConnection);
     
   }
   
   /**
    * 
    * @param woReportsData
    * @param msaIds
    * @param conn
    * @return Collection returns msaId as string that does not have a report matching woReportsData
    * @throws ParameterException
    * @throws DAOException
    * @throws DataNotFoundException 
    */
   private Collection getMsaIdsWithMissingReport(WorkorderReportsData woReportsData, Collection msaIds, Connection conn)
         throws ParameterException, DAOException, DataNotFoundException
   {
      // Restricts every lookup to reports whose creator is systemId.
      woReportsData.setCreatedBy(systemId);
      WorkorderReportsDAO workorderReportDAO = new OracleWorkorderReportsDAO();
      // Copies the input so removals leave the caller's collection intact, since execute reuses it
      // for all three report kinds. An empty input runs no query and returns an empty list.
      Collection result = new ArrayList(msaIds);
      for (Iterator it = msaIds.iterator(); it.hasNext();)
      {
         String msaId = (String) it.next();
         // The one criteria object is reused, and each iteration overwrites only the msa id, so
         // type, period and creator stay fixed.
         woReportsData.setMsaId(msaId);
         Collection tmpCol = workorderReportDAO.findWorkorderReportssByData(woReportsData, conn);
         if (tmpCol.size() > 0)
         {
            // Any matching report removes the value. ArrayList.remove drops only the first equal
            // element, which is enough because getMsaIds returns no duplicates.
            result.remove(msaId);
         }
      }
      return result;
   }

   /**
    * 
    * @param conn
    * @return Collection of msaIds as string
    * @throws ApplicationException
    * @throws LogicException 
    */
   private Collection getMsaIds(Connection conn) throws ApplicationException, LogicException
   {
      CaseAmmInfoDAO caseAmmInfoDAO = new OracleCaseAmmInfoDAO();
      // Returns CaseAmmInfoData rows, each read here for a case id and an AMM area.
      Collection msaIds = caseAmmInfoDAO.getAllCreatedBatches(conn);
      
      Collection result = new ArrayList();
      Collection foundCases;
      
      Iterator itMsaIds = msaIds.iterator();
      // One filter is built once with two timestamp conditions: timestamp id "469" must be set and
      // "25" must not be set. Only the main case id changes from row to row.
      BaseSearchCaseData filter =  CaseDataFactory.getInstance().getCaseSearchCaseData(null);
      //Timestamp Ready for work
      TimestampSearchData tsReadyForWork = TimestampDataFactory.getInstance().getTimestampSearchData(null);
      tsReadyForWork.setAnyTimestampMustBeSet(true);
      tsReadyForWork.setCaseTimestampId("469");
      filter.addTimestampSearchData(tsReadyForWork);
      //Timestamp Finished
      TimestampSearchData tsFinished = TimestampDataFactory.getInstance().getTimestampSearchData(null);
      tsFinished.setAnyTimestampMustNotBeSet(true);
      tsFinished.setCaseTimestampId("25");
      filter.addTimestampSearchData(tsFinished);
      while (itMsaIds.hasNext())
      {
         CaseAmmInfoData caseAmmInfoData = (CaseAmmInfoData) itMsaIds.next();
         filter.setMainCaseId(caseAmmInfoData.getCaseId());
         // A local service is looked up and created on each iteration; a lookup failure becomes an
         // EJBException that the catch in execute handles.
         foundCases = this.getCaseHandlingService().searchCase(filter);
         // An area is added the first time any of its cases matches, and the contains check keeps
         // it from being added again. An area with many matching cases therefore gets one set of
         // reports.
         if (foundCases.size() > 0 && !result.contains(caseAmmInfoData.getAmmArea()))
         {
            result.add(caseAmmInfoData.getAmmArea());
         }
      }
      return result;
   }
   
   /**
    * Wraps the factory exception in a ClientException carrying a user-facing message, the method
    * name and system "WMS"; the caller owns the returned connection and must close it.
    */
   private Connection getConnection(String database) throws ClientException
   {
      try
      {
         ConnectionFactory connFact = ConnectionFactory.getFactory();
         return connFact.getConnection(database);
      }
      catch(ConnectionFactoryException hfe)
      {
         throw  new ClientException(
               "Systemet kunde inte skapa en koppling mot databasen "+database+".",
               "Applikationsfel",
               this.getClass().getName()+".getConnection()",
               "WMS",hfe);
      } 
   }
   
   /**
    * Looks up the local home under the JNDI name and calls create; both checked failures are
    * rethrown as the unchecked EJBException.
    */
   private CaseHandlingServiceLocal getCaseHandlingService()
   {
      try 
      {
         EJBHomeFactory hFact = EJBHomeFactory.getFactory();
         return ((CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class,"java:comp/env/ejb/CaseHandlingServiceBeanLocal")).create();
   
       }
       catch (HomeFactoryException hfe) 
       {
          throw new EJBException(hfe);
       }
       catch (CreateException ejbe) 
       {
           throw new EJBException(ejbe);
       }
   }

}
