/*
 * Reads the reference and lookup tables behind installation, meter, tariff and price-list
 * administration and returns their rows as bean objects. Most filtered searches follow one path:
 * build the SQL in a StringBuffer, append an " and ... ?" clause plus a matching parameter-list
 * entry for each non-empty search field, open a connection by logical database name through
 * ConnectionFactory, bind the list with setParameters, map each row column by column into a new
 * bean, and release result set, statement and connection in a finally block through the inherited
 * closeSocket. Nothing is kept between calls; the one rule inside each method is that placeholder
 * order and parameter order must agree. SQL and connection failures are rethrown wrapped in
 * DAOException.
 */
package se.melritix.kss.ejb.dao.management;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.properties.WMSConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.entity.addresscountrycode.AddressCountryCodeBeanData;
import se.melritix.kss.ejb.entity.addresspostcode.AddressPostCodeBeanData;
import se.melritix.kss.ejb.entity.clockmanuf.ClockManufBeanData;
import se.melritix.kss.ejb.entity.clockmanufcode.ClockManufCodeBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanuf.CurrentTransfManufBeanData;
import se.melritix.kss.ejb.entity.currenttransfmanufcode.CurrentTransfManufCodeBeanData;
import se.melritix.kss.ejb.entity.district.DistrictBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functions.FunctionsBeanData;
import se.melritix.kss.ejb.entity.fuse.FuseBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationconcessionarea.InstallationConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.entity.network.NetworkBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelist.PriceListBeanData;
import se.melritix.kss.ejb.entity.pricelistconcessionarea.PriceListConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.pricelistelement.PriceListElementBeanData;
import se.melritix.kss.ejb.entity.pricelistelementperiod.PriceListElementPeriodBeanData;
import se.melritix.kss.ejb.entity.pricelistelementtype.PriceListElementTypeBeanData;
import se.melritix.kss.ejb.entity.pricelistelementunit.PriceListElementUnitBeanData;
import se.melritix.kss.ejb.entity.pricelistnames.PriceListNamesBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.tariffalternative.TariffAlternativeBeanData;
import se.melritix.kss.ejb.entity.tariffpricelist.TariffPriceListBeanData;
import se.melritix.kss.ejb.entity.terminalmanuf.TerminalManufBeanData;
import se.melritix.kss.ejb.entity.terminalmanufcode.TerminalManufCodeBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;
import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Management DAO whose SQL uses Oracle features: (+) outer joins, two-argument REPLACE, TRANSLATE
 * and INSTR. It declares no fields. Each method gets its own connection and releases it before
 * returning, so no connection or cursor is held by the object between calls. The ManagementDAO
 * interface and the BaseCustomerAccessDAO base class supply the contract, closeSocket and
 * getCustomerDBName, which the methods below rely on.
 */
public class OracleBaseManagementDAO extends BaseCustomerAccessDAO implements ManagementDAO {

    /**
     * Nothing to initialise, since every query method builds its own SQL and opens its own
     * connection.
     */
    public OracleBaseManagementDAO() {
    }

    /**
     * Binds the collected query values, in order, to the statement's placeholders.
     */
    private void setParameters(PreparedStatement stmt, List<String> params) throws SQLException {
        // JDBC placeholders are numbered from 1, so list entry p binds to marker p + 1. With
        // params ["16", "main%"] the loop binds "16" to the first ? and "main%" to the second.
        // Every value is bound with setString, including ids and dates, and an empty list binds
        // nothing. Callers must add exactly one entry per appended ? and in the same order. A
        // mismatch shifts the values onto the wrong columns or leaves a marker unbound.
        for (int p = 0; p < params.size(); p++) {
            stmt.setString(p + 1, params.get(p));
        }
    }

    /**
     * Searches anladm.LIST_FUSE in the installation database. It returns one FuseBeanData per fuse
     * with the active flag, fuse value and description, ordered so that purely numeric fuse values
     * come first, in numeric-looking order. The optional filters are an exact fuse value and a
     * case-insensitive description prefix. With both empty every fuse is returned. Null column
     * values are passed to the bean as null, not converted.
     */
    public Collection getFuseList(FuseBeanData param) throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector<FuseBeanData> country = null;
        FuseBeanData data = null;

        try {
            // Only the first three columns are mapped into the bean. new_a and new_b exist only so
            // the ORDER BY below can refer to them by alias.
            buff.append(" select Active, fuse, fuse_desc,  ");
            // new_a is the character count of the fuse value. It is used as a numeric sort key for
            // fuses that contain only digits.
            buff.append(" length(fuse) new_a,  ");
            // new_b flags fuse values without letters or symbols, used for the ordering below
            buff.append(" translate(instr(translate(fuse,'abcdefghijklmnopqrstuvwxyzåäöüABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖÜ-!\"#¤%&/()=? *@£${[]}\\+-_.:,;',  ");
            // The inner TRANSLATE turns every listed letter or symbol into X. INSTR then gives the
            // position of the first X, or 0 when there is none, and the outer TRANSLATE maps digit
            // 0 to 1 and digits 1 to 9 to 0. For example, '25' gives position 0, so new_b is 1,
            // and '3x16' gives position 2, so new_b is 0. Each listed character needs a
            // counterpart in the X string, because TRANSLATE drops characters that have none.
            buff.append(" 'XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX'),'X'), '0123456789' ,'1000000000') new_b  ");
            buff.append(" from anladm.LIST_FUSE  ");
            // The always-true 1=1 lets every optional filter start with " and", whichever filters
            // end up present.
            buff.append(" where 1=1 ");
            // Filters are skipped for both null and the empty string, so an untouched search form
            // returns the whole table.
            if (param.getFuFuse() != null && !param.getFuFuse().equals("")) {
                buff.append(" and FUSE = ?");
                params.add(param.getFuFuse());
            }
            // The trailing % turns the description into a prefix match, and upper() on both sides
            // makes it case-insensitive. For example, "main" becomes "main%" and matches "Main
            // fuse" and "MAIN supply".
            if (param.getFuFuseDesc() != null && !param.getFuFuseDesc().equals("")) {
                buff.append(" and upper(FUSE_DESC) like upper(?)");
                params.add(param.getFuFuseDesc() + "%");
            }
            // new_b desc puts all-digit fuses (1) before the others (0). Among all-digit fuses
            // new_a*new_b equals the length, so '6' (length 1) comes before '10' and '100', which
            // text order alone would place after them. Equal lengths fall back to text order, e.g.
            // '10' before '16'. For the other fuses the product is 0, so only the final fuse key
            // orders them.
            buff.append(" order by new_b desc, new_a* new_b , fuse  ");

            // The connection is requested only after the SQL text is complete. "InstallationDB" is
            // a logical name that ConnectionFactory resolves, not a JDBC URL.
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            // Binding must happen after prepareStatement and before executeQuery. The params list
            // already holds the values in the order their clauses were appended.
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            // getFetchSize returns the driver's fetch hint, not the number of rows. It only sets
            // the Vector's starting capacity, and the Vector grows past it as rows are added; a
            // hint of 0 simply starts it empty.
            int sizeOfVector = rset.getFetchSize();

            country = new Vector<FuseBeanData>(sizeOfVector);
            while (rset.next()) {

                // i restarts at 0 for every row, so each ++i reads columns 1, 2, 3 in select-list
                // order. Reordering the select list means reordering these setters too.
                int i = 0;

                data = new FuseBeanData();
                data.setFuActive(rset.getString(++i));
                data.setFuFuse(rset.getString(++i));
                data.setFuFuseDesc(rset.getString(++i));

                country.add(data);

            }
        } catch (ConnectionFactoryException e) {
            // Only ConnectionFactoryException and SQLException are wrapped here. A runtime
            // exception, such as a NullPointerException from a null param, leaves the method
            // unwrapped.
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            // Runs after success and after any failure. Depending on where a failure happened,
            // rset, stmt or conn may still be null when they are handed over.
            closeSocket(rset, stmt, conn);
        }

        // A query with no matching rows yields an empty Vector. Null is never returned normally,
        // because a failure before the Vector exists leaves by exception.
        return (country);

    }

    /**
     * Searches arendeadm.DISTRICT through the ArendeDB connection rather than the installation
     * database. District name and county code are matched as case-insensitive prefixes and region
     * id exactly. The results are sorted by district name, and every null column becomes "" in the
     * bean, so callers can read fields without null checks.
     */
    public Collection getDistrictList(DistrictBeanData param) throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector<DistrictBeanData> country = null;
        DistrictBeanData data = null;

        try {
            buff.append(" select DISTRICT_ID, DISTRICT, REGION_ID, COUNTYCODE  ");
            buff.append(" from arendeadm.DISTRICT  ");
            buff.append(" where 1=1 ");
            if (param.getDistrict() != null && !param.getDistrict().equals("")) {
                buff.append(" and upper(district) like upper(?)");
                // For example, a district of "nor" becomes "nor%" and, through upper() on both
                // sides, matches "Norra" as well as "NORRTÄLJE".
                params.add(param.getDistrict() + "%");
            }
            if (param.getRegionId() != null && !param.getRegionId().equals("")) {
                buff.append(" and region_id = ?");
                params.add(param.getRegionId());
            }
            if (param.getCountyCode() != null && !param.getCountyCode().equals("")) {
                buff.append(" and upper(countycode) like upper(?)");
                params.add(param.getCountyCode() + "%");
            }
            buff.append(" order by district ");

            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<DistrictBeanData>(sizeOfVector);
            while (rset.next()) {

                int i = 0;

                data = new DistrictBeanData();
                // The first getString call advances i to the next column and tests it for null;
                // the second call reads the same column again with the already advanced i. ++i
                // must therefore stay on the first call, or the two reads would hit different
                // columns. A null value is stored as "".
                data.setDistrictId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setDistrict(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setRegionId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setCountyCode(rset.getString(++i) != null ? rset.getString(i) : "");

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return (country);

    }

    /**
     * Loads every row of anladm.LIST_FUSE into a Hashtable keyed by fuse value, with the
     * description as the value. Nothing is filtered and nothing is ordered. When the same fuse
     * value appears twice, the row read later overwrites the earlier entry, and with no ORDER BY
     * the database decides which row that is.
     */
    public Hashtable getFuseHash() throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Hashtable country = null;

        try {
            // new_a and new_b are computed by the same expressions as in getFuseList, but only
            // columns 1 and 2 are read from each row.
            buff.append(" select fuse, fuse_desc,  ");
            buff.append(" length(fuse) new_a,  ");
            buff.append(" translate(instr(translate(fuse,'abcdefghijklmnopqrstuvwxyzåäöüABCDEFGHIJKLMNOPQRSTUVWXYZÅÄÖÜ-!\"#¤%&/()=? *@£${[]}\\+-_.:,;',  ");
            buff.append(" 'XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX'),'X'), '0123456789' ,'1000000000') new_b  ");
            buff.append(" from anladm.LIST_FUSE  ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            country = new Hashtable();
            while (rset.next()) {

                int i = 0;
                String fuse;
                fuse = rset.getString(++i);
                // Hashtable rejects null keys and values. Mapping a null description to "" keeps
                // put from throwing for the value, while the key is stored exactly as read. The
                // first argument is read at column 1, and ++i then moves to column 2 for the
                // description.
                country.put(fuse, rset.getString(++i) != null ? rset.getString(i) : "");
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }

        return (country);

    }

    /**
     * Searches anladm.info_meter_manuf for meter models. Each of the fifteen search-bean fields
     * that is non-empty adds an exact-match filter. At most 100 rows are returned, and every null
     * column is mapped to "". No ORDER BY is given, so when more than 100 rows match, the database
     * decides which 100 come back and in what order.
     */
    public Collection getMeterManufList(MeterManufBeanData mmbd) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        Vector<MeterManufBeanData> meterManufactures = null;
        List<String> params = new ArrayList<String>();

        try {
            StringBuffer listQuery = new StringBuffer();

            listQuery.append(" SELECT imm.manuf_id, imm.manuf_code,");
            listQuery.append(" imm.type_name, imm.meter_sort,");
            listQuery.append(" imm.phase_no, imm.counters,");
            listQuery.append(" imm.BASE_CURRENT,");
            listQuery.append(" imm.CURRENT_LIMIT,");
            listQuery.append(" imm.CLASS,");
            listQuery.append(" imm.TRAFO,");
            listQuery.append(" imm.meter_type,");
            listQuery.append(" imm.high_voltage,");
            listQuery.append(" imm.terminal_manuf,");
            listQuery.append(" imm.external_type_id,");
            listQuery.append(" imm.meter_reading");

            // The manufacturer-code and meter-sort tables are joined only to restrict or extend
            // the meter rows; none of their columns are selected.
            listQuery.append(" FROM anladm.info_meter_manuf imm, anladm.info_meter_manuf_code immc, anladm.list_meter_manuf_sort lmms");

            // This is an inner join, so a meter whose manuf_code has no row in
            // info_meter_manuf_code is left out of the result.
            listQuery.append(" where imm.manuf_code = immc.manuf_code");
            // The Oracle (+) marker makes this an outer join, so meters whose meter_sort is null
            // or missing from list_meter_manuf_sort still appear.
            listQuery.append(" and imm.meter_sort = lmms.meter_sort(+)");

            // The filters may come in any order relative to the select list, since each appended
            // clause is paired with its own params.add. For example, current_limit is filtered
            // before BASE_CURRENT here but read after it below.
            if (mmbd.getMmManufId() != null && !mmbd.getMmManufId().equals("")) {
                listQuery.append(" and imm.manuf_id = ?");
                params.add(mmbd.getMmManufId());
            }
            if (mmbd.getMmManufCode() != null && !mmbd.getMmManufCode().equals("")) {
                listQuery.append(" and imm.manuf_code = ?");
                params.add(mmbd.getMmManufCode());
            }
            if (mmbd.getMmTypeName() != null && !mmbd.getMmTypeName().equals("")) {
                listQuery.append(" and imm.type_name = ?");
                params.add(mmbd.getMmTypeName());
            }
            if (mmbd.getMmMeterSort() != null && !mmbd.getMmMeterSort().equals("")) {
                listQuery.append(" and imm.meter_sort = ?");
                params.add(mmbd.getMmMeterSort());
            }
            if (mmbd.getMmPhaseNo() != null && !mmbd.getMmPhaseNo().equals("")) {
                listQuery.append(" and imm.phase_no = ?");
                params.add(mmbd.getMmPhaseNo());
            }
            if (mmbd.getMmCounter() != null && !mmbd.getMmCounter().equals("")) {
                listQuery.append(" and imm.counters = ?");
                params.add(mmbd.getMmCounter());
            }
            if (mmbd.getMmCurrentLimit() != null && !mmbd.getMmCurrentLimit().equals("")) {
                listQuery.append(" and imm.current_limit = ?");
                params.add(mmbd.getMmCurrentLimit());
            }
            if (mmbd.getMmClass() != null && !mmbd.getMmClass().equals("")) {
                listQuery.append(" and imm.class = ?");
                params.add(mmbd.getMmClass());
            }
            if (mmbd.getMmTrafo() != null && !mmbd.getMmTrafo().equals("")) {
                listQuery.append(" and imm.trafo = ?");
                params.add(mmbd.getMmTrafo());
            }
            if (mmbd.getMmMeterType() != null && !mmbd.getMmMeterType().equals("")) {
                listQuery.append(" and imm.meter_type = ?");
                params.add(mmbd.getMmMeterType());
            }
            if (mmbd.getMmHighVoltage() != null && !mmbd.getMmHighVoltage().equals("")) {
                listQuery.append(" and imm.high_voltage = ?");
                params.add(mmbd.getMmHighVoltage());
            }
            if (mmbd.getMmBaseCurrent() != null && !mmbd.getMmBaseCurrent().equals("")) {
                listQuery.append(" and imm.BASE_CURRENT = ?");
                params.add(mmbd.getMmBaseCurrent());
            }
            if (mmbd.getMmTerminalManuf() != null && !mmbd.getMmTerminalManuf().equals("")) {
                listQuery.append(" and imm.TERMINAL_MANUF = ?");
                params.add(mmbd.getMmTerminalManuf());
            }
            if (mmbd.getMmExternalTypeId() != null && !mmbd.getMmExternalTypeId().equals("")) {
                listQuery.append(" and imm.EXTERNAL_TYPE_ID = ?");
                params.add(mmbd.getMmExternalTypeId());
            }
            if (mmbd.getMmMeterReading() != null && !mmbd.getMmMeterReading().equals("")) {
                listQuery.append(" and imm.METER_READING = ?");
                params.add(mmbd.getMmMeterReading());
            }

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery.toString());
            setParameters(stmt, params);
            // Caps the result at 100 rows. The statement stops returning rows beyond that, so the
            // loop never sees more than 100 meters.
            stmt.setMaxRows(100);
            rset = stmt.executeQuery();
            MeterManufBeanData data = null;
            meterManufactures = new Vector<MeterManufBeanData>();
            // The fifteen setters follow the select list exactly: manuf_id is column 1 and
            // meter_reading is column 15. Adding a column to the SELECT requires a setter at the
            // matching position.
            while (rset.next()) {
                int i = 0;
                data = new MeterManufBeanData();
                data.setMmManufId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmManufCode(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmTypeName(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmMeterSort(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmPhaseNo(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmCounter(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmBaseCurrent(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmCurrentLimit(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmClass(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmTrafo(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmMeterType(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmHighVoltage(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmTerminalManuf(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmExternalTypeId(rset.getString(++i) != null ? rset.getString(i) : "");
                data.setMmMeterReading(rset.getString(++i) != null ? rset.getString(i) : "");

                meterManufactures.add(data);
            }
            // Sets the limit back to 0, which JDBC defines as no limit. This is reached only when
            // the loop completes without an exception.
            stmt.setMaxRows(0);
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return meterManufactures;
    }

    /**
     * Searches kundadm.LIST_ADDRESS_POSTCODE on the customer database, whose name comes from the
     * inherited getCustomerDBName rather than a fixed string. The postcode is matched as a prefix
     * with spaces ignored on both sides, and the post address as a case-insensitive prefix. Rows
     * are sorted by post address and stored as read, nulls included.
     */
    public Collection getAddressPostCodeList(AddressPostCodeBeanData data) throws DAOException, ConstraintException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector<AddressPostCodeBeanData> addressPostCodes = null;

        try {
            buff.append("SELECT POSTCODE,POSTADDRESS FROM kundadm.LIST_ADDRESS_POSTCODE WHERE 1 = 1 ");
            // A length() check is used here instead of equals(""), but it has the same effect:
            // null and "" both skip the filter.
            if (data.getApcPostCode() != null && data.getApcPostCode().length() > 0) {
                // Oracle's two-argument REPLACE deletes every space. For example, input "123 4" is
                // bound as "123 4%", compared as "1234%", and matches a stored "123 45", which
                // becomes "12345". The bound value gets its % before REPLACE runs, so the wildcard
                // survives.
                buff.append(" AND REPLACE(POSTCODE,' ') LIKE REPLACE(?,' ')");
                params.add(data.getApcPostCode() + "%");
            }
            if (data.getApcPostAddress() != null && data.getApcPostAddress().length() > 0) {
                buff.append(" AND upper(POSTADDRESS) LIKE upper(?)");
                params.add(data.getApcPostAddress() + "%");
            }
            buff.append(" ORDER BY POSTADDRESS ");

            // The customer database name is resolved at call time through the base class, unlike
            // the fixed "InstallationDB" and "ArendeDB" names used elsewhere.
            conn = ConnectionFactory.getFactory().getConnection(getCustomerDBName());
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            AddressPostCodeBeanData rowData = null;

            int sizeOfVector = rset.getFetchSize();

            addressPostCodes = new Vector<AddressPostCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;
                rowData = new AddressPostCodeBeanData();
                rowData.setApcPostCode(rset.getString(++i));
                rowData.setApcPostAddress(rset.getString(++i));
                addressPostCodes.add(rowData);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);

        }
        return addressPostCodes;
    }

    /**
     * Searches kundadm.LIST_ADDRESS_COUNTRYCODE on the customer database and returns code and name
     * pairs sorted by country name. The country code is compared exactly but without regard to
     * case, while the name is a case-insensitive prefix match.
     */
    public Collection getCountryCodeList(AddressCountryCodeBeanData param) throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<AddressCountryCodeBeanData> country = null;

        try {
            buff.append("SELECT COUNTRY_CODE,COUNTRY_NAME FROM kundadm.LIST_ADDRESS_COUNTRYCODE ");
            buff.append(" where 1=1 ");
            if (param.getAccCountryCode() != null && !param.getAccCountryCode().equals("")) {
                // No % is added, so this is whole-value equality after upper-casing. For example,
                // "se" matches "SE" but not "SEA".
                buff.append(" and upper(COUNTRY_CODE) = upper(?)");
                params.add(param.getAccCountryCode());
            }
            if (param.getAccCountryName() != null && !param.getAccCountryName().equals("")) {
                buff.append(" and UPPER(COUNTRY_NAME) LIKE UPPER(?)");
                params.add(param.getAccCountryName() + "%");
            }
            buff.append(" ORDER BY COUNTRY_NAME ");
            conn = ConnectionFactory.getFactory().getConnection(getCustomerDBName());
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            AddressCountryCodeBeanData data = null;

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<AddressCountryCodeBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new AddressCountryCodeBeanData();
                data.setAccCountryCode(rset.getString(++i));
                data.setAccCountryName(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return (country);

    }

    /**
     * Searches anladm.INFO_TERMINAL_MANUF for terminal models. Manufacturer id, manufacturer code
     * and type name are all exact filters, and the results are sorted by manufacturer id. Null
     * columns are stored as null.
     */
    public Collection getTerminalManufList(TerminalManufBeanData tmbd) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<TerminalManufBeanData> result = null;
        try {
            buff.append("SELECT MANUF_ID, MANUF_CODE, TYPE_NAME FROM anladm.INFO_TERMINAL_MANUF where 1 = 1");
            if (tmbd.getTmManufId() != null && !tmbd.getTmManufId().equals("")) {
                buff.append(" and manuf_id = ?");
                params.add(tmbd.getTmManufId());
            }
            if (tmbd.getTmManufCode() != null && !tmbd.getTmManufCode().equals("")) {
                buff.append(" and manuf_code = ?");
                params.add(tmbd.getTmManufCode());
            }
            if (tmbd.getTmTypeName() != null && !tmbd.getTmTypeName().equals("")) {
                buff.append(" and type_name = ?");
                params.add(tmbd.getTmTypeName());
            }
            // The ORDER BY is appended after every optional filter, because SQL requires it to
            // follow the WHERE clause.
            buff.append(" ORDER BY MANUF_ID");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            TerminalManufBeanData data = null;

            int sizeOfVector = rset.getFetchSize();

            result = new Vector<TerminalManufBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new TerminalManufBeanData();
                data.setTmManufId(rset.getString(++i));
                data.setTmManufCode(rset.getString(++i));
                data.setTmTypeName(rset.getString(++i));
                result.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }

        return (result);

    }

    /**
     * Returns every row of anladm.info_functions as FunctionsBeanData (id and description), sorted
     * by description. A plain Statement is enough because the SQL takes no parameters.
     */
    public Collection getFunctionsList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT function_id,function_desc FROM anladm.info_functions order by function_desc";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<FunctionsBeanData> functionsList = new Vector<FunctionsBeanData>();

            while (rs.next()) {
                FunctionsBeanData fbd = new FunctionsBeanData();
                fbd.setFFunctionId(rs.getString(1));
                fbd.setFFunctionDesc(rs.getString(2));

                functionsList.add(fbd);
            }
            // The return sits inside the try, and the finally block still runs before control
            // reaches the caller, so the connection is released on this path too.
            return functionsList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Runs the same query as getFunctionsList but fills ListBoxBeanData, with id from function_id
     * and name from function_desc, for list-box use. The ordering by description is the same.
     */
    public Collection getFunctionsListBoxList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT function_id,function_desc FROM anladm.info_functions order by function_desc";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<ListBoxBeanData> functionsList = new Vector<ListBoxBeanData>();

            while (rs.next()) {
                ListBoxBeanData fbd = new ListBoxBeanData();
                fbd.setId(rs.getString(1));
                fbd.setName(rs.getString(2));

                functionsList.add(fbd);
            }
            return functionsList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Reads anladm.list_clock_functions into FunctionsBeanData. This table is separate from
     * info_functions, and no ORDER BY is given, so the row order is whatever the database returns.
     */
    public Collection getClockFunctionsList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT function_id,function_desc FROM anladm.list_clock_functions";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<FunctionsBeanData> functionsList = new Vector<FunctionsBeanData>();

            while (rs.next()) {
                FunctionsBeanData fbd = new FunctionsBeanData();
                fbd.setFFunctionId(rs.getString(1));
                fbd.setFFunctionDesc(rs.getString(2));

                functionsList.add(fbd);
            }
            return functionsList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Same shape as getFunctionsList, but only functions whose trafo_mr_display_flag is exactly
     * 'Y'. Rows with a null or any other flag value are left out.
     */
    public Collection getTrafoMRFunctionsList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT function_id, function_desc FROM anladm.info_functions WHERE trafo_mr_display_flag = 'Y' order by function_desc";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<FunctionsBeanData> functionsList = new Vector<FunctionsBeanData>();

            while (rs.next()) {
                FunctionsBeanData fbd = new FunctionsBeanData();
                fbd.setFFunctionId(rs.getString(1));
                fbd.setFFunctionDesc(rs.getString(2));

                functionsList.add(fbd);
            }
            return functionsList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_clock_manuf with exact filters on manufacturer id, code and type name.
     * Unlike most methods here, the SQL is built before the try block, so a NullPointerException
     * from a null cmbd is thrown outside the try and is not wrapped in DAOException. No ORDER BY
     * is given.
     */
    public Collection getClockManufList(ClockManufBeanData cmbd) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> params = new ArrayList<String>();

        StringBuffer listQuery = new StringBuffer();
        listQuery.append(" SELECT info_clock_manuf.manuf_id, info_clock_manuf.manuf_code,");
        listQuery.append(" info_clock_manuf.type_name");
        // The table-qualified column names in the select list and the unqualified ones in the
        // filters refer to the same single table.
        listQuery.append(" FROM anladm.info_clock_manuf where 1 = 1");
        if (cmbd.getCmManufId() != null && !cmbd.getCmManufId().equals("")) {
            listQuery.append(" and manuf_id = ?");
            params.add(cmbd.getCmManufId());
        }
        if (cmbd.getCmManufCode() != null && !cmbd.getCmManufCode().equals("")) {
            listQuery.append(" and manuf_code = ?");
            params.add(cmbd.getCmManufCode());
        }
        if (cmbd.getCmTypeName() != null && !cmbd.getCmTypeName().equals("")) {
            listQuery.append(" and type_name = ?");
            params.add(cmbd.getCmTypeName());
        }

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery.toString());
            setParameters(stmt, params);
            // The try's catch (Exception) wraps everything from the connection lookup onward,
            // including ConnectionFactoryException.
            rs = stmt.executeQuery();
            Vector<ClockManufBeanData> clockManufList = new Vector<ClockManufBeanData>();

            while (rs.next()) {
                ClockManufBeanData data = new ClockManufBeanData();
                data.setCmManufId(rs.getString(1));
                data.setCmManufCode(rs.getString(2));
                data.setCmTypeName(rs.getString(3));

                clockManufList.add(data);
            }
            return clockManufList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Returns every row of anladm.info_function_counter, ordered by function id and then counter
     * number, so each function's counters come out grouped and in sequence. The six columns map in
     * select order onto FunctionCounterBeanData, and nulls are stored as null.
     */
    public Collection getFunctionCounterList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT info_function_counter.function_id, info_function_counter.counterno, info_function_counter.counterno_desc, info_function_counter.counter_id, info_function_counter.no_debit, info_function_counter.measurand_unit FROM anladm.info_function_counter order by function_id, counterno";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<FunctionCounterBeanData> functionCounterList = new Vector<FunctionCounterBeanData>();

            while (rs.next()) {
                FunctionCounterBeanData fcbd = new FunctionCounterBeanData();
                fcbd.setFcFunctionId(rs.getString(1));
                fcbd.setFcCounterNo(rs.getString(2));
                fcbd.setFcCounterNoDesc(rs.getString(3));
                fcbd.setFcCounterId(rs.getString(4));
                fcbd.setFcNoDebit(rs.getString(5));
                fcbd.setFcMeasurandUnit(rs.getString(6));

                functionCounterList.add(fcbd);
            }
            return functionCounterList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Returns every row of anladm.info_counters (id, code, energy type, measure unit) as
     * CountersBeanData. No ORDER BY is given.
     */
    public Collection getCounterList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT c.counter_id, c.counter_code,c.energy_type, c.measure_unit FROM anladm.info_counters c ";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector<CountersBeanData> counterList = new Vector<CountersBeanData>();

            while (rs.next()) {
                CountersBeanData fcbd = new CountersBeanData();
                fcbd.setCouCounterId(rs.getString(1));
                fcbd.setCouCounterCode(rs.getString(2));
                fcbd.setCouEnergyType(rs.getString(3));
                fcbd.setCouMeasureUnit(rs.getString(4));
                counterList.add(fcbd);
            }
            return counterList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Overload of getFunctionCounterList limited to one function id. The id is bound as the only
     * parameter. If function is null, setString binds SQL NULL, and function_id = NULL matches no
     * row, so an empty Vector comes back. This variant has no ORDER BY.
     */
    public Collection getFunctionCounterList(String function) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String listQuery = "SELECT info_function_counter.function_id, info_function_counter.counterno, info_function_counter.counterno_desc, info_function_counter.counter_id, info_function_counter.no_debit, info_function_counter.measurand_unit FROM anladm.info_function_counter where info_function_counter.function_id = ?";

        try {
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery);
            stmt.setString(1, function);
            rs = stmt.executeQuery();
            Vector<FunctionCounterBeanData> functionCounterList = new Vector<FunctionCounterBeanData>();

            while (rs.next()) {
                FunctionCounterBeanData fcbd = new FunctionCounterBeanData();
                fcbd.setFcFunctionId(rs.getString(1));
                fcbd.setFcCounterNo(rs.getString(2));
                fcbd.setFcCounterNoDesc(rs.getString(3));
                fcbd.setFcCounterId(rs.getString(4));
                fcbd.setFcNoDebit(rs.getString(5));
                fcbd.setFcMeasurandUnit(rs.getString(6));

                functionCounterList.add(fcbd);
            }
            return functionCounterList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_current_transf_manuf with optional exact filters on manufacturer id,
     * code and type name. It returns CurrentTransfManufBeanData without sorting.
     */
    public Collection getCurrentTransfManufList(CurrentTransfManufBeanData ctmbd) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> params = new ArrayList<String>();

        try {
            StringBuffer listQuery = new StringBuffer();
            listQuery.append(" SELECT info_current_transf_manuf.manuf_id,");
            listQuery.append(" info_current_transf_manuf.manuf_code,");
            listQuery.append(" info_current_transf_manuf.type_name");
            listQuery.append(" FROM anladm.info_current_transf_manuf where 1 = 1");
            if (ctmbd.getCtmManufId() != null && !ctmbd.getCtmManufId().equals("")) {
                listQuery.append(" and manuf_id = ?");
                params.add(ctmbd.getCtmManufId());
            }
            if (ctmbd.getCtmManufCode() != null && !ctmbd.getCtmManufCode().equals("")) {
                listQuery.append(" and manuf_code = ?");
                params.add(ctmbd.getCtmManufCode());
            }
            if (ctmbd.getCtmTypeName() != null && !ctmbd.getCtmTypeName().equals("")) {
                listQuery.append(" and type_name = ?");
                params.add(ctmbd.getCtmTypeName());
            }

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<CurrentTransfManufBeanData> currentTransManufList = new Vector<CurrentTransfManufBeanData>();

            while (rs.next()) {
                CurrentTransfManufBeanData data = new CurrentTransfManufBeanData();
                data.setCtmManufId(rs.getString(1));
                data.setCtmManufCode(rs.getString(2));
                data.setCtmTypeName(rs.getString(3));

                currentTransManufList.add(data);
            }
            return currentTransManufList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_voltage_transf_manuf with the same three exact filters and the same
     * unsorted mapping as getCurrentTransfManufList, but into VoltageTransfManufBeanData.
     */
    public Collection getVoltageTransfManufList(VoltageTransfManufBeanData vtmbd) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List<String> params = new ArrayList<String>();

        try {
            StringBuffer listQuery = new StringBuffer();
            listQuery.append(" SELECT info_voltage_transf_manuf.manuf_id,");
            listQuery.append(" info_voltage_transf_manuf.manuf_code,");
            listQuery.append(" info_voltage_transf_manuf.type_name");
            listQuery.append(" FROM anladm.info_voltage_transf_manuf where 1 = 1");
            if (vtmbd.getVtmManufId() != null && !vtmbd.getVtmManufId().equals("")) {
                listQuery.append(" and manuf_id = ?");
                params.add(vtmbd.getVtmManufId());
            }
            if (vtmbd.getVtmManufCode() != null && !vtmbd.getVtmManufCode().equals("")) {
                listQuery.append(" and manuf_code = ?");
                params.add(vtmbd.getVtmManufCode());
            }
            if (vtmbd.getVtmTypeName() != null && !vtmbd.getVtmTypeName().equals("")) {
                listQuery.append(" and type_name = ?");
                params.add(vtmbd.getVtmTypeName());
            }

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(listQuery.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<VoltageTransfManufBeanData> voltageTransfManufList = new Vector<VoltageTransfManufBeanData>();

            while (rs.next()) {
                VoltageTransfManufBeanData data = new VoltageTransfManufBeanData();
                data.setVtmManufId(rs.getString(1));
                data.setVtmManufCode(rs.getString(2));
                data.setVtmTypeName(rs.getString(3));

                voltageTransfManufList.add(data);
            }
            return voltageTransfManufList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_voltage. The voltage value is an exact filter, while voltage type and
     * name are case-insensitive prefixes. Rows are sorted by voltage name and stored as read.
     */
    public Collection getVoltageList(VoltageBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        try {
            buff.append(" SELECT voltage, voltage_type, voltage_name FROM anladm.info_voltage ");
            buff.append(" where 1=1 ");

            if (param.getVVoltage() != null && !param.getVVoltage().equals("")) {
                buff.append(" and VOLTAGE = ?");
                params.add(param.getVVoltage());
            }

            if (param.getVVoltageType() != null && !param.getVVoltageType().equals("")) {
                buff.append(" and upper(VOLTAGE_TYPE) like upper(?)");
                params.add(param.getVVoltageType() + "%");
            }

            if (param.getVVoltageName() != null && !param.getVVoltageName().equals("")) {
                buff.append(" and upper(VOLTAGE_NAME) like upper(?)");
                params.add(param.getVVoltageName() + "%");
            }

            buff.append(" ORDER BY VOLTAGE_NAME ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<VoltageBeanData> voltageList = new Vector<VoltageBeanData>();
            while (rs.next()) {
                VoltageBeanData fbd = new VoltageBeanData();
                fbd.setVVoltage(rs.getString(1));
                fbd.setVVoltageType(rs.getString(2));
                fbd.setVVoltageName(rs.getString(3));
                voltageList.add(fbd);
            }

            return voltageList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_product for tariffs. It returns eight columns per row, with nulls
     * mapped to "", sorted by product code. The product id filter is applied only if the id parses
     * as an int. Code, debit system and start date are exact, and the internal name is a
     * case-insensitive prefix.
     */
    public Collection getInstCustomerTariffList(ProductBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        try {
            buff.append(" SELECT PRODUCT_ID, PRODUCT_CODE, PRODUCT_NAME_INTERNAL, DEBIT_SYSTEM_ID, ");
            buff.append(" START_DATE, END_DATE_NEW_CONTRACT, END_DATE, NO_MOVE_LETTER ");
            buff.append(" FROM anladm.info_product");
            buff.append(" where 1=1 ");

            if (param.getPrProductId() != null && !param.getPrProductId().equals("")) {
                try {
                    // The parse result is discarded; it serves only as a check. For example, "12"
                    // adds the filter, while "12a" or "99999999999" (above the int range) throw
                    // NumberFormatException, so the product id filter is dropped and the search
                    // falls back to the remaining filters.
                    Integer.parseInt(param.getPrProductId());
                    buff.append(" and product_id = ?");
                    params.add(param.getPrProductId());
                } catch (NumberFormatException nef) {
                    // The parse failure is logged at debug level and not reported to the caller,
                    // who cannot tell that the id was ignored.
                    BaseLogHandler.debug(OracleBaseManagementDAO.class.getName(), true, "[DAO] OracleManagementDAO.getInstCustomerTariffList, NumberFormatException: " + nef.getMessage());
                    // do nothing when value is not correct numeric format.
                }
            }

            if (param.getPrProductCode() != null && !param.getPrProductCode().equals("")) {
                buff.append(" and product_code = ?");
                params.add(param.getPrProductCode());
            }

            if (param.getPrDebitSystemId() != null && !param.getPrDebitSystemId().equals("")) {
                buff.append(" and debit_system_id = ?");
                params.add(param.getPrDebitSystemId());
            }

            if (param.getPrStartDate() != null && !param.getPrStartDate().equals("")) {
                buff.append(" and start_date = ?");
                params.add(param.getPrStartDate());
            }

            if (param.getPrProductNameInternal() != null && !param.getPrProductNameInternal().equals("")) {
                buff.append(" and upper(product_name_internal) like upper(?)");
                params.add(param.getPrProductNameInternal() + "%");
            }
            buff.append(" ORDER BY product_code ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<ProductBeanData> instCustomerTariffList = new Vector<ProductBeanData>();
            while (rs.next()) {

                ProductBeanData fbd = new ProductBeanData();
                // Column indexes are written out here instead of the ++i counter, so each setter
                // names its own position from 1 to 7.
                fbd.setPrProductId((rs.getString(1) != null ? rs.getString(1) : ""));
                fbd.setPrProductCode((rs.getString(2) != null ? rs.getString(2) : ""));
                fbd.setPrProductNameInternal((rs.getString(3) != null ? rs.getString(3) : ""));
                fbd.setPrDebitSystemId((rs.getString(4) != null ? rs.getString(4) : ""));
                fbd.setPrStartDate((rs.getString(5) != null ? rs.getString(5) : ""));
                fbd.setPrEndDateNewContract((rs.getString(6) != null ? rs.getString(6) : ""));
                fbd.setPrEndDate((rs.getString(7) != null ? rs.getString(7) : ""));

                // Only the exact value "Y" sets the flag. Null, "N" or anything else leaves the
                // bean's flag as it was when the bean was created.
                String noMoveLetter = rs.getString(8);
                if ("Y".equals(noMoveLetter)) {
                    fbd.setNoMoveLetter(true);
                }

                instCustomerTariffList.add(fbd);
            }

            return instCustomerTariffList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Returns every product as a ListBoxBeanData, with the id from product_id and the name from
     * product_code, sorted by code and with nulls mapped to "". It takes no filters and is
     * unaffected by the invoice-system and group rules in the overload below.
     */
    public Collection getTariffList() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        try {
            buff.append(" SELECT product_id, product_code ");
            buff.append(" FROM anladm.info_product ");
            buff.append(" ORDER BY product_code ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rs = stmt.executeQuery();
            Vector<ListBoxBeanData> instCustomerTariffList = new Vector<ListBoxBeanData>();
            while (rs.next()) {

                ListBoxBeanData fbd = new ListBoxBeanData();
                fbd.setId((rs.getString(1) != null ? rs.getString(1) : ""));
                fbd.setName((rs.getString(2) != null ? rs.getString(2) : ""));

                instCustomerTariffList.add(fbd);
            }

            return instCustomerTariffList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Filtered product search that also applies two configuration-driven restrictions before the
     * caller's own filters. The first is a product-group rule tied to debit system 2 and group 4.
     * The second excludes debit system 1 or 2 depending on whether CAB is the active invoice
     * system. Eleven columns are returned per row, nulls become "", and rows are sorted by debit
     * system and then product code.
     */
    public Collection getTariffList(ProductBeanData tariffData) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        ProductBeanData tariffProduct = null;
        int i = 0;
        try {
            buff.append(" SELECT PRODUCT_ID, PRODUCT_CODE, PRODUCT_NAME_INTERNAL, PRODUCT_NAME_EXTERNAL, DEBIT_SYSTEM_ID, ");
            buff.append(" START_DATE, END_DATE_NEW_CONTRACT, END_DATE, TIME_DIVISION_ID, GROUP_ID, NO_MOVE_LETTER ");
            buff.append(" FROM anladm.info_product where ");
            // The WHERE keyword was already appended, so exactly one of these branches must supply
            // the first condition. The else branch uses 1 = 1 so the " and" clauses that follow
            // stay valid.
            if (WMSConfig.getInstallationProperty().isProductGroupTariffFiltering()) {
                // "4".equals is null-safe, so a null group id takes the first branch. For example,
                // with the group id "4" this keeps debit system 2 products only in group 4, plus
                // every non-2 product. With "7" or null it keeps debit system 2 products outside
                // group 4, plus every non-2 product.
                if (!"4".equals(tariffData.getPrGroupId())) {
                    buff.append(" ((debit_system_id=2 and group_id <> 4) or (not debit_system_id=2)) ");
                } else {
                    buff.append(" ((debit_system_id=2 and group_id = 4) or (not debit_system_id=2)) ");
                }

            } else {
                buff.append(" 1 = 1 ");
            }
            // With CAB active, debit system 1 products are removed; otherwise debit system 2
            // products are removed. In the second case no debit system 2 row survives, so the
            // group rule above changes nothing. Under SQL three-valued logic, a product with a
            // null debit_system_id fails "not debit_system_id=..." and is dropped in both cases.
            if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
                buff.append(" and (not debit_system_id=1) ");
            } else {
                buff.append(" and (not debit_system_id=2) ");
            }
            if (tariffData.getPrProductId() != null && !tariffData.getPrProductId().equals("")) {
                buff.append(" and PRODUCT_ID = ? ");
                params.add(tariffData.getPrProductId());
            }
            if (tariffData.getPrProductCode() != null && !tariffData.getPrProductCode().equals("")) {
                // Code and both names are case-insensitive prefixes, while ids and dates below are
                // exact. For example, a product code of "n1" is bound as "n1%" and matches "N10".
                buff.append(" and upper(PRODUCT_CODE) LIKE upper(?) ");
                params.add(tariffData.getPrProductCode() + "%");
            }
            if (tariffData.getPrProductNameInternal() != null && !tariffData.getPrProductNameInternal().equals("")) {
                buff.append(" and upper(PRODUCT_NAME_INTERNAL) LIKE upper(?) ");
                params.add(tariffData.getPrProductNameInternal() + "%");
            }
            if (tariffData.getPrProductNameExternal() != null && !tariffData.getPrProductNameExternal().equals("")) {
                buff.append(" and upper(PRODUCT_NAME_EXTERNAL) LIKE upper(?) ");
                params.add(tariffData.getPrProductNameExternal() + "%");
            }
            if (tariffData.getPrDebitSystemId() != null && !tariffData.getPrDebitSystemId().equals("")) {
                buff.append(" and DEBIT_SYSTEM_ID = ? ");
                params.add(tariffData.getPrDebitSystemId());
            }
            if (tariffData.getPrStartDate() != null && !tariffData.getPrStartDate().equals("")) {
                buff.append(" and START_DATE = ? ");
                params.add(tariffData.getPrStartDate());
            }
            if (tariffData.getPrEndDateNewContract() != null && !tariffData.getPrEndDateNewContract().equals("")) {
                buff.append(" and END_DATE_NEW_CONTRACT = ? ");
                params.add(tariffData.getPrEndDateNewContract());
            }
            if (tariffData.getPrEndDate() != null && !tariffData.getPrEndDate().equals("")) {
                buff.append(" and END_DATE = ? ");
                params.add(tariffData.getPrEndDate());
            }
            if (tariffData.getPrTimeDivisionId() != null && !tariffData.getPrTimeDivisionId().equals("")) {
                buff.append(" and TIME_DIVISION_ID = ? ");
                params.add(tariffData.getPrTimeDivisionId());
            }
            // This exact group filter is applied in addition to the configuration rule. With
            // filtering on and the group id "4", only group 4 products remain, from debit system 2
            // and other systems alike.
            if (tariffData.getPrGroupId() != null && !tariffData.getPrGroupId().equals("")) {
                buff.append(" and GROUP_ID = ? ");
                params.add(tariffData.getPrGroupId());
            }
            // A true flag adds a fixed literal condition with no bind value, so params stays
            // unchanged. A false flag adds no condition, which means products marked 'Y' are still
            // returned.
            if (tariffData.isNoMoveLetter()) {
                buff.append(" and NO_MOVE_LETTER = 'Y' ");
            }
            buff.append(" ORDER BY debit_system_id, product_code ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<ProductBeanData> tariffList = new Vector<ProductBeanData>();
            while (rs.next()) {
                i = 0;
                tariffProduct = new ProductBeanData();
                tariffProduct.setPrProductId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrProductCode((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrProductNameInternal((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrProductNameExternal((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrDebitSystemId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrEndDateNewContract((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrTimeDivisionId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffProduct.setPrGroupId((rs.getString(++i) != null ? rs.getString(i) : ""));
                // Column 11 is read once into a local, so only ++i is needed. As in
                // getInstCustomerTariffList, only "Y" sets the flag.
                String noMoveLetter = rs.getString(++i);
                if ("Y".equals(noMoveLetter)) {
                    tariffProduct.setNoMoveLetter(true);
                }
                tariffList.add(tariffProduct);
            }
            return tariffList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_price_list. Price list code and internal name are case-insensitive
     * prefixes; the other twelve searchable fields are exact matches. Fourteen columns are mapped
     * per row with nulls as "", and rows are sorted by price list code.
     */
    public Collection getPriceList(PriceListBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        PriceListBeanData priceListData = null;
        int i = 0;
        try {
            buff.append(" SELECT PRICE_LIST_ID, PRICE_LIST_CODE, PRICE_LIST_NAME_ID, PRICE_LIST_NAME_INTERNAL, START_DATE, ");
            buff.append(" END_DATE, PARENT_PRICE_LIST_ID, PARENT_TYPE_ID, FIXED_CHARGE_TYPE_ID, NO_OF_COUNTERS, ");
            buff.append(" MAX_FUSE_NEW_CONNECT, MAX_FUSE_EXISTING_CONNECT, MAX_FUSE_PERMANENT_CONNECT, SHOW_ON_EXTRANET ");
            buff.append(" FROM anladm.info_price_list where 1=1 ");

            if (data.getPlPriceListId() != null && !data.getPlPriceListId().equals("")) {
                buff.append(" and PRICE_LIST_ID = ? ");
                params.add(data.getPlPriceListId());
            }
            if (data.getPlPriceListCode() != null && !data.getPlPriceListCode().equals("")) {
                buff.append(" and upper(PRICE_LIST_CODE) LIKE upper(?) ");
                params.add(data.getPlPriceListCode() + "%");
            }
            if (data.getPlPriceListNameId() != null && !data.getPlPriceListNameId().equals("")) {
                buff.append(" and PRICE_LIST_NAME_ID = ? ");
                params.add(data.getPlPriceListNameId());
            }
            if (data.getPlPriceListNameInternal() != null && !data.getPlPriceListNameInternal().equals("")) {
                buff.append(" and upper(PRICE_LIST_NAME_INTERNAL) LIKE upper(?) ");
                params.add(data.getPlPriceListNameInternal() + "%");
            }
            if (data.getPlStartDate() != null && !data.getPlStartDate().equals("")) {
                buff.append(" and START_DATE = ? ");
                params.add(data.getPlStartDate());
            }
            if (data.getPlEndDate() != null && !data.getPlEndDate().equals("")) {
                buff.append(" and END_DATE = ? ");
                params.add(data.getPlEndDate());
            }
            if (data.getPlParentPriceListId() != null && !data.getPlParentPriceListId().equals("")) {
                buff.append(" and PARENT_PRICE_LIST_ID = ? ");
                params.add(data.getPlParentPriceListId());
            }
            if (data.getPlParentTypeId() != null && !data.getPlParentTypeId().equals("")) {
                buff.append(" and PARENT_TYPE_ID = ? ");
                params.add(data.getPlParentTypeId());
            }
            if (data.getPlFixedChargeTypeId() != null && !data.getPlFixedChargeTypeId().equals("")) {
                buff.append(" and FIXED_CHARGE_TYPE_ID = ? ");
                params.add(data.getPlFixedChargeTypeId());
            }
            if (data.getPlNoOfCounters() != null && !data.getPlNoOfCounters().equals("")) {
                buff.append(" and NO_OF_COUNTERS = ? ");
                params.add(data.getPlNoOfCounters());
            }
            if (data.getPlMaxFuseNewConnect() != null && !data.getPlMaxFuseNewConnect().equals("")) {
                buff.append(" and MAX_FUSE_NEW_CONNECT = ? ");
                params.add(data.getPlMaxFuseNewConnect());
            }
            if (data.getPlMaxFuseExistingConnect() != null && !data.getPlMaxFuseExistingConnect().equals("")) {
                buff.append(" and MAX_FUSE_EXISTING_CONNECT = ? ");
                params.add(data.getPlMaxFuseExistingConnect());
            }
            if (data.getPlMaxFusePermanentConnect() != null && !data.getPlMaxFusePermanentConnect().equals("")) {
                buff.append(" and MAX_FUSE_PERMANENT_CONNECT = ? ");
                params.add(data.getPlMaxFusePermanentConnect());
            }
            if (data.getPlShowOnExtranet() != null && !data.getPlShowOnExtranet().equals("")) {
                buff.append(" and SHOW_ON_EXTRANET = ? ");
                params.add(data.getPlShowOnExtranet());
            }
            buff.append(" ORDER BY PRICE_LIST_CODE ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<PriceListBeanData> tariffList = new Vector<PriceListBeanData>();
            while (rs.next()) {
                i = 0;
                priceListData = new PriceListBeanData();
                // The fourteen setters must stay in the order of the three select-list lines
                // above, from PRICE_LIST_ID at column 1 to SHOW_ON_EXTRANET at column 14.
                priceListData.setPlPriceListId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlPriceListCode((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlPriceListNameId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlPriceListNameInternal((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlParentPriceListId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlParentTypeId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlFixedChargeTypeId((rs.getString(++i) != null ? rs.getString(i) : ""));

                priceListData.setPlNoOfCounters((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlMaxFuseNewConnect((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlMaxFuseExistingConnect((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlMaxFusePermanentConnect((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlShowOnExtranet((rs.getString(++i) != null ? rs.getString(i) : ""));

                tariffList.add(priceListData);
            }
            return tariffList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Searches anladm.info_price_list_element for elements whose END_DATE is null, sorted by
     * element type id. Nine columns are mapped per row, with nulls mapped to "".
     */
    public Collection getPriceListElement(PriceListElementBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        PriceListElementBeanData priceListData = null;
        int i = 0;
        try {
            buff.append(" SELECT PRICE_LIST_ELEMENT_ID, PRICE_LIST_ID, ELEMENT_TYPE_ID, START_DATE, ");
            buff.append(" END_DATE, FUSE, UNIT_ID, PERIOD_ID, PRICE ");
            // Because only rows with a null END_DATE are selected, the end date set below always
            // comes back as "" for every returned element.
            buff.append(" FROM anladm.info_price_list_element where 1=1 and END_DATE is null ");

            if (data.getPlePriceListElementId() != null && !data.getPlePriceListElementId().equals("")) {
                buff.append(" and PRICE_LIST_ELEMENT_ID = ? ");
                params.add(data.getPlePriceListElementId());
            }
            if (data.getPlePriceListId() != null && !data.getPlePriceListId().equals("")) {
                buff.append(" and PRICE_LIST_ID = ? ");
                params.add(data.getPlePriceListId());
            }
            if (data.getPleElementTypeId() != null && !data.getPleElementTypeId().equals("")) {
                buff.append(" and ELEMENT_TYPE_ID = ? ");
                params.add(data.getPleElementTypeId());
            }
            if (data.getPleStartDate() != null && !data.getPleStartDate().equals("")) {
                buff.append(" and START_DATE = ? ");
                params.add(data.getPleStartDate());
            }
            if (data.getPleFuse() != null && !data.getPleFuse().equals("")) {
                // No % is added here, so the fuse is compared in full, case-insensitively. Prefix
                // matching happens only if the caller's value itself contains % or _.
                buff.append(" and upper(FUSE) like upper(?) ");
                params.add(data.getPleFuse());
            }
            if (data.getPleUnitId() != null && !data.getPleUnitId().equals("")) {
                buff.append(" and UNIT_ID = ? ");
                params.add(data.getPleUnitId());
            }
            if (data.getPlePeriodId() != null && !data.getPlePeriodId().equals("")) {
                buff.append(" and PERIOD_ID = ? ");
                params.add(data.getPlePeriodId());
            }
            if (data.getPlePrice() != null && !data.getPlePrice().equals("")) {
                buff.append(" and PRICE = ? ");
                params.add(data.getPlePrice());
            }
            buff.append(" ORDER BY ELEMENT_TYPE_ID ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();
            Vector<PriceListElementBeanData> tariffList = new Vector<PriceListElementBeanData>();
            while (rs.next()) {
                i = 0;
                priceListData = new PriceListElementBeanData();
                priceListData.setPlePriceListElementId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlePriceListId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPleElementTypeId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPleStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPleEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPleFuse((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPleUnitId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlePeriodId((rs.getString(++i) != null ? rs.getString(i) : ""));
                priceListData.setPlePrice((rs.getString(++i) != null ? rs.getString(i) : ""));

                tariffList.add(priceListData);
            }
            return tariffList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Looks up the current tariff-to-price-list link for one tariff id. It returns a new
     * TariffPriceListBeanData, not the argument. If nothing matches, the new bean is returned with
     * none of its setters called. Only the first row is read, and with no ORDER BY the database
     * decides which row that is when several match.
     */
    public TariffPriceListBeanData getActiveTariffPriceList(TariffPriceListBeanData tariffPriceListData) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);

        int i = 0;
        try {
            buff.append(" SELECT tp.TARIFF_PRICE_LIST_ID, tp.TARIFF_ID, tp.PRICE_LIST_ID, tp.START_DATE, tp.END_DATE, ");
            buff.append(" tp.MIN_FUSE_THREE_PHASE, tp.MAX_FUSE_THREE_PHASE, tp.MAX_FUSE_SINGLE_PHASE, tp.SHOW_ON_EXTRANET  ");
            buff.append(" FROM anladm.info_tariff_price_list tp where tp.end_date is null  ");
            // The correlated subquery keeps a row only if its START_DATE is the latest among rows
            // sharing its TARIFF_ID, TARIFF_PRICE_LIST_ID and PRICE_LIST_ID. For example, a link
            // with rows starting 2010 and 2015 keeps only the 2015 row, provided that row's
            // end_date is null.
            buff.append(" and tp.START_DATE = (SELECT MAX(tpl.START_DATE) from ANLADM.info_tariff_price_list tpl  ");
            buff.append(" WHERE tpl.TARIFF_ID=tp.TARIFF_ID and tpl.TARIFF_PRICE_LIST_ID = tp.TARIFF_PRICE_LIST_ID  ");
            buff.append(" and tpl.PRICE_LIST_ID = tp.PRICE_LIST_ID)  ");
            buff.append(" and tp.TARIFF_ID = ? ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            // The tariff id is taken from the argument before the parameter variable is reassigned
            // below. A null id binds SQL NULL and finds no row.
            stmt.setString(1, tariffPriceListData.getTplTariffId());
            rs = stmt.executeQuery();
            // Reassigning the parameter only rebinds the local name. The caller's bean is not
            // modified; the method returns the new one.
            tariffPriceListData = new TariffPriceListBeanData();
            // The if reads at most one row, even though several links for the same tariff may
            // satisfy the query.
            if (rs.next()) {
                i = 0;
                tariffPriceListData.setTplTariffPriceListId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplTariffId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplPriceListId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplMinFuseThreePhase((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplMaxFuseThreePhase((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplMaxFuseSinglePhase((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffPriceListData.setTplShowOnExtranet((rs.getString(++i) != null ? rs.getString(i) : ""));
            }
            return tariffPriceListData;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }

    /**
     * Looks up the current alternative-tariff record for one tariff id. Like
     * getActiveTariffPriceList, it returns a fresh bean, which is left unfilled when nothing
     * matches. Rows must have a null end_date and the latest START_DATE for their tariff and
     * alternative tariff pair. Only the first matching row is mapped.
     */
    public TariffAlternativeBeanData getActiveTariffAlternative(TariffAlternativeBeanData tariffAlternativeData) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);

        int i = 0;
        try {
            buff.append(" SELECT tp.TARIFF_ID, tp.START_DATE, tp.END_DATE, tp.ALTERNATIVE_TARIFF_ID, ");
            buff.append(" tp.CONSUMPTION_BREAK_POINT, tp.CONSUMPTION_OPERATOR ");
            buff.append(" FROM anladm.INFO_TARIFF_ALTERNATIVE tp where tp.end_date is null ");
            buff.append(" and tp.START_DATE = (SELECT MAX(tpl.START_DATE) from ANLADM.INFO_TARIFF_ALTERNATIVE tpl ");
            buff.append(" WHERE tpl.TARIFF_ID = tp.TARIFF_ID and tpl.ALTERNATIVE_TARIFF_ID = tp.ALTERNATIVE_TARIFF_ID) ");
            buff.append(" and tp.TARIFF_ID = ? ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            // The tariff id is read from the argument before the variable is rebound to a new
            // bean.
            stmt.setString(1, tariffAlternativeData.getTaTariffId());
            rs = stmt.executeQuery();
            tariffAlternativeData = new TariffAlternativeBeanData();
            if (rs.next()) {
                i = 0;
                tariffAlternativeData.setTaTariffId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffAlternativeData.setTaStartDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffAlternativeData.setTaEndDate((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffAlternativeData.setTaAlternativeTariffId((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffAlternativeData.setTaConsumptionBreakPoint((rs.getString(++i) != null ? rs.getString(i) : ""));
                tariffAlternativeData.setTaConsumptionOperator((rs.getString(++i) != null ? rs.getString(i) : ""));
            }
            return tariffAlternativeData;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {

            closeSocket(rs, stmt, conn);

        }
    }

    /**
     * Searches anladm.info_inst_reading_method. The method code is exact and the description a
     * case-insensitive prefix. Rows are sorted by description and returned as
     * InstallationReadingMethodBeanData, nulls included.
     */
    public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData param) throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        ResultSet rs = null;

        try {
            buff.append(" SELECT reading_method, reading_method_desc FROM anladm.info_inst_reading_method ");
            buff.append(" where 1=1 ");

            if (param.getIrmReadingMethod() != null && !param.getIrmReadingMethod().equals("")) {
                buff.append(" and reading_method = ?");
                params.add(param.getIrmReadingMethod());
            }
            if (param.getIrmReadingMethodDesc() != null && !param.getIrmReadingMethodDesc().equals("")) {
                buff.append(" and upper(reading_method_desc) like upper(?)");
                params.add(param.getIrmReadingMethodDesc() + "%");
            }
            buff.append(" ORDER BY reading_method_desc ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rs = stmt.executeQuery();

            Vector<InstallationReadingMethodBeanData> installationReadingMethodList = new Vector<InstallationReadingMethodBeanData>();

            while (rs.next()) {
                InstallationReadingMethodBeanData fbd = new InstallationReadingMethodBeanData();
                fbd.setIrmReadingMethod(rs.getString(1));
                fbd.setIrmReadingMethodDesc(rs.getString(2));
                installationReadingMethodList.add(fbd);
            }
            return installationReadingMethodList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {

            closeSocket(rs, stmt, conn);

        }
    }

    /**
     * Same table and ordering as getInstallationReadingMethodList, but with no filters, returned
     * as ListBoxBeanData pairs for list-box use.
     */
    public Collection getReadingMethodList() throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(400);
        ResultSet rs = null;

        try {
            buff.append(" SELECT reading_method, reading_method_desc FROM anladm.info_inst_reading_method ");
            buff.append(" where 1=1 ");

            buff.append(" ORDER BY reading_method_desc ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rs = stmt.executeQuery();

            Vector<ListBoxBeanData> installationReadingMethodList = new Vector<ListBoxBeanData>();

            while (rs.next()) {
                ListBoxBeanData fbd = new ListBoxBeanData();
                fbd.setId(rs.getString(1));
                fbd.setName(rs.getString(2));
                installationReadingMethodList.add(fbd);
            }
            return installationReadingMethodList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {

            closeSocket(rs, stmt, conn);

        }
    }

    /**
     * Searches anladm.INFO_PROPERTY_DATA_SPECIAL for special property addresses. Every non-empty
     * search field adds a prefix LIKE, and at most 100 rows come back, with no ORDER BY. Fourteen
     * columns are mapped per row with nulls as "".
     */
    public Collection getSpecialAddressList(PropertyDataSpecialBeanData data) throws DAOException {

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(200);
        List<String> params = new ArrayList<String>();
        PropertyDataSpecialBeanData specData = null;
        Vector<PropertyDataSpecialBeanData> specialAddressVec = new Vector<PropertyDataSpecialBeanData>();
        int i = 0;
        try {
            buff.append(" SELECT PROPERTY_SPECIAL_ID, NETWORK ,STREET, STREETNO, LETTER, POSTCODE, ");
            buff.append(" POSTADDRESS, BLOCK, PLOT, COUNTY, MUNICIPALITY, PARISH, ");
            buff.append(" X_POSITION, Y_POSITION ");
            buff.append(" FROM anladm.INFO_PROPERTY_DATA_SPECIAL where 1=1 ");

            if (data.getPdsNetwork() != null && !data.getPdsNetwork().equals("")) {
                // Only the search value is upper-cased; the column is compared as stored. For
                // example, "stor" is bound as "stor%" and compared as "STOR%", so it matches a
                // stored "STORGATAN" but not a stored "Storgatan".
                buff.append(" and network like upper(?)");
                params.add(data.getPdsNetwork() + "%");
            }
            if (data.getPdsStreet() != null && !data.getPdsStreet().equals("")) {
                buff.append(" and street like upper(?)");
                params.add(data.getPdsStreet() + "%");
            }
            if (data.getPdsStreetNo() != null && !data.getPdsStreetNo().equals("")) {
                buff.append(" and streetno like upper(?) ");
                params.add(data.getPdsStreetNo() + "%");
            }
            if (data.getPdsLetter() != null && !data.getPdsLetter().equals("")) {
                buff.append(" and letter like upper(?) ");
                params.add(data.getPdsLetter() + "%");
            }
            if (data.getPdsPostCode() != null && !data.getPdsPostCode().equals("")) {
                // The postcode is the one text filter here whose value is not upper-cased, so it
                // is compared as typed.
                buff.append(" and postcode like ? ");
                params.add(data.getPdsPostCode() + "%");
            }
            if (data.getPdsPostAddress() != null && !data.getPdsPostAddress().equals("")) {
                buff.append(" and postaddress like upper(?) ");
                params.add(data.getPdsPostAddress() + "%");
            }
            if (data.getPdsBlock() != null && !data.getPdsBlock().equals("")) {
                buff.append(" and block like upper(?) ");
                params.add(data.getPdsBlock() + "%");
            }
            if (data.getPdsPlot() != null && !data.getPdsPlot().equals("")) {
                buff.append(" and plot like upper(?) ");
                params.add(data.getPdsPlot() + "%");
            }
            if (data.getPdsCounty() != null && !data.getPdsCounty().equals("")) {
                buff.append(" and county like upper(?) ");
                params.add(data.getPdsCounty() + "%");
            }
            if (data.getPdsMunicipality() != null && !data.getPdsMunicipality().equals("")) {
                buff.append(" and municipality like upper(?) ");
                params.add(data.getPdsMunicipality() + "%");
            }
            if (data.getPdsParish() != null && !data.getPdsParish().equals("")) {
                buff.append(" and parish like upper(?) ");
                params.add(data.getPdsParish() + "%");
            }
            // STAIRS is filtered on but is not in the select list, so it narrows the result
            // without appearing in the returned beans.
            if (data.getPdsStairs() != null && !data.getPdsStairs().equals("")) {
                buff.append(" and stairs like upper(?) ");
                params.add(data.getPdsStairs() + "%");
            }
            if (data.getPdsXPosition() != null && !data.getPdsXPosition().equals("")) {
                buff.append(" and x_position like upper(?) ");
                params.add(data.getPdsXPosition() + "%");
            }
            if (data.getPdsYPosition() != null && !data.getPdsYPosition().equals("")) {
                buff.append(" and y_position like upper(?) ");
                params.add(data.getPdsYPosition() + "%");
            }

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            // Caps the result at 100 rows. Without an ORDER BY, which 100 rows are returned is up
            // to the database.
            stmt.setMaxRows(100);
            rset = stmt.executeQuery();

            while (rset.next()) {
                i = 0;

                specData = new PropertyDataSpecialBeanData();
                // The == null test gives the same result as the != null form used elsewhere: a
                // null column becomes "". ++i still has to sit on the first getString call.
                specData.setPdsPropertySpecialId(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsNetwork(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsStreet(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsStreetNo(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsLetter(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsPostCode(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsPostAddress(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsBlock(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsPlot(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsCounty(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsMunicipality(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsParish(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsXPosition(rset.getString(++i) == null ? "" : rset.getString(i));
                specData.setPdsYPosition(rset.getString(++i) == null ? "" : rset.getString(i));

                specialAddressVec.add(specData);
            }
            // Resets the statement to no row limit (0) after the loop. This is skipped if an
            // exception is thrown first.
            stmt.setMaxRows(0);
            return specialAddressVec;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {

            closeSocket(rset, stmt, conn);

        }
    }

    /**
     * Searches anladm.LIST_INSTALLATION_SCB_CODE. The code is exact and the description a
     * case-insensitive prefix. Rows are sorted by description and values stored as read.
     */
    public Collection getInstallationScbList(InstallationScbCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationScbCodeBeanData> country = null;
        InstallationScbCodeBeanData data = null;

        try {
            buff.append(" SELECT SCB_CODE,SCB_DESC FROM anladm.LIST_INSTALLATION_SCB_CODE ");
            buff.append(" where 1=1 ");

            if (param.getIscbScbCode() != null && !param.getIscbScbCode().equals("")) {
                buff.append(" and SCB_CODE = ?");
                params.add(param.getIscbScbCode());
            }

            if (param.getIscbScbDesc() != null && !param.getIscbScbDesc().equals("")) {
                buff.append(" and upper(SCB_DESC) like upper(?)");
                params.add(param.getIscbScbDesc() + "%");
            }

            buff.append(" ORDER BY SCB_DESC ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationScbCodeBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new InstallationScbCodeBeanData();
                data.setIscbScbCode(rset.getString(++i));
                data.setIscbScbDesc(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_CATEGORY_CODE. The category code is exact and the description a
     * case-insensitive prefix. Rows are sorted by description and nulls are passed through as
     * null.
     */
    public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationCategoryCodeBeanData> country = null;
        InstallationCategoryCodeBeanData data = null;

        try {
            buff.append("SELECT CATEGORY_CODE, CATEGORY_CODE_DESC FROM anladm.LIST_CATEGORY_CODE  ");
            buff.append(" where 1=1 ");

            if (param.getIccCategoryCode() != null && !param.getIccCategoryCode().equals("")) {
                buff.append(" and CATEGORY_CODE = ?");
                params.add(param.getIccCategoryCode());
            }

            if (param.getIccCategoryCodeDesc() != null && !param.getIccCategoryCodeDesc().equals("")) {
                buff.append(" and upper(CATEGORY_CODE_DESC) like upper(?)");
                params.add(param.getIccCategoryCodeDesc() + "%");
            }

            buff.append(" ORDER BY CATEGORY_CODE_DESC ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationCategoryCodeBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new InstallationCategoryCodeBeanData();
                data.setIccCategoryCode(rset.getString(++i));
                data.setIccCategoryCodeDesc(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_METER_CAPACITY. The capacity is exact, and the decimal form is a prefix
     * LIKE without upper(). For example, "2" becomes "2%" and matches any CAPACITY_DECIMAL whose
     * text starts with 2. Rows are sorted by capacity.
     */
    public Collection getMeterCapacityList(MeterCapacityBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<MeterCapacityBeanData> country = null;
        MeterCapacityBeanData data = null;

        try {
            buff.append("SELECT CAPACITY, CAPACITY_DECIMAL FROM anladm.LIST_METER_CAPACITY  ");
            buff.append(" where 1=1 ");

            if (param.getMcCapacity() != null && !param.getMcCapacity().equals("")) {
                buff.append(" and CAPACITY = ?");
                params.add(param.getMcCapacity());
            }

            if (param.getMcCapacityDecimal() != null && !param.getMcCapacityDecimal().equals("")) {
                buff.append(" and CAPACITY_DECIMAL like ?");
                params.add(param.getMcCapacityDecimal() + "%");
            }

            buff.append(" ORDER BY CAPACITY ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<MeterCapacityBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new MeterCapacityBeanData();
                data.setMcCapacity(rset.getString(++i));
                data.setMcCapacityDecimal(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_INSTALLATION_COUNTY. The county code is exact and the county name a
     * case-insensitive prefix. Rows are sorted by name.
     */
    public Collection getInstallationCountyList(InstallationCountyBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationCountyBeanData> country = null;
        InstallationCountyBeanData data = null;

        try {
            buff.append("SELECT COUNTY, COUNTY_NAME FROM anladm.LIST_INSTALLATION_COUNTY  ");
            buff.append(" where 1=1 ");
            if (param.getIcoCounty() != null && !param.getIcoCounty().equals("")) {
                buff.append(" and COUNTY = ? ");
                params.add(param.getIcoCounty());
            }
            if (param.getIcoCountyName() != null && !param.getIcoCountyName().equals("")) {
                buff.append(" and upper(COUNTY_NAME) like upper(?)");
                params.add(param.getIcoCountyName() + "%");
            }
            buff.append(" ORDER BY COUNTY_NAME  ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationCountyBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new InstallationCountyBeanData();
                data.setIcoCounty(rset.getString(++i));
                data.setIcoCountyName(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_INSTALLATION_MUNICIPALITY. County and municipality codes are exact and
     * the municipality name a case-insensitive prefix. Rows are sorted by name, and all three
     * columns are stored as read.
     */
    public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationMunicipalityBeanData> country = null;
        InstallationMunicipalityBeanData data = null;

        try {
            buff.append("SELECT COUNTY, MUNICIPALITY, MUNICIPALITY_NAME FROM anladm.LIST_INSTALLATION_MUNICIPALITY  ");
            buff.append(" where 1=1 ");

            if (param.getImuCounty() != null && !param.getImuCounty().equals("")) {
                buff.append(" and COUNTY = ?");
                params.add(param.getImuCounty());
            }

            if (param.getImuMunicipality() != null && !param.getImuMunicipality().equals("")) {
                buff.append(" and MUNICIPALITY = ?");
                params.add(param.getImuMunicipality());
            }

            if (param.getImuMunicipalityName() != null && !param.getImuMunicipalityName().equals("")) {
                buff.append(" and upper(MUNICIPALITY_NAME) like upper(?)");
                params.add(param.getImuMunicipalityName() + "%");
            }

            buff.append(" ORDER BY MUNICIPALITY_NAME ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationMunicipalityBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new InstallationMunicipalityBeanData();
                data.setImuCounty(rset.getString(++i));
                data.setImuMunicipality(rset.getString(++i));
                data.setImuMunicipalityName(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches parishes in anladm.INFO_INSTALLATION_PARISH joined to the district list to add a
     * district description. Exact filters apply to county, municipality, parish and district, and
     * a case-insensitive prefix filter to the parish name. Rows are sorted by parish name.
     */
    public Collection getInstallationParishList(InstallationParishBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationParishBeanData> country = null;
        InstallationParishBeanData data = null;

        try {
            buff.append("SELECT ip.COUNTY, ip.MUNICIPALITY, ip.PARISH, ip.PARISH_NAME, ip.DISTRICT, ii.DISTRICT_DESC " +
                    "FROM anladm.INFO_INSTALLATION_PARISH ip, anladm.LIST_INSTALLATION_DISTRICT ii ");

            // The (+) outer join keeps parishes whose DISTRICT is null or has no row in
            // LIST_INSTALLATION_DISTRICT. For those parishes DISTRICT_DESC comes back null and is
            // mapped to "" below.
            buff.append(" where 1=1 and ip.DISTRICT = ii.DISTRICT_ID(+) ");
            if (param.getIpCounty() != null && !param.getIpCounty().equals("")) {
                buff.append(" and COUNTY = ?");
                params.add(param.getIpCounty());
            }

            if (param.getIpMunicipality() != null && !param.getIpMunicipality().equals("")) {
                buff.append(" and MUNICIPALITY = ?");
                params.add(param.getIpMunicipality());
            }

            if (param.getIpParish() != null && !param.getIpParish().equals("")) {
                buff.append(" and PARISH = ?");
                params.add(param.getIpParish());
            }

            if (param.getIpParishName() != null && !param.getIpParishName().equals("")) {
                buff.append(" and upper(PARISH_NAME) like upper(?)");
                params.add(param.getIpParishName() + "%");
            }

            if (param.getIpDistrict() != null && !param.getIpDistrict().equals("")) {
                buff.append(" and DISTRICT = ? ");
                params.add(param.getIpDistrict());
            }

            buff.append(" ORDER BY PARISH_NAME ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationParishBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new InstallationParishBeanData();
                data.setIpCounty(rset.getString(++i));
                data.setIpMunicipality(rset.getString(++i));
                data.setIpParish(rset.getString(++i));
                data.setIpParishName(rset.getString(++i));
                // Only the two district columns, which the outer join can leave null, are mapped
                // to ""; the first four are stored as read.
                data.setIpDistrict((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setIpDistrictName((rset.getString(++i) != null ? rset.getString(i) : ""));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.INFO_METER_MANUF_CODE for manufacturer codes. The code is exact and the name
     * a case-insensitive prefix. Rows are sorted by code.
     */
    public Collection getMeterManufCodeList(MeterManufCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<MeterManufCodeBeanData> metermanufcodelist = null;
        MeterManufCodeBeanData data = null;

        try {
            buff.append("SELECT MANUF_CODE, MANUF_NAME from anladm.INFO_METER_MANUF_CODE");
            buff.append(" where 1=1 ");
            if (param.getMmcManufCode() != null && !param.getMmcManufCode().equals("")) {
                buff.append(" and MANUF_CODE = ?");
                params.add(param.getMmcManufCode());
            }

            if (param.getMmcManufName() != null && !param.getMmcManufName().equals("")) {
                buff.append(" and upper(MANUF_NAME) like upper(?)");
                params.add(param.getMmcManufName() + "%");
            }

            buff.append(" ORDER BY MANUF_CODE ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            metermanufcodelist = new Vector<MeterManufCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;

                data = new MeterManufCodeBeanData();

                data.setMmcManufCode(rset.getString(++i));
                data.setMmcManufName(rset.getString(++i));

                metermanufcodelist.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (metermanufcodelist);
    }

    /**
     * Same query shape as getMeterManufCodeList, but against
     * anladm.INFO_CURRENT_TRANSF_MANUF_CODE: exact code, case-insensitive name prefix, sorted by
     * code.
     */
    public Collection getCurrentTransfManufCodeList(CurrentTransfManufCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<CurrentTransfManufCodeBeanData> currentTransfManufCodeList = null;
        CurrentTransfManufCodeBeanData data = null;

        try {
            buff.append("SELECT MANUF_CODE, MANUF_NAME from anladm.INFO_CURRENT_TRANSF_MANUF_CODE");
            buff.append(" where 1=1 ");
            if (param.getCtmcManufCode() != null && !param.getCtmcManufCode().equals("")) {
                buff.append(" and MANUF_CODE = ?");
                params.add(param.getCtmcManufCode());
            }

            if (param.getCtmcManufName() != null && !param.getCtmcManufName().equals("")) {
                buff.append(" and upper(MANUF_NAME) like upper(?)");
                params.add(param.getCtmcManufName() + "%");
            }

            buff.append(" ORDER BY MANUF_CODE ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            currentTransfManufCodeList = new Vector<CurrentTransfManufCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;

                data = new CurrentTransfManufCodeBeanData();

                data.setCtmcManufCode(rset.getString(++i));
                data.setCtmcManufName(rset.getString(++i));

                currentTransfManufCodeList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (currentTransfManufCodeList);
    }

    /**
     * Same shape again, against anladm.INFO_VOLTAGE_TRANSF_MANUF_CODE and into
     * VoltageTransfManufCodeBeanData. The local variable name does not match the table read.
     */
    public Collection getVoltageTransfManufCodeList(VoltageTransfManufCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<VoltageTransfManufCodeBeanData> currentTransfManufCodeList = null;
        VoltageTransfManufCodeBeanData data = null;

        try {
            buff.append("SELECT MANUF_CODE, MANUF_NAME from anladm.INFO_VOLTAGE_TRANSF_MANUF_CODE");
            buff.append(" where 1=1 ");
            if (param.getVtmcManufCode() != null && !param.getVtmcManufCode().equals("")) {
                buff.append(" and MANUF_CODE = ?");
                params.add(param.getVtmcManufCode());
            }

            if (param.getVtmcManufName() != null && !param.getVtmcManufName().equals("")) {
                buff.append(" and upper(MANUF_NAME) like upper(?)");
                params.add(param.getVtmcManufName() + "%");
            }

            buff.append(" ORDER BY MANUF_CODE ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            currentTransfManufCodeList = new Vector<VoltageTransfManufCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;

                data = new VoltageTransfManufCodeBeanData();

                data.setVtmcManufCode(rset.getString(++i));
                data.setVtmcManufName(rset.getString(++i));

                currentTransfManufCodeList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (currentTransfManufCodeList);
    }

    /**
     * Same code and name search, against anladm.INFO_TERMINAL_MANUF_CODE, returning
     * TerminalManufCodeBeanData sorted by code.
     */
    public Collection getTerminalManufCodeList(TerminalManufCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<TerminalManufCodeBeanData> currentTransfManufCodeList = null;
        TerminalManufCodeBeanData data = null;

        try {
            buff.append("SELECT MANUF_CODE, MANUF_NAME from anladm.INFO_TERMINAL_MANUF_CODE");
            buff.append(" where 1=1 ");
            if (param.getTmcManufCode() != null && !param.getTmcManufCode().equals("")) {
                buff.append(" and MANUF_CODE = ?");
                params.add(param.getTmcManufCode());
            }

            if (param.getTmcManufName() != null && !param.getTmcManufName().equals("")) {
                buff.append(" and upper(MANUF_NAME) like upper(?)");
                params.add(param.getTmcManufName() + "%");
            }

            buff.append(" ORDER BY MANUF_CODE ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            currentTransfManufCodeList = new Vector<TerminalManufCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;

                data = new TerminalManufCodeBeanData();

                data.setTmcManufCode(rset.getString(++i));
                data.setTmcManufName(rset.getString(++i));

                currentTransfManufCodeList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (currentTransfManufCodeList);
    }

    /**
     * Same code and name search, against anladm.INFO_CLOCK_MANUF_CODE, returning
     * ClockManufCodeBeanData sorted by code.
     */
    public Collection getClockManufCodeList(ClockManufCodeBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<ClockManufCodeBeanData> currentTransfManufCodeList = null;
        ClockManufCodeBeanData data = null;

        try {
            buff.append("SELECT MANUF_CODE, MANUF_NAME from anladm.INFO_CLOCK_MANUF_CODE");
            buff.append(" where 1=1 ");
            if (param.getCmcManufCode() != null && !param.getCmcManufCode().equals("")) {
                buff.append(" and MANUF_CODE = ?");
                params.add(param.getCmcManufCode());
            }

            if (param.getCmcManufName() != null && !param.getCmcManufName().equals("")) {
                buff.append(" and upper(MANUF_NAME) like upper(?)");
                params.add(param.getCmcManufName() + "%");
            }

            buff.append(" ORDER BY MANUF_CODE ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            currentTransfManufCodeList = new Vector<ClockManufCodeBeanData>(sizeOfVector);

            while (rset.next()) {
                int i = 0;

                data = new ClockManufCodeBeanData();

                data.setCmcManufCode(rset.getString(++i));
                data.setCmcManufName(rset.getString(++i));

                currentTransfManufCodeList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (currentTransfManufCodeList);
    }

    /**
     * Searches anladm.LIST_NETWORK. The network code is exact and the description a
     * case-insensitive prefix. Rows are sorted by description.
     */
    public Collection getNetworkList(NetworkBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<NetworkBeanData> country = null;
        NetworkBeanData data = null;

        try {
            buff.append("SELECT NETWORK, NETWORK_DESC FROM anladm.LIST_NETWORK  ");
            buff.append(" where 1=1 ");
            if (param.getNwNetwork() != null && !param.getNwNetwork().equals("")) {
                buff.append(" and NETWORK = ?");
                params.add(param.getNwNetwork());
            }
            if (param.getNwNetworkDesc() != null && !param.getNwNetworkDesc().equals("")) {
                buff.append(" and upper(NETWORK_DESC) like upper(?)");
                params.add(param.getNwNetworkDesc() + "%");
            }
            buff.append(" ORDER BY NETWORK_DESC ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<NetworkBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new NetworkBeanData();
                data.setNwNetwork(rset.getString(++i));
                data.setNwNetworkDesc(rset.getString(++i));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Returns every price list as an id and code pair for list boxes, with nulls mapped to "".
     * There is no ORDER BY, so rows come in database order. The 1=1 clause has nothing after it
     * and does not change the result.
     */
    public Collection getPriceList() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT PRICE_LIST_ID, PRICE_LIST_CODE FROM anladm.INFO_PRICE_LIST  ");
            buff.append(" where 1=1 ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every fixed-charge type from anladm.LIST_PRICE_LIST_FIXED_C_TYPE as id and code
     * pairs, unsorted, with nulls as "".
     */
    public Collection getPriceListFixedChargeType() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT FIXED_CHARGE_TYPE_ID, FIXED_CHARGE_TYPE_CODE FROM anladm.LIST_PRICE_LIST_FIXED_C_TYPE  ");
            buff.append(" where 1=1 ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every parent type from anladm.LIST_PRICE_LIST_PARENT_TYPE as id and code pairs,
     * unsorted, with nulls as "".
     */
    public Collection getPriceListParentType() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT PARENT_TYPE_ID, PARENT_TYPE_CODE FROM anladm.LIST_PRICE_LIST_PARENT_TYPE  ");
            buff.append(" where 1=1 ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    public Collection getPriceListCounters() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            // NO_OF_COUNTERS is selected twice so that each list-box entry gets the same value as
            // both id and name. For example, a row of 3 gives id "3" and name "3".
            buff.append("SELECT NO_OF_COUNTERS, NO_OF_COUNTERS FROM anladm.LIST_PRICE_LIST_COUNTERS  ");
            buff.append(" where 1=1 ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every price variable type from ANLADM.PRODUCT_PRICE_VARIABLE_TYPE as id and code
     * pairs sorted by code. It takes no filters, unlike the overload below that maps all four
     * columns.
     */
    public Collection getPriceListElementType() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT TYPE_ID, TYPE_CODE FROM ANLADM.PRODUCT_PRICE_VARIABLE_TYPE  ");
            buff.append(" where 1=1 order by TYPE_CODE ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();
            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.PRODUCT_PRICE_VARIABLE_TYPE. The type id is exact, and code, name and
     * external name are case-insensitive prefixes. Rows are sorted by code and all four columns
     * mapped with nulls as "". The parameter variable is reused for each row's new bean, so the
     * caller's search bean is left unchanged.
     */
    public Collection getPriceListElementType(PriceListElementTypeBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector priceList = null;

        try {
            buff.append(" SELECT TYPE_ID, TYPE_CODE, TYPE_NAME, TYPE_NAME_EXTERNAL ");
            buff.append(" FROM anladm.PRODUCT_PRICE_VARIABLE_TYPE ");
            buff.append(" where 1=1 ");

            if (data.getPletElementTypeId() != null && !data.getPletElementTypeId().equals("")) {
                buff.append(" and TYPE_ID = ? ");
                params.add(data.getPletElementTypeId());
            }
            if (data.getPletElementTypeCode() != null && !data.getPletElementTypeCode().equals("")) {
                buff.append(" and upper(TYPE_CODE) like upper(?)");
                params.add(data.getPletElementTypeCode() + "%");
            }
            if (data.getPletElementTypeName() != null && !data.getPletElementTypeName().equals("")) {
                buff.append(" and upper(TYPE_NAME) like upper(?)");
                params.add(data.getPletElementTypeName() + "%");
            }
            if (data.getPletElementTypeNameExternal() != null && !data.getPletElementTypeNameExternal().equals("")) {
                buff.append(" and upper(TYPE_NAME_EXTERNAL) like upper(?)");
                params.add(data.getPletElementTypeNameExternal() + "%");
            }
            buff.append(" order by TYPE_CODE ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            priceList = new Vector();
            while (rset.next()) {
                data = new PriceListElementTypeBeanData();
                data.setPletElementTypeId((rset.getString(1) != null ? rset.getString(1) : ""));
                data.setPletElementTypeCode((rset.getString(2) != null ? rset.getString(2) : ""));
                data.setPletElementTypeName((rset.getString(3) != null ? rset.getString(3) : ""));
                data.setPletElementTypeNameExternal((rset.getString(4) != null ? rset.getString(4) : ""));
                priceList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.INFO_PRICE_LIST_ELEMENT_PERIOD. The period id is exact, and code,
     * description, comments and counter code are case-insensitive prefixes. Rows are sorted by
     * period code. The filters are appended in a different order from the select list, which is
     * fine because each clause carries its own parameter.
     */
    public Collection getPriceListElementPeriod(PriceListElementPeriodBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector priceList = null;

        try {
            buff.append(" SELECT PERIOD_ID, PERIOD_CODE, PERIOD_DESC, COUNTER_CODE, COMMENTS ");
            buff.append(" FROM anladm.INFO_PRICE_LIST_ELEMENT_PERIOD ");
            buff.append(" where 1=1 ");

            if (data.getPlepPeriodId() != null && !data.getPlepPeriodId().equals("")) {
                buff.append(" and PERIOD_ID = ? ");
                params.add(data.getPlepPeriodId());
            }
            if (data.getPlepPeriodCode() != null && !data.getPlepPeriodCode().equals("")) {
                buff.append(" and upper(PERIOD_CODE) like upper(?)");
                params.add(data.getPlepPeriodCode() + "%");
            }
            if (data.getPlepPeriodDesc() != null && !data.getPlepPeriodDesc().equals("")) {
                buff.append(" and upper(PERIOD_DESC) like upper(?)");
                params.add(data.getPlepPeriodDesc() + "%");
            }
            if (data.getPlepComments() != null && !data.getPlepComments().equals("")) {
                buff.append(" and upper(COMMENTS) like upper(?)");
                params.add(data.getPlepComments() + "%");
            }
            if (data.getPlepCounterCode() != null && !data.getPlepCounterCode().equals("")) {
                buff.append(" and upper(COUNTER_CODE) like upper(?)");
                params.add(data.getPlepCounterCode() + "%");
            }
            buff.append(" order by PERIOD_CODE ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            priceList = new Vector();
            while (rset.next()) {
                data = new PriceListElementPeriodBeanData();
                data.setPlepPeriodId((rset.getString(1) != null ? rset.getString(1) : ""));
                data.setPlepPeriodCode((rset.getString(2) != null ? rset.getString(2) : ""));
                data.setPlepPeriodDesc((rset.getString(3) != null ? rset.getString(3) : ""));
                data.setPlepCounterCode((rset.getString(4) != null ? rset.getString(4) : ""));
                data.setPlepComments((rset.getString(5) != null ? rset.getString(5) : ""));
                priceList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.INFO_PRICE_LIST_ELEMENT_UNIT. Unit id and decimals are exact and the
     * description a case-insensitive prefix. Rows are sorted by description, with nulls as "".
     */
    public Collection getPriceListElementUnit(PriceListElementUnitBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector priceList = null;

        try {
            buff.append(" SELECT UNIT_ID, UNIT_DESC, DECIMALS ");
            buff.append(" FROM anladm.INFO_PRICE_LIST_ELEMENT_UNIT ");
            buff.append(" where 1=1 ");

            if (data.getPleuUnitId() != null && !data.getPleuUnitId().equals("")) {
                buff.append(" and UNIT_ID = ? ");
                params.add(data.getPleuUnitId());
            }
            if (data.getPleuUnitDesc() != null && !data.getPleuUnitDesc().equals("")) {
                buff.append(" and upper(UNIT_DESC) like upper(?)");
                params.add(data.getPleuUnitDesc() + "%");
            }
            if (data.getPleuDecimals() != null && !data.getPleuDecimals().equals("")) {
                buff.append(" and DECIMALS = ?");
                params.add(data.getPleuDecimals());
            }
            buff.append(" order by UNIT_DESC ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            priceList = new Vector();
            while (rset.next()) {
                data = new PriceListElementUnitBeanData();
                data.setPleuUnitId((rset.getString(1) != null ? rset.getString(1) : ""));
                data.setPleuUnitDesc((rset.getString(2) != null ? rset.getString(2) : ""));
                data.setPleuDecimals((rset.getString(3) != null ? rset.getString(3) : ""));

                priceList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.INFO_PRICE_LIST_NAMES. The id is exact and the name a case-insensitive
     * prefix. Rows are sorted by name. The no-argument getPriceListNames reads a different table,
     * LIST_PRICE_LIST_NAMES.
     */
    public Collection getPriceListNames(PriceListNamesBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector priceList = null;

        try {
            buff.append(" SELECT PRICE_LIST_NAME_ID, PRICE_LIST_NAME ");
            buff.append(" FROM anladm.INFO_PRICE_LIST_NAMES ");
            buff.append(" where 1=1 ");

            if (data.getPlnPriceListNameId() != null && !data.getPlnPriceListNameId().equals("")) {
                buff.append(" and PRICE_LIST_NAME_ID = ? ");
                params.add(data.getPlnPriceListNameId());
            }
            if (data.getPlnPriceListName() != null && !data.getPlnPriceListName().equals("")) {
                buff.append(" and upper(PRICE_LIST_NAME) like upper(?)");
                params.add(data.getPlnPriceListName() + "%");
            }

            buff.append(" order by PRICE_LIST_NAME ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();
            priceList = new Vector();
            while (rset.next()) {
                data = new PriceListNamesBeanData();
                data.setPlnPriceListNameId((rset.getString(1) != null ? rset.getString(1) : ""));
                data.setPlnPriceListName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.INFO_PRICE_LIST_CONC_AREA for links with a null end_date. Price list,
     * concession area and start date are exact filters. Rows are sorted by concession area, with
     * nulls as "".
     */
    public Collection getPriceListConcessionArea(PriceListConcessionAreaBeanData data) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector priceList = null;

        try {
            buff.append(" SELECT PRICE_LIST_ID, CONCESSION_AREA, START_DATE, END_DATE ");
            buff.append(" FROM anladm.INFO_PRICE_LIST_CONC_AREA ");
            // This fixed condition stands in for the usual 1=1, so every optional filter below can
            // again start with " and".
            buff.append(" where end_date is null ");

            if (data.getPlcaPriceListId() != null && !data.getPlcaPriceListId().equals("")) {
                buff.append(" and PRICE_LIST_ID = ? ");
                params.add(data.getPlcaPriceListId());
            }
            if (data.getPlcaConcessionArea() != null && !data.getPlcaConcessionArea().equals("")) {
                buff.append(" and CONCESSION_AREA = ? ");
                params.add(data.getPlcaConcessionArea());
            }
            if (data.getPlcaStartDate() != null && !data.getPlcaStartDate().equals("")) {
                buff.append(" and START_DATE = ?");
                params.add(data.getPlcaStartDate());
            }
            if (data.getPlcaEndDate() != null && !data.getPlcaEndDate().equals("")) {
                buff.append(" and END_DATE  = ?");
                params.add(data.getPlcaEndDate());
            }
            buff.append(" order by CONCESSION_AREA ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            priceList = new Vector();

            while (rset.next()) {
                data = new PriceListConcessionAreaBeanData();
                data.setPlcaPriceListId((rset.getString(1) != null ? rset.getString(1) : ""));
                data.setPlcaConcessionArea((rset.getString(2) != null ? rset.getString(2) : ""));
                data.setPlcaStartDate((rset.getString(3) != null ? rset.getString(3) : ""));
                data.setPlcaEndDate((rset.getString(4) != null ? rset.getString(4) : ""));
                priceList.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every price-list element unit as id and description pairs sorted by description,
     * with nulls as "".
     */
    public Collection getPriceListElementUnit() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT UNIT_ID, UNIT_DESC FROM anladm.INFO_PRICE_LIST_ELEMENT_UNIT  ");
            buff.append(" where 1=1 order by UNIT_DESC ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every price-list element period as id and code pairs sorted by code, with nulls as
     * "".
     */
    public Collection getPriceListElementPeriod() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT PERIOD_ID, PERIOD_CODE FROM anladm.INFO_PRICE_LIST_ELEMENT_PERIOD  ");
            buff.append(" where 1=1 order by PERIOD_CODE ");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();

            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Returns every row of anladm.LIST_PRICE_LIST_NAMES as id and name pairs, unsorted, with nulls
     * as "".
     */
    public Collection getPriceListNames() throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);

        Vector<ListBoxBeanData> priceList = null;
        ListBoxBeanData lbbd = null;

        try {
            buff.append("SELECT PRICE_LIST_NAME_ID, PRICE_LIST_NAME FROM anladm.LIST_PRICE_LIST_NAMES ");
            buff.append(" where 1=1 ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            rset = stmt.executeQuery();
            priceList = new Vector<ListBoxBeanData>();
            while (rset.next()) {
                lbbd = new ListBoxBeanData();
                lbbd.setId((rset.getString(1) != null ? rset.getString(1) : ""));
                lbbd.setName((rset.getString(2) != null ? rset.getString(2) : ""));
                priceList.add(lbbd);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (priceList);
    }

    /**
     * Searches anladm.LIST_INSTALLATION_CONC_AREA. The concession area code is exact and the
     * description a case-insensitive prefix. Rows are sorted by description and stored as read.
     */
    public Collection getInstallationConcessionAreaList(InstallationConcessionAreaBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<InstallationConcessionAreaBeanData> country = null;
        InstallationConcessionAreaBeanData data = null;

        try {
            buff.append("SELECT CONCESSION_AREA, CONCESSION_AREA_DESC FROM anladm.LIST_INSTALLATION_CONC_AREA ");
            buff.append(" where 1=1 ");

            if (param.getIcaConcessionArea() != null && !param.getIcaConcessionArea().equals("")) {
                buff.append(" and CONCESSION_AREA = ? ");
                params.add(param.getIcaConcessionArea());
            }

            if (param.getIcaConcessionAreaDesc() != null && !param.getIcaConcessionAreaDesc().equals("")) {
                buff.append(" and upper(CONCESSION_AREA_DESC) like upper(?)");
                params.add(param.getIcaConcessionAreaDesc() + "%");
            }

            buff.append(" ORDER BY CONCESSION_AREA_DESC ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<InstallationConcessionAreaBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;
                data = new InstallationConcessionAreaBeanData();
                data.setIcaConcessionArea(rset.getString(++i));
                data.setIcaConcessionAreaDesc(rset.getString(++i));
                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_NETWORK_CONCESSION_AREA with exact filters on network, concession area
     * and measurement collector id. Rows are sorted by network. Only the collector id and
     * operation central columns are mapped from null to ""; network and area are stored as read.
     */
    public Collection getNetworkConcessionAreaList(NetworkConcessionAreaBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<NetworkConcessionAreaBeanData> country = null;
        NetworkConcessionAreaBeanData data = null;

        try {
            buff.append("SELECT NETWORK, CONCESSION_AREA, MEASURMENT_COLLECTOR_ID, OPERATION_CENTRAL FROM anladm.LIST_NETWORK_CONCESSION_AREA ");
            buff.append(" where 1=1 ");

            if (param.getNcaNetwork() != null && !param.getNcaNetwork().equals("")) {
                buff.append(" and NETWORK = ?");
                params.add(param.getNcaNetwork());
            }

            if (param.getNcaConcessionArea() != null && !param.getNcaConcessionArea().equals("")) {
                buff.append(" and CONCESSION_AREA = ?");
                params.add(param.getNcaConcessionArea());
            }

            if (param.getNcaMeasurmentCollectorId() != null && !param.getNcaMeasurmentCollectorId().equals("")) {
                buff.append(" and MEASURMENT_COLLECTOR_ID = ?");
                params.add(param.getNcaMeasurmentCollectorId());
            }

            buff.append(" ORDER BY NETWORK ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<NetworkConcessionAreaBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;

                data = new NetworkConcessionAreaBeanData();

                data.setNcaNetwork(rset.getString(++i));
                data.setNcaConcessionArea(rset.getString(++i));
                data.setNcaMeasurmentCollectorId((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setNcaOperationCentral((rset.getString(++i) != null ? rset.getString(i) : ""));

                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {

            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Searches anladm.LIST_MEASURMENT_COLLECTOR. The collector id is exact and the name a
     * case-insensitive prefix. Rows are sorted by name.
     */
    public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData param) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();
        Vector<MeasurmentCollectorBeanData> country = null;
        MeasurmentCollectorBeanData data = null;

        try {
            buff.append("SELECT MEASURMENT_COLLECTOR_ID, MEASURMENT_COLLECTOR_NAME FROM anladm.LIST_MEASURMENT_COLLECTOR ");
            buff.append(" where 1=1 ");

            if (param.getMcoMeasurmentCollectorId() != null && !param.getMcoMeasurmentCollectorId().equals("")) {
                buff.append(" and MEASURMENT_COLLECTOR_ID = ?");
                params.add(param.getMcoMeasurmentCollectorId());
            }

            if (param.getMcoMeasurmentCollectorName() != null && !param.getMcoMeasurmentCollectorName().equals("")) {
                buff.append(" and UPPER(MEASURMENT_COLLECTOR_NAME) LIKE UPPER(?)");
                params.add(param.getMcoMeasurmentCollectorName() + "%");
            }

            buff.append(" ORDER BY MEASURMENT_COLLECTOR_NAME ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            int sizeOfVector = rset.getFetchSize();

            country = new Vector<MeasurmentCollectorBeanData>(sizeOfVector);
            while (rset.next()) {
                int i = 0;
                data = new MeasurmentCollectorBeanData();
                data.setMcoMeasurmentCollectorId(rset.getString(++i));
                data.setMcoMeasurmentCollectorName(rset.getString(++i));
                country.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (country);
    }

    /**
     * Parish search without the district join: it returns county, municipality, parish, name and
     * district, with nulls as "". Rows are sorted by county, municipality and then parish name.
     * The Vector is created before the try, but a failure still leaves the method by DAOException
     * rather than returning it partly filled.
     */
    public Collection searchInstallationParish(InstallationParishBeanData instParishData) throws DAOException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        StringBuffer buff = new StringBuffer(400);
        List<String> params = new ArrayList<String>();

        Vector<InstallationParishBeanData> parishVec = new Vector<InstallationParishBeanData>();
        InstallationParishBeanData data = null;

        try {
            buff.append("SELECT COUNTY, MUNICIPALITY, PARISH, PARISH_NAME, DISTRICT ");
            buff.append(" from anladm.INFO_INSTALLATION_PARISH where 1=1 ");

            if (instParishData.getIpDistrict() != null && !instParishData.getIpDistrict().equals("")) {
                buff.append(" and DISTRICT = ?");
                params.add(instParishData.getIpDistrict());
            }

            if (instParishData.getIpMunicipality() != null && !instParishData.getIpMunicipality().equals("")) {
                buff.append(" and MUNICIPALITY = ?");
                params.add(instParishData.getIpMunicipality());
            }

            if (instParishData.getIpCounty() != null && !instParishData.getIpCounty().equals("")) {
                buff.append(" and COUNTY = ?");
                params.add(instParishData.getIpCounty());
            }

            if (instParishData.getIpParish() != null && !instParishData.getIpParish().equals("")) {
                buff.append(" and PARISH = ?");
                params.add(instParishData.getIpParish());
            }

            if (instParishData.getIpParishName() != null && !instParishData.getIpParishName().equals("")) {
                // Unlike the other name filters, this one has no upper(), so the prefix is
                // case-sensitive. For example, "Ny" matches a stored "Nykyrka" but not "NYKYRKA".
                buff.append(" and PARISH_NAME like ?");
                params.add(instParishData.getIpParishName() + "%");
            }

            buff.append(" ORDER BY COUNTY, MUNICIPALITY, PARISH_NAME ");

            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement(buff.toString());
            setParameters(stmt, params);
            rset = stmt.executeQuery();

            while (rset.next()) {
                int i = 0;
                data = new InstallationParishBeanData();
                data.setIpCounty((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setIpMunicipality((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setIpParish((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setIpParishName((rset.getString(++i) != null ? rset.getString(i) : ""));
                data.setIpDistrict((rset.getString(++i) != null ? rset.getString(i) : ""));
                parishVec.add(data);
            }
        } catch (ConnectionFactoryException e) {
            throw new DAOException(e);
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } finally {
            closeSocket(rset, stmt, conn);
        }
        return (parishVec);
    }

    /**
     * Returns product groups from anladm.info_product_group as ListBoxBeanData built from group_id
     * and group_desc. A null or empty array returns every group; otherwise only the listed ids are
     * returned. No ORDER BY is given, and every exception, runtime ones included, is wrapped in
     * DAOException.
     */
    public Vector getProductGroupList(String[] choosenProductGroups) throws DAOException {
        Connection conn = null;
        PreparedStatement stat = null;
        ResultSet rs = null;

        try {
            Vector v = new Vector();
            List<String> params = new ArrayList<String>();
            StringBuffer sql = new StringBuffer("select group_id, group_desc from anladm.info_product_group where 1=1");
            if (choosenProductGroups != null && choosenProductGroups.length > 0) {
                // One ? is written per array element, with a comma before all but the first. For
                // example, {"1", "4", "7"} yields "group_id in (?, ?, ?)" and params ["1", "4",
                // "7"]. The guard above keeps the list from ever being the invalid "in ()".
                sql.append(" and group_id in (");
                for (int i = 0; i < choosenProductGroups.length; i++) {
                    if (i > 0) {
                        sql.append(", ");
                    }
                    sql.append("?");
                    params.add(choosenProductGroups[i]);
                }
                sql.append(")");
            }
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stat = conn.prepareStatement(sql.toString());
            setParameters(stat, params);
            rs = stat.executeQuery();

            while (rs.next()) {
                v.add(new ListBoxBeanData(rs.getString(1), rs.getString(2)));
            }

            return v;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stat, conn);
        }
    }

    /**
     * Returns every grid price area as id and code pairs, sorted by code. The SQL is constant, so
     * a plain Statement is used, and any exception is wrapped in DAOException.
     */
    public Vector getGridPriceAreaList() throws DAOException {
        Connection conn = null;
        Statement stat = null;
        ResultSet rs = null;

        try {
            Vector v = new Vector();
            StringBuffer sql = new StringBuffer("select grid_price_area_id, grid_price_area_code from anladm.info_grid_price_area order by grid_price_area_code");
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stat = conn.createStatement();
            rs = stat.executeQuery(sql.toString());
            while (rs.next()) {
                v.add(new ListBoxBeanData(rs.getString(1), rs.getString(2)));
            }

            return v;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stat, conn);
        }
    }

    /**
     * Returns every import type from arendeadm.import_type through the ArendeDB connection. Each
     * row becomes a ListBoxBeanData with id, name and a description taken from the third column.
     * No ORDER BY is given, and values are stored as read, nulls included.
     */
    public Collection getImportTypeList() throws DAOException {
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;

        String listQuery = "SELECT c.import_type_id, c.import_type_name,c.description FROM arendeadm.import_type c ";

        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            stmt = conn.createStatement();
            rs = stmt.executeQuery(listQuery);
            Vector importTypeList = new Vector();

            while (rs.next()) {
                ListBoxBeanData lbbd = new ListBoxBeanData();
                lbbd.setId(rs.getString(1));
                lbbd.setName(rs.getString(2));
                lbbd.setDescription(rs.getString(3));
                importTypeList.add(lbbd);
            }
            return importTypeList;
        } catch (SQLException sqlEx) {
            throw new DAOException(sqlEx);
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            closeSocket(rs, stmt, conn);
        }
    }
}
