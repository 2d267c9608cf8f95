/*
 * Implements the case-check DAO with JDBC against the arendeadm.EW_TMP_CREATE_CASE_CHECK table,
 * which has the columns CASE_TYPE_ID, CHECK_TYPE and CHECK_VALUE. Each method builds its SQL in a
 * StringBuffer, binds values to a PreparedStatement on the caller's connection, and closes its own
 * statements and result sets in finally, leaving the connection open. Errors are wrapped in
 * DAOException, except duplicates on insert, missing keys on lookup and the exceptions a method
 * rethrows as they are. The search and delete methods build dynamic where clauses through the
 * BaseDAO helpers.
 */
package com.lannezo.wms.casehandling.dao.createcasecheck;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatDate;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class OracleCreateCaseCheckDAO extends BaseDAO  implements CreateCaseCheckDAO{

	  /**
	   * Inserts one row from data and returns the same object unchanged; exactly one affected row
	   * counts as success.
	   */
	  public CreateCaseCheckData createCreateCaseCheck(CreateCaseCheckData data,
					    Connection conn) throws DAOException,LogicException {
				Statement stmt = null;
				PreparedStatement pstmt = null;
				ResultSet rs = null;
				try {
					  FormatDate df  = new FormatDate();
					  // The insert is issued under the arendeadm schema prefix.
					  StringBuffer sql = new StringBuffer("insert into arendeadm.EW_TMP_CREATE_CASE_CHECK (");
					  sql.append("CASE_TYPE_ID");
					  sql.append(", CHECK_TYPE");
					  sql.append(", CHECK_VALUE");
					  sql.append(") values (");
					  sql.append("?");
					  sql.append(", ?");
					  sql.append(", ?");
					  sql.append(")");
					  
				      pstmt =conn.prepareStatement(sql.toString());
				      int i=1;
					  // CASE_TYPE_ID is bound as an int when the id parses, and otherwise as SQL
					  // NULL of type DECIMAL. For example, "42" binds 42, while "", null or "4x"
					  // bind NULL.
					  if( data.getCaseTypeId()!=null && !data.getCaseTypeId().equals(""))
					  {
			            try
				        {
					       // If parseInt throws, setInt is never reached and i is still 1, so the
					       // setNull in the catch fills the same first parameter.
					       int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					       pstmt.setInt( i++, caseTypeIdInt);
			            }catch(Exception e)
				        {
				  	       pstmt.setNull( i++, Types.DECIMAL);
				        }
					  }else {
					    pstmt.setNull( i++, Types.DECIMAL);
					  }
				      
									   
					  // Check type and value are passed through the BaseDAO NVL helper before
					  // binding.
					  pstmt.setString( i++, NVL(data.getCheckType()));
					  pstmt.setString( i++, NVL(data.getCheckValue()));
				
					  int retval = pstmt.executeUpdate();
					  // Any row count other than 1 is reported as a DAOException. The catch below
					  // rethrows it as is instead of wrapping it a second time.
					  if(retval != 1) {
						  throw new DAOException("A new CreateCaseCheck could not be created for an unknown reason.","createCreateCaseCheck",getClass().getName() + ".createCreateCaseCheck()","ArendeDB");
					  }
					  return data;
				} catch (DAOException daoe) {					
					   throw daoe;
				}catch (SQLException sqlEx) {
					// SQL error code 1 is mapped to a LogicException reporting a duplicate id;
					// every other SQLException becomes a DAOException that keeps the driver
					// message.
					if(sqlEx.getErrorCode() == 1)
					{
						throw new LogicException("A CreateCaseCheck with the same id already exists.");
					}else{
						throw new  DAOException("An error occurred when a new CreateCaseCheck was about to be created.",sqlEx.getMessage(),getClass().getName() + ".createCreateCaseCheck()","ArendeDB",sqlEx);
					}
				}catch (java.lang.Exception e) {
					throw new  DAOException("A technical error occurred when a new CreateCaseCheck was about to be created.",e.getMessage(),getClass().getName() + ".createCreateCaseCheck()","ArendeDB",e);
				} finally {					
					try { if(rs != null) rs.close();	} catch (Exception ignore) {}
					try { if (stmt!=null) stmt.close(); } catch (Exception ignore) {}
					try { if (pstmt!=null) pstmt.close(); } catch (Exception ignore) {}
				}			
	    }
	    
	     /**
	      * Rewrites the row whose CASE_TYPE_ID equals data's id, setting all three columns. It
	      * returns data unchanged, and it throws DAOException unless exactly one row was updated.
	      */
	     public CreateCaseCheckData updateCreateCaseCheck(CreateCaseCheckData data,
					      Connection conn) throws DAOException,LogicException {
				
				Statement stmt = null;
				PreparedStatement pstmt = null;
				ResultSet rs = null;
				try {
					// This plain Statement is created but never executed; the finally block still
					// closes it.
					stmt = conn.createStatement();
					FormatDate df  = new FormatDate();
				  	StringBuffer sql = new StringBuffer("update arendeadm.EW_TMP_CREATE_CASE_CHECK set ");
		  			sql.append("CASE_TYPE_ID = ?");
		  			sql.append(", CHECK_TYPE = ?");
		  			sql.append(", CHECK_VALUE = ?");
		  			sql.append(" where CASE_TYPE_ID = ?");
		  						
				  	pstmt =conn.prepareStatement(sql.toString());
				  				  
				  	int i=1;
					// The new CASE_TYPE_ID uses the same parse-or-NULL binding as the insert, so a
					// non-numeric id sets NULL here.
					if( data.getCaseTypeId()!=null && !data.getCaseTypeId().equals(""))
					{
			            try
				        {
					       int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
					       pstmt.setInt( i++, caseTypeIdInt);
			            }catch(Exception e)
				        {
				  	       pstmt.setNull( i++, Types.DECIMAL);
				        }
					}else {
					  pstmt.setNull( i++, Types.DECIMAL);
					}
				      
									   
					pstmt.setString( i++, NVL(data.getCheckType()));
					pstmt.setString( i++, NVL(data.getCheckValue()));
					// The where-clause key is bound as the raw string rather than the parsed int.
					// An id such as "42" therefore matches the row it also rewrites to 42.
					pstmt.setString( i++, data.getCaseTypeId());
				 
					int retval = pstmt.executeUpdate();
					if(retval != 1) {
				  	    throw new DAOException("The CreateCaseCheck could not be updated for an unknown reason.","updateCreateCaseCheck",getClass().getName() + ".updateCreateCaseCheck()","ArendeDB");
					}
					return data;
				} catch (DAOException daoe) {					
				    throw daoe;
				}catch (java.lang.Exception e) {
					throw new  DAOException("A technical error occurred when a CreateCaseCheck was about to be updated.",e.getMessage(),getClass().getName() + ".updateCreateCaseCheck()","ArendeDB",e);
				} finally {					
					try { if(rs != null) rs.close();	} catch (Exception ignore) {}
					try { if (stmt!=null) stmt.close(); } catch (Exception ignore) {}
					try { if (pstmt!=null) pstmt.close(); } catch (Exception ignore) {}  
				}		
	      }

	/**
	 * Loads the single row whose CASE_TYPE_ID matches id. Only the first row of the result is
	 * read.
	 */
	public CreateCaseCheckData findCreateCaseCheckByPrimaryKey(
			String id, Connection conn) throws ParameterException, DAOException, DataNotFoundException {			
		Statement stmt = null;
		ResultSet rs = null;
		CreateCaseCheckData data = new CreateCaseCheckData();
	
	    try {
			// A null or empty id is rejected with a ParameterException before any SQL runs, and
			// the catch below rethrows it unwrapped.
			if (id == null || id.equals("")) {
			  throw new ParameterException("id saknas");
			}

			StringBuffer sql = new StringBuffer("select ");
	  		sql.append("CASE_TYPE_ID");
	  		sql.append(", CHECK_TYPE");
	  		sql.append(", CHECK_VALUE");
	  		sql.append(" from arendeadm.EW_TMP_CREATE_CASE_CHECK where CASE_TYPE_ID = ?");
	  		
	  		// The Statement variable holds a PreparedStatement, so it is cast back each time a
	  		// value is bound or the query is executed.
	  		stmt = conn.prepareStatement(sql.toString());
	  		((PreparedStatement) stmt).setString(1, id);
		
			rs = ((PreparedStatement) stmt).executeQuery();
			// An empty result raises DataNotFoundException rather than returning an empty object.
			if (!rs.next()){
				throw new DataNotFoundException("Could not  find a CreateCaseCheck with primary keyr "+id +".","Data not found.",getClass().getName() + ".findCreateCaseCheckByPrimaryKey()","ArendeDB");						
			}
			int i=0;
			// ++i moves to the next column and the second getString(i) reads that same column
			// again. Starting from i=0, the three lines read columns 1, 2 and 3, and a SQL NULL
			// becomes "".
			data.setCaseTypeId((rs.getString(++i) != null)?rs.getString(i):"");
			data.setCheckType((rs.getString(++i) != null)?rs.getString(i):"");
			data.setCheckValue((rs.getString(++i) != null)?rs.getString(i):"");
		    
			

		 } catch (ParameterException pe) {				
			throw pe;
         } catch (DataNotFoundException dnfe){
            throw dnfe;			
		 } catch (java.lang.Exception e) {
		 	throw new  DAOException("A technical error occurred when a search for a CreateCaseCheck with primary key "+id +".",e.getMessage(),getClass().getName() + ".findCreateCaseCheckByPrimaryKey()","ArendeDB",e);
		 } finally {
			try { if(rs != null) rs.close();	} catch (Exception ignore) {}
           	try { if(stmt != null) stmt.close(); } catch(Exception ignore) {}
		 }
		 // The return sits after the try, so it is reached only when no exception was thrown.
		 return data;
	}

      	/**
      	 * Searches by example: each non-empty field of data narrows the query, and one
      	 * CreateCaseCheckData is built per matching row. When no row matches, the result is an
      	 * empty list and no exception is thrown.
      	 */
      	public List findCreateCaseChecksByData(CreateCaseCheckData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException {
			List datas = new ArrayList();
			PreparedStatement pstmt = null;			
			ResultSet rs = null;
		        	// The fields vector is handed to each add...ToSql call together with sql, and
		        	// later to addAllValuesToSql together with the prepared statement.
		        	Vector fields = new Vector();
			try {
			  StringBuffer sql = new StringBuffer("select ");
		  		  sql.append("CASE_TYPE_ID");
		  		   sql.append(", CHECK_TYPE");
		  		    sql.append(", CHECK_VALUE");
	  			 sql.append(" FROM arendeadm.EW_TMP_CREATE_CASE_CHECK");
			   	 // Starting with "where 1 = 1" lets every optional condition be appended with a
			   	 // leading " and".
			   	 sql.append(" where 1 = 1");
        if( data.getCaseTypeId()!=null && !data.getCaseTypeId().equals(""))
        {
            // The id filter is added only when the id parses as an int. Otherwise the exception is
            // swallowed and the search is not narrowed by id. The parsed value itself is
            // discarded, and the original string is passed on.
            try{
            int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
            addIntFieldToSql(sql,fields," and CASE_TYPE_ID = ?",data.getCaseTypeId());
            } catch(Exception e) { }
        }
         	// The check type and check value are passed unconditionally; the helper receives them
         	// even when they are null or empty.
         	addStringFieldToSql(sql,fields," and upper(CHECK_TYPE) like upper(?%)",data.getCheckType());   
        	addStringFieldToSql(sql,fields," and upper(CHECK_VALUE) like upper(?%)",data.getCheckValue());   
			  	 	
		      	pstmt =conn.prepareStatement(sql.toString());
			addAllValuesToSql(pstmt,fields);
			rs = pstmt.executeQuery();
			while (rs.next()) {
                CreateCaseCheckData resultData = new CreateCaseCheckData();
			  int i=0;
			  // Each row is copied with the same ++i column walk as the key lookup, turning nulls
			  // into "".
			  resultData.setCaseTypeId((rs.getString(++i) != null)?rs.getString(i):"");
			  resultData.setCheckType((rs.getString(++i) != null)?rs.getString(i):"");
			  resultData.setCheckValue((rs.getString(++i) != null)?rs.getString(i):"");
			  datas.add(resultData);
			}
		} catch(DataNotFoundException dnfe){
		   throw dnfe;
		}catch (java.lang.Exception e) {
			throw new  DAOException("A technical error occurred when a search for CreateCaseChecks was made.",e.getMessage(),getClass().getName() + ".findCreateCaseChecksByData(CreateCaseCheckData()","ArendeDB",e);
		} finally {
			try { if(rs != null) rs.close();	} catch (Exception ignore) {}
            try { if(pstmt != null) pstmt.close();	} catch (Exception ignore) {}
		}
        return datas;
	}		
    
    /**
     * Deletes every row matching the non-empty fields of data. The id counts only when it is
     * numeric, and the type and value must match exactly, not by prefix.
     */
    public void removeCreateCaseCheck(CreateCaseCheckData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException
    {
		PreparedStatement pstmt = null;			
		ResultSet rs = null;
		Vector fields = new Vector();
		try {
		    StringBuffer sql = new StringBuffer("delete");			   	 
		   	sql.append(" from arendeadm.EW_TMP_CREATE_CASE_CHECK ccc");		    
            // With no usable criteria, the where clause holds only 1=1 and no other condition.
            sql.append(" where 1=1");   
            
            if( data.getCaseTypeId()!=null && !data.getCaseTypeId().equals(""))
            {
              try{
                 int caseTypeIdInt = Integer.parseInt(data.getCaseTypeId());
                 addIntFieldToSql(sql,fields," and CASE_TYPE_ID = ?",data.getCaseTypeId());           
              }catch(Exception e) { }
            }
            // Unlike the search, check value and type are added only when they are non-empty.
            // Exceptions from the helper are swallowed, so a failing condition is simply left out.
            if( data.getCheckValue()!=null && !data.getCheckValue().equals(""))
            {
               try{                           
                  addStringFieldToSql(sql,fields," and CHECK_VALUE = ?",data.getCheckValue());           
               }catch(Exception e) { }
            }            
           if( data.getCheckType()!=null && !data.getCheckType().equals(""))
            {
               try{                           
                  addStringFieldToSql(sql,fields," and CHECK_TYPE = ?",data.getCheckType());           
               }catch(Exception e) { }
            }                        
               	
	     	pstmt =conn.prepareStatement(sql.toString());
		    addAllValuesToSql(pstmt,fields);
		    // i here is the number of deleted rows, not a parameter index. Any positive count,
		    // even more than one, is accepted.
		    int i = pstmt.executeUpdate();
		    // Deleting nothing is treated as an error and raised as a DAOException, which the
		    // catch below rethrows unwrapped.
		    if(i == 0)
		    {
		  	  throw new DAOException("The CreateCaseCheck could not be removed for an unknown reason.","removeCreateCaseCheck",getClass().getName() + ".removeCreateCaseCheck()","ArendeDB");
		    }
		   
		}catch (DAOException daoe) {				   			
		   throw daoe;
	        } catch (java.lang.Exception e) {
		     throw new  DAOException("A technical error occurred when a new CreateCaseCheck was about to be removed.",e.getMessage(),getClass().getName() + ".removeCreateCaseCheck()","ArendeDB",e);
	  	} finally {				
		   try { if(pstmt != null) pstmt.close();	} catch (Exception ignore) {}
		}					
    }				 
}
