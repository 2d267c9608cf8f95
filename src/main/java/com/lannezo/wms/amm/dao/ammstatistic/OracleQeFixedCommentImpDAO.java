/*
 * Stores the fixed comments for the ammstatadm.QE_FIXEDCOMMENT_IMP table, with each row's
 * exception data id, comment id, description and count mapped onto QeFixedCommentData. Its SQL,
 * binding and error handling mirror OracleQeFixedCommentExpDAO; only the table name and the
 * message texts differ, so a column change has to be made in both classes. Every method works on
 * an open Connection supplied by the caller, binds parameters through inherited BaseDAO helpers,
 * and closes only the result set and the statement it created. Reads go through findByPrimaryKey
 * or through the private find shared by findByData and findAll; writes go through create, update
 * and remove.
 */
package com.lannezo.wms.amm.dao.ammstatistic;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.data.ammstatistic.QeFixedCommentData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * QeFixedcommentImpDAO Implementation
 */
public class OracleQeFixedCommentImpDAO extends BaseDAO implements QeFixedCommentImpDAO {
	
	/**
	 * The argument itself is returned unchanged, because every column value is bound from it and
	 * the statement produces nothing new.
	 */
	public QeFixedCommentData create(QeFixedCommentData data, Connection conn) throws DAOException, LogicException {
		
		PreparedStatement pstmt = null;
		
		ResultSet rs = null;

		try {
			// The column list and the VALUES placeholders must stay in the same order, because the
			// binds below fill them one by one in that order.
			StringBuffer sql = new StringBuffer("INSERT INTO ammstatadm." +
					"QE_FIXEDCOMMENT_IMP (");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(") VALUES (");

			sql.append("?");    // EXCEPTION_DATA_ID

			sql.append(", ?");    // COMMENT_ID

			sql.append(", ?");    // COMMENT_DESCRIPTION

			sql.append(", ?");    // COMMENT_COUNT

			sql.append(")");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getExceptionDataId());

			i++;
			addToStatement(pstmt, i, data.getCommentId());

			i++;
			addToStatement(pstmt, i, data.getCommentDescription());

			i++;
			addToStatement(pstmt, i, data.getCommentCount());

			// executeUpdate returns the number of rows affected, and anything other than 1 is
			// thrown as a DAOException that the first catch passes through.
			int retval = pstmt.executeUpdate();

			if (retval != 1) {
				throw new DAOException("A new " +
						"QeFixedcommentImp could not be created for an unknown reason.",
						"create", getClass().getName() + ".create()",
						"DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (SQLException sqlEx) {
			// Error code 1 becomes a LogicException reporting a duplicate id; because this check
			// comes before the generic catch, that case stays separate from other failures.
			if (sqlEx.getErrorCode() == 1) {
				throw new LogicException("A " +
						"QeFixedcommentImp with the same id already exists.");
			} else {
				throw new DAOException("An error occurred when a new " +
						"QeFixedcommentImp was about to be created.",
						sqlEx.getMessage(), getClass().getName() + ".create()",
						"DataWarehouseDB", sqlEx);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a new " +
					"QeFixedcommentImp was about to be created.", e.getMessage(),
					getClass().getName() + ".create()", "DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;

	}

	/**
	 * Both non-key columns are always overwritten from data, so the caller must pass the complete
	 * row and not just the fields that changed.
	 */
	public QeFixedCommentData update(QeFixedCommentData data, Connection conn) throws DAOException, LogicException {
		
		PreparedStatement pstmt = null;
		
		ResultSet rs = null;

		try {

			// The key is checked before the SQL is built, so an incomplete key never reaches the
			// database.
			if (data.getExceptionDataId() == null) {
				throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}
			if (StringUtil.isBlank(data.getCommentId())) {
				throw new ParameterException("Value for primary key attribute commentId was not supplied");
			}

			StringBuffer sql = new StringBuffer("UPDATE ammstatadm." +
					"QE_FIXEDCOMMENT_IMP SET ");

			sql.append("COMMENT_DESCRIPTION = ?");
			sql.append(", COMMENT_COUNT = ?");

			sql.append(" WHERE EXCEPTION_DATA_ID = ?");

			sql.append(" AND COMMENT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			// Positions 1 and 2 fill the SET list and positions 3 and 4 fill the WHERE key;
			// swapping these binds would send values to the wrong columns.
			int i = 0;

			i++;
			addToStatement(pstmt, i, data.getCommentDescription());

			i++;
			addToStatement(pstmt, i, data.getCommentCount());

			i++;
			addToStatement(pstmt, i, data.getExceptionDataId());

			i++;
			addToStatement(pstmt, i, data.getCommentId());

			int retval = pstmt.executeUpdate();

			// Each key is expected to match exactly one row; a count of zero, meaning no such row,
			// is still reported as a generic DAOException.
			if (retval != 1) {
				throw new DAOException("The " +
						"QeFixedcommentImp could not be updated for an unknown reason.",
						"update", getClass().getName() + ".update()",
						"DataWarehouseDB");
			}

		} catch (DAOException daoe) {
			throw daoe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a " +
					"QeFixedcommentImp was about to be updated.",
					e.getMessage(), getClass().getName() + ".update()",
					"DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return data;

	}

	/**
	 * Finds one row by its two-part key and returns a newly filled object, or throws a
	 * DataNotFoundException when no row matches.
	 */
	public QeFixedCommentData findByPrimaryKey(Long exceptionDataId, String commentId, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
	
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Declared before the try so it can be returned after the finally block; it stays unfilled
		// unless a row is found.
		QeFixedCommentData resultData = new QeFixedCommentData();

		try {

			if (exceptionDataId == null) {
				throw new ParameterException("Value for primary key attribute exceptionDataId was not supplied");
			}
			if (StringUtil.isBlank(commentId)) {
				throw new ParameterException("Value for primary key attribute commentId was not supplied");
			}

			StringBuffer sql = new StringBuffer("select ");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(" FROM ammstatadm." +
					"QE_FIXEDCOMMENT_IMP");

			sql.append(" WHERE");
			sql.append(" EXCEPTION_DATA_ID = ?");
			sql.append(" AND COMMENT_ID = ?");

			pstmt = conn.prepareStatement(sql.toString());

			int i = 0;

			i++;
			addToStatement(pstmt, i, exceptionDataId);

			i++;
			addToStatement(pstmt, i, commentId);

			rs = pstmt.executeQuery();

			// Column positions 1 to 4 follow the select list, and any row after the first is
			// ignored.
			if (rs.next()) {
				i = 0;

				i++;
				resultData.setExceptionDataId(parseLong(rs, i));

				i++;
				resultData.setCommentId(parseString(rs, i));

				i++;
				resultData.setCommentDescription(parseString(rs, i));

				i++;
				resultData.setCommentCount(parseInteger(rs, i));

			} else {
				// The message joins both key parts with an underscore, so id 7 with commentId X
				// reads as 7_X.
				throw new DataNotFoundException("Could not find a " +
						"QeFixedcommentImp with primary key " + exceptionDataId + "_" + commentId +
						".",
						"Data not found.", getClass().getName() +
						".findByPrimaryKey()", "DataWarehouseDB", new Object[] {});
			}

		} catch (ParameterException pe) {
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a " +
					"QeFixedcommentImp with primary key " + exceptionDataId + "_" + commentId +
					".", e.getMessage(), getClass().getName() +
					".findByPrimaryKey()", "DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		return resultData;

	}

	/**
	 * Calls find with findAll set to false, so a data object with no field set is rejected.
	 */
	public List findByData(QeFixedCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		return find(data, conn,  false);
	}

	/**
	 * With findAll set to true, the empty-criteria check is skipped, and when no field on the new
	 * object is set, no filter clause is added.
	 */
	public List findAll(Connection conn) throws ParameterException, DAOException, DataNotFoundException {	
		return find(new QeFixedCommentData(), conn, true);	
	}
	
	/**
	 * Builds a SELECT with one equality clause for each field that is set, binds the collected
	 * values, and adds one new data object per row to the list.
	 */
	private List find(QeFixedCommentData data,  Connection conn, boolean findAll ) 
		throws DAOException, DataNotFoundException {		
		List datas = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Vector fields = new Vector();

		try {
            // Unless all rows are wanted, at least one search parameter must be set
            if ( ! findAll &&checkSearchDataEmpty(data)) {
                throw new ParameterException("At least one search parameter must be supplied.");
            }
            
            QeFixedCommentData resultData = null;
			
			StringBuffer sql = new StringBuffer("select ");

			sql.append("EXCEPTION_DATA_ID");
			sql.append(", COMMENT_ID");
			sql.append(", COMMENT_DESCRIPTION");
			sql.append(", COMMENT_COUNT");

			sql.append(" FROM ammstatadm." +
					"QE_FIXEDCOMMENT_IMP");

			// With id 7 and count 3 set, the SQL becomes "where 1 = 1 and EXCEPTION_DATA_ID = ?
			// and COMMENT_COUNT = ?" and fields holds [7, 3]; with no field set, it still ends
			// validly at "1 = 1".
			sql.append(" where 1 = 1");

			//Add each parameter only if it's specified in the search criteria.
			addFieldToSql(sql, fields, " and EXCEPTION_DATA_ID = ?", data.getExceptionDataId());

			addFieldToSql(sql, fields, " and COMMENT_ID = ?", data.getCommentId());

			// The description must match exactly; this is an equality test, not a pattern match.
			addFieldToSql(sql, fields, " and COMMENT_DESCRIPTION = ?", data.getCommentDescription());

			addFieldToSql(sql, fields, " and COMMENT_COUNT = ?", data.getCommentCount());

			pstmt = conn.prepareStatement(sql.toString());

			addAllTypedValuesToStatement(pstmt, fields);

			rs = pstmt.executeQuery();

			while (rs.next()) {
				int i = 0;

				// A new object is made for every row so that each list entry is a separate
				// instance.
				resultData = new QeFixedCommentData();

				i++;
				resultData.setExceptionDataId(parseLong(rs, i));

				i++;
				resultData.setCommentId(parseString(rs, i));

				i++;
				resultData.setCommentDescription(parseString(rs, i));

				i++;
				resultData.setCommentCount(parseInteger(rs, i));

				datas.add(resultData);
			}

		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for " +
					"QeFixedcommentImps was made.", e.getMessage(),
					getClass().getName() + ".findByData(QeFixedCommentData()",
					"DataWarehouseDB", e);
		} finally {
			closeSocket(rs);
			closeSocket(pstmt);
		}

		// An empty list means no row matched, so callers must check the size rather than wait for
		// a DataNotFoundException.
		return datas;
		
	}
	
	/**
	 * The check that some field is set keeps the statement from running with only "1 = 1", which
	 * would delete every row in the table.
	 */
	public void remove(QeFixedCommentData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;

        Vector fields = new Vector();

        try {
            // At least one delete parameter must be set
            if (checkSearchDataEmpty(data)) {
                throw new ParameterException("At least one parameter value must be supplied.");
            }

            StringBuffer sql = new StringBuffer("DELETE FROM ammstatadm." +
                    "QE_FIXEDCOMMENT_IMP WHERE ");

            sql.append(" 1 = 1");

            // Add each parameter only if it's specified
            addFieldToSql(sql, fields, " AND EXCEPTION_DATA_ID = ?", data.getExceptionDataId());

            addFieldToSql(sql, fields, " AND COMMENT_ID = ?", data.getCommentId());

            addFieldToSql(sql, fields, " AND COMMENT_DESCRIPTION = ?", data.getCommentDescription());

            addFieldToSql(sql, fields, " AND COMMENT_COUNT = ?", data.getCommentCount());

            pstmt = conn.prepareStatement(sql.toString());

            addAllTypedValuesToStatement(pstmt, fields);

            int i = pstmt.executeUpdate();

            // A DAOException is raised only when nothing was deleted; the number of rows removed
            // is not passed back to the caller.
            if (i == 0) {
                throw new DAOException("The " +
                        "QeFixedcommentImp could not be removed for an unknown reason.", "remove",
                        getClass().getName() + ".remove()", "DataWarehouseDB");
            }

        } catch (DAOException daoe) {
            throw daoe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a new " +
                    "QeFixedcommentImp was about to be removed.", e.getMessage(),
                    getClass().getName() + ".remove()", "DataWarehouseDB", e);
        } finally {
            // Only a statement was opened in this method, so it is the only thing closed here, and
            // the connection stays open for the caller.
            closeSocket(pstmt);
        }
		
	}

}
