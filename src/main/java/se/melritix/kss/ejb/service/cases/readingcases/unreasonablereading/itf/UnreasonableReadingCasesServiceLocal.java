/*
 * Local view of the reading-case service as an EJBLocalObject, for callers in the same
 * application. It declares the same methods and parameters as the remote interface but throws only
 * ApplicationException, since no RMI call is involved. A signature change here leaves the two
 * views out of step unless the remote interface changes as well.
 */
package se.melritix.kss.ejb.service.cases.readingcases.unreasonablereading.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public interface UnreasonableReadingCasesServiceLocal extends EJBLocalObject
{

	/**
	 * The raw Collection declares no element type, so each element must be cast by the caller.
	 */
	public Collection searchUnreasonableCases(CompositeSearchCaseVO searchCaseData) throws ApplicationException;
	public CompositeReadingCaseVO loadUnreasonableCase(CaseBeanData caseBean) throws ApplicationException;
	public CompositeReadingCaseVO saveCaseCommentsOnly(CaseBeanData caseBean, TimeStampBeanData timeStamp) throws ApplicationException;
	public CompositeReadingCaseVO destroyCase(CaseBeanData caseBean) throws ApplicationException;
	public CompositeReadingCaseVO saveUnreasonableMeterReading(CompositeReadingCaseVO compositeVO) throws ApplicationException;
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCaseVO, MeterReadingVO meterReadingData) throws ApplicationException;
	/**
	 * Overload with an explicit estimatedStatus flag next to the two-argument form.
	 */
	public MeterReadingEstimationVO recalculateMeterReading(MeterReadingCase meterReadingCaseVO, MeterReadingVO meterReadingData, boolean estimatedStatus) throws ApplicationException;
	public void closeReadingCase(CaseBeanData caseBean) throws ApplicationException;
	public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException;
}
