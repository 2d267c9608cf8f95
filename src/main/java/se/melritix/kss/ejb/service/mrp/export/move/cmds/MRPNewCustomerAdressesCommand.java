/*
 * Fills in the customer details of a move export reading: it works out which customer moves out
 * and which moves in from the reading's case, then loads name, address and phone numbers for each.
 * init opens a customer connection and a case connection and prepares five statements on them,
 * which processReading and its helpers reuse, so init must run before processReading and end
 * closes them all. The address and communication queries switch between CAB views and the kundadm
 * tables, depending on whether CAB is the active invoice system. The move-out customer becomes the
 * reading's current customer and the move-in customer its new customer, while the old customer is
 * cleared.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.commands.MRPExportSubCommand;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class MRPNewCustomerAdressesCommand extends MRPExportSubCommand {

	/**
	 * Customer-database connection; the address and communication statements are prepared on it.
	 */
	private Connection conn = null;

	/**
	 * Case-database connection, used by the three case lookup statements.
	 */
	private Connection connArende = null;

	PreparedStatement pstmtCustomerAddress = null;

	PreparedStatement pstmtCustomerCommunication = null;

	PreparedStatement pstmtCustomerThatMovesIn = null;

	PreparedStatement pstmtCustomerThatMovesOut = null;

	PreparedStatement pstmtMoveCaseThatCreatedReading = null;

	/**
	 * Schema prefix for the CAB views, read once when the class loads.
	 */
	protected static String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();

	/**
	 * Closes statements and connections left by an earlier init before reopening them, so a
	 * repeated init replaces the previous set instead of leaving it open.
	 */
	public void init() throws Exception {
		MRPProcessUtil.closeSilent(pstmtCustomerAddress);
		MRPProcessUtil.closeSilent(pstmtCustomerCommunication);
		MRPProcessUtil.closeSilent(pstmtCustomerThatMovesIn);
		MRPProcessUtil.closeSilent(pstmtCustomerThatMovesOut);
		MRPProcessUtil.closeSilent(pstmtMoveCaseThatCreatedReading);
		MRPProcessUtil.closeSilent(conn);
		MRPProcessUtil.closeSilent(connArende);

		conn = MRPProcessUtil.getCUSTConnection();
		connArende = MRPProcessUtil.getARENDEConnection();

		pstmtCustomerAddress = conn.prepareStatement(getAddressSQL());
		logInformation("init", "\n" + getAddressSQL());

		// prepareCall returns a CallableStatement, which is a PreparedStatement, so these plain
		// selects run through executeQuery like the address statement.
		pstmtCustomerCommunication = conn.prepareCall(getCommunicationSQL());
		logInformation("init", "\n" + getCommunicationSQL());

		pstmtCustomerThatMovesIn = connArende.prepareCall(getCustomerThatMovesInSQL());
		logInformation("init", "\n" + getCustomerThatMovesInSQL());

		pstmtCustomerThatMovesOut = connArende.prepareCall(getCustomerThatMovesOutSQL());
		logInformation("init", "\n" + getCustomerThatMovesOutSQL());

		pstmtMoveCaseThatCreatedReading = connArende.prepareCall(getMoveCaseThatCreatedReadingCaseSQL());
		logInformation("init", "\n" + getMoveCaseThatCreatedReadingCaseSQL());

	}

	/**
	 * Closes in the same order as init, statements before the connections they belong to.
	 */
	public void end() throws Exception {
		MRPProcessUtil.closeSilent(pstmtCustomerAddress);
		MRPProcessUtil.closeSilent(pstmtCustomerCommunication);
		MRPProcessUtil.closeSilent(pstmtCustomerThatMovesIn);
		MRPProcessUtil.closeSilent(pstmtCustomerThatMovesOut);
		MRPProcessUtil.closeSilent(pstmtMoveCaseThatCreatedReading);
		MRPProcessUtil.closeSilent(conn);
		MRPProcessUtil.closeSilent(connArende);
	}

	/**
	 * Both branches return seven columns in the order loadCustomerWithAddress reads them: first
	 * name, last name, street, c/o, postcode, post address and trimmed org number; the CAB branch
	 * joins four columns into the street and takes only the MAIN address.
	 */
	public static String getAddressSQL() {
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			return new StringBuilder()
			.append(" select c.firstname, c.lastname, c.STREETNAME || ' ' || c.STREETNO || ' ' || c.FLOORNO || ' ' || c.FLATNO, ")
			.append(" c.CO, c.POSTCODE, c.POSTADDRESS, trim(c.orgno) ")
			.append(" from ").append(CAB_VIEW_USER).append(".view_search_customer c")
			.append(" where 1=1")
			.append(" and c.customer_code = ?")
			.append(" and c.address_type = 'MAIN'")
			.toString();
		}
		return "select firstname, lastname, street, co, postcode, postaddress, trim(orgno)  \n"
		+ "from kundadm.search_customer where CUSTOMER_ID = ?";
	}

	/**
	 * Finds cases of type 181 with status 1 or 2 on an installation, newest first by the timestamp
	 * row with id 1, so the single row read by getMoveCaseThatCreatedReadingCase is the latest.
	 */
	public static String getMoveCaseThatCreatedReadingCaseSQL() {
		return new StringBuilder()
		.append("select ci.case_id, ci.parent_case_id, ci.customer_id\n")
		.append("from arendeadm.case_info ci, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct\n")
		.append("where 1=1\n")
		.append("and ci.case_type_id in (181) \n")
		.append("and ci.installation_id = ?\n")
		.append("and ci.status_id in (1,2)\n")
		.append("and ci.case_id = ct.case_id\n")
		.append("and ct.timestamp_id = 1\n")
		.append("order by ct.timestamp_date desc")
		.toString();
	}

	/**
	 * Given a parent case id, returns the customer on its child case of type 182; only the first
	 * row is read.
	 */
	public static String getCustomerThatMovesInSQL() {
		return ""+
		"  select customer_id from arendeadm.case_info inflytt "+
		"  where 1=1 "+
		"  and inflytt.parent_case_id=? "+
		"  and inflytt.case_type_id = 182 ";
	}

	/**
	 * Given a case of type 182, climbs to its parent and returns the parent's customer when the
	 * parent has type 181; if either type does not match, no row comes back.
	 */
	public static String getCustomerThatMovesOutSQL() {
		return ""+
		"  select customer_id from arendeadm.case_info utflytt "+
		" where utflytt.case_id = ( "+
		"  select parent_case_id from arendeadm.case_info inflytt "+
		"   where inflytt.case_id= ? "+
		"   and inflytt.case_type_id= 182 "+
		" ) "+
		" and utflytt.case_type_id = 181 ";
	}

	/**
	 * The CAB branch keeps only the communication types InstallationUtil lists as valid; both
	 * branches return the type first and the value second.
	 */
	public static String getCommunicationSQL() {
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			return new StringBuilder()
			.append("select communication_type, communications from ")
			.append(CAB_VIEW_USER).append(".view_info_communication ")
			.append("where customer_code = ? ")
			.append("and communication_type in ")
			.append(InstallationUtil.getValidCommunicationTypesToSQL())
			.toString();
		}
		return ""+
		"SELECT ICO.COMMUNICATION_TYPE,ICO.COMMUNICATION " +
		" \nFROM KUNDADM.SEARCH_COMMUNICATION ICO " +
		"WHERE ICO.CUSTOMER_ID = ?";
	}

	/**
	 * Example: a reading with case type 4 on case 1000 takes its own case customer as the move-out
	 * customer and asks getMoveInCustomerId for the customer on the type 182 child of case 1000.
	 * Any case type outside the three branches leaves both ids empty, and both customers are then
	 * returned without loading.
	 */
	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
		input.getExportResult();
		reading.getCompositeExportMeterVO();
		reading.getCompositeExportInstallationVO();
		CompositeExportCustomerVO currentCustomer = null;

		try {
			String moveInCustomerId = "";
			String moveOutCustomerId = "";
			if (reading.getCaseTypeId().equals("5") || reading.getCaseTypeId().equals(String.valueOf(182))) {
				moveInCustomerId = reading.getCaseCustomerId();
				moveOutCustomerId = getMoveOutCustomerId(reading.getCaseId());
			} else if (reading.getCaseTypeId().equals("4") || reading.getCaseTypeId().equals(String.valueOf(181))) {
				moveInCustomerId = getMoveInCustomerId(reading.getCaseId());
				moveOutCustomerId = reading.getCaseCustomerId();
			} else if (reading.getCaseTypeId().equals("36")) {
				// Type 36 readings look up the newest open case on the reading's installation; an
				// empty case id is treated as no ongoing move case and stops the reading with a
				// LogicException.
				CaseBeanData c = getMoveCaseThatCreatedReadingCase(reading.getCompositeExportInstallationVO().getInstallationId());
				if (c.getCaseId().equals("")) {
					String message = "Anläggningen har inte (längre) något pågående flyttärende. Kan därför inte hämta relevant kundinformation.";
					logInformation(reading, "processReading", message);
					throw new LogicException(message);
				}
				moveInCustomerId = getMoveInCustomerId(c.getCaseId());
				moveOutCustomerId = c.getCCustomerId();
			}

			// Vid utflyttning är denna utflyttande kund - 1a kunden i ordningen
			CompositeExportCustomerVO moveOutCustomer = new CompositeExportCustomerVO();
			moveOutCustomer.setCustomerId(moveOutCustomerId);
			// currentCustomer is set before each load so the catch below can name the customer
			// whose lookup failed.
			currentCustomer = moveOutCustomer;
			moveOutCustomer = populateCustomer(reading, currentCustomer);

			// Vid inflyttning är denna inflyttande kund - 2a kunden i ordningen
			CompositeExportCustomerVO moveInCustomer = new CompositeExportCustomerVO();
			moveInCustomer.setCustomerId(moveInCustomerId);
			currentCustomer = moveInCustomer;
			moveInCustomer = populateCustomer(reading, currentCustomer);

			// Inflyttande kund blir ny kund, utflyttande kund blir aktuell kund
			reading.setNewCustomer(moveInCustomer);
			reading.setNewCustomerId(moveInCustomer.getCustomerId());

			reading.setCompositeExportCustomerVO(moveOutCustomer);
			reading.setOldCustomer(null);
			reading.setOldCustomerId("");

		} catch (DataNotFoundException dnfe) {
			logInformation(reading, "processReading", "Hämta kundinformation om kund misslyckades.", dnfe);
			// Turns a missing address or missing move-out id into a LogicException; if the failure
			// came before either load, currentCustomer is still null and the message carries an
			// empty id.
			throw new LogicException("Fel uppstod när kund med kundnummer=" + (currentCustomer != null ? currentCustomer.getCustomerId() : "") + " skulle läsas upp.");
		}

		return reading;
	}

	/**
	 * Called for both the move-out and the move-in customer, always with the shared address and
	 * communication statements prepared in init.
	 */
	private CompositeExportCustomerVO populateCustomer(CompositeExportReadingVO reading, CompositeExportCustomerVO moveInCustomer) throws Exception {
		logInformation(reading, "processReading", "Hämta kundinformation för inflyttande kund." + moveInCustomer.getCustomerId());
		moveInCustomer = loadCustomerWithAddress(pstmtCustomerAddress, pstmtCustomerCommunication, moveInCustomer);
		return moveInCustomer;
	}

	private CompositeExportCustomerVO loadCustomerWithAddress(PreparedStatement pstmt_cust, PreparedStatement pstmt_adr,
			CompositeExportCustomerVO custvo) throws Exception, DataNotFoundException {
		ResultSet rs_cust = null;
		ResultSet rs_adr = null;
		try {
			// A null or empty id returns the object untouched without querying, so a missing
			// counterpart customer does not fail the reading.
			if (custvo.getCustomerId() == null || custvo.getCustomerId().equals(""))
			{
				return custvo;
			}
			pstmt_cust.clearParameters();
			pstmt_cust.setString(1, custvo.getCustomerId());
			rs_cust = pstmt_cust.executeQuery();

			String tmpCode = "";
			if (rs_cust.next()) {
				custvo.setFirstName((rs_cust.getString(1) != null) ? rs_cust.getString(1) : "");
				custvo.setLastName((rs_cust.getString(2) != null) ? rs_cust.getString(2) : "");
				custvo.setStreet((rs_cust.getString(3) != null) ? rs_cust.getString(3) : "");
				custvo.setCo((rs_cust.getString(4) != null) ? rs_cust.getString(4) : "");
				tmpCode = (rs_cust.getString(5) != null) ? rs_cust.getString(5) : "";
				// Removes every whitespace character, so a postcode read as "824 40" is exported
				// as "82440".
				tmpCode = tmpCode.replaceAll("\\s", "");
				custvo.setPostCode(tmpCode);
				custvo.setPostAdress((rs_cust.getString(6) != null) ? rs_cust.getString(6) : "");
				custvo.setOrgNo((rs_cust.getString(7) != null) ? rs_cust.getString(7) : "");
			} else {
				// No address row raises DataNotFoundException, which processReading turns into a
				// LogicException.
				throw new DataNotFoundException("Kundens address saknas.");
			}
			pstmt_adr.clearParameters();
			pstmt_adr.setString(1, custvo.getCustomerId());
			rs_adr = pstmt_adr.executeQuery();
			String com_type = null;
			String com1 = null;
			// Each row sets at most one phone field; a later row of the same type overwrites an
			// earlier one, and unrecognised types are skipped.
			while (rs_adr.next()) {
				com_type = (rs_adr.getString(1) != null) ? rs_adr.getString(1) : "";
				com1 = (rs_adr.getString(2) != null) ? rs_adr.getString(2) : "";
				if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
					// Under CAB the type codes are mapped by CABConverter before being compared
					// with the labels below.
					com_type = CABConverter.getFocusCommunicationType(com_type);
				}
				if (com_type.equals("ARBETE")) {
					custvo.setTeleWork(com1);
				} else if (com_type.equals("BOSTAD")) {
					custvo.setTeleHome(com1);
				} else if (com_type.equals("MOBIL")) {
					custvo.setMobile(com1);
				}
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs_cust != null) {
					rs_cust.close();
				}
			} catch (Exception ee) {
			}
			try {
				if (rs_adr != null) {
					rs_adr.close();
				}
			} catch (Exception ee) {
			}

		}
		return custvo;
	}

	/**
	 * Returns null when no child case row exists and "" when its customer column is null; both
	 * make loadCustomerWithAddress skip the move-in customer.
	 */
	private String getMoveInCustomerId(String case_id) throws Exception, DataNotFoundException {
		ResultSet rs_cust = null;
		ResultSet rs_adr = null;
		String customerId = null;
		try {
			pstmtCustomerThatMovesIn.clearParameters();
			pstmtCustomerThatMovesIn.setString(1, case_id);
			rs_cust = pstmtCustomerThatMovesIn.executeQuery();

			if (rs_cust.next()) {
				customerId = (rs_cust.getString(1) != null) ? rs_cust.getString(1) : "";
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs_cust != null) {
					rs_cust.close();
				}
			} catch (Exception ee) {
			}

		}
		return customerId;
	}

	/**
	 * The argument is the installation id bound to the query; with no matching row the bean comes
	 * back without any of the three fields set.
	 */
	private CaseBeanData getMoveCaseThatCreatedReadingCase(String case_id) throws Exception, DataNotFoundException {
		ResultSet rs_cust = null;
		CaseBeanData data = new CaseBeanData();
		try {
			pstmtMoveCaseThatCreatedReading.clearParameters();
			pstmtMoveCaseThatCreatedReading.setString(1, case_id);
			rs_cust = pstmtMoveCaseThatCreatedReading.executeQuery();

			if (rs_cust.next()) {
				data.setCaseId((rs_cust.getString(1) != null) ? rs_cust.getString(1) : "");
				data.setParentCaseId((rs_cust.getString(2) != null) ? rs_cust.getString(2) : "");
				data.setCCustomerId((rs_cust.getString(3) != null) ? rs_cust.getString(3) : "");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs_cust != null) {
					rs_cust.close();
				}
			} catch (Exception ee) {
			}

		}
		return data;
	}

	/**
	 * Unlike the move-in lookup, a missing row throws DataNotFoundException, so a type 5 or 182
	 * reading without a matching parent case fails.
	 */
	private String getMoveOutCustomerId(String case_id) throws Exception, DataNotFoundException {
		ResultSet rs_cust = null;
		ResultSet rs_adr = null;
		String customerId = null;
		try {
			pstmtCustomerThatMovesOut.clearParameters();
			pstmtCustomerThatMovesOut.setString(1, case_id);
			rs_cust = pstmtCustomerThatMovesOut.executeQuery();

			if (rs_cust.next()) {
				customerId = (rs_cust.getString(1) != null) ? rs_cust.getString(1) : "";
			} else {
				throw new DataNotFoundException("Kundid saknas.");
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw e;
		} finally {
			try {
				if (rs_cust != null) {
					rs_cust.close();
				}
			} catch (Exception ee) {
			}

		}
		return customerId;
	}

	/**
	 * Prints the postcode normalisation used when loading addresses: " 824   40  " prints as
	 * "82440".
	 */
	public static void main(String[] args) {
		String tmpCode = " 824   40  ";
		tmpCode = tmpCode.replaceAll("\\s", "");
		System.out.println("tmpCode = " + tmpCode);

	}

}
