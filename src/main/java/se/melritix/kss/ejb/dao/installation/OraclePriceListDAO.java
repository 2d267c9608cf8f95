/*
 * Reads and writes price list rows in the ANLADM schema over a JDBC connection that the caller
 * supplies and closes. Lookups run plain SELECTs on INFO_PRICE_LIST, while create, save and delete
 * call stored procedures that report their outcome through three trailing out parameters:
 * sequence, description and code. Each method first runs the matching validation inherited from
 * ValidationDAO and throws ParameterException with the collected messages before touching the
 * database. The class holds no fields; PriceListBeanData carries values in and, for create and
 * load, back out.
 */
package se.melritix.kss.ejb.dao.installation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListPK;

public class OraclePriceListDAO extends ValidationDAO {

	/**
	 * Only checks that a row with the key's price list id exists and returns nothing; a missing
	 * row raises DataNotFoundException.
	 */
	public void findPriceListByPK(PriceListPK key, Connection conn)
	    throws DAOException, ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			error = validateFindByPK(key, conn);
			// A non-empty validation vector stops the call before any SQL runs.
			if (error.size() != 0)
				throw new ParameterException(error);

			pst = conn
			    .prepareStatement(
			        "SELECT PRICE_LIST_ID FROM ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_ID = ? ");
			pst.setString(1, key.getPlPriceListId());

			rset = pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}

		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
			    "Error while trying to find PriceListByPK", String
			        .valueOf(999), String
			        .valueOf(999),
			    "DATABASE_NAME: OraclePriceListDAO.findPriceListByPK: - Exception",
			    e);
		} finally {
			// Closes the result set before its statement; errors while closing are ignored so they
			// cannot replace the exception already in flight.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Inserts a new price list through ANLADM.CREATEPRICELIST and writes the id the procedure
	 * generates back into the bean.
	 */
	public void createPriceList(PriceListBeanData pricelist, Connection conn)
	    throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(pricelist, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			cst = conn
			    .prepareCall("{call ANLADM.CREATEPRICELIST (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Parameter 1 is both input and output: an empty string goes in and the new id comes
			// back. Parameters 17 to 19 carry the error sequence, description and code in both
			// directions.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(17, Types.INTEGER);
			cst.registerOutParameter(18, Types.VARCHAR);
			cst.registerOutParameter(19, Types.INTEGER);

			int i = 1;

			// Positions must match the procedure's parameter order: 1 id, 2 to 14 the thirteen
			// bean fields, 15 application, 16 user, 17 to 19 the error fields.
			cst.setString(i++, "");
			cst.setString(i++, pricelist.getPlPriceListCode());
			cst.setString(i++, pricelist.getPlPriceListNameId());
			cst.setString(i++, pricelist.getPlPriceListNameInternal());
			cst.setString(i++, pricelist.getPlStartDate());
			cst.setString(i++, pricelist.getPlEndDate());
			cst.setString(i++, pricelist.getPlParentPriceListId());
			cst.setString(i++, pricelist.getPlParentTypeId());
			cst.setString(i++, pricelist.getPlFixedChargeTypeId());
			cst.setString(i++, pricelist.getPlNoOfCounters());
			cst.setString(i++, pricelist.getPlMaxFuseNewConnect());
			cst.setString(i++, pricelist.getPlMaxFuseExistingConnect());
			cst.setString(i++, pricelist.getPlMaxFusePermanentConnect());
			cst.setString(i++, pricelist.getPlShowOnExtranet());

			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// The error fields are sent as 0, "" and 0 so the procedure starts from a clean
			// status.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			pricelist.setPlPriceListId(cst.getString(1));
			errorseq = cst.getInt(17);
			errordesc = cst.getString(18);
			errorcode = cst.getInt(19);

			// Code 0 means success, 999 is a technical failure reported as DAOException, and any
			// other non-zero code is a business rule failure. For example, code 5 throws
			// LogicException carrying the procedure's description, while code 999 throws
			// DAOException with code "999".
			if (errorcode != 0
			    && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
				    + getClass().getName() + ".createPriceList: " + errordesc,
				    String.valueOf(errorcode), String.valueOf(errorseq),
				    "DATABASE_NAME: OraclePriceListDAO.createPriceList:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
			    + getClass().getName() + ".createPriceList: " + errordesc,
			    String.valueOf(errorcode), String.valueOf(errorseq),
			    "DATABASE_NAME: OraclePriceListDAO.createPriceList: - Exception",
			    e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills the bean from the row whose PRICE_LIST_ID equals the bean's id; the id must be set
	 * before calling.
	 */
	public void loadPriceList(PriceListBeanData pricelist, Connection conn)
	    throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			error = validateLoad(pricelist, conn);
			if (error.size() != 0)
				throw new ParameterException(
				    "ParameterException in OraclePriceListDAO.loadPriceList: ",
				    error);

			pstmt = conn
			    .prepareStatement("SELECT PRICE_LIST_CODE, PRICE_LIST_NAME_ID, PRICE_LIST_NAME_INTERNAL, START_DATE, END_DATE, PARENT_PRICE_LIST_ID, PARENT_TYPE_ID, FIXED_CHARGE_TYPE_ID, NO_OF_COUNTERS, MAX_FUSE_NEW_CONNECT, MAX_FUSE_EXISTING_CONNECT, MAX_FUSE_PERMANENT_CONNECT, SHOW_ON_EXTRANET FROM  ANLADM.INFO_PRICE_LIST WHERE PRICE_LIST_ID = ? ");

			pstmt.setString(1, pricelist.getPlPriceListId());

			rs = pstmt.executeQuery();

			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas");
			}
			// Starting at 0 with pre-increment makes the first read column 1. Each line reads the
			// same column twice, once to test for null and once to keep it. Setters must stay in
			// the SELECT's column order, because a reorder silently shifts every field.
			int i = 0;
			// A SQL NULL becomes an empty string, so after a load no field of the bean is null.
			pricelist.setPlPriceListCode(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlPriceListNameId(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlPriceListNameInternal(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlStartDate(rs.getString(++i) != null ? rs.getString(i)
			    : "");
			pricelist.setPlEndDate(rs.getString(++i) != null ? rs.getString(i)
			    : "");
			pricelist.setPlParentPriceListId(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlParentTypeId(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlFixedChargeTypeId(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlNoOfCounters(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlMaxFuseNewConnect(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist.setPlMaxFuseExistingConnect(rs.getString(++i) != null ? rs
			    .getString(i) : "");
			pricelist
			    .setPlMaxFusePermanentConnect(rs.getString(++i) != null ? rs
			        .getString(i) : "");
			pricelist.setPlShowOnExtranet(rs.getString(++i) != null ? rs
			    .getString(i) : "");

		} catch (DataNotFoundException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never changed in this method, so this wrapper always
			// reports "0" for both.
			throw new DAOException("Tekniskt fel vid anrop till "
			    + getClass().getName() + ".loadPriceList", String
			    .valueOf(errorcode), String.valueOf(errorseq),
			    "DATABASE_NAME: OraclePriceListDAO.loadPriceList: - Exception",
			    e);
		} finally {
			// Each close is wrapped in its own try so a failure closing the result set still lets
			// the statement be closed.
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {
			}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Updates an existing price list through ANLADM.SAVEPRICELIST, using the same
	 * nineteen-parameter layout as create.
	 */
	public void savePriceList(PriceListBeanData pricelist, Connection conn)
	    throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(pricelist, conn);
			if (error.size() != 0)
				throw new ParameterException("", error);

			cst = conn
			    .prepareCall("{call ANLADM.SAVEPRICELIST (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Unlike create, parameter 1 is input only: the id already in the bean identifies the
			// row to update.
			cst.registerOutParameter(17, Types.INTEGER);
			cst.registerOutParameter(18, Types.VARCHAR);
			cst.registerOutParameter(19, Types.INTEGER);

			int i = 1;

			cst.setString(i++, pricelist.getPlPriceListId());
			cst.setString(i++, pricelist.getPlPriceListCode());
			cst.setString(i++, pricelist.getPlPriceListNameId());
			cst.setString(i++, pricelist.getPlPriceListNameInternal());
			cst.setString(i++, pricelist.getPlStartDate());
			cst.setString(i++, pricelist.getPlEndDate());
			cst.setString(i++, pricelist.getPlParentPriceListId());
			cst.setString(i++, pricelist.getPlParentTypeId());
			cst.setString(i++, pricelist.getPlFixedChargeTypeId());
			cst.setString(i++, pricelist.getPlNoOfCounters());
			cst.setString(i++, pricelist.getPlMaxFuseNewConnect());
			cst.setString(i++, pricelist.getPlMaxFuseExistingConnect());
			cst.setString(i++, pricelist.getPlMaxFusePermanentConnect());
			cst.setString(i++, pricelist.getPlShowOnExtranet());

			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			errorseq = cst.getInt(17);
			errordesc = cst.getString(18);
			errorcode = cst.getInt(19);

			// The result code is read the same way as in create: 0 succeeds, 999 becomes
			// DAOException, and any other code becomes LogicException with the procedure's text.
			if (errorcode != 0
			    && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
				    + getClass().getName() + ".savePriceList: " + errordesc,
				    String.valueOf(errorcode), String.valueOf(errorseq),
				    "DATABASE_NAME: OraclePriceListDAO.savePriceList:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
			    + getClass().getName() + ".savePriceList: " + errordesc,
			    String.valueOf(errorcode), String.valueOf(errorseq),
			    "DATABASE_NAME: OraclePriceListDAO.savePriceList:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Removes a price list through ANLADM.DELETEPRICELIST. The procedure takes six parameters: the
	 * id, application, user and the three error fields.
	 */
	public void deletePriceList(PriceListBeanData pricelist, Connection conn)
	    throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateDelete(pricelist, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			cst = conn
			    .prepareCall("{call ANLADM.DELETEPRICELIST (?,?,?,?,?,?)}");
			// The error fields sit at 4 to 6 here, not at 17 to 19, because only the id precedes
			// application and user.
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			int i = 1;

			cst.setString(i++, pricelist.getPlPriceListId());

			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// The same 0 / 999 / other split as in create and save decides between success,
			// DAOException and LogicException.
			if (errorcode != 0
			    && errorcode != 999)
				throw new LogicException(errordesc);
			else if (errorcode != 0)
				throw new DAOException("Tekniskt fel vid anrop till "
				    + getClass().getName() + ".deletePriceList: " + errordesc,
				    String.valueOf(errorcode), String.valueOf(errorseq),
				    "DATABASE_NAME: OraclePriceListDAO.deletePriceList:");

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till "
			    + getClass().getName() + ".deletePriceList: " + errordesc,
			    String.valueOf(errorcode), String.valueOf(errorseq),
			    "DATABASE_NAME: OraclePriceListDAO.deletePriceList:", e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
	}
}
