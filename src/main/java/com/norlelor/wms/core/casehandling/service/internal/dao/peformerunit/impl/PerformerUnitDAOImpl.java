/*
 * Looks up performer units joined with performer groups, optionally narrowed by case type and
 * district, and turns each row into a ListBoxBeanData entry with id, name and description.
 * findPerformerUnit builds the SQL and its positional arguments. The inner row mapper reads each
 * row into a PerformerUnitBeanData, and convertResult copies those into list box entries. The
 * inherited jdbcTemplate is set only by init, which the container runs after injecting the data
 * source.
 */
package com.norlelor.wms.core.casehandling.service.internal.dao.peformerunit.impl;

import com.norlelor.wms.core.casehandling.service.internal.dao.peformerunit.PerformerUnitDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;

@Stateless(name="PerformerUnitDAO")
public class PerformerUnitDAOImpl extends PersistenceBase<PerformerUnitBeanData> implements PerformerUnitDAO {

	/**
	 * Both names are resolved once at class load through the inherited getTableName, and every
	 * query reuses them.
	 */
	private static final String performerGroupTableName = getTableName("ArendeDB", "PERFORMER_GROUP");
	private static final String performerUnitTableName = getTableName("ArendeDB", "PERFORMER_UNIT");
	
	@Resource(name="ArendeDB")
	private DataSource dataSource;
	
  @PostConstruct
  public void init() {
    jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
  }

  /**
   * A blank argument drops its filter, so two blank arguments return every joined row. With
   * caseTypeId "7" and a blank districtId, the SQL gains only " and CASE_TYPE_ID= ?" and args
   * becomes ["7"]. Filters and arguments are appended in the same order, which keeps each ? bound
   * to its value.
   */
  public Collection<ListBoxBeanData> findPerformerUnit(String caseTypeId, String districtId) {
  	// No DISTINCT is applied, so a unit yields one entry for each group row that joins to it.
  	String sql = " select pu.PERFORMER_UNIT_ID, pu.NAME, pu.DESCRIPTION " +
    " from " + performerGroupTableName + " pg, " + performerUnitTableName + " pu " +
    " where pg.PERFORMER_UNIT_ID = pu.PERFORMER_UNIT_ID";
  	List<Object> args = new ArrayList<Object>();
  	if (!StringUtil.isBlank(caseTypeId)) {
  		sql += " and CASE_TYPE_ID= ?";
  		args.add(caseTypeId);
  	}
  	if (!StringUtil.isBlank(districtId)) {
  		sql += " and DISTRICT_ID= ?";
  		args.add(districtId);
  	}

  	return convertResult(jdbcTemplate.query(sql, new PerformerUnitBeanDataRowMapper(), args.toArray()));
  }

  private Collection<ListBoxBeanData> convertResult(Collection<PerformerUnitBeanData> source) {
  	Collection<ListBoxBeanData> result = new ArrayList<ListBoxBeanData>();
  	// A null source gives an empty list, never null.
  	if (source == null) {
  		return result;
  	}
  	for (PerformerUnitBeanData performerUnitBeanData : source) {
  		ListBoxBeanData listBoxBeanData = new ListBoxBeanData(performerUnitBeanData.getPerformerUnitId(), performerUnitBeanData.getName());
  		listBoxBeanData.setDescription(performerUnitBeanData.getDescription());
  		result.add(listBoxBeanData);
  	}
  	return result;
  }
  
	class PerformerUnitBeanDataRowMapper implements RowMapper<PerformerUnitBeanData> {

		/**
		 * Columns are read by position, so they must match the select order: id, name,
		 * description.
		 */
		public PerformerUnitBeanData mapRow(ResultSet resultSet, int rowNum) throws SQLException {
    	PerformerUnitBeanData performerUnitBeanData = new PerformerUnitBeanData();
    	performerUnitBeanData.setPerformerUnitId(resultSet.getString(1));
    	performerUnitBeanData.setName(resultSet.getString(2));
    	performerUnitBeanData.setDescription(resultSet.getString(3));
      return performerUnitBeanData;
    }
  }
}
