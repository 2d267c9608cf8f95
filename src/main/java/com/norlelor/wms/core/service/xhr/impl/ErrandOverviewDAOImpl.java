/*
 * Stores and loads rows of the errand overview table through a JDBC template that init builds on
 * the injected ArendeDB data source once the container has injected it. create and update both get
 * their column list from getInsertUpdater; update also adds a where clause on the same ID key. The
 * key is the work-order id when the holder has one, otherwise the errand id. The two find methods
 * build a select on that id, map rows with the inner row mapper and return the first row or null.
 * findAll, remove and findCollection always throw UnsupportedOperationException.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.xhr.ErrandOverviewDAO;
import com.norlelor.wms.core.service.xhr.data.ErrandOverviewDataHolder;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

/**
 * Errand overview DAO Impl.
 *
 */
@Stateless(name = "ejb3/ErrandOverviewDAO")
public class ErrandOverviewDAOImpl extends PersistenceBase<ErrandOverviewDataHolder> implements ErrandOverviewDAO {

    /**
     * Resolved once, when the class loads, from the same name as the data source resource, and
     * shared by every select and write below.
     */
    private static final String WMS_ERRAND_OVERVIEW__TABLE_NAME = getTableName("ArendeDB",
    "wms_errand_overview");

    /**
     * Injected by the container before init runs; init is its only reader.
     */
    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    /**
     * Creates the jdbc template on the injected data source.
     */
    @PostConstruct
    public void init() {
        // jdbcTemplate is inherited, not declared here, and every query and write uses it, so no
        // DAO method works until this PostConstruct callback has run.
        jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
    }

    /**
     * {@inheritDoc}
     */
    public ErrandOverviewDataHolder find(Long id) {
        // The id is concatenated straight into the text, so a null id yields "where id=null",
        // which matches no row in SQL and makes the method return null.
        String sql = new String("select * from " + WMS_ERRAND_OVERVIEW__TABLE_NAME + " where id=" + id);
        @SuppressWarnings("unchecked")
        List<ErrandOverviewDataHolder> errandOverviewDataHolders =
                jdbcTemplate.query(sql, new ErrandOverviewDataHolderRowMapper());
        // Only the first mapped row is used and any further rows are ignored; an empty or null
        // list gives null rather than an exception.
        if (errandOverviewDataHolders != null && !errandOverviewDataHolders.isEmpty()) {
            return errandOverviewDataHolders.get(0);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<ErrandOverviewDataHolder> findAll() {
        // Always throws, so callers must not rely on listing the whole table through this DAO.
        throw new UnsupportedOperationException("Operation not implemented");
    }

    /**
     * {@inheritDoc}
     */
    public void remove(ErrandOverviewDataHolder entity) {
        // Always throws; rows are never deleted through this DAO.
        throw new UnsupportedOperationException("Operation not implemented");
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public ErrandOverviewDataHolder update(ErrandOverviewDataHolder entity) {
        // REQUIRES_NEW makes the container suspend any caller transaction and commit this write on
        // its own, so it stays even if the caller later rolls back.
        InsertUpdater insertUpdater = getInsertUpdater(entity, WMS_ERRAND_OVERVIEW__TABLE_NAME);
        // Same key rule as getInsertUpdater, so the where clause targets the ID value being
        // written: work order 42 with errand 7 gives ID=42, while work order null with errand 7
        // gives ID=7. If the two rules differ, updates miss their row.
        if(entity.getWorkOrderId() != null) {
            insertUpdater.where("ID", entity.getWorkOrderId());
        } else {
            insertUpdater.where("ID", entity.getErrandId());
        }

        // Unlike create, the builder passed here carries the where clause on ID.
        jdbcTemplate.updateOrCreate(insertUpdater);
        // Returns the caller's own holder unchanged; no value is read back from the database.
        return entity;
    }

    /**
     * Gets InsertUpdater.
     * @param errandOverviewDataHolder data holder
     * @param tableName db table name
     * @return InsertUpdater
     */
    private InsertUpdater getInsertUpdater(ErrandOverviewDataHolder errandOverviewDataHolder,
                                           String tableName) {
        // Builds the column list shared by create and update, one field per table column. The
        // holder's property names differ from the column names (CASE_* for errand properties,
        // SITE_ADDRESS, EAN_INSTALLATION_ID, SERVISNO), and the row mapper must use the same
        // pairs, or values will not survive a write and a later find.
        InsertUpdater insertUpdater = new InsertUpdater(tableName);
        // A work-order row and an errand row are told apart only by which id becomes ID; a holder
        // carrying both is always stored under the work-order id.
        if(errandOverviewDataHolder.getWorkOrderId() != null) {
            insertUpdater.field("ID", errandOverviewDataHolder.getWorkOrderId());
        } else {
            insertUpdater.field("ID", errandOverviewDataHolder.getErrandId());
        }

        insertUpdater.field("CASE_TYPE", errandOverviewDataHolder.getErrandType());
        insertUpdater.field("PARENT_CASE_ID", errandOverviewDataHolder.getParentErrandId());
        // CASE_ID always holds the errand id, so for a work-order row ID and CASE_ID differ
        // (ID=42, CASE_ID=7 in the example above), while for an errand row they are equal.
        insertUpdater.field("CASE_ID", errandOverviewDataHolder.getErrandId());
        insertUpdater.field("REASON", errandOverviewDataHolder.getReason());
        insertUpdater.field("CONCESSION_AREA", errandOverviewDataHolder.getConcessionArea());
        insertUpdater.field("SITE_ADDRESS", errandOverviewDataHolder.getServiceDeliveryPointAddress());

        insertUpdater.field("SERVIS_FUSE", errandOverviewDataHolder.getServisFuse());

        insertUpdater.field("CASE_DATE",    errandOverviewDataHolder.getErrandDate());
        insertUpdater.field("ADMINISTRATOR_ERRAND", errandOverviewDataHolder.getAdministratorErrand());
        insertUpdater.field("READY_TO_ADMINISTRATE", errandOverviewDataHolder.getReadyToAdministrate());
        insertUpdater.field("ADMINISTRATION_STARTED", errandOverviewDataHolder.getAdministrationStarted());

        insertUpdater.field("ADMINISTRATION_DONE", errandOverviewDataHolder.getAdministrationDone());
        insertUpdater.field("METER_ACTIVATED", errandOverviewDataHolder.getMeterActivated());
        insertUpdater.field("METER_NON_OPERATIONAL",    errandOverviewDataHolder.getMeterNotOperational());
        insertUpdater.field("INVOICE_PAID", errandOverviewDataHolder.getInvoicePaid());

        insertUpdater.field("PERFORMER_UNIT", errandOverviewDataHolder.getPerformerUnit());
        insertUpdater.field("WORKORDER_NOT_PERFORMED",  errandOverviewDataHolder.getWorkOrderNotPerformed());
        insertUpdater.field("WORKORDER_CLOSED", errandOverviewDataHolder.getWorkOrderClosed());
        insertUpdater.field("CASE_RECEIVED",    errandOverviewDataHolder.getErrandReceived());

        insertUpdater.field("METER_FUSE",   errandOverviewDataHolder.getMeterFuse());
        insertUpdater.field("METER_PLACEMENT",  errandOverviewDataHolder.getMeterPlacement());
        insertUpdater.field("CASE_STATUS",  errandOverviewDataHolder.getErrandStatus());
        insertUpdater.field("DISTRICT", errandOverviewDataHolder.getDistrict());

        // EAN_INSTALLATION_ID takes the service delivery point id, and SERVISNO below takes the
        // connection point id; the mapper reads them back into the same properties.
        insertUpdater.field("EAN_INSTALLATION_ID",  errandOverviewDataHolder.getServiceDeliveryPointId());
        insertUpdater.field("ANSWER_TO_CUSTOMER",   errandOverviewDataHolder.getAnswerToCustomer());
        insertUpdater.field("READY_FOR_INSPECTION", errandOverviewDataHolder.getReadyForInspection());
        insertUpdater.field("INSPECTION_OK",    errandOverviewDataHolder.getInspectionOK());
        insertUpdater.field("SERVISNO", errandOverviewDataHolder.getConnectionPointId());

        insertUpdater.field("ADMINISTRATOR_GROUP",  errandOverviewDataHolder.getAdministratorGroup());
        insertUpdater.field("CONN_ERRAND_ADMINISTRATOR", errandOverviewDataHolder.getConnectionErrandAdministrator());
        insertUpdater.field("CONN_ERRAND_WO",   errandOverviewDataHolder.getConnectionErrandWO());
        insertUpdater.field("SALES_ERRAND", errandOverviewDataHolder.getSalesErrand());

        insertUpdater.field("REVENUE_ERRAND",   errandOverviewDataHolder.getRevenueErrand());
        insertUpdater.field("CUSTOMER_CONTACT_ERRAND",  errandOverviewDataHolder.getCustomerContactErrand());
        insertUpdater.field("WO_OVERVIEW_PERFORMER", errandOverviewDataHolder.getWoOverviewPerformer());
        insertUpdater.field("WO_PERFORMER_NAME",    errandOverviewDataHolder.getWoPerformerName());

        insertUpdater.field("LAST_LOAD",    errandOverviewDataHolder.getLastLoad());
        insertUpdater.field("PARENT_CASE_TYPE", errandOverviewDataHolder.getParentErrandType());
        // WORKORDER_ID stays null for rows keyed by errand, and the mapper reads it back as null.
        insertUpdater.field("WORKORDER_ID", errandOverviewDataHolder.getWorkOrderId());
        insertUpdater.field("WORKORDER_TYPE",   errandOverviewDataHolder.getWorkOrderType());

        insertUpdater.field("WORKORDER_STATUS", errandOverviewDataHolder.getWorkOrderStatus());
        insertUpdater.field("WORKORDER_CASE_DATE",  errandOverviewDataHolder.getWorkOrderErrandDate());
        insertUpdater.field("WORKORDER_CASE_RECEIVED",  errandOverviewDataHolder.getWorkOrderErrandReceived());
        insertUpdater.field("CASE_TYPE_GROUP",  errandOverviewDataHolder.getErrandTypeGroup());

        insertUpdater.field("SWO_WITH_IWO", errandOverviewDataHolder.getServisWOWithInspectionWO());
        insertUpdater.field("CASE_CREATED", errandOverviewDataHolder.getErrandCreated());
        insertUpdater.field("WORKORDER_CREATED",    errandOverviewDataHolder.getWorkOrderCreated());
        insertUpdater.field("ADMINISTRATOR_WORKORDER",  errandOverviewDataHolder.getAdministratorWorkOrder());

        insertUpdater.field("CASE_TYPE_ID", errandOverviewDataHolder.getErrandTypeId());
        insertUpdater.field("WORKORDER_TYPE_ID",    errandOverviewDataHolder.getWorkOrderTypeId());
        insertUpdater.field("STATUS_REASON",    errandOverviewDataHolder.getStatusReason());
        insertUpdater.field("READING_INTERVAL", errandOverviewDataHolder.getReadingInterval());
        insertUpdater.field("PROJECTNO",    errandOverviewDataHolder.getProjectNo());
        insertUpdater.field("ZIP_CODE", errandOverviewDataHolder.getZipCode());
        insertUpdater.field("CASE_NAME",    errandOverviewDataHolder.getCaseName());
        insertUpdater.field("CASE_STATUS_ID",   errandOverviewDataHolder.getErrandStatusId());
        insertUpdater.field("METER_NO", errandOverviewDataHolder.getMeterNo());
        insertUpdater.field("WORKORDER_STATUS_ID",  errandOverviewDataHolder.getWorkOrderStatusId());
        insertUpdater.field("PARENT_CASE_TYPE_ID",  errandOverviewDataHolder.getParentErrandTypeId());
        insertUpdater.field("CASE_TYPE_GROUP_ID",   errandOverviewDataHolder.getErrandTypeGroupId());

        // The builder carries no where clause; update adds one, create uses it as is.
        return insertUpdater;
    }

    /**
     * {@inheritDoc}
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public ErrandOverviewDataHolder create(ErrandOverviewDataHolder entity) {
        // Writes with no where clause, so the ID value chosen in getInsertUpdater is the only key
        // given for the new row. Like update, it runs in its own new transaction.
        jdbcTemplate.updateOrCreate(getInsertUpdater(entity, WMS_ERRAND_OVERVIEW__TABLE_NAME));
        return entity;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<ErrandOverviewDataHolder> findCollection(ErrandOverviewDataHolder example) {
        // Always throws; search by example is limited to the single-row find below.
        throw new UnsupportedOperationException("Operation not implemented");
    }

    /**
     * {@inheritDoc}
     */
    public ErrandOverviewDataHolder find(ErrandOverviewDataHolder example) {
        // Picks the first non-null of id, work-order id and errand id and compares it with the ID
        // column. For example, id null, work order 42 and errand 7 give "where id=42". A null
        // example throws NullPointerException at getId.
        String sql;
        if (example.getId() != null) {
            // getId is compared with the same ID column that the writer fills with the work-order
            // or errand id.
            sql = new String("select * from " + WMS_ERRAND_OVERVIEW__TABLE_NAME + " where id=" + example.getId());
        } else if (example.getWorkOrderId() != null) {
            sql =
                    new String("select * from " + WMS_ERRAND_OVERVIEW__TABLE_NAME + " where id=" + example
                            .getWorkOrderId());
        } else {
            // Also reached when all three ids are null, which gives "where id=null"; no row
            // matches, so the method returns null.
            sql =
                    new String("select * from " + WMS_ERRAND_OVERVIEW__TABLE_NAME + " where id=" + example
                            .getErrandId());
        }
        @SuppressWarnings("unchecked")
        List<ErrandOverviewDataHolder> errandOverviewDataHolders =
                jdbcTemplate.query(sql, new ErrandOverviewDataHolderRowMapper());
        // Same handling as find(Long): the first row wins, and no rows gives null.
        if (errandOverviewDataHolders != null && !errandOverviewDataHolders.isEmpty()) {
            return errandOverviewDataHolders.get(0);
        }
        return null;
    }

    /**
     * Maps result set rows to errand overview data holders.
     */
    private class ErrandOverviewDataHolderRowMapper implements
            ParameterizedRowMapper<ErrandOverviewDataHolder> {

        /**
         * Map rows.
         *
         * @param resultSet resultSet
         * @param rowNum rowNum
         * @return result
         * @throws SQLException SQLException
         */
        @SuppressWarnings("static-access")
		public ErrandOverviewDataHolder mapRow(ResultSet resultSet, int rowNum)  throws SQLException {
            // A new holder is built for every row. The ID column itself is never read, so a loaded
            // holder's key has to be rebuilt from its work-order or errand id, which is how update
            // and create choose it again.
            ErrandOverviewDataHolder errandOverviewDataHolder = new ErrandOverviewDataHolder();
            // Every column read here matches one written by getInsertUpdater; a column dropped
            // from either side stops round-tripping.
            errandOverviewDataHolder.setErrandType(resultSet.getString("CASE_TYPE"));
            // getLong and getInt return 0 for SQL NULL, so null numeric columns come back as 0,
            // not null; WORKORDER_ID, which update uses as the key, stays null.
            errandOverviewDataHolder.setParentErrandId(resultSet.getLong("PARENT_CASE_ID"));
            errandOverviewDataHolder.setErrandId(resultSet.getLong("CASE_ID"));
            errandOverviewDataHolder.setReason(resultSet.getString("REASON"));
            errandOverviewDataHolder.setConcessionArea(resultSet.getString("CONCESSION_AREA"));
            errandOverviewDataHolder.setServiceDeliveryPointAddress(resultSet.getString("SITE_ADDRESS"));

            errandOverviewDataHolder.setServisFuse(resultSet.getString("SERVIS_FUSE"));
            // Date columns are read through getDate, which yields java.sql.Date values, and SQL
            // NULL comes back as null for them.
            errandOverviewDataHolder.setErrandDate(resultSet.getDate("CASE_DATE"));
            errandOverviewDataHolder.setAdministratorErrand(resultSet.getString("ADMINISTRATOR_ERRAND"));
            errandOverviewDataHolder.setReadyToAdministrate(resultSet.getDate("READY_TO_ADMINISTRATE"));

            errandOverviewDataHolder.setAdministrationStarted(resultSet.getDate
                    ("ADMINISTRATION_STARTED"));
            errandOverviewDataHolder.setAdministrationDone(resultSet.getDate("ADMINISTRATION_DONE"));
            errandOverviewDataHolder.setMeterActivated(resultSet.getDate("METER_ACTIVATED"));
            errandOverviewDataHolder.setMeterNotOperational(resultSet.getDate("METER_NON_OPERATIONAL"));

            errandOverviewDataHolder.setInvoicePaid(resultSet.getDate("INVOICE_PAID"));
            errandOverviewDataHolder.setPerformerUnit(resultSet.getString("PERFORMER_UNIT"));
            errandOverviewDataHolder.setWorkOrderNotPerformed(resultSet.getDate
                    ("WORKORDER_NOT_PERFORMED"));
            errandOverviewDataHolder.setWorkOrderClosed(resultSet.getDate("WORKORDER_CLOSED"));

            errandOverviewDataHolder.setErrandReceived(resultSet.getDate("CASE_RECEIVED"));
            errandOverviewDataHolder.setMeterFuse(resultSet.getString("METER_FUSE"));
            errandOverviewDataHolder.setMeterPlacement(resultSet.getString("METER_PLACEMENT"));
            errandOverviewDataHolder.setErrandStatus(resultSet.getString("CASE_STATUS"));

            errandOverviewDataHolder.setDistrict(resultSet.getString("DISTRICT"));
            errandOverviewDataHolder.setServiceDeliveryPointId(resultSet.getString
                    ("EAN_INSTALLATION_ID"));
            errandOverviewDataHolder.setAnswerToCustomer(resultSet.getDate("ANSWER_TO_CUSTOMER"));
            errandOverviewDataHolder.setReadyForInspection(resultSet.getDate("READY_FOR_INSPECTION"));

            errandOverviewDataHolder.setInspectionOK(resultSet.getDate("INSPECTION_OK"));
            errandOverviewDataHolder.setConnectionPointId(resultSet.getString("SERVISNO"));
            errandOverviewDataHolder.setAdministratorGroup(resultSet.getString("ADMINISTRATOR_GROUP"));
            // The flag and type-id columns from here on are read as int; the holder receives the
            // primitive value.
            errandOverviewDataHolder.setConnectionErrandAdministrator(resultSet.getInt
                    ("CONN_ERRAND_ADMINISTRATOR"));

            errandOverviewDataHolder.setConnectionErrandWO(resultSet.getInt("CONN_ERRAND_WO"));
            errandOverviewDataHolder.setSalesErrand(resultSet.getInt("SALES_ERRAND"));
            errandOverviewDataHolder.setRevenueErrand(resultSet.getInt("REVENUE_ERRAND"));
            errandOverviewDataHolder.setCustomerContactErrand(resultSet.getInt
                    ("CUSTOMER_CONTACT_ERRAND"));

            errandOverviewDataHolder.setWoOverviewPerformer(resultSet.getInt("WO_OVERVIEW_PERFORMER"));
            errandOverviewDataHolder.setWoPerformerName(resultSet.getString("WO_PERFORMER_NAME"));
            errandOverviewDataHolder.setLastLoad(resultSet.getDate("LAST_LOAD"));
            errandOverviewDataHolder.setParentErrandType(resultSet.getString("PARENT_CASE_TYPE"));

            // getObject is checked first because getLong alone would turn NULL into 0. With 0
            // instead of null, a row stored under its errand id would be updated under ID=0 on its
            // next write, because the key rule would pick the work-order id.
            errandOverviewDataHolder.setWorkOrderId(resultSet.getObject("WORKORDER_ID") == null ? null : resultSet.getLong("WORKORDER_ID"));
            errandOverviewDataHolder.setWorkOrderType(resultSet.getString("WORKORDER_TYPE"));
            errandOverviewDataHolder.setWorkOrderStatus(resultSet.getString("WORKORDER_STATUS"));
            errandOverviewDataHolder.setWorkOrderErrandDate(resultSet.getDate("WORKORDER_CASE_DATE"));

            errandOverviewDataHolder.setWorkOrderErrandReceived(resultSet.getDate
                    ("WORKORDER_CASE_RECEIVED"));
            errandOverviewDataHolder.setErrandTypeGroup(resultSet.getString("CASE_TYPE_GROUP"));
            errandOverviewDataHolder.setServisWOWithInspectionWO(resultSet.getInt("SWO_WITH_IWO"));
            errandOverviewDataHolder.setErrandCreated(resultSet.getDate("CASE_CREATED"));

            errandOverviewDataHolder.setWorkOrderCreated(resultSet.getDate("WORKORDER_CREATED"));
            errandOverviewDataHolder.setAdministratorWorkOrder(resultSet.getString
                    ("ADMINISTRATOR_WORKORDER"));
            // The type and status ids are also ints, so a missing id is indistinguishable from a
            // stored 0.
            errandOverviewDataHolder.setErrandTypeId(resultSet.getInt("CASE_TYPE_ID"));
            errandOverviewDataHolder.setWorkOrderTypeId(resultSet.getInt("WORKORDER_TYPE_ID"));

            errandOverviewDataHolder.setStatusReason(resultSet.getString("STATUS_REASON"));
            errandOverviewDataHolder.setReadingInterval(resultSet.getString("READING_INTERVAL"));
            errandOverviewDataHolder.setProjectNo(resultSet.getString("PROJECTNO"));
            errandOverviewDataHolder.setZipCode(resultSet.getString("ZIP_CODE"));

            errandOverviewDataHolder.setCaseName(resultSet.getString("CASE_NAME"));
            errandOverviewDataHolder.setErrandStatusId(resultSet.getInt("CASE_STATUS_ID"));
            errandOverviewDataHolder.setMeterNo(resultSet.getString("METER_NO"));
            errandOverviewDataHolder.setWorkOrderStatusId(resultSet.getInt("WORKORDER_STATUS_ID"));

            errandOverviewDataHolder.setParentErrandTypeId(resultSet.getInt("PARENT_CASE_TYPE_ID"));
            errandOverviewDataHolder.setErrandTypeGroupId(resultSet.getInt("CASE_TYPE_GROUP_ID"));

            // The holder is complete apart from its own id; callers of find get it, or null when
            // there are no rows.
            return errandOverviewDataHolder;
         }
      }
}
