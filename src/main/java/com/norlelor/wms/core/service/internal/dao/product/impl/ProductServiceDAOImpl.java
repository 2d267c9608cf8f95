/*
 * Reads one product row from the INFO_PRODUCT view of the InstallationDB data source and maps it
 * into product bean data. getProduct binds the id into a parameterised query, and the inner row
 * mapper copies each selected column into a new bean.
 */
package com.norlelor.wms.core.service.internal.dao.product.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.product.ProductServiceDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.product.ProductBeanData;

@Stateless
public class ProductServiceDAOImpl extends PersistenceBase implements ProductServiceDAO {

    /**
     * Resolved once when the class loads, through the inherited getTableName helper; the result is
     * concatenated into the query text rather than bound as a parameter.
     */
    private static final String INFO_PRODUCT_VIEW_NAME = getTableName("InstallationDB", "INFO_PRODUCT");

	@Resource(name = "InstallationDB")
	private DataSource dataSource;

	/**
	 * Builds the inherited template after injection, and getProduct runs its query through that
	 * template.
	 */
	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public ProductBeanData getProduct(String productId) {
		String sql =
			"SELECT " +
				"PRODUCT_CODE, " +
				"PRODUCT_NAME_INTERNAL, " +
				"PRODUCT_NAME_EXTERNAL, " +
				"DEBIT_SYSTEM_ID, " +
				"TIME_DIVISION_ID, " +
				"START_DATE, " +
				"END_DATE, " +
				"END_DATE_NEW_CONTRACT, " +
				"GROUP_ID, " +
				"NO_MOVE_LETTER " +
			"FROM " + INFO_PRODUCT_VIEW_NAME + " " +
			"WHERE PRODUCT_ID = ?";
		// productId fills the single placeholder, and the mapper turns the row into the returned
		// bean.
		return jdbcTemplate.queryForObject(sql, new ProductBeanDataRowMapper(), productId);
	}

	/**
	 * Non-static inner class, so each mapper is tied to this bean instance; getProduct creates a
	 * new one for each query.
	 */
	private class ProductBeanDataRowMapper implements RowMapper<ProductBeanData> {
		@Override
		public ProductBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
			ProductBeanData result = new ProductBeanData();
			result.setPrProductCode(rs.getString("PRODUCT_CODE"));
			result.setPrProductNameInternal(rs.getString("PRODUCT_NAME_INTERNAL"));
			result.setPrProductNameExternal(rs.getString("PRODUCT_NAME_EXTERNAL"));
			result.setPrDebitSystemId(rs.getString("DEBIT_SYSTEM_ID"));
			result.setPrTimeDivisionId(rs.getString("TIME_DIVISION_ID"));
			// Date columns are read as strings and stored on the bean without parsing.
			result.setPrStartDate(rs.getString("START_DATE"));
			result.setPrEndDate(rs.getString("END_DATE"));
			result.setPrEndDateNewContract(rs.getString("END_DATE_NEW_CONTRACT"));
			result.setPrGroupId(rs.getString("GROUP_ID"));
			// Only Y or y gives true; N, any other text, or a null column gives false, because
			// equalsIgnoreCase is called on the constant.
			result.setNoMoveLetter("Y".equalsIgnoreCase(rs.getString("NO_MOVE_LETTER")));
			return result;
		}
	}
}
