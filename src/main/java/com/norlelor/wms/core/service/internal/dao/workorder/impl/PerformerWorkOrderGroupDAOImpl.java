/*
 * Stores performer work order groups in ArendeDB, with each group in one table and its case type
 * links as rows in a child table. create and update write the group row first and then one link
 * row for each work order type. Both then reload the group through find. Every read joins the
 * group with CASE_TYPE to get its name, maps the row, and then fills in the linked types with a
 * second query in populateNestedObjects. Table names are resolved once when the class loads; init
 * must build jdbcTemplate before any other method runs.
 */
package com.norlelor.wms.core.service.internal.dao.workorder.impl;

import com.norlelor.wms.core.model.workorder.PerformerWorkOrderGroup;
import com.norlelor.wms.core.model.workorder.PerformerWorkOrderType;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.workorder.PerformerWorkOrderGroupDAO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class PerformerWorkOrderGroupDAOImpl extends PersistenceBase<PerformerWorkOrderGroup> implements PerformerWorkOrderGroupDAO {

    /**
     * Resolved in static initialisers, so the names are fixed when the class loads and do not
     * depend on init.
     */
    private static final String TABLE_NAME_PERFORMER_WO_GROUP = getTableName("ArendeDB",
            "PERFORMER_WORK_ORDER_GROUP");
    private static final String TABLE_NAME_PERFORMER_WO_TYPE = getTableName("ArendeDB",
            "PERFORMER_WORK_ORDER_TYPE");
    private static final String TABLE_NAME_CASE_TYPE = getTableName("ArendeDB", "CASE_TYPE");
    /**
     * Source of new group IDs; it is named with its schema directly rather than through
     * getTableName.
     */
    private static final String SEQUENCE_NAME = "ARENDEADM.PERFORMER_WO_GROUP_ID_SEQ";

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // Every query and write below goes through this template, so the container must run init
        // after injecting dataSource and before any call.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public PerformerWorkOrderGroup create(PerformerWorkOrderGroup performerWorkOrderGroup) {
        InsertUpdater insertUpdater = getInsertUpdaterWOGroup(performerWorkOrderGroup);
        // The ID is drawn from the sequence before the insert so that the same value can be
        // written into each child link row below.
        Long id = getIdFromSeq(SEQUENCE_NAME);
        insertUpdater.field("ID", id);
        jdbcTemplate.updateOrCreate(insertUpdater);

        // A raw iterator whose elements are cast to PerformerWorkOrderType; any other element type
        // throws ClassCastException.
        Iterator it = performerWorkOrderGroup.getWorkOrderTypes();
        while (it.hasNext()) {
            PerformerWorkOrderType performerWorkOrderType = (PerformerWorkOrderType)it.next();
            insertUpdater = getInsertUpdaterWOGroupType(performerWorkOrderType.getCaseTypeId(), id);
            jdbcTemplate.updateOrCreate(insertUpdater);
        }
        // Returns the stored state, including the name taken from CASE_TYPE. It is null when no
        // case type has an id equal to the group's WORK_ORDER_GROUP_ID, because find then gets an
        // empty result.
        return find(id);
    }

    @Override
    public PerformerWorkOrderGroup update(PerformerWorkOrderGroup performerWorkOrderGroup) {
        InsertUpdater insertUpdater = getInsertUpdaterWOGroup(performerWorkOrderGroup);
        // Restricts the write to the row that holds this group's ID.
        insertUpdater.where("ID", performerWorkOrderGroup.getId());
        jdbcTemplate.updateOrCreate(insertUpdater);

        // The link rows are replaced rather than merged: all old links are deleted and the
        // entity's current types are inserted. An entity with no types therefore ends with no link
        // rows.
        jdbcTemplate.update("delete from " + TABLE_NAME_PERFORMER_WO_TYPE + " where " +
                "PERFORMER_WORK_ORDER_GROUP_ID" + " = " + performerWorkOrderGroup.getId());

        Iterator it = performerWorkOrderGroup.getWorkOrderTypes();
        while (it.hasNext()) {
            PerformerWorkOrderType performerWorkOrderType = (PerformerWorkOrderType)it.next();
            insertUpdater = getInsertUpdaterWOGroupType(performerWorkOrderType.getCaseTypeId(), performerWorkOrderGroup.getId());
            jdbcTemplate.updateOrCreate(insertUpdater);
        }

        return find(performerWorkOrderGroup.getId());
    }

    @Override
    public PerformerWorkOrderGroup find(Long id) {
        try {
            // The join takes the name from the case type whose id equals wog.work_order_group_id,
            // so a group without such a case type is not found.
            PerformerWorkOrderGroup result = jdbcTemplate.queryForObject(
                	"select wog.*, ct.name from " + TABLE_NAME_PERFORMER_WO_GROUP + " wog, " + TABLE_NAME_CASE_TYPE + " ct where wog.work_order_group_id = ct.case_type_id and wog.id = ?",
                    new PerformerWorkOrderGroupRowMapper(),
                    id);
            return populateNestedObjects(result);
        }
        catch (EmptyResultDataAccessException e) {
            // Only the empty result is caught. Two or more matching rows raise
            // IncorrectResultSizeDataAccessException to the caller.
            return null;
        }
    }

    @Override
    public Collection<PerformerWorkOrderGroup> findAll() {
        // This method and the two example-based lookups below throw on every call, so callers can
        // only look groups up by ID or by case type.
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public PerformerWorkOrderGroup find(PerformerWorkOrderGroup entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public Collection<PerformerWorkOrderGroup> findCollection(PerformerWorkOrderGroup entity) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public void remove(PerformerWorkOrderGroup performerWorkOrderGroup) {
        // The group row and its link rows are both deleted by ID, so only getId of the argument is
        // used.
        jdbcTemplate.update("delete from " + TABLE_NAME_PERFORMER_WO_GROUP + " where " + "ID" + " = " +
                performerWorkOrderGroup.getId());
        jdbcTemplate.update("delete from " + TABLE_NAME_PERFORMER_WO_TYPE + " where " +
                "PERFORMER_WORK_ORDER_GROUP_ID" + " = " + performerWorkOrderGroup.getId());
    }

    @Override
    public Collection<PerformerWorkOrderGroup> getWorkOrderGroupsByCaseTypeId(Long caseTypeId) {
        // The case type id is placed in the SQL as a quoted literal, and results are ordered by
        // group ID. Each group then costs one more query for its types, so N groups take N+1
        // queries.
        List<PerformerWorkOrderGroup> result = jdbcTemplate.query(
        	"select wog.*, ct.name from " + TABLE_NAME_PERFORMER_WO_GROUP + " wog, " + TABLE_NAME_CASE_TYPE + " ct where wog.work_order_group_id = ct.case_type_id and wog.case_type_id = '" +
                caseTypeId + "' order by wog.id",
                new PerformerWorkOrderGroupRowMapper());

        Collection<PerformerWorkOrderGroup> resultReturn = new ArrayList<PerformerWorkOrderGroup>();
        for (PerformerWorkOrderGroup performerWoGroup : result) {
            performerWoGroup = populateNestedObjects(performerWoGroup);
            resultReturn.add(performerWoGroup);
        }
        return resultReturn;
    }

    @Override
    public PerformerWorkOrderGroup getWorkOrderGroupByCaseTypeIdAndWOGroupId(String caseTypeId, String workOrderGroupId) {
        try {
            // Both ids are bound parameters. No match returns null, while more than one match
            // propagates the size exception.
            PerformerWorkOrderGroup result = jdbcTemplate.queryForObject(
            	"select wog.*, ct.name from " + TABLE_NAME_PERFORMER_WO_GROUP + " wog, " + TABLE_NAME_CASE_TYPE + " ct where wog.work_order_group_id = ct.case_type_id and wog.case_type_id = ?" +
                " and wog.work_order_group_id = ? order by wog.id",
                new PerformerWorkOrderGroupRowMapper(), caseTypeId, workOrderGroupId);
    
            result = populateNestedObjects(result);
            return result;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Reads the group columns from wog.* and NAME from the joined case type. Work order types are
     * not read here; populateNestedObjects adds them afterwards.
     */
    public class PerformerWorkOrderGroupRowMapper implements ParameterizedRowMapper<PerformerWorkOrderGroup> {

        public PerformerWorkOrderGroup mapRow(ResultSet resultSet, int i) throws SQLException {

            PerformerWorkOrderGroup performerWorkOrderGroup = new PerformerWorkOrderGroup();

            performerWorkOrderGroup.setId(resultSet.getLong("ID"));
            performerWorkOrderGroup.setName(resultSet.getString("NAME"));
            performerWorkOrderGroup.setCaseTypeId(resultSet.getString("CASE_TYPE_ID"));
            performerWorkOrderGroup.setWorkOrderGroupId(resultSet.getString("WORK_ORDER_GROUP_ID"));
            performerWorkOrderGroup.setInternalUnitId(resultSet.getString("INTERNAL_UNIT_ID"));
            performerWorkOrderGroup.setInternalUnitReferenceName(resultSet.getString("INTERNAL_UNIT_REFERENCE_NAME"));
            performerWorkOrderGroup.setInternalUnitName(resultSet.getString("INTERNAL_UNIT_NAME"));

            return performerWorkOrderGroup;
        }
    }

    /**
     * Maps one row of the link and CASE_TYPE join to a work order type that carries its case type
     * id and name.
     */
    private class IdRowMapper implements ParameterizedRowMapper<PerformerWorkOrderType> {
        public PerformerWorkOrderType mapRow(ResultSet resultSet, int i) throws SQLException {
            PerformerWorkOrderType performerWorkOrderType = new PerformerWorkOrderType();
            performerWorkOrderType.setCaseTypeId(resultSet.getString("CASE_TYPE_ID"));
            performerWorkOrderType.setName(resultSet.getString("NAME"));
            return performerWorkOrderType;
        }
    }

    /**
     * ID is left out because create adds it from the sequence and update uses it only in the where
     * clause.
     */
    private InsertUpdater getInsertUpdaterWOGroup(PerformerWorkOrderGroup performerWorkOrderGroup) {
        InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME_PERFORMER_WO_GROUP);

        insertUpdater.field("CASE_TYPE_ID", performerWorkOrderGroup.getCaseTypeId());
        insertUpdater.field("WORK_ORDER_GROUP_ID", performerWorkOrderGroup.getWorkOrderGroupId());
        insertUpdater.field("INTERNAL_UNIT_ID", performerWorkOrderGroup.getInternalUnitId());
        insertUpdater.field("INTERNAL_UNIT_REFERENCE_NAME", performerWorkOrderGroup.getInternalUnitReferenceName());
        insertUpdater.field("INTERNAL_UNIT_NAME", performerWorkOrderGroup.getInternalUnitName());

        return insertUpdater;
    }

    /**
     * Builds one child row that links a case type to a performer group.
     */
    private InsertUpdater getInsertUpdaterWOGroupType(String performerWorkOrderTypeId, Long performerWorkOrderGroupId) {
        InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME_PERFORMER_WO_TYPE);

        insertUpdater.field("PERFORMER_WORK_ORDER_GROUP_ID", performerWorkOrderGroupId);
        insertUpdater.field("CASE_TYPE_ID", performerWorkOrderTypeId);

        return insertUpdater;
    }


    private Collection<PerformerWorkOrderType> getWorkOrderTypeIds(Long performerWoGroupId) {

        // Only links whose case type exists in CASE_TYPE are returned, because of the inner join;
        // the group ID is written directly into the SQL.
        return jdbcTemplate.query("select wot.case_type_id, ct.name from " + TABLE_NAME_PERFORMER_WO_TYPE + " wot, "
        		+ TABLE_NAME_CASE_TYPE + " ct where wot.case_type_id = ct.case_type_id and wot.performer_work_order_group_id ="
                + performerWoGroupId, new IdRowMapper());
    }

    /**
     * Adds the linked types to a group just mapped from a row; every read path calls it once for
     * each mapped group.
     */
    private PerformerWorkOrderGroup populateNestedObjects(PerformerWorkOrderGroup result) {
        result.addWorkOrderTypeIds(getWorkOrderTypeIds(result.getId()));
        return result;
    }
}
