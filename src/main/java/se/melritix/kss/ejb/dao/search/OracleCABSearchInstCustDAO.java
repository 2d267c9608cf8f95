/*
 * Runs a combined installation and customer search across two JDBC connections and returns pairs
 * of installation and customer rows. searchInstallationCustomerFromCriteria first validates and
 * normalises the criteria object in place. It then builds one installation query and two customer
 * queries as SQL text, collecting the bind values alongside. Which fields were filled decides
 * whether installations or customers are queried first; for every row of that first query, a
 * second query fetches the matching other side by customer id. Paging, a row cap and a final sort
 * are applied, and the result list and any limit message are written back into the same criteria
 * object that is returned.
 */
package se.melritix.kss.ejb.dao.search;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.FormatOrgNo;
import com.lannezo.util.FormatPostCode;
import com.lannezo.util.Validator;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.Paginator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;

import se.melritix.kss.ejb.service.cases.CustomerInstallationSearchVO;
import se.melritix.kss.ejb.service.cases.SearchResultComposite;
import se.melritix.kss.ejb.service.cases.SearchResultCustomerVO;
import se.melritix.kss.ejb.service.cases.SearchResultInstallationVO;
import se.melritix.kss.external.cab.CABConverter;
import se.melritix.kss.logging.BaseLogHandler;

/*
 * Implementation for searching customer and installation information from CAB data source.
 */

public class OracleCABSearchInstCustDAO extends BaseSearchInstCustDAO implements SearchInstCustDAO {

    /**
     * Shared cap for every instance. It is passed to setMaxRows on the outer and inner statements
     * and is also the limit in the stop checks, unless the criteria override the limit. Being
     * public, static and not final, a change here affects all searches in the JVM.
     */
    public static int MAX_ROW_SIZE = 500;
    // Boolean value used to check whether app is running with crippled installation mode or not
    private boolean isInstallationCrippled = WMSConfig.getInstallationProperty().isCrippledModeInstallation() || !WMSConfig.getServerProperty().getUseInternalResources();

    /**
     * Package private constructor.
     */
    OracleCABSearchInstCustDAO() {
    }


    /**
     * Get the prepared statement String SQL to be used internally.
     */
    @Override
    public String getCustomerSearchSQL() {
        // Builds a one-parameter query returning code, type and names for a single customer from
        // the customer search view under the CAB_VIEW_USER schema. The caller binds the customer
        // code to placeholder 1.
        StringBuffer buff1 = new StringBuffer(200);
        buff1.append("select CUSTOMER_CODE, CUSTOMER_TYPE, FIRSTNAME, LASTNAME ");
        buff1.append("from " + CAB_VIEW_USER + ".VIEW_SEARCH_CUSTOMER ");
        buff1.append("where customer_code = ? ");
        return buff1.toString();
    }


    /**
     * Get all installations associated with current customer from DB.
     * Return data for searched customer
     *
     * @param searchCriteria        Object of type CustomerInstallationSearchVO
     * @param conn_inst             Database connection for the INSTALLATION search
     * @param conn_cus              Database connection for the CUSTOMER search (separate to select distinct on customer, not installation)
     * @throws DAOException         Thrown if an error occurs.
     * @throws ParameterException   Thrown if some input parameter is invalid (invalid characters).
     */
    @Override
    public CustomerInstallationSearchVO searchInstallationCustomerFromCriteria(CustomerInstallationSearchVO searchCriteria, Connection conn_inst, Connection conn_cus)
            throws ParameterException, DAOException {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        ResultSet rset2 = null;

        PreparedStatement stmt_cus = null;
        PreparedStatement fastCabCustStmt = null;
        // Holds the bind values for the customer-first query as strings, in the same order their
        // "?" markers are appended, so entry p binds to placeholder p+1.
        Vector fastCabParams = new Vector();

        ResultSet rset_cus = null;
        String tmpstr = null;

        // Formatters and validator are created per call and used only during the checks and the
        // later org number handling.
        FormatPostCode formatPostCode = new FormatPostCode();
        Validator validator = new Validator();
        FormatOrgNo formatOrgNo = new FormatOrgNo();

        // Collects SearchResultComposite pairs from either branch; it is sorted and stored on the
        // criteria at the end.
        Vector result = new Vector(101);
        PreparedStatement pstmt1 = null, pstmt2 = null;

        SearchResultComposite tmp = null;
        SearchResultCustomerVO tmpC = null;
        SearchResultInstallationVO tmpI = null;
        // Cfields and Ifields collect the values for the customer and installation queries as the
        // helper methods append fragments. They are replayed into statements by addAllValuesToSql,
        // and their size is used to find the placeholder index of the appended customer id.
        Vector Cfields = new Vector(), Ifields = new Vector();
        Paginator resultPaginator = null;

        // All validation happens before any database work, and these ParameterExceptions are
        // thrown outside the try block, so they reach the caller unwrapped rather than as a
        // DAOException.
        if (!searchCriteria.isSearchCriteriaValid()) {
            throw new ParameterException("Denna kombination av sökkriterier är ej tillåtet, var vänlig att specifiera kriteriet.");
        }

        // The code treats an empty return from checkValidChars as valid; any other return is the
        // rejected text, which the same call produces again for the message.
        if (!validator.checkValidChars(searchCriteria.getIInstallationId()).equals(""))
            throw new ParameterException("Anläggningsid innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIInstallationId()) + " ).");

        if (!validator.checkLength(searchCriteria.getIInstallationId(), 4))
            throw new ParameterException("Anläggningsid måste vara minst 4 tecken.");

        if (!validator.checkValidChars(searchCriteria.getMMeterNo()).equals(""))
            throw new ParameterException("Mätarnr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getMMeterNo()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getIMeterboard()).equals(""))
            throw new ParameterException("Mätartavla innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIMeterboard()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getIStreet()).equals(""))
            throw new ParameterException("Gatuadress innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreet()) + " ).");

        // The street number must pass both the numeric check and the character check.
        if (!validator.checkIfNumeric(searchCriteria.getIStreetNo()))
            throw new ParameterException("Gatunr måste vara tal.");

        if (!validator.checkValidChars(searchCriteria.getIStreetNo()).equals(""))
            throw new ParameterException("Gatunr innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStreetNo()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getILetter()).equals(""))
            throw new ParameterException("Littra innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getILetter()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getIStairs()).equals(""))
            throw new ParameterException("Trappa innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIStairs()) + " ).");

        // Postcodes are normalised in place on the caller's criteria object. A null back from
        // formatPostCode is reported as a parameter error, while a null or empty postcode skips
        // this step entirely.
        if(searchCriteria.getIPostCode()!=null && !searchCriteria.getIPostCode().equals(""))
        {
            searchCriteria.setIPostCode(formatPostCode.formatPostCode(searchCriteria.getIPostCode()));
            if(searchCriteria.getIPostCode()==null)
                throw new ParameterException("Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX eller XXX XX (Anläggning).");
        }

        if (!validator.checkValidChars(searchCriteria.getIPostAddress()).equals(""))
            throw new ParameterException("Postort (Anläggning) innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIPostAddress()) + " ).");

        if (!validator.checkIfNumeric(searchCriteria.getCCustomerId()))
            throw new ParameterException("Kundnr måste vara tal.");

        // The org number is replaced by its formatted form, which must be non-null and at least
        // six characters long; a formatted value of five characters is rejected even though
        // formatting succeeded.
        if(searchCriteria.getCOrgNo()!=null && !searchCriteria.getCOrgNo().equals(""))
        {
            searchCriteria.setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria.getCOrgNo()));

            if(searchCriteria.getCOrgNo()==null)
                throw new ParameterException("Organisations- eller personnumret är felaktigt ifyllt.");

            if(searchCriteria.getCOrgNo().length()<6)
                throw new ParameterException("Organisations- eller personnumret måste ha minst 6 siffror.");
        }

        if (!validator.checkValidChars(searchCriteria.getCLastName()).equals(""))
            throw new ParameterException("Företag/efternamn innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getCLastName()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getCFirstName()).equals(""))
            throw new ParameterException("Förnamn innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getCFirstName()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getAStreet()).equals(""))
            throw new ParameterException("Huvudadress innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getAStreet()) + " ).");

        // Same normalisation for the customer's main-address postcode, again written back into the
        // criteria.
        if(searchCriteria.getAPostCode()!=null && !searchCriteria.getAPostCode().equals(""))
        {
            searchCriteria.setAPostCode(formatPostCode.formatPostCode(searchCriteria.getAPostCode()));
            if(searchCriteria.getAPostCode()==null)
                throw new ParameterException("Postnumret är felaktigt ifyllt. Postnummer ska ha följande format XXXX ellerXXX XX (Kund).");
        }

        if (!validator.checkValidChars(searchCriteria.getAPostAddress()).equals(""))
            throw new ParameterException("Postort (Kund) innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getAPostAddress()) + " ).");

        if (!validator.checkValidChars(searchCriteria.getIApartmentNo()).equals(""))
            throw new ParameterException("Lägenhetsnummer innehåller otillåtna tecken ( " + validator.checkValidChars(searchCriteria.getIApartmentNo()) + " ).");

        try{

            // The select list order is fixed: column 1 is the customer id and columns 2 to 18 map
            // to the installation fields read by index in both branches. Adding or moving a column
            // means changing every getString index that reads this query.
            StringBuffer Icriteria = new StringBuffer(200);
            // Appended only in the customer-first branch and after all other installation
            // conditions, so its placeholder is always the last one in that query.
            String Icustomerid = " and ic.customer_id = ?";

            /* Sql to select installation information */
            Icriteria.append(" SELECT IC.customer_id, i.installation_id, i.NETWORK, i.STREET, i.STREETNO, i.LETTER, i.STATUS, i.meter_board, "+
                    (isInstallationCrippled ? "i.meterno, " : "IM.meterno, ")+
                    "i.house_type, i.servisno, i.postcode, i.postaddress, i.APARTMENTNO, i.stairs, i.VOLTAGE, i.MEASURE_METHOD, i.objectno ");

            // In crippled mode (crippled installation mode configured, or internal resources
            // disabled) only the installation and installation-customer tables are joined.
            // Otherwise the postcode and meter tables are joined as well, which changes where the
            // meter number and post address come from.
            Icriteria.append(" FROM anladm.info_installation i,anladm.info_inst_customer ic" + (isInstallationCrippled ? "" : ", anladm.info_installation_postcode ipc, anladm.info_inst_meter IM "));

            // The property-contact table is added exactly when a contact id, contact ids or
            // property ids are given. The same condition guards the join further down and must
            // stay identical, or the alias ip ends up missing or unjoined.
            if ((searchCriteria.getContactId() != null && !searchCriteria.getContactId().equals("")) || !searchCriteria.getContactIds().isEmpty()|| !searchCriteria.getPropertyIds().isEmpty()) {
                Icriteria.append(" ,anladm.INFO_PROPERTY_CONTACT ip ");
            }

            // "1 = 1" lets every later condition start with AND no matter which ones are present.
            Icriteria.append(" WHERE 1 = 1 ");
            if (!isInstallationCrippled) {
                // The Oracle (+) outer join keeps installations that have no meter row. The
                // subquery keeps only the meter with the latest START_DATE for the installation
                // and network, dropping periods whose start equals their end. Installations in
                // status 'Inkoppling' or 'Connecting' pass regardless of the meter condition.
                Icriteria.append(" AND im.INSTALLATION_KEY(+) = i.INSTALLATION_KEY ");
                Icriteria.append(" AND ( (IM.START_DATE =(SELECT MAX(START_DATE)");
                Icriteria.append(" FROM anladm.INFO_INST_METER iic ");
                Icriteria.append(" WHERE iic.installation_id = IC.INSTALLATION_ID");
                Icriteria.append(" AND iic.NETWORK = IC.NETWORK)) ");
                Icriteria.append(" AND (IM.START_DATE != IM.END_DATE or IM.END_DATE is null)");
                Icriteria.append(" OR ((i.STATUS='Inkoppling') OR (i.STATUS='Connecting')) ) ");
                // Outer join to the postcode table so installations whose postcode has no entry
                // there are still returned.
                Icriteria.append(" AND i.postcode = ipc.postcode(+) ");
            }
            Icriteria.append(" AND IC.installation_id = i.installation_id");
            Icriteria.append(" AND IC.NETWORK = i.NETWORK");

            // Restricts to customer links without an end date when only active customers are
            // requested.
            if (searchCriteria.isOnlyActiveCustomers()) {
                Icriteria.append(" AND IC.END_DATE is null");
            }

            addStringFieldToSql(Icriteria, Ifields, " and i.installation_id like ?% ", searchCriteria.getIInstallationId());

            // The first array entry is skipped and the rest are inlined as quoted literals with
            // single quotes doubled. For example, {"x","N1","N2"} yields " and i.network in ('N1',
            // 'N2')". An array of length 0 or 1 adds no network condition.
            if (searchCriteria.getINetwork() != null && searchCriteria.getINetwork().length > 1) {
                String[] arg = searchCriteria.getINetwork();
                tmpstr = "'";

                // The first entry is skipped
                for (int i=1; i < arg.length; i++) {
                    tmpstr += String.valueOf(arg[i]).replace("'", "''");

                    if (i != arg.length - 1) {
                        tmpstr += "', '";
                    } else {
                        tmpstr += "'";
                    }
                }
                Icriteria.append(" and i.network in (").append(tmpstr).append(")");
            }

            if ((searchCriteria.getContactId() != null && !searchCriteria.getContactId().equals(""))  || !searchCriteria.getContactIds().isEmpty()|| !searchCriteria.getPropertyIds().isEmpty()) {
                Icriteria.append(" and i.propertyno = ip.propertyno");

                // When both the contact id and property id lists are non-empty, an installation
                // may match either list (OR inside parentheses). Otherwise each list is added with
                // AND, and the empty one is passed to the helper as it is.
                if (!(searchCriteria.getContactIds().isEmpty() || searchCriteria.getPropertyIds().isEmpty())) {
                    addCollectionStringValueToSql(Icriteria, " and (ip.contact_id in",searchCriteria.getContactIds());
                    addCollectionStringValueToSql(Icriteria, " or ip.propertyno in",searchCriteria.getPropertyIds());
                    Icriteria.append(")");
                }
                else { // Fill in where only contact or property sent in
                    addCollectionStringValueToSql(Icriteria, " and ip.contact_id in",searchCriteria.getContactIds());
                    addCollectionStringValueToSql(Icriteria, " and ip.propertyno in",searchCriteria.getPropertyIds());
                }
            }
            // The meter number condition uses the same table the select list reads from: the
            // installation table in crippled mode, the joined meter table otherwise.
            if (isInstallationCrippled)addStringFieldToSql(Icriteria, Ifields, " and i.meterno like ?%", searchCriteria.getMMeterNo());
            else addStringFieldToSql(Icriteria, Ifields, " and im.meterno like ?%", searchCriteria.getMMeterNo());
            // The status criterion is expanded by InstallationStatusLangComparator.getStatuses
            // into a collection of status values that is matched with IN.
            addCollectionStringValueToSql(Icriteria, " and i.status in", InstallationStatusLangComparator.getStatuses(searchCriteria.getIStatus()));
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.meter_board) like upper(?%)", searchCriteria.getIMeterboard());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.street) like upper(?%)", searchCriteria.getIStreet());
            addStringFieldToSql(Icriteria, Ifields, " and i.streetno = ?", searchCriteria.getIStreetNo());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.letter) = upper(?)", searchCriteria.getILetter());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.stairs) = upper(?)", searchCriteria.getIStairs());
            addStringFieldToSql(Icriteria, Ifields, " and i.postcode like ?%", searchCriteria.getIPostCode());
            // The post address likewise comes from the installation table in crippled mode and
            // from the joined postcode table otherwise.
            if (isInstallationCrippled) addStringFieldToSql(Icriteria, Ifields, " and upper(i.postaddress) like upper(?%)", searchCriteria.getIPostAddress());
            else addStringFieldToSql(Icriteria, Ifields, " and upper(ipc.postaddress) like upper(?%)", searchCriteria.getIPostAddress());

            // ICStatus "1" limits each installation to its most recent customer link by START_DATE
            // for that installation and network. Any other value, including null, adds no such
            // limit.
            if(searchCriteria.getICStatus()!=null && searchCriteria.getICStatus().equals("1"))
            {
                Icriteria.append(" and ic.START_DATE = (SELECT MAX(START_DATE) from anladm.INFO_INST_CUSTOMER iic");
                Icriteria.append(" where iic.installation_id = ic.INSTALLATION_ID and iic.NETWORK = ic.NETWORK) ");
            }

            // A customer id entered as a criterion also restricts the installation query. In the
            // customer-first branch both this condition and the appended one constrain
            // ic.customer_id.
            addStringFieldToSql(Icriteria, Ifields, " and ic.customer_id = ?", searchCriteria.getCCustomerId());
            addStringFieldToSql(Icriteria, Ifields, " and i.propertyno = ?", searchCriteria.getIPropertyNo());
            addStringFieldToSql(Icriteria, Ifields, " and upper(i.block) like upper(?%)", searchCriteria.getIBlock());
            addStringFieldToSql(Icriteria, Ifields, " and i.plot = ?", searchCriteria.getIPlot());
            addStringFieldToSql(Icriteria, Ifields, " and i.apartmentno = ?", searchCriteria.getIApartmentNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.objectno = ?", searchCriteria.getIObjectNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.house_type = ?", searchCriteria.getIHouseType());
            addStringFieldToSql(Icriteria, Ifields, " and i.servisno = ?", searchCriteria.getIServisNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.technical_no = ?", searchCriteria.getITechnicalNo());
            addStringFieldToSql(Icriteria, Ifields, " and i.VOLTAGE = ?", searchCriteria.getIVoltage());
            addStringFieldToSql(Icriteria, Ifields, " and i.MEASURE_METHOD = ?", searchCriteria.getIMeasureMethod());

            /* Sql to select customer information */
            StringBuffer Ccriteria = new StringBuffer(200);
            // Appended only in the installation-first branch. It binds the customer id taken from
            // the installation row as the last placeholder and orders by the fourth select column,
            // the NLS_INITCAP last name.
            String Ccustomerid = " and vsc.customer_code = ? order by 4 ";

            // Column order here (code, org no, first name, last name, street, post address,
            // postcode, address type, address seqno, street no, status text) is what both reading
            // loops rely on, by index 1 to 11.
            Ccriteria.append(" select distinct vsc.customer_code, vsc.orgno, vsc.firstname, NLS_INITCAP(vsc.lastname),");
            Ccriteria.append(" vsc.streetname, ");
            Ccriteria.append(" vsc.postaddress, vsc.postcode, vsc.address_type, vsc.address_seqno, vsc.streetno, vsc.CUSTOMER_STATUS_TEXT");

            Ccriteria.append(" from");

            Ccriteria.append(" " + CAB_VIEW_USER +".view_search_customer vsc");

            Ccriteria.append(" where 1 = 1 ");
            if(searchCriteria.getCOrgNo()!=null && !searchCriteria.getCOrgNo().equals(""))
                searchCriteria.setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria.getCOrgNo()));

            addStringFieldToSql(Ccriteria, Cfields, " and VSC.ORGNO like ?%", searchCriteria.getCOrgNo());
            // In this query the first and last name each become a separate condition on the same
            // sortname column, so a row must match both.
            addStringFieldToSql(Ccriteria, Cfields, " and UPPER(vsc.sortname) like UPPER(%?%)", searchCriteria.getCFirstName());
            addStringFieldToSql(Ccriteria, Cfields, " and UPPER(vsc.sortname) like UPPER(%?%)", searchCriteria.getCLastName());
            addStringFieldToSql(Ccriteria, Cfields, " and UPPER(vsc.streetname) like UPPER(?%)", searchCriteria.getAStreet());
            addStringFieldToSql(Ccriteria, Cfields, " and vsc.postcode = ?", searchCriteria.getAPostCode());
            addStringFieldToSql(Ccriteria, Cfields, " and UPPER(vsc.postaddress) like UPPER(?%)", searchCriteria.getAPostAddress());
            // The customer type is converted by CABConverter.getCABCustomerType before being added
            // as an integer field.
            addIntFieldToSql(Ccriteria, Cfields, " and vsc.customer_type = ?", CABConverter.getCABCustomerType(searchCriteria.getCCustomerType()));
            addStringFieldToSql(Ccriteria, Cfields, " and vsc.customer_code = ?", searchCriteria.getCCustomerId());

            // Both customer queries return only rows with address_type 'MAIN', so the address
            // fields in the result are the main address.
            Ccriteria.append(" and vsc.address_type = 'MAIN' ");


            // Query for the customer-first branch. Unlike Ccriteria, it binds its values through
            // fastCabParams with explicit wildcards, and it inlines the customer type instead of
            // binding it.
            StringBuffer cabFastSearchStringBuf = new StringBuffer(500);

            // When the CAB validate-customer web service is enabled, the workplace number is added
            // as a twelfth column. The reading loop uses columns 1 to 11.
            String workplacenoColumn = WMSConfig.getServerProperty().isEnableCABValidateCustomerWebService()? " ,vsc.workplaceno " : " ";

            // The FIRST_ROWS optimiser hint is used only when no org number is given; with an org
            // number the query has no hint.
            if(searchCriteria.getCOrgNo()!=null && !searchCriteria.getCOrgNo().equals("")){
                cabFastSearchStringBuf.append(" select distinct vsc.customer_code, vsc.orgno, vsc.firstname, NLS_INITCAP(vsc.lastname),");
            }else {
                cabFastSearchStringBuf.append(" select /*+ FIRST_ROWS */ distinct vsc.customer_code, vsc.orgno, vsc.firstname, NLS_INITCAP(vsc.lastname),");
            }

            cabFastSearchStringBuf.append(" vsc.streetname, ");
            cabFastSearchStringBuf.append(" vsc.postaddress, vsc.postcode, vsc.address_type, vsc.address_seqno, vsc.streetno, vsc.CUSTOMER_STATUS_TEXT");
            cabFastSearchStringBuf.append(workplacenoColumn);

            cabFastSearchStringBuf.append(" from");

            cabFastSearchStringBuf.append(" " + CAB_VIEW_USER +".view_search_customer vsc");

            cabFastSearchStringBuf.append(" where 1 = 1 ");

            if(searchCriteria.getCOrgNo()!=null && !searchCriteria.getCOrgNo().equals("")){
                searchCriteria.setCOrgNo(formatOrgNo.formatOrgNo(searchCriteria.getCOrgNo()));
                cabFastSearchStringBuf.append("and VSC.ORGNO like ?");
                // The org number matches as a prefix: the formatted value plus "%".
                fastCabParams.add(searchCriteria.getCOrgNo()+"%");
            }

            // The workplace number is matched as a prefix and appears only in this query, not in
            // Ccriteria.
            if(StringUtil.isNotBlank(searchCriteria.getWorkplaceNo())) {
                cabFastSearchStringBuf.append("and VSC.WORKPLACENO like ?");
                fastCabParams.add(searchCriteria.getWorkplaceNo()+"%");
            }

            // Name pattern on sortname, compared case-insensitively through UPPER. With both names
            // the value is last name, "%", first name, "%", for example "Berg%Anna%". First name
            // alone becomes "%Anna%", and last name alone becomes "Berg%".
            if((searchCriteria.getCFirstName()!=null && !searchCriteria.getCFirstName().equals("")) &&
                    (searchCriteria.getCLastName()!=null && !searchCriteria.getCLastName().equals(""))) {
                cabFastSearchStringBuf.append(" and UPPER(vsc.sortname) like UPPER(?)");
                fastCabParams.add(searchCriteria.getCLastName()+"%"+searchCriteria.getCFirstName()+"%");
            }
            else if(searchCriteria.getCFirstName()!=null && !searchCriteria.getCFirstName().equals("")) {
                cabFastSearchStringBuf.append(" and UPPER(vsc.sortname) like UPPER(?)");
                fastCabParams.add("%"+searchCriteria.getCFirstName()+"%");
            }
            else if(searchCriteria.getCLastName()!=null && !searchCriteria.getCLastName().equals("")) {
                cabFastSearchStringBuf.append(" and UPPER(vsc.sortname) like UPPER(?)");
                fastCabParams.add(searchCriteria.getCLastName()+"%");
            }

            if(searchCriteria.getAStreet()!=null && !searchCriteria.getAStreet().equals("")) {
                cabFastSearchStringBuf.append(" and UPPER(vsc.streetname) like UPPER(?)");
                fastCabParams.add(searchCriteria.getAStreet()+"%");
            }
            if(searchCriteria.getAPostCode()!=null && !searchCriteria.getAPostCode().equals("")) {
                // Spaces are removed from the bound postcode inside the SQL, so "123 45" is
                // compared as "12345".
                cabFastSearchStringBuf.append(" and vsc.postcode = replace(?, ' ','') ");
                fastCabParams.add(searchCriteria.getAPostCode());
            }
            if(searchCriteria.getAPostAddress()!=null && !searchCriteria.getAPostAddress().equals("")) {
                cabFastSearchStringBuf.append(" and UPPER(vsc.postaddress) like UPPER(?)");
                fastCabParams.add(searchCriteria.getAPostAddress()+"%");
            }
            // The customer type is concatenated from the converter's return value, so it takes no
            // slot in fastCabParams and the placeholder count stays aligned.
            if(searchCriteria.getCCustomerType()!=null && !searchCriteria.getCCustomerType().equals(""))
                cabFastSearchStringBuf.append(" and vsc.customer_type = ").append(CABConverter.getCABCustomerType(searchCriteria.getCCustomerType()));
            if(searchCriteria.getCCustomerId()!=null && !searchCriteria.getCCustomerId().equals("")) {
                cabFastSearchStringBuf.append(" and vsc.customer_code = ?");
                fastCabParams.add(searchCriteria.getCCustomerId());
            }

            cabFastSearchStringBuf.append(" and vsc.address_type = 'MAIN' ");

            // True when the installation id, installation street or meter board is filled. These
            // getters, like the name, street, customer id and org number getters below, must
            // return non-null here.
            boolean instPriority1 = !searchCriteria.getIInstallationId().equals("") ||
                    !searchCriteria.getIStreet().equals("") || !searchCriteria.getIMeterboard().equals("");
            // The chain reduces to this rule. Installations go first when (instPriority1 is set,
            // or installation criteria were entered with no customer last name and no customer
            // street), and no customer id, org number or workplace number is given. For example,
            // installation id "1234" with last name "Berg" runs installation-first, while
            // installation id "1234" with customer id "42" runs customer-first.
            boolean installationFirst = searchCriteria.isEnteredIntallationCriteria();
            installationFirst = installationFirst && (searchCriteria.getCFirstName().equals("") || searchCriteria.getCLastName().equals(""));
            installationFirst = installationFirst && searchCriteria.getCLastName().equals("");
            installationFirst = installationFirst || instPriority1;
            installationFirst = installationFirst && searchCriteria.getCCustomerId().equals("");
            installationFirst = installationFirst && searchCriteria.getCOrgNo().equals("");
            // A null workplace number is normalised to "" on the criteria before it is tested.
            if(searchCriteria.getWorkplaceNo()==null)searchCriteria.setWorkplaceNo("");
            installationFirst = installationFirst && searchCriteria.getWorkplaceNo().equals("");
            installationFirst = installationFirst && (instPriority1 || searchCriteria.getAStreet().equals(""));

            // Counts rows read from the outer query, not composites added. It drives both the
            // page-size stop and the row cap.
            int currenItem=0;

            if(installationFirst)
            {
                ///////////////////////////////////////
                //BELOW FOR INSTALLATION SEARCH FIRST//
                ///////////////////////////////////////
                pstmt1 = conn_inst.prepareStatement(Icriteria.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                // Customer query plus the trailing customer id condition; built once and prepared
                // again for every installation row.
                String tempCSql=Ccriteria.toString()+Ccustomerid;
                // Caps the outer rows at MAX_ROW_SIZE, so the size later given to the paginator is
                // at most 500 unless the limit is overridden.
                if( !searchCriteria.isMaxLimitOverridden()) pstmt1.setMaxRows(MAX_ROW_SIZE);
                addAllValuesToSql(pstmt1,Ifields);

                rset = pstmt1.executeQuery();

                resultPaginator  = searchCriteria.getResultPaginator();
                if(resultPaginator != null && ! searchCriteria.isMaxLimitOverridden())
                {
                    // last() and getRow() give the total row count, which the paginator stores.
                    // absolute(position) followed by previous() leaves the cursor one row before
                    // position, so the first next() returns that row. For example, position 21
                    // with page size 20 reads rows 21 to 40.
                    rset.last();
                    int size = rset.getRow();
                    resultPaginator.setResultSize(size);
                    rset.absolute(resultPaginator.getPosition());
                    rset.previous();
                }

                while(rset.next())
                {
                    currenItem++;
                    // The test follows the increment, so with page size 20 the 21st row read ends
                    // the loop without being used.
                    if(resultPaginator != null && currenItem>resultPaginator.getPageSize() && ! searchCriteria.isMaxLimitOverridden())
                        break;
                    tmpI = new SearchResultInstallationVO();
                    // Every nullable column is turned into "" through wasNull, so these VO fields
                    // are never set to null.
                    tmpstr = rset.getString(2);
                    tmpI.setIInstallationId((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(3);
                    tmpI.setINetwork((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(4);
                    tmpI.setIStreet((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(5);
                    tmpI.setIStreetNo((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(6);
                    tmpI.setILetter((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(7);
                    tmpI.setIStatus((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(8);
                    tmpI.setIMeterboard((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(9);
                    tmpI.setMMeterNo((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(10);
                    tmpI.setIHouseType((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(11);
                    tmpI.setIServisNo((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(12);
                    tmpI.setIPostCode((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(13);
                    tmpI.setIPostAddress((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(14);
                    tmpI.setIApartmentNo((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(15);
                    tmpI.setIStairs((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(16);
                    tmpI.setIVoltage((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(17);
                    tmpI.setIMeasureMethod((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(18);
                    tmpI.setIObjectNo((rset.wasNull() ? "" : tmpstr));

                    // An installation without a customer is kept with an empty customer only when
                    // no customer criteria were entered; otherwise it is dropped. In both cases no
                    // customer query runs for it.
                    String customerId = rset.getString(1);
                    customerId = (rset.wasNull() ? "" : customerId);
                    if(customerId.equals(""))
                    {
                        if(! searchCriteria.isEnteredCustomerCriteria()){
                            tmp = new SearchResultComposite(tmpI,new SearchResultCustomerVO());
                            result.add(tmp);
                            System.out.print(" ---> lägger till tom customer --- > fortsätter ej !!!");
                            continue;
                        }else{
                            System.out.print(" ---> lägger EJ till --- > fortsätter ej !!!");
                            continue;
                        }
                    }

                    // A new customer statement is prepared per installation row on the customer
                    // connection and closed through closeSocket after its rows are read.
                    pstmt2 = conn_cus.prepareStatement(tempCSql);
                    pstmt2.clearParameters();
                    addAllValuesToSql(pstmt2,Cfields);
                    // The customer id binds after the criteria values, at index
                    // Cfields.size()/2+1; with six entries in Cfields it goes to placeholder 4.
                    // This index must equal one more than the number of "?" in Ccriteria before
                    // Ccustomerid.
                    pstmt2.setString(Cfields.size()/2+1,customerId);
                    if( !searchCriteria.isMaxLimitOverridden()) pstmt2.setMaxRows(MAX_ROW_SIZE);

                    rset2 = pstmt2.executeQuery();

                    while(rset2.next())
                    {
                        tmpC = new SearchResultCustomerVO();
                        tmpstr = rset2.getString(1);
                        tmpC.setCCustomerId((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(2);
                        tmpC.setCOrgNo((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(3);
                        tmpC.setCFirstName((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(4);
                        tmpC.setCLastName((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(5);
                        tmpC.setAStreet((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(6);
                        tmpC.setAPostAddress((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(7);
                        tmpC.setAPostCode((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(8);
                        tmpC.setAAddressType(rset2.wasNull() ? "" : tmpstr);

                        tmpstr = rset2.getString(9);
                        tmpC.setAAddressSeq(rset2.wasNull() ? "" : tmpstr);

                        // Column 10, the street number, is appended to the street after a space,
                        // so "Storgatan" and "5" give "Storgatan 5". A null or empty number leaves
                        // the street unchanged.
                        tmpstr = rset2.getString(10);
                        if(tmpstr!=null && !tmpstr.equals(""))
                            tmpC.setAStreet(tmpC.getAStreet() + " " + tmpstr);

                        // The status is set only when the column is non-empty; otherwise the VO
                        // keeps its default.
                        tmpstr = rset2.getString(11);
                        if(tmpstr!=null && !tmpstr.equals(""))
                            tmpC.setCCustomerStatus(rset2.wasNull() ? "" : tmpstr);

                        // One composite per installation and customer pair. An installation with
                        // several matching customer rows gives several composites sharing the same
                        // installation VO.
                        tmp = new SearchResultComposite(tmpI,tmpC);
                        result.add(tmp);

                        // With MAX_ROW_SIZE at 500, the message is set and the loop ends once
                        // currenItem reaches 499. The same test after the statement is closed ends
                        // the outer loop too.
                        if(currenItem>=MAX_ROW_SIZE-1 && ! searchCriteria.isMaxLimitOverridden())
                        {
                            searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för anläggning resulterade i mer än 500 träffar.");
                            break;
                        }
                    }

                    // Resets the row limit to none before the statement is closed.
                    pstmt2.setMaxRows(0);
                    closeSocket(rset2,pstmt2);

                    if(currenItem>=MAX_ROW_SIZE-1 && ! searchCriteria.isMaxLimitOverridden())
                    {
                        searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för anläggning resulterade i mer än 500 träffar.");
                        break;
                    }
                }
                // Closes the outer result and resets and closes the outer statement of this
                // branch.
                if(rset != null) rset.close();

                if(pstmt1 != null)
                {
                    pstmt1.setMaxRows(0);
                    pstmt1.close();
                }
            }
            else
            {
                ///////////////////////////////////
                //BELOW TO SEARCH FOR CUSTOMERS FIRST!//
                ///////////////////////////////////
                fastCabCustStmt = conn_cus.prepareStatement(cabFastSearchStringBuf.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                // Binds each collected value as a string at placeholder p+1, in the order the
                // conditions were appended.
                for (int p = 0; p < fastCabParams.size(); p++) {
                    fastCabCustStmt.setString(p + 1, (String) fastCabParams.get(p));
                }

                // Installation query plus the customer id condition; prepared again for every
                // customer row on the installation connection.
                String tempISql = Icriteria.toString() + Icustomerid;
                //Only set max amount of rows if we don't override the max limit
                if( !searchCriteria.isMaxLimitOverridden()) fastCabCustStmt.setMaxRows(MAX_ROW_SIZE);
                rset = fastCabCustStmt.executeQuery();

                resultPaginator  = searchCriteria.getResultPaginator();
                //Only do the paging when we don't do a 'mass-search'
                if(resultPaginator != null && ! searchCriteria.isMaxLimitOverridden())
                {
                    // Same paging as in the installation-first branch, here over customer rows.
                    rset.last();
                    int size = rset.getRow();
                    resultPaginator.setResultSize(size);
                    rset.absolute(resultPaginator.getPosition());
                    rset.previous();
                }

                while(rset.next()){

                    currenItem++;
                    if(resultPaginator != null && currenItem>resultPaginator.getPageSize() && ! searchCriteria.isMaxLimitOverridden())
                        break;

                    // Prepared before the customer VO is filled and closed through closeSocket at
                    // the end of each iteration.
                    pstmt2 = conn_inst.prepareStatement(tempISql);

                    tmpC = new SearchResultCustomerVO();
                    tmpstr = rset.getString(1);
                    tmpC.setCCustomerId((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(2);
                    tmpC.setCOrgNo((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(3);
                    tmpC.setCFirstName((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(4);
                    tmpC.setCLastName((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(5);
                    tmpC.setAStreet((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(6);
                    tmpC.setAPostAddress((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(7);
                    tmpC.setAPostCode((rset.wasNull() ? "" : tmpstr));

                    tmpstr = rset.getString(8);
                    tmpC.setAAddressType(rset.wasNull() ? "" : tmpstr);

                    tmpstr = rset.getString(9);
                    tmpC.setAAddressSeq(rset.wasNull() ? "" : tmpstr);

                    // Column 11, the status text, is read directly, with null turned into "".
                    tmpC.setCCustomerStatus(rset.getString(11) != null ? rset.getString(11) : "");

                    // The customer id is read again from column 1 to bind the installation query;
                    // a null id binds "".
                    String customerId = rset.getString(1);
                    customerId = (rset.wasNull() ? "" : customerId);

                    pstmt2.clearParameters();
                    addAllValuesToSql(pstmt2,Ifields);
                    // The customer id placeholder index is Ifields.size()/2+1, just after all
                    // installation criteria values.
                    pstmt2.setString(Ifields.size()/2+1,customerId);
                    rset2 = pstmt2.executeQuery();

                    // Records whether any installation matched this customer, for the
                    // empty-installation fallback below.
                    boolean added=false;

                    while(rset2.next()){
                        added = true;

                        tmpI = new SearchResultInstallationVO();
                        tmpstr = rset2.getString(2);
                        tmpI.setIInstallationId((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(3);
                        tmpI.setINetwork((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(4);
                        tmpI.setIStreet((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(5);
                        tmpI.setIStreetNo((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(6);
                        tmpI.setILetter((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(7);
                        tmpI.setIStatus((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(8);
                        tmpI.setIMeterboard((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(9);
                        tmpI.setMMeterNo((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(10);
                        tmpI.setIHouseType((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(11);
                        tmpI.setIServisNo((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(12);
                        tmpI.setIPostCode((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(13);
                        tmpI.setIPostAddress((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(14);
                        tmpI.setIApartmentNo((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(15);
                        tmpI.setIStairs((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(16);
                        tmpI.setIVoltage((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(17);
                        tmpI.setIMeasureMethod((rset2.wasNull() ? "" : tmpstr));

                        tmpstr = rset2.getString(18);
                        tmpI.setIObjectNo((rset2.wasNull() ? "" : tmpstr));

                        // Each installation row gets its own composite, all sharing the customer
                        // VO tmpC.
                        tmp = new SearchResultComposite(tmpI,tmpC);

                        result.add(tmp);

                        if(currenItem>=MAX_ROW_SIZE-1 && ! searchCriteria.isMaxLimitOverridden())
                        {
                            // The same threshold as in the installation-first branch; the message
                            // set here is the customer-side one.
                            searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för kund resulterade i mer än 100 träffar.");
                            break;
                        }
                    }

                    // A customer with no matching installation is still listed, paired with an
                    // empty installation, when the customer view is requested and either no
                    // installation criteria were entered or ICStatus is "1". Otherwise such
                    // customers are left out.
                    if((!added && searchCriteria.getCustomerView() && !searchCriteria.isEnteredIntallationCriteria())||
                            (!added && searchCriteria.getCustomerView() && searchCriteria.getICStatus()!=null && searchCriteria.getICStatus().equals("1")))
                    {
                        tmp = new SearchResultComposite(new SearchResultInstallationVO(),tmpC);
                        result.add(tmp);
                    }

                    closeSocket(rset2,pstmt2);

                    if(currenItem>=MAX_ROW_SIZE-1 && ! searchCriteria.isMaxLimitOverridden())
                    {
                        searchCriteria.setSearchCriteriaConstraintMessage("Sökkriteriet för kund resulterade i mer än 100 träffar.");
                        break;
                    }
                }

                // Closes this branch's resources; the limit on the customer statement is reset
                // before it is closed.
                if(rset != null) rset.close();
                if(pstmt1 != null) pstmt1.close();
                if(fastCabCustStmt != null)
                {
                    fastCabCustStmt.setMaxRows(0);
                    fastCabCustStmt.close();
                }
            }

            // These closes are repeated in finally; under JDBC, closing an already closed object
            // has no effect.
            if(rset != null) rset.close();
            if(stmt != null) stmt.close();
            if(rset_cus != null) rset_cus.close();
            if(stmt_cus != null) stmt_cus.close();
        }
        catch (SQLException sqlEx)
        {
            // SQL errors are wrapped in a DAOException that carries the driver message, a method
            // label, "ANLDB" and the cause.
            throw new DAOException("Ett databasfel uppstod när en sökning efter installations skulle utföras.", sqlEx.getMessage(), getClass().getName() + ".searchInstallationCustomerFromCriteria(SearchCriteria)", "ANLDB", sqlEx);
        }
        catch(Exception e)
        {
            // Any other exception is logged, first as debug with the user from getUser and then as
            // an error, before being wrapped the same way.
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleCABSearchInstCustDAO", true, "[DAO] User: " + getUser() + " OracleSearchInstCustDAO.searchInstallationCustomerFromCriteria, Fel vid sökning: " + e);
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleCABSearchInstCustDAO", false, e);
            throw new DAOException("Ett databasfel uppstod när en sökning efter installation skulle utföras.", e.getMessage(), getClass().getName() + ".searchInstallationCustomerFromCriteria(SearchCriteria)", "ANLDB", e);
        }
        finally
        {
            // Each close has its own try so that one failure does not stop the rest; errors here
            // are ignored.
            try { if(rset     != null) rset.close(); } catch (Exception ignore){}
            try { if(stmt     != null) stmt.close(); } catch (Exception ignore){}
            try { if(rset_cus != null) rset_cus.close(); } catch (Exception ignore){}
            try { if(stmt_cus != null) stmt_cus.close(); } catch (Exception ignore){}
            try { if(fastCabCustStmt != null) fastCabCustStmt.close(); } catch (Exception ignore){}
        }

        // Sorting runs only after a successful search. With an installation id given, the list is
        // sorted with the installation-id comparator and then reversed, so the final order is the
        // reverse of that comparator. Otherwise the customer-name comparator decides the order.
        if(!searchCriteria.getIInstallationId().equals("")){
            //Sort by Installation ID.
            Collections.sort(result, CustomerInstallationSearchVO.getInstallationIdSorter());
            Collections.reverse(result);
        }else {
            // Sort by last and first names
            Collections.sort(result, CustomerInstallationSearchVO.getCustomerNameSorter());
        }

        // The caller gets back the same instance, now holding normalised criteria fields, the
        // result list and any limit message.
        searchCriteria.setSearchResult(result);

        return searchCriteria;
    }
    /**
     * Stand-alone check that loads the Oracle driver, opens both connections and runs a fixed
     * street-prefix query on the customer connection, discarding the result. Errors are logged,
     * and both connections are closed in finally, where any failure, including a connection that
     * was never opened, is ignored.
     */
    public static void main(String[] args) {
        Connection cusConn = null;
        Connection anlConn = null;

        try {
            BaseLogHandler.debug("se.melritix.kss.ejb.dao.search.OracleCABSearchInstCustDAO", true, "Begin...");
            Class.forName("oracle.jdbc.driver.OracleDriver");
            cusConn = DriverManager.getConnection("jdbc:oracle:thin:@203.0.113.10:1521:CAB1", "<CAB_USER>", "<CAB_PASSWORD>");
            anlConn = DriverManager.getConnection("jdbc:oracle:thin:@anl-db.example:1521:UANL", "<ANL_USER>", "<ANL_PASSWORD>");
            Statement st = cusConn.createStatement();
            st.executeQuery(" select distinct vsc.customer_code, vsc.orgno, vsc.firstname, NLS_INITCAP(vsc.lastname),  vsc.streetname,  vsc.postaddress, vsc.postcode, vsc.address_type, vsc.address_seqno, vsc.streetno   from CUSTOMER.view_search_customer vsc where 1 = 1  and UPPER(vsc.streetname) like UPPER('Åsenliden%')  and vsc.address_type = 'MAIN' ");
        } catch (Exception e) {
            BaseLogHandler.error("se.melritix.kss.ejb.dao.search.OracleCABSearchInstCustDAO", false, e);
        } finally {
            try {
                cusConn.close();
            } catch (Exception ignore) {}
            try {
                anlConn.close();
            } catch (Exception ignore) {}
        }
    }
}
