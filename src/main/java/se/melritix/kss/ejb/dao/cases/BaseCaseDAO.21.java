package se.melritix.kss.ejb.dao.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Case lookups shared by the case DAOs: active cases by installation, region and district lookups,
 * and list box data for districts, case types and handling group users. Each method closes its own
 * statement and result set; the caller keeps ownership of the connection.
 */
public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Gives case data for New or Running case for the specified installation number and case type and case date. <br>
     * But only one case is returned !!!
     */
    public CaseBeanData getActiveCaseByInstallationAndCasetypeAndCaseDate(CaseBeanData data, Connection conn_arende) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        try {

            Vector fieldsCt = new Vector(8);

            // An empty installation id skips the query and the method returns null. A null id
            // throws here and is wrapped in a DAOException by the catch below.
            if (!data.getIInstallationId().equals("")) {
                buff = new StringBuffer(400);
                buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
                buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
                buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
                buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
                buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
                buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs ");
                buff.append(" where ct.case_type_id = c.case_type_id ");
                buff.append(" and cs.status_id = c.status_id ");
                // Cases with status 3 or 4 are never returned. The same filter is used in
                // getActiveCaseByInstallationAndTimestamp.
                buff.append(" and c.STATUS_ID not in (4,3) ");

                // Each call appends a clause and records its value in fieldsCt in the same order.
                // addAllValuesToSql binds from that vector, so clauses and values must be added
                // together to keep the placeholders aligned.
                addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", data.getIInstallationId());
                addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?", data.getINetwork());
                addStringFieldToSql(buff, fieldsCt, " AND trunc(c.CASE_DATE) = to_date(?,'YYYY-MM-DD')", data.getCaseDate());
                addIntFieldToSql(buff, fieldsCt, " AND c.CASE_TYPE_ID =?", data.getCaseTypeId());

                pstmt = conn_arende.prepareStatement(buff.toString());

                addAllValuesToSql(pstmt, fieldsCt);

                rs = pstmt.executeQuery();

                // Only the first row is used. The query has no ORDER BY, so when several cases
                // match, which one is returned is up to the database.
                if (rs.next()) {
                    cb = new CaseBeanData();
                    // Columns are read by position, so the setter order must follow the select
                    // list exactly (18 columns). Adding or moving a column means changing both.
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
                    // The text parsed here comes from the to_char format in the select, so that
                    // format and this parse must change together. A null date gives a null
                    // date/time rather than "".
                    cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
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

                }
            }

            // Null when no case matched or the installation id was empty.
            return cb;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetypeAndCaseDate()",
                    "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            // Any other failure, including null input, is wrapped in the same DAOException as a
            // database error.
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    ex.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetypeAndCaseDate()",
                    "Ärendedatabasen", ex);
        } finally {
            // The result set is closed before its statement. Close failures are ignored so they
            // cannot replace an exception already on its way out.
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
    }

    /**
     * Gives the New or Running cases for the installation whose case types are connected to the timestamp.
     */
    public Collection getActiveCaseByInstallationAndTimestamp(String installationId, String network, String timestampId, Connection conn_arende) throws DAOException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        CaseBeanData cb = null;
        Vector retVect = null;
        try {

            // This ParameterException is thrown inside the try, so callers receive it wrapped in a
            // DAOException by the generic catch.
            if(installationId==null || installationId.equals("")){
                throw new ParameterException("Anläggningsnummer måste vara satt.");
            }

            Vector fieldsCt = new Vector(6);

            buff = new StringBuffer(400);
            buff.append(" select c.case_id, c.CASE_TYPE_ID, c.CASE_NAME, c.CUSTOMER_ID,");
            buff.append(" c.STATUS_ID, c.DISTRICT_ID, c.INSTALLATION_ID,");
            buff.append(" c.CASE_INFO, c.NETWORK, c.ADDRESS_TYPE, c.ADDRESS_SEQ, ");
            buff.append(" c.INSTALLER_NR, to_char(c.CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), ct.NAME, cs.STATUS_NAME, ");
            buff.append(" c.PARENT_CASE_ID, c.ORDERER_ID, ct.TYPE_OF_CASE ");
            buff.append(" from arendeadm.CASE_INFO c, arendeadm.case_type ct, "+ CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS")+" cs, "
                        + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")+" ctime ");
            // One result row is produced for each matching connection row. If a case type is
            // connected to the same timestamp more than once, the case appears more than once.
            buff.append(" where ctime.CASE_TYPE_ID = ct.CASE_TYPE_ID ");
            buff.append(" and ct.case_type_id = c.case_type_id ");
            buff.append(" and cs.status_id = c.status_id ");
            buff.append(" and c.STATUS_ID not in (4,3) ");

            addStringFieldToSql(buff, fieldsCt, " AND c.INSTALLATION_ID =?", installationId);
            addStringFieldToSql(buff, fieldsCt, " AND c.NETWORK =?", network);
            // timestampId is passed as a String but added through the int variant, which is why it
            // is not quoted in the clause.
            addIntFieldToSql(buff, fieldsCt, " AND ctime.TIMESTAMP_ID =?", timestampId);

            pstmt = conn_arende.prepareStatement(buff.toString());

            addAllValuesToSql(pstmt, fieldsCt);

            rs = pstmt.executeQuery();

            // The fetch size is used only as the initial capacity of the Vector. It does not limit
            // how many rows are read.
            retVect = new Vector(rs.getFetchSize());
            while (rs.next()) {
                cb = new CaseBeanData();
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
                cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr));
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

                retVect.addElement(cb);
            }

            // Never null on success: an installation with no matching cases gives an empty Vector.
            return retVect;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    sqlEx.getMessage(), getClass().getName() + ".getActiveCaseByInstallation()",
                    "Ärendedatabasen", sqlEx);
        } catch (Exception ex) {
            throw new DAOException("Ett databasfel uppstod när ett Nytt eller Pågående ärende skulle hämtas.",
                    ex.getMessage(), getClass().getName() + ".getActiveCaseByInstallationAndCasetype()",
                    "Ärendedatabasen", ex);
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
    }

    /**
     * @return the region id of the district, or null if none is found or an error occurs.
     */
    public String getRegionByDistrict(String districtId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        String regionId = null;
        try {
            buff.append(" select r.REGION_ID ");
            buff.append(" from arendeadm.DISTRICT r ");
            buff.append(" where r.DISTRICT_ID = ?");
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, districtId);
            rs = stmt.executeQuery();
            // Every row overwrites regionId, so the last row wins. A null REGION_ID gives "",
            // while no matching district leaves null.
            while (rs.next()) {
                tmpstr = rs.getString(1);
                regionId = rs.wasNull() ? "" : tmpstr;
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so callers get null and cannot tell "not found"
            // from a failure.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return regionId;
    }

    /**
     * @return the districts, optionally limited to a region, as list box data.
     */
    public Collection getDistrictList(String regionId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = new Vector();
        try {
            // An empty region id is treated the same as null: all districts are listed.
            boolean hasRegion = null != regionId && !regionId.equals("");
            buff.append("select distinct d.DISTRICT_ID, d.DISTRICT ");
            buff.append("from arendeadm.DISTRICT d ");
            // "1=1" lets the optional region clause always start with "and".
            buff.append(" where 1=1 ");
            if (hasRegion) {
                buff.append(" and d.region_id = ?");
            }
            buff.append(" order by d.district");
            stmt = conn.prepareStatement(buff.toString());
            if (hasRegion) {
                stmt.setString(1, regionId);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                data = new ListBoxBeanData();

                tmpstr = rs.getString(1);
                data.setId(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                data.setName(rs.wasNull() ? "" : tmpstr);

                district_list.add(data);
            }
        } catch (Exception e) {
            // On failure the rows read so far are returned, and the list may be empty.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return district_list;
    }

    /**
     * Gives the active case types, optionally limited to a district and a case type group.
     * @param districtId Can be null
     */
    public Collection getCaseTypeList(String districtId, String caseTypeGroupId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer();
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = new Vector();
        try {
            // An empty string counts as absent for both filters, the same as null.
            boolean hasDistrict = null != districtId && !districtId.equals("");
            boolean hasCaseTypeGroup = null != caseTypeGroupId && !caseTypeGroupId.equals("");
            buff.append("select distinct(ct.CASE_TYPE_ID), ct.NAME ");
            buff.append("from arendeadm.CASE_TYPE ct ");
            if (hasDistrict) {
                buff.append(", arendeadm.HANDLING_GROUP hg");
            }
            // Case types with TYPE_OF_CASE 6 are always left out, whatever the filters.
            buff.append(" where ct.TYPE_OF_CASE != 6 ");
            if (hasDistrict) {
                buff.append(" and hg.district_id = ?");
            }
            if (hasCaseTypeGroup) {
                buff.append(" and ct.TYPE_OF_CASE = ?");
            }
            if (hasDistrict) {
                buff.append(" and hg.case_type_id = ct.case_type_id ");
            }
            buff.append(" order by ct.name");
            stmt = conn.prepareStatement(buff.toString());
            // Parameters are bound in the order their clauses were appended: the district first,
            // then the case type group. Reordering the clauses above requires reordering these
            // binds.
            int param = 0;
            if (hasDistrict) {
                stmt.setString(++param, districtId);
            }
            if (hasCaseTypeGroup) {
                stmt.setString(++param, caseTypeGroupId);
            }
            rs = stmt.executeQuery();

            // Activity is checked in Java against a second lookup on the same connection. It runs
            // after the main query has executed but before its rows are read.
            Collection activeCaseTypes = getActiveCaseTypes(conn);


            while (rs.next()) {
                // Rows whose case type is not in the active set are skipped, so the list can be
                // shorter than the query result.
                if (isActiveCaseType(activeCaseTypes, rs.getString(1))) {
                    data = new ListBoxBeanData();

                    tmpstr = rs.getString(1);
                    data.setId(rs.wasNull() ? "" : tmpstr);
                    tmpstr = rs.getString(2);
                    data.setName(rs.wasNull() ? "" : tmpstr);

                    district_list.add(data);
                }
            }
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        return district_list;
    }

    /**
     * Gives the users in the handling group of the case type, optionally limited to a district.
     * @param districtId Can be null
     */
    public Collection getHandlingGroupList(String districtId, String caseTypeId, Connection conn) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer buff = null;
        String tmpstr = null;
        ListBoxBeanData data = null;
        Vector district_list = null;
        try {
            // An empty case type gives an empty list without a query. A null case type throws
            // here, is logged, and the method returns null.
            if (caseTypeId.equalsIgnoreCase("")) {
                return new Vector(0);
            }
            // Only null drops the district filter. Unlike getCaseTypeList, an empty districtId
            // takes this branch, fails in parseInt below, and the method returns null.
            if (null != districtId) {
                buff = new StringBuffer(" select au.firstname, au.lastname, au.username ").
                        append(" from arendeadm.USER_HANDLING_GROUP uhg, ").
                        append(" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg ").
                        append(" where hg.case_type_id = ? ").
                        append(" and hg.district_id = ? ").
                        append(" and hg.handling_group_id = uhg.handling_group_id and uhg.user_id = au.userid ").
                        append("order by uhg.sort_order");
            } else {
                buff = new StringBuffer(" select au.firstname, au.lastname, au.username ").
                        append(" from arendeadm.USER_HANDLING_GROUP uhg, ").
                        append(" arendeadm.ACS_USER au, arendeadm.HANDLING_GROUP hg ").
                        append(" where hg.case_type_id = ? ").
                        append(" and hg.handling_group_id = uhg.handling_group_id and uhg.user_id = au.userid ").
                        append("order by uhg.sort_order");
            }
            pstmt = conn.prepareStatement(buff.toString());
            // Both ids must be numeric strings. For example "12" binds as 12, while "" or "x"
            // throws NumberFormatException, which is logged and gives a null result.
            pstmt.setInt(1, Integer.parseInt(caseTypeId));
            if (null != districtId) {
                pstmt.setInt(2, Integer.parseInt(districtId));
            }
            rs = pstmt.executeQuery();

            district_list = new Vector();
            while (rs.next()) {
                data = new ListBoxBeanData();

                // The username is used as the id without a null check.
                data.setId(rs.getString(3));
                tmpstr = rs.getString(1);
                data.setName(rs.wasNull() ? "" : tmpstr);
                tmpstr = rs.getString(2);
                // The name is first and last name joined by a space. A null first name gives "
                // Smith", and a null last name gives "Anna ".
                data.setName(data.getName() + " " + (rs.wasNull() ? "" : tmpstr));

                district_list.add(data);
            }
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
            } catch (Exception ignore) {
            }

        }
        // Null if anything failed before the Vector was created, otherwise the users in
        // sort_order; the list may be empty.
        return district_list;
    }

}
