/*
 * Reads and writes rows of the anladm.PRODUCT_PRICE_VARIABLE_PERIOD table through JDBC, mapping
 * its five columns to and from ProductPricePeriodData. Each method builds its SQL in a
 * StringBuffer and binds values through a PreparedStatement on the caller's Connection. It closes
 * its own statements and result sets in finally and leaves the connection open for the caller.
 * Create draws the id from a database sequence before inserting; update and remove locate the row
 * by PERIOD_ID. JDBC and other failures are wrapped in DAOException, while DAOException,
 * LogicException and DataNotFoundException are passed on unchanged.
 */
package com.lannezo.wms.administration.productpriceperiod.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleProductPricePeriodDAO extends BaseDAO implements ProductPricePeriodDAO
{

    /**
     * @see com.lannezo.wms.administration.productpriceperiod.dao.ProductPricePeriodDAO#findProductPricePeriodInfosByData(com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData,java.sql.Connection)
     */
    public List findProductPricePeriodInfosByData(ProductPricePeriodData data, Connection conn)
                    throws ParameterException, DAOException, DataNotFoundException
    {
        // Both JDBC objects start null so the finally block can tell which ones were actually
        // opened.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // fields is passed to each add*ToSql helper and then to addAllValuesToSql, so it is the
        // state those calls share; addAllValuesToSql needs the prepared statement and so must run
        // after prepareStatement.
        Vector fields = new Vector();
        List datas = new ArrayList();

        try
        {
            StringBuffer sql = new StringBuffer("SELECT ");

            sql.append("PERIOD_ID, PERIOD_CODE, PERIOD_DESC, TIME_DIVISION_ID, COMMENTS ");
            sql.append("FROM anladm.PRODUCT_PRICE_VARIABLE_PERIOD ");
            // The always-true condition lets every optional filter below be appended as " AND ..."
            // without checking whether it is the first.
            sql.append("WHERE 1 = 1");

            // The id filter is considered only when the id is not blank. If the id does not parse
            // as an int, the exception is swallowed and the search runs without an id condition,
            // so an id of "x" adds no condition at all.
            if (!StringUtil.isBlank(data.getPpPeriodId()))
            {
                try
				{
					// Kontrollera att det ar ett varde
					Integer.parseInt(data.getPpPeriodId());
					addIntFieldToSql(sql, fields, " AND PERIOD_ID = ?", data.getPpPeriodId());
				} catch (Exception e)
				{}
            }

	        addStringFieldToSql(sql, fields, " and upper(PERIOD_CODE) like upper(?%)", data.getPpPeriodCode());
	        addStringFieldToSql(sql, fields, " and upper(PERIOD_DESC) like upper(?%)", data.getPpPeriodDesc());
	        addStringFieldToSql(sql, fields, " and upper(TIME_DIVISION_ID) like upper(?%)", data.getPpTimeDivID());
            addStringFieldToSql(sql, fields, " and upper(COMMENTS) like upper(?%)", data.getPpComments());
			
            // The SQL text must be complete, with every filter appended, before it is prepared;
            // the values are bound next from fields.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);

            // Execute search.
            rs = pstmt.executeQuery();

            // Return result.
            int i;
            // An empty result leaves datas empty and returns it rather than throwing.
            while (rs.next())
            {
                ProductPricePeriodData resultData = new ProductPricePeriodData();

                // i is reset for every row so that ++i yields indexes 1 to 5, which must match the
                // order of the SELECT column list: PERIOD_ID, PERIOD_CODE, PERIOD_DESC,
                // TIME_DIVISION_ID, COMMENTS.
                i=0;
                resultData.setPpPeriodId(NVL(rs.getString(++i)));
                resultData.setPpPeriodCode(NVL(rs.getString(++i)));
                resultData.setPpPeriodDesc(NVL(rs.getString(++i)));
                resultData.setPpTimeDivID(NVL(rs.getString(++i)));
                resultData.setPpComments(NVL(rs.getString(++i)));


                datas.add(resultData);
            }

        }
		catch (DataNotFoundException dnfe)
        {
            // DataNotFoundException is passed on unchanged, while every other exception is wrapped
            // in DAOException below.
            throw dnfe;
        }
        catch (Exception e)
        {
            // The DAOException records the cause's message, the method and the data source name,
            // and keeps the original exception as its cause.
            throw new DAOException("A technical error occurred when a search for ProductPricePeriodInfos was made.",
                    e.getMessage(), getClass().getName() + ".findProductPricePeriodInfosByData(ProductPricePeriodData()",
                    "InstallationDB", e);
        }
        finally
        {
            // Close all JDBC-objects.
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            // Close failures are ignored so they cannot replace the result or an exception already
            // in flight; the Connection is not closed here.
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
        return datas;
    }
    
    /**
     * @see com.lannezo.wms.administration.productpriceperiod.dao.ProductPricePeriodDAO#createProductPricePeriodDataInfo(com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData,
     *      java.sql.Connection)
     */
    public ProductPricePeriodData createProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn)
            throws DAOException, LogicException
    {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            // A plain Statement is enough for the sequence query because it has no parameters.
            stmt = conn.createStatement();

            // Get a new unique id.
            rs = stmt.executeQuery("SELECT ANLADM.PRODUCT_PRICE_PERIOD_ID_SEQ.NEXTVAL FROM DUAL");
            // NEXTVAL returns one row. Its value becomes the new id and is written into the
            // caller's data object, which is also what the method returns.
            if (rs.next())
            {
                data.setPpPeriodId(rs.getString(1));
            }
            else
            {
                // Thrown when the sequence query yields no row; the DAOException catch below
                // rethrows it without wrapping it again.
                throw new DAOException("Could not create a new ProductPricePeriodData since a new id could not be retrieved.",
                        "DatabaseError", getClass().getName() + ".createProductPricePeriodDataInfo()", "InstallationDB");
            }

            // Insert the new ProductPricePeriodDataInfo.
            StringBuffer sql = new StringBuffer("INSERT INTO anladm.PRODUCT_PRICE_VARIABLE_PERIOD (");
            sql.append("PERIOD_ID, PERIOD_CODE, PERIOD_DESC, TIME_DIVISION_ID, COMMENTS ");
            sql.append(") values (");
            sql.append("?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(", ?");
            sql.append(")");

            pstmt = conn.prepareStatement(sql.toString());

            // Parameter indexes advance with i++ in the same order as the column list: id, code,
            // description, time division, comments.
            int i = 1;
            // The id is bound as an int; a blank or non-numeric id is bound as SQL NULL of type
            // DECIMAL instead.
            if (!StringUtil.isBlank(data.getPpPeriodId()))
            {
                try
				{
					int timeDivIdInt = Integer.parseInt(data.getPpPeriodId());
	                pstmt.setInt(i++, timeDivIdInt);
				} catch (Exception e)
				{
					pstmt.setNull(i++, Types.DECIMAL);
				}
            }
            else
            {
                pstmt.setNull(i++, Types.DECIMAL);
            }
            pstmt.setString(i++, NVL(data.getPpPeriodCode()));
            pstmt.setString(i++, NVL(data.getPpPeriodDesc()));
            pstmt.setString(i++, NVL(data.getPpTimeDivID()));
            pstmt.setString(i++, NVL(data.getPpComments()));

            int retval = pstmt.executeUpdate();
            // Exactly one inserted row counts as success; any other count raises DAOException.
            if (retval == 1)
            {
                return data;
            }
            else
            {
                throw new DAOException("A new ProductPricePeriodData could not be created for an unknown reason.",
                        "createProductPricePeriodDataInfo", getClass().getName() + ".createProductPricePeriodDataInfo()",
                        "InstallationDB");
            }
        }
        catch (DAOException daoe)
        {
            // Rethrow the DAOException.
            throw daoe;
        }
        catch (SQLException sqlEx)
        {
            // SQLException error code 1 is treated as a duplicate id and reported as
            // LogicException; any other database error becomes a DAOException carrying the
            // original exception.
            if (sqlEx.getErrorCode() == 1)
            {
                System.out.println("sqlEx.getErrorCode() "+sqlEx.getErrorCode());
                throw new LogicException("A ProductPricePeriodData with the same id already exists.");
            }
            else
            {
                throw new DAOException("An error occurred when a new ProductPricePeriodData was about to be created.",
                        sqlEx.getMessage(), getClass().getName() + ".createProductPricePeriodDataInfo()",
                        "InstallationDB", sqlEx);
            }
        }
        catch (Exception e)
        {
            throw new DAOException(
                    "A technical error occurred when a new ProductPricePeriodData was about to be created.",
                    e.getMessage(), getClass().getName() + ".createProductPricePeriodDataInfo()", "InstallationDB", e);
        }
        finally
        {
            // Close all JDBC-objects.
            try { if (rs != null) rs.close(); } catch (Exception e) {}
            // Each of the three JDBC objects is closed in its own try, so one failing close does
            // not skip the others.
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * @see com.lannezo.wms.administration.productpriceperiod.dao.ProductPricePeriodDAO#updateProductPricePeriodDataInfo(com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData,java.sql.Connection)
     */
    public ProductPricePeriodData updateProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn)
        throws DAOException, LogicException
    {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            stmt = conn.createStatement();

            StringBuffer sql = new StringBuffer("UPDATE anladm.PRODUCT_PRICE_VARIABLE_PERIOD SET ");
            sql.append(" PERIOD_CODE = ?");
            sql.append(", PERIOD_DESC = ?");
            sql.append(", TIME_DIVISION_ID = ?");
            sql.append(", COMMENTS = ?");
            sql.append(" WHERE PERIOD_ID = ?");

            pstmt = conn.prepareStatement(sql.toString());

            // Bind order follows the placeholders: the four new column values come first, then the
            // id for the WHERE clause last, bound as a string.
            int i = 1;
            pstmt.setString(i++, NVL(data.getPpPeriodCode()));
            pstmt.setString(i++, NVL(data.getPpPeriodDesc()));
            pstmt.setString(i++, NVL(data.getPpTimeDivID()));
            pstmt.setString(i++, NVL(data.getPpComments()));
            pstmt.setString(i++, NVL(data.getPpPeriodId()));

            int retval = pstmt.executeUpdate();
            // Zero rows, such as an id with no matching row, or any count other than one, raises
            // DAOException; on success the input object is returned as it was passed in.
            if (retval == 1)
            {
                return data;
            }
            else
            {
                throw new DAOException(
                        "The ProductPricePeriodDataInfo could not be updated for an unknown reason.",
                        "updateProductPricePeriodDataInfo", getClass().getName() + ".updateProductPricePeriodDataInfo()",
                        "InstallationDB");
            }
        }
        catch (DAOException daoe)
        {
            // Rethrow the DAOException.
            throw daoe;
        }
        catch (Exception e)
        {
            throw new DAOException(
                    "A technical error occurred when a ProductPricePeriodDataInfo was about to be updated.",
                    e.getMessage(), getClass().getName() + ".updateProductPricePeriodDataInfo()",
                    "InstallationDB", e);
        }
        finally
        {
            // Close all JDBC-objects.
            try { if (rs != null) rs.close(); } catch (Exception e) {}
            try { if (stmt != null) stmt.close(); } catch (Exception e) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception e) {}
        }
    }

    /**
     * @see com.lannezo.wms.administration.productpriceperiod.dao.ProductPricePeriodDAO#removeProductPricePeriodDataInfo(com.lannezo.wms.administration.productpriceperiod.data.ProductPricePeriodData,java.sql.Connection)
     */
    public void removeProductPricePeriodDataInfo(ProductPricePeriodData data, Connection conn)
                    throws ParameterException, DAOException, DataNotFoundException
    {
        PreparedStatement stmt = null;
        try
        {
            // Deleting the ProductPricePeriodDataInfo.
            StringBuffer sql = new StringBuffer("DELETE FROM anladm.PRODUCT_PRICE_VARIABLE_PERIOD WHERE ");
            sql.append("PERIOD_ID = ?");

            stmt = conn.prepareStatement(sql.toString());
            // The id is bound as a string without any numeric check.
            stmt.setString(1, data.getPpPeriodId());

            int i = stmt.executeUpdate();

            // Only a count of zero is an error; any nonzero count, for example 1, counts as
            // success.
            if (i == 0)
            {
                throw new DAOException(
                        "The ProductPricePeriodDataInfo could not be removed for an unknown reason.",
                        "removeProductPricePeriodDataInfo", getClass().getName() + ".removeProductPricePeriodDataInfo()",
                        "InstallationDB");
            }
        }
        catch (DAOException daoe)
        {
            // Rethrow the DAOException.
            throw daoe;
        }
        catch (Exception e)
        {
            throw new DAOException(
                    "A technical error occurred when a new ProductPricePeriodData was about to be removed.",
                    e.getMessage(), getClass().getName() + ".removeProductPricePeriodDataInfo()", "InstallationDB", e);
        }
        finally
        {
            // Close all JDBC-objects.
            try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
        }
    }

}
