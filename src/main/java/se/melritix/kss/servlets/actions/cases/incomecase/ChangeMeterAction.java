/*
 * Struts action methods for single and mass meter-change cases. Request parameters are copied into
 * a CompositeMeterChangeVO or a CompositeMeterChangeMassVO held in the HTTP session, passed to
 * ChangeMeterServicesDelegate, and the returned composite is written back to the session before
 * the method forwards to a page. The single-case methods (loadChangeMeter, saveChangeMeter,
 * destroyCase) share the "changeMeterVO" attribute, and the mass methods (searchChangeMeterMass,
 * saveChangeMeterMass, printSearchResult) share "changeMeterMassVO"; a "newSession=true" parameter
 * resets them. The mass flow relies on a prior search, because saving picks rows by index from the
 * stored result and the Excel print lists that same result. A mass save can also export work
 * orders, pad them with empty elements, render them to XML through xmlMapping and then to a PDF.
 */
package se.melritix.kss.servlets.actions.cases.incomecase;

import com.norlelor.wms.core.web.util.WMSRequestUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.servlet.actions.FocusBaseAction;
import com.lannezo.util.imports.FileParser;
import com.lannezo.util.imports.FileParserFactory;
import com.lannezo.wms.installationchanges.delegate.ConnectionCaseServicesDelegate;
import com.lannezo.wms.util.web.struts.FileUploadUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

import se.melritix.kss.delegate.ChangeMeterServicesDelegate;
import se.melritix.kss.delegate.ExportsServicesDelegate;
import se.melritix.kss.delegate.InstallationServicesDelegate;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData;
import se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeMassVO;
import se.melritix.kss.ejb.service.cases.incomecase.meterchange.CompositeMeterChangeVO;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCaseVO;
import se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO;
import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.SearchWorkOrdersVO;
import se.melritix.kss.ejb.service.exports.WorkOrderComposite;
import se.melritix.kss.ejb.service.exports.WorkOrderResultCompositeVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.property.ContactVO;
import se.melritix.kss.external.amr.InstallationImportVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.servlets.forms.SearchMeterMassForm;
import se.melritix.kss.util.KSSUtil;
import se.melritix.kss.util.crystal.CrystalReportWrapper;
import se.melritix.kss.xml.DefaultXMLPoducer;
import se.melritix.kss.xml.generation.export.ExportXMLGenerator;

public class ChangeMeterAction extends FocusBaseAction {

	/**
	 * Static lookup table shared by every instance and request thread. It is filled once in the
	 * static block below and, in the code shown, only read afterwards. Its only consumer here is
	 * the ExportXMLGenerator built in saveChangeMeterMass, so keys and values must match what that
	 * generator looks up. Adding an entry changes the XML of every later work-order export.
	 */
	private static Hashtable xmlMapping = new Hashtable();
	
	
    /**
     * Session attribute key for the single-case composite. It is written by saveCompositeToSession
     * and read by getCompositeFromSession, and dispatch, loadChangeMeter, saveChangeMeter and
     * destroyCase all reach it through those two methods. Renaming it would orphan any composite
     * already stored in live sessions.
     */
    private static final String ATTRIB_NAME_METER_CHANGE =
        "changeMeterVO";

    /**
     * Session attribute key for the mass-change composite. It is kept separate from the
     * single-case key, so a user can hold a single case and a mass search at the same time without
     * one overwriting the other.
     */
    private static final String ATTRIB_NAME_METER_CHANGE_MASS =
        "changeMeterMassVO";

	

    static{
        //init XML print mapping
        xmlMapping.put("se.melritix.kss.ejb.service.exports.WorkOrderResultCompositeVO", "content");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.WorkOrderComposite", "workorder");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCaseVO", "case");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO", "installation");
        xmlMapping.put("se.melritix.kss.ejb.service.exports.CompositeExportCustomerVO", "customer");
        xmlMapping.put("se.melritix.kss.ejb.entity.terminalinput.TerminalInputBeanData", "input");
        xmlMapping.put("se.melritix.kss.ejb.entity.terminaloutput.TerminalOutputBeanData", "output");
        xmlMapping.put("se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData", "currenttransf");
        xmlMapping.put("se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData", "voltagetransf");
        xmlMapping.put("se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO", "quipmeasurand");
		xmlMapping.put("se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO", "exportmeasurand");
		xmlMapping.put("se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO", "annualconsumption");
		xmlMapping.put("se.melritix.kss.ejb.service.imports.MeterReadingVO", "latest");

        // Second group of keys: the root element and the names of collection properties, each
        // paired with the element name used for its members. For example, "workorders" maps to
        // "order" and "terminalinputs" maps to "input".
        xmlMapping.put("root", "workorders");
        xmlMapping.put("workorders", "order");
        xmlMapping.put("terminalinputs", "input");
        xmlMapping.put("terminaloutputs", "output");
        xmlMapping.put("currenttransf", "currenttransf");
        xmlMapping.put("voltagetransf", "voltagetransf");
        xmlMapping.put("measuranddata", "measurand");

        // Third group: lower-cased simple class names that map to the same element names as the
        // fully qualified keys above. The exception is "workordercomposite", which maps to "order"
        // rather than "workorder".
        xmlMapping.put("workorderresultcompositevo", "content");
        xmlMapping.put("workordercomposite", "order");
        xmlMapping.put("compositeexportcasevo", "case");
        xmlMapping.put("compositeexportinstallationvo", "installation");
        xmlMapping.put("compositeexportcustomervo", "customer");
        xmlMapping.put("terminalinputbeandata", "input");
        xmlMapping.put("terminaloutputbeandata", "output");
        xmlMapping.put("currenttransfbeandata", "currenttransf");
        xmlMapping.put("voltagetransfbeandata", "voltagetransf");
        xmlMapping.put("equipmeasurandvo", "quipmeasurand");
        
        // The "class" key maps to the marker value "DO_NOT_INCLUDE", which the generator receives
        // along with the real element names.
        xmlMapping.put("class", "DO_NOT_INCLUDE");
    }
    /**
     * Entry point that only resets state and forwards. With newSession=true it removes
     * "change_meter_back_url" and replaces both session composites with fresh empty ones. It then
     * resolves the "dispatchPage" parameter as a Struts forward name. If the parameter is missing
     * or empty, names no configured forward, or any step throws, dispPage stays null and the
     * request ends on "globalErrorPage" with a ClientException.
     */
    public ActionForward dispatch(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
        ActionForward dispPage = null;

        try {
            // Both composites are reset here, unlike loadChangeMeter and searchChangeMeterMass,
            // which each reset only their own. Entering through dispatch therefore starts both
            // flows clean.
            if (
                (request.getParameter("newSession") != null)
                    && (request.getParameter("newSession").equals("true"))) {
                HttpSession session = request.getSession(true);
                session.removeAttribute("change_meter_back_url");
                clearSessionComposite(request);
                clearSessionCompositeMass(request);
            }
            // findForward returns null for an unknown name. That null has the same effect as a
            // missing parameter: it falls through to the error branch below.
            if ((request.getParameter("dispatchPage") != null) &&
                !(request.getParameter("dispatchPage").equals(""))) {
                dispPage = mapping.findForward(request.getParameter("dispatchPage"));
            }
        } catch (Exception e) {
	    // Exceptions are only logged at debug level and are not rethrown. The method still reaches
	    // the error branch, because dispPage is assigned only by the last statement of the try.
	    BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.incomecase.ChangeMeterAction",true,"Exception in "+this.getClass().getName()+
				 "dispatch() dispatchPage="+request.getParameter("dispatchPage")+
				 " mapped to "+mapping.findForward(request.getParameter("dispatchPage")));
            
        }
        if (dispPage != null) {
            return dispPage;
        } else {
            // The message embeds both the requested page name and the forward it resolved to,
            // usually null here, so the error page shows which name failed. The exception is
            // placed under the JSP exception attribute that the global error page reads.
            ApplicationException exWrap =
                new ClientException(
                    "Ett ov\u00E4ntat fel uppstod vid dispatch i m\u00E4tarbyte, kunde inte visa sida (dispatchPage="
                        + request.getParameter("dispatchPage") + " mapped to "
                        + mapping.findForward(request.getParameter("dispatchPage"))
                        + ")",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "dispatch()",
                    "KSS");

            request.setAttribute(
                "javax.servlet.jsp.jspException",
                exWrap);
            return mapping.findForward("globalErrorPage");
        }
    }

    /**
     * Copies the installation identity and network from the request into the given bean. Each
     * field is set only when its first parameter value is non-empty, so blank inputs keep whatever
     * the bean already held from the session. Any failure is wrapped in a ClientException naming
     * this method.
     */
    private void populateInstallationData(
        InstallationBeanData idata,
        HttpServletRequest request)
        throws ClientException, ParameterException {

        try {
            if ((request.getParameterValues("IInstallationId") != null)
                    && !(request.getParameterValues("IInstallationId")[0].equals(""))) {
                idata.setIInstallationId(
                    request.getParameterValues("IInstallationId")[0]);
            }
        // This check runs after the IInstallationId check, so when both are sent, "installationId"
        // wins. For example, IInstallationId=100 and installationId=200 leave 200 on the bean.
        if((request.getParameterValues("installationId") != null) &&
            !(request.getParameterValues("installationId")[0].equals(""))){
                idata.setIInstallationId(
                    request.getParameterValues("installationId")[0]);
            }

            if ((request.getParameterValues("network") != null)
                    && !(request.getParameterValues("network")[0].equals(""))) {
                idata.setINetwork(request.getParameterValues("network")[0]);
            }

        } catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateInstallationData()",
                "KSS",
                se1);
        }
    }
    /**
     * Copies the case header fields from the request into the case bean, one guarded setter per
     * parameter. Empty or absent parameters leave the existing value in place, which matters
     * because the bean usually comes from the session composite. The same parameter names are read
     * again by saveChangeMeter for its validation.
     */
    private void populateCaseData(
        CaseBeanData cdata,
        HttpServletRequest request)
        throws ClientException, ParameterException {

        try {
            if ((request.getParameterValues("caseId") != null)
                && !(request.getParameterValues("caseId")[0].equals(""))) {
                cdata.setCaseId(request.getParameterValues("caseId")[0]);
            }
            // The raw value is only tested for presence. Parsing is delegated to
            // WMSRequestUtil.getDateFromRequest, and any exception it raises is caught below and
            // rethrown as a ClientException.
            if ((request.getParameterValues("caseDate") != null)
                && !(request.getParameterValues("caseDate")[0].equals(""))) {
                cdata.setCaseDateTime(
                    WMSRequestUtil.getDateFromRequest("caseDate", request));
            }
            if ((request.getParameterValues("caseReasonId") != null)
                && !(request.getParameterValues("caseReasonId")[0].equals(""))) {
                cdata.setCaseReasonId(
                    request.getParameterValues("caseReasonId")[0]);
            }
            if ((request.getParameterValues("installationId") != null)
                && !(request.getParameterValues("installationId")[0].equals(""))) {
                cdata.setIInstallationId(
                    request.getParameterValues("installationId")[0]);
            }
            if ((request.getParameterValues("network") != null)
                && !(request.getParameterValues("network")[0].equals(""))) {
                cdata.setINetwork(request.getParameterValues("network")[0]);
            }
            if ((request.getParameterValues("customerId") != null)
                && !(request.getParameterValues("customerId")[0].equals(""))) {
                cdata.setCCustomerId(
                    request.getParameterValues("customerId")[0]);
            }
            if ((request.getParameterValues("caseInfo") != null)
                    && !(request.getParameterValues("caseInfo")[0].equals(""))) {
                cdata.setCaseInfo(request.getParameterValues("caseInfo")[0]);
            }
            if ((request.getParameterValues("caseTypeId") != null)
                && !(request.getParameterValues("caseTypeId")[0].equals(""))) {
                cdata.setCaseTypeId(request.getParameterValues("caseTypeId")[0]);
            }
            if ((request.getParameterValues("performerUnitId") != null)
                && !(request.getParameterValues("performerUnitId")[0].equals(""))) {
                cdata.setPerformerUnitId(
                    request.getParameterValues("performerUnitId")[0]);
            }
        } catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseData()",
                "KSS",
                se1);
        }
    }

    /**
     * Copies the installation details specific to the case, such as methods, interval, fuse,
     * tariff, phase count and meter location, into the case-installation bean. It follows the same
     * rule as the other populate methods: only non-empty first values overwrite, and any exception
     * becomes a ClientException.
     */
    private void populateCaseInstallationData(
        CaseInstallationBeanData cidata,
        HttpServletRequest request)
        throws ClientException, ParameterException {

        try {
            if ((request.getParameterValues("caseId") != null)
                    && !(request.getParameterValues("caseId")[0].equals(""))) {
                cidata.setCaseId(request.getParameterValues("caseId")[0]);
            }
            if ((request.getParameterValues("calculationMethod") != null)
                    && !(request.getParameterValues(
                        "calculationMethod")[0].equals(""))) {
                cidata.setCalculationMethod(
                    request.getParameterValues("calculationMethod")[0]);
            }
            if ((request.getParameterValues("measureMethod") != null)
                    && !(request.getParameterValues(
                        "measureMethod")[0].equals(""))) {
                cidata.setMeasureMethod(
                    request.getParameterValues("measureMethod")[0]);
            }
            if ((request.getParameterValues("readingMethod") != null)
                    && !(request.getParameterValues(
                        "readingMethod")[0].equals(""))) {
                cidata.setReadingMethod(
                    request.getParameterValues("readingMethod")[0]);
            }
            if ((request.getParameterValues("readingInterval") != null)
                && !(request.getParameterValues("readingInterval")[0].equals(""))) {
                cidata.setReadingInterval(
                    request.getParameterValues("readingInterval")[0]);
            }
            if ((request.getParameterValues("fuse") != null)
                && !(request.getParameterValues("fuse")[0].equals(""))) {
                    cidata.setFuse(request.getParameterValues("fuse")[0]);
            }
            if ((request.getParameterValues("fuseClass") != null)
                && !(request.getParameterValues("fuseClass")[0].equals(""))) {
                cidata.setFuseClass(
                    request.getParameterValues("fuseClass")[0]);
            }
            if ((request.getParameterValues("thread") != null)
                && !(request.getParameterValues("thread")[0].equals(""))) {
                cidata.setThread(
                    request.getParameterValues("thread")[0]);
            }
            if ((request.getParameterValues("tariff") != null)
                && !(request.getParameterValues("tariff")[0].equals(""))) {
                cidata.setTariff(
                    request.getParameterValues("tariff")[0]);
            }
            if ((request.getParameterValues("phaseNo") != null)
                && !(request.getParameterValues("phaseNo")[0].equals(""))) {
                cidata.setPhaseNo(
                    request.getParameterValues("phaseNo")[0]);
            }
            if ((request.getParameterValues("meterboard") != null)
                && !(request.getParameterValues("meterboard")[0].equals(""))) {
                cidata.setMeterboard(
                    request.getParameterValues("meterboard")[0]);
            }
            if ((request.getParameterValues("meterStreet") != null)
                && !(request.getParameterValues("meterStreet")[0].equals(""))) {
                cidata.setMeterStreet(
                    request.getParameterValues("meterStreet")[0]);
            }
            if ((request.getParameterValues("meterStreetNo") != null)
                && !(request.getParameterValues("meterStreetNo")[0].equals(""))) {
                cidata.setMeterStreetNo(
                    request.getParameterValues("meterStreetNo")[0]);
            }
            if ((request.getParameterValues("meterLetter") != null)
                && !(request.getParameterValues("meterLetter")[0].equals(""))) {
                cidata.setMeterLetter(
                    request.getParameterValues("meterLetter")[0]);
            }
            if ((request.getParameterValues("meterEntrance") != null)
                && !(request.getParameterValues("meterEntrance")[0].equals(""))) {
                cidata.setMeterEntrance(
                    request.getParameterValues("meterEntrance")[0]);
            }
            if ((request.getParameterValues("meterStairs") != null)
                && !(request.getParameterValues("meterStairs")[0].equals(""))) {
                cidata.setMeterStairs(
                    request.getParameterValues("meterStairs")[0]);
            }
            if ((request.getParameterValues("meterPlacement") != null)
                && !(request.getParameterValues("meterPlacement")[0].equals(""))) {
                cidata.setMeterPlacement(
                    request.getParameterValues("meterPlacement")[0]);
            }

        } catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseInstallationData()",
                "KSS",
                se1);
        }
    }

    // metod tar bara en post
    private void populateCaseMeterData(CompositeMeterChangeVO composite,
        HttpServletRequest request)
        throws ClientException, ParameterException {
        try {
            // The page posts one field group per meter, suffixed 1..noOfMeter, and "meter" names
            // the chosen group. The loop copies fields only for the index equal to "meter". For
            // example, noOfMeter=3 and meter=2 read meterNo2, startDate2, phaseNo2, counters2 and
            // meterSort2. If "meter" is absent, empty or larger than noOfMeter, nothing is copied.
            String noOfMeter = request.getParameter("noOfMeter");
            if (noOfMeter != null && !noOfMeter.equals("")) {
                int noOfM = Integer.parseInt(noOfMeter);
                for (int i = 1; i <= noOfM; i++) {
                    // Integer.parseInt is called on "meter" in every iteration. A non-numeric
                    // value throws NumberFormatException on the first pass, and that ends as the
                    // ClientException below.
                    if(request.getParameter("meter")!=null
                        && !request.getParameter("meter").equals("")
                        && i==Integer.parseInt(request.getParameter("meter"))){
                        if((request.getParameterValues("caseId") != null)
                            && !(request.getParameterValues("caseId")[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setCaseId(request.getParameterValues("caseId")[0]);
                        }
                        if((request.getParameterValues("meterNo"+i) != null)
                            && !(request.getParameterValues("meterNo"+i)[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setMeterNo(request.getParameterValues("meterNo"+i)[0]);
                        }
                        if((request.getParameterValues("startDate"+i) != null)
                            && !(request.getParameterValues("startDate"+i)[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setStartDate(request.getParameterValues("startDate"+i)[0]);
                        }
                        if((request.getParameterValues("phaseNo"+i) != null)
                            && !(request.getParameterValues("phaseNo"+i)[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setPhaseNo(request.getParameterValues("phaseNo"+i)[0]);
                        }
                        if((request.getParameterValues("counters"+i) != null)
                            && !(request.getParameterValues("counters"+i)[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setCounters(request.getParameterValues("counters"+i)[0]);
                        }
                        if((request.getParameterValues("meterSort"+i) != null)
                            && !(request.getParameterValues("meterSort"+i)[0].equals("")))
                        {
                            composite.getCaseMeterBeanData().setMeterSort(request.getParameterValues("meterSort"+i)[0]);
                        }
                    }
                }
            }

        } catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseMeterData()",
                "KSS",
                se1);
        }
    }
    /**
     * Fills the composite's contact only when a first or last name is present; otherwise the
     * contact is left untouched. Within that branch the contact id, names and phone are copied
     * when non-empty. Both saveChangeMeter and saveChangeMeterMass call it, and in the mass case
     * the same request fields go to every selected row.
     */
    private void populateContactData(ContactVO contactVO, HttpServletRequest request)
        throws ClientException, ParameterException{
        Vector errorVect = new Vector();
            try {
                if( (request.getParameter("conFirstname") != null
                    && !request.getParameter("conFirstname").equals(""))
                    || (request.getParameter("conLastname")!=null
                    && !request.getParameter("conLastname").equals(""))) {
                    // Any contact entered on this form is given contact type "1", whether it is
                    // new or has an existing conContactId.
                    contactVO.getContactBeanData().setConContactType("1");
                    if(request.getParameter("conContactId")!=null
                    && !request.getParameter("conContactId").equals("")){
                        contactVO.getContactBeanData().setConContactId(request.getParameter("conContactId"));
                    }
                    if(request.getParameter("conFirstname")!=null
                        && !request.getParameter("conFirstname").equals("")){
                    contactVO.getContactBeanData().setConFirstName(request.getParameter("conFirstname"));
                    }else{
                        errorVect.add("Kontaktpersonens förnamn måste anges!");
                    }
                    if(request.getParameter("conLastname")!=null
                        && !request.getParameter("conLastname").equals("")){
                        contactVO.getContactBeanData().setConLastName(request.getParameter("conLastname"));
                    }else{

                        errorVect.add("Kontaktpersonens efternamn måste anges!");
                    }
                    if(request.getParameter("conPhone")!=null
                        && !request.getParameter("conPhone").equals("")){
                        // The phone is stored as a communication entry of type "ARBETE" on the
                        // composite's phone bean, and both the type and the number are set
                        // together.
                        contactVO.getContactCommunicationBeanDataPhone().setCcCommunicationType("ARBETE");
                        contactVO.getContactCommunicationBeanDataPhone().setCcCommunication(request.getParameter("conPhone"));
                    }else{

                        errorVect.add("Kontaktpersonens telefon måste anges!");
                    }
                }
            }catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseMeterDataMass()",
                "KSS",
                se1);
        }
    }


    /**
     * Resetting means storing a new empty composite rather than removing the attribute. Later
     * reads therefore find a fresh object instead of creating one.
     */
    private void clearSessionComposite(HttpServletRequest request) {
        saveCompositeToSession(request, new CompositeMeterChangeVO());
    }

    private void saveCompositeToSession(HttpServletRequest request,
        CompositeMeterChangeVO comp) {
        HttpSession session = request.getSession(true);
        session.setAttribute(ATTRIB_NAME_METER_CHANGE, comp);

    }

    /**
     * Returns the session's composite, creating and storing an empty one on first use.
     * getSession(true) also creates the session if none exists. Callers change the returned object
     * directly, so field changes are visible to later requests even before saveCompositeToSession
     * is called.
     */
    private CompositeMeterChangeVO getCompositeFromSession(
        HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        if ((CompositeMeterChangeVO) session.getAttribute(
            ATTRIB_NAME_METER_CHANGE) == null) {
            //the user is comming into the case for
            //the first time and nothing is in the session
            CompositeMeterChangeVO composite = new CompositeMeterChangeVO();
            session.setAttribute(ATTRIB_NAME_METER_CHANGE, composite);
        }
        return (CompositeMeterChangeVO) session.getAttribute(
            ATTRIB_NAME_METER_CHANGE);

    }

    /**
     * Opens a single meter-change case. The session composite is filled from the request,
     * ChangeMeterServicesDelegate.loadChangeMeter fills in the stored data, performer data is
     * attached, the result is saved to the session, and "hasContract" is set for the page.
     * ConstraintException returns to "changeMeter" with the exception under "exception"; backend
     * and application errors go to "globalErrorPage"; anything else is wrapped in a
     * ClientException first.
     */
    public ActionForward loadChangeMeter(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ChangeMeterServicesDelegate delegate = null;
        CompositeMeterChangeVO meterChangeVO = null;
        InstallationServicesDelegate installationDelegate = null;

        try {
            if ((request.getParameter("newSession") != null)
                    && (request.getParameter("newSession").equals("true"))) {
                clearSessionComposite(request);
            }

            // The populate calls below write into this session object before the delegate is
            // called. The request values therefore act as the key and criteria for the load.
            meterChangeVO = getCompositeFromSession(request);

            populateInstallationData(
                meterChangeVO.getInstallationBeanData(),
                request);
            populateCaseData(meterChangeVO.getCaseBeanData(), request);
            populateCaseInstallationData(
                meterChangeVO.getCaseInstallationBeanData(),
                request);
            populateCaseMeterData(meterChangeVO, request);
            if((request.getParameter("measurandName")!=null)
                && !(request.getParameter("measurandName").equals("")))
            {
                meterChangeVO.setMeasurandName(request.getParameter("measurandName"));
            }
            delegate = (ChangeMeterServicesDelegate) this.getDelegate(
                ChangeMeterServicesDelegate.class,
                request,
                response);

            meterChangeVO = delegate.loadChangeMeter(meterChangeVO);

            // measurandName is applied again to the composite returned by the delegate. This puts
            // the request's value on whichever object is stored in the session next.
            if((request.getParameter("measurandName")!=null)
                && !(request.getParameter("measurandName").equals("")))
            {
                meterChangeVO.setMeasurandName(request.getParameter("measurandName"));
            }

            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate) this.getDelegate(
                    ConnectionCaseServicesDelegate.class,
                    request,
                    response);
            // Performer data is looked up by the case id of the loaded composite, so it reflects
            // the case the delegate returned and not only the request parameter.
            meterChangeVO.setCasePerformerData(
                concase_delegate.getCasePerformer(
                    meterChangeVO.getCaseBeanData().getCaseId()));

            // The session is updated before the contract lookup. A failure in that lookup still
            // leaves the loaded case in the session, even though the page then becomes an error
            // page.
            saveCompositeToSession(request, meterChangeVO);

            try {
                installationDelegate = (InstallationServicesDelegate) this.getDelegate(InstallationServicesDelegate.class, request, response);
                ContractVO latestContract = installationDelegate.getLatestContract(meterChangeVO.getInstallationBeanData().getIInstallationId(),
                                                                                   meterChangeVO.getInstallationBeanData().getINetwork());

                // "Y" means a latest contract exists and its end date is null or empty, that is,
                // still open. For example, a contract with end date "" yields "Y", while one with
                // any non-empty end date yields "N".
                if(latestContract != null && (latestContract.getEndDate() == null || latestContract.getEndDate().equals("")))
                {
                    request.setAttribute("hasContract","Y");
                }
                else
                {
                    request.setAttribute("hasContract","N");
                }
            }
            catch (ObjectNotFoundException e)
            {
                // The contract lookup signals "no contract" by throwing ObjectNotFoundException.
                // That case is turned into "N" here instead of an error page.
                request.setAttribute("hasContract","N");
            }

        }
        catch (ConstraintException appe) {
            // A ConstraintException keeps the user on the same page. The exception goes under
            // "exception", not the JSP exception attribute, so the page itself can show it.
            request.setAttribute(
                "exception",
                appe);

            return mapping.findForward("changeMeter");
        }
        catch (BackendException backend) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                backend);

            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            // The catch-all wraps unexpected exceptions, such as runtime errors from the populate
            // steps or the delegates, so the error page always receives an ApplicationException.
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod när information om ett mätarbyte skulle hämtas ",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "loadChangeMeter()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap );
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("changeMeter");
    }

    /**
     * Validates and saves the case held in the session. It sets "hasContract", refuses a case with
     * status "4", copies the form into the composite, checks the required fields, saves through
     * the delegate and then reloads the case from storage. Unlike loadChangeMeter, an
     * ObjectNotFoundException from the contract lookup is not caught locally and ends in the
     * generic handler on "globalErrorPage".
     */
    public ActionForward saveChangeMeter(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ChangeMeterServicesDelegate delegate = null;
        InstallationServicesDelegate installationDelegate = null;
        CompositeMeterChangeVO meterChangeVO = null;
        ContractVO latestContract = null;
        Vector errorVect = new Vector(0);

        try {
            // The composite must already come from loadChangeMeter. Its installation id and
            // network, not request parameters, select the contract to check.
            meterChangeVO = getCompositeFromSession(request);
            installationDelegate = (InstallationServicesDelegate) this.getDelegate(InstallationServicesDelegate.class, request, response);
            latestContract = installationDelegate.getLatestContract(meterChangeVO.getInstallationBeanData().getIInstallationId(),
                                                                                   meterChangeVO.getInstallationBeanData().getINetwork());
            if(latestContract != null && (latestContract.getEndDate() == null || latestContract.getEndDate().equals("")))
            {
                request.setAttribute("hasContract","Y");

            }
            else
            {
                request.setAttribute("hasContract","N");
            }
            // The status check runs before any request values are copied in. A case with status id
            // "4" is rejected with a LogicException and its session copy stays as it was.
            if(meterChangeVO.getCaseBeanData().getStatusId().equals("4"))
            {
                throw new LogicException("Makulerade ärende går ej att uppdatera!");
            }
            populateCaseData(meterChangeVO.getCaseBeanData(), request);
            populateCaseInstallationData(
                meterChangeVO.getCaseInstallationBeanData(),
                request);
            populateCaseMeterData(meterChangeVO, request);
            populateContactData(meterChangeVO.getContactVO(),request);

            // The validation below uses the raw request parameters, while the meter number check
            // reads the composite, which populateCaseMeterData has just updated.
            String caseTypeId = request.getParameter("caseTypeId");
            String performerUnitId = request.getParameter("performerUnitId");
            String noOfMeter = request.getParameter("noOfMeter");

            int noOfM=0;
            if (noOfMeter != null && !noOfMeter.equals("")) {
                noOfM = Integer.parseInt(noOfMeter);

            }
            // Validation messages are collected in errorVect and thrown together as one
            // ParameterException further down, so the user sees every missing field at once.
            if (caseTypeId == null || caseTypeId.equals("")) {
                errorVect.add("Ärendetyp måste anges!");

            }
            // A performer unit is required unless caseTypeId is "129", "178", "41" or "199".
            // String.valueOf(178) is just the text "178". For example, caseTypeId "41" with no
            // performerUnitId passes this check.
            if (!caseTypeId.equals("129")
                && !caseTypeId.equals(String.valueOf(178))
                && !caseTypeId.equals("41")
                && !caseTypeId.equals(String.valueOf(199))
                && (performerUnitId == null || performerUnitId.equals(""))) {
                errorVect.add("Utförarenhet måste anges!");

            }
            // The meter rule depends on the case type. For "129" and "178" a meter number is
            // required only when noOfMeter is above zero; for every other type it is always
            // required. For example, "129" with noOfMeter "0" passes without a meter, while "41"
            // with an empty meterNo fails.
            if ((caseTypeId.equals("129") || caseTypeId.equals(String.valueOf(178)))
                && noOfM > 0) {
                 if(meterChangeVO.getCaseMeterBeanData().getMeterNo().equals(""))
                 {
                    errorVect.add("En mätare måste väljas!");
                 }
            } else if (!caseTypeId.equals("129")
                && !caseTypeId.equals(String.valueOf(178)))
                if(meterChangeVO.getCaseMeterBeanData().getMeterNo().equals(""))
                {
                    errorVect.add("En mätare måste väljas!");
                }
            // Any collected message stops the save here, before the delegate is called. The
            // session composite still holds the values copied from the form.
            if (errorVect.size()>0) {
                throw new ParameterException(errorVect);

            }
            delegate = (ChangeMeterServicesDelegate) this.getDelegate(
                ChangeMeterServicesDelegate.class,
                request , response);


            meterChangeVO = delegate.saveChangeMeter(meterChangeVO);

            // After saving, a new composite carrying only the case id is loaded through the
            // delegate. The session then holds the stored state, including any values the save
            // derived, rather than the form copy.
            CompositeMeterChangeVO meterChangeVONew = new CompositeMeterChangeVO();
            meterChangeVONew.getCaseBeanData().setCaseId(meterChangeVO.getCaseBeanData().getCaseId());
            meterChangeVONew = delegate.loadChangeMeter(meterChangeVONew);
            
            ConnectionCaseServicesDelegate concase_delegate =
                (ConnectionCaseServicesDelegate) this.getDelegate(
                    ConnectionCaseServicesDelegate.class,
                    request,
                    response);
            meterChangeVONew.setCasePerformerData(
                concase_delegate.getCasePerformer(
                	meterChangeVONew.getCaseBeanData().getCaseId()));

            
            // The reloaded composite replaces the session copy, so the contact and other form-only
            // values come from storage on the next page.
            saveCompositeToSession(request, meterChangeVONew);

        }
        catch (ConstraintException appe) {
            request.setAttribute(
                "exception",
                appe);

            return mapping.findForward("changeMeter");
        }
        catch (BackendException backend) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                backend);

            return mapping.findForward("globalErrorPage");
        }
        catch (ApplicationException appe) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod när information om ett mätarbyte skulle hämtas ",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "loadChangeMeter()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap );
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("changeMeter");
    }

    /**
     * Passes the session case's header to ChangeMeterServicesDelegate.destroyCase and stores the
     * returned composite in the session. The following page then shows the state returned by the
     * delegate. Errors are handled as in loadChangeMeter.
     */
    public ActionForward destroyCase(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ChangeMeterServicesDelegate delegate = null;
        CompositeMeterChangeVO meterChangeVO = null;
        CompositeMeterChangeVO retVO = null;


        try {
            meterChangeVO = getCompositeFromSession(request);

            delegate = (ChangeMeterServicesDelegate) this.getDelegate(
                ChangeMeterServicesDelegate.class,
                request,
                response);

            // Only the CaseBeanData is sent to the delegate. The installation, meter and contact
            // parts of the session composite are not passed.
            retVO = delegate.destroyCase(meterChangeVO.getCaseBeanData());

            saveCompositeToSession(request, retVO);
        }

        catch (ConstraintException appe) {
            request.setAttribute(
                "exception",
                appe);

            return mapping.findForward("changeMeter");
        }

        catch (BackendException backend) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                backend);

            return mapping.findForward("globalErrorPage");
        }

        catch (ApplicationException appe) {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod när information om ett mätarbyte skulle makuleras ",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "loadChangeMeter()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap );
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("changeMeter");
    }

    // START MASS CHANGE METER
    private void clearSessionCompositeMass(HttpServletRequest request) {
        // Like the single-case reset, this stores a new empty mass composite. A fresh search then
        // starts without earlier criteria, imported files or result rows.
        saveCompositeMassToSession(request,
            new CompositeMeterChangeMassVO());
    }

    private void saveCompositeMassToSession(HttpServletRequest request,
        CompositeMeterChangeMassVO comp) {
        HttpSession session = request.getSession(true);
        session.setAttribute(ATTRIB_NAME_METER_CHANGE_MASS, comp);

    }

    /**
     * Mass counterpart of getCompositeFromSession. It creates and stores an empty composite on
     * first access and returns the stored object, which callers change in place.
     */
    private CompositeMeterChangeMassVO getCompositeMassFromSession(
        HttpServletRequest request) {
        HttpSession session = request.getSession(true);

        if ((CompositeMeterChangeMassVO) session.getAttribute(
            ATTRIB_NAME_METER_CHANGE_MASS) == null) {

            //the user is comming into the case for
            //the first time and nothing is in the session

            CompositeMeterChangeMassVO composite = new CompositeMeterChangeMassVO();
            session.setAttribute(ATTRIB_NAME_METER_CHANGE_MASS, composite);
        }

        return (CompositeMeterChangeMassVO) session.getAttribute(
            ATTRIB_NAME_METER_CHANGE_MASS);

    }

    /**
     * Reads the mass-search criteria and an optional uploaded installation file into the mass
     * composite. Validation messages for ranges and values are collected and thrown together as a
     * ParameterException. The search must have at least one selection or filter unless a non-empty
     * file was imported. Setters run only for non-empty parameters, so blank fields keep values
     * from an earlier search in the same session.
     */
    private void populateSearchFormData(CompositeMeterChangeMassVO data, SearchMeterMassForm smmForm,
            HttpServletRequest request)
        throws ClientException, ParameterException
    {
        boolean bol = false;
        Vector errorvect = new Vector();

        try
        {
            // Set only when the uploaded file yields at least one row. It skips only the "at least
            // one selection" rule, not the range and value checks collected in errorvect.
            boolean ignoreValidations = false;
            if( smmForm != null && smmForm.getFileName() != null
                && ! smmForm.getFileName().equals("") )
            {
                FormFile formFile = smmForm.getFileName();

                if( formFile.getFileName() != null && ! formFile.getFileName().equals(
                        ""))
                {
                    // The file type is the text after the last dot of the client file name. For
                    // "meters.csv" it is "csv"; for a name with no dot, lastIndexOf gives -1, so
                    // the whole name is used.
                    String fileType = formFile.getFileName().substring(formFile
                        .getFileName().lastIndexOf(".") + 1);
                    java.io.File file = FileUploadUtil.getTempFile(formFile);
                    Vector error = new Vector(2);

                    // An empty upload is rejected here, before any parsing, with a
                    // ParameterException that passes through the ParameterException catch below
                    // unchanged.
                    if( file.length() == 0)
                    {
                        error
                            .addElement("Den bifogade filen är antingen felaktig eller innehåller ingen data.");
                    }
                    if( error.size() != 0)
                    {
                        throw new ParameterException(error);
                    }

                    // FileParserFactory picks the parser by that type string, and each parsed row
                    // becomes an InstallationImportVO. The list and the temp file name are stored
                    // on the composite for the delegate's search.
                    FileParser parser = FileParserFactory.getFactory().getFileParser(fileType);

                    List iList = parser.parseFile(file, InstallationImportVO.class);
                    data.setImportInstallationFileName(file.getName());
                    data.setImportedInstallations(iList);
                    if( iList.size() > 0)
                    {
                        ignoreValidations = true;
                    }
                }
            }

            // The search criteria come in four numbered groups, each with a column and a from/to
            // range. Setting a column marks the search as having a selection; the range values do
            // not. Each range value is checked against the column it belongs to through
            // checkSearchValue.
            if( request.getParameter("searchParameter1") != null && ! request.getParameter(
                "searchParameter1").equals(""))
            {
                data.setSearchParameter1(request.getParameter("searchParameter1"));
                bol = true;
            }

            if( request.getParameter("searchValueFrom1") != null && ! request.getParameter(
                "searchValueFrom1").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter1"), request
                    .getParameter("searchValueFrom1"), errorvect, "1", "Fr.o.m");
                data.setSearchValueFrom1(request.getParameter("searchValueFrom1"));
            }

            if( request.getParameter("searchValueTo1") != null && ! request.getParameter(
                "searchValueTo1").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter1"), request
                    .getParameter("searchValueTo1"), errorvect, "1", "T.o.m");
                data.setSearchValueTo1(request.getParameter("searchValueTo1"));
            }

            // A chosen column needs both ends of its range. For example, searchParameter1 with
            // only searchValueFrom1 adds the group 1 message. The check reads the composite, so a
            // range end kept from an earlier request also counts.
            if( ! data.getSearchParameter1().equals("")
                && (data.getSearchValueFrom1().equals("") || data.getSearchValueTo1()
                    .equals("")))
            {
                errorvect.add("Fr.o.m och T.o.m måste anges för Urval 1");
            }

            if( request.getParameter("searchParameter2") != null && ! request.getParameter(
                "searchParameter2").equals(""))
            {
                data.setSearchParameter2(request.getParameter("searchParameter2"));
                bol = true;
            }

            if( request.getParameter("searchValueFrom2") != null && ! request.getParameter(
                "searchValueFrom2").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter2"), request
                    .getParameter("searchValueFrom2"), errorvect, "2", "Fr.o.m");
                data.setSearchValueFrom2(request.getParameter("searchValueFrom2"));
            }

            if( request.getParameter("searchValueTo2") != null && ! request.getParameter(
                "searchValueTo2").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter2"), request
                    .getParameter("searchValueTo2"), errorvect, "2", "T.o.m");
                data.setSearchValueTo2(request.getParameter("searchValueTo2"));
            }

            if( ! data.getSearchParameter2().equals("")
                && (data.getSearchValueFrom2().equals("") || data.getSearchValueTo2()
                    .equals("")))
            {
                errorvect.add("Fr.o.m och T.o.m måste anges för Urval 2");
            }

            if( request.getParameter("searchParameter3") != null && ! request.getParameter(
                "searchParameter3").equals(""))
            {
                data.setSearchParameter3(request.getParameter("searchParameter3"));
                bol = true;
            }

            if( request.getParameter("searchValueFrom3") != null && ! request.getParameter(
                "searchValueFrom3").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter3"), request
                    .getParameter("searchValueFrom3"), errorvect, "3", "Fr.o.m");
                data.setSearchValueFrom3(request.getParameter("searchValueFrom3"));
            }

            if( request.getParameter("searchValueTo3") != null && ! request.getParameter(
                "searchValueTo3").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter3"), request
                    .getParameter("searchValueTo3"), errorvect, "3", "T.o.m");
                data.setSearchValueTo3(request.getParameter("searchValueTo3"));
            }

            if( ! data.getSearchParameter3().equals("")
                && (data.getSearchValueFrom3().equals("") || data.getSearchValueTo3()
                    .equals("")))
            {
                errorvect.add("Fr.o.m och T.o.m måste anges för Urval 3");
            }

            if( request.getParameter("searchParameter4") != null && ! request.getParameter(
                "searchParameter4").equals(""))
            {
                data.setSearchParameter4(request.getParameter("searchParameter4"));
                bol = true;
            }

            if( request.getParameter("searchValueFrom4") != null && ! request.getParameter(
                "searchValueFrom4").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter4"), request
                    .getParameter("searchValueFrom4"), errorvect, "4", "Fr.o.m");
                data.setSearchValueFrom4(request.getParameter("searchValueFrom4"));
            }

            if( request.getParameter("searchValueTo4") != null && ! request.getParameter(
                "searchValueTo4").equals(""))
            {
                checkSearchValue(request.getParameter("searchParameter4"), request
                    .getParameter("searchValueTo4"), errorvect, "4", "T.o.m");
                data.setSearchValueTo4(request.getParameter("searchValueTo4"));
            }

            if( ! data.getSearchParameter4().equals("")
                && (data.getSearchValueFrom4().equals("") || data.getSearchValueTo4()
                    .equals("")))
            {
                errorvect.add("Fr.o.m och T.o.m måste anges för Urval 4");
            }

            // Each of these plain filters counts as a selection on its own, so, for example, a
            // search with only a district is accepted.
            if( request.getParameter("manufCode") != null && ! request.getParameter(
                "manufCode").equals(""))
            {
                data.setManufCode(request.getParameter("manufCode"));
                bol = true;
            }

            if( request.getParameter("typeName") != null && ! request.getParameter(
                "typeName").equals(""))
            {
                data.setTypeName(request.getParameter("typeName"));
                bol = true;
            }

            if( request.getParameter("readingInterval") != null && ! request
                .getParameter("readingInterval").equals(""))
            {
                data.setReadingInterval(request.getParameter("readingInterval"));
                bol = true;
            }

            if( request.getParameter("installationId") != null && ! request
                .getParameter("installationId").equals(""))
            {
                data.setInstallationId(request.getParameter("installationId"));
                bol = true;
            }

            if( request.getParameter("district") != null && ! request.getParameter(
                "district").equals(""))
            {
                data.setDistrict(request.getParameter("district"));
                bol = true;
            }

            if( request.getParameter("network") != null && ! request.getParameter(
                "network").equals(""))
            {
                data.setNetwork(request.getParameter("network"));
                bol = true;
            }

            if( request.getParameter("measureMethod") != null && ! request
                .getParameter("measureMethod").equals(""))
            {
                data.setMeasureMethod(request.getParameter("measureMethod"));
                bol = true;
            }

            if( request.getParameter("concessionArea") != null && ! request
                .getParameter("concessionArea").equals(""))
            {
                data.setConcessionArea(request.getParameter("concessionArea"));
                bol = true;
            }

            if( request.getParameter("categoryLevel") != null && ! request.getParameter(
                "categoryLevel").equals(""))
            {
                data.setCategoryLevel(request.getParameter("categoryLevel"));
                bol = true;
            }

            if( request.getParameter("measurmentCollectorId") != null && ! request
                .getParameter("measurmentCollectorId").equals(""))
            {
                data.setMeasurmentCollectorId(request
                    .getParameter("measurmentCollectorId"));
                bol = true;
            }

            if( request.getParameter("operationCentral") != null && ! request
                .getParameter("operationCentral").equals(""))
            {
                data.setOperationCentral(request.getParameter("operationCentral"));
                bol = true;
            }

            // Sort order is stored but does not count as a selection. A request with only
            // searchOrderBy1 still fails the rule below.
            if( request.getParameter("searchOrderBy1") != null && ! request.getParameter(
                "searchOrderBy1").equals(""))
            {
                data.setSearchOrderBy1(request.getParameter("searchOrderBy1"));

            }

            if( request.getParameter("searchOrderBy2") != null && ! request.getParameter(
                "searchOrderBy2").equals(""))
            {
                data.setSearchOrderBy2(request.getParameter("searchOrderBy2"));
            }

            // bol reflects only parameters of this request. Criteria still stored in the session
            // from an earlier search do not satisfy the rule, unless a file with rows was
            // imported.
            if( bol == false && ignoreValidations == false)
            {
                throw new ParameterException("Minst ett urval måste anges!");
            }

            // The case reason is read after the selection check, so it is neither required nor
            // counted as a selection. It is stored for the later mass save.
            if( request.getParameter("caseReasonId") != null && ! request.getParameter(
                "caseReasonId").equals(""))
            {

                data.setCaseReasonId(request.getParameter("caseReasonId"));
            }

            if(errorvect.size()>0)
            {
                throw new ParameterException(errorvect); 
            }

        } catch (ParameterException pe)
        {
            // ParameterException is rethrown as is, so its message list reaches the caller instead
            // of being wrapped in a ClientException by the generic catch below.
            throw pe;
        } catch (Exception se1)
        {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseData()",
                "KSS",
                se1);
        }
    }

    /**
     * Adds range-value errors to errorvect instead of throwing. It runs two independent checks: a
     * value must parse as an int unless the column is one of four exempt ones, and it must be a
     * valid date only when the column is "im.start_date" or "v.verification_date". For example,
     * "im.start_date" with "abc" passes the number check but fails the date check.
     */
    private void checkSearchValue(String searchParam, String searchValue,
        Vector errorvect, String num, String fromTom)
        throws ClientException, ParameterException
    {
        try
        {
            try
            {
                // Integer.parseInt accepts only values within int range, so "3000000000" counts as
                // non-numeric and adds the digits message for non-exempt columns.
                Integer.parseInt(searchValue);
            } catch (NumberFormatException nfe)
            {
                if( ! searchParam.equals("i.reading_area") &&
						!searchParam.equals("i.installation_id") &&
						!searchParam.equals("v.verification_date") &&
						!searchParam.equals("im.start_date") )
                {
                    errorvect.add("Värdet i f\u00E4ltet " + fromTom + " i Urval " + num
                        + " får bara inneh\u00E5lla siffror");
                }
            }

            try
            {
                // The formatted result is discarded; the call only tests whether the value is a
                // valid date. Other columns ignore a failed date parse, so a numeric value such as
                // "12" on a numeric column adds no date error.
                KSSUtil.formatDate(searchValue);
            } catch (NotValidDateException nvde)
                {
                if( searchParam.equals("im.start_date")|| searchParam.equals("v.verification_date"))
                {
                    errorvect.add("Värdet i f\u00E4ltet " + fromTom + " i Urval " + num
                        + " får bara innehålla datum");
                }
            }

        } catch (Exception se1)
        {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle kontrolleras.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".checkSearchValue()",
                "KSS",
                se1);
        }
    }
    /**
     * Fills one row's case bean during a mass save. Row-specific fields are read with the row
     * index appended, for example caseId3, installationId3, network3 and customerId3 for i=3.
     * Reason, info, type, performer and type name come from shared parameters that apply to every
     * row. A missing case type or performer unit throws a ParameterException that is passed on
     * unwrapped.
     */
    private void populateCaseDataMass(
        CaseBeanData cdata,
        HttpServletRequest request, int i)
        throws ClientException, ParameterException {

        try {
        if ((request.getParameterValues("caseId" + i) != null)
            && !(request.getParameterValues("caseId" + i)[0].equals(""))) {
            cdata.setCaseId(request.getParameterValues("caseId" + i)[0]);
        }
        // caseReasonId, caseInfo, caseTypeId, performerUnitId and caseTypeName have no index
        // suffix, so every selected row in one save receives the same values.
        if ((request.getParameterValues("caseReasonId") != null)
            && !(request.getParameterValues("caseReasonId")[0].equals(""))) {
            cdata.setCaseReasonId(
                request.getParameterValues("caseReasonId")[0]);
        }

        if ((request.getParameterValues("installationId" + i) != null)
            && !(request.getParameterValues("installationId" + i)[0].equals(""))) {
            cdata.setIInstallationId(
                request.getParameterValues("installationId" + i)[0]);
        }

        if ((request.getParameterValues("network" + i) != null)
            && !(request.getParameterValues("network" + i)[0].equals(""))) {
            cdata.setINetwork(request.getParameterValues("network" + i)[0]);
        }

        if ((request.getParameterValues("customerId" + i) != null)
            && !(request.getParameterValues("customerId" + i)[0].equals(""))) {
            cdata.setCCustomerId(
                request.getParameterValues("customerId" + i)[0]);
        }

        if ((request.getParameterValues("caseInfo") != null)
            && !(request.getParameterValues("caseInfo")[0].equals(""))) {
            cdata.setCaseInfo(request.getParameterValues("caseInfo")[0]);
        }

        // These two fields are required for every row. Because they are shared parameters, a
        // missing value fails on the first selected row, before any row is sent to the delegate.
        if ((request.getParameterValues("caseTypeId") != null)
            && !(request.getParameterValues("caseTypeId")[0].equals(""))) {
            cdata.setCaseTypeId(request.getParameterValues("caseTypeId")[0]);
        }
        else
        {
            throw new ParameterException("Ärendetyp saknas!");
        }
        if ((request.getParameterValues("performerUnitId") != null)
            && !(request.getParameterValues(
                "performerUnitId")[0].equals(""))) {
            cdata.setPerformerUnitId(
                request.getParameterValues("performerUnitId")[0]);
        }
        else
        {
            throw new ParameterException("Utförare saknas!");
        }
        if ((request.getParameterValues("caseTypeName") != null)
            && !(request.getParameterValues("caseTypeName")[0].equals(""))) {
            cdata.setCaseTypeName(request.getParameterValues("caseTypeName")[0]);
        }
        }catch (ParameterException pe) {
            // Passed on unchanged so the specific message reaches saveChangeMeterMass instead of
            // the generic ClientException text.
            throw pe;
        }
        catch (Exception se1) {
        throw new ClientException(
            "Ett fel uppstod när formulärdatan skulle läsas in.",
            "Ov\u00E4ntat fel",
            this.getClass().getName() + ".populateCaseDataMass()",
            "KSS",
            se1);
        }
    }
    /**
     * Fills one row's meter bean from index-suffixed parameters. Empty values leave the row's
     * existing meter data, which came from the search, in place.
     */
    private void populateCaseMeterDataMass(
        CaseMeterBeanData cmdata,
        HttpServletRequest request, int i)
        throws ClientException, ParameterException {
        try {
            if ((request.getParameterValues("caseId" + i) != null)
                && !(request.getParameterValues("caseId" + i)[0].equals(""))) {
                cmdata.setCaseId(request.getParameterValues("caseId" + i)[0]);
            }
            if ((request.getParameterValues("meterNo" + i) != null)
                && !(request.getParameterValues("meterNo" + i)[0].equals(""))) {
                cmdata.setMeterNo(request.getParameterValues("meterNo" + i)[0]);
            }
            // The mass form names the start date "meterStartDate" plus the index, unlike the
            // single-case form, which uses "startDate" plus the meter number.
            if ((request.getParameterValues("meterStartDate" + i) != null)
                && !(request.getParameterValues("meterStartDate" + i)[0].equals(""))) {
                cmdata.setStartDate(request.getParameterValues("meterStartDate" + i)[0]);
            }
        }
        catch (Exception se1) {
            throw new ClientException(
                "Ett fel uppstod när formulärdatan skulle läsas in.",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + ".populateCaseMeterDataMass()",
                "KSS",
                se1);
        }
    }

    /**
     * Runs a mass search. The form supplies the uploaded file, request parameters supply the
     * criteria, and the delegate's result, including the row vector later indexed by
     * saveChangeMeterMass, is stored in the session. A form of any other type fails the cast and
     * ends on "globalErrorPage" through the generic handler.
     */
    public ActionForward searchChangeMeterMass (
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ChangeMeterServicesDelegate delegate = null;
        CompositeMeterChangeMassVO meterChangeMassVO = null;
            try {
                // The form must be a SearchMeterMassForm because populateSearchFormData reads the
                // uploaded file from it. A null form is allowed there and simply means no file.
                SearchMeterMassForm smmForm = (SearchMeterMassForm) form;

                if ((request.getParameter("newSession") != null)
                        && (request.getParameter("newSession").equals("true"))) {
                    clearSessionCompositeMass(request);
                }

                meterChangeMassVO = getCompositeMassFromSession(request);

                populateSearchFormData(meterChangeMassVO, smmForm, request);

                delegate = (ChangeMeterServicesDelegate) this.getDelegate(
                    ChangeMeterServicesDelegate.class,
                    request,
                    response);

                // The composite returned by the delegate replaces the session copy, so the result
                // rows shown on "changeMeterMass" are the ones later selected by index.
                meterChangeMassVO = delegate.searchChangeMeterMass(meterChangeMassVO);

                saveCompositeMassToSession(request, meterChangeMassVO);
            }
            catch (ConstraintException appe)
            {
                request.setAttribute(
                    "exception",
                    appe);

                return mapping.findForward("changeMeterMass");
            }
            catch (BackendException backend)
            {
                request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    backend);

                return mapping.findForward("globalErrorPage");
            }
            catch (ApplicationException appe)
            {
                request.setAttribute(
                    "javax.servlet.jsp.jspException",
                    appe);

                return mapping.findForward("globalErrorPage");
            } catch (Exception e)
            {
                ApplicationException exWrap = new ClientException(
                    "Ett ov\u00E4ntat fel uppstod när mätarbyten skulle skapas ",
                    "Ov\u00E4ntat fel",
                    this.getClass().getName() + "searchChangeMeterMass()",
                    "KSS",
                    e);
                request.setAttribute("javax.servlet.jsp.jspException", exWrap );
                return mapping.findForward("globalErrorPage");
            }

        return mapping.findForward("changeMeterMass");
    }

    /**
     * Creates meter-change cases for the rows the user selected from the last mass search, and can
     * print work orders for them. Each "meterChangeCounter" value is an index into the session's
     * result vector and also the suffix of that row's parameters. The selected rows replace the
     * vector, are saved through the delegate and, when printWorkorders=true, are exported to a
     * PDF. Errors are handled as in the other mass methods.
     */
    public ActionForward saveChangeMeterMass (
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {

        ChangeMeterServicesDelegate delegate = null;
        ExportsServicesDelegate export_delegate = null;
        CompositeMeterChangeMassVO meterChangeMassVO = null;
        Vector tempVect = new Vector();
        boolean printWorkOrders = false;
        SearchWorkOrdersVO woVO = null;

        try
        {
            // Printing is opt-in through an exact "true" value; any other value or absence skips
            // the export block.
            if( request.getParameter("printWorkorders") != null && request
                .getParameter("printWorkorders").equals("true"))
            {
                printWorkOrders = true;
            }
            meterChangeMassVO = getCompositeMassFromSession(request);

            // The values are strings of vector indices such as "0" and "3". A value that is not a
            // number or is past the end of the stored vector throws, and this ends on
            // "globalErrorPage".
            String[] meterChangeRows = request.getParameterValues("meterChangeCounter");
            meterChangeMassVO.setMainCaseId(request.getParameter("mainCaseId"));
            // caseNameId is required and checked before any row is touched. mainCaseId is set
            // above even when it is null.
            if(request.getParameter("caseNameId")!=null
                && !request.getParameter("caseNameId").equals(""))
            {
                meterChangeMassVO.setCaseInfo(request.getParameter("caseNameId"));
            }else{
                throw new ParameterException("Benämning saknas!");
            }
            meterChangeMassVO.setPerformerUnitId(request
                .getParameter("performerUnitId"));

            // With no selected rows nothing is saved and the session is not rewritten. However,
            // the main case id, name and performer unit set above stay on the session object,
            // because it is the stored composite itself.
            if( meterChangeRows != null && meterChangeRows.length > 0)
            {

                for( int i = 0; i < meterChangeRows.length; i ++)
                {
                    // Rows are taken from the session vector as left by the last search. For
                    // example, with five result rows and counters ["0","3"], rows 0 and 3 are
                    // filled from parameters suffixed 0 and 3, and both get the shared contact
                    // fields.
                    CompositeMeterChangeVO meterChangeVO = (CompositeMeterChangeVO)meterChangeMassVO
                        .getCaseMeterChangeVect().elementAt(Integer
                            .parseInt(meterChangeRows[i]));

                    populateCaseDataMass(meterChangeVO.getCaseBeanData(), request,
                        Integer.parseInt(meterChangeRows[i]));
                    populateCaseMeterDataMass(meterChangeVO.getCaseMeterBeanData(),
                        request, Integer.parseInt(meterChangeRows[i]));
                    populateContactData(meterChangeVO.getContactVO(), request);
                    tempVect.addElement(meterChangeVO);
                }

                // Only the selected rows are kept, so after this call the session vector holds
                // just those rows and the unselected search results are gone.
                meterChangeMassVO.setCaseMeterChangeVect(tempVect);

                delegate = (ChangeMeterServicesDelegate) this.getDelegate(
                ChangeMeterServicesDelegate.class,
                request,
                response);

                // The delegate's returned composite is the one iterated for printing and stored in
                // the session afterwards.
                meterChangeMassVO = delegate.saveChangeMeterMass(meterChangeMassVO);

                Vector printItems = new Vector();
                woVO = new SearchWorkOrdersVO();
                SearchResultWorkOrdersVO swoVO = null;
                // Each printed item is one saved row. Rows whose case id is still empty after the
                // save are skipped.
                if (printWorkOrders) {
                    Iterator caseIter = meterChangeMassVO.getCaseMeterChangeVect().iterator();
                    while (caseIter.hasNext()) {
                        swoVO = new SearchResultWorkOrdersVO();
                        CompositeMeterChangeVO cmcVO = (CompositeMeterChangeVO)caseIter.next();
                        // The filter uses the case bean's id, but the ids written to the print
                        // item come from the row's CasePerformerData.
                        if (!cmcVO.getCaseBeanData().getCaseId().equals("")) {
                        	swoVO.setCaseId(cmcVO.getCasePerformerData().getCaseId());
                        	swoVO.setCaseTypeId(cmcVO.getCasePerformerData().getCaseTypeId());
                            swoVO.setParentCaseId(cmcVO.getCasePerformerData().getParentCaseId());
                            printItems.add(swoVO);
                        }
                    }

                    woVO.setSelectedItems(printItems);

                	export_delegate = (ExportsServicesDelegate) this.getDelegate(ExportsServicesDelegate.class, request, response);
                	WorkOrderResultCompositeVO worcvo = export_delegate.exportWordOrders(woVO);
                	// The export result is padded in place so each work order has its nested case,
                	// customer, installation, terminal, transformer and measurand objects before
                	// XML generation.
                	filloutWithEmptyElements(worcvo);

					//create XML output
					DefaultXMLPoducer xmlProducer = new DefaultXMLPoducer();
					// The generator writes into the producer using the shared xmlMapping, and the
					// producer's string form is the XML document.
					ExportXMLGenerator xmlGenerator = new ExportXMLGenerator(xmlProducer,"", xmlMapping);
					xmlGenerator.generate(worcvo);
					// The XML temp file is created in the Crystal work directory for the report
					// wrapper to read. deleteOnExit removes it only when the JVM exits, so files
					// accumulate there until then.
					java.io.File xmlFile = File.createTempFile("focus_workorders_file", ".xml", CrystalReportWrapper.getCrystalWorkDir());
					xmlFile.deleteOnExit();
					// The XML is written as ISO-8859-1, and close() flushes the buffered text
					// before the file is handed to the report wrapper.
					java.io.BufferedWriter buff = new java.io.BufferedWriter( new java.io.OutputStreamWriter(new java.io.FileOutputStream(xmlFile), "ISO-8859-1"));
					buff.write(xmlProducer.toString());
					buff.close();

					//create PDF
					CrystalReportWrapper wrapper = new CrystalReportWrapper();
					// The wrapper renders the meter work-order template as a PDF from the XML
					// file. generateDocument returns the file it created.
					wrapper.setOutputType(CrystalReportWrapper.PDF_TYPE);
					wrapper.setTemplateType(CrystalReportWrapper.METER_WORKORDER_TEMPLATE);
					wrapper.setXmlFile(xmlFile);
					wrapper.setOutputFileName("focus_workorder_result");
					java.io.File generatedFile = wrapper.generateDocument();
					BaseLogHandler.debug("se.melritix.kss.servlets.actions.cases.incomecase.ChangeMeterAction",true, generatedFile.getName());
					// The PDF's absolute path is URL-encoded as UTF-8 and passed to the forwarded
					// page under "exportFile".
					request.setAttribute("exportFile", URLEncoder.encode(generatedFile.getAbsolutePath(), "UTF-8"));
				}
                // The session is updated only when rows were selected, so an empty selection
                // leaves the earlier search result in place apart from the header fields set
                // above.
                saveCompositeMassToSession(request, meterChangeMassVO);
            }
        }
        catch(ConstraintException appe)
        {
            request.setAttribute(
                "exception",
                appe);

            return mapping.findForward("changeMeterMass");
        }
        catch(BackendException backend) 
        {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                backend);

            return mapping.findForward("globalErrorPage");
        }
        catch(ApplicationException appe) 
        {
            request.setAttribute(
                "javax.servlet.jsp.jspException",
                appe);

            return mapping.findForward("globalErrorPage");
        } catch (Exception e) {
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod när mätarbyten skulle skapas ",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "loadChangeMeterMass()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap );
            return mapping.findForward("globalErrorPage");
        }

        return mapping.findForward("changeMeterMass");
    }

    /**
     * Streams the current mass search result as an Excel workbook straight to the response and
     * returns null, so Struts performs no forward on success. Row 0 is a header; each following
     * row holds one composite from the session vector. Any exception, including one after output
     * has started, sends the ClientException to "globalErrorPage".
     */
    public ActionForward printSearchResult(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws IOException, ServletException {
            CompositeMeterChangeMassVO meterChangeMassVO = null;
            CompositeMeterChangeVO rowData = null;
            int rownum = 0;
            try
            {
                meterChangeMassVO = getCompositeMassFromSession(request);

                if(request.getParameter("caseTypeName")!=null
                    && !request.getParameter("caseTypeName").equals(""))
                {
                    meterChangeMassVO.setCaseTypeName(request.getParameter("caseTypeName"));
                }
                // The content type is set before the output stream is obtained, so the browser
                // receives the bytes as an Excel file.
                response.setContentType("application/vnd.ms-excel");
                ServletOutputStream out = response.getOutputStream();
                HSSFWorkbook wb = new HSSFWorkbook();
                HSSFSheet s = wb.createSheet();
                HSSFRow r = null;
                HSSFCell c = null;
                // cs is the body style (10 pt, "#,##0.0" number format); cs2 is the header style
                // (12 pt bold, with the alignment and bottom-border codes passed here). String
                // cell values are not affected by the number format.
                HSSFCellStyle cs = wb.createCellStyle();
                HSSFCellStyle cs2 = wb.createCellStyle();
                HSSFDataFormat df = wb.createDataFormat();
                HSSFFont f = wb.createFont();
                f.setFontHeightInPoints((short)10);
                HSSFFont f2 = wb.createFont();
                f2.setFontHeightInPoints((short)12);
                f2.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
                cs.setFont(f);
                cs.setDataFormat(df.getFormat("#,##0.0"));
                cs2.setFont(f2);
                cs2.setAlignment((short) 6);
                cs2.setBorderBottom((short) 5);
                // The only sheet is named after the case type name, which may come from this
                // request's caseTypeName parameter or be kept on the session composite from
                // earlier.
                wb.setSheetName(0,meterChangeMassVO.getCaseTypeName());

                // Header row: column 0 holds the case type name, column 1 the current date, and
                // columns 2 to 7 are empty cells styled only to carry the header formatting. Data
                // rows use columns 0 to 8, so column 8 has no header cell.
                r = s.createRow(rownum);

                c = r.createCell((short)0);
                c.setCellStyle(cs2);
                c.setCellValue(meterChangeMassVO.getCaseTypeName());

                c = r.createCell((short)1);
                c.setCellStyle(cs2);
                c.setCellValue(KSSUtil.getCurrentDateAsString());

                for(int i =2; i<8; i++)
                {
                    c = r.createCell((short)i);
                    c.setCellStyle(cs2);
                    c.setCellValue("");
                }

                // rownum is incremented before each row is created, so the first result goes to
                // row 1 directly below the header. For example, three results fill rows 1 to 3.
                for (Iterator rowIter = meterChangeMassVO.getCaseMeterChangeVect().iterator(); rowIter.hasNext();) {

                    rownum++;
                    rowData = (CompositeMeterChangeVO) rowIter.next();

                    r = s.createRow(rownum);

                    c = r.createCell((short) 0);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getCaseBeanData().getCaseId());

                    c = r.createCell((short) 1);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstMeterBeanData().getImMeterNo());

                    c = r.createCell((short) 2);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstMeterBeanData().getImStartDate());

                    c = r.createCell((short) 3);
                    c.setCellStyle(cs);
                    // The address parts are joined with single spaces, except entrance and letter,
                    // which are joined with no space between them. For example, entrance "1" and
                    // letter "A" appear as "1A".
                    String address = rowData.getInstallationBeanData().getIStreet()+" "
                        +rowData.getInstallationBeanData().getIStreetNo()+" "
                        +rowData.getInstallationBeanData().getIEntrance()
                        +rowData.getInstallationBeanData().getILetter()+" "
                        +rowData.getInstallationBeanData().getIStairs()+" "
                        +rowData.getInstallationBeanData().getIPostCode()+" "
                        +rowData.getInstallationBeanData().getIPostAddress();
                    c.setCellValue(address);

                    c = r.createCell((short) 4);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstallationBeanData().getIFuse());

                    c = r.createCell((short) 5);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstallationBeanData().getIStatus());

                    c = r.createCell((short) 6);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstallationBeanData().getIInstallationId());

                    c = r.createCell((short) 7);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getInstallationBeanData().getINetwork());

                    c = r.createCell((short) 8);
                    c.setCellStyle(cs);
                    c.setCellValue(rowData.getMeasurandName());
                }//for

                // The workbook is built entirely in memory and written in one call, then the
                // response stream is closed.
                wb.write(out);
                out.close();

            }
        catch(Exception e)
        {
            ApplicationException exWrap = new ClientException(
                "Ett ov\u00E4ntat fel uppstod när mätarbyten skulle skrivas till Excel ",
                "Ov\u00E4ntat fel",
                this.getClass().getName() + "printSearchResult()",
                "KSS",
                e);
            request.setAttribute("javax.servlet.jsp.jspException", exWrap );
            return mapping.findForward("globalErrorPage");
        }
        // A null forward tells Struts the response is already complete.
        return null;
    }

	/**
	 * Pads each work order in place so the XML export finds every nested object. A missing case or
	 * customer gets an empty one. When the installation is missing, or lacks terminal inputs,
	 * terminal outputs, current or voltage transformer, or measurand data, the installation is
	 * created or completed. Each empty list gets one empty element, and each measurand gets a
	 * start reading and export measurand. An empty work-order vector leaves nothing to do.
	 */
	private void filloutWithEmptyElements(WorkOrderResultCompositeVO printItems) {
		//create all dummy elements if none-values are available
		Vector workOrders = printItems.getWorkOrders();
		WorkOrderComposite workOrderComp = null;

		for (int i = 0; i < workOrders.size(); i++) {
			workOrderComp = (WorkOrderComposite) workOrders.elementAt(i);
			// do we have a case?
			if (workOrderComp.getCompositeExportCaseVO() == null) {workOrderComp.setCompositeExportCaseVO(new CompositeExportCaseVO()); }
			// do we have a customer?
			if (workOrderComp.getCompositeExportCustomerVO() == null) {workOrderComp.setCompositeExportCustomerVO(new CompositeExportCustomerVO()); }

			// The null check on the installation comes first and short-circuits the rest, so the
			// later getter calls run only on an existing installation. When the installation
			// already has all terminal, transformer and measurand data, this whole block is
			// skipped, including the per-measurand padding below.
			if (workOrderComp.getCompositeExportInstallationVO() == null ||
			     //Do we have terminal data?
				(workOrderComp.getCompositeExportInstallationVO().getTerminalInputs() == null ||
					workOrderComp.getCompositeExportInstallationVO().getTerminalInputs().size() == 0 ||
				workOrderComp.getCompositeExportInstallationVO().getTerminalOutputs() == null ||
					workOrderComp.getCompositeExportInstallationVO().getTerminalOutputs().size() == 0 ||
				workOrderComp.getCompositeExportInstallationVO().getCurrentTransf() == null ||
				workOrderComp.getCompositeExportInstallationVO().getVoltageTransf() == null) ||
				//Do we have measuring data?
				(workOrderComp.getCompositeExportInstallationVO().getMeasurandData() == null ||
				 workOrderComp.getCompositeExportInstallationVO().getMeasurandData().size() == 0)) {
				CompositeExportInstallationVO installation = null;
				// An existing installation is completed in place and keeps its data; a new empty
				// one is created only when none was present.
				if (workOrderComp.getCompositeExportInstallationVO() == null) {
					installation = new CompositeExportInstallationVO();
				} else {
					installation = workOrderComp.getCompositeExportInstallationVO();
				}
				if (installation.getTerminalInputs() == null || installation.getTerminalInputs().size() == 0) {
					Vector tmp = new Vector(1);
					tmp.addElement(new TerminalInputBeanData());
					installation.setTerminalInputs(tmp);
				}
				if (installation.getTerminalOutputs() == null || installation.getTerminalOutputs().size() == 0) {
					Vector tmp = new Vector(1);
					tmp.addElement(new TerminalOutputBeanData());
					installation.setTerminalOutputs(tmp);
				}
				if (installation.getCurrentTransf() == null) {installation.setCurrentTransf(new CurrentTransfBeanData()); }
				if (installation.getVoltageTransf() == null) {installation.setVoltageTransf(new VoltageTransfBeanData()); }
				// An absent or empty measurand list is replaced by one placeholder measurand that
				// carries both a start reading and an export measurand.
				if (installation.getMeasurandData() == null || installation.getMeasurandData().size() == 0) {
					Vector tmp = new Vector(1);
					EquipMeasurandVO measurand = new EquipMeasurandVO();
					measurand.setStartMeterReading(new MeterReadingVO());
					measurand.setExportMeasurand(new ExportMeasurandVO());
					tmp.addElement(measurand);
					installation.setMeasurandData(tmp);
				} else {
					// Existing measurands keep their data, and only their missing export measurand
					// or start reading is filled with an empty object.
					Vector tmp = installation.getMeasurandData();
					EquipMeasurandVO equipMeasurandVO = null;
					for (int j = 0 ; j < tmp.size(); j ++) {
						equipMeasurandVO = (EquipMeasurandVO)tmp.elementAt(j);
						if (equipMeasurandVO.getExportMeasurand() == null) {
							equipMeasurandVO.setExportMeasurand(new ExportMeasurandVO());
						}
						if (equipMeasurandVO.getStartMeterReading() == null) {
							equipMeasurandVO.setStartMeterReading(new MeterReadingVO());
						}
					}
				}
				// The installation is set back on the work order, which is needed when a new one
				// was created above; for an existing one it stores the same object again.
				workOrderComp.setCompositeExportInstallationVO(installation);
			}
		}
	}

}
