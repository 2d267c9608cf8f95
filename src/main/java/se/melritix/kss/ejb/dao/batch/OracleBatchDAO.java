/*
 * Reads and writes the batch scheduler's tables in an Oracle schema through JDBC. It covers batch
 * programs, the per-program parameters in a table whose name comes from configuration, execution
 * patterns, and the day, hour and status lookup lists. All methods except importMeterreading use
 * connections the caller passes in and never close them; importMeterreading and
 * checkDataBaseStatus also get a MeterDB connection of their own. The getEvery* and getExactTime
 * queries decide whether one program's pattern is due at a given time string, while
 * getToDaysApplication lists the patterns whose day rule matches now. Database failures in the
 * lookups and updates are wrapped in DAOException, and several update methods turn vendor codes 1
 * and 2292 into LogicException.
 */
package se.melritix.kss.ejb.dao.batch;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.BatchProperty;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramPK;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternPK;
import se.melritix.kss.ejb.entity.param.ParamBeanData;
import se.melritix.kss.ejb.entity.param.ParamPK;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * The Batch DataFactory
 *
 */
public class OracleBatchDAO extends BaseDAO implements BatchDAO {

   /**
    * Batch configuration taken from WMSConfig when the DAO is built. Every parameter method asks
    * it for the parameter table name, so that name decides which table findParamByPK, loadParam,
    * storeParam, createParam, deleteParam and getParamPKVector touch. The name is spliced into the
    * SQL text because a JDBC placeholder can only bind values, not table names.
    */
   private BatchProperty batch = WMSConfig.getBatchProperty();

   public OracleBatchDAO() {
      super();
   }


   /**
    * Existence check only: it returns quietly when a batchprograms row has the key's appid and
    * throws DataNotFoundException otherwise. DataNotFoundException is caught first and rethrown so
    * it keeps its type. Every other exception, an SQLException included, is wrapped in a
    * DAOException carrying the code string "999".
    */
   public void findBatchProgramByPK(BatchProgramPK key, Connection conn)
         throws DAOException, DataNotFoundException {
      PreparedStatement pst = null;
      ResultSet rset = null;
      Vector error = new Vector();

      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         // Creates the prepared statement and fetches the
         // primary key
         pst = conn.prepareStatement(
               "SELECT batchprograms.appid FROM arendeadm.batchprograms where batchprograms.appid = ?");
         pst.setString(1, key.getAppId());
         rset = pst.executeQuery();
         // Only whether a first row exists matters; the selected appid column is never read.
         if (!rset.next()) {
            throw new DataNotFoundException("PK " + key.getAppId() + " saknas");
         }

         // Closed here on the normal path and again in finally. Calling close on an already closed
         // JDBC ResultSet or Statement has no effect, so the second close changes nothing.
         rset.close();
         pst.close();
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Error while trying to find BatchProgramByPK",
               String.valueOf(999),
               String.valueOf(999),
               "DATABASE_NAME: OracleBatchProgramDAO.findBatchProgramByPK: - Exception",
               e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            // Each close sits in its own try, so a failure closing the result set still lets the
            // statement be closed.
            try {
               if (rset != null) {
                  rset.close();
               }
            }
            catch (SQLException e) {
            }
            try {
               if (pst != null) {
                  pst.close();
               }
            }
            catch (SQLException e) {
            }
         }
         // Catch everything that can be thrown from the connection
         catch (Exception e) {
         }
      }
   }


   /**
    * Fills the bean's name, description, resolve name, class name and batch type from the
    * batchprograms row whose appid equals data.getAppId(), so the bean must already carry its
    * appid. Each column passes through KSSUtil.NVL before it is set. A missing row gives
    * DataNotFoundException; any other exception becomes a DAOException whose message names this
    * method.
    */
   @Override
   public void loadBatchProgram(BatchProgramBeanData data, Connection conn)
         throws DAOException, DataNotFoundException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      try {
         pstmt = conn.prepareStatement(
               "SELECT batchprograms.NAME, batchprograms.description, batchprograms.resolvname, batchprograms.classname," +
               " batchprograms.batch_type FROM " +
               "arendeadm.batchprograms where batchprograms.appid = ?");
         pstmt.setString(1, data.getAppId());
         rs = pstmt.executeQuery();
         // Column cursor: each rs.getString(i++) reads the next SELECT column. The setter order
         // below must therefore match the SELECT list, NAME as 1 through batch_type as 5.
         int i = 1;

         // Only the first matching row is read.
         if (!rs.next()) { throw new DataNotFoundException("Object missing"); }

         data.setName(KSSUtil.NVL(rs.getString(i++)));
         data.setDescription(KSSUtil.NVL(rs.getString(i++)));
         data.setResolvName(KSSUtil.NVL(rs.getString(i++)));
         data.setClassName(KSSUtil.NVL(rs.getString(i++)));
         data.setBatchType(KSSUtil.NVL(rs.getString(i++)));
         i = 1;
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadBatchProgram", e.getMessage(),
               this.getClass().getName() + ".loadBatchProgram()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Updates only NAME and DESCRIPTION of the row with the bean's appid; the resolve name, class
    * name and batch type stay as stored. An update count other than one, including zero when no
    * row has that appid, raises a DAOException that the DAOException catch passes on unchanged. An
    * SQLException with vendor code 1 becomes a LogicException, and any other failure a
    * DAOException.
    */
   @Override
   public void storeBatchProgram(BatchProgramBeanData data, Connection conn)
         throws DAOException, LogicException {
      PreparedStatement pstmt = null;

      try {
         pstmt = conn.prepareStatement(
               "UPDATE arendeadm.BATCHPROGRAMS " +
               "SET NAME = ?, DESCRIPTION = ? WHERE appid = ? ");
         // Placeholder index advanced by each setString, so the binds must follow the order of the
         // ? marks in the UPDATE: NAME, DESCRIPTION, then appid.
         int i = 1;

         pstmt.setString(i++, KSSUtil.NVL(data.getName()));
         pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
         pstmt.setString(i++, KSSUtil.NVL(data.getAppId()));

         int retval = pstmt.executeUpdate();
         // A database error occurred while updating service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst",
                  "executeUpdate", this.getClass().getName() +
                  ".storeBatchProgram()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("Det finns redan en tj\u00e4nst med detta namnet.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".storeBatchProgram()", "ARENDEDB", sqlEx);
         }
      }
      // If the exception is already a DAOException just throw it!
      catch (DAOException e) {
         throw e;
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".storeBatchProgram()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }


   /**
    * Existence check for one parameter row keyed on appid and PNAME in the configured parameter
    * table. It behaves like findBatchProgramByPK: it returns quietly on a hit, throws
    * DataNotFoundException when the row is absent and throws a DAOException with code "999" for
    * anything else.
    */
   public void findParamByPK(ParamPK key, Connection conn)
         throws DAOException, DataNotFoundException {
      PreparedStatement pst = null;
      ResultSet rset = null;
      Vector error = new Vector();
      String paramsTableName = null;

      try {
         if (error.size() != 0) {
            throw new ParameterException("", error);
         }

         paramsTableName = batch.getParamTable();

         // Creates the prepared statement
         pst = conn.prepareStatement(
               "SELECT appid, pname FROM arendeadm." + paramsTableName + "  where appid = ? and PNAME = ?");
         pst.setString(1, key.getAppId());
         pst.setString(2, key.getPname());
         rset = pst.executeQuery();
         if (!rset.next()) {
            throw new DataNotFoundException("PK saknas");
         }

         rset.close();
         pst.close();
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Error while trying to find ParamByPK",
               String.valueOf(999),
               String.valueOf(999),
               "DATABASE_NAME: OracleBatchDAO.findParamByPK: - Exception",
               e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            try {
               if (rset != null) {
                  rset.close();
               }
            }
            catch (SQLException e) {
            }
            try {
               if (pst != null) {
                  pst.close();
               }
            }
            catch (SQLException e) {
            }
         }
         // Catch everything that can be thrown from the connection
         catch (Exception e) {
         }
      }
   }

   /**
    * Fills value, description and type for the parameter named by the bean's appid and pname,
    * taking only the first matching row. A missing row is a DataNotFoundException; any other
    * failure, including a null table name from configuration, surfaces as a DAOException naming
    * loadParam.
    */
   @Override
   public void loadParam(ParamBeanData data, Connection conn)
         throws DAOException, DataNotFoundException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String paramsTableName = null;

      try {
         paramsTableName = batch.getParamTable();

         pstmt = conn.prepareStatement(
               "SELECT VALUE, pdesc, ptype FROM " +
               "arendeadm." + paramsTableName +
               " where appid = ? and PNAME = ?");
         pstmt.setString(1, data.getAppId());
         pstmt.setString(2, data.getPname());
         rs = pstmt.executeQuery();
         int i = 1;

         if (!rs.next()) { throw new DataNotFoundException("Object missing"); }

         // The value is trimmed after NVL. A value that storeParam wrote as a single blank
         // therefore comes back empty: stored " " is trimmed to "". Leading and trailing blanks of
         // any other stored value are dropped as well.
         data.setPvalue(KSSUtil.NVL(rs.getString(i++)).trim());
         data.setPdesc(KSSUtil.NVL(rs.getString(i++)));
         data.setPtype(KSSUtil.NVL(rs.getString(i++)));
         i = 1;
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadParam", e.getMessage(),
               this.getClass().getName() + ".loadParam()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Updates VALUE and PDESC of one parameter row and leaves PTYPE as stored. Errors map as in
    * storeBatchProgram: a row count other than one gives a DAOException that is passed on as is,
    * vendor code 1 gives a LogicException, and anything else gives a DAOException.
    */
   public void storeParam(ParamBeanData data, Connection conn)
         throws DAOException, LogicException {
      PreparedStatement pstmt = null;
      String paramsTableName = null;
      try {

         paramsTableName = batch.getParamTable();

         pstmt = conn.prepareStatement(
               "UPDATE arendeadm." + paramsTableName + " " +
               "SET VALUE = ?, PDESC = ? where appid = ? " +
               "and PNAME = ?");
         int i = 1;

         String pValue = KSSUtil.NVL(data.getPvalue());
         // An empty value is written as a single space instead. Oracle stores an empty string as
         // NULL, and loadParam's trim turns the space back into "" when the value is read.
         if (pValue.equals("")) {
            pValue = " ";
         }

         pstmt.setString(i++, pValue);
         pstmt.setString(i++, KSSUtil.NVL(data.getPdesc()));
         pstmt.setString(i++, KSSUtil.NVL(data.getAppId()));
         pstmt.setString(i++, KSSUtil.NVL(data.getPname()));

         int retval = pstmt.executeUpdate();
         // A database error occurred while updating service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst",
                  "executeUpdate", this.getClass().getName() +
                  ".storeParam()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("Det finns redan en tj\u00e4nst med detta namnet.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".storeParam()", "ARENDEDB", sqlEx);
         }
      }
      // If the exception is already a DAOException just throw it!
      catch (DAOException e) {
         throw e;
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".storeParam()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }

   /**
    * Inserts one parameter into the configured parameter table.
    */
   public void createParam(ParamBeanData data, Connection conn)
         throws DAOException {
      // Inserts all five columns APPID, PNAME, VALUE, PDESC, PTYPE, binding them in that order to
      // match the INSERT column list.
      PreparedStatement pstmt = null;
      String paramsTableName = null;
      try {

         paramsTableName = batch.getParamTable();

         pstmt = conn.prepareStatement(
               "INSERT INTO arendeadm." + paramsTableName + " (APPID, PNAME, VALUE, PDESC, PTYPE) " +
               "VALUES(?,?,?,?,?)");
         int i = 1;

         pstmt.setString(i++, KSSUtil.NVL(data.getAppId()));
         pstmt.setString(i++, KSSUtil.NVL(data.getPname()));
         // The value is bound as NVL returns it, without the single-space substitution that
         // storeParam applies.
         pstmt.setString(i++, KSSUtil.NVL(data.getPvalue()));
         pstmt.setString(i++, KSSUtil.NVL(data.getPdesc()));
         pstmt.setString(i++, KSSUtil.NVL(data.getPtype()));

         // The insert count is not checked. Every exception, a duplicate-key SQLException
         // included, leaves as a DAOException rather than a LogicException.
         pstmt.executeUpdate();
      }
      catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid skapande av parameter.",
               e.getMessage(), this.getClass().getName() + ".createParam()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }

   /**
    * Deletes one parameter from the configured parameter table.
    */
   public void deleteParam(ParamPK key, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      String paramsTableName = null;
      try {

         paramsTableName = batch.getParamTable();

         pstmt = conn.prepareStatement(
               "DELETE FROM arendeadm." + paramsTableName + " where appid = ? and PNAME = ?");
         pstmt.setString(1, key.getAppId());
         pstmt.setString(2, key.getPname());

         // The delete count is not checked, so removing a parameter that does not exist completes
         // without error.
         pstmt.executeUpdate();
      }
      catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid borttagning av parameter.",
               e.getMessage(), this.getClass().getName() + ".deleteParam()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }

   /**
    * Existence check for an execution pattern keyed on appid and start date. The key's start date
    * is first rewritten through FormatDate and stored back into the key, so the caller sees the
    * reformatted value afterwards. The match is against TO_CHAR(startdate,'YYYY-MM-DD'), so a row
    * is found only when the formatted date has that form.
    */
   public void findExecutionPatternByPK(ExecutionPatternPK key, Connection conn)
         throws DAOException, ApplicationException, DataNotFoundException {
      PreparedStatement pst = null;
      ResultSet rset = null;

      try {

         FormatDate formatDate = new FormatDate();

         // An empty start date skips formatting and is bound as it is. A non-empty one for which
         // FormatDate returns null raises a ParameterException with a date error message.
         if (!key.getStartDate().equals("")) {
            key.setStartDate(formatDate.formatDate(key.getStartDate()));
            if (key.getStartDate() == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
         }

         // Creates the prepared statement and fetches the
         // primary key
         pst = conn.prepareStatement(
               "SELECT appid, startdate FROM arendeadm.executionpattern " +
               "WHERE appid = ? and to_char(startdate,'YYYY-MM-DD') = ?");
         pst.setString(1, key.getAppId());
         pst.setString(2, key.getStartDate());
         rset = pst.executeQuery();
         if (!rset.next()) {
            throw new DataNotFoundException("PK saknas");
         }

         rset.close();
         pst.close();
      }
      catch (ConstraintException ce) {
         // Just rethrow ce exception
         throw ce;
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Error while trying to find ExecutionPatternByPK",
               String.valueOf(999),
               String.valueOf(999),
               "DATABASE_NAME: OracleBatchDAO.findExecutionPatternByPK: - Exception",
               e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rset != null) {
               rset.close();
            }
         }
         catch (SQLException e) {
         }
         try {
            if (pst != null) {
               pst.close();
            }
         }
         catch (SQLException e) {
         }
      }
   }


   /**
    * Returns one bean per EXECUTIONPATTERN row of the appid, in whatever order the database
    * delivers, since the SQL has no ORDER BY. An appid with no rows gives an empty list, not an
    * exception. Start and end dates come back as 'YYYY-MM-DD' strings and the execution times as
    * 'YYYY-MM-DD HH24:MI:SS' strings. VERSION is not selected, so setVersion is never called on
    * these beans.
    */
   public ArrayList getAllExecutionPattern(String appid, Connection conn)
         throws DAOException, ApplicationException, DataNotFoundException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList items = new ArrayList();

      try {
         // hämta alla
         String sql =
               "SELECT TO_CHAR(STARTDATE,'YYYY-MM-DD'), " +
               "TO_CHAR(ENDDATE,'YYYY-MM-DD'), " +
               "WEEKID, " +
               "DATEID, " +
               "DAYID, " +
               "HOURID, " +
               "TO_CHAR(LASTEXECUTED, 'YYYY-MM-DD HH24:MI:SS'), " +
               "TO_CHAR(NEXTPLANNEDEXECUTION, 'YYYY-MM-DD HH24:MI:SS'), " +
               "RESTRICTED_PATTERN " +
               "FROM arendeadm.EXECUTIONPATTERN " +
               "WHERE APPID = ? ";

         pstmt = conn.prepareStatement(sql);
         pstmt.setString(1, appid);

         rs = pstmt.executeQuery();

         int i = 1;

         // i is reset to 1 at the end of each row, so the next row's reads start again at column
         // one.
         while (rs.next()) {
            ExecutionPatternBeanData data = new ExecutionPatternBeanData();
            data.setAppId(appid);
            data.setStartDate(KSSUtil.NVL(rs.getString(i++)));
            data.setEndDate(KSSUtil.NVL(rs.getString(i++)));
            data.setWeekId(KSSUtil.NVL(rs.getString(i++)));
            data.setDateId(KSSUtil.NVL(rs.getString(i++)));
            data.setDayId(KSSUtil.NVL(rs.getString(i++)));
            data.setHourId(KSSUtil.NVL(rs.getString(i++)));
            data.setLastExecuted(KSSUtil.NVL(rs.getString(i++)));
            data.setNextPlannedExecution(KSSUtil.NVL(rs.getString(i++)));
            // RESTRICTED_PATTERN, column 9, is read through the inherited getBoolean rather than
            // getString.
            data.setRestrictedPattern(getBoolean(rs, i++));
            i = 1;
            items.add(data);
         }
      }
      catch (Exception e) {
         throw new DAOException(
               "Technical error when calling " + this.getClass().getName() + ".loadExecutionPattern", e.getMessage(),
               this.getClass().getName() + ".loadExecutionPattern()", "ArendeDB", e);
      }
      finally { // Final clause that closes connections etc.
         try {
            // Clears the connection's client info in finally. Any Throwable is swallowed so that
            // closing the result set and statement still runs.
            ConnectionFactory.clearConnectionClientInfo(conn);
         }
         catch (Throwable t) {
         }

         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
      return items;
   }

   /**
    * Fills an execution pattern bean from the row matching its appid and start date. VERSION is
    * included, and storeExecutionPattern later binds it. Like findExecutionPatternByPK, it first
    * rewrites the bean's start date through FormatDate. For the duration of the query the
    * connection's client info carries a label with the time, user, appid and start date, and
    * finally clears it again.
    */
   public void loadExecutionPattern(ExecutionPatternBeanData data, Connection conn)
         throws DAOException, DataNotFoundException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      try {
         FormatDate formatDate = new FormatDate();

         if (!data.getStartDate().equals("")) {
            data.setStartDate(formatDate.formatDate(data.getStartDate()));
            if (data.getStartDate() == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
         }

         // Labelling the session is best effort: any Throwable from building or setting the label
         // is ignored, so the load still runs.
         try {
            // 70 is only the initial buffer capacity; the StringBuffer grows if the label is
            // longer.
            StringBuffer dbClientInfo = new StringBuffer(70);
            dbClientInfo.append(KSSUtil.getDateTimeAsString(new java.sql.Date(System.currentTimeMillis())) +
                  " loadExecutionPattern - User: " + this.getUser());
            dbClientInfo.append(" Appid: " + data.getAppId());
            dbClientInfo.append(" StartDate: " + data.getStartDate());

            ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
         }
         catch (Throwable t) {
         }

         String sql =
               "SELECT TO_CHAR(ENDDATE,'YYYY-MM-DD'), " +
               "WEEKID, " +
               "DATEID, " +
               "DAYID, " +
               "HOURID, " +
               "TO_CHAR(LASTEXECUTED, 'YYYY-MM-DD HH24:MI:SS'), " +
               "TO_CHAR(NEXTPLANNEDEXECUTION, 'YYYY-MM-DD HH24:MI:SS'), " +
               "RESTRICTED_PATTERN, VERSION " +
               "FROM arendeadm.EXECUTIONPATTERN " +
               "WHERE APPID = ? AND TO_CHAR(STARTDATE,'YYYY-MM-DD') = ? ";
         pstmt = conn.prepareStatement(sql);
         pstmt.setString(1, data.getAppId());
         pstmt.setString(2, data.getStartDate());
         rs = pstmt.executeQuery();
         int i = 1;

         // Only the first matching row is read; further rows with the same appid and start date
         // string are ignored.
         if (!rs.next()) { throw new DataNotFoundException("Object missing"); }

         data.setEndDate(KSSUtil.NVL(rs.getString(i++)));
         data.setWeekId(KSSUtil.NVL(rs.getString(i++)));
         data.setDateId(KSSUtil.NVL(rs.getString(i++)));
         data.setDayId(KSSUtil.NVL(rs.getString(i++)));
         data.setHourId(KSSUtil.NVL(rs.getString(i++)));
         data.setLastExecuted(KSSUtil.NVL(rs.getString(i++)));
         data.setNextPlannedExecution(KSSUtil.NVL(rs.getString(i++)));
         data.setRestrictedPattern(getBoolean(rs, i++));
         // VERSION is column 9, after RESTRICTED_PATTERN at column 8, and is read as an int.
         data.setVersion(rs.getInt(i++));
      }
      catch (DataNotFoundException e) {
         throw e;
      }
      catch (Exception e) {
         throw new DAOException(
               "Technical error when calling " + this.getClass().getName() + ".loadExecutionPattern", e.getMessage(),
               this.getClass().getName() + ".loadExecutionPattern()", "ArendeDB", e);
      }
      finally { // Final clause that closes connections etc.
         try {
            ConnectionFactory.clearConnectionClientInfo(conn);
         }
         catch (Throwable t) {
         }

         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Decides whether the app's pattern with hour id 52 is due at exactDate, a 'YYYY-MM-DD
    * HH24:MI:SS' string. Oracle date arithmetic counts in days, so 5/24/60 is five minutes,
    * 4/24/60 four minutes and 2/24 two hours. The row qualifies when three things hold. The last
    * run must be more than four minutes before exactDate, or absent. The next planned run must be
    * absent or more than two minutes back. The two run times must be equal, or one of them null,
    * or the last run over two hours back. Returns null when no row qualifies.
    */
   public BatchExecutionDescriptor getEveryFiveMin(String exactDate, String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      BatchExecutionDescriptor bed = null;
      try {
         // Third column: the scalar subquery yields '1' when a row of the app has lastexecuted
         // plus five minutes after exactDate, and decode then returns lastexecuted plus five
         // minutes; otherwise it returns exactDate plus one minute. Example: last run 10:00:00 and
         // exactDate 10:04:30 pass the four-minute filter, the subquery hits and the result is
         // 10:05:00. With exactDate 10:07:00 the subquery misses and the result is 10:08:00.
         String sqlString = "select ep.appid, " +
                            "to_char(ep.STARTDATE,'YYYY-MM-DD')," +
                            "  " +
                            "decode((select '1' from arendeadm.executionpattern ep1 " +
                            "         where ep1.appid = ? and ep1.lastexecuted+(5/24/60) > to_date(?,'YYYY-MM-DD HH24:MI:ss')) ," +
                            "         '1'," +
                            "         to_char(ep.lastexecuted+(5/24/60),'YYYY-MM-DD HH24:MI:ss')," +
                            "         to_char(to_date(?,'YYYY-MM-DD HH24:MI:ss')+(1/24/60),'YYYY-MM-DD HH24:MI:ss'))" +
                            "from arendeadm.hourinterval h, " +
                            "arendeadm.executionpattern ep " +
                            "where h.HOURID=ep.HOURID and " +
                            "ep.hourid=52 and " +
                            "( ep.LASTEXECUTED + (4/24/60) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null ) and " +
                            "(ep.NEXTPLANNEDEXECUTION IS NULL or (ep.NEXTPLANNEDEXECUTION + 2/24/60) <  to_date(?,'YYYY-MM-DD HH24:MI:ss')) and " +
                            "(ep.NEXTPLANNEDEXECUTION = ep.LASTEXECUTED or (ep.LASTEXECUTED + 2/24) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null or ep.NEXTPLANNEDEXECUTION is null) and " +
                            "ep.appid = ?";

         pstmt = conn.prepareStatement(sqlString);
         // Placeholder order: 1 and 2 feed the subquery, 3 the fallback time, 4 the four-minute
         // filter, 5 the next-planned filter, 6 the two-hour filter and 7 the outer appid.
         pstmt.setString(1, appId);
         pstmt.setString(2, exactDate);
         pstmt.setString(3, exactDate);
         pstmt.setString(4, exactDate);
         pstmt.setString(5, exactDate);
         pstmt.setString(6, exactDate);
         pstmt.setString(7, appId);

         rs = pstmt.executeQuery();
         int i = 1;

         // A while loop: if several rows qualify, the descriptor built from the last one is
         // returned.
         while (rs.next()) {
            // Java evaluates arguments left to right, so the three i++ reads take columns 1, 2 and
            // 3 in turn: appid, start date as 'YYYY-MM-DD', and the computed run time string.
            bed = new BatchExecutionDescriptor(rs.getString(i++), rs.getString(i++), rs.getString(i++));
            i = 1;
         }

         return bed;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getEveryFiveMin", e.getMessage(),
               this.getClass().getName() + ".getEveryFiveMin()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Same query shape as getEveryFiveMin for hour id 49, with a 30-minute step. The last run must
    * be more than 26 minutes back, the next planned run more than four minutes back, and the
    * two-hour condition is unchanged. Example: last run 09:00:00 and exactDate 09:27:00 give 09:26
    * < 09:27, the subquery sees 09:30 > 09:27, and the third column is 09:30:00. Only the first
    * qualifying row is used.
    */
   public BatchExecutionDescriptor getEveryHalfHour(String exactDate, String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      BatchExecutionDescriptor bed = null;

      try {
         String sqlString = "select ep.appid, to_char(ep.STARTDATE,'YYYY-MM-DD'), " +
                            " decode((select '1' from arendeadm.executionpattern ep1 " +
                            "         where ep1.appid = ? and ep1.lastexecuted+(30/24/60) > to_date(?,'YYYY-MM-DD HH24:MI:ss')) , " +
                            "        '1', " +
                            "        to_char(ep.lastexecuted+(30/24/60),'YYYY-MM-DD HH24:MI:ss'), " +
                            "        to_char(to_date(?,'YYYY-MM-DD HH24:MI:ss')+(1/24/60),'YYYY-MM-DD HH24:MI:ss'))" +
                            "from arendeadm.hourinterval h, " +
                            "arendeadm.executionpattern ep " +
                            "where h.HOURID=ep.HOURID and " +
                            "ep.hourid=49 and " +
                            "( ep.LASTEXECUTED + (26/24/60) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null ) and " +
                            "(ep.NEXTPLANNEDEXECUTION IS NULL or (ep.NEXTPLANNEDEXECUTION + 4/24/60) <  to_date(?,'YYYY-MM-DD HH24:MI:ss')) and " +
                            "(ep.NEXTPLANNEDEXECUTION = ep.LASTEXECUTED or (ep.LASTEXECUTED + 2/24) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null or ep.NEXTPLANNEDEXECUTION is null) and " +
                            "ep.appid = ?";
         pstmt = conn.prepareStatement(sqlString);
         pstmt.setString(1, appId);
         pstmt.setString(2, exactDate);
         pstmt.setString(3, exactDate);
         pstmt.setString(4, exactDate);
         pstmt.setString(5, exactDate);
         pstmt.setString(6, exactDate);
         pstmt.setString(7, appId);

         rs = pstmt.executeQuery();
         int i = 1;

         if (rs.next()) {
            bed = new BatchExecutionDescriptor(rs.getString(i++), rs.getString(i++), rs.getString(i++));
            i = 1;
         }

         return bed;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".gethalfhours", e.getMessage(),
               this.getClass().getName() + ".gethalfhours()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Hour id 50 variant with a 60-minute step and a 56-minute lead. Example: last run 08:00:00 and
    * exactDate 08:57:00 give 08:56 < 08:57, the subquery sees 09:00 > 08:57, and the returned run
    * time is 09:00:00. At exactDate 09:05:00 the subquery misses and the result is exactDate plus
    * one minute, 09:06:00. Only the first row is used.
    */
   public BatchExecutionDescriptor getEveryHour(String exactDate, String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      BatchExecutionDescriptor bed = null;
      try {
         String sqlString = "select ep.appid, to_char(ep.STARTDATE,'YYYY-MM-DD'), " +
                            " decode((select '1' from arendeadm.executionpattern ep1 " +
                            "         where ep1.appid = ? and ep1.lastexecuted+(60/24/60) > to_date(?,'YYYY-MM-DD HH24:MI:ss')) , " +
                            "        '1', " +
                            "        to_char(ep.lastexecuted+(60/24/60),'YYYY-MM-DD HH24:MI:ss'), " +
                            "        to_char(to_date(?,'YYYY-MM-DD HH24:MI:ss')+(1/24/60),'YYYY-MM-DD HH24:MI:ss'))" +
                            "from arendeadm.hourinterval h, " +
                            "arendeadm.executionpattern ep " +
                            "where h.HOURID=ep.HOURID and " +
                            "ep.hourid=50 and " +
                            "( ep.LASTEXECUTED + (56/24/60) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null ) and " +
                            "(ep.NEXTPLANNEDEXECUTION IS NULL or (ep.NEXTPLANNEDEXECUTION + 4/24/60) <  to_date(?,'YYYY-MM-DD HH24:MI:ss')) and " +
                            "(ep.NEXTPLANNEDEXECUTION = ep.LASTEXECUTED or (ep.LASTEXECUTED + 2/24) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null or ep.NEXTPLANNEDEXECUTION is null) and " +
                            "ep.appid = ?";
         pstmt = conn.prepareStatement(sqlString);
         pstmt.setString(1, appId);
         pstmt.setString(2, exactDate);
         pstmt.setString(3, exactDate);
         pstmt.setString(4, exactDate);
         pstmt.setString(5, exactDate);
         pstmt.setString(6, exactDate);
         pstmt.setString(7, appId);

         rs = pstmt.executeQuery();
         int i = 1;
         if (rs.next()) {
            bed = new BatchExecutionDescriptor(rs.getString(i++), rs.getString(i++), rs.getString(i++));
            i = 1;
         }

         return bed;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getEveryHour", e.getMessage(),
               this.getClass().getName() + ".getEveryHour()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Hour id 51 variant with a 120-minute step and a 116-minute lead. The last alternative is
    * relaxed to a last run more than four hours back (4/24) instead of two. Example: last run
    * 06:00:00 and exactDate 07:57:00 give 07:56 < 07:57, so the row passes and the returned run
    * time is 08:00:00.
    */
   public BatchExecutionDescriptor getEverySecondHour(String exactDate, String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      BatchExecutionDescriptor bed = null;
      try {
         String sqlString = "select ep.appid, to_char(ep.STARTDATE,'YYYY-MM-DD'), " +
                            " decode((select '1' from arendeadm.executionpattern ep1 " +
                            "         where ep1.appid = ? and ep1.lastexecuted+(120/24/60) > to_date(?,'YYYY-MM-DD HH24:MI:ss')) , " +
                            "        '1', " +
                            "        to_char(ep.lastexecuted+(120/24/60),'YYYY-MM-DD HH24:MI:ss'), " +
                            "        to_char(to_date(?,'YYYY-MM-DD HH24:MI:ss')+(1/24/60),'YYYY-MM-DD HH24:MI:ss'))" +
                            "from arendeadm.hourinterval h, " +
                            "arendeadm.executionpattern ep " +
                            "where h.HOURID=ep.HOURID and " +
                            "ep.hourid=51 and " +
                            "( ep.LASTEXECUTED + (116/24/60) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null ) and " +
                            "(ep.NEXTPLANNEDEXECUTION IS NULL or (ep.NEXTPLANNEDEXECUTION + 4/24/60) <  to_date(?,'YYYY-MM-DD HH24:MI:ss')) and " +
                            "(ep.NEXTPLANNEDEXECUTION = ep.LASTEXECUTED or (ep.LASTEXECUTED + 4/24) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null or ep.NEXTPLANNEDEXECUTION is null) and " +
                            "ep.appid = ?";
         pstmt = conn.prepareStatement(sqlString);
         pstmt.setString(1, appId);
         pstmt.setString(2, exactDate);
         pstmt.setString(3, exactDate);
         pstmt.setString(4, exactDate);
         pstmt.setString(5, exactDate);
         pstmt.setString(6, exactDate);
         pstmt.setString(7, appId);

         rs = pstmt.executeQuery();
         int i = 1;

         if (rs.next()) {
            bed = new BatchExecutionDescriptor(rs.getString(i++), rs.getString(i++), rs.getString(i++));
            i = 1;
         }

         return bed;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getEverySecondHour",
               e.getMessage(),
               this.getClass().getName() + ".getEverySecondHour()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Checks whether the app's pattern for the given hour id, which must also be at most 48, falls
    * due within four minutes after exactDate. The pattern's time of day comes from
    * hourinterval.hdesc in 'HH24:MI' form and is joined to the date part of exactDate,
    * substr(?,1,10). The pattern must have started by today. The last and next runs must be equal,
    * or either null, or the last run more than 47 hours (47/24) before exactDate.
    */
   public BatchExecutionDescriptor getExactTime(String exactDate, String appId, String hourId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      BatchExecutionDescriptor bed = null;
      try {
         // The third column rebuilds the run time on the database's current date (sysdate), not on
         // exactDate's date, and the outer to_char adds seconds as 00.
         String sqlString = "select ep.appid, to_char(ep.STARTDATE,'YYYY-MM-DD'), " +
                            "to_char(to_date(to_char(sysdate,'YYYY-MM-DD')||' '||h.hdesc,'YYYY-MM-DD HH24:MI'),'YYYY-MM-DD HH24:MI:SS') " +
                            "from arendeadm.hourinterval h, " +
                            "arendeadm.executionpattern ep " +
                            "where h.HOURID=ep.HOURID and " +
                            "ep.hourid<=48 and " +
                            "(to_date(substr(?,1,10)||' '||h.hdesc,'YYYY-MM-DD HH24:MI') > to_date(?,'YYYY-MM-DD HH24:MI:ss') and " +
                            "     to_date(substr(?,1,10)||' '||h.hdesc,'YYYY-MM-DD HH24:MI') < (to_date(?,'YYYY-MM-DD HH24:MI:ss') + (4/24/60))) and " +
                            "(ep.NEXTPLANNEDEXECUTION IS NULL or (ep.NEXTPLANNEDEXECUTION + 4/24/60) <  to_date(?,'YYYY-MM-DD HH24:MI:ss')) and " +
                            "(ep.NEXTPLANNEDEXECUTION = ep.LASTEXECUTED or (ep.LASTEXECUTED + 47/24) < to_date(?,'YYYY-MM-DD HH24:MI:ss') or ep.LASTEXECUTED is null or ep.NEXTPLANNEDEXECUTION is null) and " +
                            "ep.appid = ?" +
                            "and " +
                            "ep.hourid = ?" +
                            "and ep.startdate <= trunc(sysdate)";
         pstmt = conn.prepareStatement(sqlString);
         // Window example with hdesc 14:00. At exactDate 13:57:30, 14:00 is after 13:57:30 and
         // before 14:01:30, so the row matches. At 13:55:00 the upper bound is 13:59:00 and it
         // does not match. At 14:00:00 the strict lower bound excludes it. Placeholders 1 to 6 all
         // take exactDate, 7 the appid and 8 the hour id.
         pstmt.setString(1, exactDate);
         pstmt.setString(2, exactDate);
         pstmt.setString(3, exactDate);
         pstmt.setString(4, exactDate);
         pstmt.setString(5, exactDate);
         pstmt.setString(6, exactDate);
         pstmt.setString(7, appId);
         pstmt.setString(8, hourId);

         rs = pstmt.executeQuery();
         int i = 1;

         if (rs.next()) {
            bed = new BatchExecutionDescriptor(rs.getString(i++), rs.getString(i++), rs.getString(i++));
         }

         return bed;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getExactTime", e.getMessage(),
               this.getClass().getName() + ".getExactTime()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Lists appid and hourid, wrapped in otherwise empty ExecutionPatternBeanData beans, for each
    * unrestricted pattern whose day rule matches now and whose start and end dates enclose today.
    * Through the NOT EXISTS clause, a pattern with RESTRICTED_PATTERN = 1 active today for the
    * same app removes all of that app's unrestricted patterns. An app can appear once per
    * qualifying pattern.
    */
   public Vector getToDaysApplication(Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector appVec = new Vector();
      // Day matching looks four minutes ahead (SYSDATE + 4/24/60), so at 23:58 the next day's
      // rules apply. TO_CHAR with 'day' pads the name with blanks, hence RTRIM, and its language
      // follows the session's NLS settings, so DDESC must hold names in that language. The 'D'
      // weekday number also depends on the NLS territory. DAYID 10 matches when that number is 1
      // to 5; DAYID 8 always matches.
      String sql =
            "SELECT EP.APPID, EP.HOURID " +
            "FROM arendeadm.EXECUTIONPATTERN EP, " +
            "     arendeadm.DAYINTERVAL DI, " +
            "     arendeadm.HOURINTERVAL HI " +
            "WHERE EP.DAYID = DI.DAYID " +
            "AND EP.HOURID = HI.HOURID " +
            "AND ((RTRIM(LOWER(TO_CHAR(SYSDATE + (4/24/60),'day'))) = LOWER(DI.DDESC)) " + // Same day
            "    OR (DI.DAYID = 10 " +
            "    AND TO_NUMBER(TO_CHAR(SYSDATE + (4/24/60),'D')) BETWEEN 1 AND 5) " + // Mon-Fri
            "    OR (DI.DAYID = 8) " +
            "    OR (DI.DAYID = 9 " +
            "    AND TO_CHAR(EP.LASTEXECUTED+1,'YYYY-MM-DD') < TO_CHAR(SYSDATE,'YYYY-MM-DD')) " + // Once a day
            "    OR (DI.DAYID = 9 " +
            "    AND EP.LASTEXECUTED IS NULL)) " +
            "AND (EP.ENDDATE IS NULL " +
            "    OR EP.ENDDATE >= TRUNC(SYSDATE)) " +
            "AND EP.STARTDATE <= TRUNC(SYSDATE) " +
            "AND EP.RESTRICTED_PATTERN = 0 " +
            "AND NOT EXISTS ( " +
            "    SELECT 0 " +
            "    FROM arendeadm.EXECUTIONPATTERN NEEP " +
            "    WHERE NEEP.APPID = EP.APPID " +
            "    AND NEEP.RESTRICTED_PATTERN = 1 " +
            "    AND NEEP.STARTDATE <= TRUNC(SYSDATE) " +
            "    AND (TRUNC(SYSDATE) <= NEEP.ENDDATE " +
            "        OR NEEP.ENDDATE IS NULL) " +
            ") ";

      try {
         // DAYID 9 rows qualify when never executed, or when the date of the last run plus one day
         // is earlier than today. A run yesterday at 08:00 gives today's date and is excluded; a
         // run two days ago is included. The comparison is on 'YYYY-MM-DD' strings, which sort in
         // date order.
         pstmt = conn.prepareStatement(sql);
         rs = pstmt.executeQuery();
         int i = 1;

         while (rs.next()) {
            ExecutionPatternBeanData ep = new ExecutionPatternBeanData();
            ep.setAppId(rs.getString(i++));
            ep.setHourId(rs.getString(i++));
            appVec.add(ep);
            i = 1;
         }

         return appVec;

      }
      catch (Exception e) {
         // The full SQL text is put into the error message between | marks, next to the method
         // name.
         throw new DAOException(
               "Technical error when calling " + this.getClass().getName() + ".getToDaysApplication, SQL |" + sql +
               "|",
               e.getMessage(), this.getClass().getName() + ".getToDaysApplication()", "ArendeDB", e);

      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Returns a ParamPK(appid, pname) for each row of the configured parameter table with this
    * appid, in database order; no rows give an empty Vector. On failure it logs the appid and
    * table name through BaseLogHandler before wrapping the exception, so the log shows which table
    * name was in use.
    */
   public Vector getParamPKVector(String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector paramPKVec = null;
      String paramsTableName = null;

      try {
         paramsTableName = batch.getParamTable();

         paramPKVec = new Vector();

         pstmt = conn.prepareStatement(
               "SELECT appid, pname FROM arendeadm." + paramsTableName + " where appid = ? ");
         pstmt.setString(1, appId);
         rs = pstmt.executeQuery();
         int i = 1;

         while (rs.next()) {
            // Arguments are evaluated left to right, so appid comes from column 1 and pname from
            // column 2.
            paramPKVec.add(new ParamPK(rs.getString(i++), rs.getString(i++)));
            i = 1;
         }

         return paramPKVec;

      }
      catch (Exception e) {
         BaseLogHandler.log(this.getClass().getName(), "getParamPKVector", "Exception: " + appId + ", " + paramsTableName, e);
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getParamPKVector", e.getMessage(),
               this.getClass().getName() + ".getParamPKVector()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Returns the key, appid plus start date as 'YYYY-MM-DD', of every execution pattern of the
    * app, whatever its start and end dates. This is the same string form that
    * findExecutionPatternByPK, loadExecutionPattern and the store and remove methods match
    * STARTDATE against.
    */
   public Vector getExecutionPatternsById(String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector<ExecutionPatternPK> executionPatternPKVec = null;

      try {
         executionPatternPKVec = new Vector<ExecutionPatternPK>();

         pstmt = conn.prepareStatement(
               "SELECT appid, to_char(startdate,'YYYY-MM-DD') FROM arendeadm.executionpattern WHERE appid = ?");
         pstmt.setString(1, appId);
         rs = pstmt.executeQuery();
         int i = 1;

         while (rs.next()) {
            executionPatternPKVec.add(new ExecutionPatternPK(rs.getString(i++), rs.getString(i++)));
            i = 1;
         }

         return executionPatternPKVec;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getExecutionPatternsById", e.getMessage(),
               this.getClass().getName() + ".getExecutionPatternsById()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Keys of the app's patterns that either start later than now, or have started and have no end
    * date or an end date not before now. Example: a pattern with no end date appears whether it
    * starts tomorrow or started long ago; one whose end date lies on an earlier day does not.
    */
   public Vector getActiveAndFutureExecutionPatterns(String appId, Connection conn)
         throws DAOException {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector<ExecutionPatternPK> executionPatternPKVec = null;

      try {
         executionPatternPKVec = new Vector<ExecutionPatternPK>();

         pstmt = conn.prepareStatement(
               "SELECT appid, to_char(startdate,'YYYY-MM-DD') FROM arendeadm.executionpattern WHERE appid = ? and ((startdate>sysdate) or (startdate<=sysdate and (enddate>=sysdate or enddate is null)))");
         pstmt.setString(1, appId);
         rs = pstmt.executeQuery();
         int i = 1;

         while (rs.next()) {
            executionPatternPKVec.add(new ExecutionPatternPK(rs.getString(i++), rs.getString(i++)));
            i = 1;
         }

         return executionPatternPKVec;

      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getActiveAndFutureExecutionPatterns",
               e.getMessage(), this.getClass().getName() + ".getActiveAndFutureExecutionPatterns()", "ARENDEDB", e);
      }
      finally {
         // Final clause that closes connections etc.
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (pstmt != null) pstmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Inserts a new execution pattern with LASTEXECUTED and NEXTPLANNEDEXECUTION null; VERSION is
    * not in the column list. The start date is first rewritten through FormatDate and stored back
    * into the bean. An insert count other than one raises a DAOException. Vendor code 1 on insert
    * becomes a LogicException about a schedule with the same start date.
    */
   @Override
   public void createExecutionPattern(ExecutionPatternBeanData data, Connection conn)
         throws DAOException, ConstraintException {
      PreparedStatement pstmt = null;
      try {
         FormatDate formatDate = new FormatDate();

         if (!data.getStartDate().equals("")) {
            data.setStartDate(formatDate.formatDate(data.getStartDate()));
            if (data.getStartDate() == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
         }

         pstmt = conn.prepareStatement(
               "INSERT INTO arendeadm.EXECUTIONPATTERN (APPID, STARTDATE, ENDDATE, WEEKID, DATEID, DAYID, HOURID, LASTEXECUTED, NEXTPLANNEDEXECUTION, RESTRICTED_PATTERN ) " +
               "VALUES (?, to_date(?,'YYYY-MM-DD'), to_date(?,'YYYY-MM-DD'), ?, ?, ?, ?, null, null, ? )");
         int i = 1;

         // The appid is parsed as an integer here, so a non-numeric appid throws
         // NumberFormatException before any row is written, and the generic handler turns it into
         // a DAOException.
         pstmt.setInt(i++, Integer.parseInt(data.getAppId()));
         pstmt.setString(i++, KSSUtil.NVL(data.getStartDate()));
         // The end date goes through formatDate, and a non-empty date it cannot parse is a parameter error.
         String endDate = formatDate.formatDate(data.getEndDate());
         if (endDate == null && !KSSUtil.NVL(data.getEndDate()).equals("")) {
            throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
         }
         pstmt.setString(i++, endDate);
         // Each id follows the same rule: an empty string is bound as SQL NULL, a number as an
         // int. A null id throws NullPointerException on equals, and the generic handler wraps it
         // as a DAOException.
         if (data.getWeekId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getWeekId()));
         if (data.getDateId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getDateId()));
         if (data.getDayId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getDayId()));
         if (data.getHourId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getHourId()));
         // RESTRICTED_PATTERN goes through the inherited setBoolean, just as getBoolean is used
         // when reading it.
         setBoolean(pstmt, i++, data.isRestrictedPattern());
         int retval = pstmt.executeUpdate();
         // A database error occurred while creating service
         if (retval != 1) {
            throw new DAOException("A database error occurred while creating new service.",
                  "executeUpdate", this.getClass().getName() +
                  ".createExecutionPattern()", "ArendeDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("There is already a schedule with this start date.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("A database error occurred while creating new service.",
                  sqlEx.getMessage(), this.getClass().getName() + ".createExecutionPattern()", "ArendeDB", sqlEx);
         }
      }
      // If the exception is already a ConstraintException just throw it!
      catch (ConstraintException ce) {
         throw ce;
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("A database error occurred while creating new service.",
               e.getMessage(), this.getClass().getName() + ".createExecutionPattern()", "ArendeDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }

   /**
    * Inserts a batch program row with all six columns, each string passed through NVL. The appid
    * must parse as an integer, otherwise a LogicException is raised before any binding. Errors
    * otherwise map as in storeBatchProgram: an insert count other than one gives a DAOException
    * passed on unchanged, vendor code 1 gives a LogicException, and other failures give a
    * DAOException.
    */
   public void createBatchProgram(BatchProgramBeanData data, Connection conn)
         throws DAOException, ConstraintException {
      PreparedStatement pstmt = null;
      try {
         pstmt = conn.prepareStatement(
               "INSERT INTO arendeadm.BATCHPROGRAMS(APPID, NAME, RESOLVNAME, DESCRIPTION, CLASSNAME, batch_type) " +
               "VALUES(?,?,?,?,?,?) ");
         // -1 is only the starting value before parsing; a parse failure throws, so -1 is never
         // bound.
         int appid = -1;

         try {
            appid = Integer.parseInt(data.getAppId());
         }
         catch (NumberFormatException e) {
            throw new LogicException("Appid can't be null");
         }

         int i = 1;

         pstmt.setInt(i++, appid);
         pstmt.setString(i++, KSSUtil.NVL(data.getName()));
         pstmt.setString(i++, KSSUtil.NVL(data.getResolvName()));
         pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
         pstmt.setString(i++, KSSUtil.NVL(data.getClassName()));
         pstmt.setString(i++, KSSUtil.NVL(data.getBatchType()));

         int retval = pstmt.executeUpdate();
         // A database error occurred while updating service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst",
                  "createBatchProgram", this.getClass().getName() +
                  ".createBatchProgram()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("Det finns redan en tj\u00e4nst med detta namnet.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".storeBatchProgram()", "ARENDEDB", sqlEx);
         }
      }
      // If the exception is already a DAOException just throw it!
      catch (DAOException e) {
         throw e;
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".storeBatchProgram()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }


   /**
    * Overwrites every non-key column of the pattern identified by appid and start date: end date,
    * the four ids, last and next execution times and VERSION. The WHERE clause matches only appid
    * and start date. Last and next execution must be 'YYYY-MM-DD HH24:MI:SS' strings, the form
    * loadExecutionPattern reads them in, so a load followed by a store keeps them. The session's
    * client info carries the user, appid and end date during the update and is cleared in finally.
    */
   @Override
   public void storeExecutionPattern(ExecutionPatternBeanData data, Connection conn)
         throws DAOException, LogicException {
      PreparedStatement pstmt = null;
      try {
         FormatDate formatDate = new FormatDate();

         if (!data.getStartDate().equals("")) {
            data.setStartDate(formatDate.formatDate(data.getStartDate()));
            if (data.getStartDate() == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
         }
         try {
            StringBuffer dbClientInfo = new StringBuffer(70);
            dbClientInfo.append(KSSUtil.getDateTimeAsString(new java.sql.Date(System.currentTimeMillis())) +
                  " storeExecutionPattern - User: " + this.getUser());
            dbClientInfo.append(" Appid: " + data.getAppId());
            dbClientInfo.append(" End date: " + data.getEndDate());

            ConnectionFactory.setConnectionClientInfo(conn, dbClientInfo.toString());
         }
         catch (Throwable t) {
         }

         pstmt = conn.prepareStatement(
               "UPDATE arendeadm.EXECUTIONPATTERN SET ENDDATE = to_date(?, 'YYYY-MM-DD'), WEEKID = ? , DATEID = ? , DAYID = ? , HOURID = ? , " +
               "LASTEXECUTED = to_date(?, 'YYYY-MM-DD HH24:MI:SS'), NEXTPLANNEDEXECUTION = to_date(?, 'YYYY-MM-DD HH24:MI:SS') , VERSION = ? " +
               "WHERE APPID = ? and to_char(STARTDATE,'YYYY-MM-DD') = ?");
         int i = 1;

         // An empty end date is stored as NULL. A non-empty one is reformatted through FormatDate,
         // and one it cannot parse raises a ParameterException.
         if (!data.getEndDate().equals("")) {
            String endDate = formatDate.formatDate(data.getEndDate());
            if (endDate == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
            pstmt.setString(i++, endDate);
         }
         else
            pstmt.setNull(i++, Types.VARCHAR);
         if (data.getWeekId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getWeekId()));
         if (data.getDateId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getDateId()));
         if (data.getDayId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getDayId()));
         if (data.getHourId().equals(""))
            pstmt.setNull(i++, Types.INTEGER);
         else
            pstmt.setInt(i++, Integer.parseInt(data.getHourId()));
         // Both execution times are bound as the bean holds them and converted by to_date in the
         // SQL; the version is bound as an int after them.
         pstmt.setString(i++, data.getLastExecuted());
         pstmt.setString(i++, data.getNextPlannedExecution());
         pstmt.setInt(i++, data.getVersion());
         // The last two binds belong to the WHERE clause: appid as an integer, then the normalised
         // start date string.
         pstmt.setInt(i++, Integer.parseInt(data.getAppId()));
         pstmt.setString(i++, data.getStartDate());

         int retval = pstmt.executeUpdate();
         // A database error occurred while updating service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst",
                  "executeUpdate", this.getClass().getName() +
                  ".storeExecutionPattern()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("Det finns redan en tj\u00e4nst med detta namnet.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid uppdatering av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".storeExecutionPattern()", "ARENDEDB", sqlEx);
         }
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid uppdatering av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".storeExecutionPattern()", "ARENDEDB", e);
      }
      finally {
         try {
            ConnectionFactory.clearConnectionClientInfo(conn);
         }
         catch (Throwable t) {
         }

         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }


   /**
    * Deletes the pattern identified by appid and the FormatDate-normalised start date. Exactly one
    * row must be removed, otherwise a DAOException follows. Vendor code 2292 becomes a
    * LogicException; other SQL errors become a DAOException.
    */
   public void removeExecutionPattern(ExecutionPatternBeanData data, Connection conn)
         throws DAOException, LogicException {
      PreparedStatement pstmt = null;
      try {
         FormatDate formatDate = new FormatDate();

         if (!data.getStartDate().equals("")) {
            data.setStartDate(formatDate.formatDate(data.getStartDate()));
            if (data.getStartDate() == null) {
               throw new ParameterException("Datumet \u00e4r felaktigt ifyllt.");
            }
         }
         pstmt = conn.prepareStatement(
               "DELETE FROM arendeadm.EXECUTIONPATTERN WHERE APPID = ? and to_char(STARTDATE,'YYYY-MM-DD') = ? ");

         pstmt.setInt(1, Integer.parseInt(data.getAppId()));
         pstmt.setString(2, data.getStartDate());

         int retval = pstmt.executeUpdate();
         // A database error occurred while removing service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av tj\u00e4nst",
                  "executeUpdate", this.getClass().getName() +
                  ".removeExecutionPattern()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 2292) {
            throw new LogicException("Kan inte ta bort tj\u00e4nst. Det finns minst en grupp som inneh\u00e5ller denna tj\u00e4nst.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid borttagning av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".removeExecutionPattern()", "ARENDEDB", sqlEx);
         }
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid borttagning av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".removeExecutionPattern()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }


   /**
    * Deletes the batchprograms row for the appid, which must parse as an integer. A delete count
    * other than one leads to a DAOException, and vendor code 2292 becomes a LogicException.
    * Parameters and execution patterns of the program are not touched here.
    */
   @Override
   public void deleteBatchprogram(String appId, Connection conn)
         throws DAOException, LogicException {
      PreparedStatement pstmt = null;
      try {
         pstmt = conn.prepareStatement(
               "DELETE FROM arendeadm.BATCHPROGRAMS WHERE APPID = ? ");

         pstmt.setInt(1, Integer.parseInt(appId));

         int retval = pstmt.executeUpdate();
         // A database error occurred while removing service
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av tj\u00e4nst",
                  "deleteBatchprogram", this.getClass().getName() +
                  ".deleteBatchprogram()", "ARENDEDB");
         }
      }
      catch (java.sql.SQLException sqlEx) {
         // Appropriate constraint error checking.
         if (sqlEx.getErrorCode() == 2292) {
            throw new LogicException("Kan inte ta bort tj\u00e4nst. Det finns minst en grupp som inneh\u00e5ller denna tj\u00e4nst.");
         }
         else {
            // If not an integrity constraint exception, throw new DAOException with SQL exception
            throw new DAOException("Ett databasfel uppstod vid borttagning av tj\u00e4nst.",
                  sqlEx.getMessage(), this.getClass().getName() + ".deleteBatchprogram()", "ARENDEDB", sqlEx);
         }
      }
      catch (Exception e) {
         // A general technical error. This is something that should never happen
         throw new DAOException("Ett tekniskt fel uppstod vid borttagning av tj\u00e4nst.",
               e.getMessage(), this.getClass().getName() + ".deleteBatchprogram()", "ARENDEDB", e);
      }
      finally {
         try {
            if (pstmt != null) { pstmt.close(); }
         }
         catch (Exception e2) {
            // Do nothing! This type of exceptions is thrown when the connection is already closed
         }
      }
   }


   /**
    * All batch programs sorted by name, each built with the six-argument BatchProgramBeanData
    * constructor in SELECT order: appid, name, description, resolvname, classname, batch_type.
    * Values are passed without NVL, so a null column reaches the constructor as null.
    */
   @Override
   public Vector getAllBatchPrograms(Connection conn) throws DAOException {
      Vector result = new Vector();
      Statement stmt = null;
      ResultSet rs = null;
      BatchProgramBeanData data = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select appid, name, description, resolvname, classname, batch_type from arendeadm.batchprograms order by name");
         while (rs.next()) {
            data = new BatchProgramBeanData(rs.getString(1),
                  rs.getString(2),
                  rs.getString(3),
                  rs.getString(4),
                  rs.getString(5), rs.getString(6)
            );
            result.addElement(data);
         }
         return result;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getAllBatchPrograms", e.getMessage(),
               this.getClass().getName() + ".getAllBatchPrograms()", "ARENDEDB", e);
      }
      finally {
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   @Override
   public Vector getDayIntervalls(Connection conn) throws DAOException {
      // 10 is only the Vector's starting capacity; it grows when dayinterval has more rows. The
      // query has no ORDER BY, so the pairs come in whatever order the database returns.
      Vector result = new Vector(10);
      Statement stmt = null;
      ResultSet rs = null;
      ListBoxBeanData data = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select dayid, ddesc from arendeadm.dayinterval");
         while (rs.next()) {
            data = new ListBoxBeanData(rs.getString(1), rs.getString(2));
            result.addElement(data);
         }
         return result;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getDayIntervalls", e.getMessage(),
               this.getClass().getName() + ".getDayIntervalls()", "ARENDEDB", e);
      }
      finally {
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   @Override
   public Vector getHourIntervalls(Connection conn) throws DAOException {
      // 25 is only the starting capacity. The query has no ORDER BY, so the hour pairs (hourid,
      // hdesc) arrive in database order.
      Vector result = new Vector(25);
      Statement stmt = null;
      ResultSet rs = null;
      ListBoxBeanData data = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select hourid, hdesc from arendeadm.hourinterval");
         while (rs.next()) {
            data = new ListBoxBeanData(rs.getString(1), rs.getString(2));
            result.addElement(data);
         }
         return result;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getHourIntervall", e.getMessage(),
               this.getClass().getName() + ".getHourIntervalls()", "ARENDEDB", e);
      }
      finally {
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }


   /**
    * Status lookup pairs (statusid, statusdesc) as ListBoxBeanData, in database order since no
    * ORDER BY is given.
    */
   @Override
   public Vector getBatchStatusList(Connection conn) throws DAOException {
      Vector result = new Vector();
      Statement stmt = null;
      ResultSet rs = null;
      ListBoxBeanData data = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select statusid, statusdesc from arendeadm.batchstatus");
         while (rs.next()) {
            data = new ListBoxBeanData(rs.getString(1), rs.getString(2));
            result.addElement(data);
         }
         return result;
      }
      catch (Exception e) {
         throw new DAOException(
               "Tekniskt fel vid anrop till " + this.getClass().getName() + ".getBatchStatusList", e.getMessage(),
               this.getClass().getName() + ".getBatchStatusList()", "ARENDEDB", e);
      }
      finally {
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e1) { // Empty clause
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e2) { // Empty clause
         }
      }
   }

   /**
    * Loads a file into the meter database by calling the stored function
    * MATVADM.FILE_CLIENT_PKG.Load_F with the file name and returns the integer it yields. It logs
    * 0 as OK and anything else as FAILED. It gets its own "MeterDB" connection from
    * ConnectionFactory instead of taking one from the caller, and hands the statement and
    * connection to the inherited closeSocket in finally.
    */
   public int importMeterreading(String filename) throws DAOException {
      ConnectionFactory connFty = null;
      Connection conn = null;
      CallableStatement cst = null;
      int status = 0;
      try {
         // Connect to database
         connFty = ConnectionFactory.getFactory();
         conn =
               connFty.getConnection("MeterDB");
         String proc = "{ ? = call MATVADM.FILE_CLIENT_PKG.Load_F(?) }";

         cst = conn.prepareCall("{ ? = call MATVADM.FILE_CLIENT_PKG.Load_F(?) }");
         // Placeholder 1 is the function's return value, registered as INTEGER before execute;
         // placeholder 2 is the file name.
         cst.registerOutParameter(1, Types.INTEGER);
         cst.setString(2, filename);
         cst.execute();
         status = cst.getInt(1);

         BaseLogHandler.debug(
               "se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true,
               "Import of hourvalues file '" + filename + "' " + (status != 0 ? "FAILED." : "OK."));
         // On a nonzero status, the two error texts are fetched through KSSUtil on the same
         // connection and only logged. The status is still returned normally, so the caller has to
         // check it.
         if (status != 0) {
            BaseLogHandler.debug(
                  "se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "Importfile status code : " +
                                                                                                status);
            String errorMessage = KSSUtil.getMeterDBErrorMessage(conn);
            BaseLogHandler.debug(
                  "se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "errorMessage = " +
                                                                                                errorMessage);
            String internalErrorMsg =
                  KSSUtil.getMeterDBInternalErrorMessage(conn);
            BaseLogHandler.debug(
                  "se.melritix.kss.ejb.service.batchprocess.InvoiceExportManagerBean", true, "internalErrorMsg = " +
                                                                                                internalErrorMsg);
         }

      }
      catch (ConnectionFactoryException e) {
         // Connection and SQL failures both become DAOException; a status is returned only when no
         // exception occurred.
         throw new DAOException(e);
      }
      catch (SQLException e) {
         throw new DAOException(e);
      }
      finally {
         closeSocket(cst, conn);
      }

      return status;
   }


   /**
    * Probes five databases, the four passed in plus a fresh MeterDB connection, and returns true
    * only when all answer and no recent failure is recorded. The && chain short-circuits: if
    * inst_conn fails, cust_conn, meter_conn and nora_conn are not probed. A failed probe stamps
    * the failure time in BATCH_MANAGER_STATUS. When all answer, checkFormerFailureTime keeps the
    * result false for half an hour after the last stamped failure. Only the MeterDB connection is
    * closed here.
    */
   public boolean checkDataBaseStatus(Connection arende_conn, Connection inst_conn, Connection cust_conn, Connection nora_conn)
         throws DAOException {
      ConnectionFactory connFty = null;
      Connection meter_conn = null;
      try {
         // Connect to database
         connFty = ConnectionFactory.getFactory();
         meter_conn =
               connFty.getConnection("MeterDB");

         boolean ok = true;
         ok = ok && isDatabaseOK(arende_conn);
         ok = ok && isDatabaseOK(inst_conn);
         ok = ok && isDatabaseOK(cust_conn);
         ok = ok && isDatabaseOK(meter_conn);
         ok = ok && isDatabaseOK(nora_conn);

         // ok is true on this branch, so the result is simply what checkFormerFailureTime returns.
         if (ok) {
            // Check existing lastdowntime value
            ok = ok && checkFormerFailureTime(arende_conn);
         }
         else {
            // Stamping is best effort: updateBatchManagerFailureTime swallows its own errors, and
            // this method still returns false.
            updateBatchManagerFailureTime(arende_conn);
         }
         return ok;
      }
      catch (ConnectionFactoryException e) {
         throw new DAOException(e);
      }
      finally {
         closeSocket(meter_conn);
      }
   }


   /**
    * Sets lastdowntime to sysdate on every row of BATCH_MANAGER_STATUS, since the UPDATE has no
    * WHERE clause. If the table is empty, nothing is stamped and no row is created. Errors are
    * ignored.
    */
   private void updateBatchManagerFailureTime(Connection arende_conn) {
      Statement stmt = null;
      try {
         stmt = arende_conn.createStatement();
         stmt.executeUpdate("update arendeadm.BATCH_MANAGER_STATUS set lastdowntime = sysdate ");
      }
      catch (Exception e) {
         // Nothing.
      }
      finally {
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e) {
         }
      }
   }


   /**
    * Returns true when BATCH_MANAGER_STATUS is empty, or when at least one row has lastdowntime
    * more than half an hour (1/24/2 of a day) before now. Example: with a failure stamped at
    * 10:00, a check at 10:20 fails 10:20 > 10:30, gets no row and returns false; a check at 10:31
    * gets 'OK' and returns true. A null lastdowntime makes the comparison unknown, so such a row
    * never yields 'OK'. Any exception is logged and gives false.
    */
   private boolean checkFormerFailureTime(Connection arende_conn) {
      Statement stmt = null;
      ResultSet rs1 = null;
      ResultSet rs2 = null;
      boolean ok = false;
      try {
         stmt = arende_conn.createStatement();

         rs1 = stmt.executeQuery("select count(*) from arendeadm.BATCH_MANAGER_STATUS");
         if (rs1.next()) {
            String s = rs1.getString(1);
            // count(*) is read as a string and compared to "0"; any other count goes on to the
            // time check.
            if (s.equals("0")) {
               ok = true;
            }
         }
         if (!ok) {
            // Running a second query on the same Statement closes rs1 under JDBC rules; rs1 is not
            // read after this point.
            rs2 = stmt.executeQuery("select 'OK' from arendeadm.BATCH_MANAGER_STATUS where 1=1 and sysdate > (lastdowntime + 1/24/2)");
            if (rs2.next()) {
               String s = rs2.getString(1);
               ok = (s != null && s.equals("OK"));
            }
            else {
               ok = false;
            }
         }
         if (ok) {
            BaseLogHandler.debug(
                  "se.melritix.kss.ejb.dao.batch.OracleBatchDAO", true,
                  "Databases are up and running.");
         }
         else {
            BaseLogHandler.debug(
                  "se.melritix.kss.ejb.dao.batch.OracleBatchDAO", true,
                  "One or more of the databases can not be reached!");
         }
         return ok;
      }
      catch (Exception e) {
         BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.OracleBatchDAO", false, e);
         return false;
      }
      finally {
         try {
            if (rs1 != null) rs1.close();
         }
         catch (Exception e) {
         }
         try {
            if (rs2 != null) rs2.close();
         }
         catch (Exception e) {
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e) {
         }
      }
   }

   /**
    * Probes a connection with a one-row query on dual. It returns true when a row comes back and
    * false on an empty result or any exception. A null connection throws NullPointerException on
    * createStatement, which lands in the same catch and is logged as a database being down.
    */
   private boolean isDatabaseOK(Connection conn) {
      Statement stmt = null;
      ResultSet rs = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select sysdate from dual");
         if (rs.next()) {
            return true;
         }
         else {
            return false;
         }
      }
      catch (Exception e) {
         BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.OracleBatchDAO", true, "Database is down!");
         return false;
      }
      finally {
         try {
            if (rs != null) rs.close();
         }
         catch (Exception e) {
         }
         try {
            if (stmt != null) stmt.close();
         }
         catch (Exception e) {
         }
      }
   }


}
