/*
 * Declares the local view of the reading cases service, with the same twenty operations in the
 * same order as ReadingCasesService but without RemoteException. Local calls pass arguments by
 * reference, so a change a method makes to a passed VO or Vector is visible to the caller even if
 * the return value is ignored. Changing a signature here usually means changing it in the remote
 * interface too, since callers may hold either view.
 */
package se.melritix.kss.ejb.service.cases.readingcases.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeYearReadingCaseVO;

public interface ReadingCasesServiceLocal
extends EJBLocalObject {
    /**
     * Returns a CompositeReadingCaseVO, which may be the same instance that was passed in or a
     * different one; callers should use the return value.
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseVO(CompositeReadingCaseVO readingCaseVO) throws ApplicationException;

    public CompositeReadingCaseVO updateOrCreateReadingCaseForMrpReadingCaseBatch(CompositeReadingCaseVO readingCaseVO, String value) throws ApplicationException;

    /**
     * The String argument and the element type of the returned Collection are not fixed by this
     * interface.
     */
    public Collection getInstallationsForMoveInReadingCaseBatch(String value) throws ApplicationException;

    public CompositeReadingCaseVO getReadingCaseVO(CaseBeanData caseData) throws ApplicationException;

    /**
     * Returns nothing: the case and the timestamp are the only inputs.
     */
    public void closeReadingCase(CaseBeanData caseData, TimeStampBeanData timeStamp) throws ApplicationException;

    public CompositeReadingCaseVO destroyYearReadingCaseWComment(CaseBeanData caseData, String comment) throws ApplicationException;

    public CompositeReadingCaseVO destroyYearReadingCase(CaseBeanData caseData) throws ApplicationException;

    public CompositeReadingCaseVO destroyControlReadingCase(CaseBeanData caseData) throws ApplicationException;

    public CompositeReadingCaseVO createControlReadingCaseForInstallation(InstallationBeanData installationData, String value) throws ApplicationException;

    /**
     * Returns an untyped Collection built without any caller input.
     */
    public Collection getCasesForCloseReadingCasesBatch() throws ApplicationException;

    public CompositeReadingCaseVO updateOrCreateYearReadingCase(CompositeReadingCaseVO readingCaseVO) throws ApplicationException;

    public CompositeReadingCaseVO searchMeter(CompositeReadingCaseVO readingCaseVO) throws ApplicationException;

    public Collection searchInstallation(CompositeReadingCaseVO readingCaseVO) throws ApplicationException;

    public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException;

    /**
     * Has the same signature as updateOrCreateYearReadingCase; only the name distinguishes the
     * two.
     */
    public CompositeReadingCaseVO updateOrCreateYearReadingCaseInNewTransaction(CompositeReadingCaseVO readingCaseVO) throws ApplicationException;

    /**
     * Returns an untyped Vector for a String key.
     */
    public Vector getCaseImportReading(String value) throws ApplicationException;

    public CompositeYearReadingCaseVO updateYearReadingCase(Vector meterReadings, CaseBeanData caseData) throws ApplicationException;

    /**
     * Takes the same argument pair as updateYearReadingCase, namely the readings Vector and the
     * case.
     */
    public CompositeYearReadingCaseVO saveMeterReading(Vector meterReadings, CaseBeanData caseData) throws ApplicationException;

    /**
     * Takes only the case record and returns the year-case holder with its readings.
     */
    public CompositeYearReadingCaseVO getMainYearReadingCaseWithMeterReadings(CaseBeanData caseData) throws ApplicationException;

    public void sendWorkOrder(CaseBeanData caseData) throws ApplicationException;
}
