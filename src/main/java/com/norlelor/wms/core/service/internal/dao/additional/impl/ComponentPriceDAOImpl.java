/*
 * Reads and writes component prices in the ArendeDB component_price table through a Spring JDBC
 * template that is built once the data source has been injected, and records each create, update
 * and remove as a row in a log table. Lookups by example join the performer and district tables
 * and add one bound condition for each non-null field, while find by id and findValidPrice read
 * the price table alone. Writes go through a shared InsertUpdater builder that fills the same
 * column set for both the price table and the log table, so a price row and its log row carry the
 * same values. Logging runs after the main statement and takes the username and id from the
 * entity.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentPriceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.DateUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class ComponentPriceDAOImpl extends PersistenceBase<ComponentPrice> implements ComponentPriceDAO {

	/**
	 * Table names are resolved once, at class load, from the data source name and the base table
	 * name, and every SQL string in this class is built from these constants.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "component_price");
	private static final String LOG_COMPONENT_PRICE_TABLE_NAME = getTableName("ArendeDB", "log_component_price");
	private static final String PERFORMER_TABLE_NAME = getTableName("ArendeDB", "performer_unit");
	private static final String DISTRICT_TABLE_NAME = getTableName("ArendeDB", "district");

	/**
	 * The sequence name is derived from the resolved table name, so if TABLE_NAME resolved to X
	 * the sequence read would be X_id_seq.
	 */
	private static final String SEQUENCE_NAME = TABLE_NAME + "_id_seq";

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		// jdbcTemplate is inherited from PersistenceBase and is only usable after this runs, so no
		// query method may be called before the container has finished post-construction.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public ComponentPrice find(final Long id) {
		// Spring's queryForObject throws when no row or more than one row matches, and this query
		// selects no performer or district names.
		String sql = "SELECT * FROM " + TABLE_NAME + " WHERE id = ?";
		return jdbcTemplate.queryForObject(sql, new ComponentPriceRowMapper(), id);
	}

	@Override
	public ComponentPrice find(final ComponentPrice example) {
		Collection<ComponentPrice> entities = findCollection(example);
		// A null result covers both no match and several matches, so an example that sets only a
		// component id and matches three prices yields null.
		if (entities.size() != 1) return null;

		return entities.iterator().next();
	}

	@Override
	public ComponentPrice findValidPrice(Long componentID, Date date, Long performerID, Long districtID) {
		StringBuffer sql = new StringBuffer();
		sql.append("select * from ");
		sql.append(TABLE_NAME);
		// The constant true condition lets every following condition start with "and" without
		// tracking which one comes first.
		sql.append(" where 1=1 ");
		LinkedList<String> args = new LinkedList<String>();
		sql.append(" and component_id = ?");
		// Every id is bound as text, so the database converts it back when it compares it with the
		// numeric column.
		args.add(String.valueOf(componentID));
		sql.append(" and performer_id = ?");
		args.add(String.valueOf(performerID));
		sql.append(" and district_id = ?");
		args.add(String.valueOf(districtID));
		// Both bounds are inclusive: a price whose valid_from or valid_to falls on the requested
		// day still matches. The bound text must fit the 'yyyy-MM-dd' pattern given to TO_DATE.
		sql.append(" and trunc(to_date(valid_from, 'yyyy-MM-dd')) <= to_date(? , 'yyyy-MM-dd')");
		args.add(DateUtil.formatDate(date));
		sql.append(" and trunc(to_date(valid_to, 'yyyy-MM-dd')) >= to_date(? , 'yyyy-MM-dd')");
		args.add(DateUtil.formatDate(date));
		List<ComponentPrice> result = jdbcTemplate.query(sql.toString(), new ComponentPriceRowMapper(), args.toArray());
		// A price is returned only when exactly one period covers the date, so overlapping periods
		// for the same component, performer and district give null.
		if (result.size() == 1) {
			return result.get(0);
		} else {
			return null;
		}
	}

	@Override
	public Collection<ComponentPrice> findCollection(ComponentPrice example) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT t.*, pt.name AS performer_name, dt.district AS district_name ");
		sql.append(" FROM ");
		sql.append(TABLE_NAME).append(" t,");
		sql.append(PERFORMER_TABLE_NAME).append(" pt,");
		sql.append(DISTRICT_TABLE_NAME).append(" dt");
		sql.append(" WHERE 1=1 ");
		// These implicit inner joins drop any price whose performer or district has no matching
		// row, so such prices never appear in the result.
		sql.append(" AND t.performer_id = pt.performer_unit_id");
		sql.append(" AND t.district_id = dt.district_id");
		LinkedList<String> args = new LinkedList<String>();
		// Each non-null field adds one AND condition and one bound value in the same order, so
		// placeholders and arguments stay aligned; an empty example returns the same rows as
		// findAll.
		if (example.getId() != null) {
			sql.append(" AND t.id = ?");
			args.add(String.valueOf(example.getId()));
		}
		if (example.getComponent() != null && example.getComponent().getId() != null) {
			sql.append(" AND t.component_id = ?");
			args.add(String.valueOf(example.getComponent().getId()));
		}
		if (example.getPerformerId() != null) {
			sql.append(" AND t.performer_id = ?");
			args.add(String.valueOf(example.getPerformerId()));
		}
		if (example.getDistrictId() != null) {
			sql.append(" AND t.district_id = ?");
			args.add(String.valueOf(example.getDistrictId()));
		}
		if (example.getPrice() != null) {
			sql.append(" AND t.price = ?");
			args.add(String.valueOf(example.getPrice()));
		}
		if (example.getValidFrom() != null) {
			// Dates are compared at whole-day level for equality, not as a range.
			sql.append(" AND TRUNC(TO_DATE(t.valid_from, 'yyyy-MM-dd')) = TO_DATE(? , 'yyyy-MM-dd')");
			args.add(DateUtil.formatDate(example.getValidFrom()));
		}
		if (example.getValidTo() != null) {
			sql.append(" AND TRUNC(TO_DATE(t.valid_to, 'yyyy-MM-dd')) = TO_DATE(? , 'yyyy-MM-dd')");
			args.add(DateUtil.formatDate(example.getValidTo()));
		}
		// Rows are grouped by performer name, then district name, with the newest valid_from first
		// inside each group.
		sql.append(" ORDER BY performer_name, district_name, valid_from DESC");

		return jdbcTemplate.query(sql.toString(), new ComponentPriceRowMapper(), args.toArray());
	}

	@Override
	public Collection<ComponentPrice> findAll() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT t.*, pt.name AS performer_name, dt.district AS district_name ");
		sql.append(" FROM ");
		sql.append(TABLE_NAME).append(" t,");
		sql.append(PERFORMER_TABLE_NAME).append(" pt,");
		sql.append(DISTRICT_TABLE_NAME).append(" dt");
		sql.append(" WHERE t.performer_id = pt.performer_unit_id");
		sql.append(" AND t.district_id = dt.district_id");
		sql.append(" ORDER BY performer_name, district_name, valid_from DESC");

		return jdbcTemplate.query(sql.toString(), new ComponentPriceRowMapper());
	}

	@Override
	public ComponentPrice create(ComponentPrice componentPrice) {
		InsertUpdater insertUpdater = getInsertUpdater(componentPrice);
		// The id is drawn from the sequence before the insert so that it can be written into the
		// row and reused for the log and the reload.
		Long id = getIdFromSeq(SEQUENCE_NAME);
		insertUpdater.field("id", id);
		jdbcTemplate.updateOrCreate(insertUpdater);

		//log changes
		componentPrice.setId(id);
		// The id is set on the caller's entity before logging because the log row takes its id
		// from the entity, so the passed object is changed as well.
		logComponentChanges(componentPrice, "added");

		// The reload returns the values as stored, through find(Long), which carries no performer
		// or district names.
		return find(id);
	}

	@Override
	public ComponentPrice update(ComponentPrice entity) {
		InsertUpdater insertUpdater = getInsertUpdater(entity);
		// The same column set as create is written, keyed on the entity's id, and the entity is
		// returned as it was passed rather than re-read.
		insertUpdater.where("id", entity.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);

		//log changes
		logComponentChanges(entity, "changed");

		return entity;
	}

	@Override
	public void remove(ComponentPrice entity) {
		// The log written after the delete takes its values from the passed entity, not from the
		// deleted row.
		String sql = "DELETE FROM " + TABLE_NAME + " WHERE ID = ?";
		jdbcTemplate.update(sql, entity.getId());

		//log changes
		logComponentChanges(entity, "removed");
	}

	private void logComponentChanges(ComponentPrice componentPrice, String activity){
		// The log row repeats the price columns and adds the time of change, the activity word,
		// the user name and the price's own id.
		InsertUpdater insertUpdater = getInsertUpdater(componentPrice, LOG_COMPONENT_PRICE_TABLE_NAME);
		insertUpdater.field("change_date", DateUtil.getNow());
		insertUpdater.field("activity", activity);
		insertUpdater.field("user_name", componentPrice.getUsername());
		insertUpdater.field("id", componentPrice.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	private class ComponentPriceRowMapper implements ParameterizedRowMapper<ComponentPrice> {
		public ComponentPrice mapRow(final ResultSet rs, int i) throws SQLException {
			ComponentPrice data = new ComponentPrice();
			// JDBC getLong returns 0 for SQL NULL, so a missing id, district or performer comes
			// back as 0 rather than null.
			data.setId(rs.getLong("id"));
			data.setDistrictId(rs.getLong("district_id"));
			data.setPerformerId(rs.getLong("performer_id"));
			data.setValidFrom(DateUtil.convertToUtilDate(rs.getDate("valid_from")));
			data.setValidTo(DateUtil.convertToUtilDate(rs.getDate("valid_to")));
			// Price is tested with getObject first so that a SQL NULL leaves the price unset
			// instead of becoming 0.0.
			if(rs.getObject("price") != null){
				data.setPrice(rs.getDouble("price"));
			}
			// Only the component id is filled; the rest of the Component is left at its defaults.
			Component c = new Component();
			c.setId(rs.getLong("component_id"));
			data.setComponent(c);
			return data;
		}
	}

	private InsertUpdater getInsertUpdater(ComponentPrice entity) {
		return getInsertUpdater(entity, TABLE_NAME);
	}

	/**
	 * entity.getComponent() must not be null, because its id is read without a check.
	 */
	private InsertUpdater getInsertUpdater(ComponentPrice entity, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("component_id", entity.getComponent().getId());
		insertUpdater.field("performer_id", entity.getPerformerId());
		insertUpdater.field("district_id", entity.getDistrictId());
		insertUpdater.field("valid_from", entity.getValidFrom());
		insertUpdater.field("valid_to", entity.getValidTo());
		insertUpdater.field("price", entity.getPrice());
		return insertUpdater;
	}



}
