package se.melritix.kss.ejb.service.callcenter.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.callcenter.CompositeCallcenterVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Local view of the same operations as CallcenterService. Arguments are passed by reference, so
 * the bean and the caller share the same objects.
 */
public interface CallcenterServiceLocal extends EJBLocalObject {

	/**     * Saves (creates or updates) the CallcenterVO data
	* @param aCompositeCallcenterVO contains information about te objects to update or create and the data
	* @return CompositeCallcenterVO The CallcenterVO as it looks after it was updated
	*/
	public CompositeCallcenterVO saveCallcenter(CompositeCallcenterVO aCompositeCallcenterVO)
	throws ApplicationException;

	/**
	 * Returns a Collection rather than a single VO, because an organisation number can match
	 * several entries.
	 */
	public Collection getCompositeCallcenterVOByOrgNo(CompositeCallcenterVO aCompositeCallcenterVO)
	throws ApplicationException;

	public CompositeCallcenterVO getCompositeCallcenterVOByMeterNo(String meterNo)
	throws ApplicationException;
	

	public Collection searchInstallationById(InstallationBeanData installation)
	throws ApplicationException;

	public InstallationBeanData verifyAddress(InstallationBeanData installationBeanData)
	throws ApplicationException;

	public CompositeCallcenterVO getCompositeCallcenterVO(CompositeCallcenterVO aCompositeCallcenterVO)
	throws ApplicationException;

	/**
	 * Returns a MeterReadingVO built from the given composite rather than the composite itself.
	 */
	public MeterReadingVO forceMeterReading(CompositeCallcenterVO aCompositeCallcenterVO) throws ApplicationException;

}
