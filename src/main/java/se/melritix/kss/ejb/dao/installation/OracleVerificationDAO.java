/*
 * Reads and writes verification records in ANLADM.INFO_VERIFICATION over a JDBC Connection that
 * the caller supplies. Each public method first runs an inherited validate step and throws
 * ParameterException if that step returns any entries, so no SQL runs on invalid input. The
 * existence check and the load use plain SELECTs. Create, save and delete call stored procedures
 * that report their outcome through three trailing INOUT slots: sequence, description and code.
 * Results come back through the passed VerificationBeanData rather than return values. Only
 * statements and result sets are closed here, so the connection and its transaction stay with the
 * caller.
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

import se.melritix.kss.ejb.entity.verification.VerificationBeanData;
import se.melritix.kss.ejb.entity.verification.VerificationPK;

/**
 * The class declares no fields of its own, so calls share no state; getApplication and getUser
 * from the superclass supply the audit values passed to every write procedure.
 */
public class OracleVerificationDAO extends ValidationDAO {
	/**
	 * Only checks that a row with the key's verification id exists and returns nothing on success;
	 * a missing row raises DataNotFoundException, and any other failure becomes a DAOException
	 * whose code and sequence are both "999".
	 */
	public void findVerificationByPK(VerificationPK key, Connection conn) 
	throws 	DAOException,
					ConstraintException,
					DataNotFoundException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		String message = "";
		Vector error = new Vector();
		try {
			// Kontrollera parametrarna.
			error = validateFindByPK(key, conn);
			// A non-empty validation result stops the call before any statement is prepared, and
			// the collected entries travel inside the ParameterException.
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}	
			// Skapa och kör sats.
			pst = conn.prepareStatement("SELECT VERIFICATION_ID FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?");
			pst.setString(1, key.getVerVerificationId());
			rset = pst.executeQuery();
			if (!rset.next()) {
				throw new DataNotFoundException("PK saknas");
			}	
		}	
		catch (ParameterException e) {
			throw e;
		} catch (DataNotFoundException e){
			throw e;
		} catch (Exception e) {
			throw new DAOException("Error while trying to find findVerificationByPK", "999", "999", "DATABASE_NAME: OracleVerificationDAO.findVerificationByPK: - Exception", e);
		} finally {
			// Close failures are swallowed so they cannot replace the exception or normal return
			// from the try block.
			try {
				if (rset != null) rset.close();
				if (pst != null) pst.close();
			} catch (Exception e) {}
		} // end of try/catch/finally
	}



	/**
	 * Inserts through CREATEVERIFICATION with 34 positional slots: 1 is the id, 2 to 29 are bean
	 * fields, 30 the application, 31 the user, and 32 to 34 the error triple. The setter order
	 * must match the procedure's parameter order exactly, since nothing here binds by name.
	 */
	public void createVerification(VerificationBeanData verification, Connection conn) 
	throws 	DAOException,
					ConstraintException {
		// These are declared outside the try so the catch blocks can put them into the
		// DAOException; they hold the values sent in until execute returns, then the procedure's
		// values.
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq=0;
		int errorcode=0;
		Vector error= new Vector();
		try {
			// Kontrollera parametrarna.
			error = validateCreate(verification, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
				// Skapa och kör sats.					
			cst = conn.prepareCall(  "{call ANLADM.CREATEVERIFICATION (?,?,?,?,?,?,?,?,?,?,"	+
																									"?,?,?,?,?,?,?,?,?,?,"+
																									"?,?,?,?,?,?,?,?,?,?,"+
																									"?,?,?,?)}");

			// Registering slot 1 as OUT while also setting it at the next setString makes it
			// INOUT: the bean's current id goes in and the procedure's value comes back.
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(32,Types.INTEGER);
			cst.registerOutParameter(33,Types.VARCHAR);
			cst.registerOutParameter(34,Types.INTEGER);
			// In-parametrar
			cst.setString(1, verification.getVerVerificationId());
			cst.setString(2, verification.getVerStatus());
			cst.setString(3, verification.getVerInstallationId());

			cst.setString(4, verification.getVerNetwork());
			cst.setString(5, verification.getVerVerificationDate());
			cst.setString(6, verification.getVerNextVerificationDate());
			cst.setString(7, verification.getVerNotes());

			cst.setString(8, verification.getVerContactIdContractor());
			cst.setString(9, verification.getVerRoleIdContractor());
			cst.setString(10, verification.getVerContactIdResponsible());
			cst.setString(11, verification.getVerRoleIdResponsible());

			cst.setString(12, verification.getVerMeaInsecMarkCapacity100P());
			cst.setString(13, verification.getVerMeaInsecSubscrCapacity100P());
			cst.setString(14, verification.getVerMeaInsecSubscrCapacity20P());
			cst.setString(15, verification.getVerMeterMarkCapacity100P());
			cst.setString(16, verification.getVerMeterSubscrCapacity100P());
			cst.setString(17, verification.getVerMeterSubscrCapacity20P());

			cst.setString(18, verification.getVerFuse());
			cst.setString(19, verification.getVerFuseType());
			cst.setString(20, verification.getVerVoltageBiConductorArea());
			cst.setString(21, verification.getVerVoltageBiConductorLength());
			cst.setString(22, verification.getVerVoltageMeasuredLoad());
			cst.setString(23, verification.getVerVoltageReduction());
			cst.setString(24, verification.getVerCurrentBiConductorArea());
			cst.setString(25, verification.getVerCurrentBiConductorLength());
			cst.setString(26, verification.getVerCurrentCalculatedLoad());
			cst.setString(27, verification.getVerCurrentMeasuredLoad());
			cst.setString(28, verification.getVerCurrentTurnover100P());
			cst.setString(29, verification.getVerCurrentTurnover20P());


			cst.setString(30, getApplication());
			cst.setString(31, getUser());

			// The error triple starts as 0, "" and 0 so the procedure receives defined values in
			// these INOUT slots.
			cst.setInt(32, errorseq);
			cst.setString(33, errordesc);
			cst.setInt(34, errorcode);
			cst.execute();
			// Utparametrar. 			
			verification.setVerVerificationId(cst.getString(1));
			errorseq=cst.getInt(32);
			errordesc=cst.getString(33);
			errorcode=cst.getInt(34);
			// Code 0 means success and 999 a technical error; any other non-zero code is a
			// business rule failure. For example, code 17 raises LogicException with the
			// procedure's description, while 999 raises a DAOException carrying "999" and the
			// returned sequence as strings.
			if(errorcode!=0&&errorcode!=999) {
				throw new LogicException(errordesc);
			}
			else if(errorcode != 0) {
				String message = "Tekniskt fel vid anrop till " + this.getClass().getName() + ".createVerification: " + errordesc;
				throw new DAOException(message, ""+errorcode, ""+errorseq, "DATABASE_NAME: OracleVerificationDAO.createVerification:");
			}
		}
		catch (LogicException e) {
					throw e;
		}
		catch (ParameterException e) {
				throw e;
		} catch (Exception e) {
			// Any other failure, such as an SQLException from prepareCall or execute, lands here;
			// if it happens before execute returns, errorcode and errorseq are still 0 and the
			// DAOException carries "0" for both.
			throw new DAOException("Error while trying to store new Verification", ""+ errorcode, "" + errorseq, "DATABASE_NAME: OracleVerificationDAO.createVerification: - Exception", e);
		} finally {
			try {if (cst != null) cst.close();} catch (Exception e) {}
		} 																					
	} 

	/**
	 * Fills the bean from the row whose VERIFICATION_ID equals the bean's id, replacing every
	 * listed field; SQL NULL values become empty strings. A missing row raises
	 * DataNotFoundException and leaves the bean unchanged.
	 */
	public void loadVerification(VerificationBeanData verification, Connection conn) 
	throws 	DAOException,
					ConstraintException,
					DataNotFoundException {
		String errordesc = "";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// i serves first as the bind index and then as the column index, which is why it is reset
		// to 0 after the single bind.
		int i = 0;		
		try{
				// Först kontrollera parametrarna
				error = validateLoad(verification, conn);
				if (error.size() != 0) {
					throw new ParameterException("", error);
				}

			// Så ladda in själva huvudobjektet.
			pstmt = conn.prepareStatement(	"SELECT"   +
														" STATUS, INSTALLATION_ID, NETWORK, VERIFICATION_DATE," +
														" NEXT_VERIFICATION_DATE, NOTES, CONTACT_ID_CONTRACTOR,"   +
														" ROLE_ID_CONTRACTOR, CONTACT_ID_RESPONSIBLE, ROLE_ID_RESPONSIBLE," +
														" MEA_INSEC_MARK_CAPACITY_100P, MEA_INSEC_SUBSCR_CAPACITY_100P, MEA_INSEC_SUBSCR_CAPACITY_20P,"+
														" METER_MARK_CAPACITY_100P, METER_SUBSCR_CAPACITY_100P, METER_SUBSCR_CAPACITY_20P,"+
														" FUSE, FUSE_TYPE, VOLTAGE_BICONDUCTOR_AREA, VOLTAGE_BICONDUCTOR_LENGTH," +
														" VOLTAGE_MEASURED_LOAD, VOLTAGE_REDUCTION, CURRENT_BICONDUCTOR_AREA," +
														" CURRENT_BICONDUCTOR_LENGTH, CURRENT_CALCULATED_LOAD, CURRENT_MEASURED_LOAD,"+
														" CURRENT_TURNOVER_100_P, CURRENT_TURNOVER_20_P, CHANGED, CHANGEUSERID, "+
													 	" CREATED, CREATEUSERID"+
													 " INFO_VERIFICATION"+
													 " FROM ANLADM.INFO_VERIFICATION"+
													 " WHERE VERIFICATION_ID = ?");
			pstmt.setString(++i, verification.getVerVerificationId());
			rs = pstmt.executeQuery();
			// Only the first row is read; any further rows with the same id are ignored.
			if (!rs.next()) {
				throw new DataNotFoundException("Objektet saknas.");
			}
			i=0;
			// Each line advances i, reads column i, and if it is not null reads the same column
			// again for the value. For example, a NULL NOTES in column 6 sets the bean's notes to
			// "".
			verification.setVerStatus((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerInstallationId((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerNetwork((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerVerificationDate((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerNextVerificationDate((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerNotes((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerContactIdContractor((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerRoleIdContractor((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerContactIdResponsible((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerRoleIdResponsible((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeaInsecMarkCapacity100P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeaInsecSubscrCapacity100P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeaInsecSubscrCapacity20P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeterMarkCapacity100P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeterSubscrCapacity100P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerMeterSubscrCapacity20P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerFuse((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerFuseType((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerVoltageBiConductorArea((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerVoltageBiConductorLength((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerVoltageMeasuredLoad((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerVoltageReduction((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentBiConductorArea((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentBiConductorLength((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentCalculatedLoad((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentMeasuredLoad((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentTurnover100P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCurrentTurnover20P((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerChanged((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerChangeUserId((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCreated((rs.getString(++i) != null ? rs.getString(i) : ""));
			verification.setVerCreateUserId((rs.getString(++i) != null ? rs.getString(i) : ""));
		} catch (ParameterException e) {
				throw e;	
		} catch (DataNotFoundException e){
			throw e;
		} catch (Exception e) {
			String message = "Tekniskt fel vid anrop till " + this.getClass().getName() + ".loadVerification";
			// errorcode and errorseq are never changed in this method, so this DAOException always
			// carries "0" for both.
			throw new DAOException(message, ""+errorcode, "" + errorseq, "DATABASE_NAME: OracleVerificationDAO.loadVerification: - Exception", e);
		} finally {
			// Each close has its own try, so a failing result-set close still lets the statement
			// close.
			try { if (rs != null) rs.close(); } catch (Exception e) { }
			try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
		} // end of try/catch/finally
	} // end of load

	/**
	 * Updates through SAVEVERIFICATION with the same 34-slot layout as createVerification, but
	 * slot 1 is input only, so the bean's id is sent and never overwritten.
	 */
	public void saveVerification(VerificationBeanData verification, Connection conn) 
	throws 	DAOException,
					ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		try {
			// Kontrollera parametrarna.
			error = validateSave(verification, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall(  "{call ANLADM.SAVEVERIFICATION (?,?,?,?,?,?,?,?,?,?,"	+
																									"?,?,?,?,?,?,?,?,?,?,"+
																									"?,?,?,?,?,?,?,?,?,?,"+
																									"?,?,?,?)}");
			// Only the error triple is registered as output here; the id and field slots are plain
			// inputs.
			cst.registerOutParameter(32,Types.INTEGER);
			cst.registerOutParameter(33,Types.VARCHAR);
			cst.registerOutParameter(34,Types.INTEGER);
			// In-parametrar
			cst.setString(1, verification.getVerVerificationId());
			cst.setString(2, verification.getVerStatus());
			cst.setString(3, verification.getVerInstallationId());

			cst.setString(4, verification.getVerNetwork());
			cst.setString(5, verification.getVerVerificationDate());
			cst.setString(6, verification.getVerNextVerificationDate());
			cst.setString(7, verification.getVerNotes());

			cst.setString(8, verification.getVerContactIdContractor());
			cst.setString(9, verification.getVerRoleIdContractor());
			cst.setString(10, verification.getVerContactIdResponsible());
			cst.setString(11, verification.getVerRoleIdResponsible());

			cst.setString(12, verification.getVerMeaInsecMarkCapacity100P());
			cst.setString(13, verification.getVerMeaInsecSubscrCapacity100P());
			cst.setString(14, verification.getVerMeaInsecSubscrCapacity20P());
			cst.setString(15, verification.getVerMeterMarkCapacity100P());
			cst.setString(16, verification.getVerMeterSubscrCapacity100P());
			cst.setString(17, verification.getVerMeterSubscrCapacity20P());

			cst.setString(18, verification.getVerFuse());
			cst.setString(19, verification.getVerFuseType());
			cst.setString(20, verification.getVerVoltageBiConductorArea());
			cst.setString(21, verification.getVerVoltageBiConductorLength());
			cst.setString(22, verification.getVerVoltageMeasuredLoad());
			cst.setString(23, verification.getVerVoltageReduction());
			cst.setString(24, verification.getVerCurrentBiConductorArea());
			cst.setString(25, verification.getVerCurrentBiConductorLength());
			cst.setString(26, verification.getVerCurrentCalculatedLoad());
			cst.setString(27, verification.getVerCurrentMeasuredLoad());
			cst.setString(28, verification.getVerCurrentTurnover100P());
			cst.setString(29, verification.getVerCurrentTurnover20P());


			cst.setString(30, getApplication());
			cst.setString(31, getUser());

			cst.setInt(32, errorseq);
			cst.setString(33, errordesc);
			cst.setInt(34, errorcode);
			// Until this returns, the error triple still holds its initial 0, "" and 0.
			cst.execute();
			// Utparametrar. 			
			errorseq=cst.getInt(32);
			errordesc=cst.getString(33);
			errorcode=cst.getInt(34);
			// Same outcome rule as createVerification: 0 passes, 999 becomes DAOException, and any
			// other non-zero code becomes LogicException with the procedure's description.
			if(errorcode!=0&&errorcode!=999) {
				throw new LogicException(errordesc);
			}
			else if(errorcode != 0) {
				String message="Tekniskt fel vid anrop till " + this.getClass().getName() +  ".saveVerification: " + errordesc;
				throw new DAOException (message,""+errorcode, ""+errorseq, "DATABASE_NAME: OracleVerificationDAO.saveVerification:");
			}
		}
		catch (LogicException e) {
					throw e;
		}
		catch (ParameterException e) {
				throw e;
		} catch (Exception e) {
			// The message includes errordesc, which holds the procedure's description only if the
			// failure came after execute returned; otherwise it is "".
			String message="Tekniskt fel vid anrop till " + this.getClass().getName() + ".saveVerification: " + errordesc;
			throw new DAOException(message, ""+errorcode, "" + errorseq, "DATABASE_NAME: OracleVerificationDAO.saveVerification:", e);
		} finally {
			try {if (cst != null) cst.close();} catch (Exception e) {}
		} // end of try/catch/finally
	}

	/**
	 * Removes a record by the bean's verification id through DELETEVERIFICATION, which takes six
	 * slots: id, application, user, and the error triple at 4 to 6. Only the id is read from the
	 * bean.
	 */
	public void deleteVerification(VerificationBeanData verification, Connection conn) 
	throws 	DAOException,
					ConstraintException {
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq=0;
		int errorcode=0;
		Vector error = new Vector();
		try {
			// Kontrollera parametrarna.
			error = validateDelete(verification, conn);
			if (error.size() != 0) {
				throw new ParameterException("", error);
			}
			
			cst = conn.prepareCall(  "{call ANLADM.DELETEVERIFICATION (?,?,?,?,?,?)}");
			
			// Slots 4 to 6 are registered as OUT and then set, making them INOUT like the triple
			// in the other write methods.
			cst.registerOutParameter(4,Types.INTEGER);
			cst.registerOutParameter(5,Types.VARCHAR);
			cst.registerOutParameter(6,Types.INTEGER);
			// In-parametrar
			cst.setString(1, verification.getVerVerificationId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());

			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);
			cst.execute();
			// Utparametrar. 			
			errorseq=cst.getInt(4);
			errordesc=cst.getString(5);
			errorcode=cst.getInt(6);
			// Same outcome rule: 0 passes, 999 becomes DAOException, and any other non-zero code
			// becomes LogicException.
			if(errorcode!=0&&errorcode!=999) {
				throw new LogicException(errordesc);
			}
			else if(errorcode != 0) {
				String message="Tekniskt fel vid anrop till " + this.getClass().getName() +  ".deleteVerification: " + errordesc;
				throw new DAOException(message, ""+errorcode, ""+errorseq, "DATABASE_NAME: OracleVerificationDAO.deleteVerification:");
			}
		}
		catch (LogicException e) {
					throw e;
		}
		catch (ParameterException e) {
				throw e;
		} catch (Exception e) {
			// As in the other write methods, the code and sequence carried here are "0" unless the
			// failure came after execute returned.
			throw new DAOException("Fel vid försök att ta bort en säkring.", ""+errorcode, "" + errorseq, "DATABASE_NAME: OracleVerificationDAO.deleteVerification: - Exception", e);
		} finally {
			try {if (cst != null) cst.close();} catch (Exception e) {}
		} // end of try/catch/finally
	}
} // end of OracleVerificationDAO
