package se.melritix.kss.ejb.dao.elvira;

import com.lannezo.util.FormatDate;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.elvira.Z09Bean;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Oracle access for the Elvira batch bookkeeping, case lookups and actor queries. Every public
 * method logs and swallows its exceptions, so callers get the default result (false, "", an empty
 * Vector or the unchanged bean) instead of an error.
 */
public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

	/**
	 * Method for checking to get the status of batch.
	 * Returns true if the batch has no history entry started today.
	 * 
	 * @param batchName
	 * @param conn
	 * @return
	 */
	public boolean batchHasNotRunToday(String batchName, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		String sql = "";

		boolean exist = false;

		try {
			sql = " select count(*) " +
					" from Z_ELVIRA_BATCH_HISTORY " +
					" where BATCHNAME = ?" +
					" and to_date(START_DATE, 'YYYY-MM-DD') = to_date(sysdate, 'YYYY-MM-DD') ";

			pst = conn.prepareStatement(sql);
			pst.setString(1, batchName);
			rset = pst.executeQuery();
			tmp_str = "";
			if (rset.next()) {
				tmp_str = rset.getString(1);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			// The count is read as a string. Only an exact "0" means the batch has not run today.
			// A missing row or any failure leaves the result false.
			if (tmp_str.equals("0")) {
				exist = true;
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Method for checking to see if the batch is already running. Returns who and when it started
	 * 
	 * @param batchName
	 * @param conn
	 * @return
	 */
	public String getOnlyBatchRunner(String batchName, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		String runner = "";

		try {
			pst = conn.prepareStatement("select  USERNAME, START_DATE from Z_ELVIRA_BATCH where BATCHNAME = ?");
			pst.setString(1, batchName);
			rset = pst.executeQuery();
			tmp_str = "";
			// Only the first marker row is read. The result is "USERNAME START_DATE", or "" when
			// no marker exists or the query fails.
			if (rset.next()) {
				tmp_str = rset.getString(1);
				runner = tmp_str + " " + rset.getString(2);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return runner;
	}

	/**
	 * Marks the batch as running and records its start in the batch history.
	 * 
	 * @param batchName
	 * @param userId
	 * @param conn
	 */
	public void setOnlyBatchRunner(String batchName, String userId, Connection conn) {

		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {

			select_str = "insert into Z_ELVIRA_BATCH (BATCHNAME,USERNAME,START_DATE) VALUES (? ,?,sysdate)";

			pst = conn.prepareStatement(select_str);
			pst.setString(1, batchName);
			pst.setString(2, userId);
			pst.executeUpdate();
			pst.close();

			// The running marker is inserted first. If the history insert fails it is only logged
			// and the marker stays in place, so the batch still counts as running.
			try {
				select_str = "insert into Z_ELVIRA_BATCH_HISTORY (BATCHNAME,USERNAME,START_DATE) VALUES (?,?,sysdate)";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, userId);
				pst2.executeUpdate();
				pst2.close();
			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}
		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
				if (pst2 != null) pst2.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Marks the batch as running and records its start, with an info text, in the batch history.
	 * 
	 * @param batchName
	 * @param infoText
	 * @param userId
	 * @param conn
	 */
	public void setOnlyBatchRunnerWithText(String batchName, String infoText, String userId, Connection conn) {
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {

			select_str = "insert into Z_ELVIRA_BATCH (BATCHNAME,USERNAME,START_DATE) VALUES (? ,?,sysdate)";

			pst = conn.prepareStatement(select_str);
			pst.setString(1, batchName);
			pst.setString(2, userId);
			pst.executeUpdate();
			pst.close();

			// Same as setOnlyBatchRunner, but the history row also stores the info text.
			try {
				select_str = "insert into Z_ELVIRA_BATCH_HISTORY (BATCHNAME,INFO_TEXT,USERNAME,START_DATE) VALUES (? ,?,?,sysdate)";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, infoText);
				pst2.setString(3, userId);
				pst2.executeUpdate();
				pst2.close();

			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
				if (pst2 != null) pst2.close();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * The batch job is done: removes its running marker and sets the end date in the batch history.
	 * 
	 * @param batchName
	 * @param userId
	 * @param conn
	 */
	public void setDoneBatchRunner(String batchName, String userId, Connection conn) {
		PreparedStatement pst = null;
		PreparedStatement pst2 = null;
		String select_str = null;

		try {
			// Removes only the marker written by this user for this batch. A marker held by
			// another user stays.
			select_str = "delete from Z_ELVIRA_BATCH WHERE USERNAME = ?"
					+ " AND BATCHNAME = ?";
			pst = conn.prepareStatement(select_str);
			pst.setString(1, userId);
			pst.setString(2, batchName);
			pst.executeUpdate();
			pst.close();

			// A failure while closing the history row is logged only. The marker delete above has
			// already run.
			try {

				select_str = " update Z_ELVIRA_BATCH_HISTORY "
						+ " set end_date = sysdate "
						+ " where BATCHNAME = ? "
						+ " and END_DATE is null "
						+ " and START_DATE = (select max(start_date) "
						+ "  from Z_ELVIRA_BATCH_HISTORY "
						+ "  where BATCHNAME = ? "
						+ "  and END_DATE is null) ";
				pst2 = conn.prepareStatement(select_str);
				pst2.setString(1, batchName);
				pst2.setString(2, batchName);
				pst2.executeUpdate();
				pst2.close();

			} catch (Exception e) {
				BaseLogHandler
						.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
								+ "] SQLException Kunde inte skriva till  Z_ELVIRA_BATCH_HISTORY" + e.getMessage());
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Checks for an earlier, unfinished move case on the installation before the start date.
	 * 
	 * @param inInstallationId
	 * @param inNetwork
	 * @param startDate
	 * @param conn
	 * @return
	 */
	public boolean earlierMoveCaseExist(String inInstallationId, String inNetwork, String startDate, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		boolean exist = false;

		try {

			pst = conn
					.prepareStatement(
							"" + "select c.CASE_ID from arendeadm.case_info c, "
									+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
									+ " ct, "
									+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
									+ " ct2 "
									+ " where c.CASE_ID = ct.CASE_ID " +
									" and c.CASE_ID = ct2.CASE_ID " +
									" and case_type_id = 5 " +
									" and ct.TIMESTAMP_ID = 70 " +
									" and ct.TIMESTAMP_DATE is not null " +
									" and ct2.TIMESTAMP_ID = 77 " +
									" and ct2.TIMESTAMP_DATE is null " +
									" and c.STATUS_ID = 2 " +
									" and c.CASE_DATE is not null " +
									" and c.case_date < to_date(?,'YYYY-MM-DD') " +
									" and c.INSTALLATION_ID = ? " +
									" and c.NETWORK = ? ");

			// Bind order is start date, installation, network, matching the placeholders. The date
			// must be in YYYY-MM-DD form for to_date.
			pst.setString(1, startDate);
			pst.setString(2, inInstallationId);
			pst.setString(3, inNetwork);

			rset = pst.executeQuery();

			tmp_str = "";
			// One row is enough, because any returned case id makes the result true. A NULL id
			// counts as none.
			if (rset.next()) {
				tmp_str = rset.getString(1);
				if (rset.wasNull()) tmp_str = "";
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			// An empty id means no earlier unfinished move case exists.
			if (tmp_str.equals("")) {
				// No earlier move case exist OK
			} else {
				exist = true;
			}
		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Lists the installations with an active actor pair (balance and delivery actor) in the given networks.
	 * 
	 * @param inNetwork
	 * @param startDate
	 * @param actLevActor
	 * @param actBalActor
	 * @param conn
	 * @return
	 */
	public Vector getActorInstallations(String inNetwork, String startDate, String actLevActor, String actBalActor, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		Z09Bean Z0BeanTmp = null;
		Vector z09v = new Vector();

		try {

			FormatDate formatDate = new FormatDate();

			// Validate the Start date
			if (startDate != null && !startDate.equals("")) {
				// formatDate returns null for an unparsable date and this turns it into an
				// exception. That exception is caught below, so the method then returns an empty
				// Vector.
				startDate = formatDate.formatDate(startDate);
				if (startDate == null) {
					throw new EJBException("Felaktigt Giltighetsdatum.");
				}
			}

			// Build one "?" per network so each value is bound, not pasted into the SQL.
			// "'N1','N2'" gives "?,?". Since splitSqlList never returns an empty Vector, the IN
			// list is never empty.
			Vector networks = splitSqlList(inNetwork);
			StringBuffer networkParams = new StringBuffer();
			for (int i = 0; i < networks.size(); i++) {
				networkParams.append(i == 0 ? "?" : ",?");
			}

			pst = conn.prepareStatement("" +
					"select installation_id, network, startdate from anladm.info_actor ia " +
					"  where ia.NETWORK in (" + networkParams + ") " +
					" and ia.ACTOR_ID_BAL = ? " +
					" and ia.ACTOR_ID_DEL = ? " +
					" and ia.ENDDATE is null ");
			// Binding order must follow the SQL: all networks first, then the balance actor, then
			// the delivery actor.
			int idx = 1;
			for (int i = 0; i < networks.size(); i++) {
				pst.setString(idx++, (String) networks.elementAt(i));
			}
			// Only the first value of each actor list is used, even if more are given.
			pst.setString(idx++, (String) splitSqlList(actBalActor).elementAt(0));
			pst.setString(idx, (String) splitSqlList(actLevActor).elementAt(0));
			rset = pst.executeQuery();

			while (rset.next()) {
				Z0BeanTmp = new Z09Bean();
				tmp_str = rset.getString(1);
				// wasNull must be checked right after each getString, so SQL NULL columns become
				// "".
				Z0BeanTmp.setExtID(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				Z0BeanTmp.setNetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				Z0BeanTmp.setContractStart(rset.wasNull() ? "" : tmp_str);

				z09v.addElement(Z0BeanTmp);
			}
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return z09v;
	}

	/**
	 * Splits a comma separated list of SQL values (plain or single quoted) into its values.
	 */
	private static Vector splitSqlList(String list) {
		Vector values = new Vector();
		if (list == null) {
			values.addElement(null);
			return values;
		}
		StringBuffer cur = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (c == '\'') {
				// Look ahead only while quoted, so a closing quote followed by a comma still ends
				// the value.
				if (quoted && i + 1 < list.length() && list.charAt(i + 1) == '\'') {
					cur.append('\'');
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (c == ',' && !quoted) {
				values.addElement(cur.toString());
				cur.setLength(0);
			} else if (quoted || !Character.isWhitespace(c)) {
				cur.append(c);
			}
		}
		values.addElement(cur.toString());
		return values;
	}

	/**
	 * 
	 * @param inExtId
	 * @param inNetwork
	 * @param endDate
	 * @param conn
	 * @return
	 */
	public boolean checkIfActorIsOkToEnd(String inExtId, String inNetwork, String endDate, Connection conn) {
		// Returns true if the installation has an actor with no end date
		// or with an end date equal to the given end date

		PreparedStatement pst = null;
		ResultSet rset = null;
		int tmp_str = 0;

		boolean exist = false;
		String sql = "";
		try {

			FormatDate formatDate = new FormatDate();

			// Validate the end date
			if (endDate != null && !endDate.equals("")) {
				endDate = formatDate.formatDate(endDate);
				if (endDate == null) {
					throw new EJBException("Felaktigt Giltighetsdatum.");
				}
			}

			sql = " select count(*)" +
					" from anladm.info_actor ia " +
					"  where ia.installation_id = ?" +
					" and ia.NETWORK = ?" +
					" and (ia.ENDDATE is null " +
					" or  ia.ENDDATE = ?) ";

			pst = conn.prepareStatement(sql);
			pst.setString(1, inExtId);
			pst.setString(2, inNetwork);
			pst.setString(3, endDate);

			rset = pst.executeQuery();
			tmp_str = 0;
			if (rset.next()) {
				tmp_str = rset.getInt(1);
			}
			if (rset != null) rset.close();
			if (pst != null) pst.close();

			// Any matching actor row, either open or ending exactly on the given date, is enough
			// to allow the end.
			if (tmp_str > 0) {
				exist = true;
			}

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return exist;
	}

	/**
	 * Finds an open lev_bytes case for the installation with a case date within 20 days of the given
	 * case date, and sets its id as case id and parent case id.
	 * 
	 * @param cbdIn
	 * @param conn
	 * @return
	 */

	public CaseBeanData getLevBytesExist(CaseBeanData cbdIn, Connection conn) {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;

		try {
			pst = conn.prepareStatement("" +
					"select c.CASE_ID " +
					" from arendeadm.case_info c, " +
					WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct  " +
					" where c.CASE_ID = ct.CASE_ID " +
					" and c.CASE_TYPE_ID in (123) " +
					" and ct.TIMESTAMP_ID in (77) " +
					" and ct.TIMESTAMP_DATE is null " +
					" and c.STATUS_ID in (1,2) " +
					" and c.INSTALLATION_ID = ? " +
					" and c.NETWORK = ? " +
					" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 " +
					" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ");

			pst.setString(1, cbdIn.getIInstallationId());
			pst.setString(2, cbdIn.getINetwork());
			// The same case date fills both bounds of the window.
			pst.setString(3, cbdIn.getCaseDate());
			pst.setString(4, cbdIn.getCaseDate());

			rset = pst.executeQuery();

			// Every matching row overwrites the ids, so the last row returned wins. With no rows
			// the bean keeps its earlier case and parent ids.
			while (rset.next()) {
				tmp_str = rset.getString(1);
				if (rset.wasNull())
					tmp_str = "";
				if (tmp_str.length() > 0) {
					cbdIn.setCaseId(tmp_str);
					// The found case becomes both the case id and the parent case id.
					cbdIn.setParentCaseId(tmp_str);
				} else {
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
							"[" + KSSUtil.getDateTimeAsString() + "] ");
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
							"[" + KSSUtil.getDateTimeAsString() + "] " + "[DAO] OracleElviraDAO.getLevBytesExist, No getLevBytesExist " + tmp_str);
				}
			}
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler
					.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
							+ "] SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			try {
				if (rset != null) rset.close();
			} catch (Exception e) {
			}
			try {
				if (pst != null) pst.close();
			} catch (Exception e) {
			}
		}
		return cbdIn;
	}
}
