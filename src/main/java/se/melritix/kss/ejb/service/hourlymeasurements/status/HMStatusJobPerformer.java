/*
 * Produces an hourly-measurement status report in two steps. perform passes the job's criteria to
 * a stored function in the meter database. produceReportData then selects the rows whose
 * CREATED_BY equals the job id and adds customer and installation data from two other databases to
 * each row. The result is a tab-separated text with a header line, stored on the job through
 * setReportFileStr. Each method opens and closes its own connections, so nothing is kept between
 * calls. Connection and SQL failures are wrapped in ClientException with Swedish user messages and
 * the original exception as cause.
 */
package se.melritix.kss.ejb.service.hourlymeasurements.status;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.TreeMap;

import se.melritix.kss.ejb.service.job.Job;
import se.melritix.kss.ejb.service.job.JobPerformer;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class HMStatusJobPerformer implements JobPerformer {

    static {
        // Runs once when the class is loaded, only to log that the class is loaded.
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                "...LOADED CLASS HMStatusJobPerformer");
    }

    public HMStatusJobPerformer() {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                "...Instance of HMStatusJobPerformer created");
    }

    /**
     * Calls the PLSQL function that creates the status report data
     * related to the jobToPerform, then selects the report rows for the job
     * and stores the result into the jobToPerform
     * in the form of a textual report.
     * 
     * @param jobToPerform The Job that is to be performed.
     * @throws ApplicationException
     */
    public void perform(Job jobToPerform) throws ApplicationException {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                "Performer performing: " + jobToPerform.toString());

        Connection conn = null;
        CallableStatement stmt = null;
        // The cast requires an HMStatusJob; any other Job type fails here before any database work
        // starts.
        HMStatusJob realJob = (HMStatusJob) jobToPerform;
        HMStatusCriteria criteria = realJob.getCriteria();
        // Grabbing the netareas from the criteria and joining them into a comma-separated string of quoted ids.
        TreeMap map = criteria.getNetAreasAsTreeMap();
        // Expects validate to have passed, which guarantees a non-empty map. The size times 4 is
        // only a starting capacity, and the buffer grows as needed.
        StringBuffer netAreas = new StringBuffer(map.size() * 4);
        Iterator i = map.values().iterator();
        while(i.hasNext()) {
            String s = (String) i.next();
            // hasNext is tested after taking the element, so only the last area omits the comma.
            // Areas A and B become 'A','B'.
            if (i.hasNext())
                netAreas.append("'" + s + "',");
            else
                netAreas.append("'" + s + "'");
        }
        
        BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                "areas " + netAreas.toString());
        try {

            // Getting connection with meter database
            ConnectionFactory cFact = ConnectionFactory.getFactory();
            // "MeterDB" is a name resolved by ConnectionFactory; produceReportData uses the same
            // name for its own meter connection.
            conn = cFact.getConnection("MeterDB");
            
            // Creating call statement
            
           /*
            * Parameters:
    		*
            * 1 - returns result integer.
            * 2 - the owner of the job.
    		* 3 - a comma-separated string with network area IDs included in the report.
    		* 4 - the starting date of the report.
    		* 5 - the ending date of the report.
    		* 6 - 'Y'/'N' active series.
    		* 7 - 'Y'/'N' pomax series.
    		*/
            String proc = "{ ? = call matvadm.VALUE_STATUS_REPORT_PKG.CreateStatusReport_F(?,?,?,?,?,?) }";
			// The first placeholder is the function's return value, registered below as an out
			// parameter. The remaining six are the inputs listed above, in that order.
			stmt = conn.prepareCall("{ ? = call matvadm.VALUE_STATUS_REPORT_PKG.CreateStatusReport_F(?,?,?,?,?,?) }");

            // Creating java.sql types from String objects.
            java.sql.Date fromDate = KSSUtil.stringToSQLDate(criteria.getFromDate());
            // KSSUtil throws ParameterException for a date it cannot convert, and the catch below
            // turns that into a date-format ClientException.
            java.sql.Date toDate = KSSUtil.stringToSQLDate(criteria.getToDate());

			// Adding parameters to execute...
            // 1 - add result integer to be returned.
            stmt.registerOutParameter(1, Types.INTEGER);
            // 2,3,4,5 add job stuff
            stmt.setString(2, realJob.getJobOwner());
            // All areas travel as one string in parameter 3, already quoted and comma-separated by
            // the loop above.
            stmt.setString(3,  netAreas.toString());
            stmt.setDate(4, fromDate);
            stmt.setDate(5, toDate);
            // 6 - 'Y'/'N' active series.
            String active = "N";
            // Each flag defaults to 'N' and becomes 'Y' only when it is set in the criteria; the
            // pomax flag below follows the same rule.
            if (criteria.isActiveSeries())
                active = "Y";
            stmt.setString(6, active);
            // 7 - 'Y'/'N' pomax series.
            String pomax = "N";
            if (criteria.isPomaxSeries())
                pomax = "Y";
            stmt.setString(7, pomax);
            
            // Execute stored procedure!
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    ".................................EXECUTING....");
			// The function must finish first, because produceReportData reads the rows it produced
			// from the report view.
			stmt.execute();
			
			// Grab result into integer.
			int result = stmt.getInt(1); 
			// The returned integer is only logged and does not change what happens next.
			BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    ".................................RESULT: " + result);

            // Produce report
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    "................................PRODUCING REPORT...");
            // produceReportData opens its own connections, so it runs while this method's call
            // statement and connection are still open.
            String reportFileStr = this.produceReportData(jobToPerform.getJobId());
			((HMStatusJob)jobToPerform).setReportFileStr(reportFileStr);

		} catch (ConnectionFactoryException cfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true, cfe.getMessage());
            // The connection failure is kept as the cause of the ClientException so its details
            // are not lost.
            ClientException ce = new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Databasåtkomst", getClass().getName() + ".perform()",
                    "Mätvärdesdatabasen eller KSS", cfe);
            throw ce;
        } 
        catch (java.sql.SQLException sqlEx) {
            throw new ClientException("Ett databasfel uppstod när rapportjobbet skulle utföras.",
                    sqlEx.getMessage(), getClass().getName() + ".perform()",
                    "Mätvärdesdatabasen",
                    sqlEx);
        } 
        catch (ParameterException pex) {
			throw new ClientException("Ett datumfel uppstod när rapportjobbet skulle utföras. Från- eller tilldatum är på ett felaktigt format.",
					pex.getMessage(), getClass().getName() + ".perform()",
					"KSS",
					pex);
		} 
        finally {
            // The statement closes before its connection. Each close has its own try, so a failure
            // on one does not skip the other, and close errors are dropped.
            try {
                if (stmt != null) stmt.close();
            }
            catch (Exception ignore) {}
            try {
                if (conn != null) conn.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Executes a series of SQL-queries and creates a text called <code>reportData</code>
     * that contains a report of the data created by the <code>VALUE_STATUS_REPORT_PKG.CreateStatusReport_F</code>
     * function.
     * 
     * @param jobId The ID of the job to produce the report data for.
     * @return textual report produced.
     */
    private String produceReportData(String jobId) throws ClientException {

        // Meter database
        Connection meterConn = null;
        PreparedStatement meterStmt = null;
        ResultSet meterRs = null;
        // Installation database
        Connection instConn = null;
        PreparedStatement instStmt = null;
        ResultSet instRs = null;
        // Customer database
        Connection custConn = null;
        PreparedStatement custStmt = null;
        ResultSet custRs = null;
		
		try {
			// Grabbing the connectionfactory
            ConnectionFactory cFact = ConnectionFactory.getFactory();
            // All three connections open before any query runs. If a later one fails, the finally
            // block still closes those already opened.
            meterConn = cFact.getConnection("MeterDB");
            instConn = cFact.getConnection("InstallationDB");
            custConn = cFact.getConnection("CustomerDB");
            
            // Preparing result-producing queries
   
			// Report
			StringBuffer meterQuery = new StringBuffer(100);
			// Selects counts and first/last dates as YYYY-MM-DD text, joined with the status view
			// to turn the worst status id into its name. The ? filter limits rows to those whose
			// CREATED_BY equals the job id.
			meterQuery.append("SELECT vs.ID_MEASURAND, " + 	// ID_METER
                                    "vs.ID_FACILITY, " + 	// ID_FACILITY
                                    "vs.COUNT_BAD, " +
                                    "vs.COUNT_MISSING, " +
                                    "to_char(vs.FIRST_BAD, 'YYYY-MM-DD'), " +	
                                    "to_char(vs.LAST_BAD,'YYYY-MM-DD'), " +
                                    "to_char(vs.FIRST_MISSING,'YYYY-MM-DD'), " +
                                    "to_char(vs.LAST_MISSING,'YYYY-MM-DD'), " +
                                    "rstat.name , " + 		// STATUS_DESCRIPTION
                                    "vs.ID_NET_AREA, " +	// ID_NET_AREA
                                    "vs.conv_id_in " +		// EXTERNAL_EXTRA_INFO
                         "FROM matvadm.VALUE_STATUS_REPORT_VW vs, " +
                                    "matvadm.raw_value_status_vw rstat " +
                         "WHERE vs.worst_status = rstat.id_rv_status " +
                           "and vs.CREATED_BY = ");
			meterQuery.append("?");
	
			// A scroll-insensitive result set is needed so the rows can be counted with last and
			// getRow and then rewound.
			meterStmt = meterConn.prepareStatement(meterQuery.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			meterStmt.setString(1, jobId);
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    "EXECUTING " + meterQuery.toString());
			meterRs = meterStmt.executeQuery();

            // Preparing queries for customer and installation from installation db.

            // For installation
            StringBuffer instQuery = new StringBuffer(100);
            instQuery.append("SELECT CUSTOMER_ID, NETWORK FROM anladm.INFO_INST_CUSTOMER WHERE INSTALLATION_ID = ? ");
            // For customer
            StringBuffer custQuery = new StringBuffer(100);
            custQuery.append("SELECT FIRSTNAME, LASTNAME FROM kundadm.INFO_CUSTOMER WHERE CUSTOMER_ID = ? ");

            // Creating instStmt and custStmt, the two involved PreparedStatements
            instStmt = instConn.prepareStatement(instQuery.toString());
            // Both lookup statements are prepared once and reused with a new parameter for every
            // report row.
            custStmt = custConn.prepareStatement(custQuery.toString());

            meterRs.last();
            int noOfRows = meterRs.getRow();
            // For an empty result, last finds no row and getRow gives 0. The buffer then starts
            // with zero capacity and the report holds only the header line.
            meterRs.beforeFirst();
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    "..............SIZE OF REPORT RS: " + noOfRows);
            // Creating space for the tab-separated data
			StringBuffer tabSepData = new StringBuffer(135 * noOfRows);
			
            final String HEADER_TEXT = new String("Kund\tAnläggning\tAntal Felaktiga\tAntal Saknade\tFörsta felaktiga\tSista Felaktiga\tFörsta Saknade\tSista Saknade\tSämsta status under perioden\tNätområde\tMätpunkt\tExtern-ID IN\n");
			
            // Creating header text
			tabSepData.append("Kund\tAnläggning\tAntal Felaktiga\tAntal Saknade\tFörsta felaktiga\tSista Felaktiga\tFörsta Saknade\tSista Saknade\tSämsta status under perioden\tNätområde\tMätpunkt\tExtern-ID IN\n");

            // Looping through report RS
			while (meterRs.next()) {
			    // Declaring customer text and network area
			    String customerInfo;
                String networkArea;

			    // Grab installation id
                String installationId = meterRs.getString(2);
                // Column 2, ID_FACILITY, is the installation id used both for the lookup and as
                // the installation cell.
                BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true, installationId);

           		// Fetching the ids from installation db.
                instStmt.setString(1, installationId);
                // Only the first matching installation row is read; any further matches are
                // ignored.
                instRs = instStmt.executeQuery();
                if (instRs.next()) {
                    // anläggningsdb contains anl id, grab customer id & network area
                    String customerId = instRs.getString(1);
                    networkArea = instRs.getString(2);

                    // fetch customer information from customer db
                    custStmt.setString(1, customerId);
                    custRs = custStmt.executeQuery();
                    if (custRs.next()) {
                        // The customer cell is first name and last name joined by a space.
                        customerInfo = custRs.getString(1) + " " + custRs.getString(2);
                        custRs.close();
                    } else {
                        // If the customer id has no match, a fixed message takes the customer's
                        // place, but the network area from the installation database is still
                        // used.
                        customerInfo = "Det finns ingen kund i kunddatabasen med det kund-id som finns i anläggningsdatabasen för den aktuella anläggningen.";
                    }
                    instRs.close();
                } else {
                    // Without an installation match, both the customer cell and the network-area
                    // cell carry explanatory messages, so the row still has all twelve columns.
                    customerInfo = "Det finns ingen anläggning i anläggningsdatabasen med det " +
                            " id som finns i rapport-vyn. Kan därför inte visa kundinformation.";
                    networkArea = "Det finns ingen anläggning i anläggningsdatabasen med det " +
                            " id som finns i rapport-vyn. Kan därför inte visa nätområdet.";
                }

                // Adding to tabsep data

                tabSepData.append(customerInfo + "\t");

                // Adding anläggning
                String tempstr = meterRs.getString(2);
                // getString gives null for SQL NULL, and string concatenation would then print
                // "null"; the wasNull test writes an empty cell instead. wasNull must follow
                // directly after the getString it refers to.
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding antal bad etc
			    tempstr = meterRs.getString(3);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Antal Saknade
                tempstr = meterRs.getString(4);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Första felaktiga
                tempstr = meterRs.getString(5);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                tempstr = meterRs.getString(6);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Första Saknade
                tempstr = meterRs.getString(7);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Sista Saknade
                tempstr = meterRs.getString(8);
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Sämsta status under perioden
                tempstr = meterRs.getString(9);
                // Column 9 holds the status name from the joined view. The next cell takes the
                // network area from the installation lookup, not from the report view.
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");

                // Adding	Nätområde ID
                tabSepData.append(networkArea + "\t");

                // Adding	Mätpunkt
                tempstr = meterRs.getString(1);
                // Column 1, the measurand id, fills the Mätpunkt column, so the output column
                // order differs from the query order.
                tabSepData.append((! meterRs.wasNull() ? tempstr : "") + "\t");
                
                // Adding	Extern-ID IN, "Saknas" when null.
                tempstr = meterRs.getString(11);
                // Unlike the other cells, a missing external id shows "Saknas" instead of staying
                // empty. Every row ends with a tab before its newline.
                tabSepData.append( (! meterRs.wasNull() ? tempstr : "Saknas") + "\t");
                
                // End row
                tabSepData.append("\n");
			}

            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                    "..............Result buffer size: " + tabSepData.length());
            
            String sub;
            // Reports longer than 500 characters are logged only in part; the full text is still
            // returned below.
            if (tabSepData.length() > 500) {
                sub = tabSepData.substring(0, 500);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                        "500 CHARS: " + sub);
                sub = null;
            } else {
                BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true,
                        "REPORT: " + tabSepData);
            }

            return tabSepData.toString();

		} catch (ConnectionFactoryException cfe) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.hourlymeasurements.status.HMStatusJobPerformer", true, cfe.getMessage());
            // The message names the meter database, but the failed connection may be any of the
            // three.
            ClientException ce = new ClientException("Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Databasåtkomst", getClass().getName() + ".produceReportData()",
                    "Mätvärdesdatabasen eller KSS", cfe);
            throw ce;
        } catch (java.sql.SQLException sqlEx) {
            // The message names all three databases, since any of the three queries may have
            // failed.
            throw new ClientException("Ett databasfel uppstod när rapporten skulle byggas upp.",
                    sqlEx.getMessage(), getClass().getName() + ".produceReportData()",
                    "Mätvärdesdataasen, Kunddatabasen eller Anläggningsdatabasen",
                    sqlEx);
        } finally {
            // For each database the result set, statement and connection close in that order. Each
            // close sits in its own try so one failure does not stop the rest.
            try {
                if (meterRs != null) meterRs.close();
            } catch (Exception ignore) {}
            try {
			    if (meterStmt != null) meterStmt.close();
            } catch (Exception ignore) {}
            try {
                if (meterConn != null) meterConn.close();
			} catch (Exception ignore) {}
            try {
                if (instRs != null) instRs.close();
            } catch (Exception ignore) {}
            try {
			    if (instStmt != null) instStmt.close();
            } catch (Exception ignore) {}
            try {
                if (instConn != null) instConn.close();
			} catch (Exception ignore) {}
            try {
                if (custRs != null) custRs.close();
            } catch (Exception ignore) {}
            try {
			    if (custStmt != null) custStmt.close();
            } catch (Exception ignore) {}
            try {
                if (custConn != null) custConn.close();
			} catch (Exception ignore) {}
		}
    }               
}
