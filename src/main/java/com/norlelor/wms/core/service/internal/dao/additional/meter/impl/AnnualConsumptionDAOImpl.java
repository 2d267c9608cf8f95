/*
 * Persists annual consumption rows for one installation and network pair in the MeterDB data
 * source. A shared field builder supplies the three measured columns. Create and update differ
 * only in whether the two key columns are written as values or used as match conditions. Reads run
 * a parameterized select, and a private mapper turns each row back into an object.
 */
package com.norlelor.wms.core.service.internal.dao.additional.meter.impl;

import com.norlelor.wms.core.model.meter.AnnualConsumptionData;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.meter.AnnualConsumptionDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class AnnualConsumptionDAOImpl extends PersistenceBase<AnnualConsumptionData> implements
		AnnualConsumptionDAO {
	private static final String TABLE_NAME = PersistenceBase.getTableName("MeterDB",
			"MEA_ANNUAL_CONS_DATA");

	@Resource(name = "MeterDB")
	private DataSource dataSource;

	/**
	 * Runs after the container injects dataSource, so the template cannot be used before this
	 * point.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public void create(AnnualConsumptionData annualConsumptionData) {
		InsertUpdater insertUpdater = getInsertUpdater(annualConsumptionData);
		insertUpdater.field("ID_FACILITY", annualConsumptionData.getInstallationId());
		insertUpdater.field("ID_NET_AREA", annualConsumptionData.getNetwork());
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	@Override
	public void update(AnnualConsumptionData annualConsumptionData) {
		InsertUpdater insertUpdater = getInsertUpdater(annualConsumptionData);
		// Installation id and network go into the condition, not the value list, so update can
		// change the measured columns but never a row's key.
		insertUpdater.where("ID_FACILITY", annualConsumptionData.getInstallationId());
		insertUpdater.where("ID_NET_AREA", annualConsumptionData.getNetwork());
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	@Override
	public AnnualConsumptionData find(Long installationId, String network) {
		String sql = " SELECT ID_FACILITY, ID_NET_AREA, MAX_EFFECT, DATE_MAX_EFFECT, REGISTRATION_DATE "
				+ " FROM " + TABLE_NAME + " WHERE ID_FACILITY = ? AND ID_NET_AREA = ? ";
		new AnnualConsumptionDataRowMapper();
		List<AnnualConsumptionData> result = jdbcTemplate.query(sql,
				new AnnualConsumptionDataRowMapper(), new Object[] { installationId, network });
		// A null list or any count other than one yields null, so zero rows and duplicate keyed
		// rows both read as absent.
		return result != null && result.size() == 1 ? result.get(0) : null;
	}

	private InsertUpdater getInsertUpdater(AnnualConsumptionData annualConsumptionData) {
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.field("MAX_EFFECT", annualConsumptionData.getMaxEffect());
		insertUpdater.field("DATE_MAX_EFFECT", annualConsumptionData.getMaxEffectDate());
		insertUpdater.field("REGISTRATION_DATE", annualConsumptionData.getRegistrationDate());
		return insertUpdater;
	}

	private class AnnualConsumptionDataRowMapper implements
			ParameterizedRowMapper<AnnualConsumptionData> {
		/**
		 * JDBC gives 0 for a NULL ID_FACILITY or MAX_EFFECT, so absent values come back as zero
		 * rather than null; getDate also drops any time of day.
		 */
		public AnnualConsumptionData mapRow(ResultSet rs, int rowNum) throws SQLException {
			AnnualConsumptionData annualConsumptionData = new AnnualConsumptionData();

			annualConsumptionData.setInstallationId(rs.getLong("ID_FACILITY"));
			annualConsumptionData.setNetwork(rs.getString("ID_NET_AREA"));
			annualConsumptionData.setMaxEffect(rs.getDouble("MAX_EFFECT"));
			annualConsumptionData.setMaxEffectDate(rs.getDate("DATE_MAX_EFFECT"));
			annualConsumptionData.setRegistrationDate(rs.getDate("REGISTRATION_DATE"));

			return annualConsumptionData;
		}
	}
}
