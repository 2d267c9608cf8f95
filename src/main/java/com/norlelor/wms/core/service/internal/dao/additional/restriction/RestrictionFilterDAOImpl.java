/*
 * Stores and reads restriction filter rows in a database table through JDBC, as a stateless bean.
 * The table and its id sequence are resolved once per class through getTableName with the ArendeDB
 * name, and the JDBC template is built from the injected data source after construction, so every
 * query method depends on init having run. Reads turn rows into objects through the inner row
 * mapper, which converts the Y/N SELF_READING column to a Boolean. Writes build their column list
 * through getInsertUpdater, and both create and update return the row as re-read by findById.
 */
package com.norlelor.wms.core.service.internal.dao.additional.restriction;

import com.norlelor.wms.core.model.additional.RestrictionFilter;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionFilterDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

@Stateless
public class RestrictionFilterDAOImpl extends
		PersistenceBase<RestrictionFilter> implements RestrictionFilterDAO {

	private static final String TABLE_NAME = getTableName("ArendeDB","WMS_RESTRICTION_FILTER");
	private static final String SEQUENCE_NAME = getTableName("ArendeDB","WMS_RESTRICTION_FILTER_SEQ");

	@Resource(name="ArendeDB")
	private DataSource dataSource;

	/**
	 * Runs after injection, once dataSource is set; the inherited jdbcTemplate stays unset until
	 * then.
	 */
	@PostConstruct
	public void init(){
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public RestrictionFilter findById(Long id) {
		return jdbcTemplate.queryForObject("select * from "+TABLE_NAME+" where ID = ?", new RestrictionFilterRowMapper(), id);
	}

	@Override
	public List<RestrictionFilter> find(RestrictionFilter restriction) {
		List<RestrictionFilter> resultData = null;
		try {
			StringBuilder sqlString = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			// The always-true 1 = 1 lets every optional condition below start with " and"; a null
			// field adds no condition, so a filter with all fields null returns every row.
			sqlString.append("select * from "+TABLE_NAME+" where 1 = 1");
			// Numeric criteria are written into the SQL text, while CONS_AREA alone is bound as a
			// parameter; for example restrictionId 5 and consArea "A" give "... where 1 = 1 and
			// ID_RESTRICTION = 5 and CONS_AREA = ? ORDER BY ID ASC" with params ["A"].
			if(restriction.getId()!=null) sqlString.append(" and ID = " + restriction.getId()) ;
			if(restriction.getRestrictionId()!=null) sqlString.append(" and ID_RESTRICTION = " + restriction.getRestrictionId()) ;
			if(restriction.getErrandType()!=null) sqlString.append(" and ERRAND_TYPE = " + restriction.getErrandType()) ;
			if(restriction.getWorkOrder()!=null) sqlString.append(" and WORKORDER = " + restriction.getWorkOrder()) ;
			if(restriction.getService()!=null) sqlString.append(" and SERVICE = " + restriction.getService()) ;
			if(restriction.getConsArea()!=null) {
				sqlString.append(" and CONS_AREA = ?");
				params.add(restriction.getConsArea());
			}
			// self reading is stored as Y/N
			if(restriction.getSelfReading()!=null) sqlString.append(" and SELF_READING = '" + (restriction.getSelfReading() ? "Y" : "N") + "'");

			sqlString.append(" ORDER BY ID ASC ");
			// params holds at most the CONS_AREA value, so it always matches the number of
			// placeholders in the text.
			resultData = jdbcTemplate.query(sqlString.toString(), new RestrictionFilterRowMapper(), params.toArray());
		} catch (EmptyResultDataAccessException e) {
			// An empty result reported through this exception becomes an empty list.
			resultData = new ArrayList<RestrictionFilter>();
		}
		return resultData;
	}
	
	@Override
	public Collection<RestrictionFilter> findAll() {
		Collection<RestrictionFilter> resultData = null;
		try {
			resultData = jdbcTemplate.query("select * from "+TABLE_NAME+" order by ID ASC", new RestrictionFilterRowMapper(),
					new Object[]{});
		} catch (EmptyResultDataAccessException e) {
			// Here an empty-result exception yields null, not an empty list as in find.
			resultData = null;
		}
		return resultData;
	}

	@Override
	public RestrictionFilter create(RestrictionFilter resItem) {
		InsertUpdater insertUpdater = getInsertUpdater(resItem);
		// The id comes from the sequence and is written into the caller's object before the
		// insert, so the passed object carries the new id afterwards.
		resItem.setId(getIdFromSeq(SEQUENCE_NAME));
		insertUpdater.field("ID", resItem.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		// Returns the row as read back from the table rather than the passed object.
		return findById(resItem.getId());
	}

	@Override
	public RestrictionFilter update(RestrictionFilter resItem) {
		InsertUpdater insertUpdater = getInsertUpdater(resItem);
		// Matching on ID turns the same column list into an update; unlike create, no ID field is
		// added.
		insertUpdater.where("ID", resItem.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return findById(resItem.getId());
	}

	@Override
	public void delete(Long id) {
		jdbcTemplate.update("DELETE FROM "+TABLE_NAME+" WHERE ID = ?", id);
	}

	@Override
	public void bulkDelete(List<RestrictionFilter> filters) {
		String sql = "DELETE FROM "+TABLE_NAME+" WHERE ID = :id";
		// createBatch wraps each filter as a bean parameter source, so :id is read from each
		// filter's id property and one delete runs per filter.
		SqlParameterSource[] batch = SqlParameterSourceUtils.createBatch(filters.toArray());
		jdbcTemplate.batchUpdate(sql, batch);
	}
	
	@Override
	public void deleteByRestriction(Long restId) {
		// Removes every filter row that belongs to the given restriction.
		jdbcTemplate.update("DELETE FROM "+TABLE_NAME+" WHERE ID_RESTRICTION = ?", restId);
	}

	public class RestrictionFilterRowMapper implements RowMapper<RestrictionFilter> {
		@Override
		public RestrictionFilter mapRow(ResultSet rs, int arg1) throws SQLException {
			Boolean selfReading;
			// SQL NULL or any value other than Y or N maps to null, so the three-state Boolean
			// survives a round trip.
			String selfReadingTmp = rs.getString("SELF_READING");
			if("Y".equals(selfReadingTmp)){
				selfReading = true;
			}else if("N".equals(selfReadingTmp)){
				selfReading = false;
			}else{
				selfReading = null;
			}
			
			// getLong returns 0 for an SQL NULL, so a missing ERRAND_TYPE, WORKORDER or SERVICE
			// arrives as 0 rather than null.
			return new RestrictionFilter(rs.getLong("ID"), rs.getLong("ID_RESTRICTION"),
					rs.getLong("ERRAND_TYPE"), rs.getLong("WORKORDER"),
					rs.getLong("SERVICE"), rs.getString("CONS_AREA"), selfReading);
		}	
	}

	private InsertUpdater getInsertUpdater(RestrictionFilter resItem, String tableName){
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		// ID is not set here: create adds it as a field and update uses it as the where clause.
		insertUpdater.field("ID_RESTRICTION", resItem.getRestrictionId());
		insertUpdater.field("ERRAND_TYPE", resItem.getErrandType());
		insertUpdater.field("WORKORDER", resItem.getWorkOrder());
		insertUpdater.field("SERVICE", resItem.getService());
		insertUpdater.field("CONS_AREA", resItem.getConsArea());
		// SELF_READING is only included when set, unlike the other columns, which are passed even
		// when null.
		if(resItem.getSelfReading()!=null) insertUpdater.field("SELF_READING", resItem.getSelfReading() ? "Y" : "N" );
		return insertUpdater;
	}
	
	private InsertUpdater getInsertUpdater(RestrictionFilter resItem){
		return getInsertUpdater(resItem, TABLE_NAME);
	}
}
