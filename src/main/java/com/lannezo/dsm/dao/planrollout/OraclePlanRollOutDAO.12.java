package com.lannezo.dsm.dao.planrollout;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.planrollout.data.FollowUpRollOutResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO, BaseCustomerAccessDAOItf {

	/**
	 * Collects the states of the matching cases into one FollowUpRollOutResultData per region and
	 * area pair, in order of first appearance; an empty list is returned, not an exception, when
	 * nothing matches.
	 */
	public Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria searchCriterria, Connection conn_case) throws ParameterException, DAOException, DataNotFoundException {

		String ammRegion = "";
		String ammArea = "";
		String strState = "";
		String caseId = "";
		String caseReason = "";


		List resultList = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT amm.REGION, amm.AMM_AREA, misc.VALUE, case.CASE_ID, case.CASE_REASON_ID ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO amm");
			sql.append(" , arendeadm.WMS_CASE_MISC_INFO misc");
			sql.append(" , arendeadm.CASE_INFO case");
			sql.append(" WHERE 1 = 1 ");
			sql.append(" AND amm.CASE_ID = case.PARENT_CASE_ID");
            sql.append(" AND case.CASE_TYPE_ID = 157");
			sql.append(" AND case.CASE_ID = misc.CASE_ID");
			sql.append(" AND case.CASE_REASON_ID = 72");
			sql.append(" AND misc.CASE_MISC_INFO_TYPE = 24");
			//Start WHERE-clauses
	
			if (!searchCriterria.getAmmRegion().equals("")) {
				sql.append(" AND amm.REGION = ?");
				if (!searchCriterria.getAmmAreas().equals("")){
					sql.append(" AND amm.AMM_AREA = ?");
				}	
			}
	
		// Rows come sorted by region and area, but grouping in updateFollowUpResults does not
		// depend on this order because it searches the whole list.
		sql.append(" ORDER BY amm.REGION, amm.AMM_AREA, misc.VALUE, case.CASE_ID ");

		pstmt = conn_case.prepareStatement(sql.toString());

		// Placeholder numbering must follow the same conditions used when building the SQL above,
		// otherwise values bind to the wrong "?"; the area is only bound when a region is given.
		int i = 1;
		if (!searchCriterria.getAmmRegion().equals("")) {
			pstmt.setString(i++, NVL(searchCriterria.getAmmRegion()));
			if (!searchCriterria.getAmmAreas().equals("")){
				pstmt.setString(i++, NVL(searchCriterria.getAmmAreas()));
			}	
		}

		rs = pstmt.executeQuery();
		while (rs.next()) {

			// Null columns become "" so that region/area comparisons in updateFollowUpResults
			// never see null.
			ammRegion = rs.getString(1) != null ? rs.getString(1) : "";
			ammArea = rs.getString(2) != null ? rs.getString(2) : "";
			strState = rs.getString(3) != null ? rs.getString(3) : "";
			caseId = rs.getString(4) != null ? rs.getString(4) : "";
			caseReason = rs.getString(5) != null ? rs.getString(5) : "";
			updateFollowUpResults(resultList, ammRegion, ammArea, strState, caseId, caseReason);
		}

	} catch (Exception e) {
		throw new DAOException("A technical error occurred when a search for PlanRollOut was made.", e.getMessage(), this.getClass().getName() + ".followUpRollOutStatus", "ArendeDB", e);
	} finally {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (Exception ignore) {
		}
		try {
			if (pstmt != null) {
				pstmt.close();
			}
		} catch (Exception ignore) {
		}
	}

	if (resultList.isEmpty()) {
		BaseLogHandler.info(getClass().getName(), ".followUpRollOutStatus", "no results found");
	}
	return resultList;

}

	public List getMilestoneAreaByRegion(String ammRegion,  Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
			sql.append(" AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO ");
			sql.append("WHERE REGION = ?");

			pstmt = conn.prepareStatement(sql.toString());
			
			pstmt.setString(1, ammRegion);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// create return data
				ListBoxBeanData lbbd = new ListBoxBeanData();
				int i = 0;
				// The pre-increment reads column 1 and the second getString reuses i, so both
				// calls read the same column.
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				// The area name doubles as the list box id.
				lbbd.setId(lbbd.getName());
				datas.add(lbbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for MilestoneAreaByRegion was made.", e.getMessage(), this.getClass().getName() + ".getMilestoneAreaByRegion(", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
        return datas;

}
	/**
	 * Finds the entry with the same region and area by linear search and adds the state to it, or
	 * appends a new entry; with n distinct pairs each row costs up to n comparisons.
	 */
	private void updateFollowUpResults(List followUpResults, String region, String area, String value, String caseId, String caseReason) {
		FollowUpRollOutResultData resultData = null;
		boolean foundRegionArea = false;
		int i = 0;

		while (!foundRegionArea && i < followUpResults.size()) {
			resultData = (FollowUpRollOutResultData) followUpResults.get(i++);
			if (resultData.getAmmRegion().equals(region) && resultData.getAmmArea().equals(area)) {
				foundRegionArea = true;
			}
		}

		// resultData still holds the last entry examined, which is the match only because the loop
		// stops as soon as foundRegionArea is set.
		if (foundRegionArea) {
			resultData.updateState(value, caseReason);
		} else {
			resultData = new FollowUpRollOutResultData();
			resultData.setAmmRegion(region);
			resultData.setAmmArea(area);
			resultData.updateState(value, caseReason);
			followUpResults.add(resultData);
		}
	}

	/**
	 * One row per distinct network, postcode and reading area combination, carrying the highest
	 * CASE_AMM_INFO_ID of that group; the (+) joins keep areas missing network, postcode or
	 * reading area, which then come back as "".
	 */
	public List searchPlannedAMMAreas(Connection conn) throws DAOException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			// AMM-areas;

			StringBuffer sql = new StringBuffer("select  max(i.CASE_AMM_INFO_ID), n.network, p.postcode, r.reading_area");
			sql.append(" from arendeadm.WMS_CASE_AMM_INFO i,");
			sql.append(" arendeadm.WMS_CASE_AMM_NETWORK_ASS n,");
			sql.append(" arendeadm.WMS_CASE_AMM_POSTCODE_ASS p,");
			sql.append(" arendeadm.WMS_CASE_AMM_READING_AREA_ASS r");

			sql.append(" where 1=1");
			sql.append(" and i.case_id is not null");
			sql.append(" and i.CASE_AMM_INFO_ID =  n.CASE_AMM_INFO_ID(+)");
			sql.append(" and n.CASE_AMM_INFO_ID = p.CASE_AMM_INFO_ID(+)");
			sql.append(" and p.CASE_AMM_INFO_ID = r.CASE_AMM_INFO_ID(+)");

			sql.append(" group by network, postcode, reading_area");
			sql.append(" order by 2,3,4");

			pstmt = conn.prepareStatement(sql.toString());

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// create return data
				CaseAmmInfoData ammData = new CaseAmmInfoData();
				int i = 0;
				ammData.setCaseAmmInfoId((rs.getString(++i) != null) ? rs.getString(i) : "");
				// Each row gets a new set with a single network, which
				// searchInstallationInsideAMMAreasWithAMMStatus reads when its size is 1.
				ammData.setNetworks(new TreeSet());
				ammData.getNetworks().add((rs.getString(++i) != null) ? rs.getString(i) : "");
				ammData.setPostcode((rs.getString(++i) != null) ? rs.getString(i) : "");
				ammData.setReadingArea((rs.getString(++i) != null) ? rs.getString(i) : "");
				datas.add(ammData);
			}

		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for planned AMM-areas was made.", e.getMessage(), this.getClass().getName() + ".searchPlannedAMMAreas(", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return datas;

	}

	/**
	 * Returns distinct installation ids whose AMM status is in the comma-separated ammStatus and
	 * that match at least one of the given areas; ammStatus must be non-empty and ammAreas must
	 * hold at least one CaseAmmInfoData.
	 */
	public List searchInstallationInsideAMMAreasWithAMMStatus(List ammAreas, String ammStatus, Connection conn) throws DAOException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			//		checks
			if (ammStatus == null || "".equals(ammStatus))
				throw new ParameterException("Ingen AMM-status har angetts i sökningen!");
			if (ammAreas.size() == 0)
				throw new ParameterException("Inga sökkriterier för AMM-områden har angetss i sökningen!");
			StringBuffer sql = new StringBuffer("select distinct (installation_id) from anladm.info_installation i");
			// values bound to the placeholders of sql and sqlCriteria, in order
			List params = new ArrayList();

			//			amm status
			sql.append(" where i.AMM_STATUS in (");
			// Each comma-separated status gets its own placeholder, so "'A', 'B'" binds A and B;
			// surrounding quotes are stripped by unquote.
			String[] statuses = ammStatus.split(",");
			for (int s = 0; s < statuses.length; s++) {
				if (s > 0)
					sql.append(", ");
				sql.append("?");
				params.add(unquote(statuses[s].trim()));
			}
			sql.append(")");

			//		infoinstallation
			StringBuffer sqlCriteria = new StringBuffer();
			// Areas are OR-ed inside one bracket: for two areas the tail reads " and (( network =
			// ? and postcode = ?) or ( reading_area = ?) )".
			for (int i = 0; i < ammAreas.size(); i++) {
				CaseAmmInfoData data = (CaseAmmInfoData) ammAreas.get(i);
				if (i == 0)
					sqlCriteria.append(" and ((");
				else
					sqlCriteria.append(" or (");
				boolean addAnd = false;

				// A network only narrows the search when the area has exactly one; with several or
				// none the network column is not filtered.
				if (data.getNetworks().size() == 1) {
					sqlCriteria.append(" network = ?");
					params.add(String.valueOf(data.getNetworks().iterator().next()));
					addAnd = true;
				}
				if (data.getPostcode() != null && !"".equals(data.getPostcode())) {
					if (addAnd)
						sqlCriteria.append(" and ");
					sqlCriteria.append(" postcode = ?");
					params.add(data.getPostcode());
					addAnd = true;
				}
				if (data.getReadingArea() != null && !"".equals(data.getReadingArea())) {
					if (addAnd)
						sqlCriteria.append(" and ");
					sqlCriteria.append(" reading_area = ?");
					params.add(data.getReadingArea());
				}
				sqlCriteria.append(")");
			}
			sqlCriteria.append(" )");
			pstmt = conn.prepareStatement(sql.toString() + sqlCriteria.toString());
			// params holds status values first and area values after, in the order their "?" were
			// appended, so binding by position matches.
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, (String) params.get(i));
			}

			rs = pstmt.executeQuery();
			while (rs.next()) {
				datas.add(rs.getString(1));
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for missing AMM-installations was made.", e.getMessage(), this.getClass().getName() + ".searchInstallationInsideAMMAreasWithAMMStatus(", "InstallationDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
		return datas;

	}

	/**
	 * Strips one pair of surrounding single quotes, e.g. "'ON'" becomes "ON"; a lone "'" or an
	 * unquoted value is returned unchanged.
	 */
	private static String unquote(String value) {
		if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	/**
	 * Finds the AMM-area that has the least amount of signed steps.
	 */
	public CaseAmmInfoData getAMMAreaWithLeastProgress(Collection col, Connection conn) throws DAOException {  
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer caseIds = new StringBuffer();
		try {
			if (col == null || col.size() == 0)
				throw new ParameterException("Inga amm-områden har angetts för sökningen!");
			Iterator iter = col.iterator();
			boolean addChar = false;
			List caseIdParams = new ArrayList();
			while (iter.hasNext()) {
				if (addChar)
					caseIds.append(", ");
				caseIds.append("?");
				caseIdParams.add(String.valueOf(((CaseAmmInfoData) iter.next()).getCaseId()));
				addChar = true;
			}
			// One placeholder per area in col, e.g. three areas give "case_id in (?, ?, ?)"; only
			// signed timestamps of the listed ids are counted.
			StringBuffer sql = new StringBuffer("select case_id, count(*) from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
			sql.append(" where case_id in (" + caseIds + ") and timestamp_id in (");
			sql.append("468");
			sql.append(",").append("471");
			sql.append(",").append("472");
			sql.append(",").append("469");
			sql.append(",").append("514");
			sql.append(",").append("25");
			sql.append(" ) and timestamp_sign is not null");
			// Ascending count puts the case with the fewest signed steps first, so only the first
			// row is read; cases with no signed step produce no row and cannot be chosen.
			sql.append(" group by case_id order by 2");

			pstmt = conn.prepareStatement(sql.toString());
			for (int p = 0; p < caseIdParams.size(); p++) {
				pstmt.setString(p + 1, (String) caseIdParams.get(p));
			}
			rs = pstmt.executeQuery();
			// The match is by case id against the input collection, so the returned object is one
			// of the caller's own elements.
			if (rs.next()) {
				String caseId = rs.getString(1);
				iter = col.iterator();
				CaseAmmInfoData data;
				while (iter.hasNext()) {
					data = (CaseAmmInfoData) iter.next();
					if (caseId.equals(data.getCaseId())) return data;
				}
			}
			// Reached when no row exists or its case id is not in col; it is rethrown as a
			// DAOException by the catch below.
			throw new ParameterException("Inget AMM-område kunde hittas!");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for the amm-area with least progress was made.", e.getMessage(), this.getClass().getName() + ".getAMMAreaWithLeastProgress(", "ArendeDB", e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns the installation ids in the given reading area, skipping null ids; an unknown area
	 * gives an empty collection.
	 */
	public Collection getInstallationsInReadingArea (String readingArea, Connection connIns) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		Collection result = new ArrayList();
		try {

			try {
				StringBuffer sqlInst = new StringBuffer("SELECT INSTALLATION_ID ");
				sqlInst.append(" FROM anladm.INFO_INSTALLATION ");
				sqlInst.append(" WHERE READING_AREA = ?  ");

				pstmtInst = connIns.prepareStatement(sqlInst.toString());

				pstmtInst.setString(1, readingArea);
				rsInst = pstmtInst.executeQuery();
				String installationId = null;
				while (rsInst.next()) {
					installationId = rsInst.getString(1);
					if (installationId != null ) {
						result.add(installationId);
					}
				}
			} catch (Exception e) {
				throw new DAOException("A technical error occurred when a search for getInstallationsInReadingArea was made.", e.getMessage(), this.getClass().getName() + ".getInstallationsInReadingArea(", "ArendeDB", e);
			}

		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
		return result;
	}
/**
 * 
 * @param caseAmmInfoId AMM-areas id
 * @param connCase Configured connection
 * @return Collection of installations in one specific MSA.
 * @throws ParameterException
 * @throws DAOException
 * @throws DataNotFoundException
 */
	public Collection getInstallationsInMSA (String caseAmmInfoId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		Collection resultList = new ArrayList();
		
		try {
			try {
				StringBuffer sqlInst = new StringBuffer("SELECT INSTALLATION_ID ");
				sqlInst.append(" FROM arendeadm.WMS_MSA_INSTALLATION");
				sqlInst.append(" WHERE CASE_AMM_INFO_ID = ?  ");

				pstmtInst = connCase.prepareStatement(sqlInst.toString());

				pstmtInst.setString(1, caseAmmInfoId);
				rsInst = pstmtInst.executeQuery();

				String installationId = "";
				while (rsInst.next()) {
					installationId = rsInst.getString(1);
					// Blank ids are skipped, not only nulls.
					if (!StringUtil.isBlank(installationId)) {
						resultList.add(installationId);
					}
				}
			} catch (Exception e) {
				throw new DAOException("A technical error occurred when a search for installations in MSA was made.", e.getMessage(), this.getClass().getName() + ".getInstallationsInMSA(", "ArendeDB", e);
			}

		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
		return resultList;
	}

	public void moveInstallationInMSA(String installationId, String caseAmmInfoId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		int res = 0;
		try {
				StringBuffer sqlInst = new StringBuffer("UPDATE arendeadm.WMS_MSA_INSTALLATION");
				sqlInst.append(" SET CASE_AMM_INFO_ID = ?");
				sqlInst.append(" WHERE INSTALLATION_ID = ? ");

				pstmtInst = connCase.prepareStatement(sqlInst.toString());
				pstmtInst.setString(1, caseAmmInfoId);
				pstmtInst.setString(2, installationId);
				res = pstmtInst.executeUpdate();
				// Exactly one row must change; zero means the installation has no row and several
				// means duplicates, and both are reported as a failure.
				if (res != 1) {
					throw new LogicException("Det gick inte att updatera anläggning i WMS_MSA_INSTALLATION.");
				}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when trying to move installation to another MSA.", e.getMessage(), this.getClass().getName() + ".moveInstallationInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
	}

	public void insertInstallationInMSA(String caseAmmInfoId, String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		try {
			// Any answer other than "N/A" means a row already exists for the installation, so it
			// is re-pointed instead of inserted again; only the installation id is checked, not
			// the target area.
			if (!"N/A".equals(getMSAForInstallation(installationId, connCase))) {
				moveInstallationInMSA(installationId, caseAmmInfoId, connCase);
			} else {
				StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_MSA_INSTALLATION ( ");
				sql.append("CASE_AMM_INFO_ID, INSTALLATION_ID  ");
				sql.append(") VALUES ( ?, ? ) ");
				pstmt = connCase.prepareStatement(sql.toString());
				int i = 1;
				pstmt.setString(i++, caseAmmInfoId);
				pstmt.setString(i++, installationId);
				int retval = pstmt.executeUpdate();

				if (retval != 1) { throw new DAOException("The installation-msa could not be inserted for an unknown reason.", "insertInstallationInMSA", this.getClass().getName() + ".insertInstallationInMSA()", "ArendeDB"); }
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a inserting msa-installation.", e.getMessage(), this.getClass().getName() + ".insertInstallationInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
	}

	/**
	 * True when at least one row links the installation to this CASE_AMM_INFO_ID.
	 */
	public boolean installationExistsInMSA (String caseAmmInfoId, String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		boolean answer = false;
		try {
			StringBuffer sql = new StringBuffer("select * from arendeadm.WMS_MSA_INSTALLATION where CASE_AMM_INFO_ID = ? and installation_id = ? ");
			pstmt = connCase.prepareStatement(sql.toString());
			int i = 1;
			pstmt.setString(i++, caseAmmInfoId);
			pstmt.setString(i++, installationId);
			
			rsInst = pstmt.executeQuery();
			
			if (rsInst != null && rsInst.next()) {
				answer = true;
				}
	
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when checking if installation exists in MSA.", e.getMessage(), this.getClass().getName() + ".installationExistsInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
		return answer;	
	}
	
	public String getMSAForInstallation(String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		String msaId = "N/A";
		try {
			StringBuffer sql = new StringBuffer("select amm_area from arendeadm.wms_msa_installation wmi, arendeadm.wms_case_amm_info wcai where wmi.CASE_AMM_INFO_ID = wcai.case_amm_info_id and wmi.installation_id = ?");
			// Returns the amm_area of the first matching row, or "N/A" when the installation has
			// no MSA row; insertInstallationInMSA relies on that exact marker to choose between
			// update and insert.
			pstmt = connCase.prepareStatement(sql.toString());
			pstmt.setString(1, installationId);
			rsInst = pstmt.executeQuery();

			if (rsInst != null && rsInst.next()) {
				msaId = rsInst.getString(1);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when trying to get MSA for installation.", e.getMessage(), this.getClass().getName() + ".getMSAForInstallation(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
		return msaId;	
	}
}
