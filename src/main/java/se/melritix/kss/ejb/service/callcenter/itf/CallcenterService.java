/*
 * Remote EJB component interface for the callcenter service; a client obtains it from
 * CallcenterServiceHome.create(), and because each call goes over RMI every method declares
 * RemoteException beside ApplicationException.
 */
package se.melritix.kss.ejb.service.callcenter.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface CallcenterService extends EJBObject {

	CompositeCallcenterVO saveCallcenter(CompositeCallcenterVO p_pa) throws ApplicationException,RemoteException;
	
	/**
	 * Returns a raw Collection, so the element type is not checked by the compiler and callers
	 * must cast.
	 */
	Collection searchInstallationById(InstallationBeanData p_pa) throws ApplicationException,RemoteException;

	/**
	 * Only lookup keyed by a bare meter number string; the others take a value object carrying the
	 * search fields.
	 */
	CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String meterNo) throws ApplicationException,RemoteException;
	
	Collection getCompositeCallcenterVOByOrgNo(CompositeCallcenterVO p_pa) throws ApplicationException,RemoteException;	

	InstallationBeanData verifyAddress(InstallationBeanData installation) throws ApplicationException,RemoteException;

	CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO p_pa) throws ApplicationException,RemoteException;
	
	public MeterReadingVO forceMeterReading(CompositeCallcenterVO aCompositeCallcenterVO) throws ApplicationException,RemoteException;	

}
