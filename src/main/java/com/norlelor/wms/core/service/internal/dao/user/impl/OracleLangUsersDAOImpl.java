/*
 * Stateless EJB that keeps each user's locale as a string in the USER_LOCALE column of the
 * ACS_USER table in the ArendeDB schema. The container injects the data source, and init must
 * build the JDBC template before either method runs. Writes go through an update-or-insert keyed
 * on USERNAME, and reads map the stored string back to a Locale.
 */
package com.norlelor.wms.core.service.internal.dao.user.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.service.internal.dao.user.LangUsersDAO;
import com.lannezo.lang.data.UserProfile;
import com.lannezo.lang.util.LangUtil;
import com.lannezo.util.StringUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class OracleLangUsersDAOImpl extends PersistenceBase<String> implements LangUsersDAO {
	/**
	 * Resolved once at class load, so the schema prefix is fixed for the life of the class.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "ACS_USER");
	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	/**
	 * Updates the user's row if one exists and inserts it otherwise, so calling this twice for one
	 * user leaves one row.
	 */
	public void updateCreateLocale(UserProfile userProfile) {
		InsertUpdater insertUpdater = new InsertUpdater(TABLE_NAME);
		insertUpdater.where("USERNAME", userProfile.getUsername());
		insertUpdater.field("USER_LOCALE", LangUtil.getLocaleStr(userProfile.getLocale()));
		jdbcTemplate.updateOrCreate(insertUpdater);
	}

	public Locale getLocale(final String userName) {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT USER_LOCALE ");
		sql.append(" FROM " + TABLE_NAME);
		sql.append(" WHERE USERNAME = ? ");
		// The username is bound as a parameter, not concatenated into the SQL.
		List<Locale> localeList = jdbcTemplate.query(sql.toString(), new LangUsersRowMapper(), new Object[] {userName});
		// With no matching row this returns null; if several rows match, the first row returned
		// wins.
		return localeList == null || localeList.isEmpty() ? null : localeList.get(0);
	}

	private class LangUsersRowMapper implements ParameterizedRowMapper<Locale> {
		public Locale mapRow(ResultSet rs, int i) throws SQLException {
			String userLocale = rs.getString("USER_LOCALE");
			// A blank or null column maps to a null Locale, not to a default.
			if (!StringUtil.isBlank(userLocale)) {
				return LangUtil.getLocale(userLocale);
			}
			return null;
		}

	}

}
