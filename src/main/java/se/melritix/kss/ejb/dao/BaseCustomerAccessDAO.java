/*
 * Holds customer access settings on top of BaseDAO: a customer database name, a flag marking a CAB
 * DAO (false by default), and the view user name, which is read from the invoice system
 * configuration when each instance is created.
 */
package se.melritix.kss.ejb.dao;

import com.lannezo.wms.properties.WMSConfig;

/**
 * Klass med metoder gemensamma för DAO klasser som kan behöva
 * använda customer access.
 */
public class BaseCustomerAccessDAO extends BaseDAO implements BaseCustomerAccessDAOItf {

	protected String CAB_VIEW_USER = WMSConfig.getInvoiceSystemProperty().getDBViewUser();
	private String customerDBName;
	private boolean cabDAO = false;

	public String getCustomerDBName() {
		return customerDBName;
	}

	public void setCustomerDBName(String customerDBName) {
		this.customerDBName = customerDBName;
	}

	public boolean isCABDAO() {
		return cabDAO;
	}

	public void setCabDAO(boolean cabDAO) {
		this.cabDAO = cabDAO;
	}

	public String getCABViewUser() {
		return this.CAB_VIEW_USER;
	}

}
