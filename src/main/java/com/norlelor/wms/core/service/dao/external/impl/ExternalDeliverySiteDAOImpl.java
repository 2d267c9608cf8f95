/*
 * Stateless EJB that answers whether a delivery site with a given code exists, by counting
 * matching rows in a view. The container injects the CustomerCABDB data source and then calls
 * init, which builds the JDBC template that checkIfInstallationExists uses.
 */
package com.norlelor.wms.core.service.dao.external.impl;

import com.norlelor.wms.core.service.dao.external.ExternalDeliverySiteDAO;
import com.norlelor.wms.core.service.internal.dao.PersistenceBase;
import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.wms.properties.WMSConfig;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

@Stateless (name = "ejb3/ExternalDeliverySiteDAO")
public class ExternalDeliverySiteDAOImpl extends PersistenceBase implements ExternalDeliverySiteDAO {

	@Resource(name = "CustomerCABDB")
	private DataSource dataSource;
	
	// The container calls this after injecting dataSource, so the inherited jdbcTemplate is set
	// before any business method runs.
	@PostConstruct
	public void init() {
		this.jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	// The schema prefix is read from configuration once, when each bean instance is created, and
	// is concatenated into the SQL text.
	private String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
	
	public boolean checkIfInstallationExists(String id) {
		// id is sent as a bind parameter. A count of 3 returns true and a count of 0 returns
		// false.
		int count = this.jdbcTemplate.queryForInt("select count(*) from "+CAB_VIEW_USER+".view_cab_deliverysite where code = ?", new Object[] {id});
		return count > 0;
	}
	
	
	

}
