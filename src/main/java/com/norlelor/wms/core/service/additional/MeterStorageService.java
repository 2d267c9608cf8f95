/*
 * Local EJB contract for meter records: fetching, searching, creating, updating and deleting
 * meters passed as CompositeMeterVO or MeterBeanData, plus manufacturer lookups and history
 * queries. getMeter and getMeterManuf take a partly filled CompositeMeterVO and return one, and
 * these two also declare javax.ejb.CreateException besides ApplicationException. findMeter works
 * on the asset Meter model instead of the bean data and value object types used by the other
 * methods.
 */
package com.norlelor.wms.core.service.additional;

import com.norlelor.utility.model.asset.Meter;
import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.Local;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;
import se.melritix.kss.ejb.entity.metermanufcode.MeterManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

@Local
public interface MeterStorageService {

	public CompositeMeterVO getMeter(CompositeMeterVO compMeterVO) throws ApplicationException, CreateException;

	/**
	 * searchMeter types its Vector as CompositeMeterVO, but searchMeterManuf returns a raw Vector,
	 * so callers of that method must cast its elements.
	 */
	public Vector<CompositeMeterVO> searchMeter(MeterBeanData meterBean) throws ApplicationException;

	public Vector searchMeterManuf(MeterManufBeanData meterManuf) throws ApplicationException;

	public Collection getMeterHistory(MeterBeanData meter) throws ApplicationException;

	public Collection getMeterChangesHistory(MeterBeanData meterBean) throws ApplicationException;

	/**
	 * Ger en completeterad meterManuf ut ett CompositeMeter
	 * @param compositeMeterVO
	 * @throws ApplicationException
	 * @throws CreateException 
	 */
	public CompositeMeterVO getMeterManuf(CompositeMeterVO compositeMeterVO) throws ApplicationException, CreateException;

	public void deleteMeter(CompositeMeterVO cMeter) throws ApplicationException;

	public CompositeMeterVO createMultiMeter(CompositeMeterVO compositeMeterVO) throws ApplicationException;

	public CompositeMeterVO updateOrCreateMeter(CompositeMeterVO compositeMeterVO) throws ApplicationException;
	
	/**
	 * Returns a raw Hashtable, so the types of its keys and values are set by the implementation,
	 * not by this signature.
	 */
	public Hashtable getFunctionCounters(String instNo) throws ApplicationException;
	
	public MeterManufCodeBeanData getMeterManufCode(MeterManufCodeBeanData meterBeanData) throws ApplicationException;

	public Meter findMeter(Meter meter) throws ApplicationException;
}
