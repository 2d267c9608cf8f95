/*
 * Stores the allocation of a resource to a work order, with its time category, quantity and unit
 * price, in the WMS_CASE_RESOURCE_ALLOCATION table of the ArendeDB data source. init builds the
 * template after injection, and every method needs it. create takes a new id from a database
 * sequence, inserts the row and reads it back by that id, while update writes by id and reads
 * back. Rows can be found or deleted by allocation id, by work order, or found by resource id, and
 * the inner mapper turns each row into an item.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.ResourceAllocationItem;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.ResourceAllocationDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class ResourceAllocationDAOImpl extends PersistenceBase<ResourceAllocationItem> implements ResourceAllocationDAO {

	private final static String TABLE_NAME = getTableName("ArendeDB", "WMS_CASE_RESOURCE_ALLOCATION");
	/**
	 * Named through getTableName like the table, so the sequence resolves against the same data
	 * source.
	 */
	private final static String SEQUENCE_NAME = getTableName("ArendeDB", "WMS_CASE_RES_ALL_ID_SEQ");
	
	@Resource(name="ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource) ;
	}
	
	/**
	 * There is no catch here, so a missing id reaches the caller as Spring's
	 * EmptyResultDataAccessException rather than null.
	 */
	@Override
	public ResourceAllocationItem findById(Long id) {
		return jdbcTemplate.queryForObject("select * from " 
				+ TABLE_NAME + " where RESOURCE_ALLOCATION_ID = ?", 
				new ResourceAllocationRowMapper(), 
				id);
	}

	/**
	 * Resource ids are strings and work order ids are numbers, matching how the mapper reads both
	 * columns; no match gives an empty collection.
	 */
	@Override
	public Collection<ResourceAllocationItem> findByResourceId(String id) {
		return jdbcTemplate.query("select * from " 
				+ TABLE_NAME + " where RESOURCE_ID = ?", 
				new ResourceAllocationRowMapper(), 
				id);
	}
	
	@Override
	public Collection<ResourceAllocationItem> findByWorkOrderId(Long id) {
		return jdbcTemplate.query("select * from " 
				+ TABLE_NAME + " where WORK_ORDER_ID = ?", 
				new ResourceAllocationRowMapper(), 
				id);
	}
	
	/**
	 * The new id is written into the caller's item before the insert, so the item keeps its id
	 * even if the insert later fails.
	 */
	@Override
	public ResourceAllocationItem create(ResourceAllocationItem resItem) {
		InsertUpdater insertUpdater = getInsertUpdater(resItem);
		resItem.setId(getIdFromSeq(SEQUENCE_NAME));
		insertUpdater.field("RESOURCE_ALLOCATION_ID", resItem.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return findById(resItem.getId());
	}
	
	/**
	 * The item's id selects the row; if no row has that id, the read-back in findById throws.
	 */
	@Override
	public ResourceAllocationItem update(ResourceAllocationItem resItem) {
		InsertUpdater insertUpdater = getInsertUpdater(resItem);
		insertUpdater.where("RESOURCE_ALLOCATION_ID", resItem.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return findById(resItem.getId());
	}
	
	/**
	 * Removes every allocation of the work order in one statement; none is also fine.
	 */
	@Override
	public void deleteByWorkOrderId(long workOrderId) {
		jdbcTemplate.update("delete from " + TABLE_NAME + " where WORK_ORDER_ID = ?", workOrderId);
	}
	
	@Override
	public void delete(Long id) {
		jdbcTemplate.update("delete from " + TABLE_NAME + " where RESOURCE_ALLOCATION_ID = ?", id);
	}
	
	/**
	 * Fills every column except RESOURCE_ALLOCATION_ID, which create adds as a field and update
	 * uses as the where key.
	 */
	private InsertUpdater getInsertUpdater(ResourceAllocationItem resItem, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		insertUpdater.field("RESOURCE_ID", resItem.getResourceId());
		insertUpdater.field("WORK_ORDER_ID", resItem.getWorkOrderId());
		insertUpdater.field("resource_category_id", resItem.getResourceCategoryId());
		insertUpdater.field("resource_name", resItem.getResourceName());
		insertUpdater.field("resource_allocated", resItem.getResourceAllocated());
		insertUpdater.field("time_category", resItem.getTimeCategory());
		insertUpdater.field("time_quantity", resItem.getTimeQuantity());
		insertUpdater.field("time_unit_price", resItem.getTimeUnitPrice());
		return insertUpdater;
	}
	
	private InsertUpdater getInsertUpdater(ResourceAllocationItem workorderResultListItem) {
		return getInsertUpdater(workorderResultListItem, TABLE_NAME);
	}
			
	private class ResourceAllocationRowMapper implements RowMapper<ResourceAllocationItem> {

		@Override
		public ResourceAllocationItem mapRow(ResultSet rs, int i)
				throws SQLException {
			// SQL NULL reads as 0 for the id columns and 0.0 for quantity and price, so those
			// setters never receive null.
			ResourceAllocationItem item = new ResourceAllocationItem();
			item.setId(rs.getLong("RESOURCE_ALLOCATION_ID"));
			item.setResourceId(rs.getString("RESOURCE_ID"));
			item.setWorkOrderId(rs.getLong("WORK_ORDER_ID"));
			item.setResourceCategoryId(rs.getString("RESOURCE_CATEGORY_ID"));
			item.setResourceName(rs.getString("RESOURCE_NAME"));
			item.setResourceAllocated(rs.getDate("RESOURCE_ALLOCATED"));
			item.setTimeCategory(rs.getString("TIME_CATEGORY"));
			item.setTimeQuantity(rs.getDouble("TIME_QUANTITY"));
			item.setTimeUnitPrice(rs.getDouble("TIME_UNIT_PRICE"));
			return item;
		}
		
	}
			
}
