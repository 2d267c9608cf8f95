/*
 * Client-side wrapper around a remote leased-meter service. init looks up the home interface under
 * a fixed JNDI name and creates the remote object held in servicesObj; every other method forwards
 * its argument to the remote method of the same name and returns the result unchanged. init has to
 * run first, since servicesObj is null until then. Each forwarding method handles failures the
 * same way: an unchecked EJBException becomes a ClientException with fixed texts and the cause,
 * while a RemoteException is handed to ExceptionParser, and the ApplicationException it returns is
 * thrown as is.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;
import java.util.List;

import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;
import se.melritix.kss.ejb.service.leasedmeter.itf.LeasedMeterService;
import se.melritix.kss.ejb.service.leasedmeter.itf.LeasedMeterServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

public class LeasedMeterServicesDelegate extends BaseDelegate {
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			super.init(principal);
			LeasedMeterServiceHome home = (LeasedMeterServiceHome) lookUpHome(
					LeasedMeterServiceHome.class,
					"ejb/service/leasedmeter/LeasedMeterService");
			servicesObj = home.create();
		} catch (ClientException ce) {
			throw ce;
		} catch (java.lang.Exception e) {
			BaseLogHandler
					.error(
							"se.melritix.kss.delegate.LeasedMeterServicesDelegate",
							true, e);
			// Only a message is kept here, built by appending e.getMessage(); if the cause has no
			// message the text ends in "null", and the cause object is not passed on.
			throw new ClientException(
					"Exception in LeasedMeterServicesDelegate, could not look up LeasedMeterService: "
							+ e.getMessage());
		}
	}

	/**
	 * Returns whatever collection the server returns for the given meter; meterVO is not checked
	 * here, so a null value reaches the remote call as given.
	 */
	public Collection updateEndedMeter(LeasedMeterVO meterVO)
			throws ApplicationException {
		try {
			return servicesObj.updateEndedMeter(meterVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			// The parsed exception is thrown exactly as ExceptionParser returns it, so its type
			// and message depend on what the server packed into the RemoteException.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public Collection listEndedMeter(LeasedMeterVO meterVO)
			throws ApplicationException {
		try {
			return servicesObj.listEndedMeter(meterVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Has no return value; success shows only as returning without an exception.
	 */
	public void replaceEndedMeter(LeasedMeterVO meterVO)
			throws ApplicationException {
		try {
			servicesObj.replaceEndedMeter(meterVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Both lists travel in one remote call and the server's list is returned; their contents and
	 * sizes are not checked here.
	 */
	public java.util.List commitAndDeleteReplacingMeter(List commitedMeters,
			List deleteMeters)
			throws com.lannezo.exception.ApplicationException {
		try {
			return servicesObj.commitAndDeleteReplacingMeter(commitedMeters,
					deleteMeters);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Gets all owners for the leased meters.
	 */
	public Collection getLeasedMeterOwnerList() throws ApplicationException {
		try {
			return servicesObj.getLeasedMeterOwnerList();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public Collection listReplacingMeter(LeasedMeterVO meterVO)
			throws ApplicationException {
		try {
			return servicesObj.listReplacingMeter(meterVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Takes no input and returns the server's collection directly, with no caching, so each call
	 * is a remote round trip.
	 */
	public Collection getLeasedMeterVCategory() throws ApplicationException {
		try {
			return servicesObj.getLeasedMeterVCategory();
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "searchCase()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Same forwarding pattern as listEndedMeter, with listAllLeasedMeter() as the context string.
	 */
	public Collection listAllLeasedMeter(LeasedMeterVO meterVO)
			throws ApplicationException {
		try {
			return servicesObj.listAllLeasedMeter(meterVO);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
					"Ett oväntat fel uppstod när ärenden skulle sökas upp",
					"Oväntat fel", getClass().getName()
							+ "listAllLeasedMeter()", "KSS", ejbe);
		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Remote leased-meter service, written only in init and read by every forwarding method.
	 */
	LeasedMeterService servicesObj;
}
