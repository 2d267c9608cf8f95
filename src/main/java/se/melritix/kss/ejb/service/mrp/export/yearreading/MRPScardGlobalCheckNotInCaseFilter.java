/*
 * Export-reading filter that decides per reading whether the installation already has a relevant
 * type 36 case, and drops the reading if it does. init opens a connection and prepares a query
 * that takes today's date and the installation id. processAccept passes the installation id to
 * checkCasesForManualReadingGlobal and accepts the reading only if the returned list is empty. end
 * closes the statement and connection. Because the statement is shared instance state, init must
 * run before any reading and end after the last.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPDefaultExportReadingFilter;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Sl\u00e4pper bara igenom anl som varken har ett p\u00e5g\u00e5ende \u00e4rende av typ 36
 * eller ett avslutat s\u00e5dant \u00e4rende med tidsst\u00e4mpel 312 inom de senaste 11 m\u00e5naderna.
 */
public class MRPScardGlobalCheckNotInCaseFilter extends MRPDefaultExportReadingFilter {


	/**
	 * The first placeholder takes today's date as a YYYY-MM-DD string and the second takes the
	 * installation id. Status 1 or 2 cases match if they have a timestamp row with id 1, dated or
	 * not. Status 3 cases match only if timestamp 312 is dated no earlier than eleven months
	 * before today; a run on the 15th of a month accepts 312 dates from the 15th eleven months
	 * back. This query reads the configured timestamp table, whereas the self-read filter reads
	 * the view.
	 */
	public static final String caseSqlForManualReadingsGlobal = 
	" select ci.case_id from arendeadm.case_info ci, " +
		WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct1" +
	" where 1=1"+
	" and ci.case_type_id = 36"+
	" and( " +
	" \t(ci.status_id in (1,2) and ci.CASE_ID = ct1.CASE_ID and ct1.TIMESTAMP_ID = 1 )"+
	"    or" +
	" \t(ci.status_id in (3) " +
	" \t and ci.CASE_ID = ct1.CASE_ID " +
	" \t and ct1.TIMESTAMP_ID = 312 " +
	" \t and ct1.TIMESTAMP_DATE is NOT null" +
	" \t and ct1.TIMESTAMP_DATE >= ADD_MONTHS(to_date(?, 'YYYY-MM-DD'),-11)" +
	" \t)"+
	" )"+
	" and ci.INSTALLATION_ID = ?";
		
		
	/**
	 * Shared by init, end and checkCasesForManualReadingGlobal; null until init runs.
	 */
	private Connection conn = null;
	private PreparedStatement stmt = null;
	
	public void init() throws Exception{
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	    
	    conn = MRPProcessUtil.getARENDEConnection();
	    stmt = conn.prepareStatement(caseSqlForManualReadingsGlobal);
	    
	    BaseLogHandler.debug(getClass().getName(), "init", "sql="+caseSqlForManualReadingsGlobal);
	}
	
	public void end(){
	    BaseLogHandler.debug(getClass().getName(), "end", "");
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	}
	
	
	protected boolean processAccept(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		
		try{
			// sl\u00e4pp bara igenom anl som inte har n\u00e5got matchande \u00e4rende
			Collection cases = checkCasesForManualReadingGlobal(instvo.getInstallationId());
			// An empty list means no case matched, so the reading passes; any found case id drops
			// it.
			if(cases == null || cases.isEmpty()){
				return true;
			}else{
				return false;
			}
	

		}catch(Exception e){
			// Any failure is replaced by this one message without the installation id, including
			// the missing-id exception and the SQL-wrapped one from the helper.
			throw new Exception("Fel uppstod d\u00e5 koll om s-bar anl uppfyller kriterierna f\u00f6r avl\u00e4sning av skortskund.");
		}
	}

	private Collection checkCasesForManualReadingGlobal(String installationId)
			throws Exception {
			
		ResultSet rs = null;
		// Only the first row is ever added, so the list holds zero or one id.
		ArrayList listOfCases = new ArrayList(1);
		
		try{
			if(installationId == null || installationId.equals("")){
				throw new Exception("Fel uppstod d\u00e5 koll om s-bar anl uppfyller kriterierna f\u00f6r avl\u00e4sning av skortskund Id saknades.");
			}
			
			
			stmt.clearParameters();
			// Parameters are bound in the order of the SQL: the date first, then the installation.
			stmt.setString(1, KSSUtil.getCurrentDateAsString());
			stmt.setString(2, installationId);
			rs = stmt.executeQuery();
					
			
			if (rs.next()) {	
				listOfCases.add(rs.getString(1));
			}
			
		}catch(SQLException sqlEx){
			throw new Exception("Fel uppstod d\u00e5 koll om s-bar anl uppfyller kriterierna f\u00f6r avl\u00e4sning av skortskund." + " Anl: " + installationId + ".");
		}finally{
			try{
				// Only the result set is closed here, and close errors are ignored. The statement
				// and connection stay open for later readings.
				if(rs!=null)rs.close();
			}catch(Exception ignore){
			}
		}
		
		return listOfCases;
		
	}	
	
	
	
}
