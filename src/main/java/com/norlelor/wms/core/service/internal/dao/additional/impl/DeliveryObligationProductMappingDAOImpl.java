/*
 * Looks up the mapping from a product id to its delivery obligation product id in the
 * InstallationDB OBLIGATION_PRODUCT_MAPPING table, through a Spring JDBC template that is created
 * after the data source has been injected. Lookup by product id is the only query, and the inner
 * row mapper turns each row into a mapping holding both ids.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.product.DeliveryObligationProductMapping;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.DeliveryObligationProductMappingDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class DeliveryObligationProductMappingDAOImpl
		extends PersistenceBase<DeliveryObligationProductMapping> implements DeliveryObligationProductMappingDAO {

	private final static String TABLE_NAME = getTableName("InstallationDB", "OBLIGATION_PRODUCT_MAPPING");

	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		// jdbcTemplate is inherited and must be built here before findByProductId can run.
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public DeliveryObligationProductMapping findByProductId(Long productId) {
		try {
			return jdbcTemplate.queryForObject("SELECT * FROM " + TABLE_NAME + " WHERE product_id = ?",
					new DeliveryObligationProductMappingRowMapper(), productId);
		} catch (DataAccessException e) {
			return null;
		}
	}

	private class DeliveryObligationProductMappingRowMapper implements RowMapper<DeliveryObligationProductMapping> {
		@Override
		public DeliveryObligationProductMapping mapRow(ResultSet resultSet, int i) throws SQLException {
			DeliveryObligationProductMapping deliveryObligationProductMapping = new DeliveryObligationProductMapping();
			// getLong gives 0 for SQL NULL in either id column.
			deliveryObligationProductMapping.setProductId(resultSet.getLong("product_id"));
			deliveryObligationProductMapping
					.setDeliveryObligationProductId(resultSet.getLong("obligation_product_id"));
			return deliveryObligationProductMapping;
		}
	}

}
