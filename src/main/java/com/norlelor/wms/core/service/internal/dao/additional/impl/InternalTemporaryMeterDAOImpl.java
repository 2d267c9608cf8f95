/*
 * Reads and updates the meter number of an installation row in the InstallationDB INSTALLATION
 * table, where an installation is identified by the concatenation of four EAN code columns.
 * Loading matches that concatenation against the given id and builds an InternalTemporaryMeter
 * holding the rebuilt id and METERNO, and saving writes a new meter number to the rows whose
 * concatenated code equals the entity's id. The generic DAO operations throw
 * UnsupportedOperationException, so callers must go through these two methods.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.internaltemporary.InternalTemporaryMeter;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.InternalTemporaryMeterDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class InternalTemporaryMeterDAOImpl extends PersistenceBase<InternalTemporaryMeter> implements InternalTemporaryMeterDAO {
	private final static String TABLE_NAME = getTableName("InstallationDB", "INSTALLATION");

	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		// The inherited jdbcTemplate is created here once injection is done, and both the load and
		// the save depend on it.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public InternalTemporaryMeter loadInternalTemporaryMeter(String installationId) {
		StringBuffer sqlString = new StringBuffer();
		// The constant true condition lets the optional installation filter be appended with
		// "and".
		sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
		if(!StringUtil.isBlank(installationId)){
			// The id is matched against the four code columns joined in this order, so "073"
			// followed by further parts matches only when every column holds exactly its share of
			// the string, leading zeros included.
			sqlString.append(" and ean_country_code || ean_industry_code || ean_company_code || ean_installation_id = ?");
		}
		try {
			// queryForObject needs exactly one row: none is caught below and becomes null, while
			// more than one still throws.
			return jdbcTemplate.queryForObject(sqlString.toString(), new InternalTemporaryMeterRowMapper(),
					installationId);
		} catch (EmptyResultDataAccessException ignored) {
			return null;
		}
	}

	@Override
	public void saveInternalTemporaryMeter(InternalTemporaryMeter internalTemporaryMeter) {
		// A blank installation id writes nothing, and the method returns without error.
		if (!StringUtil.isBlank(internalTemporaryMeter.getInstallationId())) {
			StringBuffer sqlString = new StringBuffer();
			sqlString.append("update " + TABLE_NAME + " set meterno = ? where");
			
			// The same four-column concatenation as the load is used, so a meter saved here is
			// found again by loadInternalTemporaryMeter with the same id.
			sqlString.append(" ean_country_code || ean_industry_code || ean_company_code || ean_installation_id = ?");
			jdbcTemplate.update(sqlString.toString(), internalTemporaryMeter.getMeterNo(),
					internalTemporaryMeter.getInstallationId());
		}
	}

	@Override
	public InternalTemporaryMeter find(Long id) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.find(Long id) : method not implemented.");
	}

	@Override
	public InternalTemporaryMeter find(InternalTemporaryMeter example) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.find(InternalTemporaryMeter example) : method not implemented.");
	}

	@Override
	public Collection<InternalTemporaryMeter> findCollection(InternalTemporaryMeter example) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.findCollection() : method not implemented.");
	}

	@Override
	public Collection<InternalTemporaryMeter> findAll() {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.findAll() : method not implemented.");
	}

	@Override
	public InternalTemporaryMeter create(InternalTemporaryMeter entity) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.create() : method not implemented.");
	}

	@Override
	public InternalTemporaryMeter update(InternalTemporaryMeter entity) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.update() : method not implemented.");
	}

	@Override
	public void remove(InternalTemporaryMeter entity) {
		throw new UnsupportedOperationException("InternalTemporaryMeterDAOImpl.remove() : method not implemented.");
	}

	public class InternalTemporaryMeterRowMapper implements ParameterizedRowMapper<InternalTemporaryMeter> {
		public InternalTemporaryMeter mapRow(ResultSet rs, int i) throws SQLException {
			InternalTemporaryMeter internalTemporaryMeter = new InternalTemporaryMeter();
			// The code parts are read as strings, as in the SQL concatenation, so leading zeros
			// are kept, and SQL NULL contributes an empty string. For example, a country code
			// stored as 073 contributes "073".
			String installationId = ""
					+ part(rs, "EAN_COUNTRY_CODE")
					+ part(rs, "EAN_INDUSTRY_CODE")
					+ part(rs, "EAN_COMPANY_CODE")
					+ part(rs, "EAN_INSTALLATION_ID");
			internalTemporaryMeter.setInstallationId(installationId);
			// The meter number is read as text, so SQL NULL is kept as null.
			internalTemporaryMeter.setMeterNo(rs.getString("METERNO"));
			return internalTemporaryMeter;
		}

		/**
		 * Reading each part through this helper stops a NULL column from adding the text "null" to
		 * the rebuilt id.
		 */
		private String part(ResultSet rs, String column) throws SQLException {
			String value = rs.getString(column);
			return value == null ? "" : value;
		}
	}
}
