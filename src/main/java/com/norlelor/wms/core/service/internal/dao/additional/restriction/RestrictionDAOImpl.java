/*
 * Stores restrictions in the ArendeDB data source, each a named limit with a maximum number and a
 * running counter. Creates draw a new id from a sequence. Creates and updates both write through a
 * shared field builder and then re-read the row, so callers get what the table holds. A lookup
 * builds its WHERE clause only from the set fields of a sample restriction. Raising the counter
 * locks the row, checks it against the maximum and writes the incremented value, while a separate
 * check reads without a lock.
 */
package com.norlelor.wms.core.service.internal.dao.additional.restriction;

import com.norlelor.wms.core.model.additional.Restriction;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.RestrictionDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;

@Stateless
public class RestrictionDAOImpl extends PersistenceBase<Restriction> implements RestrictionDAO {
	private static final String TABLE_NAME = PersistenceBase.getTableName("ArendeDB", "WMS_RESTRICTION");
	private static final String SEQUENCE_NAME = PersistenceBase.getTableName("ArendeDB", "WMS_RESTRICTION_SEQ");

	@Resource(name = "ArendeDB")
	private DataSource dataSource;

	@Resource
	private SessionContext sctx;

	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}

	@Override
	public Restriction findById(Long id) {
		try {
			Restriction resultData = jdbcTemplate.queryForObject("select * from " + TABLE_NAME
					+ " where ID = ?", new RestrictionRowMapper(), new Object[] { id });
			return resultData;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	/**
	 * A field counts as unset when the id is null or not positive, a string is blank, a number is
	 * below zero, or the date is null. The always-true 1 = 1 lets each filter start with "and",
	 * and every appended condition adds its value to params in placeholder order.
	 */
	@Override
	public Restriction find(Restriction restriction) {
		try {
			StringBuilder sqlString = new StringBuilder();
			List<Object> params = new ArrayList<Object>();
			sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
			if (restriction.getId() != null && restriction.getId() > 0) {
				sqlString.append(" and ID = ?");
				params.add(restriction.getId());
			}
			if (StringUtil.isNotBlank(restriction.getName())) {
				sqlString.append(" and NAME = ?");
				params.add(restriction.getName());
			}
			// A max number of 0 is still a filter; only negative values such as -1 leave it out.
			if (restriction.getMaxNumber() > -1) {
				sqlString.append(" and MAX_NUMBER = ?");
				params.add(restriction.getMaxNumber());
			}
			if (restriction.getCounter() > -1) {
				sqlString.append(" and COUNTER = ?");
				params.add(restriction.getCounter());
			}
			if (StringUtil.isNotBlank(restriction.getUpdatedBy())) {
				sqlString.append(" and SIGN = ?");
				params.add(restriction.getUpdatedBy());
			}
			if (restriction.getUpdated() != null) {
				sqlString.append(" and UPDATED = ?");
				params.add(restriction.getUpdated());
			}
			// With no usable fields every row matches, and queryForObject throws when more than
			// one row is returned; only the empty case becomes null.
			Restriction resultData = jdbcTemplate.queryForObject(sqlString.toString(), new RestrictionRowMapper(),
					params.toArray());
			return resultData;
		} catch (EmptyResultDataAccessException e) {
			return null;
		}
	}

	@Override
	public List<Restriction> findAll() {
		try {
			List<Restriction> resultData = jdbcTemplate.query("select * from " + TABLE_NAME + " order by NAME ASC",
					new RestrictionRowMapper());
			return resultData;
		} catch (EmptyResultDataAccessException e) {
			return new ArrayList<Restriction>();
		}
	}

	@Override
	public Restriction create(Restriction restriction) {
		InsertUpdater insertUpdater = getInsertUpdater(restriction);
		// The new id is also stored on the caller's object before the insert runs.
		restriction.setId(getIdFromSeq(SEQUENCE_NAME));
		insertUpdater.field("ID", restriction.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		// Re-reading returns the stored row, including COUNTER, which the insert does not set.
		return findById(restriction.getId());
	}

	@Override
	public Restriction update(Restriction restriction) {
		InsertUpdater insertUpdater = getInsertUpdater(restriction);
		// COUNTER is not in the field list, so an update keeps the current count even when
		// MAX_NUMBER changes.
		insertUpdater.where("ID", restriction.getId());
		jdbcTemplate.updateOrCreate(insertUpdater);
		return findById(restriction.getId());
	}

	@Override
	public void delete(Long id) {
		jdbcTemplate.update("delete from " + TABLE_NAME + " where ID = ?", id);
	}

	@Override
	public Integer getRaisedCounter(Long restrictionId) throws LogicException {
		try {
			Restriction rest = jdbcTemplate.queryForObject("select * from " + TABLE_NAME
					+ " where ID = ? for update", new RestrictionRowMapper(), new Object[] { restrictionId });

			// The row is locked by the read above until the transaction ends, so the check and the write stay together.
			if (rest.getCounter() >= rest.getMaxNumber()) {
				throw new LogicException("Cant raise counter, reached max number " + rest.getMaxNumber());
			}

			// For example, counter 4 with max 5 passes the check, stores 5 and returns 5; a
			// further call then sees 5 >= 5 and throws.
			jdbcTemplate.update("update " + TABLE_NAME + " set counter = ? where ID = ?",
					new Object[] { rest.getCounter() + 1, restrictionId });
			return rest.getCounter() + 1;
		} catch (EmptyResultDataAccessException e) {
			// A missing row becomes a LogicException, unlike the finders, which return null.
			throw new LogicException("Restricion with id: " + restrictionId + "does not exist");
		}
	}

	@Override
	public boolean canRaisedCounter(Long restrictionId) throws LogicException {
		try {
			// This read takes no lock, so a true result can still be followed by getRaisedCounter
			// throwing once other callers fill the counter.
			Restriction rest = jdbcTemplate.queryForObject("select * from " + TABLE_NAME
					+ " where ID = ?", new RestrictionRowMapper(), new Object[] { restrictionId });

			if (rest.getCounter() >= rest.getMaxNumber()) {
				return false;
			}
			return true;
		} catch (EmptyResultDataAccessException e) {
			throw new LogicException("Restricion with id: " + restrictionId + "does not exist");
		}
	}

	private InsertUpdater getInsertUpdater(Restriction restriction, String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);

		insertUpdater.field("NAME", restriction.getName());
		insertUpdater.field("MAX_NUMBER", restriction.getMaxNumber());
		// SIGN and UPDATED come from the caller principal and the current time, so the
		// restriction's own updatedBy and updated values are never written.
		insertUpdater.field("SIGN", sctx.getCallerPrincipal().getName());
		insertUpdater.field("UPDATED", DateUtil.getNow());

		return insertUpdater;
	}

	private InsertUpdater getInsertUpdater(Restriction restriction) {
		return getInsertUpdater(restriction, TABLE_NAME);
	}

	public class RestrictionRowMapper implements RowMapper<Restriction> {
		@Override
		public Restriction mapRow(ResultSet rs, int rowNum) throws SQLException {
			return new Restriction(rs.getLong("ID"), rs.getString("NAME"), rs.getInt("MAX_NUMBER"),
					rs.getInt("COUNTER"), rs.getString("SIGN"), rs.getDate("UPDATED"));
		}
	}
}
