/*
 * Reads meter lookup lists, reading types and consumption patterns, from the MeterDB data source
 * as ListBoxBeanData rows, using a template that init creates after the container injects the data
 * source.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ListBoxBeanDataRowMapper;
import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless
public class MeterCacheManagerServiceDAOImpl extends PersistenceBase implements MeterCacheManagerServiceDAO  {

  @Resource(name = "MeterDB")
  private DataSource dataSource;

  @PostConstruct
  @Override
  public void init() {
    this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSource);
  }

  @Override
  public List<ListBoxBeanData> getMeterReadingTypeList() {
    // Reads a view in a fixed schema and excludes the one reading type whose id is the single
    // character written as a Unicode escape, which keeps the source text ASCII-only.
    String sql = "select ID_READING_TYPE as id, " + "NAME as aName, '' as aDesc " + "from matvadm.READING_TYPE_VW " + "where NOT ID_READING_TYPE='\u00c5'";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

  @Override
  public Collection<ListBoxBeanData> getConsumptionPatternList() {
    // No filter and no ORDER BY, so every pattern comes back in database order.
    String sql = " SELECT id_consmpt_patt as id, name as aName, '' as aDesc FROM matvadm.consmpt_patt_vw ";
    return this.jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
  }

}
