package standin.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for stored procedures of the Oracle installation schema (ANLADM), which the H2 stand-in
 * database cannot have as PL/SQL: each is an H2 alias (sql/k2/procedures.sql) that writes the row
 * the procedure writes. A procedure's OUT parameters are read by H2 from the one-row result: column
 * n holds parameter n (the error sequence, text and code come back as 0, "" and 0).
 */
public final class AnlProcedures {

    private AnlProcedures() {
    }

    /** The INFO_INSTALLATION columns in the parameter order of ANLADM.SAVEINSTALLATION (null: no column). */
    private static final String[] SAVE_INSTALLATION = {
        "INSTALLATION_ID", "NETWORK", "STATUS", "STREET", "STREETNO", "LETTER", "STAIRS", "ENTRANCE", "POSTCODE",
        "COUNTY", "MUNICIPALITY", "PARISH", "PROPERTYNO", "BLOCK", "PLOT", "APARTMENTNO", "METER_BOARD", "FUSE",
        "SERVISNO", "TERMINAL_ID", "READING_PATH_NO", "MULTI_METER", "DISTRICT", "METER_PLACEMENT", "ACTIVE_DATE",
        "STATUS_DATE", "READING_INTERVAL", "READING_METHOD", "CALCULATION_METHOD", "MEASURE_METHOD", "THREAD",
        "INVOICE_INFO", "HOUSE_TYPE", "TECHNICAL_NO", "SCB_CODE", "SNI_CODE", "CATEGORY_CODE", "SELF_READING",
        "KEY_NO", "VOLTAGE", "CONTRACTNO", "PROPERTY_SPECIAL_ID", "READING_INFO", "PHASENO", "HOUSE_TYPE_OTHER",
        "CONCESSION_AREA", "METER_STREET", "METER_STREETNO", "METER_LETTER", "METER_STAIRS", "METER_ENTRANCE",
        "TEMPORARY", "CONNECTED_POWER", "CONNECTED_POWER_START_DATE", "READING_AREA", "WORK_DISTRICT", null,
        "GIS_SERVER_ID", "CATEGORY_LEVEL", "GAS", "APARTMENT", "APARTMENT_EXEMPTION", "APARTMENT_FUSE_EXEMPTION",
        "READING_MONTH", "EAN_COUNTRY_CODE", "EAN_INDUSTRY_CODE", "EAN_COMPANY_CODE", "EAN_INSTALLATION_ID",
        "EAN_LABEL", "AMM_STATUS", "OFFICIAL_ADDRESS", "UNCLEAR_LOCATION", null, null, null, null, null, "OVLD_ID",
        "OVLD_FUSE", "OVLD_PHASE", "LEASEHOLD", "SECTION", "OBJECTNO", "HEATED_METER_PLACEMENT"};

    /** ANLADM.SAVEINSTALLATION: updates the installation (key: id and network); OUT 57 is its post address. */
    public static ResultSet saveInstallation(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 74);
        }
        update(c, "ANLADM.INFO_INSTALLATION", SAVE_INSTALLATION, 2, a);
        a[56] = queryString(c, "SELECT POSTADDRESS FROM ANLADM.INFO_INSTALLATION WHERE INSTALLATION_ID = ? AND NETWORK = ?", a[0], a[1]);
        return result(c, a, 74);
    }

    /** The INFO_INSTALLATION columns in the parameter order of ANLADM.INST.CREATE_INSTALLATION: SAVEINSTALLATION's with the old id second. */
    private static final String[] CREATE_INSTALLATION = createColumns();

    private static String[] createColumns() {
        java.util.List<String> columns = new java.util.ArrayList<String>(java.util.Arrays.asList(SAVE_INSTALLATION));
        columns.add(1, "INSTALLATION_ID_OLD");
        return columns.toArray(new String[0]);
    }

    /**
     * ANLADM.INST.CREATE_INSTALLATION (called as ANLADM.INST_CREATE_INSTALLATION): inserts the
     * installation with the id given; OUT 1, 2 and 58 are its id, old id and post address.
     */
    public static ResultSet instCreateInstallation(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 75);
        }
        insert(c, "ANLADM.INFO_INSTALLATION", CREATE_INSTALLATION, a);
        return result(c, a, 75);
    }

    /**
     * ANLADM.CREATEINSTALLATION (the parameters of INST.CREATE_INSTALLATION): inserts the installation and settles its
     * derived values, read back as OUT 1, 2, 58, 59 and 66-69: an 18-digit id is split into its EAN parts, and the
     * post address is the one of the post code (INFO_INSTALLATION_POSTCODE).
     */
    public static ResultSet createInstallation(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 75);
        }
        if (a[0] != null && a[0].length() == 18) {
            a[65] = a[0].substring(0, 2);
            a[66] = a[0].substring(2, 6);
            a[67] = a[0].substring(6, 9);
            a[68] = a[0].substring(9);
        }
        a[57] = queryString(c, "SELECT POSTADDRESS FROM ANLADM.INFO_INSTALLATION_POSTCODE WHERE POSTCODE = ?", a[9]);
        insert(c, "ANLADM.INFO_INSTALLATION", CREATE_INSTALLATION, a);
        execute(c, "UPDATE ANLADM.INFO_INSTALLATION SET POSTADDRESS = ? WHERE INSTALLATION_ID = ? AND NETWORK = ?", a[57], a[0], a[2]);
        return result(c, a, 75);
    }

    /** The INFO_INST_CONTRACT columns in the parameter order of ANLADM.SAVEINSTCONTRACT. */
    private static final String[] SAVE_INST_CONTRACT = {"INST_CONTRACT_ID", "INSTALLATION_ID", "NETWORK", "START_DATE",
        "END_DATE", "CUSTOMER_ID", "PRODUCT_ID", "STATUS", "ADDRESS_TYPE", "ADDRESS_SEQ", "REASON_CODE", "START_DATE_REASON"};

    /**
     * ANLADM.CREATEINSTCONTRACT: inserts the contract under the next contract id (OUT 1; it has no
     * reason code) with its customer (INFO_INST_CUSTOMER) and tariff (INFO_INST_TARIFF) from its start date.
     */
    public static ResultSet createInstContract(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 13);
        }
        a[0] = queryString(c, "SELECT CAST(NEXT VALUE FOR ANLADM.INST_CONTRACT_SEQ AS VARCHAR)");
        String[] columns = SAVE_INST_CONTRACT.clone();
        columns[10] = "START_DATE_REASON";
        columns[11] = null;
        insert(c, "ANLADM.INFO_INST_CONTRACT", columns, a);
        execute(c, "INSERT INTO ANLADM.INFO_INST_CUSTOMER (INSTALLATION_ID, NETWORK, START_DATE, END_DATE, CUSTOMER_ID, STATUS,"
                + " ADDRESS_TYPE, ADDRESS_SEQ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", a[1], a[2], a[3], a[4], a[5], a[7], a[8], a[9]);
        execute(c, "INSERT INTO ANLADM.INFO_INST_TARIFF (INSTALLATION_ID, NETWORK, START_DATE, END_DATE, TARIFF_ID)"
                + " VALUES (?, ?, ?, ?, ?)", a[1], a[2], a[3], a[4], a[6]);
        return result(c, a, 13);
    }

    /** ANLADM.SAVEINSTCONTRACT: updates the contract with the given id and its customer and tariff rows. */
    public static ResultSet saveInstContract(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, a, 14);
        }
        update(c, "ANLADM.INFO_INST_CONTRACT", SAVE_INST_CONTRACT, 1, a);
        execute(c, "UPDATE ANLADM.INFO_INST_CUSTOMER SET END_DATE = ?, CUSTOMER_ID = ?, STATUS = ?, ADDRESS_TYPE = ?, ADDRESS_SEQ = ?,"
                + " REASON_CODE = ? WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?", a[4], a[5], a[7], a[8], a[9], a[10], a[1], a[2], a[3]);
        execute(c, "UPDATE ANLADM.INFO_INST_TARIFF SET END_DATE = ?, TARIFF_ID = ? WHERE INSTALLATION_ID = ? AND NETWORK = ?"
                + " AND START_DATE = ?", a[4], a[6], a[1], a[2], a[3]);
        return result(c, a, 14);
    }

    /** The INFO_PROPERTY columns in the parameter order of ANLADM.CREATEPROPERTY and SAVEPROPERTY. */
    private static final String[] PROPERTY = {"PROPERTYNO", "BLOCK", "PLOT", "COUNTY", "MUNICIPALITY", "PARISH", "INFORMATION",
        "INFORMATION_SUPERVISOR", "ELECTRICITY", "DISTRICT_HEATING", "GAS", "NEAR_HEAT", "DISTRICT_CHILL", "HIGH_VOLTAGE"};

    /** ANLADM.CREATEPROPERTY: inserts the property under the number given, or else the next of ANLADM.PROPERTY_SEQ (OUT 1). */
    public static ResultSet createProperty(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            if (a[0] == null || a[0].isEmpty()) {
                a[0] = queryString(c, "SELECT CAST(NEXT VALUE FOR ANLADM.PROPERTY_SEQ AS VARCHAR)");
            }
            insert(c, "ANLADM.INFO_PROPERTY", PROPERTY, a);
        }
        return result(c, a, 16);
    }

    /** ANLADM.SAVEPROPERTY: updates the property with the number given. */
    public static ResultSet saveProperty(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_PROPERTY", PROPERTY, 1, a);
        }
        return result(c, a, 16);
    }

    /** The INFO_PROPERTY_ADDRESS columns in the parameter order of ANLADM.CREATEPROPERTYADDRESS (7: the post address, OUT only). */
    private static final String[] PROPERTY_ADDRESS = {"PROPERTYNO", "ADDRESS_SEQ", "STREET", "STREETNO", "LETTER", "POSTCODE", null,
        "COUNTY", "MUNICIPALITY"};

    /** ANLADM.CREATEPROPERTYADDRESS: inserts the address under the property's next address sequence (OUT 2) unless one is given. */
    public static ResultSet createPropertyAddress(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            if (a[1] == null || a[1].isEmpty()) {
                a[1] = queryString(c, "SELECT CAST(COALESCE(MAX(ADDRESS_SEQ), 0) + 1 AS VARCHAR) FROM ANLADM.INFO_PROPERTY_ADDRESS"
                        + " WHERE PROPERTYNO = ?", a[0]);
            }
            insert(c, "ANLADM.INFO_PROPERTY_ADDRESS", PROPERTY_ADDRESS, a);
            a[6] = queryString(c, "SELECT POSTADDRESS FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ? AND ADDRESS_SEQ = ?", a[0], a[1]);
        }
        return result(c, a, 11);
    }

    /** ANLADM.SAVEPROPERTYADDRESS: updates the address (property and sequence); OUT 7 is its post address. */
    public static ResultSet savePropertyAddress(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_PROPERTY_ADDRESS", PROPERTY_ADDRESS, 2, a);
            a[6] = queryString(c, "SELECT POSTADDRESS FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ? AND ADDRESS_SEQ = ?", a[0], a[1]);
        }
        return result(c, a, 11);
    }

    /** ANLADM.DELETEPROPERTYADDRESS: removes the address (property and sequence). */
    public static ResultSet deletePropertyAddress(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_PROPERTY_ADDRESS WHERE PROPERTYNO = ? AND ADDRESS_SEQ = ?", a[0], a[1]);
        }
        return result(c, a, 4);
    }

    /** The INFO_INST_CONTACT columns in the parameter order of ANLADM.CREATEINSTCONTACT. */
    private static final String[] INST_CONTACT = {"INSTALLATION_ID", "NETWORK", "CONTACT_ID", "ROLE_ID", "START_DATE", "END_DATE"};

    /** ANLADM.CREATEINSTCONTACT: links the contact in its role to the installation from the start date. */
    public static ResultSet createInstContact(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INST_CONTACT", INST_CONTACT, a);
        }
        return result(c, a, 8);
    }

    /** The INFO_ADDRESS columns in the parameter order of ANLADM.CREATEADDRESS and SAVEADDRESS (9: validate post code, not kept). */
    private static final String[] CONTACT_ADDRESS = {"CONTACT_ID", "ADDRESS_TYPE", "ADDRESS_SEQ", "STREET", "CO", "POSTCODE", "COUNTRY",
        "FOREIGN_ADDRESS", null, "POSTADDRESS"};

    /** ANLADM.CREATEADDRESS: inserts the contact's address under its next sequence of that type (OUT 3). */
    public static ResultSet createAddress(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            a[2] = queryString(c, "SELECT CAST(COALESCE(MAX(ADDRESS_SEQ), 0) + 1 AS VARCHAR) FROM ANLADM.INFO_ADDRESS"
                    + " WHERE CONTACT_ID = ? AND ADDRESS_TYPE = ?", a[0], a[1]);
            insert(c, "ANLADM.INFO_ADDRESS", CONTACT_ADDRESS, a);
        }
        return result(c, a, 12);
    }

    /** ANLADM.SAVEADDRESS: updates the address (contact, type and sequence). */
    public static ResultSet saveAddress(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_ADDRESS", CONTACT_ADDRESS, 3, a);
        }
        return result(c, a, 12);
    }

    /** The INFO_CONTACT_PREF_COMM columns in the parameter order of ANLADM.CREATECONTACTPREFCOMM and SAVECONTACTPREFCOMM. */
    private static final String[] CONTACT_PREF_COMM = {"CONTACT_ID", "ROLE_ID", "PRIO_ID", "COMM_TYPE_ID"};

    /** ANLADM.CREATECONTACTPREFCOMM: inserts the contact's preferred way of contact in the role and priority. */
    public static ResultSet createContactPrefComm(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_CONTACT_PREF_COMM", CONTACT_PREF_COMM, a);
        }
        return result(c, a, 6);
    }

    /** ANLADM.SAVECONTACTPREFCOMM: updates the way of contact (contact, role and priority). */
    public static ResultSet saveContactPrefComm(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_CONTACT_PREF_COMM", CONTACT_PREF_COMM, 3, a);
        }
        return result(c, a, 6);
    }

    /** ANLADM.DELETECONTACTPREFCOMM: deletes the way of contact (contact, role and priority). */
    public static ResultSet deleteContactPrefComm(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_CONTACT_PREF_COMM WHERE CONTACT_ID = ? AND ROLE_ID = ? AND PRIO_ID = ?", a[0], a[1], a[2]);
        }
        return result(c, a, 5);
    }

    /** The INFO_SERVIS columns in the parameter order of ANLADM.SAVESERVIS (key first); CREATESERVIS has no END_DATE. */
    private static final String[] SAVE_SERVIS = {"SERVISNO", "GIS_SERVER_ID", "CABLE_TYPE", "FUSE", "TOTAL_LENGTH", "REPLACEMENT_FOR",
        "STREET", "MAXSCC", "SCIMP", "CONNECTIONPOINT", "CABLE_FUSE", "SERVIS_TYPE", "MAXSCCDATE", "SCIMPDATE", "MAX_INITIAL_CURRENT",
        "MAX_INITIAL_CURRENT_DATE", "NO_OF_CABLES", "CREATED_BY_FOCUS", "DESTROYED_BY_FOCUS", "MAP_NO", "DML_SEQ", "STAGE",
        "SYSTEM_OF_COORDINATES", "TECH_NO", "TECH_NO2", "VOLTAGE", "X_POSITION", "Y_POSITION", "CABLE_AREA", "SERVIS_SYSTEM",
        "START_DATE", "END_DATE", "GCC", "GCC_DATE", "GCIMP", "GCIMP_DATE", "PHASE", "SERVIS_ZONE"};

    /** ANLADM.SAVESERVIS: updates the servis (servis number and GIS server id). */
    public static ResultSet saveServis(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_SERVIS", SAVE_SERVIS, 2, a);
        }
        return result(c, a, 40);
    }

    /** ANLADM.CREATESERVIS: inserts the servis under the number and GIS server id given (OUT 1 and 2). */
    public static ResultSet createServis(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            java.util.List<String> columns = new java.util.ArrayList<String>(java.util.Arrays.asList(SAVE_SERVIS));
            columns.remove("END_DATE");
            insert(c, "ANLADM.INFO_SERVIS", columns.toArray(new String[0]), a);
        }
        return result(c, a, 39);
    }

    /** The INFO_METER columns of ANLADM.SAVEMETER's first 27 parameters; CREATEMETER has the batch id 28th. */
    private static final String[] METER = {"METERNO", "MANUF_ID", "STATUS", "PURCHASE_PRICE", "MANUFACTURE_DATE", "FACTORY_ID",
        "ROUNDS_PER_KWH", "IMPULSE_PER_KWH", "VER_DATE", "LAST_CONTROL_DATE", "NEXT_REV_YEAR", "FUNCTION_ID", "RANDOMSAMPLE",
        "TEST_REPORT", "LOAD", "LABEL_VOLTAGE", "IMPULSE_OUTPUT_TYPE", "PROG_VOLTAGE", "PROG_CURRENT", "METER_CONSTANT",
        "COUNTER_UNIT", "CAPACITY", "CAPACITY_DECIMAL", "METER_PROVIDER_ID", "ANTENNA", "LOAD_CONTROL", "ROLBAS"};

    /** ANLADM.CREATEMETER: inserts the meter (28 fields, application, user, errors, primary aligned). */
    public static ResultSet createMeter(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            java.util.List<String> columns = new java.util.ArrayList<String>(java.util.Arrays.asList(METER));
            columns.addAll(java.util.Arrays.asList("MANUFACTURING_BATCH_ID", null, null, null, null, null, "PRIMARY_ALIGNED"));
            insert(c, "ANLADM.INFO_METER", columns.toArray(new String[0]), a);
        }
        return result(c, a, 30);
    }

    /** ANLADM.SAVEMETER: updates the meter (27 fields, application, user, errors, primary aligned). */
    public static ResultSet saveMeter(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            java.util.List<String> columns = new java.util.ArrayList<String>(java.util.Arrays.asList(METER));
            columns.addAll(java.util.Arrays.asList(null, null, null, null, null, "PRIMARY_ALIGNED"));
            update(c, "ANLADM.INFO_METER", columns.toArray(new String[0]), 1, a);
        }
        return result(c, a, 29);
    }

    /** ANLADM.DELETEMETER: removes the meter. */
    public static ResultSet deleteMeter(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_METER WHERE METERNO = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** The INFO_CLOCK columns in the parameter order of ANLADM.CREATECLOCK and SAVECLOCK. */
    private static final String[] CLOCK = {"CLOCK_ID", "DEVICE_CODE", "FACTORY_ID", "MANUF_ID", "STATUS", "START_DATE", "END_DATE",
        "PURCHASE_PRICE", "MANUFACTURE_DATE", "NEXT_REV_YEAR", "LAST_CHECK", "CONTROL", "FUNCTION_ID", "BATTERY_CHANGE"};

    /** ANLADM.CREATECLOCK: inserts the clock. */
    public static ResultSet createClock(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_CLOCK", CLOCK, a);
        }
        return result(c, a, 16);
    }

    /** ANLADM.SAVECLOCK: updates the clock. */
    public static ResultSet saveClock(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_CLOCK", CLOCK, 1, a);
        }
        return result(c, a, 16);
    }

    /** ANLADM.DELETECLOCK: removes the clock. */
    public static ResultSet deleteClock(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_CLOCK WHERE CLOCK_ID = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** The INFO_CURRENT_TRANSF columns in the parameter order of ANLADM.CREATECURRENTTRANSF and SAVECURRENTTRANSF. */
    private static final String[] CURRENT_TRANSF = {"CURRENT_TRANSF_ID", "OWNER_ID", "MANUF_ID", "STATUS", "PURCHASE_PRICE",
        "MANUFACTURE_DATE", "MEASURE_CONSTANT", "FACTORY_ID", "MANUFACTURE_NORM", "TEST_REPORT", "METER_KERNEL_CLASS",
        "RELAY1_KERNEL_CLASS", "RELAY2_KERNEL_CLASS", "OVERCURRENT_M_KERNEL", "OVERCURRENT_R1_KERNEL", "OVERCURRENT_R2_KERNEL",
        "LABEL_LOAD_M_KERNEL", "LABEL_LOAD_R1_KERNEL", "LABEL_LOAD_R2_KERNEL", "PRIMARY_CURRENT", "SECONDARY_CURRENT_M_KERNEL",
        "SECONDARY_CURRENT_R1_KERNEL", "SECONDARY_CURRENT_R2_KERNEL", "DESIGN_VOLTAGE", "SHORT_CIRCUIT_CURRENT", "CONSTANT_INTERVAL"};

    /** ANLADM.CREATECURRENTTRANSF: inserts the current transformer. */
    public static ResultSet createCurrentTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_CURRENT_TRANSF", CURRENT_TRANSF, a);
        }
        return result(c, a, 28);
    }

    /** ANLADM.SAVECURRENTTRANSF: updates the current transformer. */
    public static ResultSet saveCurrentTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_CURRENT_TRANSF", CURRENT_TRANSF, 1, a);
        }
        return result(c, a, 28);
    }

    /** ANLADM.DELETECURRENTTRANSF: removes the current transformer. */
    public static ResultSet deleteCurrentTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_CURRENT_TRANSF WHERE CURRENT_TRANSF_ID = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** The INFO_VOLTAGE_TRANSF columns in the parameter order of ANLADM.CREATEVOLTAGETRANSF and SAVEVOLTAGETRANSF. */
    private static final String[] VOLTAGE_TRANSF = {"VOLTAGE_TRANSF_ID", "OWNER_ID", "MANUF_ID", "STATUS", "PURCHASE_PRICE",
        "MANUFACTURE_DATE", "FACTORY_ID", "MANUFACTURE_NORM", "TEST_REPORT", "METER_CLASS", "RELAY_CLASS", "DESIGN_VOLTAGE",
        "SHORT_CIRCUIT_CURRENT", "PRIMARY_VOLTAGE", "SECONDARY_METER_VOLTAGE", "SECONDARY_RELAY_VOLTAGE", "LABEL_LOAD_METER",
        "LABEL_LOAD_RELAY"};

    /** ANLADM.CREATEVOLTAGETRANSF: inserts the voltage transformer. */
    public static ResultSet createVoltageTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_VOLTAGE_TRANSF", VOLTAGE_TRANSF, a);
        }
        return result(c, a, 20);
    }

    /** ANLADM.SAVEVOLTAGETRANSF: updates the voltage transformer. */
    public static ResultSet saveVoltageTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_VOLTAGE_TRANSF", VOLTAGE_TRANSF, 1, a);
        }
        return result(c, a, 20);
    }

    /** ANLADM.DELETEVOLTAGETRANSF: removes the voltage transformer. */
    public static ResultSet deleteVoltageTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_VOLTAGE_TRANSF WHERE VOLTAGE_TRANSF_ID = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** The columns in the parameter order of ANLADM.CREATEINSTMETER and SAVEINSTMETER (key: installation, network, meter, start). */
    private static final String[] INST_METER = {"INSTALLATION_ID", "NETWORK", "METERNO", "START_DATE", "END_DATE"};

    /** ANLADM.CREATEINSTMETER: connects the meter to the installation. */
    public static ResultSet createInstMeter(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INST_METER", INST_METER, a);
        }
        return result(c, a, 7);
    }

    /** ANLADM.SAVEINSTMETER: changes the meter's connection (its end date). */
    public static ResultSet saveInstMeter(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_INST_METER", INST_METER, 4, a);
        }
        return result(c, a, 7);
    }

    /** The columns in the parameter order of ANLADM.CREATEINSTCLOCK and SAVEINSTCLOCK (key: installation, network, start). */
    private static final String[] INST_CLOCK = {"INSTALLATION_ID", "NETWORK", "START_DATE", "END_DATE", "CLOCK_ID"};

    /** ANLADM.CREATEINSTCLOCK: connects the clock to the installation. */
    public static ResultSet createInstClock(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INST_CLOCK", INST_CLOCK, a);
        }
        return result(c, a, 7);
    }

    /** ANLADM.SAVEINSTCLOCK: changes the clock's connection. */
    public static ResultSet saveInstClock(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_INST_CLOCK", INST_CLOCK, 3, a);
        }
        return result(c, a, 7);
    }

    /** The INFO_INST_CALC_METHOD columns in the parameter order of ANLADM.CREATEINSTCALCMETHOD and SAVEINSTCALCMETHOD (7: application, not kept). */
    private static final String[] INST_CALC_METHOD = {"INSTALLATION_ID", "NETWORK", "START_DATE", "END_DATE", "CALCULATION_METHOD",
        "MEASURE_METHOD", null, "CHANGE_SIGN"};

    /** ANLADM.CREATEINSTCALCMETHOD: opens a calculation and measuring method period of the installation. */
    public static ResultSet createInstCalcMethod(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INST_CALC_METHOD", INST_CALC_METHOD, a);
            execute(c, "UPDATE ANLADM.INFO_INST_CALC_METHOD SET CHANGE_DATE = CURRENT_TIMESTAMP WHERE INSTALLATION_ID = ? AND NETWORK = ?"
                + " AND START_DATE = ?", a[0], a[1], a[2]);
        }
        return result(c, a, 8);
    }

    /** ANLADM.SAVEINSTCALCMETHOD: changes the period (its end date and methods). */
    public static ResultSet saveInstCalcMethod(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_INST_CALC_METHOD", INST_CALC_METHOD, 3, a);
            execute(c, "UPDATE ANLADM.INFO_INST_CALC_METHOD SET CHANGE_DATE = CURRENT_TIMESTAMP WHERE INSTALLATION_ID = ? AND NETWORK = ?"
                + " AND START_DATE = ?", a[0], a[1], a[2]);
        }
        return result(c, a, 8);
    }

    /** ANLADM.DELETEINSTCALCMETHOD: removes the period. */
    public static ResultSet deleteInstCalcMethod(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_INST_CALC_METHOD WHERE INSTALLATION_ID = ? AND NETWORK = ? AND START_DATE = ?", a[0], a[1], a[2]);
        }
        return result(c, a, 5);
    }

    /** ANLADM.DELETEINSTMEASURAND: removes the register's measurand connection (the key of INFO_INST_MEASURAND). */
    public static ResultSet deleteInstMeasurand(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_INST_MEASURAND WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METER_START_DATE = ? AND METERNO = ?"
                + " AND FUNCTION_ID = ? AND COUNTERNO = ? AND START_DATE = ?", a[0], a[1], a[2], a[3], a[4], a[5], a[6]);
        }
        return result(c, a, 9);
    }

    /** The columns in the parameter order of ANLADM.CREATEMETERCURRENTTRANSF and SAVEMETERCURRENTTRANSF. */
    private static final String[] METER_CURRENT_TRANSF = {"METERNO", "CURRENT_TRANSF_ID", "START_DATE", "END_DATE"};

    /** ANLADM.CREATEMETERCURRENTTRANSF: connects the current transformer to the meter. */
    public static ResultSet createMeterCurrentTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_METER_CURRENT_TRANSF", METER_CURRENT_TRANSF, a);
        }
        return result(c, a, 6);
    }

    /** ANLADM.SAVEMETERCURRENTTRANSF: changes the connection (its end date). */
    public static ResultSet saveMeterCurrentTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_METER_CURRENT_TRANSF", METER_CURRENT_TRANSF, 3, a);
        }
        return result(c, a, 6);
    }

    /** The columns in the parameter order of ANLADM.CREATEMETERVOLTAGETRANSF and SAVEMETERVOLTAGETRANSF. */
    private static final String[] METER_VOLTAGE_TRANSF = {"METERNO", "VOLTAGE_TRANSF_ID", "START_DATE", "END_DATE"};

    /** ANLADM.CREATEMETERVOLTAGETRANSF: connects the voltage transformer to the meter. */
    public static ResultSet createMeterVoltageTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_METER_VOLTAGE_TRANSF", METER_VOLTAGE_TRANSF, a);
        }
        return result(c, a, 6);
    }

    /** ANLADM.SAVEMETERVOLTAGETRANSF: changes the connection (its end date). */
    public static ResultSet saveMeterVoltageTransf(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_METER_VOLTAGE_TRANSF", METER_VOLTAGE_TRANSF, 3, a);
        }
        return result(c, a, 6);
    }

    /** The INFO_INST_MEASURAND columns in the parameter order of ANLADM.CREATEINSTMEASURAND and SAVEINSTMEASURAND. */
    private static final String[] INST_MEASURAND = {"INSTALLATION_ID", "NETWORK", "METER_START_DATE", "METERNO", "FUNCTION_ID",
        "COUNTERNO", "MEASURAND_ID", "START_DATE", "END_DATE", "SUM_ID", "IMPULSE_VALUE", "DEBIT_CONSTANT"};

    /** ANLADM.CREATEINSTMEASURAND: connects the measurand to the installation's meter register. */
    public static ResultSet createInstMeasurand(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INST_MEASURAND", INST_MEASURAND, a);
        }
        return result(c, a, 14);
    }

    /** ANLADM.SAVEINSTMEASURAND: changes the connection (key: installation, network, meter start, meter, function, register, measurand). */
    public static ResultSet saveInstMeasurand(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_INST_MEASURAND", INST_MEASURAND, 7, a);
        }
        return result(c, a, 14);
    }

    /**
     * ANLADM.INST.GET_EAN_INST_ID ({? = call ...}, called as ANLADM.INST_GET_EAN_INST_ID): the installation part of a new
     * 18-digit EAN id for the given country, industry and company codes: the next number of ANLADM.INST_EAN_SEQ in eight
     * digits and the GS1 check digit of the whole id.
     */
    public static ResultSet instGetEanInstId(Connection c, String... a) throws SQLException {
        String[] row = new String[a.length + 1];
        System.arraycopy(a, 0, row, 1, a.length);
        if (!columnsOnly(c)) {
            String part = String.format("%08d", Long.parseLong(queryString(c, "SELECT NEXT VALUE FOR ANLADM.INST_EAN_SEQ")));
            String digits = a[0] + a[1] + a[2] + part;
            int sum = 0;
            for (int i = 0; i < digits.length(); i++) {
                int d = digits.charAt(digits.length() - 1 - i) - '0';
                sum += i % 2 == 0 ? 3 * d : d;
            }
            row[0] = part + ((10 - sum % 10) % 10);
        }
        return result(c, row, 6);
    }

    /** The INFO_PROPERTY_CONTACT columns in the parameter order of ANLADM.CREATEPROPERTYCONTACT and SAVEPROPERTYCONTACT. */
    private static final String[] PROPERTY_CONTACT = {"PROPERTYNO", "CONTACT_ID", "ROLE_ID", "START_DATE", "END_DATE", "OWNER_SHARE"};

    /** ANLADM.CREATEPROPERTYCONTACT: a contact of the property in a role (6 owner, 8 keeper). */
    public static ResultSet createPropertyContact(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_PROPERTY_CONTACT", PROPERTY_CONTACT, a);
        }
        return result(c, a, 8);
    }

    /** ANLADM.SAVEPROPERTYCONTACT: updates it (key: property, contact, role). */
    public static ResultSet savePropertyContact(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_PROPERTY_CONTACT", PROPERTY_CONTACT, 3, a);
        }
        return result(c, a, 8);
    }

    /** ANLADM.DELETEPROPERTYCONTACT: removes the property's contact in the role. */
    public static ResultSet deletePropertyContact(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_PROPERTY_CONTACT WHERE PROPERTYNO = ? AND CONTACT_ID = ? AND ROLE_ID = ?", a[0], a[1], a[2]);
        }
        return result(c, a, 5);
    }

    /** The INFO_TERMINAL columns in the parameter order of ANLADM.CREATETERMINAL and SAVETERMINAL. */
    private static final String[] TERMINAL = {"TERMINAL_ID", "GROUP_ID", "TELEPHONENO", "STATUS", "MANUF_ID", "MANUFACTURE_DATE",
        "PURCHASE_PRICE", "START_DATE", "END_DATE", "PROG_VERSION", "TRANSF_SUBSTATION", "NO_OF_INPUTS", "NO_OF_OUTPUTS",
        "BATTERY_CHANGE", "NEXT_BATTERY_CHANGE", "SUPER_CONDENSATOR", "PHONE_SUBSCRIPTION_OWNER", "FACTORY_ID"};

    /** ANLADM.CREATETERMINAL: inserts the terminal. */
    public static ResultSet createTerminal(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_TERMINAL", TERMINAL, a);
        }
        return result(c, a, 20);
    }

    /** ANLADM.SAVETERMINAL: updates the terminal. */
    public static ResultSet saveTerminal(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_TERMINAL", TERMINAL, 1, a);
        }
        return result(c, a, 20);
    }

    /** ANLADM.DELETETERMINAL: removes the terminal. */
    public static ResultSet deleteTerminal(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_TERMINAL WHERE TERMINAL_ID = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** The INFO_TERMINAL_INPUT columns in the parameter order of ANLADM.CREATETERMINALINPUT and SAVETERMINALINPUT. */
    private static final String[] TERMINAL_INPUT = {"TERMINAL_ID", "INPUTNO", "TYPE_OF_SERIE", "INSTALLATION_ID", "NETWORK",
        "IMPULSE", "OMSATTNING", "START_DATE", "END_DATE", "MEASURAND_ID", "INPUT_FUNCTION"};

    /** ANLADM.CREATETERMINALINPUT: inserts the input. */
    public static ResultSet createTerminalInput(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_TERMINAL_INPUT", TERMINAL_INPUT, a);
        }
        return result(c, a, 13);
    }

    /** ANLADM.SAVETERMINALINPUT: updates the input (key: terminal, input number). */
    public static ResultSet saveTerminalInput(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_TERMINAL_INPUT", TERMINAL_INPUT, 2, a);
        }
        return result(c, a, 13);
    }

    /** The INFO_TERMINAL_OUTPUT columns in the parameter order of ANLADM.CREATE_TERMINAL_OUTPUT and SAVE_TERMINAL_OUTPUT. */
    private static final String[] TERMINAL_OUTPUT = {"TERMINAL_ID", "OUTPUTNO", "OUTPUT_CODE", "START_DATE", "END_DATE"};

    /** ANLADM.CREATE_TERMINAL_OUTPUT: inserts the output. */
    public static ResultSet createTerminalOutput(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_TERMINAL_OUTPUT", TERMINAL_OUTPUT, a);
        }
        return result(c, a, 7);
    }

    /** ANLADM.SAVE_TERMINAL_OUTPUT: updates the output (key: terminal, output number). */
    public static ResultSet saveTerminalOutput(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_TERMINAL_OUTPUT", TERMINAL_OUTPUT, 2, a);
        }
        return result(c, a, 7);
    }

    /**
     * ANLADM.GET_INST_MEASURAND_START_DATE ({? = call ...}): the start date of the installation's
     * measurand for the meter's register (installation, network, meter start date, meter, function,
     * counter); error code 240 when there is none.
     */
    public static ResultSet getInstMeasurandStartDate(Connection c, String... a) throws SQLException {
        if (columnsOnly(c)) {
            return result(c, new String[a.length + 1], -1);
        }
        String start = queryString(c, "SELECT TO_CHAR(MAX(START_DATE), 'YYYY-MM-DD') FROM ANLADM.INFO_INST_MEASURAND"
                + " WHERE INSTALLATION_ID = ? AND NETWORK = ? AND METER_START_DATE = ? AND LTRIM(METERNO) = ?"
                + " AND FUNCTION_ID = ? AND LTRIM(COUNTERNO) = ?", a[0], a[1], a[2], a[3], a[4], a[5]);
        String[] row = new String[a.length + 1];
        row[0] = start;
        System.arraycopy(a, 0, row, 1, a.length);
        ResultSet rs = result(c, row, 9);
        if (start == null) {
            row[10] = "Mätpunkten saknas";
            row[11] = "240";
            return result(c, row, -1);
        }
        return rs;
    }

    /** The INFO_VERIFICATION columns in the parameter order of ANLADM.CREATEVERIFICATION and SAVEVERIFICATION. */
    private static final String[] VERIFICATION = {"VERIFICATION_ID", "STATUS", "INSTALLATION_ID", "NETWORK", "VERIFICATION_DATE",
        "NEXT_VERIFICATION_DATE", "NOTES", "CONTACT_ID_CONTRACTOR", "ROLE_ID_CONTRACTOR", "CONTACT_ID_RESPONSIBLE",
        "ROLE_ID_RESPONSIBLE", "MEA_INSEC_MARK_CAPACITY_100P", "MEA_INSEC_SUBSCR_CAPACITY_100P", "MEA_INSEC_SUBSCR_CAPACITY_20P",
        "METER_MARK_CAPACITY_100P", "METER_SUBSCR_CAPACITY_100P", "METER_SUBSCR_CAPACITY_20P", "FUSE", "FUSE_TYPE",
        "VOLTAGE_BICONDUCTOR_AREA", "VOLTAGE_BICONDUCTOR_LENGTH", "VOLTAGE_MEASURED_LOAD", "VOLTAGE_REDUCTION",
        "CURRENT_BICONDUCTOR_AREA", "CURRENT_BICONDUCTOR_LENGTH", "CURRENT_CALCULATED_LOAD", "CURRENT_MEASURED_LOAD",
        "CURRENT_TURNOVER_100_P", "CURRENT_TURNOVER_20_P"};

    /** ANLADM.CREATEVERIFICATION: inserts the verification under the next id of ANLADM.VERIFICATION_SEQ (OUT 1), created by the user (31). */
    public static ResultSet createVerification(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            a[0] = queryString(c, "SELECT CAST(NEXT VALUE FOR ANLADM.VERIFICATION_SEQ AS VARCHAR)");
            insert(c, "ANLADM.INFO_VERIFICATION", VERIFICATION, a);
            execute(c, "UPDATE ANLADM.INFO_VERIFICATION SET CREATED = CURRENT_TIMESTAMP, CREATEUSERID = ? WHERE VERIFICATION_ID = ?", a[30], a[0]);
        }
        return result(c, a, 31);
    }

    /** ANLADM.SAVEVERIFICATION: updates the verification (key: its id), changed by the user (31). */
    public static ResultSet saveVerification(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_VERIFICATION", VERIFICATION, 1, a);
            execute(c, "UPDATE ANLADM.INFO_VERIFICATION SET CHANGED = CURRENT_TIMESTAMP, CHANGEUSERID = ? WHERE VERIFICATION_ID = ?", a[30], a[0]);
        }
        return result(c, a, 31);
    }

    /** ANLADM.DELETEVERIFICATION: deletes the verification (id, application, user, errors). */
    public static ResultSet deleteVerification(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            execute(c, "DELETE FROM ANLADM.INFO_VERIFICATION WHERE VERIFICATION_ID = ?", a[0]);
        }
        return result(c, a, 3);
    }

    /** H2 first calls a function with no values to learn its result's columns: then nothing is done. */
    /** The ANLADM.INFO_INSTALLATION_INVOICEINFO columns in the parameter order of ANLADM.CREATE/SAVEINSTINVOICEINFO. */
    private static final String[] INST_INVOICE_INFO = {"INSTALLATION_ID", "INSTALLATIONTYPE", "INSTALLATIONSUBTYPE", "INVOICENET",
        "INVOICENETTYPE", "INVOICENETFROMDATE", "INVOICENETTODATE", "SUMMEASURE", "SUMMEASURESERIES", "SUMMEASUREFROMDATE",
        "SUMMEASURETODATE", "FICTIVEINST", "BELONGSTO", "BELONGSTOINST"};

    /** ANLADM.CREATEINSTINVOICEINFO (installation, its type values, application, user, OUT error seq, desc, code): the type row. */
    public static ResultSet createInstInvoiceInfo(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            insert(c, "ANLADM.INFO_INSTALLATION_INVOICEINFO", INST_INVOICE_INFO, a);
        }
        return result(c, a, 16);
    }

    /** ANLADM.SAVEINSTINVOICEINFO, the same parameters: the installation's type row changed. */
    public static ResultSet saveInstInvoiceInfo(Connection c, String... a) throws SQLException {
        if (!columnsOnly(c)) {
            update(c, "ANLADM.INFO_INSTALLATION_INVOICEINFO", INST_INVOICE_INFO, 1, a);
        }
        return result(c, a, 16);
    }

    static boolean columnsOnly(Connection c) throws SQLException {
        return "jdbc:columnlist:connection".equals(c.getMetaData().getURL());
    }

    /** UPDATE table SET column = parameter ... WHERE the first keys columns = their parameters. */
    static void update(Connection c, String table, String[] columns, int keys, String[] a) throws SQLException {
        StringBuilder sql = new StringBuilder("UPDATE ").append(table).append(" SET ");
        StringBuilder where = new StringBuilder(" WHERE ");
        java.util.List<String> values = new java.util.ArrayList<String>();
        boolean first = true;
        for (int i = keys; i < columns.length && i < a.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            sql.append(first ? "" : ", ").append(columns[i]).append(" = ?");
            values.add(a[i]);
            first = false;
        }
        for (int i = 0; i < keys; i++) {
            where.append(i == 0 ? "" : " AND ").append(columns[i]).append(" = ?");
            values.add(a[i]);
        }
        execute(c, sql.append(where).toString(), values.toArray(new String[0]));
    }

    /** INSERT INTO table (each named column) VALUES (its parameter). */
    static void insert(Connection c, String table, String[] columns, String[] a) throws SQLException {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        java.util.List<String> values = new java.util.ArrayList<String>();
        for (int i = 0; i < columns.length && i < a.length; i++) {
            if (columns[i] == null) {
                continue;
            }
            names.append(values.isEmpty() ? "" : ", ").append(columns[i]);
            marks.append(values.isEmpty() ? "?" : ", ?");
            values.add(a[i]);
        }
        execute(c, "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")", values.toArray(new String[0]));
    }

    static void execute(Connection c, String sql, String... values) throws SQLException {
        try (PreparedStatement pst = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i] == null || values[i].isEmpty() ? null : values[i]);
            }
            pst.executeUpdate();
        }
    }

    static String queryString(Connection c, String sql, String... values) throws SQLException {
        try (PreparedStatement pst = c.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i]);
            }
            try (ResultSet rs = pst.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** The one-row result: every parameter as given, the error slots from errorSlot (1-based) on set to 0, "", 0. */
    static ResultSet result(Connection c, String[] a, int errorSlot) throws SQLException {
        if (errorSlot >= 0) {
            a[errorSlot] = "0";
            a[errorSlot + 1] = "";
            a[errorSlot + 2] = "0";
        }
        StringBuilder sql = new StringBuilder("SELECT ");
        for (int i = 0; i < a.length; i++) {
            sql.append(i == 0 ? "" : ", ").append("CAST(? AS VARCHAR(4000)) C").append(i + 1);
        }
        PreparedStatement pst = c.prepareStatement(sql.toString());
        for (int i = 0; i < a.length; i++) {
            pst.setString(i + 1, a[i]);
        }
        return pst.executeQuery();
    }
}
