/*
 * Searches the WMS_CASE_CONTRACT_INFO table by example, overriding only the search method of
 * OracleCaseContractInfoDAO and inheriting the rest. findCaseContractInfosByData appends AND
 * clauses for the criteria set in the passed data, while the inherited helpers collect bind values
 * in a shared Vector that is later bound onto the prepared statement. Each row becomes a
 * CaseContractInfoData with nulls turned into empty strings. The caller owns the Connection, and
 * only the statement and result set are closed here.
 */
package com.lannezo.wms.casehandling.dao.casecontractinfo;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class GenericCaseContractInfoDAO extends OracleCaseContractInfoDAO
{

    public GenericCaseContractInfoDAO()
    {
    }

    /**
     * Returns an empty list, not an exception, when no row matches. Any failure other than
     * DataNotFoundException is wrapped in a DAOException that names the class and method.
     */
    public List findCaseContractInfosByData(CaseContractInfoData data, Connection conn)
        throws ParameterException,
        DAOException,
        DataNotFoundException
    {
        List datas = new ArrayList();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The add...ToSql helpers fill this as clauses are appended, and it is then handed to
        // addAllValuesToSql, so its order follows the order the clauses are added.
        Vector fields = new Vector();
        try
        {
            StringBuffer sql = new StringBuffer("select ");
            sql.append("CASE_CONTRACT_INFO_ID");
            sql.append(", START_DATE");
            sql.append(", END_DATE");
            sql.append(", CUSTOMER_ID");
            sql.append(", PRODUCT_ID");
            sql.append(", REASON_CODE");
            sql.append(", INSTALLATION_ID");
            sql.append(", NETWORK");
            sql.append(", CONTRACT_ID");
            sql.append(", ADDRESS_TYPE");
            sql.append(", ADDRESS_SEQ");
            sql.append(", CASE_ID");
            sql.append(" FROM arendeadm.WMS_CASE_CONTRACT_INFO");
            // The always-true condition lets every criterion begin with " AND", whether or not it
            // is the first one added.
            sql.append(" where 1 = 1");

            // Numeric criteria are only added when the value parses as an integer
            if(!"".equals(data.getCaseContractInfoId()) && data.getCaseContractInfoId() != null)
            {
                try
                {
                    // The parse only acts as a guard. A value such as "12a", or "3000000000"
                    // (beyond int range), throws, the catch swallows it, and the criterion is left
                    // out, so the search widens instead of failing.
                    Integer.parseInt(data.getCaseContractInfoId());
                    addIntFieldToSql(sql, fields, " AND CASE_CONTRACT_INFO_ID = ?", data.getCaseContractInfoId());
                }
                catch(Exception nfe) {}
            }
            // Date and text criteria go through the inherited string helper, while the numeric ID
            // columns are matched by equality.
            addStringFieldToSql(sql, fields, " AND START_DATE like ?%", data.getStartDate());
            addStringFieldToSql(sql, fields, " AND END_DATE like ?%", data.getEndDate());
            addStringFieldToSql(sql, fields, " AND upper(CUSTOMER_ID) like upper(?%)", data.getCustomerId());
            addStringFieldToSql(sql, fields, " AND upper(PRODUCT_ID) like upper(?%)", data.getProductId());
            addStringFieldToSql(sql, fields, " AND upper(REASON_CODE) like upper(?%)", data.getReasonCode());
            addStringFieldToSql(sql, fields, " AND upper(INSTALLATION_ID) like upper(?%)", data.getInstallationId());
            addStringFieldToSql(sql, fields, " AND upper(NETWORK) like upper(?%)", data.getNetwork());
            if(!"".equals(data.getContractId()) && data.getContractId() != null)
            {
                try
                {
                    Integer.parseInt(data.getContractId());
                    addIntFieldToSql(sql, fields, " AND CONTRACT_ID = ?", data.getContractId());
                }
                catch(Exception nfe) {}
            }
            addStringFieldToSql(sql, fields, " AND upper(ADDRESS_TYPE) like upper(?%)", data.getAddressType());
            if(!"".equals(data.getAddressSeq()) && data.getAddressSeq() != null)
            {
                try
                {
                    Integer.parseInt(data.getAddressSeq());
                    addIntFieldToSql(sql, fields, " AND ADDRESS_SEQ = ?", data.getAddressSeq());
                }
                catch(Exception nfe) {}
            }
            if(!"".equals(data.getCaseId()) && data.getCaseId() != null)
            {
                try
                {
                    Integer.parseInt(data.getCaseId());
                    addIntFieldToSql(sql, fields, " AND CASE_ID = ?", data.getCaseId());
                }
                catch(Exception nfe) {}
            }
            // The statement is prepared only after every clause has been appended, because its SQL
            // text cannot change afterwards.
            pstmt = conn.prepareStatement(sql.toString());
            addAllValuesToSql(pstmt, fields);
            rs = pstmt.executeQuery();
            while(rs.next())
            {
                CaseContractInfoData resultData = new CaseContractInfoData();
                // The index i is incremented inside each null test and then reused for the read,
                // so the setter calls must follow the exact order of the select list. Moving one
                // of them shifts every later field.
                int i = 0;
                resultData.setCaseContractInfoId(rs.getString(++i) != null ? rs.getString(i) : "");
                // getString is checked first so that a NULL date becomes "" instead of failing on
                // getDate(i).getTime(). A non-null date is copied into a java.util.Date and
                // formatted by DateUtil.
                resultData.setStartDate(rs.getString(++i) != null ? DateUtil.formatDate(new Date(rs.getDate(i).getTime())) : "");
                resultData.setEndDate(rs.getString(++i) != null ? DateUtil.formatDate(new Date(rs.getDate(i).getTime())) : "");
                resultData.setCustomerId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setProductId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setReasonCode(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setInstallationId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setNetwork(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setContractId(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setAddressType(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setAddressSeq(rs.getString(++i) != null ? rs.getString(i) : "");
                resultData.setCaseId(rs.getString(++i) != null ? rs.getString(i) : "");
                datas.add(resultData);
            }

        }
        catch(DataNotFoundException dnfe)
        {
            // It is rethrown unchanged so the general catch below does not wrap it.
            throw dnfe;
        }
        catch(Exception e)
        {
            throw new DAOException("A technical error occurred when a search for CaseContractInfos was made.", e.getMessage(), (new StringBuilder()).append(getClass().getName()).append(".findCaseContractInfosByData(CaseContractInfoData()").toString(), "ArendeDB", e);
        }
        finally
        {
            // The result set is closed before its statement, and close failures are ignored so
            // they cannot replace the returned list or the exception already being thrown.
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception ignore) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception ignore) { }
        }
        return datas;
    }
}
