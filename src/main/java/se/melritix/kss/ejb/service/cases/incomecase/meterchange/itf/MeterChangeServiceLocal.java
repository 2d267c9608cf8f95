/*
 * Local EJB component interface for the meter-change service, for callers in the same application.
 * It offers the same six operations, with the same parameter and return types, as the remote
 * MeterChangeService. Its methods declare only ApplicationException, so in-process callers need no
 * RemoteException handling.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeMassVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;

/**
 * Obtained from MeterChangeServiceHomeLocal.create(), not from the remote home.
 */
public interface MeterChangeServiceLocal extends javax.ejb.EJBLocalObject   {
	public void closeMeterChange(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException 	;
	public CompositeMeterChangeVO destroyCase(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException 	;
	public CompositeMeterChangeVO loadMeterChange(CompositeMeterChangeVO compMCVO) throws com.lannezo.exception.ApplicationException 	;
	public CompositeMeterChangeVO saveMeterChange(CompositeMeterChangeVO compMCVO) throws com.lannezo.exception.ApplicationException 	;
	public CompositeMeterChangeMassVO saveMeterChangeMass(CompositeMeterChangeMassVO compMCMVO) throws com.lannezo.exception.ApplicationException 	;
	public CompositeMeterChangeMassVO searchMeterChangeMass(CompositeMeterChangeMassVO compMCMVO) throws com.lannezo.exception.ApplicationException 	;

}
