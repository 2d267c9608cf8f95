/*
 * Remote component interface for clock-modification cases. Every call can fail with
 * ApplicationException or RemoteException. Arguments and results are serialized across the call.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.CompositeClockModificationVO;

public interface ClockModificationService extends javax.ejb.EJBObject {

	public abstract void closeClockModification(CaseBeanData cData)
		throws com.lannezo.exception.ApplicationException,
		java.rmi.RemoteException;

	/**
	 * Returns a composite even though it is given only case data.
	 */
	public abstract CompositeClockModificationVO destroyCase(CaseBeanData cData)
		throws com.lannezo.exception.ApplicationException,
		java.rmi.RemoteException;

	/**
	 * Under remote pass-by-value the callee gets a copy, so callers should use the returned
	 * composite, not the argument they passed.
	 */
	public abstract CompositeClockModificationVO loadClockModification(
		CompositeClockModificationVO compositeClockModificationVO)
		throws com.lannezo.exception.ApplicationException,
		java.rmi.RemoteException;

	public abstract CompositeClockModificationVO saveClockModification(
		CompositeClockModificationVO compositeClockModificationVO)
		throws com.lannezo.exception.ApplicationException,
		java.rmi.RemoteException;
}
