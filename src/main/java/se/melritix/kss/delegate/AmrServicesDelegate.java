/*
 * Wraps a remote service for meter-reading imports and unreasonable-reading cases so that callers
 * see only the application's exception types. init looks up the home by its class and the name
 * ejb/service/external/amr/AmrService and creates the remote object, which every other method
 * forwards to, so init must run first. Each method passes its argument through unchanged and
 * translates failures on the way out.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.external.amr.itf.AmrService;
import se.melritix.kss.external.amr.itf.AmrServiceHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class AmrServicesDelegate extends BaseDelegate {

	/**
	 * Remote stub used by all forwarding methods; it stays null until init succeeds.
	 */
	AmrService servicesObj = null;

	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
		// A ClientException is rethrown as is so it is not wrapped twice; any other failure, such
		// as a failed create, is logged and replaced by a ClientException carrying its message.
		try {
			super.init(principal);
			AmrServiceHome home = (AmrServiceHome) lookUpHome(AmrServiceHome.class, "ejb/service/external/amr/AmrService");
			servicesObj = home.create();
		} catch (ClientException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.AmrServicesDelegate", true, e);
			throw new ClientException("Exception in AmrServicesDelegate, could not look up AmrServiceLocal: " + e.getMessage());
		}
	}

	public void importMeterAndInstallationChange(List list) throws ApplicationException, LogicException, ClientException {
		try {
			// An ApplicationException passes through unchanged. Anything else, RemoteException and
			// EJBException included, is logged as an error and as a timestamped debug line naming
			// its class, then wrapped in a ClientException that keeps it as the cause.
			servicesObj.importMeterAndInstallationChange(list);
		} catch (ApplicationException ce) {
			throw ce;
		} catch (Exception re) {
			BaseLogHandler.error("se.melritix.kss.delegate.AmrServicesDelegate", false, re);
			BaseLogHandler.debug("se.melritix.kss.delegate.AmrServicesDelegate", true, "[DEL] " + KSSUtil.getDateTimeAsString() + " AmrServicesDelegate.importMeterAndInstallationChange " + re.getClass().getName() + " " + re.getMessage());
			throw new ClientException("Error trying to importMeterAndInstallationChanges", "", "", "", re);
		}
	}

	public void saveMeterReadingAndCloseUnreasonableCase(CompositeReadingCaseVO ucase) throws ApplicationException, LogicException, ClientException {
		try {
			// Only two failures are mapped here. An EJBException becomes a ClientException with a
			// user title, a method label and KSS, and ExceptionParser turns a RemoteException into
			// an ApplicationException. Other runtime exceptions escape unchanged.
			servicesObj.saveMeterReadingAndCloseUnreasonableCase(ucase);
		} catch (EJBException ejbe) {
			throw new ClientException("Error trying to saveMeterReadingAndCloseUnreasonableCase", "Oväntat fel", getClass().getName() + "saveMeterReadingAndCloseUnreasonableCase()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public void destroyUnreasonableCase(CaseBeanData ucase) throws ApplicationException, LogicException, ClientException {
		try {
			// Uses the same EJBException and RemoteException mapping as the save method above.
			servicesObj.destroyUnreasonableCase(ucase);
		} catch (EJBException ejbe) {
			throw new ClientException("Error trying to destroyUnreasonableCase", "Oväntat fel", getClass().getName() + "destroyUnreasonableCase()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public Map getAmrCbusStatistic(CompositeSearchCaseVO searchCriteria) throws ApplicationException, LogicException, ClientException {
		try {
			// Returns the service's raw Map directly, with the same failure mapping.
			return servicesObj.getAmrCbusStatistic(searchCriteria);
		} catch (EJBException ejbe) {
			throw new ClientException("Error trying to getAmrCbusStatistic", "Oväntat fel", getClass().getName() + "updateOrCreateSubConCase()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
}
