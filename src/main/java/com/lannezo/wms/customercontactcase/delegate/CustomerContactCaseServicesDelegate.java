/*
 * Gives client code one object for the customer contact case service. init looks up the remote
 * home by its JNDI name and creates one remote stub. Each of the ten business methods then makes a
 * single call on that stub, passing its arguments unchanged and returning the result as it comes
 * back. init must run first, because the stub field stays null until it succeeds. EJBException and
 * RemoteException never leave a business method as such: the first three methods turn both into a
 * ClientException, while the last seven send RemoteException through ExceptionParser. An
 * ApplicationException thrown by the service passes straight through to the caller.
 */
package com.lannezo.wms.customercontactcase.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.CustomerContactCase;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseService;
import com.lannezo.wms.customercontactcase.ejb.service.itf.CustomerContactCaseServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.external.valtech.valtechservice.ExtranetReparationVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CustomerContactCaseServicesDelegate extends BaseDelegate  {
	/**
	 * Remote stub shared by every business method and set only by a successful init. Until then it
	 * is null, so any business call fails with a NullPointerException.
	 */
	CustomerContactCaseService customerContactCaseService;

	/**
	 * The base class is initialised before the inherited lookUpHome is used. A failure at any step
	 * leaves the stub field as it was.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);

			// The JNDI name is written out here instead of using
			// CustomerContactCaseServiceHome.JNDI_NAME, so the two strings have to be kept equal
			// by hand.
			CustomerContactCaseServiceHome cchome = (CustomerContactCaseServiceHome) lookUpHome(CustomerContactCaseServiceHome.class,"ejb/service/customercontactcase/CustomerContactCaseService");
			// create() declares CreateException and RemoteException, and both fall into the
			// generic catch below.
			customerContactCaseService = cchome.create();
		} catch (ClientException e) {
			// A ClientException from super.init or the lookup is rethrown unchanged, so it is
			// neither logged here nor wrapped a second time.
			throw e;
		} catch (Exception e) {
			// Any other failure is logged with the exception under a fixed logger name and then
			// replaced by a ClientException built from text only. The original exception is not
			// passed on, and a null message ends the text with "null".
			BaseLogHandler.error(
				"se.melritix.kss.delegate.CustomerContactCaseServicesDelegate",
				true,
				e);
			throw new ClientException(
				"Exception in CustomerContactCaseServicesDelegate, could not look up CustomerContactCaseServiceHome: "
					+ e.getMessage());
		}

	}
	/**
	 * Both catch branches build a ClientException from a fixed Swedish message, a heading, the
	 * class name plus a method label, the fixed tag and the caught exception as the last argument.
	 * The two branches differ only in the message text and in which exception is passed on.
	 */
	public InstallationBeanData findInstallation(String installationId, String network) throws ApplicationException {
		try {
			return customerContactCaseService.findInstallation(installationId,network);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när sökning efter installation utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".findInstallation()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod när sökning efter installation utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".findInstallation()",
				"KSS",
				re);
		}
	}
	/**
	 * No argument is checked here: null ids or a null caseDataAdd go to the service as they are.
	 * The caller gets whatever case the service returns.
	 */
	public CustomerContactCase searchInstallation(String
	installationId, String network, String customerId, CustomerContactCase caseDataAdd) throws ApplicationException {
		try {
			return customerContactCaseService.searchInstallation(installationId, network, customerId, caseDataAdd);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när sökning efter anläggning utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".searchCase()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod när sökning efter anläggning utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".searchCase()",
				"KSS",
				re);
		}
	}
	/**
	 * Uses the same mapping as the two methods above: both container failures become a
	 * ClientException and no argument is checked.
	 */
	public CustomerContactCase searchCustomer(CustomerBeanData customerBean,
	CustomerContactCase caseDataAdd) throws ApplicationException {
		try {
			return customerContactCaseService.searchCustomer(customerBean, caseDataAdd);
		} catch (EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när sökning efter ärende utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".searchCustomer()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod när sökning efter ärende utfördes.",
				"Oväntat fel",
				this.getClass().getName() + ".searchCustomer()",
				"KSS",
				re);
		}

	}
	/**
	 * From here on, a RemoteException goes through ExceptionParser.parse and the
	 * ApplicationException it returns is thrown. Only EJBException still gets fixed Swedish text.
	 */
	public CustomerContactCase destroyCustomerContactCase(CustomerContactCase data, String destroyingUser) throws ApplicationException {
		try {
			return customerContactCaseService.destroyCustomerContactCase(data,destroyingUser);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när kundkontaktsärendet skulle makuleras",
				"Oväntat fel",
				this.getClass().getName() + "destroyCustomerContactCase()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			// If parse returned null, this throw would raise a NullPointerException instead of an
			// ApplicationException.
			throw appe;
		}
	}
	/**
	 * Returns the case exactly as the service hands it back after saving; the delegate adds only
	 * exception mapping.
	 */
	public CustomerContactCase saveCustomerContactCase(CustomerContactCase objAddMe) throws ApplicationException {
		try {
			return customerContactCaseService.saveCustomerContactCase(objAddMe);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när kundkontaktsärendet skulle sparas",
				"Oväntat fel",
				this.getClass().getName() + "saveCustomerContactCase()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Same flow as saveCustomerContactCase, but it calls the service's reopen-and-save operation.
	 */
	public CustomerContactCase saveReOpenedCustomerContactCase(CustomerContactCase objAddMe) throws ApplicationException {
		try {
			return customerContactCaseService.saveReOpenedCustomerContactCase(objAddMe);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när kundkontaktsärendet skulle öppnas på nytt",
				"Oväntat fel",
				this.getClass().getName() + "saveReOpenedCustomerContactCase()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * The whole string array goes in one remote call, so a large array costs one round trip, not
	 * one per element. The raw Collection's element type is set by the service.
	 */
	public Collection getMassRegisterInformation(String[] data, String caseTypeId) throws ApplicationException {
		try {
			return customerContactCaseService.getMassRegisterInformation(data,caseTypeId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när massregistreringsinformation skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getMassRegisterInformation()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	 /**
	  * Hämtar skadeståndsanspråk för givet ärende
	  */
	public ExtranetReparationVO getDamageItem(String caseId) throws ApplicationException {
		try {
			// Returns the same value object type that saveDamageItem takes and returns, so a read,
			// edit and save cycle can work on one object.
			return customerContactCaseService.getDamageItem(caseId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när skadeståndsanspråk skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getDamageItem()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Sends the whole value object and returns the one the service gives back.
	 */
	public ExtranetReparationVO saveDamageItem(ExtranetReparationVO reparationVO)
		throws ApplicationException {
		try {
			return customerContactCaseService.saveDamageItem(reparationVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när skadeståndsanspråk skulle sparas.",
				"Oväntat fel",
				this.getClass().getName() + "saveDamageItem()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Takes the damaged-item entity data rather than the value object, yet still returns an
	 * ExtranetReparationVO.
	 */
	public ExtranetReparationVO deleteDamageItem(CaseDamagedItemBeanData damagedData)
		throws ApplicationException {
		try {
			return customerContactCaseService.deleteDamageItem(damagedData);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett oväntat fel uppstod när skadeståndsanspråk skulle raderas.",
				"Oväntat fel",
				this.getClass().getName() + "deleteDamageItem()",
				"KSS",
				ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

}
