/*
 * Gives callers one entry point for customer-service lookups and updates, routed two ways. init
 * creates the remote servicesObj from the home named ejb/service/callcenter/CallcenterService, and
 * the forced reading, the searches by organisation and meter number, the save and the address
 * check forward to it. getCompositeCallcenterVO and searchInstallationById instead fetch a local
 * CallcenterService from ServiceLocator on each call and do not use servicesObj. Every method
 * turns an EJBException into a ClientException with a Swedish user message, and the remote ones
 * also convert RemoteException through ExceptionParser.
 */
package se.melritix.kss.delegate;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.callcenter.itf.CallcenterService;
import se.melritix.kss.ejb.service.callcenter.itf.CallcenterServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CallcenterServicesDelegate extends BaseDelegate {

	/**
	 * Remote stub that is set by init and null before it, so the remote-backed methods need init
	 * to have run.
	 */
	CallcenterService servicesObj;

	public void init(FortumGenericPrincipal principal) throws ClientException {
		// ClientException is caught first and rethrown so it keeps its message; other failures are
		// logged and wrapped.
		try {
			super.init(principal);
			CallcenterServiceHome home = (CallcenterServiceHome) lookUpHome(CallcenterServiceHome.class, "ejb/service/callcenter/CallcenterService");
			servicesObj = home.create();
		} catch (ClientException e) {
			throw e;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.CallcenterServicesDelegate", true, e);
			throw new ClientException("Exception in CallcenterServicesDelegate, could not look up CallcenterService: " + e.getMessage());
		}
	}

	public CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO data) throws ApplicationException {
		try {
			// Fetches the local service afresh for each call and passes the value object through;
			// only EJBException is caught, since this local call has no RemoteException branch.
			return ServiceLocator.getLocalService(com.norlelor.wms.core.service.CallcenterService.class).getCompositeCallcenterVO(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchInstallationCustomer()", "KSS", ejbe);
		}
	}

	public MeterReadingVO forceMeterReading(CompositeCallcenterVO data) throws ApplicationException {
		try {
			// Returns the service's MeterReadingVO for the given composite; a RemoteException is
			// converted by ExceptionParser and thrown as the resulting ApplicationException.
			return servicesObj.forceMeterReading(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchInstallationCustomer()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public Collection getCompositeCallcenterVOByOrgNo(CompositeCallcenterVO data) throws ApplicationException {
		try {
			// Returns the remote service's raw Collection without checking its element type.
			return servicesObj.getCompositeCallcenterVOByOrgNo(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sökas upp ", "Oväntat fel", getClass().getName() + ".getCompositeCallcenterVOByOrgNo()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String meterNo) throws ApplicationException {
		try {
			// Looks up by meter number string alone; the delegate does not check it for null or
			// empty.
			return servicesObj.getCompositeCallcenterVOByMeterNo(meterNo);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sökas upp ", "Oväntat fel", getClass().getName() + ".getCompositeCallcenterVOByMeterNo()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public Collection searchInstallationById(InstallationBeanData data) throws ApplicationException {
		try {
			// Takes the same local-service route as getCompositeCallcenterVO, with the
			// installation bean as the search input.
			return ServiceLocator.getLocalService(com.norlelor.wms.core.service.CallcenterService.class).searchInstallationById(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sökas upp ", "Oväntat fel", getClass().getName() + ".searchInstallationCustomer()", "KSS", ejbe);
		}
	}

	public CompositeCallcenterVO saveCallcenter(CompositeCallcenterVO data) throws ApplicationException {
		try {
			// Returns the composite the remote service hands back, not the argument.
			return servicesObj.saveCallcenter(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när kundöversiktsinformation skulle sparas ", "Oväntat fel", getClass().getName() + ".saveCallcenter()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public InstallationBeanData verifyAddress(InstallationBeanData data) throws ApplicationException {
		try {
			// Returns the InstallationBeanData the service hands back, with its own verification
			// message on an EJBException.
			return servicesObj.verifyAddress(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när anläggningsadressen skulle verifieras ", "Oväntat fel", getClass().getName() + ".verifyAddress()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
}
