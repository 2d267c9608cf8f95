/*
 * Manages price list element units in ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT through a JDBC
 * Connection owned by the caller, following the same pattern as the type DAO. Each operation
 * begins with the inherited validate method for that operation and stops with ParameterException
 * on any reported error. Existence checks and loads use SELECTs keyed on UNIT_ID, while create,
 * save and delete call ANLADM procedures whose last three parameters return an error sequence,
 * description and code. Code 0 means success, 999 becomes DAOException, any other value becomes
 * LogicException, and unexpected exceptions are wrapped in DAOException.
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

import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitPK;

/**
 * Data Access Object for entity PriceListElementUnit
 * 
 * 
 */
public class OraclePriceListElementUnitDAO extends ValidationDAO
{

	public OraclePriceListElementUnitDAO()
	{
		super();
	}

	/**
	 * Returns normally when a row with the key's unit id exists and throws DataNotFoundException
	 * otherwise; the selected column is never read.
	 */
	public void findPriceListElementUnitByPK(PriceListElementUnitPK key, Connection conn)
			throws DAOException, ConstraintException, DataNotFoundException
	{
		PreparedStatement pst = null;
		ResultSet rset = null;
		String str = "";
		Vector error = new Vector();

		try
		{
			// Validation runs before the statement is prepared, so a rejected key never reaches
			// the database.
			error = validateFindByPK(key, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			pst = conn
					.prepareStatement("SELECT UNIT_ID FROM ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT "
							+ "WHERE UNIT_ID = ? ");
			pst.setString(1,
					(key.getPleuUnitId()));
			rset = pst.executeQuery();
			if (!rset.next())
			{
				throw new DataNotFoundException("PK saknas");
			}
		}
		catch (ParameterException e)
		{
			// Kept ahead of the catch-all so that validation errors and a missing row reach the
			// caller as themselves rather than as DAOException.
			throw e;
		}
		catch (DataNotFoundException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Fallback for JDBC and other failures; both code fields are the fixed 999 and the
			// cause is preserved.
			throw new DAOException(
					"Error while trying to find PriceListElementUnitByPK", String.valueOf(999),
					String.valueOf(999),
					"DATABASE_NAME: OraclePriceListElementUnitDAO.findPriceListElementUnitByPK: "
							+ "- Exception", e);
		}
		finally
		{
			// Closing errors are ignored so they cannot hide the exception, if any, that ended the
			// try block.
			try{if (rset != null) rset.close();
				if (pst != null) pst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Creates a unit through CREATEPRICELISTELEMENTUNIT with eight parameters and copies the
	 * generated unit id from parameter 1 into the bean; only the description and decimals come
	 * from the bean.
	 */
	public void createPriceListElementUnit(PriceListElementUnitBeanData pricelistelementunit,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			error = validateCreate(pricelistelementunit, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			// Anrop till Pl/Sql-funktionen
			cst = conn
					.prepareCall("{call ANLADM.CREATEPRICELISTELEMENTUNIT "
							+ "(?,?,?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(1, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			// Parameter 1 is sent empty and also registered as a VARCHAR output, so it serves as
			// the slot for the new id.
			cst.setString(i++, "");
			cst.setString(i++, pricelistelementunit.getPleuUnitDesc());
			cst.setString(i++, pricelistelementunit.getPleuDecimals());
			cst
					.setString(i++,
							getApplication());
			cst.setString(i++, getUser());
			// Positions 6 to 8 are the error sequence, description and code, sent as 0, empty and
			// 0 and overwritten by the procedure's output.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			// Exekvera PL/SQL-funktionen
			cst.execute();

			// Hämta returvärdena från PL/SQL-funktionen
			pricelistelementunit.setPleuUnitId(cst.getString(1));
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// Example: a returned code of 0 skips both checks; 999 skips the first and raises
			// DAOException with code 999 and the returned sequence; any other value, such as 1,
			// raises LogicException with the returned description.
			if (errorcode != 0 && errorcode != 999)
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
						+ ".createPriceListElementUnit: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementUnitDAO.createPriceListElementUnit:");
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
			// Reports the error values read so far; if execute itself failed they are still the
			// initial zeros and empty string.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".createPriceListElementUnit: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementUnitDAO.createPriceListElementUnit: "
							+ "- Exception", e);
		}
		finally
		{
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Loads description and decimals for the unit id already set on the bean, which serves as both
	 * key and result holder; a missing row gives DataNotFoundException.
	 */
	public void loadPriceListElementUnit(PriceListElementUnitBeanData pricelistelementunit,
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
			error = validateLoad(pricelistelementunit, conn);
			if (error.size() != 0)
				throw new ParameterException(
						"ParameterException in OraclePriceListElementUnitDAO.loadPriceListElementUnit: ",
						error);

			pstmt = conn
					.prepareStatement("SELECT UNIT_DESC, DECIMALS"
							+ " FROM  ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT"
							+ " WHERE UNIT_ID = ? ");

			pstmt.setString(1,
					(pricelistelementunit.getPleuUnitId()));
			rs = pstmt.executeQuery();
			if (!rs.next())
			{
				throw new DataNotFoundException("Objektet saknas");
			}
			else
			{
				int i = 0;
				// i is incremented inside the null test and reused for the second read, so the
				// description comes from column 1 and the decimals from column 2; nulls are stored
				// as empty strings.
				pricelistelementunit.setPleuUnitDesc(rs.getString(++i) != null ? rs.getString(i) : "");
				pricelistelementunit.setPleuDecimals(rs.getString(++i) != null ? rs.getString(i) : "");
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
			// errorcode and errorseq stay at their initial 0 because this method never reads any
			// procedure output.
			throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
					+ ".loadPriceListElementUnit", String.valueOf(errorcode), String
					.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementUnitDAO.loadPriceListElementUnit: - Exception",
					e);
		}
		finally
		{
			try{if (rs != null) rs.close();}
			catch(Exception e){}
			try{if (pstmt != null) pstmt.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Updates the unit named by the bean's id through SAVEPRICELISTELEMENTUNIT; id, description
	 * and decimals are inputs and only positions 6 to 8 are read back, so the bean is not changed.
	 */
	public void savePriceListElementUnit(PriceListElementUnitBeanData pricelistelementunit,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			error = validateSave(pricelistelementunit, conn);
			if (error.size() != 0)
			{
				throw new ParameterException("", error);
			}
			// Anrop till Pl/Sql-funktionen
			cst = conn
					.prepareCall("{call ANLADM.SAVEPRICELISTELEMENTUNIT "
							+ "(?,?,?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(6, Types.INTEGER);
			cst.registerOutParameter(7, Types.VARCHAR);
			cst.registerOutParameter(8, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			cst.setString(i++, pricelistelementunit.getPleuUnitId());
			cst.setString(i++, pricelistelementunit.getPleuUnitDesc());
			cst.setString(i++, pricelistelementunit.getPleuDecimals());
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
			errorseq = cst.getInt(6);
			errordesc = cst.getString(7);
			errorcode = cst.getInt(8);

			// Error mapping matches create: 999 is treated as technical, every other non-zero code
			// as a business error.
			if (errorcode != 0 && errorcode != 999)
			{
				throw new LogicException(errordesc);
			}
			if (errorcode != 0)
			{
				throw new DAOException("Tekniskt fel vid anrop till " + this.getClass().getName()
						+ ".savePriceListElementUnit: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementUnitDAO.savePriceListElementUnit:");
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
					+ ".savePriceListElementUnit: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementUnitDAO.savePriceListElementUnit:", e);
		}
		finally
		{
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}

	/**
	 * Deletes by unit id through DELETEPRICELISTELEMENTUNIT, whose six parameters are the id,
	 * application, user and the three error values at positions 4 to 6.
	 */
	public void deletePriceListElementUnit(PriceListElementUnitBeanData pricelistelementunit,
			Connection conn) throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();
		try
		{
			error = validateDelete(pricelistelementunit, conn);
			if (error.size() != 0)
			{
				throw new ParameterException(error);
			}
			cst = conn
					.prepareCall("{call ANLADM.DELETEPRICELISTELEMENTUNIT "
							+ "(?,?,?,?,?,?)}");
			// PL/SQL-funktionens returvärden
			cst.registerOutParameter(4, Types.INTEGER);
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);
			// PL/SQL-funktionens in-parametrar
			int i = 1;
			cst.setString(i++, pricelistelementunit.getPleuUnitId());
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
						+ ".deletePriceListElementUnit: " + errordesc, String.valueOf(errorcode),
						String.valueOf(errorseq),
						"DATABASE_NAME: OraclePriceListElementUnitDAO.deletePriceListElementUnit:");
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
					+ ".deletePriceListElementUnit: " + errordesc, String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OraclePriceListElementUnitDAO.deletePriceListElementUnit:", e);
		}
		finally
		{
			// Only the callable statement is closed here; the connection stays open for the
			// caller.
			try{if (cst != null) cst.close();}
			catch(Exception e){}
		}
	}
}
