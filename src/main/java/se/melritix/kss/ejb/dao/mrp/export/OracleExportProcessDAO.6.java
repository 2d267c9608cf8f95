package se.melritix.kss.ejb.dao.mrp.export;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;
import se.melritix.kss.ejb.dao.export.OracleBaseExportDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.NeighbourVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportProcessDAO extends OracleBaseExportDAO {
    Connection arende_conn = null;

    CompositeExportVO exportResult = null;

    public CompositeExportVO getFlyttavlasningSKORT(ExportMeterReadingVO meterVO) throws DAOException {
        // Each run takes its own number from the shared counter. Every log line of the run carries
        // it, so concurrent exports can be told apart in the log.
        int thiscounter = counter++;
        ArrayList errorPosts = new ArrayList(10);

        // exportResult starts as null in this class, so it must be assigned before this method is
        // called. The same instance is filled in and returned, so a second call overwrites the
        // first call's result.
        exportResult.setSearchCriteria(meterVO);
        exportResult.setErrorPosts(errorPosts);
        // A blank registration date falls back to today, and that date becomes the reference for
        // the months-since-read filter below.
        exportResult.setExportDate(meterVO.getRegDate().equals("") ? KSSUtil.getCurrentDateAsString() : meterVO.getRegDate());

        BaseLogHandler.debug(getClass().getName(), true, "START EXPORT NUMBER " + thiscounter + " User " + getUser() + " getFlyttavlasningSKORT.");
        try {

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Searching cases.");
            ArrayList foundBaseInstallations = performFlyttavlasningSKORT(meterVO);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations found.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " removeIsReadInXMonths. ");
            // The filters run before any detail lookup, so the later per-installation queries only
            // run for rows that survive.
            removeIsReadInXMonths(foundBaseInstallations, exportResult.getExportDate(), -1);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " removeIsReadInXMonths. ");
            removeInstallationThatIsNotSelfReadable(foundBaseInstallations);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching installation information.");
            getInstallationAvlInfoFromInstallationId(foundBaseInstallations);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " Fetching reading information.");
            fetchMeasurandAndReadingInfo(foundBaseInstallations, meterVO);

            BaseLogHandler.debug(getClass().getName(), true, "XP" + thiscounter + " " + foundBaseInstallations.size() + " installations left.");

            calculateAnnualConsumptions(foundBaseInstallations, meterVO);
            getLatestAnnualConsumptions(foundBaseInstallations, meterVO);

            fetchCustomerAddresses(foundBaseInstallations, meterVO);

            fetchInvoiceAddresses(foundBaseInstallations, meterVO);

            fetchKeyInformation(foundBaseInstallations, meterVO);

            // The filtered and enriched list replaces the export's reading vector. Totals and
            // sorting are computed from it in the next two steps.
            exportResult.setExportReadingVec(new Vector(foundBaseInstallations));
            exportResult.setErrorPosts(errorPosts);

            setExportResultNumbers(meterVO, exportResult);

            sortSelection(meterVO, exportResult);

            BaseLogHandler.debug(getClass().getName(), true, "END EXPORT NUMBER " + thiscounter + " User " + getUser() + " getFlyttavlasningSKORT.");

        } catch (DataNotFoundException dnfe) {
            // No rows found is not treated as an error. The method still returns exportResult with
            // whatever fields were set before the exception.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[DAO] OracleExportDAO.getArsavlasningarManuell, DataNotFoundException. MeterVo: " + meterVO);
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(),
                    getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(),
                    getClass().getName() + ".getArsavlasningarManuell()", "ANLDB", e);
        } finally {

            // Closes the statements the helper steps left open, on success and on failure alike.
            closeAllStatements();

        }

        return exportResult;
    }

    /**
     * Reads every row of the MRP_FLYTTPROCESS_SKORT_AVFLYTT view with no filter and builds one
     * reading per row, each with its installation attached. The date computed below is not used in
     * the query.
     */
    private ArrayList performFlyttavlasningSKORT(ExportMeterReadingVO meterVO) throws Exception {
        PreparedStatement stmtCaseSelection = null;

        ResultSet rsMatchingCases = null;
        ArrayList foundBaseInstallations = new ArrayList(100);

        CompositeExportInstallationVO instvo = null;
        CompositeExportReadingVO ereading = null;
        BaseLogHandler.debug(getClass().getName(), true, " performFlyttavlasningSKORT() begin");

        String date = meterVO.getRegDate();
        if (!KSSUtil.isDate(date)) {
            date = KSSUtil.getCurrentDateAsString();
        }

        try {

            stmtCaseSelection = arende_conn.prepareStatement(" select  INSTALLATION_ID, NETWORK, CASE_ID, CASE_DATE  from MRP_FLYTTPROCESS_SKORT_AVFLYTT ");

            BaseLogHandler.debug(getClass().getName(), true, " performFlyttavlasningSKORT() stmt = " + caseSqlForScardReminder);

            rsMatchingCases = stmtCaseSelection.executeQuery();
            while (rsMatchingCases.next()) {

                ereading = null;
                ereading = new CompositeExportReadingVO();
                instvo = new CompositeExportInstallationVO();
                // Each column is passed through NVL before it is stored in the value object.
                instvo.setInstallationId(NVL(rsMatchingCases.getString(1)));
                instvo.setNetwork(NVL(rsMatchingCases.getString(2)));
                ereading.setCompositeExportInstallationVO(instvo);
                ereading.setCaseId(NVL(rsMatchingCases.getString(3)));

                String tmp = rsMatchingCases.getString(4);
                // A blank case date is replaced by the current date, so every reading gets a case
                // time.
                java.util.Date caseDate = StringUtil.isBlank(tmp) ? KSSUtil.getCurrentDate() : DateUtil.parseSimpleDate(tmp);
                ereading.setCaseDateTime(caseDate);

                foundBaseInstallations.add(ereading);
            }
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (stmtCaseSelection != null) {
                    stmtCaseSelection.close();
                }
            } catch (Exception ignore) {
            }
            try {
                if (rsMatchingCases != null) {
                    rsMatchingCases.close();
                }
            } catch (Exception ignore) {
            }
        }
        return foundBaseInstallations;
    }

    /**
     * Builds the neighbour query on top of the given SQL. The caller's SQL must select ten columns
     * in the order read below and end in a WHERE clause, because only "and" conditions are
     * appended. All user values are bound as parameters. Only the apartment range is inlined, and
     * it is formatted from a parsed int.
     */
    protected Vector getNeighbours(PreparedStatement pstmt_cust, PreparedStatement pstmt_adr, Connection conn, String sql, CompositeExportInstallationVO instvo) throws DAOException {

        java.sql.ResultSet rs = null;
        java.sql.PreparedStatement stmt = null;
        try {


            StringBuffer b = new StringBuffer(sql);
            // Values bound to the placeholders below, in order
            ArrayList params = new ArrayList();

            // A five-character postcode is stored with a space after the third character, for
            // example "12345" becomes "123 45". Any other length is matched as it stands.
            if (instvo.getPostCode() != null && instvo.getPostCode().length() == 5) {
                // Postcode with space in between
                b.append(" and POSTCODE = ?");
                params.add(instvo.getPostCode().substring(0, 3)
                        + " " + instvo.getPostCode().substring(3));
            } else {
                b.append(" and POSTCODE = ?");
                params.add(instvo.getPostCode());
            }

            b.append(" and UPPER(POSTADDRESS) = UPPER(?)");
            params.add(instvo.getPostAddress());
            b.append(" and UPPER(STREET) = UPPER(?)");
            params.add(instvo.getStreet());
            b.append(" and STREETNO = ?");
            params.add(instvo.getStreetNo());

            if (instvo.getLetter() != null && !instvo.getLetter().equals("")) {
                b.append(" and UPPER(LETTER) = UPPER(?)");
                params.add(instvo.getLetter());
            }

            if (instvo.getStairs() != null && !instvo.getStairs().equals("")) {
                String stairs = instvo.getStairs();
                stairs = stairs.toUpperCase().trim();
                // "0=1" seeds the OR group, so each variant below can start with "or". The group
                // as a whole then matches if any variant does.
                b.append(" and (0=1 ");

                // A parking-style value without a dash, such as "PL 3", gives "3" and is matched
                // as "PL 3", "PL3" and "PL-3".
                if (stairs.indexOf("PL") != -1) {
                    int sign = stairs.indexOf("-");
                    String plNr = "";
                    if (sign != -1) {
                        plNr = stairs.substring(sign);
                    } else {
                        try {
                            // A two-character value like "PL" gives an empty number. The substring
                            // call is wrapped, and any failure is logged with plNr left empty.
                            plNr = stairs.substring(2).trim();
                        } catch (Exception e) {
                            BaseLogHandler.error("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", false, e);
                        }
                    }

                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL " + plNr);
                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL" + plNr);
                    b.append(" or UPPER(stairs) = ? ");
                    params.add("PL-" + plNr);
                } else if (stairs.indexOf("TR") != -1) {

                    // A floor value such as "2 TR" keeps the text before "TR" ("2") and matches
                    // both "2TR..." and "2 TR..." with any suffix.
                    int sign = stairs.indexOf("TR");
                    String plNr = "";
                    plNr = stairs.substring(0, sign).trim();
                    b.append(" or UPPER(stairs) like ? ");
                    params.add(plNr + "TR%");
                    b.append(" or UPPER(stairs) like ? ");
                    params.add(plNr + " TR%");
                } else {
                    // Other stairs values must match after trimming and upper-casing both sides.
                    b.append(" or TRIM(UPPER(stairs)) = ? ");
                    params.add(stairs);
                }

                b.append(" )");

            }


            if (instvo.getApartmentNo() != null && !instvo.getApartmentNo().equals("")) {
                try {
                    // A numeric apartment number widens the search to ten apartments either side,
                    // clamped at 0. For example "0005" gives the range "0000" to "0015". A
                    // non-numeric value skips this filter.
                    int apNo = Integer.parseInt(instvo.getApartmentNo());

                    int min = (apNo - 10) < 0 ? 0 : (apNo - 10);
                    int max = (apNo + 10);


                    java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
                    nf.setGroupingUsed(false);
                    // The bounds are zero-padded to the width of the input, because apartmentno is
                    // compared as a string. "0015" sorts correctly against "0005", but "15" would
                    // not.
                    nf.setMinimumIntegerDigits(instvo.getApartmentNo().length());

                    b.append(" and apartmentno <= '").append(nf.format(max)).append("' ");
                    b.append(" and apartmentno >= '").append(nf.format(min)).append("' ");
                } catch (NumberFormatException nfe) {
                }
            }

            // The installation itself is never returned as its own neighbour.
            b.append(" and installation_id != ? ");
            params.add(instvo.getInstallationId());

            b.append(" order by apartmentno ");

            stmt = conn.prepareStatement(b.toString());
            // Parameters are bound in the order they were appended, and all of them as strings.
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, (String) params.get(p));
            }
            rs = stmt.executeQuery();

            Vector list = new Vector();

            CompositeExportCustomerVO customer = null;
            // One customer object is reused for all rows. The customer id is overwritten for each
            // row before the lookup.
            customer = new CompositeExportCustomerVO();
            while (rs.next()) {
                NeighbourVO neighbour = new NeighbourVO();
                neighbour.setInstallationId(rs.getString(1));
                customer.setCustomerId(rs.getString(2));
                try {
                    customer = loadCustomerWithAddress(pstmt_cust, pstmt_adr, customer);
                } catch (Exception e) {
                    // A neighbour whose customer cannot be loaded is skipped, not reported.
                    continue;
                }
                neighbour.setFirstName(customer.getFirstName());
                neighbour.setLastName(customer.getLastName());

                neighbour.setStairs(rs.getString(3));
                neighbour.setEntrance(rs.getString(4));

                neighbour.setStreet(rs.getString(5));
                neighbour.setStreetNo(rs.getString(6));
                neighbour.setLetter(rs.getString(7));
                neighbour.setApartmentNo(rs.getString(8));
                neighbour.setCategoryCodeDesc(rs.getString(9));
                neighbour.setMeterBoard(rs.getString(10));

                list.add(neighbour);

                // At most 20 neighbours are returned, the first ones in apartment order.
                if (list.size() == 20) {
                    break;
                }
            }
            rs.close();

            return list;

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", sqlEx.getMessage(),
                    getClass().getName() + ".getNeighbours()", "NORADB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", e.getMessage(),
                    getClass().getName() + ".getNeighbours()", "NORADB", e);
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

    }

    /**
     * Two steps on the case connection, and they must run in this order. First, the update moves
     * matching cases from status 2 to status 3. Then the query reads status-3 cases that still
     * lack the verify timestamp. Reversing the steps would leave out the cases just promoted.
     */
    public CompositeExportVO getVerifyingFileToSemko(ExportMeterReadingVO meterVO,
            Connection inst_conn, Connection meter_conn, Connection cust_conn, Connection arende_conn, Connection conn_nora)
            throws DAOException {

        Statement stmt_arende = null;
        PreparedStatement stmt_anl = null;
        PreparedStatement stmt_mat = null;
        ResultSet rset_arende = null;
        ResultSet rset_mat = null;
        CompositeExportInstallationVO instvo = null;

        String user = getUser();
        // A background job reports under its own signature instead of the session user. That
        // signature is used only in the progress log.
        if (meterVO.getBackgroundJobUserSign() != null && !meterVO.getBackgroundJobUserSign().equalsIgnoreCase("")) {
            user = meterVO.getBackgroundJobUserSign();
        }

        CompositeExportVO result = new CompositeExportVO();
        Vector exportReadingVec = new Vector(40);
        CompositeExportReadingVO ereading = new CompositeExportReadingVO();

        try {
            int batchSize = Integer.MAX_VALUE;
            try {
                // A non-numeric batch value means no limit (Integer.MAX_VALUE). A blank value
                // gives -1.
                batchSize = meterVO.getReadingBatch() != null && !meterVO.getReadingBatch().equals("") ? Integer.parseInt(meterVO.getReadingBatch()) : -1;
            } catch (NumberFormatException nfe) {
                batchSize = Integer.MAX_VALUE;
            }

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "batchSize = " + batchSize);

            // Only cases with timestamp 27 dated within the last ten days are promoted by the
            // update.
            String sql_arende = "update arendeadm.case_info set status_id = 3 "
                    + " where case_id in ( "
                    + "    select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct "
                    + "    where 1=1 "
                    + "    and ci.case_id = ct.case_id "
                    + "    and ci.status_id = 2 "
                    + "    and ci.case_type_id = 36 "
                    + "    and ct.timestamp_id = 27 "
                    + "    and ct.timestamp_date >= sysdate-10 "
                    + ")    ";


            // Each case needs three rows in the timestamp view: 317 with no date, and 27 and 26
            // with dates. Only networks STH, TBY and LDG are included.
            String sql_arende2 = "select  ci.CASE_ID, ci.INSTALLATION_ID, ci.NETWORK, to_char(ct_inkommit.timestamp_date,'YYYY-MM-DD'), ct_inkommit.timestamp_sign,  to_char(ct_uttaget.timestamp_date,'YYYY-MM-DD'), ct_uttaget.timestamp_sign  from arendeadm.case_info ci, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_verify,  "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_inkommit, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_uttaget  "
                    + "where 1=1  "
                    + "and ci.case_id = ct_verify.case_id  "
                    + "and ci.case_id = ct_inkommit.case_id  "
                    + "and ci.case_id = ct_uttaget.case_id  "
                    + "and ci.status_id = 3  "
                    + "and ci.case_type_id = 36  "
                    + "and ct_verify.timestamp_id = 317  "
                    + "and ct_verify.timestamp_date is null  "
                    + "and ct_inkommit.timestamp_id = 27  "
                    + "and ct_inkommit.timestamp_date is not null  "
                    + "and ct_uttaget.timestamp_id = 26  "
                    + "and ct_uttaget.timestamp_date is not null "
                    + "and ci.network in ('STH', 'TBY', 'LDG') ";

            result.setExportDate(KSSUtil.getCurrentDateAsString());

            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "sql_arende = " + sql_arende);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "sql_arende2 = " + sql_arende2);
            
            stmt_arende = arende_conn.createStatement();
            
            int i = stmt_arende.executeUpdate(sql_arende);
            
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "i = " + i);
            
            stmt_arende.close();

            stmt_arende = arende_conn.createStatement();

            rset_arende = stmt_arende.executeQuery(sql_arende2);


            int hits = 0;
            while (rset_arende.next()) {
                hits++;

                // Progress is logged once every 100 rows.
                if ((hits % 100) == 0) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "[EXP] " + KSSUtil.getDateTimeAsString() + " " + user + " OracleExportDAO.getVerifyingFileToSemko found: " + hits);
                }

                ereading = new CompositeExportReadingVO();
                instvo = new CompositeExportInstallationVO();
                ereading.setCompositeExportInstallationVO(instvo);
                ereading.setCaseId(rset_arende.getString(1));
                instvo.setInstallationId(rset_arende.getString(2));
                instvo.setNetwork(rset_arende.getString(3));

                // date -- uttagning av data
                ereading.setFocusExportDate(rset_arende.getString(4));
                ereading.setFocusExportSign(rset_arende.getString(5));

                // import - date & sign
                ereading.setFocusImportDate(rset_arende.getString(6));
                ereading.setFocusImportSign(rset_arende.getString(7));
                exportReadingVec.add(ereading);

                // The batch limit is checked after the row is added, so exactly batchSize rows are
                // kept when the limit is reached.
                if (hits >= batchSize) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "REACHED BATCHSIZE---> BREAKING");
                    break;
                }

            }

            result.setExportReadingVec(exportReadingVec);
            // Every collected row is counted as correct, and the fault count is always "0".
            result.setTotalt("" + exportReadingVec.size());
            result.setCorrect("" + exportReadingVec.size());
            result.setFault("0");

            if (result.getExportReadingVec() != null && result.getExportReadingVec().size() != 0) {
                // Sorting happens after the batch cut. It orders the rows that were kept, but does
                // not change which rows were selected.
                Collections.sort(result.getExportReadingVec(), CompositeExportVO.getComparatorForInstallationId());
            }

            if (rset_arende != null) {
                rset_arende.close();
            }

            if (stmt_arende != null) {
                stmt_arende.close();
            }


        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", sqlEx.getMessage(),
                    getClass().getName() + ".getVerifyingFileToSemko()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", e.getMessage(),
                    getClass().getName() + ".getVerifyingFileToSemko()", "ANLDB", e);
        } finally {

            try {
                if (rset_mat != null) {
                    rset_mat.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_mat != null) {
                    stmt_mat.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_anl != null) {
                    stmt_anl.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (rset_arende != null) {
                    rset_arende.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception
            try {
                if (stmt_arende != null) {
                    stmt_arende.close();
                }
            } catch (Exception ignore) {
            } //Ignore this exception

        }

        
        return result;
    }



    /**
     * The statement's three parameters must be case date, installation id and network, in that
     * order. Only the first result row is used. With no row, or on an SQL error, the provider
     * fields keep their previous values. The error is only logged.
     */
    protected void populateProviderInformation(final CompositeExportInstallationVO instvo,
            final CompositeExportReadingVO ereading, final PreparedStatement pstmt) {


        ResultSet rs = null;

        try {

            // The prepared statement is shared across calls, so the previous installation's
            // parameters are cleared first.
            pstmt.clearParameters();
            pstmt.setString(1, ereading.getCaseDate());
            pstmt.setString(2, instvo.getInstallationId());
            pstmt.setString(3, instvo.getNetwork());
            rs = pstmt.executeQuery();

            if (rs.next()) {
                instvo.setNewProviderName(rs.getString(1));
                instvo.setNewProviderStartDate(rs.getString(2));
            }
        } catch (SQLException sqlEx) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.mrp.export.OracleExportProcessDAO", true, "Error trying to populateProviderInformation()" + sqlEx.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
            } catch (Exception ignore) {
            }

        }

    }



}
