package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ScrollableViewParameters;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CaseTypeCountInfo;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Returns the open cases that the user in ihcuser is handler for, one page at a time.
     * When the view parameters carry a negative data size, the cases are instead counted
     * per case type into caseTypeList and the data size and position are set.
     */
    public Collection getHandlerCaseList(String ihcuser, Connection ihcconn, ScrollableViewParameters ihcListViewParameters,
            Collection caseTypeList, int selectedCaseType) throws DAOException {
        PreparedStatement ihcpstmt = null;
        PreparedStatement ihcpstmt1 = null;
        PreparedStatement countStmt = null;
        ResultSet ihcrset = null;
        ResultSet ihcrset1 = null;
        ResultSet countRs = null;
        Vector concasecol = null;
        CaseBeanData ihccasebdat = null;
        String ihctmpstr = null;
        String fieldsbuf = null;
        String whereclausebuf = null;
        PreparedStatement pstmt_copy = null;
        ResultSet rset_copy = null;
        try {
            if (ihcListViewParameters != null)
                concasecol = new Vector(ihcListViewParameters.getViewSize());
            else
                concasecol = new Vector();
            // Column numbers in the comments match the getString indexes read below; the two
            // trailing counts are selected but not read into the bean.
            fieldsbuf = 
                " SELECT " + 
                /*1*/           "ci.CASE_ID, " + 
                /*2*/           "ci.CASE_TYPE_ID, " + 
                /*3*/           "ci.CASE_NAME, " + 
                /*4*/           "ci.STATUS_ID, " + 
                /*5*/           "d.DISTRICT, " + 
                /*6*/           "r.REGION, " + 
                /*7*/           "ci.PARENT_CASE_ID, " + 
                /*8*/           "ct.NAME, " + 
                /*9*/           "to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), " + 
                /*10*/          "ci.ORDERER_ID, " + 
                /*11*/          "s.STATUS_NAME, " + 
                /*12*/           "ci.CUSTOMER_ID, " + 
                /*13*/           "ci.INSTALLATION_ID, " + 
                /*14*/          "ci.NETWORK, " + 
                /*15*/          "ctr.CASE_TYPE_GROUP, " + 
                /*16*/          "ci.CASE_INFO, " + 
                /*17*/          "ci.ADDRESS_TYPE, " + 
                /*18*/          "ci.ADDRESS_SEQ, " + 
                /*19*/          "ci.INSTALLER_NR, " + 
                /*20*/          "ci.DESTROY_USER_NAME, " + 
                /*21*/          "ci.DESTROY_USER_DATE, " + 
                /*22*/          "ci.CASE_REASON_ID, " + 
                /*23*/          "ctr.CASE_TYPE_GROUP_ID, " + 
                /*24*/          "ci.COPY_CASE_ID, " + 
                /*25*/          "TO_CHAR(ctp3.TIMESTAMP_DATE,'YYYY-MM-DD'), " + 
                " (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id " 
                + " and case_id <> parent_case_id and case_type_id in " 
                + "      (select case_type_id from arendeadm.case_type where type_of_case = 4 " 
                + "       and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) " 
                + "  and case_responsible_id = 0 ) as conn_case_sub_perf_cnt," 

                + " (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id " 
                + " and case_id <> parent_case_id and case_type_id in " 
                + "       (select case_type_id from arendeadm.case_type where type_of_case = 4 " 
                + "       and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) ) as conn_case_sub_tot_cnt" ;

            // The only ? in this clause is the user name, so it is always parameter 1; any new ?
            // added here shifts the case type parameter in the page query and must also be bound
            // in the count query.
            whereclausebuf = 
                " FROM " +
                      "arendeadm.CASE_INFO ci, " +
                      "arendeadm.CASE_TYPE ct, " +
                      "arendeadm.DISTRICT d, " +
                      "arendeadm.REGION r, " +
                      CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " s, " +
                      "arendeadm.CASE_TYPE_GROUP ctr, " +
                      WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ctp3, " +
                      "arendeadm.ACS_USER au " +
                "WHERE ci.CASE_TYPE_ID  = ct.CASE_TYPE_ID " +
                "AND ct.TYPE_OF_CASE = ctr.CASE_TYPE_GROUP_ID " +
                "AND ct.TYPE_OF_CASE NOT IN ('4','6') " +
                "AND ci.CASE_ID = ctp3.CASE_ID " +
                "AND ctp3.TIMESTAMP_ID = 1 " +
                
                "AND ci.DISTRICT_ID = d.DISTRICT_ID " +
                "AND d.REGION_ID = r.REGION_ID " +
                "AND ci.STATUS_ID = LTRIM(s.STATUS_ID) " +
                
                "AND ci.STATUS_ID IN (1,2) " +
                "AND ci.case_responsible_id=1 " +
                "AND au.USERNAME = ? " +
                " and ci.case_id in (select case_id from arendeadm.wms_case_overview where user_id=au.userid and case_responsible_id=1) " +
                "AND ci.CASE_TYPE_ID!=36 "; 

            // Leave out cases that have sub cases which all have case_responsible_id 0
            whereclausebuf += " AND ((0 = (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)))) " +
                             " OR ((select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1))) " + 
                                                        "   <> " +
                                                        "   (select count(*) from arendeadm.case_info where parent_case_id = ci.case_id and case_id <> parent_case_id and case_type_id in " +
                                                        "   (select case_type_id from arendeadm.case_type where type_of_case = 4 and parent_case_type_id in (select case_type_id from arendeadm.case_type where type_of_case = 1)) and case_responsible_id = 0 ))) ";

            // A null parameter object or a data size of zero or more means a page of rows is read;
            // only a negative data size switches to count mode, where ihcListViewParameters and
            // caseTypeList must both be non-null.
            if ( (ihcListViewParameters == null) || (ihcListViewParameters.getDataSize() >= 0) ) {
                if (selectedCaseType > 0) {
                    whereclausebuf = whereclausebuf + " and ct.case_type_id=?";
                }
                
                // The result set is scroll insensitive so absolute() and getRow() can be used for
                // paging; the fixed order by case id keeps page boundaries stable between calls.
                ihcpstmt = ihcconn.prepareStatement(fieldsbuf + whereclausebuf + " order by ci.case_id asc ", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                
                ihcpstmt.setString(1, ihcuser);
                if (selectedCaseType > 0) {
                    ihcpstmt.setInt(2, selectedCaseType);
                }
                ihcrset = ihcpstmt.executeQuery();

                pstmt_copy = ihcconn.prepareStatement(" select STATUS_ID from arendeadm.CASE_INFO where case_id = ?"); 

                // Move to the correct start position if not the first page is to be presented
                if ( (ihcListViewParameters != null) && (ihcListViewParameters.getCurrentPosition() > 1) ) {
                    // absolute() places the cursor on this row, and the next() in the loop then
                    // steps past it, so the first row returned is one after the current position;
                    // with position 5 the page starts at row 6.
                    ihcrset.absolute(ihcListViewParameters.getCurrentPosition());
                }

                while (ihcrset.next()) {
                    ihccasebdat = new CaseBeanData();
                    ihctmpstr = ihcrset.getString(1);
                    // Every other column maps SQL NULL to an empty string, so callers test for ""
                    // and not for null.
                    ihccasebdat.setCaseId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(2);
                    ihccasebdat.setCaseTypeId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(3);
                    ihccasebdat.setCaseName(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(4);
                    ihccasebdat.setStatusId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(5);
                    ihccasebdat.setDistrictId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(6);
                    ihccasebdat.setRegionId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(7);
                    ihccasebdat.setParentCaseId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(8);
                    ihccasebdat.setCaseTypeName(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(9);

                    // Column 9 is formatted in SQL as YYYY-MM-DD HH24:MI:SS before it is parsed
                    // here; a null date is stored as null rather than an empty string.
                    ihccasebdat.setCaseDateTime(ihcrset.wasNull() ? null : DateUtil.parseSimpleDate(ihctmpstr));

                    ihctmpstr = ihcrset.getString(10);
                    ihccasebdat.setOrdererId(ihcrset.wasNull() ? "" : ihctmpstr);
                    ihctmpstr = ihcrset.getString(11);
                    ihccasebdat.setStatusName(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(12);
                    ihccasebdat.setCCustomerId(ihcrset.wasNull() ? "" : ihctmpstr);
                  
                    
                    ihctmpstr = ihcrset.getString(13);
                    
                    ihccasebdat.setIInstallationId(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                    ihctmpstr = ihcrset.getString(14);
                    ihccasebdat.setINetwork(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                  
                    
                    ihctmpstr = ihcrset.getString(15);
                    ihccasebdat.setCaseTypeGroupName(ihcrset.wasNull() ? "" : ihctmpstr);
                    
                    ihctmpstr = ihcrset.getString(16);
                    ihccasebdat.setCaseInfo(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(17);
                    ihccasebdat.setAAddressType(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(18);
                    ihccasebdat.setAAddressSeq(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(19);
                    ihccasebdat.setInstallerNr(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(20);
                    ihccasebdat.setDestroyUserName(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(21);
                    ihccasebdat.setDestroyUserDate(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(22);
                    ihccasebdat.setCaseReasonId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(23);
                    ihccasebdat.setCaseTypeGroupId(ihcrset.wasNull() ? "" : ihctmpstr);

                    ihctmpstr = ihcrset.getString(24);
                    ihccasebdat.setCopyCaseId(ihcrset.wasNull() ? "" : ihctmpstr);

                  
                    ihctmpstr = ihcrset.getString(25);
                    ihccasebdat.setStartDate(ihcrset.wasNull() ? "" : ihctmpstr);

                    
                //A case that is a copy of another case takes the status of the original case
                if( (ihccasebdat.getCopyCaseId() != null) && (!ihccasebdat.getCopyCaseId().equals("")) ){
                    pstmt_copy.setLong(1,Long.parseLong(ihccasebdat.getCopyCaseId()));
                    rset_copy = pstmt_copy.executeQuery();
                // If the original case no longer exists, the copy keeps its own status from column
                // 4.
                if(rset_copy.next())
                {
                    ihctmpstr = rset_copy.getString(1);
                    ihccasebdat.setStatusId(rset_copy.wasNull() ? "" : ihctmpstr);
                }
                  // Free the result set resources
                  try {
                    if (rset_copy != null) {
                        rset_copy.close();
                    }
                } catch (Exception ihce) { }
     
                //reset the parameters
                pstmt_copy.clearParameters();
                }                    



                    concasecol.add(ihccasebdat);

                    if (ihcListViewParameters != null) {
                        int positionToStop = 0;
                        // On the first page the stop row equals the view size, because reading
                        // starts from row 1.
                        if (ihcListViewParameters.isFirstPosition()) {
                            positionToStop = ihcListViewParameters.getViewSize();
                        }
                        else if (ihcListViewParameters.isLastPosition()) {
                            // On the last page reading runs to the known total, so the data size
                            // from the earlier count call must still match the number of rows.
                            positionToStop = ihcListViewParameters.getDataSize();
                        }
                        else {
                            positionToStop = ihcListViewParameters.getCurrentPosition() + ihcListViewParameters.getViewSize();
                        }

                        // getRow() is the 1-based row number in the full result, so stopping when
                        // it reaches positionToStop caps the page; for example position 10 with
                        // view size 20 stops at row 30.
                        if (ihcrset.getRow() >= positionToStop) {
                            break;
                        }
                    }
                }

            } else {
            	// Count mode reuses the where clause but never appends the case type filter, so
            	// the per type counts always cover every case type regardless of selectedCaseType.
            	String countsql = "Select count(*), ct.case_type_id" +
                whereclausebuf +
                " group by ct.case_type_id order by ct.case_type_id";
            	countStmt = ihcconn.prepareStatement(countsql);                
            	countStmt.setString(1, ihcuser);
                countRs = countStmt.executeQuery();
                int totalRows = 0;
                while (countRs.next()) {
                	int numberOfRows = countRs.getInt(1);
                	String caseTypeId = countRs.getString(2);
                	CaseTypeCountInfo ctcInfo = new CaseTypeCountInfo();
                	ctcInfo.setCaseTypeId(caseTypeId);
                	ctcInfo.setCount(numberOfRows);
                	ctcInfo.setCaseTypeName(CaseUtil.getCaseTypeName(caseTypeId));
                	caseTypeList.add(ctcInfo);
                	totalRows += numberOfRows;                	
                }
                ihcListViewParameters.setDataSize(totalRows);
                // Position 1 marks that there is data to show; 0 marks an empty list.
                if (totalRows > 0) {
                	ihcListViewParameters.setCurrentPosition(1);
                } else {
                	ihcListViewParameters.setCurrentPosition(0);
                }            
            }
        }
        catch (SQLException ihcsqle) {
            // Each SQLException is wrapped with the user name and the method name so the failing
            // search can be traced.
            throw new DAOException( "Ett databasfel uppstod när en sökning efter nya ärenden som användaren " + ihcuser + " är handläggare för " +
                                        "skulle utföras.", ihcsqle.getMessage(), this.getClass().getName() + ".getHandlerCaseList()", "Ärendedatabasen",
                                        ihcsqle );
        }
        finally {
            // Free the result set resource
            try {
                if (ihcrset != null) {
                    ihcrset.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (ihcpstmt != null) {
                    ihcpstmt.close();
                }
            } catch (Exception ihce) { }

            // Free the result set resource
            try {
                if (ihcrset1 != null) {
                    ihcrset1.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (ihcpstmt1 != null) {
                    ihcpstmt1.close();
                }
            } catch (Exception ihce) { }

             // Free the result set resource
             try {
                if (rset_copy != null) {
                    rset_copy.close();
                }
            } catch (Exception ihce) { }

            // Free the statement resource
            try {
                if (pstmt_copy != null) {
                    pstmt_copy.close();
                }
            } catch (Exception ihce) { }

         // Free the result set resource
            try {
                if (countRs != null) {
                    countRs.close();
                }
            } catch (Exception ihce) { }
            // Free the statement resource
            try {
                if (countStmt != null) {
                    countStmt.close();
                }
            } catch (Exception ihce) { }
        }

        return concasecol;
    }

}
