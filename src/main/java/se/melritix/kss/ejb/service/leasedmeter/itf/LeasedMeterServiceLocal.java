/*
 * Local view of the leased meter service, declaring the same eight methods as the remote
 * LeasedMeterService but without RemoteException. Under EJB local semantics, arguments and results
 * are passed by reference, so a change a caller makes to a passed LeasedMeterVO is visible to the
 * bean.
 */
package se.melritix.kss.ejb.service.leasedmeter.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.leasedmeter.LeasedMeterVO;

public interface LeasedMeterServiceLocal extends EJBLocalObject {

	public Collection listAllLeasedMeter(LeasedMeterVO meterData) throws ApplicationException;

	public Collection listReplacingMeter(LeasedMeterVO meterData) throws ApplicationException;

	public Collection listEndedMeter(LeasedMeterVO meterData) throws ApplicationException;

	public Collection getLeasedMeterVCategory() throws ApplicationException;

	public void replaceEndedMeter(LeasedMeterVO meterData) throws ApplicationException;

	public Collection getLeasedMeterOwnerList() throws ApplicationException;

	public Collection updateEndedMeter(LeasedMeterVO meterData) throws ApplicationException;

	public List commitAndDeleteReplacingMeter(List newLeasedMeters, List endedLeasedMeters) throws ApplicationException;
}
