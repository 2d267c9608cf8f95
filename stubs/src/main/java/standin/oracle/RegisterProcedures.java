/*
 * Each public method hands its register's table, column array and key count, together with the
 * caller's arguments, to create, createNumbered, save or delete. create first runs a SELECT 1 on
 * the key columns: a found row gives code 1, otherwise it inserts every column whose name is not
 * null. createNumbered first overwrites argument 0 with the sequence's NEXTVAL, and upper and
 * checkBlockPlot also write back into the caller's array. Whenever AnlProcedures.columnsOnly is
 * true for the connection, no SQL runs and only the result row is built. The register paths end in
 * done, which copies the arguments and fills the last three slots with "0", the text and the code;
 * the package functions instead build a row one longer than their arguments, with the code at
 * index 0.
 */
package standin.oracle;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the register procedures of the Oracle installation schema (ANLADM.CREATE...,
 * SAVE..., DELETE... of the KSS administration registers, part K3), which the H2 stand-in database
 * cannot have as PL/SQL: each is an H2 alias (sql/k3/registers-equipment.sql) that inserts, updates or
 * deletes the register's row. The parameters are the row's columns in the procedure's order (a
 * null column name: a parameter that is no column), then application, user and the three error
 * slots (sequence, text, code; code 0 is success), which H2 hands back from the one-row result.
 * Also the post code procedures of the customer schema (KUNDADM) and the consumption pattern
 * functions of the meter data schema (MATVADM.Consmpt_Patt_Pkg), aliases of sql/k3/registers-products.sql,
 * and the sender functions (MATVADM.Sender_Pkg, sql/k3/senders.sql).
 */
public final class RegisterProcedures {

    private RegisterProcedures() {
    }

    private static final String[] MANUF_CODE = {"MANUF_CODE", "MANUF_NAME"};

    public static ResultSet createMeterManufCode(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_METER_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet saveMeterManufCode(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_METER_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet deleteMeterManufCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_METER_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet createClockManufCode(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_CLOCK_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet saveClockManufCode(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_CLOCK_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet deleteClockManufCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_CLOCK_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet createTerminalManufCode(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_TERMINAL_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet saveTerminalManufCode(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_TERMINAL_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet deleteTerminalManufCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_TERMINAL_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet createCurrentTransfManufCode(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet saveCurrentTransfManufCode(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet deleteCurrentTransfManufCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet createVoltageTransfManufCode(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet saveVoltageTransfManufCode(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    public static ResultSet deleteVoltageTransfManufCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF_CODE", MANUF_CODE, 1, a);
    }

    private static final String[] READING_METHOD = {"READING_METHOD", "READING_METHOD_DESC"};

    public static ResultSet createInstReadingMethod(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_INST_READING_METHOD", READING_METHOD, 1, a);
    }

    public static ResultSet saveInstReadingMethod(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_INST_READING_METHOD", READING_METHOD, 1, a);
    }

    public static ResultSet deleteInstReadingMethod(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_INST_READING_METHOD", READING_METHOD, 1, a);
    }

    private static final String[] COLLECTOR = {"MEASURMENT_COLLECTOR_ID", "MEASURMENT_COLLECTOR_NAME"};

    public static ResultSet createMeasurmentCollector(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_MEASURMENT_COLLECTOR", COLLECTOR, 1, a);
    }

    public static ResultSet saveMeasurmentCollector(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_MEASURMENT_COLLECTOR", COLLECTOR, 1, a);
    }

    public static ResultSet deleteMeasurmentCollector(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_MEASURMENT_COLLECTOR", COLLECTOR, 1, a);
    }

    private static final String[] CONCESSION_AREA = {"CONCESSION_AREA", "CONCESSION_AREA_DESC"};

    public static ResultSet createInstConcessionArea(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_INST_CONCESSION_AREA", CONCESSION_AREA, 1, a);
    }

    public static ResultSet saveInstConcessionArea(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_INST_CONCESSION_AREA", CONCESSION_AREA, 1, a);
    }

    public static ResultSet deleteInstConcessionArea(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_INST_CONCESSION_AREA", CONCESSION_AREA, 1, a);
    }

    /** Positions 3 and 4 of ANLADM.CREATENETWORK / SAVENETWORK are always empty: no column. */
    private static final String[] NETWORK = {"NETWORK", "NETWORK_DESC", null, null};

    public static ResultSet createNetwork(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_NETWORK", NETWORK, 1, a);
    }

    public static ResultSet saveNetwork(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_NETWORK", NETWORK, 1, a);
    }

    public static ResultSet deleteNetwork(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_NETWORK", NETWORK, 1, a);
    }

    /** A meter capacity is its whole row: both columns are the key (save changes nothing). */
    private static final String[] CAPACITY = {"CAPACITY", "CAPACITY_DECIMAL"};

    public static ResultSet createMeterCapacity(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_METER_CAPACITY", CAPACITY, 2, a);
    }

    public static ResultSet saveMeterCapacity(Connection c, String... a) throws SQLException {
        return done(c, a, "0", "");
    }

    public static ResultSet deleteMeterCapacity(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_METER_CAPACITY", CAPACITY, 2, a);
    }

    private static final String[] MUNICIPALITY = {"COUNTY", "MUNICIPALITY", "MUNICIPALITY_NAME"};

    public static ResultSet createInstMunicipality(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_INST_MUNICIPALITY", MUNICIPALITY, 2, a);
    }

    public static ResultSet saveInstMunicipality(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_INST_MUNICIPALITY", MUNICIPALITY, 2, a);
    }

    public static ResultSet deleteInstMunicipality(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_INST_MUNICIPALITY", MUNICIPALITY, 2, a);
    }

    private static final String[] PARISH = {"COUNTY", "MUNICIPALITY", "PARISH", "PARISH_NAME", "DISTRICT"};

    public static ResultSet createInstallationParish(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_INSTALLATION_PARISH", PARISH, 3, a);
    }

    public static ResultSet saveInstallationParish(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_INSTALLATION_PARISH", PARISH, 3, a);
    }

    public static ResultSet deleteInstallationParish(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_INSTALLATION_PARISH", PARISH, 3, a);
    }

    private static final String[] MANUF = {"MANUF_ID", "MANUF_CODE", "TYPE_NAME"};

    public static ResultSet createTerminalManuf(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_TERMINAL_MANUF", MANUF, 1, a);
    }

    public static ResultSet saveTerminalManuf(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_TERMINAL_MANUF", MANUF, 1, a);
    }

    public static ResultSet deleteTerminalManuf(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_TERMINAL_MANUF", MANUF, 1, a);
    }

    public static ResultSet createClockManuf(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_CLOCK_MANUF", MANUF, 1, a);
    }

    public static ResultSet saveClockManuf(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_CLOCK_MANUF", MANUF, 1, a);
    }

    public static ResultSet deleteClockManuf(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_CLOCK_MANUF", MANUF, 1, a);
    }

    public static ResultSet createCurrentTransfManuf(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF", MANUF, 1, a);
    }

    public static ResultSet saveCurrentTransfManuf(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF", MANUF, 1, a);
    }

    public static ResultSet deleteCurrentTransfManuf(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_CURRENT_TRANSF_MANUF", MANUF, 1, a);
    }

    public static ResultSet createVoltageTransfManuf(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF", MANUF, 1, a);
    }

    public static ResultSet saveVoltageTransfManuf(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF", MANUF, 1, a);
    }

    public static ResultSet deleteVoltageTransfManuf(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_VOLTAGE_TRANSF_MANUF", MANUF, 1, a);
    }

    /** The price-list registers: the procedure gives a new row its id (parameter 1) from a sequence. */
    private static final String[] PRICE_LIST_NAMES = {"PRICE_LIST_NAME_ID", "PRICE_LIST_NAME"};

    public static ResultSet createPriceListNames(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRICE_LIST_NAMES", PRICE_LIST_NAMES, "ANLADM.K3_PRICE_LIST_NAME_SEQ", a);
    }

    public static ResultSet savePriceListNames(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST_NAMES", PRICE_LIST_NAMES, 1, a);
    }

    public static ResultSet deletePriceListNames(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST_NAMES", PRICE_LIST_NAMES, 1, a);
    }

    private static final String[] ELEMENT_UNIT = {"UNIT_ID", "UNIT_DESC", "DECIMALS"};

    public static ResultSet createPriceListElementUnit(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT", ELEMENT_UNIT, "ANLADM.K3_PRICE_LIST_UNIT_SEQ", a);
    }

    public static ResultSet savePriceListElementUnit(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT", ELEMENT_UNIT, 1, a);
    }

    public static ResultSet deletePriceListElementUnit(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_UNIT", ELEMENT_UNIT, 1, a);
    }

    private static final String[] ELEMENT_PERIOD = {"PERIOD_ID", "PERIOD_CODE", "PERIOD_DESC", "COUNTER_CODE", "COMMENTS"};

    public static ResultSet createPriceListElementPeriod(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD", ELEMENT_PERIOD, "ANLADM.K3_PRICE_LIST_PERIOD_SEQ", a);
    }

    public static ResultSet savePriceListElementPeriod(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD", ELEMENT_PERIOD, 1, a);
    }

    public static ResultSet deletePriceListElementPeriod(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST_ELEMENT_PERIOD", ELEMENT_PERIOD, 1, a);
    }

    private static final String[] ELEMENT_TYPE = {"TYPE_ID", "TYPE_CODE", "TYPE_NAME", "TYPE_NAME_EXTERNAL"};

    public static ResultSet createPriceListElementType(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.PRODUCT_PRICE_VARIABLE_TYPE", ELEMENT_TYPE, "ANLADM.K3_PRICE_VARIABLE_TYPE_SEQ", a);
    }

    public static ResultSet savePriceListElementType(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.PRODUCT_PRICE_VARIABLE_TYPE", ELEMENT_TYPE, 1, a);
    }

    public static ResultSet deletePriceListElementType(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.PRODUCT_PRICE_VARIABLE_TYPE", ELEMENT_TYPE, 1, a);
    }

    private static final String[] NETWORK_CONCESSION_AREA = {"NETWORK", "CONCESSION_AREA", "MEASURMENT_COLLECTOR_ID", "OPERATION_CENTRAL"};

    public static ResultSet createNetworkConcessionArea(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_NETWORK_CONCESSION_AREA", NETWORK_CONCESSION_AREA, 2, a);
    }

    public static ResultSet saveNetworkConcessionArea(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_NETWORK_CONCESSION_AREA", NETWORK_CONCESSION_AREA, 2, a);
    }

    public static ResultSet deleteNetworkConcessionArea(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_NETWORK_CONCESSION_AREA", NETWORK_CONCESSION_AREA, 2, a);
    }

    private static final String[] FUNCTIONS = {"FUNCTION_ID", "FUNCTION_DESC"};

    public static ResultSet createFunctions(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_FUNCTIONS", FUNCTIONS, 1, a);
    }

    public static ResultSet saveFunctions(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_FUNCTIONS", FUNCTIONS, 1, a);
    }

    public static ResultSet deleteFunctions(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_FUNCTIONS", FUNCTIONS, 1, a);
    }

    private static final String[] COUNTERS = {"COUNTER_ID", "COUNTER_CODE", "ENERGY_TYPE", "MEASURE_UNIT"};

    public static ResultSet createCounters(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_COUNTERS", COUNTERS, 1, a);
    }

    public static ResultSet saveCounters(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_COUNTERS", COUNTERS, 1, a);
    }

    public static ResultSet deleteCounters(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_COUNTERS", COUNTERS, 1, a);
    }

    private static final String[] FUNCTION_COUNTER = {"FUNCTION_ID", "COUNTERNO", "COUNTERNO_DESC", "COUNTER_ID", "NO_DEBIT", "MEASURAND_UNIT"};

    public static ResultSet createFunctionCounter(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_FUNCTION_COUNTER", FUNCTION_COUNTER, 2, a);
    }

    public static ResultSet saveFunctionCounter(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_FUNCTION_COUNTER", FUNCTION_COUNTER, 2, a);
    }

    public static ResultSet deleteFunctionCounter(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_FUNCTION_COUNTER", FUNCTION_COUNTER, 2, a);
    }

    /** ANLADM.CREATEPRODUCT / SAVEPRODUCT / DELETEPRODUCT (products, tariffs, one-time products). */
    private static final String[] PRODUCT = {"PRODUCT_ID", "PRODUCT_CODE", "PRODUCT_NAME_INTERNAL", "PRODUCT_NAME_EXTERNAL",
        "DEBIT_SYSTEM_ID", "TIME_DIVISION_ID", "START_DATE", "END_DATE", "END_DATE_NEW_CONTRACT", "GROUP_ID", "NO_MOVE_LETTER"};

    public static ResultSet createProduct(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRODUCT", PRODUCT, "ANLADM.K3_PRODUCT_SEQ", a);
    }

    public static ResultSet saveProduct(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRODUCT", PRODUCT, 1, a);
    }

    public static ResultSet deleteProduct(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRODUCT", PRODUCT, 1, a);
    }

    /** ANLADM.CREATEFUSECLASS / SAVEFUSECLASS / DELETEFUSECLASS (fuse classes). */
    private static final String[] FUSE_CLASS = {"FUSE_CLASS_ID", "FUSE_CLASS_CODE", "FUSE_CLASS_NAME", "PHASENO", "MIN_FUSE", "MAX_FUSE",
        "START_DATE", "END_DATE", "END_DATE_NEW_CONTRACT"};

    public static ResultSet createFuseClass(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_FUSE_CLASS", FUSE_CLASS, "ANLADM.K3_FUSE_CLASS_SEQ", a);
    }

    public static ResultSet saveFuseClass(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_FUSE_CLASS", FUSE_CLASS, 1, a);
    }

    public static ResultSet deleteFuseClass(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_FUSE_CLASS", FUSE_CLASS, 1, a);
    }

    /** ANLADM.CREATEFUSECLASSALTERNATIVE / SAVE... / DELETE... (a fuse class's alternatives per grid price area). */
    private static final String[] FUSE_CLASS_ALTERNATIVE = {"FUSE_CLASS_ALTERNATIVE_ID", "FUSE_CLASS_ID", "GRID_PRICE_AREA_ID",
        "START_DATE", "END_DATE", "ALTERNATIVE_FUSE_CLASS_ID", "CONSUMPTION_BREAKPOINT", "CONSUMPTION_OPERATOR"};

    public static ResultSet createFuseClassAlternative(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_FUSE_CLASS_ALTERNATIVE", FUSE_CLASS_ALTERNATIVE, "ANLADM.K3_FUSE_CLASS_ALTERNATIVE_SEQ", a);
    }

    public static ResultSet saveFuseClassAlternative(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_FUSE_CLASS_ALTERNATIVE", FUSE_CLASS_ALTERNATIVE, 1, a);
    }

    public static ResultSet deleteFuseClassAlternative(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_FUSE_CLASS_ALTERNATIVE", FUSE_CLASS_ALTERNATIVE, 1, a);
    }

    /** ANLADM.CREATETARIFFPRICELIST / SAVE... / DELETE... (a tariff's price lists). */
    private static final String[] TARIFF_PRICE_LIST = {"TARIFF_PRICE_LIST_ID", "TARIFF_ID", "PRICE_LIST_ID", "START_DATE", "END_DATE",
        "MIN_FUSE_THREE_PHASE", "MAX_FUSE_THREE_PHASE", "MAX_FUSE_SINGLE_PHASE", "SHOW_ON_EXTRANET"};

    public static ResultSet createTariffPriceList(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_TARIFF_PRICE_LIST", TARIFF_PRICE_LIST, "ANLADM.K3_TARIFF_PRICE_LIST_SEQ", a);
    }

    public static ResultSet saveTariffPriceList(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_TARIFF_PRICE_LIST", TARIFF_PRICE_LIST, 1, a);
    }

    public static ResultSet deleteTariffPriceList(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_TARIFF_PRICE_LIST", TARIFF_PRICE_LIST, 1, a);
    }

    /** ANLADM.CREATETARIFFALTERNATIVE / SAVE... / DELETE... (a tariff's alternative tariffs, keyed by tariff and start date). */
    private static final String[] TARIFF_ALTERNATIVE = {"TARIFF_ID", "START_DATE", "END_DATE", "ALTERNATIVE_TARIFF_ID",
        "CONSUMPTION_BREAK_POINT", "CONSUMPTION_OPERATOR"};

    public static ResultSet createTariffAlternative(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_TARIFF_ALTERNATIVE", TARIFF_ALTERNATIVE, 2, a);
    }

    public static ResultSet saveTariffAlternative(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_TARIFF_ALTERNATIVE", TARIFF_ALTERNATIVE, 2, a);
    }

    public static ResultSet deleteTariffAlternative(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_TARIFF_ALTERNATIVE", TARIFF_ALTERNATIVE, 2, a);
    }

    /** ANLADM.CREATEPRICELISTCONCESSIONAREA / SAVE... / DELETE... (a price list's concession areas, keyed by list, area and start date). */
    private static final String[] PRICE_LIST_CONC_AREA = {"PRICE_LIST_ID", "CONCESSION_AREA", "START_DATE", "END_DATE"};

    public static ResultSet createPriceListConcessionArea(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_PRICE_LIST_CONC_AREA", PRICE_LIST_CONC_AREA, 3, a);
    }

    public static ResultSet savePriceListConcessionArea(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST_CONC_AREA", PRICE_LIST_CONC_AREA, 3, a);
    }

    public static ResultSet deletePriceListConcessionArea(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST_CONC_AREA", PRICE_LIST_CONC_AREA, 3, a);
    }

    /** ANLADM.CREATEPRODUCTVALIDATION / SAVE... / DELETE... (where a product may be sold). */
    private static final String[] PRODUCT_VALIDATION = {"PRODUCT_VALIDATION_ID", "PRODUCT_ID", "GRID_PRICE_AREA_ID", "SNI_CODE",
        "FUSE_CLASS_ID", "START_DATE", "END_DATE", "END_DATE_NEW_CONTRACT", "PERMANENT", "TEMPORARY", "APARTMENT", "APARTMENT_FUSE_EXEMPTION"};

    public static ResultSet createProductValidation(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRODUCT_VALIDATION", PRODUCT_VALIDATION, "ANLADM.K3_PRODUCT_VALIDATION_SEQ", a);
    }

    public static ResultSet saveProductValidation(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRODUCT_VALIDATION", PRODUCT_VALIDATION, 1, a);
    }

    public static ResultSet deleteProductValidation(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRODUCT_VALIDATION", PRODUCT_VALIDATION, 1, a);
    }

    /** ANLADM.CREATEPROPERTYDATASPECIAL / SAVEPROPERTYDATASPECIAL (special addresses: properties outside the property register). */
    private static final String[] PROPERTY_DATA_SPECIAL = {"PROPERTY_SPECIAL_ID", "STREET", "STREETNO", "LETTER", "POSTCODE",
        "POSTADDRESS", "BLOCK", "PLOT", "COUNTY", "MUNICIPALITY", "PARISH", "STAIRS", "X_POSITION", "Y_POSITION", "NETWORK"};

    public static ResultSet createPropertyDataSpecial(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PROPERTY_DATA_SPECIAL", PROPERTY_DATA_SPECIAL, "ANLADM.K3_PROPERTY_SPECIAL_SEQ", upper(a));
    }

    public static ResultSet savePropertyDataSpecial(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PROPERTY_DATA_SPECIAL", PROPERTY_DATA_SPECIAL, 1, upper(a));
    }

    /** The address is kept trimmed and in upper case, as the list searches it (column LIKE UPPER(?)). */
    private static String[] upper(String[] a) {
        for (int i = 1; i < PROPERTY_DATA_SPECIAL.length; i++) {
            a[i] = a[i] == null ? null : a[i].trim().toUpperCase();
        }
        return a;
    }

    /**
     * ANLADM.PROPERTY_DATA_UTIL.CHECKBLOCKPLOT (network, county, municipality, IN OUT block, IN OUT
     * plot, application, user, error slots): a property designation needs its block and plot; they
     * come back trimmed and in upper case. Without one of them: error code 1, which the special
     * address page shows and lets the user save the address anyway.
     */
    public static ResultSet checkBlockPlot(Connection c, String... a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return done(c, a, "0", "");
        }
        String block = a[3] == null ? "" : a[3].trim().toUpperCase();
        String plot = a[4] == null ? "" : a[4].trim().toUpperCase();
        if (block.isEmpty() || plot.isEmpty()) {
            return done(c, a, "1", "Fastighetsbeteckningen saknar kvarter eller fastighet");
        }
        a[3] = block;
        a[4] = plot;
        return done(c, a, "0", "");
    }

    /** ANLADM.CREATEPRICELIST / SAVEPRICELIST / DELETEPRICELIST (price lists). */
    private static final String[] PRICE_LIST = {"PRICE_LIST_ID", "PRICE_LIST_CODE", "PRICE_LIST_NAME_ID", "PRICE_LIST_NAME_INTERNAL",
        "START_DATE", "END_DATE", "PARENT_PRICE_LIST_ID", "PARENT_TYPE_ID", "FIXED_CHARGE_TYPE_ID", "NO_OF_COUNTERS",
        "MAX_FUSE_NEW_CONNECT", "MAX_FUSE_EXISTING_CONNECT", "MAX_FUSE_PERMANENT_CONNECT", "SHOW_ON_EXTRANET"};

    public static ResultSet createPriceList(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRICE_LIST", PRICE_LIST, "ANLADM.K3_PRICE_LIST_SEQ", a);
    }

    public static ResultSet savePriceList(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST", PRICE_LIST, 1, a);
    }

    public static ResultSet deletePriceList(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST", PRICE_LIST, 1, a);
    }

    /** ANLADM.CREATEPRICELISTELEMENT / SAVEPRICELISTELEMENT / DELETEPRICELISTELEMENT (a price list's elements). */
    private static final String[] PRICE_LIST_ELEMENT = {"PRICE_LIST_ELEMENT_ID", "PRICE_LIST_ID", "ELEMENT_TYPE_ID", "START_DATE",
        "END_DATE", "FUSE", "UNIT_ID", "PERIOD_ID", "PRICE"};

    public static ResultSet createPriceListElement(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRICE_LIST_ELEMENT", PRICE_LIST_ELEMENT, "ANLADM.K3_PRICE_LIST_ELEMENT_SEQ", a);
    }

    public static ResultSet savePriceListElement(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRICE_LIST_ELEMENT", PRICE_LIST_ELEMENT, 1, a);
    }

    public static ResultSet deletePriceListElement(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRICE_LIST_ELEMENT", PRICE_LIST_ELEMENT, 1, a);
    }

    /** ANLADM.CREATEPRODUCTCASETYPE / SAVEPRODUCTCASETYPE / DELETEPRODUCTCASETYPE (the case types of a one-time product). */
    private static final String[] PRODUCT_CASE_TYPE = {"PRODUCT_CASE_TYPE_ID", "PRODUCT_ID", "CASE_TYPE_ID", "START_DATE", "END_DATE"};

    public static ResultSet createProductCaseType(Connection c, String... a) throws SQLException {
        return createNumbered(c, "ANLADM.INFO_PRODUCT_CASE_TYPE", PRODUCT_CASE_TYPE, "ANLADM.K3_PRODUCT_CASE_TYPE_SEQ", a);
    }

    public static ResultSet saveProductCaseType(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_PRODUCT_CASE_TYPE", PRODUCT_CASE_TYPE, 1, a);
    }

    public static ResultSet deleteProductCaseType(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_PRODUCT_CASE_TYPE", PRODUCT_CASE_TYPE, 1, a);
    }

    /** ANLADM.CREATEFUSE / SAVEFUSE / DELETEFUSE (fuses). */
    private static final String[] FUSE = {"FUSE", "FUSE_DESC", "ACTIVE"};

    public static ResultSet createFuse(Connection c, String... a) throws SQLException {
        return create(c, "ANLADM.INFO_FUSE", FUSE, 1, a);
    }

    public static ResultSet saveFuse(Connection c, String... a) throws SQLException {
        return save(c, "ANLADM.INFO_FUSE", FUSE, 1, a);
    }

    public static ResultSet deleteFuse(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_FUSE", FUSE, 1, a);
    }

    /** KUNDADM.CREATEADDRESSPOSTCODE / SAVEADDRESSPOSTCODE / DELETEADDRESSPOSTCODE (post codes). */
    private static final String[] POSTCODE = {"POSTCODE", "POSTADDRESS"};

    public static ResultSet createAddressPostCode(Connection c, String... a) throws SQLException {
        return create(c, "KUNDADM.INFO_ADDRESS_POSTCODE", POSTCODE, 1, a);
    }

    public static ResultSet saveAddressPostCode(Connection c, String... a) throws SQLException {
        return save(c, "KUNDADM.INFO_ADDRESS_POSTCODE", POSTCODE, 1, a);
    }

    public static ResultSet deleteAddressPostCode(Connection c, String... a) throws SQLException {
        return delete(c, "KUNDADM.INFO_ADDRESS_POSTCODE", POSTCODE, 1, a);
    }

    /**
     * ANLADM.CREATEINSTALLATIONPOSTCODE / SAVEINSTALLATIONPOSTCODE / DELETEINSTALLATIONPOSTCODE (the
     * installations' post codes); create and save also keep the customers' post code register.
     */
    public static ResultSet createInstallationPostCode(Connection c, String... a) throws SQLException {
        ResultSet done = create(c, "ANLADM.INFO_INSTALLATION_POSTCODE", POSTCODE, 1, a);
        return addressPostCode(c, a, done);
    }

    public static ResultSet saveInstallationPostCode(Connection c, String... a) throws SQLException {
        ResultSet done = save(c, "ANLADM.INFO_INSTALLATION_POSTCODE", POSTCODE, 1, a);
        return addressPostCode(c, a, done);
    }

    public static ResultSet deleteInstallationPostCode(Connection c, String... a) throws SQLException {
        return delete(c, "ANLADM.INFO_INSTALLATION_POSTCODE", POSTCODE, 1, a);
    }

    private static ResultSet addressPostCode(Connection c, String[] a, ResultSet done) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "MERGE INTO KUNDADM.INFO_ADDRESS_POSTCODE (POSTCODE, POSTADDRESS) KEY (POSTCODE) VALUES (?, ?)", a[0], a[1]);
        }
        return done;
    }

    /** MATVADM.CONSMPT_PATT_VW's columns after the id: name and the twelve months' shares. */
    private static final String[] CONSMPT_PATT = {"ID_CONSMPT_PATT", "NAME", "MONTH1", "MONTH2", "MONTH3", "MONTH4", "MONTH5", "MONTH6",
        "MONTH7", "MONTH8", "MONTH9", "MONTH10", "MONTH11", "MONTH12"};

    /** Consmpt_Patt_Pkg.INSERT_F (name, months 1-12, user, OUT id): 0, the new row's id from the sequence. */
    public static ResultSet consmptPattPkgInsertF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        if (!AnlProcedures.columnsOnly(c)) {
            String[] values = new String[CONSMPT_PATT.length];
            values[0] = AnlProcedures.queryString(c, "SELECT MATVADM.K3_CONSMPT_PATT_SEQ.NEXTVAL FROM DUAL");
            System.arraycopy(a, 0, values, 1, values.length - 1);
            AnlProcedures.execute(c, "INSERT INTO MATVADM.CONSMPT_PATT_VW (" + String.join(", ", CONSMPT_PATT)
                + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
            row[0] = "0";
            System.arraycopy(a, 0, row, 1, a.length);
            row[row.length - 1] = values[0];
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Consmpt_Patt_Pkg.UPDATE_F (id, name, months 1-12, user): 0. */
    public static ResultSet consmptPattPkgUpdateF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.update(c, "MATVADM.CONSMPT_PATT_VW", CONSMPT_PATT, 1, a);
            row[0] = "0";
            System.arraycopy(a, 0, row, 1, a.length);
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Consmpt_Patt_Pkg.DELETE_F (id): 0. */
    public static ResultSet consmptPattPkgDeleteF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "DELETE FROM MATVADM.CONSMPT_PATT_VW WHERE ID_CONSMPT_PATT = ?", a[0]);
            row[0] = "0";
            System.arraycopy(a, 0, row, 1, a.length);
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Sender_Pkg.INSERT_F (id, name): 0, or 1 when the sender exists (the senders register). */
    public static ResultSet senderPkgInsertF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (!AnlProcedures.columnsOnly(c)) {
            row[0] = AnlProcedures.queryString(c, "SELECT 1 FROM MATVADM.SENDER_VW WHERE ID_SENDER = ?", a[0]) != null ? "1" : "0";
            if ("0".equals(row[0])) {
                AnlProcedures.execute(c, "INSERT INTO MATVADM.SENDER_VW (ID_SENDER, NAME) VALUES (?, ?)", a[0], a[1]);
            }
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Sender_Pkg.UPDATE_F (id, name): 0. */
    public static ResultSet senderPkgUpdateF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "UPDATE MATVADM.SENDER_VW SET NAME = ? WHERE ID_SENDER = ?", a[1], a[0]);
            row[0] = "0";
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Sender_Pkg.DELETE_F (id): 0. */
    public static ResultSet senderPkgDeleteF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.execute(c, "DELETE FROM MATVADM.SENDER_VW WHERE ID_SENDER = ?", a[0]);
            row[0] = "0";
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** Sender_Pkg.CHECK_IF_EXIST_F (id): 0 when the sender exists, else 1. */
    public static ResultSet senderPkgCheckIfExistF(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (!AnlProcedures.columnsOnly(c)) {
            row[0] = AnlProcedures.queryString(c, "SELECT 1 FROM MATVADM.SENDER_VW WHERE ID_SENDER = ?", a[0]) != null ? "0" : "1";
        }
        return AnlProcedures.result(c, row, -1);
    }

    /** INSERT of the row; an existing key gives error code 1. */
    static ResultSet create(Connection c, String table, String[] columns, int keys, String[] a) throws SQLException {
        if (AnlProcedures.columnsOnly(c)) {
            return done(c, a, "0", "");
        }
        List<String> values = new ArrayList<String>();
        StringBuilder where = new StringBuilder();
        for (int i = 0; i < keys; i++) {
            where.append(i == 0 ? " WHERE " : " AND ").append(columns[i]).append(" = ?");
            values.add(a[i]);
        }
        if (AnlProcedures.queryString(c, "SELECT 1 FROM " + table + where, values.toArray(new String[0])) != null) {
            return done(c, a, "1", a[0] + " finns redan");
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        values.clear();
        for (int i = 0; i < columns.length; i++) {
            if (columns[i] != null) {
                names.append(values.isEmpty() ? "" : ", ").append(columns[i]);
                marks.append(values.isEmpty() ? "?" : ", ?");
                values.add(a[i]);
            }
        }
        AnlProcedures.execute(c, "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values.toArray(new String[0]));
        return done(c, a, "0", "");
    }

    /** INSERT of the row under the sequence's next value as its id (parameter 1, handed back). */
    static ResultSet createNumbered(Connection c, String table, String[] columns, String sequence, String[] a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            a[0] = AnlProcedures.queryString(c, "SELECT " + sequence + ".NEXTVAL FROM DUAL");
        }
        return create(c, table, columns, 1, a);
    }

    static ResultSet save(Connection c, String table, String[] columns, int keys, String[] a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            AnlProcedures.update(c, table, columns, keys, a);
        }
        return done(c, a, "0", "");
    }

    static ResultSet delete(Connection c, String table, String[] columns, int keys, String[] a) throws SQLException {
        if (!AnlProcedures.columnsOnly(c)) {
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(table);
            for (int i = 0; i < keys; i++) {
                sql.append(i == 0 ? " WHERE " : " AND ").append(columns[i]).append(" = ?");
            }
            AnlProcedures.execute(c, sql.toString(), java.util.Arrays.copyOf(a, keys));
        }
        return done(c, a, "0", "");
    }

    /** The one-row result with the last three parameters set to the error sequence, text and code. */
    static ResultSet done(Connection c, String[] a, String code, String text) throws SQLException {
        String[] row = a.clone();
        row[row.length - 3] = "0";
        row[row.length - 2] = text;
        row[row.length - 1] = code;
        return AnlProcedures.result(c, row, -1);
    }
}
