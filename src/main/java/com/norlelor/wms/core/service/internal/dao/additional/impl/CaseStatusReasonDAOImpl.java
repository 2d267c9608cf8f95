/*
 * Reads and writes status reasons, each tied to a case status, a handling group and optionally a
 * case type, through the Spring template built in init. The case type acts as part of the lookup
 * key. The id lookup, remove and the filter queries all match a missing case type with an IS NULL
 * test, since an equality test against NULL never matches in SQL. find by entity and
 * findCollection build the same filter text from whichever entity properties are set; create draws
 * a sequence id, inserts through getInsertUpdater and reads the row back with the id-and-type
 * lookup.
 */
package com.norlelor.wms.core.service.internal.dao.additional.impl;

import com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.norlelor.wms.core.service.internal.dao.spring.InsertUpdater;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.ListBoxBeanData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

@Stateless
public class CaseStatusReasonDAOImpl extends PersistenceBase<CaseStatusReason> implements
				CaseStatusReasonDAO {
	/**
	 * Table name.
	 */
	private static final String TABLE_NAME = getTableName("ArendeDB", "CASE_STATUS_REASON");

	/**
	 * Table's sequence name.
	 */
	private static final String SEQUENCE_NAME = TABLE_NAME + "_ID_SEQ";
	
	/**
	 * DataSource.
	 */
    @Resource(name="ArendeDB")
    private DataSource dataSource;
	
	/**
	 * Spring jdbc template initialization.
	 */
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#find(java.lang.Long)
	 */
	@Override
	public CaseStatusReason find(Long key) {
		throw new UnsupportedOperationException("CaseStatusReasonDAOImpl.find() : method not implemented.");
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#find(java.lang.Long, java.lang.Integer)
	 */
	@Override
	public CaseStatusReason find(Long key, Integer caseTypeId) {
		CaseStatusReason caseStatusReasonData = null;
		try {
			// A null key returns null without querying the database.
			if (key != null) {
				// Example: key 5 with no case type matches only the row with id 5 whose
				// case_type_id is NULL; key 5 with type 2 matches only id 5 with type 2.
				if(caseTypeId == null) {
					caseStatusReasonData = this.jdbcTemplate.queryForObject(
							"select * from " + TABLE_NAME + " where id = ? and case_type_id is null", 
							new CaseStatusReasonRowMapper(), key);
				}else {
					caseStatusReasonData = this.jdbcTemplate.queryForObject(
							"select * from " + TABLE_NAME + " where id = ? and case_type_id = ?", 
							new CaseStatusReasonRowMapper(), key, caseTypeId);
				}
			}
			return caseStatusReasonData;
		}catch (EmptyResultDataAccessException ex){
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#find(com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason)
	 */
	@Override
	public CaseStatusReason find(CaseStatusReason caseStatusReasonData) {
		StringBuffer sqlString = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		// Only name is bound as a parameter; id, case type, status, handling group and
		// user_defined are appended as the text of their values, and the constant 1 = 1 condition
		// lets each one begin with " and".
		sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
		if(caseStatusReasonData.getId() != null) {
			sqlString.append(" and id = " + caseStatusReasonData.getId().toString());
		}
		// Case type is always constrained: when set it gives an equality test, and when unset it
		// gives IS NULL, so a probe without a case type never finds typed rows.
		if(caseStatusReasonData.getCaseTypeId() != null) {
			sqlString.append(" and case_type_id = " + caseStatusReasonData.getCaseTypeId().toString());
		}else{
			sqlString.append(" and case_type_id is null");
		}
		// A blank name, as StringUtil.isBlank judges it, adds no name condition at all.
		if(!StringUtil.isBlank(caseStatusReasonData.getName())) {
			sqlString.append(" and name = ?");
			args.add(caseStatusReasonData.getName());
		}
		if(caseStatusReasonData.getCaseStatusId() != null) {
			sqlString.append(" and case_status_id = " + caseStatusReasonData.getCaseStatusId().toString());
		}
		if(caseStatusReasonData.getHandlingGroupId() != null) {
			sqlString.append(" and handling_group_id = " + caseStatusReasonData.getHandlingGroupId().toString());
		}
		if(caseStatusReasonData.getUserDefined() != null) {
			sqlString.append(" and user_defined = " + caseStatusReasonData.getUserDefined().toString());
		}
		
		// Example: case type 3 and name "Late", with the rest null, gives "select * from T where 1
		// = 1 and case_type_id = 3 and name = ?" bound to "Late"; zero rows return null, while
		// several rows surface as Spring's size exception.
		try {
			CaseStatusReason resultData = this.jdbcTemplate.queryForObject(sqlString.toString(), 
					new CaseStatusReasonRowMapper(), args.toArray());
			return resultData;
		} catch (EmptyResultDataAccessException ex) {
			return null;
		}
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#findCollection(com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<CaseStatusReason> findCollection(CaseStatusReason caseStatusReasonData) {
		StringBuffer sqlString = new StringBuffer();
		List<Object> args = new ArrayList<Object>();
		// These are the same filters as in find by entity; keep the two in step when a condition
		// is added.
		sqlString.append("select * from " + TABLE_NAME + " where 1 = 1");
		if(caseStatusReasonData.getId() != null) {
			sqlString.append(" and id = " + caseStatusReasonData.getId().toString());
		}
		if(caseStatusReasonData.getCaseTypeId() != null) {
			sqlString.append(" and case_type_id = " + caseStatusReasonData.getCaseTypeId().toString());
		}else{
			sqlString.append(" and case_type_id is null");
		}
		if(!StringUtil.isBlank(caseStatusReasonData.getName())) {
			sqlString.append(" and name = ?");
			args.add(caseStatusReasonData.getName());
		}
		if(caseStatusReasonData.getCaseStatusId() != null) {
			sqlString.append(" and case_status_id = " + caseStatusReasonData.getCaseStatusId().toString());
		}
		if(caseStatusReasonData.getHandlingGroupId() != null) {
			sqlString.append(" and handling_group_id = " + caseStatusReasonData.getHandlingGroupId().toString());
		}
		if(caseStatusReasonData.getUserDefined() != null) {
			sqlString.append(" and user_defined = " + caseStatusReasonData.getUserDefined().toString());
		}

		// No matches give an empty collection rather than null.
		@SuppressWarnings("unchecked")
		Collection<CaseStatusReason> resultCol = this.jdbcTemplate.query(sqlString.toString(),
				new CaseStatusReasonRowMapper(), args.toArray());
		return resultCol;
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#findAll()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection<CaseStatusReason> findAll() {
		// Unlike the filter queries, there is no case type condition here, so rows of every case
		// type, including untyped ones, come back ordered by id.
		Collection<CaseStatusReason> caseStatusReasonCollection = this.jdbcTemplate.query(
				"select * from " + TABLE_NAME + " order by id ASC", 
				new CaseStatusReasonRowMapper());
		return caseStatusReasonCollection;
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#create(com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason)
	 */
	@Override
	public CaseStatusReason create(CaseStatusReason caseStatusReasonData) {
		InsertUpdater insertUpdater = getInsertUpdater(caseStatusReasonData);
		// The sequence id is written as the id column and is copied onto the passed entity only
		// after the insert.
		Long id = getIdFromSeq(SEQUENCE_NAME); 
		insertUpdater.field("id", id);

		this.jdbcTemplate.updateOrCreate(insertUpdater);
		caseStatusReasonData.setId(id);
		// The read-back uses the entity's own case type, so it takes the same IS NULL or equality
		// branch that matches the row just inserted.
		return find(id, caseStatusReasonData.getCaseTypeId());
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#update(com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason)
	 */
	@Override
	public CaseStatusReason update(CaseStatusReason entity) {
		throw new UnsupportedOperationException("CaseStatusReasonDAOImpl.update() : method not implemented.");
	}

	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#remove(com.norlelor.wms.core.model.additional.casestatusreason.CaseStatusReason)
	 */
	@Override
	public void remove(CaseStatusReason caseStatusReasonData) {
		// An entity without an id deletes nothing; with an id, only the row carrying the same case
		// type, or a NULL type when none is set, is removed.
		if(caseStatusReasonData.getId() != null) {
			if(caseStatusReasonData.getCaseTypeId() == null) {
				this.jdbcTemplate.update("delete from " + TABLE_NAME + " where id = ? and case_type_id is null", 
									  		caseStatusReasonData.getId());
			}else {
				this.jdbcTemplate.update("delete from " + TABLE_NAME + " where id = ? and case_type_id = ?", 
					  caseStatusReasonData.getId(),
					  caseStatusReasonData.getCaseTypeId());
			}
		}
	}
	
	/* Internal Row Mapper classes */
	
	@SuppressWarnings("unchecked")
	public class CaseStatusReasonRowMapper implements ParameterizedRowMapper<CaseStatusReason> {

		@Override
		public CaseStatusReason mapRow(ResultSet rs, int i) throws SQLException {
			CaseStatusReason caseStatusReason = new CaseStatusReason();
			caseStatusReason.setId(rs.getLong("id"));
			// getInt gives 0 for NULL, so wasNull decides: a NULL case type leaves the property
			// unset, which keeps later find and remove calls on the IS NULL branch instead of
			// matching type 0.
			int caseTypeId = rs.getInt("case_type_id");
			if(!rs.wasNull()) {
				caseStatusReason.setCaseTypeId(caseTypeId);
			}			
			// These getLong reads give 0 for NULL columns.
			caseStatusReason.setHandlingGroupId(rs.getLong("handling_group_id"));
			caseStatusReason.setCaseStatusId(rs.getLong("case_status_id"));
			caseStatusReason.setName(rs.getString("name"));
			caseStatusReason.setUserDefined(rs.getLong("user_defined"));
			
			return caseStatusReason;
		}
	}
	
	/* (non-Javadoc)
	 * @see com.norlelor.wms.core.service.internal.dao.additional.CaseStatusReasonDAO#getStatusReasonList()
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection getStatusReasonList() {
		// distinct applies to id and name together: an id stored under several case types with one
		// name yields one entry, while different names yield one entry per name.
		Collection caseStatusReasonCollection = this.jdbcTemplate.query(
				"select distinct id, name from " + TABLE_NAME + " order by id ASC", 
				new CacheCaseStatusReasonRowMapper());
		return caseStatusReasonCollection;
	}
	
	@SuppressWarnings("unchecked")
	public class CacheCaseStatusReasonRowMapper implements ParameterizedRowMapper<ListBoxBeanData> {
	
		@Override
		public ListBoxBeanData mapRow(ResultSet rs, int i) throws SQLException {
			ListBoxBeanData lbbd = new ListBoxBeanData();
			// The numeric id is turned into its decimal text, so 12 becomes "12".
			lbbd.setId(String.valueOf(rs.getLong("id")));
			lbbd.setName(rs.getString("name"));			
			
			return lbbd;
		}
	}
	
	/* Private methods */
	
	/**
	 * Returns insert updater with all data set.
	 * @param caseStatusReasonData
	 * @param tableName
	 * @return insert updater with all data set
	 */
	private InsertUpdater getInsertUpdater(CaseStatusReason caseStatusReasonData,
			String tableName) {
		InsertUpdater insertUpdater = new InsertUpdater(tableName);
		// All six columns, id included, are copied from the entity; a missing case type is passed
		// on as null.
		insertUpdater.field("id", caseStatusReasonData.getId());
		insertUpdater.field("case_type_id", caseStatusReasonData.getCaseTypeId());
		insertUpdater.field("name", caseStatusReasonData.getName());
		insertUpdater.field("case_status_id", caseStatusReasonData.getCaseStatusId());
		insertUpdater.field("handling_group_id", caseStatusReasonData.getHandlingGroupId());
		insertUpdater.field("user_defined", caseStatusReasonData.getUserDefined());
		
		return insertUpdater;
	}

	/**
	 * by default calls getInsertUpdater(entity, tableName)
	 */
	private InsertUpdater getInsertUpdater(CaseStatusReason caseStatusReasonData) {
		return getInsertUpdater(caseStatusReasonData, TABLE_NAME);
	}

}
