/*
 * Persists status history rows of nora.nora_report_status_history, keyed by err_id and ers_id,
 * through JDBC on a connection owned by the caller. Loading joins the status table to add the
 * status name, and it formats the creation time as text to minute precision. Creating binds the
 * timestamp from the bean, whereas storing resets it to the database's sysdate and fills a blank
 * user id from getUser(). Not-found cases are rethrown as DataNotFoundException. All other
 * failures are logged and wrapped in DAOException.
 */
package se.melritix.kss.ejb.dao.nora.errorreportstatushistory;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.lang.Lang;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportstatushistory.ErrorReportStatusHistoryPK;

/**
 * Oracle-specific implementation of ErrorReportStatusHistoryDAO with no fields of its own.
 */
public class OracleErrorReportStatusHistoryDAO extends BaseDAO implements
		ErrorReportStatusHistoryDAO {

	/**
	 * Existence check only: nothing is copied into pkData. At least one matching row means
	 * success.
	 */
	public void findErrorReportStatusHistoryByPK(ErrorReportStatusHistoryPK pkData,
			Connection connection) throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String errorseq = "";
		String query = "";
		try {

			query = "SELECT err_id, ers_id from nora.nora_report_status_history WHERE err_id = ? and ers_id = ?";

			pst = connection.prepareStatement(query);
			pst.setString(1, pkData.getErrId());
			pst.setString(2, pkData.getErsId());
			rset = pst.executeQuery();
			if (!rset.next()) {

				throw new DataNotFoundException("PK saknas");
			}
		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "findErrorReportStatusHistoryByPK",
			        query);
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "findErrorReportStatusHistoryByPK",
			        query);

			throw new DAOException(
					"Error while trying to find findErrorReportStatusHistoryByPK", null,
					errorseq, this.getClass().getName()
							+ ".findErrorReportStatusHistoryByPK "+" : - Exception", e);

		} finally {
			try {
				if (rset != null)
					rset.close();

				if (pst != null)
					pst.close();

			} catch (Exception e) {
				/** @todo logga exception?*/
			}
		}

	}

	/**
	 * Inserts one row. erh_created is bound as the bean's String value, so its format must be
	 * acceptable to the database for that column. No key validation is done here.
	 */
	public void createErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection) throws DAOException {
		PreparedStatement stmt = null;
		String errorseq = "";
		StringBuffer buff = new StringBuffer();

		try {
			buff.append("INSERT INTO nora.nora_report_status_history(err_id,ers_id,erh_created,erh_createduserid) VALUES(?,?,?,?)");
			stmt = connection.prepareStatement(buff.toString());
			stmt.setString(1, data.getErrId());
			stmt.setString(2, data.getErsId());
			stmt.setString(3, data.getErhCreated());
			stmt.setString(4, data.getErhCreatedUserId());

			stmt.executeUpdate();
			printLogg(null, this.getClass().getName(),
			        "createErrorReportStatusHistory", buff.toString());

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "createErrorReportStatusHistory",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to create new ErrorReportStatusHistory",
			        null, errorseq, this.getClass().getName()
			                + ".createErrorReportStatusHistory: - Exception", e);

		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				/** @todo logga exception?*/
			}
		}

	}

	/**
	 * Fills every bean field from the row matching data's errId and ersId, and adds ers_name from
	 * nora_error_report_status.
	 */
	public void loadErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection)
			throws DAOException, DataNotFoundException {
		String errorseq = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();
		try {
			// to_char renders erh_created as 'YYYY-MM-DD HH24:MI', so seconds are dropped in the
			// bean's text.
			buff.append("SELECT erh.err_id, erh.ers_id, to_char(erh.erh_created,'YYYY-MM-DD HH24:MI'),erh.erh_createduserid, ers.ers_name ");
			buff.append("FROM nora.nora_report_status_history erh, nora.nora_error_report_status ers ");
			// This is an inner join: a history row whose ers_id has no status row is not returned,
			// so it ends in DataNotFoundException just like a missing history row.
			buff.append("WHERE erh.ers_id = ers.ers_id ");
			buff.append("and erh.err_id=?");
			buff.append(" and erh.ers_id=?");

			pstmt = connection.prepareStatement(buff.toString());
			pstmt.setString(1, data.getErrId());
			pstmt.setString(2, data.getErsId());

			rs = pstmt.executeQuery();

			if (!rs.next())
				throw new DataNotFoundException("Objektet saknas.");
			// i advances to 1 through 5 across the five select columns, in order. Any NULL value
			// is stored in the bean as "".
			int i = 0;

			data.setErrId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setErsId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setErhCreated(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setErhCreatedUserId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setErsName(((rs.getString(++i) != null) ? rs.getString(i) : ""));

			printLogg(null, this.getClass().getName(),
			        "loadErrorReportStatusHistory", buff.toString());

		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "loadErrorReportStatusHistory",
			        buff.toString());
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "loadErrorReportStatusHistory",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to load ErrorReportStatusHistory", null, String
			                .valueOf(errorseq), this.getClass().getName()
			                + ".loadErrorReportStatusHistory: - Exception", e);

		} finally {
			// Each close has its own try, so a failure closing rs still lets pstmt be closed.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {

				/** @todo logga exception?*/
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {

				/** @todo logga exception?*/
			}
		}

	}

	/**
	 * Rewrites the timestamp and user of an existing row. The key parts select the row and are
	 * never updated.
	 */
	public void storeErrorReportStatusHistory(ErrorReportStatusHistoryBeanData data,
			Connection connection) throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";
		try {
			// A null or empty key part raises ParameterException before any SQL is prepared. The
			// catch blocks below then handle it.
			if (data.getErrId() == null || data.getErrId().equals("")) {
				throw new ParameterException(
				        Lang.getText("The Key is required!"));
			}
			if (data.getErsId() == null || data.getErsId().equals("")) {
				throw new ParameterException(
				        Lang.getText("The Key is required!"));
			}

			buff.append("UPDATE nora.nora_report_status_history SET ");
			// The timestamp comes from the database clock at update time, not from the bean's
			// erhCreated value.
			buff.append("erh_created = sysdate, ");
			buff.append("erh_createduserid = ? ");

			buff.append("WHERE err_id=?");
			buff.append(" AND ers_id=?");

			stmt = connection.prepareStatement(buff.toString());
			// An empty erhCreatedUserId falls back to getUser(). For example, "" binds the
			// getUser() value, while any other value binds as given. A null value throws
			// NullPointerException at equals, which the generic catch wraps in DAOException.
			stmt.setString(1, ((!data.getErhCreatedUserId().equals("")) ? data.getErhCreatedUserId() : getUser()));
			stmt.setString(2, data.getErrId());
			stmt.setString(3, data.getErsId());

			// The row count must be exactly 1. Zero or several matches raise DataNotFoundException
			// after the update has run, with no rollback here.
			int j = stmt.executeUpdate();
			if (j != 1)
				throw new DataNotFoundException(
				        "Cannot store a ErrorReportStatusHistory with errId: "
				                + data.getErrId() + " and ersId = "
				                + data.getErsId());

			printLogg(null, this.getClass().getName(),
			        "storeErrorReportStatusHistory", buff.toString());

		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "storeErrorReportStatusHistory",
			        buff.toString());
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "storeErrorReportStatusHistory",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to store ErrorReportStatusHistory", null,
			        String.valueOf(errorseq), this.getClass().getName()
			                + ".storeErrorReportStatusHistory: - Exception", e);

		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {

				/** @todo logga exception?*/
			}
		}

	}

	/**
	 * Returns one ErrorReportStatusHistoryPK per row with the given err_id. The result is empty
	 * when nothing matches. The timestamp and user columns are selected but never read.
	 */
	public Collection findErrorReportStatusHistoryByErrId(String errId,
			Connection connection) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector keys = new Vector();

		try {

			buff.append("SELECT err_id, ers_id, to_char(erh_created,'YYYY-MM-DD HH24:MI'),erh_createduserid ");
			buff.append("FROM nora.nora_report_status_history WHERE err_id=?");

			stmt = connection.prepareStatement(buff.toString());
			stmt.setString(1, errId);

			rset = stmt.executeQuery();

			while (rset.next()) {
				ErrorReportStatusHistoryPK key = new ErrorReportStatusHistoryPK();
				int i = 0;

				// i walks columns 1 and 2 only, and a NULL becomes "".
				key.setErrId(((rset.getString(++i) != null) ? rset.getString(i) : ""));
				key.setErsId(((rset.getString(++i) != null) ? rset.getString(i) : ""));
				keys.add(key);
			}

			// Logs success after the loop, which the source variant's equivalent method does not
			// do.
			printLogg(null, this.getClass().getName(),
			        "findErrorReportStatusHistoryByErrId", buff.toString());

		} catch (SQLException sqlEx) {
			printLogg(sqlEx, this.getClass().getName(),
			        "findErrorReportStatusHistoryByErrId", buff.toString());

			throw new DAOException(
			        "Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
			        sqlEx.getMessage(), this.getClass().getName()
			                + ".findErrorReportStatusHistoryByErrId()", "ANL", sqlEx);

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(),
			        "findErrorReportStatusHistoryByErrId", buff.toString());

			throw new DAOException(
			        "Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
			        e.getMessage(), this.getClass().getName()
			                + ".findErrorReportStatusHistoryByErrId()", "ANL", e);

		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
				/** @todo logga exception?*/
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
				/** @todo logga exception?*/
			}
		}

		// Returned only when the whole result set was read. Any failure throws instead.
		return keys;
	}

}
