package se.melritix.kss.ejb.dao.export;

import com.lannezo.exception.DAOException;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Vector;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.exports.NeighbourVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class OracleExportDAO extends OracleBaseExportDAO implements ExportDAO {

    /**
     * Returns neighbours of the given installation at the same address, matched on postcode, post
     * address, street, number and optional letter, stairs and apartment number. Any failure, SQL
     * or not, is wrapped in a DAOException.
     */
    private Vector getNeighbours(final PreparedStatement pstmt_cust, final PreparedStatement pstmt_adr, final Connection conn, final String sql, final CompositeExportInstallationVO instvo) throws DAOException {
        ResultSet rs = null;
        Statement stmt = null;

        try {
            // Values are written as SQL literals, so single quotes are doubled
            StringBuffer b = new StringBuffer(sql);
            if ((instvo.getPostCode()!=null) &&
                (instvo.getPostCode().length()==5)) {
                // A five-character postcode is rewritten with a space after the third character,
                // e.g. "12345" becomes "123 45", to match the stored form.
                b.append(" and POSTCODE = '").append((instvo.getPostCode().substring(0,3) + " " + instvo.getPostCode().substring(3)).replace("'", "''")).append("'");
            }
            else {
                // A null postcode becomes the text 'null' here, and in the street, street number
                // and post address filters below, so such installations match no real row.
                b.append(" and POSTCODE = '").append(String.valueOf(instvo.getPostCode()).replace("'", "''")).append("'");
            }
            b.append(" and UPPER(POSTADDRESS) = UPPER('").append(String.valueOf(instvo.getPostAddress()).replace("'", "''")).append("')");
            b.append(" and UPPER(STREET) = UPPER('").append(String.valueOf(instvo.getStreet()).replace("'", "''")).append("')");
            b.append(" and STREETNO = '").append(String.valueOf(instvo.getStreetNo()).replace("'", "''")).append("'");

            if ((instvo.getLetter()!=null) && (!instvo.getLetter().equals(""))) {
                b.append(" and UPPER(LETTER) = UPPER('").append(instvo.getLetter().replace("'", "''")).append("')");
            }

            if ((instvo.getStairs()!=null) && (!instvo.getStairs().equals(""))) {
                String stairs = instvo.getStairs();
                stairs = stairs.toUpperCase().trim().replace("'", "''");
                // "0=1" starts the OR group false, so only the alternatives appended below can
                // make it match.
                b.append(" and (0=1 ");
                if (stairs.indexOf("PL") != -1) {
                    int sign = stairs.indexOf("-");
                    String plNr = "";
                    if (sign != -1) {
                        // The substring keeps the dash, so "PL-5" gives "-5" and the three
                        // patterns below compare against "PL -5", "PL-5" and "PL--5".
                        plNr = stairs.substring(sign);
                    } else {
                        try {
                            // Reached when "PL" appears without a dash; for "PL" alone this gives
                            // "", and a shorter value such as "P" cannot occur here because "PL"
                            // was found.
                            plNr = stairs.substring(2).trim();
                        }
                        catch (Exception e) {
                            BaseLogHandler.error("se.melritix.kss.ejb.dao.export.OracleExportDAO", false , e);
                        }
                    }
                    b.append(" or UPPER(stairs) = 'PL ").append(plNr).append("' ");
                    b.append(" or UPPER(stairs) = 'PL").append(plNr).append("' ");
                    b.append(" or UPPER(stairs) = 'PL-").append(plNr).append("' ");
                }
                else if (stairs.indexOf("TR") != -1){
                    int sign = stairs.indexOf("TR");
                    String plNr = "";
                    // For "2 TR" this keeps "2", so rows like "2TR..." and "2 TR..." match; any
                    // text after TR in the input is not used.
                    plNr = stairs.substring(0, sign).trim();
                    b.append(" or UPPER(stairs) like '").append(plNr).append("TR%' ");
                    b.append(" or UPPER(stairs) like '").append(plNr).append(" TR%' ");
                }
                else {
                    b.append(" or TRIM(UPPER(stairs)) = '").append(stairs).append("' ");
                }
                b.append(" )");
            }

            if ((instvo.getApartmentNo()!=null) && (!instvo.getApartmentNo().equals(""))) {
                try {
                    int apNo = Integer.parseInt(instvo.getApartmentNo());
                    // The range is apartment number plus or minus 10, floored at 0; for "0105"
                    // this gives 95 to 115.
                    int min = apNo - 10 < 0 ? 0 : apNo - 10;
                    int max = apNo + 10;

                    final NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setGroupingUsed(false);
                    // Padding to the input's length keeps the text comparison in step with
                    // zero-padded column values; for "0105" the bounds become "0095" and "0115".
                    nf.setMinimumIntegerDigits(instvo.getApartmentNo().length());
                    // The bounds are compared as strings, so the range only works when stored
                    // apartment numbers have the same width as the input.
                    b.append(" and apartmentno <= '").append(nf.format(max)).append("' ");
                    b.append(" and apartmentno >= '").append(nf.format(min)).append("' ");
                }
                catch (NumberFormatException e) {
                    // Non-numeric apartment numbers are not used as a filter
                }
            }

            // The installation being looked up is left out of its own neighbour list.
            b.append(" and installation_id != '").append(String.valueOf(instvo.getInstallationId()).replace("'", "''")).append("' ");

            b.append(" order by apartmentno ");

            stmt = conn.createStatement();
            rs = stmt.executeQuery(b.toString());

            Vector list = new Vector();
            NeighbourVO neighbour;
            CompositeExportCustomerVO customer = null;
            // One customer object is reused for every row; its id is overwritten before each load.
            customer = new CompositeExportCustomerVO();

            while (rs.next()) {

                neighbour = new NeighbourVO();
                neighbour.setInstallationId(rs.getString(1));

                customer.setCustomerId(rs.getString(2));
                try {
                    // The loaded customer replaces the reused object, so the next row's id is set
                    // on whatever this call returned.
                    customer = loadCustomerWithAddress(pstmt_cust, pstmt_adr, customer);
                }
                catch (Exception e) {
                    // A failed customer load drops only that row; the neighbour is not added.
                    continue; // Skip rows whose customer cannot be loaded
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

                // At most 20 neighbours are returned
                if (list.size()==20) {
                    break;
                }
            }

            rs.close();
            
            return list;
        }
        catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", sqlEx.getMessage(), this.getClass().getName()+".getNeighbours()","NORADB",sqlEx);
        }
        catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när getNeighbours skulle hämtas.", e.getMessage(), this.getClass().getName()+".getNeighbours()","NORADB",e);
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
  * Moves qualifying type 36 cases from status 2 to 3, then reads the status 3 cases still awaiting
  * verification into a result sorted by installation id. The update runs before the select so
  * cases moved in this call are also returned.
  */
 public CompositeExportVO getVerifyingFileToSemko(final ExportMeterReadingVO meterVO, final Connection inst_conn, final Connection cust_conn, final Connection arende_conn, final Connection conn_nora) throws DAOException {
     Statement stmt_arende = null;
     PreparedStatement stmt_anl = null, stmt_mat = null;
     ResultSet rset_arende = null, rset_mat = null;
     CompositeExportInstallationVO instvo = null;
     // The background job's user sign, when given and non-empty, replaces the current user in log
     // lines.
     String user = getUser();
     if ((meterVO.getBackgroundJobUserSign() != null ) && 
         !(meterVO.getBackgroundJobUserSign().equalsIgnoreCase(""))) {
         user = meterVO.getBackgroundJobUserSign();
     }
     
     CompositeExportVO result = new CompositeExportVO();
    Vector exportReadingVec = new Vector(40);
    CompositeExportReadingVO ereading = new CompositeExportReadingVO();

     try {
             //Look how many we can handle at the same time
             int batchSize = Integer.MAX_VALUE;
             try {
                 // A missing or empty batch value gives -1, which stops the loop after the first
                 // row since hits is already 1; an unparseable value means no limit.
                 batchSize = ((meterVO.getReadingBatch() != null) && !(meterVO.getReadingBatch().equals("")) ? Integer.parseInt(meterVO.getReadingBatch()) : -1);
             } catch (NumberFormatException e) {
                 batchSize = Integer.MAX_VALUE;
             }
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "batchSize = " + batchSize);


             String sql_arende = 
                 "update arendeadm.case_info set status_id = 3 " +
                 " where case_id in (" +
                 "     select ci.case_id from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct " +
                 "    where 1=1 " +
                 "    and ci.case_id = ct.case_id " +
                 "    and ci.status_id = 2 " +
                 "    and ci.case_type_id = 36 " +
                 "    and ct.timestamp_id = 27 " +
                 "    and ct.timestamp_date >= sysdate-10 " +
                 ")    ";
             
             // Cases with status 3 that have timestamps 27 and 26 set but no timestamp 317 yet
             String sql_arende2 =                 
                     "select  " +
                 "ci.CASE_ID, " +
                 "ci.INSTALLATION_ID, " +
                 "ci.NETWORK, " +
                 "to_char(ct_inkommit.timestamp_date,'YYYY-MM-DD'), " +
                 "ct_inkommit.timestamp_sign, " +
                 " to_char(ct_uttaget.timestamp_date,'YYYY-MM-DD'), " +
                 "ct_uttaget.timestamp_sign " +
                 " from arendeadm.case_info ci, " + WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_verify,  " +
                 WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_inkommit, " + 
                 WMSConfig.getCaseHandlingProperty().getCaseTimestampViewName() + " ct_uttaget  " +
                 "where 1=1 " +
                 " " +
                 "and ci.case_id = ct_verify.case_id  " +
                 "and ci.case_id = ct_inkommit.case_id  " +
                 "and ci.case_id = ct_uttaget.case_id " +
                 " " +
                 "and ci.status_id = 3  " +
                 "and ci.case_type_id = 36 " +
                 " " +
                 "and ct_verify.timestamp_id = 317 " +
                 " " +
                 "and ct_verify.timestamp_date is null " +
                 " " +
                 "and ct_inkommit.timestamp_id = 27  " +
                 "and ct_inkommit.timestamp_date is not null " +
                 " " +
                 "and ct_uttaget.timestamp_id = 26  " +
                 "and ct_uttaget.timestamp_date is not null " +
                 "and ci.network in ('STH', 'TBY', 'LDG') ";
             
             
             result.setExportDate(KSSUtil.getCurrentDateAsString());
             
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "sql_arende = " + sql_arende);
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "sql_arende2 = " + sql_arende2);
                         
             //Sets status 3 on cases of type 36 with status 2 whose
             //timestamp 27 lies within the last 10 days
             stmt_arende = arende_conn.createStatement();
             // i is the number of cases moved; the update is not committed or rolled back in this
             // method.
             int i = stmt_arende.executeUpdate(sql_arende);
             BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "i = " + i);
             
             //Fetches the cases of type 36 that are to be verified
             stmt_arende.close();
             // A new statement is needed because the previous one was closed after the update.
             stmt_arende = arende_conn.createStatement();
             
             rset_arende = stmt_arende.executeQuery(sql_arende2);

             int hits = 0;
             while (rset_arende.next()) {
                 hits++;
                     // Progress is logged every 100 rows, e.g. at 100, 200 and 300.
                     if ((hits % 100) == 0) {
                         BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "[EXP] " + KSSUtil.getDateTimeAsString() + " " + user + " OracleExportDAO.getVerifyingFileToSemko found: " + hits);
                     }

                 ereading = new CompositeExportReadingVO();
                 instvo = new CompositeExportInstallationVO();

                 ereading.setCompositeExportInstallationVO( instvo );

                 ereading.setCaseId(rset_arende.getString(1));
                 instvo.setInstallationId(rset_arende.getString(2));
                 instvo.setNetwork(rset_arende.getString(3));
                 ereading.setFocusExportDate(rset_arende.getString(4));
                 ereading.setFocusExportSign(rset_arende.getString(5));
                 ereading.setFocusImportDate(rset_arende.getString(6));
                 ereading.setFocusImportSign(rset_arende.getString(7));
                 
                 exportReadingVec.add(ereading);
                 

                 // The batch limit is checked after adding, so exactly batchSize rows are kept
                 // when enough exist.
                 if (hits >= batchSize) {
                     BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "REACHED BATCHSIZE---> BREAKING");
                     break;
                 }
             }
             result.setExportReadingVec( exportReadingVec );

             //No checks are made, so every found reading counts as correct
             // total:correct:fault
             result.setTotalt("" + exportReadingVec.size());
             result.setCorrect("" + exportReadingVec.size());
             result.setFault("0");

             // The comparator sorts the vector in place, so the returned result is ordered by
             // installation id.
             if ((result.getExportReadingVec() != null) && (result.getExportReadingVec().size() != 0)) {
                 Collections.sort(result.getExportReadingVec(),CompositeExportVO.getComparatorForInstallationId());
             }

             if (rset_arende != null)
                 rset_arende.close();
             if (stmt_arende != null)
                 stmt_arende.close();
             return result;
         } catch (SQLException sqlEx) {
             throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", sqlEx.getMessage(), this.getClass().getName()+".getVerifyingFileToSemko()","ANLDB",sqlEx);
         } catch (Exception e) {
             throw new DAOException("Ett databasfel uppstod när en sökning efter makuleringsposter skulle utföras.", e.getMessage(), this.getClass().getName()+".getVerifyingFileToSemko()","ANLDB",e);
         } finally {
             try {
                 if (rset_mat != null) {
                     rset_mat.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (stmt_mat != null) {
                     stmt_mat.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (stmt_anl != null) {
                     stmt_anl.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (rset_arende != null) {
                     rset_arende.close();
                 }
             } catch (Exception ignore) {
             }
             try {
                 if (stmt_arende != null) {
                     stmt_arende.close();
                 }
             } catch (Exception ignore) {
             }
         }
     }

 /**
  * Fills in the new provider name and start date from the first row found for the case date,
  * installation and network. The caller owns pstmt and its parameter order; SQL errors are only
  * logged, leaving the fields unchanged.
  */
 private void populateProviderInformation(CompositeExportInstallationVO instvo, CompositeExportReadingVO ereading, PreparedStatement pstmt) {
     ResultSet rs = null;
     try {
        // Clearing first stops values from a previous call being reused on the shared statement.
        pstmt.clearParameters();
        pstmt.setString(1, ereading.getCaseDate());
        pstmt.setString(2, instvo.getInstallationId());
        pstmt.setString(3, instvo.getNetwork());
        rs = pstmt.executeQuery();

        if ( rs.next() ) {
            instvo.setNewProviderName(rs.getString(1));
            instvo.setNewProviderStartDate(rs.getString(2));
        }

    } catch (SQLException sqlEx) {
     BaseLogHandler.debug("se.melritix.kss.ejb.dao.export.OracleExportDAO", true , "Error trying to populateProviderInformation()" + sqlEx.getMessage());
    } finally {
        try {
            if (rs != null) rs.close();
        } catch (Exception ignore) {
        }               
    }
}
}
