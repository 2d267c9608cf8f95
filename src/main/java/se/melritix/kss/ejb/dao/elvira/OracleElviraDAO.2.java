package se.melritix.kss.ejb.dao.elvira;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleElviraDAO extends BaseDAO implements ElviraDAO {

	/**
	 * Collects candidate cases from three queries and appends their rows to one Vector in query
	 * order: plain Z04 cases, then type 5 cases under a type 4 case in status 3, then type 5 cases
	 * under a type 4 case in status 2 with timestamp 237. Any exception is logged and swallowed,
	 * so the caller gets whatever rows were added before the failure, possibly none. Rows found by
	 * more than one query are not merged.
	 */
	public Vector getZ04ACases(Connection conn) {
		String tmp_str = null;
		String sql1 = null;
		String sql2 = null;
		String sql3 = null;
		int counter1 = 0;
		int counter2 = 0;
		int counter3 = 0;
		PreparedStatement pst = null;
		PreparedStatement pst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		ResultSet rset2 = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		try {
			// Every row must have an empty timestamp 77 row in the configured timestamp table; a
			// case with no row for 77 at all is not returned.
			sql1 = "select c.installation_id, c.network, c.case_type_id, to_char(c.case_date,'YYYY-MM-DD'), c.case_id "
					+ " from arendeadm.case_info c, "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+
					// 7, 13, 17 and 28 are the sendtype=Z04
					" and c.case_type_id in (7,13,17,28) "
					+
					// Z04A must not have been sent.
					" and ct.TIMESTAMP_ID = 77 "
					+ " and ct.TIMESTAMP_DATE is null "
					+
					// The case must have a date and the status Done.
					" and c.CASE_DATE is not null "
					+ " and c.STATUS_ID = 3 " +
					// Lower limit:
					" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c.case_date < sysdate-2 "
					+ " order by c.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 13,17,28 sql1:");
			pst = conn.prepareStatement(sql1);
			rset = pst.executeQuery();
			// A NULL column becomes "" rather than null, so callers can compare the fields without
			// null checks. The date arrives as 'YYYY-MM-DD' text, which is the format getZ04ACase
			// later binds against.
			while (rset.next()) {
				counter1++;
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset.close();
			pst.close();
			/*
			 * Type 5 cases sharing the parent with a type 4 case that has
			 * ct.TIMESTAMP_ID = 70 set, ct2.TIMESTAMP_ID = 77 (Z04A) not set
			 * and ct3.TIMESTAMP_ID = 74 set.
			 */
			sql2 = "select c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD'), c.case_id "
					+

					" from arendeadm.case_info c,  arendeadm.case_info c5,  "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ct2, " + " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct3 "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.CASE_ID = ct2.CASE_ID "
					+ " and c.CASE_ID = ct3.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+ " and c.case_type_id = 4 "
					+ " and ct.TIMESTAMP_ID = 70 "
					+ " and ct.TIMESTAMP_DATE is not null "
					+ " and ct2.TIMESTAMP_ID = 77 "
					+ " and ct2.TIMESTAMP_DATE is null "
					+ " and ct3.TIMESTAMP_ID = 74"
					+ " and ct3.TIMESTAMP_DATE is not null "
					+ " and c.STATUS_ID = 3 "
					+ " and c5.CASE_DATE is not null " +
					// Lower limit:
					" and c5.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c5.case_date < sysdate-2  "
					+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
					+ " and c5.CASE_TYPE_ID = 5 "
					+ " order by c5.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 5 sql2:");
			pst1 = conn.prepareStatement(sql2);
			rset1 = pst1.executeQuery();
			while (rset1.next()) {
				counter2++;
				cbd = new CaseBeanData();
				tmp_str = rset1.getString(1);
				cbd.setIInstallationId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(2);
				cbd.setINetwork(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(3);
				cbd.setCaseTypeId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(4);
				cbd.setCaseDate(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(5);
				cbd.setCaseId(rset1.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset1.close();
			pst1.close();

			/*
			 * As above, but with ct4.TIMESTAMP_ID = 237 also set and the type 4
			 * case in status 2. The Z04A is not sent yet (ct2.TIMESTAMP_ID = 77).
			 */
			sql3 = "select c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD'), c.case_id "
					+

					" from arendeadm.case_info c,  arendeadm.case_info c5,  "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct2, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName()
					+ " ct3, "
					+ " "
					+ WMSConfig.getCaseHandlingProperty()
							.getCaseTimestampTableName() + " ct4 "
					+ " where c.CASE_ID = ct.CASE_ID "
					+ " and c.CASE_ID = ct2.CASE_ID "
					+ " and c.CASE_ID = ct3.CASE_ID "
					+ " and c.CASE_ID = ct4.CASE_ID "
					+ " and c.NETWORK != 'NSM' "
					+ " and c.case_type_id = 4 "
					+ " and ct.TIMESTAMP_ID = 70 "
					+ " and ct.TIMESTAMP_DATE is not null "
					+ " and ct2.TIMESTAMP_ID = 77 "
					+ " and ct2.TIMESTAMP_DATE is null "
					+ " and ct3.TIMESTAMP_ID = 74"
					+ " and ct3.TIMESTAMP_DATE is not null "
					+ " and ct4.TIMESTAMP_ID = 237"
					+ " and ct4.TIMESTAMP_DATE is not null "
					+ " and c.STATUS_ID = 2 "
					+ " and c5.CASE_DATE is not null " +
					// Lower limit:
					" and c5.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') "
					+
					// Only cases older than two days.
					" and c5.case_date < sysdate-2  "
					+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
					+ " and c5.CASE_TYPE_ID = 5 "
					+ " order by c5.case_id asc ";
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - 5 sql3:");
			pst2 = conn.prepareStatement(sql3);
			rset2 = pst2.executeQuery();
			while (rset2.next()) {
				counter3++;
				cbd = new CaseBeanData();
				tmp_str = rset2.getString(1);
				cbd.setIInstallationId(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(2);
				cbd.setINetwork(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(3);
				cbd.setCaseTypeId(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(4);
				cbd.setCaseDate(rset2.wasNull() ? "" : tmp_str);
				tmp_str = rset2.getString(5);
				cbd.setCaseId(rset2.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset2.close();
			pst2.close();

			// This message is logged only when all three queries have completed.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, "[" + KSSUtil.getDateTimeAsString()
					+ "] OracleElviraDAO.getZ04Cases - KLAR!");

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			// Results and statements are closed in separate try blocks, so a failure while closing
			// a ResultSet still lets the statements close. Closing a JDBC object that is already
			// closed has no effect, so repeating the closes made in the try block is harmless.
			try {
				if (rset != null) {
					rset.close();
				}
				if (rset1 != null) {
					rset1.close();
				}
				if (rset2 != null) {
					rset2.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
				if (pst1 != null) {
					pst1.close();
				}
				if (pst2 != null) {
					pst2.close();
				}
			} catch (Exception pste) {
			}
		}
		return casev;
	}

	/**
	 * Fills in the case id of the given bean from a matching type 5 case in status 3 that is older
	 * than seven days. The same bean is updated and returned. If nothing matches, or the query
	 * fails, the case id is left as it was.
	 */
	public CaseBeanData getZ04ACase(CaseBeanData cbd, Connection conn) {
		String tmp_str = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			// The date is compared as text, so cbd.getCaseDate() must be in 'YYYY-MM-DD' form. For
			// example, "2004-05-17" matches any case_date on that day whatever its time part is.
			pst = conn
					.prepareStatement("select c.CASE_ID "
							+ " from arendeadm.case_info c "
							+ " where case_type_id = 5 " + " and c.STATUS_ID = 3 "
							+ " and c.CASE_DATE is not null "
							+
							// Only cases older than seven days.
							" and c.case_date < sysdate-7 "
							+ " and c.INSTALLATION_ID = ? "
							+ " and c.NETWORK = ? "
							+ " and to_char(c.CASE_DATE,'YYYY-MM-DD') = ? "
							+ "");
			pst.setString(1, cbd.getIInstallationId());
			pst.setString(2, cbd.getINetwork());
			pst.setString(3, cbd.getCaseDate());
			rset = pst.executeQuery();
			// When several cases match, each overwrites the previous one, so the case id of the
			// last row returned is kept. No ORDER BY is set, so which row comes last is not fixed.
			while (rset.next()) {
				tmp_str = rset.getString(1);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
			} // while
			rset.close();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			// Each close has its own try block, so a failure closing the ResultSet does not stop
			// the statement from being closed.
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception pste) {
			}
		}
		return cbd;
	}
	
	/*
	* Finds distinct Z04 cases without a sent Z04A, older than seven days,
	* for which a Lev case (type 123) exists on or after the case date and
	* not dated the 1st of a month.
	*/
	public Vector getZ04CasesNoZ04ASend(Connection conn) {
		// The rows built here carry no case id; callers that need one must look it up, for example
		// with getZ04ACase. Failures are logged and the rows collected so far are returned.
		String tmp_str = null;
		PreparedStatement pst = null;
		PreparedStatement pst1 = null;
		ResultSet rset = null;
		ResultSet rset1 = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		try {
			// DISTINCT makes several timestamp rows for the same installation, network, type and
			// date collapse to one entry.
			pst = conn
					.prepareStatement("select distinct c.installation_id,c.network, c.case_type_id, to_char(c.case_date,'YYYY-MM-DD')"
							+ " from arendeadm.case_info c, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct "
							+ " where c.CASE_ID = ct.CASE_ID " +
							// 13, 17 and 28 are the sendtype=Z04;
							// 7 is handled in getZ04ACases
							" and c.case_type_id in (13,17,28) " +
							// Z04A must not have been sent.
							" and ct.TIMESTAMP_ID = 77 "
							+ " and ct.TIMESTAMP_DATE is null "
							+
							// The status must be Done.
							" and c.STATUS_ID = 3 "
							+ " and c.CASE_DATE is not null "
							+
							// Only cases older than seven days.
							" and c.case_date < sysdate-7 "
							+
							// A Lev case exists from the case date on
							" and c.INSTALLATION_ID in (select distinct cLev.installation_id"
							+ " from arendeadm.case_info cLev,"
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName() + " ctLev"
							+ " where cLev.CASE_ID = ctLev.CASE_ID "
							+ " and cLev.CASE_TYPE_ID = 123 "
							+ " and cLev.INSTALLATION_ID = c.INSTALLATION_ID "
							+ " and cLev.NETWORK = c.NETWORK "
							+ " and cLev.STATUS_ID in (1,2) "
							+ " and cLev.CASE_DATE >= c.CASE_DATE "
							+ " and to_char(cLev.CASE_DATE,'DD') != '01') " + "");
			rset = pst.executeQuery();
			// NULL columns become "", the same as in getZ04ACases.
			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseTypeId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset.close();
			pst.close();

			/*
			 * Type 5 cases sharing the parent with a type 4 case that has
			 * ct.TIMESTAMP_ID = 70 set and the Z04A not sent yet
			 * (ct2.TIMESTAMP_ID = 77).
			 */
			pst1 = conn
					.prepareStatement("select distinct c5.installation_id,c5.network, c5.case_type_id, to_char(c5.case_date,'YYYY-MM-DD')"
							+ " from arendeadm.case_info c, arendeadm.case_info c5, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct, "
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName()
							+ " ct2 "
							+ " where c.CASE_ID = ct.CASE_ID "
							+ " and c.CASE_ID = ct2.CASE_ID "
							+ " and c.case_type_id = 4 "
							+ " and ct.TIMESTAMP_ID = 70 "
							+ " and ct.TIMESTAMP_DATE is not null "
							+ " and ct2.TIMESTAMP_ID = 77 "
							+ " and ct2.TIMESTAMP_DATE is null "
							+ " and c.STATUS_ID = 3 "
							+ " and c5.CASE_DATE is not null "
							+ " and c5.case_date < sysdate-7  "
							+ " and c.PARENT_CASE_ID = c5.PARENT_CASE_ID "
							+ " and c5.CASE_TYPE_ID = 5 "
							+
							// A Lev case exists from the case date on
							" and c.INSTALLATION_ID in (select cLev.installation_id"
							+ " from arendeadm.case_info cLev,"
							+ WMSConfig.getCaseHandlingProperty()
									.getCaseTimestampTableName() + " ctLev"
							+ " where cLev.CASE_ID = ctLev.CASE_ID "
							+ " and cLev.CASE_TYPE_ID = 123 "
							+ " and cLev.INSTALLATION_ID = c.INSTALLATION_ID "
							+ " and cLev.NETWORK = c.NETWORK "
							+ " and cLev.STATUS_ID in (1,2) "
							+ " and cLev.CASE_DATE >= c.CASE_DATE "
							+ " and to_char(cLev.CASE_DATE,'DD') != '01') " + "");
			rset1 = pst1.executeQuery();
			while (rset1.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset1.getString(1);
				cbd.setIInstallationId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(2);
				cbd.setINetwork(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(3);
				cbd.setCaseTypeId(rset1.wasNull() ? "" : tmp_str);
				tmp_str = rset1.getString(4);
				cbd.setCaseDate(rset1.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			} // while
			rset1.close();
			pst1.close();

		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true,
					"[" + KSSUtil.getDateTimeAsString() + "] SQLException "
							+ e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.elvira.OracleElviraDAO", true, e);
		} finally {
			// The ResultSets and statements are closed in separate try blocks, so a failure in the
			// first group does not skip the second.
			try {
				if (rset != null) {
					rset.close();
				}
				if (rset1 != null) {
					rset1.close();
				}
			} catch (Exception rsete) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
				if (pst1 != null) {
					pst1.close();
				}
			} catch (Exception pste) {
			}
		}
		return casev;
	}

}
