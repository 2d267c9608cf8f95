/*
 * Finds the cases due for a letter and sets the latest timestamp "604" on each one.
 * getBatchSelection builds a case filter and runs it through FindCaseCommand. The filter requires
 * case type 236, a status other than 4 or 3, a criterion on timestamp "603", and a latest "604"
 * that is not set and is scheduled before today. execute then loads each selected case in full
 * through a remote CaseHandlingService and writes the timestamp back. A failing case marks the
 * whole result as ERROR, and the loop still goes on with the remaining cases.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.cases;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.jobs.BatchJob;
import se.melritix.kss.logging.BaseLogHandler;

public class CreateDecedentEstatesLetterBatch extends BatchJob {

    /**
     * Log Handler
     */
    private static final BaseLogHandler log = BaseLogHandler
            .getInstance(CreateDecedentEstatesLetterBatch.class);

    private static Hashtable xmlMapping = new Hashtable();


    /**
     * <pre>
     * Sets timestamp 604 on every selected case; marks the result as failed if any case fails.
     * </pre>
     *
     * @param result BatchResultCompositeVO
     * @return BatchResultCompositeVO
     * @throws Exception
     */
    @Override
    public BatchResultCompositeVO execute(BatchResultCompositeVO result) throws Exception {

        // The transaction id and database name are stored before any case is handled. Status
        // starts as OK and only changes if some case throws.
        final String batchTxId = getNextTransactionId();
        result.getBatchResult().setBrTransactionId(batchTxId);
        result.getBatchResult().setBrDatabase("ARENDEDB");
        result.getBatchResult().setBrStatus(BatchJob.OK);
        final Collection cases = getBatchSelection();
        final Iterator i = cases.iterator();

        while (i.hasNext()) {
            final BaseSearchCaseData caseSearchData = (BaseSearchCaseData) i.next();
            try {
                // The service home is looked up and a new bean created for every case. A lookup or
                // create failure is therefore caught as that case's error.
                final CaseHandlingService caseService = retrieveCaseHandlingService();
                BaseCaseData caseData = caseService.getCaseDataAll(caseSearchData.getCaseId());
                // The latest existing "604" entry of the fully loaded case is passed back to the
                // service together with the case.
                final TimestampData timestampData = caseData.getLatestTimestamp("604");
                caseService.setTimestampInNewTransaction(caseData, timestampData);
            } catch (Exception e){
                // Both the composite status and the batch result row are set to ERROR. The
                // exception itself is not kept, and later cases are still processed.
                result.setStatus(BatchJob.ERROR);
                result.getBatchResult().setBrStatus(BatchJob.ERROR);
            }
        }


        return result;
    }

    private Collection getBatchSelection() throws ApplicationException {
        // The search filter starts from an empty case search object from the factory, and each
        // criterion below is added to it.
        BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData("603");
        timestampSearchData.setTimestampId("603");
        timestampSearchData.setLatestTimestampMustNotBeSet(false);
        caseFilter.addTimestampSearchData(timestampSearchData);
        timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData("604");
        timestampSearchData.setTimestampId("604");
        timestampSearchData.setLatestTimestampMustNotBeSet(true);
        timestampSearchData.setScheduleDateBefore(XDINUtil.getCurrentDate(), false);
        caseFilter.addTimestampSearchData(timestampSearchData);
        // Statuses are given as one comma-separated string of ids to exclude.
        caseFilter.setCaseStatusNotIn("4,3");
        caseFilter.setCaseTypeId(String.valueOf(236));
        FindCaseCommand findCaseCommand = (FindCaseCommand) WMSEJBCommandBase.getInstance(FindCaseCommand.class,1);
        findCaseCommand.setFilter(caseFilter);
        // executeCommand returns the executed command. The result cases are read from that
        // returned instance, not from the one built above.
        findCaseCommand = (FindCaseCommand) WMSCommandManager.getInstance().executeCommand(findCaseCommand);
        return findCaseCommand.getResultCases();
    }


    /**
     * <pre>
     * retrieveCaseHandlingService
     * </pre>
     *
     * @return CaseHandlingService
     * @throws HomeFactoryException
     * @throws CreateException
     * @throws RemoteException
     */
    private CaseHandlingService retrieveCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
        // The home is resolved by the JNDI name of the case service, and create() gives a new
        // remote bean for the caller.
        CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
        return home.create();
    }


}
