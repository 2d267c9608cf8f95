/*
 * Fills each exported reading's customer with name, address, organisation number and phone numbers
 * read from the customer database. init opens one connection and prepares the address and
 * communication statements, processReading runs both for every reading through
 * loadCustomerWithAddress, and end closes them, so the statements are shared by all readings
 * between init and end. Which SQL runs, and whether communication types are converted, depends on
 * whether CAB is the active invoice system.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.external.cab.client.CABControllerFactory;

public class MRPCustomerAdressesCommand extends MRPExportSubCommand {

	private Connection conn = null;

	PreparedStatement pstmtCustomerAddress = null;
	PreparedStatement pstmtCustomerCommunication = null;

	/**
	 * Schema prefix for the CAB views, read once when the class loads and concatenated into the
	 * SQL.
	 */
	protected static String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();

	@Override
	public void init() throws Exception {
		// Closes anything left from an earlier init, so a repeated call does not leave statements
		// or a connection open.
		MRPProcessUtil.closeSilent(pstmtCustomerAddress);
		MRPProcessUtil.closeSilent(pstmtCustomerCommunication);
		MRPProcessUtil.closeSilent(conn);

		conn = MRPProcessUtil.getCUSTConnection();     // hämtar anslutning

		pstmtCustomerAddress = conn.prepareStatement(getAddressSQL());
		logInformation("init", "\n" + getAddressSQL());
		// prepareCall yields a CallableStatement, which is a PreparedStatement, so it fits the
		// field and is run with executeQuery.
		pstmtCustomerCommunication = conn.prepareCall(getCommunicationSQL());
		logInformation("init", "\n" + getCommunicationSQL());
	}

	@Override
	public void end() throws Exception {
		MRPProcessUtil.closeSilent(pstmtCustomerAddress);
		MRPProcessUtil.closeSilent(pstmtCustomerCommunication);
		MRPProcessUtil.closeSilent(conn);

	}

	public static String getAddressSQL(){
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			// Both variants take the customer id as their only parameter and return seven columns
			// in the order loadCustomerWithAddress reads them; the CAB variant joins street,
			// number, floor and flat into column 3 and keeps only the MAIN address.
			return " select c.firstname, c.lastname, c.STREETNAME || ' ' || c.STREETNO || ' ' || c.FLOORNO || ' ' || c.FLATNO,  c.CO, c.POSTCODE, c.POSTADDRESS, trim(c.orgno)  from " + CAB_VIEW_USER + ".view_search_customer c" + " where 1=1" + " and c.customer_code = ?" + " and c.address_type = 'MAIN'";
		} else {
			return "select firstname, lastname, street, co, postcode, postaddress, trim(orgno)  \n" + "from kundadm.search_customer where CUSTOMER_ID = ?";
		}
	}

	public static String getCommunicationSQL() {
		if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
			// Both variants return the type and the value as columns 1 and 2; the CAB variant also
			// limits the types to the valid list.
			return "select communication_type, communications from " + CAB_VIEW_USER + ".view_info_communication " + "where customer_code = ? "+
				"and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL();
		} else {
			return "SELECT ICO.COMMUNICATION_TYPE,ICO.COMMUNICATION  FROM KUNDADM.SEARCH_COMMUNICATION ICO WHERE ICO.CUSTOMER_ID = ?";
		}
	}

	@Override
	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {

		CompositeExportCustomerVO customer = reading.getCompositeExportCustomerVO();
		// A missing address becomes a LogicException naming the customer id; any other failure
		// propagates unchanged.
		try {
			reading.setCompositeExportCustomerVO(loadCustomerWithAddress(pstmtCustomerAddress, pstmtCustomerCommunication, customer));
			logInformation(reading, "processReading","H\u00e4mta kundinformation utf\u00f6rd.");
		} catch (DataNotFoundException dnfe) {
			logInformation(reading, "processReading","H\u00e4mta kundinformation misslyckades.",dnfe);
			throw new LogicException("Fel uppstod n\u00e4r kund med kundnummer="+customer.getCustomerId()+" skulle l\u00e4sas upp.");
		}
		return reading;
	}


	private CompositeExportCustomerVO loadCustomerWithAddress(PreparedStatement pstmt_cust, PreparedStatement pstmt_adr, CompositeExportCustomerVO custvo) throws Exception, DataNotFoundException {

		ResultSet rs_cust = null;
		ResultSet rs_adr = null;
		try {
			pstmt_cust.clearParameters();
			pstmt_cust.setString(1, custvo.getCustomerId());
			rs_cust = pstmt_cust.executeQuery();
			String tmpCode = "";
			// Only the first row is used, and null columns become empty strings.
			if(rs_cust.next()){
				custvo.setFirstName(rs_cust.getString(1) != null ? rs_cust.getString(1) : "");
				custvo.setLastName(rs_cust.getString(2) != null ? rs_cust.getString(2) : "");
				custvo.setStreet(rs_cust.getString(3) != null ? rs_cust.getString(3) : "");
				custvo.setCo(rs_cust.getString(4) != null ? rs_cust.getString(4) : "");
				// With all whitespace removed, a postcode of " 824 40" is stored as "82440".
				tmpCode =  rs_cust.getString(5) != null ? rs_cust.getString(5) : "";
				tmpCode = tmpCode.replaceAll("\\s", ""); //tar bort alla mellanslag, tab, ..
				custvo.setPostCode( tmpCode);
				custvo.setPostAdress(rs_cust.getString(6) != null ? rs_cust.getString(6) : "");
				custvo.setOrgNo(rs_cust.getString(7) != null ? rs_cust.getString(7) : "");
			}else{
				throw new DataNotFoundException("Kundens address saknas.");
			}

			pstmt_adr.clearParameters();
			pstmt_adr.setString(1, custvo.getCustomerId());
			rs_adr = pstmt_adr.executeQuery();
			while(rs_adr.next()){
				String com_type = rs_adr.getString(1) != null?rs_adr.getString(1):"";
				String com1 = rs_adr.getString(2) != null?rs_adr.getString(2):"";

				// Under CAB, the type is converted before the match below.
				if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
					com_type = CABConverter.getFocusCommunicationType(com_type);
				}

				// Only these three types are kept and others are ignored; a later row of the same
				// type overwrites an earlier one.
				if(com_type.equals("ARBETE")){
					custvo.setTeleWork(com1);
				}else if(com_type.equals("BOSTAD")){
					custvo.setTeleHome(com1);
				}else if(com_type.equals("MOBIL")){
					custvo.setMobile(com1);
				}
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw e;
		} finally {
			// Only the result sets are closed here; the statements stay open for the next reading
			// and are closed in end.
			try { if (rs_cust != null)      rs_cust.close();  } catch (Exception ignore) {};
			try { if (rs_adr != null)   rs_adr.close();  } catch (Exception ignore) {};
		}
		return custvo;
	}

	/**
	 * Prints the whitespace stripping for a sample postcode, giving "tmpCode = 82440".
	 */
	public static void main(String[] args) {
		String tmpCode =  " 824   40  ";
		tmpCode = tmpCode.replaceAll("\\s", ""); //tar bort alla blanksteg, tab, ..
		System.out.println("tmpCode = "+tmpCode);
	}
}
