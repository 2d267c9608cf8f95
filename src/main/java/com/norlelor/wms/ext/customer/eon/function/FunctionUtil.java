/*
 * Stores a file already written to disk as a text/xml document on a case timestamp, through the
 * remote case-handling service. saveDocToTimestamp reads the file's size, bytes and name and hands
 * them to the service obtained from retrieveCaseService.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.wms.ext.customer.eon.batch.model.ModelUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.document.CaseTimestampDocumentData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;

import java.io.File;
import java.rmi.RemoteException;

import javax.ejb.CreateException;

public class FunctionUtil {

    /**
     * The document is keyed by the given timestamp's id and the case id, and it uses the file's
     * bare name as its link name. The whole file is read here, so it must be complete before this
     * call; updateOrCreateDocument then stores it.
     */
    public static void saveDocToTimestamp(BaseCaseData caseData, String outputPathFilename, TimestampData timestamp) throws Exception {
        File file = new File(outputPathFilename);
        CaseTimestampDocumentData data=new CaseTimestampDocumentData();
        data.setCaseTimestampId(timestamp.getCaseTimestampId());
        data.setCaseId(caseData.getCaseId());
        data.setDocumentSize((int)file.length());
        data.setDocumentBytes(ModelUtil.getBytesFromFile(file));
        data.setLinkName(file.getName());
        data.setContentType("text/xml");
        retrieveCaseService().updateOrCreateDocument(caseData, data);
    }

    /**
     * Looks up the service home under its JNDI name and creates a new service instance on every
     * call; nothing is cached between calls.
     */
    protected static CaseHandlingService retrieveCaseService()
    throws HomeFactoryException,
           CreateException,
           RemoteException
    {
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,
                                                                                                        "ejb/service/caseservice/CaseHandlingService");
        return home.create();
    }

}
