/*
 * Stores, changes, looks up and deletes rows of arendeadm.WORKORDER_STATISTICS through a
 * Connection the caller supplies, as the Oracle form of WorkorderStatisticsDAO. Create takes a new
 * key from an Oracle sequence and writes it into the data object before the insert. Create and
 * update bind their columns by a running index that must follow the column order in the SQL text.
 * Both finders read columns back by that same running index, so the select list and the reading
 * code must keep one order. Each method closes its own statements and result sets in finally
 * blocks but never closes or commits the connection, which stays with the caller.
 */
package com.lannezo.wms.amm.dao.workorderstatistics;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This is a dao-class. It contains methods for persisting
 * and retrieving WorkorderStatistics to and from the database.
 */
public class OracleWorkorderStatisticsDAO extends BaseDAO implements WorkorderStatisticsDAO {

    /**
    * Creates an WorkorderStatistics object in the database.
    * An id will be given to the WorkorderStatistics.
    *
    * @param data - the data to be inserted in the database
    * @return the inserted data. A populated primary key is
    * included.
    * @exception DAOException if a technical error occurs
    * @exception LogicException if the record does already exist
    */
    public WorkorderStatisticsData createWorkorderStatistics(WorkorderStatisticsData data, Connection conn)
                                                              throws DAOException, LogicException
    {
        // Declared outside the try so the finally block can close whichever of them was opened
        // before a failure.
        Statement          stmt       = null;
        PreparedStatement  pstmt      = null;
        ResultSet          rs         = null;

        try{
            stmt     = conn.createStatement();
            // NEXTVAL is taken in its own query before the insert, and the key is set on data
            // right away, so the caller's object carries the new id even if the insert later
            // fails.
            rs = stmt.executeQuery("select arendeadm.WORKORDER_STATISTICS_ID_SEQ.NEXTVAL FROM DUAL");
            if(rs.next())
                data.setStatisticsId(rs.getString(1));
            else
                throw new DAOException("Could not create a new workorder statistics since a new id could not be retrieved.",
                                        "DatabaseError", getClass().getName()+".createWorkorderStatistics()", "ArendeDB");

            FormatDate formatDate = new FormatDate();

            // Twelve columns and twelve placeholders; the bind calls below fill them by position,
            // so a new column needs a new "?" and a bind call at the same place in the sequence.
            StringBuffer sql = new StringBuffer("insert into arendeadm.WORKORDER_STATISTICS (");
            sql.append("STATISTICS_ID");
            sql.append(", START_DATE");
            sql.append(", END_DATE");
            sql.append(", ORIGINAL_DATA");
            sql.append(", MSA_ID");
            sql.append(", CREATED_BY");
            sql.append(", SERVICE_TYPE_ID");
            sql.append(", SERVICE_ID");
            sql.append(", COMMENT_ID");
            sql.append(", QUALITY");
            sql.append(", QUALITY_TYPE");
            sql.append(", COUNT");
            sql.append(") values (");
            sql.append("?");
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
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString()) ;

            // i is the 1-based parameter index. Every branch below, the setNull fallbacks
            // included, advances it exactly once, which keeps later columns on the right
            // placeholder.
            int i = 1;
            // The key is stored as a string and parsed back to an int; if it cannot be parsed, for
            // example a sequence value above 2147483647, the catch binds NULL in its place.
            if (data.getStatisticsId() != null && !data.getStatisticsId().equals(""))
            {
               try {
                  int statisticsIdInt = Integer.parseInt(data.getStatisticsId());
                  pstmt.setInt(i++, statisticsIdInt );
               } catch (Exception e) {
                  pstmt.setNull( i++, java.sql.Types.DECIMAL );
               }
            }
            else
            {
               pstmt.setNull( i++, java.sql.Types.DECIMAL );
            }

            // The millisecond value of the date is wrapped in java.sql.Date; a null date is bound
            // as a typed DATE NULL.
            if(data.getStartDate() == null)
                pstmt.setNull( i++, java.sql.Types.DATE );
            else
                pstmt.setDate(i++, new Date(data.getStartDate().getTime()));

            if(data.getEndDate() == null)
                pstmt.setNull( i++, java.sql.Types.DATE );
            else
                pstmt.setDate(i++, new Date(data.getEndDate().getTime()));

            pstmt.setString(i++, NVL(data.getOriginalData()));
            pstmt.setString(i++, NVL(data.getMsaId()));
            pstmt.setString(i++, NVL(data.getCreatedBy()));
            // Null, "" or non-numeric text such as "abc" is bound as NULL, while "42" is bound as
            // the number 42; the comment id below follows the same rule.
            if (data.getServiceTypeId() != null && !data.getServiceTypeId().equals(""))
            {
               try {
                  int serviceTypeIdInt = Integer.parseInt(data.getServiceTypeId());
                  pstmt.setInt(i++, serviceTypeIdInt );
               } catch (Exception e) {
                  pstmt.setNull( i++, java.sql.Types.DECIMAL );
               }
            }
            else
            {
               pstmt.setNull( i++, java.sql.Types.DECIMAL );
            }
            pstmt.setString(i++, NVL(data.getServiceId()));
            if (data.getCommentId() != null && !data.getCommentId().equals(""))
            {
               try {
                  int commentIdInt = Integer.parseInt(data.getCommentId());
                  pstmt.setInt(i++, commentIdInt );
               } catch (Exception e) {
                  pstmt.setNull( i++, java.sql.Types.DECIMAL );
               }
            }
            else
            {
               pstmt.setNull( i++, java.sql.Types.DECIMAL );
            }
            pstmt.setString(i++, NVL(data.getQuality()));
            pstmt.setString(i++, NVL(data.getQualityType()));

            // getCount returns a primitive int, so COUNT is never NULL here; an unset count is
            // written as 0.
            pstmt.setInt(i++,data.getCount());


            // Exactly one inserted row is accepted; any other count becomes a DAOException.
            int retval = pstmt.executeUpdate();

            if(retval != 1)
                throw new DAOException("A new WorkorderStatistics could not be created for an unknown reason.",
                                        "createWorkorderStatistics", getClass().getName()+".createWorkorderStatistics()", "ArendeDB");
            return data;
        }catch(DAOException daoe){
            throw daoe;
        }catch(SQLException sqlEx){
            // Oracle error code 1 (ORA-00001, unique constraint violated) is reported as a
            // LogicException; every other SQL error is wrapped in a DAOException along with the
            // driver message.
            if (sqlEx.getErrorCode() == 1)
            {
                throw new LogicException("A WorkorderStatistics with the same id already exists.");
            }
            else
            {
                throw new DAOException("An error occurred when a new WorkorderStatistics was about to be created.",
                                        sqlEx.getMessage(), getClass().getName()+".createWorkorderStatistics()", "ArendeDB", sqlEx);
            }
        }catch(Exception e){
            throw new DAOException("A technical error occurred when a new WorkorderStatistics was about to be created.",
                                    e.getMessage(), getClass().getName()+".createWorkorderStatistics()", "ArendeDB", e);
        }
        finally{
            // Each close has its own try, so a failure closing one resource does not stop the next
            // close or replace the exception already being thrown.
            try{if(rs != null) rs.close();}catch(Exception e){}
            try{if(stmt != null) stmt.close();}catch(Exception e){}
            try{if(pstmt != null) pstmt.close();}catch(Exception e){}
        }
    }

    /**
    * Updates the row (persistent object)representing the input parameter data object
    * within the database.
    *
    * @param data - the data to be updated
    * @return the updated data. A populated primary key is
    * included.
    * @exception DAOException if a technical error occurs
    */
    public WorkorderStatisticsData updateWorkorderStatistics(WorkorderStatisticsData data, Connection conn)
                                                              throws DAOException, LogicException
    {
        Statement          stmt       = null;
        PreparedStatement  pstmt      = null;
        ResultSet          rs         = null;
        try{
            stmt     = conn.createStatement();
            FormatDate formatDate = new FormatDate();

            // Eleven columns are set and the key goes last in the where clause, so the bind order
            // is the same as in create without the leading key, followed by the key.
            StringBuffer sql = new StringBuffer("update arendeadm.WORKORDER_STATISTICS set ");
            sql.append(" START_DATE = ?");
            sql.append(", END_DATE = ?");
            sql.append(", ORIGINAL_DATA = ?");
            sql.append(", MSA_ID = ?");
            sql.append(", CREATED_BY = ?");
            sql.append(", SERVICE_TYPE_ID = ?");
            sql.append(", SERVICE_ID = ?");
            sql.append(", COMMENT_ID = ?");
            sql.append(", QUALITY = ?");
            sql.append(", QUALITY_TYPE = ?");
            sql.append(", COUNT = ?");

            sql.append(" where STATISTICS_ID = ?");

            pstmt = conn.prepareStatement(sql.toString()) ;

            // Running parameter index, advanced once per bind in the same way as in create.
            int i = 1;


            if(data.getStartDate() == null)
                pstmt.setNull( i++, java.sql.Types.DATE );
            else
                pstmt.setDate(i++, new Date(data.getStartDate().getTime()));

            if(data.getEndDate() == null)
                pstmt.setNull( i++, java.sql.Types.DATE );
            else
                pstmt.setDate(i++, new Date(data.getEndDate().getTime()));

            pstmt.setString(i++, NVL(data.getOriginalData()));
            pstmt.setString(i++, NVL(data.getMsaId()));
            pstmt.setString(i++, NVL(data.getCreatedBy()));
            // Empty or non-numeric type and comment ids are stored as NULL, which clears any
            // earlier value in that column.
            if (data.getServiceTypeId() != null && !data.getServiceTypeId().equals(""))
            {
               try {
                  int serviceTypeIdInt = Integer.parseInt(data.getServiceTypeId());
                  pstmt.setInt(i++, serviceTypeIdInt );
               } catch (Exception e) {
                  pstmt.setNull( i++, java.sql.Types.DECIMAL );
               }
            }
            else
            {
               pstmt.setNull( i++, java.sql.Types.DECIMAL );
            }
            pstmt.setString(i++, NVL(data.getServiceId()));
            if (data.getCommentId() != null && !data.getCommentId().equals(""))
            {
               try {
                  int commentIdInt = Integer.parseInt(data.getCommentId());
                  pstmt.setInt(i++, commentIdInt );
               } catch (Exception e) {
                  pstmt.setNull( i++, java.sql.Types.DECIMAL );
               }
            }
            else
            {
               pstmt.setNull( i++, java.sql.Types.DECIMAL );
            }
            pstmt.setString(i++, NVL(data.getQuality()));
            pstmt.setString(i++, NVL(data.getQualityType()));
            pstmt.setInt(i++,data.getCount());

            // An update needs a key: null or "" is rejected before the statement runs.
            if (data.getStatisticsId() == null || data.getStatisticsId().equals(""))
                throw new DAOException("The primary key was not set",
                                        "updateWorkorderStatistics", getClass().getName()+".updateWorkorderStatistics()", "ArendeDB");

            // Unlike create, a key that cannot be parsed raises an error instead of being bound as
            // NULL, because STATISTICS_ID = NULL would match no row.
            try {
                  int statisticsIdInt = Integer.parseInt(data.getStatisticsId());
                  pstmt.setInt(i++, statisticsIdInt );
            }
            catch (Exception e) {
                  throw new DAOException("The primary key could not be parsed to an int",
                                        "updateWorkorderStatistics", getClass().getName()+".updateWorkorderStatistics()", "ArendeDB");
            }


            int retval = pstmt.executeUpdate();
            // A count of zero means no row has that key. The statement has already run when this
            // check fails, so undoing it depends on how the caller handles the transaction.
            if(retval != 1)
                throw new DAOException("The WorkorderStatistics could not be updated for an unknown reason.",
                                        "updateWorkorderStatistics", getClass().getName()+".updateWorkorderStatistics()", "ArendeDB");
            return data;
        }catch(DAOException daoe){
            // DAOExceptions thrown above pass through as they are; any other failure, SQL errors
            // included, is wrapped, and there is no mapping of duplicate keys as there is in
            // create.
            throw daoe;
        }catch(Exception e){
            throw new DAOException("A technical error occurred when a WorkorderStatistics was about to be updated.",
                                    e.getMessage(), getClass().getName()+".updateWorkorderStatistics()", "ArendeDB", e);
        }
        finally{
            try{if(rs != null) rs.close();}catch(Exception e){}
            try{if(stmt != null) stmt.close();}catch(Exception e){}
            try{if(pstmt != null) pstmt.close();}catch(Exception e){}
        }
    }

    /**
    * Looks for an WorkorderStatistics object in the database.
    *
    * @param statisticsId a populated primary key
    * @return the found WorkorderStatistics
    * @exception DataNotFoundException if no WorkorderStatistics is found
    */
    public WorkorderStatisticsData findWorkorderStatisticsByPrimaryKey(String statisticsId, Connection conn)
                                                                         throws ParameterException, DAOException, DataNotFoundException

    {
        PreparedStatement stmt = null;
        ResultSet     rs   = null;
        // Column index for reading the result row; it is reset before use.
        int i=0;
        // Created before the try and returned after the finally block, which is reached only when
        // a row was read.
        WorkorderStatisticsData data = new WorkorderStatisticsData();

        try
        {
            //Test for primary key
            if(statisticsId == null || statisticsId.equals(""))
                throw new ParameterException("id saknas");

            // END_DATE and ORIGINAL_DATA are selected here as well, so the object found by key
            // carries them.
            StringBuffer sql = new StringBuffer("select ");

            sql.append("STATISTICS_ID");
            sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
            sql.append(", to_char(END_DATE, 'YYYY-MM-DD')");
            sql.append(", ORIGINAL_DATA");
            sql.append(", MSA_ID");
            sql.append(", CREATED_BY");
            sql.append(", SERVICE_TYPE_ID");
            sql.append(", SERVICE_ID");
            sql.append(", COMMENT_ID");
            sql.append(", QUALITY");
            sql.append(", QUALITY_TYPE");
            sql.append(", COUNT");

            sql.append(" from arendeadm.WORKORDER_STATISTICS where STATISTICS_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            // The key is bound as text and compared with STATISTICS_ID by the database.
            stmt.setString(1, statisticsId);
            rs = stmt.executeQuery();
            // No row raises DataNotFoundException; if several rows matched, only the first would
            // be read.
            if (!rs.next())
            {
                throw new DataNotFoundException("Could not  find a WorkorderStatistics with primary keyr "+statisticsId+".",
                    "Data not found.", getClass().getName()+".findWorkorderStatisticsByPrimaryKey()", "ArendeDB");
            }

           // Reset so that the first ++i reads column 1.
           i=0;

           // Populate the WorkorderStatisticsData object
           data.setStatisticsId(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setStartDate(rs.getDate(++i));
           data.setEndDate(rs.getDate(++i));
           data.setOriginalData(  rs.getString(++i) != null ? rs.getString(i) : "");

           data.setMsaId(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setCreatedBy(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setServiceTypeId(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setServiceId(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setCommentId(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setQuality(  rs.getString(++i) != null ? rs.getString(i) : "");
           data.setQualityType(  rs.getString(++i) != null ? rs.getString(i) : "");
           // JDBC getInt returns 0 for SQL NULL, so a NULL COUNT comes back as 0.
           data.setCount(rs.getInt(++i));
        }
        catch (ParameterException pe) {
            throw pe;
        }
        catch (DataNotFoundException dnfe) {
            throw dnfe;
        }
        catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a WorkorderStatistics with primary key "+statisticsId+
                                   ".", e.getMessage(), getClass().getName()+".findWorkorderStatisticsByPrimaryKey()", "ArendeDB", e);
        }
        finally {
            try { if (rs != null) rs.close();  } catch (Exception ignore) { }
            try { if (stmt != null) stmt.close();  } catch (Exception ignore) { }
        }
        return data;
   }

    /**
    * Looks for WorkorderStatistics objects in the database.
    *
    * @param data a WorkorderStatisticsData object with any attributes set.
    * @return a List of WorkorderStatistics, empty if none is found
    */
     public List findWorkorderStatisticssByData(WorkorderStatisticsData data, boolean lockRow, Connection conn) throws ParameterException,
                                                DAOException, DataNotFoundException
   {
      // Returned as is when no row matches, so callers get an empty list rather than an exception.
      List               datas    = new ArrayList();
      PreparedStatement  pstmt    = null;
      ResultSet          rs       = null;
      // Collects the bind values while filters are appended; it then goes to addAllValuesToSql
      // together with the prepared statement, so fragments and values are added in one order.
      Vector             fields   = new Vector();

      try {
         StringBuffer sql = new StringBuffer("select ");
         sql.append("STATISTICS_ID");
         sql.append(", to_char(START_DATE, 'YYYY-MM-DD')");
         sql.append(", to_char(END_DATE, 'YYYY-MM-DD')");
         sql.append(", ORIGINAL_DATA");
         sql.append(", MSA_ID");
         sql.append(", CREATED_BY");
         sql.append(", SERVICE_TYPE_ID");
         sql.append(", SERVICE_ID");
         sql.append(", COMMENT_ID");
         sql.append(", QUALITY");
         sql.append(", QUALITY_TYPE");
         sql.append(", COUNT");
         sql.append(" FROM arendeadm.WORKORDER_STATISTICS");
         // The always-true condition lets every optional filter begin with " and", whichever
         // filters came before it.
         sql.append(" where 1 = 1");

          // The key filter is added only when the value parses as an int; "12a" adds no filter,
          // which widens the search instead of raising an error.
          if (data.getStatisticsId() != null && !data.getStatisticsId().equals("")) {
              try {
                  Integer.parseInt(data.getStatisticsId());
                  addIntFieldToSql(sql, fields, " and STATISTICS_ID = ?", data.getStatisticsId());
              } catch (Exception e) {}
         }

         // String filters are handed to the helper without a null check here, unlike the int
         // filters, which are checked and parsed before being added.
         addStringFieldToSql(sql, fields, " and upper(ORIGINAL_DATA) like upper(?%)", data.getOriginalData());
         addStringFieldToSql(sql, fields, " and upper(MSA_ID) like upper(?%)", data.getMsaId());
         addStringFieldToSql(sql, fields, " and upper(CREATED_BY) like upper(?%)", data.getCreatedBy());
         // Range filters: searchStartDate is a lower bound on START_DATE and searchEndDate an
         // upper bound on END_DATE, both passed as text from XDINUtil.getDateAsString.
         if (data.getSearchStartDate() != null)
             addDateFieldToSql(sql, fields, " and START_DATE >= ?", XDINUtil.getDateAsString(data.getSearchStartDate()));
         if (data.getSearchEndDate() != null)
             addDateFieldToSql(sql, fields, " and END_DATE <= ?", XDINUtil.getDateAsString(data.getSearchEndDate()));
         // The start date itself is matched against START_DATE formatted as YYYY-MM-DD text.
         if (data.getStartDate() != null)
             addStringFieldToSql(sql, fields, " and to_char(START_DATE, 'YYYY-MM-DD') like ?%", XDINUtil.getDateAsString(data.getStartDate()));

          if (data.getServiceTypeId() != null && !data.getServiceTypeId().equals("")) {
              try {
                  Integer.parseInt(data.getServiceTypeId());
                      addIntFieldToSql(sql, fields, " and SERVICE_TYPE_ID = ?", data.getServiceTypeId());
              } catch (Exception e) {}
         }
         addStringFieldToSql(sql, fields, " and upper(SERVICE_ID) like upper(?%)", data.getServiceId());
          if (data.getCommentId() != null && !data.getCommentId().equals("")) {
              try {
                  Integer.parseInt(data.getCommentId());
                      addIntFieldToSql(sql, fields, " and COMMENT_ID = ?", data.getCommentId());
              } catch (Exception e) {}
         }
         addStringFieldToSql(sql, fields, " and upper(QUALITY) like upper(?%)", data.getQuality());
         addStringFieldToSql(sql, fields, " and upper(QUALITY_TYPE) like upper(?%)", data.getQualityType());
          // Only a positive count filters, so a count of 0 or below matches rows with any COUNT.
          if (data.getCount() > 0)
             addIntFieldToSql(sql, fields, " and COUNT = ?" , "" + data.getCount());
         // Prepared only after every filter has been appended, because the SQL text cannot change
         // once prepared.
         pstmt = conn.prepareStatement(sql.toString()) ;
         addAllValuesToSql(pstmt, fields);
         rs = pstmt.executeQuery();

         // Each row becomes a new data object, read in the same column order and with the same
         // null-to-"" rule as findWorkorderStatisticsByPrimaryKey.
         while (rs.next()) {
            WorkorderStatisticsData resultData = new WorkorderStatisticsData();
            int                    i           = 0;

                                               resultData.setStatisticsId(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setStartDate(rs.getDate(++i));
                                               resultData.setEndDate(rs.getDate(++i));
                                               resultData.setOriginalData(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setMsaId(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setCreatedBy(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setServiceTypeId(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setServiceId(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setCommentId(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setQuality(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setQualityType(  rs.getString(++i) != null ? rs.getString(i) : "");
                                               resultData.setCount(rs.getInt(++i));
            datas.add(resultData);
         }
      }
       catch (DataNotFoundException dnfe) {
         throw dnfe;
      }
      catch (Exception e) {
         // Any failure while building, binding or reading is wrapped in a DAOException and the
         // partly filled list is dropped.
         throw new DAOException("A technical error occurred when a search for WorkorderStatisticss was made.",
                                 e.getMessage(), getClass().getName()+".findWorkorderStatisticssByData(WorkorderStatisticsData()",
                                 "ArendeDB", e);
      }
      finally {
         try { if (rs != null) rs.close(); } catch (Exception ignore) {}
         try { if (pstmt != null) pstmt.close();} catch (Exception ignore) {}
      }
      return datas;
   }

    /**
    * Tar bort ett WorkorderStatistics-objekt i databasen.
    *
    * @param data       den data som representerar raden som ska tas bort.
    * @exception DAOException if no row was removed or a technical error occurs
    */
    public void removeWorkorderStatistics(WorkorderStatisticsData data, Connection conn) throws ParameterException,
                                                     DAOException, DataNotFoundException
    {
        PreparedStatement stmt = null;
        try{
            StringBuffer sql = new StringBuffer("delete from arendeadm.WORKORDER_STATISTICS where ");

            sql.append(" STATISTICS_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // The key is bound as text, just as in the lookup by key.
            stmt.setString(1, data.getStatisticsId());

            int i = stmt.executeUpdate();
            // i holds the number of deleted rows; zero, for example when deleting a row that is
            // already gone, raises a DAOException.
            if(i == 0)
                throw new DAOException("The WorkorderStatistics could not be removed for an unknown reason.",
                                        "removeWorkorderStatistics", getClass().getName()+".removeWorkorderStatistics()", "ArendeDB");
        }
        catch(DAOException daoe){
            throw daoe;
        }
        catch(Exception e){
            throw new DAOException("A technical error occurred when a new WorkorderStatistics was about to be removed.",
                                    e.getMessage(), getClass().getName()+".removeWorkorderStatistics()", "ArendeDB", e);
        }finally{
            // Only the statement needs closing, since a delete opens no result set.
            try{if(stmt != null) stmt.close();}catch(Exception e){}
        }
    }

} // End class
