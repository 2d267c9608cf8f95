/*
 * Reads and writes price list element rows in an Oracle schema through a JDBC Connection that the
 * caller supplies and keeps open. Each public method first runs the inherited validation routine
 * for its operation, and a non-empty result Vector stops it with ParameterException before any SQL
 * runs. Existence checks and loads are plain SELECTs keyed on the element id. Create, save and
 * delete call stored procedures whose last three parameters return an error sequence, description
 * and code. A code of 0 means success, 999 becomes a DAOException, and any other non-zero code
 * becomes a LogicException carrying the procedure's description.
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
import java.util.Vector;

import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementPK;

public class OraclePriceListElementDAO extends ValidationDAO {

	public OraclePriceListElementDAO() {
	}

	/**
	 * Confirms only that a row with the key's id exists. Nothing is read back, and a missing row
	 * raises DataNotFoundException.
	 */
	public void findPriceListElementByPK(PriceListElementPK key, Connection conn) throws DAOException,
		ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try {
			error = validateFindByPK(key, conn);
			if (error.size() != 0) {
				throw new ParameterException(error);
			}
			pst = conn.prepareStatement("SELECT PRICE_LIST_ELEMENT_ID FROM ANLADM.INFO_PRICE_LIST_ELEMENT WHERE PRICE_LIST_ELEMENT_ID = ? ");
			pst.setString(1, key.getPlePriceListElementId());
			rset = pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
		} catch (ParameterException e) {
			// Rethrown unchanged so the generic handler below does not wrap validation failures
			// into a DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure, including an SQLException from the query, is wrapped with 999 as
			// both code and sequence, because no stored procedure ran on this path to supply them.
			throw new DAOException("Error while trying to find PriceListElementByPK", String.valueOf(999), String.valueOf(999),
				"DATABASE_NAME: OraclePriceListElementDAO.findPriceListElementByPK: - Exception", e);
		} finally {
			// Close errors are swallowed so they cannot replace an exception already leaving the
			// try block.
			try {
				if (rset != null) {
					rset.close();
				}
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Inserts through the create procedure and writes the id it returns back into the bean, so the
	 * caller reads the new id from the bean afterwards.
	 */
	public void createPriceListElement(PriceListElementBeanData pricelistelement, Connection conn) throws DAOException,
		ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateCreate(pricelistelement, conn);
			if (error.size() != 0) {
				throw new ParameterException(error);
			}
			// There are fourteen positions: 1 is the element id, 2 to 9 are the eight bean fields,
			// 10 is the application, 11 the user, and 12 to 14 the error sequence, description and
			// code.
			cst = conn.prepareCall("{call ANLADM.CREATEPRICELISTELEMENT (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			// Position 1 is registered as VARCHAR (java.sql.Types 12) and is also bound below,
			// which makes it an in-out parameter. Positions 12 and 14 are INTEGER (4), and 13 is
			// VARCHAR.
			cst.registerOutParameter(1, 12);
			cst.registerOutParameter(12, 4);
			cst.registerOutParameter(13, 12);
			cst.registerOutParameter(14, 4);
			// The counter assigns positions in order. A new bean field must therefore be bound at
			// its matching procedure position, and the out-parameter numbers above shifted to
			// match.
			int i = 1;
			cst.setString(i++, ""); //Set for PK.
			cst.setString(i++, pricelistelement.getPlePriceListId());
			cst.setString(i++, pricelistelement.getPleElementTypeId());
			cst.setString(i++, pricelistelement.getPleStartDate());
			cst.setString(i++, pricelistelement.getPleEndDate());
			cst.setString(i++, pricelistelement.getPleFuse());
			cst.setString(i++, pricelistelement.getPleUnitId());
			cst.setString(i++, pricelistelement.getPlePeriodId());
			cst.setString(i++, pricelistelement.getPlePrice());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// The error slots are sent with their initial zero and empty values, and the
			// procedure's output overwrites them.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			// Out values can only be read after execute has run.
			pricelistelement.setPlePriceListElementId(cst.getString(1));
			errorseq = cst.getInt(12);
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);

			// Worked cases: code 0 returns normally, code 999 raises DAOException, and a code such
			// as 5 raises LogicException with the procedure's own description.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				// This DAOException is not one of the rethrown types. The generic handler below
				// therefore catches it and wraps it again with the same message, code and
				// sequence.
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPriceListElement: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementDAO.createPriceListElement:");
			}
		} catch (LogicException e) {
			// Business errors from the procedure are rethrown as they are, rather than being
			// turned into a DAOException by the generic handler.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// The variables errordesc, errorcode and errorseq hold what the procedure returned. If
			// the failure came before the values were read back, they keep their empty and zero
			// start values.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPriceListElement: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementDAO.createPriceListElement: - Exception", e);
		} finally {
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fills an existing bean from the row matching its element id, so the id must be set in the
	 * bean before the call.
	 */
	public void loadPriceListElement(PriceListElementBeanData pricelistelement, Connection conn) throws DAOException,
		ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			error = validateLoad(pricelistelement, conn);
			if (error.size() != 0) {
				throw new ParameterException("ParameterException in OraclePriceListElementDAO.loadPriceListElement: ", error);
			}

			// The column order here must match the setter order below, because columns are read by
			// position.
			pstmt = conn
				.prepareStatement("SELECT PRICE_LIST_ID, ELEMENT_TYPE_ID, START_DATE, END_DATE, FUSE, UNIT_ID, PERIOD_ID, PRICE FROM ANLADM.INFO_PRICE_LIST_ELEMENT WHERE PRICE_LIST_ELEMENT_ID = ? ");
			pstmt.setString(1, pricelistelement.getPlePriceListElementId());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas");
			}

			// The pre-increment makes the first read column 1. Each ternary reads column i twice
			// and turns a SQL NULL into an empty string, so a null END_DATE, for example, leaves
			// an empty string in the bean.
			int i = 0;
			pricelistelement.setPlePriceListId((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPleElementTypeId((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPleStartDate((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPleEndDate((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPleFuse((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPleUnitId((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPlePeriodId((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelement.setPlePrice((rs.getString(++i) != null) ? rs.getString(i) : "");

		} catch (DataNotFoundException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadPriceListElement",
				String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementDAO.loadPriceListElement: - Exception", e);
		} finally {
			// The result set and statement are closed in separate tries, so a failure closing one
			// still lets the other close.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ex) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Updates the row with the bean's current values through the save procedure. Unlike create,
	 * position 1 carries the existing id as input only, and nothing is written back to the bean.
	 */
	public void savePriceListElement(PriceListElementBeanData pricelistelement, Connection conn) throws DAOException,
		ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateSave(pricelistelement, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// Uses the same fourteen-position layout as create, with outputs registered only at 12
			// to 14.
			cst = conn.prepareCall("{call ANLADM.SAVEPRICELISTELEMENT (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(12, 4);
			cst.registerOutParameter(13, 12);
			cst.registerOutParameter(14, 4);
			int i = 1;
			cst.setString(i++, pricelistelement.getPlePriceListElementId());
			cst.setString(i++, pricelistelement.getPlePriceListId());
			cst.setString(i++, pricelistelement.getPleElementTypeId());
			cst.setString(i++, pricelistelement.getPleStartDate());
			cst.setString(i++, pricelistelement.getPleEndDate());
			cst.setString(i++, pricelistelement.getPleFuse());
			cst.setString(i++, pricelistelement.getPleUnitId());
			cst.setString(i++, pricelistelement.getPlePeriodId());
			cst.setString(i++, pricelistelement.getPlePrice());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(12);
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);

			// Outcome mapping is the same as in create: 0 is success, 999 is a technical error,
			// and other codes are business errors.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePriceListElement: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementDAO.savePriceListElement:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePriceListElement: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementDAO.savePriceListElement:", e);
		} finally {
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Removes the element through the delete procedure, sending only the id from the bean.
	 */
	public void deletePriceListElement(PriceListElementBeanData pricelistelement, Connection conn) throws DAOException,
		ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateDelete(pricelistelement, conn);
			if (error.size() != 0) {
				throw new ParameterException(error);
			}
			// There are six positions: 1 is the id, 2 the application and 3 the user, while 4 to 6
			// return the error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.DELETEPRICELISTELEMENT (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, 4);
			cst.registerOutParameter(5, 12);
			cst.registerOutParameter(6, 4);
			int i = 1;
			cst.setString(i++, pricelistelement.getPlePriceListElementId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePriceListElement: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementDAO.deletePriceListElement:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePriceListElement: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementDAO.deletePriceListElement:", e);
		} finally {
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception e) {
			}
		}
	}

}
