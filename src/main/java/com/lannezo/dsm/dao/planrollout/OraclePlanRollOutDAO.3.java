package com.lannezo.dsm.dao.planrollout;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutStatisticResultData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Reads installations in a rollout area together with their customer, meter,
 * exclusion and property contact data, and adds case material figures to
 * statistics.
 */
public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements
        PlanRollOutDAO, BaseCustomerAccessDAOItf {

        /**
	 * Adds the materials registered on the work order of prsrd to the
	 * per-material statistics in caseMaterialMap, keyed by material name.
	 * 
	 * @param caseMaterialMap
	 * @param prsrd
	 * @param prepMaterialsOnWOs
	 */
	private void addCaseMaterialToData(
			Map caseMaterialMap,
			PlanRollOutSearchResultData prsrd,
			PreparedStatement prepMaterialsOnWOs) {
		ResultSet rsMaterialsOnWOs = null;
		String woId = "";
		String matName = "";
		String matQuantity = "0";
		String matCode = "";
		PlanRollOutStatisticResultData statResData = null;
		try {
			// The statement is prepared by the caller and reused for each work order. This method
			// closes only its result set, never the statement.
			prepMaterialsOnWOs.setString(1, prsrd.getWorkOrderId());

			rsMaterialsOnWOs = prepMaterialsOnWOs.executeQuery();
			while (rsMaterialsOnWOs.next()) {
				woId = rsMaterialsOnWOs.getString(1) != null
						? rsMaterialsOnWOs.getString(1)
						: "";
				matCode = rsMaterialsOnWOs.getString(2) != null
						? rsMaterialsOnWOs.getString(2)
						: "";
				matName = rsMaterialsOnWOs.getString(3) != null
						? rsMaterialsOnWOs.getString(3)
						: "";
				matQuantity = rsMaterialsOnWOs.getString(4) != null
						? rsMaterialsOnWOs.getString(4)
						: "";
				// Rows without a material code are skipped. Rows with a code but no name are
				// counted under a shared fallback name, so several unknown codes add up in one
				// entry.
				if (!matCode.equals("")) {
					if (matName.equals(""))
						matName = "Felaktig materialkod";
					if (caseMaterialMap.containsKey(matName)) {
						statResData = (PlanRollOutStatisticResultData) caseMaterialMap
								.get(matName);
						// The quantity is summed as whole numbers. A non-numeric or empty
						// quantity, including the "" used for null, throws NumberFormatException.
						// That stops the loop for this work order, and rows before it stay
						// counted. Example: stored "3" plus a new row of "2" gives "5".
						statResData
								.setNoOfMaterialCode(String.valueOf(Integer
										.parseInt(matQuantity)
										+ Integer.parseInt(statResData
												.getNoOfMaterialCode())));
						Collection col = statResData.getWorkOrderList();
						// A work order is listed once per material even when it has several rows
						// for that material. The check relies on equals of the result data object.
						if (!col.contains(prsrd)) {
							col.add(prsrd);
						}
					} else {
						Collection col = new ArrayList();
						col.add(prsrd);
						statResData = new PlanRollOutStatisticResultData();
						// A new entry stores the quantity unparsed, so an empty quantity is first
						// seen as an error when a later row for the same name is added to it.
						statResData.setNoOfMaterialCode(matQuantity);
						statResData.setWorkOrderList(col);
						caseMaterialMap.put(matName, statResData);
					}
					BaseLogHandler.debug(this.getClass().getName(), "addCaseMaterialToData"," WorkOrder:"
							+ woId + ", materiat_code:" + matCode
							+ ", name/category:" + matName);
				}

			}
		} catch (Exception e) {
			// Errors are logged and swallowed, so the caller gets no signal that the figures for
			// this work order may be incomplete.
			BaseLogHandler.error(this.getClass().getName().toString(),
					"addMaterialData", e);
		} finally {
			try {
				if (rsMaterialsOnWOs != null) {
					rsMaterialsOnWOs.close();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Results come from three connections. Installation, contract, meter and property data are
	 * read on anl_conn, the exclusion list on arende_conn, and customer names and phones on
	 * cust_conn. cust_conn is used the same way as arende_conn, and CAB_VIEW_USER sets the schema
	 * of the customer views.
	 */
	public Collection getAllInstallationsInRolloutArea(
			PlanRollOutListData mcmvo, Connection anl_conn, Connection arende_conn, Connection cust_conn) throws DAOException {
		PlanRollOutSearchResultData prsrd = null;
		Collection allInstallations = new ArrayList();
		Statement statInstInfo = null;
		PreparedStatement prepExclusion = null;
		PreparedStatement prepInstCustomer = null;
		PreparedStatement prepCustomer = null;
		PreparedStatement prepCustomerPhone = null;
		PreparedStatement prepInstMeasurand = null;
		PreparedStatement prepProperty = null;
		ResultSet rsInstInfo = null;
		ResultSet rsExclusion = null;
		ResultSet rsInstCustomer = null;
		ResultSet rsCustomer = null;
		ResultSet rsCustomerPhone = null;
		ResultSet rsInstMeasurand = null;
		ResultSet rsProperty = null;
		try {
			StringBuffer instInfoQuery = new StringBuffer(200);

			instInfoQuery
					.append(
							"select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ")
					.append(
							"i.STAIRS, i.ENTRANCE, i.DISTRICT, i.WORK_DISTRICT, ")
					.append(
							"i.APARTMENTNO, i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, ")
					.append(
							"i.METER_PLACEMENT, i.GIS_SERVER_ID, i.AMM_STATUS, i.SELF_READING, ")
					.append(
							"i.READING_METHOD, i.TECHNICAL_NO, ins.X_POSITION, ins.Y_POSITION, i.PROPERTYNO ")
					.append(
							"from anladm.info_installation i left outer join anladm.info_servis ins on (i.servisno = ins.servisno AND i.GIS_SERVER_ID = ins.GIS_SERVER_ID) ")
					.append(
							"where i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");

			// Filter values are written as SQL literals, so single quotes are doubled
			if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0) {
				Iterator it = mcmvo.getNetWorks().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String network = (String) it.next();
					instInfoQuery.append(andOr + " i.NETWORK =  '"
							+ String.valueOf(network).replace("'", "''")
							+ "' ");
					andOr = " or ";
				}
				instInfoQuery.append(" ) ");
			}

			if (mcmvo.getPostCodes() != null && mcmvo.getPostCodes().size() > 0) {
				Iterator it = mcmvo.getPostCodes().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String postCode = (String) it.next();

					// A five-character post code gets a space after the third character, so
					// "12345" is compared as "123 45". Any other length is compared as given.
					if (postCode.length() == 5) {
						instInfoQuery.append(andOr).append("i.POSTCODE = '")
								.append(
										(postCode.substring(0, 3) + " "
												+ postCode.substring(3))
												.replace("'", "''"))
								.append("'");
						andOr = " or ";
					} else {
						instInfoQuery.append(andOr).append(" i.POSTCODE = '")
								.append(postCode.replace("'", "''")).append("'");
						andOr = " or ";
					}
				}
				instInfoQuery.append(" ) ");
			}

			if (mcmvo.getReadingAreas() != null
					&& mcmvo.getReadingAreas().size() > 0) {
				Iterator it = mcmvo.getReadingAreas().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String readingArea = (String) it.next();
					instInfoQuery.append(andOr + " i.READING_AREA =  '"
							+ String.valueOf(readingArea).replace("'", "''")
							+ "' ");
					andOr = " or ";
				}
				instInfoQuery.append(" ) ");
			}
			if (!StringUtil.isBlank(mcmvo.getInstallationId())) {
				String andOr = " and ";
				instInfoQuery.append(andOr + " i.INSTALLATION_ID =  '"
						+ mcmvo.getInstallationId().replace("'", "''") + "' ");
			}

			// use anladm.info_inst_contract:
			String instCustQuery = " SELECT IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, "
					+ " IC.ADDRESS_SEQ, IC.START_DATE "
					+ " from anladm.info_inst_contract ic "
					+ " where ic.INSTALLATION_ID = ? "
					+ " and ic.NETWORK = ? "
					+ " AND IC.START_DATE = (SELECT MAX("
					+ "START_DATE) from anladm.info_inst_contract WHERE "
					+ " IC.INSTALLATION_ID=INSTALLATION_ID AND "
					+ "IC.NETWORK=NETWORK) ";

			StringBuffer custQuery = new StringBuffer(200);
			custQuery.append(" select c.firstname, c.lastname ").append(
					" from " + CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER c ")
					.append(" where c.customer_code = ? ");

			StringBuffer custPhoneQuery = new StringBuffer(200);
			// Add communication_type
			custPhoneQuery
					.append(" select c.CUSTOMER_ID, c.COMMUNICATION_TYPE, c.COMMUNICATIONS ")
					.append(" from " + CAB_VIEW_USER + ".VIEW_INFO_COMMUNICATION c  ")
					.append(" where c.customer_code = ?")
					.append(
							" and communication_type in "
									+ InstallationUtil.getValidCommunicationTypesToSQL());

			StringBuffer instMeasurandQuery = new StringBuffer(200);

			instMeasurandQuery
					.append(" SELECT METERNO, DEBIT_CONSTANT, START_DATE, END_DATE ")
					.append(" FROM ANLADM.INFO_INST_MEASURAND im ")
					.append(" where im.INSTALLATION_ID = ? ")
					.append(" and im.NETWORK = ? ")
					.append(
							" AND im.METER_START_DATE = (SELECT MAX(START_DATE) ")
					.append("from ANLADM.INFO_INST_METER WHERE ").append(
							" im.INSTALLATION_ID=INSTALLATION_ID AND ").append(
							"im.NETWORK=NETWORK) ");

			StringBuffer exclusionQuery = new StringBuffer(200);
			exclusionQuery
					.append(" SELECT CASE_INFO ")
					.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_LIST ")
					.append(" where INSTALLATION_ID = ? ");
			String propertyQuery = 
				"SELECT " 
				+ " ic.FIRSTNAME as " 
				+ " propertyContactFirstname," 
				+ " ic.LASTNAME as propertyContactLastname, "
				+ " ia.STREET as propertyContactStreet, "
				+ " ia.POSTCODE as propertyContactPostCode, "
				+ " ia.POSTADDRESS as propertyContactAddress, "
				+ " icom_mobile.communication as comm_mobile, "
				+ " icom_work.communication as comm_work, "
				+ " icom_home.communication as comm_home "
				+ " FROM anladm.info_property_contact ipc, "
				+ " anladm.info_contact ic "
				+ " left outer join anladm.info_communication icom_mobile on ic.CONTACT_ID = icom_mobile.CONTACT_ID and icom_mobile.COMMUNICATION_TYPE = 'MOBIL' "
				+ "left outer join anladm.info_communication icom_home on ic.CONTACT_ID = icom_home.CONTACT_ID and icom_home.COMMUNICATION_TYPE = 'HEM' "
				+ "left outer join anladm.info_communication icom_work on ic.CONTACT_ID = icom_work.CONTACT_ID "
				+ " and icom_work.COMMUNICATION_TYPE = 'ARBETE' "
				+ ", "
				+ " anladm.info_address ia "
				+ "   WHERE ipc.PROPERTYNO = ? "
				+ " and ipc.CONTACT_ID = ic.CONTACT_ID "
				+ " and ic.CONTACT_ID = ia.CONTACT_ID "
				+ " and ipc.ROLE_ID = 6 "
				+ " and ipc.start_date =  "
				+ " (select max(start_date) from anladm.info_property_contact ipc2, anladm.info_contact ic2  "
				+ " where ipc2.CONTACT_ID = ic2.CONTACT_ID and ipc2.PROPERTYNO = ipc.PROPERTYNO) ";

			prepInstCustomer = anl_conn.prepareStatement(instCustQuery
					.toString());

			prepCustomer = cust_conn.prepareStatement(custQuery.toString());
			prepCustomerPhone = cust_conn.prepareStatement(custPhoneQuery
					.toString());
			prepInstMeasurand = anl_conn.prepareStatement(instMeasurandQuery
					.toString());
			prepExclusion = arende_conn.prepareStatement(exclusionQuery
					.toString());
			prepProperty = anl_conn.prepareStatement(propertyQuery);

			statInstInfo = anl_conn.createStatement();

			// Execute the query and store the result set
			rsInstInfo = statInstInfo.executeQuery(instInfoQuery.toString());
			// Step through rows of installation
			while (rsInstInfo.next()) {
				// Create value object and set attributes for installation
				prsrd = new PlanRollOutSearchResultData();
				// Do this for rows in result set
				int i = 0;

				// Each column in row represent an attribute
				prsrd
						.setInstallationId(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setNetwork(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd
						.setConcessionArea(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setStatus(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStreet(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStreetNo(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd.setLetter(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStairs(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd
						.setEntrance(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd
						.setDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setWorkDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setApartmentNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPostCode(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPostAddress(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setMeterboard(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setFuse(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setServisNo(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd
						.setMeterPlacement(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setGisServerId(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setAmmStatus(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setSelfReadable(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setReadingMethod(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setTechnicalNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setXPosition(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setYPosition(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPropertyNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");

				prepInstCustomer.setString(1, prsrd.getInstallationId());
				prepInstCustomer.setString(2, prsrd.getNetwork());

				rsInstCustomer = prepInstCustomer.executeQuery();

				// With no contract row, the customer id stays at the data object's default. The
				// name and phone lookups below then still run with that value.
				if (rsInstCustomer.next()) {
					i = 0;

					prsrd
							.setCustomerId(rsInstCustomer.getString(++i) != null ? rsInstCustomer
									.getString(i)
									: "");
					prsrd
							.setCustomerStatus(rsInstCustomer.getString(++i) != null ? rsInstCustomer
									.getString(i)
									: "");
				}
				// A customer id is matched on the customer_code column in the customer views.
				prepCustomer.setString(1, prsrd.getCustomerId());

				rsCustomer = prepCustomer.executeQuery();

				if (rsCustomer.next()) {
					i = 0;

					prsrd.setFirstName(rsCustomer.getString(++i) != null ? rsCustomer
							.getString(i)
							: "");
					prsrd.setLastName(rsCustomer.getString(++i) != null ? rsCustomer
							.getString(i)
							: "");
				}

				prepCustomerPhone.setString(1, prsrd.getCustomerId());

				rsCustomerPhone = prepCustomerPhone.executeQuery();

				// Communication type 1 = home, 3 = work, 4 = mobile
				while (rsCustomerPhone.next()) {
					if (rsCustomerPhone.getInt(2) == 1)
						prsrd
								.setCustomerHomePhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
					else if (rsCustomerPhone.getInt(2) == 3)
						prsrd
								.setCustomerWorkPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
					else if (rsCustomerPhone.getInt(2) == 4)
						prsrd
								.setCustomerCellPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
				}

				prepInstMeasurand.setString(1, prsrd.getInstallationId());
				prepInstMeasurand.setString(2, prsrd.getNetwork());

				rsInstMeasurand = prepInstMeasurand.executeQuery();

				if (rsInstMeasurand.next()) {
					i = 0;

					prsrd
							.setMeterNo(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand
									.getString(i)
									: "");
					prsrd
							.setDebitConstant(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand
									.getString(i)
									: "");
				}

				prepExclusion.setString(1, prsrd.getInstallationId());
				rsExclusion = prepExclusion.executeQuery();
				// Any row in the exclusion list marks the installation as excluded. Only the first
				// row's case info is kept.
				if (rsExclusion.next()) {
					prsrd
							.setCaseInfo(rsExclusion.getString(1) != null ? rsExclusion
									.getString(1)
									: "");
					prsrd.setInExcludedList(true);
				}
				
				// This block writes the customer status back unchanged. Removing it leaves the
				// result the same.
				if ( !"".equals(NVL(prsrd.getPropertyNo())) ) {
					if ( "Y".equals(prsrd.getSelfReadable()) ) {
						prsrd.setCustomerStatus(prsrd.getCustomerStatus());
					}
				}
				
				// Property contacts are read only for a terminated customer ("Uppsagd") on a
				// self-reading installation that has a property number. Any other installation
				// keeps the data object's defaults for these fields.
				if ( "Uppsagd".equals(prsrd.getCustomerStatus()) && 
					 ( !"".equals(NVL(prsrd.getPropertyNo())) ) &&
					 ( "Y".equals(prsrd.getSelfReadable()) ) ) {
					
					prepProperty.setString(1, prsrd.getPropertyNo());
					rsProperty = prepProperty.executeQuery();
					// Only the first row is used, although the left joins can give one row per
					// combination of mobile, home and work entries.
					if ( rsProperty.next() ) {
						prsrd.setPropertyContactFirstname( NVL(rsProperty.getString(1)));
						prsrd.setPropertyContactLastname( NVL(rsProperty.getString(2)));
						prsrd.setPropertyContactStreet( NVL(rsProperty.getString(3)));
						prsrd.setPropertyContactPostCode( NVL(rsProperty.getString(4)));
						prsrd.setPropertyContactAddress( NVL(rsProperty.getString(5)));
						// Column 6 is the mobile number, 7 the home number and 8 the work number,
						// in the order of the select list. So the fallback after mobile is home
						// and then work, not the order named in the comment below.
						prsrd.setPropertyContactCommunication( NVL(rsProperty.getString(6)));
						
						// Contact communication in priority order: mobile, work, home
						if ( "".equals(prsrd.getPropertyContactCommunication()) ) {
							prsrd.setPropertyContactCommunication(NVL(rsProperty.getString(7)));
						}
						if ( "".equals(prsrd.getPropertyContactCommunication()) ) {
							prsrd.setPropertyContactCommunication(NVL(rsProperty.getString(8)));
						}
					}
				}
				// Every installation row is added, whether or not the lookups above found
				// anything.
				allInstallations.add(prsrd);

			}
			// These closes run only on success. The finally block closes everything again,
			// including on failure.
			rsInstInfo.close();
			statInstInfo.close();

		}catch( SQLException sqlEx ) {
			throw new DAOException( "Ett databasfel uppstod när en sökning efter anläggningar " +
									" skulle utföras.", sqlEx.getMessage(), getClass().getName() +
									".getAllInstallationsInRolloutArea()", "", sqlEx );
		}catch( Exception e ) {
			throw new DAOException( "Ett databasfel uppstod när en sökning efter anläggningar " +
									"skulle utföras.", e.getMessage(), getClass().getName() +
									".getAllInstallationsInRolloutArea()", "", e );
		}
		finally {
			// Close statements and result set
			BaseDAO.closeSocket(statInstInfo);
			BaseDAO.closeSocket(prepExclusion);
			BaseDAO.closeSocket(prepInstCustomer);
			BaseDAO.closeSocket(prepCustomer);
			BaseDAO.closeSocket(prepCustomerPhone);
			BaseDAO.closeSocket(prepInstMeasurand);
			BaseDAO.closeSocket(prepProperty);
			BaseDAO.closeSocket(rsInstInfo);
			BaseDAO.closeSocket(rsExclusion);
			BaseDAO.closeSocket(rsInstCustomer);
			BaseDAO.closeSocket(rsCustomer);
			BaseDAO.closeSocket(rsCustomerPhone);
			BaseDAO.closeSocket(rsInstMeasurand);
			// Only the last result set from each per-row lookup is still referenced here. Earlier
			// ones are replaced without being closed and are released when their statement runs
			// again or is closed.
			BaseDAO.closeSocket(rsProperty);
		}

		return allInstallations;

	}

}
