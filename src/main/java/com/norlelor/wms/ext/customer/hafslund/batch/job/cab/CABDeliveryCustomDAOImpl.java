/*
 * Looks up a delivery site's SCB code in the CAB database through a stateless EJB, joining the
 * delivery-site view to the consumption-code view.
 */
package com.norlelor.wms.ext.customer.hafslund.batch.job.cab;

import com.norlelor.wms.core.service.internal.dao.spring.ExtendedSimpleJdbcTemplate;
import com.lannezo.wms.properties.WMSConfig;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

import org.springframework.dao.EmptyResultDataAccessException;

@Stateless(name = "ejb3/CABDeliveryCustomDAO")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class CABDeliveryCustomDAOImpl implements CABDeliveryCustomDAO {
	private ExtendedSimpleJdbcTemplate jdbcTemplate = null;
	@Resource (name = "CustomerCABDB")
	private DataSource dataSource;
	protected String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();

	/**
	 * The data source is injected after construction, so the template is built here rather than in
	 * the field initializer.
	 */
	@PostConstruct
	public void init() {
		jdbcTemplate = new ExtendedSimpleJdbcTemplate(dataSource);
	}
	
	public String getSCBCode(String deliverySiteId){
		String sql			= " select c.code from view_cab_deliverysite d, view_cab_consumptioncode c where d.conscode_id = c.id and d.code = ?";	
		try{
			// The site code is bound as a query parameter. When no row matches, the method returns
			// null instead of passing on the exception.
			return jdbcTemplate.queryForObject(sql, String.class, new Object[] {deliverySiteId});	
		}catch(EmptyResultDataAccessException e){
			return null;		
		}		
	} 	
}
