/*
 * Reads and writes district rows with prepared JDBC statements on connections the caller passes in
 * and keeps; no method here commits, rolls back or closes a connection. Lookups check or fill a
 * DistrictBeanData, createDistrict draws an id from a sequence and inserts into two schemas,
 * saveDistrict updates by id, and findDistrictByData builds a filtered query with helpers
 * inherited from BaseDAO. Database failures are wrapped in DAOException, while
 * DataNotFoundException and ParameterException pass through unwrapped where they are caught. Each
 * method closes its own statements and result sets in a finally block, discarding errors from
 * closing.
 */
package se.melritix.kss.ejb.dao.district;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.district.DistrictPK;
import se.melritix.kss.util.KSSUtil;

public class OracleDistrictDAO extends BaseDAO implements DistrictDAO
{
  /**
   * Only checks that a row with the key's district id exists; the selected columns are never read,
   * so nothing is returned or filled in.
   */
  public void findDistrictByPK(DistrictPK key, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException
  {
    PreparedStatement pst = null;
    ResultSet rset = null;
    try
    {
      pst = conn.prepareStatement(
        "SELECT DISTRICT_ID, DISTRICT, REGION_ID, COUNTYCODE FROM arendeadm.district " +
        "WHERE district_id = ? ");
      pst.setString(1, key.getDistrictId());
      rset = pst.executeQuery();
      if (!rset.next()) throw new DataNotFoundException("PK saknas");
    }
    catch (DataNotFoundException e)
    {
      // Rethrown here so the broader catch below does not wrap the not-found case in a
      // DAOException.
      throw e;
    }
    catch (Exception e)
    {
      // Any other failure, including a null key or connection, becomes a DAOException carrying 999
      // in both code fields.
      throw new DAOException(
        "Error while trying to find findDistrictByPK",
        String.valueOf(999),
        String.valueOf(999),
        "DATABASE_NAME: OracleDistrictDAO.findDistrictByPK: - Exception", e);
    }
    finally
    {
      try
      {
        if (rset != null) rset.close();
        if (pst != null) pst.close();
      }
      catch (Exception e)
      {
      }
    }
  }

/**
 * Writes one district through conn to arendeadm.DISTRICT and through conn_anl to
 * anladm.INSTALLATION_DISTRICT, then returns the same data object with its id set. Neither
 * connection is committed or rolled back here, so undoing the first insert when the second fails
 * is left to the caller.
 */
public DistrictBeanData createDistrict(DistrictBeanData data, Connection conn, Connection conn_anl)
    throws DAOException, ConstraintException
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    Statement stmt_anl = null;
    PreparedStatement pstmt_anl = null;
    Statement stmt_seq = null;
    PreparedStatement pstmt_seq = null;
    ResultSet rs_seq = null;
    String districtId = null;
    try
    {
      // DUAL yields one row, so each call draws one new id; it is drawn before the inputs are
      // checked, so a rejected call still consumes a sequence value.
      String sql_seq = "select arendeadm.DISTRICT_SEQ.nextval from DUAL";
      pstmt_seq = conn.prepareStatement(sql_seq);
      rs_seq = pstmt_seq.executeQuery();
      if (!rs_seq.next())
      {
        throw new ParameterException(
          "Det går inte att generera ett nytt id för district.");
      }
      // The new id is read as text and is copied into data once both inserts have succeeded.
      districtId = rs_seq.getString(1);
      // District and region must be non-null and non-empty; countycode is not checked and goes
      // through KSSUtil.NVL like the other values.
      if (data.getDistrict() == null || data.getDistrict().equals(""))
      {
        throw new ParameterException(
          "District är en obligatorisk parameter.");
      }
      if (data.getRegionId() == null || data.getRegionId().equals("") || data.getDistrict() == null || data.getDistrict().equals(""))
      {
        throw new ParameterException(
          "Region är en obligatorisk parameter.");
      }
      String sql = "INSERT INTO arendeadm.DISTRICT (";
      sql += "DISTRICT_ID";
      sql += ", DISTRICT";
      sql += ", REGION_ID";
      sql += ", COUNTYCODE";
      sql += ") VALUES (";
      sql += "?";
      sql += ", ?";
      sql += ", ?";
      sql += ", ?";
      sql += ")";
      // Values bind in column order through the running index i: 1 district id, 2 district, 3
      // region id, 4 countycode.
      pstmt = conn.prepareStatement(sql);
      int i = 1;
      pstmt.setString(i++, KSSUtil.NVL(districtId));
      pstmt.setString(i++, KSSUtil.NVL(data.getDistrict()));
      pstmt.setString(i++, KSSUtil.NVL(data.getRegionId()));
      pstmt.setString(i++, KSSUtil.NVL(data.getCountyCode()));
      int retval = pstmt.executeUpdate();
      // Anything other than exactly one inserted row counts as failure before the second schema is
      // touched.
      if (retval != 1)
      {
        throw new DAOException(
          "A new Account could not be created for an unknown reason.",
          "createDistrict",
          this.getClass().getName() + ".createDistrict()",
          "PCSdb");
      }
            // The same id goes into DISTRICT and the district name into DISTRICT_DESC, on the
            // conn_anl connection.
            String sql_anl = "INSERT INTO anladm.INSTALLATION_DISTRICT (";
      sql_anl += "DISTRICT";
      sql_anl += ", DISTRICT_DESC";
      sql_anl += ") VALUES (";
      sql_anl += "?";
      sql_anl += ", ?";
      sql_anl += ")";
      pstmt_anl = conn_anl.prepareStatement(sql_anl);
      i = 1;
      pstmt_anl.setString(i++, KSSUtil.NVL(districtId));
      pstmt_anl.setString(i++, KSSUtil.NVL(data.getDistrict()));
      pstmt_anl.executeUpdate();
      if (retval != 1)
      {
        throw new DAOException(
          "A new Account could not be created for an unknown reason.",
          "createDistrict",
          this.getClass().getName() + ".createDistrict()",
          "PCSdb");
      }
      data.setDistrictId(districtId);
      return data;
    }
    catch (com.lannezo.exception.ParameterException param)
    {
      // Caught ahead of the general handlers so validation messages reach the caller unwrapped.
      throw param;
    }
    catch (SQLException sqlEx)
    {
      // Error code 1 is reported as a LogicException about a duplicate id; every other
      // SQLException is wrapped in a DAOException keeping the driver's message.
      if (sqlEx.getErrorCode() == 1)
      {
        throw new LogicException("A Account with the same id already exists.");
      }
      else
      {
        throw new DAOException(
          "An error occurred when a new Account was about to be created.",
          sqlEx.getMessage(),
          this.getClass().getName() + ".createAccount()",
          "PCSDB",
          sqlEx);
      }
    }
    catch (Exception e)
    {
      // Remaining failures, such as a null data or connection, end up here; this also rewraps the
      // DAOException raised for a wrong insert count.
      throw new DAOException(
        "A technical error occurred when a new Account was about to be created.",
        e.getMessage(),
        this.getClass().getName() + ".createAccount()",
        "PCSDB",
        e);
    }
    finally
    {
      // Each resource is closed in its own try so a failure closing one does not stop the others
      // from closing.
      try
      {
        if (rs_seq != null)
          rs_seq.close();
      }
      catch (Exception f)
      {
        ;
      }
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception ignore2)
      {
        ;
      }
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore2)
      {
        ;
      }
      try
      {
        if (pstmt_anl != null)
          pstmt_anl.close();
      }
      catch (Exception ignore2)
      {
        ;
      }
      try
      {
        if (stmt_seq != null)
          stmt_seq.close();
      }
      catch (Exception f)
      {
        ;
      }
      try
      {
        if (pstmt_seq != null)
          pstmt_seq.close();
      }
      catch (Exception f)
      {
        ;
      }
    }
  }

/**
 * Fills the given bean in place from the row matching its district id, so the id must be set
 * before the call; the id is then rewritten with the database value.
 */
public void loadDistrict(DistrictBeanData District, Connection conn)
    throws DAOException, ConstraintException, DataNotFoundException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      pstmt = conn.prepareStatement(
        "SELECT DISTRICT_ID, DISTRICT, REGION_ID, COUNTYCODE FROM arendeadm.district " +
        "WHERE district_id = ? ");
      pstmt.setString(1, District.getDistrictId());
      rs = pstmt.executeQuery();
      if (rs.next())
      {
        // SQL NULL columns are stored as empty strings, so a row whose COUNTYCODE is NULL leaves
        // getCountyCode() returning "" rather than null.
        District.setDistrictId((rs.getString(1) != null) ? rs.getString(1) : "");
        District.setDistrict((rs.getString(2) != null) ? rs.getString(2) : "");
        District.setRegionId((rs.getString(3) != null) ? rs.getString(3) : "");
        District.setCountyCode((rs.getString(4) != null) ? rs.getString(4) : "");
      }
      else
      {
        // No row for the id leaves the bean untouched and raises DataNotFoundException, which the
        // next catch passes through unwrapped.
        throw new DataNotFoundException("Objektet saknas.");
      }
    }
    catch (DataNotFoundException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new DAOException(
        "Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadDistrict",
        "",
        "",
        "DATABASE_NAME: OracleDistrictDAO.loadDistrict: - Exception", e);
    }
    finally
    {
      try
      {
        if (rs != null) rs.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        if (pstmt != null) pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
  }

/**
 * Overwrites district, region and countycode of the row whose DISTRICT_ID equals the bean's id;
 * the id itself is never changed.
 */
public void saveDistrict(DistrictBeanData data, Connection conn)
    throws DAOException, ConstraintException
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.createStatement();
      String sql = "update arendeadm.DISTRICT set ";
      sql += "DISTRICT = ?";
      sql += ", REGION_ID = ?";
      sql += ", COUNTYCODE = ?";
      sql += " WHERE DISTRICT_ID = ?";
      // The id is bound last because it fills the WHERE placeholder, after the three SET values.
      pstmt = conn.prepareStatement(sql);
      int i = 1;
      pstmt.setString(i++, KSSUtil.NVL(data.getDistrict()));
      pstmt.setString(i++, KSSUtil.NVL(data.getRegionId()));
      pstmt.setString(i++, KSSUtil.NVL(data.getCountyCode()));
      pstmt.setString(i++, KSSUtil.NVL(data.getDistrictId()));
      int retval = pstmt.executeUpdate();
      // Zero rows (unknown id) or more than one both count as failure; that DAOException is then
      // caught below and wrapped in a second DAOException.
      if (retval != 1)
      {
        throw new DAOException(
          "The Account could not be updated for an unknown reason.",
          "updateAccount",
          this.getClass().getName() + ".updateAccount()",
          "PCSdb");
      }
    }
    catch (Exception e)
    {
      throw new DAOException(
        "A technical error occurred when a Account was about to be updated.",
        e.getMessage(),
        this.getClass().getName() + ".updateAccount()",
        "PCSDB",
        e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (Exception ignore)
      {
      }
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception ignore2)
      {
      }
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore2)
      {
      }
    }
  }

/**
 * Deletes the district row of the bean's id.
 */
public void deleteDistrict(DistrictBeanData data, Connection conn)
    throws DAOException, ConstraintException
  {
    // The update count is not inspected, so deleting an id with no row completes without error.
    // This method is not part of the DistrictDAO interface.
    PreparedStatement pstmt = null;
    try
    {
      pstmt = conn.prepareStatement(
        "DELETE FROM arendeadm.DISTRICT WHERE DISTRICT_ID = ?");
      pstmt.setString(1, data.getDistrictId());
      pstmt.executeUpdate();
    }
    catch (Exception e)
    {
      throw new DAOException(
        "Tekniskt fel vid anrop till " + this.getClass().getName() + ".deleteDistrict",
        "",
        "",
        "DATABASE_NAME: OracleDistrictDAO.deleteDistrict: - Exception", e);
    }
    finally
    {
      try
      {
        if (pstmt != null) pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
  }

/**
 * Returns the districts matching the bean's district, region and countycode filters as new
 * DistrictBeanData objects; the bean's own district id plays no part in the query.
 */
public List findDistrictByData(DistrictBeanData data, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException
  {
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector fields = new Vector();
    try
    {
      StringBuffer sql = new StringBuffer("select ");
      sql.append("DISTRICT_ID");
      sql.append(", DISTRICT");
      sql.append(", REGION_ID");
      sql.append(", COUNTYCODE");
      sql.append(" FROM pcsdbadm.district");
      // The always-true condition lets each optional filter be appended starting with AND,
      // whatever filters precede it.
      sql.append(" where 1 = 1");
      addStringFieldToSql(sql,
        fields,
        " AND upper(DISTRICT) like upper(?%)",
        data.getDistrict());
      addStringFieldToSql(sql,
        fields,
        " AND upper(REGION_ID) = upper(?)",
        data.getRegionId());
      addStringFieldToSql(sql,
        fields,
        " AND upper(COUNTYCODE) like upper(?%)",
        data.getCountyCode());
      // Values are bound only after the full SQL text is prepared, since a PreparedStatement's
      // text is fixed once created.
      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      // Nulls become empty strings as in loadDistrict; when nothing matches, the loop leaves the
      // list empty rather than raising DataNotFoundException.
      while (rs.next())
      {
        DistrictBeanData resultData = new DistrictBeanData();
        resultData.setDistrictId((rs.getString(1) != null) ? rs.getString(1) : "");
        resultData.setDistrict((rs.getString(2) != null) ? rs.getString(2) : "");
        resultData.setRegionId((rs.getString(3) != null) ? rs.getString(3) : "");
        resultData.setCountyCode((rs.getString(4) != null) ? rs.getString(4) : "");
        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException(
        "A technical error occurred when a search for district was made.",
        e.getMessage(),
        this.getClass().getName() + ".findDistrictByData(DistrictBeanData()",
        "PCSDB",
        e);
    }
    finally
    {
      // Close errors are swallowed so they cannot hide the search result or the exception being
      // thrown.
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (Exception ignore2)
      {
        ;
      }
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore2)
      {
        ;
      }
    }
    return datas;
  }
}
