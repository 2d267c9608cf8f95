package se.melritix.kss.ejb.entity.contactaddress.itf;

/**
 * Local home; its JNDI names differ from the remote home, so lookups must use the matching
 * interface.
 */
public interface ContactAddressLocalHome extends javax.ejb.EJBLocalHome {
	public static final String COMP_NAME="java:comp/env/ejb/ContactAddressBeanLocal";
	public static final String JNDI_NAME="ejb/entity/contactaddress/ContactAddressLocal";
	/**
	 * Returns a local reference only usable inside the same application server.
	 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal create(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.CreateException;
/**
 * <strong>findByData</strong> is a public finder default method. Finds <emp>one</strong> entity bean with the values defined in the method argument "data",
 * ContactAddressBeanData.
 * @param data se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData
 * @return se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal
 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal findByData(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.FinderException;
/**
 * <strong>findByPrimaryKey</strong> is a <em>primary key finder</em> method. Finds <emp>one</strong> entity bean object with the ContactAddressPK
 * object defined in the method argument "primaryKey", ContactAddressPK.
 * @param primaryKey se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK
 * @return se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal
 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal findByPrimaryKey(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK primaryKey)
		throws javax.ejb.FinderException;
/**
 * Finds <strong>all</strong> entity bean objects with CaContactIdPk field defined in the method argument "caContactId", java.lang.String
 * and CaAddressTypePk field defined in the method argument "caAddressType", java.lang.String.
 * @param caContactId java.lang.String
 * @param caAddressType java.lang.String
 * @return java.util.Collection
 */
	public java.util.Collection findByContactIdAndAddressType(
			java.lang.String caContactId, 
			java.lang.String caAddressType)
		throws javax.ejb.FinderException;
}
