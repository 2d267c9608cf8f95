package se.melritix.kss.ejb.dao.installation.eanprint;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Looks up the EAN codes (GSRN, 18 digits: country, industry and company code followed by the
 * installation's own number) of the installations of work order rows, for printing EAN labels.
 */
public class OracleEanPrintDAO extends BaseDAO {

	public OracleEanPrintDAO() {
	}

	/**
	 * The EAN code of the installation of each row, in the order of the rows. Rows without an
	 * installation, and installations without an EAN code, give no label.
	 *
	 * @param result SearchResultWorkOrdersVO rows
	 * @return the EAN codes as Strings
	 */
	public ArrayList getEANCodes(Vector result, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList codes = new ArrayList();
		try {
			// One statement serves all rows and is rebound for each row.
			pstmt = conn.prepareStatement("select EAN_COUNTRY_CODE, EAN_INDUSTRY_CODE, EAN_COMPANY_CODE, EAN_INSTALLATION_ID "
					+ "from anladm.info_installation where INSTALLATION_ID = ? and NETWORK = ?");
			for (int i = 0; result != null && i < result.size(); i++) {
				SearchResultWorkOrdersVO row = (SearchResultWorkOrdersVO) result.get(i);
				if (row.getInstallationId() == null || row.getInstallationId().trim().equals("")) {
					// Skipped rows give no entry, so the list can be shorter than result and its
					// indexes need not match the rows.
					continue;
				}
				pstmt.setString(1, row.getInstallationId().trim());
				pstmt.setString(2, NVL(row.getNetwork()).trim());
				rs = pstmt.executeQuery();
				if (rs.next() && rs.getString(4) != null) {
					// The four parts are joined without separators: "12", "34", "56" and "7890"
					// give "1234567890". A NULL installation part gives no entry.
					codes.add(NVL(rs.getString(1)) + NVL(rs.getString(2)) + NVL(rs.getString(3)) + rs.getString(4));
				}
				// Closed and cleared per row, so finally only closes a result set left open by a
				// failure.
				rs.close();
				rs = null;
			}
			return codes;
		} catch (SQLException sqlEx) {
			BaseLogHandler.error(getClass().getName(), true, sqlEx);
			// Logged, then thrown unchecked so callers need not declare it.
			throw new IllegalStateException("EAN-koderna kunde inte hämtas: " + sqlEx.getMessage());
		} finally {
			closeSocket(rs, pstmt);
		}
	}
}
