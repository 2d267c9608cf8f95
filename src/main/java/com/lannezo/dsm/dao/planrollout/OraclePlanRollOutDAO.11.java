package com.lannezo.dsm.dao.planrollout;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

/**
 * DAO for planning a meter rollout. It reads installations from a temporary search batch and
 * enriches each one with installation, contract, customer, phone, meter and exclusion data taken
 * from three separate connections.
 */
public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO, BaseCustomerAccessDAOItf
{

	/**
	 * Söker fram de installationer i sökomgången som inte har ett öppet ärende av typ 157
	 * 
	 * @param mcmvo De sökdata som skickats med
	 * @param anl_conn Databasanslutning
	 * @param arende_conn Databasanslutning
	 * @param cust_conn Databasanslutning
	 * @param monitor Bakgrundsjobbets förloppsövervakare
	 * 
	 * @return Lista med installationer
	 * 
	 * @throws DAOException
	 *             Undantag som innehåller felmeddelande/orsak till felet.
	 */
	public Collection searchInstallationsNotInBatchForData(PlanRollOutListData mcmvo, Connection anl_conn, Connection arende_conn, Connection cust_conn, BackgroundJobMonitor monitor)
			throws DAOException
	{
		StringBuffer buff = null;
		PlanRollOutSearchResultData prsrd = null;
		Collection searchResultList = new ArrayList();
		PreparedStatement statInstInfo = null,
				pstmt = null,
				prepExclusion = null,
				prepInstCustomer = null,
				prepCustomer = null,
				prepCustomerPhone = null,
				prepInstMeasurand = null;
		ResultSet rsInstInfo = null,
				rsExclusion = null,
				rsInstCustomer = null,
				rsCustomer = null,
				rsCustomerPhone = null,
				rsInstMeasurand = null,
				rset = null;
		Vector fields = null;
		int i = 0;
		PlanRollOutListData prlod = new PlanRollOutListData();
		PlanRollOutSearchResultData prscd = new PlanRollOutSearchResultData();
		Iterator it = null;

		try
		{
			buff = new StringBuffer(200);
			// Bind values for the batch query, in placeholder order
			List queryParams = new ArrayList();

			buff.append("select distinct SB.INSTALLATION_ID, SB.NETWORK ");
			buff.append(" from ARENDEADM.WMS_SEARCH_BATCH_INST_TMP SB");
			buff.append(" where 1=1");

			// The search batch id is always the first placeholder. Network values follow it in
			// iteration order, and the bind loop below depends on that order.
			buff.append(" AND sb.SEARCH_BATCH_ID = ?");
			queryParams.add(mcmvo.getSearchBatchId());

			// The subquery is correlated on installation_id. A batch row is dropped only when an
			// open case of type 157 exists for that same installation. Status '4' is treated as
			// not open.
			buff.append(" AND sb.installation_id NOT IN ( SELECT ci.installation_id FROM arendeadm.case_info ci");
			buff.append(" WHERE ci.installation_id = sb.installation_id ");

			buff.append(" and ci.CASE_TYPE_ID = '157'");

			buff.append(" and ci.STATUS_ID != '4'");
			// Each network adds one "AND ci.NETWORK = ?" condition inside the subquery, plus one
			// bind value. An empty network collection adds no condition, so the subquery then
			// ignores the network.
			it = mcmvo.getNetWorks().iterator();
			while (it.hasNext())
			{
				String network = (String) it.next();
				buff.append(" AND ci.NETWORK = ? ");
				queryParams.add(network);
			}
			// The field vector is empty when it is bound, so addAllValuesToSql has nothing to add
			// before the queryParams loop binds from index 1.
			fields = new Vector(10);
			buff.append(") order by SB.INSTALLATION_ID ASC");

			StringBuffer instInfoQuery = new StringBuffer(200);
			instInfoQuery.append("select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ");
			instInfoQuery.append("i.STAIRS, i.ENTRANCE, i.DISTRICT, i.WORK_DISTRICT, ");
			instInfoQuery.append("i.APARTMENTNO, i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, ");
			instInfoQuery.append("i.METER_PLACEMENT, i.GIS_SERVER_ID ");
			instInfoQuery.append("from anladm.info_installation i ");
			instInfoQuery.append("where 1=1 ");
			// Installations in these statuses, in either language, give no row. A batch
			// installation in one of them produces no fresh result object.
			instInfoQuery.append("and i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");
			instInfoQuery.append("and i.INSTALLATION_ID = ? ");

			statInstInfo = anl_conn.prepareStatement(instInfoQuery.toString());

			StringBuffer instCustQuery = new StringBuffer(200);

			instCustQuery.append(" SELECT IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, ");
			instCustQuery.append(" IC.ADDRESS_SEQ, IC.START_DATE ");
			instCustQuery.append(" from anladm.info_inst_contract ic ");
			instCustQuery.append(" where ic.INSTALLATION_ID = ? ");
			instCustQuery.append(" and ic.NETWORK = ? ");
			// Only the contract with the latest START_DATE for the installation and network is
			// used. If several rows share that date, only the first one returned is read.
			instCustQuery.append(" AND IC.START_DATE = (SELECT MAX(START_DATE) from anladm.info_inst_contract WHERE ");
			instCustQuery.append(" IC.INSTALLATION_ID=INSTALLATION_ID AND IC.NETWORK=NETWORK) ");

			StringBuffer custQuery = new StringBuffer(200);
			custQuery.append(" select c.firstname, c.lastname ");
			// The customer views sit in a schema named by configuration. When no view user is
			// configured, the table name is left with only a leading dot, so the configured value
			// is required for these queries to parse.
			String cabCustomerViewUser = "";
			if (WMSConfig.getInvoiceSystemProperty().getDBViewUser() != null)
			{
				cabCustomerViewUser = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
			}
			custQuery.append(" from " + cabCustomerViewUser + ".VIEW_SEARCH_CUSTOMER c ");
			custQuery.append(" where c.customer_code = ? "); /* ?1 Kundkod */

			StringBuffer custPhoneQuery = new StringBuffer(200);
			custPhoneQuery.append(" select c.CUSTOMER_ID, c.COMMUNICATION_TYPE, c.COMMUNICATIONS ");
			custPhoneQuery.append(" from " + cabCustomerViewUser + ".VIEW_INFO_COMMUNICATION c  ");
			custPhoneQuery.append(" where c.customer_code = ?"); /* ?1 Kundkod */
			// The allowed communication types are pasted into the SQL text as an IN list rather
			// than bound as parameters.
			custPhoneQuery.append(" and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

			StringBuffer instMeasurandQuery = new StringBuffer(200);
			instMeasurandQuery.append(" SELECT METERNO, DEBIT_CONSTANT, START_DATE, END_DATE ");
			instMeasurandQuery.append(" FROM ANLADM.INFO_INST_MEASURAND im ");
			instMeasurandQuery.append(" where im.INSTALLATION_ID = ? ");
			instMeasurandQuery.append(" and im.NETWORK = ? ");
			// The latest START_DATE is taken from INFO_INST_METER, not from INFO_INST_MEASURAND. A
			// measurand row is found only when its start date equals the newest meter start date.
			instMeasurandQuery.append(" AND im.START_DATE = (SELECT MAX(START_DATE) from ANLADM.INFO_INST_METER WHERE ");
			instMeasurandQuery.append(" im.INSTALLATION_ID=INSTALLATION_ID AND im.NETWORK=NETWORK) ");

			StringBuffer	exclusionQuery = new StringBuffer(200);
			exclusionQuery.append(" SELECT CASE_INFO ");
			exclusionQuery.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_LIST ");
			exclusionQuery.append(" where INSTALLATION_ID = ? ");

			// All lookup statements are prepared once before the batch loop and reused for every
			// row. Only their parameters change per installation.
			prepInstCustomer = anl_conn.prepareStatement(instCustQuery.toString());
			prepCustomer = cust_conn.prepareStatement(custQuery.toString());
			prepCustomerPhone = cust_conn.prepareStatement(custPhoneQuery.toString());

			prepInstMeasurand = anl_conn.prepareStatement(instMeasurandQuery.toString());
			prepExclusion = arende_conn.prepareStatement(exclusionQuery.toString());
			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);
			// JDBC placeholders are 1-based. For example, a batch id and two networks bind indexes
			// 1, 2 and 3.
			for (int p = 0; p < queryParams.size(); p++)
			{
				pstmt.setString(p + 1, (String) queryParams.get(p));
			}

			rset = pstmt.executeQuery();

			while (rset.next())
			{
				int j = 0;

				prscd = new PlanRollOutSearchResultData();

				prscd.setInstallationId(rset.getString(++j) != null ? rset.getString(j) : "");
				prscd.setNetwork(rset.getString(++j) != null ? rset.getString(j) : "");
				// Progress is advanced once per batch row, before the detail lookups, so it counts
				// installations read rather than results added.
				monitor.incrementProgress();
				monitor.logMessage("Hämtar information för anläggning. Anläggnings id: "+ prscd.getInstallationId() + " , nätområde: "+ prscd.getNetwork());
				statInstInfo.setString(1, prscd.getInstallationId());
				rsInstInfo = statInstInfo.executeQuery();

				while (rsInstInfo.next())
				{
					prsrd = new PlanRollOutSearchResultData();

					i = 0;
					// Nulls from the database become empty strings so the result object never
					// holds null for these fields.
					prsrd.setInstallationId(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setNetwork(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setConcessionArea(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStatus(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStreet(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStreetNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setLetter(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStairs(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setEntrance(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setWorkDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setApartmentNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setPostCode(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setPostAddress(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setMeterboard(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setFuse(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setServisNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setMeterPlacement(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setGisServerId(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");

					prepInstCustomer.setString(1, prsrd.getInstallationId());
					prepInstCustomer.setString(2, prsrd.getNetwork());
					rsInstCustomer = prepInstCustomer.executeQuery();

					// If no contract is found, the customer id stays at its default value and is
					// still used for the customer and phone lookups below.
					if (rsInstCustomer.next())
					{
						i = 0;
						prsrd.setCustomerId(rsInstCustomer.getString(++i) != null ? rsInstCustomer.getString(i) : "");
						prsrd.setCustomerStatus(rsInstCustomer.getString(++i) != null ? rsInstCustomer.getString(i) : "");
					}
					prepCustomer.setString(1, prsrd.getCustomerId());
					rsCustomer = prepCustomer.executeQuery();
					if (rsCustomer.next())
					{
						i = 0;
						prsrd.setFirstName(rsCustomer.getString(++i) != null ? rsCustomer.getString(i) : "");
						prsrd.setLastName(rsCustomer.getString(++i) != null ? rsCustomer.getString(i) : "");
					}

					prepCustomerPhone.setString(1, prsrd.getCustomerId());
					rsCustomerPhone = prepCustomerPhone.executeQuery();
					// All phone rows are scanned. When a type appears more than once, the last row
					// wins. Types other than the three listed are ignored. The getString(2) call
					// assumes the communication type is not null.
					while (rsCustomerPhone.next())
					{
						if (rsCustomerPhone.getString(2).equalsIgnoreCase("Huvud"))
						{
							prsrd.setCustomerHomePhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}
						else if (rsCustomerPhone.getString(2).equalsIgnoreCase("Dagtid"))
						{
							prsrd.setCustomerWorkPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}
						else if (rsCustomerPhone.getString(2).equalsIgnoreCase("Mobil"))
						{
							prsrd.setCustomerCellPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}

					}

					prepInstMeasurand.setString(1, prsrd.getInstallationId());
					prepInstMeasurand.setString(2, prsrd.getNetwork());
					rsInstMeasurand = prepInstMeasurand.executeQuery();

					if (rsInstMeasurand.next())
					{
						i = 0;
						prsrd.setMeterNo(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand.getString(i) : "");
						prsrd.setDebitConstant(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand.getString(i) : "");
					}

					prepExclusion.setString(1, prsrd.getInstallationId());
					rsExclusion = prepExclusion.executeQuery();
					// A row in the exclusion list marks the installation as excluded and keeps its
					// case info text. The installation is still returned, so the caller decides
					// what exclusion means.
					if (rsExclusion.next())
					{
						prsrd.setCaseInfo(rsExclusion.getString(1) != null ? rsExclusion.getString(1) : "");
						prsrd.setInExcludedList(true);
					}
				}
				searchResultList.add(prsrd);
			}
			// Only the result sets from the last loop pass remain open here. Earlier ones are
			// released when their statement is re-executed.
			if (rsInstInfo != null)
				rsInstInfo.close();
			statInstInfo.close();
			if (rsInstMeasurand != null)
				rsInstMeasurand.close();
			if (rsExclusion != null)
				rsExclusion.close();
			if (rsCustomerPhone != null)
				rsCustomerPhone.close();
			if (rsCustomer != null)
				rsCustomer.close();
			if (rsInstCustomer != null)
				rsInstCustomer.close();

		}
		catch (SQLException sqlEx)
		{
			try
			{
			    // Cleanup of the temporary batch is tried only when a batch id exists. A failure
			    // during cleanup is swallowed so that the original error is the one reported.
			    if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0 ){
			        removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
	            }
			    
			}
			catch (Exception ignore)
			{}
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar som inte ingår i ett sökområde gjordes  skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstallationsNotInBatchForData()", "AREDB, ANL, CUSTOMER", sqlEx);
		}
		catch (Exception e)
		{
			try
			{
			    if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0 ){
			        removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
			    }
			}
			catch (Exception ignore)
			{}
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar som inte ingår i ett sökområde gjordes skulle utföras.", e.getMessage(), getClass().getName() + ".searchInstallationsNotInBatchForData()", "AREDB, ANL, CUSTOMER", e);
		}
		finally
		{
			// Each close runs in its own try block, so one failing close does not keep the
			// remaining resources open.
			try
			{
				if (statInstInfo != null)
					statInstInfo.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepExclusion != null)
					prepExclusion.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepInstCustomer != null)
					prepInstCustomer.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if(prepCustomer != null)
					prepCustomer.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepCustomerPhone != null)
					prepCustomerPhone.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepInstMeasurand != null)
					prepInstMeasurand.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsInstInfo != null)
					rsInstInfo.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsExclusion != null)
					rsExclusion.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if(rsInstCustomer != null)
					rsInstCustomer.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsCustomer != null)
					rsCustomer.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (rsCustomerPhone != null)
					rsCustomerPhone.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rset != null)
					rset.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsInstMeasurand != null)
					rsInstMeasurand.close();
			}
			catch (Exception ignore)
			{
			}

		}
		return searchResultList;
	}

	/**
	 * Hämtar alla AMM-områden sorterade på områdesnamn.
	 */
	public List getMilestoneArea(Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" CASE_AMM_INFO_ID ");
			sql.append(", AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO ");
			sql.append(" order by AMM_AREA ");

			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				// The id comes from CASE_AMM_INFO_ID and the name from AMM_AREA. Null values
				// become empty strings.
				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneArea(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}

	/**
	 * Hämtar de AMM-områden som är kopplade till ett ärende, sorterade på områdesnamn.
	 */
	public List getMilestoneAreaWithBatch(Connection conn) throws ParameterException, DAOException,
			DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" C.CASE_AMM_INFO_ID ");
			sql.append(", C.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO C");
			sql.append(" WHERE C.CASE_ID IS NOT NULL order by c.AMM_AREA");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneAreaWithBatch(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}

	/**
	 * Hämtar de AMM-områden som inte är kopplade till något ärende.
	 */
	public List getMilestoneAreaWithoutBatch(Connection conn) throws ParameterException, DAOException,
			DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" C.CASE_AMM_INFO_ID ");
			sql.append(", C.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO C");
			sql.append(" WHERE C.CASE_ID IS NULL");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneAreaWithoutBatch(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}
}
