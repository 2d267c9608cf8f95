package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Super class for all concrete implementations of CaseDAO and contains the data
 * access logic that is common for the implementations.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	public ContactBeanData getContactByInstallationId(InstallationBeanData instData, Connection conn) throws DAOException, ConstraintException, DataNotFoundException { 
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		StringBuffer buff = null;
		ContactBeanData contact = null;
		try {
			contact = new ContactBeanData();
			buff = new StringBuffer(400);
			
	        //SQL query for getting the property owner    	
    		// Kunden med rollen \u00e4gare (6) anv\u00e4nds som kontakt; vid s\u00f6kning
    		// filtreras alla poster bort som inte uppfyller detta villkor. 
    		buff.append("SELECT ic.CONTACT_TYPE, ic.FIRSTNAME, ic.LASTNAME, ic.CENTURYCODE, ic.ORGNO_FORMAT, ic.SNICODE");
    		buff.append(" from anladm.INFO_INSTALLATION ii, anladm.INFO_PROPERTY_CONTACT ipc, anladm.INFO_CONTACT ic ");
    		buff.append("where INSTALLATION_ID  =  ?");
			// The network filter is only added when a non-empty network is given. The parameter
			// indexes below must follow the same condition, with the network at index 2 only then.
			boolean hasNetwork = (instData.getINetwork() != null) && (!instData.getINetwork().equals(""));
			if (hasNetwork) {
				buff.append(" and NETWORK  =  ?");
			}
			// The outer joins keep the installation row even without a property owner. The contact
			// then comes back with empty fields rather than as no row.
			buff.append("  and ii.PROPERTYNO = ipc.PROPERTYNO (+)" );
			buff.append("  and ipc.ROLE_ID(+) = 6"); // only propery owners
			buff.append("  and ipc.CONTACT_ID = ic.CONTACT_ID (+)"); 
    		pstmt = conn.prepareStatement (buff.toString());	
			pstmt.setString(1, instData.getIInstallationId());
			if (hasNetwork) {
				pstmt.setString(2, instData.getINetwork());
			}
            rset = pstmt.executeQuery();
			// Only the first matching row is used. If nothing matches, an empty ContactBeanData is
			// returned and DataNotFoundException is never thrown.
			if (rset.next()) {
				// NVL is applied to every column so the contact fields hold values even when the
				// outer join found no owner.
				contact.setConContactType(KSSUtil.NVL(rset.getString(1)));
				contact.setConFirstName(KSSUtil.NVL(rset.getString(2)));
				contact.setConLastName(KSSUtil.NVL(rset.getString(3)));
				contact.setConCenturyCode(KSSUtil.NVL(rset.getString(4)));
				contact.setConOrgNo(KSSUtil.NVL(rset.getString(5)));
				contact.setConSniCode(KSSUtil.NVL(rset.getString(6))); 
			}  
		} catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter fastighets\u00e4gare skulle utf\u00f6ras.", sqlEx.getMessage(),
                    getClass().getName() + ".loadContactByInstallationId()", "Anl\u00e4ggningsdatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter fastighets\u00e4gare skulle utf\u00f6ras.", ex.getMessage(),
			        getClass().getName() + ".loadContactByInstallationId()", "Anl\u00e4ggningsdatabasen", ex);
		} finally{  
			// Close errors are ignored so they do not hide an exception thrown from the try block.
			try {if (rset!=null) rset.close();}	catch (Exception ignore)	{	} 
	        try	{ if (pstmt!=null) pstmt.close(); } catch (Exception ignore) {}  
		}		
		return contact;	
	}
	
	public Collection searchCase(CaseBeanData ccvo, String order_by, Connection conn) throws DAOException {
        PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		Vector concasecol = null;
		CaseBeanData data = null;
        String tmpstr = null;
        
		try {
            // Holds the values for the prepared statement's parameters
            Vector fieldsCt = new Vector(18);
	
			StringBuffer select_str = new StringBuffer();
            select_str.append("select ci.CASE_ID, ci.CASE_TYPE_ID, ci.CASE_NAME, ");
            select_str.append("ci.STATUS_ID, ci.DISTRICT_ID, r.REGION, ci.PARENT_CASE_ID, ct.NAME, ");
            select_str.append("to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ci.ORDERER_ID, s.STATUS_NAME, ");
            select_str.append("ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK, ct.TYPE_OF_CASE, ");
            select_str.append("ci.CASE_INFO, ci.ADDRESS_TYPE, ci.ADDRESS_SEQ, ");
            select_str.append("ci.INSTALLER_NR, ci.DESTROY_USER_NAME, to_char(ci.DESTROY_USER_DATE, 'YYYY-MM-DD'), ci.CASE_REASON_ID, ");
            select_str.append("ctp.TIMESTAMP_SIGN, ci.COPY_CASE_ID, ci.NEW_CUSTOMER_ID, to_char(ctp1.TIMESTAMP_DATE, 'YYYY-MM-DD'), ");
            // Timestamp date for timestamp type 25:FIRMCONTACT
            select_str.append("to_char(ctp2.TIMESTAMP_DATE, 'YYYY-MM-DD'), ci.FIRM_CONTACT_ID ");
            
            select_str.append("from arendeadm.CASE_INFO ci, arendeadm.CASE_TYPE ct, ");
            select_str.append("arendeadm.DISTRICT d, arendeadm.REGION r, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s,");
            // The timestamp view name is fetched from the case handling properties
            select_str.append("" + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp, " 
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp1, " 
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ctp2 ");
                        	
            select_str.append("where ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID and ci.DISTRICT_ID = d.DISTRICT_ID(+) ");
            select_str.append("and d.REGION_ID = r.REGION_ID(+) and ci.STATUS_ID = s.STATUS_ID ");
            // The (+) is only on the TIMESTAMP_ID condition, not on the CASE_ID equality, so each
            // case must have a row in the view.
            select_str.append("and ci.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 2 ");
            select_str.append("and ci.CASE_ID = ctp1.CASE_ID and ctp1.TIMESTAMP_ID(+) = 1 ");
            // Join for timestamp type 25:FIRMCONTACT
            select_str.append("and ci.CASE_ID = ctp2.CASE_ID and ctp2.TIMESTAMP_ID(+) = 25 ");
            
            // Cases whose case type group is 6 are never returned by this search.
            select_str.append("and ct.TYPE_OF_CASE != 6 ");
            
			// A status id containing a comma is treated as a list and inlined into the SQL rather
			// than bound. Characters other than digits, commas and whitespace are stripped first,
			// so "1, 2,x3" becomes "1, 2,3".
			if(ccvo.getStatusId()!=null && ccvo.getStatusId().indexOf(',')!=-1){
                // Only digits, commas and whitespace may go into the IN list
                select_str.append(" and ci.STATUS_ID IN (" + ccvo.getStatusId().replaceAll("[^0-9,\\s]", "") + ")");
            }

			// Each helper appends its condition and queues its value in fieldsCt. The values are
			// later bound in the order they were appended, so the condition order must not change
			// without matching the values.
			addLongFieldToSql(select_str, fieldsCt, " and ci.COPY_CASE_ID=?", ccvo.getCopyCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_ID=?", ccvo.getCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.PARENT_CASE_ID=?", ccvo.getParentCaseId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.CASE_TYPE_ID=?", ccvo.getCaseTypeId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.REGION_ID=?", ccvo.getRegionId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.DISTRICT_ID=?", ccvo.getDistrictId());
            // This is the complement of the IN list condition above, so exactly one of the two
            // status filters is applied.
            if (ccvo.getStatusId()==null || ccvo.getStatusId().indexOf(',')== -1 ){
            	// A single status id, unless a comma separated list was given
            	addIntFieldToSql(select_str, fieldsCt, " and ci.STATUS_ID=?", ccvo.getStatusId());
            }
            addStringFieldToSql(select_str, fieldsCt, " and ci.INSTALLATION_ID=?", ccvo.getIInstallationId());
            // Cases stored without a network also match a given network.
            addStringFieldToSql(select_str, fieldsCt, " and (ci.NETWORK=? or ci.NETWORK is null)", ccvo.getINetwork());
            addStringFieldToSql(select_str, fieldsCt, " and ci.CUSTOMER_ID=?", ccvo.getCCustomerId());
            addIntFieldToSql(select_str, fieldsCt, " and ci.INSTALLER_NR=?", ccvo.getInstallerNr());
            // trunc compares only the date part of CASE_DATE, and the value must be in YYYY-MM-DD
            // form.
            addStringFieldToSql(select_str, fieldsCt, " and trunc(ci.CASE_DATE)=to_date(?,'YYYY-MM-DD')", ccvo.getCaseDate());
                                               
            String orderByDescAsc = "";
            // "desc" is checked before "asc", so an order string containing both sorts descending.
            // If it contains neither, the database default order applies.
            if(order_by.indexOf("desc")!=-1){
            	orderByDescAsc = "desc";
            }
            if(orderByDescAsc.equals("")){
            	if(order_by.indexOf("asc")!=-1){
                	orderByDescAsc = "asc";
                }         
            }
            String orderByColumn = "ci.case_id";
            // Only the text before the first ';' names the sort column, and it is matched against
            // a fixed list. Any other name, or a string without ';', falls back to ci.case_id. For
            // example "status_id;desc" sorts by ci.status_id descending.
            int index = order_by.indexOf(";");  
            if(index!=-1){
            	String orderBy = order_by.substring(0, index).toLowerCase();
				if (orderBy.equals("installation_id")) {
					orderByColumn = "ci.installation_id";
	            }else if(orderBy.equals("case_id")){
	            	orderByColumn = "ci.case_id";
	        	} else if (orderBy.equals("case_type_id")) {
	            	orderByColumn = "ci.case_type_id";
	        	} else if (orderBy.equals("status_id")) {
	            	orderByColumn = "ci.status_id";
	        	} else if (orderBy.equals("case_date")) {
	            	orderByColumn = "ci.case_date";
	        	}
            }
            select_str.append(" order by ").append(orderByColumn).append(" ").append(orderByDescAsc);
            pstmtCt = conn.prepareStatement(select_str.toString());

			// The check comes after the statement is prepared, so an unfiltered search still
			// prepares SQL before failing. A comma separated status list adds no bound value, so
			// it alone does not count as a filter. The ParameterException is wrapped in a
			// DAOException by the generic catch below.
			if (fieldsCt == null || fieldsCt.size() == 0) {
				throw new ParameterException("Kan ej s\u00f6ka \u00e4rende utan att ange filtreringsparametrar");
			}
            
			addAllValuesToSql(pstmtCt, fieldsCt);

            rset = pstmtCt.executeQuery();
            
			//Store the resultset in a vector
            concasecol = new Vector();
            // Rows are read one by one until the cursor is exhausted, which returns early. The
            // loop condition only stops it when no parent case was given (empty parent id) and 200
            // rows are collected. With a parent case every row is returned. getParentCaseId must
            // not be null here, or the loop throws.
            do{
            	if (!rset.next()) {
            		return concasecol;
            	}
            	
            	data = new CaseBeanData();  
                // wasNull is read right after the matching getString call, so a NULL column is
                // mapped to "" (or to null for the case date).
                tmpstr = rset.getString(1); 
                data.setCaseId( rset.wasNull() ? "" : tmpstr );
              	tmpstr = rset.getString(2);
                data.setCaseTypeId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(3);
                data.setCaseName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(4);
                data.setStatusId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(5);
                data.setDistrictId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(6);
                data.setRegionId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(7);
                data.setParentCaseId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(8);
                data.setCaseTypeName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(9);
                // Column 9 is formatted as 'YYYY-MM-DD HH24:MI:SS' in the select, and
                // parseSimpleDate must accept that form.
                data.setCaseDateTime( rset.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr) );
                tmpstr = rset.getString(10);
                data.setOrdererId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(11);
                data.setStatusName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(12);
                data.setCCustomerId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(13);
                data.setIInstallationId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(14);
                data.setINetwork( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(15);
                data.setCaseTypeGroupId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(16);
                data.setCaseInfo( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(17);
                data.setAAddressType( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(18);
                data.setAAddressSeq( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(19);
                data.setInstallerNr( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(20);
                data.setDestroyUserName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(21);
                data.setDestroyUserDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(22);
                data.setCaseReasonId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(23);
                data.setUserName( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(24);
                data.setCopyCaseId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(25);
                data.setNewCustomerId( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(26);
                data.setStartDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(27);
                data.setEndDate( rset.wasNull() ? "" : tmpstr );
                tmpstr = rset.getString(28);
                data.setFirmContactId( rset.wasNull() ? "" : tmpstr );
                                  
                concasecol.add( data );
            }while( !(ccvo.getParentCaseId().equals("") && concasecol.size() >= 200) );
            // Without a parent case the result is limited to 200 cases
            Exception e = new Exception();
			// Reached only when the 200 row limit stopped the loop. The exception is created just
			// to give the log entry a stack trace, and the truncated collection is still returned.
			BaseLogHandler.log(this.getClass().getName(), "searchCase", "Varning: \u00c4rendes\u00f6kning som resulterade i fler 200 tr\u00e4ffar", e);
		} catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.", sqlEx.getMessage(),
            		getClass().getName() + ".searchCase()", "\u00c4rendedatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter nyanslutnings\u00e4renden skulle utf\u00f6ras.", ex.getMessage(), 
					getClass().getName() + ".searchCase()", "\u00c4rendedatabasen", ex);
		} finally{
			try 
			{if (rset!=null) rset.close();}
			catch (Exception ignore)
			{	}   
	        try
	        { if (pstmtCt!=null) pstmtCt.close(); }
	        catch (Exception ignore)
	        { }
		}
		return concasecol;
	}

}
