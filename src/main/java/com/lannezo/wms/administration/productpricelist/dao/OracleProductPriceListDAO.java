/*
 * Reads and writes product price lists and their prices in the anladm schema over JDBC. Most
 * methods run one statement on the caller's connection and close their own statements and result
 * sets but leave the connection open; the price variable search opens and closes its own
 * connection instead. Searches build SQL from optional filters on a ProductPriceListData or
 * ProductVariableCodeData and map each row into a new data object, and the joined price list
 * search also looks up a fuse class code in a shared cache. Create methods take new ids from
 * Oracle sequences and write them into the passed object before inserting. Update methods treat
 * any row count other than one as an error, and remove methods treat zero rows as an error.
 */
package com.lannezo.wms.administration.productpricelist.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.util.DateUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import com.lannezo.wms.administration.productpricelist.data.ProductPriceListData;
import com.lannezo.wms.administration.productpricelist.data.ProductVariableCodeData;
import com.lannezo.wms.casehandling.cache.FuseClassCodeClassLoader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class OracleProductPriceListDAO extends BaseDAO implements ProductPriceListDAO {
	/**
	 * Returns one ProductPriceListData per joined row, so a price list with three prices yields
	 * three entries. The LEFT JOIN keeps lists that have no price, with their price columns empty.
	 * No matching row gives an empty list, not an exception.
	 */
	public List findProductPriceListInfosByData(ProductPriceListData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// The add calls receive this vector together with the SQL buffer, and addAllValuesToSql
		// later receives it with the prepared statement, so every add call has to happen before
		// the statement is prepared and bound.
		Vector fields = new Vector();
		List datas = new ArrayList();
		List fuseClassCodeList = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("ppvp.PRICE_LIST_ID, ppvp.PRICE_VARIABLE_ID, GRID_PRICE_AREA_ID, PRICE_LIST_CODE, PRICE_LIST_DESC, "); 
			sql.append("PRODUCT_CODE, PRICE_ID, FUSE_CLASS_ID, pp.START_DATE, pp.END_DATE, PRICE_FUNCTION, PRICE, PRICE_INCL_VAT ");
                        sql.append("FROM anladm.PRODUCT_PRICE_LIST ppvp ");
                        sql.append("LEFT JOIN anladm.PRODUCT_PRICE pp ");
                        sql.append("ON ppvp.PRICE_LIST_ID = pp.PRICE_LIST_ID ");
                        sql.append("JOIN anladm.PRODUCT_PRICE_VARIABLE ppv ");
                        sql.append("ON ppvp.PRICE_VARIABLE_ID = ppv.PRICE_VARIABLE_ID ");
                        sql.append("JOIN anladm.PRODUCT prod ");
                        sql.append("ON ppv.PRODUCT_ID = prod.PRODUCT_ID ");
			// The always-true condition lets each optional filter below be appended with a leading
			// AND, whichever of them are present.
			sql.append("WHERE 1 = 1");
			// An id that parseInt rejects, such as 12a or 3000000000, makes it throw, and the
			// catch drops the id filter silently instead of failing the search; 12 adds the
			// filter.
			if (!StringUtil.isBlank(data.getPplPriceListID())) {
				try {
					// Only filter on the id when it is numeric
					Integer.parseInt(data.getPplPriceListID());
					addIntFieldToSql(sql, fields, " AND ppvp.PRICE_LIST_ID = ?", data.getPplPriceListID());
				} catch (Exception e) {
					// Ignore
				}
			}
			addStringFieldToSql(sql, fields, " and upper(PRICE_LIST_CODE) like upper(?%)", data.getPplPriceListCode());
			addStringFieldToSql(sql, fields, " and upper(ppvp.PRICE_VARIABLE_ID) like upper(?%)", data.getPplPriceVariableID());
			addStringFieldToSql(sql, fields, " and upper(GRID_PRICE_AREA_ID) like upper(?%)", data.getPplGridPriceAreaID());
			addStringFieldToSql(sql, fields, " and upper(PRICE_LIST_CODE) like upper(?%)", data.getPplPriceListCode());
			addStringFieldToSql(sql, fields, " and upper(PRICE_LIST_DESC) like upper(?%)", data.getPplPriceListDesc());
			// Prepared only after all filters are appended, because the SQL text is fixed from
			// this point on.
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ProductPriceListData resultData = new ProductPriceListData();
				// Each ++i reads the next column, so the setter order must follow the SELECT list
				// exactly; adding or moving a column means changing both together.
				int i = 0;
				resultData.setPplPriceListID(NVL(rs.getString(++i)));
				resultData.setPplPriceVariableID(NVL(rs.getString(++i)));
				resultData.setPplGridPriceAreaID(NVL(rs.getString(++i)));
				resultData.setPplPriceListCode(NVL(rs.getString(++i)));
				resultData.setPplPriceListDesc(NVL(rs.getString(++i)));
				resultData.setPplPriceListProductCode(NVL(rs.getString(++i)));
				resultData.setPpPriceID(NVL(rs.getString(++i)));
				resultData.setPpFuseClassID(NVL(rs.getString(++i)));
				// ++i moves to the date column and the second read reuses the same i, so both
				// getDate calls read one column. A null date, as for a list without prices,
				// becomes an empty string here rather than going through NVL.
				resultData.setPpStartDate(rs.getDate(++i) != null? DateUtil.getInstance().formatDate(rs.getDate(i)) : "");
				resultData.setPpEndDate(rs.getDate(++i) != null? DateUtil.getInstance().formatDate(rs.getDate(i)) : "");
				resultData.setPpPriceFunction(NVL(rs.getString(++i)));
				resultData.setPpPrice(NVL(rs.getString(++i)));
				resultData.setPpPriceInclVAT(NVL(rs.getString(++i)));
				
				
				// The price's own list id is copied from the list row because pp.PRICE_LIST_ID is
				// not selected, so it has a value even when the LEFT JOIN found no price.
				resultData.setPpPriceListID(resultData.getPplPriceListID());
				
				// The fuse class list is read from the shared cache again for every row; a null or
				// empty list leaves the fuse class code unset.
				fuseClassCodeList = (List) Cache.getInstance().getCacheList(com.lannezo.wms.casehandling.cache.FuseClassCodeClassLoader.class);
			    if (fuseClassCodeList != null && fuseClassCodeList.size() > 0) {    	
		    	      Iterator iterator = fuseClassCodeList.iterator();
		    	      FuseClassCodeData fuseClassCodeItem;
		    	      
		    	      // The scan does not stop at a match, so if several cached entries share the
		    	      // fuse class id the last one wins; with no match the code stays unset.
		    	      while (iterator.hasNext()) {
				  		   	fuseClassCodeItem = (FuseClassCodeData) iterator.next();
				  		   	if (fuseClassCodeItem.getFuseClassID().equals(resultData.getPpFuseClassID())) {
				  		   		resultData.setPpFuseClassCode(fuseClassCodeItem.getFuseClassCode());
				  		    }
		    	      }
		    	}
			    
				
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for ProductPriceListInfos was made.", e.getMessage(), getClass().getName() + ".findProductPriceListInfosByData(ProductPriceListData()", "InstallationDB", e);
		} finally {
			// Result set and statement are closed in separate tries, so a failure closing one
			// still closes the other; the caller's connection is left open.
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
		return datas;
	}
	
	/**
	 * Works as an existence check for a price. Each match yields a data object with only the price
	 * id set, so an empty list means there is no price with that id. The id is bound as a string.
	 */
	public List findProductPriceInfosByKey(String id, Connection conn)
	    throws ParameterException, DAOException, DataNotFoundException {
		        
	    PreparedStatement stmt = null;
		ResultSet rs = null;
		List datas = new ArrayList();
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("PRICE_ID ");
			sql.append("FROM anladm.PRODUCT_PRICE ");
			sql.append("WHERE PRICE_ID = ?");
	      
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);
		
		    rs = stmt.executeQuery();
			while (rs.next()) {
				ProductPriceListData resultData = new ProductPriceListData();
				int i = 0;
				resultData.setPpPriceID(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for findProductPriceInfosByKey was made.", e.getMessage(), getClass().getName() + ".findProductPriceInfosByKey(ProductPriceListData()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
		return datas;
    }
	
	/**
	 * Searches price variables by optional id, code and description, returning one
	 * ProductVariableCodeData per row with those three values set. Because conn is reassigned
	 * below, the caller's connection is neither used nor closed.
	 */
	public List findProductVariableCodeInfosByKey(ProductVariableCodeData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector();
		List datas = new ArrayList();
		ConnectionFactory connFty = null;
		Connection ownConn = null;
		try {
			
			connFty = ConnectionFactory.getFactory();			
			// The price variables are in InstallationDB, whatever database the caller's
			// connection is on (PriceVariableCodeCacheLoader passes ArendeDB), so an own
			// connection is used and closed in finally.
			conn = ownConn = connFty.getConnection("InstallationDB");
			
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("PRICE_VARIABLE_ID, PRICE_VARIABLE_CODE, PRICE_VARIABLE_DESC "); 
            sql.append("FROM anladm.PRODUCT_PRICE_VARIABLE ");
			sql.append("WHERE 1 = 1");
			
			// Same numeric rule as the price list search: an id that parseInt rejects is ignored
			// instead of narrowing the result.
			if (!StringUtil.isBlank(data.getProductVariableID())) {
				try {
					// Only filter on the id when it is numeric
					Integer.parseInt(data.getProductVariableID());
					addIntFieldToSql(sql, fields, " AND PRICE_VARIABLE_ID = ?", data.getProductVariableID());
				} catch (Exception e) {
					// Ignore
				}
			}
			addStringFieldToSql(sql, fields, " and upper(PRICE_VARIABLE_CODE) like upper(?%)", data.getProductVariableCode());
			addStringFieldToSql(sql, fields, " and upper(PRICE_VARIABLE_DESC) like upper(?%)", data.getProductVariableDesc());
			pstmt = conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ProductVariableCodeData resultData = new ProductVariableCodeData();
				int i = 0;
				resultData.setProductVariableID(NVL(rs.getString(++i)));
				resultData.setProductVariableCode(NVL(rs.getString(++i)));
				resultData.setProductVariableDesc(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for ProductVariableCodeData was made.", e.getMessage(), getClass().getName() + ".findProductVariableCodeInfosByKey(ProductVariableCodeData()", "InstallationDB", e);
		} finally {
			// The own connection is closed here as well as the result set and statement, each in
			// its own try so that one failing close does not skip the others.
			try {
				if (ownConn != null) {
					ownConn.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
		return datas;
	}
	
	/**
	 * Works as an existence check for a price list. Each matching row gives a data object with
	 * only the list id set, and an empty list means there is none.
	 */
	public List findProductPriceListInfosByKey(String id, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException {
		        
		        PreparedStatement stmt = null;
		ResultSet rs = null;
		List datas = new ArrayList();
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append("PRICE_LIST_ID ");
			sql.append("FROM anladm.PRODUCT_PRICE_LIST ");
			sql.append("WHERE PRICE_LIST_ID = ?");

			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, id);

			rs = stmt.executeQuery();
			while (rs.next()) {
				ProductPriceListData resultData = new ProductPriceListData();
				int i = 0;
				resultData.setPplPriceListID(NVL(rs.getString(++i)));
				datas.add(resultData);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for findProductPriceListInfosByKey was made.", e.getMessage(), getClass().getName() + ".findProductPriceListInfosByKey(ProductPriceListData()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
		return datas;
	}
	
	/**
	 * Inserts a price list under a fresh id from the sequence, overwriting any id already in data,
	 * and returns the same data object carrying that id. Exactly one inserted row counts as
	 * success.
	 */
	public ProductPriceListData createProductPriceListDataInfo(ProductPriceListData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			// Runs on a separate plain Statement. The sequence value is used up even if the insert
			// later fails, so list ids can have gaps.
			rs = stmt.executeQuery("SELECT ANLADM.PRODUCTPRICELISTSEQ.NEXTVAL FROM DUAL");
			if (rs.next()) {
				// We are always using the new id from the sequence table.
				data.setPplPriceListID(rs.getString(1));
			} else {
				// Without a sequence row no id can be assigned, so the insert is not attempted.
				throw new DAOException("Could not create a new ProductPriceListData since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".createProductPriceListDataInfo()", "InstallationDB");
			}
			StringBuffer sql = new StringBuffer("INSERT INTO anladm.PRODUCT_PRICE_LIST (");
			sql.append("PRICE_LIST_ID, PRICE_VARIABLE_ID, GRID_PRICE_AREA_ID, PRICE_LIST_CODE, PRICE_LIST_DESC");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			// The id normally comes straight from the sequence and parses. If parsing fails, the
			// column is bound as SQL NULL, so placeholder 1 is filled either way and the following
			// indexes stay in place.
			if (!StringUtil.isBlank(data.getPplPriceListID())) {
				try {
					int priceListIdInt = Integer.parseInt(data.getPplPriceListID());
					pstmt.setInt(i++, priceListIdInt);	
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			// The remaining columns are bound in the order of the column list above, each passed
			// through NVL.
			pstmt.setString(i++, NVL(data.getPplPriceVariableID()));
			pstmt.setString(i++, NVL(data.getPplGridPriceAreaID()));
			pstmt.setString(i++, NVL(data.getPplPriceListCode()));
			pstmt.setString(i++, NVL(data.getPplPriceListDesc()));
			// executeUpdate returns the inserted row count; anything but one is reported as a
			// DAOException even though no SQL error occurred.
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException("A new ProductPriceListDataInfo could not be created for an unknown reason.", "createProductPriceListDataInfo", getClass().getName() + ".createProductPriceListDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Oracle reports a unique-constraint violation as error code 1, which is turned into a
			// LogicException for a duplicate. Every other SQL error becomes a DAOException with
			// the cause.
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " +  sqlEx.getErrorCode());
				throw new LogicException("A ProductPriceListDataInfo with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new ProductPriceListDataInfo was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createProductPriceListDataInfo()", "InstallationDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new ProductPriceListDataInfo was about to be created.", e.getMessage(), getClass().getName() + ".createProductPriceListDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
		}
	}
	
	/**
	 * Inserts a price under a fresh id from the price sequence, setting it on data before the
	 * insert and returning the same object. The PRICE_LIST_ID column is filled from the price list
	 * id field, not from the price's own list id field.
	 */
	public ProductPriceListData createProductPriceDataInfo(ProductPriceListData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery("SELECT ANLADM.PRODUCTPRICESEQ.NEXTVAL FROM DUAL");
			if (rs.next()) {
				// We are always using the new id from the sequence table.
				data.setPpPriceID(rs.getString(1));
			} else {
				throw new DAOException("Could not create a new ProductPriceListData since a new id could not be retrieved.", "DatabaseError", getClass().getName() + ".createProductPriceDataInfo()", "InstallationDB");
			}
			StringBuffer sql = new StringBuffer("INSERT INTO anladm.PRODUCT_PRICE (");
			sql.append("PRICE_ID, PRICE_LIST_ID, FUSE_CLASS_ID, START_DATE, END_DATE, PRICE_FUNCTION, PRICE, PRICE_INCL_VAT");
			sql.append(") values (");
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			if (!StringUtil.isBlank(data.getPpPriceID())) {
				try {
					int priceIdInt = Integer.parseInt(data.getPpPriceID());
					pstmt.setInt(i++, priceIdInt);	
				} catch (Exception e) {
					pstmt.setNull(i++, Types.DECIMAL);
				}
			} else {
				pstmt.setNull(i++, Types.DECIMAL);
			}
			// The start and end dates are bound as the strings held in data, so the database has
			// to convert that text for the date columns, which the search reads back with getDate.
			pstmt.setString(i++, NVL(data.getPplPriceListID()));
			pstmt.setString(i++, NVL(data.getPpFuseClassID()));
			pstmt.setString(i++, NVL(data.getPpStartDate()));
			pstmt.setString(i++, NVL(data.getPpEndDate()));
			pstmt.setString(i++, NVL(data.getPpPriceFunction()));
			pstmt.setString(i++, NVL(data.getPpPrice()));
			pstmt.setString(i++, NVL(data.getPpPriceInclVAT()));
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException("A new ProductPriceListDataInfo could not be created for an unknown reason.", "createProductPriceDataInfo", getClass().getName() + ".createProductPriceDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			if (sqlEx.getErrorCode() == 1) {
				System.out.println("sqlEx.getErrorCode() " +  sqlEx.getErrorCode());
				throw new LogicException("A ProductPriceListDataInfo with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new ProductPriceListDataInfo was about to be created.", sqlEx.getMessage(), getClass().getName() + ".createProductPriceDataInfo()", "InstallationDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new ProductPriceListDataInfo was about to be created.", e.getMessage(), getClass().getName() + ".createProductPriceDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
		}
	}
	
	/**
	 * Rewrites every non-key column of the price list row whose id is in data, and never changes
	 * the id itself. An unknown id updates no row and so ends in a DAOException, as does any count
	 * other than one.
	 */
	public ProductPriceListData updateProductPriceListDataInfo(ProductPriceListData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer("UPDATE anladm.PRODUCT_PRICE_LIST SET ");
			sql.append("PRICE_VARIABLE_ID = ?");
			sql.append(", GRID_PRICE_AREA_ID = ?");
			sql.append(", PRICE_LIST_CODE = ?");
			sql.append(", PRICE_LIST_DESC = ?");
			sql.append(" WHERE PRICE_LIST_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			pstmt.setString(i++, NVL(data.getPplPriceVariableID()));
			pstmt.setString(i++, NVL(data.getPplGridPriceAreaID()));
			pstmt.setString(i++, NVL(data.getPplPriceListCode()));
			pstmt.setString(i++, NVL(data.getPplPriceListDesc()));
			// The id is bound last because the WHERE placeholder follows the four SET
			// placeholders.
			pstmt.setString(i++, NVL(data.getPplPriceListID()));
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException("The ProductPriceListDataInfo could not be updated for an unknown reason.", "updateProductPriceListDataInfo", getClass().getName() + ".updateProductPriceListDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a ProductPriceListDataInfo was about to be updated.", e.getMessage(), getClass().getName() + ".updateProductPriceListDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
		}
		
	}
	
	/**
	 * Rewrites every non-key column of the price row identified by the price id, including its
	 * list id, which is taken from the price list id field. Any row count other than one raises a
	 * DAOException.
	 */
	public ProductPriceListData updateProductPriceDataInfo(ProductPriceListData data, Connection conn) throws DAOException, LogicException {
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			stmt = conn.createStatement();
			StringBuffer sql = new StringBuffer("UPDATE anladm.PRODUCT_PRICE SET ");
			sql.append("PRICE_LIST_ID = ?");
			sql.append(", FUSE_CLASS_ID = ?");
			sql.append(", START_DATE = ?");
			sql.append(", END_DATE = ?");
			sql.append(", PRICE_FUNCTION = ?");
			sql.append(", PRICE = ?");
			sql.append(", PRICE_INCL_VAT = ?");
			sql.append(" WHERE PRICE_ID = ?");
			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;
			pstmt.setString(i++, NVL(data.getPplPriceListID()));
			pstmt.setString(i++, NVL(data.getPpFuseClassID()));
			pstmt.setString(i++, NVL(data.getPpStartDate()));
			pstmt.setString(i++, NVL(data.getPpEndDate()));
			pstmt.setString(i++, NVL(data.getPpPriceFunction()));
			pstmt.setString(i++, NVL(data.getPpPrice()));
			pstmt.setString(i++, NVL(data.getPpPriceInclVAT()));
			// Bound last to match the WHERE placeholder after the seven SET values.
			pstmt.setString(i++, NVL(data.getPpPriceID()));
			int retval = pstmt.executeUpdate();
			if (retval == 1) {
				return data;
			} else {
				throw new DAOException("The ProductPriceListDataInfo could not be updated for an unknown reason.", "updateProductPriceDataInfo", getClass().getName() + ".updateProductPriceDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a ProductPriceListDataInfo was about to be updated.", e.getMessage(), getClass().getName() + ".updateProductPriceDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
				// Ignore
			}
		}
		
	}
	
	
	/**
	 * Deletes the price list row with the id in data, leaving any prices that refer to it
	 * untouched here. Deleting no row raises a DAOException, and any positive count is accepted.
	 * Nothing here commits; that is left to whoever manages the connection.
	 */
	public void removeProductPriceListDataInfo(ProductPriceListData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("DELETE FROM anladm.PRODUCT_PRICE_LIST WHERE ");
			sql.append("PRICE_LIST_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getPplPriceListID());
			int i = stmt.executeUpdate();
			if (i == 0) {
				throw new DAOException("The ProductPriceListDataInfo could not be removed for an unknown reason.", "removeProductPriceListDataInfo", getClass().getName() + ".removeProductPriceListDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new ProductPriceListData was about to be removed.", e.getMessage(), getClass().getName() + ".removeProductPriceListDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
	}
	
	/**
	 * Deletes the price row with the id in data without touching its price list. Deleting no row
	 * raises a DAOException, and nothing here commits.
	 */
	public void removeProductPriceDataInfo(ProductPriceListData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			StringBuffer sql = new StringBuffer("DELETE FROM anladm.PRODUCT_PRICE WHERE ");
			sql.append("PRICE_ID = ?");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, data.getPpPriceID());
			int i = stmt.executeUpdate();
			if (i == 0) {
				throw new DAOException("The ProductPriceDataInfo could not be removed for an unknown reason.", "removeProductPriceDataInfo", getClass().getName() + ".removeProductPriceDataInfo()", "InstallationDB");
			}
		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new ProductPriceListData was about to be removed.", e.getMessage(), getClass().getName() + ".removeProductPriceDataInfo()", "InstallationDB", e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
				// Ignore
			}
		}
	}
}
