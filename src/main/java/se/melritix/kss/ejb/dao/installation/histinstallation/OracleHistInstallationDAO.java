/*
 * Reads installation change history from the HIST_INSTALLATION table over a caller-supplied JDBC
 * connection and maps each row into a HistInstallationData, turning null columns into empty
 * strings. There are three lookups: by installation id, by example data with one filter per field,
 * and the newest entry for one installation, network and column. Each method closes only its own
 * statement and result set and leaves the connection open. Parameter and not-found exceptions pass
 * through unchanged, and any other failure is wrapped in a DAOException naming the failing search.
 */
package se.melritix.kss.ejb.dao.installation.histinstallation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 *  This class is the database implementation of all accesses to the
 *  database for HistInstallation data.
 */
public class OracleHistInstallationDAO extends BaseDAO implements HistInstallationDAO
{
  /**
   * The built query selects the row whose INSTALLATION_ID equals id, which is bound as a
   * parameter.
   */
  public HistInstallationData findHistInstallationByPrimaryKey(String id, Connection connection) throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement stmt = null;
    ResultSet rs=null;
    // Created up front but returned only after every column has been copied into it.
    HistInstallationData data = new HistInstallationData();

    try
    {
      // A null or empty id is rejected before any SQL runs.
      if (id == null || id.equals(""))
        throw new ParameterException("id saknas");

      // Make SQL Query
      String sql = "select ";
      sql += "INSTALLATION_ID";
      sql += ", NETWORK";
      sql += ", COLUMNNAME";
      sql += ", OLD_VALUE";
      sql += ", NEW_VALUE";
      sql += ", DMLTYPE";
      sql += ", APPLICATION";
      sql += ", USERID";
      // The timestamp is turned into YYYY-MM-DD text in SQL, so the time of day is dropped from
      // the result.
      sql += ", to_char(TIMESTAMP, 'YYYY-MM-DD')";
      sql += " from anladm.HIST_INSTALLATION where INSTALLATION_ID = ?";

      stmt = connection.prepareStatement(sql);
      stmt.setString(1, id);
      rs = stmt.executeQuery();
      // Only the first matching row is read. INSTALLATION_ID can match several history rows, and
      // with no ORDER BY the query does not decide which one comes first.
      if (!rs.next())
      {
        throw new DataNotFoundException("Could not  find a HistInstallation with primary keyr " + id + ".",
                                        "Data not found.",
                                        getClass().getName() + ".findHistInstallationByPrimaryKey()",
                                        "InstallationDB",
                                        new Object[]{});
      }
      // i is incremented before each read, so columns 1 to 9 map in select order. Each getString
      // runs twice and a null becomes "", so a null NETWORK gives setNetwork("").
      int i = 0;
      data.setInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setNetwork((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setColumnname((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setOldValue((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setNewValue((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setDmltype((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setApplication((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setUserid((rs.getString(++i) != null ? rs.getString(i) : ""));
      data.setTimestamp((rs.getString(++i) != null ? rs.getString(i) : ""));

    }
    catch (ParameterException pe)
    {
      throw pe;
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for a HistInstallation with primary key " + id + ".",
                             e.getMessage(),
                             getClass().getName() + ".findHistInstallationByPrimaryKey()",
                             "InstallationDB",
                             e);
    }
    finally
    {
      // The result set is closed before its statement, and close errors are swallowed so they
      // cannot hide the exception already thrown.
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
      catch (Exception ignore)
      {
      }
    }

    return data;
  }


  public List findHistInstallationsByData(HistInstallationData data, Connection connection) throws ParameterException, DAOException, DataNotFoundException
  {
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Bind values are collected in the order the filter clauses are appended, and
    // addAllValuesToSql later binds them to the placeholders from this list.
    Vector fields = new Vector();
    try
    {
      // Make SQL Query
      StringBuffer sql = new StringBuffer("select ");
      sql.append("INSTALLATION_ID");
      sql.append(", NETWORK");
      sql.append(", COLUMNNAME");
      sql.append(", OLD_VALUE");
      sql.append(", NEW_VALUE");
      sql.append(", DMLTYPE");
      sql.append(", APPLICATION");
      sql.append(", USERID");
      sql.append(", to_char(TIMESTAMP, 'YYYY-MM-DD')");
      sql.append(" FROM anladm.HIST_INSTALLATION");
      // This always-true condition lets every optional filter start with AND.
      sql.append(" where 1 = 1");

      // Each clause, with its value, goes to the inherited helper together with sql and fields.
      // Clauses compare upper() on both sides, so matching ignores case.
      addStringFieldToSql(sql,fields," AND upper(INSTALLATION_ID) like upper(?%)",data.getInstallationId());
      addStringFieldToSql(sql,fields," AND upper(NETWORK) like upper(?%)",data.getNetwork());
      addStringFieldToSql(sql,fields," AND upper(COLUMNNAME) like upper(?%)",data.getColumnname());
      addStringFieldToSql(sql,fields," AND upper(OLD_VALUE) like upper(?%)",data.getOldValue());
      addStringFieldToSql(sql,fields," AND upper(NEW_VALUE) like upper(?%)",data.getNewValue());
      addStringFieldToSql(sql,fields," AND upper(DMLTYPE) like upper(?%)",data.getDmltype());
      addStringFieldToSql(sql,fields," AND upper(APPLICATION) like upper(?%)",data.getApplication());
      addStringFieldToSql(sql,fields," AND upper(USERID) like upper(?%)",data.getUserid());
      // The timestamp filter goes through the date helper, and its clause has no wildcard.
      addDateFieldToSql(sql,fields," AND upper(TIMESTAMP) like upper(?)",data.getTimestamp());


      pstmt = connection.prepareStatement(sql.toString());

      addAllValuesToSql(pstmt,fields);

      rs = pstmt.executeQuery();
      int i = 0;
      // Every matching row becomes one object, so no match gives an empty list rather than an
      // exception from this loop.
      while (rs.next())
      {
        HistInstallationData resultData = new HistInstallationData();
        // The column counter is reset for each row, so every row is read from column 1 again.
        i = 0;
        resultData.setInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setNetwork((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setColumnname((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setOldValue((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setNewValue((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setDmltype((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setApplication((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setUserid((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setTimestamp((rs.getString(++i) != null ? rs.getString(i) : ""));
        datas.add(resultData);
      }
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for HistInstallations was made.",
                             e.getMessage(),
                             getClass().getName() + ".findHistInstallationsByData(HistInstallationData()",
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
      { }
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

  public HistInstallationData findLatestHistInstallation(String installationId, String network, String columnname, Connection connection) throws ParameterException, DAOException, DataNotFoundException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    HistInstallationData resultData = null;
    
    try
    {
      // Make SQL Query
      StringBuffer sql = new StringBuffer("select ");
      sql.append("hi.INSTALLATION_ID");
      sql.append(", hi.NETWORK");
      sql.append(", hi.COLUMNNAME");
      sql.append(", hi.OLD_VALUE");
      sql.append(", hi.NEW_VALUE");
      sql.append(", hi.DMLTYPE");
      sql.append(", hi.APPLICATION");
      sql.append(", hi.USERID");
      // Unlike the other lookups, the raw TIMESTAMP column is read, so getString returns the
      // driver's rendering, not YYYY-MM-DD.
      sql.append(", hi.TIMESTAMP");
      sql.append(" FROM anladm.HIST_INSTALLATION hi ");
      sql.append(" where hi.INSTALLATION_ID = ?");
      sql.append(" AND hi.NETWORK = ?");
      sql.append(" AND hi.COLUMNNAME = ?");
      // The correlated subquery keeps only rows whose timestamp equals the newest one for the same
      // installation, network and column. If two rows share that timestamp, only the first row
      // read is returned.
      sql.append(" AND hi.TIMESTAMP = (select max(timestamp) from anladm.HIST_INSTALLATION where installation_id = hi.installation_id and network = hi.network and columnname = hi.columnname) ");
      
      pstmt = connection.prepareStatement(sql.toString());
      // Binds use exact equality, so a null argument never matches under SQL null semantics and
      // ends in DataNotFoundException.
      pstmt.setString(1, installationId);
      pstmt.setString(2, network);
      pstmt.setString(3, columnname);
      rs = pstmt.executeQuery();
      int i = 0;
      if (rs.next())
      {
        resultData = new HistInstallationData();
        i = 0;
        resultData.setInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setNetwork((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setColumnname((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setOldValue((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setNewValue((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setDmltype((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setApplication((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setUserid((rs.getString(++i) != null ? rs.getString(i) : ""));
        resultData.setTimestamp((rs.getString(++i) != null ? rs.getString(i) : ""));
      }
      else
        throw new DataNotFoundException("");
        
    }
    catch (DataNotFoundException dnfe)
    {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException("A technical error occurred when a search for HistInstallations was made.",
                             e.getMessage(),
                             getClass().getName() + ".findHistInstallationsByData(HistInstallationData()",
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
      { }
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (Exception ignore)
      {
      }
    }

    // Never null here, because the no-row branch throws before reaching this return.
    return resultData;
  }
}
