/*
 * Export-reading filter that passes a self-read installation only when an ongoing matching case
 * exists in the case database, and copies that case's id onto the reading. Readings for all other
 * installations pass without a query. init opens a connection and prepares the case query,
 * processAccept calls hasOngoingMatchingCase for each self-read reading, and end closes the
 * statement and connection. The connection and statement are instance state shared by these three
 * methods, so init must run before the first reading and end after the last.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPDefaultExportReadingFilter;
import se.melritix.kss.logging.BaseLogHandler;

public class MRPRemoveSelfReadWithoutOngoingCasesFilter extends MRPDefaultExportReadingFilter {

	/**
	 * Selects case ids for the installation bound to the single placeholder, limited to status_id
	 * 1 or 2, case type 36 and reason 34. The timestamp view is joined six times under separate
	 * aliases so that each timestamp id gets its own condition: 215 and 307 must have a date, 26
	 * must have none, and 309, 310 and 311 must each have a comment id outside 18 and 27 or no
	 * comment id at all. The view name is read from configuration during class initialisation.
	 */
	public static final String caseSqlForManualReadingsNormal = 
		" select ci.case_id from arendeadm.case_info ci,  "+
		WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1," +
		"  "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2," +
		"  "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct3" +
		" ,"+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " tfn1 "+
		" ,"+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " tfn2"+
		" ,"+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " tfn3 "+
		"  where 1=1" +
		"  and ci.status_id in (1,2)" +
		"  and ci.case_type_id = 36" +
		"  and ci.case_reason_id = 34" +
		"  and ci.INSTALLATION_ID = ?" +
		"  and( ci.CASE_ID = ct1.CASE_ID and ct1.TIMESTAMP_ID = 215 and ct1.TIMESTAMP_DATE is NOT null )" +
		"  and( ci.CASE_ID = ct2.CASE_ID and ct2.TIMESTAMP_ID = 307 and ct2.TIMESTAMP_DATE is NOT null )" +
		"  and( ci.CASE_ID = ct3.CASE_ID and ct3.TIMESTAMP_ID = 26 and ct3.TIMESTAMP_DATE IS null )" +
		"  and( ci.CASE_ID = tfn1.CASE_ID and tfn1.TIMESTAMP_ID = 309 and (tfn1.TIMESTAMP_COMMENT_ID not in(18,27)" +
		"  or tfn1.TIMESTAMP_COMMENT_ID is null))" +
		"  and( ci.CASE_ID = tfn2.CASE_ID and tfn2.TIMESTAMP_ID = 310 and (tfn2.TIMESTAMP_COMMENT_ID not in(18,27)" +
		"  or tfn2.TIMESTAMP_COMMENT_ID is null))" +
		"  and( ci.CASE_ID = tfn3.CASE_ID and tfn3.TIMESTAMP_ID = 311 and (tfn3.TIMESTAMP_COMMENT_ID not in(18,27)" +
		"  or tfn3.TIMESTAMP_COMMENT_ID is null))";
	
	/**
	 * Set by init and used by hasOngoingMatchingCase for every reading. Both fields are null until
	 * init runs.
	 */
	private Connection conn = null;
	private PreparedStatement stmt = null;
	
	public void init() throws Exception{
	    // Releases any statement and connection left by an earlier init before replacing them, so
	    // a second call does not leave the first pair behind.
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	    
	    conn = MRPProcessUtil.getARENDEConnection();
	    stmt = conn.prepareStatement(caseSqlForManualReadingsNormal);
	    
	    BaseLogHandler.debug(getClass().getName(), "init", "sql="+caseSqlForManualReadingsNormal);
	}
	
	public void end(){
	    BaseLogHandler.debug(getClass().getName(), "end", "");
	    // The statement is closed before the connection it was prepared on.
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	}

	
	/**
	 * S-bar anl sl\u00e4pps bara igenom om den har ett p\u00e5g\u00e5ende matchande avl\u00e4snings\u00e4rende,
	 * vars caseId d\u00e5 s\u00e4tts p\u00e5 avl\u00e4sningen. \u00d6vriga anl sl\u00e4pps alltid igenom.
	 */
	protected boolean processAccept(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		
		// Example: a reading whose installation has flag "Y" and a matching case C1 passes and
		// gets caseId C1. The same installation with no match is dropped. An installation with any
		// other flag value passes without a query.
		if(instvo.getSelfReading().equals("Y")){
			String caseId = hasOngoingMatchingCase(instvo.getInstallationId(),instvo.getNetwork());
			// A null result means no row was found. An empty string is handled the same way, so
			// the reading is dropped.
			if(caseId !=null && !caseId.equals("")){
				reading.setCaseId(caseId);
				//om anl finns i en manuell cykel
				return true;
			}else{
				return false;
			}
			
		}
		
		return true;
	}

	/**
	 * Kolla f\u00f6r s-bar anl om den redan har ett p\u00e5g\u00e5ende matchande \u00e4rende, om ett \u00e4rende matchar s\u00e5 returneras caseId annars returneras null.
	 * 
	 * @param installationId
	 * @param network
	 * @return caseId eller null
	 */
	private String hasOngoingMatchingCase(String installationId, String network) throws Exception{
		ResultSet rs = null;
		
		try {
			// The missing-id exception is not an SQLException, so the catch below does not wrap it
			// and it reaches the caller as is.
			if(installationId == null || installationId.equals("")){
				throw new Exception("Fel uppstod d\u00e5 koll om s-bar anl uppfyller kriterierna f\u00f6r manuell avl. Anl.id saknades.");
			}

			
			// The prepared statement is reused for every reading, so the previous installation's
			// binding is cleared first.
			stmt.clearParameters();
			
			
			stmt.setString(1,installationId);
			rs = stmt.executeQuery();
			

			// Only the first row is read. If several cases match, the id returned depends on the
			// row order the database gives.
			if(rs.next()){
				return rs.getString(1);
			}else{
				return null;
			}
		} catch (SQLException sqlEx) {
			// An SQL failure is surfaced as a plain Exception whose message names the
			// installation.
			throw new Exception("Fel uppstod d\u00e5 koll om anl\u00e4ggningen " + installationId + " hade ett p\u00e5g\u00e5ende \u00e5rsavl\u00e4snings\u00e4rende.");
		} finally{
			// Runs on every path, including the early returns. Only the result set is closed; the
			// statement stays open for the next reading.
			MRPProcessUtil.closeSilent(rs);
		}		
	}	
	

}
