package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * 
 * Classname	:	BaseCaseDAO
 * Purpose		: 	Klass som sköter databasaccess för CaseBean.
 *
 *
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

	/**
	 * Loads one case by data.getCaseId() into the given data object, setting every field from the
	 * joined case, type, status and district rows. Throws DAOException when no row matches or on
	 * any SQLException; the caller owns conn and it is never closed here.
	 */
	public void getCase(CaseBeanData data, Connection conn) throws DAOException {

	    ResultSet rs = null;
	    PreparedStatement pstmt = null;

	    try{

	        // The select list order is the read order below: column 1 is CASE_TYPE_ID and column
	        // 30 is CREATED_BY_CASE_ID. Adding or moving a column here means shifting every
	        // rs.getString(i) that follows it.
	        String buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, "
	            + "c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, "
	            + "d.REGION_ID,  "
	            + "c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "
	            + "ct.NAME, cs.STATUS_NAME,  "
	            + "c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE,  "
	            + "c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, "
	            + " COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, "
	            + " CONTACT_ID, ct.PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'), CREATED_BY_CASE_ID "
	            + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, " +
	            "arendeadm.case_type ct,  " +
	            CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+ " cs " +
	            " where c.CASE_ID = ? " +
	            " and ct.case_type_id = c.case_type_id " +
	            " and cs.status_id = c.status_id " +
	            " and c.DISTRICT_ID = d.DISTRICT_ID(+) ";

	        pstmt = conn.prepareStatement(buff);

	        // An empty id binds SQL NULL, which matches no row, so it ends in the "Data not found"
	        // exception rather than a query error. A non-numeric id throws NumberFormatException,
	        // which is not wrapped in DAOException.
	        if (!data.getCaseId().equals(""))
	        	pstmt.setInt(1,Integer.valueOf(data.getCaseId()).intValue());
	        else
	            pstmt.setNull(1, Types.INTEGER);

	        rs = pstmt.executeQuery();

	        if (rs.next()){

	        	// i is a running 1-based column index, incremented before each read, so the read
	        	// order must match the select list exactly.
	        	int i = 0;
	        	String tmpstr;

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// A NULL column becomes "" for string fields; only the case date becomes null
	        	// instead.
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setRegionId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	// CASE_DATE is fetched as text 'YYYY-MM-DD HH24:MI:SS' and parsed back by
	        	// DateUtil.parseSimpleDate, so the to_char mask and the parser have to agree.
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTypeName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// Column 18 is ct.TYPE_OF_CASE, stored as the case type group id.
	        	data.setCaseTypeGroupId((rs.wasNull() ? "" : tmpstr));
	        
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setFirmContactId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAgreedCaseDate((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));
	        }
	        else{
	        	throw new DAOException("Det finns inget data för ärendet med id " +
	        						data.getCaseId() + ".",
	                                "Data not found",
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen");
	        }
	    }
	    catch(SQLException sqlEx){
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    									data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        // Each close has its own try so that a failing rs.close() still lets pstmt be closed;
	        // close errors are dropped.
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}

	/**
	 * Returns the first child case of parentCaseId, ordered by STATUS_ID, optionally limited to
	 * one case type and to status 1 or 2. When no row matches, a new CaseBeanData with no fields
	 * set is returned instead of an exception.
	 */
	public CaseBeanData getCaseByParentCaseId(String parentCaseId, String caseTypeId, boolean onlyActive, Connection conn) throws DAOException
	{
	    ResultSet rs = null;
	    PreparedStatement pstmt = null;
	    StringBuffer buff = new StringBuffer();
	    CaseBeanData data = new CaseBeanData();

	    try{

	        buff.append(" select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
	        buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
	        buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
	        buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
	        buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID,  ");
	        buff.append(" c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
	        buff.append(" COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ");
	        // This select has 25 columns and, unlike getCase, no AGREED_CASE_DATE, region, type
	        // name or status name, so those fields stay unset on the result.
	        buff.append(" CONTACT_ID, PARENT_CASE_TYPE_ID, CREATED_BY_CASE_ID ");
	        buff.append(" from arendeadm.CASE_INFO c ");
	        buff.append(" where c.PARENT_CASE_ID = ? ");

			// A null or empty caseTypeId skips the type filter, and then only one placeholder
			// exists and parameter 2 is never bound.
			boolean filterOnCaseType = caseTypeId!=null && !caseTypeId.equals("");
			if(filterOnCaseType)
				buff.append(" and c.CASE_TYPE_ID in ( ?," + 177 + ")");

	        // Status 1 and 2 are inlined in the SQL, not bound as parameters.
	        if(onlyActive)
	        	buff.append(" and status_id in (1, 2) ");

	        buff.append(" order by c.STATUS_ID ");

	        pstmt = conn.prepareStatement(buff.toString());

	        // parentCaseId must not be null; empty binds SQL NULL, which equality never matches,
	        // so an empty result comes back.
	        if (!parentCaseId.equals(""))
	        	pstmt.setInt(1,Integer.valueOf(parentCaseId).intValue());
	        else{
	            pstmt.setNull(1,Types.INTEGER);
	        }

	        if(filterOnCaseType)
	        	pstmt.setString(2, caseTypeId);

	        rs = pstmt.executeQuery();

	        //fetch only the first case, ordered by status id
        	int i = 0;
        	String tmpstr;

	        if (rs.next()){

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));
	        }
	        return data;
	    }
	    catch(SQLException sqlEx){
	    	// The message uses data.getCaseId(), which is still unset when the query fails, and
	    	// names getCase() as the source.
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    								data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}

	/**
	 * Returns every child of ccData.getParentCaseId() in the listed statuses whose case type has
	 * type_of_case 6, optionally narrowed to ccData.getCaseTypeId(), ordered by CASE_ID. An empty
	 * Vector is returned when nothing matches.
	 */
	public Collection getActiveSubCaseByParentCaseId(CaseBeanData ccData,
														Connection conn) throws DAOException {

	    ResultSet rs = null;
	    PreparedStatement pstmt = null;
	    StringBuffer buff = new StringBuffer();
	    CaseBeanData data = new CaseBeanData();
	    Vector caseCol = new Vector();

	    try{

	        buff.append(" select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
	        buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
	        buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
	        buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
	        buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID,  ");
	        buff.append(" c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
	        buff.append(" COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, ");
	        buff.append(" CONTACT_ID, PARENT_CASE_TYPE_ID, to_char(c.AGREED_CASE_DATE,'YYYY-MM-DD'), CREATED_BY_CASE_ID ");
	        buff.append(" from arendeadm.CASE_INFO c ");
	        buff.append(" where c.PARENT_CASE_ID = ? ");
	        // Excludes a case that points to itself as parent, so the parent is never returned
	        // among its own children.
	        buff.append(" and c.parent_case_id != c.case_id ");
	        buff.append(" and c.status_id in (1,2,5,6,7) ");
	        // The type_of_case placeholder is parameter 2 and is always bound to 6 below.
	        buff.append(" and c.case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = ?) ");
	        // The optional case type placeholder becomes parameter 3 only when this is true;
	        // binding order must follow the SQL order.
	        boolean filterOnCaseType = ccData.getCaseTypeId() != null && !ccData.getCaseTypeId().equals("");
	        if(filterOnCaseType) {
	        	 buff.append(" and c.CASE_TYPE_ID = ? ");
	        }

			buff.append(" order by c.CASE_ID ");

	        pstmt = conn.prepareStatement(buff.toString());

	        // getParentCaseId() must not be null; empty binds SQL NULL and yields an empty
	        // collection.
	        if (!ccData.getParentCaseId().equals(""))
	        	pstmt.setInt(1,Integer.valueOf(ccData.getParentCaseId()).intValue());
	        else{
	            pstmt.setNull(1,Types.INTEGER);
	        }
	        
	        pstmt.setInt(2,6);

	        if(filterOnCaseType) {
	        	pstmt.setString(3, ccData.getCaseTypeId());
	        }

	        rs = pstmt.executeQuery();

	        while (rs.next()){

	        	// Index and row object are reset per row so each element in the collection is a
	        	// separate CaseBeanData; reusing one object would leave every element pointing at
	        	// the last row.
	        	int i = 0;
	        	String tmpstr;
	        	data = new CaseBeanData();

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseTypeId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setStatusId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setDistrictId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setIInstallationId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setCaseInfo((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr  = rs.getString(i);
	        	data.setINetwork((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressType((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAAddressSeq((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setInstallerNr((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseDateTime((rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setParentCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setOrdererId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserName((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setDestroyUserDate((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseReasonId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCopyCaseId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCaseTimeConsumption((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setPerformerUnitId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setNewCustomerId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setContactId((rs.wasNull() ? "" : tmpstr));

	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	// Column 24 is PARENT_CASE_TYPE_ID read from CASE_INFO itself, not from case_type
	        	// as in getCase.
	        	data.setParentCaseTypeId((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setAgreedCaseDate((rs.wasNull() ? "" : tmpstr));
	        	
	        	i  ++;
	        	tmpstr = rs.getString(i);
	        	data.setCreatedByCaseId((rs.wasNull() ? "" : tmpstr));

	        	caseCol.add(data);

	        }
	        return caseCol;
	    }
	    catch(SQLException sqlEx){
	    	// data here is the row object being filled when the error occurred, or the empty
	    	// initial one if the query itself failed.
	    	throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " +
	    								data.getCaseId() + "skulle hämtas från databasen.",
	                                sqlEx.getMessage(),
	                                getClass().getName() + ".getCase()",
	                                "Ärendedatabasen",
	                                sqlEx);
	    }
	    finally{
	        try{
	            if(rs != null)
	            	rs.close();
	        }
	        catch(Exception ignore){}
	        try{
	            if(pstmt != null)
	            	pstmt.close();
	        }
	        catch(Exception ignore){}
	    }

	}
}
