/*
 * Oracle data access for support version rows in arendeadm.Z_SUPPORT_VERSION, each holding an id,
 * a name and a date, passed in and out through SupportVersionData. Every method works on a
 * Connection supplied by the caller and closes only the statements and result sets it opens,
 * leaving the connection and any transaction to the caller. Dates are normalised with FormatDate
 * before they are written and are read back as YYYY-MM-DD text through to_char. Most failures
 * surface as a DAOException that wraps the cause and input problems raise ParameterException,
 * while getVersionList logs its errors and returns what it has read.
 */
package se.melritix.support.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.support.ejb.supportversion.SupportVersionData;

/**
* DAO Object goal is to handle all database related operations for the SupportVersionData valueobject
*
*/

public class OracleSupportVersionDAO extends BaseDAO 
  implements SupportVersionDAO {

  /** Creates a new instance of OracleSupportVersionDAO */
  public OracleSupportVersionDAO() {
  }
  
  /**
   * Draws a new id from Z_SUPPORT_VERSION_SEQ and stores it in data, checks the name and date,
   * then inserts the row and returns the same data object with its id and normalised date set.
   */
  public SupportVersionData createSupportVersion(SupportVersionData data, Connection conn) 
    throws DAOException, LogicException, ParameterException {
    
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    int retval;
    
    try {
      FormatDate formatDate = new FormatDate();
      // A null date fails here with a NullPointerException, which the last catch turns into a
      // DAOException; an empty date skips formatting and is rejected further down as missing. A
      // null result from formatDate means the text could not be read as a date.
      if (!data.getVersionDate().equals("")) {
      data.setVersionDate(formatDate.formatDate(data.getVersionDate()));
      if (data.getVersionDate() == null)
        throw new ParameterException("Datumet är felaktigt ifyllt.");
      }
      stmt = conn.createStatement();
      
      // The sequence value is fetched before the name and date checks, so a call that those checks
      // reject still uses up one id.
      rs = stmt.executeQuery("select arendeadm.Z_SUPPORT_VERSION_SEQ.nextval from DUAL");
      if (!rs.next()) {
        throw new DAOException("Could not create a new SupportVersion since a new id could not be retrieved.",
          "DatabaseError",
          this.getClass().getName() + ".createSupportVersion()",
          "ArendeDB");
      }
      
      
      data.setVersionId(rs.getString(1));
      
      if (data.getVersionName() == null || data.getVersionName().equals("")) {
        throw new ParameterException("Versionsnamn är en obligatorisk parameter.");
      }
      
      if (data.getVersionDate() == null || data.getVersionDate().equals("")) {
        throw new ParameterException("Datum är en obligatorisk parameter.");
      }
      
      String sql = "INSERT INTO arendeadm.Z_SUPPORT_VERSION (";
      sql += "VERSION_ID";
      sql += ", VERSION_NAME";
      sql += ", VERSION_DATE";
      sql += ") VALUES (";
      sql += "?";
      sql += ", ?";
      sql += ", ?";
      sql += ")";
      
      pstmt = conn.prepareStatement(sql);
      // The id text from the sequence is bound as an int; if it does not parse, for example a
      // value above 2147483647, the column is bound as NULL instead, and i still advances so the
      // name and date keep positions 2 and 3.
      int i = 1;
      try {
        int versionIdInt = Integer.parseInt(data.getVersionId());
        pstmt.setInt(i++, versionIdInt);
      } catch (Exception e) {
        pstmt.setNull(i++, Types.DECIMAL);
      }
      pstmt.setString(i++, NVL(data.getVersionName()));
    
      if (data.getVersionDate() == null || data.getVersionDate().equals("")) {
        pstmt.setNull(i++, Types.DATE);
      } else {
        if (!data.getVersionDate().equals("")) {
          data.setVersionDate(formatDate.formatDate(data.getVersionDate()));
          if (data.getVersionDate() == null)
            throw new ParameterException("Could not create a new SupportVersion since the date versionDate was badly formatted.");
          pstmt.setString(i++, data.getVersionDate());
        }
      }
      
      retval = pstmt.executeUpdate();
      
      // Exactly one inserted row is required, and any other count is reported as a failure.
      if (retval != 1)
        throw new DAOException("A new SupportVersion could not be created for an unknown reason.",
                           "createSupportVersion",
                           this.getClass().getName() + ".createSupportVersion()",
                           "ArendeDB");
                           
      return data;
    }
    catch (ParameterException e) { throw e; }
    catch (SQLException sqlEx) {
      // The literal 00001 is octal for 1, the Oracle error code for a unique-constraint violation,
      // so it is reported as a duplicate id through LogicException; other SQL errors become a
      // DAOException carrying the driver message.
      if (sqlEx.getErrorCode() == 00001) {
        throw new LogicException("A SupportVersion with the same id already exists.");
      }
      else {
      throw new DAOException("An error occurred when a new SupportVersion was about to be created.",
                         sqlEx.getMessage(),
                         this.getClass().getName() + ".createSupportVersion()",
                         "ArendeDB",
                         sqlEx);
      }
    
    }
    catch (Exception e) {
      // ParameterException is rethrown unchanged by the earlier catch, and the remaining
      // exceptions, runtime ones included, are wrapped here.
      throw new DAOException("A technical error occurred when a new SupportVersion was about to be created.",
                         e.getMessage(),
                         this.getClass().getName() + ".createSupportVersion()",
                         "ArendeDB",
                         e);
    }
    
    finally {
        // Each close has its own try, so one failing close cannot skip the others or replace the
        // method's result or exception.
        try { if (rs != null) rs.close(); } catch (Exception e) { }
        try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
    }
  }

 

  /**
   * Rewrites the name and date of the row whose VERSION_ID matches the id in data and returns data
   * with the normalised date; the id column itself is never changed.
   */
  public SupportVersionData updateSupportVersion(SupportVersionData data, Connection conn) 
    throws DAOException, LogicException, ParameterException {
    
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      stmt = conn.createStatement();
      FormatDate formatDate = new FormatDate();
      // As in create, a null date throws a NullPointerException that becomes a DAOException, and a
      // date that cannot be read raises ParameterException before the update statement is
      // prepared.
      if (!data.getVersionDate().equals("")) {
      data.setVersionDate(formatDate.formatDate(data.getVersionDate()));
      if (data.getVersionDate() == null)
        throw new ParameterException("Datumet är felaktigt ifyllt.");
      }
      
      String sql = "update arendeadm.Z_SUPPORT_VERSION set ";
      sql += "VERSION_NAME = ?";
      sql += ", VERSION_DATE = ?";
      
      sql += " WHERE VERSION_ID = ?";
      
      pstmt = conn.prepareStatement(sql);
      
      int i = 1;
      // The bind order must match the placeholders: name at 1, date at 2 and the id of the WHERE
      // clause at 3. An empty date sets the column to NULL.
      pstmt.setString(i++, NVL(data.getVersionName()));
    
      if (data.getVersionDate() == null || data.getVersionDate().equals("")) {
        pstmt.setNull(i++, Types.DATE);
      } else {
        if (!data.getVersionDate().equals("")) {
          data.setVersionDate(formatDate.formatDate(data.getVersionDate()));
          if (data.getVersionDate() == null)
            throw new ParameterException("Could not update a new SupportVersion since the date versionDate was badly formatted.");
          pstmt.setString(i++, data.getVersionDate());
        }
      }
      pstmt.setString(i++, NVL(data.getVersionId()));
      int retval = pstmt.executeUpdate();
      
      // Zero matched rows, meaning no row has that id, fails here, and so does more than one.
      if (retval != 1)
        throw new DAOException("The SupportVersion could not be updated for an unknown reason.",
                           "updateSupportVersion",
                           this.getClass().getName() + ".updateSupportVersion()",
                           "ArendeDB");
                           
      return data;
    }
    catch (ParameterException param) { throw param; }

    catch (Exception e) {
      throw new DAOException("A technical error occurred when a SupportVersion was about to be updated.",
                         e.getMessage(),
                         this.getClass().getName() + ".updateSupportVersion()",
                         "ArendeDB",
                         e);
    }
    
    finally {
        try { if (rs != null) rs.close(); } catch (Exception e) { }
        try { if (stmt != null) stmt.close(); } catch (Exception e) { }
        try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
    }
  }


  /**
   * Looks up one row by id and returns it as a new SupportVersionData, with null columns turned
   * into empty strings.
   */
  public SupportVersionData findSupportVersionByPrimaryKey(String id, Connection conn) 
    throws ParameterException, DAOException, DataNotFoundException {
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    
    SupportVersionData data = new SupportVersionData();

    
    try {
      // A null or empty id is rejected before any SQL runs, and the catch below rethrows it
      // without wrapping.
      if (id == null || id.equals("")) {
          throw new ParameterException("id saknas");
      }
      String sql = "select ";
        sql += "VERSION_ID";
        sql += ", VERSION_NAME";
        sql += ", to_char(VERSION_DATE, 'YYYY-MM-DD')";
      sql += " from arendeadm.Z_SUPPORT_VERSION where";
      sql += " VERSION_ID = ?";


      stmt = conn.prepareStatement(sql);
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      
      // No row for the id raises DataNotFoundException, which the following catch passes on rather
      // than wrapping.
      if (!rs.next()) {
        throw new DataNotFoundException("Could not  find a SupportVersion with primary keyr " + id + ".",
                                        "Data not found.",
                                        this.getClass().getName() + ".findSupportVersionByPrimaryKey()",
                                        "ArendeDB");
      }
      
      // ++i advances before the read, so the first line reads column 1 twice, once for the null
      // test and once for the value; columns 1 to 3 follow the select order of id, name and date.
      int i = 0;
      data.setVersionId(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setVersionName(rs.getString(++i) != null ? rs.getString(i) : "");
      data.setVersionDate(rs.getString(++i) != null ? rs.getString(i) : "");
    }
    catch (ParameterException pe) { throw pe; }
    catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for a SupportVersion with primary key " + id + ".",
                         e.getMessage(),
                         this.getClass().getName() + ".findSupportVersionByPrimaryKey()",
                         "ArendeDB",
                         e);
    }
    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) { }
      try { if (stmt != null) stmt.close(); } catch (Exception ignore) { }
    }
    
    return data;
  }
  
  
  /**
   * Adds a filter through the inherited helpers for each field of data and returns all matching
   * rows in a new list, which is empty when nothing matches; the query has no ORDER BY, so the row
   * order is left to the database.
   */
  public List findSupportVersionsByData(SupportVersionData data, Connection conn) 
    throws ParameterException, DAOException, DataNotFoundException {

    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector fields = new Vector();
    
    try {
      StringBuffer sql = new StringBuffer("select ");
        sql.append("VERSION_ID");
        sql.append(", VERSION_NAME");
        sql.append(", to_char(VERSION_DATE, 'YYYY-MM-DD')");
      sql.append(" FROM arendeadm.Z_SUPPORT_VERSION");
      // 1 = 1 lets every optional filter start with AND whether or not an earlier filter was
      // added.
      sql.append(" where 1 = 1");
      
      // The id is only used as a filter when it is numeric
      try {
        // A null id also makes parseInt throw, so the id filter is left out in that case too, and
        // the search does not fail.
        Integer.parseInt(data.getVersionId());
        // The same fields vector goes to every add helper and later to addAllValuesToSql, so all
        // filters must be appended before the statement is prepared below.
        addIntFieldToSql(sql, fields, " AND VERSION_ID = ?", data.getVersionId());
      } catch (Exception e) { }
      
      addStringFieldToSql(sql, fields, " AND upper(VERSION_NAME) like upper(?%)", data.getVersionName());
      
      // The date filter compares the stored date as YYYY-MM-DD text, so the given date must match
      // that format exactly.
      addStringFieldToSql(sql, fields, " AND to_char(VERSION_DATE, 'YYYY-MM-DD') = ?", data.getVersionDate());
      
      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      
      while (rs.next()) {
        
        SupportVersionData resultData = new SupportVersionData();
        
        int i = 0;
        // Each row gets a new object, and null columns become empty strings just as in the
        // primary-key lookup.
        resultData.setVersionId(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setVersionName(rs.getString(++i) != null ? rs.getString(i) : "");
        resultData.setVersionDate(rs.getString(++i) != null ? rs.getString(i) : "");
        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for SupportVersions was made.",
                         e.getMessage(),
                         this.getClass().getName() + ".findSupportVersionsByData(SupportVersionData()",
                         "ArendeDB",
                         e);
    }
    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) { }
      try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) { }
    }
    
    return datas;
  }

  
  /**
   * Deletes one version by id, but only when no row in arendeadm.Z_SUPPORT refers to it.
   */
  public void removeSupportVersion(SupportVersionData data, Connection conn) 
    throws ParameterException, DAOException, DataNotFoundException {

    PreparedStatement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try {
      
      stmt = conn.prepareStatement("select * from arendeadm.Z_SUPPORT where VERSION_ID = ?");
      stmt.setString(1, data.getVersionId());
      
      rs = stmt.executeQuery();
      
      // Any support row that refers to the version blocks the delete with a ParameterException
      // before anything is removed.
      if(rs.next()){
        throw new ParameterException("Versionen får ej tas bort. Det finns supportärenden med denna version.");
      }
      
      
      String sql = "delete from arendeadm.Z_SUPPORT_VERSION where ";
      sql += "VERSION_ID = ?";
      
      pstmt = conn.prepareStatement(sql);
      pstmt.setString(1, data.getVersionId());
      int i = pstmt.executeUpdate();
      
      // A count of zero means no row had that id; any count above zero is accepted.
      if (i == 0)
        throw new DAOException("The SupportVersion could not be removed for an unknown reason.",
                           "removeSupportVersion",
                           this.getClass().getName() + ".removeSupportVersion()",
                           "ArendeDB");
    }
    catch (ParameterException param) { throw param; }
    catch (Exception e) {
      throw new DAOException("A technical error occurred when a new SupportVersion was about to be removed.",
                         e.getMessage(),
                         this.getClass().getName() + ".removeSupportVersion()",
                         "ArendeDB",
                         e);
    }
    finally {
      try { if (rs != null) rs.close(); } catch (Exception ignore) { }
      try { if (stmt != null) stmt.close(); } catch (Exception ignore) { }
      try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) { }
    }
  }
  
  
  /**
   * Reads every row of z_support_version with no filter and returns them as SupportVersionData
   * objects in a new list.
   */
  public List getVersionList(SupportVersionData versiondata, Connection conn) {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    List versionList = new ArrayList();
    SupportVersionData resultData = null;
    
    int i = 0;

    try {

      // The columns come back as id, date, name, which is a different order from the other
      // queries, so the setters below follow this order.
      String buff = "select version_id, to_char(version_date,'YYYY-MM-DD'), version_name from arendeadm.z_support_version ";
      pstmt = conn.prepareStatement(buff);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        // i is reset for each row so that each row reads columns 1 to 3.
        i = 0;
                
        resultData = new SupportVersionData();
        

          resultData.setVersionId(rs.getString(++i) != null ? rs.getString(i) : "");
          resultData.setVersionDate(rs.getString(++i) != null ? rs.getString(i) : "");
          resultData.setVersionName(rs.getString(++i) != null ? rs.getString(i) : "");
               
        versionList.add(resultData);
      }
      } catch (Exception e) {
      // Failures are logged rather than thrown, so the caller gets the rows read so far, which may
      // be none, with no sign of the error.
      BaseLogHandler.debug("se.melritix.support.dao.OracleSupportVersionDAO", true, "SQLException " + e.getMessage());
      BaseLogHandler.error("se.melritix.support.dao.OracleSupportVersionDAO", true, e);
      } finally {
      try { if (rs != null) rs.close(); } catch (Exception e) { }
      try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
      }
    return versionList;
  }

}
