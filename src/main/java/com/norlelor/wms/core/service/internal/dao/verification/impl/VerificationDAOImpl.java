/*
 * Reads the newest verification row for one installation and network from the INFO_VERIFICATION
 * view in InstallationDB. The container must run init before any query, since init builds the JDBC
 * template on the injected data source and resolves the view name. The query sorts rows newest
 * first and asks the paging decorator for a one-row form. The row is mapped into a bean whose null
 * columns become empty strings. If no row is found, the method returns null; other data access
 * failures are wrapped in DAOException.
 */
package com.norlelor.wms.core.service.internal.dao.verification.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.verification.VerificationDAO;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.lannezo.exception.DAOException;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.DataAccessException;
import org.springframework.dao.IncorrectResultSizeDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.Assert;

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;

@Stateless(name = "ejb3/VerificationDAO")
public class VerificationDAOImpl extends PersistenceBase<Void> implements VerificationDAO {

    @Resource(name = "InstallationDB")
    private DataSource dataSource;

    private String verificationViewName;

    @PostConstruct
    public void init() {
        Assert.notNull(dataSource);
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
        Assert.notNull(jdbcTemplate);

        verificationViewName = getTableName("InstallationDB", "INFO_VERIFICATION");
    }

    @Override
	public VerificationBeanData getLastVerificationForInstallation(String installationId, String network) throws DAOException {
      String qry = "SELECT iv.verification_date, iv.status"
              + "             FROM " + verificationViewName + " iv "
              + "            WHERE iv.installation_id=? AND iv.network=? "
              + "            ORDER BY iv.verification_date DESC ";
              // Asks the paging decorator for a top-1 form of the date-sorted query, so the single
              // row mapped below is the most recent verification.
              String topQuery = getPagingQueryDecorator().decorateTopQuery(qry, 1);
      try {
          VerificationBeanData verification = jdbcTemplate.queryForObject(topQuery, new RowMapper<VerificationBeanData>() {
              @Override
              public VerificationBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
                  VerificationBeanData data = new VerificationBeanData();
                  // A SQL NULL is stored as an empty string, so callers get "" and never null for
                  // the date and status.
                  data.setVerVerificationDate(rs.getString("VERIFICATION_DATE")!=null?rs.getString("VERIFICATION_DATE"):"");
                  data.setVerStatus(rs.getString("STATUS")!=null?rs.getString("STATUS"):"");
                  return data;
              }
          }, SqlParameterValueUtil.asVarchar(installationId), SqlParameterValueUtil.asVarchar(network));
          return verification;
      } catch (IncorrectResultSizeDataAccessException e) {
          // No matching row, for example an installation never verified on this network, gives
          // null instead of an exception.
          return null;
      } catch (DataAccessException e) {
          // Any other Spring data access failure is passed on as the checked DAOException.
          throw new DAOException(e);
      }
	}

}
