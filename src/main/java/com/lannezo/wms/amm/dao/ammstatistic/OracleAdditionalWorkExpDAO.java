/*
 * Inserts, updates, reads and deletes rows of the Oracle table ammstatadm.ADDITIONAL_WORK_EXP over
 * JDBC, mapping each row to an AdditionalWorkData with seven fields. Every method works on a
 * Connection supplied by the caller and never commits or closes it; it closes only the statements
 * and result sets it opens itself. New rows get their AW_DATA_ID from a database sequence. The two
 * finders, findByData and findAll, and remove build their WHERE clause one field at a time through
 * the addFieldToSql and addAllTypedValuesToStatement helpers. Reads always take the seven columns
 * in one fixed order, and values are parsed by column position in that same order.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.AdditionalWorkData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Oracle implementation of AdditionalWorkExpDAO; binding, parsing and closing go through helpers
 * inherited from BaseDAO.
 */
public class OracleAdditionalWorkExpDAO extends BaseDAO implements AdditionalWorkExpDAO {

  //-----------------------------------------------------------------------
  // Public methods
  //-----------------------------------------------------------------------

  /**
    * @return the AdditionalWorkData data from the created record
    */
  public AdditionalWorkData create(AdditionalWorkData data, Connection conn) throws DAOException, LogicException
  	{
	PreparedStatement pstmt = null;
	Statement stmt = null;
	ResultSet rs = null;

	try
	{
	
		// Find available id
		stmt = conn.createStatement();
		
		// NEXTVAL yields a fresh sequence value on each call. It is fetched before the insert so
		// the same id can be bound as AW_DATA_ID and handed back in the returned data.
		rs = stmt.executeQuery("SELECT ammstatadm.ADDITIONAL_WORK_EXP_SEQ.NEXTVAL FROM DUAL");
		if ( !rs.next() )
		{
			throw new DAOException("Could not create a new AdditionalWorkImp since a new id could not be retrieved.",
		"DatabaseError", getClass().getName() + ".create()", "DataWarehouseDB");
		}
		// The caller's object is changed in place. If the insert below fails, data still carries
		// the id that was already taken from the sequence.
		data.setAwDataId(new java.lang.Long(rs.getLong(1)));
		
		StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.ADDITIONAL_WORK_EXP (");
		sql.append("AW_DATA_ID");
		sql.append(", SERVICEID");
		sql.append(", CONCESSION_AREA");
		sql.append(", MSAID");
		sql.append(", SITE_STATUS");
		sql.append(", CREATE_TIMESTAMP");
		sql.append(", MONTH_TIMESTAMP");
		sql.append(")");
		sql.append(" VALUES (");
		sql.append("?");
		sql.append(", ?");
		sql.append(", ?");
		sql.append(", ?");
		sql.append(", ?");
		sql.append(", ?");
		sql.append(", ?");
		sql.append(")");
	
		pstmt = conn.prepareStatement(sql.toString());
	
		// i is incremented before each bind because JDBC parameter indexes start at 1. These seven
		// binds must follow the column order of the INSERT list above.
		int i = 0;
		i++; addToStatement(pstmt, i, data.getAwDataId());
		i++; addToStatement(pstmt, i, data.getServiceid());
		i++; addToStatement(pstmt, i, data.getConcessionArea());
		i++; addToStatement(pstmt, i, data.getMsaid());
		i++; addToStatement(pstmt, i, data.getSiteStatus());
		i++; addToStatement(pstmt, i, data.getCreateTimestamp());
		i++; addToStatement(pstmt, i, data.getMonthTimestamp());
	
		int retval = pstmt.executeUpdate();
	
		// An insert affects exactly one row when it succeeds, so any other count is reported as a
		// failure.
		if (retval != 1)
		{
			throw new DAOException("A new AdditionalWorkExp could not be created for an unknown reason.",
			"create", getClass().getName() + ".create()", "DataWarehouseDB");
		}
		return data;
	}
	catch (DAOException daoe)
	{
		// DAOExceptions are rethrown unchanged so the generic Exception handler below does not
		// wrap them a second time.
		throw daoe;
	}
	catch (SQLException sqlEx)
	{
		// Oracle error code 1 is ORA-00001, a unique-constraint violation. A clashing AW_DATA_ID
		// therefore surfaces as a LogicException, while every other SQL error becomes a
		// DAOException that keeps the SQL message and cause.
		if (sqlEx.getErrorCode() == 1)
		{
			throw new LogicException("A AdditionalWorkExp with the same id already exists.");
		} else
		{
			throw new DAOException("An error occurred when a new AdditionalWorkExp was about to be created.",
			sqlEx.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", sqlEx);
		}	
	}
	catch (Exception e)
	{
		// Any remaining failure, for example one raised by a binding helper, is wrapped together
		// with its message and cause.
		throw new DAOException("A technical error occurred when a new AdditionalWorkExp was about to be created.",
			e.getMessage(), getClass().getName() + ".create()", "DataWarehouseDB", e);
	}
	finally
	{
		// All resources are closed on every path, including early throws where they may still be
		// null.
		closeSocket(rs);
		closeSocket(pstmt);
		// The plain Statement used for the sequence query is closed directly here rather than
		// through closeSocket, and a failure while closing it is ignored.
		if (stmt != null)
		{
			try { stmt.close(); } catch (SQLException closeEx) { }
		}
	}
}


  



  /**
    * @return the AdditionalWorkData data from the updated record
    */
  public AdditionalWorkData update(AdditionalWorkData data, Connection conn) throws DAOException, LogicException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    try {
      // The key is checked before any SQL is built because it is the only value in the WHERE
      // clause.
      if (data.getAwDataId() == null) {
        throw new ParameterException("Value for primary key attribute awDataId was not supplied");
      }

      StringBuffer sql = new StringBuffer("UPDATE ammstatadm.ADDITIONAL_WORK_EXP SET ");
      sql.append("  SERVICEID = ?");
      sql.append(", CONCESSION_AREA = ?");
      sql.append(", MSAID = ?");
      sql.append(", SITE_STATUS = ?");
      sql.append(", CREATE_TIMESTAMP = ?");
      sql.append(", MONTH_TIMESTAMP = ?");
      sql.append(" WHERE AW_DATA_ID = ?");
      

      pstmt = conn.prepareStatement(sql.toString());

      int i = 0;
      i++; addToStatement(pstmt, i, data.getServiceid());
      i++; addToStatement(pstmt, i, data.getConcessionArea());
      i++; addToStatement(pstmt, i, data.getMsaid());
      i++; addToStatement(pstmt, i, data.getSiteStatus());
      i++; addToStatement(pstmt, i, data.getCreateTimestamp());
      i++; addToStatement(pstmt, i, data.getMonthTimestamp());
      // The key is bound last, as parameter 7, to fill the WHERE placeholder that follows the six
      // SET placeholders.
      i++; addToStatement(pstmt, i, data.getAwDataId());

      int retval = pstmt.executeUpdate();

      // A count of 0 means no row has this AW_DATA_ID. That case also throws, so update never
      // falls back to inserting.
      if (retval != 1) {
        throw new DAOException("The AdditionalWorkExp could not be updated for an unknown reason.",
        "update", getClass().getName() + ".update()", "DataWarehouseDB");
      }
      return data;
    }
    catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a AdditionalWorkExp was about to be updated.",
      e.getMessage(), getClass().getName() + ".update()", "DataWarehouseDB", e);
    }
    finally {
      closeSocket(rs);
      closeSocket(pstmt);
    }

  }

  /**
    * @return the AdditionalWorkData data
    */
  public AdditionalWorkData findByPrimaryKey(Long awDataId, Connection conn) throws ParameterException,
  DAOException, DataNotFoundException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The result is created before the query but returned only after all seven fields have been
    // read from the row.
    AdditionalWorkData resultData = new AdditionalWorkData();

    try {
      if (awDataId == null) {
        throw new ParameterException("Value for primary key attribute awDataId was not supplied");
      }

      StringBuffer sql = new StringBuffer("select ");
      sql.append("AW_DATA_ID");
      sql.append(", SERVICEID");
      sql.append(", CONCESSION_AREA");
      sql.append(", MSAID");
      sql.append(", SITE_STATUS");
      sql.append(", CREATE_TIMESTAMP");
      sql.append(", MONTH_TIMESTAMP");
      sql.append(" FROM ammstatadm.ADDITIONAL_WORK_EXP");
      sql.append(" WHERE");
      sql.append(" AW_DATA_ID = ?");

      pstmt = conn.prepareStatement(sql.toString());

      int i = 0;
      i++; addToStatement(pstmt, i, awDataId);

      rs = pstmt.executeQuery();

      // A primary-key lookup matches at most one row, so only the first row is read.
      if (!rs.next()) {
        throw new DataNotFoundException("Could not find a AdditionalWorkExp with primary key " +
        awDataId + ".", "Data not found.", getClass().getName() + ".findByPrimaryKey()",
        "DataWarehouseDB", new Object[] {});
      }

      // i is reset so reading starts again at column 1. The parse calls must follow the
      // select-list order: a Long, four Strings, then two dates.
      i = 0;
      i++; resultData.setAwDataId(parseLong(rs, i));
      i++; resultData.setServiceid(parseString(rs, i));
      i++; resultData.setConcessionArea(parseString(rs, i));
      i++; resultData.setMsaid(parseString(rs, i));
      i++; resultData.setSiteStatus(parseString(rs, i));
      i++; resultData.setCreateTimestamp(parseDate(rs, i));
      i++; resultData.setMonthTimestamp(parseDate(rs, i));

    }
    catch (ParameterException pe) {
      // ParameterException and DataNotFoundException are passed through unchanged, so callers can
      // tell bad input or a missing row apart from technical errors.
      throw pe;
    }
    catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for a AdditionalWorkExp with primary key " +
      awDataId + ".", e.getMessage(), getClass().getName() + ".findByPrimaryKey()",
      "DataWarehouseDB", e);
    }
    finally {
      closeSocket(rs);
      closeSocket(pstmt);
    }

    // This return is reached only when a row was found and every column parsed.
    return resultData;
  }


  /**
    * @return List containing instances of AdditionalWorkData
    */
  public List findByData(AdditionalWorkData data, Connection conn)
  throws ParameterException, DAOException, DataNotFoundException {
    // Passing findAll=false makes find reject search data whose fields are all empty.
    return find(data, conn, false);
  }




  /**
    * @return List containing AdditionalWorkData instances
    */
  public List findAll(Connection conn)
  throws ParameterException, DAOException, DataNotFoundException {
    // An empty AdditionalWorkData together with findAll=true skips the emptiness check, so the
    // query is meant to select the whole table.
    return find(new AdditionalWorkData(), conn, true);
  }





  /**
   * Shared query for findByData and findAll. It adds one clause per field of data through
   * addFieldToSql, binds the collected values and maps every returned row.
   */
  private List find(AdditionalWorkData data, Connection conn, boolean findAll)
  throws DAOException, DataNotFoundException {
    List datas = new ArrayList();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector fields = new Vector();

    try {
      // Only the findByData path is checked. findAll deliberately passes empty search data.
      if (!findAll && checkSearchDataEmpty(data)) {
        throw new ParameterException("At least one search parameter must be supplied.");
      }

      StringBuffer sql = new StringBuffer("select ");
      sql.append("AW_DATA_ID");
      sql.append(", SERVICEID");
      sql.append(", CONCESSION_AREA");
      sql.append(", MSAID");
      sql.append(", SITE_STATUS");
      sql.append(", CREATE_TIMESTAMP");
      sql.append(", MONTH_TIMESTAMP");
      sql.append(" FROM ammstatadm.ADDITIONAL_WORK_EXP");
      // "1 = 1" is always true, so each optional filter can begin with " and" no matter which
      // filters come before it.
      sql.append(" where 1 = 1");


      // fields goes to every addFieldToSql call and then to addAllTypedValuesToStatement. The
      // order of these calls therefore fixes the order in which collected values are bound to the
      // placeholders.
      addFieldToSql(sql, fields, " and AW_DATA_ID = ?", data.getAwDataId());
      addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid());
      addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConcessionArea());
      addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid());
      addFieldToSql(sql, fields, " and SITE_STATUS = ?", data.getSiteStatus());
      addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
      addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", data.getMonthTimestamp());
      
      pstmt = conn.prepareStatement(sql.toString());
      addAllTypedValuesToStatement(pstmt, fields);

      rs = pstmt.executeQuery();

      AdditionalWorkData resultData;
     // A new AdditionalWorkData is created for each row so the list entries are separate objects.
     // When no row matches, the loop adds nothing and an empty list is returned rather than a
     // DataNotFoundException.
     while (rs.next()) {
         int i = 0;
         resultData = new AdditionalWorkData();
         i++; resultData.setAwDataId(parseLong(rs, i));
         i++; resultData.setServiceid(parseString(rs, i));
         i++; resultData.setConcessionArea(parseString(rs, i));
         i++; resultData.setMsaid(parseString(rs, i));
         i++; resultData.setSiteStatus(parseString(rs, i));
         i++; resultData.setCreateTimestamp(parseDate(rs, i));
         i++; resultData.setMonthTimestamp(parseDate(rs, i));

        datas.add(resultData);
      }
    } catch (DataNotFoundException dnfe) {
      // This DataNotFoundException handler only rethrows, and the loop above throws no such
      // exception itself.
      throw dnfe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a search for AdditionalWorkExps was made.",
      e.getMessage(), getClass().getName() + ".findByData(AdditionalWorkData()", "DataWarehouseDB",
      e);
    } finally {
      closeSocket(rs);
      closeSocket(pstmt);
    }

    return datas;
  }



  /**
   * Deletes every row matching the supplied fields, built with the same clause pattern as find.
   */
  public void remove(AdditionalWorkData data, Connection conn) throws ParameterException, DAOException,
  DataNotFoundException {
    PreparedStatement pstmt = null;
    Vector fields = new Vector();

    try {
      // This guard runs before any SQL is built and is the only check on what the DELETE will
      // match.
      if (checkSearchDataEmpty(data))
        throw new ParameterException("At least one parameter value must be supplied.");

      StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.ADDITIONAL_WORK_EXP WHERE ");
      // As in find, "1 = 1" lets each optional condition be appended with a leading AND.
      sql.append(" 1 = 1");

      addFieldToSql(sql, fields, " AND AW_DATA_ID = ?", data.getAwDataId());
      addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
      addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", data.getConcessionArea());
      addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
      addFieldToSql(sql, fields, " AND SITE_STATUS = ?", data.getSiteStatus());
      addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
      addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", data.getMonthTimestamp());
      
      
      pstmt = conn.prepareStatement(sql.toString());
      addAllTypedValuesToStatement(pstmt, fields);

      // i here is the number of deleted rows, not a parameter index.
      int i = pstmt.executeUpdate();

      // Only zero is treated as a failure, so a call whose fields match several rows deletes all
      // of them without error.
      if (i == 0) {
        throw new DAOException("The AdditionalWorkExp could not be removed for an unknown reason.",
        "remove", getClass().getName() + ".remove()", "DataWarehouseDB");
      }
    } catch (DAOException daoe) {
      throw daoe;
    } catch (Exception e) {
      throw new DAOException("A technical error occurred when a new AdditionalWorkExp was about to be removed.",
      e.getMessage(), getClass().getName() + ".remove()", "DataWarehouseDB", e);
    } finally {
      // Only a PreparedStatement is opened here, because a delete returns no result set.
      closeSocket(pstmt);
    }
  }

  
}
