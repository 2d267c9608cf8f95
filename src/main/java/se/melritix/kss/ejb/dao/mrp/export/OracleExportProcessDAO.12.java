package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.AvlHistoryBeanVO;

public class OracleExportProcessDAO extends OracleBaseExportDAO {

	/* Hämta AVL-filhistorik för ett file_id
	 */
	public AvlHistoryBeanVO getExportAvlHistory(AvlHistoryBeanVO history, Connection conn) throws DAOException, ConstraintException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		String criteria = " select avl_file, " +
				"file_id, " +
				"to_char(create_date, 'YYYY-MM-DD HH24:MI:ss'), " +
				"sign, " +
				"file_meta, " +
				"file_name, " +
				"file_mime, " +
				"file_size," +
				"status, " +
				"status_text " +

				" from arendeadm.AVL_FILE_HISTORY" +

				" where 1=1 and file_id = ?";

		try {

			stmt = conn.prepareStatement(criteria);
			// A file_id that is not numeric or does not fit in an int throws NumberFormatException
			// here, which the generic catch wraps as a DAOException.
			stmt.setInt(1, Integer.parseInt(history.getFile_id()));

			rs = stmt.executeQuery();
			InputStream in = null;
			ByteArrayOutputStream out = null;
			byte[] buffer = new byte[512 * 1024];
			int read = -1;

			// Only the first row is read; any further rows with the same file_id are ignored.
			if (rs.next()) { // Finns bara en rad...


				//Läser upp till 512 kB i taget
				out = new ByteArrayOutputStream(512 * 1024);
				in = rs.getBinaryStream(1);

				// Copies the whole blob in chunks of up to 512 kB until the stream reports end
				// (-1), so files larger than the buffer are still read completely.
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					out.flush();
				}
				in.close();

				history.setAvl_file(out.toByteArray());
				// Column indexes follow the order of the select list; reordering the query means
				// renumbering these calls. The file_id passed in is replaced with the value stored
				// in the table.
				history.setFile_id(NVL(rs.getString(2)));
				history.setCreate_date(NVL(rs.getString(3)));
				history.setSign(NVL(rs.getString(4)));
				history.setFile_meta(NVL(rs.getString(5)));
				history.setFile_name(NVL(rs.getString(6)));
				history.setFile_mime(NVL(rs.getString(7)));
				history.setFile_size(NVL(rs.getString(8)));
				history.setStatus(NVL(rs.getString(9)));
				history.setStatusText(NVL(rs.getString(10)));

				in.close();
				out.close();

			} else {

				// This LogicException is caught by the generic catch below, so callers receive it
				// wrapped in a DAOException.
				throw new LogicException("Finns ingen fil med file_id= " + history.getFile_id());

			}

			return history;
		} catch (SQLException e) {

			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".getExportAvlHistory()", "ARENDEDB", e);

		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".getExportAvlHistory", "", "", "DATABASE_NAME: " + getClass().getName() + ".getExportAvlHistory" + ": - Exception", e);

		} finally {
			// Close failures are swallowed so they cannot replace the exception already being
			// thrown or the returned result.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}

	}


	//Undersöker om en viss kund har garantistatus satt till Nej, för visst anläggnings-id och nät och under visst datumspann.
	public boolean isCustomerGuranteeSetToNo(String installationId, String network, String fromDate, String toDate, Connection conn) throws DAOException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean answer = false;

		try {
			String sql = " select * " +

				"from arendeadm.MRP_CUSTOMER_GUARANTEE_NO c " +

				" where 1=1 " +

				" and c.INSTALLATION_ID = ? " +

				" and c.NETWORK = ? " +

				" and c.GUARANTEE_DATE between to_date(?,'YYYY-MM-DD') AND to_date(?,'YYYY-MM-DD')";

			stmt = conn.prepareStatement(sql);

			// Both dates must be in YYYY-MM-DD format, and between includes both the from and the
			// to date.
			stmt.setString(1, installationId); // MP_ID

			stmt.setString(2, network); // NET

			stmt.setString(3, fromDate); // FROM_DATE
			stmt.setString(4, toDate); // TO_DATE

			rs = stmt.executeQuery();

			// One matching row in the period is enough for true; with no rows the answer stays
			// false.
			if (rs.next()) {
				answer = true;
			}

			return answer;
		} catch (SQLException e) {

			throw new DAOException("Ett tekniskt fel uppstod. ", e.getMessage(), getClass().getName() + ".isCustomerGuranteeSetToNo()", "ARENDEDB", e);

		} catch (Exception e) {

			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".isCustomerGuranteeSetToNo", "", "", "DATABASE_NAME: " + getClass().getName() + ".isCustomerGuranteeSetToNo" + ": - Exception", e);

		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}

	}

	public static void main(String[] args) throws SQLException, ClassNotFoundException, IllegalAccessException, InstantiationException, ParseException, DAOException {
		System.out.println("Parsing integer '4865190821'...");
		int test = Integer.parseInt("4865190821");
		System.out.println(test);
		System.out.println("Intger parsed!");
	}
}
