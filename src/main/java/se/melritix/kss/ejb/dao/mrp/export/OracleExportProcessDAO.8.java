package se.melritix.kss.ejb.dao.mrp.export;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportCaseParentCaseVO;
import se.melritix.kss.ejb.service.exports.SearchExportVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * DAO for export processing against Oracle.
 */
public class OracleExportProcessDAO extends OracleBaseExportDAO {

	/** 
	 *  Collect and return all export cases
	 */
	public Vector getExportCasesToUpdateTimeStamp(CompositeExportVO export, Connection arende ) throws SQLException
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		ExportCaseParentCaseVO caseData = null;
		Vector result = new Vector(10);
		int i = 0;
    	
		try
		{
			// A case type of "1" means the search query also returns parent case columns 10 and
			// 11; for other types only columns 1 and 2 are read.
			boolean inflytt = export.getSearchCriteria().getCaseType().equals("1");    
		
			// The SQL text comes from the export object and takes no parameters, so nothing is
			// bound before execution.
			stmt = arende.prepareStatement(export.getCase_timestamp_search());
			rset = stmt.executeQuery();
     	
			while  ( rset.next() ) {
				caseData = new ExportCaseParentCaseVO();
        	
				caseData.setCaseId(  rset.getString( 1 ) );
				caseData.setCaseTypeId( rset.getString( 2 ) );
        
				if (inflytt) {
					caseData.setParentCaseId( rset.getString(10) );
					caseData.setParentCaseTypeId( rset.getString( 11 ) );
				}
       
				result.addElement( caseData );
			}
		}  // end try
		catch ( SQLException e )
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "OracleExportDAO.getMeasurandInfo" + e.getMessage() );
			throw e;
		}
		finally
		{
			if( rset != null )
				rset.close();
			if( stmt != null )
				stmt.close();
		}  // end finally
		return result;
	}



	protected boolean alreadyCreated(CompositeExportInstallationVO instvo, PreparedStatement pstmt) throws Exception  {
	    boolean alreadyCreated = false;

	    ResultSet rs = null;
	    String count = "0";

	    try{
	      // The statement is reused across installations by the caller, so old bindings are
	      // cleared first; it is not closed here because the caller owns it.
	      pstmt.clearParameters();
	      pstmt.setString(1,instvo.getInstallationId());
	      pstmt.setString(2, instvo.getNetwork());
	      rs = pstmt.executeQuery();
	      
	      if (rs.next()) {
	    	  // A null count is treated as zero, so a missing value counts as not created rather
	    	  // than failing.
	    	  count = rs.getString(1) != null  ? rs.getString(1):"0";
	      }
	      // Any count other than the exact string "0" counts as created, including "00" or a
	      // negative value.
	      alreadyCreated = !count.equals("0");
	      
	    } catch (Exception e) {
	    	throw e;
	    }
	    finally
	    {
	        // Errors from closing the result set are swallowed so that they cannot mask an
	        // exception from the query.
	        try {if(rs!=null) rs.close();} catch (Exception e) {}
	    }
	    return alreadyCreated;
	  }
    
	public SearchExportVO searchExports(SearchExportVO searchVO, Connection conn) throws DAOException{
    	     	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer query = new StringBuffer(600);
		Vector<SearchExportVO> retVect = null;
		// Values bound to the query's placeholders, in order
		Vector<String> params = new Vector<String>();

		try{
			// installation_id is selected twice so that each row fills both the from and to fields
			// of the result object.
			query.append("select ci.PARENT_CASE_ID, ct.name, ci.network, ci.installation_id, ci.installation_id, to_char(cti.TIMESTAMP_DATE,'YYYY-MM-DD'), cti.TIMESTAMP_SIGN ");
			// The view name is read from configuration and concatenated into the SQL, not bound,
			// because table names cannot be placeholders.
			query.append(" from arendeadm.case_info ci, arendeadm.case_type ct, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + "  cti");
			query.append(" where ci.case_type_id = ct.case_type_id");
			
			query.append(" and ci.CASE_ID = cti.CASE_ID" );
			
			if(searchVO.getParentCaseId()!=null && !searchVO.getParentCaseId().equals("")) {
			    query.append(" and ci.parent_case_id = to_number(?)");
			    params.addElement(searchVO.getParentCaseId());
			}
			  
			// A case type other than "1" to "4" adds no type or timestamp filter, so all case
			// types are matched.
			if(searchVO.getCaseTypeId()!=null && !searchVO.getCaseTypeId().equals("")) {
				if(searchVO.getCaseTypeId().equals("1")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 182");
				}
				else if(searchVO.getCaseTypeId().equals("2")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id = 37");				  
				}
				else if(searchVO.getCaseTypeId().equals("3")){
					query.append(" and cti.TIMESTAMP_id in (87, 88)");
				    query.append(" and ci.case_type_id = 123");
				}
				else if(searchVO.getCaseTypeId().equals("4")){
					query.append(" and cti.TIMESTAMP_id = 26");
					query.append(" and ci.case_type_id =  36");
				}
			}
			    
			// Compose the other params for the query
			if(searchVO.getNetwork()!=null && !searchVO.getNetwork().equals("")) {
				query.append(" and ci.network = ?");
				params.addElement(searchVO.getNetwork());
			} 
			
			if(searchVO.getInstallationIdFrom()!=null && !searchVO.getInstallationIdFrom().equals("")) {
				// The range bounds are inclusive and compared as numbers, so a non-numeric value
				// makes the query fail and is rethrown as DAOException.
				query.append(" and ci.installation_id >= to_number(?)");
				params.addElement(searchVO.getInstallationIdFrom());
			}

			if(searchVO.getInstallationIdTo()!=null && !searchVO.getInstallationIdTo().equals("")) {
				query.append(" and ci.installation_id <= to_number(?)");
				params.addElement(searchVO.getInstallationIdTo());
			}
			    
			if(searchVO.getTimestampDate()!=null && !searchVO.getTimestampDate().equals("")) {
			    query.append(" and cti.timestamp_date = to_date(?, 'YYYY-MM-DD')");
			    params.addElement(searchVO.getTimestampDate());
			}
			    
			if(searchVO.getTimestampSign()!=null && !searchVO.getTimestampSign().equals("")) {
				query.append(" and LOWER(cti.timestamp_sign) like LOWER(?)");
				// A trailing "%" turns the sign into a case-insensitive prefix match; wildcards
				// already in the input are kept.
				params.addElement(searchVO.getTimestampSign() + "%");
			}
			    
			    
			pstmt = conn.prepareStatement(query.toString());
			// Placeholders are numbered from 1 in the order their filters were appended, so params
			// must be filled in the same order as the query text; adding a filter between two
			// others shifts every later index.
			for (int p = 0; p < params.size(); p++) {
				pstmt.setString(p + 1, params.elementAt(p));
			}
			rs = pstmt.executeQuery();
			retVect = new Vector<SearchExportVO>();
			    
			while(rs.next()){
				 SearchExportVO data = new SearchExportVO();
	             // Null columns become empty strings, so callers never see null in the result
	             // fields.
	             data.setParentCaseId(rs.getString(1) != null  ? rs.getString(1):"");
	             data.setCaseTypeName(rs.getString(2) != null  ? rs.getString(2):"");
	             data.setNetwork(rs.getString(3) != null  ? rs.getString(3):"");
	             data.setInstallationIdFrom(rs.getString(4) != null  ? rs.getString(4):"");
	             data.setInstallationIdTo(rs.getString(5) != null  ? rs.getString(5):"");
	             data.setTimestampDate(rs.getString(6) != null  ? rs.getString(6):"");
	             data.setTimestampSign(rs.getString(7) != null  ? rs.getString(7):"");
	             retVect.addElement(data);
			}
			    
			// The result list is stored on the same object that was passed in, and that object is
			// returned; an empty match gives an empty list, not null.
			searchVO.setSearchResult(retVect);
		} catch (SQLException sqlEx) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchExports()" , "ANLDB", sqlEx);

		} catch (Exception e) {

			throw new DAOException("Ett databasfel uppstod när en sökning efter exporteringar skulle utföras.", e.getMessage(), getClass().getName() + ".searchExports()" , "ANLDB", e);

		}  finally {
	      
			try { if(rs!=null) rs.close(); } catch (Exception e) {}
			try { if(pstmt!=null) pstmt.close(); } catch (Exception e) {}
		} 
      
	    return searchVO;
	}   	
   

  
}
