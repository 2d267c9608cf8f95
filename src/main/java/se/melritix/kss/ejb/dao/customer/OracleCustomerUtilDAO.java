package se.melritix.kss.ejb.dao.customer;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Implementation of the CustomerUtilDAOItf for the Elegans customer database (KUNDADM), which
 * keeps the customer and address types under the codes FOCUS uses.
 *
 * Uses the lists KUNDADM.LIST_CUSTOMER_TYPE and KUNDADM.LIST_ADDRESS_TYPE.
 */
public class OracleCustomerUtilDAO extends BaseCustomerAccessDAO implements CustomerUtilDAOItf {

	/**
	 * The customer types; a failing query is logged and gives the types read so far.
	 */
	public Collection getCustomerTypeList(Connection conn) throws DAOException {
		return getList("select CUSTOMER_TYPE, CUSTOMER_DESC from KUNDADM.LIST_CUSTOMER_TYPE order by CUSTOMER_TYPE", conn);
	}

	/**
	 * The address types; a failing query is logged and gives the types read so far.
	 */
	public Collection getAddressTypeList(Connection conn) throws DAOException {
		return getList("select ADDRESS_TYPE, ADDRESS_DESC from KUNDADM.LIST_ADDRESS_TYPE order by ADDRESS_TYPE", conn);
	}

	/**
	 * Column 1 is the id, trimmed, and column 2 the name, untrimmed. SQL NULL becomes "" for both.
	 * The connection stays open for the caller.
	 */
	private Collection getList(String sql, Connection conn) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Vector list = new Vector();
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData data = new ListBoxBeanData();
				String tmpstr = rs.getString(1);
				// wasNull refers to the getString just before it, so it must follow that call
				// directly.
				data.setId(rs.wasNull() ? "" : tmpstr.trim());
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" : tmpstr);
				list.add(data);
			}
		} catch (Exception e) {
			// Failures never reach the caller: they are logged and the rows read so far are
			// returned, so the declared DAOException never comes from here.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.customer.OracleCustomerUtilDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.customer.OracleCustomerUtilDAO", true, e);
		} finally {
			// Each close has its own try, so a failing result-set close still closes the
			// statement.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception _e) {
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception _e) {
			}
		}
		return list;
	}
}
