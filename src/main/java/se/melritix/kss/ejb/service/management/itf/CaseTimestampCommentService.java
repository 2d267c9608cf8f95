/*
 * Remote EJB business interface for CaseTimestampCommentData: single create, update and remove,
 * lookups by key and by example data, a bulk update over a List, and queries for all or only
 * selected comments that return Vectors.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

public interface CaseTimestampCommentService extends EJBObject {
    public CaseTimestampCommentData createCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    public CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(String caseTimestampCommentId) throws ApplicationException, java.rmi.RemoteException;

    public List findCaseTimestampCommentsByData(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    /**
     * Takes a whole CaseTimestampCommentData as the query argument and returns a List of results.
     */
    public List findTimestampIdByCaseTypeId(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    public void removeCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    public CaseTimestampCommentData updateCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    /**
     * Bulk form of the update call, taking a List and returning a List.
     */
    public List updateCaseTimestampComments(List caseTimestampComments) throws ApplicationException, java.rmi.RemoteException;

    public Vector findallTimestampComments(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    public Vector findselectedTimestampComments(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException, java.rmi.RemoteException;

    /**
     * The only method here that declares no ApplicationException; it throws just RemoteException
     * and returns a Hashtable.
     */
    Hashtable getCaseTimeStampCommentList() throws RemoteException;
}
