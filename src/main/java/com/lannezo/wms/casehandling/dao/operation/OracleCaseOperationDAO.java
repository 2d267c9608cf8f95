/*
 * Reads and writes rows of the CASE_OPERATION table over a JDBC connection that the caller
 * supplies. Every method closes only its own statements and result sets and never closes or
 * commits the connection. Creating a row takes a new id from the table's sequence, writes it into
 * the passed data object and inserts the row. Update and delete match on CASE_OPERATION_ID, and
 * both reject an unexpected row count. Reads map each row into a CaseOperationData, turning SQL
 * NULL strings into "" and a version of 0 into null, and each statement builds the
 * schema-qualified table name through CaseSchemaUtil.
 */
package com.lannezo.wms.casehandling.dao.operation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * DAO-metoder för tabellen CASE_OPERATION. Klassen
 * innehåller implementering för att hämta och lagra data.
 * 
 */
public class OracleCaseOperationDAO extends BaseDAO implements CaseOperationDAO {

	
	/**
     * @param data data att lägga till
     * @param conn databasanslutning
     * @return det skapade datat med nytt id
     */
    @Override
    public CaseOperationData createCaseOperation(CaseOperationData data, Connection conn) throws DAOException, LogicException {
        // These are declared outside the try so that finally can close them: rs and stmt belong to
        // the sequence query, and pstmt belongs to the insert.
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
        	
        	// The sequence name is the schema-qualified table name plus _ID_SEQ, so a table
        	// resolved as S.CASE_OPERATION reads S.CASE_OPERATION_ID_SEQ.NEXTVAL.
        	stmt=conn.createStatement();
        	// Get the next id from its sequence
        	rs = stmt.executeQuery(
        		"select " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION")+"_ID_SEQ.NEXTVAL FROM DUAL");
           
            // Selecting NEXTVAL from DUAL gives one row, so an empty result means no id could be
            // drawn and nothing is inserted.
            if (!rs.next()) {
                throw new DAOException(
                    "Could not create a new CaseOperation since a new id could not be retrieved.",
                    "DatabaseError", 
                    getClass().getName() + ".createCaseOperation()", 
                    "ArendeDB");
            }
            
            // The caller's object is changed in place: any id it carried is overwritten by the
            // sequence value, and this same instance is returned.
            data.setCaseOperationId(rs.getString(1));
            
        	// The six columns listed here must stay in the same order as the six placeholders and
        	// the bind calls below, so adding a column means changing all three.
        	StringBuffer sql = new StringBuffer("INSERT INTO " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION")+" (");
        	sql.append("CASE_OPERATION_ID");
        	sql.append(", NAME");   
            sql.append(", DESCRIPTION");   
            sql.append(", IMPLEMENTATION");   
            sql.append(", VALIDATION");   
            sql.append(", CASE_HANDLING_VERSION");      
            sql.append(") VALUES (");
            sql.append("?"); 
            sql.append(", ?"); 
            sql.append(", ?"); 
            sql.append(", ?"); 
            sql.append(", ?"); 
            sql.append(", ?"); 
            sql.append(")");  
            pstmt = conn.prepareStatement(sql.toString());
            // i is the 1-based bind position, and each set call moves it on by one, so every
            // branch below must bind exactly one value.
            int i=1;
            // Handle null values.
            if ("".equals(data.getCaseOperationId()) || data.getCaseOperationId() == null){
                // The id normally comes straight from the sequence and is numeric; a value that
                // does not parse, such as "12a", reaches the catch and is also bound as NULL.
                pstmt.setNull(i++, Types.DECIMAL);            
            } else {
                try {
                    int caseOperationIdInt = Integer.parseInt(data.getCaseOperationId());
                    pstmt.setInt(i++, caseOperationIdInt);
                } catch (Exception ex) {
                    pstmt.setNull(i++, Types.DECIMAL);            
                }                  
            }
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));
            // Handle null values.
            if ("".equals(data.getValidation()) || data.getValidation() == null){
                // VALIDATION is stored as a number: "7" binds 7, while "" or a non-numeric text
                // such as "x" binds SQL NULL.
                pstmt.setNull(i++, Types.DECIMAL);            
            } else {
                try {
                    int validationInt = Integer.parseInt(data.getValidation());
                    pstmt.setInt(i++, validationInt);
                } catch (Exception ex) {
                    pstmt.setNull(i++, Types.DECIMAL);            
                }                  
            }
            // The version is an object (other methods compare it to null), so it is unboxed here
            // for setInt; a null version throws NullPointerException, which the generic catch
            // wraps in a DAOException.
            pstmt.setInt(i++, data.getCaseHandlingVersion());
            int retval=pstmt.executeUpdate();
            // Exactly one inserted row counts as success.
            if(retval!=1){
                throw new DAOException(
                        "A new CaseOperation could not be created for an unknown reason.",
                        "createCaseOperation", 
                        getClass().getName() + ".createCaseOperation()", 
                        "ArendeDB");
            }            
            
            return data;
        } catch (SQLException sqlEx) {
            // Vendor error code 1 is Oracle's unique-constraint violation, so a duplicate id
            // becomes a LogicException and callers can tell it apart from a technical failure.
            if (sqlEx.getErrorCode() == 1){
                throw new LogicException("A CaseOperation with the same id already exists.");
            } else {
                throw new DAOException(
                    "An error occurred when a new CaseOperation was about to be created.", 
                    sqlEx.getMessage(), 
                    getClass().getName() + ".createCaseOperation()", 
                    "ArendeDB", 
                    sqlEx);
            }
        } catch (Exception e) {
            throw new DAOException(
                "A technical error occurred when a new CaseOperation was about to be created.", 
                e.getMessage(), 
                getClass().getName() + ".createCaseOperation()", 
                "ArendeDB", 
                e);
        } finally {
            // Each close has its own try so that a failing close does not skip the others.
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
    
    /**
     * @param data data att uppdatera
     * @param conn databasanslutning
     * @return det uppdaterade datat
     */
    @Override
    public CaseOperationData updateCaseOperation(CaseOperationData data, Connection conn) throws DAOException, LogicException {
        Statement stmt = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try {
            stmt=conn.createStatement();
        	// The bind order is the five SET values first and then the id for the WHERE clause as
        	// the sixth parameter.
        	StringBuffer sql = new StringBuffer("update " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION")+" set ");
        	sql.append("NAME = ?");
            sql.append(", DESCRIPTION = ?");   
            sql.append(", IMPLEMENTATION = ?");   
            sql.append(", VALIDATION = ?");   
            sql.append(", CASE_HANDLING_VERSION = ?");   
            sql.append(" WHERE CASE_OPERATION_ID = ?");


            pstmt = conn.prepareStatement(sql.toString());
            int i=1;   
            pstmt.setString(i++, NVL(data.getName()));
            pstmt.setString(i++, NVL(data.getDescription()));
            pstmt.setString(i++, NVL(data.getImplementation()));
            // Handle null values.
            if ("".equals(data.getValidation()) || data.getValidation() == null){
                // This uses the same numeric mapping for VALIDATION as create: an empty or
                // non-numeric value is stored as NULL.
                pstmt.setNull(i++, Types.DECIMAL);            
            } else {
                try {
                    int validationInt = Integer.parseInt(data.getValidation());
                    pstmt.setInt(i++, validationInt);
                } catch (Exception ex) {
                    pstmt.setNull(i++, Types.DECIMAL);            
                }                  
            }
            // The version must be non-null here as well, because it is unboxed for setInt.
            pstmt.setInt(i++, data.getCaseHandlingVersion());
            pstmt.setString(i++, NVL(data.getCaseOperationId()));
            
            int retval=pstmt.executeUpdate();
            // A count other than 1 means no row had this id (or the id matched more than one row).
            if(retval!=1){
                throw new DAOException(
                        "The CaseOperation could not be updated for an unknown reason.",
                        "updateCaseOperation", 
                        getClass().getName() + ".updateCaseOperation()", 
                        "ArendeDB");
            }               
            return data;
        } catch (Exception e) {
            // Unlike create, this method has no duplicate-key mapping: every failure becomes a
            // DAOException.
            throw new DAOException(
                "A technical error occurred when a CaseOperation was about to be updated.", 
                e.getMessage(), 
                getClass().getName() + ".updateCaseOperation()", 
                "ArendeDB", 
                e);
        } finally {
            try { if (rs != null) rs.close(); } catch (Exception ignore) {}
            try { if (stmt != null) stmt.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
	
	/**
	 * Hamtar ett enskilt data med ett ID.
	 * 
	 * @param id
	 *            data-objektets unika nyckel
	 * @return Data med detta id.
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	@Override
    public CaseOperationData findCaseOperationByPrimaryKey(String id, Connection conn) throws ParameterException, DAOException,
	DataNotFoundException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// The object is created before the query but is only returned when a row is found; the
		// else branch throws instead.
		CaseOperationData data = new CaseOperationData();
		try {
			// A null or empty id is rejected before any SQL runs; the catch below rethrows it
			// unchanged.
			if (id == null || id.equals("")) {
				throw new ParameterException("id saknas");
			}
			StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_OPERATION_ID");
        	sql.append(", NAME");   
            sql.append(", DESCRIPTION");   
            sql.append(", IMPLEMENTATION");   
            sql.append(", VALIDATION");   
            sql.append(", CASE_HANDLING_VERSION");
            sql.append(" from "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION") +" where");
            sql.append(" CASE_OPERATION_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, id);
			rs = stmt.executeQuery();
			if (rs.next()) {
				// i is the column index: getString(++i) moves to the next SELECT column, and
				// getString(i) then reads that same column again, so the setters must follow the
				// SELECT order (column 1 is CASE_OPERATION_ID, column 2 is NAME, and so on).
				int i = 0;
                data.setCaseOperationId((rs.getString(++i) != null ? (rs.getString(i)) : "")); 
                data.setName((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                data.setDescription((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                data.setImplementation((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                data.setValidation((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                // getInt returns 0 for SQL NULL, so both a NULL and a stored 0 become a null
                // version.
                data.setCaseHandlingVersion(rs.getInt(++i) != 0 ? rs.getInt(i) : null);                
			} else {
				// When no row matches, the exception message includes the searched id.
				throw new DataNotFoundException(
						"Could not  find a CaseOperation" + " with primary keyr " + id
						+ ".", "Data not found.", getClass().getName()
						+ ".findCaseOperationByPrimaryKey()", "ArendeDB",
						new Object[]{});
			}
		} catch (ParameterException pe) {
			// These two exceptions are rethrown as they are so that the generic catch does not
			// wrap them in a DAOException.
			throw pe;
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
		} catch (Exception e) {
			throw new DAOException(
					"A technical error occurred when a search for a CaseOperation "
					+ "with primary key " + id + ".", e.getMessage(),
					getClass().getName()
					+ ".findCaseOperationByPrimaryKey()", "ArendeDB", e);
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
			} catch (Exception ignore) {
			}
		}
		return data;
	}
    
    /**
     * Hamtar data enligt obj
     * 
     * @param data sökdata
     * @return Collection med funna objekt eller en tom collection om inga objekt har funnits
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    @Override
    public List<CaseOperationData> findCaseOperationsByData(CaseOperationData data, Connection conn) 
    throws ParameterException, DAOException,
    DataNotFoundException {
    	// The default sort is by name; the three-argument overload also accepts null for no
    	// ordering.
    	return this.findCaseOperationsByData(data, "order by name", conn);
    }

	/**
	 * Hamtar data enligt obj
	 * 
	 * @param data
	 *            sökdata
	 * @param orderBy
	 *            sorteringsvillkor, eller null
	 * @return Collection med funna objekt eller en tom collection om inga
	 *         objekt har funnits
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
    public List<CaseOperationData> findCaseOperationsByData(CaseOperationData data, String orderBy, Connection conn)
			throws ParameterException, DAOException,
			DataNotFoundException {
		// When no row matches, this list is returned empty rather than null.
		List<CaseOperationData> datas = new ArrayList<CaseOperationData>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// fields collects the bind values in the same order as the placeholders appended below,
		// and addAllValuesToSql binds them later, so appending a clause and its value must stay
		// paired.
		Vector fields=new Vector();
		try {
			StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_OPERATION_ID");
            sql.append(", NAME");   
            sql.append(", DESCRIPTION");   
            sql.append(", IMPLEMENTATION");   
            sql.append(", VALIDATION");   
            sql.append(", CASE_HANDLING_VERSION");            
            sql.append(" FROM "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION")+"");
            // The always-true condition lets every optional filter start with AND, whichever
            // filters are present.
            sql.append(" where 1 = 1");
            // Search fields that accept only numbers.
            if(!"".equals(data.getCaseOperationId()) && data.getCaseOperationId() != null){
                // If not a number, don't use as parameter.
                try {
                    // The parse only checks that the value is numeric; the original string is what
                    // gets passed on. For example, "abc" throws here, so no id filter is added and
                    // the search is not narrowed by id.
                    Integer.parseInt(data.getCaseOperationId());
                    addIntFieldToSql(sql, fields, " AND CASE_OPERATION_ID = ?", data.getCaseOperationId());
                } catch (Exception ex) {
                    // Ignore
                }
            }
            // Search key fields using only beginning of string (upper case).
            addStringFieldToSql(sql, fields, " AND upper(NAME) like upper(?%)", data.getName());
            addStringFieldToSql(sql, fields, " AND upper(DESCRIPTION) like upper(?%)", data.getDescription());
            addStringFieldToSql(sql, fields, " AND upper(IMPLEMENTATION) like upper(?%)", data.getImplementation());
            // Search fields that accept only numbers.
            if(!"".equals(data.getValidation()) && data.getValidation() != null){
                // If not a number, don't use as parameter.
                try {
                    // Validation follows the same rule: a non-numeric value silently drops the
                    // filter.
                    Integer.parseInt(data.getValidation());
                    addIntFieldToSql(sql, fields, " AND VALIDATION = ?", data.getValidation());
                } catch (Exception ex) {
                    // Ignore
                }
            }
            // The version filter is added only when it is set, and its value is passed on as a
            // string.
            if(data.getCaseHandlingVersion()!=null){
                addIntFieldToSql(sql, fields, " AND CASE_HANDLING_VERSION = ?",String.valueOf(data.getCaseHandlingVersion()));
            }
			// orderBy is appended as raw SQL text, not bound as a parameter, for example " order
			// by name".
			if (orderBy != null) {
				sql.append(" " + orderBy);
			}
			
			pstmt=conn.prepareStatement(sql.toString());
			// Values are bound only after the full SQL text has been prepared.
			addAllValuesToSql(pstmt, fields);

			rs = pstmt.executeQuery();
			while (rs.next()) {
                CaseOperationData resultData = new CaseOperationData();
                int i = 0;
                resultData.setCaseOperationId((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                resultData.setName((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                resultData.setDescription((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                resultData.setImplementation((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                resultData.setValidation((rs.getString(++i) != null ? (rs.getString(i)) : ""));
                // As with the single lookup, a version of 0 or NULL is read back as null.
                resultData.setCaseHandlingVersion(rs.getInt(++i) != 0 ? rs.getInt(i) : null);
				datas.add(resultData);
			}
		} catch (DataNotFoundException dnfe) {
			throw dnfe;
	    } catch (Exception e) {
	        // Any other failure, including a bad orderBy text, becomes a DAOException.
	        throw new DAOException(
                "A technical error occurred when a search for CaseOperations was made.",
                e.getMessage(), 
                getClass().getName() + ".findCaseOperationsByData(CaseOperationData()",
                "ArendeDB", 
                e);
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
			} catch (Exception ignore) {
			}
			try {
				if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception ignore) {
			}
		}
		return datas;
	}

	/**
	 * tar bort datat med datat primarnyckel
	 * 
	 * @param data
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */
	@Override
    public void removeCaseOperation(CaseOperationData data, Connection conn)
			throws ParameterException, DAOException,
			DataNotFoundException {
		PreparedStatement stmt = null;
		try {
			// Rows are deleted by id only; the other fields of data are ignored.
			StringBuffer sql = new StringBuffer("delete from "
					+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_OPERATION")+" where ");
			sql.append("CASE_OPERATION_ID = ?");
            stmt = conn.prepareStatement(sql.toString());
            stmt.setString(1, data.getCaseOperationId());
			int i = stmt.executeUpdate();
			// Only a count of zero is treated as failure; any positive count is accepted.
			if (i == 0) {
				throw new DAOException (
					"The CaseOperation could not be removed for an unknown reason.",
					"removeCaseOperation",
					getClass().getName() + ".removeCaseOperation()",
					"ArendeDB");
			}
		} catch (Exception e) {
			// Every failure, including SQL errors, is wrapped in a DAOException.
			throw new DAOException(
					"A technical error occurred when a new CaseOperation was about to be removed.",
					e.getMessage(), 
					getClass().getName() + ".removeCaseOperation()",
					"ArendeDB", 
					e);
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

    
}
