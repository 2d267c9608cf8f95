/*
 * Reads and maintains transformer manufacturer rows keyed by a manufacturer id. A SELECT confirms
 * that an id exists or loads the row's manufacturer code and type name into a bean, while create,
 * save and delete call stored procedures in ANLADM. Each method validates its input through the
 * inherited ValidationDAO routine first and throws a ParameterException carrying the error list if
 * anything is reported. The procedures report back through in/out error sequence, description and
 * code parameters: 0 means success, 999 yields a technical DAOException, and any other value
 * yields a LogicException.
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

import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufPK;

public class OracleCurrentTransfManufDAO extends ValidationDAO{

	public OracleCurrentTransfManufDAO() {}


	/**
	 * Checks only that a row with the key's id exists. Nothing is copied out, and
	 * DataNotFoundException is thrown when no row matches; other failures become a DAOException
	 * with code and sequence both "999".
	 */
	public void findCurrentTransfManufByPK(CurrentTransfManufPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		
		try
		{
			// Kolla primärnyckeln
			error = validateFindByPK(key, conn);
			// Validation runs before any SQL, so a rejected key never reaches the database.
			if (error.size() != 0) throw new ParameterException("", error);

			// Selecting the key column itself is enough, because only the presence of a row is
			// tested below.
			pst= conn.prepareStatement("SELECT MANUF_ID FROM ANLADM.INFO_CURRENT_TRANSF_MANUF WHERE MANUF_ID = ?");
			pst.setString(1, key.getCtmManufId());
			rset = pst.executeQuery();

			if (!rset.next()) throw new DataNotFoundException("PK saknas");

		}
		catch (ParameterException ex) { throw ex; }
		catch (DataNotFoundException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException("Error while trying to find CurrentTransfManufByPK",
			String.valueOf(999), String.valueOf(999), "DATABASE_NAME: OracleCurrentTransfManufDAO.findCurrentTransfManufByPK: - Exception", ex); }
		finally
		{
			// A single try covers both closes, and any close failure is discarded so that it does
			// not hide an earlier exception.
			try {
				if (rset != null ) rset.close();
				if (pst != null ) pst.close();
			} catch (Exception ignore) {}
		}
	}

	/**
	 * Skapa en CurrentTransfManuf.
	 * 
	 * @param currenttransfmanuf beanen
	 * @param conn	connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public void createCurrentTransfManuf(CurrentTransfManufBeanData currenttransfmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();	

		try	{
			// Validera input
			error = validateCreate(currenttransfmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Eight placeholders: 1 the id, 2 the manufacturer code, 3 the type name, 4 the
			// application, 5 the user, and 6 to 8 the error sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.CREATECURRENTTRANSFMANUF " +
					"(?,?,?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanuf.getCtmManufId());
			cst.setString(2, currenttransfmanuf.getCtmManufCode());
			cst.setString(3, currenttransfmanuf.getCtmTypeName());
			cst.setString(4, getApplication());
			cst.setString(5, getUser());

			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);

			cst.execute();

			// The bean's id is replaced by the procedure's output before the error code is
			// examined, so it is updated even when an error is raised afterwards.
			currenttransfmanuf.setCtmManufId(cst.getString(1));

			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// Example: errorcode 12 throws a LogicException with the returned description,
			// errorcode 999 throws a DAOException labelled with code "999" and the returned
			// sequence, and errorcode 0 completes normally.
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".createCurrentTransfManuf: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.createCurrentTransfManuf:" );		
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex){ throw new DAOException("Error while trying to create new CurrentTransfManuf",
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.createCurrentTransfManuf: - Exception", ex); }
		finally	{
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Hämtar en CurrentTransfManuf.
	 * 
	 * @param	currenttransfmanuf	beanen med PK ifylld
	 * @param	conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 * @exception DataNotFoundException
	 */
	public void loadCurrentTransfManuf(CurrentTransfManufBeanData currenttransfmanuf, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try	{
			// Validera input
			error = validateLoad(currenttransfmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Six columns are selected, but only the first two, the manufacturer code and the type
			// name, are copied into the bean. The id must already be set on the bean, because it
			// is the lookup value.
			pstmt = conn.prepareStatement("SELECT MANUF_CODE,TYPE_NAME, CHANGED, CHANGEUSERID, CREATED, CREATEUSERID FROM ANLADM.INFO_CURRENT_TRANSF_MANUF WHERE MANUF_ID = ?");
			pstmt.setString(1, currenttransfmanuf.getCtmManufId());
			rs = pstmt.executeQuery();

			if (rs.next())	{
				// Columns are read by position, so changing the SELECT order changes which field
				// receives which value. NULL values become empty strings.
				currenttransfmanuf.setCtmManufCode((rs.getString(1) != null) ? rs.getString(1) : "");
				currenttransfmanuf.setCtmTypeName((rs.getString(2) != null) ? rs.getString(2) : "");
			}
			else throw new DataNotFoundException("Objektet saknas.");
		}
		catch (ParameterException ex) { throw ex; }
		catch (DataNotFoundException ex) { throw ex; }
		catch (Exception ex){ throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadCurrentTransfManuf", 
			String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.loadCurrentTransfManuf: - Exception", ex); }
		finally	{
			// Each close has its own try, so a failure closing the result set still lets the
			// statement close.
			try { if (rs != null ) rs.close(); } catch (Exception ignore) {}
			try { if (pstmt != null ) pstmt.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Spara en CurrentTransfManuf
	 * 
	 * @param currenttransfmanuf	beanen
	 * @param	conn connection
	 * @exception DAOException
	 * @exception ConstraintException
	 */
	public void saveCurrentTransfManuf(CurrentTransfManufBeanData currenttransfmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try	{
			// Validera input
			error = validateSave(currenttransfmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Same eight-placeholder layout as create, but the id is input only here, so the bean
			// is left as it was.
			cst = conn.prepareCall("{call ANLADM.SAVECURRENTTRANSFMANUF " +
					"(?,?,?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanuf.getCtmManufId());
			cst.setString(2, currenttransfmanuf.getCtmManufCode());
			cst.setString(3, currenttransfmanuf.getCtmTypeName());
			cst.setString(4, getApplication());
			cst.setString(5, getUser());

			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);

			cst.execute();

			// These outputs are read only after execute returns, so a failure inside execute
			// leaves them at their starting values of 0 in the wrapping DAOException.
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// LogicException marks a rule failure reported by the procedure; 999 is treated
			// separately as a technical error.
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveCurrentTransfManuf: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.saveCurrentTransfManuf:" );		
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".saveCurrentTransfManuf: " + errordesc, 
				String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.saveCurrentTransfManuf:", ex ); }
		finally	{
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Delete an CurrentTransfManuf.
	 * 
	 * @param currenttransfmanuf beanen
	 * @param	conn connection
	 * @exception ConstraintException
	 */
	public void deleteCurrentTransfManuf(CurrentTransfManufBeanData currenttransfmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			error = validateDelete(currenttransfmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Six placeholders: 1 the id, 2 the application, 3 the user, and 4 to 6 the error
			// sequence, description and code.
			cst = conn.prepareCall("{call ANLADM.DELETECURRENTTRANSFMANUF " +
					"(?,?,?,?,?,?)}");

//			Utgående parametrar
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

//			Inparametrar
			cst.setString(1, currenttransfmanuf.getCtmManufId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());

			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);
	
			cst.execute();

			// The error triple is read from positions 4 to 6, matching the registrations above.
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);	
			
			if ((errorcode != 0) && (errorcode != 999)) throw new LogicException(errordesc);
			else if (errorcode != 0) throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".deleteCurrentTransfManuf: " + errordesc, 
					String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.deleteCurrentTransfManuf:" );
		}
		catch (LogicException ex) { throw ex; }
		catch (ParameterException ex) { throw ex; }
		catch (Exception ex) { throw new DAOException( "Tekniskt fel vid anrop till " + getClass().getName() + ".deleteCurrentTransfManuf: " + errordesc, 
				String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: OracleCurrentTransfManufDAO.deleteCurrentTransfManuf:", ex ); }
		finally {
			// Closing happens on every path, and a null cst, for example after failed validation,
			// is skipped.
			try { if (cst != null ) cst.close(); } catch (Exception ignore) {}
		}
	}
}
