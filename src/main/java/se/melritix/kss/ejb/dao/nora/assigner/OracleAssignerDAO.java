/*
 * Oracle JDBC implementation of the assigner contract, reading and writing the nora.nora_assigner
 * table through a connection the caller supplies and this class never closes. Create draws a new
 * asg_id from a database sequence via getAssignerSeqNr before inserting. Load and search map the
 * same seven selected columns onto AssignerBeanData, turning SQL nulls into empty strings. Create
 * and store stamp the audit columns with sysdate and the user from getUser, so setUser should be
 * called before them. Each method logs its SQL through printLogg, wraps unexpected failures in
 * DAOException and closes its own statements in finally blocks.
 */
package se.melritix.kss.ejb.dao.nora.assigner;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerBeanData;
import se.melritix.kss.ejb.entity.nora.assigner.AssignerPK;

public class OracleAssignerDAO extends BaseDAO implements AssignerDAO {

	/**
	 * Succeeds silently when the key exists; absence is reported only by DataNotFoundException,
	 * raised for a null or empty asgId before any query runs or for a query that returns no row.
	 */
	public void findAssignerByPK(AssignerPK key, Connection conn) throws DAOException,
			DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		String errorseq = "";
		String query = "";
		try {
			if (key.getAsgId() == null || key.getAsgId().equals("")) {
				throw new DataNotFoundException("PK saknas");
			}
			query = "SELECT asg_id " + "FROM nora.nora_assigner "
					+ "WHERE asg_id = ?";
			pst = conn.prepareStatement(query);
			pst.setString(1, key.getAsgId());
			rset = pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
			this.printLogg(null, getClass().getName(), "findAssignerByPK",
					query);
		} catch (DataNotFoundException e) {
			// Rethrown unwrapped and unlogged so callers can tell a missing row from a database
			// error; a null key object instead fails with NullPointerException and reaches the
			// generic branch below.
			throw e;
		} catch (Exception e) {
			this.printLogg(e, getClass().getName(), "findAssignerByPK", query);
			throw new DAOException("Error while trying to find findAssignerByPK", null,
					errorseq, this.getClass().getName()
							+ ".findAssignerByPK  : - Exception", e);
		} finally {
			// Close failures are swallowed so they never replace the outcome of the try block.
			try {
				if (rset != null) {
					rset.close();
				}
				if (pst != null) {
					pst.close();
				}
			}catch(Exception e){
				
			}
		}
	}

	public void createAssigner(AssignerBeanData data, Connection conn)
			throws DAOException {
		PreparedStatement stmt = null;
		String errorseq = "";
		StringBuffer buff = new StringBuffer();

		try {
			// The id is set on data before the insert runs, so the caller can read the new key
			// afterwards; if the insert fails, data still holds a sequence value that was consumed
			// but never stored.
			data.setAsgId(this.getAssignerSeqNr(conn));

			// The id is appended as a literal rather than bound; it is the Integer.toString value
			// from getAssignerSeqNr just above. asg_created comes from the database clock via
			// sysdate.
			buff.append(
					"INSERT INTO nora.nora_assigner(asg_id,asg_name,asg_active,")
					.append("asg_created,asg_createduserid) VALUES(").append(
							data.getAsgId()).append(",?,?,sysdate,?) ");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getAsgName());
			stmt.setString(2, data.getAsgActive());
			// The creating user is this DAO's user property, not a field of data.
			stmt.setString(3, this.getUser());

			this.printLogg(null, this.getClass().getName(), "createAssigner",
					buff.toString());
			stmt.executeUpdate();

		} catch (Exception e) {
			this.printLogg(e, this.getClass().getName(), "createAssigner", buff
					.toString());
			throw new DAOException("Error while trying to create new Assigner",
					null, errorseq, this.getClass().getName()
							+ ".createAssigner: - Exception", e);
		} finally {
			try {
				// Always close the ResultSets and Statements!!!
				if (stmt != null)
					stmt.close();

			} catch (Exception e) {
			}
		}
	}

	public void loadAssigner(AssignerBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		String errorseq = "";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();

		try {
			//
			// Create the SQL Statement and execute it.
			//
			buff.append("SELECT asg_id,asg_name,asg_active,").append(
					"asg_changed,asg_changeduserid,asg_created,asg_createduserid")
					.append(
							" FROM nora.nora_assigner WHERE asg_id = ?");
			pstmt = conn.prepareStatement(buff.toString());
			// Only asgId is read from data as input; every other field is overwritten from the
			// fetched row.
			pstmt.setString(1, data.getAsgId());
			rs = pstmt.executeQuery();

			//
			// If no record is fetched by the SQL (rs.next fails) then
			// throw the DataNotFoundException.
			//
			if (!(rs.next())) {
				throw new DataNotFoundException("Objektet saknas.");
			}
			// The pre-incremented counter walks columns 1 to 7 in SELECT-list order, so a column
			// added to the query must be read at the same position here. Each column is fetched
			// twice, once to test for SQL null and once to store it; a null asg_changed, for
			// example, is stored as "".
			int i = 0;
			//
			// Use the result set to get the contents of the fetched record
			// and populate the DataBean.
			//

			data.setAsgId((rs.getString(++i) != null ? rs.getString(i) : ""));
			data.setAsgName((rs.getString(++i) != null ? rs.getString(i) : ""));
			data
					.setAsgActive((rs.getString(++i) != null ? rs.getString(i)
							: ""));
			data
					.setAsgChanged((rs.getString(++i) != null ? rs.getString(i)
							: ""));
			data.setAsgChangedUserId((rs.getString(++i) != null ? rs
					.getString(i) : ""));
			data
					.setAsgCreated((rs.getString(++i) != null ? rs.getString(i)
							: ""));
			data.setAsgCreatedUserId((rs.getString(++i) != null ? rs
					.getString(i) : ""));
			
			//
			// Catch any exceptions that has happened
			//
		} catch (DataNotFoundException e) {
			// Unlike findAssignerByPK, a missing row is logged here before being rethrown.
			this.printLogg(e, this.getClass().getName(), "loadAssigner",
					buff.toString());
			throw e;
		} catch (Exception e) {
			this.printLogg(e, this.getClass().getName(), "loadAssigner",
					buff.toString());
			throw new DAOException("Error while trying to load Assigner", null,
					String.valueOf(errorseq), this.getClass().getName()
							+ ".loadAssigner: - Exception", e);

			//
			// Always close the ResultSets and Statements!!!
			//
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}

		}
	}

	public void storeAssigner(AssignerBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";

		try {
			buff.append(
					"UPDATE nora.nora_assigner SET asg_name=?").append(
					",asg_active=?").append(",asg_changed=sysdate")
					.append(",asg_changeduserid=?").append(
							" WHERE asg_id=?");
			stmt = conn.prepareStatement(buff.toString());
			stmt.setString(1, data.getAsgName());
			stmt.setString(2, data.getAsgActive());
			// asg_changed and asg_changeduserid are refreshed on every store, while asg_created
			// and its user are left untouched.
			stmt.setString(3, this.getUser());
			stmt.setString(4, data.getAsgId());
			int j = stmt.executeUpdate();
			this.printLogg(null, this.getClass().getName(), "storeAssigner",
					buff.toString());
			// Any update count other than exactly 1, such as 0 when no row has this asg_id, raises
			// DataNotFoundException after the statement has already run.
			if (j != 1) {
				throw new DataNotFoundException(
						"Cannot store a Assigner with id: " + data.getAsgId());
			}

		} catch (DataNotFoundException e) {
			this.printLogg(e, this.getClass().getName(), "storeAssigner", buff
					.toString());
			throw e;
		} catch (Exception e) {
			this.printLogg(e, this.getClass().getName(), "storeAssigner", buff
					.toString());
			throw new DAOException("Error while trying to store Assigner", null,
					String.valueOf(errorseq), this.getClass().getName()
							+ ".storeAssigner: - Exception", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

	}

	public void deleteAssigner(AssignerBeanData data, Connection conn)
			throws DataNotFoundException, DAOException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer();
		String errorseq = "";
		String query = "";
		try {

			// The affected-row count is not checked, so deleting an id that does not exist returns
			// normally and the declared DataNotFoundException never arises here.
			query = "delete nora.nora_assigner where asg_id = ?";
			stmt = conn.prepareStatement(query);
			stmt.setString(1, data.getAsgId());
			stmt.executeUpdate();
			this.printLogg(null, this.getClass().getName(), "deleteAssigner",
					query);
		} catch (Exception e) {
			this.printLogg(e, this.getClass().getName(), "deleteAssigner",
					query);
			throw new DAOException("Error while trying to delete Assigner",
					null, String.valueOf(errorseq), this.getClass().getName()
							+ ".deleteAssigner: - Exception", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
		}

	}

	// Fetches the next asg_id from the Oracle sequence.
	private String getAssignerSeqNr(Connection conn) throws Exception,
			java.sql.SQLException {
		// Each call consumes one sequence value whether or not the caller's insert later succeeds.
		String sql = "SELECT nora.NORA_ASG_ID_SEQ.NEXTVAL FROM DUAL";
		Statement stmt = null;
		int seqnr = 0;
		boolean found = false;

		try {
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(sql);

			// DUAL yields one row, so the loop normally runs once; found stays false only if
			// nothing is returned, which leads to the plain Exception below that createAssigner
			// wraps in DAOException.
			while (rs.next()) {
				seqnr = rs.getInt(1);
				found = true;
			}
			rs.close();
			stmt.close();
			this.printLogg(null, this.getClass().getName(),
					"getAssignerSeqNr", sql);
		} catch (java.sql.SQLException e) {
			throw e;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
			} catch (java.sql.SQLException e) {
			}
		}
		if (!found)
			throw new Exception("Unable to retrive sequencenumber");
		// Returned as text, e.g. 42 becomes "42", because the bean and the INSERT carry the id as
		// a String.
		return Integer.toString(seqnr);
	}

	public Collection searchAssigner(AssignerBeanData data, Connection conn)
			throws DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer buff = new StringBuffer(400);
		Vector assigners = null;
		AssignerBeanData abd = null;
		// Values bound to the ? placeholders, in query order
		Vector params = new Vector();
		try {
			// The always-true WHERE 1 = 1 lets each optional filter below start with "and" in any
			// combination; with every field blank the query returns all rows.
			buff.append("SELECT asg_id,asg_name,asg_active,").append(
					"asg_changed,asg_changeduserid,asg_created,asg_createduserid")
					.append(" FROM nora.nora_assigner WHERE 1 = 1 ");
			if (data.getAsgId() != null && !data.getAsgId().equals("")) {
				buff.append("and asg_id = ? ");
				params.add(data.getAsgId());
			}
			if (data.getAsgName() != null && !data.getAsgName().equals("")) {
				buff.append(" and upper(asg_name) like upper(?) ");
				// The name is matched as a case-insensitive prefix: asgName "ab" binds "ab%",
				// which matches "Abc" but not "xab".
				params.add(data.getAsgName() + "%");
			}
			if (data.getAsgActive() != null && !data.getAsgActive().equals("")) {
				buff.append("and asg_active = ? ");
				params.add(data.getAsgActive());
			}
			this.printLogg(null, this.getClass().getName(), "searchAssigner",
					buff.toString());
			stmt = conn.prepareStatement(buff.toString());
			// JDBC parameters are 1-based, so params.get(0) binds placeholder 1; params was filled
			// in the same order the placeholders were appended.
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rs = stmt.executeQuery();
			// getFetchSize is a driver fetch hint, not the result count, so it only sets the
			// Vector's starting capacity and the Vector grows as rows are added.
			int sizeOfVector = rs.getFetchSize();
			assigners = new Vector(sizeOfVector);
			// Columns are mapped exactly as in loadAssigner, with a fresh bean for each row.
			while (rs.next()) {
				int i = 0;
				abd = new AssignerBeanData();
				abd.setAsgId((rs.getString(++i) != null ? rs.getString(i) : ""));
				abd.setAsgName((rs.getString(++i) != null ? rs.getString(i)
						: ""));
				abd.setAsgActive((rs.getString(++i) != null ? rs.getString(i)
						: ""));
				abd.setAsgChanged((rs.getString(++i) != null ? rs.getString(i)
						: ""));
				abd.setAsgChangedUserId((rs.getString(++i) != null ? rs
						.getString(i) : ""));
				abd.setAsgCreated((rs.getString(++i) != null ? rs.getString(i)
						: ""));
				abd.setAsgCreatedUserId((rs.getString(++i) != null ? rs
						.getString(i) : ""));
				assigners.add(abd);
			}
		} catch (SQLException sqlEx) {
			// Only SQLException is wrapped here; runtime exceptions pass through unwrapped.
			this.printLogg(sqlEx, this.getClass().getName(), "searchAssigner",
					buff.toString());
			throw new DAOException(
					"Ett databasfel uppstod när en sökning efter vidimerare skulle utföras.",
					sqlEx.getMessage(),
					this.getClass().getName() + ".searchAssigner()",
					"Anläggningsdatabasen", sqlEx);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e1) {
			}
		}

		// No match yields an empty Vector rather than DataNotFoundException, even though that
		// exception is declared.
		return assigners;
	}
}
