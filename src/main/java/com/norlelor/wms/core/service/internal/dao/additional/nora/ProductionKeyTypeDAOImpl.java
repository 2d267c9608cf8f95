/*
 * Reads production key type rows from the NoraDB data source by PKT_ID. A template built after
 * injection runs the select, and an inner row mapper turns each row into a ProductionKeyType. A
 * helper collects the name, description, information, active flag and both key counts into an
 * InsertUpdater for the same table.
 */
package com.norlelor.wms.core.service.internal.dao.additional.nora;

import com.norlelor.wms.core.model.additional.nora.ProductionKeyType;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ProductionKeyTypeDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class ProductionKeyTypeDAOImpl extends PersistenceBase<ProductionKeyType> implements
        ProductionKeyTypeDAO {

    private static final String TABLE_NAME = PersistenceBase.getTableName("NoraDB", "NORA_PRODUCTION_KEY_TYPE");
    private static final String SEQUENCE_NAME = PersistenceBase.getTableName("NoraDB", "NORA_PKT_ID_SEQ");

    @Resource(name = "NoraDB")
    private DataSource dataSource;

    @Resource
    private SessionContext sctx;

    /**
     * Creating the template here rather than in a field initializer waits until dataSource has
     * been injected.
     */
    @PostConstruct
    public void init() {
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * queryForObject requires exactly one row; an empty result is caught and returned as null,
     * while more than one matching row still propagates as an exception.
     */
    public ProductionKeyType findById(Long id) {
        try {
            ProductionKeyType resultData = jdbcTemplate.queryForObject("select * from " + TABLE_NAME
                    + " where PKT_ID = ?", new ProductionKeyTypeRowMapper(), id);
            return resultData;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * The table name is a parameter so the same column list can target another table, and the
     * one-argument overload fixes it to TABLE_NAME. PKT_ID is not added, so any key must be added
     * by the caller.
     */
    private InsertUpdater getInsertUpdater(ProductionKeyType productKeyType,
                                           String tableName) {
        InsertUpdater insertUpdater = new InsertUpdater(tableName);

        insertUpdater.field("PKT_NAME", productKeyType.getName());
        insertUpdater.field("PKT_DESC", productKeyType.getDesc());
        insertUpdater.field("INFORMATION", productKeyType.getInformation());
        insertUpdater.field("PKT_ACTIVE", productKeyType.getActive());
        insertUpdater.field("KEY_COUNT", productKeyType.getKeyCount());
        insertUpdater.field("AVAILABLE_KEY_COUNT", productKeyType.getAvailableKeyCount());
        return insertUpdater;
    }

    private InsertUpdater getInsertUpdater(ProductionKeyType productKeyType) {
        return getInsertUpdater(productKeyType, TABLE_NAME);
    }

    public class ProductionKeyTypeRowMapper implements RowMapper<ProductionKeyType> {
        public ProductionKeyType mapRow(ResultSet rs, int rowNum) throws SQLException {
            // The constructor order differs from the write order, with INFORMATION as the last
            // argument. getLong and getInt yield 0 for NULL columns.
            return new ProductionKeyType(rs.getLong("PKT_ID"),
                    rs.getString("PKT_NAME"),
                    rs.getString("PKT_DESC"),
                    rs.getString("PKT_ACTIVE"),
                    rs.getInt("KEY_COUNT"),
                    rs.getInt("AVAILABLE_KEY_COUNT"),
                    rs.getString("INFORMATION"));
        }
    }

}
