/*
 * Stores, changes, looks up and deletes exclusion reasons in
 * arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS, one row per reason with an id and a reason text, using
 * a JDBC Connection the caller supplies and never closes. New ids come from a database sequence,
 * while updates, lookups and deletes bind the id as a string. Each method opens its own
 * statements, closes them in its finally block, and turns failures into DAOException, or
 * LogicException for specific database error codes. The search method assembles its WHERE clause
 * from optional criteria through helpers inherited from BaseDAO. The list method returns id/name
 * pairs and logs errors instead of throwing them.
 */
package com.lannezo.dsm.dao.excludelisthandling;

import com.lannezo.dsm.data.excludelisthandling.ExcludeReasonData;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

public class OracleExcludeReasonDAO extends BaseDAO implements ExcludeReasonDAO {

/**
 * Inserts one row in two steps: it takes the next sequence value as the id, then runs a two-column
 * INSERT. The id is written onto the caller's object and that same object is returned.
 */
public ExcludeReasonData createExcludeReason(ExcludeReasonData data, Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
		    
			// Start by retrieving a new ID for the exclude reason.
			stmt = 	conn.createStatement();
			// A plain Statement reads the sequence, so the id exists before the INSERT is prepared
			// and can be bound as its first parameter.
			rs = stmt.executeQuery("select arendeadm.WMS_REASON_ID_SEQ.NEXTVAL FROM DUAL");
		

			if(rs.next()) {
				// The caller's object gets the new id here, so it keeps that id even if the INSERT
				// below fails.
				data.setExcludeReasonId(rs.getString(1));
			}
			else {
				// This DAOException is thrown inside the try, so the general catch below wraps it
				// again in a new technical-error DAOException.
				throw new DAOException("Could not create a new ExcludeReason since a new id could not be retrieved.", "DatabaseError",
				                        getClass().getName()+".createExcludeReason()","ArendeDB");
			}
			
			StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS (");
            sql.append("REASON_TO_EXCLUDE_ID");
            sql.append(", REASON_TO_EXCLUDE");

            sql.append(") VALUES (");
            sql.append("?");
            sql.append(", ?");

            sql.append(")");
            
			/*
             * Add values to sql statement
             */

            pstmt = conn.prepareStatement(sql.toString());
            // Parameter index, advanced once per bound value so the bind order matches the column
            // order of the INSERT.
            int i = 1;

            // excludeReasonId
            try {
                // If the id does not parse as an int (null, non-numeric, or beyond
                // Integer.MAX_VALUE), the column is bound as NULL instead.
                int excludeReasonIdInt = Integer.parseInt(data.getExcludeReasonId());
                pstmt.setInt(i++, excludeReasonIdInt);
            } catch (Exception e) {
                pstmt.setNull(i++, Types.DECIMAL);
            }

            // excludeReason
            pstmt.setString(i++, NVL(data.getExcludeReason()));
			
          

            /*
             * Execute sql update statement
             */
            int retval = pstmt.executeUpdate();
            // Anything other than exactly one inserted row is treated as a failure. Like the
            // missing-id error above, it is re-wrapped by the general catch.
            if (retval != 1)
                throw new DAOException("A new ExcludeReason could not be created for an unknown reason.",
                        "createExcludeReason", getClass().getName() + ".createExcludeReason()", "ArendeDB");

            return data;
		} catch (SQLException sqlEx) {
			
			// Vendor error code 1 is reported as a duplicate id. A LogicException thrown from this
			// catch does not pass through the sibling catch below, so it reaches the caller
			// unchanged.
			if (sqlEx.getErrorCode() == 1)
				throw new LogicException("A ExcludeReason with the same id already exists.");
			else
				throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                        sqlEx.getMessage(), getClass().getName() + ".createExcludeReasonData()", "ArendeDB", sqlEx);
		} catch (Exception e) {
			// Catches everything that is not an SQLException, including the DAOExceptions thrown
			// earlier in the try.
			throw new DAOException("A technical error occurred when a new ExcludeReason was about to be created.", e
                    .getMessage(), getClass().getName() + ".createExcludeReason()", "ArendeDB", e);
		} finally {
			// Each resource is closed in its own try, so a failure closing one still lets the
			// others be closed.
			try { if (rs != null) rs.close(); } catch (Exception ignore) {}
			try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
			try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Rewrites the reason text of the row whose id matches and returns the same data object. It
	 * expects exactly one row to change.
	 */
	public ExcludeReasonData updateExcludeReason(ExcludeReasonData data, Connection conn) throws DAOException, LogicException {

		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {

			stmt = conn.createStatement();

			StringBuffer sql = new StringBuffer("update arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS set ");
			
			sql.append("REASON_TO_EXCLUDE = ?");
			
			sql.append(" WHERE REASON_TO_EXCLUDE_ID = ?");
			

			pstmt = conn.prepareStatement(sql.toString());
			int i = 1;

			pstmt.setString(i++, NVL(data.getExcludeReason()));
			// The id is bound as a string, unlike createExcludeReason, which binds it as an int.
			pstmt.setString(i++, NVL(data.getExcludeReasonId()));

			int retval = pstmt.executeUpdate();
            // No matching id, or more than one, gives a count other than 1. That error is then
            // re-wrapped by the catch below.
            if (retval != 1)
                throw new DAOException("The ExcludeReason could not be updated for an unknown reason.",
                        "updateExcludeReason", getClass().getName() + ".updateExcludeReason()", "ArendeDB");

			return data;

		}catch (Exception e) {
			// Every failure, including a missing row, reaches the caller as a DAOException with
			// this technical-error message.
			throw new DAOException("A technical error occurred when a ExcludeReason was about to be updated.", e
                    .getMessage(), getClass().getName() + ".updateExcludeReason()", "ArendeDB", e);
		
		}finally {
			try { if (rs != null) rs.close(); } catch (Exception ignore) {}
			try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
			try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
		}
	}

	/**
	 * Reads a single reason by id into a new ExcludeReasonData. Null columns become empty strings.
	 */
	public ExcludeReasonData findExcludeReasonByPrimaryKey(String id, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException {
			
			
			
		PreparedStatement stmt = null;
		ResultSet rs = null;

		ExcludeReasonData data = new ExcludeReasonData();
		
		try {
			
            // A null or empty id is rejected before any SQL runs.
            if (id == null || id.equals("")) {
                throw new ParameterException("id saknas");
            }

            StringBuffer sql = new StringBuffer("select ");
            sql.append("REASON_TO_EXCLUDE_ID");
            sql.append(", REASON_TO_EXCLUDE");
            sql.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS where");

            sql.append(" REASON_TO_EXCLUDE_ID = ?");
		
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
            rs = stmt.executeQuery();
		
            if (rs.next()) {
                int i = 0;
                // The ++i inside the condition moves the index, so the second getString(i) reads
                // the same column. On this line i becomes 1 and column 1 is read twice; on the
                // next, column 2.
                data.setExcludeReasonId(rs.getString(++i) != null ? rs.getString(i) : "");
                data.setExcludeReason(rs.getString(++i) != null ? rs.getString(i) : "");
               
            } else {
                // No row for the id is reported as DataNotFoundException rather than returning an
                // empty object.
                throw new DataNotFoundException("Could not  find a ExcludeReason with primary keyr " + id + ".",
                        "Data not found.", getClass().getName() + ".findExcludeReasonByPrimaryKey()", "ArendeDB",
                        new Object[] {});
            }

        } catch (ParameterException pe) {
            // ParameterException and DataNotFoundException are rethrown as they are, so the
            // general catch does not wrap them in a DAOException.
            throw pe;
        } catch (DataNotFoundException dnfe) {
            throw dnfe;
        } catch (Exception e) {
            throw new DAOException("A technical error occurred when a search for a ExcludeReason with primary key " + id
                    + ".", e.getMessage(), getClass().getName() + ".findExcludeReasonByPrimaryKey()", "ArendeDB", e);
        } finally

        {
            try {
                if (rs != null)
                    rs.close();
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception ignore) {
            }
        }

		// Reached only after a row was found. Every other path throws.
		return data;
	}

	/**
	 * <p>
	 * Queries database for ExcludeReasons with given data. The id is matched exactly when it is numeric, and
	 * the reason is matched case-insensitively with a like search.
	 * </p>
	 * 
	 * @param data the ExcludeReasonData to use when searching for ExcludeReasons.
	 * @param conn the Connection object to use.
	 * @return a List with ExcludeReasonData objects.
	 * @throws DAOException if there were errors while querying the db.
	 */

	public List findExcludeReasonsByData(ExcludeReasonData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
			
            List datas = new ArrayList();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            ExcludeReasonData resultData;
            // Shared with the append helpers and with addAllValuesToSql, which receives it only
            // after the statement is prepared.
            Vector fields = new Vector();

            try {
                // I denna StringBuffer görs princip hela SQL-frågan
                StringBuffer sql = new StringBuffer("select ");

                // Lägg till vilka fält som man väljer
                sql.append("REASON_TO_EXCLUDE_ID");
                sql.append(", REASON_TO_EXCLUDE");
                
                sql.append(" FROM arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS");
                // I princip enbart AND framåt
                sql.append(" where 1 = 1");

                /*
                 *  Lägg till sökfälten
                 */

                // REASON_TO_EXCLUDE_ID, only when numeric
                try {
                     // Each condition can start with AND because the base query already ends in
                     // where 1 = 1. The id filter is added only when the id parses as an int: "12"
                     // adds it, while null, "" or "abc" throws, is swallowed, and the search runs
                     // without an id filter.
                     Integer.parseInt(data.getExcludeReasonId());
                     addIntFieldToSql(sql, fields, " AND REASON_TO_EXCLUDE_ID = ?", data.getExcludeReasonId());
                 } catch (Exception e) {

                 }  
                // excludeReason
                addStringFieldToSql(sql, fields, " AND upper(REASON_TO_EXCLUDE) like upper(?%)", data.getExcludeReason());
                
               
                /*
                 * Create PreparedStatement object and collect all values
                 */
                pstmt = conn.prepareStatement(sql.toString());
                // Values are bound only after the full SQL text is fixed, in the order the
                // conditions were appended.
                addAllValuesToSql(pstmt, fields);

               
                rs = pstmt.executeQuery();

                // No matching rows leave the list empty; nothing is thrown for an empty result.
                while (rs.next()) 
                {
                   resultData = new ExcludeReasonData();

                   // Sätt fälten som hämtats med sql-frågan
                    int i = 0;
                    // Same index technique as findExcludeReasonByPrimaryKey: each column is read
                    // twice, and null becomes "".
                    resultData.setExcludeReasonId(rs.getString(++i) != null ? rs.getString(i) : "");
                    resultData.setExcludeReason(rs.getString(++i) != null ? rs.getString(i) : "");
                  

                   datas.add(resultData);
                }

            } catch (DataNotFoundException dnfe) {
                throw dnfe;
            } catch (Exception e) {
                throw new DAOException("A technical error occurred when a search for ExcludeReasons was made.", e
                        .getMessage(), getClass().getName() + ".findExcludeReasonsByData(ExcludeReasonData()", "ArendeDB",
                        e);
            } finally {
                try {
                    if (rs != null)
                    	rs.close();
                } catch (Exception ignore) {
                }
                try {
                    if (pstmt != null)
                    	pstmt.close();
                } catch (Exception ignore) {
                }
                
            }

            // A list of ExcludeReasonData, one per row, in the order the database returns them,
            // since the query has no ORDER BY.
            return datas;

	}

	/**
	 * <p>
	 * Returns a List of ListBoxBeanData objects with the ID and name as data. The ID can be used as
	 * primary key for ExcludeReasons, and the name is the name of the the ExcludeReason. This method is used to
	 * retrieve data for listboxes.
	 * </p>
	 * 
	 * @param conn - the Connection object to use.
	 * @return a List with ListBoxBeanData objects.
	 */
	public List getExcludeReasonList(Connection conn) {
		
		// Reads every row with no filter or ordering into ListBoxBeanData id/name pairs. This
		// method throws nothing to the caller.
		Statement stmt = null;
        ResultSet rs = null;
		
        
        String tmpstr = null;
        ListBoxBeanData data = null;
        
        Vector exclude_reason_list = new Vector();


        try
        {
        	 StringBuffer buff = new StringBuffer();
             buff.append("select REASON_TO_EXCLUDE_ID, REASON_TO_EXCLUDE");
             buff.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS ");
             
        stmt = conn.createStatement();
        rs = stmt.executeQuery(buff.toString());

        while (rs.next()) 
        {
            data = new ListBoxBeanData();
            tmpstr = rs.getString(1);
            // wasNull refers to the getString just above, so a NULL column becomes "" rather than
            // null.
            data.setId(rs.wasNull() ? "" : tmpstr);

            tmpstr = rs.getString(2);
            data.setName(rs.wasNull() ? "" : tmpstr);
            
            
            exclude_reason_list.add(data);
        }

    } catch (Exception e) {
        // Errors are only logged, so the caller gets whatever rows were read before the failure,
        // possibly an empty list.
        BaseLogHandler.error("com.lannezo.dsm.dao.excludelisthandling.OracleExcludeReasonDAO", true, e);
    } finally {
        try {
           
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {
        }
        try {
            
            if (stmt != null) {
                stmt.close();
            }
            
        } catch (Exception ignore) { }
    }
    
    
    
    
           // The Vector is returned as the List, holding ListBoxBeanData objects.
           return exclude_reason_list;
            
    }
    
    
    
    
    
    /**
     * Deletes the row whose id, bound as a string, matches data's id. It maps a still-referenced
     * row to LogicException and every other failure to DAOException.
     */
    public void removeExcludeReason(ExcludeReasonData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException, ConstraintException 
    	{
    			PreparedStatement stmt = null;
            
                try {
                    StringBuffer sql = new StringBuffer("delete from arendeadm.WMS_ROLLOUT_EXCLUSION_REASONS where ");
    
                    sql.append("REASON_TO_EXCLUDE_ID = ?");
    
                    stmt = conn.prepareStatement(sql.toString());
                    stmt.setString(1, data.getExcludeReasonId());
    
                    int i = stmt.executeUpdate();
                    
                    // Zero deleted rows throws here, but the catch below treats it as a non-SQL
                    // exception and re-wraps it as a technical-error DAOException.
                    if (i == 0) {
                        throw new DAOException("The ExcludeReason could not be removed for an unknown reason.", "removeExcludeReason",
                                getClass().getName()+".removeExcludeReason()","ArendeDB");
                    }
                } 
                
                catch (Exception e) {
                    // Exceptions that are not SQLException get error code 0, so they always take
                    // the DAOException branch.
                    SQLException eSql = e instanceof SQLException ? (SQLException)e : null;
                    int errorCode = eSql != null ? eSql.getErrorCode() : 0;
                    
                    // 2292: the row is still referenced from another table
                    if(errorCode == 2292){
                    	throw new LogicException("Posten kan ej tas bort eftersom den används i en annan tabell!");
                    	
                    }else {
                    	throw new DAOException(
                        "A technical error occurred when a new ExcludeReason was about to be removed.", e.getMessage(),
                        getClass().getName() + ".removeExcludeReason()", "ArendeDB", e);
                    }
                    
                }
                  
    
                finally {
                    try {
                        if (stmt != null)
                            stmt.close();
                    } catch (Exception ignore) {
                    }
                }
            }
    
}
