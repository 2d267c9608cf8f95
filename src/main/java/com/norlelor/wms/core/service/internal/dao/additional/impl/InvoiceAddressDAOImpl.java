/*
 * Reads and writes one invoice address row per case in the case address table, keyed by case id,
 * using the ArendeDB data source. The JDBC template is built in init after injection, so every
 * query method depends on that lifecycle call having run first. Single writes go through an
 * InsertUpdater filled by getInsertUpdater and then re-read with find, so callers get back what
 * the database holds. createOrUpdate copies one address onto many cases, inserting the missing
 * ones one by one and updating the existing ones in a single named-parameter batch. Rows are
 * turned back into objects by the inner row mapper.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.InvoiceAddressDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

@Stateless
public class InvoiceAddressDAOImpl extends PersistenceBase<InvoiceAddress> implements InvoiceAddressDAO {

	/**
	 * Column names shared by the InsertUpdater builder, the batch update statement and the row
	 * mapper, so a renamed column has to change only here.
	 */
	final private static String ATTENTION_COLUMN = "ATTENTION";
	final private static String CITY_COLUMN = "CITY";
	final private static String COUNTRY_COLUMN = "COUNTRY";
	final private static String COUNTRY_CODE_COLUMN = "COUNTRY_CODE";
	final private static String FLAT_NO_COLUMN = "FLAT_NO";
	final private static String FLOOR_NO_COLUMN = "FLOOR_NO";
	final private static String POSTAL_CODE_COLUMN = "POSTAL_CODE";
	final private static String STREET_NAME_COLUMN = "STREET_NAME";
	final private static String STREET_NO_COLUMN = "STREET_NO";
	final private static String CO_ADDRESS_COLUMN = "CO_ADDRESS";
	final private static String CO_ATTENTION_COLUMN = "CO_ATTENTION";
	final private static String CASE_COLUMN = "CASE_ID";
	final private static String ADDRESS_TYPE_COLUMN = "ADDRESS_TYPE";
	final private static String PROJECT_NO_COLUMN = "PROJECT_NO";
	final private static String NOTE_COLUMN = "NOTE";
	final private static String PROPERTY_NO_COLUMN = "PROPERTY_NO";
	
	/**
	 * Resolved once when the class loads, from the ArendeDB data source name and the table name.
	 */
	final private static String TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_ADDRESS");
	
	@Resource(name="ArendeDB")
	private DataSource dataSource;
	
	/**
	 * Runs after the container injects dataSource; the jdbcTemplate field is inherited and is null
	 * until this has run.
	 */
	@PostConstruct
	public void init() {
		jdbcTemplate =  new ExtendedSimpleJdbcTemplate(dataSource) ;
	}
	
	/**
	 * Returns the single row for the case, or null when Spring's queryForObject finds none and
	 * throws EmptyResultDataAccessException; more than one row still makes it throw.
	 */
	public InvoiceAddress find(Long caseId) {
		try {
			return jdbcTemplate.queryForObject("select * from " 
					+ TABLE_NAME + " where "  
					+ CASE_COLUMN + " = ? ", new InvoiceAddressRowMapper(), caseId);
		} catch (EmptyResultDataAccessException x) {
		}
		return null;
	}
	
	/**
	 * CASE_ID is added as a plain field, so the case id becomes part of the inserted row rather
	 * than a condition.
	 */
	public InvoiceAddress create(InvoiceAddress invAddress) {
		InsertUpdater insertUpdater = getInsertUpdater(invAddress);
		insertUpdater.field(CASE_COLUMN, invAddress.getCaseId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return find(invAddress.getCaseId());
	}
	
	/**
	 * Here the case id is a where condition instead of a field, so every row for that case gets
	 * the address values and CASE_ID itself is left unchanged.
	 */
	public InvoiceAddress update(InvoiceAddress invAddress) {
		InsertUpdater insertUpdater = getInsertUpdater(invAddress);
		insertUpdater.where(CASE_COLUMN, invAddress.getCaseId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return find(invAddress.getCaseId());
	}
	
	/**
	 * Splits the ids into new and existing cases: e.g. for ids [10, 11, 12] with rows already
	 * present for 11 and 12, case 10 is inserted at once and 11 and 12 go into one batch. Returns
	 * 1 when the batch reports a positive count for each address, -1 as soon as any count is zero
	 * or negative, and 0 when the number of counts differs from the number of addresses.
	 */
	public Integer createOrUpdate(List<Long> idList, InvoiceAddress invAddress) {
		List<InvoiceAddress> addresses = new ArrayList<InvoiceAddress>();
		for(Long id : idList) {
			// Each case gets its own copy, so setting the case id never changes the caller's
			// address object.
			InvoiceAddress adr = new InvoiceAddress(invAddress);
			adr.setCaseId(id);
			// One lookup per id, so a list of n ids costs n selects before the batch runs.
			if ( find(id) == null) {
				create(adr);
			} else {
				addresses.add(adr);
			}
		}
		// createBatch wraps each address as a bean property source, so the named parameters in
		// prepareUpdateSql are filled from InvoiceAddress getters such as getAttention for
		// :attention.
		SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(addresses.toArray());
		int[] updateCounts = jdbcTemplate.batchUpdate(prepareUpdateSql(), batch);
		
		if ( updateCounts.length == addresses.size() ) {
			for(int i : updateCounts) {
				if ( i <= 0) return -1;
			}
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Each :name placeholder must match an InvoiceAddress property name exactly, because the batch
	 * binds by bean property; renaming a getter breaks the binding.
	 */
	private String  prepareUpdateSql() {
		StringBuilder sb = new StringBuilder();
		sb.append("update " + TABLE_NAME + " set ");
		sb.append(ATTENTION_COLUMN + " = :attention, ");
		sb.append(ADDRESS_TYPE_COLUMN + " = :addressType, ");
		sb.append(CITY_COLUMN + " = :city, ");
		sb.append(CO_ATTENTION_COLUMN + " = :coAttention, ");
		sb.append(CO_ADDRESS_COLUMN + " = :coAddress, ");
		sb.append(COUNTRY_CODE_COLUMN + " = :countryCode, ");
		sb.append(COUNTRY_COLUMN + " = :country, ");
		sb.append(FLAT_NO_COLUMN + " = :flatNo, ");
		sb.append(FLOOR_NO_COLUMN + " = :floorNo, ");
		sb.append(POSTAL_CODE_COLUMN + " = :postalCode, ");
		sb.append(STREET_NAME_COLUMN + " = :streetName, ");
		sb.append(STREET_NO_COLUMN + "= :streetNo, ");
		sb.append(PROJECT_NO_COLUMN + "= :projectNo, ");
		sb.append(PROPERTY_NO_COLUMN + "= :propertyNo, ");
		sb.append(NOTE_COLUMN + "= :note ");
		sb.append(" where " + CASE_COLUMN + " = :caseId");
		return sb.toString();
	}
	
	/**
	 * Sets every address column except CASE_ID, which create and update add in their own way.
	 */
	private InsertUpdater getInsertUpdater(InvoiceAddress invAddress, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field(ATTENTION_COLUMN, invAddress.getAttention());
		insertUpdater.field(CITY_COLUMN, invAddress.getCity());
		insertUpdater.field(COUNTRY_COLUMN, invAddress.getCountry());
		insertUpdater.field(COUNTRY_CODE_COLUMN, invAddress.getCountryCode());
		insertUpdater.field(FLAT_NO_COLUMN, invAddress.getFlatNo());
		insertUpdater.field(FLOOR_NO_COLUMN, invAddress.getFloorNo());
		insertUpdater.field(POSTAL_CODE_COLUMN, invAddress.getPostalCode());
		insertUpdater.field(STREET_NAME_COLUMN, invAddress.getStreetName());
		insertUpdater.field(STREET_NO_COLUMN, invAddress.getStreetNo());
		insertUpdater.field(CO_ADDRESS_COLUMN, invAddress.getCoAddress());
		insertUpdater.field(CO_ATTENTION_COLUMN, invAddress.getCoAttention());
		insertUpdater.field(ADDRESS_TYPE_COLUMN, invAddress.getAddressType());
		insertUpdater.field(PROJECT_NO_COLUMN, invAddress.getProjectNo());
		insertUpdater.field(PROPERTY_NO_COLUMN, invAddress.getPropertyNo());
		insertUpdater.field(NOTE_COLUMN, invAddress.getNote());
		return insertUpdater;
	}

	private InsertUpdater getInsertUpdater(InvoiceAddress invAddress) {
		return getInsertUpdater(invAddress, TABLE_NAME);
	}
	
	private class InvoiceAddressRowMapper implements RowMapper<InvoiceAddress> {

		@Override
		public InvoiceAddress mapRow(ResultSet rs, int i) throws SQLException {
			InvoiceAddress address = new InvoiceAddress();
			address.setAttention(rs.getString(ATTENTION_COLUMN));
			address.setCity(rs.getString(CITY_COLUMN));
			address.setCountry(rs.getString(COUNTRY_COLUMN));
			address.setCountryCode(rs.getString(COUNTRY_CODE_COLUMN));
			address.setFlatNo(rs.getString(FLAT_NO_COLUMN));
			address.setFloorNo(rs.getString(FLOOR_NO_COLUMN));
			address.setPostalCode(rs.getString(POSTAL_CODE_COLUMN));
			address.setStreetName(rs.getString(STREET_NAME_COLUMN));
			address.setStreetNo(rs.getString(STREET_NO_COLUMN));
			address.setCoAddress(rs.getString(CO_ADDRESS_COLUMN));
			address.setCoAttention(rs.getString(CO_ATTENTION_COLUMN));
			// getLong yields 0 when CASE_ID is SQL NULL.
			address.setCaseId(rs.getLong(CASE_COLUMN));
			address.setAddressType(rs.getString(ADDRESS_TYPE_COLUMN));
			address.setProjectNo(rs.getString(PROJECT_NO_COLUMN));
			address.setPropertyNo(rs.getString(PROPERTY_NO_COLUMN));
			address.setNote(rs.getString(NOTE_COLUMN));
			return address;
		}
		
	}
}
