/*
 * Local EJB view of the case interruption service, obtained through
 * CaseInterruptionServiceHomeLocal. It repeats the remote interface's operations, but because it
 * extends EJBLocalObject no method declares RemoteException. Callers must run in the same
 * container, and arguments are passed under local call rules rather than by serialization.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.Paginator;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.imports.CaseInterruptionErrorVO;

public interface CaseInterruptionServiceLocal extends EJBLocalObject {

    CompositeCaseInterruption closeCaseInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    /**
     * Takes one composite but returns a Collection, unlike closeCaseInterruption, which returns a
     * single composite.
     */
    Collection closeCaseInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    /**
     * The date-bounded import overload; the next one takes only the rows. Both report results as a
     * CaseInterruptionErrorVO.
     */
    CaseInterruptionErrorVO importCaseInterruption(Date fromDate, Date toDate, List interruptionRowList) throws ApplicationException;

    CaseInterruptionErrorVO importCaseInterruption(List interruptionRowList) throws ApplicationException;


    CompositeCaseInterruption exportInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    CompositeCaseInterruption updateCaseInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    Collection getCaseInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    Collection exportInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    /**
     * Declares no checked exception at all, so callers need no try block for it.
     */
    Collection getPaymentStateList();

    CompositeCaseInterruption getCaseInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException;

    /**
     * The exporting flag decides which save variant the caller asks for; imports go through
     * saveCaseInterruptionByImport instead.
     */
    CompositeCaseInterruption saveCaseInterruption(CompositeCaseInterruption interruptionVO,
                                                   boolean exporting)
            throws ApplicationException;

    CompositeCaseInterruption saveCaseInterruptionByImport(CompositeCaseInterruption interruptionVO)
            throws ApplicationException;

    int getImportInterruptionParameterSize() throws ApplicationException;

    CompositeCaseInterruption destroyCaseInterruption(CompositeCaseInterruption interruptionVO)
            throws ApplicationException;

    CompositeCaseInterruption getInstallation(CompositeCaseInterruption interruptionVO)
            throws ApplicationException;

    /**
     * Declares no checked exceptions, so any failure the caller can handle has to come back inside
     * the returned CaseInterruptionErrorVO.
     */
    CaseInterruptionErrorVO exportCaseInterruption(CompositeCaseInterruption interruptionVO);

    TimeStampVO getDocument(String typ) throws ApplicationException;

    /**
     * Paged search; getCaseInterruptions is the unpaged Collection form.
     */
    Paginator searchCaseInterruption(CompositeCaseInterruption interruptionVO)
            throws ApplicationException;

    Collection setTimestamp(CompositeCaseInterruption interruptionVO, String timestamp) throws ApplicationException;

}
