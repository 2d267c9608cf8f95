/*
 * Remote business interface of the leased meter service, through which clients in another JVM call
 * the bean. Each method may throw RemoteException for transport failures, as well as
 * ApplicationException for business errors. The collections are raw, so callers must cast their
 * elements.
 */
package se.melritix.kss.ejb.service.leasedmeter.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;

public interface LeasedMeterService extends EJBObject {

	public Collection listAllLeasedMeter(LeasedMeterVO meterData) throws ApplicationException, RemoteException;

	public Collection listReplacingMeter(LeasedMeterVO meterData) throws ApplicationException, RemoteException;

	public Collection listEndedMeter(LeasedMeterVO meterData) throws ApplicationException, RemoteException;

	public Collection getLeasedMeterVCategory() throws ApplicationException, RemoteException;

	public void replaceEndedMeter(LeasedMeterVO meterData) throws ApplicationException, RemoteException;

	public Collection getLeasedMeterOwnerList() throws ApplicationException, RemoteException;

	public Collection updateEndedMeter(LeasedMeterVO meterData) throws ApplicationException, RemoteException;

	/**
	 * Takes two raw lists together in one call and returns a raw list, so the element types are
	 * fixed only by the bean that implements it.
	 */
	public List commitAndDeleteReplacingMeter(List newLeasedMeters, List endedLeasedMeters) throws ApplicationException, RemoteException;
}
