/*
 * Reads and maintains manufacturer code rows, each a code with a name. A plain SELECT either
 * confirms that a code exists or copies its name into a bean, while create, save and delete go
 * through stored procedures in the ANLADM schema. Every method first runs the matching validation
 * routine inherited from ValidationDAO and stops with a ParameterException carrying the error list
 * if that list is non-empty, so no SQL runs on rejected input. The three procedure calls share one
 * error protocol: trailing in/out parameters return a sequence number, a description and a code,
 * where 0 means success, 999 a technical failure and any other value a business-rule failure.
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

import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodePK;

public class OracleCurrentTransfManufCodeDAO extends ValidationDAO{

	public OracleCurrentTransfManufCodeDAO() {}

	/**
	 * Leta efter ett Currenttransfmanufcode.
	 * 
	 * @param key primärnyckeln
	 * @param conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 * @exception DataNotFoundException
	 */
	public void findCurrentTransfManufCodeByPK(CurrentTransfManufCodePK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try
		{
			// Kolla primärnyckeln
			error = validateFindByPK(key, conn);
			// Any reported error aborts here, before a statement is prepared, and the whole error
			// Vector travels inside the ParameterException.
			if (error.size() != 0) throw new ParameterException("", error);

			// Only existence matters: the selected name is never read, and the method returns
			// normally as soon as at least one row matches the code.
			pst= conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE WHERE MANUF_CODE = ?");
			pst.setString(1, key.getCtmcManufCode());
			rset = pst.executeQuery();

			if (!rset.next()) throw new DataNotFoundException("PK saknas");

		}
		catch (ParameterException ex) { throw ex; }
		catch (DataNotFoundException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException("Error while trying to find findCurrentTransfManufCodeByPK",
			String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.findCurrentTransfManufCodeByPK: - Exception", ex); }
		finally
		{
			// Close failures are swallowed so that they cannot replace an exception already
			// leaving the try block.
			try {
				if (rset != null ) rset.close();
				if (pst != null ) pst.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Skapa en CurrentTransfManufCode.
	 * 
	 * @param currenttransfmanufcode beanen
	 * @param conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public void createCurrentTransfManufCode(CurrentTransfManufCodeBeanData currenttransfmanufcode, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();	

		// The catch clauses pass LogicException and ParameterException through unchanged. Any
		// other exception is wrapped in a DAOException holding the error code and sequence read so
		// far, which are still 0 if the failure happens before the procedure's outputs are read.
		try	{
			// Validera input
			error = validateCreate(currenttransfmanufcode, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Seven placeholders: 1 the code, 2 the name, 3 the application, 4 the user, and 5 to
			// 7 the error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.CREATECURRENTTRANSFMANUFCODE " +
					"(?,?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanufcode.getCtmcManufCode());
			cst.setString(2, currenttransfmanufcode.getCtmcManufName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());

			// The error slots are in/out parameters, so besides being registered they are given
			// starting values taken from the local variables.
			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			// Parameter 1 is both sent and registered as output, so the bean's code is overwritten
			// with whatever the procedure hands back, which need not equal the value passed in.
			currenttransfmanufcode.setCtmcManufCode(cst.getString(1));

			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Worked cases: errorcode 5 raises a LogicException with the procedure's description;
			// errorcode 999 raises a DAOException whose code field is "999" and whose sequence
			// field is the returned errorseq; errorcode 0 falls through as success.
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".createCurrentTransfManufCode: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.createCurrentTransfManufCode:" );		
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex){ throw new DAOException("Error while trying to store new CurrentTransfManufCode",
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.createCurrentTransfManufCode: - Exception", ex); }
		finally	{
			// The statement is closed whether the call succeeded or threw, and a failing close is
			// ignored.
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Hämtar en CurrentTransfManufCode.
	 * 
	 * @param currenttransfmanufcode beanen med PK ifylld
	 * @param conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 * @exception DataNotFoundException
	 */
	public void loadCurrentTransfManufCode(CurrentTransfManufCodeBeanData currenttransfmanufcode, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try	{
			// Validera input
			error = validateLoad(currenttransfmanufcode, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Same lookup as in the find method, but here the result is copied into the bean, so
			// the caller must have set the code before calling.
			pstmt = conn.prepareStatement("SELECT MANUF_NAME FROM ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE WHERE MANUF_CODE = ?");
			pstmt.setString(1, currenttransfmanufcode.getCtmcManufCode());
			rs = pstmt.executeQuery();

			if (rs.next())	{
				// A NULL name in the database is stored as an empty string, so this field is never
				// left null. Only the first matching row is read.
				currenttransfmanufcode.setCtmcManufName((rs.getString(1) != null) ? rs.getString(1) : "");
			}
			else throw new DataNotFoundException("Objektet saknas.");
		}
		catch (ParameterException ex) { throw ex; }
		catch (DataNotFoundException ex) { throw ex; }
		catch (Exception ex){ throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadCurrentTransfManufCode", 
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.loadCurrentTransfManufCode: - Exception", ex); }
		finally	{
			// Separate try blocks let the statement close even when closing the result set fails.
			try { if (rs != null ) rs.close(); } catch (Exception ignore) {}
			try { if (pstmt != null ) pstmt.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Spara en CurrentTransfManufCode
	 * 
	 * @param currenttransfmanufcode beanen
	 * @param conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public void saveCurrentTransfManufCode(CurrentTransfManufCodeBeanData currenttransfmanufcode, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try	{
			// Validera input
			error = validateSave(currenttransfmanufcode, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Same seven-placeholder layout as the create call, but parameter 1 is input only, so
			// the bean is not modified by a save.
			cst = conn.prepareCall("{call ANLADM.SAVECURRENTTRANSFMANUFCODE " +
					"(?,?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(5, Types.INTEGER);
			cst.registerOutParameter(6, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanufcode.getCtmcManufCode());
			cst.setString(2, currenttransfmanufcode.getCtmcManufName());
			cst.setString(3, getApplication());
			cst.setString(4, getUser());

			cst.setInt(5, errorseq);
			cst.setString(6, errordesc);
			cst.setInt(7, errorcode);

			cst.execute();

			errorseq = cst.getInt(5);
			errordesc = cst.getString(6);
			errorcode = cst.getInt(7);

			// Same outcome mapping as in create: 0 returns normally, 999 becomes a DAOException,
			// and any other nonzero code becomes a LogicException with the procedure's text.
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveCurrentTransfManufCode: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.saveCurrentTransfManufCode:" );
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveCurrentTransfManufCode: " + errordesc, 
				String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.saveCurrentTransfManufCode:", ex ); }
		finally	{
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Delete an CurrentTransfManufCode.
	 * 
	 * @param currenttransfmanufcode beanen
	 * @param conn connection
	 * @exception ConstraintException
	 */
	public void deleteCurrentTransfManufCode(CurrentTransfManufCodeBeanData currenttransfmanufcode, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		
		try
		{
			error = validateDelete(currenttransfmanufcode, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Six placeholders: 1 the code, 2 the application, 3 the user, and 4 to 6 the error
			// sequence, description and code. The name is not sent.
			cst = conn.prepareCall("{call ANLADM.DELETECURRENTTRANSFMANUFCODE " +
					"(?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanufcode.getCtmcManufCode());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());

			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);
	
			cst.execute();

			// The error triple sits at positions 4 to 6 here, one lower than in create and save,
			// because there is no name parameter.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);
			
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".deleteCurrentTransfManufCode: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.deleteCurrentTransfManufCode:" );
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException("Fel vid försök att ta bort en säkring.", 
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufCodeDAO.deleteCurrentTransfManufCode: - Exception", ex); }
		finally {
			// Runs on every path, including after a ParameterException, when cst is still null and
			// nothing is closed.
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}
}
