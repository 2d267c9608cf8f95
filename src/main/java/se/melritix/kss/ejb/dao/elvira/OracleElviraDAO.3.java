package se.melritix.kss.ejb.dao.elvira;

import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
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
	 *
	 * The method that queries the DB for Z05 cases
	 *
	 *
	 * @return Vector with Z05 cases
	 *
	 *
	 */
	public Vector getZ05Cases(Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();
		String sql=null;

		try {
			// Oldest open case of type 4 per installation, plus all type 14 cases with status 3, where timestamp 74 is not set
			sql = new StringBuilder().append("(select c.installation_id,c.network, c.case_id, c.CUSTOMER_ID ")
				.append(",to_char(c.CASE_DATE,'YYYY-MM-DD')  ")
				.append("from arendeadm.case_info c,  ")
				.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
				.append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 4 ")
				.append(" and ct.TIMESTAMP_ID = 74 ").append(" and ct.TIMESTAMP_DATE is null ")
				.append(" and c.CASE_DATE is not null ")
				.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and c.STATUS_ID in (1,2,3) ")
				.append(" and c.CASE_ID = (select min(cs.CASE_ID) ")
				.append(" from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" cts, ")
				.append(" arendeadm.case_info cs  ").append(" where cs.CASE_ID = cts.CASE_ID ")
				.append(" and cs.installation_id = c.installation_id ")
				.append(" and cs.CASE_TYPE_ID = 4 ")
				.append(" and cts.TIMESTAMP_ID = 74 ")
				.append(" and cts.TIMESTAMP_DATE is null ")
				.append(" and cs.CASE_DATE is not null ")
				.append(" and cs.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and cs.STATUS_ID in (1,2,3)))") .append(" union")
				.append(" (select c.installation_id,c.network, c.case_id,c.CUSTOMER_ID ")
				.append(",to_char(c.CASE_DATE,'YYYY-MM-DD') ")
				.append(" from arendeadm.case_info c, ")
				.append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ")
				.append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 14 ")
				.append(" and ct.TIMESTAMP_ID = 74 ")
				.append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ")
				.append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ")
				.append(" and c.STATUS_ID = 3) ").toString();

			// The statement text has no bind parameters; the timestamp table name comes from
			// configuration, so both query branches and the subquery always read the same table.
			pst = conn.prepareStatement(sql);
			rset = pst.executeQuery();

			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				// A SQL NULL becomes an empty string, so callers never see null in these fields. A
				// case with no network or installation will later be matched against the empty
				// string.
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCCustomerId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				// The date arrives as text in YYYY-MM-DD form, the same format the update methods
				// parse with to_date, so these beans can be passed straight back to them.
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}

			// The finally block closes these again; closing an already closed JDBC resource has no
			// effect, so the double close is harmless.
			rset.close();
			pst.close();

		} catch (Exception e) {
			// Any failure is only logged: the method still returns the vector, holding whatever
			// rows were read before the error, and the caller cannot tell this from a short
			// result.
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that queries the DB for Z05 cases with status 4 where timestamp 74 is set and timestamp 83 is not
	 *
	 *
	 * @return Vector with Z05 cases
	 *
	 *
	 */
	public Vector getZ05CCases(Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();

		try {

			// The two joins on the same timestamp table require both timestamp rows to exist for a
			// case; a case lacking the 83 row is not returned even though that timestamp is unset.
			pst = conn.prepareStatement(new StringBuilder().append("select distinct c.installation_id,c.network, c.case_id,c.CUSTOMER_ID ").append(",to_char(c.CASE_DATE,'YYYY-MM-DD')  ").append(" from arendeadm.case_info c, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2 ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.CASE_ID = ct2.CASE_ID  ").append(" and case_type_id in (4) ").append(" and ct.TIMESTAMP_ID = 74 ").append(" and ct.TIMESTAMP_DATE is not null ").append(" and ct2.TIMESTAMP_ID = 83  ").append(" and ct2.TIMESTAMP_DATE is null  ").append(" and c.CASE_DATE is not null ").append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ").append(" and c.STATUS_ID = 4 ").append(" order by c.case_id ").toString());
			rset = pst.executeQuery();

			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCCustomerId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(5);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] getZ05CCases vector Szie:" + casev.size());
			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that queries the DB for Z10 cases
	 *
	 *
	 * @return Vector with Z10 cases
	 *
	 *
	 */
	public Vector getZ10Cases(Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String tmp_str = null;
		CaseBeanData cbd = null;
		Vector casev = new Vector();

		try {

			// Result columns here are ordered installation, network, date, case id, unlike the
			// other queries, so the getString indexes below differ; "order by 4" sorts by CASE_ID
			// because it is the fourth selected column.
			pst = conn.prepareStatement(new StringBuilder().append("select distinct c.installation_id, c.network, to_char(c.case_date, 'YYYY-MM-DD'), c.CASE_ID ").append(" from arendeadm.case_info c, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct2, ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")).append(" tt ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.CASE_ID = ct2.CASE_ID ").append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ").append(" and c.case_type_id in (18,21,23,25,39,40,41,114,128,129,132) ").append(" and ct.TIMESTAMP_ID = 202 ").append(" and ct.TIMESTAMP_DATE is not null ").append(" and c.STATUS_ID = 3 ")
							 .append(" and c.CASE_DATE is not null ").append(" and c.CASE_DATE > to_date('2003-04-18','YYYY-MM-DD') ").append(" and ct2.TIMESTAMP_ID = 98 ").append(" and ct2.TIMESTAMP_DATE is null ").append(" order by 4 asc ").toString());
			rset = pst.executeQuery();

			while (rset.next()) {
				cbd = new CaseBeanData();
				tmp_str = rset.getString(1);
				cbd.setIInstallationId(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(2);
				cbd.setINetwork(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(3);
				cbd.setCaseDate(rset.wasNull() ? "" : tmp_str);
				tmp_str = rset.getString(4);
				cbd.setCaseId(rset.wasNull() ? "" : tmp_str);
				casev.addElement(cbd);
			}

			rset.close();
			pst.close();

		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {

			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}

		return casev;
	}

	/**
	 *
	 * The method that sets the given timestamp to sysdate on cases with the same installation and network
	 * whose case date lies within 20 days of the given case's date
	 *
	 *
	 */
	public void createUpdateCaseTimeStamp(CaseBeanData cbd, String timeStampID, Connection conn) {
		PreparedStatement pst = null;
		try {
			// Parameter order: 1 and 2 are the timestamp id, 3 installation, 4 network, 5 and 6
			// the case date. With case date D the window runs from midnight of D-20 to midnight of
			// D+20, 41 calendar days; a CASE_DATE with a time of day later than that final
			// midnight falls outside.
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira'").append(", SYS_UPDATED=sysdate ").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in (").append(" select c.case_id ").append(" from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, arendeadm.case_info c ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and ct.TIMESTAMP_ID= ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 ").append(" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ").append(" and c.STATUS_ID in (2,3)) ").toString());

			pst.setString(1, timeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, cbd.getIInstallationId());
			pst.setString(4, cbd.getINetwork());
			// The case date must be in YYYY-MM-DD form or to_date fails, the error is logged and
			// nothing is updated.
			pst.setString(5, cbd.getCaseDate());
			pst.setString(6, cbd.getCaseDate());

			// Every matching case has its timestamp set, not only the one passed in, and one whose
			// timestamp is already set is left untouched. Nothing here commits; the caller owns
			// the connection and its transaction.
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that sets the given timestamp of the case to sysdate with the given comment
	 *
	 *
	 */
	public void setSysDateOnCaseTimeStamp(CaseBeanData cbd, String timeStampID, String comment, Connection conn) {
		PreparedStatement pst = null;
		try {
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ")
							 .append(" set TIMESTAMP_DATE = sysdate, TIMESTAMP_SIGN = 'Elvira', ")
							 .append(" SYS_UPDATED = sysdate, TIMESTAMP_COMMENT = ? ")
							 .append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID = ? ").toString());
			pst.setString(1, comment);
			pst.setString(2, timeStampID);
			// An empty or non-numeric case id throws NumberFormatException before execution; it is
			// caught and logged and no row is updated.
			pst.setInt(3, Integer.parseInt(cbd.getCaseId()));

			// If the case has no row for this timestamp id, the update touches zero rows and no
			// error is raised.
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that takes a case and updates its caseTimeStamp
	 *
	 *
	 */
	public void createUpdateCaseTimeStampZ05(CaseBeanData cbd, String timeStampID, Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;

		try {
			// Unlike the date-windowed update, this one has no CASE_DATE window: all type 4 cases
			// not in status 4 and all type 14 cases in status 3 for the installation and network
			// get the timestamp, regardless of age.
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' ").append(", SYS_UPDATED=sysdate").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in ((select c.case_id from ").append(" arendeadm.case_info c, ").append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 4 ").append(" and ct.TIMESTAMP_ID = ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ").append(" and c.STATUS_ID != 4) ")
																											 .append(" union").append(" (select  c.case_id from ").append(" arendeadm.case_info c, ").append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and c.case_type_id = 14 ").append(" and ct.TIMESTAMP_ID = ? ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.CASE_DATE is not null ").append(" and c.STATUS_ID = 3))").toString());
			// Parameter order: 1 is the timestamp to set, then timestamp id, installation and
			// network for the first branch (2 to 4) and again for the second branch (5 to 7).
			pst.setString(1, timeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, cbd.getIInstallationId());
			pst.setString(4, cbd.getINetwork());
			pst.setString(5, timeStampID);
			pst.setString(6, cbd.getIInstallationId());
			pst.setString(7, cbd.getINetwork());

			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 *
	 * The method that sets the timestamp for move in
	 *
	 *
	 */
	public void createUpdateCaseTimeStampMoveCase(String installationId, String network, String moveDate, Connection conn) {
		PreparedStatement pst = null;
		ResultSet rset = null;
		// Both ids are fixed to 74 here: the same timestamp is both the one required to be unset
		// and the one that gets set.
		String timeStampID = "74";
		String setTimeStampID = "74";

		try {
			// Only cases in status 3 are affected here, while createUpdateCaseTimeStamp also
			// accepts status 2.
			pst = conn.prepareStatement(new StringBuilder().append("update ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" set TIMESTAMP_DATE=sysdate, TIMESTAMP_SIGN='Elvira' ").append(", SYS_UPDATED=sysdate").append(" WHERE TIMESTAMP_ID = ? ").append(" AND CASE_ID in (").append(" select c.case_id from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, arendeadm.case_info c ").append(" where c.CASE_ID = ct.CASE_ID ").append(" and ct.TIMESTAMP_ID= ? ").append(" and ct.TIMESTAMP_DATE is null ").append(" and c.INSTALLATION_ID = ? ").append(" and c.NETWORK = ? ").append(" and c.CASE_DATE <= to_date(?,'YYYY-MM-DD')+20 ").append(" and c.CASE_DATE >= to_date(?,'YYYY-MM-DD')-20 ").append(" and c.STATUS_ID = 3) ").toString());

			pst.setString(1, setTimeStampID);
			pst.setString(2, timeStampID);
			pst.setString(3, installationId);
			pst.setString(4, network);
			// moveDate must be YYYY-MM-DD; it centres the same 41 day window used in
			// createUpdateCaseTimeStamp.
			pst.setString(5, moveDate);
			pst.setString(6, moveDate);

			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug(OracleElviraDAO.class.getName(), true, "[" + KSSUtil.getDateTimeAsString() + "] SQLException " + e.getMessage());
			BaseLogHandler.error(OracleElviraDAO.class.getName(), true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) {
			}
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
