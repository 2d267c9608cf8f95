/*
 * Reads and writes rows of the handling group table through JDBC, on a connection that the caller
 * supplies and that no method here closes. The table name is resolved once, at class load, by
 * prefixing the schema name that JdbcUtilities returns for ArendeDB. Each method builds its SQL
 * with bound parameters and maps rows to HandlingGroupData. Any failure becomes a DAOException
 * unless it is the ParameterException, DataNotFoundException or LogicException a method raises
 * itself. Create binds the id as an integer, while update, lookup and delete bind it as a string.
 */
package com.lannezo.wms.administration.handlinggroup.dao;

import com.norlelor.wms.core.service.internal.dao.util.JdbcUtilities;
import com.norlelor.wms.core.service.internal.dao.util.PersistentContainer;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * OracleHandlingGroupDAO
 * 
 * Supported database tables:
 *             - Table HANDLING_GROUP
*/

public class OracleHandlingGroupDAO extends BaseDAO implements HandlingGroupDAO
{
  /**
   * This must be declared before the table name field. Static initialisers run in textual order
   * and getTableName reads this field, so swapping the two would fail at class load with a null
   * reference.
   */
  protected static JdbcUtilities jdbcUtils = PersistentContainer.get(JdbcUtilities.class);
  private static final String WMS_HANDLING_GROUP_TABLE_NAME = getTableName("ArendeDB", "WMS_HANDLING_GROUP");

  private static String getTableName(String schemaName, String tableName) {
    return jdbcUtils.getSchemaName(schemaName) + tableName;
  }

/**
  * Creates a new HandlingGroup entity to the database.
  */
  public HandlingGroupData createHandlingGroup(HandlingGroupData data, Connection conn) throws DAOException, LogicException
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {

      FormatDate date = new FormatDate();

      StringBuffer sql = new StringBuffer("insert into " + WMS_HANDLING_GROUP_TABLE_NAME + " (");
        sql.append("HANDLING_GROUP_ID");
        sql.append(", NAME");
      sql.append(") values (");
        sql.append("?");
        sql.append(", ?");
      sql.append(")");

      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      // A numeric id is bound as an integer. A blank or non-numeric id, such as "A1", falls
      // through to a NULL id instead of failing.
      if(!StringUtil.isBlank(data.getHandlingGroupId())){
        try {
          int handlingGroupIdInt = Integer.parseInt(data.getHandlingGroupId());
          pstmt.setInt(i++, handlingGroupIdInt);
        } catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }else{
        pstmt.setNull(i++, Types.DECIMAL);
      }
      pstmt.setString(i++, NVL(data.getName()));

      // Exactly one inserted row counts as success; any other count is reported as a DAOException.
      int retval = pstmt.executeUpdate();
      if (retval != 1)
      {
        throw new DAOException("A new HandlingGroup could not be created for an unknown reason.", "createHandlingGroup", this.getClass().getName() + ".createHandlingGroup()", "ArendeDB");
      }
      return data;
    }
    catch (DAOException daoe)
    {
      // Rethrown unchanged so the generic handler below does not wrap the method's own error a
      // second time.
      throw daoe;
    }
    catch (SQLException sqlEx)
    {
      // Oracle reports a unique constraint violation as error code 1, which is turned into a
      // LogicException for a duplicate id. Every other SQL error becomes a DAOException.
      if (sqlEx.getErrorCode() == 1)
      {
        throw new LogicException("A HandlingGroup with the same id already exists.");
      } 
      else
      {
        throw new DAOException("An error occurred when a new HandlingGroup was about to be created.", sqlEx.getMessage(), this.getClass().getName() + ".createHandlingGroup()", "ArendeDB", sqlEx);
      }
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a new HandlingGroup was about to be created.", e.getMessage(), this.getClass().getName() + ".createHandlingGroup()", "ArendeDB", e);
    }
    finally
    {
      try { if (rs   != null) rs.close();      } catch (Exception e){}
      try { if (stmt != null) stmt.close();    } catch (Exception e){}
      // Each close has its own try, so one failing close still lets the others run, and close
      // errors never replace the method's result or exception.
      try { if (pstmt  != null) pstmt.close(); } catch (Exception e){}
    }
  }

/**
  * Stores values from the HandlingGroupData object to the database.
  */
  public HandlingGroupData updateHandlingGroup(HandlingGroupData data, Connection conn) throws DAOException, LogicException
  {
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.createStatement();
      FormatDate date = new FormatDate();
      
      StringBuffer sql = new StringBuffer("update " + WMS_HANDLING_GROUP_TABLE_NAME + " set ");
      sql.append("NAME = ?");
      sql.append(" where HANDLING_GROUP_ID = ?");

      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      pstmt.setString(i++, NVL(data.getName()));
      // Unlike create, the id is bound as a string, and the name is the only column changed.
      pstmt.setString(i++, NVL(data.getHandlingGroupId()));

      int retval = pstmt.executeUpdate();
      // A count of 0 means no row has that id, and more than 1 means the id matched several rows;
      // both are reported as the same DAOException.
      if (retval != 1)
      {
        throw new DAOException("The HandlingGroup could not be updated for an unknown reason.", "updateHandlingGroup", this.getClass().getName() + ".updateHandlingGroup()", "ArendeDB");
      }
      return data;
    }
    catch (DAOException daoe)
    {
      throw daoe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a HandlingGroup was about to be updated.", e.getMessage(), this.getClass().getName() + ".updateHandlingGroup()", "ArendeDB", e);
    }
    finally
    {
      try { if (rs   != null) rs.close();      } catch (Exception e){}
      try { if (stmt != null) stmt.close();    } catch (Exception e){}
      try { if (pstmt  != null) pstmt.close(); } catch (Exception e){}
    }
  }

/**
  * Returns a HandlingGroup by the specified primary key. The primary key
  * consists of the following fields in the specified order:
  * <dl>
  *   <dt><code>handlingGroupId</code></dt><dd> of type <code>String</code></dd>
  * </dl>
  */
  public HandlingGroupData findHandlingGroupByPrimaryKey(String id, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    HandlingGroupData data = new HandlingGroupData();

    try
    {

      // Only null and the empty string are rejected; an id made of spaces passes on to the query.
      if (id == null || id.equals(""))
      {
        throw new ParameterException("id saknas");
      }

      StringBuffer sql = new StringBuffer("select ");
        sql.append("HANDLING_GROUP_ID");
        sql.append(", NAME");
      sql.append(" from " + WMS_HANDLING_GROUP_TABLE_NAME + " where");
      sql.append(" HANDLING_GROUP_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      // Only the first matching row is read into the result.
      if (rs.next())
      {
        int i = 0;
        data.setHandlingGroupId(NVL(rs.getString(++i)));
        data.setName(NVL(rs.getString(++i)));
      }
      else
      {
        throw new DataNotFoundException("Could not  find a HandlingGroup with primary keyr " + id + ".", "Data not found.", this.getClass().getName() + ".findHandlingGroupByPrimaryKey()", "ArendeDB", new Object[]{});
      }
    }
    catch (ParameterException pe)
    {
      // ParameterException and DataNotFoundException are rethrown unchanged, so callers can tell a
      // bad id or a missing row apart from a technical DAOException.
      throw pe;
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for a HandlingGroup with primary key " + id + ".", e.getMessage(), this.getClass().getName() + ".findHandlingGroupByPrimaryKey()", "ArendeDB", e);
    }
    finally
    {
      
      try { if (rs != null) rs.close(); } catch (Exception ignore){}
      try { if (stmt != null) stmt.close(); } catch (Exception ignore){}
    }
    // Reached only when a row was found, since every other path throws.
    return data;
  }

/**
  * Searches for HandlingGroups from the specified search criteria.
  * The search criteria should be set in a <code>HandlingGroupData</code> object.
  * Only non-null values will be part of the search criteria.<br>
  * All data values that was searched for will be returned in the return list.
  */
  public List findHandlingGroupsByData(HandlingGroupData data, Connection conn)
    throws ParameterException, DAOException, DataNotFoundException
  {
    List datas = new ArrayList();
    PreparedStatement pstmt =  null;
    ResultSet rs = null;

    Vector fields = new Vector();

    try
    {
      StringBuffer sql = new StringBuffer("select ");
        sql.append("HANDLING_GROUP_ID");
        sql.append(", NAME");
      sql.append(" FROM " + WMS_HANDLING_GROUP_TABLE_NAME + ""); 
      // The always-true condition lets every optional criterion be appended with a leading " and",
      // whatever came before it.
      sql.append(" where 1 = 1");
        // Only numeric ids are used as search criteria
        if(!StringUtil.isBlank(data.getHandlingGroupId())){
          try {
            // The parse only checks that the id is numeric, and the string itself, not the parsed
            // int, is what gets added. A non-numeric id like "A1" is dropped silently, so the
            // search then ignores the id entirely.
            int handlingGroupIdInt = Integer.parseInt(data.getHandlingGroupId());
            addIntFieldToSql(sql, fields, " and HANDLING_GROUP_ID = ?", data.getHandlingGroupId());    
          } catch (Exception e) {
          }
        }
        // Each add call appends its SQL fragment and collects its value in fields.
        // addAllValuesToSql then binds that list after the statement is prepared, so all criteria
        // must be added before prepareStatement.
        addStringFieldToSql(sql, fields, " and upper(NAME) like upper(?%)", data.getName());
      pstmt =  conn.prepareStatement(sql.toString());
      addAllValuesToSql(pstmt, fields);
      rs = pstmt.executeQuery();

      // Each row becomes a new HandlingGroupData. When nothing matches, the list is returned empty
      // rather than raising DataNotFoundException.
      while (rs.next())
      {
        HandlingGroupData resultData = new HandlingGroupData();
        int i = 0;
        resultData.setHandlingGroupId(NVL(rs.getString(++i)));
        resultData.setName(NVL(rs.getString(++i)));
        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for HandlingGroups was made.", e.getMessage(), this.getClass().getName() + ".findHandlingGroupsByData(HandlingGroupData()", "ArendeDB", e);
    }
    finally
    {
      try { if (rs   != null) rs.close();      } catch (Exception ignore){}
      try { if (pstmt    != null) pstmt.close();    } catch (Exception ignore){}
    }
    return datas;
  }

/**
  * Removes a HandlingGroup from the database.
  */
  public void removeHandlingGroup(HandlingGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    try
    {
      StringBuffer sql = new StringBuffer("delete from " + WMS_HANDLING_GROUP_TABLE_NAME + " where ");
        sql.append("HANDLING_GROUP_ID = ?");

      stmt = conn.prepareStatement(sql.toString());
      // The id is bound as a string. A null data object fails here and surfaces as a DAOException
      // through the generic handler.
      stmt.setString(1, data.getHandlingGroupId());
      int i = stmt.executeUpdate();
      
      // Only zero deleted rows is an error; deleting several rows with the same id is not
      // reported.
      if (i == 0)
      {
        throw new DAOException("The HandlingGroup could not be removed for an unknown reason.", "removeHandlingGroup", this.getClass().getName() + ".removeHandlingGroup()", "ArendeDB");
      }
    }
    catch (DAOException daoe)
    {
      throw daoe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a new HandlingGroup was about to be removed.", e.getMessage(), this.getClass().getName() + ".removeHandlingGroup()", "ArendeDB", e);
    }
    finally
    {
      try { if (stmt != null) stmt.close(); } catch (Exception ignore){}
    }
  }

}
