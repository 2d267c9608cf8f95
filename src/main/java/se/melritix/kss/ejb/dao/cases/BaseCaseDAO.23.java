package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.external.valtech.valtechservice.ExtranetCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Case lookups shared by the concrete case DAOs. Every method takes a Connection from the caller
 * and never closes it, so the caller owns the connection and its transaction; only the statements
 * and result sets opened here are closed.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Hämtar lista med sms-nr
     */
    public String getRecieversSMSPhoneNumberList(String caseId, Connection conn) {
        String phoneNumber = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        int count = 0;
        try {
            StringBuilder queryBuf = new StringBuilder();
            queryBuf.append("  select au.CELLPHONE");
            queryBuf.append("   from ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()).append(" ct, ");
            queryBuf.append("  arendeadm.case_info ci, ");
            queryBuf.append("  arendeadm.ACS_USER au, ");
            queryBuf.append("  arendeadm.USER_HANDLING_GROUP uhg,");
            queryBuf.append("  arendeadm.HANDLING_GROUP hg");
            queryBuf.append("  where ci.case_id = ? ");
            queryBuf.append("  and ci.parent_case_id = ct.case_id ");
            // Recipients are taken from the signer of timestamp 2 on the parent case, not from the
            // case itself.
            queryBuf.append("  and ct.TIMESTAMP_ID = 2 ");
            // Usernames are compared case-insensitively because the timestamp signature and the
            // user table may differ in case.
            queryBuf.append("  and upper(au.username) = upper(ct.timestamp_sign) ");
            queryBuf.append("  and hg.case_type_id = ci.case_type_id ");
            queryBuf.append("  and hg.district_id = ci.district_id ");
            queryBuf.append("  and hg.handling_group_id = uhg.handling_group_id");
            queryBuf.append("  and uhg.preferedcontactid=4");
            queryBuf.append("  and hg.handling_group_id = uhg.handling_group_id");
            queryBuf.append("  and uhg.user_id = au.userid");
            String buff = queryBuf.toString();
            pstmt = conn.prepareStatement(buff);
            // A non-numeric caseId throws NumberFormatException here, which the catch-all below
            // turns into an empty result.
            pstmt.setInt(1, Integer.parseInt(caseId));
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // count goes up for every row, even rows with no cellphone, so the separator
                // choice below depends on the row position, not on how many numbers were already
                // added.
                count++;
                tmpstr = rs.getString(1);
                if (tmpstr != null && !tmpstr.equals("")) {
                    tmpstr.trim();
                    // Turns a domestic number into international form: one leading 0 is dropped,
                    // the first hyphen is removed and "+46" is prepended. For example
                    // "070-1234567" becomes "+46701234567". Only the first hyphen is removed, and
                    // a hyphen in the first position is left in place.
                    if (tmpstr.substring(0, 1).equals("0")) {
                        tmpstr = tmpstr.substring(1);
                    }
                    int test = -1;
                    test = tmpstr.indexOf("-");
                    if (test > 0) {
                        tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);
                    }
                    if (count == 1) {
                        // The first number starts the list and later numbers are joined with ";",
                        // for example "+46701234567;+46731112233".
                        phoneNumber = "+46" + tmpstr;
                    } else {
                        phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
                    }
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
        } finally {
            // Each close has its own try block so that a failure closing the result set still lets
            // the statement close.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return phoneNumber;
    }

    /**
     * Hämtar lista med sms-nr
     */
    public String getPerformerSMSPhoneNumberList(String districtId, String caseTypeId, String performerUnitId, Connection conn) {
        String phoneNumber = "";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tmpstr = null;
        int count = 0;
        try {
            String buff;
            buff = " select au.CELLPHONE ";
            buff += " from ";
            buff += " arendeadm.ACS_USER au, ";
            buff += " arendeadm.PERFORMER_GROUP_USER hg ";
            buff += " where hg.case_type_id = ? ";
            buff += " and hg.district_id = ? ";
            buff += " and hg.performer_unit_id = ? ";
            buff += " and hg.user_id = au.userid ";
            buff += " and hg.preferedcontactid=4 ";
            buff += " order by hg.sort_order ";
            pstmt = conn.prepareStatement(buff);
            pstmt.setInt(1, Integer.parseInt(caseTypeId));
            pstmt.setInt(2, Integer.parseInt(districtId));
            pstmt.setInt(3, Integer.parseInt(performerUnitId));
            rs = pstmt.executeQuery();
            while (rs.next()) {
                count++;
                tmpstr = rs.getString(1);
                if (tmpstr != null && !tmpstr.equals("")) {
                    tmpstr.trim();
                    if (tmpstr.substring(0, 1).equals("0")) {
                        tmpstr = tmpstr.substring(1);
                    }
                    int test = -1;
                    test = tmpstr.indexOf("-");
                    if (test > 0) {
                        tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);
                    }
                    if (count == 1) {
                        phoneNumber = "+46" + tmpstr;
                    } else {
                        phoneNumber = phoneNumber + ";" + "+46" + tmpstr;
                    }
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception e) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception e) {
            }
        }

        return phoneNumber;
    }

    /**
     * Returns the child cases of a case as CaseBeanData. This changes the passed bean: if its
     * caseId is null or empty, the parent id is copied into it and used as the lookup key. A
     * non-numeric id throws NumberFormatException, which is not wrapped, because only SQLException
     * becomes a DAOException.
     */
    public Collection getSubCases(CaseBeanData caseBean, Connection conn)
    throws DAOException
    {
        PreparedStatement pstmt = null;
	    ResultSet    rs    = null;

	    try
	    {
	        if((caseBean.getCaseId() == null) || (caseBean.getCaseId().equals("")))
	            caseBean.setCaseId(caseBean.getParentCaseId());

	        String buff;
	        
	        buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, d.REGION_ID, "
                   + " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, " 
	               + " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, " 
	               + " c.DESTROY_USER_NAME, c.DESTROY_USER_DATE, CASE_REASON_ID, " 
                   + " COPY_CASE_ID, CASE_TIME_CONSUMPTION, c.PERFORMER_UNIT_ID, c.case_id, ctp.TIMESTAMP_DATE, c.status_id, c.contact_id, c.parent_case_type_id " 
                   + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  " 
                   + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, " 
                   + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp "
                   + " where c.parent_case_id = ? "
                   + " and ct.case_type_id = c.case_type_id "
                   + " and cs.status_id = c.status_id "
                   + " and c.DISTRICT_ID = d.DISTRICT_ID(+) and c.parent_case_id <> c.case_id  "
                   + " and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ";

	        pstmt = conn.prepareStatement(buff);

            pstmt.setInt(1, Integer.parseInt(caseBean.getCaseId()));

	        rs = pstmt.executeQuery();
	        // The fetch size only sets the starting capacity of the Vector. It does not limit how
	        // many rows are read.
	        Vector subCases = new Vector(rs.getFetchSize());
	        while (rs.next()) 
	        {
	            CaseBeanData data = new CaseBeanData();
	            String tmpstr;
	            tmpstr = rs.getString(1);
	            data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(2);
	            data.setCaseName(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(3);
	            data.setCCustomerId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(4);
	            data.setStatusId( rs.wasNull() ? "" : tmpstr );
	            tmpstr = rs.getString(5);
	            data.setDistrictId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(6);
	            data.setIInstallationId( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(7);
	            data.setCaseInfo( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(8);
	            data.setINetwork( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(9);
	  	        data.setAAddressType( rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(10);
	  	        data.setAAddressSeq( rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(11);
	  	        data.setRegionId( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(12);
	  	        data.setInstallerNr( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(13);
	  	        // The date is read as text in the 'YYYY-MM-DD HH24:MI:SS' form set in the select
	  	        // and then parsed. A null date becomes null, not an empty string.
	  	        data.setCaseDateTime( rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr) );
	  	        tmpstr = rs.getString(14);
	  	        data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(15);
	  	        data.setStatusName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(16);
	  	        data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(17);
	  	        data.setOrdererId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(18);
	  	        data.setCaseTypeGroupId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(19);
	  	        data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(20);
	  	        data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(21);
	  	        data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(22);
	  	        data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(23);
	  	        data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(24);
	            data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(25);
	            data.setCaseId(rs.wasNull() ? "" : tmpstr);
	            // Column 27 is c.status_id again, so this overwrites the value already set from
	            // column 4 with the same data. Column 26, the timestamp date, is not copied into
	            // the bean.
	            tmpstr = rs.getString(27);
	            data.setStatusId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(28);
	            data.setContactId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(29);
	            data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);

	            subCases.addElement(data);
	        }
            return subCases;
	    }
        catch (SQLException sqlEx) {
            throw new DAOException(	"Ett databasfel uppstod när datan för underärenden med id " +
                                    caseBean.getCaseId() + " skulle hämtas från databasen.",
                                    sqlEx.getMessage(),
                                    this.getClass().getName() + ".getSubCases()",
                                    "Ärendedatabasen",
                                    sqlEx);
        }
	    finally
	    {
	        // If preparing the statement failed, rs or pstmt is still null. The resulting
	        // NullPointerException is swallowed here, so the original exception is the one that
	        // reaches the caller.
	        try { rs.close();	}
            catch(Exception ignore) {}
            try { pstmt.close(); }
            catch(Exception ignore) {}
        }

    }
    
    
    
    /**
     * Extranet version of getSubCases. It uses the same query without contact_id and
     * parent_case_type_id and fills an ExtranetCaseVO with only a subset of the columns. Like
     * getSubCases, it copies the parent id into the passed bean when its caseId is empty.
     */
    public Collection getSubCasesForExtranet(CaseBeanData caseBean, Connection conn)
    throws DAOException
    {
        PreparedStatement pstmt = null;
	    ResultSet    rs    = null;
        String buff;
        buff = " select c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID, c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID, c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, d.REGION_ID, "
           + " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, "
           + " c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE, "
           + " c.DESTROY_USER_NAME, c.DESTROY_USER_DATE, c.CASE_REASON_ID, "
           + " c.COPY_CASE_ID, c.CASE_TIME_CONSUMPTION, c.PERFORMER_UNIT_ID, c.case_id, ctp.TIMESTAMP_DATE, c.status_id "
           + " from arendeadm.CASE_INFO c, arendeadm.DISTRICT d, arendeadm.case_type ct,  " 
           + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs, " 
           + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp "
           + " where c.parent_case_id = ? "
           + " and ct.case_type_id = c.case_type_id "
           + " and cs.status_id = c.status_id "
           + " and c.DISTRICT_ID = d.DISTRICT_ID(+) and c.parent_case_id <> c.case_id  "
           + " and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ";
	    
	    try
	    {
	        if((caseBean.getCaseId() == null) || (caseBean.getCaseId().equals("")))
	            caseBean.setCaseId(caseBean.getParentCaseId());

	        pstmt = conn.prepareStatement(buff);

            pstmt.setInt(1, Integer.parseInt(caseBean.getCaseId()));

	        rs = pstmt.executeQuery();
	        ArrayList subCases = new ArrayList(10);
	        while (rs.next()) 
	        {
	            ExtranetCaseVO data = new ExtranetCaseVO();

	            String tmpstr;
	            tmpstr = rs.getString(1);
	            data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(3);
	            data.setCustomerId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(4);
	            data.setStatusId( rs.wasNull() ? "" : tmpstr );
	            tmpstr = rs.getString(5);
	            data.setDistrictId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(6);
	            data.setInstallationId( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(8);
	            data.setNetwork( rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(12);
	  	        data.setInstallerNr( rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(14);
	  	        data.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(15);
	  	        data.setStatusName(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(16);
	  	        data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
	  	        tmpstr = rs.getString(17);
	  	        data.setOrdererId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(25);
	            data.setCaseId(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(26);
	            // The registration date comes from column 26, the timestamp date joined for
	            // TIMESTAMP_ID 1, and is passed on as the raw string from the driver.
	            data.setRegDate(rs.wasNull() ? "" : tmpstr);
	            tmpstr = rs.getString(27);
	            data.setStatusId(rs.wasNull() ? "" : tmpstr);
	            
	            subCases.add(data);
	        }
            return subCases;
	    }
        catch (SQLException sqlEx) {
            throw new DAOException(	"Ett databasfel uppstod när datan för underärenden med id " +
                                    caseBean.getCaseId() + " skulle hämtas från databasen.",
                                    sqlEx.getMessage(),
                                    this.getClass().getName() + ".getSubCasesForExtranet()",
                                    "Ärendedatabasen",
                                    sqlEx);
        }
	    finally
	    {
	        try { rs.close();	}
            catch(Exception ignore) {}
            try { pstmt.close(); }
            catch(Exception ignore) {}
        }
    }
    

	 /**
     * Hämtar lista med arbetsorder-grupper
     */
	public Collection getWorkOrderGroupTypeList(Connection conn) 
    {
    	Statement 	 stmt = null;
	    ResultSet 	 rs   = null;
	    Vector workOrderGroups = new Vector();

	    String sql;

        sql = " SELECT CASE_TYPE_ID, NAME ";
        sql += " FROM arendeadm.CASE_TYPE ";
        sql += " WHERE CASE_TYPE_ID = WORK_ORDER_GROUP_ID ";
        sql += " ORDER BY NAME";
	    
	    try
	    {
	        stmt = conn.createStatement();
	        rs = stmt.executeQuery(sql);
	        while (rs.next())
	        {
            ListBoxBeanData data = new ListBoxBeanData();
              String tmpstr;

              tmpstr = rs.getString(1);
              data.setId(rs.wasNull() ? "" : tmpstr);
              tmpstr = rs.getString(2);
              data.setName(rs.wasNull() ? "" : tmpstr);

              workOrderGroups.add(data);
	        }
	    }
	    catch (Exception e)
	    {
	        BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
	    }
        finally
	    {
	        try{rs.close();}   catch (Exception e){}
            try{stmt.close();}	catch (Exception e){}
        }
        return workOrderGroups;
	}	
	
	/**
	 * Lists the case types connected to timestamp 101, or to timestamp 443 when type_of_case is
	 * not 6, excluding case type 128, sorted by name. distinct is used because one case type can
	 * have several matching timestamp connections. Errors are logged and return the list collected
	 * so far.
	 */
	public Collection getWorkOrderCaseTypeList(Connection conn)
	{
		Statement stmt = null;
		ResultSet rs = null;
		String tmpstr = null;
		ListBoxBeanData data = null;
		Vector district_list = new Vector();

		try {
			StringBuilder queryBuf = new StringBuilder();
			queryBuf.append("select distinct(ct.CASE_TYPE_ID), ct.NAME from arendeadm.CASE_TYPE ct, ")
           .append( CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION") ).append(" ctc ");
      queryBuf.append("where ct.case_type_id = ctc.case_type_id ");
      queryBuf.append("and (ctc.timestamp_id =101 ");
      queryBuf.append("or (ctc.timestamp_id =443 and ct.type_of_case != 6 ))");
      queryBuf.append("and ct.case_type_id != 128");
      queryBuf.append("order by ct.name ");
			String buff = queryBuf.toString();

			stmt = conn.createStatement();
			rs = stmt.executeQuery(buff);

			while (rs.next()) {
				data = new ListBoxBeanData();
				tmpstr = rs.getString(1);
				data.setId(rs.wasNull() ? "" :tmpstr);
				tmpstr = rs.getString(2);
				data.setName(rs.wasNull() ? "" :tmpstr);
				district_list.add(data);
			}

		}

		catch (Exception e) {
			BaseLogHandler.error(BaseCaseDAO.class.getName(), true, e);
		}

		finally {
			try{rs.close();}catch(Exception ignore){};
			try{stmt.close();}catch(Exception ignore){};
		}
		return district_list;

	}

}
