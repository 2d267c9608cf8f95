package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportCaseParentCaseVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.logging.BaseLogHandler;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

/**
 * Method to collect cases to be updated with timestamps
 * 
 * @param export
 * @return Vector
 * @throws SQLException
 */

	public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO export, Connection arende) throws SQLException {

		ResultSet      rset     = null;
		PreparedStatement    stmt     = null;
		ExportCaseParentCaseVO caseData = null;
		Vector         result   = new Vector(10);
		int            i        = 0;
		try {

			// Throws NullPointerException if the search criteria or its case type is null; only
			// the exact string "1" counts as inflytt.
			boolean inflytt = (export.getSearchCriteria().getCaseType().equals("1") ? true : false);

			stmt = arende.prepareStatement(export.getCase_timestamp_search());
			rset = stmt.executeQuery();
			while(rset.next()) {
				caseData = new ExportCaseParentCaseVO();
				caseData.setCaseId(rset.getString(1));
				caseData.setCaseTypeId(rset.getString(2));


				
				if (inflytt) {					
					// Columns 10 and 11 are read only when the search case type is "1", so the
					// timestamp search query must return at least 11 columns for that type. For
					// other types the parent case fields stay unset.
					caseData.setParentCaseId(rset.getString(10));
					caseData.setParentCaseTypeId(rset.getString(11));
				}
				
				result.addElement(caseData);
			}
		} catch (SQLException e) {
			// The logged label names getMeasurandInfo, not this method, so search logs by that
			// text. The exception is rethrown unchanged after logging.
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO",true, "OracleExportDAO.getMeasurandInfo" + e.getMessage()  );
			throw e;
		} finally {
			// The result set is closed before its statement. A failing close here throws and skips
			// closing the statement.
			if (rset != null) {
				rset.close();
			}				
			if (stmt != null) {
				stmt.close();
			}
		}
		return result;

	}
	
	/**
	 * Private-metod som kontrollerar om exportfil redan skapats för 
	 * installationerna
	 */
	private boolean alreadyCreated(CompositeExportInstallationVO instvo, PreparedStatement pstmt) throws Exception {

		ResultSet rs = null;
		String count = "0";

		try{

			// The statement is shared across calls, so old bindings are cleared before binding
			// installation id (1) and network (2).
			pstmt.clearParameters();
			pstmt.setString(1, instvo.getInstallationId());
			pstmt.setString(2, instvo.getNetwork());
			rs =  pstmt.executeQuery();
			if (rs.next())
				count = (rs.getString(1) != null ? rs.getString(1) : "0");
			return !count.equals("0");
		}catch(Exception e) {

			throw e;
		}
		finally {

			try{
				if (rs != null)
					rs.close();
			}
			catch (Exception e) {

				// swallow

			}
		}
	}
		

	public SearchExportVO searchExports(SearchExportVO searchVO, Connection conn) throws DAOException {

		PreparedStatement      pstmt         		= null;		
		ResultSet              rs            		= null;
		StringBuffer           query         		= new StringBuffer(600);
		Vector                 retVect       		= null;
		// Values bound to the placeholders of the query, in order
		Vector                 params        		= new Vector();

		try {
						
			query.append("select ci.PARENT_CASE_ID, ct.name, ci.network, ci.installation_id, ci.installation_id, to_char(cti.TIMESTAMP_DATE,'YYYY-MM-DD'), cti.TIMESTAMP_SIGN ");
			// The view name comes from configuration and is concatenated into the SQL, not bound
			// as a parameter.
			query.append(" from arendeadm.case_info ci, arendeadm.case_type ct, "+WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()+"  cti");	
			query.append(" where ci.case_type_id = ct.case_type_id");	
			query.append(" and ci.CASE_ID = cti.CASE_ID");
			// Each optional filter appends its clause and its value together, keeping the
			// placeholder order equal to the params order.
			if(searchVO.getParentCaseId() != null && !searchVO.getParentCaseId().equals("")){

				query.append(" and ci.parent_case_id = to_number(?)");
				params.addElement(searchVO.getParentCaseId());
			}
			
			if(searchVO.getCaseTypeId() != null && !searchVO.getCaseTypeId().equals("")){
				
				// Case type ids "1" to "4" map to fixed timestamp and case type ids. Any other
				// non-empty value adds no filter, so all case types are returned.
				if(searchVO.getCaseTypeId().equals("1")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 182");
				} else if(searchVO.getCaseTypeId().equals("2")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 37");
				} else if(searchVO.getCaseTypeId().equals("3")){
					query.append(" and cti.TIMESTAMP_id in (87, 88)");
					query.append(" and ci.case_type_id = 123");
				}else if(searchVO.getCaseTypeId().equals("4")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id =  36");
				}
				
			}
						
			if(searchVO.getNetwork() != null && !searchVO.getNetwork().equals("")){
				query.append(" and ci.network = ?");
				params.addElement(searchVO.getNetwork());
			}
			if(searchVO.getInstallationIdFrom() != null && !searchVO.getInstallationIdFrom().equals("")){
				query.append(" and ci.installation_id >= to_number(?)");
				params.addElement(searchVO.getInstallationIdFrom());
			}
			if(searchVO.getInstallationIdTo() != null && !searchVO.getInstallationIdTo().equals("")){
				query.append(" and ci.installation_id <= to_number(?)");
				params.addElement(searchVO.getInstallationIdTo());
			}			
			if(searchVO.getTimestampDate() != null && !searchVO.getTimestampDate().equals("")){
				query.append(" and cti.timestamp_date = to_date(?, 'YYYY-MM-DD')");
				params.addElement(searchVO.getTimestampDate());
			}
			if(searchVO.getTimestampSign() != null && !searchVO.getTimestampSign().equals("")){
				// A prefix match that ignores case. For example, "ab" binds as "ab%" and matches
				// "ABC". Wildcards typed by the user are not escaped.
				query.append(" and LOWER(cti.timestamp_sign) like LOWER(?)");
				params.addElement(searchVO.getTimestampSign() + "%");
			}
	
			pstmt = conn.prepareStatement(query.toString());
			// JDBC parameters are 1-based, so element 0 binds to placeholder 1.
			for (int p = 0; p < params.size(); p++) {
				pstmt.setString(p + 1, (String) params.elementAt(p));
			}
			rs    = pstmt.executeQuery();

			SearchExportVO data = null;

			retVect = new Vector();
			
			while(rs.next()){

				data = new SearchExportVO();
			
				data.setParentCaseId(rs.getString(1)  != null ? rs.getString(1)  : "");
				data.setCaseTypeName(rs.getString(2)  != null ? rs.getString(2)  : "");
				data.setNetwork(rs.getString(3)  != null ? rs.getString(3)  : "");
				// Both installation fields receive the same selected installation_id, so each
				// row's from and to values are equal.
				data.setInstallationIdFrom(rs.getString(4)  != null ? rs.getString(4)  : "");
				data.setInstallationIdTo(rs.getString(5)  != null ? rs.getString(5)  : "");
				data.setTimestampDate(rs.getString(6)  != null ? rs.getString(6)  : "");
				data.setTimestampSign(rs.getString(7)  != null ? rs.getString(7)  : "");
				
				retVect.addElement(data);
			}

			// The input object itself is returned with its search result replaced; the list is
			// empty when no rows match.
			searchVO.setSearchResult(retVect);
			//Return the searchVO and the result
			return searchVO;

		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchExports()", "ANLDB", sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", e.getMessage(), getClass().getName() + ".searchExports()", "ANLDB", e);

		} finally {

			try {
				if (rs != null) rs.close();
			} catch (Exception e1) {}

			try {
				if (pstmt != null) pstmt.close();
			} catch (Exception e1) {}

		}

	}

}
