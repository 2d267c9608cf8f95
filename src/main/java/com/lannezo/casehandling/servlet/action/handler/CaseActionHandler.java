package com.lannezo.casehandling.servlet.action.handler;

import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;

/**
 * The web side of the case handling for one kind of case: moves a case between the request and
 * the case services, and tells where to go next.
 */
public interface CaseActionHandler {

    /**
     * Reads the case named by the request.
     */
    public SimpleCaseData getCase(HttpServletRequest request, HttpServletResponse response) throws ApplicationException;

    /**
     * Fills the case from the request parameters.
     */
    public SimpleCaseData populateCaseData(SimpleCaseData caseData, HttpServletRequest request,
            HttpServletResponse response, ActionForm form) throws ApplicationException, ServletException;

    /**
     * Puts the case and its timestamps in the request for the page.
     */
    public void populateRequest(SimpleCaseData caseData, TimestampList timestampList, HttpServletRequest request,
            HttpServletResponse response) throws ApplicationException;

    /**
     * Takes the Struts ActionForm as populateCaseData does, and returns a case.
     */
    public SimpleCaseData updateOrCreateCase(SimpleCaseData caseData, HttpServletRequest request,
            HttpServletResponse response, ActionForm form) throws ApplicationException;

    /**
     * The timestamps of the case named by the request.
     */
    public TimestampList getTimestampList(HttpServletRequest request, HttpServletResponse response)
            throws ApplicationException;

    /**
     * Sets the timestamp named by the request on its case.
     */
    public SimpleCaseData setTimestamp(HttpServletRequest request, HttpServletResponse response)
            throws ApplicationException;

    /**
     * The document methods take ExtendedCaseData, a case read in full, not the SimpleCaseData the
     * other methods take.
     */
    public void createDocument(ExtendedCaseData caseData, HttpServletRequest request, ActionForm form)
            throws ApplicationException;

    public void handleDocuments(ExtendedCaseData caseData, HttpServletRequest request, ActionForm form)
            throws ApplicationException;

    /**
     * Looks the document up by its id alone. The case is not passed.
     */
    public DocumentData getDocument(String documentId, HttpServletRequest request, HttpServletResponse response)
            throws ApplicationException;

    /**
     * Shows the error on the page of the case.
     */
    public void handleException(Throwable e, SimpleCaseData caseData, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException;

    /**
     * The name of the forward to the page of the case.
     */
    public String getForward(SimpleCaseData caseData, HttpServletRequest request, HttpServletResponse response);
}
