/*
 * Does the same work as the EXP DAO, against ammstatadm.QPMR_QUALITYTYPE_IMP: it inserts, updates,
 * looks up, searches and deletes rows mapped to QpmrQualityTypeData over a Connection the caller
 * passes in. update and findByPrimaryKey address one row by SL_ID plus SL_DESC, while findByData,
 * findAll and remove append a filter clause per data field through the BaseDAO helpers. The class
 * keeps no state; each call opens and closes its own statement and leaves commit and connection
 * closing to the caller. Errors are mapped to DAOException, LogicException for a duplicate key,
 * and DataNotFoundException for a missing key.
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
 * There are no instance fields; every method works only on its arguments and the helpers inherited
 * from BaseDAO.
 */
public class OracleQpmrQualityTypeImpDAO extends BaseDAO implements QpmrQualityTypeImpDAO
{

	public QpmrQualityTypeData create(QpmrQualityTypeData data, Connection conn) throws DAOException, LogicException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			// The five column names and the five placeholders must stay aligned with the five
			// positional binds that follow.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm.QPMR_QUALITYTYPE_IMP (");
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
			// Parameter indexes count from 1, hence the increment before every addToStatement
			// call.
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

			// Success means exactly one inserted row, in which case the caller's own data
			// reference is returned.
			int retval = pstmt.executeUpdate();
			if (retval == 1)
				return data;
			else
				throw new DAOException("A new QpmrQualitytypeImp could not be created for an unknown reason.",
						"create",
						getClass().getName() + ".create()",
						"DataWarehouseDB");
		}
		catch (DAOException daoe)
		{
			throw daoe;
		}
		catch (SQLException sqlEx)
		{
			// Oracle reports a unique-constraint violation as error code 1; that case becomes a
			// LogicException so callers can tell a duplicate key from a technical error.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException ("A QpmrQualitytypeImp with the same id already exists." );
			else
				throw new DAOException("An error occurred when a new QpmrQualitytypeImp was about to be created.",
						sqlEx.getMessage(),
						getClass().getName() + ".create()",
						"DataWarehouseDB",
						sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a new QpmrQualitytypeImp was about to be created.",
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
			// The key is validated first, so an incomplete key fails without touching the
			// database.
			if (data.getSlId() == null)
				throw new ParameterException("Value for primary key attribute slId was not supplied");
			if (StringUtil.isBlank(data.getSlDesc()))
				throw new ParameterException("Value for primary key attribute slDesc was not supplied");

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm.QPMR_QUALITYTYPE_IMP SET ");
			sql.append("TOT_METER_READING = ?");
			sql.append(", PERC_TOTAL_DELIVERY = ?");
			sql.append(", TOT_PENALTY_POINTS = ?");
			sql.append(" WHERE SL_ID = ?");
			sql.append(" AND SL_DESC = ?");

			pstmt = conn.prepareStatement(sql.toString());
			// Positions 1 to 3 feed the SET clause and positions 4 and 5 the WHERE key, matching
			// the order of the SQL text above.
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
			// A key that matches no row returns 0 and is reported as a DAOException; the key
			// columns themselves are never changed by this statement.
			if (retval == 1)
				return data;
			else
				throw new DAOException("The QpmrQualitytypeImp could not be updated for an unknown reason.",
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
			throw new DAOException("A technical error occurred when a QpmrQualitytypeImp was about to be updated.",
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
		// This object is returned only after a matching row has filled it.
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
			sql.append(" FROM ammstatadm.QPMR_QUALITYTYPE_IMP");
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

			// Only the first row is read. If none exists, slId 12 and slDesc "B" produce the
			// message text "primary key 12_B.".
			if (rs.next())
			{
				// The index is reset for reading and must follow the select order: SL_ID, SL_DESC,
				// TOT_METER_READING, PERC_TOTAL_DELIVERY, TOT_PENALTY_POINTS.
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
				throw new DataNotFoundException("Could not find a QpmrQualitytypeImp with primary key "
						+ slId + "_" + slDesc + ".",
						"Data not found.",
						getClass().getName() + ".findByPrimaryKey()",
						"DataWarehouseDB",
						new Object[] { });
		}
		catch (ParameterException pe)
		{
			// These two exceptions are rethrown as is; only other failures are wrapped in a
			// DAOException.
			throw pe;
		}
		catch (DataNotFoundException dnfe)
		{
			throw dnfe;
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for a QpmrQualitytypeImp with primary key "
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
		// Passing false makes find refuse a search object that carries no criteria.
		return find(data, conn, false);
	}

	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// Passing true bypasses the empty-search check for the newly created data object.
		return find(new QpmrQualityTypeData(), conn, true);
	}

	private List find(QpmrQualityTypeData data, Connection conn, boolean findAll) throws DAOException, DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Shared by the addFieldToSql calls and addAllTypedValuesToStatement, so clause order and
		// bind order cannot drift apart.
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
			sql.append(" FROM ammstatadm.QPMR_QUALITYTYPE_IMP");
			// The always-true "1 = 1" lets every optional condition start with "and".
			sql.append(" where 1 = 1");
			addFieldToSql(sql, fields, " and SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " and SL_DESC = ?", data.getSlDesc());
			addFieldToSql(sql, fields, " and TOT_METER_READING = ?", data.getTotMeterReading());
			addFieldToSql(sql, fields, " and PERC_TOTAL_DELIVERY = ?", data.getPercTotalDelivery());
			addFieldToSql(sql, fields, " and TOT_PENALTY_POINTS = ?", data.getTotPenaltyPoints());
			
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			rs = pstmt.executeQuery();
			
			// One new data object per row; no match leaves datas empty, and the empty list is
			// returned.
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
			// The location text says findByData for both findByData and findAll calls.
			throw new DAOException("A technical error occurred when a search for QpmrQualitytypeImps was made.",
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
			// This guard stops a DELETE with no conditions beyond "1 = 1", which would remove the
			// whole table.
			if (checkSearchDataEmpty(data))
				throw new ParameterException("At least one parameter value must be supplied.");
			
			StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm.QPMR_QUALITYTYPE_IMP WHERE ");
			sql.append(" 1 = 1");
			addFieldToSql(sql, fields, " AND SL_ID = ?", data.getSlId());
			addFieldToSql(sql, fields, " AND SL_DESC = ?", data.getSlDesc());
			addFieldToSql(sql, fields, " AND TOT_METER_READING = ?", data.getTotMeterReading());
			addFieldToSql(sql, fields, " AND PERC_TOTAL_DELIVERY = ?", data.getPercTotalDelivery());
			addFieldToSql(sql, fields, " AND TOT_PENALTY_POINTS = ?", data.getTotPenaltyPoints());
			pstmt = conn.prepareStatement(sql.toString());
			addAllTypedValuesToStatement(pstmt, fields);
			int i = pstmt.executeUpdate();
			// Any positive count is accepted, so criteria that match several rows remove all of
			// them.
			if (i == 0)
				throw new DAOException("The QpmrQualitytypeImp could not be removed for an unknown reason.",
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
			throw new DAOException("A technical error occurred when a new QpmrQualitytypeImp was about to be removed.",
					e.getMessage(),
					getClass().getName() + ".remove()",
					"DataWarehouseDB",
					e);
		}
		finally
		{
			// remove opens no ResultSet, so only the statement is closed.
			closeSocket(pstmt);
		}
	}
}
