package com.lannezo.dsm.dao.planrollout;
import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.wms.casehandling.util.InstallationUtil;
import com.lannezo.wms.planrollout.data.PlanRollOutFollowUpResultData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements
 PlanRollOutDAO, BaseCustomerAccessDAOItf {

    /**
     * Creates the rows of a roll-out inspection report (Excel file) for the
     * sub cases of the given roll-out case that have the given roll-out status.
     * Sub cases without an export date get today's date stored as export date.
     *
     * @param mcmvo the roll-out case and status to report on
     * @return the report rows as PlanRollOutSearchResultData
     */
public Collection createRollOutInspectionExcelReport(
            PlanRollOutListData mcmvo
            ,java.sql.Connection arende_conn
            ,java.sql.Connection custConn
            ,java.sql.Connection instConn)
    throws com.lannezo.exception.DAOException {
        PreparedStatement stmtCaseList = null;
        ResultSet rset = null;
        PreparedStatement pstmtWorkorderInfo = null;
        ResultSet rsetWorkorderInfo = null;
        PreparedStatement pstmtInvestigationCase = null;
        ResultSet rsetInvestigationCase = null;
        PlanRollOutSearchResultData resultData = null;
        Collection resultList = new ArrayList();
        PlanRollOutFollowUpResultData prscd = null;

        ResultSet rsInstallationInfo = null;
        ResultSet rsCustomer = null;

        PreparedStatement prepGetInstallationInfo = null;
        PreparedStatement prepGetCustomer = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        


        try{
            StringBuffer caseListSql = new StringBuffer("  select");
            caseListSql.append("  distinct(ci.case_id), ci.status_id, ci.installation_id,  ");
            caseListSql.append(" ci.network, ci.customer_id, wcmi2.VALUE ");
            caseListSql.append(" from arendeadm.case_info ci, arendeadm.WMS_CASE_MISC_INFO wcmi ");
            caseListSql.append(" ,arendeadm.WMS_CASE_MISC_INFO wcmi2 ");
            caseListSql.append(" where ci.case_type_id = 157");
            caseListSql.append(" and ci.parent_case_id = ? ");
            caseListSql.append(" and ci.case_id = wcmi.CASE_ID  ");
            // The outer join on misc info type 29 keeps sub cases that have no export date yet;
            // for those, VALUE is null and the case date becomes "". The inner join on type 14
            // keeps only sub cases whose status matches the requested roll-out status.
            caseListSql.append(" and ci.case_id = wcmi2.CASE_ID(+)  ");
            caseListSql.append(" and wcmi.CASE_MISC_INFO_TYPE = 14");
            caseListSql.append(" and wcmi2.CASE_MISC_INFO_TYPE(+) = 29");
            caseListSql.append(" and wcmi.VALUE = ?");
            caseListSql.append( " AND ci.case_reason_id in ('72')");

            StringBuffer getInstallationInfo = new StringBuffer(" SELECT ins.street, ins.streetno, ins.letter, ");
            getInstallationInfo.append(" ins.entrance, ins.apartmentno, ins.postcode, ins.postaddress, ");
            getInstallationInfo.append(" meter.meterno, meter_board, meter_placement, servisno, fuse, phaseno, key_no, ");
            getInstallationInfo.append(" EAN_COUNTRY_CODE, EAN_INDUSTRY_CODE, EAN_COMPANY_CODE, EAN_INSTALLATION_ID ");
            getInstallationInfo.append(" FROM anladm.info_inst_meter meter, anladm.info_installation ins ");
            getInstallationInfo.append(" where ins.installation_id = ? ");
            getInstallationInfo.append(" AND ins.network = ? ");
            getInstallationInfo.append(" AND meter.installation_id = ins.installation_id ");
            getInstallationInfo.append(" AND meter.network = ins.network ");
            getInstallationInfo.append(" AND meter.end_date is null ");

            StringBuffer getCustData = new StringBuffer(" SELECT cust.firstname, cust.lastname, ");
            getCustData.append(" cust.customer_type, com.communication_type, com.communications ");
            getCustData.append(" FROM view_search_customer cust ");
            getCustData.append(" left outer join ");
            getCustData.append(" view_info_communication com ");
            getCustData.append(" on ");
            getCustData.append(" cust.customer_code = com.customer_code ");
            getCustData.append(" where cust.customer_code = ? ");
            getCustData.append(" and communication_type in " + InstallationUtil.getValidCommunicationTypesToSQL());

            stmtCaseList = arende_conn.prepareStatement(caseListSql.toString());
            Object parentCaseId = mcmvo.getCaseId();
            // A null parent case id binds SQL NULL, and the equality test then matches no rows,
            // which gives an empty report.
            stmtCaseList.setString(1, parentCaseId != null ? parentCaseId.toString() : null);
            // The roll-out status is compared as text against the misc info VALUE column.
            stmtCaseList.setString(2, String.valueOf(mcmvo.getRollOutStatus()));
            rset = stmtCaseList.executeQuery();

            // The installation, customer and insert statements are prepared once and reused for
            // every sub case, so they must stay open until the loop has finished.
            prepGetInstallationInfo = instConn.prepareStatement(getInstallationInfo.toString());

            prepGetCustomer = custConn.prepareStatement(getCustData.toString());


            StringBuffer sql = new StringBuffer( "insert into arendeadm.WMS_CASE_MISC_INFO " );
            sql.append(" (CASE_MISC_INFO_ID, CASE_ID, CASE_MISC_INFO_TYPE, VALUE) ");
            sql.append(" values ");
            sql.append(" (arendeadm.WMS_CASE_MISC_INFO_ID_SEQ.nextval, ?, ?, CURRENT_DATE) ");

            pstmt = arende_conn.prepareStatement(sql.toString());

            
            // Each result column is read with getString and mapped to "" when it is null. The
            // result data therefore never holds null for these fields, and later checks compare
            // against "" rather than null.
            while (rset.next() ) {
                int i = 0;
                resultData = new PlanRollOutSearchResultData();
                resultData.setCaseId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setStatusId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setInstallationId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setNetwork((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setCustomerId((rset.getString(++i) != null) ? rset.getString(i) : "");
                resultData.setCaseDate((rset.getString(++i) != null) ? rset.getString(i) : "");


                // A sub case without a customer id has no customer lookup, so its name, customer
                // type and phone fields keep their defaults.
                if(!resultData.getCustomerId().equals("")){
                    prepGetCustomer.setString(1, resultData.getCustomerId());
                    rsCustomer = prepGetCustomer.executeQuery();
                    int rsNext = 0;
                    // The customer query returns one row per communication entry, so name and
                    // customer type are taken from the first row only, while phone numbers are
                    // collected from every row. If a customer has two entries of the same type,
                    // the later row overwrites the earlier one.
                    while(rsCustomer.next()){
                        if(rsNext == 0){
                            i = 0;
                            resultData.setFirstName((rsCustomer.getString(1) != null) ? rsCustomer.getString(1) : "");
                            resultData.setLastName((rsCustomer.getString(2) != null) ? rsCustomer.getString(2) : "");

                            // Person or Organisation?
                            int custType = rsCustomer.getInt(3);
                            // Any customer type other than 1 or 2 leaves the customer type unset
                            // on the result.
                            if(custType == 1){
                                resultData.setCustomerType("Person");
                            }
                            else if(custType == 2){
                                resultData.setCustomerType("Organisation");
                            }
                            rsNext++;
                        }

                        // Communication types: 1 home phone, 3 work phone, 4 cell phone
                        int comType = rsCustomer.getInt(4);
                        // Types other than 1, 3 and 4 are ignored. The query is already limited to
                        // the types that InstallationUtil reports as valid.
                        if(comType == 1){
                            resultData.setCustomerHomePhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                        else if(comType == 3){
                            resultData.setCustomerWorkPhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                        else if(comType == 4){
                            resultData.setCustomerCellPhone((rsCustomer.getString(5) != null) ? rsCustomer.getString(5) : "");
                        }
                    }

                }

                prepGetInstallationInfo.setString(1, resultData.getInstallationId());
                prepGetInstallationInfo.setString(2, resultData.getNetwork());
                rsInstallationInfo = prepGetInstallationInfo.executeQuery();
                // Only the first installation row is used. With several current meters (end_date
                // null), which meter number appears depends on the row order the database returns.
                // If no row matches, the address and meter fields keep their defaults.
                if(rsInstallationInfo.next()){
                    i = 0;
                    resultData.setStreet((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setStreetNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setLetter((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setEntrance((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setApartmentNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setPostCode((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setPostAddress((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setMeterNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setMeterboard((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setMeterPlacement((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setServisNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setFuse((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setPhaseNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    resultData.setKeyNo((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");

                    resultData.setEANCode((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : "");
                    // The EAN code is the concatenation of the four EAN columns in select order
                    // (country, industry, company, installation id); a null part adds nothing, so
                    // a missing part shortens the code instead of leaving a gap.
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                    resultData.setEANCode(resultData.getEANCode() + ((rsInstallationInfo.getString(++i) != null) ? rsInstallationInfo.getString(i) : ""));
                }

                // Insert CaseMiscInfo 29 with todays date
                if(resultData.getCaseDate().equals("")){
                    try {
                        int caseIdInt = Integer.parseInt(resultData.getCaseId());
                        pstmt.setInt(1, caseIdInt);
                    }
                    catch(Exception e) {
                        pstmt.setNull(1, java.sql.Types.DECIMAL);
                    }
                    try {
                        int caseMiscInfoTypeInt = Integer.parseInt("29");
                        pstmt.setInt(2, caseMiscInfoTypeInt);
                    }
                    catch(Exception e) {
                        pstmt.setNull(2, java.sql.Types.DECIMAL);
                    }

                    int retval = pstmt.executeUpdate();
                    // A single insert must affect exactly one row. Anything else aborts the whole
                    // report, and the outer catch wraps the exception again.
                    if (retval != 1) {
                        throw new com.lannezo.exception.DAOException("The CaseMiscInfo could " +
                                "not be inserted for an unknown reason.",
                                "createRollOutInspectionExcelReport",
                                this.getClass().getName()
                                + ".createRollOutInspectionExcelReport()",
                                "ArendeDB");
                    }
                }
                resultList.add(resultData);
            }

            return resultList;

        } catch (SQLException sqlEx) {
            // On failure, any temporary search batch rows are removed before the exception is
            // rethrown. Errors during this cleanup are swallowed so that the original cause is the
            // one reported.
            try{
                if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
                    removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
                }
            }catch(Exception er){}
            throw new com.lannezo.exception.DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata " + " skulle utföras.", sqlEx.getMessage(), this.getClass().getName() + ".searchSitesForRollOut()", "AREDB", sqlEx);
        } catch (Exception e) {
            try{
                if(mcmvo.getSearchBatchId() != null && mcmvo.getSearchBatchId().length() > 0){
                    removeTempSearchRollOutBatchInstallations(mcmvo.getSearchBatchId(), arende_conn);
                }
            }catch(Exception er){}
            throw new com.lannezo.exception.DAOException("Ett databasfel uppstod när en sökning efter mätarbytesdata skulle utföras.", e.getMessage(), this.getClass().getName() + ".searchSitesForRollOut()", "AREDB", e);
        } finally {
            try {
                if(rset != null) rset.close();
            } catch(Exception e) {}
            try {
                if(stmtCaseList != null) stmtCaseList.close();
            } catch(Exception e) {}
            try {
                if(pstmtWorkorderInfo != null) pstmtWorkorderInfo.close();
            } catch(Exception e) {}
            try {
                if(rsetWorkorderInfo != null) rsetWorkorderInfo.close();
            } catch(Exception e) {}
            try {
                if(pstmtInvestigationCase != null) pstmtInvestigationCase.close();
            } catch(Exception e) {}
            try {
                if(rsetInvestigationCase != null) rsetInvestigationCase.close();
            } catch(Exception e) {}

            // Only the last customer and installation result sets are closed here. Earlier ones
            // are replaced when their statement is executed again, and JDBC closes a statement's
            // previous result set when the statement is re-executed.
            BaseDAO.closeSocket(rsInstallationInfo);
            BaseDAO.closeSocket(prepGetInstallationInfo);
            BaseDAO.closeSocket(rsCustomer);
            BaseDAO.closeSocket(prepGetCustomer);
            BaseDAO.closeSocket(rs);
            BaseDAO.closeSocket(pstmt);
        }
    }
}
