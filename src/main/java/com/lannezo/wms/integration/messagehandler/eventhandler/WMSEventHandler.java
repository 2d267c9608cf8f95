/*
 * Extends DefaultEventHandler with a stored user identity, a message id drawn from a database
 * sequence, and accessors for remote EJB services. Every accessor takes the same path: it gets an
 * EJBHomeFactory for the stored user (or an empty string when none is set) with an empty second
 * argument, looks up the home interface under a fixed JNDI name and calls create(). Any failure in
 * that chain is wrapped in a ClientException that carries the cause. Nothing is cached, so each
 * accessor call does a fresh lookup and create, and setUser must run first for the accessors to
 * use that identity.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeService;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHome;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.amm.ejb.service.itf.AmmService;
import com.lannezo.wms.amm.ejb.service.itf.AmmServiceHome;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHome;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationService;
import com.lannezo.wms.integration.performer.ejb.service.itf.PerformerIntegrationServiceHome;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestService;
import com.lannezo.wms.tests.ejb.service.itf.AmmBatchTestServiceHome;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHome;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyService;
import se.melritix.kss.ejb.service.nora.propertykey.itf.PropertyKeyServiceHome;
import se.melritix.kss.ejb.service.servis.itf.ServisService;
import se.melritix.kss.ejb.service.servis.itf.ServisServiceHome;

public class WMSEventHandler extends DefaultEventHandler {

	/**
	 * Requesting-system codes exposed to subclasses; nothing in this class reads them.
	 */
	protected static final String REQUESTING_SYSTEM_MWM = "MWM";
	protected static final String REQUESTING_SYSTEM_AMM = "AMM";

	/**
	 * Null until setUser is called; every accessor maps null to an empty string before calling
	 * EJBHomeFactory.getFactory, so an unset user still gets a factory, only without a user name.
	 */
	protected String user = null;

	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * TODO currently same functionality as in StaticReceiveServiceImpl
	 * @return <PREFIX>_<DB-SEQUENCE>
	 * @throws ApplicationException
	 */
	protected String getMessageId() throws ApplicationException {
		// Declared outside the try so the finally block can close whatever was opened; resources
		// not yet reached stay null.
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = ConnectionFactory.getFactory().getConnection("jdbc/ArendeDBCore");
			stat = conn.createStatement();
			// NEXTVAL advances the sequence on each call, so no two calls get the same number, and
			// a value taken by a call that later fails is not handed out again.
			rs = stat.executeQuery("select arendeadm.WMS_WORKORDER_MESSAGE_ID.NEXTVAL FROM DUAL");
			// If no row came back, getString below throws, and the catch turns that into a
			// ClientException like any other failure.
			rs.next();
			// The id is the configured prefix, an underscore and the sequence value, so prefix P
			// with sequence value 42 gives P_42.
			return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + rs.getString(1);
		} catch (Exception e) {
			// Connection, query and configuration failures all end here, with the original
			// exception kept as the cause.
			throw new ClientException("Fel uppstod när messageID skulle hämtas från sekvens", "", "", "", e);
		} finally {
			// Each close has its own try, so a failure, or a null left by an earlier failed step,
			// does not skip the remaining closes; they run in reverse order of opening.
			try {
				rs.close();
			} catch (Exception e) {
			}
			try {
				stat.close();
			} catch (Exception e) {
			}
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each call looks up the home and creates a new bean; keeping the returned reference avoids
	 * repeating that remote work.
	 */
	protected CustomerService getCustomerService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			CustomerServiceHome home = (CustomerServiceHome) hFact.lookUpHome(CustomerServiceHome.class,
					"ejb/service/customer/CustomerService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CustomerService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * RemoteException and CreateException appear in the signature, but the catch block converts
	 * them, like any other exception from lookup or create, into a ClientException.
	 */
	protected AmmService getAmmService() throws ApplicationException, RemoteException, CreateException {
		try {

			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");

			AmmServiceHome home = (AmmServiceHome) hFact.lookUpHome(AmmServiceHome.class, "ejb/service/amm/AmmService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när AmmService skulle hämtas", "", "", "", e);
		}
	}

	protected PerformerIntegrationService getPerformerIntegrationService() throws ApplicationException {
		try {

			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");

			PerformerIntegrationServiceHome home = (PerformerIntegrationServiceHome) hFact.lookUpHome(
					PerformerIntegrationServiceHome.class, "ejb/service/integration/performer/PerformerIntegrationService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när PerformerIntegrationService skulle hämtas", "", "", "", e);
		}
	}

	protected CaseService getCaseService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			CaseServiceHome home = (CaseServiceHome) hFact.lookUpHome(CaseServiceHome.class, "ejb/service/cases/CaseService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Returns the WMS case-handling bean, which is separate from the CaseService bean above and
	 * comes from a different interface package.
	 */
	protected CaseHandlingService getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) hFact.lookUpHome(CaseHandlingServiceHome.class,
					"ejb/service/caseservice/CaseHandlingService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när CaseHandlingService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Public, unlike most accessors here, so code outside the subclass hierarchy and package can
	 * get the installation bean through a handler instance.
	 */
	public InstallationService getInstallationService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			InstallationServiceHome instHome = (InstallationServiceHome) hFact.lookUpHome(InstallationServiceHome.class,
					"ejb/service/installation/InstallationService");
			return instHome.create();
		} catch (Exception e) {
			throw new ClientException("Fel när InstallationService skulle hämtas", "", "", "", e);
		}
	}

	/**
	 * Method that retrieves an installationChangeService-object from DSM (casehandling)
	 * 
	 * @return installationChangeService-object from DSM
	 * @throws ApplicationException
	 */
	public InstallationChangeService getInstallationChangeService() throws ApplicationException {
		// The second public accessor; it reaches the bean bound under the installationchange name
		// rather than the plain installation service.
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			InstallationChangeServiceHome instHome = (InstallationChangeServiceHome) hFact.lookUpHome(
					InstallationChangeServiceHome.class, "ejb/service/installationchange/InstallationChangeService");
			return instHome.create();
		} catch (Exception e) {
			throw new ClientException("Fel när InstallationService skulle hämtas", "", "", "", e);
		}
	}

	protected ServisService getServisService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			ServisServiceHome home = (ServisServiceHome) hFact.lookUpHome(ServisServiceHome.class, "ejb/service/servis/ServisService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när ServisService skulle hämtas", "", "", "", e);
		}
	}

	protected MeasurandService getMeasurandService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			MeasurandServiceHome home = (MeasurandServiceHome) hFact.lookUpHome(MeasurandServiceHome.class,
					"ejb/service/measurand/MeasurandService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när MeasurandService skulle hämtas", "", "", "", e);
		}
	}

	protected PropertyKeyService getPropertyKeyService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			PropertyKeyServiceHome home = (PropertyKeyServiceHome) hFact.lookUpHome(PropertyKeyServiceHome.class,
					"ejb/service/propertykey/PropertyKeyService");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när MeasurandService skulle hämtas", "", "", "", e);
		}
	}

	protected AmmBatchTestService getAmmBatchTestService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			// Bound under a name ending in the bean class name, not the
			// ejb/service/<area>/<Service> form that most other accessors use; the message handler
			// lookup below follows the same form.
			AmmBatchTestServiceHome home = (AmmBatchTestServiceHome) hFact.lookUpHome(AmmBatchTestServiceHome.class,
					"ejb/service/AmmBatchTestServiceBean");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när AmmBatchTestService skulle hämtas", "", "", "", e);
		}
	}

	protected MessageHandlerService getMessageHandlerService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory((user != null ? user : ""), "");
			// As with the AmmBatchTestService lookup, the JNDI name gives the bean class directly
			// with no area segment.
			MessageHandlerServiceHome home = (MessageHandlerServiceHome) hFact.lookUpHome(MessageHandlerServiceHome.class,
					"ejb/service/MessageHandlerServiceBean");
			return home.create();
		} catch (Exception e) {
			throw new ClientException("Fel när AmmBatchTestService skulle hämtas", "", "", "", e);
		}
	}

}
