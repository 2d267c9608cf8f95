package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.EmailBasisVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	public void insertMoveInTemporary(Connection conn) {
		PreparedStatement pst = null;
		try {
			// Copies finished cases of type 182 that are not yet in the temporary table, so
			// running it again adds no duplicate case ids. Errors are only logged; the caller is
			// not told whether anything was inserted.
			pst = conn.prepareStatement(" insert into ARENDEADM.MOVEIN_TEMPORARY " +
					  			    " (INSTALLATION_ID, NETWORK, CASE_ID, CASE_TYPE_ID, CASE_DATE)" +
									" select ci.installation_id, ci.network, ci.case_id, ci.case_type_id, ci.case_date " +  
									" from ARENDEADM.CASE_INFO ci " +  
									" where  ci.case_type_id = 182 " +
								    " and ci.status_id = 3" + 
									" and ci.case_id not in " +
									" (select mit.case_id " +
									" from ARENDEADM.MOVEIN_TEMPORARY mit)"); 
				 
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	public void updateMoveInTemporary(Connection conn, 
			CaseBeanData ccdata,
			String status,
			String message) {
		PreparedStatement pst = null;
		try {
			// Only rows with no status yet are touched, so a row is marked once and later calls
			// for the same installation and network leave earlier results unchanged. Every
			// unmarked row for that pair is updated, not a single case.
			pst = conn.prepareStatement(" update ARENDEADM.MOVEIN_TEMPORARY " +
					  			    " SET STATUS=?, MESSAGE=?" +
									" WHERE installation_id=?  " + 
									" AND network=?  " + 
								    " AND STATUS is null"); 
			int i=0;
			pst.setString(++i, status);
			pst.setString(++i, message);
			pst.setString(++i, ccdata.getIInstallationId());
			pst.setString(++i, ccdata.getINetwork());				
			pst.executeUpdate();
			pst.close();
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (pst != null)
					pst.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	/**
	 * Throws ParameterException for a missing id and DAOException for a database error; it never
	 * returns false because of an error.
	 */
	public boolean newOrPendingControlReadingCaseExistsForInstallation(String installationId, Connection caseConn) throws ParameterException,DAOException{
		ResultSet checkForCaseRs = null;
		PreparedStatement checkForCasePstmt = null;
		// A null or empty id is rejected before any query, so the caller gets a parameter error
		// rather than a search with no match.
		if(installationId != null && !installationId.equalsIgnoreCase("")) {
			String selectCaseCountSql = " select ci.case_id" +
										" from arendeadm.case_info ci" +
										" where ci.case_type_id = 37 " +
										"and ci.installation_id = ? " +
										"and (ci.status_id = 1 or ci.status_id = 2)";
			try {
				checkForCasePstmt = caseConn.prepareStatement(selectCaseCountSql);
				checkForCasePstmt.setString(1,installationId);
				checkForCaseRs = checkForCasePstmt.executeQuery();
				// Returns true if a new or pending control reading case exists.
				return checkForCaseRs.next();
			} catch(SQLException e){
				throw new DAOException("Ett databasfel uppstod n\u00e4r n\u00e4r s\u00f6kning efter nya eller p\u00e5g\u00e5ende kontrollavl\u00e4snings\u00e4renden skulle utf\u00f6ras.",e.getMessage(),getClass().getName() + ".newOrPendingControlReadingCaseExistsForInstallation()","\u00c4rendedatabasen",e);
			} finally {
				try{ if(checkForCaseRs != null)				checkForCaseRs.close(); }catch(Exception e){}
				try{ if(checkForCasePstmt != null)			checkForCasePstmt.close(); }catch(Exception e){}
			} 
		} else {
			throw new ParameterException("Anl\u00e4ggningsid f\u00e5r inte vara saknas n\u00e4r s\u00f6kning efter nya eller p\u00e5g\u00e5ende kontrollavl\u00e4snings\u00e4renden skall utf\u00f6ras.");
		}
	}
	
	
	/**
	 * Returns an empty user object, not null, when the case has no matching timestamp row.
	 * Usernames are compared case-insensitively, and if several rows match only the first is used.
	 */
	public AcsUserBeanData getHandlingOfficerForCase(String caseId,
			Connection conn) throws DAOException {
		PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		AcsUserBeanData data = new AcsUserBeanData();
		
		try {
			StringBuffer select_str = new StringBuffer();
			select_str.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, ");
			select_str.append(" au.LASTNAME, au.WORKPHONE, au.EMAIL ");
			// The timestamp table name comes from configuration and is concatenated into the SQL,
			// so it cannot be bound as a parameter.
			select_str.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp, ");
			select_str.append(" arendeadm.ACS_USER au ");
			select_str.append(" where ctp.CASE_ID = ?");
			// Timestamp 2 marks the handling officer
			select_str.append(" and ctp.TIMESTAMP_ID = 2 ");
			select_str.append(" and upper(ctp.TIMESTAMP_SIGN) = upper(au.USERNAME) ");
			
			pstmtCt = conn.prepareStatement(select_str.toString());
			pstmtCt.setString(1, caseId);
			rset = pstmtCt.executeQuery();
			
			int i = 0;
			
			if (rset.next()) {
				// The pre-increment in the null test moves the counter to the current column, and
				// the second read reuses it, so each line maps columns 1 to 6 in select order.
				// Reordering these lines or the select list shifts every field.
				data.setUserId(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setUserName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setWorkPhone(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setEmail(rset.getString(++i) != null ? rset.getString(i) : "");
			} 
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", sqlEx
					.getMessage(), this.getClass().getName()
					+ ".getHandlingOfficerForCase()", "\u00c4rendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", ex.getMessage(),
					this.getClass().getName() + ".getHandlingOfficerForCase()",
					"\u00c4rendedatabasen", ex);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			;
			try {
				if (pstmtCt != null)
					pstmtCt.close();
			} catch (Exception ignore) {
			}
			;
		}
		
		return data;
	}
	
	/**
	 * Same lookup as the handling officer with a different timestamp id; returns an empty user
	 * object, not null, when nothing matches.
	 */
	public AcsUserBeanData getPeformerForCase(String caseId,
			Connection conn) throws DAOException {
		PreparedStatement pstmtCt = null;
		ResultSet rset = null;
		AcsUserBeanData data = new AcsUserBeanData();
		
		try {
			StringBuffer select_str = new StringBuffer();
			select_str.append(" select au.USERID, au.USERNAME, au.FIRSTNAME, ");
			select_str.append(" au.LASTNAME, au.WORKPHONE, au.EMAIL ");
			select_str.append(" from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp, ");
			select_str.append(" arendeadm.ACS_USER au ");
			select_str.append(" where ctp.CASE_ID = ?");
			// Timestamp 97 marks the performer
			select_str.append(" and ctp.TIMESTAMP_ID = 97 ");
			select_str.append(" and upper(ctp.TIMESTAMP_SIGN) = upper(au.USERNAME) ");
			
			pstmtCt = conn.prepareStatement(select_str.toString());
			pstmtCt.setString(1, caseId);
			rset = pstmtCt.executeQuery();
			
			int i = 0;
			
			if (rset.next()) {
				// Columns are read in select order through the shared counter, so these six lines
				// must follow the select list exactly.
				data.setUserId(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setUserName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setFirstName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setLastName(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setWorkPhone(rset.getString(++i) != null ? rset.getString(i) : "");
				data.setEmail(rset.getString(++i) != null ? rset.getString(i) : "");
			} 
			
		} catch (SQLException sqlEx) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", sqlEx
					.getMessage(), this.getClass().getName()
					+ ".getHandlingOfficerForCase()", "\u00c4rendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning efter handl\u00e4ggare skulle utf\u00f6ras.", ex.getMessage(),
					this.getClass().getName() + ".getHandlingOfficerForCase()",
					"\u00c4rendedatabasen", ex);
		} finally {
			try {
				if (rset != null)
					rset.close();
			} catch (Exception ignore) {
			}
			;
			try {
				if (pstmtCt != null)
					pstmtCt.close();
			} catch (Exception ignore) {
			}
			;
		}
		
		return data;
	}
	
	/**
	 * Gets information for the e-mail basis 
	 * 
	 * @param emailType E-mail type
	 * @param conn Database connection
	 */
	public EmailBasisVO getEmailBasis(String emailType, Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int i = 0;
		EmailBasisVO emailVO = new EmailBasisVO();
		try {
			String buff = " select EMAILTYPE, SUBJECT, TEXT, FOOTER" +
										" from  arendeadm.EMAILBASIS " + 
										" where EMAILTYPE= ?";
			pstmt = conn.prepareStatement(buff);
			
			pstmt.setString(1, emailType);
		
			rs = pstmt.executeQuery();
			
			// Expects at most one row per e-mail type; the column counter is not reset inside the
			// loop, so the four columns are read only on the first pass. With no row the returned
			// object keeps its default fields.
			while(rs.next()) {
				emailVO.setEmailType(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setSubject(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setText(rs.getString(++i) !=null ? rs.getString(i) : "");
				emailVO.setFooter(rs.getString(++i) !=null ? rs.getString(i) : "");
				
			}
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					e);
		} finally {
			try { if (rs != null) rs.close(); } catch(Exception e) {}
			try { if (pstmt != null) pstmt.close(); } catch(Exception e) {}
		} 
		return emailVO;
	}
	
	
	/**
	 * Finds finished future cases for elegans.
	 * @return Finished future cases to send to Elegans
	 */
	public Collection findFutureFinishedCasesForElegans(CaseBeanData caseToCheck, Connection conn) throws ApplicationException{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		String tmpstr = null;
		CaseBeanData cb = null;
		ArrayList results = new ArrayList();
		try {
			Vector fieldsCt = new Vector(8);

			buff = new StringBuffer(400) ;
			buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,") ;
			buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,") ;
			buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
			buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
			buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
			buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs ");
			buff.append(" where ct.case_type_id = c.case_type_id ");
			buff.append(" and cs.status_id = c.status_id ");
			buff.append(" and c.STATUS_ID = 3 ");
			// Only these case types count; adding or removing one changes which future cases are
			// reported.
			buff.append(" and (c.case_type_id in (");
			buff.append("182,");
			buff.append("184,");
			buff.append("187,");
			buff.append("160,");			
			buff.append("183,");
			buff.append("237,");			
			buff.append("186)) ");
			// The helpers append the clause and record its value together, which keeps the
			// placeholders and the collected values in the same order when the values are bound
			// later.
			this.addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", caseToCheck.getIInstallationId());
			this.addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK = ?", caseToCheck.getINetwork());
			// Only cases dated strictly after the checked case's day match; truncating ignores the
			// time of day, so a case later on the same day is not counted.
			this.addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) > to_date(?,'YYYY-MM-DD')", caseToCheck.getCaseDate());
			//ta inte match mot eget ärende
			this.addIntFieldToSql(buff, fieldsCt, " AND c.CASE_ID != ?", caseToCheck.getCaseId());
			pstmt = conn.prepareStatement(buff.toString());
			
			this.addAllValuesToSql(pstmt, fieldsCt);
            rs = pstmt.executeQuery();
            
            while(rs.next()){
				cb = new CaseBeanData();
				int i = 0;
				// Each pair reads one column and then asks wasNull for that same column, so a read
				// may not be moved between a getString and its wasNull check. The eighteen reads
				// follow the select list in order.
				tmpstr = rs.getString(++i);
				cb.setCaseId((rs.wasNull()) ? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseTypeId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCCustomerId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setStatusId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setDistrictId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setIInstallationId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseInfo((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setINetwork((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setAAddressType((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setAAddressSeq((rs.wasNull())? "" : tmpstr);				
				tmpstr = rs.getString(++i);
				cb.setInstallerNr((rs.wasNull())? "" : tmpstr);		
				tmpstr = rs.getString(++i);
				// The date comes back as text formatted by to_char in the query, so that format
				// and the parser have to match. A null date stays null rather than becoming an
				// empty string.
				cb.setCaseDateTime((rs.wasNull())? null : DateUtil.parseSimpleDate(tmpstr));
				tmpstr = rs.getString(++i);
				cb.setCaseTypeName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setStatusName((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setParentCaseId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setOrdererId((rs.wasNull())? "" : tmpstr);
				tmpstr = rs.getString(++i);
				cb.setCaseTypeGroupId((rs.wasNull())? "" : tmpstr);
				results.add(cb);	
            } 
		} catch(SQLException sqlEx){
			throw new DAOException("Ett databasfel uppstod n\u00e4r framtida avslutade \u00e4renden skulle hittas.",sqlEx.getMessage(),getClass().getName() + ".findFutureFinishedCasesForElegans()","\u00c4rendedatabasen",sqlEx);
		} catch(Exception ex){
			throw new DAOException("Ett databasfel uppstod n\u00e4r framtida avslutade \u00e4renden skulle hittas.",ex.getMessage(),getClass().getName() + ".findFutureFinishedCasesForElegans()","\u00c4rendedatabasen",ex);
		} finally {
			try{ if(rs != null) rs.close(); }catch(Exception ignore){};
			try{ if(pstmt != null) pstmt.close(); }catch(Exception ignore){};
		}
		
		return results;
	}
	
	
	/**
	 * Gets case_type -> case_type_group map for all case types.
	 * 
	 * @param conn
	 *            Database connection
	 */
    @Override
	public Map getCaseTypeCaseTypeGroupMap(Connection conn) {
		Statement stmt = null;
		ResultSet rs = null;
		Map map = new HashMap();
		try {
			String buff = "select CASE_TYPE_ID, TYPE_OF_CASE from arendeadm.CASE_TYPE";
			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);
			while (rs.next()) {
				map.put(rs.getString("CASE_TYPE_ID"), rs
						.getString("TYPE_OF_CASE"));
			}
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception ignore) {
			}
			try {
				if (stmt != null)
					stmt.close();
			} catch (Exception ignore) {
			}
		}
		return map;
	}

	/**
	 * Gathers data for sending mail to performer of cases.
	 * Looks for new cases of case type group 6 whose parent case is of case type 184 and whose case date is today.<br><br>
	 * 
	 * Returns List of CaseBeanData.
	 * 
	 * 
	 * @return collection of cases
	 */
	public List sendMailToPerformerBatchJob(Connection conn) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List caseList = new ArrayList();
		CaseBeanData caseData = null;
		int i = 0;
		try {
			String buff = "select case_id, case_type_id, district_id, performer_unit_id, parent_case_type_id, parent_case_id from arendeadm.case_info" +
			" where case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = ?" +
			" and case_type_id not in (61,62,63,?,?))" +
			" and (created_by_case_id is null or parent_case_id = created_by_case_id)" +
			" and parent_case_type_id = 184 " +
			"and status_id = 1 " +
			"and trunc(case_date) = to_date(?,'YYYY-MM-DD')"; 
			pstmt = conn.prepareStatement(buff);
			// Binding order must match the placeholders: group 6 for type_of_case, then 153 and
			// 155 joining the fixed exclusions 61, 62 and 63.
			pstmt.setInt(1, 6);
			pstmt.setInt(2, 153);
			pstmt.setInt(3, 155);
			// Compared against the truncated case date with format YYYY-MM-DD, so the helper's
			// string must use that format.
			pstmt.setString(4, KSSUtil.getCurrentDateAsString());
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// The counter is reset for each row so every row maps columns 1 to 6.
				i = 0;
				caseData = new CaseBeanData();
				caseData.setCaseId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setCaseTypeId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setDistrictId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setPerformerUnitId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setParentCaseTypeId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseData.setParentCaseId(rs.getString(++i) !=null ? rs.getString(i) : "");
				caseList.add(caseData);
			}
			
		} catch (Exception e) {
			BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
					"SQLException " + e.getMessage());
			BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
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
		return caseList;
	}
}
