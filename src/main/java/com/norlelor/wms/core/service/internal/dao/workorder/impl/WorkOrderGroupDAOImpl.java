/*
 * Reads and writes work order groups in ArendeDB. Each group loaded by a lookup gets its case type
 * ids and its components through populateNestedObjects. The row mappers set both nested lists to
 * null, and populateNestedObjects then fills them with two more lookups, one query and one
 * ComponentDAO call, per group. Lookups that return single objects, and the case type listing,
 * turn any DataAccessException into null. jdbcTemplate is built in init and must exist before any
 * call.
 */
package com.norlelor.wms.core.service.internal.dao.workorder.impl;

import com.norlelor.wms.core.model.additional.component.Component;
import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ComponentDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.workorder.WorkOrderGroupDAO;
import com.norlelor.wms.core.util.cache.model.WorkOrderGroupByCaseId;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class WorkOrderGroupDAOImpl extends PersistenceBase<WorkOrderGroup> implements WorkOrderGroupDAO {

    private static final String TABLE_NAME_WO_GROUP = getTableName("ArendeDB", "work_order_group");
    private static final String TABLE_NAME_CASE_TYPE = getTableName("ArendeDB", "case_type");
    /**
     * Derived from the resolved table name, so if getTableName gives X, the sequence is X_id_seq.
     */
    private static final String SEQUENCE_NAME = TABLE_NAME_WO_GROUP + "_id_seq";

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @EJB
    private ComponentDAO componentDAO;

    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    @Override
    public WorkOrderGroup find(Long id) {
        try {
            WorkOrderGroup result = jdbcTemplate.queryForObject(
            	"select * from " + TABLE_NAME_WO_GROUP + " where id = ?", 
            	new WorkOrderGroupRowMapper(), 
            	id);
            return populateNestedObjects(result);
        } catch (DataAccessException e) {
            return null;
        }
    }

    @Override
    public WorkOrderGroup find(WorkOrderGroup example) {
        // Both example-based lookups return null for any argument.
        return null;
    }

    @Override
    public Collection<WorkOrderGroup> findCollection(WorkOrderGroup example) {
        return null;
    }

    @Override
    public Collection<WorkOrderGroup> findAll() {
        // Groups come back ordered by id. Each is filled in place, so N groups cost N group
        // queries and N component lookups beyond this one.
        List<WorkOrderGroup> result = jdbcTemplate.query(
        	"select * from " + TABLE_NAME_WO_GROUP + " order by id", 
        	new WorkOrderGroupRowMapper());
        for (WorkOrderGroup woGroup : result) {
            populateNestedObjects(woGroup);
        }
        return result;
    }

    @Override
    public WorkOrderGroup create(WorkOrderGroup entity) {
        InsertUpdater insertUpdater = getInsertUpdater(entity);
        Long id = getIdFromSeq(SEQUENCE_NAME);
        insertUpdater.field("id", id);
        jdbcTemplate.updateOrCreate(insertUpdater);
        // Returns the group as reread from the database. It is null if that read fails.
        return find(id);
    }

    @Override
    public WorkOrderGroup update(WorkOrderGroup workOrderGroup) {
        InsertUpdater insertUpdater = getInsertUpdater(workOrderGroup);
        insertUpdater.where("id", workOrderGroup.getId());
        jdbcTemplate.updateOrCreate(insertUpdater);
        // Returns the caller's object unchanged, not a reread copy, so its work order ids and
        // components are not refreshed.
        return workOrderGroup;
    }

    /**
     * Deletes nothing; a call leaves the group row in place.
     */
    @Override
    public void remove(WorkOrderGroup entity) {
    }

    private InsertUpdater getInsertUpdater(WorkOrderGroup workOrderGroup) {
        InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME_WO_GROUP);

        insertUpdater.field("id", workOrderGroup.getId());
        insertUpdater.field("name", workOrderGroup.getName());
        insertUpdater.field("template_id", workOrderGroup.getTemplateId());

        return insertUpdater;
    }

    private List<Integer> getWorkOrderIds(Long woGroupId) {
    	try {
	        // Only case types that also appear in CUSTOMER_CASE_TYPE are included, in ascending id
	        // order.
	        return jdbcTemplate.query(
	        	"select ct.case_type_id from " 
	                + TABLE_NAME_CASE_TYPE 
	                + " ct, " 
	                + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CUSTOMER_CASE_TYPE") 
	                + " ctc "
	                + "  where ct.work_order_group_id ="
	                + woGroupId 
	                + " and ct.case_type_id = ctc.case_type_id" 
	                + " order by ct.case_type_id", 
	                new IdRowMapper());
    	} catch (DAOException e) {
    		// A DAOException is rethrown unchecked, since populateNestedObjects and its callers
    		// declare no checked exception.
    		throw new RuntimeException(e);
    	}
    }

    private class IdRowMapper implements ParameterizedRowMapper<Integer> {
        public Integer mapRow(ResultSet resultSet, int i) throws SQLException {
            // getInt gives 0 for a SQL NULL case_type_id.
            return resultSet.getInt("case_type_id");
        }
    }

    /**
     * Replaces the null lists left by the row mappers with real lists.
     */
    private WorkOrderGroup populateNestedObjects(WorkOrderGroup result) {
        result.setWorkOrderIds(getWorkOrderIds(result.getId()));
        result.setComponents(getComponentListByGroupId(result.getId()));
        return result;
    }

    private List<Component> getComponentListByGroupId(Long woGroupId) {
        // An example component whose only criterion set here is a one-element list holding this
        // group ID, passed to ComponentDAO.findCollection.
        Component component = new Component();
        List<Long> ids = new ArrayList<Long>();
        ids.add(woGroupId);
        component.setWorkorderGroupIds(ids);
        List<Component> components = new ArrayList<Component>();
        // The results are copied into a new list; a null result from findCollection would throw
        // NullPointerException here.
        components.addAll(componentDAO.findCollection(component));
        return components;
    }

    @Override
    public WorkOrderGroup getWorkorderGroupByCasetypeId(int caseTypeId) {
        try {
            // A case type maps to at most one group through work_order_group_id. Any failure,
            // including no row, returns null.
            WorkOrderGroup result = jdbcTemplate.queryForObject(
            	"select wog.* from " 
            		+ TABLE_NAME_CASE_TYPE
            		+ " ct, " 
            		+ TABLE_NAME_WO_GROUP 
            		+ " wog" 
            		+ " where ct.case_type_id = ? and ct.work_order_group_id = wog.id",
                new WorkOrderGroupRowMapper(), caseTypeId);
            return populateNestedObjects(result);
        } catch (DataAccessException e) {
            return null;
        }
    }

    @Override
    public Collection<WorkOrderGroup> getWorkorderGroupForCasetypeId() {
        try {
            // Produces one object per case type row, so a group linked to three case types appears
            // three times. Each copy is populated separately, and the list is empty if no case
            // type has a group.
            Collection<WorkOrderGroup> result = jdbcTemplate.query(
            	"select wog.*, ct.case_type_id from " 
            		+ TABLE_NAME_CASE_TYPE 
            		+ " ct, "
            		+ TABLE_NAME_WO_GROUP 
            		+ " wog" 
            		+ " where ct.work_order_group_id = wog.id",
                new WorkOrderGroupWithCaseTypeIdRowMapper());
            
            for (WorkOrderGroup woGroup : result) {
                populateNestedObjects(woGroup);
            }
            return result;
        } catch (DataAccessException e) {
            return null;
        }
    }

    public class WorkOrderGroupRowMapper implements RowMapper<WorkOrderGroup> {
        public WorkOrderGroup mapRow(ResultSet resultSet, int i) throws SQLException {
            WorkOrderGroup workOrderGroup = new WorkOrderGroup();

            workOrderGroup.setId(resultSet.getLong("id"));
            workOrderGroup.setName(resultSet.getString("name"));
            // getLong gives 0 for a SQL NULL template_id.
            workOrderGroup.setTemplateId(resultSet.getLong("template_id"));

            // Both nested lists stay null until populateNestedObjects runs.
            workOrderGroup.setComponents(null);
            workOrderGroup.setWorkOrderIds(null);

            return workOrderGroup;
        }
    }

    public class WorkOrderGroupWithCaseTypeIdRowMapper implements RowMapper<WorkOrderGroup> {
        /**
         * Returns the subtype WorkOrderGroupByCaseId so that each element also carries the
         * case_type_id of its row, read as a String.
         */
        public WorkOrderGroupByCaseId mapRow(ResultSet resultSet, int i) throws SQLException {
            WorkOrderGroupByCaseId workOrderGroup = new WorkOrderGroupByCaseId();

            workOrderGroup.setId(resultSet.getLong("id"));
            workOrderGroup.setName(resultSet.getString("name"));
            workOrderGroup.setTemplateId(resultSet.getLong("template_id"));
            workOrderGroup.setCaseTypeId(resultSet.getString("case_type_id"));
            workOrderGroup.setComponents(null);
            workOrderGroup.setWorkOrderIds(null);

            return workOrderGroup;
        }
    }


}
