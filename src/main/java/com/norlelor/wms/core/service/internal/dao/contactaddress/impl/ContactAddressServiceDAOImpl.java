/*
 * Stateless EJB that implements ContactAddressServiceDAO with JDBC on the InstallationDB data
 * source. init wraps the injected source in the inherited jdbcTemplate. getAddresses selects rows
 * by contact id and address type and maps each one through the inner row mapper. deleteAddress
 * removes one row, found by contact id, type and sequence.
 */
package com.norlelor.wms.core.service.internal.dao.contactaddress.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.contactaddress.ContactAddressServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;

@Stateless
public class ContactAddressServiceDAOImpl extends PersistenceBase implements
		ContactAddressServiceDAO {

	/**
	 * Worked out once when the class loads, from the same resource name as the data source, and
	 * joined into both SQL statements.
	 */
	private static final String ADDRESS_TABLE_NAME = getTableName(
			"InstallationDB", "ADDRESS");

	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public Collection<ContactAddressBeanData> getAddresses(String contactId,
			String addressType) {

		StringBuilder sql = new StringBuilder();

		sql.append("SELECT * FROM " + ADDRESS_TABLE_NAME
				+ " WHERE CONTACT_ID = ? AND ADDRESS_TYPE = ?");

		return jdbcTemplate.query(sql.toString(),
				new ContactAddressServiceRowMapper(), contactId, addressType);
	}

	public void deleteAddress(ContactAddressBeanData address) {
		// Only the three key fields of the given address are used and its other fields are
		// ignored; an address that matches no row deletes nothing.
		jdbcTemplate.update("DELETE FROM "
				+ ADDRESS_TABLE_NAME
				+ " WHERE CONTACT_ID = ? AND ADDRESS_TYPE = ?"
				+ " AND ADDRESS_SEQ = ?", address.getCaContactId(), address
				.getCaAddressType(), address.getCaAddressSeq());
	}

	private class ContactAddressServiceRowMapper implements
			RowMapper<ContactAddressBeanData> {

		@Override
		public ContactAddressBeanData mapRow(ResultSet rs, int i)
				throws SQLException {

			ContactAddressBeanData result = new ContactAddressBeanData();

			result.setCaContactId(rs.getString("CONTACT_ID"));
			result.setCaAddressType(rs.getString("ADDRESS_TYPE"));
			result.setCaAddressSeq(rs.getString("ADDRESS_SEQ"));
			result.setCaStreet(rs.getString("STREET"));
			result.setCaCo(rs.getString("CO"));
			result.setCaPostCode(rs.getString("POSTCODE"));
			result.setCaCountry(rs.getString("COUNTRY"));
			// JDBC getBoolean gives false for a SQL NULL, so a row with no flag reads as not
			// foreign.
			result.setCaForeigner(rs.getBoolean("FOREIGN_ADDRESS"));

			return result;
		}

	}

}
