/*
 * Reads and writes price list element period rows in an Oracle schema through a JDBC Connection
 * that the caller owns. Every public method first runs the inherited validation routine for its
 * operation and stops with ParameterException when the returned Vector is non-empty. Existence
 * checks and loads are plain SELECTs keyed on the period id. Create, save and delete call stored
 * procedures whose last three parameters return an error sequence, description and code. Code 0 is
 * success, 999 is turned into a DAOException, and any other non-zero code into a LogicException
 * with the procedure's description.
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

import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodPK;

public class OraclePriceListElementPeriodDAO extends ValidationDAO {

	public OraclePriceListElementPeriodDAO() {
	}

	/**
	 * Checks only that a period row with the key's id exists. It returns nothing and signals a
	 * missing row with DataNotFoundException.
	 */
	public void findPriceListElementPeriodByPK(PriceListElementPeriodPK key, Connection conn) throws DAOException,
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
			pst = conn.prepareStatement("SELECT PERIOD_ID FROM ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD WHERE PERIOD_ID = ? ");
			pst.setString(1, key.getPlepPeriodId());
			rset = pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}
		} catch (ParameterException e) {
			// Rethrown unchanged so the generic handler below does not turn it into a
			// DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Other failures get 999 for both code and sequence, because no procedure output
			// exists on this path.
			throw new DAOException("Error while trying to find PriceListElementPeriodByPK", String.valueOf(999), String.valueOf(999),
				"DATABASE_NAME: OraclePriceListElementPeriodDAO.findPriceListElementPeriodByPK: - Exception", e);
		} finally {
			// Swallowing close errors keeps them from replacing an exception already leaving the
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
	 * Creates a period through the create procedure and stores the generated id in the bean, which
	 * is how the caller receives it.
	 */
	public void createPriceListElementPeriod(PriceListElementPeriodBeanData pricelistelementperiod, Connection conn)
		throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateCreate(pricelistelementperiod, conn);
			if (error.size() != 0) {
				throw new ParameterException(error);
			}
			// There are ten positions: 1 is the period id, 2 to 5 are the code, description,
			// counter code and comments, 6 is the application, 7 the user, and 8 to 10 the error
			// sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.CREATEPRICELISTELEMENTPERIOD (?,?,?,?,?,?,?,?,?,?)}");
			// Position 1 is both bound as an empty string and registered as VARCHAR, so it acts as
			// an in-out parameter. Per java.sql.Types, positions 8 and 10 are INTEGER and 9 is
			// VARCHAR.
			cst.registerOutParameter(1, 12);
			cst.registerOutParameter(8, 4);
			cst.registerOutParameter(9, 12);
			cst.registerOutParameter(10, 4);
			int i = 1;

			cst.setString(i++, ""); //Set for PK.
			cst.setString(i++, pricelistelementperiod.getPlepPeriodCode());
			cst.setString(i++, pricelistelementperiod.getPlepPeriodDesc());
			cst.setString(i++, pricelistelementperiod.getPlepCounterCode());
			cst.setString(i++, pricelistelementperiod.getPlepComments());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// After the id, the four bean fields and the two audit values, i has reached 8. This
			// lines the error slots up with the registered outputs.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			// Outputs can only be read after execute, and the generated id comes from position 1.
			pricelistelementperiod.setPlepPeriodId(cst.getString(1));
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			// For example, code 0 returns normally, 999 raises DAOException, and 3 raises
			// LogicException with the procedure's text.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				// This exception is not caught by the rethrow clauses, so the generic handler
				// below wraps it once more with the same details.
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPriceListElementPeriod: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementPeriodDAO.createPriceListElementPeriod:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createPriceListElementPeriod: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementPeriodDAO.createPriceListElementPeriod: - Exception", e);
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
	 * Populates the bean's fields from the row whose period id is already set in it.
	 */
	public void loadPriceListElementPeriod(PriceListElementPeriodBeanData pricelistelementperiod, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			error = validateLoad(pricelistelementperiod, conn);
			if (error.size() != 0) {
				throw new ParameterException("ParameterException in OraclePriceListElementPeriodDAO.loadPriceListElementPeriod: ",
					error);
			}

			// The selected column order must match the setter order below, because values are read
			// by index.
			pstmt = conn
				.prepareStatement("SELECT PERIOD_CODE, PERIOD_DESC, COUNTER_CODE, COMMENTS FROM  ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD WHERE PERIOD_ID = ? ");
			pstmt.setString(1, pricelistelementperiod.getPlepPeriodId());
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas");
			}

			// The ++i starts the reads at column 1. Each column is read twice, and a NULL such as
			// empty COMMENTS becomes an empty string rather than null in the bean.
			int i = 0;
			pricelistelementperiod.setPlepPeriodCode((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelementperiod.setPlepPeriodDesc((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelementperiod.setPlepCounterCode((rs.getString(++i) != null) ? rs.getString(i) : "");
			pricelistelementperiod.setPlepComments((rs.getString(++i) != null) ? rs.getString(i) : "");

		} catch (DataNotFoundException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadPriceListElementPeriod",
				String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementPeriodDAO.loadPriceListElementPeriod: - Exception", e);
		} finally {
			// Each resource gets its own try, so a failing result-set close does not skip the
			// statement close.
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
	 * Writes the bean's current values through the save procedure. Position 1 sends the existing
	 * period id as input only, and no id is read back.
	 */
	public void savePriceListElementPeriod(PriceListElementPeriodBeanData pricelistelementperiod, Connection conn)
		throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateSave(pricelistelementperiod, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			// Uses the same layout as create, with outputs registered only at positions 8 to 10.
			cst = conn.prepareCall("{call ANLADM.SAVEPRICELISTELEMENTPERIOD (?,?,?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(8, 4);
			cst.registerOutParameter(9, 12);
			cst.registerOutParameter(10, 4);

			int i = 1;
			cst.setString(i++, pricelistelementperiod.getPlepPeriodId());
			cst.setString(i++, pricelistelementperiod.getPlepPeriodCode());
			cst.setString(i++, pricelistelementperiod.getPlepPeriodDesc());
			cst.setString(i++, pricelistelementperiod.getPlepCounterCode());
			cst.setString(i++, pricelistelementperiod.getPlepComments());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(8);
			errordesc = cst.getString(9);
			errorcode = cst.getInt(10);

			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePriceListElementPeriod: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementPeriodDAO.savePriceListElementPeriod:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".savePriceListElementPeriod: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementPeriodDAO.savePriceListElementPeriod:", e);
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
	 * Deletes the period by its id alone; the other bean fields are not sent.
	 */
	public void deletePriceListElementPeriod(PriceListElementPeriodBeanData pricelistelementperiod, Connection conn)
		throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try {
			error = validateDelete(pricelistelementperiod, conn);
			if (error.size() != 0) {
				throw new ParameterException(error);
			}
			// Positions 1 to 3 carry the id, application and user, and positions 4 to 6 return the
			// error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.DELETEPRICELISTELEMENTPERIOD (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, 4);
			cst.registerOutParameter(5, 12);
			cst.registerOutParameter(6, 4);
			int i = 1;
			cst.setString(i++, pricelistelementperiod.getPlepPeriodId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);
			cst.execute();
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// Outcome mapping is the same as in create: 0 is success, 999 is a technical error,
			// and other codes are business errors.
			if ((errorcode != 0) && (errorcode != 999)) {
				throw new LogicException(errordesc);
			} else if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePriceListElementPeriod: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementPeriodDAO.deletePriceListElementPeriod:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deletePriceListElementPeriod: "
				+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
				"DATABASE_NAME: OraclePriceListElementPeriodDAO.deletePriceListElementPeriod:", e);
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
