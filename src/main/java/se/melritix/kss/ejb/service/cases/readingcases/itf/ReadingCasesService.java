/*
 * Declares the remote view of the reading cases service. Each method may throw RemoteException for
 * transport failures and ApplicationException for failures in the service itself. Arguments and
 * results are passed by serialization, so any change the server makes to a passed object reaches
 * the caller only through the return value.
 */
package se.melritix.kss.ejb.service.cases.readingcases.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeReadingCaseVO;
import se.melritix.kss.ejb.service.cases.readingcases.CompositeYearReadingCaseVO;

public interface ReadingCasesService
extends EJBObject {
    /**
     * Callers should go on with the returned object, not the one they passed, because the argument
     * crosses the wire as a copy.
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseVO(CompositeReadingCaseVO readingCaseVO) throws ApplicationException,
    RemoteException;

    /**
     * Takes the case object plus a String whose meaning this interface does not define.
     */
    public CompositeReadingCaseVO updateOrCreateReadingCaseForMrpReadingCaseBatch(CompositeReadingCaseVO readingCaseVO, String value) throws ApplicationException,
    RemoteException;

    /**
     * Returns an untyped Collection, so callers must cast its elements.
     */
    public Collection getInstallationsForMoveInReadingCaseBatch(String value) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO getReadingCaseVO(CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    public void closeReadingCase(CaseBeanData caseData, TimeStampBeanData timeStamp) throws ApplicationException,
    RemoteException;

    /**
     * Same operation as destroyYearReadingCase but with an extra comment string.
     */
    public CompositeReadingCaseVO destroyYearReadingCaseWComment(CaseBeanData caseData, String comment) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO destroyYearReadingCase(CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO destroyControlReadingCase(CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO createControlReadingCaseForInstallation(InstallationBeanData installationData, String value) throws ApplicationException,
    RemoteException;

    /**
     * Takes no arguments; the set of cases is chosen on the server side.
     */
    public Collection getCasesForCloseReadingCasesBatch() throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO updateOrCreateYearReadingCase(CompositeReadingCaseVO readingCaseVO) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO searchMeter(CompositeReadingCaseVO readingCaseVO) throws ApplicationException,
    RemoteException;

    public Collection searchInstallation(CompositeReadingCaseVO readingCaseVO) throws ApplicationException,
    RemoteException;

    /**
     * Takes a timestamp and returns a timestamp, so the result is a separate object from the
     * argument.
     */
    public TimeStampBeanData getTimeStamp(TimeStampBeanData timeStamp) throws ApplicationException,
    RemoteException;

    public CompositeReadingCaseVO updateOrCreateYearReadingCaseInNewTransaction(CompositeReadingCaseVO readingCaseVO) throws ApplicationException,
    RemoteException;

    public Vector getCaseImportReading(String value) throws ApplicationException,
    RemoteException;

    /**
     * Takes the meter readings as an untyped Vector along with the case, and returns the year-case
     * holder.
     */
    public CompositeYearReadingCaseVO updateYearReadingCase(Vector meterReadings, CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    /**
     * Has the same signature shape as updateYearReadingCase; the two differ only by name here.
     */
    public CompositeYearReadingCaseVO saveMeterReading(Vector meterReadings, CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    public CompositeYearReadingCaseVO getMainYearReadingCaseWithMeterReadings(CaseBeanData caseData) throws ApplicationException,
    RemoteException;

    /**
     * Returns nothing, so callers learn of failure only through the declared exceptions.
     */
    public void sendWorkOrder(CaseBeanData caseData) throws ApplicationException,
    RemoteException;
}
