/*
 * Wraps remote batch-processing session beans behind plain method calls for client code. init must
 * run first: it runs the base delegate's init with the caller's principal, looks up three home
 * interfaces by JNDI name and creates one remote reference from each, storing them in fields that
 * the other methods read. Each other method passes its arguments unchanged to one of those
 * references and returns the result. EJBException and RemoteException become ClientException with
 * a user message, a short title and a context string. Most job-starting methods pass the same
 * descriptor to processBatchProgram, so the descriptor decides which job runs, not the method
 * called.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.batch.result.BatchResultBeanData;
import se.melritix.kss.ejb.entity.batchprogram.BatchProgramBeanData;
import se.melritix.kss.ejb.entity.executionpattern.ExecutionPatternBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchExecutionDescriptor;
import se.melritix.kss.ejb.service.batchprocess.BatchLogCompositeVO;
import se.melritix.kss.ejb.service.batchprocess.BatchResultFile;
import se.melritix.kss.ejb.service.batchprocess.BatchResultSearchCriteriaVO;
import se.melritix.kss.ejb.service.batchprocess.CompositeBatchAdminVO;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchService;
import se.melritix.kss.ejb.service.batchprocess.itf.BatchServiceHome;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManager;
import se.melritix.kss.ejb.service.batchprocess.itf.InvoiceExporManagerHome;
import se.melritix.kss.ejb.service.batchprocess.jobs.nora.itf.NoraBatchService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds one remote reference per service in instance fields and keeps no other state. The fields
 * start null and only init fills them, so an instance is ready only after init returns normally.
 * Each call goes straight to the remote bean; no result is cached between calls.
 */
public class BatchServicesDelegate extends BaseDelegate {
    /**
     * Reference to the service.
     */
    InvoiceExporManager invoiceExportService = null;
    /**
     * Remote reference read only by getPomaxManuellHantering. It is assigned second in init, so it
     * stays null when the first lookup or its create call fails.
     */
    ExportPomaxService pomaxService = null;
    /**
     * Reference behind every method from getHourIntevalls to the end of the class. It is assigned
     * last in init, so any failure earlier in init leaves it null. Later calls on it then throw
     * NullPointerException, which those methods do not catch.
     */
    BatchService batchService = null;
    NoraBatchService noraBatchService = null;

    /**
     * Prepares the delegate in a fixed order: base initialisation first, then three home lookups,
     * each followed by create. Every failure reaches the caller as ClientException. Other
     * exceptions are logged in full and wrapped, and only their message text is carried over.
     */
    @Override
    public void init(FortumGenericPrincipal principal) throws ClientException {
        try {
            // Runs first. If it throws ClientException, no lookup is attempted and all service
            // fields stay null.
            super.init(principal);

            // The cast matches the interface class passed to lookUpHome. A failed lookup or a
            // ClassCastException falls to the generic handler below and becomes a ClientException.
            InvoiceExporManagerHome home = (InvoiceExporManagerHome) lookUpHome(InvoiceExporManagerHome.class, "ejb/service/batchprocess/InvoiceExportManager");

            // A failure here stops init before the second and third lookups, so all three service
            // fields remain null.
            invoiceExportService = home.create();

            // Reached only after the invoice export reference was created. From here on a failure
            // leaves invoiceExportService set while pomaxService and batchService stay null.
            ExportPomaxServiceHome pomaxhome = (ExportPomaxServiceHome) lookUpHome(ExportPomaxServiceHome.class, "ejb/service/batchprocess/jobs/pomax/ExportPomaxService");

            // Any checked exception the home's create call declares is caught by the generic
            // handler below, like the lookup failures.
            pomaxService = pomaxhome.create();

            // The JNDI name is used exactly as written and must equal the name the bean is bound
            // under. Otherwise the lookup fails and init throws ClientException.
            BatchServiceHome batchProgramHome = (BatchServiceHome) lookUpHome(BatchServiceHome.class, "ejb/service/batchprocess/BacthService");

            // Last assignment in init. Once it returns, every method that uses batchService can be
            // called.
            batchService = batchProgramHome.create();

        } catch (ClientException e) {
            // Rethrown unchanged. Without this clause, a ClientException from super.init or a
            // lookup would reach the broader Exception clause below, be logged and be wrapped
            // again.
            throw e;
        } catch (Exception e) {
            // The full exception is logged before wrapping because the ClientException built next
            // gets only getMessage() text, not the exception. The stack trace survives only in
            // this log entry.
            BaseLogHandler.error("se.melritix.kss.delegate.BatchServicesDelegate", true, e);
            // String concatenation turns a null message into the text null. For example, a
            // NullPointerException with no message yields "...could not look up a service: null".
            throw new ClientException("Exception in BatchServicesDelegate, could not look up a service: " + e.getMessage());
        }


    }

    /**
     * Returns the collection from pomaxService unchanged. Every exception, checked or runtime,
     * becomes a ClientException with one fixed message. Callers therefore never receive
     * ParameterException or LogicException from this body, even though the signature declares
     * them.
     */
    public Collection getPomaxManuellHantering() throws ParameterException, LogicException, ClientException {
        try {
            // If init did not reach the second lookup, pomaxService is null. The resulting
            // NullPointerException is caught by the second handler and reported as
            // ClientException.
            return pomaxService.getPomaxManuellHantering();
        } catch (java.rmi.RemoteException re) {
            // Only the message text goes to the debug log, and the cause is not handed to the new
            // ClientException, so the remote stack trace is dropped here.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.getPomaxManuellHantering() " + re.getMessage());
            throw new ClientException("Error trying to retrieve errorposts.");
        } catch (Exception re) {
            // The broad catch must come after the RemoteException clause, because Java rejects a
            // subtype caught after its supertype. Both clauses produce the same log prefix and
            // user message.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.getPomaxManuellHantering() " + re.getMessage());
            throw new ClientException("Error trying to retrieve errorposts.");

        }


    }

    /**
     * Same wrapping as getPomaxManuellHantering, applied to the invoice export reference. The
     * service result is returned as is, and any exception becomes ClientException after a debug
     * log of its message.
     */
    public Collection findInstallationsForExport() throws ParameterException, LogicException, ClientException {
        try {
            // The argument is fixed in this method, so callers of the delegate cannot supply a
            // different one.
            return invoiceExportService.findInstallationsForExport("");
        } catch (java.rmi.RemoteException re) {
            // The RemoteException is logged at debug level with its message only. It is then
            // replaced by a ClientException that carries no reference to it.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.findInstallationsForExport() " + re.getMessage());
            throw new ClientException("Error trying to export installation file.");
        } catch (Exception re) {
            // Catches any other exception the same way, including the NullPointerException raised
            // when init never set invoiceExportService.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.findInstallationsForExport() " + re.getMessage());
            throw new ClientException("Error trying to export installation file.");
        }


    }

    /**
     * Hands the file argument unchanged to the invoice export reference and returns nothing, so a
     * normal return is the only sign of success. Failures are converted as in
     * findInstallationsForExport and use its user message.
     */
    public void importMeterreading(String file) throws ParameterException, LogicException, ClientException {
        try {
            // No check on file here; a null or empty value reaches the remote service as given.
            invoiceExportService.importMeterreading(file);
        } catch (java.rmi.RemoteException re) {
            // Logs the RemoteException message at debug level, then throws a new ClientException
            // without the original exception attached.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.importMeterreading() " + re.getMessage());
            throw new ClientException("Error trying to export installation file.");
        } catch (Exception re) {
            // Catches every remaining exception, so runtime failures around the service call are
            // also reported as ClientException.
            BaseLogHandler.debug("se.melritix.kss.delegate.BatchServicesDelegate", true, "RemoteException in BatchServicesDelegate.importMeterreading() " + re.getMessage());
            throw new ClientException("Error trying to export installation file.");
        }


    }

    /**
     * Returns the vector from getHourIntervalls on the batch service. Unlike the methods above, it
     * catches only EJBException and RemoteException. Any other runtime exception, such as
     * NullPointerException before init, passes through unwrapped.
     */
    public Vector getHourIntevalls() throws ApplicationException {
        try {
            return batchService.getHourIntervalls();
        } catch (EJBException ejbe) {
            // The context string joins class name and method text with no separator. For this
            // class that gives se.melritix.kss.delegate.BatchServicesDelegategetHourIntevalls(); a
            // subclass instance would put its own class name in front.
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getHourIntevalls()", "KSS", ejbe);
        } catch (RemoteException re) {
            // RemoteException gets a communication-error title instead of the unexpected-error
            // title above, so the caller can tell transport failures from container failures.
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "getHourIntevalls()", "KSS", re);
        }
    }


    /**
     * Fetches the batch status list from the batch service and returns it as given. EJBException
     * and RemoteException each become a ClientException that carries the caught exception, with
     * titles that tell the two apart.
     */
    public Vector getBatchStatusList() throws ApplicationException {
        try {
            return batchService.getBatchStatusList();
        } catch (EJBException ejbe) {
            // EJBException is unchecked, so without this clause container-side failures would
            // reach callers as a raw runtime exception.
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av lista på batchstatusar.",
                    "Oväntat fel", this.getClass().getName() + "getBatchStatusList()", "KSS", ejbe);
        } catch (RemoteException re) {
            // The user text matches the EJBException case apart from the trailing period; the
            // title marks a communication error.
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av lista på batchstatusar",
                    "Kommunikationsfel", this.getClass().getName() + "getBatchStatusList()", "KSS", re);
        }
    }

    /**
     * Returns a BatchProgramBeanData specified on the applicationId
     *
     *
     * @param appId - Application id
     * @return - BatchProgramBeanData
     */
    public BatchProgramBeanData getBatchProgramBeanData(String appId) throws ApplicationException {
        // Container errors and transport errors get different titles. This context string has a
        // dot, giving se.melritix.kss.delegate.BatchServicesDelegate.getBatchProgramBeanData().
        try {
            // appId is forwarded without validation; the service decides how null or an unknown id
            // is handled.
            return batchService.getBatchProgramBeanData(appId);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av BatchProgram information ",
                    "Oväntat fel", this.getClass().getName() + ".getBatchProgramBeanData()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av BatchProgram information ",
                    "Kommunikationsfel", this.getClass().getName() + ".getBatchProgramBeanData()", "KSS", re);
        }
    }

    /**
     * Returns the batch logs for the given batch result
     *
     *
     * @param data -  Batch Result Bean Data
     * @return - BatchLogCompositeVO
     */
    public BatchLogCompositeVO getBatchLogs(BatchResultBeanData data) throws ApplicationException {
        // Both failure kinds are wrapped with the same user text. Only the title differs:
        // unexpected error for the container, communication error for the transport.
        try {
            // data is forwarded unchanged; this delegate applies no null check or filtering to the
            // result bean.
            return batchService.getBatchLogs(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av BatchLogs information ",
                    "Oväntat fel", this.getClass().getName() + ".getBatchLogs()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av BatchLogs information ",
                    "Kommunikationsfel", this.getClass().getName() + ".getBatchLogs()", "KSS", re);
        }
    }

    /**
     * Forwards a BatchResultFile to the batch service and returns the BatchResultFile the service
     * hands back. Both failure kinds become ClientException with a dotted context string ending in
     * getBatchFile().
     */
    public BatchResultFile getBatchFile(BatchResultFile data) throws ApplicationException {
        try {
            return batchService.getBatchFile(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av Batchfil.",
                    "Oväntat fel", this.getClass().getName() + ".getBatchFile()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av Batchfil.",
                    "Kommunikationsfel", this.getClass().getName() + ".getBatchFile()", "KSS", re);
        }
    }

    /**
     * Loads the composite admin object for the given id. The user message matches the one in
     * getHourIntevalls and getDayIntevalls, so the dotted context string naming
     * getCompositeBatchAdminVO is what identifies this call in a failure.
     */
    public CompositeBatchAdminVO getCompositeBatchAdminVO(String id) throws ApplicationException {
        try {
            return batchService.getCompositeBatchAdminVO(id);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + ".getCompositeBatchAdminVO()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + ".getCompositeBatchAdminVO()", "KSS", re);
        }
    }

    /**
     * Returns the vector from getDayIntervalls on the batch service, with the same handling as
     * getHourIntevalls. Its context string is unseparated too, for example
     * ...BatchServicesDelegategetDayIntevalls().
     */
    public Vector getDayIntevalls() throws ApplicationException {
        try {
            return batchService.getDayIntervalls();
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getDayIntevalls()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "getDayIntevalls()", "KSS", re);
        }
    }

    /**
     * Returns all batch programs as a vector from the batch service. Both exceptions it throws
     * pass the context text getDayIntevalls(), so only the wrapped cause separates a failure here
     * from one in getDayIntevalls.
     */
    public Vector getAllBatchPrograms() throws ApplicationException {
        try {
            return batchService.getAllBatchPrograms();
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getDayIntevalls()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "getDayIntevalls()", "KSS", re);
        }
    }

    /**
     * Passes the search criteria to getBatchResultByJDOM and returns the vector unchanged. No
     * result is converted or checked here, so an empty or null vector reaches the caller exactly
     * as the service returned it.
     */
    public Vector getBatchResultByJDOM(BatchResultSearchCriteriaVO data) throws ApplicationException {
        try {
            return batchService.getBatchResultByJDOM(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av batchresultat.",
                    "Oväntat fel", this.getClass().getName() + "getBatchResultByJDOM()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod  vid hämtning av batchresultat.",
                    "Kommunikationsfel", this.getClass().getName() + "getBatchResultByJDOM()", "KSS", re);
        }
    }

    /**
     * Takes the same criteria type as getBatchResultByJDOM, but the service answers with a raw
     * HashMap. The service defines its keys and values, and the raw type gives callers no
     * compile-time check on them.
     */
    public HashMap getBatchResultByAppTimespan(BatchResultSearchCriteriaVO data) throws ApplicationException {
        try {
            return batchService.getBatchResultByAppTimespan(data);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid hämtning av begränsat batchresultat.",
                    "Oväntat fel", this.getClass().getName() + "getBatchResultByAppTimespan()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod  vid hämtning av begränsat batchresultat.",
                    "Kommunikationsfel", this.getClass().getName() + "getBatchResultByAppTimespan()", "KSS", re);
        }
    }

    /**
     * Sends the composite to the service's update call and returns the composite the service hands
     * back. Failures carry the context text getDayIntevalls() with either title.
     */
    public CompositeBatchAdminVO updateCompositeBatchAdminVO(CompositeBatchAdminVO composite) throws ApplicationException {
        try {
            return batchService.updateCompositeBatchAdminVO(composite);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getDayIntevalls()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "getDayIntevalls()", "KSS", re);
        }
    }

    /**
     * Stores a list of execution patterns through the batch service and returns the list it gets
     * back. Unlike most methods here, both catch clauses use English texts.
     */
    public List<ExecutionPatternBeanData> addExecutionPatterns(List<ExecutionPatternBeanData> executionPatterns) throws ApplicationException {
        try {
            return batchService.addExecutionPatterns(executionPatterns);
        } catch (EJBException ejbe) {
            throw new ClientException("An unexpected error occurred while storing batch information was searched",
                "Unexpected error", this.getClass().getName() + "addExecutionPatterns()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("An unexpected error occurred while storing batch information was searched",
                "Communication error", this.getClass().getName() + "addExecutionPatterns()", "KSS", re);
        }
    }

    /**
     * Starts a batch run by passing the descriptor to processBatchProgram and returns nothing to
     * the caller. Failures use the same user message as getHourIntevalls, told apart by the
     * context text getPomaxTransaction().
     */
    public void getPomaxTransaction(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getPomaxTransaction()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "getPomaxTransaction()", "KSS", re);
        }
    }

    /**
     * One-argument form: forwards the descriptor to processBatchProgram, the same call the
     * job-named methods below make. Failures get a manual-run message and one of the two usual
     * titles.
     */
    public void processBatchManually(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram kördes manuellt.",
                    "Oväntat fel", this.getClass().getName() + "processBatchManually()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram kördes manuellt.",
                    "Kommunikationsfel", this.getClass().getName() + "processBatchManually()", "KSS", re);
        }
    }

    /**
     * Process the batchprogram and specify if the program should be run manually or not
     *
     * @param desc        - BatchExecutionDescriptor
     * @param runManually - tells the service whether the program is run manually
     * @throws ApplicationException
     */
    public void processBatchManually(BatchExecutionDescriptor desc, String runManually) throws ApplicationException {
        // The extra string is passed through as the second argument of the two-argument
        // processBatchProgram; this delegate does not check or convert it.
        try {
            // Only this overload reaches the two-argument service method; every other job method
            // here uses the one-argument form.
            batchService.processBatchProgram(desc, runManually);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram kördes manuellt.",
                    "Oväntat fel", this.getClass().getName() + "processBatchManually()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram kördes manuellt.",
                    "Kommunikationsfel", this.getClass().getName() + "processBatchManually()", "KSS", re);
        }
    }

    /**
     * The method name selects nothing. The body is the same processBatchProgram(desc) call as its
     * neighbours, so the descriptor decides which program runs, and only the error message and
     * context differ.
     */
    public void print_moveOutConfirmation(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av avflyttningsavtal skulle skrivas ut.",
                    "Oväntat fel", this.getClass().getName() + "print_moveOutConfirmation()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av avflyttningsavtal skulle skrivas ut.",
                    "Kommunikationsfel", this.getClass().getName() + "print_moveOutConfirmation()", "KSS", re);
        }
    }

    /**
     * Same forwarding as print_moveOutConfirmation. Passing any other descriptor here would start
     * that program, with this method's print-related message used only if the call fails.
     */
    public void print_moveInConfirmation(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av inflyttningsavtal skulle skrivas ut.",
                    "Oväntat fel", this.getClass().getName() + "print_moveInConfirmation()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av inflyttningsavtal skulle skrivas ut.",
                    "Kommunikationsfel", this.getClass().getName() + "print_moveInConfirmation()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. EJBException and RemoteException are unrelated types,
     * one runtime and one checked, so the order of the two catch clauses does not matter to the
     * compiler.
     */
    public void getInstallationStatusBatchJob(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid körning av batch som begär anläggningsstatus från AMM SP.",
                    "Oväntat fel", this.getClass().getName() + "getInstallationStatusBatchJob()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid körning av batch som begär anläggningsstatus från AMM SP.",
                    "Kommunikationsfel", this.getClass().getName() + "getInstallationStatusBatchJob", "KSS", re);
        }
    }

    /**
     * Runs whatever desc describes. A failure is reported with a message about printing a
     * reminder, which depends on this method being called, not on the descriptor's content.
     */
    public void print_moveInGetInContact(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av påminnelse om elavtal vid inflyttning skulle skrivas ut.",
                    "Oväntat fel", this.getClass().getName() + "print_moveInGetInContact()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av påminnelse om elavtal vid inflyttning skulle skrivas ut.",
                    "Kommunikationsfel", this.getClass().getName() + "print_moveInGetInContact()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. Both failure kinds produce a ClientException whose context text
     * names disconnectCasesBatch().
     */
    public void disconnectCasesBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när frånkopplingsavtal skulle skapas.",
                    "Oväntat fel", this.getClass().getName() + "disconnectCasesBatch()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när frånkopplingsavtal skulle skapas.",
                    "Kommunikationsfel", this.getClass().getName() + "disconnectCasesBatch()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged and reports failures with a case-overview message. The context text
     * it passes is disconnectCasesBatch(), the same as the method above.
     */
    public void buildCaseOverview(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när ärendeöversikt skulle skapas.",
                    "Oväntat fel", this.getClass().getName() + "disconnectCasesBatch()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när ärendeöversikt skulle skapas.",
                    "Kommunikationsfel", this.getClass().getName() + "disconnectCasesBatch()", "KSS", re);
        }
    }

    /**
     * Runs the descriptor's program. Any NullPointerException from a batchService that was never
     * set is not caught here and reaches the caller unwrapped.
     */
    public void print_directiveLetter(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av anvisningsbrev skulle skrivas ut.",
                    "Oväntat fel", this.getClass().getName() + "print_directiveLetter()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när utskrift av anvisningsbrev skulle skrivas ut.",
                    "Kommunikationsfel", this.getClass().getName() + "print_directiveLetter()", "KSS", re);
        }
    }

    /**
     * Same one-line forwarding to processBatchProgram. Its user message is fixed text naming one
     * export job, whatever desc actually selects.
     */
    public void elviraMsconsProfileValuesExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när Elvira Focus MSCONS batch kördes.",
                    "Oväntat fel", this.getClass().getName() + "elviraMsconsProfileValuesExportBatch()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när Elvira Focus MSCONS batch kördes.",
                    "Kommunikationsfel", this.getClass().getName() + "elviraMsconsProfileValuesExportBatch()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. The user message matches the pomax export lookups
     * above, and the context text importResultFilePomax() tells them apart.
     */
    public void importResultFilePomax(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "importResultFilePomax()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + "importResultFilePomax()", "KSS", re);
        }
    }

    /**
     * Same forwarding. The EJBException context has no dot before the method text and the
     * RemoteException context has one, so the two strings differ only by that character.
     */
    public void getPomaxTransactionForInstallation(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "getPomaxTransactionForInstallation()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + ".getPomaxTransactionForInstallation()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. Failures reuse the pomax export message, with
     * exportHourValuesToPomax() in the context text.
     */
    public void exportHourValuesToPomax(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Oväntat fel", this.getClass().getName() + "exportHourValuesToPomax()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när export av pomax information skulle sökas",
                    "Kommunikationsfel", this.getClass().getName() + ".exportHourValuesToPomax()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. The message and context strings here are spread over several lines,
     * but each is still a single argument to the ClientException constructor.
     */
    public void calculateAnnualConsumptionForHourlyMeasurands(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchjobbet för beräkning av årsförbrukning för effektkunder skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + "calculateAnnualConsumptionForHourlyMeasurands()",
                    "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när när batchjobbet för beräkning av årsförbrukning för effektkunder skulle utföras.",
                    "Kommunikationsfel", this.getClass().getName() + ".calculateAnnualConsumptionForHourlyMeasurands()",
                    "KSS", re);
        }
    }

    /**
     * Runs the descriptor's program. Container failures use the unexpected-error title and
     * transport failures the communication-error title, both with a comparison-job message.
     */
    public void compareConsumptionForHourlyMeasurands(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchjobbet för jämförelse av årseffekt och ansluten effekt för effektkunder skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + "compareConsumptionForHourlyMeasurands()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchjobbet för jämförelse av årseffekt och ansluten effekt för effektkunder skulle utföras.",
                    "Kommunikationsfel", this.getClass().getName() + ".compareConsumptionForHourlyMeasurands()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. Its user message and context text are reused by
     * several job methods further down.
     */
    public void checkAuthDateForBorrower(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. Here both catch clauses pass the communication-error title, so the
     * title alone does not show whether the container or the transport failed.
     */
    public void deactivateOldOrders(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när gamla rekvisitioner skulle deaktiveras ",
                    "Kommunikationsfel", this.getClass().getName() + ".deactivateOldOrders()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när gamla rekvisitioner skulle deaktiveras ",
                    "Kommunikationsfel", this.getClass().getName() + ".deactivateOldOrders()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. As in deactivateOldOrders, both failure kinds share
     * the communication-error title and differ only in the wrapped exception.
     */
    public void exportErrorReportToActaris(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle exporteras till Actaris ",
                    "Kommunikationsfel", this.getClass().getName() + ".exportErrorReportToActaris()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle exporteras till Actaris ",
                    "Kommunikationsfel", this.getClass().getName() + ".exportErrorReportToActaris()", "KSS", re);
        }
    }

    /**
     * Same forwarding and error shape as the export method above, with its own message and a
     * context string ending in exportErrorReportToSemko().
     */
    public void exportErrorReportToSemko(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle exporteras till Semko ",
                    "Kommunikationsfel", this.getClass().getName() + ".exportErrorReportToSemko()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle exporteras till Semko ",
                    "Kommunikationsfel", this.getClass().getName() + ".exportErrorReportToSemko()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged; both clauses pass the communication-error title and the dotted
     * context ending in importErrorReportToSemko().
     */
    public void importErrorReportToSemko(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle importeras till Semko ",
                    "Kommunikationsfel", this.getClass().getName() + ".importErrorReportToSemko()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när felrapporter skulle importeras till Semko ",
                    "Kommunikationsfel", this.getClass().getName() + ".importErrorReportToSemko()", "KSS", re);
        }
    }

    /**
     * From here through startMainMethodBatchJob, every job method except followUpRollOutStatus
     * passes the context text of checkAuthDateForBorrower, so the context string alone does not
     * show which of them failed.
     */
    public void netDocumentation(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. Its failure report matches netDocumentation's in
     * message, title and context text.
     */
    public void calculateMeterReadingForSuppChange(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Same forwarding; callers see the borrower-check message whichever program desc selects.
     */
    public void reminderRemainingCases(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. Only the cause carried inside the ClientException separates a
     * failure here from the neighbouring job methods.
     */
    public void aperakExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Same single call to processBatchProgram with the shared borrower-check message and context
     * text.
     */
    public void contrlExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged; both failure kinds are wrapped with the shared borrower-check
     * strings and the caught exception.
     */
    public void msconsCreateBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Same forwarding as msconsCreateBatch, with identical error strings.
     */
    public void msconsExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. Failures carry the shared borrower-check message and
     * context.
     */
    public void prodatExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Same forwarding and error strings as prodatExportBatch.
     */
    public void prodatZ02ExportBatch(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. It reuses the borrower-check message, but its dotted context text
     * names followUpRollOutStatus() in both clauses.
     */
    public void followUpRollOutStatus(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + ".followUpRollOutStatus()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".followUpRollOutStatus()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram, with the shared borrower-check message and context
     * text in both clauses.
     */
    public void sendMailToPerformer(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när kontroll av låntagare skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged. Its message is about a printing job, while its context text is the
     * shared checkAuthDateForBorrower() form.
     */
    public void printRollOutInformationLetter(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid utskrift av informationsbrev om mätarbytes skulle utföras",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid utskrift av informationsbrev om mätarbytes skulle utföras",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Same forwarding. Its message names the method itself, and its context text is the shared
     * checkAuthDateForBorrower() form.
     */
    public void startMainMethodBatchJob(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod vid startMainMethodBatchJob ",
                    "Oväntat fel", this.getClass().getName() + "checkAuthDateForBorrower()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod vid startMainMethodBatchJob ",
                    "Kommunikationsfel", this.getClass().getName() + ".checkAuthDateForBorrower()", "KSS", re);
        }
    }

    /**
     * Forwards desc to processBatchProgram. Failures use a generic batch-run message and a context
     * text that names this method.
     */
    public void setScheduledMeterReadingReceived(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Oväntat fel", this.getClass().getName() + "setScheduledMeterReadingReceived()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Kommunikationsfel", this.getClass().getName() + ".setScheduledMeterReadingReceived()", "KSS", re);
        }
    }

    /**
     * Same forwarding with the generic batch-run message. Only the context text, naming this
     * method, identifies the caller.
     */
    public void createRollOutCaseForMissingInstallationBatchJob(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Oväntat fel", this.getClass().getName() + "createRollOutCaseForMissingInstallationBatchJob()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Kommunikationsfel", this.getClass().getName() + ".createRollOutCaseForMissingInstallationBatchJob()", "KSS", re);
        }
    }

    /**
     * Forwards desc unchanged; both clauses use the generic batch-run message with context text
     * naming ammSendStatisticReportBatchJob().
     */
    public void ammSendStatisticReportBatchJob(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Oväntat fel", this.getClass().getName() + "ammSendStatisticReportBatchJob()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Kommunikationsfel", this.getClass().getName() + ".ammSendStatisticReportBatchJob()", "KSS", re);
        }

    }

    /**
     * Same forwarding. Failures carry the generic batch-run message and context text naming
     * ammWeeklyProgressReport().
     */
    public void ammWeeklyProgressReport(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Oväntat fel", this.getClass().getName() + "ammWeeklyProgressReport()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Kommunikationsfel", this.getClass().getName() + ".ammWeeklyProgressReport()", "KSS", re);
        }

    }

    /**
     * Forwards desc to processBatchProgram with the generic batch-run message; the context text
     * names ammDailyProgressReport().
     */
    public void ammDailyProgressReport(BatchExecutionDescriptor desc) throws ApplicationException {
        try {
            batchService.processBatchProgram(desc);
        } catch (EJBException ejbe) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Oväntat fel", this.getClass().getName() + "ammDailyProgressReport()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Ett oväntat fel uppstod när batchprogram skulle köras",
                    "Kommunikationsfel", this.getClass().getName() + ".ammDailyProgressReport()", "KSS", re);
        }
    }

    /**
     * Returns the java.sql.Date the batch service reports and passes a null result through
     * unchanged. Failures carry an English message with the usual two titles.
     */
    public Date getLastSuccessMMRBatchDate() throws ApplicationException {
            try {
                return batchService.getLastSuccessMMRBatchDate();
            } catch (EJBException ejbe) {
                throw new ClientException("Error in BatchServiceDelegate.getLastSuccessMMRBatchDate",
                        "Oväntat fel", this.getClass().getName() + "getLastSuccessMMRBatchDate()", "KSS", ejbe);
            } catch (RemoteException re) {
                throw new ClientException("Error in BatchServiceDelegate.getLastSuccessMMRBatchDate",
                        "Kommunikationsfel", this.getClass().getName() + "getLastSuccessMMRBatchDate()", "KSS", re);
            }

    }

    /**
     * Passes the file and transaction id unchanged to the batch service and returns nothing, so a
     * normal return is the only sign that the service accepted the call.
     */
    public void saveBatchFile(BatchResultFile file, String transactionId) throws ApplicationException {
        try {
            batchService.saveBatchFile(file, transactionId);
        } catch (EJBException ejbe) {
            throw new ClientException("Error in BatchServiceDelegate.saveBatchFile",
                    "Oväntat fel", this.getClass().getName() + "saveBatchFile()", "KSS", ejbe);
        } catch (RemoteException re) {
            throw new ClientException("Error in BatchServiceDelegate.saveBatchFile",
                    "Kommunikationsfel", this.getClass().getName() + "saveBatchFile()", "KSS", re);
        }
    }
}
