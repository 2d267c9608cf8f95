package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesWOData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleQualityPenaltiesWOImpDAO extends BaseDAO implements QualityPenaltiesWOImpDAO {

   /**
    * Creates a new QualityPenaltiesWoImp in the database
    * <p>
    * 
    * @param pData
    *           This parameter contains the data that will be persisted. The attribute slId is
    *           overwritten with a new id from the sequence.
    * @return The QualityPenaltiesWOData object passed in pData with the generated primary key set.
    *         Should never return null.
    * @exception LogicException
    *               Thrown if a QualityPenaltiesWoImp with the same id already exists.
    * @exception DAOException
    *               Thrown if some other error occurred. See exception for details.
    */
   public QualityPenaltiesWOData create(QualityPenaltiesWOData pData, Connection conn)
         throws DAOException, LogicException {

      PreparedStatement pstmt = null;
      Statement stmt = null;
      ResultSet rs = null;

      try {

         // Get a new id
         stmt = conn.createStatement();
         // Each call draws one new value from the sequence, and that value becomes the primary key
         // of the new row. Two concurrent creates each get their own value.
         rs = stmt
               .executeQuery("SELECT ammstatadm.QUALITY_PENALTIES_WO_IMP_SEQ.NEXTVAL FROM DUAL");

         if (rs.next()) {
            // The id from the sequence is written into the caller's bean before the insert runs,
            // so if the insert fails, pData still holds that id. A sequence value is not given
            // back on rollback, so a failed create leaves a gap in SL_ID values.
            pData.setSlId(new Long(rs.getLong(1)));
         } else {
            throw new DAOException(
                  "Could not create a new QualityPenaltiesWoImp since a new id could not be retrieved.",
                  "DatabaseError", this.getClass().getName() + ".create()", "DataWarehouseDB");
         }

         // Create the sql insert statement
         StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_PENALTIES_WO_IMP (");
         sql.append("SL_ID");
         sql.append(", SERVICEID");
         sql.append(", CONCESSION_AREA");
         sql.append(", MSAID");
         sql.append(", SITE_STATUS");
         sql.append(", USERID");
         sql.append(", CREATE_TIMESTAMP");
         sql.append(", MONTH_TIMESTAMP");
         sql.append(") VALUES (");
         sql.append("?"); // SL_ID
         sql.append(", ?"); // SERVICEID
         sql.append(", ?"); // CONCESSION_AREA
         sql.append(", ?"); // MSAID
         sql.append(", ?"); // SITE_STATUS
         sql.append(", ?"); // USERID
         sql.append(", ?"); // CREATE_TIMESTAMP
         sql.append(", ?"); // MONTH_TIMESTAMP
         sql.append(")");

         pstmt = conn.prepareStatement(sql.toString());

         // The bind index runs from 1 to 8 and must follow the column list above exactly. Adding,
         // removing or reordering a column means changing the column list, the placeholders and
         // these binds together.
         int i = 0;
         addToStatement(pstmt, ++i, pData.getSlId()); // SL_ID
         addToStatement(pstmt, ++i, pData.getServiceid()); // SERVICEID
         addToStatement(pstmt, ++i, pData.getConcessionArea()); // CONCESSION_AREA
         addToStatement(pstmt, ++i, pData.getMsaid()); // MSAID
         addToStatement(pstmt, ++i, pData.getSiteStatus()); // SITE_STATUS
         addToStatement(pstmt, ++i, pData.getUserid()); // USERID
         addToStatement(pstmt, ++i, pData.getCreateTimestamp()); // CREATE_TIMESTAMP
         addToStatement(pstmt, ++i, pData.getMonthTimestamp()); // MONTH_TIMESTAMP

         // Execute the insert
         int retval = pstmt.executeUpdate();

         // A single-row insert must report exactly one row. Any other count is treated as a
         // failure, even though no SQLException was raised.
         if (retval != 1) {
            throw new DAOException(
                  "A new QualityPenaltiesWoImp could not be created for an unknown reason.",
                  "create", this.getClass().getName() + ".create()", "DataWarehouseDB");
         }

      } catch (DAOException daoe) {
         // This rethrows DAOExceptions raised above, such as a missing sequence value or a wrong
         // row count, unchanged. Without it, the generic Exception catch below would wrap them a
         // second time.
         throw daoe;
      } catch (SQLException sqlEx) {
         // Oracle reports a unique-constraint violation with error code 1. Only that case becomes
         // a LogicException, which matches the documented "same id already exists" contract. Any
         // other SQL error becomes a DAOException that keeps the SQLException as its cause.
         if (sqlEx.getErrorCode() == 1) {
            throw new LogicException("A QualityPenaltiesWoImp with the same id already exists.");
         } else {
            throw new DAOException(
                  "An error occurred when a new QualityPenaltiesWoImp was about to be created.",
                  sqlEx.getMessage(), this.getClass().getName() + ".create()", "DataWarehouseDB",
                  sqlEx);
         }
      } catch (Exception e) {
         throw new DAOException(
               "A technical error occurred when a new QualityPenaltiesWoImp was about to be created.",
               e.getMessage(), this.getClass().getName() + ".create()", "DataWarehouseDB", e);
      } finally {
         // Clean up resources
         closeSocket(rs);
         // The ResultSet here comes from the sequence query. pstmt is null if the failure happened
         // before prepareStatement.
         closeSocket(pstmt);
         if (stmt != null) {
            try {
               stmt.close();
            } catch (SQLException ignore) {
            }
         }
      }

      // Return the updated data bean
      return pData;

   }

   /**
    * Updates all attributes of a QualityPenaltiesWoImp in the database except the primary key.
    * <p>
    * 
    * @param pData
    *           This parameter contains the data that will be persisted. The attribute slId must be set.
    * @return The QualityPenaltiesWOData object passed in pData. Should never return null.
    * @exception DAOException
    *               Thrown if slId is missing, if the row could not be updated or if some other error
    *               occurred. See exception for details.
    */
   public QualityPenaltiesWOData update(QualityPenaltiesWOData pData, Connection conn)
         throws DAOException, LogicException {

      PreparedStatement pstmt = null;
      ResultSet rs = null;

      try {

         // This check runs inside the try, so the catch blocks below decide what the caller sees.
         // A ParameterException that is not itself a DAOException reaches the caller wrapped in a
         // DAOException.
         if (pData.getSlId() == null) {
            throw new ParameterException("Value for primary key attribute slId was not supplied");
         }

         // Create the sql update statement
         StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_PENALTIES_WO_IMP SET ");
         sql.append("  SERVICEID = ?"); // SERVICEID
         sql.append(", CONCESSION_AREA = ?"); // CONCESSION_AREA
         sql.append(", MSAID = ?"); // MSAID
         sql.append(", SITE_STATUS = ?"); // SITE_STATUS
         sql.append(", USERID = ?"); // USERID
         sql.append(", CREATE_TIMESTAMP = ?"); // CREATE_TIMESTAMP
         sql.append(", MONTH_TIMESTAMP = ?"); // MONTH_TIMESTAMP

         sql.append(" WHERE SL_ID = ?");

         pstmt = conn.prepareStatement(sql.toString());

         int i = 0;
         addToStatement(pstmt, ++i, pData.getServiceid()); // SERVICEID
         addToStatement(pstmt, ++i, pData.getConcessionArea()); // CONCESSION_AREA
         addToStatement(pstmt, ++i, pData.getMsaid()); // MSAID
         addToStatement(pstmt, ++i, pData.getSiteStatus()); // SITE_STATUS
         addToStatement(pstmt, ++i, pData.getUserid()); // USERID
         addToStatement(pstmt, ++i, pData.getCreateTimestamp()); // CREATE_TIMESTAMP
         addToStatement(pstmt, ++i, pData.getMonthTimestamp()); // MONTH_TIMESTAMP

         // SL_ID is bound last because the WHERE clause comes after the seven SET columns, which
         // makes it placeholder 8. The primary key itself is never changed by an update.
         addToStatement(pstmt, ++i, pData.getSlId()); // SL_ID WHERE

         // Execute the update
         int retval = pstmt.executeUpdate();

         // A count of 0 means no row has this SL_ID, and that case is reported as an error instead
         // of being ignored.
         if (retval != 1) {
            throw new DAOException(
                  "The QualityPenaltiesWoImp could not be updated for an unknown reason.",
                  "update", this.getClass().getName() + ".update()", "DataWarehouseDB");
         }

      } catch (DAOException daoe) {
         throw daoe;
      } catch (Exception e) {
         throw new DAOException(
               "A technical error occurred when a QualityPenaltiesWoImp was about to be updated.",
               e.getMessage(), this.getClass().getName() + ".update()", "DataWarehouseDB", e);
      } finally {
         // Clean up resources
         closeSocket(rs);
         closeSocket(pstmt);
      }

      // Return the updated data bean
      return pData;
   }

   /**
    * Retrieve all information from an QualityPenaltiesWoImp using its primary key.
    * <p>
    * 
    * @param pKey
    *           The primary key to the entity to retrieve.
    * @return A QualityPenaltiesWOData object with all information stored in the database. Should
    *         never return null.
    * @exception ParameterException
    *               Thrown if the parameter pKey is null.
    * @exception DAOException
    *               Thrown if some other error occurred. See exception for details.
    * @exception DataNotFoundException
    *               Thrown if there is no such entity to return.
    */
   public QualityPenaltiesWOData findByPrimaryKey(Long pKey, Connection conn)
         throws ParameterException, DAOException, DataNotFoundException {

      PreparedStatement pstmt = null;
      ResultSet rs = null;
      QualityPenaltiesWOData resultData = new QualityPenaltiesWOData();

      try {

         if (pKey == null) {
            throw new ParameterException("Value for primary key attribute slId was not supplied");
         }

         // Create the sql statement
         StringBuffer sql = new StringBuffer("select ");
         sql.append("SL_ID");
         sql.append(", SERVICEID");
         sql.append(", CONCESSION_AREA");
         sql.append(", MSAID");
         sql.append(", SITE_STATUS");
         sql.append(", USERID");
         sql.append(", CREATE_TIMESTAMP");
         sql.append(", MONTH_TIMESTAMP");
         sql.append(" FROM ammstatadm.QUALITY_PENALTIES_WO_IMP");
         sql.append(" WHERE");
         sql.append(" SL_ID = ?");

         pstmt = conn.prepareStatement(sql.toString());

         int i = 0;
         addToStatement(pstmt, ++i, pKey);
         rs = pstmt.executeQuery();

         // SL_ID is the primary key, so at most one row can match and only the first row is read.
         if (rs.next()) {
            i = 0;

            // The read index must follow the select list: 1 is SL_ID and 8 is MONTH_TIMESTAMP. The
            // timestamps are read as dates through parseDate.
            resultData.setSlId(parseLong(rs, ++i));
            resultData.setServiceid(parseString(rs, ++i));
            resultData.setConcessionArea(parseString(rs, ++i));
            resultData.setMsaid(parseString(rs, ++i));
            resultData.setSiteStatus(parseString(rs, ++i));
            resultData.setUserid(parseString(rs, ++i));
            resultData.setCreateTimestamp(parseDate(rs, ++i));
            resultData.setMonthTimestamp(parseDate(rs, ++i));

         } else {
            // An empty result is reported as DataNotFoundException, so this method never returns
            // an empty bean.
            throw new DataNotFoundException("Could not find a QualityPenaltiesWoImp with primary key "
                  + pKey + ".", "Data not found.", this.getClass().getName() + ".findByPrimaryKey()",
                  "DataWarehouseDB", new Object[] {});
         }
      } catch (ParameterException pe) {
         // ParameterException and DataNotFoundException are passed on unchanged, so callers can
         // tell them apart from technical failures, which are wrapped below.
         throw pe;
      } catch (DataNotFoundException dnfe) {
         throw dnfe;
      } catch (Exception e) {
         throw new DAOException(
               "A technical error occurred when a search for a QualityPenaltiesWoImp with primary key "
                     + pKey + ".", e.getMessage(), this.getClass().getName() + ".findByPrimaryKey()",
               "DataWarehouseDB", e);
      } finally {
         // Clean up resources
         closeSocket(rs);
         closeSocket(pstmt);
      }

      return resultData;

   }

   /**
    * Retrieve QualityPenaltiesWoImp objects filtered by values present in the parameter
    * QualityPenaltiesWOData. This method does not use wildcard operators in the queries, so only exact
    * matches are returned.
    * <p>
    * 
    * @param pData
    *           This parameter contains the filter values. Set the attributes that you want to do the
    *           search for and leave all other attributes null. At least one attribute must be set.
    * @return A List with the search results. If no QualityPenaltiesWOData objects were found the list
    *         is empty. The method never returns null.
    * @exception DAOException
    *               Thrown if all search parameters are null or if some other error occurred. See
    *               exception for details.
    */
   public List findByData(QualityPenaltiesWOData pData, Connection conn) throws ParameterException,
         DAOException, DataNotFoundException {
      return find(pData, conn, false);
   }

   /**
    * Retrieve all QualityPenaltiesWoImp objects.
    * <p>
    * 
    * @return A List with the search results. If no QualityPenaltiesWOData objects were found the list
    *         is empty. The method never returns null.
    * @exception DAOException
    *               Thrown if some error occurred. See exception for details.
    */
   public List findAll(Connection conn) throws ParameterException, DAOException,
         DataNotFoundException {
      // An empty bean together with findAll=true adds no filter clauses, so every row in the table
      // is returned.
      return find(new QualityPenaltiesWOData(), conn, true);
   }

   /**
    * A common method used to retrieve QualityPenaltiesWoImp data. Will search using the values set in
    * pData; if findAll is true an empty pData is accepted and all rows are returned.
    * 
    * @param pData
    *           Values to search on.
    * @param findAll
    *           If true then pData may be empty.
    * @return A List with the search results. If no QualityPenaltiesWOData objects were found the list
    *         is empty. The method never returns null.
    * @exception DAOException
    *               Thrown if findAll is false and all search parameters are null, or if some other
    *               error occurred. See exception for details.
    */
   private List find(QualityPenaltiesWOData pData, Connection conn, boolean findAll)
         throws DAOException, DataNotFoundException {

      List datas = new ArrayList();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Vector fields = new Vector();

      try {

         // This guard stops findByData from turning into an unfiltered full-table query when the
         // bean holds no values.
         if (!findAll && checkSearchDataEmpty(pData)) {
            throw new ParameterException("At least one search parameter must be supplied.");
         }

         StringBuffer sql = new StringBuffer("select ");
         sql.append("SL_ID");
         sql.append(", SERVICEID");
         sql.append(", CONCESSION_AREA");
         sql.append(", MSAID");
         sql.append(", SITE_STATUS");
         sql.append(", USERID");
         sql.append(", CREATE_TIMESTAMP");
         sql.append(", MONTH_TIMESTAMP");
         sql.append(" FROM ammstatadm.QUALITY_PENALTIES_WO_IMP");
         // "1 = 1" lets every optional clause below start with " and", whichever clauses end up
         // being added.
         sql.append(" where 1 = 1");

         // Each added clause records its value in fields, in the same order as it is appended.
         // addAllTypedValuesToStatement then binds the values in that order, so the placeholder
         // and value positions stay aligned. Attributes left null in the bean are not meant to
         // filter.
         addFieldToSql(sql, fields, " and SL_ID = ?",
               pData.getSlId());
         addFieldToSql(sql, fields, " and SERVICEID"
               + " = ?", pData.getServiceid());
         addFieldToSql(sql, fields, " and CONCESSION_AREA"
               + " = ?", pData.getConcessionArea());
         addFieldToSql(sql, fields, " and MSAID = ?",
               pData.getMsaid());
         addFieldToSql(sql, fields, " and SITE_STATUS"
               + " = ?", pData.getSiteStatus());
         addFieldToSql(sql, fields, " and USERID = ?",
               pData.getUserid());
         addFieldToSql(sql, fields, " and CREATE_TIMESTAMP"
               + " = ?", pData.getCreateTimestamp());
         addFieldToSql(sql, fields, " and MONTH_TIMESTAMP"
               + " = ?", pData.getMonthTimestamp());

         pstmt = conn.prepareStatement(sql.toString());
         addAllTypedValuesToStatement(pstmt, fields);

         rs = pstmt.executeQuery();

         // If no row matches, the loop never runs and the empty list is returned.
         while (rs.next()) {
            int i = 0;
            QualityPenaltiesWOData resultData = new QualityPenaltiesWOData();

            // The read order must match the select list above, in the same way as in
            // findByPrimaryKey.
            resultData.setSlId(parseLong(rs, ++i));
            resultData.setServiceid(parseString(rs, ++i));
            resultData.setConcessionArea(parseString(rs, ++i));
            resultData.setMsaid(parseString(rs, ++i));
            resultData.setSiteStatus(parseString(rs, ++i));
            resultData.setUserid(parseString(rs, ++i));
            resultData.setCreateTimestamp(parseDate(rs, ++i));
            resultData.setMonthTimestamp(parseDate(rs, ++i));

            datas.add(resultData);
         }

      } catch (DataNotFoundException dnfe) {
         // DataNotFoundException is passed on unchanged. Any other exception, including a
         // ParameterException from the guard above that is not a DAOException, is wrapped in a
         // DAOException.
         throw dnfe;
      } catch (Exception e) {
         throw new DAOException(
               "A technical error occurred when a search for QualityPenaltiesWoImps was made.",
               e.getMessage(), this.getClass().getName() + ".findByData(QualityPenaltiesWOData()",
               "DataWarehouseDB", e);
      } finally {
         // Clean up resources
         closeSocket(rs);
         closeSocket(pstmt);
      }

      return datas;
   }

   /**
    * Removes QualityPenaltiesWoImps (a deleteAll operation is not supported) using specified filter
    * values in the parameter data bean. This parameter cannot be an empty bean.
    * <p>
    * 
    * @param pData
    *           Use values in this attribute to do the delete on.
    * @exception DAOException
    *               Thrown if all parameters are null, if no row was removed or if some other error
    *               occurred. See exception for details.
    */
   public void remove(QualityPenaltiesWOData pData, Connection conn) throws ParameterException,
         DAOException, DataNotFoundException {

      PreparedStatement pstmt = null;
      Vector fields = new Vector();

      try {

         // Without this check an empty bean would produce "DELETE ... WHERE 1 = 1" and remove
         // every row in the table.
         if (checkSearchDataEmpty(pData)) {
            throw new ParameterException("At least one parameter value must be supplied.");
         }

         StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_PENALTIES_WO_IMP WHERE ");
         // As in find, "1 = 1" lets every clause start with " AND".
         sql.append(" 1 = 1");

         addFieldToSql(sql, fields, " AND SL_ID = ?",
               pData.getSlId());
         addFieldToSql(sql, fields, " AND SERVICEID = ?",
               pData.getServiceid());
         addFieldToSql(sql, fields, " AND CONCESSION_AREA"
               + " = ?", pData.getConcessionArea());
         addFieldToSql(sql, fields, " AND MSAID = ?",
               pData.getMsaid());
         addFieldToSql(sql, fields, " AND SITE_STATUS"
               + " = ?", pData.getSiteStatus());
         addFieldToSql(sql, fields, " AND USERID = ?",
               pData.getUserid());
         addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP"
               + " = ?", pData.getCreateTimestamp());
         addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP"
               + " = ?", pData.getMonthTimestamp());

         pstmt = conn.prepareStatement(sql.toString());
         addAllTypedValuesToStatement(pstmt, fields);

         // The filters can match many rows, and all matching rows are deleted. More than one
         // deleted row is not an error.
         int i = pstmt.executeUpdate();

         // Deleting nothing is treated as a failure, so a filter that matches no row raises a
         // DAOException.
         if (i == 0) {
            throw new DAOException(
                  "The QualityPenaltiesWoImp could not be removed for an unknown reason.",
                  "remove", this.getClass().getName() + ".remove()", "DataWarehouseDB");
         }

      } catch (DAOException daoe) {
         throw daoe;
      } catch (Exception e) {
         throw new DAOException(
               "A technical error occurred when a new QualityPenaltiesWoImp was about to be removed.",
               e.getMessage(), this.getClass().getName() + ".remove()", "DataWarehouseDB", e);
      } finally {
         // Clean up resources
         closeSocket(pstmt);
      }
   }
}
