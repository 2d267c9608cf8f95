/*
 * Reads the address country code list, filtered by the fields set on an
 * AddressCountryCodeBeanData. getCountryCodeList opens its own connection to the customer database
 * through ConnectionFactory and hands the connection, statement and result set to the inherited
 * closeSocket when done.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;

public class OracleManagementDAO
	extends OracleBaseManagementDAO
	implements ManagementDAO {

	@Override
	public Collection getCountryCodeList(AddressCountryCodeBeanData param)
		throws DAOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		Vector country = null;
		Vector params = new Vector();

		try {
			buff.append(
				"SELECT COUNTRY_CODE,COUNTRY_NAME FROM kundadm.LIST_ADDRESS_COUNTRYCODE ");
			buff.append(" where 1=1 ");

			// Each non-empty filter appends its clause and its value to params in the same order,
			// so position p+1 binds params[p]. The code must match exactly, ignoring case. The
			// name is a case-insensitive prefix match, so "swe" becomes LIKE UPPER('swe%').
			if (param.getAccCountryCode() != null
				&& !param.getAccCountryCode().equals("")) {
				buff.append(" and upper(COUNTRY_CODE) = upper(?)");
				params.add(param.getAccCountryCode());
			}

			if (param.getAccCountryName() != null
				&& !param.getAccCountryName().equals("")) {
				buff.append(" and UPPER(COUNTRY_NAME) LIKE UPPER(?)");
				params.add(param.getAccCountryName() + "%");
			}
			buff.append(" ORDER BY COUNTRY_NAME ");
			conn =
				ConnectionFactory.getFactory().getConnection(
					getCustomerDBName());

			stmt = conn.prepareStatement(buff.toString());
			for (int p = 0; p < params.size(); p++) {
				stmt.setString(p + 1, (String) params.get(p));
			}
			rset = stmt.executeQuery();

			AddressCountryCodeBeanData data = null;
			// The fetch size is only a driver hint, not a row count; it sets the initial capacity,
			// and the Vector grows as needed.
			int sizeOfVector = rset.getFetchSize();

			country = new Vector(sizeOfVector);

			while (rset.next()) {
				int i = 0;
				data = new AddressCountryCodeBeanData();
				data.setAccCountryCode(rset.getString(++i));

				data.setAccCountryName(rset.getString(++i));

				country.add(data);
			}

		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (SQLException sqlEx) {
			throw new DAOException(sqlEx);
		} finally {
			closeSocket(rset, stmt, conn);
		}

		return country;
	}

}
