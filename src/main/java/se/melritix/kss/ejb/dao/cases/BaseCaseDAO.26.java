package se.melritix.kss.ejb.dao.cases;
import com.lannezo.exception.DAOException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeCaseVO;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO {

    /**
     * Get summary action list for a given case.
     *
     */
    public List getSummaryActionList(CaseBeanData casebean, Connection conn) {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List summaryList = new ArrayList();
        TimeStampVO summaryData = null;
        int i = 0;
        try {
            // The concatenated fragments run together without spaces, for example "(+)and" and "<>
            // 1and", so any edit to this text must keep the SQL valid as Oracle parses it. The (+)
            // marks outer joins, so a missing comment or reason still yields a row.
            String buff = "select distinct to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD'), ct.TIMESTAMP_SIGN, ctt.TIMESTAMP_NAME, ct.TIMESTAMP_COMMENT, cttt.TIMESTAMP_COMMENT, cr.REASON_NAME "
                    + " from "
                    + "arendeadm.case_info"
                    + " c, "
                    + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName()
                    + " ct, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE") + " ctt, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_COMMENT") + " cttt, "
                    + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_REASON") + " cr   "
                    + "where c.INSTALLATION_ID=? "
                    + "and c.CASE_TYPE_ID=? "
                    + "and c.CASE_ID=ct.case_id "
                    + "and ct.TIMESTAMP_COMMENT_ID=cttt.TIMESTAMP_COMMENT_ID(+)"
                    + "and c.CASE_REASON_ID = cr.REASON_ID(+)"
                    + "and ct.timestamp_id <> 1"
                    + "and ct.timestamp_id <> 2"
                    + "and ct.timestamp_id <> 25"
                    + "and ct.TIMESTAMP_DATE is not null and "
                    + "ct.TIMESTAMP_ID=ctt.timestamp_id "
                    + "order by to_char(ct.TIMESTAMP_DATE,'YYYY-MM-DD') desc ";

            pstmt = conn.prepareStatement(buff);
            // Both ids are bound as strings, so the database converts them when comparing with the
            // columns.
            pstmt.setString(1, String.valueOf(casebean.getIInstallationId()));
            pstmt.setString(2, String.valueOf(casebean.getCaseTypeId()));
            rs = pstmt.executeQuery();

            while (rs.next()) {
                // The column index restarts for each row. ++i moves to the next column and the
                // repeated getString(i) reads that same column again, so a null is stored as "".
                i = 0;
                summaryData = new TimeStampVO();
                summaryData.setTimeStampDate(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampSign(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampName(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampComment(rs.getString(++i) != null ? rs.getString(i) : "");
                summaryData.setTimeStampChangeDesc(rs.getString(++i) != null ? rs.getString(i) : "");
                // The sixth column is the case reason name, stored in the hidden field.
                summaryData.setTimeStampHidden(rs.getString(++i) != null ? rs.getString(i) : "");

                summaryList.add(summaryData);
            }

        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, "SQLException " + e.getMessage());
            BaseLogHandler.error("se.melritix.kss.ejb.dao.cases.BaseCaseDAO", true, e);
        } finally {
            try {
                // rs or pstmt is null when preparing the statement failed; the empty catch also
                // swallows the resulting NullPointerException.
                rs.close();
            } catch (Exception e) {
            }
            try {
                pstmt.close();
            } catch (Exception e) {
            }
        }
        return summaryList;

    }

    public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO searchVO, Connection conn)
            throws DAOException {
        PreparedStatement searchStat = null;
        ResultSet searchRS = null;
        PreparedStatement stat = null;
        ResultSet rs = null;
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeResult");
        BaseLogHandler.debug(logger, "Ny sökning resultat mätarbyte fjärr");
        try {
            CompositeRemoteMeterChangeResult result = new CompositeRemoteMeterChangeResult();
            // The totals are counted on a copy with every status filter reset to "0", so the
            // caller's search object keeps its own filters for the page query further down.
            RemoteMeterChangeResultSearchVO tSearchVO = (RemoteMeterChangeResultSearchVO) searchVO.clone();
            tSearchVO.setSearchTimestampNotPerformed("0");
            tSearchVO.setSearchTimestampNotPerformed("0");
            tSearchVO.setSearchTimestampPerformed("0");
            tSearchVO.setSearchTimestampReceived("0");
            tSearchVO.setSearchTimestampSent("0");
            tSearchVO.setSearchTimestampFinished("0");
            this.getRemoteMeterChangeTotals(result, tSearchVO, conn);

            // totalCases is compared as a string, so the page query is skipped only when the count
            // is exactly "0".
            if (!result.getTotalCases().equals("0")) {
                searchStat = this.getRemoteMeterChangeSearchStatement(searchVO, false, conn);
                searchRS = searchStat.executeQuery();

                // Pages are 1-based; the first row of page N is row (N-1)*viewPerPage+1, e.g. page
                // 3 with 20 per page starts at row 41.
                int position = (searchVO.getShowPage() - 1) * searchVO.getViewPerPage() + 1;
                result.setPage(searchVO.getShowPage());
                boolean rowsFound = true;
                // Page one steps forward with next() instead of absolute(1), so an empty result
                // leaves rowsFound false and no cases are read.
                if (position == 1) {
                    rowsFound &= searchRS.next();
                } else {
                    // The return value of absolute() is not checked, so rowsFound stays true even
                    // when the position lies beyond the last row; the reads that follow then act
                    // on an invalid cursor and end up in the DAOException.
                    searchRS.absolute(position);
                }
                if (rowsFound) {
                    result.setNextPageExists(true);
                    for (int i = 0; i < searchVO.getViewPerPage(); i++) {
                        RemoteMeterChangeCaseVO vo = new RemoteMeterChangeCaseVO();
                        vo.setCaseId(searchRS.getString("case_id"));
                        vo.setStatusName(searchRS.getString("status_name"));
                        vo.setInstallationId(searchRS.getString("installation_id"));
                        vo.setNetwork(searchRS.getString("network"));
                        vo.setCaseTypeId(searchRS.getString("case_type_id"));
                        vo.setCaseTypeGroupId(searchRS.getString("type_of_case"));
                        String timestampComment = searchRS.getString("timestamp_comment");
                        if (timestampComment != null) {
                            vo.setErrorMessage(timestampComment);
                        }

                        StringBuffer sql = new StringBuffer();
                        sql.append("select ct.timestamp_id, au.firstname, au.lastname, ct.timestamp_sign, ct.case_id_ref, tt.timestamp_name  ");
                        sql.append("from  ");
                        sql.append(WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct ");
                        sql.append("inner join ");
                        sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_TIMESTAMP_CONNECTION")
                                + " ctc on (ct.timestamp_id=ctc.timestamp_id and ctc.case_type_id=132) ");
                        sql.append("inner join ");
                        sql.append(CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("TIMESTAMP_TYPE")
                                + " tt on ct.timestamp_id=tt.timestamp_id ");
                        sql.append("inner join ");
                        sql.append("arendeadm.acs_user au on ct.timestamp_sign=au.username ");
                        sql.append("where ");
                        sql.append("ct.case_id=? ");
                        sql.append("and ct.timestamp_sign is not null ");
                        sql.append("order by ctc.timestamp_order desc ");

                        // A new statement is prepared for every case on the page; it is closed
                        // before the next iteration so only one inner statement is open at a time.
                        stat = conn.prepareStatement(sql.toString());
                        stat.setString(1, vo.getCaseId());

                        rs = stat.executeQuery();

                        boolean foundRefCase = false;
                        boolean foundResponsible = false;
                        boolean foundEnableReceive = false;
                        boolean foundTimestamp = false;

                        // Rows arrive in descending timestamp_order, so the first row seen is the
                        // latest step of the case, and each flag keeps the first matching value.
                        while (rs.next()) {
                            String timestampId = rs.getString("timestamp_id");
                            if (!foundTimestamp) {
                                vo.setTimestampName(rs.getString("timestamp_name"));
                            }
                            foundTimestamp = true;

                            // Only the first, latest timestamp decides enableReceive, since the
                            // flag is set on the first row whatever its id is.
                            if (!foundEnableReceive) {
                                if (timestampId.equals("218") || timestampId.equals("325") || timestampId.equals("332") || timestampId
                                        .equals("108") || timestampId.equals("324") || timestampId.equals("331")) {
                                    vo.setEnableReceive("true");
                                } else {
                                    vo.setEnableReceive("false");
                                }
                                foundEnableReceive = true;
                            }

                            if (!foundRefCase) {
                                String caseIdRef = rs.getString("case_id_ref");
                                if ((caseIdRef != null) && (!caseIdRef.equals(""))) {
                                    foundRefCase = true;
                                    vo.setRefCaseId(caseIdRef);
                                }
                            }

                            if (!foundResponsible) {
                                if (timestampId.equals("333") || timestampId.equals("326") || timestampId.equals("319") || timestampId
                                        .equals("1")) {
                                    foundResponsible = true;
                                    vo.setResponsibleName(rs.getString("firstname") + " " + rs.getString("lastname"));
                                    vo.setResponsibleSign(rs.getString("timestamp_sign"));
                                }
                            }

                            // Stops early once both the reference case and the responsible have
                            // been found; timestamp name and enableReceive are always settled by
                            // then because both come from the first row.
                            if (foundRefCase && foundResponsible) {
                                break;
                            }

                        }
                        rs.close();
                        stat.close();

                        result.getCases().add(vo);

                        // Advancing here, after the current row has been read, both prepares the
                        // next iteration and detects the last row; the flag stays true only when a
                        // full page was read and at least one row follows it.
                        if (!searchRS.next()) {
                            result.setNextPageExists(false);
                            break;
                        }
                    }
                }
            }
            BaseLogHandler.debug(logger, "Returnerar sökning resultat mätarbyte fjärr");
            return result;
        } catch (Exception e) {
            // Any failure, including one from the totals, is wrapped in a DAOException; the
            // finally block still closes every statement and result set, and ignores those that
            // are null or already closed.
            throw new DAOException("Ett databasfel uppstod när resultat för Mätarbyte fjärr skulle läsas upp.", e.getMessage(),
                    this.getClass().getName() + ".getRemoteMeterChangeResult()", "Ärendedatabasen", e);
        } finally {
            try {
                searchRS.close();
            } catch (Exception ignore) {
            }
            try {
                searchStat.close();
            } catch (Exception ignore) {
            }
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                stat.close();
            } catch (Exception ignore) {
            }
        }
    }

    private void getRemoteMeterChangeTotals(CompositeRemoteMeterChangeResult result,
            RemoteMeterChangeResultSearchVO searchVO, Connection conn) throws Exception {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeTotals");
        PreparedStatement stat = null;
        ResultSet rs = null;

        try {
            //Helt totalen
            BaseLogHandler.debug(logger, "Hämtar totalen");
            // A count query always returns one row, so the result of next() is not checked before
            // reading column 1.
            stat = this.getRemoteMeterChangeSearchStatement(searchVO, true, conn);
            rs = stat.executeQuery();
            rs.next();
            result.setTotalCases(rs.getString(1));
            rs.close();
            stat.close();

            //Skickade
            BaseLogHandler.debug(logger, "Hämtar skickade");
            // When the chosen timestamp already implies this state, the overall total is reused
            // instead of running one more count query. parseInt throws NumberFormatException on a
            // non-numeric timestamp, and that ends up in the caller's DAOException.
            if (this.isChoosen(searchVO.getTimestamp()) && (Integer.parseInt(searchVO.getTimestamp()) > 24)) {
                result.setTotalSent(result.getTotalCases());
            } else {
                // Each sub-count runs on a clone with one status flag set to "1", so the flags
                // never add up between the queries.
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampSent("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalSent(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Mottagna
            BaseLogHandler.debug(logger, "Hämtar mottagna");
            // "101" is excluded explicitly even though it is above 96, so it still gets its own
            // received count.
            if (this.isChoosen(searchVO.getTimestamp()) && !searchVO.getTimestamp().equals("101")
                    && (Integer.parseInt(searchVO.getTimestamp()) > 96)) {
                result.setTotalReceived(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampReceived("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalReceived(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Utförda
            BaseLogHandler.debug(logger, "Hämtar utförda");
            if (this.isChoosen(searchVO.getTimestamp()) && ((searchVO.getTimestamp().equals("108")) || (searchVO.getTimestamp().equals("25")))) {
                result.setTotalPerformed(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampPerformed("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalPerformed(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Ej Utförda
            BaseLogHandler.debug(logger, "Hämtar ej utförda");
            if (this.isChoosen(searchVO.getTimestamp()) && (searchVO.getTimestamp().equals("218"))) {
                result.setTotalNotPerformed(result.getTotalCases());
            } else {
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampNotPerformed("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalNotPerformed(rs.getString(1));
                rs.close();
                stat.close();
            }

            //Felaktiga        
            BaseLogHandler.debug(logger, "Hämtar felaktiga");
            // The error total is not computed by a query; it is a fixed placeholder string.
            result.setTotalError("Fixa!");

            //Avslutade
            if (this.isChoosen(searchVO.getTimestamp()) && (searchVO.getTimestamp().equals("25"))) {
                result.setTotalFinished(result.getTotalCases());
            } else {
                BaseLogHandler.debug(logger, "Hämtar avslutade");
                RemoteMeterChangeResultSearchVO temp = (RemoteMeterChangeResultSearchVO) searchVO.clone();
                temp.setSearchTimestampFinished("1");
                stat = this.getRemoteMeterChangeSearchStatement(temp, true, conn);
                rs = stat.executeQuery();
                rs.next();
                result.setTotalFinished(rs.getString(1));
                rs.close();
                stat.close();
            }
        } finally {
            try {
                rs.close();
            } catch (Exception ignore) {
            }
            try {
                stat.close();
            } catch (Exception ignore) {
            }
        }
    }

}
