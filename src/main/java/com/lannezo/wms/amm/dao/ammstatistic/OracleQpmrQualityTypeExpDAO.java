/*
 * Reads and writes rows of ammstatadm.QPMR_QUALITYTYPE_EXP through a JDBC Connection the caller
 * supplies, mapping each row to a QpmrQualityTypeData holding SL_ID, SL_DESC, TOT_METER_READING,
 * PERC_TOTAL_DELIVERY and TOT_PENALTY_POINTS. Single rows are addressed by the pair SL_ID plus
 * SL_DESC: update and findByPrimaryKey require both. findByData, findAll and remove build a filter
 * from the data object's fields through the inherited addFieldToSql helper. No state is kept
 * between calls: each method prepares its own statement and closes it in finally, and the
 * connection is neither committed nor closed here. Failures surface as DAOException, with
 * duplicate inserts turned into LogicException and missing keys into DataNotFoundException.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.ammstatistic.QpmrQualityTypeData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The class has no fields, so one instance can serve callers on different connections; statement
 * binding, result parsing and closing come from BaseDAO.
 */
public class OracleQpmrQualityTypeExpDAO extends BaseDAO implements QpmrQualityTypeExpDAO
{

	public QpmrQualityTypeData create(QpmrQualityTypeData data, Connection conn) throws DAOException, LogicException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			// The column list and the placeholder list must keep the same order and count, because
			// the binds below go to positions 1 to 5 in exactly this order.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QPMR_QUALITYTYPE_EXP (");
			sql.append("SL_ID");
			sql.append(", SL_DESC");
			sql.append(", TOT_METER_READING");
			sql.append(", PERC_TOTAL_DELIVERY");
			sql.append(", TOT_PENALTY_POINTS");
			sql.append(") VALUES (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());
			// i is advanced before each bind because JDBC parameter indexes start at 1, so the
			// first value, SL_ID, lands on index 1.
			int i = 0;
			i++;
			addToStatement(pstmt, i, data.getSlId());
			i++;
			addToStatement(pstmt, i, data.getSlDesc());
			i++;
			addToStatement(pstmt, i, data.getTotMeterReading());
			i++;
			addToStatement(pstmt, i, data.getPercTotalDelivery());
			i++;
			addToStatement(pstmt, i, data.getTotPenaltyPoints());

			// executeUpdate returns the number of inserted rows; only a count of 1 returns the
			// same data object that was passed in, and any other count becomes a DAOException.
			int retval = pstmt.executeUpdate();
			if (retval == 1)
				return data;
			else
				throw new DAOException("A new QpmrQualitytypeExp could not be created for an unknown reason.",
						"create",
						getClass().getName() + ".create()",
						"DataWarehouseDB");
		}
		catch (DAOException daoe)
		{
			// Rethrown as is, so the DAOException raised just above is not wrapped a second time
			// by the generic Exception handler.
			throw daoe;
		}
		catch (SQLException sqlEx)
		{
			// Error code 1 is Oracle's unique-constraint violation, so inserting a key that
			// already exists becomes a LogicException; every other SQL error is wrapped as a
			// technical DAOException.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException ("A QpmrQualitytypeExp with the same id already exists." );
			else
				throw new DAOException("An error occurred when a new QpmrQualitytypeExp was about to be created.",
						sqlEx.getMessage(),
						getClass().getName() + ".create()",
						"DataWarehouseDB",
						sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a new QpmrQualitytypeExp was about to be created.",
					e.getMessage(),
					getClass().getName() + ".create()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	public QpmrQualityTypeData update(QpmrQualityTypeData data, Connection conn) throws DAOException, LogicException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			// Both key parts are checked before any SQL is prepared, so no statement is opened
			// when the key is incomplete.
			if (data.getSlId() == null)
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			if (StringUtil.isBlank(data.getSlDesc()))
				throw new ParameterException("Value for primary key attribute slDesc was not supplied");

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QPMR_QUALITYTYPE_EXP SET ");
			sql.append("TOT_METER_READING = ?");
			sql.append(", PERC_TOTAL_DELIVERY = ?");
			sql.append(", TOT_PENALTY_POINTS = ?");
			sql.append(" WHERE SL_ID = ?");
			sql.append(" AND SL_DESC = ?");

			pstmt = conn.prepareStatement(sql.toString());
			// Binding follows the SQL text: indexes 1 to 3 are the SET values and 4 and 5 the
			// WHERE key, so reordering the appends above means reordering these calls as well.
			int i = 0;
			i++;
			addToStatement(pstmt, i, data.getTotMeterReading());
			i++;
			addToStatement(pstmt, i, data.getPercTotalDelivery());
			i++;
			addToStatement(pstmt, i, data.getTotPenaltyPoints());
			i++;
			addToStatement(pstmt, i, data.getSlId());
			i++;
			addToStatement(pstmt, i, data.getSlDesc());

			int retval = pstmt.executeUpdate();
			// Exactly one row must change; a key that matches no row yields 0 and is reported as a
			// DAOException, not as a DataNotFoundException.
			if (retval == 1)
				return data;
			else
				throw new DAOException("The QpmrQualitytypeExp could not be updated for an unknown reason.",
						"update",
						getClass().getName() + ".update()",
						"DataWarehouseDB");
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a QpmrQualitytypeExp was about to be updated.",
					e.getMessage(),
					getClass().getName() + ".update()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
	}

	public QpmrQualityTypeData findByPrimaryKey(Long slId, String slDesc, Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Created up front but returned only after a row has filled it; when no row is found, the
		// exception below means it never leaves the method.
		QpmrQualityTypeData resultData = new QpmrQualityTypeData();
		try
		{
			if (slId == null)
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			if (StringUtil.isBlank(slDesc))
				throw new ParameterException("Value for primary key attribute slDesc was not supplied");

			StringBuffer sql = new StringBuffer("select ");
			sql.append("SL_ID");
			sql.append(", SL_DESC");
			sql.append(", TOT_METER_READING");
			sql.append(", PERC_TOTAL_DELIVERY");
			sql.append(", TOT_PENALTY_POINTS");
			sql.append(" FROM ammstatadm.QPMR_QUALITYTYPE_EXP");
			sql.append(" WHERE");
			sql.append(" SL_ID = ?");
			sql.append(" AND SL_DESC = ?");

			pstmt = conn.prepareStatement(sql.toString());
			int i = 0;
			i++;
			addToStatement(pstmt, i, slId);
			i++;
			addToStatement(pstmt, i, slDesc);

			rs = pstmt.executeQuery();

			// Only the first row is read. When none matches, the message joins the key parts with
			// an underscore, so slId 7 and slDesc "A" give "primary key 7_A.".
			if (rs.next())
			{
				// Column indexes restart at 1 and must follow the select list: 1 SL_ID as Long, 2
				// SL_DESC as String, 3 as Integer, 4 and 5 as Double.
				i = 0;
				i++;
				resultData.setSlId(parseLong(rs, i));
				i++;
				resultData.setSlDesc(parseString(rs, i));
				i++;
				resultData.setTotMeterReading(parseInteger(rs, i));
				i++;
				resultData.setPercTotalDelivery(parseDouble(rs, i));
				i++;
				resultData.setTotPenaltyPoints(parseDouble(rs, i));
			}
			else
				throw new DataNotFoundException("Could not find a QpmrQualitytypeExp with primary key "
						+ slId + "_" + slDesc + ".",
						"Data not found.",
						getClass().getName() + ".findByPrimaryKey()",
						"DataWarehouseDB",
						new Object[] { });
		}
		catch (ParameterException pe)
		{
			// Parameter and not-found exceptions pass through unchanged; any other failure is
			// wrapped in a DAOException below.
			throw pe;
		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for a QpmrQualitytypeExp with primary key "
					+ slId + "_" + slDesc + ".",
					e.getMessage(),
					getClass().getName() + ".findByPrimaryKey()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return resultData;
	}

	public List findByData(QpmrQualityTypeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// findAll false keeps the empty-search check active, so a search object with no criteria
		// is refused rather than run.
		return find(data, conn, false);
	}

	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// findAll true skips the empty-search check that would otherwise apply to the freshly
		// created data object.
		return find(new QpmrQualityTypeData(), conn, true);
	}

	private List find(QpmrQualityTypeData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The same fields Vector is handed to each addFieldToSql call and then to
		// addAllTypedValuesToStatement, so the values are bound in the order of the clauses
		// appended to sql.
		Vector fields = new Vector();
		try
		{
			if (!findAll && checkSearchDataEmpty(data))
				throw new ParameterException("At least one search parameter must be supplied.");
			
			StringBuffer sql = new StringBuffer("select ");
			sql.append("SL_ID");
			sql.append(", SL_DESC");
			sql.append(", TOT_METER_READING");
			sql.append(", PERC_TOTAL_DELIVERY");
			sql.append(", TOT_PENALTY_POINTS");
			sql.append(" FROM ammstatadm.QPMR_QUALITYTYPE_EXP");
			// "1 = 1" is always true, so each optional clause can begin with "and" regardless of
			// which clauses come before it.
			sql.append(" where 1 = 1");
			addFieldToSql(sql, fields, " and SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " and SL_DESC = ?", data.getSlDesc());
			addFieldToSql(sql, fields, " and TOT_METER_READING = ?", data.getTotMeterReading());
			addFieldToSql(sql, fields, " and PERC_TOTAL_DELIVERY = ?", data.getPercTotalDelivery());
			addFieldToSql(sql, fields, " and TOT_PENALTY_POINTS = ?", data.getTotPenaltyPoints());
			
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			rs = pstmt.executeQuery();
			
			// Each row gets its own data object. When nothing matches, the loop adds nothing and
			// an empty list is returned.
			while (rs.next())
			{
				int i = 0;
				QpmrQualityTypeData resultData = new QpmrQualityTypeData();
				i++;
				resultData.setSlId(parseLong(rs, i));
				i++;
				resultData.setSlDesc(parseString(rs, i));
				i++;
				resultData.setTotMeterReading(parseInteger(rs, i));
				i++;
				resultData.setPercTotalDelivery(parseDouble(rs, i));
				i++;
				resultData.setTotPenaltyPoints(parseDouble(rs, i));
				datas.add(resultData);
			}
		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			// The location string names findByData even when findAll made the call.
			throw new DAOException("A technical error occurred when a search for QpmrQualitytypeExps was made.",
					e.getMessage(),
					getClass().getName() + ".findByData(QpmrQualityTypeData()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			closeSocket(rs);
			closeSocket(pstmt);
		}
		return datas;
	}

	public void remove(QpmrQualityTypeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		PreparedStatement pstmt = null;
		Vector fields = new Vector();
		try
		{
			// Without this guard a filter with no clauses would leave only "1 = 1", which matches
			// every row of the table.
			if (checkSearchDataEmpty(data))
				throw new ParameterException("At least one parameter value must be supplied.");
			
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QPMR_QUALITYTYPE_EXP WHERE ");
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " AND SL_DESC = ?", data.getSlDesc());
			addFieldToSql(sql, fields, " AND TOT_METER_READING = ?", data.getTotMeterReading());
			addFieldToSql(sql, fields, " AND PERC_TOTAL_DELIVERY = ?", data.getPercTotalDelivery());
			addFieldToSql(sql, fields, " AND TOT_PENALTY_POINTS = ?", data.getTotPenaltyPoints());
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			int i = pstmt.executeUpdate();
			// Only a count of zero is treated as failure, so a filter on a non-key column, such as
			// TOT_METER_READING alone, deletes every matching row.
			if (i == 0)
				throw new DAOException("The QpmrQualitytypeExp could not be removed for an unknown reason.",
						"remove",
						getClass().getName() + ".remove()",
						"DataWarehouseDB");
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a new QpmrQualitytypeExp was about to be removed.",
					e.getMessage(),
					getClass().getName() + ".remove()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			// Only the statement needs closing, since remove opens no ResultSet.
			closeSocket(pstmt);
		}
	}
}
