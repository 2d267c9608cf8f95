package com.norlelor.wms.core.service.integration;

import com.norlelor.utility.model.asset.Meter;
import com.lannezo.exception.ApplicationException;

import java.util.List;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Local EJB view for meter lookups. findMeter has three overloads, by id, by example MeterBeanData
 * and by Meter model, so calls with a null argument need a cast to select one.
 */
@Local
public interface MeterStorageServiceInterface
{
    /**
     * Finds a Meter by id
     * @param meterId  
     * @return MeterBeanData
     * @throws ApplicationException
     */
    public MeterBeanData findMeter(String meterId) throws ApplicationException;
    /**
     * Finds Meter by data
     * @param meterBeanData  
     * @return List of MeterBeanData
     * @throws ApplicationException
     */
    public List<MeterBeanData> findMeter(MeterBeanData meterBeanData) throws ApplicationException;
    /**
     * Update a Meter
     * @param meterBeanData is in/out
     * @return MeterBeanData
     * @throws ApplicationException
     */
    public MeterBeanData updateMeter(MeterBeanData meterBeanData) throws ApplicationException;
    /**
     * Finds meter for meter
     * @param meterId  
     * @return List<CompositeMeterVO>
     * @throws ApplicationException
     */
    public List<CompositeMeterVO> findMeterAsCompositeMeterVOList(String meterId) throws ApplicationException;
    /**
     * Finds meter for meter
     * @param meterId  
     * @return CompositeMeterVO
     * @throws ApplicationException
     */
    public CompositeMeterVO findMeterAsCompositeMeterVO(String meterId) throws ApplicationException;

	/**
	 * Overload on the Meter model type, kept apart from the MeterBeanData overloads above.
	 */
	public Meter findMeter( Meter meter ) throws ApplicationException;
}
