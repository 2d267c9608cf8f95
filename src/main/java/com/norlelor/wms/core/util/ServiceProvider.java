/*
 * Hands out EJB and local service handles through static getters that keep no state of their own,
 * so every call does a fresh lookup. Most getters ask EJBHomeFactory for a factory, look up a home
 * interface by name, and call create() on it. Remote homes are found with lookUpHome under an
 * "ejb/..." name, and local homes with lookUpLocalHome under a "java:comp/env/..." name. A few
 * getters return the home itself, and others delegate to ServiceLocator.getLocalService by
 * interface class. Failures are wrapped in ClientException, and the only shared data is the
 * credential pair read by the two batch getters.
 */
package com.norlelor.wms.core.util;

import com.norlelor.wms.core.service.additional.AnnualConsumptionService;
import com.norlelor.wms.core.service.additional.ErrandService;
import com.norlelor.wms.core.service.additional.MeterReadingForHourlyMeasuredService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.internal.additional.InvoiceAddressService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeService;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHome;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseService;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHome;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHomeLocal;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceHomeLocal;
import com.lannezo.wms.material.ejb.service.itf.MaterialServiceLocal;

import se.melritix.kss.ejb.entity.instmeter.itf.InstMeterHomeLocal;
import se.melritix.kss.ejb.entity.instpostcode.itf.InstPostCodeHome;
import se.melritix.kss.ejb.entity.verification.itf.VerificationHome;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServices;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHome;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.company.itf.CompanyService;
import se.melritix.kss.ejb.service.company.itf.CompanyServiceHome;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassService;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHome;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.equipment.itf.EquipmentServiceLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.management.itf.ManagementService;
import se.melritix.kss.ejb.service.management.itf.ManagementServiceHome;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.ejb.service.product.itf.ProductService;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHome;
import se.melritix.kss.ejb.service.property.itf.PropertyService;
import se.melritix.kss.ejb.service.property.itf.PropertyServiceHome;
import se.melritix.kss.ejb.service.servis.itf.ServisService;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHome;

/**
 * ServiceProvider to be used for getting service objects, regardless of location.
 */
public class ServiceProvider {

	/**
	 * User name passed with BATCH_PASSWORD to EJBHomeFactory.getFactory(user, password), but only
	 * by getInstallationServiceForBatches and getProductServiceForBatches; every other getter uses
	 * the no-argument factory.
	 */
	private static String BATCH_USERNAME = "batchadmin";
	/**
	 * Second half of the batch credential pair; changing it affects both batch getters at once,
	 * since neither takes credentials as parameters.
	 */
	private static String BATCH_PASSWORD = "CHANGE_ME";

	/**
	 * @throws ApplicationException
	 * @return CustomerService instance.
	 */
	public static CustomerService getCustomerService() throws ApplicationException {
		// The try covers the whole chain of factory, lookup, cast and create, so a failure at any
		// step ends up in the one catch below.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The lookup result is cast to the home type; a binding of another type fails here
			// with ClassCastException, which the catch also wraps.
			CustomerServiceHome home = (CustomerServiceHome) hFact.lookUpHome(CustomerServiceHome.class,
					"ejb/service/customer/CustomerService");
			// create() yields a new remote reference on each call, so a caller that needs the
			// service repeatedly can keep the returned object instead of calling this getter
			// again.
			return home.create();
		} catch (Exception e) {
			// Every Exception is wrapped the same way: a message, three empty strings and the
			// original exception as cause, so the root failure stays reachable through the cause
			// chain.
			throw new ClientException("Cannot get the CustomerService.", "", "", "", e);
		}
	}

	/**
	 * Local-view counterpart of the remote getters, using lookUpLocalHome.
	 */
	public static MessageHandlerServiceLocal getMessageHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// A "java:comp/env/..." name resolves in the calling component's environment naming
			// context, so this lookup only succeeds inside a component whose deployment declares
			// that reference.
			MessageHandlerServiceHomeLocal home = (MessageHandlerServiceHomeLocal) hFact.lookUpLocalHome(
					MessageHandlerServiceHomeLocal.class, "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the MessageHandlerService", "", "", "", e);
		}
	}

	/**
	 * Remote view of the case-handling bean; getCaseHandlingServiceLocal further down gives the
	 * local view.
	 */
	public static CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class,
					"ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the CaseHandlingService.", "", "", "", e);
		}
	}

	/**
	 * Local view of the case bean, found by its java:comp/env name, while getCaseService below
	 * looks up the remote view under "ejb/service/cases/CaseService".
	 */
	public static CaseServiceLocal getCaseServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHomeLocal home = (CaseServiceHomeLocal) hFact.lookUpLocalHome(CaseServiceHomeLocal.class,
					"java:comp/env/ejb/CaseServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the CaseService", "", "", "", e);
		}
	}

	/**
	 * Remote view paired with getCaseServiceLocal; both wrap failures with the same message, so
	 * only the cause tells the two apart.
	 */
	public static CaseService getCaseService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseServiceHome home = (CaseServiceHome) hFact.lookUpHome(CaseServiceHome.class,
					"ejb/service/cases/CaseService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the CaseService", "", "", "", e);
		}
	}

	/**
	 * Remote lookup under the installationchange naming path, the same path that
	 * getInstallationChangeService uses for its own bean.
	 */
	public static ConnectionCaseService getConnectionCaseService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ConnectionCaseServiceHome home = (ConnectionCaseServiceHome) hFact.lookUpHome(
					ConnectionCaseServiceHome.class, "ejb/service/installationchange/ConnectionCaseService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the ConnectionCaseService.", "", "", "", e);
		}
	}

	/**
	 * Goes through ServiceLocator by interface class instead of a JNDI name, so no name string has
	 * to match any deployment.
	 */
	public static ErrandService getErrandService() throws ApplicationException {
		try {
			return ServiceLocator.getLocalService(ErrandService.class);
		} catch (Exception e) {
			throw new ClientException("Cannot get the ErrandService.", "", "", "", e);
		}
	}

	/**
	 * Same ServiceLocator path as getErrandService, with any failure wrapped in ClientException.
	 */
	public static InvoiceAddressService getInvoiceAddressService() throws ApplicationException {
		try {
			return ServiceLocator.getLocalService(InvoiceAddressService.class);
		} catch (Exception e) {
			throw new ClientException("Cannot get the InvoiceAddressService.", "", "", "", e);
		}
	}

	/**
	 * Uses the no-argument factory; getInstallationServiceForBatches reaches the same JNDI name
	 * through the credentialed factory.
	 */
	public static InstallationService getInstallationService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class,
					"ejb/service/installation/InstallationService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationService.", "", "", "", e);
		}
	}

	/**
	 * Looks up the java:comp/env name of the installation bean and casts the result to the local
	 * home before calling create().
	 */
	public static InstallationServiceLocal getInstallationServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHomeLocal home = (InstallationServiceHomeLocal) hFact.lookUpHome(
					InstallationServiceHomeLocal.class, "java:comp/env/ejb/InstallationServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationServiceLocal.", "", "", "", e);
		}
	}
	
	/**
	 * Identical to getInstallationService apart from the factory: the batch user name and password
	 * are passed to getFactory, so the lookup and create() are made under that account.
	 */
	public static InstallationService getInstallationServiceForBatches() throws ApplicationException {
		try {
			// The credentials are read from the static fields on each call, so a change to them
			// takes effect on the next call.
			EJBHomeFactory hFact = EJBHomeFactory.getFactory(BATCH_USERNAME, BATCH_PASSWORD);
			InstallationServiceHome home = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class,
					"ejb/service/installation/InstallationService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationService.", "", "", "", e);
		}
	}

	/**
	 * Standard remote lookup and create for the fuse class service.
	 */
	public static FuseClassService getFuseClassService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			FuseClassServiceHome home = (FuseClassServiceHome) hFact.lookUpHome(FuseClassServiceHome.class,
					"ejb/service/fuse/FuseClassService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the FuseClassService.", "", "", "", e);
		}
	}

	/**
	 * Remote view; getInstallationChangeServiceLocal gives the local view of the same interface
	 * family.
	 */
	public static InstallationChangeService getInstallationChangeService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationChangeServiceHome home = (InstallationChangeServiceHome) hFact.lookUpHome(
					InstallationChangeServiceHome.class,
					"ejb/service/installationchange/InstallationChangeService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationChangeService.", "", "", "", e);
		}
	}

	/**
	 * The java:comp/env name ends in "EquipmentServicesBeanLocal", and this string has to match
	 * the reference name exactly for the lookup to succeed.
	 */
	public static EquipmentServiceLocal getEquipmentServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			EquipmentServiceHomeLocal home = (EquipmentServiceHomeLocal) hFact.lookUpLocalHome(
					EquipmentServiceHomeLocal.class, "java:comp/env/ejb/EquipmentServicesBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the EquipmentServiceLocal.", "", "", "", e);
		}
	}

	/**
	 * Unlike the service getters, this returns the local home itself without calling create(), so
	 * the caller uses the home's own methods to reach meter entities.
	 */
	public static InstMeterHomeLocal getInstMeter() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstMeterHomeLocal home = (InstMeterHomeLocal) hFact.lookUpLocalHome(InstMeterHomeLocal.class,
					"java:comp/env/ejb/InstMeterBeanLocal");
			// Only the lookup and cast can fail here, so the catch wraps naming or cast errors
			// only.
			return home;
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstMeterHomeLocal.", "", "", "", e);
		}
	}

	/**
	 * Local view of the bean that getCaseHandlingService reaches remotely.
	 */
	public static CaseHandlingServiceLocal getCaseHandlingServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(
					CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the CaseHandlingServiceLocal.", "", "", "", e);
		}
	}

	/**
	 * Remote lookup and create; the error message uses the "Error when creating service" wording
	 * rather than "Cannot get the".
	 */
	public static ServisService getServisService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ServisServiceHome home = (ServisServiceHome) hFact.lookUpHome(ServisServiceHome.class,
					"ejb/service/servis/ServisService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Error when creating service ServisService", "", "", "", e);
		}
	}

	/**
	 * Remote lookup and create for the contract service, wrapped like the other getters.
	 */
	public static ContractService getContractService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ContractServiceHome home = (ContractServiceHome) hFact.lookUpHome(ContractServiceHome.class,
					"ejb/service/contract/ContractService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Error when creating service ContractService", "", "", "", e);
		}
	}

	/**
	 * Returns the remote home of an entity under "ejb/entity/..." without calling create();
	 * callers work with the home directly.
	 */
	public static InstPostCodeHome getInstPostCodeHome() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstPostCodeHome home = (InstPostCodeHome) hFact.lookUpHome(InstPostCodeHome.class,
					"ejb/entity/instpostcode/InstPostCode");
			return home;
		} catch (Exception e) {
			throw new ClientException("Error when creating service ContractService", "", "", "", e);
		}
	}
	
	/**
	 * Second credentialed getter: like getInstallationServiceForBatches, it passes the batch user
	 * name and password to getFactory before the lookup.
	 */
	public static ProductService getProductServiceForBatches() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory(BATCH_USERNAME, BATCH_PASSWORD);
			ProductServiceHome home = (ProductServiceHome) hFact.lookUpHome(ProductServiceHome.class,
					"ejb/service/product/ProductService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationService.", "", "", "", e);
		}
	}
	
	/**
	 * Has no try/catch and declares no ApplicationException, so any runtime exception from
	 * ServiceLocator reaches the caller unwrapped, unlike the sibling ServiceLocator getters.
	 */
	public static MeterReadingService getMeterReadingService() {
		return ServiceLocator.getLocalService(MeterReadingService.class);
	}

	/**
	 * ServiceLocator path, with the failure wrapped in ClientException like getErrandService.
	 */
	public static AnnualConsumptionService getAnnualConsumptionService() throws ApplicationException {
		try {
			return ServiceLocator.getLocalService(AnnualConsumptionService.class);
		} catch (Exception e) {
			throw new ClientException("Cannot get the AnnualConsumptionService.", "", "", "", e);
		}
	}
	
	/**
	 * Local lookup and create; the whole chain is inside one try, as in the other local getters.
	 */
	public static MeasurandServiceLocal getMeasurandServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			MeasurandServiceHomeLocal home = (MeasurandServiceHomeLocal) hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
			return home.create();
			
		}catch(Exception e){
			throw new ClientException("Cannot get the MeasurandServiceLocal.", "", "", "", e);	
		}  
	}

	/**
	 * ServiceLocator path, with the exception wrapped as in the other ServiceLocator getters that
	 * declare ApplicationException.
	 */
	public static MeterReadingForHourlyMeasuredService getMeterReadingForHourlyMeasuredService() throws ApplicationException {
		try {
			return ServiceLocator.getLocalService(MeterReadingForHourlyMeasuredService.class);
		} catch (Exception e) {
			throw new ClientException("Cannot get the MeterReadingForHourlyMeasuredService.", "", "", "", e);
		}
	}
	
	/**
	 * Local view of the installation-change bean, resolved through its java:comp/env reference.
	 */
	public static InstallationChangeServiceLocal getInstallationChangeServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(
					InstallationChangeServiceHomeLocal.class, "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the InstallationServiceLocal.", "", "", "", e);
		}
	}

	/**
	 * Local view paired with getCustomerService; callers inside the same application can use this
	 * one, while the remote one goes through the "ejb/service/customer" name.
	 */
	public static CustomerServiceLocal getCustomerServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) hFact.lookUpLocalHome(
					CustomerServiceHomeLocal.class, "java:comp/env/ejb/CustomerServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CustomerServiceLocal skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Local lookup of the performer integration bean; the wrapping message is in the same language
	 * as the customer getter above.
	 */
	public static PerformerIntegrationServiceLocal getPerformerIntegrationServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PerformerIntegrationServiceHomeLocal home = (PerformerIntegrationServiceHomeLocal) hFact.lookUpLocalHome(
					PerformerIntegrationServiceHomeLocal.class,
					"java:comp/env/ejb/PerformerIntegrationServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när PerformerIntegrationServiceLocal skulle hämtas", "", "", "", e);
		}
	}
	
	/**
	 * Local lookup and create for the material service, wrapped in ClientException on any failure.
	 */
	public static MaterialServiceLocal getMaterialServiceLocal() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			MaterialServiceHomeLocal home = (MaterialServiceHomeLocal) hFact.lookUpLocalHome(
					MaterialServiceHomeLocal.class, "java:comp/env/ejb/MaterialServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the MaterialServiceLocal.", "", "", "", e);
		}
	}
	
	/**
	 * Remote lookup under "ejb/service/management/ManagementService" followed by create().
	 */
	public static ManagementService getManagementService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			ManagementServiceHome home = (ManagementServiceHome) hFact.lookUpHome(ManagementServiceHome.class,
					"ejb/service/management/ManagementService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the ManagementServiceLocal.", "", "", "", e);
		}
	}
	
	/**
	 * Remote lookup and create for the property service.
	 */
	public static PropertyService getPropertyService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			PropertyServiceHome home = (PropertyServiceHome) hFact.lookUpHome(PropertyServiceHome.class,
					"ejb/service/property/PropertyService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the PropertyServiceLocal.", "", "", "", e);
		}
	}
	
	/**
	 * The home and service types here are plural (AcsUserServices), and the JNDI name follows the
	 * acsadmin/acsuser path.
	 */
	public static AcsUserServices getAcsUserService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			AcsUserServicesHome home = (AcsUserServicesHome) hFact.lookUpHome(AcsUserServicesHome.class,
					"ejb/service/acsadmin/acsuser/AcsUserServices");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the AcsUserServices.", "", "", "", e);
		}
	}
	
	/**
	 * Remote lookup and create for the company service.
	 */
	public static CompanyService getCompanyService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			CompanyServiceHome home = (CompanyServiceHome) hFact.lookUpHome(CompanyServiceHome.class,
					"ejb/service/company/CompanyService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Cannot get the CompanyServiceLocal.", "", "", "", e);
		}
	}

	/**
	 * Despite the getter name, this returns the remote entity home found under
	 * "ejb/entity/verification/Verification" without calling create(), as getInstPostCodeHome
	 * does.
	 */
	public static VerificationHome getVerificationService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			VerificationHome home = (VerificationHome) hFact.lookUpHome(VerificationHome.class,
					"ejb/entity/verification/Verification");
			return home;
		} catch (Exception e) {
			throw new ClientException("Cannot get the VerificationServiceLocal.", "", "", "", e);
		}
	}
	
}
