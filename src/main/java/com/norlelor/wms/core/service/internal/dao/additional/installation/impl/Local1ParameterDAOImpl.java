/*
 * Looks up local installation parameters in the ArendeDB data source by distance, fuse range and
 * work order. Only the example-based find does anything; every other operation throws
 * BusinessLogicException. The query is built from the example's fields, and an object is returned
 * only when exactly one row matches.
 */
package com.norlelor.wms.core.service.internal.dao.additional.installation.impl;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.model.installation.Local1Parameter;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.installation.Local1ParameterDAO;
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
public class Local1ParameterDAOImpl extends PersistenceBase<Local1Parameter> implements Local1ParameterDAO {

    /**
     * Read from the ArendeDB data source, not InstallationDB.
     */
    private static final String TABLE_NAME = getTableName("ArendeDB", "INST_PARAM_LOCAL_1");

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Resource
    private SessionContext sessionContext;

    @PostConstruct
    public void init() {
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    public Local1Parameter find(Local1Parameter data) {

        StringBuilder sql = new StringBuilder();

        sql.append("SELECT name, max_distance, min_fuse, max_fuse, work_order_id FROM " + TABLE_NAME);

        sql.append(" WHERE 1=1");

        LinkedList<Object> args = new LinkedList<Object>();

        // Max distance is always a condition, and a stored -1 matches any requested distance.
        sql.append(" AND (max_distance = ? or max_distance = -1)");
        args.add(data.getMaxDistance());

        // The fuse filters apply only to positive values, so 0 or less leaves that bound open.
        if (data.getMaxFuse() > 0) {
            // DECODE replaces a stored -1 with 1000000 before comparing, so -1 works as no upper
            // limit. Example: a request for 63 matches max_fuse 80 or -1, but not 50.
            sql.append(" and DECODE(max_fuse, -1, 1000000, max_fuse) >= ?");
            args.add(data.getMaxFuse());
        }

        if (data.getMinFuse() > 0) {
            // Keeps rows whose lower bound is at most the requested value. Example: a request for
            // 25 matches min_fuse 16, but not 35.
            sql.append(" AND min_fuse <= ?");
            args.add(data.getMinFuse());
        }

        if (data.getWorkOrderId() != null) {
            sql.append(" AND work_order_id = ?");
            args.add(data.getWorkOrderId());
        }

        // Gives one column-name-to-value map per row.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql.toString(), args.toArray());

        // No match and several matches both give null, so an ambiguous parameter set is treated
        // like a missing one.
        if (rows.size() == 1) {

            String name = (String) rows.get(0).get("name");
            // The numeric columns are cast to BigDecimal and narrowed with intValue, so each of
            // these columns needs a value in the matching row.
            BigDecimal distance = (BigDecimal) rows.get(0).get("max_distance");
            BigDecimal maxFuse = (BigDecimal) rows.get(0).get("max_fuse");
            BigDecimal minFuse = (BigDecimal) rows.get(0).get("min_fuse");
            BigDecimal tmp = (BigDecimal) rows.get(0).get("work_order_id");

            Local1Parameter local1 = new Local1Parameter();

            local1.setName(name);
            local1.setMaxDistance(distance.intValue());
            local1.setMaxFuse(maxFuse.intValue());
            local1.setMinFuse(minFuse.intValue());
            local1.setWorkOrderId(tmp.intValue());

            return local1;
        } else {
            return null;
        }
    }

    public Collection<Local1Parameter> findCollection(Local1Parameter data) {
        // The remaining persistence operations all refuse the call with the same exception.
        throw new BusinessLogicException("Method not implemented");
    }

    public Local1Parameter find(Long id) {
        throw new BusinessLogicException("Method not implemented");
    }

    public Collection<Local1Parameter> findAll() {
        throw new BusinessLogicException("Method not implemented");
    }

    public void remove(Local1Parameter entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    public Local1Parameter update(Local1Parameter entity) {
        throw new BusinessLogicException("Method not implemented");
    }

    public Local1Parameter create(Local1Parameter entity) {
        throw new BusinessLogicException("Method not implemented");
    }
}
