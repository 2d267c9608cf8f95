package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBean;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.CasePK;
import se.melritix.kss.util.KSSUtil;

/**
 * Case queries run on a connection supplied by the caller, which owns the transaction and its
 * closing. Each method closes only the statement and result set it opened.
 */
public abstract class BaseCaseDAO
    extends BaseCustomerAccessDAO
    implements CaseDAO {

    /**
     * Returns the cases whose PARENT_CASE_ID matches the given parent id, ordered by CASE_ID,
     * optionally narrowed to one case type. Every NULL text column is returned as "". Returns an
     * empty collection when nothing matches.
     */
    public Collection getCasesByParentCaseId(CaseBeanData ccData, Connection conn) throws DAOException {
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        StringBuffer buff = new StringBuffer();
        CaseBeanData data = new CaseBeanData();
        Vector caseCol = new Vector();
        try {
            buff.append(
                " select c.CASE_ID, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
            buff.append(
                " c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(
                " c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(
                " c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ");
            buff.append(
                " c.PARENT_CASE_ID, c.ORDERER_ID,  ");
            buff.append(
                " c.DESTROY_USER_NAME, to_char(c.DESTROY_USER_DATE,'YYYY-MM-DD'), CASE_REASON_ID, ");
            buff.append(
                " COPY_CASE_ID, CASE_TIME_CONSUMPTION, PERFORMER_UNIT_ID, NEW_CUSTOMER_ID, CONTACT_ID, ");
            buff.append(
                " PARENT_CASE_TYPE_ID, FIRM_CONTACT_ID, CREATED_BY_CASE_ID ");
            buff.append(
                " from arendeadm.CASE_INFO c ");
            buff.append(
                " where c.PARENT_CASE_ID = ? ");
            // The case type filter is added only when a type id is given. Its placeholder is
            // always parameter 2, so it must stay the last "?" in the statement and be bound after
            // the parent id.
            boolean hasCaseType = ccData.getCaseTypeId() != null && !ccData.getCaseTypeId().equals("");
            if (hasCaseType) {
                buff.append(" and c.CASE_TYPE_ID = ? ");
            }
            buff.append(" order by c.CASE_ID ");
            pstmt = conn.prepareStatement(buff.toString());
            // An empty parent id is bound as SQL NULL, and "PARENT_CASE_ID = NULL" is never true,
            // so an empty parent id returns an empty collection rather than every case. A
            // non-numeric parent id makes Integer.valueOf throw NumberFormatException, which is
            // not caught here and passes straight to the caller.
            if (!ccData.getParentCaseId().equals("")) {
                pstmt.setInt(1, Integer.valueOf(ccData.getParentCaseId()).intValue());
            } else {
                pstmt.setNull(1, Types.INTEGER);
            }
            if (hasCaseType) {
                pstmt.setString(2, ccData.getCaseTypeId());
            }
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // Columns are read by position through ++i, so each read below must follow the
                // order of the select list exactly. Adding, removing or moving a column means
                // shifting every later read, or values land in the wrong fields.
                int i = 0;
                data = new CaseBeanData();
                String tmpstr = "";
                // caseid 1
                tmpstr = rs.getString(++i);
                data.setCaseId(rs.wasNull() ? "" : tmpstr);
                // casetypeid 2
                tmpstr = rs.getString(++i);
                data.setCaseTypeId(rs.wasNull() ? "" : tmpstr);
                // casename 3
                tmpstr = rs.getString(++i);
                data.setCaseName(rs.wasNull() ? "" : tmpstr);
                // customerid 4
                tmpstr = rs.getString(++i);
                data.setCCustomerId(rs.wasNull() ? "" : tmpstr);
                // statusid 5
                tmpstr = rs.getString(++i);
                data.setStatusId(rs.wasNull() ? "" : tmpstr);
                // districtid 6
                tmpstr = rs.getString(++i);
                data.setDistrictId(rs.wasNull() ? "" : tmpstr);
                // installationid 7
                tmpstr = rs.getString(++i);
                data.setIInstallationId(rs.wasNull() ? "" : tmpstr);
                // caseinfo 8
                tmpstr = rs.getString(++i);
                data.setCaseInfo(rs.wasNull() ? "" : tmpstr);
                // i NETWORK 9
                tmpstr = rs.getString(++i);
                data.setINetwork(rs.wasNull() ? "" : tmpstr);
                // a ADDRESS_TYPE 10
                tmpstr = rs.getString(++i);
                data.setAAddressType(rs.wasNull() ? "" : tmpstr);
                // a ADDRESS_SEQ 11
                tmpstr = rs.getString(++i);
                data.setAAddressSeq(rs.wasNull() ? "" : tmpstr);
                // installerNr 12
                tmpstr = rs.getString(++i);
                data.setInstallerNr(rs.wasNull() ? "" : tmpstr);
                // casedatetime 13
                tmpstr = rs.getString(++i);
                // The case date is selected through to_char as 'YYYY-MM-DD HH24:MI:SS', so this
                // parse depends on that exact format. A NULL date becomes null here, not "" as for
                // the other fields.
                data.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
                // parentcaseid 14
                tmpstr = rs.getString(++i);
                data.setParentCaseId(rs.wasNull() ? "" : tmpstr);
                // ordererId 15
                tmpstr = rs.getString(++i);
                data.setOrdererId(rs.wasNull() ? "" : tmpstr);
                // destroyUserName 16
                tmpstr = rs.getString(++i);
                data.setDestroyUserName(rs.wasNull() ? "" : tmpstr);
                // destroyUserDate 17
                tmpstr = rs.getString(++i);
                // The destroy date is kept as the 'YYYY-MM-DD' text from to_char and is not parsed
                // into a date.
                data.setDestroyUserDate(rs.wasNull() ? "" : tmpstr);
                // caseReasonId 18
                tmpstr = rs.getString(++i);
                data.setCaseReasonId(rs.wasNull() ? "" : tmpstr);
                // copyCaseId 19
                tmpstr = rs.getString(++i);
                data.setCopyCaseId(rs.wasNull() ? "" : tmpstr);
                // caseTimeConsumption 20
                tmpstr = rs.getString(++i);
                data.setCaseTimeConsumption(rs.wasNull() ? "" : tmpstr);
                // performerUnitId 21
                tmpstr = rs.getString(++i);
                data.setPerformerUnitId(rs.wasNull() ? "" : tmpstr);
                // newCustomerId 22
                tmpstr = rs.getString(++i);
                data.setNewCustomerId(rs.wasNull() ? "" : tmpstr);
                // contactId 23
                tmpstr = rs.getString(++i);
                data.setContactId(rs.wasNull() ? "" : tmpstr);
                // parent case type id 24
                tmpstr = rs.getString(++i);
                data.setParentCaseTypeId(rs.wasNull() ? "" : tmpstr);
                // firm contact id 25
                tmpstr = rs.getString(++i);
                data.setFirmContactId(rs.wasNull() ? "" : tmpstr);
                // createdByCaseId 26
                tmpstr = rs.getString(++i);
                data.setCreatedByCaseId(rs.wasNull() ? "" : tmpstr);
        
                caseCol.add(data);
            }
            return caseCol;
        } //end try
        catch (SQLException sqlEx) {
            // If the failure happens before the first row is read, data is still the empty bean
            // created at the top, so the id in the message may be blank or belong to the last row
            // read.
            throw new DAOException("Ett databasfel uppstod när datan för ärendet med id " + data.getCaseId() + "skulle hämtas från databasen.", sqlEx.getMessage(),
                                     this.getClass().getName() + ".getCase()", "Ärendedatabasen", sqlEx);
        }
        finally {
            // The result set and the statement are closed in separate try blocks, so a failure
            // closing one still lets the other close. Exceptions on close are dropped so they
            // cannot hide the result or the original error. The connection belongs to the caller
            // and is left open.
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {}
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {}
        } //end finally
    } //end getCasesByParentCaseId

/**
 * Cases of type 181 whose status is not 4 that have timestamp 84 set on or before today and
 * timestamp 127 still unset. Results are ordered by the timestamp 84 date, network and
 * installation. The timestamp table name comes from configuration, not from a bind variable.
 */
public Collection getCasesMoveOut(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID "+
        " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct2, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct1, arendeadm.case_info ci " +
        " where ct2.TIMESTAMP_DATE is null " +
        "  and ct2.TIMESTAMP_ID = 127 " +
        "  and ci.CASE_ID = ct2.CASE_ID " +
        "  and ct1.TIMESTAMP_DATE <= trunc(sysdate) " +
        "  and ct1.TIMESTAMP_DATE is not null " +
        "  and ct1.TIMESTAMP_ID = 84 " +
        "  and ci.CASE_ID=ct1.CASE_ID " +
        "  and ci.STATUS_ID != 4 " +
        "  and ci.CASE_TYPE_ID = 181 " +
        " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        // The i < 1000 check comes after rs.next(), so once 1000 rows are taken the cursor still
        // moves one row further before the loop ends. Only the first 1000 rows in the ORDER BY
        // sequence are returned, and the rest are silently dropped.
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna avflyttsärenden skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesMoveOut()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}

/**
 * Child cases of type 182 whose parent is of type 181, where the parent has timestamp 70 set on or
 * before today and timestamp 128 still unset. Neither parent nor child may have status 4. This
 * reads the configured timestamp view, whereas getCasesMoveOut reads the table.
 */
public Collection getCasesMoveIn(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID, ci.PARENT_CASE_ID "+
        " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, arendeadm.case_info ci2, arendeadm.case_info ci " +
        " where ct2.TIMESTAMP_DATE is null " +
        "   and ct2.TIMESTAMP_ID = 128 " +
        "   and ci2.CASE_ID = ct2.CASE_ID " +
        "   and ct1.TIMESTAMP_DATE <= trunc(sysdate) " +
        "   and ct1.TIMESTAMP_DATE is not null " +
        "   and ct1.TIMESTAMP_ID = 70 " +
        "   and ci2.CASE_ID = ct1.CASE_ID " +
        "   and ci.PARENT_CASE_ID = ci2.CASE_ID " +
        "   and ci2.STATUS_ID != 4 " +
        "   and ci2.CASE_TYPE_ID = 181 "+
        "   and ci.STATUS_ID != 4 " +
        "   and ci.CASE_TYPE_ID = 182 "+
        " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(3)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna inflyttsärenden skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesMoveIn()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}


/**
 * Cases of type 189 that have timestamp 124 set and timestamp 125 unset, excluding statuses 3 and
 * 4. Unlike the other queries there is no ORDER BY, so which rows fall within the 1000-row cap is
 * not defined.
 */
public Collection getMoveInGetInContactCases(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff =
        "select ci.CASE_ID, ci.CUSTOMER_ID, ci.INSTALLATION_ID, ci.NETWORK from " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, " +
        WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, arendeadm.case_info ci  " +
        "where ct1.TIMESTAMP_DATE is not null " +
        "  and ct1.TIMESTAMP_ID=124 " +
        "  and ci.CASE_ID=ct1.CASE_ID " +
        "  and ct2.TIMESTAMP_DATE is null " +
        "  and ct2.TIMESTAMP_ID=125 " +
        "  and ci.CASE_ID=ct2.CASE_ID " +
        "  and ci.STATUS_ID not in (3,4) " +
        "  and ci.CASE_TYPE_ID = 189";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setCCustomerId(KSSUtil.NVL(rs.getString(2)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(3)));
            cb.setINetwork(KSSUtil.NVL(rs.getString(4)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ej utskrivna påminnelser om elavtal vid inflyttning skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getMoveInGetInContactCases()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}   

/**
 * Type 189 cases in status 1 or 2 whose parent is a type 181 case in status 1 or 2 dated before
 * today. The parent must have no type 182 child of any status and no type 184 child in status 1 or
 * 2. Column 1 is the 189 case and column 2 is its parent, ordered by the parent's case date.
 */
public Collection getReadyToDisconnectCases(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff =
        "select ci2.case_id, ci.case_id, to_char(ci.CASE_DATE,'YYYY-MM-DD HH24:MI:SS') from arendeadm.case_info ci2, arendeadm.case_info ci " +
        "where ci2.STATUS_ID in (1,2) " +
        "  and ci2.CASE_TYPE_ID = 189 " +
        "  and ci2.PARENT_CASE_ID = ci.CASE_ID " +
        "  and ci.CASE_ID not in (select PARENT_CASE_ID from arendeadm.case_info where PARENT_CASE_ID = ci.CASE_ID and CASE_TYPE_ID = 182) " +
        "  and ci.CASE_ID not in (select PARENT_CASE_ID from arendeadm.case_info where PARENT_CASE_ID = ci.CASE_ID and STATUS_ID in (" + 
            "1,2) and CASE_TYPE_ID = " + 
            "184) " +
        "  and trunc(ci.CASE_DATE) < trunc(sysdate) " +
        "  and ci.STATUS_ID in (1,2) " +
        "  and ci.CASE_TYPE_ID=181 " +
        "order by ci.case_date";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(2)));
            // The date is the parent's CASE_DATE, formatted as text so DateUtil.parseSimpleDate
            // can read it. wasNull must be checked right after this getString, before any other
            // column is read.
            String caseDateTime = rs.getString(3);
            cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(caseDateTime));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när ärenden (anläggningar) som ska skapas Frånkoppling avtalslös på skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getReadyToDisconnectCases()",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}

/**
 * This has the same shape as getCasesMoveIn, but uses timestamps 232 (set on or before today) and
 * 241 (still unset) on the type 181 parent.
 */
public Collection getCasesDirectiveLetter(Connection conn) throws DAOException {
    ResultSet rs = null;
    PreparedStatement pstmt = null;
    CaseBean cb = null;
    Vector caseVec = new Vector();
    try {
        String buff = "select ci.CASE_ID, ci.INSTALLATION_ID, ci.PARENT_CASE_ID "+
            " from " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct2, " +
            WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct1, arendeadm.case_info ci2, arendeadm.case_info ci  " +
            " where ct2.TIMESTAMP_DATE is null  " +
            "   and ct2.TIMESTAMP_ID = 241  " +
            "   and ci2.CASE_ID = ct2.CASE_ID  " +
            "   and ct1.TIMESTAMP_DATE <= trunc(sysdate)  " +
            "   and ct1.TIMESTAMP_DATE is not null  " +
            "   and ct1.TIMESTAMP_ID = 232  " +
            "   and ci2.CASE_ID = ct1.CASE_ID  " +
            "   and ci.PARENT_CASE_ID = ci2.CASE_ID  " +
            "   and ci2.STATUS_ID != 4  " +
            "   and ci2.CASE_TYPE_ID = 181 " +
            "   and ci.STATUS_ID != 4  " +
            "   and ci.CASE_TYPE_ID = 182 " +
            " order by ct1.TIMESTAMP_DATE, ci.NETWORK, ci.INSTALLATION_ID";

        pstmt = conn.prepareStatement(buff);

        rs = pstmt.executeQuery();

        // Limitera antalet till 1000 poster
        int i = 0;
        while (rs.next() && i < 1000) {
            i++;
            cb = new CaseBean();
            cb.setCaseId(KSSUtil.NVL(rs.getString(1)));
            cb.setIInstallationId(KSSUtil.NVL(rs.getString(2)));
            cb.setParentCaseId(KSSUtil.NVL(rs.getString(3)));
            caseVec.addElement(cb);
        }

    } //end try
    catch (SQLException sqlEx) {
        throw new DAOException("Ett databasfel uppstod när data för ärenden med ej utskrivna anvisningsbrev skulle hämtas från databasen.",
                               sqlEx.getMessage(),
                               this.getClass().getName() + ".getCasesDirectiveLetter",
                               "Ärendedatabasen", sqlEx);
    }
    finally {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (Exception ignore) {}
        try {
            if (pstmt != null) {
                pstmt.close();
            }
        } catch (Exception ignore) {}
    } //end finally
    return caseVec;
}


    /**
     * Deletes one case by id. An empty id binds NULL, which matches no row, so nothing is deleted
     * and no error is raised. A non-numeric id throws NumberFormatException from Integer.valueOf.
     */
    public void deleteCase(CasePK key, Connection conn) throws DAOException, LogicException {
        PreparedStatement pstmt = null;
        try {
            String buff =
                " delete   arendeadm.CASE_INFO c  where c.CASE_ID = ?";
            pstmt = conn.prepareStatement(buff);
            if (!key.getCaseId().equals("")) {
                pstmt.setInt(1, Integer.valueOf(key.getCaseId()).intValue());
            } else {
                pstmt.setNull(1, Types.INTEGER);
            }
            pstmt.executeUpdate();
        } //end try
        catch (SQLException sqlEx) {
          // ORA-02292: integrity constraint violated - child record found
          if(sqlEx.getErrorCode() == 2292){
            throw new LogicException("Kan inte ta bort ärendet. Det en eller flera ändringar kopplat till ärendet.");
          }
            throw new DAOException("Ett databasfel uppstod när ärendet med id " +
                                     key.getCaseId() + "skulle raderas från databasen.",
                                     sqlEx.getMessage(),
                                     this.getClass().getName() + ".getCase()",
                                     "Ärendedatabasen", sqlEx);
        }
        finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {}
        } //end finally
    } //end deleteCase


}
