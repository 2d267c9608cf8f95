/*
 * Loads installation sub types from the InstallationDB data source as InstallationTypeData
 * objects. init, run by the container after injection, builds the JDBC template that findAll uses.
 * findAll reads a fixed schema-qualified table and hands each row to a private row mapper that
 * copies the sub type id, sub type name and parent type id into a new object.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.dsm.data.installation.InstallationTypeData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class InstallationTypeDataDAOImpl extends PersistenceBase<InstallationTypeData> implements InstallationTypeDataDAO {

  @Resource(name = "InstallationDB")
  private DataSource dataSource;

  @PostConstruct
  public void init() {
    // Must run before findAll, which depends on the template set here.
    this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(this.dataSource);
  }

  @Override
  public InstallationTypeData find(Long id) {
    return null;
  }

  @Override
  public Collection<InstallationTypeData> findAll()
  {
    // Ordered by sub type id, so results come back in ascending id order; the schema is written
    // into the SQL rather than resolved at runtime.
    String sql = "select INST_SUB_TYPE_ID, INST_TYPE_ID, INST_SUB_TYPE from ANLADM.INSTALLATION_SUB_TYPE order by INST_SUB_TYPE_ID";
    return this.jdbcTemplate.query(sql, new InstallationTypeDataRowMapper());
  }

  @Override
  public void remove(InstallationTypeData entity) {

  }

  @Override
  public InstallationTypeData update(InstallationTypeData entity) {
    return null;
  }

  @Override
  public InstallationTypeData create(InstallationTypeData entity) {
    return null;
  }

  @Override
  public Collection<InstallationTypeData> findCollection(InstallationTypeData example) {
    return null;
  }

  @Override
  public InstallationTypeData find(InstallationTypeData example) {
    return null;
  }

  /**
   * Builds a fresh InstallationTypeData for every row.
   */
  private class InstallationTypeDataRowMapper implements RowMapper<InstallationTypeData> {

    @Override
    public InstallationTypeData mapRow(ResultSet rs, int rowNum) throws SQLException {
      InstallationTypeData installationTypeData = new InstallationTypeData();
      installationTypeData.setId(rs.getLong("INST_SUB_TYPE_ID"));
      installationTypeData.setInstallationSubTypeName(rs.getString("INST_SUB_TYPE"));
      // The parent type id is read as a string and stored in the installation type field, not as a
      // number.
      installationTypeData.setInstallationType(rs.getString("INST_TYPE_ID"));
      return installationTypeData;
    }
  }
}
