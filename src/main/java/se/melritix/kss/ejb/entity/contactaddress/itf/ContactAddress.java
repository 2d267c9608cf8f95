/*
 * Declares the remote client view of a contact address entity. It has a getter and setter pair for
 * each ContactAddressBeanData field, plus setData and getData, which move all fields at once as
 * one ContactAddressBeanData. Every method throws RemoteException because calls go through RMI.
 * Arguments and results such as ContactAddressBeanData and ContactAddressPK are sent serialized,
 * which both types allow by implementing Serializable.
 */
package se.melritix.kss.ejb.entity.contactaddress.itf;

public interface ContactAddress extends javax.ejb.EJBObject {
	/**
	 * The caller passes its own ContactAddressBeanData, which is serialized for the remote call.
	 */
	public void setData(se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws java.rmi.RemoteException;
	/**
	 * Returns all fields of the entity in one serialized object, so changes the caller makes to
	 * the result do not reach the entity until setData is called.
	 */
	public se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData getData()
		throws java.rmi.RemoteException;
	public void setCaContactId(java.lang.String caContactId)
		throws java.rmi.RemoteException;
	public java.lang.String getCaContactId()
		throws java.rmi.RemoteException;
	public void setCaAddressType(java.lang.String caAddressType)
		throws java.rmi.RemoteException;
	public java.lang.String getCaAddressType()
		throws java.rmi.RemoteException;
	public void setCaAddressSeq(java.lang.String caAddressSeq)
		throws java.rmi.RemoteException;
	public java.lang.String getCaAddressSeq()
		throws java.rmi.RemoteException;
	public void setCaStreet(java.lang.String caStreet)
		throws java.rmi.RemoteException;
	public java.lang.String getCaStreet()
		throws java.rmi.RemoteException;
	public void setCaPostCode(java.lang.String caPostCode)
		throws java.rmi.RemoteException;
	public java.lang.String getCaPostCode()
		throws java.rmi.RemoteException;
	public void setCaCountry(java.lang.String caCountry)
		throws java.rmi.RemoteException;
	public java.lang.String getCaCountry()
		throws java.rmi.RemoteException;
	public void setCaCo(java.lang.String caCo)
		throws java.rmi.RemoteException;
	public java.lang.String getCaCo()
		throws java.rmi.RemoteException;
	public void setCaPostAddress(java.lang.String caPostAddress)
		throws java.rmi.RemoteException;
	public java.lang.String getCaPostAddress()
		throws java.rmi.RemoteException;
	public void setCaForeigner(boolean caForeigner)
		throws java.rmi.RemoteException;
	/**
	 * The one field that is a boolean; it follows the get prefix used by ContactAddressBeanData
	 * rather than "is".
	 */
	public boolean getCaForeigner()
		throws java.rmi.RemoteException;
/**
 * <strong>ejbFindByData</strong> method is used by ContactAddressHome.findByData(...)
 * , in order to find the object associated with the values given in the
 * argument "<em>data</em>".
 * @param data se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData
 * @return se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK
 */
	public se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK ejbFindByData(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.FinderException, java.rmi.RemoteException;
}
