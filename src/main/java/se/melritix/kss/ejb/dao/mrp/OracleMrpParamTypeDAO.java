/*
 * Creates, updates, reads, searches and deletes rows of arendeadm.MRP_PARAM_TYPE, each a TYPE_ID
 * with a PARENT_TYPE_ID and a DISPLAY_NAME. All work runs on the caller's connection, which is
 * never closed or committed here. Create and update pass each field through NVL and require
 * exactly one affected row; delete requires at least one. Reads map null columns to empty strings.
 */
package se.melritix.kss.ejb.dao.mrp;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.service.mrp.MrpParamTypeData;

public class OracleMrpParamTypeDAO extends BaseDAO implements MrpParamTypeDAO {

  /**
   * Inserts the three fields and returns the data object as given. A row count other than 1 raises
   * a DAOException, which the generic catch below wraps again.
   */
  public MrpParamTypeData createMrpParamType(MrpParamTypeData data, Connection conn) throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      new FormatDate();
      String sql       = "INSERT INTO arendeadm.MRP_PARAM_TYPE (";
             sql      += "TYPE_ID";
             sql      += ", PARENT_TYPE_ID";
             sql      += ", DISPLAY_NAME";
             sql      += ") VALUES (";
             sql      += "?";
             sql      += ", ?";
             sql      += ", ?";
             sql      += ")";
      pstmt = conn.prepareStatement(sql);
      int i = 1;
	  pstmt.setString(i++, NVL(data.getTypeId()));
	  pstmt.setString(i++, NVL(data.getParentTypeId()));
	  pstmt.setString(i++, NVL(data.getDisplayName()));
      int retval = pstmt.executeUpdate();
      if (retval != 1) {
         throw new DAOException("A new MrpParamType could not be created for an unknown reason.", "createMrpParamType", this.getClass().getName()+".createMrpParamType()", "ArendeDB");
      }
      return data;
    }
    catch(SQLException sqlEx) {
      // Error code 1 is treated as a duplicate id and reported as LogicException. That exception
      // leaves the method directly, since one catch clause does not catch what a sibling clause
      // throws.
      if (sqlEx.getErrorCode() == 1) {
        throw new LogicException("A MrpParamType with the same id already exists.");
      }
      else {
        throw new DAOException("An error occurred when a new MrpParamType was about to be created.", sqlEx.getMessage(), this.getClass().getName()+".createMrpParamType()", "ArendeDB", sqlEx);
      }
    }
    catch(Exception e) {
      throw new DAOException("A technical error occurred when a new MrpParamType was about to be created.", e.getMessage(), this.getClass().getName()+".createMrpParamType()", "ArendeDB", e);
    }
    finally {
      try{ if (rs    != null) { rs.close();    } } catch(Exception e){}
      try{ if (stmt  != null) { stmt.close();  } } catch(Exception e){}
      try{ if (pstmt != null) { pstmt.close(); } } catch(Exception e){}
    }
  }
  
  /**
   * Updates PARENT_TYPE_ID and DISPLAY_NAME on the row keyed by TYPE_ID, so the key itself cannot
   * change here. No matching row gives a count of 0, which fails like any other error, as a
   * DAOException.
   */
  public MrpParamTypeData updateMrpParamType(MrpParamTypeData data, Connection conn) throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.createStatement();
      new FormatDate();
      String sql = "update arendeadm.MRP_PARAM_TYPE set ";
             sql += "PARENT_TYPE_ID = ?";
             sql += ", DISPLAY_NAME = ?";
             sql += " WHERE TYPE_ID = ?";
      pstmt = conn.prepareStatement(sql);
      int i=1;
	  // Bind order follows the SET columns and then the WHERE key, so the type id is bound last.
	  pstmt.setString(i++, NVL(data.getParentTypeId()));
	  pstmt.setString(i++, NVL(data.getDisplayName()));
	  pstmt.setString(i++, NVL(data.getTypeId()));
      int retval = pstmt.executeUpdate();
      if (retval != 1) {
         throw new DAOException("The MrpParamType could not be updated for an unknown reason.", "updateMrpParamType", this.getClass().getName()+".updateMrpParamType()", "ArendeDB");
      }
      return data;
    }
    catch(Exception e) {
      throw new DAOException("A technical error occurred when a MrpParamType was about to be updated.", e.getMessage(), this.getClass().getName()+".updateMrpParamType()", "ArendeDB", e);
    }
    finally {
      try{ if (rs    != null) { rs.close();    } } catch(Exception e){}
      try{ if (stmt  != null) { stmt.close();  } } catch(Exception e){}
      try{ if (pstmt != null) { pstmt.close(); } } catch(Exception e){}
    }
  }
  
  /**
   * Returns the single row for id, or throws DataNotFoundException when there is none.
   * ParameterException and DataNotFoundException pass through unwrapped; other failures become
   * DAOException.
   */
  public MrpParamTypeData findMrpParamTypeByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
	MrpParamTypeData data = new MrpParamTypeData();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
    
      // A null or empty id is rejected before any SQL runs.
      if(id == null || id.equals(""))
      {
        throw new ParameterException("id saknas");
      }
      
      
      String sql   = "select ";
             sql  += "TYPE_ID";
             sql  += ", PARENT_TYPE_ID";
             sql  += ", DISPLAY_NAME";
             sql  += " from arendeadm.MRP_PARAM_TYPE where";
             sql  += " TYPE_ID = ?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      if (rs.next()) {
		int i = 0;
		// Each column is read twice: the first call advances i and tests for null, the second
		// reads the same column. A null becomes "".
		data.setTypeId(rs.getString(++i)!=null?rs.getString(i):"");
		data.setParentTypeId(rs.getString(++i)!=null?rs.getString(i):"");
		data.setDisplayName(rs.getString(++i)!=null?rs.getString(i):"");
      }
      else {
         throw new DataNotFoundException("Could not  find a MrpParamType with primary keyr "+id+".", "Data not found.", this.getClass().getName()+".findMrpParamTypeByPrimaryKey()", "ArendeDB");
      }
    }
    catch(ParameterException pe) {
      throw pe;
    }
    catch(DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for a MrpParamType with primary key "+id+".", e.getMessage(), this.getClass().getName()+".findMrpParamTypeByPrimaryKey()", "ArendeDB", e);
    }
    finally {
      try{ if (rs   != null) { rs.close();   } } catch(Exception ignore){}
      try{ if (stmt != null) { stmt.close(); } } catch(Exception ignore){}
    }
    return data;
  }

  /**
   * Conditions come from the three fields of data through addStringFieldToSql. The where 1 = 1
   * lets every added condition begin with AND. No match gives an empty list rather than
   * DataNotFoundException.
   */
  public List findMrpParamTypesByData(MrpParamTypeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector fields = new Vector();
    try {
                      
      StringBuffer sql = new StringBuffer("select ");
      sql.append("TYPE_ID");
      sql.append(", PARENT_TYPE_ID");
      sql.append(", DISPLAY_NAME");
      sql.append(" FROM arendeadm.MRP_PARAM_TYPE");
      sql.append(" where 1 = 1");
      
      addStringFieldToSql(sql, fields, " AND upper(TYPE_ID) like upper(?%)", data.getTypeId());
      addStringFieldToSql(sql, fields, " AND upper(PARENT_TYPE_ID) like upper(?%)", data.getParentTypeId());
      addStringFieldToSql(sql, fields, " AND upper(DISPLAY_NAME) like upper(?%)", data.getDisplayName());
      
      pstmt = conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        MrpParamTypeData resultData = new MrpParamTypeData();
		int i = 0;
		resultData.setTypeId(rs.getString(++i)!=null?rs.getString(i):"");
		resultData.setParentTypeId(rs.getString(++i)!=null?rs.getString(i):"");
		resultData.setDisplayName(rs.getString(++i)!=null?rs.getString(i):"");
        datas.add(resultData);
      }
    }
    catch(DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch(Exception e) {
      throw new DAOException("A technical error occurred when a search for MrpParamTypes was made.", e.getMessage(), this.getClass().getName()+".findMrpParamTypesByData(MrpParamTypeData()", "ArendeDB", e);
    }
    finally {
      try{ if (rs    != null) { rs.close();    } } catch(Exception ignore){}
      try{ if (pstmt != null) { pstmt.close(); } } catch(Exception ignore){}
    }
    return datas;
  }

  /**
   * Deletes by TYPE_ID alone and ignores the other fields of data. Zero deleted rows raises a
   * DAOException that the generic catch wraps again, so a missing row and an SQL failure look
   * alike to callers.
   */
  public void removeMrpParamType(MrpParamTypeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
    PreparedStatement stmt = null;
    try {
      String sql = "delete from arendeadm.MRP_PARAM_TYPE where ";
             sql += "TYPE_ID = ?";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, data.getTypeId());
      int i = stmt.executeUpdate();
      if (i == 0) {
         throw new DAOException("The MrpParamType could not be removed for an unknown reason.", "removeMrpParamType", this.getClass().getName()+".removeMrpParamType()", "ArendeDB");
      }    
    }
    catch(Exception e) {
      throw new DAOException("A technical error occurred when a new MrpParamType was about to be removed.", e.getMessage(), this.getClass().getName()+".removeMrpParamType()", "ArendeDB", e);
    }
    finally {
      try{ if (stmt != null) { stmt.close(); } } catch(Exception ignore){}
    }
  }
}
