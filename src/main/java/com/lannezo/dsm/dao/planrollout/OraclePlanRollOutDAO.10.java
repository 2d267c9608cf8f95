package com.lannezo.dsm.dao.planrollout;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO, BaseCustomerAccessDAOItf {

	public void loadRollOutBatchCount(PlanRollOutSearchResultData mcmvo, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			buff = new StringBuffer(200);
			buff.append("select case_reason_id, count(*) ");
			buff.append(" from ARENDEADM.CASE_INFO");

			fields = new Vector<Object>(2);
			// caseId
			addIntFieldToSql(buff, fields, " where parent_case_id = ? ", mcmvo.getCaseId());
			// Excludes the parent case itself so only child cases are counted per reason.
			buff.append(" and case_id <> parent_case_id ");
			buff.append(" group by case_reason_id ");

			// Guards against running the grouped count over every case when no case id was added
			// to fields.
			if (fields.isEmpty())
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			String rollout_list_id = "";
			String rollout_list_count = "";
			while (rset.next()) {
				int i = 0;
				// Columns are read by position in select order, so the select list and these reads
				// must change together.
				rollout_list_id = rset.getString(++i) != null ? rset.getString(i) : "";
				rollout_list_count = rset.getString(++i) != null ? rset.getString(i) : "";

				// Only reason ids 72, 73 and 74 are copied; any other group is read and ignored,
				// and a missing group leaves that count unchanged.
				if (rollout_list_id.equals("72")) {
					mcmvo.setPlannedListCount(rollout_list_count);
				} else if (rollout_list_id.equals("73")) {
					mcmvo.setExceptionListCount(rollout_list_count);
				} else if (rollout_list_id.equals("74")) {
					mcmvo.setExcludedListCount(rollout_list_count);
				}
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
		} finally {
			// Either resource may still be null if an earlier step threw, so each close is wrapped
			// on its own and failures are ignored.
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	public void loadRollOutBatchCurrentStatus(PlanRollOutSearchResultData mcmvo, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			// Buffers up the query
			fields = new Vector<Object>(2);
			buff = new StringBuffer(200);
			buff.append("select TT.TIMESTAMP_NAME, to_char(CT.timestamp_date,'YYYY-MM-DD') ");
			buff.append("from ARENDEADM.CASE_INFO CI, ");
			buff.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " CT, ");
			buff.append("" + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " TT ");
			buff.append("where CI.CASE_ID = CT.CASE_ID ");
			buff.append("and CT.TIMESTAMP_ID = TT.TIMESTAMP_ID ");
			addIntFieldToSql(buff, fields, " and CI.CASE_ID = ? ", mcmvo.getCaseId());
			// Only these timestamp ids count as status changes; adding a new status type means
			// extending this list.
			buff.append("and CT.timestamp_id in (468");
			buff.append(",471");
			buff.append(",472");
			buff.append(",469");
			buff.append(",514");
			buff.append(",25");
			buff.append(" ) ");
			buff.append("and CT.timestamp_date is not null ");
			// Newest date first, with the higher timestamp id breaking ties on the same day, so
			// the first row is taken as the current status.
			buff.append("order by timestamp_date desc, ct.timestamp_id desc ");

			if (fields.isEmpty())
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();
			// The latest timestamp gives the current status and its date.
			if (rset.next()) {
				int i = 0;
				mcmvo.setRollOutStatus(rset.getString(++i) != null ? rset.getString(i) : "");
				mcmvo.setRolloutStatusDate(rset.getString(++i) != null ? rset.getString(i) : "");
			} else {
				// With no matching timestamp the case is treated as planned and has no status
				// date.
				mcmvo.setRollOutStatus("Planerad");
				mcmvo.setRolloutStatusDate("");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	public void loadRollOutBatchWmsCaseAmmInfo(PlanRollOutListData prld, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			fields = new Vector<Object>(2);
			buff = new StringBuffer(200);
			buff.append(" select ");
			buff.append(" WCI.CONCESSION_AREA,");
			buff.append(" WCI.POSTCODE, ");
			buff.append(" WCI.READING_AREA, ");
			buff.append(" WCI.MANUALLY_EDITED, ");
			buff.append(" to_char(WCI.INFO_LETTER_SCHEDULE_DATE,'YYYY-MM-DD')");
			buff.append(" from ARENDEADM.WMS_CASE_AMM_INFO WCI ");

			addIntFieldToSql(buff, fields, " where WCI.CASE_ID = ? ", prld.getCaseId());

			if (fields.isEmpty())
				throw new ParameterException("Du måste ange caseId.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			// Only the first row is used; with no row the fields of prld are left as they were.
			if (rset.next()) {
				int i = 0;
				prld.setConcessionArea(rset.getString(++i) != null ? rset.getString(i) : "");
				prld.setPostCode(rset.getString(++i) != null ? rset.getString(i) : "");
				prld.setReadingArea(rset.getString(++i) != null ? rset.getString(i) : "");
				// The flag is true only for the string "1"; null or any other value gives false.
				prld.setManuallyEdited(rset.getString(++i) != null ? rset.getString(i).equals("1") : false);
				prld.setInfoLetterScheduleDate(rset.getString(++i) != null ? rset.getString(i) : "");
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när loadRollOutBatchWmsCaseAmmInfo  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".loadRollOutBatchWmsCaseAmmInfo()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när loadRollOutBatchWmsCaseAmmInfo skulle utföras.", e.getMessage(),
					getClass().getName() + ".loadRollOutBatchWmsCaseAmmInfo()", "AREDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	public Collection searchRollOutBatchInstallations(PlanRollOutListData mcmvo, Connection anl_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		PreparedStatement pstmt = null;
		ArrayList searchResultList;

		try {
			// Insert a space into a five-digit post code
			if (mcmvo.getPostCode() != null && mcmvo.getPostCode().length() == 5) {
				mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3) + " " + mcmvo.getPostCode().substring(3));
			}

			searchResultList = new ArrayList();
			buff.append(
					"select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ");
			buff.append("i.STAIRS, i.ENTRANCE, i.WORK_DISTRICT, i.GIS_SERVER_ID, ");
			buff.append(
					"i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, i.TERMINAL_ID, i.READING_PATH_NO, ");
			buff.append(
					"i.MULTI_METER, i.DISTRICT, i.METER_PLACEMENT, i.ACTIVE_DATE, i.STATUS_DATE, i.READING_INTERVAL, ");
			buff.append("i.READING_METHOD, i.CALCULATION_METHOD, ");
			buff.append("i.MEASURE_METHOD, i.THREAD, i.TECHNICAL_NO ");
			buff.append("from anladm.info_installation i ");
			// Always true, so every optional filter below can start with " and ".
			buff.append("where 1=1 ");

			Vector fields = new Vector(8);
			addStringFieldToSql(buff, fields, " and i.NETWORK= ? ", mcmvo.getNetwork());
			addStringFieldToSql(buff, fields, " and i.POSTCODE = ? ", mcmvo.getPostCode());
			addStringFieldToSql(buff, fields, " and upper(i.STREET) like upper(%?%) ", mcmvo.getStreet());
			addStringFieldToSql(buff, fields, " and i.READING_AREA = ? ", mcmvo.getReadingArea());
			// Appended directly to the SQL text, not through fields, so it does not count towards
			// the empty-parameter check.
			addCollectionStringValueToSql(buff, " and i.STATUS in ",
					InstallationStatusLangComparator.getStatuses(mcmvo.getInstallationStatus()));
			// Quotes in the literal values below are doubled so they stay inside the SQL string
			if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0) {
				Iterator it = mcmvo.getNetWorks().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String network = (String) it.next();
					// Each element is inlined as a quoted literal with single quotes doubled, so
					// the OR group is not bound through fields and does not count towards the
					// empty-parameter check above it.
					buff.append(andOr + " i.NETWORK =  '" + String.valueOf(network).replace("'", "''") + "' ");
					andOr = " or ";
				}
				buff.append(" ) ");
			}
			if (mcmvo.getPostCodes() != null && mcmvo.getPostCodes().size() > 0) {
				Iterator it = mcmvo.getPostCodes().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String postCode = (String) it.next();
					// Five-character post codes get a space after the third character, e.g.
					// "12345" becomes "123 45", matching the single-post-code normalisation at the
					// top of the method; other lengths are used as given.
					if (postCode.length() == 5) {
						buff.append(andOr + "i.POSTCODE = '")
								.append((postCode.substring(0, 3) + " " + postCode.substring(3)).replace("'", "''"))
								.append("'");
						andOr = " or ";
					} else {
						buff.append(andOr + " i.POSTCODE = '").append(postCode.replace("'", "''")).append("'");
						andOr = " or ";
					}
				}
				buff.append(" ) ");
			}
			if (mcmvo.getReadingAreas() != null && mcmvo.getReadingAreas().size() > 0) {
				Iterator it = mcmvo.getReadingAreas().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String readingArea = (String) it.next();
					buff.append(andOr + " i.READING_AREA =  '" + String.valueOf(readingArea).replace("'", "''") + "' ");
					andOr = " or ";
				}
				buff.append(" ) ");
			}

			// Throw an exception if there are no parameters to search
			// with.
			if (fields.isEmpty()
					&& (mcmvo.getNetWorks() == null || (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() <= 0)))
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = anl_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			// Add values to the search result
			rset = pstmt.executeQuery();
			// Only installation id and network are copied to the result even though more columns
			// are selected.
			while (rset.next()) {
				int i = 0;
				PlanRollOutListData inst = new PlanRollOutListData();
				inst.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				inst.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");

				searchResultList.add(inst);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar för sök mätarbytesdata skulle utföras.",
					sqlEx.getMessage(), getClass().getName() + ".searchRollOutBatchInstallations()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar för sök mätarbytesdata skulle utföras.",
					e.getMessage(), getClass().getName() + ".searchRollOutBatchInstallations()", "ANLDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}
		return searchResultList;
	}

	public String storeTempSearchRollOutBatchInstallations(Collection searchResultInstallations, Connection conn_arende,
			BackgroundJobMonitor monitor) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Statement stat = null;
		PreparedStatement pst = null;
		String searchBatchId = "";
		Iterator it;
		int i;
		try {

			// Creates temporary ID for stored data
			buff.append("select ARENDEADM.wms_search_batch_seq.nextval from dual ");
			stat = conn_arende.createStatement();
			rset = stat.executeQuery(buff.toString());

			while (rset.next()) {
				i = 0;
				searchBatchId = rset.getString(++i) != null ? rset.getString(i) : "";
			}
			// Closed here so the same variables can be closed again in finally without effect; the
			// statement is not reused.
			rset.close();
			stat.close();
			// An empty id means the sequence query returned no row or a null value.
			if (searchBatchId.equals(""))
				throw new ParameterException("Batch Id gick inte att skapa");

			// Store each temporary installation in the temporary installation
			// table
			buff = new StringBuffer(200);
			buff.append(
					"insert into ARENDEADM.WMS_SEARCH_BATCH_INST_TMP(SEARCH_BATCH_ID,INSTALLATION_ID,NETWORK) values (?,?,?)");
			pst = conn_arende.prepareStatement(buff.toString());

			it = searchResultInstallations.iterator();
			PlanRollOutListData inst;

			// One insert per installation, with progress and a log line per row, so the monitor
			// count follows the number of installations.
			while (it.hasNext()) {
				inst = (PlanRollOutListData) it.next();
				monitor.incrementProgress();
				monitor.logMessage(
						"Sparar temporärt anläggnings id och nätområde från anläggningsdatabasen till ärendedatabasen. Anläggnings id: "
								+ inst.getInstallationId() + " , nätområde: " + inst.getNetwork());
				i = 0;
				// The batch id is parsed on every row; a non-numeric id fails the whole store with
				// a DAOException.
				pst.setInt(++i, Integer.parseInt(searchBatchId));
				pst.setString(++i, inst.getInstallationId());
				pst.setString(++i, inst.getNetwork());
				pst.executeUpdate();
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid sparande av temporär data för sök mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av temporär data för sök mätarbytesdata skulle utföras.",
					e.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				stat.close();
			} catch (Exception e) {
			}
			try {
				pst.close();
			} catch (Exception e) {
			}

		}
		// The id is returned so the caller can later remove exactly this batch.
		return searchBatchId;

	}

	public void removeTempSearchRollOutBatchInstallations(String searchBatchId, Connection conn_arende) throws DAOException {
		StringBuffer buff = new StringBuffer(200);
		PreparedStatement pst = null;
		try {

			// Removes all temporary installations with the specified ID
			if (!searchBatchId.equals("") && Integer.parseInt(searchBatchId) > 0) {
				buff.append("DELETE FROM ARENDEADM.WMS_SEARCH_BATCH_INST_TMP WHERE SEARCH_BATCH_ID = ?");
				pst = conn_arende.prepareStatement(buff.toString());
				int i = 0;
				pst.setInt(++i, Integer.parseInt(searchBatchId));
				pst.executeUpdate();
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid borttagande av temporär data för sök rollout-batch  skulle utföras.",
					sqlEx.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid borttagande av temporär data för sök rollout-batch skulle utföras.",
					e.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", e);
		} finally {
			try {
				pst.close();
			} catch (Exception e) {
			}
		}
	}
}
