package se.melritix.kss.ejb.dao;

/**
 * Gränssnitt med metoder gemensamma för DAO klasser som kan behöva
 * använda customer access.
 */
public interface BaseCustomerAccessDAOItf extends BaseDAOItf {

	/**
	 * Database name used for customer access; null until set.
	 */
	public String getCustomerDBName();

	public boolean isCABDAO();

	public String getCABViewUser();

	public void setCustomerDBName(String customerDBName);

	public void setCabDAO(boolean cabDAO);
}
