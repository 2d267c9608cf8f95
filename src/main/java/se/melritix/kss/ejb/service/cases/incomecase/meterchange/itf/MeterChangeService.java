/*
 * Remote EJB component interface for meter-change cases. Single cases pass as
 * CompositeMeterChangeVO through load and save. Mass changes pass as CompositeMeterChangeMassVO
 * through search and save. A case given as CaseBeanData can be closed or destroyed. Every method
 * declares RemoteException, as a remote EJB interface must, besides ApplicationException.
 */
package se.melritix.kss.ejb.service.cases.incomecase.meterchange.itf;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeMassVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;

public interface MeterChangeService extends javax.ejb.EJBObject   {
	/**
	 * Returns nothing, so a caller learns of a failed close only through ApplicationException or
	 * RemoteException.
	 */
	public void closeMeterChange(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeMeterChangeVO destroyCase(CaseBeanData cbData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeMeterChangeVO loadMeterChange(CompositeMeterChangeVO compMCVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeMeterChangeVO saveMeterChange(CompositeMeterChangeVO compMCVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeMeterChangeMassVO saveMeterChangeMass(CompositeMeterChangeMassVO compMCMVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
	public CompositeMeterChangeMassVO searchMeterChangeMass(CompositeMeterChangeMassVO compMCMVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException 	;
}
