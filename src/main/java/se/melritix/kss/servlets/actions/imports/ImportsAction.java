/*
 * Struts actions that take an uploaded file or posted form rows, pass them to a service delegate
 * or local service, and forward to a result page. Most actions follow the same steps: read the
 * form or parameters, reject an empty upload or missing fields, call a backend import, put the
 * results on the request and often in the session, then forward to a named mapping. Some flows
 * span two requests through session keys: composite_error, importErrandCol, errorList,
 * importWorkOrderOutput and the ImportsAction.* error vectors are written by an import action and
 * read later by an export or getter method, so each export needs its import to have run earlier in
 * the same session. Errors are routed by type: ConstraintException usually shows the import page
 * again with an exception attribute, other ApplicationException subclasses go to globalErrorPage,
 * and any other exception is wrapped in a ClientException.
 */
package se.melritix.kss.servlets.actions.imports;

import com.norlelor.wms.core.model.workorder.WorkOrderGroup;
import com.norlelor.wms.core.service.additional.ImportFileCaseService;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.service.workorder.WorkOrderMassImportService;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.norlelor.wms.core.web.util.validation.ValidationData;
import com.lannezo.command.CommandUtil;
import com.lannezo.dsm.command.customer.GetCustomerInfoCommand;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ParameterException;
import com.lannezo.exception.ValidationException;
import com.lannezo.lang.Lang;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.servlet.actions.reports.ReportUtil;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.util.formatter.Formatter;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.validation.BirkaValidatorForm;
import com.lannezo.wms.casehandling.command.FindCaseCommand;
import com.lannezo.wms.casehandling.command.GetCaseDataCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataComparator;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterProductionData;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnit;
import com.lannezo.wms.integration.messagehandler.data.amm.meterproddata.MeterUnitList;
import com.lannezo.wms.integration.performer.deliveryhandler.data.DeliveryHandlerAdministrationComposite;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.collections.IteratorUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;
import org.apache.struts.util.RequestUtils;

import se.melritix.kss.delegate.AmrServicesDelegate;
import se.melritix.kss.delegate.CaseServicesDelegate;
import se.melritix.kss.delegate.ImportsServicesDelegate;
import se.melritix.kss.delegate.PerformerServicesDelegate;
import se.melritix.kss.ejb.service.imports.CompositeDecedentEstatesImportVO;
import se.melritix.kss.ejb.service.imports.CompositeImport;
import se.melritix.kss.ejb.service.imports.CompositeImportError;
import se.melritix.kss.ejb.service.imports.CompositeImportExecution;
import se.melritix.kss.ejb.service.imports.CompositeImportFile;
import se.melritix.kss.ejb.service.imports.ErrorRepairVO;
import se.melritix.kss.ejb.service.imports.ImportErrandVO;
import se.melritix.kss.ejb.service.imports.ImportExcludedInstallationOutputVO;
import se.melritix.kss.ejb.service.imports.ImportExecutionVO;
import se.melritix.kss.ejb.service.imports.ImportFilestoreVO;
import se.melritix.kss.ejb.service.imports.ImportMeterVO;
import se.melritix.kss.ejb.service.imports.ImportServiceChangeVO;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeError;
import se.melritix.kss.ejb.service.imports.ImportSupplierChangeOutputVO;
import se.melritix.kss.ejb.service.imports.ImportTariffVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderInputVO;
import se.melritix.kss.ejb.service.imports.ImportWorkOrderOutputVO;
import se.melritix.kss.ejb.service.imports.InstallationItemReportVO;
import se.melritix.kss.ejb.service.imports.InstallationItemVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.external.amr.MassMeterInstallationChangeImportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.ImportsForm;
import se.melritix.kss.servlets.util.KSSServletUtil;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.ListBoxCacheManager;
import se.melritix.kss.xml.convertion.ImportFileHandler;

/**
 * The class keeps no instance state besides constants. All data moves through the request, the
 * ActionForm and the HTTP session, and the base class supplies service delegates through
 * getDelegate. Public methods with the (mapping, form, request, response) signature are the entry
 * points. getVolumesErrorVec, getTariffErrorVec and exportErrorFile are helpers that return values
 * to their caller instead of forwarding.
 */
public class ImportsAction extends FocusBaseAction {

    /**
     * Request attribute key under which dispatchToHistoryPage stores the list of import executions
     * for the history page.
     */
    public static final String IMPORT_EXECUTIONS = "history_import_executions";
    /**
     * Import type codes. errandImport compares them with the importType parameter, and they are
     * echoed as importTypeId so the shared importErrand page renders the right variant. Other
     * methods write the literal codes 1, 3, 4, 5, 9 and 10 directly, so a new code must not reuse
     * any of these values.
     */
    public static final String MASS_UPDATE_FUSE_TARIFF = "6";
    public static final String METER_CHANGE_ERRAND = "7";
    public static final String ERROR_RECOVERY_ERRAND = "2";
    public static final String MISSING_METER_READINGS = "8";
    public static final String METER_CHANGE_ERRAND_DH = "11";

    /**
     * Forwards to the mapping named by the dispatchPage parameter. A missing or empty parameter,
     * or a name with no configured forward, leaves dispPage null and falls through to
     * globalErrorPage with a ClientException that names the requested page. An exception raised
     * during the lookup is only logged and leads to the same fallback.
     */
    public ActionForward dispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionForward dispPage = null;
        try {
            if (request.getParameter("dispatchPage") != null && !request.getParameter("dispatchPage").equals("")) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.imports.ImportsAction", true, "Exception in "
                    + this.getClass().getName() + "dispatch() dispatchPage=" + request.getParameter("dispatchPage")
                    + " mapped to " + mapping.findForward(request.getParameter("dispatchPage")));
        }
        if (dispPage != null) {
            return dispPage;
        }
        // The message repeats the forward lookup so the error page shows both the requested name
        // and what it resolved to. On this path that resolution is always null.
        ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod vid dispatch i imports, kunde inte visa sida (dispatchPage="
                + request.getParameter("dispatchPage") + " mapped to " + mapping.findForward(request.getParameter("dispatchPage"))
                + ")", "Oväntat fel", this.getClass().getName() + "dispatch()",
                "FOCUS");
        // globalErrorPage reads the exception from the standard JSP exception attribute. Every
        // error branch in this class uses the same key.
        request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        return mapping.findForward("globalErrorPage");
    }

    /**
     * Import meter readings
     */
    public ActionForward importMeterReadings(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        String fileType = null;
        Hashtable errorInfo = null;
        String parentCaseId = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;

        try {
            iform = (ImportsForm) form;
            // Validate form data
            if (iform instanceof BirkaValidatorForm) {
                // validateForm can throw. The catch blocks below then choose the page, and the
                // upload has not been touched yet.
                iform.validateForm(mapping, "importMeterReadings", request);
            }
            // An absent parent case id becomes the empty string, so the mode test below can use
            // equals without a null check.
            parentCaseId = (iform.getParentCaseId() != null) ? iform.getParentCaseId() : "";
            parentCaseId = (iform.getParentCaseId() != null) ? iform.getParentCaseId() : "";

            // The upload is read into a temporary file. An empty file and a missing file type are
            // collected in one Vector, so the user sees both messages together through a single
            // ParameterException.
            file = FileUploadUtil.getTempFile(iform);
            fileType = iform.getFileType();
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
            }
            if (fileType == null || fileType.equals("")) {
                error.addElement("Filformat är ett obligatoriskt fält.");
            }
            if (error.size() != 0) {
                // Thrown before the delegate is obtained, so nothing is imported when either check
                // fails.
                throw new ParameterException(error);
            }
            request.setAttribute("importsform", iform);
            request.setAttribute("fileType", fileType);

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);

            // getCaseImportReading returns the rows still pending for that case. They go to the
            // page as importList together with the case id, so a later save can refer back to the
            // case.
            if (!parentCaseId.equals("")) { //if this has previous imported readings that haven't yet been imported
                Vector importList = importsServices.getCaseImportReading(parentCaseId);
                request.setAttribute("parentCaseId", parentCaseId);
                request.setAttribute("importList", importList);
            } else { // If everything is correct, start the import process
                // A new CompositeImport carries the temporary file, its name, the numeric file
                // type and the logged-in user into the import.
                CompositeImport ci = new CompositeImport();
                ci.setImportFile(file);
                ci.setFileName(file.getName());
                // A non-numeric file type makes parseInt throw NumberFormatException. The generic
                // catch then shows it as an unexpected error on globalErrorPage.
                ci.setFileTypeId(Integer.parseInt(fileType));
                // getUserPrincipal is null when the request has no authenticated user, so this
                // path depends on a logged-in user.
                ci.setImportUser(request.getUserPrincipal().getName());
                // Each supported code selects one delegate import, and the delegate returns a new
                // composite that replaces ci. For example, the form value "80" parses to 80 and
                // selects importPhoneReadings. A code not listed falls to default, which calls no
                // import and leaves ci as built above.
                switch (ci.getFileTypeId()) {
                case 10:
                    ci = importsServices.importSemkoMeterReadings(ci);
                    break;
                case 11:
                    ci = importsServices.importSemkoEventMeterReadings(ci);
                    break;
                case 20:
                    ci = importsServices.importSIB2000MeterReadings(ci);
                    break;
                case 30:
                    ci = importsServices.importSeneaMeterReadings(ci);
                    break;
                case 40:
                    ci = importsServices.importEPP1MeterReadings(ci);
                    break;
                case 50:
                    ci = importsServices.importEPP2MeterReadings(ci);
                    // Only for code 50 is the import user on the returned composite replaced with
                    // a fixed account name, after the import has run with the request principal.
                    ci.setImportUser("importuser");
                    break;
                case 60:
                    ci = importsServices.importElegansVolymerMeterReadings(ci);
                    break;
                case 80:
                    ci = importsServices.importPhoneReadings(ci);
                    break;
                case 90:
                    ci = importsServices.importRemoteReadingReadings(ci);
                    break;
                case 100:
                    ci = importsServices.importRemoteTurtleMeterReadings(ci);
                    break;
                case 110:
                    ci = importsServices.importPostenScardMeterReadings(ci);
                    break;
                case 120:
                    ci = importsServices.importSeneaFileType49MeterReadings(ci);
                    break;
                case 130:
                    ci = importsServices.importFortumMeterReadingCorrection(ci);
                    break;
                default:
                    break;
                }
                // The error composite is stored in the session only when it holds at least one
                // error. After a clean import, a composite_error from an earlier import in this
                // session stays in place.
                CompositeImportError cie = ci.getImportError();
                // A null error list counts as empty.
                Vector importErrorList = cie.getErrors() == null ? new Vector() : cie.getErrors();
                if (importErrorList.size() != 0) {
                    request.getSession().setAttribute("composite_error", cie);
                }
                request.setAttribute("importsform", iform);
                request.setAttribute("composite_import", ci);
            }

            return mapping.findForward("importavlasningar");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("fileType", fileType);
            return mapping.findForward("importavlasningar");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Creates cases of type 197, with work orders, from an uploaded file for one performer unit.
     * Missing file, missing performer unit and, for one configured customer, missing service are
     * each collected as a ValidationData entry. They are thrown together so the page can mark
     * every missing field at once.
     */
    public ActionForward importErrorRepair(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {

        File file = null;
        String fileType = null;
        String performerUnitId = null;
        String serviceId = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;
        Vector errorVec = null;
        HttpSession session = null;
        ErrorRepairVO errorVO = null;
        ImportErrandVO importErrandVO = new ImportErrandVO();
        Collection<ImportErrandVO> importErrandCol = new ArrayList<ImportErrandVO>();

        try {
            Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
            iform = (ImportsForm) form;
            performerUnitId = (iform.getPerformerUnitId() != null) ? iform.getPerformerUnitId() : "";
            serviceId = (iform.getServiceId() != null) ? iform.getServiceId() : "";

            // getFileName returns the uploaded FormFile. Its own file name is blank when no file
            // was chosen in the browser.
            if (StringUtil.isBlank(iform.getFileName().getFileName())) {
                ValidationData validationData = new ValidationData("file", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            if (StringUtil.isBlank(performerUnitId)) {
                ValidationData validationData = new ValidationData("performerUnitId", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            // The service is mandatory only when the configured customer equals the literal on
            // this line. For any other customer the service type is never set on the VO.
            if ("HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer()) && StringUtil.isBlank(serviceId)) {
                ValidationData validationData = new ValidationData("serviceId", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }

            if (validationErrors.size() > 0) {
                throw new ValidationException(validationErrors);
            }

            // Reached only after every check has passed.
            file = FileUploadUtil.getTempFile(iform);

            // Case type 197 and createWorkOrder true are fixed for this import. The VO carries the
            // performer unit and, for the configured customer, the service type to
            // ImportFileCaseService.createCaseFromFile, which returns a collection of
            // ImportErrandVO results.
            importErrandVO.setCaseTypeId(String.valueOf(197));
            importErrandVO.setPerformerUnitId(performerUnitId);
            importErrandVO.setCreateWorkOrder(true);
            if ("HAFSLUND".equals(WMSConfig.getGUIProperty().getCustomer())) {
                importErrandVO.setServiceTypeId(serviceId);
            }
            // if everything is correct, start import process
            ImportFileCaseService importFileCaseService = ServiceLocator.getLocalService(ImportFileCaseService.class);
            importErrandCol = importFileCaseService.createCaseFromFile(importErrandVO, file);
            // populateObjectToRequest copies the VO's values onto the request so the page can
            // refill the form. The validation branch does the same, so the user's choices survive
            // a rejected submit.
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importErrandCol", importErrandCol);
            request.setAttribute("importTypeId", ImportsAction.ERROR_RECOVERY_ERRAND);
            // The service drop-down is rebuilt from work order group 177 on every return to the
            // page, because the list exists only on the request.
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            // The result collection is also stored in the session under importErrandCol.
            // createExcelReportErrandImport reads it from there, so that report always reflects
            // the latest errand import in this session.
            request.getSession().setAttribute("importErrandCol", importErrandCol);
            return mapping.findForward("importErrand");

        } catch (ValidationException e) {
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importTypeId", ImportsAction.ERROR_RECOVERY_ERRAND);
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            return mapping.findForward("importErrand");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", ImportsAction.ERROR_RECOVERY_ERRAND);
            return mapping.findForward("importErrand");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", ImportsAction.ERROR_RECOVERY_ERRAND);
            return mapping.findForward("importErrand");
        }

    }

    /**
     * Save meterreadings
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward saveImportMeterReading(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ImportsServicesDelegate importsServices = null;
        CompositeImport ci = new CompositeImport();
        CompositeImportExecution ie = new CompositeImportExecution();
        ImportExecutionVO ievo = new ImportExecutionVO();
        String dispatchPage = "importavlasningar";

        try {
            if (request.getParameter("dispatchTo") != null) {
                dispatchPage = request.getParameter("dispatchTo");
            }
            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            // RequestUtils.populate copies request parameters onto matching bean properties of
            // each object. The objects are then nested so the composite holds the execution, which
            // holds the execution VO.
            RequestUtils.populate(ci, request);
            RequestUtils.populate(ievo, request);
            RequestUtils.populate(ie, request);
            ie.setImportExecution(ievo);
            ci.setImportExecution(ie);
            // fileType must be present and numeric here. A missing parameter makes parseInt throw
            // NumberFormatException, which reaches the generic catch.
            ci.setFileTypeId(Integer.parseInt(request.getParameter("fileType")));
            // populateImportData reads the indexed row parameters and reads fileType again itself
            // to choose the external system signature.
            Vector meterReadings = populateImportData(request);
            ci.setMeterReadings(meterReadings);
            ci = importsServices.saveImportMeterReadings(request.getParameter("executionId"), ci);
            CompositeImportError cie = ci.getImportError();
            // Unlike the first import step, composite_error is stored even when it holds no
            // errors, so the session always reflects this save.
            request.getSession().setAttribute("composite_error", cie);
            request.setAttribute("composite_import", ci);
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("importavlasningar");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle sparas.",
                    "Oväntat fel", this.getClass().getName() + ".saveImportMeterReading()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        return mapping.findForward(dispatchPage);
    }

    /**
     * Streams a file from inside the web application to the browser as an attachment, with the
     * export_page parameter as its path. resolveExportFile limits which files may be sent. A
     * rejected path and any other failure are only logged. The method always returns null, telling
     * Struts that no forward follows.
     */
    public ActionForward export(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        try {
            File file = resolveExportFile(request.getParameter("export_page"));
            if (file == null) {
                throw new IOException("File not available for export: " + request.getParameter("export_page"));
            }
            InputStream input = new FileInputStream(file);
            byte[] kalle = new byte[8192];
            int read = -1;

            // The attachment name is the part of export_page after the last slash. For example,
            // "/reports/a/list.rtf" gives "list.rtf". A path without a slash is used whole,
            // because lastIndexOf returns -1 and substring then starts at 0.
            response.setHeader("Content-disposition", "attachment; filename="
                    + request.getParameter("export_page").substring(request.getParameter("export_page").lastIndexOf("/") + 1));
            response.setContentLength((int) file.length());

            // Any path containing ".rtf" anywhere, in any case, gets the Word MIME type. All other
            // files get a generic type.
            if (request.getParameter("export_page").toLowerCase().indexOf(".rtf") != -1) {
                response.setContentType("application/msword");
            } else {
                response.setContentType("octet-stream");
            }

            ServletOutputStream out = response.getOutputStream();
            // Copies the file in 8192-byte chunks and flushes after each write, so data reaches
            // the client while the file is still being read.
            while ((read = input.read(kalle)) != -1) {
                out.write(kalle, 0, read);
                out.flush();
            }
        } catch (Exception e) {
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.imports.ImportsAction", true, e.getMessage());
            BaseLogHandler.error("se.melritix.kss.servlets.actions.imports.ImportsAction", false, e);
        }
        return null;
    }

    /**
     * Resolves a page path to a file inside the web application, outside WEB-INF and META-INF.
     * 
     * @return the file, or null if the path does not denote such a file
     */
    private File resolveExportFile(String exportPage) throws IOException {
        if (exportPage == null) {
            return null;
        }
        String rootPath = getServlet().getServletContext().getRealPath("/");
        String realPath = getServlet().getServletContext().getRealPath(exportPage);
        // getRealPath returns null when the container cannot map a path to the file system, for
        // example when the application runs from an unexpanded archive. In that case nothing is
        // exported.
        if (rootPath == null || realPath == null) {
            return null;
        }
        File root = new File(rootPath).getCanonicalFile();
        File file = new File(realPath).getCanonicalFile();
        File top = file;
        while (top.getParentFile() != null && !top.getParentFile().equals(root)) {
            top = top.getParentFile();
        }
        // A null parent means the climb passed the file system top without meeting the root, so
        // the file lies outside the web application. A request for the root itself also ends here,
        // because the root's own parents never equal the root.
        if (top.getParentFile() == null) {
            return null;
        }
        // The name test ignores case, so a directory reached as web-inf or meta-inf is refused as
        // well.
        if ("WEB-INF".equalsIgnoreCase(top.getName()) || "META-INF".equalsIgnoreCase(top.getName())) {
            return null;
        }
        return file;
    }

    /**
     * Retrives the meterreading request attributes and populates a MeterReadingVO with them.
     * 
     * @param request
     * @return A <code>Vector</code> of MeterReadingVO.
     * @throws ClientException
     */
    private Vector populateImportData(HttpServletRequest request) throws ClientException {
        Vector retVect = new Vector();
        String signature = "";
        try {
            // The file type comes from the request parameter first and from a request attribute
            // second, so the method works both on a post and after an action has set the
            // attribute.
            String fileTypeS = request.getParameter("fileType") != null ? request.getParameter("fileType") : (String) request
                    .getAttribute("fileType");
            int fileType = -1;
            try {
                // A missing or non-numeric file type is only logged. fileType stays -1, which
                // selects no signature below.
                fileType = Integer.parseInt(fileTypeS);
            } catch (NumberFormatException e) {
                BaseLogHandler.error("se.melritix.kss.servlets.actions.imports.ImportsAction", false, e);
            }

            // The signature records which import format produced the readings. Codes without a
            // case here, such as 80, 120 and 130, leave the format part empty, and so does -1.
            switch (fileType) {
            case 10:
                signature = ImportFileHandler.SEMKO_FORMAT;
                break;
            case 11:
                signature = "SEMKO-HÄNDELSER";
                break;
            case 20:
                signature = ImportFileHandler.SIB2000_FORMAT;
                break;
            case 30:
                signature = ImportFileHandler.SENEA_FORMAT;
                break;
            case 40:
                signature = ImportFileHandler.EPP1_FORMAT;
                break;
            case 50:
                signature = ImportFileHandler.EPP2_FORMAT;
                break;
            case 60:
                signature = ImportFileHandler.VOLYMER_FORMAT;
                break;
            case 90:
                signature = "FJÄRRAVL";
                break;
            case 100:
                signature = "TURTLE";
                break;
            case 110:
                signature = ImportFileHandler.POSTEN_SCARD_FORMAT;
                break;
            default:
                break;
            }
            // The final signature is the format, a slash and the user name, all upper-cased. With
            // an empty format and user "imp1", the result is "/IMP1".
            signature = signature + "/";
            signature = signature.concat(request.getUserPrincipal().getName());
            signature = signature.toUpperCase();
            String noOfTiStr = request.getParameter("noOfImports");
            // With no row count, an empty Vector is returned and the save runs without readings.
            if (!(noOfTiStr == null || noOfTiStr.equals(""))) {
                // A count of zero or less produces no rows. A non-numeric count throws and is
                // wrapped below.
                int noOfTi = Integer.parseInt(noOfTiStr);
                MeterReadingVO mrVO;
                for (int i = 0; i < noOfTi; i++) {
                    mrVO = new MeterReadingVO();
                    mrVO.setMassImport(true);
                    mrVO.setExternalSystemName(signature);
                    // A row is ignored only when ignoreN equals "1". Any other value, or a missing
                    // parameter, keeps the row.
                    mrVO.setIgnoreMeterReading(request.getParameter("ignore" + i) != null ? request.getParameter("ignore" + i).equals(
                            "1") : false);
                    mrVO.setInstallationId(request.getParameter("installationId" + i) != null ? request.getParameter("installationId"
                            + i) : "");
                    mrVO.setMeasurandId(request.getParameter("measurandId" + i) != null ? request.getParameter("measurandId" + i) : "");
                    mrVO.setMeasurandIdLL(request.getParameter("measurandIdLL" + i) != null ? request.getParameter("measurandIdLL" + i)
                            : "");
                    // readDtN is parsed by WMSRequestUtil with the date formatter class, and the
                    // result is converted by DateUtil.parseSimpleDate.
                    mrVO.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt" + i, request)));
                    mrVO.setMeterReading(request.getParameter("meterReading" + i) != null ? request.getParameter("meterReading" + i) : "");
                    mrVO.setMeterReadingLL(request.getParameter("meterReadingLL" + i) != null ? request.getParameter("meterReadingLL" + i)
                            : "");
                    mrVO.setIdMeterReason(request.getParameter("idMeterReason" + i) != null ? request.getParameter("idMeterReason" + i)
                            : "");
                    mrVO.setCreateControlReading(request.getParameter("createControlReading" + i) != null ? request
                            .getParameter("createControlReading" + i) : "");
                    mrVO.setErrorMsg(request.getParameter("errorMsg" + i) != null ? request.getParameter("errorMsg" + i) : "");
                    mrVO.setErrorMsgLL(request.getParameter("errorMsgLL" + i) != null ? request.getParameter("errorMsgLL" + i) : "");
                    mrVO.setIgnoreValidation(request.getParameter("ignoreValidation" + i) != null ? request.getParameter("ignoreValidation"
                            + i) : "");
                    mrVO.setDoForce(request.getParameter("doForce" + i) != null ? request.getParameter("doForce" + i) : "");
                    mrVO.setIdReadingType(request.getParameter("idReadingType" + i) != null ? request.getParameter("idReadingType" + i)
                            : "");
                    // These two fields are set only when their parameters are present, so absent
                    // values keep the VO's own default instead of becoming empty strings.
                    if (request.getParameter("externalReadBySign" + i) != null) {
                        mrVO.setExternalReadBySign(request.getParameter("externalReadBySign" + i));
                    }
                    if (request.getParameter("createdByCaseId" + i) != null) {
                        mrVO.setCreatedByCaseId(request.getParameter("createdByCaseId" + i));
                    }
                    // Rows imported with file type 110 always get reading type "S", overriding the
                    // idReadingType posted a few lines above.
                    if (fileType == 110) {
                        mrVO.setIdReadingType("S");
                        mrVO.setReadingType("S");
                    }

                    retVect.addElement(mrVO);
                }
            }
            return retVect;
        } catch (Exception se1) {
            throw new ClientException("Ett fel uppstod när formulärdatan skulle läsas in.", "Oväntat fel", this.getClass().getName()
                    + ".populateImportData()", "FOCUS", se1);
        }
    }

    /**
     * Sends a stored import file to the browser. The filestore VO is filled from request
     * parameters, completed by the delegate with the bytes, MIME type and file name, and streamed
     * as an attachment. Returning null means the response was written here. A ConstraintException
     * instead returns to sokExports with the exception.
     */
    public ActionForward exportFile(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        ImportsServicesDelegate delegate = null;
        ImportFilestoreVO ifs = new ImportFilestoreVO();
        try {
            RequestUtils.populate(ifs, request);
            delegate = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            ifs = delegate.getImportFilestore(ifs);

            KSSServletUtil.streamCopyWithContentType(ifs.getFile(), response, ifs.getFileMime(), ifs.getFileName(), true);
            return null;

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("sokExports");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när export av mätarställningar skulle sökas.",
                    "Oväntat fel", this.getClass().getName() + ".getExports()", "KSS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Exports a file that is a <code>String</code> containing xml.
     * 
     * @param request
     * @param response
     * @param fileId
     *            The id of the <code>CompositeImportFile</code> to retrieve.
     * @return the errors as a CompositeImportError
     * @throws Exception
     */
    public CompositeImportError exportErrorFile(HttpServletRequest request, HttpServletResponse response, String fileId) throws Exception {
        ImportsServicesDelegate delegate = null;
        ImportFilestoreVO ifs = new ImportFilestoreVO();
        try {
            RequestUtils.populate(ifs, request);
            String userName = request.getParameter("userName");
            delegate = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, userName, request, response);
            ifs = delegate.getImportFilestore(ifs);
            // The bytes are decoded as ISO-8859-1, one byte per character, before being parsed as
            // XML. Non-ASCII text in the stored file is therefore read in that encoding.
            CompositeImportError errors = (CompositeImportError) delegate.getObjectFromXML(CompositeImportError.class, new String(ifs
                    .getFile(), "ISO-8859-1"));
            return errors;
        } catch (Exception e) {
            // Logged here and rethrown unchanged, so the caller decides how to report the failure.
            BaseLogHandler.error("se.melritix.kss.servlets.actions.imports.ImportsAction", false, e);
            throw e;
        }
    }

    /**
     * Display the history page for imports if no previous search
     * 
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     */
    public ActionForward dispatchToHistoryPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ImportsServicesDelegate importsServices = null;
        try {
            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            ImportExecutionVO ie = new ImportExecutionVO();
            RequestUtils.populate(ie, request);
            // getImportedBy must be the empty string rather than null when no importer was posted.
            // A null value makes equals throw, which ends in the generic catch.
            if ((ie.getImportedBy()).equals("")) {
                ie.setImportedBy(request.getUserPrincipal().getName());
            }
            BaseLogHandler.debug("se.melritix.kss.servlets.actions.imports.ImportsAction", true, "ie.getImportedBy() = "
                    + ie.getImportedBy());

            ArrayList al = importsServices.getCompositeImportExecutions(ie);
            request.setAttribute(ImportsAction.IMPORT_EXECUTIONS, al);
            return mapping.findForward("import_execution_history");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("import_execution_history");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import_execution_history skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".getCompositeImportExecutions()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * ActionForward used as the callback method for the import_execution_history
     */
    public ActionForward importHistoryCallback(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ImportsServicesDelegate delegate = null;
        ImportFilestoreVO ifs = new ImportFilestoreVO();
        ImportExecutionVO ievo = new ImportExecutionVO();

        try {
            if (request.getParameter("export") != null) {
                RequestUtils.populate(ifs, request);
                RequestUtils.populate(ievo, request);
                delegate = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
                ArrayList al = delegate.getCompositeImportExecutions(ievo);

                // Only a search by a single execution id is supported, and the first result is
                // taken as that execution. An empty executionId throws a plain Exception, which
                // the generic catch reports on globalErrorPage.
                if (ievo.getExecutionId().equals("") == false) { // only if searching with executionId
                    CompositeImportExecution ciee = (CompositeImportExecution) al.get(0);
                    CompositeImportFile cif = ciee
                            .getCompositeImportFileByType("IMPORT_EXECUTION_ERRORS_XML");
                    // The execution's file store reference is passed to getImportFilestore, which
                    // returns the entry with its file bytes.
                    ifs = cif.getImportFileStore();
                    ifs = delegate.getImportFilestore(ifs);
                    CompositeImportError errors = (CompositeImportError) delegate.getObjectFromXML(CompositeImportError.class,
                            new String(ifs.getFile(), "ISO-8859-1"));
                    CompositeImport ci = new CompositeImport();
                    ci.setImportError(errors);
                    // The file type recorded in the error data is copied onto the composite so the
                    // page can render the columns of that format.
                    ci.setFileTypeId(errors.getFileTypeId());
                    ci.setImportUser(request.getUserPrincipal().getName());
                    CompositeImportError cie = ci.getImportError();
                    request.getSession().setAttribute("composite_error", cie);
                    ci.setImportExecution(ciee);
                    request.setAttribute("composite_import", ci);
                    request.setAttribute("composite_import_execution", ciee);
                    return mapping.findForward("import_execution_history");
                } else {
                    throw new Exception("Fel antal CompositeImportExecution");
                }

            } else {
                return mapping.findForward("import_execution_history");
            }
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("import_execution_history");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import_execution_history skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".getCompositeImportExecutions()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }

    }

    /**
     * Import volumes
     */
    public ActionForward importVolumes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        String userNames = null;
        String idReadingType = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;
        Vector errorVec = null;
        HttpSession session = null;

        try {
            iform = (ImportsForm) form;
            idReadingType = (request.getParameter("idReadingType") != null) ? request.getParameter("idReadingType") : "";
            userNames = (request.getParameter("userNames") != null) ? request.getParameter("userNames") : "";
            file = FileUploadUtil.getTempFile(iform);
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);

            // Start import process
            errorVec = importsServices.importVolumes(file, idReadingType, userNames);
            session = request.getSession();
            session.setAttribute("ImportsAction.importVolumes.errorVec", errorVec);
            request.setAttribute("errorVec", errorVec);
            request.setAttribute("userNames", userNames);
            request.setAttribute("idReadingType", idReadingType);
            return mapping.findForward("importVolumes");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            // errorVec is still null when the failure came from the empty-file check or from
            // importVolumes itself, so the page then shows only the exception.
            request.setAttribute("errorVec", errorVec);
            return mapping.findForward("importVolumes");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Import tariff
     */
    public ActionForward importTariff(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;
        Vector tariffVec = null;
        HttpSession session = null;
        try {
            iform = (ImportsForm) form;
            file = FileUploadUtil.getTempFile(iform);
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);

            // Start import process
            tariffVec = importsServices.importTariff(file);
            session = request.getSession();
            session.setAttribute("ImportsAction.importTariff.tariffVec", tariffVec);
            request.setAttribute("tariffVec", tariffVec);
            return mapping.findForward("importTariff");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("tariffVec", tariffVec);
            return mapping.findForward("importTariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Save tariff
     */
    public ActionForward saveTariff(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        ImportsServicesDelegate importsServices = null;
        ImportTariffVO tariffVO = null;
        Vector tariffVec = new Vector();
        Vector errorVec = null;
        String count = null;
        HttpSession session = null;
        try {
            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            count = (request.getParameter("tariffVecSize") != null) ? request.getParameter("tariffVecSize") : "";

            // An absent size becomes the empty string, so parseInt throws and the generic catch
            // shows an unexpected error. A size of zero or less instead raises the
            // ParameterException with the no-rows message.
            if (!(count == null) && Integer.parseInt(count) > 0) {
                // Add all rows marked for saving to tariffVec
                for (int i = 0; i < Integer.parseInt(count); i++) {
                    if (request.getParameter("saveTariff" + i) != null) {
                        if (request.getParameter("saveTariff" + i).equals("Y")) {
                            tariffVO = new ImportTariffVO();
                            tariffVO.setInstallationId((request.getParameter("installationId" + i) != null) ? request
                                    .getParameter("installationId" + i) : "");
                            tariffVO.setNetwork((request.getParameter("network" + i) != null) ? request.getParameter("network" + i) : "");
                            tariffVO.setFromDateNew((request.getParameter("fromDateNew" + i) != null) ? request
                                    .getParameter("fromDateNew" + i) : "");
                            tariffVO.setTariffCodeNew((request.getParameter("tariffCodeNew" + i) != null) ? request
                                    .getParameter("tariffCodeNew" + i) : "");
                            tariffVO.setFromDate((request.getParameter("fromDate" + i) != null) ? request.getParameter("fromDate" + i) : "");
                            tariffVO.setTariffCode((request.getParameter("tariffCode" + i) != null) ? request
                                    .getParameter("tariffCode" + i) : "");
                            tariffVO.setFuse((request.getParameter("fuse" + i) != null) ? request.getParameter("fuse" + i) : "");
                            tariffVO.setAnnualConsumption((request.getParameter("annualConsumption" + i) != null) ? request
                                    .getParameter("annualConsumption" + i) : "");
                            tariffVec.add(tariffVO);
                        }
                    }
                }
                // Save tariffs
                errorVec = (Vector) importsServices.saveTariff(tariffVec);
                session = request.getSession();
                session.setAttribute("ImportsAction.importTariff.errorVec", errorVec);
                request.setAttribute("errorVec", errorVec);
            } else {
                throw new ParameterException("Det finns inga poster att spara.");
            }
            return mapping.findForward("importTariff");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("errorVec", errorVec);
            return mapping.findForward("importTariff");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Save meterreadings
     */
    public ActionForward forceVolumes(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {

        MeterReadingVO meterVO = null;
        String readingListSize = null;
        Vector volumeVec = new Vector();			

        try {
            ImportsServicesDelegate importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request,
                    response);
            readingListSize = (request.getParameter("readingListSize") != null) ? request.getParameter("readingListSize") : "";

            if (readingListSize != null && !readingListSize.equals("")) {

                for (int i = 0; i < Integer.parseInt(readingListSize); i++) {
                    meterVO = new MeterReadingVO();
                    meterVO.setMeasurandId((request.getParameter("measurandId" + i) != null) ? request.getParameter("measurandId" + i)
                            : "");
                    meterVO.setAnnualConsumption((request.getParameter("annualConsumption" + i) != null) ? request
                            .getParameter("annualConsumption" + i) : "");
                    meterVO.setAnnualConsumptionLL((request.getParameter("annualConsumptionLL" + i) != null) ? request
                            .getParameter("annualConsumptionLL" + i) : "");
                    meterVO.setIdMeterReason((request.getParameter("idMeterReason" + i) != null) ? request.getParameter("idMeterReason"
                            + i) : "");
                    meterVO.setInstallationId((request.getParameter("installationId" + i) != null) ? request
                            .getParameter("installationId" + i) : "");
                    meterVO.setReadDateTime(DateUtil.parseSimpleDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "readDt" + i, request)));
                    meterVO.setMeterReading((request.getParameter("meterReading" + i) != null) ? request.getParameter("meterReading" + i)
                            : "");
                    meterVO.setMeterReadingLL((request.getParameter("meterReadingLL" + i) != null) ? request
                            .getParameter("meterReadingLL" + i) : "");
                    meterVO.setErrorMsg((request.getParameter("errorMsg" + i) != null) ? request.getParameter("errorMsg" + i) : "");
                    meterVO.setIgnoreValidation((request.getParameter("ignoreValidation" + i) != null) ? request
                            .getParameter("ignoreValidation" + i) : "");
                    // idMeterReason is always set to "1" here, replacing the value posted a few
                    // lines above.
                    meterVO.setIdMeterReason("1");
                    volumeVec.add(meterVO);
                }
                volumeVec = importsServices.forceVolumes(volumeVec);
            }

            request.setAttribute("errorVec", volumeVec);

            return mapping.findForward("importVolumes");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("importVolumes");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när bilden för att registrera kontrollavläsning skulle visas.",
                    "Oväntat fel", this.getClass().getName() + ".controlReadingCaseCallback()",
                    "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Returns the error vector of the latest volume import stored in the session.
     * 
     * @throws ServletException
     * @throws IOException
     */
    public Vector getVolumesErrorVec(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Vector errorVec = null;
        HttpSession session = null;
        try {
            session = request.getSession();
            errorVec = (Vector) session.getAttribute("ImportsAction.importVolumes.errorVec");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        }
        return errorVec;
    }

    /**
     * Returns the error vector of the latest tariff save stored in the session.
     * 
     * @throws ServletException
     * @throws IOException
     */
    public Vector getTariffErrorVec(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        Vector errorVec = null;
        HttpSession session = null;
        try {
            session = request.getSession();
            errorVec = (Vector) session.getAttribute("ImportsAction.importTariff.errorVec");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av tariffer skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".getTariffErrorVec()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
        }
        return errorVec;
    }

    /**
     * Parses an uploaded file into MassMeterInstallationChangeImportVO objects, using a parser
     * chosen by the file name extension, and passes the list to AmrServicesDelegate. On success
     * nothing is put on the request; the importMeterChanges page is simply shown again.
     */
    public ActionForward importRemoteMeterChanges(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        String fileType = null;
        ImportsForm iform = null;
        try {
            iform = (ImportsForm) form;

            // Without a form or an upload the whole import is skipped, and the page is shown with
            // no error.
            if (iform != null && iform.getFileName() != null) {
                FormFile diskFile = (iform).getFileName();
                // The extension is everything after the last dot, so "changes.csv" gives "csv". A
                // name without a dot gives the whole name, because lastIndexOf returns -1.
                fileType = diskFile.getFileName().substring(diskFile.getFileName().lastIndexOf(".") + 1);
                file = FileUploadUtil.getTempFile(iform);
                Vector error = new Vector(2);
                if (file.length() == 0) {
                    error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
                }
                if (error.size() != 0) {
                    throw new ParameterException(error);
                }

                // The parser is looked up by extension, and each record becomes an instance of the
                // class passed to parseFile.
                FileParser parser = FileParserFactory.getFactory().getFileParser(fileType);
                List list = parser.parseFile(file, MassMeterInstallationChangeImportVO.class);

                AmrServicesDelegate delegate = (AmrServicesDelegate) getDelegate(AmrServicesDelegate.class, request, response);
                // The parsed list is handed over as is, and no per-row result comes back to the
                // page.
                delegate.importMeterAndInstallationChange(list);

            }
            return mapping.findForward("importMeterChanges");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("fileType", fileType);
            return mapping.findForward("importMeterChanges");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarbyten skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importRemoteMeterChanges()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Imports a file of installations to exclude. The page is importErrand as type 5 and shows the
     * failed list, the failed count and the imported count. The counts are stored as strings, so
     * the page reads them as text.
     */
    public ActionForward importExcludedInstallations(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;
        ImportExcludedInstallationOutputVO result = null;
        HttpSession session = null;

        try {
            iform = (ImportsForm) form;

            file = FileUploadUtil.getTempFile(iform);
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement(Lang.getText("Den bifogade filen är antingen felaktig eller innehåller ingen data"));
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);

            // Start import process
            result = importsServices.importExcludedInstallations(file);
            // The result VO supplies both the failed rows and the two counters.
            request.setAttribute("failedInstallationsList", result.getErrorList());
            request.setAttribute("failedInstallations", String.valueOf(result.getErrorCount()));
            request.setAttribute("importedInstallations", String.valueOf(result.getImportedCount()));
            request.setAttribute("importTypeId", "5");
            return mapping.findForward("importErrand");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", "5");
            return mapping.findForward("importErrand");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            request.setAttribute("exception", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", "5");
            return mapping.findForward("importErrand");
        }
    }

    /**
     * Import meters from different providers
     */
    public ActionForward importMeters(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        String fileType = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;

        try {
            iform = (ImportsForm) form;

            FormFile diskFile = (iform).getFileName();

            file = FileUploadUtil.getTempFile(iform);
            // The form's file type matters only if a constraint error occurs before the extension
            // replaces it below. The extension alone decides the parsing path.
            fileType = iform.getFileType();

            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            request.setAttribute("importsform", iform);

            String meterProviderId = request.getParameter("meterProviderId") != null ? request.getParameter("meterProviderId") : "";

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            CompositeImport ci = new CompositeImport();
            ci.setImportFile(file);
            // The composite carries the browser's original file name rather than the temporary
            // file's name.
            ci.setFileName(diskFile.getFileName());

            fileType = diskFile.getFileName().substring(diskFile.getFileName().lastIndexOf(".") + 1);

            List instList = null;
            // The extension test ignores case, so ".xml" and ".XML" both take the XML path.
            if (fileType != null && fileType.toUpperCase().equals("XML")) {
                instList = new ArrayList();

                MeterProductionData importMeterData = MeterProductionData.unmarshal(new FileReader(file));
                importMeterData.getHeader();
                MeterUnitList importMeterList = importMeterData.getData().getMeterUnitList();
                // An empty meter list leaves instList empty, and the import runs with no meters.
                if (importMeterList.getMeterUnitCount() > 0) {
                    for (int i = 0; i < importMeterList.getMeterUnitCount(); i++) {

                        MeterUnit meter = importMeterList.getMeterUnit(i);
                        ImportMeterVO impmetervo = new ImportMeterVO();
                        impmetervo.setIpmMeterNo(meter.getMeterId());
                        impmetervo.setIpmManufactureName(meter.getProductionData().getManufacturer());
                        impmetervo.setIpmTerminalManuf(meter.getTerminal().getProductionData().getManufacturer());
                        impmetervo.setIpmTerminalManufId(meter.getTerminal().getProductionData().getType());
                        // Manufacturer names are normalised: two spellings of one maker map to one
                        // canonical name, and a third name is set to its upper-case form. Any
                        // other name, or null, passes through unchanged.
                        if (impmetervo.getIpmManufactureName() != null && impmetervo.getIpmManufactureName().toUpperCase().equals("LG")) {
                            impmetervo.setIpmManufactureName("LANDIS & GYR");
                        } else if (impmetervo.getIpmManufactureName() != null
                                && impmetervo.getIpmManufactureName().toUpperCase().equals("LANDIS+GYR")) {
                            impmetervo.setIpmManufactureName("LANDIS & GYR");
                        } else if (impmetervo.getIpmManufactureName() != null
                                && impmetervo.getIpmManufactureName().toUpperCase().equals("ACTARIS")) {
                            impmetervo.setIpmManufactureName("ACTARIS");
                        }

                        // The function id defaults to "1" when empty. On this path nothing from
                        // the XML sets it first.
                        if (impmetervo.getIpmFunctionId() == null || impmetervo.getIpmFunctionId().length() == 0) {
                            impmetervo.setIpmFunctionId("1");
                        }
                        impmetervo.setIpmMeterProviderId(meterProviderId);
                        impmetervo.setIpmTypeName(meter.getProductionData().getType());

                        if (meter.getProductionData().getProductionDate() != null) {
                            impmetervo.setIpmManufactureDate(meter.getProductionData().getProductionDate().toString());
                        }
                        impmetervo.setIpmFactoryId(meter.getSerialNumber());

                        // Voltage is copied only when the provider is not "1" and the value parses
                        // as an integer. For example, "230" is kept, while "230V" or null is
                        // dropped silently and the field stays unset.
                        if (!(meterProviderId != null && meterProviderId.equals("1"))) {
                            try {
                                // Only numeric voltages are kept
                                Integer.parseInt(meter.getVoltage());
                                impmetervo.setIpmLabelVoltage(meter.getVoltage());
                            } catch (Exception calc) {

                            }
                        }

                        // Capacity and its decimal part are converted from int to text.
                        impmetervo.setIpmCapacity(Integer.toString(meter.getCapacity()));
                        impmetervo.setIpmCapacityDecimal(Integer.toString(meter.getCapacityDecimal()));
                        impmetervo.setImpManufacturingBatchId(meter.getProductionData().getBatchId());

                        instList.add(impmetervo);
                    }

                }
            } else {

                FileParser parser = FileParserFactory.getFactory().getFileParser(fileType);

                // A non-XML file is parsed straight into ImportMeterVO objects. Only the provider
                // id is added afterwards, so every other field must come from the file.
                instList = parser.parseFile(file, ImportMeterVO.class);
                if (instList != null) {
                    for (int i = 0; i < instList.size(); i++) {
                        ((ImportMeterVO) instList.get(i)).setIpmMeterProviderId(meterProviderId);
                    }
                }
            }
            ci.setMeters(instList);
            ci.setImportUser(request.getUserPrincipal().getName());

            // The delegate returns a new composite holding the import result and its errors.
            ci = importsServices.importMeters(ci);
            CompositeImportError cie = ci.getImportError();
            Vector importErrorList = cie.getErrors() == null ? new Vector() : cie.getErrors();
            if (importErrorList.size() != 0) {
                request.getSession().setAttribute("composite_error", cie);
            }

            request.setAttribute("importsform", iform);
            request.setAttribute("composite_import", ci);

            return mapping.findForward("importMeters");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("fileType", fileType);
            return mapping.findForward("importMeters");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätare skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeters()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Wraps an uploaded file in a CompositeDecedentEstatesImportVO, passes it to
     * importDecedentEstates, and shows the returned composite on importDecedentEstates. Only an
     * empty file is rejected here.
     */
    public ActionForward importDecedentEstates(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;

        try {
            iform = (ImportsForm) form;

            file = FileUploadUtil.getTempFile(iform);
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            CompositeDecedentEstatesImportVO composite = new CompositeDecedentEstatesImportVO();
            composite.setImportedFile(file);
            composite = importsServices.importDecedentEstates(composite);

            request.setAttribute("composite_import", composite);

            return mapping.findForward("importDecedentEstates");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("importDecedentEstates");
        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /*
     * This method is used to import a list of Deactivation Service Errands.
     * 
     */

    public ActionForward importServiceDeactivation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ImportServiceChangeVO importServiceChangeVO = null;
        request.setAttribute("importTypeId", "4");

        request.setAttribute("performerUnitId", request.getParameter("performerUnitId"));
        request.setAttribute("caseDate", request.getParameter("caseDate"));

        try {
            importServiceChangeVO = new ImportServiceChangeVO();
            ImportsForm iform = (ImportsForm) form;
            File file = FileUploadUtil.getTempFile(iform);
            // An empty file raises a ParameterException with a fixed message, not the collected
            // Vector used elsewhere.
            if (file.length() == 0) {
                throw new ParameterException("Incorrect file!");
            }
            importServiceChangeVO.setImportedFile(file);

            InstServiceInfo instServiceInfo = new InstServiceInfo();
            instServiceInfo.setActivated("N");

            importServiceChangeVO.setInstallationService(instServiceInfo);
            importServiceChangeVO.setPerformerUnitId(request.getParameter("performerUnitId"));
            // The case date is parsed from the caseDate parameter with the shared date formatter
            // class.
            importServiceChangeVO.setCaseDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request));

            ImportsServicesDelegate importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request,
                    response);

            // The delegate returns the VO filled with results. It replaces the input and is shown
            // as importResult.
            importServiceChangeVO = importsServices.importServiceChange(importServiceChangeVO);
            request.setAttribute("importResult", importServiceChangeVO);

            return mapping.findForward("importErrand");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("importErrand");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            request.setAttribute("exception", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import skulle utföras.", "Oväntat fel",
                    this.getClass().getName() + ".importServiceDeactivation()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("importErrand");
        }
    }

    /*
     * This method is used to import a list of Activation Service Errands.
     * 
     */
    public ActionForward importServiceActivation(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        request.setAttribute("importTypeId", "3");
        request.setAttribute("performerUnitId", request.getParameter("performerUnitId"));
        request.setAttribute("customerId", request.getParameter("customerId"));
        request.setAttribute("invoiceEndDate", request.getParameter("invoiceEndDate"));
        request.setAttribute("invoiceStartDate", request.getParameter("invoiceStartDate"));
        request.setAttribute("invoiceFee", request.getParameter("invoiceFee"));
        request.setAttribute("invoiceInterval", request.getParameter("invoiceInterval"));
        request.setAttribute("caseDate", request.getParameter("caseDate"));

        try {
            ImportServiceChangeVO importServiceChangeVO = new ImportServiceChangeVO();

            ImportsForm iform = (ImportsForm) form;
            File file = FileUploadUtil.getTempFile(iform);
            if (file.length() == 0) {
                throw new ParameterException("Incorrect file!");
            }

            importServiceChangeVO.setImportedFile(file);

            InstServiceInfo instServiceInfo = new InstServiceInfo();
            instServiceInfo.setActivated("Y");
            instServiceInfo.setCustomerId(request.getParameter("customerId"));
            // invoiceEndDate feeds the to-date and invoiceStartDate the from-date.
            instServiceInfo.setInvoiceToDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "invoiceEndDate", request));
            instServiceInfo.setInvoiceFromDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "invoiceStartDate", request));
            instServiceInfo.setInvoiceFee(request.getParameter("invoiceFee"));
            instServiceInfo.setInvoicePeriod(request.getParameter("invoiceInterval"));

            importServiceChangeVO.setInstallationService(instServiceInfo);
            importServiceChangeVO.setPerformerUnitId(request.getParameter("performerUnitId"));
            importServiceChangeVO.setCaseDate(WMSRequestUtil.parse(Formatter.DATE_CLASS, "caseDate", request));

            // The customer lookup runs before the imports delegate is obtained, so an exception it
            // raises stops the request before any import starts.
            GetCustomerInfoCommand getCustomerInfoCommand = (GetCustomerInfoCommand) CommandUtil
                    .getCommand(GetCustomerInfoCommand.class);
            getCustomerInfoCommand.setCustomerId(importServiceChangeVO.getInstallationService().getCustomerId());
            getCustomerInfoCommand.execute();

            ImportsServicesDelegate importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request,
                    response);

            importServiceChangeVO = importsServices.importServiceChange(importServiceChangeVO);
            request.setAttribute("importResult", importServiceChangeVO);

            return mapping.findForward("importErrand");

        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            return mapping.findForward("importErrand");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            request.setAttribute("exception", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import skulle utföras.", "Oväntat fel",
                    this.getClass().getName() + ".importServiceActivation()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("importErrand");
        }
    }

    /*
     * This method prepares the errand import page for the selected import type.
     * 
     */
    public ActionForward errandImport(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        try {
            String importType = request.getParameter("importType");

            if (MASS_UPDATE_FUSE_TARIFF.equals(importType)) {
                try {
                    // Type 6 loads every case of type 241 with its data, sorted, for the mass
                    // update list.
                    List<BaseCaseData> resultList = loadDataForMassUpdateFuseTariff();
                    request.setAttribute("massUpdateFuseTariffList", resultList);
                } catch (ApplicationException e) {
                    request.setAttribute("javax.servlet.jsp.jspException", e);
                    return mapping.findForward("globalErrorPage");
                }
            } else if (METER_CHANGE_ERRAND.equals(importType)) {
                try {
                    // Types 7 and 2 share the service list built from work order group 177. Type 7
                    // also gets the case reasons for case type 198.
                    Collection<ListBoxBeanData> serviceList = loadAndFilterServiceList(String.valueOf(177));
                    request.setAttribute("meterChangeServiceList", serviceList);
                    CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
                    Collection<ListBoxBeanData> caseReasonList = delegate.getCaseReasonList(String.valueOf(198));
                    request.setAttribute("caseReasonList", caseReasonList);
                } catch (ApplicationException e) {
                    request.setAttribute("javax.servlet.jsp.jspException", e);
                    return mapping.findForward("globalErrorPage");
                }
            } else if (ERROR_RECOVERY_ERRAND.equals(importType)) {
                try {
                    Collection<ListBoxBeanData> serviceList = loadAndFilterServiceList(String.valueOf(177));
                    request.setAttribute("meterChangeServiceList", serviceList);
                } catch (ApplicationException e) {
                    request.setAttribute("javax.servlet.jsp.jspException", e);
                    return mapping.findForward("globalErrorPage");
                }
            } else if (MISSING_METER_READINGS.equals(importType)) {
                try {
                    CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);
                    // Type 8 gets the case reasons for case type 348, the case type that
                    // importMissingReadingErrands creates.
                    Collection<ListBoxBeanData> caseReasonList = delegate
                            .getCaseReasonList(String.valueOf(348));
                    request.setAttribute("caseReasonList", caseReasonList);
                } catch (ApplicationException e) {
                    request.setAttribute("javax.servlet.jsp.jspException", e);
                    return mapping.findForward("globalErrorPage");
                }
            } else if (METER_CHANGE_ERRAND_DH.equals(importType)) {
                try {
                    // Type 11 offers only the performer units of the delivery handler
                    // administration found for case type 10002. IteratorUtils turns them into a
                    // List for the page.
                    PerformerServicesDelegate perfomerDelegate = (PerformerServicesDelegate) getDelegate(
                    PerformerServicesDelegate.class, request, response);
                    String caseTypeId = String.valueOf(10002);
                    DeliveryHandlerAdministrationComposite deliveryHandlerAdministrationComposite =
                    perfomerDelegate.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
                    List performerUnitList = IteratorUtils.toList(deliveryHandlerAdministrationComposite.getPerformerUnits());
                    request.setAttribute("performerUnitList", performerUnitList);
                } catch (ApplicationException e) {
                    request.setAttribute("javax.servlet.jsp.jspException", e);
                    return mapping.findForward("globalErrorPage");
                }
            }

            request.setAttribute("importTypeId", importType);
                return mapping.findForward("importErrand");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av ärende skulle utföras.", "Oväntat fel",
                    this.getClass().getName() + ".errandImport()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }
    
    
    
    /*
     * This method is used to import the list of installations and elements for Work Order mass creation
     * 
     */
    public ActionForward importsMassCreationWO(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, ApplicationException {
        
        try {
            String description = request.getParameter("description");
            request.setAttribute("description",description );
            String caseTypeId = request.getParameter("caseTypeId");
            request.setAttribute("caseTypeId",caseTypeId);
            String performerUnitId = request.getParameter("performerUnitId");
            request.setAttribute("performerUnitId",performerUnitId);
            String caseReason = request.getParameter("caseReason");
            request.setAttribute("caseReason",caseReason);
            String workOrder = request.getParameter("workorder");
            request.setAttribute("workorder",workOrder);
            String caseDate = request.getParameter("caseDate");
            request.setAttribute("caseDate",caseDate);
            String comments = request.getParameter("comments");
            request.setAttribute("comments",comments);
            String projectName = request.getParameter("projectName");
            request.setAttribute("projectName",projectName);
            String projectNumber = request.getParameter("projectNumber");
            request.setAttribute("projectNumber",projectNumber);
            
            ImportsForm iform = (ImportsForm) form;
            File file = FileUploadUtil.getTempFile(iform);
    
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement(Lang.getText("The attached file doesn't contain any data"));
            }
    
            ImportWorkOrderInputVO input = new ImportWorkOrderInputVO();
            if(StringUtil.isBlank(performerUnitId)){
                error.addElement(Lang.getText("Performer field is mandatory"));
            }
            input.setPerformerId(performerUnitId);
            if(StringUtil.isBlank(caseReason)){
                error.addElement(Lang.getText("Case reason field is mandatory"));
            }
            input.setCaseReasonId(caseReason);
            if(StringUtil.isBlank(caseTypeId)){
                error.addElement(Lang.getText("Case type field is mandatory"));
            }
            input.setCaseTypeId(caseTypeId);
            if(StringUtil.isBlank(workOrder)){
                error.addElement(Lang.getText("Work order field is mandatory"));
            }
            input.setWorkOrderTypeId(workOrder);
            if(StringUtil.isBlank(caseDate)){
                error.addElement(Lang.getText("Case date field is mandatory"));
            }
            // The date is parsed and set before the error check, so parsing happens even when
            // validation is about to fail.
            input.setCaseDate(WMSRequestUtil.getDateFromRequest("caseDate",request));
            
            input.setDescription(description);
            input.setComment(comments);
            input.setProjectName(projectName);
            input.setProjectNumber(projectNumber);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            
            ImportsServicesDelegate importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request,
                    response);
    
            // A null result from the service is reported like an empty file.
            ImportWorkOrderOutputVO output = importsServices.importWorkorders(file,input);
            if(output == null){
               error.addElement(Lang.getText("The attached file doesn't contain any data"));
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            request.setAttribute("output", output);

            // The output is kept in the session under importWorkOrderOutput, and
            // exportMassCreationWO casts it to ImportWorkOrderOutputVO. importsMassImportWO stores
            // a different type under the same key, so each export must follow its own import.
            request.getSession().setAttribute("importWorkOrderOutput", output);
            
        } catch (ParameterException e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            request.setAttribute("exception", e);
        } catch (ApplicationException e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            request.setAttribute("exception", e);
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        request.setAttribute("importTypeId", "9");
        return mapping.findForward("importErrand");
    }
    
    
    
    /*
     * This method is used to import the list of installations and elements for Work Order mass import
     * 
     */
    public ActionForward importsMassImportWO(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, ApplicationException {
        
        try {
            ImportsForm iform = (ImportsForm) form;
            File file = FileUploadUtil.getTempFile(iform);
    
            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement(Lang.getText("The attached file doesn't contain any data"));
            }
    
            WorkOrderMassImportService workOrderMassImportService = ServiceLocator.getLocalService(WorkOrderMassImportService.class);
            InstallationItemReportVO output = workOrderMassImportService.importWorkOrders(file);
            if (error.size() != 0) {
                throw new ParameterException(error);
            }
            request.setAttribute("output", output);

            request.getSession().setAttribute("importWorkOrderOutput", output);
            
        } catch (ParameterException e) {
            request.setAttribute("javax.servlet.jsp.jspException", e);
            request.setAttribute("exception", e);
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            return mapping.findForward("globalErrorPage");
        }
        request.setAttribute("importTypeId", "10");
        return mapping.findForward("importErrand");
    }
    
    
    /*
     * This method is used to export the Work Order mass creation list
     */

    public ActionForward exportMassCreationWO(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ImportWorkOrderOutputVO output = (ImportWorkOrderOutputVO) request.getSession().getAttribute("importWorkOrderOutput");
        List<ImportWorkOrderInputVO> inputs = output.getInputs();

        Collection headerNames = new ArrayList();
        headerNames.add(Lang.getText("Case id"));
        headerNames.add(Lang.getText("Installation id"));
        headerNames.add(Lang.getText("Errand type"));
        headerNames.add(Lang.getText("Case reason"));
        headerNames.add(Lang.getText("Case date"));
        headerNames.add(Lang.getText("Service type"));
        headerNames.add(Lang.getText("Performer unit"));
        headerNames.add(Lang.getText("Workorder comment"));
        headerNames.add(Lang.getText("Description"));
        headerNames.add(Lang.getText("OK or NOK"));

        OutputStream os = null;
        try {
            String title = Lang.getText("Errand export");
            // The file name is the current date string, a dash and the localised report name.
            String excelFilename = KSSUtil.getCurrentDateAsString() + "-" + Lang.getText("Report.xls");
            HSSFWorkbook workbook = ReportUtil.createWorkOrdersExcelReport(inputs, output, headerNames, title);
            
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-disposition", "attachment;filename=" + excelFilename);
            os = response.getOutputStream();
            workbook.write(os);
        } catch (Exception e) {
            BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "exportMassCreationWO", this.getClass().getName()
                    + ".exportMassCreationWO()");
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException exception) {
                BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "exportMassCreationWO",
                        "failed to close the outputstream");
            }
        }
        return null;

    }
    
    
    /**
     * Same export steps as exportMassCreationWO, but for the InstallationItemReportVO stored by
     * importsMassImportWO. It adds Status and Error description columns, and
     * WorkOrderMassImportService builds the workbook. The session key is shared, so the stored
     * object must come from importsMassImportWO or the cast fails.
     */
    public ActionForward exportMassImportWO(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        InstallationItemReportVO output = (InstallationItemReportVO) request.getSession().getAttribute("importWorkOrderOutput");
        List<InstallationItemVO> inputs = output.getInputs();

        Collection headerNames = new ArrayList();
        headerNames.add(Lang.getText("Case id"));
        headerNames.add(Lang.getText("Installation id"));
        headerNames.add(Lang.getText("Errand type"));
        headerNames.add(Lang.getText("Case reason"));
        headerNames.add(Lang.getText("Case date"));
        headerNames.add(Lang.getText("Service type"));
        headerNames.add(Lang.getText("Performer unit"));
        headerNames.add(Lang.getText("Workorder comment"));
        headerNames.add(Lang.getText("Description"));
        headerNames.add(Lang.getText("Status"));
        headerNames.add(Lang.getText("Error description"));

        OutputStream os = null;
        try {
            String title = Lang.getText("Errand export");
            String excelFilename = KSSUtil.getCurrentDateAsString() + "-" + Lang.getText("Report.xls");
            WorkOrderMassImportService workOrderMassImportService = ServiceLocator.getLocalService(WorkOrderMassImportService.class);
            HSSFWorkbook workbook = workOrderMassImportService.createMassImportWorkOrdersExcelReport(inputs, output, headerNames, title);
            
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-disposition", "attachment;filename=" + excelFilename);
            os = response.getOutputStream();
            workbook.write(os);
        } catch (Exception e) {
            BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "exportMassCreationWO", this.getClass().getName()
                    + ".exportMassCreationWO()");
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException exception) {
                BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "exportMassCreationWO",
                        "failed to close the outputstream");
            }
        }
        return null;

    }

    /*
     * This method imports supplier changes from the attached file.
     */
    public ActionForward importSupplierChange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        File file = null;
        String fileType = null;
        String performerUnitId = null;
        ImportsForm iform = null;
        ImportsServicesDelegate importsServices = null;
        Vector errorVec = null;
        HttpSession session = null;
        ImportSupplierChangeOutputVO outputVO = null; 

        try {
            iform = (ImportsForm) form;
            file = FileUploadUtil.getTempFile(iform);

            Vector error = new Vector(2);
            if (file.length() == 0) {
                error.addElement(Lang.getText("Den bifogade filen är antingen felaktig eller innehåller ingen data"));
            }
            if (error.size() != 0) {
                throw new ParameterException(error);
            }

            importsServices = (ImportsServicesDelegate) getDelegate(ImportsServicesDelegate.class, request, response);
            // The returned VO is dereferenced for its error list, so the delegate must return a
            // non-null VO for the success path.
            outputVO = importsServices.importSupplierChange(file);
            request.setAttribute("outputVO", outputVO);
            request.setAttribute("importTypeId", "1");
            request.getSession().setAttribute("errorList", outputVO.getErrorList());
            
            return mapping.findForward("importErrand");

         } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", "1");
            return mapping.findForward("importErrand");

        } catch (BackendException backend) {
            request.setAttribute("javax.servlet.jsp.jspException", backend);
            return mapping.findForward("globalErrorPage");

        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            request.setAttribute("exception", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", "1");
            return mapping.findForward("importErrand");
        }
    }

    /**
     * Builds an Excel report of the supplier change errors stored by importSupplierChange, using
     * the headers from getExcelHeader, and writes it straight to the response. Failures are only
     * logged.
     */
    public void createExcelReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // The session value must be an ArrayList or null; any other List type fails the cast.
        List errorList = (ArrayList) (request.getSession().getAttribute("errorList"));

        OutputStream os = null;
        ImportSupplierChangeError impError = new ImportSupplierChangeError();
        try {
            String filename = KSSUtil.getCurrentDateAsString() + " " + Lang.getText("SupplierChangeError") + " - "
                    + Lang.getText("Report.xls");
            String title = Lang.getText("List");
            Collection headerNameArray = getExcelHeader();
            HSSFWorkbook workbook = ReportUtil.createSupplierChangeExcelReport(errorList, headerNameArray, title);

            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-disposition", "attachment;filename=" + filename);
            os = response.getOutputStream();
            workbook.write(os);
        } catch (Exception e) {
            BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "createExcelReport", this.getClass().getName()
                    + ".createExcelReport()");
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException exception) {
                BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "createExcelReport",
                        "failed to close the outputstream");

            }
        }

    }

    /**
     * Writes the errand import results stored under importErrandCol as an Excel report.
     * errorStatus chooses the second column: "0" adds Error message and "1" adds Case id. The same
     * number is passed as an int to ReportUtil. A missing or non-numeric errorStatus throws inside
     * the try and is only logged.
     */
    public void createExcelReportErrandImport(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // The errand import actions store the collection returned by ImportFileCaseService under
        // this key. The cast requires it to be an ArrayList.
        List errandList = (ArrayList) (request.getSession().getAttribute("importErrandCol"));
        String errorStatus = request.getParameter("errorStatus");
        OutputStream os = null;
        try {
            String filename = KSSUtil.getCurrentDateAsString() + " - " + Lang.getText("Report.xls");
            String title = Lang.getText("Errand import");
            Collection headerNameArray = new ArrayList();
            headerNameArray.add(Lang.getText("DeliverySite id"));
            if (errorStatus.equals(String.valueOf(0)))
                headerNameArray.add(Lang.getText("Error message"));
            if (errorStatus.equals(String.valueOf(1)))
                headerNameArray.add(Lang.getText("Case id"));
            // Values other than 0 and 1 give a report with only the delivery site column.
            HSSFWorkbook workbook = ReportUtil.createErrandImportExcelReport(errandList, headerNameArray, title, Integer
                    .parseInt(errorStatus));

            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-disposition", "attachment;filename=" + filename);
            os = response.getOutputStream();
            workbook.write(os);
        } catch (Exception e) {
            BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "createExcelReportErrandImport", this.getClass()
                    .getName()
                    + ".createExcelReportErrandImport()");
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException exception) {
                BaseLogHandler.error("com.lannezo.edms.integration.web.action.ImportsAction", "createExcelReportErrandImport",
                        "failed to close the outputstream");
            }
        }
    }

    /**
     * Creates meter change cases of type 198, with work orders, from a file. Performer unit,
     * service and case reason are all required. The page is importErrand as type 7, with the
     * service list and the case reasons for case type 198 reloaded both on success and on a
     * validation failure.
     */
    public ActionForward importMeterChange(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        File file = null;
        String performerUnitId = null;
        String serviceId = null;
        String caseReasonId = null;
        ImportsForm forms = null;
        ImportsServicesDelegate importsServices = null;
        HttpSession session = null;
        ImportErrandVO importErrandVO = new ImportErrandVO();
        Collection<ImportErrandVO> importErrandCol = new ArrayList<ImportErrandVO>();

        // The case delegate is obtained outside the try block, so a failure to get it leaves the
        // method instead of reaching the error pages below.
        CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);

        try {
            Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
            forms = (ImportsForm) form;
            performerUnitId = (forms.getPerformerUnitId() != null) ? forms.getPerformerUnitId() : "";
            serviceId = (forms.getServiceId() != null) ? forms.getServiceId() : "";
            caseReasonId = (forms.getCaseReasonId() != null) ? forms.getCaseReasonId() : "";

            if (StringUtil.isBlank(forms.getFileName().getFileName())) {
                ValidationData validationData = new ValidationData("file", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            if (StringUtil.isBlank(performerUnitId)) {
                ValidationData validationData = new ValidationData("performerUnitId", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            if (StringUtil.isBlank(serviceId)) {
                ValidationData validationData = new ValidationData("serviceId", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            if (StringUtil.isBlank(caseReasonId)) {
                ValidationData validationData = new ValidationData("caseReasonId", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }
            if (validationErrors.size() > 0) {
                throw new ValidationException(validationErrors);
            }

            file = FileUploadUtil.getTempFile(forms);

            importErrandVO.setCaseTypeId(String.valueOf(198));
            importErrandVO.setPerformerUnitId(performerUnitId);
            importErrandVO.setServiceTypeId(serviceId);
            importErrandVO.setCaseReasonId(caseReasonId);
            importErrandVO.setCreateWorkOrder(true);
            // if everything is correct, start import process
            ImportFileCaseService importFileCaseService = ServiceLocator.getLocalService(ImportFileCaseService.class);
            // createCaseFromFile is the same service call used by the error repair and missing
            // reading imports. The VO's case type and fields decide what is created.
            importErrandCol = importFileCaseService.createCaseFromFile(importErrandVO, file);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importErrandCol", importErrandCol);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND);
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(198)));
            request.getSession().setAttribute("importErrandCol", importErrandCol);
            return mapping.findForward("importErrand");
        } catch (ValidationException e) {
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND);
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(198)));
            return mapping.findForward("importErrand");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND);
            return mapping.findForward("importErrand");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND);
            return mapping.findForward("importErrand");
        }

    }

    /**
     *    This method is responsible for importing errands.
     *    
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward importMeterChangeDistrictHeating(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        File file = null;
        String performerUnitId = null;
        String serviceId = null;
        String caseReasonId = null;
        ImportsForm forms = null;
        ImportsServicesDelegate importsServices = null;
        HttpSession session = null;
        ImportErrandVO importErrandVO = new ImportErrandVO();
        Collection<ImportErrandVO> importErrandCol = new ArrayList<ImportErrandVO>();
        CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);

        try {
            // The case type is set before importErrands runs, so the service receives it in the
            // same VO that importErrands fills.
            importErrandVO.setCaseTypeId(String.valueOf(10002));

            importErrandCol = importErrands((ImportsForm) form, importErrandVO);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importErrandCol", importErrandCol);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND_DH);
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(198)));
            request.getSession().setAttribute("importErrandCol", importErrandCol);
            return mapping.findForward("importErrand");
        } catch (ValidationException e) {
            try { 
                PerformerServicesDelegate perfomerDelegate = (PerformerServicesDelegate) getDelegate(PerformerServicesDelegate.class, request, response);
                String caseTypeId = String.valueOf(10002);
                DeliveryHandlerAdministrationComposite deliveryHandlerAdministrationComposite = perfomerDelegate.findDeliveryHandlerAdministrationCompositeByCaseType(caseTypeId);
                List performerUnitList = IteratorUtils.toList(deliveryHandlerAdministrationComposite.getPerformerUnits());
                request.setAttribute("performerUnitList", performerUnitList);
            } catch (ApplicationException ae) {
                request.setAttribute("javax.servlet.jsp.jspException", ae);
                return mapping.findForward("globalErrorPage");
            }
            
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND_DH);
            request.setAttribute("meterChangeServiceList", loadAndFilterServiceList(String.valueOf(177)));
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(198)));
            
            return mapping.findForward("importErrand");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND_DH);
            return mapping.findForward("importErrand");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", ImportsAction.METER_CHANGE_ERRAND_DH);
            return mapping.findForward("importErrand");
        }

    }

    /**
     * Validates the form for the type 11 variant, where only the file and the performer unit are
     * required; service and case reason are passed through as given, possibly empty. On success it
     * fills the caller's VO and returns the collection from createCH5ErrandsFromFile. The caller
     * relies on the modified VO when it copies it back into the request.
     */
    private Collection<ImportErrandVO> importErrands(ImportsForm form, ImportErrandVO importErrandVO) throws ValidationException, ApplicationException {
        ImportsForm iForm;
        Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
        iForm = form;
        String performerUnitId = (iForm.getPerformerUnitId() != null) ? iForm.getPerformerUnitId() : "";
        String serviceId = (iForm.getServiceId() != null) ? iForm.getServiceId() : "";
        String caseReasonId = (iForm.getCaseReasonId() != null) ? iForm.getCaseReasonId() : "";


        if (StringUtil.isBlank(iForm.getFileName().getFileName())) {
            ValidationData validationData = new ValidationData("file", null, Lang.getText("Value is required."));
            validationErrors.add(validationData);
        }
        if (StringUtil.isBlank(performerUnitId)) {
            ValidationData validationData = new ValidationData("performerUnitId", null, Lang.getText("Value is required."));
            validationErrors.add(validationData);
        }
        if (validationErrors.size() > 0) {
            throw new ValidationException(validationErrors);
        }

        File file = FileUploadUtil.getTempFile(iForm);

        importErrandVO.setPerformerUnitId(performerUnitId);
        importErrandVO.setServiceTypeId(serviceId);
        importErrandVO.setCaseReasonId(caseReasonId);
        importErrandVO.setCreateWorkOrder(true);
        // if everything is correct, start import process
        ImportFileCaseService importFileCaseService = ServiceLocator.getLocalService(ImportFileCaseService.class);
        // createCH5ErrandsFromFile is used on this path instead of createCaseFromFile.
        Collection<ImportErrandVO> importErrandCol = importFileCaseService.createCH5ErrandsFromFile(importErrandVO, file);

        return importErrandCol;
	}

	/* This function imports missing meter readings errands
     * 
     */
    public ActionForward importMissingReadingErrands(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        File file = null;
        String caseReasonId = null;
        ImportsForm forms = null;
        ImportErrandVO importErrandVO = new ImportErrandVO();
        Collection<ImportErrandVO> importErrandCol = new ArrayList<ImportErrandVO>();

        CaseServicesDelegate delegate = (CaseServicesDelegate) getDelegate(CaseServicesDelegate.class, request, response);

        try {
            Collection<ValidationData> validationErrors = new ArrayList<ValidationData>();
            forms = (ImportsForm) form;
            caseReasonId = (forms.getCaseReasonId() != null) ? forms.getCaseReasonId() : "";

            if (StringUtil.isBlank(forms.getFileName().getFileName())) {
                ValidationData validationData = new ValidationData("file", null, Lang.getText("Value is required."));
                validationErrors.add(validationData);
            }

            if (validationErrors.size() > 0) {
                throw new ValidationException(validationErrors);
            }

            file = FileUploadUtil.getTempFile(forms);

            importErrandVO.setCaseTypeId(String.valueOf(348));
            importErrandVO.setCaseReasonId(caseReasonId);
            // if everything is correct, start import process
            ImportFileCaseService importFileCaseService = ServiceLocator.getLocalService(ImportFileCaseService.class);
            // The result collection is also stored in the session under importErrandCol, so
            // createExcelReportErrandImport can report on this import.
            importErrandCol = importFileCaseService.createCaseFromFile(importErrandVO, file);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importErrandCol", importErrandCol);
            request.setAttribute("importTypeId", ImportsAction.MISSING_METER_READINGS);
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(348)));
            request.getSession().setAttribute("importErrandCol", importErrandCol);
            return mapping.findForward("importErrand");
        } catch (ValidationException e) {
            request.setAttribute("validationErrors", e);
            WMSRequestUtil.populateObjectToRequest(importErrandVO, request);
            request.setAttribute("importTypeId", ImportsAction.MISSING_METER_READINGS);
            request.setAttribute("caseReasonList", delegate.getCaseReasonList(String.valueOf(348)));
            return mapping.findForward("importErrand");
        } catch (ConstraintException appe) {
            request.setAttribute("exception", appe);
            request.setAttribute("importTypeId", ImportsAction.MISSING_METER_READINGS);
            return mapping.findForward("importErrand");
        } catch (ApplicationException appe) {
            request.setAttribute("javax.servlet.jsp.jspException", appe);
            return mapping.findForward("globalErrorPage");

        } catch (Exception e) {
            ApplicationException exWrap = new ClientException("Ett oväntat fel uppstod när import av mätarställningar skulle utföras.",
                    "Oväntat fel", this.getClass().getName() + ".importMeterReadings()", "FOCUS", e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap);
            request.setAttribute("importTypeId", ImportsAction.MISSING_METER_READINGS);
            return mapping.findForward("importErrand");
        }

    }

    /**
     * The two column headers for createExcelReport, each looked up through Lang.getText by the key
     * written here.
     */
    private Collection getExcelHeader() {
        Collection headerNameArray = new ArrayList();
        headerNameArray.add(Lang.getText("DeliverySite id"));
        headerNameArray.add(Lang.getText("Erro message"));
        return headerNameArray;
    }

    /**
     * Finds every case of type 241, then loads each one's data by its main case id with a separate
     * command, one backend call per hit. The result is sorted with CaseDataComparator. With no
     * matching cases an empty list is returned.
     */
    private List<BaseCaseData> loadDataForMassUpdateFuseTariff() throws ApplicationException {
        FindCaseCommand findCaseCommand;
        findCaseCommand = (FindCaseCommand) CommandUtil.getCommand(FindCaseCommand.class);
        findCaseCommand.setCaseTypeId(241);
        findCaseCommand = (FindCaseCommand) findCaseCommand.execute();

        List<BaseCaseData> resultList = new ArrayList<BaseCaseData>();
        for (Object o : findCaseCommand.getResultCases()) {
            BaseSearchCaseData searchCaseData = (BaseSearchCaseData) o;
            GetCaseDataCommand caseDataCommand = (GetCaseDataCommand) CommandUtil.getCommand(GetCaseDataCommand.class);
            FocusGetCaseFilter caseFilter = FocusGetCaseFilter.getInstanceNone();
            caseFilter.setGetNone();
            caseFilter.setGetTimestampList(true);
            // The main case id is used, so several hits that share one main case each load the
            // same case data, and the list holds duplicates.
            caseDataCommand.setCaseId(searchCaseData.getMainCaseId());
            caseDataCommand = (GetCaseDataCommand) caseDataCommand.execute();
            resultList.add(caseDataCommand.getCaseData());
        }

        // Order the cases with the case data comparator.
        Collections.sort(resultList, new CaseDataComparator());

        return resultList;
    }

    /**
     * Returns the list box entries for the work order ids of the cached work order group whose id
     * equals woGroupId. The ids are looked up as strings in the cached
     * WORKORDER_AND_SERVICE_TYPE_LIST map, and an id with no entry adds null. For example, group
     * 177 with work order ids 3 and 5 gives the entries for keys "3" and "5".
     */
    private Collection<ListBoxBeanData> loadAndFilterServiceList(String woGroupId) throws ApplicationException {
        Collection<WorkOrderGroup> workOrderGroups = CaseUtil.getAllWOGroupsFromCache();
        // new Long throws NumberFormatException for a non-numeric id. The comparison uses equals,
        // so a group matches only when getId returns a Long of the same value.
        Long workOrderGroupId = new Long(woGroupId);
        HashMap<String, ListBoxBeanData> caseTypeList = ListBoxCacheManager.getInstance().getCachedObjectAsHash(
                "WORKORDER_AND_SERVICE_TYPE_LIST");
        Collection<ListBoxBeanData> servicesList = new ArrayList<ListBoxBeanData>();

        for (WorkOrderGroup wog : workOrderGroups) {
            if (wog.getId().equals(workOrderGroupId)) {
                for (Integer serviceId : wog.getWorkOrderIds()) {
                    // Entries are added in the group's work order order. A group that appears
                    // twice in the cache would add its entries twice.
                    servicesList.add(caseTypeList.get(serviceId.toString()));
                }
            }
        }
        return servicesList;
    }

}
