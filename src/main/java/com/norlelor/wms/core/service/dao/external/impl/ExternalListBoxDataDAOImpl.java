/*
 * Stateless EJB that supplies list-box options from database views in the CustomerCABDB data
 * source. Each public method runs one fixed SQL query against a view in the schema named by
 * CAB_VIEW_USER. It hands the result to a RowMapper that turns every row into a new
 * ListBoxBeanData holding an id and a display name. init must run before any query, because all
 * methods share the inherited jdbcTemplate that it creates. Some queries add fixed filters or an
 * ORDER BY. Those without ORDER BY return rows in whatever order the database produces.
 */
package com.norlelor.wms.core.service.dao.external.impl;

import com.norlelor.wms.core.service.dao.external.ExternalListBoxDataDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class ExternalListBoxDataDAOImpl extends PersistenceBase<ListBoxBeanData>  implements ExternalListBoxDataDAO{
		
	/**
	 * Injected by the container from the CustomerCABDB resource and used only to build the
	 * template in init.
	 */
	@Resource(name="CustomerCABDB")
	private DataSource dataSource;
	
	/**
	 * The container calls this after resource injection, so dataSource is already set when the
	 * template is built.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	/**
	 * Field initializers run at construction, before init, so this value is fixed for the life of
	 * each bean instance. It is joined straight into every query string, so it must be a plain
	 * schema name.
	 */
	private String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
	
	public Collection<ListBoxBeanData> getSniCodeList(){
		// The view's code column becomes the id and its name column becomes the display name.
		return this.jdbcTemplate.query("select code, name from "+CAB_VIEW_USER+".view_businesssector", new SniCodeRowMapper());
	}
	
	/**
	 * Each mapper builds a fresh ListBoxBeanData per row and copies two string columns into it. A
	 * SQL NULL comes back from getString as null and is stored as null.
	 */
	private class SniCodeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("code"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}
	
	public Collection<ListBoxBeanData> getHouseTypeList(){
		// This view exposes an id column, not code, so it needs its own mapper.
		return this.jdbcTemplate.query("select id, name from "+CAB_VIEW_USER+".view_sitetype", new HouseTypeRowMapper());
	}
	
	private class HouseTypeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("id"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}
	
	public Collection<ListBoxBeanData> getMeterPlacementList(){
		// Only rows with item = 2 in view_placing are returned.
		return this.jdbcTemplate.query("select id, name from "+CAB_VIEW_USER+".view_placing where item = 2", new MeterPlacementRowMapper());
	}
	
	private class MeterPlacementRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("id"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}
	
	public Collection<ListBoxBeanData> getGridAreaList(){
		// The rows are restricted to those whose GRIDOWNERCODE equals the literal 'HFV'.
		return this.jdbcTemplate.query("select code, name from "+CAB_VIEW_USER+".view_grid where GRIDOWNERCODE = 'HFV'", new GridAreaRowMapper());
	}
	
	private class GridAreaRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("code"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getPostCodeList(){
		// Only rows with countrycode 'NO' are returned, sorted by postcode. A row with postcode P
		// and postalplace Q yields id P and name Q.
		return this.jdbcTemplate.query("select postcode, postalplace from "+CAB_VIEW_USER+".view_postcode where countrycode = 'NO' order by postcode", new PostCodeRowMapper());
	}
	
	private class PostCodeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("postcode"));
			listBoxBeanData.setName(rs.getString("postalplace"));
			return listBoxBeanData;
		}
	}
	
	public Collection<ListBoxBeanData> getSCBCodeList(){
		// The same code-to-id and name-to-name mapping as the SNI list, applied to
		// view_cab_consumptioncode.
		return this.jdbcTemplate.query("select code, name from "+CAB_VIEW_USER+".view_cab_consumptioncode", new SCBCodeRowMapper());
	}
	
	private class SCBCodeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("code"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getReadingIntervalList(){
		// The id column of view_readingfrequency becomes the id.
		return this.jdbcTemplate.query("select id, name from "+CAB_VIEW_USER+".view_readingfrequency", new ReadingIntervalRowMapper());
	}
	
	private class ReadingIntervalRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("id"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}
	
	public Collection<ListBoxBeanData> getTemperatureAreaList(){
		// The columns shift here: name becomes the id and description becomes the displayed name.
		return this.jdbcTemplate.query("select name, description from "+CAB_VIEW_USER+".view_temperaturearea", new TemperatureAreaRowMapper());
	}
	
	private class TemperatureAreaRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("name"));
			listBoxBeanData.setName(rs.getString("description"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getConsumptionTypeList() {
		// Unquoted identifiers are case-insensitive in Oracle SQL, so the upper-case view name
		// works like the lower-case ones.
		return this.jdbcTemplate.query("select code, name from "+CAB_VIEW_USER+".VIEW_CONSUMPTIONTYPE", new ConsumptionTypeRowMapper());
	}
	
	private class ConsumptionTypeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("code"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getTariffList() {
		// A row is kept only if category is 7 and it is currently valid. A null validfrom is
		// replaced with 1901-01-01 and so always passes the start check, and a null validto counts
		// as open-ended. For example, a row with validfrom null and validto null is included,
		// while a row whose validto was yesterday is dropped.
		return this.jdbcTemplate.query("select name from "+CAB_VIEW_USER+".VIEW_STANDARDCONTRACTS where category = 7 and nvl(validfrom,to_date('1901-01-01','yyyy-mm-dd')) <= sysdate and (validto >= sysdate or validto is null)", new TariffRowMapper());
	}
	
	/**
	 * Only name is selected, so the mapper uses it as both the id and the display name.
	 */
	private class TariffRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("name"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getCriticalForDH() {
		// The rows of VIEW_CRITICALLY are mapped with code as id and name as display name.
		return this.jdbcTemplate.query("select code, name from "+CAB_VIEW_USER+".VIEW_CRITICALLY", new CriticalForDHMapper());
	}
	
	private class CriticalForDHMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("code"));
			listBoxBeanData.setName(rs.getString("name"));
			return listBoxBeanData;
		}
	}

	public Collection<ListBoxBeanData> getOrderedPowerTariffList() {
		// The category and validity filter is the same as in getTariffList, with a further
		// restriction to three literal contract names. The result is therefore always a subset of
		// the tariff list. TariffRowMapper can be reused because the query again selects only
		// name.
		return this.jdbcTemplate.query("select name from "+CAB_VIEW_USER+".VIEW_STANDARDCONTRACTS where category = 7 " +
									   "and nvl(validfrom,to_date('1901-01-01','yyyy-mm-dd')) <= sysdate and (validto >= sysdate or validto is null) "+
									   "and (name = 'FJV Bestilt Effekt avr' or name = 'FJV Bestilt effekt akonto' or name = 'FJV Bestilt effekt Time avr')", 
									   new TariffRowMapper());
	}

	public Collection<ListBoxBeanData> getCountryCodeList() {
		// The list is sorted by country_name, while country_code is kept as the id.
		return this.jdbcTemplate.query("select country_code, country_name from "+CAB_VIEW_USER+".VIEW_LIST_ADDRESS_COUNTRYCODE order by country_name", new ContryCodeRowMapper());
	}
	
	/**
	 * Maps country_code to id and country_name to the display name.
	 */
	private class ContryCodeRowMapper implements RowMapper<ListBoxBeanData> {
		public ListBoxBeanData mapRow(ResultSet rs, int rowNum)
		throws SQLException {
			ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
			listBoxBeanData.setId(rs.getString("country_code"));
			listBoxBeanData.setName(rs.getString("country_name"));
			return listBoxBeanData;
		}
	}
}
