/*
 * Reads links between installations and customers from the installation database tables
 * INFO_INSTALLATION and INFO_INST_CUSTOMER over JDBC connections that the caller supplies, and for
 * the composite searches also looks up each linked customer on a second connection. Customer
 * lookups use a select statement that a subclass provides through getCustomerSearchSQL;
 * searchInstallationCustomerFromCriteria is also left to subclasses. Most methods build their SQL
 * in a StringBuffer, keep the bind values in a Vector in the order their placeholders were
 * appended, and then bind them by position. The search and load methods close only their own
 * statements and result sets, so the connections stay open for the caller. SQL and other failures
 * are wrapped in DAOException, and several single-row loads throw DataNotFoundException when no
 * link row matches.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.util.FormatPostCode;
import com.lannezo.util.StringUtil;
import com.lannezo.util.Validator;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.SearchResultComposite;
import se.melritix.kss.ejb.service.cases.SearchResultCustomerVO;
import se.melritix.kss.ejb.service.cases.SearchResultInstallationVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstCustomerPK;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Base class which uses methods from derived classes
 */
public abstract class BaseSearchInstCustDAO extends BaseCustomerAccessDAO implements SearchInstCustDAO {

    /**
     * Public, static and not final, so one value is shared by every instance and any code can
     * reassign it at runtime.
     */
    public static int MAX_ROW_SIZE = 500;

    /**
     * Returns the base select statement needed for search
     */
    public abstract String getCustomerSearchSQL();

    /**
     * Method for searching customer, return Collection with customer
     */
    public Collection searchInstallationCustomer(InstallationBeanData ibd, String activeCustomer, Connection conn_inst,
                                                 Connection conn_cus) throws DAOException {
        // stmt_cus is reassigned for every customer lookup and closed at the end of each
        // iteration, so the finally block only has to deal with the one still open when an
        // exception interrupts the loop.
        PreparedStatement stmt = null, stmt_cus = null;
        ResultSet rset = null, rset_cus = null;
        // Holds the installation query as it grows; 200 is only the starting capacity, and the
        // buffer expands as criteria are appended.
        StringBuffer buff = new StringBuffer(200);
        StringBuffer buff1 = null;
        InstallationBeanData installationData = null;
        CustomerBeanData customerData = null;
        InstCustomerBeanData instCustomerData = null;
        CompositeInstCustomerVO vo = null;
        // installations collects one composite per row of the first query, and instcus receives
        // the same composites once their customer bean is attached. The result is built in two
        // phases, and the first result set is fully read before any customer query runs.
        Vector installations = new Vector();
        Vector instcus = new Vector();
        // Bind values for the installation query, added in the same order as their placeholders
        // are written into buff, so that addAllValuesToSql can bind element k to placeholder k+1.
        Vector fields = new Vector();
        // Running column index. It is reset to 0 for every row, and each ++i moves to the next
        // selected column, so the order of the getString calls must match the select list exactly.
        int i = 0;
        int kk;

        try {
            // Selects 16 columns. Columns 1 to 8 come from the installation, 9 to 14 from the link
            // row, and 15 and 16 are the meter board and self reading flags. The row loop below
            // reads them by these positions.
            buff
                .append("select i.installation_id, i.network, i.status, i.street, i.streetno, ");
            buff
                .append("i.postcode, i.district, i.reading_method, ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ, i.METER_BOARD, i.SELF_READING ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic,anladm.INFO_INSTALLATION i ");
            // The Oracle (+) marks make this an outer join on installation id and network. An
            // installation with no link row still comes back once, with every ic column null, and
            // later gets an empty customer bean.
            buff.append("where i.installation_id = ic.INSTALLATION_ID(+) and i.NETWORK = ic.NETWORK(+) ");

            // The subclass SQL is used with exactly one bound value, the customer id at
            // placeholder 1, and its first four columns are read as customer id, customer type,
            // first name and last name.
            buff1 = new StringBuffer(this.getCustomerSearchSQL());

            // Any non-empty activeCustomer string switches this on, whatever its content. The
            // filter keeps only the link row with the latest START_DATE for each installation and
            // network. It also drops installations that have no link row at all, because a null
            // START_DATE never equals the subquery result.
            if (activeCustomer != null && !activeCustomer.equals("")) {
                buff
                    .append("and ic.START_DATE = (SELECT MAX(START_DATE) from anladm.INFO_INST_CUSTOMER ");
                buff
                    .append("where installation_id = i.INSTALLATION_ID and NETWORK = i.NETWORK) ");
            }

            // When all seven installation criteria are blank, the method returns the empty instcus
            // vector without preparing any statement. A call with no usable criteria therefore
            // never touches the database and returns an empty collection rather than null.
            if (StringUtil.isBlank(ibd.getIInstallationId())
                && StringUtil.isBlank(ibd.getIInstallationIdOld())
                && StringUtil.isBlank(ibd.getINetwork())
                && StringUtil.isBlank(ibd.getIStreet())
                && StringUtil.isBlank(ibd.getIStreetNo())
                && StringUtil.isBlank(ibd.getILetter())
                && StringUtil.isBlank(ibd.getIStatus())) {
                return instcus;
            } else {
                // Each criterion goes through the inherited addStringFieldToSql with both buff and
                // fields, so every SQL fragment stays paired with its bind value in the same
                // order.
                addStringFieldToSql(buff, fields,
                    " and i.installation_id = ? ", ibd.getIInstallationId());

                // If no installation id, use the old installation id
                if (StringUtil.isBlank(ibd.getIInstallationId())) {
                    // The old installation id is only offered as a criterion when the current id
                    // is blank. If both are given, only the current id takes part.
                    addStringFieldToSql(buff, fields,
                        " and i.installation_id_old = ? ", ibd.getIInstallationIdOld());
                }

                addStringFieldToSql(buff, fields, " and i.network = ? ", ibd.getINetwork());
                addStringFieldToSql(buff, fields, " and upper(i.street) like upper(?%) ", ibd.getIStreet());
                addStringFieldToSql(buff, fields, " and upper(i.streetno) like upper(?%) ", ibd.getIStreetNo());
                addStringFieldToSql(buff, fields, " and upper(i.letter) like upper(?%) ", ibd.getILetter());

                // Translate and normalize the status
                Collection<String> statuses = InstallationStatusLangComparator.getStatuses(ibd.getIStatus());
                // Each translated status is upper-cased so that it can be compared with
                // upper(i.status). When getStatuses returns null the list stays empty.
                Collection<String> resultStatuses = new ArrayList<String>();

                if (statuses != null) {
                    for (String status : statuses) {
                        resultStatuses.add(status.toUpperCase());
                    }
                }
                // Only buff is passed here and not fields, so the status values never become bind
                // parameters of the statement and cannot shift the positions of the values in
                // fields.
                addCollectionStringValueToSql(buff, " and upper(i.status) in ", resultStatuses);
            }

            // The statement is prepared only after every fragment has been appended, because the
            // placeholder count in the final text must match the values in fields that
            // addAllValuesToSql then binds.
            stmt = conn_inst.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rset = stmt.executeQuery();

            // Each row produces a new composite together with fresh installation and link beans.
            // Nothing is reused between rows, so the objects stored in installations are
            // independent.
            while (rset.next()) {
                i = 0;
                vo = new CompositeInstCustomerVO();
                installationData = new InstallationBeanData();
                instCustomerData = new InstCustomerBeanData();
                installationData.setIInstallationId(rset.getString(++i));
                installationData.setINetwork(rset.getString(++i));
                installationData.setIStatus(rset.getString(++i));
                // getString(++i) moves to column 4 and is only tested for null; getString(i) then
                // reads the same column again. A null street is stored as "" instead of null, and
                // the street number on the next lines is handled the same way.
                installationData.setIStreet(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setIStreetNo(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setIPostCode(rset.getString(++i));
                installationData.setIDistrict(rset.getString(++i));
                installationData.setIReadingMethod(rset.getString(++i));
                // The link bean takes installation id and network from the installation columns,
                // not from ic. These keys are therefore filled in even when the outer join
                // returned null link columns.
                instCustomerData.setIcInstallationId(installationData
                    .getIInstallationId());
                instCustomerData.setIcNetwork(installationData.getINetwork());
                // Columns 9 to 14 are the link's end date, start date, customer id, status,
                // address type and address sequence, all read as strings.
                instCustomerData.setIcEndDate(rset.getString(++i));
                instCustomerData.setIcStartDate(rset.getString(++i));
                instCustomerData.setIcCustomerId(rset.getString(++i));
                instCustomerData.setIcStatus(rset.getString(++i));
                instCustomerData.setIcAddressType(rset.getString(++i));
                instCustomerData.setIcAddressSeq(rset.getString(++i));
                // Columns 15 and 16 use the same null-to-"" rule as street and street number; post
                // code, district and reading method keep a null as null.
                installationData.setIMeterboard(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setISelfReading(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                vo.setInstallationBeanData(installationData);
                vo.setInstCustomerBeanData(instCustomerData);
                installations.add(vo);
            }

            // Second phase: each installation row gets a customer lookup on conn_cus. The
            // composites are appended to instcus in the order the installation query returned
            // them.
            if (installations != null && installations.size() > 0) {
                for (kk = 0; (installations.size() > kk); kk++) {
                    vo = (CompositeInstCustomerVO) installations
                        .elementAt(kk);
                    instCustomerData = vo.getInstCustomerBeanData();

                    // A new empty customer bean is attached in every branch, so each composite in
                    // the result has a non-null customer bean even when no customer id exists or
                    // no customer row is found.
                    customerData = new CustomerBeanData();

                    // Only link rows with a customer id cause a customer query; a null or "" id
                    // from an unlinked installation skips conn_cus entirely.
                    if (instCustomerData.getIcCustomerId() != null
                        && !instCustomerData.getIcCustomerId().equals("")) {
                        // The customer statement is prepared and executed once per linked
                        // installation. For example, 30 installation rows with customer ids mean
                        // 30 prepares and 30 queries on conn_cus.
                        stmt_cus = conn_cus.prepareStatement(buff1.toString());
                        stmt_cus.setString(1, instCustomerData.getIcCustomerId());

                        rset_cus = stmt_cus.executeQuery();

                        // Only the first customer row is used. If the subclass SQL returns several
                        // rows for one id, the rest are ignored.
                        if (rset_cus.next()) {
                            i = 0;
                            customerData.setCCustomerId(rset_cus.getString(++i));
                            customerData.setCCustomerType(rset_cus.getString(++i));
                            customerData.setCFirstName(rset_cus.getString(++i));
                            customerData.setCLastName(rset_cus.getString(++i));

                            vo.setCustomerBeanData(customerData);
                        } else {
                            vo.setCustomerBeanData(customerData);
                        }
                        instcus.add(vo);
                        // Closed within the iteration, before the next prepare reuses the
                        // variables, so at most one customer statement is open at a time.
                        rset_cus.close();
                        stmt_cus.close();
                    } else {
                        vo.setCustomerBeanData(customerData);
                        instcus.add(vo);
                    }
                }
            }
        } catch (SQLException sqlEx) {
            // A SQLException from either connection is wrapped with its message, a method label
            // and the source tag "ANLDB/KUNDDB", which names both databases involved.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter kund och anläggning skulle utföras.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".searchInstallations()", "ANLDB/KUNDDB", sqlEx);
        } catch (Exception e) {
            // Any other exception, for example a NullPointerException from a null ibd, is wrapped
            // the same way, so callers only see DAOException from this method.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter kund och anläggning skulle utföras.",
                e.getMessage(), this.getClass().getName()
                    + ".searchInstallations()", "ANLDB/KUNDDB", e);
        } finally {
            // Each close sits in its own try so that a failure closing one object does not stop
            // the others from being closed; exceptions raised by close are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
            try {
                if (rset_cus != null)
                    rset_cus.close();
            } catch (Exception e) {
            }
            try {
                if (stmt_cus != null)
                    stmt_cus.close();
            } catch (Exception e) {
            }
        }
        // Returns an empty vector when no installation matched, and also in the early return above
        // when no criteria were given.
        return instcus;
    }

    /**
     * Method for searching customer, return Collection with customer
     */
    public Collection searchInstallationCustomer(InstallationBeanData ibd,
                                                 Connection conn_inst, Connection conn_cus) throws DAOException {
        // Like the method above, this builds a two-phase result, but it uses an inner join, always
        // restricts to the latest link per installation, and matches street, letter and service
        // number exactly instead of by prefix.
        PreparedStatement stmt = null, stmt_cus = null;
        ResultSet rset = null, rset_cus = null;
        StringBuffer buff = new StringBuffer(200);
        StringBuffer buff1 = null;
        InstallationBeanData installationData = null;
        CustomerBeanData customerData = null;
        InstCustomerBeanData instCustomerData = null;
        Vector installations = new Vector();
        Vector instcus = new Vector();
        // Bind values for the installation query, kept in the same order as their " ? " fragments
        // are appended to buff.
        Vector params = new Vector();
        InstMeterBeanData imbd = new InstMeterBeanData();
        OracleSearchInstallationDAO oracleSearchInstallationDAO = new OracleSearchInstallationDAO();
        int i = 0;
        int kk;

        try {

            // Selects 15 columns. Column 7 is the service number and column 15 is TEMPORARY, which
            // take the places that district, reading method and self reading have in the method
            // above.
            buff
                .append("select i.installation_id, i.network, i.status, i.street, i.streetno, ");
            buff
                .append("i.postcode, i.servisno, ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ, i.METER_BOARD, i.TEMPORARY ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic,anladm.INFO_INSTALLATION i ");
            // A plain join: only installations with at least one link row are returned, unlike the
            // outer join above.
            buff.append("where i.installation_id = ic.INSTALLATION_ID and i.NETWORK = ic.NETWORK ");

            buff1 = new StringBuffer(this.getCustomerSearchSQL());

            // Applied unconditionally, so every returned row is the link with the latest
            // START_DATE for its installation and network.
            buff
                .append("and ic.START_DATE = (SELECT MAX(START_DATE) from anladm.INFO_INST_CUSTOMER ");
            buff
                .append("where installation_id = i.INSTALLATION_ID and NETWORK = i.NETWORK) ");

            // Each criterion appends its fragment and its value under the same condition, so the
            // number of placeholders always equals params.size().
            if (ibd.getIInstallationId() != null
                && !ibd.getIInstallationId().equals("")) {
                buff.append(" and i.installation_id = ? ");
                params.add(ibd.getIInstallationId());
            }
            // The old installation id only becomes a criterion when the current id is blank and
            // the old one is not.
            if (StringUtil.isBlank(ibd.getIInstallationId())
                && !StringUtil.isBlank(ibd.getIInstallationIdOld())) {
                buff.append(" and i.installation_id_old = ? ");
                params.add(ibd.getIInstallationIdOld());
            }
            if (ibd.getINetwork() != null && !ibd.getINetwork().equals("")) {
                buff.append(" and i.network = ? ");
                params.add(ibd.getINetwork());
            }
            if (ibd.getIStreet() != null && !ibd.getIStreet().equals("")) {
                // Both sides are upper-cased, so street matches an exact value ignoring case;
                // street number below is compared exactly, case included.
                buff.append(" and upper(i.street) = upper(?) ");
                params.add(ibd.getIStreet());
            }
            if (ibd.getIStreetNo() != null && !ibd.getIStreetNo().equals("")) {
                buff.append(" and i.streetno = ? ");
                params.add(ibd.getIStreetNo());
            }
            if (ibd.getILetter() != null && !ibd.getILetter().equals("")) {
                buff.append(" and upper(i.letter) = upper(?) ");
                params.add(ibd.getILetter());
            }
            if (ibd.getIServisNo() != null && !ibd.getIServisNo().equals("")) {
                buff.append(" and upper(i.servisno) = upper(?) ");
                params.add(ibd.getIServisNo());
            }
            // params index p is bound to placeholder p+1. For example, with only network and
            // street given, params holds those two values, bound to placeholders 1 and 2 in the
            // order their conditions appeared in the SQL.
            stmt = conn_inst.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, (String) params.elementAt(p));
            }

            rset = stmt.executeQuery();

            // Same column walk as above, with i reset per row. The service number comes from
            // column 7 and TEMPORARY from column 15, and null street, street number, meter board
            // and temporary values become "".
            while (rset.next()) {
                i = 0;
                CompositeInstCustomerVO installation = new CompositeInstCustomerVO();
                installationData = new InstallationBeanData();
                instCustomerData = new InstCustomerBeanData();
                installationData.setIInstallationId(rset.getString(++i));
                installationData.setINetwork(rset.getString(++i));
                installationData.setIStatus(rset.getString(++i));
                installationData.setIStreet(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setIStreetNo(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setIPostCode(rset.getString(++i));
                installationData.setIServisNo(rset.getString(++i));
                instCustomerData.setIcInstallationId(installationData
                    .getIInstallationId());
                instCustomerData.setIcNetwork(installationData.getINetwork());
                instCustomerData.setIcEndDate(rset.getString(++i));
                instCustomerData.setIcStartDate(rset.getString(++i));
                instCustomerData.setIcCustomerId(rset.getString(++i));
                instCustomerData.setIcStatus(rset.getString(++i));
                instCustomerData.setIcAddressType(rset.getString(++i));
                instCustomerData.setIcAddressSeq(rset.getString(++i));
                installationData.setIMeterboard(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");
                installationData.setITemporary(rset.getString(++i) != null ? rset
                    .getString(i)
                    : "");

                installation.setInstallationBeanData(installationData);
                installation.setInstCustomerBeanData(instCustomerData);
                installations.add(installation);
            }
            // The installation result set and statement are closed before the customer lookups
            // start. The finally block closes them again, which JDBC permits on objects that are
            // already closed.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }

            if (installations != null && installations.size() > 0) {
                for (kk = 0; (installations.size() > kk); kk++) {
                    CompositeInstCustomerVO installation = (CompositeInstCustomerVO) installations.elementAt(kk);

                    imbd = new InstMeterBeanData();
                    imbd.setImInstallationId(installation
                        .getInstallationBeanData().getIInstallationId());
                    imbd.setImNetwork(installation.getInstallationBeanData()
                        .getINetwork());
                    // get customer for the installation
                    instCustomerData = installation
                        .getInstCustomerBeanData();

                    // A new empty customer bean per installation, attached in every branch, so no
                    // composite in the result has a null customer bean.
                    customerData = new CustomerBeanData();

                    if (instCustomerData.getIcCustomerId() != null
                        && !instCustomerData.getIcCustomerId().equals("")) {
                        // One customer statement per linked installation, closed at the end of the
                        // iteration before the next one is prepared.
                        stmt_cus = conn_cus.prepareStatement(buff1.toString());
                        stmt_cus.setString(1, instCustomerData
                            .getIcCustomerId());

                        rset_cus = stmt_cus.executeQuery();

                        if (rset_cus.next()) {
                            i = 0;
                            customerData.setCCustomerId(rset_cus
                                .getString(++i));
                            customerData.setCCustomerType(rset_cus
                                .getString(++i));
                            customerData.setCFirstName(rset_cus.getString(++i));
                            customerData.setCLastName(rset_cus.getString(++i));

                            installation.setCustomerBeanData(customerData);
                        } else {
                            installation.setCustomerBeanData(customerData);
                        }
                        // The composite is added whether or not a customer row was found; only the
                        // customer bean's content differs.
                        instcus.add(installation);
                        rset_cus.close();
                        stmt_cus.close();

                    } else {
                        installation.setCustomerBeanData(customerData);
                        instcus.add(installation);
                    }
                }
            }
        } catch (SQLException sqlEx) {
            // SQLException is wrapped with the source tag "ANLDB"; other exceptions below are
            // wrapped the same way.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".searchInstallations()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                e.getMessage(), this.getClass().getName()
                    + ".searchInstallations()", "ANLDB", e);
        } finally {
            // Closes whatever is still open. The installation objects may already be closed from
            // the early close above, and a failure here is discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
            try {
                if (rset_cus != null)
                    rset_cus.close();
            } catch (Exception e) {
            }
            try {
                if (stmt_cus != null)
                    stmt_cus.close();
            } catch (Exception e) {
            }

        }
        // Empty when no installation with a link row matched the criteria.
        return instcus;
    }

    /**
     * Method for searching Elvira installation and customer
     */
    public InstCustomerBeanData searchElviraInstallationCustomer(InstCustomerBeanData ibd, Connection conn_inst) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        int i = 0;

        try {
            // Selects the 8 link columns in the order read back below: installation id, network,
            // end date, start date, customer id, status, address type and address sequence.
            buff.append(" select ic.installation_id, ic.network, ");
            buff
                .append(" ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append(" ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append(" from anladm.INFO_INST_CUSTOMER ic ");
            buff.append(" where ic.INSTALLATION_ID=? and ic.NETWORK=?");
            // The same date string, in YYYY-MM-DD form, is bound to both date placeholders. The
            // row's period must therefore contain that date, and a null END_DATE counts as
            // open-ended.
            buff.append(" and ic.START_DATE <= to_date(?,'YYYY-MM-DD') ");
            buff.append(" and (ic.END_DATE >= to_date(?,'YYYY-MM-DD') ");
            buff.append(" or ic.END_DATE is null )");
            // Newest start first, so when several periods cover the date the first row read is the
            // one that started most recently.
            buff.append(" order by ic.START_DATE desc");

            stmt = conn_inst.prepareStatement(buff.toString());
            // ibd's installation id and network are the keys, and its start date field supplies
            // the lookup date, not a start date to match.
            stmt.setString(1, ibd.getIcInstallationId());
            stmt.setString(2, ibd.getIcNetwork());
            stmt.setString(3, ibd.getIcStartDate());
            stmt.setString(4, ibd.getIcStartDate());

            rset = stmt.executeQuery();

            // The first matching row overwrites every field of ibd in place. When nothing matches,
            // ibd comes back unchanged and no exception is thrown, so callers can only tell by
            // inspecting the fields.
            if (rset.next()) {
                i = 0;
                ibd.setIcInstallationId(rset.getString(++i));
                ibd.setIcNetwork(rset.getString(++i));
                ibd.setIcEndDate(rset.getString(++i));
                ibd.setIcStartDate(rset.getString(++i));
                ibd.setIcCustomerId(rset.getString(++i));
                ibd.setIcStatus(rset.getString(++i));
                ibd.setIcAddressType(rset.getString(++i));
                ibd.setIcAddressSeq(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
            // SQL failures are wrapped with the method label and the "ANLDB" tag; any other
            // exception is wrapped the same way below.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".searchElviraInstallationCustomer()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                e.getMessage(), this.getClass().getName()
                    + ".searchElviraInstallationCustomer()", "ANLDB", e);
        } finally {
            // Closes the result set and statement independently; errors raised while closing are
            // discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // Returns the same object that was passed in, updated or untouched.
        return ibd;
    }

    /**
     * Method for searching Elegans installation and customer,
     * search only with start_date and no end_date
     */
    public InstCustomerBeanData searchElegansInstallationCustomer(InstCustomerBeanData ibd, Connection conn_inst) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        int i = 0;

        try {
            // Selects the same 8 columns in the same order as the Elvira lookup, so the read-back
            // below uses identical positions.
            buff.append(" select ic.installation_id, ic.network, ");
            buff
                .append(" ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append(" ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append(" from anladm.INFO_INST_CUSTOMER ic ");
            buff.append(" where ic.INSTALLATION_ID=? and ic.NETWORK=?");
            // The subquery picks the latest START_DATE on or before the given date and ignores
            // END_DATE, so a period that has already ended can be returned. For example, with
            // periods starting at D1 < D2 < D3 and a lookup date between D2 and D3, the D2 row is
            // chosen even if it has an end date before the lookup date.
            buff.append(" and ic.START_DATE = "
                + "(select max(start_date) from anladm.INFO_INST_CUSTOMER where installation_id = ic.INSTALLATION_ID "
                + "and network = ic.NETWORK " + " and START_DATE <= to_date(?,'YYYY-MM-DD') ) ");

            // Three placeholders: installation id, network and the lookup date taken from ibd's
            // start date field.
            stmt = conn_inst.prepareStatement(buff.toString());
            stmt.setString(1, ibd.getIcInstallationId());
            stmt.setString(2, ibd.getIcNetwork());
            stmt.setString(3, ibd.getIcStartDate());

            rset = stmt.executeQuery();

            // If several rows share that maximum start date, the first one the database returns is
            // used, since the query has no ORDER BY. With no match ibd is returned unchanged.
            if (rset.next()) {
                i = 0;
                ibd.setIcInstallationId(rset.getString(++i));
                ibd.setIcNetwork(rset.getString(++i));
                ibd.setIcEndDate(rset.getString(++i));
                ibd.setIcStartDate(rset.getString(++i));
                ibd.setIcCustomerId(rset.getString(++i));
                ibd.setIcStatus(rset.getString(++i));
                ibd.setIcAddressType(rset.getString(++i));
                ibd.setIcAddressSeq(rset.getString(++i));
            }
        } catch (SQLException sqlEx) {
            // Wrapped the same way as in the Elvira lookup, with this method's label and the
            // "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".searchElegansInstallationCustomer()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                e.getMessage(), this.getClass().getName()
                    + ".searchElegansInstallationCustomer()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        return ibd;
    }

    /**
     * Method for searching customer installations
     */
    public Collection searchCustomerInstallations(InstCustomerBeanData cbd, Connection conn_inst) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        InstCustomerBeanData instCustomerData = null;
        Vector instcus = new Vector();
        int i = 0;
        // Counts the rows copied so far, used for the cap of 100 rows below.
        int maxsize = 0;

        try {
            buff.append("select ic.installation_id, ic.network, ");
            buff.append("ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");
            // The correlated subquery keeps, for each combination of installation, network and
            // customer, only the link row with the latest start date.
            buff.append("where ic.start_date = (select max(start_date) from anladm.INFO_INST_CUSTOMER ");
            buff.append("where ic.installation_id = installation_id and "
                + "ic.network = network and ic.customer_id = customer_id) ");

            // The customer condition is appended and bound under the same test. With a blank
            // customer id there is no placeholder and no filter, so the latest link of every
            // customer and installation pair is read, subject to the cap.
            if (cbd.getIcCustomerId() != null && !cbd.getIcCustomerId().equals("")) {
                buff.append(" and ic.customer_id = ? ");
            }

            stmt = conn_inst.prepareStatement(buff.toString());
            if (cbd.getIcCustomerId() != null && !cbd.getIcCustomerId().equals("")) {
                stmt.setString(1, cbd.getIcCustomerId());
            }

            rset = stmt.executeQuery();

            // Each row gets its own bean with the 8 link columns in select order, i reset per row.
            while (rset.next()) {
                i = 0;
                maxsize++;
                instCustomerData = new InstCustomerBeanData();
                instCustomerData.setIcInstallationId(rset.getString(++i));
                instCustomerData.setIcNetwork(rset.getString(++i));
                instCustomerData.setIcEndDate(rset.getString(++i));
                instCustomerData.setIcStartDate(rset.getString(++i));
                instCustomerData.setIcCustomerId(rset.getString(++i));
                instCustomerData.setIcStatus(rset.getString(++i));
                instCustomerData.setIcAddressType(rset.getString(++i));
                instCustomerData.setIcAddressSeq(rset.getString(++i));
                instcus.add(instCustomerData);

                // Stop when limit is reached
                if (maxsize > 99) {
                    // maxsize is incremented before the row is added, so after the 100th row
                    // maxsize is 100, which is greater than 99, and the method returns with
                    // exactly 100 beans. The finally block still closes the result set and
                    // statement. With no ORDER BY, which 100 rows are returned is up to the
                    // database.
                    return instcus;
                }
            }
        } catch (SQLException sqlEx) {
            // SQLException and any other exception are wrapped with the "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter instcustomer skulle utföras.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".searchCustomerInstallations()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter instcustomer skulle utföras.",
                e.getMessage(), this.getClass().getName()
                    + ".searchCustomerInstallations()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // Reached when the rows ran out before the cap; the vector may be empty.
        return instcus;
    }

    /**
     * Method for loading InstCustomer with how many customer
     * and the latest start_date
     */
    public InstCustomerBeanData loadInstCustomerWithCustomerId(InstCustomerBeanData cbd, Connection conn_inst) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        int i = 0;
        try {
            // Selects the same 8 link columns as the other loads, in the order read back below.
            buff.append("select ic.installation_id, ic.network, ");
            buff.append("ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");
            // The subquery scope depends on the installation id. Without it, the maximum is taken
            // over all of the customer's rows, so only rows dated on the customer's single latest
            // start date qualify. With it, the maximum is taken per installation.
            buff.append("where ic.START_DATE = ");
            buff.append("(select max(start_date) from anladm.INFO_INST_CUSTOMER ");
            buff.append("where ic.customer_id = customer_id");

            // Both installation-id tests use the same condition, so the correlated term inside the
            // subquery and the outer placeholder are added or left out together.
            if (cbd.getIcInstallationId() != null && !cbd.getIcInstallationId().equals("")) {
                buff.append(" and installation_id=ic.installation_id ");
            }
            buff.append(") ");

            // The customer id is always placeholder 1, and the installation id becomes placeholder
            // 2 only when it was given.
            buff.append("and ic.customer_id = ? ");

            if (cbd.getIcInstallationId() != null && !cbd.getIcInstallationId().equals("")) {
                buff.append("and ic.installation_id = ? ");
            }

            // Only links whose status is one of these four literal values are considered, compared
            // case-sensitively as written.
            buff.append("and ic.status in ('Aktiv', 'Active', 'Uppsagd', 'Been given notice') ");
            // Newest start first, so the row read below is the most recent qualifying link.
            buff.append("order by  ic.start_date desc");

            stmt = conn_inst.prepareStatement(buff.toString());
            stmt.setString(1, cbd.getIcCustomerId());
            if (cbd.getIcInstallationId() != null && !cbd.getIcInstallationId().equals("")) {
                stmt.setString(2, cbd.getIcInstallationId());
            }

            rset = stmt.executeQuery();

            // The first row overwrites cbd's fields in place, including installation id and
            // network.
            if (rset.next()) {
                i = 0;
                cbd.setIcInstallationId(rset.getString(++i));
                cbd.setIcNetwork(rset.getString(++i));
                cbd.setIcEndDate(rset.getString(++i));
                cbd.setIcStartDate(rset.getString(++i));
                cbd.setIcCustomerId(rset.getString(++i));
                cbd.setIcStatus(rset.getString(++i));
                cbd.setIcAddressType(rset.getString(++i));
                cbd.setIcAddressSeq(rset.getString(++i));
            } else {
                // No qualifying link means DataNotFoundException rather than an unchanged bean.
                throw new DataNotFoundException("Ingen koppling mellan kund och anläggning kunde hittas");
            }
        } catch (DataNotFoundException dEx) {
            // This catch comes before the general catch (Exception) and rethrows unchanged;
            // without it the not-found case would be wrapped into a DAOException.
            throw dEx;
        } catch (SQLException sqlEx) {
            // Other failures become DAOException with the "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                e.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // Always the caller's own bean, now filled from the matched row.
        return cbd;
    }

    /**
     * Method for loading Available InstCustomer with how many customer
     * and the latest start_date
     */
    public Collection loadActiveInstCustomerWithCustomerId(InstCustomerBeanData cbd, Connection conn_inst) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        int i = 0;
        Vector instCustCol = new Vector();

        try {
            buff.append("select ic.installation_id, ic.network, ");
            buff.append("ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");
            buff.append("where ic.START_DATE = ");
            buff.append("(select max(start_date) from anladm.INFO_INST_CUSTOMER ");
            // The subquery takes the latest start date per customer, status, installation and
            // network, so one customer can yield one row for each installation.
            buff.append("where ic.customer_id = customer_id and status=ic.status ");
            buff.append("and ic.installation_id=installation_id and ic.network = network) ");
            buff.append("and ic.customer_id = ? ");
            // Only status 'Aktiv' with no end date qualifies, so links that have ended or that
            // carry other status spellings are left out.
            buff.append("and ic.status in ('Aktiv') ");
            buff.append("and ic.end_date is null ");
            buff.append("order by  ic.start_date desc");

            stmt = conn_inst.prepareStatement(buff.toString());
            // The customer id from cbd is the only bind value.
            stmt.setString(1, cbd.getIcCustomerId());

            rset = stmt.executeQuery();

            // cbd is reassigned to a new bean for each row, so the caller's object is only read
            // for the customer id and is not modified.
            while (rset.next()) {
                i = 0;
                cbd = new InstCustomerBeanData();
                cbd.setIcInstallationId(rset.getString(++i));
                cbd.setIcNetwork(rset.getString(++i));
                cbd.setIcEndDate(rset.getString(++i));
                cbd.setIcStartDate(rset.getString(++i));
                cbd.setIcCustomerId(rset.getString(++i));
                cbd.setIcStatus(rset.getString(++i));
                cbd.setIcAddressType(rset.getString(++i));
                cbd.setIcAddressSeq(rset.getString(++i));
                instCustCol.add(cbd);
            }
        } catch (SQLException sqlEx) {
            // Failures are wrapped with this method's label and the "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".loadActiveInstCustomerWithCustomerId()", "ANLDB",
                sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                e.getMessage(), this.getClass().getName()
                    + ".loadActiveInstCustomerWithCustomerId()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // Returns the collected beans, newest start first; an empty vector when nothing matches,
        // with no DataNotFoundException.
        return instCustCol;
    }

    /**
     * Method for loading InstCustomer with how many customer
     * and the latest start_date based on customerData
     */
    public InstCustomerBeanData loadInstCustomerBasedOnCustomerInfo(InstCustomerBeanData cbd, Connection conn_inst) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        Vector params = new Vector();
        int i = 0;
        try {
            // Selects the 8 link columns in the same order as the other single-row loads.
            buff.append("select ic.installation_id, ic.network, ");
            buff.append("ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");
            buff.append("where ");

            // The customer id is always placeholder 1; each optional criterion below appends its
            // fragment and its value together so that positions stay aligned.
            buff.append("ic.customer_id = ? ");
            params.add(cbd.getIcCustomerId());

            if (cbd.getIcInstallationId() != null && !cbd.getIcInstallationId().equals("")) {
                buff.append("and ic.installation_id = ? ");
                params.add(cbd.getIcInstallationId());
            }
            if (cbd.getIcStartDate() != null && !cbd.getIcStartDate().equals("")) {
                // Start and end dates are bound as strings and compared for equality, so the match
                // depends on how the database converts the given text to the column's type.
                buff.append("and ic.start_date = ? ");
                params.add(cbd.getIcStartDate());
            }
            if (cbd.getIcEndDate() != null && !cbd.getIcEndDate().equals("")) {
                buff.append("and ic.end_date = ? ");
                params.add(cbd.getIcEndDate());
            }

            // The same four accepted status values as loadInstCustomerWithCustomerId.
            buff.append("and ic.status in ('Aktiv', 'Active', 'Uppsagd', 'Been given notice') ");
            buff.append("order by  ic.start_date desc");

            stmt = conn_inst.prepareStatement(buff.toString());
            // Binds params element p to placeholder p+1. For example, with customer id and start
            // date given, they go to placeholders 1 and 2.
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, (String) params.elementAt(p));
            }

            rset = stmt.executeQuery();

            // The newest matching link overwrites cbd, and none at all throws
            // DataNotFoundException below.
            if (rset.next()) {
                i = 0;
                cbd.setIcInstallationId(rset.getString(++i));
                cbd.setIcNetwork(rset.getString(++i));
                cbd.setIcEndDate(rset.getString(++i));

                // Date text longer than 10 characters is cut to its first 10, the length of a
                // YYYY-MM-DD value. A 19-character string therefore keeps only its leading 10
                // characters, and null or short values are left as they are.
                if (cbd.getIcEndDate() != null && cbd.getIcEndDate().length() > 10) {
                    cbd.setIcEndDate(cbd.getIcEndDate().substring(0, 10));
                }
                cbd.setIcStartDate(rset.getString(++i));

                // The start date is trimmed the same way right after being read.
                if (cbd.getIcStartDate() != null && cbd.getIcStartDate().length() > 10) {
                    cbd.setIcStartDate(cbd.getIcStartDate()
                        .substring(0, 10));
                }
                cbd.setIcCustomerId(rset.getString(++i));
                cbd.setIcStatus(rset.getString(++i));
                cbd.setIcAddressType(rset.getString(++i));
                cbd.setIcAddressSeq(rset.getString(++i));
            } else {
                throw new DataNotFoundException("Ingen koppling mellan kund och anläggning kunde hittas");
            }
        } catch (DataNotFoundException dEx) {
            // Rethrown before the general catch so that the not-found case is not wrapped into
            // DAOException.
            throw dEx;
        } catch (SQLException sqlEx) {
            // SQL and other failures are wrapped with the "ANLDB" tag and the
            // loadInstCustomerWithCustomerId label text.
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                e.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // The caller's bean, filled from the matched row.
        return cbd;
    }

    /**
     * Searches for a customer and installation with the values
     * in the SearchCriteria object.
     * The retruend value is found in the SearchCriteria object
     */
    public abstract CustomerInstallationSearchVO searchInstallationCustomerFromCriteria(CustomerInstallationSearchVO searchCriteria,
                                                                                        Connection connInst, Connection connCus) throws ParameterException, DAOException;

    /**
     * Retrieve the instCustomer with most recent period. Apply this method on instCustomers which
     * have more than one period recorded for the specified network and installation.
     *
     * @param customerId     customerId which must be in the period.
     * @param installationId specifies the current installation.
     * @param network        specifies the current network.
     * @param instConn       connection to the installation database.
     * @return instCustomer with most recent period.
     * @exception DataNotFoundException if the customer does not exist in the instCustomer(s) of supplied installation.
     * @exception DAOException if any error occurs.
     */
    public InstCustomerBeanData findMostRecentPeriodForInstCustomer(String customerId, String installationId,
                                                                    String network, Connection instConn) throws DataNotFoundException, DAOException {
        // Unlike the other loads, this select returns START_DATE before END_DATE and has no
        // address columns. The subquery finds this customer's latest start date on the given
        // installation and network.
        String selectSql =
            " select ic.INSTALLATION_ID, "
                + "ic.NETWORK, "
                + " ic.START_DATE, "
                + "ic.END_DATE, "
                + " ic.CUSTOMER_ID, "
                + "ic.STATUS "
                + "from ANLADM.INFO_INST_CUSTOMER ic "
                + "where INSTALLATION_ID = ? and "
                + "NETWORK = ? and "
                + "customer_id = ? and "
                + "start_date = (select max(start_date) from anladm.info_inst_customer where "
                + "\t\t\t   \t INSTALLATION_ID = ? "
                + "\t\t\t\t and NETWORK = ? "
                + "\t\t\t\t and customer_id = ic.customer_id)";

        PreparedStatement pstmt = null;
        ResultSet rset = null;

        try {
            // installationId and network are each bound twice, at placeholders 1 and 4 and at 2
            // and 5, because the outer query and the subquery both filter on them.
            pstmt = instConn.prepareStatement(selectSql);
            pstmt.setString(1, installationId);
            pstmt.setString(2, network);
            // The customer id is bound as an int. A non-numeric or null customerId makes
            // Integer.parseInt throw NumberFormatException, which is not caught here and reaches
            // the caller unwrapped; the finally block still closes the statement.
            pstmt.setInt(3, Integer.parseInt(customerId));
            pstmt.setString(4, installationId);
            pstmt.setString(5, network);

            rset = pstmt.executeQuery();

            if (rset.next()) {
                InstCustomerBeanData instCustomer = new InstCustomerBeanData();
                // Each column passes through the inherited NVL before being stored. Address type
                // and sequence are not selected and stay unset on the returned bean.
                instCustomer.setIcInstallationId(NVL(rset.getString(1)));
                instCustomer.setIcNetwork(NVL(rset.getString(2)));
                instCustomer.setIcStartDate(NVL(rset.getString(3)));
                instCustomer.setIcEndDate(NVL(rset.getString(4)));
                instCustomer.setIcCustomerId(NVL(rset.getString(5)));
                instCustomer.setIcStatus(NVL(rset.getString(6)));
                return instCustomer;
            } else {
                // The message includes both the customer id and the installation id that failed to
                // match.
                throw new DataNotFoundException("Kunden med id " + customerId + " har aldrig varit aktiv "
                    + "på anläggning " + installationId);
            }
        } catch (java.sql.SQLException e) {
            // Only SQLException is wrapped; DataNotFoundException and runtime exceptions pass
            // through unchanged.
            throw new DAOException("Ett databasfel uppstod när en sökning efter koppling kund/" +
                "anläggning skulle utföras.", e.getMessage(), this.getClass().getName()
                + ".findMostRecentPeriodForInstCustomer", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (pstmt != null)
                    pstmt.close();
            } catch (Exception e) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        // Opens its own connections to the customer and the installation databases through
        // DriverManager, unlike the DAO methods, which receive theirs.
        Connection conn_anl = null, conn_cust = null;

        try {
            conn_cust = DriverManager.getConnection(
                "jdbc:oracle:thin:@custdb.example:1521:dialog", "<CUSTOMER_DB_USER>",
                "<CUSTOMER_DB_PASSWORD>");
            conn_anl = DriverManager.getConnection(
                "jdbc:oracle:thin:@instdb.example:1521:ANL", "<INSTALLATION_DB_USER>",
                "<INSTALLATION_DB_PASSWORD>");

            // Fills a criteria object with a last name, a one-element network array, a street and
            // a status.
            CustomerInstallationSearchVO search = new CustomerInstallationSearchVO();
            search.setCLastName("Exempelsson");
            search.setINetwork(new String[]{"STH"});
            search.setIStreet("Kungsgatan");
            search.setIStatus("Aktiv");
        } catch (Exception e) {
            // Any failure is logged as an error and then as a debug line with the message, and is
            // not rethrown.
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO", false, e);
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO", true, "e.getMessage() " + e.getMessage());
        } finally {
            // Both connections are closed in separate try blocks so that one failing close does
            // not leave the other open.
            try {
                if (conn_cust != null)
                    conn_cust.close();
            } catch (Exception e) {
            }
            try {
                if (conn_anl != null) {
                    conn_anl.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Method for loading active InstCustomer the date is between the two dates
     */
    public InstCustomerBeanData loadActiveInstCustomerForDate(InstCustomerBeanData cbd, Connection conn_inst) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        Vector params = new Vector();
        int i = 0;
        try {
            // Selects the 8 link columns in the usual order for reading back into cbd.
            buff.append("select ic.installation_id, ic.network, ");
            buff.append("ic.END_DATE, ic.START_DATE, ic.CUSTOMER_ID, ic.STATUS, ");
            buff.append("ic.ADDRESS_TYPE, ic.ADDRESS_SEQ ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");
            // "where 1=1" lets every optional condition below start with "and" whichever of them
            // are present.
            buff.append("where 1=1 ");

            // Every filter is optional; with all four fields blank the query scans the whole table
            // and the newest row overall is taken.
            if (cbd.getIcInstallationId() != null && !cbd.getIcInstallationId().equals("")) {
                buff.append("and ic.installation_id = ? ");
                params.add(cbd.getIcInstallationId());
            }
            if (cbd.getIcNetwork() != null && !cbd.getIcNetwork().equals("")) {
                buff.append("and ic.network = ? ");
                params.add(cbd.getIcNetwork());
            }

            // The link must start on or before cbd's start date and end on or after its end date.
            // Rows with a null END_DATE fail the ">=" test, so open-ended links are excluded
            // whenever an end date is given.
            if (cbd.getIcStartDate() != null && !cbd.getIcStartDate().equals("")) {
                buff.append("and ic.start_date <= ? ");
                params.add(cbd.getIcStartDate());
            }
            if (cbd.getIcEndDate() != null && !cbd.getIcEndDate().equals("")) {
                buff.append("and ic.end_date >= ? ");
                params.add(cbd.getIcEndDate());
            }

            // Newest start first, so the first row is the latest link that satisfies the filters.
            buff.append("order by  ic.start_date desc");

            stmt = conn_inst.prepareStatement(buff.toString());
            for (int p = 0; p < params.size(); p++) {
                stmt.setString(p + 1, (String) params.elementAt(p));
            }

            rset = stmt.executeQuery();

            // The first row overwrites cbd in place.
            if (rset.next()) {
                i = 0;
                cbd.setIcInstallationId(rset.getString(++i));
                cbd.setIcNetwork(rset.getString(++i));
                cbd.setIcEndDate(rset.getString(++i));
                cbd.setIcStartDate(rset.getString(++i));
                cbd.setIcCustomerId(rset.getString(++i));
                cbd.setIcStatus(rset.getString(++i));
                cbd.setIcAddressType(rset.getString(++i));
                cbd.setIcAddressSeq(rset.getString(++i));
            } else {
                // The message shows the installation id, or "EMPTY" when cbd had none.
                String deliverySiteId = "EMPTY";
                if (!StringUtil.isBlank(cbd.getIcInstallationId())) {
                    deliverySiteId = cbd.getIcInstallationId();
                }
                throw new DataNotFoundException("No connection between the customer and the delivery site was found for del. site id " + deliverySiteId);
            }
        } catch (DataNotFoundException dEx) {
            // Rethrown ahead of the general catch so that it is not wrapped into DAOException.
            throw dEx;
        } catch (SQLException sqlEx) {
            // Other failures are wrapped with the "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                e.getMessage(), this.getClass().getName()
                    + ".loadInstCustomerWithCustomerId()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        return cbd;
    }

    /**
     * Retrieve the instCustomerPK for the installation's instCustomer with latest period.
     *
     * @param installationId specifies the installation.
     * @param network        specifies the network.
     * @param conn_inst      connection to database.
     * @return InstCustomerPK primary key for the instCustomer with latest period.
     * @exception DataNotFoundException if the installation does not have any instCustomer.
     * @exception DAOException if any error occurs.
     */
    public InstCustomerPK loadLatestInstCustomerByInstallation(String installationId, String network,
                                                               Connection conn_inst) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        InstCustomerPK pk = null;
        int i = 0;
        try {
            // Only the three columns that make up the key are selected: installation id, network
            // and start date.
            buff.append("select ic.installation_id, ic.network, ic.START_DATE ");
            buff.append("from anladm.INFO_INST_CUSTOMER ic ");

            buff.append("where ic.installation_id = ? ");
            buff.append("and ic.network = ? ");

            // Keeps the link with the latest start date for this installation and network,
            // whichever customer it belongs to.
            buff.append("and ic.start_date = (select max(start_date) from anladm.INFO_INST_CUSTOMER " +
                "where installation_id = ic.installation_id and network = ic.network)");

            stmt = conn_inst.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            stmt.setString(2, network);

            rset = stmt.executeQuery();

            // Only the first row becomes the key. Rows tied on the latest start date come back in
            // no defined order, since there is no ORDER BY.
            if (rset.next()) {
                i = 0;
                pk = new InstCustomerPK();
                pk.setIcInstallationId(rset.getString(++i));
                pk.setIcNetwork(rset.getString(++i));
                pk.setIcStartDate(rset.getString(++i));
            } else {
                // An installation with no link rows at all ends up here.
                throw new DataNotFoundException("Ingen koppling mellan kund och anläggning kunde hittas");
            }
        } catch (DataNotFoundException dEx) {
            // Rethrown before the general catch so that callers see DataNotFoundException itself.
            throw dEx;
        } catch (SQLException sqlEx) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                sqlEx.getMessage(), this.getClass().getName()
                    + ".loadLatestInstCustomerByInstallation()", "ANLDB", sqlEx);
        } catch (Exception e) {
            throw new DAOException(
                "Ett databasfel uppstod när instcustomer skulle hämtas.",
                e.getMessage(), this.getClass().getName()
                    + ".loadLatestInstCustomerByInstallation()", "ANLDB", e);
        } finally {
            // Independent closes; errors raised while closing are discarded.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (stmt != null)
                    stmt.close();
            } catch (Exception e) {
            }
        }
        // Non-null whenever this line is reached, because the not-found branch throws.
        return pk;
    }

    /**
     * Searches installations with the values
     * in the SearchCriteria object.
     * without customer info.The retruend value is found in the SearchCriteria object
     * @param searchCriteria SearchCriteria object contaning search critera
     * @return SearchCriteria object with result
     * @throws ParameterException
     * @throws DAOException
     */
    public CustomerInstallationSearchVO searchInstallationAndCustIdFromCriteria(CustomerInstallationSearchVO searchCriteria, Connection conn_inst) throws ParameterException, DAOException {
        ResultSet rset = null, rset_cus = null;
        String tmpstr = null;
        FormatPostCode formatPostCode = new FormatPostCode();
        Validator validator = new Validator();
        FormatOrgNo formatOrgNo = new FormatOrgNo();
        // Initial capacity of 101 only; the vector grows if more rows are read.
        Vector result = new Vector(101);
        PreparedStatement pstmt1 = null;
        SearchResultComposite tmp = null;
        SearchResultInstallationVO tmpI = null;
        Vector Ifields = new Vector();
        Paginator resultPaginator = null;
        int maxRows;

        // use the requested max rows, otherwise the default
        if (searchCriteria.getMaxRows() != null) {
            maxRows = searchCriteria.getMaxRows().intValue();
        } else {
            // Default row cap when the criteria carry no maxRows. It is applied through setMaxRows
            // on the statement.
            maxRows = 100;
        }

        // validate input-----------------------------------------------------------------
        if (!validator.checkValidChars(searchCriteria.getIInstallationId()).equals("")) {
            // The checks form one else-if chain run before any database work, so only the first
            // failing field is reported. An empty string from checkValidChars means the value
            // passed, and a non-empty result is echoed inside the message.
            throw new ParameterException("Anläggningsid innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIInstallationId()) + " ).");
        } else if (!validator.checkLength(searchCriteria.getIInstallationId(), 4)) {
            // A false result from checkLength with 4 rejects the installation id; the message
            // states the four-character minimum.
            throw new ParameterException("Anläggningsid måste vara minst 4 tecken.");
        } else if (!validator.checkValidChars(searchCriteria.getMMeterNo()).equals("")) {
            throw new ParameterException("Mätarnr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getMMeterNo()) + " ).");
        } else if (!validator.checkValidChars(searchCriteria.getIMeterboard()).equals("")) {
            throw new ParameterException("Mätartavla innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIMeterboard()) + " ).");
        } else if (!validator.checkValidChars(searchCriteria.getIStreet()).equals("")) {
            throw new ParameterException("Gatuadress innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreet()) + " ).");
        } else if (!validator.checkIfNumeric(searchCriteria.getIStreetNo())) {
            // Street number must pass checkIfNumeric before its characters are checked.
            throw new ParameterException("Gatunr måste vara tal.");
        } else if (!validator.checkValidChars(searchCriteria.getIStreetNo()).equals("")) {
            throw new ParameterException("Gatunr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreetNo()) + " ).");
        } else if (!validator.checkValidChars(searchCriteria.getILetter()).equals("")) {
            throw new ParameterException("Littra innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getILetter()) + " ).");
        } else if (!validator.checkValidChars(searchCriteria.getIStairs()).equals("")) {
            throw new ParameterException("Trappa innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStairs()) + " ).");
        }
        // A non-blank installation post code is replaced on searchCriteria by its formatted form,
        // so the caller's object is changed. A null from formatPostCode means the code could not
        // be formatted and raises ParameterException.
        if (!((searchCriteria.getIPostCode() == null) || (searchCriteria.getIPostCode().equals("")))) {
            searchCriteria.setIPostCode(formatPostCode
                .formatPostCode(searchCriteria
                    .getIPostCode()));
            if (searchCriteria.getIPostCode() == null) {
                throw new ParameterException(
                    "Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX eller XXX XX (Anläggning).");
            }
        }
        // This chain starts after the post code has been formatted and covers post address and
        // customer id.
        if (!(validator.checkValidChars(searchCriteria
            .getIPostAddress())).equals("")) {
            throw new ParameterException(
                "Postort (Anläggning) innehåller otillåtna tecken ( "
                    + (validator.checkValidChars(searchCriteria
                    .getIPostAddress())) + " ).");
        } else if (!validator.checkIfNumeric(searchCriteria.getCCustomerId())) {
            // Customer id must pass checkIfNumeric.
            throw new ParameterException("Kundnr måste vara tal.");
        }
        // A non-blank org number is formatted in place. A null result is rejected, and so is a
        // formatted value shorter than 6 characters.
        if (!((searchCriteria.getCOrgNo() == null) || (searchCriteria
            .getCOrgNo().equals("")))) {
            searchCriteria.setCOrgNo(formatOrgNo
                .formatOrgNo(searchCriteria.getCOrgNo()));
            if (searchCriteria.getCOrgNo() == null) {
                throw new ParameterException(
                    "Organisations- eller personnumret är felaktigt ifyllt.");
            }
            if (searchCriteria.getCOrgNo().length() < 6) {
                throw new ParameterException(
                    "Organisations- eller personnumret måste ha minst 6 siffror.");
            }
        }
        // Names and the customer's main street are checked for disallowed characters, again
        // reporting only the first failure.
        if (!(validator
            .checkValidChars(searchCriteria.getCLastName())).equals("")) {
            throw new ParameterException(
                "Företag/efternamn innehåller otillåtna tecken ( "
                    + validator.checkValidChars(searchCriteria.getCLastName())
                    + " ).");
        } else if (!(validator
            .checkValidChars(searchCriteria.getCFirstName())).equals("")) {
            throw new ParameterException(
                "Förnamn innehåller otillåtna tecken ( "
                    + validator.checkValidChars(searchCriteria.getCFirstName())
                    + " ).");
        } else if (!(validator.checkValidChars(searchCriteria.getAStreet()))
            .equals("")) {
            throw new ParameterException(
                "Huvudadress innehåller otillåtna tecken ( "
                    + validator.checkValidChars(searchCriteria.getAStreet())
                    + " ).");
        }
        // The customer post code is formatted in place in the same way as the installation post
        // code.
        if (!((searchCriteria.getAPostCode() == null) || (searchCriteria
            .getAPostCode().equals("")))) {
            searchCriteria.setAPostCode(formatPostCode
                .formatPostCode(searchCriteria.getAPostCode()));
            if (searchCriteria.getAPostCode() == null) {
                throw new ParameterException(
                    "Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX eller XXX XX (Kund).");
            }
        }
        // Final character checks for the customer's post address and the apartment number.
        if (!(validator.checkValidChars(searchCriteria.getAPostAddress()))
            .equals("")) {
            throw new ParameterException(
                "Postort (Kund) innehåller otillåtna tecken ( "
                    + (validator.checkValidChars(searchCriteria
                    .getAPostAddress())) + " ).");
        } else if (!(validator.checkValidChars(searchCriteria
            .getIApartmentNo())).equals("")) {
            throw new ParameterException(
                "Lägenhetsnummer innehåller otillåtna tecken ( "
                    + (validator.checkValidChars(searchCriteria.getIApartmentNo()))
                    + " ).");
        }

        try {
            // In crippled mode or without internal resources, the meter and postcode
            // tables are not joined
            boolean isInstallationCrippled =
                WMSConfig.getInstallationProperty().isCrippledModeInstallation()
                    || !WMSConfig.getServerProperty().getUseInternalResources();

            // The select has 17 columns, and the row loop reads them by position: 1 is the
            // customer id, 2 to 8 are installation fields, 9 is the meter number, and 10 to 17 are
            // further installation fields. In crippled mode "null as meterno" keeps the meter
            // number at position 9, so the reading code does not change.
            StringBuffer Icriteria = new StringBuffer(200);
            Icriteria
                .append(" SELECT IC.customer_id, "
                    + "i.installation_id, i.NETWORK, i.STREET, i.STREETNO, i.LETTER, i.STATUS, i.meter_board, "
                    + (isInstallationCrippled ? "null as meterno, " : "IM.meterno, ")
                    + "i.house_type, i.servisno, i.postcode, i.postaddress, i.APARTMENTNO, i.stairs, i.VOLTAGE, i.MEASURE_METHOD ");
            // The postcode and meter tables are only joined when not crippled; the conditions that
            // use their aliases are appended under the same flag.
            Icriteria.append(" FROM anladm.info_installation i,"
                + "anladm.info_inst_customer ic"

                + (isInstallationCrippled ? "" : ", anladm.info_installation_postcode ipc, anladm.info_inst_meter IM "));

            // The property contact table is added when a single contact id or either id collection
            // is given. The same condition at the join predicate below must stay in step with this
            // one, or the query gets a cross join or an undefined alias.
            if (((searchCriteria.getContactId() != null) && !searchCriteria
                .getContactId().equals(""))
                || (!searchCriteria.getContactIds().isEmpty())
                || (!searchCriteria.getPropertyIds().isEmpty())) {
                Icriteria.append(" ,anladm.INFO_PROPERTY_CONTACT ip ");
            }
            // "WHERE 1 = 1" lets every later condition begin with AND.
            Icriteria.append(" WHERE 1 = 1 ");

            // Join the meter and postcode tables
            if (!isInstallationCrippled) {
                // Outer join from installation to meter on installation key, so installations
                // without a meter row are kept.
                Icriteria
                    .append(" AND im.INSTALLATION_KEY(+) = i.INSTALLATION_KEY ");
                // Together with the lines below, this reads as ((meter start is the latest for
                // this installation and network AND the meter period is not zero-length) OR status
                // is Inkoppling or Connecting), because AND binds tighter than OR. Installations
                // in either connecting status pass whatever their meter rows are.
                Icriteria
                    .append(" AND ( (IM.START_DATE =(SELECT MAX(START_DATE)");
                Icriteria
                    .append(" FROM anladm.INFO_INST_METER iic "
                    );
                Icriteria
                    .append(" WHERE iic.installation_id = IC.INSTALLATION_ID");
                Icriteria
                    .append(" AND iic.NETWORK = IC.NETWORK)) ");
                Icriteria
                    .append(" AND (IM.START_DATE != IM.END_DATE or IM.END_DATE is null)");
                Icriteria
                    .append(" OR ((i.STATUS='Inkoppling') OR (i.STATUS='Connecting')) ) ");
                // Outer join to the postcode table, so an installation whose postcode has no match
                // there is still returned.
                Icriteria
                    .append(" AND i.postcode = ipc.postcode(+) "
                    );
            }

            // Inner join to the link table, so only installations with at least one customer link
            // appear, each once per matching link row.
            Icriteria
                .append(" AND IC.installation_id = i.installation_id");
            Icriteria.append(" AND IC.NETWORK = i.NETWORK");

            if (searchCriteria.isOnlyActiveCustomers()) {
                //Only select active customers
                Icriteria.append(" AND IC.END_DATE is null");
            }

            //Build the WHERE-clause for the search
            addStringFieldToSql(Icriteria, Ifields, " and i.installation_id like ?% ", searchCriteria.getIInstallationId());

            // The network filter is only added when the array has more than one element, and the
            // loop starts at index 1, so element 0 never takes part. Each value has its single
            // quotes doubled and is quoted as a literal; for example {"a", "N1", "O'X"} produces
            // in ('N1', 'O''X').
            if ((searchCriteria.getINetwork() != null)
                && (searchCriteria.getINetwork().length > 1)) {
                String[] arg = searchCriteria.getINetwork();
                tmpstr = "'";

                for (int argi = 1; argi < arg.length; argi++) {
                    tmpstr = tmpstr + String.valueOf(arg[argi]).replace("'", "''");

                    if (argi != (arg.length - 1)) {
                        tmpstr = tmpstr + "', '";
                    } else {
                        tmpstr = tmpstr + "'";
                    }
                }

                Icriteria.append(" and i.network in (").append(tmpstr).append(
                    ")");
            }

            if (((searchCriteria.getContactId() != null)
                && !(searchCriteria.getContactId()).equals(""))
                || (!searchCriteria.getContactIds().isEmpty())
                || (!searchCriteria.getPropertyIds().isEmpty())) {
                // Links installations to contacts through the property number; only added when the
                // contact table was joined above.
                Icriteria.append(" and i.propertyno = ip.propertyno");

                // When both contact ids and property numbers are given they are ORed inside one
                // bracket, so a row qualifies through either. Otherwise each collection is passed
                // with its own AND prefix.
                if (!searchCriteria.getContactIds().isEmpty() && !searchCriteria.getPropertyIds().isEmpty()) {
                    addCollectionStringValueToSql(Icriteria, " and (ip.contact_id in", searchCriteria.getContactIds());
                    addCollectionStringValueToSql(Icriteria, " or ip.propertyno in", searchCriteria.getPropertyIds());
                    Icriteria.append(")");
                } else {
                    addCollectionStringValueToSql(Icriteria, " and ip.contact_id in", searchCriteria.getContactIds());
                    addCollectionStringValueToSql(Icriteria, " and ip.propertyno in", searchCriteria.getPropertyIds());
                }
            }

            // The meter number is compared against the installation's own meter number in crippled
            // mode and against the joined meter row otherwise, matching the tables actually in the
            // FROM clause.
            addStringFieldToSql(Icriteria, Ifields, isInstallationCrippled ? " and i.meterno like ?%" : " and im.meterno like ?%", searchCriteria.getMMeterNo());
            // Translated statuses go into the SQL text and not into Ifields, and unlike the first
            // search they are compared without upper-casing.
            addCollectionStringValueToSql(Icriteria, " and i.status in",
                InstallationStatusLangComparator.getStatuses(searchCriteria.getIStatus()));
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.meter_board) like upper(?%)", searchCriteria.getIMeterboard());

            // streetFlag chooses between the prefix fragment and the whole-value fragment for
            // street; the block and plot flags below make the same choice for their fields.
            if (searchCriteria.isStreetFlag()) {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.street) like upper(?%)", searchCriteria.getIStreet());
            } else {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.street) like upper(?)", searchCriteria.getIStreet());
            }

            // Street number, letter and stairs are exact matches; letter and stairs ignore case
            // through upper().
            addStringFieldToSql(Icriteria, Ifields, " and i.streetno = ?", searchCriteria.getIStreetNo());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.letter) = upper(?)", searchCriteria.getILetter());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.stairs) = upper(?)", searchCriteria.getIStairs());
            addStringFieldToSql(Icriteria, Ifields, " and i.postcode like ?%", searchCriteria.getIPostCode());
            addStringFieldToSql(Icriteria, Ifields, " and i.municipality like ?", searchCriteria.getIMunicipality());
            addStringFieldToSql(Icriteria, Ifields, isInstallationCrippled ? " and upper(i.postaddress) like upper(?%)"
                : " and upper(ipc.postaddress) like upper(?%)",
                searchCriteria.getIPostAddress());

            // Only the value "1" restricts results to the latest link per installation and
            // network; any other value, or null, keeps every link row.
            if (searchCriteria.getICStatus() != null
                && searchCriteria.getICStatus().equals("1")) {
                Icriteria
                    .append(" and ic.START_DATE = (SELECT MAX(START_DATE) from anladm.INFO_INST_CUSTOMER iic");
                Icriteria
                    .append(" where iic.installation_id = ic.INSTALLATION_ID and iic.NETWORK = ic.NETWORK) ");
            }

            // The customer id is compared exactly as a bound string after passing the numeric
            // check above.
            addStringFieldToSql(Icriteria, Ifields, " and ic.customer_id = ?", searchCriteria.getCCustomerId());
            addStringFieldToSql(Icriteria, Ifields, " and i.propertyno = ?", searchCriteria.getIPropertyNo());

            if (searchCriteria.isBlockFlag()) {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.block) like upper(?%)", searchCriteria.getIBlock());
            } else {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.block) like upper(?)", searchCriteria.getIBlock());
            }

            // The test is negated compared with the block branch, but the result is the same:
            // plotFlag true gives the prefix fragment.
            if (!searchCriteria.isPlotFlag()) {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.plot) like upper(?)", searchCriteria.getIPlot());
            } else {
                addStringFieldToSql(Icriteria, Ifields, " and upper(i.plot) like upper(?%)", searchCriteria.getIPlot());
            }

            // The remaining installation attributes are all exact matches against bound values.
            addStringFieldToSql(Icriteria, Ifields, " and i.apartmentno = ?", searchCriteria.getIApartmentNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.house_type = ?", searchCriteria.getIHouseType());
            addStringFieldToSql(Icriteria, Ifields, " and i.servisno = ?", searchCriteria.getIServisNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.technical_no = ?", searchCriteria.getITechnicalNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.VOLTAGE = ?", searchCriteria.getIVoltage());
            addStringFieldToSql(Icriteria, Ifields, " and i.MEASURE_METHOD = ?", searchCriteria.getIMeasureMethod());

            if (!((searchCriteria.getCOrgNo() == null) || (searchCriteria.getCOrgNo().equals("")))) {
                searchCriteria
                    .setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria
                        .getCOrgNo()));
            }

            if (!(((searchCriteria.getCOrgNo() == null) || searchCriteria
                .getCOrgNo().equals("")))) {
                searchCriteria
                    .setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria.getCOrgNo()));
            }

            // Counts the rows read, for the page-size check in the loop.
            int currenItem = 0;

            // Scroll-insensitive, read-only statement; the Ifields values are bound in the order
            // their fragments were appended.
            pstmt1 = conn_inst.prepareStatement(Icriteria.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            addAllValuesToSql(pstmt1, Ifields);

            // Limit the number of rows fetched
            pstmt1.setMaxRows(maxRows);

            // setMaxRows above caps the rows the driver returns at maxRows, so with the default at
            // most 100 composites are built.
            rset = pstmt1.executeQuery();

            // Each row becomes one composite of an installation VO and a customer VO.
            while (rset.next()) {
                currenItem++;

                if (resultPaginator != null
                    && currenItem > resultPaginator.getPageSize()
                    && !searchCriteria.isMaxLimitOverridden()) {
                    break;
                }

                tmpI = new SearchResultInstallationVO();
                // Each column is read and then wasNull() is checked, so SQL nulls become "" and no
                // VO field is set to null. The installation fields come from columns 2 to 17 in
                // select order.
                tmpstr = rset.getString(2);
                tmpI.setIInstallationId(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(3);
                tmpI.setINetwork(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(4);
                tmpI.setIStreet(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(5);
                tmpI.setIStreetNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(6);
                tmpI.setILetter(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(7);
                tmpI.setIStatus(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(8);
                tmpI.setIMeterboard(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(9);
                tmpI.setMMeterNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(10);
                tmpI.setIHouseType(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(11);
                tmpI.setIServisNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(12);
                tmpI.setIPostCode(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(13);
                tmpI.setIPostAddress(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(14);
                tmpI.setIApartmentNo(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(15);
                tmpI.setIStairs(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(16);
                tmpI.setIVoltage(rset.wasNull() ? "" : tmpstr);
                tmpstr = rset.getString(17);
                tmpI.setIMeasureMethod(rset.wasNull() ? "" : tmpstr);

                // The customer id is read last from column 1, and wasNull() applies to that read
                // because it comes directly after it.
                String customerId = rset.getString(1);
                customerId = rset.wasNull() ? "" : customerId;

                // The customer side carries only the customer id; its other fields keep whatever a
                // new SearchResultCustomerVO holds.
                tmp = new SearchResultComposite(tmpI,
                    new SearchResultCustomerVO());
                tmp.getCustomer().setCCustomerId(customerId);

                //Add resulting objects to vectors
                result.add(tmp);
            }

            // On the normal path the result set is closed here, and the statement's row cap is
            // reset to 0, meaning no limit, before the statement is closed.
            if (rset != null)
                rset.close();
            if (pstmt1 != null) {
                pstmt1.setMaxRows(0);
                pstmt1.close();
            }
        } catch (SQLException sqlEx) {
            // SQLException is wrapped directly with the "ANLDB" tag.
            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installations skulle utföras.",
                sqlEx.getMessage(),
                this.getClass().getName()
                    + ".searchInstallationAndCustIdFromCriteria(SearchCriteria)",
                "ANLDB", sqlEx);
        } catch (Exception e) {
            // Other exceptions are first logged, with the current user from getUser() and then as
            // an error, before being wrapped into DAOException.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO", true, "[DAO] User: "
                + this.getUser()
                + " BaseSearchInstCustDAO.searchInstallationAndCustIdFromCriteria, Fel vid sökning: " + e);
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.BaseSearchInstCustDAO", false, e);

            throw new DAOException(
                "Ett databasfel uppstod när en sökning efter installation skulle utföras.",
                e.getMessage(),
                this.getClass().getName()
                    + ".searchInstallationAndCustIdFromCriteria(SearchCriteria)",
                "ANLDB", e);
        } finally {
            // The finally block closes only the result sets; closing an already closed result set
            // is allowed by JDBC.
            try {
                if (rset != null)
                    rset.close();
            } catch (Exception e) {
            }
            try {
                if (rset_cus != null)
                    rset_cus.close();
            } catch (Exception e) {
            }
        }

        // The rows are sorted with the comparator from getInstallationIdSorter after the query and
        // before being stored, so the database order is not kept. This line is only reached when
        // no exception was thrown.
        Collections.sort(result, CustomerInstallationSearchVO
            .getInstallationIdSorter());

        // The sorted vector is stored on the same criteria object that was passed in, and that
        // object is returned.
        searchCriteria.setSearchResult(result);
        return searchCriteria;
    }
}
