/*
 * Reads and writes case timestamp rows, and the documents attached to them, over JDBC on a
 * Connection the caller supplies; no method here commits, rolls back or closes that connection.
 * New rows go through getPreparedStatement and createCaseTimestamp, which must bind values in
 * exactly the column order that statement lists. Single inserts fetch an id from the sequence
 * first, while batch inserts let the SQL draw it. Finders map result columns by position into
 * CaseTimestampData, turning SQL NULL strings into empty strings. Documents span three tables
 * (bytes in CASE_FILESTORE, metadata in CASE_DOCUMENT, the link in WMS_CASE_TIMESTAMP_DOC), which
 * create and remove touch in a fixed order.
 */
package com.lannezo.wms.casehandling.dao.timestamp;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampDocumentData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.TimestampAlreadyExistsException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.document.CaseDocumentData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * Builds on BaseDAO, whose helpers NVL, addStringFieldToSql, addIntFieldToSql, addLongFieldToSql,
 * addAllValuesToSql and closeSocket are used here. The protected hooks getSysdateSQLString,
 * createSysUpdatedSql, createTimestampDateSql and both getDate methods hold the SQL fragments and
 * conversions tied to the database. A subclass can override them to change that dialect without
 * touching the statement-building code.
 */
public class OracleCaseTimestampDAO extends BaseDAO implements CaseTimestampDAO {
   /**
    * Single-row insert. Passing a null batch statement makes the three-argument overload fetch a
    * fresh id, then prepare, execute and close its own statement.
    */
   public CaseTimestampData createCaseTimestamp(CaseTimestampData data, Connection conn) throws DAOException, LogicException {
      return this.createCaseTimestamp(data, conn, (PreparedStatement)null);
   }

   /**
    * Returns the next value of CASE_TIMESTAMP_ID_SEQ as a string by selecting it from DUAL. Each
    * call consumes one sequence value, even if the insert that follows fails. An empty result
    * raises DAOException, and an SQLException from the query passes straight to the caller. The
    * result set and statement are closed in finally, with close errors ignored so they cannot
    * replace the real outcome.
    */
   protected String caseTimestampIdNextVal(Connection conn) throws DAOException, SQLException {
      Statement stmt = null;
      ResultSet rs = null;

      String nextId;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery("select arendeadm.CASE_TIMESTAMP_ID_SEQ.NEXTVAL FROM DUAL");
         // A select from DUAL yields one row, so this guard only fires if the driver returns none.
         if (!rs.next()) {
            throw new DAOException("Could not create a new CaseEventOperation since a new id could not be retrieved.", "DatabaseError", this.getClass().getName() + ".createCaseEventOperation()", "ArendeDB");
         }

         nextId = rs.getString(1);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {
         }

         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
         }

      }

      return nextId;
   }

   /**
    * Binds one CaseTimestampData to the insert built by getPreparedStatement. With batchStat null
    * the insert runs at once; otherwise the row is added to the caller's batch. Binding order must
    * match that column list exactly: 23 parameters in single mode and 21 in batch mode. The passed
    * data is changed (id, parent id, truncated comment) and returned. In batch mode no id is set
    * on data, so the caller's objects carry no CaseTimestampId afterwards.
    */
   public CaseTimestampData createCaseTimestamp(CaseTimestampData data, Connection conn, PreparedStatement batchStat) throws DAOException, LogicException {
      PreparedStatement pstmt = null;

      try {
         // Only single mode draws an id here. A parent id that is null, empty or starts with "-1"
         // makes the row its own parent: with a new id "4711" and parent "-1", the parent becomes
         // "4711". A parent of "-15" also matches the prefix test and is replaced the same way.
         if (batchStat == null) {
            data.setCaseTimestampId(this.caseTimestampIdNextVal(conn));
            if (data.getParentCaseTimestampId() == null || data.getParentCaseTimestampId() != null && (data.getParentCaseTimestampId().equals("") || data.getParentCaseTimestampId().startsWith("-1"))) {
               data.setParentCaseTimestampId(data.getCaseTimestampId());
            }
         }

         // The method owns the statement only when it created it. The finally block closes it only
         // in that case and leaves a caller's batch statement open for further rows.
         if (batchStat == null) {
            pstmt = this.getPreparedStatement(conn, false);
         } else {
            pstmt = batchStat;
         }

         // i holds the next parameter index. Every branch below must advance it exactly once, the
         // NULL branches included, or all later values shift into the wrong columns.
         int i = 1;
         int caseTimestampIdInt;
         // CASE_TIMESTAMP_ID is a placeholder only in single mode, because in batch mode the SQL
         // supplies the sequence value in that position.
         if (batchStat == null) {
            if (!"".equals(data.getCaseTimestampId()) && data.getCaseTimestampId() != null) {
               try {
                  caseTimestampIdInt = Integer.parseInt(data.getCaseTimestampId());
                  pstmt.setInt(i++, caseTimestampIdInt);
               } catch (Exception e) {
                  pstmt.setNull(i++, 3);
               }
            } else {
               pstmt.setNull(i++, 3);
            }
         }

         // Numeric columns all follow one pattern. Null or empty binds SQL NULL, and a value
         // Integer.parseInt rejects also binds NULL instead of failing. For example "12" binds 12,
         // "12a" binds NULL, and "3000000000" is past the int range and binds NULL too. The local
         // caseTimestampIdInt is reused as scratch for every field.
         if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getCaseId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getTimestampId()) && data.getTimestampId() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getTimestampId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getSequence()) && data.getSequence() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getSequence());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         pstmt.setString(i++, this.NVL(data.getTimestampSign()));
         // A null timestamp date binds NULL. Otherwise the full date and time of day are stored
         // through a java.sql.Timestamp built from the milliseconds.
         if (data.getTimestampDate() == null) {
            pstmt.setNull(i++, 91);
         } else {
            pstmt.setTimestamp(i++, new Timestamp(data.getTimestampDate().getTime()));
         }

         // Comments longer than 990 characters are cut to their first 990 before binding. The cut
         // value is written back into data, so the caller sees the stored text. A 1200-character
         // comment keeps characters 0 to 989, while an exactly 990-character comment is left as
         // is.
         if (this.NVL(data.getTimestampComment()).length() > 0 && this.NVL(data.getTimestampComment()).length() > 990) {
            data.setTimestampComment(data.getTimestampComment().substring(0, 990));
         }

         pstmt.setString(i++, this.NVL(data.getTimestampComment()));
         if (!"".equals(data.getCaseIdRef()) && data.getCaseIdRef() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getCaseIdRef());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         pstmt.setString(i++, this.NVL(data.getPrepared()));
         if (!"".equals(data.getPerformerUnitId()) && data.getPerformerUnitId() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getPerformerUnitId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getTimestampCommentId()) && data.getTimestampCommentId() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getTimestampCommentId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnabledBusinessLogic()) && data.getEnabledBusinessLogic() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getEnabledBusinessLogic());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnabledGui()) && data.getEnabledGui() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getEnabledGui());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getDependentTimestamp()) && data.getDependentTimestamp() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getDependentTimestamp());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnableSignatureChange()) && data.getEnableSignatureChange() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getEnableSignatureChange());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnableClear()) && data.getEnableClear() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getEnableClear());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getTimestampOrder()) && data.getTimestampOrder() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getTimestampOrder());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         pstmt.setString(i++, this.NVL(data.getTimestampHidden(), (String)null));
         if (!"".equals(data.getGroupId()) && data.getGroupId() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getGroupId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // Single mode only. The parent id bound here was already defaulted above. If it still
         // fails to parse, for example "abc", the row's own id is stored in data and bound
         // instead. If that id cannot be parsed either, the exception leaves through the outer
         // catch as a DAOException.
         if (batchStat == null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getParentCaseTimestampId());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               data.setParentCaseTimestampId(data.getCaseTimestampId());
               pstmt.setInt(i++, Integer.parseInt(data.getCaseTimestampId()));
            }
         }

         // SCHEDULE_DATE is bound as a java.sql.Date built from the milliseconds of the given
         // date.
         if (data.getScheduleDate() == null) {
            pstmt.setNull(i++, 91);
         } else {
            pstmt.setDate(i++, new Date(data.getScheduleDate().getTime()));
         }

         if (!"".equals(data.getProhibitedDependentTimestamp()) && data.getProhibitedDependentTimestamp() != null) {
            try {
               caseTimestampIdInt = Integer.parseInt(data.getProhibitedDependentTimestamp());
               pstmt.setInt(i++, caseTimestampIdInt);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // WORK_ORDER_TYPE_ID is a boxed Long. Null binds NULL; any other value is unboxed and
         // bound as a long.
         if (data.getWorkOrderTypeId() != null) {
            try {
               pstmt.setLong(i++, data.getWorkOrderTypeId());
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // Single mode executes now and requires exactly one inserted row. Batch mode only queues
         // the row, and nothing reaches the database until the caller runs executeBatch.
         if (batchStat == null) {
            int retval = pstmt.executeUpdate();
            if (retval != 1) {
               throw new DAOException("A new CaseTimestamp could not be created for an unknown reason.", "createCaseTimestamp", this.getClass().getName() + ".createCaseTimestamp()", "ArendeDB");
            }
         } else {
            batchStat.addBatch();
         }

         return data;
      } catch (SQLException sqlEx) {
         // SQL error code 1 is reported as TimestampAlreadyExistsException, and any other SQL
         // error becomes a DAOException carrying the driver message. In batch mode the insert
         // itself runs later, so its errors come out of createCaseTimestampList, not here.
         if (sqlEx.getErrorCode() == 1) {
            throw new TimestampAlreadyExistsException("CaseTimestamp with caseId " + data.getCaseTimestampId() + " and id " + data.getTimestampId() + "already exists.");
         } else {
            throw new DAOException("An error occurred when a new CaseTimestamp was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createCaseTimestamp()", "ArendeDB", sqlEx);
         }
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a new CaseTimestamp was about to be created.", e.getMessage(), this.getClass().getName() + ".createCaseTimestamp()", "ArendeDB", e);
      } finally {
         try {
            if (pstmt != null && batchStat == null) {
               pstmt.close();
            }
         } catch (Exception e) {
         }

      }

   }

   /**
    * Inserts all rows in one JDBC batch. One batch-mode statement is prepared, and
    * createCaseTimestamp binds and queues each element, which must be a CaseTimestampData or the
    * cast fails. executeBatch then sends them together. Ids come from the sequence inside the SQL,
    * so the list elements are not given their new ids. An empty list still prepares the statement
    * and runs an empty batch.
    */
   public void createCaseTimestampList(List list, Connection conn) throws DAOException, LogicException {
      PreparedStatement batchStat = null;

      try {
         Iterator it = list.iterator();
         batchStat = this.getPreparedStatement(conn, true);

         while(it.hasNext()) {
            CaseTimestampData data = (CaseTimestampData)it.next();
            this.createCaseTimestamp(data, conn, batchStat);
         }

         // Runs after the loop so every queued row is sent in one round. A failure here is
         // reported as a DAOException with the SQLException attached.
         batchStat.executeBatch();
      } catch (SQLException e) {
         throw new DAOException("Fel uppstod n\u00e4r tidsl\u00e4gen skulle skapas p\u00e5 \u00e4rende", "", "", "", e);
      } finally {
         try {
            batchStat.close();
         } catch (Exception e) {
         }

      }

   }

   /**
    * Overridable hook for the expression written into SYS_UPDATED on insert; here it is the
    * database's sysdate.
    */
   protected String getSysdateSQLString() {
      return "sysdate";
   }

   /**
    * Builds the insert for the configured case timestamp table. SYS_UPDATED is never a parameter
    * and always takes the getSysdateSQLString expression. In batch mode the id column uses nextval
    * and the parent column uses currval of the same sequence. Both then read the same new value
    * within a row, so every batched row becomes its own parent.
    */
   protected PreparedStatement getPreparedStatement(Connection conn, boolean batch) throws SQLException {
      StringBuffer sql = new StringBuffer("INSERT INTO " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " (");
      sql.append("CASE_TIMESTAMP_ID");
      sql.append(", CASE_ID");
      sql.append(", TIMESTAMP_ID");
      sql.append(", SEQUENCE");
      sql.append(", TIMESTAMP_SIGN");
      sql.append(", TIMESTAMP_DATE");
      sql.append(", TIMESTAMP_COMMENT");
      sql.append(", CASE_ID_REF");
      sql.append(", PREPARED");
      sql.append(", SYS_UPDATED");
      sql.append(", PERFORMER_UNIT_ID");
      sql.append(", TIMESTAMP_COMMENT_ID");
      sql.append(", ENABLED_BUSINESS_LOGIC");
      sql.append(", ENABLED_GUI");
      sql.append(", DEPENDENT_TIMESTAMP");
      sql.append(", ENABLE_SIGNATURE_CHANGE");
      sql.append(", ENABLE_CLEAR");
      sql.append(", TIMESTAMP_ORDER");
      sql.append(", TIMESTAMP_HIDDEN");
      sql.append(", CASE_TIMESTAMP_GROUP_ID");
      sql.append(", PARENT_CASE_TIMESTAMP_ID");
      sql.append(", SCHEDULE_DATE");
      sql.append(", PROHIBITED_DEPENDENT_TIMESTAMP");
      sql.append(", WORK_ORDER_TYPE_ID");
      sql.append(") VALUES (");
      // In batch mode the id and the parent id are taken from the sequence instead of being bound
      if (batch) {
         sql.append(" arendeadm.case_timestamp_id_seq.nextval");
      } else {
         sql.append("?");
      }

      // Placeholders for CASE_ID through PREPARED, in the order createCaseTimestamp binds them.
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", " + this.getSysdateSQLString());
      // Placeholders for PERFORMER_UNIT_ID through CASE_TIMESTAMP_GROUP_ID, which follow the
      // sysdate value for SYS_UPDATED.
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      if (batch) {
         sql.append(" ,arendeadm.case_timestamp_id_seq.currval");
      } else {
         sql.append(", ?");
      }

      // Placeholders for SCHEDULE_DATE, PROHIBITED_DEPENDENT_TIMESTAMP and WORK_ORDER_TYPE_ID,
      // bound last in createCaseTimestamp.
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(")");
      return conn.prepareStatement(sql.toString());
   }

   /**
    * Rewrites a document's metadata in CASE_DOCUMENT and then relinks it in
    * WMS_CASE_TIMESTAMP_DOC. STORAGE_DATE is set to today's date as a string formatted for the
    * Swedish locale, not to a database timestamp. Row counts are not checked, so a missing DOC_ID
    * or link row goes unreported. Any failure becomes a DAOException.
    */
   public TimestampDocumentData updateCaseTimestampDocument(TimestampDocumentData docData, Connection conn) throws DAOException, ParameterException {
      PreparedStatement stmt = null;

      try {
         DateFormat f = DateFormat.getDateInstance(3, new Locale("sv", "SE"));
         String todayDate = f.format(new java.util.Date());
         StringBuffer sql = new StringBuffer("update arendeadm.CASE_DOCUMENT set ");
         sql.append(" STORAGE = ?");
         sql.append(", MIME_TYPE = ?");
         sql.append(", LINK_NAME = ?");
         sql.append(", STORAGE_DATE = ?");
         sql.append(", CASE_ID = ?");
         sql.append(" where DOC_ID=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, docData.getStorage());
         stmt.setString(2, docData.getContentType());
         stmt.setString(3, docData.getLinkName());
         stmt.setString(4, todayDate);
         stmt.setString(5, docData.getCaseId());
         stmt.setString(6, docData.getDocumentId());
         stmt.executeUpdate();
         // Each statement is closed before its variable is reused, so only the last one is left
         // for the finally block to close.
         stmt.close();
         // The link row keyed by the old case timestamp id and DOC_ID gets the new id when
         // getNewCaseTimestampId is set. Otherwise it is set to its current id, which leaves the
         // row as it was.
         sql = new StringBuffer("update arendeadm.WMS_CASE_TIMESTAMP_DOC set ");
         sql.append(" CASE_TIMESTAMP_ID = ?");
         sql.append(" where CASE_TIMESTAMP_ID=? and DOC_ID=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, docData.getNewCaseTimestampId() != null ? docData.getNewCaseTimestampId() : docData.getCaseTimestampId());
         stmt.setString(2, docData.getCaseTimestampId());
         stmt.setString(3, docData.getDocumentId());
         stmt.executeUpdate();
         stmt.close();
         return docData;
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when Document was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateCaseTimestampDocument()", "ArendeDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

      }
   }

   /**
    * Removes one document attached to a case timestamp from all three tables: first the link row,
    * then the CASE_DOCUMENT row, then its stored bytes in CASE_FILESTORE. The file id is read
    * before the CASE_DOCUMENT row is deleted, because it can no longer be found afterwards.
    * Deletes that match nothing are not reported. docData is returned unchanged.
    */
   public TimestampDocumentData removeCaseTimestampDocument(TimestampDocumentData docData, Connection conn) throws DAOException, ParameterException {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      try {
         StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_CASE_TIMESTAMP_DOC where CASE_TIMESTAMP_ID=? and DOC_ID=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, docData.getCaseTimestampId());
         stmt.setString(2, docData.getDocumentId());
         stmt.executeUpdate();
         stmt.close();
         String fileId = null;
         sql = new StringBuffer("select file_id from arendeadm.CASE_DOCUMENT where DOC_ID=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, docData.getDocumentId());
         rset = stmt.executeQuery();
         if (rset.next()) {
            fileId = rset.getString(1);
         }

         stmt.close();
         rset.close();
         sql = new StringBuffer("delete from arendeadm.CASE_DOCUMENT where DOC_ID=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, docData.getDocumentId());
         stmt.executeUpdate();
         stmt.close();
         // The filestore delete is skipped when no file id was found or it is empty.
         if (fileId != null && !fileId.equals("")) {
            sql = new StringBuffer("delete from arendeadm.CASE_FILESTORE where FILE_ID=?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, fileId);
            stmt.executeUpdate();
            stmt.close();
         }

         return docData;
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when the Document was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeCaseTimestampDocument()", "ArendeDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (rset != null) {
               rset.close();
            }
         } catch (Exception ignore) {
         }

      }
   }

   /**
    * Updates one case timestamp identified by case_id, timestamp_id and sequence, and sets every
    * column from data. Numeric fields left null or empty are therefore written as NULL rather than
    * kept. SYS_UPDATED is set by the database. Parameters must be bound in SET-list order,
    * followed by the three key values.
    */
   public CaseTimestampData updateCaseTimestamp(CaseTimestampData data, Connection conn) throws DAOException, LogicException {
      Statement stmt = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      try {
         stmt = conn.createStatement();
         new FormatDate();
         StringBuffer sql = new StringBuffer("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
         sql.append(" TIMESTAMP_SIGN = ?");
         sql.append(", TIMESTAMP_DATE = ?");
         sql.append(", TIMESTAMP_COMMENT = ?");
         sql.append(", CASE_ID_REF = ?");
         sql.append(", PREPARED = ?");
         sql.append(", SYS_UPDATED = sysdate");
         sql.append(", PERFORMER_UNIT_ID = ?");
         sql.append(", TIMESTAMP_COMMENT_ID = ?");
         sql.append(", ENABLED_BUSINESS_LOGIC = ?");
         sql.append(", ENABLED_GUI = ?");
         sql.append(", DEPENDENT_TIMESTAMP = ?");
         sql.append(", ENABLE_SIGNATURE_CHANGE = ?");
         sql.append(", ENABLE_CLEAR = ?");
         sql.append(", TIMESTAMP_ORDER = ?");
         sql.append(", TIMESTAMP_HIDDEN = ? ");
         sql.append(", CASE_TIMESTAMP_GROUP_ID = ? ");
         sql.append(", PARENT_CASE_TIMESTAMP_ID = ? ");
         sql.append(", SCHEDULE_DATE = ? ");
         sql.append(", PROHIBITED_DEPENDENT_TIMESTAMP = ?");
         sql.append(", WORK_ORDER_TYPE_ID = ?");
         sql.append(" where case_id=? and timestamp_id=? and sequence=?");
         pstmt = conn.prepareStatement(sql.toString());
         int i = 1;
         pstmt.setString(i++, this.NVL(data.getTimestampSign()));
         if (data.getTimestampDate() == null) {
            pstmt.setNull(i++, 91);
         } else {
            pstmt.setTimestamp(i++, new Timestamp(data.getTimestampDate().getTime()));
         }

         // Same 990-character limit as on insert, and the truncated comment is written back into
         // data.
         if (this.NVL(data.getTimestampComment()).length() > 0 && this.NVL(data.getTimestampComment()).length() > 990) {
            data.setTimestampComment(data.getTimestampComment().substring(0, 990));
         }

         pstmt.setString(i++, this.NVL(data.getTimestampComment()));
         int value;
         if (!"".equals(data.getCaseIdRef()) && data.getCaseIdRef() != null) {
            try {
               value = Integer.parseInt(data.getCaseIdRef());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         pstmt.setString(i++, this.NVL(data.getPrepared()));
         if (!"".equals(data.getPerformerUnitId()) && data.getPerformerUnitId() != null) {
            try {
               value = Integer.parseInt(data.getPerformerUnitId());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getTimestampCommentId()) && data.getTimestampCommentId() != null) {
            try {
               value = Integer.parseInt(data.getTimestampCommentId());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnabledBusinessLogic()) && data.getEnabledBusinessLogic() != null) {
            try {
               value = Integer.parseInt(data.getEnabledBusinessLogic());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnabledGui()) && data.getEnabledGui() != null) {
            try {
               value = Integer.parseInt(data.getEnabledGui());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getDependentTimestamp()) && data.getDependentTimestamp() != null) {
            try {
               value = Integer.parseInt(data.getDependentTimestamp());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnableSignatureChange()) && data.getEnableSignatureChange() != null) {
            try {
               value = Integer.parseInt(data.getEnableSignatureChange());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getEnableClear()) && data.getEnableClear() != null) {
            try {
               value = Integer.parseInt(data.getEnableClear());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (!"".equals(data.getTimestampOrder()) && data.getTimestampOrder() != null) {
            try {
               value = Integer.parseInt(data.getTimestampOrder());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         pstmt.setString(i++, this.NVL(data.getTimestampHidden()));
         if (!"".equals(data.getGroupId()) && data.getGroupId() != null) {
            try {
               value = Integer.parseInt(data.getGroupId());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // Unlike insert, the parent id is not defaulted here, so an empty or unparseable value
         // stores NULL.
         if (!"".equals(data.getParentCaseTimestampId()) && data.getParentCaseTimestampId() != null) {
            try {
               value = Integer.parseInt(data.getParentCaseTimestampId());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // Here SCHEDULE_DATE is bound as a Timestamp that keeps the time of day, whereas insert
         // binds a java.sql.Date.
         if (data.getScheduleDate() == null) {
            pstmt.setNull(i++, 91);
         } else {
            pstmt.setTimestamp(i++, new Timestamp(data.getScheduleDate().getTime()));
         }

         if (!"".equals(data.getProhibitedDependentTimestamp()) && data.getProhibitedDependentTimestamp() != null) {
            try {
               value = Integer.parseInt(data.getProhibitedDependentTimestamp());
               pstmt.setInt(i++, value);
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         if (data.getWorkOrderTypeId() != null) {
            try {
               pstmt.setLong(i++, data.getWorkOrderTypeId());
            } catch (Exception e) {
               pstmt.setNull(i++, 3);
            }
         } else {
            pstmt.setNull(i++, 3);
         }

         // The three key values are bound as strings, in the order of the where clause.
         pstmt.setString(i++, data.getCaseId());
         pstmt.setString(i++, data.getTimestampId());
         pstmt.setString(i++, data.getSequence());
         int retval = pstmt.executeUpdate();
         // Any count other than one updated row is an error: 0 means no row has this key, and more
         // than 1 means the key matched several rows. For case 12, timestamp 3, sequence 1 and no
         // row, the message ends ", no record found for key 12 # 3 # 1". Because it is thrown
         // inside the try, the catch below wraps it in a further DAOException.
         if (retval != 1) {
            String err = " for an unknown reason.";
            if (retval == 0) {
               err = ", no record found for key " + data.getCaseId() + " # " + data.getTimestampId() + " # " + data.getSequence();
            } else if (retval > 1) {
               err = ", key " + data.getCaseId() + " # " + data.getTimestampId() + " # " + data.getSequence() + " is not unique.";
            }

            throw new DAOException("The CaseTimestamp could not be updated" + err, "updateCaseTimestamp", this.getClass().getName() + ".updateCaseTimestamp()", "ArendeDB");
         }

         return data;
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a CaseTimestamp was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateCaseTimestamp()", "ArendeDB", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception e) {
         }

         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
         }

         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Raises TIMESTAMP_ORDER by one on every row whose CASE_TIMESTAMP_ID is in the list. One
    * placeholder is added per element, so three elements give IN(?,?,?). Elements must be
    * TimestampData. A null or empty list returns without touching the database. A repeated id
    * still moves its row only once, because IN matches each row once.
    */
   public void updateCaseTimestampSortOrder(List listToUpdate, Connection conn) throws DAOException, LogicException {
      if (listToUpdate != null && listToUpdate.size() != 0) {
         Statement stmt = null;
         PreparedStatement pstmt = null;
         ResultSet rs = null;

         try {
            stmt = conn.createStatement();
            new FormatDate();
            StringBuffer sql = new StringBuffer("update " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " set ");
            sql.append(" TIMESTAMP_ORDER = TIMESTAMP_ORDER+1 WHERE ");
            Iterator it = listToUpdate.iterator();
            sql.append("CASE_TIMESTAMP_ID IN(");
            int index = 0;
            List<String> ids = new ArrayList<String>();

            while(it.hasNext()) {
               if (index > 0) {
                  sql.append(",");
               }

               ++index;
               TimestampData tsDataToUpdate = (TimestampData)it.next();
               sql.append("?");
               ids.add(tsDataToUpdate.getCaseTimestampId());
            }

            sql.append(")");
            pstmt = conn.prepareStatement(sql.toString());
            for (int i = 0; i < ids.size(); ++i) {
               pstmt.setString(i + 1, ids.get(i));
            }

            pstmt.executeUpdate();
         } catch (Exception e) {
            throw new DAOException("A technical error occurred when a CaseTimestamp was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateCaseTimestampSortOrder()", "ArendeDB", e);
         } finally {
            try {
               if (rs != null) {
                  rs.close();
               }
            } catch (Exception e) {
            }

            try {
               if (stmt != null) {
                  stmt.close();
               }
            } catch (Exception e) {
            }

            try {
               if (pstmt != null) {
                  pstmt.close();
               }
            } catch (Exception e) {
            }

         }

      }
   }

   /**
    * Overridable conversion for SCHEDULE_DATE in findCaseTimestampByPrimaryKey. Here the Timestamp
    * is returned as is, keeping its time of day.
    */
   protected java.util.Date getDate(Timestamp date) {
      return date;
   }

   /**
    * Loads one case timestamp joined with its timestamp type name (stored as header) and its
    * optional group name. The left join keeps rows without a group and leaves the group name
    * empty; the inner join drops rows whose TIMESTAMP_ID has no type. With sequence null, rows are
    * sorted by SEQUENCE descending, so the highest sequence wins: sequences 1, 2 and 3 give 3.
    * Only the first row is read, and no row raises DataNotFoundException.
    */
   public CaseTimestampData findCaseTimestampByPrimaryKey(String caseId, String timestampId, String sequence, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      CaseTimestampData data = new CaseTimestampData();

      try {
         // The where 1=1 lets every condition below be appended the same way as " and ...". The
         // column order here fixes the positions read further down, and SYS_UPDATED arrives as
         // text through createSysUpdatedSql.
         StringBuffer sql = (new StringBuffer("select ")).append("ct.CASE_TIMESTAMP_ID").append(", ct.CASE_ID").append(", ct.TIMESTAMP_ID").append(", ct.SEQUENCE").append(", ct.TIMESTAMP_SIGN").append(", ct.TIMESTAMP_DATE").append(", ct.TIMESTAMP_COMMENT").append(", ct.CASE_ID_REF").append(", ct.PREPARED").append(", " + this.createSysUpdatedSql()).append(", ct.PERFORMER_UNIT_ID").append(", ct.TIMESTAMP_COMMENT_ID").append(", ct.ENABLED_BUSINESS_LOGIC").append(", ct.ENABLED_GUI").append(", ct.DEPENDENT_TIMESTAMP").append(", ct.ENABLE_SIGNATURE_CHANGE").append(", ct.ENABLE_CLEAR").append(", ct.TIMESTAMP_ORDER").append(", ct.TIMESTAMP_HIDDEN").append(", tt.TIMESTAMP_NAME").append(", ct.CASE_TIMESTAMP_GROUP_ID").append(", ct.PARENT_CASE_TIMESTAMP_ID").append(", ctg.NAME").append(", ct.SCHEDULE_DATE").append(", ct.PROHIBITED_DEPENDENT_TIMESTAMP").append(", ct.WORK_ORDER_TYPE_ID").append(" from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ct inner join ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")).append(" tt on tt.timestamp_id=ct.timestamp_id ").append(" left join ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_GROUP")).append(" ctg on ctg.CASE_TIMESTAMP_GROUP_ID=ct.CASE_TIMESTAMP_GROUP_ID").append(" where 1=1");
         Vector fields = new Vector();
         this.addStringFieldToSql(sql, fields, " and ct.CASE_ID=?", caseId);
         this.addStringFieldToSql(sql, fields, " and ct.TIMESTAMP_ID=?", timestampId);
         if (sequence == null) {
            sql.append(" ORDER BY CT.SEQUENCE DESC");
         } else {
            this.addStringFieldToSql(sql, fields, " and ct.SEQUENCE=?", sequence);
         }

         stmt = conn.prepareStatement(sql.toString());
         this.addAllValuesToSql(stmt, fields);
         rs = stmt.executeQuery();
         if (rs.next()) {
            // i is pre-incremented before each read, so the reads must follow the select list
            // exactly. Each string column maps SQL NULL to "".
            int i = 0;
            data.setCaseTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setSequence(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setTimestampSign(rs.getString(++i) != null ? rs.getString(i) : "");
            Timestamp oldDateTime = rs.getTimestamp(++i);
            if (oldDateTime != null) {
               java.util.Date newDate = new java.util.Date(oldDateTime.getTime());
               data.setTimestampDate(newDate);
            } else {
               data.setTimestampDate((java.util.Date)null);
            }

            data.setTimestampComment(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setCaseIdRef(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setPrepared(rs.getString(++i) != null ? rs.getString(i) : "");
            // SYS_UPDATED is read through the getDate hook, which here returns the string already
            // formatted by the SQL.
            data.setSysUpdated(rs.getString(++i) != null ? this.getDate(rs, i) : "");
            data.setPerformerUnitId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setTimestampCommentId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setEnabledBusinessLogic(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setEnabledGui(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setDependentTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setEnableSignatureChange(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setEnableClear(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setTimestampOrder(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setTimestampHidden(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setHeader(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setGroupId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setParentCaseTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            data.setGroupName(rs.getString(++i) != null ? rs.getString(i) : "");
            Timestamp t = rs.getTimestamp(++i);
            data.setScheduleDate(this.getDate(t));
            data.setProhibitedDependentTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
            // getLong returns 0 for SQL NULL, so 0 is mapped to null, and a stored 0 is also read
            // back as null.
            data.setWorkOrderTypeId(rs.getLong(++i) != 0L ? rs.getLong(i) : null);
         } else {
            // The key parts are joined without separators, so case 12, timestamp 3 and sequence 1
            // appear as 1231, and with sequence null as 123null.
            throw new DataNotFoundException("Could not find a CaseTimestamp with primary key " + caseId + timestampId + sequence + ".", "Data not found.", this.getClass().getName() + ".findCaseTimestampByPrimaryKey()", "ArendeDB", new Object[0]);
         }
      } catch (ParameterException pe) {
         throw pe;
      } catch (DataNotFoundException dnfe) {
         throw dnfe;
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a search for a CaseTimestamp with primary key " + caseId + timestampId + sequence + ".", e.getMessage(), this.getClass().getName() + ".findCaseTimestampByPrimaryKey()", "ArendeDB", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

      }

      return data;
   }

   /**
    * Overridable SQL expression that renders SYS_UPDATED as a YYYY-MM-DD string. It is used both
    * in select lists and in the filter of findCaseTimestampByData, so both must change together.
    */
   protected String createSysUpdatedSql() {
      return "to_char(ct.SYS_UPDATED, 'YYYY-MM-DD')";
   }

   /**
    * Overridable SQL expression that renders TIMESTAMP_DATE as YYYY-MM-DD for the date filter in
    * findCaseTimestampByData.
    */
   protected String createTimestampDateSql() {
      return "to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD')";
   }

   /**
    * Overridable reader for the SYS_UPDATED column; here it returns the column's string value
    * unchanged.
    */
   protected String getDate(ResultSet rs, int position) throws SQLException {
      return rs.getString(position);
   }

   /**
    * Query by example: each populated field of data adds one condition to the where clause.
    * Numeric fields are added only when non-null and non-empty, and string fields are always
    * handed to addStringFieldToSql. Results are sorted by TIMESTAMP_ORDER, then TIMESTAMP_ID, and
    * mapped like findCaseTimestampByPrimaryKey. No match yields an empty list, not
    * DataNotFoundException.
    */
   public List findCaseTimestampByData(CaseTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
      List datas = new ArrayList();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector fields = new Vector();

      try {
         StringBuffer sql = new StringBuffer("select ");
         sql.append("ct.CASE_TIMESTAMP_ID");
         sql.append(", ct.CASE_ID");
         sql.append(", ct.TIMESTAMP_ID");
         sql.append(", ct.SEQUENCE");
         sql.append(", ct.TIMESTAMP_SIGN");
         sql.append(", ct.TIMESTAMP_DATE");
         sql.append(", ct.TIMESTAMP_COMMENT");
         sql.append(", ct.CASE_ID_REF");
         sql.append(", ct.PREPARED");
         sql.append(", " + this.createSysUpdatedSql());
         sql.append(", ct.PERFORMER_UNIT_ID");
         sql.append(", ct.TIMESTAMP_COMMENT_ID");
         sql.append(", ct.ENABLED_BUSINESS_LOGIC");
         sql.append(", ct.ENABLED_GUI");
         sql.append(", ct.DEPENDENT_TIMESTAMP");
         sql.append(", ct.ENABLE_SIGNATURE_CHANGE");
         sql.append(", ct.ENABLE_CLEAR");
         sql.append(", ct.TIMESTAMP_ORDER");
         sql.append(", ct.TIMESTAMP_HIDDEN");
         sql.append(", tt.TIMESTAMP_NAME");
         sql.append(", ct.CASE_TIMESTAMP_GROUP_ID");
         sql.append(", ct.PARENT_CASE_TIMESTAMP_ID");
         sql.append(", ctg.NAME");
         sql.append(", ct.SCHEDULE_DATE");
         sql.append(", ct.PROHIBITED_DEPENDENT_TIMESTAMP");
         sql.append(", ct.WORK_ORDER_TYPE_ID");
         sql.append(" FROM " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct inner join " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt on tt.timestamp_id=ct.timestamp_id");
         sql.append(" left join " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_GROUP") + " ctg on ctg.CASE_TIMESTAMP_GROUP_ID=ct.CASE_TIMESTAMP_GROUP_ID where 1=1");
         if (!"".equals(data.getCaseTimestampId()) && data.getCaseTimestampId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.CASE_TIMESTAMP_ID = ?", data.getCaseTimestampId());
         }

         if (!"".equals(data.getCaseId()) && data.getCaseId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.CASE_ID = ?", data.getCaseId());
         }

         if (!"".equals(data.getTimestampId()) && data.getTimestampId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.TIMESTAMP_ID = ?", data.getTimestampId());
         }

         if (!"".equals(data.getSequence()) && data.getSequence() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.SEQUENCE = ?", data.getSequence());
         }

         this.addStringFieldToSql(sql, fields, " AND upper(ct.TIMESTAMP_SIGN) like upper(?%)", data.getTimestampSign());
         // Dates are compared as text: the value formatted by KSSUtil.formatDate is matched
         // against the column as rendered by createTimestampDateSql.
         if (data.getTimestampDate() != null) {
            this.addStringFieldToSql(sql, fields, " AND " + this.createTimestampDateSql() + " like ?%", KSSUtil.formatDate(data.getTimestampDate()));
         }

         this.addStringFieldToSql(sql, fields, " AND upper(ct.TIMESTAMP_COMMENT) like upper(?%)", data.getTimestampComment());
         if (!"".equals(data.getCaseIdRef()) && data.getCaseIdRef() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.CASE_ID_REF = ?", data.getCaseIdRef());
         }

         this.addStringFieldToSql(sql, fields, " AND upper(ct.PREPARED) like upper(?%)", data.getPrepared());
         this.addStringFieldToSql(sql, fields, " AND " + this.createSysUpdatedSql() + " like ?%", data.getSysUpdated());
         if (!"".equals(data.getPerformerUnitId()) && data.getPerformerUnitId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.PERFORMER_UNIT_ID = ?", data.getPerformerUnitId());
         }

         if (!"".equals(data.getTimestampCommentId()) && data.getTimestampCommentId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.TIMESTAMP_COMMENT_ID = ?", data.getTimestampCommentId());
         }

         if (!"".equals(data.getEnabledBusinessLogic()) && data.getEnabledBusinessLogic() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.ENABLED_BUSINESS_LOGIC = ?", data.getEnabledBusinessLogic());
         }

         if (!"".equals(data.getEnabledGui()) && data.getEnabledGui() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.ENABLED_GUI = ?", data.getEnabledGui());
         }

         if (!"".equals(data.getDependentTimestamp()) && data.getDependentTimestamp() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.DEPENDENT_TIMESTAMP = ?", data.getDependentTimestamp());
         }

         if (!"".equals(data.getEnableSignatureChange()) && data.getEnableSignatureChange() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.ENABLE_SIGNATURE_CHANGE = ?", data.getEnableSignatureChange());
         }

         if (!"".equals(data.getEnableClear()) && data.getEnableClear() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.ENABLE_CLEAR = ?", data.getEnableClear());
         }

         if (!"".equals(data.getTimestampOrder()) && data.getTimestampOrder() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.TIMESTAMP_ORDER = ?", data.getTimestampOrder());
         }

         this.addStringFieldToSql(sql, fields, " AND upper(ct.TIMESTAMP_HIDDEN) like upper(?%)", data.getTimestampHidden());
         if (!"".equals(data.getGroupId()) && data.getGroupId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.CASE_TIMESTAMP_GROUP_ID = ?", data.getGroupId());
         }

         if (!"".equals(data.getParentCaseTimestampId()) && data.getParentCaseTimestampId() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.PARENT_CASE_TIMESTAMP_ID = ?", data.getParentCaseTimestampId());
         }

         if (data.getScheduleDate() != null) {
            this.addStringFieldToSql(sql, fields, " AND to_char(ct.SCHEDULE_DATE, 'YYYY-MM-DD') like ?%", KSSUtil.formatDate(data.getScheduleDate()));
         }

         if (!"".equals(data.getProhibitedDependentTimestamp()) && data.getProhibitedDependentTimestamp() != null) {
            this.addIntFieldToSql(sql, fields, " AND ct.PROHIBITED_DEPENDENT_TIMESTAMP = ?", data.getProhibitedDependentTimestamp());
         }

         // The Long is turned into its decimal string before addLongFieldToSql receives it.
         if (data.getWorkOrderTypeId() != null) {
            this.addLongFieldToSql(sql, fields, " AND ct.WORK_ORDER_TYPE_ID = ?", String.valueOf(data.getWorkOrderTypeId()));
         }

         sql.append(" ORDER BY ct.TIMESTAMP_ORDER, ct.TIMESTAMP_ID");
         pstmt = conn.prepareStatement(sql.toString());
         this.addAllValuesToSql(pstmt, fields);

         rs = pstmt.executeQuery();
         while(rs.next()) {
            int i = 0;
            CaseTimestampData resultData = new CaseTimestampData();
            resultData.setCaseTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setSequence(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setTimestampSign(rs.getString(++i) != null ? rs.getString(i) : "");
            Timestamp oldDateTime = rs.getTimestamp(++i);
            if (oldDateTime != null) {
               java.util.Date newDate = new java.util.Date(oldDateTime.getTime());
               resultData.setTimestampDate(newDate);
            } else {
               resultData.setTimestampDate((java.util.Date)null);
            }

            resultData.setTimestampComment(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setCaseIdRef(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setPrepared(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setSysUpdated(rs.getString(++i) != null ? this.getDate(rs, i) : "");
            resultData.setPerformerUnitId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setTimestampCommentId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setEnabledBusinessLogic(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setEnabledGui(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setDependentTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setEnableSignatureChange(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setEnableClear(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setTimestampOrder(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setTimestampHidden(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setHeader(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setGroupId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setParentCaseTimestampId(rs.getString(++i) != null ? rs.getString(i) : "");
            resultData.setGroupName(rs.getString(++i) != null ? rs.getString(i) : "");
            Timestamp t = rs.getTimestamp(++i);
            // Here the raw Timestamp is stored directly, not passed through the getDate(Timestamp)
            // hook.
            resultData.setScheduleDate(t);
            resultData.setProhibitedDependentTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
            // As in the primary-key lookup, 0 from getLong, whether from SQL NULL or a stored 0,
            // becomes null.
            resultData.setWorkOrderTypeId(rs.getLong(++i) != 0L ? rs.getLong(i) : null);
            datas.add(resultData);
         }
      } catch (DataNotFoundException dnfe) {
         throw dnfe;
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a search for CaseTimestamps was made.", e.getMessage(), this.getClass().getName() + ".findCaseTimestampsByData(CaseTimestampData()", "ArendeDB", e);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception ignore) {
         }

      }

      return datas;
   }

   /**
    * Deletes one case timestamp by its three key columns. The row count is not checked, so a key
    * that matches nothing returns without error.
    */
   public void removeCaseTimestamp(CaseTimestampData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
      PreparedStatement stmt = null;

      try {
         StringBuffer sql = new StringBuffer("delete from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " where case_id=? and timestamp_id=? and sequence=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, data.getCaseId());
         stmt.setString(2, data.getTimestampId());
         stmt.setString(3, data.getSequence());
         stmt.executeUpdate();
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a new CaseTimestamp was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeCaseTimestamp()", "ArendeDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

      }

   }

   /**
    * Reads the timestamp templates configured for a case type from CASE_TIMESTAMP_CONNECTION,
    * keeping only rows with dynamic_create=0, in ascending timestamp_order. Each row fills the
    * template fields plus the type name as header, and leaves case id, sequence and case timestamp
    * id unset. Values are copied as read, so SQL NULL stays null here instead of becoming "" as in
    * the finders.
    */
   public List<CaseTimestampData> getCaseTimestampConnections(String caseTypeId, Connection conn) throws DAOException {
      PreparedStatement stat = null;
      ResultSet rs = null;

      try {
         try {
            StringBuffer sql = new StringBuffer("select ctc.TIMESTAMP_ID, ctc.TIMESTAMP_ORDER, ctc.TIMESTAMP_HIDDEN,  ctc.ENABLE_BUSINESS_LOGIC, ctc.ENABLE_GUI, ctc.DEPENDENT_TIMESTAMP, ctc.ENABLE_SIGNATURE_CHANGE, ctc.ENABLE_CLEAR, ctc.PROHIBITED_DEPENDENT_TIMESTAMP, ctc.case_timestamp_group_id, tt.timestamp_name from   ");
            sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION"));
            sql.append(" ctc inner join ");
            sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE"));
            sql.append(" tt on ctc.timestamp_id=tt.timestamp_id where ");
            sql.append(" CASE_TYPE_ID = ? and dynamic_create=0 order by timestamp_order asc");
            stat = conn.prepareStatement(sql.toString());
            stat.setString(1, caseTypeId);
            rs = stat.executeQuery();
            List<CaseTimestampData> result = new ArrayList();

            while(rs.next()) {
               CaseTimestampData data = new CaseTimestampData();
               // index walks the select list in order; the eleventh column, timestamp_name,
               // becomes the header.
               int index = 1;
               data.setTimestampId(rs.getString(index++));
               data.setTimestampOrder(rs.getString(index++));
               data.setTimestampHidden(rs.getString(index++));
               data.setEnabledBusinessLogic(rs.getString(index++));
               data.setEnabledGui(rs.getString(index++));
               data.setDependentTimestamp(rs.getString(index++));
               data.setEnableSignatureChange(rs.getString(index++));
               data.setEnableClear(rs.getString(index++));
               data.setProhibitedDependentTimestamp(rs.getString(index++));
               data.setGroupId(rs.getString(index++));
               data.setHeader(rs.getString(index++));
               result.add(data);
            }

            return result;
         } catch (SQLException e) {
            throw new DAOException("A technical error occurred when a  CaseTimestampConnections was read for caseType: " + caseTypeId, e.getMessage(), this.getClass().getName() + ".getCaseTimestampConnections()", "ArendeDB", e);
         }
      } finally {
         try {
            rs.close();
         } catch (Exception e) {
         }

         try {
            stat.close();
         } catch (Exception e) {
         }

      }
   }

   /**
    * Draws the next value from file_id_seq. It returns null if the query yields no row and "" if
    * the value is NULL; in either case createCaseTimestampDocument stores nothing. The result set
    * and statement are released through closeSocket.
    */
   protected String getFileId(Connection conn) throws SQLException {
      PreparedStatement pst = conn.prepareStatement("select arendeadm.file_id_seq.nextval FROM DUAL");
      ResultSet rset = pst.executeQuery();

      try {
         if (!rset.next()) {
            return null;
         }

         String fileID = rset.getString(1) != null ? rset.getString(1) : "";
         return fileID;
      } finally {
         this.closeSocket(rset, pst);
      }
   }

   /**
    * Draws the next value from doc_id_seq, with the same null and empty-string results as
    * getFileId.
    */
   protected String getDocId(Connection conn) throws SQLException {
      PreparedStatement pst = conn.prepareStatement("select arendeadm.doc_id_seq.nextval FROM DUAL");
      ResultSet rset = pst.executeQuery();

      try {
         if (!rset.next()) {
            return null;
         }

         String docID = rset.getString(1) != null ? rset.getString(1) : "";
         return docID;
      } finally {
         this.closeSocket(rset, pst);
      }
   }

   /**
    * Stores a document's bytes and links them to a case timestamp in three inserts. CASE_FILESTORE
    * gets file id, bytes and size. CASE_DOCUMENT gets file and doc ids, storage, MIME type, link
    * name, no user and the current time. WMS_CASE_TIMESTAMP_DOC gets the link. Each id is drawn
    * before the insert that uses it. With no file id, nothing is written and docData comes back
    * unchanged; on success it gets storage "Database" and the new document id.
    */
   public TimestampDocumentData createCaseTimestampDocument(TimestampDocumentData docData, Connection conn) throws DAOException, ParameterException {
      PreparedStatement stmt = null;
      PreparedStatement timestampDocStmt = null;
      ResultSet rs = null;
      ResultSet rset = null;
      PreparedStatement pst = null;
      DataInputStream in = null;

      try {
         // The byte array is wrapped in a stream so the driver can read it as a binary stream of
         // getDocumentSize bytes.
         ByteArrayInputStream byteArray = new ByteArrayInputStream(docData.getDocumentBytes());
         in = new DataInputStream(byteArray);
         String fileId = this.getFileId(conn);
         if (fileId != null && !fileId.equals("")) {
            pst = conn.prepareStatement("insert into arendeadm.CASE_FILESTORE values(?,?,?)");
            pst.setInt(1, Integer.parseInt(fileId));
            // The length passed must match the byte array: a 5000-byte document with size 5000 is
            // read in full, and column 3 records the same size.
            pst.setBinaryStream(2, in, docData.getDocumentSize());
            pst.setInt(3, docData.getDocumentSize());
            pst.executeUpdate();
            pst.close();
            docData.setStorage("Database");
            String docId = this.getDocId(conn);
            StringBuffer buff = new StringBuffer(400);
            buff.append("insert into arendeadm.CASE_DOCUMENT (FILE_ID, DOC_ID, STORAGE, MIME_TYPE, LINK_NAME, USER_ID, STORAGE_DATE ) ");
            buff.append("values (");
            // The two ids are written into the SQL text as literals, or as null when empty, while
            // the other values are bound. The remaining placeholders are STORAGE, MIME_TYPE,
            // LINK_NAME and STORAGE_DATE, in that order.
            buff.append(fileId.equals("") ? "null" : fileId).append(",");
            buff.append(docId.equals("") ? "null" : docId).append(",");
            buff.append("?,");
            buff.append("?,");
            buff.append("?,");
            buff.append("null,");
            buff.append("?)");
            stmt = conn.prepareStatement(buff.toString());
            // Empty strings for storage, content type and link name are stored as NULL.
            stmt.setString(1, docData.getStorage().equals("") ? null : docData.getStorage());
            stmt.setString(2, docData.getContentType().equals("") ? null : docData.getContentType());
            stmt.setString(3, docData.getLinkName().equals("") ? null : docData.getLinkName());
            // STORAGE_DATE is taken from DateUtil.getNow on the application side, not from the
            // database clock.
            stmt.setTimestamp(4, new Timestamp(DateUtil.getNow().getTime()));
            int i = stmt.executeUpdate();
            if (i != 1) {
               throw new DAOException("Det gick inte att l\u00e4gga till \u00e4rendet.", String.valueOf(i), stmt.getWarnings().toString(), this.getClass().getName() + ".newCase()");
            }

            buff = new StringBuffer(400);
            buff.append("insert into arendeadm.WMS_CASE_TIMESTAMP_DOC (CASE_TIMESTAMP_ID, DOC_ID) ");
            buff.append("values (?,?)");
            timestampDocStmt = conn.prepareStatement(buff.toString());
            // An empty case timestamp id or doc id is bound as SQL NULL in the link row.
            if (docData.getCaseTimestampId().equals("")) {
               timestampDocStmt.setNull(1, 3);
            } else {
               timestampDocStmt.setString(1, docData.getCaseTimestampId());
            }

            if (docId.equals("")) {
               timestampDocStmt.setNull(2, 3);
            } else {
               timestampDocStmt.setString(2, docId);
            }

            timestampDocStmt.executeUpdate();
            // The new document id is set on docData only after all three inserts have run.
            docData.setDocumentId(docId);
         }

         return docData;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r dokument skulle skapas.", sqlEx.getMessage(), this.getClass().getName() + ".createCaseTimestampDocument()", "\u00c4rendedatabasen", sqlEx);
      } finally {
         try {
            if (rs != null) {
               rs.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (timestampDocStmt != null) {
               timestampDocStmt.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (rset != null) {
               rset.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (pst != null) {
               pst.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (in != null) {
               in.close();
            }
         } catch (Exception ignore) {
         }

      }
   }

   /**
    * Lists the documents linked to one case timestamp by joining the link table with
    * CASE_DOCUMENT, without reading the bytes. The given id is copied onto every result instead of
    * being read back. No links yield an empty list, and SQL errors become DAOException.
    */
   public List<CaseTimestampDocumentData> getCaseTimestampDocumentInfo(String caseTimestampId, Connection conn) throws DAOException {
      PreparedStatement stat = null;
      ResultSet rs = null;

      try {
         try {
            StringBuffer sql = new StringBuffer("select cd.case_id, cd.mime_type, ctd.doc_id, cd.link_name, cd.file_id, cd.storage from ");
            sql.append(" arendeadm.WMS_CASE_TIMESTAMP_DOC ctd inner join arendeadm.CASE_DOCUMENT cd on cd.doc_id=ctd.doc_id where ctd.case_timestamp_id=?");
            stat = conn.prepareStatement(sql.toString());
            stat.setString(1, caseTimestampId);
            rs = stat.executeQuery();
            List<CaseTimestampDocumentData> list = new ArrayList();

            while(rs.next()) {
               CaseTimestampDocumentData data = new CaseTimestampDocumentData();
               data.setCaseId(rs.getString(1));
               data.setCaseTimestampId(caseTimestampId);
               data.setContentType(rs.getString(2));
               data.setDocumentId(rs.getString(3));
               data.setLinkName(rs.getString(4));
               data.setFileId(rs.getString(5));
               data.setStorage(rs.getString(6));
               list.add(data);
            }

            return list;
         } catch (SQLException e) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r dokumentinfo skulle h\u00e4mtas.", e.getMessage(), this.getClass().getName() + ".getCaseTimestampDocumentInfo()", "\u00c4rendedatabasen", e);
         }
      } finally {
         try {
            rs.close();
         } catch (Exception e) {
         }

         try {
            stat.close();
         } catch (Exception e) {
         }

      }
   }

   /**
    * Many-id form of the lookup above. Ids go into a TreeSet, which drops duplicates and sorts
    * them as strings, so "10" comes before "9"; ids not above zero are skipped. Each id is written
    * into the IN list as literal text. Results are ordered by case timestamp id and doc id within
    * each chunk. An id that is null or not a number makes Long.valueOf throw
    * NumberFormatException, which is not caught here.
    */
   public List<CaseTimestampDocumentData> getCaseTimestampDocumentInfo(TimestampList caseTimestampList, Connection conn) throws DAOException {
      if (caseTimestampList != null && caseTimestampList.size() != 0) {
         Statement stat = null;
         ResultSet rs = null;

         try {
            try {
               // Schema prefix for ArendeDB, concatenated directly before the table names in the
               // query text.
               String schemaName = PersistenceBase.getSchemaUtil("ArendeDB");
               int max = 999;
               int offset = 0;
               TreeSet<String> uniqueTsDataSet = new TreeSet();
               Iterator it = caseTimestampList.iterator();

               while(it.hasNext()) {
                  TimestampData tsData = (TimestampData)it.next();
                  if (Long.valueOf(tsData.getCaseTimestampId()) > 0L) {
                     uniqueTsDataSet.add(tsData.getCaseTimestampId());
                  }
               }

               List<CaseTimestampDocumentData> list = new ArrayList();
               List<String> tsDataList = new ArrayList(uniqueTsDataSet);
               List<String> part = new ArrayList();
               stat = conn.createStatement();

               // Ids are queried in chunks of at most 999 per IN list
               do {
                  part.clear();
                  // With 2500 ids the chunks cover indexes 0-998, 999-1997 and 1998-2499. offset
                  // then reaches 2997, and the loop stops after three queries.
                  part.addAll(tsDataList.subList(offset, Math.min(tsDataList.size(), offset + 999)));
                  StringBuilder sql = new StringBuilder("select cd.case_id, cd.mime_type, ctd.doc_id, cd.link_name, cd.file_id, cd.storage, ctd.case_timestamp_id from ");
                  sql.append(" " + schemaName + "WMS_CASE_TIMESTAMP_DOC ctd inner join " + schemaName + "CASE_DOCUMENT cd on cd.doc_id=ctd.doc_id where ctd.case_timestamp_id in (");
                  int processed = 0;

                  for(int i = 0; i < part.size(); ++i) {
                     if (i > 0) {
                        sql.append(",");
                     }

                     sql.append(part.get(i));
                     ++processed;
                  }

                  sql.append(") order by ctd.case_timestamp_id, ctd.doc_id ");
                  // When every id was filtered out, the loop still runs once with an empty chunk.
                  // processed stays 0, no query is sent, and the result is an empty list.
                  if (processed > 0) {
                     // Each executeQuery on the same Statement closes the previous chunk's result
                     // set, so only the last one is left for the finally block.
                     rs = stat.executeQuery(sql.toString());

                     while(rs.next()) {
                        CaseTimestampDocumentData data = new CaseTimestampDocumentData();
                        data.setCaseId(rs.getString(1));
                        data.setContentType(rs.getString(2));
                        data.setDocumentId(rs.getString(3));
                        data.setLinkName(rs.getString(4));
                        data.setFileId(rs.getString(5));
                        data.setStorage(rs.getString(6));
                        data.setCaseTimestampId(rs.getString(7));
                        list.add(data);
                     }
                  }

                  offset += 999;
               } while(offset < tsDataList.size());

               return list;
            } catch (SQLException e) {
               throw new DAOException("Ett databasfel uppstod n\u00e4r dokumentinfo skulle h\u00e4mtas.", e.getMessage(), this.getClass().getName() + ".getCaseTimestampDocumentInfo()", "\u00c4rendedatabasen", e);
            }
         } finally {
            try {
               rs.close();
            } catch (Exception e) {
            }

            try {
               stat.close();
            } catch (Exception e) {
            }

         }
      } else {
         // A null or empty list returns a new empty list without querying.
         return new ArrayList();
      }
   }

   /**
    * Reads a document's bytes, MIME type and link name by joining CASE_FILESTORE and CASE_DOCUMENT
    * on file_id. The whole file is copied into memory in reads of up to 4096 bytes: a 10000-byte
    * file takes reads of 4096, 4096 and 1808 bytes before read returns -1. A missing document
    * throws ConstraintException inside the try, which the generic catch wraps in DAOException.
    */
   public DocumentData getDocument(String docId, Connection conn) throws DAOException, ConstraintException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
      InputStream imageData = null;

      try {
         stmt = conn.prepareStatement("select BINFILE, cd.mime_type, cd.link_name from arendeadm.CASE_FILESTORE cf inner join arendeadm.CASE_DOCUMENT CD on cf.file_id=cd.file_id where cd.doc_id=?");
         stmt.setString(1, docId);
         rset = stmt.executeQuery();
         if (!rset.next()) {
            throw new ConstraintException("Filen finns inte");
         }

         imageData = rset.getBinaryStream(1);
         byte[] buf = new byte[4096];

         int bytesRead = 0;
         while((bytesRead = imageData.read(buf)) != -1) {
            arrayOut.write(buf, 0, bytesRead);
         }

         // The binary stream is closed before the other columns of the same row are read.
         imageData.close();
         CaseDocumentData data = new CaseDocumentData();
         data.setDocumentBytes(arrayOut.toByteArray());
         data.setContentType(rset.getString(2));
         data.setLinkName(rset.getString(3));
         return data;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av fil med docId=" + docId, sqlEx.getMessage(), this.getClass().getName() + ".getDocument()", "ARENDEDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid upl\u00e4sning av fil med docId=" + docId, e.getMessage(), this.getClass().getName() + ".getDocument()", "ARENDEDB", e);
      } finally {
         try {
            if (rset != null) {
               rset.close();
            }
         } catch (Exception ignore) {
         }

         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Deletes every timestamp row of one case. Zero deleted rows counts as an error, so calling
    * this for a case without timestamps fails. That DAOException is raised inside the try and
    * wrapped again by the catch below.
    */
   public void deleteAllTimestampsOnCase(String caseId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
      PreparedStatement stmt = null;

      try {
         StringBuffer sql = new StringBuffer("delete from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " where case_id=?");
         stmt = conn.prepareStatement(sql.toString());
         stmt.setString(1, caseId);
         int i = stmt.executeUpdate();
         if (i == 0) {
            throw new DAOException("The timestamps could not be removed for an unknown reason.", "deleteAllTimestampsOnCase", this.getClass().getName() + ".deleteAllTimestampsOnCase()", "ArendeDB");
         }
      } catch (Exception e) {
         throw new DAOException("A technical error occurred when a new timestamps were about to be removed.", e.getMessage(), this.getClass().getName() + ".deleteAllTimestampsOnCase()", "ArendeDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception ignore) {
         }

      }

   }
}
