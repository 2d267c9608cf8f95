/*
 * Reads and writes rows of ANLADM.PRODUCT_PRICE_VARIABLE_TYPE for price list element types through
 * a JDBC Connection that the caller supplies. Each method first runs the inherited validate method
 * for its operation and throws ParameterException if that reports any error. The existence check
 * and the load use SELECTs keyed on TYPE_ID. Create, save and delete call ANLADM procedures that
 * report failure through three trailing error parameters: code 0 is success, 999 becomes
 * DAOException and any other code becomes LogicException. The connection is never opened or closed
 * here, so its lifetime and transactions belong to the caller.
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

import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypePK;

/**
 * Data Access Object for entity PriceListElementType
 * 
 * 
 */
public class OraclePriceListElementTypeDAO extends ValidationDAO
{

	public OraclePriceListElementTypeDAO()
	{
		super();
	}

	/**
	 * Confirms that a row with the key's type id exists and returns normally if so, throwing
	 * DataNotFoundException when the query yields no row; no column value is copied anywhere.
	 */
	public void findPriceListElementTypeByPK(PriceListElementTypePK key,
			Connection conn) throws DAOException, ConstraintException,
			DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try
		{
			// A non-empty validation vector stops the call before any SQL is prepared, and its
			// entries are handed whole to ParameterException.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			pst = conn
					.prepareStatement("SELECT TYPE_ID FROM ANLADM.PRODUCT_PRICE_VARIABLE_TYPE "
							+ "WHERE TYPE_ID = ? ");
			pst.setString(1,
					(key.getPletElementTypeId()));
			rset = pst.executeQuery();
			// Only existence matters, so a single call to next decides the outcome.
			if (!rset.next())
			{
				throw new DataNotFoundException("PK saknas");
			}
		}
		catch (ParameterException e)
		{
			// These two handlers come before the catch-all so that validation errors and a missing
			// row reach the caller as themselves instead of being wrapped in DAOException.
			throw e;
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any other failure, such as an SQLException, becomes a DAOException with 999 in both
			// code fields and the original exception kept as cause.
			throw new DAOException(
					"Error while trying to find PriceListElementTypeByPK", String
							.valueOf(999), String.valueOf(999),
					"DATABASE_NAME: OraclePriceListElementTypeDAO.findPriceListElementTypeByPK: "
							+ "- Exception", e);
		}
		finally
		{
			// The result set is closed before its statement, and errors while closing are
			// swallowed so they cannot replace the exception, if any, leaving the try block.
			try{if (rset != null) rset.close();
				if (pst != null) pst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Inserts a new type through CREATEPRICELISTELEMENTTYPE and writes the id returned in
	 * parameter 1 back into the bean; code, name, external name, application and user are passed
	 * in, and the procedure's error outputs decide which exception, if any, is thrown.
	 */
	public void createPriceListElementType(PriceListElementTypeBeanData pricelistelementtype,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			error = validateCreate(pricelistelementtype, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			// Anrop till Pl/Sql-funktionen
			cst = conn
					.prepareCall("{call ANLADM.CREATEPRICELISTELEMENTTYPE " + "(?,?,?,?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			// Parameter 1 is sent as an empty string but is also registered as a VARCHAR output,
			// so after execute it carries the new id.
			cst.setString(i++, "");
			cst.setString(i++, pricelistelementtype.getPletElementTypeCode());
			cst.setString(i++, pricelistelementtype.getPletElementTypeName());
			cst.setString(i++, pricelistelementtype.getPletElementTypeNameExternal());
			cst
					.setString(i++,
							getApplication());
			cst.setString(i++, getUser());
			// Positions 7 to 9 are the error sequence, description and code; they go in as 0,
			// empty and 0 and are replaced by the procedure's output.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvera PL/SQL-funktionen
			cst.execute();

			// Hämta returvärdena från PL/SQL-funktionen
			pricelistelementtype.setPletElementTypeId(cst.getString(1));
			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			// Worked case: a returned code of 0 passes both checks; any other non-zero value, say
			// 5, raises LogicException with the returned description; only 999 reaches the
			// DAOException below, which carries the code and sequence as strings.
			if (errorcode != 0 && errorcode != 999)
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till "
						+ this.getClass().getName() + ".createPriceListElementType: " + errordesc,
						String.valueOf(errorcode), String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementTypeDAO.createPriceListElementType:");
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
			// The error fields hold whatever was read before the failure, so if execute itself
			// fails the message shows the initial empty description and zero code and sequence.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".createPriceListElementType: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementTypeDAO.createPriceListElementType: "
							+ "- Exception", e);
		}
		finally
		{
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Fills code, name and external name from the row whose TYPE_ID equals the id already set on
	 * the bean, which acts as both key and result holder; a missing row gives
	 * DataNotFoundException.
	 */
	public void loadPriceListElementType(PriceListElementTypeBeanData pricelistelementtype,
			Connection conn) throws DAOException, ConstraintException, DataNotFoundException
	{
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			error = validateLoad(pricelistelementtype, conn);
			if (error.size() != 0)
				throw new ParameterException(
						"ParameterException in OraclePriceListElementTypeDAO.loadPriceListElementType: ",
						error);

			pstmt = conn
					.prepareStatement("SELECT TYPE_CODE, TYPE_NAME, TYPE_NAME_EXTERNAL"
							+ " FROM ANLADM.PRODUCT_PRICE_VARIABLE_TYPE"
							+ " WHERE TYPE_ID = ? ");

			pstmt.setString(1,
					(pricelistelementtype.getPletElementTypeId()));
			rs = pstmt.executeQuery();
			if (!rs.next())
			{
				throw new DataNotFoundException("Objektet saknas");
			}
			else
			{
				int i = 0;
				// Each null test pre-increments i and the second read reuses the same i, so
				// columns 1, 2 and 3 are read in SELECT order; a SQL NULL is stored as an empty
				// string rather than null.
				pricelistelementtype.setPletElementTypeCode(rs.getString(++i) != null ? rs
						.getString(i) : "");
				pricelistelementtype.setPletElementTypeName(rs.getString(++i) != null ? rs
						.getString(i) : "");
				pricelistelementtype.setPletElementTypeNameExternal(rs.getString(++i) != null ? rs
						.getString(i) : "");
			}
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// errorcode and errorseq are never assigned in this method, so this DAOException
			// always reports 0 for both.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".loadPriceListElementType", String.valueOf(errorcode), String
					.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementTypeDAO.loadPriceListElementType: - Exception",
					e);
		}
		finally
		{
			// The result set and the statement are closed in separate try blocks, so a failure
			// closing one still lets the other be closed.
			try{if (rs != null) rs.close();}
			catch(Exception e){}
			try{if (pstmt != null) pstmt.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Updates an existing type through SAVEPRICELISTELEMENTTYPE with the bean's id first; unlike
	 * create, only the error parameters 7 to 9 are outputs, so the bean is left unchanged.
	 */
	public void savePriceListElementType(PriceListElementTypeBeanData pricelistelementtype,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			error = validateSave(pricelistelementtype, conn);
			if (error.size() != 0)
			{
				throw new ParameterException("", error);
			}
			// Anrop till Pl/Sql-funktionen
			cst = conn
					.prepareCall("{call ANLADM.SAVEPRICELISTELEMENTTYPE " + "(?,?,?,?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(7, Types.INTEGER);
			cst.registerOutParameter(8, Types.VARCHAR);
			cst.registerOutParameter(9, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			cst.setString(i++, pricelistelementtype.getPletElementTypeId());
			cst.setString(i++, pricelistelementtype.getPletElementTypeCode());
			cst.setString(i++, pricelistelementtype.getPletElementTypeName());
			cst.setString(i++, pricelistelementtype.getPletElementTypeNameExternal());
			cst
					.setString(i++,
							getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvera PL/SQL-funktionen
			cst.execute();

			// Hämta returvärdena från PL/SQL-funktionen
			errorseq = cst.getInt(7);
			errordesc = cst.getString(8);
			errorcode = cst.getInt(9);

			// Same mapping as create: 999 is treated as a technical failure and any other non-zero
			// code as a business rule failure.
			if (errorcode != 0 && errorcode != 999)
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
						+ ".savePriceListElementType: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementTypeDAO.savePriceListElementType:");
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".savePriceListElementType: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementTypeDAO.savePriceListElementType:", e);
		}
		finally
		{
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Removes the type with the bean's id through DELETEPRICELISTELEMENTTYPE, whose six parameters
	 * are the id, application, user and the error sequence, description and code at positions 4 to
	 * 6.
	 */
	public void deletePriceListElementType(PriceListElementTypeBeanData pricelistelementtype,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
			error = validateDelete(pricelistelementtype, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			cst = conn
					.prepareCall("{call ANLADM.DELETEPRICELISTELEMENTTYPE " + "(?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			cst.setString(i++, pricelistelementtype.getPletElementTypeId());
			cst
					.setString(i++,
							getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvera PL/SQL-funktionen
			cst.execute();

			// Hämta returvärdena från PL/SQL-funktionen
			errorseq = cst.getInt(4);
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			if (errorcode != 0 && errorcode != 999)
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
						+ ".deletePriceListElementType: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementTypeDAO.deletePriceListElementType:");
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
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".deletePriceListElementType: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementTypeDAO.deletePriceListElementType:", e);
		}
		finally
		{
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}
}
