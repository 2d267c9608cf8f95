/*
 * Manages the rights rows of a group in ACS_GROUPRIGHT over a connection that the caller supplies.
 * One method deletes every right of a group, one reads them joined with ACS_SERVICE to get the
 * service name, and one inserts a single right. None of the three commits or closes the
 * connection, and each closes the statement it opens. Group and service ids arrive as strings and
 * are parsed to int before binding, so a non-numeric id surfaces as a DAOException.
 */
package se.melritix.kss.ejb.dao.acsadmin;

import com.lannezo.exception.DAOException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.acsadmin.acsgroup.AcsGroupRightVO;
import se.melritix.kss.util.KSSUtil;

public class OracleAcsGroupRightDAO extends BaseDAO implements AcsGroupRightDAO 
{
  /** 
   * Tar bort alla rättigheter som tillhör gruppen från databasen  
   * @param groupId Gruppens ID-nummer
   * @param conn DB-koppling
   * @throws DAOException 
   */
  public void removeAcsGroupRight(String groupId, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;

    try {
      String strSql = "DELETE FROM ARENDEADM.ACS_GROUPRIGHT WHERE GROUPID=?";
      pstmt = conn.prepareStatement(strSql);

      pstmt.setInt(1, Integer.parseInt(groupId));
      // The update count is not checked, so a group with no rights deletes zero rows without
      // error.
      pstmt.executeUpdate();
    } catch (SQLException sqlEx) {
      throw new DAOException(
          "Ett databasfel uppstod vid borttagning av grupprättigheter.",
          sqlEx.getMessage(),
          getClass().getName() + ".removeAcsGroupRight()", "ARENDEDB",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException(
          "Ett tekniskt fel uppstod vid borttagning av grupprättigheter.",
          e.getMessage(),
          getClass().getName() + ".removeAcsGroupRight()", "ARENDEDB",
          e);
    } finally {
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }
  }

  /** 
   * Hämtar gruppens rättigheter
   * @param groupId Gruppens ID-nummer
   * @param conn DB-koppling
   * @return en vector med gruppens rättigheter av typen <code>AcsGroupRightVO</code>
   * @throws DAOException 
   */
  public Vector getGroupRight(String groupId, Connection conn)
      throws DAOException {
    Vector results = new Vector();
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      // Inner join on SERVICEID, so a right whose service has no row in ACS_SERVICE is left out.
      // Rows come back sorted by service name.
      String selectSql = "SELECT GR.GROUPID, GR.SERVICEID, S.SERVICENAME, " +
          " GR.ACCESSREAD, GR.ACCESSCREATE, GR.ACCESSMODIFY, GR.ACCESSDELETE " +
          " FROM ARENDEADM.ACS_GROUPRIGHT GR, ARENDEADM.ACS_SERVICE S " +
          " WHERE GR.SERVICEID=S.SERVICEID AND GR.GROUPID = ? ORDER BY S.SERVICENAME ";
      pstmt = conn.prepareStatement(selectSql);

      int i = 1;
      pstmt.setInt(i++, Integer.parseInt(groupId));

      rs = pstmt.executeQuery();
      i = 1;

      while (rs.next()) {
        AcsGroupRightVO rowresult = new AcsGroupRightVO();
        // i is reset for each row so the seven columns map in SELECT order. An empty result gives
        // an empty Vector.
        i = 1;

        rowresult.setGroupId(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setServiceId(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setServiceName(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setAccessRead(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setAccessCreate(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setAccessModify(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setAccessDelete(KSSUtil.NVL(rs.getString(i++)));
        results.add(rowresult);
      }
    } catch (Exception e) {
      // Every failure, SQL or not, is wrapped with the same message here.
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
          ".getGroupRight", e.getMessage(),
          this.getClass().getName() + ".getGroupRight()", "ARENDEDB",
          e);
    } finally {
      // The result set is closed before the statement, each in its own try, so one failing close
      // does not skip the other.
      try {
        if (rs != null) {
          rs.close();
        }
      } catch (Exception e) {
      }

      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }

    return results;
  }

  /** 
   * Sätter gruppens rättigheter
   * @param groupId Gruppens ID-nummer
   * @param agrvo Gruppens rättigheter av typen <code>AcsGroupRightVO</code>
   * @param conn DB-koppling
   * @throws DAOException 
   */
  public void setGroupRight(String groupId, AcsGroupRightVO agrvo,
      Connection conn) throws DAOException {
    PreparedStatement pstmt = null;

    try {
      String insertSql = "INSERT INTO ARENDEADM.ACS_GROUPRIGHT (GROUPID, SERVICEID, " +
          "ACCESSREAD, ACCESSCREATE, ACCESSMODIFY, ACCESSDELETE) VALUES (?,?,?,?,?,?)";
      pstmt = conn.prepareStatement(
              "INSERT INTO ARENDEADM.ACS_GROUPRIGHT (GROUPID, SERVICEID, ACCESSREAD, ACCESSCREATE, ACCESSMODIFY, ACCESSDELETE) VALUES (?,?,?,?,?,?)");

      int i = 1;
      // Both ids are parsed to int before binding, and the access flags follow as strings in read,
      // create, modify, delete column order.
      pstmt.setInt(i++, Integer.parseInt(agrvo.getGroupId()));
      pstmt.setInt(i++, Integer.parseInt(agrvo.getServiceId()));
      pstmt.setString(i++, KSSUtil.NVL(agrvo.getAccessRead()));
      pstmt.setString(i++, KSSUtil.NVL(agrvo.getAccessCreate()));
      pstmt.setString(i++, KSSUtil.NVL(agrvo.getAccessModify()));
      pstmt.setString(i++, KSSUtil.NVL(agrvo.getAccessDelete()));

      int retval = pstmt.executeUpdate();

      // A single-row insert returns 1; any other count is treated as a database error.
      if (retval != 1) {
        throw new DAOException(
            "Ett databasfel uppstod vid sättning av grupprättighet.",
            "setGroupRight", getClass().getName() + ".setGroupRight()",
            "ARENDEDB");
      }
    } catch (SQLException sqlEx) {
      throw new DAOException("Ett databasfel uppstod vid sättning av grupprättighet",
          sqlEx.getMessage(),
          getClass().getName() + ".setGroupRight()", "ARENDEDB",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett tekniskt fel uppstod vid sättning av grupprättighet",
          e.getMessage(),
          getClass().getName() + ".setGroupRight()", "ARENDEDB", e);
    } finally {
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }
  }
}
