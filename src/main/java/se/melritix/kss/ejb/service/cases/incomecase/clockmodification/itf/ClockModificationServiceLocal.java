/*
 * Local, in-JVM view of the clock-modification service. It has the same operations as the remote
 * interface but without RemoteException.
 */
package se.melritix.kss.ejb.service.cases.incomecase.clockmodification.itf;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.clockmodification.CompositeClockModificationVO;

public interface ClockModificationServiceLocal 
	extends javax.ejb.EJBLocalObject 
{

	public abstract void closeClockModification(CaseBeanData cData)
		throws com.lannezo.exception.ApplicationException;

	public abstract CompositeClockModificationVO destroyCase(CaseBeanData cData)
		throws com.lannezo.exception.ApplicationException;

	/**
	 * Local calls pass object references rather than copies, so the caller and bean may share the
	 * same composite.
	 */
	public abstract CompositeClockModificationVO loadClockModification(
		CompositeClockModificationVO compositeClockModificationVO)
		throws com.lannezo.exception.ApplicationException;

	public abstract CompositeClockModificationVO saveClockModification(
		CompositeClockModificationVO compositeClockModificationVO)
		throws com.lannezo.exception.ApplicationException;
}
