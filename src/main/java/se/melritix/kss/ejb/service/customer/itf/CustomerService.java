package se.melritix.kss.ejb.service.customer.itf;

import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;

/**
 * Remote view of the customer service bean; every call may go over RMI, so arguments and results
 * are passed by value and each method can also fail with RemoteException.
 */
public interface CustomerService extends javax.ejb.EJBObject {

	/**
	 * Returns the communication as stored, so callers should use the returned object rather than
	 * the one they passed in.
	 */
	public CommunicationBeanData addNewCommunication(CommunicationBeanData communication) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Represents a relation to a contact.
     * Throws a AppException if a relation between the two already
     * exists.
     */
    public ContactCommunicationBeanData addNewContactCommunication(ContactCommunicationBeanData contactCommunication) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Takes and returns the composite, so the caller gets the installer back after the change to
     * its firm link.
     */
    public CompositeInstallerVO connectInstallerToFirm(CompositeInstallerVO installer)	throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
    
	/**
	 * Takes both the contact id and the communication id, so the contact is part of what the
	 * deletion is given.
	 */
	public void deleteCommunication(String contactId, String communicationId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * The type is passed along with both ids, so one contact and communication pair can have more
     * than one typed relation.
     */
    public void deleteContactCommunication(String contactId, String communicationId, String type) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Helper method, must be called if any communication is part of the deletion.
     */
    public void deleteCustomerContact(CustomerContactData customerContactData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Looks up a single address from the fields of the given bean and returns it as a new bean.
     */
    public AddressBeanData getAddress(AddressBeanData addressBean)throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    public java.util.Collection getAddressTypeList() throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Returns a Vector, the legacy synchronized list type, keyed by a customer id and an address
     * id.
     */
    public java.util.Vector getAddresses(String customerId, String addressId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Raw List with no element type; callers must cast each element.
     */
    public List getAllCustomerContactInformation() throws ApplicationException, RemoteException;

    /**
     * Find all customer information.
     */
    public Map getAllCustomerContactInformationGroupedByCustomerId() throws ApplicationException, RemoteException;

    /**
     * Builds the installer composite starting from a contact.
     */
    public CompositeInstallerVO getCompanyWithInstallers(ContactBeanData contactBeanData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Try to find them.
     * Check that all the fields, if given, are correct and create a composite.
     * If both soc. sec. nr and org. nr given, they must be for the same customer.
     */
    public CustomerBeanData getCustomer(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Result is a composite that holds the customer together with the addresses.
     */
    public CompositeCustomerVO getCustomerAddresses(CustomerBeanData customerBean)
                    throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Alternative to getCustomerAddresses with the same signature; the two are separate methods,
     * so changing one leaves the other as it is.
     */
    public CompositeCustomerVO getCustomerAddressesNew(CustomerBeanData customerBean) 
    throws ApplicationException, RemoteException;

    /**
     * Wraps the result in a composite, while getCustomersByOrgNo returns a Collection for the same
     * kind of key.
     */
    public CompositeCustomerVO getCustomerByOrgNo(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Look for both information connected to the customer, or his contacts.
     * Returns a contact object, but the id has come from the customer entity.
     */
    public CustomerContactData getCustomerContactInformation(String contactId, String customerId) throws ApplicationException, RemoteException;



    /**
     * Runs the lookup in its own transaction, kept apart from any transaction the caller already
     * has open.
     */
    public CustomerBeanData getCustomerInNewTransaction(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Compare getAllCustomerInstallations, which takes the same argument but is a separate call.
     */
    public Vector getCustomerInstallations(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
    
    /**
     * Vector result; element type is not declared, so callers cast.
     */
    public Vector getAllCustomerInstallations(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Get name of a sni code.
     */
    public CustomerBeanData getCustomerSniCodeName(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Raw Collection with no element type; callers must cast each element.
     */
    public java.util.Collection getCustomerTypeList() throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * May return several customers for one org number.
     */
    public java.util.Collection getCustomersByOrgNo(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Looks up an installer from the fields set on the given bean.
     */
    public InstallerBeanData getInstaller(InstallerBeanData installerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * Takes both an installer and a contact bean and returns the installer composite.
	 */
	public CompositeInstallerVO getInstallerAddresses(InstallerBeanData installerBean, ContactBeanData contactBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;


	/**
	 * The composite serves both as the key of the lookup and as the result.
	 */
	public CompositeInstallerVO getInstallerById(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Picks the invoice address out of a list the caller already holds.
     */
    public AddressBeanData getInvoiceAddress(Vector addresses) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Call register in gm, or, first search in attribute to
     * see if we have it already.
     */
    public AddressBeanData getMainAddress(AddressBeanData pAddressBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;


    /**
     * Search if there is a temporary address stored for the
     * application number.
     *
     * @exception com.lannezo.exception.DataNotFoundException
     *            - if the application number does not exist in the database.
     */
    public void loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddressBean) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException, java.rmi.RemoteException;

	/**
	 * Counterpart of connectInstallerToFirm; also returns the updated composite.
	 */
	public CompositeInstallerVO removeInstallerFromFirm(CompositeInstallerVO installer)	throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Returns customers that have an active installation.
     */
    public java.util.Collection searchActiveInstallationForCustomer(CustomerBeanData customer) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Search by the fields set on the given address bean.
     */
    public java.util.Collection searchAddresses(AddressBeanData addressBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * Same argument type as searchInstaller and searchInstallerWithAddress, but a separate call.
	 */
	public java.util.Collection searchAllInstaller(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Search by the fields set on the customer bean; see searchCustomerWithAddress for the variant
     * that also returns addresses.
     */
    public java.util.Collection searchCustomer(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    public java.util.Collection searchCustomerWithAddress(CustomerBeanData customerBean)
                        throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * Search by the fields set on the installer composite.
	 */
	public java.util.Collection searchInstaller(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	public java.util.Collection searchInstallerWithAddress(CompositeInstallerVO installer)
					throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



	/**
	 * Returns the communication as stored after the update.
	 */
	public CommunicationBeanData updateCommunication(CommunicationBeanData communication) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;


    /**
     * Update the relation between the two.
     */
    public ContactCommunicationBeanData updateContactCommunication(ContactCommunicationBeanData contactCommunication) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;


    
    /**
     * Create the appropriate type of address, and update all relations to the customer
     * and/or installation. First, mark old addresses with the same type as deleted.
     * Be sure to invoice addresses are marked by application number.
     */
    public AddressBeanData updateOrCreateAddress(AddressBeanData addressBean) throws com.lannezo.exception.ApplicationException, se.melritix.kss.external.cab.exception.CABLogicException, java.rmi.RemoteException;





    /**
     * Create the appropriate type of communication, and update all relations to the customer
     * and/or installation. First, mark old communications with the same type as deleted.
     */
    public HashMap updateOrCreateCommunication(HashMap communications, String customerId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Creates or updates the whole customer composite in one call.
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Creates or updates the whole installer composite in one call.
     */
    public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO compositeInstallerVO)
					throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

    /**
     * Creates the contact address if it does not exist, otherwise updates it.
     */
    public ContactAddressBeanData updateOrCreateContactAddress(ContactAddressBeanData contactAddress) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;



    /**
     * Find the communication for this customer.
     */
    public HashMap updateOrCreateContactCommunication(HashMap contactCommunications, String communicationId, String type) throws ApplicationException, RemoteException;



    /**
     * First try to take an existing customer, if not: create a new one.
     */
    public CustomerBeanData updateOrCreateCustomer(CustomerBeanData customerBean, String userId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;


    /**
     * Takes a raw HashMap keyed per customer; its keys and values are not typed.
     */
    public void updateOrCreateCustomerInformation(HashMap information, String customerId) throws ApplicationException, RemoteException;

}
