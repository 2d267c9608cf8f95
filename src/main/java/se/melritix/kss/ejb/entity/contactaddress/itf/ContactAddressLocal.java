/*
 * Declares the local client view of the contact address entity for callers in the same container.
 * It has the same field accessors, setData, getData and ejbFindByData as the remote interface, but
 * no RemoteException. Under EJB local semantics, arguments and results are passed by reference
 * rather than serialized.
 */
package se.melritix.kss.ejb.entity.contactaddress.itf;

public interface ContactAddressLocal extends javax.ejb.EJBLocalObject {
	/**
	 * The ContactAddressBeanData is handed over by reference, so the caller and the bean can end
	 * up sharing one object.
	 */
	public void setData(se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data);
	public se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData getData();
	public void setCaContactId(java.lang.String caContactId);
	public java.lang.String getCaContactId();
	public void setCaAddressType(java.lang.String caAddressType);
	public java.lang.String getCaAddressType();
	public void setCaAddressSeq(java.lang.String caAddressSeq);
	public java.lang.String getCaAddressSeq();
	public void setCaStreet(java.lang.String caStreet);
	public java.lang.String getCaStreet();
	public void setCaPostCode(java.lang.String caPostCode);
	public java.lang.String getCaPostCode();
	public void setCaCountry(java.lang.String caCountry);
	public java.lang.String getCaCountry();
	public void setCaCo(java.lang.String caCo);
	public java.lang.String getCaCo();
	public void setCaPostAddress(java.lang.String caPostAddress);
	public java.lang.String getCaPostAddress();
	public void setCaForeigner(boolean caForeigner);
	/**
	 * The only primitive accessor, matching the boolean caForeigner field.
	 */
	public boolean getCaForeigner();
/**
 * <strong>ejbFindByData</strong> method is used by ContactAddressLocalHome.findByData(...)
 * , in order to find the object associated with the values given in the
 * argument "<em>data</em>".
 * @param data se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData
 * @return se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK
 */
	public se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK ejbFindByData(
			se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData data)
		throws javax.ejb.FinderException;
}
