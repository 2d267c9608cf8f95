package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO 
  implements CaseDAO
{

    /**
     * Returns all timestamp types as id/name pairs ordered by name. On failure it logs and returns
     * whatever rows were read before the error.
     */
    public Collection getTimeStampList(Connection conn)
    {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector timestamp_list = new Vector();
        try {
            buff = (new StringBuilder()).append("select TIMESTAMP_ID, TIMESTAMP_NAME from ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")).append("  order by TIMESTAMP_NAME").toString();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            do {
                if(!rs.next())
                    break;
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                // wasNull is checked right after each getString; a NULL column becomes "" so that
                // list entries never hold null ids or names.
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                timestamp_list.add(data);
            } while(true);
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception exception2) { }
        }
        return timestamp_list;
    }

    /**
     * Returns the distinct timestamp comments linked to case type 157, as id/name pairs in no
     * defined order. On error it returns the rows read so far.
     */
    public Collection getWorkorderCommentList(Connection conn)
    {
        Statement stmt = null;
        ResultSet rs = null;
        String buff;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector timestamp_list = new Vector();
        try {
            buff = (new StringBuilder())
            		.append(" select distinct tc.TIMESTAMP_COMMENT_ID, tc.TIMESTAMP_COMMENT  from ")
            		.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT")).append(" tc, ")
            		.append(" ")
            		.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_COMMENT")).append(" ctc ")
            		.append(" where ctc.CASE_TYPE_ID = ").append(157)
            		.append(" and ctc.TIMESTAMP_COMMENT_ID = tc.TIMESTAMP_COMMENT_ID").toString();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(buff);
            do {
                if(!rs.next())
                    break;
                data = new ListBoxBeanData();
                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);
                timestamp_list.add(data);
            } while(true);
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(stmt != null)
                    stmt.close();
            }
            catch(Exception exception2) { }
        }
        return timestamp_list;
    }

    /**
     * Lists top-level cases for caseData's installer number. With closed true it returns status 3
     * or 4; otherwise every other status. On error it returns an empty Vector.
     */
    public Collection searchCaseByInstaller(CaseBeanData caseData, boolean closed, Connection conn)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        String tmpstr = "";
        Vector caseVec = new Vector();
        try
        {
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ctp.TIMESTAMP_DATE,c.contact_id, c.FIRM_CONTACT_ID ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, ");
            buff.append((new StringBuilder()).append(" ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")).append(" cs, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp ").toString());
            buff.append(" where ct.case_type_id = c.case_type_id ");
            buff.append(" and c.case_id = c.parent_case_id ");
            buff.append(" and cs.status_id = c.status_id ");
            // The (+) marker sits only on the TIMESTAMP_ID filter, while the CASE_ID join is
            // plain, so cases with no row in the timestamp view are left out.
            buff.append(" and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ");
            buff.append(" and c.INSTALLER_NR =  ? ");
            if(closed)
                buff.append(new StringBuilder().append(" and c.status_id in (").append(3).append(",").append(4).append(") ").toString());
            else
                buff.append(new StringBuilder().append(" and c.status_id not in (").append(3).append(",").append(4).append(") ").toString());
            pstmt = conn.prepareStatement(buff.toString());
            pstmt.setString(1, caseData.getInstallerNr());
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                caseData = new CaseBeanData();
                int i = 0;
                tmpstr = rs.getString(++i);
                caseData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setINetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // The date is formatted in SQL as 'YYYY-MM-DD HH24:MI:SS' so that parseSimpleDate
                // receives a fixed text layout. A NULL date yields null, not "".
                caseData.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // TIMESTAMP_DATE is selected but not read
                ++i;
                tmpstr = rs.getString(++i);
                caseData.setContactId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setFirmContactId(rs.wasNull() ? "" : tmpstr);
                caseVec.add(caseData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
        return new Vector();
    }

    /**
     * Convenience overload that leaves out sub-cases.
     */
    public Collection searchCaseByCustomer(CaseBeanData caseData, boolean archived, int months, String caseTypeId, Connection conn)
    {
        return searchCaseByCustomer(caseData, archived, months, caseTypeId, false, conn);
    }

    /**
     * Searches cases for caseData's customer id. The caseData parameter is reused for each result
     * row. On any error it logs and returns an empty Vector rather than partial results.
     */
    public Collection searchCaseByCustomer(CaseBeanData caseData, boolean archived, int months, String caseTypeId, boolean includeSubCases, Connection conn)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        String tmpstr = "";
        Vector caseVec = new Vector();
        try
        {
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ctp.TIMESTAMP_DATE,c.contact_id ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, ");
            buff.append((new StringBuilder()).append(" ").append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")).append(" cs, ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp ").toString());
            // The CASE_TYPE_GROUP table joins the FROM list only when a group id is given;
            // hasGroup below repeats the same test so the join condition and its parameter stay
            // paired with it.
            if(caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals(""))
                buff.append(", arendeadm.CASE_TYPE_GROUP ctg ");
            buff.append(" where ct.case_type_id = c.case_type_id ");
            // With includeSubCases true, child cases are returned as well as top-level ones
            // (case_id = parent_case_id).
            if(!includeSubCases)
                buff.append(" and c.case_id = c.parent_case_id ");
            buff.append(" and cs.status_id = c.status_id ");
            buff.append(" and c.CASE_ID = ctp.CASE_ID and ctp.TIMESTAMP_ID(+) = 1 ");
            buff.append(" and c.CUSTOMER_ID =  ? ");
            boolean hasGroup = caseData.getCaseTypeGroupId() != null && !caseData.getCaseTypeGroupId().equals("");
            if(hasGroup)
            {
                buff.append(" and ct.TYPE_OF_CASE = ctg.CASE_TYPE_GROUP_ID ");
                buff.append(" and ctg.CASE_TYPE_GROUP_ID = ?");
            }
            String[] caseTypeIds = null;
            if(caseTypeId != null && !caseTypeId.equals(""))
            {
                // A comma-separated list such as "10, 12" becomes two placeholders; each part is
                // trimmed when bound. Empty parts from ",," are still bound as empty strings.
                caseTypeIds = caseTypeId.split(",");
                buff.append(" and c.CASE_TYPE_ID in (");
                for(int t = 0; t < caseTypeIds.length; t++)
                {
                    if(t > 0)
                        buff.append(",");
                    buff.append("?");
                }
                buff.append(") ");
            }
            // Archived means status 3 or 4; otherwise only statuses 1 and 2 are returned. Any
            // other status is never returned by this method.
            if(archived)
                buff.append(new StringBuilder().append(" and c.status_id in (").append(3).append(",").append(4).append(") ").toString());
            else
                buff.append(new StringBuilder().append(" and c.status_id in (").append(1).append(",").append(2).append(") ").toString());
            // A negative months value turns off the date filter. For example, 6 keeps cases whose
            // timestamp 1 date falls after SYSDATE minus six months.
            if(months >= 0)
                buff.append((new StringBuilder()).append(" and ctp.TIMESTAMP_DATE > (add_months(SYSDATE,-").append(months).append(")) ").toString());
            pstmt = conn.prepareStatement(buff.toString());
            int param = 1;
            // The binding order follows the SQL append order: customer id, then the optional group
            // id, then each case type id. Changing either order shifts every later parameter.
            pstmt.setString(param++, caseData.getCCustomerId());
            if(hasGroup)
                pstmt.setString(param++, caseData.getCaseTypeGroupId());
            if(caseTypeIds != null)
            {
                for(int t = 0; t < caseTypeIds.length; t++)
                    pstmt.setString(param++, caseTypeIds[t].trim());
            }
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                caseData = new CaseBeanData();
                int i = 0;
                tmpstr = rs.getString(++i);
                caseData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setDistrictId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setINetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressType(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                tmpstr = rs.getString(++i);
                caseData.setCaseTypeName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setStatusName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                caseData.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // TIMESTAMP_DATE is selected but not read
                ++i;
                tmpstr = rs.getString(++i);
                caseData.setContactId(rs.wasNull() ? "" : tmpstr);
                caseVec.add(caseData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
        return new Vector();
    }

    /**
     * Returns open cases (status 1 or 2) of the given type on any of the installations, as
     * ExtranetMoveCaseVO rows. Only top-level cases with no timestamp 27 recorded are included.
     */
    public Collection searchCaseByContact(Collection installations, String caseTypeId, Connection conn)
      throws DAOException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The buffer is sized up front from the number of installations, assuming about 12
        // characters per bound id in the IN lists.
        StringBuffer buff = new StringBuffer(400 + installations.size() * 12);
        String tmpstr = "";
        Vector caseVec = new Vector();
        ExtranetMoveCaseVO moveData = null;

        try
        {
            buff.append(" select c.case_id, ");
            buff.append(" c.INSTALLATION_ID, c.NETWORK, ");
            buff.append(" to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'),  ");
            buff.append(" to_char(ctp.TIMESTAMP_DATE,'YYYY-MM-DD')  ");
            buff.append(" from arendeadm.CASE_INFO c, ");
            buff.append((new StringBuilder()).append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp,  ").toString());
            buff.append((new StringBuilder()).append(" ").append(WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName()).append(" ctp2 ").toString());
            buff.append(" where c.case_id = c.parent_case_id  ");
            buff.append(" and c.CASE_ID = ctp.CASE_ID  ");
            buff.append(" and ctp.TIMESTAMP_ID(+) = 1  ");
            buff.append(" and c.CASE_ID = ctp2.CASE_ID  ");
            buff.append(" and ctp2.TIMESTAMP_ID(+) = 27  ");
            buff.append(new StringBuilder().append(" and c.status_id in (").append(1).append(",").append(2).append(") ").toString());
            buff.append(" and c.CASE_TYPE_ID = ?");
            buff.append(" and ctp2.TIMESTAMP_DATE is null ");
            // When installations is empty the loop adds no placeholders, which leaves "in ( )" in
            // the SQL. The driver rejects that, and the failure is rethrown as a DAOException.
            buff.append(" and ( ");
            buff.append(" c.installation_id in ( ");
            Iterator idIterator = installations.iterator();
            int maxParams = 999;
            // the installation ids are split into IN lists of at most 999 entries each
            do
            {
                if(!idIterator.hasNext())
                    break;
                // Each pass emits up to 999 placeholders; with 2000 ids the clause is "in (999 ?)
                // or in (999 ?) or in (2 ?)", all inside the outer parentheses opened before the
                // loop.
                for(int i = 0; i < 999 && idIterator.hasNext(); i++)
                {
                    idIterator.next();
                    buff.append("?");
                    // The comma is skipped after the last id overall and after the 999th
                    // placeholder of a chunk, because the chunk's list is closed right after it.
                    if(idIterator.hasNext() && i != 998)
                        buff.append(", ");
                }

                if(idIterator.hasNext())
                    buff.append(" ) or c.installation_id in ( ");
                else
                    buff.append(" ) ");
            } while(true);
            buff.append(" ) ");
            pstmt = conn.prepareStatement(buff.toString());
            int param = 1;
            pstmt.setString(param++, caseTypeId);
            // Placeholder order must match the SQL text: the case type goes first, then every
            // installation id in iteration order. The collection is walked a second time, so it
            // has to yield the same sequence both times.
            for(Iterator bindIterator = installations.iterator(); bindIterator.hasNext();)
                pstmt.setString(param++, (String)bindIterator.next());
            rs = pstmt.executeQuery();
            do
            {
                if(!rs.next())
                    break;
                moveData = new ExtranetMoveCaseVO();
                int i = 0;
                tmpstr = rs.getString(++i);
                moveData.setCaseId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                moveData.setInstallationId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                moveData.setNetwork(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Column 4 is the formatted CASE_DATE; it is stored as the move-out date.
                moveData.setMoveOutDate(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(++i);
                // Column 5 is the timestamp 1 date as 'YYYY-MM-DD'; it is stored as the case start
                // date.
                moveData.setCaseStartDate(rs.wasNull() ? "" : tmpstr);
                caseVec.add(moveData);
            } while(true);
            return caseVec;
        }
        catch(Exception e)
        {
            // This is the only method here that rethrows; the message carries the full SQL text so
            // the failing statement can be seen. The others log the error and return what they
            // have.
            throw new DAOException("Ett databasfel uppstod n\344r en s\366kning efter \344renden p\345 anl\344ggningar skulle utf\366ras.skulle utf\366ras. SQL: " + buff.toString(), e.getMessage(), (new StringBuilder()).append(getClass().getName()).append(".searchCaseByContact()").toString(), "ARENDEDB", e);
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
            }
            catch(Exception exception1) { }
            try
            {
                if(pstmt != null)
                    pstmt.close();
            }
            catch(Exception exception2) { }
        }
    }

    /**
     * Reads MOVEIN_TEMPORARY rows whose STATUS is null. On error it returns the rows collected
     * before the failure.
     */
    public Vector searchMoveInExportTemp(Connection conn)
    {
        PreparedStatement pst = null;
        ResultSet rset = null;
        CaseBeanData ccdata = new CaseBeanData();
        Vector caseVec = new Vector();
        try {
	        pst = conn.prepareStatement(" select DISTINCT INSTALLATION_ID,NETWORK, CASE_ID, CASE_TYPE_ID, TO_CHAR(CASE_DATE,'YYYY-MM-DD HH24:MI:SS') from ARENDEADM.MOVEIN_TEMPORARY where STATUS is null");
	        rset = pst.executeQuery();
	        do {
	            if(!rset.next())
	                break;
	            ccdata = new CaseBeanData();
	            ccdata.setIInstallationId(KSSUtil.NVL(rset.getString(1)));
	            ccdata.setINetwork(KSSUtil.NVL(rset.getString(2)));
	            ccdata.setCaseId(KSSUtil.NVL(rset.getString(3)));
	            ccdata.setCaseTypeId(KSSUtil.NVL(rset.getString(4)));
	            String caseDateTime = rset.getString(5);
	            // wasNull refers to column 5, the last column read, so only a NULL date gives null
	            // here; the other columns go through KSSUtil.NVL.
	            ccdata.setCaseDateTime(rset.wasNull() ? null : DateUtil.parseSimpleDate(caseDateTime));
	            caseVec.add(ccdata);
	        } while(true);
	        // The resources are closed here and again in finally; the second close is wrapped in
	        // try so it cannot raise from there.
	        rset.close();
	        pst.close();
        } catch (Exception e) {
        	BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
        	BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
		} finally {
			try {
				if (rset != null) {
					rset.close();
				}
			} catch (Exception e) { }
			try {
				if (pst != null) {
					pst.close();
				}
			} catch (Exception e) { }
		}
        return caseVec;
    }
}
