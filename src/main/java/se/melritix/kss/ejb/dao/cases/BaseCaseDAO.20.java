package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Case lookups on the case database. The caller supplies and owns the Connection: these methods
 * close only their own ResultSet and PreparedStatement, never the connection.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Returns the first case for the installation on one calendar day, or null if the installation
	 * id is empty or nothing matches. There is no ORDER BY, so when several cases match, the
	 * database decides which row comes first.
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDate(CaseBeanData data, Connection conn_arende) throws DAOException {
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        
        try {

        	Vector fieldsCt = new Vector(8);
       	
            // A null installation id throws a NullPointerException here, which the catch below
            // turns into a DAOException. An empty id skips the query, and null is returned.
            if (!data.getIInstallationId().equals("") ) {
            	
            	buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, c.PERFORMER_UNIT_ID, c.PARENT_CASE_TYPE_ID ");
                // The status table's schema and name come from CaseSchemaUtil at runtime. The
                // other two tables are fixed to the arendeadm schema.
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") +" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");

    		 	// Status 4 is always excluded in this lookup, even when data has a status id.
    		 	buff.append(" and c.STATUS_ID not in (4) ");

                // Each fragment's placeholder must be appended in the same order as its value is
                // added to fieldsCt, because addAllValuesToSql binds from that list.
                addStringFieldToSql(buff,fieldsCt, " AND c.INSTALLATION_ID =?", data.getIInstallationId());
                addStringFieldToSql(buff,fieldsCt, " AND c.NETWORK =?", data.getINetwork());
                // trunc drops the time part, so any case on the given day matches. The value is
                // expected as YYYY-MM-DD.
                addStringFieldToSql(buff,fieldsCt, " AND trunc(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')", data.getCaseDate());
                addIntFieldToSql(buff,fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

    	        pstmt = conn_arende.prepareStatement(buff.toString());
    	        addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();
                if (rs.next()) {
                    cb = new CaseBeanData();

                    // Column positions come from i, so the setter order below must follow the
                    // select list exactly. Adding or moving a column shifts every later read.
                    int i=0;
                    // A SQL NULL becomes an empty string, so callers never get null for these
                    // fields.
                    tmpstr = rs.getString(++i); cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                    // The 13th column is CASE_DATE, formatted by to_char as text and parsed back
                    // here. A NULL date stays null rather than becoming an empty string.
                    tmpstr = rs.getString(++i); cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rs.getString(++i); cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

                }
            }
            return cb;
        } catch (SQLException sqlEx) {
            // The SQLException catch comes first so database errors keep their own cause. Any
            // other failure, including a parse error or a NullPointerException, falls to the
            // general catch.
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    sqlEx.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     sqlEx);
        } catch (Exception ex) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    ex.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     ex);
        } finally {
            // Each close has its own try, so a failure closing the ResultSet still lets the
            // statement close. Close errors are ignored so they cannot hide the original
            // exception.
            try { if (rs != null)   rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
	
	/**
	 * Returns all cases within 20 days on either side of the case date, newest first. The result
	 * is an empty list, not null, when the installation id is empty or nothing matches.
	 */
	public List getCasesByInstallationAndCasetypeAndDateIntervall(CaseBeanData data, Connection conn_arende) throws DAOException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		String tmpstr = null;
		List datas = new ArrayList();
		try {
			Vector fieldsCt = new Vector(8);
			if (!data.getIInstallationId().equals("")) {
				buff = new StringBuffer(400);
				buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
				buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
				buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
				buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
				// This select has 18 columns, without PERFORMER_UNIT_ID and PARENT_CASE_TYPE_ID,
				// so those fields stay unset on the returned beans.
				buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
				buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
				buff.append(" where ct.case_type_id = c.case_type_id ");
				buff.append(" and cs.status_id = c.status_id ");
				
				// A given status id filters on that status alone, and status 4 is included if it
				// is asked for. With no status id, every status except 4 is returned.
				if(data.getStatusId()!=null && !data.getStatusId().equals("")){
					addIntFieldToSql(buff, fieldsCt, " AND c.STATUS_ID =?",data.getStatusId());
				}else{
					buff.append(" and c.STATUS_ID not in (4) ");
				}
				addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?",data.getIInstallationId());
				addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?",data.getINetwork());
				// This fragment and the next form one BETWEEN clause and must be appended
				// together, in this order. The same date is bound twice, once for each bound.
				// BETWEEN includes both ends, so the window is 41 calendar days: 20 before, the
				// day itself, and 20 after.
				addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) between to_date(?,'YYYY-MM-DD')-20", data.getCaseDate());
				addStringFieldToSql(buff, fieldsCt, "  AND to_date(?,'YYYY-MM-DD')+20", data.getCaseDate());
				
				addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?",data.getCaseTypeId());
				// The newest case comes first, so callers can take index 0 as the most recent
				// match.
				buff.append(" ORDER BY c.CASE_DATE DESC");
				pstmt = conn_arende.prepareStatement(buff.toString());
				addAllValuesToSql(pstmt, fieldsCt);
				rs = pstmt.executeQuery();
				while(rs.next()) {
					CaseBeanData cb = new CaseBeanData();
					int i = 0;
					tmpstr = rs.getString(++i);
					cb.setCaseId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setStatusId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setINetwork(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseDateTime(rs.wasNull() ? null : DateUtil
							.parseSimpleDate(tmpstr));
					tmpstr = rs.getString(++i);
					cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setStatusName(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
					tmpstr = rs.getString(++i);
					cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
					datas.add(cb);
				}
			}

		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
					sqlEx.getMessage(),
					getClass().getName()
							+ ".getCasesByInstallationAndCasetypeAndDateIntervall()",
					"Ärendedatabasen", sqlEx);
		} catch (Exception ex) {
			throw new DAOException(
					"Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
					ex.getMessage(),
					getClass().getName()
							+ ".getCasesByInstallationAndCasetypeAndDateIntervall()",
					"Ärendedatabasen", ex);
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
		// The return comes after the finally block. An exception is rethrown, so it never reaches
		// here with a partial list.
		return datas;
	}
	
	/**
	 * Works like the list version with the same ±20 day window and status rule, but returns only
	 * the first row, or null. Without an ORDER BY, which of several matches is returned is not
	 * fixed.
	 */
	public CaseBeanData getCaseByInstallationAndCasetypeAndDateIntervall(CaseBeanData data, Connection conn_arende) throws DAOException {
		
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        
        try {

        	Vector fieldsCt = new Vector(8);
       	
            if (!data.getIInstallationId().equals("") ) {
            	
            	buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                // This select has 18 columns, so PERFORMER_UNIT_ID and PARENT_CASE_TYPE_ID are not
                // filled in here.
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");
				
				if(data.getStatusId()!=null && !data.getStatusId().equals("")){
					addIntFieldToSql(buff, fieldsCt, " AND c.STATUS_ID =?",data.getStatusId());
				}else{
					buff.append(" and c.STATUS_ID not in (4) ");
				}
				addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?",data.getIInstallationId());
				addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?",data.getINetwork());
				// This is the same two-part BETWEEN as in the list method, so both fragments must
				// stay together and in order.
				addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) between to_date(?,'YYYY-MM-DD')-20", data.getCaseDate());
				addStringFieldToSql(buff, fieldsCt, "  AND to_date(?,'YYYY-MM-DD')+20", data.getCaseDate());
				
				
				addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

    	        pstmt = conn_arende.prepareStatement(buff.toString());
    	        addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();
                if (rs.next()) {
                    cb = new CaseBeanData();

                    int i=0;
                    tmpstr = rs.getString(++i); cb.setCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setDistrictId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setINetwork(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressType(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                    tmpstr = rs.getString(++i); cb.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setStatusName(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setOrdererId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(++i); cb.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);

                }
            }
            return cb;
        } catch (SQLException sqlEx) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    sqlEx.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     sqlEx);
        } catch (Exception ex) {
            throw new DAOException ("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                                    ex.getMessage(),
                                    getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                                    "Ärendedatabasen",
                                     ex);
        } finally {
            try { if (rs != null)   rs.close(); } catch (Exception ignore) {}
            try { if (pstmt != null) pstmt.close(); } catch (Exception ignore) {}
        }
    }
    
	
	/**Kontrollerar om installationen har ett ej avslutat ärende av typ 36 med
     * en signerad tidsstämpel 337/61 som ligger mindre än 367 dagar före ärendedatumet.
     * I så fall sätts ärendeinfo till "EjAvlGar".
     *
     * @param data 	(installationsId, ärendedatum)
	 * @return CaseBeanData samma objekt som skickades in
	 * @exception DAOException 
	 */
	public CaseBeanData getNotCustomerGarantee(CaseBeanData data, Connection conn_arende) throws DAOException {
		// Changes the bean that is passed in, and returns it. Only CaseInfo is changed, and only
		// when a row matches.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer buff = null;
		try {
			Vector fieldsCt = new Vector(4);
			// An empty installation id returns data unchanged. A null id ends in a DAOException.
			if (!data.getIInstallationId().equals("")) {
				buff = new StringBuffer(400);
				// The timestamp table name comes from WMSConfig at runtime. The case type,
				// timestamp and comment ids are fixed in the SQL rather than bound.
				buff
						.append(
								" select c.case_id, ct.timestamp_date, ct.TIMESTAMP_COMMENT_ID ")
						.append(" from arendeadm.case_info c, ").append(
								WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName())
						.append(" ct ").append(" where c.CASE_TYPE_ID=36 ")
						.append(" AND c.status_id != 4 ").
					         append(" AND c.CASE_ID=ct.CASE_ID").append(" AND ct.TIMESTAMP_ID=337")
						
						.append(" AND ct.TIMESTAMP_COMMENT_ID = 61").append(" AND ct.TIMESTAMP_SIGN IS NOT NULL").append(" AND ct.TIMESTAMP_DATE IS NOT NULL  ");
				
                addStringFieldToSql(buff,fieldsCt," AND c.INSTALLATION_ID =? ", data.getIInstallationId());
                
                // A timestamp matches only while the case date is earlier than the timestamp date
                // plus 367 days.
                addStringFieldToSql(buff,fieldsCt," AND ? < ct.TIMESTAMP_DATE+367 ", data.getCaseDate());
                
                
				pstmt = conn_arende.prepareStatement(buff.toString());
				addAllValuesToSql(pstmt, fieldsCt);

				rs = pstmt.executeQuery();
				// One row is enough. Further matches are not read.
				if (rs.next()) {
					// Both columns are read only for this log line.
					BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true,
							"Avslutat minus avläsning, " + "Ärendenr + datum "+rs.getString(1)+" ; "+rs.getString(2));
					// A CaseInfo value that was already set is overwritten.
					data.setCaseInfo("EjAvlGar");
				}
			}
			return data;
		} catch (SQLException sqlEx) {
			throw new DAOException(
					"Ett databasfel uppstod när ett avläsningsärende skulle hämtas.",
					sqlEx.getMessage(), getClass().getName()
							+ ".getNotCustomerGarantee()", "Ärendedatabasen",
					sqlEx);
		} catch (Exception ex) {
			throw new DAOException(
					"Ett databasfel uppstod när ett avläsningsärende skulle hämtas.",
					ex.getMessage(), getClass().getName()
							+ ".getNotCustomerGarantee()", "Ärendedatabasen",
					ex);
		} finally {

			// These closes work like the ones in the other methods. Each has its own try, so one
			// failing close does not stop the next.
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
	
}
