/*
 * Stores and reads PERFORMER_UNIT_GROUP rows in the arendeadm schema over a JDBC Connection the
 * caller passes in, converting between table columns and the string properties of
 * PerformerUnitGroupData. Create, update and remove each bind values into one prepared statement
 * and then check the affected-row count. The two finders copy result columns by position into new
 * data objects. No method commits or closes the connection, so transaction boundaries belong to
 * the caller. Failures are wrapped in DAOException, except that parameter, not-found and, on
 * create, duplicate-key cases keep their own exception types.
 */
package com.lannezo.wms.integration.performer.dao.performerunitgroup;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Uses NVL and the addIntFieldToSql, addStringFieldToSql and addAllValuesToSql helpers inherited
 * from BaseDAO.
 */
public class OraclePerformerUnitGroupDAO extends BaseDAO implements PerformerUnitGroupDAO {

  /**
   * Inserts one row using the id already held in data, since no key is generated here, and returns
   * the same data object it received.
   */
  public PerformerUnitGroupData createPerformerUnitGroup(PerformerUnitGroupData data, Connection conn) throws DAOException, LogicException {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      FormatDate fd = new FormatDate();

      StringBuffer sql = new StringBuffer("insert into arendeadm.PERFORMER_UNIT_GROUP (");
      sql.append("PERFORMER_UNIT_GROUP_ID");
      sql.append(", PERFORMER_UNIT_ID");
      sql.append(", NAME");
      sql.append(", PERFORMER_UNIT_GROUP_CODE");
      sql.append(") values (");
      sql.append("?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(", ?");
      sql.append(")");

      pstmt = conn.prepareStatement(sql.toString());
      
      // i holds the next bind position, and each branch below advances it exactly once, so the
      // four values land in the column order listed above.
      int i = 1;
           
      // Numeric columns get an int when the string parses and SQL NULL otherwise: "12" binds 12,
      // while "" or "12a" binds NULL instead of throwing.
      if (!StringUtil.isBlank(data.getPerformerUnitGroupId())) {      
      	try {
      		int performerUnitGroupIdInt = Integer.parseInt(data.getPerformerUnitGroupId());
      		pstmt.setInt(i++, performerUnitGroupIdInt);
      	} catch (Exception e) {
      		pstmt.setNull(i++, java.sql.Types.DECIMAL);
      	}
      } else {
      	pstmt.setNull(i++, java.sql.Types.DECIMAL);
      }
      if (!StringUtil.isBlank(data.getPerformerUnitId())) {      
      	try {
      		int performerUnitIdInt = Integer.parseInt(data.getPerformerUnitId());
      		pstmt.setInt(i++, performerUnitIdInt);
      	} catch (Exception e) {
      		pstmt.setNull(i++, java.sql.Types.DECIMAL);
      	}
      } else {
      	pstmt.setNull(i++, java.sql.Types.DECIMAL);
      }
    
      pstmt.setString(i++, NVL(data.getName()));
      if (!StringUtil.isBlank(data.getPerformerUnitGroupCode())) {      
      	try {
      		int performerUnitGroupCodeInt = Integer.parseInt(data.getPerformerUnitGroupCode());
      		pstmt.setInt(i++, performerUnitGroupCodeInt);
      	} catch (Exception e) {
      		pstmt.setNull(i++, java.sql.Types.DECIMAL);
      	}
      } else {
      	pstmt.setNull(i++, java.sql.Types.DECIMAL);
      }

      int retval = pstmt.executeUpdate();
      // Any count other than one counts as a failure, so the caller only gets data back after a
      // row was written.
      if (retval != 1) {
        throw new DAOException("A new PerformerUnitGroup could not be created for an unknown reason.", "createPerformerUnitGroup", getClass().getName()
          + ".createPerformerUnitGroup()", "ArendeDB");
      }
      return data;
    } catch (DAOException daoe) {
      throw daoe;
    } catch (SQLException sqlEx) {
      // Oracle reports a unique-constraint violation as error code 1. Mapping it to LogicException
      // lets callers tell a duplicate id from a technical failure.
      if (sqlEx.getErrorCode() == 1) {
        throw new LogicException("A PerformerUnitGroup with the same id already exists.");
      }
      throw new DAOException("An error occurred when a new PerformerUnitGroup was about to be created.", sqlEx.getMessage(), getClass().getName()
        + ".createPerformerUnitGroup()", "ArendeDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a new PerformerUnitGroup was about to be created.", e.getMessage(), getClass().getName()
        + ".createPerformerUnitGroup()", "ArendeDB", e);
    } finally {
      // Each resource is closed in its own try block and any exception from a close is discarded,
      // so one failing close does not stop the others.
      try {
        rs.close();
      } catch (Exception ignore) {
      }
      try {
        stmt.close();
      } catch (Exception ignore) {
      }
      try {
        pstmt.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Overwrites every non-key column of the row whose id matches data. A blank or non-numeric unit
   * id or code is written as NULL, not left at its old value.
   */
  public PerformerUnitGroupData updatePerformerUnitGroup(PerformerUnitGroupData data, Connection conn) throws DAOException, LogicException {

    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      stmt = conn.createStatement();
      FormatDate fd = new FormatDate();

      StringBuffer sql = new StringBuffer("update arendeadm.PERFORMER_UNIT_GROUP set ");
      sql.append("PERFORMER_UNIT_ID = ?");
      sql.append(", NAME = ?");
      sql.append(", PERFORMER_UNIT_GROUP_CODE = ?");
      sql.append(" where PERFORMER_UNIT_GROUP_ID = ?");

      pstmt = conn.prepareStatement(sql.toString());
      
      int i = 1;
           
      if (!StringUtil.isBlank(data.getPerformerUnitId())) {      
      	try {
      		int performerUnitIdInt = Integer.parseInt(data.getPerformerUnitId());
      		pstmt.setInt(i++, performerUnitIdInt);
      	} catch (Exception e) {
      		pstmt.setNull(i++, java.sql.Types.DECIMAL);
      	}
      } else {
      	pstmt.setNull(i++, java.sql.Types.DECIMAL);
      }
      pstmt.setString(i++, NVL(data.getName()));
      if (!StringUtil.isBlank(data.getPerformerUnitGroupCode())) {      
      	try {
      		int performerUnitGroupCodeInt = Integer.parseInt(data.getPerformerUnitGroupCode());
      		pstmt.setInt(i++, performerUnitGroupCodeInt);
      	} catch (Exception e) {
      		pstmt.setNull(i++, java.sql.Types.DECIMAL);
      	}
      } else {
      	pstmt.setNull(i++, java.sql.Types.DECIMAL);
      }
            
      // The key is bound last to match the where clause, and it is bound as a string, unlike the
      // int binds above.
      pstmt.setString(i++, NVL(data.getPerformerUnitGroupId()));
      int retval = pstmt.executeUpdate();
      // Zero rows means no row has that id. That case surfaces as DAOException, not
      // DataNotFoundException.
      if (retval != 1) {
        throw new DAOException("The PerformerUnitGroup could not be updated for an unknown reason.", "updatePerformerUnitGroup", getClass().getName()
          + ".updatePerformerUnitGroup()", "ArendeDB");
      }
      return data;
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a PerformerUnitGroup was about to be updated.", e.getMessage(), getClass().getName()
        + ".updatePerformerUnitGroup()", "ArendeDB", e);
    } finally {
      try {
        rs.close();
      } catch (Exception ignore) {
      }
      try {
        stmt.close();
      } catch (Exception ignore) {
      }
      try {
        pstmt.close();
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Loads the single row whose id matches. Each column is passed through NVL before it is set on
   * the returned object.
   */
  public PerformerUnitGroupData findPerformerUnitGroupByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException,
    DataNotFoundException {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    PerformerUnitGroupData data = new PerformerUnitGroupData();
    try {
      // A null or empty id fails with ParameterException before any SQL is prepared.
      if (id == null || id.equals("")) {
        throw new ParameterException("id saknas");
      }

      StringBuffer sql = new StringBuffer("select ");
      sql.append("PERFORMER_UNIT_GROUP_ID");
      sql.append(", PERFORMER_UNIT_ID");
      sql.append(", NAME");
      sql.append(", PERFORMER_UNIT_GROUP_CODE");
      sql.append(" from arendeadm.PERFORMER_UNIT_GROUP where");
      sql.append(" PERFORMER_UNIT_GROUP_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      if (!rs.next()) {
        throw new DataNotFoundException("Could not  find a PerformerUnitGroup with primary keyr " + id + ".", "Data not found.", getClass().getName()
          + ".findPerformerUnitGroupByPrimaryKey()", "ArendeDB");
      }

      // Columns are read by position 1 to 4, so this sequence must stay in step with the select
      // list above.
      int i = 0;     
		i++;
		data.setPerformerUnitGroupId(NVL(rs.getString(i)));
		i++;
		data.setPerformerUnitId(NVL(rs.getString(i)));
		i++;
		data.setName(NVL(rs.getString(i)));
		i++;
		data.setPerformerUnitGroupCode(NVL(rs.getString(i)));
      
    } catch (ParameterException pe) {
      throw pe;
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for a PerformerUnitGroup with primary key " + id + ".", e.getMessage(), getClass().getName()
        + ".findPerformerUnitGroupByPrimaryKey()", "ArendeDB", e);
    } finally {
      try {
        rs.close();
      } catch (Exception ignore) {
      }
      try {
        stmt.close();
      } catch (Exception ignore) {
      }
    }

    // Reached only after a row was found and copied, because the not-found case has already
    // thrown.
    return data;
  }
  
  
  /**
   * Returns every matching row as a new PerformerUnitGroupData. A search with no matches returns
   * an empty list rather than throwing DataNotFoundException.
   */
  public List findPerformerUnitGroupsByData(PerformerUnitGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PerformerUnitGroupData resultData;
    Vector fields = new Vector();
    try {
      StringBuffer sql = new StringBuffer();
      
      // The inner union lists real groups (id not 0). It adds each id-0 group row paired with
      // every performer unit that has no real group, so such units still appear, under group 0.
      sql.append("SELECT performer_unit_group_id, performer_unit_id, name, performer_unit_group_code "); 
      sql.append("FROM ( ");
	      sql.append("SELECT performer_unit_group_id, pug.performer_unit_id, pug.name, performer_unit_group_code ");
	      sql.append("  FROM arendeadm.performer_unit_group pug ");
	      sql.append(" WHERE performer_unit_group_id != 0 ");
	      sql.append("UNION ");
	      sql.append("SELECT performer_unit_group_id, pu.performer_unit_id, pug.NAME, performer_unit_group_code ");
	      sql.append("  FROM arendeadm.performer_unit_group pug, arendeadm.performer_unit pu ");
	      sql.append(" WHERE pu.performer_unit_id NOT IN ( ");
	      sql.append("          SELECT performer_unit_id ");
	      sql.append("            FROM arendeadm.performer_unit_group ");
	      sql.append("           WHERE performer_unit_group_id != 0) ");
	      sql.append("   AND performer_unit_group_id = 0 ");
      sql.append(") sss ");
      // The always-true condition lets each optional filter below be appended starting with "
      // and".
      sql.append("WHERE 1 = 1 ");
      
      // A numeric filter is added only when its value parses as an int. Otherwise it is dropped
      // silently, which widens the search instead of failing it.
      if (!StringUtil.isBlank(data.getPerformerUnitGroupId())) {
        try {
        	Integer.parseInt(data.getPerformerUnitGroupId());
        	addIntFieldToSql(sql, fields, " and PERFORMER_UNIT_GROUP_ID = ?", data.getPerformerUnitGroupId());
        } catch (Exception e)	{
          //Parameter is not an int
        }
      }
      if (!StringUtil.isBlank(data.getPerformerUnitId())) {
        try {
        	Integer.parseInt(data.getPerformerUnitId());
        	addIntFieldToSql(sql, fields, " and PERFORMER_UNIT_ID = ?", data.getPerformerUnitId());
        } catch (Exception e)	{
          //Parameter is not an int
        }
      }
      addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());
      if (!StringUtil.isBlank(data.getPerformerUnitGroupCode())) {
        try {
        	Integer.parseInt(data.getPerformerUnitGroupCode());
        	addIntFieldToSql(sql, fields, " and PERFORMER_UNIT_GROUP_CODE = ?", data.getPerformerUnitGroupCode());
        } catch (Exception e)	{
          //Parameter is not an int
        }
      }

      pstmt = conn.prepareStatement(sql.toString());
      // Values were collected in fields in the same order their placeholders were appended, and
      // that order decides which value fills which placeholder.
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        resultData = new PerformerUnitGroupData();
        // Same positional mapping as the primary-key lookup: positions 1 to 4 follow the outer
        // select list.
        int i = 0;
		i++;
		resultData.setPerformerUnitGroupId(NVL(rs.getString(i)));
		i++;
		resultData.setPerformerUnitId(NVL(rs.getString(i)));
		i++;
		resultData.setName(NVL(rs.getString(i)));
		i++;
		resultData.setPerformerUnitGroupCode(NVL(rs.getString(i)));
							  
        datas.add(resultData);
      }
      
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for PerformerUnitGroups was made.", e.getMessage(), getClass().getName()
        + ".findPerformerUnitGroupsByData(PerformerUnitGroupData()", "ArendeDB", e);
    } finally {
      try {
        rs.close();
      } catch (Exception ignore) {
      }
      try {
        pstmt.close();
      } catch (Exception ignore) {
      }
    }
    return datas;

  }

  /**
   * Deletes the row whose id, bound as a string, matches data's id.
   */
  public void removePerformerUnitGroup(PerformerUnitGroupData data, Connection conn) throws ParameterException,
    DAOException, DataNotFoundException {

    PreparedStatement stmt = null;
    try {
      StringBuffer sql = new StringBuffer("delete from arendeadm.PERFORMER_UNIT_GROUP where ");
		sql.append("PERFORMER_UNIT_GROUP_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, data.getPerformerUnitGroupId());
      int i = 0;
      i = stmt.executeUpdate();
      // Only zero deleted rows counts as a failure. A delete that removes several rows is not
      // reported.
      if (i == 0) {
        throw new DAOException("The PerformerUnitGroup could not be removed for an unknown reason.", "removePerformerUnitGroup", getClass().getName()
          + ".removePerformerUnitGroup()", "ArendeDB");
      }
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a new PerformerUnitGroup was about to be removed.", e.getMessage(), getClass().getName()
        + ".removePerformerUnitGroup()", "ArendeDB", e);
    } finally {
      // Only one statement is used here, so only that statement is closed. An exception from the
      // close is discarded.
      try {
        stmt.close();
      } catch (Exception ignore) {
      }
    }
  }
}
