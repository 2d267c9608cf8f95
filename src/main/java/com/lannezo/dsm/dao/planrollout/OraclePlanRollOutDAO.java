/*
 * Reads and updates the case, installation and customer databases behind a meter rollout. It
 * searches installations for a rollout area, stages them in a temporary batch table, and loads
 * rollout batches with their planned, exception and excluded child cases. It also builds follow-up
 * counts, lists and material statistics. Apart from the static test harness in main, each method
 * takes its connections from the caller, builds SQL in a StringBuffer, binds values and closes its
 * own statements and result sets. The class declares no fields, so all shared state is in the
 * database. Several search methods delete their temporary search batch rows when they fail.
 */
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
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutStatisticResultData;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;
import com.lannezo.wms.planrollout.util.XMLParser;
import java.sql.Types;
import java.util.List;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.util.Paginator;
import se.melritix.kss.util.KSSUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.wms.background.BackgroundJobMonitor;
import com.lannezo.wms.planrollout.data.FollowUpRollOutResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.FollowUpRollOutSearchCriteria;
import java.util.TreeSet;
import java.sql.Date;


/**
 * Data access for the rollout plan. Each method reads through the Connection it is given and never
 * closes that connection; only its own statements and result sets are closed.
 *
 * Oracle data access for plan roll-out follow-up. It reads cases, workorders and timestamps
 * through the case connection, customer data through the customer connection and installation data
 * through the installation connection. Each connection is passed in per call and is never closed
 * here.
 *
 * Reads installations in a rollout area together with their customer, meter,
 * exclusion and property contact data, and adds case material figures to
 * statistics.
 *
 * Oracle DAO for follow-up searches on roll-out cases. Both search methods take the caller's
 * connection and close only the statements and result sets they open themselves.
 *
 * DAO for planning a meter rollout. It reads installations from a temporary search batch and
 * enriches each one with installation, contract, customer, phone, meter and exclusion data taken
 * from three separate connections.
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
        // Both start as null so the finally block can always try to close them; closing a null
        // throws a NullPointerException, which the empty catch there swallows.
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            StringBuffer query = new StringBuffer(200);
            // Groups the child cases of one parent by their misc info type 24 value, giving one
            // row per distinct value and its count. The left outer join keeps children that have
            // no type 24 row; they form a group whose value is null.
            query.append("select cmi.value, count(cmi.value) ");
            query.append(" from ARENDEADM.case_info ci left outer join ARENDEADM.wms_case_misc_info cmi ");
            query.append(" on ci.case_id = cmi.case_id and cmi.case_misc_info_type = 24 ");
            Vector fields = new Vector(2);
            // If this call leaves fields empty, the isEmpty check below throws before any
            // statement is prepared, so the query never runs without a parent case restriction.
            addIntFieldToSql(query, fields, " where ci.parent_case_id = ? ", data.getCaseId());
            // Leaves out the parent's own row in case it is recorded as its own parent, so only
            // real children are counted.
            query.append(" and ci.parent_case_id <> ci.case_id ");
            query.append(" group by cmi.value ");
           
            // The ParameterException reaches the generic catch below, which rethrows it unchanged
            // if it is a LogicException and otherwise wraps it in a DAOException.
            if (fields.isEmpty()) throw new ParameterException("Du måste ange minst en sökparameter.");

            stmt = arende_conn.prepareStatement(query.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            int readyInstallationsCount = 0; 
            int totalInstallationsCount = 0;
            while (rs.next())
            {
            	// getInt returns 0 for SQL NULL, so the group of children without a type 24 row
            	// becomes "0". That group adds to the total but never to the ready count.
            	String tmpInstallationStatus = String.valueOf(rs.getInt(1));
            	int tmpInstallationsCount = rs.getInt(2);
            	// Ska visas antlet anläggningar med status Klar för installation, detta ges av antalet mätare med klassificering 7,9,10
            	if(tmpInstallationStatus.equals("7") ||
            	   tmpInstallationStatus.equals("9") || 
            	   tmpInstallationStatus.equals("10") )
            	{
            		// Only the values 7, 9 and 10 add to the ready count; each row's count goes
            		// into the total whatever its value.
            		readyInstallationsCount = readyInstallationsCount + tmpInstallationsCount;
            	}
            	totalInstallationsCount = totalInstallationsCount + tmpInstallationsCount;
            }
            // The percentage is only set when at least one ready row exists; otherwise
            // percentReady keeps whatever value the object had. Since the ready count is part of
            // the total, a non-zero ready count also rules out division by zero below.
            if (readyInstallationsCount !=0)
            {
            	// Multiplying by 100.0 first forces floating-point division. Example: groups 7→3,
            	// 9→2 and null→5 give ready 5 and total 10, so 100.0 * 5 / 10 = 50.0.
            	double readyInstallationPercent = 100.0 * readyInstallationsCount / totalInstallationsCount;
                // NumberFormat uses the default locale and, with no fraction digits, rounds
                // half-even. 33.33 becomes "33", 66.67 becomes "67", and 50.5 becomes "50".
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits( 0 );
                data.setPercentReady(nf.format(readyInstallationPercent));      
            }
        }

        catch (SQLException sqlEx)
        {
            // SQL errors are wrapped with the Swedish user message, the driver message, a location
            // string and the ANLDB database tag.
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", sqlEx.getMessage(), this.getClass().getName() + ".countRollOutBatchList()", "ANLDB", sqlEx);
        }
        catch (Exception e)
        {
            if (e instanceof LogicException) throw (LogicException) e;
            throw new DAOException("Ett databasfel uppstod när antalet anläggningar i ett AMM-område skulle räknas.", e.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", e);
        }
        finally
        {
            // Closing a null here throws, and the empty catch hides that, so no null checks are
            // needed.
            try {rs.close();} catch (Exception ign) {}
            try {stmt.close();} catch (Exception ign) {}
        }
    }
    

    /**
     * Stand-alone test run: registers the Oracle thin driver, opens the case, customer and
     * installation connections, runs searchRollOutFollowUpList for one parent case and roll-out
     * status, and prints the result.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException
    {

        // Loading the driver by reflection and registering it lets DriverManager.getConnection
        // accept the jdbc:oracle:thin URLs below.
        DriverManager.registerDriver((Driver) Class.forName("oracle.jdbc.driver.OracleDriver").newInstance());
        final String oracleConnectionURL = "jdbc:oracle:thin:@203.0.113.10:1521:WARENDE";
        Connection arende_conn = null;
        Connection cust_conn = null;
        Connection inst_conn = null;
        try
        {
            // Three separate connections match the three parameters that the DAO methods take:
            // case database, customer database and installation database.
            arende_conn = DriverManager.getConnection(oracleConnectionURL, "<ARENDE_DB_USER>", "<ARENDE_DB_PASSWORD>");
            cust_conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.20:1521:E1CAB", "<CUSTOMER_DB_USER>", "<CUSTOMER_DB_PASSWORD>");
            inst_conn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:WANL", "<INSTALLATION_DB_USER>", "<INSTALLATION_DB_PASSWORD>");
            OraclePlanRollOutDAO dao = new OraclePlanRollOutDAO();
            PlanRollOutListData mcmvo= new PlanRollOutListData();
            mcmvo.setCaseId("4384390");
            // Any status other than "0" makes searchRollOutFollowUpList add the wms_case_misc_info
            // value filter, so "1" limits the list to cases with that follow-up value.
            mcmvo.setRollOutStatus("1");
            // This inner try only prints the stack trace, so a failing search still reaches the
            // finally block that closes the three connections.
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
                // Each connection is closed only if it was opened, since getConnection may have
                // failed part way.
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
        // Stays 0 if the count query returns no row.
        int numberOfSitesInSearch = 0;

        Statement preStmt = null;
        ResultSet preRs = null;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
        	
            // The count comes from the installation connection alone; no case data takes part in
            // it.
            StringBuffer query = new StringBuffer(200);
            // Values bound to the placeholders in the query, in order
            ArrayList params = new ArrayList();
            // Counts distinct installation ids, so an installation that appears on several rows of
            // the table is counted once.
            query.append("select count(distinct i.INSTALLATION_ID) as count ");
            query.append("from anladm.info_installation i  ");
            // "where 1=1" lets every optional filter below begin with " and " without tracking
            // whether it is the first.
            query.append("where 1=1 ");
            // The networks become one bracketed OR group. Example: networks A and B give " and (
            // i.NETWORK =  ?  or  i.NETWORK =  ? ) " with params A, B. An empty or null collection
            // adds nothing.
            if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0)
            {
                Iterator it = mcmvo.getNetWorks().iterator();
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
            // Post codes form a second OR group, combined with the network group by AND.
            if (mcmvo.getPostCodes()!= null && mcmvo.getPostCodes().size() > 0)
            {
                Iterator it = mcmvo.getPostCodes().iterator();
                String andOr = " and ( ";
                while (it.hasNext())
                {
                    String postCode = (String) it.next();
                    // A five-character post code gets a space after its third character, so
                    // "12345" is bound as "123 45". Codes of any other length, such as "123 45",
                    // are bound as given.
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
            // Reading areas form a third OR group; the three groups must all match.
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
            
             // Installations with any of these four status values, in Swedish or English, are
             // never counted.
             query.append(" and i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");
             
          
            
            stmt = connAnl.prepareStatement(query.toString());
            // Values are bound in the order they were appended: networks, then post codes, then
            // reading areas. That order must match the placeholders in the SQL text.
            for (int p = 0; p < params.size(); p++)
                stmt.setString(p + 1, (String) params.get(p));
            rs = stmt.executeQuery();
            // count(...) without group by returns one row, so the count is read from column 1.
            if (rs.next())
                numberOfSitesInSearch = rs.getInt(1);

            // These are closed again in finally; closing a JDBC object that is already closed has
            // no effect.
            rs.close();
            stmt.close();
        }
        catch (SQLException sqlEx)
        {
            throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".countSitesInSearch()", "ANLDB", sqlEx);
        }
        catch (Exception e)
        {
            // LogicExceptions pass through unchanged; any other exception becomes a DAOException.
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
        // Stays 0 if the count query returns no row.
        int numberOfInstallations = 0;

       PreparedStatement stmt = null;
       ResultSet rs = null;
        try
        {   
            StringBuffer query = new StringBuffer(200);
            // Counts the child cases of one parent that have the given case reason.
            // loadRollOutBatch calls this with the list ids 72, 73 and 74.
            query.append(" select count(*)  ");
            query.append("from arendeadm.case_info ci ");
            query.append("where ci.PARENT_CASE_ID = ? ");
            query.append("and ci.CASE_REASON_ID = ? ");
            stmt = connArende.prepareStatement(query.toString());
            // Both ids are bound as strings and converted by the database to the column types.
            stmt.setString(1, caseId);
            stmt.setString(2, listId);
            rs = stmt.executeQuery();
            if (rs.next()) numberOfInstallations = rs.getInt(1);
            rs.close();
            stmt.close();
            // Returning inside try still runs the finally block, which closes the result set and
            // statement a second time without effect.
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
	 * Builds the same follow-up statistics as getFollowUpRollOutStatistics, but for an explicit
	 * collection of cases. Each case is loaded by id, enriched with customer, installation and
	 * latest work order, then put into the already-reported or awaiting-response list. The
	 * completed ones also feed the per-comment category map and the per-material map, and all four
	 * results are set on data.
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
		// Cases whose work order is completed and whose roll-out status is 4 to 7 go into
		// alreadyreported; cases with roll-out status 3 and a work order that is not counted there
		// go into awaitingResponse.
		ArrayList awaitingResponse = new ArrayList();
		ArrayList alreadyreported = new ArrayList();
		// categoryMap maps a timestamp comment text to the cases finished with that comment.
		// caseMaterialMap maps a material name to a PlanRollOutStatisticResultData holding the
		// summed quantity and work orders.
		Map categoryMap = new HashMap();
		Map caseMaterialMap= new HashMap(); 
		// The widest bounds are the defaults, so an open end of the period lets every date through
		// on that side.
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
	        // updateDate only reports whether either bound is set; Java passes the longs by value,
	        // so its assignments never reach these variables. The bounds are therefore parsed
	        // again here.
	        if (isDatePeriodSet) {
	            // Example: periodFrom "" and periodTo given leaves fromDate at 0, so every
	            // timestamp up to the end date is in period.
	            if (!data.getPeriodFrom().equalsIgnoreCase(""))
	                fromDate = XDINUtil.formatStringToDate(data.getPeriodFrom()).getTime();
	            if (!data.getPeriodTo().equalsIgnoreCase(""))
	                toDate = XDINUtil.formatStringToDate(data.getPeriodTo()).getTime();
	        }
	 
			// The SQL texts are built once and each statement is prepared once, then re-executed
			// for every case with new bind values.
			StringBuffer getCasesSql = generateCasesSql(data); 
			StringBuffer getInstallationInfo =generateInstallationSql();
			StringBuffer getCustData = generateCustomerSql();
			
			StringBuffer getOnGoingWOCaseSql = generateOnGoingWOSql(data);
			StringBuffer timestampCommentOnWOSql = generateTimestampCommentOnWOSql();
			StringBuffer getTimestampFinishedOnWOSql = generateTimestampFinishedOnWOSql();
			StringBuffer getLatestTimestampOnWOSql =generateLatestTimestampOnWOSql();			
			StringBuffer getMaterialsSql = generateMaterialsSql();
			// The statements are spread over the three connections: case data, work orders,
			// timestamps and materials on arendeConn, customers on custConn, installations on
			// instConn.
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
			 // Every element of casesInMSA must be a BaseSearchCaseData, or the cast throws and
			 // the whole call fails as a DAOException.
			 BaseSearchCaseData caseData = (BaseSearchCaseData) itCases.next();
			  // The case query from generateCasesSql has one placeholder, the case id.
			  prepGetCase.setString(1,caseData.getCaseId());
			  rsCase = prepGetCase.executeQuery();
			  // Reset for each case so that a timestamp date from the previous case cannot leak
			  // into this case's period test.
			  timestampDate =0;
			  i=0;
			  // A fresh object per case is needed because each one is stored in result lists and
			  // maps.
			  prsrd = new PlanRollOutSearchResultData();
			  // updateCaseData reads at most one row. If the case does not match the query, the
			  // object keeps its default field values.
			  updateCaseData(prsrd,  rsCase);
			  
			  // The customer is found through the customer id read from the case row.
			  prepGetCustomer.setString(1,prsrd.getCustomerId());
			  rsCustomer = prepGetCustomer.executeQuery();
			  updateCustomerData(prsrd,  rsCustomer);
			  
			  // The installation query needs both installation id and network, because the same id
			  // can occur in several networks.
			  prepGetInstallationInfo.setString(1,prsrd.getInstallationId());
			  prepGetInstallationInfo.setString(2,prsrd.getNetwork());
			  rsInstallationInfo = prepGetInstallationInfo.executeQuery();
			  updateInstallationData(prsrd, rsInstallationInfo);
			  
			  // Finds the newest work order child of this case with the configured work order type
			  // and service type.
			  prepGetOnGoingWorkorder.setString(1, prsrd.getCaseId());
			  rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
			  updateWOData(prsrd, rsOnGoingWorkorder);
			  
              // check if there is any workorderId
			  if (! prsrd.getWorkOrderId().equalsIgnoreCase(""))
			  {
				  // A completed work order (status id "3") on a case with roll-out status 4, 5, 6
				  // or 7 is reported as done. Any other combination falls through to the
				  // awaiting-response check below.
				  if (prsrd.getWorkOrderStatusId().equals("3") && 
						  (prsrd.getRollOutStatus().equalsIgnoreCase("5") || 
						   prsrd.getRollOutStatus().equalsIgnoreCase("7") ||
						   prsrd.getRollOutStatus().equalsIgnoreCase("4") ||
						   prsrd.getRollOutStatus().equalsIgnoreCase("6")) ) 
				  {
			      // Get timestamp data if WO is completed and a timestamp comment is set
			      prepTimestampCommentOnWO.setString(1, prsrd.getWorkOrderId());
				  // The first query returns the timestamp name, date and optional comment for
				  // timestamp ids 25 and 444 with a real date.
				  rsTimestampCommentOnWO = prepTimestampCommentOnWO.executeQuery();
				  if (rsTimestampCommentOnWO.next())
				  {
					updateTimestampData(prsrd, rsTimestampCommentOnWO);
				  }
				  else
				  {
					// No timestamp comment, get timestamp from finished WO
					prepTimestampFinishedOnWO.setString(1, prsrd.getWorkOrderId());
					rsTimestampFinishedOnWO = prepTimestampFinishedOnWO.executeQuery();
     				if (rsTimestampFinishedOnWO.next())
					{
     					i=0;
     					// Columns 1 and 2 hold the timestamp name and the YYYY-MM-DD date.
     					prsrd.setTimestampId(rsTimestampFinishedOnWO.getString(++i) != null ? rsTimestampFinishedOnWO.getString(i) : "");
     					prsrd.setTimestampDate(rsTimestampFinishedOnWO.getString(++i) != null ? rsTimestampFinishedOnWO.getString(i) : "");
					}
				  }
				  // The date string is in the YYYY-MM-DD form produced by to_char, which XDINUtil
				  // parses into milliseconds for comparison with the period bounds.
				  if (! prsrd.getTimestampDate().equalsIgnoreCase("")    ) 
				  {
					   timestampDate = XDINUtil.formatStringToDate(prsrd.getTimestampDate()).getTime(); 							
					   // Categories are only filled when a period is set and the date lies in it,
					   // bounds included. Without a period no case is categorised here.
					   if  ( isDatePeriodSet && 
							(fromDate <= timestampDate && timestampDate <= toDate ) )
					   {
					     updateListTimestampCommentOnWO(prsrd,categoryMap);
					   }
				  }
				
		       	   // With a period, materials are counted only for cases completed inside it;
		       	   // without a period, every completed case adds its materials.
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
				  // Every completed case is listed as already reported, whether or not its date
				  // falls in the period.
				  alreadyreported.add(prsrd);
				  BaseLogHandler.debug(this.getClass().getName(), "getFollowUpOperationStatistics", "wo finish:" + prsrd.getWorkOrderId());
					
				  }
			  else
			  {   // Get latest timestamp on the workorder
				  
				  // Only roll-out status "3" is listed as awaiting response. The latest timestamp
				  // of the work order is attached when one exists, and the case is listed either
				  // way.
				  if (prsrd.getRollOutStatus().equalsIgnoreCase("3"))
				  {
					prepLatestTimestampOnWO.setString(1, prsrd.getWorkOrderId());
					rsLatestTimestampOnWO = prepLatestTimestampOnWO.executeQuery();
					if (rsLatestTimestampOnWO.next())
					{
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
			// No exception is passed through unchanged here; LogicExceptions are wrapped in
			// DAOException like any other.
			throw new DAOException("Ett databasfel uppstod när en sökning efter ärenden skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".getFollowUpOperationStatistics()", "", sqlEx);
		}
		catch (Exception e)
		{
			throw new DAOException("Ett databasfel uppstod när en sökning efter ärenden skulle utföras.", e.getMessage(), this.getClass().getName() + ".getFollowUpOperationStatistics()", "", e);
		}
		finally 
		{
	    	// Under JDBC, re-executing a statement closes its previous result set, so only the
	    	// last result set of each statement is still open to close here.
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


        /**
         * Method getFollowUpRollOutStatistics
         * This method retrieves the child cases of the given case that have roll-out status 3, 4, 5, 6 or 7,
         * together with their customer and installation information. Cases with status 3 are put among the
         * cases awaiting response. For the other statuses the latest workorder is looked up, and if its status
         * is 3 the case is put among the already reported cases, sorted into categories by timestamp comment
         * (within the selected period) and its materials are collected.
         *
         * @param data CaseAmmInfoData
         * @param arendeConn Connection
         * @param custConn Connection
         * @param instConn Connection
         * @return CaseAmmInfoData
         * @throws DAOException, LogicException
         */
        public CaseAmmInfoData getFollowUpRollOutStatistics(CaseAmmInfoData data, Connection arendeConn, Connection custConn,
                        Connection instConn) throws DAOException, LogicException {
                // Reused for every case row; a new object is created per row.
                PlanRollOutSearchResultData prsrd = null;
                PreparedStatement statGetCases = null;
                PreparedStatement prepGetCustomer = null;
                PreparedStatement prepGetOnGoingWorkorder = null;
                PreparedStatement prepGetFinishedWorkorder = null;
                PreparedStatement prepTimestampCommentOnWO = null;
                PreparedStatement prepTimestampFinishedOnWO = null;
                PreparedStatement prepLatestTimestampOnWO = null;
                PreparedStatement prepMaterialsOnWOs = null;
                PreparedStatement prepGetInstallationInfo=null;
                ResultSet rsCases = null;
                ResultSet rsCustomer = null;
                ResultSet rsOnGoingWorkorder = null;
                ResultSet rsFinishedWorkorder = null;
                ResultSet rsTimestampCommentOnWO = null;
                ResultSet rsTimestampFinishedOnWO = null;
                ResultSet rsLatestTimestampOnWO = null;
                ResultSet rsInstallationInfo=null;
                ResultSet rsDateOnSendWO = null;

                ArrayList awaitingResponse = new ArrayList();
                ArrayList alreadyreported = new ArrayList();
                Map categoryMap = new HashMap();
                Map caseMaterialMap = new HashMap();

                // Builds seven SQL texts first, prepares them, then walks the case rows. The
                // nested per-row lookups all reuse the prepared statements.
                try {

                        ////////////////////////////////////////////////////////////////////////////////////////////
                        //Hämtar Caser
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        StringBuffer getCasesSql = new StringBuffer(" select ic.CASE_ID, wcmi.VALUE, ic.STATUS_ID, ");
                        // Each child case of the parent (bind 1) with the given case type (bind 2)
                        // is joined to its misc info type 14 value, which becomes the roll-out
                        // status. It is also joined to its newest dated timestamp 511 row, whose
                        // date becomes caseDate; a child without such a row is left out.
                        getCasesSql.append(" cs.STATUS_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
                        getCasesSql.append(" ic.INSTALLATION_ID, ic.NETWORK, ic.CUSTOMER_ID ");
                        getCasesSql.append(" from arendeadm.WMS_CASE_MISC_INFO wcmi,");
                        getCasesSql.append(" " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                                        + " cs, ");
                        getCasesSql.append(" arendeadm.CASE_INFO ic, ");
                        getCasesSql.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct ");
                        getCasesSql.append(" where ic.CASE_ID = wcmi.CASE_ID ");
                        getCasesSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
                        getCasesSql.append(" and ic.PARENT_CASE_ID = ? ");
                        getCasesSql.append(" and ic.STATUS_ID = cs.STATUS_ID ");
                        getCasesSql.append(" and ic.CASE_TYPE_ID = ? ");
                        // data.getWorkorderType() must not be null here; when it is "151", only
                        // children with case reason 72 are taken.
                        if (data.getWorkorderType().equals("151")) {
                                getCasesSql.append(" and ic.case_reason_id = '72'");
                        }
                        // Keeps only roll-out statuses 3 to 7, the ones handled by the two
                        // branches in the loop below.
                        getCasesSql.append(" AND wcmi.VALUE in (5,");
                        getCasesSql.append(" 6,");
                        getCasesSql.append(" 4,");
                        getCasesSql.append(" 7,");
                        getCasesSql.append(" 3) ");
                        getCasesSql.append(" and ic.case_id = ct.case_id ");
                        getCasesSql.append(" and ct.case_timestamp_id = ");
                        // Of several timestamp 511 rows, only the one with the highest
                        // case_timestamp_id is joined, so each case yields one row.
                        getCasesSql.append(" ( SELECT MAX (ctt.case_timestamp_id) ");
                        getCasesSql.append(" FROM "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctt ");
                        getCasesSql.append(" WHERE ctt.case_id = ct.case_id ");
                        getCasesSql.append(" AND ctt.timestamp_id = 511 ");
                        getCasesSql.append(" and ctt.timestamp_date is not null) ");
                        getCasesSql.append(" order by ic.CASE_ID ");

                        // Installation address and current meter: only the meter row with no end
                        // date joins, so an installation without an open meter returns no row and
                        // keeps empty address fields.
                        StringBuffer getInstallationInfo = new StringBuffer(
                                        " SELECT ins.street, ins.streetno, ins.letter, ");
                        getInstallationInfo.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ins.self_reading,");
                        getInstallationInfo.append(" ins.house_type, ins.house_type_other, meter.meterno ");
                        getInstallationInfo.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
                        getInstallationInfo.append(" where ins.installation_id = ? ");
                        getInstallationInfo.append(" AND ins.network = ? ");
                        getInstallationInfo.append(" AND meter.installation_id = ins.installation_id ");
                        getInstallationInfo.append(" AND meter.network = ins.network ");
                        getInstallationInfo.append(" AND meter.end_date is null ");
                        
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        //Hämtar kunduppgifter
                        ////////////////////////////////////////////////////////////////////////////////////////////
                        StringBuffer getCustData = new StringBuffer(" SELECT cust.firstname, cust.lastname, ");
                        // One row per communication entry of the customer. Because the
                        // communication_type filter is in the WHERE clause, a customer without a
                        // valid communication entry returns no row at all.
                        getCustData.append(" cust.customer_type, com.communication_type, com.communications ");
                        getCustData.append(" FROM view_search_customer cust ");
                        getCustData.append(" left outer join ");
                        getCustData.append(" view_info_communication com ");
                        getCustData.append(" on ");
                        getCustData.append(" cust.customer_code = com.customer_code ");
                        getCustData.append(" where cust.customer_code = ? ");
                        getCustData
                                        .append(" and communication_type in "
                                                        + InstallationUtil
                                                                        .getValidCommunicationTypesToSQL());

                        // The work order is the child with the highest case id of the given type
                        // (bind 1) under the case (bind 2), and it must carry misc info type 20
                        // with the service type value (bind 3).
                        StringBuffer getOnGoingWOCaseSql = new StringBuffer(
                                        " select ic.CASE_ID, status.STATUS_NAME, ic.STATUS_ID, ct.name ");
                        getOnGoingWOCaseSql.append(" from arendeadm.CASE_INFO ic, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")
                                        + " status, ");
                        getOnGoingWOCaseSql.append(" arendeadm.WMS_CASE_MISC_INFO type, arendeadm.CASE_TYPE ct ");
                        getOnGoingWOCaseSql.append(" where ic.CASE_ID = (select max(CASE_ID) ");
                        getOnGoingWOCaseSql.append(" from arendeadm.CASE_INFO ic1 ");
                        getOnGoingWOCaseSql.append(" where ic1.CASE_TYPE_ID = ? ");
                        getOnGoingWOCaseSql.append(" and ic1.PARENT_CASE_ID = ? )");
                        getOnGoingWOCaseSql.append(" and ic.CASE_ID = type.CASE_ID");
                        getOnGoingWOCaseSql.append(" and type.CASE_MISC_INFO_TYPE = '20' ");
                        getOnGoingWOCaseSql.append(" and type.VALUE = ? ");
                        getOnGoingWOCaseSql.append(" and ic.STATUS_ID = status.STATUS_ID ");
                        getOnGoingWOCaseSql.append(" and ic.case_type_id = ct.case_type_id ");

                        // Timestamps 25 and 444 of the work order with a real date, outer joined
                        // to their comment text, so rows without a comment still return with a
                        // null comment.
                        StringBuffer getTimestampCommentOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), tc.TIMESTAMP_COMMENT ");
                        getTimestampCommentOnWOSql.append(" from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")
                                        + " tc, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getTimestampCommentOnWOSql.append(" where ct.CASE_ID = ? ");
                        getTimestampCommentOnWOSql.append(" and ct.TIMESTAMP_ID in (25,444) ");
                        // NVL(to_number(to_char(date,'YYYYMMDD')),0) turns a null date into 0 and
                        // a real date into a number such as 20240115, so the != 0 test drops rows
                        // without a date.
                        getTimestampCommentOnWOSql
                                        .append(" and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
                        getTimestampCommentOnWOSql
                                        .append(" and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID(+)  ");
                        getTimestampCommentOnWOSql.append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");

                        // Same timestamps as above but without the comment join; used when the
                        // comment query finds no row.
                        StringBuffer getTimestampFinishedOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
                        getTimestampFinishedOnWOSql.append("from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getTimestampFinishedOnWOSql.append("where ct.CASE_ID = ? ");
                        getTimestampFinishedOnWOSql.append("and ct.TIMESTAMP_ID in (25,444) ");
                        getTimestampFinishedOnWOSql.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
                        getTimestampFinishedOnWOSql
                                        .append("and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");

                        // Rows whose date equals the newest real date on the work order. Several
                        // timestamps can share that date; the loop reads only the first row
                        // returned.
                        StringBuffer getLatestTimestampOnWOSql = new StringBuffer(
                                        " select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
                        getLatestTimestampOnWOSql.append("from "
                                        + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                        + " ct, "
                                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                        + " tt ");
                        getLatestTimestampOnWOSql.append("where ct.CASE_ID = ? ");
                        getLatestTimestampOnWOSql.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
                        getLatestTimestampOnWOSql.append("and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
                        getLatestTimestampOnWOSql
                                        .append("from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                                                        + " ");
                        getLatestTimestampOnWOSql.append("where CASE_ID = ct.CASE_ID ");
                        getLatestTimestampOnWOSql
                                        .append("and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) ");

                        // Materials registered on one case. The outer join keeps a material whose
                        // id has no MATERIAL_INFO row, with a null name.
                        StringBuffer getMaterialsSql = new StringBuffer("select distinct wmc.CASE_ID, ");
                        getMaterialsSql.append(" wmc.MATERIAL_CODE, wmi.MATERIAL_NAME, wmc.MATERIAL_QUANTITY ");
                        getMaterialsSql.append(" from arendeadm.WMS_CASE_MATERIAL wmc, ");
                        getMaterialsSql.append(" arendeadm.WMS_MATERIAL_INFO wmi ");
                        getMaterialsSql.append(" where wmc.CASE_ID = ? ");
                        getMaterialsSql.append(" and wmc.MATERIAL_ID = wmi.MATERIAL_ID(+) ");
                        getMaterialsSql.append(" order by wmc.CASE_ID  ");

                        prepGetCustomer = custConn.prepareStatement(getCustData.toString());
                        prepGetOnGoingWorkorder = arendeConn.prepareStatement(getOnGoingWOCaseSql.toString());
                        // Binds 1 and 3 are the same for every case, so they are set once. Under
                        // JDBC a parameter keeps its value until it is set again, and only bind 2
                        // changes per case.
                        prepGetOnGoingWorkorder.setObject(1, data.getWorkorderType());
                        prepGetOnGoingWorkorder.setObject(3, data.getServiceTypeId());
                        prepTimestampCommentOnWO = arendeConn.prepareStatement(getTimestampCommentOnWOSql.toString());
                        prepTimestampFinishedOnWO = arendeConn.prepareStatement(getTimestampFinishedOnWOSql.toString());
                        prepLatestTimestampOnWO = arendeConn.prepareStatement(getLatestTimestampOnWOSql.toString());
                        prepMaterialsOnWOs = arendeConn.prepareStatement(getMaterialsSql.toString());
                        prepGetInstallationInfo=instConn.prepareStatement(getInstallationInfo.toString());
                        
                        // The case query uses the caller's parent case id and case type, bound
                        // with setObject so the driver chooses the SQL type.
                        statGetCases = arendeConn.prepareStatement(getCasesSql.toString());
                        statGetCases.setObject(1, data.getCaseId());
                        statGetCases.setObject(2, data.getCaseType());

                        rsCases = statGetCases.executeQuery();

                        // 0 and Long.MAX_VALUE mean an open period, which every date satisfies on
                        // that side.
                        long fromDate = 0;
                        long toDate = Long.MAX_VALUE;
                        boolean isDatePeriodSet = false;
                        long timestampDate = 0;

                        // getPeriodFrom and getPeriodTo must not be null; "" means no bound.
                        // Setting either bound turns on the period test.
                        if (!data.getPeriodFrom().equalsIgnoreCase("")) {
                                fromDate = XDINUtil.formatStringToDate(data.getPeriodFrom()).getTime();
                                isDatePeriodSet = true;
                        }

                        if (!data.getPeriodTo().equalsIgnoreCase("")) {
                                toDate = XDINUtil.formatStringToDate(data.getPeriodTo()).getTime();
                                isDatePeriodSet = true;
                        }

                        int i = 0;
                        int rsNext = 0;
                        /////////////////////////////////////////////////////////////////////////////////
                        //Hämtar kund och installationsuppgifter och sorterar dem
                        /////////////////////////////////////////////////////////////////////////////////
                        while (rsCases.next()) {
                        	// Reset per case so the previous case's parsed date is not reused when
                        	// this case has no timestamp.
                        	timestampDate = 0;
                                i = 0;
                                prsrd = new PlanRollOutSearchResultData();

                                // Columns are read in SELECT order: case id, roll-out status,
                                // status id, status name, case date, installation id, network,
                                // customer id.
                                prsrd.setCaseId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setRollOutStatus((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setStatusId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCaseStatus((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCaseDate((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setInstallationId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setNetwork((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));
                                prsrd.setCustomerId((rsCases.getString(++i) != null ? rsCases.getString(i) : ""));

                                BaseLogHandler.debug(getClass().getName(), "getFollowUpRollOutStatistics", "case:"
                                                + prsrd.getCaseId());
                                // rsNext counts customer rows, so the name and customer type are
                                // taken from the first row only.
                                rsNext = 0;
                                prepGetCustomer.setString(1, prsrd.getCustomerId());
                                rsCustomer = prepGetCustomer.executeQuery();
                                // One row per communication type; the name and type are taken from the first row
                                while (rsCustomer.next()) {
                                        if (rsNext == 0) {
                                                i = 0;
                                                prsrd.setFirstName(rsCustomer.getString(1) != null ? rsCustomer
                                                                .getString(1) : "");
                                                prsrd.setLastName(rsCustomer.getString(2) != null ? rsCustomer
                                                                .getString(2) : "");
                                                // Customer type 1 becomes "Person" and 2
                                                // "Organisation"; any other value leaves the type
                                                // unset.
                                                int custType = rsCustomer.getInt(3);
                                                if (custType == 1) {
                                                        prsrd.setCustomerType("Person");
                                                }
                                                else if (custType == 2) {
                                                        prsrd.setCustomerType("Organisation");
                                                }
                                        }
                                        // Every row sets one phone by communication type: 1 home,
                                        // 3 work, 4 cell. Other types are skipped, and a later row
                                        // of the same type overwrites an earlier one.
                                        int comType = rsCustomer.getInt(4);
                                        if (comType == 1) {
                                                prsrd.setCustomerHomePhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");
                                        }
                                        else if (comType == 3) {
                                                prsrd.setCustomerWorkPhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");

                                        }
                                        else if (comType == 4) {
                                                prsrd.setCustomerCellPhone(rsCustomer.getString(5) != null ? rsCustomer
                                                                .getString(5) : "");

                                        }
                                        rsNext++;
                                }
                                
                                // Looked up by installation id and network read from the case row.
                                prepGetInstallationInfo.setString(1, prsrd.getInstallationId());
                                prepGetInstallationInfo.setString(2, prsrd.getNetwork());
                                rsInstallationInfo=prepGetInstallationInfo.executeQuery();
                                if (rsInstallationInfo.next()) {
                                	i=0;
                                        prsrd.setStreet(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setStreetNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setLetter(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setEntrance(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setApartmentNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setPostCode(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setPostAddress(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        // self_reading is normalised: "Y" stays "Y", any other
                                        // non-null value becomes "N", and null becomes "".
                                        prsrd.setSelfReadable(rsInstallationInfo.getString(++i) != null?(rsInstallationInfo.getString(i).equals("Y")?"Y":"N"):"");
                                        prsrd.setHouseType(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setHouseTypeOther(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                        prsrd.setMeterNo(rsInstallationInfo.getString(++i) != null?rsInstallationInfo.getString(i):"");
                                  }

                                // Statuses 4 to 7 can have a finished work order; status 3 is
                                // handled in the else branch.
                                if ((prsrd.getRollOutStatus().equalsIgnoreCase("5"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("7"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("4"))
                                                || (prsrd.getRollOutStatus().equalsIgnoreCase("6"))) {
                                        // Only bind 2, the parent case, changes per case.
                                        prepGetOnGoingWorkorder.setString(2, prsrd.getCaseId());
                                        rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
                                        if (rsOnGoingWorkorder.next()) {
                                                i = 0;
                                                // Column 2 is the status name and goes to
                                                // workOrderStatusId; column 3, the numeric status
                                                // id, goes to the local statusId used in the test
                                                // below.
                                                prsrd.setWorkOrderId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                prsrd.setWorkOrderStatusId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                String statusId = (rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : "");
                                                prsrd.setWorkOrderType((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));

                                                if (!prsrd.getWorkOrderId().equalsIgnoreCase("")) {

                                                        // Only a work order with status id "3" is processed
                                                        // further; a case whose work order has another
                                                        // status is put in neither list.
                                                        if (statusId.equals("3")) {

                                                                prepTimestampCommentOnWO.setString(1, prsrd
                                                                                .getWorkOrderId());
                                                                rsTimestampCommentOnWO = prepTimestampCommentOnWO
                                                                                .executeQuery();
                                                                // With a comment row, name, date and comment are all
                                                                // set; otherwise the finished-timestamp query
                                                                // supplies name and date only.
                                                                if (rsTimestampCommentOnWO.next()) {
                                                                        i = 0;
                                                                        prsrd.setTimestampId((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                        prsrd.setTimestampDate((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                        prsrd.setTimestampComment((rsTimestampCommentOnWO
                                                                                        .getString(++i) != null ? rsTimestampCommentOnWO
                                                                                        .getString(i) : ""));
                                                                }
                                                                else {
                                                                        prepTimestampFinishedOnWO.setString(1, prsrd
                                                                                        .getWorkOrderId());
                                                                        rsTimestampFinishedOnWO = prepTimestampFinishedOnWO
                                                                                        .executeQuery();
                                                                        if (rsTimestampFinishedOnWO.next()) {
                                                                                i = 0;
                                                                                prsrd.setTimestampId((rsTimestampFinishedOnWO
                                                                                                .getString(++i) != null ? rsTimestampFinishedOnWO
                                                                                                .getString(i) : ""));
                                                                                prsrd.setTimestampDate((rsTimestampFinishedOnWO
                                                                                                .getString(++i) != null ? rsTimestampFinishedOnWO
                                                                                                .getString(i) : ""));

                                                                        }
                                                                }
                                                                // Without a timestamp date the case is neither
                                                                // categorised nor period-tested, and timestampDate
                                                                // stays 0.
                                                                if (!prsrd.getTimestampDate().equalsIgnoreCase("")) {
                                                                        
                                                                        timestampDate = XDINUtil.formatStringToDate(
                                                                        		prsrd.getTimestampDate()).getTime();
                                                                        // Cases are only sorted into categories when a
                                                                        // period is given and the date lies within it,
                                                                        // bounds included.
                                                                        if (isDatePeriodSet) {
                                                                        	
                                                                                if (fromDate <= timestampDate
                                                                                                && timestampDate <= toDate) {
                                                                                	
                                                                                        // The comment text is the category key. Cases with a
                                                                                        // blank comment share the key "Avslutade-ingen
                                                                                        // kommentar".
                                                                                        if (!prsrd.getTimestampComment().equalsIgnoreCase("")) {
                                                                                                if (categoryMap.containsKey(prsrd
                                                                                                            .getTimestampComment())) {
                                                                                                        Collection col = (Collection) categoryMap
                                                                                                                        .get(prsrd
                                                                                                                                        .getTimestampComment());
                                                                                                        col.add(prsrd);
                                                                                                } else {
                                                                                                        Collection col = new ArrayList();
                                                                                                        col.add(prsrd);
                                                                                                        categoryMap.put(prsrd.getTimestampComment(), col);
                                                                                                }
                                                                                        } else {
                                                                                                if (categoryMap
                                                                                                                .containsKey("Avslutade-ingen kommentar")) {
                                                                                                        Collection col = (Collection) categoryMap
                                                                                                                        .get("Avslutade-ingen kommentar");
                                                                                                        col.add(prsrd);
                                                                                                } else {
                                                                                                        Collection col = new ArrayList();
                                                                                                        col.add(prsrd);
                                                                                                        categoryMap.put(
                                                                                                                        "Avslutade-ingen kommentar",
                                                                                                                        col);
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                                // With a period, materials count only for cases
                                                                // finished inside it. Since timestampDate is 0 for a
                                                                // case without a date, the blank-date test keeps
                                                                // such cases out.
                                                                if (isDatePeriodSet) {
                                                                	if ((!prsrd.getTimestampDate().equalsIgnoreCase(""))
                                                                                        && (fromDate <= timestampDate && timestampDate <= toDate)) {
                                                                                addCaseMaterialToData(caseMaterialMap,
                                                                                                prsrd, prepMaterialsOnWOs);
                                                                        }
                                                                }
                                                                else {
                                                                        addCaseMaterialToData(caseMaterialMap, prsrd,
                                                                                        prepMaterialsOnWOs);
                                                                }

                                                                // Each finished work order case is listed as already
                                                                // reported, whatever its date.
                                                                alreadyreported.add(prsrd);
                                                                BaseLogHandler.debug(getClass().getName(),
                                                                                "getFollowUpRollOutStatistics",
                                                                                "wo finish:" + prsrd.getWorkOrderId());
                                                        }
                                                }
                                        }
                                }
                                else if (prsrd.getRollOutStatus().equalsIgnoreCase("3")) {
                                        prepGetOnGoingWorkorder.setString(2, prsrd.getCaseId());
                                        rsOnGoingWorkorder = prepGetOnGoingWorkorder.executeQuery();
                                        if (rsOnGoingWorkorder.next()) {
                                                i = 0;
                                                prsrd.setWorkOrderId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                prsrd.setWorkOrderStatusId((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));
                                                String statusId = (rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : "");
                                                prsrd.setWorkOrderType((rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
                                                                .getString(i) : ""));

                                                // The newest dated timestamp of the work order gives
                                                // the name and date shown for the waiting case.
                                                if (!prsrd.getWorkOrderId().equalsIgnoreCase("")) {
                                                        prepLatestTimestampOnWO.setString(1, prsrd.getWorkOrderId());
                                                        rsLatestTimestampOnWO = prepLatestTimestampOnWO.executeQuery();
                                                        if (rsLatestTimestampOnWO.next()) {
                                                                i = 0;
                                                                prsrd.setTimestampId((rsLatestTimestampOnWO
                                                                                .getString(++i) != null ? rsLatestTimestampOnWO
                                                                                .getString(i) : ""));
                                                                prsrd.setTimestampDate((rsLatestTimestampOnWO
                                                                                .getString(++i) != null ? rsLatestTimestampOnWO
                                                                                .getString(i) : ""));
                                                        }
                                                }
                                                
                                                awaitingResponse.add(prsrd);
                                                BaseLogHandler.debug(getClass().getName(),
                                                                "getFollowUpRollOutStatistics",
                                                                "wo received:" + prsrd.getWorkOrderId());
                                        }
                                }

                        }
                        // Results are written into the caller's data object, which is also
                        // returned.
                        data.setAlreadyReported(alreadyreported);
                        data.setAwaitingResponse(awaitingResponse);
                        data.setCategoryMap(categoryMap);
                        data.setCaseMaterialMap(caseMaterialMap);
                        return data;
                }
                catch (SQLException sqlEx) {
                        // Every failure, including logic errors, leaves this method as a
                        // DAOException.
                        throw new DAOException(
                                        "Ett databasfel uppstod när en sökning efter ärenden skulle utföras.",
                                        sqlEx.getMessage(), getClass().getName() + ".getFollowUpRollOutStatistics()",
                                        "", sqlEx);
                }
                catch (Exception e) {
                        throw new DAOException(
                                        "Ett databasfel uppstod när en sökning efter ärenden skulle utföras.",
                                        e.getMessage(), getClass().getName() + ".getFollowUpRollOutStatistics()", "", e);
                }
                finally {
                        // Each close sits in its own try, so one failing close does not keep the
                        // others from running.
                        try {
                                if (statGetCases != null)
                                        statGetCases.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetCustomer != null)
                                        prepGetCustomer.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetOnGoingWorkorder != null)
                                        prepGetOnGoingWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepGetFinishedWorkorder != null)
                                        prepGetFinishedWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepTimestampCommentOnWO != null)
                                        prepTimestampCommentOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepTimestampFinishedOnWO != null)
                                        prepTimestampFinishedOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepLatestTimestampOnWO != null)
                                        prepLatestTimestampOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (prepMaterialsOnWOs != null)
                                        prepMaterialsOnWOs.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsCases != null)
                                        rsCases.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsCustomer != null)
                                        rsCustomer.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsOnGoingWorkorder != null)
                                        rsOnGoingWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsFinishedWorkorder != null)
                                        rsFinishedWorkorder.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsTimestampCommentOnWO != null)
                                        rsTimestampCommentOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsTimestampFinishedOnWO != null)
                                        rsTimestampFinishedOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        try {
                                if (rsLatestTimestampOnWO != null)
                                        rsLatestTimestampOnWO.close();
                        }
                        catch (Exception e) {
                        }
                        // The installation statement and its result set are closed through
                        // BaseDAO.closeSocket.
                        BaseDAO.closeSocket(rsInstallationInfo);
                        BaseDAO.closeSocket(prepGetInstallationInfo);
                        BaseDAO.closeSocket(rsDateOnSendWO);
                }
        }


        /**
	 * Adds the materials registered on the work order of prsrd to the
	 * per-material statistics in caseMaterialMap, keyed by material name.
	 * 
	 * @param caseMaterialMap
	 * @param prsrd
	 * @param prepMaterialsOnWOs
	 */
	private void addCaseMaterialToData(
			Map caseMaterialMap,
			PlanRollOutSearchResultData prsrd,
			PreparedStatement prepMaterialsOnWOs) {
		// Runs the materials query for the work order of prsrd and merges each coded row into
		// caseMaterialMap.
		ResultSet rsMaterialsOnWOs = null;
		String woId = "";
		String matName = "";
		String matQuantity = "0";
		String matCode = "";
		PlanRollOutStatisticResultData statResData = null;
		try {
			// Materials are looked up by the work order id, not the roll-out case id.
			prepMaterialsOnWOs.setString(1, prsrd.getWorkOrderId());

			rsMaterialsOnWOs = prepMaterialsOnWOs.executeQuery();
			while (rsMaterialsOnWOs.next()) {
				woId = rsMaterialsOnWOs.getString(1) != null
						? rsMaterialsOnWOs.getString(1)
						: "";
				matCode = rsMaterialsOnWOs.getString(2) != null
						? rsMaterialsOnWOs.getString(2)
						: "";
				matName = rsMaterialsOnWOs.getString(3) != null
						? rsMaterialsOnWOs.getString(3)
						: "";
				// A null quantity becomes "", which Integer.parseInt rejects below; the
				// NumberFormatException is caught and logged, and the remaining rows of this work
				// order are skipped.
				matQuantity = rsMaterialsOnWOs.getString(4) != null
						? rsMaterialsOnWOs.getString(4)
						: "";
				// Rows without a material code are ignored entirely.
				if (!matCode.equals("")) {
					// Codes with no material name are collected under the single key "Felaktig
					// materialkod".
					if (matName.equals(""))
						matName = "Felaktig materialkod";
					// The map is keyed by material name, so different codes that share a name are
					// summed together.
					if (caseMaterialMap.containsKey(matName)) {
						statResData = (PlanRollOutStatisticResultData) caseMaterialMap
								.get(matName);
						// Quantities are summed as integers and stored back as a string: existing
						// "2" plus a row of "3" gives "5".
						statResData
								.setNoOfMaterialCode(String.valueOf(Integer
										.parseInt(matQuantity)
										+ Integer.parseInt(statResData
												.getNoOfMaterialCode())));
						Collection col = statResData.getWorkOrderList();
						// A case that the list already contains is not added again, so a work
						// order with several rows of one material is listed once.
						if (!col.contains(prsrd)) {
							col.add(prsrd);
						}
					} else {
						// The first row for a material name starts its entry with that row's
						// quantity and a one-element work order list.
						Collection col = new ArrayList();
						col.add(prsrd);
						statResData = new PlanRollOutStatisticResultData();
						statResData.setNoOfMaterialCode(matQuantity);
						statResData.setWorkOrderList(col);
						caseMaterialMap.put(matName, statResData);
					}
					BaseLogHandler.debug(this.getClass().getName(), "addCaseMaterialToData"," WorkOrder:"
							+ woId + ", materiat_code:" + matCode
							+ ", name/category:" + matName);
				}

			}
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass().getName().toString(),
					"addMaterialData", e);
		} finally {
			try {
				if (rsMaterialsOnWOs != null) {
					rsMaterialsOnWOs.close();
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Selects active installations matching the networks, post codes, reading areas and optional
	 * installation id of mcmvo. Each installation is enriched with its latest contract, customer
	 * name and phones, current meter, exclusion entry and, for some, the property contact.
	 */
	public Collection getAllInstallationsInRolloutArea(
			PlanRollOutListData mcmvo, Connection anl_conn, Connection arende_conn, Connection cust_conn) throws DAOException {
		PlanRollOutSearchResultData prsrd = null;
		Collection allInstallations = new ArrayList();
		Statement statInstInfo = null;
		PreparedStatement prepExclusion = null;
		PreparedStatement prepInstCustomer = null;
		PreparedStatement prepCustomer = null;
		PreparedStatement prepCustomerPhone = null;
		PreparedStatement prepInstMeasurand = null;
		PreparedStatement prepProperty = null;
		ResultSet rsInstInfo = null;
		ResultSet rsExclusion = null;
		ResultSet rsInstCustomer = null;
		ResultSet rsCustomer = null;
		ResultSet rsCustomerPhone = null;
		ResultSet rsInstMeasurand = null;
		ResultSet rsProperty = null;
		try {
			// Each installation is outer joined to its service row by service number and GIS
			// server id, so it is kept even without coordinates.
			StringBuffer instInfoQuery = new StringBuffer(200);

			instInfoQuery
					.append(
							"select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ")
					.append(
							"i.STAIRS, i.ENTRANCE, i.DISTRICT, i.WORK_DISTRICT, ")
					.append(
							"i.APARTMENTNO, i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, ")
					.append(
							"i.METER_PLACEMENT, i.GIS_SERVER_ID, i.AMM_STATUS, i.SELF_READING, ")
					.append(
							"i.READING_METHOD, i.TECHNICAL_NO, ins.X_POSITION, ins.Y_POSITION, i.PROPERTYNO ")
					.append(
							"from anladm.info_installation i left outer join anladm.info_servis ins on (i.servisno = ins.servisno AND i.GIS_SERVER_ID = ins.GIS_SERVER_ID) ")
					.append(
							"where i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");

			// Filter values are written as SQL literals, so single quotes are doubled
			if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0) {
				Iterator it = mcmvo.getNetWorks().iterator();
				// The networks become one bracketed OR group, for example " and (  i.NETWORK =
				// 'A'  or  i.NETWORK =  'B' ) ".
				String andOr = " and ( ";
				while (it.hasNext()) {
					String network = (String) it.next();
					instInfoQuery.append(andOr + " i.NETWORK =  '"
							+ String.valueOf(network).replace("'", "''")
							+ "' ");
					andOr = " or ";
				}
				instInfoQuery.append(" ) ");
			}

			if (mcmvo.getPostCodes() != null && mcmvo.getPostCodes().size() > 0) {
				Iterator it = mcmvo.getPostCodes().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String postCode = (String) it.next();

					// "12345" is written as '123 45'; post codes of other lengths are written as
					// given.
					if (postCode.length() == 5) {
						instInfoQuery.append(andOr).append("i.POSTCODE = '")
								.append(
										(postCode.substring(0, 3) + " "
												+ postCode.substring(3))
												.replace("'", "''"))
								.append("'");
						andOr = " or ";
					} else {
						instInfoQuery.append(andOr).append(" i.POSTCODE = '")
								.append(postCode.replace("'", "''")).append("'");
						andOr = " or ";
					}
				}
				instInfoQuery.append(" ) ");
			}

			if (mcmvo.getReadingAreas() != null
					&& mcmvo.getReadingAreas().size() > 0) {
				Iterator it = mcmvo.getReadingAreas().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String readingArea = (String) it.next();
					instInfoQuery.append(andOr + " i.READING_AREA =  '"
							+ String.valueOf(readingArea).replace("'", "''")
							+ "' ");
					andOr = " or ";
				}
				instInfoQuery.append(" ) ");
			}
			// Blank installation ids add no filter. Filters combine with AND, so a given id must
			// also match the other groups.
			if (!StringUtil.isBlank(mcmvo.getInstallationId())) {
				String andOr = " and ";
				instInfoQuery.append(andOr + " i.INSTALLATION_ID =  '"
						+ mcmvo.getInstallationId().replace("'", "''") + "' ");
			}

			// use anladm.info_inst_contract:
			String instCustQuery = " SELECT IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, "
					+ " IC.ADDRESS_SEQ, IC.START_DATE "
					+ " from anladm.info_inst_contract ic "
					+ " where ic.INSTALLATION_ID = ? "
					+ " and ic.NETWORK = ? "
					+ " AND IC.START_DATE = (SELECT MAX("
					+ "START_DATE) from anladm.info_inst_contract WHERE "
					+ " IC.INSTALLATION_ID=INSTALLATION_ID AND "
					+ "IC.NETWORK=NETWORK) ";

			// Customer name from the customer view under the CAB_VIEW_USER schema.
			StringBuffer custQuery = new StringBuffer(200);
			custQuery.append(" select c.firstname, c.lastname ").append(
					" from " + CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER c ")
					.append(" where c.customer_code = ? ");

			// One row per valid communication entry; the type code in column 2 decides which phone
			// field it fills.
			StringBuffer custPhoneQuery = new StringBuffer(200);
			// Add communication_type
			custPhoneQuery
					.append(" select c.CUSTOMER_ID, c.COMMUNICATION_TYPE, c.COMMUNICATIONS ")
					.append(" from " + CAB_VIEW_USER + ".VIEW_INFO_COMMUNICATION c  ")
					.append(" where c.customer_code = ?")
					.append(
							" and communication_type in "
									+ InstallationUtil.getValidCommunicationTypesToSQL());

			// The measurand row whose meter start date equals the newest meter start date of the
			// installation gives the meter number and debit constant.
			StringBuffer instMeasurandQuery = new StringBuffer(200);

			instMeasurandQuery
					.append(" SELECT METERNO, DEBIT_CONSTANT, START_DATE, END_DATE ")
					.append(" FROM ANLADM.INFO_INST_MEASURAND im ")
					.append(" where im.INSTALLATION_ID = ? ")
					.append(" and im.NETWORK = ? ")
					.append(
							" AND im.METER_START_DATE = (SELECT MAX(START_DATE) ")
					.append("from ANLADM.INFO_INST_METER WHERE ").append(
							" im.INSTALLATION_ID=INSTALLATION_ID AND ").append(
							"im.NETWORK=NETWORK) ");

			// Any row in the exclusion list for the installation marks it as excluded and supplies
			// its case info.
			StringBuffer exclusionQuery = new StringBuffer(200);
			exclusionQuery
					.append(" SELECT CASE_INFO ")
					.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_LIST ")
					.append(" where INSTALLATION_ID = ? ");
			// Role 6 contact of the property with the newest start date. Three outer joins return
			// the mobile, home and work numbers in columns 6, 8 and 7, each null when missing.
			String propertyQuery = 
				"SELECT " 
				+ " ic.FIRSTNAME as " 
				+ " propertyContactFirstname," 
				+ " ic.LASTNAME as propertyContactLastname, "
				+ " ia.STREET as propertyContactStreet, "
				+ " ia.POSTCODE as propertyContactPostCode, "
				+ " ia.POSTADDRESS as propertyContactAddress, "
				+ " icom_mobile.communication as comm_mobile, "
				+ " icom_work.communication as comm_work, "
				+ " icom_home.communication as comm_home "
				+ " FROM anladm.info_property_contact ipc, "
				+ " anladm.info_contact ic "
				+ " left outer join anladm.info_communication icom_mobile on ic.CONTACT_ID = icom_mobile.CONTACT_ID and icom_mobile.COMMUNICATION_TYPE = 'MOBIL' "
				+ "left outer join anladm.info_communication icom_home on ic.CONTACT_ID = icom_home.CONTACT_ID and icom_home.COMMUNICATION_TYPE = 'HEM' "
				+ "left outer join anladm.info_communication icom_work on ic.CONTACT_ID = icom_work.CONTACT_ID "
				+ " and icom_work.COMMUNICATION_TYPE = 'ARBETE' "
				+ ", "
				+ " anladm.info_address ia "
				+ "   WHERE ipc.PROPERTYNO = ? "
				+ " and ipc.CONTACT_ID = ic.CONTACT_ID "
				+ " and ic.CONTACT_ID = ia.CONTACT_ID "
				+ " and ipc.ROLE_ID = 6 "
				+ " and ipc.start_date =  "
				+ " (select max(start_date) from anladm.info_property_contact ipc2, anladm.info_contact ic2  "
				+ " where ipc2.CONTACT_ID = ic2.CONTACT_ID and ipc2.PROPERTYNO = ipc.PROPERTYNO) ";

			// The contract query keeps only the contract with the newest start date for the
			// installation and network; if several share that date, the first row read wins.
			prepInstCustomer = anl_conn.prepareStatement(instCustQuery
					.toString());

			prepCustomer = cust_conn.prepareStatement(custQuery.toString());
			prepCustomerPhone = cust_conn.prepareStatement(custPhoneQuery
					.toString());
			prepInstMeasurand = anl_conn.prepareStatement(instMeasurandQuery
					.toString());
			prepExclusion = arende_conn.prepareStatement(exclusionQuery
					.toString());
			// Each lookup is prepared once on its own connection and re-executed per installation.
			prepProperty = anl_conn.prepareStatement(propertyQuery);

			// A plain Statement is used because the filter values are already written into the SQL
			// text.
			statInstInfo = anl_conn.createStatement();

			// Execute the query and store the result set
			rsInstInfo = statInstInfo.executeQuery(instInfoQuery.toString());
			// Step through rows of installation
			while (rsInstInfo.next()) {
				// Create value object and set attributes for installation
				prsrd = new PlanRollOutSearchResultData();
				// Do this for rows in result set
				int i = 0;

				// Each column in row represent an attribute
				prsrd
						.setInstallationId(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setNetwork(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd
						.setConcessionArea(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setStatus(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStreet(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStreetNo(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd.setLetter(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setStairs(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd
						.setEntrance(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd
						.setDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setWorkDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setApartmentNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPostCode(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPostAddress(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setMeterboard(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd.setFuse(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i) : "");
				prsrd.setServisNo(rsInstInfo.getString(++i) != null ? rsInstInfo
						.getString(i)
						: "");
				prsrd
						.setMeterPlacement(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setGisServerId(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setAmmStatus(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setSelfReadable(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setReadingMethod(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setTechnicalNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setXPosition(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setYPosition(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");
				prsrd
						.setPropertyNo(rsInstInfo.getString(++i) != null ? rsInstInfo
								.getString(i)
								: "");

				// Contract lookup by installation id and network gives the customer id and
				// contract status.
				prepInstCustomer.setString(1, prsrd.getInstallationId());
				prepInstCustomer.setString(2, prsrd.getNetwork());

				rsInstCustomer = prepInstCustomer.executeQuery();

				if (rsInstCustomer.next()) {
					i = 0;

					prsrd
							.setCustomerId(rsInstCustomer.getString(++i) != null ? rsInstCustomer
									.getString(i)
									: "");
					prsrd
							.setCustomerStatus(rsInstCustomer.getString(++i) != null ? rsInstCustomer
									.getString(i)
									: "");
				}
				// The customer lookup runs whether or not a contract row was found.
				prepCustomer.setString(1, prsrd.getCustomerId());

				rsCustomer = prepCustomer.executeQuery();

				if (rsCustomer.next()) {
					i = 0;

					prsrd.setFirstName(rsCustomer.getString(++i) != null ? rsCustomer
							.getString(i)
							: "");
					prsrd.setLastName(rsCustomer.getString(++i) != null ? rsCustomer
							.getString(i)
							: "");
				}

				prepCustomerPhone.setString(1, prsrd.getCustomerId());

				rsCustomerPhone = prepCustomerPhone.executeQuery();

				// Communication type 1 = home, 3 = work, 4 = mobile
				while (rsCustomerPhone.next()) {
					// Communication type 1 fills the home phone, 3 the work phone and 4 the cell
					// phone; other codes are skipped and later rows of one type overwrite earlier
					// ones.
					if (rsCustomerPhone.getInt(2) == 1)
						prsrd
								.setCustomerHomePhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
					else if (rsCustomerPhone.getInt(2) == 3)
						prsrd
								.setCustomerWorkPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
					else if (rsCustomerPhone.getInt(2) == 4)
						prsrd
								.setCustomerCellPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone
										.getString(3)
										: "");
				}

				prepInstMeasurand.setString(1, prsrd.getInstallationId());
				prepInstMeasurand.setString(2, prsrd.getNetwork());

				rsInstMeasurand = prepInstMeasurand.executeQuery();

				if (rsInstMeasurand.next()) {
					i = 0;

					prsrd
							.setMeterNo(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand
									.getString(i)
									: "");
					prsrd
							.setDebitConstant(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand
									.getString(i)
									: "");
				}

				// An exclusion row flags the installation as excluded and copies its case info;
				// without one the flag keeps its default.
				prepExclusion.setString(1, prsrd.getInstallationId());
				rsExclusion = prepExclusion.executeQuery();
				if (rsExclusion.next()) {
					prsrd
							.setCaseInfo(rsExclusion.getString(1) != null ? rsExclusion
									.getString(1)
									: "");
					prsrd.setInExcludedList(true);
				}
				
				if ( !"".equals(NVL(prsrd.getPropertyNo())) ) {
					if ( "Y".equals(prsrd.getSelfReadable()) ) {
						prsrd.setCustomerStatus(prsrd.getCustomerStatus());
					}
				}
				
				// The property contact is only fetched when the contract status is "Uppsagd", the
				// installation has a property number and it is self-read ("Y").
				if ( "Uppsagd".equals(prsrd.getCustomerStatus()) && 
					 ( !"".equals(NVL(prsrd.getPropertyNo())) ) &&
					 ( "Y".equals(prsrd.getSelfReadable()) ) ) {
					
					prepProperty.setString(1, prsrd.getPropertyNo());
					rsProperty = prepProperty.executeQuery();
					if ( rsProperty.next() ) {
						// NVL turns null columns into the values used for the empty-string tests
						// below.
						prsrd.setPropertyContactFirstname( NVL(rsProperty.getString(1)));
						prsrd.setPropertyContactLastname( NVL(rsProperty.getString(2)));
						prsrd.setPropertyContactStreet( NVL(rsProperty.getString(3)));
						prsrd.setPropertyContactPostCode( NVL(rsProperty.getString(4)));
						prsrd.setPropertyContactAddress( NVL(rsProperty.getString(5)));
						// Column 6 is tried first; the empty checks below fall back to columns 7
						// and 8.
						prsrd.setPropertyContactCommunication( NVL(rsProperty.getString(6)));
						
						// Contact communication in priority order: mobile, work, home
						if ( "".equals(prsrd.getPropertyContactCommunication()) ) {
							prsrd.setPropertyContactCommunication(NVL(rsProperty.getString(7)));
						}
						if ( "".equals(prsrd.getPropertyContactCommunication()) ) {
							prsrd.setPropertyContactCommunication(NVL(rsProperty.getString(8)));
						}
					}
				}
				// Each installation row produces exactly one result, added in the order of the
				// installation query.
				allInstallations.add(prsrd);

			}
			// Closed here on success and again in finally without effect.
			rsInstInfo.close();
			statInstInfo.close();

		}catch( SQLException sqlEx ) {
			throw new DAOException( "Ett databasfel uppstod när en sökning efter anläggningar " +
									" skulle utföras.", sqlEx.getMessage(), getClass().getName() +
									".getAllInstallationsInRolloutArea()", "", sqlEx );
		}catch( Exception e ) {
			throw new DAOException( "Ett databasfel uppstod när en sökning efter anläggningar " +
									"skulle utföras.", e.getMessage(), getClass().getName() +
									".getAllInstallationsInRolloutArea()", "", e );
		}
		finally {
			// Close statements and result set
			BaseDAO.closeSocket(statInstInfo);
			BaseDAO.closeSocket(prepExclusion);
			BaseDAO.closeSocket(prepInstCustomer);
			BaseDAO.closeSocket(prepCustomer);
			BaseDAO.closeSocket(prepCustomerPhone);
			BaseDAO.closeSocket(prepInstMeasurand);
			BaseDAO.closeSocket(prepProperty);
			BaseDAO.closeSocket(rsInstInfo);
			BaseDAO.closeSocket(rsExclusion);
			BaseDAO.closeSocket(rsInstCustomer);
			BaseDAO.closeSocket(rsCustomer);
			BaseDAO.closeSocket(rsCustomerPhone);
			BaseDAO.closeSocket(rsInstMeasurand);
			BaseDAO.closeSocket(rsProperty);
		}

		return allInstallations;

	}


  /**
   * Look up the name and e-mail address of the delivery actor for each
   * planned installation.
   *
   * @param data   Planned installations.
   * @param conn      DB-connection.
   * @return             The same data with delivery actor name and e-mail set.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public PlanRollOutListData getActorEmailAddress(PlanRollOutListData data, Connection conn) throws DAOException, LogicException {

    // One statement is prepared and re-executed for each planned entry.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PlanRollOutSearchResultData prsrd = null;

    try {

      // Name and e-mail of the role '3' actor whose id is the delivery actor on the installation's
      // newest INFO_INST_ACTOR row. The subquery must return one row; if two rows share the newest
      // start date, Oracle raises a single-row subquery error.
      StringBuffer sql = new StringBuffer("select AR.NAME, AR.EMAIL   ");
      sql.append("from ANLADM.ACTOR_ROLE AR   ");
      sql.append("where AR.ROLE_ID = '3'  ");
      sql.append("and AR.ACTOR_ID = (select IA.ACTOR_ID_DEL ");
      sql.append("from ANLADM.INFO_INST_ACTOR IA ");
      sql.append("where IA.INSTALLATION_ID = ? ");
      sql.append("AND IA.START_DATE = (SELECT MAX(START_DATE)  ");
      sql.append(" from ANLADM.INFO_INST_ACTOR   ");
      sql.append(" WHERE  IA.INSTALLATION_ID=INSTALLATION_ID )) ");
      pstmt = conn.prepareStatement(sql.toString());

      // The entries of data's planned list are updated in place, and the same data object is
      // returned.
      Iterator it = data.getPlannedList().iterator();
      while (it.hasNext()) {
        prsrd = (PlanRollOutSearchResultData) it.next();
        // NVL replaces a null installation id before binding.
        pstmt.setString(1, NVL(prsrd.getInstallationId()));
        rs = pstmt.executeQuery();
        // Without a matching actor the two fields keep their previous values.
        if (rs.next()) {
          int i = 0;
          { prsrd.setDeliveryActorName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { prsrd.setDeliveryActorEmail(rs.getString(++i) != null ? rs.getString(i) : ""); }
        }
      }
      return data;
    }
    catch (SQLException sqlEx)
    {
        // Oracle error code 1 is a unique-constraint violation; it becomes a LogicException, and
        // every other SQL error becomes a DAOException.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      // The result set and statement are closed separately, each with its own ignored failure.
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }
    }
  } // getActorEmailAddress()

  /**
   * Look up the name and e-mail address of the delivery actor for each
   * planned installation.
   *
   * @param data   Planned installations.
   * @param conn      DB-connection.
   * @return             The same data with delivery actor name and e-mail set.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public PlanRollOutListData searchSitesForMoving(PlanRollOutListData data, Connection conn) throws DAOException, LogicException {

    // Runs the same delivery-actor lookup as getActorEmailAddress, statement for statement, and
    // fills the same two fields on each planned entry.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PlanRollOutSearchResultData prsrd = null;

    try {

      // Role '3' actor that is the delivery actor on the installation's newest INFO_INST_ACTOR
      // row.
      StringBuffer sql = new StringBuffer("select AR.NAME, AR.EMAIL   ");
      sql.append("from ANLADM.ACTOR_ROLE AR   ");
      sql.append("where AR.ROLE_ID = '3'  ");
      sql.append("and AR.ACTOR_ID = (select IA.ACTOR_ID_DEL ");
      sql.append("from ANLADM.INFO_INST_ACTOR IA ");
      sql.append("where IA.INSTALLATION_ID = ? ");
      sql.append("AND IA.START_DATE = (SELECT MAX(START_DATE)  ");
      sql.append(" from ANLADM.INFO_INST_ACTOR   ");
      sql.append(" WHERE  IA.INSTALLATION_ID=INSTALLATION_ID )) ");
      pstmt = conn.prepareStatement(sql.toString());

      // Entries are updated in place; the same data object is returned.
      Iterator it = data.getPlannedList().iterator();
      while (it.hasNext()) {
        prsrd = (PlanRollOutSearchResultData) it.next();
        pstmt.setString(1, NVL(prsrd.getInstallationId()));
        rs = pstmt.executeQuery();
        if (rs.next()) {
          int i = 0;
          { prsrd.setDeliveryActorName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { prsrd.setDeliveryActorEmail(rs.getString(++i) != null ? rs.getString(i) : ""); }
        }
      }
      return data;
    }
    catch (SQLException sqlEx)
    {
        // Error code 1, Oracle's unique-constraint violation, becomes a LogicException.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }
    }
  } // searchSitesForMoving()

  /**
   * Create new SpecifySearchCriteriaXMLData.
   *
   * @param data   Data about the search criteria.
   * @param conn      DB-connection.
   * @return             Data about the search criteria.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public SpecifySearchCriteriaXMLData saveSpecifiedSearchCriteria(SpecifySearchCriteriaXMLData data, Connection conn) throws DAOException, LogicException {

    // Takes a new id from a sequence, then inserts one row with that id, the upper-cased name, the
    // class name and the XML.
    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql = null;

    try {

      // The id is fetched before the insert so it can be stored in data and returned to the
      // caller.
      stmt = conn.createStatement();
      rs = stmt.executeQuery("select arendeadm.WMS_SEARCH_CRITERIA_ID_SEQ.NEXTVAL FROM DUAL");
      if (rs.next()) {
        data.setId(rs.getString(1));
      }
      else {
        // Thrown inside try, this DAOException reaches the generic catch below and is wrapped
        // again.
        throw new DAOException(
            "Could not create a new SearchCriteria since a new id could not be retrieved.",
            "DatabaseError",
            getClass().getName() + ".saveSpecifiedSearchCriteria()",
            "ArendeDB");
      }

      sql = new StringBuffer("INSERT INTO arendeadm.WMS_SEARCH_CRITERIAS( ");
      sql.append("SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME,  ");
      sql.append("SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML ");
      sql.append(") VALUES ( ?, ?, ?, ?) ");
      pstmt = conn.prepareStatement(sql.toString());
      // i tracks the parameter index, so the four binds stay in placeholder order 1 to 4.
      int i = 1;
      {
        // A sequence value always parses; if the id were not numeric, the column would be bound as
        // NULL instead.
        try {
          int searchCriteriaIdInt = Integer.parseInt(data.getId());
          pstmt.setInt(i++, searchCriteriaIdInt);
        }
        catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }
      // The name is upper-cased in data itself, so "North" is stored and returned as "NORTH"; a
      // null name throws here.
      data.setName(data.getName().toUpperCase());
      pstmt.setString(i++, NVL(data.getName()));
      pstmt.setString(i++, NVL(data.getClassName()));
      pstmt.setString(i++, NVL(data.getXml()));
      // Exactly one inserted row counts as success; any other count throws.
      int retval = pstmt.executeUpdate();
      if (retval == 1) {
        return data;
      }
      else {
          throw new DAOException("A new SearchCriteria could not be created for an unknown reason.",
            "saveSpecifiedSearchCriteria",
            getClass().getName() + ".saveSpecifiedSearchCriteria()",
            "ArendeDB");
      }

    } // try

    // -------------------------------------------------------------------
    // Errorhantering.
    // -------------------------------------------------------------------

    catch (SQLException sqlEx)
    {
        // Error code 1 is a unique-constraint violation and is reported as a criterion with the
        // same name already existing.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      // The sequence statement, its result set and the insert statement are each closed on their
      // own.
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(stmt != null) {
            stmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }

      }
      catch(Exception e){ /* ignore */ }
  }

  } // saveSpecifiedSearchCriteria()
  /**
   * Add a search criteria to the list.
   *
   * @param searchCriteriaId        Search criteria id
   * @param conn                  Connection
   * @return                     List of search criterias
   * @throws DAOException         Technical problems occurred
   * @throws LogicException       Special conditions exist
   * @throws DataNotFoundException Data not found
   */
  public Collection addSearchCriteriaToList(String searchCriteriaId,
                                          Connection conn)
                  throws DAOException,
                         LogicException,
                         DataNotFoundException {

    // rs is never opened here but is closed in finally with a null check.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql = null;
    Vector fields = new Vector();

    try {

      // Marks one search criterion as added to the list; the refreshed list is returned
      // afterwards.
      sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
      sql.append(" set ADDED_TO_LIST = 'Y' ");
      sql.append(" where 1 = 1");
      // Any exception from addIntFieldToSql is ignored; whatever it appends, the row-count check
      // below requires exactly one updated row.
      try
      {
          addIntFieldToSql(sql, fields, " AND SEARCH_CRITERIA_ID = ? ", searchCriteriaId);
      } catch (Exception ex) {}

      // Create a statement with criteria
      pstmt = conn.prepareStatement(sql.toString());

      // Set values for the fields
      addAllValuesToSql(pstmt, fields);

      // executeUpdate returns the number of rows changed.
      int i = pstmt.executeUpdate();

      if (i != 1) {
        throw new DAOException("Det gick inte att l\u00e4gga till s\u00f6kkriteriet.",
                               String.valueOf(i),
                               (pstmt.getWarnings()).toString(),
                               getClass().getName() + ".addSearchCriteriaToList()");
      }

      // The caller receives every criterion now marked as added, not only the one changed here.
      return getSelectedSearchCriteriaList( conn);
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search criteria was added to list.",
          e.getMessage(),
          getClass().getName() + ".addSearchCriteriaToList()",
          "ArendeDB", e);
    }
    finally {
      //Close resultset
      try {
        if( rs != null )
          rs.close();
      }
      catch(Exception ignore) {}

      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  } // addSearchCriteriaToList()

  /**
   * Delete a search criteria on the list.
   *
   * @param listOfSearchCriteriaIds   List of selected search criterias
   * @param conn              Connection
   * @return                     List of search criterias
   * @throws DAOException         Technical problems occurred
   * @throws LogicException       Special conditions exist
   * @throws DataNotFoundException Data not found
  */
  public Collection removeSearchCriteriaFromList(Collection listOfSearchCriteriaIds,
                                          Connection conn)
                  throws DAOException,
                         LogicException,
                         DataNotFoundException {

    // The update is prepared once and run once per id.
    PreparedStatement pstmt = null;
    StringBuffer sql = null;
    int result = -1;

    try {

      sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
      sql.append(" set ADDED_TO_LIST = 'N' ");
      sql.append(" where 1 = 1 ");
      // One placeholder: each execution clears the flag of one criterion.
      sql.append(" AND SEARCH_CRITERIA_ID = ?  ");

      // Create a statement with criteria
      pstmt = conn.prepareStatement(sql.toString());

      // An empty collection runs no update and just returns the current list.
      if (listOfSearchCriteriaIds.size() > 0) {
        Iterator it = listOfSearchCriteriaIds.iterator();
        String id = null;
        while (it.hasNext())
        {
          //Get SearchCriteriaId
          id = (String)it.next();
          try
          {
              // Ids are converted to int before binding; a parse failure is ignored and leaves the
              // parameter as it was.
              pstmt.setInt(1,Integer.parseInt(id));
          } catch (Exception ex) {}

          // Execute the update
          result = pstmt.executeUpdate();

          // Each id must change exactly one row. The first that does not stops the loop with a
          // DAOException, and updates already made on the connection are not undone here.
          if (result != 1) {
            throw new DAOException(
                "Det gick inte att ta bort s\u00f6kkriteriet.", id,
                (pstmt.getWarnings()).toString(),
                getClass().getName() + ".removeSearchCriteriaFromList()");
          }
        }
      }
      // Returns every criterion still marked as added after the removals.
      return getSelectedSearchCriteriaList( conn);
    }
    catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search criteria was removed from list.",
          e.getMessage(),
          getClass().getName() + ".removeSearchCriteriaFromList()",
          "ArendeDB", e);
    }
    finally {
      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  } // removeSearchCriteriaFromList()

  /**
   * Load SearchCriteriaXMLData.
   *
   *
   * @param data   Data about search criteria.
   * @param conn      DB-connection.
   * @return      Data about the SearchCriteria.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   * @throws DataNotFoundException   Data not found
   */
  public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData data, Connection conn)
       throws DAOException,
           LogicException,
           DataNotFoundException {

     PreparedStatement pstmt = null;
     ResultSet rs = null;
     StringBuffer sql = null;
     Vector fields = new Vector();

     try
     {
         // The id comes from the predefined search criterion chosen in data.
         SpecifySearchCriteriaXMLData dataXML = new SpecifySearchCriteriaXMLData();
         dataXML.setId(data.getPredefinedSearchCriteria());

        sql = new StringBuffer(" select SEARCH_CRITERIA_NAME, ");
        sql.append(" SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML ");
        sql.append(" FROM arendeadm.WMS_SEARCH_CRITERIAS ");
        sql.append(" where 1 = 1");

        // parseInt is called first so that a non-numeric id adds no condition; the exception is
        // swallowed.
        try
        {
          Integer.parseInt(dataXML.getId());
          addIntFieldToSql(sql, fields, " AND SEARCH_CRITERIA_ID = ? ",dataXML.getId());
        }  catch (Exception ex) {}

        // Create a statement with criteria
        pstmt = conn.prepareStatement(sql.toString());

        // Set values for the fields
        addAllValuesToSql(pstmt, fields);

        rs = pstmt.executeQuery();

        // The loop overwrites the fields on each row, so when several rows match, the last one
        // wins.
        while(rs.next()) {
          int i=0;
          // Begin with i=1 due to chosen procedure.
          { dataXML.setName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { dataXML.setClassName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { dataXML.setXml(rs.getString(++i) != null ? rs.getString(i) : ""); }

        }

        // XML TO Object Conversion
        PlanRolloutSearchCriteria criteria =
                        XMLParser.xmlToCriteria(dataXML.getClassName(),
                                                dataXML.getXml());
        // The criterion object is built by XMLParser from the stored class name and XML, then
        // stamped with the requested id.
        criteria.setId(dataXML.getId());
        return criteria;



     } catch (DataNotFoundException dnfe) {
      // DataNotFoundException passes through; everything else becomes a DAOException.
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException(
          "A technical error occurred when a specified search criteria was loaded.",
          e.getMessage(),
          getClass().getName()
          + ".loadSpecifiedSearchCriteria()",
          "ArendeDB",
          e);
    }
    finally {
      //Close resultset
      try {
        if( rs != null )
          rs.close();
      }
      catch(Exception ignore) {}

      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  }

  /**
       * Get all search criterias added to the list.
       *
       * @param conn              Connection
       * @return             Collection with all search criterias added to the list
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public Collection getSelectedSearchCriteriaList(Connection conn) throws DAOException, LogicException {
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          String tmpstr = null;
          ListBoxBeanData data = null;
          int i;
          SpecifySearchCriteriaXMLData dataWithXML = null;
          PlanRolloutSearchCriteria criteria = null;
          ArrayList list = new ArrayList();

          try {

              // Only criteria marked ADDED_TO_LIST 'Y', sorted by name.
              StringBuffer sql = new StringBuffer(" select SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME, ");
              sql.append(" SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML, EXECUTED ");
              sql.append(" FROM arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" where ADDED_TO_LIST = 'Y' ");
              sql.append(" ORDER BY SEARCH_CRITERIA_NAME ASC ");


              pstmt = conn.prepareStatement(sql.toString());
              rs = pstmt.executeQuery();
              while (rs.next()) {
                  i = 0;
                  // Each row is first read into an XML data object, then turned into a criterion
                  // by XMLParser.
                  dataWithXML = new SpecifySearchCriteriaXMLData();
                  { dataWithXML.setId(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setName(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setClassName(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setXml(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setExecuted(rs.getString(++i) != null ? rs.getString(i) : ""); }

                  // XML TO Object Conversion
                  criteria = XMLParser.xmlToCriteria(dataWithXML.getClassName(),
                                                        dataWithXML.getXml());
                  // Id and executed flag are copied onto the criterion because the XML does not
                  // carry them.
                  criteria.setId(dataWithXML.getId());
                  criteria.setExecuted(dataWithXML.getExecuted());
                  list.add(criteria);
              }
          } catch (Exception e)
          {
              // Errors are logged and not rethrown, so the caller gets whatever criteria were
              // converted before the failure, possibly none.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( rs != null )
                  rs.close();
              }
              catch(Exception ignore) {}
              try {
              if( pstmt != null )
                  pstmt.close();
              }
              catch(Exception ignore) {}
          }

          // Returned even after an error, with the rows read so far.
          return list;
      } // getSelectedSearchCriteriaList()

      /**
       * Mark the search criterias added to the list as executed.
       *
       * @param conn              Connection
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public void markSearchCriteriasAsExecuted(Connection conn) throws DAOException, LogicException {
          PreparedStatement pstmt = null;

          try {

              // Sets EXECUTED to 'Y' on every criterion currently on the list, however many there
              // are.
              StringBuffer sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" set EXECUTED = 'Y' ");
              sql.append(" where ADDED_TO_LIST = 'Y' ");

              pstmt = conn.prepareStatement(sql.toString());
              pstmt.executeUpdate();
          } catch (Exception e)
          {
              // Failures are only logged, so the caller cannot tell whether the update ran.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( pstmt != null )
                  pstmt.close();
              }
              catch(Exception ignore) {}
          }

      } // markSearchCriteriasAsExecuted

/**
       * Get all predefined search criteria. 
       *
       * @param conn              Connection
       * @return             Collection with all search criteria
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public List getPredefinedSearchCriteriaList(Connection conn) throws DAOException, LogicException {
          Statement stmt = null;
          ResultSet rs = null;
          StringBuffer sql = null;
          String tmpstr = null;
          ListBoxBeanData data = null;
          List timestamp_comment_list = new Vector();

          try {

              // Every stored criterion, with only id and name, sorted by name for a list box.
              sql = new StringBuffer(" select SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME ");
              sql.append(" from arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" ORDER BY SEARCH_CRITERIA_NAME ASC ");


              stmt = conn.createStatement();
              rs = stmt.executeQuery(sql.toString());
              while (rs.next()) {
                  data = new ListBoxBeanData();
                  // wasNull reports on the last column read, so a null id or name becomes "".
                  tmpstr = rs.getString(1);
                  data.setId(rs.wasNull() ? "" : tmpstr);
                  tmpstr = rs.getString(2);
                  data.setName(rs.wasNull() ? "" : tmpstr);
                  timestamp_comment_list.add(data);
              }
          } catch (Exception e)
          {
              // Errors are logged only; the list read so far is returned.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( rs != null )
                  rs.close();
              }
              catch(Exception ignore) {}
              try {
              if( stmt != null )
                  stmt.close();
              }
              catch(Exception ignore) {}
          }

          return timestamp_comment_list;
      } // getPredefinedSearchCriteriaList()

  /**
   * Loads one rollout batch: its case row, current status, AMM area data and either the three
   * installation lists or their counts. The result is a new object; prlscd only supplies the case
   * id.
   */
  public PlanRollOutListData loadRollOutBatch(PlanRollOutListData prlscd, boolean loadInstallationData, Connection arende_conn, Connection cust_conn, Connection anl_conn) throws DAOException {
    ResultSet rset = null;
    StringBuffer buff = new StringBuffer(200);
    Statement stat = null;
    int i = 0;
    PlanRollOutListData prld = new PlanRollOutListData();
    PlanRollOutSearchResultData prosrd;
    try {
      // A missing case id stops the load with a ParameterException, which the generic catch wraps
      // as a DAOException.
      if ((prlscd.getCaseId() == null) || (prlscd.getCaseId().length() == 0)) {
        throw new ParameterException(
          "BatchId saknas");
      }
      buff.append("select CI.case_id, ");
      buff.append("CI.STATUS_ID, ");
      buff.append(
        "CI.PERFORMER_UNIT_ID ");
      buff.append(" from ARENDEADM.CASE_INFO CI ");
      buff.append("where CI.CASE_ID = ? ");
      // Assigned to stat as well so the finally block can close it on any path.
      PreparedStatement prepCase = arende_conn.prepareStatement(buff.toString());
      stat = prepCase;
      prepCase.setString(1, prlscd.getCaseId());
      rset = prepCase.executeQuery();

      // CASE_ID selects at most one row; without a row, prld keeps its defaults.
      while (rset.next()) {
        i = 0;
        prld.setCaseId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");
        prld.setStatusId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");
        prld.setPerformerUnitId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");
      }
      // loadRollOutBatchCurrentStatus works on a PlanRollOutSearchResultData, so a temporary one
      // carries the case id in and the status back out.
      prosrd = new PlanRollOutSearchResultData();
      prosrd.setCaseId(prld.getCaseId());
      loadRollOutBatchCurrentStatus(prosrd, arende_conn);
      prld.setRollOutStatus(prosrd.getRollOutStatus());

      // AMM area data comes from OracleCaseAmmInfoDAO on the same case connection.
      OracleCaseAmmInfoDAO amm_dao = new OracleCaseAmmInfoDAO();
      CaseAmmInfoData amm_data = new CaseAmmInfoData();
      amm_data.setCaseId(prld.getCaseId());
      List result_amm = amm_dao.findCaseAmmInfosByData(amm_data, arende_conn);
      // Anything other than exactly one AMM info row raises a LogicException.
      if (result_amm.size() != 1) {
        throw new LogicException(
          "Hittade för många Amm områden för detta ärendet: " + prld.getCaseId());
      }
      amm_data = (CaseAmmInfoData) result_amm.get(0);
      prld.setAmmArea(amm_data.getAmmArea());
      prld.setRegion(amm_data.getRegion());
      prld.setNetWorks(amm_data.getNetworks());
      prld.setReadingAreas(amm_data.getReadingAreas());
      prld.setPostCodes(amm_data.getPostcodes());
      prld.setInfoLetterScheduleDate(
        amm_data.getInfoLetterSchduleDate());
      prld.setCaseAmmInfoId(amm_data.getCaseAmmInfoId());
      prld.setManuallyEdited(amm_data.getManuallyEditedBoolean());

      // The status is a timestamp name; the name "Planeringsdata skickad" marks the batch as
      // delivered.
      if (prld.getRollOutStatus().equalsIgnoreCase(
        "Planeringsdata skickad")) {
        prld.setDelivered(true);
      }
      // Closed here before the lists are loaded; the finally closes them again without effect.
      rset.close();
      stat.close();
      // With installation data, reasons 72, 73 and 74 fill the planned, exception and excluded
      // lists; without it, only their counts are stored as strings.
      if (loadInstallationData)
      {
        prld.setPlannedList(loadRollOutBatchList("72", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
        prld.setExceptionList(loadRollOutBatchList("73", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
        prld.setExcludedList(loadRollOutBatchList("74", prlscd.getCaseId(), arende_conn, cust_conn, anl_conn));
      }
      else
      {
        prld.setNoPlannedList(String.valueOf(countRollOutBatchList("72", prlscd.getCaseId(), arende_conn)));
        prld.setNoExceptionList(String.valueOf(countRollOutBatchList("73", prlscd.getCaseId(), arende_conn)));
        prld.setNoExcludeList(String.valueOf(countRollOutBatchList("74", prlscd.getCaseId(), arende_conn)));
      }

      return prld;
    } catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", e);
    } finally {
      try {
        if (rset != null) rset.close(); 
      } catch (Exception e) {
      }
      try {
        if (stat != null) stat.close(); 
      } catch (Exception e) {
      }
    }
  }

  /**
   * Loads the child cases of one batch for one case reason and adds installation address, contract
   * status and customer name to each.
   */
  public Collection loadRollOutBatchList(String listId, String caseId, Connection arende_conn, Connection cust_conn, Connection anl_conn) throws DAOException {
    PreparedStatement prepInstInfo = null;
    PreparedStatement prepInstCust = null;
    PreparedStatement prepCustomer = null;
    ResultSet rset = null;
    ResultSet rsCustomer = null;
    ResultSet rsInstCust = null;
    ResultSet rsInstInfo = null;
    StringBuffer buff = new StringBuffer(200);
    Statement stat = null;
    int i = 0;
    List installationList = new ArrayList();
    try {
      // Customer name from the customer view under the CAB_VIEW_USER schema.
      StringBuffer custQuery = new StringBuffer(200);
      custQuery.append(
        " select c.firstname, c.lastname ");
      custQuery.append(" from " + CAB_VIEW_USER +".VIEW_SEARCH_CUSTOMER c ");
      custQuery.append(" where c.customer_code = ? ");
      prepCustomer = cust_conn.prepareStatement(
        custQuery.toString());

      // Installation status and address looked up by id only, so the first row wins if the id
      // exists in several networks.
      StringBuffer instInfoQuery = new StringBuffer(200);
      instInfoQuery.append(
        "select i.STATUS, i.STREET, i.STREETNO, ");
      instInfoQuery.append(
        "i.DISTRICT, i.WORK_DISTRICT, ");
      instInfoQuery.append(
        "i.POSTCODE, i.POSTADDRESS ");
      instInfoQuery.append(
        "from anladm.info_installation i ");
      instInfoQuery.append(
        "where 1=1 ");
      instInfoQuery.append(
        "and i.INSTALLATION_ID = ?");
      prepInstInfo = anl_conn.prepareStatement(
        instInfoQuery.toString());

      // The contract with the newest start date for installation and network gives the customer
      // status.
      StringBuffer instCustQuery = new StringBuffer(
        200);
      instCustQuery.append(
        " SELECT IC.STATUS, IC.START_DATE ");
      instCustQuery.append(
        " from anladm.info_inst_contract ic ");
      instCustQuery.append(
        " where ic.INSTALLATION_ID = ? ");
      instCustQuery.append(
        " and ic.NETWORK = ? ");
      instCustQuery.append(
        " AND IC.START_DATE = (SELECT MAX(START_DATE) from anladm.info_inst_contract WHERE ");
      instCustQuery.append(
        " IC.INSTALLATION_ID=INSTALLATION_ID AND IC.NETWORK=NETWORK) ");

      prepInstCust = anl_conn.prepareStatement(
        instCustQuery.toString());

      // Checked only after the three lookup statements are prepared; the finally block closes
      // them.
      if ((caseId == null) || (caseId.length() == 0)) {
        throw new ParameterException(
          "BatchId saknas");
      }

      buff = new StringBuffer(200);

      // Children of type 157 with the given reason under the parent. The join to WMS_CASE_AMM_INFO
      // keeps only parents that have an AMM info row; a parent with two rows would list each child
      // twice.
      buff.append(
        " select CI.case_id, ");
      buff.append("CI.installation_id, ");
      buff.append("CI.case_info, ");
      buff.append("CI.network, ");

      buff.append("CI.CUSTOMER_ID from ARENDEADM.CASE_INFO CI, ");
      buff.append(" ARENDEADM.WMS_CASE_AMM_INFO WCI");
      buff.append(" where WCI.CASE_ID = CI.PARENT_CASE_ID ");
      buff.append(" and  CI.CASE_TYPE_ID = 157");
      buff.append(" and  CI.CASE_REASON_ID = ?");
      buff.append(" and CI.PARENT_CASE_ID = ? ");
      // Assigned to stat as well so finally can close it on any path.
      PreparedStatement prepBatch = arende_conn.prepareStatement(buff.toString());
      stat = prepBatch;
      prepBatch.setString(1, listId);
      prepBatch.setString(2, caseId);

      rset = prepBatch.executeQuery();

      while (rset.next()) {
        i = 0;

        PlanRollOutSearchResultData prsrd = new PlanRollOutSearchResultData();

        prsrd.setCaseId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setInstallationId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setCaseInfo(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setNetwork(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prsrd.setCustomerId(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        // Each child row triggers three lookups on the installation and customer connections.
        prepInstInfo.setString(1, prsrd.getInstallationId());
        rsInstInfo = prepInstInfo.executeQuery();
        if (rsInstInfo.next()) {
          i = 0;

          prsrd.setStatus(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setStreet(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setStreetNo(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setDistrict(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setWorkDistrict(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setPostCode(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");

          prsrd.setPostAddress(
            (rsInstInfo.getString(++i) != null) ? 
            rsInstInfo.getString(i) : "");
        }
        prepInstCust.setString(1, prsrd.getInstallationId());
        prepInstCust.setString(2, prsrd.getNetwork());
        rsInstCust = prepInstCust.executeQuery();
        if (rsInstCust.next()) {
          i = 0;

          prsrd.setCustomerStatus(
            (rsInstCust.getString(++i) != null) ? 
            rsInstCust.getString(i) : "");
        }

        prepCustomer.setString(1, prsrd.getCustomerId());
        rsCustomer = prepCustomer.executeQuery();
        if (rsCustomer.next()) {
          i = 0;
          prsrd.setFirstName(
            (rsCustomer.getString(++i) != null) ? 
            rsCustomer.getString(i) : "");

          prsrd.setLastName(
            (rsCustomer.getString(++i) != null) ? 
            rsCustomer.getString(i) : "");
        }
        // The list id is stored on each entry, so the caller can tell which list an entry came
        // from.
        prsrd.setCaseReasonId(listId);
        installationList.add(prsrd);
      }

      rset.close();
      stat.close();

      return installationList;
    }
    catch (SQLException sqlEx) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", sqlEx);
    } catch (Exception e) {
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchSitesForRollOut()", 
        "ANLDB", e);
    }
    finally {
      try {
        if (prepInstCust != null) prepInstCust.close(); 
      } catch (Exception e) {
      }
      try {
        if (prepInstInfo != null) prepInstInfo.close(); 
      } catch (Exception e) {
      }
      try {
        if (prepCustomer != null) prepCustomer.close(); 
      } catch (Exception e) {
      }
      try {
        if (rset != null) rset.close(); 
      } catch (Exception e) {
      }
      try {
        if (stat != null) stat.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsCustomer != null) rsCustomer.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsInstInfo != null) rsInstInfo.close(); 
      } catch (Exception e) {
      }
      try {
        if (rsInstCust != null) rsInstCust.close();  } catch (Exception e) {
      }
    }
  }

  /**
   * Searches rollout batch cases of type 156 by several optional filters. Each hit gets its ready
   * percentage, list counts and current status from three further queries.
   */
  public Collection searchRollOutBatch(PlanRollOutListData mcmvo, Connection arende_conn) throws DAOException {
    ResultSet rset = null;
    StringBuffer buff = null;
    PreparedStatement pstmt = null;
    int i = 0;
    PlanRollOutListData prld = new PlanRollOutListData();
    PlanRollOutSearchResultData prscd = new PlanRollOutSearchResultData();
    Vector fields = null;
    ArrayList searchResultList;
    try {
      searchResultList = new ArrayList();
      // The caller's mcmvo is changed in place: a five-character post code such as "12345" becomes
      // "123 45".
      if ((mcmvo.getPostCode() != null) && 
        (mcmvo.getPostCode().length() == 5))
        mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3) + " " + 
          mcmvo.getPostCode().substring(3));
      buff = new StringBuffer(200);
      // distinct and the group by below both collapse the many child rows of one batch to one row
      // per batch.
      buff.append(
        "select distinct PCI.case_id, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE, WCI.CASE_AMM_INFO_ID  ");
      buff.append(" from ARENDEADM.CASE_INFO CI, ARENDEADM.CASE_INFO PCI, ");
      buff.append(" ARENDEADM.WMS_CASE_AMM_INFO WCI, ARENDEADM.WMS_CASE_MISC_INFO CMI ");
      // The temporary search batch table joins only when a search batch id is given.
      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
        buff.append(" ,ARENDEADM.WMS_SEARCH_BATCH_INST_TMP SB ");
      }if (((mcmvo.getBatchSendDateFrom() != null) && (mcmvo.getBatchSendDateFrom().length() > 0)) || ((mcmvo.getBatchSendDateTo() != null) && (mcmvo.getBatchSendDateTo().length() > 0)) || ((mcmvo.getTimestampId() != null) && (mcmvo.getTimestampId().length() > 0)))
      {
        // The timestamp table joins only when a send date or timestamp filter needs it.
        buff.append(" ," + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " CT ");
      }
      buff.append(" where 1=1 ");
      buff.append(" and CI.PARENT_CASE_ID = PCI.CASE_ID ");
      buff.append(" and PCI.CASE_ID = WCI.CASE_ID ");
      // PCI is the batch case of type 156; CI is any case of type 156 or 157 directly under it.
      buff.append(" and PCI.CASE_TYPE_ID = 156");
      buff.append(" and CI.CASE_TYPE_ID in (156,157) ");

      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0))
      {
        buff.append(" AND CI.INSTALLATION_ID = SB.INSTALLATION_ID ");
      }
      // Outer join to misc info type 25 of the batch's own parent; its value is read below as the
      // selection date.
      buff.append(" and PCI.PARENT_CASE_ID = CMI.CASE_ID(+) ");
      buff.append(" and CMI.CASE_MISC_INFO_TYPE(+) = 25");
      fields = new Vector(16);
      if ((mcmvo.getCaseAmmInfoId() != null) && (!(mcmvo.getCaseAmmInfoId().equals("")))) {
        addIntFieldToSql(buff, fields, " and WCI.CASE_AMM_INFO_ID = ? ", mcmvo.getCaseAmmInfoId());
      }
      // Send dates filter on timestamp 471 of the batch case.
      if (((mcmvo.getBatchSendDateFrom() != null) && (mcmvo.getBatchSendDateFrom().length() > 0)) || ((mcmvo.getBatchSendDateTo() != null) && (mcmvo.getBatchSendDateTo().length() > 0)))
      {
        buff.append(" and PCI.CASE_ID = CT.CASE_ID ");
        buff.append(" and CT.TIMESTAMP_ID = 471");
      }
      addIntFieldToSql(buff, fields, " and PCI.PARENT_CASE_ID = ? ", mcmvo.getCaseId());
      addIntFieldToSql(buff, fields, " and PCI.STATUS_ID = ? ", mcmvo.getStatusId());
      addStringFieldToSql(buff, fields, " and CI.INSTALLATION_ID = ? ", mcmvo.getInstallationId());
      addStringFieldToSql(buff, fields, " and CI.NETWORK = ? ", mcmvo.getNetwork());
      if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
        addIntFieldToSql(buff, fields, " and SB.SEARCH_BATCH_ID = ? ", mcmvo.getSearchBatchId());
      }
      // The AMM area is matched in its given, lower and upper case forms; getAmmArea must not be
      // null, since toLowerCase is called on it here.
      addStringFieldToSql(buff, fields, " and ( WCI.AMM_AREA LIKE %?% ", mcmvo.getAmmArea());
      addStringFieldToSql(buff, fields, " or WCI.AMM_AREA LIKE %?% ", mcmvo.getAmmArea().toLowerCase());
      addStringFieldToSql(buff, fields, " or WCI.AMM_AREA LIKE %?% )", mcmvo.getAmmArea().toUpperCase());
      addDateFieldToSql(buff, fields, " and CT.TIMESTAMP_DATE >= ? ", mcmvo.getBatchSendDateFrom());
      addDateFieldToSql(buff, fields, " and CT.TIMESTAMP_DATE <= ? ", mcmvo.getBatchSendDateTo());
      // The chosen timestamp must be the batch's newest dated one among 468, 469, 471, 472, 514
      // and 25, so the filter selects batches whose current status is that timestamp.
      if ((mcmvo.getTimestampId() != null) && (mcmvo.getTimestampId().length() > 0)) {
        addStringFieldToSql(buff, fields, " and CT.TIMESTAMP_ID = ? ", mcmvo.getTimestampId());
        buff.append(" AND ct.case_id = pci.case_id ");
        buff.append(" AND ct.TIMESTAMP_DATE = (select max(timestamp_date) ");
        buff.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 ");
        buff.append(" where ct2.CASE_ID = pci.CASE_ID ");
        buff.append(" and (NVL(to_number(to_char(ct2.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
        buff.append(" AND ct2.TIMESTAMP_ID in (");
        buff.append("468");
        buff.append(",469");
        buff.append(",471");
        buff.append(",472");
        buff.append(",514");
        buff.append(",25))");
      }
      buff.append(" group by PCI.case_id, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE, WCI.CASE_AMM_INFO_ID  ");
      buff.append(" order by PCI.case_id asc, ");
      buff.append("PCI.STATUS_ID, ");
      buff.append("WCI.AMM_AREA, ");
      buff.append("WCI.REGION, ");
      buff.append("CMI.VALUE ");
      pstmt = arende_conn.prepareStatement(buff.toString());
      // Binds the values collected in fields in the order their conditions were appended.
      addAllValuesToSql(pstmt, fields);
      rset = pstmt.executeQuery();
      while (rset.next()) {
        i = 0;
        prscd = new PlanRollOutSearchResultData();

        prscd.setCaseId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setStatusId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setAmmArea((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setRegion((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setSpecifySelectionDate(
          (rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        prscd.setAmmInfoId((rset.getString(++i) != null) ? 
          rset.getString(i) : "");

        // Each result row runs three more queries on the same connection: ready percentage, list
        // counts and current status.
        loadPercentReadyForRolloutBatch(prscd, arende_conn);
        loadRollOutBatchCount(prscd, arende_conn);
        loadRollOutBatchCurrentStatus(prscd, arende_conn);

        searchResultList.add(prscd);
      }
    } catch (SQLException sqlEx) {
      // On failure the temporary rows of the search batch are deleted before the error is thrown;
      // a failure of that delete is ignored.
      try {
        if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
          removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {
      }
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx
        .getMessage(), 
        getClass().getName() + ".searchRollOutBatch()", 
        "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        if ((mcmvo.getSearchBatchId() != null) && (mcmvo.getSearchBatchId().length() > 0)) {
          removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {
      }
      throw new DAOException(
        "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
        .getMessage(), 
        getClass().getName() + ".searchRollOutBatch()", 
        "AREDB", e);
    } finally {
      try {
        // A null rset or pstmt throws here, and the empty catch hides that.
        rset.close();
      }
      catch (Exception e)
      {
      }
      try
      {
        pstmt.close();
      }
      catch (Exception e)
      {
      }
    }
    return searchResultList;
  }


  /**
   * Counts the reason 72 and 73 children of one parent, in total and for each follow-up status 1
   * to 17.
   */
  public PlanRollOutFollowUpResultData searchRollOutFollowUp(PlanRollOutListData mcmvo,
      Connection arende_conn) throws DAOException {
    ResultSet rsetTotalCount = null;
    PreparedStatement stmtTotalCount = null;
    PreparedStatement pstmtTotalStatus = null;
    PlanRollOutFollowUpResultData rollOutFollowUpResultData = null; 

    try {
      // The total counts every child of type 157 with reason 72 or 73 under the parent.
      StringBuffer getTotalCountSql = new StringBuffer(
                  " SELECT COUNT (ci.case_id) ");
      getTotalCountSql.append("  FROM arendeadm.case_info ci ");
      getTotalCountSql.append(" WHERE ci.case_type_id = 157");
      getTotalCountSql.append(" AND ci.parent_case_id = ? "); 
      getTotalCountSql.append(" AND ci.case_reason_id in ('73','72')");

      // The per-status count uses misc info type 35, whose value is the follow-up status.
      StringBuffer getTotalStatusSql = new StringBuffer(
                  " SELECT COUNT (wcmi.case_id) ");
      getTotalStatusSql.append(" FROM arendeadm.case_info ci, arendeadm.wms_case_misc_info wcmi  ");
      getTotalStatusSql.append(" WHERE ci.case_id = wcmi.case_id\t    ");  
      getTotalStatusSql.append(" AND wcmi.case_misc_info_type = 35");       
      getTotalStatusSql.append(" AND ci.case_type_id = 157");
      getTotalStatusSql.append(" AND ci.case_reason_id in ('73','72')");
      getTotalStatusSql.append(" AND wcmi.VALUE = ? ");     
      getTotalStatusSql.append(" AND ci.parent_case_id = ? ");

      stmtTotalCount = arende_conn.prepareStatement(getTotalCountSql.toString());
      stmtTotalCount.setObject(1, mcmvo.getCaseId());
      rsetTotalCount = stmtTotalCount.executeQuery();
      rollOutFollowUpResultData = new PlanRollOutFollowUpResultData();
      if (rsetTotalCount.next()) {
        rollOutFollowUpResultData.setTotal(rsetTotalCount.getString(1));
      }
      
      pstmtTotalStatus = arende_conn.prepareStatement(getTotalStatusSql.toString());      
      // Bind 2, the parent case, is set once; getFollowUpCount sets bind 1 before each run.
      pstmtTotalStatus.setObject(2, mcmvo.getCaseId());
      // Number of cases per roll-out status
      rollOutFollowUpResultData.setMeterChgWONotDelivered(getFollowUpCount("1", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWODelivered(getFollowUpCount("2", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWORequested(getFollowUpCount("3", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWONotDrafted(getFollowUpCount("4", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOApplicationError(getFollowUpCount("5", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOInvestigation(getFollowUpCount("6", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterChgWOExecuted(getFollowUpCount("7", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOSent(getFollowUpCount("8", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWONotDrafted(getFollowUpCount("9", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOApplicationError(getFollowUpCount("10", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOInvestigation(getFollowUpCount("11", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterInitWOExecuted(getFollowUpCount("12", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOSent(getFollowUpCount("13", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWONotDrafted(getFollowUpCount("14", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOApplicationError(getFollowUpCount("15", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOInvestigation(getFollowUpCount("16", pstmtTotalStatus));
      rollOutFollowUpResultData.setMeterActWOExecuted(getFollowUpCount("17", pstmtTotalStatus));

      // The search criteria are stored on the result so the caller can show what was searched.
      rollOutFollowUpResultData.setPlanRollOutSearchCriteriaData(mcmvo);

      return rollOutFollowUpResultData;

    } catch (SQLException sqlEx) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) { 
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata "
                          + " skulle utföras.", sqlEx.getMessage(), getClass().getName()
                          + ".searchRollOutFollowUp()", "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException(
                  "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
                              .getMessage(),
                  getClass().getName() + ".searchRollOutFollowUp()", "ARENDE", e);
    } finally {
      BaseDAO.closeSocket(rsetTotalCount);
      BaseDAO.closeSocket(stmtTotalCount);
      BaseDAO.closeSocket(pstmtTotalStatus);
    }
  }

  /**
   * Runs the prepared status count for one status value and returns it as a string. If no row
   * comes back, it returns "".
   */
  private String getFollowUpCount(String rollOutFollowUpStatus,
      PreparedStatement followUpStatusSql) throws SQLException {

    ResultSet rsetTotalStatus = null;

    try {
      // Only parameter 1 is set; parameter 2 keeps the parent case set by the caller.
      followUpStatusSql.setString(1, rollOutFollowUpStatus);

      rsetTotalStatus = followUpStatusSql.executeQuery();

      if (rsetTotalStatus.next()) {
        return String.valueOf(rsetTotalStatus.getInt(1));
      }
      return "";
    } finally {
      // The result set is closed even when reading fails; the statement stays open for the next
      // status.
      BaseDAO.closeSocket(rsetTotalStatus);
    }
  }

  /**
   * Lists the reason 72 and 73 children of one parent, each with its newest timestamp, latest work
   * order and first investigation case.
   */
  public Collection searchRollOutFollowUpList(PlanRollOutListData mcmvo,
      Connection arende_conn) throws DAOException {

    PreparedStatement stmtCaseList = null;
    ResultSet rset = null;
    PreparedStatement pstmtWorkorderInfo = null;
    ResultSet rsetWorkorderInfo = null;
    PreparedStatement pstmtInvestigationCase = null;
    ResultSet rsetInvestigationCase = null;
    PlanRollOutSearchResultData resultData = null;
    Collection resultList = new ArrayList();
    PlanRollOutFollowUpResultData prscd = null;
    try {
      // Misc info type 35 is outer joined, so children without a follow-up status are listed when
      // no status filter is used.
      StringBuffer caseListSql = new StringBuffer(
                  "  select  distinct(ci.case_id), ci.status_id, ci.installation_id,  ");
      caseListSql.append(" ci.network, ci.case_info, (select timestamp_name from arendeadm.timestamp_type where timestamp_id = ct.timestamp_id) as timestamp_name, ct.TIMESTAMP_SIGN, wcmi.CHANGED_DATE ");      
      caseListSql.append(" from arendeadm.case_info ci left outer join arendeadm.WMS_CASE_MISC_INFO wcmi on wcmi.CASE_ID = ci.CASE_ID and wcmi.CASE_MISC_INFO_TYPE = 35");
      caseListSql.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");      
      caseListSql.append(" where ci.case_type_id = 157"); 
      caseListSql.append(" and ci.parent_case_id = ? "); 
      
      // A null status or "0" means all statuses; any other value adds a filter on the type 35
      // value.
      boolean filterOnRollOutStatus = mcmvo.getRollOutStatus() != null && !mcmvo.getRollOutStatus().equalsIgnoreCase("0");
      if(filterOnRollOutStatus){
      	caseListSql.append(" and wcmi.VALUE = ? ");
      }      
      // ct is pinned to one timestamp row: one with the case's newest real date, and rownum = 1
      // picks one when several share that date. Children with no dated timestamp are not listed.
      caseListSql.append(" and ct.CASE_TIMESTAMP_ID = ( ");
      caseListSql.append(" select ct2.CASE_TIMESTAMP_ID   ");
      caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2 ");
      caseListSql.append(" where ct2.CASE_ID = ci.CASE_ID  ");
      caseListSql.append(" and ct2.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
      caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ");
      caseListSql.append(" where CASE_ID = ci.CASE_ID ");
      caseListSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) and rownum = 1) ");
      caseListSql.append(" AND ci.case_reason_id in ('73','72')");
      // Newest follow-up change first; a null change date is replaced by a fixed early date so
      // such rows sort last.
      caseListSql.append(" order by NVL(wcmi.CHANGED_DATE,TO_DATE('01011999','MMDDYYYY'))desc ");
    
      
      // Work orders of type 151 under the case that have a dated timestamp 25 or 444; only the
      // first row is read, and it carries the comment text and comment id.
      StringBuffer workorderInfoSql = new StringBuffer(
                  "  select ao.case_id, ao.status_id, ct_error.TIMESTAMP_COMMENT, ct_error.TIMESTAMP_COMMENT_ID ");
      workorderInfoSql.append(" from arendeadm.case_info ao, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct_error ");
      workorderInfoSql.append(" where ao.PARENT_CASE_ID = ? ");
      workorderInfoSql.append(" and ct_error.TIMESTAMP_ID in (25,444)");
      workorderInfoSql.append(" and ao.case_id = ct_error.CASE_ID  ");
      workorderInfoSql.append(" and ao.CASE_TYPE_ID = 151");


      workorderInfoSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
      // Latest work order first
      workorderInfoSql.append(" order by ao.case_id desc ");


      // Cases related to the child by relation type 4 with a creating timestamp; only the first is
      // read, as the related case id.
      StringBuffer investigationCaseSql = new StringBuffer(" select ctr.CASE_ID2 ");
      investigationCaseSql.append(" from arendeadm.case_timestamp_relation ctr  ");
      investigationCaseSql.append(" where ctr.CASE_ID1 = ? ");
      investigationCaseSql.append(" and ctr.CREATED_ON_CASE_TIMESTAMP is not NULL ");
      investigationCaseSql.append(" and ctr.CASE_RELATION_TYPE_ID = 4 "); 


      pstmtWorkorderInfo = arende_conn.prepareStatement(workorderInfoSql.toString());
      pstmtInvestigationCase = arende_conn.prepareStatement(investigationCaseSql.toString());

      stmtCaseList = arende_conn.prepareStatement(caseListSql.toString());
      stmtCaseList.setObject(1, mcmvo.getCaseId());
      // Bind 2 exists only when the status filter was appended, so it is set under the same
      // condition.
      if(filterOnRollOutStatus){
      	stmtCaseList.setString(2, mcmvo.getRollOutStatus());
      }
      rset = stmtCaseList.executeQuery();
      while (rset.next()) {
        int i = 0;
        resultData = new PlanRollOutSearchResultData();
        resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
        resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
        // The change date is converted with XDINUtil.dateToSQLDate; a null date stays null.
        resultData.setStatusDate(rset.getDate(++i) != null ? XDINUtil.dateToSQLDate(rset.getDate(i)) : null);          
        
        // The lookups run only for rows with a case id, and both reuse their prepared statements.
        if(!resultData.getCaseId().equalsIgnoreCase("")){
         pstmtWorkorderInfo.setString(1, resultData.getCaseId());
         rsetWorkorderInfo = pstmtWorkorderInfo.executeQuery();
         if (rsetWorkorderInfo.next()) {
        	i = 0;
            resultData.setWorkOrderId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setWorkOrderStatusId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setRolloutErrorMessage(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            resultData.setRolloutErrorId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
            }
         
         pstmtInvestigationCase.setString(1, resultData.getCaseId());
         rsetInvestigationCase = pstmtInvestigationCase.executeQuery();
        if (rsetInvestigationCase.next()) {
        	i = 0;
            resultData.setRelatedCaseId(rsetInvestigationCase.getString(++i) != null ? rsetInvestigationCase.getString(i) : "");
         }
        }
           resultList.add(resultData);
      }

     return resultList;

    } catch (SQLException sqlEx) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException("Ett databasfel uppstod när en sökning efter "
                          + "mätarbytesdata  skulle utföras.", sqlEx.getMessage(), getClass()
                          .getName()
                          + ".searchSitesForRollOut()", "AREDB", sqlEx);
    } catch (Exception e) {
      try {
        // Remove all entries from search batch
        if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0) {
        	removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
        }
      } catch (Exception er) {

      }
      throw new DAOException(
                  "Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e
                              .getMessage(),
                  getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
    } finally {
      try { if (rset != null) rset.close(); } catch (Exception e) { }
      try { if (stmtCaseList != null) stmtCaseList.close(); } catch (Exception e) { }
      try { if (pstmtWorkorderInfo != null) pstmtWorkorderInfo.close(); } catch (Exception e) { }
      try { if (rsetWorkorderInfo != null) rsetWorkorderInfo.close(); } catch (Exception e) { }
      try { if (pstmtInvestigationCase != null) pstmtInvestigationCase.close(); } catch (Exception e) { }
      try { if (rsetInvestigationCase != null) rsetInvestigationCase.close(); } catch (Exception e) { }
    }
  }


    /**
     * Creates the rows of a roll-out inspection report (Excel file) for the
     * sub cases of the given roll-out case that have the given roll-out status.
     * Sub cases without an export date get today's date stored as export date.
     *
     * @param mcmvo the roll-out case and status to report on
     * @return the report rows as PlanRollOutSearchResultData
     */
public Collection createRollOutInspectionExcelReport(
            PlanRollOutListData mcmvo
            ,java.sql.Connection arende_conn
            ,java.sql.Connection custConn
            ,java.sql.Connection instConn)
    throws com.lannezo.exception.DAOException {
        // pstmtWorkorderInfo, pstmtInvestigationCase and their result sets are closed in finally
        // with null checks.
        PreparedStatement stmtCaseList = null;
        ResultSet rset = null;
        PreparedStatement pstmtWorkorderInfo = null;
        ResultSet rsetWorkorderInfo = null;
        PreparedStatement pstmtInvestigationCase = null;
        ResultSet rsetInvestigationCase = null;
        PlanRollOutSearchResultData resultData = null;
        Collection resultList = new ArrayList();
        PlanRollOutFollowUpResultData prscd = null;

        ResultSet rsInstallationInfo = null;
        ResultSet rsCustomer = null;

        PreparedStatement prepGetInstallationInfo = null;
        PreparedStatement prepGetCustomer = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        


        try{
            // Reason 72 children of type 157 under the parent whose misc info type 14 value equals
            // the requested roll-out status. Type 29 is outer joined, and its value, the export
            // date, becomes caseDate.
            StringBuffer caseListSql = new StringBuffer("  select");
            caseListSql.append("  distinct(ci.case_id), ci.status_id, ci.installation_id,  ");
            caseListSql.append(" ci.network, ci.customer_id, wcmi2.VALUE ");
            caseListSql.append(" from arendeadm.case_info ci, arendeadm.WMS_CASE_MISC_INFO wcmi ");
            caseListSql.append(" ,arendeadm.WMS_CASE_MISC_INFO wcmi2 ");
            caseListSql.append(" where ci.case_type_id = 157");
            caseListSql.append(" and ci.parent_case_id = ? ");
            caseListSql.append(" and ci.case_id = wcmi.CASE_ID  ");
            caseListSql.append(" and ci.case_id = wcmi2.CASE_ID(+)  ");
            caseListSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
            caseListSql.append(" and wcmi2.CASE_MISC_INFO_TYPE(+) = 29");
            caseListSql.append(" and wcmi.VALUE = ?");
            caseListSql.append( " AND ci.case_reason_id in ('72')");

            // Address, current meter (no end date), meter board, placement, service number, fuse,
            // phase number, key number and the four EAN parts of the installation.
            StringBuffer getInstallationInfo = new StringBuffer(" SELECT ins.street, ins.streetno, ins.letter, ");
            getInstallationInfo.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ");
            getInstallationInfo.append(" meter.meterno, meter_board, meter_placement, servisno, fuse, phaseno, key_no, ");
            getInstallationInfo.append(" EAN_COUNTRY_CODE, EAN_INDUSTRY_CODE, EAN_COMPANY_CODE, EAN_INSTALLATION_ID ");
            getInstallationInfo.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
            getInstallationInfo.append(" where ins.installation_id = ? ");
            getInstallationInfo.append(" AND ins.network = ? ");
            getInstallationInfo.append(" AND meter.installation_id = ins.installation_id ");
            getInstallationInfo.append(" AND meter.network = ins.network ");
            getInstallationInfo.append(" AND meter.end_date is null ");

            // One row per valid communication entry of the customer.
            StringBuffer getCustData = new StringBuffer(" SELECT cust.firstname, cust.lastname, ");
            getCustData.append(" cust.customer_type, com.communication_type, com.communications ");
            getCustData.append(" FROM view_search_customer cust ");
            getCustData.append(" left outer join ");
            getCustData.append(" view_info_communication com ");
            getCustData.append(" on ");
            getCustData.append(" cust.customer_code = com.customer_code ");
            getCustData.append(" where cust.customer_code = ? ");
            getCustData.append(" and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

            stmtCaseList = arende_conn.prepareStatement(caseListSql.toString());
            Object parentCaseId = mcmvo.getCaseId();
            stmtCaseList.setString(1, parentCaseId != null ? parentCaseId.toString() : null);
            // String.valueOf turns a null status into the text "null", which matches no misc info
            // value.
            stmtCaseList.setString(2, String.valueOf(mcmvo.getRollOutStatus()));
            rset = stmtCaseList.executeQuery();

            prepGetInstallationInfo = instConn.prepareStatement(getInstallationInfo.toString());

            prepGetCustomer = custConn.prepareStatement(getCustData.toString());


            // Inserts a misc info type 29 row with the current date and a sequence id; bind 1 is
            // the case, bind 2 the type.
            StringBuffer sql = new StringBuffer( "insert into arendeadm.WMS_CASE_MISC_INFO " );
            sql.append(" (CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE, VALUE) ");
            sql.append(" values ");
            sql.append(" (arendeadm.WMS_CASE_MISC_INFO_ID_SEQ.nextval, ?, ?, CURRENT_DATE) ");

            pstmt = arende_conn.prepareStatement(sql.toString());

            
            while (rset.next() ) {
                int i = 0;
                resultData = new PlanRollOutSearchResultData();
                resultData.setCaseId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setStatusId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setInstallationId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setNetwork((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setCustomerId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setCaseDate((rset.getString(++i) != null) ? rset.getString(i) : "");


                // Customer data is only looked up for rows with a customer id.
                if(!resultData.getCustomerId().equals("")){
                    prepGetCustomer.setString(1, resultData.getCustomerId());
                    rsCustomer = prepGetCustomer.executeQuery();
                    int rsNext = 0;
                    while(rsCustomer.next()){
                        // Only the first customer row sets the name and type; rsNext counts up to
                        // 1 inside this block.
                        if(rsNext == 0){
                            i = 0;
                            resultData.setFirstName((rsCustomer.getString(1) != null) ? rsCustomer.getString(1) : "");
                            resultData.setLastName((rsCustomer.getString(2) != null) ? rsCustomer.getString(2) : "");

                            // Person or Organisation?
                            int custType = rsCustomer.getInt(3);
                            if(custType == 1){
                                resultData.setCustomerType("Person");
                            }
                            else if(custType == 2){
                                resultData.setCustomerType("Organisation");
                            }
                            rsNext++;
                        }

                        // Communication types: 1 home phone, 3 work phone, 4 cell phone
                        int comType = rsCustomer.getInt(4);
                        if(comType == 1){
                            resultData.setCustomerHomePhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                        else if(comType == 3){
                            resultData.setCustomerWorkPhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                        else if(comType == 4){
                            resultData.setCustomerCellPhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                    }

                }

                prepGetInstallationInfo.setString(1, resultData.getInstallationId());
                prepGetInstallationInfo.setString(2, resultData.getNetwork());
                rsInstallationInfo = prepGetInstallationInfo.executeQuery();
                if(rsInstallationInfo.next()){
                    i = 0;
                    resultData.setStreet((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setStreetNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setLetter((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setEntrance((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setApartmentNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setPostCode((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setPostAddress((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setMeterNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setMeterboard((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setMeterPlacement((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setServisNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setFuse((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setPhaseNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setKeyNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    // The EAN code is the four parts joined without separators, with null parts
                    // taken as "": "12", "34", "56" and "78" give "12345678".
                    resultData.setEANCode((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                }

                // Insert CaseMiscInfo 29 with todays date
                if(resultData.getCaseDate().equals("")){
                    try {
                        // A non-numeric case id is bound as NULL instead of failing here.
                        int caseIdInt = Integer.parseInt(resultData.getCaseId());
                        pstmt.setInt(1, caseIdInt);
                    }
                    catch(Exception e) {
                        pstmt.setNull(1, java.sql.Types.DECIMAL);
                    }
                    try {
                        // The type is always 29, so the parse cannot fail.
                        int caseMiscInfoTypeInt = Integer.parseInt("29");
                        pstmt.setInt(2, caseMiscInfoTypeInt);
                    }
                    catch(Exception e) {
                        pstmt.setNull(2, java.sql.Types.DECIMAL);
                    }

                    // Exactly one row must be inserted per case, or the report fails; rows
                    // inserted earlier in the loop are not undone here.
                    int retval = pstmt.executeUpdate();
                    if (retval != 1) {
                        throw new com.lannezo.exception.DAOException("The CaseMiscInfo could " +
                                "not be inserted for an unknown reason.",
                                "createRollOutInspectionExcelReport",
                                this.getClass().getName()
                                + ".createRollOutInspectionExcelReport()",
                                "ArendeDB");
                    }
                }
                resultList.add(resultData);
            }

            return resultList;

        } catch (SQLException sqlEx) {
            // A failure deletes the temporary search batch rows, if a batch id was given, before
            // throwing.
            try{
                if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
                    removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
                }
            }catch(Exception er){}
            throw new com.lannezo.exception.DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata " + " skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
        } catch (Exception e) {
            try{
                if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
                    removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
                }
            }catch(Exception er){}
            throw new com.lannezo.exception.DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
        } finally {
            try {
                if(rset != null) rset.close();
            } catch(Exception e) {}
            try {
                if(stmtCaseList != null) stmtCaseList.close();
            } catch(Exception e) {}
            try {
                if(pstmtWorkorderInfo != null) pstmtWorkorderInfo.close();
            } catch(Exception e) {}
            try {
                if(rsetWorkorderInfo != null) rsetWorkorderInfo.close();
            } catch(Exception e) {}
            try {
                if(pstmtInvestigationCase != null) pstmtInvestigationCase.close();
            } catch(Exception e) {}
            try {
                if(rsetInvestigationCase != null) rsetInvestigationCase.close();
            } catch(Exception e) {}

            // The customer, installation and insert statements and their result sets are closed
            // with BaseDAO.closeSocket.
            BaseDAO.closeSocket(rsInstallationInfo);
            BaseDAO.closeSocket(prepGetInstallationInfo);
            BaseDAO.closeSocket(rsCustomer);
            BaseDAO.closeSocket(prepGetCustomer);
            BaseDAO.closeSocket(rs);
            BaseDAO.closeSocket(pstmt);
        }
    }


	   /**
	    * Works in two modes. With a timestamp id it returns one result object holding a row per
	    * matching child case. Without one it returns one result object per parent case with counts
	    * of its children by follow-up state.
	    */
	   public Collection old_searchRollOutFollowUp(PlanRollOutListData mcmvo, Connection arende_conn) throws DAOException {
		   ResultSet 	 rset 				= null;
			PreparedStatement pstmt 		= null;
			PlanRollOutSearchResultData resultData 	= null;
			Collection resultList 			= new ArrayList();
			PlanRollOutFollowUpResultData prscd = null;
			try {
		
				
				if (mcmvo.getPostCode() != null
						&& mcmvo.getPostCode().length() == 5) {
					mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3)
						+ " "
						+ mcmvo.getPostCode().substring(3, 5));
				}

				StringBuffer buff_select = new StringBuffer(200);
				StringBuffer buff_from = new StringBuffer(200);
				StringBuffer buff_where = new StringBuffer(200);
				
				// Detail mode reads case, work order status, related case, newest timestamp name
				// and the responsible signature.
				if (mcmvo.getTimestampId() != null
					&& !mcmvo.getTimestampId().equals("")) {
					buff_select.append(" select  ci.case_id, ci.status_id, ci.installation_id, ");
					buff_select.append(" ci.network, ci.case_info , ao.status_id, ctr.case_id2, tt.timestamp_name, ct_resp.timestamp_sign ");
				} else {
					// Summary mode returns one row per child: parent id, a child count, and eight
					// count columns described below.
					buff_select.append(" select  ci.parent_case_id, count(ci.case_id), ");

					// One count column per follow-up state, each taken from the latest relevant timestamp of the case
					buff_select.append(" (select count(ct1.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// The scalar count is 1 when timestamp 443 is the child's dated row with the
					// highest timestamp_order among ids 443, 107, 218, 449, 25 and 319, and 0
					// otherwise.
					buff_select.append(" ct1 where ci.case_id = ct1.case_id ");
					buff_select.append(" and ct1.timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" and ct1.timestamp_date is not null "); 
					buff_select.append(" and ct1.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct5.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// Same test for timestamp 107 as the newest of the six ids.
					buff_select.append(" ct5 where ci.case_id = ct5.case_id ");
					buff_select.append(" and ct5.timestamp_id = ");
					buff_select.append("107");
					buff_select.append(" and ct5.timestamp_date is not null "); 
					buff_select.append(" and ct5.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct2.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// Same test for timestamp 218.
					buff_select.append(" ct2 where ci.case_id = ct2.case_id ");
					buff_select.append(" and ct2.timestamp_id = ");
					buff_select.append("218");
					buff_select.append(" and ct2.timestamp_date is not null "); 
					buff_select.append(" and ct2.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct3.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// Same test for timestamp 449.
					buff_select.append(" ct3 where ci.case_id = ct3.case_id ");
					buff_select.append(" and ct3.timestamp_id = ");
					buff_select.append("449");
					buff_select.append(" and ct3.timestamp_date is not null "); 
					buff_select.append(" and ct3.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct7.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// Same test for timestamp 319.
					buff_select.append(" ct7 where ci.case_id = ct7.case_id ");
					buff_select.append(" and ct7.timestamp_id = ");
					buff_select.append("319");
					buff_select.append(" and ct7.timestamp_date is not null "); 
					buff_select.append(" and ct7.timestamp_order = (select max(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id in ");
					buff_select.append(" (");
					buff_select.append("443");
					buff_select.append(",");
					buff_select.append("107");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("218");
					buff_select.append(",");
					buff_select.append("449");
					buff_select.append(", ");
					buff_select.append(" ");
					buff_select.append("25");
					buff_select.append(",");
					buff_select.append("319");
					buff_select.append(") ");
					buff_select.append(" and timestamp_date is not null)    ");
					buff_select.append(" ), ");

					// First, still undated occurrence of timestamp 443
					buff_select.append(" (select count(ct6.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// 1 when the child's earliest timestamp 443 row has no date yet.
					buff_select.append(" ct6 where ci.case_id = ct6.case_id ");
					buff_select.append(" and ct6.timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" and ct6.timestamp_date is null "); 
					buff_select.append(" and ct6.timestamp_order = (select min(timestamp_order)  ");
					buff_select.append(" from ");
					buff_select.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					buff_select.append("  where case_id = ci.case_id ");
					buff_select.append(" and timestamp_id = ");
					buff_select.append("443");
					buff_select.append(" )");
					buff_select.append(" ), ");

					buff_select.append(" (select count(ct4.case_id) from ");
					buff_select.append( WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
					// Counts every dated timestamp 25 row of the child, so this column can exceed
					// 1.
					buff_select.append(" ct4 where ci.case_id = ct4.case_id ");
					buff_select.append(" and ct4.timestamp_id = ");
					buff_select.append("25");
					buff_select.append(" and ct4.timestamp_date is not null ");
					buff_select.append(" ) ");
				}

				buff_from.append(" from arendeadm.case_info ci ");
				if (mcmvo.getTimestampId() != null
						&& !mcmvo.getTimestampId().equals("")) {
					// Detail mode adds the timestamp, work order, relation and timestamp type
					// tables, plus a second timestamp alias for the responsible signature.
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct, arendeadm.case_info ao, ");
					buff_from.append(" arendeadm.case_timestamp_relation ctr ");
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct_latest_time, ");
					buff_from.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")+" tt ");
					buff_from.append(" , "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct_resp ");
				}

				buff_where.append(" where 1=1 ");
				buff_where.append("and ci.case_type_id = 157");

				Vector fields = new Vector(6);

				// The parent case filter is added only when a case id is given; the check further
				// down rejects a missing one.
				if (mcmvo.getCaseId() != null
						&& !mcmvo.getCaseId().equals("")) {
					buff_where.append(" and ci.parent_case_id = ?");
					fields.add(mcmvo.getCaseId());
				}

				// WMS_CASE_AMM_INFO is outer joined in both modes.
				buff_from.append(" , arendeadm.wms_case_amm_info cai ");
				buff_where.append(" and ci.parent_case_id = cai.case_id(+) ");
				
				buff_where.append(" and ci.case_reason_id in (72,73) ");

				if (mcmvo.getTimestampId() != null
						&& !mcmvo.getTimestampId().equals("")) {
					// Work order and related case are outer joins, so a child without them is
					// still listed.
					buff_where.append(" and ct.case_id = ci.case_id ");
					buff_where.append(" and ci.case_id = ao.parent_case_id(+) ");
					buff_where.append("  and ci.case_id = ctr.case_id1(+) and ctr.CASE_RELATION_TYPE_ID(+) = 4");
					buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
					buff_where.append(" and ct_latest_time.timestamp_id = tt.timestamp_id ");
					buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order)  ");
					buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
					buff_where.append(" and (NVL(to_number(to_char(ct.timestamp_date,'YYYYMMDD')),0) != 0)) ");
					
					// The responsible signature comes from the newest signed timestamp 2 or 319 of
					// the child.
					buff_where.append(" and ct_resp.case_id = ci.case_id ");
					buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
					buff_where.append(" and ct_resp.timestamp_sign is not null ");
					buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order)  ");
					buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
					buff_where.append(" and timestamp_sign IS NOT NULL ");
					buff_where.append(" and timestamp_id in (2,319) ) ");
					
					// Timestamp id "2" is special: it selects children whose earliest timestamp
					// 443 row has no date yet.
					if (mcmvo.getTimestampId().equals("2")) {
						buff_where.append(" and ct.timestamp_id = 443 ");
						buff_where.append(" and ct.timestamp_date is null ");
						buff_where.append(" and ct.timestamp_order = (select min(timestamp_order)  ");
						buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
						buff_where.append(" and timestamp_id=443) ");
					} else {
						// Otherwise the chosen timestamp must be the child's newest dated row of
						// that id; the id is bound twice.
						buff_where.append(" and ct.timestamp_id = ? ");
						fields.add(mcmvo.getTimestampId());
						buff_where.append(" and ct.timestamp_date is not null ");
						buff_where.append(" and ct.timestamp_order = (select max(timestamp_order)  ");
						buff_where.append(" from "+WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
						buff_where.append(" and timestamp_id=?) ");
						fields.add(mcmvo.getTimestampId());
					}
				} else {
					// Grouping by parent and child gives one row per child, so count(ci.case_id)
					// is 1 on each row.
					buff_where.append(" group by ci.parent_case_id, ci.case_id ");
				}
				buff_where.append(" order by ci.parent_case_id");
				// Checked after the SQL is built but before it is prepared.
				if (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")) {
					throw new ParameterException("Du måste ange minst en sökparameter.");
				}

				pstmt = arende_conn.prepareStatement( buff_select.toString()
								+ buff_from.toString() + buff_where.toString() );
				
				addAllValuesToSql(pstmt, fields);
						
				rset = pstmt.executeQuery();

				// Detail rows are wrapped in a single PlanRollOutFollowUpResultData, the only
				// element of the returned collection.
				if (mcmvo.getTimestampId() != null && !mcmvo.getTimestampId().equals("")){
					int i=0;
					ArrayList resultSiteList = new ArrayList();
					
					while (rset.next()) {
						i=0;
						resultData = new PlanRollOutSearchResultData();
						resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setWorkOrderStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setRelatedCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
						resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
					
						resultSiteList.add(resultData);
					}
					
					prscd = new PlanRollOutFollowUpResultData();
					prscd.setResultList(resultSiteList);
					resultList.add(prscd);
				}
				else{
					// Rows arrive ordered by parent id. Totals run until the parent changes, then
					// a result object is emitted and the totals reset. Example: rows P1, P1, P2
					// give two objects, the first summing two rows.
					int i=0;
					String parentCaseId = "";
					String formerParentCaseId = "";
					
					int total=0;
					int totalSent=0;
					int totalRecieved=0;
					int totalNotPerformed=0;
					int totalPerformed=0;
					int totalNotSent=0;
					int totalEnded=0;
					int totalInvestigation=0;
					boolean firstLoop = true;
					ArrayList current = new ArrayList();
					while (rset.next()) {
						i=0;
						// mcmvo is replaced by a new object per row that holds only the parent id;
						// it becomes the criteria data of its group.
						mcmvo = new PlanRollOutListData();
						mcmvo.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
					
						if (firstLoop){
							// The first row starts the first group, so no empty group is emitted
							// before it.
							formerParentCaseId = mcmvo.getCaseId();
							firstLoop = false;
						}
						
						parentCaseId = mcmvo.getCaseId();
						
						if (!formerParentCaseId.equals(parentCaseId)){
							// summera summeringen, slutade i nytt parentfall. Dvs, vi måste påbörja en ny summering
							
							prscd = new PlanRollOutFollowUpResultData();
							prscd.setTotal(String.valueOf(total));
							prscd.setTotalSent(String.valueOf(totalSent));
							prscd.setTotalRecieved(String.valueOf(totalRecieved));
							prscd.setTotalNotPerformed(String.valueOf(totalNotPerformed));
							prscd.setTotalPerformed(String.valueOf(totalPerformed));
							prscd.setTotalEnded(String.valueOf(totalEnded));
							prscd.setTotalNotSent(String.valueOf(totalNotSent));
							prscd.setTotalInvestigation(String.valueOf(totalInvestigation));
							// The first row of the finished group supplies its criteria data.
							prscd.setPlanRollOutSearchCriteriaData((PlanRollOutListData)current.get(0));
							resultList.add(prscd);
							
							total=0;
							totalSent=0;
							totalRecieved=0;
							totalNotPerformed=0;
							totalPerformed=0;
							totalNotSent=0;
							totalEnded=0;
							totalInvestigation=0;
						
							current = new ArrayList(); 
						}
							
						
						// Columns map by position: child count to total, 443 to sent, 107 to
						// received, 218 to not performed, 449 to performed, 319 to investigation,
						// undated 443 to not sent, 25 to ended.
						total 				+= rset.getInt(++i);   		
						totalSent 			+= rset.getInt(++i);    
						totalRecieved 		+= rset.getInt(++i);    
						totalNotPerformed 	+= rset.getInt(++i);  
						totalPerformed 		+= rset.getInt(++i);    
						totalInvestigation  += rset.getInt(++i); 
						totalNotSent 		+= rset.getInt(++i); 
						totalEnded 			+= rset.getInt(++i);
						
						
						current.add(mcmvo);
						
						formerParentCaseId = parentCaseId;
					}
					// The last group is emitted after the loop. With no rows at all, one object of
					// zeros is still returned with the caller's criteria.
					prscd = new PlanRollOutFollowUpResultData();
					prscd.setTotal(String.valueOf(total));
					prscd.setTotalSent(String.valueOf(totalSent));
					prscd.setTotalRecieved(String.valueOf(totalRecieved));
					prscd.setTotalNotPerformed(String.valueOf(totalNotPerformed));
					prscd.setTotalPerformed(String.valueOf(totalPerformed));
					prscd.setTotalEnded(String.valueOf(totalEnded));
					prscd.setTotalNotSent(String.valueOf(totalNotSent));
					prscd.setTotalInvestigation(String.valueOf(totalInvestigation));
					if (current.size() > 0){
						prscd.setPlanRollOutSearchCriteriaData((PlanRollOutListData)current.get(0));
					}
					else{
						prscd.setPlanRollOutSearchCriteriaData(mcmvo);
					}
					resultList.add(prscd);
				}
			} catch (SQLException sqlEx) {
					try{
						if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(),arende_conn);
					}
					}catch (Exception er) {}
					throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(), (getClass().getName() + ".searchSitesForRollOut()"), "AREDB", sqlEx);

			} catch (Exception e) {
					try{
						if (mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(),arende_conn);
					}
					}catch (Exception er) {}
					throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), (getClass().getName() + ".searchSitesForRollOut()"), "AREDB", e);

			} finally {
				try { rset.close(); } catch (Exception e) {}
				try { pstmt.close(); } catch (Exception e) {}
			}

			return resultList;
	   }


	/**
	 * Utredningsläge 
	 */
	public PlanRollOutFollowUpResultData searchRollOutFollowUpDetailed(PlanRollOutListData mcmvo,Connection arende_conn) throws DAOException {
		// Lists reason 72 and 73 children of one parent with a given follow-up status, optionally
		// filtered by signature, performer unit and timestamp comment, and returns one page of
		// them through a Paginator.
		PreparedStatement pstmtCaseList = null;
		ResultSet rset = null;
		PreparedStatement pstmtWorkorderInfo = null;
		ResultSet rsetWorkorderInfo = null;
		PreparedStatement pstmtInvestigationCase = null;
		ResultSet rsetInvestigationCase = null;
		PreparedStatement pstmtTimestampComment = null;
		ResultSet rsetTimestampComment = null;		

		PlanRollOutSearchResultData resultData = null;
		List<Object> resultList = new ArrayList<Object>();
		PlanRollOutFollowUpResultData prscd = new PlanRollOutFollowUpResultData();
		Paginator paginator = null;

		try {

			// Hämtar ärendena med senaste tidstämpelraden (max timestamp_date) och 
			// där installationer befinner sig i valt status.
			Vector<Object> fields = new Vector<Object>(6);
			// Every bind value goes into fields as a pair: the STRINGSQL marker followed by the
			// value.
			StringBuffer caseListSql = new StringBuffer("  select  ci.case_id, ci.status_id, ci.installation_id,  ");
			caseListSql.append(" ci.network, ci.case_info, (select timestamp_name from arendeadm.timestamp_type where timestamp_id = ct.timestamp_id) as timestamp_name, ct.TIMESTAMP_SIGN   ");
			caseListSql.append(" from arendeadm.case_info ci, arendeadm.WMS_CASE_MISC_INFO wcmi  ");
			caseListSql.append(", " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct   ");
			caseListSql.append(" where ci.case_type_id = 157");
			caseListSql.append(" and ci.parent_case_id = ? ");
			fields.add(STRINGSQL);
			fields.add(mcmvo.getCaseId());
			// Koppling till case_misc_info_type = 35
			caseListSql.append(" and ci.case_id = wcmi.CASE_ID  ");
			caseListSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 35");
			// Value anger valt uppföljningsstatus
			caseListSql.append(" and wcmi.VALUE = ? ");
			fields.add(STRINGSQL);
			fields.add(mcmvo.getRollOutFollowUpStatus());
			// Koppling till sista timestamp raden
			caseListSql.append(" and ct.CASE_TIMESTAMP_ID = ( ");
			caseListSql.append(" select ct2.CASE_TIMESTAMP_ID   ");
			caseListSql.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ct2 ");
			caseListSql.append(" where ct2.CASE_ID = ci.CASE_ID  ");
			caseListSql.append(" and ct2.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
			caseListSql.append(" from " +WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" ");
			caseListSql.append(" where CASE_ID = ci.CASE_ID ");
			caseListSql.append(" and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) and rownum = 1) ");
			// Endast ärendeorsak 73 och 72
			caseListSql.append(" AND ci.case_reason_id in ('73','72')");
			
			// The count after the two mandatory pairs, four entries, is kept so the check below
			// can tell whether any optional filter was added.
			int fixedFieldCount = fields.size();
			
			// Söker på senaste ansvarig signatur.
			addStringFieldToSql(caseListSql, fields, " and ct.TIMESTAMP_SIGN LIKE '%' || ? || '%' ",	mcmvo.getResponsibleSignature());
			// Söker på utförande enhet
			addStringFieldToSql(caseListSql, fields, " and ci.performer_unit_id = ? ", mcmvo.getPerformerUnitId());

			// hämta senaste arbetsorder
			StringBuffer workorderInfoSql = new StringBuffer(" select ao.case_id, ao.status_id  ");			
			workorderInfoSql.append(" from arendeadm.case_info ao ");
			workorderInfoSql.append(" where ao.CASE_ID = (select max(ao1.case_id)  ");	
			workorderInfoSql.append(" from arendeadm.case_info ao1 ");
			workorderInfoSql.append(" where ao1.PARENT_CASE_ID = ? ");			
			workorderInfoSql.append(" and ao1.CASE_TYPE_ID = 151 ) ");

			// hämta utredningsärende
			StringBuffer investigationCaseSql = new StringBuffer(" select ctr.CASE_ID2 ");
			investigationCaseSql.append(" from arendeadm.case_timestamp_relation ctr  ");
			investigationCaseSql.append(" where ctr.CASE_ID1 = ? ");
			investigationCaseSql.append(" and ctr.CREATED_ON_CASE_TIMESTAMP is not NULL ");
			investigationCaseSql.append(" and ctr.CASE_RELATION_TYPE_ID = 4");
			
			//	hämta tidstämpelkommentar för arbetsorder
			StringBuffer timestampCommentSql = new StringBuffer(" select tc.TIMESTAMP_COMMENT_ID, tc.timestamp_comment ||' - '|| ct.TIMESTAMP_COMMENT ");
			timestampCommentSql.append( "from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct, " +
					CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " tc, " +
					CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " tt ");
			timestampCommentSql.append( "where ct.CASE_ID = ? ");
			timestampCommentSql.append( "and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
			timestampCommentSql.append( "from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ");
			timestampCommentSql.append( "where CASE_ID = ct.CASE_ID ");
			timestampCommentSql.append( "and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
			// Hämtar senaste tidstampel_comment_id som är != 1000.
			timestampCommentSql.append( "and TIMESTAMP_COMMENT_ID not in (").append("1000").append(")) ");
			timestampCommentSql.append( "and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID  ");
			boolean searchOnTSComment = false;
			
			// A specific comment id adds a second placeholder to the comment query; it is bound
			// once below, since it is the same for every row.
			if (!KSSUtil.isBlank(mcmvo.getTimestampCommentId())) {
				// Söker på specifikt fel
				timestampCommentSql.append("and ct.TIMESTAMP_COMMENT_ID = ? ");
				searchOnTSComment = true;
			}
			
			timestampCommentSql.append( " and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
			timestampCommentSql.append(" order by tc.timestamp_comment_id desc  ");
		
			pstmtWorkorderInfo = arende_conn.prepareStatement(workorderInfoSql.toString());
			pstmtInvestigationCase = arende_conn.prepareStatement(investigationCaseSql.toString());
			pstmtTimestampComment = arende_conn.prepareStatement(timestampCommentSql.toString());
			if (searchOnTSComment) {
				pstmtTimestampComment.setString(2, mcmvo.getTimestampCommentId());
			}
			
			// The case id pair is always in fields, so this throws only when no optional filter
			// was added and the case id is also blank.
			if (fields.size() == fixedFieldCount && (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")))
				throw new ParameterException("Du måste ange minst en sökparameter.");			
			
			// A scrollable result set is needed for the last and absolute calls below.
			pstmtCaseList = arende_conn.prepareStatement(caseListSql.toString(),ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
			addAllValuesToSql(pstmtCaseList, fields);

			rset = pstmtCaseList.executeQuery();

			// Without a paginator from the caller, a new one is used.
			if (mcmvo.getPaginator() == null) {
				paginator = new Paginator();
			} else {
				paginator = mcmvo.getPaginator();
			}
			// With a page size, last gives the total row count, absolute moves to the page start
			// and previous steps back one row so the first next reads it. Example: position 21
			// moves to row 20, and next reads row 21.
			if (paginator.getPageSize() != 0) {
				rset.last();
				paginator.setResultSize(rset.getRow());
				rset.absolute(paginator.getPosition());
				rset.previous();				
			}			
			
			while (rset.next()) {
				
				   int i = 0;
					resultData = new PlanRollOutSearchResultData();

					resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");				
					resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setCaseInfo(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
					resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
					
					// Hämtar arbetsorder, tidstämpelkommentar och utredningsärende
					if (!resultData.getCaseId().equalsIgnoreCase("")) {					
						pstmtWorkorderInfo.setString(1, resultData.getCaseId());
						rsetWorkorderInfo = pstmtWorkorderInfo.executeQuery();
						
						if (rsetWorkorderInfo.next()) {
							i = 0;
							resultData.setWorkOrderId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
							resultData.setWorkOrderStatusId(rsetWorkorderInfo.getString(++i) != null ? rsetWorkorderInfo.getString(i) : "");
						}
						// hämta tidstämpelkommentar för arbetsorder
						if (!resultData.getWorkOrderId().equalsIgnoreCase("")) {	
							pstmtTimestampComment.setString(1, resultData.getWorkOrderId());
							rsetTimestampComment = pstmtTimestampComment.executeQuery();
							
							if (rsetTimestampComment.next()) {
								i = 0;
								resultData.setRolloutErrorId(rsetTimestampComment.getString(++i) != null ? rsetTimestampComment.getString(i) : ""); 
								resultData.setRolloutErrorMessage(rsetTimestampComment.getString(++i) != null ? rsetTimestampComment.getString(i) : "");
							}				
						}
					
						pstmtInvestigationCase.setString(1, resultData.getCaseId());
						rsetInvestigationCase = pstmtInvestigationCase.executeQuery();
						
						if (rsetInvestigationCase.next()) {
							i = 0;
							resultData.setRelatedCaseId(rsetInvestigationCase.getString(++i) != null ? rsetInvestigationCase.getString(i) : "");
						}
					}
					// Om vi skall söka efter ett speciellt fel, kontrollera att vi skall ta med post
					if (!searchOnTSComment || (searchOnTSComment && resultData.getRolloutErrorId().equals(mcmvo.getTimestampCommentId()))) {
						resultList.add(resultData);

						// Reading stops once a full page of kept rows is collected; page size 0
						// reads every row.
						if(paginator.getPageSize() != 0 && resultList.size() >= paginator.getPageSize()){
							break;
						}
					}
				}
				// The page rows go into the paginator, and the paginator into the result.
				paginator.setData(resultList);
			    prscd.setPaginator(paginator);			
			    return prscd;
			
			
			} catch (SQLException sqlEx) {
				
				try{
					//Removes the temp search installations if they exist.
					if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
					}
				}catch(Exception er){
					
				}
				throw new DAOException(
					"Ett databasfel uppstod när en sökning efter mätarbytesdata " +
					" skulle utföras.",
					sqlEx.getMessage(), getClass().getName() +
					".searchSitesForRollOut()", "AREDB", sqlEx);
			} catch (Exception e) {
				
				try{
					//Removes the temp search installations if they exist.
					if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
						removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
					}
				}catch(Exception er){
					
				}				
				throw new DAOException(
					"Ett databasfel uppstod när en sökning efter mätarbytesdata"+
					" skulle utföras.",
					e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB",
					e);
			} finally {
				BaseDAO.closeSocket(rset);
				BaseDAO.closeSocket(pstmtCaseList);
				BaseDAO.closeSocket(pstmtWorkorderInfo);
				BaseDAO.closeSocket(rsetWorkorderInfo);
				BaseDAO.closeSocket(pstmtInvestigationCase);
				BaseDAO.closeSocket(rsetInvestigationCase);
				BaseDAO.closeSocket(pstmtTimestampComment);
				BaseDAO.closeSocket(rsetTimestampComment);
			}		
	}
	
	
	/**
	 * Lists children of type 157 under a parent whose newest dated timestamp of the chosen id
	 * exists, with optional filters on AMM area, status, performer unit, signature and current
	 * timestamp.
	 */
	public PlanRollOutFollowUpResultData old_searchRollOutFollowUpDetailed(PlanRollOutListData mcmvo,Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		PreparedStatement pstmt = null;

		PlanRollOutFollowUpResultData prscd = new PlanRollOutFollowUpResultData();
		PlanRollOutSearchResultData resultData = null;
		List<Object> resultList = new ArrayList<Object>();

		try {
			// The caller's post code is changed in place: "12345" becomes "123 45".
			if (mcmvo.getPostCode() != null && mcmvo.getPostCode().length() == 5){
				mcmvo.setPostCode(mcmvo.getPostCode().substring(0,3) + " " + mcmvo.getPostCode().substring(3));
			}
			//Builds the query
			StringBuffer buff_select = new StringBuffer(200);
			StringBuffer buff_from = new StringBuffer(200);
			StringBuffer buff_where = new StringBuffer(200);
			
			buff_select.append(" select  ci.case_id, ci.status_id, ct_latest_time.timestamp_id, ci.installation_id, ");
			buff_select.append(" ci.network, ao.status_id, ctr.case_id2, tt.timestamp_name, ct_resp.timestamp_sign ");
			
			buff_from.append(" from arendeadm.case_info ci ");
			buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct ");
			buff_from.append(" , arendeadm.case_info ao ");
			buff_from.append(" , arendeadm.case_timestamp_relation ctr ");
			buff_from.append(" , "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") +" tt ");
		
			// ärendetyp 
			buff_where.append(" where 1=1 and ci.case_type_id = 157");

			// Ärenden under valt överordnat ärende				    		   
			Vector<Object> fields = new Vector<Object>(6);
			if (mcmvo.getCaseId() != null && !mcmvo.getCaseId().equals("")){
				buff_where.append(" and ci.parent_case_id = ? ");
				fields.add(STRINGSQL);
				fields.add(mcmvo.getCaseId());
			}
			// Recorded after the case id pair so the check below can tell whether any further
			// filter was added.
			int fixedFieldCount = fields.size();
			
			// Filtrering på postnummer, avläsningsområde och koncessionsområde
			buff_from.append(" , arendeadm.wms_case_amm_info cai ");
			buff_where.append(" and ci.parent_case_id = cai.case_id(+) ");	
			// Post code, reading area and concession area filter on the parent's AMM info row.
			addStringFieldToSql(buff_where,fields," and cai.postcode = ? ", mcmvo.getPostCode());
			addStringFieldToSql(buff_where,fields," and cai.reading_area = ? ", mcmvo.getReadingArea());
			addStringFieldToSql(buff_where,fields," and cai.concession_area = ? ", mcmvo.getConcessionArea());	
				
			// Status för instalation
			addStringFieldToSql(
					buff_where,fields,
					" and ci.status_id = ? ", mcmvo.getStatusId());
			
			// Söker på utförande enhet
			addStringFieldToSql(
					buff_where,
					fields,
					" and ci.performer_unit_id = ? ", mcmvo.getPerformerUnitId());

			// Signaturen nedan räknas inte som sökparameter
			boolean noSearchFields = fields.size() == fixedFieldCount;

			// Koppling till ärendets tidstämplar
			buff_where.append(" and ct.case_id = ci.case_id ");
			
			// Söker efter senast ifyllda tidstämpel med valt tidstämpel-id
			buff_where.append(" and ct.timestamp_id = ? ");
			fields.add(STRINGSQL);
			fields.add(mcmvo.getTimestampId());
			buff_where.append(" and ct.timestamp_date is not null ");
			buff_where.append(" and ct.timestamp_order = (" +
						"select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
			buff_where.append(" and timestamp_id = ? ) ");
			fields.add(STRINGSQL);
			fields.add(mcmvo.getTimestampId());
		
			
			// Koppling till arbetsorder
			buff_where.append(" and ci.case_id = ao.parent_case_id(+) ");
			
			// hämtar relaterat ärende
			buff_where.append("  and ci.case_id = ctr.case_id1(+) and ctr.CASE_RELATION_TYPE_ID(+) = 4");			
			
			// Söker senaste ansvarig signatur (tidstämpel 2 och 319)
			if (mcmvo.getResponsibleSignature() != null && !mcmvo.getResponsibleSignature().equals("")){
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_resp ");
				buff_where.append(" and ct_resp.case_id = ci.case_id ");
				buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
				addStringFieldToSql(buff_where, fields, " and ct_resp.timestamp_sign = ? ", mcmvo.getResponsibleSignature());
				buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				addStringFieldToSql(buff_where, fields, " and timestamp_sign = ? ", mcmvo.getResponsibleSignature());
				buff_where.append(" and timestamp_id in (2,319) ) ");
			}
			else { // utan vald signatur: senaste ansvarig 
				// Without a signature, the newest signed timestamp 2 or 319 gives the responsible
				// signature.
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_resp ");
				buff_where.append(" and ct_resp.case_id = ci.case_id ");
				buff_where.append(" and ct_resp.timestamp_id in (2,319) ");
				buff_where.append(" and ct_resp.timestamp_sign is not null ");
				buff_where.append(" and ct_resp.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_sign is not null ");
				buff_where.append(" and timestamp_id in (2,319) ) ");
			}

			//Select the latest timestamp
			if (mcmvo.getCurrentTimestamp() != null && !mcmvo.getCurrentTimestamp().equals("")){
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_latest_time ");
				buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
				buff_where.append(" and ct_latest_time.timestamp_id = ? ");
				fields.add(STRINGSQL);
				fields.add(mcmvo.getCurrentTimestamp());
				buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_date is not null ) ");
			}
			else {
				buff_from.append(" , "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() +" ct_latest_time ");
				buff_where.append(" and ct_latest_time.case_id = ci.case_id ");
				buff_where.append(" and ct_latest_time.timestamp_id = tt.timestamp_id ");
				buff_where.append(" and ct_latest_time.timestamp_order = (select max(timestamp_order) "+
					   	" from "+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()+" where case_id = ci.case_id ");
				buff_where.append(" and timestamp_date is not null ) ");
			}
			
			// Throws only when neither a case id nor any AMM, status or unit filter was given.
			if (noSearchFields && (mcmvo.getCaseId() == null || mcmvo.getCaseId().equals("")))
				throw new ParameterException("Du måste ange minst en sökparameter.");
			
			pstmt = arende_conn.prepareStatement(buff_select.toString()+buff_from.toString()+buff_where.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			// Rows are read into result objects in query order and wrapped in one result.
			while (rset.next()) {
				int i = 0;
				resultData = new PlanRollOutSearchResultData();
				resultData.setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");				
				resultData.setStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setWorkOrderStatusId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setRelatedCaseId(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setLatestTimestampName(rset.getString(++i) != null ? rset.getString(i) : "");
				resultData.setResponsibleSignature(rset.getString(++i) != null ? rset.getString(i) : "");
				resultList.add(resultData);
			}
			prscd.setResultList(resultList);

			
		} catch (SQLException sqlEx) {
			
			try{
				//Removes the temp search installations if they exist.
				if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
					removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
				}
			}catch(Exception er){
				
			}
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter mätarbytesdata " +
				" skulle utföras.",
				sqlEx.getMessage(), getClass().getName() +
				".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			
			try{
				//Removes the temp search installations if they exist.
				if(mcmvo.getSearchBatchId()!=null&&mcmvo.getSearchBatchId().length()>0){
					removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
				}
			}catch(Exception er){
				
			}				
			throw new DAOException(
				"Ett databasfel uppstod när en sökning efter mätarbytesdata"+
				" skulle utföras.",
				e.getMessage(),
				getClass().getName() + ".searchSitesForRollOut()", "AREDB",
				e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}
		}

		return prscd;
		
		}


	/**
	 * Counts the children of one case by case reason and stores the counts of reasons 72, 73 and
	 * 74 on mcmvo.
	 */
	public void loadRollOutBatchCount(PlanRollOutSearchResultData mcmvo, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			buff = new StringBuffer(200);
			buff.append("select case_reason_id, count(*) ");
			buff.append(" from ARENDEADM.CASE_INFO");

			fields = new Vector<Object>(2);
			// caseId
			addIntFieldToSql(buff, fields, " where parent_case_id = ? ", mcmvo.getCaseId());
			// The case's own row is excluded in case it is its own parent.
			buff.append(" and case_id <> parent_case_id ");
			buff.append(" group by case_reason_id ");

			if (fields.isEmpty())
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			String rollout_list_id = "";
			String rollout_list_count = "";
			while (rset.next()) {
				int i = 0;
				rollout_list_id = rset.getString(++i) != null ? rset.getString(i) : "";
				rollout_list_count = rset.getString(++i) != null ? rset.getString(i) : "";

				// Reason 72 is the planned list, 73 the exception list and 74 the excluded list.
				// Other reasons are ignored, and a reason with no children leaves its count
				// unchanged.
				if (rollout_list_id.equals("72")) {
					mcmvo.setPlannedListCount(rollout_list_count);
				} else if (rollout_list_id.equals("73")) {
					mcmvo.setExceptionListCount(rollout_list_count);
				} else if (rollout_list_id.equals("74")) {
					mcmvo.setExcludedListCount(rollout_list_count);
				}
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Sets the roll-out status of a case to the name of its newest dated timestamp among ids 468,
	 * 471, 472, 469, 514 and 25, with that date.
	 */
	public void loadRollOutBatchCurrentStatus(PlanRollOutSearchResultData mcmvo, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			// Buffers up the query
			fields = new Vector<Object>(2);
			buff = new StringBuffer(200);
			buff.append("select TT.TIMESTAMP_NAME, to_char(CT.timestamp_date,'YYYY-MM-DD') ");
			buff.append("from ARENDEADM.CASE_INFO CI, ");
			buff.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " CT, ");
			buff.append("" + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " TT ");
			buff.append("where CI.CASE_ID = CT.CASE_ID ");
			buff.append("and CT.TIMESTAMP_ID = TT.TIMESTAMP_ID ");
			addIntFieldToSql(buff, fields, " and CI.CASE_ID = ? ", mcmvo.getCaseId());
			buff.append("and CT.timestamp_id in (468");
			buff.append(",471");
			buff.append(",472");
			buff.append(",469");
			buff.append(",514");
			buff.append(",25");
			buff.append(" ) ");
			buff.append("and CT.timestamp_date is not null ");
			// Newest date first; on the same date the higher timestamp id wins, so 471 beats 469.
			buff.append("order by timestamp_date desc, ct.timestamp_id desc ");

			if (fields.isEmpty())
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();
			// The latest timestamp gives the current status and its date.
			if (rset.next()) {
				int i = 0;
				mcmvo.setRollOutStatus(rset.getString(++i) != null ? rset.getString(i) : "");
				mcmvo.setRolloutStatusDate(rset.getString(++i) != null ? rset.getString(i) : "");
			} else {
				// A case with none of these timestamps is "Planerad", with an empty date.
				mcmvo.setRollOutStatus("Planerad");
				mcmvo.setRolloutStatusDate("");
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(),
					getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Copies concession area, post code, reading area, manual edit flag and info letter date from
	 * the batch's AMM info row into prld.
	 */
	public void loadRollOutBatchWmsCaseAmmInfo(PlanRollOutListData prld, Connection arende_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = null;
		PreparedStatement pstmt = null;
		Vector fields = null;

		try {

			fields = new Vector<Object>(2);
			buff = new StringBuffer(200);
			buff.append(" select ");
			buff.append(" WCI.CONCESSION_AREA,");
			buff.append(" WCI.POSTCODE, ");
			buff.append(" WCI.READING_AREA, ");
			buff.append(" WCI.MANUALLY_EDITED, ");
			buff.append(" to_char(WCI.INFO_LETTER_SCHEDULE_DATE,'YYYY-MM-DD')");
			buff.append(" from ARENDEADM.WMS_CASE_AMM_INFO WCI ");

			addIntFieldToSql(buff, fields, " where WCI.CASE_ID = ? ", prld.getCaseId());

			if (fields.isEmpty())
				throw new ParameterException("Du måste ange caseId.");

			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			rset = pstmt.executeQuery();

			// Only the first AMM info row is read; without a row prld is left unchanged.
			if (rset.next()) {
				int i = 0;
				prld.setConcessionArea(rset.getString(++i) != null ? rset.getString(i) : "");
				prld.setPostCode(rset.getString(++i) != null ? rset.getString(i) : "");
				prld.setReadingArea(rset.getString(++i) != null ? rset.getString(i) : "");
				// Only "1" counts as manually edited; any other value or null gives false.
				prld.setManuallyEdited(rset.getString(++i) != null ? rset.getString(i).equals("1") : false);
				prld.setInfoLetterScheduleDate(rset.getString(++i) != null ? rset.getString(i) : "");
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när loadRollOutBatchWmsCaseAmmInfo  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".loadRollOutBatchWmsCaseAmmInfo()", "AREDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när loadRollOutBatchWmsCaseAmmInfo skulle utföras.", e.getMessage(),
					getClass().getName() + ".loadRollOutBatchWmsCaseAmmInfo()", "AREDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Searches active installation rows by single-value filters, a status list and multi-value
	 * filters, and returns only installation id and network of each.
	 */
	public Collection searchRollOutBatchInstallations(PlanRollOutListData mcmvo, Connection anl_conn) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		PreparedStatement pstmt = null;
		ArrayList searchResultList;

		try {
			// Insert a space into a five-digit post code
			if (mcmvo.getPostCode() != null && mcmvo.getPostCode().length() == 5) {
				mcmvo.setPostCode(mcmvo.getPostCode().substring(0, 3) + " " + mcmvo.getPostCode().substring(3));
			}

			searchResultList = new ArrayList();
			buff.append(
					"select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ");
			buff.append("i.STAIRS, i.ENTRANCE, i.WORK_DISTRICT, i.GIS_SERVER_ID, ");
			buff.append(
					"i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, i.TERMINAL_ID, i.READING_PATH_NO, ");
			buff.append(
					"i.MULTI_METER, i.DISTRICT, i.METER_PLACEMENT, i.ACTIVE_DATE, i.STATUS_DATE, i.READING_INTERVAL, ");
			buff.append("i.READING_METHOD, i.CALCULATION_METHOD, ");
			buff.append("i.MEASURE_METHOD, i.THREAD, i.TECHNICAL_NO ");
			buff.append("from anladm.info_installation i ");
			buff.append("where 1=1 ");

			Vector fields = new Vector(8);
			// Single-value filters go through the bind helpers and are counted in fields.
			addStringFieldToSql(buff, fields, " and i.NETWORK= ? ", mcmvo.getNetwork());
			addStringFieldToSql(buff, fields, " and i.POSTCODE = ? ", mcmvo.getPostCode());
			addStringFieldToSql(buff, fields, " and upper(i.STREET) like upper(%?%) ", mcmvo.getStreet());
			addStringFieldToSql(buff, fields, " and i.READING_AREA = ? ", mcmvo.getReadingArea());
			// The status list from InstallationStatusLangComparator is written into the SQL and
			// adds nothing to fields.
			addCollectionStringValueToSql(buff, " and i.STATUS in ",
					InstallationStatusLangComparator.getStatuses(mcmvo.getInstallationStatus()));
			// Quotes in the literal values below are doubled so they stay inside the SQL string
			if (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() > 0) {
				Iterator it = mcmvo.getNetWorks().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String network = (String) it.next();
					buff.append(andOr + " i.NETWORK =  '" + String.valueOf(network).replace("'", "''") + "' ");
					andOr = " or ";
				}
				buff.append(" ) ");
			}
			if (mcmvo.getPostCodes() != null && mcmvo.getPostCodes().size() > 0) {
				Iterator it = mcmvo.getPostCodes().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String postCode = (String) it.next();
					if (postCode.length() == 5) {
						buff.append(andOr + "i.POSTCODE = '")
								.append((postCode.substring(0, 3) + " " + postCode.substring(3)).replace("'", "''"))
								.append("'");
						andOr = " or ";
					} else {
						buff.append(andOr + " i.POSTCODE = '").append(postCode.replace("'", "''")).append("'");
						andOr = " or ";
					}
				}
				buff.append(" ) ");
			}
			if (mcmvo.getReadingAreas() != null && mcmvo.getReadingAreas().size() > 0) {
				Iterator it = mcmvo.getReadingAreas().iterator();
				String andOr = " and ( ";
				while (it.hasNext()) {
					String readingArea = (String) it.next();
					buff.append(andOr + " i.READING_AREA =  '" + String.valueOf(readingArea).replace("'", "''") + "' ");
					andOr = " or ";
				}
				buff.append(" ) ");
			}

			// Throw an exception if there are no parameters to search
			// with.
			if (fields.isEmpty()
					&& (mcmvo.getNetWorks() == null || (mcmvo.getNetWorks() != null && mcmvo.getNetWorks().size() <= 0)))
				throw new ParameterException("Du måste ange minst en sökparameter.");

			pstmt = anl_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);

			// Add values to the search result
			rset = pstmt.executeQuery();
			// Only the first two columns, installation id and network, are read from each row.
			while (rset.next()) {
				int i = 0;
				PlanRollOutListData inst = new PlanRollOutListData();
				inst.setInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
				inst.setNetwork(rset.getString(++i) != null ? rset.getString(i) : "");

				searchResultList.add(inst);
			}

		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar för sök mätarbytesdata skulle utföras.",
					sqlEx.getMessage(), getClass().getName() + ".searchRollOutBatchInstallations()", "ANLDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar för sök mätarbytesdata skulle utföras.",
					e.getMessage(), getClass().getName() + ".searchRollOutBatchInstallations()", "ANLDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				pstmt.close();
			} catch (Exception e) {
			}

		}
		return searchResultList;
	}

	/**
	 * Takes a new search batch id from a sequence and inserts one temporary row per installation
	 * under that id. The id is returned so later searches can join on it and
	 * removeTempSearchRollOutBatchInstallations can delete the rows.
	 */
	public String storeTempSearchRollOutBatchInstallations(Collection searchResultInstallations, Connection conn_arende,
			BackgroundJobMonitor monitor) throws DAOException {
		ResultSet rset = null;
		StringBuffer buff = new StringBuffer(200);
		Statement stat = null;
		PreparedStatement pst = null;
		String searchBatchId = "";
		Iterator it;
		int i;
		try {

			// Creates temporary ID for stored data
			buff.append("select ARENDEADM.wms_search_batch_seq.nextval from dual ");
			stat = conn_arende.createStatement();
			rset = stat.executeQuery(buff.toString());

			// The sequence query returns one row; if it returns none, the id stays "" and the
			// check below throws.
			while (rset.next()) {
				i = 0;
				searchBatchId = rset.getString(++i) != null ? rset.getString(i) : "";
			}
			rset.close();
			stat.close();
			if (searchBatchId.equals(""))
				throw new ParameterException("Batch Id gick inte att skapa");

			// Store each temporary installation in the temporary installation
			// table
			buff = new StringBuffer(200);
			buff.append(
					"insert into ARENDEADM.WMS_SEARCH_BATCH_INST_TMP(SEARCH_BATCH_ID,INSTALLATION_ID,NETWORK) values (?,?,?)");
			pst = conn_arende.prepareStatement(buff.toString());

			it = searchResultInstallations.iterator();
			PlanRollOutListData inst;

			// Each installation is inserted with its own executeUpdate, and the monitor advances
			// and logs once per installation.
			while (it.hasNext()) {
				inst = (PlanRollOutListData) it.next();
				monitor.incrementProgress();
				monitor.logMessage(
						"Sparar temporärt anläggnings id och nätområde från anläggningsdatabasen till ärendedatabasen. Anläggnings id: "
								+ inst.getInstallationId() + " , nätområde: " + inst.getNetwork());
				i = 0;
				// The id is a sequence value, so it parses as an int; every row of one call shares
				// it.
				pst.setInt(++i, Integer.parseInt(searchBatchId));
				pst.setString(++i, inst.getInstallationId());
				pst.setString(++i, inst.getNetwork());
				pst.executeUpdate();
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod vid sparande av temporär data för sök mätarbytesdata  skulle utföras.", sqlEx.getMessage(),
					getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid sparande av temporär data för sök mätarbytesdata skulle utföras.",
					e.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", e);
		} finally {
			try {
				rset.close();
			} catch (Exception e) {
			}
			try {
				stat.close();
			} catch (Exception e) {
			}
			try {
				pst.close();
			} catch (Exception e) {
			}

		}
		return searchBatchId;

	}

	/**
	 * Deletes every temporary installation row of one search batch.
	 */
	public void removeTempSearchRollOutBatchInstallations(String searchBatchId, Connection conn_arende) throws DAOException {
		StringBuffer buff = new StringBuffer(200);
		PreparedStatement pst = null;
		try {

			// Removes all temporary installations with the specified ID
			if (!searchBatchId.equals("") && Integer.parseInt(searchBatchId) > 0) {
				buff.append("DELETE FROM ARENDEADM.WMS_SEARCH_BATCH_INST_TMP WHERE SEARCH_BATCH_ID = ?");
				pst = conn_arende.prepareStatement(buff.toString());
				int i = 0;
				pst.setInt(++i, Integer.parseInt(searchBatchId));
				pst.executeUpdate();
			}
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod vid borttagande av temporär data för sök rollout-batch  skulle utföras.",
					sqlEx.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", sqlEx);
		} catch (Exception e) {
			throw new DAOException("Ett databasfel uppstod vid borttagande av temporär data för sök rollout-batch skulle utföras.",
					e.getMessage(), getClass().getName() + ".storeTempSearchRollOutBatchInstallations()", "ARNDB", e);
		} finally {
			try {
				// pst is null when nothing was deleted; the resulting exception is swallowed.
				pst.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Söker fram de installationer i sökomgången som inte har ett öppet ärende av typ 157
	 * 
	 * @param mcmvo De sökdata som skickats med
	 * @param anl_conn Databasanslutning
	 * @param arende_conn Databasanslutning
	 * @param cust_conn Databasanslutning
	 * @param monitor Bakgrundsjobbets förloppsövervakare
	 * 
	 * @return Lista med installationer
	 * 
	 * @throws DAOException
	 *             Undantag som innehåller felmeddelande/orsak till felet.
	 */
	public Collection searchInstallationsNotInBatchForData(PlanRollOutListData mcmvo, Connection anl_conn, Connection arende_conn, Connection cust_conn, BackgroundJobMonitor monitor)
			throws DAOException
	{
		// Each temporary batch row becomes one or more fully loaded results, one per active
		// installation row with that id.
		StringBuffer buff = null;
		PlanRollOutSearchResultData prsrd = null;
		Collection searchResultList = new ArrayList();
		PreparedStatement statInstInfo = null,
				pstmt = null,
				prepExclusion = null,
				prepInstCustomer = null,
				prepCustomer = null,
				prepCustomerPhone = null,
				prepInstMeasurand = null;
		ResultSet rsInstInfo = null,
				rsExclusion = null,
				rsInstCustomer = null,
				rsCustomer = null,
				rsCustomerPhone = null,
				rsInstMeasurand = null,
				rset = null;
		Vector fields = null;
		int i = 0;
		PlanRollOutListData prlod = new PlanRollOutListData();
		PlanRollOutSearchResultData prscd = new PlanRollOutSearchResultData();
		Iterator it = null;

		try
		{
			buff = new StringBuffer(200);
			// Bind values for the batch query, in placeholder order
			List queryParams = new ArrayList();

			buff.append("select distinct SB.INSTALLATION_ID, SB.NETWORK ");
			buff.append(" from ARENDEADM.WMS_SEARCH_BATCH_INST_TMP SB");
			buff.append(" where 1=1");

			// The batch id is bound as a string with the other query values.
			buff.append(" AND sb.SEARCH_BATCH_ID = ?");
			queryParams.add(mcmvo.getSearchBatchId());

			// An installation is left out when any case of type 157 with a status other than 4
			// exists for it (in the listed networks, when networks are given).
			buff.append(" AND sb.installation_id NOT IN ( SELECT ci.installation_id FROM arendeadm.case_info ci");
			buff.append(" WHERE ci.installation_id = sb.installation_id ");

			buff.append(" and ci.CASE_TYPE_ID = '157'");

			buff.append(" and ci.STATUS_ID != '4'");
			// The networks form one OR group inside the subquery, one "ci.NETWORK = ?" condition
			// and one bind value each. An empty network collection adds no condition, so the
			// subquery then ignores the network.
			it = mcmvo.getNetWorks().iterator();
			String andOr = " AND ( ";
			while (it.hasNext())
			{
				String network = (String) it.next();
				buff.append(andOr + "ci.NETWORK = ? ");
				queryParams.add(network);
				andOr = " OR ";
			}
			// The network group is only closed if it was opened, so an empty network collection
			// leaves the subquery unbracketed.
			if (" OR ".equals(andOr))
				buff.append(") ");
			// fields stays empty; the real bind values are set from queryParams after
			// addAllValuesToSql.
			fields = new Vector(10);
			buff.append(") order by SB.INSTALLATION_ID ASC");

			StringBuffer instInfoQuery = new StringBuffer(200);
			instInfoQuery.append("select i.INSTALLATION_ID, i.NETWORK, i.CONCESSION_AREA, i.STATUS, i.STREET, i.STREETNO, i.LETTER, ");
			instInfoQuery.append("i.STAIRS, i.ENTRANCE, i.DISTRICT, i.WORK_DISTRICT, ");
			instInfoQuery.append("i.APARTMENTNO, i.POSTCODE, i.POSTADDRESS, i.METER_BOARD, i.FUSE, i.SERVISNO, ");
			instInfoQuery.append("i.METER_PLACEMENT, i.GIS_SERVER_ID ");
			instInfoQuery.append("from anladm.info_installation i ");
			instInfoQuery.append("where 1=1 ");
			// Installations with these four status values give no row and so no result.
			instInfoQuery.append("and i.STATUS not in('Avslutad', 'Inkoppling', 'Completed', 'Connecting') ");
			instInfoQuery.append("and i.INSTALLATION_ID = ? ");

			statInstInfo = anl_conn.prepareStatement(instInfoQuery.toString());

			StringBuffer instCustQuery = new StringBuffer(200);

			instCustQuery.append(" SELECT IC.CUSTOMER_ID, IC.STATUS, IC.ADDRESS_TYPE, ");
			instCustQuery.append(" IC.ADDRESS_SEQ, IC.START_DATE ");
			instCustQuery.append(" from anladm.info_inst_contract ic ");
			instCustQuery.append(" where ic.INSTALLATION_ID = ? ");
			instCustQuery.append(" and ic.NETWORK = ? ");
			instCustQuery.append(" AND IC.START_DATE = (SELECT MAX(START_DATE) from anladm.info_inst_contract WHERE ");
			instCustQuery.append(" IC.INSTALLATION_ID=INSTALLATION_ID AND IC.NETWORK=NETWORK) ");

			StringBuffer custQuery = new StringBuffer(200);
			custQuery.append(" select c.firstname, c.lastname ");
			// The customer views are read under the configured view user, or with no schema name
			// when that is null.
			String cabCustomerViewUser = "";
			if (WMSConfig.getInvoiceSystemProperty().getDBViewUser() != null)
			{
				cabCustomerViewUser = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
			}
			custQuery.append(" from " + cabCustomerViewUser + ".VIEW_SEARCH_CUSTOMER c ");
			custQuery.append(" where c.customer_code = ? "); /* ?1 Kundkod */

			StringBuffer custPhoneQuery = new StringBuffer(200);
			custPhoneQuery.append(" select c.CUSTOMER_ID, c.COMMUNICATION_TYPE, c.COMMUNICATIONS ");
			custPhoneQuery.append(" from " + cabCustomerViewUser + ".VIEW_INFO_COMMUNICATION c  ");
			custPhoneQuery.append(" where c.customer_code = ?"); /* ?1 Kundkod */
			custPhoneQuery.append(" and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

			StringBuffer instMeasurandQuery = new StringBuffer(200);
			instMeasurandQuery.append(" SELECT METERNO, DEBIT_CONSTANT, START_DATE, END_DATE ");
			instMeasurandQuery.append(" FROM ANLADM.INFO_INST_MEASURAND im ");
			instMeasurandQuery.append(" where im.INSTALLATION_ID = ? ");
			instMeasurandQuery.append(" and im.NETWORK = ? ");
			// The measurand row whose start date equals the newest meter start date gives meter
			// number and debit constant.
			instMeasurandQuery.append(" AND im.START_DATE = (SELECT MAX(START_DATE) from ANLADM.INFO_INST_METER WHERE ");
			instMeasurandQuery.append(" im.INSTALLATION_ID=INSTALLATION_ID AND im.NETWORK=NETWORK) ");

			StringBuffer	exclusionQuery = new StringBuffer(200);
			exclusionQuery.append(" SELECT CASE_INFO ");
			exclusionQuery.append(" from arendeadm.WMS_ROLLOUT_EXCLUSION_LIST ");
			exclusionQuery.append(" where INSTALLATION_ID = ? ");

			prepInstCustomer = anl_conn.prepareStatement(instCustQuery.toString());
			prepCustomer = cust_conn.prepareStatement(custQuery.toString());
			prepCustomerPhone = cust_conn.prepareStatement(custPhoneQuery.toString());

			prepInstMeasurand = anl_conn.prepareStatement(instMeasurandQuery.toString());
			prepExclusion = arende_conn.prepareStatement(exclusionQuery.toString());
			pstmt = arende_conn.prepareStatement(buff.toString());
			addAllValuesToSql(pstmt, fields);
			// Bound in the order appended: batch id first, then the networks.
			for (int p = 0; p < queryParams.size(); p++)
			{
				pstmt.setString(p + 1, (String) queryParams.get(p));
			}

			rset = pstmt.executeQuery();

			while (rset.next())
			{
				int j = 0;

				prscd = new PlanRollOutSearchResultData();

				prscd.setInstallationId(rset.getString(++j) != null ? rset.getString(j) : "");
				prscd.setNetwork(rset.getString(++j) != null ? rset.getString(j) : "");
				monitor.incrementProgress();
				monitor.logMessage("Hämtar information för anläggning. Anläggnings id: "+ prscd.getInstallationId() + " , nätområde: "+ prscd.getNetwork());
				statInstInfo.setString(1, prscd.getInstallationId());
				rsInstInfo = statInstInfo.executeQuery();

				// One result per installation row, so an id present in several networks yields
				// several results.
				while (rsInstInfo.next())
				{
					prsrd = new PlanRollOutSearchResultData();

					i = 0;
					prsrd.setInstallationId(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setNetwork(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setConcessionArea(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStatus(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStreet(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStreetNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setLetter(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setStairs(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setEntrance(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setWorkDistrict(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setApartmentNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setPostCode(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setPostAddress(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setMeterboard(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setFuse(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setServisNo(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setMeterPlacement(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");
					prsrd.setGisServerId(rsInstInfo.getString(++i) != null ? rsInstInfo.getString(i) : "");

					prepInstCustomer.setString(1, prsrd.getInstallationId());
					prepInstCustomer.setString(2, prsrd.getNetwork());
					rsInstCustomer = prepInstCustomer.executeQuery();

					if (rsInstCustomer.next())
					{
						i = 0;
						prsrd.setCustomerId(rsInstCustomer.getString(++i) != null ? rsInstCustomer.getString(i) : "");
						prsrd.setCustomerStatus(rsInstCustomer.getString(++i) != null ? rsInstCustomer.getString(i) : "");
					}
					prepCustomer.setString(1, prsrd.getCustomerId());
					rsCustomer = prepCustomer.executeQuery();
					if (rsCustomer.next())
					{
						i = 0;
						prsrd.setFirstName(rsCustomer.getString(++i) != null ? rsCustomer.getString(i) : "");
						prsrd.setLastName(rsCustomer.getString(++i) != null ? rsCustomer.getString(i) : "");
					}

					prepCustomerPhone.setString(1, prsrd.getCustomerId());
					rsCustomerPhone = prepCustomerPhone.executeQuery();
					while (rsCustomerPhone.next())
					{
						// Phone types are compared by their text names here, case-insensitively; a
						// null type throws and fails the whole search.
						if (rsCustomerPhone.getString(2).equalsIgnoreCase("Huvud"))
						{
							prsrd.setCustomerHomePhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}
						else if (rsCustomerPhone.getString(2).equalsIgnoreCase("Dagtid"))
						{
							prsrd.setCustomerWorkPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}
						else if (rsCustomerPhone.getString(2).equalsIgnoreCase("Mobil"))
						{
							prsrd.setCustomerCellPhone(rsCustomerPhone.getString(3) != null ? rsCustomerPhone.getString(3) : "");
						}

					}

					prepInstMeasurand.setString(1, prsrd.getInstallationId());
					prepInstMeasurand.setString(2, prsrd.getNetwork());
					rsInstMeasurand = prepInstMeasurand.executeQuery();

					if (rsInstMeasurand.next())
					{
						i = 0;
						prsrd.setMeterNo(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand.getString(i) : "");
						prsrd.setDebitConstant(rsInstMeasurand.getString(++i) != null ? rsInstMeasurand.getString(i) : "");
					}

					prepExclusion.setString(1, prsrd.getInstallationId());
					rsExclusion = prepExclusion.executeQuery();
					if (rsExclusion.next())
					{
						prsrd.setCaseInfo(rsExclusion.getString(1) != null ? rsExclusion.getString(1) : "");
						prsrd.setInExcludedList(true);
					}
					searchResultList.add(prsrd);
				}
			}
			// The last result sets of each lookup are closed here on success; the finally block
			// closes them again.
			if (rsInstInfo != null)
				rsInstInfo.close();
			statInstInfo.close();
			if (rsInstMeasurand != null)
				rsInstMeasurand.close();
			if (rsExclusion != null)
				rsExclusion.close();
			if (rsCustomerPhone != null)
				rsCustomerPhone.close();
			if (rsCustomer != null)
				rsCustomer.close();
			if (rsInstCustomer != null)
				rsInstCustomer.close();

		}
		catch (SQLException sqlEx)
		{
			try
			{
			    // On failure, the search batch rows are deleted before the error is thrown.
			    if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0 ){
			        removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
	            }
			    
			}
			catch (Exception ignore)
			{}
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar som inte ingår i ett sökområde gjordes  skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstallationsNotInBatchForData()", "AREDB, ANL, CUSTOMER", sqlEx);
		}
		catch (Exception e)
		{
			try
			{
			    if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0 ){
			        removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
			    }
			}
			catch (Exception ignore)
			{}
			throw new DAOException("Ett databasfel uppstod när en sökning efter anläggningar som inte ingår i ett sökområde gjordes skulle utföras.", e.getMessage(), getClass().getName() + ".searchInstallationsNotInBatchForData()", "AREDB, ANL, CUSTOMER", e);
		}
		finally
		{
			try
			{
				if (statInstInfo != null)
					statInstInfo.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepExclusion != null)
					prepExclusion.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepInstCustomer != null)
					prepInstCustomer.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if(prepCustomer != null)
					prepCustomer.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepCustomerPhone != null)
					prepCustomerPhone.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (prepInstMeasurand != null)
					prepInstMeasurand.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsInstInfo != null)
					rsInstInfo.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsExclusion != null)
					rsExclusion.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if(rsInstCustomer != null)
					rsInstCustomer.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsCustomer != null)
					rsCustomer.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (rsCustomerPhone != null)
					rsCustomerPhone.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rset != null)
					rset.close();
			}
			catch (Exception ignore)
			{}
			try
			{
				if (rsInstMeasurand != null)
					rsInstMeasurand.close();
			}
			catch (Exception ignore)
			{
			}

		}
		return searchResultList;
	}

	/**
	 * Hämtar alla AMM-områden sorterade på områdesnamn.
	 */
	public List getMilestoneArea(Connection conn) throws ParameterException, DAOException, DataNotFoundException
	{
		// Every AMM area as an id and name pair for a list box, sorted by area name.
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" CASE_AMM_INFO_ID ");
			sql.append(", AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO ");
			sql.append(" order by AMM_AREA ");

			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			// Any failure becomes a DAOException.
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneArea(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}

	/**
	 * Hämtar de AMM-områden som är kopplade till ett ärende, sorterade på områdesnamn.
	 */
	public List getMilestoneAreaWithBatch(Connection conn) throws ParameterException, DAOException,
			DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" C.CASE_AMM_INFO_ID ");
			sql.append(", C.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO C");
			// Only AMM areas linked to a batch case, sorted by name.
			sql.append(" WHERE C.CASE_ID IS NOT NULL order by c.AMM_AREA");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneAreaWithBatch(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}

	/**
	 * Hämtar de AMM-områden som inte är kopplade till något ärende.
	 */
	public List getMilestoneAreaWithoutBatch(Connection conn) throws ParameterException, DAOException,
			DataNotFoundException
	{
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			StringBuffer sql = new StringBuffer("select ");

			sql.append(" C.CASE_AMM_INFO_ID ");
			sql.append(", C.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO C");
			// Only AMM areas not yet linked to a case, in database order.
			sql.append(" WHERE C.CASE_ID IS NULL");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();

			while (rs.next())
			{
				int i = 0;

				ListBoxBeanData lbbd = new ListBoxBeanData();

				lbbd.setId(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");

				datas.add(lbbd);
			}
		}
		catch (Exception e)
		{
			throw new DAOException("A technical error occurred when a search for CaseAmmInfos was made.", e.getMessage(), getClass().getName() + ".getMilestoneAreaWithoutBatch(", "ArendeDB", e);
		}
		finally
		{
			try
			{
				if (rs != null)
					rs.close();
			}
			catch (Exception ignore)
			{
			}
			try
			{
				if (pstmt != null)
					pstmt.close();
			}
			catch (Exception ignore)
			{
			}
		}

		return datas;
	}


	/**
	 * Reads the reason 72 children of every batch with their type 24 value, optionally for one
	 * region and area, and folds them into one result per region and area.
	 */
	public Collection followUpRollOutStatus(FollowUpRollOutSearchCriteria searchCriterria, Connection conn_case) throws ParameterException, DAOException, DataNotFoundException {

		String ammRegion = "";
		String ammArea = "";
		String strState = "";
		String caseId = "";
		String caseReason = "";


		List resultList = new ArrayList();

		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT amm.REGION, amm.AMM_AREA, misc.VALUE, case.CASE_ID, case.CASE_REASON_ID ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO amm");
			sql.append(" , arendeadm.WMS_CASE_MISC_INFO misc");
			sql.append(" , arendeadm.CASE_INFO case");
			sql.append(" WHERE 1 = 1 ");
			sql.append(" AND amm.CASE_ID = case.PARENT_CASE_ID");
            sql.append(" AND case.CASE_TYPE_ID = 157");
			sql.append(" AND case.CASE_ID = misc.CASE_ID");
			sql.append(" AND case.CASE_REASON_ID = 72");
			sql.append(" AND misc.CASE_MISC_INFO_TYPE = 24");
			//Start WHERE-clauses
	
			if (!searchCriterria.getAmmRegion().equals("")) {
				sql.append(" AND amm.REGION = ?");
				if (!searchCriterria.getAmmAreas().equals("")){
					sql.append(" AND amm.AMM_AREA = ?");
				}	
			}
	
		sql.append(" ORDER BY amm.REGION, amm.AMM_AREA, misc.VALUE, case.CASE_ID ");

		pstmt = conn_case.prepareStatement(sql.toString());

		// Bound under the same conditions as the SQL above, so placeholders and values stay
		// aligned.
		int i = 1;
		if (!searchCriterria.getAmmRegion().equals("")) {
			pstmt.setString(i++, NVL(searchCriterria.getAmmRegion()));
			if (!searchCriterria.getAmmAreas().equals("")){
				pstmt.setString(i++, NVL(searchCriterria.getAmmAreas()));
			}	
		}

		rs = pstmt.executeQuery();
		while (rs.next()) {

			ammRegion = rs.getString(1) != null ? rs.getString(1) : "";
			ammArea = rs.getString(2) != null ? rs.getString(2) : "";
			strState = rs.getString(3) != null ? rs.getString(3) : "";
			caseId = rs.getString(4) != null ? rs.getString(4) : "";
			caseReason = rs.getString(5) != null ? rs.getString(5) : "";
			// Rows arrive sorted by region and area, and updateFollowUpResults merges each into
			// its region and area entry.
			updateFollowUpResults(resultList, ammRegion, ammArea, strState, caseId, caseReason);
		}

	} catch (Exception e) {
		throw new DAOException("A technical error occurred when a search for PlanRollOut was made.", e.getMessage(), this.getClass().getName() + ".followUpRollOutStatus", "ArendeDB", e);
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

	// An empty result is logged and returned as an empty list, not thrown.
	if (resultList.isEmpty()) {
		BaseLogHandler.info(getClass().getName(), ".followUpRollOutStatus", "no results found");
	}
	return resultList;

}

	/**
	 * Distinct AMM area names of one region; each name is used as both id and name.
	 */
	public List getMilestoneAreaByRegion(String ammRegion,  Connection conn) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
			sql.append(" AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO ");
			sql.append("WHERE REGION = ?");

			pstmt = conn.prepareStatement(sql.toString());
			
			pstmt.setString(1, ammRegion);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				// create return data
				ListBoxBeanData lbbd = new ListBoxBeanData();
				int i = 0;
				lbbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				lbbd.setId(lbbd.getName());
				datas.add(lbbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for MilestoneAreaByRegion was made.", e.getMessage(), this.getClass().getName() + ".getMilestoneAreaByRegion(", "ArendeDB", e);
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
        return datas;

}
	/**
	 * Finds the entry with this region and area by a linear search, or appends a new one, then
	 * applies the state and case reason. Example: rows (R, A), (R, A), (R, B) give two entries, A
	 * updated twice.
	 */
	private void updateFollowUpResults(List followUpResults, String region, String area, String value, String caseId, String caseReason) {
		FollowUpRollOutResultData resultData = null;
		boolean foundRegionArea = false;
		int i = 0;

		// Stops at the first match, so each region and area pair has one entry as long as only
		// this method adds entries.
		while (!foundRegionArea && i < followUpResults.size()) {
			resultData = (FollowUpRollOutResultData) followUpResults.get(i++);
			if (resultData.getAmmRegion().equals(region) && resultData.getAmmArea().equals(area)) {
				foundRegionArea = true;
			}
		}

		if (foundRegionArea) {
			resultData.updateState(value, caseReason);
		} else {
			resultData = new FollowUpRollOutResultData();
			resultData.setAmmRegion(region);
			resultData.setAmmArea(area);
			resultData.updateState(value, caseReason);
			followUpResults.add(resultData);
		}
	}

	/**
	 * One row per distinct combination of network, post code and reading area of areas linked to a
	 * case, with the highest AMM info id of that combination.
	 */
	public List searchPlannedAMMAreas(Connection conn) throws DAOException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {

			// AMM-areas;

			StringBuffer sql = new StringBuffer("select  max(i.CASE_AMM_INFO_ID), n.network, p.postcode, r.reading_area");
			sql.append(" from arendeadm.WMS_CASE_AMM_INFO i,");
			sql.append(" arendeadm.WMS_CASE_AMM_NETWORK_ASS n,");
			sql.append(" arendeadm.WMS_CASE_AMM_POSTCODE_ASS p,");
			sql.append(" arendeadm.WMS_CASE_AMM_READING_AREA_ASS r");

			sql.append(" where 1=1");
			sql.append(" and i.case_id is not null");
			// The outer joins chain from networks to post codes to reading areas, so missing parts
			// give null columns.
			sql.append(" and i.CASE_AMM_INFO_ID =  n.CASE_AMM_INFO_ID(+)");
			sql.append(" and n.CASE_AMM_INFO_ID = p.CASE_AMM_INFO_ID(+)");
			sql.append(" and p.CASE_AMM_INFO_ID = r.CASE_AMM_INFO_ID(+)");

			sql.append(" group by network, postcode, reading_area");
			sql.append(" order by 2,3,4");

			pstmt = conn.prepareStatement(sql.toString());

			rs = pstmt.executeQuery();
			while (rs.next()) {
				// create return data
				CaseAmmInfoData ammData = new CaseAmmInfoData();
				int i = 0;
				ammData.setCaseAmmInfoId((rs.getString(++i) != null) ? rs.getString(i) : "");
				// Each row becomes an area with a one-network set, one post code and one reading
				// area.
				ammData.setNetworks(new TreeSet());
				ammData.getNetworks().add((rs.getString(++i) != null) ? rs.getString(i) : "");
				ammData.setPostcode((rs.getString(++i) != null) ? rs.getString(i) : "");
				ammData.setReadingArea((rs.getString(++i) != null) ? rs.getString(i) : "");
				datas.add(ammData);
			}

		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for planned AMM-areas was made.", e.getMessage(), this.getClass().getName() + ".searchPlannedAMMAreas(", "ArendeDB", e);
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
		return datas;

	}

	/**
	 * Returns the distinct installation ids with one of the given AMM statuses that lie inside any
	 * of the given areas.
	 */
	public List searchInstallationInsideAMMAreasWithAMMStatus(List ammAreas, String ammStatus, Connection conn) throws DAOException {
		List datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			//		checks
			if (ammStatus == null || "".equals(ammStatus))
				throw new ParameterException("Ingen AMM-status har angetts i sökningen!");
			if (ammAreas.size() == 0)
				throw new ParameterException("Inga sökkriterier för AMM-områden har angetss i sökningen!");
			StringBuffer sql = new StringBuffer("select distinct (installation_id) from anladm.info_installation i");
			// values bound to the placeholders of sql and sqlCriteria, in order
			List params = new ArrayList();

			//			amm status
			sql.append(" where i.AMM_STATUS in (");
			// Statuses are split on commas, trimmed and unquoted: "'A', 'B'" gives two
			// placeholders bound to A and B.
			String[] statuses = ammStatus.split(",");
			for (int s = 0; s < statuses.length; s++) {
				if (s > 0)
					sql.append(", ");
				sql.append("?");
				params.add(unquote(statuses[s].trim()));
			}
			sql.append(")");

			//		infoinstallation
			StringBuffer sqlCriteria = new StringBuffer();
			// Each area adds a bracketed AND group, and the groups are joined by OR inside one
			// outer bracket. Example: two areas give " and (( network = ? and postcode = ?) or (
			// reading_area = ?) )".
			for (int i = 0; i < ammAreas.size(); i++) {
				CaseAmmInfoData data = (CaseAmmInfoData) ammAreas.get(i);
				if (i == 0)
					sqlCriteria.append(" and ((");
				else
					sqlCriteria.append(" or (");
				boolean addAnd = false;

				// The network is used only when the area has exactly one network.
				if (data.getNetworks().size() == 1) {
					sqlCriteria.append(" network = ?");
					params.add(String.valueOf(data.getNetworks().iterator().next()));
					addAnd = true;
				}
				if (data.getPostcode() != null && !"".equals(data.getPostcode())) {
					if (addAnd)
						sqlCriteria.append(" and ");
					sqlCriteria.append(" postcode = ?");
					params.add(data.getPostcode());
					addAnd = true;
				}
				if (data.getReadingArea() != null && !"".equals(data.getReadingArea())) {
					if (addAnd)
						sqlCriteria.append(" and ");
					sqlCriteria.append(" reading_area = ?");
					params.add(data.getReadingArea());
				}
				sqlCriteria.append(")");
			}
			sqlCriteria.append(" )");
			pstmt = conn.prepareStatement(sql.toString() + sqlCriteria.toString());
			// Values are bound in the order collected: statuses first, then the area values.
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, (String) params.get(i));
			}

			rs = pstmt.executeQuery();
			while (rs.next()) {
				datas.add(rs.getString(1));
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for missing AMM-installations was made.", e.getMessage(), this.getClass().getName() + ".searchInstallationInsideAMMAreasWithAMMStatus(", "InstallationDB", e);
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
		return datas;

	}

	/**
	 * Strips one pair of surrounding single quotes: "'X'" becomes "X". A single "'" is shorter
	 * than 2 and is returned unchanged.
	 */
	private static String unquote(String value) {
		if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	/**
	 * Finds the AMM-area that has the least amount of signed steps.
	 */
	public CaseAmmInfoData getAMMAreaWithLeastProgress(Collection col, Connection conn) throws DAOException {  
		// The areas' case ids form the IN list, one placeholder each.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer caseIds = new StringBuffer();
		try {
			if (col == null || col.size() == 0)
				throw new ParameterException("Inga amm-områden har angetts för sökningen!");
			Iterator iter = col.iterator();
			boolean addChar = false;
			List caseIdParams = new ArrayList();
			while (iter.hasNext()) {
				if (addChar)
					caseIds.append(", ");
				caseIds.append("?");
				caseIdParams.add(String.valueOf(((CaseAmmInfoData) iter.next()).getCaseId()));
				addChar = true;
			}
			StringBuffer sql = new StringBuffer("select case_id, count(*) from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName());
			sql.append(" where case_id in (" + caseIds + ") and timestamp_id in (");
			sql.append("468");
			sql.append(",").append("471");
			sql.append(",").append("472");
			sql.append(",").append("469");
			sql.append(",").append("514");
			sql.append(",").append("25");
			sql.append(" ) and timestamp_sign is not null");
			// Ascending count puts the case with the fewest signed steps first; cases with no
			// signed step produce no row and are picked first below.
			sql.append(" group by case_id order by 2");

			pstmt = conn.prepareStatement(sql.toString());
			for (int p = 0; p < caseIdParams.size(); p++) {
				pstmt.setString(p + 1, (String) caseIdParams.get(p));
			}
			rs = pstmt.executeQuery();
			List countedCaseIds = new ArrayList();
			// Ids come back ordered by count, fewest signed steps first.
			while (rs.next()) {
				countedCaseIds.add(rs.getString(1));
			}
			CaseAmmInfoData data;
			iter = col.iterator();
			// The first area in the caller's order with no counted row wins.
			while (iter.hasNext()) {
				data = (CaseAmmInfoData) iter.next();
				if (!countedCaseIds.contains(String.valueOf(data.getCaseId()))) return data;
			}
			// Otherwise the area with the lowest count wins.
			if (!countedCaseIds.isEmpty()) {
				String caseId = (String) countedCaseIds.get(0);
				iter = col.iterator();
				while (iter.hasNext()) {
					data = (CaseAmmInfoData) iter.next();
					if (caseId.equals(data.getCaseId())) return data;
				}
			}
			// Reached only when no area in col can be matched; it is rethrown as a
			// DAOException by the catch below.
			throw new ParameterException("Inget AMM-område kunde hittas!");
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a search for the amm-area with least progress was made.", e.getMessage(), this.getClass().getName() + ".getAMMAreaWithLeastProgress(", "ArendeDB", e);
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
	}

	/**
	 * Every installation id in one reading area; null ids are skipped.
	 */
	public Collection getInstallationsInReadingArea (String readingArea, Connection connIns) throws ParameterException, DAOException, DataNotFoundException {
		List datas = new ArrayList();
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		Collection result = new ArrayList();
		try {

			try {
				StringBuffer sqlInst = new StringBuffer("SELECT INSTALLATION_ID ");
				sqlInst.append(" FROM anladm.INFO_INSTALLATION ");
				sqlInst.append(" WHERE READING_AREA = ?  ");

				pstmtInst = connIns.prepareStatement(sqlInst.toString());

				pstmtInst.setString(1, readingArea);
				rsInst = pstmtInst.executeQuery();
				String installationId = null;
				while (rsInst.next()) {
					installationId = rsInst.getString(1);
					if (installationId != null ) {
						result.add(installationId);
					}
				}
			} catch (Exception e) {
				// Any failure is wrapped in a DAOException, and the statement and result set are
				// closed in finally.
				throw new DAOException("A technical error occurred when a search for getInstallationsInReadingArea was made.", e.getMessage(), this.getClass().getName() + ".getInstallationsInReadingArea(", "ArendeDB", e);
			}

		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
		return result;
	}
/**
 * 
 * @param caseAmmInfoId AMM-areas id
 * @param connCase Configured connection
 * @return Collection of installations in one specific MSA.
 * @throws ParameterException
 * @throws DAOException
 * @throws DataNotFoundException
 */
	public Collection getInstallationsInMSA (String caseAmmInfoId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		// Installation ids mapped to one AMM area; blank ids are skipped.
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		Collection resultList = new ArrayList();
		
		try {
			try {
				StringBuffer sqlInst = new StringBuffer("SELECT INSTALLATION_ID ");
				sqlInst.append(" FROM arendeadm.WMS_MSA_INSTALLATION");
				sqlInst.append(" WHERE CASE_AMM_INFO_ID = ?  ");

				pstmtInst = connCase.prepareStatement(sqlInst.toString());

				pstmtInst.setString(1, caseAmmInfoId);
				rsInst = pstmtInst.executeQuery();

				String installationId = "";
				while (rsInst.next()) {
					installationId = rsInst.getString(1);
					if (!StringUtil.isBlank(installationId)) {
						resultList.add(installationId);
					}
				}
			} catch (Exception e) {
				throw new DAOException("A technical error occurred when a search for installations in MSA was made.", e.getMessage(), this.getClass().getName() + ".getInstallationsInMSA(", "ArendeDB", e);
			}

		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
		return resultList;
	}

	/**
	 * Moves an installation to another AMM area by updating its mapping row.
	 */
	public void moveInstallationInMSA(String installationId, String caseAmmInfoId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmtInst = null;
		ResultSet rsInst = null;
		int res = 0;
		try {
				StringBuffer sqlInst = new StringBuffer("UPDATE arendeadm.WMS_MSA_INSTALLATION");
				sqlInst.append(" SET CASE_AMM_INFO_ID = ?");
				sqlInst.append(" WHERE INSTALLATION_ID = ? ");

				pstmtInst = connCase.prepareStatement(sqlInst.toString());
				pstmtInst.setString(1, caseAmmInfoId);
				pstmtInst.setString(2, installationId);
				res = pstmtInst.executeUpdate();
				// Exactly one mapping row must change, or the LogicException below is wrapped as a
				// DAOException.
				if (res != 1) {
					throw new LogicException("Det gick inte att updatera anläggning i WMS_MSA_INSTALLATION.");
				}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when trying to move installation to another MSA.", e.getMessage(), this.getClass().getName() + ".moveInstallationInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmtInst);
			BaseDAO.closeSocket(rsInst);
		}
	}

	/**
	 * Maps an installation to an AMM area, moving an existing mapping instead of adding a second
	 * one.
	 */
	public void insertInstallationInMSA(String caseAmmInfoId, String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException {
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		try {
			// An installation already mapped to any area is moved. A mapping whose area name is
			// null also counts as existing, since the returned null differs from "N/A".
			if (!"N/A".equals(getMSAForInstallation(installationId, connCase))) {
				moveInstallationInMSA(installationId, caseAmmInfoId, connCase);
			} else {
				StringBuffer sql = new StringBuffer("INSERT INTO arendeadm.WMS_MSA_INSTALLATION ( ");
				sql.append("CASE_AMM_INFO_ID, INSTALLATION_ID  ");
				sql.append(") VALUES ( ?, ? ) ");
				pstmt = connCase.prepareStatement(sql.toString());
				int i = 1;
				pstmt.setString(i++, caseAmmInfoId);
				pstmt.setString(i++, installationId);
				int retval = pstmt.executeUpdate();

				// Exactly one inserted row counts as success.
				if (retval != 1) { throw new DAOException("The installation-msa could not be inserted for an unknown reason.", "insertInstallationInMSA", this.getClass().getName() + ".insertInstallationInMSA()", "ArendeDB"); }
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a inserting msa-installation.", e.getMessage(), this.getClass().getName() + ".insertInstallationInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
	}

	/**
	 * True when a mapping row for this exact area and installation exists.
	 */
	public boolean installationExistsInMSA (String caseAmmInfoId, String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		boolean answer = false;
		try {
			StringBuffer sql = new StringBuffer("select * from arendeadm.WMS_MSA_INSTALLATION where CASE_AMM_INFO_ID = ? and installation_id = ? ");
			pstmt = connCase.prepareStatement(sql.toString());
			int i = 1;
			pstmt.setString(i++, caseAmmInfoId);
			pstmt.setString(i++, installationId);
			
			rsInst = pstmt.executeQuery();
			
			if (rsInst != null && rsInst.next()) {
				answer = true;
				}
	
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when checking if installation exists in MSA.", e.getMessage(), this.getClass().getName() + ".installationExistsInMSA(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
		return answer;	
	}
	
	/**
	 * Returns the area name of the installation's mapping, or "N/A" when it has none; with several
	 * mappings the first row wins.
	 */
	public String getMSAForInstallation(String installationId, Connection connCase) throws ParameterException, DAOException, DataNotFoundException{
		PreparedStatement pstmt = null;
		ResultSet rsInst = null;
		String msaId = "N/A";
		try {
			StringBuffer sql = new StringBuffer("select amm_area from arendeadm.wms_msa_installation wmi, arendeadm.wms_case_amm_info wcai where wmi.CASE_AMM_INFO_ID = wcai.case_amm_info_id and wmi.installation_id = ?");
			pstmt = connCase.prepareStatement(sql.toString());
			pstmt.setString(1, installationId);
			rsInst = pstmt.executeQuery();

			if (rsInst != null && rsInst.next()) {
				msaId = rsInst.getString(1);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when trying to get MSA for installation.", e.getMessage(), this.getClass().getName() + ".getMSAForInstallation(", "ArendeDB", e);
		} finally {
			BaseDAO.closeSocket(pstmt);
			BaseDAO.closeSocket(rsInst);
		}
		return msaId;	
	}


	/**
	 * Builds the single-case query for getFollowUpOperationStatistics. Case type and, for work
	 * order type 151, the parent case id are written into the text; the case id is the only
	 * placeholder.
	 */
	private StringBuffer generateCasesSql(CaseAmmInfoData data)
			throws DAOException {
		StringBuffer casesSql = new StringBuffer(
				" select ic.CASE_ID, wcmi.VALUE, ic.STATUS_ID, ");
		casesSql
				.append(" cs.STATUS_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
		casesSql
				.append(" ic.INSTALLATION_ID, ic.NETWORK, ic.CUSTOMER_ID ");
		casesSql
				.append(" from arendeadm.WMS_CASE_MISC_INFO wcmi,");
		casesSql
				.append(" "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"CASE_STATUS") + " cs, ");
		casesSql.append(" arendeadm.CASE_INFO ic, ");
		casesSql.append(" "
				+ WMSConfig.getCaseHandlingProperty()
						.getCaseTimestampTableName() + " ct ");
		casesSql
				.append(" where ic.CASE_ID = wcmi.CASE_ID ");
		casesSql
				.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
		casesSql.append(" and ic.STATUS_ID = cs.STATUS_ID ");
		// data.getCaseType() is written as text, so it must be a valid numeric literal.
		casesSql.append(" and ic.CASE_TYPE_ID = " + data.getCaseType());
		// Work order type "151" also requires the given parent and case reason 72.
		if (data.getWorkorderType().equals("151")) {
			casesSql.append(" and ic.PARENT_CASE_ID = " + data.getCaseId());
			casesSql.append(" and ic.case_reason_id = '72'");
			casesSql.append(" and ic.CASE_ID = ? ");
		} else
			casesSql.append(" and ic.CASE_ID = ? ");
		// Keeps only roll-out statuses 3 to 7, the ones the statistics loop handles.
		casesSql.append(" AND wcmi.VALUE in (5,");
		casesSql.append(" 6,");
		casesSql.append(" 4,");
		casesSql.append(" 7,");
		casesSql.append(" 3) ");
		casesSql.append(" and ic.case_id = ct.case_id ");
		// Joins the newest dated timestamp 511 row; a case without one is not returned.
		casesSql.append(" and ct.case_timestamp_id = ");
		casesSql
				.append(" ( SELECT MAX (ctt.case_timestamp_id) ");
		casesSql.append(" FROM "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ctt ");
		casesSql.append(" WHERE ctt.case_id = ct.case_id ");
		casesSql.append(" AND ctt.timestamp_id = 511 ");
		casesSql
				.append(" and ctt.timestamp_date is not null) ");
		return casesSql;
	}

	/**
	 * Customer name and type with one row per valid communication entry; updateCustomerData reads
	 * only the first.
	 */
	private StringBuffer generateCustomerSql() {
		StringBuffer customerSql = new StringBuffer(
				" SELECT cust.firstname, cust.lastname, ");
		customerSql
				.append(" cust.customer_type, com.communication_type, com.communications ");
		customerSql.append(" FROM view_search_customer cust ");
		customerSql.append(" left outer join ");
		customerSql.append(" view_info_communication com ");
		customerSql.append(" on ");
		customerSql
				.append(" cust.customer_code = com.customer_code ");
		customerSql.append(" where cust.customer_code = ? ");
		customerSql.append(" and communication_type in "
				+ InstallationUtil.getValidCommunicationTypesToSQL());
		return customerSql;
	}

	/**
	 * Address, self-read flag, house type and current meter; bind 1 is the installation id, bind 2
	 * the network.
	 */
	private StringBuffer generateInstallationSql() {
		StringBuffer installationSql = new StringBuffer(
				" SELECT ins.street, ins.streetno, ins.letter, ");
		installationSql
				.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ins.self_reading,");
		installationSql
				.append(" ins.house_type, ins.house_type_other, meter.meterno ");
		installationSql
				.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
		installationSql
				.append(" where ins.installation_id = ? ");
		installationSql.append(" AND ins.network = ? ");
		installationSql
				.append(" AND meter.installation_id = ins.installation_id ");
		installationSql
				.append(" AND meter.network = ins.network ");
		installationSql
				.append(" AND meter.end_date is null ");
		return installationSql;
	}

	/**
	 * Newest work order of the configured type under the case. Type and service type are written
	 * into the SQL text; only the parent case id is a placeholder.
	 */
	private StringBuffer generateOnGoingWOSql(CaseAmmInfoData data)
			throws DAOException {
		StringBuffer onGoingWOSql = new StringBuffer(
				" select ic.CASE_ID, status.STATUS_NAME, ic.STATUS_ID, ct.name ");
		onGoingWOSql.append(" from arendeadm.CASE_INFO ic, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"CASE_STATUS") + " status, ");
		onGoingWOSql
				.append(" arendeadm.WMS_CASE_MISC_INFO type, arendeadm.CASE_TYPE ct ");
		onGoingWOSql
				.append(" where ic.CASE_ID = (select max(CASE_ID) ");
		onGoingWOSql.append(" from arendeadm.CASE_INFO ic1 ");
		onGoingWOSql
				.append(" where ic1.CASE_TYPE_ID = " + data.getWorkorderType());
		onGoingWOSql.append(" and ic1.PARENT_CASE_ID = ? )");
		onGoingWOSql
				.append(" and ic.CASE_ID = type.CASE_ID");
		onGoingWOSql
				.append(" and type.CASE_MISC_INFO_TYPE = '20' ");
		onGoingWOSql
				.append(" and type.VALUE = " + data.getServiceTypeId());
		onGoingWOSql.append(" and ic.STATUS_ID = status.STATUS_ID ");
		onGoingWOSql
				.append(" and ic.case_type_id = ct.case_type_id ");
		return onGoingWOSql;
	}

	/**
	 * Timestamps 25 and 444 of a work order with a real date and the optional comment; the single
	 * placeholder is the work order id.
	 */
	private StringBuffer generateTimestampCommentOnWOSql() throws DAOException {
		StringBuffer timestampCommentOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD'), tc.TIMESTAMP_COMMENT ");
		timestampCommentOnWOSql
				.append(" from "
						+ WMSConfig.getCaseHandlingProperty()
								.getCaseTimestampTableName()
						+ " ct, "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"TIMESTAMP_COMMENT") + " tc, "
						+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
								"TIMESTAMP_TYPE") + " tt ");
		timestampCommentOnWOSql
				.append(" where ct.CASE_ID = ? ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_ID in (25,444) ");
		timestampCommentOnWOSql
				.append(" and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID(+)  ");
		timestampCommentOnWOSql
				.append(" and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		return timestampCommentOnWOSql;
	}

	/**
	 * Same timestamps without the comment column.
	 */
	private StringBuffer generateTimestampFinishedOnWOSql() throws DAOException {
		StringBuffer timestampFinishedOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
		timestampFinishedOnWOSql.append("from "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ct, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"TIMESTAMP_TYPE") + " tt ");
		timestampFinishedOnWOSql
				.append("where ct.CASE_ID = ? ");
		timestampFinishedOnWOSql
				.append("and ct.TIMESTAMP_ID in (25,444) ");
		timestampFinishedOnWOSql
				.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		timestampFinishedOnWOSql
				.append("and (NVL(to_number(to_char(ct.TIMESTAMP_DATE,'YYYYMMDD')),0) != 0) ");
		return timestampFinishedOnWOSql;
	}

	/**
	 * Timestamps on the work order's newest real date.
	 */
	private StringBuffer generateLatestTimestampOnWOSql() throws DAOException {
		StringBuffer latestTimestampOnWOSql = new StringBuffer(
				" select tt.TIMESTAMP_NAME, to_char(ct.TIMESTAMP_DATE, 'YYYY-MM-DD') ");
		latestTimestampOnWOSql.append("from "
				+ WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
				+ " ct, "
				+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName(
						"TIMESTAMP_TYPE") + " tt ");
		latestTimestampOnWOSql
				.append("where ct.CASE_ID = ? ");
		latestTimestampOnWOSql
				.append("and ct.TIMESTAMP_ID = tt.TIMESTAMP_ID ");
		latestTimestampOnWOSql
				.append("and ct.TIMESTAMP_DATE = (select max(TIMESTAMP_DATE) ");
		latestTimestampOnWOSql
				.append("from "
						+ WMSConfig.getCaseHandlingProperty()
								.getCaseTimestampTableName() + " ");
		latestTimestampOnWOSql
				.append("where CASE_ID = ct.CASE_ID ");
		latestTimestampOnWOSql
				.append("and (NVL(to_number(to_char(TIMESTAMP_DATE,'YYYYMMDD')),0) != 0)) ");
		return latestTimestampOnWOSql;
	}

	/**
	 * Materials of one case, with the name outer joined.
	 */
	private StringBuffer generateMaterialsSql() {
		StringBuffer materialsSql = new StringBuffer(
				"select distinct wmc.CASE_ID, ");
		materialsSql
				.append(" wmc.MATERIAL_CODE, wmi.MATERIAL_NAME, wmc.MATERIAL_QUANTITY ");
		materialsSql
				.append(" from arendeadm.WMS_CASE_MATERIAL wmc, ");
		materialsSql.append(" arendeadm.WMS_MATERIAL_INFO wmi ");
		materialsSql.append(" where wmc.CASE_ID = ? ");
		materialsSql
				.append(" and wmc.MATERIAL_ID = wmi.MATERIAL_ID(+) ");
		materialsSql.append(" order by wmc.CASE_ID  ");
		return materialsSql;
	}

	/**
	 * Returns true when either period bound is non-empty. The parsed values go to the local copies
	 * of fromDate and toDate only.
	 */
	private boolean updateDate(CaseAmmInfoData data, long fromDate, long toDate) {
		try {
			boolean isSet = false;
			if (!data.getPeriodFrom().equalsIgnoreCase("")) {
				fromDate = XDINUtil.formatStringToDate(data.getPeriodFrom())
						.getTime();
				isSet = true;
			}
			if (!data.getPeriodTo().equalsIgnoreCase("")) {
				toDate = XDINUtil.formatStringToDate(data.getPeriodTo())
						.getTime();
				isSet = true;
			}
			return isSet;
		} catch (ParameterException e) {
			BaseLogHandler.error(getClass().getName(), "updateStatisticsDate",
					e.toString());
			return false;
		}
	}

	/**
	 * Reads the first case row, if any, into prsrd in the column order of generateCasesSql.
	 */
	private void updateCaseData(PlanRollOutSearchResultData prsrd,
			ResultSet rsCase) throws SQLException {
		int i = 0;
		if (rsCase.next()) {
			i++;
			prsrd.setCaseId(rsCase.getString(i) != null ? rsCase
					.getString(i) : "");
			prsrd.setRollOutStatus(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");

			prsrd.setStatusId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCaseStatus(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCaseDate(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");

			prsrd.setInstallationId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setNetwork(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
			prsrd.setCustomerId(rsCase.getString(++i) != null ? rsCase
					.getString(i) : "");
		}
		BaseLogHandler.debug(getClass().getName(), "getFollowUpStatistics",
				"updateStatisticsCaseData");
	}

	/**
	 * Reads only the first customer row, so just one phone number, the one of that row's type, is
	 * set.
	 */
	private void updateCustomerData(PlanRollOutSearchResultData prsrd,
			ResultSet rsCustomer) throws SQLException {
		int i = 0;
		int custType;
		int comType;
		if (rsCustomer.next()) {
			i = 0;
			prsrd.setFirstName(rsCustomer.getString(1) != null ? rsCustomer
					.getString(1) : "");
			prsrd.setLastName(rsCustomer.getString(2) != null ? rsCustomer
					.getString(2) : "");
			// Type 1 becomes "Person", 2 "Organisation"; other values leave it unset.
			custType = rsCustomer.getInt(3);
			if (custType == 1)
				prsrd.setCustomerType("Person");
			else if (custType == 2)
				prsrd.setCustomerType("Organisation");
			// Communication 1 fills the home phone, 3 the work phone and 4 the cell phone.
			comType = rsCustomer.getInt(4);
			if (comType == 1)
				prsrd.setCustomerHomePhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");
			else if (comType == 3)
				prsrd.setCustomerWorkPhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");
			else if (comType == 4)
				prsrd.setCustomerCellPhone(rsCustomer.getString(5) != null ? rsCustomer
						.getString(5) : "");

		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsCustomerData", "");
	}

	/**
	 * Reads the first installation row, if any, in the column order of generateInstallationSql.
	 */
	private void updateInstallationData(PlanRollOutSearchResultData prsrd,
			ResultSet rsInstallationInfo) throws SQLException {
		int i = 0;
		if (rsInstallationInfo.next()) {
			i++;
			prsrd.setStreet(rsInstallationInfo.getString(i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setStreetNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setLetter(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setEntrance(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setApartmentNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setPostCode(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd.setPostAddress(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			// "Y" stays "Y", any other non-null value becomes "N", and null becomes "".
			prsrd.setSelfReadable(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i).equals("Y") ? "Y" : "N"
					: "");
			prsrd.setHouseType(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
			prsrd
					.setHouseTypeOther(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
							.getString(i)
							: "");
			prsrd.setMeterNo(rsInstallationInfo.getString(++i) != null ? rsInstallationInfo
					.getString(i)
					: "");
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsInstallationData", "");
	}

	/**
	 * Reads the first work order row, if any: id, status name, status id and type name.
	 */
	private void updateWOData(PlanRollOutSearchResultData prsrd,
			ResultSet rsOnGoingWorkorder) throws SQLException {
		int i = 0;
		if (rsOnGoingWorkorder.next()) {
			i = 0;
			i++;
			prsrd.setWorkOrderId(rsOnGoingWorkorder.getString(i) != null ? rsOnGoingWorkorder
					.getString(i)
					: "");
			prsrd
					.setWorkOrderStatusName(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
							.getString(i)
							: "");
			prsrd
					.setWorkOrderStatusId(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
							.getString(i)
							: "");
			prsrd.setWorkOrderType(rsOnGoingWorkorder.getString(++i) != null ? rsOnGoingWorkorder
					.getString(i)
					: "");
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsWOData", "");
	}

	/**
	 * The caller has already moved to the row; this copies timestamp name, date and comment.
	 */
	private void updateTimestampData(PlanRollOutSearchResultData prsrd,
			ResultSet rsTimestampCommentOnWO) throws SQLException {
		int i = 0;
		i++;
		prsrd
				.setTimestampId(rsTimestampCommentOnWO.getString(i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		prsrd
				.setTimestampDate(rsTimestampCommentOnWO.getString(++i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		prsrd
				.setTimestampComment(rsTimestampCommentOnWO.getString(++i) != null ? rsTimestampCommentOnWO
						.getString(i)
						: "");
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsTimestampData", "");
	}

	/**
	 * Adds prsrd to the list for its comment text, creating the list on first use. A blank comment
	 * goes under "Avslutade-ingen kommentar".
	 */
	private void updateListTimestampCommentOnWO(
			PlanRollOutSearchResultData prsrd, Map categoryMap) {
		Collection col;
		if (!prsrd.getTimestampComment().equalsIgnoreCase("")) {
			if (categoryMap.containsKey(prsrd.getTimestampComment())) {
				col = (Collection) categoryMap.get(prsrd.getTimestampComment());
				col.add(prsrd);
			} else {
				col = new ArrayList();
				col.add(prsrd);
				categoryMap.put(prsrd.getTimestampComment(), col);
			}
		} else {
			if (categoryMap.containsKey("Avslutade-ingen kommentar")) {
				col = (Collection) categoryMap
						.get("Avslutade-ingen kommentar");
				col.add(prsrd);
			} else {
				col = new ArrayList();
				col.add(prsrd);
				categoryMap.put("Avslutade-ingen kommentar", col);
			}
		}
		BaseLogHandler.debug(getClass().getName(),
				"updateStatisticsListTimestampCommentOnWO", "");
	}

	/**
	 * AMM areas linked to a case, with the case id as list id and the area name as name, in AMM
	 * info id order.
	 */
	public Collection getAllAmmAreas(Connection conn) throws DAOException {
		Collection datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" c.CASE_ID, c.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO c");
			sql.append(" WHERE c.CASE_ID IS NOT NULL");
			sql.append(" ORDER BY c.CASE_AMM_INFO_ID");
			pstmt = conn.prepareStatement(sql.toString());
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData lbd = new ListBoxBeanData();
				int i = 0;
				i++;
				lbd.setId(rs.getString(i) != null ? rs.getString(i) : "");
				lbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				datas.add(lbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a "
					+ "search for CaseAmmInfos was made.", e.getMessage(),
					getClass().getName() + ".getMilestoneAreaWithBatch(",
					"ArendeDB", e);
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
		return datas;
	}

	/**
	 * Like getAllAmmAreas, but only areas whose PERIOD_TO is not before the current date and time
	 * bound here.
	 */
	public Collection getActiveAmmAreas(Connection conn) throws DAOException {
		Collection datas = new ArrayList();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			StringBuffer sql = new StringBuffer("select ");
			sql.append(" c.CASE_ID, c.AMM_AREA ");
			sql.append(" FROM arendeadm.WMS_CASE_AMM_INFO c");
			sql.append(" WHERE c.CASE_ID IS NOT NULL");
			sql.append(" AND c.PERIOD_TO >=  ? ");
			sql.append(" ORDER BY c.CASE_AMM_INFO_ID");
			pstmt = conn.prepareStatement(sql.toString());
			// The current moment is bound as a java.sql.Date.
			pstmt.setDate(1, new Date(new java.util.Date().getTime()));
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ListBoxBeanData lbd = new ListBoxBeanData();
				int i = 0;
				i++;
				lbd.setId(rs.getString(i) != null ? rs.getString(i) : "");
				lbd.setName(rs.getString(++i) != null ? rs.getString(i) : "");
				datas.add(lbd);
			}
		} catch (Exception e) {
			throw new DAOException("A technical error occurred when a "
					+ "search for CaseAmmInfos was made.", e.getMessage(),
					getClass().getName() + ".getMilestoneAreaWithBatch(",
					"ArendeDB", e);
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
		return datas;
	}
}
