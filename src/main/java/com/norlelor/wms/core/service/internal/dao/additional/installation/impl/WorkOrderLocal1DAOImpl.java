/*
 * Reads the name linked to a work order from the ArendeDB data source. Only the example-based find
 * queries the database: it looks rows up by work order id and returns an object only when exactly
 * one row matches. find by id gives null, and the remaining operations throw
 * BusinessLogicException.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.installation.WorkOrderLocal1;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.installation.WorkOrderLocal1DAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless
public class WorkOrderLocal1DAOImpl extends PersistenceBase<WorkOrderLocal1> implements WorkOrderLocal1DAO {

    private static final String TABLE_NAME = getTableName("ArendeDB", "WORK_ORDER_LOCAL_1");

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Resource
    private SessionContext sessionContext;

    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }


    public WorkOrderLocal1 find(WorkOrderLocal1 example) {
        // Matches on the work order id alone; the example's other fields are ignored.
        String sql = "SELECT NAME, WORK_ORDER_ID FROM " + TABLE_NAME + " WHERE WORK_ORDER_ID = ?";

        LinkedList<Object> args = new LinkedList<Object>();

        args.add(example.getWorkOrderId());

        List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, args.toArray());

        // No row and several rows both give null.
        if (rows.size() == 1) {

            String name = (String) rows.get(0).get("NAME");
            BigDecimal wo = (BigDecimal) rows.get(0).get("WORK_ORDER_ID");

            WorkOrderLocal1 woLocal1 = new WorkOrderLocal1();

            woLocal1.setName(name);

            // A NULL work order id leaves the field unset instead of being narrowed.
            if(wo != null){
                woLocal1.setWorkOrderId(wo.intValue());
            }

            return woLocal1;
        } else {
            return null;
        }
    }

    public WorkOrderLocal1 find(Long id) {
        // Gives null for any id, while the other unsupported operations throw.
        return null;
    }

    public Collection<WorkOrderLocal1> findAll() {
        throw new BusinessLogicException("Method not implemented");
    }

    public void remove(WorkOrderLocal1 entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    public WorkOrderLocal1 update(WorkOrderLocal1 entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    public WorkOrderLocal1 create(WorkOrderLocal1 entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    public Collection<WorkOrderLocal1> findCollection(WorkOrderLocal1 example) {
        throw new BusinessLogicException("Method not implemented");
    }
}
