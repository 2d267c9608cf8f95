/*
 * Stores background jobs and their log lines in two Oracle tables over JDBC, using a connection
 * the caller supplies; no method here commits or closes that connection. A job's payload is
 * serialized by BackgroundJobUtil into the JOB_DATA column along with its byte size, and its
 * progress from BackgroundJobMonitor goes into the CURRENT, MAX and MIN status columns. Creating a
 * job takes the next sequence value, inserts the row, then reads it back through getBackgroundJob,
 * so the caller gets the database dates. The update methods build their SQL with inherited
 * add*ToSql helpers, which collect values in a Vector that addAllValuesToSql then binds in the
 * same order. SQL and other failures are rethrown as DAOException, except ParameterException in
 * the update methods.
 */
package com.lannezo.wms.background.dao;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.background.BackgroundJobData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.background.BackgroundJobUtil;
import com.lannezo.wms.background.BackgroundJobVO;
import com.lannezo.wms.background.BackgroundLogMessage;
import com.lannezo.wms.background.ResumableBackgroundJobVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;

/**
 * NVL and the addStringFieldToSql, addIntFieldToSql, addBinaryStreamToSql and addAllValuesToSql
 * helpers are neither declared nor imported here, so they are inherited.
 */
public class OracleBackgroundDAO extends BaseDAO implements BackgroundDAO {

	/**
	 * Returns the same job instance, refreshed from the stored row, with a new id and CREATE_DATE
	 * and STATUS_DATE both set to sysdate. A failure while serializing the payload or reading it
	 * back is also wrapped as DAOException.
	 */
	public BackgroundJobVO createBackgroundJob(BackgroundJobVO job, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			// The id is set on the VO before the insert so the read-back at the end can find the
			// row. If the sequence query returns no row, -1 is used as the id.
			int seq = getBackgroundJobSequenceId(conn);
			job.setJobId(seq + "");

			pst = conn
					.prepareStatement("insert into arendeadm.WMS_BACKGROUND_JOB( JOB_ID, CREATE_DATE, SIGN,  JOB_DATA, JOB_DATA_SIZE, STATUS, STATUS_DATE, CURRENT_STATUS, MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI, RESUMABLE)  values(?,sysdate,?,?,?,?,sysdate,?,?,?,?,?,?,?)");

			// There are twelve placeholders, since the two sysdate columns are literals, and they
			// are bound in the column-list order: id, sign, data, size, status, current, max, min,
			// name, action class, URI, resumable.
			int p = 1;
			pst.setInt(p++, seq);
			pst.setString(p++, job.getSign());
			// The payload is serialized once, and its length is used both as the stream length and
			// as JOB_DATA_SIZE, so the two always agree.
			byte[] data = BackgroundJobUtil.serailizeJobData(job.getJobData());
			ByteArrayInputStream b = new ByteArrayInputStream(data);
			pst.setBinaryStream(p++, b, data.length);
			pst.setInt(p++, data.length);
			pst.setString(p++, job.getStatus());

			BackgroundJobMonitor monitor = job.getBackgroundJobMonitor();
			pst.setInt(p++, monitor.getCurrent());
			pst.setInt(p++, monitor.getMax());
			pst.setInt(p++, monitor.getMin());
			pst.setString(p++, job.getName());
			pst.setString(p++, job.getBackgoundActionManager().getName());
			pst.setString(p++, job.getRequestURI());
			// Stored as a Y/N flag, which removeOldBackgroundJob matches when it decides what to
			// purge.
			pst.setString(p++, job.isResumable() ? "Y" : "N");

			pst.executeUpdate();

			// Reloads the row into the same VO. This also deserializes JOB_DATA again, so the
			// returned job holds what was actually stored.
			return getBackgroundJob(job, conn);
		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".createBackgroundJob()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createBackgroundJob", "",
					"", "DATABASE_NAME: " + getClass().getName() + ".createBackgroundJob: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Purges job rows whose STATUS_DATE is at least 60 days old (sysdate-30*2 in Oracle date
	 * arithmetic). Non-resumable jobs go whatever their status. Resumable jobs go only when
	 * canceled, failed or finished. Only WMS_BACKGROUND_JOB is touched here.
	 */
	public void removeOldBackgroundJob(Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			// The three status constants are spliced into the SQL text, not bound as parameters,
			// so changing their values changes the statement itself.
			pst = conn
					.prepareStatement("delete arendeadm.wms_background_job \n" +
							"where 1=1 \n" +
							" and ((resumable like 'N') or (resumable like 'Y' and (status like '"
							+ ResumableBackgroundJobVO.STATUS_CANCELED
							+ "' or"
							+ " status like '"
							+ ResumableBackgroundJobVO.STATUS_FAILED
							+ "' or "
							+ " status like '"
							+ ResumableBackgroundJobVO.STATUS_FINISHED
							+ "')))"
							+ " and status_date <= sysdate-30*2");

			pst.executeUpdate();

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".removeOldBackgroundJob()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".removeOldBackgroundJob",
					"", "", "DATABASE_NAME: " + getClass().getName() + ".removeOldBackgroundJob: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Answers whether any job with the same ACTION_CLASS is in status Pågående or Startar. It does
	 * not look at the given job's id, so the given job itself counts if it is stored in one of
	 * those states.
	 */
	public boolean isBackgroundJobRunning(BackgroundJobVO job, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			StringBuffer criteria = new StringBuffer(100);
			criteria
					.append("select count(*) from arendeadm.wms_background_job \n"
							+ "where status in ('P\u00e5g\u00e5ende', 'Startar') \n"
							+ "and ACTION_CLASS = ? ");

			stmt = conn.prepareStatement(criteria.toString());
			// Concatenating with "" turns a null action class name into the text "null" rather
			// than binding SQL NULL.
			stmt.setString(1, "" + job.getBackgoundActionManager().getName());

			rs = stmt.executeQuery();

			// count(*) without GROUP BY returns one row, so in practice the result is that count
			// compared against zero.
			if (rs.next()) {
				return rs.getInt(1) > 0;
			} else {
				return false;
			}

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".viewBackgroundLog()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".viewBackgroundLog", ""
					+ "", "" + "", "DATABASE_NAME: " + getClass().getName() + ".viewBackgroundLog: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Deletes the job row and then its log lines by id. Both statements run on the caller's
	 * connection, so whether they succeed or fail together depends on the caller's transaction. A
	 * non-numeric job id fails in parseInt and comes back as DAOException.
	 */
	public void deleteBackgroundJob(BackgroundJobVO job, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			pst = conn.prepareStatement("delete from arendeadm.WMS_BACKGROUND_JOB where JOB_ID = ?");

			pst.setInt(1, Integer.parseInt(job.getJobId()));
			pst.executeUpdate();

			pst = conn.prepareStatement("delete from arendeadm.WMS_BACKGROUND_LOG where JOBID = ?");

			pst.setInt(1, Integer.parseInt(job.getJobId()));
			pst.executeUpdate();

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".deleteBackgroundJob()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteBackgroundJob", "",
					"", "DATABASE_NAME: " + getClass().getName() + ".deleteBackgroundJob: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Inserts one log line for a job, stamped with sysdate, using the message's own index for
	 * ordering within that job.
	 */
	public void logMessage(BackgroundLogMessage message, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			pst = conn
					.prepareStatement("insert into arendeadm.WMS_BACKGROUND_LOG( JOBID, IDX, DESCRIPTION, INSERTTIME)  values(?,?,?,sysdate)");

			// The job id parameter is bound only when the message carries a non-empty id.
			if (message.getJobId() != null && !"".equals(message.getJobId())) {
				pst.setInt(1, Integer.parseInt(message.getJobId()));
			}

			pst.setInt(2, message.getIndex());
			pst.setString(3, message.getMessage());

			pst.executeUpdate();

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".logMessage()",
					"ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".logMessage", "", "",
					"DATABASE_NAME: " + getClass().getName() + ".logMessage: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}
	}

	/**
	 * Rewrites every stored column of an existing job except CREATE_DATE and RESUMABLE, and always
	 * sets STATUS_DATE to sysdate. It returns the same VO without reloading it, so the object's
	 * statusDate is not refreshed. A ParameterException is rethrown as is, while other errors are
	 * wrapped.
	 */
	public BackgroundJobVO updateBackgroundJob(BackgroundJobVO job, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			Vector fields = new Vector(10);
			StringBuffer updateBuff = new StringBuffer(400);
			updateBuff.append(" update arendeadm.WMS_BACKGROUND_JOB SET STATUS_DATE = sysdate ");

			addStringFieldToSql(updateBuff, fields, " ,SIGN = ? ", job.getSign());
			// The payload is serialized again on every update, so JOB_DATA and JOB_DATA_SIZE are
			// always rewritten together.
			byte[] data = BackgroundJobUtil.serailizeJobData(job.getJobData());
			// The binary value travels as a stream-and-length pair inside the fields Vector, in
			// the same slot order as its placeholder.
			addBinaryStreamToSql(updateBuff, fields, " , JOB_DATA = ? ", new Object[] { new ByteArrayInputStream(data),
							new Integer(data.length) });
			addIntFieldToSql(updateBuff, fields, " , JOB_DATA_SIZE = ? ", data.length + "");

			BackgroundJobMonitor monitor = job.getBackgroundJobMonitor();
			addIntFieldToSql(updateBuff, fields, " , CURRENT_STATUS = ? ", monitor.getCurrent() + "");
			addIntFieldToSql(updateBuff, fields, " ,  MAX_STATUS = ? ", monitor.getMax() + "");
			addIntFieldToSql(updateBuff, fields, " , MIN_STATUS = ? ", monitor.getMin() + "");

			addStringFieldToSql(updateBuff, fields, " , STATUS = ? ", job.getStatus());
			addStringFieldToSql(updateBuff, fields, " , ACTION_CLASS = ? ", job.getBackgoundActionManager().getName());
			addStringFieldToSql(updateBuff, fields, " , REQUEST_URI = ? ", job.getRequestURI());
			addStringFieldToSql(updateBuff, fields, " , NAME = ? ", job.getName());

			// The WHERE clause must be appended last because the Vector order has to match
			// placeholder order. The update proceeds only when this helper returns 1, otherwise it
			// fails with ParameterException ("Job-id krävs").
			int idRequired = addIntFieldToSql(updateBuff, fields, " WHERE JOB_ID = ? ", job.getJobId());

			if (idRequired != 1) {
				throw new ParameterException("Job-id krävs");
			}

			pst = conn.prepareStatement(updateBuff.toString());

			// Binds every collected value in the order it was added, so the first placeholder
			// after SET gets the sign.
			this.addAllValuesToSql(pst, fields);

			pst.executeUpdate();

			return job;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".updateBackgroundJob()", "ARENDEDB", e);
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".updateBackgroundJob", "",
					"", "ARENDEDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}

	}

	/**
	 * A lighter update for progress reporting. It writes only the monitor's counters and status
	 * plus STATUS_DATE, and leaves the payload and descriptive columns untouched. The job id comes
	 * from the monitor itself, not from a VO.
	 */
	public void updateBackgroundStatus(BackgroundJobMonitor monitor, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement pst = null;
		ResultSet rs = null;
		try {

			Vector fields = new Vector(10);
			StringBuffer updateBuff = new StringBuffer(400);
			updateBuff.append(" update arendeadm.WMS_BACKGROUND_JOB SET STATUS_DATE = sysdate ");

			addIntFieldToSql(updateBuff, fields, " , CURRENT_STATUS = ? ", monitor.getCurrent() + "");
			addIntFieldToSql(updateBuff, fields, " ,  MAX_STATUS = ? ", monitor.getMax() + "");
			addIntFieldToSql(updateBuff, fields, " , MIN_STATUS = ? ", monitor.getMin() + "");

			addStringFieldToSql(updateBuff, fields, " , STATUS = ? ", monitor.getStatus());

			// Same rule as in updateBackgroundJob: the WHERE clause is added last, and its helper
			// must return 1 or ParameterException is thrown.
			int idRequired = addIntFieldToSql(updateBuff, fields, " WHERE JOB_ID = ? ", monitor.getJobId());

			if (idRequired != 1) {
				throw new ParameterException("Job-id krävs");
			}

			pst = conn.prepareStatement(updateBuff.toString());

			this.addAllValuesToSql(pst, fields);

			pst.executeUpdate();

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".updateBackgroundStatus()", "ARENDEDB", e);
		} catch (ParameterException pe) {
			throw pe;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".updateBackgroundStatus",
					"", "", "ARENDEDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
			;
		}

	}

	/*
	 * Gets the next value from a sequence Parameters: conn the connection to the database Return: int Sequence Number
	 * Throw: SQLException when failed to get the sequence number
	 */
	public int getBackgroundJobSequenceId(Connection conn) throws SQLException {
		Statement s = null;
		ResultSet rset = null;

		try {

			s = conn.createStatement();
			// NEXTVAL consumes a value on each call, so a failed insert leaves a gap in the job
			// ids. SQLException is not wrapped here; createBackgroundJob wraps it.
			rset = s.executeQuery("select ARENDEADM.WMS_BACKGROUND_JOB_ID_SEQ.NEXTVAL from dual ");
			if (rset.next()) {
				return rset.getInt(1);
			} else {
				return -1;
			}

		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (s != null) {
					s.close();
				}
			} catch (Exception e) {
			}
			;

		}

	}

	/**
	 * Returns log lines as BackgroundLogMessage objects. With an empty job id it returns lines for
	 * every job, otherwise only that job's lines. A null job id throws in equals and surfaces as
	 * DAOException.
	 */
	public ArrayList viewBackgroundLog(BackgroundJobVO job, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			StringBuffer criteria = new StringBuffer(100);
			criteria
					.append(" select JOBID, DESCRIPTION, to_char(INSERTTIME,'YYYY-MM-DD HH24:MI:ss'), IDX");
			criteria.append(" from arendeadm.WMS_BACKGROUND_LOG");
			criteria.append(" where 1=1  ");

			// The flag is used twice, once to add the clause and once to bind its value, so the
			// SQL text and the bindings stay in step.
			boolean byJobId = !job.getJobId().equals("");
			if (byJobId) {
				criteria.append(" and jobid = ?");
			}
			// INSERTTIME comes from sysdate and has one-second resolution, so IDX breaks ties
			// between lines written in the same second.
			criteria.append(" order by INSERTTIME, IDX");

			stmt = conn.prepareStatement(criteria.toString());
			if (byJobId) {
				stmt.setString(1, job.getJobId());
			}
			rs = stmt.executeQuery();
			BackgroundLogMessage tmp = null;
			ArrayList result = new ArrayList(30);
			while (rs.next()) {
				tmp = new BackgroundLogMessage();
				int i = 1;
				// Null columns become NVL's substitute. The time arrives already formatted as
				// 'YYYY-MM-DD HH24:MI:ss' text, not as a date.
				tmp.setJobId(NVL(rs.getString(i++)));
				tmp.setMessage(NVL(rs.getString(i++)));
				tmp.setInsertTime(NVL(rs.getString(i++)));
				tmp.setIndex(rs.getInt(i++));
				result.add(tmp);
			}
			return result;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".viewBackgroundLog()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".viewBackgroundLog", ""
					+ "", "" + "", "DATABASE_NAME: " + getClass().getName() + ".viewBackgroundLog: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			;
		}

	}

	/**
	 * Lists jobs without requiring a signature. If the probe's sign is blank, jobs of every user
	 * match.
	 */
	public ArrayList searchBackgroundJobForAllUsers(BackgroundJobVO job, Connection conn) throws DAOException,
			ConstraintException {
		return searchBackgroundJob(job, false, conn);
	}

	/**
	 * Lists jobs but rejects a probe whose sign is empty, so results are limited to one signature.
	 */
	public ArrayList searchBackgroundJob(BackgroundJobVO job, Connection conn) throws DAOException, ConstraintException {
		return searchBackgroundJob(job, true, conn);
	}

	/**
	 * Builds a search from whichever of sign, status and job id are non-blank. The LogicException
	 * for a missing signature is thrown inside the try, so callers receive it wrapped in a
	 * DAOException.
	 */
	private ArrayList searchBackgroundJob(BackgroundJobVO job, boolean checkUser, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			if (checkUser && job.getSign().equals("")) {
				throw new LogicException("Signatur är obligatoriskt fält.");
			}

			StringBuffer criteria = new StringBuffer(100);
			criteria
					.append(" select JOB_ID, to_char(CREATE_DATE,'YYYY-MM-DD HH24:MI:ss'), SIGN, STATUS, to_char(STATUS_DATE ,'YYYY-MM-DD HH24:MI:ss'), CURRENT_STATUS, MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI ");
			criteria.append(" from arendeadm.WMS_BACKGROUND_JOB");
			criteria.append(" where 1=1  ");

			// Values bound to the placeholders, in order
			ArrayList params = new ArrayList();

			// Each filter appends its clause and its value together, so list position p matches
			// placeholder p+1. For example, sign "ABC", blank status and job id "42" give " and
			// sign = ? and JOB_ID = ?" with 1→"ABC" and 2→"42".
			if (!StringUtil.isBlank(job.getSign())) {
				criteria.append(" and sign = ?");
				params.add(job.getSign());
			}

			if (!StringUtil.isBlank(job.getStatus())) {
				criteria.append(" and status = ?");
				params.add(job.getStatus());
			}

			if (!StringUtil.isBlank(job.getJobId())) {
				criteria.append(" and JOB_ID = ?");
				params.add(job.getJobId());
			}

			criteria.append(" order by create_date desc");

			stmt = conn.prepareStatement(criteria.toString());
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rs = stmt.executeQuery();
			BackgroundJobVO tmp = null;
			ArrayList result = null;

			// The two branches differ only in initial capacity. Both return an empty list when
			// nothing matches.
			if (!checkUser) {
				result = new ArrayList();
			} else {
				result = new ArrayList(30);
			}
			// Rows come newest first. JOB_DATA is not selected, so each returned VO keeps whatever
			// job data a new BackgroundJobVO starts with.
			while (rs.next()) {
				tmp = new BackgroundJobVO();
				int i = 1;

				tmp.setJobId(NVL(rs.getString(i++)));
				tmp.setCreateDate(NVL(rs.getString(i++)));
				tmp.setSign(NVL(rs.getString(i++)));
				tmp.setStatus(NVL(rs.getString(i++)));
				tmp.setStatusDate(NVL(rs.getString(i++)));

				BackgroundJobMonitor m = tmp.getBackgroundJobMonitor();
				m.setCurrent(rs.getInt(i++));
				m.setMax(rs.getInt(i++));
				m.setMin(rs.getInt(i++));

				tmp.setName(NVL(rs.getString(i++)));
				// The action class is stored and read back as its name string, the same value
				// written from getBackgoundActionManager().getName().
				tmp.setBackgoundActionManager(NVL(rs.getString(i++)));
				tmp.setRequestURI(NVL(rs.getString(i++)));

				result.add(tmp);
			}
			return result;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod vid sökning av avläsningsexporthistorik. ", e.getMessage(),
					getClass().getName() + ".searchBackgroundJob()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".searchBackgroundJob", ""
					+ "", "" + "", "DATABASE_NAME: " + getClass().getName() + ".searchBackgroundJob: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			;
		}

	}

	/**
	 * Loads one job by id into the VO that was passed in, overwriting its fields and replacing its
	 * job data with the deserialized JOB_DATA. If no row matches, the LogicException reaches the
	 * caller wrapped as DAOException.
	 */
	public BackgroundJobVO getBackgroundJob(BackgroundJobVO job, Connection conn) throws DAOException,
			ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {

			String criteria = " select JOB_DATA, JOB_ID, to_char(CREATE_DATE ,'YYYY-MM-DD HH24:MI:ss'),  SIGN, JOB_DATA_SIZE, STATUS, to_char(STATUS_DATE ,'YYYY-MM-DD HH24:MI:ss'), CURRENT_STATUS,  MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI   "
					+ "from arendeadm.WMS_BACKGROUND_JOB "
					+ "where 1=1 "
					+ "and JOB_ID = ?";

			stmt = conn
					.prepareStatement(" select JOB_DATA, JOB_ID, to_char(CREATE_DATE ,'YYYY-MM-DD HH24:MI:ss'),  SIGN, JOB_DATA_SIZE, STATUS, to_char(STATUS_DATE ,'YYYY-MM-DD HH24:MI:ss'), CURRENT_STATUS,  MAX_STATUS, MIN_STATUS, NAME, ACTION_CLASS, REQUEST_URI   "
							+ "from arendeadm.WMS_BACKGROUND_JOB "
							+ "where 1=1 "
							+ "and JOB_ID = ?");

			if (job.getJobId() != null && !"".equals(job.getJobId())) {
				stmt.setInt(1, Integer.parseInt(job.getJobId()));
			}

			rs = stmt.executeQuery();

			InputStream in = null;
			ByteArrayOutputStream out = null;

			byte[] buffer = new byte[524288];
			int read = -1;

			// JOB_DATA is column 1 and is read first as a stream and deserialized. The remaining
			// columns are then read in select-list order.
			if (rs.next()) {
				out = new ByteArrayOutputStream(524288);

				in = rs.getBinaryStream(1);
				BackgroundJobData data = BackgroundJobUtil.deSerailizeJobData(in);
				job.setJobData(data);

				// Reading starts at column 2 because column 1 was the payload. Column 5,
				// JOB_DATA_SIZE, is skipped below, so the counters start at column 8.
				int i = 2;
				job.setJobId(NVL(rs.getString(i++)));
				job.setCreateDate(NVL(rs.getString(i++)));
				job.setSign(NVL(rs.getString(i++)));
				i++; // Datastorlek
				job.setStatus(NVL(rs.getString(i++)));
				job.setStatusDate(NVL(rs.getString(i++)));

				BackgroundJobMonitor m = job.getBackgroundJobMonitor();
				m.setCurrent(rs.getInt(i++));
				m.setMax(rs.getInt(i++));
				m.setMin(rs.getInt(i++));

				job.setName(NVL(rs.getString(i++)));
				job.setBackgoundActionManager(NVL(rs.getString(i++)));
				job.setRequestURI(NVL(rs.getString(i++)));

			} else {
				throw new LogicException("Finns ingen job med job_id= " + job.getJobId());
			}

			out.close();
			// The caller's own VO is returned, so any reference the caller already holds sees the
			// loaded values.
			return job;

		} catch (SQLException e) {
			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName()
					+ ".getBackgroundJob()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getBackgroundJob", ""
					+ "", "" + "", "DATABASE_NAME: " + getClass().getName() + ".getBackgroundJob: - Exception", e);

		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			;
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
			}
			;
		}

	}

}
