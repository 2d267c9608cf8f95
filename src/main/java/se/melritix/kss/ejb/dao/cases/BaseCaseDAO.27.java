package se.melritix.kss.ejb.dao.cases;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.util.CaseSchemaUtil;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.cases.MoveInBatchVO;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.logging.BaseLogHandler;

public abstract class BaseCaseDAO extends BaseCustomerAccessDAO implements CaseDAO
{
    /**
     * Builds the search statement for remote meter change cases.
     * 
     * @param searchVO
     *            the search query object
     * @param count
     *            true to select only the number of matching cases
     * @param conn
     *            the database connection
     * @return the prepared statement
     */
    private PreparedStatement getRemoteMeterChangeSearchStatement(RemoteMeterChangeResultSearchVO searchVO,
            boolean count, Connection conn) throws Exception
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getRemoteMeterChangeSearchStatement");
        StringBuffer sqlFrom = new StringBuffer();
        StringBuffer sqlWhere = new StringBuffer();
        PreparedStatement stat;

        sqlFrom.append("SELECT ");

        if (count)
        {
            sqlFrom.append("count(ci.case_id) as cnt ");
        }
        else
        {
            sqlFrom.append("ci.case_id");
            sqlFrom.append(", ci.case_type_id");
            sqlFrom.append(", ctype.type_of_case");
            sqlFrom.append(", cs.status_name");
            sqlFrom.append(", ci.installation_id");
            sqlFrom.append(", ci.network");
            sqlFrom.append(", ct108.timestamp_comment ");
        }

        sqlFrom.append("FROM arendeadm.case_info ci ");
        sqlFrom.append("INNER JOIN " + CaseSchemaUtil.getInstance().getDatabaseSchemaAndTableName("CASE_STATUS") + " cs on ci.status_id=cs.status_id ");
        sqlFrom.append("INNER JOIN arendeadm.case_type ctype on ci.case_type_id=ctype.case_type_id ");

        sqlWhere.append(" WHERE ");
        // case_type_id is left unqualified, while ci and ctype both carry that column. Every later
        // condition is appended after this one and starts with "and".
        sqlWhere.append(" case_type_id=132 ");

        // The system property is appended into the SQL as is, not bound as a parameter, so it must
        // hold a plain number. When it is unset, no lower case_id bound applies.
        String caseFromString = System.getProperty("REMOTE_METER_CHANGE_CASE_FROM");
        if (caseFromString != null)
        {
            sqlWhere.append(" and ci.case_id>=" + caseFromString + " ");
        }

        // Always join timestamp 108, its comment is selected and searchable
        leftJoinTimestamp(sqlFrom, 108);

        // Check for timestamps needed when searching by responsible
        if (isChoosen(searchVO.getResponsible()) || isChoosen(searchVO.getTimestamp(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 1);
        }

        if (isChoosen(searchVO.getTimestamp(), "1") || isChoosen(searchVO.getTimestamp(), "2"))
        {
            leftJoinTimestamp(sqlFrom, 2);
        }

        if (isChoosen(searchVO.getTimestamp(), "2") || isChoosen(searchVO.getTimestamp(), "101")
                || isChoosen(searchVO.getSearchTimestampSent(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 101); // Remote meter change sent
        }

        if (isChoosen(searchVO.getTimestamp(), "101") || isChoosen(searchVO.getSearchTimestampSent(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 323); // E44 sent
            leftJoinTimestamp(sqlFrom, 330); // XML sent
        }

        if (isChoosen(searchVO.getTimestamp(), "101") || isChoosen(searchVO.getTimestamp(), "97")
                || isChoosen(searchVO.getSearchTimestampReceived(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 97); // Remote meter change received
            leftJoinTimestamp(sqlFrom, 322); // E44 received
            leftJoinTimestamp(sqlFrom, 329); // XML received
        }

        if (isChoosen(searchVO.getTimestamp(), "97") || isChoosen(searchVO.getTimestamp(), "218")
                || isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 218); // Remote meter change not performed
            leftJoinTimestamp(sqlFrom, 325); // E44 not performed
            leftJoinTimestamp(sqlFrom, 332); // XML not performed
        }

        if (isChoosen(searchVO.getTimestamp(), "97") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getSearchTimestampPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 324); // E44 performed
            leftJoinTimestamp(sqlFrom, 331); // XML performed
        }

        if (isChoosen(searchVO.getTimestamp(), "108") || isChoosen(searchVO.getTimestamp(), "218")
                || isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getTimestamp(), "320")
                || isChoosen(searchVO.getTimestamp(), "25") || isChoosen(searchVO.getSearchTimestampFinished(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 25); // Remote meterchange finished
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getResponsible()))
        {
            leftJoinTimestamp(sqlFrom, 319); // E44 accepted
            leftJoinTimestamp(sqlFrom, 326); // Not performed accepted
            leftJoinTimestamp(sqlFrom, 333); // XML accepted
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "321") || isChoosen(searchVO.getSearchTimestampSent(), "1")
                || isChoosen(searchVO.getSearchTimestampReceived(), "1")
                || isChoosen(searchVO.getSearchTimestampPerformed(), "1")
                || isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            leftJoinTimestamp(sqlFrom, 321); // Meter Change started in SL
            leftJoinTimestamp(sqlFrom, 328); // Message sent in SL
        }

        if (isChoosen(searchVO.getTimestamp(), "218") || isChoosen(searchVO.getTimestamp(), "108")
                || isChoosen(searchVO.getTimestamp(), "321"))
        {
            leftJoinTimestamp(sqlFrom, 335); // XML Status Marked as ok
        }

        if (isChoosen(searchVO.getTimestamp(), "319") || isChoosen(searchVO.getTimestamp(), "320"))
        {
            leftJoinTimestamp(sqlFrom, 320); // E44 Rejected
            leftJoinTimestamp(sqlFrom, 327); // Not performed rejected
            leftJoinTimestamp(sqlFrom, 334); // XML Rejected
        }

        // Bind values are collected here in the same order their "?" placeholders are appended to
        // sqlWhere. Moving an addStringFieldToSql or addIntFieldToSql call without moving its SQL
        // fragment would bind values to the wrong parameters.
        Vector fields = new Vector();

        // Add other search parameters
        if (isChoosen(searchVO.getResponsible()))
        {
            // The responsibility test walks the accept timestamps in order 333, 326, 319, then 1,
            // matching the responsible on the first one that exists. Each later branch only
            // matches when the earlier accept timestamp is null, so one case is never matched on
            // an older sign. It uses ct1, ct319, ct326 and ct333, which are joined above whenever
            // a responsible is given.
            addStringFieldToSql(sqlWhere, fields, " and (ct333.timestamp_sign=? ", searchVO.getResponsible());
            addStringFieldToSql(sqlWhere, fields, " or (ct326.timestamp_sign=?  ", searchVO.getResponsible());
            sqlWhere.append("and ct333.timestamp_sign is null) ");
            addStringFieldToSql(sqlWhere, fields, " or (ct319.timestamp_sign=?  ", searchVO.getResponsible());
            sqlWhere.append("and ct326.timestamp_sign is null) ");

            // Old responsibility check
            addStringFieldToSql(sqlWhere, fields, " or (ct1.timestamp_sign=?  ", searchVO.getResponsible());
            // This closing parenthesis ends the group opened by " and (ct333", so all four
            // alternatives act as a single AND term.
            sqlWhere.append("and ct319.timestamp_sign is null)) ");
        }

        if (isChoosen(searchVO.getStatus()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.status_id=? ", searchVO.getStatus());
        }
        else
        {
            // With no status chosen, the search is limited to status ids 1, 2 and 3. A chosen
            // status replaces that limit entirely.
            sqlWhere.append("and ci.status_id IN (1, 2, 3) ");
        }

        if (isChoosen(searchVO.getCaseName()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.case_name=? ", searchVO.getCaseName());
        }

        if (isChoosen(searchVO.getNetwork()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.network=? ", searchVO.getNetwork());
        }

        if (isChoosen(searchVO.getInstallationId()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ci.installation_id=? ", searchVO.getInstallationId());
        }

        if (isChoosen(searchVO.getErrorMessage()))
        {
            addStringFieldToSql(sqlWhere, fields, "and ct108.timestamp_comment=? ", searchVO.getErrorMessage());
        }

        if (isChoosen(searchVO.getPerformerUnitId()))
        {
            addIntFieldToSql(sqlWhere, fields, "and ci.performer_unit_id=? ", searchVO.getPerformerUnitId());
        }

        if (isChoosen(searchVO.getTimestamp(), "1")) // Ny
        {
            sqlWhere.append("and ct2.timestamp_date is null ");
        }

        if (isChoosen(searchVO.getTimestamp(), "2")) // Accepterad
        {
            sqlWhere.append("and ct2.timestamp_date is not null and ct101.timestamp_date is null ");
        }

        if (isChoosen(searchVO.getSearchTimestampSent(), "1")) // Avsänd
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct101.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct323.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is sent
            sqlWhere.append("or (ct330.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampReceived(), "1")) // Mottagen
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct97.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct322.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is received
            sqlWhere.append("or (ct329.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampPerformed(), "1"))
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct108.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct324.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is performed
            sqlWhere.append("or (ct331.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getSearchTimestampNotPerformed(), "1"))
        {
            sqlWhere.append("and ( ");

            sqlWhere.append("(ct218.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append("or (ct325.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If XML case is not performed
            sqlWhere.append("or (ct332.timestamp_date is not null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "101")) // Avsänd
        {
            sqlWhere.append("and ( ");

            // If XML case is sent but not received
            sqlWhere.append("(ct330.timestamp_date is not null and ct329.timestamp_date is null) ");

            // If E44 case is sent but not received
            sqlWhere.append("or (ct323.timestamp_date is not null and ct322.timestamp_date is null) ");

            // If sent but not received
            sqlWhere.append("or (ct101.timestamp_date is not null and ct97.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "97")) // Mottagen
        {
            sqlWhere.append("and ( ");

            // If XML case is received but not handled
            sqlWhere.append("(ct329.timestamp_date is not null and ct332.timestamp_date is null and ct331.timestamp_date is null) ");

            // If E44 case is received but not handled
            sqlWhere.append("or (ct322.timestamp_date is not null and ct325.timestamp_date is null and ct324.timestamp_date is null) ");

            // If received but neither performed nor not performed
            sqlWhere.append("or (ct97.timestamp_date is not null and ct218.timestamp_date is null and ct108.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        // Filters "218", "108", "319" and "320" each require that the finished timestamp 25 is not
        // set. That is why 25 is joined for all of them. Each OR group covers the XML, E44 and
        // older timestamp chains of the same step.
        if (isChoosen(searchVO.getTimestamp(), "218"))
        { // Byte ej utfört
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is created
            sqlWhere.append("(ct332.timestamp_date is not null and ct333.timestamp_date is null and ct335.timestamp_date is null) ");

            // If E44 is created
            sqlWhere.append("or (ct325.timestamp_date is not null and ct326.timestamp_date is null and ct328.timestamp_date is null) ");

            // If not performed is created
            sqlWhere.append("or (ct218.timestamp_date is not null and ct319.timestamp_date is null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "108"))
        { // Utfört
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is created
            sqlWhere.append("(ct331.timestamp_date is not null and ct333.timestamp_date is null and ct335.timestamp_date is null) ");

            // If E44 is created
            sqlWhere.append("or (ct324.timestamp_date is not null and ct326.timestamp_date is null and ct328.timestamp_date is null) ");

            // If performed is created
            sqlWhere.append("or (ct108.timestamp_date is not null and ct319.timestamp_date is null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "319"))
        { // Accepterad
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is accepted but not handled
            sqlWhere.append("(ct333.timestamp_date is not null and ct334.timestamp_date is null) ");

            // If E44 case is accepted but not handled
            sqlWhere.append("or (ct326.timestamp_date is not null and ct327.timestamp_date is null) ");

            // If old case is accepted but not handled
            sqlWhere.append("or (ct319.timestamp_date is not null and ct320.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        if (isChoosen(searchVO.getTimestamp(), "320"))
        { // Avvisad
            sqlWhere.append("and ct25.timestamp_date is null ");
            sqlWhere.append("and ( ");

            // If XML case is rejected but not handled
            sqlWhere.append("(ct334.timestamp_date is not null and ct335.timestamp_date is null) ");

            // If E44 case is rejected but not handled
            sqlWhere.append("or (ct327.timestamp_date is not null and ct328.timestamp_date is null) ");

            // If old case is rejected but not handled
            sqlWhere.append("or (ct320.timestamp_date is not null and ct321.timestamp_date is null) ");

            sqlWhere.append(") ");
        }

        // "Finished" needs timestamp 25 set and status 3. If a status other than 3 is also chosen,
        // nothing can match.
        if (isChoosen(searchVO.getTimestamp(), "25") || isChoosen(searchVO.getSearchTimestampFinished(), "1"))
        {
            sqlWhere.append("and ct25.timestamp_date is not null and ci.status_id=3 ");
        }

        BaseLogHandler.debug(logger, "Resulting SQL:");
        BaseLogHandler.debug(logger, sqlFrom.toString() + " " + sqlWhere.toString());
        // 1004 and 1007 are ResultSet.TYPE_SCROLL_INSENSITIVE and ResultSet.CONCUR_READ_ONLY. The
        // caller can scroll the rows, for example to page through them, but not update them.
        stat = conn.prepareStatement(sqlFrom.toString() + " " + sqlWhere.toString(), 1004, 1007);

        // add all value objects to precompiled sql
        addAllValuesToSql(stat, fields);

        return stat;
    }

    /**
     * Appends a LEFT JOIN of the case timestamp table under alias "ct" plus the id, limited to
     * that timestamp id. For example, 108 gives alias ct108 joined on case_id and
     * timestamp_id=108. Because it is a left join, cases without that timestamp are kept with null
     * columns, which the "is null" tests depend on. The same id must not be joined twice, or the
     * alias is duplicated.
     */
    public void leftJoinTimestamp(StringBuffer sql, int timestampId)
    {
        sql.append("left join " + WMSConfig.getCaseHandlingProperty().getCaseTimestampTableName() + " ct" + timestampId
                + " on (ci.case_id=ct" + timestampId + ".case_id and " + "ct" + timestampId + ".timestamp_id=" + timestampId + ") ");
    }

    /**
     * True for any non-null, non-empty string. A string of blanks counts as chosen.
     */
    public boolean isChoosen(String s)
    {
        return s != null && !s.equals("");
    }

    /**
     * True only when s equals value exactly. A null s is never chosen.
     */
    public boolean isChoosen(String s, String value)
    {
        return s != null && s.equals(value);
    }

    /**
     * Fetches installations with move in cases that are at least the given
     * number of days old, one entry per installation.
     */
    public Collection getInstallationsForMoveInReadingCaseBatch(String noOfDays, Connection conn)
            throws DAOException
    {
        String mrpMoveInCaseBatch = "ARENDEADM.MRP_MOVE_IN_READING_CASE_BATCH";

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getInstallationsForMoveInReadingCaseBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        try
        {
            StringBuffer sql = new StringBuffer("");
            sql.append("select ");
            sql.append("installation_id, network, move_in_case_id, move_in_case_date ");
            sql.append("from " + mrpMoveInCaseBatch + " ");
            sql.append("where date_diff>=?  ");

            stat = conn.prepareStatement(sql.toString());
            // The day count is bound as a string and compared by the database against date_diff.
            stat.setString(1, noOfDays);
            logger.debug("Executing query to fetch " + noOfDays + " days old cases");
            rs = stat.executeQuery();
            logger.debug("Done.....");

            // add the case to the collection
            Collection coll = new ArrayList();
            HashMap instMap = new HashMap();

            while (rs.next())
            {
                int index = 1;

                // get installation id
                String installationId = rs.getString(index++);

                // get network
                String network = rs.getString(index++);

                // there might be more than one move in case on each
                // installation, only the first occurrence is kept

                if (instMap.get(network + installationId) == null)
                {
                    instMap.put(network + installationId, "true");

                    // get move in case id
                    MoveInBatchVO vo = new MoveInBatchVO();
                    vo.setInstallationId(installationId);
                    vo.setNetwork(network);
                    // The remaining columns are read only for rows that are kept. The index keeps
                    // counting from 3, matching the select order.
                    vo.setMoveInCaseId(rs.getString(index++));
                    // Just need the date, not the time
                    vo.setMoveInCaseDate(rs.getString(index++).substring(0, 10));

                    coll.add(vo);
                }
            }
            return coll;
        }
        catch (Exception e)
        {
            throw new DAOException("Error getting old move in cases", "", "",
                    "BaseCaseDAO.getInstallationsForMoveInReadingCaseBatch", e);
        }
        finally
        {
            // The close calls are wrapped separately, so a null rs, left when prepare or execute
            // failed, does not stop stat from being closed. Close errors are ignored.
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }

    /**
     * Fetches installations with move in cases that are at least the given
     * number of days old, together with their move out case data, one entry
     * per installation.
     */
    public Collection getInstallationsForMoveInCaseBatch(String noOfDays, Connection conn)
            throws DAOException
    {
        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getInstallationsForMoveInCaseBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        StringBuffer sql = new StringBuffer("");

        try
        {

            sql.append("select ");
            sql.append(
                    "installation_id, network, move_in_case_id, move_in_case_date, reading_case_date, move_out_status_id, move_out_case_date ");
            sql.append("from ARENDEADM.MRP_MOVE_IN_CASE_BATCH where date_diff>=?");

            stat = conn.prepareStatement(sql.toString());
            stat.setString(1, noOfDays);
            logger.debug("Executing query to fetch " + noOfDays + " days old cases");
            rs = stat.executeQuery();
            logger.debug("Done.....");

            // add the case to the collection
            Collection coll = new ArrayList();
            HashMap instMap = new HashMap();

            while (rs.next())
            {
                int index = 1;

                // get installation id
                String installationId = rs.getString(index++);

                // get network
                String network = rs.getString(index++);

                // there might be more than one move in case on each
                // installation, only the first occurrence is kept

                if (instMap.get(network + installationId) == null)
                {
                    instMap.put(network + installationId, "true");

                    // get move in case id
                    String moveInCaseId = rs.getString(index++);

                    String moveInCaseDate = rs.getString(index++);

                    // Column 5 is selected as reading_case_date but stored as the reading case id.
                    String readingCaseId = rs.getString(index++);

                    MoveInBatchVO vo = new MoveInBatchVO();
                    vo.setInstallationId(installationId);
                    vo.setMoveInCaseId(moveInCaseId);
                    // Just need the date, not the time
                    vo.setMoveInCaseDate(moveInCaseDate.substring(0, 10));
                    vo.setNetwork(network);
                    vo.setReadingCaseId(readingCaseId);
                    // This reads column 6, move_out_status_id. Column 7 is the move out date, and
                    // substring throws when it is null.
                    vo.setMoveOutCaseStatusId(rs.getString(index++));
                    // Just need the date, not the time
                    vo.setMoveOutCaseCaseDate(rs.getString(index++).substring(0, 10));

                    coll.add(vo);
                }
            }

            return coll;
        }
        catch (Exception e)
        {
            // The SQL is logged at info level only on failure, to show which statement broke.
            logger.info("Error (" + e.toString() + ") in sql: " + sql.toString());
            throw new DAOException("Error getting old move in cases", "", "",
                    "BaseCaseDAO.getInstallationsForMoveInCaseBatch", e);
        }
        finally
        {
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }

    public Collection getCasesForCloseReadingCasesBatch(Connection conn) throws DAOException
    {
        String mrpMoveInCaseBatch = "ARENDEADM.MRP_BATCH_CLOSE_YEARREADING_VW";

        XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "getCasesForCloseReadingCasesBatch");

        PreparedStatement stat = null;
        ResultSet rs = null;

        try
        {

            // Column order must match the i++ reads below. CASE_DATE is formatted in the database
            // as a date-time string, and the reads rely on that format.
            String selectSql = " select "

                + " CASE_ID, " //	1
                + "PARENT_CASE_ID, " //	2  
                + "CASE_TYPE_ID, " //	3
                + "INSTALLATION_ID, "//	4
                + "NETWORK, "//	5
                + " NAME, " //	6
                + "to_char(CASE_DATE,'YYYY-MM-DD HH24:MI:SS'), "//	7
                + "CUSTOMER_ID, " //	8
                + "CASE_REASON_ID "
                + " from " + mrpMoveInCaseBatch + " ";

            stat = conn.prepareStatement(selectSql);

            logger.debug("Executing query to fetch cases to close.");
            rs = stat.executeQuery();
            logger.debug("Done fetching. Traversing result set.");

            // add the case to the collection
            Collection coll = new ArrayList();

            while (rs.next())
            {
                int i = 1;
                CaseBeanData cb = new CaseBeanData();

                cb.setCaseId(NVL(rs.getString(i++))); // 1
                cb.setParentCaseId(NVL(rs.getString(i++))); // 2
                cb.setCaseTypeId(NVL(rs.getString(i++))); // 3
                cb.setIInstallationId(NVL(rs.getString(i++))); // 4
                cb.setINetwork(NVL(rs.getString(i++))); // 5
                cb.setCaseTypeName(NVL(rs.getString(i++))); // 6

                String tmpstr = rs.getString(i++);
                // wasNull refers to the getString call just above, so the date is parsed only when
                // the column is not null. A null date stays null instead of going through NVL.
                cb.setCaseDateTime(rs.wasNull() ? null : DateUtil.parseSimpleDate(tmpstr)); // 7
                cb.setCCustomerId(NVL(rs.getString(i++))); // 8
                cb.setCaseReasonId(NVL(rs.getString(i++))); // 9
                coll.add(cb);
            }

            return coll;
        }
        catch (Exception e)
        {
            throw new DAOException("Error fetching reading cases to close", "", "",
                    "BaseCaseDAO.getCasesForCloseReadingCasesBatch", e);
        }
        finally
        {
            try
            {
                rs.close();
            }
            catch (Exception e)
            {
            }
            ;
            try
            {
                stat.close();
            }
            catch (Exception e)
            {
            }
            ;
        }
    }
}
