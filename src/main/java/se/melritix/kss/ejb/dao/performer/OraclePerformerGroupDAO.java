/*
 * Reads and writes performer-group rows, each keyed by performer unit, district and case type, and
 * builds search results for them, optionally with the users attached to each group and their
 * highest sort order. Every method except the last works on a Connection supplied by the caller
 * and never commits or closes it, so the caller owns the transaction that groups the statements.
 * Table names are resolved to schema-qualified names once, when the class loads. The create and
 * store paths both run their own statement first and then updateDirectlyToPerformer, which moves
 * the directly-to-performer flag within a district and case type pair.
 * getPerformerUnitListByCaseTypeDistrict instead opens, uses and closes a connection of its own.
 */
package se.melritix.kss.ejb.dao.performer;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupPK;
import se.melritix.kss.ejb.service.performer.CompositePerformerGroupVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class OraclePerformerGroupDAO extends BaseDAO implements PerformerGroupDAO {
   /**
    * Must stay declared above the table-name constants: static initializers run in textual order,
    * and getTableName reads jdbcUtils while those constants are being built.
    */
   protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);

   /**
    * Each name is the schema prefix for the "ArendeDB" schema joined directly to the table name,
    * computed once at class load and reused by every statement that concatenates it.
    */
   private static final String USER_TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
   private static final String PERFORMER_GROUP_USER_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_GROUP_USER");
   private static final String PERFORMER_UNIT_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_UNIT");
   private static final String REGION_TABLE_NAME = getTableName("ArendeDB", "REGION");
   private static final String CASE_TYPE_TABLE_NAME = getTableName("ArendeDB", "CASE_TYPE");
   private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "DISTRICT");
   private static final String PERFORMER_GROUP_TABLE_NAME = getTableName("ArendeDB", "PERFORMER_GROUP");

   /**
    * No separator is added between the two parts, so the schema string returned by jdbcUtils must
    * already end with whatever the SQL needs between schema and table.
    */
   private static String getTableName(String schemaName, String tableName) {
      return jdbcUtils.getSchemaName(schemaName) + tableName;
   }

   /**
    * Creates a new performer group in the database.
    *
    * @param newPerformerGroup
    *           PerformerGroupBeanData
    * @param caseConn
    *           Connection
    * @return PerformerGroupBeanData
    * @throws LogicException
    */
   public PerformerGroupBeanData createPerformerGroup(PerformerGroupBeanData newPerformerGroup, Connection caseConn)
            throws LogicException {
      // Prepared statement to handle the database insert.
      PreparedStatement createNewPerfUnitPstmt = null;
      // The insert gives no column list, so the six parameters must match the table's column order
      // exactly; adding or reordering a column in the table changes what each position means.
      String insertNewPerfUnitSql = "INSERT INTO " + PERFORMER_GROUP_TABLE_NAME + " values(?, ?, ?, ?, ?, ?)";
      try {
         // Insert the performer group into the database.
         createNewPerfUnitPstmt = caseConn.prepareStatement(insertNewPerfUnitSql);
         // Ids travel as strings in the bean and are converted here; a null or non-numeric id
         // throws NumberFormatException, which the generic catch below turns into a LogicException
         // before anything is inserted.
         createNewPerfUnitPstmt.setInt(1, Integer.parseInt(newPerformerGroup.getPerformerUnitId()));
         createNewPerfUnitPstmt.setInt(2, Integer.parseInt(newPerformerGroup.getDistrictId()));
         createNewPerfUnitPstmt.setInt(3, Integer.parseInt(newPerformerGroup.getCaseTypeId()));
         // The fourth column always starts out as an empty string; whether this group gets the 'Y'
         // flag is decided afterwards by updateDirectlyToPerformer.
         createNewPerfUnitPstmt.setString(4, "");
         createNewPerfUnitPstmt.setInt(5, Integer.parseInt(newPerformerGroup.getPerformerDeliveryMethodId()));
         createNewPerfUnitPstmt.setString(6, newPerformerGroup.getResendOnUpdate());
         createNewPerfUnitPstmt.executeUpdate();
         // Runs after the insert because its second update matches the new row by its three ids;
         // called any earlier, it would find no row to flag.
         updateDirectlyToPerformer(newPerformerGroup, caseConn);
         return newPerformerGroup;
      } catch (SQLException e) {
         // Database failures from either the insert or the flag updates end up here, since
         // updateDirectlyToPerformer rethrows SQLException unchanged.
         throw new LogicException("Ett databasfel uppstod n\u00e4r en ny utf\u00f6rargrupp skulle skapas.\n" + e.getMessage(), e
                  .getMessage(), getClass().getName() + ".createPerformerGroup()", "\u00c4rendedatabasen", e);
      } catch (Exception e) {
         // Catches the rest, mainly NumberFormatException from the id conversions, so callers only
         // ever see LogicException from this method.
         throw new LogicException("Ett ov\u00e4ntat fel uppstod n\u00e4r en ny utf\u00f6rargrupp skulle skapas.\n" + e.getMessage(),
                  e.getMessage(), getClass().getName() + ".createPerformerGroup()", "\u00c4rendedatabasen", e);
      } finally {
         // The statement is closed on every path; a failure while closing is swallowed so it
         // cannot hide the exception already being thrown.
         try {
            if (createNewPerfUnitPstmt != null) {
               createNewPerfUnitPstmt.close();
            }
         } catch (Exception e) {
            // Ignore this exception.
         }
      }
   }

   /**
    * <p>
    * Handles the translations of the "direktTillUtforare" to the database.
    * </p>
    * <p>
    * In the SessionBean layer we have "direktTillUtforare" in the data which indicates if the value should be set or
    * not. Only one group in each district/case type pair may have the value set in the database, so when it is set
    * for this group it is first cleared for all groups in the district/case type pair.
    * </p>
    *
    * @param newPerformerGroup
    * @param caseConn
    * @throws SQLException
    */
   private void updateDirectlyToPerformer(PerformerGroupBeanData newPerformerGroup, Connection caseConn)
            throws SQLException {
      // Prepared statements to handle the database updates.
      PreparedStatement deleteDirectlyStmt = null;
      // Two separate statements are used so each can be closed on its own in the finally block,
      // whichever of them got prepared.
      PreparedStatement setDirectlyPstmt = null;
      try {
         // The flag is compared with "Y" ignoring case; any other value changes nothing here, so
         // the group keeps whatever value the caller's own statement wrote.
         if (newPerformerGroup.getDirectlyToPerformer().equalsIgnoreCase("Y")) {
            // Clears the flag on every group sharing this district and case type, this one
            // included, before setting it again below.
            String deleteDirectlyForGroups = new StringBuilder().append(" UPDATE ").append(PERFORMER_GROUP_TABLE_NAME)
                     .append(" set DIRECTLY_TO_PERFORMER = '' ").append(" WHERE DISTRICT_ID = ? ").append(
                              " AND CASE_TYPE_ID = ? ").toString();
            deleteDirectlyStmt = caseConn.prepareStatement(deleteDirectlyForGroups);
            deleteDirectlyStmt.setInt(1, Integer.parseInt(newPerformerGroup.getDistrictId()));
            deleteDirectlyStmt.setInt(2, Integer.parseInt(newPerformerGroup.getCaseTypeId()));
            deleteDirectlyStmt.executeUpdate();

            // Sets the flag on exactly the group named by all three ids; running it before the
            // clearing update would have that update wipe it straight away.
            String setDirectlyToPerformerSql = new StringBuilder().append(" UPDATE ").append(
                     PERFORMER_GROUP_TABLE_NAME).append(" set DIRECTLY_TO_PERFORMER = 'Y' ").append(
                     " WHERE PERFORMER_UNIT_ID = ? ").append(" AND DISTRICT_ID = ? ").append(" AND CASE_TYPE_ID = ? ")
                     .toString();

            // Ids are parsed again from the bean here, so the same values must be numeric as for
            // the caller's statement.
            setDirectlyPstmt = caseConn.prepareStatement(setDirectlyToPerformerSql);
            setDirectlyPstmt.setInt(1, Integer.parseInt(newPerformerGroup.getPerformerUnitId()));
            setDirectlyPstmt.setInt(2, Integer.parseInt(newPerformerGroup.getDistrictId()));
            setDirectlyPstmt.setInt(3, Integer.parseInt(newPerformerGroup.getCaseTypeId()));
            setDirectlyPstmt.executeUpdate();
         }
      } catch (SQLException e) {
         // Both exception types are passed on unchanged so that the calling method wraps them in
         // its own exception type and message.
         throw e;
      } catch (NumberFormatException e) {
         throw e;
      } finally {
         // Close the PreparedStatement
         try {
            if (deleteDirectlyStmt != null) {
               deleteDirectlyStmt.close();
            }
         } catch (Exception e) {
         }
         // Close the PreparedStatement
         try {
            if (setDirectlyPstmt != null) {
               setDirectlyPstmt.close();
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Updates the database with values from the performerGroupData.
    *
    * @param performerGroupData
    *           PerformerGroupBeanData
    * @param caseConn
    *           Connection
    * @throws DAOException
    */
   public void storePerformerGroup(PerformerGroupBeanData performerGroupData, Connection caseConn) throws DAOException {
      // Prepared statement to handle the database update.
      PreparedStatement updatePerfGroupPstmt = null;
      // This statement names the schema literally instead of using PERFORMER_GROUP_TABLE_NAME, so
      // it does not follow the schema returned by jdbcUtils.
      String insertNewPerfUnitSql = "UPDATE arendeadm.performer_group set directly_to_performer = ?, " + "PERFORMER_DELIVERY_METHOD_ID = ?  "
               + "WHERE PERFORMER_UNIT_ID = ? " + "AND DISTRICT_ID = ? " + "AND CASE_TYPE_ID = ? ";
      try {
         updatePerfGroupPstmt = caseConn.prepareStatement(insertNewPerfUnitSql);

         // Cleared here; updateDirectlyToPerformer sets it again when requested.
         updatePerfGroupPstmt.setString(1, "");
         // Parameter order matters: flag, delivery method, then the three key ids in the order of
         // the WHERE clause.
         updatePerfGroupPstmt.setInt(2, Integer.parseInt(performerGroupData.getPerformerDeliveryMethodId()));
         updatePerfGroupPstmt.setInt(3, Integer.parseInt(performerGroupData.getPerformerUnitId()));
         updatePerfGroupPstmt.setInt(4, Integer.parseInt(performerGroupData.getDistrictId()));
         updatePerfGroupPstmt.setInt(5, Integer.parseInt(performerGroupData.getCaseTypeId()));

         // The affected-row count is not checked, so updating a group that does not exist
         // completes without an error.
         updatePerfGroupPstmt.executeUpdate();

         // We call the updateDirectlyToPerformer method... and pass the data.
         updateDirectlyToPerformer(performerGroupData, caseConn);
      } catch (SQLException e) {
         // Both catches wrap into DAOException, including failures raised inside
         // updateDirectlyToPerformer.
         throw new DAOException("Ett databasfel uppstod n\u00e4r en utf\u00f6rargrupp skulle updateras.", e.getMessage(),
                  getClass().getName() + ".storePerformerGroup()", "\u00c4rendedatabasen", e);
      } catch (Exception e) {
         throw new DAOException("Ett ov\u00e4ntat fel uppstod n\u00e4r en utf\u00f6rargrupp skulle updateras.", e.getMessage(),
                  getClass().getName() + ".storePerformerGroup()", "\u00c4rendedatabasen", e);
      } finally {
         // Close the PreparedStatement.
         try {
            if (updatePerfGroupPstmt != null) {
               updatePerfGroupPstmt.close();
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * Finds the PerformerGroupBeanData identified by the key.
    *
    * @param key
    *           PerformerGroupPK
    * @param caseConn
    *           Connection
    * @return PerformerGroupBeanData
    * @throws DataNotFoundException
    * @throws ParameterException
    * @throws DAOException
    */
   public PerformerGroupBeanData findPerformerGroupByPK(PerformerGroupPK key, Connection caseConn) throws DataNotFoundException, ParameterException,
   DAOException {
      PreparedStatement loadPstmt = null;
      ResultSet loadRs = null;
      try {

         // Reads only the three non-key columns; the key values in the result are copied from the
         // argument, not read from the row.
         String loadSql = "select directly_to_performer, "
            + "PERFORMER_DELIVERY_METHOD_ID, resend_on_update from arendeadm.PERFORMER_GROUP "
            + "WHERE performer_unit_id = ? " + "AND DISTRICT_ID = ? "
            + "AND CASE_TYPE_ID = ? ";
         loadPstmt = caseConn.prepareStatement(loadSql);
         loadPstmt.setInt(1, Integer.parseInt(key.getPerformerUnitId()));
         loadPstmt.setInt(2, Integer.parseInt(key.getDistrictId()));
         loadPstmt.setInt(3, Integer.parseInt(key.getCaseTypeId()));
         loadRs = loadPstmt.executeQuery();

         // Only the first matching row is used; with three key ids at most one row is expected.
         if (loadRs.next()) {
            PerformerGroupBeanData data = new PerformerGroupBeanData();
            data.setPerformerUnitId(key.getPerformerUnitId());
            data.setDistrictId(key.getDistrictId());
            data.setCaseTypeId(key.getCaseTypeId());
            // A NULL column becomes an empty string, so callers can call string methods on every
            // field without null checks.
            data.setDirectlyToPerformer(loadRs.getString(1) != null ? loadRs.getString(1) : "");
            data.setPerformerDeliveryMethodId((loadRs.getString(2) != null ? loadRs.getString(2) : ""));
            data.setResendOnUpdate(loadRs.getString(3) != null ? loadRs.getString(3) : "");
            return data;
         } else {
            // A missing row is reported as DataNotFoundException rather than returning null.
            throw new DataNotFoundException("Det finns ingen utf\u00f6rarenhet med id " + key.getPerformerUnitId() + ".");
         }
      } catch (DataNotFoundException dnfe) {
         // Rethrown unchanged; without this catch the generic Exception catch below would wrap it
         // in a DAOException and hide the not-found case.
         throw dnfe;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r utf\u00f6rarenheten skulle laddas fr\u00e5n databasen.", sqlEx
                  .getMessage(), getClass().getName() + ".findPerformerGroupByPK()", "\u00c4rendedatabasen", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett ov\u00e4ntat fel uppstod n\u00e4r utf\u00f6rarenheten skulle laddas fr\u00e5n databasen.", e
                  .getMessage(), getClass().getName() + ".findPerformerGroupByPK()", "\u00c4rendedatabasen", e);
      } finally {
         // Close the stmt and result set.
         try {
            // The result set is closed before its statement, and each close sits in its own try so
            // one failure does not skip the other.
            if (loadRs != null) {
               loadRs.close();
            }
         } catch (Exception e) {
         }
         try {
            if (loadPstmt != null) {
               loadPstmt.close();
            }
         } catch (Exception e) {
         }
      }
   }



   /**
    * This method deletes the performer groups of a case type from the database.
    *
    * @param caseTypeId
    * @param caseConn
    * @throws ParameterException
    * @throws DAOException
    */
   public Void deletePerformerGroupByCaseTypeId(String caseTypeId, Connection caseConn) throws ParameterException, DAOException {
      // Removes every group of the case type in one statement and does not check how many rows
      // were affected, so zero deleted rows is not an error.
      PreparedStatement pstmt = null;
      StringBuffer sql = new StringBuffer();

      try {
         sql.append(" delete from " + PERFORMER_GROUP_TABLE_NAME);
         sql.append(" where CASE_TYPE_ID = ?");

         pstmt = caseConn.prepareStatement(sql.toString());
         // The case type id is bound as a string here, whereas the other methods parse ids to int;
         // any conversion is left to the database.
         pstmt.setString(1, caseTypeId);
         pstmt.executeUpdate();

         // Close the prepared statement.
         if (pstmt != null) {
            // Closed here and again in the finally block; under JDBC, closing an already-closed
            // statement has no effect, so the second close is harmless.
            pstmt.close();
         }

      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r utf\u00f6rargruppen skulle tas bort.", sqlEx.getMessage(),
                  getClass().getName() + ".deletePerformerGroupByCaseTypeId()", "\u00c4rendedatabasen", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett ov\u00e4ntat fel uppstod utf\u00f6rargruppen skulle tas bort.", e.getMessage(), getClass()
                  .getName()
                  + ".deletePerformerGroupByCaseTypeId()", "\u00c4rendedatabasen", e);
      } finally {
         // Close the prepared statement.
         try {
            if (pstmt != null) {
               pstmt.close();
            }
         } catch (Exception e) {
         }
      }
      // The declared return type is Void, so null is the only value that can be returned.
      return null;
   }

   /**
    * This method deletes a performer group from the database.
    *
    * @param key
    * @param caseConn
    * @throws ParameterException
    * @throws DAOException
    */
   public void deletePerformerGroup(PerformerGroupPK key, Connection caseConn) throws ParameterException, DAOException {

      PreparedStatement stmt = null;
      // Like storePerformerGroup, this statement names the schema literally rather than through
      // PERFORMER_GROUP_TABLE_NAME.
      String deleteSql = "DELETE FROM arendeadm.performer_group " + "WHERE performer_unit_id = ? " + "AND DISTRICT_ID = ? "
         + "AND CASE_TYPE_ID = ? ";

      try {
         // Create the database method for deletion.
         stmt = caseConn.prepareStatement(deleteSql);
         stmt.setInt(1, Integer.parseInt(key.getPerformerUnitId()));
         stmt.setInt(2, Integer.parseInt(key.getDistrictId()));
         stmt.setInt(3, Integer.parseInt(key.getCaseTypeId()));

         // Delete the data in the database and check that only one row has
         // been deleted.
         int i = stmt.executeUpdate();
         // Exactly one row must be affected; for 0 rows, or more than one, a DAOException is
         // thrown. The rows are already deleted by then, so undoing a multi-row delete is left to
         // the caller's transaction.
         if (i != 1) {
            throw new DAOException("Det gick inte att ta bort utf\u00f6rargruppen.", "Antal rader som p\u00e5verkades: " + i,
                     stmt.getWarnings() != null ? stmt.getWarnings().toString() : "",
                     getClass().getName() + ".deletePerformerGroup()");
         }
      } catch (DAOException daoe) {
         // Rethrown as is so the generic catch below does not wrap the row-count exception a
         // second time.
         throw daoe;
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r utf\u00f6rargruppen skulle tas bort.", sqlEx.getMessage(),
                  getClass().getName() + ".deletePerformerGroup()", "\u00c4rendedatabasen", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett ov\u00e4ntat fel uppstod utf\u00f6rargruppen skulle tas bort.", e.getMessage(), getClass()
                  .getName()
                  + ".deletePerformerGroup()", "\u00c4rendedatabasen", e);
      } finally {
         try {
            if (stmt != null) {
               stmt.close();
            }
         } catch (Exception e) {
         }
      }
   }

   /**
    * This method searches for existing performer groups matching the given criteria.
    *
    * @param searchCriteria
    * @param caseConn
    * @throws DAOException
    */
   public Collection searchExistingPerformerGroups(PerformerGroupBeanData searchCriteria, Connection caseConn)
            throws DAOException {
      PreparedStatement searchPstmt = null;
      ResultSet searchRs = null;
      ArrayList foundPerformerGroupsList = null;
      try {
         // Select the performer groups from the Performer Group table
         StringBuffer searchSql = new StringBuffer(
                  "select performer_unit_id, district_id, case_type_id, "
                           + " directly_to_performer, "
                           + "performer_delivery_method_id, resend_on_update from "
                           + PERFORMER_GROUP_TABLE_NAME + " WHERE 1=1 ");

         // Shared between the clause helpers and addAllValuesToSql: the values it collects are
         // bound in order, so they must line up with the placeholders appended to searchSql.
         Vector fields = new Vector(6);

         // Build the query...
         addIntFieldToSql(searchSql, fields, " AND PERFORMER_UNIT_ID = ? ", searchCriteria.getPerformerUnitId());
         // Clause order here sets parameter order; each clause begins with AND, which the " WHERE
         // 1=1 " base allows for any combination of criteria.
         addIntFieldToSql(searchSql, fields, " AND DISTRICT_ID = ? ", searchCriteria.getDistrictId());
         addIntFieldToSql(searchSql, fields, " AND CASE_TYPE_ID = ? ", searchCriteria.getCaseTypeId());

         // Order by district_id and case_type_id ascending.
         searchSql.append(" ORDER BY DISTRICT_ID ASC, CASE_TYPE_ID ASC");

         // The SQL text is only complete after every clause and the ORDER BY have been appended,
         // so it can be prepared only now.
         searchPstmt = caseConn.prepareStatement(searchSql.toString());
         // Values are bound after prepareStatement, in the order the helpers stored them in
         // fields.
         addAllValuesToSql(searchPstmt, fields);

         searchRs = searchPstmt.executeQuery();
         // Created only after the query runs; an exception before this point leaves it null, but
         // then the method throws instead of returning.
         foundPerformerGroupsList = new ArrayList();
         while (searchRs.next()) {
            PerformerGroupBeanData foundPerformerGroup = new PerformerGroupBeanData();
            // Every column, the ids included, is read as a string and NULL becomes "", matching
            // how the bean carries ids.
            foundPerformerGroup.setPerformerUnitId(searchRs.getString(1) != null ? searchRs.getString(1) : "");
            foundPerformerGroup.setDistrictId(searchRs.getString(2) != null ? searchRs.getString(2) : "");
            foundPerformerGroup.setCaseTypeId(searchRs.getString(3) != null ? searchRs.getString(3) : "");
            foundPerformerGroup.setDirectlyToPerformer(searchRs.getString(4) != null ? searchRs.getString(4) : "");
            foundPerformerGroup.setPerformerDeliveryMethodId(searchRs.getString(5) != null ? searchRs.getString(5)
                     : "");
            foundPerformerGroup.setResendOnUpdate((searchRs.getString(6) != null ? searchRs.getString(6) : ""));
            foundPerformerGroupsList.add(foundPerformerGroup);
         }
      } catch (SQLException sqlEx) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r s\u00f6kning efter utf\u00f6rarenhet skulle utf\u00f6ras.", sqlEx
                  .getMessage(), getClass().getName() + ".searchExistingPerformerGroups()", "\u00c4rendedatabasen", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett ov\u00e4ntat fel uppstod n\u00e4r s\u00f6kning efter utf\u00f6rarenhet skulle utf\u00f6ras.", e
                  .getMessage(), getClass().getName() + ".searchExistingPerformerGroups()", "\u00c4rendedatabasen", e);
      } finally {

         try {
            if (searchRs != null) {
               searchRs.close();
            }
         } catch (Exception e) {
         }

         try {
            if (searchPstmt != null) {
               searchPstmt.close();
            }
         } catch (Exception e) {
         }
      }
      // On success the list is never null here, so callers get an empty list, never null, when
      // nothing matches.
      return foundPerformerGroupsList != null ? foundPerformerGroupsList : new ArrayList(0);
   }

   /**
    * <p>
    * Search for performer groups using the supplied data as search parameters.
    * </p>
    *
    * @param regionId
    * @param districtId
    * @param caseTypeGroupId
    * @param caseTypeId
    * @param performerUnitId
    * @param fetchUsers
    * @param caseConn
    * @return Collection
    * @throws DAOException
    */

   public Collection<CompositePerformerGroupVO> searchPerformerGroups(String regionId, String districtId, String caseTypeGroupId,
            String caseTypeId, String performerUnitId, boolean fetchUsers, Connection caseConn) throws DAOException {
      PreparedStatement searchHandlerGroupsStmt = null;
      PreparedStatement getMaxSortOrderStmt = null;
      PreparedStatement getUsersForGroupStmt = null;
      ResultSet foundHandlerGroupsRs = null;
      ResultSet getMaxSortOrderRs = null;
      ResultSet usersForGroupRs = null;
      ArrayList<CompositePerformerGroupVO> foundHandlerGroupsList = null;

      // Builds candidate groups from the district, region, case type and performer unit tables;
      // only district and region are joined, so every case type and performer unit is combined
      // with each district in the matching regions. The PERFORMER_GROUP table is not read here, so
      // a row does not show that a group exists.
      String selectHGSqlBase = new StringBuilder()
               .append(
                        " SELECT distinct region.REGION_ID,  district.DISTRICT_ID,  cas.TYPE_OF_CASE,  cas.CASE_TYPE_ID,  han.PERFORMER_UNIT_ID")
               .append("  FROM ").append(CASE_TYPE_TABLE_NAME).append(" cas, ").append(" ").append(DISTRICT_TABLE_NAME)
               .append(" district, ").append(" ").append(REGION_TABLE_NAME).append(" region, ").append(" ").append(
                        PERFORMER_UNIT_TABLE_NAME).append(" han ").append(" WHERE district.REGION_ID = region.REGION_ID")
               .toString();

      String regionWhere = " AND region.region_id = ?";
      String districtWhere = " AND district.district_id = ?";
      String caseTypeGroupWhere = " AND cas.TYPE_OF_CASE = ?";
      String caseTypeIdWhere = " AND cas.CASE_TYPE_ID = ?";
      String performerUnitIdWhere = " AND han.PERFORMER_UNIT_ID = ?";

      // Excludes a fixed case type group and a fixed case type id from every result, whatever
      // criteria were given.
      String selectHGSqlWhere = " AND cas.TYPE_OF_CASE NOT IN (4)  AND cas.CASE_TYPE_ID <> 5 ";

      // Sorting by region, district, case type group and case type gives a stable order for the
      // caller's list.
      String selectHGSqlOrder = " order by region.REGION_ID, district.district_id, cas.TYPE_OF_CASE, cas.CASE_TYPE_ID";

      try {
         StringBuffer searchSqlBuff = new StringBuffer();
         // Collects the bound values in the same order the optional clauses are appended below.
         Vector pstmtFieldsVec = new Vector(8);
         // Add the base
         searchSqlBuff.append(selectHGSqlBase);
         // Append each clause and/or sub-clause.
         if (regionId != null && !regionId.equalsIgnoreCase("")) {
            addIntFieldToSql(searchSqlBuff, pstmtFieldsVec, regionWhere, regionId);
         }
         if (districtId != null && !districtId.equalsIgnoreCase("")) {
            addIntFieldToSql(searchSqlBuff, pstmtFieldsVec, districtWhere, districtId);
         }
         if (caseTypeGroupId != null && !caseTypeGroupId.equalsIgnoreCase("")) {
            addIntFieldToSql(searchSqlBuff, pstmtFieldsVec, caseTypeGroupWhere, caseTypeGroupId);
         }
         if (caseTypeId != null && !caseTypeId.equalsIgnoreCase("")) {
            addIntFieldToSql(searchSqlBuff, pstmtFieldsVec, caseTypeIdWhere, caseTypeId);
         }
         if (performerUnitId != null && !performerUnitId.equalsIgnoreCase("")) {
            addIntFieldToSql(searchSqlBuff, pstmtFieldsVec, performerUnitIdWhere, performerUnitId);
         }

         // The fixed exclusions go after the optional clauses and ORDER BY goes last, so the
         // statement stays valid whichever criteria were added.
         searchSqlBuff.append(selectHGSqlWhere);
         searchSqlBuff.append(selectHGSqlOrder);

         searchHandlerGroupsStmt = caseConn.prepareStatement(searchSqlBuff.toString());
         // Binding must come after the SQL is complete; the count of values equals the count of
         // optional clauses added above.
         addAllValuesToSql(searchHandlerGroupsStmt, pstmtFieldsVec);
         foundHandlerGroupsRs = searchHandlerGroupsStmt.executeQuery();
         foundHandlerGroupsList = new ArrayList<CompositePerformerGroupVO>(30);

         // A performer group to be added to list
         CompositePerformerGroupVO performerGroup = null;

         // SQL to get the MAX (SORT_ORDER) from PERFORMER_GROUP_USER
         String maxSortOrderSql = new StringBuilder().append(" select max(SORT_ORDER) from ").append(
                  PERFORMER_GROUP_USER_TABLE_NAME).append(" ").append(" where PERFORMER_UNIT_ID = ?").append(
                  " and CASE_TYPE_ID = ?").append(" and DISTRICT_ID = ?").toString();

         // Prepared once outside the loop and reused for every row, with only its parameters
         // changed each time.
         getMaxSortOrderStmt = caseConn.prepareStatement(maxSortOrderSql);

         // One value object is built per result row; any exception inside the loop aborts the
         // whole search and nothing is returned.
         while (foundHandlerGroupsRs.next()) {
            performerGroup = new CompositePerformerGroupVO();
            performerGroup.setRegionId(foundHandlerGroupsRs.getString(1) != null ? foundHandlerGroupsRs.getString(1)
                     : "");
            performerGroup.setDistrictId(foundHandlerGroupsRs.getString(2) != null ? foundHandlerGroupsRs.getString(2)
                     : "");
            performerGroup.setCaseTypeGroupId(foundHandlerGroupsRs.getString(3) != null ? foundHandlerGroupsRs
                     .getString(3) : "");
            performerGroup.setCaseTypeId(foundHandlerGroupsRs.getString(4) != null ? foundHandlerGroupsRs.getString(4)
                     : "");
            performerGroup.setPerformerUnitId(foundHandlerGroupsRs.getString(5) != null ? foundHandlerGroupsRs
                     .getString(5) : "");

            // Get ths max sort order for the performer group.
            if (!performerGroup.getPerformerUnitId().equalsIgnoreCase("")) {
               // Clears the previous row's values before binding, so values from the last row
               // cannot carry over.
               getMaxSortOrderStmt.clearParameters();
               getMaxSortOrderStmt.setInt(1, Integer.parseInt(performerGroup.getPerformerUnitId()));
               // Parameters follow the order of that SQL: unit, then case type, then district,
               // which is not the order of the WHERE in the user query's key columns as read from
               // the row.
               getMaxSortOrderStmt.setInt(2, Integer.parseInt(performerGroup.getCaseTypeId()));
               getMaxSortOrderStmt.setInt(3, Integer.parseInt(performerGroup.getDistrictId()));
               getMaxSortOrderRs = getMaxSortOrderStmt.executeQuery();

               // MAX over no user rows yields a single NULL row; for example a group with no users
               // gets "" here and "0" below, while users with sort orders 1, 2 and 5 give "5".
               if (getMaxSortOrderRs.next()) {
                  performerGroup.setMaxOrder(getMaxSortOrderRs.getString(1) != null ? getMaxSortOrderRs.getString(1)
                           : "");
               }
               if (performerGroup.getMaxOrder().equalsIgnoreCase("")) {
                  performerGroup.setMaxOrder("0");
               }
               // Each per-row result set is closed before the next execution; the same variable is
               // closed again in finally in case an exception escaped mid-loop.
               try {
                  if (getMaxSortOrderRs != null) {
                     getMaxSortOrderRs.close();
                  }
               } catch (Exception ignore) {
               }
            } else {
               // A row without a performer unit id skips the query and gets "0" directly.
               performerGroup.setMaxOrder("0");
            }

            // If users are also to be fetched...
            if (fetchUsers && !performerGroup.getPerformerUnitId().equalsIgnoreCase("")
                     && !performerGroup.getCaseTypeId().equalsIgnoreCase("")
                     && !performerGroup.getDistrictId().equalsIgnoreCase("")) {
               // The SQL text is rebuilt on every row, but it only matters the first time, when
               // the statement is prepared.
               String selectUsersForGroupSql = new StringBuilder().append(
                        " select au.USERID, au.USERNAME,  au.FIRSTNAME, au.LASTNAME, uhg.SORT_ORDER from ").append(
                        PERFORMER_GROUP_USER_TABLE_NAME).append(" uhg, ").append(USER_TABLE_NAME).append(" au  ")
                        .append(" WHERE uhg.PERFORMER_UNIT_ID = ? ").append(" AND uhg.CASE_TYPE_ID = ? ").append(
                                 " AND uhg.DISTRICT_ID = ? ").append(
                                 " and uhg.user_id = au.userid order by uhg.sort_order ").toString();

               // Prepared lazily on the first row that needs users, then reused with cleared
               // parameters, so a search with fetchUsers false never prepares it.
               if (getUsersForGroupStmt == null) {
                  getUsersForGroupStmt = caseConn.prepareStatement(selectUsersForGroupSql);
               } else {
                  getUsersForGroupStmt.clearParameters();
               }
               getUsersForGroupStmt.setInt(1, Integer.parseInt(performerGroup.getPerformerUnitId()));
               getUsersForGroupStmt.setInt(2, Integer.parseInt(performerGroup.getCaseTypeId()));
               getUsersForGroupStmt.setInt(3, Integer.parseInt(performerGroup.getDistrictId()));

               usersForGroupRs = getUsersForGroupStmt.executeQuery();
               Vector usersForGroup = new Vector();

               // Users arrive already sorted by their sort order in the group; each one is tagged
               // with this group's performer unit id.
               while (usersForGroupRs.next()) {
                  CompositePerformerVO performerUser = new CompositePerformerVO();
                  performerUser.setUserId(usersForGroupRs.getString(1) != null ? usersForGroupRs.getString(1) : "");
                  performerUser.setUserName(usersForGroupRs.getString(2) != null ? usersForGroupRs.getString(2) : "");
                  performerUser.setFirstName(usersForGroupRs.getString(3) != null ? usersForGroupRs.getString(3) : "");
                  performerUser.setLastName(usersForGroupRs.getString(4) != null ? usersForGroupRs.getString(4) : "");
                  performerUser.setSortOrder((usersForGroupRs.getString(5) != null ? usersForGroupRs.getString(5) : ""));
                  performerUser.setPerformerUnitId(performerGroup.getPerformerUnitId());
                  usersForGroup.add(performerUser);
               }

               // The user vector is set only when it has entries, so a group without users keeps
               // the value object's default rather than an empty vector.
               if (!usersForGroup.isEmpty()) {
                  performerGroup.setUserVec(usersForGroup);
               }
               // Close the result set.
               try {
                  if (usersForGroupRs != null) {
                     usersForGroupRs.close();
                  }
               } catch (Exception e) {
               }
            }
            // Added whether or not users were fetched, so the list holds one entry per result row
            // of the main query.
            foundHandlerGroupsList.add(performerGroup);
         }
      } catch (SQLException sqlEx) {
         // Both catches produce the same message text; only the cause attached differs.
         throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggargrupper skulle utf\u00f6ras.", sqlEx
                  .getMessage(), getClass().getName() + ".searchHandlerGroups()", "\u00c4rendenDB", sqlEx);
      } catch (Exception e) {
         throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggargrupper skulle utf\u00f6ras.", e
                  .getMessage(), getClass().getName() + ".searchHandlerGroups()", "\u00c4rendenDB", e);
      } finally {
         // All three result sets and all three statements are closed separately, each in its own
         // try, so one failed close does not stop the rest.
         try {
            if (foundHandlerGroupsRs != null) {
               foundHandlerGroupsRs.close();
            }
         } catch (Exception e1) {
         }
         try {
            if (getMaxSortOrderRs != null) {
               getMaxSortOrderRs.close();
            }
         } catch (Exception e1) {
         }
         try {
            if (usersForGroupRs != null) {
               usersForGroupRs.close();
            }
         } catch (Exception e1) {
         }
         try {
            if (searchHandlerGroupsStmt != null) {
               searchHandlerGroupsStmt.close();
            }
         } catch (Exception e2) {
         }
         try {
            if (getMaxSortOrderStmt != null) {
               getMaxSortOrderStmt.close();
            }
         } catch (Exception e3) {
         }
         try {
            if (getUsersForGroupStmt != null) {
               getUsersForGroupStmt.close();
            }
         } catch (Exception e4) {
         }
      }
      // On success the list is always set, so callers get an empty list, never null, when no rows
      // match.
      return foundHandlerGroupsList != null ? foundHandlerGroupsList : new ArrayList<CompositePerformerGroupVO>(0);

   }

   /**
    * Returns a collection of performer units (ListBoxBeanData) that have a performer group for the given district
    * and case type.
    *
    * @param districtId
    *           String
    * @param caseTypeId
    *           String
    * @return Collection
    * @throws DAOException
    */

   public Collection getPerformerUnitListByCaseTypeDistrict(String districtId, String caseTypeId) throws DAOException {

      // Unlike the other methods this one takes no Connection, so its query runs outside whatever
      // transaction the caller has open.
      PreparedStatement pstmtCt = null;
      ResultSet rs = null;
      StringBuffer buff = new StringBuffer();
      Vector retVect = new Vector();
      ListBoxBeanData lbd = null;
      ConnectionFactory connFty = null;
      Connection conn = null;
      try {
         // The connection is fetched before the inputs are checked, so it is opened and closed
         // even when the method returns an empty result.
         connFty = ConnectionFactory.getFactory();
         conn = connFty.getConnection("ArendeDB");
         Vector fieldsCt = new Vector(4);

         // Both ids must be non-blank and numeric; otherwise no query runs and an empty vector is
         // returned, so bad input is never reported as an error.
         if (!StringUtil.isBlank(districtId) && !StringUtil.isBlank(caseTypeId) && XDINUtil.isNumeric(districtId)
                  && XDINUtil.isNumeric(caseTypeId)) {
            buff.append(" select pu.PERFORMER_UNIT_ID, pu.NAME, pu.DESCRIPTION ");
            buff.append(" from arendeadm.PERFORMER_GROUP pg, arendeadm.PERFORMER_UNIT pu ");
            buff.append(" where pg.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID ");
            // Values are bound through the string helper, unlike the int binding used elsewhere in
            // this class.
            addStringFieldToSql(buff, fieldsCt, " AND DISTRICT_ID=?", districtId);
            addStringFieldToSql(buff, fieldsCt, " AND CASE_TYPE_ID =?", caseTypeId);
            pstmtCt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(pstmtCt, fieldsCt);
            rs = pstmtCt.executeQuery();
            while (rs.next()) {
               // The pre-increment in each getString(++i) moves to the next column, and the
               // following getString(i) reads that same column again, so the three setters take
               // columns 1, 2 and 3.
               int i = 0;
               lbd = new ListBoxBeanData();
               lbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");// performerId
               lbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");// performer_name
               lbd.setDescription(rs.getString(++i) != null ? rs.getString(i) : "");// performerDescription
               retVect.add(lbd);
            }
         } else {
            // A fresh empty vector replaces the one made at declaration, so the result is an empty
            // vector here, never null.
            retVect = new Vector(0);
         }
      } catch (Exception e) {
         // Every failure, including getting the connection, is wrapped in a DAOException with the
         // original as its cause.
         throw new DAOException(e);
      } finally {
         // Closes the result set, statement and the connection this method opened; each may still
         // be null if the failure happened before it was created.
         closeSocket(rs, pstmtCt, conn);
      }
      return retVect;
   }
}
