package com.norlelor.wms.casehandling.service.cache;

import com.norlelor.wms.casehandling.cache.Cache;
import com.norlelor.wms.casehandling.service.dao.inner.sql.BasePersistence;
import com.norlelor.wms.casehandling.service.dao.inner.sql.JdbcTemplateFactory;
import com.norlelor.wms.casehandling.service.dao.util.JdbcUtilities;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

/**
 * The names of the case types (table CASE_TYPE of ArendeDB) by case type id. Read on first use,
 * and read again when an id is asked for that is not known yet (a case type added since).
 */
@Singleton
public class CaseTypeNameCache extends BasePersistence implements Cache.CachedItems<Integer, CaseTypeNameCache.CaseTypeName> {

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Inject
    private JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    private JdbcUtilities jdbcUtilities;

    /**
     * Null until first use; load replaces it as a whole and it is never changed in place.
     */
    private Map<Integer, CaseTypeName> caseTypeNames = null;

    @PostConstruct
    public void init() {
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
    }

    /**
     * The case type of the id, null when the table has none.
     */
    public synchronized CaseTypeName getCachedItem(Integer caseTypeId) {
        if (caseTypeId == null) {
            return null;
        }
        // An unknown id reloads the whole table; an id the table lacks reloads on every call.
        if (caseTypeNames == null || !caseTypeNames.containsKey(caseTypeId)) {
            caseTypeNames = load();
        }
        return caseTypeNames.get(caseTypeId);
    }

    private Map<Integer, CaseTypeName> load() {
        // The schema text goes directly before CASE_TYPE with nothing added between them.
        List<CaseTypeName> rows = jdbcTemplate.query("SELECT CASE_TYPE_ID, NAME FROM " + jdbcUtilities.getSchemaName("ArendeDB")
                + "CASE_TYPE", new RowMapper<CaseTypeName>() {
            public CaseTypeName mapRow(ResultSet rs, int rowNum) throws SQLException {
                // getInt reads a NULL id as 0.
                return new CaseTypeName(Integer.valueOf(rs.getInt("CASE_TYPE_ID")), rs.getString("NAME"));
            }
        });
        Map<Integer, CaseTypeName> names = new HashMap<Integer, CaseTypeName>();
        for (CaseTypeName row : rows) {
            // A repeated id keeps the last row read.
            names.put(row.getId(), row);
        }
        return names;
    }

    /**
     * A case type id with its name.
     */
    public static class CaseTypeName {

        private final Integer id;
        private final String name;

        public CaseTypeName(Integer id, String name) {
            this.id = id;
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
