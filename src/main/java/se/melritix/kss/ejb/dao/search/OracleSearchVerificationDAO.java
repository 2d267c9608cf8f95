/*
 * Searches verification records across three databases (installation, case and meter) and fills
 * CompositeVerificationVO rows for the client; it also loads three lists for list boxes.
 * searchVerification chooses which database drives the search. A measurand name comes first, then
 * a case id, and otherwise the installation fields are used. Each search path runs one driving
 * query capped at 100 rows. For each driving row it then prepares follow-up queries on the other
 * databases and runs them through getInstallation, getCase and getMeasurand. Each of these copies
 * the first matching row into the row object and returns 1 or 0, so the caller can drop rows that
 * did not match. The meter connection is requested from ConnectionFactory inside each search,
 * while the installation and case connections come from the caller.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.verification.CompositeVerificationVO;

/**
 * Class containing database access operations for search verification.
 */
public class OracleSearchVerificationDAO extends BaseDAO implements SearchVerificationDAO {

    /**
     * Searches for the verifications matching the given search data.
     *
     * @param data      search parameters from the client.
     * @param inst_conn connection to the installation database.
     * @param case_conn connection to the case database.
     * @return a collection containing the verifications found.
     * @throws com.lannezo.exception.DAOException       when a database error occurs
     * @throws com.lannezo.exception.ParameterException when no search criteria are given
     */
    public Collection searchVerification(CompositeVerificationVO data, Connection inst_conn, Connection case_conn)
            throws DAOException, ParameterException {
        try {
            // A non-empty measurand name takes precedence over every other criterion; the other
            // two branches are reached only when it is null or empty.
            if (data.getMeasurandName() != null && !data.getMeasurandName().equals("")) {
                return searchMeasurand(data, inst_conn, case_conn);
            } else {
                // With no measurand name, a non-empty case id makes the case database drive the
                // search, and an empty one falls through to the installation search. Because
                // equals is called on the case id, a null case id ends in the generic catch below
                // as a DAOException rather than a ParameterException.
                if (!data.getCaseBeanData().getCaseId().equals("")) {
                    return searchCase(data, inst_conn, case_conn);
                } else {
                    return searchInstallation(data, inst_conn, case_conn);
                }
            }
        } catch (ParameterException pe) {
            // The missing-criteria error is rethrown unchanged, so the caller sees it as a
            // parameter error instead of having the next catch wrap it as a database error.
            throw pe;
        } catch (Exception e) {
            // Every other failure, including DAOExceptions already raised inside the search
            // methods, is wrapped once more with this method's name as the location.
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".searchVerification()",
                    "ANLDB", e);

        }
    }

    /**
     * Case-driven search. It reads cases of the two listed case types that carry a verification
     * id. For each case it looks up the installation and verification, then the measurand, and
     * keeps the row only when both follow-up lookups find a match.
     */
    private Collection searchCase(CompositeVerificationVO data, Connection inst_conn, Connection case_conn) throws DAOException, ParameterException {
        ConnectionFactory connFty = null;
        Connection meas_conn = null;
        PreparedStatement case_stmt = null;
        PreparedStatement inst_stmt = null;
        PreparedStatement meas_stmt = null;
        StringBuffer case_buff = new StringBuffer(200);
        StringBuffer inst_buff = null;
        StringBuffer meas_buff = null;
        ResultSet rset = null;
        Vector resultVec = null;
        // fields holds the bind values for whichever query is being built; it is replaced by a new
        // vector before each follow-up query rather than cleared.
        Vector fields = new Vector(2);
        // result holds the outcome, 0 or 1, of the latest lookup and decides whether the current
        // row is skipped or kept.
        int result = 0;


        try {
            connFty = ConnectionFactory.getFactory();
            // The meter connection is requested by the name MeterDB on every call, so each search
            // works with its own meter connection.
            meas_conn = connFty.getConnection("MeterDB");

            case_buff.append("select c.case_id,c.installation_id,c.network,cd.doc_id,cd.link_name, ci.verification_id ");
            case_buff.append("from arendeadm.case_info c, arendeadm.case_document cd, arendeadm.case_installation_info ci ");
            // The (+) is Oracle's outer-join marker on case_document, so a case without a document
            // is still returned; its doc_id and link_name are null and are later mapped to empty
            // strings.
            case_buff.append("where c.case_id = cd.case_id(+) ");
            case_buff.append("and c.case_id = ci.case_id ");
            case_buff.append("and case_type_id in ( 128,200) ");
            // Only cases linked to a verification are kept; the verification id read from column 6
            // later pins the installation query to that one verification.
            case_buff.append("and ci.verification_id is not null ");

            // fields collects the bind values in the order the clauses are appended, and
            // addAllValuesToSql binds them to the ? markers in that order, so clause order and
            // value order must stay in step.
            addStringFieldToSql(case_buff, fields, " and c.installation_id= ? ", data.getCaseBeanData().getIInstallationId());
            addStringFieldToSql(case_buff, fields, " and c.network= ? ", data.getCaseBeanData().getINetwork());
            addStringFieldToSql(case_buff, fields, " and c.case_id= ? ", data.getCaseBeanData().getCaseId());

            // If none of installation id, network or case id added a criterion, the search is
            // refused rather than reading every case of these types.
            if (fields.isEmpty()) {
                throw new ParameterException("Sökvillkor saknas!");
            } else {
                case_stmt = case_conn.prepareStatement(case_buff.toString());
                addAllValuesToSql(case_stmt, fields);
                // The driver returns at most 100 case rows, which also bounds how many follow-up
                // lookups one search can trigger.
                case_stmt.setMaxRows(100);
                rset = case_stmt.executeQuery();
                // The fetch size only sets the vector's initial capacity; the vector grows as rows
                // are added.
                resultVec = new Vector(rset.getFetchSize());
                while (rset.next()) {
                    CompositeVerificationVO rowdata = new CompositeVerificationVO();

                    int i = 0;

                    // Each getString(++i) advances i and reads that column, and the second
                    // getString(i) rereads the same column. With i starting at 0, the case id
                    // comes from column 1, the installation id from column 2, and so on up to the
                    // verification id in column 6. Null columns become empty strings, and the
                    // setter order must match the select list.
                    rowdata.getCaseBeanData().setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");

                    // The case row's installation id and network are stored in the installation
                    // data, where they become the keys for the installation and measurand queries
                    // below.
                    rowdata.getInstallationBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getInstallationBeanData().setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getCaseDocumentBeanData().setDocId(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getCaseDocumentBeanData().setLinkName(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getCaseInstallationBeanData().setVerificationId(rset.getString(++i) != null ? rset.getString(i) : "");
                    inst_buff = new StringBuffer(200);

                    inst_buff.append("select i.installation_id, i.network, i.meter_board, v.verification_date ");
                    inst_buff.append("from anladm.info_installation i, anladm.info_verification v ");
                    inst_buff.append("where i.installation_id = v.installation_id ");
                    inst_buff.append("and i.network = v.network ");
                    // A fresh vector per row keeps bind values from the case query or the previous
                    // row out of this statement.
                    fields = new Vector(2);

                    // The row's own installation id, network and verification id tie this query to
                    // the case. Meter board, concession area, date range and status are the
                    // client's filters and narrow it further.
                    addStringFieldToSql(inst_buff, fields, " and i.installation_id= ? ", rowdata.getInstallationBeanData().getIInstallationId());
                    addStringFieldToSql(inst_buff, fields, " and i.network= ? ", rowdata.getInstallationBeanData().getINetwork());
                    addStringFieldToSql(inst_buff, fields, " and i.meter_board= ? ", data.getInstallationBeanData().getIMeterboard());
                    addStringFieldToSql(inst_buff, fields, " and i.concession_area= ? ", data.getInstallationBeanData().getIConcessionArea());
                    addStringFieldToSql(inst_buff, fields, " and v.verification_id = ? ", rowdata.getCaseInstallationBeanData().getVerificationId());
                    // <= and >= keep both given dates inside the range, so a verification dated
                    // exactly on a bound still matches.
                    addStringFieldToSql(inst_buff, fields, " and v.verification_date <= ? ", data.getVerificationDateTo());
                    addStringFieldToSql(inst_buff, fields, " and v.verification_date >= ? ", data.getVerificationDateFrom());

                    addStringFieldToSql(inst_buff, fields, " and v.status= ? ", data.getVerificationBeanData().getVerStatus());

                    if (!fields.isEmpty()) {
                        if (inst_stmt != null) { inst_stmt.close(); }
                        inst_stmt = inst_conn.prepareStatement(inst_buff.toString());
                        addAllValuesToSql(inst_stmt, fields);
                        getInstallation(rowdata, inst_stmt);
                        // getInstallation returns 1 when a row matches and copies its installation
                        // id, network, meter board and verification date into rowdata; it returns
                        // 0 when nothing matches.
                        result = getInstallation(rowdata, inst_stmt);
                    }
                    // A case whose installation or verification fails the client's filters is
                    // skipped here, before any meter query is run for it.
                    if (result == 0) {
                        continue;
                    }

                    meas_buff = new StringBuffer(200);
                    meas_buff.append("select name ");
                    meas_buff.append("from matvadm.measurand_vw m ");
                    // where 1 = 1 lets every optional criterion be appended as an and clause,
                    // whether or not another clause comes before it.
                    meas_buff.append("where 1 = 1 ");

                    fields = new Vector(2);

                    // The measurand is looked up with this row's installation id as the facility,
                    // plus the client's measurand name and network. searchCase is only reached
                    // when that name is null or empty.
                    addStringFieldToSql(meas_buff, fields, " and m.id_facility= ? ", rowdata.getInstallationBeanData().getIInstallationId());
                    addStringFieldToSql(meas_buff, fields, " and m.name= ? ", data.getMeasurandName());
                    addStringFieldToSql(meas_buff, fields, " and m.ID_NET_AREA= ? ", data.getInstallationBeanData().getINetwork());
                    if (!fields.isEmpty()) {
                        if (meas_stmt != null) { meas_stmt.close(); }
                        meas_stmt = meas_conn.prepareStatement(meas_buff.toString());
                        addAllValuesToSql(meas_stmt, fields);
                        // getMeasurand stores the first returned name in rowdata and returns 1, or
                        // returns 0 when the facility has no matching measurand, which drops the
                        // row below.
                        result = getMeasurand(rowdata, meas_stmt);
                    }

                    // A row is kept only when the installation lookup and then the measurand
                    // lookup both found a match; result holds the later of the two outcomes.
                    if (result > 0) {
                        resultVec.add(rowdata);
                    }
                }
                // A max-rows value of 0 removes the row cap from the statement again.
                case_stmt.setMaxRows(0);
            }
        } catch (ParameterException pe) {
            // DAOExceptions raised by the helper lookups are not caught here or in the
            // SQLException branch; they land in the generic branch and are wrapped again.
            throw pe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".searchCase()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".searchCase()",
                    "ANLDB", e);
        } finally {
            // The statements created inside the loop are closed before they are reassigned on the
            // next row. The last one of each kind, together with the meter connection opened here,
            // is closed by closeSocket. The installation and case connections belong to the caller
            // and stay open.
            closeSocket(
                    rset,
                    case_stmt, inst_stmt, meas_stmt, meas_conn);
        }
        // resultVec is null only when an exception was thrown, and then this line is not reached,
        // so a completed search returns a vector, possibly empty.
        return resultVec;

    }

    /**
     * Installation-driven search, used when neither a measurand name nor a case id is given. It
     * reads installations joined with their verifications using the client's filters. For each row
     * it requires a matching case and also fetches the measurand name for that facility.
     */
    private Collection searchInstallation(CompositeVerificationVO data, Connection inst_conn, Connection case_conn) throws DAOException, ParameterException {
        ConnectionFactory connFty = null;
        Connection meas_conn = null;
        PreparedStatement case_stmt = null;
        PreparedStatement meas_stmt = null;
        PreparedStatement inst_stmt = null;
        StringBuffer inst_buff = new StringBuffer(200);
        StringBuffer case_buff = null;
        StringBuffer meas_buff = null;
        ResultSet rset = null;
        Vector resultVec = null;
        Vector fields = new Vector(2);
        // result holds the latest case lookup outcome; only rows with a nonzero value get past the
        // skip test below.
        int result = 0;


        try {
            connFty = ConnectionFactory.getFactory();

            meas_conn = connFty.getConnection("MeterDB");

            // Unlike the case search, this query selects the verification id, because that id
            // links each row to its case below.
            inst_buff.append("select i.installation_id, i.network, i.meter_board, v.verification_id, v.verification_date ");
            inst_buff.append("from anladm.info_installation i, anladm.info_verification v ");
            inst_buff.append("where i.installation_id = v.installation_id ");
            inst_buff.append("and i.network = v.network ");

            // All seven criteria come from the client, and at least one must add a clause or the
            // search is refused with a ParameterException.
            addStringFieldToSql(inst_buff, fields, " and i.network= ? ", data.getInstallationBeanData().getINetwork());
            addStringFieldToSql(inst_buff, fields, " and i.installation_id= ? ", data.getInstallationBeanData().getIInstallationId());
            addStringFieldToSql(inst_buff, fields, " and i.meter_board= ? ", data.getInstallationBeanData().getIMeterboard());
            addStringFieldToSql(inst_buff, fields, " and i.concession_area= ? ", data.getInstallationBeanData().getIConcessionArea());
            addStringFieldToSql(inst_buff, fields, " and v.status= ? ", data.getVerificationBeanData().getVerStatus());
            addStringFieldToSql(inst_buff, fields, " and v.verification_date <= ? ", data.getVerificationDateTo());
            addStringFieldToSql(inst_buff, fields, " and v.verification_date >= ? ", data.getVerificationDateFrom());

            if (fields.isEmpty()) {
                throw new ParameterException("Sökvillkor saknas!");
            } else {
                inst_stmt = inst_conn.prepareStatement(inst_buff.toString());
                addAllValuesToSql(inst_stmt, fields);
                // The installation query is capped at 100 rows, and each of those rows can trigger
                // a case and a meter query.
                inst_stmt.setMaxRows(100);
                rset = inst_stmt.executeQuery();
                resultVec = new Vector(rset.getFetchSize());

                while (rset.next()) {
                    CompositeVerificationVO rowdata = new CompositeVerificationVO();

                    int i = 0;

                    // Columns 1 to 5 are read in select order: installation id, network, meter
                    // board, verification id and verification date. Nulls become empty strings.
                    rowdata.getInstallationBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getInstallationBeanData().setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getInstallationBeanData().setIMeterboard(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getVerificationBeanData().setVerVerificationId(rset.getString(++i) != null ? rset.getString(i) : "");
                    rowdata.getVerificationBeanData().setVerVerificationDate(rset.getString(++i) != null ? rset.getString(i) : "");

                    case_buff = new StringBuffer(200);
                    // This case query leaves out the verification id, so its five columns line up
                    // with the five columns getCase reads.
                    case_buff.append("select c.case_id,c.installation_id,c.network,cd.doc_id,cd.link_name ");
                    case_buff.append("from arendeadm.case_info c, arendeadm.case_document cd, arendeadm.case_installation_info ci ");
                    case_buff.append("where c.case_id = cd.case_id(+) ");
                    case_buff.append("and c.case_id = ci.case_id ");
                    case_buff.append("and case_type_id in ( 128,200) ");
                    case_buff.append("and ci.verification_id is not null ");

                    fields = new Vector(2);

                    // The case must belong to this row's installation and network and be linked to
                    // this exact verification through case_installation_info.
                    addStringFieldToSql(case_buff, fields, " and c.installation_id= ? ", rowdata.getInstallationBeanData().getIInstallationId());
                    addStringFieldToSql(case_buff, fields, " and c.network= ? ", rowdata.getInstallationBeanData().getINetwork());
                    addStringFieldToSql(case_buff, fields, " and ci.verification_id = ? ", rowdata.getVerificationBeanData().getVerVerificationId());

                    if (!fields.isEmpty()) {
                        if (case_stmt != null) { case_stmt.close(); }
                        case_stmt = case_conn.prepareStatement(case_buff.toString());
                        addAllValuesToSql(case_stmt, fields);
                        // getCase copies case id, installation id and network into the case data,
                        // and document id and link name into the document data. It returns 1 on a
                        // match and 0 otherwise.
                        result = getCase(rowdata, case_stmt);
                    }

                    // Installations whose verification has no matching case are dropped before any
                    // meter query runs for them.
                    if (result == 0) {
                        continue;
                    }
                    getCase(rowdata, case_stmt);

                    meas_buff = new StringBuffer(200);
                    // distinct collapses repeated names for the facility; getMeasurand uses only
                    // the first returned row in any case.
                    meas_buff.append("select distinct name ");
                    meas_buff.append("from matvadm.measurand_vw m ");
                    meas_buff.append("where 1 = 1 ");

                    fields = new Vector(2);

                    // The facility id and the client's network select the measurand;
                    // searchInstallation is only reached when the client's measurand name is null
                    // or empty.
                    addStringFieldToSql(meas_buff, fields, " and m.id_facility= ? ", rowdata.getInstallationBeanData().getIInstallationId());
                    addStringFieldToSql(meas_buff, fields, " and m.name= ? ", data.getMeasurandName());
                    addStringFieldToSql(meas_buff, fields, " and m.ID_NET_AREA= ? ", data.getInstallationBeanData().getINetwork());

                    if (!fields.isEmpty()) {
                        if (meas_stmt != null) { meas_stmt.close(); }
                        meas_stmt = meas_conn.prepareStatement(meas_buff.toString());
                        addAllValuesToSql(meas_stmt, fields);
                        // The return value is not used, so whether the row is kept depends on the
                        // case lookup alone. A row without a measurand keeps whatever name the new
                        // row object started with.
                        getMeasurand(rowdata, meas_stmt);
                    }

                    // Zero results were skipped by the continue above and getCase returns only 0
                    // or 1, so this test always passes when it is reached.
                    if (result > 0) {
                        resultVec.add(rowdata);
                    }
                }
                // A max-rows value of 0 lifts the cap on the driving statement again.
                inst_stmt.setMaxRows(0);
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".searchInstallation()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".searchInstallation()",
                    "ANLDB", e);
        } finally {
            closeSocket(
                    rset,
                    case_stmt, inst_stmt, meas_stmt, meas_conn);
        }
        return resultVec;
    }

    /**
     * Measurand-driven search. It finds distinct facility and name pairs in the meter database and
     * expands each facility into all of its installation and verification rows. It then removes
     * the rows that have no matching case. Unlike the other two paths, one driving row can yield
     * several results, and the case check runs as a second pass after all rows are collected.
     */
    private Collection searchMeasurand(CompositeVerificationVO data, Connection inst_conn, Connection case_conn) throws DAOException, ParameterException {
        ConnectionFactory connFty = null;
        Connection meas_conn = null;
        PreparedStatement case_stmt = null;
        PreparedStatement meas_stmt = null;
        PreparedStatement inst_stmt = null;
        StringBuffer meas_buff = new StringBuffer(200);
        StringBuffer inst_buff = null;
        StringBuffer case_buff = null;
        ResultSet rset = null;
        Vector resultVec = null;
        Vector fields = new Vector(2);
        int result = 0;

        try {
            connFty = ConnectionFactory.getFactory();

            meas_conn = connFty.getConnection("MeterDB");

            meas_buff.append("select distinct m.id_facility, m.name ");
            meas_buff.append("from matvadm.measurand_vw m ");
            meas_buff.append("where 1 = 1 ");

            // searchVerification chooses this path only for a non-empty measurand name;
            // installation id and network narrow the meter query further when given.
            addStringFieldToSql(meas_buff, fields, " and m.name= ? ", data.getMeasurandName());
            addStringFieldToSql(meas_buff, fields, " and m.id_facility= ? ", data.getInstallationBeanData().getIInstallationId());
            addStringFieldToSql(meas_buff, fields, " and m.ID_NET_AREA= ? ", data.getInstallationBeanData().getINetwork());

            if (fields.isEmpty()) {
                throw new ParameterException("Sökvillkor saknas!");
            } else {
                meas_stmt = meas_conn.prepareStatement(meas_buff.toString());
                addAllValuesToSql(meas_stmt, fields);
                // The cap applies to the meter rows only; the installation query per facility has
                // no row limit, so the result can hold more than 100 rows.
                meas_stmt.setMaxRows(100);
                rset = meas_stmt.executeQuery();
                resultVec = new Vector(rset.getFetchSize());

                while (rset.next()) {
                    inst_buff = new StringBuffer(200);

                    inst_buff.append("select i.installation_id, i.network, i.meter_board, v.verification_date, v.verification_id ");
                    inst_buff.append("from anladm.info_installation i, anladm.info_verification v ");
                    inst_buff.append("where i.installation_id = v.installation_id ");
                    inst_buff.append("and i.network = v.network ");

                    fields = new Vector(2);

                    // The facility id from column 1 of the meter row is used as the installation
                    // id. The network is not filtered here, so the same id in several networks
                    // yields rows for each of them.
                    addStringFieldToSql(inst_buff, fields, " and i.installation_id= ? ", rset.getString(1) != null ? rset.getString(1) : "");
                    addStringFieldToSql(inst_buff, fields, " and i.meter_board= ? ", data.getInstallationBeanData().getIMeterboard());
                    addStringFieldToSql(inst_buff, fields, " and i.concession_area= ? ", data.getInstallationBeanData().getIConcessionArea());
                    addStringFieldToSql(inst_buff, fields, " and v.status= ? ", data.getVerificationBeanData().getVerStatus());
                    // These date bounds are strict, so a verification dated exactly on the from or
                    // to value is left out. The other two searches use inclusive bounds.
                    addStringFieldToSql(inst_buff, fields, " and v.verification_date < ? ", data.getVerificationDateTo());
                    addStringFieldToSql(inst_buff, fields, " and v.verification_date > ? ", data.getVerificationDateFrom());

                    if (!fields.isEmpty()) {
                        if (inst_stmt != null) { inst_stmt.close(); }
                        inst_stmt = inst_conn.prepareStatement(inst_buff.toString());
                        addAllValuesToSql(inst_stmt, fields);
                        ResultSet rsetInstallation = inst_stmt.executeQuery();

                        // Every installation and verification row for the facility becomes its own
                        // result row.
                        while (rsetInstallation.next()) {

                            CompositeVerificationVO rowdata2 = new CompositeVerificationVO();
                            int i = 0;
                            // Columns 1 and 2 of the current meter row give the facility id and
                            // the measurand name; the installation id set here is then replaced by
                            // the value from the installation row.
                            rowdata2.getInstallationBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
                            rowdata2.setMeasurandName(rset.getString(++i) != null ? rset.getString(i) : "");
                            int x = 0;
                            // Installation columns are read in select order: installation id,
                            // network, meter board, verification date, then verification id. The
                            // last two are the reverse of their order in the installation search.
                            rowdata2.getInstallationBeanData().setIInstallationId(rsetInstallation.getString(++x) != null ? rsetInstallation.getString(x) : "");
                            rowdata2.getInstallationBeanData().setINetwork(rsetInstallation.getString(++x) != null ? rsetInstallation.getString(x) : "");
                            rowdata2.getInstallationBeanData().setIMeterboard(rsetInstallation.getString(++x) != null ? rsetInstallation.getString(x) : "");
                            rowdata2.getVerificationBeanData().setVerVerificationDate(rsetInstallation.getString(++x) != null ? rsetInstallation.getString(x) : "");
                            rowdata2.getVerificationBeanData().setVerVerificationId(rsetInstallation.getString(++x) != null ? rsetInstallation.getString(x) : "");
                            resultVec.add(rowdata2);
                        }
                    }
                }

                // Rows without a matching case are removed from the result
                Vector notResultVec = new Vector(resultVec.size());

                // Rows to drop are collected in a separate vector and removed after the loop,
                // because removing from resultVec during this for-each would throw
                // ConcurrentModificationException.
                for (Object vo : resultVec) {
                    CompositeVerificationVO rowdata = (CompositeVerificationVO) vo;

                    case_buff = new StringBuffer(200);
                    case_buff.append("select c.case_id,c.installation_id,c.network,cd.doc_id,cd.link_name ");
                    case_buff.append("from arendeadm.case_info c, arendeadm.case_document cd, arendeadm.case_installation_info ci ");
                    case_buff.append("where c.case_id = cd.case_id(+) and c.case_id = ci.case_id ");
                    case_buff.append("and case_type_id in ( 128,200) ");
                    case_buff.append("and ci.verification_id is not null ");

                    fields = new Vector(2);

                    addStringFieldToSql(case_buff, fields, " and c.installation_id= ? ", rowdata.getInstallationBeanData().getIInstallationId());
                    addStringFieldToSql(case_buff, fields, " and c.network= ? ", rowdata.getInstallationBeanData().getINetwork());
                    // A case id given by the client also restricts the case check here, since a
                    // measurand name sends the search down this path even when a case id is
                    // present.
                    addStringFieldToSql(case_buff, fields, " and c.case_id= ? ", data.getCaseBeanData().getCaseId());
                    // Pinning the verification id ties each row to the case linked to its own
                    // verification, not just any case of the installation.
                    addStringFieldToSql(case_buff, fields, " and ci.verification_id= ? ", rowdata.getVerificationBeanData().getVerVerificationId());

                    if (!fields.isEmpty()) {
                        if (case_stmt != null) { case_stmt.close(); }
                        case_stmt = case_conn.prepareStatement(case_buff.toString());
                        addAllValuesToSql(case_stmt, fields);
                        // On a match, getCase also copies the case and document fields into the
                        // row, so the rows that are kept carry their case data.
                        result = getCase(rowdata, case_stmt);
                        // Only rows whose case query ran and found nothing are marked; a row for
                        // which no criterion was added stays unchecked and is kept.
                        if (result == 0) {
                            notResultVec.add(rowdata);
                        }
                    }
                }

                // The remaining rows keep their original order, as Vector.removeAll preserves the
                // order of the elements it does not remove.
                resultVec.removeAll(notResultVec);

                // A max-rows value of 0 lifts the 100-row cap from the meter statement again.
                meas_stmt.setMaxRows(0);
            }
        } catch (ParameterException pe) {
            throw pe;
        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".searchMeasurand()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".searchMeasurand()",
                    "ANLDB", e);
        } finally {
            closeSocket(
                    rset,
                    case_stmt, inst_stmt, meas_stmt, meas_conn);
        }
        return resultVec;

    }

    /**
     * Runs the caller's prepared installation statement and copies the first row's installation
     * id, network, meter board and verification date into data. It reads columns 1 to 4, so the
     * select list must start with those columns in that order. It returns 1 when a row exists and
     * 0 otherwise, and ignores any further rows. The caller binds the parameters beforehand and
     * keeps ownership of the statement; only the result set is closed here.
     */
    public int getInstallation(CompositeVerificationVO data, PreparedStatement stmt) throws DAOException {

        ResultSet rset = null;
        int result = 0;

        try {
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                result = result + 1;

                data.getInstallationBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getInstallationBeanData().setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getInstallationBeanData().setIMeterboard(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getVerificationBeanData().setVerVerificationDate(rset.getString(++i) != null ? rset.getString(i) : "");

            }

            // The result set is closed here on success and again in finally; closing a JDBC result
            // set that is already closed has no effect.
            rset.close();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getInstallation()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".getInstallation()",
                    "ANLDB", e);
        } finally {
            // Errors while closing are swallowed so they cannot replace the returned count or an
            // exception already being thrown.
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ce) {
                // A failure to close is ignored
                ;
            }
        }

        return result;
    }

    /**
     * Runs the caller's prepared meter statement and stores column 1 of the first row as the
     * measurand name in data. It returns 1 when a row exists, or 0 and leaves data unchanged; the
     * caller keeps ownership of the statement.
     */
    public int getMeasurand(CompositeVerificationVO data, PreparedStatement stmt) throws DAOException {

        ResultSet rset = null;
        int result = 0;

        try {
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                result = result + 1;
                data.setMeasurandName(rset.getString(++i) != null ? rset.getString(i) : "");
            }

            rset.close();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getMeasurand()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".getMeasurand()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ce) {
                // A failure to close is ignored
                ;
            }
        }

        return result;
    }

    /**
     * Reads columns 1 to 5 of the first row as case id, case installation id, case network,
     * document id and link name. A case without a document still matches, with empty document
     * fields, because of the callers' outer join. It returns 1 or 0 like the other lookups.
     * Further rows, such as other documents of the same case, are ignored.
     */
    public int getCase(CompositeVerificationVO data, PreparedStatement stmt) throws DAOException {

        ResultSet rset = null;
        int result = 0;

        try {
            rset = stmt.executeQuery();

            if (rset.next()) {
                int i = 0;
                result = result + 1;
                data.getCaseBeanData().setCaseId(rset.getString(++i) != null ? rset.getString(i) : "");

                data.getCaseBeanData().setIInstallationId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getCaseBeanData().setINetwork(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getCaseDocumentBeanData().setDocId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.getCaseDocumentBeanData().setLinkName(rset.getString(++i) != null ? rset.getString(i) : "");
            }

            rset.close();

        } catch (SQLException sqlEx) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar  skulle utföras.",
                    sqlEx.getMessage(),
                    this.getClass().getName() + ".getCase()",
                    "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException("Ett databasfel uppstod när en sökning efter verifieringar skulle utföras.",
                    e.getMessage(),
                    this.getClass().getName() + ".getCase()",
                    "ANLDB", e);
        } finally {
            try {
                if (rset != null) {
                    rset.close();
                }
            } catch (Exception ce) {
                // A failure to close is ignored
                ;
            }
        }

        return result;
    }

    /**
     * Loads the verification statuses ordered by status, using the status as the item id and its
     * description as the display name. Result set and statement are closed here, while the
     * connection stays with the caller. Any failure, including a null connection, is wrapped as a
     * DAOException.
     */
    public Collection getVerificationStatusTypeList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet results = null;
        try {
            stmt = conn.createStatement();
            String query = " select status, status_desc from anladm.list_verification_status order by status asc";
            results = stmt.executeQuery(query);
            // The 6 is only the initial capacity; the list grows as rows are added.
            Vector list = new Vector(6);
            while (results.next()) {
                ListBoxBeanData status = new ListBoxBeanData();
                status.setId(results.getString(1));
                status.setName(results.getString(2));
                list.addElement(status);
            }
            return list;
        } catch (Exception ce) {
            throw new DAOException("Ett databasfel uppstod när listan över verifieringsstatusar skulle hämtas från mätvärdesdatabasen.",
                    ce.getMessage(),
                    this.getClass().getName() + ".getVerificationStatusTypeList()",
                    "Mätvärdesdatabasen", ce);
        } finally {
            try {
                if (results != null) {
                    results.close();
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
     * Loads the contacts that have role id 12 in info_contact_role, with contact id as the item id
     * and last name as the display name. Rows are sorted by first name, then last name, although
     * only the last name is selected. Cleanup and error wrapping follow the status list.
     */
    public Collection getVerificationContractorList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet results = null;
        try {
            stmt = conn.createStatement();
            String query = " select c.contact_id, c.lastname from anladm.info_contact c, anladm.info_contact_role cr where c.contact_id = cr.contact_id and cr.role_id = 12 order by firstname, lastname asc ";
            results = stmt.executeQuery(query);
            Vector list = new Vector(6);
            while (results.next()) {
                ListBoxBeanData status = new ListBoxBeanData();
                status.setId(results.getString(1));
                status.setName(results.getString(2));
                list.addElement(status);
            }
            return list;
        } catch (Exception ce) {
            throw new DAOException("Ett databasfel uppstod när listan över verifieringsstatusar skulle hämtas från mätvärdesdatabasen.",
                    ce.getMessage(),
                    this.getClass().getName() + ".getVerificationContractorList()",
                    "Mätvärdesdatabasen", ce);
        } finally {
            try {
                if (results != null) {
                    results.close();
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
     * Loads the area values sorted by the single selected column; order by 1 refers to that
     * column's position.
     */
    public Collection getVerificationBiconductorAreaList(Connection conn) throws DAOException {
        Statement stmt = null;
        ResultSet results = null;
        try {
            stmt = conn.createStatement();
            String query = "select biconductor_area from anladm.list_verif_biconductor_area order by 1 asc ";
            results = stmt.executeQuery(query);
            Vector list = new Vector(6);
            while (results.next()) {
                ListBoxBeanData status = new ListBoxBeanData();
                // With only one column selected, each area value serves as both the item id and
                // the display name.
                status.setId(results.getString(1));
                status.setName(results.getString(1));
                list.addElement(status);
            }
            return list;
        } catch (Exception ce) {
            throw new DAOException("Ett databasfel uppstod när listan över verifieringsstatusar skulle hämtas från mätvärdesdatabasen.",
                    ce.getMessage(),
                    this.getClass().getName() + ".getVerificationBiconductorAreaList()",
                    "Mätvärdesdatabasen", ce);
        } finally {
            try {
                if (results != null) {
                    results.close();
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

}
