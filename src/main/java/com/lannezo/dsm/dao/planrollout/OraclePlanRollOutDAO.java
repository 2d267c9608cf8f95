package com.lannezo.dsm.dao.planrollout;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Data access for the rollout plan. Each method reads through the Connection it is given and never
 * closes that connection; only its own statements and result sets are closed.
 */
public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements PlanRollOutDAO, BaseCustomerAccessDAOItf
{

    /**
     * Hämtar hur många mätare som har status Klara för installation (klassad 7,9,10) respektive total antla mätare som ingår i beställningslistan
     * @param data
     * @param arende_conn
     * @throws DAOException
     */
    public void loadPercentReadyForRolloutBatch(PlanRollOutSearchResultData data, Connection arende_conn) throws DAOException, LogicException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            StringBuffer query = new StringBuffer(200);
            query.append("select cmi.value, count(cmi.value) ");
            // The outer join keeps child cases that have no type 24 row. Their value comes back as
            // SQL NULL, and rs.getInt reads that as 0, so they are counted in the total under
            // status "0" but never as ready.
            query.append(" from ARENDEADM.case_info ci left outer join ARENDEADM.wms_case_misc_info cmi ");
            query.append(" on ci.case_id = cmi.case_id and cmi.case_misc_info_type = 24 ");
            Vector fields = new Vector(2);
            addIntFieldToSql(query, fields, " where ci.parent_case_id = ? ", data.getCaseId());
            // The parent case can be its own parent; this excludes it so only the listed child
            // cases are counted.
            query.append(" and ci.parent_case_id <> ci.case_id ");
            query.append(" group by cmi.value ");
           
            // The parameter is only added when a case id is present. Without it the query would
            // count every case in the table, so the method refuses to run.
            if (fields.isEmpty()) throw new ParameterException("Du måste ange minst en sökparameter.");

            stmt = arende_conn.prepareStatement(query.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            int readyInstallationsCount = 0; 
            int totalInstallationsCount = 0;
            while (rs.next())
            {
            	// The value is compared as the string form of an int. A stored value such as "07"
            	// therefore still matches "7".
            	String tmpInstallationStatus = String.valueOf(rs.getInt(1));
            	int tmpInstallationsCount = rs.getInt(2);
            	// Ska visas antlet anläggningar med status Klar för installation, detta ges av antalet mätare med klassificering 7,9,10
            	if(tmpInstallationStatus.equals("7") ||
            	   tmpInstallationStatus.equals("9") || 
            	   tmpInstallationStatus.equals("10") )
            	{
            		readyInstallationsCount = readyInstallationsCount + tmpInstallationsCount;
            	}
            	totalInstallationsCount = totalInstallationsCount + tmpInstallationsCount;
            }
            // Ready cases are a subset of the total, so a non-zero ready count also means a
            // non-zero total and the division below is safe.
            if (readyInstallationsCount !=0)
            {
            	// Example: 3 ready out of 8 gives 37.5. With no fraction digits this is formatted
            	// as "38" in the default locale's number format.
            	double readyInstallationPercent = 100.0 * readyInstallationsCount / totalInstallationsCount;
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits( 0 );
                data.setPercentReady(nf.format(readyInstallationPercent));      
            }
        }

        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", sqlEx.getMessage(), this.getClass().getName() + ".countRollOutBatchList()", "ANLDB", sqlEx);
        }
        catch (Exception e)
        {
            if (e instanceof LogicException) throw (LogicException) e;
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", e.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", e);
        }
        finally
        {
            try {rs.close();} catch (Exception ign) {}
            try {stmt.close();} catch (Exception ign) {}
        }
    }
    

    /**
     * Manual test entry point. It opens three connections, although only arende_conn is used by
     * the search, prints the result and closes every connection that was opened.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException
    {

        DriverManager.registerDriver((Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
        final String oracleConnectionURL = "jdbc:oracle:thin:@203.0.113.10:1521:WARENDE";
        Connection arende_conn = null;
        Connection cust_conn = null;
        Connection inst_conn = null;
        try
        {
            arende_conn = DriverManager.getConnection(oracleConnectionURL, "<ARENDE_DB_USER>", "<ARENDE_DB_PASSWORD>");
            cust_conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.20:1521:E1CAB", "<CUSTOMER_DB_USER>", "<CUSTOMER_DB_PASSWORD>");
            inst_conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:WANL", "<INSTALLATION_DB_USER>", "<INSTALLATION_DB_PASSWORD>");
            OraclePlanRollOutDAO dao = new OraclePlanRollOutDAO();
            PlanRollOutListData mcmvo= new PlanRollOutListData();
            mcmvo.setCaseId("4384390");
            mcmvo.setRollOutStatus("1");
            try
            {
			Collection col = dao.searchRollOutFollowUpList(mcmvo, arende_conn);
			System.out.println(col.toString());
            }
            catch(Exception e)
            {
           	 e.printStackTrace();
            }

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.batch.OracleBatchDAO", true, "OraclePlanRollOutDAO");
        }
        catch (SQLException e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.OracleBatchDAO", false, e);
        }
        finally
        {
            try
            {
                if (arende_conn != null) arende_conn.close();
                if (cust_conn != null) cust_conn.close();
                if (inst_conn != null) inst_conn.close();
            }
            catch (SQLException e)
            {
                BaseLogHandler.error("se.melritix.kss.ejb.dao.batch.OracleBatchDAO", false, e);
            }
        }
    }

    /**
     * Hämtar antalet anläggningar som ingår i en sökning.
     * 
     * @param mcmvo Sökparametrar
     * @param connArende Databasanslutning mot ärendedatabasen.
     * @param connAnl Databasanslutning mot anläggningsdatabasen.
     * @return Antalet anläggninar som ingår i en sökning.
     * @throws DAOException Fångar och mappar databasfel.
     * @throws LogicException Fångar och skickar vidare logikfel och andra fel.
     */
    public int countSitesInSearch(PlanRollOutListData mcmvo, Connection connAnl, Connection connArende)
        throws DAOException, LogicException
    {
        int numberOfSitesInSearch = 0;

        Statement preStmt = null;
        ResultSet preRs = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
        	
            StringBuffer query = new StringBuffer(200);
            // Values bound to the placeholders in the query, in order
            ArrayList params = new ArrayList();
            query.append("select count(distinct i.INSTALLATION_ID) as count ");
            query.append("from anladm.info_installation i  ");
            // "1=1" lets every optional condition start with " and " whether or not a condition
            // came before it.
            query.append("where 1=1 ");
            if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0)
            {
                Iterator it = mcmvo.getNetWorks().iterator();
                // The first value opens the group with " and ( "; every later value continues it
                // with " or ".
                String andOr = " and ( ";
                while (it.hasNext())
                {
                    String network = (String) it.next();
                    query.append(andOr + " i.NETWORK =  ? ");
                    params.add(network);
                    andOr = " or ";
                }
                query.append(" ) ");
            }
            if (mcmvo.getPostCodes()!= null && mcmvo.getPostCodes().size() > 0)
            {
                Iterator it = mcmvo.getPostCodes().iterator();
                String andOr = " and ( ";
                while (it.hasNext())
                {
                    String postCode = (String) it.next();
                    // A five-character postcode is matched in the stored "NNN NN" form. For
                    // example, "12345" is bound as "123 45". Any other length is bound exactly as
                    // given.
                    if(postCode.length() == 5)
                    {
                        query.append(andOr+ "i.POSTCODE = ?");
                        params.add(postCode.substring(0,3) + " " + postCode.substring(3));
                        andOr = " or ";
                    }
                    else
                    {
                        query.append(andOr + " i.POSTCODE = ?");
                        params.add(postCode);
                        andOr = " or ";
                   }
                     
                }
                query.append(" ) ");
            }
            if (mcmvo.getReadingAreas()!= null && mcmvo.getReadingAreas().size() > 0)
            {
                Iterator it = mcmvo.getReadingAreas().iterator();
                String andOr = " and ( ";
                while (it.hasNext())
                {
                    String readingArea = (String) it.next();
                    query.append(andOr + " i.READING_AREA =  ? ");
                    params.add(readingArea);
                    andOr = " or ";
                }
                query.append(" ) ");
            }
            
             // Installations in these statuses are never counted, in either the Swedish or the
             // English spelling.
             query.append(" and i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");
             
          
            
            stmt = connAnl.prepareStatement(query.toString());
            for (int p = 0; p < params.size(); p++)
                stmt.setString(p + 1, (String) params.get(p));
            rs = stmt.executeQuery();
            if (rs.next())
                numberOfSitesInSearch = rs.getInt(1);

            rs.close();
            stmt.close();
        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", sqlEx);
        }
        catch (Exception e)
        {
            if (e instanceof LogicException) throw (LogicException) e;
            throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", e);
        }
        finally
        {
            try { if (rs != null) rs.close(); } catch (Exception ign) {}
            try { if (stmt != null) stmt.close(); } catch (Exception ign) {}
            try { if (preRs != null) preRs.close(); } catch (Exception ign) {}
            try { if (preStmt != null) preStmt.close(); } catch (Exception ign) {}
        }
        return numberOfSitesInSearch;
    }

    /**
     * Hämtar antal i beställningslistan i en bestämd ärendekonstellation.
     * 
     * @param listId ärendeorsak för beställningslistan
     * @param caseId ärendenummer för det överordnade ärendet
     * @return Antalet anläggninar som ingår i en ärendekonstellation.
     * @throws DAOException Fångar och mappar databasfel.
     * @throws LogicException Fångar och skickar vidare logikfel och andra fel.
     */
    public int countRollOutBatchList(String listId, String caseId, Connection connArende) throws DAOException, LogicException
    {
        int numberOfInstallations = 0;

       PreparedStatement stmt = null;
       ResultSet rs = null;
        try
        {   
            StringBuffer query = new StringBuffer(200);
            query.append(" select count(*)  ");
            query.append("from arendeadm.case_info ci ");
            query.append("where ci.PARENT_CASE_ID = ? ");
            query.append("and ci.CASE_REASON_ID = ? ");
            stmt = connArende.prepareStatement(query.toString());
            stmt.setString(1, caseId);
            stmt.setString(2, listId);
            rs = stmt.executeQuery();
            if (rs.next()) numberOfInstallations = rs.getInt(1);
            rs.close();
            stmt.close();
            return numberOfInstallations;
        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", sqlEx.getMessage(), this.getClass().getName() + ".countRollOutBatchList()", "ANLDB", sqlEx);
        }
        catch (Exception e)
        {
            if (e instanceof LogicException) throw (LogicException) e;
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", e.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", e);
        }
        finally
        {
            try { if (rs != null) rs.close(); } catch (Exception ign) {}
            try { if (stmt != null) stmt.close(); } catch (Exception ign) {}
        }
    }
    
	/**
	 * Builds follow-up statistics for every case in casesInMSA and stores them on data: cases
	 * already reported, cases awaiting a response, a category map and a material map. Any failure,
	 * including a LogicException, reaches the caller as a DAOException.
	 */
	public CaseAmmInfoData getFollowUpOperationStatistics(CaseAmmInfoData data, Collection casesInMSA, Connection arendeConn, Connection custConn, Connection instConn) throws DAOException,
	LogicException 
	{
		PreparedStatement prepGetCustomer = null;
		PreparedStatement prepGetOnGoingWorkorder = null;
		PreparedStatement prepGetFinishedWorkorder = null;
		PreparedStatement prepTimestampCommentOnWO = null;
		PreparedStatement prepTimestampFinishedOnWO = null;
		PreparedStatement prepLatestTimestampOnWO = null;
		PreparedStatement prepMaterialsOnWOs = null;
		PreparedStatement prepGetInstallationInfo =null;
		PreparedStatement prepGetCase = null;
		ResultSet rsCase = null;
		ResultSet rsCustomer = null;
		ResultSet rsOnGoingWorkorder = null;
		ResultSet rsFinishedWorkorder = null;
		ResultSet rsTimestampCommentOnWO = null;
		ResultSet rsTimestampFinishedOnWO = null;
		ResultSet rsLatestTimestampOnWO = null;
		ResultSet rsInstallationInfo = null;
		ResultSet rsDateOnSendWO = null;
		
		PlanRollOutSearchResultData prsrd = null;
		ArrayList awaitingResponse = new ArrayList();
		ArrayList alreadyreported = new ArrayList();
		Map categoryMap = new HashMap();
		Map caseMaterialMap= new HashMap(); 
		long fromDate = 0;
		long toDate = Long.MAX_VALUE;
		boolean isDatePeriodSet = false;
		long timestampDate = 0;
	    int i = 0;
	    int rsNext= 0;
		try
		{
        
	        // Get period starting and ending date if it sent in by the user. 
	        isDatePeriodSet = updateDate(data,fromDate,toDate);
	 
			StringBuffer getCasesSql = generateCasesSql(data); 
			StringBuffer getInstallationInfo =generateInstallationSql();
			StringBuffer getCustData = generateCustomerSql();
			
			StringBuffer getOnGoingWOCaseSql = generateOnGoingWOSql(data);
			StringBuffer timestampCommentOnWOSql = generateTimestampCommentOnWOSql();
			StringBuffer getTimestampFinishedOnWOSql = generateTimestampFinishedOnWOSql();
			StringBuffer getLatestTimestampOnWOSql =generateLatestTimestampOnWOSql();			
			StringBuffer getMaterialsSql = generateMaterialsSql();
			// Each statement is prepared once and then re-bound for every case in the loop. Every
			// statement is closed in the finally block.
			prepGetCase = arendeConn.prepareStatement(getCasesSql.toString());
			prepGetCustomer = custConn.prepareStatement(getCustData.toString());
			prepGetOnGoingWorkorder = arendeConn.prepareStatement(getOnGoingWOCaseSql.toString());
			prepTimestampCommentOnWO= arendeConn.prepareStatement(timestampCommentOnWOSql.toString());
			prepTimestampFinishedOnWO = arendeConn.prepareStatement(getTimestampFinishedOnWOSql.toString());
			prepLatestTimestampOnWO = arendeConn.prepareStatement(getLatestTimestampOnWOSql.toString());
			prepMaterialsOnWOs = arendeConn.prepareStatement(getMaterialsSql.toString());
			prepGetInstallationInfo = instConn.prepareStatement(getInstallationInfo.toString());
			// Iterate through all the cases in casesInMSA
			Iterator itCases = casesInMSA.iterator();
			while (itCases.hasNext())
			{
			 BaseSearchCaseData caseData = (BaseSearchCaseData) itCases.next();
			  prepGetCase.setString(1,caseData.getCaseId());
			  rsCase = prepGetCase.executeQuery();
			  // The per-case state is reset so that values from the previous case cannot carry
			  // over.
			  timestampDate =0;
			  i=0;
			  prsrd = new PlanRollOutSearchResultData();
			  updateCaseData(prsrd,  rsCase);
			  
			  prepGetCustomer.setString(1,prsrd.getCustomerId());
			  rsCustomer = prepGetCustomer.executeQuery();
			  updateCustomerData(prsrd,  rsCustomer);
			  
			  prepGetInstallationInfo.setString(1,prsrd.getInstallationId());
			  prepGetInstallationInfo.setString(2,prsrd.getNetwork());
			  rsInstallationInfo = prepGetInstallationInfo.executeQuery();
			  updateInstallationData(prsrd, rsInstallationInfo);
			  
			  prepGetOnGoingWorkorder.setString(1, prsrd.getCaseId());
			  rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
			  updateWOData(prsrd, rsOnGoingWorkorder);
			  
              // check if there is any workorderId
			  if (! prsrd.getWorkOrderId().equalsIgnoreCase(""))
			  {
				  // Work order status "3" together with rollout status 4, 5, 6 or 7 counts as
				  // already reported. Any other combination falls through to the awaiting branch.
				  if (prsrd.getWorkOrderStatusId().equals("3") && 
						  (prsrd.getRollOutStatus().equalsIgnoreCase("5") || 
						   prsrd.getRollOutStatus().equalsIgnoreCase("7") ||
						   prsrd.getRollOutStatus().equalsIgnoreCase("4") ||
						   prsrd.getRollOutStatus().equalsIgnoreCase("6")) ) 
				  {
			      // Get timestamp data if WO is completed and a timestamp comment is set
			      prepTimestampCommentOnWO.setString(1, prsrd.getWorkOrderId());
				  rsTimestampCommentOnWO = prepTimestampCommentOnWO.executeQuery();
				  if (rsTimestampCommentOnWO.next())
				  {
					// A timestamp comment takes precedence. The finished time of the work order is
					// only used when no comment exists.
					updateTimestampData(prsrd, rsTimestampCommentOnWO);
				  }
				  else
				  {
					// No timestamp comment, get timestamp from finished WO
					prepTimestampFinishedOnWO.setString(1, prsrd.getWorkOrderId());
					rsTimestampFinishedOnWO = prepTimestampFinishedOnWO.executeQuery();
     				if (rsTimestampFinishedOnWO.next())
					{
     					// The column index is reset so that ++i reads column 1 as the timestamp id
     					// and column 2 as the timestamp date.
     					i=0;
     					prsrd.setTimestampId(rsTimestampFinishedOnWO.getString(++i) != null ? rsTimestampFinishedOnWO.getString(i) : "");
     					prsrd.setTimestampDate(rsTimestampFinishedOnWO.getString(++i) != null ? rsTimestampFinishedOnWO.getString(i) : "");
					}
				  }
				  // A case with an empty timestamp date is never categorised.
				  if (! prsrd.getTimestampDate().equalsIgnoreCase("")    ) 
				  {
					   timestampDate = XDINUtil.formatStringToDate(prsrd.getTimestampDate()).getTime(); 							
					   if  ( isDatePeriodSet && 
							(fromDate <= timestampDate && timestampDate <= toDate ) )
					   {
					     // Categories are only counted when a period is set and the timestamp
					     // falls inside it, with both ends included.
					     updateListTimestampCommentOnWO(prsrd,categoryMap);
					   }
				  }
				
		       	   // Materials are always added when no period is set. When a period is set, they
		       	   // are only added for timestamps inside it.
		       	   if (isDatePeriodSet) 
		       	   {
	                 if (! prsrd.getTimestampDate().equalsIgnoreCase(""    ) &&
	                     (fromDate <= timestampDate && timestampDate <= toDate ) )
	                 {
		              addCaseMaterialToData(caseMaterialMap, prsrd, prepMaterialsOnWOs);
		             }
		       	   } 
		       	   else 
		       	   {
	                   addCaseMaterialToData(caseMaterialMap, prsrd, prepMaterialsOnWOs);
     	           }
				  // The case is recorded as reported whether or not it fell inside the period.
				  alreadyreported.add(prsrd);
				  BaseLogHandler.debug(this.getClass().getName(), "getFollowUpOperationStatistics", "wo finish:" + prsrd.getWorkOrderId());
					
				  }
			  else
			  {   // Get latest timestamp on the workorder
				  
				  // Only rollout status "3" is added to awaitingResponse. It is added even when
				  // the work order has no timestamp row, in which case the timestamp fields keep
				  // the values set earlier for this case.
				  if (prsrd.getRollOutStatus().equalsIgnoreCase("3"))
				  {
					prepLatestTimestampOnWO.setString(1, prsrd.getWorkOrderId());
					rsLatestTimestampOnWO = prepLatestTimestampOnWO.executeQuery();
					if (rsLatestTimestampOnWO.next())
					{
						// As above, column 1 is the timestamp id and column 2 is the timestamp
						// date.
						i=0;
						prsrd.setTimestampId(rsLatestTimestampOnWO.getString(++i) != null ? rsLatestTimestampOnWO.getString(i) : "");
						prsrd.setTimestampDate(rsLatestTimestampOnWO.getString(++i) != null ? rsLatestTimestampOnWO.getString(i) : "");
					}
					awaitingResponse.add(prsrd);
					BaseLogHandler.debug(this.getClass().getName(), "getFollowUpOperationStatistics", "wo received:" + prsrd.getWorkOrderId());
				} 
				}
			  }
			}

			// put information in CaseAmmInfoData
			data.setAlreadyReported(alreadyreported);
			data.setAwaitingResponse(awaitingResponse);
			data.setCategoryMap(categoryMap);
			data.setCaseMaterialMap(caseMaterialMap);
			
			return data;
		}
		catch (SQLException sqlEx)
		{
			throw new DAOException("Ett databasfel uppstod när en sökning efter ärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".getFollowUpOperationStatistics()", "", sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("Ett databasfel uppstod när en sökning efter ärenden skulle utföras.", e.getMessage(), this.getClass().getName() + ".getFollowUpOperationStatistics()", "", e);
		}
		finally 
		{
	    	BaseDAO.closeSocket(prepGetCase);
	        BaseDAO.closeSocket(prepGetCustomer);
	        BaseDAO.closeSocket(prepGetOnGoingWorkorder);
	        BaseDAO.closeSocket(prepGetFinishedWorkorder);
	        BaseDAO.closeSocket(prepTimestampCommentOnWO);
	        BaseDAO.closeSocket(prepTimestampFinishedOnWO);
	        BaseDAO.closeSocket(prepLatestTimestampOnWO);
	        BaseDAO.closeSocket(prepMaterialsOnWOs);
	        BaseDAO.closeSocket(rsCase);
	        BaseDAO.closeSocket(rsCustomer);
	        BaseDAO.closeSocket(rsOnGoingWorkorder);
	        BaseDAO.closeSocket(rsFinishedWorkorder);
	        BaseDAO.closeSocket(rsTimestampCommentOnWO);
	        BaseDAO.closeSocket(rsTimestampFinishedOnWO);
	        BaseDAO.closeSocket(rsLatestTimestampOnWO);
	        BaseDAO.closeSocket(rsInstallationInfo);
	        BaseDAO.closeSocket(prepGetInstallationInfo);
	        BaseDAO.closeSocket(rsDateOnSendWO);		
	      	
		}
	  }

	
   
}
