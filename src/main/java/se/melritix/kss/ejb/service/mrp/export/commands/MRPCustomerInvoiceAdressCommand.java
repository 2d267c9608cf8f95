package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.customer.AddressDAOItf;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Command that fetches the invoice address for customers of <code>CompositeExportReadingVO's</code>.
 * 
 */
public class MRPCustomerInvoiceAdressCommand extends MRPExportSubCommand {

	/**
	 * Initializes the subcommand
	 */
	public void init() throws Exception {

		logInformation("init", ""); //$NON-NLS-1$
	}

	/**
	 * Release resources aquired during the subcommand process
	 */
	public void end() throws Exception {

	}

	/**
	 * Executes the subcommand. This implementation depends the search criteria of the composite.
	 * The fetch is only performed if the user explicity has set the search criteria so.
	 * @param input the mrp export composite data
	 * @throws Exception if an error occurs during the fetch.
	 * @return the mrp export composite data, where each <code>CompositeExportReadingVO</code> has the
	 * customer invoice address filled in when the fetch was requested
	 */
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {

		CompositeExportVO composite = input.getExportResult();
		ExportMeterReadingVO criteria = composite.getSearchCriteria();
		// Only the exact string "1" enables the fetch; any other value skips every reading, and a
		// null flag throws here.
		if (criteria.getFetchInvoiceAddresses().equals("1")) { //$NON-NLS-1$
			// The base class runs init, then processReading for each reading, then end.
			return super.processExecute(input);
		}
		else {
			logInformation("processExecute", "Hämtar inte FA-adress från Elegans");
			return input;
		}
	}

	/**
	 * Fetches the invoice address for the customer of the <code>CompositeExportReadingVO</code>,
	 * from CAB when it is the active invoice system, otherwise from Elegans
	 * @param input the mrp export composite data
	 * @param reading the <code>CompositeExportReadingVO</code> to fetch data for
	 * @throws Exception if an error occurs during the fetch
	 * @return the <code>CompositeExportReadingVO</code> with the customer invoice address filled in
	 */
	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {

		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		CompositeExportCustomerVO cevo = reading.getCompositeExportCustomerVO();

		// Readings without a customer pass through unchanged, and no address is fetched for them.
		if (cevo != null) {
			if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
				AddressDAOItf cabDao = null;
				AddressBeanData address = null;
				Connection CAB_cust_conn = null;
				try {
					// The FA address bean set up below is replaced by the DAO result, so only the
					// customer id and installation id decide the lookup.
					cabDao = (AddressDAOItf) FocusDAOFactory.getInstance("ADDRESS_DAO_FACTORY").getDAO();
					address = new AddressBeanData();
					address.setACustomerId(cevo.getCustomerId());
					address.setAAddressType("FA");
					// The connection is opened against the customer database named by the DAO, and
					// the finally block closes it.
					CAB_cust_conn = ConnectionFactory.getFactory().getConnection(cabDao.getCustomerDBName());
					try {
						address = cabDao.getCustomerInvoiceAddress(cevo.getCustomerId(), instvo.getInstallationId(), CAB_cust_conn);
						// The street and street number are joined with a single space, for example
						// "Storgatan" and "12" give "Storgatan 12".
						cevo.setStreet(address.getAStreet() + " " + address.getAStreetNo());
						cevo.setCo(address.getACo());
						cevo.setPostCode(address.getAPostCode());
						cevo.setPostAdress(address.getAPostAddress());
					} catch (DataNotFoundException dnf) {
						// A customer with no invoice address in CAB leaves the reading as it was,
						// without logging and without an error.
						return reading;
					}
				} catch (ApplicationException e) {
					logInformation(reading, "processReading", "Hämta FA-adress CAB misslyckades.", e); //$NON-NLS-1$
					// The LogicException makes the base class move the reading to the error posts.
					throw new LogicException("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från CAB: " + e.getMessage());
				} finally {
					try {
						// A failure on close is ignored so that it cannot hide the result or the
						// exception from the try block.
						if (CAB_cust_conn != null)
							CAB_cust_conn.close();
					} catch (Exception e) {
					}

				}
			} else {
				ElegansController elegans = ElegansControllerFactory.getDefaultController("export");

				try {
					// Elegans returns the customer object, which replaces the one on the reading
					// at the step below.
					cevo = elegans.getInvoiceAdress(cevo, instvo.getInstallationId());

					String tmpCode = cevo.getPostCode() != null ? cevo.getPostCode() : ""; //$NON-NLS-1$
					// All whitespace is stripped, so "123 45" becomes "12345", and a null post
					// code becomes "".
					tmpCode = tmpCode.replaceAll("\\s", ""); //$NON-NLS-1$ //$NON-NLS-2$
					cevo.setPostCode(tmpCode);

					reading.setCompositeExportCustomerVO(cevo);

					logInformation(reading, "processReading", "Hämta FA-adress Elegans utförd."); //$NON-NLS-1$
				} catch (ApplicationException e) {
					logInformation(reading, "processReading", "Hämta FA-adress Elegans misslyckades.", e); //$NON-NLS-1$
					throw new LogicException("Fel uppstod när fakturaadress för kund " + cevo.getCustomerId() + " skulle hämtas från Elegans: " + e.getMessage());
				}
			}
		}
		return reading;
	}
}
