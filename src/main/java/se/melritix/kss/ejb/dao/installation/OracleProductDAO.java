/*
 * Data access for product records in an Oracle schema, run over a JDBC Connection that the caller
 * supplies and owns. Simple reads use plain SELECT statements. Create, save, delete, availability
 * and price calls go through stored procedures that end with three in/out parameters: an error
 * sequence, a description and a code. Each of those methods maps a code of 0 to success, 999 to a
 * DAOException and any other value to a LogicException. The create, load, save, delete and
 * find-by-key methods first run an inherited validate* check, and the instance methods close only
 * the statements and result sets they open, never the connection.
 */
package se.melritix.kss.ejb.dao.installation;

import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.product.ProductPK;
import se.melritix.kss.ejb.service.product.PriceOnProductNotFoundException;
import se.melritix.kss.ejb.service.product.ProductPriceVO;

/**
 * Inherits the validate* checks and the getApplication/getUser values that are passed to the
 * stored procedures as audit inputs.
 */
public class OracleProductDAO extends ValidationDAO
{
	/**
	 * Check if ProductBeanData exist.
	 * 
	 * @param key
	 *            the dataobject for validation
	 * @param aConnection
	 *            to database
	 * @exception DAOException
	 *                if there ocured an error during validation
	 * @exception ConstraintException
	 *                if the supplied parameter are faulty
	 * @exception DataNotFoundException
	 *                if the pk not exist in db
	 */
	public void findProductByPK(ProductPK key, Connection aConnection)
	throws DAOException, ConstraintException, DataNotFoundException
	{
		// Both start as null so the finally block can tell whether they were ever opened.
		PreparedStatement pst = null;
		ResultSet rset = null;
		// The empty vector is replaced by the validation result, and only its size matters here.
		Vector error = new Vector();
		try
		{
			//Check obligatory fields
			error = validateFindByPK(key, aConnection);
			// Any validation message stops the lookup before the database is queried, so the SQL
			// below only runs on a key that passed validateFindByPK.
			if (error.size() != 0)
				throw new ParameterException(error);

			// Only the key column is selected because the method reports existence alone and
			// returns nothing on success.
			pst =
				aConnection
					.prepareStatement("SELECT PRODUCT_ID FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = ?");
			// The key's product id is bound as the single placeholder value.
			pst.setString(1, key.getPrProductId());
			rset = pst.executeQuery();
			// An empty result set means no such product; at least one row is enough to succeed.
			if (rset.next() == false)
				throw new DataNotFoundException("PK saknas");
		}
		catch (ParameterException e)
		{
			// Rethrown as is so the generic catch below does not wrap validation failures into a
			// DAOException.
			throw e;
		}
		catch (DataNotFoundException e)
		{
			// Rethrown unchanged for the same reason: callers can tell "not found" apart from a
			// technical failure.
			throw e;
		}
		catch (Exception e)
		{
			// Any other failure, such as an SQLException or a null key, becomes a DAOException
			// whose code and sequence are both the fixed string "999".
			throw new DAOException(
				"Error while trying to find ProductByPK",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OracleProductDAO.findProductByPK: - Exception",
				e);
		}
		finally
		{
			// Close failures are swallowed so they cannot hide the result or exception of the try
			// block.
			try
			{
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Create a ProductBeanData.
	 * 
	 * @param product
	 *            the dataobject to create
	 * @param aConnection
	 *            to database
	 * @exception DAOException
	 *                if there ocured an error during validation
	 * @exception ConstraintException
	 *                if the supplied parameter are faulty
	 */
	public void createProduct(ProductBeanData product, Connection aConnection)
	throws DAOException, ConstraintException
	{
		// The error variables hold the values sent into the procedure's in/out slots and are
		// reused by the catch-all below. If the call fails before execute, the message carries "",
		// code "0" and sequence "0".
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		// Replaced by the validation result; only its size is checked.
		Vector error = new Vector();

		try
		{
			//Check obligatory if the values in ProductBeanData are OK
			error = validateCreate(product, aConnection);
			if (error.size() != 0)
			{
				// Parameter errors stop the call before any statement is prepared.
				throw new ParameterException(error);
			}

			// Sixteen placeholders: product id, ten product fields, application, user, then error
			// sequence, description and code.
			cst =
				aConnection.prepareCall(
					"{call ANLADM.CREATEPRODUCT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			//Register output parameters.
			cst.registerOutParameter(1, Types.VARCHAR);
			// Slots 14 to 16 are the in/out error triple. Adding a parameter before them shifts
			// these indexes, so the registrations and the i++ order below must change together.
			cst.registerOutParameter(14, Types.INTEGER);
			cst.registerOutParameter(15, Types.VARCHAR);
			cst.registerOutParameter(16, Types.INTEGER);

			//Set request parameters
			int i = 1; //NBR! parameterindex in jdbc starts with 1 and not 0.
			// Slot 1 is in/out: an empty id goes in, and the id assigned by the procedure is read
			// back after execute and written into the product bean.
			cst.setString(i++, "");
			// Slots 2 to 10 follow the bean getters in this exact order, since i++ assigns
			// positions by call order.
			cst.setString(i++, product.getPrProductCode());
			cst.setString(i++, product.getPrProductNameInternal());
			cst.setString(i++, product.getPrProductNameExternal());
			cst.setString(i++, product.getPrDebitSystemId());
			cst.setString(i++, product.getPrTimeDivisionId());
			cst.setString(i++, product.getPrStartDate());
			cst.setString(i++, product.getPrEndDate());
			cst.setString(i++, product.getPrEndDateNewContract());
			cst.setString(i++, product.getPrGroupId());
			// The boolean flag is stored as the single character "Y" or "N" in slot 11.
			if (product.isNoMoveLetter())
			{
				cst.setString(i++,"Y");
			}
			else
			{
				cst.setString(i++,"N");
			}
			// Slots 12 and 13 carry the inherited application and user values.
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// Initial error values of 0, "" and 0 fill slots 14 to 16 as inputs; the procedure
			// overwrites them.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			//execute
			cst.execute();

			//Assign out parameters
			product.setPrProductId(cst.getString(1));
			// The error triple is read back from the same slots that were registered as out
			// parameters.
			errorseq = cst.getInt(14);
			errordesc = cst.getString(15);
			errorcode = cst.getInt(16);

			//read out errorvalues form request
			if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
			{
				// Codes other than 0 and 999 are business-rule rejections. For example, code 12
				// with description "X" throws LogicException("X").
				throw new LogicException(errordesc);
			}
			else if (errorcode != 0)
			{
				// Code 999 is treated as a technical failure. The exception carries the
				// procedure's description plus the code and sequence as strings, for example "999"
				// and "3".
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ getClass().getName()
						+ ".createProduct: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleProductDAO.createProduct:");
			}
		}
		catch (LogicException e)
		{
			// Business errors pass through unchanged instead of being wrapped by the generic
			// catch.
			throw e;
		}
		catch (ParameterException e)
		{
			// Validation errors also pass through unchanged.
			throw e;
		}
		catch (Exception e)
		{
			// Wraps any other failure together with whatever error values were read so far, or
			// their initial values if execute never returned.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".createProduct: "
					+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleProductDAO.createProduct: - Exception",
				e);
		}
		finally
		{
			// Only the statement is closed; the connection stays open for the caller.
			try
			{
				if (cst != null)
					cst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Fills the given bean in place from the INFO_PRODUCT row whose id is already set on it. It
	 * throws ParameterException on validation errors, DataNotFoundException when no row matches,
	 * and DAOException for anything else.
	 */
	public void loadProduct(ProductBeanData product, Connection aConnection)
	throws DAOException, ConstraintException, DataNotFoundException
	{
		// Never set by this method, so any wrapped DAOException reports code "0" and sequence "0".
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try
		{
			//Check obligatory if the values in ProductBeanData are OK
			error = validateLoad(product, aConnection);
			if (error.size() != 0)
			{
				// This ParameterException also carries a message naming this method, unlike the
				// ones thrown by create and delete.
				throw new ParameterException(
					"ParameterException in OracleProductDAO.loadProduct: ",
					error);
			}
            
            // The column order here fixes the indexes read below: PRODUCT_CODE is column 1 and
            // NO_MOVE_LETTER is column 10.
            pstmt = aConnection.prepareStatement("SELECT PRODUCT_CODE, " +
                                                 "PRODUCT_NAME_INTERNAL, " +
                                                 "PRODUCT_NAME_EXTERNAL, " +
                                                 "DEBIT_SYSTEM_ID, " +
                                                 "TIME_DIVISION_ID, " +
                                                 "START_DATE, " +
                                                 "END_DATE, " +
                                                 "END_DATE_NEW_CONTRACT, " +
                                                 "GROUP_ID, " +
                                                 "NO_MOVE_LETTER " +
                                                 "FROM ANLADM.INFO_PRODUCT WHERE PRODUCT_ID = ?");
            // The bean's product id is the only filter, so the bean must already hold it.
            pstmt.setString(1,product.getPrProductId());
            rs = pstmt.executeQuery();
            // Only the first matching row is used.
            if(rs.next()){
                // Each line advances i exactly once in its first getString(++i); the second
                // getString(i) re-reads the same column. For example, the first line checks column
                // 1 and then reads column 1 again.
                int i=0;
                // A null column becomes "" on the bean, so callers never see null for these nine
                // fields.
                product.setPrProductCode(rs.getString(++i) != null ? rs.getString(i) : "");       
                product.setPrProductNameInternal(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrProductNameExternal(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrDebitSystemId(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrTimeDivisionId(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrStartDate(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrEndDate(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrEndDateNewContract(rs.getString(++i)!= null ? rs.getString(i) : "");       
                product.setPrGroupId(rs.getString(++i)!= null ? rs.getString(i) : "");  
                // Column 10 is read raw, without the null-to-empty mapping used above.
                String noMoveLetter = rs.getString(++i);     
                // Only the value "Y" sets the flag. For any other value, including null, the
                // bean's flag is left as it was, not set to false.
                if("Y".equals(noMoveLetter))
                {
                	product.setNoMoveLetter(true);
                }
                
            }else{
                // An unmatched id is reported as DataNotFoundException rather than DAOException.
                throw new DataNotFoundException("Objektet saknas");
            }
		}
		catch (DataNotFoundException e)
		{
			// Rethrown so the generic catch does not turn "not found" into a technical error.
			throw e;
		}
		catch (ParameterException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".loadProduct",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleProductDAO.loadProduct: - Exception",
				e);
		}
		finally
		{
            // Each close has its own try block, so a failure closing the result set still lets the
            // statement be closed.
            try {
                if(rs != null)
                    rs.close();
            } catch(Exception e) {
                
            }
            try {
                if(pstmt != null)
                    pstmt.close();
            } catch(Exception e) {
                
            }
        }
    }
    
	/**
	 * Update ProductBeanData.
	 * 
	 * @param product
	 *            the dataobject to Update
	 * @param aConnection
	 *            to database
	 * @exception DAOException
	 *                if there ocured an error during validation
	 * @exception ConstraintException
	 *                if the supplied parameter are faulty
	 */
	public void saveProduct(ProductBeanData product, Connection aConnection)
	throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			//Check obligatory if the values in ProductBeanData are OK
			error = validateSave(product, aConnection);

			if (error.size() != 0)
			{
				// The empty first argument gives this ParameterException a blank message alongside
				// the error list.
				throw new ParameterException("", error);
			}

			// Same sixteen-slot layout as createProduct, except that slot 1 is a plain input
			// carrying the existing product id.
			cst =
				aConnection.prepareCall(
					"{call ANLADM.SAVEPRODUCT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

			//Register output parameters.
			cst.registerOutParameter(14, Types.INTEGER);
			// Unlike createProduct, slot 1 is not registered as out, so only the error triple in
			// slots 14 to 16 comes back.
			cst.registerOutParameter(15, Types.VARCHAR);
			cst.registerOutParameter(16, Types.INTEGER);

			//Set request parameters
			int i = 1; //NBR! parameterindex in jdbc starts with 1 and not 0.
			// The product id identifies the row to update; slots 2 to 10 carry the new field
			// values in getter order.
			cst.setString(i++, product.getPrProductId());
			cst.setString(i++, product.getPrProductCode());
			cst.setString(i++, product.getPrProductNameInternal());
			cst.setString(i++, product.getPrProductNameExternal());
			cst.setString(i++, product.getPrDebitSystemId());
			cst.setString(i++, product.getPrTimeDivisionId());
			cst.setString(i++, product.getPrStartDate());
			cst.setString(i++, product.getPrEndDate());
			cst.setString(i++, product.getPrEndDateNewContract());
			cst.setString(i++, product.getPrGroupId());
			// The flag is stored as "Y" or "N" in slot 11, matching what loadProduct treats as
			// true.
			if (product.isNoMoveLetter())
			{
				cst.setString(i++,"Y");
			}
			else
			{
				cst.setString(i++,"N");
			}
			
			// Application and user go in slots 12 and 13; the error triple inputs follow in 14 to
			// 16.
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			//execute
			cst.execute();
			//Assign out parameters
			errorseq = cst.getInt(14);
			// The description and code are read from the slots registered above; the sequence is
			// read just before.
			errordesc = cst.getString(15);
			errorcode = cst.getInt(16);

			//read out errorvalues form request
			if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
			{
				// Same mapping as createProduct: any nonzero code except 999 becomes a
				// LogicException carrying the description.
				throw new LogicException(errordesc);
			}
			else if (errorcode != 0)
			{
				// Code 999 becomes a DAOException that includes the procedure's description.
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ getClass().getName()
						+ ".saveProduct: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleProductDAO.saveProduct:");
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
			// Wraps unexpected failures with the last known error values.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".saveProduct: "
					+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleProductDAO.saveProduct:",
				e);
		}
		finally
		{
			try
			{
				// Only the statement is closed here.
				if (cst != null)
					cst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Delete ProductBeanData.
	 * 
	 * @param product
	 *            the dataobject to Delete
	 * @param aConnection
	 *            to database
	 * @exception DAOException
	 *                if there ocured an error during validation
	 * @exception ConstraintException
	 *                if the supplied parameter are faulty
	 */
	public void deleteProduct(ProductBeanData product, Connection aConnection)
	throws DAOException, ConstraintException
	{
		CallableStatement cst = null;
		String errordesc = "";
		int errorseq = 0;
		int errorcode = 0;
		Vector error = new Vector();

		try
		{
			//Check obligatory if the values in ProductBeanData are OK
			error = validateDelete(product, aConnection);
			if (error.size() != 0)
			{
				// Validation errors stop the call before any statement is prepared.
				throw new ParameterException(error);
			}

			// Six slots: product id, application and user, followed by the error triple in slots 4
			// to 6.
			cst =
				aConnection.prepareCall(
					"{call ANLADM.DELETEPRODUCT (?,?,?,?,?,?)}");

			//Register OUT or IN/OUT parameters.
			cst.registerOutParameter(4, Types.INTEGER);
			// Together with slot 4, these register the error triple as out parameters, so the
			// indexes must stay aligned with the i++ order below.
			cst.registerOutParameter(5, Types.VARCHAR);
			cst.registerOutParameter(6, Types.INTEGER);

			//Set request parameters
			int i = 1; //NBR! parameterindex in jdbc starts with 1 and not 0.
			// Only the product id is sent; no other bean field affects the delete.
			cst.setString(i++, product.getPrProductId());
			cst.setString(i++, getApplication());
			cst.setString(i++, getUser());
			// Initial error values fill slots 4 to 6 as inputs, and the procedure overwrites them.
			cst.setInt(i++, errorseq);
			cst.setString(i++, errordesc);
			cst.setInt(i++, errorcode);

			//execute store procedure
			cst.execute();
			//Read the output parameter error code
			errorseq = cst.getInt(4);
			// The description and code come back from slots 5 and 6; the sequence from slot 4 is
			// read just before.
			errordesc = cst.getString(5);
			errorcode = cst.getInt(6);

			//read out errorvalues form request
			if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
			{
				// Nonzero codes other than 999 become a LogicException carrying the procedure's
				// text.
				throw new LogicException(errordesc);
			}
			else if (errorcode != 0)
			{
				// Code 999 becomes a DAOException with the code and sequence as strings.
				throw new DAOException(
					"Tekniskt fel vid anrop till "
						+ getClass().getName()
						+ ".deleteProduct: "
						+ errordesc,
					String.valueOf(errorcode),
					String.valueOf(errorseq),
					"DATABASE_NAME: OracleProductDAO.deleteProduct:");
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
			// Any other failure is wrapped with the current error values.
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".deleteProduct: "
					+ errordesc,
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleProductDAO.deleteProduct:",
				e);
		}
		finally
		{
			try
			{
				if (cst != null)
					cst.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Lists products linked to a case type that are valid on the given date. Each element of the
	 * returned collection is a two-element String array holding the product id and the product
	 * code. No match gives an empty collection, not an exception.
	 */
	public Collection findOneTimeProductsByCaseTypeIdAndDate(String caseTypeId, String date, Connection aConnection)
	throws DAOException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			Collection result = new ArrayList();
			StringBuffer sql = new StringBuffer("SELECT ");
			// PRODUCT_ID is qualified with IP because both joined tables have that column;
			// PRODUCT_CODE is not.
			sql.append("IP.PRODUCT_ID, PRODUCT_CODE ");  
			sql.append("FROM ANLADM.INFO_PRODUCT_CASE_TYPE IPCT ");
			sql.append("INNER JOIN ANLADM.INFO_PRODUCT IP ");
			sql.append("ON IP.PRODUCT_ID=IPCT.PRODUCT_ID  ");
			sql.append("WHERE ");
			sql.append("CASE_TYPE_ID = ? ");
			sql.append("AND IPCT.START_DATE<=? ");
			// The parentheses keep the NULL-or-later test grouped, so a NULL end date counts as
			// open-ended. The date must fall inside both the case-type link period and the
			// product's own period.
			sql.append("AND (IPCT.END_DATE IS NULL OR IPCT.END_DATE>=?) ");
			sql.append("AND IP.START_DATE<=? ");
			sql.append("AND (IP.END_DATE IS NULL OR IP.END_DATE>=?) ");
			pst = aConnection.prepareStatement(sql.toString());
			// The same date string fills all four date placeholders, and the case type fills the
			// first. All are bound as strings, so the comparison depends on the database
			// converting the date text.
			pst.setString(1, caseTypeId);
			pst.setString(2, date);
			pst.setString(3, date);
			pst.setString(4, date);
			pst.setString(5, date);
			
			rset = pst.executeQuery();
			while (rset.next()) {
				// A fresh array per row, in the order {PRODUCT_ID, PRODUCT_CODE}. For example, a
				// row with 5 and "A1" becomes {"5", "A1"}.
				result.add(new String[] { rset.getString(1), rset.getString(2) });
			}
			
			return result;
		}
		catch (Exception e) {
			// Every failure is reported with code and sequence "999".
			throw new DAOException(
				"Error while trying to find findOneTimeProductsByCaseTypeIdAndDate",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OracleProductDAO.findOneTimeProductsByCaseTypeIdAndDate: - Exception",
				e);
		}
		finally {
			// Close failures are ignored so they cannot replace the returned collection or the
			// thrown exception.
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			}
			catch (Exception e) {
			}
		}
	}

	/**
	 * Returns a collection of product-code strings, one per row of the joined query below.
	 */
	public Collection findOneTimeProductInternal(String productId, Connection aConnection)
	throws DAOException {
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			Collection result = new ArrayList();
			StringBuffer sql = new StringBuffer("SELECT ");
			// Only PRODUCT_CODE is selected, so each element added below is a single String rather
			// than an array.
			sql.append("PRODUCT_CODE ");
			sql.append("FROM ANLADM.INFO_PRODUCT_CASE_TYPE IPCT ");
			sql.append("INNER JOIN ANLADM.INFO_PRODUCT IP ");
			sql.append("ON IP.PRODUCT_ID=IPCT.PRODUCT_ID  ");
			sql.append("WHERE ");
			sql.append("CASE_TYPE_ID = ? ");
			sql.append("AND IPCT.START_DATE<=? ");
			sql.append("AND IPCT.END_DATE IS NULL OR IPCT.END_DATE>=? ");
			sql.append("AND IP.START_DATE<=? ");
			sql.append("AND IP.END_DATE IS NULL OR IP.END_DATE>=? ");
			pst = aConnection.prepareStatement(sql.toString());
			
			rset = pst.executeQuery();
			while (rset.next()) {
				// Rows are kept in result-set order, and duplicates are not removed.
				result.add(rset.getString(1));
			}
			
			return result;
		}
		catch (Exception e) {
			throw new DAOException(
				"Error while trying to find findOneTimeProductsByCaseTypeIdAndDate",
				String.valueOf(999),
				String.valueOf(999),
				"DATABASE_NAME: OracleProductDAO.findOneTimeProductsByCaseTypeIdAndDate: - Exception",
				e);
		}
		finally {
			try {
				if (rset != null)
					rset.close();
				if (pst != null)
					pst.close();
			}
			catch (Exception e) {
			}
		}
	}
    
    /**
     * Get available production from database.
     */
    public Collection getAvailableProductId(
        String productChangeDate,
        String gridPriceAreaId,
        String fuseClassId,
        String temporary,
        String apartment,
        String apartmentExemption,
        String apartmentFuseExemption,
        String functionId,
        Connection aConnection)
        throws DAOException, ConstraintException
    {
        // The error variables serve as the in/out inputs and as the values reported if the call
        // fails.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        // Collects one ListBoxBeanData per cursor row and is returned as the Collection.
        Vector v = new Vector();
        // Kept outside the try block so the finally block can close the cursor.
        ResultSet cursor = null;
        try
        {

            // Fourteen slots: eight filter inputs, the result cursor in slot 9, application and
            // user in 10 and 11, then the error triple in 12 to 14.
            cst =
                aConnection.prepareCall(
                    "{call ANLADM.PRODUCT_UTIL.GETAVAILABLEPRODUCT (?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            //Register output parameters.
            cst.registerOutParameter(9, -10); // Oracle ref cursor
            // The error triple uses slots 12 to 14, which come after the cursor slot.
            cst.registerOutParameter(12, Types.INTEGER);
            cst.registerOutParameter(13, Types.VARCHAR);
            cst.registerOutParameter(14, Types.INTEGER);

            //Set request parameters
            cst.setString(1, productChangeDate);
            // Slots 2 to 7 are passed exactly as given, including null.
            cst.setString(2, gridPriceAreaId);
            cst.setString(3, fuseClassId);
            cst.setString(4, temporary);
            cst.setString(5, apartment);
            cst.setString(6, apartmentExemption);
            cst.setString(7, apartmentFuseExemption);
            // An empty function id is turned into null so the procedure gets SQL NULL. A null id
            // stays null, and any other value is sent unchanged.
            if (functionId != null
                && (functionId.equals("")))
            {
                functionId = null;
            }
            cst.setString(8, functionId);

            // Slots 10 and 11 carry application and user; slot 9 is left for the cursor registered
            // above.
            cst.setString(10, getApplication());
            cst.setString(11, getUser());
            cst.setInt(12, errorseq);
            cst.setString(13, errordesc);
            cst.setInt(14, errorcode);

            //execute
            cst.execute();

            //Assign out parameters
            cursor = (ResultSet) cst.getObject(9);
            // The cursor from slot 9 is fetched before the error values; the error triple comes
            // from slots 12 to 14.
            errorseq = cst.getInt(12);
            errordesc = cst.getString(13);
            errorcode = cst.getInt(14);

            // Rows are read before the error code is checked, so when the code is nonzero the list
            // is built and then discarded by the throw below.
            while (cursor.next())
            {
                ListBoxBeanData tmp = new ListBoxBeanData();
                // Column 1 becomes the list id and column 2 the display name.
                tmp.setId(cursor.getString(1));
                tmp.setName(cursor.getString(2));
                v.add(tmp);
            }
            //read out errorvalues form request
            if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
            {
                // A nonzero code other than 999 becomes a LogicException carrying the procedure's
                // description.
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0)
            {
                throw new DAOException(
                    "Tekniskt fel vid anrop till "
                        + this.getClass().getName()
                        + ".getAvalibleProductId: "
                        + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getAvalibleProductId:");
            }

            // The returned Vector may be empty when the cursor has no rows.
            return v;
        }
        catch (LogicException e)
        {
            // No ParameterException branch is needed here because this method does no validation.
            throw e;
        }
        catch (Exception e)
        {
            throw new DAOException(
                "Tekniskt fel vid anrop till "
                    + this.getClass().getName()
                    + ".getAvalibleProductId: "
                    + errordesc,
                String.valueOf(errorcode),
                String.valueOf(errorseq),
                "DATABASE_NAME: " + this.getClass().getName() + ".getAvalibleProductId:",
                e);
        }
        finally
        {
            try
            {
                // The cursor is closed before its statement, in the same try block.
                if (cursor != null)
                    cursor.close();
                if (cst != null)
                    cst.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Get available production from database.
     */
    public Collection getAvailableProductId(
        String productChangeDate,
        String gridPriceAreaId,
        String fuseClassId,
        String SNIcode,
        String temporary,
        String apartment,
        String apartmentExemption,
        String apartmentFuseExemption,
        String functionId,
        Connection aConnection)
        throws DAOException, ConstraintException
    {
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        Vector v = new Vector();
        ResultSet cursor = null;
        try
        {

            // Same call as the nine-argument overload but with fifteen slots: SNI code is inserted
            // at slot 4, so every later index moves up by one, the cursor moves to slot 10 and the
            // error triple to slots 13 to 15.
            cst =
                aConnection.prepareCall(
                    "{call ANLADM.PRODUCT_UTIL.GETAVAILABLEPRODUCT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            //Register output parameters.
            cst.registerOutParameter(10, -10); // Oracle ref cursor
            cst.registerOutParameter(13, Types.INTEGER);
            cst.registerOutParameter(14, Types.VARCHAR);
            cst.registerOutParameter(15, Types.INTEGER);

            //Set request parameters
            cst.setString(1, productChangeDate);
            cst.setString(2, gridPriceAreaId);
            cst.setString(3, fuseClassId);
            // A value that StringUtil.isBlank reports as blank is sent as SQL NULL of VARCHAR type
            // instead of as a string.
            if (StringUtil.isBlank(SNIcode))
            {
            	cst.setNull(4,Types.VARCHAR);
            }
            else
            {
            	cst.setString(4, SNIcode);
            }
            cst.setString(5, temporary);
            cst.setString(6, apartment);
            cst.setString(7, apartmentExemption);
            cst.setString(8, apartmentFuseExemption);
            // Same empty-to-null rule for the function id, now bound at slot 9.
            if (functionId != null
                && (functionId.equals("")))
            {
                functionId = null;
            }
            cst.setString(9, functionId);

            // Application and user take slots 11 and 12, after the cursor in slot 10.
            cst.setString(11, getApplication());
            cst.setString(12, getUser());
            cst.setInt(13, errorseq);
            cst.setString(14, errordesc);
            cst.setInt(15, errorcode);

            //execute
            cst.execute();

            //Assign out parameters
            cursor = (ResultSet) cst.getObject(10);
            // The error values are read from the shifted slots 13 to 15; the cursor in slot 10 is
            // read just before.
            errorseq = cst.getInt(13);
            errordesc = cst.getString(14);
            errorcode = cst.getInt(15);

            while (cursor.next())
            {
                // Each row maps to an id from column 1 and a name from column 2, as in the other
                // overload.
                ListBoxBeanData tmp = new ListBoxBeanData();
                tmp.setId(cursor.getString(1));
                tmp.setName(cursor.getString(2));
                v.add(tmp);
            }
            //read out errorvalues form request
            if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
            {
                // A nonzero code other than 999 becomes a LogicException.
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0)
            {
                throw new DAOException(
                    "Tekniskt fel vid anrop till "
                        + this.getClass().getName()
                        + ".getAvalibleProductId: "
                        + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getAvalibleProductId:");
            }

            return v;
        }
        catch (LogicException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DAOException(
                "Tekniskt fel vid anrop till "
                    + this.getClass().getName()
                    + ".getAvalibleProductId: "
                    + errordesc,
                String.valueOf(errorcode),
                String.valueOf(errorseq),
                "DATABASE_NAME: " + this.getClass().getName() + ".getAvalibleProductId:",
                e);
        }
        finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();
                if (cst != null)
                    cst.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /*
     * Check if the given productid is avaiable for the given argument.
     */
    public int checkAvailableProductId(
        String productId,
        String productChangeDate,
        String gridPriceAreaId,
        String fuseClassId,
        String temporary,
        String apartment,
        String apartmentExemption,
        String apartmentFuseExemption,
        String functionId,
        Connection aConnection)
        throws DAOException, ConstraintException
    {
        // Error values are sent as in/out inputs and reused in the failure message.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;
        int antal = 0;
        // Starts at 1, but on success it is always overwritten by the procedure's out value in
        // slot 10.
        int validationStatus = 1;
        try
        {
            // Fifteen slots: product id plus eight filters in 1 to 9, the integer result in 10,
            // application and user in 11 and 12, and the error triple in 13 to 15.
            cst =
                aConnection.prepareCall(
                    "{call ANLADM.PRODUCT_UTIL.CHECKAVAILABLEPRODUCT (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            //Register output parameters.
            cst.registerOutParameter(10, Types.INTEGER);
            // Together with slot 10 above, these register the error triple as out parameters.
            cst.registerOutParameter(13, Types.INTEGER);
            cst.registerOutParameter(14, Types.VARCHAR);
            cst.registerOutParameter(15, Types.INTEGER);

            //Set request parameters
            cst.setString(1, productId);
            cst.setString(2, productChangeDate);
            cst.setString(3, gridPriceAreaId);
            cst.setString(4, fuseClassId);
            cst.setString(5, temporary);
            cst.setString(6, apartment);
            cst.setString(7, apartmentExemption);
            cst.setString(8, apartmentFuseExemption);
            // Unlike getAvailableProductId, an empty function id is passed on unchanged rather
            // than turned into NULL.
            cst.setString(9, functionId);
            cst.setString(11, getApplication());
            cst.setString(12, getUser());
            cst.setInt(13, errorseq);
            cst.setString(14, errordesc);
            cst.setInt(15, errorcode);

            //execute
            cst.execute();

            //Assign out parameters
            validationStatus = cst.getInt(10);
            // The integer status from slot 10 has just been read; the error triple follows from
            // slots 13 to 15.
            errorseq = cst.getInt(13);
            errordesc = cst.getString(14);
            errorcode = cst.getInt(15);

            //read out errorvalues form request
            if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
            {
                // A nonzero code other than 999 becomes a LogicException, so the status is
                // returned only when the code is 0.
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0)
            {
                throw new DAOException(
                    "Tekniskt fel vid anrop till "
                        + this.getClass().getName()
                        + ".checkAvalibleProductId: "
                        + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".checkAvalibleProductId:");
            }

            // Returns the procedure's integer status as it is; this method gives it no further
            // meaning.
            return validationStatus;
        }
        catch (LogicException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DAOException(
                "Tekniskt fel vid anrop till "
                    + this.getClass().getName()
                    + ".checkAvalibleProductId: "
                    + errordesc,
                String.valueOf(errorcode),
                String.valueOf(errorseq),
                "DATABASE_NAME: " + this.getClass().getName() + ".checkAvalibleProductId:",
                e);
        }
        finally
        {
            try
            {
                if (cst != null)
                    cst.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /*
     * Get price on a selected product
     */
    public ProductPriceVO getProductPrice(
        String productId,
        String gridPriceAreaId,
        String fuseClassId,
        String priceDate,
        String typeId,
        String periodId,
        String unitId,
        Connection aConnection)
        throws DAOException, ConstraintException
    {
        // The error variables go in as inputs and are reused when wrapping a failure.
        CallableStatement cst = null;
        String errordesc = "";
        int errorseq = 0;
        int errorcode = 0;

        try
        {
            // Fifteen slots: seven inputs, three string outputs in 8 to 10, application and user
            // in 11 and 12, and the error triple in 13 to 15.
            cst =
                aConnection.prepareCall(
                    "{call ANLADM.PRODUCT_UTIL.GETPRODUCTPRICE (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");

            //Register output parameters.
            cst.registerOutParameter(8, Types.VARCHAR);
            // Price and price including VAT are registered as VARCHAR, so they reach the value
            // object as strings.
            cst.registerOutParameter(9, Types.VARCHAR);
            cst.registerOutParameter(10, Types.VARCHAR);
            cst.registerOutParameter(13, Types.INTEGER);
            cst.registerOutParameter(14, Types.VARCHAR);
            cst.registerOutParameter(15, Types.INTEGER);

            //Set request parameters
            cst.setString(1, productId);
            // All seven inputs are bound as given; empty strings are not turned into NULL here.
            cst.setString(2, gridPriceAreaId);
            cst.setString(3, fuseClassId);
            cst.setString(4, priceDate);
            cst.setString(5, typeId);
            cst.setString(6, periodId);
            cst.setString(7, unitId);
            cst.setString(11, getApplication());
            cst.setString(12, getUser());
            cst.setInt(13, errorseq);
            cst.setString(14, errordesc);
            cst.setInt(15, errorcode);

            //execute
            cst.execute();

            //Assign out parameters
            ProductPriceVO vo = new ProductPriceVO();
            // The value object is filled before the error code is checked, so on a nonzero code it
            // is built and then discarded.
            vo.setProductFunction(cst.getString(8));
            vo.setPrice(cst.getString(9));
            vo.setPriceInclVAT(cst.getString(10));
            errorseq = cst.getInt(13);
            errordesc = cst.getString(14);
            errorcode = cst.getInt(15);

            //read out errorvalues form request
            if ((errorcode != 0) && (errorcode != 999)) //999=Uncategorized error
            {
                // Code 46 is singled out: it throws PriceOnProductNotFoundException with an empty
                // message instead of the general LogicException.
                if (errorcode == 46)
                {
                    throw new PriceOnProductNotFoundException("");
                }
                // Any other code except 0 and 999 becomes a LogicException carrying the
                // description.
                throw new LogicException(errordesc);
            }
            else if (errorcode != 0)
            {
                // Code 999 becomes a DAOException with the description, code and sequence.
                throw new DAOException(
                    "Tekniskt fel vid anrop till "
                        + this.getClass().getName()
                        + ".getProductPrice: "
                        + errordesc,
                    String.valueOf(errorcode),
                    String.valueOf(errorseq),
                    "DATABASE_NAME: " + this.getClass().getName() + ".getProductPrice:");
            }

            // Reached only when the error code is 0.
            return vo;
        }
        catch (LogicException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DAOException(
                "Tekniskt fel vid anrop till "
                    + this.getClass().getName()
                    + ".getProductPrice: "
                    + errordesc,
                String.valueOf(errorcode),
                String.valueOf(errorseq),
                "DATABASE_NAME: " + this.getClass().getName() + ".getProductPrice:",
                e);
        }
        finally
        {
            try
            {
                if (cst != null)
                    cst.close();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Load the code of the internal product related to the given parent product id.
     * 
     * @param productId Id of parent product
     * @param aConnection
     * @return Internal product code, or an empty string if the code is null.
     * @throws DAOException
     * @throws ConstraintException
     * @throws ObjectNotFoundException if no internal product is found
     */
	public String loadProductCodeInternal(String productId, Connection aConnection)
	throws DAOException, ConstraintException, ObjectNotFoundException
	{
		// Never changed by this method, so a wrapped failure reports code "0" and sequence "0".
		int errorseq = 0;
		int errorcode = 0;

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays null only if an exception is thrown; on success it holds a code or "".
		String internalProductCode = null;
		try
		{
            // Joins the relation table to the product table, so the code returned is that of the
            // related product, not of the parent id passed in.
            pstmt = aConnection.prepareStatement("SELECT ip.PRODUCT_CODE " +
                                                 "FROM ANLADM.INFO_PRODUCT_INTERNAL_RELATION ir, anladm.INFO_PRODUCT ip " +
                                                 " WHERE ir.PARENT_PRODUCT_ID = ? and ir.PRODUCT_ID = ip.PRODUCT_ID");
            pstmt.setString(1,productId);
            rs = pstmt.executeQuery();
            // With several related products, only the first row returned is used.
            if(rs.next()){
                int i=0;
                
                // A null PRODUCT_CODE becomes "", matching the null mapping in loadProduct.
                internalProductCode = rs.getString(++i)!= null ? rs.getString(i) : "";       
                
            }else{
                // No related row is signalled with an ObjectNotFoundException without a message,
                // which callers must catch separately.
                throw new ObjectNotFoundException();
            }
		}
		catch (ObjectNotFoundException e)
		{
			// Rethrown so the generic catch does not wrap it into a DAOException.
			throw e;
		}
		catch (Exception e)
		{
			throw new DAOException(
				"Tekniskt fel vid anrop till "
					+ getClass().getName()
					+ ".loadProductInternal",
				String.valueOf(errorcode),
				String.valueOf(errorseq),
				"DATABASE_NAME: OracleProductDAO.loadProduct: - Exception",
				e);
		}
		finally
		{
            // Separate try blocks let the statement close even if closing the result set fails.
            try {
                if(rs != null)
                    rs.close();
            } catch(Exception e) {
                
            }
            try {
                if(pstmt != null)
                    pstmt.close();
            } catch(Exception e) {
                
            }
        }
    	// Returned after the finally block has closed the result set and statement.
    	return internalProductCode;
    }
    
    /**
     * A manual run: it loads the Oracle JDBC driver, opens its own connection and calls
     * getProductPrice once with fixed sample arguments. The result is discarded, and any failure
     * is only printed.
     */
    public static void main(String[] args) {
        Connection anlConn = null;
        
        try {
            // Loading the driver class by name registers it with DriverManager before the
            // connection is requested.
            Class.forName("oracle.jdbc.driver.OracleDriver");
            anlConn = DriverManager.getConnection("jdbc:oracle:thin:@db.example:1521:EDANL", "DB_USER", "DB_PASSWORD");
            OracleProductDAO dao = new OracleProductDAO();
            dao.getProductPrice("2018", "6", "8", "2005-09-01", "", "", "",anlConn);
            
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            // If getConnection failed, anlConn is still null, and the resulting exception from
            // close is swallowed here.
            try {anlConn.close();}catch(Exception e1) {}
        }
    
    }
}
