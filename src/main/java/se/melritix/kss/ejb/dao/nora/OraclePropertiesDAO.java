package se.melritix.kss.ejb.dao.nora;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import se.melritix.kss.ejb.dao.BaseDAO;

/**
 * Reads the settings of the Nora key service that are kept in the Nora database
 * (nora.nora_properties, one row per name and value), e.g. the address lines of the company
 * printed on loan receipts ("Nora_receipt_company_addressline1" ...).
 */
public class OraclePropertiesDAO extends BaseDAO {

	public OraclePropertiesDAO() {
	}

	/**
	 * All settings by name; a setting without a value maps to "".
	 */
	public HashMap loadProperties(Connection conn) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		HashMap properties = new HashMap();
		try {
			// There is no order by, so when two names match after trimming, whichever row is read
			// last wins.
			pstmt = conn.prepareStatement("select name, value from nora.nora_properties");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String name = rs.getString(1);
				// Rows without a name are skipped. Names are trimmed; values are not.
				if (name != null) {
					properties.put(name.trim(), NVL(rs.getString(2)));
				}
			}
			return properties;
		} catch (SQLException sqlEx) {
			// Wrapped with the method and database name. The connection stays open for the caller.
			throw new DAOException("Ett databasfel uppstod när inställningarna för nyckelhanteringen skulle läsas.",
					sqlEx.getMessage(), getClass().getName() + ".loadProperties()", "NoraDB", sqlEx);
		} finally {
			closeSocket(rs, pstmt);
		}
	}
}
