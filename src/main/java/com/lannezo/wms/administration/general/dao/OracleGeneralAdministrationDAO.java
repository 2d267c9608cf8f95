/*
 * Runs the Oracle queries behind changing a case's handler. findCasesByData searches open cases
 * with optional filters. readCases re-reads a given list of cases by id. updateHandler assigns the
 * selected cases to one user after checking that the username matches exactly one account. The two
 * read methods select the same six columns in the same order into ChangeHandlerBeanData and stop
 * at 500 rows through ROWNUM. All three take the caller's connection, leave it open and close only
 * their own statements and result sets in finally.
 */
package com.lannezo.wms.administration.general.dao;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.administration.general.data.ChangeHandlerBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * @see GeneralAdministrationDAO
 */
public class OracleGeneralAdministrationDAO extends BaseDAO implements GeneralAdministrationDAO {
    /**
     * Finds a list of open cases (at most 500) using the data supplied
     * @param data to search on
     * @param conn DB connection
     * @return a List of ChangeHandlerBeanDatas
     * @throws ParameterException, DAOException, DataNotFoundException
     */
    public ArrayList findCasesByData(ChangeHandlerBeanData data, Connection conn)	throws ParameterException, DAOException, DataNotFoundException {
      // The list is filled by the read loop and stays empty when no row matches.
      ArrayList datas = new ArrayList();
      PreparedStatement pstmt = null;
      ResultSet rs = null; 
      
      try {
		// The base query keeps only rows with status 1 or 2 and case_responsible_id 2. It has no
		// ORDER BY, so with more than 500 matches, which 500 rows are returned is not defined.
		// Later filters are appended with AND, so their order does not change the result.
		StringBuffer sql = new StringBuffer("SELECT "+
                " cas.case_id, "+
                " status.status_name, "+ 
                " type.name, "+ 
                " cas.installation_id, "+
                " cas.customer_id, " +
                " cas.handler_user " +  
                " FROM arendeadm.CASE_INFO cas, "+ 
                	CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" status, "+
                " arendeadm.CASE_TYPE type, arendeadm.DISTRICT district  "+ 
                " WHERE 1 = 1 " +
                " AND cas.status_id in (1, 2) "+
                " AND cas.case_responsible_id = 2 "+
                " AND cas.status_id = status.status_id "+
                " AND cas.case_type_id = type.case_type_id "+
                " AND district.DISTRICT_ID = cas.DISTRICT_ID "+ 
                " AND ROWNUM < 501 "
                );

		int i = 1;

		// The handler user is the only bound placeholder, which is why it is always parameter 1
		// below; the other filters are inlined as numeric literals.
		if (!StringUtil.isBlank(data.getHanlderUser())) {
			sql.append( " AND cas.HANDLER_USER = ? ");
		}

		// Numeric ids are validated before being added to the query
		if (!StringUtil.isBlank(data.getDistrictId())) {
			// A district id is inlined only after Integer.parseInt accepts it. For example "12"
			// adds " AND cas.DISTRICT_ID = 12 ", while "abc" is logged at debug level and that
			// filter is left out.
			try { 
				Integer.parseInt(data.getDistrictId());
				sql.append("  AND cas.DISTRICT_ID = "  + data.getDistrictId() + " ");	
			}
			catch (NumberFormatException nfe) {
				BaseLogHandler.debug(this.getClass().getName(), "DistrictId not selected", nfe);
			}
		} else {
			// The region is used only when no district id is given. parseInt runs before the blank
			// check, so a null or blank region throws NumberFormatException, which is logged and
			// adds no region filter.
			try { 
				Integer.parseInt(data.getRegionId());
				if (!StringUtil.isBlank(data.getRegionId())) {
					sql.append(
							"  AND district.region_id = " + data.getRegionId() + " "+
									"  AND district.district_id = cas.district_id "
					);
				} 
			}
			catch (NumberFormatException nfe) {
				BaseLogHandler.debug(this.getClass().getName(), "RegionId not selected", nfe);
			}
			
		}

		// A case type id takes precedence over a group; the group filter on type.TYPE_OF_CASE
		// applies only when the type id is blank. Non-numeric values are dropped in the same way
		// as the district.
		if (!StringUtil.isBlank(data.getTypeId())) {
			try { 
				Integer.parseInt(data.getTypeId());
				sql.append("  AND cas.CASE_TYPE_ID = "  + data.getTypeId() + " ");	
			}
			catch (NumberFormatException nfe) {
				BaseLogHandler.debug(this.getClass().getName(), "CaseTypeId not selected", nfe);
			}

		} else {
			try { 
				Integer.parseInt(data.getGroupId());
				if (!StringUtil.isBlank(data.getGroupId())) {
					sql.append( "  AND type.TYPE_OF_CASE = " + data.getGroupId() + " ");
									
				}
			}
			catch (NumberFormatException nfe) {
				BaseLogHandler.debug(this.getClass().getName(), "GroupId not selected", nfe);
			}

		}
		
		BaseLogHandler.debug(this.getClass().getName(), sql.toString() ,null);
		pstmt  = conn.prepareStatement(sql.toString());
		// This test matches the one at the append above, so a placeholder is bound exactly when it
		// was added.
		if (!StringUtil.isBlank(data.getHanlderUser())) {
			pstmt.setString(1, data.getHanlderUser());
		}
		
        rs = pstmt.executeQuery();

        while (rs.next()) {
            // Columns are read by position, so the SELECT order must stay in step with these
            // setters; each value passes through the inherited NVL.
            ChangeHandlerBeanData resultData = new ChangeHandlerBeanData();                                                        
            i = 0;                                    
            resultData.setCaseId            ( NVL( rs.getString(++i)  ) );
            resultData.setStatusName( NVL( rs.getString(++i)  ) );
            resultData.setTypeName          ( NVL( rs.getString(++i)  ) );
            resultData.setInstallationId    ( NVL( rs.getString(++i)  ) );
            resultData.setCustomerId        ( NVL( rs.getString(++i)  ) );
            resultData.setHanlderUser        ( NVL( rs.getString(++i)  ) );
            datas.add(resultData);  
        } 
      } catch (Exception e) {
          // Any exception in the try, including SQLException, becomes a DAOException with the
          // original as cause.
          throw new DAOException("A technical error occurred when a search for cases was made.",e.getMessage(),getClass().getName()+".findCasesByData","ArendeDB",e);
      } finally {
          // The result set is closed before its statement, on success and on failure.
          closeSocket(rs);
          closeSocket(pstmt);
      }
      return datas;
    }
    
    /**
     * Reads the given cases (at most 500) from the database
     * @param cases the ChangeHandlerBeanDatas whose case ids are read
     * @param conn DB connection
     * @return a List of ChangeHandlerBeanDatas
     * @throws ParameterException, DAOException, DataNotFoundException
     */
    public ArrayList readCases(List cases, Connection conn)	throws ParameterException, DAOException, DataNotFoundException {
      ArrayList datas = new ArrayList();
	  PreparedStatement pstmt_retrieveCases = null;
      ResultSet rs = null; 
      int i = 0;
      
      try {
    	  
          rs = null; 
          // The IN list gets one placeholder per element of cases. For example, three cases give
          // "in ( ? ,  ? ,  ?".
          StringBuffer sqlretrieveCases = new StringBuffer(
              "SELECT "+
                  " cas.case_id, "+
                  " status.status_name, "+ 
                  " type.name, "+ 
                  " cas.installation_id,"+
                  " cas.customer_id, " +
                  " cas.handler_user" +  
                  " FROM arendeadm.case_info cas, "+ 
                  	CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" status, "+
                  "arendeadm.case_type type" +
                  " WHERE 1 = 1 " +
                  " AND cas.case_id in (");
          Iterator it = cases.iterator();
          // first is false until the first placeholder has been written, so only later
          // placeholders get a leading comma.
          boolean first = false;
          while (it.hasNext()) {
              it.next();
              if (!first) {
            	  first = true;
              } else {
            	  sqlretrieveCases.append(" , ");
              }
        	  sqlretrieveCases.append(" ?");
          }
          // Unlike findCasesByData there is no status or responsible filter here, so the given ids
          // come back whatever their status, up to 500 rows.
          sqlretrieveCases.append( " )  AND cas.status_id = status.status_id  AND cas.case_type_id = type.case_type_id  AND rownum < 501 ");
          pstmt_retrieveCases = conn.prepareStatement(sqlretrieveCases.toString());
          int param = 0;
          // A second pass over the same list binds ids as parameters 1 to n, in the order the
          // placeholders were written. Each element must be a ChangeHandlerBeanData, or the cast
          // fails.
          it = cases.iterator();
          while (it.hasNext()) {
              ChangeHandlerBeanData data = (ChangeHandlerBeanData)it.next();
              pstmt_retrieveCases.setString(++param, data.getCaseId());
          }
          rs = pstmt_retrieveCases.executeQuery();                                       
          // Rows are mapped by position, as in findCasesByData; they are not matched to the input
          // beans and their order is not tied to the input order.
          while (rs.next()) {
              ChangeHandlerBeanData resultData = new ChangeHandlerBeanData();                                                        
              i = 0;                                    
              resultData.setCaseId            ( NVL( rs.getString(++i)  ) );
              resultData.setStatusName( NVL( rs.getString(++i)  ) );
              resultData.setTypeName          ( NVL( rs.getString(++i)  ) );
              resultData.setInstallationId    ( NVL( rs.getString(++i)  ) );
              resultData.setCustomerId        ( NVL( rs.getString(++i)  ) );
              resultData.setHanlderUser        ( NVL( rs.getString(++i)  ) );
              datas.add(resultData);  
          }
          
	      } catch (SQLException e) {
	          // Only SQLException is wrapped here; other runtime exceptions, such as a
	          // ClassCastException from the list, reach the caller unchanged.
	          throw new DAOException("A technical error occurred when updateHandler was made.",e.getMessage(),getClass().getName()+".readCases","ArendeDB",e);
	      } finally {
	          closeSocket(rs);
	          closeSocket(pstmt_retrieveCases);
	      }
	      return datas;
    }
    /**
     * Sets the given user as handler of the selected cases
     * @param cases the ChangeHandlerBeanDatas to update where selected
     * @param username the new handler, must exist exactly once
     * @param conn DB connection
     * @return an empty List
     * @throws ParameterException, DAOException, DataNotFoundException
     */
    public ArrayList updateHandler(List cases, String username,  Connection conn) throws ParameterException, DAOException, DataNotFoundException {
      ArrayList datas = new ArrayList();
	  PreparedStatement pstmt_checkUser = null;
      PreparedStatement pstmt_updateCases = null;
      ResultSet rs = null; 
      Vector ids = new Vector();
      int i = 0;
      int count = 0;
      
      try {
    	  StringBuffer sqlCheckUser = new StringBuffer(
    			  "SELECT us.userid "+
    			  " FROM arendeadm.acs_user us" +
    			  " WHERE 1 = 1 " +
    			  " AND us.username = ? ");
	      
	      pstmt_checkUser = conn.prepareStatement(sqlCheckUser.toString());

    	  pstmt_checkUser.setString(1,username);
	      
    	  rs = pstmt_checkUser.executeQuery();
    	  // No matching row means the user does not exist, and a ParameterException is thrown.
    	  if (!rs.next()) {
    		  throw new ParameterException("Användare '" + username +"' finns inte.");
    	  }
    	  // A second row means the username is not unique, and a ParameterException is also
    	  // thrown. The update runs only with exactly one match.
    	  if (rs.next()) {
    		  throw new ParameterException("Gick inte att ändra handläggare, det finns flera användrare med samma username: '" + username +"'.");
    	  }
          closeSocket(pstmt_checkUser);
          closeSocket(rs);
          Iterator it = cases.iterator();
          boolean first = false;
          i = 0;
          StringBuffer sqlUpdateCases = new StringBuffer(
          	"UPDATE ARENDEADM.CASE_INFO SET handler_user = ?  where case_id in (");
          while (it.hasNext()) {
        	  i++;
              ChangeHandlerBeanData data = (ChangeHandlerBeanData)it.next();
              // Only cases whose selected flag is set receive a placeholder, and their ids are
              // collected in the same order into ids.
              if (data.getSelected()) {
	              if (!first) {
	            	  first = true;
	              } else {
	            	  sqlUpdateCases.append(" , ");
	              }
	        	  sqlUpdateCases.append(" ?");
	        	  ids.add(data.getCaseId());
              }
          }
          sqlUpdateCases.append( " )  ");
	      BaseLogHandler.debug(this.getClass().getName(), true, sqlUpdateCases.substring(0));
          pstmt_updateCases = conn.prepareStatement(sqlUpdateCases.toString());

          // The username is parameter 1, so the case ids start at parameter 2. For example,
          // selected ids "10" and "11" are bound as parameters 2 and 3.
          pstmt_updateCases.setString(1,username);
          for (int param = 0; param < ids.size(); param++) {
              pstmt_updateCases.setString(param + 2, (String) ids.get(param));
          }
    	  // The count of updated rows is not checked, and no commit is issued here; the
    	  // transaction stays with the caller's connection.
    	  pstmt_updateCases.executeUpdate();
      } catch (SQLException e) {
          // ParameterExceptions from the user check are not SQLExceptions, so they pass through
          // unwrapped; the finally block still closes everything.
          throw new DAOException("A technical error occurred when updateHandler was made.",e.getMessage(),getClass().getName()+".updateHandler","ArendeDB",e);
      } finally {
          closeSocket(rs);
          closeSocket(pstmt_checkUser);
          closeSocket(pstmt_updateCases);
      }
      // Nothing is ever added to datas, so the returned list is always empty.
      return datas;
    }   
 
}
