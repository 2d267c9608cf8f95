package se.melritix.kss.ejb.service.customer.itf;

import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.exception.ApplicationException;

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
 * Local view of the customer service: the same operations as CustomerService without
 * RemoteException, for callers in the same container. Keep the two in step when changing a
 * signature.
 */
public interface CustomerServiceLocal extends javax.ejb.EJBLocalObject {


	/**
	 * Returns the communication as stored, so callers should use the returned object.
	 */
	public CommunicationBeanData addNewCommunication(CommunicationBeanData communication) throws com.lannezo.exception.ApplicationException;



    /**
     * Represents a relation to a contact.
     * Throws a AppException if a relation between the two already
     * exists.
     */
    public ContactCommunicationBeanData addNewContactCommunication(ContactCommunicationBeanData contactCommunication) throws com.lannezo.exception.ApplicationException;

	/**
	 * Returns the updated composite after linking the installer to the firm.
	 */
	public CompositeInstallerVO connectInstallerToFirm(CompositeInstallerVO installer)	throws com.lannezo.exception.ApplicationException;
    
	public void deleteCommunication(String contactId, String communicationId) throws com.lannezo.exception.ApplicationException;



    /**
     * The type is passed along with both ids, so one contact and communication pair can have more
     * than one typed relation.
     */
    public void deleteContactCommunication(String contactId, String communicationId, String type) throws com.lannezo.exception.ApplicationException;



    /**
     * Helper method, must be called if any communication is part of the deletion.
     */
    public void deleteCustomerContact(CustomerContactData customerContactData) throws com.lannezo.exception.ApplicationException;

    /**
     * Looks up a single address from the fields of the given bean.
     */
    public AddressBeanData getAddress(AddressBeanData addressBean)throws com.lannezo.exception.ApplicationException;

    public java.util.Collection getAddressTypeList() throws com.lannezo.exception.ApplicationException;

    /**
     * Legacy Vector result keyed by customer id and address id.
     */
    public java.util.Vector getAddresses(String customerId, String addressId) throws com.lannezo.exception.ApplicationException;

    /**
     * Raw List with no element type; callers must cast each element.
     */
    public List getAllCustomerContactInformation() throws ApplicationException;

    /**
     * Find all customer information.
     */
    public Map getAllCustomerContactInformationGroupedByCustomerId() throws ApplicationException;

    /**
     * Builds the installer composite starting from a contact.
     */
    public CompositeInstallerVO getCompanyWithInstallers(ContactBeanData contactBeanData) throws com.lannezo.exception.ApplicationException;



    /**
     * Try to find them.
     * Check that all the fields, if given, are correct and create a composite.
     * If both soc. sec. nr and org. nr given, they must be for the same customer.
     */
    public CustomerBeanData getCustomer(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;

    /**
     * Result is a composite that holds the customer together with the addresses.
     */
    public CompositeCustomerVO getCustomerAddresses(CustomerBeanData customerBean)
                    throws com.lannezo.exception.ApplicationException;



    /**
     * Alternative to getCustomerAddresses with the same signature; each is a separate method.
     */
    public CompositeCustomerVO getCustomerAddressesNew(CustomerBeanData customerBean) 
    throws ApplicationException;

    /**
     * Single composite result; getCustomersByOrgNo returns a Collection instead.
     */
    public CompositeCustomerVO getCustomerByOrgNo(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;



    /**
     * Look for both information connected to the customer, or his contacts.
     * Returns a contact object, but the id has come from the customer entity.
     */
    public CustomerContactData getCustomerContactInformation(String contactId, String customerId) throws ApplicationException;



    /**
     * Runs the lookup in its own transaction, kept apart from any transaction the caller already
     * has open.
     */
    public CustomerBeanData getCustomerInNewTransaction(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;

    /**
     * Compare getAllCustomerInstallations, which takes the same argument.
     */
    public Vector getCustomerInstallations(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;
    
    /**
     * Vector result; element type is not declared, so callers cast.
     */
    public Vector getAllCustomerInstallations(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;


    /**
     * Get name of a sni code.
     */
    public CustomerBeanData getCustomerSniCodeName(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;

    /**
     * Raw Collection with no element type; callers must cast each element.
     */
    public java.util.Collection getCustomerTypeList() throws com.lannezo.exception.ApplicationException;

    /**
     * May return several customers for one org number.
     */
    public java.util.Collection getCustomersByOrgNo(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;



    /**
     * Looks up an installer from the fields set on the given bean.
     */
    public InstallerBeanData getInstaller(InstallerBeanData installerBean) throws com.lannezo.exception.ApplicationException;

	/**
	 * Takes both an installer and a contact bean and returns the installer composite.
	 */
	public CompositeInstallerVO getInstallerAddresses(InstallerBeanData installerBean, ContactBeanData contactBean) throws com.lannezo.exception.ApplicationException;


	/**
	 * The composite serves both as the key of the lookup and as the result.
	 */
	public CompositeInstallerVO getInstallerById(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException;

    /**
     * Picks the invoice address out of a list the caller already holds.
     */
    public AddressBeanData getInvoiceAddress(Vector addresses) throws com.lannezo.exception.ApplicationException;

    /**
     * Call register in gm, or, first search in attribute to
     * see if we have it already.
     */
    public AddressBeanData getMainAddress(AddressBeanData pAddressBean) throws com.lannezo.exception.ApplicationException;


    /**
     * Search if there is a temporary address stored for the
     * application number.
     *
     * @exception com.lannezo.exception.DataNotFoundException
     *            - if the application number does not exist in the database.
     */
    public void loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddressBean) throws com.lannezo.exception.ApplicationException, com.lannezo.exception.DataNotFoundException;

	/**
	 * Counterpart of connectInstallerToFirm; returns the updated composite.
	 */
	public CompositeInstallerVO removeInstallerFromFirm(CompositeInstallerVO installer)	throws com.lannezo.exception.ApplicationException;



    /**
     * Returns customers that have an active installation.
     */
    public java.util.Collection searchActiveInstallationForCustomer(CustomerBeanData customer) throws com.lannezo.exception.ApplicationException;

    /**
     * Search by the fields set on the given address bean.
     */
    public java.util.Collection searchAddresses(AddressBeanData addressBean) throws com.lannezo.exception.ApplicationException;

	/**
	 * Same argument type as searchInstaller, but a separate call.
	 */
	public java.util.Collection searchAllInstaller(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException;



    /**
     * Search by the fields set on the customer bean.
     */
    public java.util.Collection searchCustomer(CustomerBeanData customerBean) throws com.lannezo.exception.ApplicationException;

    public java.util.Collection searchCustomerWithAddress(CustomerBeanData customerBean)
                        throws com.lannezo.exception.ApplicationException;

	/**
	 * Search by the fields set on the installer composite.
	 */
	public java.util.Collection searchInstaller(CompositeInstallerVO installer) throws com.lannezo.exception.ApplicationException;

	public java.util.Collection searchInstallerWithAddress(CompositeInstallerVO installer)
					throws com.lannezo.exception.ApplicationException;



	/**
	 * Returns the communication as stored after the update.
	 */
	public CommunicationBeanData updateCommunication(CommunicationBeanData communication) throws com.lannezo.exception.ApplicationException;


    /**
     * Update the relation between the two.
     */
    public ContactCommunicationBeanData updateContactCommunication(ContactCommunicationBeanData contactCommunication) throws com.lannezo.exception.ApplicationException;


    
    /**
     * Create the appropriate type of address, and update all relations to the customer
     * and/or installation. First, mark old addresses with the same type as deleted.
     * Be sure to invoice addresses are marked by application number.
     */
    public AddressBeanData updateOrCreateAddress(AddressBeanData addressBean) throws com.lannezo.exception.ApplicationException, se.melritix.kss.external.cab.exception.CABLogicException;





    /**
     * Create the appropriate type of communication, and update all relations to the customer
     * and/or installation. First, mark old communications with the same type as deleted.
     */
    public HashMap updateOrCreateCommunication(HashMap communications, String customerId) throws com.lannezo.exception.ApplicationException;

    /**
     * Creates or updates the whole customer composite in one call.
     */
    public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO compositeCustomerVO) throws com.lannezo.exception.ApplicationException;

    /**
     * Creates or updates the whole installer composite in one call.
     */
    public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO compositeInstallerVO)
					throws com.lannezo.exception.ApplicationException;

    /**
     * Creates the contact address if it does not exist, otherwise updates it.
     */
    public ContactAddressBeanData updateOrCreateContactAddress(ContactAddressBeanData contactAddress) throws com.lannezo.exception.ApplicationException;



    /**
     * Find the communication for this customer.
     */
    public HashMap updateOrCreateContactCommunication(HashMap contactCommunications, String communicationId, String type) throws ApplicationException;



    /**
     * First try to take an existing customer, if not: create a new one.
     */
    public CustomerBeanData updateOrCreateCustomer(CustomerBeanData customerBean, String userId) throws com.lannezo.exception.ApplicationException;


    /**
     * Takes a raw HashMap keyed per customer; its keys and values are not typed.
     */
    public void updateOrCreateCustomerInformation(HashMap information, String customerId) throws ApplicationException;

}
