/*
 * Runs the country code and postcode lookups against views of CAB_VIEW_USER. Both methods follow
 * one pattern: append a condition and a bound value for each non-empty field of the argument bean,
 * open a customer-database connection, bind, and map each row into a new bean by column position.
 * Result set, statement and connection are then closed in finally. With every filter field empty,
 * the whole view comes back.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.ConstraintException;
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
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;

public class OracleCABManagementDAO extends OracleBaseManagementDAO implements ManagementDAO {

	/**
	 * param must be non-null. A NullPointerException from its getters is not among the caught
	 * types and escapes unwrapped, though finally still runs.
	 */
	public Collection getCountryCodeList(AddressCountryCodeBeanData param)
		throws DAOException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		Vector country = null;
		Vector values = new Vector();

		try {
			buff.append("SELECT COUNTRY_CODE,COUNTRY_NAME FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_COUNTRYCODE ");
			buff.append(" where 1=1 ");
			
			// The code is an exact match with both sides uppercased, so "se" finds "SE".
			if (param.getAccCountryCode() != null && !param.getAccCountryCode().equals("")) {
				buff.append(" and upper(COUNTRY_CODE) = upper(?)");
				values.add(param.getAccCountryCode());
			}
			if (param.getAccCountryName() != null && !param.getAccCountryName().equals("")) {
				buff.append(" and UPPER(COUNTRY_NAME) LIKE UPPER(?)");
				// The trailing % makes the name a prefix: "swe" binds "swe%", which, uppercased on
				// both sides, matches any name starting with SWE.
				values.add(param.getAccCountryName() + "%");
			}
		
			buff.append(" ORDER BY COUNTRY_NAME ");
						

			// This connection is opened here and closed in finally.
			conn = ConnectionFactory.getFactory().getConnection(getCustomerDBName());
			stmt = conn.prepareStatement(buff.toString());
			// Sökvärdena binds som parametrar i samma ordning som de lades till
			for (int j = 0; j < values.size(); j++) {
				stmt.setString(j + 1, (String) values.get(j));
			}
			rset = stmt.executeQuery();
	
			AddressCountryCodeBeanData data = null;
			// getFetchSize is the driver's fetch hint, not the row count. It only sets the initial
			// capacity; the Vector grows as rows are added.
			int sizeOfVector = rset.getFetchSize();
			country = new Vector(sizeOfVector);
			while (rset.next()) {
				// i restarts at 0 for each row, so ++i reads column 1 and then column 2, in SELECT
				// order. Reordering the SELECT list would swap the two fields.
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
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		// Reached only after the Vector is created, so the result is never null. It is empty when
		// no row matched.
		return country;

	}
	
	/**
	 * data must be non-null, because NullPointerException from its getters is not caught.
	 */
	public Collection getAddressPostCodeList(AddressPostCodeBeanData data) throws DAOException, ConstraintException {
		//Kontroll av indata sker ej här
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(400);
		Vector addressPostCodes = null;
		Vector values = new Vector();

		try {
			buff.append("SELECT POSTCODE,POSTADDRESS FROM " + CAB_VIEW_USER + ".VIEW_LIST_ADDRESS_POSTCODE WHERE 1 = 1 ");
			if(data.getApcPostCode() != null && data.getApcPostCode().length() > 0) {
				// Spaces are removed on both sides before the prefix match. Input "123 4" binds
				// "123 4%", which compares as "1234%" and matches a stored "123 45", read as
				// "12345".
				buff.append(" AND REPLACE(POSTCODE,' ') LIKE REPLACE(?,' ')");
				values.add(data.getApcPostCode() + "%");
			}
			if(data.getApcPostAddress() != null && data.getApcPostAddress().length() > 0){
				buff.append(" AND upper(POSTADDRESS) LIKE upper(?)");
				values.add(data.getApcPostAddress() + "%");
			}
			
			buff.append(" ORDER BY POSTADDRESS ");

			
			conn = ConnectionFactory.getFactory().getConnection(getCustomerDBName());
			stmt = conn.prepareStatement(buff.toString());
			// Sökvärdena binds som parametrar i samma ordning som de lades till
			for (int j = 0; j < values.size(); j++) {
				stmt.setString(j + 1, (String) values.get(j));
			}
			rset = stmt.executeQuery();

			AddressPostCodeBeanData rowData = null;
			int sizeOfVector = rset.getFetchSize();
			addressPostCodes = new Vector(sizeOfVector);
			while (rset.next()) {
				int i = 0; 
				rowData = new AddressPostCodeBeanData();
				rowData.setApcPostCode(rset.getString(++i));
				rowData.setApcPostAddress(rset.getString(++i));
				addressPostCodes.add(rowData);
			}

		} catch (ConnectionFactoryException e) {
			throw new DAOException(e);
		} catch (SQLException sqlEx) {
			// SQL failures carry a message, the method name and the Kunddatabasen source.
			// Connection failures above are wrapped without a message.
			throw new DAOException("Ett databasfel uppstod när alla postnummerskulle hämtas.", sqlEx.getMessage(), this.getClass().getName() + ".getAddressPostCodeList()", "Kunddatabasen", sqlEx);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception e) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception e) {
			}
			try {
				if (conn != null)
					conn.close();
			} catch (Exception e) {
			}
		}
		return addressPostCodes;
	}

}
