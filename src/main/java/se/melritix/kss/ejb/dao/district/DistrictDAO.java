/*
 * Declares the district persistence operations, each run on a JDBC connection supplied by the
 * caller; OracleDistrictDAO implements them with SQL against Oracle schemas.
 */
package se.melritix.kss.ejb.dao.district;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.List;

import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.district.DistrictPK;

public interface DistrictDAO
{
  /**
   * Returns nothing: in OracleDistrictDAO a normal return means the key exists, and a missing key
   * raises DataNotFoundException.
   */
  public void findDistrictByPK(DistrictPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;

  public void loadDistrict(DistrictBeanData pDistrict, Connection conn) throws DAOException, ConstraintException, DataNotFoundException;

  public void saveDistrict(DistrictBeanData pDistrict, Connection conn) throws DAOException, ConstraintException;

  public List findDistrictByData(DistrictBeanData pDistrict, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

  /**
   * Takes two connections because the implementation writes the new district into two schemas, one
   * per connection.
   */
  public DistrictBeanData createDistrict(DistrictBeanData pDistrict, Connection conn, Connection conn_anl) throws DAOException, ConstraintException;
}
