/*
 * Reads and writes rows of nora.nora_report_sources with JDBC prepared statements, keyed by err_id
 * and ees_id, on a Connection the caller passes in and keeps open. Each method builds its SQL,
 * binds values from a bean or key object, and runs the statement. It then logs through the
 * inherited printLogg and closes only its own statement and result set. Missing rows surface as
 * DataNotFoundException, rethrown unchanged. Every other failure is logged and wrapped in a
 * DAOException that keeps the original as its cause.
 */
package se.melritix.kss.ejb.dao.nora.errorreportsource;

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
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourceBeanData;
import se.melritix.kss.ejb.entity.nora.errorreportsource.ErrorReportSourcePK;

/**
 * Oracle-specific implementation of ErrorReportSourceDAO. It holds no fields of its own, so all
 * per-call state lives in locals.
 */
public class OracleErrorReportSourceDAO extends BaseDAO implements
		ErrorReportSourceDAO {

	/**
	 * Existence check only: the selected columns are never read back into pkData. The method
	 * returns normally when at least one matching row exists.
	 */
	public void findErrorReportSourceByPK(ErrorReportSourcePK pkData,
			Connection connection) throws DAOException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		// Stays empty on every path and is passed as-is to the DAOException constructor.
		String errorseq = "";
		String query = "";
		try {

			query = "SELECT err_id, ees_id from nora.nora_report_sources WHERE err_id = ? and ees_id = ?";

			pst = connection.prepareStatement(query);
			pst.setString(1, pkData.getErrId());
			pst.setString(2, pkData.getEesId());
			rset = pst.executeQuery();
			if (!rset.next()) {

				throw new DataNotFoundException("PK saknas");
			}
		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "findErrorReportSourceByPK",
			        query);
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "findErrorReportSourceByPK",
			        query);

			throw new DAOException(
					"Error while trying to find findErrorReportSourceByPK", null,
					errorseq, this.getClass().getName()
							+ ".findErrorReportSourceByPK "+" : - Exception", e);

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
	 * Inserts one row from the bean's errId, eesId and essComment. There is no key check here,
	 * unlike storeErrorReportSource. Any SQL failure, including a rejected insert, becomes a
	 * DAOException.
	 */
	public void createErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection) throws DAOException {
		PreparedStatement stmt = null;
		String errorseq = "";
		StringBuffer buff = new StringBuffer();

		try {
			buff.append("INSERT INTO nora.nora_report_sources(err_id,ees_id,ess_comment) VALUES(?,?,?)");
			stmt = connection.prepareStatement(buff.toString());
			stmt.setString(1, data.getErrId());
			stmt.setString(2, data.getEesId());
			stmt.setString(3, data.getEssComment());

			stmt.executeUpdate();
			// On the success path printLogg receives null in place of an exception.
			printLogg(null, this.getClass().getName(),
			        "createErrorReportSource", buff.toString());

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "createErrorReportSource",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to create new ErrorReportSource",
			        null, errorseq, this.getClass().getName()
			                + ".createErrorReportSource: - Exception", e);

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
	 * Uses data's errId and eesId as the lookup key and overwrites all three bean fields with the
	 * row's values. Only the first matching row is read.
	 */
	public void loadErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection)
			throws DAOException, DataNotFoundException {
		String errorseq = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer buff = new StringBuffer();
		try {
			buff.append("SELECT ess.err_id, ess.ees_id, ess.ess_comment ");
			buff.append("FROM nora.nora_report_sources ess ");
			buff.append("WHERE ess.err_id=?");
			buff.append(" and ess.ees_id=?");

			pstmt = connection.prepareStatement(buff.toString());
			pstmt.setString(1, data.getErrId());
			pstmt.setString(2, data.getEesId());

			rs = pstmt.executeQuery();

			if (!rs.next())
				throw new DataNotFoundException("Objektet saknas.");
			// Each line advances i before the first getString, so the column index used is 1, 2,
			// then 3, in select-list order. The second getString(i) re-reads the same column. For
			// example, a NULL ess_comment becomes setEssComment("") and never a null.
			int i = 0;

			data.setErrId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setEesId(((rs.getString(++i) != null) ? rs.getString(i) : ""));
			data.setEssComment(((rs.getString(++i) != null) ? rs.getString(i) : ""));

			printLogg(null, this.getClass().getName(),
			        "loadErrorReportSource", buff.toString());

		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "loadErrorReportSource",
			        buff.toString());
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "loadErrorReportSource",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to load ErrorReportSource", null, String
			                .valueOf(errorseq), this.getClass().getName()
			                + ".loadErrorReportSource: - Exception", e);

		} finally {
			// Separate try blocks mean a failure closing the result set still lets the statement
			// be closed.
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
	 * Updates only ess_comment for the row matching both key parts. The key columns themselves are
	 * never changed.
	 */
	public void storeErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection) throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";
		try {
			// A null or empty key part raises ParameterException before any SQL runs. The catch
			// blocks below then handle it like any other failure.
			if (data.getErrId() == null || data.getErrId().equals("")) {
				throw new ParameterException(
				        Lang.getText("The Key is required!"));
			}
			if (data.getEesId() == null || data.getEesId().equals("")) {
				throw new ParameterException(
				        Lang.getText("The Key is required!"));
			}

			buff.append("UPDATE nora.nora_report_sources SET ");
			buff.append("ess_comment = ? ");
			buff.append("WHERE err_id=?");
			buff.append(" AND ees_id=?");

			stmt = connection.prepareStatement(buff.toString());
			stmt.setString(1, data.getEssComment());
			stmt.setString(2, data.getErrId());
			stmt.setString(3, data.getEesId());

			// executeUpdate returns the affected row count. Zero matches, or more than one, both
			// end in DataNotFoundException. The update itself is not undone here, so rolling back
			// is up to the caller's transaction.
			int j = stmt.executeUpdate();
			if (j != 1)
				throw new DataNotFoundException(
				        "Cannot store a ErrorReportSource with errId: "
				                + data.getErrId() + " and ersId = "
				                + data.getEesId());

			printLogg(null, this.getClass().getName(),
			        "storeErrorReportSource", buff.toString());

		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "storeErrorReportSource",
			        buff.toString());
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "storeErrorReportSource",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to store ErrorReportSource", null,
			        String.valueOf(errorseq), this.getClass().getName()
			                + ".storeErrorReportSource: - Exception", e);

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
	 * Removes rows matching both key parts. Oracle accepts DELETE without the FROM keyword.
	 */
	public void deleteErrorReportSource(ErrorReportSourceBeanData data,
			Connection connection) throws DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";
		String query = "";

		try {
			query = "delete nora.nora_report_sources where err_id = ? and ees_id = ?";
			stmt = connection.prepareStatement(query);
			stmt.setString(1, data.getErrId());
			stmt.setString(2, data.getEesId());

			int result = stmt.executeUpdate();
			// Only zero affected rows counts as not found. Deleting several rows still succeeds.
			if (result == 0)
				throw new DataNotFoundException(
				        "Cannot delete a ErrorReportSource with errId: "
				                + data.getErrId()
				                +" ,ees_id = "+data.getEesId());

			// buff is never filled in this method, so an empty string is what gets logged here
			// rather than the query text.
			printLogg(null, this.getClass().getName(),
			        "deleteErrorReportSource", buff.toString());

		} catch (DataNotFoundException e) {
			printLogg(e, this.getClass().getName(), "deleteErrorReportSource",
			        buff.toString());
			throw e;

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(), "deleteErrorReportSource",
			        buff.toString());

			throw new DAOException(
			        "Error while trying to load ErrorReportSource", null, String
			                .valueOf(errorseq), this.getClass().getName()
			                + ".deleteErrorReportSource: - Exception", e);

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
	 * Returns one ErrorReportSourcePK per row whose err_id equals errId. The Vector is empty when
	 * nothing matches. ess_comment is selected but never read.
	 */
	public Collection findErrorReportSourceByErrId(String errId,
			Connection connection) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Vector keys = new Vector();

		try {

			buff.append("SELECT err_id, ees_id, ess_comment ");
			buff.append("FROM nora.nora_report_sources WHERE err_id=?");

			stmt = connection.prepareStatement(buff.toString());
			stmt.setString(1, errId);

			rset = stmt.executeQuery();

			while (rset.next()) {
				ErrorReportSourcePK key = new ErrorReportSourcePK();
				int i = 0;
				// Same index walk as in loadErrorReportSource: i becomes 1 and then 2, and a NULL
				// column becomes "" in the key.
				key.setErrId(((rset.getString(++i) != null) ? rset.getString(i) : ""));
				key.setEesId(((rset.getString(++i) != null) ? rset.getString(i) : ""));
				keys.add(key);
			}

		} catch (SQLException sqlEx) {
			printLogg(sqlEx, this.getClass().getName(),
			        "findErrorReportSourceByErrId", buff.toString());

			throw new DAOException(
			        "Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
			        sqlEx.getMessage(), this.getClass().getName()
			                + ".findErrorReportSourceByErrId()", "ANL", sqlEx);

		} catch (Exception e) {
			printLogg(e, this.getClass().getName(),
			        "findErrorReportSourceByErrId", buff.toString());

			throw new DAOException(
			        "Ett databasfel uppstod när en sökning efter fastighetsid skulle utföras.",
			        e.getMessage(), this.getClass().getName()
			                + ".findErrorReportSourceByErrId()", "ANL", e);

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

		// Reached only after the loop finishes without error. A failure throws instead of
		// returning a partial collection.
		return keys;
	}

}
