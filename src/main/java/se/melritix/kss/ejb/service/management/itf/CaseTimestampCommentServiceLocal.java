/*
 * In-process counterpart of CaseTimestampCommentService with the same operations on
 * CaseTimestampCommentData. Because it extends EJBLocalObject, no method declares RemoteException.
 */
package se.melritix.kss.ejb.service.management.itf;

import com.lannezo.exception.ApplicationException;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.management.CaseTimestampCommentData;

public interface CaseTimestampCommentServiceLocal extends EJBLocalObject {
    public CaseTimestampCommentData createCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    public CaseTimestampCommentData findCaseTimestampCommentByPrimaryKey(String caseTimestampCommentId) throws ApplicationException;

    public List findCaseTimestampCommentsByData(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    public List findTimestampIdByCaseTypeId(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    public void removeCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    public CaseTimestampCommentData updateCaseTimestampComment(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    /**
     * Takes a List of comment data and returns a List, matching the bulk update on the remote
     * interface.
     */
    public List updateCaseTimestampComments(List caseTimestampComments) throws ApplicationException;

    public Vector findallTimestampComments(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    public Vector findselectedTimestampComments(CaseTimestampCommentData caseTimestampCommentData) throws ApplicationException;

    /**
     * Unlike the other methods here, it declares no checked exception, and it returns a Hashtable.
     */
    Hashtable getCaseTimeStampCommentList();
}
