/*
 * Stores and reads rows of the Oracle table ammstatadm.QUALITY_PENALTIES_MR_IMP as
 * QualityPenaltiesMRData objects, always working on a Connection handed in by the caller and never
 * committing or closing it. create draws a key from a sequence and then inserts, while update and
 * findByPrimaryKey address a row by SL_ID. findByData, findAll and remove build their WHERE clause
 * from the data's fields through the inherited addFieldToSql and addAllTypedValuesToStatement
 * helpers. Statements and result sets are released in finally blocks, and failures leave as
 * DAOException, except that create turns a duplicate key into LogicException and the finders pass
 * their own not-found and parameter exceptions through.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.ammstatistic.QualityPenaltiesMRData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The eight columns appear in the same order in the INSERT and in both SELECTs, and the 1-based
 * bind and read positions depend on that order, so a new column has to be added at the same
 * position in each statement and each parse sequence.
 */
public class OracleQualityPenaltiesMRImpDAO extends BaseDAO implements QualityPenaltiesMRImpDAO
{

	/**
	 * @param data
	 * @param conn
	 * @return Returns the data with its newly assigned id
	 * @throws DAOException
	 */
	public QualityPenaltiesMRData create(QualityPenaltiesMRData data, java.sql.Connection conn) throws DAOException, LogicException
	{

		// pstmt runs the insert while stmt and rs fetch the sequence value; all three start as
		// null so the finally block only closes what was actually opened.
		PreparedStatement pstmt = null;
		Statement stmt = null;
		ResultSet rs = null;
		try
		{
			// The next value of QUALITY_PENALTIES_MR_IMP_SEQ becomes the new SL_ID; it is written
			// into data before the insert, so the caller's object keeps that id even if the insert
			// then fails.
			stmt = conn.createStatement();
			rs = stmt
					.executeQuery("SELECT ammstatadm.QUALITY_PENALTIES_MR_IMP_SEQ.NEXTVAL FROM DUAL");
			if (rs.next()) {
				data.setSlId(new Long(rs.getLong(1)));
			}
			else
			{
				// Reached when the sequence query returns no row; nothing has been inserted at
				// this point.
				throw new DAOException("Could not create a new QualityPenaltiesMrImp since a new id could not be retrieved.",
						"DatabaseError", getClass().getName() + ".create()",
						"DataWarehouseDB");
			}
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QUALITY_PENALTIES_MR_IMP (");
			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());

			// Placeholders are numbered from 1 in the column order above, so SL_ID is bound at 1
			// and MONTH_TIMESTAMP at 8.
			int i = 0;

			i = i + 1;
			addToStatement(pstmt, i, data.getSlId());
			i = i + 1;
			addToStatement(pstmt, i, data.getServiceid());
			i = i + 1;
			addToStatement(pstmt, i, data.getConcessionArea());
			i = i + 1;
			addToStatement(pstmt, i, data.getMsaid());
			i = i + 1;
			addToStatement(pstmt, i, data.getSiteStatus());
			i = i + 1;
			addToStatement(pstmt, i, data.getUserid());
			i = i + 1;
			addToStatement(pstmt, i, data.getCreateTimestamp());
			i = i + 1;
			addToStatement(pstmt, i, data.getMonthTimestamp());

			int retval = pstmt.executeUpdate();

			// executeUpdate reports the number of rows inserted, and any count other than 1 is
			// treated as a failure.
			if (retval != 1)
			{
				throw new DAOException("A new QualityPenaltiesMrImp could not be created for an unknown reason.",
						"create", getClass().getName() + ".create()",
						"DataWarehouseDB");
			}
		}
		catch (DAOException daoe)
		{
			// Rethrown unchanged so the catch-all below does not wrap an already descriptive
			// DAOException a second time.
			throw daoe;
		}
		catch (SQLException sqlEx)
		{
			// Check if already exists..
			if (sqlEx.getErrorCode() == 1)
			{
				// Oracle reports a unique-constraint violation (ORA-00001) with vendor error code
				// 1, so a clash on the key becomes a LogicException instead of a DAOException.
				throw new LogicException("A QualityPenaltiesMrImp with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new QualityPenaltiesMrImp was about to be created.",
					sqlEx.getMessage(), getClass().getName() + ".create()",
					"DataWarehouseDB", sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a new QualityPenaltiesMrImp was about to be created.",
					e.getMessage(), getClass().getName() + ".create()",
					"DataWarehouseDB", e);
		}
		finally
		{
			// rs came from stmt, not pstmt; it is closed here together with pstmt, and stmt is
			// closed on its own below.
			this.closeSocket(rs);
			this.closeSocket(pstmt);
			// Errors while closing stmt are swallowed so they cannot replace an exception already
			// in flight or stop the method from returning data.
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException ignore)
				{
				}
			}
		}
		return data;
	}

	/**
	 * @param data
	 * @param conn
	 * @return Returns the updated data
	 * @throws DAOException
	 */
	public QualityPenaltiesMRData update(QualityPenaltiesMRData data, java.sql.Connection conn) throws DAOException, LogicException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{

			// A key is required because the WHERE clause targets a single SL_ID; the check runs
			// before any SQL is prepared.
			if (data.getSlId() == null)
			{
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			}
			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QUALITY_PENALTIES_MR_IMP SET ");
			sql.append("  SERVICEID = ?");
			sql.append(", CONCESSION_AREA = ?");
			sql.append(", MSAID = ?");
			sql.append(", SITE_STATUS = ?");
			sql.append(", USERID = ?");
			sql.append(", CREATE_TIMESTAMP = ?");
			sql.append(", MONTH_TIMESTAMP = ?");
			sql.append(" WHERE SL_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());

			// SL_ID is bound last, at position 8, because its placeholder sits in the WHERE clause
			// after the seven SET columns.
			int i = 0;

			i = i + 1;
			addToStatement(pstmt, i, data.getServiceid());
			i = i + 1;
			addToStatement(pstmt, i, data.getConcessionArea());
			i = i + 1;
			addToStatement(pstmt, i, data.getMsaid());
			i = i + 1;
			addToStatement(pstmt, i, data.getSiteStatus());
			i = i + 1;
			addToStatement(pstmt, i, data.getUserid());
			i = i + 1;
			addToStatement(pstmt, i, data.getCreateTimestamp());
			i = i + 1;
			addToStatement(pstmt, i, data.getMonthTimestamp());
			i = i + 1;
			addToStatement(pstmt, i, data.getSlId());

			int retval = pstmt.executeUpdate();

			// A count of 0 means no row had this SL_ID, so updating a missing record fails here
			// instead of silently doing nothing.
			if (retval != 1)
			{
				throw new DAOException("The QualityPenaltiesMrImp could not be updated for an unknown reason.",
						"update", getClass().getName() + ".update()",
						"DataWarehouseDB");
			}
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a QualityPenaltiesMrImp was about to be updated.",
					e.getMessage(), getClass().getName() + ".update()",
					"DataWarehouseDB", e);
		}
		finally
		{
			this.closeSocket(rs);
			this.closeSocket(pstmt);
		}
		return data;
	}

	/**
	 * @param slId
	 * @param conn
	 * @return Returns the found data
	 * @throws DAOException
	 */
	public QualityPenaltiesMRData findByPrimaryKey(Long slId, Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The empty object is created up front but only returned when a row is found; otherwise
		// DataNotFoundException leaves the method.
		QualityPenaltiesMRData resultData = new QualityPenaltiesMRData();
		try
		{
			if (slId == null)
			{
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_MR_IMP");
			sql.append(" WHERE");
			sql.append(" SL_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			i = i + 1;
			// The key is the first and only placeholder in this query.
			addToStatement(pstmt, i, slId);
			rs = pstmt.executeQuery();
			// Only the first row is read, and the read positions 1 to 8 follow the SELECT list
			// above.
			if (rs.next())
			{
				i = 0;
				i = i + 1;
				resultData.setSlId(parseLong(rs, i));
				i = i + 1;
				resultData.setServiceid(parseString(rs, i));
				i = i + 1;
				resultData.setConcessionArea(parseString(rs, i));
				i = i + 1;
				resultData.setMsaid(parseString(rs, i));
				i = i + 1;
				resultData.setSiteStatus(parseString(rs, i));
				i = i + 1;
				resultData.setUserid(parseString(rs, i));
				i = i + 1;
				resultData.setCreateTimestamp(parseDate(rs, i));
				i = i + 1;
				resultData.setMonthTimestamp(parseDate(rs, i));
			}
			else
			{
				throw new DataNotFoundException("Could not find a QualityPenaltiesMrImp with primary key "
						+ slId
						+ ".", "Data not found.", getClass().getName()
						+ ".findByPrimaryKey()", "DataWarehouseDB");
			}
		}
		catch (ParameterException pe)
		{
			// ParameterException and DataNotFoundException pass through unchanged so callers can
			// tell a bad argument or a missing row from a technical failure, which is wrapped
			// below.
			throw pe;
		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for a QualityPenaltiesMrImp with primary key "
					+ slId
					+ ".", e.getMessage(), getClass().getName()
					+ ".findByPrimaryKey()", "DataWarehouseDB", e);
		}
		finally
		{
			this.closeSocket(rs);
			this.closeSocket(pstmt);
		}
		return resultData;
	}

	/**
	 * @param data
	 * @param conn
	 * @return Returns the matching data
	 * @throws DAOException
	 */
	public java.util.List findByData(QualityPenaltiesMRData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// Passing false makes find reject a search object that checkSearchDataEmpty reports as
		// empty.
		return find(data, conn, false);
	}

	/**
	 * @param conn
	 * @return Returns all data
	 * @throws DAOException
	 */
	public java.util.List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// The fresh object supplies no search values, and true bypasses the empty-search check
		// that findByData enforces.
		return find(new QualityPenaltiesMRData(), conn, true);
	}

	private List find(QualityPenaltiesMRData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields is filled by addFieldToSql and later bound by addAllTypedValuesToStatement, so
		// both calls share one list whose order has to match the placeholders appended to sql.
		Vector fields = new Vector();
		try
		{
			if (!findAll && checkSearchDataEmpty(data))
			{
				throw new ParameterException("At least one search parameter must be supplied.");
			}
			StringBuffer sql = new StringBuffer("select ");

			sql.append("SL_ID");
			sql.append(", SERVICEID");
			sql.append(", CONCESSION_AREA");
			sql.append(", MSAID");
			sql.append(", SITE_STATUS");
			sql.append(", USERID");
			sql.append(", CREATE_TIMESTAMP");
			sql.append(", MONTH_TIMESTAMP");
			sql.append(" FROM ammstatadm.QUALITY_PENALTIES_MR_IMP");
			// The always-true predicate lets every appended condition begin with " and", whichever
			// of them end up in the query.
			sql.append(" where 1 = 1");
			addFieldToSql(sql, fields, " and SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " and SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " and CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " and MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " and SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " and USERID = ?", data.getUserid());
			addFieldToSql(sql, fields, " and CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " and MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			// Each row becomes a new data object read in SELECT-list order; when nothing matches,
			// the method returns an empty list rather than throwing DataNotFoundException.
			while (rs.next())
			{
				int i = 0;
				QualityPenaltiesMRData resultData = new QualityPenaltiesMRData();
				i = i + 1;
				resultData.setSlId(parseLong(rs, i));
				i = i + 1;
				resultData.setServiceid(parseString(rs, i));
				i = i + 1;
				resultData.setConcessionArea(parseString(rs, i));
				i = i + 1;
				resultData.setMsaid(parseString(rs, i));
				i = i + 1;
				resultData.setSiteStatus(parseString(rs, i));
				i = i + 1;
				resultData.setUserid(parseString(rs, i));
				i = i + 1;
				resultData.setCreateTimestamp(parseDate(rs, i));
				i = i + 1;
				resultData.setMonthTimestamp(parseDate(rs, i));
				datas.add(resultData);
			}

		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for QualityPenaltiesMrImps was made.",
					e.getMessage(), getClass().getName() + ".findByData(QualityPenaltiesMRData()",
					"DataWarehouseDB", e);
		}
		finally
		{
			this.closeSocket(rs);
			this.closeSocket(pstmt);
		}
		return datas;
	}

	/**
	 * @param data
	 * @param conn
	 * @throws DAOException
	 */
	public void remove(QualityPenaltiesMRData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try
		{
			// An empty criteria object is refused here, before any DELETE is prepared.
			if (checkSearchDataEmpty(data))
			{
				throw new ParameterException("At least one parameter value must be supplied.");
			}
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QUALITY_PENALTIES_MR_IMP WHERE ");
			// As in find, the always-true predicate lets each criterion be appended with a leading
			// " AND".
			sql.append(" 1 = 1");

			addFieldToSql(sql, fields, " AND SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " AND SERVICEID = ?", data.getServiceid());
			addFieldToSql(sql, fields, " AND CONCESSION_AREA = ?", data.getConcessionArea());
			addFieldToSql(sql, fields, " AND MSAID = ?", data.getMsaid());
			addFieldToSql(sql, fields, " AND SITE_STATUS = ?", data.getSiteStatus());
			addFieldToSql(sql, fields, " AND USERID = ?", data.getUserid());
			addFieldToSql(sql, fields, " AND CREATE_TIMESTAMP = ?", data.getCreateTimestamp());
			addFieldToSql(sql, fields, " AND MONTH_TIMESTAMP = ?", data.getMonthTimestamp());

			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);

			int i = pstmt.executeUpdate();

			// Every row matching the criteria is deleted, so more than one row may go; only a
			// count of 0 is treated as failure.
			if (i == 0)
			{
				throw new DAOException("The QualityPenaltiesMrImp could not be removed for an unknown reason.",
						"remove", getClass().getName() + ".remove()",
						"DataWarehouseDB");
			}
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a new QualityPenaltiesMrImp was about to be removed.",
					e.getMessage(), getClass().getName() + ".remove()",
					"DataWarehouseDB", e);
		}
		finally
		{
			// Only pstmt needs closing, because the delete opens no result set.
			this.closeSocket(pstmt);
		}
	}
}
