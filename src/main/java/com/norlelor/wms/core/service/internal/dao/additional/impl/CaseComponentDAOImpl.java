/*
 * Persists component lines attached to a case, one row per line, through the Spring template built
 * in init. Writes go through getInsertUpdater, which copies every entity property except the id
 * into an InsertUpdater. create adds a sequence id and reads the row back with find, while update
 * adds an id condition and returns the caller's object. Reads map rows with
 * CaseComponentRowMapper, and findCollection filters by case and, optionally, by component.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import com.norlelor.wms.core.model.casehandling.workorder.WorkOrderChange;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * DAO implementation of CaseComponent entity.
 * 
 */
@Stateless
public class CaseComponentDAOImpl extends PersistenceBase<CaseComponent> implements
		CaseComponentDAO {

	/**
	 * Table name.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "wms_case_component_info");

	/**
	 * Table's sequence name.
	 */
	private static final String SEQUENCE_NAME = TABLE_NAME + "_id_seq";
	
	/**
	 * DataSource.
	 */
    @Resource(name="ArendeDB")
    private DataSource dataSource;
	
	/**
	 * Spring jdbc template initialization.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO#find(java.lang.Long)
	 */
	@Override
	public CaseComponent find(Long key) {
		// Nothing is caught here, so an unknown id reaches the caller as Spring's
		// EmptyResultDataAccessException rather than as null.
		CaseComponent cc = this.jdbcTemplate.queryForObject(
				"select * from " + TABLE_NAME + " where id = ?", new CaseComponentRowMapper(), key);
		return cc;
	}

	@Override
	public CaseComponent find(CaseComponent key) {
		throw new UnsupportedOperationException("Not implemented");
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO#findCollection(com.norlelor.wms.core.model.additional.component.CaseComponent)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<CaseComponent> findCollection(CaseComponent key) {
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLE_NAME);
		// The constant 1=1 condition lets every condition below begin with " and", whichever of
		// them get added.
		sql.append(" where 1=1 ");
		
		sql.append(" and case_id = ?");
		LinkedList<Object> args = new LinkedList<Object>();
		// case_id is always filtered and bound as text; a null case id becomes the string "null"
		// through String.valueOf.
		args.add(String.valueOf(key.getCaseID()));
		
		// Example: case "A1" with component 7 gives "... where 1=1  and case_id = ? and
		// component_id = ?" bound to "A1" and "7"; a null component id drops the second condition
		// and matches every component of the case.
		if (key.getComponentID() != null) {
			sql.append(" and component_id = ?");
			args.add(String.valueOf(key.getComponentID()));
		}

		@SuppressWarnings("unchecked")
		Collection<CaseComponent> cc = this.jdbcTemplate.query(
				sql.toString(), new CaseComponentRowMapper(), args.toArray());
		return cc;
	}

	@Override
	public Collection<CaseComponent> findAll() {
		throw new UnsupportedOperationException("Not implemented");
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO#create(com.norlelor.wms.core.model.additional.component.CaseComponent)
	 */
	@Override
	public CaseComponent create(CaseComponent entity) {
		InsertUpdater insertUpdater = getInsertUpdater(entity);
		// The new id goes only into the insert and the read-back; the passed entity's own id is
		// left unchanged, so callers should use the returned object.
		Long id = getIdFromSeq(SEQUENCE_NAME);
		insertUpdater.field("id", id);

		this.jdbcTemplate.updateOrCreate(insertUpdater);
		return find(id);
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO#update(com.norlelor.wms.core.model.additional.component.CaseComponent)
	 */
	@Override
	public CaseComponent update(CaseComponent entity) {
		InsertUpdater insertUpdater = getInsertUpdater(entity);
		// All columns set by getInsertUpdater are rewritten from the entity for the row with this
		// id; the same object is returned without reading the row again.
		insertUpdater.where("id", entity.getId());

		this.jdbcTemplate.updateOrCreate(insertUpdater);

		return entity;
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseComponentDAO#remove(com.norlelor.wms.core.model.additional.component.CaseComponent)
	 */
	@Override
	public void remove(CaseComponent entity) {
		// Deletes by id alone; every other property of the entity is ignored.
		this.jdbcTemplate.update("delete from " + TABLE_NAME
				+ " where id = ?", entity.getId());
	}

	/**
	 * Returns insert updater with all data set.
	 * @param entity
	 * @return insert updater with all data set
	 */
	private InsertUpdater getInsertUpdater(CaseComponent entity) {
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.field("case_id", entity.getCaseID());
		insertUpdater.field("component_price_id", entity.getComponentPriceID());
		insertUpdater.field("quantity", entity.getQuantity());
		insertUpdater.field("change_date", entity.getChangeDate());
		insertUpdater.field("sign", entity.getSign());
		insertUpdater.field("component_id", entity.getComponentID());
		insertUpdater.field("component_code", entity.getComponentCode());
		insertUpdater.field("component_name", entity.getComponentName());
		insertUpdater.field("component_entity", entity.getEntity());
		insertUpdater.field("component_price", entity.getPrice());
		insertUpdater.field("performer_id", entity.getPerformerID());
		insertUpdater.field("district_id", entity.getDistrictID());
		// status must be non-null, since toString is called on it, and its text must be a constant
		// name of WorkOrderChange.Status, because mapRow turns it back with Status.valueOf.
		insertUpdater.field("status", entity.getStatus().toString());
		
		return insertUpdater;
	}
	
	/*
	 * Private row mapper class
	 */
	private class CaseComponentRowMapper implements ParameterizedRowMapper<CaseComponent> {

		@Override
		public CaseComponent mapRow(ResultSet rs, int i) throws SQLException {
			CaseComponent cc = new CaseComponent();
			cc.setId(rs.getLong("id"));
			cc.setCaseID(rs.getString("case_id"));
			cc.setComponentPriceID(rs.getLong("component_price_id"));
			cc.setQuantity(rs.getDouble("quantity"));
			cc.setChangeDate(rs.getDate("change_date"));
			cc.setSign(rs.getString("sign"));
			cc.setComponentID(rs.getLong("component_id"));
			cc.setComponentCode(rs.getString("component_code"));
			cc.setComponentName(rs.getString("component_name"));
			cc.setEntity(rs.getString("component_entity"));
			// getDouble would give 0.0 for a NULL price, so this check leaves the price unset
			// instead; the columns read with getLong still become 0 when NULL.
			if (rs.getObject("component_price") != null) {
				cc.setPrice(rs.getDouble("component_price"));
			}
			cc.setPerformerID(rs.getLong("performer_id"));
			cc.setDistrictID(rs.getLong("district_id"));
			// A NULL or unrecognised status text makes valueOf throw, which fails the whole query,
			// not just this row.
			cc.setStatus(WorkOrderChange.Status.valueOf(rs.getString("status")));
			
			return cc;
		}
	}
}
