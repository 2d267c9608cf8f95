/*
 * Reads and maintains clock manufacturer rows in the ANLADM schema over a JDBC connection that the
 * caller supplies. Each public method first runs the matching validateX check inherited from
 * ValidationDAO, and a non-empty error list becomes a ParameterException before any SQL runs. The
 * lookups are plain SELECTs on INFO_CLOCK_MANUF. Create, save and delete call stored procedures
 * that return an error sequence, a description and a code through INOUT parameters. All three
 * writers map the code the same way: 0 succeeds, 999 becomes a DAOException and any other value a
 * LogicException. The connection is never closed here; only statements and result sets are closed,
 * in finally blocks.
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

import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufPK;

public class OracleClockManufDAO extends ValidationDAO {

	/**
	 * Only checks that a row with the key's manufacturer id exists, and reads nothing back. A
	 * missing row gives DataNotFoundException and a failed validation gives ParameterException.
	 */
	public void findClockManufByPK(ClockManufPK key, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();
		try
		{
		   error = validateFindByPK(key, conn);
		   // validateFindByPK returns a list of problems. Any entry stops the call before a
		   // statement is prepared, and the list travels inside the ParameterException.
		   if (error.size() != 0) throw new ParameterException("", error);

		   pst = conn.prepareStatement("SELECT MANUF_ID FROM ANLADM.INFO_CLOCK_MANUF WHERE MANUF_ID = ?");
		   pst.setString(1, key.getCmManufId());
		   rset = pst.executeQuery();
		   if (!rset.next())
		      throw new DataNotFoundException("PK saknas");
		}
		catch (ParameterException e)
		{
			// These are rethrown unchanged so that the catch-all below does not wrap them into a
			// DAOException; that is why these catch clauses must come before catch (Exception).
			throw e;
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any SQL or driver failure is reported with 999 as both code and sequence, the same
			// code the procedures use for a technical error.
			throw new DAOException("Error while trying to findClockManufByPK", String.valueOf(999), String.valueOf(999), "DATABASE_NAME: " + "OracleClockManufDAO.createClockManuf: - Exception", e);
		}
		finally
		{
			// The result set is closed before its statement. A failure while closing is ignored,
			// so it cannot replace an exception that is already propagating.
			try { if (rset != null) rset.close(); } catch (Exception e) { }
			try { if (pst != null) pst.close(); } catch (Exception e) { }
		}
	}

	/**
	 * Inserts a manufacturer through CREATECLOCKMANUF and writes the id that the procedure returns
	 * back into the bean.
	 */
	public void createClockManuf(ClockManufBeanData clockmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
			error = validateCreate(clockmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			// Eight parameters: 1 id (INOUT), 2 code, 3 type name, 4 application, 5 user, 6 error
			// sequence, 7 error description, 8 error code. Parameters 6 to 8 are INOUT and are
			// seeded with 0, an empty string and 0.
			cst = conn.prepareCall("{call " + "ANLADM." + "CREATECLOCKMANUF (?,?,?,?,?,?,?,?)}");
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			// Parameter 1 is both sent and registered as output, so the procedure can return the
			// id it stored.
			cst.setString(1, clockmanuf.getCmManufId());
			cst.setString(2, clockmanuf.getCmManufCode());
			cst.setString(3, clockmanuf.getCmTypeName());
			cst.setString(4, getApplication());
			cst.setString(5, getUser());
			cst.setInt(6, errorseq);
			cst.setString(7, errordesc);
			cst.setInt(8, errorcode);

			cst.execute();

			// The id is written into the bean before the error code is checked, so it is
			// overwritten even when an exception follows.
			clockmanuf.setCmManufId(cst.getString(1));
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// 999 is a technical error, any other non-zero code a logic error
			if ((errorcode != 0) && (errorcode != 999))
			{
				throw new LogicException(errordesc);
			}
			// Only 0 or 999 reach this test, so this branch means 999. For example, code 999 with
			// sequence 4 gives a DAOException carrying "999" and "4", with the procedure's
			// description in the message.
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".createClockManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.createClockManuf:");
			}
		}
		catch (LogicException e)
		{
			throw e;
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// errorcode and errorseq are declared outside the try, so this wrapper reports
			// whatever the procedure returned. Both are still 0 if the failure happened before
			// execute.
			throw new DAOException("Error while trying to create new ClockManuf", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.createClockManuf: - Exception", e);
		}
		finally
		{
			try { if (cst != null) cst.close(); } catch (Exception e) { }
		}
	}

	/**
	 * Fills the bean's code and type name from the row whose MANUF_ID matches the bean's id. If no
	 * row matches, it throws DataNotFoundException.
	 */
	public void loadClockManuf(ClockManufBeanData clockmanuf, Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{

		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			error = validateLoad(clockmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			pstmt = conn.prepareStatement("SELECT MANUF_CODE,TYPE_NAME, " +
												 "CHANGED, CHANGEUSERID, " +
												 "CREATED, CREATEUSERID " +
												 "FROM ANLADM.INFO_CLOCK_MANUF " +
							 "WHERE MANUF_ID = ?");
			pstmt.setString(1, clockmanuf.getCmManufId());

			rs = pstmt.executeQuery();

			if (rs.next())
			{
				// A NULL column is stored as "", so these bean fields never receive null from
				// here.
				clockmanuf.setCmManufCode(rs.getString(1) != null ? rs.getString(1) : "");
				clockmanuf.setCmTypeName(rs.getString(2) != null ? rs.getString(2) : "");
			}
			else
			{
				throw new DataNotFoundException("Objektet saknas");
			}
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".loadClockManuf", String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.loadClockManuf: - Exception", e);
		}
		finally
		{
			try { if (rs != null) rs.close(); } catch (Exception e) { }
			try { if (pstmt != null) pstmt.close(); } catch (Exception e) { }
		}
	}


	/**
	 * Updates through SAVECLOCKMANUF with the same eight-parameter layout as create. Here
	 * parameter 1 is input only, so the bean's id is left unchanged.
	 */
	public void saveClockManuf(ClockManufBeanData clockmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
		   error = validateSave(clockmanuf, conn);
		   if (error.size() != 0) throw new ParameterException("", error);

		   cst = conn.prepareCall("{call " + "ANLADM." + "SAVECLOCKMANUF(?,?,?,?,?,?,?,?)}");
		   cst.registerOutParameter(6, Types.INTEGER);
		   cst.registerOutParameter(7, Types.VARCHAR);
		   cst.registerOutParameter(8, Types.INTEGER);
		   cst.setString(1, clockmanuf.getCmManufId());
		   cst.setString(2, clockmanuf.getCmManufCode());
		   cst.setString(3, clockmanuf.getCmTypeName());
		   cst.setString(4, getApplication());
		   cst.setString(5, getUser());
		   cst.setInt(6, errorseq);
		   cst.setString(7, errordesc);
		   cst.setInt(8, errorcode);

		   cst.execute();

		   errorseq = cst.getInt(6);
		   errordesc = cst.getString(7);
		   errorcode = cst.getInt(8);

		   // This uses the same mapping as create: a non-zero code other than 999 is a logic
		   // error, and 999 is a technical error.
		   if ((errorcode != 0) && (errorcode != 999))
		   {
		      throw new LogicException(errordesc);
		   }
		   if (errorcode != 0)
		   {
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveClockManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.saveClockManuf:");
		   }
		}
		catch (LogicException e)
		{
			throw e;
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".saveClockManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.saveClockManuf:", e);
		}
		finally
		{
			try { if (cst != null) cst.close(); } catch (Exception e) { }
		}
	}


	/**
	 * Six parameters: the id, application, user, and the INOUT error sequence, description and
	 * code at positions 4 to 6. Only the id comes from the bean.
	 */
	public void deleteClockManuf(ClockManufBeanData clockmanuf, Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
			error = validateDelete(clockmanuf, conn);
			if (error.size() != 0) throw new ParameterException("", error);

			cst = conn.prepareCall("{call " + "ANLADM." + "DELETECLOCKMANUF (?,?,?,?,?,?)}");
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			cst.setString(1, clockmanuf.getCmManufId());
			cst.setString(2, getApplication());
			cst.setString(3, getUser());
			cst.setInt(4, errorseq);
			cst.setString(5, errordesc);
			cst.setInt(6, errorcode);

			cst.execute();

			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			// The error values are read from outputs 4 to 6 here. For example, code 12 throws
			// LogicException with the description, and 999 throws DAOException.
			if ((errorcode != 0) && (errorcode != 999))
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteClockManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.deleteClockManuf:");
			}
		}
		catch (LogicException e)
		{
			throw e;
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException("Tekniskt fel vid anrop till " + getClass().getName() + ".deleteClockManuf: " + errordesc, String.valueOf(errorcode), String.valueOf(errorseq), "DATABASE_NAME: " + "OracleClockManufDAO.deleteClockManuf:", e);
		}
		finally
		{
			try { if (cst != null) cst.close(); } catch (Exception e) { }
		}
	}
}
