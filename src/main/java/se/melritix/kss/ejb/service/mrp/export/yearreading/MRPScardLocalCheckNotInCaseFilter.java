/*
 * Export-reading filter that drops a reading when its installation has any case of type 36 with
 * status 1 or 2 in the case database, and passes it otherwise. It uses the same lifecycle as the
 * other case filters here: init opens one connection and prepares one statement, each
 * processAccept reuses them through isInCaseScardLocal, and end closes them.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPDefaultExportReadingFilter;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Sl\u00e4pper bara igenom anl som inte redan finns i ett p\u00e5g\u00e5ende \u00e4rende av typ 36.
 */
public class MRPScardLocalCheckNotInCaseFilter extends MRPDefaultExportReadingFilter {

	/**
	 * There is no timestamp join and no date parameter here; the installation id is the only
	 * placeholder. The code only checks whether any row exists, so DISTINCT does not change the
	 * outcome.
	 */
	public static final String isInCaseScardLocal = "select distinct case_id from arendeadm.case_info ci " +
			"where ci.case_type_id = 36 "+
			"and ci.status_id in (1,2) "+
			"and ci.INSTALLATION_ID = ? "; 
		
	/**
	 * Set by init and used by isInCaseScardLocal; null until init runs.
	 */
	private Connection conn = null;
	private PreparedStatement stmt = null;
	
	public void init() throws Exception{
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	    
	    conn = MRPProcessUtil.getARENDEConnection();
	    stmt = conn.prepareStatement(isInCaseScardLocal);
	    
	    BaseLogHandler.debug(getClass().getName(), "init", "sql="+isInCaseScardLocal);
	}
	
	public void end(){
	    BaseLogHandler.debug(getClass().getName(), "end", "");
	    MRPProcessUtil.closeSilent(stmt);
	    MRPProcessUtil.closeSilent(conn);
	}
	
	
	protected boolean processAccept(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
		CompositeExportInstallationVO instvo = reading.getCompositeExportInstallationVO();
		
		try{
			// sl\u00e4pp bara igenom anl som inte redan finns i p\u00e5g\u00e5ende \u00e4rende
			return !isInCaseScardLocal(instvo.getInstallationId());
	

		}catch(Exception e){
			// Any exception from the lookup is replaced by this generic message, which omits the
			// installation id.
			throw new Exception("Fel uppstod d\u00e5 koll om anl redan har p\u00e5g\u00e5ende avl\u00e4snings\u00e4rende skulle utf\u00f6ras.");
		}
	}

	/**
	 * Uses stmt directly, so it needs init to have run. It does not check the id; whatever value
	 * it receives is bound as is. It is protected, so a subclass can override the lookup.
	 */
	protected boolean isInCaseScardLocal(String installationId) throws Exception {
		ResultSet rs = null;
		
		try{
			stmt.clearParameters();
			
			stmt.setString(1,installationId);
			rs = stmt.executeQuery();
			
			
			if(rs.next()){
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {
			throw e;
		} finally{
			// Closes the result set on every path; the statement stays open for the next reading.
			MRPProcessUtil.closeSilent(rs);
		}		
	}	
	
	
	
}
