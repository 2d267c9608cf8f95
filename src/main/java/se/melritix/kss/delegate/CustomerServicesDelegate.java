/*
 * Client-side wrapper that forwards customer, address, installer and customer-contact calls to one
 * remote CustomerService EJB and turns its failures into the application's exception types. init
 * looks up the home interface under a fixed name, creates the remote object and keeps it in
 * servicesObj. Every other method forwards its arguments to that object and returns any result
 * unchanged, so init must succeed before any of them is called. All methods catch RemoteException,
 * and all except searchAddresses also catch EJBException. Some wrap both kinds in a
 * ClientException carrying a message, a title, a context string and the cause. Others pass the
 * RemoteException to ExceptionParser.parse and throw the ApplicationException it returns.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.dsm.data.customer.CustomerContactData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class CustomerServicesDelegate extends BaseDelegate 
{
	
	/**
	 * Remote object created in init. It stays null until init succeeds, and every business method
	 * dereferences it without a check, so a call made before init ends in a NullPointerException.
	 */
	CustomerService servicesObj = null;

	/**
	 * Runs the base initialisation with the caller's principal before the lookup, then creates the
	 * remote object from the home. If anything fails, servicesObj keeps the value it had before.
	 */
	@Override
	public void init(FortumGenericPrincipal fp) throws ClientException
	{
		try {
			super.init(fp);
			CustomerServiceHome csHome =
				(CustomerServiceHome)
					lookUpHome(
						CustomerServiceHome.class,
						"ejb/service/customer/CustomerService");
			servicesObj = csHome.create();
		} catch (ClientException ce) {

			// A ClientException from the base init or the lookup is rethrown as is, so the general
			// clause below neither logs it nor wraps it again. This clause must come before the
			// Exception clause, because Java rejects a subclass catch placed after a broader one.
			throw ce;
		} catch (Exception e) {
			// Any other failure, such as a CreateException or RemoteException from create(), is
			// logged at error level. It is then replaced by a ClientException that holds only its
			// message text.
			BaseLogHandler.error("se.melritix.kss.delegate.CustomerServicesDelegate", true, e);
			throw new ClientException("Exception in CustomerServicesDelegate, could not look up CustomerServiceHome: " + e.getMessage());
		}
	}

    /**
     * Forwards the address search criteria. Only RemoteException is caught here, so an
     * EJBException reaches the caller unwrapped.
     */
    public java.util.Collection searchAddresses(se.melritix.kss.ejb.entity.address.AddressBeanData adressdata)
        throws ApplicationException
    {      
        try
        {                     
			return servicesObj.searchAddresses(adressdata);            
        } catch (java.rmi.RemoteException re)
        {
          // The remote failure is logged at debug level and replaced by a ClientException that
          // carries a fixed message only.
          BaseLogHandler.debug("se.melritix.kss.delegate.CustomerServicesDelegate", true, "RemoteException in CustomerServicesDelegate.searchAddresses() " +re.getMessage());         
          throw new ClientException("Error trying to retrieve searchAddresses.");
        }
    }

	/**
	 * Calls the same remote update-or-create method as updateOrCreateCompositeCustomerVO below.
	 * The difference is that here a RemoteException is wrapped in a ClientException with a
	 * communication-error title instead of being parsed.
	 */
	public CompositeCustomerVO newCustomer(CompositeCustomerVO obj) throws ApplicationException {

		try {
			return servicesObj.updateOrCreateCompositeCustomerVO(obj);
		} catch (javax.ejb.EJBException ejbe) {
			// The context argument is the class name directly followed by the method name, for
			// example se.melritix.kss.delegate.CustomerServicesDelegatenewCustomer().
			throw new ClientException("Ett oväntat fel uppstod när en ny kund skulle läggas till ", "Oväntat fel", getClass().getName() + "newCustomer()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en ny kund skulle läggas till", "Kommunikationsfel", getClass().getName() + "newCustomer()", "KSS", re);
		}

	}
	
	/**
	 * EJBException is wrapped in a ClientException. RemoteException goes to ExceptionParser.parse,
	 * and the ApplicationException it returns is thrown unchanged, so its own type and content
	 * reach the caller.
	 */
	public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CompositeCustomerVO obj) throws ApplicationException {

		try {
			return servicesObj.updateOrCreateCompositeCustomerVO(obj);
		} catch (javax.ejb.EJBException ejbe) {
			// Logged at debug level with fixed text before wrapping, so the log line itself names
			// no detail of the cause.
			BaseLogHandler.debug("se.melritix.kss.delegate.CustomerServicesDelegate", true, "EJBException IN DELEGATE");

			throw new ClientException("Ett oväntat fel uppstod när en ny kund skulle läggas till ", "Oväntat fel", getClass().getName() + "updateOrCreateCompositeCustomerVO()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);			
			throw appe;
		}

	}
	
	
	/**
	 * Removes a customer contact record. Nothing is returned, so success shows only as the absence
	 * of an exception. Error handling follows the same split as updateOrCreateCompositeCustomerVO.
	 */
	public void deleteCustomerContact(CustomerContactData contactData) throws ApplicationException {

		try {
			servicesObj.deleteCustomerContact(contactData);
		} catch (javax.ejb.EJBException ejbe) {
			BaseLogHandler.debug("se.melritix.kss.delegate.CustomerServicesDelegate", true, "EJBException IN DELEGATE");

			throw new ClientException("Ett oväntat fel uppstod när en ny kund skulle läggas till ", "Oväntat fel", getClass().getName() + "updateOrCreateCompositeCustomerVO()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);			
			throw appe;
		}

	}
	
	
	/**
	 * Fetches the customer type list from the service. Both failure kinds become ClientExceptions,
	 * with distinct titles for the unexpected-error case and the communication-error case.
	 */
	public java.util.Collection getCustomerTypeList() throws ApplicationException {

		try {
			return servicesObj.getCustomerTypeList();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundtyper skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerTypeList()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när kundtyper skulle hämtas ", "Kommunikationsfel", getClass().getName() + "getCustomerTypeList()", "KSS", re);
		}

	}

	/**
	 * Same pattern as getCustomerTypeList, forwarding to the address-type lookup instead.
	 */
	public Collection getAddressTypeList() throws ApplicationException {
		try {
			return servicesObj.getAddressTypeList();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när adresstyper skulle hämtas ", "Oväntat fel", getClass().getName() + "getAddressTypeList()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när adresstyper skulle hämtas ", "Kommunikationsfel", getClass().getName() + "getAddressTypeList()", "KSS", re);
		}
	}

	/**
	 * Forwards search criteria held in a CustomerBeanData and returns the service's raw Collection
	 * as is. The element type is whatever the service puts in it.
	 */
	public java.util.Collection searchCustomerWithAddress(CustomerBeanData obj) throws ApplicationException {

		try {
			return servicesObj.searchCustomerWithAddress(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle sökas ", "Oväntat fel", getClass().getName() + "searchCustomerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när information om en kund skulle sökas ", "Kommunikationsfel", getClass().getName() + "searchCustomerWithAddress()", "KSS", re);
		}

	}

	/**
	 * Sends one address to the service for update or creation and returns the AddressBeanData the
	 * service gives back. A RemoteException is parsed rather than wrapped.
	 */
	public AddressBeanData updateOrCreateAddress(AddressBeanData address)
		throws ApplicationException {

		try {
			return servicesObj.updateOrCreateAddress(address);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle sökas ", "Oväntat fel", getClass().getName() + "updateOrCreateAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}

	/**
	 * Installer search driven by the criteria in a CompositeInstallerVO. EJBException is wrapped
	 * and RemoteException is parsed.
	 */
	public java.util.Collection searchInstallerWithAddress(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.searchInstallerWithAddress(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle sökas ", "Oväntat fel", getClass().getName() + "searchInstallerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}

	/**
	 * Forwards to the service's searchInstaller, using the same argument type and error split as
	 * searchInstallerWithAddress.
	 */
	public java.util.Collection searchInstaller(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.searchInstaller(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle sökas ", "Oväntat fel", getClass().getName() + "searchInstallerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}

	/**
	 * Forwards to searchAllInstaller, with handling that mirrors searchInstaller.
	 */
	public java.util.Collection searchAllInstaller(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.searchAllInstaller(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle sökas ", "Oväntat fel", getClass().getName() + "searchInstallerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}

	/**
	 * Delegates to the remote getCustomerAddresses, whose name differs from this method's, and
	 * returns the CompositeCustomerVO it builds. Both failure kinds become ClientExceptions.
	 */
	public CompositeCustomerVO getCustomerWithAddress(CustomerBeanData obj) throws ApplicationException {

		try {
			return servicesObj.getCustomerAddresses(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när information om en kund skulle hämtas ", "Kommunikationsfel", getClass().getName() + "getCustomerWithAddress()", "KSS", re);
		}

	}
	/**
	 * Identical to getCustomerWithAddress except that it calls the remote getCustomerAddressesNew,
	 * so any difference in the result comes from the service.
	 */
	public CompositeCustomerVO getCustomerWithAddressNew(CustomerBeanData obj) throws ApplicationException {

		try {
			return servicesObj.getCustomerAddressesNew(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerWithAddressNew()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när information om en kund skulle hämtas ", "Kommunikationsfel", getClass().getName() + "getCustomerWithAddressNew()", "KSS", re);
		}

	}

  /**
   * Forwards to getCustomerByOrgNo and returns a single CompositeCustomerVO. Compare
   * getCustomersByOrgNo below, which returns a Collection for the same kind of argument.
   */
  public CompositeCustomerVO getCustomerByOrgNo(CustomerBeanData obj) throws ApplicationException
  {

    try
    {

      return servicesObj.getCustomerByOrgNo(obj);

    } catch (javax.ejb.EJBException ejbe)
    {

      throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle hämtas ","Oväntat fel", getClass().getName()
          + "getCustomerByOrgNo()", "KSS", ejbe);

    } catch (java.rmi.RemoteException re)
    {

      throw new ClientException("Ett datakommunikationsfel när information om en kund skulle hämtas ","Kommunikationsfel", getClass().getName()
          + "getCustomerByOrgNo()", "KSS", re);

    }

  }


  /**
   * Returns the service's Collection as is. Failures are wrapped the same way as in
   * getCustomerByOrgNo.
   */
  public Collection getCustomersByOrgNo(CustomerBeanData obj) throws ApplicationException
  {

    try
    {

      return servicesObj.getCustomersByOrgNo(obj);

    } catch (javax.ejb.EJBException ejbe)
    {

      throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle hämtas ","Oväntat fel", getClass().getName()
          + "getCustomerByOrgNo()", "KSS", ejbe);

    } catch (java.rmi.RemoteException re)
    {

      throw new ClientException("Ett datakommunikationsfel när information om en kund skulle hämtas ","Kommunikationsfel", getClass().getName()
          + "getCustomerByOrgNo()", "KSS", re);

    }

  }


  /**
   * Returns a plain CustomerBeanData rather than a composite view. Both failure kinds become
   * ClientExceptions.
   */
  public CustomerBeanData getCustomer(CustomerBeanData obj) throws ApplicationException
  {

    try
    {

      return servicesObj.getCustomer(obj);

    } catch (javax.ejb.EJBException ejbe)
    {

      throw new ClientException("Ett oväntat fel uppstod när information om en kund skulle hämtas ","Oväntat fel", getClass().getName()
          + "getCustomerData()", "KSS", ejbe);

    } catch (java.rmi.RemoteException re)
    {

      throw new ClientException("Ett datakommunikationsfel när information om en kund skulle hämtas ","Kommunikationsfel", getClass().getName()
          + "getCustomerData()", "KSS", re);

    }

  }



	/**
	 * Passes both the installer and a contact to the remote getInstallerAddresses and returns the
	 * CompositeInstallerVO it builds. A RemoteException is parsed.
	 */
	public CompositeInstallerVO getInstallerWithAddress
		(InstallerBeanData obj, ContactBeanData contact) throws ApplicationException {

		try {
			return servicesObj.getInstallerAddresses(obj, contact);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "getInstallerWithAddress()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}


	/**
	 * Forwards the CompositeInstallerVO to getInstallerById and returns the one the service sends
	 * back.
	 */
	public CompositeInstallerVO getInstallerById(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.getInstallerById(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "getInstallerById()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}


	/**
	 * Takes a ContactBeanData and returns a CompositeInstallerVO from getCompanyWithInstallers.
	 * Unlike the other installer methods here, it wraps a RemoteException in a ClientException
	 * instead of parsing it.
	 */
	public CompositeInstallerVO getCompanyWithInstallers
		(ContactBeanData obj) throws ApplicationException {

		try {
			return servicesObj.getCompanyWithInstallers(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "getCompanyWithInstallers()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel när information om en installatör skulle hämtas ", "Kommunikationsfel", getClass().getName() + "getCompanyWithInstallers()", "KSS", re);
		}

	}

	/**
	 * Update-or-create for an installer composite; returns the object the service sends back.
	 */
	public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.updateOrCreateCompositeInstallerVO(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "updateOrCreateCompositeInstallerVO()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}


	/**
	 * Forwards the installer composite to connectInstallerToFirm and returns the composite the
	 * service sends back.
	 */
	public CompositeInstallerVO connectInstallerToFirm(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.connectInstallerToFirm(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "connectInstallerToFirm()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}


	/**
	 * Counterpart of connectInstallerToFirm, forwarding to removeInstallerFromFirm with the same
	 * error split.
	 */
	public CompositeInstallerVO removeInstallerFromFirm(CompositeInstallerVO obj) throws ApplicationException {

		try {
			return servicesObj.removeInstallerFromFirm(obj);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en installatör skulle hämtas ", "Oväntat fel", getClass().getName() + "removeInstallerFromFirm()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}

	}
	

	/**
	 * Looks up one CustomerContactData by a customer id string and an information type string.
	 * Both strings go to the service without any check here.
	 */
	public CustomerContactData getCustomerContactInformation(String customerId, String informationType) throws ApplicationException {

		try {
			return servicesObj.getCustomerContactInformation(customerId, informationType);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kunds kundbrev skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerContactInformation()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Returns the service's List of customer contact data with no filtering in this class.
	 */
	public List getAllCustomerContactInformation() throws ApplicationException {

		try {
			return servicesObj.getAllCustomerContactInformation();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kunds kundbrev skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerContactInformation()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Returns a raw Map straight from the service, so callers must cast its keys and values
	 * themselves.
	 */
	public Map getAllCustomerContactInformationGroupedByCustomerId() throws ApplicationException {

		try {
			return servicesObj.getAllCustomerContactInformationGroupedByCustomerId();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när information om en kunds kundbrev skulle hämtas ", "Oväntat fel", getClass().getName() + "getCustomerContactInformation()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(re);
			throw appe;
		}
	}

}
