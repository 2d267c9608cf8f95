/*
 * Searches errands by a filter and builds result objects from two databases. findCases builds one
 * parameterized query: an inner select on the case table applies the filter and the result limit,
 * and its rows are joined to the timestamp table. SearchErrandRowMapper folds the joined rows into
 * one SearchErrandInfo per case and collects installer and delivery-point objects in maps keyed by
 * their ids. Those maps are then completed in place. Top-level errands without a site take one
 * from a sub-errand, and addresses and installer names are read from the installation database in
 * chunks of 1000 ids. The row mappers change shared objects instead of returning results.
 */
package com.norlelor.wms.ext.service.dao.impl;

import com.norlelor.config.StringUtil;
import com.norlelor.utility.model.Address;
import com.norlelor.utility.model.Installer;
import com.norlelor.utility.model.Timestamp;
import com.norlelor.utility.model.customer.Customer;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.SearchErrandInfo;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.util.SqlParameterValueUtil;
import com.norlelor.wms.ext.service.dao.SearchErrandDAO;
import com.norlelor.wms.ext.utils.PartialCollectionTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SqlParameterValue;
import org.springframework.util.Assert;

@Stateless(name = "ejb3/SearchErrandDAO")
public class SearchErrandDAOImpl extends PersistenceBase implements SearchErrandDAO {

    /**
     * Backs the case and timestamp tables, which are queried through the inherited jdbcTemplate.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSourceErrandDB;

    /**
     * Backs the installer and installation tables, which are queried through
     * installationDBJdbcTemplate.
     */
    @Resource(name = "InstallationDB")
    private DataSource dataSourceInstallationDB;

    /**
     * Table names are resolved once in init and joined straight into the SQL text of every query.
     */
    private String tableNameCaseInfo;
    private String tableNameCaseTimestamp;
    private String tableNameInfoInstaller;
    private String tableNameInfoInstallation;
    private ExtendedSimpleJdbcTemplate installationDBJdbcTemplate;

    /**
     * Runs after the resources are injected, so both data sources are available. Spring's Assert
     * throws IllegalArgumentException if a template or table name is null, which fails start-up
     * instead of the first query.
     */
    @PostConstruct
    public void init() {
        this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSourceErrandDB);
        this.installationDBJdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSourceInstallationDB);
        // Each table name is resolved against the data source whose template later queries it:
        // case tables against ArendeDB, installer and installation tables against InstallationDB.
        this.tableNameCaseInfo = getTableName("ArendeDB", "CASE_INFO");
        this.tableNameCaseTimestamp = getTableName("ArendeDB", "CASE_TIMESTAMP");
        this.tableNameInfoInstaller = getTableName("InstallationDB", "INFO_INSTALLER");
        this.tableNameInfoInstallation = getTableName("InstallationDB", "INFO_INSTALLATION");
        
        Assert.notNull(jdbcTemplate);
        Assert.notNull(installationDBJdbcTemplate);
        Assert.notNull(tableNameCaseInfo);
        Assert.notNull(tableNameCaseTimestamp); 
        Assert.notNull(tableNameInfoInstaller);
        Assert.notNull(tableNameInfoInstallation);
    }

    /**
     * Both filter and filter.getOriginalData(ElectricityServiceDeliveryPoint.class) are
     * dereferenced without null checks. The result is the values view of a HashMap, so the
     * returned errands come in no particular order, whatever the SQL ORDER BY says.
     */
    public Collection<SearchErrandInfo> findCases(final SearchErrandInfo filter, Long maxResultSize) {
        Map<Long, SearchErrandInfo> resultMap = new HashMap<Long, SearchErrandInfo>();
        Collection<SqlParameterValue> params = new ArrayList<SqlParameterValue>();
        StringBuilder sql = new StringBuilder();
        StringBuilder sqlSearchCaseInfo = new StringBuilder();
        // For example, null, 0 or -5 give 0, and 50 gives 50.
        int resultSize = maxResultSize != null && maxResultSize.intValue() > 0 ? maxResultSize.intValue() : 0;

        // The outer column list must hold every column SearchErrandRowMapper reads while
        // timestamps are mapped.
        sql.append("select CI.CASE_ID, CI.PARENT_CASE_ID, CI.CASE_TYPE_ID, CI.CASE_REASON_ID, CI.CASE_DATE, CI.STATUS_ID, CI.INSTALLER_NR, CI.CUSTOMER_ID, CI.INSTALLATION_ID, CT.SCHEDULE_DATE, CT.TIMESTAMP_COMMENT, CT.TIMESTAMP_COMMENT_ID, CT.TIMESTAMP_DATE, CT.TIMESTAMP_ID, CT.TIMESTAMP_SIGN from ("); //first, the info about the case(which uses the paging)
        
        sqlSearchCaseInfo.append("SELECT CI1.CASE_ID,  CI1.PARENT_CASE_ID,  CI1.CASE_TYPE_ID,  CI1.CASE_REASON_ID,  CI1.CASE_DATE,  CI1.STATUS_ID,  CI1.INSTALLER_NR,  CI1.CUSTOMER_ID,  CI1.INSTALLATION_ID from ").append(tableNameCaseInfo).append(" CI1 ");
        
        // The always-true condition lets every optional clause below start with " and", whichever
        // clauses are present.
        sqlSearchCaseInfo.append(" where 1=1 ");
        
        // Each clause appends its placeholder and adds its value in the same step, so params stays
        // in placeholder order. Moving a clause without its parameter would bind values to the
        // wrong columns.
        if (filter.getId() != null) {
            sqlSearchCaseInfo.append(" and CI1.CASE_ID =? ");
            params.add(SqlParameterValueUtil.asNumber(filter.getId()));
        }
        if (filter.getParentId() != null) {
            sqlSearchCaseInfo.append(" and CI1.PARENT_CASE_ID =? ");
            params.add(SqlParameterValueUtil.asNumber(filter.getParentId()));
        }
        // The single status is bound as a number, while the values in statusIds are bound as
        // varchar. If both are set, both conditions must hold.
        if (!StringUtil.isBlank(filter.getStatus())) {
            sqlSearchCaseInfo.append(" and CI1.STATUS_ID = ? ");
            params.add(SqlParameterValueUtil.asNumber(filter.getStatus()));
        }
        // formatStatusIds adds its own parameters to params. It is called while this clause is
        // appended, so those values land between the parameters of the clauses before and after
        // it.
        if (!StringUtil.isBlank(filter.getStatusIds())) {
        	sqlSearchCaseInfo.append(" and CI1.STATUS_ID in (").append(formatStatusIds(filter.getStatusIds(), params)).append(") ");
        }
        if (filter.getErrandTypeId() != null) {
            sqlSearchCaseInfo.append(" and CI1.CASE_TYPE_ID =? ");
            params.add(SqlParameterValueUtil.asNumber(filter.getErrandTypeId()));
        }
        if (!StringUtil.isBlank(filter.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) {
            sqlSearchCaseInfo.append(" and CI1.INSTALLATION_ID =? ");
            params.add(SqlParameterValueUtil.asVarchar(filter.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()));
        }
        if (filter.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer() != null && !StringUtil.isBlank(filter.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().getCustomerId())) {
            sqlSearchCaseInfo.append(" and CI1.CUSTOMER_ID =? ");
            params.add(SqlParameterValueUtil.asVarchar(filter.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().getCustomerId()));
        }
        if (filter.getInstaller() != null && !StringUtil.isBlank(filter.getInstaller().getInstallerId())) {
            sqlSearchCaseInfo.append(" and CI1.INSTALLER_NR=?");
            params.add(SqlParameterValueUtil.asVarchar(filter.getInstaller().getInstallerId()));
        }
        // Opens one EXISTS subquery on the timestamp row with TIMESTAMP_ID 1 when either creation
        // bound is set. The closing parenthesis appended below uses the same condition, and the
        // two must stay identical or the parentheses will not balance.
        if (filter.getCreatedAfter() != null || filter.getCreatedBefore() != null)
        {
            sqlSearchCaseInfo.append(" and exists (select 1 from ").append(this.tableNameCaseTimestamp).append(" CT2 where ct2.CASE_ID= CI1.CASE_ID AND ct2.TIMESTAMP_ID  = 1 ");
        }
        // Both bounds are strict, so a timestamp date equal to createdAfter or createdBefore does
        // not match.
        if (filter.getCreatedAfter() != null) {
            sqlSearchCaseInfo.append(" and ct2.CASE_ID = CI1.CASE_ID and ct2.TIMESTAMP_ID = 1 and ct2.TIMESTAMP_DATE>?");
            params.add(SqlParameterValueUtil.asSqlDate(filter.getCreatedAfter()));
        }
        if (filter.getCreatedBefore() != null) {
            sqlSearchCaseInfo.append(" and ct2.CASE_ID = CI1.CASE_ID and ct2.TIMESTAMP_ID = 1 and ct2.TIMESTAMP_DATE<?");
            params.add(SqlParameterValueUtil.asSqlDate(filter.getCreatedBefore()));
        }
        
        if (filter.getCreatedAfter() != null || filter.getCreatedBefore() != null)
            sqlSearchCaseInfo.append(")");
        
        // Orders the cases inside the limited query, so the limit takes the lowest case ids that
        // match.
        sqlSearchCaseInfo.append(" ORDER BY CI1.CASE_ID");
        //create the sql for the first gets the paging
        String pageableSql = getPagingQueryDecorator().decorateTopQuery(sqlSearchCaseInfo.toString(), resultSize);
        sql.append(pageableSql);
        sql.append(") CI, ");
        sql.append(tableNameCaseTimestamp).append(" CT ");
        // This is an inner join, so a case with no timestamp row is not returned.
        sql.append(" where CI.CASE_ID=CT.CASE_ID ");
        // Ordering by case id and then timestamp id keeps all rows of one case together. The row
        // mapper needs this to fold them into one errand.
        sql.append(" order by case_id, timestamp_id");
        
        SearchErrandRowMapper errandRowMapper = new SearchErrandRowMapper(resultMap);
        // The mapper fills resultMap as rows arrive, and the list returned by the query is not
        // used.
        this.jdbcTemplate.query(sql.toString(), errandRowMapper, params.toArray());

        //now load the delivery sites
        loadServiceDeliveryPointIdsIntoErrands(resultMap, errandRowMapper.getDeliverySiteMap());

        // Must run after the sub-errand lookup. That step adds sub-errand sites to this same map,
        // and their addresses are filled in here.
        loadServiceDeliveryPointData(errandRowMapper.getDeliverySiteMap());
        
        // Until this point the installers hold only their ids, as set by the row mapper.
        loadInstallerData(errandRowMapper.getInstallerMap());

        return resultMap.values();
    }

    /**
     * Format status ids to be used in SQL IN-statement.
     */
    private String formatStatusIds(String statusIds, Collection<SqlParameterValue> arguments) {
        // For example, "1,3,7" gives "?,?,?" and adds three varchar values, in order, to
        // arguments.
        String[] statuses = com.lannezo.util.StringUtil.commaDelimitedListToStringArray(statusIds);
        StringBuilder formattedIds = new StringBuilder();
        int counter = 0;
        for (String status : statuses) {
            if (counter > 0) {
                formattedIds.append(",?");
            } else {
                formattedIds.append("?");
            }
            arguments.add(SqlParameterValueUtil.asVarchar(status));
            counter++;
        }
        return formattedIds.toString();
    }

    /**
     * Fills names and organisation numbers into the shared Installer objects, one IN query per
     * chunk of up to 1000 ids. An empty map issues no query.
     */
    private void loadInstallerData(Map<String, Installer> installerMap) {
        if (installerMap.isEmpty()) {
            return;
        }

        final List<Installer> values = new ArrayList<Installer>(installerMap.values());
        new PartialCollectionTemplate<String>(values, 1000) {

            @Override
            public String getValue(int i) {
                // Supplies the installer id at index i and gives null for a null list entry.
                return values.get(i) != null ? values.get(i).getInstallerId() : null;
            }

            @Override
            public void doWithPartition(List<String> partition) {
                StringBuilder sql = new StringBuilder();
                List<SqlParameterValue> args = new ArrayList<SqlParameterValue>();
                sql.append("select contact_id, firstname, lastname, orgno from ").append(tableNameInfoInstaller).append(" where contact_id in(");
                for (String installerId : partition) {
                    if (!args.isEmpty()) {
                        sql.append(",?");
                    } else {
                        sql.append("?");
                    }
                    args.add(SqlParameterValueUtil.asVarchar(installerId));
                }
                sql.append(")");
                // A partition that produced no ids issues no query.
                if (!args.isEmpty()) {
                    installationDBJdbcTemplate.query(sql.toString(), new SearchInstallerRowMapper(installerMap), args.toArray());
                }
            }
        };

    }

    /**
     * Gives each top-level errand that has no delivery site of its own the site of one of its
     * sub-errands, queried in chunks of up to 1000 parent ids.
     */
    private void loadServiceDeliveryPointIdsIntoErrands(Map<Long, SearchErrandInfo> errandMap,
                                                        Map<String, ElectricityServiceDeliveryPoint> deliverySiteMap) {
        if (errandMap.isEmpty()) {
            return;
        }

        final List<SearchErrandInfo> values = new ArrayList<SearchErrandInfo>(errandMap.values());
        new PartialCollectionTemplate<Long>(values, 1000) {

            @Override
            public Long getValue(int i) {
                // Top-level means the case is its own parent, for example case 12 with parent 12.
                SearchErrandInfo errand = values.get(i);
                //only top-level errands without a delivery site of their own are looked up
                if (StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId()) && errand.getId().equals(errand.getParentId())) {
                    return errand.getId();
                }
                return null;
            }

            @Override
            public void doWithPartition(List<Long> partition) {
                StringBuilder sql = new StringBuilder();
                List<SqlParameterValue> args = new ArrayList<SqlParameterValue>();
                // The case_id<>parent_case_id condition leaves the parents out, so only
                // sub-errands come back.
                sql.append("select * from ").append(tableNameCaseInfo).append(" ci where ci.parent_case_id in (");
                Collection<SearchErrandInfo> errands = errandMap.values();
                for (Long errandId : partition) {
                    if (!args.isEmpty()) {
                        sql.append(",?");
                    } else {
                        sql.append("?");
                    }
                    args.add(SqlParameterValueUtil.asNumber(errandId));
                }
                sql.append(")");
                sql.append(" and ci.case_id<>ci.parent_case_id");
                // Checked after the SQL is built, so an empty partition returns without running a
                // query.
                if (args.isEmpty()) {
                    return;
                }
                Map<Long, SearchErrandInfo> subErrandsMap = new HashMap<Long, SearchErrandInfo>();
                SearchErrandRowMapper rowMapper = new SearchErrandRowMapper(subErrandsMap);
                // Timestamps are switched off because this select * on the case table has no
                // timestamp columns. Sharing deliverySiteMap puts new sub-errand sites into the
                // map whose addresses are loaded later, and a site id already in the map shares
                // its Address.
                rowMapper.setMapTimestamps(false);
                rowMapper.setDeliverySiteMap(deliverySiteMap);
                jdbcTemplate.query(sql.toString(), rowMapper, args.toArray());
                errands = subErrandsMap.values();
                // Lets the loop skip later sub-errands of a parent just handled. It compares only
                // with the most recently handled parent, so which sub-errand wins depends on the
                // iteration order of subErrandsMap.
                Long lastParentErrandId = -1L;
                for (SearchErrandInfo errand : errands) {
                    if (!lastParentErrandId.equals(errand.getParentId()) && !StringUtil.isBlank(errand.getOriginalData(ElectricityServiceDeliveryPoint.class).getDeliverySiteId())) { //no needs to continue with all the child errands when a parent errand already has added some site Ids
                        lastParentErrandId = errand.getParentId();
                        SearchErrandInfo parentErrand = errandMap.get(errand.getParentId());
                        // Clearing before adding leaves the parent with exactly one delivery
                        // point: the sub-errand's own object, which it then shares along with its
                        // Address.
                        parentErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).clear();
                        parentErrand.getOriginalDataList(ElectricityServiceDeliveryPoint.class).add(errand.getOriginalData(ElectricityServiceDeliveryPoint.class));
                    }
                }
            }
        };
    }


    /**
     * Loads additional information specific to service delivery point objects.
     *
     * @param installationMap a map where the key is the deliverySiteId
     */
    public void loadServiceDeliveryPointData(final Map<String, ElectricityServiceDeliveryPoint> installationMap) {
        // An empty map issues no query.
        if (installationMap.isEmpty()) {
            return;
        }
        // The keys are installation ids. Each chunk of up to 1000 ids becomes one IN query.
        final List<String> values = new ArrayList<String>(installationMap.keySet());
        new PartialCollectionTemplate<String>(values, 1000) {

            @Override
            public String getValue(int i) {
                return values.get(i);
            }

            @Override
            public void doWithPartition(List<String> partition) {

                StringBuilder sql = new StringBuilder();
                List<SqlParameterValue> args = new ArrayList<SqlParameterValue>();
                sql.append("select INSTALLATION_ID, STREET, POSTADDRESS, POSTCODE, STREETNO from ").append(tableNameInfoInstallation).append(" where installation_id in (");
                for (String installationId : partition) {
                    if (!args.isEmpty()) {
                        sql.append(",?");
                    } else {
                        sql.append("?");
                    }
                    args.add(SqlParameterValueUtil.asVarchar(installationId));
                }
                sql.append(")");
                if (!args.isEmpty()) {
                    // The row mapper writes the addresses into the map's objects. Because those
                    // Address objects are shared, errands using the same site see the data too.
                    installationDBJdbcTemplate.query(sql.toString(), new SearchServiceDeliveryPointRowMapper(installationMap), args.toArray());
                }
            }
        };
    }

    /**
     * RowMapping logic for installations
     */
    class SearchServiceDeliveryPointRowMapper implements RowMapper<SearchErrandInfo> {

        /**
         * Keyed by installation id. It is the same map whose keys were put into the query, so each
         * returned id has an entry.
         */
        private Map<String, ElectricityServiceDeliveryPoint> installationMap;

        public SearchServiceDeliveryPointRowMapper(Map<String, ElectricityServiceDeliveryPoint> installationMap) {
            this.installationMap = installationMap;
        }

        @Override
        public SearchErrandInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Finds the delivery point by the returned id and fills its address. It returns null
            // because the result is delivered by changing that object.
            String installation_id = rs.getString("INSTALLATION_ID");
            ElectricityServiceDeliveryPoint electricityServiceDeliveryPoint = installationMap.get(installation_id);
            // Objects created by the errand mapper already carry an Address. This creates one only
            // for a point that lacks it.
            if (electricityServiceDeliveryPoint.getAddress() == null) {
                electricityServiceDeliveryPoint.setAddress(new Address());
            }
            electricityServiceDeliveryPoint.getAddress().setStreet(rs.getString("STREET"));
            electricityServiceDeliveryPoint.getAddress().setStreetNo(rs.getString("STREETNO"));
            electricityServiceDeliveryPoint.getAddress().setZipCode(rs.getString("POSTCODE"));
            electricityServiceDeliveryPoint.getAddress().setCity(rs.getString("POSTADDRESS"));
            return null;
        }
    }

    /**
     * RowMapping logic for installers
     */
    class SearchInstallerRowMapper implements RowMapper<Installer> {
        /**
         * Keyed by installer id. These are the stub Installers collected by the errand mapper.
         */
        private Map<String, Installer> installerMap;

        public SearchInstallerRowMapper(Map<String, Installer> installationMap) {
            this.installerMap = installationMap;
        }

        @Override
        public Installer mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Updates the Installer shared by every errand with this contact id, so one row
            // completes all of them.
            String contact_id = rs.getString("CONTACT_ID");
            Installer installer = installerMap.get(contact_id);

            installer.setFirstName(rs.getString("FIRSTNAME"));
            installer.setLastName(rs.getString("LASTNAME"));
            installer.setOrgNo((rs.getString("ORGNO")));
            return null;
        }
    }

    /**
     * row mapper for errand info
     */
    class SearchErrandRowMapper implements RowMapper<SearchErrandInfo> {
        /**
         * Owned by the caller. Each new errand is stored in it under its case id.
         */
        private Map<Long, SearchErrandInfo> resultMap;
        /**
         * Created empty for each mapper, or replaced through setDeliverySiteMap so that a
         * sub-errand query adds to the main query's map.
         */
        private Map<String, ElectricityServiceDeliveryPoint> deliverySiteMap;
        /**
         * Holds one Installer per installer number, and the same instance is shared by every
         * errand that has that number.
         */
        private Map<String, Installer> installerMap;
        /**
         * The errand built from an earlier row. Because this makes the mapper stateful, each query
         * needs its own instance.
         */
        private SearchErrandInfo lastErrand;

        /**
         * determines if the timestamps should be mapped for this
         * errand or not
         */
        private boolean mapTimestamps = true;


        public SearchErrandRowMapper(Map<Long, SearchErrandInfo> resultMap) {
            deliverySiteMap = new HashMap<String, ElectricityServiceDeliveryPoint>();
            installerMap = new HashMap<String, Installer>();
            this.resultMap = resultMap;
        }

        public Map<String, ElectricityServiceDeliveryPoint> getDeliverySiteMap() {
            return deliverySiteMap;
        }

        /**
         * @param mapTimestamps set if timestamps should be mapped or not
         *                      for this errand when processing the result of a query
         */

        public void setMapTimestamps(boolean mapTimestamps) {
            this.mapTimestamps = mapTimestamps;
        }

        /**
         * @param deliverySiteMap sets the delivery site map for this row mapper.
         *                        this is used when mapping additional metadata info about installations
         */

        public void setDeliverySiteMap(Map<String, ElectricityServiceDeliveryPoint> deliverySiteMap) {
            this.deliverySiteMap = deliverySiteMap;
        }

        public Map<String, Installer> getInstallerMap() {
            return installerMap;
        }

        @Override
        public SearchErrandInfo mapRow(ResultSet resultSet, int i) throws SQLException {

            //consecutive joined rows of the same errand are collapsed into one errand

            Long errandId = Long.valueOf(resultSet.getString("CASE_ID"));
            // A new errand is built only when the case id changes. For example, rows for case 5
            // with timestamps 1 and 2, then case 7 with timestamp 1, give errand 5 with two
            // timestamps and errand 7 with one.
            if (lastErrand == null || !lastErrand.getId().equals(errandId)) {
                SearchErrandInfo searchErrandInfo = new SearchErrandInfo();
                searchErrandInfo.setId(errandId);
                // The ids are read as strings and parsed, so a null or non-numeric CASE_ID,
                // PARENT_CASE_ID or CASE_TYPE_ID throws NumberFormatException.
                searchErrandInfo.setParentId(Long.valueOf(resultSet.getString("PARENT_CASE_ID")));
                searchErrandInfo.setStatus(resultSet.getString("STATUS_ID"));
                searchErrandInfo.setReason(resultSet.getString("CASE_REASON_ID"));
                searchErrandInfo.setErrandDate(resultSet.getDate("CASE_DATE"));
                searchErrandInfo.setErrandTypeId(Integer.valueOf(resultSet.getString("CASE_TYPE_ID")));

                String installer_nr = resultSet.getString("INSTALLER_NR");
                if (!StringUtil.isBlank(installer_nr)) {
                    // Reusing the stored instance means that when two errands have the same
                    // installer number, both are completed by the single update in
                    // loadInstallerData.
                    if (installerMap.containsKey(installer_nr)) {
                        searchErrandInfo.setInstaller(installerMap.get(installer_nr));
                    } else {
                        searchErrandInfo.setInstaller(new Installer());
                        searchErrandInfo.getInstaller().setInstallerId(installer_nr);
                        installerMap.put(installer_nr, searchErrandInfo.getInstaller());
                    }
                }

                String installation_id = resultSet.getString("INSTALLATION_ID");
                if (!StringUtil.isBlank(installation_id)) {
                    // The first errand that uses an installation id owns the delivery-point object
                    // stored in the map. Later errands with the same id get their own object that
                    // shares its Address, so address data filled in later reaches all of them.
                    if (!deliverySiteMap.containsKey(installation_id)) {
                        ElectricityServiceDeliveryPoint originalData = searchErrandInfo.getOriginalData(ElectricityServiceDeliveryPoint.class);
                        originalData.setDeliverySiteId(installation_id);
                        originalData.setAddress(new Address());
                        deliverySiteMap.put(installation_id, originalData);
                    } else {
                        ElectricityServiceDeliveryPoint originalData = searchErrandInfo.getOriginalData(ElectricityServiceDeliveryPoint.class);
                        originalData.setDeliverySiteId(installation_id);
                        originalData.setAddress(deliverySiteMap.get(installation_id).getAddress());
                    }
                }
                // A Customer is always attached, even when CUSTOMER_ID is null, so later code can
                // read the customer id without a null check.
                searchErrandInfo.getOriginalData(ElectricityServiceDeliveryPoint.class).setCustomer(new Customer());
                searchErrandInfo.getOriginalData(ElectricityServiceDeliveryPoint.class).getCustomer().setCustomerId(resultSet.getString("CUSTOMER_ID"));

                // If the same case id came back in rows that were not next to each other, the
                // later errand would replace the earlier one in the map.
                resultMap.put(searchErrandInfo.getId(), searchErrandInfo);
                lastErrand = searchErrandInfo; //store the last errand found when reading the DB
            }

            // With timestamps on, each row adds one Timestamp to the current errand, so the
            // timestamp list follows the query's timestamp_id order.
            if (mapTimestamps) {
                Timestamp timestampInfo = new Timestamp();

                timestampInfo.setScheduleDate(resultSet.getTimestamp("SCHEDULE_DATE"));
                timestampInfo.setComment(resultSet.getString("TIMESTAMP_COMMENT"));
                timestampInfo.setTimestampCommentId(resultSet.getString("TIMESTAMP_COMMENT_ID"));
                timestampInfo.setTimestampDate(resultSet.getTimestamp("TIMESTAMP_DATE"));
                timestampInfo.setTimestampId(Integer.valueOf(resultSet.getString("TIMESTAMP_ID")));
                timestampInfo.setTimestampSignature(resultSet.getString("TIMESTAMP_SIGN"));

                lastErrand.getTimestampList().add(timestampInfo);
            }

            // Consecutive rows of one case all return the same errand object.
            return lastErrand;
        }
    }
}
