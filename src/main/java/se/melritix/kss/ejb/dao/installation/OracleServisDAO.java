/*
 * Reads and writes servis records through JDBC on a Connection the caller supplies. Lookups and
 * loads run plain SELECTs on ANLADM.INFO_SERVIS, while create, save, delete and the GIS server id
 * lookup call ANLADM stored procedures that report errors through three trailing out parameters:
 * sequence, description and code. After execute, each procedure caller reads those out parameters
 * and maps them the same way: code 0 means success, 999 becomes a DAOException, and any other
 * non-zero code becomes a LogicException carrying the procedure's description. The plain create
 * and save methods run the inherited validation first, and their NoValidation counterparts go
 * straight to the procedure. None of the methods commit, roll back or close the connection;
 * statements and result sets are closed in finally blocks, and any exception raised while closing
 * is swallowed.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;

/**
 * Extends ValidationDAO, which is where the validate* checks, getApplication, getUser and
 * handleNil used below are inherited from.
 */
public class OracleServisDAO extends ValidationDAO {

	public OracleServisDAO() {}

	/**
	 * Returns normally when a row matches both SERVISNO and GIS_SERVER_ID, and throws
	 * DataNotFoundException otherwise. ParameterException from validation and
	 * DataNotFoundException pass through unchanged; any other failure, SQLException included, is
	 * wrapped in a DAOException whose code and sequence are both "999".
	 */
	public void findServisByPK(ServisPK key, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";

		Vector error = new Vector();

		try {
			// Validates the PK
			error = this.validateFindByPK(key, conn);
			// A non-empty error vector means the key failed validation, so no query is run.
			if (error.size() != 0)
				throw new ParameterException(error);

			pst =
				conn.prepareStatement(
					"SELECT SERVISNO FROM ANLADM.INFO_SERVIS WHERE SERVISNO = ? AND GIS_SERVER_ID = ?");
			pst.setString(1, key.getSServisNo());
			pst.setString(2, key.getSGisServerId());
			rset = pst.executeQuery();

			// Only the existence of a row matters and no column is read, so the empty then-branch
			// is the success path.
			if (rset.next()) {
			} else
				throw new DataNotFoundException("PK saknas");

		} catch (ParameterException e) {
			// don't convert validation exceptions to
			// standard JDBC-related DAO errors
			throw e;
		} catch (DataNotFoundException e) {
			// don't convert business logic exceptions to
			// standard JDBC-related DAO errors
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Error while trying to find findServisByPK",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OracleServisDAO.findServisByPK: - Exception",
				e);
		} finally {
			// Close failures are swallowed so they never replace the outcome of the try block.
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
	 * Calls ANLADM.DELETESERVIS with servis number, GIS server id, application and user as inputs
	 * 1-4, and with the error triple in positions 5-7.
	 */
	public void deleteServis(ServisBeanData Servis, Connection conn)
		throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		int i = 1;

		Vector error = new Vector();
        try {
			// Validate Servis data
			error = this.validateDelete(Servis, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

            cst = conn.prepareCall("{call ANLADM.DELETESERVIS (?,?,?,?,?,?,?)}");

			// Position 5 is read back as the int sequence, 6 as the description and 7 as the int
			// code.
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);

			cst.setString(i++, Servis.getSServisNo());
			cst.setString(i++, Servis.getSGisServerId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());

			// The initial zeros and empty string are also bound as input values at the registered
			// out positions, which makes 5-7 in/out parameters.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			cst.execute();

            // Check for error during delete
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// For example, code 0 passes both checks, code 999 skips this one and becomes a
			// DAOException below, and code 3 becomes a LogicException with the procedure's own
			// text.
			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".deleteServis: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.deleteServis:");
			}
		} catch (LogicException e) {
			// The DAOException built for code 999 has no catch of its own here, so it reaches the
			// generic catch and is rewrapped, still carrying the errorcode and errorseq read from
			// the procedure.
			throw e;
		} catch (ParameterException e) {
			throw e;
        } catch (Exception e) {
			throw new DAOException(
				"Fel vid försök att ta bort en säkring.",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.deleteServis: - Exception",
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
     * Rejects a servis that already has a number, assigns the next sequence number, fills in the
     * phase and zone defaults on the bean, validates, and then calls CREATESERVIS. On return, the
     * bean holds the number and GIS server id the procedure handed back.
     */
    public void createServis(ServisBeanData servis, Connection conn) throws DAOException, ConstraintException {
        CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		// Only a null or empty number is accepted; any other value throws ParameterException
		// before the database is touched.
		if (null == servis.getSServisNo() || servis.getSServisNo().equals("")){
			// Servis number is assigned from the sequence below
		} else {
			throw new ParameterException("Servis nummer får ej skapas manuellt.");
		}

		// Runs outside the try block, so a DAOException from the sequence query propagates as is.
		// The number is drawn before validation, so a later validation failure still uses up that
		// sequence value.
		servis.setSServisNo(getNewServisNumber(conn));
		
		// The defaults, phase 0 and zone -1, are written onto the caller's bean, so the caller
		// sees them afterwards. prepareStatementCreateServis applies the same values to nulls
		// without changing the bean.
		if (servis.getSPhase() == null)
			servis.setSPhase(new Integer(0));

		if (servis.getSZone() == null)
			servis.setSZone(new Integer(-1));

		try {
            // Validate the servis
			error = this.validateCreate(servis, conn);
			// Validation runs after number assignment, so validateCreate sees the generated
			// number.
			if (error.size() != 0)
				throw new ParameterException(error);

            // Store the new servis
			cst = prepareStatementCreateServis(conn, cst, servis, errorseq, errordesc, errorcode);


            // Execute the procedure
			cst.execute();

			// Check for error during save of new data
			errorseq = cst.getInt(40);
			// Positions 40-42 are the error triple that prepareStatementCreateServis registers
			// last.
			errordesc = cst.getString(41);
			errorcode = cst.getInt(42);

			// The returned number and GIS server id are copied into the bean before the error code
			// is checked, so a failed call still leaves them in the bean.
			servis.setSServisNo(cst.getString(1));
            servis.setSGisServerId(cst.getString(2));

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".createServis: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.createServis:");
			}

		} catch (LogicException e) {
			// Unlike deleteServis, DAOException has its own catch here, so the 999 error surfaces
			// exactly as built above instead of being rewrapped.
			throw e;
		} catch (ParameterException e) {
			throw e;
		} catch (DAOException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Error while trying to store new Servis",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.createServis: - Exception",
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
	 * Prepares the call to ANLADM.CREATESERVIS with all servis values and
	 * the error out parameters at positions 40-42.
	 */
	private CallableStatement prepareStatementCreateServis(
		Connection conn,
		CallableStatement cst,
		ServisBeanData servis,
		int errorseq,
		String errordesc,
		int errorcode)
		throws SQLException {

		// Placeholder layout: 1-2 are the in/out number and GIS server id, 3-35 are the 33 string
		// fields in setter order, 36 is phase, 37 zone, 38 application, 39 user, and 40-42 the
		// error triple. The callers read positions 1, 2 and 40-42 by number, so adding or removing
		// a field shifts all of them.
		cst =
			conn.prepareCall(
				"{call ANLADM.CREATESERVIS (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

		int i = 1;

		// Registering the out parameter before binding the input makes positions 1 and 2 in/out,
		// which lets the procedure return the values it stored.
		cst.registerOutParameter(i, Types.VARCHAR);
		cst.setString(i++, servis.getSServisNo());

		cst.registerOutParameter(i, Types.VARCHAR);
		cst.setString(i++, servis.getSGisServerId());
		
		cst.setString(i++, servis.getSCableType());
		cst.setString(i++, servis.getSFuse());
		cst.setString(i++, servis.getSTotalLength());
		cst.setString(i++, servis.getSReplacementFor());
		cst.setString(i++, servis.getSStreet());
		cst.setString(i++, servis.getSMaxSCC());
		cst.setString(i++, servis.getSSCImp());
		cst.setString(i++, servis.getSConnectionPoint());
		cst.setString(i++, servis.getSCableFuse());
		cst.setString(i++, servis.getSServisType());
		cst.setString(i++, servis.getSMaxSCCDate());
		cst.setString(i++, servis.getSSCImpDate());
		cst.setString(i++, servis.getSMaxInitialCurrent());
		cst.setString(i++, servis.getSMaxInitialCurrentDate());
		cst.setString(i++, servis.getSNoOfCables());
		cst.setString(i++, servis.getSCreatedByFocus());
		cst.setString(i++, servis.getSDestroyedByFocus());
		cst.setString(i++, servis.getSMapNo());
		cst.setString(i++, servis.getSDmlSeq());
		cst.setString(i++, servis.getSStage());
		cst.setString(i++, servis.getSSystemOfCoordinates());
		cst.setString(i++, servis.getSTechNo());
		cst.setString(i++, servis.getSTechNo2());
		cst.setString(i++, servis.getSVoltage());
		cst.setString(i++, servis.getSXPosition());
		cst.setString(i++, servis.getSYPosition());
		cst.setString(i++, servis.getSCableArea());
		cst.setString(i++, servis.getSSystem());
		cst.setString(i++, servis.getSStartDate());
		cst.setString(i++, servis.getSGCC());
		cst.setString(i++, servis.getSGCCDate());
		cst.setString(i++, servis.getSGCImp());
		cst.setString(i++, servis.getSGCImpDate());
		
		// A null phase is sent as 0 and a null zone as -1, which matches the defaults createServis
		// sets. This lets createServisNoValidation pass a bean with null phase or zone.
		cst.setInt(
			i++,
			servis.getSPhase() == null ? 0 : servis.getSPhase().intValue());
		cst.setInt(
			i++,
			(servis.getSZone() == null
				? -1
				: servis.getSZone().intValue()));

		cst.setString(i++, getApplication());
		cst.setString(i++, getUser());
		
		cst.registerOutParameter(i, Types.INTEGER);
		cst.setInt(i++, errorseq);
		
		cst.registerOutParameter(i, Types.VARCHAR);
		cst.setString(i++, errordesc);
		
		cst.registerOutParameter(i, Types.INTEGER);
		// The last binding uses i without incrementing it, so i finishes at 42, equal to the
		// placeholder count.
		cst.setInt(i, errorcode);

        return cst;
    }

	/**
	 * Makes the same CREATESERVIS call as createServis but skips the number check, the sequence
	 * assignment, the bean defaults and validation. Whatever number the bean already holds, null
	 * included, goes in as position 1.
	 */
	public void createServisNoValidation(ServisBeanData servis, Connection conn) throws DAOException, ConstraintException {
		
		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			// Store the new servis
			cst = prepareStatementCreateServis(conn, cst, servis, errorseq, errordesc, errorcode);


			// Execute the procedure
			cst.execute();

			// Check for error during save of new data
			errorseq = cst.getInt(40);
			errordesc = cst.getString(41);
			errorcode = cst.getInt(42);

			servis.setSServisNo(cst.getString(1));
			servis.setSGisServerId(cst.getString(2));

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".createServisNoValidation: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.createServisNoValidation:");
			}

		} catch (LogicException e) {
			throw e;
		} catch (DAOException e) {
			// The DAOException for code 999 is rethrown unchanged rather than rewrapped by the
			// generic catch.
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Error while trying to store new Servis",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.createServisNoValidation: - Exception",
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
	 * Validates, then selects 36 columns of the row matching number and GIS server id and copies
	 * them into the bean's setters; a missing row throws DataNotFoundException. Validation and
	 * not-found exceptions pass through, and every other failure becomes a DAOException.
	 */
	public void loadServis(ServisBeanData servis, Connection conn)
		throws DAOException, ConstraintException, DataNotFoundException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			// Validate the servis
			error = this.validateLoad(servis, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			pstmt =
				conn.prepareStatement(
					"SELECT "
						+ "CABLE_TYPE, "
						+ "FUSE, "
						+ "TOTAL_LENGTH, "
						+ "REPLACEMENT_FOR, "
						+ "STREET, "
						+ "MAXSCC, "
						+ "SCIMP, "
						+ "CONNECTIONPOINT, "
						+ "CABLE_FUSE, "
						+ "SERVIS_TYPE, "
						+ "MAXSCCDATE, "
						+ "SCIMPDATE, "
						+ "MAX_INITIAL_CURRENT, "
						+ "MAX_INITIAL_CURRENT_DATE, "
						+ "NO_OF_CABLES, "
						+ "CREATED_BY_FOCUS, "
						+ "DESTROYED_BY_FOCUS, "
						+ "MAP_NO, "
						+ "DML_SEQ, "
						+ "STAGE, "
						+ "SYSTEM_OF_COORDINATES, "
						+ "TECH_NO, "
						+ "TECH_NO2, "
						+ "VOLTAGE, "
						+ "X_POSITION, "
						+ "Y_POSITION, "
						+ "CABLE_AREA, "
						+ "SERVIS_SYSTEM, "
						+ "START_DATE, "
						+ "END_DATE, "
						+ "GCC, "
						+ "GCC_DATE, "
						+ "GCIMP, "
						+ "GCIMP_DATE, "
						+ "PHASE, "
						+ "SERVIS_ZONE "
						+ "FROM ANLADM.INFO_SERVIS "
						+ "WHERE SERVISNO = ? AND GIS_SERVER_ID = ?");

			pstmt.setString(1, servis.getSServisNo());
			pstmt.setString(2, servis.getSGisServerId());
			rs = pstmt.executeQuery();

			// The index starts at 0 and is bumped to 1 before the first read; every later setter
			// advances it with ++i inside the null test and then reads the same index again. The
			// select list order must therefore match the setter order exactly.
			int i = 0;

			if (rs.next()) {
				i++;
				// SQL NULL string columns become empty strings in the bean.
				servis.setSCableType(
					rs.getString(i) != null ? rs.getString(i) : "");
				servis.setSFuse(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSTotalLength(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSReplacementFor(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSStreet(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSMaxSCC(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSSCImp(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSConnectionPoint(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSCableFuse(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSServisType(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSMaxSCCDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSSCImpDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSMaxInitialCurrent(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSMaxInitialCurrentDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSNoOfCables(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSCreatedByFocus(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSDestroyedByFocus(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSMapNo(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSDmlSeq(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSStage(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSSystemOfCoordinates(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSTechNo(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSTechNo2(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSVoltage(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSXPosition(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSYPosition(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSCableArea(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSSystem(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSStartDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSEndDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSGCC(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSGCCDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSGCImp(
					rs.getString(++i) != null ? rs.getString(i) : "");
				servis.setSGCImpDate(
					rs.getString(++i) != null ? rs.getString(i) : "");
					
				// getInt returns 0 for SQL NULL, so both a NULL and a stored 0 give phase 0.
				servis.setSPhase(
					new Integer(rs.getInt(++i) != 0 ? rs.getInt(i) : 0));
				// The null test uses getString, so a NULL SERVIS_ZONE becomes -1, whereas a stored
				// 0 stays 0 because getString is non-null for it.
				servis.setSZone(
					new Integer(
						rs.getString(++i) != null ? rs.getInt(i) : -1));

			} else
				throw new DataNotFoundException("Objekt saknas");

		} catch (DataNotFoundException e) {
			// we don't want to convert business logic
			// exceptions to technical data access exceptions
			throw e;
		} catch (ParameterException e) {
			// we don't want to convert validation exceptions
			// into technical DAO exceptions
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".loadServis",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.loadServis: - Exception",
				e);
		} finally {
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
	 * Validates with validateSave and then calls SAVESERVIS. The error triple comes back at
	 * positions 41-43 and is mapped the same way as in the other procedure calls.
	 */
	public void saveServis(ServisBeanData servis, Connection conn)
		throws DAOException, ConstraintException {

		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			// Validate the servis
			error = this.validateSave(servis, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

			// Store the servis
			cst = prepareStatementSaveServis(conn, cst, servis, errorseq, errordesc, errorcode);


			// Execute the procedure
			cst.execute();

			// Check for error during save of new data
			errorseq = cst.getInt(41);
			// The triple sits one position later than in create because save also binds the end
			// date, which gives 34 fields instead of 33.
			errordesc = cst.getString(42);
			errorcode = cst.getInt(43);

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".saveServis: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.saveServis:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (ParameterException e) {
			// The 999 DAOException is not caught separately, so the generic catch rewraps it,
			// still including the procedure's errordesc in the message.
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".saveServis: "
					+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.saveServis:",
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
	 * Prepares the call to ANLADM.SAVESERVIS with all servis values and
	 * the error out parameters at positions 41-43.
	 */
	private CallableStatement prepareStatementSaveServis(
		Connection conn,
		CallableStatement cst,
		ServisBeanData servis,
		int errorseq,
		String errordesc,
		int errorcode)
		throws SQLException {

		// Placeholder layout: 1-2 are number and GIS server id as plain inputs, 3-36 the 34 fields
		// passed through the inherited handleNil, 37 phase, 38 zone, 39 application, 40 user, and
		// 41-43 the error triple. Unlike create, positions 1 and 2 are not registered as out
		// parameters, so the bean's key is never updated.
		cst =
			conn.prepareCall(
				"{call ANLADM.SAVESERVIS (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

		int i = 1;

		cst.setString(i++, servis.getSServisNo());
		cst.setString(i++, servis.getSGisServerId());
		
		handleNil(cst, i++, servis.getSCableType());
		handleNil(cst, i++, servis.getSFuse());
		handleNil(cst, i++, servis.getSTotalLength());
		handleNil(cst, i++, servis.getSReplacementFor());
		handleNil(cst, i++, servis.getSStreet());
		handleNil(cst, i++, servis.getSMaxSCC());
		handleNil(cst, i++, servis.getSSCImp());
		handleNil(cst, i++, servis.getSConnectionPoint());
		handleNil(cst, i++, servis.getSCableFuse());
		handleNil(cst, i++, servis.getSServisType());
		handleNil(cst, i++, servis.getSMaxSCCDate());
		handleNil(cst, i++, servis.getSSCImpDate());
		handleNil(cst, i++, servis.getSMaxInitialCurrent());
		handleNil(cst, i++, servis.getSMaxInitialCurrentDate());
		handleNil(cst, i++, servis.getSNoOfCables());
		handleNil(cst, i++, servis.getSCreatedByFocus());
		handleNil(cst, i++, servis.getSDestroyedByFocus());
		handleNil(cst, i++, servis.getSMapNo());
		handleNil(cst, i++, servis.getSDmlSeq());
		handleNil(cst, i++, servis.getSStage());
		handleNil(cst, i++, servis.getSSystemOfCoordinates());
		handleNil(cst, i++, servis.getSTechNo());
		handleNil(cst, i++, servis.getSTechNo2());
		handleNil(cst, i++, servis.getSVoltage());
		handleNil(cst, i++, servis.getSXPosition());
		handleNil(cst, i++, servis.getSYPosition());
		handleNil(cst, i++, servis.getSCableArea());
		handleNil(cst, i++, servis.getSSystem());
		handleNil(cst, i++, servis.getSStartDate());
		handleNil(cst, i++, servis.getSEndDate());
		handleNil(cst, i++, servis.getSGCC());
		handleNil(cst, i++, servis.getSGCCDate());
		handleNil(cst, i++, servis.getSGCImp());
		handleNil(cst, i++, servis.getSGCImpDate());

		// A null phase goes out as 0. For zone, a value of -1, such as the one loadServis produces
		// from a NULL column, is written back as SQL NULL, so a load followed by a save keeps the
		// column NULL.
		handleNil(cst, i++, new Integer(
												servis.getSPhase() == null
													? 0
													: servis.getSPhase().intValue()));

		// Zone skall endast med om det finns ett värde
		if (servis.getSZone() != null && servis.getSZone().intValue() != -1)
			handleNil(cst, i++, servis.getSZone());
		else
			cst.setString(i++, null);

		cst.setString(i++, getApplication());
		cst.setString(i++, getUser());
		
		cst.registerOutParameter(i, Types.INTEGER);
		cst.setInt(i++, errorseq);
		
		cst.registerOutParameter(i, Types.VARCHAR);
		cst.setString(i++, errordesc);
		
		cst.registerOutParameter(i, Types.INTEGER);
		// After this increment i is 44, one past the last placeholder; it is not used again.
		cst.setInt(i++, errorcode);
		
		return cst;
	}

	/**
	 * Same SAVESERVIS call as saveServis, but without validateSave. Apart from LogicException,
	 * every exception, the 999 DAOException included, is rewrapped by the generic catch.
	 */
	public void saveServisNoValidation(ServisBeanData servis, Connection conn) throws DAOException, ConstraintException {
		
		CallableStatement cst = null;

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector error = new Vector();

		try {
			// Store servis
			cst = prepareStatementSaveServis(conn, cst, servis, errorseq, errordesc, errorcode);



			// Execute the procedure
			cst.execute();

			// Check for error during save of new data
			errorseq = cst.getInt(41);
			errordesc = cst.getString(42);
			errorcode = cst.getInt(43);

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".saveServisNoValidation: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.saveServisNoValidation:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".saveServisNoValidation: "
					+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.saveServisNoValidation:",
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
	 * Calls the database function GET_GIS_SERVER_ID for a district and returns its result.
	 * Position 1 is the function return value, 2-4 are district, application and user, and 5-7 are
	 * the error triple, mapped as in the other procedure calls.
	 */
	public String getGisServerId(String district, Connection conn) throws DAOException, ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		String gis_server_id = null;

		Vector error = new Vector();
		try {
			cst = conn.prepareCall("{? = call ANLADM.GET_GIS_SERVER_ID (?,?,?,?,?,?)}");

			cst.registerOutParameter(1, java.sql.Types.VARCHAR);
			cst.registerOutParameter(5, java.sql.Types.INTEGER);
			cst.registerOutParameter(6, java.sql.Types.VARCHAR);
			cst.registerOutParameter(7, java.sql.Types.INTEGER);

			// Position 1 is the function's return slot; it is also given an empty input value.
			cst.setString(1, "");
			cst.setString(2, district);
			cst.setString(3, getApplication());
			cst.setString(4, getUser());

			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			// Read the result and check for errors
			gis_server_id = cst.getString(1);
			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			if (errorcode != 0 && errorcode != 999) {
				throw new LogicException(errordesc);
			}

			if (errorcode != 0) {
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ this.getClass().getName()
						+ ".deleteServis: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleServisDAO.deleteServis:");
			}
		} catch (LogicException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Fel vid försök att ta bort en säkring.",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.deleteServis: - Exception",
				e);
		} finally {
			try {
				if (cst != null)
					cst.close();
			} catch (Exception e) {
			}
		}
		// Reached only when the error code was 0, since every other code throws inside the try.
		return gis_server_id;
	}
	
	/**
	 * Takes the next value of anladm.new_servisnoseq and prepends the servis prefix from the
	 * installation properties; for example, a prefix "S" and a sequence value 1234 give "S1234".
	 * Each call advances the sequence, and the result is not checked against existing rows.
	 */
	public String getNewServisNumber(Connection conn) throws DAOException {
		PreparedStatement statement = null;
		ResultSet result = null;
		try {
			statement = conn.prepareStatement("SELECT anladm.new_servisnoseq.nextval FROM dual");
			result = statement.executeQuery();
			if (result.next()) {
				return WMSConfig.getInstallationProperty().getServisPrefix() + result.getString(1);
			} else {
				// A SELECT from dual returns one row, so this branch only guards against an empty
				// result.
				throw new DAOException("Kunde ej skapa nytt servisnummer.", "", "", "OracleServisDAO.getNewServisNumber()");
			}
		} catch (SQLException e) {
			throw new DAOException("Kunde ej skapa nytt servisnummer.", "", "", "OracleServisDAO.getNewServisNumber()", e);
		} finally {
			try {
				if (result != null)
					result.close();
			} catch (Exception ignore) {
			}
			try {
				if (statement != null)
					statement.close();
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Returns the highest DML_SEQ in INFO_SERVIS as a string. On an empty table, NVL turns the
	 * NULL maximum into 0, so the result is "0". The aggregate yields one row, so the empty-string
	 * initial value is only returned if no row arrives.
	 */
	public String getMaxDmlSeq(Connection conn) throws DAOException, ConstraintException {

		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";

		try {
			pst =
				conn.prepareStatement(
					"SELECT TO_CHAR(NVL(MAX(DML_SEQ),0)) FROM ANLADM.INFO_SERVIS");

			rset = pst.executeQuery();
			if (rset.next())
				str = rset.getString(1);

			return str;

		} catch (Exception e) {
			throw new DAOException(
				"Error while trying to get MAX(DML_SEQ)",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OracleServisDAO.getMaxDmlSeq: - Exception",
				e);
		} finally {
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
	 * Runs only validateCreate and throws ParameterException carrying the collected errors when
	 * there are any; nothing is written. Any other exception during validation becomes a
	 * DAOException. No statement is prepared, so the finally block has nothing to close.
	 */
	public void validateServis(ServisBeanData servis, Connection conn)
		throws DAOException, ConstraintException {

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		PreparedStatement pst = null;
		ResultSet rset = null;
		Vector error = new Vector();

		try {
			// Validate the servis
			error = this.validateCreate(servis, conn);
			if (error.size() != 0)
				throw new ParameterException(error);

		} catch (ParameterException e) {
			throw e;
		} catch (Exception e) {
			throw new DAOException(
				"Error while trying to validate a new servis!",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.validateServis: - Exception",
				e);
		} finally {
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
	 * Selects every FOCUSIMPORT.GIS_IMPORT row with DML_SEQ above the given bound, in ascending
	 * DML_SEQ order, and builds one ServisBeanData per row. Returns an empty vector when no row
	 * qualifies.
	 */
	public Vector gisImport(String maxDmlSeq, Connection conn) throws DAOException, ConstraintException {
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;

		Vector v = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			pstmt = conn.prepareStatement("SELECT "
						+ "SERVISNO, "
						+ "GIS_SERVER_ID, "
						+ "CABLE_TYPE, "
						+ "FUSE, "
						+ "TOTAL_LENGTH, "
						+ "REPLACEMENT_FOR, "
						+ "STREET, "
						+ "CONNECTIONPOINT, "
						+ "CABLE_FUSE, "
						+ "SERVIS_TYPE, "
						+ "NO_OF_CABLES, "
						+ "MAP_NO, "
						+ "DML_OPERATION, "
						+ "DML_SEQ, "
						+ "STAGE, "
						+ "SYSTEM_OF_COORDINATES, "
						+ "TECH_NO, "
						+ "TECH_NO2, "
						+ "VOLTAGE, "
						+ "X_POSITION, "
						+ "Y_POSITION, "
						+ "CABLE_AREA, "
						+ "SERVIS_SYSTEM "
						+ "FROM FOCUSIMPORT.GIS_IMPORT "
						+ "WHERE DML_SEQ > ? " +
						"order by DML_SEQ ");

			// The bound is bound as a string, in the same form getMaxDmlSeq returns.
			pstmt.setString(1, maxDmlSeq);
			rs = pstmt.executeQuery();

			int i = 0;
		
			while (rs.next()) {
				// Arguments are positional: the 23 selected columns are spread over 40 constructor
				// arguments, with empty strings, a constant "Y" and the trailing Integer 0 and -1
				// filling the remaining slots. Reordering the select list or the constructor
				// silently moves values into the wrong fields.
				v.addElement(new ServisBeanData(
							 rs.getString(1), 
							 rs.getString(2), 
							 rs.getString(3), 
							 rs.getString(4), 
						 rs.getString(5), 
						 rs.getString(6), 
						 rs.getString(7), 
						 "", 
						 "", 
						 rs.getString(8), 
						 rs.getString(9), 
						 rs.getString(10), 
						 "", 
						 "", 
						 "", 
						 "", 
						 rs.getString(11), 
						 "", 
						 "", 
						 rs.getString(12), 
						 rs.getString(13), 
						 rs.getString(14), 
						 rs.getString(15), 
						 rs.getString(16), 
						 rs.getString(17), 
						 rs.getString(18), 
						 rs.getString(19), 
						 rs.getString(20), 
						 rs.getString(21), 
						 rs.getString(22), 
						 rs.getString(23), 
						 "", 
						 "", 
						 "Y", 
						 "", 
						 "", 
						 "", 
						 "", 
						 new Integer(0), 
						 new Integer(-1) 
					 )
				);
			}

			return v;

		} catch (Exception e) {
			// Any failure, including one partway through the rows, discards the rows built so far
			// and throws a DAOException.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ this.getClass().getName()
					+ ".gisImport",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleServisDAO.loadServis: - Exception",
				e);
		} finally {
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
	 * Updates only SERVIS_ZONE in anladm.servis, a different table from the INFO_SERVIS that the
	 * reads use, and matches on the trimmed servis number alone without the GIS server id. A null
	 * bean, or a number that StringUtil reports as blank, returns without touching the database.
	 */
	public void updateServisZone(ServisBeanData servis, Connection conn) throws DAOException {
		PreparedStatement statement = null;
		
		if (servis == null || StringUtil.isBlank(servis.getSServisNo())) {
			return;
		}
		
		try {
			statement = 
				conn.prepareStatement("UPDATE anladm.servis SET SERVIS_ZONE = ? WHERE SERVISNO = ?");
			// A null zone is written as SQL NULL, whereas a zone of -1 is written as -1, unlike in
			// prepareStatementSaveServis.
			if (servis.getSZone() == null)
				statement.setNull(1, Types.INTEGER);
			else
				statement.setInt(1, servis.getSZone().intValue());
			// Trimming lets a number that carries surrounding whitespace still match the stored
			// key.
			statement.setString(2, servis.getSServisNo().trim());
			int result = statement.executeUpdate();
			// Exactly one row must change. For example, 0 rows (no such number) or 2 rows (the
			// number appears twice) both throw, and the update stays uncommitted for the caller to
			// handle.
			if (result != 1) {
				throw new DAOException("Servis zone wasn't updated! (servis nr: " + servis.getSServisNo() + " )", "", "", "OracleServisDAO.updateServisZone()");
			}
		} catch (SQLException e) {
			throw new DAOException("Servis zone wasn't updated! (servis nr: " + servis.getSServisNo() + " )", "", "", "OracleServisDAO.updateServisZone()", e);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (Exception ignore) {
			}
		}
	}
}
