package com.norlelor.wms.casehandling.service.impl;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeItemData;
import com.norlelor.wms.casehandling.model.ErrandAddressInfo;
import com.norlelor.wms.casehandling.model.ErrandContactInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandInfoData;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.service.dao.inner.sql.BasePersistence;
import com.norlelor.wms.casehandling.service.dao.inner.sql.JdbcTemplateFactory;
import com.norlelor.wms.casehandling.service.dao.util.JdbcUtilities;

import java.beans.PropertyDescriptor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.sql.DataSource;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.ResultSetExtractor;

/**
 * The changed data of an errand that the case engine stores itself: customers, contacts, addresses and devices in
 * ARENDEADM.WMS_CASE_CUSTOMER_INFO, WMS_CASE_CONTACT_INFO, WMS_CASE_ADDRESS_INFO and WMS_CASE_DEVICE_ASSET_INFO, ids
 * from their WMS_CASE_* sequences. A row is one side of one change of the errand: its number on the errand
 * (CHANGE_NO), kind (ADD, CHANGE, REMOVE), side (ORIGINAL 1 for the original object) and the object's properties in
 * the table's columns of their names (streetNo in STREET_NO).
 */
@Singleton
public class ErrandDataDAO extends BasePersistence {

    /**
     * One row per stored type: model class, table, id column and id sequence, read by index 0 to
     * 3. Store and load go through the types in this order.
     */
    private static final Object[][] TABLES = {
            { ErrandCustomerInfo.class, "WMS_CASE_CUSTOMER_INFO", "CASE_CUSTOMER_INFO_ID", "WMS_CASE_CUSTOMER_ID_SEQ" },
            { ErrandContactInfo.class, "WMS_CASE_CONTACT_INFO", "CASE_CONTACT_INFO_ID", "WMS_CASE_CONTACT_ID_SEQ" },
            { ErrandAddressInfo.class, "WMS_CASE_ADDRESS_INFO", "CASE_ADDRESS_INFO_ID", "WMS_CASE_ADDRESS_ID_SEQ" },
            { ErrandDeviceAssetInfo.class, "WMS_CASE_DEVICE_ASSET_INFO", "CASE_DEVICE_ASSET_INFO_ID", "WMS_CASE_DEVICE_ASSET_INFO_SEQ" } };

    @Resource(name = "ArendeDB")
    private DataSource dataSource;

    @Inject
    private JdbcTemplateFactory jdbcTemplateFactory;

    @Inject
    private JdbcUtilities jdbcUtilities;

    @PostConstruct
    public void init() {
        jdbcTemplate = jdbcTemplateFactory.createInstance(dataSource);
    }

    /**
     * Replaces the stored data of the errand by its changes of the stored types; new objects get their ids.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void store(ErrandInfo errandInfo) {
        // Every change of the errand, of any type. Each table writes only the sides of its own
        // class, and insert skips the rest.
        List<ChangeItem<Object>> changes = errandInfo.getChangeItems(Object.class);
        for (Object[] table : TABLES) {
            Class type = (Class) table[0];
            // All rows of the errand are deleted and written again, so a change dropped from the
            // errand disappears from the table.
            jdbcTemplate.update("DELETE FROM " + table(table) + " WHERE CASE_ID = ?", errandInfo.getId());
            List<String> columns = columns(table);
            // The change number is the index in the whole list, so one table's numbers can have
            // gaps. Load sorts by it, which keeps the relative order.
            for (int i = 0; i < changes.size(); i++) {
                ChangeItem<Object> change = changes.get(i);
                // Membership is by identity, not equals. ADD wins over REMOVE, and anything else
                // is CHANGE.
                String kind = contains(errandInfo.getAddChangeDataList(type), change.getTo()) ? "ADD"
                        : contains(errandInfo.getRemoveOriginalDataList(type), change.getFrom()) ? "REMOVE" : "CHANGE";
                // Both sides share one change number and kind. A null side, or a side of another
                // type, writes no row.
                insert(table, columns, errandInfo.getId(), i, kind, true, change.getFrom());
                insert(table, columns, errandInfo.getId(), i, kind, false, change.getTo());
            }
        }
    }

    /**
     * Moves the errand to its new parent (itself when it has none): the case update leaves PARENT_CASE_ID as it is.
     * A case stored without a parent keeps none.
     */
    public void storeParent(ErrandInfo errandInfo) {
        Long parentId = errandInfo.getParentId() != null ? errandInfo.getParentId() : errandInfo.getId();
        // Rows already under this parent are not touched. A NULL PARENT_CASE_ID never satisfies
        // the inequality, so it stays NULL.
        jdbcTemplate.update("UPDATE " + jdbcUtilities.getSchemaName("ArendeDB") + "CASE_INFO SET PARENT_CASE_ID = ? WHERE CASE_ID = ?"
                + " AND PARENT_CASE_ID <> ?", parentId, errandInfo.getId(), parentId);
    }

    /**
     * Puts the stored data on the errand as its changes, in their order; true when there was any of the type.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public boolean load(ErrandInfo errandInfo, Class<?> found) {
        boolean any = false;
        for (final Object[] table : TABLES) {
            final Class type = (Class) table[0];
            // Rows are grouped by CHANGE_NO in a TreeMap, so changes come back in ascending
            // number. Element 0 is the kind, 1 the original side and 2 the changed side.
            Map<Integer, Object[]> changes = jdbcTemplate.query("SELECT * FROM " + table(table) + " WHERE CASE_ID = ? ORDER BY CHANGE_NO",
                    new Object[] { errandInfo.getId() }, new ResultSetExtractor<Map<Integer, Object[]>>() {
                        public Map<Integer, Object[]> extractData(ResultSet rs) throws SQLException {
                            Map<Integer, Object[]> rows = new TreeMap<Integer, Object[]>();
                            while (rs.next()) {
                                Object[] change = rows.get(rs.getInt("CHANGE_NO"));
                                if (change == null) {
                                    // The kind is taken from the first row of a number, since both
                                    // rows of a change are written with the same kind.
                                    change = new Object[] { rs.getString("CHANGE_KIND"), null, null };
                                    rows.put(rs.getInt("CHANGE_NO"), change);
                                }
                                // Only ORIGINAL 1 fills the original slot; any other value fills
                                // the changed side.
                                change[rs.getInt("ORIGINAL") == 1 ? 1 : 2] = read(rs, type, (String) table[2]);
                            }
                            return rows;
                        }
                    });
            // A CHANGE whose row for one side is missing is added with null for that side.
            for (Object[] change : changes.values()) {
                if ("ADD".equals(change[0])) {
                    errandInfo.getAddChangeDataList(type).add(change[2]);
                } else if ("REMOVE".equals(change[0])) {
                    errandInfo.getRemoveOriginalDataList(type).add(change[1]);
                } else {
                    errandInfo.addChange(change[1], change[2]);
                }
                // Set only when a row of a type assignable to the given class was loaded.
                any |= found.isAssignableFrom(type);
            }
        }
        return any;
    }

    private void insert(Object[] table, List<String> columns, Long caseId, int changeNo, String kind, boolean original, Object data) {
        // isInstance is false for null, so a missing side writes nothing.
        if (!((Class<?>) table[0]).isInstance(data)) {
            return;
        }
        ErrandInfoData errandData = (ErrandInfoData) data;
        // A new object gets its id from the table's sequence. The id is set on the object itself,
        // so the caller sees it after store.
        if (errandData.getId() == null) {
            ((ChangeItemData) data).setId(jdbcTemplate.queryForLong("SELECT " + jdbcUtilities.getSchemaName("ArendeDB") + table[3]
                    + ".NEXTVAL FROM DUAL"));
        }
        StringBuilder names = new StringBuilder((String) table[2] + ", CASE_ID, CHANGE_NO, CHANGE_KIND, ORIGINAL, PARENT_ID, MANIPULATION_TYPE");
        StringBuilder marks = new StringBuilder("?, ?, ?, ?, ?, ?, ?");
        List<Object> values = new ArrayList<Object>();
        values.add(errandData.getId());
        values.add(caseId);
        values.add(Integer.valueOf(changeNo));
        values.add(kind);
        values.add(Integer.valueOf(original ? 1 : 0));
        values.add(errandData.getParentId());
        values.add(errandData.getManipulationType() == null ? null : errandData.getManipulationType().name());
        // Seeds the written columns with the fixed ones. Properties such as parentId and
        // manipulationType (PARENT_ID, MANIPULATION_TYPE) are then not written twice.
        List<String> written = new ArrayList<String>(Arrays.asList(names.toString().split(", ")));
        BeanWrapper bean = new BeanWrapperImpl(data);
        // A property is written only if the table has its column and it has a setter, so that read
        // can set it back.
        for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
            String column = column(property.getName());
            if (columns.contains(column) && bean.isWritableProperty(property.getName()) && !written.contains(column)) {
                // Writable but not readable means a Boolean with an is... getter, which bean
                // introspection does not take as a getter.
                Object value = bean.isReadableProperty(property.getName()) ? bean.getPropertyValue(property.getName()) : isValue(data, property);
                written.add(column);
                names.append(", ").append(column);
                marks.append(", ?");
                // Enums are stored by their name.
                values.add(value instanceof Enum ? ((Enum<?>) value).name() : value);
            }
        }
        jdbcTemplate.update("INSERT INTO " + table(table) + " (" + names + ") VALUES (" + marks + ")", values.toArray());
    }

    /** The value of a Boolean property read by is... (Contact.isUseToContact), which is no bean getter. */
    private static Object isValue(Object data, PropertyDescriptor property) {
        String name = property.getName();
        try {
            // For useToContact this calls isUseToContact().
            return data.getClass().getMethod("is" + Character.toUpperCase(name.charAt(0)) + name.substring(1)).invoke(data);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + name + " of " + data.getClass().getName(), e);
        }
    }

    private static Object read(ResultSet rs, Class<?> type, String idColumn) throws SQLException {
        Object data;
        try {
            // The type needs a public no-argument constructor.
            data = type.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
        BeanWrapper bean = new BeanWrapperImpl(data);
        ((ChangeItemData) data).setId(rs.getLong(idColumn));
        ((ErrandInfoData) data).setParentId(rs.getObject("PARENT_ID") == null ? null : Long.valueOf(rs.getLong("PARENT_ID")));
        String manipulationType = rs.getString("MANIPULATION_TYPE");
        ((ErrandInfoData) data).setManipulationType(manipulationType == null ? null : ManipulationType.Type.valueOf(manipulationType));
        ResultSetMetaData meta = rs.getMetaData();
        for (PropertyDescriptor property : bean.getPropertyDescriptors()) {
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // id, parentId and manipulationType are set from their own columns above. NULL
                // columns leave the property at the object's default.
                if (meta.getColumnLabel(i).equals(column(property.getName())) && bean.isWritableProperty(property.getName())
                        && !"id".equals(property.getName()) && !"parentId".equals(property.getName())
                        && !"manipulationType".equals(property.getName()) && rs.getObject(i) != null) {
                    bean.setPropertyValue(property.getName(), rs.getObject(i));
                }
            }
        }
        return data;
    }

    private List<String> columns(Object[] table) {
        // 1 = 0 returns no rows, but the metadata still lists the table's column labels.
        return jdbcTemplate.query("SELECT * FROM " + table(table) + " WHERE 1 = 0", new ResultSetExtractor<List<String>>() {
            public List<String> extractData(ResultSet rs) throws SQLException {
                List<String> columns = new ArrayList<String>();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    columns.add(rs.getMetaData().getColumnLabel(i));
                }
                return columns;
            }
        });
    }

    private String table(Object[] table) {
        return jdbcUtilities.getSchemaName("ArendeDB") + table[1];
    }

    /** The column of a property: streetNo in STREET_NO. */
    private static String column(String property) {
        // A lower-case letter or digit followed by a capital gets an underscore: streetNo becomes
        // STREET_NO and line2Text becomes LINE2_TEXT.
        return property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
    }

    private static boolean contains(List<?> list, Object data) {
        for (Object element : list) {
            // Identity only. A null is never found, even in a list that holds null.
            if (element == data && data != null) {
                return true;
            }
        }
        return false;
    }

}
