package com.lannezo.dsm.dao.planrollout;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements
		PlanRollOutDAO,BaseCustomerAccessDAOItf {

	private StringBuffer generateCasesSql(CaseAmmInfoData data)
			throws DAOException {
		StringBuffer casesSql = new StringBuffer(
				" select ic.CASE_ID, wcmi.VALUE, ic.STATUS_ID, ");
		casesSql
				.append(" cs.STATUS_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
		casesSql
				.append(" ic.INSTALLATION_ID, ic.NETWORK, ic.CUSTOMER_ID ");
		casesSql
				.append(" from arendeadm.WMS_CASE_MISC_INFO wcmi,");
		casesSql
				.append(" "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"CASE_STATUS") + " cs, ");
		casesSql.append(" arendeadm.CASE_INFO ic, ");
		casesSql.append(" "
				+ WMSConfig.getCaseHandlingProperty()
						.getCaseTimestampTableName() + " ct ");
		casesSql
				.append(" where ic.CASE_ID = wcmi.CASE_ID ");
		casesSql
				.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
		casesSql.append(" and ic.STATUS_ID = cs.STATUS_ID ");
		casesSql.append(" and ic.CASE_TYPE_ID = " + data.getCaseType());
		if (data.getWorkorderType().equals("151")) {
			casesSql.append(" and ic.PARENT_CASE_ID = " + data.getCaseId());
			casesSql.append(" and ic.case_reason_id = '72'");
		} else
			casesSql.append(" and ic.CASE_ID = ? ");
		casesSql.append(" AND wcmi.VALUE in (5,");
		casesSql.append(" 6,");
		casesSql.append(" 4,");
		casesSql.append(" 7,");
		casesSql.append(" 3) ");
		casesSql.append(" and ic.case_id = ct.case_id ");
		casesSql.append(" and ct.case_timestamp_id = ");
		casesSql
				.append(" ( SELECT MAX (ctt.case_timestamp_id) ");
		casesSql.append(" FROM "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ctt ");
		casesSql.append(" WHERE ctt.case_id = ct.case_id ");
		casesSql.append(" AND ctt.timestamp_id = 511 ");
		casesSql
				.append(" and ctt.timestamp_date is not null) ");
		return casesSql;
	}

	private StringBuffer generateCustomerSql() {
		StringBuffer customerSql = new StringBuffer(
				" SELECT cust.firstname, cust.lastname, ");
		customerSql
				.append(" cust.customer_type, com.communication_type, com.communications ");
		customerSql.append(" FROM view_search_customer cust ");
		customerSql.append(" left outer join ");
		customerSql.append(" view_info_communication com ");
		customerSql.append(" on ");
		customerSql
				.append(" cust.customer_code = com.customer_code ");
		customerSql.append(" where cust.customer_code = ? ");
		customerSql.append(" and communication_type in "
				+ InstallationUtil.getValidCommunicationTypesToSQL());
		return customerSql;
	}

	private StringBuffer generateInstallationSql() {
		StringBuffer installationSql = new StringBuffer(
				" SELECT ins.street, ins.streetno, ins.letter, ");
		installationSql
				.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ins.self_reading,");
		installationSql
				.append(" ins.house_type, ins.house_type_other, meter.meterno ");
		installationSql
				.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
		installationSql
				.append(" where ins.installation_id = ? ");
		installationSql.append(" AND ins.network = ? ");
		installationSql
				.append(" AND meter.installation_id = ins.installation_id ");
		installationSql
				.append(" AND meter.network = ins.network ");
		installationSql
				.append(" AND meter.end_date is null ");
		return installationSql;
	}

	private StringBuffer generateOnGoingWOSql(CaseAmmInfoData data)
			throws DAOException {
		StringBuffer onGoingWOSql = new StringBuffer(
				" select ic.CASE_ID, status.STATUS_NAME, ic.STATUS_ID, ct.name ");
		onGoingWOSql.append(" from arendeadm.CASE_INFO ic, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"CASE_STATUS") + " status, ");
		onGoingWOSql
				.append(" arendeadm.WMS_CASE_MISC_INFO type, arendeadm.CASE_TYPE ct ");
		onGoingWOSql
				.append(" where ic.CASE_ID = (select max(CASE_ID) ");
		onGoingWOSql.append(" from arendeadm.CASE_INFO ic1 ");
		onGoingWOSql
				.append(" where ic1.CASE_TYPE_ID = " + data.getWorkorderType());
		onGoingWOSql.append(" and ic1.PARENT_CASE_ID = ? )");
		onGoingWOSql
				.append(" and ic.CASE_ID = type.CASE_ID");
		onGoingWOSql
				.append(" and type.CASE_MISC_INFO_TYPE = '20' ");
		onGoingWOSql
				.append(" and type.VALUE = " + data.getServiceTypeId());
		onGoingWOSql.append(" and ic.STATUS_ID = status.STATUS_ID ");
		onGoingWOSql
				.append(" and ic.case_type_id = ct.case_type_id ");
		return onGoingWOSql;
	}

	private StringBuffer generateTimestampCommentOnWOSql() throws DAOException {
		StringBuffer timestampCommentOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), tc.TIMESTAMP_COMMENT ");
		timestampCommentOnWOSql
				.append(" from "
						+ WMSConfig.getCaseHandlingProperty()
								.getCaseTimestampTableName()
						+ " ct, "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"TIMESTAMP_COMMENT") + " tc, "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"TIMESTAMP_TYPE") + " tt ");
		timestampCommentOnWOSql
				.append(" where ct.CASE_ID = ? ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_ID in (25,444) ");
		timestampCommentOnWOSql
				.append(" and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID(+)  ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		return timestampCommentOnWOSql;
	}

	private StringBuffer generateTimestampFinishedOnWOSql() throws DAOException {
		StringBuffer timestampFinishedOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
		timestampFinishedOnWOSql.append("from "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ct, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"TIMESTAMP_TYPE") + " tt ");
		timestampFinishedOnWOSql
				.append("where ct.CASE_ID = ? ");
		timestampFinishedOnWOSql
				.append("and ct.TIMESTAMP_ID in (25,444) ");
		timestampFinishedOnWOSql
				.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		timestampFinishedOnWOSql
				.append("and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
		return timestampFinishedOnWOSql;
	}

	private StringBuffer generateLatestTimestampOnWOSql() throws DAOException {
		StringBuffer latestTimestampOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
		latestTimestampOnWOSql.append("from "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ct, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"TIMESTAMP_TYPE") + " tt ");
		latestTimestampOnWOSql
				.append("where ct.CASE_ID = ? ");
		latestTimestampOnWOSql
				.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		latestTimestampOnWOSql
				.append("and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
		latestTimestampOnWOSql
				.append("from "
						+ WMSConfig.getCaseHandlingProperty()
								.getCaseTimestampTableName() + " ");
		latestTimestampOnWOSql
				.append("where CASE_ID = ct.CASE_ID ");
		latestTimestampOnWOSql
				.append("and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) ");
		return latestTimestampOnWOSql;
	}

	private StringBuffer generateMaterialsSql() {
		StringBuffer materialsSql = new StringBuffer(
				"select distinct wmc.CASE_ID, ");
		materialsSql
				.append(" wmc.MATERIAL_CODE, wmi.MATERIAL_NAME, wmc.MATERIAL_QUANTITY ");
		materialsSql
				.append(" from arendeadm.WMS_CASE_MATERIAL wmc, ");
		materialsSql.append(" arendeadm.WMS_MATERIAL_INFO wmi ");
		materialsSql.append(" where wmc.CASE_ID = ? ");
		materialsSql
				.append(" and wmc.MATERIAL_ID = wmi.MATERIAL_ID(+) ");
		materialsSql.append(" order by wmc.CASE_ID  ");
		return materialsSql;
	}

	private boolean updateDate(CaseAmmInfoData data, long fromDate, long toDate) {
		try {
			if (!data.getPeriodFrom().equalsIgnoreCase("")) {
				fromDate = XDINUtil.formatStringToDate(data.getPeriodFrom())
						.getTime();
				return true;
			} else if (!data.getPeriodTo().equalsIgnoreCase("")) {
				toDate = XDINUtil.formatStringToDate(data.getPeriodTo())
						.getTime();
				return true;
			} else {
				return false;
			}
		} catch (ParameterException e) {
			BaseLogHandler.error(getClass().getName(), "updateStatisticsDate",
					e.toString());
			return false;
		}
	}

	private void updateCaseData(PlanRollOutSearchResultData prsrd,
			ResultSet rsCase) throws SQLException {
		int i = 0;
		if (rsCase.next()) {
			i++;
			prsrd.setCaseId(rsCase.getString(i) != null ? rsCase
					.getString(i) : "");
			prsrd.setRollOutStatus(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");

			prsrd.setStatusId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCaseStatus(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCaseDate(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");

			prsrd.setInstallationId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setNetwork(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCustomerId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
		}
		BaseLogHandler.debug(getClass().getName(), "getFollowUpStatistics",
				"updateStatisticsCaseData");
	}

	private void updateCustomerData(PlanRollOutSearchResultData prsrd,
			ResultSet rsCustomer) throws SQLException {
		int i = 0;
		int custType;
		int comType;
		if (rsCustomer.next()) {
			i = 0;
			prsrd.setFirstName(rsCustomer.getString(1) != null ? rsCustomer
					.getString(1) : "");
			prsrd.setLastName(rsCustomer.getString(2) != null ? rsCustomer
					.getString(2) : "");
			custType = rsCustomer.getInt(3);
			if (custType == 1)
				prsrd.setCustomerType("Person");
			else if (custType == 2)
				prsrd.setCustomerType("Organisation");
			comType = rsCustomer.getInt(4);
			if (comType == 1)
				prsrd.setCustomerHomePhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");
			else if (comType == 3)
				prsrd.setCustomerWorkPhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");
			else if (comType == 4)
				prsrd.setCustomerCellPhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");

		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsCustomerData", "");
	}

	private void updateInstallationData(PlanRollOutSearchResultData prsrd,
			ResultSet rsInstallationInfo) throws SQLException {
		int i = 0;
		if (rsInstallationInfo.next()) {
			i++;
			prsrd.setStreet(rsInstallationInfo.getString(i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setStreetNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setLetter(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setEntrance(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setApartmentNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setPostCode(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setPostAddress(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setSelfReadable(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i).equals("Y") ? "Y" : "N"
					: "");
			prsrd.setHouseType(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd
					.setHouseTypeOther(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
							.getString(i)
							: "");
			prsrd.setMeterNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsInstallationData", "");
	}

	private void updateWOData(PlanRollOutSearchResultData prsrd,
			ResultSet rsOnGoingWorkorder) throws SQLException {
		int i = 0;
		if (rsOnGoingWorkorder.next()) {
			i = 0;
			i++;
			prsrd.setWorkOrderId(rsOnGoingWorkorder.getString(i) != null ? rsOnGoingWorkorder
					.getString(i)
					: "");
			prsrd
					.setWorkOrderStatusName(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
							.getString(i)
							: "");
			prsrd
					.setWorkOrderStatusId(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
							.getString(i)
							: "");
			prsrd.setWorkOrderType(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
					.getString(i)
					: "");
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsWOData", "");
	}

	private void updateTimestampData(PlanRollOutSearchResultData prsrd,
			ResultSet rsTimestampCommentOnWO) throws SQLException {
		int i = 0;
		i++;
		prsrd
				.setTimestampId(rsTimestampCommentOnWO.getString(i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		prsrd
				.setTimestampDate(rsTimestampCommentOnWO.getString(++i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		prsrd
				.setTimestampComment(rsTimestampCommentOnWO.getString(++i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsTimestampData", "");
	}

	private void updateListTimestampCommentOnWO(
			PlanRollOutSearchResultData prsrd, Map categoryMap) {
		Collection col;
		if (!prsrd.getTimestampComment().equalsIgnoreCase("")) {
			if (categoryMap.containsKey(prsrd.getTimestampComment())) {
				col = (Collection) categoryMap.get(prsrd.getTimestampComment());
				col.add(prsrd);
			} else {
				col = new ArrayList();
				col.add(prsrd);
				categoryMap.put(prsrd.getTimestampComment(), col);
			}
		} else {
			if (categoryMap.containsKey("Avslutade-ingen kommentar")) {
				col = (Collection) categoryMap
						.get("Avslutade-ingen kommentar");
				col.add(prsrd);
			} else {
				col = new ArrayList();
				col.add(prsrd);
				categoryMap.put("Avslutade-ingen kommentar", col);
			}
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsListTimestampCommentOnWO", "");
	}

	public Collection getAllAmmAreas(Connection conn) throws DAOException {
		Collection datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" c.CASE_ID, c.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO c");
			sql.append(" WHERE c.CASE_ID IS NOT NULL");
			sql.append(" ORDER BY c.CASE_AMM_INFO_ID");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData lbd = new ListBoxBeanData();
				int i = 0;
				i++;
				lbd.setId(rs.getString(i) != null ? rs.getString(i) : "");
				lbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				datas.add(lbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a "
					+ "search for CaseAmmInfos was made.", e.getMessage(),
					getClass().getName() + ".getMilestoneAreaWithBatch(",
					"ArendeDB", e);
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

	public Collection getActiveAmmAreas(Connection conn) throws DAOException {
		Collection datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" c.CASE_ID, c.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO c");
			sql.append(" WHERE c.CASE_ID IS NOT NULL");
			sql.append(" AND c.PERIOD_TO >=  ? ");
			sql.append(" ORDER BY c.CASE_AMM_INFO_ID");
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setDate(1, new Date(new java.util.Date().getTime()));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData lbd = new ListBoxBeanData();
				int i = 0;
				i++;
				lbd.setId(rs.getString(i) != null ? rs.getString(i) : "");
				lbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				datas.add(lbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a "
					+ "search for CaseAmmInfos was made.", e.getMessage(),
					getClass().getName() + ".getMilestoneAreaWithBatch(",
					"ArendeDB", e);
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
}
