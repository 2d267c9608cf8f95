/*
 * Looks up authorization levels in the LEVEL_OF_AUTHORIZATION table of the InstallationDB data
 * source, either all of them or one by id or by id and description. The template is created in
 * init after injection, and each query maps rows through the public row mapper, which reads only
 * the level id and description columns. Lookups of a single row turn an empty result into null
 * instead of an exception.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.LevelOfAuthorizationItem;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.LevelOfAuthorizationDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.StringUtil;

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
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class LevelOfAuthorizationDAOImpl extends PersistenceBase<LevelOfAuthorizationItem> 
                                        implements LevelOfAuthorizationDAO {	
	
	private static String TABLE_NAME = getTableName("InstallationDB", "LEVEL_OF_AUTHORIZATION");
		
	@Resource(name="InstallationDB")
	private DataSource dataSource;
	
	@PostConstruct
	public void init() {
		jdbcTemplate =  new ExtendedSimpleJdbcTemplate(dataSource) ;
	}		
	
	/**
	 * Builds the filter from the example item: "1 = 1" lets each condition start with " and". An
	 * id above zero is written straight into the SQL, and a non-blank description, as
	 * StringUtil.isBlank decides, is bound as a parameter. Exactly one row must match: with id 3
	 * and description "Admin" the query is "... where 1 = 1 and AUTHORIZATION_LEVEL_ID = 3 and
	 * AUTHORIZATION_DESC = ?". None gives null, more than one makes queryForObject throw.
	 */
	public LevelOfAuthorizationItem find(LevelOfAuthorizationItem levelOfAuthorizationItem) {
		
		LevelOfAuthorizationItem resultData = null;
		
		try {
			StringBuffer sqlString = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
									
			if (levelOfAuthorizationItem.getLevelId() > 0){
				sqlString.append(" and AUTHORIZATION_LEVEL_ID = " + levelOfAuthorizationItem.getLevelId());							
			}
			if (!StringUtil.isBlank((levelOfAuthorizationItem.getLevelDesc()))) {								
				sqlString.append(" and AUTHORIZATION_DESC = ?");
				params.add(levelOfAuthorizationItem.getLevelDesc());
			}
			
			resultData = jdbcTemplate.queryForObject(sqlString.toString(), 
					new LevelOfAuthorizationRowMapper(), params.toArray());											

		} catch (EmptyResultDataAccessException x) {			
			 return null;
		}	
		return resultData;
	}	
		
	/**
	 * Returns every level in ascending id order; an empty table gives an empty collection.
	 */
	public Collection<LevelOfAuthorizationItem> findAll() {
				
		Collection<LevelOfAuthorizationItem> levelOfAuthorizationList = 
				jdbcTemplate.query("select * from " + TABLE_NAME + " order by AUTHORIZATION_LEVEL_ID ASC", new LevelOfAuthorizationRowMapper());				
		
		return levelOfAuthorizationList;
	}
	
	
	/**
	 * An id of zero or below returns null without querying, and so does an id with no row.
	 */
	public LevelOfAuthorizationItem find(int id) {

		LevelOfAuthorizationItem levelOfAuthorizationItem = null;
		
		try {
			if (id > 0) {
				levelOfAuthorizationItem = jdbcTemplate.queryForObject("select * from " 
				+ TABLE_NAME + " where AUTHORIZATION_LEVEL_ID = ?", new LevelOfAuthorizationRowMapper(), id);
			}	
		} catch (EmptyResultDataAccessException x) {			
		}
		return levelOfAuthorizationItem;
	}
	
	public class LevelOfAuthorizationRowMapper implements ParameterizedRowMapper<LevelOfAuthorizationItem> {
		@Override
		public LevelOfAuthorizationItem mapRow(ResultSet rs, int i) throws SQLException
		{
			return new LevelOfAuthorizationItem(rs.getInt("AUTHORIZATION_LEVEL_ID"),
					rs.getString("AUTHORIZATION_DESC"));			
		}
	}

}
