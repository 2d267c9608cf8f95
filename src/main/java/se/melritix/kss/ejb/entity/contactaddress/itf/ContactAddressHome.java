package se.melritix.kss.ejb.entity.contactaddress.itf;

/**
 * Remote home for creating and finding contact address beans; JNDI_NAME is the global lookup name,
 * COMP_NAME the name in the component environment.
 */
public interface ContactAddressHome extends javax.ejb.EJBHome {
	public static final String COMP_NAME="java:comp/env/ejb/ContactAddressBean";
	public static final String JNDI_NAME="ejb/entity/contactaddress/ContactAddress";
	/**
	 * Creates the bean and its row from a data object whose key fields must together be unique.
	 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddress create(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.CreateException, java.rmi.RemoteException;
/**
 * <strong>findByData</strong> is a public finder default method. Finds <emp>one</strong> entity bean with the values defined in the method argument "data",
 * ContactAddressBeanData.
 * @param data se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData
 * @return se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddress
 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddress findByData(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.FinderException, java.rmi.RemoteException;
/**
 * <strong>findByPrimaryKey</strong> is a <em>primary key finder</em> method. Finds <emp>one</strong> entity bean object with the ContactAddressPK
 * object defined in the method argument "primaryKey", ContactAddressPK.
 * @param primaryKey se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK
 * @return se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddress
 */
	public se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddress findByPrimaryKey(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK primaryKey)
		throws javax.ejb.FinderException, java.rmi.RemoteException;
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
		throws javax.ejb.FinderException, java.rmi.RemoteException;
}
