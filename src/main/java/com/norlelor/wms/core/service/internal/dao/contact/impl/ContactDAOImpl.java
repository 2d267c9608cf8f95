/*
 * Stateless EJB that answers ContactDAO from the installation database. Once the InstallationDB
 * data source has been injected, init wraps it in the inherited jdbcTemplate. getContactIdsByOrgNo
 * then runs a parameterised query and maps each row to its CONTACT_ID through the inner row
 * mapper.
 */
package com.norlelor.wms.core.service.internal.dao.contact.impl;

import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.contact.ContactDAO;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import org.springframework.jdbc.core.RowMapper;

@Stateless(name="ejb3/ContactDAO")
public class ContactDAOImpl extends PersistenceBase implements ContactDAO {

    @Resource(name = "InstallationDB")
    private DataSource dataSource;

	/**
	 * This has to run after injection, because the template wraps the injected data source.
	 */
	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	public Collection<String> getContactIdsByOrgNo(String orgNo){
	    
	    // There is no DISTINCT, so an id stored on several rows comes back once per row; the org
	    // number is bound as a parameter.
	    String sql = "SELECT CONTACT_ID FROM ANLADM.INFO_CONTACT WHERE ORGNO = ?" ;
	    return jdbcTemplate.query(sql, new SimpleStringRowMapper(), orgNo);
	}
    
    class SimpleStringRowMapper implements RowMapper<String> {

        @Override
        public String mapRow(ResultSet rs, int rowNum) throws SQLException {
            return rs.getString("CONTACT_ID");
        }
    }
}
