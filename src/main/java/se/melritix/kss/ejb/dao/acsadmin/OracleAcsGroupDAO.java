/*
 * Reads and writes rows of the ACS_GROUP table over a JDBC Connection that the caller supplies,
 * one statement per call. findAcsGroupByPK only checks that a group id exists. loadAcsGroup fills
 * a given AcsGroupBeanData from its row, and createAcsGroup takes a new id from an Oracle sequence
 * and inserts a row. storeAcsGroup and removeAcsGroup update or delete a row by id, and
 * searchAcsGroup builds a filtered query and returns one bean per row. No method commits, rolls
 * back or closes the connection; each closes only the statements and result sets it opened, and
 * Oracle error codes for duplicates and dependent rows become LogicException.
 */
package se.melritix.kss.ejb.dao.acsadmin;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;
import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupPK;
import se.melritix.kss.util.KSSUtil;

public class OracleAcsGroupDAO extends BaseDAO implements AcsGroupDAO {

  /**
   * Fetched once when the class initialises and shared by all instances. It must be declared above
   * ACS_GROUP_TABLE_NAME because static fields initialise in textual order and getTableName reads
   * it.
   */
  protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
  
  /**
   * Schema-qualified table name, used only by searchAcsGroup; the other methods name
   * ARENDEADM.ACS_GROUP directly.
   */
  private static final String ACS_GROUP_TABLE_NAME = getTableName("ArendeDB", "ACS_GROUP");
  
  private static String getTableName(String schemaName, String tableName)
  {
      // Joins the two strings with no separator added, so any dot between schema and table has to
      // come from the string getSchemaName returns.
      return jdbcUtils.getSchemaName(schemaName) + tableName;
  }
  
  /**
   * Existence check only: it returns normally if a row with the key's group id exists and throws
   * DataNotFoundException otherwise. Nothing from the row is read back.
   */
  public void findAcsGroupByPK(AcsGroupPK key, Connection conn)
      throws DAOException, DataNotFoundException {

    PreparedStatement pst = null;
    ResultSet rset = null;

    try {

      //check if there is a row with the primary key
      String selSql = "SELECT GROUPID FROM ARENDEADM.ACS_GROUP WHERE GROUPID = ?";
      pst = conn.prepareStatement(selSql);
      // The id is bound as a string here, while store, remove and search run it through parseInt
      // and bind an int.
      pst.setString(1, key.getGroupId());

      rset = pst.executeQuery();

      if (!rset.next()) {
        throw new DataNotFoundException("PK saknas");
      }
    } catch (DataNotFoundException e) {
      // Rethrown unchanged so the catch-all below does not wrap a missing row into a DAOException.
      throw e;
    }

    // Catch all - incl. Exception
    catch (Exception e) {
      // Any other failure, including a SQLException or a null key or connection, is wrapped in a
      // DAOException that keeps the cause.
      throw new DAOException("Error while trying to find AcsGroupByPK",
          String.valueOf(999), String.valueOf(999),
          "DATABASE_NAME: OracleAcsGroupDAO.findAcsGroupByPK: - Exception", e);
    } finally {
      // Closing order and close in finally clause
      try {
        if (rset != null) {
          rset.close();
        }
      } catch (Exception ignore) {
      }

      // Each close has its own try, so a failure closing the result set still lets the statement
      // close, and neither close replaces an exception from the try block.
      try {
        if (pst != null) {
          pst.close();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Loads in place: the group id is read from data, and on a match all four fields of that same
   * object are overwritten from the row.
   */
  public void loadAcsGroup(AcsGroupBeanData data, Connection conn)
      throws DAOException, DataNotFoundException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      String strSql = "SELECT G.GROUPID, G.GROUPNAME, G.DESCRIPTION, G.ACTIVE " +
          " FROM ARENDEADM.ACS_GROUP G WHERE G.GROUPID = ?";
      pstmt = conn.prepareStatement(strSql);

      int i = 1;

      pstmt.setString(i, data.getGroupId());

      rs = pstmt.executeQuery();
      i = 1;

      // Only the first row is read; any further rows are ignored.
      if (rs.next()) {
        // Column positions follow the SELECT list, so i runs from 1 to 4 in GROUPID, GROUPNAME,
        // DESCRIPTION, ACTIVE order. Reordering either side would swap fields.
        data.setGroupId(KSSUtil.NVL(rs.getString(i++)));
        data.setGroupName(KSSUtil.NVL(rs.getString(i++)));
        data.setDescription(KSSUtil.NVL(rs.getString(i++)));
        data.setActive(KSSUtil.NVL(rs.getString(i++)));
      } else {
        throw new DataNotFoundException("Objekt saknas");
      }
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName() +
          ".loadAcsGroup", e.getMessage(),
          this.getClass().getName() + ".loadAcsGroup()", "ARENDEDB",
          e);
    } finally {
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
  }

  /**
   * On success the new id is left in data. It is set as soon as the sequence returns it, so a
   * failed insert still leaves the consumed id in data.
   */
  public void createAcsGroup(AcsGroupBeanData data, Connection conn)
      throws DAOException, LogicException, ParameterException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      Vector errVector = new Vector(1);

      //Some simple parameter checking
      if ((data.getGroupName() != null) &&
          (data.getGroupName().equalsIgnoreCase(""))) {
        // Only an empty string is rejected. A name of "" adds this message and ends in
        // ParameterException, while a null name passes the check.
        errVector.add("Gruppens namn saknas!");
      }

      // If there are any errors, throw ParameterException
      if (!errVector.isEmpty()) {
        // Because it is thrown inside the try, it reaches the ParameterException catch below and
        // is rethrown unchanged instead of being wrapped by the catch-all.
        throw (new ParameterException(errVector));
      }

      // Get a new id from the database sequence
      stmt = conn.createStatement();
      // Reads the Oracle sequence through DUAL. The value is used up even if the insert later
      // fails, so group ids can have gaps.
      rs = stmt.executeQuery(
              "select ARENDEADM.ACSGROUP_ID_SEQ.NEXTVAL FROM DUAL");

      if (rs.next()) {
        data.setGroupId(rs.getString(1));
      } else {
        throw new DAOException(
            "Det gick inte att få fram ett nytt id-nummer från databasen, vilket behövs för att skapa en ny grupp.",
            "Databasfel", getClass().getName() + ".createAcsGroup()",
            "Ärendedatabasen");
      }

      String insertSql = "INSERT INTO ARENDEADM.ACS_GROUP (GROUPID, GROUPNAME, " +
          "DESCRIPTION, ACTIVE) VALUES (?,?,?,?)";
      pstmt = conn.prepareStatement(
              "INSERT INTO ARENDEADM.ACS_GROUP (GROUPID, GROUPNAME, DESCRIPTION, ACTIVE) VALUES (?,?,?,?)");

      int i = 1;

      // GROUPID is bound as an int, so a sequence value too large for int fails in parseInt and
      // surfaces as a DAOException from the catch-all.
      pstmt.setInt(i++, Integer.parseInt(data.getGroupId()));
      pstmt.setString(i++, KSSUtil.NVL(data.getGroupName()));
      pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
      pstmt.setString(i++, KSSUtil.NVL(data.getActive()));

      int retval = pstmt.executeUpdate();

      // executeUpdate on a single-row INSERT returns 1; any other count is treated as a database
      // error.
      if (retval != 1) {
        throw new DAOException(
            "Ett databasfel uppstod vid skapande av ny grupp.", "createAcsGroup",
            getClass().getName() + ".createAcsGroup()", "ARENDEDB");
      }
    } catch (SQLException sqlEx) {
      //If duplicate values
      if (sqlEx.getErrorCode() == 1) {
        // Oracle error code 1 is a unique-constraint violation, and it is reported to the user as
        // a duplicate group name rather than a technical fault.
        throw new LogicException("Det finns redan en grupp med detta namnet.");
      }

      throw new DAOException("Ett databasfel uppstod vid skapande av ny grupp.",
          sqlEx.getMessage(),
          getClass().getName() + ".createAcsGroup()", "ARENDEDB",
          sqlEx);
    } catch (DAOException daoe) {
      // Rethrows the DAOExceptions built above for a missing sequence value or a wrong row count,
      // so the catch-all does not wrap them a second time.
      throw daoe;
    } catch (ParameterException pe) {
      throw pe;
    } catch (Exception e) {
      throw new DAOException(
          "Ett tekniskt fel uppstod vid skapande av ny grupp.", e.getMessage(),
          getClass().getName() + ".createAcsGroup()", "ARENDEDB", e);
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (Exception e) {
      }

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
  }

  /**
   * @throws LogicException när gruppen redan är dublerad
   */
  public void storeAcsGroup(AcsGroupBeanData data, Connection conn)
      throws DAOException, LogicException {
    PreparedStatement pstmt = null;

    try {
      String strSql = "UPDATE ARENDEADM.ACS_GROUP SET GROUPNAME = ?, DESCRIPTION = ?, " +
          "ACTIVE = ? WHERE GROUPID=? ";
      pstmt = conn.prepareStatement(strSql);

      int i = 1;

      pstmt.setString(i++, KSSUtil.NVL(data.getGroupName()));
      pstmt.setString(i++, KSSUtil.NVL(data.getDescription()));
      pstmt.setString(i++, KSSUtil.NVL(data.getActive()));
      // GROUPID is bound last to match the WHERE placeholder after the three SET columns. A
      // non-numeric id fails in parseInt and becomes a DAOException.
      pstmt.setInt(i++, Integer.parseInt(data.getGroupId()));

      // Exekvera frågan
      int retval = pstmt.executeUpdate();

      // A count of zero means no group has this id, and that case is reported as a DAOException,
      // not a DataNotFoundException.
      if (retval != 1) {
        throw new DAOException("Ett databasfel uppstod vid uppdatering av grupp.",
            "storeAcsGroup", getClass().getName() + ".storeAcsGroup()",
            "ARENDEDB");
      }
    } catch (SQLException sqlEx) {
      //If duplicate values
      if (sqlEx.getErrorCode() == 1) {
        // Same mapping as in createAcsGroup: Oracle code 1 from the update becomes a
        // LogicException.
        throw new LogicException("Det finns redan en grupp med detta namnet.");
      }

      throw new DAOException("Ett databasfel uppstod vid uppdatering av grupp.",
          sqlEx.getMessage(),
          getClass().getName() + ".storeAcsGroup()", "ARENDEDB",
          sqlEx);
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("Ett oväntat fel uppstod vid uppdatering av grupp.",
          e.getMessage(), getClass().getName() + ".storeAcsGroup()",
          "ARENDEDB", e);
    } finally {
      try {
        if (pstmt != null) {
          pstmt.close();
        }
      } catch (Exception e) {
      }
    }
  }

  public void removeAcsGroup(AcsGroupBeanData data, Connection conn)
      throws DAOException, LogicException {
    PreparedStatement pstmt = null;

    try {
      String strSql = "DELETE FROM ARENDEADM.ACS_GROUP WHERE GROUPID=? ";
      pstmt = conn.prepareStatement(strSql);

      pstmt.setInt(1, Integer.parseInt(data.getGroupId()));

      int retval = pstmt.executeUpdate();

      // A count of 0, meaning the id does not exist, also ends here.
      if (retval != 1) {
        throw new DAOException("Ett databasfel uppstod vid borttagning av grupp",
            "executeUpdate", getClass().getName() + ".removeAcsGroup()",
            "ARENDEDB");
      }
    } catch (SQLException sqlEx) {
      //If user is a member of that group
      if (sqlEx.getErrorCode() == 2292) {
        // Oracle error 2292 means child rows still reference this group. The delete is refused and
        // reported as a business rule rather than a technical error.
        throw new LogicException(
            "Kan inte ta bort gruppen. Det finns minst en användare som ingår i denna grupp.");
      }

      throw new DAOException("Ett databasfel uppstod vid borttagning av grupp.",
          sqlEx.getMessage(),
          getClass().getName() + ".removeAcsGroup()", "ARENDEDB",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett tekniskt fel uppstod vid borttagning av grupp.",
          e.getMessage(), getClass().getName() + ".removeAcsGroup()",
          "ARENDEDB", e);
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
   * Returns an empty Vector, not null, when nothing matches.
   */
  public Collection searchAcsGroup(AcsGroupBeanData data, Connection conn)
      throws DAOException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector results = new Vector();
    
    StringBuffer sql = new StringBuffer(150);

    try {
      Vector fields = new Vector(7); // to store fields to be added to sql

      // WHERE 1=1 lets every optional criterion be appended with a leading AND, whichever of them
      // apply.
      sql.append("SELECT G.GROUPID, G.GROUPNAME, G.DESCRIPTION, G.ACTIVE " + " FROM " + ACS_GROUP_TABLE_NAME + 
          " G WHERE 1=1");

      // The criteria go into the WHERE clause before ORDER BY is appended. The values gathered in
      // fields are handed to addAllValuesToSql only after prepareStatement.
      addIntFieldToSql(sql, fields, " AND G.GROUPID=?", data.getGroupId());
      addStringFieldToSql(sql, fields, " AND G.GROUPNAME like ?%",
          data.getGroupName());
      addStringFieldToSql(sql, fields, " AND G.ACTIVE=?", data.getActive());
      sql.append(" ORDER BY G.GROUPNAME");
      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);

      rs = pstmt.executeQuery();

      int i = 1;

      // Each row gets a fresh bean and i is reset to 1, so the columns map in SELECT order for
      // every row.
      while (rs.next()) { 
        AcsGroupBeanData rowresult = new AcsGroupBeanData();
        i = 1;

        rowresult.setGroupId(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setGroupName(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setDescription(KSSUtil.NVL(rs.getString(i++)));
        rowresult.setActive(KSSUtil.NVL(rs.getString(i++)));

        results.add(rowresult);
      }
    } catch (SQLException sqlEx) {
      // SQL failures and all other exceptions both become DAOException, differing only in their
      // message.
      throw new DAOException("Ett databasfel uppstod vid sökning på grupper.",
          sqlEx.getMessage(),
          getClass().getName() + ".searchAcsGroup()", "ARENDEDB",
          sqlEx);
    } catch (Exception e) {
      throw new DAOException("Ett tekniskt fel uppstod vid sökning på grupper.",
          e.getMessage(), getClass().getName() + ".searchAcsGroup()",
          "ARENDEDB", e);
    } finally {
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
}
