/*
 * Reads and writes rows of LOGGER.TIMESTAMPSETTER_DETAIL over a Connection supplied by the caller:
 * it inserts, updates, loads one row by id, and searches with optional filters. None of the
 * methods commit or close the connection. Each method hands its own statements and result sets to
 * the inherited closeSocket in a finally block. Inserts take their id from a database sequence and
 * write it back into the passed object. Reads join the status table so that each result also
 * carries a status name. Create and update both truncate the info text through cutInfo, and
 * failures surface as DAOException, LogicException, ParameterException or DataNotFoundException.
 */
package com.lannezo.wms.administration.timestampsetter.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.timestampsetter.data.TimestampSetterDetailData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.util.KSSUtil;

/**
 * Oracle-specific implementation: it selects the sequence value from dual and interprets vendor
 * error code 1 on insert.
 */
public class OracleTimestampSetterDetailDAO extends BaseDAO implements TimestampSetterDetailDAO {

	/**
	 * Creates a TimestampSetterDetail object
	 * @param data data to set
	 * @param conn database connection
	 * @return TimestampSetterDetailData object
	 */
    public TimestampSetterDetailData createTimestampSetterDetail(TimestampSetterDetailData data, Connection conn)
            throws DAOException, LogicException {
        // Define local variables.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
        	stmt = conn.createStatement();
            // The sequence value is fetched before the insert so the new id can be bound as a
            // parameter and returned to the caller without a second query.
            rs = stmt.executeQuery("select LOGGER.TIMESS_DETAIL_ID_SEQ.nextval from dual");
            if (!rs.next()) {
                // A sequence select with no row is treated as a technical failure and reported
                // before any insert is attempted.
                throw new DAOException(
                        "A new TIMESS_DETAIL_ID_SEQ could not be gotten for an unknown reason.",
                        "createTimestampSetterDetail",
                        getClass().getName() + ".createTimestampSetterDetail()", "ArendeDB");
            }
            int i = 0;
            // The pre-increment makes i equal 1, the only column of the sequence query; the id is
            // set on the caller's object even if the insert below later fails.
            data.setId(rs.getLong(++i));

            // Assemble the SQL statement.
            StringBuffer sql = new StringBuffer();
            sql.append("insert into LOGGER.TIMESTAMPSETTER_DETAIL (");
            sql.append("ID");
            sql.append(", ID_OVERVIEW");
            sql.append(", CASE_ID");
            sql.append(", STATUS_ID");
            sql.append(", INFO");
            sql.append(", CREATE_DATE");
            sql.append(") values (");
            sql.append("?,?,?,?,?,?)");

            // Prepare the SQL statement.
            pstmt = conn.prepareStatement(sql.toString());

            // Set attributes of the query.
            pstmt.setLong(1, data.getId());
            pstmt.setLong(2, data.getIdOverview());
            pstmt.setLong(3, data.getCaseId());
            pstmt.setInt(4, data.getStatusId());
            // Info is cut to at most 300 characters before binding, so long text is shortened
            // rather than rejected.
            String info = cutInfo(data.getInfo());
            pstmt.setString(5, info);
            // A missing created date is bound as SQL NULL; otherwise the millisecond value is
            // copied into a Timestamp.
            pstmt.setTimestamp(6, data.getCreatedDate() != null ? new Timestamp(data.getCreatedDate().getTime()) : null);

            // Execute the query.
            int retval = pstmt.executeUpdate();

            // Check the result.
            if (retval != 1) {
                // The insert must report exactly one affected row; any other count becomes a
                // DAOException.
                throw new DAOException(
                        "A new TimestampSetterDetail could not be created for an unknown reason.",
                        "createTimestampSetterDetail",
                        getClass().getName() + ".createTimestampSetterDetail()", "ArendeDB");
            }

            // Return the result data.
            return data;

        } catch (DAOException daoe) {
            // Just pass on.
            throw daoe;
        } catch (SQLException sqlEx) {
            // Oracle reports a unique-constraint violation with vendor code 1, so that case
            // becomes a LogicException and every other SQL error becomes a DAOException.
            if (sqlEx.getErrorCode() == 1) {
                throw new LogicException("A TimestampSetterDetail with the same id already exists.");
            } else {
                throw new DAOException(
                        "An error occurred when a new TimestampSetterDetail was about to be created.",
                        sqlEx.getMessage(), getClass().getName()
                        + ".createTimestampSetterDetail()", "ArendeDB", sqlEx);
            }
        } catch (Exception e) {
            // Also catches runtime failures, for example a null data argument, and wraps them in a
            // DAOException.
            throw new DAOException(
                    "A technical error occurred when a new TimestampSetterDetail was about to be created.",
                    e.getMessage(), getClass().getName() + ".createTimestampSetterDetail()", "ArendeDB", e);
        } finally {
            // Close all the communication resources.
            closeSocket(rs, stmt);
            // The sequence query and the insert use separate statements, so both must be closed.
            closeSocket(pstmt);
        }
    }

    /**
     * Returns null unchanged and shortens anything longer than 300 characters to its first 300;
     * for example, a 350-character text becomes 300 characters, while a 300-character text is kept
     * whole.
     */
    private String cutInfo(String info) {
        if (info != null && info.length() > 300) {
            info = info.substring(0, 300);
        }
        return info;
    }

	/**
	 * Updates a TimestampSetterDetail object
	 * @param data data to set
	 * @param conn database connection
	 * @return TimestampSetterDetailData object
	 */
    public TimestampSetterDetailData updateTimestampSetterDetail(TimestampSetterDetailData data, Connection conn)
            throws DAOException, LogicException {
        // Define local variables.
    	Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
        	stmt = conn.createStatement();

            // Assemble the SQL statement.
            StringBuffer sql = new StringBuffer();
            // Every column except ID is overwritten from the passed object, so fields the caller
            // left unset replace the stored values.
            sql.append("update logger.TIMESTAMPSETTER_DETAIL set ");
            sql.append("ID_OVERVIEW = ? ");
            sql.append(",CASE_ID = ?");
            sql.append(",STATUS_ID = ?");
            sql.append(",INFO = ?");
            sql.append(",CREATE_DATE = ?");
            sql.append(" where ID = ?");

            // Prepare the SQL statement.
            pstmt = conn.prepareStatement(sql.toString());

            // Set attributes of the query.
            int i = 1;
            // i walks the placeholders 1 to 6 in the order they appear in the SQL; the id is bound
            // last because it fills the where clause.
            pstmt.setLong(i++, data.getIdOverview());
            pstmt.setLong(i++, data.getCaseId());
            pstmt.setInt(i++, data.getStatusId());
            // Unlike create, the truncated info is passed through the inherited NVL before
            // binding.
            pstmt.setString(i++, NVL(cutInfo(data.getInfo())));
            pstmt.setTimestamp(i++, data.getCreatedDate() != null ? new Timestamp(data.getCreatedDate().getTime()) : null);
            pstmt.setLong(i++, data.getId());


            // Execute the query.
            int retval = pstmt.executeUpdate();

            // Check the result.
            if (retval != 1) {
                // A count other than 1, such as 0 when no row has the given id, is reported as a
                // DAOException.
                throw new DAOException(
                        "A new TimestampSetterDetail could not be created for an unknown reason.",
                        "updateTimestampSetterDetail",
                        getClass().getName() + ".updateTimestampSetterDetail()", "ArendeDB");
            }

            // Return the result data.
            return data;

        } catch (DAOException daoe) {
            // Just pass on.
            throw daoe;
        } catch (Exception e) {
            // Here SQL errors are not checked for code 1; every failure is wrapped the same way.
            throw new DAOException(
                    "A technical error occurred when a new TimestampSetterDetail was about to be created.",
                    e.getMessage(), getClass().getName() + ".updateTimestampSetterDetail()", "ArendeDB", e);
        } finally {
            // Close all the communication resources.
            closeSocket(rs, stmt);
            closeSocket(pstmt);
        }
    }

	/**
	 * Returns a record with specified id
	 * @param id id of the record
	 * @param conn database connection
	 * @return TimestampSetterDetailData object
	 */
    public TimestampSetterDetailData findTimestampSetterDetailByPrimaryKey(String id, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {
        // Define local variables.
        PreparedStatement stmt = null;
        ResultSet rs = null;

        // Prepare the data object.
        TimestampSetterDetailData data = new TimestampSetterDetailData();

        try {
            // Check the supplied parameter values.
            if (id == null || id.equals("")) {
                // A null or empty id is rejected before any SQL is prepared.
                throw new ParameterException("id saknas");

            }

            // Assemble the SQL statement.
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            // The column order here must match the index sequence used when the row is read below.
            sql.append("DATA.ID, DATA.ID_OVERVIEW, DATA.CASE_ID, DATA.STATUS_ID, DATA.INFO, DATA.CREATE_DATE, TYPE.STATUS_NAME");
            sql.append(
                    " from LOGGER.TIMESTAMPSETTER_DETAIL DATA, LOGGER.TIMESTAMPSETTER_DETAIL_STAT TYPE WHERE");
            // Inner join on STATUS_ID: a detail whose status has no row in the status table is
            // reported as not found.
            sql.append(" ID = ? AND DATA.STATUS_ID = TYPE.STATUS_ID");

            // Create a statement.
            stmt = conn.prepareStatement(sql.toString());
            // The id is bound as a string, so the database converts it when comparing.
            stmt.setString(1, id);

            // Execute the query.
            rs = stmt.executeQuery();

            // Check the result.
            if (rs.next()) {
                int i = 0;
                data.setId(rs.getLong(++i));
                data.setIdOverview(rs.getLong(++i));
                data.setCaseId(rs.getLong(++i));
                data.setStatusId(rs.getInt(++i));
                data.setInfo(rs.getString(++i));
                Timestamp createDate = rs.getTimestamp(++i);
                // When CREATE_DATE is NULL, createdDate is left as the fresh object's default.
                if (createDate != null) {
                    data.setCreatedDate(new Date(createDate.getTime()));
                }
                data.setStatus(rs.getString(++i));
            } else {
                // Raised inside the try block but passed on unchanged by its own catch, so the
                // caller receives DataNotFoundException rather than DAOException.
                throw new DataNotFoundException("Could not  find a TimestampSetterDetail with primary keyr " + id + ".",
                        "Data not found.", getClass().getName() + ".findTimestampSetterDetailByPrimaryKey()",  "ArendeDB",
                        new Object[0]);
            }

        } catch (ParameterException pe) {
            // Just pass on.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            // Just pass on.
            throw dnfe;
        } catch (Exception e) {
            // Wrap in a DAOException.
            throw new DAOException(
                    "A technical error occurred when a search for a TimestampSetterDetail with primary key "
                    + id + ".", e.getMessage(), getClass().getName() + ".findTimestampSetterDetailByPrimaryKey()",
                    "ArendeDB", e);
        } finally {
            // Close all the communication resources.
            closeSocket(rs, stmt);
        }

        // Reached only after a row was read, so the returned object is always populated.
        return data;
    }

	/**
	 * Returns a List of records
	 * @param data data holding the query parameters
	 * @param conn database connection
	 * @return List with results
	 */
    public List findTimestampSetterDetailsByData(TimestampSetterDetailData data, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException {
        // Define local variables.
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Collects the filter values in the same order their placeholders are appended, so
        // addAllValuesToSql can bind them by position later.
        Vector fields = new Vector();

        try {
            // Assemble the SQL statement.
            StringBuffer sql = new StringBuffer();
            sql.append("select ");
            sql.append("DATA.ID, DATA.ID_OVERVIEW, DATA.CASE_ID, DATA.STATUS_ID, DATA.INFO, DATA.CREATE_DATE, TYPE.STATUS_NAME");
            sql.append(" from LOGGER.TIMESTAMPSETTER_DETAIL DATA, LOGGER.TIMESTAMPSETTER_DETAIL_STAT TYPE");
            sql.append(" where DATA.STATUS_ID = TYPE.STATUS_ID");

            // Add search criteria to the SQL statement, if any.
            try {
                // A zero numeric field or a blank info means no filter for that column, so a
                // record with id 0 cannot be selected; a null data object returns every joined
                // row.
                if (data != null && data.getId() != 0) {
                    // Numeric values are passed to the helper as strings by concatenating them
                    // with an empty string.
                    addLongFieldToSql(sql, fields, " and DATA.ID = ?", "" + data.getId());
                }
                if (data != null && data.getIdOverview() != 0) {
                    addLongFieldToSql(sql, fields, " and DATA.ID_OVERVIEW = ?", "" + data.getIdOverview());
                }
                if (data != null && data.getCaseId() != 0) {
                    addLongFieldToSql(sql, fields, " and DATA.CASE_ID = ?", "" + data.getCaseId());
                }
                if (data != null && data.getStatusId() != 0) {
                    addIntFieldToSql(sql, fields, " and DATA.STATUS_ID = ?", "" + data.getStatusId());
                }
                if (data != null && !StringUtil.isBlank(data.getInfo())) {
                    addStringFieldToSql(sql, fields, " and upper(DATA.INFO) like upper(?%)", data.getInfo());
                }
                if (data != null && data.getCreatedDate() != null) {
                    addDateFieldToSql(sql, fields, " and to_char(DATA.CREATE_DATE, 'YYYY-MM-DD  HH24:MI') like ?%",
                            KSSUtil.formatDate(data.getCreatedDate()));
                }
                // Results are ordered by descending id, which puts the most recent sequence values
                // first.
                sql.append(" order by DATA.id desc");
            } catch (Exception ex) {
                // Any failure while the criteria are assembled is reported as incorrect input
                // before a statement is prepared.
                throw new DAOException("Input data incorrect", ex);
            }

            // Prepare the SQL statement.
            pstmt = conn.prepareStatement(sql.toString());

            // Set all the query parameters.
            addAllValuesToSql(pstmt, fields);

            // Execute the query.
            rs = pstmt.executeQuery();

            // Check the result.
            while (rs.next()) {
            	// Each row gets a new data object, filled by column index in the same order as
            	// findTimestampSetterDetailByPrimaryKey.
            	TimestampSetterDetailData resultData = new TimestampSetterDetailData();
                int i = 0;
                resultData.setId(rs.getLong(++i));
                resultData.setIdOverview(rs.getLong(++i));
                resultData.setCaseId(rs.getLong(++i));
                resultData.setStatusId(rs.getInt(++i));
                resultData.setInfo(rs.getString(++i));
                Timestamp createDate = rs.getTimestamp(++i);
                if (createDate != null) {
                    resultData.setCreatedDate(new Date(createDate.getTime()));
                }
                resultData.setStatus(rs.getString(++i));
                // Rows are appended in query order, so the list keeps the descending id order.
                datas.add(resultData);
            }
            
        } catch (DataNotFoundException dnfe) {
            // Just pass on.
            throw dnfe;
        } catch (Exception e) {
            // Wrap in a DAOException.
            throw new DAOException("A technical error occurred when a search for TimestampSetterDetail was made.",
                    e.getMessage(), getClass().getName() + ".findTimestampSetterDetailsByData", "ArendeDB", e);
        } finally {
            // Close all the communication resources.
            closeSocket(rs, pstmt);
        }

        // No match gives an empty list, not a DataNotFoundException.
        return datas;
    }
}
