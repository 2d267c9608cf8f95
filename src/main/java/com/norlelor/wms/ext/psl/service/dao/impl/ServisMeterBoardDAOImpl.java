/*
 * Reads, inserts and updates the stored meter_board_seq value for each servis number as a
 * stateless EJB. It uses a template that init builds after the ArendeDB data source is injected.
 * create and update both finish by reading the row back through find, which returns a placeholder
 * holding -1 instead of null when no row exists.
 */
package com.norlelor.wms.ext.psl.service.dao.impl;

import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.norlelor.wms.ext.psl.model.ServisMeterBoardSequence;
import com.norlelor.wms.ext.psl.service.dao.ServisMeterBoardDAO;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class ServisMeterBoardDAOImpl implements ServisMeterBoardDAO {

	/**
	 * Static fields are initialised in textual order, so this field must stay above TABLE_NAME,
	 * which uses it.
	 */
	protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
	
	private static final String TABLE_NAME = jdbcUtils.getSchemaName("InstallationDB") + "SERVIS_METER_BOARD_SEQ";
	private static final String BASE_SELECT = "SELECT servis_number, meter_board_seq FROM " + TABLE_NAME;

	private ExtendedSimpleJdbcTemplate jdbcTemplate = null;
	
	@Resource (name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public ServisMeterBoardSequence find(ServisMeterBoardSequence meterSeq) {

		try {
			return jdbcTemplate.queryForObject(BASE_SELECT + " WHERE servis_number=?", new ServisMeterBoardSequenceRowMapper(), new Object[]{meterSeq.getServisNumber()});
		} catch (EmptyResultDataAccessException e) {
			// A missing row yields a new object with the caller's servis number and -1, so an
			// unknown number S1 gives (S1, -1) and callers always get a value.
			return new ServisMeterBoardSequence(meterSeq.getServisNumber(), -1L);
		}
	}

	public ServisMeterBoardSequence create(ServisMeterBoardSequence entity) {
		
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.field("servis_number", entity.getServisNumber());
		insertUpdater.field("meter_board_seq", entity.getMaxValue());
		jdbcTemplate.updateOrCreate(insertUpdater);
		
		return find(entity);
	}

	public ServisMeterBoardSequence update(ServisMeterBoardSequence entity) {
		
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		// Only meter_board_seq changes, on the row matching the servis number; if none matches,
		// the following find returns the -1 placeholder.
		insertUpdater.field("meter_board_seq", entity.getMaxValue());
		insertUpdater.where("servis_number", entity.getServisNumber());
		jdbcTemplate.updateOrCreate(insertUpdater);
		
		return find(entity);
	}

	class ServisMeterBoardSequenceRowMapper implements ParameterizedRowMapper<ServisMeterBoardSequence> {
		@Override
		public ServisMeterBoardSequence mapRow(ResultSet rs, int rowNum) throws SQLException {
			
			ServisMeterBoardSequence servisMeterBoardSequence = new ServisMeterBoardSequence(rs.getString("servis_number"), rs.getLong("meter_board_seq"));				
			return servisMeterBoardSequence;
		}
	}
}
