/*
 * Oracle implementation of ProductGroupDAO that reads and writes anladm.INFO_PRODUCT_GROUP through
 * a Connection the caller supplies; no method here commits or closes that connection. The two
 * finders build a query starting with WHERE 1 = 1 so filters can be appended as AND clauses,
 * collect bind values in a Vector that is applied after the statement is prepared, and map each
 * row to a new ProductGroupData. Create takes its id from a database sequence before inserting,
 * and update and remove address the row by GROUP_ID. Failures leave as DAOException, except that
 * insert error code 1 becomes LogicException.
 */
package com.lannezo.wms.administration.productgroup.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.productgroup.data.ProductGroupData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleProductGroupDAO extends BaseDAO
  implements ProductGroupDAO
{
/***************************************************************************
 *                                                                         *
 *                INTERFACE FOR PRODUCT GROUP INFORMATION                  *
 *                                                                         *
 **************************************************************************/

  public List findProductGroupInfosByData(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
  {
    // The statement and result set are local to this call and are closed in finally, while the
    // connection stays open for the caller.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql;
    Vector fields = new Vector();
    List datas = new ArrayList();

    try {
      sql = new StringBuffer("SELECT ");
      sql.append("GROUP_ID, GROUP_DESC ");
      sql.append("FROM anladm.INFO_PRODUCT_GROUP ");
      // The condition is always true, so each filter below can begin with AND whether or not an
      // earlier filter was added.
      sql.append("WHERE 1 = 1");
      if (!StringUtil.isBlank(data.getPgProductGroupID())) {
        try {
          // The parsed value is only a numeric test. For "12" the GROUP_ID clause is added; for
          // "12a" parseInt throws, the empty catch swallows it, and the search runs without an id
          // filter.
          int groupIdInt = Integer.parseInt(data.getPgProductGroupID());
          addIntFieldToSql(sql, fields, " AND GROUP_ID = ?", data.getPgProductGroupID());
        }  catch (Exception e) {}
      }
      // Clauses are appended in order, and the bind values in fields must follow the same order,
      // because JDBC binds placeholders by position.
      addStringFieldToSql(sql, fields, " and upper(GROUP_DESC) like upper(?%)",  data.getPgProductGroupDesc());

      pstmt = conn.prepareStatement(sql.toString());

      // Binding can only happen after prepareStatement, which needs the complete SQL text, so
      // every filter must be appended before this point.
      addAllValuesToSql(pstmt, fields);

      rs = pstmt.executeQuery();

      while (rs.next())
      {
        ProductGroupData resultData = new ProductGroupData();

        // i starts at 0 and is pre-incremented, so the reads use column 1 (GROUP_ID) and then
        // column 2 (GROUP_DESC), matching the SELECT list.
        int i = 0;
        resultData.setPgProductGroupID(NVL(rs.getString(++i)));
        resultData.setPgProductGroupDesc(NVL(rs.getString(++i)));

        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe)
    {
      // Rethrown as is, so the generic handler below does not wrap it in a DAOException.
      throw dnfe;
    }
    catch (Exception e)
    {
      // Any other failure, SQL errors included, becomes a DAOException that keeps the original
      // message as detail and the exception as cause.
      throw new DAOException("A technical error occurred when a search for ProductGroupInfos was made.",
                             e.getMessage(),
                             this.getClass().getName()+".findProductGroupInfosByData(ProductGroupData()",
                             "InstallationDB",
                             e);
    }
    finally
    {

      // Each close has its own try, so an error closing the result set still lets the statement
      // close; close errors are dropped.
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
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore)
      {
      }
    }
    // When no row matches, the loop adds nothing and an empty list is returned instead of an
    // exception.
    return datas;
  }


  /**
   * Unlike the search, the description here is compared with plain equality and no upper(), so
   * only an exact stored text matches.
   */
  public List findProductGroupInfosByKey(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql;
    Vector fields = new Vector();
    List datas = new ArrayList();

    try {
      sql = new StringBuffer("SELECT ");
      sql.append("GROUP_ID, GROUP_DESC ");
      sql.append("FROM anladm.INFO_PRODUCT_GROUP ");
      sql.append("WHERE 1 = 1");
      if (!StringUtil.isBlank(data.getPgProductGroupID())) {
        try {
          int groupIdInt = Integer.parseInt(data.getPgProductGroupID());
          // The description branch runs only for a blank id. A non-blank, non-numeric id such as
          // "x1" therefore adds neither clause, and the query returns every row.
          addIntFieldToSql(sql, fields, " AND GROUP_ID = ?", data.getPgProductGroupID());
        }  catch (Exception e) {}
      } else {
        // Without an id the key is the description (a new group's duplicate check).
        addStringFieldToSql(sql, fields, " AND GROUP_DESC = ?", data.getPgProductGroupDesc());
      }

      pstmt = conn.prepareStatement(sql.toString());

      addAllValuesToSql(pstmt, fields);

      rs = pstmt.executeQuery();

      while (rs.next())
      {
        ProductGroupData resultData = new ProductGroupData();

        int i = 0;
        resultData.setPgProductGroupID(NVL(rs.getString(++i)));
        resultData.setPgProductGroupDesc(NVL(rs.getString(++i)));

        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for ProductGroupInfos was made.",
                             e.getMessage(),
                             this.getClass().getName()+".findProductGroupInfosByData(ProductGroupData()",
                             "InstallationDB",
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
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore)
      {
      }
    }
    return datas;
  }


  /**
   * Writes the new id into the given object, inserts the row, and returns that same object.
   */
  public ProductGroupData createProductGroupDataInfo(ProductGroupData data, Connection conn) throws DAOException, LogicException
  {
    Statement  stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql;

    try {
      stmt = conn.createStatement();
      // The sequence value is read from DUAL before the insert, so the id is known in advance and
      // can be handed back to the caller in data.
      rs = stmt.executeQuery("SELECT ANLADM.PRODUCT_GROUP_ID_SEQ.NEXTVAL FROM DUAL");
      if (rs.next())
      {
        data.setPgProductGroupID(rs.getString(1));
      }
      else
      {
        throw new DAOException("Could not create a new ProductGroupData since a new id could not be retrieved." ,
                               "DatabaseError",
                               this.getClass().getName()+".createProductGroupDataInfo()",
                               "InstallationDB");
      }

      // OK, now create the new line
      sql = new StringBuffer("INSERT INTO anladm.INFO_PRODUCT_GROUP (");
      sql.append("GROUP_ID, GROUP_DESC ");
      sql.append(") values (");
      sql.append("?");
      sql.append(", ?");
      sql.append(")");
      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      // The id was just set from the sequence, so the NULL DECIMAL binding is reached only if that
      // value is blank or does not parse as an int.
      if (!StringUtil.isBlank(data.getPgProductGroupID())) {
        try {
          int groupIdInt = Integer.parseInt(data.getPgProductGroupID());
          pstmt.setInt(i++, groupIdInt);
        }  catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      } else {
        pstmt.setNull(i++, Types.DECIMAL);
      }
      pstmt.setString(i++, NVL(data.getPgProductGroupDesc()));

      int retval = pstmt.executeUpdate();

      // executeUpdate returns the affected row count, and any count other than exactly one is
      // reported as a DAOException.
      if (retval != 1) {
        // OK, could not insert for some reason
        throw new DAOException("A new ProductGroupData could not be created for an unknown reason.",
                               "createProductGroupDataInfo",
                               this.getClass().getName()+".createProductGroupDataInfo()",
                               "InstallationDB");
      }
      return data;
    }
    catch (DAOException daoe)
    {
      // Forward the exception
      throw daoe;
    }
    catch (SQLException sqlEx)
    {
      // Error code 1 is turned into a LogicException so callers can tell it apart from technical
      // failures; every other SQLException becomes a DAOException with its cause.
      if (sqlEx.getErrorCode() == 1)
      {
        // Duplicate entry
        System.out.println("sqlEx.getErrorCode() "+sqlEx.getErrorCode());
        throw new LogicException("A ProductPricePeriodData with the same id already exists.");
      } else {
        // All other SQL exception
        throw new DAOException("An error occurred when a new ProductGroupData was about to be created.",
                               sqlEx.getMessage(),
                               this.getClass().getName()+".createProductGroupDataInfo()",
                               "InstallationDB",
                               sqlEx);
      }
    } catch (Exception e) {
      // OK, all other exceptions
      throw new DAOException("A technical error occurred when a new ProductGroupData was about to be created.",
                             e.getMessage(),
                             this.getClass().getName()+".createProductGroupDataInfo()",
                             "InstallationDB",
                             e);
    }
    finally
    {
      // The result set, the plain statement and the prepared statement are each closed in a
      // separate try, so one failing close does not skip the others.
      try {
        if (rs != null)
          rs.close();
      }
      catch (Exception e)
      {
      }

      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {
      }

      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Rewrites GROUP_DESC for the row whose GROUP_ID matches, with both values bound as strings, and
   * returns the given object unchanged.
   */
  public ProductGroupData updateProductGroupDataInfo(ProductGroupData data, Connection conn) throws DAOException, LogicException
  {
    Statement  stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql;
    try
    {
      stmt = conn.createStatement();
      sql = new StringBuffer("UPDATE anladm.INFO_PRODUCT_GROUP SET ");
      sql.append("GROUP_DESC = ?");
      sql.append(" WHERE GROUP_ID = ?");
      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      // Bind order follows the placeholders: the description first, then the id used in WHERE.
      pstmt.setString(i++, NVL(data.getPgProductGroupDesc()));
      pstmt.setString(i++, NVL(data.getPgProductGroupID()));
      int retval = pstmt.executeUpdate();
      // Exactly one row must change, so an unknown id (zero rows) ends in a DAOException.
      if ( retval != 1 )
      {
        // OK, could not update for some reason
        throw new DAOException("The ProductGroupDataInfo could not be updated for an unknown reason." ,
                               "updateProductGroupDataInfo",
                               this.getClass().getName()+".updateProductGroupDataInfo()",
                               "InstallationDB");
      }
      return data;
    }
    catch (DAOException daoe)
    {
      // Forward the exception
      throw daoe;
    }
    catch (Exception e)
    {
      // All exception
      throw new DAOException("A technical error occurred when a ProductGroupDataInfo was about to be updated.",
                             e.getMessage(),
                             this.getClass().getName()+".updateProductGroupDataInfo()",
                             "InstallationDB",
                             e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
      }
      catch (Exception e)
      {
      }

      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception e)
      {
      }

      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
  }

  /**
   * Deletes the row with the given GROUP_ID and returns nothing.
   */
  public void removeProductGroupDataInfo(ProductGroupData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    StringBuffer sql;

    try
    {
      sql = new StringBuffer("DELETE FROM anladm.INFO_PRODUCT_GROUP WHERE ");
      sql.append("GROUP_ID = ?");
      stmt = conn.prepareStatement(sql.toString());
      // The id is bound as a string here, as in update, while create binds it as an int.
      stmt.setString(1, data.getPgProductGroupID());
      int i = stmt.executeUpdate();

      // Only a count of zero counts as failure; any positive count is accepted.
      if (i == 0) {
        throw new DAOException("The ProductGroupDataInfo could not be removed for an unknown reason.",
                               "removeProductGroupDataInfo",
                               this.getClass().getName()+".removeProductGroupDataInfo()",
                               "InstallationDB");
      }
    }
    catch (DAOException daoe)
    {
        throw daoe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a new ProductGroupDataInfo was about to be removed.",
                             e.getMessage(),
                             this.getClass().getName()+".removeProductGroupDataInfo()",
                             "InstallationDB",
                             e);
    }
    finally
    {
      try
      {
        if (stmt != null)
          stmt.close();
      }
      catch (Exception ignore)
      {
      }
    }
  }
}
