/*
 * Builds a note from the NOTE_TYPE, SUBJECT and TEXT parameters and stores it through the notes
 * service. The note gets the case's id, installation and network, and its author is the handler's
 * current user.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.notes.NotesBeanData;

public class CreateNotesFunction extends WMSBaseCaseFunction implements CaseFunction {

    /**
     * Default constructor
     */
    public CreateNotesFunction() {
        super();
    }

    /**
     * Constructor
     *
     * @param caseServiceHandler
     * @param coInfo
     */
    public CreateNotesFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }


    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        // None of the three parameters is checked here, so an absent one reaches the note as
        // whatever getParameter returns.
        String noteType = getParameter("NOTE_TYPE");
        String subject = getParameter("SUBJECT");
        String text = getParameter("TEXT");

        NotesBeanData data = new NotesBeanData();
        data.setNCaseId(caseData.getCaseId());
        data.setNInstallationId(caseData.getInstallationId());
        data.setNNetwork(caseData.getNetwork());
        data.setNNote(text);
        data.setNNoteType(noteType);
        // The record date is the case's own date, not the time the note is written.
        data.setNRecDate(caseData.getCaseDate());
        data.setNSubject(subject);
        data.setNUserId(caseServiceHandler.getUser());

        getNotesServiceService().createNote(data);
    }

}
