/*
 * Keeps components, their links to workorder groups and their prices. Every read maps the
 * component rows, then fills in workorder group ids from the relation table and prices from
 * ComponentPriceDAO, which costs two extra lookups per component. Create, update and each link
 * change also write a row to a log table, recording an activity word, the current time and the
 * component's username. New ids come from a sequence named after the component table.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.additional.component.ComponentPrice;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentDAO;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentPriceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Implementation of ComponentDAO which uses Spring JDBCTemplate
 */
@Stateless
public class ComponentDAOImpl extends PersistenceBase<Component> implements ComponentDAO {

	private static final String LOG_COMPONENT_TABLE_NAME = getTableName("ArendeDB", "log_component");
	private static final String LOG_COMPONENT_WORKORDERGROUP_TABLE_NAME = getTableName("ArendeDB", "log_component_workordergroup");
	private static final String TABLE_NAME = getTableName("ArendeDB", "component");
	private static final String RELATION_TABLE_NAME = getTableName("ArendeDB", "component_workordergroup");
	/**
	 * The name is derived from the full table name, so a table name T gives the sequence T_id_seq.
	 */
	private static final String SEQUENCE_NAME = TABLE_NAME + "_id_seq";

	@Resource(name = "ArendeDB")
	private DataSource dataSource;
	
	@EJB
	private ComponentPriceDAO componentPriceDAO;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	public Component find(Long id) {
		// Nothing is caught here, so a missing id makes queryForObject throw
		// EmptyResultDataAccessException to the caller.
		Component component = jdbcTemplate.queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE id = ?", new ComponentRowMapper(), id);
		component = getConnectedWorkorderGroups(component);
		component = setComponentPrices(component);
		
		return component;
	}

	public Component find(Component example) {
		throw new UnsupportedOperationException("Not implemented");
	}

	public Collection<Component> findCollection(Component example) {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT * FROM ").append(TABLE_NAME).append(" WHERE 1=1");

		LinkedList<Object> args = new LinkedList<Object>();

		if (example.getId() != null) {
			sql.append(" AND id = ?");
			args.add(example.getId());
		}

		// code and name are matched as case-insensitive substrings. For example, the code "ab"
		// binds "%ab%" and matches "XABY".
		if (!StringUtil.isBlank(example.getCode())) {
			sql.append(" AND upper(code) like upper(?)");
			args.add(String.valueOf("%" + example.getCode() + "%"));
		}

		if (!StringUtil.isBlank(example.getName())) {
			sql.append(" AND upper(name) like upper(?)");
			args.add(String.valueOf("%" + example.getName() + "%"));
		}

		// Dates and entity are matched exactly, not as ranges or patterns.
		if (example.getValidFrom() != null) {
			sql.append(" AND valid_from = ?");
			args.add(example.getValidFrom());
		}

		if (example.getValidTo() != null) {
			sql.append(" AND valid_to = ?");
			args.add(example.getValidTo());
		}

		if (!StringUtil.isBlank(example.getEntity())) {
			sql.append(" AND entity = ?");
			args.add(String.valueOf(example.getEntity()));
		}
		
		if (example.getIsWarrant() != null) {
			sql.append(" AND is_warrant = ?");
			// Uses the same "1"/"0" encoding that the row mapper reads back.
			args.add(example.getIsWarrant() ? "1" : "0");
		}
		
		// The group filter applies only when no id is given and the list is not empty. For ids [3,
		// 7], i is 1 then 2, giving "?," then "?))". The clause therefore ends "workordergroup_id
		// in(?,?))", and 3 and 7 are appended after the earlier args.
		if (example.getId() == null && example.getWorkorderGroupIds() != null && !example.getWorkorderGroupIds().isEmpty()) {
			sql.append(" AND id in(SELECT component_id FROM ").append(RELATION_TABLE_NAME).append(" WHERE workordergroup_id in(");
			int i = 1;
			for (Long woGroupId : example.getWorkorderGroupIds()) {
				if (i < example.getWorkorderGroupIds().size()) {
					sql.append("?,");
				} else {
					sql.append("?))");
				}
				args.add(woGroupId);
				i++;
			}
		}
		
		sql.append(" ORDER BY CODE");

		// Each result then costs one query for its group ids and one price lookup.
		Collection<Component> results = jdbcTemplate.query(sql.toString(), new ComponentRowMapper(), args.toArray());
		
		results = getConnectedWorkorderGroups(results);
		results = setComponentPrices(results);
		
		return results;
	}

	public Collection<Component> findAll() {
		Collection<Component> components = jdbcTemplate.query("select * from " + TABLE_NAME + " order by code", new ComponentRowMapper());
		components = getConnectedWorkorderGroups(components);
		components = setComponentPrices(components);
		
		return components;
	}

	public Component create(Component component) {
		InsertUpdater insertUpdater = getInsertUpdater(component);
		
		Long id = getIdFromSeq(SEQUENCE_NAME);
		
		insertUpdater.field("id", id);
		jdbcTemplate.updateOrCreate(insertUpdater);

		// The id is copied onto the argument so that the log row written next carries it.
		component.setId(id);
		logComponentChanges(component, "added");
		
		// Reads the new row back so that the caller gets group ids and prices as well.
		return find(id);
	}
	
	private void logComponentChanges(Component component, String activity) {
		// Reuses the component column mapping against the log table. It then adds the change data
		// and the id, which the shared mapping leaves out.
		InsertUpdater insertUpdater = getInsertUpdater(component, LOG_COMPONENT_TABLE_NAME);
		insertUpdater.field("change_date", DateUtil.getNow());
		insertUpdater.field("activity", activity);
		insertUpdater.field("user_name", component.getUsername());
		insertUpdater.field("id", component.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
	}
	
	private void logWorkorderGroupComponentChanges(Component component, String activity, Long workorderGroupId) {
		
		InsertUpdater insertUpdater = new InsertUpdater(LOG_COMPONENT_WORKORDERGROUP_TABLE_NAME);
		insertUpdater.field("component_id", component.getId());
		insertUpdater.field("workordergroup_id", workorderGroupId);
		insertUpdater.field("change_date", DateUtil.getNow());
		insertUpdater.field("activity", activity);
		insertUpdater.field("user_name", component.getUsername());
		
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	public Component update(Component component) {
		InsertUpdater insertUpdater = getInsertUpdater(component);
		insertUpdater.where("id", component.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		logComponentChanges(component, "changed");
		// The argument is returned without a re-read, so its group ids and prices are not
		// refreshed.
		return component;
	}

	public void remove(Component entity) {
		throw new UnsupportedOperationException("Not implemented");
	}

	public void removeWorkorderGroupFromComponent(Component entity, Long workorderGroupId) {
		String sql = "DELETE FROM " + RELATION_TABLE_NAME + " WHERE COMPONENT_ID = ? AND WORKORDERGROUP_ID = ?";
		// The log row is written whatever number of rows the delete matched, because the update
		// count is not checked.
		jdbcTemplate.update(sql, entity.getId(), workorderGroupId);
		logWorkorderGroupComponentChanges(entity, "removed", workorderGroupId);
	}

	public void saveWorkorderGroupToComponent(Component entity, Long workorderGroupId) {
		String sql = "INSERT INTO " + RELATION_TABLE_NAME + " (COMPONENT_ID, WORKORDERGROUP_ID) VALUES (?,?)";
		// The link is inserted first and then logged as "added".
		jdbcTemplate.update(sql, entity.getId(), workorderGroupId);
		logWorkorderGroupComponentChanges(entity, "added", workorderGroupId);
	}

	private InsertUpdater getInsertUpdater(Component component) {
		return getInsertUpdater(component, TABLE_NAME);
	}
	
	/**
	 * id is not part of this mapping, so callers add it either as a field (create and the log) or
	 * as the where key (update). is_warrant is written as "1" or "0" from isWarant().
	 */
	private InsertUpdater getInsertUpdater(Component component, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("code", component.getCode());
		insertUpdater.field("name", component.getName());
		insertUpdater.field("entity", component.getEntity());
		insertUpdater.field("valid_from", component.getValidFrom());
		insertUpdater.field("valid_to", component.getValidTo());
		insertUpdater.field("is_warrant", component.isWarant() ? "1" : "0");
		return insertUpdater;
	}

	private Component setComponentPrices(Component component) {
		ComponentPrice filter = new ComponentPrice();
        filter.setComponent(component);
        // The filter carries only the component. The result is copied into a new ArrayList.
        component.setComponentPrices(new ArrayList<ComponentPrice>(componentPriceDAO.findCollection(filter)));

		return component;
	}

	private Collection<Component> setComponentPrices(Collection<Component> components) {
		for (Component component : components) {
			setComponentPrices(component);
		}

		return components;
	}

	private Component getConnectedWorkorderGroups(Component component) {
		String sql = "select workordergroup_id from " + RELATION_TABLE_NAME + " where component_id = ? order by workordergroup_id ";

		// Group ids come back in ascending order, and the list is empty when the component has no
		// links.
		List<Long> woIds = jdbcTemplate.query(sql, new ComponenWorkorderGroupRowMapper(), component.getId());
		component.setWorkorderGroupIds(woIds);
		return component;
	}

	private Collection<Component> getConnectedWorkorderGroups(Collection<Component> components) {
		for (Component component : components) {
			getConnectedWorkorderGroups(component);
		}

		return components;
	}

	private class ComponentRowMapper implements ParameterizedRowMapper<Component> {

		public Component mapRow(ResultSet rs, int i) throws SQLException {
			Component component = new Component();
			component.setId(rs.getLong("id"));
			component.setCode(rs.getString("code"));
			component.setName(rs.getString("name"));
			component.setEntity(rs.getString("entity"));
			component.setValidFrom(DateUtil.convertToUtilDate(rs.getDate("valid_from")));
			component.setValidTo(DateUtil.convertToUtilDate(rs.getDate("valid_to")));
			// Only "1" reads as true; "0", any other text and NULL all read as false.
			component.setIsWarrant("1".equals(rs.getString("is_warrant")));
			return component;
		}
	}

	private class ComponenWorkorderGroupRowMapper implements ParameterizedRowMapper<Long> {

		public Long mapRow(ResultSet rs, int i) throws SQLException {
			// getLong returns 0 for SQL NULL, so a null group id reads as 0.
			return rs.getLong("workordergroup_id");
		}
	}

}
