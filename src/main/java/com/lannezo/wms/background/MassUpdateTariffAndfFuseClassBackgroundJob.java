/*
 * Runs a mass change of tariff and fuse class for the sub cases of one main case, whose id is read
 * from the job data key "parentCaseId", as a resumable background job. execute stamps the job id
 * on the main case and reads a validation flag from the main case's misc info entry "48". It then
 * runs one change command per sub case still selected by the "SEARCH_NULL" filter and stores each
 * outcome through updateHandledCase. After every sub case it checks the inherited status and stops
 * early once that is no longer ongoing. On completion, cancel or failure a summary mail is built
 * from stored sub case statuses counted by getJobStatus; resume reruns execute, and the filter
 * skips sub cases that already have a status.
 */
package com.lannezo.wms.background;

import com.lannezo.command.CommandUtil;
import com.lannezo.command.ContainerCommandBase;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.background.command.CreateAndExcuteTariffAndFuseClassChangesCommand;
import com.lannezo.wms.casehandling.command.SearchMassImportFuseTariffChangeCaseCommand;
import com.lannezo.wms.casehandling.command.UpdateMassImportFuseTariffChangeCaseCommand;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.List;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.service.imports.FuseTariffChangeCaseVO;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServices;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * A Backgroundjob that performs a mass update of tariff and fuse class for the sub cases of a main case.
 */
public class MassUpdateTariffAndfFuseClassBackgroundJob extends ResumableBackgroundJobVO {

    @Override
    public void init(BackgroundJobData data) {
        // Reads the inherited jobData field rather than the data argument; the name is only set
        // when a parent case id is present, otherwise it stays as inherited.
        String mainCaseId = (String) jobData.getData("parentCaseId");
        if (!StringUtil.isBlank(mainCaseId)) {
            this.setName("Mass update tariff and fuse class for errand " + mainCaseId);
        }
    }

    @Override
    public void setRunInBackground(boolean runInBackground) {
        // The argument is ignored, so this job is always marked to run in the background whatever
        // a caller passes.
        super.setRunInBackground(true);
    }

    @Override
    void postExecute() {
        BaseLogHandler.debug(getClass(), "After execution of backgroundjob");
    }

    @Override
    public void execute(BackgroundJobMonitor backgroundJobMonitor, BackgroundJobData jobData) throws Exception {
        try {
            // Get data from jobData
            String mainCaseId = (String) jobData.getData("parentCaseId");
            // A blank id is thrown here and caught by the outer handler, which mails a failed
            // status with this message instead of rethrowing.
            if (StringUtil.isBlank(mainCaseId)) throw new Exception("No main case!");

            // Get the main case and set the batch job ID.
            CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) getDelegate(CaseHandlingServiceDelegate.class);
            // The main case must be an AMMBatchCase; any other type fails the cast below and ends
            // in the failure mail.
            BaseCaseData mainCase = (BaseCaseData) delegate.getCaseDataAll(mainCaseId);
            ((AMMBatchCase) mainCase).setBatchJobId(jobId); // Set batch job id on main case
            // Saved before any sub case is touched, so the main case carries this job id while the
            // job runs.
            delegate.updateOrCreateCase(mainCase); // Commit change on main case

            String caseInfo = mainCase.getCaseInfo();
            // Guarantees a map exists so the lookup of entry "48" cannot fail on a missing map.
            if (mainCase.getCaseMiscInfoMap() == null) {
                mainCase.setCaseMiscInfoMap(new HashMap());
            }
            CaseMiscInfoData validationInfo = mainCase.getCaseMiscInfoMap().get("48");
            // Validation is on only when entry "48" exists and holds "Y" in any letter case; a
            // missing entry or any other value turns it off.
            boolean doValidation = validationInfo != null && "Y".equalsIgnoreCase(validationInfo.getValue());
            // Create filter used to select all sub cases that have not been handled yet.
            FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
            filter.setMainCaseId(mainCaseId);
            filter.setStatus("SEARCH_NULL");
            // Search for all sub cases that have not been handled yet.
            SearchMassImportFuseTariffChangeCaseCommand searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) CommandUtil.getCommand(
                    SearchMassImportFuseTariffChangeCaseCommand.class, "**");
            searchCommand.setFilter(filter);
            // The executed command is taken from the return value, since that instance holds the
            // search result.
            searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) WMSCommandManager.getInstance().executeCommand(searchCommand);
            List<FuseTariffChangeCaseVO> searchResult = searchCommand.getSearchResult();
            for (FuseTariffChangeCaseVO fuseTariffChangeCaseVO : searchResult) {
                try {
                    // A new command instance is created for each sub case, so nothing set for one
                    // sub case is carried into the next.
                    CreateAndExcuteTariffAndFuseClassChangesCommand commandNewTx = (CreateAndExcuteTariffAndFuseClassChangesCommand) CommandUtil.getCommand(
                            CreateAndExcuteTariffAndFuseClassChangesCommand.class, 3, "**");
                    commandNewTx.setCase(fuseTariffChangeCaseVO);
                    commandNewTx.setCaseInfo(caseInfo);
                    commandNewTx.setValidateFuseClass(doValidation);
                    commandNewTx.setUserSignature(getSign());
                    commandNewTx = (CreateAndExcuteTariffAndFuseClassChangesCommand) WMSCommandManager.getInstance().executeCommand(commandNewTx);
                    // If we have an exception set the status to "CHANGES NOT PERFORMED DUE TO ERROR"
                    if (commandNewTx.hasExceptions()) {
                        // The command's own error message is kept, and the case id is not recorded
                        // on this branch.
                        fuseTariffChangeCaseVO.setErrorMessage(commandNewTx.getErrorMessage());
                        fuseTariffChangeCaseVO.setStatus("CHANGES NOT PERFORMED DUE TO ERROR");
                    } else {
                        fuseTariffChangeCaseVO.setStatus("CHANGES PERFORMED");
                        // On success the id of the case created by the command is stored on the
                        // sub case record.
                        fuseTariffChangeCaseVO.setCaseId(commandNewTx.getCaseId());
                    }
                    // Persisting a status takes the sub case out of the unhandled filter, so a
                    // resumed run skips it and getJobStatus counts it.
                    updateHandledCase(fuseTariffChangeCaseVO);
                } catch (Exception e) {
                    // Any exception for one sub case is recorded as an error on that sub case and
                    // the loop carries on with the next one.
                    BaseLogHandler.debug(getClass(), "Error when trying to change tariff/fuse class!", e);

                    fuseTariffChangeCaseVO.setErrorMessage("Unexpected error: " + e.getMessage());
                    fuseTariffChangeCaseVO.setStatus("CHANGES NOT PERFORMED DUE TO ERROR");
                    updateHandledCase(fuseTariffChangeCaseVO);
                } finally {
                    // Runs after every sub case, even after an exception; once pause or cancel has
                    // moved the inherited status away from ongoing, the method returns without
                    // closing the main case or sending the finish mail.
                    if (!STATUS_ONGOING.equals(status)) {
                        BaseLogHandler.debug(getClass(), "Job has been stopped, job status = " + status);
                        return;
                    }
                }
            }
            // Only reached when every selected sub case was processed while the job stayed
            // ongoing.
            closeMainCase();
            sendEmail(STATUS_FINISHED, jobData, null);
            BaseLogHandler.debug(getClass(), "Job done!");
        } catch (Exception e) {
            // Any exception outside the per-case handling, such as a blank id, a failed cast or a
            // failed search, becomes a failure mail and is not rethrown.
            sendEmail(STATUS_FAILED, jobData, e);
        }
    }

    /**
     * Only ApplicationException is caught and logged; the sub case then keeps whatever status it
     * already had stored.
     */
    private void updateHandledCase(FuseTariffChangeCaseVO fuseTariffChangeCaseVO) {
        try {
            // Change status
            UpdateMassImportFuseTariffChangeCaseCommand updateCommand = (UpdateMassImportFuseTariffChangeCaseCommand) CommandUtil.getCommand(
                    UpdateMassImportFuseTariffChangeCaseCommand.class, 3, "**");
            updateCommand.setCaseToUpdate(fuseTariffChangeCaseVO);
            WMSCommandManager.getInstance().executeCommand(updateCommand);
        } catch (ApplicationException e) {
            BaseLogHandler.error(getClass(), "Error when trying to set status (" + fuseTariffChangeCaseVO.getStatus() + ") for case: "
                    + fuseTariffChangeCaseVO.getCaseId(), e);
        }
    }

    private void sendEmail(String status, BackgroundJobData jobData, Exception ex) {
        try {
            // No mail is sent without an address, and any failure while building or sending the
            // mail is only logged, so mailing never interrupts the job or cancel flow.
            if (!StringUtil.isBlank(getEmail())) {
                StringBuffer buff = getStatusText(status, jobData, ex);
                // Create mailText and send mail
                SendMailServices mailservice = getSendMailServices();
                SendMailBean mailBean = new SendMailBean();
                mailBean.setToAddress(getEmail());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject("Backgroundjob with id ");
                mailBean.setText(buff.toString());

                mailservice.send(mailBean);
                BaseLogHandler.debug(getClass(), "Mail sent to " + getEmail());
            }
        } catch (Exception e) {
            BaseLogHandler.error(getClass(), e);
        }
    }

    private StringBuffer getStatusText(String status, BackgroundJobData jobData, Exception ex) throws ApplicationException {
        // Counts are taken from the stored sub case statuses at the time the mail is built, not
        // from counters kept by execute.
        JobStatus jobStatus = getJobStatus();
        // Get parameters from jobData
        String parentCaseId = (String) jobData.getData("parentCaseId");
        int success = jobStatus.getPerformed();
        int failed = jobStatus.getNotPerformedError();
        int notProcessed = jobStatus.getNotPerformedCancelation();
        StringBuffer buff = new StringBuffer();
        buff.append("Main errand id ").append(parentCaseId).append("\n");
        buff.append("Number of carried out changes: ").append(success).append("\n");
        buff.append("Number of non carried out changes, due to errors: ").append(failed).append("\n");
        buff.append("Number of non carried out changes, due to termination of the mass update initiated be Admin or system error: ")
                .append(notProcessed).append("\n").append("\n");
        buff.append("The backgroundjob has ");
        // Only these four statuses add a closing phrase; any other leaves the text ending after
        // "has ".
        if (STATUS_CANCELED.equals(status)) {
            buff.append("\n").append("been canceled!");
        } else if (STATUS_FINISHED.equals(status)) {
            buff.append("\n").append("finished!");
        } else if (STATUS_STARTED.equals(status)) {
            buff.append("\n").append("been restored after a system error! The job is ready to re-start!");
        } else if (STATUS_FAILED.equals(status)) {
            // Expects a non-null exception; the only call with STATUS_FAILED passes the exception
            // caught in execute.
            buff.append("\n").append("failed!").append("\n").append(ex.getMessage());
        }
        return buff;
    }

    /**
     * Counts the sub cases of the main case per handling status.
     */
    private JobStatus getJobStatus() throws ApplicationException {

        // Example: five sub cases stored as performed, performed, error, blank and blank give
        // performed 2, error 1, cancel 0 and total 5; the blank ones appear only in the total.
        int performChanges = 0;
        int notPerformChangesError = 0;
        int notPerformChangesCancel = 0;
        JobStatus jobStatus = new JobStatus();

        // Create filter used to select all sub cases of the main case.
        FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
        // No status is set on the filter, so every sub case of the main case is returned and
        // counted.
        filter.setMainCaseId(getMainCaseId());
        List<FuseTariffChangeCaseVO> result = doSearch(filter);
        for (FuseTariffChangeCaseVO vo : result) {
            if ("CHANGES PERFORMED".equals(vo.getStatus())) {
                performChanges++;
            }
            if ("CHANGES NOT PERFORMED DUE TO ERROR".equals(vo.getStatus())) {
                notPerformChangesError++;
            }
            if ("CHANGES NOT PERFORMED DUE TO CANCELATION".equals(vo.getStatus())) {
                notPerformChangesCancel++;
            }
        }

        jobStatus.setTotal(result.size());
        jobStatus.setPerformed(performChanges);
        jobStatus.setNotPerformedError(notPerformChangesError);
        jobStatus.setNotPerformedCancelation(notPerformChangesCancel);
        return jobStatus;
    }

    private String getMainCaseId() {
        // Uses the job data already held by the job, so it works in pause, cancel and recover,
        // which receive no data argument.
        return (String) getJobData().getData("parentCaseId");
    }

    // Search method
    private List<FuseTariffChangeCaseVO> doSearch(FuseTariffChangeCaseVO filter) throws ApplicationException {
        // Runs the command directly through execute() rather than through WMSCommandManager, which
        // the main loop uses.
        SearchMassImportFuseTariffChangeCaseCommand searchCommand = getCommand(SearchMassImportFuseTariffChangeCaseCommand.class);
        searchCommand.setFilter(filter);
        searchCommand = (SearchMassImportFuseTariffChangeCaseCommand) searchCommand.execute();
        return searchCommand.getSearchResult();
    }

    // Convenience method
    protected <T extends ContainerCommandBase> T getCommand(Class<? extends ContainerCommandBase> clazz) throws ApplicationException {
        // Unchecked cast to whatever type the caller assigns to; passing a class that does not
        // match that type fails at the assignment with a ClassCastException.
        return (T) CommandUtil.getCommand(clazz, 2, 2, "");
    }

    @Override
    public void resume(BackgroundJobMonitor monitor, BackgroundJobData data) throws Exception {
        // There is no saved position: resume starts execute again, and only sub cases without a
        // stored status are selected, so finished ones are not redone.
        BaseLogHandler.debug(getClass(), "The job has been resumed! MainCaseId = " + getMainCaseId());
        // Resume the backgroundjob by restart the execution.
        execute(monitor, data);
    }

    @Override
    public void pause() {
        // Only logs; the work actually stops in execute's status check after the current sub case.
        BaseLogHandler.debug(getClass(), "The job has been paused! MainCaseId = " + getMainCaseId());
    }

    @Override
    public void cancel() {
        // Remaining sub cases are marked before the mail is built, so the summary reports them as
        // not performed due to cancelation.
        BaseLogHandler.debug(getClass(), "The job has been canceled! MainCaseId = " + getMainCaseId());
        // Handle the remaining child errands
        cancelRemaingErrands();
        // Close the main case
        closeMainCase();
        // Sends the cancel mail with the job data held by the job, since cancel receives no data
        // argument.
        sendEmail(STATUS_CANCELED, getJobData(), null);
    }

    @Override
    public void recover() {
        BaseLogHandler.debug(getClass(), "Recover! MainCaseId = " + getMainCaseId());
        // Only mails the restored notice; it changes no sub case and does not start execution
        // itself.
        sendEmail(STATUS_STARTED, getJobData(), null);
    }

    /**
     * Closes the main case.
     * 
     */
    private void closeMainCase() {
        try {
            // Each call to getCaseService looks up a new service instance, so the fetch and the
            // timestamp update use separate lookups.
            BaseCaseData mainCase = getCaseService().getCaseDataAll(getMainCaseId());
            // The main case is closed by setting its timestamp of type "25" to the current date;
            // any error is logged and not rethrown.
            getCaseService().setTimestamp(mainCase, "25", KSSUtil.getCurrentDate());
        } catch (Exception e) {
            BaseLogHandler.error(getClass(), "Unexpected error in method closeMainCase(), mainCaseId = " + getMainCaseId(), e);
        }
    }

    /**
     * Set status to the remaining sub cases
     * 
     */
    private void cancelRemaingErrands() {
        try {
            // One update command instance is reused for every sub case, with only the case to
            // update replaced each time.
            UpdateMassImportFuseTariffChangeCaseCommand updateCommand = (UpdateMassImportFuseTariffChangeCaseCommand) getCommand(UpdateMassImportFuseTariffChangeCaseCommand.class);
            FuseTariffChangeCaseVO filter = new FuseTariffChangeCaseVO();
            filter.setMainCaseId(getMainCaseId());
            filter.setStatus("SEARCH_NULL");
            // All sub cases that is not yet handled
            List<FuseTariffChangeCaseVO> list = doSearch(filter);
            // Only sub cases whose status is blank are marked; any with a status already set are
            // left unchanged.
            for (FuseTariffChangeCaseVO fuseTariffChangeCaseVO : list) {
                // Should not be necessary to check if status is blank.
                if (StringUtil.isBlank(fuseTariffChangeCaseVO.getStatus())) {
                    // Set new status
                    fuseTariffChangeCaseVO.setStatus("CHANGES NOT PERFORMED DUE TO CANCELATION");
                    updateCommand.setCaseToUpdate(fuseTariffChangeCaseVO);
                    // Update case
                    updateCommand.execute();
                }
            }
        } catch (ApplicationException e) {
            // An error stops the marking part way, and the sub cases already updated keep their
            // cancel status.
            BaseLogHandler.error(getClass(), "Unexpected error in method cancelRemaingErrands(), mainCaseId = " + getMainCaseId(), e);
        }
    }

    private SendMailServices getSendMailServices() throws HomeFactoryException, CreateException, RemoteException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        // Looks up the mail service home by its JNDI name and creates a new service instance on
        // every call.
        SendMailServicesHome serviceHome = (SendMailServicesHome) hFact.lookUpHome(SendMailServicesHome.class, "ejb/service/sendmail/SendMailServices");
        return serviceHome.create();
    }

    /**
     * Get an instance of the CaseHandlingService.
     * 
     * @return CaseHandlingService
     * @throws ApplicationException
     */
    protected CaseHandlingService getCaseService() throws ApplicationException {
        try {
            // Any lookup or create failure is wrapped in a ClientException for the caller.
            CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class,
                    "ejb/service/caseservice/CaseHandlingService");
            return home.create();
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * Plain holder filled by getJobStatus; getStatusText reads only the three outcome counts, not
     * the total.
     */
    private class JobStatus {
        int total; // Total number of sub cases to be handled
        int performed; // Total number of successfully handled sub cases
        int notPerformedError; // Total number of unsuccessfully handled sub cases due to errors
        int notPerformedCancelation; // Total number of unsuccessfully handled sub cases due to the backgroundjob been recovered (system error) or canceled by the user.

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPerformed() {
            return performed;
        }

        public void setPerformed(int performed) {
            this.performed = performed;
        }

        public int getNotPerformedError() {
            return notPerformedError;
        }

        public void setNotPerformedError(int notPerformedError) {
            this.notPerformedError = notPerformedError;
        }

        public int getNotPerformedCancelation() {
            return notPerformedCancelation;
        }

        public void setNotPerformedCancelation(int notPerformedCancelation) {
            this.notPerformedCancelation = notPerformedCancelation;
        }
    }
}
