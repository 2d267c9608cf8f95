/*
 * Reads and writes tariff price list rows in the ANLADM schema, using a JDBC connection that the
 * caller supplies and that this class never closes or commits. Each public method first runs the
 * matching inherited validation and throws ParameterException with the collected errors before it
 * touches the database. The two lookups run SELECT statements against INFO_TARIFF_PRICE_LIST.
 * Create, save and delete call stored procedures that return an error sequence, a description and
 * a code as output parameters. A code of 0 means success, 999 becomes a DAOException, and any
 * other nonzero code becomes a LogicException carrying the procedure's description.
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

import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListPK;

/**
 * The validateX methods, getApplication and getUser are inherited from ValidationDAO; every method
 * below works only on the connection it is given.
 */
public class OracleTariffPriceListDAO extends ValidationDAO {

	/**
	* Checks if the PK exists
	* 
	* @param key
	* @param conn
	* @throws DAOException, ConstraintException, DataNotFoundException
	*/
	public void findTariffPriceListByPK(TariffPriceListPK key, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String message = "";
		Vector error = new Vector();

		try {

			// Validation runs on the same connection before the query, and any entry in the
			// returned Vector aborts the call before a statement is prepared.
			error = validateFindByPK(key, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pst = conn
					.prepareStatement("SELECT TARIFF_PRICE_LIST_ID FROM ANLADM.INFO_TARIFF_PRICE_LIST WHERE "
							+ "TARIFF_PRICE_LIST_ID = ?");

			pst.setString(1, key.getTplTariffPriceListId());
			rset = pst.executeQuery();

			// Only whether a row exists matters: a matching row makes the method return normally
			// without reading anything, and no row raises DataNotFoundException.
			if (rset.next()) {

			} else {

				throw new DataNotFoundException("PK saknas");

			}
		} catch (ParameterException e) {
			// ParameterException and DataNotFoundException are rethrown unchanged so the generic
			// handler below does not wrap them into a DAOException.
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// Every other failure, including SQLException, becomes a DAOException with the fixed
			// code and sequence 999 and keeps the original cause.
			throw new DAOException("Error while trying to find TariffPriceListByPK", String.valueOf(999),
					String.valueOf(999), "DATABASE_NAME: OracleTariffPriceListDAO.findTariffPriceListByPK: - Exception", e);
		} finally {
			// The result set is closed before its statement, and errors raised while closing are
			// swallowed so they cannot replace an exception already being thrown.
			try {
				if (rset != null) {
					rset.close();
				}
				if (pst != null) {
					pst.close();
				}
			} catch (Exception se) {

			}
		}

	}

	/**
	 * 
	 * This method creates a new TariffPriceList.
	 * 
	 * @throws DAOException
	 *            , ConstraintException
	 */

	public void createTariffPriceList(TariffPriceListBeanData tariffpricelist, Connection conn)
			throws DAOException, ConstraintException {

		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateCreate(tariffpricelist, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// The procedure takes 14 positional parameters, and i only counts up from 1, so the
			// order of the set calls below must match the procedure's parameter order exactly.
			cst = conn.prepareCall("{call ANLADM.CREATETARIFFPRICELIST " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			// Position 1 is both input and output: an empty string goes in and the generated id
			// comes back out. Positions 12 to 14 are also in/out and carry the error sequence,
			// description and code.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(12, Types.INTEGER);
			cst.registerOutParameter(13, Types.VARCHAR);
			cst.registerOutParameter(14, Types.INTEGER);

			int i = 1;

			cst.setString(i++, "");
			cst.setString(i++, tariffpricelist.getTplTariffId());
			cst.setString(i++, tariffpricelist.getTplPriceListId());
			cst.setString(i++, tariffpricelist.getTplStartDate());
			cst.setString(i++, tariffpricelist.getTplEndDate());
			cst.setString(i++, tariffpricelist.getTplMinFuseThreePhase());
			cst.setString(i++, tariffpricelist.getTplMaxFuseThreePhase());
			cst.setString(i++, tariffpricelist.getTplMaxFuseSinglePhase());
			cst.setString(i++, tariffpricelist.getTplShowOnExtranet());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// The three trailing inputs start at 0, an empty string and 0, so the error state read
			// after execute comes only from the procedure's output values.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();
			// The new key is written back into the caller's bean, so after a successful call the
			// bean identifies the created row.
			tariffpricelist.setTplTariffPriceListId(cst.getString(1));

			errorseq = cst.getInt(12);
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);

			// A returned code of 3 raises LogicException with the procedure's description. A code
			// of 999 skips this test and raises the DAOException below. A code of 0 passes both
			// tests and the method returns.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createTariffPriceList: "
						+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleTariffPriceListDAO.createTariffPriceList:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are still 0 if the failure happens before the output
			// parameters are read.
			throw new DAOException("Error while trying to create new TariffPriceList", String.valueOf(errorcode),
					String.valueOf(errorseq), "DATABASE_NAME: OracleTariffPriceListDAO.createTariffPriceList: - Exception", e);
		} finally {
			// Errors while closing are ignored, and the connection itself stays open for the
			// caller.
			try {
				if (cst != null) {
					cst.close();
				}
			} catch (Exception se) {
			}
		}
	}

	/**
	 * 
	 * This method reads the TariffPriceList from DB.
	 * 
	 * @throws DAOException
	 * 
	 */

	public void loadTariffPriceList(TariffPriceListBeanData tariffpricelist, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// Validation must pass before the query runs; otherwise ParameterException carries the
			// collected errors.
			error = validateLoad(tariffpricelist, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			pstmt = conn
					.prepareStatement("SELECT TARIFF_ID, PRICE_LIST_ID, START_DATE, END_DATE, MIN_FUSE_THREE_PHASE, "
							+ "MAX_FUSE_THREE_PHASE, MAX_FUSE_SINGLE_PHASE, SHOW_ON_EXTRANET "
							+ "FROM ANLADM.INFO_TARIFF_PRICE_LIST " + "WHERE TARIFF_PRICE_LIST_ID = ?");

			// The bean's id is the only input; all other bean fields are overwritten from the row.
			pstmt.setString(1, tariffpricelist.getTplTariffPriceListId());

			rs = pstmt.executeQuery();

			if (rs.next()) {
				// i starts at 0, so ++i selects columns 1 to 8 in SELECT order. Each column is
				// read twice, once for the null test and once for the value, and a SQL NULL is
				// stored as an empty string.
				int i = 0;
				tariffpricelist.setTplTariffId((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplPriceListId((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplStartDate((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplEndDate((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplMinFuseThreePhase((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplMaxFuseThreePhase((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplMaxFuseSinglePhase((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));
				tariffpricelist.setTplShowOnExtranet((((rs.getString(++i)) != null) ? (rs.getString(i)) : ""));

			} else {
				// When no row matches the id, this raises DataNotFoundException and none of the
				// bean's setters are called.
				throw new DataNotFoundException("Objektet saknas.");
			}

		} catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e) {
			throw e;
		} catch (Exception e) {
			// errorcode and errorseq are never changed in this method, so this DAOException always
			// reports 0 for both.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadTariffPriceList",
					String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleTariffPriceListDAO.loadTariffPriceList: - Exception", e);
		} finally {
			// The result set and the statement are closed in separate try blocks, so a failure
			// while closing the result set still lets the statement close.
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} catch (Exception fe) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (Exception fe) {
			}
		}

	}

	/**
	 * 
	 * This method saves a TariffPriceList.
	 * 
	 * @throws DAOException
	 * 
	 */

	public void saveTariffPriceList(TariffPriceListBeanData tariffpricelist, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {
			error = validateSave(tariffpricelist, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// This uses the same 14-position layout as the create call, except that position 1 is
			// a plain input carrying the existing id and only positions 12 to 14 are registered as
			// outputs.
			cst = conn.prepareCall("{call ANLADM.SAVETARIFFPRICELIST " + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			cst.registerOutParameter(12, Types.INTEGER);
			cst.registerOutParameter(13, Types.VARCHAR);
			cst.registerOutParameter(14, Types.INTEGER);

			int i = 1;

			// The existing id selects the row the procedure updates; the values from the remaining
			// bean fields are sent in the same order as in create.
			cst.setString(i++, tariffpricelist.getTplTariffPriceListId());
			cst.setString(i++, tariffpricelist.getTplTariffId());
			cst.setString(i++, tariffpricelist.getTplPriceListId());
			cst.setString(i++, tariffpricelist.getTplStartDate());
			cst.setString(i++, tariffpricelist.getTplEndDate());
			cst.setString(i++, tariffpricelist.getTplMinFuseThreePhase());
			cst.setString(i++, tariffpricelist.getTplMaxFuseThreePhase());
			cst.setString(i++, tariffpricelist.getTplMaxFuseSinglePhase());
			cst.setString(i++, tariffpricelist.getTplShowOnExtranet());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			errorseq = cst.getInt(12);
			errordesc = cst.getString(13);
			errorcode = cst.getInt(14);

			// The code is mapped the same way as in create: 0 returns normally, 999 gives a
			// DAOException and any other value gives a LogicException.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveTariffPriceList: "
						+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleTariffPriceListDAO.saveTariffPriceList:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			// errordesc is appended to the message and is still empty when the failure happens
			// before the output parameters are read.
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveTariffPriceList: "
					+ errordesc, String.valueOf(errorcode), String.valueOf(errorseq),
					"DATABASE_NAME: OracleTariffPriceListDAO.saveTariffPriceList:", e);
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
	 * 
	 * This method delete a TariffPriceList.
	 * 
	 * @throws DAOException
	 * 
	 */

	public void deleteTariffPriceList(TariffPriceListBeanData tariffpricelist, Connection conn)
			throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try {

			error = validateDelete(tariffpricelist, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}

			// The procedure takes six positions: the id, the application, the user, and then the
			// in/out error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.DELETETARIFFPRICELIST " + "(?,?,?,?,?,?)}");

			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			int i = 1;

			cst.setString(i++, tariffpricelist.getTplTariffPriceListId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

			// The output positions here are 4, 5 and 6, not 12 to 14 as in create and save.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// The same rule applies here: 0 means success, 999 gives a DAOException and any other
			// nonzero code gives a LogicException with the procedure's text.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}
			if (errorcode != 0) {
				throw new DAOException(
						"Tekniskt fel vid anrop till " + getClass().getName() + ".deleteInstallationScbCode: "
								+ errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OracleInstallationScbCodeDAO.deleteInstallationScbCode:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException("Fel vid försök att ta bort en säkring.", String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleInstallationScbCodeDAO.deleteInstallationScbCode: - Exception", e);
		} finally {
			try {
				// Errors while closing the statement are swallowed; the caller still owns the
				// connection.
				if (cst != null) {
					cst.close();
				}
			} catch (Exception se) {
			}
		}
	}

}
