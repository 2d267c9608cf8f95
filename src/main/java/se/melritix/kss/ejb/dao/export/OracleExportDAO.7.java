package se.melritix.kss.ejb.dao.export;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.KeyInfoBeanData;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.util.crystal.CrystalReportWrapper;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

    /**
     * Joins every id the statement returns with "-" in result order, e.g. rows T1, T2, T3 give
     * "T1-T2-T3"; no rows give an empty string. The statement belongs to the caller and is not
     * closed here.
     */
    private String getNewTrafoIds(String caseId, PreparedStatement stmt_ctrNew) throws ApplicationException {
        ResultSet rs = null;
        String trafoIds = "";

        try {
            stmt_ctrNew.setString(1, caseId);
            rs = stmt_ctrNew.executeQuery();
            boolean first = true;
            while (rs.next()) {
                if (first) {
                    trafoIds = rs.getString(1);
                    first = false;
                } else {
                    trafoIds += "-" + rs.getString(1);
                }
            }

        } catch (SQLException sqlEx) {
            throw new DAOException("Error when loading new trafos information", sqlEx.getMessage(),
                    getClass().getName() + ".getNewTrafoIds()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error when loading new trafos information", e.getMessage(),
                    getClass().getName() + ".getNewTrafoIds()", "ANLDB", e);
        } finally {
            // Only the result set is released; the caller keeps the statement open for reuse.
            closeSocket(rs);
        }
        return trafoIds;
    }

    /**
     * Looks up the contract end date through the parent case of the given case id, formatted
     * YYYY-MM-DD; when no row matches the expiry date is left unchanged.
     */
    private void populateCustomerContractExpiryDate(CompositeExportCaseVO caseVO, Connection conn_case)
            throws SQLException {
        StringBuilder query = new StringBuilder(200);
        query.append("select to_char(cci.end_date, 'YYYY-MM-DD')").append(" from arendeadm.case_info ci, ")
                .append("arendeadm.wms_case_contract_info cci").append(" where ci.parent_case_id = cci.case_id")
                .append(" and ci.case_type_id = ?").append(" and ci.case_id = ?");
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            statement = conn_case.prepareStatement(query.toString());
            // The case type is bound as a string, matching how the other case type ids in this
            // class are compared.
            statement.setString(1, String.valueOf(184));
            statement.setString(2, caseVO.getParentCaseId());
            resultSet = statement.executeQuery();
            if (resultSet.next()) {
                caseVO.setCustomerContractExpiryDate(resultSet.getString(1));
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            closeSocket(resultSet, statement, null);
        }
    }

    /**
     * Builds the export query for one case using Oracle (+) outer joins, so optional data comes
     * back as null columns instead of dropping the case.
     */
    private String getCaseQuery(SearchResultWorkOrdersVO exportCase) throws DAOException {
        StringBuffer caseQuery = new StringBuffer(400);
        // With an installation case id, installation, network and customer come from that case
        // (c2) instead of the parent case, and the same test later picks the join to c2, so the
        // two branches must stay paired.
        if (!StringUtil.isBlank(exportCase.getInstallationCaseId())) {
            caseQuery.append(" select c.case_id, c.parent_case_id, c2.installation_id, c2.network, c2.customer_id, c.address_type, ");
        } else {
            caseQuery.append(" select c.case_id, c.parent_case_id, c.installation_id, c.network, c.customer_id, c.address_type, ");
        }
        // The case date column falls back to the case's own date when no row with timestamp 233
        // exists for the case; otherwise the value depends on the configuration branch below.
        caseQuery.append(
                " c.address_seq, decode(ct_utf_datum.timestamp_id, null, nvl(to_char(c.case_date, 'YYYY-MM-DD'), ' '), ");

        // Both branches close the decode opened above, so each must keep its two closing
        // parentheses or the select list no longer parses.
        if (WMSConfig.getServerProperty().getUseInternalResources()) {
            caseQuery.append(" nvl(to_char(ct_utf_datum.timestamp_date, 'YYYY-MM-DD'), c.case_date)), ");
        } else {
            caseQuery.append(" nvl(to_char(c.case_date, 'YYYY-MM-DD'), c.case_date)), ");
        }
        caseQuery.append(" c.case_info, cr.reason_name, c.case_type_id, c.case_name, ct.name, t.timestamp_sign, to_char(t.timestamp_date,'YYYY-MM-DD'), ");
        caseQuery.append(" cm.METERNO, ci.PHASENO, cm.METER_SORT, cm.COUNTERS, cc.CLOCK_ID, cc.FUNCTION_ID, ");
        caseQuery.append(" ci.CALCULATION_METHOD, ci.FUSE, ci.MEASURE_METHOD, ci.METER_BOARD, ci.READING_INTERVAL, ");
        caseQuery.append(" ci.READING_METHOD, ci.TARIFF, c3.installer_nr, c.contact_id, c.AGREED_CASE_DATE, c2.PARENT_CASE_ID, ");
        caseQuery.append(" c.parent_case_type_id ");
        caseQuery.append(" , misc_info_installer_phone.value installer_phone, misc_info_installer_mobile.value installer_mobile ");
        caseQuery.append(" , misc_info_author_installer.value author_installer, acs.firstname, acs.lastname ");
        caseQuery.append(" , misc_info_project_no.value ");
        caseQuery.append(" , acs2.firstname, acs2.lastname  ");
        caseQuery.append(" , c2.ORDERER_ID");

        caseQuery.append(" from arendeadm.case_info c, arendeadm.case_info c2, ");
        caseQuery.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " cr, arendeadm.case_type ct, ");
        caseQuery.append(" " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " t, ");
        caseQuery.append("arendeadm.wms_case_meter_info cm , arendeadm.wms_case_installation_info ci, ");
        caseQuery.append(" arendeadm.wms_case_clock_info cc, ");
        caseQuery.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct_utf_datum ");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_installer_phone");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_installer_mobile");
        caseQuery.append(" , arendeadm.wms_case_misc_info misc_info_author_installer");
        caseQuery.append(", arendeadm.wms_case_misc_info misc_info_project_no");
        caseQuery.append(", arendeadm.case_info c3");
        caseQuery.append(", arendeadm.acs_user acs");
        caseQuery.append(" , arendeadm.acs_user acs2");

        caseQuery.append(" where c.parent_case_type_id = ct.case_type_id ");
        caseQuery.append(" and c.case_reason_id = cr.reason_id(+) ");
        if (!StringUtil.isBlank(exportCase.getInstallationCaseId())) {
            // The installation case id is inlined as a literal, not bound, so the only bind
            // parameter stays the case id below; doubling each single quote keeps an id like O'1 a
            // single SQL string, 'O''1'.
            caseQuery.append(" and '" + exportCase.getInstallationCaseId().replace("'", "''") + "' = c2.case_id ");
        } else {
            caseQuery.append(" and c.parent_case_id = c2.case_id ");
        }
        caseQuery.append(" and c.case_id = t.case_id ");
        caseQuery.append(" and c2.case_id = cm.case_id(+) ");
        caseQuery.append(" and c2.case_id = ci.case_id(+) ");
        caseQuery.append(" and c2.case_id = cc.case_id(+) ");
        caseQuery.append(" and c2.parent_case_id = c3.case_id(+) ");
        // Timestamp 1 is an inner join, so a case without that timestamp row yields no result at
        // all, unlike the outer-joined lookups around it.
        caseQuery.append(" and t.timestamp_id = 1 ");
        // The (+) on both conditions makes timestamp 233 optional; dropping it from either one
        // turns this into an inner join and removes cases without that timestamp.
        caseQuery.append(" and ct_utf_datum.CASE_ID(+) = c.case_id");
        caseQuery.append(" and ct_utf_datum.TIMESTAMP_ID(+) = 233");
        // Each misc info alias is keyed on the parent of c2 together with its own type code, so
        // every alias yields at most the rows of one type and stays null when missing.
        caseQuery.append(" and c2.parent_case_id = misc_info_installer_phone.CASE_ID(+) ");
        caseQuery.append(" and misc_info_installer_phone.CASE_MISC_INFO_TYPE(+) = '27' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_installer_mobile.CASE_ID(+) ");
        caseQuery.append(" and misc_info_installer_mobile.CASE_MISC_INFO_TYPE(+) = '28' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_author_installer.CASE_ID(+) ");
        caseQuery.append(" and misc_info_author_installer.CASE_MISC_INFO_TYPE(+) = '10' ");
        caseQuery.append(" and c2.parent_case_id = misc_info_project_no.CASE_ID(+) ");
        caseQuery.append(" and misc_info_project_no.CASE_MISC_INFO_TYPE(+) = '51' ");

        caseQuery.append(" and t.timestamp_sign = acs.username(+)");
        caseQuery.append(" and c2.handler_user = acs2.username(+)");

        // This is the only bind parameter; the caller must set the case id at index 1.
        caseQuery.append(" and c.case_id = ? ");

        // Several rows can come back per case through the outer joins on installation info; this
        // ordering decides which row a caller reading only the first one sees.
        caseQuery.append(" order by ci.before_change ");

        return caseQuery.toString();
    }

    /**
     * Copies tariff, fuse and method descriptions from the installation onto the case, but only
     * when Crystal reporting is inactive and the parent case type is 180, 170 or 160; otherwise
     * the case keeps its own values.
     */
    private void addMissingCaseInfoOnNewConnectioncases(CompositeExportCaseVO caseVO,
                                                        CompositeExportInstallationVO instVO, String parentCaseTypeId) {

        if (!CrystalReportWrapper.isActive()) {
            if (String.valueOf(180).equals(parentCaseTypeId)
                    || String.valueOf(170).equals(parentCaseTypeId)
                    || String.valueOf(160).equals(parentCaseTypeId)) {
                caseVO.setTariffName(instVO.getTariffName());
                caseVO.setFuse(instVO.getFuse());
                caseVO.setCalculationMethodDesc(instVO.getCalculationMethodDesc());
                caseVO.setMeasureMethodDesc(instVO.getMeasureMethodDesc());
                caseVO.setReadingIntervalDesc(instVO.getReadingIntervalDesc());
                caseVO.setReadingMethodDesc(instVO.getReadingMethod());
            }
        }
    }

    /**
     * Replaces the reason name with the one from the parent's parent case. A blank parent case id
     * skips the lookup entirely, and a query with no match leaves the current reason as it is.
     */
    private void setReasonFromMainCase(CompositeExportCaseVO caseVO, Connection connArende) {
        PreparedStatement s = null;
        ResultSet rset = null;

        if (StringUtil.isBlank(caseVO.getParentCaseId())) {
            return;
        }

        try {
            // The bound value is the parent case id, used as C1, so the reason read is that of
            // C1's parent, one level further up.
            s = connArende.prepareStatement(
                    "select cr.reason_name from arendeadm.casE_info c1, arendeadm.case_info c2, arendeadm.case_reason cr "
                            + " where C1.CASE_ID = ? and C1.PARENT_CASE_ID = C2.CASE_ID "
                            + " and c2.case_reason_id = CR.REASON_ID ");
            s.setString(1, caseVO.getParentCaseId());
            rset = s.executeQuery();

            if (rset.next()) {
                caseVO.setReasonName(rset.getString(1));
            }

        } catch (SQLException doNothing) {
            // The reason is optional; a failed lookup leaves it unset
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception closeEx) {
            }
            try {
                if (s != null) {
                    s.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Returns one KeyInfoBeanData per row with only the key number set; an empty list when nothing
     * matches. The statement is left open and its parameters cleared so the caller can run it
     * again.
     */
    private ArrayList retrieveKeyInformation(String propertyNo, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;
        try {
            stmt.setString(1, propertyNo);

            rs = stmt.executeQuery();
            // This buffer is never filled; only the list is returned.
            StringBuffer key = new StringBuffer();
            ArrayList list = new ArrayList();
            KeyInfoBeanData keyinfo = null;
            while (rs.next()) {
                keyinfo = new KeyInfoBeanData();
                keyinfo.setKiKeyNo(rs.getString(1));
                list.add(keyinfo);
            }
            rs.close();
            stmt.clearParameters();
            return list;
        }

        catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när nyckelinformation skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".retrieveKeyInformation()",
                    "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när nyckelinformation skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".retrieveKeyInformation()",
                    "NORADB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }

        }
    }

    /**
     * Method which retrieves future and current provider and balance actor
     */
    private void getLevAndBalansActor(CompositeExportInstallationVO instVO, String date,
                                      PreparedStatement stmt_new, PreparedStatement stmt_old) throws DAOException {
        // Both statements take installation id, network and date in that order; a missing row
        // leaves the matching fields unset, while a null column is stored as an empty string.
        ResultSet rs = null;
        try {
            // Future provider
            stmt_new.setString(1, instVO.getInstallationId());
            stmt_new.setString(2, instVO.getNetwork());
            stmt_new.setString(3, date);

            rs = stmt_new.executeQuery();
            if (rs.next()) {
                instVO.setFutureProviderDesc(rs.getString(1) != null ? rs.getString(1) : "");
                instVO.setFutureBalansDesc(rs.getString(2) != null ? rs.getString(2) : "");

            }
            // The first result set is closed before rs is reassigned, since the finally block only
            // sees the last one.
            rs.close();
            stmt_new.clearParameters();

            // Current provider
            stmt_old.setString(1, instVO.getInstallationId());
            stmt_old.setString(2, instVO.getNetwork());
            stmt_old.setString(3, date);

            rs = stmt_old.executeQuery();
            if (rs.next()) {
                instVO.setCurrentProviderDesc(rs.getString(1) != null ? rs.getString(1) : "");
                instVO.setCurrentBalansDesc(rs.getString(2) != null ? rs.getString(2) : "");
            }

            rs.close();
            stmt_old.clearParameters();
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när leverantör och balansansvarig  skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getLevAndBalansActor()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när leverantör och balansansvarig skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getLevAndBalansActor()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }

        }
    }

    /**
     * Method which retrieves name of contact person
     */
    private String getContactName(String contactId, PreparedStatement stmt) throws DAOException {
        ResultSet rs = null;
        String name = "";
        try {
            stmt.setString(1, contactId);

            rs = stmt.executeQuery();
            if (rs.next()) {
                name = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            stmt.clearParameters();
            return name;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när kontaktperson skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getContactName()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när kontaktperson skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getContactName()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which retrieves installer description
     */
    private String getInstallerDesc(String installerNo, PreparedStatement stmt_installer) throws DAOException {
        ResultSet rs = null;
        String installer = "";
        try {
            stmt_installer.setString(1, installerNo);

            rs = stmt_installer.executeQuery();
            if (rs.next()) {
                installer = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            stmt_installer.clearParameters();
            return installer;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatör skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getInstallerDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när installatör skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getInstallerDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get calculation method description
     */
    private String getCalculationMethodDesc(String calculationMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String calculationMethodDesc = "";
        try {
            pstmt.setString(1, calculationMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                calculationMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();
            return calculationMethodDesc;

        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getCalculationMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avräkningsmetodsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getCalculationMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get measure method description
     */
    private String getMeasureMethodDesc(String measureMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String measureMethodDesc = "";
        try {
            pstmt.setString(1, measureMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                measureMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
            return measureMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getMeasureMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när mätmetodsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getMeasureMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which retrieves receiver name and cell phone for case
     */
    private CompositeExportCaseVO getReceiverInfo(String caseId, Connection conn_case,
                                                  CompositeExportCaseVO compositeExportCaseVO) throws DAOException {
        ResultSet rs = null;
        PreparedStatement stmt_receiver = null;
        try {
            stmt_receiver = conn_case.prepareStatement(
                    "select au.firstname, au.lastname, au.cellphone from arendeadm.case_timestamp ct, arendeadm.acs_user au where case_id = ? and timestamp_id = 2 and timestamp_date is not null and ct.timestamp_sign=au.username(+)");
            stmt_receiver.setString(1, caseId);
            rs = stmt_receiver.executeQuery();
            if (rs.next()) {
                compositeExportCaseVO.setReceiverFirstName(rs.getString(1) != null ? rs.getString(1) : "");
                compositeExportCaseVO.setReceiverLastName(rs.getString(2) != null ? rs.getString(2) : "");
                compositeExportCaseVO.setReceiverCellPhone(rs.getString(3) != null ? rs.getString(3) : "");
            }
            rs.close();
            return compositeExportCaseVO;
        } catch (SQLException sqlEx) {
            throw new DAOException("Error when loading the receiver ", sqlEx.getMessage(),
                    getClass().getName() + ".getReceiverInfo()", "ARENDEDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Error when loading the receiver ", e.getMessage(),
                    getClass().getName() + ".getReceiverInfo()", "ARENDEDB", e);
        } finally {
            // The statement is closed only when a result set was obtained, so a failure inside
            // executeQuery leaves it open.
            try {
                if (rs != null) {
                    stmt_receiver.close();
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get reading method description
     */
    private String getReadingMethodDesc(String readingMethod, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingMethodDesc = "";
        try {
            pstmt.setString(1, readingMethod);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                readingMethodDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }
            rs.close();
            pstmt.clearParameters();
            return readingMethodDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingMethodDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningssättsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getReadingMethodDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

    /**
     * Method which get reading interval description
     */
    private String getReadingIntervalDesc(String readingInterval, PreparedStatement pstmt) throws DAOException {
        ResultSet rs = null;
        String readingIntervalDesc = "";
        try {
            pstmt.setString(1, readingInterval);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                readingIntervalDesc = rs.getString(1) != null ? rs.getString(1) : "";
            }

            rs.close();
            pstmt.clearParameters();
            return readingIntervalDesc;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
                    sqlEx.getMessage(),
                    getClass().getName() + ".getReadingIntervalDesc()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                    "Ett databasfel uppstod när avläsningsintervallsbeskrivning skulle hämtas.",
                    e.getMessage(),
                    getClass().getName() + ".getReadingIntervalDesc()",
                    "ANLDB", e);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception closeEx) {
            }
        }
    }

}
