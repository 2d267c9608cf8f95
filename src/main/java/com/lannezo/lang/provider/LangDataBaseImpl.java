package com.lannezo.lang.provider;

import com.lannezo.lang.data.LanguageData;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.data.admin.CustomerSearchData;
import com.lannezo.lang.data.admin.KeySearchData;
import com.lannezo.lang.data.admin.SearchKey;
import com.lannezo.lang.data.admin.SupportedLocale;
import com.lannezo.lang.data.admin.TextSearchData;
import com.lannezo.lang.exception.CreateException;
import com.lannezo.lang.provider.cache.LanguageCacheHandler;
import com.lannezo.lang.util.ioc.LangContainer;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Texts kept in the database and read through the LanguageCacheHandler.
 *
 * <p>Tables: LANG_KEY (KEY_ID, KEY_TEXT, STATUS) holds the keys, i.e. the source texts;
 * LANG_TEXT (TEXT_ID, KEY_ID, LANGUAGE_ID, TEXT, STATUS, UPDATED_BY) their texts per language;
 * LANG_CUSTOM_TEXT (CUSTOM_TEXT_ID, KEY_ID, CUSTOMER_ID, LANGUAGE_ID, TEXT, STATUS, UPDATED_BY)
 * texts of a customer that replace the common ones. Ids come from the sequences LANG_KEY_SEQ and
 * LANG_TEXT_SEQ. The language ids are those of the LangConstants of the installation; the tables
 * are in the data source "ArendeDB".
 */
public class LangDataBaseImpl implements LanguageProvider {

    private static final Logger LOGGER = Logger.getLogger(LangDataBaseImpl.class);

    public static final String DATA_SOURCE = "ArendeDB";

    private SystemFormatterProvider systemFormatter;

    private UserLocalePreFormatterProvider preSystemFormatter;

    public LangDataBaseImpl() {
    }

    /**
     * Never throws. A null key gives null; a missing or unsupported locale, or any
     * RuntimeException in the lookup, gives the key itself.
     */
    public String getText(String key, SearchKey searchKey) {
        if (key == null) {
            return null;
        }
        try {
            SupportedLocale language = getLanguage(searchKey);
            if (language == null) {
                return key;
            }
            String text = LanguageCacheHandler.getCache().getText(key, language.getId(), searchKey.getCustomerId());
            // An empty text counts as none, so the key is shown instead.
            return text != null && text.length() > 0 ? text : key;
        } catch (RuntimeException e) {
            LOGGER.warn("No text for '" + key + "': " + e);
            return key;
        }
    }

    /**
     * On a database error the list is empty and the error is only logged.
     */
    public Collection findTranslations(String key) {
        List<LanguageData> result = new ArrayList<LanguageData>();
        // Inner join: a key without any text gives no rows.
        String sql = "SELECT k.KEY_ID, k.KEY_TEXT, k.STATUS, t.TEXT_ID, t.LANGUAGE_ID, t.TEXT, t.STATUS "
                + "FROM LANG_KEY k JOIN LANG_TEXT t ON t.KEY_ID = k.KEY_ID WHERE k.KEY_TEXT = ? ORDER BY t.LANGUAGE_ID";
        try {
            result.addAll(query(sql, new Object[] { key }, false));
        } catch (SQLException e) {
            LOGGER.error("Could not read the translations of '" + key + "'", e);
        }
        return result;
    }

    public void setSystemFormatter(SystemFormatterProvider systemFormatter) {
        this.systemFormatter = systemFormatter;
    }

    public SystemFormatterProvider getSystemFormatter() {
        return systemFormatter;
    }

    public void setPreSystemFormatter(UserLocalePreFormatterProvider preFormatter) {
        this.preSystemFormatter = preFormatter;
    }

    public UserLocalePreFormatterProvider getPreSystemFormatter() {
        return preSystemFormatter;
    }

    /*
     * Administration
     */

    public Collection search(KeySearchData filter) throws CreateException {
        // WHERE 1 = 1 lets every criterion be appended as an AND clause, whether or not one came
        // before.
        StringBuffer sql = new StringBuffer(
                "SELECT k.KEY_ID, k.KEY_TEXT, k.STATUS FROM LANG_KEY k WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();
        addLike(sql, params, "k.KEY_TEXT", filter.getKey());
        addEquals(sql, params, "k.STATUS", filter.getStatus());
        sql.append(" ORDER BY k.KEY_TEXT");
        try {
            return queryKeys(sql.toString(), params.toArray());
        } catch (SQLException e) {
            throw new CreateException("The language keys could not be searched", e);
        }
    }

    public Collection search(TextSearchData filter) throws CreateException {
        // A null language falls back to the admin profile's locale.
        int languageId = getLanguageId(filter.getLanguage());
        // The language is in the join condition, not the WHERE clause. Keys without a text in that
        // language still appear, with null text fields.
        StringBuffer sql = new StringBuffer(
                "SELECT k.KEY_ID, k.KEY_TEXT, k.STATUS, t.TEXT_ID, t.LANGUAGE_ID, t.TEXT, t.STATUS "
                        + "FROM LANG_KEY k LEFT JOIN LANG_TEXT t ON t.KEY_ID = k.KEY_ID AND t.LANGUAGE_ID = ? WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();
        // The join's language id fills the first placeholder. The criteria's parameters follow in
        // the order they are appended.
        params.add(Integer.valueOf(languageId));
        addLike(sql, params, "k.KEY_TEXT", filter.getKey());
        // A text criterion drops keys that have no text in the language, since a null t.TEXT never
        // matches LIKE.
        addLike(sql, params, "t.TEXT", filter.getText());
        addEquals(sql, params, "t.STATUS", filter.getStatus());
        sql.append(" ORDER BY k.KEY_TEXT");
        try {
            return query(sql.toString(), params.toArray(), false);
        } catch (SQLException e) {
            throw new CreateException("The language texts could not be searched", e);
        }
    }

    public Collection search(CustomerSearchData filter) throws CreateException {
        int languageId = getLanguageId(filter.getLanguage());
        // Both joins carry their filters so that every key appears. A key with neither text gives
        // nulls in both groups of columns.
        StringBuffer sql = new StringBuffer(
                "SELECT k.KEY_ID, k.KEY_TEXT, k.STATUS, t.TEXT_ID, t.LANGUAGE_ID, t.TEXT, t.STATUS, "
                        + "c.CUSTOMER_ID, c.CUSTOM_TEXT_ID, c.TEXT, c.STATUS "
                        + "FROM LANG_KEY k LEFT JOIN LANG_TEXT t ON t.KEY_ID = k.KEY_ID AND t.LANGUAGE_ID = ? "
                        + "LEFT JOIN LANG_CUSTOM_TEXT c ON c.KEY_ID = k.KEY_ID AND c.LANGUAGE_ID = ? AND c.CUSTOMER_ID = ? "
                        + "WHERE 1 = 1");
        List<Object> params = new ArrayList<Object>();
        // Parameters must follow the placeholder order: the text language, the custom text
        // language, the customer, then the criteria.
        params.add(Integer.valueOf(languageId));
        params.add(Integer.valueOf(languageId));
        // The customer must be given here; its int value is widened to the long CUSTOMER_ID.
        params.add(Long.valueOf(filter.getCustomer().longValue()));
        addLike(sql, params, "k.KEY_TEXT", filter.getKey());
        if (!isBlank(filter.getText())) {
            // The text may match either the common or the custom text, so two LIKE parameters are
            // added. Unlike addLike, this value is not trimmed.
            sql.append(" AND (UPPER(t.TEXT) LIKE UPPER(?) OR UPPER(c.TEXT) LIKE UPPER(?))");
            params.add("%" + filter.getText() + "%");
            params.add("%" + filter.getText() + "%");
        }
        // Here the status filters the custom text, so a status criterion drops keys without a
        // custom text.
        addEquals(sql, params, "c.STATUS", filter.getStatus());
        sql.append(" ORDER BY k.KEY_TEXT");
        try {
            // true makes query read columns 8 to 11, the custom text.
            return query(sql.toString(), params.toArray(), true);
        } catch (SQLException e) {
            throw new CreateException("The custom texts could not be searched", e);
        }
    }

    /**
     * Only the status changes. Throws when no key has the id.
     */
    public void updateKey(long keyId, String status) throws CreateException {
        update("UPDATE LANG_KEY SET STATUS = ? WHERE KEY_ID = ?", new Object[] { status, Long.valueOf(keyId) });
    }

    /**
     * Records the admin profile's username as UPDATED_BY.
     */
    public void updateText(long textId, String text, String status) throws CreateException {
        update("UPDATE LANG_TEXT SET TEXT = ?, STATUS = ?, UPDATED_BY = ? WHERE TEXT_ID = ?",
                new Object[] { text, status, adminName(), Long.valueOf(textId) });
    }

    public void updateCustomText(long customTextId, String text, String status) throws CreateException {
        update("UPDATE LANG_CUSTOM_TEXT SET TEXT = ?, STATUS = ?, UPDATED_BY = ? WHERE CUSTOM_TEXT_ID = ?",
                new Object[] { text, status, adminName(), Long.valueOf(customTextId) });
    }

    /**
     * Gives the key (created when new) the text in the language of the admin profile.
     */
    public void create(String key, String text, UserProfile adminProfile) throws CreateException {
        if (isBlank(key)) {
            throw new CreateException("A key is needed to create a text");
        }
        // Only the locale is set, so the text goes to the common texts and never to a customer's.
        SearchKey searchKey = new SearchKey();
        searchKey.setLocale(adminProfile.getLocale());
        SupportedLocale language = getLanguage(searchKey);
        // Also reached when the admin profile has no locale.
        if (language == null) {
            throw new CreateException("The language " + adminProfile.getLocale() + " is not supported");
        }
        Connection conn = null;
        try {
            conn = getConnection();
            // The key is looked up first so that an existing key never gets a second row.
            Long keyId = findId(conn, "SELECT KEY_ID FROM LANG_KEY WHERE KEY_TEXT = ?", new Object[] { key });
            if (keyId == null) {
                // The sequence is read before the insert so the new id is known for the text row.
                keyId = findId(conn, "SELECT LANG_KEY_SEQ.NEXTVAL FROM DUAL", new Object[0]);
                execute(conn, "INSERT INTO LANG_KEY (KEY_ID, KEY_TEXT, STATUS) VALUES (?, ?, ?)",
                        new Object[] { keyId, key, "1" });
            }
            Object[] textParams = new Object[] { keyId, Integer.valueOf(language.getId()) };
            // One text per key and language is kept. An existing text is overwritten and keeps its
            // status; a new one gets status "1".
            Long textId = findId(conn, "SELECT TEXT_ID FROM LANG_TEXT WHERE KEY_ID = ? AND LANGUAGE_ID = ?", textParams);
            if (textId == null) {
                textId = findId(conn, "SELECT LANG_TEXT_SEQ.NEXTVAL FROM DUAL", new Object[0]);
                execute(conn, "INSERT INTO LANG_TEXT (TEXT_ID, KEY_ID, LANGUAGE_ID, TEXT, STATUS, UPDATED_BY) VALUES (?, ?, ?, ?, ?, ?)",
                        new Object[] { textId, keyId, Integer.valueOf(language.getId()), text, "1", adminProfile.getUsername() });
            } else {
                execute(conn, "UPDATE LANG_TEXT SET TEXT = ?, UPDATED_BY = ? WHERE TEXT_ID = ?",
                        new Object[] { text, adminProfile.getUsername(), textId });
            }
        } catch (SQLException e) {
            throw new CreateException("The text of '" + key + "' could not be created", e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
        // The cache is marked only when nothing threw, so a failed create leaves it as it was.
        LanguageCacheHandler.initReload();
    }

    /**
     * Reads all texts and custom texts into the maps of the cache.
     */
    public static void loadTexts(Map<String, Map<Integer, String>> texts, Map<String, Map<String, String>> customTexts)
            throws SQLException {
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = conn.prepareStatement("SELECT k.KEY_TEXT, t.LANGUAGE_ID, t.TEXT FROM LANG_KEY k JOIN LANG_TEXT t ON t.KEY_ID = k.KEY_ID");
            rs = stmt.executeQuery();
            while (rs.next()) {
                // A key repeats once per language, and its first row creates the key's map.
                Map<Integer, String> byLanguage = texts.get(rs.getString(1));
                if (byLanguage == null) {
                    byLanguage = new HashMap<Integer, String>();
                    texts.put(rs.getString(1), byLanguage);
                }
                // LANGUAGE_ID is read as int, the type the cache looks texts up by.
                byLanguage.put(Integer.valueOf(rs.getInt(2)), rs.getString(3));
            }
            // The first result set and statement are closed before the second query; the finally
            // block closes the second.
            close(rs, stmt);
            stmt = conn.prepareStatement("SELECT k.KEY_TEXT, c.CUSTOMER_ID, c.LANGUAGE_ID, c.TEXT FROM LANG_KEY k JOIN LANG_CUSTOM_TEXT c ON c.KEY_ID = k.KEY_ID");
            rs = stmt.executeQuery();
            while (rs.next()) {
                Map<String, String> byCustomer = customTexts.get(rs.getString(1));
                if (byCustomer == null) {
                    byCustomer = new HashMap<String, String>();
                    customTexts.put(rs.getString(1), byCustomer);
                }
                // This is the key form the cache reads: customer 12 in language 3 is "12:3".
                byCustomer.put(rs.getLong(2) + ":" + rs.getInt(3), rs.getString(4));
            }
        } finally {
            close(rs, stmt);
            ConnectionFactory.closeConnection(conn);
        }
    }

    /*
     * Helpers
     */

    private static SupportedLocale getLanguage(SearchKey searchKey) {
        // Null when nothing can be resolved: no search key, no locale, or no LangConstants
        // registered.
        if (searchKey == null || searchKey.getLocale() == null || !LangContainer.hasObject(LangConstants.class)) {
            return null;
        }
        LangConstants constants = (LangConstants) LangContainer.getObject(LangConstants.class);
        SupportedLocale language = constants.getLanguage(searchKey.getLocale());
        if (language == null && searchKey.getLocale().getCountry().length() > 0) {
            // a locale with a variant or without its country falls back to language and country
            language = constants.getLanguage(new java.util.Locale(searchKey.getLocale().getLanguage(),
                    searchKey.getLocale().getCountry()));
        }
        return language;
    }

    /**
     * A given id is used as it is, without checking that it is supported.
     */
    private int getLanguageId(Integer language) throws CreateException {
        if (language != null) {
            return language.intValue();
        }
        SearchKey searchKey = new SearchKey();
        searchKey.setLocale(com.lannezo.lang.util.UserProfileUtil.getAdminProfile().getLocale());
        SupportedLocale supported = getLanguage(searchKey);
        if (supported == null) {
            throw new CreateException("No language given for the search");
        }
        return supported.getId();
    }

    private static String adminName() {
        return com.lannezo.lang.util.UserProfileUtil.getAdminProfile().getUsername();
    }

    /**
     * Zero changed rows means the id does not exist, and this is reported as a CreateException.
     * The cache is marked for reload only after a successful update.
     */
    private void update(String sql, Object[] params) throws CreateException {
        Connection conn = null;
        try {
            conn = getConnection();
            if (execute(conn, sql, params) == 0) {
                throw new CreateException("Nothing was updated, the row does not exist");
            }
        } catch (SQLException e) {
            throw new CreateException("The language data could not be updated", e);
        } finally {
            ConnectionFactory.closeConnection(conn);
        }
        LanguageCacheHandler.initReload();
    }

    /**
     * Any failure of the factory becomes an SQLException that carries the cause.
     */
    private static Connection getConnection() throws SQLException {
        try {
            return ConnectionFactory.getFactory().getConnection(DATA_SOURCE);
        } catch (Exception e) {
            SQLException sqle = new SQLException("No connection to " + DATA_SOURCE);
            sqle.initCause(e);
            throw sqle;
        }
    }

    private List<LanguageData> queryKeys(String sql, Object[] params) throws SQLException {
        List<LanguageData> result = new ArrayList<LanguageData>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = prepare(conn, sql, params);
            rs = stmt.executeQuery();
            while (rs.next()) {
                LanguageData data = new LanguageData();
                data.setKeyId(Long.valueOf(rs.getLong(1)));
                data.setKey(rs.getString(2));
                data.setKeyStatus(rs.getString(3));
                result.add(data);
            }
        } finally {
            close(rs, stmt);
            ConnectionFactory.closeConnection(conn);
        }
        return result;
    }

    private List<LanguageData> query(String sql, Object[] params, boolean withCustomText) throws SQLException {
        List<LanguageData> result = new ArrayList<LanguageData>();
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = getConnection();
            stmt = prepare(conn, sql, params);
            rs = stmt.executeQuery();
            while (rs.next()) {
                LanguageData data = new LanguageData();
                data.setKeyId(Long.valueOf(rs.getLong(1)));
                data.setKey(rs.getString(2));
                data.setKeyStatus(rs.getString(3));
                data.setTextId(getLong(rs, 4));
                long languageId = rs.getLong(5);
                // LANGUAGE_ID is null when the left join found no text; getLong gives 0 then, so
                // wasNull tells them apart.
                data.setLanguageId(rs.wasNull() ? null : Integer.valueOf((int) languageId));
                data.setText(rs.getString(6));
                data.setTextStatus(rs.getString(7));
                if (withCustomText) {
                    data.setCustomerId(getLong(rs, 8));
                    data.setCustomTextId(getLong(rs, 9));
                    data.setCustomText(rs.getString(10));
                    data.setCustomTextStatus(rs.getString(11));
                }
                result.add(data);
            }
        } finally {
            close(rs, stmt);
            ConnectionFactory.closeConnection(conn);
        }
        return result;
    }

    /**
     * getLong returns 0 for SQL NULL; wasNull separates that from a real 0.
     */
    private static Long getLong(ResultSet rs, int column) throws SQLException {
        long value = rs.getLong(column);
        return rs.wasNull() ? null : Long.valueOf(value);
    }

    private static Long findId(Connection conn, String sql, Object[] params) throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = prepare(conn, sql, params);
            rs = stmt.executeQuery();
            // Only the first row counts; null when there is none.
            return rs.next() ? Long.valueOf(rs.getLong(1)) : null;
        } finally {
            close(rs, stmt);
        }
    }

    private static int execute(Connection conn, String sql, Object[] params) throws SQLException {
        PreparedStatement stmt = null;
        try {
            stmt = prepare(conn, sql, params);
            return stmt.executeUpdate();
        } finally {
            close(null, stmt);
        }
    }

    private static PreparedStatement prepare(Connection conn, String sql, Object[] params) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(sql);
        // JDBC parameters count from 1.
        for (int i = 0; i < params.length; i++) {
            stmt.setObject(i + 1, params[i]);
        }
        return stmt;
    }

    private static void addLike(StringBuffer sql, List<Object> params, String column, String value) {
        if (!isBlank(value)) {
            sql.append(" AND UPPER(").append(column).append(") LIKE UPPER(?)");
            // The trimmed value is wrapped in % to match anywhere in the column. Any % or _ inside
            // it still act as wildcards.
            params.add("%" + value.trim() + "%");
        }
    }

    private static void addEquals(StringBuffer sql, List<Object> params, String column, String value) {
        if (!isBlank(value)) {
            sql.append(" AND ").append(column).append(" = ?");
            params.add(value.trim());
        }
    }

    /**
     * Errors on close are swallowed, so cleanup in finally never replaces the exception that led
     * there.
     */
    private static void close(ResultSet rs, PreparedStatement stmt) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException e) {
            // ignore
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException e) {
            // ignore
        }
    }

    /**
     * A value of only whitespace counts as blank, meaning no criterion.
     */
    private static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
