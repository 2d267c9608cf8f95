/*
 * Remote client view of the unreasonable-reading case service, covering search, loading, saving,
 * reading recalculation, closing and removal of cases and time-stamp lookup. Because it extends
 * EJBObject, clients reach it through RMI, so each method must declare RemoteException alongside
 * the application-level ApplicationException. Its method set matches the local view one for one.
 */
package se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface UnreasonableReadingCasesService extends EJBObject
{

	/**
	 * The raw Collection declares no element type, so callers must cast each element to the type
	 * the bean puts in it.
	 */
	public Collection searchUnreasonableCases(CompositeSearchCaseVO searchCaseData) throws ApplicationException, RemoteException;
	public CompositeReadingCaseVO loadUnreasonableCase(CaseBeanData caseBean) throws ApplicationException, RemoteException;
	public CompositeReadingCaseVO saveCaseCommentsOnly(CaseBeanData caseBean, TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
	public CompositeReadingCaseVO destroyCase(CaseBeanData caseBean) throws ApplicationException, RemoteException;
	public CompositeReadingCaseVO saveUnreasonableMeterReading(CompositeReadingCaseVO compositeVO) throws ApplicationException, RemoteException;
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCaseVO, MeterReadingVO meterReadingData) throws ApplicationException, RemoteException;
	/**
	 * Overload with an extra estimatedStatus flag; how the two-argument form picks its behaviour
	 * is left to the bean.
	 */
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCaseVO, MeterReadingVO meterReadingData, boolean estimatedStatus) throws ApplicationException, RemoteException;
	public void closeReadingCase(CaseBeanData caseBean) throws ApplicationException, RemoteException;
	public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException, RemoteException;
}
