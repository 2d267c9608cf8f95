/*
 * Stores and reads rows of the ammstatadm.QUALITY_PENALTIES_MR_EXP table on an Oracle database,
 * and maps each row to a QualityPenaltiesMRData object. Inserts draw their key from a database
 * sequence. Updates and the single-row lookup are keyed on SL_ID. Searches and deletes build a
 * WHERE clause from whichever fields of the data object are set. Every statement lists the same
 * seven columns in the same order, and bind and read positions depend on that order. Each method
 * works on a Connection supplied by the caller and closes only the statements and result sets it
 * opens itself.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesMRData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleQualityPenaltiesMRExpDAO extends BaseDAO
   implements QualityPenaltiesMRExpDAO {
	/**
	 * Creates a new QualityPenaltiesMrExp
	 * 
	 * @param in - QualityPenaltiesMRData
	 *  
     */
	public QualityPenaltiesMRData create(QualityPenaltiesMRData in, Connection conn)
		throws DAOException, LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Statement stmt = null;
		try {
            // A plain Statement is used for the sequence query because it has no parameters; it
            // gets its own close in the finally block below.
            stmt = conn.createStatement();
			// get new id from database
			rs = stmt.executeQuery("SELECT ammstatadm.QUALITY_PENALTIES_MR_EXP_SEQ.NEXTVAL FROM DUAL");
			// The sequence value is written into the caller's object before the insert. So even
			// when the insert fails, the passed-in data already carries the new, unused id.
			if (rs.next()) {
				in.setSlId(new Long(rs.getLong(1)));
			} else {
				throw new DAOException(
					"Could not create a new QualityPenaltiesMrExp since a new id could not be retrieved.",
					"DatabaseError",
					this.getClass().getName() + ".create()",
					"DataWarehouseDB");
			}
			
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_PENALTIES_MR_EXP (");
            
            sql.append("SL_ID");
            sql.append(", SERVICEID");
            sql.append(", CONCESSION_AREA");
            sql.append(", MSAID");
            sql.append(", SITE_STATUS");
            sql.append(", CREATE_TIMESTAMP");
            sql.append(", MONTH_TIMESTAMP");
            sql.append(") VALUES (");

            // Seven placeholders, one per column listed above; the count must stay equal to the
            // column list and to the bind calls that follow.
            sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");           

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
            
            // JDBC parameter indexes start at 1, so i is incremented before every bind; SL_ID goes
            // to 1 and MONTH_TIMESTAMP to 7.
            i++;
            addToStatement(pstmt, i, in.getSlId());
			i++;
			addToStatement(pstmt, i, in.getServiceid());
			i++;
			addToStatement(pstmt, i, in.getConcessionArea());
			i++;
			addToStatement(pstmt, i, in.getMsaid());
			i++;
			addToStatement(pstmt, i, in.getSiteStatus());
			i++;
			addToStatement(pstmt, i, in.getCreateTimestamp());
            i++;
            addToStatement(pstmt, i, in.getMonthTimestamp());
			
			int retval = pstmt.executeUpdate();
			// An INSERT ... VALUES statement affects exactly one row, so any other count is
			// reported as a failure.
			if (retval != 1)
				throw new DAOException(
					"A new QualityPenaltiesMrExp could not be created for an unknown reason.",
					"create",
					this.getClass().getName() + ".create()",
					"DataWarehouseDB");

			return in;
		} catch (DAOException daoe) {
			// DAOExceptions raised above are rethrown unchanged so the generic Exception handler
			// below does not wrap them a second time.
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-constraint violation with error code 1, which is turned into
			// a LogicException about a duplicate id instead of a technical DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException(
					"A QualityPenaltiesMrExp with the same id already exists.");
			else {
				throw new DAOException(
					"An error occurred when a new QualityPenaltiesMrExp was about to be created.",
					sqlEx.getMessage(),
					this.getClass().getName() + ".create()",
					"DataWarehouseDB",
					sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new QualityPenaltiesMrExp was about to be created.",
				e.getMessage(),
				this.getClass().getName() + ".create()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
			// The Statement is closed directly here, with close errors ignored, while the
			// ResultSet and PreparedStatement go through closeSocket.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sqle) {
					// ignore, nothing more can be done when closing
				}
			}
		}
	}
	/**
	 * Updates a QualityPenaltiesMrExp
	 * 
	 * @param in - QualityPenaltiesMRData
	 *  
     */
	public QualityPenaltiesMRData update(QualityPenaltiesMRData in, Connection conn)
		throws DAOException, LogicException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// SL_ID is the only row selector, so without it the update has nothing to target.
			if (in.getSlId() == null) {
				throw new ParameterException("Value for primary key attribute " + "slId" + " was not supplied");
			}

			// Every non-key column is overwritten with the value from the input object, so null
			// fields in the input are written as given rather than skipped.
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_PENALTIES_MR_EXP SET ");
            
            sql.append("  SERVICEID = ?");
            sql.append(", CONCESSION_AREA = ?");
            sql.append(", MSAID = ?");
            sql.append(", SITE_STATUS = ?");
            sql.append(", CREATE_TIMESTAMP = ?");
            sql.append(", MONTH_TIMESTAMP = ?");
			sql.append(" WHERE SL_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;
            
            i++;
            addToStatement(pstmt, i, in.getServiceid());
            i++;
            addToStatement(pstmt, i, in.getConcessionArea());
            i++;
            addToStatement(pstmt, i, in.getMsaid());
            i++;
            addToStatement(pstmt, i, in.getSiteStatus());
            i++;
            addToStatement(pstmt, i, in.getCreateTimestamp());
            i++;
            addToStatement(pstmt, i, in.getMonthTimestamp());
			// SL_ID is bound last, at index 7, because its placeholder in the WHERE clause follows
			// the six SET placeholders.
			i++;
			addToStatement(pstmt, i, in.getSlId());
            
			int retval = pstmt.executeUpdate();
			// A count of 0 means no row had this SL_ID; that case is reported through this same
			// DAOException.
			if (retval != 1)
				throw new DAOException(
					"The QualityPenaltiesMrExp could not be updated for an unknown reason.",
					"update",
					this.getClass().getName() + ".update()",
					"DataWarehouseDB");

			return in;
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a QualityPenaltiesMrExp was about to be updated.",
				e.getMessage(),
				this.getClass().getName() + ".update()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}
	/**
	 * Searches for a QualityPenaltiesMrExp with matching primary key attributes.
	 * 
	 * @return the matching QualityPenaltiesMRData. If none
	 * found, a DataNotFoundException will be thrown.
     */
	public QualityPenaltiesMRData findByPrimaryKey(Long slId, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The result object is created before the try block and returned after the finally block,
		// so it is only returned when a row was read successfully.
		QualityPenaltiesMRData resultData = new QualityPenaltiesMRData();

		try {
			if (slId == null) {
				throw new ParameterException("Value for primary key attribute " + "slId" + " was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("SL_ID");
            sql.append(", SERVICEID");
            sql.append(", CONCESSION_AREA");
            sql.append(", MSAID");
            sql.append(", SITE_STATUS");
            sql.append(", CREATE_TIMESTAMP");
            sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_MR_EXP");
		
			sql.append(" WHERE");

			sql.append(" SL_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;
			i++;
			addToStatement(pstmt, i, slId);
			rs = pstmt.executeQuery();
			// Only the first matching row is read; the columns are parsed in the same order as the
			// select list, 1 through 7.
			if (rs.next()) {
				i = 0;
                
                i++;
                resultData.setSlId(parseLong(rs, i));
                i++;
                resultData.setServiceid(parseString(rs, i));
                i++;
                resultData.setConcessionArea(parseString(rs, i));
                i++;
                resultData.setMsaid(parseString(rs, i));
                i++;
                resultData.setSiteStatus(parseString(rs, i));
                i++;
                resultData.setCreateTimestamp(parseDate(rs, i));
                i++;
                resultData.setMonthTimestamp(parseDate(rs, i));
             }
			else
				throw new DataNotFoundException(
					"Could not find a QualityPenaltiesMrExp with primary key " + slId + ".",
					"Data not found.",
					this.getClass().getName() + ".findByPrimaryKey()",
					"DataWarehouseDB");
		} catch (ParameterException pe) {
			// ParameterException and DataNotFoundException pass through unchanged; every other
			// failure is wrapped in a DAOException.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for a QualityPenaltiesMrExp with primary key " + slId
				+ ".",
				e.getMessage(),
				this.getClass().getName() + ".findByPrimaryKey()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}
	/**
	 * Searches for QualityPenaltiesMrExps with matching attributes.
	 * 
	 * @param in - QualityPenaltiesMRData
	 *  
     */
	public List findByData(QualityPenaltiesMRData in, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		// When findAll is false, the search requires at least one criterion in the input.
		return find(in, conn, false);
	}

	
	public List findAll(Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		// An empty data object with findAll set to true skips the empty-criteria check. It adds no
		// conditions, so every row of the table is returned.
		return find(new QualityPenaltiesMRData(), conn, true);
	}

	
	private List find(QualityPenaltiesMRData in, Connection conn, boolean findAll)
		throws DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Vector fields = new Vector();
		try {
			// The ParameterException thrown here is not in a catch clause of its own. The generic
			// handler below catches it, so it reaches the caller wrapped in a DAOException.
			if (!findAll) {
				if (checkSearchDataEmpty(in)) {
					throw new ParameterException("At least one search parameter must be supplied.");
				}
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("SL_ID");
            sql.append(", SERVICEID");
            sql.append(", CONCESSION_AREA");
            sql.append(", MSAID");
            sql.append(", SITE_STATUS");
            sql.append(", CREATE_TIMESTAMP");
            sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_MR_EXP");
		
			// The constant true condition lets every criterion appended below begin with " and ",
			// whichever of them are present.
			sql.append(" where 1 = 1");

			// Each call receives one optional criterion together with its SQL fragment. The values
			// collected in fields are bound in one step by addAllTypedValuesToStatement, in the
			// order the fragments were appended.
			addFieldToSql(sql, fields, " and SL_ID = ?", in.getSlId());
			addFieldToSql(sql, fields, " and SERVICEID = ?", in.getServiceid());
			addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", in.getConcessionArea());
			addFieldToSql(sql, fields, " and MSAID = ?", in.getMsaid());
			addFieldToSql(sql, fields, " and SITE_STATUS = ?", in.getSiteStatus());
            addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", in.getCreateTimestamp());
            addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", in.getMonthTimestamp());
            
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			rs = pstmt.executeQuery();

			// Each row gets a fresh data object. No match gives an empty list rather than a
			// DataNotFoundException.
			while (rs.next()) {

				int i = 0;
                QualityPenaltiesMRData resultData = new QualityPenaltiesMRData();

				i++;
				resultData.setSlId(parseLong(rs, i));

				i++;
				resultData.setServiceid(parseString(rs, i));

                i++;
                resultData.setConcessionArea(parseString(rs, i));
                
				i++;
				resultData.setMsaid(parseString(rs, i));

                i++;
                resultData.setSiteStatus(parseString(rs, i));
                
                i++;
                resultData.setCreateTimestamp(parseDate(rs, i));
                
                i++;
				resultData.setMonthTimestamp(parseDate(rs, i));
                
			    datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a search for QualityPenaltiesMrExps was made.",
				e.getMessage(),
				this.getClass().getName() + ".findByData(QualityPenaltiesMRData()",
				"DataWarehouseDB",
				e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}
	/**
	 * Deletes QualityPenaltiesMrExps with supplied parameter values
	 * 
	 * @param in - QualityPenaltiesMRData
     */
	public void remove(QualityPenaltiesMRData in, Connection conn)
		throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		Vector fields = new Vector();

		try {
			// The check runs before any SQL is built. It keeps the delete from running with only
			// the constant condition, which would match every row.
			if (checkSearchDataEmpty(in)) {
				throw new ParameterException("At least one parameter value must be supplied.");
			}

			// The condition "1 = 1" heads the WHERE clause so each optional criterion can be
			// appended with a leading " AND ".
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_PENALTIES_MR_EXP WHERE ");
			sql.append(" 1 = 1");

			addFieldToSql(sql, fields, " AND SL_ID = ?", in.getSlId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", in.getServiceid());
            addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", in.getConcessionArea());
            addFieldToSql(sql, fields, " AND MSAID = ?", in.getMsaid());
            addFieldToSql(sql, fields, " AND SITE_STATUS = ?", in.getSiteStatus());
            addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", in.getCreateTimestamp());
            addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", in.getMonthTimestamp());
            
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			// All rows matching the given fields are deleted, so several rows can go in one call;
			// the only count treated as an error is zero.
			int i = pstmt.executeUpdate();
			if(i == 0)
				throw new DAOException(
					"The QualityPenaltiesMrExp could not be removed for an unknown reason.",
					"remove",
					this.getClass().getName() + ".remove()",
					"DataWarehouseDB");
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException(
				"A technical error occurred when a new QualityPenaltiesMrExp was about to be removed.",
				e.getMessage(),
				this.getClass().getName() + ".remove()",
				"DataWarehouseDB",
				e);
		} finally {
			// No ResultSet is opened here, so only the PreparedStatement needs closing.
			closeSocket(pstmt);
		}
	}

}
