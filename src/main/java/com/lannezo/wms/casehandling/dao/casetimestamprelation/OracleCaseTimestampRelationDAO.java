/*
 * Reads and writes rows of arendeadm.CASE_TIMESTAMP_RELATION over a JDBC Connection that the
 * caller supplies, mapping them to and from CaseTimestampRelationData, whose fields are all
 * strings. Create takes a new id from a database sequence, stores it on the data object and
 * inserts all nine columns; update and remove find their row by that id. Both finders join each
 * relation to two case_info rows, one per case id, and fill the extra status and case type fields
 * from them. Numeric fields are parsed before use. On writes, an empty, null or non-int string
 * becomes SQL NULL; in the search, it drops that filter. No method commits or closes the
 * connection; each closes only the statements and result sets it opened.
 */
package com.lannezo.wms.casehandling.dao.casetimestamprelation;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Class handling the data-access for CaseTimestampRelation objects.
 */
public class OracleCaseTimestampRelationDAO extends BaseDAO implements CaseTimestampRelationDAO {


	/**
		* Creates a new "CaseTimestampRelation" data.
	 * 
	 * @param data CaseTimestampRelationData
	 * @param conn Connection
	 * @throws DAOException
	 */

	public CaseTimestampRelationData createCaseTimestampRelation(CaseTimestampRelationData data, Connection conn) throws DAOException, LogicException {
	
		// The handles start as null outside the try so the finally block can close whatever was
		// opened. If an early step fails, a handle is still null and its close() throws
		// NullPointerException, which the empty catch absorbs so the remaining closes still run.
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
			
		try {
			new FormatDate();
			
			stmt = conn.createStatement();
			
			// The id comes from the sequence before the insert and is written onto the caller's
			// data object at once, so the object holds the new id even if the insert later fails.
			rs = stmt.executeQuery("select arendeadm.CASE_TIMESTAMP_RELATION_ID_SEQ.NEXTVAL FROM DUAL");
		
			// A missing sequence row is fatal. This DAOException is thrown inside the try, so the
			// general catch below wraps it in a second DAOException with the technical-error
			// message.
			if (rs.next()) {
				data.setCaseTimestampRelationId(rs.getString(1));
			} else {
					throw new DAOException("Could not create a new CaseTimestampRelation since a new id could not be retrieved.",
						"DatabaseError",
						this.getClass().getName() + ".createCaseTimestampRelation()",
						"ArendeDB");
			}
		//insert
			int i;
			StringBuffer sql;
			// The column list and the nine placeholders must stay in the same order as the binding
			// blocks below. Adding a column means adding a name, a '?' and a binding block at
			// matching positions.
			sql = new StringBuffer("INSERT INTO arendeadm.CASE_TIMESTAMP_RELATION (");
			sql.append("CASE_TIMESTAMP_RELATION_ID");
			sql.append(", CASE_ID1");
			sql.append(", CASE_ID2");
			sql.append(", CREATED_ON_CASE_TIMESTAMP");
			sql.append(", CASE_RELATION_TYPE_ID");
			sql.append(", ON_CANCEL1");
			sql.append(", ON_CANCEL2");
			sql.append(", ON_CLOSE1");
			sql.append(", ON_CLOSE2");
			sql.append(") VALUES (");
	
			sql.append("?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(", ?");
			sql.append(")");
			//  ################### prepare #############
			pstmt = conn.prepareStatement(sql.toString());
			//  ################### prepare done #############
			// ######## add input values
			i=1;
            // Each of the nine blocks binds one placeholder and advances i exactly once, whether
            // it binds a number or NULL, so positions stay aligned; after the last block i is 10.
            // A null or empty string becomes SQL NULL typed DECIMAL. The "".equals test is false
            // for null, so the null check decides that case.
            if (!"".equals(data.getCaseTimestampRelationId()) && data.getCaseTimestampRelationId() != null) {
                try {
                    // A value that does not parse as an int, such as "12a" or a number beyond the
                    // int range, throws NumberFormatException, and the catch binds NULL instead of
                    // failing the insert. "12" binds 12.
                    int caseTimestampRelationId = Integer.parseInt(data.getCaseTimestampRelationId());									
                    pstmt.setInt(i++, caseTimestampRelationId);
                }										
                catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCaseId1()) && data.getCaseId1() != null) {
                    try {
                        int caseId1 = Integer.parseInt(data.getCaseId1());									
                        pstmt.setInt(i++, caseId1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCaseId2()) && data.getCaseId2() != null) {
                    try {
                        int caseId2 = Integer.parseInt(data.getCaseId2());									
                        pstmt.setInt(i++, caseId2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCreatedOnCaseTimestamp()) && data.getCreatedOnCaseTimestamp() != null) {
                    try {
                        int createdOnCaseTimestamp = Integer.parseInt(data.getCreatedOnCaseTimestamp());									
                        pstmt.setInt(i++, createdOnCaseTimestamp);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCaseRelationTypeId()) && data.getCaseRelationTypeId() != null) {
                    try {
                        int caseRelationTypeId = Integer.parseInt(data.getCaseRelationTypeId());									
                        pstmt.setInt(i++, caseRelationTypeId);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnCancel1()) && data.getOnCancel1() != null) {
                    try {
                        int onCancel1 = Integer.parseInt(data.getOnCancel1());									
                        pstmt.setInt(i++, onCancel1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnCancel2()) && data.getOnCancel2() != null) {
                    try {
                        int onCancel2 = Integer.parseInt(data.getOnCancel2());									
                        pstmt.setInt(i++, onCancel2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnClose1()) && data.getOnClose1() != null) {
                    try {
                        int onClose1 = Integer.parseInt(data.getOnClose1());									
                        pstmt.setInt(i++, onClose1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnClose2()) && data.getOnClose2() != null) {
                    try {
                        int onClose2 = Integer.parseInt(data.getOnClose2());									
                        pstmt.setInt(i++, onClose2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }		
			// executeUpdate returns the number of inserted rows. Any count other than 1 is
			// reported as a failure, and the general catch below then wraps it again.
			int retval = pstmt.executeUpdate();
			
			if (retval != 1) {
				throw new DAOException("A new CaseTimestampRelation could not be created for an unknown reason.",
										"createCaseTimestampRelation",
										this.getClass().getName() + ".createCaseTimestampRelation()",
										"ArendeDB");
			}
				
			// Returns the caller's own object, which now carries the sequence id.
			return data;
		}
		catch (SQLException sqlEx) {
			// Vendor error code 1 is reported as a duplicate id through LogicException, so callers
			// can tell it apart from other database errors. Those become DAOException carrying the
			// SQL message and the cause.
			if ((sqlEx).getErrorCode() == 1) {
				throw new LogicException("A CaseTimestampRelation with the same id already exists.");
			}
			throw new DAOException("An error occurred when a new CaseTimestampRelation was about to be created.",
									sqlEx.getMessage(),
									this.getClass().getName() + ".createCaseTimestampRelation()",
									"ArendeDB", sqlEx);
		}
		catch (Exception e) {
			// Any other failure is wrapped here. That includes the DAOExceptions thrown earlier in
			// the try and runtime errors such as a NullPointerException from a null data argument.
			throw new DAOException("A technical error occurred when a new CaseTimestampRelation was about to be created.",
									e.getMessage(),
									this.getClass().getName() + ".createCaseTimestampRelation()",
									"ArendeDB", e);
		}
		finally {
			// The result set is closed before the statement that produced it. Each close has its
			// own try so one failure does not skip the others.
			try { rs.close(); } catch (Exception e) {}
			try { stmt.close(); } catch (Exception e) {}
			try { pstmt.close(); } catch (Exception e) {}
		}
	}

	/**
		* Updates a "CaseTimestampRelation" data.
	 * 
	 * @param data CaseTimestampRelationData
	 * @param conn Connection
	 * @throws DAOException
	 */

	public CaseTimestampRelationData updateCaseTimestampRelation(CaseTimestampRelationData data, Connection conn)  throws DAOException, LogicException {
	
		Statement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			int i;

			stmt = conn.createStatement();
			new FormatDate();
			StringBuffer sql;
			// The eight SET columns are bound in this order by the blocks below, and the key comes
			// last in the WHERE placeholder. The primary key column itself is never changed by an
			// update.
			sql = new StringBuffer("update arendeadm.CASE_TIMESTAMP_RELATION set ");
			sql.append("CASE_ID1 = ?");
			sql.append(", CASE_ID2 = ?");
			sql.append(", CREATED_ON_CASE_TIMESTAMP = ?");
			sql.append(", CASE_RELATION_TYPE_ID = ?");
			sql.append(", ON_CANCEL1 = ?");
			sql.append(", ON_CANCEL2 = ?");
			sql.append(", ON_CLOSE1 = ?");
			sql.append(", ON_CLOSE2 = ?");	
			sql.append(" WHERE CASE_TIMESTAMP_RELATION_ID = ?");
		
			pstmt = conn.prepareStatement(sql.toString());
	
			//  ################### prepare done #############
			i=1;
	
			// ######## add input-values
            if (!"".equals(data.getCaseId1()) && data.getCaseId1() != null) {
                    // The rule is the same as in create: a null, empty or non-int value writes
                    // NULL. Every update therefore overwrites all eight columns, and a field left
                    // blank on the data object clears its column; for example, a caseId2 of ""
                    // sets CASE_ID2 to NULL. Each block advances i once, leaving i at 9 for the
                    // key, which is bound as a string through the inherited NVL helper.
                    try {
                        int caseId1 = Integer.parseInt(data.getCaseId1());									
                        pstmt.setInt(i++, caseId1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                    pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCaseId2()) && data.getCaseId2() != null) {
                    try {
                        int caseId2 = Integer.parseInt(data.getCaseId2());									
                        pstmt.setInt(i++, caseId2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCreatedOnCaseTimestamp()) && data.getCreatedOnCaseTimestamp() != null) {
                    try {
                        int createdOnCaseTimestamp = Integer.parseInt(data.getCreatedOnCaseTimestamp());									
                        pstmt.setInt(i++, createdOnCaseTimestamp);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getCaseRelationTypeId()) && data.getCaseRelationTypeId() != null) {
                    try {
                        int caseRelationTypeId = Integer.parseInt(data.getCaseRelationTypeId());									
                        pstmt.setInt(i++, caseRelationTypeId);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnCancel1()) && data.getOnCancel1() != null) {
                    try {
                        int onCancel1 = Integer.parseInt(data.getOnCancel1());									
                        pstmt.setInt(i++, onCancel1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnCancel2()) && data.getOnCancel2() != null) {
                    try {
                        int onCancel2 = Integer.parseInt(data.getOnCancel2());									
                        pstmt.setInt(i++, onCancel2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnClose1()) && data.getOnClose1() != null) {
                    try {
                        int onClose1 = Integer.parseInt(data.getOnClose1());									
                        pstmt.setInt(i++, onClose1);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
            if (!"".equals(data.getOnClose2()) && data.getOnClose2() != null) {
                    try {
                        int onClose2 = Integer.parseInt(data.getOnClose2());									
                        pstmt.setInt(i++, onClose2);
                    }										
                    catch (Exception e) { pstmt.setNull(i++, java.sql.Types.DECIMAL); }						
            } else {
                pstmt.setNull(i++, java.sql.Types.DECIMAL);				
            }
	
			// ######## add conditions
			pstmt.setString(i++, NVL(data.getCaseTimestampRelationId()));
	
			// Exactly one row must change. Zero rows, as when no row has the given id, raise
			// DAOException, which the catch below wraps again.
			int retval = pstmt.executeUpdate();
			
			if (retval != 1) {
				throw new DAOException("The CaseTimestampRelation could not be updated for an unknown reason.",
										"updateCaseTimestampRelation",
										this.getClass().getName() + ".updateCaseTimestampRelation()",
										"ArendeDB");
			}
			
			return data;
		}
		catch (Exception e) {
			// Unlike create, this method has no special case for vendor error codes. Every
			// failure, SQLException included, becomes DAOException.
			throw new DAOException("A technical error occurred when a CaseTimestampRelation was about to be updated.",
									e.getMessage(),
									this.getClass().getName() + ".updateCaseTimestampRelation()",
									"ArendeDB", e);
		}
		finally {
			try { rs.close(); } catch (Exception e) {}
			try { stmt.close(); } catch (Exception e) {}
			try { pstmt.close(); } catch (Exception e) {}
		}
	}

	/**
		* Searches for a specific "CaseTimestampRelation".
	 * 
	 * @param id String
	 * @param conn Connection
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 * @return CaseTimestampRelationData
	 */

	public CaseTimestampRelationData findCaseTimestampRelationByPrimaryKey(String id, Connection conn)  throws ParameterException, DAOException, DataNotFoundException {

		// The result object is created up front but returned only after a matching row fills it.
		// When no row matches, an exception is thrown, so callers never receive an unfilled
		// object.
		PreparedStatement stmt = null; 
		ResultSet rs = null;
		CaseTimestampRelationData data = new CaseTimestampRelationData();

		try {
			// A null or empty id is rejected before any SQL runs. The first catch below rethrows
			// the ParameterException unchanged.
			if (id == null ||
					id.equals("")) {
			
				throw new ParameterException("id saknas");
			}

			// The select lists nine relation columns and then the status and case type of each of
			// the two cases, thirteen columns in all. The reads below depend on that order.
			StringBuffer sql = new StringBuffer("select ");
			//always start with primary key
			sql.append("CASE_TIMESTAMP_RELATION_ID");
			sql.append(", CASE_ID1");
			sql.append(", CASE_ID2");
			sql.append(", CREATED_ON_CASE_TIMESTAMP");
			sql.append(", CASE_RELATION_TYPE_ID");
			sql.append(", ON_CANCEL1");
			sql.append(", ON_CANCEL2");
			sql.append(", ON_CLOSE1");
			sql.append(", ON_CLOSE2");
			sql.append(", ct1.status_id, ct1.case_type_id, ct2.status_id, ct2.case_type_id");
			sql.append(" from arendeadm.CASE_TIMESTAMP_RELATION ctr");
			// The inner joins mean a relation is found only when both CASE_ID1 and CASE_ID2 have
			// rows in case_info. Otherwise this method reports no data even though the relation
			// row exists.
			sql.append(" inner join arendeadm.case_info ct1 on ctr.case_id1=ct1.case_id inner join arendeadm.case_info ct2 on ctr.case_id2=ct2.case_id");
			sql.append(" where CASE_TIMESTAMP_RELATION_ID = ?");
			
			stmt = conn.prepareStatement(sql.toString());
			// The id is bound as a string, exactly as the caller passed it.
			stmt.setString(1, id);
			rs = stmt.executeQuery();
			
			// Only the first row of the result is read.
			if (rs.next()) {
				// i is pre-incremented inside the first getString, so getString(++i) reads column
				// i and getString(i) reads the same column again. A SQL NULL becomes "". Example:
				// ON_CANCEL1 is the sixth column, so i is 6 on that line, and a NULL there gives
				// setOnCancel1("").
				int i=0;
			//always start with primary key
			data.setCaseTimestampRelationId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseId1(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseId2(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCreatedOnCaseTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseRelationTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setOnCancel1(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setOnCancel2(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setOnClose1(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setOnClose2(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseStatus1(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseTypeId1(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseStatus2(rs.getString(++i) != null ? rs.getString(i) : "");
			data.setCaseTypeId2(rs.getString(++i) != null ? rs.getString(i) : "");
			
			} else {
				// No row means DataNotFoundException, with the id in its message and an empty
				// argument array.
				throw new DataNotFoundException("Could not  find a CaseTimestampRelation with primary keyr " + id + ".",
										"Data not found.",
										this.getClass().getName() + ".findCaseTimestampRelationByPrimaryKey()",
										"ArendeDB", new Object[0]);				
			}
		} 
		catch (ParameterException pe) {
			// ParameterException and DataNotFoundException are rethrown as they are, so the last
			// catch does not turn them into DAOException.
			throw pe;
		}
		catch (DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for a CaseTimestampRelation with primary key " + id + ".",
									e.getMessage(),
									this.getClass().getName() + ".findCaseTimestampRelationByPrimaryKey()",
									"ArendeDB", e);
		}
		finally {
			// If preparing or executing fails, rs or stmt may still be null. The empty catches
			// absorb the resulting NullPointerException.
			try { rs.close(); } catch (Exception ignore) {}
			try { stmt.close(); } catch (Exception ignore) {}
		}

		return data;
	}

    	/**
	 * Searches for CaseTimestampRelation, CASE RELATIONS relation,  objects that match supplied data.
	 * 
	 * @param data CaseTimestampRelationData
	 * @param allowCreatedCaseTimestampNull if designated data for this attribute is null should
	 *                     this be included in search as well.
	 * @param conn Connection
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 * @return List
	 */

	public List<CaseTimestampRelationData> findCaseTimestampRelationsByData(CaseTimestampRelationData data, boolean allowCreatedCaseTimestampNull, Connection conn)  throws ParameterException, DAOException, DataNotFoundException {
		// Delegates with a cap of 500 rows; the overload decides what happens when more rows
		// match.
		return findCaseTimestampRelationsByData(data, allowCreatedCaseTimestampNull, 500, conn);		
	}
	
	
	/**
	 * Searches for CaseTimestampRelation, CASE RELATIONS relation,  objects that match supplied data.
	 * 
	 * @param data CaseTimestampRelationData
	 * @param allowCreatedCaseTimestampNull if designated data for this attribute is null should
	 *                     this be included in search as well.
	 * @param maxResult int
	 * @param conn Connection
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 * @return List
	 */

	public List<CaseTimestampRelationData> findCaseTimestampRelationsByData(CaseTimestampRelationData data, boolean allowCreatedCaseTimestampNull, int maxResult, Connection conn)  throws ParameterException, DAOException, DataNotFoundException {
	
		// datas collects the results. The fields vector is passed to every addIntFieldToSql call
		// and then, with the prepared statement, to addAllValuesToSql.
		List<CaseTimestampRelationData> datas = new ArrayList<CaseTimestampRelationData>();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Vector fields = new Vector(); 
		
		try {
			StringBuffer sql = new StringBuffer("select ");
			//always start with primary key
			sql.append("CASE_TIMESTAMP_RELATION_ID");
			sql.append(", CASE_ID1");
			sql.append(", CASE_ID2");
			sql.append(", CREATED_ON_CASE_TIMESTAMP");
			sql.append(", CASE_RELATION_TYPE_ID");
			sql.append(", ON_CANCEL1");
			sql.append(", ON_CANCEL2");
			sql.append(", ON_CLOSE1");
			sql.append(", ON_CLOSE2");
			sql.append(", ct1.status_id, ct1.case_type_id, ct2.status_id, ct2.case_type_id");
			sql.append(" FROM arendeadm.CASE_TIMESTAMP_RELATION ctr");
			// This is the same join as in the primary-key lookup, so relations whose cases lack
			// case_info rows are left out of the results.
			sql.append(" inner join arendeadm.case_info ct1 on ctr.case_id1=ct1.case_id inner join arendeadm.case_info ct2 on ctr.case_id2=ct2.case_id");
			// "where 1 = 1" lets every optional condition below start with AND, whether or not an
			// earlier one was added. With no filters set, all joined rows are selected, subject to
			// maxResult.
			sql.append(" where 1 = 1");
			
            // A filter is added only for a non-null, non-empty value that parses as an int. The
            // parse result is discarded and serves only as a check. A value that fails the check,
            // such as "abc", drops that filter without an error and widens the search.
            if (!"".equals(data.getCaseTimestampRelationId()) && data.getCaseTimestampRelationId() != null) {
                    try {
                        Integer.parseInt( data.getCaseTimestampRelationId() );
                        this.addIntFieldToSql(sql, fields, " AND CASE_TIMESTAMP_RELATION_ID = ?", data.getCaseTimestampRelationId() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getCaseId1()) && data.getCaseId1() != null) {
                    try {
                        Integer.parseInt( data.getCaseId1() );
                        this.addIntFieldToSql(sql, fields, " AND CASE_ID1 = ?", data.getCaseId1() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getCaseId2()) && data.getCaseId2() != null) {
                    try {
                        Integer.parseInt( data.getCaseId2() );
                        this.addIntFieldToSql(sql, fields, " AND CASE_ID2 = ?", data.getCaseId2() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getCreatedOnCaseTimestamp()) && data.getCreatedOnCaseTimestamp() != null) {
                    try {
                        Integer.parseInt( data.getCreatedOnCaseTimestamp() );
                        this.addIntFieldToSql(sql, fields, " AND CREATED_ON_CASE_TIMESTAMP = ?", data.getCreatedOnCaseTimestamp() );
                        // The flag takes effect only here, inside the branch for a numeric
                        // CREATED_ON_CASE_TIMESTAMP value. When the flag is false, IS NOT NULL is
                        // appended next to the equality. When no such value is given, the flag
                        // adds nothing to the query.
                        if (!allowCreatedCaseTimestampNull) sql.append(" AND CREATED_ON_CASE_TIMESTAMP IS NOT NULL ");
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getCaseRelationTypeId()) && data.getCaseRelationTypeId() != null) {
                    try {
                        Integer.parseInt( data.getCaseRelationTypeId() );
                        this.addIntFieldToSql(sql, fields, " AND CASE_RELATION_TYPE_ID = ?", data.getCaseRelationTypeId() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getOnCancel1()) && data.getOnCancel1() != null) {
                    try {
                        Integer.parseInt( data.getOnCancel1() );
                        this.addIntFieldToSql(sql, fields, " AND ON_CANCEL1 = ?", data.getOnCancel1() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getOnCancel2()) && data.getOnCancel2() != null) {
                    try {
                        Integer.parseInt( data.getOnCancel2() );
                        this.addIntFieldToSql(sql, fields, " AND ON_CANCEL2 = ?", data.getOnCancel2() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getOnClose1()) && data.getOnClose1() != null) {
                    try {
                        Integer.parseInt( data.getOnClose1() );
                        this.addIntFieldToSql(sql, fields, " AND ON_CLOSE1 = ?", data.getOnClose1() );
                    } catch (Exception e) { 
                    }	
            }	
            
       		if (!"".equals(data.getOnClose2()) && data.getOnClose2() != null) {
                    try {
                        Integer.parseInt( data.getOnClose2() );
                        this.addIntFieldToSql(sql, fields, " AND ON_CLOSE2 = ?", data.getOnClose2() );
                    } catch (Exception e) { 
                    }	
            }	
           
			// Results sort by CASE_ID1 ascending, then by CASE_ID2 and CASE_RELATION_TYPE_ID
			// descending.
			sql.append(" ORDER BY CASE_ID1, CASE_ID2 DESC, CASE_RELATION_TYPE_ID DESC");
			
			pstmt = conn.prepareStatement(sql.toString());
			// Values are bound only after the whole statement is prepared, from the fields vector
			// built while the conditions were appended.
			this.addAllValuesToSql(pstmt, fields);
			rs = pstmt.executeQuery();
			int count = 0;
			
			while (rs.next()) {
				// count rises before the check. With maxResult 500, rows 1 to 500 are kept, and
				// reading row 501 returns an empty list that drops those already collected.
				// Callers thus see an empty list both when nothing matches and when too much does.
				// A maxResult of 0 or below disables the cap. The early return still runs the
				// finally block.
				if (++count > maxResult && maxResult > 0) {
					// too many found to display
					return new ArrayList<CaseTimestampRelationData>();
				}
				
				CaseTimestampRelationData resultData = new CaseTimestampRelationData();
				
				// Columns are read in select order with the same null-to-empty rule as the
				// primary-key lookup, giving thirteen fields for each row.
				int i=0;
				//always start with primary key
				resultData.setCaseTimestampRelationId(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseId1(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseId2(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCreatedOnCaseTimestamp(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseRelationTypeId(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setOnCancel1(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setOnCancel2(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setOnClose1(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setOnClose2(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseStatus1(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseTypeId1(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseStatus2(rs.getString(++i) != null ? rs.getString(i) : "");
				resultData.setCaseTypeId2(rs.getString(++i) != null ? rs.getString(i) : "");
				datas.add(resultData);
				
			}
		}		
		catch (DataNotFoundException dnfe) {
			throw dnfe;
		}
		catch (Exception e) {
			// Other failures, SQL errors and a null data argument included, become DAOException.
			throw new DAOException("A technical error occurred when a search for CaseTimestampRelations was made.",
									e.getMessage(),
									this.getClass().getName() + ".findCaseTimestampRelationsByData(CaseTimestampRelationData()",
									"ArendeDB", e);
		}
		finally {
			// Both closes run whether the method ends normally, returns early for too many rows,
			// or throws.
			try { rs.close(); } catch (Exception ignore) {}
			try { pstmt.close(); } catch (Exception ignore) {}
		}
		
		return datas;
	}

	
	/**
	* Removes a "CaseTimestampRelation".
	 * 
	 * @param data CaseTimestampRelationData
	 * @param conn Connection
	 * @throws ParameterException
	 * @throws DAOException
	 * @throws DataNotFoundException
	 */

	public void removeCaseTimestampRelation(CaseTimestampRelationData data, Connection conn) throws ParameterException, DAOException, DataNotFoundException {
	
		PreparedStatement stmt = null;
		
		try {
			StringBuffer sql = new StringBuffer("delete from arendeadm.CASE_TIMESTAMP_RELATION where ");
			sql.append("CASE_TIMESTAMP_RELATION_ID = ?");
		
			stmt = conn.prepareStatement(sql.toString());
			// The id is bound as a string exactly as stored on the data object. A null data
			// argument fails here, and the catch below turns that into DAOException.
			stmt.setString(1, data.getCaseTimestampRelationId());
			int i = stmt.executeUpdate();
			
			// Only zero deleted rows counts as a failure. This DAOException is raised inside the
			// try, so the catch below wraps it again.
			if (i == 0) {
				throw new DAOException("The CaseTimestampRelation could not be removed for an unknown reason.",
										"removeCaseTimestampRelation",
										this.getClass().getName() + ".removeCaseTimestampRelation()",
										"ArendeDB");
			}
		}
		catch (Exception e) {
			throw new DAOException("A technical error occurred when a new CaseTimestampRelation was about to be removed.",
									e.getMessage(),
									this.getClass().getName() + ".removeCaseTimestampRelation()",
									"ArendeDB", e);
		}
		finally {
			// If prepareStatement failed, stmt is null, and the empty catch absorbs the
			// NullPointerException from closing it.
			try { stmt.close(); } catch (Exception ignore) {}
		}
	}
}
