/*
 * Runs the installation searches as plain JDBC reads on caller-supplied connections and maps each
 * row, column by column, into the project's bean and value objects. Most public methods are thin
 * wrappers that choose a base query, an extra condition and an order, then hand them to shared
 * private helpers: loadListBox for list boxes, selectInstallationIds and loadInstallations for
 * full installations, selectInstMeters, selectInstMeasurands and selectActors for dated periods,
 * and selectString or selectAtDate for single values. Filter values go into a Vector of type/value
 * pairs in the same order as their SQL is appended, and addAllValuesToSql binds them in that
 * order, so SQL text and parameters must always be appended together.
 */
package se.melritix.kss.ejb.dao.search;

import com.lannezo.dsm.data.installation.clock.InstallationClockData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.StringUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.dao.installation.OracleInstallationDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.gridpricearea.GridPriceAreaBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterPK;
import se.melritix.kss.ejb.entity.property.PropertyBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputPK;
import se.melritix.kss.ejb.service.cases.CaseConstants;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeMunicipalityVO;
import se.melritix.kss.ejb.service.installation.CompositeParishVO;
import se.melritix.kss.external.cab.SimpleMeterVO;
import se.melritix.kss.external.valtech.valtechservice.ExtranetMoveCaseVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Oracle implementation of the installation searches. Every method except
 * populateInstallationIdForExternalId runs on the Connection it is given; the caller owns it, and
 * only the statements and result sets opened here are closed here.
 * <p>
 * Searches build their SQL from a "where 1=1" base and append one bound criterion per filled
 * field, like the other search DAOs. Dates go out as 'YYYY-MM-DD' strings (to_char) and come in
 * through to_date(?,'YYYY-MM-DD'). A period counts as active when it has started and has no end
 * date or one after today, as in the installation meter DAO. The list-box lookups log a failure
 * and return what they have read, like those of the equipment search DAO.
 */
public class OracleSearchInstallationDAO extends BaseDAO implements SearchInstallationDAO {

    /**
     * A literal rather than getClass().getName(); it names the log source for BaseLogHandler and
     * does not follow a rename of the class.
     */
    private static final String CLASS_NAME = "se.melritix.kss.ejb.dao.search.OracleSearchInstallationDAO";

    /** Row cap for the open searches, as in the customer/installation search. */
    public static int MAX_ROW_SIZE = 500;

    /** Balance responsible and power supplier roles in anladm.actor_role. */
    private static final String ROLE_BALANCE_RESPONSIBLE = "2";
    private static final String ROLE_POWER_SUPPLIER = "3";

    /** Status of a successful run in arendeadm.batchresults. */
    private static final int BATCH_STATUS_OK = 1;

    /** Name of the installation's status date in anladm.HIST_INSTALLATION. */
    private static final String HIST_COLUMN_STATUS_DATE = "Statusdatum";

    /** Active period of a dated table with the alias given, compared with today. */
    private static String activeClause(String alias) {
        // The alias is inserted as SQL text, so it must be one the surrounding query defines; the
        // clause begins with " and " and has no placeholders, so adding it never shifts parameter
        // positions. A period ending exactly at sysdate no longer counts, because the end date
        // must be after it.
        return " and " + alias + ".start_date <= sysdate and (" + alias + ".end_date is null or " + alias + ".end_date > sysdate) ";
    }

    /** Null-safe read of a string column; SQL NULL becomes "". */
    private static String str(ResultSet rs, int column) throws SQLException {
        // Every row mapper reads through this, so a missing value shows as "" and never as null;
        // the few places that must tell NULL apart, such as selectActors and
        // getMeterCapacityDecimalForInstMeters, read the column directly.
        String value = rs.getString(column);
        return value != null ? value : "";
    }

    /** Only the date part of a 'YYYY-MM-DD HH24:MI:SS' value. */
    private static String datePart(String value) {
        // Values of ten characters or fewer, null included, pass through unchanged; a longer value
        // keeps its first ten characters without any format check, so '2020-03-05 12:00:00'
        // becomes '2020-03-05'.
        if (value != null && value.length() > 10) {
            return value.substring(0, 10);
        }
        return value;
    }

    /**
     * Builds the DAOException every throwing search uses: a fixed user message, the cause's
     * message, the class and method as location, the database tag "ANLDB" and the cause itself.
     * Shared helpers take the method name as a parameter so the location names the public method
     * that was called.
     */
    private DAOException daoException(String method, Exception e) {
        return new DAOException("Ett databasfel uppstod n\u00e4r en s\u00f6kning i anl\u00e4ggningsdatabasen skulle utf\u00f6ras.",
                e.getMessage(), getClass().getName() + "." + method + "()", "ANLDB", e);
    }

    /**
     * Closes the result set before its statement and swallows failures of either, so a close error
     * in finally never replaces the exception that is already on its way out; both arguments may
     * be null.
     */
    private static void close(ResultSet rs, Statement stmt) {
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

    // ------------------------------------------------------------------------------------------
    // List boxes
    // ------------------------------------------------------------------------------------------

    /**
     * Reads a list box from a query whose first columns are id and name, optionally followed by a
     * description and an active flag. Errors are logged and the rows read so far are returned.
     */
    private Vector loadListBox(String sql, String[] params, boolean withDescription, boolean withActive, Connection conn, String method) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector list = new Vector();
        try {
            stmt = conn.prepareStatement(sql);
            // params may be null for queries without placeholders; values are bound as strings,
            // the first one to placeholder 1.
            if (params != null) {
                for (int p = 0; p < params.length; p++) {
                    stmt.setString(p + 1, params[p]);
                }
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Columns are read by position, id and name first, then description and active
                // only when asked for, so each query must list them in exactly that order. Extra
                // columns after them are never read: getFuseList's fourth column, length(FUSE),
                // exists only for its order by.
                int i = 0;
                ListBoxBeanData data = new ListBoxBeanData();
                data.setId(str(rs, ++i));
                data.setName(str(rs, ++i));
                if (withDescription) {
                    data.setDescription(str(rs, ++i));
                }
                if (withActive) {
                    data.setActive(str(rs, ++i));
                }
                list.add(data);
            }
        } catch (Exception ex) {
            BaseLogHandler.debug(CLASS_NAME, true, method + ": SQLException " + ex.getMessage());
            BaseLogHandler.error(CLASS_NAME, true, ex);
        } finally {
            close(rs, stmt);
        }
        return list;
    }

    public Collection getInstallerTypeList(Connection conn) {
        return loadListBox("select INSTALLER_TYPE_ID, INSTALLER_TYPE_DESC from anladm.LIST_INSTALLER_TYPE order by INSTALLER_TYPE_ID",
                null, false, false, conn, "getInstallerTypeList");
    }

    public Collection getInstallationConcAreaList(Connection conn) {
        return loadListBox("select CONCESSION_AREA, CONCESSION_AREA_DESC from anladm.LIST_INSTALLATION_CONC_AREA order by CONCESSION_AREA",
                null, false, false, conn, "getInstallationConcAreaList");
    }

    public Collection getPhaseNoList(Connection conn) {
        return loadListBox("select PHASE_NO, PHASE_NO_DESC from anladm.LIST_INSTALLATION_PHASE_NO order by PHASE_NO",
                null, false, false, conn, "getPhaseNoList");
    }

    /**
     * The concession areas of each network: id is the network, name the concession area.
     */
    public Collection getInstallationNetworkConcAreaList(Connection conn) {
        // The id column holds the network and the name column the concession area, so a network
        // with several areas appears once per area.
        return loadListBox("select NETWORK, CONCESSION_AREA from anladm.LIST_NETWORK_CONCESSION_AREA order by NETWORK, CONCESSION_AREA",
                null, false, false, conn, "getInstallationNetworkConcAreaList");
    }

    public Collection getMeasurmentCollectorList(Connection conn) {
        return loadListBox("select MEASURMENT_COLLECTOR_ID, MEASURMENT_COLLECTOR_NAME from anladm.LIST_MEASURMENT_COLLECTOR order by MEASURMENT_COLLECTOR_NAME",
                null, false, false, conn, "getMeasurmentCollectorList");
    }

    /**
     * Only the debit constants marked active.
     */
    public Collection getInstMeasDebitConstantList(Connection conn) {
        // The constant is selected twice so it serves as both id and name of the entry.
        return loadListBox("select DEBIT_CONSTANT, DEBIT_CONSTANT from anladm.LIST_INST_MEA_DEBIT_CONSTANT where ACTIVE = 'Y' order by DEBIT_CONSTANT",
                null, false, false, conn, "getInstMeasDebitConstantList");
    }

    /**
     * The concession areas of one network, with their descriptions.
     */
    public Collection getConcAreaList(String network, Connection conn) {
        // The single network value is bound to the one placeholder; the join keeps only areas
        // listed for that network and takes their descriptions from the area table.
        return loadListBox("select ca.CONCESSION_AREA, ca.CONCESSION_AREA_DESC from anladm.LIST_NETWORK_CONCESSION_AREA nca, anladm.LIST_INSTALLATION_CONC_AREA ca "
                + "where nca.CONCESSION_AREA = ca.CONCESSION_AREA and nca.NETWORK = ? order by ca.CONCESSION_AREA",
                new String[] {network }, false, false, conn, "getConcAreaList");
    }

    public Collection getInstallationDistrictList(Connection conn) {
        return loadListBox("select DISTRICT_ID, DISTRICT_DESC from anladm.LIST_INSTALLATION_DISTRICT order by DISTRICT_DESC",
                null, false, false, conn, "getInstallationDistrictList");
    }

    /**
     * Work districts are chosen among the installation districts.
     */
    public Collection getInstallationWorkDistrictList(Connection conn) {
        // Same table as getInstallationDistrictList but ordered by id instead of description.
        return loadListBox("select DISTRICT_ID, DISTRICT_DESC from anladm.LIST_INSTALLATION_DISTRICT order by DISTRICT_ID",
                null, false, false, conn, "getInstallationWorkDistrictList");
    }

    /**
     * Active fuses only, numeric-looking codes in numeric order ("6" before "16").
     */
    public Collection getFuseList(Connection conn) {
        // Ordering by length first puts shorter codes before longer ones, and equal lengths then
        // sort as text, so "6", "10", "16", "25" come out in that order. With withActive true and
        // no description, loadListBox reads FUSE as id, FUSE_DESC as name and ACTIVE as the flag.
        return loadListBox("select FUSE, FUSE_DESC, ACTIVE, length(FUSE) new_a from anladm.LIST_FUSE where ACTIVE = 'Y' order by new_a, FUSE",
                null, false, true, conn, "getFuseList");
    }

    /**
     * Every fuse, the inactive ones too, each with its active flag.
     */
    public Collection getFuseListAll(Connection conn) {
        // Same columns and order as getFuseList without the ACTIVE filter, so the flag lets
        // callers show which fuses are retired.
        return loadListBox("select FUSE, FUSE_DESC, ACTIVE, length(FUSE) new_a from anladm.LIST_FUSE order by new_a, FUSE",
                null, false, true, conn, "getFuseListAll");
    }

    public Collection getAntennaList(Connection conn) {
        // order by 1 sorts on the first column; the antenna value is both id and name.
        return loadListBox("select ANTENNA, ANTENNA from anladm.METER_ANTENNA order by 1 asc",
                null, false, false, conn, "getAntennaList");
    }

    /**
     * Network and concession area pairs; the description holds the measurement collector.
     */
    public Collection getNetworkConcessionAreaList(Connection conn) {
        // withDescription puts the third column, the collector id, into the description field of
        // each entry.
        return loadListBox("select NETWORK, CONCESSION_AREA, MEASURMENT_COLLECTOR_ID from anladm.LIST_NETWORK_CONCESSION_AREA order by NETWORK, CONCESSION_AREA",
                null, true, false, conn, "getNetworkConcessionAreaList");
    }

    public Collection getOperationCentralList(Connection conn) {
        return loadListBox("select OPERATION_CENTRAL, OPERATION_CENTRAL_DESC from anladm.LIST_OPERATION_CENTRAL order by OPERATION_CENTRAL",
                null, false, false, conn, "getOperationCentralList");
    }

    public Collection getFuseTypeList(Connection conn) {
        return loadListBox("select FUSE_TYPE, FUSE_TYPE_DESC from anladm.LIST_FUSE_TYPE order by FUSE_TYPE",
                null, false, false, conn, "getFuseTypeList");
    }

    public Collection getInstCategoryLevelList(Connection conn) {
        return loadListBox("select CATEGORY_LEVEL, CATEGORY_LEVEL_DESC from anladm.LIST_INST_CATEGORY_LEVEL order by CATEGORY_LEVEL",
                null, false, false, conn, "getInstCategoryLevelList");
    }

    public Collection getInstallationReadingAreaList(Connection conn) {
        return loadListBox("select READING_AREA, READING_AREA_DESC from anladm.LIST_INSTALLATION_READING_AREA order by READING_AREA",
                null, false, false, conn, "getInstallationReadingAreaList");
    }

    public Collection getAmmStatusList(Connection conn) {
        return loadListBox("select AMM_STATUS, AMM_STATUS_DESC from anladm.INFO_INSTALLATION_AMM_STATUS order by AMM_STATUS",
                null, false, false, conn, "getAmmStatusList");
    }

    public Collection getMeterProviderList(Connection conn) {
        return loadListBox("select METER_PROVIDER_ID, METER_PROVIDER from anladm.LIST_METER_PROVIDER order by METER_PROVIDER",
                null, false, false, conn, "getMeterProviderList");
    }

    public Collection getCategoryCodeList(Connection conn) {
        return loadListBox("select CATEGORY_CODE, CATEGORY_CODE_DESC from anladm.LIST_CATEGORY_CODE order by CATEGORY_CODE",
                null, false, false, conn, "getCategoryCodeList");
    }

    public Collection getCountyList(Connection conn) {
        return loadListBox("select COUNTY, COUNTY_NAME from anladm.LIST_INSTALLATION_COUNTY order by COUNTY_NAME",
                null, false, false, conn, "getCountyList");
    }

    /**
     * Id is the grid price area id, name its code and description its name.
     */
    public Collection getInstallationGridPriceAreaList(Connection conn) {
        return loadListBox("select GRID_PRICE_AREA_ID, GRID_PRICE_AREA_CODE, GRID_PRICE_AREA_NAME from anladm.INFO_GRID_PRICE_AREA order by GRID_PRICE_AREA_CODE",
                null, true, false, conn, "getInstallationGridPriceAreaList");
    }

    public Collection getMeterPlacementList(Connection conn) {
        // The placement code is read as both id and name, and withDescription takes the third
        // column as its description.
        return loadListBox("select METER_PLACEMENT, METER_PLACEMENT, METER_PLACEMENT_DESC from anladm.INFO_INST_METER_PLACEMENT order by METER_PLACEMENT",
                null, true, false, conn, "getMeterPlacementList");
    }

    public Collection getScbList(Connection conn) {
        return loadListBox("select SCB_CODE, SCB_DESC from anladm.LIST_INSTALLATION_SCB_CODE order by SCB_CODE",
                null, false, false, conn, "getScbList");
    }

    public Collection getSniList(Connection conn) {
        return loadListBox("select SNI_CODE, SNI_DESC from anladm.LIST_INSTALLATION_SNI_CODE order by SNI_CODE",
                null, false, false, conn, "getSniList");
    }

    public Collection getThreadList(Connection conn) {
        return loadListBox("select THREAD, THREAD from anladm.LIST_INSTALLATION_THREAD order by THREAD",
                null, false, false, conn, "getThreadList");
    }

    /**
     * The municipalities, of one county when a county code is given, as CompositeMunicipalityVO.
     */
    public Collection getMunicipalityList(String county, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector list = new Vector();
        try {
            // The 1=1 base lets each optional condition start with " and "; with no county given
            // the query lists every municipality.
            StringBuffer buff = new StringBuffer("select COUNTY, MUNICIPALITY, MUNICIPALITY_NAME from anladm.LIST_INSTALLATION_MUNICIPALITY where 1=1 ");
            Vector fields = new Vector(2);
            // As used throughout this class, the condition and its type/value pair are added only
            // when the value is filled, so a blank county leaves both the SQL and fields
            // unchanged.
            addStringFieldToSql(buff, fields, " and COUNTY = ? ", county);
            buff.append(" order by MUNICIPALITY_NAME");
            stmt = conn.prepareStatement(buff.toString());
            // Binds the collected pairs to the placeholders in the order they were added; the
            // order by appended above has no placeholder, so it cannot shift them.
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            while (rs.next()) {
                CompositeMunicipalityVO vo = new CompositeMunicipalityVO();
                vo.setCounty(str(rs, 1));
                vo.setMunicipality(str(rs, 2));
                vo.setMunicipalityName(str(rs, 3));
                list.add(vo);
            }
        } catch (Exception ex) {
            BaseLogHandler.debug(CLASS_NAME, true, "getMunicipalityList: SQLException " + ex.getMessage());
            BaseLogHandler.error(CLASS_NAME, true, ex);
        } finally {
            close(rs, stmt);
        }
        return list;
    }

    /**
     * The parishes, narrowed by county and municipality when given, as CompositeParishVO.
     */
    public Collection getParishList(String county, String municipality, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector list = new Vector();
        try {
            StringBuffer buff = new StringBuffer("select COUNTY, MUNICIPALITY, PARISH, PARISH_NAME from anladm.INFO_INSTALLATION_PARISH where 1=1 ");
            Vector fields = new Vector(4);
            addStringFieldToSql(buff, fields, " and COUNTY = ? ", county);
            // County and municipality are independent filters, so a municipality code alone
            // narrows across all counties.
            addStringFieldToSql(buff, fields, " and MUNICIPALITY = ? ", municipality);
            buff.append(" order by PARISH_NAME");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            while (rs.next()) {
                CompositeParishVO vo = new CompositeParishVO();
                vo.setCounty(str(rs, 1));
                vo.setMunicipality(str(rs, 2));
                vo.setParish(str(rs, 3));
                vo.setParishName(str(rs, 4));
                list.add(vo);
            }
        } catch (Exception ex) {
            BaseLogHandler.debug(CLASS_NAME, true, "getParishList: SQLException " + ex.getMessage());
            BaseLogHandler.error(CLASS_NAME, true, ex);
        } finally {
            close(rs, stmt);
        }
        return list;
    }

    /**
     * Description of one AMM status, "" when unknown.
     */
    public String getAmmStatusDesc(Integer meterStatusId, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String desc = "";
        // A null id returns "" at once without using the connection.
        if (meterStatusId == null) {
            return desc;
        }
        try {
            stmt = conn.prepareStatement("select AMM_STATUS_DESC from anladm.INFO_INSTALLATION_AMM_STATUS where AMM_STATUS = ?");
            stmt.setInt(1, meterStatusId.intValue());
            rs = stmt.executeQuery();
            if (rs.next()) {
                desc = str(rs, 1);
            }
        } catch (Exception ex) {
            BaseLogHandler.debug(CLASS_NAME, true, "getAmmStatusDesc: SQLException " + ex.getMessage());
            BaseLogHandler.error(CLASS_NAME, true, ex);
        } finally {
            close(rs, stmt);
        }
        return desc;
    }

    // ------------------------------------------------------------------------------------------
    // Installations
    // ------------------------------------------------------------------------------------------

    /**
     * Loads the whole installation row for each key (installation id and network) through the
     * installation DAO. Installations that have vanished in between are skipped.
     */
    private Vector loadInstallations(List ids, Connection conn) throws DAOException {
        // Each key costs one further load through the installation DAO on the same connection, so
        // a result of n keys runs n more queries.
        Vector result = new Vector(ids.size());
        OracleInstallationDAO instDao = new OracleInstallationDAO();
        // The helper DAO runs with this DAO's application and user.
        instDao.setApplication(getApplication());
        instDao.setUser(getUser());
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            // Keys are the two-element arrays from selectInstallationIds: index 0 is the
            // installation id and index 1 the network.
            String[] key = (String[]) it.next();
            InstallationBeanData installation = new InstallationBeanData();
            installation.setIInstallationId(key[0]);
            installation.setINetwork(key[1]);
            try {
                instDao.loadInstallation(installation, conn);
                result.add(installation);
            } catch (DataNotFoundException dnfe) {
                // Removed since the search ran
            } catch (DAOException daoe) {
                // DAOException passes through untouched; ConstraintException below is wrapped so
                // the method only throws DAOException.
                throw daoe;
            } catch (ConstraintException ce) {
                throw daoException("loadInstallations", ce);
            }
        }
        return result;
    }

    /**
     * Runs a query whose first columns are installation id and network and returns them in row
     * order, as two-element arrays.
     */
    private List selectInstallationIds(String sql, Vector fields, int maxRows, Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List ids = new ArrayList();
        try {
            stmt = conn.prepareStatement(sql);
            addAllValuesToSql(stmt, fields);
            // A cap of 0 or less sets no maximum; the id list and property searches pass 0, the
            // open search passes MAX_ROW_SIZE.
            if (maxRows > 0) {
                stmt.setMaxRows(maxRows);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                ids.add(new String[] {str(rs, 1), str(rs, 2) });
            }
        } catch (Exception e) {
            // Any failure, binding included, becomes a DAOException that names the calling method.
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return ids;
    }

    /**
     * Runs a query whose first two columns are installation id and network and returns their keys.
     */
    private Vector selectInstallationKeys(String sql, String[] params, Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector keys = new Vector();
        try {
            stmt = conn.prepareStatement(sql);
            // Unlike loadListBox, params must not be null here; every caller passes a one-element
            // array.
            for (int p = 0; p < params.length; p++) {
                stmt.setString(p + 1, params[p]);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Only the key is built; nothing else of the installation is loaded, unlike the
                // searches that go through loadInstallations.
                keys.add(new InstallationPK(str(rs, 1), str(rs, 2)));
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return keys;
    }

    /**
     * Installations matching the filled fields of the bean (ids and network exactly, address fields
     * as case-insensitive prefixes, status in either language), fully loaded. A bean without any
     * criterion gives an empty result.
     */
    public Collection searchInstallations(InstallationBeanData ibd, Connection conn) throws DAOException {
        StringBuffer buff = new StringBuffer("select i.installation_id, i.network from anladm.INFO_INSTALLATION i where 1=1 ");
        Vector fields = new Vector();
        // Counts the conditions that were added; network counts as well, so a search by network
        // alone runs and is capped at MAX_ROW_SIZE rows.
        int criteria = 0;
        try {
            criteria += addStringFieldToSql(buff, fields, " and i.installation_id = ? ", ibd.getIInstallationId());
            criteria += addStringFieldToSql(buff, fields, " and i.installation_id_old = ? ", ibd.getIInstallationIdOld());
            criteria += addStringFieldToSql(buff, fields, " and i.network = ? ", ibd.getINetwork());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.street) like upper(?%) ", ibd.getIStreet());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.streetno) like upper(?%) ", ibd.getIStreetNo());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.letter) like upper(?%) ", ibd.getILetter());
            criteria += addStringFieldToSql(buff, fields, " and i.postcode = ? ", ibd.getIPostCode());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.postaddress) like upper(?%) ", ibd.getIPostAddress());
            criteria += addStringFieldToSql(buff, fields, " and i.propertyno = ? ", ibd.getIPropertyNo());
            criteria += addStringFieldToSql(buff, fields, " and i.terminal_id = ? ", ibd.getITerminalId());
            criteria += addStringFieldToSql(buff, fields, " and i.servisno = ? ", ibd.getIServisNo());
            criteria += addStringFieldToSql(buff, fields, " and i.meter_board = ? ", ibd.getIMeterboard());
            // The status forms returned for the requested status are uppercased so they can be
            // compared with upper(i.status), which makes the match case-insensitive.
            Collection statuses = InstallationStatusLangComparator.getStatuses(ibd.getIStatus());
            if (statuses != null && !statuses.isEmpty()) {
                Collection upper = new ArrayList();
                for (Iterator it = statuses.iterator(); it.hasNext();) {
                    upper.add(((String) it.next()).toUpperCase());
                }
                addCollectionStringValueToSql(buff, " and upper(i.status) in ", upper);
                criteria++;
            }
        } catch (Exception e) {
            // Failures while building the SQL are wrapped too; nothing reaches the database until
            // the criteria check below has passed.
            throw daoException("searchInstallations", e);
        }
        // With no criterion the query would list the whole table up to the cap, so an empty result
        // is returned instead.
        if (criteria == 0) {
            return new Vector();
        }
        buff.append(" order by i.installation_id");
        // Two steps: the capped key query, then a full load of each key, which skips installations
        // removed in between.
        return loadInstallations(selectInstallationIds(buff.toString(), fields, MAX_ROW_SIZE, conn, "searchInstallations"), conn);
    }

    /**
     * The installations with the given ids, fully loaded, in installation id order.
     */
    public Collection searchInstallations(long[] installationIdList, Connection conn) throws DAOException {
        if (installationIdList == null || installationIdList.length == 0) {
            return new Vector();
        }
        StringBuffer buff = new StringBuffer("select installation_id, network from anladm.INFO_INSTALLATION where installation_id in (");
        Vector fields = new Vector();
        for (int i = 0; i < installationIdList.length; i++) {
            buff.append(i == 0 ? "?" : ", ?");
            // Each id becomes one placeholder with an "S"/value pair, so {7, 9} gives "in (?, ?)"
            // bound with "7" and "9".
            fields.add("S");
            fields.add(String.valueOf(installationIdList[i]));
        }
        buff.append(") order by installation_id");
        // No row cap here, unlike the open search: the length of the id list already bounds the
        // result.
        return loadInstallations(selectInstallationIds(buff.toString(), fields, 0, conn, "searchInstallations"), conn);
    }

    /**
     * Installations and their customer periods (anladm.INFO_INST_CUSTOMER), as
     * CompositeInstCustomerVO holding installation and inst-customer data. Periods that ended
     * before today are left out.
     */
    public Collection searchInstCustomers(InstallationBeanData installationBeanData, CustomerBeanData customerBeanData, boolean orderByActive,
            Connection conn) throws DAOException {
        return searchInstCustomers(installationBeanData, customerBeanData, orderByActive, conn, true);
    }

    /**
     * As the four-argument form; with endDateRestriction false the periods that have ended are
     * returned too. With orderByActive the open periods come first, otherwise the latest start
     * date comes first.
     */
    public Collection searchInstCustomers(InstallationBeanData installationBeanData, CustomerBeanData customerBeanData, boolean orderByActive,
            Connection conn, boolean endDateRestriction) throws DAOException {
        StringBuffer buff = new StringBuffer(400);
        buff.append("select i.installation_id, i.network, i.status, i.street, i.streetno, i.letter, i.postcode, i.postaddress, ");
        buff.append("i.district, i.reading_method, i.meter_board, ");
        buff.append("to_char(ic.start_date,'YYYY-MM-DD'), to_char(ic.end_date,'YYYY-MM-DD'), ic.customer_id, ic.status, ic.address_type, ic.address_seq ");
        buff.append("from anladm.INFO_INST_CUSTOMER ic, anladm.INFO_INSTALLATION i ");
        buff.append("where i.installation_id = ic.installation_id and i.network = ic.network ");
        if (endDateRestriction) {
            // trunc(sysdate) is midnight today, so a period ending today still counts as current
            // while one that ended yesterday is left out.
            buff.append("and (ic.end_date is null or ic.end_date >= trunc(sysdate)) ");
        }
        return selectInstCustomers(buff, installationBeanData, customerBeanData, orderByActive, conn, "searchInstCustomers");
    }

    /**
     * The customer periods running today, open periods first.
     */
    public Collection searchActiveInstCustomers(InstallationBeanData installationBeanData, CustomerBeanData customerBeanData, Connection conn)
            throws DAOException {
        StringBuffer buff = new StringBuffer(400);
        buff.append("select i.installation_id, i.network, i.status, i.street, i.streetno, i.letter, i.postcode, i.postaddress, ");
        buff.append("i.district, i.reading_method, i.meter_board, ");
        buff.append("to_char(ic.start_date,'YYYY-MM-DD'), to_char(ic.end_date,'YYYY-MM-DD'), ic.customer_id, ic.status, ic.address_type, ic.address_seq ");
        buff.append("from anladm.INFO_INST_CUSTOMER ic, anladm.INFO_INSTALLATION i ");
        buff.append("where i.installation_id = ic.installation_id and i.network = ic.network ");
        // Also requires the period to have started, so future periods are left out here but kept
        // by searchInstCustomers.
        buff.append("and ic.start_date <= sysdate and (ic.end_date is null or ic.end_date >= trunc(sysdate)) ");
        return selectInstCustomers(buff, installationBeanData, customerBeanData, true, conn, "searchActiveInstCustomers");
    }

    private Vector selectInstCustomers(StringBuffer buff, InstallationBeanData ibd, CustomerBeanData cbd, boolean orderByActive, Connection conn,
            String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        Vector fields = new Vector();
        try {
            // The caller's SQL already ends in a where clause, so these conditions can start with
            // " and "; they are appended after any end date condition the caller added.
            if (ibd != null) {
                addStringFieldToSql(buff, fields, " and i.installation_id = ? ", ibd.getIInstallationId());
                addStringFieldToSql(buff, fields, " and i.network = ? ", ibd.getINetwork());
            }
            if (cbd != null) {
                addStringFieldToSql(buff, fields, " and ic.customer_id = ? ", cbd.getCCustomerId());
            }
            // Any one filled field is enough, so a network alone passes this check and runs,
            // capped at MAX_ROW_SIZE rows.
            if (fields.isEmpty()) {
                // Without an installation or a customer the search would list every customer
                return result;
            }
            if (orderByActive) {
                // The case expression gives open periods 0 and ended ones 1, so open periods sort
                // first and each group has the latest start first.
                buff.append(" order by case when ic.end_date is null then 0 else 1 end, ic.start_date desc");
            } else {
                buff.append(" order by ic.start_date desc");
            }
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // Columns are read in select order: eleven installation columns, then six customer
                // period columns, so the select list and these reads must change together.
                int i = 0;
                InstallationBeanData installation = new InstallationBeanData();
                InstCustomerBeanData instCustomer = new InstCustomerBeanData();
                installation.setIInstallationId(str(rs, ++i));
                installation.setINetwork(str(rs, ++i));
                installation.setIStatus(str(rs, ++i));
                installation.setIStreet(str(rs, ++i));
                installation.setIStreetNo(str(rs, ++i));
                installation.setILetter(str(rs, ++i));
                installation.setIPostCode(str(rs, ++i));
                installation.setIPostAddress(str(rs, ++i));
                installation.setIDistrict(str(rs, ++i));
                installation.setIReadingMethod(str(rs, ++i));
                installation.setIMeterboard(str(rs, ++i));
                // The period's key comes from the installation columns, which equal the ic columns
                // through the join condition.
                instCustomer.setIcInstallationId(installation.getIInstallationId());
                instCustomer.setIcNetwork(installation.getINetwork());
                instCustomer.setIcStartDate(str(rs, ++i));
                instCustomer.setIcEndDate(str(rs, ++i));
                instCustomer.setIcCustomerId(str(rs, ++i));
                instCustomer.setIcStatus(str(rs, ++i));
                instCustomer.setIcAddressType(str(rs, ++i));
                instCustomer.setIcAddressSeq(str(rs, ++i));
                CompositeInstCustomerVO vo = new CompositeInstCustomerVO();
                vo.setInstallationBeanData(installation);
                vo.setInstCustomerBeanData(instCustomer);
                result.add(vo);
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * Installations by address (street, street number and letter as case-insensitive prefixes,
     * post code, network and status), each with its latest customer period when there is one, as
     * CompositeInstCustomerVO.
     */
    public Collection searchInstAddress(InstallationBeanData ibd, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        StringBuffer buff = new StringBuffer(600);
        Vector fields = new Vector();
        try {
            buff.append("select i.installation_id, i.network, i.status, i.street, i.streetno, i.letter, i.postcode, i.postaddress, ");
            buff.append("i.district, i.reading_method, i.meter_board, i.propertyno, ");
            buff.append("to_char(ic.start_date,'YYYY-MM-DD'), to_char(ic.end_date,'YYYY-MM-DD'), ic.customer_id, ic.status, ic.address_type, ic.address_seq ");
            buff.append("from anladm.INFO_INSTALLATION i left outer join anladm.INFO_INST_CUSTOMER ic ");
            buff.append("on ic.installation_id = i.installation_id and ic.network = i.network ");
            // The join keeps only the customer period with the latest start date of each
            // installation; the outer join keeps installations without any period, whose customer
            // fields then read as "". Two periods with the same latest start both match and give
            // two rows.
            buff.append("and ic.start_date = (select max(start_date) from anladm.INFO_INST_CUSTOMER where installation_id = i.installation_id and network = i.network) ");
            buff.append("where 1=1 ");
            int criteria = 0;
            criteria += addStringFieldToSql(buff, fields, " and upper(i.street) like upper(?%) ", ibd.getIStreet());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.streetno) like upper(?%) ", ibd.getIStreetNo());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.letter) like upper(?%) ", ibd.getILetter());
            criteria += addStringFieldToSql(buff, fields, " and i.postcode = ? ", ibd.getIPostCode());
            criteria += addStringFieldToSql(buff, fields, " and upper(i.postaddress) like upper(?%) ", ibd.getIPostAddress());
            // Network narrows the search but is not counted, so a network alone returns nothing.
            addStringFieldToSql(buff, fields, " and i.network = ? ", ibd.getINetwork());
            if (criteria == 0) {
                return result;
            }
            // Status also only narrows and is added after the criteria check, so a status alone
            // never runs the query.
            Collection statuses = InstallationStatusLangComparator.getStatuses(ibd.getIStatus());
            if (statuses != null && !statuses.isEmpty()) {
                Collection upper = new ArrayList();
                for (Iterator it = statuses.iterator(); it.hasNext();) {
                    upper.add(((String) it.next()).toUpperCase());
                }
                addCollectionStringValueToSql(buff, " and upper(i.status) in ", upper);
            }
            // The installation id at the end makes the order stable for installations at the same
            // address.
            buff.append(" order by i.street, i.streetno, i.letter, i.installation_id");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                InstallationBeanData installation = new InstallationBeanData();
                InstCustomerBeanData instCustomer = new InstCustomerBeanData();
                installation.setIInstallationId(str(rs, ++i));
                installation.setINetwork(str(rs, ++i));
                installation.setIStatus(str(rs, ++i));
                installation.setIStreet(str(rs, ++i));
                installation.setIStreetNo(str(rs, ++i));
                installation.setILetter(str(rs, ++i));
                installation.setIPostCode(str(rs, ++i));
                installation.setIPostAddress(str(rs, ++i));
                installation.setIDistrict(str(rs, ++i));
                installation.setIReadingMethod(str(rs, ++i));
                installation.setIMeterboard(str(rs, ++i));
                // This select has propertyno as column 12, so the customer columns start at 13,
                // one later than in selectInstCustomers.
                installation.setIPropertyNo(str(rs, ++i));
                instCustomer.setIcInstallationId(installation.getIInstallationId());
                instCustomer.setIcNetwork(installation.getINetwork());
                instCustomer.setIcStartDate(str(rs, ++i));
                instCustomer.setIcEndDate(str(rs, ++i));
                instCustomer.setIcCustomerId(str(rs, ++i));
                instCustomer.setIcStatus(str(rs, ++i));
                instCustomer.setIcAddressType(str(rs, ++i));
                instCustomer.setIcAddressSeq(str(rs, ++i));
                CompositeInstCustomerVO vo = new CompositeInstCustomerVO();
                vo.setInstallationBeanData(installation);
                vo.setInstCustomerBeanData(instCustomer);
                result.add(vo);
            }
        } catch (Exception e) {
            throw daoException("searchInstAddress", e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * Keys of the installations the terminal is set on.
     */
    public Collection getInstallationsByTerminalId(String terminalId, Connection conn) throws DAOException {
        // Returns keys only; callers load whatever else they need.
        return selectInstallationKeys("select installation_id, network from anladm.INFO_INSTALLATION where terminal_id = ? order by installation_id",
                new String[] {terminalId }, conn, "getInstallationsByTerminalId");
    }

    /**
     * Keys of the installations the clock is connected to now.
     */
    public Collection getInstallationsByClockId(String clockId, Connection conn) throws DAOException {
        // distinct collapses several current rows of the clock on one installation into one key.
        // Only the end date is tested, so a clock period that has not started yet also counts.
        return selectInstallationKeys("select distinct ic.installation_id, ic.network from anladm.INFO_INST_CLOCK ic where ic.clock_id = ? "
                + "and (ic.end_date is null or ic.end_date > sysdate) order by ic.installation_id",
                new String[] {clockId }, conn, "getInstallationsByClockId");
    }

    /**
     * Keys of the installations on a property, leaving out those whose status is Completed.
     */
    public Collection getInstallationsByPropertyNo(String propertyNo, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector keys = new Vector();
        try {
            stmt = conn.prepareStatement("select installation_id, network, status from anladm.INFO_INSTALLATION where propertyno = ? order by installation_id");
            stmt.setString(1, propertyNo);
            rs = stmt.executeQuery();
            while (rs.next()) {
                // The Completed filter runs in Java after every row has been read, through
                // InstallationStatusLangComparator rather than a plain string comparison.
                if (!InstallationStatusLangComparator.compare(str(rs, 3), "Completed")) {
                    keys.add(new InstallationPK(str(rs, 1), str(rs, 2)));
                }
            }
        } catch (Exception e) {
            throw daoException("getInstallationsByPropertyNo", e);
        } finally {
            close(rs, stmt);
        }
        return keys;
    }

    /**
     * Every installation on a property, whatever its status, fully loaded.
     */
    public List<InstallationBeanData> getInstallationsByPropertyNoWithoutStatusCheck(String propertyNo, Connection conn) throws DAOException {
        Vector fields = new Vector(2);
        StringBuffer buff = new StringBuffer("select installation_id, network from anladm.INFO_INSTALLATION where 1=1 ");
        try {
            // A blank property number gives an empty list instead of listing every installation.
            if (addStringFieldToSql(buff, fields, " and propertyno = ? ", propertyNo) == 0) {
                return new ArrayList<InstallationBeanData>();
            }
        } catch (Exception e) {
            throw daoException("getInstallationsByPropertyNoWithoutStatusCheck", e);
        }
        buff.append(" order by installation_id");
        List ids = selectInstallationIds(buff.toString(), fields, 0, conn, "getInstallationsByPropertyNoWithoutStatusCheck");
        // Copies into a typed list, since loadInstallations returns a raw Vector.
        return new ArrayList<InstallationBeanData>(loadInstallations(ids, conn));
    }

    /**
     * Keys of the installations the contact is connected to now.
     */
    public Collection getInstallationsByContactId(String contactId, Connection conn) throws DAOException {
        // Like the clock lookup, only the end date is tested and distinct removes repeated keys.
        return selectInstallationKeys("select distinct installation_id, network from anladm.INFO_INST_CONTACT where contact_id = ? "
                + "and (end_date is null or end_date > sysdate) order by installation_id",
                new String[] {contactId }, conn, "getInstallationsByContactId");
    }

    /**
     * Keys of the installations where the customer has a running customer period.
     */
    public Collection searchActiveInstallationForCustomer(CustomerBeanData customerBeanData, Connection conn) throws DAOException {
        // activeClause adds no placeholder, so the customer id is the only parameter.
        return selectInstallationKeys("select distinct ic.installation_id, ic.network from anladm.INFO_INST_CUSTOMER ic where ic.customer_id = ? "
                + activeClause("ic") + " order by ic.installation_id",
                new String[] {customerBeanData.getCCustomerId() }, conn, "searchActiveInstallationForCustomer");
    }

    /**
     * Installation id for an EAN code split in company code and installation part (and network
     * when given); null when there is no such installation.
     */
    public String searchInstallationIdByEanCode(InstallationBeanData instBeanData, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer("select installation_id, network from anladm.INFO_INSTALLATION where 1=1 ");
        Vector fields = new Vector();
        try {
            int criteria = 0;
            criteria += addStringFieldToSql(buff, fields, " and ean_company_code = ? ", instBeanData.getIEanCompanyCode());
            criteria += addStringFieldToSql(buff, fields, " and ean_installation_id = ? ", instBeanData.getIEanInstallationId());
            addStringFieldToSql(buff, fields, " and network = ? ", instBeanData.getINetwork());
            // Both EAN parts must be filled and network only narrows. The ParameterException
            // thrown here is caught below, so callers receive it wrapped in a DAOException.
            if (criteria < 2) {
                throw new ParameterException("EAN-kodens f\u00f6retagskod och anl\u00e4ggningsdel m\u00e5ste anges.");
            }
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            // Only the first row is used, and with several matches the query has no order by to
            // decide which comes first.
            if (rs.next()) {
                return str(rs, 1);
            }
            return null;
        } catch (Exception e) {
            throw daoException("searchInstallationIdByEanCode", e);
        } finally {
            close(rs, stmt);
        }
    }

    public String searchInstallationIdByInstallationIdOld(String installationIdOld, Connection conn) throws DAOException {
        return selectString("select installation_id from anladm.INFO_INSTALLATION where installation_id_old = ?", installationIdOld, conn,
                "searchInstallationIdByInstallationIdOld");
    }

    public String searchInstallationIdOldByInstallationId(String installationId, Connection conn) throws DAOException {
        return selectString("select installation_id_old from anladm.INFO_INSTALLATION where installation_id = ?", installationId, conn,
                "searchInstallationIdOldByInstallationId");
    }

    /**
     * First column of the first row for one string parameter, "" when there is no row.
     */
    private String selectString(String sql, String param, Connection conn, String method) throws DAOException {
        // No row gives "", not null as in searchInstallationIdByEanCode; a null param is bound as
        // given.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, param);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return str(rs, 1);
            }
            return "";
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * The district most of the installations on the GIS server belong to, "" when none.
     */
    public String getDistrictIdByGisServerId(String gisServerId, Connection conn) throws DAOException {
        // Groups the installations by district, most frequent first and ties by district name, and
        // selectString takes the first row; districts A, A, B give A.
        return selectString("select district from anladm.INFO_INSTALLATION where gis_server_id = ? and district is not null "
                + "group by district order by count(*) desc, district", gisServerId, conn, "getDistrictIdByGisServerId");
    }

    // ------------------------------------------------------------------------------------------
    // Properties, servis, history
    // ------------------------------------------------------------------------------------------

    /**
     * Properties matching the property fields of the installation (property number, block, plot,
     * county, municipality, parish), as PropertyBeanData.
     */
    public Collection searchProperty(InstallationBeanData installationBeanData, Connection conn) throws DAOException {
        // Copies the installation's property fields into a property filter and delegates, so both
        // entry points search identically.
        PropertyBeanData filter = new PropertyBeanData();
        filter.setPPropertyNo(installationBeanData.getIPropertyNo());
        filter.setPBlock(installationBeanData.getIBlock());
        filter.setPPlot(installationBeanData.getIPlot());
        filter.setPCounty(installationBeanData.getICounty());
        filter.setPMunicipality(installationBeanData.getIMunicipality());
        filter.setPParish(installationBeanData.getIParish());
        return searchPropertyForInstallation(filter, conn);
    }

    /**
     * Properties for an installation: block and plot as case-insensitive prefixes, the codes
     * exactly. At most MAX_ROW_SIZE rows, ordered by block and plot.
     */
    public Collection searchPropertyForInstallation(PropertyBeanData propertyBeanData, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        StringBuffer buff = new StringBuffer(300);
        Vector fields = new Vector();
        try {
            buff.append("select PROPERTYNO, BLOCK, PLOT, COUNTY, MUNICIPALITY, PARISH, INFORMATION from anladm.INFO_PROPERTY where 1=1 ");
            // Every property field counts as a criterion here, the codes as well as the block and
            // plot.
            int criteria = 0;
            criteria += addStringFieldToSql(buff, fields, " and PROPERTYNO = ? ", propertyBeanData.getPPropertyNo());
            criteria += addStringFieldToSql(buff, fields, " and upper(BLOCK) like upper(?%) ", propertyBeanData.getPBlock());
            criteria += addStringFieldToSql(buff, fields, " and upper(PLOT) like upper(?%) ", propertyBeanData.getPPlot());
            criteria += addStringFieldToSql(buff, fields, " and COUNTY = ? ", propertyBeanData.getPCounty());
            criteria += addStringFieldToSql(buff, fields, " and MUNICIPALITY = ? ", propertyBeanData.getPMunicipality());
            criteria += addStringFieldToSql(buff, fields, " and PARISH = ? ", propertyBeanData.getPParish());
            // A search with no criterion is refused; the ParameterException is caught below and
            // reaches the caller wrapped in a DAOException.
            if (criteria == 0) {
                throw new ParameterException("Du m\u00e5ste ange ett s\u00f6kvillkor f\u00f6r att kunna s\u00f6ka upp en fastighet.");
            }
            buff.append(" order by BLOCK, PLOT");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                PropertyBeanData property = new PropertyBeanData();
                property.setPPropertyNo(str(rs, ++i));
                property.setPBlock(str(rs, ++i));
                property.setPPlot(str(rs, ++i));
                property.setPCounty(str(rs, ++i));
                property.setPMunicipality(str(rs, ++i));
                property.setPParish(str(rs, ++i));
                property.setPInformation(str(rs, ++i));
                result.add(property);
            }
        } catch (Exception e) {
            throw daoException("searchPropertyForInstallation", e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * Key numbers of the customer keys currently on the installation's property, in key number
     * order.
     */
    public Collection getKeyNumberForInstallation(InstallationBeanData installationBeanData, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector keys = new Vector();
        try {
            // Only property-key links without an end date are read, so keys handed back from the
            // property are left out.
            stmt = conn.prepareStatement("select ck.CKE_KEYNUMBER from NORA.NORA_PROPERTY_KEY pk, NORA.NORA_CUSTOMER_KEY ck "
                    + "where pk.PROPERTYNO = ? and pk.CKE_ID = ck.CKE_ID and pk.PK_END_DATE is null order by ck.CKE_KEYNUMBER");
            stmt.setString(1, installationBeanData.getIPropertyNo());
            rs = stmt.executeQuery();
            while (rs.next()) {
                keys.add(str(rs, 1));
            }
        } catch (Exception e) {
            throw daoException("getKeyNumberForInstallation", e);
        } finally {
            close(rs, stmt);
        }
        return keys;
    }

    /**
     * Servis connections by servis number, GIS server id (exactly) or street (prefix), as
     * ServisBeanData holding the key and the main fields; a search without any criterion is
     * refused with a ParameterException.
     */
    public Collection searchServis(ServisBeanData servisBeanData, Connection conn) throws ApplicationException, ConstraintException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        StringBuffer buff = new StringBuffer(300);
        Vector fields = new Vector();
        int criteria = 0;
        try {
            buff.append("select SERVISNO, GIS_SERVER_ID, STREET, SERVIS_TYPE, CABLE_TYPE, FUSE from anladm.INFO_SERVIS where 1=1 ");
            criteria += addStringFieldToSql(buff, fields, " and SERVISNO = ? ", servisBeanData.getSServisNo());
            criteria += addStringFieldToSql(buff, fields, " and GIS_SERVER_ID = ? ", servisBeanData.getSGisServerId());
            criteria += addStringFieldToSql(buff, fields, " and upper(STREET) like upper(?%) ", servisBeanData.getSStreet());
        } catch (Exception e) {
            throw daoException("searchServis", e);
        }
        // Unlike the other searches, this check sits outside the try, so the ParameterException
        // reaches the caller unwrapped, as the throws clause allows.
        if (criteria == 0) {
            throw new ParameterException("Du m\u00e5ste ange ett s\u00f6kvillkor f\u00f6r att kunna s\u00f6ka upp en servis.");
        }
        try {
            buff.append(" order by SERVISNO, GIS_SERVER_ID");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            stmt.setMaxRows(MAX_ROW_SIZE);
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                ServisBeanData servis = new ServisBeanData();
                servis.setSServisNo(str(rs, ++i));
                servis.setSGisServerId(str(rs, ++i));
                servis.setSStreet(str(rs, ++i));
                servis.setSServisType(str(rs, ++i));
                servis.setSCableType(str(rs, ++i));
                servis.setSFuse(str(rs, ++i));
                result.add(servis);
            }
        } catch (Exception e) {
            throw daoException("searchServis", e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * The latest value of a date column of a table, as 'YYYY-MM-DD HH24:MI:SS', "" when the table
     * is empty. Column and table go into the SQL text, so only plain (schema-qualified) names are
     * accepted.
     */
    public String getModifiedDate(String columnName, String tableName, Connection conn) throws ApplicationException {
        // Names are checked against letters, digits and underscore, the table optionally with one
        // schema prefix, because they go into the SQL text and cannot be bound;
        // "anladm.INFO_INSTALLATION" passes and "a b" is refused.
        if (columnName == null || tableName == null || !columnName.matches("[A-Za-z0-9_]+") || !tableName.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)?")) {
            throw new ParameterException("Ogiltigt kolumn- eller tabellnamn.");
        }
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select to_char(max(" + columnName + "),'YYYY-MM-DD HH24:MI:SS') from " + tableName);
            // max over an empty table still returns one row holding NULL, which str turns into "".
            if (rs.next()) {
                return str(rs, 1);
            }
            return "";
        } catch (Exception e) {
            throw daoException("getModifiedDate", e);
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * The status date the installation of the case had before its latest status date change, from
     * the installation history; "" when there is no such change.
     */
    public String getOldValueFromHistory(CaseBeanData caseBeanData, Connection conn) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The correlated subquery picks, for the same installation, network and column, the
            // row with the latest timestamp; several rows sharing that timestamp would all match
            // and only the first read is used.
            stmt = conn.prepareStatement("select hi.OLD_VALUE from anladm.HIST_INSTALLATION hi where hi.INSTALLATION_ID = ? and hi.NETWORK = ? "
                    + "and hi.COLUMNNAME = ? and hi.TIMESTAMP = (select max(timestamp) from anladm.HIST_INSTALLATION "
                    + "where installation_id = hi.installation_id and network = hi.network and columnname = hi.columnname)");
            stmt.setString(1, caseBeanData.getIInstallationId());
            stmt.setString(2, caseBeanData.getINetwork());
            // The column name is bound as a value here, so it is compared with COLUMNNAME rather
            // than placed in the SQL.
            stmt.setString(3, HIST_COLUMN_STATUS_DATE);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // datePart keeps only the date of the stored old value, so '2019-04-01 00:00:00'
                // comes back as '2019-04-01'.
                return datePart(str(rs, 1));
            }
            return "";
        } catch (Exception e) {
            // The method declares no checked exception, so the failure is logged and thrown as an
            // EJBException whose cause is the DAOException.
            BaseLogHandler.error(CLASS_NAME, false, e);
            throw new EJBException(daoException("getOldValueFromHistory", e));
        } finally {
            close(rs, stmt);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Values valid at a date
    // ------------------------------------------------------------------------------------------

    /**
     * Debit system of the tariff the installation has at the date ('YYYY-MM-DD'), "" when it has
     * none then.
     */
    public String getDebitSystemId(String installationId, String network, String date, Connection conn) throws DAOException, ParameterException {
        if (StringUtil.isBlank(installationId) || StringUtil.isBlank(date)) {
            throw new ParameterException("Anl\u00e4ggningsnummer och datum m\u00e5ste anges.");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(300);
        Vector fields = new Vector();
        try {
            buff.append("select p.DEBIT_SYSTEM_ID from anladm.INFO_INST_TARIFF it, anladm.INFO_PRODUCT p ");
            buff.append("where it.TARIFF_ID = p.PRODUCT_ID and it.INSTALLATION_ID = ? ");
            buff.append("and it.START_DATE <= to_date(?,'YYYY-MM-DD') and (it.END_DATE is null or it.END_DATE >= to_date(?,'YYYY-MM-DD')) ");
            // Parameters follow the SQL: installation id, then the date twice for the start and
            // end bounds; the network pair comes last because its condition is appended after
            // them. A date of '2021-06-30 08:00:00' is bound as '2021-06-30'.
            fields.add("S");
            fields.add(installationId);
            fields.add("S");
            fields.add(datePart(date));
            fields.add("S");
            fields.add(datePart(date));
            addStringFieldToSql(buff, fields, " and it.NETWORK = ? ", network);
            // Latest start first, so when tariff periods overlap the one started last is used.
            buff.append(" order by it.START_DATE desc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return str(rs, 1);
            }
            return "";
        } catch (Exception e) {
            throw daoException("getDebitSystemId", e);
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * The concession area of a network, "" when the network has none.
     */
    public String findConcessionArea(String networkId, Connection conn) throws DAOException {
        // When the network has several concession areas, the alphabetically first one is returned.
        return selectString("select CONCESSION_AREA from anladm.LIST_NETWORK_CONCESSION_AREA where NETWORK = ? order by CONCESSION_AREA",
                networkId, conn, "findConcessionArea");
    }

    /**
     * First column of the first row of a query taking an installation id and, twice, a date.
     */
    private String selectAtDate(String sql, String installationId, Date date, Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, installationId);
            // The same date fills both bounds; the queries compare it with trunc(...), so a period
            // starting later that same day still counts.
            stmt.setDate(2, date);
            stmt.setDate(3, date);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return str(rs, 1);
            }
            return "";
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * Product code of the tariff the installation has at the date, "" when none.
     */
    public String findTariffByDate(String installationId, Date date, Connection conn) throws DAOException {
        return selectAtDate("select p.PRODUCT_CODE from anladm.INFO_INST_TARIFF it, anladm.INFO_PRODUCT p where it.TARIFF_ID = p.PRODUCT_ID "
                + "and it.INSTALLATION_ID = ? and trunc(it.START_DATE) <= ? and (it.END_DATE is null or trunc(it.END_DATE) >= ?) order by it.START_DATE desc",
                installationId, date, conn, "findTariffByDate");
    }

    /**
     * Fuse class code the installation has at the date, "" when none.
     */
    public String findFuseSizeByDate(String installationId, Date date, Connection conn) throws DAOException {
        return selectAtDate("select fc.FUSE_CLASS_CODE from anladm.INFO_INST_FUSE_CLASS ifc, anladm.INFO_FUSE_CLASS fc where ifc.FUSE_CLASS_ID = fc.FUSE_CLASS_ID "
                + "and ifc.INSTALLATION_ID = ? and trunc(ifc.START_DATE) <= ? and (ifc.END_DATE is null or trunc(ifc.END_DATE) >= ?) order by ifc.START_DATE desc",
                installationId, date, conn, "findFuseSizeByDate");
    }

    /**
     * Status of the customer period running at the date, "" when none.
     */
    public String findCustStatusByDate(String installationId, Date date, Connection conn) throws DAOException {
        return selectAtDate("select ic.STATUS from anladm.INFO_INST_CUSTOMER ic where ic.INSTALLATION_ID = ? "
                + "and trunc(ic.START_DATE) <= ? and (ic.END_DATE is null or trunc(ic.END_DATE) >= ?) order by ic.START_DATE desc",
                installationId, date, conn, "findCustStatusByDate");
    }

    /**
     * Calculation (settlement) method of the installation at the date, "" when none.
     */
    public String findSettlementTypeByDate(String installId, Date date, Connection conn) throws DAOException {
        return selectAtDate("select cm.CALCULATION_METHOD from anladm.INFO_INST_CALC_METHOD cm where cm.INSTALLATION_ID = ? "
                + "and trunc(cm.START_DATE) <= ? and (cm.END_DATE is null or trunc(cm.END_DATE) >= ?) order by cm.START_DATE desc",
                installId, date, conn, "findSettlementTypeByDate");
    }

    /**
     * Latest verification date of the installation ('YYYY-MM-DD'), limited to the network of the
     * measurand when one is given; "" when never verified.
     */
    public String searchMaxVerificationDateForInstallation(String installationId, String measurandId, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer("select to_char(max(v.VERIFICATION_DATE),'YYYY-MM-DD') from anladm.INFO_VERIFICATION v where v.INSTALLATION_ID = ? ");
        try {
            // The network filter and its second parameter are added under the same test, so
            // placeholder 2 exists exactly when it is bound.
            if (!StringUtil.isBlank(measurandId)) {
                buff.append("and v.NETWORK in (select NETWORK from anladm.INFO_INST_MEASURAND where INSTALLATION_ID = v.INSTALLATION_ID and MEASURAND_ID = ?)");
            }
            stmt = conn.prepareStatement(buff.toString());
            stmt.setString(1, installationId);
            if (!StringUtil.isBlank(measurandId)) {
                stmt.setString(2, measurandId);
            }
            rs = stmt.executeQuery();
            if (rs.next()) {
                // max gives one row even when nothing matches, holding NULL, which becomes "".
                return str(rs, 1);
            }
            return "";
        } catch (Exception e) {
            throw daoException("searchMaxVerificationDateForInstallation", e);
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * Id of the grid price area of the concession area at the date.
     *
     * @throws DataNotFoundException when the concession area has none at that date
     */
    public String getGridPriceAreaForConcession(String concessionAreaId, String date, Connection conn) throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement("select cg.GRID_PRICE_AREA_ID from anladm.INFO_CONC_AREA_GRID_PRICE_AREA cg where cg.CONCESSION_AREA = ? "
                    + "and cg.START_DATE <= to_date(?,'YYYY-MM-DD') and (cg.END_DATE is null or cg.END_DATE >= to_date(?,'YYYY-MM-DD')) order by cg.START_DATE desc");
            stmt.setString(1, concessionAreaId);
            // Both bounds get the date part only; with no row the method falls through to the
            // DataNotFoundException after finally.
            stmt.setString(2, datePart(date));
            stmt.setString(3, datePart(date));
            rs = stmt.executeQuery();
            if (rs.next()) {
                return str(rs, 1);
            }
        } catch (Exception e) {
            throw daoException("getGridPriceAreaForConcession", e);
        } finally {
            close(rs, stmt);
        }
        // Reached only when no row matched; a found value returns from inside the try, and the
        // finally has already closed the statement either way.
        throw new DataNotFoundException("Objektet saknas.");
    }

    /**
     * The grid price area the installation has at the date.
     *
     * @throws DataNotFoundException when it has none at that date
     */
    public GridPriceAreaBeanData getGridPriceAreaForInstallation(String installationId, String network, String date, Connection conn)
            throws DAOException, DataNotFoundException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement("select g.GRID_PRICE_AREA_ID, g.GRID_PRICE_AREA_CODE, g.GRID_PRICE_AREA_NAME, "
                    + "to_char(ig.START_DATE,'YYYY-MM-DD'), to_char(ig.END_DATE,'YYYY-MM-DD') "
                    + "from anladm.INFO_INST_GRID_PRICE_AREA ig, anladm.INFO_GRID_PRICE_AREA g where ig.GRID_PRICE_AREA_ID = g.GRID_PRICE_AREA_ID "
                    + "and ig.INSTALLATION_ID = ? and ig.NETWORK = ? "
                    + "and ig.START_DATE <= to_date(?,'YYYY-MM-DD') and (ig.END_DATE is null or ig.END_DATE >= to_date(?,'YYYY-MM-DD')) order by ig.START_DATE desc");
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            // The same date fills both bounds, so the period that started last among those
            // covering the date is returned.
            stmt.setString(3, datePart(date));
            stmt.setString(4, datePart(date));
            rs = stmt.executeQuery();
            if (rs.next()) {
                int i = 0;
                GridPriceAreaBeanData data = new GridPriceAreaBeanData();
                data.setGpaGridPriceAreaId(str(rs, ++i));
                data.setGpaGridPriceAreaCode(str(rs, ++i));
                data.setGpaGridPriceAreaName(str(rs, ++i));
                data.setGpaStartDate(str(rs, ++i));
                data.setGpaEndDate(str(rs, ++i));
                return data;
            }
        } catch (Exception e) {
            throw daoException("getGridPriceAreaForInstallation", e);
        } finally {
            close(rs, stmt);
        }
        throw new DataNotFoundException("Objektet saknas.");
    }

    /**
     * Last start of a successful run of the batch (application id) in arendeadm.batchresults, on
     * the ArendeDB connection; null when it never ran successfully.
     */
    public Date getLastDateOfSendBatch(Connection conn, String typOfFile) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = conn.prepareStatement("select max(startdate) from arendeadm.batchresults where appid = ? and status = ?");
            // A non-numeric typOfFile makes parseInt throw, and that is caught below and wrapped
            // as a DAOException.
            stmt.setInt(1, Integer.parseInt(typOfFile));
            stmt.setInt(2, BATCH_STATUS_OK);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // An aggregate always returns one row, so rs.next() is true even with no
                // successful run; getDate then returns null for the NULL max.
                return rs.getDate(1);
            }
            return null;
        } catch (Exception e) {
            throw daoException("getLastDateOfSendBatch", e);
        } finally {
            close(rs, stmt);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Installed meters (anladm.INFO_INST_METER)
    // ------------------------------------------------------------------------------------------

    /**
     * Meter periods matching installation id, network and meter number (those filled), with the
     * extra condition and order given; maxRows above 0 caps the rows. A filter without installation
     * id and meter number gives an empty result.
     */
    private Vector selectInstMeters(InstMeterBeanData filter, String condition, String[] conditionDates, String orderBy, int maxRows,
            Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        StringBuffer buff = new StringBuffer(500);
        Vector fields = new Vector();
        try {
            buff.append("select im.installation_id, im.network, im.meterno, to_char(im.start_date,'YYYY-MM-DD'), to_char(im.end_date,'YYYY-MM-DD'), ");
            buff.append("i.street, i.streetno, i.letter, i.concession_area ");
            buff.append("from anladm.INFO_INST_METER im left outer join anladm.INFO_INSTALLATION i ");
            buff.append("on i.installation_id = im.installation_id and i.network = im.network where 1=1 ");
            // Installation id and meter number are the keys and at least one must be filled;
            // network only narrows.
            int keys = 0;
            keys += addStringFieldToSql(buff, fields, " and im.installation_id = ? ", filter.getImInstallationId());
            keys += addStringFieldToSql(buff, fields, " and im.meterno = ? ", filter.getImMeterNo());
            addStringFieldToSql(buff, fields, " and im.network = ? ", filter.getImNetwork());
            if (keys == 0) {
                return result;
            }
            // The condition is appended after the key conditions and its dates after their values,
            // keeping placeholder order; each date is cut to 'YYYY-MM-DD' to match to_date.
            if (condition != null) {
                buff.append(condition);
                for (int d = 0; conditionDates != null && d < conditionDates.length; d++) {
                    fields.add("S");
                    fields.add(datePart(conditionDates[d]));
                }
            }
            buff.append(" order by ").append(orderBy);
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            // A cap of 1 together with the order by is how the callers take only the first period.
            if (maxRows > 0) {
                stmt.setMaxRows(maxRows);
            }
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                InstMeterBeanData data = new InstMeterBeanData();
                data.setImInstallationId(str(rs, ++i));
                data.setImNetwork(str(rs, ++i));
                data.setImMeterNo(str(rs, ++i));
                data.setImStartDate(str(rs, ++i));
                data.setImEndDate(str(rs, ++i));
                String street = str(rs, ++i);
                String streetNo = str(rs, ++i);
                String letter = str(rs, ++i);
                // Street, a space, then number and letter together: "Main", "12", "B" give "Main
                // 12B"; trim leaves "" when the outer join found no installation.
                data.setImInstAddress((street + " " + streetNo + letter).trim());
                data.setImConcessionArea(str(rs, ++i));
                result.add(data);
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * The start date is part of the key, so two periods of the same meter on one installation give
     * different keys.
     */
    private static Vector toInstMeterKeys(Collection meters) {
        Vector keys = new Vector(meters.size());
        for (Iterator it = meters.iterator(); it.hasNext();) {
            InstMeterBeanData data = (InstMeterBeanData) it.next();
            keys.add(new InstMeterPK(data.getImInstallationId(), data.getImNetwork(), data.getImMeterNo(), data.getImStartDate()));
        }
        return keys;
    }

    /**
     * Every meter period, the latest first.
     */
    public Collection searchInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        return searchInstMeters(instMeterBeanData, true, conn);
    }

    /**
     * Every meter period; ordered by start date (latest first) or, with orderByStartDate false, by
     * meter number and then start date.
     */
    public Collection searchInstMeters(InstMeterBeanData instMeterBeanData, boolean orderByStartDate, Connection conn) throws DAOException {
        return selectInstMeters(instMeterBeanData, null, null, orderByStartDate ? "im.start_date desc, im.meterno" : "im.meterno, im.start_date desc", 0,
                conn, "searchInstMeters");
    }

    /**
     * Meter periods that have ended.
     */
    public Collection searchInactiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        // end_date <= sysdate treats a period ending exactly now as ended, the counterpart of
        // activeClause's end_date > sysdate.
        return selectInstMeters(instMeterBeanData, " and im.end_date is not null and im.end_date <= sysdate ", null, "im.end_date desc, im.meterno", 0,
                conn, "searchInactiveInstMeters");
    }

    /**
     * Meter periods running today.
     */
    public Collection searchActiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        return selectInstMeters(instMeterBeanData, activeClause("im"), null, "im.start_date desc, im.meterno", 0, conn, "searchActiveInstMeters");
    }

    /**
     * The running meter periods that started last on their installation.
     */
    public Collection searchLatestActiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        // The subquery finds the latest start among the installation's running periods; every
        // running period starting then is returned, ordered by meter number.
        return selectInstMeters(instMeterBeanData, activeClause("im")
                + " and im.start_date = (select max(start_date) from anladm.INFO_INST_METER where installation_id = im.installation_id and network = im.network "
                + "and start_date <= sysdate and (end_date is null or end_date > sysdate)) ", null, "im.meterno", 0, conn, "searchLatestActiveInstMeters");
    }

    /**
     * The ended meter periods that ended last on their installation.
     */
    public Collection searchLatestInActiveInstMeters(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        // Among the ended periods, only those with the installation's latest end date remain,
        // which can be several meters removed at the same moment.
        return selectInstMeters(instMeterBeanData, " and im.end_date is not null and im.end_date <= sysdate "
                + " and im.end_date = (select max(end_date) from anladm.INFO_INST_METER where installation_id = im.installation_id and network = im.network "
                + "and end_date <= sysdate) ", null, "im.meterno", 0, conn, "searchLatestInActiveInstMeters");
    }

    /**
     * Meter periods ending on the end date of the filter.
     */
    public Collection searchInstMetersByEndDate(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        // The filter's end date doubles as the condition value, while its installation id, network
        // and meter number still filter as usual.
        return selectInstMeters(instMeterBeanData, " and trunc(im.end_date) = to_date(?,'YYYY-MM-DD') ", new String[] {instMeterBeanData.getImEndDate() },
                "im.meterno", 0, conn, "searchInstMetersByEndDate");
    }

    /**
     * Meter periods starting on the start date of the filter.
     */
    public Collection searchInstMetersByStartDate(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException {
        // trunc on the column compares whole days, so any start time on the given date matches.
        return selectInstMeters(instMeterBeanData, " and trunc(im.start_date) = to_date(?,'YYYY-MM-DD') ", new String[] {instMeterBeanData.getImStartDate() },
                "im.meterno", 0, conn, "searchInstMetersByStartDate");
    }

    /**
     * Meter periods, the latest first, at most concessionAreaLimit of them (no limit when 0 or
     * less); 1 gives the latest period of the meter or installation.
     */
    public Collection searchInstMetersNew(InstMeterBeanData instMeterBeanData, int concessionAreaLimit, Connection conn) throws DAOException {
        // The limit is passed as the row cap; with latest start first, a cap of 1 yields only the
        // newest period.
        return selectInstMeters(instMeterBeanData, null, null, "im.start_date desc, im.meterno", concessionAreaLimit, conn, "searchInstMetersNew");
    }

    /**
     * Key of one meter period: the one starting on the filter's start date, or without one the
     * running period that started last.
     *
     * @throws DataNotFoundException when there is no such period
     */
    public InstMeterPK searchInstMeter(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException, DataNotFoundException {
        Vector found;
        if (StringUtil.isBlank(instMeterBeanData.getImStartDate())) {
            // Without a start date, the running period that started last is taken by the cap of 1
            // and the latest-first order.
            found = selectInstMeters(instMeterBeanData, activeClause("im"), null, "im.start_date desc", 1, conn, "searchInstMeter");
        } else {
            found = selectInstMeters(instMeterBeanData, " and trunc(im.start_date) = to_date(?,'YYYY-MM-DD') ",
                    new String[] {instMeterBeanData.getImStartDate() }, "im.start_date desc", 1, conn, "searchInstMeter");
        }
        if (found.isEmpty()) {
            throw new DataNotFoundException("Objektet saknas.");
        }
        // The first bean of the one-row result is turned into its key.
        return (InstMeterPK) toInstMeterKeys(found).get(0);
    }

    /**
     * Keys of the meter periods that started on or before the filter's start date and are still
     * running.
     *
     * @throws DataNotFoundException when there is none
     */
    public Collection getActiveInstMeterByStartDate(InstMeterBeanData instMeterBeanData, Connection conn) throws DAOException, DataNotFoundException {
        Collection found = getActiveInstMeterDataByStartDate(instMeterBeanData, conn);
        if (found.isEmpty()) {
            throw new DataNotFoundException("Objektet saknas.");
        }
        return toInstMeterKeys(found);
    }

    /**
     * The meter periods that started on or before the filter's start date (any date when blank)
     * and are still running; a far start date such as 2099-01-01 gives all running meters.
     */
    public Collection getActiveInstMeterDataByStartDate(InstMeterBeanData instMeterBeanData, Connection connection) throws DAOException, DataNotFoundException {
        if (StringUtil.isBlank(instMeterBeanData.getImStartDate())) {
            // Only the end date is tested here, so periods that have not started yet are returned
            // as well.
            return selectInstMeters(instMeterBeanData, " and (im.end_date is null or im.end_date > sysdate) ", null, "im.start_date desc, im.meterno", 0,
                    connection, "getActiveInstMeterDataByStartDate");
        }
        return selectInstMeters(instMeterBeanData, " and im.start_date <= to_date(?,'YYYY-MM-DD') and (im.end_date is null or im.end_date > sysdate) ",
                new String[] {instMeterBeanData.getImStartDate() }, "im.start_date desc, im.meterno", 0, connection, "getActiveInstMeterDataByStartDate");
    }

    /**
     * Decimal capacity of each of the meters, keyed by meter number; meters without one are left
     * out.
     */
    public HashMap getMeterCapacityDecimalForInstMeters(ArrayList meterNumbers, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        HashMap result = new HashMap();
        try {
            // One statement is prepared once and re-executed for each meter number.
            stmt = conn.prepareStatement("select CAPACITY_DECIMAL from anladm.INFO_METER where METERNO = ?");
            for (Iterator it = meterNumbers.iterator(); it.hasNext();) {
                String meterNo = (String) it.next();
                // Blank numbers are skipped; a repeated number is skipped only when a capacity was
                // already found for it, since only found meters enter the map.
                if (StringUtil.isBlank(meterNo) || result.containsKey(meterNo)) {
                    continue;
                }
                stmt.setString(1, meterNo);
                rs = stmt.executeQuery();
                if (rs.next() && rs.getString(1) != null) {
                    result.put(meterNo, rs.getString(1));
                }
                // Each result set is closed before the next execution, and rs is set to null so
                // finally does not close it again.
                rs.close();
                rs = null;
            }
        } catch (Exception e) {
            throw daoException("getMeterCapacityDecimalForInstMeters", e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    // ------------------------------------------------------------------------------------------
    // Measurands (anladm.INFO_INST_MEASURAND)
    // ------------------------------------------------------------------------------------------

    private Vector selectInstMeasurands(InstMeasurandBeanData filter, String condition, Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector result = new Vector();
        StringBuffer buff = new StringBuffer(500);
        Vector fields = new Vector();
        try {
            buff.append("select im.installation_id, im.network, to_char(im.meter_start_date,'YYYY-MM-DD'), im.meterno, im.function_id, im.counterno, ");
            buff.append("im.measurand_id, to_char(im.start_date,'YYYY-MM-DD'), to_char(im.end_date,'YYYY-MM-DD'), im.sum_id, im.impulse_value, im.debit_constant ");
            buff.append("from anladm.INFO_INST_MEASURAND im where 1=1 ");
            // Installation, meter and measurand are the keys and at least one must be filled;
            // network, counter and function below only narrow.
            int keys = 0;
            keys += addStringFieldToSql(buff, fields, " and im.installation_id = ? ", filter.getImdInstallationId());
            keys += addStringFieldToSql(buff, fields, " and im.meterno = ? ", filter.getImdMeterNo());
            keys += addStringFieldToSql(buff, fields, " and im.measurand_id = ? ", filter.getImdMeasurandId());
            if (keys == 0) {
                return result;
            }
            addStringFieldToSql(buff, fields, " and im.network = ? ", filter.getImdNetwork());
            addStringFieldToSql(buff, fields, " and im.counterno = ? ", filter.getImdCounterNo());
            addStringFieldToSql(buff, fields, " and im.function_id = ? ", filter.getImdFunctionId());
            if (condition != null) {
                buff.append(condition);
            }
            // Latest start first, counters in ascending order within the same start.
            buff.append(" order by im.start_date desc, im.counterno");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                InstMeasurandBeanData data = new InstMeasurandBeanData();
                data.setImdInstallationId(str(rs, ++i));
                data.setImdNetwork(str(rs, ++i));
                data.setImdMeterStartDate(str(rs, ++i));
                data.setImdMeterNo(str(rs, ++i));
                data.setImdFunctionId(str(rs, ++i));
                data.setImdCounterNo(str(rs, ++i));
                data.setImdMeasurandId(str(rs, ++i));
                data.setImdStartDate(str(rs, ++i));
                data.setImdEndDate(str(rs, ++i));
                data.setImdSumId(str(rs, ++i));
                data.setImdImpulseValue(str(rs, ++i));
                data.setImdDebitConstant(str(rs, ++i));
                result.add(data);
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    /**
     * Every measurand period matching the filled fields, the latest first.
     */
    public Collection searchInstMeasurand(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException {
        return selectInstMeasurands(instMeasurandBeanData, null, conn, "searchInstMeasurand");
    }

    /**
     * The measurand periods running today.
     */
    public Collection searchActiveInstMeasurand(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException {
        return selectInstMeasurands(instMeasurandBeanData, activeClause("im"), conn, "searchActiveInstMeasurand");
    }

    /**
     * Fills the measuring point of the rows (ordered by counter number) into the VO: the first row
     * gives measurand, meter, counter, network, function, capacity, constant and installation, the
     * second the LL measurand and counter. Returns whether any row was read.
     */
    private boolean fillMeasurandInfo(MeterReadingVO mrvo, PreparedStatement stmt) throws SQLException {
        // The statement is left open because the caller owns it and closes it in its own finally.
        ResultSet rs = null;
        try {
            rs = stmt.executeQuery();
            int row = 1;
            while (rs.next()) {
                // Row 1 fills the main fields and row 2 the LL fields; rows after the second are
                // read and ignored, so with counters 1, 2 and 3 counter 3 is dropped.
                if (row == 1) {
                    mrvo.setMeasurandId(str(rs, 1));
                    mrvo.setMeterNo(str(rs, 2));
                    mrvo.setCounterNo(str(rs, 3));
                    mrvo.setNetwork(str(rs, 4));
                    mrvo.setFunctionId(str(rs, 5));
                    mrvo.setCapacity(str(rs, 6));
                    mrvo.setConstant(str(rs, 7));
                    mrvo.setInstallationId(str(rs, 8));
                } else if (row == 2) {
                    mrvo.setMeasurandIdLL(str(rs, 1));
                    mrvo.setCounterNoLL(str(rs, 3));
                }
                row++;
            }
            return row > 1;
        } finally {
            close(rs, null);
        }
    }

    /**
     * fillMeasurandInfo reads these columns by position, so their order is fixed; the outer join
     * keeps measurands whose meter has no INFO_METER row, with capacity then read as "".
     */
    private static final String MEASURAND_INFO_SELECT = "select iim.measurand_id, iim.meterno, iim.counterno, iim.network, iim.function_id, m.capacity, iim.debit_constant, iim.installation_id "
            + "from anladm.INFO_INST_MEASURAND iim left outer join anladm.INFO_METER m on m.meterno = iim.meterno where 1=1 ";

    /**
     * Measuring point of the installation (or meter) in the VO, valid on the VO's reading date or,
     * without one, running now. The VO passed in is filled and returned; with no measuring point
     * it comes back unchanged.
     *
     * @throws LogicException when neither installation id nor meter number is given
     */
    public MeterReadingVO searchInstMeasurandInfo(MeterReadingVO meterReadingVOIn, Connection conn) throws DAOException, LogicException {
        // Network alone is not enough; at least the installation id or the meter number must be
        // given.
        if (StringUtil.isBlank(meterReadingVOIn.getInstallationId()) && StringUtil.isBlank(meterReadingVOIn.getMeterNo())) {
            throw new LogicException("Anl\u00e4ggningsnummer eller m\u00e4tarnummer m\u00e5ste anges.");
        }
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(MEASURAND_INFO_SELECT);
        Vector fields = new Vector();
        try {
            addStringFieldToSql(buff, fields, " and iim.installation_id = ? ", meterReadingVOIn.getInstallationId());
            addStringFieldToSql(buff, fields, " and iim.network = ? ", meterReadingVOIn.getNetwork());
            addStringFieldToSql(buff, fields, " and iim.meterno = ? ", meterReadingVOIn.getMeterNo());
            // Without a reading date, today's running periods are selected through activeClause.
            String readDate = datePart(meterReadingVOIn.getReadDt());
            if (StringUtil.isBlank(readDate)) {
                buff.append(activeClause("iim"));
            } else {
                // The end bound uses >=, so a period ending on the reading date still counts.
                buff.append(" and iim.start_date <= to_date(?,'YYYY-MM-DD') and (iim.end_date is null or iim.end_date >= to_date(?,'YYYY-MM-DD')) ");
                fields.add("S");
                fields.add(readDate);
                fields.add("S");
                fields.add(readDate);
            }
            buff.append(" order by iim.counterno asc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            // The VO passed in is filled in place; when no row is found it keeps the values it
            // came with.
            fillMeasurandInfo(meterReadingVOIn, stmt);
        } catch (Exception e) {
            throw daoException("searchInstMeasurandInfo", e);
        } finally {
            close(null, stmt);
        }
        return meterReadingVOIn;
    }

    /**
     * Measuring point of the latest meter of the installation in the VO, whether running or not;
     * filled into the VO.
     */
    public void searchLatestInstMeasurandInfo(MeterReadingVO meterReadingVO, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(MEASURAND_INFO_SELECT);
        Vector fields = new Vector();
        try {
            // Without an installation id nothing is read and the VO is left as it was.
            if (addStringFieldToSql(buff, fields, " and iim.installation_id = ? ", meterReadingVO.getInstallationId()) == 0) {
                return;
            }
            addStringFieldToSql(buff, fields, " and iim.network = ? ", meterReadingVO.getNetwork());
            addStringFieldToSql(buff, fields, " and iim.meterno = ? ", meterReadingVO.getMeterNo());
            // Two subqueries: per counter the latest measurand start, and per installation the
            // latest meter start, so only the counters of the most recently fitted meter, in their
            // latest version, remain.
            buff.append(" and iim.start_date = (select max(start_date) from anladm.INFO_INST_MEASURAND where installation_id = iim.installation_id ");
            buff.append("and network = iim.network and counterno = iim.counterno) ");
            buff.append(" and iim.meter_start_date = (select max(meter_start_date) from anladm.INFO_INST_MEASURAND where installation_id = iim.installation_id ");
            buff.append("and network = iim.network) ");
            buff.append(" order by iim.counterno asc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            fillMeasurandInfo(meterReadingVO, stmt);
        } catch (Exception e) {
            throw daoException("searchLatestInstMeasurandInfo", e);
        } finally {
            close(null, stmt);
        }
    }

    /**
     * Measuring point of the running meter of the installation in the bean (network and meter
     * number when given), as a new MeterReadingVO; empty when there is none.
     *
     * @throws LogicException when no installation id is given
     */
    public MeterReadingVO searchInstMeasurandInfo(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException, LogicException {
        if (StringUtil.isBlank(instMeasurandBeanData.getImdInstallationId())) {
            throw new LogicException("Anl\u00e4ggningsnummer m\u00e5ste vara satt.");
        }
        MeterReadingVO mrvo = new MeterReadingVO();
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(MEASURAND_INFO_SELECT);
        Vector fields = new Vector();
        try {
            addStringFieldToSql(buff, fields, " and iim.installation_id = ? ", instMeasurandBeanData.getImdInstallationId());
            addStringFieldToSql(buff, fields, " and iim.network = ? ", instMeasurandBeanData.getImdNetwork());
            addStringFieldToSql(buff, fields, " and iim.meterno = ? ", instMeasurandBeanData.getImdMeterNo());
            // Today's running periods only; unlike the VO-based overload there is no reading date
            // to choose another day.
            buff.append(activeClause("iim"));
            buff.append(" order by iim.counterno asc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            fillMeasurandInfo(mrvo, stmt);
        } catch (Exception e) {
            throw daoException("searchInstMeasurandInfo", e);
        } finally {
            close(null, stmt);
        }
        return mrvo;
    }

    /**
     * Measuring point of the meter of the installation that was removed last, as a new
     * MeterReadingVO; empty when no meter has been removed.
     *
     * @throws LogicException when no installation id is given
     */
    public MeterReadingVO searchLatestInActiveInstMeasurandInfo(InstMeasurandBeanData instMeasurandBeanData, Connection conn) throws DAOException, LogicException {
        if (StringUtil.isBlank(instMeasurandBeanData.getImdInstallationId())) {
            throw new LogicException("Anl\u00e4ggningsnummer m\u00e5ste vara satt.");
        }
        MeterReadingVO mrvo = new MeterReadingVO();
        PreparedStatement stmt = null;
        StringBuffer buff = new StringBuffer(MEASURAND_INFO_SELECT);
        Vector fields = new Vector();
        try {
            addStringFieldToSql(buff, fields, " and iim.installation_id = ? ", instMeasurandBeanData.getImdInstallationId());
            addStringFieldToSql(buff, fields, " and iim.network = ? ", instMeasurandBeanData.getImdNetwork());
            addStringFieldToSql(buff, fields, " and iim.meterno = ? ", instMeasurandBeanData.getImdMeterNo());
            // Among periods ended by now, only those with the installation's latest end date
            // remain, so the counters removed together with the last meter are returned.
            buff.append(" and iim.end_date is not null and iim.end_date <= sysdate ");
            buff.append(" and iim.end_date = (select max(end_date) from anladm.INFO_INST_MEASURAND where installation_id = iim.installation_id ");
            buff.append("and network = iim.network and end_date <= sysdate) ");
            buff.append(" order by iim.counterno asc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            fillMeasurandInfo(mrvo, stmt);
        } catch (Exception e) {
            throw daoException("searchLatestInActiveInstMeasurandInfo", e);
        } finally {
            close(null, stmt);
        }
        return mrvo;
    }

    /**
     * Looks the installation up by the external system id of the VO (the installation's old id),
     * on a connection of its own. With setToVO the installation id and network found are written
     * into the VO.
     *
     * @throws LogicException when no installation has that id
     */
    public void populateInstallationIdForExternalId(MeterReadingVO meterReadingVO, boolean setToVO) throws DAOException, LogicException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String externalId = meterReadingVO.getExternalSystemId();
        if (StringUtil.isBlank(externalId)) {
            throw new LogicException("Externt id saknas.");
        }
        try {
            // Opens its own connection by name and closes it in finally, so this is the one method
            // that needs no caller connection.
            conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            stmt = conn.prepareStatement("select installation_id, network from anladm.INFO_INSTALLATION where installation_id_old = ? order by installation_id");
            stmt.setString(1, externalId);
            rs = stmt.executeQuery();
            // When several installations share the old id, the one with the lowest installation id
            // is used.
            if (!rs.next()) {
                throw new LogicException("Hittade ej anl\u00e4ggning med externt id: " + externalId);
            }
            if (setToVO) {
                meterReadingVO.setInstallationId(str(rs, 1));
                // A network already in the VO is kept; only a blank one is filled from the row.
                if (StringUtil.isBlank(meterReadingVO.getNetwork())) {
                    meterReadingVO.setNetwork(str(rs, 2));
                }
            }
        } catch (LogicException le) {
            // LogicException is rethrown as is so the catch below does not wrap it as a database
            // error.
            throw le;
        } catch (Exception e) {
            throw daoException("populateInstallationIdForExternalId", e);
        } finally {
            close(rs, stmt);
            ConnectionFactory.closeConnection(conn);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Actors (anladm.INFO_INST_ACTOR with names from anladm.ACTOR_ROLE)
    // ------------------------------------------------------------------------------------------

    private static final String ACTOR_SELECT = "select iia.installation_id, iia.network, to_char(iia.start_date,'YYYY-MM-DD'), to_char(iia.end_date,'YYYY-MM-DD'), "
            + "iia.actor_id_net, iia.role_id_net, iia.actor_id_bal, iia.role_id_bal, iia.actor_id_del, iia.role_id_del, iia.changed_from_gui, "
            + "bar.name, lar.name "
            + "from anladm.INFO_INST_ACTOR iia "
            + "left outer join anladm.ACTOR_ROLE bar on bar.actor_id = iia.actor_id_bal and bar.role_id = ? "
            + "left outer join anladm.ACTOR_ROLE lar on lar.actor_id = iia.actor_id_del and lar.role_id = ? "
            + "where 1=1 ";

    /** One actor period with the names of its balance responsible and supplier. */
    private static class ActorRow {
        /**
         * Keeps the two joined names beside the bean until the caller picks either the bean or a
         * history VO.
         */
        InstActorBeanData actor = new InstActorBeanData();
        String balName;
        String delName;

        /**
         * Copies only the key, dates, balance and supplier ids and names; the net actor and the
         * role ids are not carried over.
         */
        CompositeHistoryVO toHistory() {
            CompositeHistoryVO vo = new CompositeHistoryVO();
            vo.setIInstallationId(actor.getIaInstallationId());
            vo.setINetwork(actor.getIaNetwork());
            vo.setStartDate(actor.getIaStartDate());
            vo.setEndDate(actor.getIaEndDate());
            vo.setActorIdBal(actor.getIaActorIdBal());
            vo.setActorIdDel(actor.getIaActorIdDel());
            vo.setActorBalName(balName);
            vo.setActorDelName(delName);
            return vo;
        }
    }

    /**
     * Actor periods of the installation and network, with the extra condition (its date parameters
     * are 'YYYY-MM-DD' strings) and order given.
     */
    private List selectActors(String installationId, String network, String condition, String[] conditionDates, String orderBy, Connection conn,
            String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List result = new ArrayList();
        StringBuffer buff = new StringBuffer(ACTOR_SELECT);
        Vector fields = new Vector();
        try {
            // The role pairs go first to match the placeholders in the joins of ACTOR_SELECT.
            fields.add("S");
            fields.add(ROLE_BALANCE_RESPONSIBLE);
            fields.add("S");
            fields.add(ROLE_POWER_SUPPLIER);
            // Without an installation id the query runs only when a condition is given;
            // getChangeActorsList relies on this to read every installation.
            if (addStringFieldToSql(buff, fields, " and iia.installation_id = ? ", installationId) == 0 && condition == null) {
                return result;
            }
            addStringFieldToSql(buff, fields, " and iia.network = ? ", network);
            if (condition != null) {
                buff.append(condition);
                for (int d = 0; conditionDates != null && d < conditionDates.length; d++) {
                    fields.add("S");
                    // Condition values are bound as given, without datePart, so callers pass them
                    // already cut to 'YYYY-MM-DD'.
                    fields.add(conditionDates[d]);
                }
            }
            buff.append(" order by ").append(orderBy);
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            while (rs.next()) {
                int i = 0;
                ActorRow row = new ActorRow();
                row.actor.setIaInstallationId(str(rs, ++i));
                row.actor.setIaNetwork(str(rs, ++i));
                row.actor.setIaStartDate(str(rs, ++i));
                row.actor.setIaEndDate(str(rs, ++i));
                row.actor.setIaActorIdNet(str(rs, ++i));
                row.actor.setIaRoleIdNet(str(rs, ++i));
                row.actor.setIaActorIdBal(str(rs, ++i));
                row.actor.setIaRoleIdBal(str(rs, ++i));
                row.actor.setIaActorIdDel(str(rs, ++i));
                row.actor.setIaRoleIdDel(str(rs, ++i));
                // As in the inst-actor DAO: NULL counts as changed from the GUI, otherwise only 1
                row.actor.setIaChangedFromGui(rs.getString(++i) != null ? 1 == rs.getInt(i) : true);
                row.balName = str(rs, ++i);
                row.delName = str(rs, ++i);
                result.add(row);
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return result;
    }

    private static CompositeHistoryVO firstHistory(List rows) {
        // An empty VO rather than null when there is no row; firstActor returns null instead.
        return rows.isEmpty() ? new CompositeHistoryVO() : ((ActorRow) rows.get(0)).toHistory();
    }

    private static InstActorBeanData firstActor(List rows) {
        return rows.isEmpty() ? null : ((ActorRow) rows.get(0)).actor;
    }

    /**
     * The actor history of the installation in the VO, the latest period first, as
     * CompositeHistoryVO rows.
     */
    public Collection searchActor(CompositeHistoryVO compositeHistoryVO, Connection conn) throws DAOException {
        Vector result = new Vector();
        InstallationBeanData installation = compositeHistoryVO.getInstallationData();
        // A VO without installation data or id gives an empty result without querying.
        if (installation == null || StringUtil.isBlank(installation.getIInstallationId())) {
            return result;
        }
        List rows = selectActors(installation.getIInstallationId(), installation.getINetwork(), null, null, "iia.start_date desc", conn, "searchActor");
        for (Iterator it = rows.iterator(); it.hasNext();) {
            result.add(((ActorRow) it.next()).toHistory());
        }
        return result;
    }

    /**
     * The latest actor period of the installation; empty when it has none.
     */
    public CompositeHistoryVO getActor(InstallationBeanData installation, Connection conn) throws DAOException {
        return firstHistory(selectActors(installation.getIInstallationId(), installation.getINetwork(), null, null, "iia.start_date desc", conn, "getActor"));
    }

    /**
     * The actor period before the latest one; empty when there is none.
     */
    public CompositeHistoryVO getPreviusActor(InstallationBeanData installation, Connection conn) throws DAOException {
        List rows = selectActors(installation.getIInstallationId(), installation.getINetwork(), null, null, "iia.start_date desc", conn, "getPreviusActor");
        // Under latest-first order the second row is the previous period; fewer than two rows give
        // an empty VO.
        return rows.size() < 2 ? new CompositeHistoryVO() : ((ActorRow) rows.get(1)).toHistory();
    }

    /**
     * The actor period running on the installation's status date (today when blank); empty when
     * there is none.
     */
    public CompositeHistoryVO getRecentActor(InstallationBeanData installation, Connection conn) throws DAOException {
        // A blank status date falls back to sysdate, so the period that started last up to now is
        // returned.
        String date = StringUtil.isBlank(installation.getIStatusDate()) ? null : datePart(installation.getIStatusDate());
        List rows = date == null
                ? selectActors(installation.getIInstallationId(), installation.getINetwork(), " and iia.start_date <= sysdate ", null, "iia.start_date desc", conn,
                        "getRecentActor")
                : selectActors(installation.getIInstallationId(), installation.getINetwork(), " and iia.start_date <= to_date(?,'YYYY-MM-DD') ",
                        new String[] {date }, "iia.start_date desc", conn, "getRecentActor");
        return firstHistory(rows);
    }

    /**
     * The first actor period starting after the installation's status date (today when blank);
     * empty when there is none.
     */
    public CompositeHistoryVO getFutureActor(InstallationBeanData installation, Connection conn) throws DAOException {
        String date = StringUtil.isBlank(installation.getIStatusDate()) ? null : datePart(installation.getIStatusDate());
        // Ascending order makes the first row the nearest period starting after the date.
        List rows = date == null
                ? selectActors(installation.getIInstallationId(), installation.getINetwork(), " and iia.start_date > sysdate ", null, "iia.start_date asc", conn,
                        "getFutureActor")
                : selectActors(installation.getIInstallationId(), installation.getINetwork(), " and iia.start_date > to_date(?,'YYYY-MM-DD') ",
                        new String[] {date }, "iia.start_date asc", conn, "getFutureActor");
        return firstHistory(rows);
    }

    /**
     * The latest actor period of the installation, or with a start date in the filter the latest
     * one starting on or before it; null when there is none.
     */
    public InstActorBeanData getLatestInstActor(InstActorBeanData instActorBeanData, Connection conn) throws DAOException {
        String date = datePart(instActorBeanData.getIaStartDate());
        if (StringUtil.isBlank(date)) {
            // Without a start date the latest period overall is returned, future ones included.
            return firstActor(selectActors(instActorBeanData.getIaInstallationId(), instActorBeanData.getIaNetwork(), null, null, "iia.start_date desc", conn,
                    "getLatestInstActor"));
        }
        return firstActor(selectActors(instActorBeanData.getIaInstallationId(), instActorBeanData.getIaNetwork(), " and iia.start_date <= to_date(?,'YYYY-MM-DD') ",
                new String[] {date }, "iia.start_date desc", conn, "getLatestInstActor"));
    }

    /**
     * The actor period before the one starting on the filter's start date (before the latest
     * period when blank); null when there is none.
     */
    public InstActorBeanData getPreviousInstActor(InstActorBeanData instActorBeanData, Connection conn) throws DAOException {
        String date = datePart(instActorBeanData.getIaStartDate());
        if (StringUtil.isBlank(date)) {
            List rows = selectActors(instActorBeanData.getIaInstallationId(), instActorBeanData.getIaNetwork(), null, null, "iia.start_date desc", conn,
                    "getPreviousInstActor");
            return rows.size() < 2 ? null : ((ActorRow) rows.get(1)).actor;
        }
        // Strictly before the date, so the period starting on it is left out and the latest
        // earlier one comes first.
        return firstActor(selectActors(instActorBeanData.getIaInstallationId(), instActorBeanData.getIaNetwork(), " and iia.start_date < to_date(?,'YYYY-MM-DD') ",
                new String[] {date }, "iia.start_date desc", conn, "getPreviousInstActor"));
    }

    /**
     * Actor periods matching the filled fields of the filter (installation, network, start and end
     * date, actor ids), the latest first.
     */
    public Collection findActorsByData(InstActorBeanData instActorBeanDataSearch, Connection conn) throws DAOException {
        StringBuffer condition = new StringBuffer();
        List dates = new ArrayList();
        if (!StringUtil.isBlank(instActorBeanDataSearch.getIaStartDate())) {
            condition.append(" and trunc(iia.start_date) = to_date(?,'YYYY-MM-DD') ");
            dates.add(datePart(instActorBeanDataSearch.getIaStartDate()));
        }
        if (!StringUtil.isBlank(instActorBeanDataSearch.getIaEndDate())) {
            condition.append(" and trunc(iia.end_date) = to_date(?,'YYYY-MM-DD') ");
            dates.add(datePart(instActorBeanDataSearch.getIaEndDate()));
        }
        // Actor ids go into the same list as the dates because selectActors binds every condition
        // value as a string in order; their conditions are appended in that same order.
        String[] actorIds = {instActorBeanDataSearch.getIaActorIdNet(), instActorBeanDataSearch.getIaActorIdBal(), instActorBeanDataSearch.getIaActorIdDel() };
        String[] actorColumns = {"iia.actor_id_net", "iia.actor_id_bal", "iia.actor_id_del" };
        for (int a = 0; a < actorIds.length; a++) {
            if (!StringUtil.isBlank(actorIds[a])) {
                condition.append(" and ").append(actorColumns[a]).append(" = ? ");
                dates.add(actorIds[a]);
            }
        }
        // The installation id is checked only after the condition is built; without it the result
        // is empty even when actor ids are given.
        if (StringUtil.isBlank(instActorBeanDataSearch.getIaInstallationId())) {
            return new ArrayList();
        }
        List rows = selectActors(instActorBeanDataSearch.getIaInstallationId(), instActorBeanDataSearch.getIaNetwork(),
                condition.length() > 0 ? condition.toString() : null, (String[]) dates.toArray(new String[dates.size()]), "iia.start_date desc", conn,
                "findActorsByData");
        ArrayList result = new ArrayList(rows.size());
        for (Iterator it = rows.iterator(); it.hasNext();) {
            result.add(((ActorRow) it.next()).actor);
        }
        return result;
    }

    /**
     * Actor periods of every installation that started or ended on or after the date, as
     * InstActorBeanData ordered by installation and start date.
     */
    public Collection getChangeActorsList(Connection conn, Date sendDate) throws DAOException {
        if (sendDate == null) {
            return new ArrayList();
        }
        // java.sql.Date.toString gives yyyy-mm-dd, which matches the to_date format; it is bound
        // twice, once for each bound.
        String date = sendDate.toString();
        // A null installation id with a condition is the one case in which selectActors reads
        // every installation.
        List rows = selectActors(null, null, " and (iia.start_date >= to_date(?,'YYYY-MM-DD') or iia.end_date >= to_date(?,'YYYY-MM-DD')) ",
                new String[] {date, date }, "iia.installation_id, iia.network, iia.start_date", conn, "getChangeActorsList");
        ArrayList result = new ArrayList(rows.size());
        for (Iterator it = rows.iterator(); it.hasNext();) {
            result.add(((ActorRow) it.next()).actor);
        }
        return result;
    }

    // ------------------------------------------------------------------------------------------
    // Clock and terminal inputs
    // ------------------------------------------------------------------------------------------

    /**
     * The clock period of the installation that started last (with forValidFrom only among those
     * that have started), with the clock's function; null when the installation has no clock.
     */
    public InstallationClockData getLatestInstallationClock(String installationId, String network, boolean forValidFrom, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        StringBuffer buff = new StringBuffer(400);
        Vector fields = new Vector();
        try {
            buff.append("select ic.installation_id, ic.clock_id, c.function_id, to_char(ic.start_date,'YYYY-MM-DD'), to_char(ic.end_date,'YYYY-MM-DD') ");
            buff.append("from anladm.INFO_INST_CLOCK ic left outer join anladm.INFO_CLOCK c on c.clock_id = ic.clock_id where 1=1 ");
            // Without an installation id there is nothing to look up and null is returned.
            if (addStringFieldToSql(buff, fields, " and ic.installation_id = ? ", installationId) == 0) {
                return null;
            }
            addStringFieldToSql(buff, fields, " and ic.network = ? ", network);
            // forValidFrom leaves out periods starting in the future; without it a future clock
            // period can come first.
            if (forValidFrom) {
                buff.append(" and ic.start_date <= sysdate ");
            }
            buff.append(" order by ic.start_date desc");
            stmt = conn.prepareStatement(buff.toString());
            addAllValuesToSql(stmt, fields);
            rs = stmt.executeQuery();
            // Only the first row, the latest start, is read.
            if (rs.next()) {
                int i = 0;
                InstallationClockData clock = new InstallationClockData();
                clock.setInstallationId(str(rs, ++i));
                clock.setClockId(str(rs, ++i));
                clock.setFunctionId(str(rs, ++i));
                clock.setStartDate(str(rs, ++i));
                clock.setEndDate(str(rs, ++i));
                return clock;
            }
            return null;
        } catch (Exception e) {
            throw daoException("getLatestInstallationClock", e);
        } finally {
            close(rs, stmt);
        }
    }

    private Collection selectTerminalInputs(String terminalId, boolean onlyActive, Connection conn, String method) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector keys = new Vector();
        try {
            stmt = conn.prepareStatement("select TERMINAL_ID, INPUTNO from anladm.INFO_TERMINAL_INPUT where TERMINAL_ID = ? "
                    + (onlyActive ? "and END_DATE is null " : "") + "order by INPUTNO");
            stmt.setString(1, terminalId);
            rs = stmt.executeQuery();
            while (rs.next()) {
                keys.add(new TerminalInputPK(str(rs, 1), str(rs, 2)));
            }
        } catch (Exception e) {
            throw daoException(method, e);
        } finally {
            close(rs, stmt);
        }
        return keys;
    }

    /**
     * Keys of every input of the terminal.
     */
    public Collection getTerminalInputByTerminalId(String terminalId, Connection conn) throws DAOException {
        return selectTerminalInputs(terminalId, false, conn, "getTerminalInputByTerminalId");
    }

    /**
     * Keys of the inputs of the terminal that have no end date.
     */
    public Collection getActiveTerminalInputByTerminalId(String terminalId, Connection conn) throws DAOException {
        return selectTerminalInputs(terminalId, true, conn, "getActiveTerminalInputByTerminalId");
    }

    // ------------------------------------------------------------------------------------------
    // Meter for the invoicing system
    // ------------------------------------------------------------------------------------------

    /**
     * The running meter of the installation as it is sent to the invoicing system: meter number
     * and capacity, the calculation and measure method in force, and the running counters with
     * their counter codes; the debit constant and its start date come from the lowest counter.
     */
    public SimpleMeterVO getCABMeterInfo(String installationId, String network, Connection conn) throws DAOException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        SimpleMeterVO meter = new SimpleMeterVO();
        meter.setInstallationId(installationId);
        meter.setNetwork(network);
        try {
            // Takes the latest running meter of the installation; its number feeds the counter
            // query below.
            stmt = conn.prepareStatement("select im.meterno, m.capacity from anladm.INFO_INST_METER im left outer join anladm.INFO_METER m on m.meterno = im.meterno "
                    + "where im.installation_id = ? and im.network = ? " + activeClause("im") + " order by im.start_date desc");
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            rs = stmt.executeQuery();
            if (rs.next()) {
                meter.setMeterNo(str(rs, 1));
                meter.setCapacity(str(rs, 2));
            }
            // Each step closes its result set and statement before the next prepare, and rs is
            // nulled so finally does not close it twice; finally closes the last statement.
            close(rs, stmt);
            rs = null;

            stmt = conn.prepareStatement("select cm.calculation_method, cm.measure_method from anladm.INFO_INST_CALC_METHOD cm "
                    + "where cm.installation_id = ? and cm.network = ? and cm.end_date is null order by cm.start_date desc");
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            rs = stmt.executeQuery();
            if (rs.next()) {
                meter.setCalculateMethod(str(rs, 1));
                meter.setMeasureMethod(str(rs, 2));
            }
            close(rs, stmt);
            rs = null;

            stmt = conn.prepareStatement("select iim.counterno, iim.debit_constant, to_char(iim.start_date,'YYYY-MM-DD'), c.counter_code "
                    + "from anladm.INFO_INST_MEASURAND iim "
                    + "left outer join anladm.INFO_FUNCTION_COUNTER fc on fc.function_id = iim.function_id and fc.counterno = iim.counterno "
                    + "left outer join anladm.INFO_COUNTERS c on c.counter_id = fc.counter_id "
                    + "where iim.installation_id = ? and iim.network = ? and iim.meterno = ? " + activeClause("iim") + " order by iim.counterno");
            stmt.setString(1, installationId);
            stmt.setString(2, network);
            // The counter query is bound with the meter number from the first query, so the steps
            // must run in this order.
            stmt.setString(3, meter.getMeterNo());
            rs = stmt.executeQuery();
            int counters = 0;
            while (rs.next()) {
                String counterNo = str(rs, 1).trim();
                // The debit constant and its start date come from the first row, which is the
                // lowest counter number.
                if (counters == 0) {
                    meter.setDebitConstant(str(rs, 2));
                    meter.setDebitConstantStartDate(str(rs, 3));
                }
                counters++;
                // Counters with a blank number or no counter code are counted but not mapped; a
                // non-numeric counter number makes Integer.valueOf throw, which ends the call in a
                // DAOException.
                if (counterNo.length() > 0 && rs.getString(4) != null) {
                    meter.getCounterCodeMap().put(Integer.valueOf(counterNo), rs.getString(4));
                }
            }
            // The count includes the counters that have no code.
            meter.setNoOfCounters(String.valueOf(counters));
        } catch (Exception e) {
            throw daoException("getCABMeterInfo", e);
        } finally {
            close(rs, stmt);
        }
        return meter;
    }

    // ------------------------------------------------------------------------------------------
    // Move-in cases
    // ------------------------------------------------------------------------------------------

    /**
     * Fills the latest move-in case of the installation (case id, move-in customer, move-in date,
     * contact) from arendeadm.CASE_INFO; returns whether there was one.
     */
    private boolean fillLatestMoveInCase(ExtranetMoveCaseVO vo, String installationId, Connection caseConn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // case_id = parent_case_id keeps only top-level cases; latest case date first, and the
            // higher case id first on the same date.
            stmt = caseConn.prepareStatement("select c.case_id, c.customer_id, to_char(c.case_date,'YYYY-MM-DD'), c.contact_id "
                    + "from arendeadm.CASE_INFO c where c.case_id = c.parent_case_id and c.case_type_id = ? and c.installation_id = ? "
                    + "order by c.case_date desc, c.case_id desc");
            stmt.setInt(1, CaseConstants.CASE_TYPE_INFLYTTNING);
            stmt.setString(2, installationId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                vo.setCaseId(str(rs, 1));
                vo.setMoveInCustomerId(str(rs, 2));
                vo.setMoveInDate(str(rs, 3));
                // The case date also serves as the case start date.
                vo.setCaseStartDate(str(rs, 3));
                vo.setContactId(str(rs, 4));
                return true;
            }
            return false;
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * Fills the installation part of a move case: address, property, fuse, meter placement, house
     * type, running meter and tariff.
     */
    private void fillMoveCaseInstallation(ExtranetMoveCaseVO vo, String installationId, Connection instConn) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = instConn.prepareStatement("select i.installation_id, i.network, i.propertyno, i.apartmentno, i.objectno, i.fuse, i.meter_placement, "
                    + "i.house_type, i.street, i.streetno, i.letter, i.postaddress, i.servisno, i.block, i.plot, i.amm_status, i.meter_board "
                    + "from anladm.INFO_INSTALLATION i where i.installation_id = ?");
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                int i = 0;
                vo.setInstallationId(str(rs, ++i));
                vo.setNetwork(str(rs, ++i));
                vo.setPropertyNo(str(rs, ++i));
                vo.setApartmentNo(str(rs, ++i));
                vo.setObjectNo(str(rs, ++i));
                vo.setFuse(str(rs, ++i));
                vo.setMeterPlacement(str(rs, ++i));
                vo.setHouseType(str(rs, ++i));
                vo.setInstallationStreet(str(rs, ++i));
                vo.setInstallationStreetNumber(str(rs, ++i));
                vo.setILetter(str(rs, ++i));
                vo.setInstallationCity(str(rs, ++i));
                vo.setIServisNo(str(rs, ++i));
                vo.setIBlock(str(rs, ++i));
                vo.setIPlot(str(rs, ++i));
                vo.setIAmmStatus(str(rs, ++i));
                vo.setMeterBoard(str(rs, ++i));
                // Block and plot joined by a space and trimmed, so block "X" with an empty plot
                // gives "X".
                vo.setRealEstateName((vo.getIBlock() + " " + vo.getIPlot()).trim());
            }
            close(rs, stmt);
            rs = null;

            // Each lookup here takes the first row, the running period that started last; a
            // missing row leaves that VO field unset.
            stmt = instConn.prepareStatement("select im.meterno from anladm.INFO_INST_METER im where im.installation_id = ? " + activeClause("im")
                    + " order by im.start_date desc");
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                vo.setMeterNumber(str(rs, 1));
            }
            close(rs, stmt);
            rs = null;

            stmt = instConn.prepareStatement("select p.PRODUCT_CODE from anladm.INFO_INST_TARIFF it, anladm.INFO_PRODUCT p where it.TARIFF_ID = p.PRODUCT_ID "
                    + "and it.INSTALLATION_ID = ? " + activeClause("it") + " order by it.START_DATE desc");
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                vo.setTariff(str(rs, 1));
            }
            close(rs, stmt);
            rs = null;

            stmt = instConn.prepareStatement("select fc.FUSE_CLASS_CODE from anladm.INFO_INST_FUSE_CLASS ifc, anladm.INFO_FUSE_CLASS fc "
                    + "where ifc.FUSE_CLASS_ID = fc.FUSE_CLASS_ID and ifc.INSTALLATION_ID = ? " + activeClause("ifc") + " order by ifc.START_DATE desc");
            stmt.setString(1, installationId);
            rs = stmt.executeQuery();
            if (rs.next()) {
                vo.setFuseClass(str(rs, 1));
            }
        } finally {
            close(rs, stmt);
        }
    }

    /**
     * The latest move-in case of each installation on the given properties (owned by the contact
     * when a contact id is given), with its installation data. Installations without a move-in
     * case are left out.
     */
    public List getCurrentMoveCasesForPropertyOwner(String customerId, Collection propertyIds, Connection conn) throws ParameterException, DAOException {
        if (propertyIds == null || propertyIds.isEmpty()) {
            throw new ParameterException("Fastighetslista m\u00e5ste anges.");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection caseConn = null;
        List result = new ArrayList();
        // One placeholder per property id, bound through String.valueOf so ids of any type are
        // accepted.
        StringBuffer buff = new StringBuffer("select i.installation_id from anladm.INFO_INSTALLATION i where i.propertyno in (");
        for (int p = 0; p < propertyIds.size(); p++) {
            buff.append(p == 0 ? "?" : ", ?");
        }
        buff.append(") ");
        if (!StringUtil.isBlank(customerId)) {
            // The contact filter comes after the property list in the SQL and is bound after it in
            // the same order.
            buff.append("and i.propertyno in (select propertyno from anladm.INFO_PROPERTY_CONTACT where contact_id = ?) ");
        }
        buff.append("order by i.propertyno, i.installation_id");
        try {
            stmt = conn.prepareStatement(buff.toString());
            int param = 1;
            for (Iterator it = propertyIds.iterator(); it.hasNext();) {
                stmt.setString(param++, String.valueOf(it.next()));
            }
            if (!StringUtil.isBlank(customerId)) {
                stmt.setString(param++, customerId);
            }
            rs = stmt.executeQuery();
            List installationIds = new ArrayList();
            while (rs.next()) {
                installationIds.add(str(rs, 1));
            }
            // Case data lives in another database, so a second connection is opened here and
            // closed in finally, while the installation data is read on the caller's connection.
            caseConn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            for (Iterator it = installationIds.iterator(); it.hasNext();) {
                String installationId = (String) it.next();
                ExtranetMoveCaseVO vo = new ExtranetMoveCaseVO();
                // Installations without a move-in case are skipped before any installation query
                // runs.
                if (fillLatestMoveInCase(vo, installationId, caseConn)) {
                    fillMoveCaseInstallation(vo, installationId, conn);
                    result.add(vo);
                }
            }
        } catch (Exception e) {
            throw daoException("getCurrentMoveCasesForPropertyOwner", e);
        } finally {
            close(rs, stmt);
            ConnectionFactory.closeConnection(caseConn);
        }
        return result;
    }

    /**
     * The latest move-in case of the installation, read on conn (ArendeDB), with its installation
     * data read on connCSP (InstallationDB). Without a move-in case only the installation data is
     * filled.
     */
    public ExtranetMoveCaseVO getCurrentMoveCasesForInstallation(String installationId, Connection conn, Connection connCSP) throws ParameterException, DAOException {
        if (StringUtil.isBlank(installationId)) {
            throw new ParameterException("Anl\u00e4ggningsnummer m\u00e5ste anges.");
        }
        ExtranetMoveCaseVO vo = new ExtranetMoveCaseVO();
        try {
            // The return value is ignored, so without a case the VO holds only the installation
            // fields.
            fillLatestMoveInCase(vo, installationId, conn);
            fillMoveCaseInstallation(vo, installationId, connCSP);
        } catch (Exception e) {
            throw daoException("getCurrentMoveCasesForInstallation", e);
        }
        return vo;
    }
}
