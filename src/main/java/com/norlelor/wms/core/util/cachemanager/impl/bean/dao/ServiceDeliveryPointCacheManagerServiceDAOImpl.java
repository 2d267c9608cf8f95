/*
 * Reads installation lookup tables through the InstallationDB data source and returns each table
 * as a list of ListBoxBeanData for list boxes. The container injects the data source, and then
 * init builds the JDBC template that every query method depends on. Each method runs one fixed SQL
 * statement with no parameters. Most methods map rows with the shared ListBoxBeanDataRowMapper,
 * which is why their queries all select the aliases id, aName and aDesc, using '' where a table
 * has no description. The fuse list uses a mapper variant, and the meter capacity list maps its
 * rows inline.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ListBoxBeanDataRowMapper;
import com.norlelor.wms.core.util.cachemanager.impl.bean.ListBoxBeanDataRowMapperWithActive;
import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless
public class ServiceDeliveryPointCacheManagerServiceDAOImpl extends PersistenceBase implements ServiceDeliveryPointCacheManagerServiceDAO {

    /**
     * Injected by the container from the resource named InstallationDB and read only in init.
     */
    @Resource(name = "InstallationDB")
    private DataSource dataSource;

    @PostConstruct
    public void init() {
        // jdbcTemplate is inherited from PersistenceBase. It is built here, after injection,
        // because the data source is not yet set while the constructor runs.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    public List<ListBoxBeanData> getMeterProviderList() {
        String sql = " select METER_PROVIDER_ID as id, METER_PROVIDER as aName, '' as aDesc from anladm.LIST_METER_PROVIDER order by METER_PROVIDER";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getTariffList() {
        String sql = " SELECT product_id as id, product_code as aName, '' as aDesc FROM anladm.INFO_PRODUCT ORDER BY product_code";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getAmmStatusList() {
        String sql = " select AMM_STATUS as id, AMM_STATUS_DESC as aName, '' as aDesc from anladm.INFO_INSTALLATION_AMM_STATUS order by AMM_STATUS";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getReadingMethodList() {
        String sql = " SELECT reading_method as id, reading_method_desc as aName, '' as aDesc FROM anladm.INFO_INST_READING_METHOD ORDER BY reading_method_desc";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * There is no ORDER BY, so rows come back in whatever order the database returns them.
     */
    public List<ListBoxBeanData> getReadingIntervalList() {
        String sql = " select reading_interval as id,reading_interval_desc as aName, '' as aDesc from anladm.LIST_INST_READING_INTERVAL";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * Unlike most queries here, this one fills the description from fuse_class_name. It also has
     * no ORDER BY.
     */
    public List<ListBoxBeanData> getAllFuseClasses() {
        String sql = "SELECT fc.Fuse_Class_Id as id, fc.fuse_class_code as aName, fc.fuse_class_name as aDesc FROM anladm.info_fuse_class fc";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getPostCodeList() {
        String sql = "SELECT pc.postcode as id, pc.postAddress as aName, '' as aDesc FROM anladm.info_installation_postcode pc";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * Rows are sorted by id rather than by the displayed name, and the sub-type list below does
     * the same.
     */
    public List<ListBoxBeanData> getProductionTypeList() {
        String sql = "select INST_TYPE_ID as id, INST_TYPE as aName, '' as aDesc  from ANLADM.INSTALLATION_TYPE order by INST_TYPE_ID";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getProductionSubTypeList() {
        String sql = "select INST_SUB_TYPE_ID as id, INST_SUB_TYPE as aName, '' as aDesc from ANLADM.INSTALLATION_SUB_TYPE order by INST_SUB_TYPE_ID";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getCategoryCodeList() {
        String sql = "select CATEGORY_CODE as id, CATEGORY_CODE_DESC as aName, '' as aDesc from ANLADM.LIST_CATEGORY_CODE order by CATEGORY_CODE";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * Only rows with active = 'Y' are returned. Sorting by the length of fuse first and then by
     * fuse gives numeric-looking order for plain digit strings: for 6, 10, 16 and 100, plain text
     * order would be 10, 100, 16, 6, but length then value gives 6, 10, 16, 100.
     */
    public List<ListBoxBeanData> getFuseList() {
      // The extra active column is selected for ListBoxBeanDataRowMapperWithActive. new_a exists
      // only so the ORDER BY can refer to the length.
      String sql = "select fuse as id, fuse_desc as aName, '' as aDesc, active, length(fuse) new_a from anladm.LIST_FUSE where active = 'Y' order by  new_a, fuse ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapperWithActive());
    }

    public List<ListBoxBeanData> getThreadList() {
        String sql = "select THREAD as id, THREAD as aName, '' as aDesc from anladm.LIST_INSTALLATION_THREAD order by THREAD ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getPhaseNoList() {
        String sql = "select PHASE_NO as id, PHASE_NO_DESC as aName, '' as aDesc from anladm.LIST_INSTALLATION_PHASE_NO order by PHASE_NO ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getSCBCodeList() {
        String sql = "select SCB_CODE as id, SCB_DESC as aName, '' as aDesc from anladm.LIST_INSTALLATION_SCB_CODE order by scb_code ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getSNICodeList() {
        String sql = "select SNI_CODE as id, SNI_DESC as aName, '' as aDesc from anladm.LIST_INSTALLATION_SNI_CODE order by sni_code ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getInstHouseTypeList() {
        String sql = "select HOUSE_TYPE as id, HOUSE_TYPE_DESC as aName, '' as aDesc from anladm.LIST_INST_HOUSE_TYPE ";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getMeterPlacementList() {
        String sql = "select METER_PLACEMENT as id, METER_PLACEMENT as aName, METER_PLACEMENT_DESC as aDesc from anladm.INFO_INST_METER_PLACEMENT order by METER_PLACEMENT";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getFunctionsList() {
        String sql = "select function_id as id, function_desc as aName, '' as aDesc from anladm.info_functions order by function_desc";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * Sorting by CAPACITY and then CAPACITY_DECIMAL keeps rows with the same capacity next to each
     * other.
     */
    public List<ListBoxBeanData> getMeterCapacityList() {
        String sql = "select CAPACITY as id, CAPACITY_DECIMAL as aName, '' as aDesc from anladm.LIST_METER_CAPACITY order by CAPACITY, CAPACITY_DECIMAL";
        return jdbcTemplate.query(sql, new RowMapper<ListBoxBeanData>() {
            public ListBoxBeanData mapRow(ResultSet rs, int rowNum) throws SQLException {
                final ListBoxBeanData listBoxBeanData = new ListBoxBeanData();
                // id combines capacity and decimal capacity, separated by a currency sign
                listBoxBeanData.setId(rs.getString(1) + "\u00a4" + rs.getString(2));
                // Columns are read by position, so the aliases id and aName only fix the column
                // order. The name is the capacity and the description is the decimal value.
                listBoxBeanData.setName(rs.getString(1));
                listBoxBeanData.setDescription(rs.getString(2));
                return listBoxBeanData;
            }
        });
    }

    /**
     * Only rows with ACTIVE = 'Y' are returned. The constant serves as both the id and the name.
     */
    public List<ListBoxBeanData> getDebitConstantList() {
        String sql = "select debit_constant as id, debit_constant as aName, '' as aDesc from anladm.LIST_INST_MEA_DEBIT_CONSTANT where ACTIVE = 'Y' order by debit_constant";
        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    public List<ListBoxBeanData> getAntennaList() {
        // order by 1 sorts on the first selected column, antenna, which is also used as the name.
        String sql = " select antenna as id, antenna as aName, '' as aDesc from anladm.METER_ANTENNA order by 1 asc ";

        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

    /**
     * The description carries VOLTAGE_TYPE instead of an empty string. There is no ORDER BY.
     */
    public List<ListBoxBeanData> getInfoVoltageList() {
        String sql = " select VOLTAGE as id, VOLTAGE_NAME as aName, VOLTAGE_TYPE as aDesc from anladm.INFO_VOLTAGE ";

        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());

    }

    /**
     * Runs the same statement as getInstHouseTypeList, so both methods return equal lists.
     */
    public List<ListBoxBeanData> getInfoHouseTypeList() {
        String sql = " select HOUSE_TYPE as id, HOUSE_TYPE_DESC as aName, '' as aDesc from anladm.LIST_INST_HOUSE_TYPE ";

        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());

    }

    /**
     * There is no ORDER BY, so the list order follows whatever the database returns.
     */
    public List<ListBoxBeanData> getInstallationNetworkList() {
        String sql = " SELECT network as id, network_desc as aName, '' as aDesc FROM anladm.LIST_NETWORK ";

        return jdbcTemplate.query(sql, new ListBoxBeanDataRowMapper());
    }

}
