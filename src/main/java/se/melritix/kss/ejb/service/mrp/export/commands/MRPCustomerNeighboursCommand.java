/*
 * Finds neighbours of each reading's installation in the installation database and attaches them
 * to the reading. The inherited per-reading loop calls init, which opens the connection and
 * initialises a helper address command, then processReading for each reading, then end, which
 * closes both. getNeighbours builds the query from the shared base SQL plus address filters, and
 * uses the helper command to load each neighbour's name.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.NeighbourVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
* <code>MRPCustomerNeighbours</code> Command that fetches information about neighbours to
* <code>CompositeExportReadingVO</code>'s.
*
*/
public class MRPCustomerNeighboursCommand extends MRPExportSubCommand {

	/**
	 * Built once in the static block and shared by all instances; getBaseSQL copies its text into
	 * a new buffer, so per-query clauses never change it.
	 */
	private static StringBuffer sql = new StringBuffer();
	/**
	 * Opened by init and closed by end; getNeighbours uses it, so processReading only works
	 * between those calls.
	 */
	private Connection conn = null;

	static {
		sql.append(" SELECT"); //$NON-NLS-1$
		// 1 - installation_id
		sql.append(" avl_export.installation_id, "); //$NON-NLS-1$

		// 2 - customer_id
		sql.append(" avl_export.customer_id, "); //$NON-NLS-1$

		// 3 - stairs
		sql.append(" avl_export.stairs, "); //$NON-NLS-1$

		// 4 - entrance
		sql.append(" avl_export.entrance, "); //$NON-NLS-1$

		// 5 - street
		sql.append(" avl_export.street, "); //$NON-NLS-1$

		// 6 - sreetno
		sql.append(" avl_export.streetno, "); //$NON-NLS-1$

		// 7 - letter
		sql.append(" avl_export.letter, "); //$NON-NLS-1$

		// 8 - apartmentno
		sql.append(" avl_export.apartmentno, "); //$NON-NLS-1$
		
		// 9 - category_code_desc
		sql.append(" lcc.category_code_desc, "); //$NON-NLS-1$
				
		// 10 - meter_board
		sql.append(" avl_export.meter_board "); //$NON-NLS-1$

		sql.append(" FROM anladm.avl_export avl_export, anladm.list_category_code lcc "); //$NON-NLS-1$

		// The always-true condition lets every later filter be appended as "and ...", whether or
		// not earlier optional filters were added.
		sql.append(" WHERE 1=1 "); //$NON-NLS-1$

		// The (+) marks an Oracle outer join, so installations without a matching category code
		// are still returned, with a null description in column 9.
		sql.append(" and avl_export.category_code = lcc.category_code(+) "); //$NON-NLS-1$
	}
	
	/**
	 * Loads each neighbour's customer name; its init and end run from this command's init and end.
	 */
	private MRPCustomerAdressesCommand customerAdressCommand = new MRPCustomerAdressesCommand();

	private String getBaseSQL() {
		return sql.toString();
	}

	/**
	 * Closes any previously open connection for the subcommand
	 */
	public void init() throws Exception {
		MRPProcessUtil.closeSilent(conn);
		conn = MRPProcessUtil.getANLConnection();
		customerAdressCommand.init();
		logInformation("init", "\n" + sql.toString()); //$NON-NLS-1$
	}
	
	public void end() throws Exception {
		logInformation("end", ""); //$NON-NLS-1$
		MRPProcessUtil.closeSilent(conn);
		customerAdressCommand.end();
	}

	/**
	 * A failure is rethrown with the installation id in its message, so the inherited loop moves
	 * this reading to the error posts.
	 */
	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {

		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		try {
			Vector neighbours = getNeighbours(input, reading);
			reading.setNeighbours(neighbours);
			logInformation(reading, "processReading", "Hämta grannar utfört."); //$NON-NLS-1$
		} catch (Exception e) {
			logInformation(reading, "processReading", "Hämta grannar misslyckades.", e); //$NON-NLS-1$
			throw new Exception("Fel uppstod när grannar skulle hämtas, installation_id=" + instvo.getInstallationId() + " " + e.getMessage()); //$NON-NLS-1$
		}
		return reading;
	}

	/**
	 * Builds the SQL text and a parallel list of bind values, where the nth "?" gets the nth list
	 * entry; each condition and its value must be appended together to stay aligned.
	 */
	private Vector getNeighbours(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws DAOException {

		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			StringBuffer b = new StringBuffer(getBaseSQL());
			// values bound to the ? placeholders, in order
			List<String> params = new ArrayList<String>();

			// A five-character postcode is bound with a space after the third character, e.g.
			// "12345" becomes "123 45"; other values are bound unchanged.
			if (instvo.getPostCode() != null && instvo.getPostCode().length() == 5) {
				b.append(" and POSTCODE = ?"); //$NON-NLS-1$
				params.add(instvo.getPostCode().substring(0, 3) + " " + instvo.getPostCode().substring(3));
			} else {
				b.append(" and POSTCODE = ?"); //$NON-NLS-1$
				params.add(String.valueOf(instvo.getPostCode()));
			}
			b.append(" and UPPER(POSTADDRESS) = UPPER(?)"); //$NON-NLS-1$
			params.add(String.valueOf(instvo.getPostAddress()));
			b.append(" and UPPER(STREET) = UPPER(?)"); //$NON-NLS-1$
			params.add(String.valueOf(instvo.getStreet()));
			b.append(" and STREETNO = ?"); //$NON-NLS-1$
			params.add(String.valueOf(instvo.getStreetNo()));
			if (instvo.getLetter() != null && !instvo.getLetter().equals("")) { //$NON-NLS-1$
				b.append(" and UPPER(LETTER) = UPPER(?)"); //$NON-NLS-1$
				params.add(instvo.getLetter());
			}
			if (instvo.getStairs() != null && !instvo.getStairs().equals("")) { //$NON-NLS-1$
				String stairs = instvo.getStairs();
				stairs = stairs.toUpperCase().trim();
				// Starting the group with the false "0=1" lets each alternative be appended as "or
				// ...", and the closing parenthesis keeps them apart from the "and" terms.
				b.append(" and (0=1 "); //$NON-NLS-1$
				// A value containing "PL" is reduced to its number, taken after the dash if there
				// is one, else after the first two characters; "PL-3" and "PL3" both give "3" and
				// match "PL 3", "PL3" or "PL-3".
				if (stairs.indexOf("PL") != -1) { //$NON-NLS-1$
					int sign = stairs.indexOf("-"); //$NON-NLS-1$
					String plNr = ""; //$NON-NLS-1$
					if (sign != -1) {
						plNr = stairs.substring(sign + 1);
					} else {
						try {
							plNr = stairs.substring(2).trim();
						} catch (Exception e) {
						}
					}
					b.append(" or UPPER(stairs) = ? "); //$NON-NLS-1$
					params.add("PL " + plNr);
					b.append(" or UPPER(stairs) = ? "); //$NON-NLS-1$
					params.add("PL" + plNr);
					b.append(" or UPPER(stairs) = ? "); //$NON-NLS-1$
					params.add("PL-" + plNr);
				} else if (stairs.indexOf("TR") != -1) { //$NON-NLS-1$
					int sign = stairs.indexOf("TR"); //$NON-NLS-1$
					String plNr = ""; //$NON-NLS-1$
					plNr = stairs.substring(0, sign).trim();
					b.append(" or UPPER(stairs) like ? "); //$NON-NLS-1$
					params.add(plNr + "TR%");
					b.append(" or UPPER(stairs) like ? "); //$NON-NLS-1$
					params.add(plNr + " TR%");
				} else {
					b.append(" or TRIM(UPPER(stairs)) = ? "); //$NON-NLS-1$
					params.add(stairs);
				}

				b.append(" )"); //$NON-NLS-1$
			}

			// An apartment number that parses as an integer limits neighbours to ten below and
			// above it; a non-numeric value drops this filter.
			if (instvo.getApartmentNo() != null && !instvo.getApartmentNo().equals("")) { //$NON-NLS-1$
				try {
					int apNo = Integer.parseInt(instvo.getApartmentNo());
					// The lower bound is clamped at zero, e.g. "0005" gives 0 to 15.
					int min = apNo - 10 < 0 ? 0 : apNo - 10;
					int max = apNo + 10;
					NumberFormat nf = NumberFormat.getNumberInstance();
					nf.setGroupingUsed(false);
					// Bounds are zero-padded without grouping to the input's width, e.g. "0105"
					// gives "0115" and "0095".
					nf.setMinimumIntegerDigits(instvo.getApartmentNo().length());
					b.append(" and apartmentno <= ? "); //$NON-NLS-1$
					params.add(nf.format(max));
					b.append(" and apartmentno >= ? "); //$NON-NLS-1$
					params.add(nf.format(min));
				} catch (NumberFormatException nfe) {

				}
			}
			b.append(" and installation_id != ? "); //$NON-NLS-1$
			params.add(String.valueOf(instvo.getInstallationId()));

			// Apartment order decides which rows are kept when more than twenty match.
			b.append(" order by apartmentno "); //$NON-NLS-1$

			stmt = conn.prepareStatement(b.toString());
			for (int i = 0; i < params.size(); i++) {
				stmt.setString(i + 1, params.get(i));
			}
			rs = stmt.executeQuery();
			Vector list = new Vector();
			NeighbourVO neighbour = null;
			CompositeExportReadingVO neighbourReading = null;
			CompositeExportCustomerVO customer = null;
			customer = new CompositeExportCustomerVO();

			while (rs.next()) {
				neighbour = new NeighbourVO();
				neighbour.setInstallationId(rs.getString(1));
				customer.setCustomerId(rs.getString(2));
				neighbourReading = new CompositeExportReadingVO();
				neighbourReading.setCompositeExportCustomerVO(customer);

				// A neighbour whose customer can't be loaded is skipped instead of failing the
				// reading.
				try {
					customer = this.loadCustomerWithAddress(input, neighbourReading);
				} catch (Exception e) {
					// continue and try with the next neighbour
					continue;
				}
				neighbour.setFirstName(customer.getFirstName());
				neighbour.setLastName(customer.getLastName());

				neighbour.setStairs(rs.getString(3));
				neighbour.setEntrance(rs.getString(4));
				neighbour.setStreet(rs.getString(5));
				neighbour.setStreetNo(rs.getString(6));
				neighbour.setLetter(rs.getString(7));
				neighbour.setApartmentNo(rs.getString(8));
				neighbour.setCategoryCodeDesc(rs.getString(9));
				neighbour.setMeterBoard(rs.getString(10));
				list.add(neighbour);
				// At most twenty neighbours are returned; remaining rows are not read.
				if (list.size() == 20) {
					break;
				}

			}
			rs.close();
			logInformation("getNeighbours", list.size() + " grannar lades till för anl. " + instvo.getInstallationId()); //$NON-NLS-1$ //$NON-NLS-2$
			return list;
		} catch (SQLException sqlEx) {
			// SQL and other failures are both wrapped in a DAOException tagged with the method
			// name and "ANLDB".
			throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", //$NON-NLS-1$
					sqlEx.getMessage(), this.getClass().getName() + ".getNeighbours()", "ANLDB", sqlEx); //$NON-NLS-1$
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", e.getMessage(), this.getClass().getName() + ".getNeighbours()", "ANLDB", e); //$NON-NLS-1$

		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Runs the helper command on a reading carrying only the neighbour's customer id, then returns
	 * the customer object the reading holds afterwards.
	 */
	private CompositeExportCustomerVO loadCustomerWithAddress(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {

		customerAdressCommand.processReading(input, reading);

		CompositeExportCustomerVO customer = reading.getCompositeExportCustomerVO();

		return customer;

	}

}
