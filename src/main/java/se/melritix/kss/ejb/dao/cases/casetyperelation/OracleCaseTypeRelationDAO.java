/*
 * Reads and writes rows of the CASE_TYPE_RELATION table over JDBC for the CaseTypeRelationDAO
 * interface, using a Connection supplied by the caller. Each method builds its SQL around the
 * schema-qualified table name from CaseSchemaUtil, binds parameters, and closes its statement in a
 * finally block while leaving the connection open. A row is identified by four key columns: two
 * case type ids, a creation timestamp and a relation type id. The four on_cancel/on_close columns
 * are its payload. Reads turn SQL NULL into "" and writes turn "" back into SQL NULL, and database
 * or unexpected failures surface as DAOException.
 */
package se.melritix.kss.ejb.dao.cases.casetyperelation;

import com.norlelor.wms.core.service.casehandling.CaseTypeRelationDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationPK;

/**
 * Stateless apart from what BaseDAO holds, so each call depends only on its arguments and the
 * connection's current transaction.
 */
public class OracleCaseTypeRelationDAO extends BaseDAO implements CaseTypeRelationDAO {
   /**
    * Checks that a row with all four key values exists and returns the same key object it was
    * given, not a copy read from the database.
    */
   public CaseTypeRelationPK findByPrimaryKey(CaseTypeRelationPK key, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      StringBuffer buff = new StringBuffer();

      try {
         // All four key parts, including the timestamp, are bound as strings, so the caller's
         // timestamp text must match the stored value exactly.
         buff.append("select CASE_TYPE_ID1 from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " where CASE_TYPE_ID1 = ? AND CASE_TYPE_ID2 = ? AND CREATE_ON_TIMESTAMP = ? AND CASE_RELATION_TYPE_ID = ? ");
         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, key.getCaseTypeId1());
         stmt.setString(2, key.getCaseTypeId2());
         stmt.setString(3, key.getCreateOnTimestamp());
         stmt.setString(4, key.getCaseRelationTypeId());
         rset = stmt.executeQuery();
         // Zero rows means no match. A second matching row is never looked at.
         if (!rset.next()) {
            throw new DataNotFoundException("Cannot find primary key");
         }
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer med id= " + key, sqlEx.getMessage(), this.getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", sqlEx);
      } catch (Exception ex) {
         // Lets the not-found signal thrown above reach the caller as DataNotFoundException
         // instead of being wrapped into a generic DAOException.
         if (ex instanceof DataNotFoundException) {
            throw (DataNotFoundException)ex;
         }

         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer med id= " + key, ex.getMessage(), this.getClass().getName() + ".findByPrimaryKey()", "ARENDEDB", ex);
      } finally {
         // Errors while closing are swallowed so they cannot replace the result or the exception
         // already on its way out.
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

      return key;
   }

   @Override
   public Collection findByData(CaseTypeRelationBeanData data, Connection conn) throws ParameterException, DataNotFoundException, DAOException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      StringBuffer buff = new StringBuffer();
      Vector keys = new Vector(0);

      try {
         Vector fields = new Vector(6);
         buff.append("select CASE_TYPE_ID1, CASE_TYPE_ID2, CREATE_ON_TIMESTAMP, CASE_RELATION_TYPE_ID ");
         // The constant "where 1=1" lets every optional clause below begin with " and " whatever
         // clauses come before it.
         buff.append("from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " where 1=1 ");
         // Clauses and their values are collected together in the same order, so placeholders in
         // buff and values in fields stay aligned. The payload columns can filter but are not
         // returned.
         this.addStringFieldToSql(buff, fields, " and case_type_id1 = ? ", data.getCaseTypeId1());
         this.addStringFieldToSql(buff, fields, " and case_type_id2 = ? ", data.getCaseTypeId2());
         this.addStringFieldToSql(buff, fields, " and create_on_timestamp = ? ", data.getCreateOnTimestamp());
         this.addStringFieldToSql(buff, fields, " and case_relation_type_id = ? ", data.getCaseRelationTypeId());
         this.addStringFieldToSql(buff, fields, " and on_cancel1 = ? ", data.getOnCancel1());
         this.addStringFieldToSql(buff, fields, " and on_cancel2 = ? ", data.getOnCancel2());
         this.addStringFieldToSql(buff, fields, " and on_close1 = ? ", data.getOnClose1());
         this.addStringFieldToSql(buff, fields, " and on_close2 = ? ", data.getOnClose2());
         buff.append(" order by case_type_id1, create_on_timestamp, case_type_id2");
         stmt = conn.prepareStatement(buff.toString());
         // Binding has to wait until the statement is prepared, which is why values are gathered
         // first and applied here in one pass.
         this.addAllValuesToSql(stmt, fields);
         rset = stmt.executeQuery();

         while(rset.next()) {
            CaseTypeRelationPK key = new CaseTypeRelationPK();
            String tmpstr = rset.getString(1);
            // wasNull must be checked right after getString for the same column, because it
            // reports on the last column read.
            key.setCaseTypeId1(rset.wasNull() ? "" : tmpstr);
            tmpstr = rset.getString(2);
            key.setCaseTypeId2(rset.wasNull() ? "" : tmpstr);
            tmpstr = rset.getString(3);
            key.setCreateOnTimestamp(rset.wasNull() ? "" : tmpstr);
            tmpstr = rset.getString(4);
            key.setCaseRelationTypeId(rset.wasNull() ? "" : tmpstr);
            keys.add(key);
         }
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: " + data, sqlEx.getMessage(), this.getClass().getName() + ".findByData()", "ARENDEDB", sqlEx);
      } catch (Exception ex) {
         if (ex instanceof DataNotFoundException) {
            throw (DataNotFoundException)ex;
         }

         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: " + data, ex.getMessage(), this.getClass().getName() + ".findByData()", "ARENDEDB", ex);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

      return keys;
   }

   /**
    * Returns every row with all eight columns, with NULLs read as "". No order by is used, so the
    * order is whatever the database returns.
    */
   public List<CaseTypeRelationBeanData> findAll(Connection conn) throws ParameterException, DataNotFoundException, DAOException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      StringBuffer buff = new StringBuffer();
      ArrayList list = new ArrayList();

      try {
         buff.append("select CASE_TYPE_ID1, CASE_TYPE_ID2, CREATE_ON_TIMESTAMP, CASE_RELATION_TYPE_ID, ");
         buff.append(" ON_CANCEL1, ON_CANCEL2, ON_CLOSE1, ON_CLOSE2 ");
         buff.append("from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " where 1=1 ");
         stmt = conn.prepareStatement(buff.toString());
         rset = stmt.executeQuery();

         while(rset.next()) {
            CaseTypeRelationBeanData ctrData = new CaseTypeRelationBeanData();
            // The counter starts at 1 for the first column. In each later line the ++i inside the
            // condition runs first, so both getString calls read the same column: the second line
            // moves i from 1 to 2 and reads column 2 twice.
            int i = 0;
            ++i;
            ctrData.setCaseTypeId1(rset.getString(i) != null ? rset.getString(i) : "");
            ctrData.setCaseTypeId2(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setCreateOnTimestamp(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setCaseRelationTypeId(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setOnCancel1(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setOnCancel2(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setOnClose1(rset.getString(++i) != null ? rset.getString(i) : "");
            ctrData.setOnClose2(rset.getString(++i) != null ? rset.getString(i) : "");
            list.add(ctrData);
         }
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: ", sqlEx.getMessage(), this.getClass().getName() + ".findAll()", "ARENDEDB", sqlEx);
      } catch (Exception ex) {
         if (ex instanceof DataNotFoundException) {
            throw (DataNotFoundException)ex;
         }

         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelationer: ", ex.getMessage(), this.getClass().getName() + ".findAll()", "ARENDEDB", ex);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

      return list;
   }

   /**
    * Updates the four payload columns of the row named by the four key columns and requires that
    * exactly one row changes.
    */
   public void store(CaseTypeRelationBeanData data, Connection conn) throws DAOException, ConstraintException {
      PreparedStatement stmt = null;
      StringBuffer buff = new StringBuffer();

      try {
         buff.append("update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " set on_cancel1= ?, on_cancel2= ?, ");
         buff.append("on_close1= ?, on_close2=? ");
         buff.append("where case_type_id1= ? and case_type_id2= ? and create_on_timestamp= ? and case_relation_type_id= ? ");
         stmt = conn.prepareStatement(buff.toString());
         // The counter i numbers the placeholders: 1 to 4 are the set columns and 5 to 8 the where
         // columns, so the blocks below must stay in this order.
         int i = 0;
         // A null getter result throws NullPointerException here, which the last catch turns into
         // a DAOException. An empty string binds SQL NULL instead.
         if (!data.getOnCancel1().equals("")) {
            stmt.setString(++i, data.getOnCancel1());
         } else {
            ++i;
            // Type code 4 is java.sql.Types.INTEGER. The on_close blocks below use 12, which is
            // Types.VARCHAR.
            stmt.setNull(i, 4);
         }

         if (!data.getOnCancel2().equals("")) {
            stmt.setString(++i, data.getOnCancel2());
         } else {
            ++i;
            stmt.setNull(i, 4);
         }

         if (!data.getOnClose1().equals("")) {
            stmt.setString(++i, data.getOnClose1());
         } else {
            ++i;
            stmt.setNull(i, 12);
         }

         if (!data.getOnClose2().equals("")) {
            stmt.setString(++i, data.getOnClose2());
         } else {
            ++i;
            stmt.setNull(i, 12);
         }

         // The first case type id and the relation type id are parsed to int here, so non-numeric
         // text fails with NumberFormatException, which is wrapped as a DAOException. The other
         // two keys are bound as strings.
         stmt.setInt(++i, Integer.parseInt(data.getCaseTypeId1()));
         stmt.setString(++i, data.getCaseTypeId2());
         stmt.setString(++i, data.getCreateOnTimestamp());
         stmt.setInt(++i, Integer.parseInt(data.getCaseRelationTypeId()));
         int j = stmt.executeUpdate();
         // Zero rows (no matching key) and more than one row are both reported as failure.
         if (j != 1) {
            throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, "executeUpdate", this.getClass().getName() + ".store()", "ARENDEDB");
         }
      } catch (DAOException daoe) {
         throw daoe;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, sqlEx.getMessage(), this.getClass().getName() + ".store()", "ARENDEDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid sparande av ärendetypsrelationer: " + data, e.getMessage(), this.getClass().getName() + ".store()", "ARENDEDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

   }

   /**
    * Inserts one row with all eight columns and requires that exactly one row is inserted.
    */
   public void create(CaseTypeRelationBeanData data, Connection conn) throws DAOException, ConstraintException {
      PreparedStatement stmt = null;
      StringBuffer buff = new StringBuffer();

      try {
         buff.append("insert into " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " (case_type_id1, case_type_id2, create_on_timestamp, case_relation_type_id, on_cancel1, on_cancel2, on_close1, on_close2) ");
         buff.append("values(?,?,?,?,?,?,?,?)");
         stmt = conn.prepareStatement(buff.toString());
         // The order of this array must match the column list in the insert, because element k
         // binds to placeholder k + 1 (JDBC indexes start at 1).
         String[] values = {data.getCaseTypeId1(), data.getCaseTypeId2(), data.getCreateOnTimestamp(), data.getCaseRelationTypeId(),
               data.getOnCancel1(), data.getOnCancel2(), data.getOnClose1(), data.getOnClose2()};
         // Empty values are stored as null
         for (int k = 0; k < values.length; k++) {
            // A null element throws NullPointerException here, which the generic catch wraps.
            if (values[k].equals("")) {
               stmt.setNull(k + 1, Types.VARCHAR);
            } else {
               stmt.setString(k + 1, values[k]);
            }
         }
         int i = stmt.executeUpdate();
         if (i != 1) {
            // This method has no separate DAOException catch, so the generic catch below wraps
            // this exception inside another DAOException.
            throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, "store", this.getClass().getName() + ".create()", "ARENDEDB");
         }
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, sqlEx.getMessage(), this.getClass().getName() + ".create()", "ARENDEDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid skapande av ärendetypsrelationer: " + data, e.getMessage(), this.getClass().getName() + ".create()", "ARENDEDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

   }

   /**
    * Fills the four payload fields of the given data object in place, looked up by its four key
    * fields, all bound as strings.
    */
   public void load(CaseTypeRelationBeanData data, Connection conn) throws DAOException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      StringBuffer buff = new StringBuffer();
      String tmpstr = null;

      try {
         buff.append("select on_cancel1, on_cancel2, on_close1, on_close2 ");
         buff.append("from " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " where case_type_id1= ? and case_type_id2= ? and create_on_timestamp= ? and case_relation_type_id= ? ");
         stmt = conn.prepareStatement(buff.toString());
         stmt.setString(1, data.getCaseTypeId1());
         stmt.setString(2, data.getCaseTypeId2());
         stmt.setString(3, data.getCreateOnTimestamp());
         stmt.setString(4, data.getCaseRelationTypeId());
         rset = stmt.executeQuery();
         // A missing row is reported as DAOException here, unlike findByPrimaryKey, which uses
         // DataNotFoundException. Only the first row is read.
         if (!rset.next()) {
            throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, "load", this.getClass().getName() + ".loadCaseMeterReading()", "ARENDEDB");
         }

         // Each getString is followed by wasNull for the same column, so database NULLs become ""
         // in the bean.
         tmpstr = rset.getString(1);
         data.setOnCancel1(rset.wasNull() ? "" : tmpstr);
         tmpstr = rset.getString(2);
         data.setOnCancel2(rset.wasNull() ? "" : tmpstr);
         tmpstr = rset.getString(3);
         data.setOnClose1(rset.wasNull() ? "" : tmpstr);
         tmpstr = rset.getString(4);
         data.setOnClose2(rset.wasNull() ? "" : tmpstr);
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, sqlEx.getMessage(), this.getClass().getName() + ".load()", "ARENDEDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid uppläsning av ärendetypsrelation: " + data, e.getMessage(), this.getClass().getName() + ".load()", "ARENDEDB", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

   }

   /**
    * Deletes the row matching the four key fields and requires that exactly one row is removed.
    */
   public void delete(CaseTypeRelationBeanData data, Connection conn) throws DAOException, ConstraintException {
      PreparedStatement pstmt = null;

      try {
         pstmt = conn.prepareStatement("DELETE FROM " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TYPE_RELATION") + " WHERE CASE_TYPE_ID1=? AND CASE_TYPE_ID2=? AND CREATE_ON_TIMESTAMP=? AND CASE_RELATION_TYPE_ID=? ");
         // Only the first case type id is parsed to int here. Non-numeric text fails with
         // NumberFormatException and ends up as a DAOException.
         pstmt.setInt(1, Integer.parseInt(data.getCaseTypeId1()));
         pstmt.setString(2, data.getCaseTypeId2());
         pstmt.setString(3, data.getCreateOnTimestamp());
         pstmt.setString(4, data.getCaseRelationTypeId());
         int retval = pstmt.executeUpdate();
         if (retval != 1) {
            throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_TYPE_RELATION", "executeUpdate", this.getClass().getName() + ".delete()", "ARENDEDB");
         }
      } catch (DAOException daoe) {
         throw daoe;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_TYPE_RELATION", sqlEx.getMessage(), this.getClass().getName() + ".delete()", "ARENDEDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod vid borttagning av post i CASE_TYPE_RELATION", e.getMessage(), this.getClass().getName() + ".delete()", "ARENDEDB", e);
      } finally {
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {
            ;
         }

      }

   }
}
