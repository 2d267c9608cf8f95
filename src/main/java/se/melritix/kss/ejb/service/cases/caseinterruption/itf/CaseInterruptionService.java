/*
 * Remote EJB interface for the case interruption service, obtained through
 * CaseInterruptionServiceHome.create(). Most operations take a CompositeCaseInterruption and
 * return either a single composite or a Collection. Because it extends EJBObject, every method
 * declares RemoteException, and arguments and results cross the remote boundary.
 */
package se.melritix.kss.ejb.service.cases.caseinterruption.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.util.Paginator;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.caseinterruption.CompositeCaseInterruption;
import se.melritix.kss.ejb.service.imports.CaseInterruptionErrorVO;

public interface CaseInterruptionService extends EJBObject {

    CompositeCaseInterruption closeCaseInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException, RemoteException;

    /**
     * Plural of closeCaseInterruption: it takes one composite as input but returns a Collection,
     * not a single composite.
     */
    Collection closeCaseInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException, RemoteException;

    /**
     * Two overloads: this one also takes a from and to date, the other takes only the row list.
     * Both report their outcome as a CaseInterruptionErrorVO rather than a composite.
     */
    CaseInterruptionErrorVO importCaseInterruption(Date fromDate, Date toDate, List interruptionRowList) throws ApplicationException, RemoteException;

    CaseInterruptionErrorVO importCaseInterruption(List interruptionRowList) throws ApplicationException, RemoteException;

    CompositeCaseInterruption exportInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException, RemoteException;

    CompositeCaseInterruption updateCaseInterruptions(CompositeCaseInterruption interruptionVO) throws RemoteException,
            ApplicationException;

    Collection getCaseInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException, RemoteException;

    Collection exportInterruptions(CompositeCaseInterruption interruptionVO) throws ApplicationException, RemoteException;

    Collection getPaymentStateList() throws RemoteException;

    CompositeCaseInterruption getCaseInterruption(CompositeCaseInterruption interruptionVO) throws ApplicationException,
            RemoteException;

    /**
     * The exporting flag is the only difference from a plain save, and
     * saveCaseInterruptionByImport is a separate entry point for imported rows.
     */
    CompositeCaseInterruption saveCaseInterruption(CompositeCaseInterruption interruptionVO,
                                                   boolean exporting)
            throws ApplicationException, RemoteException;

    CompositeCaseInterruption saveCaseInterruptionByImport(CompositeCaseInterruption interruptionVO)
            throws ApplicationException, RemoteException;

    /**
     * Returns a plain int, so callers get a count rather than the parameters themselves.
     */
    int getImportInterruptionParameterSize() throws ApplicationException, RemoteException;

    CompositeCaseInterruption destroyCaseInterruption(CompositeCaseInterruption interruptionVO)
            throws ApplicationException, RemoteException;

    CompositeCaseInterruption getInstallation(CompositeCaseInterruption interruptionVO)
            throws ApplicationException, RemoteException;

    /**
     * Declares RemoteException but not ApplicationException, so this checked exception cannot
     * propagate from it; the outcome comes back in the CaseInterruptionErrorVO.
     */
    CaseInterruptionErrorVO exportCaseInterruption(CompositeCaseInterruption interruptionVO) throws RemoteException;

    TimeStampVO getDocument(String typ) throws ApplicationException, RemoteException;

    /**
     * Returns a Paginator instead of a Collection, which makes it the paged counterpart to
     * getCaseInterruptions.
     */
    Paginator searchCaseInterruption(CompositeCaseInterruption interruptionVO)
            throws ApplicationException, RemoteException;

    /**
     * The timestamp is passed in as a String, not a Date.
     */
    Collection setTimestamp(CompositeCaseInterruption interruptionVO, String timestamp) throws ApplicationException, RemoteException;

}
